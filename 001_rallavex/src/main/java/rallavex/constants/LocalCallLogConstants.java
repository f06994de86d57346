/*
 * Holds the shared words, field positions and field counts used to read a space-delimited call
 * log. Event type and action words name each record, and index constants give field positions
 * inside a split record. Every position has two forms: a full-record index counted from the start
 * of the line, and a matching RAW_ index counted from the first field after the common header.
 * Each RAW_ value is exactly 5 below its full-record partner. Field counts for each kind of status
 * entry and the SNMP trap thresholds close the file.
 */
package rallavex.constants;

public final class LocalCallLogConstants
{
	//constants for timer thread
	public static final long MIN_SLEEP_TIME = 1000 * 60;
	//call log delimiter
   public static final String CALL_LOG_DELIMITER = " ";
	
	//maximum entry of a particular category to be retrieved
	
	public static final int MAX_STATUS_ENTRIES = 50;
	/**
	 * Both caps are 50, but they are separate constants, so changing one leaves the other as it
	 * is.
	 */
	public static final int MAX_CONF_HISTORY_ENTRIES = 50;
	
	//event type
	
	public static final String CONF_TYPE = "conference";
	public static final String CXN_TYPE = "connection";
	public static final String CALL_TYPE = "call";
	public static final String COMM_CHAN_TYPE = "commchan";
	/**
	 * STATUS_TYPE and STATUS_ACTION_TEXT below share the text status, so a plain string match
	 * cannot tell a type field from an action field unless the field's position is known.
	 */
	public static final String STATUS_TYPE = "status";
	public static final String JITTER_TYPE = "jitter";
	public static final String LATENCY_TYPE = "latency";
	public static final String PACKET_LOSS_TYPE = "packetLoss";
	public static final String PERCENT_PACKET_LOSS_TYPE = "percentPacketLoss";
	
	//action text
	
	public static final String START_ACTION_TEXT = "start";
	public static final String STOP_ACTION_TEXT = "stop";
	public static final String RING_ACTION_TEXT = "ring";
	public static final String CONNECT_ACTION_TEXT = "connect";
	public static final String DISCONNECT_ACTION_TEXT = "disconnect";
	public static final String STATUS_ACTION_TEXT = "status";
	
	/**
	 * The sysinfo action word goes with SYS_INFO_INT (999) and with SYS_INFO_STATUS_DATA_LEN
	 * further down.
	 */
	public static final String SYS_INFO_ACTION_TEXT = "sysinfo";
	
	/**
	 * In and Out are capitalised, while the action words above are all lower case.
	 */
	public static final String RING_IN_TEXT = "In";
	public static final String RING_OUT_TEXT = "Out";
	
	//communication channel open/close text
	
	public static final String COMM_CHAN_OPENED = "opened";
	public static final String COMM_CHAN_CLOSED = "closed";
  	
	public static final String EMPTY_TIME_TEXT = "0:00:00";
	
	public static final String POWER_CYCLE_TEXT = "Power Cycle";
	
	//unable to dial out text
   public static final String FAILED_CALL_ATTEMPT_TEXT = "Failed Attempt";

	//for local hangup for disconnected interface event
	public static final String LOCAL_HANGUP_TYPE = "Local";
	//for hangup detected for disconnected interface event
	public static final String REMOTE_HANGUP_TYPE = "Remote";

	//communication channel integer constants for comparison purpose
   public static final int COMM_CHAN_OPENED_INT = 0;
   /**
    * The integer forms follow the text forms above: opened is 0 and closed is 1.
    */
   public static final int COMM_CHAN_CLOSED_INT = 1;

	//value for event type sysinfo
   public static final int SYS_INFO_INT=999;
      
   //number of entries in the call log header
   public static final int HEADER_OFFSET = 3;
   /**
    * 3 is the count of fields from ENTRY_TIME_INDEX through ACTION_TYPE_INDEX (0 to 2). 5 is the
    * count through CXN_ID_INDEX (0 to 4), and 5 is also the gap between every full-record index
    * and its RAW_ partner.
    */
   public static final int STATUS_ENTRY_HEADER_OFFSET = 5;
   
