/*
 * Home screen panel: getCustomControl turns layout helper names into the video PIP, the logo, a
 * number field or marquee, navigation and site buttons or a site combo box, and the system info,
 * alert and do-not-disturb tray buttons, and init() then wires them to configuration, timers and
 * messages. The constructor sizes the fonts and fills m_navigationToShow, and each navigation
 * helper consumes the next slot through m_navigationToShowIndex. A shared 30 s timer refreshes the
 * alert count and the time label, and a 500 ms timer started by postPaintInit unlocks WebDataText
 * painting. Messages handle site dials, configuration changes, the end of calls and remote
 * buttons, which dial through dialCurrentNumber.
 */
package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Locale;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.DialInfo;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PComponent;
import rallavex.control.PImage;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PNavigationButton;
import rallavex.control.PPIPPanel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.control.SystemButton;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.DateCountdown;
import rallavex.screens.ScreenManager;
import rallavex.screens.ScreenUtility;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.WebPageData;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetNavigation;

/**
 * The home screen.
 */
public final class MakeACall
        extends ContentPanel
        implements ITimerListener, ActionListener {
    /**
     * Row labels for the build stamp popup; showSystemStatus pairs line i of the build stamp file
     * with entry i, so the file is read in this fixed order of six fields.
     */
    private static final String[] BUILD_STAMP_ORDER = {
            "Version", "TimeStamp", "User", "Location", "FPGA", "Processor"};
    /**
     * Helper and variable names that the screen layout uses; getCustomControl matches them
     * exactly, except the navigation name, which is matched with startsWith so several numbered
     * navigation helpers share it.
     */
    private static final String VIDEO_PIP_VARIABLE      = "MakeACallVideoPip";
    private static final String LOGO_VARIABLE           = "MakeACallLogo";
    private static final String NUMBER_FIELD_VARIABLE   = "MakeACallNumberField";
    private static final String NAVIGATION_VARIABLE     = "MakeACallNavigation";
    private static final String ALERT_VARIABLE          = "MakeACallAlert";
    private static final String TIME_VARIABLE           = "MakeACallTime";
    private static final String SYSTEMINFO_VARIABLE     = "MakeACallSystemInfo";
    private static final String DND_VARIABLE            = "MakeACallDND";
    /**
     * Default logo image, used when ConfigurationManager reports no customer logo for the LOGO
     * helper.
     */
    private static final String MY_LOGO_IMAGE           = "my_logo.png";

    /**
     * Focus and no-focus backgrounds that add(Widget) puts on every NAVIGATION widget once the
     * base class has accepted it.
     */
    protected static final String NAVIGATION_BACK_NOFOCUS = "MakeACall_NavimageNoFocus.png";
    protected static final String NAVIGATION_BACK_FOCUS   = "MakeACall_NavimageFocus.png";
    /**
     * Tray button images in no-focus / focus pairs, passed to setImage in that order; the DND
     * pairs are chosen by isDNDEnabled in getCustomControl and updateDNDImage.
     */
    protected static final String SYSTEMINFO_IMAGE          = "MakeACall_SystemInfo_NoFocus.png";
    protected static final String SYSTEMINFO_IMAGE_FOCUS    = "MakeACall_SystemInfo_Focus.png";
    protected static final String ALERT_IMAGE               = "message_nofocus.png";
    protected static final String ALERT_IMAGE_FOCUS         = "message_focus.png";
    protected static final String DND_IMAGE_ACTIVE_FOCUS    = "dnd_active_focus.png";
    protected static final String DND_IMAGE_ACTIVE_NOFOCUS  = "dnd_active_nofocus.png";
    protected static final String DND_IMAGE_INACTIVE_FOCUS  = "dnd_inactive_focus.png";
    protected static final String DND_IMAGE_INACTIVE_NOFOCUS= "dnd_inactive_nofocus.png";

    /**
     * Tag put as the first parameter of the VARIABLE_REQUEST action message built in addSite;
     * update(Message) recognises it and dials the site given as the second parameter.
     */
    private static final String SITE_DIAL = "MACSiteDial";
    private static final String MAC_HELP_STATUS = "MAC_HELP_STATUS";

    /**
     * Widget variables that init() looks up to find the system info label and the background PIP
     * panel.
     */
    private static final String SYSINFO_VARIABLE = "SystemInfo";
    private static final String BACKGROUND_PIP   = "BgPIP";

    /**
     * Background used by the background PIP panel when neither the number field nor the marquee is
     * shown.
     */
    private static final String KIOSK_BG         = "MakeACall_BG_NoFields.png";

    /**
     * Values of the displayiph320information setting; init() and visableSysNameLength compare them
     * with case-sensitive equals, so the stored value must match exactly.
     */
    public static final String MAC_DISPLAY_INFO_BOTH       = "Both";
    public static final String MAC_DISPLAY_INFO_START_IP   = "IP_only";
    public static final String MAC_DISPLAY_INFO_START_ISDN = "ISDN_only";

    /**
     * Configuration flags for the optional navigation buttons; index i here lines up with index i
     * of NAVIGATION_BUTTON_ORDER_VECTOR, and setupNavigation copies entry i only when flag i is
     * true.
     */
    private static final String[] NAVIGATION_BUTTON_ORDER_CONFIG = {
            "mainscreendirectory",
            "mainscreencallhistory",
            "mainscreenmultipoint"};
    /**
     * Built per instance in the constructor, not static, because each definition ends with
     * NAV_FONT_SIZE, which depends on the screen format.
     */
    private String[] NAVIGATION_BUTTON_ORDER_VECTOR = null;

    /**
     * Maps a navigation widget's language tag to its help tag; showHelp scans in order and stops
     * at the first match, and when the translated result is null or empty it falls back to site
     * help or general help.
     */
    private static final String[][] NAVIGATION_HELP_TEXT = {
            { "DIRECTORY", "MAC_HELP_DIRECTORY" },
            { "CALLHISTORY_TITLE", "MAC_HELP_REC_CALLS" },
            { "MULTIPOINT", "MAC_HELP_MULTISITE" },
            { "SYSTEM", "MAC_HELP_SYSTEM" },
            { "", "" } };

    /**
     * Comma-separated widget definitions parsed by parseDefination and handed to
     * WidgetActionButton.create; the image named here is replaced right after creation by setImage
     * with the focus-aware pair.
     */
    private static final String SYSTEM_INFO_DEF = "1x1,MakeACallSystemInfo,MakeACall_SystemInfo_NoFocus.png,SCREEN Request SystemSetup,SYSTEM,Center,TitleText,null,1,_,-1,False,null,";
    private static final String ALERT_INFO_DEF  = "1x1,MakeACallAlert,Message_NoFocus.png,screen request SystemStatus,ALERT_TAG_2,Center,TitleText,null,1,_,-3,False,null,";
    private static final String ERROR_INFO_DEF  = "1x1,MakeACallAlert,Message_NoFocus.png,screen request ErrorStatus,ALERT_TAG_2,Center,TitleText,null,1,_,-3,False,null,";
    private static final String DND_INFO_DEF    = "1x1,MakeACallDND,dnd_inactive_NoFocus.png,null,AVAILABLE,Center,null,null,1,_,-1,True,null,";

    private static final Color[] STATUS_COLOR = {
            GUIColor.asConstant("TitleText"),
            GUIColor.asConstant("TitleText") };

    /**
     * Static, so it is shared by every MakeACall instance: true until the first init() finishes,
     * which suppresses the immediate status refresh on that first init and allows the microcode
     * upload popup only then.
     */
    private static boolean ms_justBooted = true;
    /**
     * Navigation definition for site buttons; its action and text fields are null, and addSite
     * fills in the text and the site dial message after the widget is created.
     */
    private        String  SITE_NAV_DEFINITION = null;

    /**
     * Set by setupNavigation from the dialingdisplay setting; at most one of m_showNumberField and
     * m_showingMarque ends up true.
     */
    private boolean        m_showNumberField;
    private boolean        m_showingMarque          = false;

    private int            m_statusUpdateCount = 1;
    private PVector        m_statusMessage     = new PVector();
    private int            m_statusIndex           = 0;
    /**
     * One timer id is shared by the time label and the alert button, and both check for INVALID_ID
     * before subscribing, so init() registers the 30 s refresh at most once.
     */
    private int          m_updateStatusTimerID   = ThreadTimer.INVALID_ID;

    /**
     * Six navigation slots filled by setupNavigation: null means the slot goes to a site button or
     * the site combo, "" means a blank reserved slot, anything else is a navigation definition;
     * getCustomControl reads slot m_navigationToShowIndex for each navigation helper.
     */
    private int              m_navigationToShowIndex = 0;
    private String[]       m_navigationToShow =
            new String[]{null, null, null, null, null, null};

    /**
     * Number of connections when the screen was built; the title tag, the far-screen redirects,
     * the connection-choice request and the reload on the end of calls all use this snapshot,
     * while the COMM_CONFERENCE handler compares it with the live count.
     */
    private final int      m_beginningConnectionCount = ConferenceStats.getInstance().amIConference();
    /**
     * Guards against a second dial while one is in progress: onCallHangup sets it, and every
     * failure path in dialCurrentNumber, the asynchronous connection id check and
     * errorOnCallHangup clear it.
     */
    protected     boolean  m_dialCommandSend = false;
    /**
     * Set by setupNavigation when there are more sites than free slots; sites are then offered in
     * m_comboSites instead of one button each.
     */
    private       boolean  m_showingNavigation = false;
    /**
     * Site entries from the selectsite choices, or null when sites are off; addSite removes
     * element 0 each time it makes a button, while in combo mode the list stays whole so dialSite
     * can index it with the combo selection.
     */
    private       PVector  m_sitesVector = null;
    /**
     * Running number shown on site buttons when the number field is off, so three sites are
     * labelled 1, 2 and 3.
     */
    private       int      m_currentSiteNumber = 0;
    private       SitesComboBox  m_comboSites = null;
    private       PComponent     m_lastNavigationComp = null;
    private       PButton        m_buttonSystemInfo = null;
    private       PButton        m_buttonAlert = null;
    private       PLabel         m_timeLabel = null;
    private       PButton        m_buttonDND = null;
    private       PPIPPanel      m_bgPIP = null;
    private       PImage         m_logo = null;
    private       PLabel         m_sysInfo = null;
    private       Widget         m_MarqueeWidget = null;
    /**
     * Flags used by getTimeStamp and updateSystemStatusText to alternate the time label between
     * the calendar string and the first and second countdown deadlines.
     */
    private       boolean m_bShowingDateCountdown = false;
    private       boolean m_bShowingFirstDeadline = false;
    /**
     * Font sizes set by the constructor from the screen format; they stay 0 for any format the
     * constructor's switch does not assign.
     */
    private       int TIME_FONT_SIZE = 0;
    private       int NAV_FONT_SIZE = 0;

    private static final boolean DEBUG_OUTPUT = false;
    /**
     * False until the 500 ms post-paint timer fires in update(int); WebDataText.paint draws
     * nothing while it is false.
     */
    private boolean m_bpostpaintcomplete = false;
    private int m_paintdelayTimerID = ThreadTimer.INVALID_ID;

    public MakeACall() {
        // Sizes must be set before the definitions below are built, since those strings embed
        // NAV_FONT_SIZE; the 800x600 case sets only the time font, so NAV_FONT_SIZE keeps 0 there,
        // while 720p yields definitions ending in ",_,28,".
        switch (ScreenSetting.getCurrentScreenFormat()) {
            case ScreenSetting.SCREEN_VGA800X600 :
                TIME_FONT_SIZE = 14;
                break;
            case ScreenSetting.SCREEN_VGA1024X768 :
                // Fall through
            case ScreenSetting.SCREEN_VGA1280X1024 :
                TIME_FONT_SIZE = 20;
                NAV_FONT_SIZE = 20;
                break;
            case ScreenSetting.SCREEN_HDTV_720P :
                TIME_FONT_SIZE = 20;
                NAV_FONT_SIZE = 28;
                break;
            default:
                TIME_FONT_SIZE = 14;
                NAV_FONT_SIZE = 20;
        }
        // One definition per entry of NAVIGATION_BUTTON_ORDER_CONFIG, in the same order;
        // addNavigation later puts the "XxY" position in front before creating the widget.
        NAVIGATION_BUTTON_ORDER_VECTOR = new String[]{
                "Navigation,1x1,null,SCREEN Request directorymain,null,null,DIRECTORY,Left,TitleText,_," + NAV_FONT_SIZE + ",",
                "Navigation,1x1,null,SCREEN Request callhistory,null,null,CALLHISTORY_TITLE,Left,TitleText,_," + NAV_FONT_SIZE + ",",
                "Navigation,1x1,null,SCREEN Request directorymultisitepanel,null,null,MULTIPOINT,Left,TitleText,_," + NAV_FONT_SIZE + ",",
                };

        SITE_NAV_DEFINITION = "Navigation,1x1,null,null,null,null,null,Left,TitleText,_," + NAV_FONT_SIZE + ",";
        // Runs last because it reads NAVIGATION_BUTTON_ORDER_VECTOR and the dialing display
        // setting to fill the slots.
        setupNavigation();
    }

    private void setupNavigation() {
        // bufferNdx is the next free slot; every slot it passes over is fixed here, and slots from
        // bufferNdx onward stay null for sites.
        int bufferNdx = 0;
        int systemNdx = 0;

        // Decide what the dialing display shows
        String configVal = getConfigVar("dialingdisplay");
        // equalsIgnoreCase on the literal makes a null setting fall through to the final else, so
        // no number field and no marquee are shown.
        if ("Dialing_Entry_Field".equalsIgnoreCase(configVal)) {
            m_showNumberField = true;
        } else if ("Display_Marquee".equalsIgnoreCase(configVal)) {
            m_showNumberField = false;
            m_showingMarque = true;
        } else {
            m_showNumberField = false;
        }

        m_sitesVector = getSiteVector();
        if (m_showNumberField) {
            // skip over the next 2 buttons
            m_navigationToShow[bufferNdx++] = "";
            m_navigationToShow[bufferNdx++] = "";
        } else if (m_showingMarque) {
            // skip over the first 2 buttons if using a marquee
            m_navigationToShow[bufferNdx++] = "";
            m_navigationToShow[bufferNdx++] = "";
        }

        // Enabled buttons fill slots in config order; the multipoint button also needs multipoint
        // or the path navigator, and a disabled button leaves no gap.
        for (int i = 0; i < NAVIGATION_BUTTON_ORDER_CONFIG.length; i++) {
            if ((bufferNdx < m_navigationToShow.length)
                    && getConfigValBoolean(NAVIGATION_BUTTON_ORDER_CONFIG[i])) {
                if ("mainscreenmultipoint".equals(NAVIGATION_BUTTON_ORDER_CONFIG[i])) {
                    // Only show the multipoint button if MP is enabled or the path navigator is available
                    if (ConfigurationManager.getInstance().isMPEnabled() ||
                        GatekeeperStatus.isPathNavigatorAvailable()) {
                        m_navigationToShow[bufferNdx++] = NAVIGATION_BUTTON_ORDER_VECTOR[i];
                    }
                } else {
                    m_navigationToShow[bufferNdx++] = NAVIGATION_BUTTON_ORDER_VECTOR[i];
                }
            }
        }

        // Only when sites are enabled: with 2 blank slots and 2 buttons, bufferNdx is 4, so 2
        // slots are free and 3 sites switch to combo mode.
        if ( m_sitesVector != null) {
            int sitesToShow = m_navigationToShow.length - bufferNdx;
            if ( (!m_showingNavigation) && (m_sitesVector.size() > sitesToShow)) {
                m_showingNavigation = true;
            }
            // Centres the site buttons when nothing else was placed: with 6 slots and 2 sites,
            // totalSize = 3 - 1 = 2, so slots 0 and 1 become blank and the sites start at slot 2;
            // with 6 sites no blanks are added.
            if ((!m_showingNavigation) && (bufferNdx == 0)) {
                int numSites = m_sitesVector.size() / 2;
                int bufSize = m_navigationToShow.length /2 ;
                int totalSize = m_navigationToShow.length/2 - m_sitesVector.size()/2;
                while (bufferNdx < totalSize) {
                    m_navigationToShow[bufferNdx++] = "";
                }
            }
        }
    }

    /**
     * Starts the post-paint delay once (the INVALID_ID check stops a second subscription) and
     * passes false to freezeVideoDisplayNew; when the timer fires, update(int) enables marquee
     * painting and shows the marquee widget.
     */
    public void postPaintInit() {
        Trace.traceDebug(this, "MAC: postPaintInit()");
        super.postPaintInit();
        if (m_paintdelayTimerID == ThreadTimer.INVALID_ID) {
            m_paintdelayTimerID = ThreadTimer.getInstance().subscribe(this, 500, false);
        }

        DisplayManager.getInstance().freezeVideoDisplayNew(false);
    }

    /**
     * Create a component from the helper string.  A <code>component
     * helper string</code> is a variable followed by several
     * mutually-defined fields, all separated by commas (without spaces).
     *
     * @param helper  a string telling the parser how to create
     *         a component given the associated text.
     * @param point   the point where the component is place
     * @return a customized component.
     */
public ICustom getCustomControl(String helper, Point point) {
        // Called once per layout helper; the three tray buttons are created, added and put in
        // m_vectorWidget here and the method returns null for them, while the other helpers return
        // an ICustom for the caller to place.
        ICustom customControl = null;
        if (helper.equals(VIDEO_PIP_VARIABLE)) {
                        customControl = new MakeACallPIP();
        }
        else if (helper.equals(SYSTEMINFO_VARIABLE)) {
                // The tray buttons get this panel as focus listener so focusGained can recompute
                // their left and right neighbours; if create fails, nothing is added.
                WidgetActionButton widget = new WidgetActionButton();
                SystemButton pbutton = new SystemButton();
                if (widget.create(parseDefination(SYSTEM_INFO_DEF), pbutton)) {
                    pbutton.setImage(SYSTEMINFO_IMAGE, SYSTEMINFO_IMAGE_FOCUS);
                    widget.setLocation(point);
                    add(widget);
                    widget.getComponent().addFocusListener(this);
                    m_vectorWidget.addElement(widget);
                }
        }
        else if (helper.equals(ALERT_VARIABLE)) {
                WidgetActionButton widget = new WidgetActionButton();
                AlertButton pbutton = new AlertButton();
                if (widget.create(parseDefination(ALERT_INFO_DEF), pbutton)) {
                    pbutton.setImage(ALERT_IMAGE, ALERT_IMAGE_FOCUS);
                    widget.setLocation(point);
                    add(widget);
                    widget.getComponent().addFocusListener(this);
                    m_vectorWidget.addElement(widget);
                }
        }
        else if (helper.equals(DND_VARIABLE)) {
                WidgetActionButton widget = new WidgetActionButton();
                DNDButton pbutton = new DNDButton();
                if (widget.create(parseDefination(DND_INFO_DEF), pbutton)) {
                    // The initial DND text and images follow the current answer settings, with the
                    // same choice that updateDNDImage makes later.
                    if (isDNDEnabled()) {
                        pbutton.setText(LanguageBuilder.translateTag("BUSY"));
                        pbutton.setImage(DND_IMAGE_ACTIVE_NOFOCUS, DND_IMAGE_ACTIVE_FOCUS);
                    } else {
                        pbutton.setText(LanguageBuilder.translateTag("AVAILABLE"));
                        pbutton.setImage(DND_IMAGE_INACTIVE_NOFOCUS, DND_IMAGE_INACTIVE_FOCUS);
                    }
                    widget.setLocation(point);
                    add(widget);
                    widget.getComponent().addFocusListener(this);
                    m_vectorWidget.addElement(widget);
                }
        }
        else if (helper.equals(LOGO_VARIABLE)) {
            String imageLocation = ConfigurationManager.getInstance().hasCustomerLogo("logotv.png");
            // hasCustomerLogo gives the customer logo location or null; null selects the bundled
            // default image.
            if (imageLocation == null) {
                m_logo = new PImage(MY_LOGO_IMAGE);
            } else {
                m_logo = new PImage(FileAccess.getInstance().getImage(imageLocation, this));
            }
            customControl = new CustomAdapter(m_logo);
        }
        else if (helper.equals(NUMBER_FIELD_VARIABLE)) {
            // The number field is built when the setting asks for it; with the marquee setting a
            // scrolling text panel is returned; otherwise customControl stays null and nothing is
            // placed.
            if (m_showNumberField) {
                MakeACallEditField numberField = new MakeACallEditField();
                numberField.init();
                customControl = numberField;
            } else if ("Display_Marquee".equalsIgnoreCase(getConfigVar("dialingdisplay"))) {
                customControl = getScrollingText();
            }
        }
        else if (helper.startsWith(NAVIGATION_VARIABLE)) {
            Widget widget = null;

            customControl = null;
            // A non-null slot becomes a navigation button, or nothing for ""; a null slot becomes
            // the next site button, or in combo mode the combo box, which is created only for the
            // first such slot, so later null slots place nothing.
            if (m_navigationToShow[m_navigationToShowIndex] != null) {
                widget =  addNavigation(point);
            } else if (!m_showingNavigation) {
                widget = addSite(point);
            } else {
                // check to see if there are sites to put in the combo box
                if ((m_comboSites == null) && (m_sitesVector != null)) {
                    // The combo lists every site and dials through actionPerformed; its position
                    // gets the same per-format nudge that addNavigation gives buttons, so it lines
                    // up with them.
                    m_comboSites = getSiteCombo();
                    m_comboSites.setEnabled(true);
                    m_comboSites.addActionListener(this);
                    m_comboSites.setDoNotRepaintParent(false);
                    // Adjust the location for the screen format
                    switch (ScreenSetting.getCurrentScreenFormat()) {
                        case ScreenSetting.SCREEN_PAL :
                                point.y = point.y + 2;
                                break;
                        case ScreenSetting.SCREEN_VGA1024X768 :
                            point.x = point.x - 2;
                            point.y = point.y - 1;
                            break;
                        case ScreenSetting.SCREEN_HDTV_720P :
                            point.x = point.x + 2;
                            break;
                        default:
                            break;
                    }

                    m_comboSites.setLocation(point.x, point.y);
                    m_lastNavigationComp = m_comboSites;
                    customControl = new CustomAdapter(m_comboSites);
                }
            }

            // Remember the last navigation component
            if (widget != null) {
                m_lastNavigationComp = (PComponent)widget.getComponent();
            }

            // Advance to the next navigation slot
            m_navigationToShowIndex++;
        } else {
            customControl =  super.getCustomControl(helper, point);
        }

        return customControl;
    }

    /**
     * A null result turns off all site handling: setupNavigation skips the slot maths, addSite
     * makes no button and the combo box is never built.
     */
    private PVector getSiteVector() {
        PVector sites = null;

        // Check if sites are enabled
        if (getConfigVarBoolean("mainscreensites")) {
            sites = ConfigurationChoice.getChoices("selectsite");
        }

        return sites;
    }

    /**
     * create the Site Combo box.
     *
     * @return the Site Combo Box
     */
    private SitesComboBox getSiteCombo() {
        // Each entry is reduced to its display name with SitesComboBox.getName and translated; the
        // list keeps the order of m_sitesVector, which dialSite relies on to map the selected
        // index back to the full entry. The caller ensures m_sitesVector is non-null.
        SitesComboBox sites = new SitesComboBox();
        PVector data = new PVector(m_sitesVector.size());
        Dimension pmSize = null;
        for (int i = 0; i < m_sitesVector.size(); i++) {
            String siteName = (String)m_sitesVector.get(i);
            data.add(LanguageBuilder.getNativeString(SitesComboBox.getName(siteName)));
        }
        ListSource source = new ListSource(data);
        sites.setListDataSource(source);
        sites.setFont(GUIFont.getFont(NAV_FONT_SIZE));
        sites.setForeground(GUIColor.asConstant("TitleText"));
        return sites;
    }

    /**
     * Get a scrolling text component.
     *
     * @return a scrolling text component
     */
    private ICustom getScrollingText() {
        // Builds the marquee: a hidden image panel holding a WebDataText whose text comes from
        // marqueedisplaytext or, when that is null or empty, from the WELCOME tag.
        String nofocusImage = "MakeACall_Numberfield.png";

        PImagePanel panel = new PImagePanel(nofocusImage);
        String text = ConfigurationManager.getInstance().getConfigVar("marqueedisplaytext");
        WebDataText scrollText = new WebDataText(this);
        Dimension size = panel.getPreferredSize();
        Point location = null;
        Dimension fullRect = null;
        panel.setVisible(false);

        // Fall back to the welcome text
        if ((text == null) || (text.length() == 0)) {
            text = LanguageBuilder.translateTag("WELCOME");
        }
        scrollText.setForeground(GUIColor.asConstant("TitleText"));
        scrollText.setBackground(GUIColor.asConstant("null"));
        scrollText.setText(text);
        // isWebText parses the text once and starts the periodic refresh; updateTextArea then
        // fetches the data on an AsyncEvent.
        if (scrollText.isWebText()) {
            scrollText.updateTextArea();
        }

        // Set the position of the scrolling text
        Dimension scrollSize = new Dimension();
        // The text box is inset inside the panel per format: NTSC starts at x = 40 with width -
        // 80, leaving 40 px on both sides; 1024x768 uses 28 px on both sides; other unlisted
        // formats keep a null location and the 0x0 size of scrollSize.
        switch (ScreenSetting.getCurrentScreenFormat()) {
            case ScreenSetting.SCREEN_NTSC :
                // Fall through
            case ScreenSetting.SCREEN_PAL :
                // Fall through
            case ScreenSetting.SCREEN_COMPONENT_480 :
                // Fall through
            case ScreenSetting.SCREEN_COMPONENT_576 :
                location = new Point(40,30);
                scrollSize.setSize(size.width - 80, size.height - 75);
                break;
            case ScreenSetting.SCREEN_VGA1024X768 :
                location = new Point(28,5);
                scrollSize.setSize(size.width - 56, size.height - 30);
                break;
            case ScreenSetting.SCREEN_HDTV_720P :
                location = new Point(40,10);
                scrollSize.setSize(size.width - 90, size.height - 40);
                break;
            default:
                break;
        }

        if (location != null) {
            scrollText.setLocation(location);
        }
        scrollText.setSize(scrollSize);
        panel.setLayout(null);
        panel.add(scrollText);


        // A change of the marquee text reaches update(Message), which reloads the screen so this
        // method runs again with the new text.
        MessageRegistrar.getInstance().subscribeConfigUpdate("marqueedisplaytext", this);
        return new CustomAdapter(panel);
    }

    /*===============================================================================================*
     *                                      Home Screen functions                                                                                    *
     ===============================================================================================*/

    /**
     * The home screen is never added to the back list.
     */
    public boolean addToBack() {
        return false;
    }

    /**
     * Initialize the home screen, and then subscribe to any remember settings, calls, errors, etc.
     */
public void init() {
        // Each lookup may return null when the layout lacks that helper, and each block below
        // checks for that before casting the component.
        Widget widget         = findWidgetVariable(SYSTEMINFO_VARIABLE);
        Widget alertWidget    = findWidgetVariable(ALERT_VARIABLE);
        Widget timeWidget     = findWidgetVariable(TIME_VARIABLE);
        Widget sysInfoWidget  = findWidgetVariable(SYSINFO_VARIABLE);
        Widget bgPIPWidget    = findWidgetVariable(BACKGROUND_PIP);

       m_MarqueeWidget = findWidgetVariable(NUMBER_FIELD_VARIABLE);

       // When mainscreensysteminfo is off the button is hidden and the reference is dropped, so
       // the tray focus code treats it as absent.
       if ((widget != null) && (widget.isValid())) {
            m_buttonSystemInfo = (PButton)widget.getComponent();

            // Decide if it should be displayed
            if (!getConfigValBoolean("mainscreensysteminfo")) {
                m_buttonSystemInfo.setVisible(false);
                 m_buttonSystemInfo = null;
            }
       }


       // Uses the field-less background only when the screen shows neither a number field nor a
       // marquee.
       if((bgPIPWidget != null) && (!m_showNumberField) && (!m_showingMarque)) {
           m_bgPIP = (PPIPPanel)bgPIPWidget.getComponent();
           // Without number field or marquee use the background without fields
           m_bgPIP.setImage(KIOSK_BG);
       }
       // The time label is filled only when it is a LABEL widget and displaylocaltime is on; the
       // 30 s timer then keeps it current through updateSystemStatusText.
       if ((timeWidget != null) && (timeWidget.getType() == WidgetType.LABEL)
                && (getConfigValBoolean("displaylocaltime"))) {
            m_timeLabel = (PLabel)timeWidget.getComponent();
            m_timeLabel.setText(getTimeStamp());
            m_timeLabel.setFont(GUIFont.getFont(TIME_FONT_SIZE));
            if (m_updateStatusTimerID == ThreadTimer.INVALID_ID) {
                m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(this, 30*1000, true);
            }
       }

       // The info line is built as name, then ISDN number, IP address and H.323 extension as
       // displayiph320information selects, with three spaces after the name and the ISDN number;
       // displayiph320information must not be null, since equals is called on it.
       if ((sysInfoWidget != null) && (sysInfoWidget.getType() == WidgetType.LABEL)) {
            String info = "";
            m_sysInfo = (PLabel)sysInfoWidget.getComponent();
            m_sysInfo.setFont(GUIFont.getFont(TIME_FONT_SIZE));
            m_sysInfo.setJustification(LabelJustification.CENTER);

            if (getConfigValBoolean("displaysysname")
                    && (getSystemName() != null) ) {
                String sysName = getSystemName();
                // Truncate names that are too long for the tray
                if ((ScreenSetting.getCurrentScreenFormat() == ScreenSetting.SCREEN_NTSC)
                        || (ScreenSetting.getCurrentScreenFormat() == ScreenSetting.SCREEN_PAL)){
                    // On NTSC and PAL long names are cut: with a limit of 27, a 30-character name
                    // becomes its first 27 characters plus "...".
                    int length = visableSysNameLength();
                    if (sysName.length() > length) {
                        int index = 0;
                        sysName = sysName.substring(index, length) + "...";
                    }
                }
                info += sysName + "   ";
            }
            if (getConfigVar("displayiph320information").equals(MAC_DISPLAY_INFO_START_ISDN)
                    && (getISDNNumber() != null)) {
                info += getISDNNumber() + "   ";
            }
            if (getConfigVar("displayiph320information").equals(MAC_DISPLAY_INFO_START_IP)) {
                if (getIPAddress() != null) {
                    info += getIPAddress();
                }
                if (getConfigVarBoolean("displayh323extension")) {
                    String h323extension = getH323extension();
                    if (h323extension != null) {
                        info += " " + h323extension;
                    }
                }
            }

            if (getConfigVar("displayiph320information").equals(MAC_DISPLAY_INFO_BOTH)) {
                if (getISDNNumber() != null) {
                    info += getISDNNumber() + "   ";
                }
                if (getIPAddress() != null) {
                    info += getIPAddress();
                }
                if (getConfigVarBoolean("displayh323extension")) {
                    String h323extension = getH323extension();
                    if (h323extension != null) {
                        info += " " + h323extension;
                    }
                }
            }
            m_sysInfo.setText(info);
        }

        setupDND();

       // The alert button starts empty, hidden and out of the focus order; updateSystemStatusText
       // shows it when SystemSetting reports alerts or errors.
       if ((alertWidget != null) && (alertWidget.getType() == WidgetType.ACTIONBTN)) {
            m_buttonAlert = (PButton)alertWidget.getComponent();
            alertWidget.setHelpLanguageTag(MAC_HELP_STATUS);
            m_buttonAlert.setText("");
            m_buttonAlert.setVisible(false);
            m_buttonAlert.setFocusTraversabled(false);
            m_buttonAlert.addActionListener(this);

            if (m_updateStatusTimerID == ThreadTimer.INVALID_ID) {
                m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(this, 30*1000, true);
            }


            // Trigger the update, it will check if it is visible when it runs.
            if (!ms_justBooted) {
                // Skipped on the first init after boot, so the first status refresh then comes
                // from the 30 s timer.
                updateSystemStatusThread();
            }
        }

        // Repositions the marquee widget for the screen format; formats without a case pass a null
        // location to setLocation.
        if ((m_MarqueeWidget != null)
                && ("Display_Marquee".equalsIgnoreCase(getConfigVar("dialingdisplay")))) {
            // The MarqueeWidget is not null, and the system has MarqueeWidget enabled

            Point scrollLocation = null;

            // Set the position of the scrolling text
            switch (ScreenSetting.getCurrentScreenFormat()) {

                case ScreenSetting.SCREEN_NTSC :
                    // Fall through
                case ScreenSetting.SCREEN_COMPONENT_480 :
                    scrollLocation = new Point(8,14);
                    break;
                case ScreenSetting.SCREEN_PAL :
                    // Fall through
                case ScreenSetting.SCREEN_COMPONENT_576 :
                    scrollLocation = new Point(8,18);
                    break;
                case ScreenSetting.SCREEN_VGA1024X768 :
                    scrollLocation = new Point(6,14);
                    break;
                case ScreenSetting.SCREEN_HDTV_720P :
                    scrollLocation = new Point(13,14);
                    break;
                default:
                    break;
            }
            m_MarqueeWidget.setLocation(scrollLocation);
        }

        // Set up this pages RemoteControl Subscription
        super.init();
        // Registers the remote button functions 11, 7, 30 and 13, which update(Message) handles
        // under REMOTEBUTTON_PRESS.
        subscribeRemoteControl(11);
        subscribeRemoteControl(7);
        subscribeRemoteControl(30);
        subscribeRemoteControl(13);

        // The Screen will be updated when one of these nodes are modified
        MessageRegistrar.getInstance().subscribeConfigUpdate("answersinglecall", this);
        // Each listed setting sends a CONFIGURATION_UPDATE to update(Message): the answer settings
        // refresh the DND image, the others mostly reload the screen.
        MessageRegistrar.getInstance().subscribeConfigUpdate("answermultipointcall", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("gabipaddress", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("dialingdisplay", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("displaysysname", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("displayiph320information", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("keypadaudioconf", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("h323extension", this);

        MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_REQUEST, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);

        // Posts the microcode upload popup at most once per run, because ms_justBooted is cleared
        // right after and is static.
        if (ms_justBooted
                && SystemSetting.isH320Enabled()
                && getConfigVarBoolean("nicupload")) {
            String[] param = {"showpopup", ":INFO_UPLOADING_MICROCODE"};
            Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, param);
            post(message);
        }
        ms_justBooted = false;
        // Syncs the keypad audio confirmation with the setting; allowScreenChange turns it off
        // whenever the screen is left.
        SystemSetting.setAudioConfirmationState(getConfigValBoolean("keypadaudioconf"));

        RemoteControlManager.getInstance().clearEvents();

        // Setup the logo
        setupLogo();

        // With the number field, Up (key code 38) on its first field goes to the system info
        // widget and Down (40) goes to the quality combo; the system info widget is used even when
        // its button was hidden above.
        if (m_showNumberField) {
            // Set the preferred navigation of the number field
            Widget inputWidget = findWidgetVariable(NUMBER_FIELD_VARIABLE);
            if ((inputWidget != null) && (widget != null)) {
                // Up goes to the system info button, down to the quality box
                MakeACallEditField editField = (MakeACallEditField)inputWidget.getComponent();
                if (editField.m_numberFieldWidget0 != null) {
                    PComponent compEF = (PComponent)editField.m_numberFieldWidget0.getComponent();
                    compEF.setPreferredNavigation(38, widget.getComponent());
                }
                if (editField.m_qualityWidget != null) {
                    PComponent compEF = (PComponent)editField.m_numberFieldWidget0.getComponent();
                    compEF.setPreferredNavigation(40, (PComboListBox)editField.m_qualityWidget.getComponent());
                }
            }
        }
    }

    /**
     * Get the number of system name characters that fit in the tray,
     * based on the displayiph320information setting and the language.
     * @return  the number visable system name length.
     */
   private int visableSysNameLength() {
        // Width in characters of the system name in the info tray: 27 when the extension is off,
        // 36 when it is on and the IP/ISDN display is not Both, and with Both a per-language
        // width.
        int maxNameLength = 27;

        if (!getConfigVarBoolean("displayh323extension") ) {
            maxNameLength = 27;
        } else if (!getConfigVar("displayiph320information").equals(MAC_DISPLAY_INFO_BOTH)) {
            maxNameLength = 36;
        } else {
            // With Both: zh, ct, ja, ko, ru and ar give 10 only when the localized sysname is not
            // empty, and the other listed languages have fixed widths; for example fr gives 22,
            // and any language not listed keeps 27.
            String localeLochal = Locale.getDefault().getLanguage();
            if (localeLochal.equals("zh")) {
                String sysName = ConfigurationManager.getInstance().getConfigVar(
                        LanguageBuilder.getLocaleFileName("sysname"));
                if (sysName.length() > 0) {
                    maxNameLength = 10;
                }
            } else if (localeLochal.equals("ct")) {
                String sysName = ConfigurationManager.getInstance().getConfigVar(
                        LanguageBuilder.getLocaleFileName("sysname"));
                if (sysName.length() > 0) {
                    maxNameLength = 10;
                }
            } else if (localeLochal.equals("ja")) {
                String sysName = ConfigurationManager.getInstance().getConfigVar(
                        LanguageBuilder.getLocaleFileName("sysname"));
                if (sysName.length() > 0) {
                    maxNameLength = 10;
                }
            } else if (localeLochal.equals("ko")) {
                String sysName = ConfigurationManager.getInstance().getConfigVar(
                        LanguageBuilder.getLocaleFileName("sysname"));
                if (sysName.length() > 0) {
                    maxNameLength = 10;
                }
            } else if (localeLochal.equals("ru")) {
                String sysName = ConfigurationManager.getInstance().getConfigVar(
                        LanguageBuilder.getLocaleFileName("sysname"));
                if (sysName.length() > 0) {
                    maxNameLength = 10;
                }
            } else if (localeLochal.equals("ar")) {
                String sysName = ConfigurationManager.getInstance().getConfigVar(
                        LanguageBuilder.getLocaleFileName("sysname"));
                if (sysName.length() > 0) {
                    maxNameLength = 10;
                }
            } else if (localeLochal.equals("de")) {
                maxNameLength = 20;
            } else if (localeLochal.equals("fr")) {
                maxNameLength = 22 ;
            } else if (localeLochal.equals("it")) {
                maxNameLength = 20;
            } else if (localeLochal.equals("hu")) {
                maxNameLength = 18;
            } else if (localeLochal.equals("no")) {
                maxNameLength = 20;
            } else if (localeLochal.equals("pl")) {
                maxNameLength = 16;
            } else if (localeLochal.equals("pt")) {
                maxNameLength = 24;
            }
        }
        return maxNameLength;
    }

    /**
     * Setup the Logo on the home screens.
     */
    private void setupLogo() {
        // Places the customer logo myoemlogo.png inside the default logo panel when it fits a
        // 134x30 box, otherwise the panel shows makeacall_logo.png alone.
        Point pt = null;
        Point point = new Point();

        PImagePanel myLogo = new PImagePanel();

        Image img = ImageManager.getImage("myoemlogo.png", this);
        // A null image or a height of 0 or less (AWT reports -1 while the height is still unknown)
        // is treated as no customer logo.
        if ((img == null) || (img.getHeight(this) <= 0)) {
            if (img != null) {
                img.flush();
                img = null;
            }
        } else {
            PImage pImage = new PImage(img);
            Dimension myOEMRect = pImage.getPreferredSize();
            Dimension allowedRect = new Dimension(134,30);
            // An oversized logo is removed along with its .dat file, so later setups fall back to
            // the default without loading it again.
            if ((myOEMRect.width > allowedRect.width)
                    || (myOEMRect.height > allowedRect.height)) {
                img.flush();
                img = null;
                // Do not use the customer logo
                Trace.traceDebug(this, "myoemlogo.png is the wrong size " + myOEMRect);
                BigBadMama.deleteFile("myoemlogo.png");
                BigBadMama.deleteFile("myoemlogo.dat");
            } else {
                // Use the customer logo
                Point imagePoint = null;
                imagePoint = new Point(32,12);
                myLogo.setImage("makeacall_logo.png");
                int diff;
                // The logo is centred in the 134x30 box that starts at (32,12): a 100x20 logo
                // gives x = 32 + 34/2 = 49 and y = 12 + 10/2 = 17.
                if (myOEMRect.width != allowedRect.width) {
                    diff = allowedRect.width - myOEMRect.width;
                    imagePoint.x += (diff /2);
                }
                if (myOEMRect.height != allowedRect.height) {
                    diff = allowedRect.height - myOEMRect.height;
                    imagePoint.y += (diff /2);
                }
                pImage.setLocation(imagePoint);
                pImage.setSize(myOEMRect);
                myLogo.setLayout(null);
                myLogo.add(pImage);

                // The panel's x depends on the full screen size; this branch tests the 720p safe
                // size and uses 852, while the default-logo branch below tests HDTV_720P and uses
                // 1002.
                if (ScreenSetting.getFullScreenSize() == ScreenSetting.VGA_1024X768) {
                    point.x = 652;
                } else if (ScreenSetting.getFullScreenSize() == ScreenSetting.CONTENT_DIM_720P_SAFE) {
                    point.x = 852;
                } else {
                    point.x = 421;
                }
                point.y = 0;
            }
        }
        if (img == null) {
            // Use the default logo
            myLogo.setImage("makeacall_logo.png");
            if (ScreenSetting.getFullScreenSize() == ScreenSetting.VGA_1024X768) {
                point.x = 652;
            } else if (ScreenSetting.getFullScreenSize() == ScreenSetting.HDTV_720P) {
                point.x = 1002 ;
            } else {
                point.x = 421;
            }
            point.y = 0;
        }
        myLogo.setLocation(point);
        myLogo.setSize(myLogo.getPreferredSize());
        add(myLogo);

    }

    /**
     * Setup the DND button
     */
    protected void setupDND() {
        // Get the widget
        Widget widget = findWidgetVariable(DND_VARIABLE);
        // The help tag is set whether or not the button is enabled; when mainscreendnd is off the
        // button is hidden, but m_buttonDND keeps any earlier reference.
        if ((widget != null) && (widget.getType() == WidgetType.ACTIONBTN)) {
            widget.setHelpLanguageTag("MAC_HELP_DND");
            if (getConfigValBoolean("mainscreendnd")) {
                m_buttonDND = (PButton)widget.getComponent();
                m_buttonDND.addActionListener(this);
                m_buttonDND.setFocusTraversabled(true);
                m_buttonDND.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
                m_buttonDND.setDoNotRepaintParent(false);

                widget.getComponent().setVisible(true);
            } else {
                widget.getComponent().setVisible(false);
            }
        }
    }

    /**
     * Matches the label and images to isDNDEnabled; it does nothing until setupDND has stored the
     * button.
     */
    protected void updateDNDImage() {
        if (m_buttonDND != null) {
            if (isDNDEnabled()) {
                m_buttonDND.setText(LanguageBuilder.translateTag("BUSY"));
                m_buttonDND.setImage(DND_IMAGE_ACTIVE_NOFOCUS, DND_IMAGE_ACTIVE_FOCUS);
            } else {
                m_buttonDND.setText(LanguageBuilder.translateTag("AVAILABLE"));
                m_buttonDND.setImage(DND_IMAGE_INACTIVE_NOFOCUS, DND_IMAGE_INACTIVE_FOCUS);
            }
            m_buttonDND.repaint(1); // Repaint within 1 ms
        }
    }

    /**
     * DND counts as on only when both answer settings equal Do_Not_Disturb, case-insensitive; with
     * only one of them set it is off, and a null setting is off too.
     */
    protected boolean isDNDEnabled() {
        boolean value = false;
        String answerOne = getConfigVar("answersinglecall");
        String answerMore = getConfigVar("answermultipointcall");

        if ("Do_Not_Disturb".equalsIgnoreCase(answerOne)
            && "Do_Not_Disturb".equalsIgnoreCase(answerMore)) {
            value = true;
        } else {
            value = false;
        }
        return value;
    }


    /**
     * Rewrites the location of the time label, logo, DND button and system info label in place as
     * percentages of this panel's size before the base class applies it; on 1024x768 a 1024x768
     * panel puts the time label at x = 1024*73/100 = 747, y = 768*15/100 = 115.
     */
    protected void updateCompPostionSize(Component comp, Point location, Dimension size) {
        if ((m_timeLabel != null) && (m_timeLabel.equals(comp))) {
            Dimension screenSize = getSize();
            switch (ScreenSetting.getCurrentScreenFormat()) {
                case ScreenSetting.SCREEN_PAL:
                    // Fall through
                case ScreenSetting.SCREEN_COMPONENT_576:
                    location.y = screenSize.height * 21/100;
                    location.x = screenSize.width * 77/100;
                    break;
                case ScreenSetting.SCREEN_VGA800X600:
                    // On 800x600 only y changes: the label sits 38 px above the bottom edge plus
                    // its own height, and x keeps the incoming value.
                    location.y = screenSize.height - (comp.getPreferredSize().height + 38);
                    break;
                case ScreenSetting.SCREEN_VGA1024X768:
                    // Fall through
                case ScreenSetting.SCREEN_VGA1280X1024:
                    location.y = screenSize.height * 15/100;
                    location.x = screenSize.width * 73/100;
                    break;
                case ScreenSetting.SCREEN_HDTV_720P:
                    location.y = screenSize.height * 15/100;
                    location.x = screenSize.width * 68/100;
                    break;
                default:
                    location.y = screenSize.height * 17/100;
                    location.x = screenSize.width * 71/100;
                    break;
            }
        }
        // Unlike the time label check above, the logo, DND and system info checks form one else-if
        // chain, so at most one of them adjusts a given component.
        if ((m_logo != null) && (m_logo.equals(comp))) {
            Dimension screenSize = getSize();
            switch (ScreenSetting.getCurrentScreenFormat()) {
                case ScreenSetting.SCREEN_VGA1024X768:
                    location.y = screenSize.height * 4/100;
                    location.x = screenSize.width * 71/100;
                    break;
                case ScreenSetting.SCREEN_HDTV_720P:
                    location.y = screenSize.height * 4/100;
                    location.x = screenSize.width * 72/100;
                    break;
                default:
                    break;
            }
        } else if ((m_buttonDND != null) && (m_buttonDND.equals(comp))) {
            Dimension screenSize = getSize();
            switch (ScreenSetting.getCurrentScreenFormat()) {
                case ScreenSetting.SCREEN_PAL:
                    // Fall through
                case ScreenSetting.SCREEN_COMPONENT_576:
                    location.y = screenSize.height * 89/100;
                    location.x = screenSize.width * 67/100;
                    break;
                case ScreenSetting.SCREEN_VGA800X600:
                    location.y = screenSize.height - (comp.getPreferredSize().height + 32);
                    break;
                case ScreenSetting.SCREEN_VGA1024X768:
                    // Fall through
                case ScreenSetting.SCREEN_VGA1280X1024:
                    location.y = screenSize.height * 81/100;
                    location.x = screenSize.width * 69/100;
                    break;
                case ScreenSetting.SCREEN_HDTV_720P:
                    location.y = screenSize.height * 85/100;
                    location.x = screenSize.width * 67/100;
                    break;
                default:
                    location.y = screenSize.height * 84/100;
                    location.x = screenSize.width * 67/100;
                    break;
            }
        } else if ((m_sysInfo != null) && (m_sysInfo.equals(comp))) {
            Dimension screenSize = getSize();
            switch (ScreenSetting.getCurrentScreenFormat()) {
                case ScreenSetting.SCREEN_PAL:
                    // Fall through
                case ScreenSetting.SCREEN_COMPONENT_576:
                    location.y = screenSize.height * 90/100;
                    location.x = screenSize.width * 8/100;
                    break;
                case ScreenSetting.SCREEN_VGA800X600:
                    // On 800x600 the system info label is shifted by a fixed offset from its
                    // layout position rather than placed by percentage.
                    location.y += 32;
                    location.x += 50;
                    break;
                case ScreenSetting.SCREEN_VGA1024X768:
                    // Fall through
                case ScreenSetting.SCREEN_VGA1280X1024:
                    location.y = screenSize.height * 92/100;
                    location.x = screenSize.width * 5/100;
                    break;
                case ScreenSetting.SCREEN_HDTV_720P:
                    location.y = screenSize.height * 93/100;
                    location.x = screenSize.width * 5/100;
                    break;
                default:
                    location.y = screenSize.height * 89/100;
                    location.x = screenSize.width * 7/100;
                    break;
            }
        }
        super.updateCompPostionSize(comp, location, size);
    }

    /**
     * Add another site to the homescreen.
     *
     * @param position the position of the site button.
     * @return a widget with the site button.
     */
    private Widget addSite(Point position) {
        // Consumes the first remaining site entry whether or not a button is made, so successive
        // calls walk the list; an entry with an empty name is dropped and null is returned.
        Widget widget = null;

        if ((m_sitesVector != null) && ( m_sitesVector.size() > 0 )) {
            String siteMessage = (String)m_sitesVector.get(0);
            String siteName = SitesComboBox.getName(siteMessage);
            m_sitesVector.removeElementAt(0);
            if ((siteName != null) && (siteName.length() > 0)) {
                widget = addNavigation(position, SITE_NAV_DEFINITION);
                if ((widget != null) && (widget.getType() == WidgetType.NAVIGATION)) {
                    WidgetNavigation navigator = (WidgetNavigation)widget;
                    PNavigationButton navigation = (PNavigationButton)widget.getComponent();
                    // The action message holds the VARIABLE category, the VARIABLE_REQUEST
                    // identifier, SITE_DIAL and the whole entry in quotes; update(Message) reads
                    // SITE_DIAL as the first parameter and the entry as the second and calls
                    // dialSite.
                    String message = MessageConstants.getCategoryString(MessageConstants.VARIABLE)
                            + " "
                            + MessageConstants.getIdentifierString(MessageConstants.VARIABLE_REQUEST)
                            + " "
                            + SITE_DIAL
                            + " "
                            + "\"" + siteMessage + "\"";
                    navigation.setText(LanguageBuilder.getNativeString(siteName));
                    navigator.setActionMessage(message);
                    navigator.setHelpLanguageTag("MAC_HELP_SITE_NAVIGATION");

                    // Create the number label
                    if (!m_showNumberField) {
                        // Numbers are shown only when the number field is off.
                        m_currentSiteNumber += 1;
                        navigator.setNumber(m_currentSiteNumber + "");
                    }
                }
            }
        }

        return widget;
    }

    /**
     * Add the navigation button of the current slot.
     * @param position the position of the button
     */
    private Widget addNavigation(Point position) {
        // A slot holding "" returns null, which leaves that navigation position empty.
        Widget widget = null;
        if ((m_navigationToShow != null) &&
            (m_navigationToShow[m_navigationToShowIndex].length() > 0) &&
            (m_navigationToShowIndex < m_navigationToShow.length)) {
            String navigation = m_navigationToShow[m_navigationToShowIndex];
                if (navigation != null) {
                widget =  addNavigation(position, navigation);
            }
        }
        return widget;
    }

    /**
     * Parses the definition, nudges the position per format and inserts it as element 0 in "XxY"
     * form; on 1024x768 a point (100,200) becomes "98x199". The caller's Point is changed in
     * place.
     */
    private Widget addNavigation(Point position, String navigation) {
        PVector vector = parseDefination(navigation);
        Widget widget       = null;
        if (vector != null) {
            // Adjust the position for the screen format
            switch (ScreenSetting.getCurrentScreenFormat()) {
                case ScreenSetting.SCREEN_PAL :
                    position.y += 2;
                    break;
                case ScreenSetting.SCREEN_VGA1024X768 :
                    position.x -= 2;
                    position.y -= 1;
                    break;
                case ScreenSetting.SCREEN_HDTV_720P :
                    position.x += 2;
                    break;
                default:
                    break;
            }

            vector.insertElementAt(position.x + "x" + position.y, 0);
            widget = createWidget(vector);
        }
        return widget;
    }

    /**
     * Add a widget to the widget list.  After calling super, navigation
     * buttons get the custom background images.
     *
     * @param widget the widget to add
     * @return true if available, false otherwise
     */
    public boolean add(Widget widget) {
        // Extra styling happens only when the base class accepted a valid widget.
        boolean ret = super.add(widget);
        if (ret && (widget != null) && widget.isValid()) {
            switch (widget.getType()) {
                case WidgetType.NAVIGATION :
                    PNavigationButton button = (PNavigationButton)widget.getComponent();
                    button.setBackgroundImage(NAVIGATION_BACK_FOCUS, NAVIGATION_BACK_NOFOCUS);

                    break;
                // The title tag follows the call state in priority order: hold, then transfer,
                // then being in a call at construction, which picks ADDVIDEOCALL or, on K80,
                // HANGUPCALL; with none of these the tag from the layout stays.
                case WidgetType.TITLE :
                    // Pick the text for the current call state
                    if (ConferenceStats.getInstance().isOnHold()) {
                        widget.setLanguageTag("HOLD_PLACED");
                    } else if (ConferenceStats.getInstance().isTransferring()) {
                        widget.setLanguageTag("CALLTRANSFER");
                    } else if ((m_beginningConnectionCount > 0) && (!SystemType.isK80())) {
                        widget.setLanguageTag("ADDVIDEOCALL");
                    } else if ((m_beginningConnectionCount > 0) && (SystemType.isK80())) {
                        widget.setLanguageTag("HANGUPCALL");
                    }
                    break;
                default :
                    break;
            }
        }
        return ret;
    }


    /**
     * Refuses to reopen the home screen: template 20 compares with the current home screen name,
     * other templates with the literal "home"; sourceScreen must be non-null.
     */
    public boolean allowScreenChange(String sourceScreen) {
        boolean ret = false;
        // fail if the home screen is requested
        if (GUIColor.getTemplate() == 20) {
            // Do not allow the main screen to be reopened
            if (sourceScreen.equals(ScreenManager.getInstance().getCurrentHomeScreen())) {
                ret = false;
            } else {
                ret = super.allowScreenChange(sourceScreen);
            }
        } else {
            if (sourceScreen.equals("home")) {
                ret = false;
            } else {
                ret = super.allowScreenChange(sourceScreen);
            }
        }
        // Leaving the home screen turns keypad audio confirmation off; init() restores it from the
        // setting when the screen comes back.
        if (ret) {
            SystemSetting.setAudioConfirmationState(false);
        }
        return ret;
    }

    /**
     * Each selection refreshes the DND button and gives focus to the number field when it can take
     * it; otherwise the base class chooses.
     */
    public boolean setSelected(int type) {
        updateDNDImage();
        Widget editField = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        if ((editField != null) && (editField.isValid())) {
            Component field = editField.getComponent();
            if (field.isFocusTraversable()) {
                field.requestFocus();
                return true;
            }
        }
        return super.setSelected(type);
    }

    private boolean displayNavigation(WidgetNavigation nav) {
        return true;
    }


    /**
     * The timer has gone off, update the status
     */
    public boolean update(int id) {
        // The status timer triggers an asynchronous refresh and returns true; the one-shot paint
        // delay enables marquee painting, shows the marquee widget, unsubscribes itself and resets
        // its id; any other id returns false.
        if (m_updateStatusTimerID == id) {
            updateSystemStatusThread();
            return true;
        } else if (m_paintdelayTimerID == id) {
            m_bpostpaintcomplete = true;
            if (m_MarqueeWidget != null) {
                m_MarqueeWidget.setVisible(true);
            }
            if (m_paintdelayTimerID != ThreadTimer.INVALID_ID) {
                ThreadTimer.getInstance().unsubscribe(this, m_paintdelayTimerID);
            }
            m_paintdelayTimerID = ThreadTimer.INVALID_ID;
        }

        return false;
    }

    /**
     * Update the System status an alternate thread
     */
    private void updateSystemStatusThread() {
        // Run the update asynchronously
        new AsyncEvent(this) {
            public void processAsynchEvent() {
                // The visibility check happens when the event runs, so a screen hidden by then is
                // not refreshed.
                MakeACall acs = (MakeACall)getSource();
                if (acs.isVisible()) {
                    acs.updateSystemStatusText();
                }
            }
        };
    }

    /**
     * Dispatches on the message identifier only; the category was fixed when init() subscribed.
     */
    public void update(Message msg) {
        switch (msg.getIdentifier()) {
            case MessageConstants.VARIABLE_REQUEST :
                // Check if this is a site dial request
                if (msg.parameterCount() >= 2) {
                    // Site dial requests carry SITE_DIAL and the site entry; messages with fewer
                    // than two parameters are ignored.
                    String sitesMessage = msg.parameterAt(0);
                    String siteName = msg.parameterAt(1);
                    if (SITE_DIAL.equals(sitesMessage)) {
                        dialSite(siteName);
                    }
                }
                break;
            case MessageConstants.VARIABLE_UPDATE : {
                if (msg.parameterCount() >= 1) {

                    if (msg.parameterAt(0).startsWith("tvlogo")) {
                    }
                }
                break;
            }
            case MessageConstants.CONFIGURATION_UPDATE : {
                // Needs the key plus at least one more parameter; the answer settings only refresh
                // the DND image, the other known keys either rebuild DND, sync audio confirmation
                // or post a screen reload, and unknown keys do nothing.
                if (msg.parameterCount() > 1) {
                    String key = msg.parameterAt(0);
                    if (!"answersinglecall".equals(key)
                            && !"answermultipointcall".equals(key)) {
                        if ("mainscreendnd".equals(key)) {
                            setupDND();
                            updateDNDImage();
                        } else if ("gabipaddress".equals(key)
                                || "sysnameutf8".equals(key)) {
                            Message forceRefresh = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, null, null);
                            post(forceRefresh);
                        } else if ("dialingdisplay".equals(key)) {
                            // Reloads by this screen's definition name so the new dialing display
                            // or marquee text is built from scratch.
                            String newScreen = getDefName();
                            Message screenChangeRequest = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, newScreen);
                            post(screenChangeRequest);
                        } else if ("keypadaudioconf".equals(key)) {
                            SystemSetting.setAudioConfirmationState(getConfigValBoolean("keypadaudioconf"));
                        } else if ("marqueedisplaytext".equals(key)) {
                            String newScreen = getDefName();
                            Message screenChangeRequest = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, newScreen);
                            post(screenChangeRequest);
                        } else if ("mainscreencallquality".equals(key)
                                || "mainscreendirectory".equals(key)
                                || "mainscreensysteminfo".equals(key)
                                || "displayh323extension".equals(key)
                                || "mainscreenmultipoint".equals(key)
                                || "displaylocaltime".equals(key)
                                || "mainscreencallhistory".equals(key)
                                || "usecalllog".equals(key)
                                || "mainscreensites".equals(key)
                                || "displaysysname".equals(key)
                                || "displayiph320information".equals(key)
                                || "h323extension".equals(key)
                                ) {
                            Message forceRefresh = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, null, null);
                            post(forceRefresh);
                        }
                        break;
                    } else {
                        updateDNDImage();
                    }
                }
                break;
            }
            case MessageConstants.COMM_CONFERENCE : {
                Trace.traceDebug(this, "PAC got a conference Message");

                // Reloads only when the screen was built during a call and no connection is left;
                // the reload goes straight to ScreenManager rather than being posted.
                if ((m_beginningConnectionCount > 0)
                        && (ConferenceStats.getInstance().amIConference() == 0)) {
                    // The screen started with calls and the last one is gone, reload it
                    Message reloadMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, null, null);
                    Trace.traceDebug(this, "PAC reloading, connection count when to 0");
                    ScreenManager.getInstance().update(reloadMessage);
                }
                break;
            }
            case MessageConstants.REMOTEBUTTON_PRESS : {
                ButtonPressed pressedObj = (ButtonPressed)msg.getPayload();
                switch (pressedObj.getButtonFunction()) {
                    case 7 :
                        // Fall through intentionally

                    case 30 : {
                        // Buttons 7 and 30 share this dial path; the connection type comes from
                        // the number field, or is 102 when there is no field.
                        Component activeComp = getCurrentComponent();

                        Widget numberFieldWidget = findWidgetVariable(NUMBER_FIELD_VARIABLE);

                        ConnectionType.asConstant(ConfigurationManager.getInstance().getConfigVar("macconnectiontype"));
                        int connType;
                        if (numberFieldWidget == null) {
                            connType = 102;
                        } else {
                            MakeACallEditField editField = (MakeACallEditField)numberFieldWidget.getComponent();
                            connType = editField.getNetworkConnectionType();
                        }
                        boolean available = false;
                        switch (connType) {
                            // Type 102 falls back to 105 when 104 is at its maximum: if 104 is
                            // full and 105 is not, connType becomes 105 and that type is checked
                            // by allowedToAddConnection below.
                            case 102:
                                // Fall back to the other network when the first one is full
                                if (ErrorHandler.getInstance().reachedMaximumConnection(104, false)) {
                                    if (!ErrorHandler.getInstance().reachedMaximumConnection(105, false)) {
                                        available = true;
                                        connType = 105;
                                    }
                                } else {
                                    available = true;
                                }
                                break;
                            case 104:
                                if (!ErrorHandler.getInstance().reachedMaximumConnection(104, false)) {
                                    available = true;
                                }
                                break;
                            case 105:
                                if (!ErrorHandler.getInstance().reachedMaximumConnection(105, false)) {
                                    available = true;
                                }
                                break;
                            default:
                                available = true;
                                break;
                        }
                        boolean canAdd = ErrorHandler.getInstance().allowedToAddConnection(connType);
                        // When no connection can be added and the screen started in a call, the
                        // far screen is requested and the last error tag, if any, is shown once
                        // and then cleared; with no call at start the press continues as if
                        // allowed.
                        if (!canAdd && (m_beginningConnectionCount > 0)) {
                            Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "far");
                            post(message);
                            String langTag = ErrorHandler.getInstance().getLastErrorLangTag();
                            if (langTag != null && langTag.length() > 0) {
                                String[] param = {"showpopup", LanguageBuilder.translateTag(langTag)};
                                Message popupMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, param);
                                ErrorHandler.getInstance().setLastErrorLangTag(null);
                                MessageRegistrar.getInstance().post(popupMessage);
                            }
                        } else {
                            // A focused site button runs its own action, the focused combo opens
                            // its list, and anything else dials the current number through
                            // onCallHangup.
                            if (isSiteNavigation(activeComp)) {
                                ((WidgetNavigation)getWidget(activeComp)).onAction();
                            } else if ((m_comboSites != null) && (m_comboSites.equals(activeComp))) {
                                m_comboSites.showListBox();
                            } else {
                                String number = getCurrentNumber();
                                if (number.equalsIgnoreCase("iwanttorock")) {

                                    // Marquee in case it is up
                                    String[] param = new String[]{"dialnumber", ""};
                                    Message screenMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "marquee");
                                    Message dialMessage = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST, param);

                                    post(screenMessage);
                                    post(dialMessage);
                                } else {
                                    onCallHangup(number);
                                }
                            }
                        }
                        break;
                    }
                    // In a call, button 11 goes to the far screen; otherwise it only plays the
                    // alert tone.
                    case 11 : {
                        if (m_beginningConnectionCount > 0) {
                            Message screenMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "far");
                            post(screenMessage);
                        } else {
                            NativeAccess.playUserAlertTone();
                        }
                        break;
                    }

                    // Outside the HDX4000 models button 13 opens the buddy list home screen only
                    // when buddylistashomescreen is set; on those models it opens the near screen.
                    case 13 :
                        if ((SystemType.getType() != SystemType.HDX4000)
                                && (SystemType.getType() != SystemType.HDX4000HD) ) {
                            if (ConfigurationManager.getInstance().getConfigVarBoolean("buddylistashomescreen") ) {
                                Message screenMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "homescreenbuddylist");
                                post(screenMessage);
                            }
                        } else {
                            Message screenMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near");
                            post(screenMessage);
                        }
                        break;
                    default :
                        break;
                }
                break;
            }
            default :
                break;
        }
    }

    /**
     * Requires m_logo to exist, which the LOGO helper in getCustomControl creates.
     */
    private void updateHomeLogo() {
        String imageLocation = ConfigurationManager.getInstance().hasCustomerLogo("logotv.png");
        if (imageLocation != null) {
            m_logo.setImage(FileAccess.getInstance().getImage(imageLocation, this));
        } else {
            m_logo.setImage(MY_LOGO_IMAGE);
        }
    }

    /**
     * Decide if this component is a navigation button used for calling sites
     * @param comp the component being check
     * @return true if the component is a site navigator
     */
    private boolean isSiteNavigation(Component comp) {
        // Check if the button is a site navigation button
        boolean value = false;

        // A site button is a navigation button whose action message is present and not the text
        // "null"; the site definition starts with a null action and addSite sets a real one.
        if ((comp != null) && (comp instanceof PNavigationButton)) {
            WidgetNavigation navigation = (WidgetNavigation)getWidget(comp);
            String action = navigation.getActionMessage();
            if ((action != null) && (!action.equals("null"))) {
                value = true;
            }
        }

        return value;
    }

    /**
     * See ContentPanel for details.
     * @return true.
     */
    public boolean showHelp() {
        // Help text is chosen in this order: the widget's own help text, number field help, site
        // combo help, the NAVIGATION_HELP_TEXT match, site navigation help, and finally
        // HELP_GENERAL; lines defaults to 5.
        int lineHeight = GUIFont.getBaselineSize() + 2;
        int lines = 5;
        String message = null;

        // Get the current focus owner
        Widget activeWidget = getCurrentWidget();
        Component activeComp = getCurrentComponent();
        if ((activeWidget != null) && (activeComp != null)) {
            // Try to get an explicit help text string
            message = activeWidget.getHelpText();

            if (message == null) {
                int type = activeWidget.getType();
                if (type == WidgetType.CUSTOM) {
                    if (NUMBER_FIELD_VARIABLE.equals(activeWidget.getVariable())) {

                        message = ((MakeACallEditField)activeWidget.getComponent()).getHelp(activeComp);
                        // With a VTX or speakerphone attached, video and audio guidance lines are
                        // added and the font drops from baseline + 2 to baseline - 1, and lines is
                        // set to the number of "\n"-separated tokens so the popup fits the text.
                        if (SystemSetting.isVTXAttached() || SystemSetting.isSpeakerphoneAttached()) {
                            String videoLine = LanguageBuilder.translateTag("FOR_VIDEO_HELP_TEXT") + "\n";
                            message = videoLine + message + "\n";
                            message += " " + "\n";
                            String audioLine = LanguageBuilder.translateTag("FOR_AUDIO_HELP_TEXT") + "\n";
                            message += audioLine;
                            audioLine = LanguageBuilder.translateTag("TELEPHONE_HELP") + "\n";
                            message += audioLine;
                            lineHeight = GUIFont.getBaselineSize() - 1;
                        }
                        // Counts the number of tokens so the number of lines to display will not change
                        lines = BigBadMama.getTokens(message, "\n").length;
                    } else {
                        if ((m_comboSites != null) && (activeComp.equals(m_comboSites))) {
                            message = LanguageBuilder.translateTag("MAC_HELP_SITE_COMBO");
                        }
                    }
                } else {
                    String entry = activeWidget.getLanguageTag();
                    for (int i = 0; (i < NAVIGATION_HELP_TEXT.length) && (message == null); i++) {
                        if (NAVIGATION_HELP_TEXT[i][0].equals(entry)) {
                            message = LanguageBuilder.translateTag(NAVIGATION_HELP_TEXT[i][1]);
                        }
                    }
                    if ( (message == null) || (message.length() == 0)) {
                        if (isSiteNavigation(activeComp)) {
                            message = LanguageBuilder.translateTag("MAC_HELP_SITE_NAVIGATION");
                        } else {
                            message = null;
                        }
                    }
                }
            }
        }
        if ((message == null) || (message.length() == 0)) {
            message = LanguageBuilder.translateTag("HELP_GENERAL");
        }

        PLabel label = new PLabel(message, LabelJustification.LEFT, LabelPosition.CENTER);
        label.setPreferredNumberLines(lines);
        label.setFont(GUIFont.getFont(lineHeight));
        label.setForeground(PopupPanel.getDefaultPopupTextColor());

        showHelpPopup(label, true);
        return true;
    }

    /**
     * Hang up the call.
     */
    private void onCallHangup(String number) {
        // On K80 during a call the number cannot be dialed here, so only an OK popup with the
        // default timeout is posted.
        int currentConnectionCount = m_beginningConnectionCount;
        if (SystemType.isK80() && (m_beginningConnectionCount > 0)) {
            //  Number field not on K80  , show a popup instead
            String[] fields = new String[2];
            fields[0] = "showpopup";
            fields[1] = LanguageBuilder.translateTag("MPNOKEY_HH");
            PopupScreenData data = new PopupScreenData();
            data.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
            data.setTimeout(PopupScreenData.DEFAULT_TIMEOUT);
            Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, fields);
            message.setPayload(data);
            MessageRegistrar.getInstance().post(message);
        } else {
            // The first press sets m_dialCommandSend; with the number field it dials, in a call
            // without the field it asks for the connection choice screen, and otherwise the flag
            // stays set, so the next press goes to errorOnCallHangup, which clears it.
            if (!m_dialCommandSend) {
                m_dialCommandSend = true;
                Trace.traceDebug(DEBUG_OUTPUT, this, "numConnections =" + currentConnectionCount + "," +
                        ",m_showNumberField=" + m_showNumberField);
                if (m_showNumberField) {
                    dialCurrentNumber();
                } else if ( m_beginningConnectionCount > 0 ) {
                    //Tell CallHandler to open the Choose Connection dialog.
                    Message connectionMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "connectionchoice");
                    MessageRegistrar.getInstance().post(connectionMessage);
                }
            } else {
                errorOnCallHangup();
            }
        }
    }

    /**
     * Log the state when a dial command was already sent.
     */
    private final void errorOnCallHangup() {
        // Only logs the state and clears the flag, so the press after a blocked one can dial again
        // without hanging up.
        Trace.traceDebug(this, "errorOnCallHangup() : not sure what to do");
        Trace.traceDebug(this, "errorOnCallHangup() : currentNumber     = " + getConfigValue("dialnumber") );
        Trace.traceDebug(this, "errorOnCallHangup() : numConnections    = " + m_beginningConnectionCount );
        Trace.traceDebug(this, "errorOnCallHangup() : m_dialCommandSend = " + m_dialCommandSend );
        Trace.traceDebug(this, "errorOnCallHangup() : m_showNumberField = " + m_showNumberField );

        // Reset m_dialCommandSend so the user has another chance w/o having to hangup the current calls.
        m_dialCommandSend = false;
    }

    private void dialTest() {
        DialInfo[] sites = null;
        String[][] numbers = {{"768", "isdn", "555.1111"},{"192","h323","203.0.113.11"},{"64","pots","555.2222"}};
        int defaultIndex = 0;

        sites = new DialInfo[numbers.length];

        PVector vector = new PVector(2);
        for (int i = 0; i < numbers.length; i++) {
            vector.add(numbers[i][2]);
            sites[i] =
                    (DialInfo)CallHandler.getInstance().createDialInfo("Site " + i, null, null, 0, 0);
            CallHandler.getInstance().addDialInfo(sites[i], numbers[i][0],
                    106, CallType.asConstant(numbers[i][1]), vector, null, false);
        }
        Message message = MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_DIALINFO, (String[])null, sites);
        MessageRegistrar.getInstance().post(message);

        m_dialCommandSend = true;
    }

    /**
     * Uses the number field's number, passing true to getNumber, or the dialnumber setting when
     * the field is absent.
     */
    private String getCurrentNumber() {
        Widget entryField         = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        String currentNumber = "";

        if (entryField == null) {
            currentNumber = getConfigValue("dialnumber");
        } else {
            currentNumber = ((MakeACallEditField)entryField.getComponent()).getNumber(true);
        }

        return currentNumber;
    }

    /**
     * Returns "network:callType"; without a number field the dialingmethod setting (which must not
     * be null) picks "106:100" for Manual and "102:100" otherwise.
     */
    private String getCurrentNetworkType() {
        Widget entryField         = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        String networkType = "";
        if (entryField == null) {
            String dialingMethod = ConfigurationManager.getInstance().getConfigVar("dialingmethod");
            if (dialingMethod.equals("Manual")) {
                networkType = "106:100";
            } else {
                networkType = "102:100";
            }
        } else {
            networkType = ((MakeACallEditField)entryField.getComponent()).getNetworkType();
        }

        return networkType;
    }

    /**
     * Put up an error of the one exists is up, then continue with the dial attempt
     */
    private void dialCurrentNumber() {
        // Refuses to dial when type 105 is at its maximum: shows popup 10, clears the error tag
        // and the dial flag.
        if (ErrorHandler.getInstance().reachedMaximumConnection(105, false)) {
            m_dialCommandSend = false;
            DirectoryServiceManager.getInstance().showPopupMessage(10, null);
            ErrorHandler.getInstance().setLastErrorLangTag(null);
            return;
        }

        Widget entryField   = findWidgetVariable(NUMBER_FIELD_VARIABLE);
        DialInfo dialInfos = null;
        int defaultIndex = 0;
        String networkType = getCurrentNetworkType();
        String currentNumber = getCurrentNumber();
        String alternateNumber = null;
        String speed   = null;
        String extension = null;
        PVector vector            = null;

        // The network type is "network:call type"
        int network = 102;
        int callType = 100;

        String connectionType = null;
        String bandwidth = null;

        //Handle dialing
        if (networkType != null && networkType.indexOf(":") > 0) {
            // Splits "network:callType", so "104:7" gives network 104 and callType 7; a missing
            // part keeps its default (102 or 100), and a non-numeric part makes parseInt throw.
            int idx = networkType.indexOf(":");
            connectionType = networkType.substring(0, idx);
            if (connectionType != null && connectionType.length() > 0) {
                network = Integer.parseInt(connectionType);
            }
            bandwidth = networkType.substring(idx+1, networkType.length());
            if (bandwidth != null && bandwidth.length() > 0) {
                callType = Integer.parseInt(bandwidth);
            }

            // Call type 7 is dropped with the CAUSE2SHORT popup when ErrorHandler reports no room
            // for it.
            if ( (callType == 7) &&
                (!ErrorHandler.getInstance().canAddPOTSCall())) {

                // Do not dial the call
                m_dialCommandSend = false;
                String[] fields = {"showpopup", ":CAUSE2SHORT"};
                Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, fields);
                MessageRegistrar.getInstance().post(message);
                ErrorHandler.getInstance().setLastErrorLangTag(null);
                return;
            }
        }

        //Get the details
        if (entryField != null && entryField.isValid()) {
            // With the field, the speed comes from the quality box, the second number falls back
            // to the first when the second-number option is on, and the extension is always read;
            // without it the speeds setting gives the speed.
            MakeACallEditField editField = (MakeACallEditField)entryField.getComponent();
            speed  = editField.getQuality();

            // The second number, falling back to the first one
            if (editField.m_show2byCall) {
                alternateNumber = editField.getNumber(false);
                if (alternateNumber == null || alternateNumber.length() == 0) {
                    alternateNumber = currentNumber;
                }
            }

            // always attempt to get the extention
            extension = editField.getExtension();
        } else {
            speed = getConfigValue("speeds");
        }

        // A V.35 direct connect with an empty number still dials: the number becomes a single
        // space and the network and call type are forced to 106 and 3.
        if (ErrorHandler.getInstance().isV35DirectConnect(currentNumber, network, callType)
                && (currentNumber == null || currentNumber.length() == 0)) {
            // DTE to DCE interface accepts a call when the Starting Number
            // textfield is empty.
            currentNumber = " ";
            connectionType = CallType.asText(3);
            network = 106;
            callType = 3;
        }

        // Dials when there is a number or an extension; missing numbers are sent as "", so the
        // vector always holds two entries, main then alternate.
        if ((currentNumber != null && currentNumber.length() != 0) ||
            (extension != null && extension.length() != 0)) {
            // Dial the number
            dialInfos = (DialInfo)CallHandler.getInstance().createDialInfo(null, null, null, 0, defaultIndex);
            if (dialInfos != null) {
                vector = new PVector(2);
                if (currentNumber == null || currentNumber.length() == 0) {
                    currentNumber = "";
                }
                if (alternateNumber == null || alternateNumber.length() == 0) {
                    alternateNumber = "";
                }
                vector.add(currentNumber);
                vector.add(alternateNumber);
                CallHandler.getInstance().addDialInfo(dialInfos, speed, network, callType, vector, extension, false);
                Message message = MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_DIALINFO, (String[])null, dialInfos);
                post(message);
                // After posting, an AsyncEvent reads the connection id and clears
                // m_dialCommandSend when it is null, so the user can dial again.
                new AsyncEvent(dialInfos) {
                    public void processAsynchEvent() {
                        DialInfo info = (DialInfo)getSource();
                        Trace.traceDebug(this, "Connection id = " + info.getConnectionID());
                        if (info.getConnectionID() == null) {
                            m_dialCommandSend = false;
                        }
                    }
                };
            } else {
                m_dialCommandSend = false;
            }
            return;
        }

        // Prompt the user for a number
        Trace.traceDebug(this, "Need a number to dial");
        // Play an error sound
        NativeAccess.playUserAlertTone();
        // Nothing to dial: plays the alert tone, clears the flag and asks for a number.
        m_dialCommandSend = false;
        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("PLEASE_ENTER_TO_CALL"));
    }

    public static final boolean showSystemStatus() {
        // Builds a two-column grid: the status line first, then one row per build stamp line with
        // its label from BUILD_STAMP_ORDER and its trimmed value; the stamp file must not have
        // more lines than that array has labels.
        boolean          bNotCancelled  = true;
        PPanel    pPanel = new PPanel();
        String           mesg = "";

        if (SystemConstraint.m_bHasSubSystem) {
            mesg = "Sub system is working";
        } else {
            mesg = "Sub system is NOT working";
        }

        PVector buildStampData = getBuildStamp();
        if (buildStampData != null) {
            pPanel.setLayout(new GridLayout(buildStampData.size() + 1,2));
            pPanel.add(new PLabel("System Status"));
            pPanel.add(new PLabel(mesg));
            for (int i = 0; i < buildStampData.size(); i++) {
                String data = (String)buildStampData.get(i);
                pPanel.add(new PLabel(BUILD_STAMP_ORDER[i]));
                pPanel.add(new PLabel(data.trim()));
            }

        } else {
            pPanel.setLayout(new GridLayout(1,1));
            pPanel.add(new PLabel(mesg));
        }
        String[] buttons = {
            LanguageBuilder.translateTag("OK_STR"),
            LanguageBuilder.translateTag("NEXT_STR")
        };
        // OK closes with no message; NEXT is paired with a request for the systemstatus screen.
        // The result of showMessageBox is returned as is.
        Message[] finalresult = {
            null,
            MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "systemstatus")
        };

        boolean result = false;

        result = PopupFrame.getInstance().showMessageBox(pPanel,
                    buttons,
                    finalresult);

        return result;
    }

    /**
     * Action listener for the site combo box, the DND button and the time label.
     *
     * @param e  the action event.
     */
    public void actionPerformed(ActionEvent e) {
        // The combo dials the selection, the DND button opens the on/off choice, and the time
        // label requests the calendar screen; other sources are ignored.
        Component source = (Component)e.getSource();
        if ((m_comboSites != null) && (m_comboSites.equals(source))) {
            dialSite(m_comboSites.getText());
        } else if ((m_buttonDND != null) && (m_buttonDND.equals(source))) {
            onDoNotDisturb();
        } else if ((m_timeLabel != null) && (m_timeLabel.equals(source))) {
            post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "calendar"));
        }

    }

    /**
     * This method is called when the DND button is press
     */
    protected void onDoNotDisturb() {
        String title = LanguageBuilder.translateTag("ANSWERSINGLECALL_DO_NOT_DISTURB");
        String[] buttonText = new String[]{
            LanguageBuilder.translateTag("ON"),
            LanguageBuilder.translateTag("OFF"),
            null,
            null };
        Message[] message = new Message[]{
                    null,
                    null,
                    null,
                    null };

        // The popup offers On and Off with two empty slots; default focus goes to the button
        // matching the current state, so pressing OK keeps it.
        boolean isEnabled = isDNDEnabled();

        PopupPanel panel = null;
        boolean result = true;

        Object entry = null;
        int choice = -1;
        panel = new PopupPanel(title, buttonText, message);
        PLabel[] buttons = panel.getButtons();
        // Focus the button of the current state
        if (isEnabled) {
            panel.setDefaultFocus(buttons[0]);
        } else {
            panel.setDefaultFocus(buttons[1]);
        }
        PopupFrame.getInstance().showPopup(panel,
                                           null,
                                           panel.getPreferredSize(),
                                           true, PopupFrame.getInstance().getDefaultTimeout());

        // The choice is read after showPopup returns; the setting changes only when it differs
        // from the current state, and no choice (-1) changes nothing.
        choice = panel.getSelectedButtonIndex();
        // Set for both single multiple
        switch (choice) {
                case 0:// on
                    if (!isEnabled) {
                        ScreenUtility.userSettingSystemDND(true);
                    }
                    break;
                case 1 :// off
                    if (isEnabled) {
                        ScreenUtility.userSettingSystemDND(false);
                    }
                    break;
                default :
                    break;
            }
    }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        // Restores the no-focus text color that focusGained sets to the focus color.
        if ((m_buttonDND != null) && (m_buttonDND.equals(e.getSource()))) {
            m_buttonDND.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
            m_buttonDND.repaint();
        } else if ((m_timeLabel != null) && (m_timeLabel.equals(e.getSource()))) {
            m_timeLabel.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
            m_timeLabel.repaint();
        }
    }
    /**
     * Update the left and right navigation of the focused tray button.
     *
     * @param e the focus event
     */
    public void focusGained(FocusEvent e) {

        Object source = e.getSource();
        super.focusGained(e);

        // Each tray button's neighbours are the other two buttons: right (39) takes the first
        // visible entry, left (37) the last visible one, so with DND focused, right goes to system
        // info if visible, else the alert button.
        if ((m_buttonDND != null) && (m_buttonDND.equals(source))) {
            Component[] buttons = {
                m_buttonSystemInfo,
                m_buttonAlert };
            m_buttonDND.setForeground(GUIColor.getNAVIGATION_FOCUS_TEXT());
            m_buttonDND.repaint();
            updateTrayNavigation(m_buttonDND, 39, buttons);
            updateTrayNavigation(m_buttonDND, 37, buttons);
        } else if ((m_buttonAlert != null) && (m_buttonAlert.equals(source))) {
            Component[] buttons = {
                m_buttonDND,
                m_buttonSystemInfo};
            updateTrayNavigation(m_buttonAlert, 39, buttons);
            updateTrayNavigation(m_buttonAlert, 37, buttons);
        } else if ((m_buttonSystemInfo != null) && (m_buttonSystemInfo.equals((source)))) {
            Component[] buttons = {
                m_buttonAlert,
                m_buttonDND };
            updateTrayNavigation(m_buttonSystemInfo, 39, buttons);
            updateTrayNavigation(m_buttonSystemInfo, 37, buttons);
        }
    }

    /**
     * Update the PreferredNavigation for this component. The closest visible
     * component in the list is used.
     *
     * @param button    the button to update the navigation of
     * @param direction the key code of the direction, left (37) or right (39)
     * @param components the list of components to traverse
     */
    private void updateTrayNavigation(PComponent button, int direction, Component[] components) {
        // Picks the nearest visible non-null component in the given direction; if none qualifies,
        // or the direction is neither 37 nor 39, null is set as the preferred navigation.
        int index = 0;
        Component comp = null;

        switch (direction) {
            case 37 :
                for (index = components.length - 1; (index >= 0) && (comp == null); index--) {
                    if ((components[index] != null) && (components[index].isVisible())) {
                        comp = components[index];
                    }
                }
                break;
            case 39 :
                for (index = 0; (index < components.length) && (comp == null); index++) {
                    if ((components[index] != null) && (components[index].isVisible())) {
                        comp = components[index];
                    }
                }
                break;
            default :
                break;
        }
        button.setPreferredNavigation(direction, comp);
    }

    /**
     * call the site message
     *
     * @param message the site to dial; with the site combo box the
     * selected site is dialed instead.
     */
    private void dialSite(String message) {
        // In combo mode the text is ignored and the selected index picks the full entry from
        // m_sitesVector, which addSite never shortened in that mode; otherwise the message is the
        // entry. Nothing happens for an empty message or an entry not found in the speed dial
        // list.
        if ((message != null) && (message.length() > 0) ) {
            PVector dialableNumbers = null;
            DirectoryEntry entry = null;
            String newMessage = null;
            if (m_comboSites != null) {
                int index = m_comboSites.getSelectedIndex();
                newMessage = (String)m_sitesVector.get(index);
            } else {
                newMessage = message;
            }
            entry =  DirectoryServiceManager.getInstance().getEntryFromSpeedDialListInfo(newMessage);
            if (entry != null) {
                DirectoryDialing.getInstance().dialItem(entry, 0, null);
            }
        }
    }

    private String getSystemName() {
        return ConfigurationManager.getInstance().getConfigVar("sysnameutf8");
    }

    private String getIPAddress() {
        return ScreenUtility.getMyIP(ConfigurationManager.getInstance());
    }

    private String getH323extension() {
        return ScreenUtility.getMyH323Extension(ConfigurationManager.getInstance());
    }

    private String getISDNNumber() {
        return ScreenUtility.getMyISDN(ConfigurationManager.getInstance());
    }

    /**
     * Update the alert button and the time label.
     * @return true
     */
    final boolean updateSystemStatusText() {
        int systemStatus = 0;
        String gatekeeperStatus = null;

        // The alert button shows the translated ALERT_TAG_2 for one alert and appends the count in
        // parentheses for more, so 3 alerts read "<tag> (3)"; with none it is emptied, hidden and
        // removed from the focus order, and the DND button is refreshed either way.
        if (m_buttonAlert != null) {
            int warningCount = SystemSetting.getSystemErrorsAndAlerts();
            if (warningCount > 0) {
                if (warningCount == 1) {
                    gatekeeperStatus = LanguageBuilder.translateTag("ALERT_TAG_2");
                } else {
                    gatekeeperStatus = LanguageBuilder.translateTag("ALERT_TAG_2") + " " +
                            "(" + Integer.toString(warningCount) + ")";
                }
                m_buttonAlert.setVisible(true);
                m_buttonAlert.setFocusTraversabled(true);
                updateDNDImage();
            } else {
                gatekeeperStatus = "";
                m_buttonAlert.setVisible(false);
                m_buttonAlert.setFocusTraversabled(false);
                updateDNDImage();
            }
            m_buttonAlert.setText(gatekeeperStatus);
            m_buttonAlert.repaint();
        }

        if (m_timeLabel != null) {
            String timeString = getTimeStamp();
            // With the countdown on, a first deadline shown last time is replaced by the second,
            // and a null result falls back to the first; getTimeStamp also flips
            // m_bShowingFirstDeadline, so the label's sequence depends on both.
            if (DateCountdown.isDateCountdownEnabled()) {
                if (m_bShowingFirstDeadline) {
                    timeString = DateCountdown.getSecondDeadlineString();
                    m_bShowingFirstDeadline = false;
                }
                if (timeString == null) {
                    timeString = DateCountdown.getFirstDeadlineString();
                    m_bShowingFirstDeadline = true;
                }
            }
            m_timeLabel.setText(timeString);
            m_timeLabel.repaint();
        }

        return true;
    }

    /**
     * Set the data and time string to be displayed
     *
     * @return the time string
     */
    private final String getTimeStamp() {
        String text = null;

        String ipaddress  = ConfigurationManager.getInstance().getConfigVar("ipaddress");
        // With the countdown on, successive calls alternate between a deadline string and the
        // calendar string through m_bShowingDateCountdown; with it off the calendar string is
        // always returned and the flag is reset.
        if (DateCountdown.isDateCountdownEnabled() && !m_bShowingDateCountdown) {
            m_bShowingDateCountdown = true;
            if (m_bShowingFirstDeadline) {
                text = DateCountdown.getSecondDeadlineString();
                m_bShowingFirstDeadline = false;
            }
            if (text == null) {
                text = DateCountdown.getFirstDeadlineString();
                m_bShowingFirstDeadline = true;
            }
        } else {
            m_bShowingDateCountdown = false;
            text = PCalendar.getCalendarString();
        }

        return text;
    }

    /**
     * Get the build stamp data from the data directory.
     *
     * @return the vector with the data
     */
    public final static PVector getBuildStamp() {
        // Reads buildstamp.dat from the data directory; showSystemStatus treats a null result as
        // no build stamp and shows only the status line.
        String fileName = SystemPath.DAT + "buildstamp" + ".dat";
        return FileAccess.getInstance().readTextFile(fileName);
    }


    /*===============================================================================================*
     * WebDataText - used to display web data such as stock quotes
     ===============================================================================================*/

    /**
     * A scrolling text component for the Marquee.
     */
    public static class WebDataText
        extends PScrollingText {

        /** The separator between the displayed entries. */
        protected final static String PAD_STRING = " ";

        /**
         * Parsed web data; element 0 is read by paintText as the String[] of section codes that
         * chooses each section's color.
         */
        protected PVector m_dataVector;
        /**
         * Fetched text per section, or null when the fetch returned nothing, in which case
         * paintText uses the plain scrolling text.
         */
        protected String[] m_textDisplay;
        /**
         * Id of the web data refresh timer, INVALID_ID while no refresh is subscribed.
         */
        protected int m_updateQuoteIndex;
        /**
         * Refresh period in minutes, turned into milliseconds by minToMillisSec when the timer is
         * subscribed.
         */
        protected int m_updateTimeMin;
        private   boolean m_bPaintVis;
        /**
         * The owning screen, whose m_bpostpaintcomplete gates painting.
         */
        private final MakeACall m_makeACall;

        /**
         * Creates a new <code>WebDataText</code> instance.
         */
        public WebDataText(MakeACall makeacall) {
            super();
            m_makeACall = makeacall;
            m_dataVector = null;
            m_textDisplay = null;
            m_updateQuoteIndex = ThreadTimer.INVALID_ID;
            m_updateTimeMin = 5;
            m_bPaintVis = true;
        }

        public void paint(Graphics g) {

            // Draws nothing until the owner's post-paint delay has passed.
            if (m_makeACall.m_bpostpaintcomplete) {
                super.paint(g);
            }
        }

        /**
         * The text counts as web data only when parsing yields more than one element; otherwise
         * m_dataVector is reset to null.
         */
        public boolean isWebText() {
            boolean isWeb = false;
            String text = getText();

            // Parse the text once
            if (m_dataVector == null) {
                m_dataVector = WebPageData.parseWebData(text);
                if ((m_dataVector != null) && (m_dataVector.size() > 1)) {
                    isWeb = true;
                } else {
                    m_dataVector = null;
                }
            }

            // Refresh the web data periodically
            if ((isWeb) && (m_updateQuoteIndex == ThreadTimer.INVALID_ID)) {
                // Subscribes the refresh once, at m_updateTimeMin minutes (5 by default);
                // removeAll cancels it.
                m_updateQuoteIndex = ThreadTimer.getInstance().subscribe(this, rallavex.util.Math.minToMillisSec(m_updateTimeMin), true);
            }

            return isWeb;
        }

        /**
         * Cancels the refresh timer before removing the children, and resets the id so a later
         * isWebText can subscribe again.
         */
        public void removeAll() {
            if (m_updateQuoteIndex != ThreadTimer.INVALID_ID) {
                ThreadTimer.getInstance().unsubscribe(this, m_updateQuoteIndex);
            }
            m_updateQuoteIndex = ThreadTimer.INVALID_ID;
            super.removeAll();
        }

        /*===============================================================================================*
         * Update the display image and text                                                                                           *
         ===============================================================================================*/

        /**
         * Fetch the web data asynchronously and update the scrolling text.
         */
        public void updateTextArea() {
            // Does nothing without parsed data; otherwise fetches the sections on an AsyncEvent.
            if ((m_dataVector != null) && (m_dataVector.size() != 0)) {
                new AsyncEvent(this) {
                        public void processAsynchEvent() {
                            WebDataText ms = (WebDataText)getSource();
                            // update the text
                            String text = "";

                            // Sections are joined with PAD_STRING after each, so ["A","B"] becomes
                            // "A B "; an empty fetch leaves the text "" and m_textDisplay null.
                            m_textDisplay = WebPageData.fetchWebData(m_dataVector);
                            if ((m_textDisplay != null) && (m_textDisplay.length > 0)) {
                                for (int i = 0; i < m_textDisplay.length; i++) {
                                    text = text + m_textDisplay[i] + PAD_STRING;
                                }
                            } else  {
                                m_textDisplay = null;
                            }
                            ms.setText(text);
                            // Clearing the slide image makes setupScroll rebuild it from the new
                            // text before the repaint.
                            ms.m_imageSlide = null;  // force update
                            ms.setupScroll();
                            ms.repaint();
                        }
                    };
            }
        }

        /*===============================================================================================*
         * paint functions                                                                                                                                     *
         ===============================================================================================*/

        /**
         * Paint the current text including all customizations.
         *
         * @param g                 the graphics context to paint with
         * @param text              the text to paint, currently not used
         * @param x                 the x coordinate to begin at
         * @param y                 the y coordinate to begin at
         */
        protected void paintText(Graphics g, String text, int x, int y) {
            // paint text
            if (m_textDisplay != null) {
                // Each section is drawn separately in its own color, so ticker must have at least
                // as many codes as there are fetched sections.
                String[] ticker = (String[])m_dataVector.get(0);
                int length = m_textDisplay.length;
                Font font = getFont();
                int spaceLength = getTextWidth(font, PAD_STRING);
                Color color = g.getColor();

                // draw the text
                int textIndex = 0;
                for (int i = 0; i < length; i++) {

                    if (m_textDisplay[i] != null) {
                        // Pick the color of the next section
                        switch (ticker[i].charAt(0)) {
                            // Sections coded 'S' are colored by sign: no '-' in the text gives the
                            // plus color; other sections cycle the default colors, counting only
                            // non-stock sections.
                            case 'S' :  // Stock: color by the sign of the change
                                boolean tickerPlus = m_textDisplay[i].indexOf('-') == -1;
                                g.setColor(WebPageData.getStockColor(tickerPlus));
                                break;
                            default  :
                                g.setColor(WebPageData.getDefaultColor(textIndex++));
                                break;
                        }
                        g.drawString(m_textDisplay[i] + PAD_STRING, x, y);
                        // x advances by the section width plus one PAD_STRING width; null sections
                        // are skipped without moving x.
                        x += getTextWidth(font, m_textDisplay[i]) + spaceLength;
                    }
                }
                // Restores the caller's color after the colored sections.
                g.setColor(color);
            } else {
                super.paintText(g, text, x, y);
            }
        }

        /*===============================================================================================*
         * listener functions                                                                                                                             *
         ===============================================================================================*/

        /**
         * Refresh the web data when its timer fires.
         *
         * @param id  the unique id used to register a certain time function call
         * @return  true to keep the timer message alive
         */
        public boolean update(int id) {
            int status = 0;
            boolean keepingAlive = true;

            // Its own timer refreshes the web data and keeps the subscription; other ids go to
            // PScrollingText.
            if (id == m_updateQuoteIndex) {
                updateTextArea();
                keepingAlive = true;
            } else {
                keepingAlive = super.update(id);
            }

            return keepingAlive;
        }
    }
}
