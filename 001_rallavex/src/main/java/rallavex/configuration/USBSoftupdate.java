/*
 * Tracks a software update package offered on a USB storage device and leads the user from its
 * arrival to starting it. processSoftupdateMsg routes an "available" message to onAvailable, which
 * records the file name, version and the storage device found from the file's folder. If the UI is
 * ready and ConfigurationManager.isRunningOOB() is false, onAvailable shows a Start/Cancel prompt
 * and then an admin password check. It then sets the start flag and posts a screen request through
 * onInitiating. The four fields are shared state: onStorageDetached and onError clear parts of it,
 * which makes startUSBUpdate and isLocalAvailable report false, and start sends the recorded file
 * name to native code.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PopupFrame;
import rallavex.device.DeviceManager;
import rallavex.device.StorageDevice;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.IUSBSoftupdate;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;

/**
 * One shared instance comes from getInstance, and the constructor registers each instance in
 * InterfaceStore under "IUSBSoftupdate".
 */
public class USBSoftupdate implements IUSBSoftupdate {

  /**
   * Singleton instance.
   */
  protected static USBSoftupdate ms_instance = null;

  /**
   * Only the trace calls in the constructor, onError and onAvailable check this flag; the other
   * trace calls always run.
   */
  private final boolean DEBUG_OUTPUT = true;

  // Filename of the softupdate available for USB, or null if none is
  // available.
  private String m_strFileName = null;
  /**
   * Set together with m_strFileName in onAvailable and cleared together with it in
   * onStorageDetached.
   */
  private String m_strVersion = null;

  /** The number of milliseconds to show the popup message. */
  public final int AVAIL_TIMEOUT = 30 * 1000; // 30 seconds

  /**
   * processSoftupdateMsg compares parameter 0 of a message against AVAILABLE and INITIATING.
   */
  public final String AVAILABLE = "available";
  public final String INITIATING = "initiating";
  public final String ERROR = "error";

  /**
   * start() appends a space and the recorded file name to this prefix before sending it to native
   * code.
   */
  private final String START_UPDATE = "softupdate start";

  /**
   * onStorageDetached compares against this by reference, so it must be the same object that
   * DeviceManager returned.
   */
  private StorageDevice m_storageDevice = null;

  /**
   * Set only after the user picks Start and the admin password check passes; onError and
   * onStorageDetached clear it.
   */
  private boolean m_startUSBUpdate = false;

  /** SWUP error constants. */
  private final int SWUP_ERR_VERIFY_PUP_FILE = 1;
  /**
   * These are the codes that onError gets after converting its string argument with atoi; any
   * other value takes the default branch.
   */
  private final int SWUP_ERR_INVALID_PUP_FILE = 2;
  private final int SWUP_ERR_LAUNCH = 3;

  private final int SWUP_ERR_INVALID_KEY = 4;
  private final int SWUP_ERR_NO_KEY_R_KEYFILE = 5;
  private final int SWUP_ERR_INTERNALERROR = 6;
  private final int SWUP_ERR_KEYFILEFORMAT = 7;

  private final int SWUP_ERR_CANTACCESSKEYFILE = 8;

  private final int SWUP_ERR_SN_NOT_N_KEYFILE = 9;
  private final int SWUP_ERR_INCOMPATIBLE_SW_HW = 10;

  /**
   * Default constructor.
   */
  public USBSoftupdate() {

    if(DEBUG_OUTPUT) {
      Trace.traceDebug(true, "USBSoftupdate object is created.");
    }

    InterfaceStore.getInstance().set("IUSBSoftupdate", (IUSBSoftupdate) this);

  }

  public void onError(String str) {
    int errorNum = rallavex.util.Math.atoi(str);

    String strError = null;

    if(DEBUG_OUTPUT) {
      Trace.traceDebug(true, "onSoftupdateError (" + str + ")");
    }

    // Cleared before the error is shown, so startUSBUpdate returns false after any error.
    m_startUSBUpdate = false;

    switch(errorNum) {
      case SWUP_ERR_VERIFY_PUP_FILE:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_CHKPKGFAILED");
        break;
      }

      case SWUP_ERR_INVALID_PUP_FILE:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_INVALID_SIG");
        break;
      }

