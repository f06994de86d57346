package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CameraManager;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * This class handles events related to cameras such as moving the far end
 * camera, near end source camera, etc.
 */
final class LegacyCameraEventDispatcher extends APIEvent implements IMessageListener, ITimerListener
{
	/**
	 * Used both as the repeat-timer period and as the duration appended to every "start" message,
	 * so changing it changes both.
	 */
	private final static int FDBK_MSG_UPDATE_TIME = 600; // in ms
	private final static String API_ON = "on";

	private final static String API_PRESETS = "to_presets";

	private String m_repeatedCamMoveMsg = ""; 	// Repeated FECC far camera move message
	private boolean m_bInitialized = false;
	private int m_camControlTimerID = ThreadTimer.INVALID_ID;		// default: Invalid Timer ID
	private CameraManager ms_cameraManager = CameraManager.getInstance();

	/**
	 * Subscribes only once however often it is called with true; unsubscribes only when no
	 * "registercamera" listener remains.
	 */
	protected synchronized void init(boolean bInit)
	{
		if (bInit == true)
		{
			if (false == m_bInitialized)
			{
				MessageRegistrar msgregistrar = MessageRegistrar.getInstance();
				msgregistrar.subscribe(MessageConstants.VID, MessageConstants.VID_CAMERA, this);
				msgregistrar.subscribe(MessageConstants.API, MessageConstants.API_VIDSOURCE_CHANGE, this);
				m_bInitialized = true;
			}
		} 
		else if (getListenerCount("registercamera") <= 0)
		{
			MessageRegistrar msgregistrar = MessageRegistrar.getInstance();
			msgregistrar.unsubscribe(MessageConstants.VID, MessageConstants.VID_CAMERA, this);
			msgregistrar.unsubscribe(MessageConstants.API, MessageConstants.API_VIDSOURCE_CHANGE, this);
			m_bInitialized = false;
		}
	}

	//******* UPDATE *******
	/**
	 * @param message Message
	 * @return void
	 */
	public void update(Message message)
	{
		switch (message.getIdentifier())
		{
			case MessageConstants.VID_CAMERA:
			{
				String[] params = message.getParameters();
				String s = "";
				// Camera messages are expected to carry at least three parameters; params[2] is
				// read unchecked in every branch.
				if (params[0].equals("near"))
				{
					// NearEnd camera source
					if (params[1].indexOf("source") > -1)
					{
						//****** Near 0 source as RX **********
						int cameraIndex = CameraManager.getInstance().convertFECCCamIndexToUICamIndex(rallavex.util.Math.atoi(params[2]));
						// Each near source change produces two events, the fecc request first and
						// then the near source event.
						dispatchCameraEvent( "fecc: source_request " + cameraIndex );
						dispatchCameraEvent( "near source " + cameraIndex );
					}

					if (params[1].indexOf("tracking") > -1)
					{
						//****** Near source tracking mode **********
						String trackingMode = "";
						if (params[2].indexOf("voice") > -1)
						{
							trackingMode = API_ON;
						} else if (params[2].indexOf("presets") > -1)
						{
							trackingMode = API_PRESETS;
						} else
						{
							trackingMode = "off";
						}
						dispatchCameraEvent( "fecc: tracking_request " + trackingMode ); 
						dispatchCameraEvent( "near tracking " + trackingMode );
					}
				} else if (params[0].equals("far") && params[1].indexOf("move") > -1)
				{
					//****** Far end camera move **********
					String fecc = getCamMoveResponse(params[2]);
					if (false == params[2].equals("stop"))
					{
						// The repeated form swaps "start" for "continue", e.g. "fecc: pan_left
						// start 600" becomes "fecc: pan_left continue 600".
						m_repeatedCamMoveMsg = BigBadMama.replaceString(fecc, "start", "continue");						

						// Restart the repeat timer for the continued move message.
						if (m_camControlTimerID != ThreadTimer.INVALID_ID)
							ThreadTimer.getInstance().unsubscribe(this, m_camControlTimerID);
						m_camControlTimerID = ThreadTimer.INVALID_ID; // Invalid Timer ID

						// Periodic subscription: the timer re-sends m_repeatedCamMoveMsg every 600
						// ms until a "stop" move cancels it.
						m_camControlTimerID = ThreadTimer.getInstance().subscribe(this, FDBK_MSG_UPDATE_TIME, true);
					} 
					else 
					{
						m_repeatedCamMoveMsg = "";

						if (m_camControlTimerID != ThreadTimer.INVALID_ID)
						{
							ThreadTimer.getInstance().unsubscribe(this, m_camControlTimerID);
							m_camControlTimerID = ThreadTimer.INVALID_ID; // Invalid Timer ID
						}
					}
					// The start or stop event goes out once here; the later timer ticks send only
					// the "continue" form.
					dispatchCameraEvent(fecc);
				}
				break;
			}
	
			case MessageConstants.API_VIDSOURCE_CHANGE:
			{
				// Fired when a camera is added
				String cameraId = message.parameterAt(0);
				String cameraName = message.parameterAt(1);
				
				dispatch("registercamera", "camera " + cameraId + " " + cameraName);
				
				break;
			}	
		}
	}

	/**
	 * This function converts fecc param for camera move to string response (used in API)
	 */
	private String getCamMoveResponse(String param)
	{
		// Maps a move direction to an API event. Any other value yields only the bare prefix
		// "fecc: ".
		String fecc = "fecc: ";
		if (param.equals("up"))
		{
			fecc += "tilt_up" + " start" + " " + FDBK_MSG_UPDATE_TIME;
		} else if (param.equals("down"))
		{
			fecc += "tilt_down" + " start" + " " + FDBK_MSG_UPDATE_TIME;
		} else if (param.equals("left"))
		{
			fecc += "pan_left" + " start" + " " + FDBK_MSG_UPDATE_TIME;
		} else if (param.equals("right"))
		{
			fecc += "pan_right" + " start" + " " + FDBK_MSG_UPDATE_TIME;
		} else if (param.equals("zoom+"))
		{
			fecc += "zoom_in" + " start" + " " + FDBK_MSG_UPDATE_TIME;
		} else if (param.equals("zoom-"))
		{
			fecc += "zoom_out" + " start" + " " + FDBK_MSG_UPDATE_TIME;
		} else if (param.equals("stop"))
		{
			fecc += "stop";
		}

		return fecc;
	}

	/*
	 * Overloaded function to send API event
	 * @param msg the message to be sent to the dispatcher
	 */
	protected void dispatchCameraEvent(String msg)
	{
		dispatch("registercamera", msg); 
	}

	//******* If Timer expires, update the feeback message by timer. *******
	/**
	 * @param timerid int
	 * @return boolean
	 */
	public boolean update(int timerid)
	{
		// Ticks whose ID is not the current move timer are ignored. The return is always true.
		if (timerid == m_camControlTimerID)
			dispatchCameraEvent(m_repeatedCamMoveMsg);
		return true;
	}
}
