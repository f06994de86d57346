/*
 * Describes one near-end camera input, numbered 1 to 5, whose display name, icon, aspect ratio and
 * input signal type come from configuration variables. The constructor picks the variable keys for
 * the camera number, using a different key set when SystemType.isK80() is true. It reads the
 * current values, marks the source as PTZ-capable when camera control is configured, and
 * subscribes to configuration updates so update() can refresh the same fields later. Each time the
 * signal type is read, setupResolutionAndRefreshRate turns it into the inherited width, height and
 * refresh rate, so those stay in step with the configuration.
 */
package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

/**
 * This class contains information about a near end camera source.
 */
public class NearCamSourceInfo extends CamSourceInfo implements IMessageListener {

  /**
   * Configuration key for this camera's display name; it stays null if the camera number matches
   * no case below, and later reads check for that.
   */
  private String m_variableName = null;
  private String m_variableIcon = null;
  private String m_variableAspectRatio = null;
  /**
   * Configuration key for the untranslated name; the constructor and the language branch of
   * update() read it together with m_variableName.
   */
  private String m_variableNameNotTranslated = null;

  /**
   * Creates a new NearCamSourceInfo object.
   * @param camNumber The number of this near camera, a value from 1 to 5.
   */
  protected NearCamSourceInfo(int camNumber) {

    m_camNumber = camNumber;

    // The RS-232 camera control settings are read but not used here.
    ConfigurationManager.getInstance().getConfigVar("rs232controlpass");
    ConfigurationManager.getInstance().getConfigVar("rs232controlpass1");
    ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol");
    ConfigurationManager.getInstance().getConfigVar("rs232cameracontrol1");

    // Outside K80 the keys are offset by one: camera 1 uses "cameraname", camera 2 "cameraname1",
    // and camera 5 "cameraname4". On K80 the suffix is the camera number plus "huanghe", so camera
    // 3 uses "cameraname3huanghe". A number outside 1 to 5 matches no case and leaves all keys
    // null.
    switch (camNumber) {
      case 1: {

        if(SystemType.isK80() == true){
          m_variableName       = "cameraname1huanghe";
        }
        else{
          m_variableName       = "cameraname";
        }
        m_variableNameNotTranslated = "u_cameraname";
        if(SystemType.isK80() == true){
          m_variableIcon       = "cameraicon1huanghe";
        }
        else{
          m_variableIcon       = "cameraicon";
        }

        m_variableAspectRatio = "cameraaspectratio";
        // This is the key outside K80; on K80 the value is overwritten after the switch with the
        // "huanghe" key.
        m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal"); 
        if (ConfigurationManager.getInstance().isCameraControlConfigured(
          "CAMERA1A")) {
          // PTZ is set here only when camera control is configured for the matching "CAMERAnA"
          // slot; updateCameraPTZCaps can set or clear it later.
          setCaps("PTZ");
        }

        break;
      }
      
      case 2: {
        if(SystemType.isK80() == true){
          m_variableName       = "cameraname2huanghe";
        }
        else{
          m_variableName       = "cameraname1";
        }
        m_variableNameNotTranslated = "u_cameraname1";
        if(SystemType.isK80() == true){
          m_variableIcon       = "cameraicon2huanghe";
        }
        else{
          m_variableIcon       = "cameraicon1";
        } 
        m_variableAspectRatio = "cameraaspectratio1";
        m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal1");
        if (ConfigurationManager.getInstance().isCameraControlConfigured(
          "CAMERA2A")) {
          setCaps("PTZ");
        }

        break;
      }
      
      case 3: {
        if(SystemType.isK80() == true){
          m_variableName       = "cameraname3huanghe";
        }
        else{
          m_variableName       = "cameraname2";
        }
        m_variableNameNotTranslated = "u_cameraname2";
        if(SystemType.isK80() == true){
          m_variableIcon       = "cameraicon3huanghe";
        }
        else{
          m_variableIcon       = "cameraicon2";
        } 
        m_variableAspectRatio = "cameraaspectratio2";
        m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal2");
        if (ConfigurationManager.getInstance().isCameraControlConfigured(
          "CAMERA3A")) {
          setCaps("PTZ");
        }

        break;
      }
      
      case 4: {
        if(SystemType.isK80() == true){
          m_variableName       = "cameraname4huanghe";
        }
        else{
          m_variableName       = "cameraname3";
        }
        m_variableNameNotTranslated = "u_cameraname3";
        if(SystemType.isK80() == true){
          m_variableIcon       = "cameraicon4huanghe";
        }
        else{
          m_variableIcon       = "cameraicon3";
        } 
        m_variableAspectRatio = "cameraaspectratio3";
        m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal3");
        if (ConfigurationManager.getInstance().isCameraControlConfigured(
          "CAMERA4A")) {
          setCaps("PTZ");
        }

        break;
      }
      
      case 5: {
        if(SystemType.isK80() == true){
          m_variableName       = "cameraname5huanghe";
        }
        else{
          m_variableName       = "cameraname4";
        }
        m_variableNameNotTranslated = "u_cameraname4";
        if(SystemType.isK80() == true){
          m_variableIcon       = "cameraicon5huanghe";
        }
        else{
          m_variableIcon       = "cameraicon4";
        }  
        m_variableAspectRatio = "cameraaspectratio4";
        m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal4");
        if (ConfigurationManager.getInstance().isCameraControlConfigured(
          "CAMERA5A")) {
          setCaps("PTZ");
        }

        break;
      }
    }

    if(SystemType.isK80() == true){
      // The K80 key is built from the camera number rather than taken from the switch; for
      // example, camera 2 reads "camerainputsignal2huanghe".
      m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal" + camNumber + "huanghe");
    }
    // Register for config changes for the variable name for this source.
    MessageRegistrar msgRegistrar = MessageRegistrar.getInstance();
    msgRegistrar.subscribeConfigUpdate(m_variableName, this);
    msgRegistrar.subscribeConfigUpdate(m_variableIcon, this);
    // A language change triggers a re-read of the translated name, because its stored value
    // depends on the language.
    msgRegistrar.subscribeConfigUpdate("language", this);
    // All five signal-type keys are subscribed regardless of camera number, so every instance is
    // notified of every camera's change and update() filters by m_camNumber.
    msgRegistrar.subscribeConfigUpdate("camerainputsignal", this);
    msgRegistrar.subscribeConfigUpdate("camerainputsignal1", this);
    msgRegistrar.subscribeConfigUpdate("camerainputsignal2", this);
    msgRegistrar.subscribeConfigUpdate("camerainputsignal3", this);
    msgRegistrar.subscribeConfigUpdate("camerainputsignal4", this);
    if(SystemType.isK80() == true){
      msgRegistrar.subscribeConfigUpdate("camerainputsignal" + camNumber + "huanghe", this);
    }

    // Instead of waiting for the configUpdate, initialize these here as well.
    if (null != m_variableName) {
      m_name = ConfigurationManager.getInstance().getConfigVar(m_variableName);
      m_nameNotTranslated = ConfigurationManager.getInstance().getConfigVar(m_variableNameNotTranslated);
    }

    if (null != m_variableIcon) {
      m_icon = ConfigurationManager.getInstance().getConfigVar(m_variableIcon);
    }

    // The aspect ratio key is assigned in the same cases as the icon key, so this null check on
    // the icon key also covers it.
    if (null != m_variableIcon) {
      String aspectRatio = ConfigurationManager.getInstance().getConfigVar(m_variableAspectRatio);

      // Only the exact text "16:9" gives 1; any other value, such as "4:3", gives 0.
      if (aspectRatio.equals("16:9")) {
        m_aspectRatio = 1;
      }
      else {
        m_aspectRatio = 0;
      }

    }

    // This runs last so that the derived resolution uses the final signal type, including the K80
    // override.
    setupResolutionAndRefreshRate(m_userSettingSignalType);
  }

