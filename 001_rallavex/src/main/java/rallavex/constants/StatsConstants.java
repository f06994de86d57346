/*
 * Collects into one final class the constants that the stats and system-status code must keep in
 * agreement: message types and keywords, state tokens, image file names, and integer positions
 * into split message fields and display arrays. Each group of positions describes a fixed layout,
 * so the code that reads field n of a message and the code that fills slot n of an array have to
 * use the same constant. Name arrays come paired with index constants. A private table of stat
 * names is ordered by the STAT_* integer codes so that asText and asConstant can convert between a
 * code and its name. Those two lookups, built on two overloaded private get helpers that only read
 * the table, are the only behaviour here.
 */
package rallavex.constants;

/**
 * Every member is static, so the class is used only through its name; being final, it cannot be
 * subclassed to add or override constants.
 */
public final class StatsConstants {

  /**
   * Determines which stats will be displayed: OLD (false) or NEW (true).
   */
  public static final boolean NEW_STATS_ON = false;

  /**
   * Upper-case direction and channel labels. The variable names further down use lower-case tx and
   * rx prefixes, so matching a label against a name needs a case change or a case-insensitive
   * comparison.
   */
  public static final String TX_UPPER_CASE = "TX";
  public static final String RX_UPPER_CASE = "RX";
  public static final String COMM_UPPER_CASE = "COMM";
  
  public static final String ISDN_SYNC = "Sync";
  public static final String OLD_WAITING_FOR_IP_TEXT = "..waiting..";

  /**
   * Conference ids are kept as text: the active id is "0" and the inactive id is "-1". They must
   * be compared with string equality, and each one parses as an ordinary integer, so a parsed "-1"
   * is a number, not an absent value.
   */
  public static final String ACTIVE_CONF_ID = "0";
  public static final String INACTIVE_CONF_ID = "-1";
  /**
   * The four query kinds are consecutive ints starting at 0 (connection, call, comm channel,
   * system). A switch over them needs four cases, and an array indexed by them needs length 4.
   */
  public static final int CONN_INFO_QUERY = 0;
  public static final int CALL_INFO_QUERY = 1;
  public static final int COMM_CHANNEL_INFO_QUERY = 2;
  public static final int SYS_INFO_QUERY = 3;
  
  /* Stats Updater message types */
  public static final String CONF_STATS_UPDATER_MSG_TYPE = "ConferenceStatsUpdater";
  /**
   * The network stats updater type and its keywords are mixed case (Subscribe, RefreshRate,
   * NoActiveConference), except the all lower-case videorateused. The system status updater family
   * further down is entirely lower case, so keywords from the two families are not interchangeable
   * under a case-sensitive match.
   */
  public static final String NET_STATS_UPDATER_MSG_TYPE = "NetworkStatsUpdater";
  public static final String NET_STATS_UPDATER_SUBSCRIBE_MSG = "Subscribe";
  public static final String NET_STATS_UPDATER_UNSUBSCRIBE_MSG = "Unsubscribe";
  public static final String NET_STATS_UPDATER_REFRESH_RATE_MSG = "RefreshRate";
  public static final String NET_STATS_UPDATER_NO_ACTIVE_CONF_MSG = "NoActiveConference";
  public static final String NET_STATS_UPDATER_VIDEO_RATE_USED_MSG = "videorateused";

  public static final int NET_STATS_UPDATER_NO_ACTIVE_CONF_MSG_PARAM = 1;
  public static final int MINIMUM_STATS_MSG_LEN = 20;

  /**
   * Kept as text like the conference ids, so it is compared as a string, not as a number.
   */
  public static final String DEFAULT_MP_SITE_NUM = "1";
  
  /* Stats variable names */
  public static final String[] NETWORK_STATS_VAR_NAMES = new String[]{
    "mpSiteCombo",
    "farSiteNameVar",
    "farSiteNumberVar",
    "farSiteSystemVar",
    "callTypeVar",
    "txCallSpeedVar",
    "rxCallSpeedVar",
    "line2TxCallSpeedVar",
    "line2RxCallSpeedVar",
    "txTotalPacketLossVar",
    "rxTotalPacketLossVar",
    "txPercentPacketLossVar",
    "rxPercentPacketLossVar",
    "txVidProVar",
    "rxVidProVar",
    "txVidProAnnexVar",
    "rxVidProAnnexVar",
    "txVidForVar",
    "rxVidForVar",
    "txAudProVar",
    "rxAudProVar",
    "txComProVar",
    "rxComProVar",
    "encryptionVar"
  };

  /* Array indices for old network stats variables */
  public static final int NETSTATS1_MP_SITE_COMBO_INDEX = 0;
  /**
   * Indices 1 to 23 continue the 0-based walk through NETWORK_STATS_VAR_NAMES, which holds 24
   * names, so each constant is the slot of the name at the same position. For example, 7
   * (NETSTATS1_B2_TX_CALL_SPEED_INDEX) selects "line2TxCallSpeedVar". Inserting a name into the
   * array without shifting every later constant breaks the pairing for all names after it.
   */
  public static final int NETSTATS1_FARSITE_NAME_INDEX = 1;
  public static final int NETSTATS1_FARSITE_NUMBER_INDEX = 2;
  public static final int NETSTATS1_FARSITE_SYSTEM_INDEX = 3;
  public static final int NETSTATS1_CALL_TYPE_INDEX = 4;
  /**
   * From index 5 on, the tx and rx fields alternate: each odd index is a tx value and the even
   * index after it is its rx twin. For example, 9 is txTotalPacketLossVar and 10 is
   * rxTotalPacketLossVar.
   */
  public static final int NETSTATS1_TX_CALL_SPEED_INDEX = 5;
  public static final int NETSTATS1_RX_CALL_SPEED_INDEX = 6;
  public static final int NETSTATS1_B2_TX_CALL_SPEED_INDEX = 7;
  public static final int NETSTATS1_B2_RX_CALL_SPEED_INDEX = 8;
  public static final int NETSTATS1_TX_TOT_PACKET_LOSS_INDEX = 9;
  public static final int NETSTATS1_RX_TOT_PACKET_LOSS_INDEX = 10;
  public static final int NETSTATS1_TX_PERCENT_PACKET_LOSS_INDEX = 11;
  public static final int NETSTATS1_RX_PERCENT_PACKET_LOSS_INDEX = 12;
  public static final int NETSTATS1_TX_VID_PROT_INDEX = 13;
  public static final int NETSTATS1_RX_VID_PROT_INDEX = 14;
  public static final int NETSTATS1_TX_VID_ANNEX_INDEX = 15;
  public static final int NETSTATS1_RX_VID_ANNEX_INDEX = 16;
  public static final int NETSTATS1_TX_VID_FORMAT_INDEX = 17;
  public static final int NETSTATS1_RX_VID_FORMAT_INDEX = 18;
  public static final int NETSTATS1_TX_AUD_PROT_INDEX = 19;
  public static final int NETSTATS1_RX_AUD_PROT_INDEX = 20;
  public static final int NETSTATS1_TX_COM_PROT_INDEX = 21;
  public static final int NETSTATS1_RX_COM_PROT_INDEX = 22;
  /**
   * 23 is the last slot and the name array has 24 entries. A new variable must be appended as
   * entry 24 with a new constant of value 24.
   */
  public static final int NETSTATS1_ENCRYPTION_INDEX = 23;

  /* Advanced network stats variable names */
  public static final String[] ADV_NETWORK_STATS_VAR_NAMES = new String[]{
    "mpSiteCombo",
    "farSiteNameVar",
    "farSiteNumberVar",
    "farSiteSystemVar",
    "callTypeVar",
    "txAudioRateVar",
    "rxAudioRateVar",
    "txVideoRateVar",
    "rxVideoRateVar",
    "txVideoRateUsedVar",
    "rxVideoRateUsedVar",
    "txVideoFrameRateVar",
    "rxVideoFrameRateVar",
    "txVideoPacketLossVar",
    "rxVideoPacketLossVar",
    "txVideoJitterVar",
    "rxVideoJitterVar",
    "txAudioPacketLossVar",
    "rxAudioPacketLossVar",
    "txAudioJitterVar",
    "rxAudioJitterVar",
    "videoFecErrorsVar"
  };

  /* Advanced network stats var indices */
	public static final int NETSTATS2_MP_SITE_COMBO_INDEX = 0;
	/**
	 * These 22 indices, 0 to 21, follow ADV_NETWORK_STATS_VAR_NAMES in order. Indices 0 to 4 have
	 * the same values and names as in the NETSTATS1 and CONTENTSTATS sets, so the far-site and
	 * call-type fields sit in the same place in all three arrays. From index 5 the layouts
	 * diverge: 5 is the tx call speed in the old set but the tx audio rate here.
	 */
	public static final int NETSTATS2_FARSITE_NAME_INDEX = 1;
	public static final int NETSTATS2_FARSITE_NUMBER_INDEX = 2;
	public static final int NETSTATS2_FARSITE_SYSTEM_INDEX = 3;
	public static final int NETSTATS2_CALL_TYPE_INDEX = 4;
	public static final int NETSTATS2_TX_AUD_RATE_INDEX = 5;
	public static final int NETSTATS2_RX_AUD_RATE_INDEX = 6;
	public static final int NETSTATS2_TX_VID_RATE_INDEX = 7;
	public static final int NETSTATS2_RX_VID_RATE_INDEX = 8;
	/**
	 * Indices 9 and 10 select "txVideoRateUsedVar" and "rxVideoRateUsedVar". They follow the same
	 * odd-tx, even-rx pattern that runs from 5 to 20.
	 */
	public static final int NETSTATS2_TX_VID_RATE_USED_INDEX = 9;
	public static final int NETSTATS2_RX_VID_RATE_USED_INDEX = 10;
	public static final int NETSTATS2_TX_VID_FRAME_RATE_INDEX = 11;
	public static final int NETSTATS2_RX_VID_FRAME_RATE_INDEX = 12;
	public static final int NETSTATS2_TX_VID_PACKET_LOSS_INDEX = 13;
	public static final int NETSTATS2_RX_VID_PACKET_LOSS_INDEX = 14;
	public static final int NETSTATS2_TX_VID_JITTER_INDEX = 15;
	public static final int NETSTATS2_RX_VID_JITTER_INDEX = 16;
	public static final int NETSTATS2_TX_AUD_PACKET_LOSS_INDEX = 17;
	public static final int NETSTATS2_RX_AUD_PACKET_LOSS_INDEX = 18;
	public static final int NETSTATS2_TX_AUD_JITTER_INDEX = 19;
	public static final int NETSTATS2_RX_AUD_JITTER_INDEX = 20;
	/**
	 * 21 is the only index from 5 onward without a tx/rx twin, and it is the last of the 22 names.
	 * Anything added goes at 22.
	 */
	public static final int NETSTATS2_VID_FEC_ERRORS_INDEX = 21;

	/* Content stats names */
	public static final String[] CONTENT_STATS_VAR_NAMES = new String[]{
    "mpSiteCombo",
    "farSiteNameVar",
    "farSiteNumberVar",
    "farSiteSystemVar",
    "callTypeVar",
    "txVideoDataProtocolVar",
    "rxVideoDataProtocolVar",
    "txVideoDataProtocolAnnexVar",
    "rxVideoDataProtocolAnnexVar",
    "txVideoDataFormatVar",
    "rxVideoDataFormatVar",
    "txVideoDataRateVar",
    "rxVideoDataRateVar",
    "txVideoDataRateUsedVar",
    "rxVideoDataRateUsedVar",
    "txVideoDataFrameRateVar",
    "rxVideoDataFrameRateVar",
    "txVideoDataPacketLossVar",
    "rxVideoDataPacketLossVar"
  };

	/* Content stats var indices */
	public static final int CONTENTSTATS_MP_SITE_COMBO_INDEX = 0;
	/**
	 * These 19 indices, 0 to 18, follow CONTENT_STATS_VAR_NAMES. From 5 on, odd indices are tx
	 * fields and the following even index is the rx twin, for example 11 txVideoDataRateVar and 12
	 * rxVideoDataRateVar. Unlike the two network sets, there is no unpaired field at the end.
	 */
	public static final int CONTENTSTATS_FARSITE_NAME_INDEX = 1;
	public static final int CONTENTSTATS_FARSITE_NUMBER_INDEX = 2;
	public static final int CONTENTSTATS_FARSITE_SYSTEM_INDEX = 3;
	public static final int CONTENTSTATS_CALL_TYPE_INDEX = 4;
  public static final int CONTENTSTATS_TX_VID_DATA_PROTOCOL_INDEX = 5;
	public static final int CONTENTSTATS_RX_VID_DATA_PROTOCOL_INDEX = 6;
	public static final int CONTENTSTATS_TX_VID_DATA_PROTOCOL_ANNEX_INDEX = 7;
  public static final int CONTENTSTATS_RX_VID_DATA_PROTOCOL_ANNEX_INDEX = 8;
	public static final int CONTENTSTATS_TX_VID_DATA_FORMAT_INDEX = 9;
  public static final int CONTENTSTATS_RX_VID_DATA_FORMAT_INDEX = 10;
  public static final int CONTENTSTATS_TX_VID_DATA_RATE_INDEX = 11;
  public static final int CONTENTSTATS_RX_VID_DATA_RATE_INDEX = 12;
  public static final int CONTENTSTATS_TX_VID_DATA_RATE_USED_INDEX = 13;
  public static final int CONTENTSTATS_RX_VID_DATA_RATE_USED_INDEX = 14;
  public static final int CONTENTSTATS_TX_VID_DATA_FRAME_RATE_INDEX = 15;
  public static final int CONTENTSTATS_RX_VID_DATA_FRAME_RATE_INDEX = 16;
  public static final int CONTENTSTATS_TX_VID_DATA_PACKET_LOSS_INDEX = 17;
  /**
   * 18 is the last slot of the 19-name content array.
   */
  public static final int CONTENTSTATS_RX_VID_DATA_PACKET_LOSS_INDEX = 18;
  

  /* Miscellaneous */
  public static final int UPDATES_REQUIRED = 0;
  /**
   * Two result codes in which 0 means updates are required and 1 means they are not. This is the
   * reverse of reading 0 as false, so callers should compare with the named constant rather than
   * test for zero.
   */
  public static final int NO_UPDATES_REQUIRED = 1;

  /* System Status Updater message types */
  public static final String SYS_STATUS_UPDATER_MSG_TYPE = "systemstatusupdater";
  /**
   * The system status updater keywords are all lower case. Besides subscribe and unsubscribe, the
   * family includes refreshrate, status and errors, so a handler matching only the first two
   * leaves three of the five keywords unhandled.
   */
  public static final String SYS_STATUS_UPDATER_SUBSCRIBE_MSG = "subscribe";
  public static final String SYS_STATUS_UPDATER_UNSUBSCRIBE_MSG = "unsubscribe";
  public static final String SYS_STATUS_UPDATER_REFRESH_RATE_MSG = "refreshrate";
  public static final String SYS_STATUS_UPDATER_STATUS_MSG = "status";
  public static final String SYS_STATUS_UPDATER_ERRORS_MSG = "errors";

  /* NIC types, interfaces and states */
  public static final String NIC_TYPE_PRI_LOWER = "pri";
  /**
   * Each NIC type appears in lower case here and in upper case just below, with the same letters.
   * Upper-casing a lower-case type gives its twin; for example, "pri" becomes "PRI".
   * NIC_INTERFACE_V35 has the same text as NIC_TYPE_V35_UPPER.
   */
  public static final String NIC_TYPE_BRI_LOWER = "bri";
  public static final String NIC_TYPE_V35_LOWER = "v35";

  public static final String NIC_TYPE_PRI_UPPER = "PRI";
  public static final String NIC_TYPE_BRI_UPPER = "BRI";
  public static final String NIC_TYPE_V35_UPPER = "V35";

