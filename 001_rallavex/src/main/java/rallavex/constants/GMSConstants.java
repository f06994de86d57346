/*
 * Holds the shared constant vocabulary for GMS messaging: process message type keys, numeric
 * notification subtypes, event type strings, message parameter keys, component ids, XML file names
 * and index layouts for positional data. Most integer groups are zero-based positions into a
 * fixed-length record: a connection state update of 14 fields, three statistics layouts of 26, 30
 * and 30 values, and two XML element name arrays. The index constants for those arrays run 0 to 25
 * and 0 to 59, matching their 26 and 60 entries. Because the arrays list element names in the
 * order the indices rely on, inserting or reordering an entry shifts every later index.
 */
package rallavex.constants;

/**
 * Every member is public static final; the int and String ones are compile-time constants, so Java
 * copies their values into each class that reads them, and a changed value only reaches those
 * classes once they are recompiled.
 */
public final class GMSConstants
{
    // GMS Process Message types
    public static final String GMS_MSG_TYPE = "GMS_MSG_TYPE";
    /**
     * Apart from CHECK_URL_LIST_MSG_TYPE below, each message type string holds exactly its own
     * constant name as its value.
     */
    public static final String GMS_STATS_MSG_TYPE = "GMS_STATS_MSG_TYPE";
    /**
     * The value is CHECK_URL_MSG_TYPE rather than the constant's name, so any code that matches
     * this message type on text instead of through the constant must use that value.
     */
    public static final String CHECK_URL_LIST_MSG_TYPE = "CHECK_URL_MSG_TYPE";
    public static final String CHECK_SYS_STATE_MSG_TYPE = "CHECK_SYS_STATE_MSG_TYPE";
    public static final String GMS_CXN_STATE_UPDATE = "GMS_CXN_STATE_UPDATE";
    public static final String GMS_CONF_STATE_UPDATE = "GMS_CONF_STATE_UPDATE";
    
    // GMS notification types
    public static final int ACCOUNT_CODE_VALID_SUB_TYPE = 1000;
    /**
     * Notification subtypes run consecutively from 1000 to 1010 with no gaps or repeats; each
     * number must stay unique, or two notification kinds could not be told apart by subtype alone.
     */
    public static final int USER_ASSIST_SUB_TYPE = 1001;
    public static final int STATUS_SUB_TYPE = 1002; 
    public static final int SYS_STARTUP_SUB_TYPE = 1003;
    public static final int SYS_SHUTDOWN_SUB_TYPE = 1004;
    public static final int LOW_BATTERY_SUB_TYPE = 1005; 
    public static final int LINE_STATE_SUB_TYPE = 1006;
    public static final int IP_CHANGE_SUB_TYPE = 1007;
    public static final int CXN_STATE_SUB_TYPE = 1008;
    public static final int CONFIG_CHANGE_SUB_TYPE = 1009;
    public static final int GATEKEEPER_STATE_SUB_TYPE = 1010;
        
    // System model codes, system id and GMS event types
    public static final String SYSTEM_MODEL_CODE_VSX7000 = "VSX7";
    public static final String SYSTEM_MODEL_CODE_HDX9 = "HDX9";
    /**
     * The system id and every event type string start with the sa_ prefix and are lower case words
     * joined by underscores; comparison with String.equals is case-sensitive, so a differently
     * cased value matches none of them.
     */
    public static final String GMS_SYS_ID = "sa_sabre";
    public static final String ACCOUNT_CODE_EVENT_TYPE = "sa_acct_code";
    public static final String USER_ASSIST_EVENT_TYPE = "sa_user_assist";
    public static final String SYS_STARTUP_EVENT_TYPE = "sa_boot";
    public static final String SYS_SHUTDOWN_EVENT_TYPE = "sa_shutdown";
    public static final String LOW_BATTERY_EVENT_TYPE = "sa_low_battery";
    public static final String LINE_STATE_EVENT_TYPE = "sa_line_state";
    public static final String IP_CHANGE_EVENT_TYPE = "sa_ip_change";
    public static final String CONFIG_CHANGE_EVENT_TYPE = "sa_config_change";
    public static final String CXN_STATE_EVENT_TYPE = "sa_cxn_state";
    public static final String GATEKEEPER_STATE_EVENT_TYPE = "sa_gk_state";
    
