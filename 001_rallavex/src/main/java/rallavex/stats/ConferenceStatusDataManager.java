/*
 * Keeps the latest conference statistics, keyed by conference ID, and refreshes them on demand.
 * Callers pass a refresh interval in milliseconds to the getters. doRefreshStats compares that
 * interval with the last refresh time, and when it has passed, refreshAllStats builds a new
 * ConferenceStatsData for the active conference and stores it. When call logging is on, each
 * refresh also appends a copy of the table to a history capped at 50 entries. The single instance
 * registers itself in InterfaceStore and follows "usecalllog" configuration updates to switch that
 * logging.
 */
package rallavex.stats;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.IConferenceStatusDataManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * Title:        ConferenceStatusDataManager
 * Description: Singleton class responsible to maintain conference stats data.
 */
public class ConferenceStatusDataManager implements IMessageListener, IConferenceStatusDataManager {

    protected static final boolean DEBUG_OUTPUT = false;
    /**
     * Created lazily by getInstance; the constructor is protected, so other classes go through
     * that method.
     */
    protected static ConferenceStatusDataManager ms_instance = null;

    private static final ConfigurationManager CONFIG_MGR = ConfigurationManager.getInstance();
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    /**
     * Looked up once when the class loads, so the "IConferenceStats" entry must already be in
     * InterfaceStore when this class is first used.
     */
    private static final IConferenceStats ICONF_MGR;
    static {
        ICONF_MGR = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
    }

    private PHashtable m_conferenceStatsDataTable = new PHashtable();
    private PVector m_conferenceHistoryVec = new PVector();
    /**
     * -1 means never refreshed, or reset, and makes the next interval check ask for a refresh.
     */
    private long m_lastStatsRefreshTimeStamp = -1;
    private boolean m_callLogOn = true;

    protected ConferenceStatusDataManager() {
        InterfaceStore.getInstance().set("IConferenceStatusDataManager", this);
        // The starting value comes from configuration; the subscription on the next line lets
        // update change it later.
        m_callLogOn = CONFIG_MGR.getConfigVarBoolean("usecalllog");
        REGISTRAR.subscribeConfigUpdate("usecalllog", this);
    }

    public static synchronized ConferenceStatusDataManager getInstance() {
        if (ms_instance == null) {
            ms_instance = new ConferenceStatusDataManager();
        }
        return (ms_instance);
    }

    // PRIMARY METHOD to call all required stats refresh for active conference
    public void refreshAllStats() {
        // Only the active conference is refreshed; entries stored under other conference IDs stay
        // as they were.
        String sActiveConfID = ICONF_MGR.getActiveConference();
        if (sActiveConfID == null || sActiveConfID.length() <= 0 || !ICONF_MGR.findConference(sActiveConfID)) {
            // no active conference
            updateRefreshTimestamp();
            return;
        }
        ConferenceStatsData confStats = new ConferenceStatsData(sActiveConfID);
        if (confStats == null) {
            return;
        }
        confStats.refresh();
        // put replaces any earlier entry for the same conference ID with this new object.
        setData(confStats);

        if(m_callLogOn){
            // Runs after setData, so the copy includes the snapshot just built.
            addToCircularBuffer();
        }

        updateRefreshTimestamp();
    }

