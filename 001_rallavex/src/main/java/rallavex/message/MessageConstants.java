/*
 * Maps between numeric message categories and identifiers and their text names, which Message and
 * MessageBuilder use to turn a category name plus identifier name into a CategoryIdentifierPair.
 * The category constants index CATEGORY_NAMES and the identifier constants index the rows of
 * IDENTIFIER_NAMES, whose second column holds the row's category number. The singleton's
 * constructor checks both tables against their declared counts, then fills a table keyed by the
 * lowercased category name followed by the identifier name. Lookups lowercase their input the same
 * way, so case does not matter; the static helpers read the arrays directly and never need the
 * instance.
 */
package rallavex.message;

import rallavex.util.PHashtable;

public class MessageConstants
{
  /**
   * Each category constant is an index into CATEGORY_NAMES, and LASTONE_CATEGORY is the count of
   * names that the constructor checks for.
   */
  public static final int VID = 0;
  public static final int ALL = 1;
  public static final int VARIABLE = 2;
  public static final int SYS = 3;
  public static final int CONFIGURATION = 4;
  public static final int COMM = 5;
  public static final int AUDIO = 6;
  public static final int DIRECTORY = 7;
  public static final int SCREEN = 8;
  public static final int REMOTEBUTTON = 9;
  public static final int DIAL = 10;
  public static final int CALLLOG = 11;
  public static final int GMS = 12;
  public static final int API = 13;
	public static final int STATS = 14;
  public static final int SECURITY = 15;
  public static final int LASTONE_CATEGORY = 16;
  /**
   * These names become the first part of every lookup key, so they need not match the constant
   * names: AUDIO maps to "AUD", giving keys such as "audmic".
   */
  private static final String CATEGORY_NAMES[] = {
    "VID",
    "ALL",
	  "VARIABLE",
    "SYS",
    "CONFIGURATION",
    "COMM",
    "AUD",
    "DIRECTORY",
    "SCREEN",
    "REMOTEBUTTON",
		"DIAL",
    "CALLLOG",
		"GMS",
		"API",
		"STATS",
    "SECURITY"
  };

  /**
   * Each identifier constant is the row index of its name in IDENTIFIER_NAMES, and each value is
   * used once, which is why Message.isMatch compares only identifiers. The constant's prefix does
   * not always match the row's category: BUTTON_SEQUENCE is a SYS row, CAM_CALIBRATION an AUDIO
   * row and UI_POPUP_CLEARED an ALL row.
   */
  public static final int VID_CAMERA = 0;
  public static final int VID_VIDDEC = 1;
  public static final int VID_VGA = 2;
  public static final int VID_FRAME_ADD_COMPLETE = 3;
  public static final int VID_FRAME_REMOVE_COMPLETE = 4;
  public static final int VID_SNAPSHOT_ADD_COMPLETE = 5;
  public static final int VID_SNAPSHOT_REMOVE_COMPLETE = 6;

  public static final int ALL_ALL = 7;

  public static final int VARIABLE_REQUEST = 8;
  public static final int VARIABLE_UPDATE = 9;

  public static final int SYS_BUTTON = 10;
  public static final int SYS_SYSTEM = 11;
  public static final int SYS_HARDWARE = 12;
  public static final int SYS_DEVICE = 13;
  public static final int SYS_CONFIG = 14;
  public static final int SYS_LAN = 15;
  public static final int SYS_DATE = 16;				
  public static final int SYS_SELFTEST = 17;

  public static final int CONFIGURATION_REQUEST = 18;
  public static final int CONFIGURATION_UPDATE = 19;
  public static final int CONFIGURATION_SHOW = 20;
  public static final int CONFIGURATION_READONLY = 21;
  public static final int CONFIGURATION_CHOICE_UPDATE = 22;

  public static final int COMM_CONFERENCE = 23;
  public static final int COMM_CONNECTION = 24;   
  public static final int COMM_CALL = 25;
  public static final int COMM_CHANNEL = 26;
  public static final int COMM_NIC = 27;
  public static final int COMM_GATEKEEPER = 28;
  public static final int COMM_V35 = 29;
  public static final int COMM_REGISTRARSERVER  = 30;