    // GMS Message Parameter Types 
    public static final String ID_PARAM_TYPE = "id";
    /**
     * Parameter keys are short lower case strings; CXN_STATE_TYPE_PARAM_TYPE is the plain word
     * type while CXN_TYPE_PARAM_TYPE is cxn_type, so swapping the two constants changes which key
     * a value is stored under.
     */
    public static final String CONF_ID_PARAM_TYPE = "conf_id";
    public static final String CXN_ID_PARAM_TYPE = "cxn_id";
    public static final String EVENT_PARAM_TYPE = "event";
    public static final String SERIAL_NUM_PARAM_TYPE = "serial";
    public static final String MESSAGE_PARAM_TYPE = "message";
    public static final String ACCOUNT_CODE_PARAM_TYPE = "acct_code";
    public static final String IP_ADDRESS_PARAM_TYPE = "ip_addr";
    public static final String OLD_IP_ADDRESS_PARAM_TYPE = "old_ip";
    public static final String NEW_IP_ADDRESS_PARAM_TYPE = "new_ip";
    public static final String CXN_DIRECTION_PARAM_TYPE = "direction";
    public static final String CXN_DISPLAY_NAME_PARAM_TYPE = "display_name";
    public static final String CXN_RATE_PARAM_TYPE = "rate";
    public static final String CXN_NUMBER_PARAM_TYPE = "number";
    public static final String CXN_TYPE_PARAM_TYPE = "cxn_type";
    public static final String CXN_STATE_TYPE_PARAM_TYPE = "type";
    public static final String CONFIG_TYPE_PARAM_TYPE = "config_type";
    public static final String CALL_STATE_PARAM_TYPE = "call_state";
    public static final String CXN_HANGUP_TYPE_PARAM_TYPE = "hangup_type";
    public static final String CXN_CAUSE_CODE_PARAM_TYPE = "cause_code";
    public static final String CXN_ROLLOVER_CODE_PARAM_TYPE = "rollover_code";
    public static final String GATEKEEPER_STATE_PARAM_TYPE = "gk_state";

    /**
     * Component ids use lower camel case, unlike the underscore-joined parameter keys above.
     */
    public static final String ACCOUNT_CODE_VALIDATOR_ID = "accountCodeValidator"; 
    public static final String USER_ASSIST_ID = "userAssist";
    /**
     * The listener ids differ only in their trailing digit, 0 through 9, ten in all;
     * MANAGEMENT_XML_CONFIG_FILE_ARRAY at the end also has ten entries.
     */
    public static final String GMS_LISTENER_0_ID = "gmsListener0";
    public static final String GMS_LISTENER_1_ID = "gmsListener1";
    public static final String GMS_LISTENER_2_ID = "gmsListener2";
    public static final String GMS_LISTENER_3_ID = "gmsListener3";
    public static final String GMS_LISTENER_4_ID = "gmsListener4";
    public static final String GMS_LISTENER_5_ID = "gmsListener5";
    public static final String GMS_LISTENER_6_ID = "gmsListener6";
    public static final String GMS_LISTENER_7_ID = "gmsListener7";
    public static final String GMS_LISTENER_8_ID = "gmsListener8";
    public static final String GMS_LISTENER_9_ID = "gmsListener9";
    
    /**
     * In java.text.SimpleDateFormat pattern syntax, HH is the 24-hour field and mm and ss are
     * two-digit minutes and seconds, so a value one hour, five minutes and nine seconds past
     * midnight prints as 01:05:09.
     */
    public static final String GMS_UPTIME_FORMAT = "HH:mm:ss";
    /**
     * Both direction values are lower case full words, so under case-sensitive comparison Incoming
     * or OUTGOING matches neither.
     */
    public static final String CXN_DIRECTION_INCOMING = "incoming";
    public static final String CXN_DIRECTION_OUTGOING = "outgoing";
    
    /**
     * Bare file names with no directory part; the code that opens them decides which directory
     * they are resolved against.
     */
    public static final String SYSTEM_XML_FILE = "system.xml";
    public static final String INTERFACE_XML_FILE = "interface.xml";
    public static final String CONFSTATUS_XML_FILE = "confstatus.xml";
    public static final String NETWORK_XML_FILE = "network.xml";
    public static final String ADVANCED_XML_FILE = "advanced.xml";
    public static final String MANAGEMENT_XML_FILE = "management.xml";

