package rallavex.presentation.camera;

import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ICamTracking;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;

/**
 * This class contains information about Camera Tracking.
 */
public class NearCamTracking implements ICamTracking {
  private static final boolean DEBUG_OUTPUT = false; //  enable trace

  /**
   * This field is initialized before the constructor body runs, so the constructor's
   * setCameraTracking call sees the stored mode as unchanged and does not write the configuration
   * back.
   */
  private String m_mode = ConfigurationManager.getInstance().getConfigVar("cameratrackingmode").toLowerCase();

  /**
   * Construct the camera tracking and send initial setting if any to the downstream.
   */
  protected NearCamTracking() {
    setCameraTracking(m_mode);
  }

  /**
   * Get the current camera tracking mode.
   * @return A string of camera tracking mode.
   */
  protected String getTrackingMode() {
    // m_mode is always stored in lower case, so this second conversion returns the same value.
    return m_mode.toLowerCase();
  }

  /**
   * Set the camera tracking mode and store it in the configuration.
   * @param mode A string value containing the new tracking mode to use.
   * @param showContinueDialog Whether to show the dialog to confirm continue.
   */
  protected void setTrackingMode(String mode, boolean showContinueDialog) {
    // Do a case insensitive compare.
    String modeLowerCase = mode.toLowerCase();

    // An empty mode or one equal to the current mode changes nothing and shows no dialog.
    if ((modeLowerCase != null) 
      && (modeLowerCase.length() > 0) 
      && !modeLowerCase.equals(m_mode)) {
      // The selected mode is different.

      // Create configuration value of the new mode.
      String configValue = "";

      // Any unrecognized mode is stored as "off". The internal value is lower case, and the
      // configuration value is capitalized.
      if (modeLowerCase.equals("presets")) {
        m_mode = "presets";
        configValue = "Presets";
      }
      else if (modeLowerCase.equals("voice")) {
        m_mode = "voice";
        configValue = "Voice";
      }
      else {
        m_mode = "off";
        configValue = "Off";
      }

      // Set the new camera tracking mode.
      ConfigurationManager.getInstance().setConfigVar("cameratrackingmode", configValue, true);

      // Check the tracking mode again and show the dialog if necessary.
      if ((m_mode != null)
        && (m_mode.length() > 0)
        && !m_mode.equals("off")
        && showContinueDialog) {
        String[] buttonLabels = {
          "CONTINUE_STR",
          "CANCEL_STR"
        };

        // Show the confirmation dialog.
        int dialogButton =
          ConfigUserFeedback.getInstance().showModalMessage
            (null, null, "CAMERA_TRACK_ENABLE", buttonLabels);

        // Index 0 of buttonLabels is "CONTINUE_STR", so 0 means the user chose to continue.
        if (dialogButton == 0) {
          // The continue button selected.
          // Generate a message to send dialog results to send to
          // the system to start the selected mode.
          Message message =
            MessageFactory.getInstance().getMessage
              (MessageConstants.SCREEN,
            MessageConstants.SCREEN_REQUEST,
            "autocameratrack");

          // Get the MessageRegistrar instance and post
          // the message to start tracking.
          MessageRegistrar.getInstance().post(message);
        }

      }

    }

    return;
  }

  /*
   * Auto tracking is enabled by tracking mode set to voice.
   */
  public void enableAutoTracking() {
    // Set the near camera tracking to voice based tracking.
    NativeAccess.sendMessage("camera near tracking voice");
	// Both command forms are sent, and the started flag is set before listeners are notified.
	NativeAccess.sendMessage("ctrack auto");
    SystemSetting.setCameraTrackingStarted(true);

    // Notify listeners that tracking has started.
    Message msg =
    MessageFactory.getInstance().getMessage
      (
        MessageConstants.VARIABLE, 
        MessageConstants.VARIABLE_UPDATE, 
        "trackingstarted");
    MessageRegistrar.getInstance().send(msg);
  }

