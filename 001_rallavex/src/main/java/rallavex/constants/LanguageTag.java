/*
 * Gathers, as public static final String fields, the keys the program uses for its translatable
 * user-interface texts, grouped by screen: dates, common buttons, call statistics, system status,
 * directories, call scheduling, passwords, connection types and software update. Nearly every
 * value is an upper-case identifier rather than display text, so the value, not the constant name,
 * is the key that counts. Many constants share one value and so stand for the same text, and some
 * names differ from the values they hold. Each initializer is a literal, which makes every field a
 * compile-time constant that Java copies into each class reading it, so changing a value means
 * recompiling those classes.
 */
package rallavex.constants;

/**
 * All the constants for Resource Bundle keys.
 */
public final class LanguageTag {
    /**
     * Month abbreviations.
     */
    public static final String MONTH_ABBREV_JAN = "Jan";

    /**
     * Like January above, the twelve abbreviation values are short mixed-case words rather than
     * the upper-case identifiers used almost everywhere else in this class; Java string comparison
     * is case-sensitive, so "Feb" is not equal to "FEB" and the exact case must be kept.
     */
    public static final String MONTH_ABBREV_FEB = "Feb";

    public static final String MONTH_ABBREV_MAR = "Mar";

    public static final String MONTH_ABBREV_APR = "Apr";

    public static final String MONTH_ABBREV_MAY = "May";

    public static final String MONTH_ABBREV_JUN = "Jun";

    public static final String MONTH_ABBREV_JUL = "Jul";

    public static final String MONTH_ABBREV_AUG = "Aug";

    public static final String MONTH_ABBREV_SEP = "Sep";

    public static final String MONTH_ABBREV_OCT = "Oct";

    public static final String MONTH_ABBREV_NOV = "Nov";

    public static final String MONTH_ABBREV_DEC = "Dec";

    /**
     * The full month keys put an M_ prefix before the whole English month name, so "M_JANUARY" and
     * the three-letter "M_JAN" further down are separate keys that can carry different texts.
     */
    public static final String MONTH_JAN = "M_JANUARY";

    public static final String MONTH_FEB = "M_FEBRUARY";

    public static final String MONTH_MAR = "M_MARCH";

    public static final String MONTH_APR = "M_APRIL";

    /**
     * MONTH_MAY holds "M_MAY", which is also the value of M_MAY in the three-letter group below;
     * for May alone the full and short month constants therefore name one key and show the same
     * text.
     */
    public static final String MONTH_MAY = "M_MAY";

    public static final String MONTH_JUN = "M_JUNE";

    public static final String MONTH_JUL = "M_JULY";

    public static final String MONTH_AUG = "M_AUGUST";

    public static final String MONTH_SEP = "M_SEPTEMBER";

    public static final String MONTH_OCT = "M_OCTOBER";

    public static final String MONTH_NOV = "M_NOVEMBER";

    public static final String MONTH_DEC = "M_DECEMBER";

    /**
     * month text
     */
    public static final String M_JAN = "M_JAN";

    /**
     * Twelve three-letter month keys run in calendar order from M_JAN to M_DEC, each value equal
     * to its constant name; only May overlaps the full-name group above.
     */
    public static final String M_FEB = "M_FEB";

    public static final String M_MAR = "M_MAR";

    public static final String M_APR = "M_APR";

    public static final String M_MAY = "M_MAY";

    public static final String M_JUN = "M_JUN";

    public static final String M_JUL = "M_JUL";

    public static final String M_AUG = "M_AUG";

    public static final String M_SEP = "M_SEP";

    public static final String M_OCT = "M_OCT";

    public static final String M_NOV = "M_NOV";

    public static final String M_DEC = "M_DEC";

    /**
     * The MCAPS group is a third set of twelve month keys, each value equal to its constant name,
     * for example MCAPS_MARCH holds "MCAPS_MARCH"; none of these values equals an M_ or MONTH_
     * value, so their texts are set independently of the other month groups.
     */
    public static final String MCAPS_JANUARY = "MCAPS_JANUARY";

    public static final String MCAPS_FEBRUARY = "MCAPS_FEBRUARY";

    public static final String MCAPS_MARCH = "MCAPS_MARCH";

    public static final String MCAPS_APRIL = "MCAPS_APRIL";

    public static final String MCAPS_MAY = "MCAPS_MAY";

    public static final String MCAPS_JUNE = "MCAPS_JUNE";

    public static final String MCAPS_JULY = "MCAPS_JULY";

    public static final String MCAPS_AUGUST = "MCAPS_AUGUST";

    public static final String MCAPS_SEPTEMBER = "MCAPS_SEPTEMBER";

    public static final String MCAPS_OCTOBER = "MCAPS_OCTOBER";

    public static final String MCAPS_NOVEMBER = "MCAPS_NOVEMBER";

    public static final String MCAPS_DECEMBER = "MCAPS_DECEMBER";

    /**
     * day text
     */
    public static final String D_SUNDAY = "D_SUNDAY";

    /**
     * The full day keys run Sunday first, then the seven short keys follow in the same order;
     * "D_SUN" and "D_SUNDAY" are distinct strings, so abbreviated and full day names are separate
     * entries.
     */
    public static final String D_MONDAY = "D_MONDAY";

    public static final String D_TUESDAY = "D_TUESDAY";

    public static final String D_WEDNESDAY = "D_WEDNESDAY";

    public static final String D_THURSDAY = "D_THURSDAY";

    public static final String D_FRIDAY = "D_FRIDAY";

    public static final String D_SATURDAY = "D_SATURDAY";

    /**
     * Short day keys keep the Sunday-first order of the full keys above, so the nth short key and
     * the nth full key always name the same weekday.
     */
    public static final String D_SUN = "D_SUN";

    public static final String D_MON = "D_MON";

    public static final String D_TUE = "D_TUE";

    public static final String D_WED = "D_WED";

    public static final String D_THU = "D_THU";

    public static final String D_FRI = "D_FRI";

    public static final String D_SAT = "D_SAT";

    /**
     * Common GUI elements.
     */
    public static final String OFF_STR = "OFF";

    /**
     * The on and off keys are the bare words "ON" and "OFF", while the constant names add _STR;
     * the key text is what must match.
     */
    public static final String ON_STR = "ON";

    /**
     * OK_STR holds "OK_PROMPT", not "OK_STR"; the key "OK_STR" is instead the value of
     * UPNP_SUCCESS_TEXT in the UPnP group, so these two OK constants name different keys and can
     * show different texts.
     */
    public static final String OK_STR = "OK_PROMPT";

    public static final String CANCEL_STR = "CANCEL_STR";

    public static final String HELP_STR = "HELP_STR";

    public static final String YES = "YES";

    public static final String NO = "NO";

    /**
     * HELP holds "HELPCONTEXT" while HELP_STR above holds "HELP_STR", and the help screens further
     * down use "HELP_GENERAL" and "HELPMAIN"; these are four separate keys.
     */
    public static final String HELP = "HELPCONTEXT";

    public static final String INFO_STR = "PRIINFO";

    public static final String SYSTEM = "SYSTEM";

    /**
     * HANGUP and HANGUPALL carry an ABK_ prefix in their keys; they are distinct from
     * "HANGUPCALL", "HANGUPCALL_A" and "HANGUPCALL_B" held by the hang-up constants in the camera
     * section.
     */
    public static final String HANGUP = "ABK_HANGUP";

    public static final String HANGUPALL = "ABK_HANGUP_ALL";

    public static final String ENTER_MCU_PW = "MEETINGPSWD";

    public static final String NEXT_STR = "NEXT_STR";

    /**
     * The back button constant holds the key "MENU_STR"; no value in this class is "BACK_STR", so
     * the back text comes from the menu key.
     */
    public static final String BACK_STR = "MENU_STR";

    /**
     * The do-not-disturb key sits under an ANSWERSINGLECALL_ prefix, unlike the DND_ keys used by
     * the auto-answer messages further down, so the two name different texts.
     */
    public static final String DO_NOT_DISTURB = "ANSWERSINGLECALL_DO_NOT_DISTURB";

    public static final String CONTINUE_BUTTON = "CONTINUE_STR";

    public static final String AUDIOMETER_FARSITE_LBL = "AUDIO_FAR_SITEC";

    /**
     * Stereo settings.
     */
    public static final String STEREOSETTINGS = "STEREOSETTINGS";

    /**
     * The left and right channel keys extend the STEREOSETTINGS key with a _LEFT or _RIGHT suffix,
     * and the three ENABLE_ keys that follow each hold their own constant name.
     */
    public static final String STEREOSETTINGS_LEFT = "STEREOSETTINGS_LEFT";

    public static final String STEREOSETTINGS_RIGHT = "STEREOSETTINGS_RIGHT";

    public static final String ENABLE_KEYNOISEREDU = "ENABLE_KEYNOISEREDU";

    public static final String ENABLE_LIVEMUSDIS = "ENABLE_LIVEMUSDIS";

    public static final String ENABLE_KEYREDUDIS = "ENABLE_KEYREDUDIS";

    /**
     * page title GUI elements.
     */
    public static final String PAGE1OF2 = "PAGE1OF2";

    /**
     * Nine fixed page markers cover two-, three- and four-page sets, so page 3 of 4 is "PAGE3OF4";
     * a combination outside these, such as 1 of 5, has no fixed key in this group.
     */
    public static final String PAGE2OF2 = "PAGE2OF2";

    /**
     * "PAGE1OF3" and "PAGE2OF3" are also the values of FIRST_PAGE_NUM_TITLE_TEXT and
     * SECOND_PAGE_NUM_TITLE_TEXT further down; Java interns equal string literals, so
     * FIRST_PAGE_NUM_TITLE_TEXT == PAGE1OF3 is true and both give the same text.
     */
    public static final String PAGE1OF3 = "PAGE1OF3";

    public static final String PAGE2OF3 = "PAGE2OF3";

    public static final String PAGE3OF3 = "PAGE3OF3";

    public static final String PAGE1OF4 = "PAGE1OF4";

    public static final String PAGE2OF4 = "PAGE2OF4";

    public static final String PAGE3OF4 = "PAGE3OF4";

    public static final String PAGE4OF4 = "PAGE4OF4";

    /**
     * The two general page keys are named by their values "PAGE_NUMBER" and "PAGE_MARKER" rather
     * than by the M and N of the constant names.
     */
    public static final String PAGE_M = "PAGE_NUMBER";

    public static final String PAGE_M_OF_N = "PAGE_MARKER";

    /*
     * Bandwidth translation string ID.
     */
    public static final String SPEED = "SPEED";

    /*
     * Call Quality translation string ID.
     */
    public final static String CALL_QUALITY = "CALL_QUALITY";

    /**
     * Help GUI elements.
     */
    public static final String HELP_GENERAL = "HELP_GENERAL";

    /**
     * Where the constant name says COLON, the key instead ends in a trailing C, as in "H320C"; the
     * same trailing C marks many label keys below, and the bare "H320" and "H323" display keys are
     * separate entries.
     */
    public static final String H320_CAPS_COLON = "H320C";

    public static final String H323_CAPS_COLON = "H323C";

    /**
     * MainApp GUI elements.
     */
    public static final String ENTER_ADMIN_PASSWORD = "ADMINPASSWORD";

    /**
     * The admin and room password prompts use keys without underscores, while the
     * incorrect-password message keeps its constant name as its key.
     */
    public static final String ENTER_ROOM_PASSWORD = "ROOMPASSWORD";

    public static final String ADMINPASSWORD_INCORRECT = "ADMINPASSWORD_INCORRECT";

    /**
     * The feature-not-supported constant for security mode holds "SECMODE_INFOPOPUP", a different
     * key from the general "FEATURE_NOT_SUPPORTED" in the datacasting group.
     */
    public static final String SECMODE_FEATURENOTSUPPORTED = "SECMODE_INFOPOPUP";

    /**
     * Network Statistics title
     */
    public static final String NETSTATS_TITLE_TEXT = "CALLSTATS";

    /**
     * The content statistics title is a separate key from "CALLSTATS" on the line above, so the
     * call and content statistics screens can carry different titles.
     */
    public static final String CONTENTSTATS_TITLE_TEXT = "CONTENT_STATS";

    /**
     * Add a cover message while stats are loading
     */
    public static final String LOADING_STATS_LABEL_TEXT = "LOADING_STATS";

    /**
     * First Page Number Text
     */
    public static final String FIRST_PAGE_NUM_TITLE_TEXT = "PAGE1OF3";

    /**
     * Second Page Number Text
     */
    public static final String SECOND_PAGE_NUM_TITLE_TEXT = "PAGE2OF3";

    /**
     * MP Site Number Label Text The Site Number in the MP Site list
     */
    public static final String MP_SITE_NUM_LABEL_TEXT = "SITE";

    /*
     * Text for "of" as in "Page 1 of 3"
     */
    public static final String OF_LABEL_TEXT = "OF_STR";

    /**
     * Far Site Name Label Text
     */
    public static final String FARSITE_NAME_LABEL_TEXT = "FARSITE_NAME";

    /**
     * Far Site Number Label Text.
     */
    public static final String FARSITE_NUMBER_LABEL_TEXT = "FARSITE_NUMBER";

    /******************************************************
     * translatable strings for NETWORK STATISTICS
     * STRs ... PAGE 1
     ******************************************************/
    /**
     * Far Site System Label.
     */
    public static final String FARSITE_SYSTEM_LABEL_TEXT = "FARSITE_SYSTEM";

    /**
     * Call Type Label Text.
     */
    public static final String CALL_TYPE_LABEL_TEXT = "CALLTYPE";

    /**
     * H323 display Text.
     */
    public static final String H323_DISPLAY_TEXT = "H323";

    /**
     * H320 display text.
     */
    public static final String H320_DISPLAY_TEXT = "H320";

    /**
     * Serial (V.35) display text.
     */
    public static final String V35_DISPLAY_TEXT = "SERIAL_STR";

    /**
     * ISDN voice display text.
     */
    public static final String ISDN_VOICE_DISPLAY_TEXT = "ISDN_PHONE";

    /**
     * SIP display text.
     */
    public static final String SIP_DISPLAY_TEXT = "SIP";

