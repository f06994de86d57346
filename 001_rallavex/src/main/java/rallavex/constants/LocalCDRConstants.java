/*
 * Holds the fixed names, limits, file paths, date patterns and column layouts used to read and
 * write call detail records and call history as comma- or space-separated text. Every member is a
 * public static final value. The only computed ones are the two file paths, the combined date-time
 * pattern and the header arrays, each built from other constants when the class is initialised.
 * The column layout is held together purely by position: the index constants 0 to 38, the lettered
 * labels, the two heading arrays and the entry lengths all describe the same 39-field row. A field
 * that is added or moved must therefore change in every one of them.
 */
package rallavex.constants;

public final class LocalCDRConstants {

    /**
     * Both paths are joined by plain string concatenation with no separator added, so
     * SystemPath.CDR_FOLDER must already end with whatever separator the file system needs. The
     * live file and its archive end up side by side in that folder.
     */
    public static final String LOCAL_CDR_FILE = SystemPath.CDR_FOLDER + "localcdr.csv";
    public static final String ARCHIVE_LOCAL_CDR_FILE = SystemPath.CDR_FOLDER + "localcdr_archive.csv";
    public static final int MAX_CDR_SIZE = 50000;
    /**
     * Both call-history caps are 99, but they are separate constants, so changing one leaves the
     * other as it is.
     */
    public static final int MAX_CALL_HISTORY_ENTRIES = 99;
    public static final int MAX_CALL_HISTORY_ENTRIES_SABRE_PLUS = 99;

    public static final String CDR_CONF_ID = "cdrconfid";
    public static final String DEFAULT_CDR_CONF_ID = "1";
    /**
     * This cap is an int of 100000, while the ID defaults around it are the text "1", so a stored
     * ID must be converted to a number before it can be checked against this limit.
     */
    public static final int MAX_CDR_CONF_ID = 100000;
    public static final String CDR_CXN_ID = "cdrconnid";
    public static final String DEFAULT_CDR_CXN_ID = "1";
    public static final String CDR_ROW_ID = "cdrrowid";
    public static final String DEFAULT_CDR_ROW_ID = "1";
    public static final String CDR_ACCOUNT_CODE = "cdrdialedaccountnumber";

    public static final String CDR_SYS_NAME = "sysname";
    public static final String CDR_SYS_MODEL = "model";
    public static final String CDR_SYS_IP_ADDRESS = "ipaddress";
    public static final String CDR_SYS_ISDN_AREA_CODE1 = "areacode0_0";
    public static final String CDR_SYS_ISDN_NUMBER1A = "directorynum0_0_0";
    public static final String CDR_SYS_ISDN_NUMBER1B = "directorynum0_0_1";
    public static final String CDR_SYS_SERIAL_NUMBER = "serialnumber";
    public static final String CDR_SYS_DATE_FORMAT = "dateformat";
    public static final String CDR_SYS_TIME_FORMAT = "time1224";
    /**
     * Running totals come as counts (totalnumberof...) and times (totaltime...), each for all
     * calls and separately for IP, ISDN and V.35.
     */
    public static final String TOT_CALLS = "totalnumberofcalls";
    public static final String TOT_IP_CALLS = "totalnumberofipcalls";
    public static final String TOT_ISDN_CALLS = "totalnumberofisdncalls";
    public static final String TOT_V35_CALLS = "totalnumberofv35calls";
    public static final String TOT_TIME_IN_CALLS = "totaltimeincalls";
    public static final String TOT_TIME_IP_CALLS = "totaltimeipcalls";
    public static final String TOT_TIME_ISDN_CALLS = "totaltimeisdncalls";
    public static final String TOT_TIME_V35_CALLS = "totaltimev35calls";
    /**
     * Each total has an archive twin whose value is the same name with "archive" appended, e.g.
     * totalnumberofipcalls becomes totalnumberofipcallsarchive, so current and archived totals
     * never share a name.
     */
    public static final String TOT_CALLS_ARCHIVE = "totalnumberofcallsarchive";
    public static final String TOT_IP_CALLS_ARCHIVE = "totalnumberofipcallsarchive";
    public static final String TOT_ISDN_CALLS_ARCHIVE = "totalnumberofisdncallsarchive";
    public static final String TOT_V35_CALLS_ARCHIVE = "totalnumberofv35callsarchive";
    public static final String TOT_TIME_IN_CALLS_ARCHIVE = "totaltimeincallsarchive";
    public static final String TOT_TIME_IP_CALLS_ARCHIVE = "totaltimeipcallsarchive";
    public static final String TOT_TIME_ISDN_CALLS_ARCHIVE = "totaltimeisdncallsarchive";
    public static final String TOT_TIME_V35_CALLS_ARCHIVE = "totaltimev35callsarchive";
    public static final String TIME_IN_LAST_CALL = "timeinlastcall";
    public static final String TOT_PERCENT_IP_CALLS = "percentageipcalls";
    public static final String TOT_PERCENT_ISDN_CALLS = "percentageisdncalls";
    public static final String TOT_PERCENT_V35_CALLS = "percentagev35calls";