   //for status only
   
   public static final int SYS_INFO_STATUS_DATA_LEN = 4;
   /**
    * Each length matches the RAW_ fields of its kind. A call has 5: the call ID at raw 0, then
    * rate, error count and two aliases at raw 1 to 4. FECC has 1: the error count at raw 0.
    */
   public static final int CALL_STATUS_DATA_LEN = 5;
   public static final int AUDIO_STATUS_DATA_LEN = 3;
   /**
    * 7 gives one field for each RAW_AUDIO_ index from 0 to 6. The shorter length of 3 covers only
    * algorithm, rate and used rate, so packet loss, jitter and latency exist only in the IP form.
    */
   public static final int AUDIO_STATUS_DATA_LEN_IP = 7;
   public static final int VIDEO_STATUS_DATA_LEN = 5;
   /**
    * Video follows the same pattern: 9 fields at RAW_VIDEO_ 0 to 8 in the IP form, while 5 stops
    * after algorithm, format, annex, rate and used rate.
    */
   public static final int VIDEO_STATUS_DATA_LEN_IP = 9;
   public static final int FECC_STATUS_DATA_LEN = 1;
   public static final int DATA_CONF_STATUS_DATA_LEN = 1;
		
	//static indexes 
	
	public static final int ENTRY_TIME_INDEX = 0;
	/**
	 * Index 5 has more than one meaning. It holds the call ID in call records, but the first
	 * type-specific field (remote name, direction, address, algorithm) in the others, so it must
	 * be read according to the record's type.
	 */
	public static final int ENTRY_TYPE_INDEX = 1;
	public static final int ACTION_TYPE_INDEX = 2;
	public static final int CONF_ID_INDEX = 3;
	public static final int CXN_ID_INDEX = 4;
	public static final int CALL_ID_INDEX = 5;
	
	//conference specific index data
	
	public static final int RAW_CALL_ID_INDEX = 0;
	
	/**
	 * In a connection start record, remote name, ID, type and transport address sit at 5 to 8,
	 * which is raw 0 to 3.
	 */
	public static final int CXN_REMOTE_SYS_NAME_INDEX = 5;
	public static final int CXN_REMOTE_SYS_ID_INDEX = 6;
	public static final int CXN_REMOTE_SYS_TYPE_INDEX = 7;
	public static final int CXN_REMOTE_TRANSPORT_ADDRESS_INDEX = 8;


	//connection specific index data
	//only for connection start records
	
	public static final int RAW_CXN_REMOTE_SYS_NAME_INDEX = 0;
	public static final int RAW_CXN_REMOTE_SYS_ID_INDEX = 1;
	public static final int RAW_CXN_REMOTE_SYS_TYPE_INDEX = 2;
	public static final int RAW_CXN_REMOTE_TRANSPORT_ADDRESS_INDEX = 3;

	
	/**
	 * The direction/transport pair and the address/rate pair both reuse 5 and 6, so which meaning
	 * applies depends on the record being read.
	 */
	public static final int CXN_DIRECTION_INDEX = 5;
	public static final int CXN_TRANSPORT_TYPE_INDEX = 6;
	
	public static final int RAW_CXN_DIRECTION_INDEX = 0;
	public static final int RAW_CXN_TRANSPORT_TYPE_INDEX = 1;
	
	public static final int CXN_ADDRESS_INDEX = 5;
	public static final int CXN_RATE_INDEX = 6;
	
	public static final int RAW_CXN_ADDRESS_INDEX = 0;
	public static final int RAW_CXN_RATE_INDEX = 1;


	//for connection disconnect records
	public static final int CXN_DISCONNECT_REMOTE_SYS_NAME_INDEX = 5;
	/**
	 * Disconnect fields run from 5 to 10, which is raw 0 to 5, ending with the cause code and its
	 * text.
	 */
	public static final int CXN_DISCONNECT_ADDRESS_INDEX = 6;
	public static final int CXN_HANGUP_TYPE_INDEX = 7;
	public static final int CXN_DISCONNECT_REASON_INDEX = 8;
	public static final int CXN_CAUSE_CODE_INDEX = 9;
	public static final int CXN_CAUSE_CODE_TEXT_INDEX = 10;