  /**
   * Two PRI interface values are defined, T1 and E1. V35 reuses the type text as its interface.
   */
  public static final String NIC_INTERFACE_PRI_T1 = "T1";
  public static final String NIC_INTERFACE_PRI_E1 = "E1";
  public static final String NIC_INTERFACE_V35 = "V35";

  /**
   * "up" and "down" are shared by the NIC, mic, system, SYS_STATUS_* and WEB_SYS_STATUS_*
   * constants. A bare string test therefore cannot tell which device a token describes; the caller
   * has to know which field it read.
   */
  public static final String NIC_STATE_UP = "up";
  public static final String NIC_STATE_DOWN = "down";

  /* Audio states */
  public static final String MIC_STATE_UP = "up";
  /**
   * "headset" also equals HEADSET_NOTIF_TYPE, so the same text is used both as a mic state and as
   * a notification type.
   */
  public static final String MIC_STATE_HEADSET = "headset";
  public static final String MIC_STATE_DOWN = "down";

  /* System states */
  public static final String SYS_STATE_DOWN = "down";

  /* IP address states */
  public static final String IP_ADDRESS_CONFLICT = "ipconflict";
  /**
   * "off" is shared with SYS_STATUS_OFF, STATIC_IP_ADDRESS_TYPE and WEB_SYS_STATUS_OFF.
   * "ipconflict" equals SYS_STATUS_IP_ADDRESS_CONFLICT, so either constant matches the same token.
   */
  public static final String OFF_STATE = "off";
  public static final String ON_STATE = "on";

  /* in-a-call states */
  public static final String INACALL_YES = "inacall";
  /**
   * Three in-a-call tokens. "encrypted" also equals WEB_SYS_STATUS_ENCRYPTED, so the same text
   * passes straight through as a web status.
   */
  public static final String INACALL_NO = "notinacall";
  public static final String INACALL_ENCRYPTED = "encrypted";

  /* battery states */
  public static final String BATTERY_STATE_GOOD = "good";
  /**
   * BATTERY_STR, "battery", is a different string from LOW_BATTERY_NOTIF_TYPE, "lowbattery"; an
   * exact match on one does not match the other.
   */
  public static final String BATTERY_STATE_LOW = "low";
  public static final String BATTERY_STR = "battery";

  /* Time server states */
  public static final String TIME_SERVER_UP = "insync";
  /**
   * The time server uses "insync" and "oosync" rather than up and down, so the generic up/down
   * comparisons do not apply to this field.
   */
  public static final String TIME_SERVER_DOWN = "oosync";

  /* Serial number states */
  public static final String SERIAL_NUMBER_VALID = "snvalid";
  public static final String SERIAL_NUMBER_INVALID = "sninvalid";

  /* GDS states */
  public static final String GDS_STATE_REGISTERED = "registered";
  public static final String GDS_STATE_UNREGISTERED = "unregistered";

  /* VisualConcert states */
  public static final String VISUALCONCERT_STATE_ATTACHED = "attached";
  /**
   * "attached" and "detached" are the same text as UPNP_STATE_ATTACHED and UPNP_STATE_DETACHED.
   */
  public static final String VISUALCONCERT_STATE_DETACHED = "detached";

  /* VTX states */
  public static final String VTX_STATE_ATTACHED = "vtxattached";
  /**
   * "vtxattached" is a prefix of both the onhook and offhook tokens, and "vtx-mic_conflict" is a
   * prefix of its -cleared form. A startsWith or contains test on the shorter token also matches
   * the longer ones, so these states must be told apart by exact equality.
   */
  public static final String VTX_STATE_ATTACHED_ONHOOK = "vtxattachedonhook";
  public static final String VTX_STATE_ATTACHED_OFFHOOK = "vtxattachedoffhook";
  public static final String VTX_STATE_DETACHED = "vtxdetached";
  public static final String VTX_STATE_ERROR = "vtxerror";
  public static final String VTX_ERROR_CONFLICT = "vtx-mic_conflict";
  public static final String VTX_ERROR_CONFLICT_CLEARED = "vtx-mic_conflict-cleared";
  /**
   * VTX, speakerphone and audio mixer all use the same "Configs.png" popup. An _ANGELFIRE variant
   * exists only for VTX and speakerphone. Each is a separate constant, so changing one file name
   * leaves the others unchanged.
   */
  public static final String VTX_ERROR_POPUP_IMAGE = "Configs.png";
  public static final String VTX_ERROR_POPUP_IMAGE_ANGELFIRE = "ConfigsAF.png";

  /* Microphone Specific Strings */
  public static final String MIC_ERROR_CONFLICT = "config_error";
  /**
   * "config_error" is a prefix of "config_error_cleared", so only exact equality tells a raised
   * conflict from a cleared one.
   */
  public static final String MIC_ERROR_CONFLICT_CLEARED = "config_error_cleared";
  /**
   * These field labels contain spaces, for example "total device count". Splitting a message on
   * whitespace would break each label into several tokens before any match against these strings.
   */
  public static final String MIC_ERROR_TOTAL_DEVICE_COUNT = "total device count";
  public static final String MIC_ERROR_SPEAKERPHONE_COUNT = "onyx count";
  public static final String MIC_ERROR_MICA_COUNT = "mica count";
  public static final String MIC_ERROR_TOPOLOGY = "topology";

  /* Speaker Phone States */
  public static final String SPEAKERPHONE_STATE_ATTACHED = "speakerphoneattached";
  /**
   * Speakerphone tokens follow the VTX pattern: "speakerphoneattached" is a prefix of the onhook
   * and offhook forms, and the conflict token is a prefix of its -cleared form, so exact equality
   * is required here too.
   */
  public static final String SPEAKERPHONE_STATE_ATTACHED_ONHOOK = "speakerphoneattachedonhook";
  public static final String SPEAKERPHONE_STATE_ATTACHED_OFFHOOK = "speakerphoneattachedoffhook";
  public static final String SPEAKERPHONE_STATE_DETACHED = "speakerphonedetached";
  public static final String SPEAKERPHONE_STATE_ERROR = "speakerphoneerror";
  public static final String SPEAKERPHONE_ERROR_CONFLICT = "speakerphone-mic_conflict";
  public static final String SPEAKERPHONE_ERROR_CONFLICT_CLEARED = "speakerphone-mic_conflict-cleared";
  public static final String SPEAKERPHONE_ERROR_POPUP_IMAGE = "Configs.png";
  public static final String SPEAKERPHONE_ERROR_POPUP_IMAGE_ANGELFIRE = "ConfigsAF.png";

  /* Audio Mixer States */
  public static final String AUDIOMIXER_STATE_ATTACHED = "audiomixerattached";
  /**
   * The audio mixer has attached, detached and error states but no onhook or offhook forms. It has
   * one popup image and no _ANGELFIRE variant.
   */
  public static final String AUDIOMIXER_STATE_DETACHED = "audiomixerdetached";
  public static final String AUDIOMIXER_STATE_ERROR = "audiomixererror";
  public static final String AUDIOMIXER_ERROR_CONFLICT = "audiomixer-mic_conflict";
  public static final String AUDIOMIXER_ERROR_CONFLICT_CLEARED = "audiomixer-mic_conflict-cleared";
  public static final String AUDIOMIXER_ERROR_POPUP_IMAGE = "Configs.png";

  /* UPnP states */
  public static final String UPNP_STATE_ATTACHED = "attached";
  public static final String UPNP_STATE_DETACHED = "detached";
  /**
   * UPnP fallbacks: maker and model are both "unknown", and the version default is the text
   * "0.00", not a number.
   */
  public static final String UPNP_MAKER_UNKNOWN = "unknown";
  public static final String UPNP_MODEL_UNKNOWN = "unknown";
  public static final String UPNP_VERSION_UNKNOWN = "0.00";

  /* Error status message fields */
  public static final int ERR_STATUS_UPDATE_LEN = 3;
  /**
   * An error status update has three fields, and the main camera value is the last one, at index
   * 2. A split message shorter than 3 has no index 2.
   */
  public static final int ERR_STATUS_MAIN_CAMERA_INDEX = 2;

  /*
   * System status message fields
   * These field indices are relative to the system status data defintion
   */
  public static final int SYS_STATUS_UPDATE_LEN = 102;

  /**
   * Fields 0 to 2 hold the update type, the subtype and the in-a-call state; NIC data starts at 3.
   * The layout runs from 0 to 101, one less than SYS_STATUS_UPDATE_LEN of 102, so a split message
   * needs at least 102 fields before index 101 can be read.
   */
  public static final int SYS_STATUS_UPDATE_TYPE_INDEX = 0;
  public static final int SYS_STATUS_UPDATE_SUBTYPE_INDEX = 1;
  public static final int SYS_STATUS_INACALL_INDEX = 2;

  /**
   * Each slot block has seven fields: type, state, total lines and four line states. A slot 2
   * index is the slot 1 index plus 7; for example, LINE3 is 8 for slot 1 and 15 for slot 2.
   */
  public static final int SYS_STATUS_SLOT1_TYPE_INDEX = 3;
  public static final int SYS_STATUS_SLOT1_STATE_INDEX = 4;
  public static final int SYS_STATUS_SLOT1_TOTAL_LINES_INDEX = 5;
  public static final int SYS_STATUS_SLOT1_LINE1_INDEX = 6;
  public static final int SYS_STATUS_SLOT1_LINE2_INDEX = 7;
  public static final int SYS_STATUS_SLOT1_LINE3_INDEX = 8;
  public static final int SYS_STATUS_SLOT1_LINE4_INDEX = 9;

  public static final int SYS_STATUS_SLOT2_TYPE_INDEX = 10;
  public static final int SYS_STATUS_SLOT2_STATE_INDEX = 11;
  public static final int SYS_STATUS_SLOT2_TOTAL_LINES_INDEX = 12;
  public static final int SYS_STATUS_SLOT2_LINE1_INDEX = 13;
  public static final int SYS_STATUS_SLOT2_LINE2_INDEX = 14;
  public static final int SYS_STATUS_SLOT2_LINE3_INDEX = 15;
  public static final int SYS_STATUS_SLOT2_LINE4_INDEX = 16;

  /**
   * A single IP network field at 17, directly after the second slot block. The API response layout
   * below puts the same field at 14.
   */
  public static final int SYS_STATUS_IP_NETWORK_INDEX = 17;

  /**
   * Gatekeeper fields run from 18 to 23 in the order state, address, type, version, reject reason,
   * video enabled. The web array puts the reject reason before the type (22 and 23), so offsets
   * cannot be copied between the two layouts.
   */
  public static final int SYS_STATUS_GK_STATE_INDEX = 18;
  public static final int SYS_STATUS_GK_ADDRESS_INDEX = 19;
  public static final int SYS_STATUS_GK_TYPE_INDEX = 20;
  public static final int SYS_STATUS_GK_VERSION_INDEX = 21;
  public static final int SYS_STATUS_GK_REJECT_REASON_CODE_INDEX = 22;
  public static final int SYS_STATUS_GK_VIDEO_ENABLED_INDEX = 23;  

  public static final int SYS_STATUS_REMOTE_BATTERY_INDEX = 24;

  /**
   * A single mic count field. The web layout instead has one status slot per mic.
   */
  public static final int SYS_STATUS_MIC_COUNT_INDEX = 25;

  public static final int SYS_STATUS_VISUAL_CONCERT_INDEX = 26;

  /**
   * GDS entries come in state/address pairs from 27 to 36. The state of GDS n is at 27 + 2(n−1)
   * and its address one after; for example, GDS4 has its state at 33 and its address at 34.
   */
  public static final int SYS_STATUS_GDS_STATE_INDEX = 27;
  public static final int SYS_STATUS_GDS_ADDRESS_INDEX = 28;
  public static final int SYS_STATUS_GDS2_STATE_INDEX = 29;
  public static final int SYS_STATUS_GDS2_ADDRESS_INDEX = 30;
  public static final int SYS_STATUS_GDS3_STATE_INDEX = 31;
  public static final int SYS_STATUS_GDS3_ADDRESS_INDEX = 32;
  public static final int SYS_STATUS_GDS4_STATE_INDEX = 33;
  public static final int SYS_STATUS_GDS4_ADDRESS_INDEX = 34;
  public static final int SYS_STATUS_GDS5_STATE_INDEX = 35;
  public static final int SYS_STATUS_GDS5_ADDRESS_INDEX = 36;

  public static final int SYS_STATUS_AUTO_ANSWER_INDEX = 37;

  /**
   * The time server state is at 38 and its address at 39, directly after the auto-answer field at
   * 37.
   */
  public static final int SYS_STATUS_TIME_SERVER_INDEX = 38;
  public static final int SYS_STATUS_TIME_SERVER_ADDRESS_INDEX = 39;

  /**
   * The V35 data forms four 13-field blocks starting at 40, 53, 66 and 79, for slot 1 port 1, slot
   * 1 port 2, slot 2 port 1 and slot 2 port 2. Each block has the clock speed followed by CRQ,
   * DPR, DTR, RTS, DSC, CTS, DCD, DSR, DLO, PND, ACR and RI. A field is at 40 + 13×block + offset;
   * for example, slot 2 port 1 DTR is 40 + 26 + 3 = 69.
   */
  public static final int SYS_STATUS_SLOT1_PORT1_V35_CLOCK_SPEED_INDEX = 40;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_CRQ_STATE_INDEX = 41;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_DPR_STATE_INDEX = 42;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_DTR_STATE_INDEX = 43;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_RTS_STATE_INDEX = 44;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_DSC_STATE_INDEX = 45;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_CTS_STATE_INDEX = 46;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_DCD_STATE_INDEX = 47;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_DSR_STATE_INDEX = 48;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_DLO_STATE_INDEX = 49;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_PND_STATE_INDEX = 50;
  public static final int SYS_STATUS_SLOT1_PORT1_V35_ACR_STATE_INDEX = 51;
  /**
   * RI closes the first block at 52, so the second block starts at 53 = 40 + 13.
   */
  public static final int SYS_STATUS_SLOT1_PORT1_V35_RI_STATE_INDEX = 52;

  public static final int SYS_STATUS_SLOT1_PORT2_V35_CLOCK_SPEED_INDEX = 53;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_CRQ_STATE_INDEX = 54;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_DPR_STATE_INDEX = 55;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_DTR_STATE_INDEX = 56;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_RTS_STATE_INDEX = 57;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_DSC_STATE_INDEX = 58;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_CTS_STATE_INDEX = 59;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_DCD_STATE_INDEX = 60;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_DSR_STATE_INDEX = 61;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_DLO_STATE_INDEX = 62;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_PND_STATE_INDEX = 63;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_ACR_STATE_INDEX = 64;
  public static final int SYS_STATUS_SLOT1_PORT2_V35_RI_STATE_INDEX = 65;

  /**
   * The third block starts at 66 = 40 + 2×13.
   */
  public static final int SYS_STATUS_SLOT2_PORT1_V35_CLOCK_SPEED_INDEX = 66;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_CRQ_STATE_INDEX = 67;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_DPR_STATE_INDEX = 68;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_DTR_STATE_INDEX = 69;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_RTS_STATE_INDEX = 70;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_DSC_STATE_INDEX = 71;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_CTS_STATE_INDEX = 72;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_DCD_STATE_INDEX = 73;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_DSR_STATE_INDEX = 74;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_DLO_STATE_INDEX = 75;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_PND_STATE_INDEX = 76;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_ACR_STATE_INDEX = 77;
  public static final int SYS_STATUS_SLOT2_PORT1_V35_RI_STATE_INDEX = 78;

  /**
   * The fourth block starts at 79 = 40 + 3×13 and ends at 91.
   */
  public static final int SYS_STATUS_SLOT2_PORT2_V35_CLOCK_SPEED_INDEX = 79;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_CRQ_STATE_INDEX = 80;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_DPR_STATE_INDEX = 81;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_DTR_STATE_INDEX = 82;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_RTS_STATE_INDEX = 83;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_DSC_STATE_INDEX = 84;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_CTS_STATE_INDEX = 85;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_DCD_STATE_INDEX = 86;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_DSR_STATE_INDEX = 87;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_DLO_STATE_INDEX = 88;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_PND_STATE_INDEX = 89;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_ACR_STATE_INDEX = 90;
  public static final int SYS_STATUS_SLOT2_PORT2_V35_RI_STATE_INDEX = 91;