    /*
     * POTS display text.
     */
    public static final String POTS_DISPLAY_TEXT = "POTS";

    /**
     * Yes ISDN Synch Text.
     */
    public static final String ISDN_SYNC_YES = "PLUS";

    /**
     * No ISDN Synch Text.
     */
    public static final String ISDN_SYNC_NO = "MINUS";

    // ^^^^^^ STATS PAGE 1 ^^^^^^

    /******************************************************
     * NETWORK STATISTICS STRs ... PAGE 2
     ******************************************************/
    /**
     * Transmit Label Text.
     */
    public static final String TX_LABEL_TEXT = "TRANSMIT";

    /**
     * Receive Label Text.
     */
    public static final String RX_LABEL_TEXT = "RECEIVE";

    /**
     * Call Speed Label Text.
     */
    public static final String CALL_SPEED_LABEL_TEXT = "CALL_SPEED";

    /**
     * B1 Call Speed Label Text.
     */
    public static final String B1_CALL_SPEED_LABEL_TEXT = "B1_CALL_SPEED";

    /**
     * B2 Call Speed Label Text.
     */
    public static final String B2_CALL_SPEED_LABEL_TEXT = "B2_CALL_SPEED";

    /**
     * ISDN Errors Labels.
     */
    public static final String ISDN_ERRORS_LABEL_TEXT = "ERR";

    /**
     * The 2X variants name both B channels in their keys, "ERRB1B2" and "SYNB1B2", matching the B1
     * and B2 call speed labels above, while the single-channel labels use the bare "ERR" and "SYN"
     * keys.
     */
    public static final String ISDN_2X_ERRORS_LABEL_TEXT = "ERRB1B2";

    /**
     * ISDN Sync Labels.
     */
    public static final String ISDN_SYNC_LABEL_TEXT = "SYN";

    /**
     * The sync label pairs with ISDN_SYNC_YES and ISDN_SYNC_NO on page 1, whose keys are "PLUS"
     * and "MINUS" rather than yes and no words.
     */
    public static final String ISDN_2X_SYNC_LABEL_TEXT = "SYNB1B2";

    /**
     * Video Annex Label Text.
     */
    public static final String VID_PROT_ANNEX_LABEL_TEXT = "VIDANNEX";

    /**
     * Total Packet Loss Label Text.
     */
    public static final String TOT_PACKET_LOSS_LABEL_TEXT = "TOTPAC";

    /**
     * A separate key from "TOTPAC" above, so a total packet loss count and a packet loss
     * percentage carry different label texts.
     */
    public static final String PERCENT_PACKET_LOSS_LABEL_TEXT = "PERCENT_PACKET_LOSS";

    // ^^^^^^ STATS PAGE 2 ^^^^^^
    /******************************************************
     * NETWORK STATISTICS STRs ... PAGE 3
     ******************************************************/
    /**
     * Video Protocol Label Text.
     */
    public static final String VID_PROT_LABEL_TEXT = "VIDPRO1";

    /**
     * Video Format Label Text.
     */
    public static final String VID_FORMAT_LABEL_TEXT = "VIDFOR";

    /**
     * Audio Protocol Label Text.
     */
    public static final String AUD_PROT_LABEL_TEXT = "AUDPRO1";

    /**
     * Audio Rate Label Text.
     */
    public static final String AUD_RATE_LABEL_TEXT = "AUDIORATE";

    /**
     * Audio Packet Loss Label Text.
     */
    public static final String AUD_PACKET_LOSS_LABEL_TEXT = "AUDPAC";

    /**
     * Audio Jitter Label Text.
     */
    public static final String AUD_JITTER_LABEL_TEXT = "AUDJIT";

    /**
     * Video Rate Label Text.
     */
    public static final String VID_RATE_LABEL_TEXT = "VIDEORATE";

    /**
     * Video Rate Used Label Text.
     */
    public static final String VID_RATE_USED_LABEL_TEXT = "VIDEORATEUSED";

    /**
     * Video Frame Rate Label Text.
     */
    public static final String VID_FRAME_RATE_LABEL_TEXT = "VIDEOFRAMERATE";

    /**
     * Video Packet Loss Label Text.
     */
    public static final String VID_PACKET_LOSS_LABEL_TEXT = "VIDPAC";

    /**
     * Video Jitter Label Text.
     */
    public static final String VID_JITTER_LABEL_TEXT = "VIDJIT";

    /**
     * LSD Protocol Label Text.
     */
    public static final String LSD_PROT_LABEL_TEXT = "LSDPROTOCOL";

    /**
     * LSD Rate Label Text.
     */
    public static final String LSD_RATE_LABEL_TEXT = "LSDRATE";

    /**
     * MLP Protocol Label Text.
     */
    public static final String MLP_PROT_LABEL_TEXT = "MLPPROTOCOL";

    /**
     * MLP Rate Label Text.
     */
    public static final String MLP_RATE_LABEL_TEXT = "MLPRATE";

    /**
     * Video FEC Errors Label Text.
     */
    public static final String VID_FEC_ERRORS_LABEL_TEXT = "VIDEOFECERRORS";

    /**
     * Video Encryption Label Text.
     */
    public static final String ENCRYPTION_LABEL_TEXT = "ENCRYPTION2";

    /**
     * Content Protocol Label Text.
     */
    public static final String CONTENT_PROT_LABEL_TEXT = "CONTENT_PROTOCOLC";

    /**
     * Content Format Label Text.
     */
    public static final String CONTENT_FORMAT_LABEL_TEXT = "CONTENT_FORMATC";

    /**
     * Content Rate Label Text.
     */
    public static final String CONTENT_RATE_LABEL_TEXT = "CONTENT_RATEC";

    /**
     * Content Rate Used Label Text.
     */
    public static final String CONTENT_RATE_USED_LABEL_TEXT = "CONTENT_RATE_USEDC";

    /**
     * Content Frame Rate Label Text.
     */
    public static final String CONTENT_FRAME_RATE_LABEL_TEXT = "CONTENT_FRAME_RATEC";

    /**
     * Content Packet Loss Label Text.
     */
    public static final String CONTENT_PACKET_LOSS_LABEL_TEXT = "CONTENT_PACKETS_LOSTC";

    /*
     * Management
     */
    /******************************************************
     * LAN Status Panel STRs ...
     ******************************************************/
    /**
     * LAN Port Speed Text.
     */
    public static final String LANPORTSPEED_1000_MBPS_TEXT = "LANPORTSPEED_1000_MBPS";

    /**
     * Three port speed keys exist, one each for 10, 100 and 1000 Mbps; a rate outside these three
     * has no key in this group.
     */
    public static final String LANPORTSPEED_100_MBPS_TEXT = "LANPORTSPEED_100_MBPS";

    public static final String LANPORTSPEED_10_MBPS_TEXT = "LANPORTSPEED_10_MBPS";

    /**
     * LAN Duplex Mode Text.
     */
    public static final String LANDUPLEXMODE_FULL_TEXT = "LANDUPLEXMODE_FULL";

    /**
     * Only full and half duplex keys exist; each value is the constant name without its _TEXT
     * suffix.
     */
    public static final String LANDUPLEXMODE_HALF_TEXT = "LANDUPLEXMODE_HALF";

    /*
     * Call Scheduler
     */
    /*
     * Call Scheduler view title Text.
     */
    public static final String SCHEDULER_VIEW_TITLE_TEXT = "SYSSCHEDULER";

    /**
     * Holds the same key as CALL_HISTORY_TITLE_TEXT just below and CALLHISTORY_TITLE in the call
     * history section, so all three constants are one interned string and give one title text.
     */
    public static final String RECENT_CALLS = "CALLHISTORY_TITLE";

    /*
     * Recent Calls
     */
    /**
     * Recent Calls view title Text.
     */
    public static final String CALL_HISTORY_TITLE_TEXT = "CALLHISTORY_TITLE";

    /*
     * Site Header .
     */
    public static final String SITE_HDR = "SITE_SUBTITLE";

    /**
     * The column header keys follow no single pattern: site and date use a _SUBTITLE suffix while
     * time uses "TIME_TITLE", and the in/out header holds the plain "CALL" key that the CALL
     * constant in the directory section also holds.
     */
    public static final String DATE_HDR = "DATE_SUBTITLE";

    public static final String TIME_HDR = "TIME_TITLE";

    public static final String IN_OUT_HDR = "CALL";

    public static final String NO_ENTRIES_AVAILABLE = "NO_ENTRIES_AVAILABLE";

    /**
     * Holds "UNKNOWN", the same key as UNKNOWN_TEXT and GATEKEEPER_AND_SIP_LABEL_TEXT, so the text
     * behind this one key shows in all three places.
     */
    public static final String UNKNOWN_CALL_HISTORY_TEXT = "UNKNOWN";

    public static final String RECENT_CALLS_OFF = "RECENT_CALLS_OFF";

    /**
     * recent call time text
     */
    public static final String NUMBERC = "NUMBERC";

    /**
     * TIME holds "TIME" while TIME_HDR above holds "TIME_TITLE"; they are separate keys with
     * separate texts.
     */
    public static final String TIME = "TIME";

    public static final String CALL_FAILED = "CALL_FAILED";

    /**
     * The cannot-dial key shares the COD_ prefix with "COD_INPROGRESS" in the export/import group;
     * the two are distinct keys.
     */
    public static final String COD_CANNOTDIAL = "COD_CANNOTDIAL";

    /*
     * Title for filter menu items.
     */
    public static final String RECENTCALLS_TITLE_ALL = "RECENTCALLSFILTER_ALL";

    /**
     * The four title keys use a RECENTCALLSFILTER_ prefix while the matching menu items below use
     * RECENTCALLS_, for example "RECENTCALLSFILTER_DIALED" against "RECENTCALLS_DIALED"; a title
     * and its menu item are therefore separate texts.
     */
    public static final String RECENTCALLS_TITLE_DIALED = "RECENTCALLSFILTER_DIALED";

    public static final String RECENTCALLS_TITLE_RECEIVED = "RECENTCALLSFILTER_RECEIVED";

    public static final String RECENTCALLS_TITLE_FAILED = "RECENTCALLSFILTER_FAILED";

    public static final String DATE_TIME = "DATE_TIME";

    /**
     * The filter menu title holds "RECENTCALLS_TITLE", a key distinct from the call history title
     * "CALLHISTORY_TITLE" used for the recent calls view.
     */
    public static final String FILTER_MENU_TITLE = "RECENTCALLS_TITLE";

    /**
     * recent calls filter menu items.
     */
    public static final String RECENTCALLS_FILTER1_TEXT = "RECENTCALLS_ALL";

    /**
     * The number in each FILTER constant name matches its place in this run, from 1 for all calls
     * to 9 for save; nothing in the value carries that number, so the order lives only in the
     * names.
     */
    public static final String RECENTCALLS_FILTER2_TEXT = "RECENTCALLS_DIALED";

    public static final String RECENTCALLS_FILTER3_TEXT = "RECENTCALLS_RECEIVED";

    public static final String RECENTCALLS_FILTER4_TEXT = "RECENTCALLS_FAILED";

    public static final String RECENTCALLS_FILTER5_TEXT = "RECENTCALLS_IP";

    public static final String RECENTCALLS_FILTER6_TEXT = "RECENTCALLS_ISDN";

    public static final String RECENTCALLS_FILTER7_TEXT = "RECENTCALLS_DATETIME";

    public static final String RECENTCALLS_FILTER8_TEXT = "RECENTCALLS_SITEGROUP";

    public static final String RECENTCALLS_FILTER9_TEXT = "RECENTCALLS_SAVE";

    /**
     * The combined 6-and-7 entry holds the date and time key with an _HH suffix, distinct from
     * FILTER7's "RECENTCALLS_DATETIME", and is not built from the ISDN key of FILTER6.
     */
    public static final String RECENTCALLS_FILTER6and7_TEXT = "RECENTCALLS_DATETIME_HH";

    /*
     * Generate Tone
     */
    /**
     * Speaker Test title Text.
     */
    public static final String GENERATE_TONE_TITLE_TEXT = "SPEAKERTEST";

    /**
     * Speaker Test navigation Text.
     */
    public static final String GENERATE_TONE_NAV_TEXT = "SPEAKERTEST";

    /**
     * GENERATE_TONE_TITLE_TEXT and GENERATE_TONE_NAV_TEXT above both hold "SPEAKERTEST", so the
     * tone screen's title and its navigation entry show one text; the labels that follow give
     * three top lines and two bottom lines.
     */
    public static final String GENERATE_TONE_TOP_LABEL1_TEXT = "TONEHEADER";

    public static final String GENERATE_TONE_TOP_LABEL2_TEXT = "THITONMAYBEUSET";

    public static final String GENERATE_TONE_TOP_LABEL3_TEXT = "THITONMAYBEUSET2";

    public static final String GENERATE_TONE_BOTTOM_LABEL1_TEXT = "IFSYSCALLHEAR";

    public static final String GENERATE_TONE_BOTTOM_LABEL2_TEXT = "";

    /**
     * Up/down status tag.
     */
    public static final String UP_TAG = "UP_TAG";

    /**
     * The up and down keys equal their constant names, "UP_TAG" and "DOWN_TAG".
     */
    public static final String DOWN_TAG = "DOWN_TAG";

    /**
     * Disabled/enabled tag.
     */
    public static final String DISABLED_TAG = "DISABLEDSTR";

    /**
     * Both enabled and disabled keys end in STR, which the constant names replace with TAG.
     */
    public static final String ENABLED_TAG = "ENABLEDSTR";

    /*
     * System Status
     */
    /**
     * Error Status title Text.
     */
    public static final String ERR_STATUS_TITLE_TEXT = "ERROR_STATUS";

    /**
     * System Status title Text.
     */
    public static final String SYS_STATUS_TITLE_TEXT = "SYSSTATUS";

    /**
     * V35 Status title Text.
     */
    public static final String V35_STATUS_TITLE_TEXT = "SERIAL_STATUS";

    /**
     * Unknown Slot Label Text.
     */
    public static final String UNKNOWN_SLOT_LABEL_TEXT = "UNKNOWN_SLOT_LABEL_TEXT";

