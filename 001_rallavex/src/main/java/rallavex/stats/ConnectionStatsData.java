/*
 * Collects statistics for one connection of a conference. refresh queries the system for the
 * connection ID and needs at least 13 parsed fields. It then builds and refreshes a CallStatsData
 * for each call and a CommChannelStatsData for each comm channel. Last, setData fills the
 * connection fields from ICONF_MGR and the parsed fields and writes them into a string table keyed
 * by StatsConstants text. The parent ConferenceStatsData supplies the conference ID and the
 * encryption status stored as stat 1, and resetData clears everything, leaving the tables null.
 */
package rallavex.stats;

import java.util.Enumeration;

import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.StatsConstants;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;

/**
 * Title: ConnectionStatsData Description: Derived holde data structure to maintain data responses for valid data
 */
public class ConnectionStatsData extends BaseConferenceStatsData {

    /**
     * Stat values keyed by StatsConstants.asText of the stat number; filled only through
     * setStatsTable.
     */
    private PHashtable m_statsTable = new PHashtable();
    /**
     * Child tables keyed by call ID and by comm channel ID; their sizes become stats 2 and 3.
     */
    private PHashtable m_callStatsDataTable = new PHashtable();
    private PHashtable m_commChanStatsDataTable = new PHashtable();
    private ConferenceStatsData m_parentConf = null;
    private String m_cxnType = null;
    private String m_cxnState = null;
    private String m_cxnNumber = null;
    private String m_cxnReceiveRate = null;
    private String m_cxnTransmitRate = null;
    private String m_cxnSourceAddress = null;
    private String m_cxnDestinationAddress = null;
    private String m_cxnRemoteTransportAddress = null;
    private String m_cxnRemoteSysName = null;
    private String m_cxnRemoteSysID = null;
    private String m_cxnRemoteEndpointType = null;
    private String m_cxnHangupType = null;
    private String m_cxnCauseCode = null;
    private String m_encryptionAlg = null;
    private String m_keyExchangeAlg = null;
    private String m_keyExchangeCheckcode = null;
    private String m_cxnDirection = null;
    private String m_cxnBallStates = null;
    /**
     * These four start as false so their toString calls work before setData; setData replaces them
     * with the values from ICONF_MGR.
     */
    private Boolean m_cxnHaveOneDial = new Boolean("False");
    private Boolean m_cxnEncryptEnabled = new Boolean("False");
    private Boolean m_cxnVideoMuted = new Boolean("False");
    private Boolean m_cxnBonded = new Boolean("False");

    public ConnectionStatsData(ConferenceStatsData parentConf, String sConnectionID) {
        m_statsType = 2;
        // Copies the parent's conference ID; a null parent is ignored and leaves both unset.
        setParentConf(parentConf);
        setID(sConnectionID);
        setRefreshTimestamp();
    }

    @Override
    public void refresh() {
        // Without an ID there is nothing to query, so no children and no stats are built.
        if (m_id == null || m_id.length() == 0) {
            return;
        }

        String[] results = null;
        String sQuery = StatsHelper.buildStatsQuery(0, m_id);
        if (sQuery != null && sQuery.length() > 0) {
            results = sendToSystemGetParsedResults(sQuery);
        }
        // Fewer than 13 fields leaves the object with no children and no stats, since setData
        // reads indexes up to 12.
        if (results == null || results.length < 13) {
            // something is not good
            return;
        }

        // Children are built before setData because setData skips connections with no calls, and
        // stats 2 and 3 count the children.
        String[] callIDs = ICONF_MGR.getAllCallIDs(m_id);
        if (callIDs != null && callIDs.length > 0) {
            CallStatsData callStatsData = null;
            for (int i = 0; i < callIDs.length; i++) {
                String sCallID = callIDs[i];
                if (sCallID != null && sCallID.length() > 0) {
                    callStatsData = new CallStatsData(this, sCallID);
                    callStatsData.refresh();
                    // The key is read from the child's ID after its refresh.
                    addToHash(3, callStatsData);
                }
            } // end for
        }
        String[] commChannelIDs = ICONF_MGR.getAllCommChannelIDs(m_id);
        if (commChannelIDs != null && commChannelIDs.length > 0) {
            CommChannelStatsData commChanData = null;
            for (int i = 0; i < commChannelIDs.length; i++) {
                String sCommChannelID = commChannelIDs[i];
                if (sCommChannelID != null && sCommChannelID.length() > 0) {
                    commChanData = new CommChannelStatsData(this, sCommChannelID);
                    commChanData.refresh();
                    addToHash(4, commChanData);
                }
            } // end of for
        }
        setData(results);
    }