  /**
   * UPnP takes 92 to 95 (state, maker, model, version), directly after the last V35 field at 91.
   */
  public static final int SYS_STATUS_UPNP_STATE_INDEX = 92;
  public static final int SYS_STATUS_UPNP_MAKER_INDEX = 93;
  public static final int SYS_STATUS_UPNP_MODEL_INDEX = 94;
  public static final int SYS_STATUS_UPNP_VERSION_INDEX = 95;

  /**
   * SIP registration fields 96 to 100 follow the same order as the first five gatekeeper fields,
   * shifted by 78; for example, the gatekeeper state at 18 corresponds to the SIP state at 96.
   */
  public static final int SYS_STATUS_SIP_REG_STATE_INDEX = 96;
  public static final int SYS_STATUS_SIP_REG_ADDRESS_INDEX = 97;
  public static final int SYS_STATUS_SIP_REG_TYPE_INDEX = 98;
  public static final int SYS_STATUS_SIP_REG_VERSION_INDEX = 99;
  public static final int SYS_STATUS_SIP_REG_REJECT_REASON_CODE_INDEX = 100;

  /**
   * The serial number is the last field. Its index, 101, is SYS_STATUS_UPDATE_LEN minus 1, so a
   * new field goes at 102 and the length must grow to match.
   */
  public static final int SYS_STATUS_SERIAL_NUMBER_INDEX = 101;
  
  /* System status message fields received in response to API system status queries */
  public static final int SYS_STATUS_API_NIC_RESPONSE_LEN = 15;

  /**
   * The API response holds only the NIC and IP fields. Each API index is the matching system
   * status index minus 3; for example, SLOT2_LINE2 is 14 there and 11 here. The slot 2 offset of 7
   * is the same in both layouts.
   */
  public static final int SYS_STATUS_API_SLOT1_TYPE_INDEX = 0;
  public static final int SYS_STATUS_API_SLOT1_STATE_INDEX = 1;
  public static final int SYS_STATUS_API_SLOT1_TOTAL_LINES_INDEX = 2;
  public static final int SYS_STATUS_API_SLOT1_LINE1_INDEX = 3;
  public static final int SYS_STATUS_API_SLOT1_LINE2_INDEX = 4;
  public static final int SYS_STATUS_API_SLOT1_LINE3_INDEX = 5;
  public static final int SYS_STATUS_API_SLOT1_LINE4_INDEX = 6;

  public static final int SYS_STATUS_API_SLOT2_TYPE_INDEX = 7;
  public static final int SYS_STATUS_API_SLOT2_STATE_INDEX = 8;
  public static final int SYS_STATUS_API_SLOT2_TOTAL_LINES_INDEX = 9;
  public static final int SYS_STATUS_API_SLOT2_LINE1_INDEX = 10;
  public static final int SYS_STATUS_API_SLOT2_LINE2_INDEX = 11;
  public static final int SYS_STATUS_API_SLOT2_LINE3_INDEX = 12;
  public static final int SYS_STATUS_API_SLOT2_LINE4_INDEX = 13;

  /**
   * The IP network field is last, at 14, one below SYS_STATUS_API_NIC_RESPONSE_LEN of 15.
   */
  public static final int SYS_STATUS_API_IP_NETWORK_INDEX = 14;

  /* LAN status message fields received in response to LAN info queries */
  public static final int LAN_INFO_RESPONSE_LEN = 5;
  /**
   * The LAN info response has five fields, with the id at 2 and the state at 4. LAN_ID_POS and
   * LAN_STATE_POS below repeat the same two numbers.
   */
  public static final int LAN_INFO_ID_POS = 2;
  public static final int LAN_INFO_STATE_POS = 4;

  /* LAN status field indices for LAN notifications */
  public static final int LAN_ID_POS = 2;
  public static final int LAN_STATE_POS = 4;
  /**
   * A LAN state notification is shorter: three fields, with the id at 1 and the state at 2. The
   * same values sit at different positions than in the info response, so a parser must know which
   * message kind it holds before using either set.
   */
  public static final int LAN_NOTIF_LEN = 3;
  public static final int LAN_NOTIF_ID_POS = 1;
  public static final int LAN_NOTIF_STATE_POS = 2;
  public static final int LAN_ADDRESS_NOTIF_LEN = 4;
  /**
   * An address notification carries the LAN id at 1, the address at 2 and the requesting MAC at 3.
   */
  public static final int LAN_ADDRESS_NOTIF_ID_POS = 1;
  public static final int LAN_ADDRESS_POS = 2;
  public static final int REQUESTING_MAC_POS = 3;
  public static final int LAN_ADDRESS_MSG_TYPE_POS = 4;

  /* Date server notification field indices */
  public static final int DATE_SERVER_NOTIF_LEN = 5;
  /**
   * A date server notification has five fields, with the mode, sync and address at 2, 3 and 4;
   * positions 0 and 1 are not named here.
   */
  public static final int DATE_SERVER_NOTIF_MODE_POS = 2;
  public static final int DATE_SERVER_NOTIF_SYNC_POS = 3;
  public static final int DATE_SERVER_NOTIF_ADDRESS_POS = 4;

  /* Notification strings */
  public static final String STATE_NOTIF_TYPE = "state";
  /**
   * Notification type strings. "server" equals DHCP_SERVER_IP_ADDRESS_TYPE and "headset" equals
   * MIC_STATE_HEADSET, so the field position, not the text alone, decides what a token means.
   */
  public static final String MAX_NOTIF_TYPE = "max";
  public static final String HEADSET_NOTIF_TYPE = "headset";
  public static final String LOW_BATTERY_NOTIF_TYPE = "lowbattery";
  public static final String DATE_SERVER_NOTIF_TYPE = "server";
  public static final String ADDRESS_NOTIF_TYPE = "address";

  /* Query strings */
  public static final String DATE_SERVER_INFO_QUERY = "date server info";
  /**
   * Every query string contains a space, for example "nic max". Any step that splits on spaces
   * turns a query into two tokens, so these must be compared as whole strings.
   */
  public static final String NIC_MAX_QUERY = "nic max";
  public static final String MIC_MAX_QUERY = "mic max";
  public static final String NIC_INFO_QUERY = "nic info";
  public static final String MIC_INFO_QUERY = "mic info";
  public static final String V35_INFO_QUERY = "v35 info";
  public static final String LAN_INFO_QUERY = "lan info";
  public static final String LOUDSPEAKER_QUERY = "loudspeaker info";
  public static final String HEADSET_QUERY = "headset info";

  /* Stats Data message type */
  public static final String STATS_DATA_MSG_TYPE = "StatsDataUpdate";

  /* Stats data init result */
  public static final int STATS_DATA_INIT_SUCCESS = 0;

  /* Stats data message lengths and field positions */
  public static final int STATS_DATA_CXN_INFO_RESULTS_LEN = 13;
  /**
   * CXN_INFO_RESULTS_LEN of 13 is STATS_DATA_HEADER_OFFSET (3) plus CXN_INFO_LEN (10). This
   * matches the connection parameter positions 3 to 12 and the connection snapshot positions 0 to
   * 9.
   */
  public static final int STATS_DATA_CXN_INFO_LEN = 10;
  /**
   * The minimum and ISDN call lengths of 8 span snapshot positions 0 to 7, ending at the sync
   * field. The IP length of 10 adds the endpoint alias count and the H323 alias at 8 and 9.
   */
  public static final int STATS_DATA_MIN_CALL_INFO_LEN = 8;
  public static final int STATS_DATA_IP_CALL_INFO_LEN = 10;
  public static final int STATS_DATA_ISDN_CALL_INFO_LEN = 8;
  /**
   * The minimum channel length of 11 spans snapshot positions 0 to 10, ending at the encryption
   * algorithm. The IP and ISDN lengths of 19 span 0 to 18, ending at total packets lost.
   */
  public static final int STATS_DATA_MIN_COMM_CHAN_INFO_LEN = 11;
  public static final int STATS_DATA_IP_COMM_CHAN_INFO_LEN = 19;
  public static final int STATS_DATA_ISDN_COMM_CHAN_INFO_LEN = 19;

  /**
   * Connection parameters run from 3 to 12. Subtracting STATS_DATA_HEADER_OFFSET gives the
   * snapshot position; for example, the receive rate at 6 maps to
   * STATS_DATA_CXN_RX_RATE_SNAPSHOT_POS of 3.
   */
  public static final int CONNECTION_ID_MESSAGE_PARAM_POS = 3;
  public static final int CONNECTION_TYPE_MESSAGE_PARAM_POS = 4;
  public static final int CONNECTION_STATE_MESSAGE_PARAM_POS = 5;
  public static final int RECEIVE_RATE_MESSAGE_PARAM_POS = 6;
  public static final int TRANSMIT_RATE_MESSAGE_PARAM_POS = 7;
  public static final int NUM_CALLS_FOR_THIS_CONNECTION_MESSAGE_PARAM_POS = 8;
  public static final int CONNECTION_SOURCE_ADDRESS_MESSAGE_PARAM_POS = 9;
  public static final int CONNECTION_DESTINATION_ADDRESS_MESSAGE_PARAM_POS = 10;
  public static final int REMOTE_SYS_ID_MESSAGE_PARAM_POS = 11;
  public static final int REMOTE_ENDPOINT_TYPE_MESSAGE_PARAM_POS = 12;

  /**
   * Connection, call and comm channel messages all put their id at 3, their type at 4 and their
   * state at 5. Call parameters end at 12 with the H323 alias, which maps to snapshot position 9.
   */
  public static final int CALL_ID_MESSAGE_PARAM_POS = 3;
  public static final int CALL_TYPE_MESSAGE_PARAM_POS = 4;
  public static final int CALL_STATE_MESSAGE_PARAM_POS = 5;
  public static final int CALL_RATE_MESSAGE_PARAM_POS = 6;
  public static final int CALL_SOURCE_ADDRESS_MESSAGE_PARAM_POS = 7;
  public static final int CALL_DESTINATION_ADDRESS_MESSAGE_PARAM_POS = 8;
  public static final int CALL_NUM_ERRORS_MESSAGE_PARAM_POS = 9;
  public static final int CALL_SYNC_MESSAGE_PARAM_POS = 10;
  public static final int CALL_NUM_ENDPOINT_ALIAS_MESSAGE_PARAM_POS = 11;
  public static final int CALL_H323_ALIAS_MESSAGE_PARAM_POS = 12;

  /**
   * Comm channel parameters run from 3 to 21, which is 19 fields. Subtracting 3 gives the snapshot
   * position; for example, jitter at 16 maps to 13.
   */
  public static final int COMM_CHAN_ID_MESSAGE_PARAM_POS = 3;
  public static final int COMM_CHAN_TYPE_MESSAGE_PARAM_POS = 4;
  public static final int COMM_CHAN_STATE_MESSAGE_PARAM_POS = 5;
  public static final int COMM_CHAN_ALGORITHM_MESSAGE_PARAM_POS = 6;
  public static final int COMM_CHAN_FORMAT_MESSAGE_PARAM_POS = 7;
  public static final int COMM_CHAN_ANNEX_MESSAGE_PARAM_POS = 8;
  public static final int COMM_CHAN_RATE_MESSAGE_PARAM_POS = 9;
  public static final int COMM_CHAN_USED_RATE_MESSAGE_PARAM_POS = 10;
  public static final int COMM_CHAN_FRAME_RATE_MESSAGE_PARAM_POS = 11;
  public static final int COMM_CHAN_NUM_ERRORS_MESSAGE_PARAM_POS = 12;
  public static final int COMM_CHAN_ENCRYPTION_ALG_MESSAGE_PARAM_POS = 13;
  public static final int COMM_CHAN_TOTAL_PACKET_LOSS_MESSAGE_PARAM_POS = 14;
  public static final int COMM_CHAN_PERCENT_PACKET_LOSS_MESSAGE_PARAM_POS = 15;
  public static final int COMM_CHAN_JITTER_MESSAGE_PARAM_POS = 16;
  public static final int COMM_CHAN_LATENCY_MESSAGE_PARAM_POS = 17;
  public static final int COMM_CHAN_SOURCE_ADDRESS_PORT_MESSAGE_PARAM_POS = 18;
  public static final int COMM_CHAN_DEST_ADDRESS_PORT_MESSAGE_PARAM_POS = 19;
  public static final int COMM_CHAN_ERROR_CONCEALMENT_MESSAGE_PARAM_POS = 20;
  public static final int COMM_CHAN_TOTAL_PACKETS_LOST_MESSAGE_PARAM_POS = 21;

  /* Stats data field positions for snapshot */
  public static final int STATS_DATA_CXN_ID_SNAPSHOT_POS = 0;
  /**
   * Connection snapshot positions 0 to 9 follow the parameter order exactly, so position p
   * corresponds to message parameter p + 3.
   */
  public static final int STATS_DATA_CXN_TYPE_SNAPSHOT_POS = 1;
  public static final int STATS_DATA_CXN_STATE_SNAPSHOT_POS = 2;
  public static final int STATS_DATA_CXN_RX_RATE_SNAPSHOT_POS = 3;
  public static final int STATS_DATA_CXN_TX_RATE_SNAPSHOT_POS = 4;
  public static final int STATS_DATA_CXN_NUM_CALLS_SNAPSHOT_POS = 5;
  public static final int STATS_DATA_CXN_SOURCE_ADDRESS_SNAPSHOT_POS = 6;
  public static final int STATS_DATA_CXN_DEST_ADDRESS_SNAPSHOT_POS = 7;
  public static final int STATS_DATA_CXN_REMOTE_SYS_ID_SNAPSHOT_POS = 8;
  public static final int STATS_DATA_CXN_REMOTE_ENDPOINT_TYPE_SNAPSHOT_POS = 9;

  public static final int STATS_DATA_CALL_ID_SNAPSHOT_POS = 0;
  public static final int STATS_DATA_CALL_TYPE_SNAPSHOT_POS = 1;
  public static final int STATS_DATA_CALL_STATE_SNAPSHOT_POS = 2;
  public static final int STATS_DATA_CALL_RATE_SNAPSHOT_POS = 3;
  public static final int STATS_DATA_CALL_SOURCE_ADDRESS_SNAPSHOT_POS = 4;
  public static final int STATS_DATA_CALL_DEST_ADDRESS_SNAPSHOT_POS = 5;
  public static final int STATS_DATA_CALL_NUM_ERRORS_SNAPSHOT_POS = 6;
  public static final int STATS_DATA_CALL_SYNC_SNAPSHOT_POS = 7;
  public static final int STATS_DATA_CALL_NUM_ENDPOINT_ALIAS_SNAPSHOT_POS = 8;
  public static final int STATS_DATA_CALL_H323_ALIAS_SNAPSHOT_POS = 9;