    /**
     * ISDN BRI Label Text.
     */
    public static final String ISDN_BRI_LABEL_TEXT = "ISDN_BRI";

    /**
     * ISDN BRI Slot 1 Label Text.
     */
    public static final String ISDN_BRI_SLOT1_LABEL_TEXT = "ISDN_BRI_SLOT1_LABEL_TEXT";

    /**
     * ISDN BRI Slot 2 Label Text.
     */
    public static final String ISDN_BRI_SLOT2_LABEL_TEXT = "ISDN_BRI_SLOT2_LABEL_TEXT";

    /**
     * ISDN PRI Label Text.
     */
    public static final String ISDN_PRI_LABEL_TEXT = "ISDN_PRIC";

    /**
     * ISDN PRI Slot 1 Label Text.
     */
    public static final String ISDN_PRI_SLOT1_LABEL_TEXT = "ISDN_PRI_SLOT1_LABEL_TEXT";

    /**
     * ISDN PRI Slot 2 Label Text.
     */
    public static final String ISDN_PRI_SLOT2_LABEL_TEXT = "ISDN_PRI_SLOT2_LABEL_TEXT";

    /**
     * V35 Label Text.
     */
    public static final String V35_LABEL_TEXT = "V35_449_530C";

    /**
     * V35 Slot 1 Label Text.
     */
    public static final String V35_SLOT1_LABEL_TEXT = "V35_449_530_SLOT1";

    /**
     * V35 Slot 2 Label Text.
     */
    public static final String V35_SLOT2_LABEL_TEXT = "V35_449_530_SLOT2";

    /**
     * IP Network Label Text.
     */
    public static final String IP_NETWORK_LABEL_TEXT = "IPNETWORK";

    /**
     * Serial Number Label Text.
     */
    public static final String SERIAL_NUM_LABEL_TEXT = "SYSSERNUM";

    /**
     * Auto Answer Label Text.
     */
    public static final String AUTO_ANSWER_LABEL_TEXT = "AUTANS";

    /**
     * Time Server Label Text.
     */
    public static final String TIME_SERVER_LABEL_TEXT = "TIME_SERVER";

    /**
     * Main Camera Label Text.
     */
    public static final String MAIN_CAMERA_LABEL_TEXT = "CAMERA_MAIN";

    /**
     * Main Camera Not Detected Text.
     */
    public static final String MAIN_CAMERA_DOWN_MSG = "CAMERANOTDETECTED";

    /*
     * System Status View
     */
    /**
     * System Status In-A-Call messages.
     */
    public static final String INACALL_YES_MSG_1 = "INACALL_YES_MSG_1";

    /**
     * The in-a-call yes state has two message keys and the no state one, so a yes message can be
     * shown from two separate texts.
     */
    public static final String INACALL_YES_MSG_2 = "INACALL_YES_MSG_2";

    public static final String INACALL_NO_MSG = "INACALL_NO_MSG";

    /**
     * System Status ISDN message.
     */
    public static final String SLOT1_MSG_1 = "SLOT1_MSG_1";

    /**
     * Here the constant ending _1 holds a key ending _2, and in SLOT_MSG_2 to SLOT_MSG_5 each key
     * number is one lower than the number in the name, so SLOT_MSG_3 holds "SLOT_MSG_2"; match a
     * text to a constant by its value, not by the number in its name.
     */
    public static final String SLOT2_MSG_1 = "SLOT2_MSG_2";

    public static final String SLOT_MSG_2 = "SLOT_MSG_1";

    public static final String SLOT_MSG_3 = "SLOT_MSG_2";

    public static final String SLOT_MSG_4 = "SLOT_MSG_3";

    public static final String SLOT_MSG_5 = "SLOT_MSG_4";

    /**
     * The NIC upload key equals its constant name and sits apart from the numbered slot messages
     * above.
     */
    public static final String NIC_IS_UPLOADED = "NIC_IS_UPLOADED";

    /**
     * System Status IP Network messages.
     */
    public static final String IP_NETWORK_UP_MSG = "IP_NETWORK_CONNECTED";

    /**
     * The serial number valid and invalid keys sit among the network messages but share the
     * SYSSERNUM root with SERIAL_NUM_LABEL_TEXT's "SYSSERNUM" label key.
     */
    public static final String SYSSERNUM_VALID_MSG = "SYSSERNUM_VALID";

    public static final String SYSSERNUM_INVALID_MSG = "SYSSERNUM_INVALID";

    /**
     * The IPv6 connected key is the IPv4 one with a _V6 suffix, so each protocol can show its own
     * connected text.
     */
    public static final String IP_NETWORK_UP_MSG_V6 = "IP_NETWORK_CONNECTED_V6";

    /**
     * Holds "IP_NETWORK_NOT_CONNECTED"; the key "IP_NETWORK_DOWN_MSG" belongs instead to
     * IP_NETWORK_ERR_MSG in the error section, so these two constants name different texts despite
     * their shared words.
     */
    public static final String IP_NETWORK_DOWN_MSG = "IP_NETWORK_NOT_CONNECTED";

    public static final String IP_NETWORK_DHCP_FAILED_MSG = "DHCP_REG_FAIL";

    /**
     * Holds "WARNING_LAN_NO_CARRIER", the same key as WARNING_LAN_NO_CARRIER in the wellness
     * messages, so the check-cable status and that warning show one text.
     */
    public static final String IP_NETWORK_CHECK_CABLE_MSG = "WARNING_LAN_NO_CARRIER";

    public static final String IP_NETWORK_OFF_MSG = "LAN_NOT_ENABLED";

    /**
     * The two ARP keys read as a pair, one for an IP used by a MAC and one for a MAC using an IP;
     * both equal their constant names.
     */
    public static final String ARP_IP_USEDBYMAC = "ARP_IP_USEDBYMAC";

    public static final String ARP_MAC_USINGIP = "ARP_MAC_USINGIP";

    /**
     * The fatal IP-in-use key is a third, separate address conflict text beside the two ARP keys.
     */
    public static final String FATAL_IPINUSE = "FATAL_IPINUSE";

    /**
     * System Status Gatekeeper messages.
     */
    public static final String GATEKEEPER_UP_MSG_1 = "GATEKEEPER_UP_MSG_1";

    /**
     * Shares "GATEKEEPERIPADDRESS" with GATEKEEPER_ADDRESS_MSG on the next line; as equal literals
     * the two constants are one interned String, so either may stand for the other.
     */
    public static final String GATEKEEPER_UP_MSG_2 = "GATEKEEPERIPADDRESS";

    public static final String GATEKEEPER_ADDRESS_MSG = "GATEKEEPERIPADDRESS";

    /**
     * GATEKEEPER_DOWN_MSG and GATEKEEPER_DOWN_MSG_1 are two keys; the _1 key is also the value of
     * GATEKEEPER_ERR_MSG in the error section.
     */
    public static final String GATEKEEPER_DOWN_MSG = "GATEKEEPER_DOWN_MSG";

    public static final String GATEKEEPER_DOWN_MSG_1 = "GATEKEEPER_DOWN_MSG_1";

    /**
     * Seven registration state keys follow: registered, unregistered, discovering, discovered,
     * rejected, registering and unregistering; the registrar group below repeats the same seven
     * states.
     */
    public static final String GATEKEEPER_REGISTERED = "GATEKEEPER_REGISTERED";

    public static final String GATEKEEPER_UNREGISTERED = "GATEKEEPER_UNREGISTERED";

    public static final String GATEKEEPER_DISCOVERING = "GATEKEEPER_DISCOVERING";

    public static final String GATEKEEPER_DISCOVERED = "GATEKEEPER_DISCOVERED";

    public static final String GATEKEEPER_REJECTED = "GATEKEEPER_REJECTED";

    public static final String GATEKEEPER_REGISTERING = "GATEKEEPER_REGISTERING";

    public static final String GATEKEEPER_UNREGISTERING = "GATEKEEPER_UNREGISTERING";

    /**
     * System Status Registrar messages.
     */
    public static final String SIP_REGISTRAR_UP_MSG_1 = "REGISTRAR_UP_MSG_1";

    /**
     * Shares "REGISTRARIPADDRESS" with SIP_REGISTRAR_ADDRESS_MSG on the next line, as the
     * gatekeeper pair above does with its address key.
     */
    public static final String SIP_REGISTRAR_UP_MSG_2 = "REGISTRARIPADDRESS";

    public static final String SIP_REGISTRAR_ADDRESS_MSG = "REGISTRARIPADDRESS";

    public static final String SIP_REGISTRAR_DOWN_MSG_1 = "REGISTRAR_DOWN_MSG_1";

    /**
     * The SIP and H.323 not-enabled keys are separate, so each protocol can report its own
     * disabled state.
     */
    public static final String SIP_NOT_ENABLED = "SIP_NOT_ENABLED";

    public static final String H323_NOT_ENABLED = "H323_NOT_ENABLED";

    /**
     * Four ping result keys give a reachable and a not-reachable text for each of SIP and H.323;
     * PING_FAILED below is a separate key naming no protocol.
     */
    public static final String PING_SIP_REACHABLE = "PING_SIP_REACHABLE";

    public static final String PING_SIP_NOT_REACHABLE = "PING_SIP_NOT_REACHABLE";

    public static final String PING_H323_NOT_REACHABLE = "PING_H323_NOT_REACHABLE";

    public static final String PING_H323_REACHABLE = "PING_H323_REACHABLE";

    /*
     * Ping Connections.
     */
    public static final String PING_FAILED = "PING_FAILED";

    /**
     * The constant names start with SIP_REGISTRAR_ but the values start with REGISTRAR_ alone, so
     * SIP_REGISTRAR_REJECTED holds "REGISTRAR_REJECTED".
     */
    public static final String SIP_REGISTRAR_REGISTERED = "REGISTRAR_REGISTERED";

    public static final String SIP_REGISTRAR_UNREGISTERED = "REGISTRAR_UNREGISTERED";

    public static final String SIP_REGISTRAR_DISCOVERING = "REGISTRAR_DISCOVERING";

    public static final String SIP_REGISTRAR_DISCOVERED = "REGISTRAR_DISCOVERED";

    public static final String SIP_REGISTRAR_REJECTED = "REGISTRAR_REJECTED";

    public static final String SIP_REGISTRAR_REGISTERING = "REGISTRAR_REGISTERING";

    public static final String SIP_REGISTRAR_UNREGISTERING = "REGISTRAR_UNREGISTERING";

    /**
     * System Status version messages.
     */
    public static final String PN_VERSION = "PN_VERSION";

    public static final String AVAYA_VERSION = "AVAYA_VERSION";

    public static final String VERSIONC = "VERSIONC";

    /**
     * Holds "VERSIONC", the key VERSIONC on the line above also holds, so the microphone version
     * label and the general version label share one text.
     */
    public static final String MICROPHONE_VERSION = "VERSIONC";

    /**
     * The invalid microphone configuration key is "CURMICCOUNTINVALID", unrelated in spelling to
     * the MIC_COUNT keys below.
     */
    public static final String MICROPHONE_INVALID_CONFIG = "CURMICCOUNTINVALID";

    public static final String INPUT_TYPE = "INPUT_TYPE";

    /**
     * System Status Video NICs and Microphone messages.
     */
    public static final String VIDEO_PERMISSIONS_OFF = "VIDEO_PERMISSIONS_OFF";

    /**
     * The video muted key is separate from the permissions-off key above, so the two video states
     * show different texts.
     */
    public static final String VIDEO_MUTED = "VIDEO_MUTED";

    public static final String BATTERY_GOOD_MSG = "BATTERY_GOOD_MSG";

    public static final String BATTERY_LOW_MSG = "BATTERY_LOW_MSG";

    /**
     * A general count key and a separate zero-count key; MIC_COUNT_0_MSG's value is also held by
     * MIC_COUNT_ERR_MSG in the phone state section, so a zero count and the count error share one
     * text.
     */
    public static final String MIC_COUNT_MSG = "MIC_COUNT_MSG";

    public static final String MIC_COUNT_0_MSG = "MIC_COUNT_0_MSG";

    /**
     * Microphone types
     */
    public static final String MICROPHONE = "LINEINTYPE_MICROPHONE";

    /**
     * The microphone type constants start with MICROPHONE_ but the values put the type first, as
     * in "TABLE_MICROPHONE", and the auxiliary type holds "AUXILIARY_INPUT" with no microphone
     * word.
     */
    public static final String MICROPHONE_TABLETOP = "TABLE_MICROPHONE";

    public static final String MICROPHONE_CEILING = "CEILING_MICROPHONE";

    public static final String MICROPHONE_EXTENSION = "EXTENSION_MICROPHONE";

    public static final String MICROPHONE_AUXILIARY = "AUXILIARY_INPUT";

    /* MicPod String */
    public static final String MICROPHONE_INTERNAL = "BUILTIN_MICROPHONES";

    public static final String PHONE1 = "PHONE1";

    /**
     * The headset constant holds "AUDIO_HEADPHWMIC", an audio settings key, rather than a key
     * named after headsets.
     */
    public static final String HEADSET = "AUDIO_HEADPHWMIC";

    public static final String MICPOD = "MICPOD";

    /**
     * System Status Visual Concert messages.
     */
    public static final String VISUAL_CONCERT_UP_MSG = "VISUAL_CONCERT_UP_MSG";

    public static final String VISUAL_CONCERT_DOWN_MSG = "VISUAL_CONCERT_DOWN_MSG";

    /**
     * Holds "VCNXNOKEY", the same key as VCNXNOKEY in the video source section.
     */
    public static final String VISUAL_CONCERT_NOKEY_MSG = "VCNXNOKEY";

    /**
     * System Status GDS messages.
     */
    public static final String GDS_UP_MSG_1 = "GDS_UP_MSG_1";

    /**
     * GDS_UP_MSG_2 and GDS_ADDRESS_MSG on the next line both hold "GDS_UP_MSG_2", following the
     * address pattern of the gatekeeper and registrar groups.
     */
    public static final String GDS_UP_MSG_2 = "GDS_UP_MSG_2";

    public static final String GDS_ADDRESS_MSG = "GDS_UP_MSG_2";