    /* CDR Parsing */
    public static final String CDR_DELIMITER = ",";
    /**
     * The String and char forms of the CDR separator are both a comma and must stay identical, so
     * that code using either form sees the same separator; call history uses a single space
     * instead.
     */
    public static final char CDR_DELIMITER_CHAR = ',';
    public static final String CALL_HISTORY_DELIMITER = " ";
    public static final int CDR_FORMAT = 0;
    public static final int CALL_HISTORY_FORMAT = 1;
    /**
     * In Java's date-pattern letters, dd is the two-digit day, MMM the abbreviated month name,
     * yyyy the year and HH the hour on a 24-hour clock.
     */
    public static final String CDR_DATE_FORMAT = "dd/MMM/yyyy";
    public static final String CDR_TIME_FORMAT = "HH:mm:ss";
    /**
     * Joined with a colon, the combined pattern is "dd/MMM/yyyy:HH:mm:ss". The colon between year
     * and hour is the same character used inside the time, and the month abbreviation's text
     * depends on the locale of whichever formatter applies it.
     */
    public static final String CDR_DATE_TIME_FORMAT = CDR_DATE_FORMAT + ":" + CDR_TIME_FORMAT;
    public static final String V35_CDR_DISPLAY_TEXT = "serial";
    /**
     * These are setting values for the three date orders, day-month-year, month-day-year and
     * year-month-day, and they use underscores where the CDR date pattern uses slashes.
     */
    public static final String CONFIG_DAY_MONTH_DATE = "dd_MM_yyyy";
    public static final String CONFIG_MONTH_DAY_DATE = "MM_dd_yyyy";
    public static final String CONFIG_YEAR_MONTH_DAY_DATE = "yyyy_MM_dd";
    /**
     * The 12_Hour and 24_Hour setting values pair by name with the two patterns that follow. Here
     * hh:mm a is a 12-hour clock with an AM/PM marker and HH:mm a 24-hour clock. Neither shows
     * seconds, unlike CDR_TIME_FORMAT.
     */
    public static final String CONFIG_12_HOUR_TIME = "12_Hour";
    public static final String CONFIG_24_HOUR_TIME = "24_Hour";
    public static final String CONFIG_12_HOUR_TIME_FORMAT = "hh:mm a";
    public static final String CONFIG_24_HOUR_TIME_FORMAT = "HH:mm";

    /* Page Request Formats */
    public static final String RECENT_CALLS_SAVE = "RecentCallsSave";
    public static final String FILTER_MENU_REQUEST = "FilterMenuRequest";

    /* Text to display when creating the CDR report csv file */