    // iType 3 = call stats, 4 = comm channel stats
    protected void addToHash(int iType, BaseConferenceStatsData data) {
        if (data == null) {
            return;
        }
        String sConfID = data.getConferenceID();
        String sID = data.getID();
        // A child is not stored if its conference ID is empty or "-1" or its ID is empty; an iType
        // other than 3 or 4 stores nothing.
        if (sConfID != null && sConfID.length() > 0 && !sConfID.equals("-1") && sID != null && sID.length() > 0) {
            if (iType == 3) {
                m_callStatsDataTable.put(sID, data);
            } else if (iType == 4) {
                m_commChanStatsDataTable.put(sID, data);
            }
        }
    }

    protected void setData(String[] results) {
        // A connection with no stored calls gets no stats table entries, so getStat returns null
        // for it.
        if (m_callStatsDataTable.size() == 0 || results == null
            || results.length < 13) {
            return;
        }
        // Commas in the display name become spaces, e.g. "Room, A" becomes "Room  A".
        m_cxnRemoteSysName = BigBadMama.nullCheck((ICONF_MGR.getDisplayName(m_id, false)).replace(',', ' '), "---",
            false);
        m_cxnType = ConnectionType.asText(ICONF_MGR.getConnectionType(m_id));
        m_cxnState = ConnectionStatus.asText(ICONF_MGR.getConnectionState(m_id));
        m_cxnNumber = ICONF_MGR.getConnectionNumber(m_id);
        m_encryptionAlg = ICONF_MGR.getConnectionEncryptAlg(m_id);
        m_keyExchangeAlg = ICONF_MGR.getConnectionKeyExchangeAlg(m_id);
        m_keyExchangeCheckcode = ICONF_MGR.getConnectionKeyExchangeCheckcode(m_id);
        if (ICONF_MGR.getConnectionIncoming(m_id)) {
            m_cxnDirection = "incoming";
        } else {
            m_cxnDirection = "outgoing";
        }
        PVector v = ICONF_MGR.getConnectionBallStates(m_id);
        StringBuffer sb = new StringBuffer();

        // Example: states "1" and "2" build "1,2,", and the trailing comma is cut to give "1,2";
        // with no states the value is "0".
        if (v != null && v.size() > 0) {
            for (int i = 0; i < v.size(); i++) {
                sb.append((String) v.elementAt(i));
                sb.append(",");
            }
            String s = sb.toString();
            m_cxnBallStates = s.substring(0, s.length() - 1);
        } else {
            m_cxnBallStates = "0";
        }

        m_cxnHaveOneDial = new Boolean(ICONF_MGR.getConnectionHaveOneDial(m_id));
        m_cxnEncryptEnabled = new Boolean(ICONF_MGR.getEncryptionEnabled(m_id));
        m_cxnVideoMuted = new Boolean(ICONF_MGR.getConnectionVideoMuted(m_id));
        m_cxnBonded = new Boolean(ICONF_MGR.getBondedStatus(m_id));

        String sValue = null;
        // Only indexes 3, 6, 7, 9, 10, 11 and 12 are used; every other index is skipped.
        for (int i = 0; i < results.length; i++) {
            sValue = BigBadMama.nullCheck(results[i], "---", false);
            switch (i) {
            case 3:
                // Index 3 replaces the connection ID, so the parent keys this object by that
                // value.
                setID(sValue);
                break;
            case 6:
                m_cxnReceiveRate = sValue;
                break;
            case 7:
                m_cxnTransmitRate = sValue;
                break;
            case 9:
                m_cxnSourceAddress = sValue;
                break;
            case 10:
                m_cxnDestinationAddress = sValue;
                // The remote transport address takes the same value as the destination address.
                m_cxnRemoteTransportAddress = m_cxnDestinationAddress;
                break;
            case 11:
                m_cxnRemoteSysID = sValue;
                break;
            case 12:
                m_cxnRemoteEndpointType = sValue;
                break;
            default:
                break;
            }
        } // end of for
        // Hangup type and cause code are read only for the disconnected state; otherwise they keep
        // their earlier values.
        if (m_cxnState != null && m_cxnState.equals(ConnectionStatus.asText(ConnectionStatus.DISCONNECTED))) {
            m_cxnHangupType = ICONF_MGR.getConnectionHangupType(m_id);
            m_cxnCauseCode = Integer.toString(ICONF_MGR.getCauseCode(m_id));
        }
        // Runs last so every field above is current when it is copied into the table.
        setStatsTable();
    }