  /**
   * Camera Presets is enabled by tracking mode set to Presets.
   */
  public void enablePresetsTracking() {
    // Set the near camera tracking to presets based tracking.
    NativeAccess.sendMessage("camera near tracking presets");
	NativeAccess.sendMessage("ctrack presets");
    SystemSetting.setCameraTrackingStarted(true);

    // Notify listeners that tracking has started.
    Message msg =
    MessageFactory.getInstance().getMessage
      (
        MessageConstants.VARIABLE, 
        MessageConstants.VARIABLE_UPDATE, 
        "trackingstarted");
    MessageRegistrar.getInstance().send(msg);
  }

  /**
   * The camera tracking is being disabled.
   */
  public void disableTracking() {
    // The flag is cleared before the stop commands are sent, which is the opposite order from the
    // enable methods.
    SystemSetting.setCameraTrackingStarted(false);
	// Set the near camera tracking mode to off.
    NativeAccess.sendMessage("camera near tracking off");
    NativeAccess.sendMessage("ctrack off");

    // Notify listeners that tracking has stopped.
    Message msg =
    MessageFactory.getInstance().getMessage
      (
        MessageConstants.VARIABLE, 
        MessageConstants.VARIABLE_UPDATE, 
        "trackingstopped");
    MessageRegistrar.getInstance().send(msg);
  }

  /**
   * Sends a far camera tracking indication to the system.
   * @param nearCam The camera number (1-5).
   * @param mode The mode for the camera tracking.
   */
  protected void sendIndicateTracking(int nearCam, String mode) {
    String trackingMsg = 
      "camera far indicatetracking " + mode + " " + nearCam;

    NativeAccess.sendMessage(trackingMsg);
  }

  /**
   * Sends a far camera tracking indication using the current tracking mode.
   * @param nearCam The camera number (1-5).
   */
  protected void sendIndicateTracking(int nearCam) {
    String trackingMsg =
      "camera far indicatetracking " + m_mode + " " +
      nearCam;
    NativeAccess.sendMessage(trackingMsg);
  }

  /**
   * Set the near camera tracking mode to the next one in the list of
   * available modes.
   */
  public void goToNextCameraTrackingMode() {
    // If current mode is Voice then set mode to Presets.
    // Else if the current mode is Presets then set mode to Off.
    // Else if the current mode is Off then set mode to Voice.
    if (m_mode.equals("voice")) {
      setCameraTracking("presets");
      enablePresetsTracking();
    }
    else if (m_mode.equals("presets")) {
      setCameraTracking("off");
      disableTracking();
    }
    else if (m_mode.equals("off")) {
      setCameraTracking("voice");
      enableAutoTracking();
    }

  }

  /**
   * Set the camera auto tracking mode.
   * @param mode The new active auto tracking mode.
   */
  public void setCameraTracking(String mode) {
    setTrackingMode(mode, false);
  }

  /**
   * Set the camera auto tracking mode.
   * @param mode The new active auto tracking mode.
   * @param showContinueDialog Whether to show the dialog to confirm 'continue'
   */
  public void setCameraTracking(String mode, boolean showContinueDialog) {
    setTrackingMode(mode, showContinueDialog);
  }

  /**
   * Request to start specific camera tracking mode to the associated near
   * camera.
   * @param mode The camera tracking mode used to start the tracking.
   */
  public void startCameraTracking(String mode) {

    if (mode.equalsIgnoreCase("off")) {
      disableTracking();
    }
    else if (mode.equalsIgnoreCase("presets")) {
      // Presets and voice tracking always run on near camera 1, so it is selected first if another
      // camera is current.
      if (CameraManager.getInstance().getCurrentCamera() != 1) {
        ContentDirector.getInstance().selectNearCamera(1);
      }

      enablePresetsTracking();
    }
    else if (mode.equalsIgnoreCase("voice")) {
      if (CameraManager.getInstance().getCurrentCamera() != 1) {
        ContentDirector.getInstance().selectNearCamera(1);
      }

      enableAutoTracking();
    }
  }
}
