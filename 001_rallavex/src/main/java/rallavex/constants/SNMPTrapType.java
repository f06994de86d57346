/*
 * Maps each numeric SNMP trap code to the command keyword for that trap, so a caller can turn a
 * code into the text of a trap command. The integer codes and the keyword strings are linked only
 * by position: code n selects entry n of STR_TRAP_TEXT. getTrapText passes that array and the code
 * to the inherited get helper. Two small groups of related values sit alongside: login interface
 * identifiers held as digit strings, and content type codes for statistics.
 */
package rallavex.constants;

/**
 * This final class is used to conveniently access different types of SNMP traps,
 * and is meant to be used as static (class) methods, rather than by instantiation.
 *
 */
public final class SNMPTrapType extends Constant
{
  /**
   * Code 0 takes the first array slot for the shared command prefix, which is why real trap types
   * start at 1. getTrapText(TRAP_HEADER) returns the prefix rather than a trap keyword.
   */
  public static final int TRAP_HEADER = 0;

  // **** DO NOT CHANGE THE NUMBERING SEQUENCE OF ANY VALUE BELOW ****
  public static final int TRAP_TYPE_LOGIN_OK                 =  1;
  public static final int TRAP_TYPE_LOGIN_FAILED             =  2;
  public static final int TRAP_TYPE_LOW_BATTERY              =  3;
  public static final int TRAP_TYPE_CXN_CONNECTED            =  4;
  public static final int TRAP_TYPE_CXN_DISCONNECTED         =  5;
  public static final int TRAP_TYPE_CXN_FAILED               =  6;
  public static final int TRAP_TYPE_USER_ASSIST              =  7;
  public static final int TRAP_TYPE_VISUAL_CONCERT_UP        =  8;
  public static final int TRAP_TYPE_VISUAL_CONCERT_OFF       =  9;
  public static final int TRAP_TYPE_MIC_CHANGE               = 10;
  public static final int TRAP_TYPE_AUTOANSWER_CHANGE        = 11;
  public static final int TRAP_TYPE_TIME_SERVER_UP           = 12;
  public static final int TRAP_TYPE_TIME_SERVER_DOWN         = 13;
  public static final int TRAP_TYPE_TIME_SERVER_ON           = 14;
  public static final int TRAP_TYPE_TIME_SERVER_OFF          = 15;
  public static final int TRAP_TYPE_GDS_UP                   = 16;
  public static final int TRAP_TYPE_GDS_DOWN                 = 17;
  public static final int TRAP_TYPE_GDS_OFF                  = 18;
  public static final int TRAP_TYPE_GATEKEEPER_REGISTERED    = 19;
  public static final int TRAP_TYPE_GATEKEEPER_DOWN          = 20;
  public static final int TRAP_TYPE_GATEKEEPER_OFF           = 21;
  /**
   * The trailing comment narrows this code to the LAN address; the keyword at index 22 is the same
   * ipaddresschange text either way.
   */
  public static final int TRAP_TYPE_IP_ADDRESS_CHANGE        = 22; // LAN address change
  public static final int TRAP_TYPE_INTERFACE_TYPE_CHANGE    = 23;
  public static final int TRAP_TYPE_LINE_ENABLED             = 24;
  public static final int TRAP_TYPE_LINE_DISABLED            = 25;
  public static final int TRAP_TYPE_LINE_UP                  = 26;
  public static final int TRAP_TYPE_LINE_DOWN                = 27;
  public static final int TRAP_TYPE_V35_PORTS_ENABLED        = 28;
  public static final int TRAP_TYPE_TOTAL_LINE_COUNT_CHANGE  = 29;
  public static final int TRAP_TYPE_MAIN_CAMERA_UP           = 30;
  public static final int TRAP_TYPE_MAIN_CAMERA_DOWN         = 31;
  public static final int TRAP_TYPE_UPNP_CHANGE              = 32;
  public static final int TRAP_TYPE_PERCENT_PACKET_LOSS_EXCESS = 33;
  public static final int TRAP_TYPE_JITTER_EXCESS              = 34;
  /**
   * This is the highest trap code and equals the last index of STR_TRAP_TEXT (35, in a 36-entry
   * array). A new trap type needs the next number here and a matching entry appended at that
   * position in the array.
   */
  public static final int TRAP_TYPE_LATENCY_EXCESS             = 35;

  /**
   * This prefix ends with a space, so a keyword can be appended directly. For example,
   * getTrapText(TRAP_HEADER) + getTrapText(TRAP_TYPE_LOGIN_OK) gives "snmp 0 trap authok ".
   */
  public static final String TRAP_SUBSYS_CMD_HEADER                  = "snmp 0 trap ";