  /**
   * Handles configuration updates pushed through the subscriptions made in the constructor; a null
   * message or any other identifier is ignored.
   */
  public void update(Message message) {

    if (null == message) {
      return;
    }

    switch (message.getIdentifier()) {

      // Configuration update.
      case MessageConstants.CONFIGURATION_UPDATE: {
        // Parameter 0 is the configuration key that changed and parameter 1 is its new value.
        String configName = message.parameterAt(0);
        String configValue = message.parameterAt(1);

        // The first parameter is the config item that changed. Did it
        // change and it's the name for this camera?
        if ((null != m_variableName) && m_variableName.equals(configName)) {
          // yes this is my name update
          m_name = configValue;
          // Both name fields take the pushed value directly; only a language change re-reads them
          // as two separate variables.
          m_nameNotTranslated = configValue;
          break;
        }
        else if ( (null != m_variableIcon) && m_variableIcon.equals(configName)) {
          m_icon = configValue;
          break;
        }
        else if (configName.equals("language")) {
          if (null != m_variableName) {
            m_name = ConfigurationManager.getInstance().getConfigVar(m_variableName);
            m_nameNotTranslated = ConfigurationManager.getInstance().getConfigVar(m_variableNameNotTranslated);
          }

          break;
        }
        else if (SystemType.isK80() == true) {
          if (configName.equals("camerainputsignal" + m_camNumber + "huanghe")) {
            // The value is re-read from ConfigurationManager rather than taken from configValue.
            m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar(configName);
            setupResolutionAndRefreshRate(m_userSettingSignalType);
          }
        }
        else if ((m_camNumber == 1) && configName.equals("camerainputsignal")) {
          m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal");
          setupResolutionAndRefreshRate(m_userSettingSignalType);
          Trace.traceDebug(this, "User camera input1 changed to = " +
                           m_userSettingSignalType);
        }
        else if ((m_camNumber == 2) && configName.equals("camerainputsignal1")) {
          m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal1");
          setupResolutionAndRefreshRate(m_userSettingSignalType);
        }
        else if ((m_camNumber == 3) && configName.equals("camerainputsignal2")) {
          m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal2");
          setupResolutionAndRefreshRate(m_userSettingSignalType);
        }
        else if ((m_camNumber == 4) && configName.equals("camerainputsignal3")) {
          m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal3");
          setupResolutionAndRefreshRate(m_userSettingSignalType);
        }
        else if ((m_camNumber == 5) && configName.equals("camerainputsignal4")) {
          m_userSettingSignalType = ConfigurationManager.getInstance().getConfigVar("camerainputsignal4");
          setupResolutionAndRefreshRate(m_userSettingSignalType);
        }

        break;
      }

      default:
        // do nothing.
    }

  }

