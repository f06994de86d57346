/*
 * Holds the constants shared by the directory screens. These are integer codes for categories,
 * popups, screens, timers, presence states and import or export results; limits on entry counts
 * and name lengths; image file names; notification names; and field positions inside incoming
 * notification messages. Only the two colour fields run any code, calling GUIColor while the class
 * initialises. Most integer groups are short runs starting at 0 or 1, so the same number appears
 * in several groups and a code has meaning only inside its own group. STR_PRESENCES is the one
 * structure whose order matters, because it is indexed directly by the presence codes.
 */
package rallavex.directory;

import java.awt.Color;

import rallavex.constants.GUIColor;

/*************************************************************************************
 * CLASS DESCRIPTION
 * This class contains the constants used by the directory
 ************************************************************************************/

public final class DirectoryConstList
{

    // Directory Category constants
    public static final int       CATEGORY_ALL                                  = 0;
    /**
     * Category codes run from 0 to 8 without gaps. The CATEGORY_*_STR strings further down name
     * only some of these categories, and they include two names with no integer code here.
     */
    public static final int       CATEGORY_GLOBAL                               = 1;
    public static final int       CATEGORY_LOCAL                                = 2;
    public static final int       CATEGORY_GDS_SERVER                           = 3;
    public static final int       CATEGORY_NORTEL_SERVER                        = 4;
    public static final int       CATEGORY_YAHOO_SERVER                         = 5;
    public static final int       CATEGORY_MICROSOFTLCS_SERVER                  = 6;
    public static final int       CATEGORY_MSN_SERVER                           = 7;
    public static final int       CATEGORY_EDIT                                 = 8;

    // Constants mapping to the number of fields in a CSV Data Importer and Exporter
    public static final int       TOTAL_CSV_DATA_FIELDS                         = 57;
    /**
     * Two CSV layouts are described, one of 57 fields and one of 79, so the larger layout carries
     * 22 more fields per row than the smaller one.
     */
    public static final int       NEW_TOTAL_CSV_DATA_FIELDS                     = 79;
    /**
     * Unlike the other limits this one is not final, so its value of 4000 can be reassigned at
     * runtime. The local limit of 1000 is a compile-time constant and is inlined into any class
     * that reads it.
     */
    public static int             MAX_NUMBER_GLOBAL_ENTRIES                     = 4000;
    public static final int       MAX_NUMBER_LOCAL_ENTRIES                      = 1000;

    // Constant number of entries allowed in the Multisite 
    public static final int       MAX_NUMBER_ENTRIES_IN_MULTISITE               = 9;

    // Constants mapping to the number of call types
    public static final int       NUMBER_OF_CALL_TYPES                          = 5;

    //HTTP Error Constants
    public static final int       HTTP_UNAUTHORIZED                             = 401;
    /**
     * These are the standard HTTP status codes for unauthorized (401), not found (404), internal
     * server error (500), bad request (400) and request timeout (408), listed out of numeric
     * order.
     */
    public static final int       HTTP_NOT_FOUND                                = 404;
    public static final int       HTTP_INTERNAL_ERROR                           = 500;
    public static final int       HTTP_BAD_REQUEST                              = 400;
    public static final int       HTTP_CLIENT_TIMEOUT                           = 408;

    // Constants related to the Popup
    public static final int       REQUEST_TO_PLACE_CALL                         = 1;

