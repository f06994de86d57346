package rallavex.screens.makeacall;

import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.ScreenManager;
import rallavex.screens.ScreenUtility;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * A subclass of ContentPanel for the "classic mode" make a call screen. The widgets on the screen must take care of
 * filling in all the necessary info.
 */
public final class MakeACallClassic extends ContentPanel implements ITimerListener {

    private static final String VAR_PIPFRAME = "ClassicPIPFrame";

    private static final String VAR_MYINFO_0 = "ClassicMyInformation0";

    private static final String VAR_MYINFO_1 = "ClassicMyInformation1";

    private static final String VAR_ALERT = "ClassicAlertVar";

    private static final String VAR_DND = "ClassicDNDVar";

    private static final int DELAY_ALERT = 1;

    // check every 30 seconds;
    private static final int TIMER_ALERT = 30000;

    /**
     * Shared by every instance: after the first init it stays false, so later screens refresh the
     * alert button at once instead of waiting for a timer tick.
     */
    private static boolean ms_firstTimerHere = true;

    private PButton m_alertButton = null;

    private PButton m_dndButton = null;

    /**
     * Holds the id returned by ThreadTimer; -1 until init subscribes, and update(int) only acts on
     * a tick whose id equals it.
     */
    private int m_timerCheckSystemStatus = ThreadTimer.INVALID_ID;

    /* Number of status timer ticks seen so far */
    private long m_countCheckCount = 0;

    /**
     * The defined custom controls
     * 
     * @param strType
     * @param anchorPoint
     * 
     */
    public ICustom getCustomControl(String strType, Point anchorPoint) {
        ICustom component = null;

        component = super.getCustomControl(strType, anchorPoint);

        return component;
    }

    public boolean addToBack() {
        return false;
    }

    public void init() {
        PButton pbutton = null;

        super.init();

        // type 3 is a button widget, type 1 a label widget
        Widget varWidget = findWidgetVariable(VAR_ALERT);
        // The casts below depend on the widget type, so a variable of another type is left alone
        // and the button field stays null.
        if (varWidget != null && WidgetType.ACTIONBTN == varWidget.getType()) {
            m_alertButton = (PButton) varWidget.getComponent();
            m_alertButton.setVisible(false);
        }

        varWidget = findWidgetVariable(VAR_DND);
        if (varWidget != null && WidgetType.ACTIONBTN == varWidget.getType()) {
            m_dndButton = (PButton) varWidget.getComponent();
            updateDND();
        }

        /* Set the PIP frame button to paint the screen's panels */
        varWidget = findWidgetVariable(VAR_PIPFRAME);
        if ((null != varWidget) && (varWidget.getType() == WidgetType.ACTIONBTN)) {
            pbutton = (PButton) varWidget.getComponent();
            pbutton.setDoNotRepaintParent(false);
        }

        varWidget = findWidgetVariable(VAR_MYINFO_0);
        if ((null != varWidget) && (varWidget.getType() == WidgetType.LABEL)) {
            // set text to empty, it will be set in updateMyInfo()
            ((WidgetLabel) varWidget).setText("");
        }

        varWidget = findWidgetVariable(VAR_MYINFO_1);
        if ((null != varWidget) && (varWidget.getType() == WidgetType.LABEL)) {
            // set text to empty, it will be set in updateMyInfo()
            ((WidgetLabel) varWidget).setText("");
        }

        // The address labels are filled through an AsyncEvent instead of directly inside init.
        new AsyncEvent(this) {
            public void processAsynchEvent() {
                updateMyInfo();
            }
        };
        // On the first screen the first tick is skipped (count starts at 0); on later screens
        // status is refreshed here and the count starts at 1, so every tick refreshes.
        if (!ms_firstTimerHere) {
            updateSystemStatusThread();
            m_countCheckCount = 1;
        }
        // subscribe for config messages
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);

        // The timer repeats every TIMER_ALERT ms and its id is kept so update(int) can tell its
        // ticks from other timers.
        m_timerCheckSystemStatus = ThreadTimer.getInstance().subscribe(this, TIMER_ALERT, true);

        // clear the remote control events that we could of possibly processed
        // before this point.
        RemoteControlManager.getInstance().clearEvents();
        // register for remote control events
        MessageRegistrar.getInstance().subscribeRemote(7, this);