    /**
     * The GDS off constant holds "GDS_DOWN_MSG", while the GDS_DOWN_MSG constant on the next line
     * holds "GDS_DOWN_MSG_1"; the constant named down does not hold the key of that name.
     */
    public static final String GDS_OFF_MSG = "GDS_DOWN_MSG";

    public static final String GDS_DOWN_MSG = "GDS_DOWN_MSG_1";

    /**
     * System Status Time Server messages.
     */
    public static final String TIME_SERVER_ON_MSG = "TIME_SERVER_ON_MSG";

    public static final String TIME_SERVER_OFF_MSG = "TIME_SERVER_OFF_MSG";

    /**
     * Holds "TIME_SERVER_DOWN_MSG", the same key as TIME_SERVER_ERR_MSG in the error section, so
     * the status and error screens share this text.
     */
    public static final String TIME_SERVER_DOWN_MSG = "TIME_SERVER_DOWN_MSG";

    /**
     * ERROR Status messages.
     */
    public static final String IP_NETWORK_ERR_MSG = "IP_NETWORK_DOWN_MSG";

    public static final String ISDN_SLOT1_ALL_LINES_ERR_MSG = "ISDN_SLOT1_ALL_LINES_DOWN";

    public static final String ISDN_SLOT1_LINE1_ERR_MSG = "ISDN_SLOT1_LINE1_DOWN";

    public static final String ISDN_SLOT1_LINE2_ERR_MSG = "ISDN_SLOT1_LINE2_DOWN";

    public static final String ISDN_SLOT1_LINE3_ERR_MSG = "ISDN_SLOT1_LINE3_DOWN";

    public static final String ISDN_SLOT1_LINE4_ERR_MSG = "ISDN_SLOT1_LINE4_DOWN";

    public static final String ISDN_SLOT2_ALL_LINES_ERR_MSG = "ISDN_SLOT2_ALL_LINES_DOWN";

    public static final String ISDN_SLOT2_LINE1_ERR_MSG = "ISDN_SLOT2_LINE1_DOWN";

    public static final String ISDN_SLOT2_LINE2_ERR_MSG = "ISDN_SLOT2_LINE2_DOWN";

    public static final String ISDN_SLOT2_LINE3_ERR_MSG = "ISDN_SLOT2_LINE3_DOWN";

    public static final String ISDN_SLOT2_LINE4_ERR_MSG = "ISDN_SLOT2_LINE4_DOWN";

    /**
     * Holds "GATEKEEPER_DOWN_MSG_1", the same key as GATEKEEPER_DOWN_MSG_1 in the status group.
     */
    public static final String GATEKEEPER_ERR_MSG = "GATEKEEPER_DOWN_MSG_1";

    public static final String TIME_SERVER_ERR_MSG = "TIME_SERVER_DOWN_MSG";

    /*
     * System Information Labels
     */
    /**
     * In-A-call Label Text.
     */
    public static final String INACALL_LABEL_TEXT = "INACALL";

    /**
     * Gatekeeper Label Text.
     */
    public static final String GATEKEEPER_LABEL_TEXT = "GATEKEEPERC";

    /**
     * Registrar Label Text.
     */
    public static final String REGISTRAR_SERVER = "REGISTRAR_SERVER";

    /**
     * Gatekeeper and SIP Label Text.
     */
    public static final String GATEKEEPER_AND_SIP_LABEL_TEXT = "UNKNOWN";

    /**
     * Mic Label Text.
     */
    public static final String MIC_LABEL_TEXT = "MICS_STR";

    /**
     * Remote Battery Label Text.
     */
    public static final String BATTERY_LABEL_TEXT = "REMOTE_BATTERY";

    /**
     * Visual Concert Label Text.
     */
    public static final String VISUAL_CONCERT_LABEL_TEXT = "VISUAL_CONCERTC";

    /**
     * The colon form holds "VISUAL_CONCERTC" but the no-colon form holds the short "VCNX", which
     * VCNX_LABEL also holds; the two forms are not one key with and without a trailing C.
     */
    public static final String VISUAL_CONCERT_LABEL_TEXT_NO_COLON = "VCNX";

    /**
     * Input Resolution Label Text.
     */
    public static final String INPUT_RESOLUTION_TEXT = "RESOLUTION_IN";

    /*
     * User Phone state
     */
    public static final String AUTO_ANSWER_ON_MSG = "DND_OFF_AA_ON";

    /**
     * The auto-answer keys also carry the do-not-disturb state: both on and off start with
     * DND_OFF_, while AUTO_ANSWER_MSG holds "DND_ON" and DND_ON_MAC_MSG a further variant.
     */
    public static final String AUTO_ANSWER_OFF_MSG = "DND_OFF_AA_OFF";

    public static final String REMOTE_BATTERY_ERR_MSG = "REMOTE_BATTERY_ERR_MSG";

    /**
     * Holds "MIC_COUNT_0_MSG", the zero-microphone key from the status group, so the count error
     * and the zero count share one text.
     */
    public static final String MIC_COUNT_ERR_MSG = "MIC_COUNT_0_MSG";

    public static final String AUTO_ANSWER_MSG = "DND_ON";

    public static final String DND_ON_MAC_MSG = "DND_ON_MAC";

    /*
     * System Status Global Directory message.
     */
    public static final String GLOBAL_DIR_LABEL_TEXT = "GLOBAL_DIRS";

    /**
     * The none and kbps keys keep their _STR suffix in the value, unlike ON and OFF near the top.
     */
    public static final String NONE_STR = "NONE_STR";

    public static final String KBPS_STR = "KBPS_STR";

    /*
     * V.35 Status
     */
    /**
     * V.35 Port 1 Label Text.
     */
    public static final String V35_PORT1_LABEL_TEXT = "PORT1_1";

    /**
     * V.35 Port 2 Label Text.
     */
    public static final String V35_PORT2_LABEL_TEXT = "PORT2_1";

    /*
     * System config
     */
    /**
     * V.35 Port 1 Clock Speed Label Text.
     */
    public static final String V35_PORT1_CLOCK_SPEED_LABEL_TEXT = "CLOCK_SPEED1C";

    /**
     * V.35 Port 2 Clock Speed Label Text.
     */
    public static final String V35_PORT2_CLOCK_SPEED_LABEL_TEXT = "CLOCK_SPEED2C";

    /**
     * V.35 DTR Label Text.
     */
    public static final String DTR_LABEL_TEXT = "DTR_1";

    /**
     * V.35 RTS Label Text.
     */
    public static final String RTS_LABEL_TEXT = "RTS_1";

    /**
     * V.35 CTS Label Text.
     */
    public static final String CTS_LABEL_TEXT = "CTS_1";

    /**
     * V.35 DSR Label Text.
     */
    public static final String DSR_LABEL_TEXT = "DSR_1";

    /**
     * V.35 DCD Label Text.
     */
    public static final String DCD_LABEL_TEXT = "DCD_1";

    /**
     * V.35 RI Label Text.
     */
    public static final String RI_LABEL_TEXT = "RI";

    /**
     * Unknown interface text.
     */
    public static final String INTERFACETYPE_UNKNOWN = "INTERFACETYPE_UNKNOWN";

    /**
     * PRI interface text.
     */
    public static final String ISDN_PRI = "ISDN_PRI";

    /**
     * The quad BRI key keeps an INTERFACETYPE_ prefix like the unknown interface key, while the
     * PRI key above is plain "ISDN_PRI", distinct from the "ISDN_PRIC" label key in the status
     * group.
     */
    public static final String INTERFACETYPE_QBRI = "INTERFACETYPE_QBRI";

    /**
     * The single BRI interface holds a setup screen key, "BRIISDNSETUP1", rather than an
     * INTERFACETYPE_ key.
     */
    public static final String INTERFACETYPE_SBRI = "BRIISDNSETUP1";

    /**
     * Three encryption state keys (secure yes, secure no, off) and a failure key follow; the
     * statistics label ENCRYPTION_LABEL_TEXT uses its own "ENCRYPTION2" key.
     */
    public static final String ENCRYPTION_SECURE_YES = "ENCRYPTION_SECURE_YES";

    public static final String ENCRYPTION_SECURE_NO = "ENCRYPTION_SECURE_NO";

    public static final String ENCRYPTION_OFF = "ENCRYPTION_OFF";

    public static final String ENCRYPTED_CALL_FAILED = "ENCRYPTED_CALL_FAILED";

    /*
     * VTX address book
     */
    public static final String VTX_ATTACHED_MSG = "VTX_ATTACHED_MSG";

    public static final String VTX_ERROR_MSG = "VTX_ERROR_MSG";

    /**
     * This colon constant holds its own name as key, with no trailing C, unlike the CAPS_COLON
     * keys and the mixer colon key further down.
     */
    public static final String VTX_LABEL_TEXT_COLON = "VTX_LABEL_TEXT_COLON";

    public static final String VTX_LABEL_TEXT = "VTX_LABEL_TEXT";

    /**
     * The VTX number key is "VTXTELENO", not a name built from the constant.
     */
    public static final String VTX_NUMBER = "VTXTELENO";

    /*
     * Speaker Phone Address Book.
     */
    public static final String SPEAKERPHONE_ATTACHED_MSG = "SPEAKERPHONE_ATTACHED_MSG";

    /**
     * The speakerphone group repeats the VTX pattern of attached, error, colon label, label and
     * number keys and adds microphone label and count keys; each value equals its constant name.
     */
    public static final String SPEAKERPHONE_ERROR_MSG = "SPEAKERPHONE_ERROR_MSG";

    public static final String SPEAKERPHONE_LABEL_TEXT_COLON = "SPEAKERPHONE_LABEL_TEXT_COLON";

    public static final String SPEAKERPHONE_LABEL_TEXT = "SPEAKERPHONE_LABEL_TEXT";

    public static final String SPEAKERPHONE_NUMBER = "SPEAKERPHONE_NUMBER";

    public static final String SPEAKERPHONE_MICS_LABEL_TEXT = "SPEAKERPHONE_MICS_LABEL_TEXT";

    public static final String SPEAKERPHONE_COUNT_MSG = "SPEAKERPHONE_COUNT_MSG";

    /**
     * Audio Mixer Address Book.
     */
    public static final String SPEAKERPHONE_AUDIOMIXER_LABEL_TEXT = "CONFERENCE_PHONE_RALLAVEX_MIXER";

    /**
     * The mixer attached and error keys follow the same pattern as the VTX and speakerphone groups
     * and equal their constant names.
     */
    public static final String AUDIOMIXER_ATTACHED_MSG = "AUDIOMIXER_ATTACHED_MSG";

    public static final String AUDIOMIXER_ERROR_MSG = "AUDIOMIXER_ERROR_MSG";

    /**
     * The mixer colon label adds the trailing C to "RALLAVEX_MIXER" on the next line, the same C
     * convention as "H320C".
     */
    public static final String AUDIOMIXER_LABEL_TEXT_COLON = "RALLAVEX_MIXERC";

    public static final String AUDIOMIXER_LABEL_TEXT = "RALLAVEX_MIXER";

    public static final String AUDIOMIXER_MICS_LABEL_TEXT = "RALLAVEX_MIXER_MICROPHONES";

    /**
     * UPnP messages.
     */
    public static final String UPNP_LABEL_TEXT = "UNIVPNP";

    /**
     * The model constant is named COLON_TEXT yet holds the bare "MODEL" key, with no trailing C.
     */
    public static final String MODEL_COLON_TEXT = "MODEL";

    /** status code message */
    public static final String STATUS_CODE_TEXT = "STATUS_CODE";

    /** unknown string */
    public static final String UNKNOWN_TEXT = "UNKNOWN";

    /**
     * Holds "OK_STR", a different key from the "OK_PROMPT" that the OK_STR constant in the common
     * elements holds.
     */
    public static final String UPNP_SUCCESS_TEXT = "OK_STR";

    /**
     * Six UPnP error keys follow; their values start with ERROR_ while the constants start with
     * UPNP_ERROR_, and the multiple-found value moves MULTIPLE before UPNP.
     */
    public static final String UPNP_ERROR_NOT_FOUND = "ERROR_UPNP_NOT_FOUND";

    public static final String UPNP_ERROR_MULTIPLE_FOUND = "ERROR_MULTIPLE_UPNP_FOUND";

    public static final String UPNP_ERROR_NO_IP_FORWARD = "ERROR_NO_IPFORWARD";

    public static final String UPNP_ERROR_NO_WAN_ADDRESS = "ERROR_NO_WANADDRESS";

    public static final String UPNP_ERROR_NO_PORT_FORWARD = "ERROR_NO_PORTFORWARD";

    public static final String UPNP_ERROR_PORT_CLEARING_FAILED = "ERROR_PORT_CLEARING_FAILED";

    /*
     * Stereo
     */
    public static final String STEREO_ONLY_AVAIL = "STEREO_ONLY_AVAIL";

    /*
     * SIP Settings Update
     */
    public static final String SIP_SETTINGS_UPDATE = "SIP_SETTINGS_UPDATE";

    /*
     * Camera Status Constants
     */
    public static final String CAMERA_TRACKING = "CAMERA_TRACKING";

    /**
     * The tracking key and its C form are separate entries, like other label keys that add a
     * trailing C.
     */
    public static final String CAMERA_TRACKINGC = "CAMERA_TRACKINGC";

    public static final String AUTCAMTRAMOD = "AUTCAMTRAMOD";

    /**
     * Auto Camera Tracking Off and On.
     */
    public static final String AUTOCAMTRACK = "AUTOCAMTRACK";

    /**
     * The auto camera tracking off and preset keys extend "AUTOCAMTRACK" with a suffix, separate
     * from "AUTCAMTRAMOD" above.
     */
    public static final String AUTOCAMTRACKOFF = "AUTOCAMTRACKOFF";

    public static final String AUTOCAMTRACKPRESET = "AUTOCAMTRACKPRESET";

    public static final String TO_CALIBRATEC = "TO_CALIBRATEC";

    /**
     * Five numbered step keys, STEP1 to STEP5, come before the success, fail and count keys; a
     * step number outside 1 to 5 has no key here.
     */
    public static final String CALIBRATE_STEP1 = "CALIBRATE_STEP1";

    public static final String CALIBRATE_STEP2 = "CALIBRATE_STEP2";

    public static final String CALIBRATE_STEP3 = "CALIBRATE_STEP3";