    //Error Popups
    public static final int       POPUP_DIRECTORY_NEW                           = 0;
    /**
     * Popup codes form one unbroken run from 0 to 32, including the two call-type message codes at
     * 19 and 20, so each value is unique within the run and the next free code is 33.
     * REQUEST_TO_PLACE_CALL also equals 1, the same as POPUP_DIRECTORY_DELETE_CONFIRM, so the two
     * groups cannot share one code space.
     */
    public static final int       POPUP_DIRECTORY_DELETE_CONFIRM                = 1;
    public static final int       POPUP_DIR_ADD_QUESTION                        = 2;
    public static final int       POPUP_SAVE_QUESTION                           = 3;
    public static final int       POPUP_CALLTYPE_SELECT                         = 4;
    public static final int       POPUP_MP_NOGLOBALDIR                          = 5;
    public static final int       POPUP_MPNOKEY                                 = 6;
    public static final int       POPUP_CANNOT_MP_TWICE                         = 7;
    public static final int       POPUP_NOMIXEDCALLS                            = 8;
    public static final int       POPUP_MEETING_NAME_ENTER                      = 9;
    public static final int       POPUP_CANNOT_ADD_MEETING_FULL                 = 10;
    public static final int       POPUP_CANNOT_ADD_SAME_SITE                    = 11;
    public static final int       POPUP_MANUAL_ENTRY_INSTRUCT                   = 12;
    public static final int       POPUP_CANNOT_DELETE_GLOBAL                    = 13;
    public static final int       POPUP_CATEGORY_NAME_ENTER_NO                  = 14;
    public static final int       POPUP_CATEGORY_DELETE                         = 15;
    public static final int       POPUP_STATUS_DOWNLOADING                      = 16;
    public static final int       POPUP_STATUS_DOWNLOAD_COMPLETE                = 17;
    public static final int       POPUP_STATUS_DOWNLOAD_FAILED                  = 18;
    /**
     * These two call-type message codes sit inside the popup numbering rather than in a group of
     * their own, so they must stay distinct from every popup code around them.
     */
    public static final int       CALLTYPE_IP_MSG                               = 19;
    public static final int       CALLTYPE_ISDN_MSG                             = 20;
    public static final int       POPUP_SYSNAME_INVALID_FIRST_CHAR              = 21;
    public static final int       POPUP_COD_IN_PROGRESS                         = 22;
    public static final int       POPUP_SITES_CANNOTADD                         = 23;
    public static final int       POPUP_SITE_ALREADY_EXISTS                     = 24;
    public static final int       POPUP_FAILED_TO_RETRIEVE_INFORMATION          = 25;
    public static final int       POPUP_BUDDY_OFFLINE                           = 26;
    public static final int       POPUP_BUDDY_UNREACH                           = 27;
    public static final int       POPUP_GDS_PSWD_INVALID_REENTER                = 28;
    public static final int       POPUP_REG_ALREADY_SUCCESSFUL                  = 29;
    public static final int       POPUP_GDS_DUPLICATE_SERVER                    = 30;
    public static final int       POPUP_MAX_LOCAL_ENTRIES                       = 31;
    public static final int       POPUP_COMM_CAUSE_CAUSE2SHORT                  = 32;

    /**
     * Each of these command strings has a value equal to its constant's name. A comparison with
     * equals is case-sensitive, so only the exact upper-case text matches.
     */
    public static final String    SET_REGISTRATION_STATUS_LISTENER              = "SET_REGISTRATION_STATUS_LISTENER";
    public static final String    REFRESH_DISPLAYED_LIST                        = "REFRESH_DISPLAYED_LIST";
    public static final String    SAVE_ENTRY                                    = "SAVE_ENTRY";
    public static final String    GDS_REGISTRATION_STATUS_UPDATE                = "GDS_REGISTRATION_STATUS_UPDATE";
    public static final String    YAHOO_REGISTRATION_STATUS_UPDATE              = "YAHOO_REGISTRATION_STATUS_UPDATE";
    public static final String    MICROSOFTLCS_REGISTRATION_STATUS_UPDATE       = "MICROSOFTLCS_REGISTRATION_STATUS_UPDATE";
    public static final String    NORTEL_REGISTRATION_STATUS_UPDATE             = "NORTEL_REGISTRATION_STATUS_UPDATE";
    public static final String    UPDATE_PRESENCE_IMAGE                         = "UPDATE_PRESENCE_IMAGE";