  /**
   * Comm channel snapshot positions 0 to 18 follow the channel parameter order, ending at total
   * packets lost.
   */
  public static final int STATS_DATA_COMM_CHAN_ID_SNAPSHOT_POS = 0;
  public static final int STATS_DATA_COMM_CHAN_TYPE_SNAPSHOT_POS = 1;
  public static final int STATS_DATA_COMM_CHAN_STATE_SNAPSHOT_POS = 2;
  public static final int STATS_DATA_COMM_CHAN_ALGORITHM_SNAPSHOT_POS = 3;
  public static final int STATS_DATA_COMM_CHAN_FORMAT_SNAPSHOT_POS = 4;
  public static final int STATS_DATA_COMM_CHAN_ANNEX_SNAPSHOT_POS = 5;
  public static final int STATS_DATA_COMM_CHAN_RATE_SNAPSHOT_POS = 6;
  public static final int STATS_DATA_COMM_CHAN_USED_RATE_SNAPSHOT_POS = 7;
  public static final int STATS_DATA_COMM_CHAN_FRAME_RATE_SNAPSHOT_POS = 8;
  public static final int STATS_DATA_COMM_CHAN_NUM_ERRORS_SNAPSHOT_POS = 9;
  public static final int STATS_DATA_COMM_CHAN_ENCRYPTION_ALG_SNAPSHOT_POS = 10;
  public static final int STATS_DATA_COMM_CHAN_TOT_PKT_LOSS_SNAPSHOT_POS = 11;
  public static final int STATS_DATA_COMM_CHAN_PERCENT_PKT_LOSS_SNAPSHOT_POS = 12;
  public static final int STATS_DATA_COMM_CHAN_JITTER_SNAPSHOT_POS = 13;
  public static final int STATS_DATA_COMM_CHAN_LATENCY_SNAPSHOT_POS = 14;
  public static final int STATS_DATA_COMM_CHAN_SOURCE_ADDRESS_PORT_SNAPSHOT_POS = 15;
  public static final int STATS_DATA_COMM_CHAN_DEST_ADDRESS_PORT_SNAPSHOT_POS = 16;
  public static final int STATS_DATA_COMM_CHAN_ERROR_CONCEALMENT_SNAPSHOT_POS = 17;
  public static final int STATS_DATA_COMM_CHAN_TOT_PKTS_LOST_SNAPSHOT_POS = 18;

  /**
   * The system snapshot has only two positions: state at 0 and software version at 1.
   */
  public static final int STATS_DATA_SYS_STATE_SNAPSHOT_POS = 0;
  public static final int STATS_DATA_SYS_SOFTWARE_VERSION_SNAPSHOT_POS = 1;

  /* Stats data field positions for data definition */
  public static final int STATS_DATA_HEADER_OFFSET = 3;

  /**
   * The data definition's three leading fields take positions 0 to 2: message type, conference id
   * and total comm channels. That count of three is why the first parameter sits at
   * STATS_DATA_HEADER_OFFSET, 3.
   */
  public static final int STATS_DATA_MESSAGE_TYPE_DATA_DEF_POS = 0;
  public static final int STATS_DATA_CONFERENCE_ID_DATA_DEF_POS = 1;
  public static final int STATS_DATA_TOT_COMM_CHANNELS_DATA_DEF_POS = 2;

  /* Filename constants */
  public static final String SYS_STATUS_DOWN_IMAGE = "StatusArrow_Down.png";
  /**
   * The status images come as down, grey and up arrows, plus a yellow variant for the system
   * status and the gatekeeper.
   */
  public static final String SYS_STATUS_DOWN_GRAY_IMAGE = "StatusRectangle_Grey.png";
  public static final String SYS_STATUS_UP_IMAGE = "StatusArrow_Up.png";
  public static final String SYS_STATUS_UP_YELLOW_IMAGE = "StatusArrow_Yellow.png";

  /**
   * Per-line images carry the line number as a two-digit suffix, 01 to 05, in each file name.
   */
  public static final String LINE1_DOWN_IMAGE = "StatusArrow_Down01.png";
  public static final String LINE1_DOWN_GRAY_IMAGE = "StatusRectangle_Grey01.png";
  public static final String LINE1_UP_IMAGE = "StatusArrow_Up01.png";

  public static final String LINE2_DOWN_IMAGE = "StatusArrow_Down02.png";
  public static final String LINE2_DOWN_GRAY_IMAGE = "StatusRectangle_Grey02.png";
  public static final String LINE2_UP_IMAGE = "StatusArrow_Up02.png";

  public static final String LINE3_DOWN_IMAGE = "StatusArrow_Down03.png";
  public static final String LINE3_DOWN_GRAY_IMAGE = "StatusRectangle_Grey03.png";
  public static final String LINE3_UP_IMAGE = "StatusArrow_Up03.png";

  public static final String LINE4_DOWN_IMAGE = "StatusArrow_Down04.png";
  public static final String LINE4_DOWN_GRAY_IMAGE = "StatusRectangle_Grey04.png";
  public static final String LINE4_UP_IMAGE = "StatusArrow_Up04.png";

  public static final String LINE5_DOWN_IMAGE = "StatusArrow_Down05.png";
  public static final String LINE5_DOWN_GRAY_IMAGE = "StatusRectangle_Grey05.png";
  public static final String LINE5_UP_IMAGE = "StatusArrow_Up05.png";

  /**
   * The gatekeeper and GDS images use the same file names as the system status ones, but as
   * separate constants, so changing one does not change the others. GDS has no yellow variant.
   */
  public static final String GATEKEEPER_DOWN_IMAGE = "StatusArrow_Down.png";
  public static final String GATEKEEPER_DOWN_GRAY_IMAGE = "StatusRectangle_Grey.png";
  public static final String GATEKEEPER_UP_IMAGE = "StatusArrow_Up.png";
  public static final String GATEKEEPER_UP_YELLOW_IMAGE = "StatusArrow_Yellow.png";

  public static final String GDS_DOWN_IMAGE = "StatusArrow_Down.png";
  public static final String GDS_DOWN_GRAY_IMAGE = "StatusRectangle_Grey.png";
  public static final String GDS_UP_IMAGE = "StatusArrow_Up.png";

  /* State constants */
  public static final String SYS_STATUS_UP = "up";
  public static final String SYS_STATUS_DOWN = "down";
  public static final String SYS_STATUS_IP_ADDRESS_CONFLICT = "ipconflict";
  public static final String SYS_STATUS_OFF = "off";
  /**
   * DHCP client and server use "client" and "server". A static address is marked with "off", the
   * same text as SYS_STATUS_OFF.
   */
  public static final String DHCP_CLIENT_IP_ADDRESS_TYPE = "client";
  public static final String DHCP_SERVER_IP_ADDRESS_TYPE = "server";
  public static final String STATIC_IP_ADDRESS_TYPE = "off";
  /**
   * NIC states are ordered ints: disabled 0, down 1, up 2. A value of 2 or more means up, and a
   * value of 0 means disabled, not down.
   */
  public static final int SYS_STATUS_NIC_DISABLED = 0;
  public static final int SYS_STATUS_NIC_DOWN = 1;
  public static final int SYS_STATUS_NIC_UP = 2;

  /* Web status constants */
  public static final String WEB_SYS_STATUS_UP = "up";
  /**
   * Web statuses add "warning" and "encrypted" to the up, down, off and on tokens that are also
   * used in the device state strings.
   */
  public static final String WEB_SYS_STATUS_DOWN = "down";
  public static final String WEB_SYS_STATUS_WARNING = "warning";
  public static final String WEB_SYS_STATUS_ENCRYPTED = "encrypted";
  public static final String WEB_SYS_STATUS_OFF = "off";
  public static final String WEB_SYS_STATUS_ON = "on";

  /* Web array indices */
  public static final int WEB_INACALL_LABEL_TAG_INDEX = 0;
  /**
   * The web array starts with a label tag followed by its status. Most groups below keep this
   * tag-then-value order.
   */
  public static final int WEB_INACALL_STATUS_INDEX = 1;

  /**
   * Each web slot has a label tag, a type, a visible line count and four line statuses. Slot 2 is
   * slot 1 plus 7 (LINE1 at 5 and at 12). Unlike the system status layout, there is no per-slot
   * state field.
   */
  public static final int WEB_SLOT1_LABEL_TAG_INDEX = 2;
  public static final int WEB_SLOT1_TYPE_INDEX = 3;
  public static final int WEB_SLOT1_TOTAL_VISIBLE_LINES_INDEX = 4;
  public static final int WEB_SLOT1_LINE1_STATUS_INDEX = 5;
  public static final int WEB_SLOT1_LINE2_STATUS_INDEX = 6;
  public static final int WEB_SLOT1_LINE3_STATUS_INDEX = 7;
  public static final int WEB_SLOT1_LINE4_STATUS_INDEX = 8;

  public static final int WEB_SLOT2_LABEL_TAG_INDEX = 9;
  public static final int WEB_SLOT2_TYPE_INDEX = 10;
  public static final int WEB_SLOT2_TOTAL_VISIBLE_LINES_INDEX = 11;
  public static final int WEB_SLOT2_LINE1_STATUS_INDEX = 12;
  public static final int WEB_SLOT2_LINE2_STATUS_INDEX = 13;
  public static final int WEB_SLOT2_LINE3_STATUS_INDEX = 14;
  public static final int WEB_SLOT2_LINE4_STATUS_INDEX = 15;

  /**
   * The IP network label, status and address take 16 to 18. The IPv6 global, link and site
   * addresses are far away at 131 to 133.
   */
  public static final int WEB_IP_NETWORK_LABEL_TAG_INDEX = 16;
  public static final int WEB_IP_NETWORK_STATUS_INDEX = 17;
  public static final int WEB_IP_ADDRESS_INDEX = 18;

  /**
   * The web gatekeeper order is label, status, address, reject reason tag, type, version, video
   * enabled, running from 19 to 25.
   */
  public static final int WEB_GATEKEEPER_LABEL_TAG_INDEX = 19;
  public static final int WEB_GATEKEEPER_STATUS_INDEX = 20;
  public static final int WEB_GATEKEEPER_ADDRESS_INDEX = 21;
  public static final int WEB_GATEKEEPER_REJECT_REASON_TAG_INDEX = 22;
  public static final int WEB_GATEKEEPER_TYPE_INDEX = 23;
  public static final int WEB_GATEKEEPER_VERSION_INDEX = 24;
  public static final int WEB_GATEKEEPER_VIDEO_ENABLED_INDEX = 25;

  public static final int WEB_REMOTE_BATTERY_LABEL_TAG_INDEX = 26;
  public static final int WEB_REMOTE_BATTERY_STATUS_INDEX = 27;

  /**
   * Mic status slots are split: mics 1 to 4 are at 30 to 33 and mics 5 and 6 at 134 and 135. The
   * status of mic n is at 29 + n for n up to 4 and at 129 + n for 5 and 6, so a loop cannot just
   * add 1 past mic 4.
   */
  public static final int WEB_MIC_LABEL_TAG_INDEX = 28;
  public static final int WEB_TOTAL_VISIBLE_MICS_INDEX = 29;
  public static final int WEB_MIC1_STATUS_INDEX = 30;
  public static final int WEB_MIC2_STATUS_INDEX = 31;
  public static final int WEB_MIC3_STATUS_INDEX = 32;
  public static final int WEB_MIC4_STATUS_INDEX = 33;

  public static final int WEB_VISUAL_CONCERT_LABEL_TAG_INDEX = 34;
  public static final int WEB_VISUAL_CONCERT_STATUS_INDEX = 35;

  public static final int WEB_AUTO_ANSWER_LABEL_TAG_INDEX = 36;
  public static final int WEB_AUTO_ANSWER_STATUS_INDEX = 37;

  /**
   * The time server has a label at 38, a status at 39 and an address at 40.
   */
  public static final int WEB_TIME_SERVER_LABEL_TAG_INDEX = 38;
  public static final int WEB_TIME_SERVER_STATUS_INDEX = 39;
  public static final int WEB_TIME_SERVER_ADDRESS_INDEX = 40;

  /**
   * Web GDS status/address pairs run from 42 to 51. The status of GDS n is at 42 + 2(n−1); for
   * example, GDS5 has its status at 50 and its address at 51. Each is 15 above the matching system
   * status index.
   */
  public static final int WEB_GDS_LABEL_TAG_INDEX = 41;
  public static final int WEB_GDS_STATUS_INDEX = 42;
  public static final int WEB_GDS_ADDRESS_INDEX = 43;
  public static final int WEB_GDS2_STATUS_INDEX = 44;
  public static final int WEB_GDS2_ADDRESS_INDEX = 45;
  public static final int WEB_GDS3_STATUS_INDEX = 46;
  public static final int WEB_GDS3_ADDRESS_INDEX = 47;
  public static final int WEB_GDS4_STATUS_INDEX = 48;
  public static final int WEB_GDS4_ADDRESS_INDEX = 49;
  public static final int WEB_GDS5_STATUS_INDEX = 50;
  public static final int WEB_GDS5_ADDRESS_INDEX = 51;

  /**
   * Four port label tags, then label tags at 56 to 61 for six of the twelve V35 signals: DTR, RTS,
   * CTS, DSR, DCD and RI.
   */
  public static final int WEB_PORT1_LABEL_TAG_INDEX = 52;
  public static final int WEB_PORT1_CLOCK_SPEED_LABEL_TAG_INDEX = 53;
  public static final int WEB_PORT2_LABEL_TAG_INDEX = 54;
  public static final int WEB_PORT2_CLOCK_SPEED_LABEL_TAG_INDEX = 55;

  public static final int WEB_DTR_LABEL_TAG_INDEX = 56;
  public static final int WEB_RTS_LABEL_TAG_INDEX = 57;
  public static final int WEB_CTS_LABEL_TAG_INDEX = 58;
  public static final int WEB_DSR_LABEL_TAG_INDEX = 59;
  public static final int WEB_DCD_LABEL_TAG_INDEX = 60;
  public static final int WEB_RI_LABEL_TAG_INDEX = 61;

  /**
   * One show flag per V35 block, in the order slot 1 port 1, slot 1 port 2, slot 2 port 1, slot 2
   * port 2.
   */
  public static final int WEB_SHOW_SLOT1_PORT1_INDEX = 62;
  public static final int WEB_SHOW_SLOT1_PORT2_INDEX = 63;
  public static final int WEB_SHOW_SLOT2_PORT1_INDEX = 64;
  public static final int WEB_SHOW_SLOT2_PORT2_INDEX = 65;

  /**
   * The four clock speeds are grouped together at 66 to 69, whereas in the system status layout
   * each clock speed heads its own 13-field block.
   */
  public static final int WEB_SLOT1_PORT1_V35_CLOCK_SPEED_INDEX = 66;
  public static final int WEB_SLOT1_PORT2_V35_CLOCK_SPEED_INDEX = 67;
  public static final int WEB_SLOT2_PORT1_V35_CLOCK_SPEED_INDEX = 68;
  public static final int WEB_SLOT2_PORT2_V35_CLOCK_SPEED_INDEX = 69;

  /**
   * Signal states form 12-field blocks from 70 in the order CRQ through RI. A state is at 70 +
   * 12×block + offset; for example, slot 2 port 1 DTR is 70 + 24 + 2 = 96, compared with 69 in the
   * system status layout.
   */
  public static final int WEB_SLOT1_PORT1_V35_CRQ_STATE_INDEX = 70;
  public static final int WEB_SLOT1_PORT1_V35_DPR_STATE_INDEX = 71;
  public static final int WEB_SLOT1_PORT1_V35_DTR_STATE_INDEX = 72;
  public static final int WEB_SLOT1_PORT1_V35_RTS_STATE_INDEX = 73;
  public static final int WEB_SLOT1_PORT1_V35_DSC_STATE_INDEX = 74;
  public static final int WEB_SLOT1_PORT1_V35_CTS_STATE_INDEX = 75;
  public static final int WEB_SLOT1_PORT1_V35_DCD_STATE_INDEX = 76;
  public static final int WEB_SLOT1_PORT1_V35_DSR_STATE_INDEX = 77;
  public static final int WEB_SLOT1_PORT1_V35_DLO_STATE_INDEX = 78;
  public static final int WEB_SLOT1_PORT1_V35_PND_STATE_INDEX = 79;
  public static final int WEB_SLOT1_PORT1_V35_ACR_STATE_INDEX = 80;
  public static final int WEB_SLOT1_PORT1_V35_RI_STATE_INDEX = 81;