    // Field positions within a connection state update
    public static final int CXN_STATE_UPDATE_LEN = 14;
    /**
     * Positions run 0 through 13, one per field, matching CXN_STATE_UPDATE_LEN of 14; if an update
     * is split into an array of only 13 elements, reading CXN_STATE_BALL_STATES_POS 13 throws
     * ArrayIndexOutOfBoundsException, so the length should be checked against 14 first.
     */
    public static final int CXN_STATE_SERIAL_NUM_POS = 0;
    public static final int CXN_STATE_GMS_CONF_ID_POS = 1;
    public static final int CXN_STATE_GMS_CXN_ID_POS = 2;
    public static final int CXN_STATE_DIRECTION_POS = 3;
    public static final int CXN_STATE_DISPLAY_NAME_POS = 4;
    public static final int CXN_STATE_ADDRESS_POS = 5;
    public static final int CXN_STATE_RATE_POS = 6;
    public static final int CXN_STATE_TYPE_POS = 7;
    public static final int CXN_STATE_STATE_POS = 8;
    public static final int CXN_STATE_HANGUP_TYPE_POS = 9;
    public static final int CXN_STATE_CAUSE_CODE_POS = 10;
    public static final int CXN_STATE_ROLLOVER_CODE_POS = 11;
    public static final int CXN_STATE_ACCOUNT_CODE_POS = 12;
    public static final int CXN_STATE_BALL_STATES_POS = 13;

    // Real time statistics constants
    public static final int STATS1_TOTAL_STATS_VALS = 26;
    /**
     * Indices 0 to 25 cover all 26 values of STATS1_TOTAL_STATS_VALS with no gaps; far site name,
     * number, system and call type sit at 0 to 3 here and in the STATS2 and DELIM layouts too.
     */
    public static final int STATS1_FARSITE_NAME_INDEX = 0;
    public static final int STATS1_FARSITE_NUMBER_INDEX = 1;
    public static final int STATS1_FARSITE_SYSTEM_INDEX = 2;
    public static final int STATS1_CALL_TYPE_INDEX = 3;
    public static final int STATS1_TX_CALL_SPEED_INDEX = 4;
    public static final int STATS1_RX_CALL_SPEED_INDEX = 5;
    /**
     * Each B2 value directly follows its base value: call speeds at 4 and 5 then B2 at 6 and 7,
     * errors at 10 then B2 at 11, sync at 14 then B2 at 15.
     */
    public static final int STATS1_B2_TX_CALL_SPEED_INDEX = 6;
    public static final int STATS1_B2_RX_CALL_SPEED_INDEX = 7;
    public static final int STATS1_TX_TOT_PACKET_LOSS_INDEX = 8;
    public static final int STATS1_RX_TOT_PACKET_LOSS_INDEX = 9;
    public static final int STATS1_ERRORS_INDEX = 10;
    public static final int STATS1_B2_ERRORS_INDEX = 11;
    public static final int STATS1_TX_PERCENT_PACKET_LOSS_INDEX = 12;
    public static final int STATS1_RX_PERCENT_PACKET_LOSS_INDEX = 13;
    public static final int STATS1_SYNC_INDEX = 14;
    public static final int STATS1_B2_SYNC_INDEX = 15;
    public static final int STATS1_TX_VID_PROT_INDEX = 16;
    public static final int STATS1_RX_VID_PROT_INDEX = 17;
    public static final int STATS1_TX_VID_ANNEX_INDEX = 18;
    public static final int STATS1_RX_VID_ANNEX_INDEX = 19;
    public static final int STATS1_TX_VID_FORMAT_INDEX = 20;
    public static final int STATS1_RX_VID_FORMAT_INDEX = 21;
    public static final int STATS1_TX_AUD_PROT_INDEX = 22;
    public static final int STATS1_RX_AUD_PROT_INDEX = 23;
    public static final int STATS1_TX_COM_PROT_INDEX = 24;
    public static final int STATS1_RX_COM_PROT_INDEX = 25;
    