    protected void setStatsTable() {
        // Stat 1 comes from the parent, which sets it before refreshing its connections.
        setStat(1, m_parentConf.getConfEncryptStatus());
        setStat(2, Integer.toString(m_callStatsDataTable.size()));
        setStat(3, Integer.toString(m_commChanStatsDataTable.size()));
        setStat(4, m_cxnType);
        setStat(5, m_cxnState);
        setStat(6, m_cxnNumber);
        setStat(7, m_cxnReceiveRate);
        setStat(8, m_cxnTransmitRate);
        setStat(9, m_cxnSourceAddress);
        setStat(10, m_cxnDestinationAddress);
        setStat(11, m_cxnRemoteTransportAddress);
        setStat(12, m_cxnRemoteSysName);
        setStat(13, m_cxnRemoteSysID);
        setStat(14, m_cxnRemoteEndpointType);
        setStat(15, m_cxnHangupType);
        setStat(16, m_cxnCauseCode);
        setStat(17, m_cxnEncryptEnabled.toString());
        setStat(18, m_encryptionAlg);
        setStat(19, m_keyExchangeAlg);
        setStat(20, m_keyExchangeCheckcode);
        setStat(21, m_cxnDirection);
        // Stats 201 to 203 lie outside the 1 to 22 range; the order of these calls does not matter
        // because each number has its own key.
        setStat(203, m_cxnBallStates);
        setStat(22, m_cxnHaveOneDial.toString());
        setStat(201, m_cxnVideoMuted.toString());
        setStat(202, m_cxnBonded.toString());
    }

    @Override
    protected synchronized void resetData() {
        m_statsTable = null;
        m_confID = null;
        m_id = null;
        m_cxnType = null;
        m_cxnState = null;
        m_cxnNumber = null;
        m_cxnReceiveRate = null;
        m_cxnTransmitRate = null;
        m_cxnSourceAddress = null;
        m_cxnDestinationAddress = null;
        m_cxnRemoteTransportAddress = null;
        m_cxnRemoteSysName = null;
        m_cxnRemoteSysID = null;
        m_cxnRemoteEndpointType = null;
        m_cxnHangupType = null;
        m_cxnCauseCode = null;
        m_encryptionAlg = null;
        m_keyExchangeAlg = null;
        m_keyExchangeCheckcode = null;
        m_cxnDirection = null;
        m_cxnBallStates = null;
        m_cxnHaveOneDial = null;
        m_cxnEncryptEnabled = null;
        m_cxnVideoMuted = null;
        m_cxnBonded = null;

        // Children are reset before their tables are dropped; afterwards the tables are null, and
        // the owning ConferenceStatsData discards this object by replacing its own table.
        Enumeration callStatsDataTableEnum = m_callStatsDataTable.elements();
        while (callStatsDataTableEnum.hasMoreElements()) {
            CallStatsData callData = (CallStatsData) callStatsDataTableEnum.nextElement();
            if (callData != null) {
                callData.resetData();
            }
        }
        Enumeration commChanDataTableEnum = m_commChanStatsDataTable.elements();
        while (commChanDataTableEnum.hasMoreElements()) {
            CommChannelStatsData commData = (CommChannelStatsData) commChanDataTableEnum.nextElement();
            if (commData != null) {
                commData.resetData();
            }
        }
        m_callStatsDataTable = null;
        m_commChanStatsDataTable = null;
    }

