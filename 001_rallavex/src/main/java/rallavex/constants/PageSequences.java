/*
 * Maps interface and status group names to integer codes by their position in ALL_GROUPS. asText
 * turns a code into its name and asConstant turns a name back into its code, both through
 * Constant's get lookups; size reports the 17 entries. The array order fixes every code, for
 * example LAN is 1 and FIREWALL is 16, so inserting a name shifts every later code.
 */
package rallavex.constants;

public final class PageSequences extends Constant
{
	/**String representation of all possible interfaces of VSX  **/
	public static final String NONE = "null";
	public static final String LAN = "lan";
	public static final String BRI = "bri";
	public static final String PRI = "pri";
	public static final String V35 = "v35";
	public static final String CALLSTATS = "callstats";
  public static final String SYSINFO = "sysinfo";
  public static final String SYSSTATUS = "sysstatus";
  public static final String ERRSTATUS = "errstatus";
  public static final String CALLQUALITY = "callquality";
	public static final String AUDIO = "audio";
	public static final String AUDIO_IO = "audio_io";
  public static final String NO_MICS="no_mics";
  public static final String STEREO="stereo";
	public static final String H323="h323";
	public static final String SIPCALLS="sipcalls";
	public static final String FIREWALL="firewall";
	
	
	/**String representation of all possible interfaces of VSX  **/
	private static final String[] ALL_GROUPS =
	{
		NONE,
    LAN,
    BRI,
    PRI,
    V35,
		CALLSTATS,
    SYSINFO,
    SYSSTATUS,
    ERRSTATUS,
    CALLQUALITY,
    AUDIO,
    AUDIO_IO,
    NO_MICS,
    STEREO,
		H323,
		SIPCALLS,
		FIREWALL,
	};

  

	private static final int DEFAULT_VALUE = 0;


	/**
	 * The default is position 0 of ALL_GROUPS, which is the text null held by NONE.
	 */
	private static final String STR_DEFAULT_VALUE = ALL_GROUPS[DEFAULT_VALUE];

	public static final String asText(int a_value)
	{
		return get(ALL_GROUPS,a_value);
	}

	public static final int asConstant(String a_name)
	{
		return get(ALL_GROUPS,a_name);
	}
	
	/**
	 * Returns the size of the constant list
	 */
	public static final int size()
	{
		return ALL_GROUPS.length;
	}
}