    /**
     * STATS2 holds 30 values, indices 0 to 29; from 4 to 27 each transmit value sits at an even
     * index with its receive partner at the next odd one, for example TX_VID_JITTER 14 and
     * RX_VID_JITTER 15, and FEC errors and encryption at 28 and 29 have no pair.
     */
    public static final int STATS2_TOTAL_STATS_VALS = 30;
    public static final int STATS2_FARSITE_NAME_INDEX = 0;
    public static final int STATS2_FARSITE_NUMBER_INDEX = 1;
    public static final int STATS2_FARSITE_SYSTEM_INDEX = 2;
    public static final int STATS2_CALL_TYPE_INDEX = 3;
    public static final int STATS2_TX_AUD_RATE_INDEX = 4;
    public static final int STATS2_RX_AUD_RATE_INDEX = 5;
    public static final int STATS2_TX_VID_RATE_INDEX = 6;
    public static final int STATS2_RX_VID_RATE_INDEX = 7;
    public static final int STATS2_TX_VID_RATE_USED_INDEX = 8;   
    public static final int STATS2_RX_VID_RATE_USED_INDEX = 9;
    public static final int STATS2_TX_VID_FRAME_RATE_INDEX = 10;
    public static final int STATS2_RX_VID_FRAME_RATE_INDEX = 11;
    public static final int STATS2_TX_VID_PACKET_LOSS_INDEX = 12;
    public static final int STATS2_RX_VID_PACKET_LOSS_INDEX = 13;
    public static final int STATS2_TX_VID_JITTER_INDEX = 14;
    public static final int STATS2_RX_VID_JITTER_INDEX = 15;
    public static final int STATS2_TX_AUD_PACKET_LOSS_INDEX = 16;
    public static final int STATS2_RX_AUD_PACKET_LOSS_INDEX = 17;
    public static final int STATS2_TX_AUD_JITTER_INDEX = 18;
    public static final int STATS2_RX_AUD_JITTER_INDEX = 19;
    public static final int STATS2_TX_LSD_PROTOCOL_INDEX = 20;
    public static final int STATS2_RX_LSD_PROTOCOL_INDEX = 21;
    public static final int STATS2_TX_LSD_RATE_INDEX = 22;
    public static final int STATS2_RX_LSD_RATE_INDEX = 23;
    public static final int STATS2_TX_MLP_PROTOCOL_INDEX = 24;
    public static final int STATS2_RX_MLP_PROTOCOL_INDEX = 25;
    public static final int STATS2_TX_MLP_RATE_INDEX = 26;
    public static final int STATS2_RX_MLP_RATE_INDEX = 27;
    public static final int STATS2_VID_FEC_ERRORS_INDEX = 28;
    public static final int STATS2_ENCRYPTION_INDEX = 29;
    
    /**
     * DELIM carries the same 30 value names as STATS2 but groups all transmit values at 4 to 15
     * before all receive values at 16 to 27, so the same field lands at a different index: video
     * frame rate is TX 10 and RX 11 in STATS2 but TX 7 and RX 19 here, and a record must be read
     * with the indices of its own layout.
     */
    public static final int DELIM_TOTAL_STATS_VALS = 30;
    public static final int DELIM_FARSITE_NAME_INDEX = 0;
    public static final int DELIM_FARSITE_NUMBER_INDEX = 1;
    public static final int DELIM_FARSITE_SYSTEM_INDEX = 2;
    public static final int DELIM_CALL_TYPE_INDEX = 3;
    public static final int DELIM_TX_AUD_RATE_INDEX = 4;
    public static final int DELIM_TX_VID_RATE_INDEX = 5;
    public static final int DELIM_TX_VID_RATE_USED_INDEX = 6;   
    public static final int DELIM_TX_VID_FRAME_RATE_INDEX = 7;
    public static final int DELIM_TX_VID_PACKET_LOSS_INDEX = 8;
    public static final int DELIM_TX_VID_JITTER_INDEX = 9;
    public static final int DELIM_TX_AUD_PACKET_LOSS_INDEX = 10;
    public static final int DELIM_TX_AUD_JITTER_INDEX = 11;
    public static final int DELIM_TX_LSD_PROTOCOL_INDEX = 12;
    public static final int DELIM_TX_LSD_RATE_INDEX = 13;
    public static final int DELIM_TX_MLP_PROTOCOL_INDEX = 14;
    public static final int DELIM_TX_MLP_RATE_INDEX = 15;
    /**
     * The receive block repeats the transmit order, so each RX index equals its TX index plus 12:
     * TX_AUD_RATE 4 pairs with RX_AUD_RATE 16, and TX_MLP_RATE 15 with RX_MLP_RATE 27.
     */
    public static final int DELIM_RX_AUD_RATE_INDEX = 16;
    public static final int DELIM_RX_VID_RATE_INDEX = 17;
    public static final int DELIM_RX_VID_RATE_USED_INDEX = 18;   
    public static final int DELIM_RX_VID_FRAME_RATE_INDEX = 19;
    public static final int DELIM_RX_VID_PACKET_LOSS_INDEX = 20;
    public static final int DELIM_RX_VID_JITTER_INDEX = 21;
    public static final int DELIM_RX_AUD_PACKET_LOSS_INDEX = 22;
    public static final int DELIM_RX_AUD_JITTER_INDEX = 23;
    public static final int DELIM_RX_LSD_PROTOCOL_INDEX = 24;
    public static final int DELIM_RX_LSD_RATE_INDEX = 25;
    public static final int DELIM_RX_MLP_PROTOCOL_INDEX = 26;
    public static final int DELIM_RX_MLP_RATE_INDEX = 27;
    /**
     * FEC errors at 28 and encryption at 29 match their STATS2 positions, as do indices 0 to 3;
     * every other DELIM index differs from STATS2.
     */
    public static final int DELIM_VID_FEC_ERRORS_INDEX = 28;
    public static final int DELIM_ENCRYPTION_INDEX = 29;