	public static final int RAW_CXN_DISCONNECT_REMOTE_SYS_NAME_INDEX = 0;
	public static final int RAW_CXN_DISCONNECT_ADDRESS_INDEX = 1;
	public static final int RAW_CXN_HANGUP_TYPE_INDEX = 2;
	public static final int RAW_CXN_DISCONNECT_REASON_INDEX = 3;
	public static final int RAW_CXN_CAUSE_CODE_INDEX = 4;
	public static final int RAW_CXN_CAUSE_CODE_TEXT_INDEX = 5;

   //indexes for failed conferences
	public static final int CXN_REMOTE_SYS_NAME_FAILED_INDEX = 5;
	/**
	 * The failed-attempt layout is the longest, 5 to 13 (raw 0 to 8). Its order also differs from
	 * a connect record: address is at 6 rather than 5, and transport at 7 rather than 6, so the
	 * two layouts cannot share constants.
	 */
	public static final int CXN_ADDRESS_FAILED_INDEX = 6;
	public static final int CXN_TRANSPORT_TYPE_FAILED_INDEX = 7;
	public static final int CXN_DIRECTION_FAILED_INDEX = 8;
	public static final int CXN_RATE_FAILED_INDEX = 9;
	public static final int CXN_HANGUP_TYPE_FAILED_INDEX = 10;
   public static final int CXN_DISCONNECT_REASON_FAILED_INDEX = 11;
	public static final int CXN_CAUSE_CODE_FAILED_INDEX = 12;
	public static final int CXN_CAUSE_CODE_TEXT_FAILED_INDEX = 13;	

	public static final int RAW_CXN_REMOTE_SYS_NAME_FAILED_INDEX = 0;
	public static final int RAW_CXN_ADDRESS_FAILED_INDEX = 1;
	public static final int RAW_CXN_TRANSPORT_TYPE_FAILED_INDEX = 2;
	public static final int RAW_CXN_DIRECTION_FAILED_INDEX = 3;
	public static final int RAW_CXN_RATE_FAILED_INDEX = 4;
	public static final int RAW_CXN_HANGUP_TYPE_FAILED_INDEX = 5;
	public static final int RAW_CXN_DISCONNECT_REASON_FAILED_INDEX = 6;
	public static final int RAW_CXN_CAUSE_CODE_FAILED_INDEX = 7;
	public static final int RAW_CXN_CAUSE_CODE_TEXT_FAILED_INDEX = 8;

	/**
	 * Call fields start at 6 because index 5 holds the call ID. For example,
	 * CALL_HANGUP_TYPE_INDEX 6 minus 5 gives RAW_CALL_HANGUP_TYPE_INDEX 1, with the call ID at raw
	 * 0.
	 */
	public static final int CALL_DIRECTION_INDEX = 6;
	public static final int RAW_CALL_DIRECTION_INDEX = 1;
		
	/**
	 * Direction, call type, hangup type and rate all sit at 6, each in a different kind of call
	 * record.
	 */
	public static final int CALL_TYPE_INDEX = 6;
	public static final int CALL_FAR_SITE_ADDRESS_INDEX = 7;
	
	public static final int RAW_CALL_TYPE_INDEX = 1;
	public static final int RAW_CALL_FAR_SITE_ADDRESS_INDEX = 2;
	
	public static final int CALL_HANGUP_TYPE_INDEX = 6;
	public static final int CALL_DISCONNECT_REASON_INDEX = 7;
	public static final int CALL_CAUSE_CODE_INDEX = 8;
	public static final int CALL_CAUSE_CODE_TEXT_INDEX = 9;
	
	public static final int RAW_CALL_HANGUP_TYPE_INDEX = 1;
	public static final int RAW_CALL_DISCONNECT_REASON_INDEX = 2;
	public static final int RAW_CALL_CAUSE_CODE_INDEX = 3;
	public static final int RAW_CALL_CAUSE_CODE_TEXT_INDEX = 4;
		
