/*
 * Holds fixed text as public static final constants, nearly all String with a few char, so that
 * command words, status and event tokens, file names, display labels and other literals are
 * spelled in one place. The class has no methods and no mutable state, and callers only read the
 * fields. Each value is a compile-time constant, so javac copies it into every class that uses it,
 * and an edited value only reaches those classes once they are recompiled too. Many names share
 * the same text, so they compare equal, and interning of literals makes them identical even under
 * ==.
 */
package rallavex.constants;

/**
 * This class can be used to avoid hardcoding input/expected strings.
 */
public final class StringTable
{
	/**
	 * The three literal pieces joined with + still fold into one constant of 31 characters (12, 16
	 * and 3 from the pieces). Every character lies between U+00BF and U+00FF, outside ASCII, and
	 * each escape is one char, so length() returns 31.
	 */
	public static final String EXTENDED_CHARS_CELLPHONE = "\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb"
			+"\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd"
			+"\u00ff\u00df\u00bf";
	/**
	 * Holds the same period as the String CHAR_PERCENT's neighbour CHAR_PERIOD, but as a char; it
	 * fits methods taking a char or int, such as indexOf(int), while methods that take a String
	 * need the String form.
	 */
	public static final char CHAR_CONFIG_TAG_DELIMITOR = '.';
    public static final char CHAR_SPACE = ' ';
	/**
	 * The char with code zero, which is also the default value of char fields and of new char[]
	 * elements, so comparing against it finds a slot that was never written.
	 */
	public static final char CHAR_NULL = '\0';
	public static final char CHAR_STAR = '*';
	public static final char CHAR_X = 'x';
	public static final char CHAR_T = 't';
    public static final String ALL = "all";
	/**
	 * The trailing space lets an argument be appended to form a command, e.g. ANSWER + "video"
	 * gives "answer video"; without it the two words would run together. PLAY_WAVE_COMMAND, the
	 * info queries, the light words and the on, off and blink words follow the same trailing-space
	 * rule.
	 */
	public static final String ANSWER = "answer ";
    public static final String AUDIOMIXER = "audiomixer";
	/**
	 * The value is only a comma, held as a char; CHAR_COMMA holds the same comma as a String.
	 */
	public static final char CHAR_COMMA_SINGLE_QUOTE = ',';
	/**
	 * From here the CHAR_ names hold one-character Strings, not chars, so they cannot go where a
	 * char is expected, such as a char comparison with == or a case label in a switch over a char.
	 */
	public static final String CHAR_COLON = ":";
	/**
	 * String.split and replaceAll read their argument as a regular expression in which a lone
	 * period matches any character, so "a.b".split(CHAR_PERIOD) returns an empty array; replace
	 * and indexOf take the period literally.
	 */
	public static final String CHAR_PERIOD = ".";
	public static final String CHAR_UNDERLINE = "_";
	public static final String CHAR_HYPHEN = "-";
	public static final String CHAR_QUOTE = "\"";
	public static final String CHAR_COMMA = ",";
	public static final String AUDIO_BASE_LEFT = "AudioLeft";
	public static final String AUDIO_BASE_BOTH = "AudioBoth";

    /**
     * The right channel is plain "Audio", which is also how the left and both names start, so
     * startsWith(AUDIO_BASE_RIGHT) is true for all three and only equals separates them.
     */
    public static final String AUDIO_BASE_RIGHT = "Audio";
    public static final String ISDN = "ISDN";
	/**
	 * CHAR_PERCENT has no space while PERCENT_SUFFIX starts with one: "50" + CHAR_PERCENT gives
	 * "50%" and "50" + PERCENT_SUFFIX gives "50 %".
	 */
	public static final String CHAR_PERCENT = "%";
	public static final String PERCENT_SUFFIX = " %";
	public static final String ON = "On";
	public static final String OFF = "Off";
	public static final String DISABLED = "Disabled";
    public static final String HANGUP = "hangup";
	public static final String ODD = "Odd";
	public static final String EVEN = "Even";
	/**
	 * Same text as CONNECTION_LOOPBACK, so the two are equal, and one switch cannot use both as
	 * case labels because that is a duplicate-label compile error.
	 */
	public static final String DIAL_LOOPBACK = "loopback";
	public static final String PLAY_NUMBER_PRE = "number";
	public static final String PHONE_OFFHOOK = "phone offhook";
	public static final String PHONE_DIAL = "phone dial";
	public static final String PHONE_ONHOOK = "phone onhook";
	/**
	 * These file names carry their own ".wav" extension, so joining one to PLAY_WAVE_COMMAND needs
	 * nothing in between: PLAY_WAVE_COMMAND + RING_WAVE_FILE gives "wav ring.wav".
	 */
	public static final String RING_WAVE_FILE = "ring.wav";
	public static final String SLOWBUSY_WAV_FILE = "slowbusy.wav";
	public static final String FASTBUSY_WAV_FILE = "fastbusy.wav";
	public static final String TONE_OOBSPLASH = "oobsplash";
    public static final String PLAY_WAVE_COMMAND = "wav ";
    public static final String UNDERLINE_FOCUS = "_focus";
	public static final String CHAR_OPEN_PAREN = "(";
	public static final String CHAR_CLOSE_PAREN = ")";
	/**
	 * Two words separated by one space with no trailing space, so an appended argument needs its
	 * own leading space.
	 */
	public static final String REAGAN_REAGANKEYPAD = "reagan reagankeypad";

    public static final String AVAYA = "Avaya";
	/**
	 * The encryption status messages further down contain these same three periods inside their
	 * text.
	 */
	public static final String STRING_ELLIPSIS = "...";
	public static final String FULL = "Full";
    public static final String MANUAL = "Manual";
    public static final String PINSPECIFY = "pinspecify";
	/**
	 * Both clock values join the number and "Hour" with an underscore, e.g. "24_Hour", so text
	 * with a space in that position does not match.
	 */
	public static final String CLOCK_24HOUR = "24_Hour";
	public static final String CLOCK_12HOUR = "12_Hour";
	public static final String AM = "AM";
	public static final String PM = "PM";
	public static final String NO = "No";
	public static final String YES = "Yes";
	/**
	 * RTS, CTS, DTR, DCD, DSR and RI are the usual RS-232 control line names. All twelve values in
	 * this run are upper-case abbreviations matched as exact text.
	 */
	public static final String RTS_STR = "RTS";
	public static final String CTS_STR = "CTS";
	public static final String DTR_STR = "DTR";
	public static final String DCD_STR = "DCD";
	public static final String DSR_STR = "DSR";
	public static final String ACR_STR = "ACR";
	public static final String DSC_STR = "DSC";
	public static final String RI_STR = "RI";
	public static final String CRQ_STR = "CRQ";
	public static final String DPR_STR = "DPR";
	public static final String DLO_STR = "DLO";
	public static final String PND_STR = "PND";
	/**
	 * Monitor names put an underscore before the digit; MONITOR_1_IMAGE and MONITOR_2_IMAGE extend
	 * the same text with "_Image", so a prefix test on MONITOR_ONE also matches MONITOR_1_IMAGE.
	 */
	public static final String MONITOR_ONE = "Monitor_1";
	public static final String MONITOR_TWO = "Monitor_2";
	public static final String REGISTRATION_URL = "http://updates.example/webupdate/vsupdate/vsupdate.asp";
	/**
	 * The literal "\\" is a single backslash of length 1. In a regular expression or a replaceAll
	 * replacement a backslash is itself an escape, so it must be doubled again there to stand for
	 * one backslash.
	 */
	public static final String STRING_BACK_SLASH = "\\";
	/**
	 * The confirming "y" is part of the value, so the command is complete as it stands and needs
	 * no appended argument.
	 */
	public static final String REBOOT_CMD = "reboot y";
	public static final String POWER_OFF_CMD = "power off";
	public static final String DEFAULT_REGISTRATION_NAME = "Rallavex Test VS";
	public static final String NIC_CONFIG = "config";
	public static final String CLIENT = "Client";
	public static final String SERVER = "Server";
	/**
	 * The NIC_INFO_ values name interface kinds in short form, such as "T1" or "QBRI", while the
	 * INTERFACE_ values use long forms such as "ISDN_PRI_T1" or "ISDN_QUAD_BRI". Moving between
	 * the two families needs an explicit mapping. Only the "UNKNOWN" and "NONE" texts are
	 * identical in both.
	 */
	public static final String NIC_INFO_UNKNOWN = "UNKNOWN";
    public static final String NIC_INFO_NONE = "NONE";
	public static final String NIC_INFO_QBRI = "QBRI";
	public static final String NIC_INFO_T1 = "T1";
    public static final String NIC_INFO_E1 = "E1";
	public static final String NIC_INFO_V35 = "V35";
	public static final String NIC_INFO_SBRI = "SBRI";
	public static final String SWITCH_PROTOCOL_NI1 = "NI-1";
	/**
	 * Same text as SWITCH_ETSI, so either name matches the same value.
	 */
	public static final String SWITCH_PROTOCOL_EUROETSI = "Standard ETSI Euro-ISDN";
	public static final String DEFAULT_IP_ADDR					= "1.1.1.2";
	/**
	 * Same text as IP_UNKNOWN, so any check for one is also a check for the other, and equals
	 * cannot tell which meaning was intended.
	 */
	public static final String WAITING_FOR_IP					= "0.0.0.0";
	public static final String DEFAULT_HOSTNAME					= "ADMIN";
	public static final String FAILURE							= "FAILURE";
	public static final String SUCCESS							= "SUCCESS";
	public static final String PROCESSING						= "PROCESSING";
	/**
	 * A calling code written as bare digits, with no leading plus or international prefix;
	 * COUNTRY_CODE_ITALY uses the same form.
	 */
	public static final String COUNTRY_CODE_JAPAN				= "81";
	public static final String ISDN_ONLY						= "ISDN_only";
	public static final String IP_ONLY							= "IP_only";
	public static final String VGA                              = "VGA";