    //Maximum number of characters for each entry in the list
    public static final int       DIRECTORY_NAME_LENGTH                       = 36;
    /**
     * These are per-mode variants of the default limit of 36. NTSC and 720P both allow 22
     * characters and 10X7 allows 34, so a 30-character name fits the default and 10X7 limits but
     * not the other two.
     */
    public static final int       DIRECTORY_NAME_LENGTH_NTSC                  = 22;
    public static final int       DIRECTORY_NAME_LENGTH_10X7                  = 34;
    public static final int       DIRECTORY_NAME_LENGTH_720P                  = 22;
    
    // Entry Types
    public static final int       THICK_IMAGE                                   = 0;
    /**
     * Entry-type codes 0 and 1 reuse values already taken by category and popup codes, so they are
     * only meaningful where an entry type is expected.
     */
    public static final int       THIN_IMAGE                                    = 1;

    public static final int       NUMBER_OF_SITES                               = 6;

    //Image Names
    public static final String    DIR_INFO_PANEL                                = "Directory_InfoPanel.png";
    /**
     * The image file names mix naming styles, so each must be copied exactly when a file is
     * renamed or added.
     */
    public static final String    DIR_LIST                                      = "DirectoryList.png";
    public static final String    DIR_MULTISITE_LIST                            = "DirMSList.png";
    public static final String    SITES_LIST                                    = "SitesList.png";
    public static final String    CATEGORY_LIST                                 = "CategoryList.png";

    // Color Constants
    public static final Color     COLOR_NOFOCUS                                 = GUIColor.asConstant("TitleText");
    /**
     * Both colours are resolved through GUIColor when this class is first loaded, so the
     * "TitleText" and "FocusText" lookups must already work at that point.
     */
    public static final Color     COLOR_FOCUS                                   = GUIColor.asConstant("FocusText");

    //Popup Timeout 5 seconds
    public static final int       POPUP_TIMEOUT                                 = 5000;

    //Message Pad Image Name
    public static final String    MESSAGE_PAD                                   = "Messagepad.png";

    // Default server backup files
    public static final String[]  GAB_SERVERS                                   = {
                                                                                    "gabbackup1.dat",
                                                                                    "gabbackup2.dat",
                                                                                    "gabbackup3.dat",
                                                                                    "gabbackup4.dat",
                                                                                    "gabbackup5.dat"
                                                                                    };

    //Constants for sorting on the Global Directory Page
    public static final String    AD_TAB                                        = "A-D ";
    /**
     * Each plain tab label ends in one trailing space, while the _JAP variants have none. Because
     * that space is part of the string, a label from one set never equals its counterpart in the
     * other.
     */
    public static final String    EH_TAB                                        = "E-H ";
    public static final String    IL_TAB                                        = "I-L ";
    public static final String    MQ_TAB                                        = "M-Q ";
    public static final String    RU_TAB                                        = "R-U ";
    public static final String    VZ_TAB                                        = "V-Z ";
    public static final String    AD_TAB_JAP                                    = "A-D";
    public static final String    EH_TAB_JAP                                    = "E-H";
    public static final String    IL_TAB_JAP                                    = "I-L";
    public static final String    MQ_TAB_JAP                                    = "M-Q";
    public static final String    RU_TAB_JAP                                    = "R-U";
    public static final String    VZ_TAB_JAP                                    = "V-Z";

    // Strings related to the Directory
    public static final String    CATEGORY_ALL_STR                              = "ALL";
    /**
     * These category strings are upper case with underscores and match only an exact,
     * case-sensitive comparison.
     */
    public static final String    CATEGORY_LOCAL_STR                            = "LOCAL";
    public static final String    CATEGORY_GLOBAL_STR                           = "GLOBAL";
    public static final String    CATEGORY_RALLAVEX_STR                          = "RALLAVEX_TEST";
    public static final String    CATEGORY_EDIT_STR                             = "EDIT_CATEGORY";
    public static final String    CATEGORY_DISPLAY_BACKUP_STR                   = "DISPLAY_BACKUP";
    /**
     * SLASH and COLON carry their own surrounding spaces, and LEFT_HELP_SPACE is five spaces
     * against one for MID_HELP_SPACE, so text joined with them needs no extra padding.
     */
    public static final String    SLASH                                         = " / ";
    public static final String    COLON                                         = ": ";
    public static final String    LEFT_HELP_SPACE                               = "     ";
    public static final String    MID_HELP_SPACE                                = " ";

