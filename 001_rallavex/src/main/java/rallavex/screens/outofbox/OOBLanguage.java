/*
 * Runs the out-of-box language choice screen. The constructor makes English the default locale.
 * init() subscribes to remote and configuration messages and links the language buttons into a
 * wrap-around up/down ring. It also restyles the welcome button and starts a timer whose ticks
 * walk the focus through every language once. Each focus change to a different language plays that
 * language's welcome sound. A configuration update naming "language" requests the "oobwelcome"
 * screen, and remote presses stop the animation and may set the monitor output. The static flags
 * ms_animDone and ms_isCamDetectionInitiated are shared by all instances, so the animation and
 * camera detection run at most once across instances.
 */
package rallavex.screens.outofbox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * Out-of-box language selection screen. Cycles the focus through the language
 * buttons once and plays the welcome sound of the focused language.
 */
public final class OOBLanguage extends OOBBaseContentPanel implements ITimerListener {
    public OOBLanguage() {
        super();
        LanguageBuilder.setDefault(Locale.ENGLISH);
        
        // Only during out-of-box setup and only when no "country" config file exists, the current
        // country value is read and written back unchanged so that it is stored.
        if (ConfigurationManager.isRunningOOB()) {
            if (Configuration.isConfigFileExist("country") == false) {
                // Persist the current country value to the file right away
                setConfigVar("country",
                             getConfigVar("country"));
            }
        }
    }

    private static final String ENGLISH_UK = "Please use the arrow keys\non your remote to choose your\nlanguage.\nBritish English";
    private static final String ENGLISH_US = "Please use the arrow keys\non your remote to choose your\nlanguage.\nAmerican English";
    private static final String FRENCH     = "Utilisez les touches fl\ufffdch\ufffdes de\nvotre t\ufffdl\ufffdcommande pour choisir\nla langue.\nFran\ufffdais";
    private static final String GERMAN     = "Bitte w\ufffdhlen Sie die gew\ufffdnschte\nSprache mit den Pfeiltasten auf der\nFernbedienung.\nDeutsch";
    private static final String ITALIAN    = "Usare i tasti di direzione del\ntelecomando per selezionare\nla lingua.\nItaliano";
    private static final String NORWEGIAN  = "Velg spr\ufffdk ved hjelp av\npiltastene p\ufffd fjernkontrollen.\nNorwegian";
    private static final String PORTUGUESE = "Por favor use as teclas de seta em\nseu controle remoto para escolher\nseu idioma.\nPortugu\ufffds";
    private static final String SPANISH    = "Para escoger su idioma use\nlos botones de flecha de su\ncontrol remoto.\nEspa\ufffdol";
    private static final String HUNGARIAN  = "A t\ufffdvkapcsol\ufffd ny\ufffdlgombjaival\nv\ufffdlassza ki a nyelvet.\nMagyar";

    /**
     * Variable name used with findWidgetVariable to locate the welcome button that init()
     * restyles.
     */
    private static final String WELCOMEBUTTON_VAR = "LanguageWelcomeButton";
    /**
     * Prefix of the welcome sound file name; playWelcome appends the row's sound extension and
     * ".wav", e.g. "de" gives "welcome_de.wav".
     */
    private static final String WELCOME_FILE      = "welcome_";
    /**
     * The two tags and two config names below pick out the IP address and serial number widgets
     * that updateCompPostionSize shifts on the 1024x768 format.
     */
    private static final String TAG_MY_IP         = "MY_IP";
    private static final String CONFIG_MY_IP      = "ipaddress";
    private static final String TAG_SERNUM        = "SERNUM";
    private static final String CONFIG_SERNUM     = "serialnumber";

    /**
     * Tick period handed to ThreadTimer. A full animation takes LANGUAGE_COUNT + 2 ticks: 16 rows,
     * one tick back to row 0, one final tick to row 1, so 18 ticks.
     */
    private static final int CHANGE_LANGUAGE_TIMER = 1500;

