package rallavex.constants;

/**
 * Source of messages received.
 *
 */
public final class MessageSource extends Constant
{

  /**
   * Position in this array is the constant's value, so entry 1 must be "FAR_SITE" to match
   * FAR_SITE = 1; slot 0 is a placeholder, so new sources go at the end with the next integer.
   */
  protected static String[] ms_constantValues =
  {
    /**String representation of source constants  **/
    "null",
    "FAR_SITE",
    "TELNET",
    "REMOTE_CONTROL",
    "WEB",
    "GLOBAL_MANAGEMENT_SYSTEM",
    "GLOBAL_DIRECTORY_SERVICE",
    "SYSTEM_SERVICES",
  };

  /**The message comes from another site.*/
  public static final int FAR_SITE = 1;
  /**The message comes from TELNET.*/
  public static final int TELNET = 2;
  /**A message received from remote control.*/
  public static final int REMOTE_CONTROL = 3;
  /**The message comes from the Web.*/
  public static final int WEB = 4;
  /**The message comes from the global management system.*/
  public static final int GLOBAL_MANAGEMENT_SYSTEM = 5;
  /**The message comes from the global directory service.*/
  public static final int GLOBAL_DIRECTORY_SERVICE = 6;
  /**The message comes from internal services */
  public static final int SYSTEM_SERVICES = 7;

  /**
   * Maps a source number to its name by position in ms_constantValues.
   */
  public static String asText(int value)
  {
   return get(ms_constantValues,value);
  }

  /**
   * Reverse lookup of a name to its position, done by the inherited get.
   */
  public static int asConstant(String text)
  {
    return get(ms_constantValues, text);
  }

  public static int size()
  {
   // Counts the placeholder slot 0 too, so it is one more than the number of real sources.
   return ms_constantValues.length;
  }

}
