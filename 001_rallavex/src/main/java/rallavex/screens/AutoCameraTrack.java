/*
 * Runs the near camera's tracking calibration from a single on-screen button. On init the screen
 * records the near camera's tracking mode and, on tracking-capable systems, switches tracking off
 * and enables PTZ; removeAllThread later puts the recorded mode back and disables PTZ. A button
 * press checks support, shows a countdown popup, sends a calibration command built from the
 * current pan and tilt, and starts a one-second error timer. A CAM_CALIBRATION message ends the
 * run: it stops the timer, leaves PTZ on with tracking off, and shows a success or failure popup.
 */
package rallavex.screens;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.camera.CameraManager;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;

/**
 * Screen that starts the automatic camera tracking calibration.
 */
public class AutoCameraTrack extends ContentPanel implements IMessageListener, FocusListener, ITimerListener
{
    private static final String AUTOCAMERATRACK = "AutoCameraTrack";
    /**
     * Widget variable name of the calibration button in the screen layout; updateControls looks it
     * up.
     */
    private static final String BUTTON_AUTOCAMERATRACK = "autocameratrackbutton";

    /**
     * Static, so every instance of this screen shares one button; only updateControls assigns it,
     * and setSelected gives it focus.
     */
    private static PButton ms_barsButton = null;

    /**
     * Used as the tick period when StartCalibration subscribes the error timer.
     */
    private static final int ERROR_TIMER_VALUE = 1000; // one second timer value
    private static final int ERROR_TIMER_COUNTER = 25; // number of timer ticks before the timer stops
    protected static final boolean DEBUG_OUTPUT = false;

    /**
     * Holds INVALID_ID whenever no error timer runs; otherwise it holds the subscription id from
     * StartCalibration until a result arrives or the countdown runs out.
     */
    private int m_timerUpdateId = ThreadTimer.INVALID_ID;
    /**
     * Counts down once per timer tick; only a calibration result puts it back to
     * ERROR_TIMER_COUNTER.
     */
    private int m_errorTimerCountDown = ERROR_TIMER_COUNTER;
    private boolean m_bCalibrationState = false;