    public static final String SYS_INFO_HDR = "My System Information:";
    /**
     * Labels for the six system-information rows. SYS_INFO_HEADER_ARRAY holds them in the order
     * name, model, IP address, number 1, number 2 and serial number, which matches SYS_NAME_INDEX
     * through SYS_SERIAL_NUMBER_INDEX, 0 to 5.
     */
    public static final String SYS_NAME_HDR = "My System Name:";
    public static final String SYS_MODEL_HDR = "My System Model:";
    public static final String SYS_IP_ADDRESS_HDR = "My System IP Address:";
    public static final String SYS_ISDN_NUMBER1_HDR = "My System ISDN or V.35 Number 1:";
    public static final String SYS_ISDN_NUMBER2_HDR = "My System ISDN or V.35 Number 2:";
    public static final String SYS_SERIAL_NUMBER_HDR = "My System Serial Number:";
    /**
     * This is the top heading row. Each column label is split over two rows, with the _HDR_1 text
     * above the matching _HDR_2 text. Columns whose whole label fits in the lower row get a single
     * space here, e.g. the row ID column reads " " above "Row ID".
     */
    public static final String ROW_ID_HDR_1 = " ";
    public static final String CXN_START_DATE_HDR_1 = " ";
    public static final String CXN_START_TIME_HDR_1 = " ";
    public static final String CXN_END_DATE_HDR_1 = " ";
    public static final String CXN_END_TIME_HDR_1 = " ";
    /**
     * An example of a two-row label: index 5 reads "Call Duration" above "(HH:mm:ss)", so the
     * lower row names the layout of the duration value.
     */
    public static final String CALL_DURATION_HDR_1 = "Call Duration";
    public static final String ACCOUNT_CODE_HDR_1 = " ";
    public static final String REMOTE_SYS_NAME_HDR_1 = "Remote";
    public static final String CALL_NUM1_HDR_1 = " ";
    public static final String CALL_NUM2_HDR_1 = " ";
    public static final String TRANSPORT_TYPE_HDR_1 = "Transport";
    public static final String RATE_HDR_1 = "Call";
    public static final String REMOTE_SYS_ID_HDR_1 = "System";
    public static final String DIRECTION_HDR_1 = "Call";
    public static final String CONF_ID_HDR_1 = " ";
    public static final String CXN_ID_HDR_1 = " ";
    public static final String H320_CHANNELS_USED_HDR_1 = "Total H.320";
    public static final String ENDPOINT_ALIAS_HDR_1 = "Endpoint";
    public static final String ENDPOINT_ALIAS_ADDTL_HDR_1 = "Endpoint Additional";
    public static final String ENDPOINT_TYPE_HDR_1 = "Endpoint";
    public static final String ENDPOINT_TRANSPORT_ADDRESS_HDR_1 = "Endpoint Transport";
    public static final String AUDIO_PROTOCOL_TX_HDR_1 = "Audio";
    public static final String AUDIO_PROTOCOL_RX_HDR_1 = "Audio";
    public static final String VIDEO_PROTOCOL_TX_HDR_1 = "Video";
    public static final String VIDEO_PROTOCOL_RX_HDR_1 = "Video";
    public static final String VIDEO_FORMAT_TX_HDR_1 = "Video";
    public static final String VIDEO_FORMAT_RX_HDR_1 = "Video";
    public static final String DISCONNECT_REASON_HDR_1 = "Disconnect";
    /**
     * Top words repeat across columns, so a column is identified only by its pair of words. Index
     * 27 is "Average Percent" over "Packet Loss (Tx)", index 29 is "Average Packets" over "Lost
     * (Tx)", and index 33 is "Maximum" over "Latency (Tx)".
     */
    public static final String AVG_PERCENT_PACKET_LOSS_TX_HDR_1 = "Average Percent";
    public static final String AVG_PERCENT_PACKET_LOSS_RX_HDR_1 = "Average Percent";
    public static final String AVG_PACKET_LOSS_TX_HDR_1 = "Average Packets";
    public static final String AVG_PACKET_LOSS_RX_HDR_1 = "Average Packets";
    public static final String AVG_LATENCY_TX_HDR_1 = "Average";
    public static final String AVG_LATENCY_RX_HDR_1 = "Average";
    public static final String MAX_LATENCY_TX_HDR_1 = "Maximum";
    public static final String MAX_LATENCY_RX_HDR_1 = "Maximum";
    public static final String AVG_JITTER_TX_HDR_1 = "Average";
    public static final String AVG_JITTER_RX_HDR_1 = "Average";
    public static final String MAX_JITTER_TX_HDR_1 = "Maximum";
    public static final String MAX_JITTER_RX_HDR_1 = "Maximum";

