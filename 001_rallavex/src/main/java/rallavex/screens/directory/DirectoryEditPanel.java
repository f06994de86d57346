/*
 * Drives the screen that creates or changes a directory entry: its name, IP, ISDN, phone, mobile,
 * e-mail, category and call type. The edited entry and the navigation flags sit in static fields,
 * so static setSelectedEntry and the constructor can prepare them before init runs. init wires
 * each control found by its widget variable name, copies the entry onto the screen, then posts
 * SETUP_DYNAMIC_CONTROLS, which comes back through update to lay out the ISDN controls. Button,
 * remote, focus and key handlers copy field values into the entry with updateEntryValues before
 * saving it to the local directory, dialing it or leaving.
 */
package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationChoice;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.ScreenUtility;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetEditBox;

/**
 * Base class for all edit panel classes.
 * Controls the information that goes in to creating a entry.
 */
public class DirectoryEditPanel extends ContentPanel
    implements KeyListener,
    FocusListener {

    /*----------------------------------------------------*/
    /*  Protected and Private Variables                   */
    /*----------------------------------------------------*/

    protected static final String BUTTON_BACK = "DirectoryServiceBack";
    /**
     * These strings, with BUTTON_BACK just before them, are widget variable names that
     * findWidgetVariable and getVariableValue resolve against the loaded screen layout. The null
     * tests after most lookups let a layout leave any of these controls out.
     */
    protected static final String BUTTON_NEXT = "DirectoryServiceNext";
    protected static final String BUTTON_PREV = "DirectoryServicePrev";
    protected static final String BUTTON_SAVE = "DirectoryServiceSave";
    /**
     * The name edit box: focusLost turns its text into ms_entryName, and keyReleased posts
     * UPDATE_NAME so the user name label follows the typing.
     */
    private static final String EDIT_NAME = "DirectoryServiceEditName";
    protected static final String SCREEN_TITLE = "DirectoryServiceTitle";
    protected static final String USERNAME_INFO = "DirectoryServiceUserName";
    protected static final String ISDN_CC_INFO = "DirectoryServiceISDNCCInfo";
    protected static final String ISDN_AC_INFO = "DirectoryServiceISDNACInfo";
    protected static final String ISDN_NUM_INFO = "DirectoryServiceISDNNUMInfo";
    protected static final String PHONE_CC_INFO = "DirectoryServicePhoneCCInfo";
    protected static final String PHONE_AC_INFO = "DirectoryServicePhoneACInfo";
    protected static final String PHONE_NUM_INFO = "DirectoryServicePhoneNUMInfo";
    protected static final String MOBILE_CC_INFO = "DirectoryServiceMobileCCInfo";
    protected static final String MOBILE_AC_INFO = "DirectoryServiceMobileACInfo";
    protected static final String MOBILE_NUM_INFO = "DirectoryServiceMobileNUMInfo";
    /**
     * Only this class looks up the IP and ISDN names. onButtonPressed compares the focused widget
     * against them to choose between the ISDN and IP dialing paths.
     */
    private static final String EDIT_IP_ADDRESS = "DirectoryServiceEditIPAddress";
    private static final String EDIT_EXTENSION = "DirectoryServiceEditIPExtension";
    private static final String COMBO_IP_SPEED = "DirectoryServiceComboIPSpeed";
    private static final String EDIT_ISDN_CC_A = "DirectoryServiceEditISDNCC_A";
    private static final String EDIT_ISDN_AC_A = "DirectoryServiceEditISDNAC_A";
    private static final String EDIT_ISDN_NUMBER_A = "DirectoryServiceEditISDNNumber_A";
    private static final String EDIT_ISDN_CC_B = "DirectoryServiceEditISDNCC_B";
    private static final String EDIT_ISDN_AC_B = "DirectoryServiceEditISDNAC_B";
    private static final String EDIT_ISDN_NUMBER_B = "DirectoryServiceEditISDNNumber_B";
    /**
     * The two minus labels sit between the ISDN number parts and are shown and hidden together
     * with the second (B) number fields.
     */
    private static final String EDIT_ISDN_MINUS_1 = "DirectoryServiceMinus1";
    private static final String EDIT_ISDN_MINUS_2 = "DirectoryServiceMinus2";
    private static final String COMBO_ISDN_SPEED = "DirectoryServiceComboISDNSpeed";
    /**
     * The phone, mobile and e-mail fields are never looked up as widgets in this class.
     * updateEntryValues reads them through getVariableValue, so a layout that has them still gets
     * their values stored in the entry.
     */
    protected static final String EDIT_PHONE_CC = "DirectoryServiceEditPhoneCC";
    protected static final String EDIT_PHONE_AC = "DirectoryServiceEditPhoneAC";
    protected static final String EDIT_PHONE_NUMBER = "DirectoryServiceEditPhoneNumber";
    protected static final String EDIT_MOBILE_CC = "DirectoryServiceEditMobileCC";
    protected static final String EDIT_MOBILE_AC = "DirectoryServiceEditMobileAC";
    protected static final String EDIT_MOBILE_NUMBER = "DirectoryServiceEditMobileNumber";
    protected static final String EDIT_EMAIL = "DirectoryServiceEditEMail";
    protected static final String LABEL_CATEGORY = "DirectoryServiceCategory";
    /**
     * The category combo is filled by setCategoryList and read back by updateEntryValues, which
     * maps translated category names back to their stored keys.
     */
    protected static final String COMBO_CATEGORY = "DirectoryServiceComboCategory";
    protected static final String LABEL_ISDN_CQ = "DirectoryServiceISDNCQLabel";

    /**
     * The call type combo lists interface types from ScreenUtility. A choice of the form name:slot
     * sets the entry's NIC slot through setSlotNumber.
     */
    protected static final String COMBO_CALLTYPE = "DirectoryServiceCallType";
    protected static final String LABEL_CALLTYPE = "DirectoryServiceCallTypeLabel";

    /**
     * Unlike the other names, this one is not final. updateControls finds the logo button by it
     * and disables it, and updateCompPostionSize moves it only in the NTSC format.
     */
    protected static String DIR_SERVICE_EDIT_SCRN_LOGO_BUTTON = "DirectoryServiceEditScrnLogoButton";

    /**
     * Recorded locations for the ISDN / call quality combo box
     */
    protected static PVector ms_pvSingleLocation = null;
    /**
     * Once setISDNLocation fills a vector, it holds four points in this order: call type label,
     * call type combo, call quality label, ISDN speed combo; displaySecondNumber reads indexes 2
     * and 3. A vector is filled only while it is null and is never cleared in this class, so the
     * first layout recorded serves every later panel.
     */
    protected static PVector ms_pvDoubleLocation = null;

    /**
     * Information about the current entry being edited.
     */
    protected static int ms_entryType = 2;
    /**
     * This is the single entry that every method reads and writes. getCurrentEntry creates a
     * LocalDirectoryEntry here when it is null, reset sets it back to null, and setSelectedEntry
     * or setCallerIdEntry point it at the entry passed in.
     */
    protected static DirectoryEntry ms_localEntry = null;
    /**
     * The name is held apart from the entry. getCurrentEntry names a newly created entry with it
     * and uses the default name when it is empty. focusLost on the name box refreshes it, and
     * reset empties it.
     */
    protected static String ms_entryName = null;

    /**
     * Holds the last text picked in the call type combo. It is kept across panels so that
     * updateISDNInfo can put the same choice back, and reset does not clear it.
     */
    protected static String ms_callType = null;

    /**
     * Holds the name of the entry that reset last dropped, recorded only while the local directory
     * is not full. onButtonPressed uses it once to reload that entry by name when a call button
     * arrives with no current entry, then empties it.
     */
    protected static String ms_backupEntryName = "";

    /**
     * Are we editing an entry or adding?
     */
    protected static boolean ms_bEditItem = false;

    /**
     * Does this entry already exist in a local or global directory?
     */
    private static boolean ms_bExist = false;

    /**
     * Navigation state between the first and the second edit screen
     */
    protected static boolean ms_bFromNextEditScreen = false;
    /**
     * ms_bFromNextEditScreen keeps init from resetting the state; setupDynamicControls and reset
     * clear it. allowScreenChange sets ms_bGotoNextEditScreen when the second edit screen is
     * requested, and while it is set updateControls skips the IP and ISDN wiring. Only reset
     * clears it.
     */
    protected static boolean ms_bGotoNextEditScreen = false;

    /**
     * Is this from a global or from a local directory
     */
    protected static boolean ms_bGlobal = false;

    /**
     * Show the title at the top of the screen or not
     */
    private static boolean ms_bTitleHidden = false;

    /**
     * If ISDN settings support two numbers
     */
    private static boolean ms_bSecondNumber = false;

    /**
     * Was this visited in this session
     */
    protected static boolean ms_bfirstTime = true;
    /**
     * These are two separate flags whose names differ only in case. The private one lets init
     * prefill the ISDN country code once per new entry. The protected one is only ever set to true
     * in this class.
     */
    private static boolean ms_bFirstTime = true;

    /**
     * Is this editing a history entry from a CallerID popup
     */
    private static boolean ms_bCallerID = false;

    /**
     * Set when save or call was pressed, so leaving the screen does not ask to save
     */
    private static boolean ms_bSavePressed = false;
    /**
     * save sets ms_bSavePressed, and the dialing paths set ms_bCallPressed. allowScreenChange
     * skips the save prompt when either is set and clears both on every call, so each flag covers
     * one screen change only.
     */
    protected static boolean ms_bCallPressed = false;


    /**
     * Is the key board expired with NO user input results
     */
    static boolean ms_bKeyBoardUpExpiredWithNoUserInput = false;

    /**
     * Set and cleared by displaySecondNumber; see there for how a speed starting with 2x flips it.
     */
    private static boolean ms_bIsTwoBy = false;

    /**
     * Timeout for the on-screen keyboard
     */
    private static final long ENTRY_SITE_NAME_TIMEOUT = 10000;

    /**
     * The name of the entry
     */
    protected PTextField m_tfEntryName = null;

    /**
     * The title of the screen
     */
    protected PLabel m_screenTitle = null;

    /**
     * The username information on the screen
     */
    protected PLabel m_userNameInfoLabel = null;

    /**
     * The ISDN number fields
     */
    protected PLabel m_isdnMinus1 = null;
    /**
     * Fields ending in _A hold the first ISDN number and fields ending in _B the second. The B
     * fields and the two minus labels are visible only while the second number is shown;
     * updateISDNInfo and displaySecondNumber toggle them.
     */
    protected PLabel m_isdnMinus2 = null;
    protected PTextField m_isdnCC_A = null;
    protected PTextField m_isdnAC_A = null;
    protected PTextField m_isdnCC_B = null;
    protected PTextField m_isdnAC_B = null;
    protected PTextField m_isdnNumber_A = null;
    protected PTextField m_isdnNumber_B = null;
    protected PComboListBox m_isdnSpeed = null;

    /**
     * The entry for the IP Information
     */
    protected PTextField m_ipAddress  = null;
    /**
     * The IP address and extension boxes are filled from the entry in setCurrentEntryOnScreen and
     * read back through getVariableValue, not through these fields.
     */
    protected PTextField m_ipExtension = null;

    /**
     * The entry for the Phone Information
     */
    protected PTextField m_phoneCC = null;
    protected PTextField m_phoneAC = null;
    protected PTextField m_phoneNumber = null;

    /**
     * The entry for the Mobile Information
     */
    protected PTextField m_mobileCC = null;
    protected PTextField m_mobileAC = null;
    protected PTextField m_mobileNumber = null;

    /**
     * The labels for entries which need a dialog prompt when in focus
     */
    private PLabel m_isdnCCLabel = null;
    /**
     * Each of these help labels shows a translated hint while its field has focus and is emptied
     * when focus leaves. The three ISDN labels serve both the A and the B fields, and they are the
     * only ones looked up in this class.
     */
    private PLabel m_isdnACLabel = null;
    private PLabel m_isdnNumLabel = null;
    protected PLabel m_phoneCCLabel = null;
    protected PLabel m_phoneACLabel = null;
    protected PLabel m_phoneNumLabel  = null;
    protected PLabel m_mobileCCLabel = null;
    protected PLabel m_mobileACLabel = null;
    protected PLabel m_mobileNumLabel  = null;

    /**
     * Information for ISDN call quality.
     */
    protected PLabel m_isdnCQ  = null;

    /**
     * The screen buttons
     */
    protected PButton m_nextButton = null;
    /**
     * Next, Back and Save get action listeners in updateControls. When a new entry is being added
     * and the local directory has reached its maximum, Save is hidden and gets no listener.
     */
    protected PButton m_backButton = null;
    protected PButton m_prevButton = null;
    protected PButton m_saveButton = null;
    protected PButton m_logoButton = null;

    /**
     * The combo box for interface types (calling on).
     */
    protected PComboListBox m_callTypeComboBox = null;

    /**
     * The label for interface types (calling on).
     */
    protected PLabel m_callTypeLabel = null;


    /**
     * Where this screen came from
     */
    private static String ms_strOriginationScreen = "home";

    private static final boolean DEBUG_OUTPUT = false;


    /**
     * Standard constructor
     */
    public DirectoryEditPanel() {
    }

    /**
     * Standard constructor with a DirectoryEntry already exists.
     *
     * @param screenData initialization data to be tunneled.
     */
    public DirectoryEditPanel(Object screenData) {
        this();

        // A LocalDirectoryEntry argument means the panel opens on a caller ID history entry, and
        // ms_bCallerID makes setSelected focus Save instead of the name box. A String argument
        // names the screen that goToOriginationScreen returns to. A null or any other type leaves
        // the static state as earlier calls left it.
        if (screenData != null) {
            if (screenData instanceof LocalDirectoryEntry) {
                ms_bCallerID = true;
                // setCallerIdEntry calls reset first, so an entry left over from an earlier edit
                // is dropped before this one is installed.
                setCallerIdEntry((LocalDirectoryEntry) screenData);
            } else if (screenData instanceof String) {
                //Received the origination screen string.
                ms_strOriginationScreen = (String) screenData;
            }
        }
    }

    /**
     * Called when the screen is initialized.
     * Overriden from the base class.
     *
     */
    public void init() {
        super.init();

        //A new entry is started: clear the previous state.
        if (!(ms_bEditItem)) {
            // Only a fresh add that is not coming back from the second edit screen wipes the
            // static state. An edit prepared by setSelectedEntry or by the caller ID constructor
            // has ms_bEditItem set and keeps its entry. Both first-time flags are raised again for
            // the new entry.
            if (!(ms_bFromNextEditScreen)) {
                reset();
                ms_bFirstTime = true;
                ms_bfirstTime = true;
            }

        }

        // The order matters. Subscribing first lets the SETUP_DYNAMIC_CONTROLS message posted at
        // the end of init reach update. updateControls assigns the m_ fields that
        // setCurrentEntryOnScreen and the prefill below write into.
        doSubscribe();
        updateControls();
        setUpHelpTags();
        setCurrentEntryOnScreen();

        // For a new entry the name box is blanked in both the widget value and the text field, so
        // the previous entry's name does not carry over.
        if (!(ms_bFromNextEditScreen)) {
            if (!(ms_bEditItem)) {
                //Setup all edit boxes.
                if (m_tfEntryName != null) {
                    Widget widget = getWidget(m_tfEntryName);
                    if (widget != null) {
                        ((WidgetEditBox) widget).setValue("");
                        m_tfEntryName.setText("");
                    }
                }
                if (m_isdnCC_A != null) {
                    // The country code is prefilled from the GlobalDirectory returned by
                    // getService(1), and with no such service the field is set to empty text.
                    // Clearing ms_bFirstTime afterwards means a later init without a reset keeps
                    // what the user typed. Because the code is then filled,
                    // setUpPreferredNavigation sends Down from the name straight to the area code.
                    if (ms_bFirstTime) {
                        String strCountryCode = "";
                        DirectoryService service = DirectoryServiceManager.getInstance().
                            getService(1);

                        if (service != null) {
                            strCountryCode = ((GlobalDirectory) service).
                                getCountryCode();
                        }
                        m_isdnCC_A.setText(strCountryCode);
                        m_isdnCC_A.repaint();

                        ms_bFirstTime = false;
                    }
                }
            }
        }

        //Get the screen ready after the configuration menu has been changed.
        Message msg = MessageFactory.getInstance().
            getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "SETUP_DYNAMIC_CONTROLS");
        // The dynamic layout is requested by message instead of by a direct call. update hands
        // SETUP_DYNAMIC_CONTROLS to setupDynamicControls, which needs the ISDN controls that init
        // has just wired and filled.
        MessageRegistrar.getInstance().post(msg);
    }

    /**
     * Set up the controls that change from screen to screen.
     */
    private void setupDynamicControls() {
        // The layout for the current speed is recorded first. A value starting with 2x goes
        // through setISDNLocation(1), and anything else records the single layout. setISDNLocation
        // fills a vector only while it is null, so each snapshot is taken once.
        if (m_isdnSpeed != null) {
            String isdnSpeed = null;
            isdnSpeed = m_isdnSpeed.getValue();

            if (!(isdnSpeed.startsWith("2x"))) {
                setISDNLocation(0);
            } else {
                setISDNLocation(1);
            }
        }
        // Passing false means the call quality controls move only when a second number is to be
        // shown. Navigation is then set from the visibility this call decided.
        displaySecondNumber(false);
        setUpPreferredNavigation();
        // This flag is cleared last because displaySecondNumber reads it to decide whether a 2x
        // speed keeps ms_bIsTwoBy set.
        ms_bFromNextEditScreen = false;
    }

    /**
     * These are the two locations (1x and 2x) needed to place the combo
     * box correctly.
     */
    private void setISDNLocation(int iPlace) {
        // Both branches read the positions of the call type label, call type combo, call quality
        // label and ISDN speed combo, so all four must already be assigned. iPlace 0 fills the
        // single vector, and any value other than 0 or 1 does nothing.
        Point temp = null;
        switch (iPlace) {
           case 0:
               //Single
               if (ms_pvSingleLocation == null) {
                   // Each point is copied with new Point, so the record keeps the position as it
                   // is now even after displaySecondNumber moves the component.
                   ms_pvSingleLocation = new PVector(4);
                   temp = new Point(m_callTypeLabel.getLocation());
                   ms_pvSingleLocation.add(temp);

                   temp = new Point(m_callTypeComboBox.getLocation());
                   ms_pvSingleLocation.add(temp);

                   temp = new Point(m_isdnCQ.getLocation());
                   ms_pvSingleLocation.add(temp);

                   temp = new Point(m_isdnSpeed.getLocation());
                   ms_pvSingleLocation.add(temp);
               }
               break;
           case 1:
               //Double; while editing an entry the single layout is recorded instead
               if (ms_bEditItem) {
                   if (ms_pvSingleLocation == null) {
                       ms_pvSingleLocation = new PVector(4);
                       temp = new Point(m_callTypeLabel.getLocation());
                       ms_pvSingleLocation.add(temp);

                       temp = new Point(m_callTypeComboBox.getLocation());
                       ms_pvSingleLocation.add(temp);

                       temp = new Point(m_isdnCQ.getLocation());
                       ms_pvSingleLocation.add(temp);

                       temp = new Point(m_isdnSpeed.getLocation());
                       ms_pvSingleLocation.add(temp);
                   }

               } else {
                   if (ms_pvDoubleLocation == null) {
                       ms_pvDoubleLocation = new PVector(4);
                       temp = new Point(m_callTypeLabel.getLocation());
                       ms_pvDoubleLocation.add(temp);

                       temp = new Point(m_callTypeComboBox.getLocation());
                       ms_pvDoubleLocation.add(temp);

                       temp = new Point(m_isdnCQ.getLocation());
                       ms_pvDoubleLocation.add(temp);

                       temp = new Point(m_isdnSpeed.getLocation());
                       ms_pvDoubleLocation.add(temp);
                   }
               }
               break;
        }        
    }

    /**
     * Tell each control to update any associated components.
     */
    protected void updateControls() {
        // Each block below follows the same pattern. It finds the widget by variable name, checks
        // its type before casting its component, stores the component in an m_ field and attaches
        // listeners. A missing or differently typed widget leaves the field as it was.
        Widget widget = null;

        //Entry name container.
        widget = findWidgetVariable(EDIT_NAME);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                // This panel listens for focus and key events on the name box: focusLost stores
                // the name in the entry, and keyReleased posts UPDATE_NAME.
                m_tfEntryName = (PTextField) widget.getComponent();
                m_tfEntryName.addFocusListener(this);
                m_tfEntryName.addKeyListener(this);

                ((WidgetEditBox) widget).setKeyboardLanguageTag(
                    "ENTRY_NAME_HELP");
            }
        }

        //User name label
        widget = findWidgetVariable(USERNAME_INFO);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                // The user name label takes the title's color and font. updateCompPostionSize
                // places it at or near the title's point in three formats, and the title is hidden
                // once a name is shown.
                m_userNameInfoLabel = (PLabel) widget.getComponent();
                m_userNameInfoLabel.setForeground(GUIColor.asConstant("TitleText"));
                m_userNameInfoLabel.setFont(GUIFont.getFontTitle());
            }
        }

        //Screen title
        widget = findWidgetVariable(SCREEN_TITLE);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_screenTitle = (PLabel) widget.getComponent();
                // The title is hidden when an existing entry is being edited, or when
                // ms_bTitleHidden was set by a typed or keyboard-entered name. Nothing in this
                // class makes it visible again.
                if ((ms_bTitleHidden) || (ms_bEditItem)) {
                    m_screenTitle.setVisible(false);
                }
            }
        }

        // While the screen is heading to the second edit screen, the IP and ISDN controls are not
        // rewired. ms_bGotoNextEditScreen stays set until reset clears it.
        if (!ms_bGotoNextEditScreen) {
            updateIPInfo();
            updateISDNInfo();
        }

        //Back controls
        widget = findWidgetVariable(BUTTON_BACK);
        if (widget != null) {
            if (widget.getType() == WidgetType.ACTIONBTN) {
                m_backButton = (PButton) widget.getComponent();
                // The Back listener only copies field values into the entry through onBackButton.
                m_backButton.setFocusTraversabled(true);
                m_backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        onBackButton(e);
                    }
                });
            }
        }

        //Next controls
        widget = findWidgetVariable(BUTTON_NEXT);
        if (widget != null) {
            if (widget.getType() == WidgetType.ACTIONBTN) {
                m_nextButton = (PButton) widget.getComponent();
                m_nextButton.setFocusTraversabled(true);
                m_nextButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        onNextButton(e);
                    }
                });
            }
        }

        //Save controls
        widget = findWidgetVariable(BUTTON_SAVE);
        if (widget != null) {
            if (widget.getType() == WidgetType.ACTIONBTN) {
                m_saveButton = (PButton) widget.getComponent();

                // reachedMaxLocalEntries(false) is asked once here. When a new entry is being
                // added to a full local directory, Save is hidden and taken out of focus
                // traversal; an edit keeps Save visible.
                if ((DirectoryServiceManager.getInstance().
                    reachedMaxLocalEntries(false)) && (!ms_bEditItem)) {
                    m_saveButton.setFocusTraversabled(false);
                    m_saveButton.setVisible(false);
                } else {
                    m_saveButton.setFocusTraversabled(true);
                    m_saveButton.setVisible(true);
                    m_saveButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            onSaveButton(e);
                        }
                    });
                }
            }
        }
        //Logo controls
        widget = findWidgetVariable(DIR_SERVICE_EDIT_SCRN_LOGO_BUTTON);
        if (widget != null) {
            if (widget.getType() == WidgetType.ACTIONBTN) {
                // The logo button is looked up so updateCompPostionSize can move it. It is
                // disabled and given no listener.
                m_logoButton = (PButton) widget.getComponent();
                widget.getComponent().setEnabled(false);
            }
        }
    }

    /**
     * Set the set of controls to the given position and size. We override this method to
     * update positions of items at the time of display.
     *
     * @param c
     * @param pt
     * @param size
     */
    protected void updateCompPostionSize(Component c, Point pt, Dimension size) {
        // Fixed points for the title, user name, Save and logo are chosen per screen format.
        // Formats not listed, and the parts a format leaves null (PAL sets only Save and the
        // title, VGA and HDTV set no logo), keep the place the layout gave them. These moves
        // happen before the call is passed on to the base class.
        Point titleLocation = null;
        Point userNameLocation = null;
        Point p = null;
        Point logoLocation = null;

        switch (ScreenSetting.getCurrentScreenFormat()) {
            case ScreenSetting.SCREEN_NTSC:
                // In NTSC, for example, Save goes to (100, 420), the logo to (50, 10), and the
                // title and user name labels share (110, 15).
                p = new Point(100, 420);
                titleLocation = new Point(110, 15);
                logoLocation = new Point(50, 10);
                userNameLocation = new Point(110, 15);
                break;
            case ScreenSetting.SCREEN_PAL:
            	p = new Point(80, 500);
            	titleLocation = new Point(103, 12);
            	break;
            case ScreenSetting.SCREEN_VGA1024X768:
                titleLocation = new Point(190, 35);
                p = new Point(120, 670);
                userNameLocation = new Point(190, 35);
                break;
           case ScreenSetting.SCREEN_HDTV_720P:
                titleLocation = new Point(210, 28);
                p = new Point(160, 622);
                userNameLocation = new Point(210, 32);
                break;
            default:
                break;
        }

        if ( (m_screenTitle != null) && (titleLocation !=  null)) {
            m_screenTitle.setLocation(titleLocation);
        }

        if ( (m_userNameInfoLabel != null) && (userNameLocation !=  null)) {
            m_userNameInfoLabel.setLocation(userNameLocation);
        }

        if ( (m_saveButton != null) && (p !=  null)) {
            m_saveButton.setLocation(p);
        }

        if ( (m_logoButton != null) && (logoLocation !=  null)) {
            m_logoButton.setLocation(logoLocation);
        }

        super.updateCompPostionSize(c, pt, size);
    }

    /**
     * Update the IP Info related portions of the screen only.
     */
    private void updateIPInfo() {

        // The speed choices come from the speeds configuration, read with getFirst and getNext
        // until null. The Auto key is stored with its SPEEDS_AUTO translation as display text, and
        // other speeds are shown as stored. writeBegin and writeFinish bracket the additions.
        Widget widget = null;
        int iJ = 0;
        boolean bFlag = true;

        widget = findWidgetVariable(EDIT_IP_ADDRESS);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_ipAddress = (PTextField) widget.getComponent();
                ((WidgetEditBox) widget).setKeyboardLanguageTag(
                    "ENTRY_IP_HELP");
            }
        }

        widget = findWidgetVariable(EDIT_EXTENSION);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_ipExtension = (PTextField) widget.getComponent();
            }
        }

        //Setup IP speed options.
        widget = findWidgetVariable(COMBO_IP_SPEED);
        if (widget != null) {
            int widgetType = widget.getType();
            if (widgetType == WidgetType.CHOICEBOX) {
                WidgetChoiceBox choiceWidget = (WidgetChoiceBox) widget;

                PComboListBox combo = (PComboListBox) widget.getComponent();

                //Setup the speed options for the combo box.
                ListSource speeds = new ListSource();
                ConfigurationChoice configChoice = new ConfigurationChoice("speeds");
                String speed = null;
                String translatedText = null;
                speeds.translatedText(true);
                speeds.writeBegin();
                for (speed = configChoice.getFirst(); speed != null;
                    speed = configChoice.getNext()) {
                    if (speed.equals("Auto")) {
                        translatedText = LanguageBuilder.translateTag("SPEEDS_AUTO");
                        speeds.addData(speed, translatedText);
                    } else {
                        speeds.addData(speed);
                    }
                }
                speeds.writeFinish();

                if (ms_bEditItem) {
                    // getCurrentEntry creates ms_localEntry when it is missing, so the stored
                    // speed can be read from it below.
                    if (getCurrentEntry() != null) {
                        for (iJ = 0; iJ < speeds.getDataCount(); iJ++) {
                            if (!(ms_localEntry.getIPSpeed().equals(speeds.getData(iJ)))) {
                                bFlag = false;
                            }
                        }

                        if (!(bFlag)) {
                            // An empty or Auto stored speed is added under the Auto key with its
                            // translated text; any other stored speed is added as it is.
                            if (ms_localEntry.getIPSpeed().equals("Auto") ||
                                (ms_localEntry.getIPSpeed().length() == 0)) {
                                speeds.addData(
                                    "Auto", LanguageBuilder.translateTag("SPEEDS_AUTO"));
                            } else {
                                speeds.addData(ms_localEntry.getIPSpeed());
                            }
                        }
                    }

                }
                combo.setListDataSource(speeds);

                // The combo first shows the configured speeds value. setCurrentEntryOnScreen,
                // which init calls afterwards, replaces it with the entry's IP speed.
                combo.setText(getConfigValue("speeds"));
                combo.setListForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
                combo.setListBackground(GUIColor.asConstant("InputTextBk"));
            }
        }
    }

    /**
     * Update the ISDN portions of the screen only.
     *
     */
    private void updateISDNInfo() {

        Widget widget = null;
        // The three ISDN help labels get the label color and are removed from focus traversal, so
        // moving through the screen passes over them.
        Color labelColor = GUIColor.asConstant("LabelText");
        int iJ = 0;
        boolean bFlag = true;

        widget = findWidgetVariable(ISDN_CC_INFO);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_isdnCCLabel = (PLabel) widget.getComponent();
                m_isdnCCLabel.setForeground(labelColor);
                m_isdnCCLabel.setFocusTraversabled(false);
            }
        }

        widget = findWidgetVariable(ISDN_AC_INFO);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_isdnACLabel = (PLabel) widget.getComponent();
                m_isdnACLabel.setForeground(labelColor);
                m_isdnACLabel.setFocusTraversabled(false);
            }
        }

        widget = findWidgetVariable(ISDN_NUM_INFO);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_isdnNumLabel = (PLabel) widget.getComponent();
                m_isdnNumLabel.setForeground(labelColor);
                m_isdnNumLabel.setFocusTraversabled(false);
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_CC_A);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_isdnCC_A = (PTextField) widget.getComponent();
                // The country and area code boxes of both numbers get this panel as key listener,
                // so keyReleased can mirror them between A and B. The number boxes get no key
                // listener, and number A and number B stay independent.
                m_isdnCC_A.addKeyListener(this);

                m_isdnCC_A.autoAddPeriod(false);
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_AC_A);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_isdnAC_A = (PTextField) widget.getComponent();
                m_isdnAC_A.addKeyListener(this);

                m_isdnAC_A.autoAddPeriod(false);
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_NUMBER_A);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_isdnNumber_A = (PTextField) widget.getComponent();

                m_isdnNumber_A.autoAddPeriod(false);
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_CC_B);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_isdnCC_B = (PTextField) widget.getComponent();
                m_isdnCC_B.addKeyListener(this);

                m_isdnCC_B.autoAddPeriod(false);
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_AC_B);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_isdnAC_B = (PTextField) widget.getComponent();
                m_isdnAC_B.addKeyListener(this);

                m_isdnAC_B.autoAddPeriod(false);
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_NUMBER_B);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                m_isdnNumber_B = (PTextField) widget.getComponent();

                m_isdnNumber_B.autoAddPeriod(false);
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_MINUS_1);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_isdnMinus1 = (PLabel) widget.getComponent();
            }
        }

        widget = findWidgetVariable(EDIT_ISDN_MINUS_2);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_isdnMinus2 = (PLabel) widget.getComponent();
            }
        }

        widget = findWidgetVariable(LABEL_CALLTYPE);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_callTypeLabel = (PLabel) widget.getComponent();
            }
        }

        widget = findWidgetVariable(COMBO_CALLTYPE);
        if (widget != null) {
            int widgetType = widget.getType();
            if (widgetType == WidgetType.CHOICEBOX) {
                m_callTypeComboBox = (PComboListBox) widget.getComponent();
                if (m_callTypeComboBox != null) {
                    // The call type list comes from ScreenUtility.getDisplayInterfaceType. The
                    // choice kept in ms_callType from an earlier panel is restored, and each new
                    // selection goes through setSlotNumber into the entry's NIC slot.
                    m_callTypeComboBox.setListDataSource(
                        ScreenUtility.getDisplayInterfaceType());
                    if (ms_callType != null) {
                        m_callTypeComboBox.setText(ms_callType);
                    }

                    m_callTypeComboBox.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            setSlotNumber();
                        }
                    });
                    m_callTypeComboBox.setFocusTraversabled(true);
                }
            }
        }


        widget = findWidgetVariable(LABEL_ISDN_CQ);
        if (widget != null) {
            if (widget.getType() == WidgetType.LABEL) {
                m_isdnCQ = (PLabel) widget.getComponent();
            }
        }

        widget = findWidgetVariable(COMBO_ISDN_SPEED);
        if (widget != null) {
            int widgetType = widget.getType();
            if (widgetType == WidgetType.CHOICEBOX) {
                PComboListBox combo = (PComboListBox) widget.getComponent();
                // The ISDN speed list is built the same way as the IP one. Unlike the IP combo, no
                // initial text is set here; setCurrentEntryOnScreen shows the entry's ISDN speed.
                // Each selection calls displaySecondNumber(true), which may show or hide the
                // second number and move the call quality controls.
                m_isdnSpeed = combo;
                //Setup the speed options for the combo box.
                ListSource speeds = new ListSource();
                ConfigurationChoice configChoice = new ConfigurationChoice("speeds");
                String speed = null;
                String translatedText = null;
                speeds.translatedText(true);

                speeds.writeBegin();
                for (speed = configChoice.getFirst(); speed != null;
                    speed = configChoice.getNext()) {
                    if (speed.equals("Auto")) {
                        translatedText = LanguageBuilder.translateTag("SPEEDS_AUTO");
                        speeds.addData(speed, translatedText);
                    } else {
                        speeds.addData(speed);
                    }
                }
                speeds.writeFinish();

                if (ms_bEditItem) {
                    if (getCurrentEntry() != null) {
                        for (iJ = 0; iJ < speeds.getDataCount(); iJ++) {
                            if (!(ms_localEntry.getISDNSpeed().equals(speeds.getData(iJ)))) {
                                bFlag = false;
                            }
                        }

                        if (!(bFlag)) {
                            if (ms_localEntry.getISDNSpeed().equals("Auto") ||
                                (ms_localEntry.getISDNSpeed().length() == 0)) {
                                speeds.addData(
                                    "Auto", LanguageBuilder.translateTag("SPEEDS_AUTO"));
                            } else {
                                speeds.addData(ms_localEntry.getISDNSpeed());
                            }
                        }
                    }

                }

                m_isdnSpeed.setListDataSource(speeds);

                // The list colors match the IP speed combo, so both speed lists look alike when
                // opened.
                m_isdnSpeed.setListForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
                m_isdnSpeed.setListBackground(GUIColor.asConstant("InputTextBk"));



                m_isdnSpeed.addActionListener(new ActionListener() {
                    public void actionPerformed(final ActionEvent e) {
                        displaySecondNumber(true);
                    }
                });
            }

        }

        // The first visibility comes from the entry's stored ISDN speed. A stored 2x speed shows
        // the B fields and minus labels and hides the call type and call quality controls until
        // displaySecondNumber places them. Any other stored speed, or no entry at all, hides the B
        // fields and minus labels.
        if ((ms_localEntry != null) &&
           (ms_localEntry.getISDNSpeed() != null)) {
            if (ms_localEntry.getISDNSpeed().startsWith("2x")) {
                   if (m_isdnCC_B != null) {
                      m_isdnCC_B.setVisible(true);
                }
                if (m_isdnAC_B != null) {
                    m_isdnAC_B.setVisible(true);
                }
                if (m_isdnNumber_B != null) {
                    m_isdnNumber_B.setVisible(true);
                }
                if (m_isdnMinus1 != null) {
                    m_isdnMinus1.setVisible(true);
                }
                if (m_isdnMinus2 != null) {
                    m_isdnMinus2.setVisible(true);
                }

                 if (m_callTypeComboBox != null) {
                      m_callTypeComboBox.setVisible(false);
                  }
                  if (m_callTypeLabel != null) {
                      m_callTypeLabel.setVisible(false);
                  }
                  if (m_isdnCQ != null) {
                      m_isdnCQ.setVisible(false);
                  }
                  if (m_isdnSpeed != null) {
                      m_isdnSpeed.setVisible(false);
                  }
            } else {
                if (m_isdnCC_B != null) {
                    m_isdnCC_B.setVisible(false);
                }
                if (m_isdnAC_B != null) {
                    m_isdnAC_B.setVisible(false);
                }
                if (m_isdnNumber_B != null) {
                    m_isdnNumber_B.setVisible(false);
                }
                if (m_isdnMinus1 != null) {
                    m_isdnMinus1.setVisible(false);
                }
                if (m_isdnMinus2 != null) {
                    m_isdnMinus2.setVisible(false);
                }
            }
        } else {
            if (m_isdnCC_B != null) {
                m_isdnCC_B.setVisible(false);
            }
            if (m_isdnAC_B != null) {
                m_isdnAC_B.setVisible(false);
            }
            if (m_isdnNumber_B != null) {
                m_isdnNumber_B.setVisible(false);
            }
            if (m_isdnMinus1 != null) {
                m_isdnMinus1.setVisible(false);
            }
            if (m_isdnMinus2 != null) {
                m_isdnMinus2.setVisible(false);
            }
        }
    }

    /**
     * Reset all variables.
     *
     */
    public static void reset() {

        // Before the entry is dropped, its name is kept in ms_backupEntryName and handed to
        // setCurrentEntryName, unless the local directory is full. Among the fields reset leaves
        // untouched are ms_callType, ms_bSecondNumber, ms_bCallerID, the save and call flags, the
        // origination screen, the recorded layouts and both first-time flags.
        if ((ms_localEntry != null) &&
            !(DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false))) {
            ms_backupEntryName = ms_localEntry.getName();
            DirectoryServiceManager.getInstance().setCurrentEntryName(ms_localEntry.
                getName());
        }

        ms_bIsTwoBy = false;
        ms_localEntry = null;
        ms_bTitleHidden = false;
        ms_bExist = false;
        ms_bGlobal = false;
        ms_bEditItem = false;
        ms_bFromNextEditScreen = false;
        ms_bGotoNextEditScreen = false;
        // An empty name makes getCurrentEntry give the next entry the same default name that
        // createName returns.
        ms_entryName = "";
        ms_entryType = 2;
    }

    /**
     * Unsubscribes from the messages before the components are removed.
     */
    public void removeAll() {
        // Unsubscribing before the components are removed stops message callbacks from reaching a
        // panel whose controls are gone. doSubscribe in init is the matching call.
        doUnsubscribe();
        super.removeAll();
    }

    /**
     * Set up the help tags for each control that has help entries.
     */
    private void setUpHelpTags() {
        Widget widget = null;

        // Both speed combos share MAC_HELP_CALL_QUAL, and showHelp displays that tag in a larger
        // font than other help.
        widget = findWidgetVariable(BUTTON_SAVE);
        if (widget != null) {
            widget.setHelpLanguageTag("DIR_HELP_SAVE");
        }

		widget = findWidgetVariable(COMBO_IP_SPEED);
		if (widget != null) {
		    widget.setHelpLanguageTag("MAC_HELP_CALL_QUAL");
		}

		widget = findWidgetVariable(COMBO_ISDN_SPEED);
        if (widget != null) {
            widget.setHelpLanguageTag("MAC_HELP_CALL_QUAL");
        }
    }

    /**
     * Set up the preferred navigation for the controls.
     */
    private void setUpPreferredNavigation() {
        Widget widget = null;

        // Down from the name goes to the ISDN country code only while that code is empty. After
        // init has prefilled it, Down skips straight to the area code.
        if (m_tfEntryName != null) {
            if ((m_isdnCC_A != null) && (m_isdnCC_A.getText().equals(""))) {
                m_tfEntryName.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnCC_A);
            } else {
                m_tfEntryName.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnAC_A);
            }
        }

		widget = findWidgetVariable(COMBO_ISDN_SPEED);
        if (widget != null) {
            int widgetType = widget.getType();
            if (widgetType == WidgetType.CHOICEBOX) {
                WidgetChoiceBox choiceWidget = (WidgetChoiceBox) widget;

                PComboListBox combo = (PComboListBox) widget.getComponent();

				// Down from each part of the first number goes to its B counterpart when that is
				// visible, and to the ISDN speed combo otherwise. displaySecondNumber, which runs
				// just before this in setupDynamicControls, sets the same targets.
				if (m_isdnCC_A != null) {
                    if ((m_isdnCC_B != null) && m_isdnCC_B.isVisible()) {
                        m_isdnCC_A.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnCC_B);
                    } else {
                        m_isdnCC_A.setPreferredNavigation(KeyEvent.VK_DOWN, combo);
                    }
                }
                if (m_isdnAC_A != null) {
                    if ((m_isdnAC_B != null) && m_isdnAC_B.isVisible()) {
                        m_isdnAC_A.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnAC_B);
                    } else {
                        m_isdnAC_A.setPreferredNavigation(KeyEvent.VK_DOWN, combo);
                    }
                }
                if (m_isdnNumber_A != null) {
                    if ((m_isdnNumber_B != null) && m_isdnNumber_B.isVisible()) {
                        m_isdnNumber_A.setPreferredNavigation(KeyEvent.VK_DOWN,
                            m_isdnNumber_B);
                    } else {
                        m_isdnNumber_A.setPreferredNavigation(KeyEvent.VK_DOWN, combo);
                    }
                }
                // The call type combo and the ISDN speed combo are left and right neighbours on
                // one row, and Down from the call type combo leads to the IP address.
                if (m_callTypeComboBox != null) {
                    combo.setPreferredNavigation(KeyEvent.VK_LEFT, m_callTypeComboBox);
                    m_callTypeComboBox.setPreferredNavigation(KeyEvent.VK_RIGHT, combo);

                    if (m_ipAddress != null) {
                        m_callTypeComboBox.setPreferredNavigation(KeyEvent.VK_DOWN,
                            m_ipAddress);
                        m_ipAddress.setPreferredNavigation(KeyEvent.VK_UP,
                            m_callTypeComboBox);
                    }

                }
                if (m_ipAddress != null) {
                    m_ipAddress.setPreferredNavigation(KeyEvent.VK_UP, combo);
                }
            }
        }

        widget = findWidgetVariable(COMBO_IP_SPEED);
        if (widget != null) {
            int widgetType = widget.getType();
            if (widgetType == WidgetType.CHOICEBOX) {
                WidgetChoiceBox choiceWidget = (WidgetChoiceBox) widget;

                PComboListBox combo = (PComboListBox) widget.getComponent();
                // Down from the IP speed combo goes to Next, and Left goes to Save. Next and Back
                // both lead back Up to it.
                combo.setPreferredNavigation(KeyEvent.VK_DOWN, m_nextButton);

                if (m_saveButton != null) {
                    combo.setPreferredNavigation(KeyEvent.VK_LEFT, m_saveButton);
                }
                if (m_nextButton != null) {
                    m_nextButton.setPreferredNavigation(KeyEvent.VK_UP, combo);
                }
                if (m_backButton != null) {
                    m_backButton.setPreferredNavigation(KeyEvent.VK_UP, combo);
                }
            }
        }

        if (m_ipAddress != null) {
            if (m_saveButton != null) {
                m_ipAddress.setPreferredNavigation(KeyEvent.VK_LEFT, m_saveButton);
            }
        }
        if (m_ipExtension != null) {
            if (m_saveButton != null) {
                m_ipExtension.setPreferredNavigation(KeyEvent.VK_LEFT, m_saveButton);
            }
        }

        // The bottom row links Save, Back and Next from left to right: Left from Back is Save,
        // Left from Next is Back, and Right from Back is Next.
        if (m_backButton != null) {
            if (m_saveButton != null) {
                m_backButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_saveButton);
            }
        }
        if (m_nextButton != null) {
            m_nextButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_backButton);
        }
        if (m_backButton != null) {
            m_backButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_nextButton);
        }

    }

    /**
     * Subscribe to the messages handled by this screen.
     */
    public void doSubscribe() {

        //Listens for button presses.
        MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);

        //Set up the dynamic controls after setup menu has changed.
        MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);

        // These two numbers are the same button function codes that onButtonPressed handles, so
        // those remote buttons reach this panel.
        MessageRegistrar.getInstance().subscribeRemote(7, this);
        MessageRegistrar.getInstance().subscribeRemote(30, this);
    }

    /**
     * Unsubscribe from the messages handled by this screen.
     */
    public void doUnsubscribe() {

        //Stop listening to button presses.
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);

        //Set up the dynamic controls after setup menu has changed.
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);

        //Remote button pressed.
        MessageRegistrar.getInstance().unsubscribeRemote(7, this);
        // Matches the two remote subscriptions made in doSubscribe, so none is left behind after
        // removeAll.
        MessageRegistrar.getInstance().unsubscribeRemote(30, this);
    }

    /**
     * Set the focus for the selected screen
     *
     * @param iTabNumber - selected screen number
     */
    public boolean setSelected(int iTabNumber) {

        // A caller ID entry opens with focus on Save, and the flag is then cleared so later
        // selections focus the name box. The tab number is not used, and true is always returned.
        if (ms_bCallerID) {

            // Set focus to widget.
            Widget widget = findWidgetVariable(BUTTON_SAVE);
            if (widget != null) {
                widget.getComponent().requestFocus();
            }
            ms_bCallerID = false;
        } else {
            // Set focus to widget.
            Widget widget = findWidgetVariable(EDIT_NAME);
            if (widget != null) {
                widget.getComponent().requestFocus();
            }
        }
        repaint();
        return true;
    }

    /**
     * This sets up the edit screen information from a current entry.
     *
     * @param localEntry The entry which this will eventually edit.
     */
    public static void setSelectedEntry(DirectoryEntry localEntry) {

        // A null entry is ignored and the current state is kept. Any other entry first resets
        // everything, including ms_bExist.
        if (localEntry != null) {
            reset();
        } else {
            return;
        }

        //Put the values into this entry.
        ms_bEditItem = true;
        ms_entryType = localEntry.getEntryType();

        if (localEntry.isLocal()) {
            //This is not a global entry!
            ms_bGlobal = false;
            // A local entry is edited in place. ms_localEntry refers to the object passed in, and
            // ms_bExist makes save update it instead of adding a new one.
            ms_localEntry = localEntry;
            ms_localEntry.setName(localEntry.getName());
            ms_bExist = true;
        } else {

            //This is a local / global hybrid entry!
            ms_bGlobal = true;
            // A non-local entry is copied into a new local entry. reset has cleared ms_localEntry
            // and ms_entryName is set here, so getCurrentEntry creates a LocalDirectoryEntry with
            // the same name. ms_bExist stays false, so saving adds it to the local directory. The
            // ISDN country code is stored without its international prefix, and the category
            // becomes LOCAL.
            ms_entryName = localEntry.getName();

            ms_localEntry = getCurrentEntry();
            ms_localEntry.setName(localEntry.getName());
            ms_localEntry.setIPAddress(localEntry.getIPAddress());
            ms_localEntry.setIPExtension(localEntry.getIPExtension());
            ms_localEntry.setIPSpeed(localEntry.getIPSpeed());
            ms_localEntry.setNetworkPrefix(localEntry.getNetworkPrefix());
            ms_localEntry.setISDNCountryCode(DirectoryDialing.getInstance().
                removeIntlPrefix(localEntry.getISDNCountryCode()));
            ms_localEntry.setISDNAreaCode(localEntry.getISDNAreaCode());
            ms_localEntry.setISDNNumberA(localEntry.getISDNNumberA());
            ms_localEntry.setISDNNumberB(localEntry.getISDNNumberB());
            ms_localEntry.setISDNExtension(localEntry.getISDNExtension());
            ms_localEntry.setISDNSpeed(localEntry.getISDNSpeed());

            ms_localEntry.setPhoneCountryCode(localEntry.getPhoneCountryCode());
            ms_localEntry.setPhoneAreaCode(localEntry.getPhoneAreaCode());
            ms_localEntry.setPhoneNumber(localEntry.getPhoneNumber());

            ms_localEntry.setMobileCountryCode(localEntry.getMobileCountryCode());
            ms_localEntry.setMobileAreaCode(localEntry.getMobileAreaCode());
            ms_localEntry.setMobileNumber(localEntry.getMobileNumber());

            ms_localEntry.setEmail(localEntry.getEmail());

            ms_localEntry.setCategory("LOCAL");
        }

    }


    /**
     * Puts an entry into this edit screen based on the call history entry.
     * All directory services may not be supported in this VERY SIMPLE screen.
     *
     * @param localEntry
     */
    private void setCallerIdEntry(LocalDirectoryEntry localEntry) {
        // A call history entry is treated as an existing local entry under edit, so saving it
        // updates it through updateLocalABKFile instead of adding a new one.
        reset();
        ms_bExist = true;
        ms_bGlobal = false;
        ms_bEditItem = true;
        ms_entryType = 2;
        ms_localEntry = localEntry;
    }

    /**
     * Returns true if the screen may change; asks whether to save unsaved changes first.
     *
     * @param strScreen
     * @return true if the screen may change
     */
    public boolean allowScreenChange(String strScreen) {
        // A move to the second edit screen is always allowed and marks ms_bGotoNextEditScreen. Any
        // other allowed change asks promptToSave unless Save or a call was pressed since the last
        // change, and the answer becomes the result. Both press flags are cleared every time, so
        // the next change prompts again. For example, save sets ms_bSavePressed, so the screen
        // change that follows a save skips the question.
        boolean bValue = super.allowScreenChange(strScreen);

        if (strScreen != null) {
            if (strScreen.equals("directoryserviceeditscrn2")) {
                ms_bGotoNextEditScreen = true;
                bValue = true;

            }
        }

        if (bValue) {
            if (!(ms_bSavePressed) && !(ms_bCallPressed)) {
                if (!(strScreen.equals("directoryserviceeditscrn2"))) {
                    bValue = promptToSave();
                }
            }
        }
        ms_bSavePressed = false;
        ms_bCallPressed = false;

        return bValue;
    }


    /**
     * Put the item into the call queue on the main directory screen.
     *
     * @param e Action Event.

     */
    public void onCallButton(ActionEvent e) {
        // The entry's fields are refreshed before dialing, and ms_bCallPressed stops the next
        // screen change from asking to save.
        if (getCurrentEntry() != null) {
            //update entry before dialItem.
            updateEntryValues();
            ms_bCallPressed = true;
            updateEntryValues();
            dialItem();
        }
    }

    /**
     * User wants to save with no name given, show the keyboard.
     */
     final void onShowKeyboard() {
        // The keyboard edits a temporary text field limited to 36 characters, and the popup times
        // out after ENTRY_SITE_NAME_TIMEOUT. The flag starts true and is cleared only when a valid
        // name comes back, so callers read it to learn whether a name was obtained. The text is
        // read as soon as showPopup returns.
        ms_bKeyBoardUpExpiredWithNoUserInput = true;
        PTextField pttTF = new PTextField();
        pttTF.setMaxChar(36);
        String strPromptKeyboard = LanguageBuilder.translateTag(
            "ENTRY_NAME_HELP");
        KeyboardPanel skbp = new KeyboardPanel(pttTF, strPromptKeyboard);
        PopupFrame.getInstance().
            showPopup(skbp, null, skbp.getPreferredSize(), true,
                      ENTRY_SITE_NAME_TIMEOUT);
        String strTemp = pttTF.getText();
        // Empty text leaves the flag set. So does a name that isValidName rejects, which also
        // shows the NAME_FIRST_CHAR message. A valid name is stored in ms_entryName and in the
        // entry, the title is hidden, and the user name label shows the name.
        if (strTemp.equals("")) {
            ms_bKeyBoardUpExpiredWithNoUserInput = true;
        } else if (!(DirectoryServiceManager.getInstance().isValidName(strTemp))) {
            ms_bKeyBoardUpExpiredWithNoUserInput = true;
            showPopupMessage(21);
        } else {
            ms_entryName = strTemp;
            ms_localEntry.setName(ms_entryName);
            ms_bTitleHidden = true;
            m_userNameInfoLabel.setText(ms_entryName);
            m_userNameInfoLabel.repaint();
            m_screenTitle.setVisible(false);
            m_screenTitle.repaint();
            ms_bKeyBoardUpExpiredWithNoUserInput = false;
        }

    }

    /**
     * This is the save button
     *
     * @param e Action Event.
     */
    public void onSaveButton(ActionEvent e) {
        //update entry values before saving new entry.
        updateEntryValues();
        // The fields are copied first, so the name test sees what is on screen. A missing or
        // default name opens the keyboard; if that yields a name, the entry is saved, the state
        // reset and the directory main screen requested. A named entry is checked with
        // isValidName, then saved, reset and sent to the origination screen; an invalid name only
        // shows the name message. save runs before reset because reset clears ms_localEntry.
        if (isEntryNameEmpty()) {
            onShowKeyboard();
            // if keyboard expired and no user input
            if (!(ms_bKeyBoardUpExpiredWithNoUserInput)) {
                DirectoryServiceManager.getInstance().setCurrentEntryName(ms_localEntry.
                    getName());
                save();
                reset();
                Message msg1 = MessageFactory.getInstance().
                    getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directorymain");
                // Unlike the named-entry path, this one always goes to the directory main screen
                // and leaves ms_strOriginationScreen as it is.
                post(msg1);

            }
        } else if (ms_localEntry != null) {
            Trace.traceDebug(this, "onSaveButton()- name = " + ms_localEntry.getName() +
                             " ms_entryName = " + ms_entryName);
            // An entry loaded from the local directory by setSelectedEntry leaves ms_entryName
            // empty, so ms_entryName is filled from the entry's name here.
            if (ms_entryName.equals("") && (ms_localEntry.getName().length() > 0)) {
                ms_entryName = ms_localEntry.getName();
            }
            if (DirectoryServiceManager.getInstance().isValidName(ms_localEntry.
                getName())) {

                DirectoryServiceManager.getInstance().setCurrentEntryName(ms_localEntry.
                    getName());
                save();
                reset();
                goToOriginationScreen();

            } else {
                showPopupMessage(21);
            }

        }
    }


    /**
     * This is the next button
     *
     * @param e Action Event.
     *
     */
    public void onNextButton(ActionEvent e) {

        //update entry values before moving to the next screen.
        if (getCurrentEntry() != null) {
            // Next never saves. It copies the fields and requests the second edit screen, and
            // allowScreenChange lets that change through without a prompt.
            updateEntryValues();
        }
        // With a missing or default name the keyboard opens first, and the move to the second
        // screen happens only if a valid name came back.
        if (isEntryNameEmpty()) {
            onShowKeyboard();
            // if keyboard expired and no user input
            if (!(ms_bKeyBoardUpExpiredWithNoUserInput)) {
                Message msg = MessageFactory.getInstance().
                    getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directoryserviceeditscrn2");
                post(msg);
            }
        } else if (ms_localEntry != null) {
            Trace.traceDebug(this, "onNextButton()- name = " + ms_localEntry.getName() +
                             " ms_entryName = " + ms_entryName);
            Message msg;
            if (DirectoryServiceManager.getInstance().isValidName(ms_localEntry.getName())) {

                msg = MessageFactory.getInstance().
                    getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directoryserviceeditscrn2");
                post(msg);
            } else {
                showPopupMessage(21);
            }
        }
    }

    /**
     * This is the back button
     *
     * @param e Action Event.
     */
    public void onBackButton(ActionEvent e) {
        //update entry values before leaving the screen.
        updateEntryValues();
    }

    /**
     * Prompt whether the user wants to save this entry.
     * If the entry already exists in the directory, we check if it has been changed.
     */
    public boolean promptToSave() {
        boolean result = true;

        updateEntryValues();
        // With a full local directory nothing is asked: the state is reset, the local directory
        // refreshed and the origination screen requested. Otherwise the question is asked for a
        // missing name, a global entry, a new entry, or a local edit that hasChanged reports, and
        // only when isEmpty finds some input. The result is false only when Yes was chosen but the
        // entry could not be saved.
        if (!(DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false))) {
            if (isEntryNameEmpty() || ms_bGlobal || !ms_bEditItem ||
                (!(ms_bGlobal) && hasChanged(ms_localEntry.getName()))) {

                if (!isEmpty()) {

                    String[] messages = {
                        LanguageBuilder.translateTag("YES"),
                        LanguageBuilder.translateTag("NO")};

                    String mesg = LanguageBuilder.translateTag("SAVE_QUESTION");

                    //Prompt the message box.
                    if (PopupFrame.getInstance().
                        showModalMessageBox(mesg, messages) == 0) {
                        // Index 0 is the first button, YES. With no name, or with a name that
                        // isValidName rejects (which also shows the name message), the screen
                        // stays by returning false. A valid name is saved and the state reset.
                        if (isEntryNameEmpty()) {
                            new WidgetEditKeyboardProcessor(this) {
                                protected void doApply() {

                                }
                            };

                            result = false;
                        } else if (!(DirectoryServiceManager.getInstance().
                                     isValidName(ms_localEntry.getName()))) {
                            showPopupMessage(21);
                            result = false;
                        } else {
                            DirectoryServiceManager.getInstance().setCurrentEntryName(
                                ms_localEntry.getName());
                            save();
                            reset();
                        }
                    } else {
                        // Answering No discards the edit: reset drops the entry, and
                        // refreshLocalDirectory is called on the manager.
                        reset();
                        DirectoryServiceManager.getInstance().refreshLocalDirectory();
                    }
                }
            }
        } else {
            reset();
            DirectoryServiceManager.getInstance().refreshLocalDirectory();
            goToOriginationScreen();
        }

        return (result);
    }


    /**
     * Show the screen this one was opened from.
     *
     */
    protected void goToOriginationScreen() {
        Message msg = null;
        String[] temp = new String[1];

        // The stored origination screen is used once and then cleared, so later calls go home. For
        // example, a panel built with a screen name String requests that screen the first time and
        // home after that.
        if (ms_strOriginationScreen != null) {
            temp[0] = ms_strOriginationScreen;
            ms_strOriginationScreen = null;
        } else {
            temp[0] = "home";
        }

        msg = MessageFactory.getInstance().
            getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, temp);

        MessageRegistrar.getInstance().post(msg);
    }

    /**
     * We don't have a name for this. Move the focus to the name field.
     */
    protected void requestForName() {
        // Focus moves to the name box only when the entry has no name or still carries the default
        // name.
        if (ms_localEntry.getName().equals("") ||
            ms_localEntry.getName().equals(createName())) {
            Widget widget = null;
            // Set focus to widget.
            widget = findWidgetVariable(EDIT_NAME);
            if (widget != null) {
                widget.getComponent().requestFocus();
            }
        }
    }


    /**
     * Returns true if this item has been changed.
     *
     * @return true if this item has been changed.
     */
    private boolean hasChanged(String strConsolidatedName) {
        boolean result = false;
        String strLocalName = null;
        LocalDirectoryEntry localEntryTemp = null;

        // The stored copy is looked up by name through getLocalEntry. When there is no stored copy
        // or no current entry, nothing counts as changed. Each field is compared with equals, so
        // every getter must return non-null text. The IP speed counts only when the stored entry
        // has an IP address, the ISDN speed only when it has an ISDN number, and the category is
        // compared ignoring case. For example, a changed IP speed on an entry stored without an IP
        // address reports no change.
        localEntryTemp = (LocalDirectoryEntry) DirectoryServiceManager.getInstance().getLocalEntry(
            strConsolidatedName);

        if ( (localEntryTemp != null) && (ms_localEntry != null)) {
            strLocalName = localEntryTemp.getName();

            if (!(ms_localEntry.getName().equals(strLocalName))) {

                result = true;
            }

            if (!(ms_localEntry.getIPAddress().equals(localEntryTemp.getIPAddress()))) {
                result = true;
            }
            if (!(ms_localEntry.getIPExtension().equals(localEntryTemp.
                getIPExtension()))) {
                result = true;
            }
            if (localEntryTemp.getIPAddress().length() > 0) {
                if (!(ms_localEntry.getIPSpeed().equals(localEntryTemp.getIPSpeed()))) {
                    result = true;
                }
            }
            if (!(ms_localEntry.getISDNCountryCode().equals(localEntryTemp.
                getISDNCountryCode()))) {
                result = true;
            }
            if (!(ms_localEntry.getISDNAreaCode().
                  equals(localEntryTemp.getISDNAreaCode()))) {
                result = true;
            }
            if (!(ms_localEntry.getISDNNumberA().
                  equals(localEntryTemp.getISDNNumberA()))) {
                result = true;
            }
            if (!(ms_localEntry.getISDNNumberB().
                  equals(localEntryTemp.getISDNNumberB()))) {
                result = true;
            }
            if ((localEntryTemp.getISDNNumberA().length() > 0) ||
                (localEntryTemp.getISDNNumberB().length() > 0)) {
                if (!(ms_localEntry.getISDNSpeed().
                      equals(localEntryTemp.getISDNSpeed()))) {
                    result = true;
                }
            }
            if (!(ms_localEntry.getPhoneCountryCode().
                  equals(localEntryTemp.getPhoneCountryCode()))) {
                result = true;
            }
            if (!(ms_localEntry.getPhoneAreaCode().
                  equals(localEntryTemp.getPhoneAreaCode()))) {
                result = true;
            }
            if (!(ms_localEntry.getPhoneNumber().
                  equals(localEntryTemp.getPhoneNumber()))) {
                result = true;
            }
            if (!(ms_localEntry.getMobileCountryCode().
                  equals(localEntryTemp.getMobileCountryCode()))) {
                result = true;
            }
            if (!(ms_localEntry.getMobileAreaCode().
                  equals(localEntryTemp.getMobileAreaCode()))) {
                result = true;
            }
            if (!(ms_localEntry.getMobileNumber().
                  equals(localEntryTemp.getMobileNumber()))) {
                return true;
            }
            if (!(ms_localEntry.getEmail().equals(localEntryTemp.getEmail()))) {
                result = true;
            }
            if (!(ms_localEntry.getCategory().equalsIgnoreCase(localEntryTemp.getCategory()))) {
                result = true;

            }
        }

        return result;

    }

    /*---OBSERVER---*/

    /**
     * This method will be invoked for registered (subscribed) notifications.
     *
     * @param message The message object we are subscribed to.
     */
    public void update(Message message) {
        String paramKey = null;

        // REMOTEBUTTON_PRESS goes to onButtonPressed. For VARIABLE_UPDATE the first parameter
        // picks the action. UPDATE_NAME copies the name box text to the user name label, and
        // SETUP_DYNAMIC_CONTROLS lays out the ISDN controls. Any other value goes to
        // updateSecondNumber, which ignores keys it does not know.
        switch (message.getIdentifier()) {
            case MessageConstants.REMOTEBUTTON_PRESS:
                onButtonPressed(message);
                break;

            case MessageConstants.VARIABLE_UPDATE:
                paramKey = message.parameterAt(0);
                if ((paramKey != null) && (paramKey.equals("UPDATE_NAME"))) {
                    // ms_bTitleHidden is set even for empty text, so the next updateControls hides
                    // the title. The title is hidden right away only when the name has text.
                    ms_bTitleHidden = true;
                    // The name is read from the widget here because ms_entryName is refreshed only
                    // when the name box loses focus.
                    PTextField temp2 = (PTextField) findWidgetVariable(
                        EDIT_NAME).getComponent();
                    m_userNameInfoLabel.setText(temp2.
                        getText());
                    m_userNameInfoLabel.repaint();
                    if (temp2.getText().length() > 0) {
                        m_screenTitle.setVisible(false);
                        m_screenTitle.repaint();
                    }

                } else if ((paramKey != null) &&
                           (paramKey.equals("SETUP_DYNAMIC_CONTROLS"))) {
                    setupDynamicControls();
                }  else {
                    updateSecondNumber(message);
                }

                break;

             default:
                break;
        }
    }

    /**
     * This method will be invoked when a call button is pressed.
     *
     * @param message - the message object we are subscribed to.
     */

    public void onButtonPressed(Message message) {
        ButtonPressed buttonPressed = (ButtonPressed) message.getPayload();

        // Only button functions 7 and 30 act here, matching the remote subscriptions in
        // doSubscribe. Any other function is ignored.
        switch (buttonPressed.getButtonFunction()) {
            case 7:
            case 30:
                // With no current entry, the entry dropped by the last reset is reloaded by
                // ms_backupEntryName, and the backup is used up. If that lookup yields null,
                // getCurrentEntry below creates a new default entry.
                if (ms_localEntry == null) {
                    if (ms_backupEntryName.length() > 0) {
                        ms_localEntry = DirectoryServiceManager.getInstance().
                            getLocalEntry(ms_backupEntryName);
                        ms_backupEntryName = "";
                    }
                }
                if (getCurrentEntry() != null) {
                    //update entry before dialItem.
                    updateEntryValues();
                    // The focused widget picks the dialing path. An ISDN field dials ISDN, the IP
                    // address or extension box dials IP, and anything else dials through
                    // onCallButton with no type. A direct path sets ms_bCallPressed only when it
                    // actually dials, so a rejected number still lets the next screen change ask
                    // to save.
                    Widget widget = getCurrentWidget();
                     if ((widget == findWidgetVariable(EDIT_ISDN_CC_A)) ||
                        (widget == findWidgetVariable(EDIT_ISDN_AC_A)) ||
                        (widget == findWidgetVariable(EDIT_ISDN_NUMBER_A)) ||
                        (widget == findWidgetVariable(EDIT_ISDN_CC_B)) ||
                        (widget == findWidgetVariable(EDIT_ISDN_AC_B)) ||
                        (widget == findWidgetVariable(EDIT_ISDN_NUMBER_B))) {
                        updateEntryValues();
			// ISDN is dialed only when number A is set, passes isValidH320Number, and
			// isNumEqualsCountryCode reports false for the entry's country code and number A.
			if ( (ms_localEntry.getISDNNumberA() != null) &&
			     (BigBadMama.isValidH320Number(ms_localEntry.getISDNNumberA())) &&
			     (!(NumberNormalizationClass.getInstance().isNumEqualsCountryCode(ms_localEntry.getISDNCountryCode(),
											      ms_localEntry.getISDNNumberA())))) {
			  ms_bCallPressed = true;
			  DirectoryDialing.getInstance().dialItem(ms_localEntry, 1, "ISDN");
			}
                    } else if (widget == findWidgetVariable(EDIT_IP_ADDRESS)) {
                        updateEntryValues();
			  if (DirectoryDialing.getInstance().isValidIPAddress(ms_localEntry.getIPAddress())) {
			    ms_bCallPressed = true;
                                DirectoryDialing.getInstance().dialItem(ms_localEntry, 1, "IP");
			  }
                    } else if (widget == findWidgetVariable(EDIT_EXTENSION)) {
                        updateEntryValues();
                        if (DirectoryDialing.getInstance().isValidIPAddress(ms_localEntry.getIPExtension())) {

                           ms_bCallPressed = true;
                           DirectoryDialing.getInstance().dialItem(ms_localEntry, 1, "IP");
                        }
                    } else {
                        onCallButton(null);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Override this to implement key listening behavior.
     */
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Override this to implement key listening behavior.
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Keeps the second ISDN number in step and updates the name label.
     */
    public void keyReleased(KeyEvent e) {
        String msg = null;
        Message message = null;

        Widget widget = getWidget(e.getComponent());
        if (widget != null) {

            switch (widget.getType()) {
                case WidgetType.EDITBOX: {

                    // While ms_bSecondNumber is set, a key release in a country or area code box
                    // posts VARIABLE_UPDATE naming that box, and update hands it to
                    // updateSecondNumber. For example, typing 4 and then 4 in the A country code
                    // posts EDIT_ISDN_CC_A twice, and B's country code follows as 4 and then 44.
                    // Outside that mode, a release in the name box posts UPDATE_NAME instead.
                    if (ms_bSecondNumber) {
                        if (widget.getVariable().equals(EDIT_ISDN_CC_A)) {
                            msg = "EDIT_ISDN_CC_A";
                        } else if (widget.getVariable().equals(EDIT_ISDN_CC_B)) {
                            msg = "EDIT_ISDN_CC_B";
                        } else if (widget.getVariable().equals(EDIT_ISDN_AC_A)) {
                            msg = "EDIT_ISDN_AC_A";
                        } else if (widget.getVariable().equals(EDIT_ISDN_AC_B)) {
                            msg = "EDIT_ISDN_AC_B";
                        }

                        message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, msg);
                        MessageRegistrar.getInstance().post(message);
                    } else if (widget.getVariable().equals(EDIT_NAME)) {
                        message = MessageFactory.getInstance().getMessage(
                            MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "UPDATE_NAME");
                        MessageRegistrar.getInstance().post(message);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }

    /*---FOCUS LISTENER---*/

    /**
     * Dialog independent focus lost event.
     */
    public void focusLost(FocusEvent e) {
        super.focusLost(e);

        Widget widget = getWidget(e.getComponent());
        if (widget != null) {
            switch (widget.getType()) {
                case WidgetType.EDITBOX: {
                    if (widget.getVariable().equals(EDIT_NAME)) {

                        // An emptied name box falls back to createName, so the entry always keeps
                        // a name; isEntryNameEmpty treats that default as no name.
                        if (m_tfEntryName.getText().equals("")) {
                            ms_entryName = createName();
                        } else {
                            ms_entryName = m_tfEntryName.getText();
                        }
                        if (ms_localEntry != null) {
                            ms_localEntry.setName(ms_entryName);
                        }

                    }

                    if (widget.getVariable().equals(EDIT_ISDN_CC_A)) {
                        // The country code hint is cleared only for an empty or known code. An
                        // unknown code keeps the label, and focusGained on the area code box then
                        // replaces its text with the invalid-code message.
                        if ((m_isdnCC_A.getText().equals("")) ||
                            (DirectoryServiceManager.getInstance().getCountryCodeList().
                             contains(m_isdnCC_A.getText()))) {
                            setISDNHelps(0, false);

                        }

                    }

                    // The remaining ISDN, phone and mobile fields clear their help label without
                    // any check. The B fields share the three ISDN labels of the A fields.
                    if (widget.getVariable().equals(EDIT_ISDN_AC_A)) {
                        setISDNHelps(1, false);

                    }

                    if (widget.getVariable().equals(EDIT_ISDN_NUMBER_A)) {
                        setISDNHelps(2, false);

                    }

                    if (widget.getVariable().equals(EDIT_ISDN_CC_B)) {
                       setISDNHelps(0, false);
                    }

                    if (widget.getVariable().equals(EDIT_ISDN_AC_B)) {
                        setISDNHelps(1, false);
                    }

                    if (widget.getVariable().equals(EDIT_ISDN_NUMBER_B)) {
                        setISDNHelps(2, false);

                    }

                    // for phone
                    if (widget.getVariable().equals(EDIT_PHONE_CC)) {
                        setPhoneHelps(0, false);

                    }

                    if (widget.getVariable().equals(EDIT_PHONE_AC)) {
                        setPhoneHelps(1, false);

                    }

                    if (widget.getVariable().equals(EDIT_PHONE_NUMBER)) {
                        setPhoneHelps(2, false);
                    }

                    // for mobile
                    if (widget.getVariable().equals(EDIT_MOBILE_CC)) {
                        setMobileHelps(0, false);

                    }

                    if (widget.getVariable().equals(EDIT_MOBILE_AC)) {
                        setMobileHelps(1, false);

                    }

                    if (widget.getVariable().equals(EDIT_MOBILE_NUMBER)) {
                        setMobileHelps(2, false);

                    }


                    break;
                }

                default:
                    break;
            }
        }
    }

    /*---FOCUS LISTENER---*/

    /**
     * Call independent focus gained event.
     */
    public void focusGained(FocusEvent e) {

        super.focusGained(e);

        Widget widget = getWidget(e.getComponent());

        if (widget != null) {
            switch (widget.getType()) {
                case WidgetType.EDITBOX: {

                    // Entering a number part shows its hint. Entering the ISDN area code checks
                    // the first country code: an empty or known code shows the area code hint. An
                    // unknown code, for example 999 if the list lacks it, puts the invalid-code
                    // text in the country code label and pulls focus back to the country code box.
                    if (widget.getVariable().equals(EDIT_ISDN_CC_A)) {

                        if ((m_isdnCC_A.getText().equals("")) ||
                            (DirectoryServiceManager.getInstance().getCountryCodeList().
                             contains(m_isdnCC_A.getText()))) {
                            setISDNHelps(0, true);
                        }
                    } else if (widget.getVariable().equals(EDIT_ISDN_AC_A)) {

                        if ((m_isdnCC_A.getText().equals("")) ||
                            (DirectoryServiceManager.getInstance().getCountryCodeList().
                             contains(m_isdnCC_A.getText()))) {
                            setISDNHelps(1, true);
                        } else {
                            m_isdnCCLabel.setText(LanguageBuilder.translateTag(
                                "INVALID_COUNTRYCODE"));
                            m_isdnCCLabel.repaint();
                            m_isdnCC_A.requestFocus();
                        }

                    } else if (widget.getVariable().equals(EDIT_ISDN_NUMBER_A)) {
                        setISDNHelps(2, true);

                    } else if (widget.getVariable().equals(EDIT_ISDN_CC_B)) {
                        setISDNHelps(0, true);

                    } else if (widget.getVariable().equals(EDIT_ISDN_AC_B)) {
                        setISDNHelps(1, true);

                    } else if (widget.getVariable().equals(EDIT_ISDN_NUMBER_B)) {
                        setISDNHelps(2, true);

                    } else if (widget.getVariable().equals(EDIT_PHONE_CC)) {
                        setPhoneHelps(0, true);
                    } else if (widget.getVariable().equals(EDIT_PHONE_AC)) {
                        setPhoneHelps(1, true);
                    } else if (widget.getVariable().equals(EDIT_PHONE_NUMBER)) {
                        setPhoneHelps(2, true);
                    } else if (widget.getVariable().equals(EDIT_MOBILE_CC)) {
                        setMobileHelps(0, true);
                    } else if (widget.getVariable().equals(EDIT_MOBILE_AC)) {
                        setMobileHelps(1, true);
                    } else if (widget.getVariable().equals(EDIT_MOBILE_NUMBER)) {
                        setMobileHelps(2, true);
                    } else {
                        // Any other edit box clears all help labels.
                        if (m_isdnCCLabel != null) {
                            // The null tests let a layout leave out any of these labels without
                            // failing here.
                            setISDNHelps(0, false);
                        }
                        if (m_isdnACLabel != null) {
                            setISDNHelps(1, false);
                        }
                        if (m_isdnNumLabel != null) {
                            setISDNHelps(2, false);
                        }

                        if (m_phoneCCLabel != null) {
                            setPhoneHelps(0, false);
                        }
                        if (m_phoneACLabel != null) {
                            setPhoneHelps(1, false);
                        }
                        if (m_phoneNumLabel != null) {
                            setPhoneHelps(2, false);
                        }

                        if (m_mobileCCLabel != null) {
                            setMobileHelps(0, false);
                        }
                        if (m_mobileACLabel != null) {
                            setMobileHelps(1, false);
                        }
                        if (m_mobileNumLabel != null) {
                            setMobileHelps(2, false);
                        }
                    }


                    break;
                }

                case WidgetType.ACTIONBTN: {
                    e.getComponent().requestFocus();
                    break;
                }

                default:
                    break;

            }

        }
    }

    /**
     * Dial this item.
     */
    protected void dialItem() {
        // dialItem passes no call type, unlike the ISDN and IP paths in onButtonPressed.
        if (getCurrentEntry() != null) {
            DirectoryDialing.getInstance().dialItem(getCurrentEntry(), 1, null);
        }
    }

    /**
     * Save the values from the current edit panel.
     */
    final void save() {
	String strCurrentCategory = null;
	int iGlobalCategoryID = 0;

        // ms_bSavePressed is raised first, so the screen change that follows a save does not ask
        // to save again.
        ms_bSavePressed = true;
        if (ms_localEntry != null) {
	    // The category is rewritten only when the manager maps the entry's category id to one of
	    // the listed global ids. It then takes the current category string, except that ALL,
	    // GLOBAL, LOCAL and the five service group names all become LOCAL. For example, a current
	    // category of Friends saves the entry under Friends, while ALL saves it under LOCAL.
	    iGlobalCategoryID = DirectoryServiceManager.getInstance().getGlobalCategoryId(ms_localEntry.getCategoryId());
	    if ( (iGlobalCategoryID == 1) ||
		 (iGlobalCategoryID == 3) ||
		 (iGlobalCategoryID == 4) ||
		 (iGlobalCategoryID == 5) ||
		 (iGlobalCategoryID == 6) ||
		 (iGlobalCategoryID == 7) ) {
            strCurrentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
            if (strCurrentCategory.equalsIgnoreCase("ALL") ||
                strCurrentCategory.equalsIgnoreCase("GLOBAL") ||
                strCurrentCategory.equalsIgnoreCase("LOCAL") ||
                strCurrentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName()) ||
				strCurrentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentYahooGroupName()) ||
				strCurrentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName()) ||
				strCurrentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName()) ||
				strCurrentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMSNGroupName())
				) {

                ms_localEntry.setCategory("LOCAL");

            } else {
                ms_localEntry.setCategory(strCurrentCategory);
            }
		 }
        }
        // The entry is written whatever its category, and updateLocalABKFile chooses between an
        // update and an add.
        updateLocalABKFile();
    }

    /**
     * Generate a default name for the entry.
     *
     * @return A default name for the entry.
     */
    public String createName() {
        // getCurrentEntry uses the same literal directly, and isEntryNameEmpty, focusLost and
        // requestForName compare against this value, so the two must stay equal.
        return ("Rallavex Entry");
    }

    /**
     * Writes the current entry to the screen with the appropriate formatting.
     *
     */
    private void setCurrentEntryOnScreen() {
        Widget widget = null;
        PTextField dialString = null;
        DirectoryDialing dd = null;

        // Copies the entry onto the screen after updateControls has wired the fields.
        // getCurrentEntry never returns null, so this first creates a default entry when none is
        // set.
        if (getCurrentEntry() != null) {

            //Show the entries from the current directory entry.
            if (ms_localEntry.getName() != createName()) {
                m_userNameInfoLabel.setText(ms_localEntry.getName());
                m_userNameInfoLabel.setForeground(GUIColor.asConstant("TitleText"));
                m_userNameInfoLabel.setFont(GUIFont.getFontTitle());
            }

            widget = findWidgetVariable(EDIT_NAME);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) widget.getComponent();

                    dialString.useCellPhoneModel(true);

                    if (ms_localEntry.getName() != createName()) {
                        dialString.setText(ms_localEntry.getName());

                    }
                }

            }

            widget = findWidgetVariable(EDIT_IP_ADDRESS);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {
                    dialString = (PTextField) widget.getComponent();

                    dialString.useCellPhoneModel(false);

                    dialString.setText(ms_localEntry.getIPAddress());
                }

            }
            widget = findWidgetVariable(EDIT_EXTENSION);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) widget.getComponent();

                    dialString.setText(ms_localEntry.getIPExtension());
                }

            }

            widget = findWidgetVariable(COMBO_IP_SPEED);
            if (widget != null) {
                if (widget.getType() == WidgetType.CHOICEBOX) {
                    PComboListBox temp = (PComboListBox) widget.
                        getComponent();
                    temp.setText(ms_localEntry.getIPSpeed());
                    temp.setForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
                }

            }

            widget = findWidgetVariable(EDIT_ISDN_CC_A);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) widget.getComponent();
                    dd = DirectoryDialing.getInstance();
                    // The entry holds one ISDN country code and one area code, so the A and B
                    // boxes show the same values; updateSecondNumber keeps the boxes mirrored for
                    // the same reason. The country code is shown without its international prefix.
                    dialString.setText(dd.removeIntlPrefix(
                        ms_localEntry.getISDNCountryCode()));
                }
            }

            widget = findWidgetVariable(EDIT_ISDN_AC_A);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) (widget.
                                               getComponent());

                   dialString.setText(ms_localEntry.getISDNAreaCode());
                }

            }

            widget = findWidgetVariable(EDIT_ISDN_NUMBER_A);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) (widget.
                                               getComponent());

                    dialString.setText(ms_localEntry.getISDNNumberA());
                }

            }
            widget = findWidgetVariable(EDIT_ISDN_CC_B);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) (widget.
                                               getComponent());
                    dd = DirectoryDialing.getInstance();
                    dialString.setText(dd.removeIntlPrefix(
                        ms_localEntry.getISDNCountryCode()));
                }

            }

            widget = findWidgetVariable(EDIT_ISDN_AC_B);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) (widget.
                                               getComponent());

                    dialString.setText(ms_localEntry.getISDNAreaCode());
                }

            }

            widget = findWidgetVariable(EDIT_ISDN_NUMBER_B);
            if (widget != null) {
                if (widget.getType() == WidgetType.EDITBOX) {

                    dialString = (PTextField) (widget.
                                               getComponent());

                    dialString.setText(ms_localEntry.getISDNNumberB());
                }

            }

            widget = findWidgetVariable(COMBO_ISDN_SPEED);
            if (widget != null) {
                int widgetType = widget.getType();
                if (widgetType == WidgetType.CHOICEBOX) {
                    PComboListBox temp = null;
                    temp = (PComboListBox) widget.
                        getComponent();

                    // Shows the stored ISDN speed. The choices come from the list built in
                    // updateISDNInfo.
                    temp.setText(ms_localEntry.getISDNSpeed());
                    temp.setForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
                }
            }
        } else {
            Trace.traceDebug(this, "setCurrentEntryOnScreen() : Encountered a null local directory entry while attempting to display localEntry data.");
        }

	// populate the category list on K80 systems
	if(SystemType.isK80())
	{
	  // The category combo is filled only on the system type tested here.
	  setCategoryList();
	}
	
    }

    /**
     * Fills the category combo box with the categories an entry can be saved in.
     */
    public void setCategoryList()
    {
       // Builds the category choices from the manager's list, leaving out ALL, GLOBAL,
       // EDIT_CATEGORY and the five service group names. Each item's key is read with
       // translatedText(false) and its display text with translatedText(true), so every kept item
       // is added as a key with display text.
       Widget widget = null;
       widget = findWidgetVariable(COMBO_CATEGORY);
           if ((widget != null) && (widget.getType() == WidgetType.CHOICEBOX)) {
        System.out.println("COMBO_CATEGORY");
        WidgetChoiceBox choiceWidget = (WidgetChoiceBox)widget;
        PComboListBox temp = (PComboListBox)widget.getComponent();
        ListSource value = DirectoryServiceManager.getInstance().getCategoryList();

            if ( value != null)	{
				// The category list contains all of the groups; keep only the local ones
                ListSource tempL = new ListSource();
                String str = null;
                for (int ii=0; ii<value.getDataCount();ii++) {
                    value.translatedText(false);
                    str = (String)value.getData(ii);
					if( !(str.equalsIgnoreCase("ALL")) &&
						!(str.equalsIgnoreCase("GLOBAL")) &&
						!(str.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName())) &&
                                        !str.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName())&&
                                        !str.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentYahooGroupName())&&
                                        !str.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName())&&
                                        !str.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMSNGroupName())&&
					 !str.equalsIgnoreCase("EDIT_CATEGORY") ) {
						value.translatedText(true);
						tempL.addData(str, (String)value.getData(ii));
                    }

                }
				value.translatedText(true);
				tempL.translatedText(true);
				
                                temp.setListDataSource(tempL);
		
                                // "LOCAL" and "RALLAVEX_TEST" are stored as keys and shown through
                                // their "CATEGORY_" translations. Other categories are shown as
                                // stored.
                                if (ms_bEditItem || (ms_localEntry.getCategory().length() > 0)) {
                                        // For example, a stored category of local is shown as the
                                        // CATEGORY_LOCAL translation, and updateEntryValues turns
                                        // that translation back into LOCAL.
                                        if (ms_localEntry.getCategory().equalsIgnoreCase("LOCAL") ||
                                                ms_localEntry.getCategory().equalsIgnoreCase("RALLAVEX_TEST")) {
													temp.setText(LanguageBuilder.translateTag("CATEGORY_" +
                                                ms_localEntry.getCategory().toUpperCase()));
                                        } else {
													temp.setText(ms_localEntry.getCategory());
                                        }
                                } else {
				    // the current category string has that translated text
                    temp.setText(DirectoryServiceManager.getInstance().getCurrentCategoryStr());
                }

            }

        }
    }

    /**
     * Get the associated entry.
     *
     * @return The associated directory entry.
     */
    protected static DirectoryEntry getCurrentEntry() {
        // Never returns null: a missing entry is created here, named after ms_entryName or, when
        // that is empty, the default name. After reset, for instance, ms_entryName is empty, so
        // the first call yields a new entry with the default name.
        if (ms_localEntry == null) {
            if (ms_entryName.equals("")) {
                ms_entryName = "Rallavex Entry";
            }
            ms_localEntry = new LocalDirectoryEntry(ms_entryName);
        }

        return (ms_localEntry);
    }

    /**
     * Copies the edited country or area code to the other ISDN number.
     *
     */
    public void updateSecondNumber(Message message) {
        String[]parameters = null;
        String paramKey = null;

        // Only the country and area codes are mirrored, in the direction of the box that was typed
        // in; number A and number B stay independent. A missing or unknown key changes nothing.
        parameters = message.getParameters();
        if (parameters != null) {
            if (parameters.length > 0) {
                paramKey = parameters[0];
            }

            if ("EDIT_ISDN_CC_A".equals(paramKey)) {
                m_isdnCC_B.setText(m_isdnCC_A.
                                  getText());
            } else if ("EDIT_ISDN_CC_B".equals(paramKey)) {
                m_isdnCC_A.setText(m_isdnCC_B.
                                  getText());
            }
            if ("EDIT_ISDN_AC_A".equals(paramKey)) {
                m_isdnAC_B.setText(m_isdnAC_A.
                                  getText());
            } else if ("EDIT_ISDN_AC_B".equals(paramKey)) {
                m_isdnAC_A.setText(m_isdnAC_B.
                                  getText());
            }
        }
    }

    /**
     * Shows or hides the second ISDN number depending on the selected call quality,
     * and moves the call quality controls to match.
     *
     * @param init true when the call quality selection has just changed
     * @return true if the second number is shown
     */
    public boolean displaySecondNumber(boolean init) {
        int iFlag = 0;
        int iCompHeight = 0;
        int iY = 0;
        String isdnSpeed = null;
        Point temp = null, temp2 = null;
        boolean bFlag = false;
        String maxXH323 = null;

        if (m_isdnSpeed != null) {
            // ms_bIsTwoBy turns true when a 2x speed is seen while it was false, or while coming
            // from the second edit screen, and it turns false otherwise. So two calls in a row
            // with a 2x speed give true and then false.
            isdnSpeed = m_isdnSpeed.getValue();
            if (isdnSpeed.startsWith("2x") &&
                ((!ms_bIsTwoBy) || (ms_bFromNextEditScreen))) {
                ms_bIsTwoBy = true;
            } else {
                ms_bIsTwoBy = false;
            }
        }

        // While editing, the second number shows for a 2x selection when the user has just changed
        // the speed (init) or when the stored speed is also 2x. For a new entry it shows for a 2x
        // selection, or for Auto when the globaladdrmaxh320 setting starts with 2x.
        if (ms_bEditItem) {
            if ((m_isdnSpeed != null) &&
                (m_isdnSpeed.getValue().startsWith("2x"))) {
                if (init) {
                    bFlag = true;
                } else {
                    if ((ms_localEntry != null) &&
                        (ms_localEntry.getISDNSpeed().startsWith("2x"))) {
                        bFlag = true;
                    }
                }
            }

        } else {
            // "Auto" shows the second number when the configured maximum is 2x
            maxXH323 = getConfigVar("globaladdrmaxh320");
            if ((m_isdnSpeed != null) && (m_isdnSpeed.getValue() != null) &&
                ((m_isdnSpeed.getValue().startsWith("2x")) ||
                 (m_isdnSpeed.getValue().equals("Auto") &&
                  (maxXH323.startsWith("2x"))))) {

                bFlag = true;

            }
        }

        Widget widget = null;
        // All the moves and visibility changes below happen only when the layout has a second ISDN
        // number edit box.
        widget = findWidgetVariable(EDIT_ISDN_NUMBER_B);
        if (widget != null) {
            if (widget.getType() == WidgetType.EDITBOX) {
                // With a second number and ms_bIsTwoBy set, the call quality label and speed combo
                // go to the recorded double positions. Without a record, they go one field height
                // plus 6 below the single positions, and iFlag asks for that layout to be recorded
                // at the end. For a field 30 high and a single label at y 200, the label moves to
                // y 236.
                if (bFlag) {
                    if (ms_bIsTwoBy) {
                        if (ms_pvDoubleLocation != null) {
                            iCompHeight = m_isdnAC_B.getSize().height;
                            temp2 = (Point) ms_pvDoubleLocation.get(2);
                            m_isdnCQ.setLocation(temp2);
                            m_isdnCQ.setVisible(true);

                            temp2 = (Point) ms_pvDoubleLocation.get(3);
                            m_isdnSpeed.setLocation(temp2);
                            m_isdnSpeed.setVisible(true);

                        } else {
                            iFlag = 1; // record the double layout afterwards
                            iCompHeight = m_isdnAC_B.getSize().height;
                            if (ms_pvSingleLocation != null) {
                              temp2 = (Point) ms_pvSingleLocation.get(2);
                            }
                            m_isdnCQ.setLocation(temp2.x, temp2.y + iCompHeight + 6);
                            m_isdnCQ.setVisible(true);

                            if (ms_pvSingleLocation != null) {
                              temp2 = (Point) ms_pvSingleLocation.get(3);
                            }
                            m_isdnSpeed.setLocation(temp2.x, temp2.y + iCompHeight + 6);
                            m_isdnSpeed.setVisible(true);
                        }
                    }
                } else if (init) {
                    if (ms_pvSingleLocation != null) {
                        temp = (Point) ms_pvSingleLocation.get(2);
                        m_isdnCQ.setLocation(temp);

                        temp = (Point) ms_pvSingleLocation.get(3);
                        m_isdnSpeed.setLocation(temp);
                    } else {
                        iFlag = 2; // record the single layout afterwards
                        if (m_isdnCC_A != null) {
                            iY = m_isdnCC_A.getLocation().y +
                                m_isdnCC_A.getSize().height;
                        }

                        if (ms_pvDoubleLocation != null) {
                            temp = (Point) ms_pvDoubleLocation.get(2);
                            temp2 = new Point(temp.x, iY + 3);
                            m_isdnCQ.setLocation(temp2);

                            temp = (Point) ms_pvDoubleLocation.get(3);
                            temp2 = new Point(temp.x, iY + 8);
                            m_isdnSpeed.setLocation(temp2);
                        }
                    }
                }

                // The call type label and combo move onto the rows of the call quality label and
                // speed combo, keep their own columns, and are made visible.
                if (m_callTypeLabel != null) {
                    if (m_callTypeComboBox != null) {
                        if (m_isdnCQ != null) {
                           temp = m_isdnCQ.getLocation();
                           iY = temp.y;
                        }
                        temp = m_callTypeLabel.getLocation();
                        temp2 = new Point(temp.x, iY); //keep the same column
                        m_callTypeLabel.setLocation(temp2);
                        if (m_isdnSpeed != null) {
                            temp = m_isdnSpeed.getLocation();
                            iY = temp.y;
                        }
                        temp = m_callTypeComboBox.getLocation();
                        temp2 = new Point(temp.x, iY); //keep the same column
                        m_callTypeComboBox.setLocation(temp2);
                        if (!(m_callTypeLabel.isVisible())) {
                            m_callTypeLabel.setVisible(true);
                        }
                        if (!(m_callTypeComboBox.isVisible())) {
                            m_callTypeComboBox.setVisible(true);
                        }
                    }
                }


                // ms_bSecondNumber, set here, is what keyReleased checks before mirroring codes.
                // Down navigation from the A fields points at the B fields while they show and at
                // the speed combo while they do not.
                if (bFlag) {
                    m_isdnCC_B.setVisible(true);
                    m_isdnAC_B.setVisible(true);
                    m_isdnNumber_B.setVisible(true);
                    m_isdnMinus1.setVisible(true);
                    m_isdnMinus2.setVisible(true);
                    ms_bSecondNumber = true;
                    if (m_isdnCC_A != null) {
                        m_isdnCC_A.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnCC_B);
                        m_isdnAC_A.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnAC_B);
                    }
                    if (m_isdnNumber_A != null) {
                        m_isdnNumber_A.setPreferredNavigation(KeyEvent.VK_DOWN, m_isdnNumber_B);
                    }
                } else {
                    m_isdnCC_B.setVisible(false);
                    m_isdnAC_B.setVisible(false);
                    m_isdnNumber_B.setVisible(false);
                    m_isdnMinus1.setVisible(false);
                    m_isdnMinus2.setVisible(false);
                    ms_bSecondNumber = false;
                    Widget speedWidget = null;
                    speedWidget = findWidgetVariable(COMBO_ISDN_SPEED);
                    if (speedWidget != null) {
                        int widgetType = speedWidget.getType();
                        if (widgetType == WidgetType.CHOICEBOX) {
                            WidgetChoiceBox choiceWidget = (WidgetChoiceBox) speedWidget;
                            PComboListBox combo = (PComboListBox) speedWidget.
                                getComponent();
                            if (m_isdnCC_A != null) {
                                m_isdnCC_A.setPreferredNavigation(KeyEvent.VK_DOWN, combo);
                                m_isdnAC_A.setPreferredNavigation(KeyEvent.VK_DOWN, combo);
                            }
                            if (m_isdnNumber_A != null) {
                                m_isdnNumber_A.setPreferredNavigation(KeyEvent.VK_DOWN,
                                    combo);
                            }
                        }
                    }


                    if (!(m_isdnCQ.isVisible())) {
                        m_isdnCQ.setVisible(true);
                    }

                    if (!(m_isdnSpeed.isVisible())) {
                        m_isdnSpeed.setVisible(true);
                    }
                    m_isdnCQ.repaint();
                    m_isdnSpeed.repaint();
                }

                // Recording happens only now, after the moves above, so setISDNLocation stores the
                // positions that were just applied.
                if (iFlag == 1) {
                    setISDNLocation(1);
                } else if (iFlag == 2) {
                    setISDNLocation(0);
                }
            }
        }


        return bFlag;
    }

    /**
     * Local Directory related update.
     */
    protected void updateLocalABKFile() {
        // Service 2 must be a LocalDirectory that reports service type 2. An entry known to exist
        // is updated. Otherwise it is marked as having full information and added, and ms_bExist
        // is set so later saves before a reset update it instead of adding another copy.
        LocalDirectory localEntryList = (LocalDirectory) DirectoryServiceManager.
            getInstance().getService(2);

        if ( (localEntryList != null) &&
	     (localEntryList.getServiceType() == 2) ) {

	 	if (ms_bExist) {
	 localEntryList.updateEntry( (LocalDirectoryEntry)getCurrentEntry() );
       }

	   else {
                getCurrentEntry().
                    setFullInfoAvailable(true);

                localEntryList.addEntry(getCurrentEntry());
                ms_bExist = true;
            }
        }
    }

    /**
     * Sets the NIC slot number from the selected call type.
     */
    private void setSlotNumber() {
        // A call type of the form "name:slot" ends with the slot number.
        if(m_callTypeComboBox != null)
        {
             // Only the last character of a call type that contains a colon is kept as the slot,
             // so slots are one character: name:2 gives slot 2. Text without a colon, or no
             // current entry, leaves the slot unchanged.
             ms_callType = m_callTypeComboBox.getText();
             if ( (ms_callType != null) &&
                  (ms_callType.length() > 0) &&
                  (ms_callType.indexOf(":") != -1) &&
                  (ms_localEntry != null)
                ) {
                    ms_localEntry.setNICSlotNumber(ms_callType.substring(ms_callType.length()-1));
             }
        }
    }
    
    /**
     * Set the values in the current directory entry based on the information typed in the screen.
     */
    public void updateEntryValues() {
        // Each value is copied only when getVariableValue returns non-null, so a control missing
        // from the current layout leaves the entry's field unchanged. Only the A country and area
        // codes are read, since the entry keeps one of each. With no current entry nothing
        // happens.
        if (ms_localEntry != null) {
            if (getVariableValue(EDIT_NAME) != null) {
                ms_localEntry.setName(getVariableValue(EDIT_NAME));
            }

            if (getVariableValue(EDIT_IP_ADDRESS) != null) {
                ms_localEntry.setIPAddress(getVariableValue(EDIT_IP_ADDRESS));
            }
            if (getVariableValue(EDIT_EXTENSION) != null) {
                ms_localEntry.setIPExtension(getVariableValue(EDIT_EXTENSION));
            }
            if (getVariableValue(COMBO_IP_SPEED) != null) {
                ms_localEntry.setIPSpeed(getVariableValue(COMBO_IP_SPEED));
            }

			if (getVariableValue(EDIT_ISDN_CC_A) != null) {
                ms_localEntry.setISDNCountryCode(getVariableValue(EDIT_ISDN_CC_A));
            }

			if (getVariableValue(EDIT_ISDN_AC_A) != null) {
                ms_localEntry.setISDNAreaCode(getVariableValue(EDIT_ISDN_AC_A));
            }
            if (getVariableValue(EDIT_ISDN_NUMBER_A) != null) {
                ms_localEntry.setISDNNumberA(getVariableValue(EDIT_ISDN_NUMBER_A));
            }
            if (getVariableValue(EDIT_ISDN_NUMBER_B) != null) {
                ms_localEntry.setISDNNumberB(getVariableValue(EDIT_ISDN_NUMBER_B));
            }
	    if (getVariableValue(COMBO_ISDN_SPEED) != null) {
                ms_localEntry.setISDNSpeed(getVariableValue(COMBO_ISDN_SPEED));
            }

			if (getVariableValue(EDIT_PHONE_CC) != null) {
	            ms_localEntry.setPhoneCountryCode(getVariableValue(EDIT_PHONE_CC));
    	    }

            if (getVariableValue(EDIT_PHONE_AC) != null) {
                ms_localEntry.setPhoneAreaCode(getVariableValue(EDIT_PHONE_AC));
            }

            if (getVariableValue(EDIT_PHONE_NUMBER) != null) {
                ms_localEntry.setPhoneNumber(getVariableValue(EDIT_PHONE_NUMBER));
            }

			if (getVariableValue(EDIT_MOBILE_CC) != null) {
                ms_localEntry.setMobileCountryCode(getVariableValue(EDIT_MOBILE_CC));
            }

			if (getVariableValue(EDIT_MOBILE_AC) != null) {
	            ms_localEntry.setMobileAreaCode(getVariableValue(EDIT_MOBILE_AC));
			}

			if (getVariableValue(EDIT_MOBILE_NUMBER) != null) {
				ms_localEntry.setMobileNumber(getVariableValue(EDIT_MOBILE_NUMBER));
	        }

			if (getVariableValue(EDIT_EMAIL) != null) {
	            ms_localEntry.setEmail(getVariableValue(EDIT_EMAIL));
			}
			 if (getVariableValue(COMBO_CATEGORY) != null) {
				String strCategory = getVariableValue(COMBO_CATEGORY);
				// The translated names of the LOCAL and the test category are turned back into
				// their stored keys, undoing what setCategoryList displays. Any other category is
				// stored as shown.
				if(strCategory.equalsIgnoreCase(LanguageBuilder.translateTag("CATEGORY_RALLAVEX_TEST")))
					ms_localEntry.setCategory("RALLAVEX_TEST");
				else if(strCategory.equalsIgnoreCase(LanguageBuilder.translateTag("CATEGORY_LOCAL")))
					ms_localEntry.setCategory("LOCAL");
				else
					ms_localEntry.setCategory(getVariableValue(COMBO_CATEGORY));
	        }

        // The slot is recomputed from the call type combo, so it matches what is on screen at the
        // moment of saving or dialing.
        if (m_callTypeComboBox != null) {
            setSlotNumber();
        }

        }
    }

    /**
     * Check to see if all of the screen fields are empty.
     *
     * @return true if all fields are empty
     */
    private boolean isEmpty() {
        // The name, IP address, extension, both ISDN numbers, phone number, mobile number and
        // e-mail count as input. Country codes, area codes, speeds and the category do not.
        if (getCurrentEntry() != null) {
            if (ms_localEntry.getName().length() > 0) {
                return false;
            }
            if (ms_localEntry.getIPAddress().length() > 0) {
                return false;
            }
            if (ms_localEntry.getIPExtension().length() > 0) {
                return false;
            }
            if (ms_localEntry.getISDNNumberA().length() > 0) {
                return false;
            }
            if (ms_localEntry.getISDNNumberB().length() > 0) {
                return false;
            }
            if (ms_localEntry.getPhoneNumber().length() > 0) {
                return false;
            }
            if (ms_localEntry.getMobileNumber().length() > 0) {
                return false;
            }
            if (ms_localEntry.getEmail().length() > 0) {
                return false;
            }

        }

        return true;
    }

    /**
     * Check to see if the Entry Name is empty
     *
     * @return true if the name is empty or the default name
     */
    public boolean isEntryNameEmpty() {
        // True for an empty name or for the default name from createName, so the default never
        // counts as a real name; Save and Next open the keyboard in that case.
        if (getCurrentEntry() != null) {
            if (ms_localEntry == null) {
                return true;
            }
            if (ms_localEntry.getName().length() > 0) {
                if (!(ms_localEntry.getName().equals(createName()))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Check to see if all of the screen fields other than the name are empty.
     *
     * @return true if those fields are empty
     */
    public boolean isOtherInputEmpty() {
        // Runs the same checks as isEmpty without the name, so a named entry with no numbers or
        // e-mail still counts as empty here.
        if (getCurrentEntry() != null) {
            if (ms_localEntry == null) {
                return true;
            }
            if (ms_localEntry.getIPAddress().length() > 0) {
                return false;
            }
            if (ms_localEntry.getIPExtension().length() > 0) {
                return false;
            }
            if (ms_localEntry.getISDNNumberA().length() > 0) {
                return false;
            }
            if (ms_localEntry.getISDNNumberB().length() > 0) {
                return false;
            }
            if (ms_localEntry.getPhoneNumber().length() > 0) {
                return false;
            }
            if (ms_localEntry.getMobileNumber().length() > 0) {
                return false;
            }
            if (ms_localEntry.getEmail().length() > 0) {
                return false;
            }

        }

        return true;
    }

    /**
     *    Check to see if all of the IP/ISDN screen fields are empty.
     *
     *
     * @return boolean
     */
     public boolean isIPISDNInputEmpty() {
        // Only the IP address, extension and the two ISDN numbers are checked; phone, mobile and
        // e-mail are ignored.
        if (getCurrentEntry() != null) {

            if (ms_localEntry.getIPAddress().length() > 0) {
                return false;
            }
            if (ms_localEntry.getIPExtension().length() > 0) {
                return false;
            }
            if (ms_localEntry.getISDNNumberA().length() > 0) {
                return false;
            }
            if (ms_localEntry.getISDNNumberB().length() > 0) {
                return false;
            }

        }
        return true;
     }

    /**
     * Sets the help label for the ISDN.
     *
     * @param iISDNField 0 country code, 1 area code, 2 number.
     * @param bDisplay If false, label is empty
     */
    private void setISDNHelps(int iISDNField, boolean bDisplay) {
        String strLabel = null;

        // Field 0 uses COUNTRYCODE, 1 uses AREACODE and 2 uses PRINUM; any other index does
        // nothing. The three labels serve both the A and the B number.
        switch (iISDNField) {
            case 0:
                if (!(bDisplay)) {
                    m_isdnCCLabel.setText("");
                    m_isdnCCLabel.repaint();
                } else {
                    strLabel = LanguageBuilder.translateTag(
                        "COUNTRYCODE");
                    m_isdnCCLabel.setText(strLabel);
                    m_isdnCCLabel.repaint();
                }
                break;
            case 1:
                if (!(bDisplay)) {
                    m_isdnACLabel.setText("");
                    m_isdnACLabel.repaint();
                } else {
                    strLabel = LanguageBuilder.translateTag(
                        "AREACODE");
                    m_isdnACLabel.
                        setText(strLabel);
                    m_isdnACLabel.repaint();
                }
                break;
            case 2:
                if (!(bDisplay)) {
                    m_isdnNumLabel.setText("");
                    m_isdnNumLabel.repaint();
                } else {
                    strLabel = LanguageBuilder.translateTag(
                        "PRINUM");
                    m_isdnNumLabel.
                        setText(strLabel);
                    m_isdnNumLabel.repaint();
                }
                break;


         }
    }

    /**
     * Sets the help label for the 'Phone'
     *
     * @param iPhoneField 0 country code, 1 area code, 2 number.
     * @param bDisplay If false, label is empty
     */
    private void setPhoneHelps(int iPhoneField, boolean bDisplay) {
        String strLabel = null;

        // Uses the same three tags and indexes as setISDNHelps, applied to the phone labels.
        switch (iPhoneField) {
            case 0:
                if (!(bDisplay)) {
                    m_phoneCCLabel.setText("");
                    m_phoneCCLabel.repaint();
                } else {
                    strLabel = LanguageBuilder.translateTag(
                        "COUNTRYCODE");
                    m_phoneCCLabel.setText(strLabel);
                    m_phoneCCLabel.repaint();
                }
                break;
            case 1:
                if (!(bDisplay)) {
                    m_phoneACLabel.setText("");
                    m_phoneACLabel.repaint();
                } else {
                    strLabel = LanguageBuilder.translateTag(
                        "AREACODE");
                    m_phoneACLabel.setText(strLabel);
                    m_phoneACLabel.repaint();
                }
                break;
            case 2:
                if (!(bDisplay)) {
                    m_phoneNumLabel.setText("");
                    m_phoneNumLabel.repaint();
                } else {
                    strLabel = LanguageBuilder.translateTag(
                        "PRINUM");
                    m_phoneNumLabel.setText(strLabel);
                    m_phoneNumLabel.repaint();
                }
                break;


         }
    }

    /**
     * Sets the help label for the 'Mobile'
     *
     * @param iMobileField 0 country code, 1 area code, 2 number.
     * @param bDisplay If false, label is empty
     */
    private void setMobileHelps(int iMobileField, boolean bDisplay) {
        String strLabel = null;

        // Uses the same three tags and indexes as setISDNHelps, applied to the mobile labels.
        switch (iMobileField) {
            case 0:
                if (!(bDisplay)) {
                    m_mobileCCLabel.setText("");
                    m_mobileCCLabel.repaint();
                } else {
				    strLabel = LanguageBuilder.translateTag(
                        "COUNTRYCODE");
                    m_mobileCCLabel.setText(strLabel);
 					m_mobileCCLabel.repaint();
                }
                break;
            case 1:
                if (!(bDisplay)) {
                    m_mobileACLabel.setText("");
                    m_mobileACLabel.repaint();
                } else {
                    strLabel = LanguageBuilder.translateTag(
                        "AREACODE");
                    m_mobileACLabel.setText(strLabel);
  					m_mobileACLabel.repaint();
                }
                break;
            case 2:
                if (!(bDisplay)) {
                    m_mobileNumLabel.setText("");
                    m_mobileNumLabel.repaint();
                } else {
				    strLabel = LanguageBuilder.translateTag(
                        "PRINUM");
                    m_mobileNumLabel.setText(strLabel);
                    m_mobileNumLabel.repaint();
                }
                break;
        }
    }

    /**
     * Translate and display help information for the current control.
     *
     * @return true if help found for current controller.
     */
    public boolean showHelp() {
        // Verify help is available for current controller.
        String strTag = null;
		boolean bFound = false;

        // Help comes from the tag set on the focused widget. The translated text is shown in a
        // seven-line label, 2 above the baseline font size for MAC_HELP_CALL_QUAL. The return
        // value tells whether anything was shown.
        Widget widget = getCurrentWidget();
        if (widget != null) {
            strTag = widget.getHelpLanguageTag();
            if (strTag != null) {
                strTag = LanguageBuilder.translateTag(strTag);

                if (strTag != null) {
                    // Show information in a format determined by the information.
                    PLabel label = new PLabel(strTag, LabelJustification.LEFT, LabelPosition.CENTER);
                    label.setPreferredNumberLines(7);

                    if (widget.getHelpLanguageTag().equals("MAC_HELP_CALL_QUAL")) {
                        label.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 2));
                    } else {
                        label.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
                    }

                    label.setForeground(GUIColor.asConstant("LabelText"));
                    // Have the PopupFrame display the help information.
                    showHelpPopup(label);
		    bFound = true;
                }
            }
        }
	return bFound;
    }

     /**
      * Private function, displays the appropriate message based on Message
      * ID.
      * @param iMessageID
      */
     private void showPopupMessage(int iMessageID) {

         String strMessage = null;

         // Only message 21 is handled: it shows the NAME_FIRST_CHAR text with the popup's default
         // timeout. Any other id shows nothing.
         switch (iMessageID) {
             case 21:
                 strMessage = LanguageBuilder.translateTag("NAME_FIRST_CHAR");
                 PopupFrame.getInstance().showModalMessageBox(strMessage,
                     null, PopupFrame.getInstance().getDefaultTimeout());
                 break;
         }
    }

}