    // GDS specific Constants
    public static final String    GDS_BOTH                                      = "Both";
    /**
     * Dial-preference values contain a dot (H.323, H.320) while call-setup values do not (H323,
     * H320). The two forms are therefore not interchangeable in string comparisons.
     */
    public static final String    GDS_DIALPREF_H323                             = "H.323";
    public static final String    GDS_DIALPREF_H320                             = "H.320";
    public static final String    GDS_CALLSETUP_H323                            = "H323";
    public static final String    GDS_CALLSETUP_H320                            = "H320";

    public static final String    SINGLE_ENTRY_NAME                             = "Rallavex Entry";
    public static final String    MP_ENTRY_NAME                                 = "Rallavex MP";
    /**
     * The doubled backslashes are Java escapes, so the runtime value holds single backslashes and
     * ends with one. A file name can then be appended directly: WEBSERVER_PATH +
     * DIRECTORY_IMPORT_EXPORT_FILE gives C:\webserver\root\directory.csv.
     */
    public static final String    WEBSERVER_PATH                                = "C:\\webserver\\root\\";

    public static final String    MULTISITE_INDICATOR                           = "Multisite";

    /**
     * The set starts with a space followed by punctuation. The escapes leave exactly one backslash
     * and one double quote in the runtime string, and the hyphen, underscore and slash are also
     * included.
     */
    public static final String    STR_DIR_TOKEN_DELIMETER                       = " ~`!@#$%^&*()-_=+[]{}\\|;:'\",.<>/?";

    /**
     * STR_UNK is lower case, unlike the upper-case presence strings, and STR_PRESENCES has no
     * element for the integer UNK code.
     */
    public static final String    STR_UNK                                       = "unk";

    /*------------------CSV Importing/Exporting related constants starts------------------*/
    public static final String    DIRECTORY_IMPORT_EXPORT_FILE                  = "directory.csv";

    //Below are constants used for showing the result after import/export process
    public static final int       IMPORT_FAILED                                 = 0;
    /**
     * Import codes 0 to 2 and export codes 3 to 5 each run in the order failed, in progress,
     * succeeded, and 6 is the one code shared by both. Subtracting 3 from an export code gives the
     * matching import code; for example, EXPORT_SUCCEED 5 minus 3 is IMPORT_SUCCEED 2.
     */
    public static final int       IMPORTING                                     = 1;
    public static final int       IMPORT_SUCCEED                                = 2;
    public static final int       EXPORT_FAILED                                 = 3;
    public static final int       EXPORTING                                     = 4;
    public static final int       EXPORT_SUCCEED                                = 5;
    public static final int       IMPORT_EXPORT_EMPTY                           = 6;
    /*------------------CSV Importing/Exporting related constants ends------------------*/

    // Screen identifiers
    public static final int       MULTI_SITES_SCREEN                            = 0;
    /**
     * Screen identifiers reuse 0 to 2, the same values as the popup, category and import codes, so
     * they are meaningful only where a screen is expected.
     */
    public static final int       SITES_SCREEN                                  = 1;
    public static final int       MULTI_SITE_PANEL_SCREEN                       = 2;

