/*
 * Collects the string and character constants shared by the API layer: command names, registration
 * and notification event names, status and error text, response templates with numbered {0}-style
 * placeholders, expression keywords, session names and feature keys. All are static final values
 * built from literals. The compiler therefore inlines them into the classes that use them, and a
 * changed value takes effect only after those classes are recompiled. The members declared without
 * public are package-private, so only classes in rallavex.api can reach them.
 */
package rallavex.api;

/**
 * Constants used by the API.
 */
public final class APIConstants
	{

			/* file info - all command files located in rallavex/api/CommandData */
		public static final String API_PATH = "rallavex/api/CommandData/";

			// mapping of string to commands
		public static final String	ABK_CMD = "abkcmds";
		public static final String	ALAIS = "alias";
		/**
		 * APIConditional compares this value with getCustomCommand() using equals, so only the
		 * exact lowercase "apiif" selects the conditional handler.
		 */
		public static final String	API_IF = "apiif";
		public static final String	API_AGENT = "apiagent";
		public static final String	API_FORWARD = "apiforward";
		public static final String	BUTTON_HANDLER = "buttonhandler";
		public static final String	CALL_CMDS = "callcmds";
		public static final String	CALL_STATUS_ALL = "callinfoall";
		public static final String	CALL_STATUS_ID = "callinfoofcallid";
		public static final String	CAMERA = "camera";
		public static final String	CHAIR_CONTROL = "chaircontrol";
		public static final String	CONFIG_PRESENTATION = "configpres";
		/**
		 * DISPLAY_CALL is the only command name in this group whose value contains a space. Any
		 * code that splits command text on spaces will see it as two words.
		 */
		public static final String	DISPLAY_CALL = "display call";
		public static final String	DUMP_FILE = "dump";
		public static final String	EXEC_WITHOUT_RESPONSE = "execwithoutecho";
		public static final String	GENDIAL_CMD = "gendial";
		public static final String	GET_REGISTRATIONS = "getregistrations";
		public static final String	HELP_API = "help";
		public static final String	IR_COMMAND = "ircommand";
		public static final String	MOUSE_CMD = "mouse";
		public static final String	NOP = "nop";
		public static final String	PAUSE_API = "pauseapi";
		public static final String	API_PING = "ping";
		public static final String	REGISTRATION_CMD = "registration";
		public static final String	SCREEN_CONTROL = "screencontrol";
		public static final String	STREAM = "stream";
		public static final String	TRANSLATE_PARAM = "translateparam";
		public static final String	TRANSLATE_RESULT = "translateresult";
		public static final String	V35_COMMAND = "v35command";
		public static final String	WHOAMI_API = "whoami";
		public static final String	VTXSTATE_GET_API = "vtxstateget";
		public static final String	KNR_GET_API = "knrget";
		public static final String	KNR_YES_API = "knryes";
		public static final String	KNR_NO_API = "knrno";
		public static final String	VOLUME_GET_API = "volumeget";
		public static final String	VOLUME_SET_API = "volumeset";
		public static final String	VOLUME_UP_API = "volumeup";
		public static final String	VOLUME_DOWN_API = "volumedown";
		public static final String	VOLUME_RANGE_API = "volumerange";
		public static final String CALLDETAIL_RETRIEVE = "calldetailretrieve";
		public static final String CALLDETAIL_RANGE = "calldetailrange";
		public static final String	RECENTCALLS_RETRIEVE = "recentcallsretrieve";
		public static final String CALLSTATS = "callstats";
		public static final String JVMDEBUG = "jvmdebug";
		
		//*** Registration Type
			/*
			 * Legacy - API notifications done via individual commands
			 * 			(i.e. registerscreen, registervolume, etc.)
			 */
		public static final String  LEGACY_NOTIFICATIONS		= "register";
		/**
		 * NOTIFICATIONS and NOTIFY share the value "notify", and LEGACY_NOTIFICATIONS and REGISTER
		 * share "register". A string comparison against one of a pair therefore also matches the
		 * other.
		 */
		public static final String  NOTIFICATIONS		= "notify";
		
			//*** Event Name
		public static final String NOTIFY = "notify"; //generic asynchronous event notification 
		public static final String NONOTIFY = "nonotify";
		public static final String REGISTER = "register"; //generic asynchronous event registration 
		public static final String UNREGISTER = "unregister"; //generic asynchronous event unregistration 
		
			//*** Events For "notify" and "register" commands
		public static final String UNREGISTER_ASYNC_EVT = "unregister-async";
		/**
		 * The register-query and register-async values reuse the "register" word with a hyphenated
		 * suffix, so a prefix test for "register" matches them as well.
		 */
		public static final String REGISTER_QUERY = "register-query";
		public static final String REGISTER_ASYNC_EVT = "register-async";
		
		/**
		 * Non-legacy names such as H224_DATA_NOTIFICATION and POPUP_NOTIFICATION also begin with
		 * "register". The prefix alone does not separate the legacy names from the newer ones.
		 */
		public static final String BUTTON_NOTIFICATION = "interceptedbutton";
		public static final String CALL_STATUS_NOTIFICATION = "notifycallstatus";
		public static final String CAPTION_NOTIFICATION = "notifycaptions";
		public static final String H224_DATA_NOTIFICATION = "registerdata";
		public static final String LEGACY_AUDIO_NOTIFICATION = "registerlistenaudio";
		public static final String CONFIGCHANGE_NOTIFICATION = "registerconfigchange";
		public static final String LEGACY_CALLSTATE_NOTIFICATION = "registercallstate";
		public static final String LEGACY_CAMERA_NOTIFICATION = "registercamera";
		public static final String LEGACY_CHAIRCONTROL_NOTIFICATION = "registerchaircontrol";
		public static final String LEGACY_ENCRYPTION_NOTIFICATION = "registerencryptionstate";
		public static final String LEGACY_PHONE_NOTIFICATION = "registerphone";
		public static final String LEGACY_PRESET_NOTIFICATION = "registerpreset";
		public static final String LEGACY_SCREEN_NOTIFICATION = "registerscreen";
		public static final String LEGACY_SLEEP_NOTIFICATION = "registersleep";
		public static final String LEGACY_SYSINFO_NOTIFICATION = "registersysinfo";
		public static final String LEGACY_VCBUTTON_NOTIFICATION = "registervcbutton";
		public static final String LEGACY_VIDEO_NOTIFICATION = "registervideo";
		public static final String LEGACY_VOLUME_NOTIFICATION = "registervolume";		
		public static final String LINE_STATE_NOTIFICATION = "notifylinestatus";
		public static final String MUTE_STATUS_NOTIFICATION = "notifymutestatus";
		public static final String POPUP_NOTIFICATION = "registerpopupinfo";
		public static final String POPUP_STATE_NOTIFICATION = "registerpopupstate";
		public static final String SCREEN_CHANGE_NOTIFICATION = "notifyscreenchanges";
		public static final String SYS_ALERT_NOTIFICATION = "notifysysalerts";
		public static final String SYS_STATUS_NOTIFICATION = "notifysysstatus";
		public static final String VIDSOURCE_CHANGE_NOTIFICATION = "notifyvidsourcechanges";

		//*** Backcompat Registration Type
		public static final String ISPOPUPUP = "ispopupup: ";	// querying if the popup is up
		public static final String POPUPINFO = "popupinfo: ";		// querying current popup id

			//*** Command Verbosity
		public static final String SYNTAX = "syntax";
		/**
		 * The three verbosity values are distinct lowercase words, so a verbosity parameter must
		 * be normalized to lowercase before an equals test against them.
		 */
		public static final String TERSE = "terse";
		public static final String VERBOSE = "verbose";

		public static final String GET = "get";
		/**
		 * The value is EXEC_WITHOUT_RESPONSE's "execwithoutecho" with a leading underscore,
		 * followed by " $@". Renaming that command means changing this string by hand, because it
		 * is not built from the other constant.
		 */
		public static final String	AUTOEXEC_COMMAND	= "_execwithoutecho $@";

		// registration types and notification types
		public static final String NOTIFICATION = "notification";  // generic notification
		
		/**
		 * LEGACY_NOTIFICATION is "event", while NOTIFICATION is "notification". The two type words
		 * differ entirely and share no prefix.
		 */
		public static final String LEGACY_NOTIFICATION = "event";
		public static final String SLEEP = "sleep";
		public static final String SOURCE = "source";
		public static final String WAKE = "wake";

		// compound command and parsing helpers
		public static final char CHAR_CMD_DELIMITER = '\n';

		// API wrappers
		static final String MULTILINE_RESPONSE_BEGIN = "{0} begin";
		static final String MULTILINE_RESPONSE_END = "{0} end";
		/**
		 * The autoexec and print-flag names below are ordinary lowercase words. They are matched
		 * as text like the public command names above.
		 */
		static final String PRINT_RESPONSE_FLAG = "printresponseflag";
		static final String ADD_COMMAND_TO_AUTOEXEC= "addcmdtoautoexec";
		static final String REMOVE_COMMAND_FROM_AUTOEXEC= "removecmdfromautoexec";
		static final String SAVE_AUTOEXEC_LIST_FLAG= "saveautoexecflag";
		static final String  CLEAR_AUTOEXEC_LIST	= "clearautoexec";

			// **** STATUS RESPONSE TOKENS ****
		static final String ON_CONNECTION = "onconnection";
		static final String ON_DISCONNECTION = "ondisconnection";
		/**
		 * COMPLETED, SUCCEEDED and SUCCESS are three different tokens, so a reply test has to name
		 * the exact one it expects.
		 */
		static final String	COMPLETED = "completed";
		static final String	SUCCEEDED = "succeeded";
		static final String	SUCCESS = "success";
		static final String	FAILED = "failed";

		static final String OFF = "off";
		static final String	EMPTY_STRING = "";

		//**************
		// **** ERROR TOKENS ****
		//**************
		static final String API_ERROR_STATUS = "error";
		/**
		 * API_ERR_NO_CALLS_ACTIVE and API_ERR_COMMAND_EXEC_FAILED already carry the "error: "
		 * prefix, while the other API_ERR_ texts do not. Only the unprefixed ones should be
		 * wrapped with an error template, or the prefix appears twice.
		 */
		static final String API_ERR_UNSUPPORTED = "unsupported";
		static final String API_ERR_INTERNAL = "internal";
		static final String	API_ERR_NO_SCRLISTENER = "no screen listener found";
		static final String	API_ERR_NO_MSGLISTENER = "no message listener found";
		static final String	API_ERR_ABMIGUOUS = "ambiguous specification";
		static final String	API_ERR_ILLEGAL_PARAMS = "command has illegal parameters";
		static final String	API_ERR_INTERNAL_EXCEPTION = "internal command exception";
		static final String	API_ERR_TOO_MANY_PARAMS = "command has too many parameters";
		static final String	API_ERR_DUPE_REGISTATION_REQ = "event/notification already active";
		static final String	API_ERR_NO_REGISTRATION_ACTIVE = "event/notification not active";
		static final String	API_ERR_CMD_NOT_VALID_ON_SCREEN = "command not allowed on this screen";
		static final String API_ERR_NO_CALLS_ACTIVE = "error: no calls active";
		static final String	API_ERR_COMMAND_EXEC_FAILED = "error: command execution failed";
		/**
		 * Filled the way APIConditional uses APIFormatter.format, with one array element per
		 * numbered placeholder.
		 */
		static final String	FMT_API_RT_ERR = "error: Bad RT: {0}";				// {0} = responseToken

		//**************
		// **** RESPONSE FORMAT
		// tokens w/ 1- 3 parameters for building responses
		//**************
		// {0} .. {n} = strings
		static final String FMT_API_CMD_AND_STATUS = "{0} {1}";
		/**
		 * FMT_API_CMD_AND_STATUS, FMT_API_SPACE_DELIM_2 and FMT_RSP_FORMAT are the same "{0} {1}"
		 * template: {"volume","5"} gives "volume 5". Changing one changes no other.
		 */
		static final String FMT_API_SPACE_DELIM_2 = "{0} {1}";
		static final String FMT_RSP_FORMAT = "{0} {1}";
		// **** FEEDBACK ****
		static final String FMT_API_FEEDBACK = "{0}:{1}";
		// **** TUPPLE ****
		static final String FMT_API_TUPPLE_3 = "{0}:{1}:{2}";

			// **** INFO ****
		static final String FMT_API_INFO_1 = "info: {0}";

			//**************
		static final String FMT_INFO_1_PARAM = "info: {0}";
		/**
		 * The two-parameter info template joins with a colon and the three-parameter one with
		 * spaces: {"a","b"} gives "info: a:b", and {"a","b","c"} gives "info: a b c".
		 */
		static final String FMT_INFO_2_PARAMS = "info: {0}:{1}";
		static final String FMT_INFO_3_PARAMS = "info: {0} {1} {2}";

		/**
		 * The call id is wrapped in quotes: with "3" the text is error: call "3" does not exist.
		 */
		static final String FMT_CALL_UNKNOWN = "error: call \"{0}\" does not exist";
		/**
		 * With {"dial","2"} the text is "dial command enqueued (position: 2)".
		 */
		static final String FMT_CMD_DEFFERED = "{0} command enqueued (position: {1})";

			//**************
			// **** ERROR FORMAT ****
			//**************
		static final String FMT_ERR_1_PARAM = "error: {0}";
		/**
		 * FMT_ERR_2_PARAMS joins with a colon, "error: a:b", while the SPACE_DELIM variant gives
		 * "error: a b".
		 */
		static final String FMT_ERR_2_PARAMS = "error: {0}:{1}";
		static final String	FMT_ERR_2_PARAMS_SPACE_DELIM = "error: {0} {1}";
		/**
		 * FMT_EVENT_1_PARAM and FMT_GENERIC_TYPE_SUBTYPE are both "{0}: {1}" despite their names,
		 * and both take two values.
		 */
		static final String	FMT_EVENT_1_PARAM = "{0}: {1}";

		static final String FMT_GENERIC_TYPE_SUBTYPE = "{0}: {1}";

			//**************
			// **** EXPRESSIONS
		public static final String	EXPR_EQUALS = "equals";
		public static final String	IS_SIMULATION = "isdevsim"; // is a client running on simulator?
		public static final String	VAR_DECR = "vardecr";
		public static final String	VAR_INCR = "varincr";
		public static final String	VAR_INRANGE = "inrange";
		public static final String	VAR_STRMATCH = "strmatch";
		public static final String	HAS_VISUAL_CONCERT = "hasvc";

		/**
		 * HAS_ENCRYPTION_FEATURE is the only expression keyword here with a hyphen in it.
		 */
		public static final String	HAS_ENCRYPTION_FEATURE = "has-encryption";
		public static final String	VISUAL_CONCERT_RUNNING = "vcrunning";

			//***************
			// MULTUTIL STRINGS
			//***************
		public static final String	TRANS_PARAM = "transparam";
		/**
		 * The TRANS_ names pair each translate word with an "ifexist" variant. The variant value
		 * is the base value plus that suffix, so a startsWith test on the base value also matches
		 * the variant.
		 */
		public static final String	TRANS_RESULT = "transresult";
		public static final String	TRANS_PARAM_IF_EXIST = "transparamifexist";
		public static final String	TRANS_RESULT_IF_EXIST = "transresultifexist";
		public static final String	TRANS_VALUE = "transvalue";
		public static final String	QUOTE = "quote";
		public static final String	QUOTEIF = "quoteif";
		public static final String	COMPARENUM = "comparenum";
		public static final String	FAR_MUTE_STATUS = "farmutestatus";
		public static final String	NEAR_MUTE_STATUS = "nearmutestatus";
		public static final String	SUBWOOFER_STATUS = "hassubwoofer";
		public static final String	IS_IN_CALL = "isinacall";
		public static final String	NUM_CONNECTIONS = "numconnections";
		public static final String	NUM_MONITORS = "nummonitors";


			// V35MULTUTIL STRINGS
		public static final String	HAS_ISDN_NIC = "hasisdnnic";
		/**
		 * These hardware keywords all start with "has", except the prefix, affix and suffix names
		 * that follow.
		 */
		public static final String	HAS_QBRI = "hasqbri";
		public static final String	HAS_SBRI = "hassbri";
		public static final String	HAS_T1 = "hast1";
		public static final String	HAS_E1 = "hase1";
		public static final String	HAS_V35 = "hasv35";
		public static final String	HAS_PRI = "haspri";
		public static final String	HAS_BRI = "hasbri";
		public static final String	PRI_TYPE_PREFIX = "pritype";
		public static final String	GATEWAY_AFFIX = "gatewayaffix";
		public static final String	V35_GET_PREFIX = "v35getprefix";
		public static final String	V35_GET_SUFFIX = "v35getsuffix";

			//API Command String
		public static final String	API_CHAR_COMMA = "chcomma";
		public static final String	API_CHAR_PIPE = "chpipe";
		public static final String	API_CHAR_DOLLAR = "chdollar";
		public static final String API_HAS_NO_ARGS = "hasnoargs";
		/**
		 * API_NO_ARGS is the one-character string "0", not an int, so it is compared as text with
		 * equals.
		 */
		public static final String API_NO_ARGS =  "0";
		public static final String	API_VAR_NONNULL = "varnonnull";
				
		/**
		 * The IS_*_CLIENT keywords below begin with CLIENT_SPECIFIC and a dot, as in
		 * "client.fromserial".
		 */
		public static final String	CH_SPECIFIC = "ch";
		public static final String	CLIENT_SPECIFIC = "client";
		public static final String	PROCESSOR_SPECIFIC = "processor";

		public static final String	IS_SERIAL_CLIENT = "client.fromserial";
		/**
		 * APIConditional.evalClientExpression has branches for the serial and pointmaker keywords
		 * only. There, "client.fromtelnet" evaluates to false, and matching is done ignoring case.
		 */
		public static final String	IS_TELNET_CLIENT = "client.fromtelnet";
		public static final String	IS_POINTMAKER_CLIENT = "client.frompointmaker";

		// sessionsnames
		public static final String	API_DEV_SESSION = "telnet";
		/**
		 * The session names are distinct lowercase strings: "api" is a prefix of "api-mem" and
		 * "api-serial", so a startsWith test on API_SESSION matches all three.
		 */
		public static final String	API_MEM_SESSION = "api-mem";
		public static final String	API_SERIAL_SESSION = "api-serial";
		public static final String	API_SESSION = "api";

		// feature status
		public	static final String	FEATURE = "feature";
		/**
		 * Each feature key is FEATURE, a dot and a lowercase suffix: FEATURE_NUMCAMERAS is
		 * "feature.numcameras". The concatenations are constant expressions, so these keys are
		 * still inlined and usable as switch labels.
		 */
		public	static final String	FEATURE_DOCCAMID = FEATURE + ".doccamid";
		public	static final String	FEATURE_VCRCAMID = FEATURE + ".vcrcamid";
		public	static final String	FEATURE_AUXCAMID = FEATURE + ".auxcamid";
		public	static final String	FEATURE_NUMCAMERAS = FEATURE + ".numcameras";
		public	static final String	FEATURE_NUMSERIALPORTS = FEATURE + ".numserialports";
		public	static final String	FEATURE_HASVCROUT = FEATURE + ".hasvcrout";
		public	static final String	FEATURE_ISSINGLEMONVGACAPABLE = FEATURE + ".issmonvgacapable";
		public	static final String	FEATURE_HASSUBWOOFER = FEATURE + ".hassubwoofer";
		public	static final String	FEATURE_HASMIDRANGESPEAKER = FEATURE + ".hasmidrange";
		public	static final String	FEATURE_POTSCAPABLE = FEATURE + ".potscapable";
		public	static final String	FEATURE_HASBUILTINVCNX = FEATURE + ".hasbuiltinvconcert";
		public	static final String	FEATURE_HASCONFLINK = FEATURE + ".hasconflink";
		public	static final String	FEATURE_ISCAMFIXED = FEATURE + ".iscamfixed";
		public	static final String	FEATURE_ISMPCAPABLE = FEATURE + ".ismpcapable";
		public	static final String	FEATURE_ISSTEREOCAPABLE = FEATURE + ".isstereocapable";
		public	static final String	FEATURE_CANUSEPATHNAV = FEATURE + ".canusepathnav";
		public	static final String	FEATURE_HASFULLRANGESPEAKER = FEATURE + ".hasfullrangespeaker";
		public	static final String	FEATURE_MAXSPEED = FEATURE + ".maxspeed";
		public	static final String	FEATURE_CAMTRACKCAPABLE = FEATURE + ".camtrackcapable";
		public	static final String	FEATURE_ISCAMERAPTZ = FEATURE + ".iscameraptz";
		public	static final String	FEATURE_ISFIPSSUPPORTED = FEATURE + ".isfipssupported";
		public	static final String	FEATURE_ISVGAOUTCONFGURABLE = FEATURE + ".isvgaoutconfigurable";
		public	static final String	FEATURE_NEEDTOMONVCAUDIO = FEATURE + ".needtomonvcaudio";	
		/**
		 * The conference-related feature keys use a "get" suffix, as in "feature.getmaxconf",
		 * unlike the "is" and "has" style of the keys above.
		 */
		public static final String  FEATURE_GETMAXCONF = FEATURE + ".getmaxconf"; 		
		public static final String  FEATURE_ENDPOINTSPERCONF = FEATURE + ".getendpointsperconf";
		public static final String  FEATURE_VIDEOENDPOINTSPERCONF = FEATURE + ".getvideoendpointsperconf";
		public static final String  FEATURE_AUDIOENDPOINTSPERCONF = FEATURE + ".getaudioendpointsperconf";
		public static final String FEATURE_ECFIELDNAME = FEATURE + ".getecfieldname"; 
		public static final String  FEATURE_NEED2NDMONKEY = FEATURE + ".need2ndmonkey";
		public static final String FEATURE_NEEDPPCIPKEY  =  FEATURE + ".needppcipkey";
		public static final String FEATURE_HASORIONCAMERA = FEATURE + ".hasorioncamera";
		public static final String FEATURE_ISWEATHERMANCAPABLE = FEATURE +  ".isweathermancapable";
		public static final String FEATURE_ISPPCIPCONTENTCAPABLE = FEATURE + ".isppcipcontentcapable";
		public static final String FEATURE_ISVIDEOIOENABLED = FEATURE +  ".isvideoioenabled";
		public static final String FEATURE_ISAUDIOMIXERATTACHED = FEATURE +  ".isaudiomixerattached";
		
		/**
		 * CONFIG and SCONFIG differ only by the leading 's', so a suffix or contains test on
		 * "config" matches both.
		 */
		public static final String CONFIG = "config";
		public static final String SCONFIG = "sconfig";
		public static final String STATUS = "status";
		public static final String ISDN = "isdn";
		public static final String CONFIG_CHANGE = "configchange";

		//**************
			// **** RESPONSES & DATA ****
			//**************
		public static final String VGA_SIGNAL_NONE = "no vga input signal detected";

		// response for insufficient parameters to supporting commands -- supports macro command
		//  where a specific response/error msg is provided in the command
		public static final String INSUFFICIENT_PARAMS_DEFAULT = "getstatus,False,False,False,0,%[transresult._notenoughparams],nop";

		/**
		 * The text before the '|' equals NOP's value "nop". Split on the first '|', as
		 * getSubResponse does, it yields "nop" for the first part and an empty string for the
		 * second.
		 */
		public static final String CMD_DISABLED = "nop|";
	}
