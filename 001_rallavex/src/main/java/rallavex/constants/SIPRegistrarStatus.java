/*
 * Keeps SIP registrar state in static fields shared by every caller: whether SIP is enabled,
 * whether it is active, availability of two registrar kinds, and the last reject reason code. Each
 * getter returns what its setter last stored. All flags start false and the reject code starts as
 * "---" until set.
 */
package rallavex.constants;

public final class SIPRegistrarStatus
{
  private static boolean ms_bSIPEnabled = false;
  private static boolean ms_bSIPActive = false;
  private static boolean ms_bNortelAvailable = false;
  private static boolean ms_bMicrosoftLCSAvailable = false;
  private static String ms_strSIPRejectReasonCode = "---";

  public static boolean isSIPEnabled()
  {
    return ms_bSIPEnabled;
  }

  public static void enableSIP(boolean bEnable)
  {
    ms_bSIPEnabled = bEnable;
  }

  /**
   * Returns the flag written by setSIPStatus, even though the two method names differ.
   */
  public static boolean isSIPDetected()
  {
    return ms_bSIPActive;
  }

  public static void setSIPStatus(boolean bSIPStatus)
  {
    ms_bSIPActive = bSIPStatus;
  }

  public static String getSIPRejectCode()
  {
    return ms_strSIPRejectReasonCode;
  }

  public static void setSIPRejectCode(String reasonCode)
  {
    ms_strSIPRejectReasonCode = reasonCode;
  }

  public static boolean isNortelAvailable()
  {
    return ms_bNortelAvailable;
  }

  public static void setNortelStatus( boolean bAvailable )
  {
    ms_bNortelAvailable = bAvailable;
  }

  public static boolean isMicrosoftLCSAvailable()
  {
    return ms_bMicrosoftLCSAvailable;
  }

  public static void setMicrosoftLCSStatus( boolean bAvailable )
  {
    ms_bMicrosoftLCSAvailable = bAvailable;
  }
}
