/*
 * Reacts to configuration-change messages by updating near-camera state.
 * processConfigurationUpdateMsg takes the setting ID and new value from the first two message
 * parameters and routes them to a handler. RS232 keys refresh PTZ capabilities. The model key
 * reloads the camera count and role IDs. Aspect-ratio keys update a camera source and possibly the
 * display. The tracking key is re-posted as a variable update, and power frequency goes to
 * CamUtil. All state is static and goes through the CameraManager singleton.
 */
package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

public class ConfigurationUpdateHelper {

	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Looked up once when the class loads; every handler reads and changes camera state through
	 * this one instance.
	 */
	private static CameraManager ms_cameraMgr = CameraManager.getInstance();	
	private static int ms_cameraInfoTimerState = -1;

	protected ConfigurationUpdateHelper() {}

	protected static void processConfigurationUpdateMsg(Message configurationUpdateMsg) {
		String configID = null;
		String newValue = null;

		// Messages with fewer than two parameters are ignored, as is one whose setting ID is null.
		if ( configurationUpdateMsg.parameterCount() >= 2 ) 
		{
			configID = configurationUpdateMsg.parameterAt(0);
			newValue = configurationUpdateMsg.parameterAt(1);
			if ( configID == null )
				return;

			// These four RS232 keys are matched case-sensitively and all trigger the same refresh,
			// whichever one changed.
			if (configID.equals("rs232controlpass2") || 
				configID.equals("rs232controlpass3") ||
				configID.equals("rs232cameracontrol2") || 
				configID.equals("rs232cameracontrol3") )	{
				handleRS232CameraPTZChange();
			}
			else if ( configID.equals("model") ) {
				handleSystemModel(configurationUpdateMsg);
			}
			else if ( configID.equalsIgnoreCase("cameraaspectratio") ) {
				// The unsuffixed key always targets camera number 1, while the suffixed keys use
				// CameraControl role IDs.
				handleAspectRatioChange(1, newValue);
			}
			else if ( configID.equalsIgnoreCase("cameraaspectratio1") ) {
				handleAspectRatioChange(CameraControl.ms_nDOC_CAMERA, newValue);
			}
			else if ( configID.equalsIgnoreCase("cameraaspectratio2") ) {
				handleAspectRatioChange(CameraControl.ms_nVCR_CAMERA, newValue);
			}
			else if ( configID.equalsIgnoreCase("cameraaspectratio3") ) {
				handleAspectRatioChange(CameraControl.ms_nAUX_CAMERA, newValue);
			}
			else if ( configID.equalsIgnoreCase("cameraaspectratio4") ) {
				handleAspectRatioChange(CameraControl.ms_nAUX_CAMERA2, newValue);
			}
			else if ( configID.equalsIgnoreCase("stereoenable") ) {
				// no camera handling for this setting
			}
			else if ( configID.equals("vcraudioinmode") ) {
				// no camera handling for this setting
			}
			else if ( configID.equals("trackingenabled") ) {
				Trace.traceDebug("TrackingEnabled.dat Changed");
				// Stops the camera manager's tracking query timer before forwarding the new value
				// as a variable update message.
				ms_cameraMgr.endCameraTrackingQueryTimer();
				handleCameraTrackingCapChange(configID, newValue);
			}
			else if ( configID.equals("powerfrequency") ) {
				CamUtil.handlePowerFrequenceChange();
			}

		}			
	}