    // Indices into SYSTEM_XML_CONFIG_FILE_ARRAY
    public static final int SYS_XML_SYSNAME_INDEX = 0;
    public static final int SYS_XML_SYS_MODEL_INDEX = 1;
    public static final int SYS_XML_SERIAL_NUMBER_INDEX = 2;
    public static final int SYS_XML_SOFTWARE_VERSION_INDEX = 3;
    public static final int SYS_XML_BOOT_VERSION_INDEX = 4;
    public static final int SYS_XML_COUNTRY_INDEX = 5;
    public static final int SYS_XML_LANGUAGE_INDEX = 6;
    public static final int SYS_XML_COUNTRYCODE_INDEX = 7;
    /**
     * Constant names count from 1 or letter A while element names count from 0: AREACODE1 at 8
     * picks areacode0_0 and ISDN_NUMBER1A at 9 picks directorynum0_0_0.
     */
    public static final int SYS_XML_AREACODE1_INDEX = 8;
    public static final int SYS_XML_ISDN_NUMBER1A_INDEX = 9;
    public static final int SYS_XML_HOSTNAME_INDEX = 10;
    /**
     * Indices 11 to 17 pick the globalmanage element names; index 15 picks
     * globalmanagetechsupport, whose name drops the word phone.
     */
    public static final int SYS_XML_GMS_CONTACT_INDEX = 11;
    public static final int SYS_XML_GMS_CONTACT_NUMBER_INDEX = 12;
    public static final int SYS_XML_GMS_EMAIL_INDEX = 13;
    public static final int SYS_XML_GMS_FAX_INDEX = 14;
    public static final int SYS_XML_GMS_TECH_SUPPORT_PHONE_INDEX = 15;
    public static final int SYS_XML_GMS_STATE_INDEX = 16;
    public static final int SYS_XML_GMS_CITY_INDEX = 17;
    public static final int SYS_XML_GMT_TIME_DIFFERENCE_INDEX = 18;
    public static final int SYS_XML_DAYLIGHT_SAVINGS_INDEX = 19;
    public static final int SYS_XML_REQUIRE_ACCOUNT_NUM_INDEX = 20;
    public static final int SYS_XML_VALIDATE_ACCOUNT_NUM_INDEX = 21;
    public static final int SYS_XML_SYS_TOTAL_CALLS_INDEX = 22;
    public static final int SYS_XML_SYS_TOTAL_TIME_IN_CALLS_INDEX = 23;
    /**
     * Index 24 picks allowglobalwebman, whose wording differs from the constant's name, so search
     * by index rather than by matching words.
     */
    public static final int SYS_XML_ALLOW_GMS_MONITOR_INDEX = 24;
    public static final int SYS_XML_ENCRYPTION_INDEX = 25;
                                                                    
    /**
     * The 26 names are in index order 0 to 25, matching the SYS_XML constants above; inserting an
     * entry shifts every later index by one, so the constants must move with it.
     */
    public static final String[] SYSTEM_XML_CONFIG_FILE_ARRAY = {
    	"sysname","model","serialnumber","systemsoftwareversion","bootui","country",
        "language","countrycode","areacode0_0","directorynum0_0_0","hostname","globalmanagecontactperson",
        "globalmanagecontactnumber","globalmanageemail","globalmanagefax","globalmanagetechsupport",
        "globalmanagestate","globalmanagecity","gmttimedifference","daylightsavingstime",
        "requireaccountnumber","validateaccountnumber","totalnumberofcalls","totaltimeincalls",
        "allowglobalwebman","encryptionenable"
    };
                                                                                    