  public static final int AUDIO_MIC = 31;

  public static final int DIRECTORY_SEARCH = 32;
  public static final int DIRECTORY_LOCAL_REFRESH = 33;
  public static final int DIRECTORY_GLOBAL_REFRESH = 34;
  public static final int DIRECTORY_DIAL = 35;
  public static final int DIRECTORY_DIAL_RAW_NUMBER = 36;
  public static final int DIRECTORY_SEARCH_ENTRY  = 37;
  public static final int DIRECTORY_SAVE_ENTRY  = 38;

  public static final int SCREEN_REQUEST  = 39;
  public static final int SCREEN_UPDATE = 40;
  public static final int SCREEN_CLEAREDITFIELDS = 41;
  public static final int SCREEN_RELOAD = 42;

  public static final int REMOTEBUTTON_PRESS = 43;
  
  public static final int DIAL_MANUAL = 44;
  public static final int DIAL_DIALINFO = 45;
  public static final int DIAL_HANGUP = 46;
  public static final int DIAL_ANSWER = 47;
  public static final int DIAL_TEST = 48;

  public static final int CALLLOG_UPDATE = 49;

	public static final int GMS_UPDATE = 50;

  public static final int API_CONNECTION    = 51;
  public static final int API_CONNECTIONSTATUS = 52;
  public static final int API_CONNECTIONINCOMING = 53;
  public static final int API_IP_STATUS = 54;
  public static final int API_NIC_STATUS  = 55;
  public static final int API_VIDSOURCE_CHANGE = 56;
  public static final int API_SYS_ERROR = 57;
  public static final int API_SYS_ALERT = 58;
  public static final int API_SYS_STATUS  = 59;
  public static final int API_SCREEN_CHANGE = 60;
	public static final int API_CAPTION = 61;
	public static final int STATS_UPDATE = 62;
	public static final int STATS_REQUEST = 63;
	public static final int BUTTON_SEQUENCE = 64;
  public static final int SECURITY_UPDATE  = 65;
  public static final int VID_STREAMING  = 66;
	public static final int SYS_SENDCOMMAND = 67;
	public static final int SYS_ECHO = 68;
	public static final int DIAL_HOLD = 69;
	public static final int DIAL_TRANSFER = 70;
	public static final int CAM_CALIBRATION = 71;
  public static final int VID_VIDEOOUTPUT_FREE_COMPLETE = 72;
  public static final int API_REMOTEBUTTON_WORK_DONE = 73;
  public static final int API_FSM_DISPATCH_EVENT = 74;
  public static final int API_SCREEN_CHANGE_DONE = 75;
  public static final int API_ASYNC_HANDLER_DESTROY = 76;
  public static final int DIRECTORY_GLOBAL_CHANGES = 77;
	public static final int COMM_UICMD =78;
	public static final int VID_VIDEOINPUT = 79;
	public static final int VID_VIDEOOUTPUT = 80;
  public static final int UI_POPUP_CLEARED = 81;
  public static final int VID_VIDEOCHROMAKEY = 82;
  public static final int API_DEFERRED_CMD = 83;
  public static final int API_POPUP_UPDATE = 84;
  public static final int SYS_HOTPLUG = 85;
  public static final int SYS_SOFTUPDATE = 86;
  public static final int SYS_SPEAKERCHANGE = 87;
	public static final int REAGAN_UPDATE = 88;
  public static final int API_PRESET = 89;

	/**
	 * Must equal the number of IDENTIFIER_NAMES rows, 90 here (0 to 89), or the constructor stops
	 * the program; a new identifier needs a new constant, a row at that same index and a raised
	 * count.
	 */
	public static final int LAST_ONE_IDENTIFIERS = 90;
	
  /**
   * MessageDispatcher.subscribe puts a listener on its low-priority list when given true
   * (LOW_PRIORITY) and on the normal list when given false.
   */
  public static final boolean NORMAL_PRIORITY = false;
  public static final boolean LOW_PRIORITY = true;

// Entries must be in the order of the identifier constants above, since the
// index is the identifier.  The second column holds the category.

