package rallavex.gms;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.StatsData;
import rallavex.util.StatsHelper;

/**
 * Base for stats listeners that turn a stats message about the active conference into output built
 * by generateXML in a subclass.
 */
public abstract class GMSBaseStats implements IMessageListener {
	
	protected static final boolean DEBUG_OUTPUT = false;
    private final static MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    protected final static int MINIMUM_STATS_MSG_LEN = 20;
    protected final static String DELIM_CHAR = "|";
    protected boolean m_includeDataConfFieldsSim = false;
    private final ConfigurationManager m_configMgr = ConfigurationManager.getInstance(); 
    protected final IConferenceStats m_conferenceMgr = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
    protected final StatsHelper m_statsHelp = new StatsHelper();
    // data //
    protected String m_farSiteName = null;
    protected String m_farSiteNumber = null;
    protected String m_farSiteSystemType = null;
    protected boolean m_encryptionEnabled = false;
    protected boolean m_conferenceSecure = false;
    protected String m_encryptionAlg = null;
    protected String m_keyExchangeAlg = null;
    protected String m_keyExchangeCheckcode = null;
    protected int m_totalUpdates = 0;
    // output buffer //
    protected StringBuffer m_xml_Output = new StringBuffer();
    protected StringBuffer m_delim_Output = new StringBuffer();
    
    
    public GMSBaseStats() {
        init();
    }
    
    
    public void init() {
        m_includeDataConfFieldsSim = false;
    }
    

    public abstract String getXML();
    
    protected abstract void writeXML(String uri);
    
    protected abstract void generateXML(String conferenceID, int numPeers, int connectionSpeed, int callQuality, StatsData stats);