	public static final int CALL_RATE_INDEX = 6;
	public static final int CALL_NUM_ERRORS_INDEX = 7;
   public static final int CALL_ENDPOINT_ALIAS_INDEX = 8;
   public static final int CALL_H323_ALIAS_INDEX = 9;
   
   public static final int RAW_CALL_RATE_INDEX = 1;
   public static final int RAW_CALL_NUM_ERRORS_INDEX = 2;
   public static final int RAW_CALL_ENDPOINT_ALIAS_INDEX = 3;
   public static final int RAW_CALL_H323_ALIAS_INDEX = 4;
   
   /**
    * Audio status has no call ID slot, so its fields begin at 5 (raw 0) and end with latency at 11
    * (raw 6).
    */
   public static final int AUDIO_ALGORITHM_INDEX = 5;
   public static final int AUDIO_RATE_INDEX = 6;
   public static final int AUDIO_USED_RATE_INDEX = 7;
   public static final int AUDIO_TOTAL_PACKET_LOSS_INDEX = 8;
	public static final int AUDIO_PERCENT_PACKET_LOSS_INDEX = 9;
   public static final int AUDIO_JITTER_INDEX = 10;
   public static final int AUDIO_LATENCY_INDEX = 11;

   public static final int RAW_AUDIO_ALGORITHM_INDEX = 0;
   public static final int RAW_AUDIO_RATE_INDEX = 1;
   public static final int RAW_AUDIO_USED_RATE_INDEX = 2;
   public static final int RAW_AUDIO_TOTAL_PACKET_LOSS_INDEX = 3;
	public static final int RAW_AUDIO_PERCENT_PACKET_LOSS_INDEX = 4;
   public static final int RAW_AUDIO_JITTER_INDEX = 5;
   public static final int RAW_AUDIO_LATENCY_INDEX = 6;
   
   //for video status
   
   public static final int VIDEO_ALGORITHM_INDEX = 5;
   /**
    * Format and annex follow the algorithm, which pushes rate to 8 and latency to 13. The raw
    * positions run from 0 to 8.
    */
   public static final int VIDEO_FORMAT_INDEX = 6;
   public static final int VIDEO_ANNEX_INDEX = 7;
   public static final int VIDEO_RATE_INDEX = 8;
   public static final int VIDEO_USED_RATE_INDEX = 9;
   public static final int VIDEO_TOTAL_PACKET_LOSS_INDEX = 10;
   public static final int VIDEO_PERCENT_PACKET_LOSS_INDEX= 11;
   public static final int VIDEO_JITTER_INDEX = 12;
   public static final int VIDEO_LATENCY_INDEX = 13;

	   public static final int RAW_VIDEO_ALGORITHM_INDEX = 0;
   public static final int RAW_VIDEO_FORMAT_INDEX = 1;
   public static final int RAW_VIDEO_ANNEX_INDEX = 2;
   public static final int RAW_VIDEO_RATE_INDEX = 3;
   public static final int RAW_VIDEO_USED_RATE_INDEX = 4;
   public static final int RAW_VIDEO_TOTAL_PACKET_LOSS_INDEX = 5;
   public static final int RAW_VIDEO_PERCENT_PACKET_LOSS_INDEX= 6;
   public static final int RAW_VIDEO_JITTER_INDEX = 7;
   public static final int RAW_VIDEO_LATENCY_INDEX = 8;
   
   /**
    * The error count is the only FECC field, at 5 or raw 0, which matches FECC_STATUS_DATA_LEN of
    * 1.
    */
   public static final int FECC_NUM_ERRORS_INDEX = 5;
   public static final int RAW_FECC_NUM_ERRORS_INDEX = 0;

   //SNMP trap parameters
   public static final int SNMP_TRAP_JITTER_THRESHOLD = 35;
   /**
    * These thresholds are plain integers with no units stated here. The percent packet loss
    * threshold of 1 cannot express a fractional percentage.
    */
   public static final int SNMP_TRAP_LATENCY_THRESHOLD = 150;
   public static final int SNMP_TRAP_PERCENT_PACKET_LOSS_THRESHOLD = 1;
}