  public static final String TRAP_SUBSYS_CMD_LOGIN_OK                = "authok ";
  public static final String TRAP_SUBSYS_CMD_LOGIN_FAILED            = "authfail ";
  /**
   * Unlike most keywords this one has no trailing space, and neither do visualconcertup,
   * visualconcertoff, timeserveroff, gatekeeperoff, maincameraup and maincameradown. Any text a
   * caller concatenates after one of these would run straight into the keyword, so keep each
   * string's spacing exactly as it is when editing.
   */
  public static final String TRAP_SUBSYS_CMD_LOW_BATTERY             = "lowbattery";
  public static final String TRAP_SUBSYS_CMD_CXN_CONNECTED           = "callup ";
  public static final String TRAP_SUBSYS_CMD_CXN_DISCONNECTED        = "calldown ";
  public static final String TRAP_SUBSYS_CMD_CXN_FAILED              = "callfail ";
  public static final String TRAP_SUBSYS_CMD_USER_ASSIST             = "userassist ";
  public static final String TRAP_SUBSYS_CMD_VISUAL_CONCERT_UP       = "visualconcertup";
  public static final String TRAP_SUBSYS_CMD_VISUAL_CONCERT_OFF      = "visualconcertoff";
  public static final String TRAP_SUBSYS_CMD_MIC_CHANGE              = "micchange ";
  public static final String TRAP_SUBSYS_CMD_AUTOANSWER_CHANGE       = "autoanswerchange ";
  public static final String TRAP_SUBSYS_CMD_TIME_SERVER_UP          = "timeserverup ";
  public static final String TRAP_SUBSYS_CMD_TIME_SERVER_DOWN        = "timeserverdown ";
  public static final String TRAP_SUBSYS_CMD_TIME_SERVER_ON          = "timeserveron ";
  public static final String TRAP_SUBSYS_CMD_TIME_SERVER_OFF         = "timeserveroff";
  public static final String TRAP_SUBSYS_CMD_GDS_UP                  = "gdsup ";
  public static final String TRAP_SUBSYS_CMD_GDS_DOWN                = "gdsdown ";
  /**
   * This off keyword keeps a trailing space, while timeserveroff and gatekeeperoff do not. Spacing
   * cannot be assumed from the up/down/off naming pattern.
   */
  public static final String TRAP_SUBSYS_CMD_GDS_OFF                 = "gdsoff ";
  public static final String TRAP_SUBSYS_CMD_GATEKEEPER_REGISTERED   = "gatekeeperreg ";
  public static final String TRAP_SUBSYS_CMD_GATEKEEPER_DOWN         = "gatekeeperdown ";
  public static final String TRAP_SUBSYS_CMD_GATEKEEPER_OFF          = "gatekeeperoff";
  public static final String TRAP_SUBSYS_CMD_IP_ADDRESS_CHANGE       = "ipaddresschange ";
  public static final String TRAP_SUBSYS_CMD_INTERFACE_TYPE_CHANGE   = "interfacetypechange ";
  public static final String TRAP_SUBSYS_CMD_LINE_ENABLED            = "lineenabled ";
  public static final String TRAP_SUBSYS_CMD_LINE_DISABLED           = "linedisabled ";
  public static final String TRAP_SUBSYS_CMD_LINE_UP                 = "lineup ";
  public static final String TRAP_SUBSYS_CMD_LINE_DOWN               = "linedown ";
  public static final String TRAP_SUBSYS_CMD_V35_PORTS_ENABLED       = "v35portsenabled ";
  public static final String TRAP_SUBSYS_CMD_TOTAL_LINE_COUNT_CHANGE = "linecountchange ";
  public static final String TRAP_SUBSYS_CMD_MAIN_CAMERA_UP          = "maincameraup";
  public static final String TRAP_SUBSYS_CMD_MAIN_CAMERA_DOWN        = "maincameradown";
  public static final String TRAP_SUBSYS_CMD_UPNP_CHANGE             = "upnpchange ";
  public static final String TRAP_SUBSYS_CMD_PERCENT_PACKET_LOSS_EXCESS = "percentpacketlossexcessive ";
  public static final String TRAP_SUBSYS_CMD_JITTER_EXCESS              = "jitterexcessive ";
  public static final String TRAP_SUBSYS_CMD_LATENCY_EXCESS             = "latencyexcessive ";