    // Date formats
    public static final String YYYY_MM_DD = "yyyy_mm_dd";
    /**
     * These are plain tokens with underscores, matched as text, not date patterns. Handed to
     * SimpleDateFormat, lower-case "mm" would be read as minutes rather than month.
     */
    public static final String DD_MM_YYYY = "dd_mm_yyyy";
    public static final String MM_DD_YYYY = "mm_dd_yyyy";
    
    // System Constants
    public static final String TIMEZONE_GMT = "GMT";
    
    // VGA resolution
    public static final String VGARES_800X600X60HZ = "60HZ800x600";
    
    public static final String DVI = "DVI";
    /**
     * Uses a lower-case x between width and height, like RESOLUTION_1680_1050. RESOLUTION_720P is
     * a different string and never equals this one.
     */
    public static final String RESOLUTION_1280_720 = "1280x720";
    /**
     * ALAW here and MULAW further down are the two G.711 companding laws, in mixed case; equals is
     * case-sensitive, so "alaw" does not match.
     */
    public static final String ALAW = "aLaw";
    
    /**
     * Serial port role tokens in upper case with underscores. LINE_IN_AUDIO_MIXER reads
     * "AUDIO_MIXER", which differs from both AUDIOMIXER and DEVICE_AUDIOMIXER.
     */
    public static final String SERIAL_VORTEX = "VORTEX_MIXER";
    public static final String SERIAL_PASSTHRU = "PASS_THRU";
    public static final String SERIAL_SMARTBOARD = "SMARTBOARD";
    public static final String SERIAL_CPS = "CPS";
    public static final String SERIAL_POINTMAKER = "POINTMAKER";
    public static final String SERIAL_CLOSED_CAPTION = "CLOSED_CAPTION";
    public static final String SERIAL_CAMERA_PTZ = "CAMERA_PTZ";
    public static final String SERIAL_CONTROL = "CONTROL";
    public static final String SERIAL_DEBUG = "DEBUG";
    public static final String LINE_IN_AUDIO_MIXER = "AUDIO_MIXER";
    /**
     * Each camera port name ends with the letter "A" after its digit, so camera n from 1 to 5
     * corresponds to "CAMERA" + n + "A", e.g. 3 gives "CAMERA3A".
     */
    public static final String SERIAL_CAMERA1                   = "CAMERA1A";
    public static final String SERIAL_CAMERA2                   = "CAMERA2A";
    public static final String SERIAL_CAMERA3                   = "CAMERA3A";
    public static final String SERIAL_CAMERA4                   = "CAMERA4A";
    public static final String SERIAL_CAMERA5                   = "CAMERA5A";
    
	/**
	 * The three support states share the "device_" prefix, and "device_supported" is not a prefix
	 * of the other two, so startsWith checks on it stay distinct.
	 */
	public static final String DEVICE_SUPPORTED                 = "device_supported";
    public static final String DEVICE_NOT_SUPPORTED             = "device_not_supported";
    public static final String DEVICE_NOT_PRESENT               = "device_not_present";
 
	/**
	 * VGA_IN equals IN_LOWER_CASE, VGA_OUT equals OUT_LOWER_CASE and VGA_ATTACHED equals
	 * DEVICE_ATTACHED, so these pairs are interchangeable in comparisons.
	 */
	public static final String VGA_IN                           = "in";
	public static final String VGA_OUT                          = "out";
	public static final String VGA_ATTACHED                     = "attached";
	/**
	 * "status" is not the same as DEVICE_STATE, which is "state"; the two are distinct keys.
	 */
	public static final String DEVICE_STATUS                     = "status";
	public static final String VCNX                              = "VCNX";
    public static final String VGAOUTPUT                          = "VGAOUTPUT";
	
	/**
	 * The format names are upper case, and two of them start with a digit; DECODER_NEWRESOLUTION
	 * is lower case and is not one of the formats.
	 */
	public static final String DECODER_NEWRESOLUTION                 = "newres";
	public static final String DECODER_QCIF_FORMAT                   = "QCIF";
	public static final String DECODER_QSIF_FORMAT                   = "QSIF";
	public static final String DECODER_CIF_FORMAT                    = "CIF";
	public static final String DECODER_SIF_FORMAT                    = "SIF";
	public static final String DECODER_2CIF_FORMAT                   = "2CIF";
	public static final String DECODER_2SIF_FORMAT                   = "2SIF";

	public static final String AUTO_ANSWER = "autoanswer";
	
	/**
	 * Fourteen two-letter codes run from here to the Arabic code, while thirteen country names
	 * follow further down. The two lists therefore do not line up by position, and any mapping
	 * between a code and a country has to be written out.
	 */
	public static final String LANG_CODE_USENGLISH              = "en";
	public static final String LANG_CODE_UKENGLISH              = "ek";
	public static final String LANG_CODE_SPANISH					= "es";
	public static final String LANG_CODE_MEXICAN					= "mx";
	public static final String LANG_CODE_PORTUGUESE				= "pt";
	public static final String LANG_CODE_FRENCH					= "fr";
	public static final String LANG_CODE_GERMAN					= "de";
	public static final String LANG_CODE_ITALIAN					= "it";
	public static final String LANG_CODE_JAPANESE					= "ja";
	public static final String LANG_CODE_CHINESE					= "zh";
	public static final String LANG_CODE_CHINESET				= "ct";
	public static final String LANG_CODE_KOREAN					= "ko";
	public static final String LANG_CODE_NORWEGIAN				= "no";
	public static final String LANG_CODE_ARABIC					= "ar";

	/**
	 * Three spellings of none exist: NONE "None", NONE_LOWER_CASE "none" and NIC_INFO_NONE "NONE".
	 * equals keeps them apart, while equalsIgnoreCase treats all three as one. MICTYPE_NONE and
	 * CONNECTION_TYPE_NONE hold the same text as NONE.
	 */
	public static final String NONE = "None";
	public static final String HARDWARE = "Hardware";
	
	public static final String NONE_LOWER_CASE = "none";
	public static final String OFF_LOWER_CASE = "off";
	public static final String ON_LOWER_CASE = "on";
    public static final String IN_LOWER_CASE = "in";
    public static final String OUT_LOWER_CASE = "out";
	/**
	 * The text "0", not a number; Integer.parseInt(ZERO) returns 0.
	 */
	public static final String ZERO 		                    = "0";

    
    
    /**
     * Capitalized words. Boolean.parseBoolean ignores case, so parseBoolean(TRUE) is true, but
     * TRUE.equals("true") is false.
     */
    public static final String TRUE								= "True";
    public static final String FALSE							= "False";
	