    /**
     * Row order sets the down/up navigation ring, the animation order and the index kept in
     * m_currentLanguageIndex. Column 0 is both the language code and the widget variable name
     * looked up with findWidgetVariable.
     */
    private static final String[][] LANGUAGE_VARIABLE_INFO_PRIVATE =
    {    //{ {Language code}, {Sound File Ext}, {Welcome text (optional)}, {PNG file (optional)} }

        { "ek",   "ek",   ENGLISH_UK, null },
        { "en",   "en",   ENGLISH_US, null },
        { "de",   "de",   GERMAN,     null },
        { "it",   "it",   ITALIAN,    null },
        { "pl",   "pl",   null,       "ooblanguagetext_pl.png" },
        { "fr",   "fr",   FRENCH,     null },
        { "ar",   "ar",   null,       "ooblanguagetext_ar.png"},
        { "ja",   "ja",   null,       "ooblanguagetext_ja.png"},
        { "ct",   "ct",   null,       "ooblanguagetext_cht.png"},
        { "zh",   "zh",   null,       "ooblanguagetext_chs.png"},
        { "ko",   "ko",   null,       "ooblanguagetext_ko.png"},
        { "ru",   "ru",   null,       "ooblanguagetext_ru.png"},
        { "hu",     "hu",   HUNGARIAN,  null },
        { "no",     "no",   NORWEGIAN,  null },
        { "pt",     "pt",   PORTUGUESE, null },
        { "es",     "es",   SPANISH,    null },
    };
    
    /**
     * Sixteen rows, so valid indices run 0 to 15.
     */
    private static final int LANGUAGE_COUNT = LANGUAGE_VARIABLE_INFO_PRIVATE.length; 
    
    /**
     * Set either by the last animation tick or by any remote button press; once true, later
     * screens never restart the animation.
     */
    private static boolean ms_animDone = false;
    private static boolean ms_isCamDetectionInitiated = false;

    /**
     * Stays null unless the welcome widget exists, is valid and is an action button.
     */
    private WidgetActionButton m_welcomeButton = null;

    /**
     * Animation cursor: values 0..LANGUAGE_COUNT-1 focus that row, LANGUAGE_COUNT refocuses row 0,
     * and anything beyond ends the animation.
     */
    private int m_animIndex = 0;
    /**
     * Starts at 0, so the first animation tick focusing row 0 ("ek") plays no sound, while the
     * next tick on row 1 plays "welcome_en.wav".
     */
    private int m_currentLanguageIndex = 0;

    /**
     * These accessors do no bounds check; callers pass indices from 0 to LANGUAGE_COUNT-1.
     */
    private static final String getLanguageCode(final int i) {
        return LANGUAGE_VARIABLE_INFO_PRIVATE[i][0];
    }

    private static final String getSoundExt(final int i) {
        return LANGUAGE_VARIABLE_INFO_PRIVATE[i][1];
    }

    private static final String getWelcomeText(final int i) {
        return LANGUAGE_VARIABLE_INFO_PRIVATE[i][2];
    }

    private static final String getWelcomeImage(final int i) {
        return LANGUAGE_VARIABLE_INFO_PRIVATE[i][3];
    }

    /**
     * Initialize the screen
     */
    public void init() {
        // The base init runs first, so the widgets looked up below by variable name are already
        // available.
        super.init();

        // Subscribe to notice remote control event.
        RemoteControlManager.getInstance().subscribe(this);

        // Make sure component layer sends /RemoteControl/AnyButton to here. 
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);

        // Link the language buttons for up/down navigation
        setupNavigation();

        // For welcome, don't use next button text.
        final Widget welcomeButton = findWidgetVariable(WELCOMEBUTTON_VAR);
        // Only a valid action button is restyled; its label is cleared and it is set to three
        // lines in the title text colour.
        if (welcomeButton != null && welcomeButton.getType() == WidgetType.ACTIONBTN && welcomeButton.isValid()) {
            final PButton btn = (PButton) welcomeButton.getComponent();
            m_welcomeButton = (WidgetActionButton) welcomeButton;
            btn.setText("");
            btn.setTextLayout(0);
            btn.setTextJustification(1);
            btn.setPreferredNumberLines(3);
            btn.setForeground(GUIColor.asConstant("TitleText"));
        }

        // Repeating subscription; the tick handler update(int) reports false once ms_animDone is
        // set.
        if (!ms_animDone) {
            ThreadTimer.getInstance().subscribe(this, CHANGE_LANGUAGE_TIMER, true);
        }