    public static final int       ALL_GDS                                       = 9999;
    /**
     * MAX_WAIT is a compile-time constant that works out to 30 × 60 × 1000 = 1,800,000
     * milliseconds. It stays well below the int limit.
     */
    public static final int       MAX_WAIT                                      = 30 * 60 * 1000;                         //30 minutes
    /**
     * ALL_TIMERS is -1, outside the timer identifiers 0 to 3 below, so it can never be mistaken
     * for a single timer.
     */
    public static final int       ALL_TIMERS                                    = -1;
    // Timer identifiers
    public static final int       STAT_TIMER                                    = 0;
    public static final int       CONNECT_TIMER                                 = 1;
    public static final int       FILE_UPDATE_TIMER                             = 2;
    public static final int       LIST_UPDATE_TIMER                             = 3;
    
    /**
     * STR_BOTH is upper case while GDS_BOTH is "Both", so an equals comparison between the two
     * fails.
     */
    public static final String    STR_BOTH                                      = "BOTH";

    // Screen an entry is set from
    public static final int       SET_FROM_SITES_SCREEN                         = 0;
    /**
     * These codes reuse 0 to 2 like the screen identifiers above but in a different order. The
     * value 1 means the sites screen there and the multisite screen here.
     */
    public static final int       SET_FROM_MULTISITE_SCREEN                     = 1;
    public static final int       SET_FROM_SCHEDULER_SCREEN                     = 2;
    public static final int       GDS_NIC_ID                                    = 1001;

    // Mapping Integer values to Presence strings
    // IMPORTANT !!!!
    // The array of strings must contain each presence string
    // that has a corresponding constant. It is VERY important
    // that they are placed in the proper order in the array
    // to eliminate the need of conditional statements when retrieving
    // values from the array 

    public static final int       UNK                                           = -1;
    /**
     * Only presence codes 0 to 14 have text in STR_PRESENCES. UNK at -1 and LEGACY_GDS at 15 both
     * lie outside its 15 elements.
     */
    public static final int       OFFLINE                                       = 0;
    public static final int       ONLINE                                        = 1;
    public static final int       AVAILABLE                                     = 2;
    public static final int       UNAVAILABLE                                   = 3;
    public static final int       IDLE                                          = 4;
    public static final int       BUSY                                          = 5;
    public static final int       INCALL                                        = 6;
    public static final int       DND                                           = 7;
    public static final int       UNREACHABLE                                   = 8;
    public static final int       ADDRESS                                       = 9;
    public static final int       DELETE                                        = 10;
    public static final int       LOCAL                                         = 11;
    public static final int       INVISIBLE                                     = 12;
    public static final int       AWAY                                          = 13;
    public static final int       TEMP_UNAVAILABLE                              = 14;
    public static final int       LEGACY_GDS                                    = 15;

    /**
     * Indexed directly by presence code: INCALL (6) yields "IN A CALL", DND (7) yields "DO NOT
     * DISTURB" and LOCAL (11) yields a single space. Inserting or removing an element would shift
     * every later code onto the wrong text.
     */
    public static final String[]  STR_PRESENCES                                 = {
                                                                                    "OFFLINE",
                                                                                    "ONLINE",
                                                                                    "AVAILABLE",
                                                                                    "UNAVAILABLE",
                                                                                    "IDLE",
                                                                                    "BUSY",
                                                                                    "IN A CALL",
                                                                                    "DO NOT DISTURB",
                                                                                    "UNREACHABLE",
                                                                                    "@<address>",
                                                                                    "DELETE",
                                                                                    " ",
                                                                                    "INVISIBLE",
                                                                                    "AWAY",
                                                                                    "TEMP UNAVAILABLE" };

    // GDS Versions
    public static final int       GDS_VERSION_1                                 = 0;
    /**
     * Version codes are zero-based, so GDS_VERSION_1 is 0 and GDS_VERSION_3 is 2.
     */
    public static final int       GDS_VERSION_2                                 = 1;
    public static final int       GDS_VERSION_3                                 = 2;