	public static final String BLACK								= 		"Black";
	public static final String NO_SIGNAL							=		"No_Signal";
	public static final String MONITOR_1_IMAGE					= 		"Monitor_1_Image";
	public static final String MONITOR_2_IMAGE					= 		"Monitor_2_Image";

	
	/**
	 * Display names whose text does not always echo the field name: STRING_COUNTRY_KOREA is "Korea
	 * South" and STRING_COUNTRY_ARABIC is "Middle East", so refer to the constants rather than
	 * guessing the text.
	 */
	public static final String STRING_COUNTRY_US				= "United States";
	public static final String STRING_COUNTRY_UK				= "United Kingdom";
	public static final String STRING_COUNTRY_SPAIN				= "Spain";
	public static final String STRING_COUNTRY_MEXICO			= "Mexico";
	public static final String STRING_COUNTRY_BRAZIL			= "Brazil";
	public static final String STRING_COUNTRY_FRANCE			= "France";
	public static final String STRING_COUNTRY_GERMANY			= "Germany";
    public static final String STRING_COUNTRY_ITALY                 = "Italy";
	public static final String STRING_COUNTRY_JAPAN				= "Japan";
	public static final String STRING_COUNTRY_CHINA				= "China";
	public static final String STRING_COUNTRY_KOREA				= "Korea South";
	public static final String STRING_COUNTRY_NORWAY			= "Norway";
	public static final String STRING_COUNTRY_ARABIC			= "Middle East";
	
	public static final String BUTTON_TEXT_ASCII				= "ascii";
	public static final String INTERFACE_NONE					= "NONE";
	public static final String INTERFACE_UNKNOWN					= "UNKNOWN";
	/**
	 * Long interface names join kind and line type with underscores. INTERFACE_QBRI holds the same
	 * text as ISDN_QUAD_BRI.
	 */
	public static final String INTERFACE_T1						= "ISDN_PRI_T1";
	public static final String INTERFACE_E1						= "ISDN_PRI_E1";
	public static final String INTERFACE_QBRI					= "ISDN_QUAD_BRI";
	public static final String INTERFACE_V35                    = "V35_RS449";
	public static final String INTERFACE_SBRI                   = "ISDN_SINGLE_BRI";
	/**
	 * Contains an ampersand and spaces. Placed unencoded into a form body such as
	 * REGISTRATION_POST_TEMPLATE1, the ampersand would begin a new field.
	 */
	public static final String SWITCH_ATT_PT2PT					= "AT&T 5ESS Pt-to-Pt";
	public static final String SWITCH_ETSI						= "Standard ETSI Euro-ISDN";
	public static final String SWITCH_TS_031					= "TS-031";
	public static final String SWITCH_NTT_INS64					= "NTT INS-64";


    public static final String ISDN_QUAD_BRI						= "ISDN_QUAD_BRI";
    public static final String ISDN_UNKNOWN_TYPE					= "UNKNOWN";
	public static final String SPEED_2X56						= "2x56";
	public static final String SPEED_2X64						= "2x64";

	/**
	 * Lower- and upper-case forms of the same NIC types. toUpperCase(Locale.ROOT) maps "pri" to
	 * "PRI", but under a Turkish default locale plain toUpperCase turns 'i' into a dotted capital
	 * I, and the result no longer equals NIC_TYPE_PRI_UPPER.
	 */
	public static final String NIC_TYPE_PRI_LOWER                         = "pri";
	public static final String NIC_TYPE_BRI_LOWER                         = "bri";
	public static final String NIC_TYPE_V35_LOWER                         = "v35";
	/**
	 * Same text as SIPVOICE_CXN_TYPE.
	 */
	public static final String NIC_TYPE_SPEAKERPHONE_SIP            = "sip_speakerphone";
    /**
     * UNKNOWN is mixed case and differs from UNKNOWN_UPPER_CASE. The upper form equals
     * NIC_INFO_UNKNOWN, INTERFACE_UNKNOWN and ISDN_UNKNOWN_TYPE.
     */
    public static final String UNKNOWN                            = "Unknown";
    public static final String UNKNOWN_UPPER_CASE           = "UNKNOWN";
	public static final String NIC_TYPE_PRI_UPPER                         = "PRI";
	public static final String NIC_TYPE_BRI_UPPER                         = "BRI";
	public static final String NIC_TYPE_V35_UPPER                         = "V35";

	/**
	 * As a split argument the pipe is an empty alternation in a regular expression, so
	 * "a|b".split(STRING_PIPE) breaks at every position and gives "a", "|" and "b".
	 * Pattern.quote(STRING_PIPE) splits on the literal pipe.
	 */
	public static final String STRING_PIPE						= "|";
	public static final String STRING_AMPERSAND					= "&";
	public static final String STRING_EQUALS_SIGN				= "=";
	public static final String STRING_SPACE						= " ";
	/**
	 * The four-letter text "null", not a null reference. It equals what String.valueOf gives for a
	 * null object and what "" + null produces.
	 */
	public static final String STRING_NULL						= "null";
	/**
	 * Length 0, so isEmpty() is true; compare text built at run time with equals rather than ==.
	 */
	public static final String STRING_EMPTY						= "";
	public static final String STRING_HYPHENS					= "---";
	public static final String STRING_FORWARD_SLASH				= "/";
	/**
	 * Two double-quote characters, length 2, with nothing between them.
	 */
	public static final String STRING_EMPTY_QUOTED				= "\"\"";
	/**
	 * A line feed only, with no carriage return, so text from CRLF input split on it keeps a
	 * trailing '\r' on each piece.
	 */
	public static final String STRING_EOL						= "\n";
	

	/**
	 * Speeds written as bare digits; the suffixes below supply the unit. "128" + SPEED_SUFFIX
	 * gives "128 Kbps", + SPEED_SUFFIX_NO_SPACE gives "128Kbps", + STATS_SPEED_SUFFIX gives "128
	 * K" and + RAW_SPEED_SUFFIX gives "128k".
	 */
	public static final String SPEED_DEFAULT					= "128";
	public static final String VOICE_SPEED						= "64";

    public static final String SPEED_SUFFIX						= " Kbps";
	public static final String SPEED_SUFFIX_NO_SPACE                       = "Kbps";
	public static final String STATS_SPEED_SUFFIX				= " K";
	public static final String RAW_SPEED_SUFFIX					= "k";
	public static final String IP_UNKNOWN                                 = "0.0.0.0";
	/**
	 * The leading space separates number and unit: "40" + MILLISECOND_SUFFIX gives "40 ms".
	 */
	public static final String MILLISECOND_SUFFIX                      = " ms";

	/**
	 * Each extension includes its leading period, so a base name joins with no separator: "ring" +
	 * AUDIOFILE_EXTENSION gives "ring.wav". WAV_IMAGE_EXTENSION holds the same ".wav" text.
	 */
	public static final String TXT_EXTENSION                        = ".txt";
	public static final String CHOICE_EXTENSION                         = ".choice";
	public static final String DAT_EXTENSION                            = ".dat";
	public static final String ABK_EXTENSION                            = ".abk";
	public static final String JPG_IMAGE_EXTENSION                      = ".jpg";
	public static final String GIF_IMAGE_EXTENSION                      = ".gif";
	public static final String PNG_IMAGE_EXTENSION                      = ".png";
	public static final String WAV_IMAGE_EXTENSION                      = ".wav";

    /**
     * All three parts are constants, so the joined "/~>" is itself a compile-time constant.
     * Changing STRING_FORWARD_SLASH changes this delimiter as well.
     */
    public static final String STRING_SITELIST_DELIM =                  STRING_FORWARD_SLASH + "~" + ">";
	/**
	 * The tilde also sits inside STRING_SITELIST_DELIM, so splitting a site list on this single
	 * tilde would cut through that three-character delimiter.
	 */
	public static final String STRING_SCHEDULE_LIST_DELIM = 		"~";
	/**
	 * Built from CHAR_COLON twice, giving "::", and it follows any change to CHAR_COLON.
	 */
	public static final String SCOPE_RESOLUTION = 					CHAR_COLON + CHAR_COLON;
	
	public static final String CONTINUE_BUTTON_TEXT = 				"CONTINUE_STR";
	
	/**
	 * A string of '1' characters only. DEFAULT_T1_CHANNELMASK has the same form but ends in a run
	 * of '0' characters.
	 */
	public static final String DEFAULT_E1_CHANNELMASK			=		"111111111111111111111111111111";
	public static final String DEFAULT_E1_BUILDOUT				=		"120 ohms";

    public static final String STRING_1X1 = 											"1x1";
    