  public static final int WEB_SLOT1_PORT2_V35_CRQ_STATE_INDEX = 82;
  public static final int WEB_SLOT1_PORT2_V35_DPR_STATE_INDEX = 83;
  public static final int WEB_SLOT1_PORT2_V35_DTR_STATE_INDEX = 84;
  public static final int WEB_SLOT1_PORT2_V35_RTS_STATE_INDEX = 85;
  public static final int WEB_SLOT1_PORT2_V35_DSC_STATE_INDEX = 86;
  public static final int WEB_SLOT1_PORT2_V35_CTS_STATE_INDEX = 87;
  public static final int WEB_SLOT1_PORT2_V35_DCD_STATE_INDEX = 88;
  public static final int WEB_SLOT1_PORT2_V35_DSR_STATE_INDEX = 89;
  public static final int WEB_SLOT1_PORT2_V35_DLO_STATE_INDEX = 90;
  public static final int WEB_SLOT1_PORT2_V35_PND_STATE_INDEX = 91;
  public static final int WEB_SLOT1_PORT2_V35_ACR_STATE_INDEX = 92;
  public static final int WEB_SLOT1_PORT2_V35_RI_STATE_INDEX = 93;

  public static final int WEB_SLOT2_PORT1_V35_CRQ_STATE_INDEX = 94;
  public static final int WEB_SLOT2_PORT1_V35_DPR_STATE_INDEX = 95;
  public static final int WEB_SLOT2_PORT1_V35_DTR_STATE_INDEX = 96;
  public static final int WEB_SLOT2_PORT1_V35_RTS_STATE_INDEX = 97;
  public static final int WEB_SLOT2_PORT1_V35_DSC_STATE_INDEX = 98;
  public static final int WEB_SLOT2_PORT1_V35_CTS_STATE_INDEX = 99;
  public static final int WEB_SLOT2_PORT1_V35_DCD_STATE_INDEX = 100;
  public static final int WEB_SLOT2_PORT1_V35_DSR_STATE_INDEX = 101;
  public static final int WEB_SLOT2_PORT1_V35_DLO_STATE_INDEX = 102;
  public static final int WEB_SLOT2_PORT1_V35_PND_STATE_INDEX = 103;
  public static final int WEB_SLOT2_PORT1_V35_ACR_STATE_INDEX = 104;
  public static final int WEB_SLOT2_PORT1_V35_RI_STATE_INDEX = 105;

  public static final int WEB_SLOT2_PORT2_V35_CRQ_STATE_INDEX = 106;
  public static final int WEB_SLOT2_PORT2_V35_DPR_STATE_INDEX = 107;
  public static final int WEB_SLOT2_PORT2_V35_DTR_STATE_INDEX = 108;
  public static final int WEB_SLOT2_PORT2_V35_RTS_STATE_INDEX = 109;
  public static final int WEB_SLOT2_PORT2_V35_DSC_STATE_INDEX = 110;
  public static final int WEB_SLOT2_PORT2_V35_CTS_STATE_INDEX = 111;
  public static final int WEB_SLOT2_PORT2_V35_DCD_STATE_INDEX = 112;
  public static final int WEB_SLOT2_PORT2_V35_DSR_STATE_INDEX = 113;
  public static final int WEB_SLOT2_PORT2_V35_DLO_STATE_INDEX = 114;
  public static final int WEB_SLOT2_PORT2_V35_PND_STATE_INDEX = 115;
  public static final int WEB_SLOT2_PORT2_V35_ACR_STATE_INDEX = 116;
  /**
   * RI of slot 2 port 2 closes the V35 states at 117.
   */
  public static final int WEB_SLOT2_PORT2_V35_RI_STATE_INDEX = 117;

  /**
   * The main camera has a label tag at 118 and a status at 119.
   */
  public static final int WEB_MAIN_CAMERA_LABEL_TAG_INDEX = 118;
  public static final int WEB_MAIN_CAMERA_STATUS_INDEX = 119;
  
  /**
   * Web UPnP fields are the system status UPnP fields plus 29; for example, the maker at 93 maps
   * to 122. The label tag comes first, at 120.
   */
  public static final int WEB_UPNP_LABEL_TAG_INDEX = 120;
  public static final int WEB_UPNP_STATUS_INDEX = 121;
  public static final int WEB_UPNP_MAKER_INDEX = 122;
  public static final int WEB_UPNP_MODEL_INDEX = 123;
  public static final int WEB_UPNP_VERSION_INDEX = 124;

  /**
   * Web SIP fields are the system status SIP fields plus 30 (state 96 maps to 126), with the label
   * tag at 125.
   */
  public static final int WEB_SIP_LABEL_TAG_INDEX = 125;
  public static final int WEB_SIP_REG_STATE_INDEX = 126;
  public static final int WEB_SIP_REG_ADDRESS_INDEX = 127;
  public static final int WEB_SIP_REG_TYPE_INDEX = 128;
  public static final int WEB_SIP_REG_VERSION_INDEX = 129;
  public static final int WEB_SIP_REG_REJECT_REASON_CODE_INDEX = 130;

  public static final int WEB_IPV6_GLOBAL_ADDRESS_INDEX = 131;
  public static final int WEB_IPV6_LINK_ADDRESS_INDEX = 132;
  public static final int WEB_IPV6_SITE_ADDRESS_INDEX = 133;

  /**
   * Mics 5 and 6 extend the mic 1 to 4 slots at 30 to 33.
   */
  public static final int WEB_MIC5_STATUS_INDEX = 134;
  public static final int WEB_MIC6_STATUS_INDEX = 135;
  
  /**
   * The serial number has a label tag, a status and the number itself at 136 to 138.
   * WEB_SYS_STATUS_UPDATE_LEN is 139, one more than the last index, so a new field takes 139 and
   * the length must grow.
   */
  public static final int WEB_SERIAL_NUMBER_LABEL_TAG_INDEX = 136;
  public static final int WEB_SERIAL_NUMBER_STATUS_INDEX = 137;
  public static final int WEB_SERIAL_NUMBER_INDEX = 138;
  public static final int WEB_SYS_STATUS_UPDATE_LEN = 139;

  /* ISDN service type constants */
  public static final int ISDN_64 = 64;
  /**
   * The two base values match the numbers in their names, 64 and 56.
   */
  public static final int ISDN_56 = 56;

  /**
   * Service type codes alternate: even codes are 64-based and odd codes are 56-based.
   * Integer-dividing a code by 2 gives its pair; for example, ISDN_16X56 is 3, and 3/2 = 1, the
   * same as ISDN_14X64 at 2.
   */
  public static final int ISDN_7X64 = 0;
  public static final int ISDN_8X56 = 1;
  public static final int ISDN_14X64 = 2;
  public static final int ISDN_16X56 = 3;
  public static final int ISDN_21X64 = 4;
  public static final int ISDN_24X56 = 5;
  
  /**
   * The display texts pair up with equal products: 7×64 and 8×56 are both 448, 14×64 and 16×56 are
   * both 896, and 21×64 and 24×56 are both 1344.
   */
  public static final String ISDN_7X64_DISPLAY_TEXT = "7x64";
  public static final String ISDN_8X56_DISPLAY_TEXT = "8x56";
  public static final String ISDN_14X64_DISPLAY_TEXT = "14x64";
  public static final String ISDN_16X56_DISPLAY_TEXT = "16x56";
  public static final String ISDN_21X64_DISPLAY_TEXT = "21x64";
  public static final String ISDN_24X56_DISPLAY_TEXT = "24x56";

	/**
	 * STAT codes are contiguous from 0 to 203. Each code is also its name's index in
	 * CONF_STAT_TYPES, so the table order must track these values exactly.
	 */
	public static final int STAT_UNKNOWN = 0;
	public static final int STAT_CONF_ENCRYPT = 1;

	/**
	 * Connection codes take 2 to 22 and call codes 23 to 32.
	 */
	public static final int STAT_CXN_TOTAL_CALLS = 2;
	public static final int STAT_CXN_TOTAL_COMM_CHANS = 3;
	public static final int STAT_CXN_TYPE = 4;
	public static final int STAT_CXN_STATE = 5;
	public static final int STAT_CXN_NUM = 6;
	public static final int STAT_CXN_RX_RATE = 7;
	public static final int STAT_CXN_TX_RATE = 8;
	public static final int STAT_CXN_SOURCE_ADDRESS = 9;
	public static final int STAT_CXN_DEST_ADDRESS = 10;
	public static final int STAT_CXN_REMOTE_TRANSPORT_ADDRESS = 11;
	public static final int STAT_CXN_REMOTE_SYS_NAME = 12;
	public static final int STAT_CXN_REMOTE_SYS_ID = 13;
	public static final int STAT_CXN_REMOTE_ENDPOINT_TYPE = 14;
	public static final int STAT_CXN_HANGUP_TYPE = 15;
	public static final int STAT_CXN_CAUSE_CODE = 16;
	public static final int STAT_CXN_ENCRYPT_ENABLED = 17;
	public static final int STAT_CXN_ENCRYPT_ALG = 18;
	public static final int STAT_CXN_KEY_EXCHANGE_ALG = 19;
	public static final int STAT_CXN_KEY_EXCHANGE_CHECKCODE = 20;
	public static final int STAT_CXN_DIRECTION = 21;
	public static final int STAT_CXN_ONE_DIAL = 22;

	public static final int STAT_CALL_TYPE = 23;
	public static final int STAT_CALL_STATE = 24;
	public static final int STAT_CALL_RATE = 25;
	public static final int STAT_CALL_SOURCE_ADDRESS = 26;
	public static final int STAT_CALL_DEST_ADDRESS = 27;
	public static final int STAT_CALL_NUM_ERRORS = 28;
	public static final int STAT_CALL_SYNC = 29;
	public static final int STAT_CALL_NUM_ENDPOINT_ALIAS = 30;
	public static final int STAT_CALL_H323_ALIAS = 31;
	public static final int STAT_CALL_CAUSE_CODE = 32;

	/**
	 * Video TX has 17 fields, from 33 to 49. Video RX repeats the same order from 50, so an RX
	 * code is the TX code plus 17; for example, jitter 45 maps to 62.
	 */
	public static final int STAT_VIDEO_TX_STATE = 33;
	public static final int STAT_VIDEO_TX_ALG = 34;
	public static final int STAT_VIDEO_TX_FORMAT = 35;
	public static final int STAT_VIDEO_TX_ANNEX = 36;
	public static final int STAT_VIDEO_TX_RATE = 37;
	public static final int STAT_VIDEO_TX_USED_RATE = 38;
	public static final int STAT_VIDEO_TX_FRAME_RATE = 39;
	public static final int STAT_VIDEO_TX_NUM_ERRORS = 40;
	public static final int STAT_VIDEO_TX_ENCRYPT_ALG = 41;
	public static final int STAT_VIDEO_TX_TOTAL_PACKETS_LOST = 42;
	public static final int STAT_VIDEO_TX_TOTAL_PACKET_LOSS = 43;
	public static final int STAT_VIDEO_TX_PERCENT_PACKET_LOSS = 44;
	public static final int STAT_VIDEO_TX_JITTER = 45;
	public static final int STAT_VIDEO_TX_LATENCY = 46;
	public static final int STAT_VIDEO_TX_SOURCE_ADDRESS_PORT = 47;
	public static final int STAT_VIDEO_TX_DEST_ADDRESS_PORT = 48;
	public static final int STAT_VIDEO_TX_ERROR_CONCEALMENT = 49;

	public static final int STAT_VIDEO_RX_STATE = 50;
	public static final int STAT_VIDEO_RX_ALG = 51;
	public static final int STAT_VIDEO_RX_FORMAT = 52;
	public static final int STAT_VIDEO_RX_ANNEX = 53;
	public static final int STAT_VIDEO_RX_RATE = 54;
	public static final int STAT_VIDEO_RX_USED_RATE = 55;
	public static final int STAT_VIDEO_RX_FRAME_RATE = 56;
	public static final int STAT_VIDEO_RX_NUM_ERRORS = 57;
	public static final int STAT_VIDEO_RX_ENCRYPT_ALG = 58;
	public static final int STAT_VIDEO_RX_TOTAL_PACKETS_LOST = 59;
	public static final int STAT_VIDEO_RX_TOTAL_PACKET_LOSS = 60;
	public static final int STAT_VIDEO_RX_PERCENT_PACKET_LOSS = 61;
	public static final int STAT_VIDEO_RX_JITTER = 62;
	public static final int STAT_VIDEO_RX_LATENCY = 63;
	public static final int STAT_VIDEO_RX_SOURCE_ADDRESS_PORT = 64;
	public static final int STAT_VIDEO_RX_DEST_ADDRESS_PORT = 65;
	public static final int STAT_VIDEO_RX_ERROR_CONCEALMENT = 66;

	/**
	 * Audio blocks have 15 fields, with no annex or frame rate, so offsets inside them differ from
	 * video. The audio TX rate at 70 is 3 after its state at 67, while the video TX rate at 37 is
	 * 4 after its state at 33. Audio RX is audio TX plus 15.
	 */
	public static final int STAT_AUDIO_TX_STATE = 67;
	public static final int STAT_AUDIO_TX_ALG = 68;
	public static final int STAT_AUDIO_TX_FORMAT = 69;
	public static final int STAT_AUDIO_TX_RATE = 70;
	public static final int STAT_AUDIO_TX_USED_RATE = 71;
	public static final int STAT_AUDIO_TX_NUM_ERRORS = 72;
	public static final int STAT_AUDIO_TX_ENCRYPT_ALG = 73;
	public static final int STAT_AUDIO_TX_TOTAL_PACKETS_LOST = 74;
	public static final int STAT_AUDIO_TX_TOTAL_PACKET_LOSS = 75;
	public static final int STAT_AUDIO_TX_PERCENT_PACKET_LOSS = 76;
	public static final int STAT_AUDIO_TX_JITTER = 77;
	public static final int STAT_AUDIO_TX_LATENCY = 78;
	public static final int STAT_AUDIO_TX_SOURCE_ADDRESS_PORT = 79;
	public static final int STAT_AUDIO_TX_DEST_ADDRESS_PORT = 80;
	public static final int STAT_AUDIO_TX_ERROR_CONCEALMENT = 81;

	public static final int STAT_AUDIO_RX_STATE = 82;
	public static final int STAT_AUDIO_RX_ALG = 83;
	public static final int STAT_AUDIO_RX_FORMAT = 84;
	public static final int STAT_AUDIO_RX_RATE = 85;
	public static final int STAT_AUDIO_RX_USED_RATE = 86;
	public static final int STAT_AUDIO_RX_NUM_ERRORS = 87;
	public static final int STAT_AUDIO_RX_ENCRYPT_ALG = 88;
	public static final int STAT_AUDIO_RX_TOTAL_PACKETS_LOST = 89;
	public static final int STAT_AUDIO_RX_TOTAL_PACKET_LOSS = 90;
	public static final int STAT_AUDIO_RX_PERCENT_PACKET_LOSS = 91;
	public static final int STAT_AUDIO_RX_JITTER = 92;
	public static final int STAT_AUDIO_RX_LATENCY = 93;
	public static final int STAT_AUDIO_RX_SOURCE_ADDRESS_PORT = 94;
	public static final int STAT_AUDIO_RX_DEST_ADDRESS_PORT = 95;
	public static final int STAT_AUDIO_RX_ERROR_CONCEALMENT = 96;