	private static void handleCameraTrackingCapChange(String configID, String value) {
		Trace.traceDebug("handleCameraTrackingCapChange "+configID+" = "+value);
		String[] parameters = new String[2];
		parameters[0] = configID;
		parameters[1] = value;
		// Re-posts the setting as a VARIABLE_UPDATE message whose two parameters are the setting
		// ID and the value.
		Message command = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, parameters);
		MessageRegistrar.getInstance().post(command);
	}

	private static void handleRS232ControlPass(Message configurationUpdateMsg)	{
		String configID = configurationUpdateMsg.parameterAt(0);
		String newValue = configurationUpdateMsg.parameterAt(1);
		if (FeatureSet.isSupportingOneSerialPortOnly ()) {
			ms_cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nDOC_CAMERA).updateCameraPTZCaps(newValue);
		}
		else if (FeatureSet.isSupportingTwoSerialPorts()) {
			String varToAppend = "CAMERA1A";

			if (configID.equals("rs232controlpass"))
				varToAppend = ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol");
			else if (configID.equals("rs232controlpass1"))
				varToAppend = ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol1");

			CamUtil.updateCameraCaps(varToAppend, newValue);
		}
		else {
			Trace.traceDebug("system does not support rs232 serial port PTZ configurable.");
		}
	}

	private static void handleSPCameraControl(Message configurationUpdateMsg)	{
		String configID = configurationUpdateMsg.parameterAt(0);
		String newValue = configurationUpdateMsg.parameterAt(1);
		if (FeatureSet.isSupportingTwoSerialPorts()) {
			String varToAppend = "SONY_PTZ";

			if (configID.equals("rs232cameracontrol"))
				varToAppend = ConfigurationManager.getInstance().getConfigVar("rs232controlpass");
			else if (configID.equals("rs232cameracontrol1"))
				varToAppend = ConfigurationManager.getInstance().getConfigVar("rs232controlpass1");

			CamUtil.updateCameraCaps(newValue, varToAppend);
		}
		else {
			Trace.traceDebug("system does not support rs232 camera control.");
		}
	}

	// Updates the PTZ caps of each camera whose RS232 control is configured
	private static void handleRS232CameraPTZChange() {
		ConfigurationManager cfgMgr = ConfigurationManager.getInstance();

		// The triggering key isn't passed in, so all three cameras are rechecked on every RS232
		// change.
		if ( cfgMgr.isCameraControlConfigured( "CAMERA3A" ) ) {
			CamUtil.updateCameraCaps("CAMERA3A", "PTZ");
		}
		if ( cfgMgr.isCameraControlConfigured( "CAMERA4A" ) ) {
			CamUtil.updateCameraCaps("CAMERA4A", "PTZ");
		}
		if ( cfgMgr.isCameraControlConfigured( "CAMERA5A" ) ) {
			CamUtil.updateCameraCaps("CAMERA5A", "PTZ");
		}
	}

	private static void handleSystemModel(Message configurationUpdateMsg) {
		// Reloads the camera count and role IDs from FeatureSet; the suffixed aspect-ratio
		// branches read these role fields on each later message, so they then target the new
		// model's cameras.
		ms_cameraMgr.getNearCameras().setNumberOfCameras(FeatureSet.getMaxNumberOfCameras ());
		CameraControl.ms_nDOC_CAMERA = FeatureSet.getDocCameraID();
		CameraControl.ms_nVCR_CAMERA = FeatureSet.getVCRCameraID();
		CameraControl.ms_nAUX_CAMERA = FeatureSet.getAUXCameraID();
		CameraControl.ms_nAUX_CAMERA2 = FeatureSet.getAUX2CameraID();
	}

	private static void handleAspectRatioChange(int nCameraNumber, String newValue) {
		// Only the exact string "16:9" gives 1; "4:3" or any other value gives 0. The ratio is
		// stored on the camera source before any display work.
		int nNewAspectRatio = 0;   // default 4:3
		if (newValue.equals("16:9")) 
			nNewAspectRatio = 1;
		ms_cameraMgr.getNearCameras().getCamSource(nCameraNumber).setAspectRatio(nNewAspectRatio);

		// Display updates happen only for the current near camera or the camera running content;
		// otherwise only the source's stored ratio changes.
		if (nCameraNumber == ms_cameraMgr.getCurrentCamera()) {
			CamSourceInfo camInfo = ms_cameraMgr.getNearCameraInfo(nCameraNumber);
			// For a current camera reporting 1280x720, a 4:3 request is overridden: "4:3" gives 0,
			// is forced to 1, and both the source and its aspect-ratio setting are rewritten as
			// 16:9.
			if ( ( camInfo.getWidth() == 1280 ) && ( camInfo.getHeight() == 720 ) ) {
				if (nNewAspectRatio == 0) {
					Trace.traceDebug("handleAspectRatioChange: force to be 16:9");
					nNewAspectRatio = 1;
					ms_cameraMgr.getNearCameras().getCamSource(nCameraNumber).setAspectRatio(nNewAspectRatio);
					ConfigurationManager.getInstance().setConfigVar(CamUtil.getAspectRatioFile(nCameraNumber),"16:9",false);
				}
			}

			// Passes 8 for the current camera here and 1 for the content camera below, each with
			// the final ratio, then refreshes that camera's display mode.
			ContentDirector.getInstance().updateAspectRatio( 8, nNewAspectRatio);
			ms_cameraMgr.setCameraDisplayMode(nCameraNumber);
		}    
		else if (nCameraNumber == ContentManager.getInstance().getCurrentContentRunningCameraNumber()) {
			ContentDirector.getInstance().updateAspectRatio( 1, nNewAspectRatio);
			ms_cameraMgr.setCameraDisplayMode(nCameraNumber);
		}

	}	// handleAspectRatioChange()

}