    public void update(Message msg) {
	        int messageID = msg.getIdentifier();
			int paramCount = msg.parameterCount();
			
			// make sure this is a stats message //
			if (messageID != MessageConstants.STATS_UPDATE || paramCount < GMSBaseStats.MINIMUM_STATS_MSG_LEN) {
				return;
			}
			String msg_type = msg.parameterAt(0);
			if (!msg_type.equalsIgnoreCase("StatsDataUpdate")) {
				// ignore anything not StatsDataUpdate
				return;
			}
			String[] paramData = null;
			String currentConference = m_conferenceMgr.getActiveConference();
			int totalConnections = -1;
			// get conference ID from message //
			String conferenceID = msg.parameterAt(1);
			if (conferenceID == null || conferenceID.length() == 0) {
				// unable to identify any conference ID with message, ignore //
				return;
			}
	
			if (currentConference == null || currentConference.length() == 0) {
				// no active conference, ignore //
				return;
			}
			// Stats for any conference other than the active one are dropped, so output always
			// describes the current call.
			if (!conferenceID.equals(currentConference)) {
				// does not match current conference, ignore //
				return;
			}
			// get number of connections to active conference //
			paramData = m_conferenceMgr.getAllConnectionIDs(currentConference);
			// Stays -1 when the conference manager reports no connections, and that -1 is what
			// generateXML receives as numPeers.
			if (paramData != null && paramData.length > 0) {
				totalConnections = paramData.length;
			}
			
			StatsData stats = new StatsData();
			int result = -1;
			if (stats != null) { result = stats.setAllValues(msg.getParameters()); }
			// Any non-zero result from setAllValues means the parameters could not be parsed, so
			// nothing below may read stats.
			if (result != 0) {
				return;
			}
			
			String[] connStatsData = stats.getCurrentConnectionInfoSnapshot();
			String[][] callStatsData = stats.getCurrentCallInfoSnapshot();
			// The result is discarded here; only the connection and call snapshots are used.
			stats.getCurrentCommChannelInfoSnapshot();
			
			String connectionID = connStatsData[0];
			if (connectionID == null || connectionID.length() == 0) {
				return;
			}
			int connectionSpeed = 0;
			int callQuality = 0;
			String str_connConferenceID = connStatsData[1];
			// get connection speed number //
			String str_connSpeed = connStatsData[5];
			String str_callQuality = msg.parameterAt(2);
			// Integer.parseInt throws NumberFormatException on non-numeric text, and nothing here
			// catches it, so it leaves update.
			if (str_connSpeed != null && str_callQuality != null) {
				connectionSpeed = Integer.parseInt(str_connSpeed);
				callQuality = Integer.parseInt(str_callQuality);
			}
	        
			// A zero speed or quality also covers the case where either string was null, because
			// both then stay 0.
			if (str_connConferenceID == null || connectionSpeed == 0 || callQuality == 0) {
				return;
			}
	
			m_farSiteName = m_conferenceMgr.getConnectionNonUTF8Name(connectionID);
			
			/*
			 * Public key encryption main check
			 * This is checked at a single point in the GMS Stats generation
			 * Results:
			 * 1) if encryptionEnabled = true, you have a complete set of encryption parameters
			 * 2) if encryptionEnabled = false, all parameters should be treated as invalid
			 */
			if (m_conferenceMgr.getEncryptionEnabled(connectionID)) {
				// All four encryption fields are rewritten on every branch, so no value from an
				// earlier connection is carried over.
				m_encryptionEnabled = true;
				if (m_conferenceMgr.getConferenceEncryptStatus(currentConference) == m_conferenceMgr.getConnectionTypeSecure()) {
					// Real algorithm and checkcode values are used only when encryption is on and
					// the conference status equals the secure connection type; otherwise "---" is
					// stored.
					m_conferenceSecure = true;
					// if logic needs to be changed, make change here //
					m_encryptionAlg = BigBadMama.nullCheck(m_conferenceMgr.getConnectionEncryptAlg(connectionID), "---");
					m_keyExchangeAlg = BigBadMama.nullCheck(m_conferenceMgr.getConnectionKeyExchangeAlg(connectionID), "---");
					m_keyExchangeCheckcode = BigBadMama.nullCheck(m_conferenceMgr.getConnectionKeyExchangeCheckcode(connectionID), "---");
				} else {
					m_conferenceSecure = false;
					m_encryptionAlg = "---";
					m_keyExchangeAlg = "---";
					m_keyExchangeCheckcode = "---";
				}
			} else {
				// invalidate if encryption is NOT enabled for the connection, i.e. do not use ANY info if encryption is disabled
				m_encryptionEnabled = false;
				m_conferenceSecure = false;
				m_encryptionAlg = "---";
				m_keyExchangeAlg = "---";
				m_keyExchangeCheckcode = "---";
			}
			// good with any encryption status //
			
			// get far site number for current connection id //
			m_farSiteNumber = m_statsHelp.getFarSiteNumber(str_connConferenceID,connectionSpeed,connectionID,callStatsData);
			// get System type of connection for current connection ID //
			m_farSiteSystemType = connStatsData[8];
			
			// everything checks out OK, stub call, XML GENERATION //
			generateXML(str_connConferenceID,totalConnections,connectionSpeed,callQuality,stats);
    }
    
    
    /**
     * Wraps raw stats fields in a message with ID 62 so they pass the same checks in update as a
     * received one. Null or empty data is ignored.
     */
    protected void processStatsData(String[] data) {
		if (data != null && data.length > 0) {
	        update(MessageFactory.getInstance().getMessage(MessageConstants.STATS, MessageConstants.STATS_UPDATE, data));
		}
    }
    
    
    /**
     * Maps a call type to its translated label. A type matching none of the branches is returned
     * unchanged, and that includes null or empty.
     */
    public static String getConnectionTypeDisplay(String numericValue, String[][] allCallInfo) {
    	String call_type = StatsHelper.getVoiceCallType(numericValue,allCallInfo);
    	// unknown types just leave the numeric value in there //
    	String toReturn = call_type;
		if (call_type != null && call_type.length() > 0) {
			if (call_type.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H323))) {
				toReturn = LanguageBuilder.translateTag("H323");
			} else if (call_type.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H320))) {
				// check if it's really H.320 over serial //
				toReturn = LanguageBuilder.translateTag("H320");
				if (allCallInfo != null) {
                	// Reads only the first call row, so a null or empty first row throws here.
                	String rateType = allCallInfo[0][1];
                	if (rateType != null && rateType.equals("v35")) {
	   		   			toReturn = LanguageBuilder.translateTag("SERIAL_STR");
		   			}
                }
			} else if (call_type.equalsIgnoreCase(CallType.asText(CallType.ISDN_PHONE))) {
				toReturn = LanguageBuilder.translateTag("ISDN_PHONE");
			} else if (call_type.equalsIgnoreCase(ConnectionType.asText(ConnectionType.SIP))) {
				toReturn = LanguageBuilder.translateTag("SIP");
			} else if (call_type.equalsIgnoreCase(CallType.asText(CallType.POTS))) {
				toReturn = LanguageBuilder.translateTag("POTS");
	        } else if (call_type.equalsIgnoreCase(CallType.asText(CallType.VTX))) {
	            toReturn = LanguageBuilder.translateTag("VTX_LABEL_TEXT");
	        } else if (call_type.equalsIgnoreCase(CallType.asText(CallType.SIP_SPEAKERPHONE))) {
	        	toReturn = LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT");
			}
		}
		return toReturn;
    }
    
    
    /**
     * Currently returns the data as given; the delimiter is not applied.
     */
    protected String addQuotesForEmbeddedDelimChar(String data, String delimiter) {
        return data;
    }

}