    public static final String LINE_INPUT = 												"LINE_INPUT";
    public static final String CAPTURE_UNSUPPORTED_CMD = 								"ERROR COMMAND NOTSUPPORTED";
    /**
     * REAGAN_LED_OFF, REAGAN_CAMERA_LED_OFF and LIGHT_OFF are all "off ", and the three "on "
     * values match in the same way. The trailing space is part of the text, so an equals test
     * needs it too.
     */
    public static final String REAGAN_LED_OFF = 										"off ";
    public static final String REAGAN_CAMERA_LED_ON = 									"on ";
    public static final String REAGAN_CAMERA_LED_OFF = 									"off ";
    public static final String REAGAN_SHUTTER_OPEN = 									"opened";
    public static final String REAGAN_SHUTTER_CLOSED = 									"closed";
    public static final String REAGAN_LED_ON = 											"on ";
    public static final String REAGAN_LED_BLINK = 										"greencallblinkslow";
    public static final String REAGAN_LED_BLINKFAST = 									"greencallblinkfast";
    public static final String REAGANKEYPAD_NEAR_LED = 									"bluenear";
    public static final String REAGANKEYPAD_FAR_LED = 									"bluefar";
    public static final String REAGANKEYPAD_MUTE_LED = 									"redmute";
    /**
     * "greencall" is the start of REAGAN_CALL_LED_ON, _OFF, _LAVA, REAGAN_LED_BLINK and
     * REAGAN_LED_BLINKFAST, so startsWith(REAGANKEYPAD_CALL_LED) is true for all of them.
     */
    public static final String REAGANKEYPAD_CALL_LED = 									"greencall";
    public static final String REAGAN_CALL_LED_ON = 									"greencallon";
    public static final String REAGAN_CALL_LED_OFF = 									"greencalloff";
    public static final String REAGAN_CALL_LED_LAVA = 									"greencalllava";
    /**
     * A three-word command with no trailing space; joining it with REAGAN_CAMERA_LED_BLINK needs a
     * space in between to keep the words apart.
     */
    public static final String REAGAN_CAMERA_LED = 										"reagan camledddc cameraled";
    public static final String REAGAN_CAMERA_LED_BLINK = 								"blink ";
    public static final String REAGAN_NOCHANGE = 										"nochange";
    public static final String STARTUP_COMPLETE = 										"startupComplete";
    /**
     * Same text as BRI_INIT_SUCCESS. COMPLETED is a separate word, yet
     * "completed".startsWith(COMPLETE) is true, so a prefix test counts both.
     */
    public static final String COMPLETE = 												"complete";
	/**
	 * The number and unit are joined by an underscore, e.g. "100_Mbps", unlike the duplex tokens
	 * below, which have no separator.
	 */
	public static final String STRING_100MBPS = 										"100_Mbps";
	public static final String STRING_10MBPS = 											"10_Mbps";
    public static final String PREVIEW = 												"preview";
    public static final String START = 													"start";
    public static final String GRANTED = 												"granted";
    public static final String MUTE = 													"mute";
    public static final String CC = 													"cc";
    public static final String CCLANGUAGE = 											"ccLanguage";
    /**
     * The char form of the double quote that CHAR_QUOTE holds as a String.
     */
    public static final char QUOTE_CHAR = 											'"';

    public static final String IMPORT_FAIL = 										"IMPORT_FAIL";
    

    public static final String ENCRYPTION_REQUIRED = 									"Required";
    public static final String IP_FINDER_NAME = 										"IP Finder";


    public static final String COMPLETED = 												"completed";
    /**
     * The speed digits come straight before HDX or FDX with no separator, e.g. "100FDX".
     */
    public static final String STRING_10HDX = 											"10HDX";
    public static final String STRING_10FDX = 											"10FDX";
    public static final String STRING_100FDX = 											"100FDX";
    public static final String STRING_100HDX = 											"100HDX";
    /**
     * Full English day names with a capital first letter. DayOfWeek.SUNDAY.name() is "SUNDAY", so
     * equals fails against SUNDAY and equalsIgnoreCase matches.
     */
    public static final String SUNDAY = 												"Sunday";
    public static final String MONDAY = 												"Monday";
    public static final String TUESDAY = 												"Tuesday";
    public static final String WEDNESDAY = 												"Wednesday";
    public static final String THURSDAY = 												"Thursday";
    public static final String FRIDAY = 												"Friday";
    public static final String SATURDAY = 												"Saturday";

    /**
     * FAR and NEAR equal REMOTE_BUTTON_FAR and REMOTE_BUTTON_NEAR; PLAY and STOP equal
     * REMOTE_BUTTON_VCPLAY and REMOTE_BUTTON_VCSTOP.
     */
    public static final String FAR = 													"far";
    public static final String NEAR = 													"near";
    public static final String PLAY = 													"play";
    public static final String STOP = 													"stop";
		
	public static final String MONITOR = 												"Monitor";
	
	/**
	 * Lower case, so it does not match the "gds" inside RALLAVEX_GDS under equals or a
	 * case-sensitive contains.
	 */
	public static final String GDS = 													"gds";
	
	public static final String VISUAL_CONCERT								=		"Visual Concert";
	public static final String COMPONENT                          =           "Component";
	
    /**
     * The placeholders {0} to {9} follow java.text.MessageFormat argument indices, ten arguments
     * in order. The text has no leading '&' and TEMPLATE2 starts with one, so the two formatted
     * results join into one body. The template encodes nothing. Values with '&', '=' or spaces
     * shift field boundaries unless they are encoded first. MessageFormat also groups Number
     * arguments, e.g. 12345 becomes "12,345" in an English locale.
     */
    public static final String REGISTRATION_POST_TEMPLATE1 	=
			"product=SABRE" +
			"&sysname={0}" +
			"&personname={1}" +
			"&email={2}" +
			"&model={3}" +
			"&softversion={4}" +
			"&country={5}" +
			"&language={6}" +
			"&switchprotocol={7}" +
			"&isdnnum={8}" +
			"&ipaddress={9}";
    /**
     * Its indices restart at {0}, so it takes its own two arguments in a separate format call, and
     * the result is appended after TEMPLATE1's: serial "ABC" and "Yes" give
     * "&serialnum=ABC&regwithgds=Yes".
     */
    public static final String REGISTRATION_POST_TEMPLATE2 	= 
    		"&serialnum={0}" +
    		"&regwithgds={1}";
	
	public static final String CAMERA_INDICATE_PRESETS = 								"indicatePresets";
	public static final String CAMERA_SOURCE = 								"source";
	
	/**
	 * Each message contains STRING_ELLIPSIS after its first words; ENCRYPTION_OFF and
	 * ENCRYPTION_NOT_SUPPORTED both end with "Call not secure.", so an endsWith test cannot
	 * separate them.
	 */
	public static final String ENCRYPTION_ON = 											"Encryption On... Call is secure.";
	public static final String ENCRYPTION_OFF = 										"Encryption Off... Call not secure.";
	public static final String ENCRYPTION_NOT_SUPPORTED = 								"Encryption not supported... Call not secure.";
	
	/**
	 * Equals ENCRYPTION_WHEN_AVAILABLE. ENCRYPTIONENABLE_DISABLE equals DISABLED, while
	 * ENCRYPTION_DISABLED is "Off", so the two disabled values never match each other.
	 */
	public static final String ENCRYPTIONENABLE_WHEN_AVAILABLE =    					"WHEN_AVAILABLE";
	public static final String ENCRYPTIONENABLE_DISABLE = 								"Disabled";
	/**
	 * CONNECTION_TYPE_IP_SIP, _ISDN, _IP_GATEWAY and _ISDN_GATEWAY each hold the same text as the
	 * matching CALL_TYPE_ constant, and _ISDN also equals ISDN. Identical values cannot both be
	 * case labels in one switch, and a map keyed by them keeps a single entry.
	 */
	public static final String CONNECTION_TYPE_NONE             =   					"None";
	public static final String CONNECTION_TYPE_AUTO= 										"Auto";
	public static final String CONNECTION_TYPE_ANY                   =   					"Any";
	public static final String CONNECTION_TYPE_VIDEO                 =   					"Video";
	public static final String CONNECTION_TYPE_VOICE                 =   					"Voice";
	public static final String CONNECTION_TYPE_PHONE                 =   					"Phone";
	public static final String CONNECTION_TYPE_IP_H323 				= 						"IP H.323";
	public static final String CONNECTION_TYPE_IP_SIP 				= 						"IP SIP";
	public static final String CONNECTION_TYPE_ISDN 					= 						"ISDN";
	public static final String CONNECTION_TYPE_IP_GATEWAY 			= 						"IP Gateway";
	public static final String CONNECTION_TYPE_ISDN_GATEWAY 			= 						"ISDN Gateway";
	