    public static final String CALIBRATE_STEP4 = "CALIBRATE_STEP4";

    public static final String CALIBRATE_STEP5 = "CALIBRATE_STEP5";

    public static final String CALIBRATE_SUCCESS = "CALIBRATE_SUCCESS";

    public static final String CALIBRATE_FAIL = "CALIBRATE_FAIL";

    public static final String CALIBRATE_COUNT = "CALIBRATE_COUNT";

    /**
     * The calibrate prompt constant holds "CAMERA_TRACK_ENABLE", a tracking key rather than a
     * CALIBRATE_ one.
     */
    public static final String CALIBRATE_PLEASE = "CAMERA_TRACK_ENABLE";

    /**
     * The add-a-call constant holds "ADDVIDEOCALL", a key without the MAC_ prefix of its name.
     */
    public static final String MAC_ADD_A_CALL = "ADDVIDEOCALL";

    public static final String PLEASE_ENTER_TO_CALL = "PLEASE_ENTER_TO_CALL";

    public static final String MY_IP = "MY_IP";

    public static final String MY_ISDN = "MY_ISDN";

    /**
     * The A and B hang-up keys extend "HANGUPCALL", so HANGUPCALL, its _A and _B forms and the
     * ABK_ hang-up keys are five separate texts.
     */
    public static final String CALL_HANGUP_A = "HANGUPCALL_A";

    public static final String CALL_HANGUP_B = "HANGUPCALL_B";

    public static final String MULTIPOINT = "MULTIPOINT";

    public static final String FOR_VIDEO_HELP_TEXT = "FOR_VIDEO_HELP_TEXT";

    public static final String FOR_AUDIO_HELP_TEXT = "FOR_AUDIO_HELP_TEXT";

    public static final String TELEPHONE_HELP = "TELEPHONE_HELP";

    public static final String HANGUPCALL = "HANGUPCALL";

    /*
     * Color Bars Strings
     */
    public static final String VIEW_COLOR_BARS_TITLE_TEXT = "VIECOLBAR";

    /**
     * Shares "VIECOLBAR" with VIEW_COLOR_BARS_TITLE_TEXT, so the color bar title and navigation
     * entry show one text, as the tone screen does with "SPEAKERTEST".
     */
    public static final String COLOR_BARS_NAV_TEXT = "VIECOLBAR";

    public static final String COLOR_BARS_LABEL1_TEXT = "THITESMAYBEUSET";

    public static final String COLOR_BARS_LABEL2_TEXT = "";

    /**
     * The main help title key "HELPMAIN" is separate from "HELP_GENERAL" and "HELPCONTEXT".
     */
    public static final String MAIN_HELP_TITLE_TEXT = "HELPMAIN";

    /*
     * Help Navigation Strings.
     */
    public static final String IT_SUPPORT_NAV_TEXT = "IT_SUPPORT";

    public static final String MAC_HELP_SITE_COMBO = "MAC_HELP_SITE_COMBO";

    public static final String MAC_HELP_SITE_NAVIGATION = "MAC_HELP_SITE_NAVIGATION";

    /**
     * The alert tag constant holds a _2 key, "ALERT_TAG_2", not its own name.
     */
    public static final String ALERT_TAG = "ALERT_TAG_2";

    /**
     * The one-number and two-number dial help constants hold the shorter keys "MAC_HELP_DIALONE"
     * and "MAC_HELP_DIALTWO".
     */
    public static final String MAC_HELP_DIAL_ONENUMBER = "MAC_HELP_DIALONE";

    public static final String MAC_HELP_DIAL_TWONUMBERS = "MAC_HELP_DIALTWO";

    public static final String MAC_HELP_CALL_EXT = "MAC_HELP_CALL_EXT";

    /**
     * The _HH suffix also appears on "RECENTCALLS_DATETIME_HH" and "MPNOKEY_HH"; each _HH key is
     * separate from its plain form.
     */
    public static final String MAC_HELP_CALL_EXT_HH = "MAC_HELP_CALL_EXT_HH";

    public static final String MAC_HELP_CALL_NETWORK = "MAC_HELP_CALL_NETWORK";

    public static final String MAC_HELP_DIRECTORY = "MAC_HELP_DIRECTORY";

    public static final String MAC_HELP_REC_CALLS = "MAC_HELP_REC_CALLS";

    public static final String MAC_HELP_MULTISITE = "MAC_HELP_MULTISITE";

    public static final String MAC_HELP_SYSTEM = "MAC_HELP_SYSTEM";

    public static final String MAC_HELP_DND = "MAC_HELP_DND";

    /*
     * Misc
     */
    public static final String CANNOT_DIAL_TWICE = "CANNOTDIALSAMENUMBERTWICE";

    /*
     * Global directory url management.
     */
    public static final String GLOBALDIRECTORYURL_HELP = "GLOBALDIRECTORYURL_HELP";

    /**
     * The SP variant of the directory URL help is its own key beside the plain one.
     */
    public static final String GLOBALDIRECTORYURLSP_HELP = "GLOBALDIRECTORYURLSP_HELP";

    // message for a missing first GMS URL
    public static final String MISSING_FIRST_GMS_URL_MSG1 = "GMSVALIDATEACCOUNT_HELP";

    /*
     * Account code validation message.
     */
    public static final String ACCOUNT_CODE_ENTER_PROMPT_MSG = "PLEASEENTERACCOUNTNUMBER";

    /**
     * The account code keys differ in style: the enter prompt holds "PLEASEENTERACCOUNTNUMBER" and
     * the blank entry "ACCOUNT_CODE_BLANK_MSG", while the validating and GMS-down prompts hold
     * their own names.
     */
    public static final String ACCOUNT_CODE_VALIDATING_PROMPT_MSG = "ACCOUNT_CODE_VALIDATING_PROMPT_MSG";

    public static final String GMS_DOWN_FOR_ACCT_VALIDATION_PROMPT_MSG = "GMS_DOWN_FOR_ACCT_VALIDATION_PROMPT_MSG";

    public static final String ACCOUNT_CODE_BLANK_ENTRY_MSG = "ACCOUNT_CODE_BLANK_MSG";

    public static final String VALIDATE_REGISTER_GMS = "VALIDATE_REGISTER_GMS";

    public static final String ACCOUNT_VALIDATION_FAIL = "ACCOUNT_VALIDATION_FAIL";

    /*
     * User assist message.
     */
    public static final String USER_ASSIST_ENTER_PROMPT_MSG = "REQUESTHELP";

    /**
     * The support-alerted constant holds "HELPHASBEENREQUESTED", and the enter prompt above holds
     * "REQUESTHELP", both unlike their constant names.
     */
    public static final String TECH_SUPPORT_ALERTED_MSG = "HELPHASBEENREQUESTED";

    public static final String USER_ASSIST_BLANK_ENTRY_MSG = "USER_ASSIST_BLANK_ENTRY_MSG";

    public static final String NO_VALID_GMS_PROMPT_MSG = "NO_VALID_GMS_PROMPT_MSG";

    /**
     * Unlike the keys around it, this value is literal text: a leading space and, in parentheses,
     * a day-month-year order written with date pattern letters.
     */
    public static final String DAY_MONTH_HDR_TEXT = " (dd-MM-yyyy)";

    /**
     * The month-first form swaps only the dd and MM parts; in Java date patterns upper-case MM
     * means month and lower-case mm means minutes, so the case of these letters carries meaning.
     */
    public static final String MONTH_DAY_HDR_TEXT = " (MM-dd-yyyy)";

    /**
     * Connection messages
     */
    public static final String CONNECT_ERROR = "CONNECT_ERROR";

    /** comm mgr cause descriptions */

    public static final String COMM_CAUSE_CAUSE2SHORT = "CAUSE2SHORT";

    /**
     * The cause keys are CAUSE followed by a number, so code 17 is "CAUSE17"; codes 0, 3, 17, 66
     * and 180 have full constants here, beside the bare "CAUSE", "SHORT" and "CAUSE2SHORT" keys.
     */
    public static final String COMM_CAUSE_CODE = "CAUSE";

    public static final String COMM_CAUSE_CODE_SHORT = "SHORT";

    public static final String COMM_CAUSE_CODE_0 = "CAUSE0";

    public static final String COMM_CAUSE_CODE_3 = "CAUSE3";

    public static final String COMM_CAUSE_CODE_17 = "CAUSE17";

    public static final String COMM_CAUSE_CODE_66 = "CAUSE66";

    /**
     * Code 21 appears only in its short form, "CAUSE21SHORT".
     */
    public static final String COMM_CAUSE_CODE_21_SHORT = "CAUSE21SHORT";

    public static final String COMM_CAUSE_PLEASE_WAIT = "PLEWAIANDCKLINE";

    /**
     * The IP variant adds IP to the please-wait key, so ISDN and IP calls can show different wait
     * texts.
     */
    public static final String COMM_CAUSE_PLEASE_WAITIP = "PLEWAIANDCKLINEIP";

    public static final String COMM_CAUSE_CODE_180 = "CAUSE180";

    /** Help bar strings:Save question. */
    public static final String SAVE_QUESTION = "SAVE_QUESTION";

    /**
     * The save-changes question uses the short key "SAVCHA", separate from "SAVE_QUESTION" on the
     * line above.
     */
    public static final String QUESTION_SAVE_CHANGES = "SAVCHA";

    /**
     * Monitor 1 and monitor 2 each have their own not-supported key.
     */
    public static final String MEDIA_MON1_NOT_SUPPORTED = "MEDIA_MON1_NOT_SUPPORTED";

    public static final String MEDIA_MON2_NOT_SUPPORTED = "MEDIA_MON2_NOT_SUPPORTED";

    public static final String NEED_BRUTUST_CARD = "NEED_BRUTUST_CARD";

    public static final String NEED_HDVIDEOIO_KEY = "NEED_HDVIDEOIO_KEY";

    public static final String NEED_PEOPLEPLUSCONTENT_KEY = "NEED_PEOPLEPLUSCONTENT_KEY";

    /** enable midRange IEs */
    public static final String QUESTION_ENABLE_MIDRANGE = "QUESTION_ENABLE_MIDRANGE";

    /** Various Error Message */
    public static final String ERROR_PASSWORD_INVALID = "PASSWORD_INVALID";

    /**
     * Several error constants hold help keys rather than error keys: the system name and directory
     * errors give "SYSNAME_HELP" and "DIRECTORY_HELP".
     */
    public static final String ERROR_SYSNAME_INVALID = "SYSNAME_HELP";

    public static final String ERROR_DIRETORY_INVALID = "DIRECTORY_HELP";

    public static final String ERROR_SYSNAME_INVALID_FIRST_CHAR = "NAME_FIRST_CHAR";

    public static final String ERROR_PORTNUMBER_INVALID = "PLEENTPORTNUM";

    public static final String ERROR_SELECT_DAY = "PLESELVALDAY";

    public static final String ERROR_IPPREC_INVALID = "IPPRECEDENCE_INVALID";

    public static final String ERROR_DIFFSERV_INVALID = "DIFFSERV_INVALID";

    public static final String ERROR_OUTBOUND_GK_INVALID = "LANGUAGE_OUTBOUND_GK_INVALID";

    /**
     * Range keys carry their bounds in the value: 0 to 100 here, and the pulse keys below use
     * "VALUE_0_60" and "VALUE_0_5000"; the 1 to 8 and 1 to 12 range keys keep an ERROR_ prefix.
     */
    public static final String ERROR_VALUE_RANGE_0_100 = "VALUE_0_100";

    public static final String ERROR_REGISTRATION_MSG = "ERROR_REGISTRATION_MSG";

    public static final String ERROR_VALUE_RANGE_1_8 = "ERROR_VALUE_RANGE_1_8";

    public static final String ERROR_VALUE_RANGE_1_12 = "ERROR_VALUE_RANGE_1_12";

    public static final String ERROR_INVALID_SPEAKER_VOL = "ERROR_INVALID_SPEAKER_VOL";

    /**
     * The _50 speaker volume key is distinct from the plain invalid volume key above.
     */
    public static final String ERROR_INVALID_SPEAKER_VOL_50 = "ERROR_INVALID_SPEAKER_VOL_50";

    public static final String ERROR_INVALID_BASS = "ERROR_INVALID_BASS";

    public static final String ERROR_INVALID_IPADDRESS = "ERROR_INVALID_IPADDRESS";

    public static final String ERROR_INVALID_TREBLE = "ERROR_INVALID_TREBLE";

    /**
     * The time-between-pulses error reuses the plain range key "VALUE_0_60" rather than an ERROR_
     * key of its own.
     */
    public static final String ERROR_INVALID_TIMEBETWEENPULSES = "VALUE_0_60";

    public static final String ERROR_INVALID_PULSEWIDTH = "VALUE_0_5000";

    public static final String ERROR_GKIP_INVALID = "ERROR_GKIP_INVALID";

    /** wellness messages **/
    public static final String WARNING_CHOOSE_GRAPHICS_VCNX = "WARNING_CHOOSE_GRAPHICS_VCNX";

    /**
     * Two graphics warnings, one for the VCNX input and one for the second monitor, each hold
     * their own constant name.
     */
    public static final String WARNING_CHOOSE_GRAPHICS_MON2 = "WARNING_CHOOSE_GRAPHICS_MON2";

    /**
     * The MP key warning holds "MPKEYINVALID", without the WARNING_ prefix of its name.
     */
    public static final String WARNING_MPKEY_INVALID = "MPKEYINVALID";

    public static final String MP_MAX_REACHED = "MP_MAX_REACHED";

    public static final String WARNING_DHCP_SERVER = "DHCP_CONFIRM_WARNING";

    /**
     * Shares its key with IP_NETWORK_CHECK_CABLE_MSG in the status group, so both show one text.
     */
    public static final String WARNING_LAN_NO_CARRIER = "WARNING_LAN_NO_CARRIER";

    public static final String WARNING_ATLEAST_ONE_DIAL_METHOD = "ATLEASTONCALLINGMETHOD";

    public static final String WARNING_ENCRYPTION_CHANGE_INVALID = "WARNING_ENCRYPTION_CHANGE_INVALID";