	/**
	 * FECC uses the same 17-field order as video, shifted by 64; for example, the video TX state
	 * at 33 maps to the FECC TX state at 97. FECC RX starts at 114.
	 */
	public static final int STAT_FECC_TX_STATE = 97;
	public static final int STAT_FECC_TX_ALG = 98;
	public static final int STAT_FECC_TX_FORMAT = 99;
	public static final int STAT_FECC_TX_ANNEX = 100;
	public static final int STAT_FECC_TX_RATE = 101;
	public static final int STAT_FECC_TX_USED_RATE = 102;
	public static final int STAT_FECC_TX_FRAME_RATE = 103;
	public static final int STAT_FECC_TX_NUM_ERRORS = 104;
	public static final int STAT_FECC_TX_ENCRYPT_ALG = 105;
	public static final int STAT_FECC_TX_TOTAL_PACKETS_LOST = 106;
	public static final int STAT_FECC_TX_TOTAL_PACKET_LOSS = 107;
	public static final int STAT_FECC_TX_PERCENT_PACKET_LOSS = 108;
	public static final int STAT_FECC_TX_JITTER = 109;
	public static final int STAT_FECC_TX_LATENCY = 110;
	public static final int STAT_FECC_TX_SOURCE_ADDRESS_PORT = 111;
	public static final int STAT_FECC_TX_DEST_ADDRESS_PORT = 112;
	public static final int STAT_FECC_TX_ERROR_CONCEALMENT = 113;

	public static final int STAT_FECC_RX_STATE = 114;
	public static final int STAT_FECC_RX_ALG = 115;
	public static final int STAT_FECC_RX_FORMAT = 116;
	public static final int STAT_FECC_RX_ANNEX = 117;
	public static final int STAT_FECC_RX_RATE = 118;
	public static final int STAT_FECC_RX_USED_RATE = 119;
	public static final int STAT_FECC_RX_FRAME_RATE = 120;
	public static final int STAT_FECC_RX_NUM_ERRORS = 121;
	public static final int STAT_FECC_RX_ENCRYPT_ALG = 122;
	public static final int STAT_FECC_RX_TOTAL_PACKETS_LOST = 123;
	public static final int STAT_FECC_RX_TOTAL_PACKET_LOSS = 124;
	public static final int STAT_FECC_RX_PERCENT_PACKET_LOSS = 125;
	public static final int STAT_FECC_RX_JITTER = 126;
	public static final int STAT_FECC_RX_LATENCY = 127;
	public static final int STAT_FECC_RX_SOURCE_ADDRESS_PORT = 128;
	public static final int STAT_FECC_RX_DEST_ADDRESS_PORT = 129;
	public static final int STAT_FECC_RX_ERROR_CONCEALMENT = 130;

	/**
	 * Video data TX starts at 131 and RX at 148, each a 17-field block in the video order.
	 */
	public static final int STAT_VIDEO_DATA_TX_STATE = 131;
	public static final int STAT_VIDEO_DATA_TX_ALG = 132;
	public static final int STAT_VIDEO_DATA_TX_FORMAT = 133;
	public static final int STAT_VIDEO_DATA_TX_ANNEX = 134;
	public static final int STAT_VIDEO_DATA_TX_RATE = 135;
	public static final int STAT_VIDEO_DATA_TX_USED_RATE = 136;
	public static final int STAT_VIDEO_DATA_TX_FRAME_RATE = 137;
	public static final int STAT_VIDEO_DATA_TX_NUM_ERRORS = 138;
	public static final int STAT_VIDEO_DATA_TX_ENCRYPT_ALG = 139;
	public static final int STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST = 140;
	public static final int STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS = 141;
	public static final int STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS = 142;
	public static final int STAT_VIDEO_DATA_TX_JITTER = 143;
	public static final int STAT_VIDEO_DATA_TX_LATENCY = 144;
	public static final int STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT = 145;
	public static final int STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT = 146;
	public static final int STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT = 147;

	public static final int STAT_VIDEO_DATA_RX_STATE = 148;
	public static final int STAT_VIDEO_DATA_RX_ALG = 149;
	public static final int STAT_VIDEO_DATA_RX_FORMAT = 150;
	public static final int STAT_VIDEO_DATA_RX_ANNEX = 151;
	public static final int STAT_VIDEO_DATA_RX_RATE = 152;
	public static final int STAT_VIDEO_DATA_RX_USED_RATE = 153;
	public static final int STAT_VIDEO_DATA_RX_FRAME_RATE = 154;
	public static final int STAT_VIDEO_DATA_RX_NUM_ERRORS = 155;
	public static final int STAT_VIDEO_DATA_RX_ENCRYPT_ALG = 156;
	public static final int STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST = 157;
	public static final int STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS = 158;
	public static final int STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS = 159;
	public static final int STAT_VIDEO_DATA_RX_JITTER = 160;
	public static final int STAT_VIDEO_DATA_RX_LATENCY = 161;
	public static final int STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT = 162;
	public static final int STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT = 163;
	public static final int STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT = 164;
  
	/**
	 * T120 TX starts at 165 and RX at 182. RX ends at 198, the last of the grouped codes.
	 */
	public static final int STAT_T120_TX_STATE = 165;
	public static final int STAT_T120_TX_ALG = 166;
	public static final int STAT_T120_TX_FORMAT = 167;
	public static final int STAT_T120_TX_ANNEX = 168;
	public static final int STAT_T120_TX_RATE = 169;
	public static final int STAT_T120_TX_USED_RATE = 170;
	public static final int STAT_T120_TX_FRAME_RATE = 171;
	public static final int STAT_T120_TX_NUM_ERRORS = 172;
	public static final int STAT_T120_TX_ENCRYPT_ALG = 173;
	public static final int STAT_T120_TX_TOTAL_PACKETS_LOST = 174;
	public static final int STAT_T120_TX_TOTAL_PACKET_LOSS = 175;
	public static final int STAT_T120_TX_PERCENT_PACKET_LOSS = 176;
	public static final int STAT_T120_TX_JITTER = 177;
	public static final int STAT_T120_TX_LATENCY = 178;
	public static final int STAT_T120_TX_SOURCE_ADDRESS_PORT = 179;
	public static final int STAT_T120_TX_DEST_ADDRESS_PORT = 180;
	public static final int STAT_T120_TX_ERROR_CONCEALMENT = 181;

	public static final int STAT_T120_RX_STATE = 182;
	public static final int STAT_T120_RX_ALG = 183;
	public static final int STAT_T120_RX_FORMAT = 184;
	public static final int STAT_T120_RX_ANNEX = 185;
	public static final int STAT_T120_RX_RATE = 186;
	public static final int STAT_T120_RX_USED_RATE = 187;
	public static final int STAT_T120_RX_FRAME_RATE = 188;
	public static final int STAT_T120_RX_NUM_ERRORS = 189;
	public static final int STAT_T120_RX_ENCRYPT_ALG = 190;
	public static final int STAT_T120_RX_TOTAL_PACKETS_LOST = 191;
	public static final int STAT_T120_RX_TOTAL_PACKET_LOSS = 192;
	public static final int STAT_T120_RX_PERCENT_PACKET_LOSS = 193;
	public static final int STAT_T120_RX_JITTER = 194;
	public static final int STAT_T120_RX_LATENCY = 195;
	public static final int STAT_T120_RX_SOURCE_ADDRESS_PORT = 196;
	public static final int STAT_T120_RX_DEST_ADDRESS_PORT = 197;
	public static final int STAT_T120_RX_ERROR_CONCEALMENT = 198;
  
  /**
   * Codes 199 to 203 were added after the grouped blocks. The call number and far-site address sit
   * outside the call range 23 to 32, so a range test on 23 to 32 misses them. CONF_STAT_TYPES
   * lists them last, in this same order.
   */
  public static final int STAT_CALL_NUM = 199;
  public static final int STAT_CALL_FAR_SITE_ADDRESS = 200;
  
  /**
   * These three connection codes likewise fall outside the connection range 2 to 22.
   */
  public static final int STAT_CXN_VIDEO_MUTED = 201;
  public static final int STAT_CXN_BONDED = 202;
  public static final int STAT_CXN_BALL_STATES = 203;
  

	/**
	 * The text of each _STR constant is its own identifier, for example "STAT_UNKNOWN". asText
	 * returns this string for index 0 and for any out-of-range index alike.
	 */
	public static final String STAT_UNKNOWN_STR = "STAT_UNKNOWN";
	public static final String STAT_CONF_ENCRYPT_STR = "STAT_CONF_ENCRYPT";

	public static final String STAT_CXN_TOTAL_CALLS_STR = "STAT_CXN_TOTAL_CALLS";
	public static final String STAT_CXN_TOTAL_COMM_CHANS_STR = "STAT_CXN_TOTAL_COMM_CHANS";
	public static final String STAT_CXN_TYPE_STR = "STAT_CXN_TYPE";
	public static final String STAT_CXN_STATE_STR = "STAT_CXN_STATE";
	public static final String STAT_CXN_NUM_STR = "STAT_CXN_NUM";
	public static final String STAT_CXN_RX_RATE_STR = "STAT_CXN_RX_RATE";
	public static final String STAT_CXN_TX_RATE_STR = "STAT_CXN_TX_RATE";
	public static final String STAT_CXN_SOURCE_ADDRESS_STR = "STAT_CXN_SOURCE_ADDRESS";
	public static final String STAT_CXN_DEST_ADDRESS_STR = "STAT_CXN_DEST_ADDRESS";
	public static final String STAT_CXN_REMOTE_TRANSPORT_ADDRESS_STR = "STAT_CXN_REMOTE_TRANSPORT_ADDRESS";
	public static final String STAT_CXN_REMOTE_SYS_NAME_STR = "STAT_CXN_REMOTE_SYS_NAME";
	public static final String STAT_CXN_REMOTE_SYS_ID_STR = "STAT_CXN_REMOTE_SYS_ID";
	public static final String STAT_CXN_REMOTE_ENDPOINT_TYPE_STR = "STAT_CXN_REMOTE_ENDPOINT_TYPE";
	public static final String STAT_CXN_HANGUP_TYPE_STR = "STAT_CXN_HANGUP_TYPE";
	public static final String STAT_CXN_CAUSE_CODE_STR = "STAT_CXN_CAUSE_CODE";
	public static final String STAT_CXN_ENCRYPT_ENABLED_STR = "STAT_CXN_ENCRYPT_ENABLED";
	public static final String STAT_CXN_ENCRYPT_ALG_STR = "STAT_CXN_ENCRYPT_ALG";
	public static final String STAT_CXN_KEY_EXCHANGE_ALG_STR = "STAT_CXN_KEY_EXCHANGE_ALG";
	public static final String STAT_CXN_KEY_EXCHANGE_CHECKCODE_STR = "STAT_CXN_KEY_EXCHANGE_CHECKCODE";
	public static final String STAT_CXN_DIRECTION_STR = "STAT_CXN_DIRECTION";
	public static final String STAT_CXN_ONE_DIAL_STR = "STAT_CXN_ONE_DIAL";	
  /**
   * These strings belong to codes 201 to 203 but are declared among the connection strings.
   * Declaration order has no effect; only their position in CONF_STAT_TYPES matters.
   */
  public static final String STAT_CXN_VIDEO_MUTED_STR = "STAT_CXN_VIDEO_MUTED";
  public static final String STAT_CXN_BONDED_STR = "STAT_CXN_BONDED";
  public static final String STAT_CXN_BALL_STATES_STR = "STAT_CXN_BALL_STATES";

  public static final String STAT_CALL_NUM_STR = "STAT_CALL_NUM";
  public static final String STAT_CALL_FAR_SITE_ADDRESS_STR = "STAT_CALL_FAR_SITE_ADDRESS";
  public static final String STAT_CALL_TYPE_STR = "STAT_CALL_TYPE";
	public static final String STAT_CALL_STATE_STR = "STAT_CALL_STATE";
	public static final String STAT_CALL_RATE_STR = "STAT_CALL_RATE";
	public static final String STAT_CALL_SOURCE_ADDRESS_STR = "STAT_CALL_SOURCE_ADDRESS";
	public static final String STAT_CALL_DEST_ADDRESS_STR = "STAT_CALL_DEST_ADDRESS";
	public static final String STAT_CALL_NUM_ERRORS_STR = "STAT_CALL_NUM_ERRORS";
	public static final String STAT_CALL_SYNC_STR = "STAT_CALL_SYNC";
	public static final String STAT_CALL_NUM_ENDPOINT_ALIAS_STR = "STAT_CALL_NUM_ENDPOINT_ALIAS";
	public static final String STAT_CALL_H323_ALIAS_STR = "STAT_CALL_H323_ALIAS";
	public static final String STAT_CALL_CAUSE_CODE_STR = "STAT_CALL_CAUSE_CODE";

	public static final String STAT_VIDEO_TX_STATE_STR = "STAT_VIDEO_TX_STATE";
	public static final String STAT_VIDEO_TX_ALG_STR = "STAT_VIDEO_TX_ALG";
	public static final String STAT_VIDEO_TX_FORMAT_STR = "STAT_VIDEO_TX_FORMAT";
	public static final String STAT_VIDEO_TX_ANNEX_STR = "STAT_VIDEO_TX_ANNEX";
	public static final String STAT_VIDEO_TX_RATE_STR = "STAT_VIDEO_TX_RATE";
	public static final String STAT_VIDEO_TX_USED_RATE_STR = "STAT_VIDEO_TX_USED_RATE";
	public static final String STAT_VIDEO_TX_FRAME_RATE_STR = "STAT_VIDEO_TX_FRAME_RATE";
	public static final String STAT_VIDEO_TX_NUM_ERRORS_STR = "STAT_VIDEO_TX_NUM_ERRORS";
	public static final String STAT_VIDEO_TX_ENCRYPT_ALG_STR = "STAT_VIDEO_TX_ENCRYPT_ALG";
	public static final String STAT_VIDEO_TX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_TX_TOTAL_PACKETS_LOST";
	public static final String STAT_VIDEO_TX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_TX_TOTAL_PACKET_LOSS";
	public static final String STAT_VIDEO_TX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_TX_PERCENT_PACKET_LOSS";
	public static final String STAT_VIDEO_TX_JITTER_STR = "STAT_VIDEO_TX_JITTER";
	public static final String STAT_VIDEO_TX_LATENCY_STR = "STAT_VIDEO_TX_LATENCY";
	public static final String STAT_VIDEO_TX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_TX_SOURCE_ADDRESS_PORT";
	public static final String STAT_VIDEO_TX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_TX_DEST_ADDRESS_PORT";
	public static final String STAT_VIDEO_TX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_TX_ERROR_CONCEALMENT";

	public static final String STAT_VIDEO_RX_STATE_STR = "STAT_VIDEO_RX_STATE";
	public static final String STAT_VIDEO_RX_ALG_STR = "STAT_VIDEO_RX_ALG";
	public static final String STAT_VIDEO_RX_FORMAT_STR = "STAT_VIDEO_RX_FORMAT";
	public static final String STAT_VIDEO_RX_ANNEX_STR = "STAT_VIDEO_RX_ANNEX";
	public static final String STAT_VIDEO_RX_RATE_STR = "STAT_VIDEO_RX_RATE";
	public static final String STAT_VIDEO_RX_USED_RATE_STR = "STAT_VIDEO_RX_USED_RATE";
	public static final String STAT_VIDEO_RX_FRAME_RATE_STR = "STAT_VIDEO_RX_FRAME_RATE";
	public static final String STAT_VIDEO_RX_NUM_ERRORS_STR = "STAT_VIDEO_RX_NUM_ERRORS";
	public static final String STAT_VIDEO_RX_ENCRYPT_ALG_STR = "STAT_VIDEO_RX_ENCRYPT_ALG";
	public static final String STAT_VIDEO_RX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_RX_TOTAL_PACKETS_LOST";
	public static final String STAT_VIDEO_RX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_RX_TOTAL_PACKET_LOSS";
	public static final String STAT_VIDEO_RX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_RX_PERCENT_PACKET_LOSS";
	public static final String STAT_VIDEO_RX_JITTER_STR = "STAT_VIDEO_RX_JITTER";
	public static final String STAT_VIDEO_RX_LATENCY_STR = "STAT_VIDEO_RX_LATENCY";
	public static final String STAT_VIDEO_RX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_RX_SOURCE_ADDRESS_PORT";
	public static final String STAT_VIDEO_RX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_RX_DEST_ADDRESS_PORT";
	public static final String STAT_VIDEO_RX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_RX_ERROR_CONCEALMENT";