    /* Text to display when creating the CDR report csv file */
    public static final String ROW_ID_HDR_2 = "Row ID";
    /**
     * In the bottom heading row, Tx and Rx in brackets mark the transmit and receive side of a
     * paired column. In every pair the Tx column sits directly before its Rx column.
     */
    public static final String CXN_START_DATE_HDR_2 = "Start Date";
    public static final String CXN_START_TIME_HDR_2 = "Start Time";
    public static final String CXN_END_DATE_HDR_2 = "End Date";
    public static final String CXN_END_TIME_HDR_2 = "End Time";
    public static final String CALL_DURATION_HDR_2 = "(HH:mm:ss)";
    public static final String ACCOUNT_CODE_HDR_2 = "Account Number";
    public static final String REMOTE_SYS_NAME_HDR_2 = "System Name";
    public static final String CALL_NUM1_HDR_2 = "Call Number 1";
    public static final String CALL_NUM2_HDR_2 = "Call Number 2";
    public static final String TRANSPORT_TYPE_HDR_2 = "Type";
    public static final String RATE_HDR_2 = "Rate";
    public static final String REMOTE_SYS_ID_HDR_2 = "Manufacturer";
    public static final String DIRECTION_HDR_2 = "Direction";
    public static final String CONF_ID_HDR_2 = "Conference ID";
    public static final String CXN_ID_HDR_2 = "Call ID";
    public static final String H320_CHANNELS_USED_HDR_2 = "Channels Used";
    public static final String ENDPOINT_ALIAS_HDR_2 = "Alias";
    public static final String ENDPOINT_ALIAS_ADDTL_HDR_2 = "Alias";
    public static final String ENDPOINT_TYPE_HDR_2 = "Type";
    public static final String ENDPOINT_TRANSPORT_ADDRESS_HDR_2 = "Address";
    public static final String AUDIO_PROTOCOL_TX_HDR_2 = "Protocol (Tx)";
    public static final String AUDIO_PROTOCOL_RX_HDR_2 = "Protocol (Rx)";
    public static final String VIDEO_PROTOCOL_TX_HDR_2 = "Protocol (Tx)";
    public static final String VIDEO_PROTOCOL_RX_HDR_2 = "Protocol (Rx)";
    public static final String VIDEO_FORMAT_TX_HDR_2 = "Format (Tx)";
    public static final String VIDEO_FORMAT_RX_HDR_2 = "Format (Rx)";
    public static final String DISCONNECT_REASON_HDR_2 = "Reason";
    public static final String Q850_CAUSE_CODE_HDR_2 = "Cause Code";
    public static final String H320_ERRORS_HDR_2 = "Errors";
    public static final String AVG_PERCENT_PACKET_LOSS_TX_HDR_2 = "Packet Loss (Tx)";
    public static final String AVG_PERCENT_PACKET_LOSS_RX_HDR_2 = "Packet Loss (Rx)";
    public static final String AVG_PACKET_LOSS_TX_HDR_2 = "Lost (Tx)";
    public static final String AVG_PACKET_LOSS_RX_HDR_2 = "Lost (Rx)";
    public static final String AVG_LATENCY_TX_HDR_2 = "Latency (Tx)";
    public static final String AVG_LATENCY_RX_HDR_2 = "Latency (Rx)";
    public static final String MAX_LATENCY_TX_HDR_2 = "Latency (Tx)";
    public static final String MAX_LATENCY_RX_HDR_2 = "Latency (Rx)";
    public static final String AVG_JITTER_TX_HDR_2 = "Jitter (Tx)";
    public static final String AVG_JITTER_RX_HDR_2 = "Jitter (Rx)";
    public static final String MAX_JITTER_TX_HDR_2 = "Jitter (Tx)";
    public static final String MAX_JITTER_RX_HDR_2 = "Jitter (Rx)";

