/*
 * Holds the statistics snapshot for one conference, built by refresh. refresh asks ICONF_MGR for
 * the conference's connection IDs and records the conference encryption status as "On" or "Off".
 * It then creates, refreshes and stores a ConnectionStatsData for each non-empty connection ID.
 * getStat, getCallIDs and getCallStat look up the stored connection by its ID and delegate to it.
 * Connections read the encryption status back through getConfEncryptStatus, so it must be set
 * before any connection is refreshed.
 */
package rallavex.stats;

import java.util.Enumeration;

import rallavex.interfaces.IConferenceStatsData;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * Title:        ConferenceStatsData
 * Description: Derived holde data structure to maintain data responses for valid data
 */
public class ConferenceStatsData extends BaseConferenceStatsData implements IConferenceStatsData {

    private PHashtable m_statsTable = new PHashtable();
    private PHashtable m_cxnStatsDataTable = new PHashtable();
    /**
     * The list as last returned by ICONF_MGR in refresh; getConnectionIDs returns it unchanged, so
     * it can name connections that were skipped for an empty ID or not stored by addToHash.
     */
    private String[] m_currentConnectionIDs = null;

    public ConferenceStatsData(String sConfID) {
        m_statsType = 1;
        setConferenceID(sConfID);
        setRefreshTimestamp();
    }

    @Override
    public void refresh() {
        m_currentConnectionIDs = ICONF_MGR.getAllConnectionIDs(m_confID);
        // A null or empty list returns at once, leaving the encryption status and the connection
        // table as they were.
        if (m_currentConnectionIDs != null && m_currentConnectionIDs.length != 0) {
            ConnectionStatsData connectionStatsData = null;
            // Set before the loop because each ConnectionStatsData copies this value into its stat
            // 1 during its own refresh.
            setConfEncryptStatus();

            for (int i = 0; i < m_currentConnectionIDs.length; i++) {
                String sConnectionID = m_currentConnectionIDs[i];
                if (sConnectionID != null && sConnectionID.length() > 0) {
                    connectionStatsData = new ConnectionStatsData(this, sConnectionID);
                    connectionStatsData.refresh();
                    // The key is read from the connection after its refresh, so it is the ID as
                    // refresh left it, which can differ from sConnectionID.
                    addToHash(connectionStatsData);
                }
            } // end for
        }
    }

    protected synchronized String getConfEncryptStatus() {
        return (m_confEncryptStatus);
    }

    private synchronized void setConfEncryptStatus() {
        if (ICONF_MGR.getConferenceEncryptStatus(m_confID) == ICONF_MGR.getConnectionTypeSecure()) {
            m_confEncryptStatus = "On";
        } else {
            m_confEncryptStatus = "Off";
        }
    }

    protected void addToHash(ConnectionStatsData data) {
        if (data == null) {
            return;
        }
        String sConfID = data.getConferenceID();
        String sConnectionID = data.getID();
        // Entries whose conference ID is empty or "-1", or whose ID is empty, are dropped without
        // notice; a repeated ID replaces the earlier entry.
        if (sConfID != null && sConfID.length() > 0 && !sConfID.equals("-1") && sConnectionID != null
            && sConnectionID.length() > 0) {
            m_cxnStatsDataTable.put(sConnectionID, data);
        }
    }

    protected synchronized void resetData() {
        // Clears the conference fields and resets each connection, then replaces the table with an
        // empty one so later getStat or getCallIDs calls find no connection data.
        m_confID = null;
        m_confEncryptStatus = null;
        Enumeration cxnStatsDataTableEnum = m_cxnStatsDataTable.elements();
        while (cxnStatsDataTableEnum.hasMoreElements()) {
            ConnectionStatsData data = (ConnectionStatsData) cxnStatsDataTableEnum.nextElement();
            if (data != null) {
                data.resetData();
            }
        }
        m_cxnStatsDataTable = new PHashtable();
    }

    public String getStat(String sConnectionID, int iType) {
        String value = null;
        // An empty ID returns null even for type 1, which otherwise never looks at the table and
        // needs no stored connection.
        if (sConnectionID == null || sConnectionID.length() == 0 || iType < 0)
        {
            return null;
        }
        // type 1 is the conference-wide encryption status
        if (iType == 1) {
            value = m_confEncryptStatus;
        } else {
            ConnectionStatsData data = (ConnectionStatsData) m_cxnStatsDataTable.get(sConnectionID);
            if (data != null) {
                value = data.getStat(iType);
            }
        }
        return (value);
    }

    public String[] getConnectionIDs() {
        return (m_currentConnectionIDs);
    }

    public PVector getCallIDs(String sConnectionID) {
        PVector vecCallIDs = null;
        ConnectionStatsData data = null;
        // Looks up the requested connection and returns its call IDs; the result is null when
        // the connection is not in the table.
        if (sConnectionID != null) {
            data = (ConnectionStatsData) m_cxnStatsDataTable.get(sConnectionID);
            if (data != null) {
                vecCallIDs = data.getCallIDs();
            }
        }
        return (vecCallIDs);
    }

    public String getCallStat(String sConnectionID, String sCallID, int iType) {
        String value = null;
        if (sConnectionID == null || sConnectionID.length() == 0 || sCallID == null || sCallID.length() == 0
            || iType < 0) {
            return null;
        }
        // Both IDs must be non-empty and iType non-negative; the lookup of the call itself is left
        // to the connection.
        ConnectionStatsData data = (ConnectionStatsData) m_cxnStatsDataTable.get(sConnectionID);
        if (data != null) {
            value = data.getCallStat(sCallID, iType);
        }
        return (value);
    }

    public void dumpStats() {
        ConnectionStatsData data = null;
        // Walks only the current table, so after resetData nothing is dumped.
        Enumeration cxnStatsDataTableEnum = m_cxnStatsDataTable.elements();
        while (cxnStatsDataTableEnum.hasMoreElements()) {
            data = (ConnectionStatsData) cxnStatsDataTableEnum.nextElement();
            if (data != null) {
                data.dumpStats();
            }
        }
    }
} // ConferenceStatsData