    public synchronized void update(Message message) {
        // configuration value update
        if (message.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 1)) {
            String sType = message.parameterAt(0);
            String sValue = message.parameterAt(1);

            // Updates that lack a type or a value are ignored.
            if (sType == null || sType.length() <= 0 || sValue == null || sValue.length() <= 0) {
                return;
            }

            if (sType.equalsIgnoreCase("usecalllog")) {
                m_callLogOn = rallavex.util.Math.atoiBoolean(sValue);
            }

        }
    }

    public PHashtable getAllConferenceStatsData() {
        return (m_conferenceStatsDataTable);
    }

    public PHashtable getAllConferenceStatsData(int iStatsRefreshInterval) {
        // Returns the live table, not a copy, after refreshing it if the interval has passed.
        if (doRefreshStats(iStatsRefreshInterval)) {
            refreshAllStats();
        }
        return (getAllConferenceStatsData());
    }

    public synchronized IConferenceStatsData getActiveConferenceStatsData() {
        // Returns the entry whose conference ID equals "0", or null if there is none.
        return (getConferenceStatsData("0"));
    }

    public synchronized IConferenceStatsData getActiveConferenceStatsData(int iStatsRefreshInterval) {
        if (doRefreshStats(iStatsRefreshInterval)) {
            refreshAllStats();
        }
        return (getActiveConferenceStatsData());
    }

    public synchronized IConferenceStatsData getConferenceStatsData(String sConfID) {
        IConferenceStatsData data = null;
        // Scans the values and compares each stored conference ID instead of using the table key;
        // the first match wins.
        Enumeration dataEnum = m_conferenceStatsDataTable.elements();
        while (dataEnum.hasMoreElements()) {
            data = (IConferenceStatsData) dataEnum.nextElement();
            if (data != null && data.getConferenceID().equals(sConfID)) {
                return (data);
            }
        }
        return (null);
    }

    public synchronized IConferenceStatsData getConferenceStatsData(String sConfID, int iStatsRefreshInterval) {
        if (doRefreshStats(iStatsRefreshInterval)) {
            refreshAllStats();
        }
        return (getConferenceStatsData(sConfID));
    }

    private void setData(ConferenceStatsData data) {
        if (data != null) {
            String sConfID = data.getConferenceID();
            // IDs that are empty or "-1" are not stored.
            if (sConfID != null && sConfID.length() > 0 && !sConfID.equals("-1")) {
                m_conferenceStatsDataTable.put(sConfID, data);
            }
        }
    }

    public synchronized void resetData() {
        // Setting the timestamp back to -1 makes the next interval-based getter refresh.
        m_lastStatsRefreshTimeStamp = -1;
        Enumeration conferenceStatsDataTableEnum = m_conferenceStatsDataTable.elements();
        while (conferenceStatsDataTableEnum.hasMoreElements()) {
            ConferenceStatsData data = (ConferenceStatsData) conferenceStatsDataTableEnum.nextElement();
            if (data != null) {
                data.resetData();
            }
        }
        // Only the current table is cleared; the history vector keeps its entries.
        m_conferenceStatsDataTable.removeAllElements();
    }

    // check for refresh timestamp to determine if it is time to refresh
    private synchronized boolean doRefreshStats(int iStatsRefreshInterval) {
        boolean bDoRefresh = false;
        // Example: with an interval of 5000 and a refresh 6000 ms ago, 6000 > 5000 gives true; at
        // exactly 5000 ms it gives false.
        if (m_lastStatsRefreshTimeStamp == -1
            || (System.currentTimeMillis() - m_lastStatsRefreshTimeStamp) > iStatsRefreshInterval) {
            bDoRefresh = true;
        }
        return (bDoRefresh);
    }

    public synchronized String getRefreshTimestamp() {
        // Gives "-1" before the first refresh and after resetData.
        return (Long.toString(m_lastStatsRefreshTimeStamp));
    }

    private synchronized void updateRefreshTimestamp() {
        m_lastStatsRefreshTimeStamp = System.currentTimeMillis();
    }

    public synchronized PVector getConferenceStatsDataHistory() {
        return m_conferenceHistoryVec;
    }

    private synchronized void addToCircularBuffer() {

        if (m_conferenceStatsDataTable == null || m_conferenceHistoryVec == null) {
            return;
        }
        // Make a copy of m_conferenceStatsDataTable from the conference and store it in the circular buffer.
        PHashtable conferenceStatsDataTableCopy = (PHashtable) m_conferenceStatsDataTable.clone();

        // Example: with 50 stored tables, the oldest at index 0 is removed and the new copy
        // appended, so the size stays 50; below 50 the copy is only appended.
        if (m_conferenceHistoryVec.size() == 50) {
            m_conferenceHistoryVec.removeElementAt(0);
            m_conferenceHistoryVec.addElement(conferenceStatsDataTableCopy);
        } else {
            m_conferenceHistoryVec.addElement(conferenceStatsDataTableCopy);
        }
    }

    private void dumpStats() {
        Object data = null;
        Enumeration conferenceStatsDataTableEnum = m_conferenceStatsDataTable.elements();
        while (conferenceStatsDataTableEnum.hasMoreElements()) {
            data = conferenceStatsDataTableEnum.nextElement();
            if (data != null) {
                // Only the entry with conference ID "0" is dumped.
                if (((IConferenceStatsData) data).getConferenceID().equals("0")) {
                    ((IConferenceStatsData) data).dumpStats();
                }
            }
        }

    }
} // rallavex.stats.ConferenceStatusDataManager