        // One time send detect_cameras
        if (!ms_isCamDetectionInitiated) {
            CamUtil.sendCmdToDetectCamera("ALL");
            ms_isCamDetectionInitiated = true;
        }
    }

    /**
     * Builds the navigation ring in two passes: first it collects each row's component, or null
     * when the widget is missing or invalid; then it links neighbours.
     */
    private void setupNavigation() {
        final PComponent[] focusable = new PComponent[LANGUAGE_VARIABLE_INFO_PRIVATE.length];
        int i;

        for (i = 0; i < LANGUAGE_COUNT; ++i) {
            final Widget widget = findWidgetVariable(LANGUAGE_VARIABLE_INFO_PRIVATE[i][0]);
            if (widget != null && widget.isValid()) {
                focusable[i] = (PComponent) widget.getComponent();
                focusable[i].setDoNotRepaintParent(false);
            }
            else
                focusable[i] = null;
        }

        // Order is not important (not dependent on other buttons's states).
        for (i = 0; i < LANGUAGE_COUNT; ++i) {
            if (focusable[i] != null) {
                // Down from the last row wraps to row 0 and up from row 0 wraps to row 15. A
                // missing neighbour is passed on as null rather than skipped.
                final PComponent nextFocusable =
                    (i + 1 < LANGUAGE_COUNT) ? focusable[i + 1] : focusable[0];

                focusable[i].setPreferredNavigation(KeyEvent.VK_DOWN, nextFocusable);    // DOWN
                final PComponent prevFocusable =
                    (i > 0) ? focusable[i - 1] : focusable[LANGUAGE_COUNT - 1];

                focusable[i].setPreferredNavigation(KeyEvent.VK_UP, prevFocusable); // UP
            }
        }
    }

    /**
     * Clears the drawn focus state of the named button and returns the widget as found, including
     * null or invalid ones.
     */
    protected Widget updateLanguageWidget(String varNameTag) {
        WidgetActionButton widget = (WidgetActionButton) findWidgetVariable(varNameTag);

        if (widget != null && widget.isValid()) {
            ((PButton)widget.getComponent()).drawFocusState(false);
        }

        return widget;
    }
    
    /**
     * Sets the language select button at the given index to selected.
     * If the index is -1, the first language button gets the focus.
     * @param index int -- index number (from 0 to 15, or -1).
     * @return boolean -- true if successful, false if not.
     */
    public boolean setSelected(int index) {
        // -1 focuses the first language row ("ek") instead of delegating to the base class.
        if (index == -1) {
            setFocus(0);
            return true;
        }
        else
            return super.setSelected(index);
    }

    /*
     * Timer event handler: override for ITimerListener
     * 
     * @see rallavex.util.ITimerListener#update(int)
     */
    public boolean update(int timerId) {
        // The timer id is ignored; the returned flag tells the timer whether to keep ticking.
        boolean continueTimerUpdate = true;
        if (ms_animDone) {
            continueTimerUpdate = false;
        } else {
            if (m_animIndex < LANGUAGE_COUNT) {
                setFocus(m_animIndex);
                ++m_animIndex;
            } else if (m_animIndex == LANGUAGE_COUNT) {
                setFocus(0);
                ++m_animIndex;
            } else {
                // The cursor is reset and focus ends on row 1 ("en"), which is then the last
                // language heard.
                m_animIndex = 0;
                setFocus(1);
                ms_animDone = true;
                continueTimerUpdate = false;
            }
        }
        return continueTimerUpdate;
    }

    /**
     * Returns true whenever the widget exists, even when it is invalid and focus was not
     * requested.
     */
    private boolean setFocus(int i) {
        Widget widget = findWidgetVariable(getLanguageCode(i));
        if (widget != null && widget.isValid()) {
            widget.getComponent().requestFocus();
        }
        return (widget != null);
    }

    /**
     * Updates the content of the panel when a message is received. Reacts to
     * the language button and to monitor override keys.
     * 
     * @param message The message from the panel engine that has been captured
     */
    public void update(Message message) {
        switch (message.getIdentifier()) {
            case MessageConstants.CONFIGURATION_UPDATE: {
                String button = message.parameterAt(0);
                // Matching is case-insensitive on the first parameter. Queued remote events are
                // cleared after posting the screen request.
                if ((button != null) && button.equalsIgnoreCase("language")) {
                    message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                                                                      MessageConstants.SCREEN_REQUEST, "oobwelcome");
                    post(message);

                    RemoteControlManager.getInstance().clearEvents();
                }
                break;
            }

            case MessageConstants.REMOTEBUTTON_PRESS: {
                // The animation stops at the next timer tick. The message is reposted whether or
                // not a monitor override matched.
                ms_animDone = true; // Stop the language animation
                processMonitorOverrides(message);
                MessageRegistrar.getInstance().post(message);
                break;
            }
        }
    }

    public void removeAll() {
        super.removeAll();
    }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
    }

    public void focusGained(FocusEvent e) {
        // Focus on any action button is routed to onFlagChange before the base handler runs.
        Widget widget = getWidget(e.getComponent());
        if (widget != null && widget.getType() == WidgetType.ACTIONBTN) {
            onFlagChange((WidgetActionButton) widget);
        }

        super.focusGained(e);
    }

    /**
     * When the focused language button has changed.
     */
    private synchronized void onFlagChange(WidgetActionButton langSelectBtn) {
        if (langSelectBtn != null) {
            String actionMessage = langSelectBtn.getVariable();
            // The button's variable is matched against the language codes. Buttons that are not
            // language rows give -1, and nothing plays.
            int index = findLangugeIndex(actionMessage);
            if (index != -1) {
                // A sound plays only when the focused row differs from the last one, so refocusing
                // the same language stays silent.
                if ((m_currentLanguageIndex != index)) { // Language differs from the current one
                    playWelcome(getSoundExt(index));
                    m_currentLanguageIndex = index;
                }
            }
        }
    }

    private void playWelcome(String ext) {
        NativeAccess.playSound(WELCOME_FILE + ext + ".wav");
    }

    /**
     * Linear scan that stops at the first matching row; returns -1 when no row matches.
     */
    private int findLangugeIndex(String code) {
        int index = -1;
        for (int i = 0; i < LANGUAGE_COUNT && index == -1; ++i) {
            if (code.equals(getLanguageCode(i))) {
                index = i;
            }
        }
        return index;
    }

    
    protected void updateCompPostionSize(Component comp, Point position, Dimension size) {
        // Adjustments apply only to the 1024x768 format; every other format passes the position
        // through unchanged.
        switch (ScreenSetting.getCurrentScreenFormat()) {
            case ScreenSetting.SCREEN_VGA1024X768: {
                // put IP field lower 
                final Widget widget = getWidget(comp);
                if (widget != null) {
                    String tag = widget.getLanguageTag();
                    String configVar = widget.getConfiguration();
                    if (TAG_MY_IP.equals(tag) || TAG_SERNUM.equals(tag) ||
                          CONFIG_MY_IP.equals(configVar) || CONFIG_SERNUM.equals(configVar)) {
                        // For example, a serial-number widget at (100, 200) becomes (220, 212),
                        // while an IP widget at the same spot becomes (100, 212).
                        position.y += 12;
                    }
                    if (TAG_SERNUM.equals(tag)) {
                        position.x += 120;
                    }
                }
                break;
            }
            default:
                break;
        }
           
        // Now call super class's function
        super.updateCompPostionSize(comp, position, size);
    }

    /**
     * Remote digits 1 to 5 map to an output signal name that is stored in "monitoroutputsignal",
     * followed by an alert tone. Any other key, or no payload, returns false and changes nothing.
     */
    protected boolean  processMonitorOverrides(Message msg) {
        boolean result = false;
        ButtonPressed btnPressedPayload = (ButtonPressed) msg.getPayload();
        if (null != btnPressedPayload){
            String conOutput = null;
            switch(btnPressedPayload.getKeyCode())
            {
                case KeyEvent.VK_1:
                {
                    conOutput = "Composite";
                    break;
                }
                case KeyEvent.VK_2:
                {
                    conOutput = "S_Video";
                    break;
                }
                case KeyEvent.VK_3:
                {
                    conOutput = "VGA";
                    break;
                }
                case KeyEvent.VK_4:
                {
                    conOutput = "Component_YPbPr";
                    break;
                }
                case KeyEvent.VK_5:
                {
                    conOutput = "DVI";
                    break;
                }
            }
            if (null != conOutput)
            {
                result = true;
                setConfigVar("monitoroutputsignal", conOutput);
                NativeAccess.getInstance();
                NativeAccess.playUserAlertTone();
            }
        }
        return result;
    }
}