    /**
     * The lower-case connection type tokens, sip and h320 among them, are gathered further down;
     * this one sits apart from them.
     */
    public static final String H323_CXN_TYPE                     =                       "h323";

	/**
	 * Same text as CONNECTION_TYPE_IP_H323 ("IP H.323").
	 */
	public static final String CALL_TYPE_IP_H323                =                       "IP H.323";
	public static final String CALL_TYPE_IP_SIP                 =                       "IP SIP";
	public static final String CALL_TYPE_ISDN                   =                       "ISDN";
	public static final String CALL_TYPE_IP_GATEWAY             =                       "IP Gateway";
	public static final String CALL_TYPE_ISDN_GATEWAY           =						"ISDN Gateway";
    /**
     * "ISDN Phone" is not ISDN_PHONE, which holds "ISDNVOICE", nor ISDN_VOICE_CXN_TYPE, which
     * holds "isdn_phone"; the three forms never compare equal.
     */
    public static final String CALL_TYPE_ISDN_VOICE             =                       "ISDN Phone";
	public static final String CALL_TYPE_ANALOG_PHONE           =                       "Analog Phone";
	/**
	 * Both speakerphone call types read "Conference Phone", so the text alone cannot tell which of
	 * the two produced it.
	 */
	public static final String CALL_TYPE_SIP_SPEAKERPHONE       =                       "Conference Phone";
	public static final String CALL_TYPE_POTS_SPEAKERPHONE      =                       "Conference Phone";
	/**
	 * Contains a period, unlike V35_CALL_TYPE and NIC_TYPE_V35_UPPER, so "V.35" matches neither.
	 */
	public static final String CALL_TYPE_V35                    =                       "V.35";
	public static final String CALL_TYPE_VTX                    =                       "VTX";
	
	public static final String VIDEO_DISPLAY_PAR        				 =   						"videodisplaypar";
	public static final String ENCODER_RESOLUTION_SD                     =                       "sd";
	public static final String ENCODER_RESOLUTION_HD                     =                       "hd";
	/**
	 * Equals NONE_LOWER_CASE.
	 */
	public static final String OPERATION_NONE                            =                       "none";
	/**
	 * The long operation names have short forms under OPERATION_S_, e.g. "letterbox" and "lbox".
	 * The two sets are different text and do not match each other.
	 */
	public static final String OPERATION_LETTERBOX                       =                       "letterbox";
	public static final String OPERATION_PILLARBOX                       =                       "pillarbox";
	public static final String OPERATION_CLIP_TOP_BOTTOM                 =                       "cliptopbottom";
	public static final String OPERATION_CLIP_LEFT_RIGHT                 =                       "clipleftright";
	public static final String OPERATION_S_LETTER_BOX						=						"lbox";
	public static final String OPERATION_S_PILLAR_BOX						=						"pbox";
	public static final String OPERATION_S_CLIP_TOP_BOTTOM				=						"cliptb";
	public static final String OPERATION_S_CLIP_LEFT_RIGHT				=						"cliplr";
	/**
	 * The 16x10 names append "16x10" to the long forms, so
	 * "letterbox16x10".startsWith(OPERATION_LETTERBOX) is true; a prefix test does not separate
	 * them.
	 */
	public static final String OPERATION_LETTERBOX_16X10 				 =						"letterbox16x10";
	public static final String OPERATION_PILLARBOX_16X10 				 =						"pillarbox16x10";
	public static final String OPERATION_CLIP_TOP_BOTTOM_16X10			 =						"cliptopbottom16x10";
	public static final String OPERATION_CLIP_LEFT_RIGHT_16X10			 =						"clipleftright16x10";
	public static final String CAMERA_PEOPLE = "People";

    public static final String DYNAMIC = "Dynamic";
    public static final String NEVER = "Never";
    public static final String LISTEN = "listen";
    public static final String VIDEO = "video";

    public static final String COD = "COD";

    public static final String MICROSOFTLCS = "MICROSOFTLCS";

    /**
     * VIDEO_LOWER_CASE equals VIDEO and COMM_CHAN_TYPE_VIDEO. VOICE_LOWER_CASE equals
     * VOICE_CXN_TYPE, while VOICE is upper-case "VOICE".
     */
    public static final String VIDEO_LOWER_CASE = "video";

    public static final String VOICE_LOWER_CASE = "voice";

    
    public static final String BUTTON_SEND = "send";

    public static final String BUTTON_VIEW = "view";
    
    /**
     * A two-digit, zero-padded month counted from 1, so Integer.parseInt gives 2, whereas
     * Calendar.FEBRUARY is 1 because Calendar counts months from 0.
     */
    public static final String FEB_MONTH_NUM = "02";

    public static final String VOICEVIDEO_LOWER_CASE = "voicevideo";

    public static final String DOWN = "down";

    public static final String ENCRYPTION_WHEN_AVAILABLE =                      "WHEN_AVAILABLE";

	public static final String SNAP_RECV_START =								"vidSnapshotRecvStart";
	public static final String SNAP_RECV_END =									"vidSnapshotRecvEnd";
    public static final String RINGING = 													"ringing";

    public static final String DEVICE_ADD = 										"add";

    public static final String DEVICE_REMOVE =                                     "remove";

    public static final String ADDRESSBOOK = 										"addressbook";
	public static final String LINESTATE = 											"linestate";

	public static final String CONN_STATE_INCOMING =								"incoming";
	/**
	 * Both logo constants hold the same file name "makeacall_logo.png".
	 */
	public static final String IMAGE_PLCMMACBRAND_LOGO =						"makeacall_logo.png";
	public static final String IMAGE_MYMACBRAND_LOGO =							"makeacall_logo.png";
	public static final String IMAGE_NAVIGATION_BACKGROUND =					"configbackground.png";
	public static final String IMAGE_MAKE_A_CALL_CALL =							"CallButton.png";
	public static final String IMAGE_MAKE_A_CALL_NAVIGATION =					"MakeACall_Navimage.png";
	public static final String IMAGE_DIRECTORY_ARROW_DOWN =						"DirectoryArrow_down.png";
	public static final String IMAGE_DIRECTORY_ARROW_UP	 =						"DirectoryArrow_up.png";
   /**
    * The stored file names do not always echo the field names: STEREO_LONG_TABLE_IMAGE holds
    * "StereoNarrow.png".
    */
   public static final String STEREO_ROUND_TABLE_IMAGE  =                             "StereoRound.png";
   public static final String STEREO_SQUARE_TABLE_IMAGE =                             "StereoSquare.png";
   public static final String STEREO_LONG_TABLE_IMAGE =                             "StereoNarrow.png";
   public static final String STEREO_WIDE_TABLE_IMAGE   =                             "StereoWide.png";

    public static final String MPMODE_IMAGE_AUTO =                              "multipointsetupAuto.png";
    public static final String MPMODE_IMAGE_PRESENTATION =                      "multipointsetupPresentation.png";
    public static final String MPMODE_IMAGE_DISCUSSION =                        "multipointsetupDiscussion.png";
    public static final String MPMODE_IMAGE_FULLSCREEN =                        "multipointsetupFullscreen.png";
	public static final String IMAGE_DIRECTORY_ARROW_RIGHT =					"DirectoryArrow_right.png";
	
	public static final String IMAGE_DIRECTORY_MORE_ARROW_UP =					"MoreArrow_up.png";
	public static final String IMAGE_DIRECTORY_MORE_ARROW_DOWN =				"MoreArrow_down.png";
	
	public static final String IMAGE_DIRECTORY_BLUE_CORNER_TOP_LEFT = 			"BlueCorner_topleft.png";
	public static final String IMAGE_DIRECTORY_BLUE_CORNER_BOTTOM_LEFT = 		"BlueCorner_bottomleft.png";
	public static final String IMAGE_DIRECTORY_BLUE_EDGE_LEFT = 				"BlueEdge_left.png";
	
	public static final String IMAGE_DIRECTORY_BLUE_CORNER_TOP_RIGHT = 			"BlueCorner_topright.png";
	public static final String IMAGE_DIRECTORY_BLUE_CORNER_BOTTOM_RIGHT = 		"BlueCorner_bottomright.png";
	public static final String IMAGE_DIRECTORY_BLUE_EDGE_RIGHT = 				"BlueEdge_right.png";
	