	public static final String STAT_AUDIO_TX_STATE_STR = "STAT_AUDIO_TX_STATE";
	public static final String STAT_AUDIO_TX_ALG_STR = "STAT_AUDIO_TX_ALG";
	public static final String STAT_AUDIO_TX_FORMAT_STR = "STAT_AUDIO_TX_FORMAT";
	public static final String STAT_AUDIO_TX_RATE_STR = "STAT_AUDIO_TX_RATE";
	public static final String STAT_AUDIO_TX_USED_RATE_STR = "STAT_AUDIO_TX_USED_RATE";
	public static final String STAT_AUDIO_TX_NUM_ERRORS_STR = "STAT_AUDIO_TX_NUM_ERRORS";
	public static final String STAT_AUDIO_TX_ENCRYPT_ALG_STR = "STAT_AUDIO_TX_ENCRYPT_ALG";
	public static final String STAT_AUDIO_TX_TOTAL_PACKETS_LOST_STR = "STAT_AUDIO_TX_TOTAL_PACKETS_LOST";
	public static final String STAT_AUDIO_TX_TOTAL_PACKET_LOSS_STR = "STAT_AUDIO_TX_TOTAL_PACKET_LOSS";
	public static final String STAT_AUDIO_TX_PERCENT_PACKET_LOSS_STR = "STAT_AUDIO_TX_PERCENT_PACKET_LOSS";
	public static final String STAT_AUDIO_TX_JITTER_STR = "STAT_AUDIO_TX_JITTER";
	public static final String STAT_AUDIO_TX_LATENCY_STR = "STAT_AUDIO_TX_LATENCY";
	public static final String STAT_AUDIO_TX_SOURCE_ADDRESS_PORT_STR = "STAT_AUDIO_TX_SOURCE_ADDRESS_PORT";
	public static final String STAT_AUDIO_TX_DEST_ADDRESS_PORT_STR = "STAT_AUDIO_TX_DEST_ADDRESS_PORT";
	public static final String STAT_AUDIO_TX_ERROR_CONCEALMENT_STR = "STAT_AUDIO_TX_ERROR_CONCEALMENT";

	public static final String STAT_AUDIO_RX_STATE_STR = "STAT_AUDIO_RX_STATE";
	public static final String STAT_AUDIO_RX_ALG_STR = "STAT_AUDIO_RX_ALG";
	public static final String STAT_AUDIO_RX_FORMAT_STR = "STAT_AUDIO_RX_FORMAT";
	public static final String STAT_AUDIO_RX_RATE_STR = "STAT_AUDIO_RX_RATE";
	public static final String STAT_AUDIO_RX_USED_RATE_STR = "STAT_AUDIO_RX_USED_RATE";
	public static final String STAT_AUDIO_RX_NUM_ERRORS_STR = "STAT_AUDIO_RX_NUM_ERRORS";
	public static final String STAT_AUDIO_RX_ENCRYPT_ALG_STR = "STAT_AUDIO_RX_ENCRYPT_ALG";
	public static final String STAT_AUDIO_RX_TOTAL_PACKETS_LOST_STR = "STAT_AUDIO_RX_TOTAL_PACKETS_LOST";
	public static final String STAT_AUDIO_RX_TOTAL_PACKET_LOSS_STR = "STAT_AUDIO_RX_TOTAL_PACKET_LOSS";
	public static final String STAT_AUDIO_RX_PERCENT_PACKET_LOSS_STR = "STAT_AUDIO_RX_PERCENT_PACKET_LOSS";
	public static final String STAT_AUDIO_RX_JITTER_STR = "STAT_AUDIO_RX_JITTER";
	public static final String STAT_AUDIO_RX_LATENCY_STR = "STAT_AUDIO_RX_LATENCY";
	public static final String STAT_AUDIO_RX_SOURCE_ADDRESS_PORT_STR = "STAT_AUDIO_RX_SOURCE_ADDRESS_PORT";
	public static final String STAT_AUDIO_RX_DEST_ADDRESS_PORT_STR = "STAT_AUDIO_RX_DEST_ADDRESS_PORT";
	public static final String STAT_AUDIO_RX_ERROR_CONCEALMENT_STR = "STAT_AUDIO_RX_ERROR_CONCEALMENT";

	public static final String STAT_FECC_TX_STATE_STR = "STAT_FECC_TX_STATE";
	public static final String STAT_FECC_TX_ALG_STR = "STAT_FECC_TX_ALG";
	public static final String STAT_FECC_TX_FORMAT_STR = "STAT_FECC_TX_FORMAT";
	public static final String STAT_FECC_TX_ANNEX_STR = "STAT_FECC_TX_ANNEX";
	public static final String STAT_FECC_TX_RATE_STR = "STAT_FECC_TX_RATE";
	public static final String STAT_FECC_TX_USED_RATE_STR = "STAT_FECC_TX_USED_RATE";
	public static final String STAT_FECC_TX_FRAME_RATE_STR = "STAT_FECC_TX_FRAME_RATE";
	public static final String STAT_FECC_TX_NUM_ERRORS_STR = "STAT_FECC_TX_NUM_ERRORS";
	public static final String STAT_FECC_TX_ENCRYPT_ALG_STR = "STAT_FECC_TX_ENCRYPT_ALG";
	public static final String STAT_FECC_TX_TOTAL_PACKETS_LOST_STR = "STAT_FECC_TX_TOTAL_PACKETS_LOST";
	public static final String STAT_FECC_TX_TOTAL_PACKET_LOSS_STR = "STAT_FECC_TX_TOTAL_PACKET_LOSS";
	public static final String STAT_FECC_TX_PERCENT_PACKET_LOSS_STR = "STAT_FECC_TX_PERCENT_PACKET_LOSS";
	public static final String STAT_FECC_TX_JITTER_STR = "STAT_FECC_TX_JITTER";
	public static final String STAT_FECC_TX_LATENCY_STR = "STAT_FECC_TX_LATENCY";
	public static final String STAT_FECC_TX_SOURCE_ADDRESS_PORT_STR = "STAT_FECC_TX_SOURCE_ADDRESS_PORT";
	public static final String STAT_FECC_TX_DEST_ADDRESS_PORT_STR = "STAT_FECC_TX_DEST_ADDRESS_PORT";
	public static final String STAT_FECC_TX_ERROR_CONCEALMENT_STR = "STAT_FECC_TX_ERROR_CONCEALMENT";

	public static final String STAT_FECC_RX_STATE_STR = "STAT_FECC_RX_STATE";
	public static final String STAT_FECC_RX_ALG_STR = "STAT_FECC_RX_ALG";
	public static final String STAT_FECC_RX_FORMAT_STR = "STAT_FECC_RX_FORMAT";
	public static final String STAT_FECC_RX_ANNEX_STR = "STAT_FECC_RX_ANNEX";
	public static final String STAT_FECC_RX_RATE_STR = "STAT_FECC_RX_RATE";
	public static final String STAT_FECC_RX_USED_RATE_STR = "STAT_FECC_RX_USED_RATE";
	public static final String STAT_FECC_RX_FRAME_RATE_STR = "STAT_FECC_RX_FRAME_RATE";
	public static final String STAT_FECC_RX_NUM_ERRORS_STR = "STAT_FECC_RX_NUM_ERRORS";
	public static final String STAT_FECC_RX_ENCRYPT_ALG_STR = "STAT_FECC_RX_ENCRYPT_ALG";
	public static final String STAT_FECC_RX_TOTAL_PACKETS_LOST_STR = "STAT_FECC_RX_TOTAL_PACKETS_LOST";
	public static final String STAT_FECC_RX_TOTAL_PACKET_LOSS_STR = "STAT_FECC_RX_TOTAL_PACKET_LOSS";
	public static final String STAT_FECC_RX_PERCENT_PACKET_LOSS_STR = "STAT_FECC_RX_PERCENT_PACKET_LOSS";
	public static final String STAT_FECC_RX_JITTER_STR = "STAT_FECC_RX_JITTER";
	public static final String STAT_FECC_RX_LATENCY_STR = "STAT_FECC_RX_LATENCY";
	public static final String STAT_FECC_RX_SOURCE_ADDRESS_PORT_STR = "STAT_FECC_RX_SOURCE_ADDRESS_PORT";
	public static final String STAT_FECC_RX_DEST_ADDRESS_PORT_STR = "STAT_FECC_RX_DEST_ADDRESS_PORT";
	public static final String STAT_FECC_RX_ERROR_CONCEALMENT_STR = "STAT_FECC_RX_ERROR_CONCEALMENT";

	public static final String STAT_VIDEO_DATA_TX_STATE_STR = "STAT_VIDEO_DATA_TX_STATE";
	public static final String STAT_VIDEO_DATA_TX_ALG_STR = "STAT_VIDEO_DATA_TX_ALG";
	public static final String STAT_VIDEO_DATA_TX_FORMAT_STR = "STAT_VIDEO_DATA_TX_FORMAT";
	public static final String STAT_VIDEO_DATA_TX_ANNEX_STR = "STAT_VIDEO_DATA_TX_ANNEX";
	public static final String STAT_VIDEO_DATA_TX_RATE_STR = "STAT_VIDEO_DATA_TX_RATE";
	public static final String STAT_VIDEO_DATA_TX_USED_RATE_STR = "STAT_VIDEO_DATA_TX_USED_RATE";
	public static final String STAT_VIDEO_DATA_TX_FRAME_RATE_STR = "STAT_VIDEO_DATA_TX_FRAME_RATE";
	public static final String STAT_VIDEO_DATA_TX_NUM_ERRORS_STR = "STAT_VIDEO_DATA_TX_NUM_ERRORS";
	public static final String STAT_VIDEO_DATA_TX_ENCRYPT_ALG_STR = "STAT_VIDEO_DATA_TX_ENCRYPT_ALG";
	public static final String STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST";
	public static final String STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS";
	public static final String STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS";
	public static final String STAT_VIDEO_DATA_TX_JITTER_STR = "STAT_VIDEO_DATA_TX_JITTER";
	public static final String STAT_VIDEO_DATA_TX_LATENCY_STR = "STAT_VIDEO_DATA_TX_LATENCY";
	public static final String STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT";
	public static final String STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT";
	public static final String STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT";

	public static final String STAT_VIDEO_DATA_RX_STATE_STR = "STAT_VIDEO_DATA_RX_STATE";
	public static final String STAT_VIDEO_DATA_RX_ALG_STR = "STAT_VIDEO_DATA_RX_ALG";
	public static final String STAT_VIDEO_DATA_RX_FORMAT_STR = "STAT_VIDEO_DATA_RX_FORMAT";
	public static final String STAT_VIDEO_DATA_RX_ANNEX_STR = "STAT_VIDEO_DATA_RX_ANNEX";
	public static final String STAT_VIDEO_DATA_RX_RATE_STR = "STAT_VIDEO_DATA_RX_RATE";
	public static final String STAT_VIDEO_DATA_RX_USED_RATE_STR = "STAT_VIDEO_DATA_RX_USED_RATE";
	public static final String STAT_VIDEO_DATA_RX_FRAME_RATE_STR = "STAT_VIDEO_DATA_RX_FRAME_RATE";
	public static final String STAT_VIDEO_DATA_RX_NUM_ERRORS_STR = "STAT_VIDEO_DATA_RX_NUM_ERRORS";
	public static final String STAT_VIDEO_DATA_RX_ENCRYPT_ALG_STR = "STAT_VIDEO_DATA_RX_ENCRYPT_ALG";
	public static final String STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST_STR = "STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST";
	public static final String STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS_STR = "STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS";
	public static final String STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS_STR = "STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS";
	public static final String STAT_VIDEO_DATA_RX_JITTER_STR = "STAT_VIDEO_DATA_RX_JITTER";
	public static final String STAT_VIDEO_DATA_RX_LATENCY_STR = "STAT_VIDEO_DATA_RX_LATENCY";
	public static final String STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT";
	public static final String STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT_STR = "STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT";
	public static final String STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT_STR = "STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT";

	public static final String STAT_T120_TX_STATE_STR = "STAT_T120_TX_STATE";
	public static final String STAT_T120_TX_ALG_STR = "STAT_T120_TX_ALG";
	public static final String STAT_T120_TX_FORMAT_STR = "STAT_T120_TX_FORMAT";
	public static final String STAT_T120_TX_ANNEX_STR = "STAT_T120_TX_ANNEX";
	public static final String STAT_T120_TX_RATE_STR = "STAT_T120_TX_RATE";
	public static final String STAT_T120_TX_USED_RATE_STR = "STAT_T120_TX_USED_RATE";
	public static final String STAT_T120_TX_FRAME_RATE_STR = "STAT_T120_TX_FRAME_RATE";
	public static final String STAT_T120_TX_NUM_ERRORS_STR = "STAT_T120_TX_NUM_ERRORS";
	public static final String STAT_T120_TX_ENCRYPT_ALG_STR = "STAT_T120_TX_ENCRYPT_ALG";
	public static final String STAT_T120_TX_TOTAL_PACKETS_LOST_STR = "STAT_T120_TX_TOTAL_PACKETS_LOST";
	public static final String STAT_T120_TX_TOTAL_PACKET_LOSS_STR = "STAT_T120_TX_TOTAL_PACKET_LOSS";
	public static final String STAT_T120_TX_PERCENT_PACKET_LOSS_STR = "STAT_T120_TX_PERCENT_PACKET_LOSS";
	public static final String STAT_T120_TX_JITTER_STR = "STAT_T120_TX_JITTER";
	public static final String STAT_T120_TX_LATENCY_STR = "STAT_T120_TX_LATENCY";
	public static final String STAT_T120_TX_SOURCE_ADDRESS_PORT_STR = "STAT_T120_TX_SOURCE_ADDRESS_PORT";
	public static final String STAT_T120_TX_DEST_ADDRESS_PORT_STR = "STAT_T120_TX_DEST_ADDRESS_PORT";
	public static final String STAT_T120_TX_ERROR_CONCEALMENT_STR = "STAT_T120_TX_ERROR_CONCEALMENT";

	public static final String STAT_T120_RX_STATE_STR = "STAT_T120_RX_STATE";
	public static final String STAT_T120_RX_ALG_STR = "STAT_T120_RX_ALG";
	public static final String STAT_T120_RX_FORMAT_STR = "STAT_T120_RX_FORMAT";
	public static final String STAT_T120_RX_ANNEX_STR = "STAT_T120_RX_ANNEX";
	public static final String STAT_T120_RX_RATE_STR = "STAT_T120_RX_RATE";
	public static final String STAT_T120_RX_USED_RATE_STR = "STAT_T120_RX_USED_RATE";
	public static final String STAT_T120_RX_FRAME_RATE_STR = "STAT_T120_RX_FRAME_RATE";
	public static final String STAT_T120_RX_NUM_ERRORS_STR = "STAT_T120_RX_NUM_ERRORS";
	public static final String STAT_T120_RX_ENCRYPT_ALG_STR = "STAT_T120_RX_ENCRYPT_ALG";
	public static final String STAT_T120_RX_TOTAL_PACKETS_LOST_STR = "STAT_T120_RX_TOTAL_PACKETS_LOST";
	public static final String STAT_T120_RX_TOTAL_PACKET_LOSS_STR = "STAT_T120_RX_TOTAL_PACKET_LOSS";
	public static final String STAT_T120_RX_PERCENT_PACKET_LOSS_STR = "STAT_T120_RX_PERCENT_PACKET_LOSS";
	public static final String STAT_T120_RX_JITTER_STR = "STAT_T120_RX_JITTER";
	public static final String STAT_T120_RX_LATENCY_STR = "STAT_T120_RX_LATENCY";
	public static final String STAT_T120_RX_SOURCE_ADDRESS_PORT_STR = "STAT_T120_RX_SOURCE_ADDRESS_PORT";
	public static final String STAT_T120_RX_DEST_ADDRESS_PORT_STR = "STAT_T120_RX_DEST_ADDRESS_PORT";
	public static final String STAT_T120_RX_ERROR_CONCEALMENT_STR = "STAT_T120_RX_ERROR_CONCEALMENT";
  