  /**
   * Update the PTZ caps for this camera if the camera equipped with PTZ motors.
   * @param cap The camera capability value has been received.
   */
  public void updateCameraPTZCaps(String cap) {

    // Any value other than exactly "PTZ" clears the capabilities through resetCaps.
    if (cap.equals("PTZ")) {
      setCaps("PTZ");
    }
    else {
      resetCaps();
    }

  }

  /**
   * Configure the output resolution and refresh freqeuncy according to
   * what type of signal is selected and what connectors are use in the install.
   * @param userSettingSignalType The current user setting of camera input signal type.
   */
  public void setupResolutionAndRefreshRate(String userSettingSignalType) {

    // Analog inputs take their size from the "cameratype" variable: "NTSC" gives 704x480 at 30,
    // and any other value, including an unset one, gives 704x576 at 25. A signal type that matches
    // none of the branches in this method leaves the earlier width, height and refresh rate
    // unchanged.
    if (userSettingSignalType.equals("S_Video") ||
        userSettingSignalType.equals("Composite")) {
      String ntscPalSetting = ConfigurationManager.getInstance().getConfigVar("cameratype");

      // Unrealistic on today's LCD display, but this setting associates the
      // actual incoming size and refresh rate with the S-Video incoming signal
      // so it matches what is being sent by the analog video source.
      if ("NTSC".equals(ntscPalSetting)) {
        Trace.traceDebug(this, "setupResolutionAndRefreshRate S_VIDEO defaulting to NTSC");
        m_nWidth = 704;
        m_nHeight = 480;
        m_nRefreshRate = 30;
      }
      else {
        Trace.traceDebug(this, "setupResolutionAndRefreshRate S_VIDEO defaulting to PAL");
        m_nWidth = 704;
        m_nHeight = 576;
        m_nRefreshRate = 25;
      }
    }
    else if (userSettingSignalType.equals("Component_YPbPr")) {

      // Update the output resolution and refresh rate for component signal based on the 
      // camera type and the system type.
      Trace.traceDebug(this, "setupResolutionAndRefreshRate " + ConfigurationManager.getInstance().getConfigVar("cameratype"));
      Trace.traceDebug(this, "setupResolutionAndRefreshRate " + SystemType.getType());
      // Component input is always 1280x720. It runs at 50 only when "cameratype" is "PAL" and the
      // system is one of the four HDX types; PAL on any other system, or any non-PAL setting,
      // gives 60.
      if ("PAL".equals(ConfigurationManager.getInstance().getConfigVar("cameratype")) && ((SystemType.getType() == SystemType.HDX4000) ||
        (SystemType.getType() == SystemType.HDX4000HD) ||
        (SystemType.getType() == SystemType.HDX8000) ||
        (SystemType.getType() == SystemType.HDX8000HD))) {
        Trace.traceDebug(this, "setupResolutionAndRefreshRate COMPONENT defaulting to PAL");
        m_nWidth = 1280;
        m_nHeight = 720;
        m_nRefreshRate = 50;
      }
      else {
        Trace.traceDebug(this, "setupResolutionAndRefreshRate COMPONENT defaulting to NTSC");
        m_nWidth = 1280;
        m_nHeight = 720;
        m_nRefreshRate = 60;
      }
    }
    else if (userSettingSignalType.equals("DVI")) {

      // DVI signal uses a fixed HD resolution and refresh rate.
      Trace.traceDebug(this, "setupResolutionAndRefreshRate DVI defaulting to NTSC");
      m_nWidth = 1280;
      m_nHeight = 720;
      m_nRefreshRate = 60;
    }
    else if (userSettingSignalType.equals("VGA")) {

      // VGA signal uses a fixed HD resolution and refresh rate.
      Trace.traceDebug(this, "setupResolutionAndRefreshRate VGA defaulting to NTSC");
      m_nWidth = 1280;
      m_nHeight = 720;
      m_nRefreshRate = 60;
    }
  }
}