    public static final String WARNING_ENTER_ENCRYPTION_KEY = "WARNING_ENTER_ENCRYPTION_KEY";

    public static final String WARNING_NO_CALLS = "WARNING_NO_CALLS";

    /* Warning message when the country Id is changed */
    public static final String WARNING_CNTRYCHANGE_NOT_ALLOWED = "WARNING_CNTRYCHANGE_NOT_ALLOWED";

    public static final String WARNING_MICPODS_DISABLED = "WARNING_MICPODS_DISABLED";

    /**
     * The manual IP label holds "IPMANUAL" and the DHCP label holds "YOUR_IP_ADDR_IS", two
     * unrelated keys.
     */
    public static final String LABEL_MANUAL_IP = "IPMANUAL";

    public static final String LABEL_DHCP_IP = "YOUR_IP_ADDR_IS";

    /** Various Info Message */
    // Member register message.
    public static final String INFO_REGISTRATION_MSG = "INFO_REGISTRATION_MSG";

    /**
     * The system reset message holds "PLEWAIWHISYSRES", a compressed key rather than an INFO_ one.
     */
    public static final String INFO_SYSRESET_MSG = "PLEWAIWHISYSRES";

    // indicate that we have an encrypted MP session going.
    public static final String INFO_MP_ENABLED = "INFO_MP_ENABLED";

    // indicate that the quad ISDN card has been reset. NET_INTERFACE_WAIT_UPDATE
    public static final String INFO_ISDN_RESET = "NET_INTERFACE_WAIT_UPDATE";

    // for the dialog informing the user that a new interface has been detected
    // NEW_NET_INTERFACE
    public static final String INFO_INTERFACE_DETECTED = "NEW_NET_INTERFACE";

    public static final String INFO_LANGUAGE_CHANGE = "INFO_LANGUAGE_CHANGE";

    public static final String INFO_VGAIN_ENABLED = "INFO_VGAIN_ENABLED";

    /**
     * Uploading and still-uploading are separate keys, so a longer upload can switch to the second
     * text.
     */
    public static final String INFO_UPLOADING_MICROCODE = "INFO_UPLOADING_MICROCODE";

    public static final String INFO_STILL_UPLOADING_MICROCODE = "INFO_STILL_UPLOADING_MICROCODE";

    // tell the user they must wait for me to set up the high priority flow
    // PLEWAITHIPROMAY
    public static final String PLEWAITHIPROMAY = "PLEWAITHIPROMAY";

    public static final String PCS_FLASHSIZE_MSG = "PCS_FLASHSIZE_MSG";

    /**
     * Holds "INFO_ISDN_RESET", the name of the INFO_ISDN_RESET constant, while INFO_ISDN_RESET
     * itself holds "NET_INTERFACE_WAIT_UPDATE"; always match by value.
     */
    public static final String INFO_SPIDS_IN_PROGRESS = "INFO_ISDN_RESET";

    public static final String INFO_WAIT_NIC_DETECTION = "INFO_WAIT_NIC_DETECTION";

    /**
     * The update-success key pairs with INFO_ISDN_RESET's wait key and ERROR_ISDN_UPDATE's
     * can't-update key; all three values start with NET_INTERFACE_.
     */
    public static final String INFO_ISDN_UPDATE_SUCCESS = "NET_INTERFACE_UPDATED";

    public static final String INFO_WAIT_DURING_PROVISIONING = "INFO_WAIT_DURING_PROVISIONING";

    public static final String INFO_WAIT_DURING_VALIDATION = "INFO_WAIT_DURING_VALIDATION";

    /**
     * The invalid-input keys in this run put INVALID last in the value, as in "HOUR_INVALID",
     * while the constant names put it first.
     */
    public static final String ERROR_INVALID_HOUR = "HOUR_INVALID";

    public static final String ERROR_INVALID_MINUTES = "MINUTES_INVALID";

    public static final String ERROR_INVALID_OUTBOUND_ROUTE = "OUTBOUNDCALLROUTE_INVALID";

    public static final String ERROR_INVALID_HOSTNAME = "HOSTNAME_INVALID";

    public static final String ERROR_INVALID_DHCP = "DHCP_INVALID";

    public static final String ERROR_INVALID_CALLBYCALL = "CALLBYCALL_INVALID";

    // reinsert the ISDN card
    public static final String ERROR_ISDN_UPDATE = "NET_INTERFACE_CANT_UPDATE";

    /**
     * The no-ISDN-interface error holds "ERROR_NO_NET_INTERFACE", in line with the NET_INTERFACE_
     * keys above.
     */
    public static final String ERROR_NO_ISDN_INTERFACE = "ERROR_NO_NET_INTERFACE";

    public static final String WARNING_SYSRESET_OPTIONS = "WARNING_SYSRESET_OPTIONS";

    public static final String WARNING_SYSRESET_INVALID_SERIALNUM = "WARNING_SYSRESET_INVALID_SERIALNUM";

    public static final String WARNING_INVALID_VGAIN_KEY = "WARNING_INVALID_VGAIN_KEY";

    public static final String WARNING_CANNOT_SAVE_INACALL = "CANNOT_SAVE_INACALL";

    /**
     * The graphics change warning holds "CANNOT_SAVE_GRAPHICS", matching the CANNOT_SAVE_ form of
     * the in-a-call warning above.
     */
    public static final String WARNING_GRAPHICS_CHANGE_INVALID = "CANNOT_SAVE_GRAPHICS";

    /** Warning : Limit communication IP Precedence to < 4 */
    public static final String WARNING_IPPREC_TOOHIGH = "WARNING_IPPREC_TOOHIGH";

    /**
     * The update constant holds "UPDATE", without the _STR suffix of its name.
     */
    public static final String UPDATE_STR = "UPDATE";

    public static final String INFO_WELCOME = "WELCOME";

    /** auto camera option is not avial when cam is attach to 1 monitor */
    public static final String AUTO_CAMERA_NOT_AVAIL = "AUTO_CAMERA_NOT_AVAIL";

    public static final String CONNECTION_DOWNSPEEDING = "CONNECTION_DOWNSPEEDING";

    /** quick answer screen */
    public static final String INCOMING_VIDEO_CALL = "INVIDEOCALL";

    /**
     * The incoming call keys are compressed, "INVIDEOCALL" and "FROVIDPHO", while the answer keys
     * below equal their constant names.
     */
    public static final String FROM_VIDEO_PHONE = "FROVIDPHO";

    public static final String ANSWER_INCOMING_CALL = "ANSWER_INCOMING_CALL";

    public static final String ANSWER = "ANSWER";

    public static final String ANSWER_1 = "ANSWER_1";

    // currentIPCall state
    public static final String ACTIVE = "ACTIVE";

    /**
     * The active and inactive states use the plain words as keys.
     */
    public static final String INACTIVE = "INACTIVE";

    /**
     * The disconnect tag holds "DISCONNECTCALLPLEASE", distinct from the far-site disconnect key
     * on the next line.
     */
    public static final String DISCONNECT_TAG = "DISCONNECTCALLPLEASE";

    public static final String FARSITE_DISCONNECT = "FARSITE_DISCONNECT";

    /**
     * The SPID autodetect complete and failed keys are compressed forms, "AUTSPIDETCOM" and
     * "AUTSPIDETFAI".
     */
    public static final String AUTODETECT_SPID_COMPLETE = "AUTSPIDETCOM";

    public static final String AUTODETECT_SPID_FAILED = "AUTSPIDETFAI";

    public static final String NOT_AVAIL_INACALL = "NOT_AVAIL_INACALL";

    public static final String WARNING_SECOND_MONITOR_OPTION_INVALID = "WARNING_SECOND_MONITOR_OPTION_INVALID";

    public static final String WARNING_MICPODS_DISABLED7KE = "WARNING_MICPODS_DISABLED7KE";

    /**
     * The TTL range and trace route failure keys equal their constant names.
     */
    public static final String TTL_RANGE = "TTL_RANGE";

    public static final String TRACE_ROUTE_FAIL = "TRACE_ROUTE_FAIL";
    /**
     * Directories
     */
    public static final String DIRECTORY = "DIRECTORY";

    public static final String SPEEDS_AUTO = "SPEEDS_AUTO";

    public static final String NAMEC = "NAMEC";

    public static final String IPADDC = "IPADDC";

    /**
     * Holds the same key as CALL_SPEED_LABEL_TEXT in the statistics page 2 group.
     */
    public static final String CALL_SPEED = "CALL_SPEED";

    /**
     * Holds the same key as CALL_TYPE_LABEL_TEXT in the statistics page 1 group.
     */
    public static final String CALLTYPE = "CALLTYPE";

    // Phone Number
    public static final String PHONUM = "PHONUM";

    public static final String IP = "IP";

    public static final String ISDN = "ISDN";

    public static final String VOICE = "VOICE";

    /**
     * The ISDN number key has A and B forms further down, each with a C variant.
     */
    public static final String ISDN_NUM = "ISDN_NUM";

    public static final String ADDSTR = "ADDSTR";

    public static final String NEW_STR = "NEW_STR";

    /**
     * Holds "CALL", the same key as IN_OUT_HDR in the recent calls headers.
     */
    public static final String CALL = "CALL";

    public static final String EDIT = "EDIT";

    public static final String SAVE = "SAVE";

    public static final String DELETE_STR = "DELETE_STR";

    /**
     * The ABK_ local and global keys are separate from "CATEGORY_LOCAL" and "CATEGORY_GLOBAL"
     * below.
     */
    public static final String ABK_LOCAL = "ABK_LOCAL";

    public static final String ABK_GLOBAL = "ABK_GLOBAL";

    public static final String ONESITE = "ONESITE";

    /**
     * Three numbered site keys follow ONESITE; a site number above three has no key here.
     */
    public static final String SITE_1 = "SITE_1";

    public static final String SITE_2 = "SITE_2";

    public static final String SITE_3 = "SITE_3";

    public static final String MOBILE = "MOBILE";

    public static final String CATEGORY = "CATEGORY";

    public static final String CATEGORYC = "CATEGORYC";

    // Category (underscore here because there may be others that should not
    // be shown for all categories; this is important to the part that shows
    // only those items in a certain group)
    public static final String CATEGORY_UNDERSCORE = "CATEGORY_";

    /**
     * Every key in this run begins with the "CATEGORY_" prefix above, as do "CATEGORY_DELETE" and
     * the CATEGORY_NAME_ENTER_ keys further down; for example
     * "CATEGORY_LOCAL".startsWith("CATEGORY_") is true while "CATEGORYC".startsWith("CATEGORY_")
     * is false.
     */
    public static final String CATEGORY_ALL = "CATEGORY_ALL";

    public static final String CATEGORY_LOCAL = "CATEGORY_LOCAL";

    public static final String CATEGORY_GLOBAL = "CATEGORY_GLOBAL";

    public static final String CATEGORY_EDIT_CATEGORY = "CATEGORY_EDIT_CATEGORY";

    public static final String CATEGORY_RALLAVEX_TEST = "CATEGORY_RALLAVEX_TEST";

    public static final String MP_NOGLOBALDIR = "MP_NOGLOBALDIR";

    public static final String ABK_SEARCH = "ABK_SEARCH";

    public static final String IPADDRESS = "IPADDRESS";

    public static final String COUNTRYCODE = "COUNTRYCODE";

    public static final String AREACODE = "AREACODE";

    /**
     * The A and B number keys each come in a plain and a C form, such as "ISDN_NUM_A" and
     * "ISDN_NUM_AC".
     */
    public static final String ISDN_NUM_AC = "ISDN_NUM_AC";

    public static final String ISDN_NUM_A = "ISDN_NUM_A";

    public static final String ISDN_NUM_BC = "ISDN_NUM_BC";

    public static final String ISDN_NUM_B = "ISDN_NUM_B";

    public static final String PRINUM = "PRINUM";

    public static final String PHONUM_1 = "PHONUM_1";

    public static final String EXT = "EXT";

    public static final String MOBILENUM = "MOBILENUM";

    /**
     * The mobile number key has a C form, "MOBILENUMC", beside the plain one.
     */
    public static final String MOBILENUMC = "MOBILENUMC";

    public static final String EMAIL = "EMAIL";

    // Multisite screen
    public static final String MULTISITE_ADD_MULTISITE = "MULTISITE_ADD_MULTISITE";

    public static final String MEETING_NAME_ENTER = "MEETING_NAME_ENTER";

    public static final String CATEGORY_NAME_ENTER_HELP = "CATEGORY_NAME_ENTER_HELP";

    public static final String CATEGORY_DELETE = "CATEGORY_DELETE";

    /**
     * This key begins with "CATEGORY_", so any prefix test on that string matches it as well as
     * the category names above.
     */
    public static final String CATEGORY_NAME_ENTER_NO = "CATEGORY_NAME_ENTER_NO";

    public static final String DIRECTORY_DELETE_CONFIRM = "DIRECTORY_DELETE_CONFIRM";

    public static final String DIRECTORY_NEW = "DIRECTORY_NEW";

    public static final String MEETING_TOO_MANY = "MEETING_TOO_MANY";

    public static final String SITE_ADD_SITE = "SITE_ADD_SITE";

    /**
     * SITE_ADD_SITE, SITE_ADD_SITE2 and SITE_ADD_SITE3 in the export/import group are three
     * separate keys.
     */
    public static final String SITE_ADD_SITE2 = "SITE_ADD_SITE2";

    public static final String MULTISITE_ENTRY = "MULTISITE_ENTRY";

    /**
     * Holds "ENTRIESC", the same key as the ENTRIESC constant in the export/import group.
     */
    public static final String DIRECTORY_ENTRIES_TOTALNUM = "ENTRIESC";

    // Help Screen - Call tab
    public static final String DIR_HELP_DIRECTORY = "DIR_HELP_DIRECTORY";

    public static final String DIR_HELP_ADD_DIR = "DIR_HELP_ADD_DIR";

    public static final String DIR_HELP_DELETE_MULTISITE = "DIR_HELP_DELETE_MULTISITE";

    public static final String HOME_HELP_SITES_ADD = "HOME_HELP_SITES_ADD";

    public static final String HOME_HELP_SITES_DELETE = "HOME_HELP_SITES_DELETE";

