package rallavex.constants;

/**
 * This final class is used to conveniently provide constants representing different
 * screen groups. Access to it is meant to be used as static (class) methods,
 * rather than by instantiation.
 *
 */
public final class ScreenGroupNames extends Constant
{
  // Screen group names (strings)
  public static final String GROUP_NONE           = "null";

  /**
   * Group names are plain strings matched by asConstant, so changing a spelling changes which
   * index the name resolves to.
   */
  public static final String GROUP_BRI            = "bri";
  public static final String GROUP_LAN            = "lan";
  public static final String GROUP_PRI            = "pri";
  public static final String GROUP_V35            = "v35";
  public static final String GROUP_SECURITYIP     = "securityip";
  public static final String GROUP_DATETIME       = "datetime";
  public static final String GROUP_HOMESCREEN1    = "homescreen1";
  
  public static final String GROUP_SNMP           = "snmp";
  public static final String GROUP_WEBOOB         = "weboob";
  /**
   * These two markers are not in ALL_GROUPS, so asConstant cannot map them to an index.
   */
  public static final String GROUP_WEBOOB_START   = "web-oob-start";
  public static final String GROUP_WEBOOB_END     = "web-oob-end";
  public static final String GROUP_SIP            = "sip";
  public static final String GROUP_CALLPREF       = "callpref";  
  
  public static final String GROUP_PASSWORDS      = "passwords";
  public static final String GROUP_WEBSECURITY    = "websecurity";

  public static final String GROUP_WEATHERMAN     = "weathermanconfig";  
  
  /**
   * A name's position in this array is its constant value, so new groups should be appended to
   * keep existing indexes stable.
   */
  public static final String[] ALL_GROUPS =
  {
    GROUP_NONE,
    GROUP_BRI,
    GROUP_LAN,
    GROUP_PRI,
    GROUP_V35,
    GROUP_SECURITYIP,
    GROUP_DATETIME,
    GROUP_HOMESCREEN1,
    GROUP_SNMP,
    GROUP_WEBOOB,
    GROUP_SIP,
    GROUP_CALLPREF,
    GROUP_PASSWORDS, GROUP_WEATHERMAN, GROUP_WEBSECURITY
  };

  /**
   * Index 0 is GROUP_NONE, so the default group is the "null" name string, not a Java null.
   */
  public static final int DEFAULT_VALUE = 0;
  public static final String STR_DEFAULT_VALUE = ALL_GROUPS[DEFAULT_VALUE];

  /**
   * Get the Group Name string corresponding to the given index into the text.
   *
   * @return Group Name string
   */
  public static final String asText(int grp)
  {
    // Reverse of asConstant; the index comes from the position in ALL_GROUPS.
    return get(ALL_GROUPS, grp);
  }

  /**
   * Get the constant corresponding to the given Group Name string.
   *
   * @return Constant corresponding to the Group Name
   */
  public static final int asConstant(String txt)
  {
    // Result is the position of the string in ALL_GROUPS; names outside the array are resolved
    // however get handles a missing entry.
    return get(ALL_GROUPS, txt);
  }

  /**
   * Return the number of array elements in this class.
   */
  public static final int size()
  {
    return ALL_GROUPS.length;
  }
}