    /**
     * The near camera's tracking mode as it was when init ran; removeAllThread writes it back.
     */
    private static String ms_szCurrentTrackingMode;
    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.framework.ContentPanel#init()
     */
    public void init()
    {
        super.init();

        // Finds the calibration button and binds it to onNewButton.
        updateControls();

        findWidgetVariable( BUTTON_AUTOCAMERATRACK );

        subscribe(MessageConstants.REMOTEBUTTON);
        subscribeRemoteControl(0);
        // Subscribes to the calibration result that update(Message) handles.
        subscribe(MessageConstants.AUDIO, MessageConstants.CAM_CALIBRATION);
        subscribe(MessageConstants.VARIABLE);

        // Read before tracking is switched off below, so the restored mode is the user's own
        // setting and not "off".
        ms_szCurrentTrackingMode = CameraManager.getInstance().getCameraTrackingMode("near");

        if( FeatureSet.isCameraTrackingCapable() )
        {
            // Tracking is changed only on capable systems whose mode is not already "off", and PTZ
            // is enabled in the same step.
            if( CameraManager.getInstance().getCameraTrackingMode("near").equals("off") == false )
            {
                CameraManager.getInstance().setCameraTracking("near", "off");
                CameraManager.getInstance().enableCameraPTZ("near");
            }
        }
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.framework.ContentPanel#setSelected(int)
     */
    public boolean setSelected(int direction)
    {
        // Needs updateControls to have found the button; the direction argument is ignored and the
        // method always returns true.
        ms_barsButton.requestFocus();
        return true;
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    protected void updateControls()
    {
        Widget lastSpeedDialBarsWidget = findWidgetVariable(BUTTON_AUTOCAMERATRACK);
        // Only an ACTIONBTN widget is taken; a missing widget or any other type leaves
        // ms_barsButton as it was.
        if (lastSpeedDialBarsWidget != null && lastSpeedDialBarsWidget.getType() == WidgetType.ACTIONBTN)
        {
            ms_barsButton = (PButton)lastSpeedDialBarsWidget.getComponent();
            ms_barsButton.setFocusTraversabled(true);
            // Each press of the button is routed to onNewButton.
            ms_barsButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    onNewButton(event);
                }
            });
        }
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.framework.ContentPanel#getCustomControl(java.lang.String, java.awt.Point)
     */
    public ICustom getCustomControl(String name, Point position)
    {
        ICustom custom = null;

        // custom starts as null, so the method always returns whatever the superclass provides.
        if (custom == null)
            custom = super.getCustomControl(name, position);

        return custom;
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.message.IMessageListener#update(rallavex.message.Message)
     */
    public void update(Message msg)
    {
        // message handling
        switch (msg.getIdentifier())
        {
            case MessageConstants.REMOTEBUTTON_PRESS:    // remote control button
                {
                    msg.getParameters();
                    ButtonPressed bePressed = (ButtonPressed)msg.getPayload();

                    // Null payloads and auto-repeated presses return at once; any other press only
                    // breaks, so no remote button triggers an action here.
                    if( bePressed == null )
                    {
                        return;
                    }
                    if( bePressed.isRepeated() == true )
                    {
                        return;
                    }
                }
                break;

	    case MessageConstants.CAM_CALIBRATION:    // calibration result
                {
                    String szBuff = msg.parameterAt(0);

                    m_bCalibrationState = true;

                    // Stops the error timer and resets the countdown, so a later calibration again
                    // gets the full 25 ticks.
                    ThreadTimer.getInstance().unsubscribe(this, m_timerUpdateId);
                    m_timerUpdateId = ThreadTimer.INVALID_ID;
                    m_errorTimerCountDown = ERROR_TIMER_COUNTER;

                    // After any result PTZ stays enabled and tracking stays off, the same state
                    // init sets up.
                    CameraManager.getInstance().enableCameraPTZ("near");
                    CameraManager.getInstance().setCameraTracking("near", "off");

                    // The first character of the first parameter encodes the result: '0' shows the
                    // success popup, '1' the failure popup, and any other character shows no
                    // popup.
                    if( szBuff.charAt(0) == '0' )
                    {
                        String messageText = LanguageBuilder.translateTag("CALIBRATE_SUCCESS");
                        String[] params    = {"showpopup", messageText};
                        PopupScreenData psd = new PopupScreenData();
                        String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
                        psd.setButtonText(buttons);
                        psd.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);
                        // Popups are requested by posting a SCREEN_REQUEST whose first parameter
                        // is "showpopup"; the payload gives one OK button and a ten-second
                        // timeout.
                        Message dialogMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
                        dialogMessage.setPayload(psd);
                        MessageRegistrar.getInstance().post(dialogMessage);
                    }
                    else if( szBuff.charAt(0) == '1' )
                    {
                        String messageText = LanguageBuilder.translateTag("CALIBRATE_FAIL");
                        String[] params    = {"showpopup", messageText};
                        PopupScreenData psd = new PopupScreenData();
                        String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
                        psd.setButtonText(buttons);
                        psd.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);
                        Message dialogMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
                        dialogMessage.setPayload(psd);
                        MessageRegistrar.getInstance().post(dialogMessage);
                    }
                }
                break;

            default:
                break;
        }
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /**
     * Restores the previous tracking mode and disables PTZ before removing the threads.
     */
    public void removeAllThread()
    {
        // Puts back the mode saved by init and disables PTZ, before the superclass removes the
        // screen's threads.
        CameraManager.getInstance().setCameraTracking("near", ms_szCurrentTrackingMode);
        CameraManager.getInstance().disableCameraPTZ("near");

        super.removeAllThread();
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.util.ITimerListener#update(int)
     */
    public boolean update(int ticks)
    {
        // Example: starting from 25, ticks one to 25 bring the count down to 0 and return true;
        // tick 26 makes it -1, unsubscribes the timer and returns false.
        m_errorTimerCountDown--;

        if( m_errorTimerCountDown < 0 )
        {
            ThreadTimer.getInstance().unsubscribe(this, m_timerUpdateId);
            m_timerUpdateId = ThreadTimer.INVALID_ID;
            return false;
        }
        return true;
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /**
     * Shows the calibration popup and sends the calibration command with the current pan and tilt.
     */
    private void StartCalibration()
    {
        // Unmute near end.
        ConferenceStats.getInstance().setNearMute(false);

        // The countdown popup is posted before the camera position is read and the command is
        // sent.
        String messageText = LanguageBuilder.translateTag("CALIBRATE_COUNT");
        String[] params    = {"showpopup", messageText};
        PopupScreenData psd = new PopupScreenData();
        String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
        psd.setButtonText(buttons);
        psd.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);
        Message dialogMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
        dialogMessage.setPayload(psd);
        MessageRegistrar.getInstance().post(dialogMessage);

        String szBuf = null;
        // The position string is split on whitespace; its first two tokens are taken as pan and
        // tilt, and nextToken throws NoSuchElementException if there are fewer than two.
        StringTokenizer st = new StringTokenizer(CameraManager.getInstance().getCameraPosition());
        String szPanValue   = st.nextToken();
        String szTiltValue  = st.nextToken();

        // With pan 120 and tilt -30, the command is "ctrack CamCalibration 120 -30".
        szBuf = "ctrack CamCalibration " + szPanValue + " " + szTiltValue;

        CameraManager.getInstance().disableCameraPTZ("near");   // Stop current PTZ const move message.

        // The error timer is subscribed only after the command has gone out, and its id is kept so
        // that a result or a timeout can unsubscribe it.
        NativeAccess.sendMessage(szBuf);

        // Turn on timer.
        m_timerUpdateId = ThreadTimer.getInstance().subscribe(this, ERROR_TIMER_VALUE, true);
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /**
     * Handles the calibration button.
     */
    public void onNewButton(ActionEvent actionEvent)
    {
        // There are three outcomes: capable and available starts calibration; capable but not
        // available does nothing; not capable shows the not-supported popup and plays the alert
        // tone.
        if( FeatureSet.isCameraTrackingCapable() )
        {
            if( CamUtil.isCameraTrackingAvailable() == true )
            {
                StartCalibration();
            }
        }
        else
        {
            String messageText = LanguageBuilder.translateTag("FEATURE_NOT_SUPPORTED");
            String[] params    = {"showpopup", messageText};
            PopupScreenData psd = new PopupScreenData();
            String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
            psd.setButtonText(buttons);
            psd.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);
            Message dialogMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
            dialogMessage.setPayload(psd);
            MessageRegistrar.getInstance().post(dialogMessage);

            NativeAccess.playUserAlertTone();
        }
    }

}   // End Class