    public static final String DIR_HELP_MANUAL = "DIR_HELP_MANUAL";

    public static final String DIR_ADD_QUESTION = "DIR_ADD_QUESTION";

    // add or edit the call type for directory contact
    public static final String CALLTYPE_SELECT = "CALLTYPE_SELECT";

    public static final String CALL_TYPE_PROMPT = "CALL_TYPE_PROMPT";

    public static final String CANNOT_ADD_SAME_SITE = "CANNOT_ADD_SAME_SITE";

    public static final String CANNOT_ADD_MEETING_FULL = "CANNOT_ADD_MEETING_FULL";

    public static final String CANNOT_ADD_NO_PATHNAV = "CANNOT_ADD_NO_PATHNAV";

    public static final String CANNOT_CALL_NO_PATHNAV = "CANNOT_CALL_NO_PATHNAV";

    public static final String SELECT_SITE = "SELECT_SITE";

    /**
     * The cannot-delete-global key equals its constant name, like the other CANNOT_ keys in this
     * run.
     */
    public static final String CANNOT_DELETE_GLOBAL = "CANNOT_DELETE_GLOBAL";

    public static final String MANUAL_ENTRY_INSTRUCT = "MANUAL_ENTRY_INSTRUCT";

    public static final String MPNOKEY = "MPNOKEY";

    /**
     * The _HH form of the MP no-key message is a separate key from "MPNOKEY" above.
     */
    public static final String MPNOKEY_HH = "MPNOKEY_HH";

    public static final String MAC_HELP_CALL_QUAL = "MAC_HELP_CALL_QUAL";

    public static final String NOMIXEDCALLS = "NOMIXEDCALLS";

    /**
     * CANNOT_MP_TWICE holds its own name, unlike CANNOT_DIAL_TWICE in the misc group, which holds
     * "CANNOTDIALSAMENUMBERTWICE".
     */
    public static final String CANNOT_MP_TWICE = "CANNOT_MP_TWICE";

    /**
     * From DIR_HELP_CALL to DIRECTORY_BUTTON_HELP each value equals its constant name.
     */
    public static final String DIR_HELP_CALL = "DIR_HELP_CALL";

    public static final String DIR_HELP_ADD = "DIR_HELP_ADD";

    public static final String DIR_HELP_SAVE = "DIR_HELP_SAVE";

    public static final String DIR_HELP_DELETE = "DIR_HELP_DELETE";

    public static final String DIR_HELP_SEARCH = "DIR_HELP_SEARCH";

    public static final String DIR_HELP_CATEGORY = "DIR_HELP_CATEGORY";

    public static final String DIR_HELP_DELETE_CATEGORY = "DIR_HELP_DELETE_CATEGORY";

    public static final String DIR_HELP_ADD_CATEGORY = "DIR_HELP_ADD_CATEGORY";

    public static final String DIR_HELP_OK_CATEGORY = "DIR_HELP_OK_CATEGORY";

    public static final String DIR_HELP_LIST_CATEGORY = "DIR_HELP_LIST_CATEGORY";

    public static final String DIR_HELP_ENTRYLIST = "DIR_HELP_ENTRYLIST";

    public static final String ENTRY_NAME_HELP = "ENTRY_NAME_HELP";

    public static final String ENTRY_IP_HELP = "ENTRY_IP_HELP";

    public static final String ENTRY_EMAIL_HELP = "ENTRY_EMAIL_HELP";

    public static final String MULTISITE_MANUAL_ENTRY_HELP = "MULTISITE_MANUAL_ENTRY_HELP";

    public static final String DIRECTORY_BUTTON_HELP = "DIRECTORY_BUTTON_HELP";

    // new buttons

    public static final String DIR_HELP_TABS = "DIR_HELP_TABS";

    /**
     * The new and edit button help keys follow the DIR_HELP_ pattern and equal their constant
     * names.
     */
    public static final String DIR_HELP_NEW = "DIR_HELP_NEW";

    public static final String DIR_HELP_EDIT = "DIR_HELP_EDIT";

    // SITE name for recentcalls

    public static final String SITE = "SITE";

    // calltype messages

    public static final String CALLTYPE_ALL_MSG = "CALLTYPE_ALL_MSG";

    /**
     * The call type messages give one key each for all, IP and ISDN.
     */
    public static final String CALLTYPE_IP_MSG = "CALLTYPE_IP_MSG";

    public static final String CALLTYPE_ISDN_MSG = "CALLTYPE_ISDN_MSG";

    // Export/Import:

    public static final String IMPORT_FAIL = "IMPORT_FAIL";

    /**
     * Import has only a failure key here, while export has both success and failure keys.
     */
    public static final String EXPORT_SUCCEED = "EXPORT_SUCCEED";

    public static final String EXPORT_FAIL = "EXPORT_FAIL";

    /**
     * The in-progress key shares the COD_ prefix with "COD_CANNOTDIAL" in the recent calls group.
     */
    public static final String COD_INPROGRESS = "COD_INPROGRESS";

    public static final String SITES_CANNOTADD = "SITES_CANNOTADD";

    public static final String SITE_ADD_SITE3 = "SITE_ADD_SITE3";

    /**
     * Shares "ENTRIESC" with DIRECTORY_ENTRIES_TOTALNUM.
     */
    public static final String ENTRIESC = "ENTRIESC";

    // Presence states
    public static final String AVAILABLE = "AVAILABLE";

    /**
     * The available state holds a bare key, while the unavailable and unreachable states carry a
     * PRESENCE_ prefix in their values.
     */
    public static final String UNAVAILABLE = "PRESENCE_UNAVAILABLE";

    // Unreachable means the status can't be determined
    public static final String UNRECHABLE = "PRESENCE_UNRECHABLE";

    /**
     * The GDS password re-enter key is separate from the plain "PSWD_INVALID_REENTER" further
     * down.
     */
    public static final String GDS_PSWD_INVALID_REENTER = "GDS_PSWD_INVALID_REENTER";

    // max limit local entries
    public static final String MAX_LOCAL_ENTRIES = "MAX_LOCAL_ENTRIES";

    public static final String REFRESH_STR = "REFRESH_STR";

    public static final String USERSETTINGS_TITLE = "USERSETTINGS_TITLE";

    public static final String INVALID_COUNTRYCODE = "INVALID_COUNTRYCODE";

    public static final String BUSY = "BUSY";

    public static final String CALLINFO_NORETRIEVE = "CALLINFO_NORETRIEVE";

    /**
     * NAME_INVALID and INVALID_NAME a few lines down hold different keys, so the two name errors
     * can show different texts.
     */
    public static final String NAME_INVALID = "NAME_INVALID";

    public static final String PRESENCEC = "PRESENCEC";

    public static final String PLEASE_ADD_BUDDIES = "PLEASE_ADD_BUDDIES";

    public static final String PLEASE_ADD_CONTACTS = "PLEASE_ADD_CONTACTS";

    public static final String PLEASE_SELECT_TO_CALL = "PLEASE_SELECT_TO_CALL";

    public static final String BUDDY_OFFLINE = "BUDDY_OFFLINE";

    /**
     * The offline and unreachable buddy keys are separate from the PRESENCE_ keys above.
     */
    public static final String BUDDY_UNREACH = "BUDDY_UNREACH";

    public static final String INVALID_NAME = "INVALID_NAME";

    public static final String PSWD_INVALID_REENTER = "PSWD_INVALID_REENTER";

    public static final String REG_ALREADY_SUCCESSFUL = "REG_ALREADY_SUCCESSFUL";

    /**
     * The duplicate server key carries the GDS_ prefix, like the GDS status messages.
     */
    public static final String GDS_DUPLICATE_SERVER = "GDS_DUPLICATE_SERVER";

    /* Translation changes for MidRange Camera Input */
    public static final String VCNX_LABEL = "VCNX";

    /**
     * VCR and AUX labels are C forms, "VCRC" and "AUXC", while the VCNX label on the line above is
     * the bare "VCNX".
     */
    public static final String VCR_LABEL = "VCRC";

    public static final String AUX_LABEL = "AUXC";

    public static final String VCRDVDIN_LABEL = "VCRDVDIN";

    public static final String AUDIO_INPUT_LEVEL_LABEL = "AUDIO_INPUT_LEVEL";

    public static final String BALANCEDIN_LABEL = "BALANCEDIN";

    /**
     * The red and white line input keys are two separate labels.
     */
    public static final String LINE_INPUT_RED_LABEL = "LINE_INPUT_RED";

    public static final String LINE_INPUT_WHITE_LABEL = "LINE_INPUT_WHITE";

    public static final String PRESENTATION_NOT_AVAIL = "PRESENTATION_NOT_AVAIL";

    /**
     * The far-system graphics key is shortened to "FARSYS_NOT_CAP_GRAPHICS".
     */
    public static final String FARSYS_NOTCAPABLE_GRAPHICS = "FARSYS_NOT_CAP_GRAPHICS";

    public static final String VC_DISCONNECTED = "VC_DISCONNECTED";

    /**
     * Video In Sources and its error messages
     */
    public static final String VGA_SIGNAL_NONE = "VGA_SIGNAL_NONE";

    public static final String VGA_IN_INVALID = "VGA_IN_INVALID";

    /**
     * Shares "VCNXNOKEY" with VISUAL_CONCERT_NOKEY_MSG in the status group.
     */
    public static final String VCNXNOKEY = "VCNXNOKEY";

    /*
     * Prefix and suffix labels.
     */
    public static final String PREFIX = "PREFIX1";

    /**
     * The prefix constant holds "PREFIX1" while the suffix constant holds the plain "SUFFIX".
     */
    public static final String SUFFIX = "SUFFIX";

    // DATACASTING
    public static final String SNAPSHOT_NOT_AVAIL = "SNAPSHOT_NOT_AVAIL";

    public static final String FEATURE_NOT_SUPPORTED = "FEATURE_NOT_SUPPORTED";

    public static final String WAITING_FOR_VIDEO = "WAITING_FOR_VIDEO";

    /**
     * Holds "CONNECTED", a plain key without the split spelling of the constant name.
     */
    public static final String CONNECT_ED = "CONNECTED";

    /**
     * NEAR_STR and FAR_STR keep their _STR keys, separate from "REMOTE_NEAR" and "REMOTE_FAR" held
     * by NEAR and FAR in the POC group.
     */
    public static final String NEAR_STR = "NEAR_STR";

    public static final String FAR_STR = "FAR_STR";

    public static final String KEYPAD = "KEYPAD";

    /* Presets */
    public static final String PRESET_HELP_TEXT = "PRESET_HELP_TEXT";

    /**
     * The stored-preset key is "PRESETSTORED", separate from "POC_PRESET_STORED" in the POC group.
     */
    public static final String PRESET_STORED = "PRESETSTORED";

    public static final String PRESET_NOT_STORED = "PRESET_NOT_STORED";

    public static final String PRESET = "PRESET";

    public static final String PRESETS_REMOVED = "PRESETS_REMOVED";

    public static final String CAMERA_STR = "CAMERA_STR";

    public static final String STEREO_NOCAMERA = "STEREO_NOCAMERA";

    /**
     * The local and peer H.239 keys are separate, so the side lacking the capability can be named.
     */
    public static final String H239_LOCAL_UNAVAILABLE = "H239_LOCAL_UNAVAILABLE";

    public static final String H239_PEER_UNAVAILABLE = "H239_PEER_UNAVAILABLE";

    /*
     * Strings for ping report
     */
    public static final String PING_AVERAGE_TIMES = "PING_AVERAGE_TIMES";

    /**
     * The ping report keys equal their constant names, and the milliseconds unit has its own key.
     */
    public static final String PING_ENABLED = "PING_ENABLED";

    public static final String PING_START = "PING_START";

    public static final String PING_NOT_ENABLED = "PING_NOT_ENABLED";

    public static final String MILLISECONDS_STR = "MILLISECONDS_STR";

    /* Categories etc. */
    public static final String ONE = "ONE";

    /**
     * The number words ONE to TEN each have a key, and the C forms below cover ONE to SIX only.
     */
    public static final String TWO = "TWO";

    public static final String THREE = "THREE";

    public static final String FOUR = "FOUR";

    public static final String FIVE = "FIVE";

    public static final String SIX = "SIX";

    public static final String SEVEN = "SEVEN";

    public static final String EIGHT = "EIGHT";

    public static final String NINE = "NINE";

    public static final String TEN = "TEN";

    /**
     * The C forms of the number words end at SIXC; seven to ten have no C form in this class.
     */
    public static final String ONEC = "ONEC";

    public static final String TWOC = "TWOC";

    public static final String THREEC = "THREEC";

    public static final String FOURC = "FOURC";

    public static final String FIVEC = "FIVEC";

    public static final String SIXC = "SIXC";

    /* Small calendar */
    public static final String FIRSTDAYOFWEEK_SUNDAY = "FIRSTDAYOFWEEK_SUNDAY";

    /**
     * Seven first-day keys follow the same Sunday-first order as the D_ day keys, so the nth key
     * of each group names the same weekday.
     */
    public static final String FIRSTDAYOFWEEK_MONDAY = "FIRSTDAYOFWEEK_MONDAY";

    public static final String FIRSTDAYOFWEEK_TUESDAY = "FIRSTDAYOFWEEK_TUESDAY";

    public static final String FIRSTDAYOFWEEK_WEDNESDAY = "FIRSTDAYOFWEEK_WEDNESDAY";

    public static final String FIRSTDAYOFWEEK_THURSDAY = "FIRSTDAYOFWEEK_THURSDAY";

    public static final String FIRSTDAYOFWEEK_FRIDAY = "FIRSTDAYOFWEEK_FRIDAY";

    public static final String FIRSTDAYOFWEEK_SATURDAY = "FIRSTDAYOFWEEK_SATURDAY";

    /**
     * The today and first-day-of-week labels are separate keys from the seven first-day choices
     * above.
     */
    public static final String TODAYIS = "TODAYIS";

    public static final String FIRSTDAYWEEK = "FIRSTDAYWEEK";

    /* Call Scheduler */
    public static final String CALL_DURATIONC = "CALL_DURATIONC";

    /**
     * The start time and start date keys equal their constant names, while the duration and repeat
     * labels use C forms.
     */
    public static final String START_TIME = "START_TIME";

