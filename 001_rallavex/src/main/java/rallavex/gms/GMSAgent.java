/*
 * Keeps up to ten management-server listeners and pushes numbered status messages to them as
 * system, network, configuration, gatekeeper, conference and stats events arrive. Each listener is
 * tied to one of the globalmanurl configuration slots. Events reach the single instance through
 * update and are handled in processEvent, which filters each one and calls updateAllGMSListeners;
 * that method snapshots the listener table, and updateGMSListener formats the message for each
 * type. Adding or removing a URL only rewrites a configuration slot. The listener table follows
 * when a CONFIGURATION_UPDATE for that slot reaches updateSubscriber, which creates, retargets,
 * drops and compacts listeners. The class also builds the system, interface and conference status
 * XML from cached configuration values, NIC status queries and conference statistics, and it
 * numbers connections with its own counter, which is reset when a conference ends.
 */
package rallavex.gms;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.GMSConstants;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.interfaces.ICallStats;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.FlashIO;
import rallavex.util.BigBadMama;
import rallavex.util.EventThread;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * GMSAgent reports the system, interface and conference state to the
 * subscribed Global Management System listeners.
 */
public final class GMSAgent extends EventThread implements IMessageListener, IGMSAgent {
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Holds the one agent, which is created and initialised inside the class-synchronized
     * getInstance, so every caller shares the same listener table, caches and connection
     * numbering.
     */
    private static GMSAgent ms_instance = null;
    /**
     * Ten matches the length of m_subscriberHashKeys. It sizes the listener table and bounds the
     * loop in removeAllSubscribers, so changing one without the other leaves slots unvisited or
     * indexed out of range.
     */
    private static final int MAX_SUBSCRIBER_COUNT = 10;

    public static final long MAX_HTTP_POST_ATTEMPTS = 25;

    /**
     * Both singletons are fetched once when the class loads. The two config-value arrays below
     * call CONFIG_MANAGER in their initialisers, so the configuration manager has to be usable by
     * the time the agent is constructed.
     */
    private static final MessageRegistrar REGISTRAR =
                MessageRegistrar.getInstance();
    private static final ConfigurationManager CONFIG_MANAGER =
                ConfigurationManager.getInstance();

    /**
     * Wall-clock milliseconds stamped by getInstance right after the first instance is
     * initialised; getSystemUpTime measures the UPTIME element from this value.
     */
    private static long ms_systemStartupTime = 0;

