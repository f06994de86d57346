/*
 * Calibrates the chroma-key background for the weatherman feature on the near camera, and reports
 * the result in popups. init switches off camera tracking if it is running, enables PTZ on the
 * near camera and records whether weatherman was already enabled. The calibrate button runs in two
 * steps: the first press stores the camera focus, and the next press stores preset 100, turns
 * weatherman on if needed, sends the calibrate command and starts a failure timer. A "calibration"
 * reply on the video chroma-key channel cancels that timer and shows success; if the timer fires
 * first, a failure box appears instead. removeAllThread disables PTZ and turns weatherman back off
 * if it was off when the screen opened.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

public class WeathermanCalibration extends ContentPanel implements IMessageListener, FocusListener, ITimerListener
{
    /**
     * Widget variable that updateControls looks up to find the calibrate button.
     */
    private static final String BUTTON_CALIBRATE = "weathermancalibrateButton";

    /**
     * CHROMA and CALIBRATE are joined with spaces and a stream id into the native command, for
     * example "videochromakey calibrate 2".
     */
    private static final String CHROMA = "videochromakey";
    private static final String CALIBRATE = "calibrate";
    /**
     * Command word that update matches, ignoring case, in a chroma-key reply to detect that
     * calibration finished.
     */
    private static final String CALIBRATION = "calibration";


    /**
     * Trailing space matters: appending WEATHERMAN_CAMERA1 gives "camera near poc calibrate
     * CAMERA1A".
     */
    private static final String CAMERA_CALIBRATION_MSG = "camera near poc calibrate ";

    private static final String ENABLE = "enable";
    private static final String DISABLE = "disable";

    private static PButton ms_barsButton = null;
    /**
     * Id of the pending failure timer, or INVALID_ID when none is pending; onNewButton subscribes
     * only while it is INVALID_ID, so repeated presses never start a second timer.
     */
    private int m_timerUpdateId = ThreadTimer.INVALID_ID;


    private boolean m_bCalibrationState = false;


    /**
     * Used both as the failure timer period and as the timeout of the error popups.
     */
    private static final int ERROR_TIMER_VALUE = 10000;
    protected static final boolean DEBUG_OUTPUT = false;
    private static String ms_szCurrentTrackingMode;

    // get camera manager
    private static final CameraManager ms_cameraMgr = CameraManager.getInstance();

    /**
     * Weatherman state captured in init; onNewButton enables and removeAllThread disables
     * weatherman only when this is false, so the screen leaves the feature as it found it.
     */
    private boolean m_bPreviousWeathermanState = false;

    private IWeathermanManager iWeathermanManager;

    /**
     * True once the first button press has stored the focus; a successful calibration resets it,
     * so the next run starts with the focus step again.
     */
    private boolean m_bIsFocusSaved = false;

    /**
     * Name of the first weatherman camera
     */
    public static final String WEATHERMAN_CAMERA1 = "CAMERA1A";


    public void init()
    {
        super.init();
        updateControls();

        // VARIABLE carries the failure reports and VID/VID_VIDEOCHROMAKEY carries the calibration
        // reply, both handled in update(Message).
        subscribe(MessageConstants.REMOTEBUTTON);
        subscribeRemoteControl(0);
        subscribe(MessageConstants.VID, MessageConstants.VID_VIDEOCHROMAKEY);
        subscribe(MessageConstants.VARIABLE);


        if(FeatureSet.isCameraTrackingCapable())
        {

            if(SystemSetting.getCameraTrackingStarted())
            {
                //Disable camera tracking during calibration

                Trace.traceDebug("#### Now turning off tracking but not changing dat");

                // Tracking is switched off only when the feature exists and tracking has already
                // started.
                ms_cameraMgr.setCameraTracking("near", "off", true, false, false);
            }
        }
	
       // PTZ on the near camera is enabled for the whole time the screen is open and disabled
       // again in removeAllThread.
       CameraManager.getInstance().enableCameraPTZ("near");
       iWeathermanManager = (IWeathermanManager) InterfaceStore.getInstance().get("IWeathermanManager");
       m_bPreviousWeathermanState = iWeathermanManager.isWeathermanEnabled();
        
    
    }
    
    /**
     * @param index
     *        idx of selected item
     * @return True - set focus on item
     */
    public boolean setSelected(int index)
    {
         // The index is ignored: focus always goes to the calibrate button, which updateControls
         // must have found first.
         ms_barsButton.requestFocus();
      
         return (true);
    }

    /**
    * Initialize the controls on the screen.
    */
    protected void updateControls()
    {
        // initialize buttons on form            

        Widget widget = findWidgetVariable(BUTTON_CALIBRATE);
        // The button is wired to onNewButton only when the widget exists and is an action button.
        if (widget != null && widget.getType() == WidgetType.ACTIONBTN)
        {
            ms_barsButton = (PButton)widget.getComponent();
            ms_barsButton.setFocusTraversabled(true);
            // add action listener.
            ms_barsButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        onNewButton(e);
                    };
                });

        }

    }

    /**
    * Handle messages for this form.
    *
    * @param msg
    *        new message to handle.
    */
    public void update(Message msg)
    {
    // Only the chroma-key case below reads this count.
    int numParms = msg.parameterCount();
        switch (msg.getIdentifier())
        {
                case MessageConstants.VARIABLE_UPDATE:
                {
                        if (msg.parameterCount() >= 1)
                        {        
                                // The first parameter names the failure; only the two tags below
                                // are acted on.
                                String failure = msg.parameterAt(0);
                                if (failure.equals("Weatherman:bgfail")) 
                                {
                                // A background failure shows a popup with one OK button that
                                // closes on its own after ERROR_TIMER_VALUE.
                                String errStr = LanguageBuilder.translateTag("POC_BACKGROUND_CONTENT");

                                String[] nvpairs = {"showpopup", errStr};
                                PopupScreenData data = new PopupScreenData();
                                data.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});

                                data.setTimeout(ERROR_TIMER_VALUE);

                                Message popup = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                                        MessageConstants.SCREEN_REQUEST, nvpairs);
                                popup.setPayload(data);
                                MessageRegistrar.getInstance().post(popup);
                                } 
                                else if (failure.equals("Weatherman:presetfail")) 
                                {
                                // A preset failure shows the same kind of popup with a different
                                // message.
                                String errStr = LanguageBuilder.translateTag("POC_CALIBRATE_CAMERA");

                                String[] nvpairs = {"showpopup", errStr};
                                PopupScreenData data = new PopupScreenData();
                                data.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});

                                data.setTimeout(ERROR_TIMER_VALUE);

                                Message popup = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                                        MessageConstants.SCREEN_REQUEST, nvpairs);
                                popup.setPayload(data);
                                MessageRegistrar.getInstance().post(popup);
                                }
                        }
                }
                break;

                case MessageConstants.REMOTEBUTTON_PRESS:
                {
                        Object[] data = msg.getParameters();
                        ButtonPressed bp = (ButtonPressed)msg.getPayload();
                        if(bp==null)
                                return;
                        if(bp.isRepeated())
                                return;
                }
                break;

                case MessageConstants.VID_VIDEOCHROMAKEY:
                {
                    // A reply needs three parameters: command, question and reply.
                    if (numParms < 3)
                    {
                        return;
                    }

                    String cmd = msg.parameterAt(0);
                    String qst = msg.parameterAt(1);
                    String reply = msg.parameterAt(2);
                    
                    // A reply with any missing or empty part is ignored.
                    if (cmd == null || cmd.length() == 0 ||
                        qst == null || qst.length() == 0 ||
                        reply == null || reply.length() == 0)
                    {
                        return;
                    }

                    // calibration finished: stop the failure timer
                    if(cmd.equalsIgnoreCase(CALIBRATION))
                    {
                        m_bCalibrationState = true;

                        // The timer is cancelled only if one is pending, and the id is cleared so
                        // the next press can start a new one.
                        if ( m_timerUpdateId != ThreadTimer.INVALID_ID )
                        {
                            ThreadTimer.getInstance().unsubscribe(this, m_timerUpdateId);
                            m_timerUpdateId = ThreadTimer.INVALID_ID;
                        }
                        CameraManager.getInstance().enableCameraPTZ("near");
		        // Clearing the flag makes the next calibrate press store the focus again before
		        // calibrating.
		        m_bIsFocusSaved = false;
		        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CALIBRATE_SUCCESS"));

                    }
                }
                break;

                default:
                break;
        }
    }      
    public void removeAllThread(){
		// Reverses the PTZ enable done in init and after calibration.
		CameraManager.getInstance().disableCameraPTZ("near");

        // Weatherman is turned off only if it was off before the screen opened, undoing the enable
        // done in onNewButton.
        if (m_bPreviousWeathermanState ==false) {
            iWeathermanManager = (IWeathermanManager) InterfaceStore.getInstance().get("IWeathermanManager");
            iWeathermanManager.DisableWeatherman();
        }
        super.removeAllThread();
	 }

    public boolean update(int timerId)
    {
         // Only the failure timer counts; the id is cleared before the failure box is shown, so a
         // later press can arm a new timer.
         if ( timerId == m_timerUpdateId ) {
            m_timerUpdateId = ThreadTimer.INVALID_ID;

            PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CALIBRATE_FAIL"));
            return false;
        }
        return true;
    }


    /**
     * Handle the calibrate button action.
     *
     * @param ae
     *        action parameters
     */
    public void onNewButton(ActionEvent ae){

        // When weatherman is not enabled in the configuration, the press only shows "not
        // supported" and plays an alert tone.
        if (ConfigurationManager.isWeathermanEnabled()){

            // Cameras with fixed focus skip the focus step and calibrate on the first press.
            if(m_bIsFocusSaved || FeatureSet.hasFixedFocusCamera()){
                // A failed preset store is only traced; calibration still goes ahead.
                if(!ms_cameraMgr.setPreset("near", 100)){
                    Trace.traceDebug("#### WEATHERMAN Preset store failed ####");}

                // The stream id becomes the last word of the chroma-key calibrate command.
                int camStreamId = ms_cameraMgr.getCurrentCameraStreamID();

                // Weatherman must be running to calibrate, so it is enabled here when it was off
                // at init.
                if (m_bPreviousWeathermanState ==false) {
                iWeathermanManager = (IWeathermanManager) InterfaceStore.getInstance().get("IWeathermanManager");
                iWeathermanManager.EnableWeatherman(false);
                }
                NativeAccess.sendMessage(CHROMA + " " + CALIBRATE + " " + camStreamId);

                // Starts the one-shot wait for a reply; update(int) reports failure if it ends
                // first.
                if ( m_timerUpdateId == ThreadTimer.INVALID_ID ) {
                    m_timerUpdateId = ThreadTimer.getInstance().subscribe(this, ERROR_TIMER_VALUE, true);
                }

            }else{
                // save focus
                NativeAccess.sendMessage(CAMERA_CALIBRATION_MSG + WEATHERMAN_CAMERA1);
                // The next press will now take the calibration branch.
                m_bIsFocusSaved = true;
                PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("POC_PRESET_STORED"));
            }
        }else{
            PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("FEATURE_NOT_SUPPORTED"));
            NativeAccess.playUserAlertTone();
        }

    }

}