	public static final String IMAGE_DIRECTORY_BLUE_EDGE_TOP = 					"BlueEdge_top.png";
	public static final String IMAGE_DIRECTORY_BLUE_EDGE_BOTTOM = 				"BlueEdge_bottom.png";
	
	
	public static final String IMAGE_TITLE = 									"titleimage.png";
	/**
	 * These three names, like IMAGE_CALL_BALL_BASE and MAKE_CALL_BALL_VAR, carry no file
	 * extension, unlike the image names around them.
	 */
	public static final String CALLPROGRESS_STATUS_TOP =                           "StatusLineTop";
	public static final String CALLPROGRESS_STATUS_MIDDLE =                           "StatusLineMiddle";
	public static final String CALLPROGRESS_STATUS_BOTTOM =                           "StatusLineBottom";
	public static final String IMAGE_CALL_BALL_BASE = 									"cpfill_sm";
	public static final String MAKE_CALL_BALL_VAR = 									"daball";
	
	public static final String CONNECTION =												"connection";
	public static final String CONNECTION_ADDRESS =										"address";
	public static final String REMOTE_BACK = 											"back";
	public static final String REMOTE_CALLHANGUP = 										"callhangup";
	public static final String REMOTE_PICKEDUP =										"pickedup";
	public static final String REMOTE_PUTDOWN =											"putdown";
	
	/**
	 * REMOTE_BUTTON_NEAR, FAR and MUTE equal NEAR, FAR and MUTE. REMOTE_BUTTON_OPTIONS holds
	 * "snapshot", not "options".
	 */
	public static final String REMOTE_BUTTON_NEAR =										"near";
	public static final String REMOTE_BUTTON_FAR =                                      "far";
	public static final String REMOTE_BUTTON_CAMERA =									"camera";
	public static final String REMOTE_BUTTON_MUTE =										"mute";
	public static final String REMOTE_BUTTON_HELP =										"help";
	public static final String REMOTE_BUTTON_PRESET =									"preset";
	public static final String REMOTE_BUTTON_VIEWPC = 									"viewpc";
	public static final String REMOTE_BUTTON_AUTO =										"auto";
	/**
	 * The values end in a sign character; in a form-encoded or URL query string an unencoded '+'
	 * reads back as a space.
	 */
	public static final String REMOTE_BUTTON_ZOOMIN =  									"zoom+";
	public static final String REMOTE_BUTTON_ZOOMOUT =  								"zoom-";
	public static final String REMOTE_BUTTON_PIP = 										"pip";
	public static final String REMOTE_BUTTON_VCPLAY = 									"play";
	public static final String REMOTE_BUTTON_VCSTOP =									"stop";
	public static final String REMOTE_BUTTON_GRAPHICS = 								"graphics";
	public static final String REMOTE_BUTTON_SENDPC =									"sendpc";
	public static final String REMOTE_BUTTON_PREVIEW = 									"preview";
	/**
	 * "graphicsbutton" and "sendpcbutton" start with REMOTE_BUTTON_GRAPHICS and
	 * REMOTE_BUTTON_SENDPC, so a startsWith check on the shorter names matches both.
	 */
	public static final String REMOTE_BUTTON_GRAPHICS_BUTTON = 							"graphicsbutton";
	public static final String REMOTE_BUTTON_SENDPC_BUTTON =							"sendpcbutton";
	public static final String REMOTE_BUTTON_DELETE =									"delete";
	public static final String REMOTE_BUTTON_OPTIONS =									"snapshot";
	public static final String REMOTE_BUTTON_IR =										"ir";
	/**
	 * CONNECTION_STATE equals COMMCHAN_STATE and DEVICE_STATE, and CONNECTION_ENCRYPT equals
	 * COMMCHAN_ENCRYPT. The camel-case event names such as "callAdded" are matched
	 * case-sensitively.
	 */
	public static final String CONNECTION_MSG =                         "msg";
    public static final String CONNECTION_STATE =                       "state";
    public static final String CONNECTION_RATE =                        "rate";
    public static final String CONNECTION_LOOPBACK =                    "loopback";
    public static final String CONNECTION_BROADCAST =                   "broadcast";
    public static final String CONNECTION_CALLADDED =                   "callAdded";
    public static final String CONNECTION_CALLDELETED =                 "callDeleted";
    public static final String CONNECTION_CHANADDED =                   "commChanAdded";
    public static final String CONNECTION_CHANDELETED =                 "commChanDeleted";
    public static final String CONNECTION_ENCRYPT = 									"encrypt";
    
	public static final String CONNECTION_MUTE = 										"mute";
	public static final String CONNECTION_LASTNUMBER = 									"lastNumber";
	
	public static final String COMMCHAN_ENCRYPT =                       "encrypt";
	public static final String COMMCHAN_STATE =                         "state";

   public static final String CLINK =                						 "clink";
   public static final String DEVICE_VISUAL =             			  		 "Visual";
   public static final String DEVICE_DETACHED = 					   		 "detached";

	public static final String DEVICE_INFO = 								 "info";

	/**
	 * Same text as COMPLETE.
	 */
	public static final String BRI_INIT_SUCCESS                 =               "complete";

    public static final String DEVICE_STATE = 											"state";
    /**
     * Complete as it stands, with no trailing space. The other query prefixes here, and
     * DEVICE_INFO_QUERY, end in a space for an appended identifier, e.g. CALL_INFO_QUERY + "3"
     * gives "call info 3".
     */
    public static final String SYS_INFO_QUERY = 						   "system info";
    public static final String COMM_CHANNEL_INFO_QUERY =                   "commChannel info ";
    public static final String CALL_INFO_QUERY =                           "call info ";
    public static final String CXN_INFO_QUERY =                            "connection info ";
	public static final String CONF_CONN_ADDED = 					   "connAdded";

    public static final String STRING_GW = 													"GW";
    public static final String LAN_ADDRESS_UNUSED_TEXT =                                     "unused";
    public static final String LAN_ADDRESS_IPCHANGED_TEXT = 									"ipchanged";
    public static final String LAN_ADDRESS_INUSE_TEXT = 									"inuse";

	public static final String EXPORT_SUCCEED =										"EXPORT_SUCCEED";
	public static final String EXPORT_FAIL =										"EXPORT_FAIL";

	/**
	 * Integer.parseInt(NEGATIVE_1) returns -1.
	 */
	public static final String NEGATIVE_1 = "-1";
	/**
	 * CHAR_PLUS, STRING_STAR and CHAR_DOLLAR are regular-expression metacharacters.
	 * "a*b".split(STRING_STAR) throws PatternSyntaxException because a lone star has nothing to
	 * repeat, and as a pattern CHAR_DOLLAR anchors at end of input instead of matching a dollar
	 * sign.
	 */
	public static final String CHAR_PLUS = "+";
	public static final String CHAR_POUND = "#";
	public static final String STRING_STAR = "*";
	public static final String CHAR_DOLLAR = "$";
	public static final String CHAR_EXCLAMATION = "!";
	public static final String STRING_SINGLE_QUOTE = "'";
	public static final String TWO_FIFTY_FIVE = "255";
	/**
	 * The String form of CHAR_X.
	 */
	public static final String X = "x";
	public static final String CONFIG_HELP_EXT = "_HELP";
	public static final String COUNTRY_CODE_ITALY = "39";
	/**
	 * PRI_E1 equals NIC_INFO_E1 and PRI_T1 equals NIC_INFO_T1.
	 */
	public static final String PRI_E1 = "E1";
	public static final String PRI_T1 = "T1";
	public static final String MAIN_CAMERA = "maincamera";
	public static final String MIC_STR = "mic";
	public static final String PIP = "pip";
	public static final String AUTO = "Auto";
	public static final String DISCUSSION = "Discussion";
	public static final String PRESENTATION = "Presentation";
	/**
	 * Upper limits held as text: 7 is 2^3 - 1 for the 3-bit IP precedence field and 63 is 2^6 - 1
	 * for the 6-bit DSCP field. Parse them before comparing, since as text "63".compareTo("7") is
	 * negative because '6' sorts before '7'.
	 */
	public static final String MAX_IP_PRECEDENCE_VALUE = "7";
	public static final String MAX_DIFFSERVE_VALUE = "63";
	public static final String IP = "IP";
	/**
	 * SIP is upper case and does not equal SIP_CXN_TYPE "sip". GATEWAYH323 holds "GATEWAY323" with
	 * no H.
	 */
	public static final String SIP = "SIP";
	public static final String VOICE = "VOICE";
	public static final String ISDN_PHONE = "ISDNVOICE";
	public static final String POTS = "POTS";
	public static final String PHONE = "PHONE";
	public static final String MOBILE = "MOBILE";
	public static final String GATEWAYH323 = "GATEWAY323";
	public static final String GATEWAYH320 = "GATEWAY320";
	public static final String ONYX = "ONYX";
	public static final String SPEAKERPHONE = "speakerphone";
	public static final String REDIAL = "redial";
	public static final String GATEWAY = "Gateway";
	public static final String NUMERIC_ONE = "1";
	public static final String NUMERIC_TWO = "2";
	public static final String NUMERIC_THREE = "3";
	public static final String NUMERIC_FOUR = "4";
	/**
	 * The plus sign makes this a regular expression with a quantifier if passed to split or
	 * matches, so "1+2".matches(USE_BOTH_V35_PORTS) is false; use equals.
	 */
	public static final String USE_BOTH_V35_PORTS = "1+2";
	public static final String CHOICE_FILE_BACKUP_EXTENSION = ".bak";
	public static final String AUDIOFILE_EXTENSION = ".wav";
	/**
	 * Same text as SERVER.
	 */
	public static final String CHOICE_VALUE_DHCPSERVER = "Server";
	public static final String RESOLUTION_720P = "720p";
	public static final String RESOLUTION_1680_1050 = "1680x1050";
	public static final String REGISTRATION_SUCCESS_RESPONSE = "Registration successful";