    /**
     * Maps a slot key from m_subscriberHashKeys to its GMSListener. subscribe and updateSubscriber
     * insert or retarget a listener only to a non-blank URL that no other listener already uses
     * (ignoring case), so URLs stay unique across the table. Writers run under this instance's
     * monitor, and readers clone the table under the same monitor and then iterate the copy.
     */
    private PHashtable m_subscriberHashTable =
                new PHashtable(MAX_SUBSCRIBER_COUNT);
    /**
     * Looked up from InterfaceStore while the instance is built. The conference methods call it
     * without a null test, so it has to be registered before getInstance first runs.
     */
    private final IConferenceStats m_conferenceStats = (IConferenceStats)
                InterfaceStore.getInstance().get("IConferenceStats");
    /**
     * May be null. getInterfaceXML and checkSystemState test it before they query NIC status or
     * send the system info query.
     */
    private final ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater)
                InterfaceStore.getInstance().get("ISystemStatusUpdater");

    /**
     * True until the first addGMSURL call. That call then performs the same lazy list and state
     * setup that run does, and only afterwards claims a slot.
     */
    private boolean m_firstUpdate = true;
    /**
     * Null until checkSystemState stores the state reported by the system info query, or until a
     * SYS_SYSTEM message reports down. run and addGMSURL send that query only while this field is
     * still null.
     */
    private String m_systemState = null;
    /**
     * Captured once in init and cleared by quitWorking. Nearly every outgoing message leads with
     * it, and most handlers in processEvent send nothing while it is null or empty.
     */
    private String m_systemSerialNumber = null;
    /**
     * Last known address. It is set in init and replaced on an ipaddress CONFIGURATION_UPDATE. It
     * feeds the IPADDRESS and IPADDR XML elements and serves as the local number of H.323 calls
     * whose own local address is empty.
     */
    private String m_systemIPAddress = null;
    /**
     * Refreshed from gatekeeperenable CONFIGURATION_UPDATE messages, but only while a serial
     * number is known.
     */
    private String m_useGatekeeper = null;
    /**
     * Conference id copied from the cdrconfid setting when a conference reaches state 2 and
     * cleared at state 5. getGMSConferenceID prefers it over the active conference reported by the
     * conference stats.
     */
    private String m_uniqueGMSConferenceID = null;
    /**
     * Last GMS connection number handed out. Each event-1 connection takes the next value.
     * reorderGMSCxnIDs resets it to the number of remaining entries, and a state-5 conference
     * resets it to zero.
     */
    private int m_currentGMSCxnID = 0;
    /**
     * Maps a connection identifier, from conference stats or from a connection state message, to
     * its GMS connection number stored as a decimal string. It is emptied when a conference
     * reaches state 5.
     */
    private PHashtable m_gmsCxnIDs = new PHashtable();

    /**
     * Slot keys in position order. Index 0 is the bare globalmanurl keyword, and index i (1 to 9)
     * is globalmanurl followed by i, the same form addGMSURL, removeGMSURL and updateSubscriber
     * build from a position. This order also fixes the order in which listeners are updated and
     * compacted.
     */
    final String[] m_subscriberHashKeys =
        new String[]{"globalmanurl", "globalmanurl1", "globalmanurl2",
                     "globalmanurl3", "globalmanurl4", "globalmanurl5",
                     "globalmanurl6", "globalmanurl7", "globalmanurl8",
                     "globalmanurl9"};

    /**
     * Caches the configuration values named by GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY, index
     * for index. The cache is read once at construction and refreshed by getSystemXMLFileAffected
     * when a matching CONFIGURATION_UPDATE arrives. getSystemXML reads fixed positions from it, so
     * the constant array must keep at least these 26 entries in the same order.
     */
    private String[] m_systemXMLConfigValueArray =
                new String[] {
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[0]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[1]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[2]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[3]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[4]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[5]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[6]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[7]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[8]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[9]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[10]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[11]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[12]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[13]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[14]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[15]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[16]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[17]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[18]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[19]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[20]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[21]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[22]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[23]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[24]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[25])
                    };

    private String[] m_interfaceXMLConfigValueArray =
                new String[] {
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[0]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[1]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[2]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[3]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[4]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[5]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[6]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[7]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[8]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[9]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[10]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[11]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[12]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[13]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[14]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[15]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[16]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[17]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[18]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[19]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[20]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[21]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[22]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[23]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[24]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[25]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[26]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[27]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[28]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[29]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[30]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[31]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[32]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[33]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[34]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[35]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[36]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[37]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[38]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[39]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[40]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[41]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[42]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[43]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[44]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[45]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[46]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[47]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[48]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[49]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[50]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[51]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[52]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[53]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[54]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[55]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[56]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[57]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[58]),
                    CONFIG_MANAGER.getConfigVar(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[59])
                    };

    // deny public access to the constructor.
    private GMSAgent() {
        // Passes the thread name to EventThread. Field initialisers run after this call and read
        // both configuration caches and both store interfaces; getInstance then calls init for the
        // rest of the setup.
        super("GMSAgent");
    }

    /**
     * Writes the --- marker into every blank slot keyword, so each of the ten slots holds either a
     * URL or the marker. reorderListNeeded, getRegisteredURLs and the URL methods all treat that
     * marker as an empty slot.
     */
    private void init() {
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            String value = CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[i]);
            if (value == null || value.length() == 0) {
                setNewConfigValue(m_subscriberHashKeys[i], "---");
            }
        }

        // register for the messages this agent handles
        doSubscribing();

        // Serial number, address and gatekeeper flag are read from the configuration only here.
        // Later the address and flag change only through CONFIGURATION_UPDATE messages handled in
        // processEvent, and the serial number is never reloaded.
        m_systemSerialNumber =
            CONFIG_MANAGER.getConfigVar("serialnumber");
        m_systemIPAddress =
            CONFIG_MANAGER.getConfigVar("ipaddress");
        m_useGatekeeper = CONFIG_MANAGER.getConfigVar("gatekeeperenable");

        // Registration under IGMSAgent comes last, after the message subscriptions and the cached
        // settings are in place.
        InterfaceStore.getInstance().set(
                "IGMSAgent",
                this);
    }

    /**
     * Creates and initialises the instance on the first call under the class lock, so concurrent
     * first callers wait and all receive the same initialised agent. The startup time is stamped
     * only after init returns.
     */
    public static synchronized GMSAgent getInstance() {
        if (ms_instance == null) {
            ms_instance = new GMSAgent();
            ms_instance.init();
            setSystemStartupTime();
        }
        return ms_instance;
    }

    // inherited from IMessageListener
    public void update(Message message) {
        // Hands the message to the inherited add instead of handling it inline. processEvent later
        // casts each event object back to Message, so only Message objects may be added.
        add(message);
    }

    /**
     * Dispatches on the message identifier. Each case checks the parameter count before indexing
     * and reacts only to the parameter names it knows. Numbers such as 1004 or 1009 are message
     * types whose layouts updateGMSListener defines.
     */
    public void processEvent(Object eventObject) {
        Message message = (Message) eventObject;
        int id = message.getIdentifier();
        int parameterCount = message.parameterCount();

        switch (id) {
            case MessageConstants.SYS_BUTTON: {
                // Requires three parameters although only the second is compared. A lowbattery
                // button event sends type 1005 carrying just the serial number.
                if (parameterCount >= 3) {
                    String param = message.parameterAt(1);

                    if (param.equalsIgnoreCase("lowbattery")) {
                        if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0) {
                                updateAllGMSListeners(1005, new String[]{m_systemSerialNumber});
                        }
                    }
                }
                break;
            }
            case MessageConstants.SYS_SYSTEM: {
                if (parameterCount >= 2) {
                    String paramName = message.parameterAt(0);

                    // Only a down state is forwarded, and only while a serial number is known. The
                    // value is recorded in m_systemState, which also stops run and addGMSURL from
                    // querying the system state, and is reported as type 1004.
                    if (paramName.equalsIgnoreCase("state")) {
                        String paramValue = message.parameterAt(1);
                        if (paramValue.equalsIgnoreCase("down")) {
                            if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0) {
                                m_systemState = paramValue;
                                updateAllGMSListeners(1004, new String[]{m_systemSerialNumber});
                            }
                        }
                    }
                }
                break;
            }
            case MessageConstants.SYS_LAN: {
                if (parameterCount >= 1) {
                    String paramName = message.parameterAt(0);

                    if (paramName.equalsIgnoreCase("state")) {
                        String params[] = message.getParameters();
                        if (params != null && params.length >= 3) {
                            params[2].trim();
                        }
                    }
                }
                break;
            }
            case MessageConstants.CONFIGURATION_UPDATE: {
                // Both name and value must be non-empty, so clearing a setting to an empty string
                // triggers no notification from any branch below.
                if (parameterCount >= 2) {
                    String paramName = message.parameterAt(0);
                    String paramValue = message.parameterAt(1);

                    if (paramName != null && paramName.length() != 0 &&
                        paramValue != null && paramValue.length() != 0) {
                        // The new flag is stored whatever its value, but only Off sends type 1010
                        // with the status text unregistered. When gatekeeper use is turned on, the
                        // extension is reported later by a COMM_GATEKEEPER state message instead.
                        if (paramName.equalsIgnoreCase("gatekeeperenable")) {
                            if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0) {
                                m_useGatekeeper = paramValue;
                                if (m_useGatekeeper != null && m_useGatekeeper.equalsIgnoreCase("Off")) {
                                    updateAllGMSListeners(1010, new String[]{m_systemSerialNumber, "unregistered"});
                                }
                            }
                        } else if (paramName.equalsIgnoreCase("ipaddress")) {
                            // Requires a serial number and a previously known address. When the
                            // address really changes (compared ignoring case), type 1007 carries
                            // serial, old and new address. ipParams is built before
                            // m_systemIPAddress is overwritten, so the old value survives into the
                            // message.
                            if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0 &&
                                m_systemIPAddress != null && m_systemIPAddress.length() > 0) {
                                String newIPAddress = paramValue;
                                if (newIPAddress != null && newIPAddress.length() > 0) {
                                    if (!m_systemIPAddress.equalsIgnoreCase(newIPAddress)) {
                                        String[] ipParams = new String[]{m_systemSerialNumber, m_systemIPAddress, newIPAddress};
                                        m_systemIPAddress = newIPAddress;
                                        updateAllGMSListeners(1007, ipParams);
                                    }
                                }
                            }
                        } else if (paramName.startsWith("globalmanurl")) {
                                // A slot keyword change first brings the listener table in line
                                // with the new value. Only then is management.xml reported to
                                // every listener, so a listener created by this change is included
                                // in the snapshot and receives the notification.
                                updateSubscriber(paramName);
                                updateAllGMSListeners(1009, new String[]{m_systemSerialNumber, "management.xml"});
                        } else {
                            // Other keywords are matched against both cached keyword lists. Each
                            // match refreshes the cached value and sends type 1009 naming
                            // system.xml or interface.xml, so a keyword listed in both arrays
                            // produces two notifications, and an unlisted one produces none.
                            String configFileXML =
                                getSystemXMLFileAffected(paramName, paramValue);
                            if (configFileXML != null && configFileXML.length() > 0) {
                                updateAllGMSListeners(1009, new String[]{m_systemSerialNumber, configFileXML});
                            }
                            configFileXML =
                                getInterfaceXMLFileAffected (paramName, paramValue);
                            if (configFileXML != null && configFileXML.length() > 0) {
                                updateAllGMSListeners(1009, new String[]{m_systemSerialNumber, configFileXML});
                            }
                         }
                    }
                }
                break;
            }
            case MessageConstants.COMM_NIC: {
                if (parameterCount >= 1) {
                    String paramName = message.parameterAt(0);

                    // Any NIC state message, whatever its value, sends type 1006 with the serial
                    // number.
                    if (paramName.equalsIgnoreCase("state")) {
                        if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0 ) {
                            updateAllGMSListeners(1006, new String[]{m_systemSerialNumber});
                        }
                    }
                }
                break;
            }
            case MessageConstants.COMM_GATEKEEPER: {
                // Needs four parameters: the word state, then status, extension and gatekeeper id.
                // All of them must be non-empty, but only the extension is forwarded, as the
                // status field of type 1010.
                if (parameterCount >= 4) {
                    String paramName = message.parameterAt(0);

                    if (paramName.equalsIgnoreCase("state")) {
                        String status = message.parameterAt(1);
                        String extension = message.parameterAt(2);
                        String gatekeeperID = message.parameterAt(3);

                        if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0 &&
                            status != null && status.length() > 0 &&
                            extension  != null && extension.length() > 0 &&
                            gatekeeperID != null && gatekeeperID.length() > 0 ) {
                            updateAllGMSListeners(1010, new String[]{m_systemSerialNumber, extension});
                        }
                    }
                }
                break;
            }
            case MessageConstants.GMS_UPDATE: {
                // Returning here instead of breaking has the same effect, because nothing follows
                // the switch.
                if (parameterCount < 1) {
                    return;
                }
                String state = message.parameterAt(0);
                // The conference state arrives as decimal text; text that does not parse stays -1
                // and is ignored. State 2 captures cdrconfid as the conference id. State 5 clears
                // it and empties the connection table, so numbering restarts at 1.
                if (state.equalsIgnoreCase("GMS_CONF_STATE_UPDATE")) {
                    if (parameterCount < 3) {
                        return;
                    }
                    String conferenceName = message.parameterAt(1);
                    String conferenceStateStr = message.parameterAt(2);
                    int conferenceState = -1;
                    try {
                        conferenceState = Integer.parseInt(conferenceStateStr);
                    } catch (NumberFormatException e) {
                    }
                    if (conferenceName != null && conferenceName.length() > 0 && conferenceState > -1) {
                        if (conferenceState == 2) {
                            m_uniqueGMSConferenceID =
                                CONFIG_MANAGER.getConfigVar("cdrconfid");
                        } else if (conferenceState == 5) {
                            m_uniqueGMSConferenceID = null;
                            m_currentGMSCxnID = 0;
                            m_gmsCxnIDs.removeAllElements();
                        }
                    }
                } else if (state.equalsIgnoreCase("GMS_CXN_STATE_UPDATE")) {
                    // The whole parameter array, with the GMS_CXN_STATE_UPDATE tag still at index
                    // 0, is handed to the builder, which therefore reads the event code from index
                    // 1.
                    String[] cxnParams = message.getParameters();
                    if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0) {
                        String[] message1 = buildCxnStateUpdateMessage(cxnParams);
                        if (message1 != null && message1.length > 0) {
                            updateAllGMSListeners(1008, message1);
                        }
                    }
                } else if (state.equalsIgnoreCase("userAssist")) {
                    // With user tech-support numbers configured, the confirmation popup runs first
                    // and type 1001 then sends the serial number with that number list. With none
                    // configured, only a translated notice is shown and no listener is told.
                    String numbers = CONFIG_MANAGER.getConfigVar("userphonetechsupport");
                    if (numbers != null && numbers.length() != 0) {
                        if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0) {
                            showTechSupportContactedPopup();
                            updateAllGMSListeners(1001, new String[]{m_systemSerialNumber, numbers});
                        }
                    } else {
                        String popupText =
                            LanguageBuilder.translateTag("USER_ASSIST_BLANK_ENTRY_MSG");
                        showPopupHelper(popupText);
                    }
                }
                break;
            }
            case MessageConstants.STATS_UPDATE: {
                if (parameterCount < 1) {
                    return;
                }
                // Only ConferenceStatsUpdater events count. Parameter 1 is the filter, parameter 2
                // the stats identifier and parameter 3 the numeric event state, and the payload
                // has to be conference stats data.
                String updaterName = message.parameterAt(0);
                String filter = message.parameterAt(1);
                if (!updaterName.equals("ConferenceStatsUpdater")) {
                    return;
                }
                String identifier = message.parameterAt(2);
                int eventState = Integer.parseInt(message.parameterAt(3));
                IConferenceStatsData cxnData = (IConferenceStatsData) message.getPayload();

                if (cxnData == null) {
                    return;
                }

                // Conference events mirror GMS_CONF_STATE_UPDATE: state 2 takes cdrconfid and
                // state 5 resets connection numbering. Connection events build a 1008 message from
                // the payload and the identifier, and the connection number is assigned inside
                // buildCxnStateUpdateMessage.
                if (filter.equals("conference") &&
                    eventState == 2) {
                    m_uniqueGMSConferenceID =
                        CONFIG_MANAGER.getConfigVar("cdrconfid");
                } else if (filter.equals("conference") &&
                           eventState == 5) {
                    m_uniqueGMSConferenceID = null;
                    m_currentGMSCxnID = 0;
                    m_gmsCxnIDs.removeAllElements();
                } else if (filter.equals("connection") &&
                    m_systemSerialNumber != null && m_systemSerialNumber.length() > 0) {
                    String[] message1 = null;

                    message1 = buildCxnStateUpdateMessage(cxnData, identifier, eventState);

                    if (message1 != null && message1.length > 0) {
                        updateAllGMSListeners(1008, message1);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Claims the lowest slot that has no listener and writes the validated URL into that slot's
     * keyword. The listener itself is created only when the resulting configuration change reaches
     * updateSubscriber, so true means the setting was written or already held that value. Returns
     * false for an invalid or --- URL, for a URL a listener already uses, or when all ten slots
     * hold listeners.
     */
    public boolean addGMSURL(String urlStr) {
        boolean result = false;

        // The first call does the same lazy setup as run. It builds listeners from the configured
        // slots if none exist, and it queries the system state once if none is known, which can
        // send type 1003.
        synchronized(GMSAgent.getInstance()) {
            if (m_firstUpdate) {
                if (m_subscriberHashTable.size() == 0) {
                    initSubscriberList();
                }

                if (m_systemState == null) {
                    checkSystemState();
                }

                m_firstUpdate = false;
            }
        }

        // Chosen from a snapshot of the listener table rather than the configuration, so a slot
        // whose keyword holds a URL but has no listener counts as free and receives the new URL.
        int position = getFirstAvailableURLListPosition();

        if (position > -1 && position < m_subscriberHashKeys.length) {
            String urlString = validateURL(urlStr);
            if (urlString != null && urlString.length() > 0 && !urlString.equalsIgnoreCase("---")) {
                if (!checkDuplicateURL(urlString)) {
                    // Position 0 maps to the bare keyword and position n to globalmanurl followed
                    // by n, matching m_subscriberHashKeys. Example: a free slot at position 3
                    // writes the URL into globalmanurl3.
                    if (position == 0) {
                        result =
                            setNewConfigValue(
                                    "globalmanurl",
                                    urlString);
                    } else {
                        result =
                            setNewConfigValue(
                                    "globalmanurl" +
                                    position,
                                    urlString);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Normalises the URL the same way addGMSURL does, then scans the slots in order and blanks the
     * first one whose listener URL matches ignoring case. Only the keyword is set to ---; stopping
     * and dropping the listener and compacting the slots happen when updateSubscriber handles that
     * key. Returns false when the URL is invalid or no listener matches.
     */
    public boolean removeGMSURL(String urlStr_passed) {
        boolean result = false;
        GMSListener listener = null;
        String key = null;
        String urlString = validateURL(urlStr_passed);

        if (urlString != null && urlString.length() > 0 && !urlString.equalsIgnoreCase("---")) {
            PHashtable iterationHashtable = null;

            // The table is cloned under the instance monitor and scanned outside it. The same
            // snapshot pattern recurs throughout, so no lock is held while configuration writes or
            // listener calls run.
            synchronized(GMSAgent.getInstance()) {
                iterationHashtable = (PHashtable) m_subscriberHashTable.clone();
            }

            for (int i = 0; i < m_subscriberHashKeys.length; i++) {
                if (iterationHashtable.get(m_subscriberHashKeys[i]) != null) {
                    key = m_subscriberHashKeys[i];
                    listener = (GMSListener) iterationHashtable.get(key);

                    if (listener != null) {
                        String listenerURLStr = listener.getURLString();

                        if (listenerURLStr != null && listenerURLStr.length() > 0 && !listenerURLStr.equalsIgnoreCase("---")) {
                            if (urlString.equalsIgnoreCase(listenerURLStr)) {
                                if (i == 0) {
                                    return setNewConfigValue(
                                            "globalmanurl",
                                            "---");
                                } else {
                                    return setNewConfigValue(
                                            "globalmanurl" +
                                            i, "---");
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    //================================================================
    // PRIVATE METHODS
    //================================================================

    /**
     * Adds a listener for a GMS URL to the subscriber list.
     *
     * @param  equivKey    The configuration keyword the listener belongs to.
     * @param  listener    The listener posting to the URL.
     */
    private synchronized void subscribe(String equivKey, GMSListener listener) {
        // Verify the proper input.
        if (equivKey == null || equivKey.length() <= 0) {
            return;
        }
        if (listener == null || listener.getURLString() == null) {
            return;
        }

        // Called only from updateSubscriber, and only when the slot has no listener yet. A URL
        // that another slot's listener already holds is refused, and this slot's keyword is reset
        // to --- so the same server never gets two listeners.
        String urlString = listener.getURLString();
        if (urlString == null ||
            urlString.length() <= 0 ||
            urlString.equals("---")) {
            return;
        }

        // A listener for the same key with the same URL, ignoring case, counts as already
        // subscribed. updateSubscriber is then rerun for the key to reconcile that listener with
        // the slot's current configuration value.
        boolean bIsDuplicate = false;
        if (m_subscriberHashTable.get(equivKey) != null) {
            if (((GMSListener) m_subscriberHashTable.get(equivKey)).getURLString().equalsIgnoreCase(
                    listener.getURLString())) {
                bIsDuplicate = true;
            }
        }

        if (!bIsDuplicate) {
            if (!checkDuplicateURL(urlString)) {
                m_subscriberHashTable.put(equivKey, listener);
            } else {
                setNewConfigValue(equivKey, "---");
            }
        } else {
            updateSubscriber(equivKey);
        }

    } // end subscribe method

    /**
     * Stops the slot's listener and removes it only when its URL matches the given listener's URL,
     * ignoring case. updateSubscriber passes the slot's own listener, so the check always matches
     * on that path, and an empty slot yields null, which makes the call a no-op.
     */
    private synchronized void unsubscribe(String equivKey, GMSListener listener) {

        // Verify the proper input
        if (equivKey == null || equivKey.length() <= 0) {
            return;
        }
        if (listener == null || listener.getURLString() == null) {
            return;
        }

        // Remove the subscriber from the list if it has the same URL.
        if (m_subscriberHashTable.get(equivKey) != null) { // make sure it is in the hashtable
            if (((GMSListener) m_subscriberHashTable.get(equivKey)).getURLString().equalsIgnoreCase(
                    listener.getURLString())) {
                ((GMSListener) m_subscriberHashTable.get(equivKey)).quitWorking();
                m_subscriberHashTable.remove(equivKey);
            }
        }
    } // end unsubscribe method

    /**
     * Reconciles one slot with its configured URL. A blank or --- value drops the slot's listener
     * and compacts the list if a later slot still holds a URL. A URL no listener uses either gets
     * a new listener in an empty slot or retargets the slot's existing one. A URL any listener
     * already uses, this slot's own included, leaves the slot unchanged. Every path ends by
     * refreshing the registered flag.
     */
    private synchronized void updateSubscriber(String key) {
        if (key == null) {
            return;
        }
        // The prefix is tested case-sensitively here, but the keys below are compared ignoring
        // case. A key that passes the prefix test yet names no slot, such as globalmanurl10,
        // leaves pos at -1 and only refreshes the registered flag.
        if (!key.startsWith("globalmanurl")) {
            return;
        }

        String subscriberKey = key;

        // find out what the new value is for the URL for this subscriber
        String value = null;
        int pos = -1;

        if (key.equalsIgnoreCase("globalmanurl")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl");
            pos = 0;
        } else if (key.equalsIgnoreCase("globalmanurl1")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl1");
            pos = 1;
        } else if (key.equalsIgnoreCase("globalmanurl2")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl2");
            pos = 2;
        } else if (key.equalsIgnoreCase("globalmanurl3")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl3");
            pos = 3;
        } else if (key.equalsIgnoreCase("globalmanurl4")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl4");
            pos = 4;
        } else if (key.equalsIgnoreCase("globalmanurl5")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl5");
            pos = 5;
        } else if (key.equalsIgnoreCase("globalmanurl6")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl6");
            pos = 6;
        } else if (key.equalsIgnoreCase("globalmanurl7")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl7");
            pos = 7;
        } else if (key.equalsIgnoreCase("globalmanurl8")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl8");
            pos = 8;
        } else if (key.equalsIgnoreCase("globalmanurl9")) {
            value =
                CONFIG_MANAGER.getConfigVar("globalmanurl9");
            pos = 9;
        }

        // Once a key has matched, pos is always between 0 and 9, so this test only filters out the
        // unmatched case.
        if (pos > -1 && pos < 10) {
            if (value == null ||
                value.length() <= 0 ||
                value.equalsIgnoreCase("---")) {

                // Example: keywords A, ---, C with listeners in slots 0 and 2 after slot 1 was
                // blanked. reorderListNeeded sees the gap, and reorderSubscriberList moves C's
                // listener into slot 1 and rewrites the keywords to A, C and ---.
                unsubscribe(subscriberKey,
                            (GMSListener) m_subscriberHashTable.get(subscriberKey));
                if (reorderListNeeded()) {
                    reorderSubscriberList();
                }
            } else {
                boolean isDuplicate = checkDuplicateURL(value);

                if (!isDuplicate &&
                    m_subscriberHashTable.get(subscriberKey) == null) {
                    // If subscribe throws for the new listener, that listener is stopped and the
                    // slot keyword is reset to ---, so a URL that could not be subscribed does not
                    // stay configured.
                    GMSListener listener = new GMSListener(value);

                    try {
                        if (listener != null) {
                            subscribe(subscriberKey, listener);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.quitWorking();
                        }
                        if (pos == 0) {
                            setNewConfigValue("globalmanurl",
                                              "---");
                        } else {
                            setNewConfigValue("globalmanurl" +
                                              pos,
                                              "---");

                        }
                    }
                } else if (!isDuplicate) { // use existing subscriber and assign this new
                    // alternate URL to it
                    try {
                        ((GMSListener) m_subscriberHashTable.get(subscriberKey)).setURL(value);
                    } catch (Exception e) {
                        // When retargeting the slot's existing listener throws, the slot keyword
                        // is reset to --- while that listener remains in the table.
                        if (pos == 0) {
                            setNewConfigValue("globalmanurl",
                                              "---");
                        } else {
                            setNewConfigValue("globalmanurl" +
                                              pos,
                                              "---");

                        }
                    }
                }
            }
        }

        // Recomputed after every change, rejected changes included, so the registered flag always
        // reflects the current table.
        updateGMSRegisteredStatus();
    } // end updateSubscriber method

    /**
     * Search for the file and config value that was affected
     * by the change to the config variable.
     *
     * @param  msgName    The Name of the config variable that was changed.
     * @param  msgValue   The Value that it has been changed to.
     * @return            The Name of the affected file, or null.
     */
    private String getSystemXMLFileAffected(String msgName, String msgValue) {
        // Case-insensitive linear search of the keyword list. The first match stores the new value
        // at the same index in the cache and names system.xml. Example: a keyword at position 6
        // refreshes the value that getSystemXML later writes as LANGUAGE.
        String fileAffected = null;
        if (fileAffected == null) {
            for (int x = 0; x < GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY.length;
                         x++) {
                if (msgName.equalsIgnoreCase(
                        GMSConstants.SYSTEM_XML_CONFIG_FILE_ARRAY[x])) {
                    fileAffected = "system.xml";
                    m_systemXMLConfigValueArray[x] = msgValue;
                    break;
                }
            }
        }
        return fileAffected;
    }

    /**
     * Search for the file and config value that was affected
     * by the change to the config variable.
     *
     * @param  msgName    The Name of the config variable that was changed.
     * @param  msgValue   The Value that it has been changed to.
     * @return            The Name of the affected file, or null.
     */
    private String getInterfaceXMLFileAffected(String msgName, String msgValue) {
        // Same search over the interface keyword list, naming interface.xml. Example: a match at
        // position 55 refreshes the value that getInterfaceXML writes as H323EXT.
        String fileAffected = null;
        if (fileAffected == null) {
            for (int x = 0;
                         x < GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY.length;
                         x++) {
                if (msgName.equalsIgnoreCase(
                        GMSConstants.INTERFACE_XML_CONFIG_FILE_ARRAY[x])) {
                    fileAffected = "interface.xml";
                    m_interfaceXMLConfigValueArray[x] = msgValue;
                    break;
                }
            }
        }
        return fileAffected;
    }

    /**
     * Builds the system status XML.
     *
     * @return        The system status XML.
     */
    public String getSystemXML() {
        // Builds the elements in a fixed order from the cached values, the serial number and
        // address fields, the model code, uptime, free flash space and gatekeeper state. Free-text
        // values pass through escapeXML, while the values at cache positions 18 to 25 are appended
        // as cached.
        StringBuffer xmlBuf = new StringBuffer();

        // System Node Beginning Tag
        xmlBuf.append("<SYSTEM>");

        xmlBuf.append("<NAME>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[0])) +
                      "</NAME>");

        xmlBuf.append("<MODEL>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[1])) +
                      "</MODEL>");

        // The eight listed system types report one model code and every other type reports the
        // other, so adding a type to this list moves it to the second code.
        if (SystemType.getType() != SystemType.HDX9003 && SystemType.getType() != SystemType.HDX9004 &&
            SystemType.getType() != SystemType.HDX9002 && SystemType.getType() != SystemType.HDX9001 &&
            SystemType.getType() != SystemType.HDX8000HD && SystemType.getType() != SystemType.HDX4000HD &&
            SystemType.getType() != SystemType.HDX8000 && SystemType.getType() != SystemType.HDX4000) {
            xmlBuf.append("<MODELCODE>VSX7</MODELCODE>");
        } else {
            xmlBuf.append("<MODELCODE>HDX9</MODELCODE>");
        }

        xmlBuf.append("<SERIAL>" + escapeXML(BigBadMama.nullCheck(m_systemSerialNumber)) +
                      "</SERIAL>");

        xmlBuf.append("<SOFTWAREVERSION>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[3])) +
                      "</SOFTWAREVERSION>");

        xmlBuf.append("<BOOTVERSION>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[4])) +
                      "</BOOTVERSION>");

        xmlBuf.append("<COUNTRY>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[5])) +
                      "</COUNTRY>");

        String language =
            escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[6]));
        xmlBuf.append("<LANGUAGE>" + language + "</LANGUAGE>");

        // System.xml VIDEONUMBER Node Beginning Tag
        xmlBuf.append("<VIDEONUMBER>");

        xmlBuf.append("<COUNTRYCODE>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[7])) +
                      "</COUNTRYCODE>");

        xmlBuf.append("<AREACODE>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[8])) +
                      "</AREACODE>");

        xmlBuf.append("<DIRECTORYNUMBER>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[9])) +
                      "</DIRECTORYNUMBER>");

        // System.xml VIDEONUMBER Node Ending Tag
        xmlBuf.append("</VIDEONUMBER>");

        xmlBuf.append("<LANHOSTNAME>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[10])) +
                      "</LANHOSTNAME>");

        xmlBuf.append("<IPADDRESS>" +
                      escapeXML(BigBadMama.nullCheck(m_systemIPAddress)) +
                      "</IPADDRESS>");

        // System.xml CONTACT Node Beginning Tag
        xmlBuf.append("<CONTACT>");

        xmlBuf.append("<CONTACTNAME>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[11])) +
                      "</CONTACTNAME>");

        xmlBuf.append("<PHONE>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[12])) +
                      "</PHONE>");

        xmlBuf.append("<EMAIL>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[13])) +
                      "</EMAIL>");

        xmlBuf.append("<FAX>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[14])) +
                      "</FAX>");

        xmlBuf.append("<SUPPORT>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[15])) +
                      "</SUPPORT>");

        // The contact country repeats cache position 5, the same value written as COUNTRY.
        xmlBuf.append("<CONTACTCOUNTRY>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[5])) +
                      "</CONTACTCOUNTRY>");

        xmlBuf.append("<STATEPROV>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[16])) +
                      "</STATEPROV>");

        xmlBuf.append("<CITY>" +
                      escapeXML(BigBadMama.nullCheck(m_systemXMLConfigValueArray[17])) +
                      "</CITY>");

        // System.xml CONTACT Node Ending Tag
        xmlBuf.append("</CONTACT>");

        xmlBuf.append("<GMTOFFSET>" +
                      BigBadMama.nullCheck(m_systemXMLConfigValueArray[18]) +
                      "</GMTOFFSET>");

        xmlBuf.append("<DAYLIGHTSAVINGS>" +
                      BigBadMama.nullCheck(m_systemXMLConfigValueArray[19]) +
                      "</DAYLIGHTSAVINGS>");

        xmlBuf.append("<REQUIREACCTNUMBER>" +
                      BigBadMama.nullCheck(m_systemXMLConfigValueArray[20]) +
                      "</REQUIREACCTNUMBER>");

        xmlBuf.append("<VALIDATEACCTNUMBER>" +
                      BigBadMama.nullCheck(m_systemXMLConfigValueArray[21]) +
                      "</VALIDATEACCTNUMBER>");

        // uptime is measured from the creation of this agent
        String uptimeStr = getSystemUpTime();
        // Written as hh:mm:ss, or as --- when the uptime calculation threw.
        xmlBuf.append("<UPTIME>" + uptimeStr + "</UPTIME>");

        xmlBuf.append("<TOTALCALLS>" + BigBadMama.nullCheck(m_systemXMLConfigValueArray[22]) +
                                       "</TOTALCALLS>");

        xmlBuf.append("<TOTALTIME>" +
                      BigBadMama.nullCheck(m_systemXMLConfigValueArray[23]) +
                      "</TOTALTIME>");

        int flashRemaining = FlashIO.flash_Free_Space(false);
        if (flashRemaining == -1) { // free space could not be read
            xmlBuf.append("<FLASHAVAIL>" +
                    BigBadMama.nullCheck(null) + "</FLASHAVAIL>");
        } else {
            xmlBuf.append("<FLASHAVAIL>" +
                    flashRemaining + "</FLASHAVAIL>");
        }

        xmlBuf.append("<ALLOWREMOTEMONITORING>" +
                      BigBadMama.nullCheck(m_systemXMLConfigValueArray[24]) +
                      "</ALLOWREMOTEMONITORING>");

        // getGatekeeperStatus supplies --- when the device reports an empty state or the lookup
        // throws.
        xmlBuf.append("<GATEKEEPERSTATUS>" +
                      getGatekeeperStatus() +
                      "</GATEKEEPERSTATUS>");

        xmlBuf.append("<ENCRYPTIONENABLE>" +
                      BigBadMama.nullCheck(m_systemXMLConfigValueArray[25]) +
                      "</ENCRYPTIONENABLE>");

        // System Node Ending Tag
        xmlBuf.append("</SYSTEM>");

        return xmlBuf.toString();
    }

    /**
     * Builds the interface status XML for the WAN and LAN interfaces.
     *
     * @return        The interface status XML.
     */
    public String getInterfaceXML() {
        // Emits one WAN node per NIC status entry when a WAN interface type is configured, and
        // otherwise two disabled WAN placeholders; one LAN node follows either way. Any exception
        // inside is swallowed, so the result still ends with the INTERFACESTATUS closing tag but
        // may lack the WAN or LAN part.
        StringBuffer xmlBuf = new StringBuffer();
        xmlBuf.append("<INTERFACESTATUS>");

        try {

            String interfaceType1 =
                m_interfaceXMLConfigValueArray[0];
            String interfaceType2 =
                m_interfaceXMLConfigValueArray[1];
            // The first interface type counts only while H.320 is enabled, the second regardless
            // of it. A type counts when it is non-null and not UNKNOWN, NONE or empty, ignoring
            // case. Example: with H.320 off and a real type in the second slot, the per-NIC branch
            // still runs.
            if ((SystemSetting.isH320Enabled() &&
                 (interfaceType1 != null &&
                  !interfaceType1.equalsIgnoreCase("UNKNOWN") &&
                  !interfaceType1.equalsIgnoreCase("NONE") &&
                  !interfaceType1.equalsIgnoreCase(""))) ||
                (interfaceType2 !=
                 null &&
                 !interfaceType2.equalsIgnoreCase("UNKNOWN") &&
                 !interfaceType2.equalsIgnoreCase("NONE") &&
                 !interfaceType2.equalsIgnoreCase(""))) {
                String[] nicStatus = null;

                PVector statusVect = null;
                // Without a stats updater, statusVect stays null, so this branch writes no WAN
                // node at all.
                if (m_statsUpdaterInterface != null) {
                    statusVect = m_statsUpdaterInterface.queryNicStatus();
                }

                if (statusVect != null) {
                    for (int i = 0; i < statusVect.size(); i++) {

                        String wanType = null;
                        nicStatus = (String[]) statusVect.elementAt(i);

                        // Entries with fewer than eight fields, or with an empty interface number
                        // at position 7, add nothing to the XML.
                        if (nicStatus != null && nicStatus.length >= 8) {
                            // the interface number is reported in the status itself
                            String nicInterfaceNumberStr = nicStatus[7];
                            if (nicInterfaceNumberStr != null &&
                                nicInterfaceNumberStr.length() > 0) {
                                wanType =
                                    processWANElement(nicInterfaceNumberStr,
                                                      nicStatus);
                            }
                        }

                        if (wanType != null && wanType.length() > 0) {
                            xmlBuf.append(wanType);
                        }

                    }
                }

           // Without any WAN interfaces, report both WANs with an empty
           // type and "No" for the enabled status.
            } else {
                // add both WAN 1 and WAN 2 nodes (but no LINE or NUMBERS nodes)
                xmlBuf.append("<WAN id=\"" + 1 + "\" type=\"" + "" +
                              "\" enabled=\"No\">");
                xmlBuf.append("<COUNTRYCODE>" + BigBadMama.nullCheck(null) +
                              "</COUNTRYCODE>");
                xmlBuf.append("</WAN>");
                xmlBuf.append("<WAN id=\"" + 2 + "\" type=\"" + "" +
                              "\" enabled=\"No\">");
                xmlBuf.append("<COUNTRYCODE>" + BigBadMama.nullCheck(null) +
                              "</COUNTRYCODE>");
                xmlBuf.append("</WAN>");
            }

            // The LAN node is always written, and only its enabled attribute depends on the LAN
            // connection. Host name, H.323 name and H.323 extension come from interface cache
            // positions 56, 54 and 55.
            if (SystemSetting.isConnectedToLAN()) {
                xmlBuf.append("<LAN enabled=\"Yes\">");
            } else {
                xmlBuf.append("<LAN enabled=\"No\">");
            }

            String address =
                escapeXML(BigBadMama.nullCheck(m_systemIPAddress));
            String hostname =
                escapeXML(BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[56]));
            String h323name =
                escapeXML(BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[54]));
            String h323ext =
                escapeXML(BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[55]));

            xmlBuf.append("<IPADDR>" + address + "</IPADDR>");
            xmlBuf.append("<HOSTNAME>" + hostname + "</HOSTNAME>");
            xmlBuf.append("<H323NAME>" + h323name + "</H323NAME>");
            xmlBuf.append("<H323EXT>" + h323ext + "</H323EXT>");
            xmlBuf.append("</LAN>");

        } catch (Exception e) {
            // Error in current WAN or LAN status
        }

        xmlBuf.append("</INTERFACESTATUS>");

        return xmlBuf.toString();
    }

    /**
     * Renders one WAN node from a NIC status entry, where position 0 is the status type, 2 the
     * line count and 3 onward the per-line status. PRI, V.35 or BRI rendering is chosen only when
     * the configured type text and the reported status type agree. A configured type with no
     * matching case yields an enabled WAN holding just the country code.
     */
    private String processWANElement(String wanTypeStr, String[] nicStatus) {
        StringBuffer xmlBuf = new StringBuffer();

        // Translate the interface number to the WAN id
        String wanID = null;
        // Interface number 0 becomes WAN id 1 and 1 becomes WAN id 2, and the WAN id then picks
        // which half of the interface cache supplies the type and numbers. A null number gives id
        // 0, which selects no type, so that WAN is written as disabled.
        if (wanTypeStr != null) {
            if (wanTypeStr.equals("0")) {
                wanID = "1";
            } else if (wanTypeStr.equals("1")) {
                wanID = "2";
            }
        } else {
            wanID = "0";
        }

        try {
            if (nicStatus != null && nicStatus.length > 0) {
                // Every WAN reports the system's video-number country code, position 7 of the
                // system cache.
                String country =
                    m_systemXMLConfigValueArray[7];
                String type = null;
                if (wanID.equals("1")) {
                    type = m_interfaceXMLConfigValueArray[0];
                } else if (wanID.equals("2")) {
                    type = m_interfaceXMLConfigValueArray[1];
                }
                String statusType = nicStatus[0];

                // find out how many lines are reported
                int linesUsed = 0;
                // With zero lines, a V.35 WAN is still written as enabled with no LINE nodes,
                // while PRI and BRI fall through to the final branch, which only closes the WAN.
                try {
                    linesUsed = Integer.parseInt(nicStatus[2]);
                } catch (Exception e) { // if no value is returned, there are 0 lines
                }

                if (type != null &&
                    !type.equalsIgnoreCase("UNKNOWN") &&
                    !type.equalsIgnoreCase("NONE") &&
                    !type.equalsIgnoreCase("")) {
                    xmlBuf.append("<WAN id=\"" + wanID + "\" type=\"" +
                                  type + "\" enabled=\"Yes\">");

                    xmlBuf.append("<COUNTRYCODE>" +
                                  BigBadMama.nullCheck(country) +
                                  "</COUNTRYCODE>");

                    //<!--LINE Node can be duplicated within WAN-->
                    if (linesUsed == 1 && type.indexOf("PRI") >
                        -1 &&
                        statusType.equalsIgnoreCase(
                                "pri")) {
                        // PRI is rendered only with exactly one reported line; its status comes
                        // from position 3 and its numbers from the line-1 cache entries of that
                        // WAN.
                        String lineStatus = nicStatus[3];
                        xmlBuf.append("<LINE id=\"" + 1 + "\" present=\"Yes\">");
                        xmlBuf.append("<STATUS>" + lineStatus + "</STATUS>");
                        xmlBuf.append("<NUMBERS>");

                        if (wanID.equalsIgnoreCase("1")) {
                            xmlBuf.append("<AREACODE>" +
                                    BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[11]) +
                                    "</AREACODE>");

                            xmlBuf.append("<A>" + BigBadMama.nullCheck(
                                    m_interfaceXMLConfigValueArray[19]) +
                                          "</A>");
                            xmlBuf.append("<B>" + BigBadMama.nullCheck(
                                    m_interfaceXMLConfigValueArray[20]) +
                                          "</B>");

                            xmlBuf.append("<ALTAREACODE>" +
                                BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[35]) +
                                "</ALTAREACODE>");

                            xmlBuf.append("<ALTA>" +
                                BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[37]) +
                                "</ALTA>");
                            xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(
                                    m_interfaceXMLConfigValueArray[38]) +
                                          "</ALTB>");
                        } else if (wanID.equalsIgnoreCase("2")) {
                            xmlBuf.append("<AREACODE>" +
                                    BigBadMama.nullCheck(
                                            m_interfaceXMLConfigValueArray[15]) +
                                          "</AREACODE>");

                            xmlBuf.append("<A>" + BigBadMama.nullCheck(
                                    m_interfaceXMLConfigValueArray[27]) +
                                          "</A>");
                            xmlBuf.append("<B>" + BigBadMama.nullCheck(
                                    m_interfaceXMLConfigValueArray[28]) +
                                          "</B>");

                            xmlBuf.append("<ALTAREACODE>" +
                                BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[36]) +
                                "</ALTAREACODE>");

                            xmlBuf.append("<ALTA>" +
                                BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[45]) +
                                "</ALTA>");
                            xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(
                                    m_interfaceXMLConfigValueArray[46]) +
                                          "</ALTB>");
                        }
                        xmlBuf.append("</NUMBERS>");
                        xmlBuf.append("</LINE>");
                        xmlBuf.append("</WAN>");

                    } else if (linesUsed <= 2  &&
                               type.indexOf("V35") > -1 &&
                               statusType.equalsIgnoreCase(
                                       "v35")) {
                        // first we print the data from line id 1
                        if (linesUsed >= 1) {
                            // v35PortEnabled reads the v35ports setting for WAN 1 or v35ports1 for
                            // WAN 2. A disabled line is written as an empty LINE with present set
                            // to No instead of carrying its numbers.
                            if (v35PortEnabled(wanID, 1)) {
                                String lineStatus = nicStatus[3];
                                xmlBuf.append("<LINE id=\"" + 1 +
                                              "\" present=\"Yes\">");
                                xmlBuf.append("<STATUS>" + lineStatus +
                                              "</STATUS>");
                                xmlBuf.append("<NUMBERS>");

                                if (wanID.equalsIgnoreCase("1")) {
                                    xmlBuf.append("<AREACODE>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[11]) +
                                            "</AREACODE>");

                                    xmlBuf.append("<A>" + BigBadMama.nullCheck(
                                            m_interfaceXMLConfigValueArray[19]) +
                                                  "</A>");
                                    xmlBuf.append("<B>" + BigBadMama.nullCheck(
                                            m_interfaceXMLConfigValueArray[20]) +
                                                  "</B>");

                                    xmlBuf.append("<ALTAREACODE>" +
                                            BigBadMama.nullCheck(
                                                    m_interfaceXMLConfigValueArray[35]) +
                                                  "</ALTAREACODE>");

                                    xmlBuf.append("<ALTA>" +
                                            BigBadMama.nullCheck(
                                                    m_interfaceXMLConfigValueArray[37]) +
                                                  "</ALTA>");
                                    xmlBuf.append("<ALTB>" +
                                            BigBadMama.nullCheck(
                                                    m_interfaceXMLConfigValueArray[38]) +
                                                  "</ALTB>");
                                } else if (wanID.equalsIgnoreCase("2")) {
                                    xmlBuf.append("<AREACODE>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[15]) +
                                            "</AREACODE>");

                                    xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[27]) +
                                                  "</A>");
                                    xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[28]) +
                                                  "</B>");

                                    xmlBuf.append("<ALTAREACODE>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[36]) +
                                                  "</ALTAREACODE>");

                                    xmlBuf.append("<ALTA>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[45]) +
                                                  "</ALTA>");
                                    xmlBuf.append("<ALTB>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[46]) +
                                                  "</ALTB>");
                                }
                                xmlBuf.append("</NUMBERS>");
                                xmlBuf.append("</LINE>");
                            } else {
                                xmlBuf.append("<LINE id=\"" + 1 + "\" present=\"No\">");
                                xmlBuf.append("</LINE>");
                            }
                        }

                        // then we print the data from line id 2
                        if (linesUsed == 2) {
                            if (v35PortEnabled(wanID, 2)) {
                                String lineStatus = nicStatus[4];
                                xmlBuf.append("<LINE id=\"" + 2 + "\" present=\"Yes\">");
                                xmlBuf.append("<STATUS>" + lineStatus + "</STATUS>");
                                xmlBuf.append("<NUMBERS>");

                                if (wanID.equalsIgnoreCase("1")) {
                                    xmlBuf.append("<AREACODE>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[12]) +
                                            "</AREACODE>");

                                    xmlBuf.append("<A>" + BigBadMama.nullCheck(
                                            m_interfaceXMLConfigValueArray[21]) +
                                                  "</A>");
                                    xmlBuf.append("<B>" + BigBadMama.nullCheck(
                                            m_interfaceXMLConfigValueArray[22]) +
                                                  "</B>");

                                    xmlBuf.append("<ALTAREACODE>" +
                                            BigBadMama.nullCheck(
                                                    m_interfaceXMLConfigValueArray[35]) +
                                                  "</ALTAREACODE>");

                                    xmlBuf.append("<ALTA>" +
                                            BigBadMama.nullCheck(
                                                    m_interfaceXMLConfigValueArray[39]) +
                                                  "</ALTA>");
                                    xmlBuf.append("<ALTB>" +
                                            BigBadMama.nullCheck(
                                                    m_interfaceXMLConfigValueArray[40]) +
                                                  "</ALTB>");
                                } else if (wanID.equalsIgnoreCase("2")) {
                                    xmlBuf.append("<AREACODE>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[16]) +
                                            "</AREACODE>");

                                    xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[29]) +
                                                  "</A>");
                                    xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[30]) +
                                                  "</B>");

                                    xmlBuf.append("<ALTAREACODE>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[36]) +
                                                  "</ALTAREACODE>");

                                    xmlBuf.append("<ALTA>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[47]) +
                                                  "</ALTA>");
                                    xmlBuf.append("<ALTB>" +
                                            BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[48]) +
                                                  "</ALTB>");
                                }
                                xmlBuf.append("</NUMBERS>");
                                xmlBuf.append("</LINE>");
                            } else {
                                xmlBuf.append("<LINE id=\"" + 2 + "\" present=\"No\">");
                                xmlBuf.append("</LINE>");
                            }
                        }
                        xmlBuf.append("</WAN>");
                    } else if (linesUsed >= 1 &&
                               type.indexOf("BRI") > -1 &&
                               statusType.equalsIgnoreCase(
                                       "bri")) {
                        String channelNumber;
                        String lineStatus = null;
                        // keeps its value from the previous line when a line has no setting
                        String channelStatus = null;
                        int lineIndex = 2;
                        // loop through the reported BRI lines; the configured line
                        // setting decides whether the line is reported as present.
                        for (int index = 1; index < linesUsed + 1; index++) {
                            channelNumber = Integer.toString(index);
                            switch (index) {
                            case 1:
                                if (wanID.equalsIgnoreCase("1")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[3];
                                } else if (wanID.equalsIgnoreCase("2")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[7];
                                }
                                break;
                            case 2:
                                if (wanID.equalsIgnoreCase("1")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[4];
                                } else if (wanID.equalsIgnoreCase("2")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[8];
                                }
                                break;
                            case 3:
                                if (wanID.equalsIgnoreCase("1")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[5];
                                } else if (wanID.equalsIgnoreCase("2")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[9];
                                }
                                break;
                            case 4:
                                if (wanID.equalsIgnoreCase("1")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[6];
                                } else if (wanID.equalsIgnoreCase("2")) {
                                    channelStatus = m_interfaceXMLConfigValueArray[10];
                                }
                                break;
                            default:
                                break;
                            }

                            if (channelStatus != null &&
                                channelStatus.equalsIgnoreCase("True")) {
                                lineStatus = nicStatus[lineIndex + index];
                                xmlBuf.append("<LINE id=\"" + channelNumber + "\" present=\"Yes\">");
                                xmlBuf.append("<STATUS>" + lineStatus + "</STATUS>");
                                xmlBuf.append("<NUMBERS>");

                                if (wanID.equalsIgnoreCase("1")) {
                                    switch (index) {
                                    case 1:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[11]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[19]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[20]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[35]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[37]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[38]) +
                                                      "</ALTB>");
                                        break;
                                    case 2:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[12]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[21]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[22]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[35]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[39]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[40]) +
                                                      "</ALTB>");
                                        break;
                                    case 3:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[13]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[23]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[24]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[35]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[41]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[42]) +
                                                      "</ALTB>");
                                        break;
                                    case 4:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[14]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[25]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[26]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[35]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[43]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[44]) +
                                                      "</ALTB>");
                                        break;
                                    default:
                                        break;
                                    }
                                } else if (wanID.equalsIgnoreCase("2")) {
                                    switch (index) {
                                    case 1:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[15]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[27]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[28]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[36]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[45]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[46]) +
                                                      "</ALTB>");
                                        break;
                                    case 2:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[16]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[29]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[30]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[36]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[47]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[48]) +
                                                      "</ALTB>");
                                        break;
                                    case 3:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[17]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[31]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[32]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[36]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[49]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[50]) +
                                                      "</ALTB>");
                                        break;
                                    case 4:
                                        xmlBuf.append("<AREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[18]) +
                                                      "</AREACODE>");

                                        xmlBuf.append("<A>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[33]) +
                                                      "</A>");
                                        xmlBuf.append("<B>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[34]) +
                                                      "</B>");

                                        xmlBuf.append("<ALTAREACODE>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[36]) +
                                                      "</ALTAREACODE>");

                                        xmlBuf.append("<ALTA>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[51]) +
                                                      "</ALTA>");
                                        xmlBuf.append("<ALTB>" + BigBadMama.nullCheck(m_interfaceXMLConfigValueArray[52]) +
                                                      "</ALTB>");
                                        break;
                                    default:
                                        break;
                                    }
                                }

                                xmlBuf.append("</NUMBERS>");
                                xmlBuf.append("</LINE>");

                            } else {
                                xmlBuf.append("<LINE id=\"" + channelNumber + "\" present=\"No\">");
                                xmlBuf.append("</LINE>");
                            }
                        }
                        xmlBuf.append("</WAN>");
                    } else {
                        // No rendering case matched the type and status type, so the enabled WAN
                        // carries only its country code.
                        xmlBuf.append("</WAN>");
                    }
                } else {
                    // A null, UNKNOWN, NONE or empty configured type writes a disabled WAN
                    // labelled with the reported status type instead.
                    xmlBuf.append("<WAN id=\"" + wanID + "\" type=\"" +
                                  statusType + "\" enabled=\"No\">");

                    xmlBuf.append("<COUNTRYCODE>" + BigBadMama.nullCheck(country) +
                                  "</COUNTRYCODE>");
                    xmlBuf.append("</WAN>");

                }
            }

        } catch (Exception e) {
            // stand-in if an exception is thrown: report this WAN with
            // "No" enabled
            xmlBuf.append("<WAN id=\"" + wanID + "\" type=\"" + "" +
                          "\" enabled=\"No\">");

            xmlBuf.append("<COUNTRYCODE>" + BigBadMama.nullCheck(null) +
                              "</COUNTRYCODE>");
            xmlBuf.append("</WAN>");
        }

        return xmlBuf.toString();
    }

    /**
     * @return String representing the unique id for this conference
     */
    public String getGMSConferenceID() {
        // Falls back to the conference stats' active conference whenever no cdrconfid value is
        // held, for example before state 2 arrives or after state 5 has cleared it.
        String returnStr = null;
        if (m_uniqueGMSConferenceID != null &&
            m_uniqueGMSConferenceID.length() > 0) {
            returnStr = m_uniqueGMSConferenceID;
        } else {
            returnStr = m_conferenceStats.getActiveConference();
        }
        return returnStr;
    }

    /**
     * @param   cxnID: String representing the unique id for this connection
     * @return  String representing the unique id for a GMS connection
     */
    public String getGMSConnectionID(String cxnID) {
        // Known connections get the number assigned in buildCxnStateUpdateMessage. Any other id
        // falls back to its position in the conference stats plus one, so index 0 reports 1. Null
        // or empty ids skip the table lookup and go straight to that fallback.
        String returnStr = null;

        if (cxnID != null && cxnID.length() > 0) {
            if (m_gmsCxnIDs != null && m_gmsCxnIDs.size() > 0) {
                returnStr = (String) m_gmsCxnIDs.get(cxnID);
            }
        }

        // if no GMS id is known, report 1 + the index of this connection
        if (returnStr == null) {
            int index = m_conferenceStats.getConnectionIndex(cxnID);
            returnStr = "" + (index + 1);
        }

        return returnStr;
    }

    /**
     * @return  String representing the status of the conference on the system
     */
    public String getConferenceStatusXML() {
        // counts the calls over all connections
        int callIndex = 0;
        // Builds one CONFERENCE element, then a CONNECTION element for every connection that has
        // at least one call; with no state data, only the empty CONFERENCESTATUS wrapper is
        // returned. Connection ids come from getGMSConnectionID, so they match the numbers sent in
        // 1008 messages while the connection is in the table.
        StringBuffer xmlBuf = new StringBuffer();

        // System Node Beginning Tag
        xmlBuf.append("<CONFERENCESTATUS>");

        PVector conferenceStateData = m_conferenceStats.getConferenceStateData();
        PVector tempVect = null;
        if (conferenceStateData != null && conferenceStateData.size() > 0) {

            // Add the Conference Node
            xmlBuf.append("<CONFERENCE id=\"" +  BigBadMama.nullCheck(getGMSConferenceID()) + "\"/>");

            for (int p = 0; p < conferenceStateData.size(); p++) {

                IConnectionStats connectionData = (IConnectionStats) conferenceStateData.elementAt(p);
                if (connectionData == null) {
                    continue;
                }

                String connectionID = BigBadMama.nullCheck(getGMSConnectionID(connectionData.getID()));

                String endPointString = connectionData.getNumber();
                String bandwidth = connectionData.getRate();
                String direction = connectionData.getDirection();
                String cxnType = connectionData.getType();
                String displayName = m_conferenceStats.getDisplayName(connectionData.getID(), false);

                // Connection Node Beginning Tag
                tempVect = connectionData.getCallStatsVector();
                if (tempVect != null) {
                    int size = tempVect.size();

                    // A connection with an empty or null call list is left out entirely and does
                    // not advance callIndex.
                    if (size > 0) {

                        // Add the Connection Node
                        xmlBuf.append("<CONNECTION id=\"" + BigBadMama.nullCheck(connectionID) + "\">");
                        xmlBuf.append("<NUMBER>" + BigBadMama.nullCheck(BigBadMama.stripNonNumeric(endPointString)) + "</NUMBER>");
                        xmlBuf.append("<LINESPEED>" + BigBadMama.nullCheck(bandwidth) + "</LINESPEED>");
                        xmlBuf.append("<DIRECTION>" + BigBadMama.nullCheck(direction) + "</DIRECTION>");
                        xmlBuf.append("<TYPE>" + BigBadMama.nullCheck(cxnType) + "</TYPE>");
                        xmlBuf.append("<DISPLAYNAME>" + escapeXML(BigBadMama.nullCheck(displayName)) + "</DISPLAYNAME>");

                        // callIndex advances in the loop header, so a null call entry still
                        // consumes an index and shifts the configured numbers used by later calls.
                        for (int i = 0; i < size; i++, callIndex++) {

                            ICallStats newCallStat = (ICallStats) tempVect.elementAt(i);
                            if (newCallStat == null) {
                                continue;
                            }

                            // Call Node Beginning Tag
                            xmlBuf.append("<CALL id=\"" + (newCallStat.getBallIndex()+1) + "\">");

                            // The CALL id is the call's ball index plus one, not its position in
                            // the list.
                            xmlBuf.append("<STATUS>" + BigBadMama.nullCheck(newCallStat.getBallState()) + "</STATUS>");
                            String localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(newCallStat.getLocalSiteAddress()));
                            // A local address that comes out as --- is replaced. H.323 and
                            // gateway320 calls use the system address. H.320 and voice calls use
                            // the connection's far number when that connection has more than eight
                            // calls, and otherwise a configured number chosen by callIndex.
                            // Example: with two calls on the first connection and three on the
                            // second, the second connection's calls take cache positions 21, 22
                            // and 23; callIndex 8 and above keeps ---.
                            if (localCallNumber.equalsIgnoreCase("---") && cxnType != null) {
                                if (cxnType.equalsIgnoreCase("h323") ||
                                    cxnType.equalsIgnoreCase("gateway320")) {
                                    localCallNumber = BigBadMama.nullCheck(m_systemIPAddress);
                                } else if (cxnType.equalsIgnoreCase("h320") ||
                                           cxnType.equalsIgnoreCase("voice")) {
                                    if (size > 8) {
                                        localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(endPointString));
                                    } else {
                                        // use the configured interface numbers as local numbers
                                        switch(callIndex)
                                        {
                                            case 0:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[19]));
                                            break;

                                            case 1:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[20]));
                                            break;

                                            case 2:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[21]));
                                            break;

                                            case 3:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[22]));
                                            break;

                                            case 4:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[23]));
                                            break;

                                            case 5:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[24]));
                                            break;

                                            case 6:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[25]));
                                            break;

                                            case 7:
                                                localCallNumber = BigBadMama.nullCheck(BigBadMama.stripNonNumeric(m_interfaceXMLConfigValueArray[26]));
                                            break;

                                            default:
                                            break;
                                        }
                                    }
                                }
                            }
                            xmlBuf.append("<LOCALCALLNUMBER>" + localCallNumber + "</LOCALCALLNUMBER>");

                            // for H.323 calls the far number is taken from the connection number
                            if (cxnType != null && cxnType.equals("h323")) {
                                xmlBuf.append("<FARCALLNUMBER>" + BigBadMama.nullCheck(BigBadMama.stripNonNumeric(endPointString)) + "</FARCALLNUMBER>");
                            } else {
                                xmlBuf.append("<FARCALLNUMBER>" + BigBadMama.nullCheck(BigBadMama.stripNonNumeric(newCallStat.getFarSiteAddress())) + "</FARCALLNUMBER>");
                            }
                            xmlBuf.append("<CAUSECODE>" + BigBadMama.nullCheck(newCallStat.getCauseCode()) + "</CAUSECODE>");

                            // Call Node Ending Tag
                            xmlBuf.append("</CALL>");
                        }
                        // Connection Node Ending Tag
                        xmlBuf.append("</CONNECTION>");
                    }
                }
            }
        }

        xmlBuf.append("</CONFERENCESTATUS>");
        return xmlBuf.toString();
    }

    /**
     * @return String representing the XML for the network stats
     */
    public String getNetworkStatsXML() {
        // A fresh GMSNetworkStats is built for each request, so nothing is kept between calls.
        return (new GMSNetworkStats()).getXML();
    }

    /**
     * @return String representing the DELIMITED STRING for the network stats
     */
    public String getNetworkStatsDelimString() {
        return (new GMSNetworkStats()).getDelimitedString();
    }

    /**
     * @return String representing the XML for the advanced network stats
     */
    public String getAdvancedNetworkStatsXML() {
        // The advanced statistics likewise come from a new GMSAdvancedNetworkStats for each
        // request.
        return (new GMSAdvancedNetworkStats()).getXML();
    }

    /**
     * @return String representing the DELIMITED STRING for the advanced network stats
     */
    public String getAdvancedNetworkStatsDelimString() {
        return (new GMSAdvancedNetworkStats()).getDelimitedString();
    }

    /**
     * Builds the fields of a connection state update message from the
     * conference stats data.
     *
     * @param  source: the conference stats data
     * @param  identifier: the id of the connection
     * @param  eventState: the connection state
     * @return     the message fields, or null
     */
    private String[] buildCxnStateUpdateMessage(IConferenceStatsData source, String identifier, int eventState) {
        // Builds the 14 fields of a type 1008 message from the payload. Per-connection values are
        // read with getStat at fixed stat indices, and the connection number is assigned or looked
        // up here. Returns null for invalid input, or when the conference id or connection number
        // is absent, for example a state other than 1 or 5 for a connection never seen before.
        String[] returnArrayStr = null;
        PVector msg = new PVector();

        if (source == null || identifier == null || identifier.length() == 0 ||
           eventState < 0) {
            return null;
        }

        String conferenceID = source.getConferenceID();
        String conferenceIdentifier = identifier;

        String direction =
                source.getStat(conferenceIdentifier, 21);

        String protocol =
                source.getStat(conferenceIdentifier, 12);

        String number =
                source.getStat(conferenceIdentifier, 6);

        String rate =
                source.getStat(conferenceIdentifier, 8);

        String callType =
                source.getStat(conferenceIdentifier, 4);

        String encryptionStatus =
                source.getStat(conferenceIdentifier, 203);

        // A name type of near maps to Local and far to Remote; anything else keeps ---.
        String friendlyName = "---";
        String nameType =
                source.getStat(conferenceIdentifier, 15);
        if (nameType != null && nameType.equals("near")) {
            friendlyName = "Local";
        } else if (nameType != null && nameType.equals("far")) {
            friendlyName = "Remote";
        }

        String displayName =
                source.getStat(conferenceIdentifier, 16);

        String status = "---";

        // The stat at index 22, read as a boolean, becomes 0 when true and -1 when false via
        // getRolloverCode.
        String rolloverCode =
                getRolloverCode(rallavex.util.Math.atoiBoolean(source.getStat(conferenceIdentifier, 22)));

        if (conferenceID != null && conferenceIdentifier != null &&
            eventState > -1) {

            String conferenceIDString = getGMSConferenceID();

            String connectionIDSring = "";
            // Event 1 always takes a new number, even for an identifier already in the table.
            // Event 5 reports the existing number, assigning one if the connection was never seen.
            // It then drops the connection and renumbers the rest from 1, unless it is the only
            // entry. Example: A=1, B=2, C=3 and B ends; this message carries 2, A and C become 1
            // and 2 in the table's key order, and the counter ends at 2.
            if (eventState == 1) {
                m_currentGMSCxnID++;
                connectionIDSring = Integer.toString(m_currentGMSCxnID);
                m_gmsCxnIDs.put(conferenceIdentifier, connectionIDSring);
            } else if (eventState == 5) {
                connectionIDSring = (String) m_gmsCxnIDs.get(conferenceIdentifier);
                if (connectionIDSring == null || connectionIDSring.length() == 0) {
                    // add it now
                    m_currentGMSCxnID++;
                    connectionIDSring = Integer.toString(m_currentGMSCxnID);
                    m_gmsCxnIDs.put(conferenceIdentifier, connectionIDSring);
                }
                if (m_gmsCxnIDs.size() > 1) {
                    reorderGMSCxnIDs(conferenceIdentifier);
                }
            } else {
                connectionIDSring = (String) m_gmsCxnIDs.get(conferenceIdentifier);
            }

            if (conferenceIDString != null && conferenceIDString.length() > 0 &&
                connectionIDSring != null && connectionIDSring.length() > 0) {

                // Field order is a contract: updateGMSListener copies params[0] to params[13] into
                // the outgoing 1008 message by position, so both builders have to produce exactly
                // 14 fields in this sequence. Outgoing calls add the account code, and all other
                // directions add the nullCheck result for null.
                msg.addElement(BigBadMama.nullCheck(m_systemSerialNumber));
                msg.addElement(BigBadMama.nullCheck(conferenceIDString));
                msg.addElement(BigBadMama.nullCheck(connectionIDSring));
                msg.addElement(BigBadMama.nullCheck(direction));
                msg.addElement(BigBadMama.nullCheck(protocol));
                msg.addElement(BigBadMama.nullCheck(BigBadMama.stripNonNumeric(number)));
                msg.addElement(BigBadMama.nullCheck(rate));
                msg.addElement(BigBadMama.nullCheck(callType));
                msg.addElement(BigBadMama.nullCheck(ConnectionStatus.asText(eventState)));
                msg.addElement(BigBadMama.nullCheck(friendlyName));
                msg.addElement(BigBadMama.nullCheck(displayName));
                msg.addElement(BigBadMama.nullCheck(rolloverCode));
                msg.addElement(BigBadMama.nullCheck(encryptionStatus));
                if ("outgoing".equalsIgnoreCase(direction)) {
                    msg.addElement(getAccountCode());
                } else {
                    msg.addElement(BigBadMama.nullCheck(null));
                }
            }
            // Each field passes through nullCheck again while it is copied into the returned
            // array.
            if (msg.size() > 0) {
                returnArrayStr = new String[msg.size()];
            } else {
                returnArrayStr = null;
            }

            if (returnArrayStr != null) {
                for (int i = 0; i < msg.size(); i++) {
                    returnArrayStr[i] = BigBadMama.nullCheck((String) msg.elementAt(i));
                }
            }
        }
        return returnArrayStr;
    }

    /**
     * Builds the fields of a connection state update message from the
     * parameters of a connection state message.
     *
     * @param  cxnParams: String array of the system values
     * @return the message fields, or null
     */
    private String[] buildCxnStateUpdateMessage(String[] cxnParams) {
        // Reads a connection state message laid out as tag, event code, conference id, temporary
        // connection id, direction, protocol, number, rate, call type, status, friendly name and
        // encryption, followed by any extra items. Fewer than 12 entries returns null, and a
        // non-numeric event code stays -1, which also yields null.
        String[] returnArrayStr = null;
        PVector msg = new PVector();

        int eventCode = -1;
        if (cxnParams == null || cxnParams.length < 12) {
            return null;
        }
        try {
            eventCode = Integer.parseInt(cxnParams[1]);
        } catch (Exception noEventCode) {
        }

        String conferenceID = cxnParams[2];
        String temporaryID = cxnParams[3];
        String direction = cxnParams[4];
        String protocol = cxnParams[5];
        String number = cxnParams[6];
        String rate = cxnParams[7];
        String callType = cxnParams[8];
        String status = cxnParams[9];
        String friendlyName = cxnParams[10];
        String endToEndEncryption = cxnParams[11];

        // Connection numbering follows the same rules as the payload-based builder, keyed by the
        // temporary id.
        if (conferenceID != null && temporaryID != null && eventCode > -1) {

            String conferenceIDString = getGMSConferenceID();

            String connectionIDSring = "";

            String[] activeConferences = m_conferenceStats.getAllConnectionIDs(m_conferenceStats.getActiveConference());
            if (activeConferences != null && activeConferences.length == 1) {
            }

            if (eventCode == 1) {
                m_currentGMSCxnID++;
                connectionIDSring = Integer.toString(m_currentGMSCxnID);
                m_gmsCxnIDs.put(temporaryID, connectionIDSring);
            } else if (eventCode == 5) {
                connectionIDSring = (String) m_gmsCxnIDs.get(temporaryID);
                if (connectionIDSring == null || connectionIDSring.length() == 0) {
                    // add it now
                    m_currentGMSCxnID++;
                    connectionIDSring = Integer.toString(m_currentGMSCxnID);
                    m_gmsCxnIDs.put(temporaryID, connectionIDSring);
                }
                if (m_gmsCxnIDs.size() > 1) {
                    reorderGMSCxnIDs(temporaryID);
                }
            } else {
                connectionIDSring = (String) m_gmsCxnIDs.get(temporaryID);
            }

            if (conferenceIDString != null && conferenceIDString.length() > 0 &&
                connectionIDSring != null && connectionIDSring.length() > 0) {

                msg.addElement(BigBadMama.nullCheck(m_systemSerialNumber));
                msg.addElement(BigBadMama.nullCheck(conferenceIDString));
                msg.addElement(BigBadMama.nullCheck(connectionIDSring));
                msg.addElement(BigBadMama.nullCheck(direction));
                msg.addElement(BigBadMama.nullCheck(protocol));
                msg.addElement(BigBadMama.nullCheck(BigBadMama.stripNonNumeric(number)));
                msg.addElement(BigBadMama.nullCheck(rate));
                msg.addElement(BigBadMama.nullCheck(callType));
                msg.addElement(BigBadMama.nullCheck(ConnectionStatus.asText(eventCode)));
                msg.addElement(BigBadMama.nullCheck(status));
                msg.addElement(BigBadMama.nullCheck(friendlyName));
                msg.addElement(BigBadMama.nullCheck(endToEndEncryption));
                if (direction.equalsIgnoreCase("outgoing")) {
                    msg.addElement(getAccountCode());
                } else {
                    msg.addElement(BigBadMama.nullCheck(null));
                }

                // finally, add the chunk of data with the remaining data items
                StringBuffer buf = new StringBuffer();
                // Entries from position 12 on are joined with commas into the last field, and the
                // trailing comma is cut off. Example: extra items x, y and z give x,y,z; with
                // exactly 12 entries the field is the nullCheck result for an empty string.
                for (int i = 12; i < cxnParams.length; i++) {
                    buf.append(cxnParams[i]);
                    buf.append(",");
                }
                String remainder = buf.toString();
                if (remainder.length() > 0) {
                    remainder = remainder.substring(0, remainder.length()-1);
                }
                msg.addElement(BigBadMama.nullCheck(remainder));
            }


            if (msg.size() > 0) {
                returnArrayStr = new String[msg.size()];
            } else {
                returnArrayStr = null;
            }

            if (returnArrayStr != null) {
                for (int i = 0; i < msg.size(); i++) {
                    returnArrayStr[i] = BigBadMama.nullCheck((String) msg.elementAt(i));
                }
            }
        }

        return returnArrayStr;
    }

    /**
     * Removes the given connection and renumbers the remaining GMS
     * connection IDs from 1.
     *
     * @param  base   the connection to remove
     */
    private synchronized void reorderGMSCxnIDs(String base) {
        // Runs under the instance monitor. The remaining connections are renumbered in whatever
        // order keys() enumerates them, so numbers after a removal need not keep their earlier
        // order. The counter ends at the remaining count, so the next new connection takes that
        // count plus one.
        m_currentGMSCxnID = 0;
        String cxnID = null;
        String gmsCxnID = null;
        String key = null;

        // now we have to remove each one, and then add each one back
        m_gmsCxnIDs.remove(base);
        // Keys are copied into a vector first, because the table is emptied before it is refilled.
        Enumeration enume = m_gmsCxnIDs.keys();
        PVector keys = new PVector();
        key = null;

        // put all the keys in a vector
        while (enume.hasMoreElements()) {
            key = (String) enume.nextElement();
            keys.add(key);
        }
        // remove everything in the hashtable
        m_gmsCxnIDs.removeAllElements();

        // create a new one
        for (int i = 0; i < keys.size(); i++) {
            cxnID = (String) keys.get(i);
            m_currentGMSCxnID++;
            gmsCxnID = Integer.toString(m_currentGMSCxnID);
            m_gmsCxnIDs.put(cxnID, gmsCxnID);
        }
    }

    /**
     * Walks the connection table and reads each key and its number; a null table returns at once.
     */
    private void printGMSCxnIDs() {
        if (m_gmsCxnIDs == null) {
            return;
        }
        Enumeration enume = m_gmsCxnIDs.keys();
        String key = null;
        String value = null;
        while (enume.hasMoreElements()) {
            key = (String) enume.nextElement();
            value = (String) m_gmsCxnIDs.get(key);
        }
    }

    /**
     * Sends one message of the given type to every listener in slot order 0 to 9, working from a
     * snapshot, so listeners added or removed during the pass do not affect it. It runs on the
     * caller's thread; processEvent calls it from its own handlers.
     */
    public void updateAllGMSListeners(int msgType, String[] params) {
        PHashtable iterationHashtable = null;

        synchronized (GMSAgent.getInstance()) {
            iterationHashtable = (PHashtable) m_subscriberHashTable.clone();
        }

        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            if (iterationHashtable.get(m_subscriberHashKeys[i]) != null) {
                updateGMSListener((GMSListener) iterationHashtable.get(m_subscriberHashKeys[i]), msgType, params);
            }
        }
    }

    /**
     * Returns the listener at a slot position from a fresh snapshot, or null for a position
     * outside 0 to 9 or for an empty slot.
     */
    public GMSListener getGMSListener(int position) {
        PHashtable iterationHashtable = null;
        GMSListener listener = null;

        if (position < 0 || position >= m_subscriberHashKeys.length) {
            return null;
        }

        synchronized (GMSAgent.getInstance()) {
            iterationHashtable = (PHashtable) m_subscriberHashTable.clone();
        }
        if (iterationHashtable != null) {
            String key = m_subscriberHashKeys[position];
            listener = (GMSListener) iterationHashtable.get(key);
        }
        return listener;
    }

    /**
     * Formats params for one message type into an array headed by GMS_MSG_TYPE and the type
     * number, wraps it in a GMS_UPDATE message and calls the listener's update with it. Types
     * without a case, such as 1002, send nothing. params needs at least as many entries as its
     * case reads, for example three for 1007 and fourteen for 1008; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void updateGMSListener(GMSListener listener, int msgType, String[] params) {
        if (listener == null) {
            return;
        }
        if (msgType <= -1) {
            return;
        }
        if (params == null) {
            return;
        }

        String[] message = null;
        String messageTypeString = "GMS_MSG_TYPE";
        String messageTypeValue = Integer.toString(msgType);

        switch (msgType) {
        case 1000:
        case 1004:
        case 1005:
        // Types 1000, 1004, 1005 and 1006 share a single layout that carries only the serial
        // number.
        case 1006: {
            // these only carry the serial number
            String serialNumber = params[0];
            message =
                    new String[] { messageTypeString, messageTypeValue,
                                   BigBadMama.nullCheck(serialNumber) };
            break;
        }

        case 1001: {
            String serialNumber = params[0];
            String phoneNumberList = params[1];
            message =
                    new String[] { messageTypeString, messageTypeValue,
                                   BigBadMama.nullCheck(serialNumber),
                                   BigBadMama.nullCheck(phoneNumberList) };
            break;
        }

        case 1003: {
            String serialNumber = params[0];
            String ipAddress = params[1];
            message =
                    new String[] { messageTypeString, messageTypeValue,
                                   BigBadMama.nullCheck(serialNumber),
                                   BigBadMama.nullCheck(ipAddress) };
            break;
        }

        case 1007: {
            String serialNumber = params[0];
            String oldIP = params[1];
            String newIP = params[2];
            message =
                    new String[] { messageTypeString, messageTypeValue,
                                   BigBadMama.nullCheck(serialNumber),
                                   BigBadMama.nullCheck(oldIP),
                                   BigBadMama.nullCheck(newIP) };
            break;
        }

        case 1008: {
            String serialNumber = params[0];
            String conferenceIDString = params[1];
            String connectionIDSring = params[2];
            String direction = params[3];
            String protocol = params[4];

            String number = params[5];

            String rate = params[6];
            String callType = params[7];

            String eventString = params[8];

            String friendlyName = params[9];
            String displayName = params[10];
            String encryptionStatus = params[11];
            String accountNumberString = params[12];
            String extraData = params[13];

            message =
                    new String[] { messageTypeString, messageTypeValue,
                                   BigBadMama.nullCheck(serialNumber),
                                   BigBadMama.nullCheck(conferenceIDString),
                                   BigBadMama.nullCheck(connectionIDSring),
                                   BigBadMama.nullCheck(direction),
                                   BigBadMama.nullCheck(protocol),
                                   BigBadMama.nullCheck(number),
                                   BigBadMama.nullCheck(rate),
                                   BigBadMama.nullCheck(callType),
                                   BigBadMama.nullCheck(eventString),
                                   BigBadMama.nullCheck(friendlyName),
                                   BigBadMama.nullCheck(displayName),
                                   BigBadMama.nullCheck(encryptionStatus),
                                   BigBadMama.nullCheck(accountNumberString),
                                   BigBadMama.nullCheck(extraData) };
            break;
        }

        // Type 1009 carries the serial number and the name of the changed file, such as system.xml
        // or management.xml.
        case 1009: {
            String serialNumber = params[0];
            String targetXMLType = params[1];
            message = new String [4];
            message[0] = messageTypeString;
            message[1] = messageTypeValue;
            message[2] = BigBadMama.nullCheck(serialNumber);
            message[3] = BigBadMama.nullCheck(targetXMLType);
            break;
        }

        case 1010: {
            String serialNumber = params[0];
            String status = params[1];

            message =
                    new String[] { messageTypeString, messageTypeValue,
                                   BigBadMama.nullCheck(serialNumber),
                                   BigBadMama.nullCheck(status) };
            break;
        }

        default:
            // unknown message type
            break;
        }

        if (message != null &&
            message.length > 0) {
                // The message goes straight to the listener's update rather than being posted
                // through the registrar.
                listener.update(MessageFactory.getInstance().getMessage(MessageConstants.GMS, MessageConstants.GMS_UPDATE, message));
        }
    }

    /**
     * Validates an http URL entry.
     *
     * @param  urlStr      The URL string.
     * @return            The valid URL string or null.
     */
    private String validateURL(String urlStr) {
        String newURLStr = null;

        try {
            if (urlStr == null ||
                urlStr.length() <= 0 ||
                !urlStr.startsWith("http://")) {
                newURLStr = null;
            } else if (urlStr.substring(7) == null ||
                       urlStr.substring(7).equals("")) {
                newURLStr = null;
            } else {
                URL url = new URL(urlStr);
                String protocolStr = url.getProtocol().toLowerCase();
                if (protocolStr.startsWith("http")) {
                    newURLStr = url.toString();
                } else {
                    newURLStr = null;
                }
            }
            return newURLStr;
        } catch (Exception e) {
            newURLStr = null;
        }
        return newURLStr;
    }

    /**
     * Checks whether a subscriber already uses the URL.
     *
     * @param  urlStr           The URL string.
     * @return                 True if the URL is already subscribed.
     */
    private boolean checkDuplicateURL(String urlStr) {

        // Compares against listener URLs ignoring case, not against the configured keywords. Empty
        // or --- input is never treated as a duplicate.
        boolean isDuplicate = false;

        if (urlStr == null ||
            urlStr.length() <= 0 ||
            urlStr.equalsIgnoreCase("---")) {
            return isDuplicate;
        }

        PHashtable iterationHashtable = null;

        synchronized (GMSAgent.getInstance()) {
            iterationHashtable = (PHashtable) m_subscriberHashTable.clone();
        }
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            GMSListener item =
                (GMSListener) iterationHashtable.get(m_subscriberHashKeys[i]);

            if (item != null) {
                String oldEntry = item.getURLString();
                if (urlStr.equalsIgnoreCase(oldEntry)) {
                    isDuplicate = true;
                    break;
                }
            }
        }

        return isDuplicate;
    }

    /**
     *  Returns the time between two dates as hh:mm:ss.
     *
     *  @param startDate is the start date
     *  @param endDate is the end date
     *  @return a time String
     */
    private String calcTimeDifference(Date startDate, Date endDate) {
        // Hours are not wrapped at 24 and may exceed two digits, while minutes and seconds are
        // reduced modulo 60. Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60
        // = 5 seconds, formatted as 01:02:05.
        String hrStr;
        String minStr;
        String secStr;
        String total;

        if (startDate == null || endDate == null) {
            return "00:00:00";
        }

        Calendar c1 = new GregorianCalendar();
        c1.setTime(startDate);
        Calendar c2 = new GregorianCalendar();
        c2.setTime(endDate);

        long seconds = 0;
        long minutes = 0;
        long hours = 0;

        hours =
                (c2.getTime().getTime() - c1.getTime().getTime()) / (60 * 60 *
                                                                     1000);

        minutes =
                (c2.getTime().getTime() - c1.getTime().getTime()) / (60 * 1000);

        seconds = (c2.getTime().getTime() - c1.getTime().getTime()) / (1000);

        // minutes only goes up to 60
        minutes = minutes % 60;

        // seconds only goes up to 60
        seconds = seconds % 60;

        hrStr = Long.toString(hours);
        minStr = Long.toString(minutes);
        secStr = Long.toString(seconds);

        // handle single digit cases
        hrStr = leftPadWithZero(hrStr, 2);
        minStr = leftPadWithZero(minStr, 2);
        secStr = leftPadWithZero(secStr, 2);

        total = hrStr + ":" + minStr + ":" + secStr;

        return total;
    }

    /**
     * Prepends zeros until the text reaches the given length; longer text is returned unchanged.
     * Example: 7 with length 2 becomes 07, and 123 stays 123.
     */
    private String leftPadWithZero(String inStr, int length) {
        String mergeStr = "0";
        String returnStr = inStr;
        while (returnStr.length() < length) {
            returnStr = mergeStr.concat(returnStr);
        }
        return returnStr;
    }

    /**
     * True when needle occurs anywhere in haystack: each start position is tried by taking the
     * suffix there and testing startsWith. Null or empty arguments, or a needle longer than
     * haystack, give false. Example: haystack abcd and needle cd match at position 2.
     */
    private boolean containsString(String haystack, String needle) {
        boolean returnValue = false;

        if (haystack == null || haystack.length() <= 0 ||
            needle == null || needle.length() <= 0 ||
            needle.length() > haystack.length()) {
            return false;
        }

        for (int i = 0; i < haystack.length(); i++) {
            String substring = haystack.substring(i);
            if (substring.startsWith(needle)) {
                return true;
            }
        }

        return returnValue;
    }

    /**
     * Asks through IUserQuestion, with one OK button, using the configured management tech-support
     * numbers, or --- if none are set. Choosing the first button (result 0) posts a back screen
     * request. Without an IUserQuestion, the back request is posted at once and nothing is shown.
     */
    private void showTechSupportContactedPopup() {
        String numbers = CONFIG_MANAGER.getConfigVar("globalmanagetechsupport");
        if (numbers == null || numbers.length() == 0) {
            numbers = "---";
        }
        IUserQuestion userQuestion = (IUserQuestion)
                InterfaceStore.getInstance().get("IUserQuestion");

        if (userQuestion != null) {
            String askString = LanguageBuilder.translateTag("HELPHASBEENREQUESTED") + " " + numbers;

            int resultAskOk = userQuestion.ask(askString, new String[] {
                    LanguageBuilder.translateTag("OK_PROMPT") },
                    userQuestion.getDefaultTimeout());

            if (resultAskOk == 0) {

                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back");
                MessageRegistrar.getInstance().post(msg);
            }
        } else {

            Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back");
            MessageRegistrar.getInstance().post(msg);
        }
    }

    /**
     * Returns false for a null or empty keyword or value. When the stored value already equals the
     * new one ignoring case, it returns true without writing; otherwise it returns the result of
     * setConfigVar.
     */
    public boolean setNewConfigValue(String keyword, String value) {
        boolean returnState = false;

        if (keyword != null && keyword.length() > 0 &&
            value != null && value.length() > 0) {

                String currentValue = CONFIG_MANAGER.getConfigVar(keyword);
                if (currentValue.equalsIgnoreCase(value)) {
                    returnState = true;
                } else {
                    returnState =
                            ConfigurationManager.getInstance().setConfigVar(keyword,
                            value, true);
                }
        }
        return returnState;
    }

    /**
     * Sends the system info query through the stats updater and takes entry 2 of a reply with at
     * least four entries as the system state. Storing any non-empty state ends the lazy checks in
     * run and addGMSURL. Only up also sends type 1003 with serial number and address, and only
     * when both are known.
     */
    private void checkSystemState() {
        String query = null;

        query = "system info";
        if (query != null) {
            String[] sysInfo = null;
            if (m_statsUpdaterInterface != null) {
                sysInfo = m_statsUpdaterInterface.sendToSystem(query);
            }
            if (sysInfo != null && sysInfo.length >= 4) {
                String systemName = null;
                systemName = sysInfo[2];
                if (systemName != null && systemName.length() > 0) {
                    m_systemState = systemName;

                    if (m_systemState.equalsIgnoreCase("up")) {
                        if (m_systemSerialNumber != null && m_systemSerialNumber.length() > 0 &&
                            m_systemIPAddress != null && m_systemIPAddress.length() > 0) {
                            updateAllGMSListeners(1003, new String[]{m_systemSerialNumber, m_systemIPAddress});
                        }
                    }
                }
            }
        }
    }

    /**
     * Reconciles all ten slots, in order, with their configured URLs. Each updateSubscriber call
     * already refreshes the registered flag, and the final call sets it once more for the finished
     * table.
     */
    private void initSubscriberList() {
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            updateSubscriber(m_subscriberHashKeys[i]);
        }
        updateGMSRegisteredStatus();
    }

    /**
     * Sets the shared registered flag to true while at least one listener is in the table, and to
     * false otherwise.
     */
    private synchronized void updateGMSRegisteredStatus() {
        if (m_subscriberHashTable != null && m_subscriberHashTable.size() > 0) {
            SystemSetting.setGMSRegisteredStatus(true);
        } else {
            SystemSetting.setGMSRegisteredStatus(false);
        }
    }

    /**
     * Moves the listeners down into the lowest slots, keeping their existing order, then rewrites
     * every slot keyword to match: listener URLs first, --- for the rest. Example: listeners in
     * slots 0, 3 and 7 end in slots 0, 1 and 2, and keywords 3 to 9 are set to ---. Runs under the
     * instance monitor.
     */
    private synchronized void reorderSubscriberList() {
        PVector listeners = new PVector();
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            if (m_subscriberHashTable.get(m_subscriberHashKeys[i]) !=
                null) {
                listeners.addElement(m_subscriberHashTable.get(m_subscriberHashKeys[i]));
                m_subscriberHashTable.remove(m_subscriberHashKeys[i]);
            }
        }

        for (int i = 0; i < listeners.size(); i++) {
            m_subscriberHashTable.put(m_subscriberHashKeys[i],
                                      (GMSListener) listeners.elementAt(i));
        }

        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            if (i < listeners.size()) {
                setNewConfigValue(m_subscriberHashKeys[i],
                                  ((GMSListener) listeners.elementAt(i)).getURLString());
            } else {
                setNewConfigValue(m_subscriberHashKeys[i],
                                  "---");
            }
        }
    }

    /**
     * Looks only at the configured keywords. It finds the first --- slot and reports true if any
     * later slot holds a value other than ---. Example: A, ---, C gives true, and A, B, --- gives
     * false. Blank slots count as neither a gap nor a URL.
     */
    private boolean reorderListNeeded() {
        boolean needed = false;
        String value = null;
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            value = CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[i]);
            if (value != null &&
                value.length() > 0 &&
                value.equals("---")) {
                for (int e = i + 1; e < m_subscriberHashKeys.length; e++) {
                    value =
                            CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[e]);
                    if (value != null &&
                        value.length() > 0 &&
                        !value.equals("---")) {
                        needed = true;
                        break;
                    }
                }
                break;
            }
        }
        return needed;
    }

    /**
     * Asks removeGMSURL to blank each of the ten slots, using the slot's current keyword value;
     * --- and invalid values are skipped by removeGMSURL's own checks. Listeners are taken out of
     * the table by updateSubscriber, not by this loop, so the flag set at the end reflects
     * whatever the table still holds.
     */
    public void removeAllSubscribers() {
        for (int i = 0; i < MAX_SUBSCRIBER_COUNT; i++) {
            if (i == 0) {
                removeGMSURL(CONFIG_MANAGER.getConfigVar("globalmanurl"));
            } else {
                removeGMSURL(CONFIG_MANAGER.getConfigVar("globalmanurl" +
                        i));
            }
        }
        updateGMSRegisteredStatus();
    }

    /**
     * Number of listeners currently in the table, read under the instance monitor.
     */
    public synchronized int getSubscriberCount() {
        return m_subscriberHashTable.size();
    }

    /**
     * Lowest slot with no listener in a snapshot of the table, or -1 when all ten hold one.
     */
    private int getFirstAvailableURLListPosition() {
        int position = -1;

        PHashtable iterationHashtable = null;

        synchronized (GMSAgent.getInstance()) {
            iterationHashtable = (PHashtable) m_subscriberHashTable.clone();
        }
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            if (iterationHashtable.get(m_subscriberHashKeys[i]) == null) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Collects the configured slot values in slot order, skipping blank and --- slots. It reads
     * the configuration, so the list can include URLs that have no listener.
     */
    private PVector getRegisteredURLs() {
        PVector headerVect = new PVector();
        String tempUrlStr;
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            tempUrlStr =
                    CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[i]);
            if (tempUrlStr != null &&
                tempUrlStr.length() > 0 &&
                !tempUrlStr.equalsIgnoreCase("---")) {
                headerVect.addElement(tempUrlStr);
            }
        }
        return headerVect;
    }

    /**
     * A status entry needs at least four fields, and position 1 must read up, ignoring case.
     */
    private boolean getNicAvailable(String[] nicStatusStr) {
        boolean isAvailable = false;
        if (nicStatusStr != null && nicStatusStr.length >= 4) {
            // has to not just be present, but also UP
            String status = nicStatusStr[1];
            if (status != null &&
                status.equalsIgnoreCase("up")) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Measures from the moment getInstance first built the agent up to now, formatted as hh:mm:ss
     * by calcTimeDifference; any exception yields ---.
     */
    private String getSystemUpTime() {
        Date endDate = null;
        String uptimeStr = null;
        try {
            long currentTime = System.currentTimeMillis();
            endDate = new Date(currentTime);
            Date startDate = new Date(ms_systemStartupTime);
            uptimeStr = calcTimeDifference(startDate, endDate);
        } catch (Exception e) {
            uptimeStr = "---";
        }

        return uptimeStr;
    }

    /**
     * Asks DeviceManager for the gatekeeper device. An empty state or any exception, including a
     * failed cast, gives ---, and an absent device gives null.
     */
    public String getGatekeeperStatus() {
        GatekeeperDevice gatekeeperDevice = null;
        String gatekeeperStateStr = null;
        try {
            gatekeeperDevice = (GatekeeperDevice) DeviceManager.getInstance().getDevice(Device.GATEKEEPER);
            if (gatekeeperDevice != null) {
                gatekeeperStateStr = gatekeeperDevice.getGatekeeperState();
                if (gatekeeperStateStr == null || gatekeeperStateStr.length() == 0) {
                    gatekeeperStateStr = "---";
                }
            }
        } catch (Exception e) {
            gatekeeperStateStr = "---";
        }

        return gatekeeperStateStr;
    }

    /**
     * Called once, from getInstance, after init has finished.
     */
    private static void setSystemStartupTime() {
        ms_systemStartupTime = System.currentTimeMillis();
    }

    /**
     * Subscribes to the whole SYS, COMM, CONFIGURATION and GMS categories but to STATS only for
     * STATS_UPDATE, holding the registrar's monitor while all five subscriptions are made.
     */
    private void doSubscribing() {
        synchronized (REGISTRAR) {
            REGISTRAR.subscribe(MessageConstants.SYS, this);
            REGISTRAR.subscribe(MessageConstants.COMM, this);
            REGISTRAR.subscribe(MessageConstants.CONFIGURATION, this);
            REGISTRAR.subscribe(MessageConstants.GMS, this);
            REGISTRAR.subscribe(MessageConstants.STATS, MessageConstants.STATS_UPDATE, this);
        }
    }

    /**
     * Drops the same five subscriptions; STATS is removed by category rather than by the single
     * STATS_UPDATE id it was subscribed with.
     */
    private void doUnsubscribing() {
        REGISTRAR.unsubscribe(MessageConstants.SYS, this);
        REGISTRAR.unsubscribe(MessageConstants.COMM, this);
        REGISTRAR.unsubscribe(MessageConstants.CONFIGURATION, this);
        REGISTRAR.unsubscribe(MessageConstants.GMS, this);
        REGISTRAR.unsubscribe(MessageConstants.STATS, this);
    }

    /**
     * Shuts down in order. It blanks all configured slots, stops receiving messages, and clears
     * the serial number and address so handlers and builders that need them send nothing. It then
     * stops the event loop with halt.
     */
    public synchronized void quitWorking() {
        removeAllSubscribers();
        doUnsubscribing();
        m_systemSerialNumber = null;
        m_systemIPAddress = null;
        halt(); // halt the event loop
    }

    /**
     * Runs at minimum priority. Before entering the inherited event loop, it performs the same
     * one-time setup that addGMSURL does on first use, under the instance monitor so the two
     * cannot interleave. It builds listeners from the configured slots if the table is empty, and
     * queries the system state if none is known yet.
     */
    public void run() {
        setPriority(Thread.MIN_PRIORITY);
        yield();

        synchronized (GMSAgent.getInstance()) {
            if (m_subscriberHashTable.size() == 0) {
                initSubscriberList();
            }

            if (m_systemState == null) {
                checkSystemState();
            }
        }

        super.run(); // go into the event loop processing...
    }

    private void printRegisteredURLs() {
        String tempUrlStr;

        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            tempUrlStr =
                    CONFIG_MANAGER.getConfigVar(m_subscriberHashKeys[i]);
            if (tempUrlStr != null &&
                tempUrlStr.length() > 0 &&
                !tempUrlStr.equalsIgnoreCase("---")) {
            }
        }
    }

    private void printSubscriberList() {
        PHashtable iterationHashtable = null;

        synchronized (GMSAgent.getInstance()) {
            iterationHashtable = (PHashtable) m_subscriberHashTable.clone();
        }
        String urlStr;
        for (int i = 0; i < m_subscriberHashKeys.length; i++) {
            urlStr = "---";
            if (iterationHashtable.get(m_subscriberHashKeys[i]) != null) {
                urlStr = ((GMSListener) iterationHashtable.get(m_subscriberHashKeys[i])).getURLString();
            }
        }
    }

    /**
     * Checks whether a line of a V.35 port is configured for use.
     *
     * @return true if the line is enabled
     */
    private boolean v35PortEnabled(String portID, int line) {
        boolean returnBool = false;

        String configStr = null;
        String value = null;

        // the WAN ids are the literals "1" and "2"
        if (portID == "1") {
            configStr = "v35ports";
        } else if (portID == "2") {
            configStr = "v35ports1";
        } else {
            return false;
        }

        value = CONFIG_MANAGER.getConfigVar(configStr);

        if (value != null) {
            if (line == 1) {
                if (value.equals("1") || value.equals("1+2")) {
                    returnBool = true;
                }
            } else if (line == 2) {
                if (value.equals("1+2")) {
                    returnBool = true;
                }
            }
        }

        return returnBool;
    } // end v35PortEnabled method

    /**
     * Shows a popup with the given message and an OK button.
     *
     * @param  message     the text to show
     */
    private void showPopupHelper(String message) {
        // Does nothing for an empty message or when no IUserQuestion is registered. Otherwise it
        // posts a showpopup screen request whose PopupScreenData carries the question interface's
        // default timeout and one translated OK button.
        String[] buttonList;
        String[] systemCommand;

        PopupScreenData dataObj;

        IUserQuestion userQuestion = (IUserQuestion)
                InterfaceStore.getInstance().get("IUserQuestion");

        if (message == null ||
            message.length() == 0 ||
            userQuestion == null) {
            return;
        }

        dataObj = new PopupScreenData();
        dataObj.setTimeout(userQuestion.getDefaultTimeout());

        buttonList = new String[] {
                LanguageBuilder.translateTag("OK_PROMPT") };
        dataObj.setButtonText(buttonList);

        systemCommand = new String[] { "showpopup", message };

        // create the command message.
        Message msg = MessageFactory.getInstance().getMessage(
                MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
                systemCommand);
        msg.setPayload(dataObj);

        // now send the command to the UI
        MessageRegistrar.getInstance().post(msg);
    }

    /**
     * Returns the dialed account number only while requireaccountnumber is set; otherwise it
     * returns the nullCheck result for null.
     */
    private String getAccountCode() {
        String accountNumber = null;
        int requireAccount = 0;
        // if an account number is required, report the dialed account number
        if (CONFIG_MANAGER.getConfigVarBoolean("requireaccountnumber")) {
            accountNumber = CONFIG_MANAGER.getConfigVar("cdrdialedaccountnumber");
        }

        return BigBadMama.nullCheck(accountNumber);
    }

    public String getStaticString() {
        return "GMSAgentStaticString";
    }

    /**
     * Builds the conference status XML n times and discards each result; zero or a negative n
     * builds nothing.
     */
    public void loopConfStatus(int n) {
        for (int i = 0; i < n; i++) {
            String tempStr = getConferenceStatusXML();
        }
    }

    /**
    * Obsolete call status request.
    *
    * @return A hard coded placeholder String.
    */
    public String getCallStatusXML() {
        return "<DEPRECATED></DEPRECATED>";
    }

    /**
     * Replaces the five XML-reserved characters with their entities and copies every other
     * character; null stays null. Example: A&B <x> becomes A&amp;B &lt;x&gt;.
     */
    private static String escapeXML(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': buf.append("&amp;"); break;
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&apos;"); break;
            default: buf.append(c); break;
            }
        }
        return buf.toString();
    }

    /**
     * True maps to 0 and false to -1, as text for the twelfth field of the payload-built 1008
     * message.
     */
    private String getRolloverCode(boolean value) {
        String returnStr = null;
        if (value) {
            returnStr = "0";
        } else {
            returnStr = "-1";
        }
        return returnStr;
    }
}