  private static final String IDENTIFIER_NAMES[][] = {
    { "camera",           Integer.toString(VID) },
    { "vidDec",           Integer.toString(VID) },
    { "VGA",              Integer.toString(VID) },
    { "frameaddcomplete", Integer.toString(VID) },
    { "frameremovecomplete", Integer.toString(VID) },
    { "snapshotaddcomplete", Integer.toString(VID) },
    { "snapshotremovecomplete", Integer.toString(VID) },

    { "", Integer.toString(ALL) },
    { "Request",          Integer.toString(VARIABLE) },
    { "Update",           Integer.toString(VARIABLE) },

    { "button",           Integer.toString(SYS) },
    { "system" ,          Integer.toString(SYS) },
    { "hardware",         Integer.toString(SYS) },
    { "device" ,          Integer.toString(SYS) },
    {  "config",          Integer.toString(SYS) },
    {  "lan",             Integer.toString(SYS) },
    {  "date",            Integer.toString(SYS) },
    {  "selftest",        Integer.toString(SYS) },

    { "request",          Integer.toString(CONFIGURATION) },
    { "update",           Integer.toString(CONFIGURATION) },
    { "show",             Integer.toString(CONFIGURATION) },
    { "readonly",         Integer.toString(CONFIGURATION) },
    { "choiceupdate",     Integer.toString(CONFIGURATION) },

    { "conference",       Integer.toString(COMM) },
    { "connection",       Integer.toString(COMM) },
    { "call",             Integer.toString(COMM) },
    { "commChannel",      Integer.toString(COMM) },
    { "nic",              Integer.toString(COMM) },
    { "gatekeeper",       Integer.toString(COMM) },
    { "v35",              Integer.toString(COMM) },
    { "registrarserver",  Integer.toString(COMM) },

    { "mic",              Integer.toString(AUDIO) },

    { "search",             Integer.toString(DIRECTORY) },
    { "localrefresh",       Integer.toString(DIRECTORY) },
    { "globalrefresh",      Integer.toString(DIRECTORY) },
    { "dial",               Integer.toString(DIRECTORY) },
    { "dialrawnumber",      Integer.toString(DIRECTORY) },
    { "searchentry",        Integer.toString(DIRECTORY) },
    { "saveentry",          Integer.toString(DIRECTORY) },

    { "Request",           Integer.toString(SCREEN) },
    { "Update",           Integer.toString(SCREEN) },
    { "Cleareditfields",  Integer.toString(SCREEN) },
    { "Reload",           Integer.toString(SCREEN) },

    { "Press",            Integer.toString(REMOTEBUTTON) },

    { "manual",           Integer.toString(DIAL) },
    { "onedial",          Integer.toString(DIAL) },
    { "hangup",           Integer.toString(DIAL) },
    { "answer",           Integer.toString(DIAL) },
    { "test",             Integer.toString(DIAL) },

    { "calllogupdate",    Integer.toString(CALLLOG) },
    { "gmsupdate",        Integer.toString(GMS) },

    { "connection",       Integer.toString(API) },
    { "connectionstatus", Integer.toString(API) },
    { "connectionincoming", Integer.toString(API) },
    { "ipstatus",        Integer.toString(API) },
    { "nicstatus",        Integer.toString(API) },
    { "vidsourcechange",   Integer.toString(API) },
    { "syserror",        Integer.toString(API) },
    { "sysalert",        Integer.toString(API) },
    { "sysstatus",        Integer.toString(API) },
    { "screenchange",        Integer.toString(API) },
    { "caption",        Integer.toString(API) },

    { "statsupdate",  Integer.toString(STATS) },
    { "request",      Integer.toString(STATS) },

    { "buttonsequence",      Integer.toString(SYS) },

    { "securityupdate",  Integer.toString(SECURITY) },
	{ "streaming",       Integer.toString(VID) },

    { "sendcommand",       Integer.toString(SYS) },
    { "echo",       Integer.toString(SYS) },
    { "hold",       Integer.toString(DIAL) },
    { "transfer",       Integer.toString(DIAL) },

	{ "CamCalibration",       Integer.toString(AUDIO) },

    { "videooutputfreecomplete",   Integer.toString(VID) },

    { "remotebuttonworkdone",   Integer.toString(API) },

    { "api-fsm-dispatchEvent",   Integer.toString(API) },
    { "api-screen-change-done",   Integer.toString(API) },
    { "api-async-handler-destroy",   Integer.toString(API) },

    { "getdirectorychanges",   Integer.toString(DIRECTORY) },

	{ "uicmd", 	Integer.toString(COMM) },
	{ "videoinput", 	Integer.toString(VID) },
	{ "videooutput", 	Integer.toString(VID) },
  { "uipopupcleared", Integer.toString(ALL) },
  { "videochromakey", Integer.toString(VID) },
  { "api-deferred-cmd", Integer.toString(API) },
  { "api-popup-update", Integer.toString(API) },
  { "hotplug", Integer.toString(SYS) },
  { "softupdate", Integer.toString(SYS) },
  { "speakerchange", Integer.toString(SYS) },
	{ "reagan", Integer.toString(SYS) },
  { "api-preset", Integer.toString(API) }

	};