    protected String getStat(int iType) {
        String value = null;
        if (iType >= 0) {
            // Looks up the StatsConstants text for iType; a negative type or a stat that was never
            // set gives null.
            value = (String) m_statsTable.get(StatsConstants.asText(iType));
        }
        return (value);
    }

    protected void setStat(int iType, String value) {
        if (iType < 0) {
            return;
        }
        // Negative types store nothing; each value passes through BigBadMama.nullCheck with "---",
        // the same check used on the parsed fields.
        m_statsTable.put(StatsConstants.asText(iType), BigBadMama.nullCheck(value, "---", false));
    }

    protected PVector getCallIDs() {
        // Builds a new vector on each call, empty when there are no calls; the order follows the
        // table's enumeration.
        PVector vecCallIDs = new PVector();
        Enumeration callStatsDataTableEnum = m_callStatsDataTable.elements();
        while (callStatsDataTableEnum.hasMoreElements()) {
            CallStatsData data = (CallStatsData) callStatsDataTableEnum.nextElement();
            if (data != null) {
                vecCallIDs.addElement(data.getID());
            }
        }
        return (vecCallIDs);
    }

    public String getCallStat(String sCallID, int iType) {
        String value = null;
        if (sCallID == null || sCallID.length() == 0) {
            return (null);
        }
        // iType is passed on without a check; the call decides what to return for it.
        CallStatsData data = (CallStatsData) m_callStatsDataTable.get(sCallID);
        if (data != null) {
            value = data.getStat(iType);
        }
        return (value);
    }

    public synchronized ConferenceStatsData getParentConf() {
        return (m_parentConf);
    }

    public synchronized void setParentConf(ConferenceStatsData parentConf) {
        // A null parent is ignored, which keeps any earlier parent and conference ID.
        if (parentConf != null) {
            m_parentConf = parentConf;
            setConferenceID(m_parentConf.getConferenceID());
        }
    }

    public void dumpStatsTable() {
        Enumeration states = m_statsTable.keys();
        while (states.hasMoreElements()) {
            String sMessage = (String) states.nextElement();
            String sMessagePRINT = (String) m_statsTable.get(sMessage);
        }
    }

    // Dumps the call stats and comm channel stats.
    public void dumpStats() {
        CallStatsData data = null;
        CommChannelStatsData commChannelStatsData = null;
        // Calls are dumped before comm channels.
        Enumeration callStatsEnum = m_callStatsDataTable.elements();
        if (callStatsEnum != null) {
            while (callStatsEnum.hasMoreElements()) {
                data = (CallStatsData) callStatsEnum.nextElement();
                if (data != null) {
                    data.dumpStats();
                }
            }
        }

        Enumeration commChannelStatsEnum = m_commChanStatsDataTable.elements();
        if (commChannelStatsEnum != null) {
            while (commChannelStatsEnum.hasMoreElements()) {
                commChannelStatsData = (CommChannelStatsData) commChannelStatsEnum.nextElement();
                if (commChannelStatsData != null) {
                    commChannelStatsData.dumpStats();
                }
            }
        }
    }

} // ConnectionStatsData