  /* Stat names, indexed by their STAT_* constant */
  private static final String[] CONF_STAT_TYPES = new String[]{
    STAT_UNKNOWN_STR,
    STAT_CONF_ENCRYPT_STR,
    STAT_CXN_TOTAL_CALLS_STR,
    STAT_CXN_TOTAL_COMM_CHANS_STR,
    STAT_CXN_TYPE_STR,
    STAT_CXN_STATE_STR,
    STAT_CXN_NUM_STR,
    STAT_CXN_RX_RATE_STR,
    STAT_CXN_TX_RATE_STR,
    STAT_CXN_SOURCE_ADDRESS_STR,
    STAT_CXN_DEST_ADDRESS_STR,
    STAT_CXN_REMOTE_TRANSPORT_ADDRESS_STR,
    STAT_CXN_REMOTE_SYS_NAME_STR,
    STAT_CXN_REMOTE_SYS_ID_STR,
    STAT_CXN_REMOTE_ENDPOINT_TYPE_STR,
    STAT_CXN_HANGUP_TYPE_STR,
    STAT_CXN_CAUSE_CODE_STR,
    STAT_CXN_ENCRYPT_ENABLED_STR,
    STAT_CXN_ENCRYPT_ALG_STR,
    STAT_CXN_KEY_EXCHANGE_ALG_STR,
    STAT_CXN_KEY_EXCHANGE_CHECKCODE_STR,
    STAT_CXN_DIRECTION_STR,
    STAT_CXN_ONE_DIAL_STR,

    STAT_CALL_TYPE_STR,
    STAT_CALL_STATE_STR,
    STAT_CALL_RATE_STR,
    STAT_CALL_SOURCE_ADDRESS_STR,
    STAT_CALL_DEST_ADDRESS_STR,
    STAT_CALL_NUM_ERRORS_STR,
    STAT_CALL_SYNC_STR,
    STAT_CALL_NUM_ENDPOINT_ALIAS_STR,
    STAT_CALL_H323_ALIAS_STR,
    STAT_CALL_CAUSE_CODE_STR,

    STAT_VIDEO_TX_STATE_STR,
    STAT_VIDEO_TX_ALG_STR,
    STAT_VIDEO_TX_FORMAT_STR,
    STAT_VIDEO_TX_ANNEX_STR,
    STAT_VIDEO_TX_RATE_STR,
    STAT_VIDEO_TX_USED_RATE_STR,
    STAT_VIDEO_TX_FRAME_RATE_STR,
    STAT_VIDEO_TX_NUM_ERRORS_STR,
    STAT_VIDEO_TX_ENCRYPT_ALG_STR,
    STAT_VIDEO_TX_TOTAL_PACKETS_LOST_STR,
    STAT_VIDEO_TX_TOTAL_PACKET_LOSS_STR,
    STAT_VIDEO_TX_PERCENT_PACKET_LOSS_STR,
    STAT_VIDEO_TX_JITTER_STR,
    STAT_VIDEO_TX_LATENCY_STR,
    STAT_VIDEO_TX_SOURCE_ADDRESS_PORT_STR,
    STAT_VIDEO_TX_DEST_ADDRESS_PORT_STR,
    STAT_VIDEO_TX_ERROR_CONCEALMENT_STR,

    STAT_VIDEO_RX_STATE_STR,
    STAT_VIDEO_RX_ALG_STR,
    STAT_VIDEO_RX_FORMAT_STR,
    STAT_VIDEO_RX_ANNEX_STR,
    STAT_VIDEO_RX_RATE_STR,
    STAT_VIDEO_RX_USED_RATE_STR,
    STAT_VIDEO_RX_FRAME_RATE_STR,
    STAT_VIDEO_RX_NUM_ERRORS_STR,
    STAT_VIDEO_RX_ENCRYPT_ALG_STR,
    STAT_VIDEO_RX_TOTAL_PACKETS_LOST_STR,
    STAT_VIDEO_RX_TOTAL_PACKET_LOSS_STR,
    STAT_VIDEO_RX_PERCENT_PACKET_LOSS_STR,
    STAT_VIDEO_RX_JITTER_STR,
    STAT_VIDEO_RX_LATENCY_STR,
    STAT_VIDEO_RX_SOURCE_ADDRESS_PORT_STR,
    STAT_VIDEO_RX_DEST_ADDRESS_PORT_STR,
    STAT_VIDEO_RX_ERROR_CONCEALMENT_STR,

    STAT_AUDIO_TX_STATE_STR,
    STAT_AUDIO_TX_ALG_STR,
    STAT_AUDIO_TX_FORMAT_STR,
    STAT_AUDIO_TX_RATE_STR,
    STAT_AUDIO_TX_USED_RATE_STR,
    STAT_AUDIO_TX_NUM_ERRORS_STR,
    STAT_AUDIO_TX_ENCRYPT_ALG_STR,
    STAT_AUDIO_TX_TOTAL_PACKETS_LOST_STR,
    STAT_AUDIO_TX_TOTAL_PACKET_LOSS_STR,
    STAT_AUDIO_TX_PERCENT_PACKET_LOSS_STR,
    STAT_AUDIO_TX_JITTER_STR,
    STAT_AUDIO_TX_LATENCY_STR,
    STAT_AUDIO_TX_SOURCE_ADDRESS_PORT_STR,
    STAT_AUDIO_TX_DEST_ADDRESS_PORT_STR,
    STAT_AUDIO_TX_ERROR_CONCEALMENT_STR,

    STAT_AUDIO_RX_STATE_STR,
    STAT_AUDIO_RX_ALG_STR,
    STAT_AUDIO_RX_FORMAT_STR,
    STAT_AUDIO_RX_RATE_STR,
    STAT_AUDIO_RX_USED_RATE_STR,
    STAT_AUDIO_RX_NUM_ERRORS_STR,
    STAT_AUDIO_RX_ENCRYPT_ALG_STR,
    STAT_AUDIO_RX_TOTAL_PACKETS_LOST_STR,
    STAT_AUDIO_RX_TOTAL_PACKET_LOSS_STR,
    STAT_AUDIO_RX_PERCENT_PACKET_LOSS_STR,
    STAT_AUDIO_RX_JITTER_STR,
    STAT_AUDIO_RX_LATENCY_STR,
    STAT_AUDIO_RX_SOURCE_ADDRESS_PORT_STR,
    STAT_AUDIO_RX_DEST_ADDRESS_PORT_STR,
    STAT_AUDIO_RX_ERROR_CONCEALMENT_STR,

    STAT_FECC_TX_STATE_STR,
    STAT_FECC_TX_ALG_STR,
    STAT_FECC_TX_FORMAT_STR,
    STAT_FECC_TX_ANNEX_STR,
    STAT_FECC_TX_RATE_STR,
    STAT_FECC_TX_USED_RATE_STR,
    STAT_FECC_TX_FRAME_RATE_STR,
    STAT_FECC_TX_NUM_ERRORS_STR,
    STAT_FECC_TX_ENCRYPT_ALG_STR,
    STAT_FECC_TX_TOTAL_PACKETS_LOST_STR,
    STAT_FECC_TX_TOTAL_PACKET_LOSS_STR,
    STAT_FECC_TX_PERCENT_PACKET_LOSS_STR,
    STAT_FECC_TX_JITTER_STR,
    STAT_FECC_TX_LATENCY_STR,
    STAT_FECC_TX_SOURCE_ADDRESS_PORT_STR,
    STAT_FECC_TX_DEST_ADDRESS_PORT_STR,
    STAT_FECC_TX_ERROR_CONCEALMENT_STR,

    STAT_FECC_RX_STATE_STR,
    STAT_FECC_RX_ALG_STR,
    STAT_FECC_RX_FORMAT_STR,
    STAT_FECC_RX_ANNEX_STR,
    STAT_FECC_RX_RATE_STR,
    STAT_FECC_RX_USED_RATE_STR,
    STAT_FECC_RX_FRAME_RATE_STR,
    STAT_FECC_RX_NUM_ERRORS_STR,
    STAT_FECC_RX_ENCRYPT_ALG_STR,
    STAT_FECC_RX_TOTAL_PACKETS_LOST_STR,
    STAT_FECC_RX_TOTAL_PACKET_LOSS_STR,
    STAT_FECC_RX_PERCENT_PACKET_LOSS_STR,
    STAT_FECC_RX_JITTER_STR,
    STAT_FECC_RX_LATENCY_STR,
    STAT_FECC_RX_SOURCE_ADDRESS_PORT_STR,
    STAT_FECC_RX_DEST_ADDRESS_PORT_STR,
    STAT_FECC_RX_ERROR_CONCEALMENT_STR,

    STAT_VIDEO_DATA_TX_STATE_STR,
    STAT_VIDEO_DATA_TX_ALG_STR,
    STAT_VIDEO_DATA_TX_FORMAT_STR,
    STAT_VIDEO_DATA_TX_ANNEX_STR,
    STAT_VIDEO_DATA_TX_RATE_STR,
    STAT_VIDEO_DATA_TX_USED_RATE_STR,
    STAT_VIDEO_DATA_TX_FRAME_RATE_STR,
    STAT_VIDEO_DATA_TX_NUM_ERRORS_STR,
    STAT_VIDEO_DATA_TX_ENCRYPT_ALG_STR,
    STAT_VIDEO_DATA_TX_TOTAL_PACKETS_LOST_STR,
    STAT_VIDEO_DATA_TX_TOTAL_PACKET_LOSS_STR,
    STAT_VIDEO_DATA_TX_PERCENT_PACKET_LOSS_STR,
    STAT_VIDEO_DATA_TX_JITTER_STR,
    STAT_VIDEO_DATA_TX_LATENCY_STR,
    STAT_VIDEO_DATA_TX_SOURCE_ADDRESS_PORT_STR,
    STAT_VIDEO_DATA_TX_DEST_ADDRESS_PORT_STR,
    STAT_VIDEO_DATA_TX_ERROR_CONCEALMENT_STR,

    STAT_VIDEO_DATA_RX_STATE_STR,
    STAT_VIDEO_DATA_RX_ALG_STR,
    STAT_VIDEO_DATA_RX_FORMAT_STR,
    STAT_VIDEO_DATA_RX_ANNEX_STR,
    STAT_VIDEO_DATA_RX_RATE_STR,
    STAT_VIDEO_DATA_RX_USED_RATE_STR,
    STAT_VIDEO_DATA_RX_FRAME_RATE_STR,
    STAT_VIDEO_DATA_RX_NUM_ERRORS_STR,
    STAT_VIDEO_DATA_RX_ENCRYPT_ALG_STR,
    STAT_VIDEO_DATA_RX_TOTAL_PACKETS_LOST_STR,
    STAT_VIDEO_DATA_RX_TOTAL_PACKET_LOSS_STR,
    STAT_VIDEO_DATA_RX_PERCENT_PACKET_LOSS_STR,
    STAT_VIDEO_DATA_RX_JITTER_STR,
    STAT_VIDEO_DATA_RX_LATENCY_STR,
    STAT_VIDEO_DATA_RX_SOURCE_ADDRESS_PORT_STR,
    STAT_VIDEO_DATA_RX_DEST_ADDRESS_PORT_STR,
    STAT_VIDEO_DATA_RX_ERROR_CONCEALMENT_STR,

    STAT_T120_TX_STATE_STR,
    STAT_T120_TX_ALG_STR,
    STAT_T120_TX_FORMAT_STR,
    STAT_T120_TX_ANNEX_STR,
    STAT_T120_TX_RATE_STR,
    STAT_T120_TX_USED_RATE_STR,
    STAT_T120_TX_FRAME_RATE_STR,
    STAT_T120_TX_NUM_ERRORS_STR,
    STAT_T120_TX_ENCRYPT_ALG_STR,
    STAT_T120_TX_TOTAL_PACKETS_LOST_STR,
    STAT_T120_TX_TOTAL_PACKET_LOSS_STR,
    STAT_T120_TX_PERCENT_PACKET_LOSS_STR,
    STAT_T120_TX_JITTER_STR,
    STAT_T120_TX_LATENCY_STR,
    STAT_T120_TX_SOURCE_ADDRESS_PORT_STR,
    STAT_T120_TX_DEST_ADDRESS_PORT_STR,
    STAT_T120_TX_ERROR_CONCEALMENT_STR,

    STAT_T120_RX_STATE_STR,
    STAT_T120_RX_ALG_STR,
    STAT_T120_RX_FORMAT_STR,
    STAT_T120_RX_ANNEX_STR,
    STAT_T120_RX_RATE_STR,
    STAT_T120_RX_USED_RATE_STR,
    STAT_T120_RX_FRAME_RATE_STR,
    STAT_T120_RX_NUM_ERRORS_STR,
    STAT_T120_RX_ENCRYPT_ALG_STR,
    STAT_T120_RX_TOTAL_PACKETS_LOST_STR,
    STAT_T120_RX_TOTAL_PACKET_LOSS_STR,
    STAT_T120_RX_PERCENT_PACKET_LOSS_STR,
    STAT_T120_RX_JITTER_STR,
    STAT_T120_RX_LATENCY_STR,
    STAT_T120_RX_SOURCE_ADDRESS_PORT_STR,
    STAT_T120_RX_DEST_ADDRESS_PORT_STR,
    STAT_T120_RX_ERROR_CONCEALMENT_STR,
    
    STAT_CALL_NUM_STR,
    STAT_CALL_FAR_SITE_ADDRESS_STR,
    STAT_CXN_VIDEO_MUTED_STR,
    STAT_CXN_BONDED_STR,
    STAT_CXN_BALL_STATES_STR
    
  };

	/**
	 * Maps a STAT code to its name by indexing the table. For example, asText(37) gives
	 * "STAT_VIDEO_TX_RATE", while asText(204) and asText(-1) both give "STAT_UNKNOWN".
	 */
	public static String asText(int i) {
		return get(CONF_STAT_TYPES, i);
	}

	/**
	 * Maps a name back to its code by a case-insensitive scan. For example, "stat_call_rate" gives
	 * 25. An unknown, null or empty name gives -1, but "STAT_UNKNOWN" itself gives 0, so
	 * asConstant(asText(-1)) is 0, not -1.
	 */
	public static int asConstant(String s) {
		return get(CONF_STAT_TYPES, s);
	}

	/**
	 * Bounds-checked read of a name array. It never throws for a bad index and returns
	 * STAT_UNKNOWN_STR instead.
	 */
	private static String get(String[] a, int n) {
		// The null test comes first so that a.length is read only on a real array. Writing n > -1
		// is the same as n >= 0.
		if ((a != null) && (n > -1) && (n < a.length))
			return a[n];
		return STAT_UNKNOWN_STR;
	}

	/* Case-insensitive lookup; returns -1 if not found */
	private static int get(String[] a, String s) {
    // -1 stays the result unless a match is found, which covers the null, empty and no-match
    // cases.
    int retVal = -1;
    boolean found = false;
		// A null or empty array, or a null or empty name, skips the scan entirely and returns -1.
		if ((a != null) && (a.length > 0) && (s != null) && (s.length() > 0)) {
			// The found flag stops the scan at the first match. The table names differ even
			// ignoring case, so at most one entry can match, and stopping early does not change
			// the result.
			for (int i = 0; i < a.length && (! found); i++) {
        // The table is called as the receiver and every table entry is a non-null constant, so
        // this call cannot hit a null receiver. The argument s was already checked as non-null and
        // non-empty.
        if (a[i].equalsIgnoreCase(s)){
          retVal = i;
          found = true;
        }
			}
		}
		// Returns the index of the match, or -1 when there is none.
		return retVal;
	}  
  
}