	public static final String ADMIN_LOGIN = "login";
	public static final String LOGIN_TYPE_LOCAL = "local";
	public static final String LOGIN_TYPE_FTP = "ftp";
	public static final String LOGIN_TYPE_TELNET = "telnet";
	/**
	 * TELNET equals LOGIN_TYPE_TELNET, and that text is also the start of "telnet_23" and
	 * "telnet_24", so only equals separates the three login types.
	 */
	public static final String TELNET = "telnet";
	public static final String LOGIN_TYPE_TELNET_23 = "telnet_23";
	public static final String LOGIN_TYPE_TELNET_24 = "telnet_24";
	public static final String LOGIN_TYPE_WEB = "web";
	public static final String LOGIN_SUCCESS = "success";
	public static final String LOGIN_FAILED = "failed";
	/**
	 * Both values end in "correct", so endsWith("correct") matches either one; equals keeps them
	 * apart.
	 */
	public static final String ADMIN_PW_CORRECT = "Admin password correct";
	public static final String ADMIN_PW_INCORRECT = "Admin password incorrect";
	public static final String FILE_CHOICEFILENOCHOICE = "ChoiceFileNoChoice.txt";
	/**
	 * The slot names count from 1 while the command index counts from 0: slot 1 sends "nic config
	 * 0 start" and slot 2 sends index 1.
	 */
	public static final String SLOT1_INIT_NIC = "nic config 0 start";
	public static final String SLOT2_INIT_NIC = "nic config 1 start";
	public static final String DEFAULT_T1_CHANNELMASK = "111111111111111111111110000000";
	public static final String LANG_CHINESE_SIMPLE = "Chinese";
	public static final String STRING_HALF = "Half";
	public static final String ERROR_NOT_ALLOWED_DURING_CALL = "ERROR_NOT_ALLOWED_DURING_CALL";
	public static final String INVALID_DATA = "INVALID_DATA";
	public static final String MSG_NONPROVISIONABLE = "Variable can't be provisioned. Readonly variable";
	public static final String MSG_INVALID_VALUE = "Invalid value for this variable";
	public static final String CALL_QUAL_CUSTOM = "Custom";
	public static final String IMAGE_CALL_HISTORY = "CallHistory.png";

	public static final String CONNECTION_TERMID = "termid";
	public static final String CONNECTION_PASSWORD = "passwd";
	public static final String CONNECTION_AUTHORIZED = "auth";
	public static final String CONNECTION_TERMNAME = "name";
	public static final String CONNECTION_TERMIDASSIGN = "termidAssigned";
	/**
	 * DEVICE_SPEAKERPHONE equals SPEAKERPHONE and MICTYPE_SPEAKERPHONE, and DEVICE_AUDIOMIXER
	 * equals AUDIOMIXER.
	 */
	public static final String DEVICE_ATTACHED = "attached";
	public static final String DEVICE_ERROR = "error";
	public static final String DEVICE_VTX = "vtx";
	public static final String DEVICE_SPEAKERPHONE = "speakerphone";
	public static final String DEVICE_AUDIOMIXER = "audiomixer";
	public static final String DEVICE_FIREWALL = "firewall";
	public static final String DEVICE_VCLAN = "vclan";
	public static final String DEVICE_MAX = "max";
	public static final String DEVICE_STORAGE = "storage";
	public static final String MICS_CONNECTED = "micsconnected";
	public static final String UPNP_NAT_SETTING = "UPnP";
	public static final String TIME_SERVER = "timeserver";
	public static final String UP = "up";
	public static final String DEVICE_RESOLUTION_CHANGED = "resolutionchanged";
	public static final String QUERY = "query";
	public static final String CAMERA = "camera";
	public static final String CAMERA_ADDED = "added";
	public static final String CAMERA_DELETED = "deleted";
	/**
	 * CONNECTION_MSG_CALLERID is a prefix of CONNECTION_MSG_CALLERID_UTF8, so a startsWith check
	 * for the shorter one also catches the UTF8 form; test the longer name first or use equals.
	 */
	public static final String CONNECTION_MSG_CALLERID = "FarSiteCallerID";
	public static final String CONNECTION_MSG_CALLERID_UTF8 = "FarSiteCallerIDUTF8";
	public static final String CONNECTION_MSG_FARMUTEON = "FarSiteMuteOn";
	public static final String CONNECTION_MSG_FARMUTEOFF = "FarSiteMuteOff";
	/**
	 * Ends in a space so the debug text follows as a separate word.
	 */
	public static final String CONNECTION_MSG_DEBUG = "Debug ";
	public static final String CALL_STATE_ALLOCATED = "allocated";

	public static final String CONFERENCE_CONNDELETED = "connDeleted";
	public static final String CONFERENCE_MPMODE = "mpmode";
	/**
	 * CONFERENCE_TERMLIST is the start of CONFERENCE_TERMLIST_END, so a prefix test on "termList"
	 * also matches the end marker.
	 */
	public static final String CONFERENCE_TERMLIST = "termList";
	public static final String CONFERENCE_TERMLIST_END = "termListEnd";
	public static final String CONFERENCE_TERMNAME = "termName";
	public static final String CONFERENCE_TERMJOIN = "termJoin";
	public static final String CONFERENCE_TERMDROP = "termDrop";
	public static final String CONFERENCE_TERMNUM = "termNum";
	public static final String CONFERENCE_SPEAKER = "speaker";
	public static final String CONFERENCE_VIEWREQUEST = "viewRequest";
	public static final String CONFERENCE_VIEWCANCEL_REQUEST = "viewCancelRequest";
	public static final String CONFERENCE_CONTENT = "content";
	public static final String CONFERENCE_PEOPLE = "people";
	public static final String CONFERENCE_STREAM = "stream";

	public static final String CALLPROGRESS_ENCRYPT_STATUS = "EncryptionStatus";
	public static final String ENCRYPT_STATUS_VAR = "EncryptionStatusVar";
	/**
	 * The 28 characters, including the final colon and space, precede whatever follows in a
	 * response, so that text starts at indexOf(WHATISIP_RESPONSE_PATTERN) + 28.
	 */
	public static final String WHATISIP_RESPONSE_PATTERN = "Your current IP address is: ";
	public static final String WHATISIP_INVOKE_CMD = "http://updates.example/whatisip.asp";
	public static final String RALLAVEX_REMOTE_SYS_ID = "Rallavex";
	public static final String DEVICE_INFO_QUERY = "device info ";

	/**
	 * SIP_CXN_TYPE and SH323_CXN_TYPE are both "sip" and can never be told apart. V35_CALL_TYPE
	 * equals NIC_TYPE_V35_LOWER and VTX_CXN_TYPE equals DEVICE_VTX.
	 */
	public static final String SIP_CXN_TYPE = "sip";
	public static final String H320_CXN_TYPE = "h320";
	public static final String V35_CALL_TYPE = "v35";
	public static final String VOICE_CXN_TYPE = "voice";
	public static final String ISDN_VOICE_CXN_TYPE = "isdn_phone";
	public static final String SH323_CXN_TYPE = "sip";
	public static final String POTS_CXN_TYPE = "pots";
	public static final String VTX_CXN_TYPE = "vtx";
	public static final String SIPVOICE_CXN_TYPE = "sip_speakerphone";
	public static final String ISDN_CALL_TYPE = "isdn";