  /**
   * Created on the first getInstance call and kept for the life of the program.
   */
  private static MessageConstants ms_instance = null;

  /**
   * Synchronized so that threads calling this at the same moment cannot build two instances and
   * two lookup tables.
   */
  public static synchronized MessageConstants getInstance()
  {
    if( ms_instance == null )
			ms_instance = new MessageConstants();
    return(ms_instance);
  }

  /**
   * Keys are lowercased category-plus-identifier strings and values are CategoryIdentifierPair
   * objects; it is filled once in the constructor and only read afterwards.
   */
  private PHashtable m_uidHashtable = null;

  /**
   * Protected, so the table is built once through getInstance unless a subclass calls it.
   */
  protected MessageConstants()
  {
    // The name tables must match the declared counts; otherwise abort
    if( (LASTONE_CATEGORY != CATEGORY_NAMES.length) ||
				(LAST_ONE_IDENTIFIERS != IDENTIFIER_NAMES.length) )
    {
			String msg = (LASTONE_CATEGORY != CATEGORY_NAMES.length) ? "Check Category Names" :
				"Check Idendifiers Names";
		
      // When either count is wrong, the stack trace is printed and the whole process exits with
      // status 0, so no lookup can run against tables out of step with the constants.
      Thread.dumpStack();
      System.exit(0);
    }
    
    m_uidHashtable = new PHashtable(IDENTIFIER_NAMES.length*3);
	

		String s = null;
		String sCategory = null;

    // The row index i becomes the identifier of the pair, which keeps the table order and the
    // identifier constants tied together.
    for(int i=0; i < IDENTIFIER_NAMES.length; i++)
    {
      // A category number outside CATEGORY_NAMES gives null here, and that row is then left out of
      // the lookup table.
      sCategory = getCategoryString(rallavex.util.Math.atoi(IDENTIFIER_NAMES[i][1]));

      if( null != sCategory )
      {
				// Row 0, {"camera", "0"}, gives "VIDcamera"; row 31, {"mic", "6"}, gives "AUDmic".
				s = sCategory + IDENTIFIER_NAMES[i][0];

        // The m_uid string has to be lower case or Hashtable will not find entries
        String lcase = s.toLowerCase();
        // The pair keeps the mixed-case name, such as "VIDcamera", while the key stored next is
        // its lowercase form "vidcamera".
        CategoryIdentifierPair identifierPair =
					new CategoryIdentifierPair(
						rallavex.util.Math.atoi(IDENTIFIER_NAMES[i][1]),
						i,				// index is the identifier
						s	);
				m_uidHashtable.put(lcase, identifierPair);
      }
    }


  }