      case SWUP_ERR_LAUNCH:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_LAUNCH");
        break;
      }

      case SWUP_ERR_INVALID_KEY:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_INVALIDSOFTWAREKEY");
        break;
      }

      case SWUP_ERR_NO_KEY_R_KEYFILE:
      {
        // Codes 5, 7 and 8 all show this same key-check tag.
        strError = LanguageBuilder.translateTag("SWU_ERR_KEY_CHECK");
        break;
      }

      case SWUP_ERR_INTERNALERROR:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_INTERNALERROR");
        break;
      }

      case SWUP_ERR_KEYFILEFORMAT:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_KEY_CHECK");
        break;
      }

      case SWUP_ERR_CANTACCESSKEYFILE:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_KEY_CHECK");
        break;
      }

      case SWUP_ERR_SN_NOT_N_KEYFILE:
      {
        strError = LanguageBuilder.translateTag("SWU_ERR_SNNOTFNDINKEYFILE");
        break;
      }

      case SWUP_ERR_INCOMPATIBLE_SW_HW:
      {
        // This is the only case that shows fixed English text instead of a translated tag.
        strError = "The software update package is not compatible with this hardware model.  Please obtain a compatible software update package, and then try again.";
        break;
      }

      default:
      {
        if(DEBUG_OUTPUT) {
          Trace.traceDebug(true, "unknown error number " + errorNum);
        }

        strError = "unknown error";
        break;
      }
    }

    String status[] = {
        LanguageBuilder.translateTag("OK_STR")
    };

    Message[] buttonMessages = new Message[1];

    // The popup has one OK button, and its message requests the "home" screen.
    buttonMessages[0] = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");

    PopupFrame.getInstance().showMessageBox(strError,
                                            status,
                                            buttonMessages);
  }

  public void processSoftupdateMsg(Message msg) {
    Trace.traceDebug(true, this, "message = \"" + msg + "\"");

    String strCmd = msg.parameterAt(0);

    Trace.traceDebug(true, this, "msgType = \"" + strCmd + "\"");

    // Commands other than AVAILABLE and INITIATING are ignored.
    if(strCmd.equals(AVAILABLE)) {
      // Parameter 1 is the package file name and parameter 2 is its version.
      onAvailable(msg.parameterAt(1), msg.parameterAt(2));

    } else if(strCmd.equals(INITIATING)) {
      onInitiating();
    }
  }

  public void onAvailable() {
    // Shows the prompt again for the last recorded package. It needs a recorded file name, and
    // onStorageDetached sets that to null.
    onAvailable(m_strFileName, m_strVersion);
  }

  private void onAvailable(String strFileName, String strVersion) {

    String folder = null;

    if(DEBUG_OUTPUT) {
      Trace.traceDebug(true, "onAvailable (" + strFileName + ", " + strVersion + ")");
    }

    m_strFileName = strFileName;
    m_strVersion = strVersion;

    // The folder is everything before the last '/', so "/mnt/usb/pkg.pup" gives "/mnt/usb". The
    // file name must contain a '/'.
    folder = strFileName.substring(0, strFileName.lastIndexOf("/"));

    m_storageDevice = (StorageDevice) DeviceManager.getInstance().getDevice(folder);

    // The package details are recorded even when this check fails; in that case no prompt is
    // shown.
    if(SystemSetting.isUIReady() &&
       !ConfigurationManager.isRunningOOB()) {

      ISecurityManager securityManager =
        ( ISecurityManager ) InterfaceStore.getInstance().get("ISecurityManager");


      String strAvailMsg = null;
      String strSofUpdFormat = null;
      PrintfFormat formatter = null;
      String[] asVariables = new String[2];
      final String strSystemSoftwareVersion = "systemsoftwareversion";
      boolean temp = false;

      strSofUpdFormat = LanguageBuilder.translateTag("SOFTUPDATE_AVAIL");

      formatter = new PrintfFormat(strSofUpdFormat);
      // The format gets two values: the currently configured system software version first, then
      // the offered version.
      asVariables[0] = ConfigurationManager.getInstance().getConfigVar(strSystemSoftwareVersion);
      asVariables[1] = m_strVersion;
      strAvailMsg = formatter.sprintf(asVariables);

      // Index 1 is "Start", so only a return value of 1 from showModalMessageBox counts as
      // starting.
      String[] asSoftUpdateStartCancel =
      {
        "Cancel",
        "Start"
      };

      boolean bShowAvailMsg = true;
      // A local copy is used so the loop keeps its device even if onStorageDetached sets
      // m_storageDevice to null.
      StorageDevice storageDevice = m_storageDevice;

      // A failed password check leaves the flag set, so the prompt appears again while the device
      // stays attached. Choosing Cancel, any result other than 1, or being in a call ends the
      // loop.
      while(bShowAvailMsg && storageDevice.isAttached()) {
        // The in-call test runs first, so no prompt appears during a call.
        if(!ConfigurationManager.isSystemInCall() &&
           (PopupFrame.getInstance().showModalMessageBox(strAvailMsg,
                                                         asSoftUpdateStartCancel,
                                                         AVAIL_TIMEOUT) == 1)) {

          Trace.traceDebug(true, this, "check for the admin passowrd");
          temp = securityManager.checkForAdminPassword();
          Trace.traceDebug(true, this, "m_storageDevice.isAttached () = " + storageDevice.isAttached());
          Trace.traceDebug(true, this, "temp = " + temp);

          // The storage device attached and admin password checked
          if(storageDevice.isAttached() && temp) {
            // Kill the modal message box
            bShowAvailMsg = false;

            if(storageDevice.isAttached()) {
              // Initiate the reboot using the PUP file located on the
              // USB stick.
              m_startUSBUpdate = true;
              // This only posts the notify screen request; sending the start command is done
              // separately by start().
              onInitiating();
            }
          } else {
            // stay in the loop
          }
        } else {
          bShowAvailMsg = false;

          if(ConfigurationManager.isSystemInCall()) {
            Trace.traceDebug(true, this, "System is in a call");

            // Only the in-call case shows a notice; any other non-Start result ends the loop
            // silently.
            PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("NOT_AVAIL_INACALL"));
          }

          Trace.traceDebug(true, this, "don't check for admin passowrd");
        }

        Trace.traceDebug(true, this, "bShowAvailMsg = " + bShowAvailMsg);
      }
    }
  }

  public String getVersion() {
    return m_strVersion;
  }

  public boolean startUSBUpdate() {
    // The flag alone is not enough: the package must also still be recorded and its device still
    // attached.
    return m_startUSBUpdate && isLocalAvailable();
  }

  public boolean isLocalAvailable() {
    return (m_strFileName != null &&
            m_strVersion != null &&
            m_storageDevice != null &&
            m_storageDevice.isAttached());
  }

  public void onStorageDetached (StorageDevice storageDevice) {
    // Detaching any other device leaves the recorded package unchanged.
    if (storageDevice == m_storageDevice) {
      m_strFileName = null;
      m_strVersion = null;
      m_storageDevice = null;
      m_startUSBUpdate = false;
    }
  }

  public static synchronized USBSoftupdate getInstance() {
    if(ms_instance == null) {
      ms_instance = new USBSoftupdate();
    }

    return ms_instance;
  }

  public void start() {
    Trace.traceDebug(true, this, "Entered start ()");
    NativeAccess.sendMessage(START_UPDATE + " " + m_strFileName);
  }

  public void onInitiating() {

    Trace.traceDebug(true, this, "Entered onInitiating ()");

    String asReboot[] = new String[1];
    asReboot[0] = "softupdatenotify";

    Message message =
      MessageFactory.getInstance().getMessage(
          MessageConstants.SCREEN,
          MessageConstants.SCREEN_REQUEST,
          asReboot);

    // The screen request is posted through MessageRegistrar rather than handled here.
    MessageRegistrar.getInstance ().post(message);
  }

}
