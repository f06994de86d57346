/*
 * Holds the string names of the event types that appear in event messages. Each constant maps a
 * Java name to its lowercase value. Some values differ from their names: AUDIO is "listenaudio",
 * ENCRYPTION is "encryptionstate" and H224DATA is "data".
 */
package rallavex.constants;

/**
 * Contains all the constants used in the event message.
 *
 */
public final class ApiEvents
{

  /**
   * The class holds only static constants, so an instance carries no state.
   */
  public ApiEvents ()
  {
  }

  /**
   * Event status
   *
   */
  public static final String
    HANGUP              = "hangup",
    SLEEP               = "sleep",
    LINESTATUS          = "linestatus",
    CAMERA              = "camera",
    VIDEO               = "video",
    AUDIO               = "listenaudio",
    PHONE               = "phone",
    VOLUME              = "volume",
    VCBUTTON            = "vcbutton",
    ENCRYPTION          = "encryptionstate",
    VID_SOURCE_CHANGES  = "vidsourcechanges",
    POPUPINFO           = "popupinfo",
    POPUPSTATE          = "popupstate",
    PRESET              = "preset",
    CONFIGCHANGE        = "configchange",
    SYSSTATUS           = "sysstatus",
    CHAIRCONTROL        = "chaircontrol",
    INTERCEPTED_BUTTONS = "interceptedbutton",
    SCREEN              = "screen",
    CALLSTATUS          = "callstatus",
    SYSALERTS           = "sysalerts",
    SYSINFO             = "sysinfo",
    MUTESTATUS          = "mutestatus",
    CAPTIONS            = "captions",
    H224DATA            = "data",
    SCREENCHANGES       = "screenchanges",
    CALLSTATE           = "callstate";
}