    /* One Dial */
    public static final String ONE_DIAL_ROLLOVER_TEXT = "; Rolling Over.";
    /**
     * Both texts begin with "; ", so they read as a clause added after other text rather than as
     * text on their own.
     */
    public static final String LOCAL_HANGUP_TEXT = "; Local user initiated hangup.";

    /* Call Scheduling */
    public static final int SCHEDULER_INFO_ENTRY_LEN = 6;
    /**
     * Both scheduler entry lengths are six, one more than the highest scheduler index, 5. The six
     * fields are, in order, site name, repeat frequency, date, time, site to dial and duration.
     */
    public static final int SCHEDULER_VIEW_ENTRY_LEN = 6;
    public static final int SCHEDULER_SITE_NAME_INDEX = 0;
    public static final int SCHEDULER_REPEAT_FREQUENCY_INDEX = 1;
    public static final int SCHEDULER_DATE_INDEX = 2;
    public static final int SCHEDULER_TIME_INDEX = 3;
    public static final int SCHEDULER_SITETODIAL_INDEX = 4;
    public static final int SCHEDULER_DURATION_INDEX = 5;

    /* CDR and Call History entry lengths */
    public static final int CDR_ENTRY_LEN = 39;
    /**
     * A CDR row and a call history row both hold 39 fields. That is one more than the last index,
     * MAX_JITTER_RX_INDEX = 38, and equals the length of each heading array. For example,
     * CDR_HEADER_ARRAY_TOP runs A to Z and then AA to AM, giving 26 + 13 = 39 entries.
     */
    public static final int CALL_HISTORY_ENTRY_LEN = 39;

    /* Number of header rows in the CDR file */
    public static final int TOTAL_HEADER_ROW_COUNT = 10;

    /* CDR System Information Headers */
    public static final String[] SYS_INFO_HEADER_ARRAY = { SYS_NAME_HDR,
        SYS_MODEL_HDR,
        SYS_IP_ADDRESS_HDR,
        SYS_ISDN_NUMBER1_HDR,
        SYS_ISDN_NUMBER2_HDR,
        SYS_SERIAL_NUMBER_HDR };