    public static final String START_DATE = "START_DATE";

    public static final String REPEATC = "REPEATC";

    /*
     * AM/PM text.
     */
    public static final String TIMEAMPM_AM = "TIMEAMPM_AM";

    /**
     * The AM and PM keys share a TIMEAMPM_ prefix.
     */
    public static final String TIMEAMPM_PM = "TIMEAMPM_PM";

    // add new entry in directory
    public static final String CHOOSE_DIRENTRY = "CHOOSE_DIRENTRY";

    // call duration
    public static final String CHOOSE_CALLDURATION = "CHOOSE_CALLDURATION";

    // start date
    public static final String CHOOSE_STARTDATE = "CHOOSE_STARTDATE";

    // time & future
    public static final String CHOOSE_TIMEFUTURE = "CHOOSE_TIMEFUTURE";

    /**
     * The duplicate scheduled call key equals its constant name.
     */
    public static final String CALLSCHED_DUPE = "CALLSCHED_DUPE";

    /* Call Scheduler */
    public static final String CALLSCHEDULER = "CALLSCHEDULER";

    public static final String VIEW_STR = "VIEW_STR";

    /**
     * The contact list delete key uses a DIR_ prefix, though it sits with the scheduler keys.
     */
    public static final String DIR_CONTACTLIST_DELETE = "DIR_CONTACTLIST_DELETE";

    public static final String CALLSCHED_NEW_ENTRY = "CALLSCHED_NEW_ENTRY";

    /**
     * New, edit and view-entries keys share the CALLSCHED_ prefix.
     */
    public static final String CALLSCHED_EDIT_ENTRY = "CALLSCHED_EDIT_ENTRY";

    public static final String CALLSCHED_VIEW_ENTRIES = "CALLSCHED_VIEW_ENTRIES";

    /** CameraControl Strings */
    public static final String CAMERACTRL_NEARNOT = "CAMERACTRL_NEARNOT";

    /**
     * Near and far camera control keys each equal their constant names.
     */
    public static final String CAMERACTRL_FARNOT = "CAMERACTRL_FARNOT";

    /* H264 */
    public static final String NOVID_BLUESCREEN = "NOVID_BLUESCREEN";

    /*
     * Camera Control Messages
     */
    public static final String CAMERAINPUT_NOT_SUPPORTED = "CAMERAINPUT_NOT_SUPPORTED";

    /*
     * Remote Control Strings
     */
    public static final String REMOTE_CALL = "REMOTE_CALL";

    /**
     * REMOTE_NEAR and REMOTE_FAR in this run are also held by NEAR and FAR in the POC group, so
     * those pairs give the same text.
     */
    public static final String REMOTE_HANGUP = "REMOTE_HANGUP";

    public static final String REMOTE_HOME = "REMOTE_HOME";

    public static final String REMOTE_MUTE = "REMOTE_MUTE";

    public static final String REMOTE_VOLUME = "REMOTE_VOLUME";

    public static final String REMOTE_NEAR = "REMOTE_NEAR";

    public static final String REMOTE_FAR = "REMOTE_FAR";

    public static final String REMOTE_PRESET = "REMOTE_PRESET";

    public static final String REMOTE_PIP = "REMOTE_PIP";

    /**
     * The remote camera key is distinct from "CAMERA_STR" and the numbered CAMERA keys.
     */
    public static final String REMOTE_CAMERA = "REMOTE_CAMERA";

    /*
     * Password management.
     */
    public static final String ADMIN_PASSWORD_1 = "ADMIN_PASSWORD_1";

    /**
     * The admin password keys come in plain and SECURE forms for the steps numbered 1 and 3, and
     * the secure match key ends the run.
     */
    public static final String ADMIN_PASSWORD_SECURE_1 = "ADMIN_PASSWORD_SECURE_1";

    public static final String ADMIN_PASSWORD_3 = "ADMIN_PASSWORD_3";

    public static final String ADMIN_PASSWORD_SECURE_3 = "ADMIN_PASSWORD_SECURE_3";

    public static final String ADMIN_PASSWORD_SECURE_MATCH = "ADMIN_PASSWORD_SECURE_MATCH";

    /**
     * The secure reboot confirmation is separate from the security enable and disable warnings
     * that follow.
     */
    public static final String SECURE_REBOOT_CONFIRMATION = "SECURE_REBOOT_CONFIRMATION";

    public static final String WARNING_SECURITYENABLE = "WARNING_SECURITYENABLE";

    public static final String WARNING_SECURITYDISABLE = "WARNING_SECURITYDISABLE";

    // changes require a restart
    public static final String CHANGES_RESTART = "CHANGES_RESTART";

    // save current password as default
    public static final String WARNING_SAVEDEFAULTPASS = "WARNING_SAVEDEFAULTPASS";

    /**
     * The SW help and confirm help keys equal their constant names.
     */
    public static final String SW_HELP = "SW_HELP";

    public static final String SW_CONFIRM_HELP = "SW_CONFIRM_HELP";

    // PASSWORDS ARE REQUIRED WHEN SECURITY MODE IS ENABLED
    public static final String SECURITY_MODE_PSWDS_REQD = "SECURITY_MODE_PSWDS_REQD";

    /**
     * The room password keys mirror the admin ones with steps numbered 1 and 3.
     */
    public static final String ROOM_PASSWORD_1 = "ROOM_PASSWORD_1";

    public static final String ROOM_PASSWORD_3 = "ROOM_PASSWORD_3";

    public static final String ROOM_REMOTE_PSWD_CHANGE = "ROOM_REMOTE_PSWD_CHANGE";

    /**
     * The room, remote-access and remote password change keys are three separate texts.
     */
    public static final String ROOM_PSWD_CHANGE = "ROOM_PSWD_CHANGE";

    public static final String ROOMPSWD_MATCH = "ROOMPSWD_MATCH";

    public static final String REMOTEACCESS_CHANGE = "REMOTEACCESS_CHANGE";

    public static final String REMOTEACCESS_MATCH = "REMOTEACCESS_MATCH";

    public static final String REMOTE_PSWD_CHANGE = "REMOTE_PSWD_CHANGE";

    /**
     * The room security enable warning adds ROOM to the _1 key of the plain warning on the next
     * line.
     */
    public static final String WARNING_SECURITYENABLE_ROOM_1 = "WARNING_SECURITYENABLE_ROOM_1";

    public static final String WARNING_SECURITYENABLE_1 = "WARNING_SECURITYENABLE_1";

    // MAC summary call startup
    public static final String MACCONNECTIONTYPE_IP_H323 = "MACCONNECTIONTYPE_IP_H323";

    /**
     * Thirteen MACCONNECTIONTYPE_ keys in this run each equal their constant name; they are
     * separate from the plain display keys such as "POTS" and "SIP" in the statistics group.
     */
    public static final String MACCONNECTIONTYPE_ISDN = "MACCONNECTIONTYPE_ISDN";

    public static final String MACCONNECTIONTYPE_POTS = "MACCONNECTIONTYPE_POTS";

    public static final String MACCONNECTIONTYPE_SIP = "MACCONNECTIONTYPE_SIP";

    public static final String MACCONNECTIONTYPE_IP_GATEWAY = "MACCONNECTIONTYPE_IP_GATEWAY";

    public static final String MACCONNECTIONTYPE_GATEWAY320 = "MACCONNECTIONTYPE_GATEWAY320";

    public static final String MACCONNECTIONTYPE_V35 = "MACCONNECTIONTYPE_V35";

    public static final String MACCONNECTIONTYPE_ISDN_PHONE = "MACCONNECTIONTYPE_ISDN_PHONE";

    public static final String MACCONNECTIONTYPE_VTX = "MACCONNECTIONTYPE_VTX";

    public static final String MACCONNECTIONTYPE_SPEAKERPHONE = "MACCONNECTIONTYPE_SPEAKERPHONE";

    public static final String MACCONNECTIONTYPE_AUTO = "MACCONNECTIONTYPE_AUTO";

    public static final String MACCONNECTIONTYPE_VOICE = "MACCONNECTIONTYPE_VOICE";

    public static final String MACCONNECTIONTYPE_VIDEO = "MACCONNECTIONTYPE_VIDEO";

    /**
     * The calendar key equals its constant name.
     */
    public static final String CALENDAR = "CALENDAR";

    /***************************************************************************
     * Call History & System Info
     ***************************************************************************/
    public static final String CALLHISTORY_TITLE = "CALLHISTORY_TITLE";

    /**
     * The system information key is the compressed "SYSINFMN".
     */
    public static final String SYSINFMN = "SYSINFMN";

    public static final String DTMF_STR = "DTMF_STR";

    /**
     * DTMF_STR and TOUCH_TONES are separate keys for touch-tone labels.
     */
    public static final String TOUCH_TONES = "TOUCH_TONES";

    /***************************************************************************
     * Software Update Translation Strings
     ***************************************************************************/
    public static final String SWU_SOFTUPDATE = "SWU_SOFTUPDATE";

    /***************************************************************************
     * For mobile site in contactinfo
     ***************************************************************************/
    public static final String PHONE = "PHONE";

    /**
     * MOBILE1 is a separate key from the directory's "MOBILE".
     */
    public static final String MOBILE1 = "MOBILE1";

    /***************************************************************************
     * POC Translation Strings
     ***************************************************************************/
    public static final String VIDEO = "VIDEO_TITLE";

    /**
     * The POC constants reuse keys from other groups: MEDIA holds "REMOTE_MEDIA", NEAR and FAR
     * hold the remote control keys, PRESETS a camera tracking mode key, and CONTENT "CONTENT_STR".
     */
    public static final String MEDIA = "REMOTE_MEDIA";

    public static final String NEAR = "REMOTE_NEAR";

    public static final String FAR = "REMOTE_FAR";

    public static final String AUTO = "AUTO";

    /**
     * Holds "CAMERATRACKINGMODE_PRESETS", a camera tracking mode key rather than "PRESET".
     */
    public static final String PRESETS = "CAMERATRACKINGMODE_PRESETS";

    public static final String CONTENT = "CONTENT_STR";

    public static final String RESOLUTION_NOT_SUPPORTED = "RESOLUTION_NOT_SUPPORTED";

    public static final String DETECTING_CAMERA = "DETECTING_CAMERA";

    // Labels for Video In
    public static final String CAMERA1 = "CAMERA1";

    /**
     * Five video-in camera keys are numbered 1 to 5; no other camera number has a key here.
     */
    public static final String CAMERA2 = "CAMERA2";

    public static final String CAMERA3 = "CAMERA3";

    public static final String CAMERA4 = "CAMERA4";

    public static final String CAMERA5 = "CAMERA5";

    public static final String POC_PRESET_STORED = "POC_PRESET_STORED";

    /**
     * The AES constant holds "AES_STR", not "AES".
     */
    public static final String AES = "AES_STR";

    /**
     * The weatherman constant holds "WEATHERMAN_TITLE".
     */
    public static final String WEATHERMAN = "WEATHERMAN_TITLE";

    public static final String MONITOR_1_2VGADISPOP = "MONITOR_1_2VGADISPOP";

    public static final String VCRDVD_RECSOURCE = "VCRDVD_RECSOURCE";

    /**
     * The VCR record source keys are separate from the VCR and DVD input keys in the camera input
     * group.
     */
    public static final String VCRRECSOURCE1 = "VCRRECSOURCE1";

    public static final String POC_BACKGROUND_CONTENT = "POC_BACKGROUND_CONTENT";

    public static final String POC_CALIBRATE_CAMERA = "POC_CALIBRATE_CAMERA";

    /**
     * The send, view, receive and layout keys join the REMOTE_ keys of the remote control group.
     */
    public static final String REMOTE_SEND = "REMOTE_SEND";

    public static final String REMOTE_VIEW = "REMOTE_VIEW";

    public static final String REMOTE_RECEIVE = "REMOTE_RECEIVE";

    public static final String REMOTE_LAYOUT = "REMOTE_LAYOUT";

    public static final String VIDEO_INSUFFICIENT_BANDWIDTH = "VIDEO_INSUFFICIENT_BANDWIDTH";

    /***************************************************************************
     * Software Update
     ***************************************************************************/

    // "CHKPKGFAILED"
    public static final String SWU_ERR_CHKPKGFAILED = "SWU_ERR_CHKPKGFAILED";

    // "INVALID_SIG"
    public static final String SWU_ERR_INVALID_SIG = "SWU_ERR_INVALID_SIG";

    // "LAUNCH"
    public static final String SWU_ERR_LAUNCH = "SWU_ERR_LAUNCH";

    // "INVALIDSOFTWAREKEY"
    public static final String SWU_ERR_INVALIDSOFTWAREKEY = "SWU_ERR_INVALIDSOFTWAREKEY";

    // "KEY_CHECK"
    public static final String SWU_ERR_KEY_CHECK = "SWU_ERR_KEY_CHECK";

    // "SOFTUPDATE_AVAIL"
    public static final String SOFTUPDATE_AVAIL = "SOFTUPDATE_AVAIL";

    // "INTERNALERROR"
    public static final String SWU_ERR_INTERNALERROR = "SWU_ERR_INTERNALERROR";

    // "SNNOTFNDINKEYFILE"
    public static final String SWU_ERR_SNNOTFNDINKEYFILE = "SWU_ERR_SNNOTFNDINKEYFILE";

    // "INCOMPATIBLE_SW_HW"
    public static final String SWU_ERR_INCOMPATIBLE_SW_HW = "SWU_ERR_INCOMPATIBLE_SW_HW";

    /***************************************************************************
     * IPv6 Translation Strings
     ***************************************************************************/
    public static final String IPV6_IPADDRV4 = "IPV6_IPADDRV4";

    /**
     * The IPv6 keys give v4 and v6 address labels, then link-local, site-local and global address
     * kinds, each value equal to its constant name.
     */
    public static final String IPV6_IPADDRV6 = "IPV6_IPADDRV6";

    public static final String IPV6_LINKLOCAL = "IPV6_LINKLOCAL";

    public static final String IPV6_SITELOCAL = "IPV6_SITELOCAL";

    public static final String IPV6_GLOBALADDR = "IPV6_GLOBALADDR";

}