    // Message parameter indices
    // ==================================
    // 
    // userInfo
    // 
    public static final int       USER_INFO_PARAM_USER_ID                       = 2;                                      
    /**
     * The named userInfo fields fill indices 2 to 9, and no field here is placed at index 0 or 1.
     */
    public static final int       USER_INFO_PARAM_GROUP_NAME                    = 3;
    public static final int       USER_INFO_PARAM_BUDDY_FLAG                    = 4;
    public static final int       USER_INFO_PARAM_FIRST_NAME                    = 5;                                      
    public static final int       USER_INFO_PARAM_LAST_NAME                     = 6;                                      
    public static final int       USER_INFO_PARAM_PRESENCE                      = 7;                                      
    public static final int       USER_INFO_PARAM_ADDRESS_COUNT                 = 8;                                      
    public static final int       USER_INFO_PARAM_NIC_TYPE_ADDRESS              = 9;
    /**
     * The count has the same value, 9, as the NIC-type-address index just above.
     */
    public static final int       USER_INFO_PARAM_COUNT                         = 9;

    // buddyDelete
    // 
    public static final int       BUDDY_DELETE_PARAM_NIC_ID                     = 1;
    /**
     * In this group and every later one, the count is one past the highest listed index and index
     * 0 belongs to none of the named fields. For example, buddyAuth names indices 1 to 4 and has a
     * count of 5.
     */
    public static final int       BUDDY_DELETE_PARAM_NAME                       = 2;
    public static final int       BUDDY_DELETE_PARAM_COUNT                      = 3;

    // buddyAdd
    // 
    public static final int       BUDDY_ADD_PARAM_NIC_ID                        = 1;
    public static final int       BUDDY_ADD_PARAM_USER_ID                       = 2;
    /**
     * The granted/denied field is at index 3 in buddyAdd but at index 4 in buddyAuth, so each
     * message type needs its own constant.
     */
    public static final int       BUDDY_ADD_PARAM_GRANTED_DENIED                = 3;
    public static final int       BUDDY_ADD_PARAM_COUNT                         = 4;

    // 
    // nicStateChange
    // 
    public static final int       NIC_STATE_CHANGE_PARAM_NIC_ID                 = 1;
    /**
     * The NIC ID is at index 1 here, as in every group from buddyDelete onward.
     */
    public static final int       NIC_STATE_CHANGE_PARAM_STATE                  = 2;
    public static final int       NIC_STATE_CHANGE_PARAM_UP_DOWN                = 3;
    public static final int       NIC_STATE_CHANGE_PARAM_COUNT                  = 4;

    // buddyPresence
    // 
    public static final int       BUDDY_PRESENCE_PARAM_NIC_ID                   = 1;
    public static final int       BUDDY_PRESENCE_PARAM_USER_ID                  = 2;
    /**
     * Presence is at index 3 in buddyPresence but at index 7 in userInfo
     * (USER_INFO_PARAM_PRESENCE), so the two constants are not interchangeable.
     */
    public static final int       BUDDY_PRESENCE_PARAM_PRESENCE                 = 3;
    public static final int       BUDDY_PRESENCE_PARAM_COUNT                    = 4;

    // buddyAuth
    // 
    public static final int       BUDDY_AUTH_PARAM_NIC_ID                       = 1;
    public static final int       BUDDY_AUTH_PARAM_USER_ID                      = 2;
    public static final int       BUDDY_AUTH_PARAM_AUTH_ALG                     = 3;
    /**
     * The authentication-algorithm field pushes granted/denied one place later than in buddyAdd.
     */
    public static final int       BUDDY_AUTH_PARAM_GRANTED_DENIED               = 4;
    public static final int       BUDDY_AUTH_PARAM_COUNT                        = 5;