    /* CDR first header line A to AM to support 39 fields */
    public static final String[] CDR_HEADER_ARRAY_TOP = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "AA", "AB", "AC", "AD", "AE",
        "AF", "AG", "AH", "AI", "AJ", "AK", "AL", "AM" };

    /* CDR Center Heading */
    public static final String[] CDR_HEADER_ARRAY1 = { ROW_ID_HDR_1,
        CXN_START_DATE_HDR_1,
        CXN_START_TIME_HDR_1,
        CXN_END_DATE_HDR_1,
        CXN_END_TIME_HDR_1,
        CALL_DURATION_HDR_1,
        ACCOUNT_CODE_HDR_1,
        REMOTE_SYS_NAME_HDR_1,
        CALL_NUM1_HDR_1,
        CALL_NUM2_HDR_1,
        TRANSPORT_TYPE_HDR_1,
        RATE_HDR_1,
        REMOTE_SYS_ID_HDR_1,
        DIRECTION_HDR_1,
        CONF_ID_HDR_1,
        CXN_ID_HDR_1,
        ENDPOINT_ALIAS_HDR_1,
        ENDPOINT_ALIAS_ADDTL_HDR_1,
        ENDPOINT_TYPE_HDR_1,
        ENDPOINT_TRANSPORT_ADDRESS_HDR_1,
        AUDIO_PROTOCOL_TX_HDR_1,
        AUDIO_PROTOCOL_RX_HDR_1,
        VIDEO_PROTOCOL_TX_HDR_1,
        VIDEO_PROTOCOL_RX_HDR_1,
        VIDEO_FORMAT_TX_HDR_1,
        VIDEO_FORMAT_RX_HDR_1,
        DISCONNECT_REASON_HDR_1,
        AVG_PERCENT_PACKET_LOSS_TX_HDR_1,
        AVG_PERCENT_PACKET_LOSS_RX_HDR_1,
        AVG_PACKET_LOSS_TX_HDR_1,
        AVG_PACKET_LOSS_RX_HDR_1,
        AVG_LATENCY_TX_HDR_1,
        AVG_LATENCY_RX_HDR_1,
        MAX_LATENCY_TX_HDR_1,
        MAX_LATENCY_RX_HDR_1,
        AVG_JITTER_TX_HDR_1,
        AVG_JITTER_RX_HDR_1,
        MAX_JITTER_TX_HDR_1,
        MAX_JITTER_RX_HDR_1 };

    /* CDR Bottom Heading */
    public static final String[] CDR_HEADER_ARRAY2 = { ROW_ID_HDR_2,
        CXN_START_DATE_HDR_2,
        CXN_START_TIME_HDR_2,
        CXN_END_DATE_HDR_2,
        CXN_END_TIME_HDR_2,
        CALL_DURATION_HDR_2,
        ACCOUNT_CODE_HDR_2,
        REMOTE_SYS_NAME_HDR_2,
        CALL_NUM1_HDR_2,
        CALL_NUM2_HDR_2,
        TRANSPORT_TYPE_HDR_2,
        RATE_HDR_2,
        REMOTE_SYS_ID_HDR_2,
        DIRECTION_HDR_2,
        CONF_ID_HDR_2,
        CXN_ID_HDR_2,
        ENDPOINT_ALIAS_HDR_2,
        ENDPOINT_ALIAS_ADDTL_HDR_2,
        ENDPOINT_TYPE_HDR_2,
        ENDPOINT_TRANSPORT_ADDRESS_HDR_2,
        AUDIO_PROTOCOL_TX_HDR_2,
        AUDIO_PROTOCOL_RX_HDR_2,
        VIDEO_PROTOCOL_TX_HDR_2,
        VIDEO_PROTOCOL_RX_HDR_2,
        VIDEO_FORMAT_TX_HDR_2,
        VIDEO_FORMAT_RX_HDR_2,
        DISCONNECT_REASON_HDR_2,
        AVG_PERCENT_PACKET_LOSS_TX_HDR_2,
        AVG_PERCENT_PACKET_LOSS_RX_HDR_2,
        AVG_PACKET_LOSS_TX_HDR_2,
        AVG_PACKET_LOSS_RX_HDR_2,
        AVG_LATENCY_TX_HDR_2,
        AVG_LATENCY_RX_HDR_2,
        MAX_LATENCY_TX_HDR_2,
        MAX_LATENCY_RX_HDR_2,
        AVG_JITTER_TX_HDR_2,
        AVG_JITTER_RX_HDR_2,
        MAX_JITTER_TX_HDR_2,
        MAX_JITTER_RX_HDR_2
    };

    /* CDR System Information indexes */
    public static final int SYS_NAME_INDEX = 0;
    /**
     * These are positions in SYS_INFO_HEADER_ARRAY, so SYS_INFO_HEADER_ARRAY[SYS_MODEL_INDEX] is
     * "My System Model:". TOTAL_HEADER_ROW_COUNT is a separate literal, 10, not computed from the
     * arrays. If the title, the six system lines, the lettered row and the two heading rows each
     * take one row, they add up to 1 + 6 + 1 + 2 = 10. Any change to that layout needs the count
     * changed by hand.
     */
    public static final int SYS_MODEL_INDEX = 1;
    public static final int SYS_IP_ADDRESS_INDEX = 2;
    public static final int SYS_ISDN_NUMBER1_INDEX = 3;
    public static final int SYS_ISDN_NUMBER2_INDEX = 4;
    public static final int SYS_SERIAL_NUMBER_INDEX = 5;

    /* Call History indexes */
    public static final int ROW_ID_INDEX = 0;
    /**
     * These are field positions within one CDR or call history row. The same position also selects
     * that column's words in each heading array, e.g. DIRECTION_INDEX 13 is headed "Call" over
     * "Direction".
     */
    public static final int CXN_START_DATE_INDEX = 1;
    public static final int CXN_START_TIME_INDEX = 2;
    public static final int CXN_END_DATE_INDEX = 3;
    public static final int CXN_END_TIME_INDEX = 4;
    public static final int CALL_DURATION_INDEX = 5;
    public static final int ACCOUNT_CODE_INDEX = 6;
    public static final int REMOTE_SYS_NAME_INDEX = 7;
    /**
     * Positions 8 and 9 hold the two call numbers, in the same order as the two system numbers at
     * SYS_ISDN_NUMBER1_INDEX and SYS_ISDN_NUMBER2_INDEX.
     */
    public static final int CALL_NUM1_INDEX = 8;
    public static final int CALL_NUM2_INDEX = 9;
    public static final int TRANSPORT_TYPE_INDEX = 10;
    public static final int RATE_INDEX = 11;
    public static final int REMOTE_SYS_ID_INDEX = 12;
    public static final int DIRECTION_INDEX = 13;
    public static final int CONF_ID_INDEX = 14;
    public static final int CXN_ID_INDEX = 15;
    /**
     * Positions 16 to 19 describe the endpoint: alias, additional alias, type and transport
     * address. Index 16 and index 18 share the top word "Endpoint", so only their lower words,
     * "Alias" and "Type", tell them apart.
     */
    public static final int ENDPOINT_ALIAS_INDEX = 16;
    public static final int ENDPOINT_ALIAS_ADDTL_INDEX = 17;
    public static final int ENDPOINT_TYPE_INDEX = 18;
    public static final int ENDPOINT_TRANSPORT_ADDRESS_INDEX = 19;
    /**
     * The media fields 20 to 25 come in Tx/Rx pairs with Tx at the even position: audio protocol,
     * video protocol, then video format.
     */
    public static final int AUDIO_PROTOCOL_TX_INDEX = 20;
    public static final int AUDIO_PROTOCOL_RX_INDEX = 21;
    public static final int VIDEO_PROTOCOL_TX_INDEX = 22;
    public static final int VIDEO_PROTOCOL_RX_INDEX = 23;
    public static final int VIDEO_FORMAT_TX_INDEX = 24;
    public static final int VIDEO_FORMAT_RX_INDEX = 25;
    /**
     * The disconnect reason at 26 is the last single field. The statistics from 27 to 38 are six
     * Tx/Rx pairs with Tx at the odd position, covering percent loss, packets lost, average
     * latency, maximum latency, average jitter and maximum jitter.
     */
    public static final int DISCONNECT_REASON_INDEX = 26;
    public static final int AVG_PERCENT_PACKET_LOSS_TX_INDEX = 27;
    public static final int AVG_PERCENT_PACKET_LOSS_RX_INDEX = 28;
    public static final int AVG_PACKET_LOSS_TX_INDEX = 29;
    public static final int AVG_PACKET_LOSS_RX_INDEX = 30;
    public static final int AVG_LATENCY_TX_INDEX = 31;
    public static final int AVG_LATENCY_RX_INDEX = 32;
    public static final int MAX_LATENCY_TX_INDEX = 33;
    public static final int MAX_LATENCY_RX_INDEX = 34;
    public static final int AVG_JITTER_TX_INDEX = 35;
    public static final int AVG_JITTER_RX_INDEX = 36;
    public static final int MAX_JITTER_TX_INDEX = 37;
    /**
     * This is the last field. Any position beyond 38 falls outside a 39-field row and outside
     * every heading array.
     */
    public static final int MAX_JITTER_RX_INDEX = 38;
}