        // Cleared last, so the check above sees true only during the very first init.
        ms_firstTimerHere = false;
    }

    /*
     * Show or hide the DND icon based on whether or not we are in do not disturb.
     */
    private void updateDND() {
        if (null != m_dndButton) {
            // Only the value Do_Not_Disturb, in any case, shows the icon; null or any other value
            // hides it.
            String dnd = getConfigVar("answersinglecall");
            if ("Do_Not_Disturb".equalsIgnoreCase(dnd)) {
                m_dndButton.setVisible(true);
            } else {
                m_dndButton.setVisible(false);
            }
            if (isVisible()) {
                m_dndButton.repaint();
            }
        }
    }

    /*
     * Fill the myinformation labels with the IP and/or ISDN numbers.
     */
    protected void updateMyInfo() {
        Widget varWidget = findWidgetVariable(VAR_MYINFO_0);
        Widget varWidget1 = findWidgetVariable(VAR_MYINFO_1);

        // Both labels must exist and be label widgets; if either is missing neither is updated.
        if ((null == varWidget) || (varWidget.getType() != WidgetType.LABEL)) {
            return;
        }
        if ((null == varWidget1) || (varWidget1.getType() != WidgetType.LABEL)) {
            return;
        }

        ConfigurationManager config = ConfigurationManager.getInstance();
        String myIP = ScreenUtility.getMyIP(config);
        String myISDN = ScreenUtility.getMyISDN(config);

        String showInfo = config.getConfigVar("displayiph320information");

        PLabel pl = (PLabel) varWidget.getComponent();
        PLabel pl1 = (PLabel) varWidget1.getComponent();

        // An unset or empty setting is treated like "Both". The checks are substring matches in
        // this order, so a value containing "IP" wins over one containing "ISDN".
        if (showInfo == null || showInfo.length() == 0 || showInfo.equals("Both")) {
            pl.setText(myIP);
            pl1.setText(myISDN);
        } else if (showInfo.indexOf("IP") != -1) {
            pl.setText(myIP);
            pl1.setText("");
        } else if (showInfo.indexOf("ISDN") != -1) {
            // ISDN only is shown in the first label, so the second one is cleared.
            pl.setText(myISDN);
            pl1.setText("");
        } else {
            pl.setText("");
            pl1.setText("");
        }

        // Fitting to one line is only attempted on a valid label, and the second label is fitted
        // only under the same test.
        if (pl.isValid()) {
            // If possible fit the text to a single line.
            pl.makeTextFitSingleLine();
            pl1.makeTextFitSingleLine();
        }
        repaint(1);
    }

    /**
     * See if this tab should allow a screen change
     * 
     * @param newScreen
     *            String name of the new screen
     */
    public boolean allowScreenChange(String newScreen) {
        boolean rc = true;

        // don't allow a selection of screen 'home' and don't allow
        // a selection of the currentHomeScreen.
        if (newScreen.equals("home")
                || newScreen.equals(ScreenManager.getInstance().getCurrentHomeScreen())) {
            rc = false;
        } else {
            rc = super.allowScreenChange(newScreen);
        }

        return rc;
    }

    /**
     * This doesn't change any state except to remember which button was selected
     * 
     * @param buttonID
     */
    public boolean setSelected(int buttonID) {
        return super.setSelected(buttonID);
    }

    public boolean update(int nTimerID) {
        boolean retVal = false;
        if (m_timerCheckSystemStatus == nTimerID) {
            // With the count at 0 the first 30 second tick only advances the count, so the first
            // refresh comes at 60 seconds; from a count of 1 every tick refreshes.
            if (m_countCheckCount >= 1) {
                updateSystemStatusThread();
            }
            m_countCheckCount++;
            retVal = true;
        }

        return retVal;
    }

    private void updateSystemStatusThread() {
        new AsyncEvent(this) {
            public void processAsynchEvent() {
                MakeACallClassic source = (MakeACallClassic) getSource();
                // Runs later on the event thread; a hidden screen skips the refresh and is caught
                // on a later tick.
                if (source.isVisible()) {
                    source.updateSystemStatus();
                }
            }
        };
    }

    // Update the system status
    final void updateSystemStatus() {
        if (m_alertButton != null) {
            // With a positive error/alert count an already visible button is left as is and not
            // repainted; a count of zero or less hides it.
            if (SystemSetting.getSystemErrorsAndAlerts() > 0) {
                // Already on
                if (m_alertButton.isVisible()) {
                    return;
                } else {
                    m_alertButton.setVisible(true);
                }
            } else {
                m_alertButton.setVisible(false);
            }
            if (isVisible()) {
                m_alertButton.repaint();
            }
        }
    }

    /**
     * Handles configuration changes and remote control button presses.
     * 
     * @param msg
     *            the message to handle
     */
    public void update(Message msg) {
        switch (msg.getIdentifier()) {
        case MessageConstants.REMOTEBUTTON_PRESS:
            ButtonPressed bp = (ButtonPressed) msg.getPayload();
            switch (bp.getButtonFunction()) {
            case 7:
                // With amIConference() equal to 0 the key opens the make-a-call screen, otherwise
                // the connection choice screen.
                if (ConferenceStats.getInstance().amIConference() == 0) {
                    post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
                            "makeacall"));
                } else {
                    post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
                            "connectionchoice"));
                }
                break;
            case 11:
                // With amIConference() equal to 0 this key opens the screen saver, otherwise the
                // far screen.
                if (ConferenceStats.getInstance().amIConference() == 0) {
                    post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
                            "screensaver"));
                } else {
                    post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
                            "far"));
                }
                break;
            }
            break;
        case MessageConstants.CONFIGURATION_UPDATE:
            // At least two parameters are needed; only the first, the changed variable name, is
            // read.
            if (msg.parameterCount() > 1) {
                final String var = msg.parameterAt(0);
                // Only these variables change the IP or ISDN text, so other config changes skip
                // the relabel.
                if ("ipaddress".equals(var)
                        || "usenataddress".equals(var)
                        || "directorynum0_0_0".equals(var)
                        || "natoutside".equals(var)) {
                    updateMyInfo();
                } else if ("answersinglecall".equals(var)) {
                    updateDND();
                }
            }
            break;
        }
    }
}