	public static final String COMM_CHAN_TYPE_AUDIO_TX = "audioTx";
	public static final String COMM_CHAN_TYPE_AUDIO_RX = "audioRx";
	public static final String COMM_CHAN_TYPE_VIDEO_RX = "videoRx";
	public static final String COMM_CHAN_TYPE_VIDEO_TX = "videoTx";
	public static final String COMM_CHAN_TYPE_VIDEODATA_RX = "videoDataRx";
	public static final String COMM_CHAN_TYPE_VIDEODATA_TX = "videoDataTx";
	public static final String COMM_CHAN_TYPE_FECC_RX = "feccRx";
	public static final String COMM_CHAN_TYPE_FECC_TX = "feccTx";
	public static final String COMM_CHAN_TYPE_DATACONF = "dataConf";
	/**
	 * "video" is the start of "videoRx", "videoTx", "videoDataRx" and "videoDataTx", so only
	 * equals picks out the plain video channel.
	 */
	public static final String COMM_CHAN_TYPE_VIDEO = "video";

	/**
	 * ISDN_SYNC_YES_TEXT and VIDEO_ANNEX_PLUS_SIGN equal CHAR_PLUS, and ISDN_SYNC_NO_TEXT equals
	 * CHAR_HYPHEN.
	 */
	public static final String ISDN_SYNC_YES_TEXT = "+";
	public static final String ISDN_SYNC_NO_TEXT = "-";
	public static final String VIDEO_ANNEX_PLUS_SIGN = "+";

	/**
	 * Upper-case identifiers rather than display sentences. LANGUAGE_BACK_STR holds "MENU_STR",
	 * and LANGUAGE_TRANSFER is the only lower-case value in the group.
	 */
	public static final String NEXT_BUTTON_CUSTOM_VAR = "NEXT_BUTTON";
	public static final String BACK_BUTTON_CUSTOM_VAR = "BACK_BUTTON";
	public static final String LANGUAGE_OK_STR = "OK_STR";
	public static final String LANGUAGE_CANCEL_STR = "CANCEL_STR";
	public static final String LANGUAGE_YES = "YES";
	public static final String LANGUAGE_NO = "NO";
	public static final String LANGUAGE_HELP = "HELPCONTEXT";
	public static final String LANGUAGE_SYSTEM = "SYSTEM";
	public static final String LANGAUGE_HANGUP = "ABK_HANGUP";
	public static final String LANGUAGE_ENTER_MCU_PW = "MEETINGPSWD";
	public static final String LANGUAGE_NEXT_STR = "NEXT_STR";
	public static final String LANGUAGE_BACK_STR = "MENU_STR";
	public static final String LANGUAGE_DO_NOT_DISTURB = "DO_NOT_DISTURB";
	public static final String LANGUAGE_REBOOT_CONFIRMATION = "IDS_REBOOT_CONFIRM";
	public static final String LANGUAGE_REBOOT_WAIT_MSG = "PLEWAIWHISYSRES";
	public static final String LANGUAGE_TRANSFER = "transfer";

	public static final String ENCRYPTION_DISABLED = "Off";
	/**
	 * Lower-case "theme_", so SCREEN_THEME + "5" gives "theme_5", which does not equal UI_THEME_5
	 * "Theme_5" under equals.
	 */
	public static final String SCREEN_THEME = "theme_";
	/**
	 * Every light word ends in a space, so any concatenation of them keeps the words apart and
	 * leaves one trailing space at the end.
	 */
	public static final String LIGHT_COMMAND = "light ";
	public static final String LIGHT_ON = "on ";
	public static final String LIGHT_OFF = "off ";
	public static final String LIGHT_BLINK = "blink ";
	public static final String LIGHT_GREEN = "ledGreen ";
	public static final String LIGHT_AMBER = "ledAmber ";
	/**
	 * Written with a forward slash, so javac leaves it as the six characters "/u0022" and does not
	 * turn it into a quote; it never equals CHAR_QUOTE.
	 */
	public static final String UNICODE_QUOTE = "/u0022";

	/**
	 * All mic types are lower case except MICTYPE_NONE, which is "None" and equals NONE.
	 */
	public static final String MICTYPE_NONE = "None";
	public static final String MICTYPE_TABLETOP = "tabletop";
	public static final String MICTYPE_CEILING = "ceiling";
	public static final String MICTYPE_SPEAKERPHONE = "speakerphone";
	public static final String MICTYPE_EXTENSION = "extension";
	public static final String MICTYPE_AUXILIARY = "auxiliary";
	public static final String MICTYPE_INTERNAL = "internal";
	public static final String MICTYPE_HEADSET = "headset";

	/**
	 * "tone on" and "tone off" are the starts of their left and right forms, so a prefix test on
	 * the all-channel command matches all three.
	 */
	public static final String CMD_START_TONE_LEFT = "tone on left";
	public static final String CMD_START_TONE_ALL = "tone on";
	public static final String CMD_START_TONE_RIGHT = "tone on right";
	public static final String CMD_STOP_TONE_LEFT = "tone off left";
	public static final String CMD_STOP_TONE_ALL = "tone off";
	public static final String CMD_STOP_TONE_RIGHT = "tone off right";

	public static final String DEFAULT_MULTICAST_IP = "231.1.1.1";
	public static final String CHAIR_CHAIRACQUIRE = "chairAcquire";
	public static final String CHAIR_CHAIRRELEASE = "chairRelease";
	public static final String COMM_TERMVIEW_MSG = "termView";
	public static final String MULAW = "uLaw";

	public static final String EMAIL = "EMAIL";
	/**
	 * SIP_EMAIL contains a forward slash, so splitting on STRING_FORWARD_SLASH breaks it into
	 * "SIP" and "EMAIL".
	 */
	public static final String SIP_EMAIL = "SIP/EMAIL";
	public static final String YAHOO = "YAHOO";
	public static final String RALLAVEX_GDS = "Rallavex GDS";
	public static final String NORTEL = "Nortel";
	public static final String MICROSOFT = "Microsoft";
	public static final String SERIAL_SONY_PTZ = "SONY_PTZ";
	public static final String UI_THEME_5 = "Theme_5";

	/**
	 * Self-test names are lower case with underscores. SELFTEST_FIPS_ALL equals ALL.
	 */
	public static final String SELFTEST_PASS = "pass";
	public static final String SELFTEST_FIPS = "fips";
	public static final String SELFTEST_FIPS_ALL = "all";
	public static final String SELFTEST_FIPS_RNG_KAT = "rng_kat";
	public static final String SELFTEST_FIPS_RNG_CONT = "rng_cont";
	public static final String SELFTEST_FIPS_AES_CBC = "aes_cbc";
	public static final String SELFTEST_FIPS_AES_OFB = "aes_ofb";
	public static final String SELFTEST_FIPS_DES_NCBC = "des_ncbc";
	public static final String SELFTEST_FIPS_DES_ECB = "des_ecb";
	public static final String SELFTEST_FIPS_DES_ECB3 = "des_ecb3";
	public static final String SELFTEST_FIPS_DES_PCBC = "des_pcbc";
	public static final String SELFTEST_FIPS_DES_CFB = "des_cfb";
	public static final String SELFTEST_FIPS_DES_OFB = "des_ofb";
	public static final String SELFTEST_FIPS_DES_CFB64 = "des_cfb64";
	public static final String SELFTEST_FIPS_DES_EDE3OFB64 = "des_ede3ofb64";
	public static final String SELFTEST_FIPS_DES_EDE3CFB64 = "des_ede3cfb64";
	public static final String SELFTEST_FIPS_DES_OFB64 = "des_ofb64";
	/**
	 * The standard HTTPS port, held as text; Integer.parseInt gives 443.
	 */
	public static final String SECUREWEBPORT = "443";

	/**
	 * Capital "Content" differs from CONFERENCE_CONTENT "content" under equals.
	 */
	public static final String CAMERA_CONTENT = "Content";
	/**
	 * Capitalized like NEVER, and distinct from it.
	 */
	public static final String ALWAYS = "Always";

}
