package rallavex.constants;

/**
 * Contains the information about this build.
 *
 */
public final class BuildInformation
{
  public BuildInformation ()
  {
  }

  /** Who built this? */
  public static final String BUILD_PERSON = "relman";

  /** When was this build compiled. */
  public static final String BUILD_DATE   = "2009-02-17 14:44:14+0800";
}