    // Notification names
    public static final String    STATE                                         = "state";
    /**
     * These names are camel-case and compared exactly. userInfo, buddyPresence, buddyAdd,
     * buddyDelete and buddyAuth each have a parameter-index group above named after them; the
     * other names here have none.
     */
    public static final String    USER_INFO                                     = "userInfo";
    public static final String    BUDDY_PRESENCE                                = "buddyPresence";
    public static final String    BUDDY_ADD                                     = "buddyAdd";
    public static final String    BUDDY_DELETE                                  = "buddyDelete";
    public static final String    BUDDY_AUTH                                    = "buddyAuth";
    public static final String    BUDDY_ADD_NOTIFY                              = "buddyAddNotify";
    public static final String    USER_SEARCH                                   = "userSearch";
    public static final String    IM_MSG                                        = "imMsg";
    public static final String    IM_CONF_INVITE_NOTIFY                         = "imConfInviteNotify";
    public static final String    IM_CONF_USER_JOIN                             = "imConfUserJoin";
    public static final String    IM_CONF_USER_LEAVE                            = "imConfUserLeave";

    // Presence images
    public static final String    PRESENCE_ONLINE_IMAGE                         = "dir-status-online.png";
    /**
     * There are five presence images against fifteen presence texts, so not every presence code
     * has an image of its own.
     */
    public static final String    PRESENCE_OFFLINE_IMAGE                        = "dir-status-offline.png";
    public static final String    PRESENCE_BUSY_IMAGE                           = "dir-status-busy.png";
    public static final String    PRESENCE_ALERT_IMAGE                          = "dir-status-alert.png";
    public static final String    PRESENCE_BLANK_IMAGE                          = "dir-status-blank.png";

    // Registration status images
    public static final String    GDS_CONNECTED_FOCUS_IMAGE                     = "dir-registered-plcm-on_Focus.png";
    /**
     * Each registration set has four images, on or off crossed with focused or unfocused. Every
     * file name follows the pattern dir-registered-<service>-on|off_Focus|NoFocus.png.
     */
    public static final String    GDS_CONNECTED_NOFOCUS_IMAGE                   = "dir-registered-plcm-on_NoFocus.png";
    public static final String    GDS_NOT_CONNECTED_FOCUS_IMAGE                 = "dir-registered-plcm-off_Focus.png";
    public static final String    GDS_NOT_CONNECTED_NOFOCUS_IMAGE               = "dir-registered-plcm-off_NoFocus.png";

    public static final String    YAHOO_CONNECTED_FOCUS_IMAGE                   = "dir-registered-yahoo-on_Focus.png";
    public static final String    YAHOO_CONNECTED_NOFOCUS_IMAGE                 = "dir-registered-yahoo-on_NoFocus.png";
    public static final String    YAHOO_NOT_CONNECTED_FOCUS_IMAGE               = "dir-registered-yahoo-off_Focus.png";
    public static final String    YAHOO_NOT_CONNECTED_NOFOCUS_IMAGE             = "dir-registered-yahoo-off_NoFocus.png";

    /**
     * Unlike the other three sets, this set's service part is written in upper case, which matters
     * on a case-sensitive file system.
     */
    public static final String    MICROSOFTLCS_CONNECTED_FOCUS_IMAGE            = "dir-registered-LCS-on_Focus.png";
    public static final String    MICROSOFTLCS_CONNECTED_NOFOCUS_IMAGE          = "dir-registered-LCS-on_NoFocus.png";
    public static final String    MICROSOFTLCS_NOT_CONNECTED_FOCUS_IMAGE        = "dir-registered-LCS-off_Focus.png";
    public static final String    MICROSOFTLCS_NOT_CONNECTED_NOFOCUS_IMAGE      = "dir-registered-LCS-off_NoFocus.png";

    public static final String    NORTEL_CONNECTED_FOCUS_IMAGE                  = "dir-registered-nortel-on_Focus.png";
    public static final String    NORTEL_CONNECTED_NOFOCUS_IMAGE                = "dir-registered-nortel-on_NoFocus.png";
    public static final String    NORTEL_NOT_CONNECTED_FOCUS_IMAGE              = "dir-registered-nortel-off_Focus.png";
    public static final String    NORTEL_NOT_CONNECTED_NOFOCUS_IMAGE            = "dir-registered-nortel-off_NoFocus.png";

}