  /**
    Looks up the category and identifier for a UID string (category
    name followed by identifier name), ignoring case.<br>

    @param uidIn the UID string
    @return the matching pair, or null if there is none
  */
  public final CategoryIdentifierPair getConstantsFromUID(String uidIn)
  {
		// Null input returns null without touching the table.
		CategoryIdentifierPair rc = null;

		if (null != uidIn)
		{
      // Lowercased just as in the constructor, so "VIDCamera", "vidcamera" and "VIDCAMERA" all
      // find the pair (0, 0).
      String lcaseUID = uidIn.toLowerCase();
      rc = ((CategoryIdentifierPair)m_uidHashtable.get(lcaseUID));
		}
    return (rc);
  }

  // ----------------------------------------------------------------

  public static final String getIdentifierString(int identifierIndex)
  {
		// Gives the bare identifier name with no category, so it may not be unique on its own:
		// identifiers 8 and 39 both give "Request", from the VARIABLE and SCREEN rows. Indexes
		// below 0 or at least the row count return null.
		String rc = null;
		if( (identifierIndex >= 0) && (identifierIndex < IDENTIFIER_NAMES.length) )
      rc = IDENTIFIER_NAMES[identifierIndex][0];

    return(rc);
  }

  // ----------------------------------------------------------------

  /** 
   * Gets you the String representation of the category int.<br>
   * The String reps are VID, ALL, VARIABLE, SYS, etc.<br>
   * @param categoryIndex Ord index, not MessageContants int identifier
   * @return String rep of message class category
   * */
  public static final String getCategoryString(int categoryIndex)
  {
		String rc = null;
		// Valid indexes run from 0 to 15; LASTONE_CATEGORY (16) or any negative value returns
		// null.
		if ( (categoryIndex >= 0) && (categoryIndex < CATEGORY_NAMES.length) )
      rc = CATEGORY_NAMES[categoryIndex];

    return(rc);
  }

  public static final String getUIDString(int identifierIndex)
  {
		// Builds the same mixed-case name that the constructor stores as the full name, for
		// example 31 gives "AUDmic". Passing it to getConstantsFromUID returns the pair (6, 31),
		// because the lookup lowercases it.
		String rc = null;
		if( (identifierIndex >= 0) && (identifierIndex < IDENTIFIER_NAMES.length) )
		{
			// The row's category number, read back from the second column, chooses the prefix
			// before the identifier name is added.
			String s = getCategoryString(rallavex.util.Math.atoi(IDENTIFIER_NAMES[identifierIndex][1]));
			s += IDENTIFIER_NAMES[identifierIndex][0];
			rc = s;
		}

    return(rc);
  }

	public final String[] getCategoryNames()
	{
		// Returns the class's own array rather than a copy, so a caller that writes into it
		// changes the names used by every later lookup.
		return ( CATEGORY_NAMES );
	}

  public final String[] getNamesFromCategory(int cat)
  {
		// Stays null when cat is outside 0 to 15, or when no row has that category.
		String[] sret = null;
		if ( (cat >= 0) && (cat < CATEGORY_NAMES.length) )
		{
			// loop through the list and find how many identifiers are in this
			// category.
			int ic = 0;
			int iMax = 0;
			
			// The first pass only counts the rows in the category so that the result array can be
			// sized exactly.
			for ( ic = 0; ic < IDENTIFIER_NAMES.length; ic++)
			{
				if ( rallavex.util.Math.atoi(IDENTIFIER_NAMES[ic][1]) == cat )
					iMax++;
			}
			
			// A category with no rows yields null rather than an empty array.
			if ( iMax > 0 )  // if we have names for this category
			{
				int id = 0;
				sret = new String[iMax];
				
				// The second pass copies names in table order; the id < iMax test stops once every
				// counted slot is filled. For AUDIO (6) the count is 2 and the result is {"mic",
				// "CamCalibration"}, from rows 31 and 71.
				for ( ic = 0; ic < IDENTIFIER_NAMES.length && (id < iMax); ic++)
				{
					if ( rallavex.util.Math.atoi(IDENTIFIER_NAMES[ic][1]) == cat )
						sret[id++] = IDENTIFIER_NAMES[ic][0];
				}
			}
		}
		return ( sret );
	}
	
}