    // Indices into INTERFACE_XML_CONFIG_FILE_ARRAY
    public static final int INTERFACE_XML_INTERFACE_INDEX = 0;
    /**
     * Indices 0 to 59 match the 60 entries of INTERFACE_XML_CONFIG_FILE_ARRAY with no gaps.
     */
    public static final int INTERFACE_XML_INTERFACE_1_INDEX = 1;
    public static final int INTERFACE_XML_ISDNPRI_ENABLE_INDEX = 2;
    /**
     * LINE1 to LINE8 at 3 to 10 pick brilineenable0_0 to 0_3 and then 1_0 to 1_3, so LINE5 at
     * index 7 picks brilineenable1_0.
     */
    public static final int INTERFACE_XML_ISDNBRI_LINE1_ENABLE_INDEX = 3;
    public static final int INTERFACE_XML_ISDNBRI_LINE2_ENABLE_INDEX = 4;
    public static final int INTERFACE_XML_ISDNBRI_LINE3_ENABLE_INDEX = 5;
    public static final int INTERFACE_XML_ISDNBRI_LINE4_ENABLE_INDEX = 6;   
    public static final int INTERFACE_XML_ISDNBRI_LINE5_ENABLE_INDEX = 7;   
    public static final int INTERFACE_XML_ISDNBRI_LINE6_ENABLE_INDEX = 8;
    public static final int INTERFACE_XML_ISDNBRI_LINE7_ENABLE_INDEX = 9;
    public static final int INTERFACE_XML_ISDNBRI_LINE8_ENABLE_INDEX = 10;
    /**
     * AREACODE1 to AREACODE8 at 11 to 18 follow the same split, areacode0_0 to 0_3 and then
     * areacode1_0 to 1_3.
     */
    public static final int INTERFACE_XML_AREACODE1_INDEX = 11;
    public static final int INTERFACE_XML_AREACODE2_INDEX = 12;
    public static final int INTERFACE_XML_AREACODE3_INDEX = 13;
    public static final int INTERFACE_XML_AREACODE4_INDEX = 14;
    public static final int INTERFACE_XML_AREACODE5_INDEX = 15;
    public static final int INTERFACE_XML_AREACODE6_INDEX = 16;
    public static final int INTERFACE_XML_AREACODE7_INDEX = 17;
    public static final int INTERFACE_XML_AREACODE8_INDEX = 18;
    /**
     * The first number group, 1A to 1H at 19 to 26, walks directorynum0_x_y two entries per x, so
     * 1C at 21 picks directorynum0_1_0; the second group, 2A to 2H at 27 to 34, does the same over
     * directorynum1_x_y.
     */
    public static final int INTERFACE_XML_ISDN_NUMBER1A_INDEX = 19;
    public static final int INTERFACE_XML_ISDN_NUMBER1B_INDEX = 20;
    public static final int INTERFACE_XML_ISDN_NUMBER1C_INDEX = 21;
    public static final int INTERFACE_XML_ISDN_NUMBER1D_INDEX = 22;
    public static final int INTERFACE_XML_ISDN_NUMBER1E_INDEX = 23;
    public static final int INTERFACE_XML_ISDN_NUMBER1F_INDEX = 24;
    public static final int INTERFACE_XML_ISDN_NUMBER1G_INDEX = 25;
    public static final int INTERFACE_XML_ISDN_NUMBER1H_INDEX = 26;
    public static final int INTERFACE_XML_ISDN_NUMBER2A_INDEX = 27;
    public static final int INTERFACE_XML_ISDN_NUMBER2B_INDEX = 28;
    public static final int INTERFACE_XML_ISDN_NUMBER2C_INDEX = 29;
    public static final int INTERFACE_XML_ISDN_NUMBER2D_INDEX = 30;
    public static final int INTERFACE_XML_ISDN_NUMBER2E_INDEX = 31;
    public static final int INTERFACE_XML_ISDN_NUMBER2F_INDEX = 32;
    public static final int INTERFACE_XML_ISDN_NUMBER2G_INDEX = 33;
    public static final int INTERFACE_XML_ISDN_NUMBER2H_INDEX = 34;
    /**
     * The private network area codes at 35 and 36 pick privnetareacode and privnetareacode1, the
     * second with a suffix and the first without.
     */
    public static final int INTERFACE_XML_PRIVNETAREACODE1_INDEX = 35;
    public static final int INTERFACE_XML_PRIVNETAREACODE2_INDEX = 36;
    /**
     * Letters A to H map to trailing digits 0 to 7: 1A to 1H at 37 to 44 pick
     * privnetdirectorynum0_0 to 0_7, and 2A to 2H at 45 to 52 pick privnetdirectorynum1_0 to 1_7.
     */
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1A_INDEX = 37;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1B_INDEX = 38;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1C_INDEX = 39;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1D_INDEX = 40;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1E_INDEX = 41;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1F_INDEX = 42;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1G_INDEX = 43;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM1H_INDEX = 44;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2A_INDEX = 45;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2B_INDEX = 46;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2C_INDEX = 47;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2D_INDEX = 48;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2E_INDEX = 49;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2F_INDEX = 50;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2G_INDEX = 51;
    public static final int INTERFACE_XML_PRIVNETDIRECTORYNUM2H_INDEX = 52;
    /**
     * IPNETWORK_ENABLE at 53 picks iph323enable, and H320_ENABLE at 59 picks isdnh320enable.
     */
    public static final int INTERFACE_XML_IPNETWORK_ENABLE_INDEX = 53;
    public static final int INTERFACE_XML_H323NAME_INDEX = 54;
    public static final int INTERFACE_XML_H323EXTENSION_INDEX = 55;
    /**
     * hostname is also element 10 of SYSTEM_XML_CONFIG_FILE_ARRAY; the same name sits at a
     * different index in each array, so each array needs its own constant.
     */
    public static final int INTERFACE_XML_HOSTNAME_INDEX = 56;   
    public static final int INTERFACE_XML_V35PORTSUSED_INDEX = 57;
    public static final int INTERFACE_XML_V35PORTSUSED_1_INDEX = 58;   
    public static final int INTERFACE_XML_H320_ENABLE_INDEX = 59;   
                  

