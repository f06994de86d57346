/*
 * Reports the system's free user space; the boolean argument is ignored.
 */
package rallavex.nativeaccess;

import com.rallavex.system.SystemInformation;

public class FlashIO
{
  public static final int flash_Free_Space(boolean q)
  {
    return SystemInformation.getFreeUserSpace();
  }
}