  // LOGIN types (interface used for internal/external authentication)
  public static final String LOGIN_LOCAL  = "0";
  /**
   * These login identifiers are strings holding digits, not ints like the trap codes. They are
   * separate from the trap numbering and do not index STR_TRAP_TEXT.
   */
  public static final String LOGIN_FTP    = "1";
  public static final String LOGIN_TELNET = "2";
  public static final String LOGIN_WEB    = "3";
  // CONTENT types (contents of trap)
  public static final int PERCENT_PACKET_LOSS_STATS = 100;
  /**
   * The content type values run from 100 to 102, so they do not overlap the trap codes 0 to 35.
   * They are a separate numbering and have no slot in STR_TRAP_TEXT.
   */
  public static final int JITTER_STATS              = 101;
  public static final int LATENCY_STATS             = 102;

  /**
   * Position is the only link between a code and its text, so entry order must follow the
   * TRAP_TYPE values exactly. Inserting, removing or reordering an entry would make every later
   * code return the wrong keyword. The index comments in the initializer help confirm the
   * alignment.
   */
  private static final String[] STR_TRAP_TEXT =
  {
    /*0*/ TRAP_SUBSYS_CMD_HEADER,
    /*1*/ TRAP_SUBSYS_CMD_LOGIN_OK,
    /*2*/ TRAP_SUBSYS_CMD_LOGIN_FAILED,
    /*3*/ TRAP_SUBSYS_CMD_LOW_BATTERY,
    /*4*/ TRAP_SUBSYS_CMD_CXN_CONNECTED,
    /*5*/ TRAP_SUBSYS_CMD_CXN_DISCONNECTED,
    /*6*/ TRAP_SUBSYS_CMD_CXN_FAILED,
    /*7*/ TRAP_SUBSYS_CMD_USER_ASSIST,
    /*8*/ TRAP_SUBSYS_CMD_VISUAL_CONCERT_UP,
    /*9*/ TRAP_SUBSYS_CMD_VISUAL_CONCERT_OFF,
   /*10*/ TRAP_SUBSYS_CMD_MIC_CHANGE,
   /*11*/ TRAP_SUBSYS_CMD_AUTOANSWER_CHANGE,
   /*12*/ TRAP_SUBSYS_CMD_TIME_SERVER_UP,
   /*13*/ TRAP_SUBSYS_CMD_TIME_SERVER_DOWN,
   /*14*/ TRAP_SUBSYS_CMD_TIME_SERVER_ON,
   /*15*/ TRAP_SUBSYS_CMD_TIME_SERVER_OFF,
   /*16*/ TRAP_SUBSYS_CMD_GDS_UP,
   /*17*/ TRAP_SUBSYS_CMD_GDS_DOWN,
   /*18*/ TRAP_SUBSYS_CMD_GDS_OFF,
   /*19*/ TRAP_SUBSYS_CMD_GATEKEEPER_REGISTERED,
   /*20*/ TRAP_SUBSYS_CMD_GATEKEEPER_DOWN,
   /*21*/ TRAP_SUBSYS_CMD_GATEKEEPER_OFF,
   /*22*/ TRAP_SUBSYS_CMD_IP_ADDRESS_CHANGE,
   /*23*/ TRAP_SUBSYS_CMD_INTERFACE_TYPE_CHANGE,
   /*24*/ TRAP_SUBSYS_CMD_LINE_ENABLED,
   /*25*/ TRAP_SUBSYS_CMD_LINE_DISABLED,
   /*26*/ TRAP_SUBSYS_CMD_LINE_UP,
   /*27*/ TRAP_SUBSYS_CMD_LINE_DOWN,
   /*28*/ TRAP_SUBSYS_CMD_V35_PORTS_ENABLED,
   /*29*/ TRAP_SUBSYS_CMD_TOTAL_LINE_COUNT_CHANGE,
   /*30*/ TRAP_SUBSYS_CMD_MAIN_CAMERA_UP,
   /*31*/ TRAP_SUBSYS_CMD_MAIN_CAMERA_DOWN,
   /*32*/ TRAP_SUBSYS_CMD_UPNP_CHANGE,
   /*33*/ TRAP_SUBSYS_CMD_PERCENT_PACKET_LOSS_EXCESS,
   /*34*/ TRAP_SUBSYS_CMD_JITTER_EXCESS,
   /*35*/ TRAP_SUBSYS_CMD_LATENCY_EXCESS
  };

  /**
   * Get the SNMP trap text corresponding to the specified constant.
   * @param trap - a valid constant from this class
   * @return SNMP trap text
   */
  public static String getTrapText(int trap)
  {
    // The trap code is used directly as an array index, with no lookup by name. What happens for a
    // code outside 0 to 35 is left entirely to the inherited get helper.
    return get(STR_TRAP_TEXT, trap);
  }
}