    /**
     * The 60 names are in index order 0 to 59, matching the INTERFACE_XML constants; inserting or
     * removing an entry shifts every later index.
     */
    public static final String[] INTERFACE_XML_CONFIG_FILE_ARRAY = {
    	"interface","interface1","priline1enable","brilineenable0_0","brilineenable0_1",
        "brilineenable0_2","brilineenable0_3","brilineenable1_0","brilineenable1_1","brilineenable1_2",
        "brilineenable1_3","areacode0_0","areacode0_1","areacode0_2","areacode0_3","areacode1_0",
        "areacode1_1","areacode1_2","areacode1_3","directorynum0_0_0","directorynum0_0_1",
        "directorynum0_1_0", "directorynum0_1_1","directorynum0_2_0","directorynum0_2_1",
        "directorynum0_3_0","directorynum0_3_1","directorynum1_0_0","directorynum1_0_1",
        "directorynum1_1_0","directorynum1_1_1","directorynum1_2_0","directorynum1_2_1",
        "directorynum1_3_0","directorynum1_3_1","privnetareacode","privnetareacode1",
        "privnetdirectorynum0_0","privnetdirectorynum0_1","privnetdirectorynum0_2",
        "privnetdirectorynum0_3","privnetdirectorynum0_4","privnetdirectorynum0_5",
        "privnetdirectorynum0_6","privnetdirectorynum0_7","privnetdirectorynum1_0",
        "privnetdirectorynum1_1","privnetdirectorynum1_2","privnetdirectorynum1_3",
        "privnetdirectorynum1_4","privnetdirectorynum1_5","privnetdirectorynum1_6",
        "privnetdirectorynum1_7","iph323enable","h323name","h323extension","hostname",
        "v35ports","v35ports1","isdnh320enable"
    };  
                                               
    /**
     * Ten names with no index constants of their own; the first has no numeric suffix and the rest
     * carry 1 to 9, so entry i for i above zero is globalmanurl followed by i.
     */
    public static final String[] MANAGEMENT_XML_CONFIG_FILE_ARRAY = {
    	"globalmanurl", "globalmanurl1", "globalmanurl2", "globalmanurl3", "globalmanurl4",
        "globalmanurl5", "globalmanurl6", "globalmanurl7", "globalmanurl8", "globalmanurl9"
    };   

    
                                             
}
