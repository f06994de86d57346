/*
 * Turns system events into SNMP trap text and passes each trap to the native layer through
 * NativeAccess.sendMessage. A lazily created singleton subscribes to the message registrar and the
 * system status updater. Each message is passed to the inherited add in update and then handled in
 * processEvent, which sends configuration updates to processConfigUpdate and everything else to
 * processTrapEvent. Both paths keep the last seen value of each monitored item in instance fields
 * and raise a trap only when a new value differs, so those fields are the baseline for comparing
 * one message with the next. Every trap is built in processSNMPTrap, which drops it unless
 * verifySNMPSystemReady holds and otherwise prefixes the header text from SNMPTrapType.
 */
package rallavex.snmp;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SNMPTrapType;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.EventThread;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;

/**
 * Extends EventThread, whose run is entered here at minimum priority, and implements
 * IMessageListener so the registrar can deliver messages through update. The constructor is
 * private, so getInstance is the only way to obtain the agent.
 */
public final class SNMPAgent extends EventThread implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Shared registrar used both to subscribe in doSubscribing and to unsubscribe in
     * doUnsubscribing; the same instance must be used for both.
     */
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    /**
     * Both InterfaceStore lookups run once, during class initialization. The named implementations
     * must therefore be registered before this class is first used; a registration made later is
     * never seen through these constants.
     */
    private static final IConferenceStats CONFERENCE_STATS = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
    private static final ISystemStatusUpdater STATS_UPDATER_INTERFACE = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
    /**
     * A single helper, shared by all calls, that resolves the far-site number from a conference
     * stats payload for the connected, disconnected and failed traps.
     */
    private static final StatsHelper STATS_HELP = new StatsHelper();

    /**
     * Holds the one agent. It is written only inside the synchronized getInstance.
     */
    private static SNMPAgent ms_instance = null;

    /**
     * Set at the end of init, after the subscriptions are made. verifySNMPSystemReady refuses
     * every trap until it is true.
     */
    private static boolean ms_bSNMPInit = false;
    /**
     * Mirrors the snmpenabled setting. It is read in init and then replaced by every non-empty
     * snmpenabled configuration update.
     */
    private static boolean ms_bSNMPEnabled = false;
    /**
     * Starts at the exact value that verifySNMPSystemReady rejects, so no trap can be sent until
     * init or a configuration update supplies a real console address.
     */
    private static String ms_strSNMPConsoleIPAddress = "0.0.0.0";
    private static IConferenceStatsData ms_confStatsData = null;
    
    /**
     * Taken from SystemSetting in init, or set by a system message carrying startupComplete.
     * Nothing in this class sets it back to false.
     */
    private boolean m_isUIReady = false;
    /**
     * Starts true, so the agent stays silent until init or an outofbox configuration update
     * reports otherwise.
     */
    private boolean m_isRunningOOB = true;
    
    /**
     * The status baselines start at '---'. The first status message handled after SNMP becomes
     * ready therefore raises a trap for each item, unless an item reports the literal '---'.
     */
    private String m_currentVisualConcertStatus = "---";
    /**
     * Compared after trimming. Because it starts at '0', a first report of '0' raises no
     * microphone trap.
     */
    private String m_currentMicCount = "0";
    private String m_currentAutoAnswerStatus = "---";

    /**
     * Holds the address reported as the old value in the IP-change trap. Each ipaddress
     * configuration update replaces it.
     */
    private String m_systemIPAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipaddress"), "---");

    /**
     * Raw timeserver setting. The exact value 'Off' makes both processConfigUpdate and
     * processTimeServerStatus send the off trap instead of on, up or down.
     */
    private String m_tempTimeServerEnabled = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("timeserver"), "---");
    private String m_currentTimeServerStatus = "---";
    private String m_currentTimeServerIPAddress = "---";
    
    /**
     * Last status of each of the five directory servers, taken from status parameters 27, 29, 31,
     * 33 and 35 and compared in processGDSTrap.
     */
    private String m_currentGDSStatus1 = "---";
    private String m_currentGDSStatus2 = "---";
    private String m_currentGDSStatus3 = "---";
    private String m_currentGDSStatus4 = "---";
    private String m_currentGDSStatus5 = "---";
    
    /**
     * Directory server addresses from status parameters 28, 30, 32, 34 and 36. Each one is the
     * payload of its own server's trap.
     */
    private String m_currentGDSIPAddress1 = "---";
    private String m_currentGDSIPAddress2 = "---";
    private String m_currentGDSIPAddress3 = "---";
    private String m_currentGDSIPAddress4 = "---";
    private String m_currentGDSIPAddress5 = "---";

    /**
     * Gatekeeper snapshot from status parameters 18 to 21. Only the status is compared between
     * messages; the address is the payload of the trap.
     */
    private String m_currentGatekeeperStatus = "---";
    private String m_currentGatekeeperIPAddress = "---";
    private String m_currentGatekeeperType = "---";
    private String m_currentGatekeeperVersion = "---";

    /**
     * The camera status comes from parameter 2 of an 'errors' message; the UPnP status comes from
     * parameter 92 of a 'status' message.
     */
    private String m_currentMainCameraStatus = "---";
    private String m_currentUPNPStatus = "---";

    /**
     * Local copy of the H320 flag. It decides whether slot-1 interface changes are stored, and it
     * drives how the line flags are worked out again in processConfigUpdate. The NIC status path
     * checks SystemSetting.isH320Enabled instead.
     */
    private boolean m_currentH320Enabled = CONFIG_MANAGER.getConfigVarBoolean("isdnh320enable");

    /**
     * Slot-1 interface type. Code matches it by substring ('PRI', 'V35') or by exact name
     * ('ISDN_SINGLE_BRI', 'ISDN_QUAD_BRI', 'BRI', 'V35_RS449') to choose how lines are reported.
     */
    private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");

    /**
     * Enable flags for the four slot-1 lines, first read from brilineenable0_0 to 0_3.
     * sendNicStatusTraps reports a BRI line only when its flag is true.
     */
    private boolean m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");

    /**
     * Raw v35ports value. processV35PortEnabledTrap reduces it to '1', '1+2' or 'none'.
     */
    private String m_tempV35PortsUsedSlot1 = CONFIG_MANAGER.getConfigVar("v35ports");
    /**
     * Slot-2 interface type. Unlike slot 1, it is stored on every interface1 update, whatever the
     * H320 flag says.
     */
    private String m_currentSlot2Type = CONFIG_MANAGER.getConfigVar("interface1");

    /**
     * Enable flags for the four slot-2 lines, read from brilineenable1_0 to 1_3.
     * sendNicStatusTraps reads them when slot number 1 is passed in.
     */
    private boolean m_tempEnabledLine5 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");

    private String m_tempV35PortsUsedSlot2 = CONFIG_MANAGER.getConfigVar("v35ports1");

    /**
     * Slot-1 directory numbers that serve as line identifiers in line traps. getNicLineNumber
     * picks one by slot, line and interface type, and only non-empty configuration updates replace
     * them.
     */
    private String m_isdnLineNum1a = CONFIG_MANAGER.getConfigVar("directorynum0_0_0");
    private String m_isdnLineNum1b = CONFIG_MANAGER.getConfigVar("directorynum0_0_1");
    private String m_isdnLineNum1c = CONFIG_MANAGER.getConfigVar("directorynum0_1_0");
    private String m_isdnLineNum1e = CONFIG_MANAGER.getConfigVar("directorynum0_2_0");
    private String m_isdnLineNum1g = CONFIG_MANAGER.getConfigVar("directorynum0_3_0");

    /**
     * Slot-2 directory numbers, looked up by getNicLineNumber in the same way as the slot-1 set.
     */
    private String m_isdnLineNum2a = CONFIG_MANAGER.getConfigVar("directorynum1_0_0");
    private String m_isdnLineNum2b = CONFIG_MANAGER.getConfigVar("directorynum1_0_1");
    private String m_isdnLineNum2c = CONFIG_MANAGER.getConfigVar("directorynum1_1_0");
    private String m_isdnLineNum2e = CONFIG_MANAGER.getConfigVar("directorynum1_2_0");
    private String m_isdnLineNum2g = CONFIG_MANAGER.getConfigVar("directorynum1_3_0");

    /**
     * Slot-1 NIC snapshot from status parameters 4 to 9. The four line states are compared with
     * the previous message to find up and down transitions.
     */
    private String m_currentSlot1NicState = "---";
    private String m_currentSlot1TotalLines = "---";

    private String m_currentSlot1Line1State = "---";
    private String m_currentSlot1Line2State = "---";
    private String m_currentSlot1Line3State = "---";
    private String m_currentSlot1Line4State = "---";

    /**
     * Slot-2 NIC snapshot from status parameters 11 to 16, kept in the same layout as slot 1.
     */
    private String m_currentSlot2NicState = "---";
    private String m_currentSlot2TotalLines = "---";

    private String m_currentSlot2Line1State = "---";
    private String m_currentSlot2Line2State = "---";
    private String m_currentSlot2Line3State = "---";
    private String m_currentSlot2Line4State = "---";

    /**
     * V35 port flags that sendNicStatusTraps checks before it reports a V35 line.
     */
    private boolean m_currentEnabledSlot1Port1 = false;
    private boolean m_currentEnabledSlot1Port2 = false;
    private boolean m_currentEnabledSlot2Port1 = false;
    private boolean m_currentEnabledSlot2Port2 = false;

    /**
     * The status message being handled. The status handlers read their values from it by position,
     * so processTrapEvent must assign it before it calls them.
     */
    private Message m_currentMessage = null;


    /**
     * Private so that getInstance alone creates the agent. A name is passed to the EventThread
     * base.
     */
    private SNMPAgent()
    {
        super("SNMPAgent");
    }

    /**
     * Subscribes first, then reads the readiness and SNMP settings. ms_bSNMPInit stays false until
     * this runs, so any trap attempted during subscription is refused by verifySNMPSystemReady.
     */
    private void init()
    {
        doSubscribing();
        
        m_isUIReady = SystemSetting.isUIReady();
        m_isRunningOOB = ConfigurationManager.isRunningOOB();
        
        ms_bSNMPInit = true;
        ms_bSNMPEnabled = CONFIG_MANAGER.getConfigVarBoolean("snmpenabled");
        ms_strSNMPConsoleIPAddress = CONFIG_MANAGER.getConfigVar("snmpconsoleipaddress");
    }

    /**
     * Lazy singleton. The first caller builds and initialises the agent while holding the class
     * lock, so init and its subscriptions run once; every later call returns that same object.
     */
    public static synchronized SNMPAgent getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new SNMPAgent();
            ms_instance.init();
        }
        return ms_instance;
    }
    
    /**
     * Registrar callback. It only passes the message to the inherited add; the handling itself
     * happens in processEvent.
     */
    public void update(Message message)
    {
        add(message);
    }
    
    /**
     * Ignores null, casts to Message and routes by identifier. After init, every write to this
     * object's state happens in code reached from here.
     */
    public void processEvent(Object oMessage)
    {
        if (oMessage == null) return;

        Message message = (Message)oMessage;
        int messageType = message.getIdentifier();
        int paramCount = message.parameterCount();

        switch(messageType)
        {
            case MessageConstants.SYS_SYSTEM:
                // A system message with no parameters is ignored. Only 'startupComplete' in the
                // first parameter is acted on, and it can only turn the UI flag on.
                if (paramCount < 1) return;
                if (message.parameterAt(0).equals("startupComplete"))
                {
                    m_isUIReady = true;
                }
                break;
            case MessageConstants.CONFIGURATION_UPDATE:
                // Configuration updates are stored even while SNMP is not ready, so the settings
                // stay current. Only the sending of traps is gated later, in processSNMPTrap.
                processConfigUpdate(message);
                break;
            default:
                // Every other identifier, including the numeric message types that
                // processTrapEvent switches on, goes to the trap path.
                processTrapEvent(message, messageType);
                break;
        }
    }
    
    private boolean verifySNMPSystemReady()
    {
        boolean isReady = false;
        // On a K80 the result is false whatever the settings are.
        if (SystemType.isK80()) return false;

        if (m_isUIReady && m_isRunningOOB == false && ms_bSNMPInit && ms_bSNMPEnabled && ms_strSNMPConsoleIPAddress != null && ms_strSNMPConsoleIPAddress.equals("0.0.0.0") == false && BigBadMama.validIPAddress(ms_strSNMPConsoleIPAddress) == true)
        {
            isReady = true;
        }
        return isReady;
    }

    /**
     * Applies one name/value configuration pair from parameters 0 and 1. It updates the matching
     * field and, for most names, sends a trap that describes the change.
     */
    private void processConfigUpdate(Message message)
    {
        if (message == null) return;
        if (message.parameterCount() < 2) return;

        String name = message.parameterAt(0);
        String value = message.parameterAt(1);
        // An empty name or an empty value ends the method, so a setting can never be cleared to an
        // empty string through this path.
        if (name == null || name.length() == 0 || value == null || value.length() == 0) return;

        // Created before the branches run; only the branches that send a trap with a payload add
        // to it.
        PVector trapVector = new PVector();

        // The first three names match case-insensitively; every later name must match exactly.
        if (name.equalsIgnoreCase("snmpenabled"))
        {
            // Written with the package prefix because the simple name Math would resolve to
            // java.lang.Math.
            ms_bSNMPEnabled = rallavex.util.Math.atoiBoolean(value);
        }
        else if (name.equalsIgnoreCase("snmpconsoleipaddress"))
        {
            // A new console address takes effect on the next trap, since verifySNMPSystemReady
            // reads this field every time.
            ms_strSNMPConsoleIPAddress = BigBadMama.nullCheck(value, "0.0.0.0");
        }
        else if (name.equalsIgnoreCase("outofbox"))
        {
            // Clearing out-of-box mode is one of the conditions verifySNMPSystemReady needs before
            // any trap is sent.
            m_isRunningOOB = rallavex.util.Math.atoiBoolean(value);
        }
        else if (name.equals("timeserver"))
        {
            m_tempTimeServerEnabled = value;
            // Only the exact string 'Off' sends the off trap, with no payload. Any other value
            // sends the on trap, carrying that value as the mode.
            if (m_tempTimeServerEnabled != null && m_tempTimeServerEnabled.equals("Off"))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_TIME_SERVER_OFF);
            }
            else
            {
                trapVector.add(BigBadMama.nullCheck(m_tempTimeServerEnabled));
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_TIME_SERVER_ON, trapVector);
            }
        }
        else if (name.equals("ipaddress"))
        {
            // The old address is saved before it is overwritten, so the trap carries both. For
            // example, a change from A to B sends the trap text followed by 'A B'.
            String oldSystemIPAddress = m_systemIPAddress;
            m_systemIPAddress = value;

            trapVector.add(BigBadMama.nullCheck(oldSystemIPAddress, "0.0.0.0"));
            trapVector.add(BigBadMama.nullCheck(m_systemIPAddress, "0.0.0.0"));

            processSNMPTrap(SNMPTrapType.TRAP_TYPE_IP_ADDRESS_CHANGE, trapVector);
        }
        else if (name.equals("interface"))
        {
            // While H320 is off, a new slot-1 type is neither stored nor reported. The stored type
            // then stays at its earlier value.
            if (m_currentH320Enabled)
            {
                String oldSlot1Type = m_currentSlot1Type;
                m_currentSlot1Type = value;

                trapVector.add(BigBadMama.nullCheck(oldSlot1Type));
                trapVector.add(BigBadMama.nullCheck(m_currentSlot1Type));

                processSNMPTrap(SNMPTrapType.TRAP_TYPE_INTERFACE_TYPE_CHANGE, trapVector);
            }
        }
        else if (name.equals("isdnh320enable"))
        {
            // Stores the H320 flag and then works out the slot-1 line flags again for the current
            // slot-1 type, sending an enabled or disabled trap for each line. Slot-2 flags are not
            // touched.
            m_currentH320Enabled = rallavex.util.Math.atoiBoolean(value);

            if (m_currentSlot1Type == null) return;

            // Substring match: any slot-1 type containing 'PRI' has one line, and its flag simply
            // follows H320.
            if (m_currentSlot1Type.indexOf("PRI") > -1)
            {
                m_tempEnabledLine1 = m_currentH320Enabled;
                processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
            }
            else if (m_currentSlot1Type.equals("ISDN_SINGLE_BRI"))
            {
                if (m_currentH320Enabled == false)
                {
                    m_tempEnabledLine1 = false;
                }
                else
                {
                    // When H320 is turned on, the stored setting is read again so the configured
                    // line flag comes back. When H320 is off the line is forced off.
                    m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
                }
                processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
            }
            else if (m_currentSlot1Type.equals("ISDN_QUAD_BRI"))
            {
                if (m_currentH320Enabled == false)
                {
                    m_tempEnabledLine1 = false;
                    m_tempEnabledLine2 = false;
                    m_tempEnabledLine3 = false;
                    m_tempEnabledLine4 = false;
                }
                else
                {
                    m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
                    m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
                    m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
                    m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
                }
                // The traps are sent whether or not each flag actually changed.
                processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
                processNicLineEnabledTrap(0, 2, m_tempEnabledLine2);
                processNicLineEnabledTrap(0, 3, m_tempEnabledLine3);
                processNicLineEnabledTrap(0, 4, m_tempEnabledLine4);
            }
            else if (m_currentSlot1Type.equals("V35_RS449"))
            {
                // The two V35_RS449 ports reuse the first two brilineenable settings for their
                // flags.
                if (m_currentH320Enabled == false)
                {
                    m_tempEnabledLine1 = false;
                    m_tempEnabledLine2 = false;
                }
                else
                {
                    m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
                    m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
                }
                processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
                processNicLineEnabledTrap(0, 2, m_tempEnabledLine2);
            }
        }
        else if (name.equals("brilineenable0_0"))
        {
            // Each brilineenable update stores its flag and reports it at once, even when the
            // value is unchanged. The line number used in the trap comes from getNicLineNumber for
            // that slot and line.
            m_tempEnabledLine1 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(0, 1, m_tempEnabledLine1);
        }
        else if (name.equals("brilineenable0_1"))
        {
            m_tempEnabledLine2 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(0, 2, m_tempEnabledLine2);
        }
        else if (name.equals("brilineenable0_2"))
        {
            m_tempEnabledLine3 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(0, 3, m_tempEnabledLine3);
        }
        else if (name.equals("brilineenable0_3"))
        {
            m_tempEnabledLine4 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(0, 4, m_tempEnabledLine4);
        }
        else if (name.equals("interface1"))
        {
            // Slot 2 stores and reports its type change with the same old/new payload as slot 1,
            // but without the H320 condition.
            String oldSlot2Type = m_currentSlot2Type;
            m_currentSlot2Type = value;

            trapVector.add(BigBadMama.nullCheck(oldSlot2Type));
            trapVector.add(BigBadMama.nullCheck(m_currentSlot2Type));

            processSNMPTrap(SNMPTrapType.TRAP_TYPE_INTERFACE_TYPE_CHANGE, trapVector);
        }
        else if (name.equals("brilineenable1_0"))
        {
            m_tempEnabledLine5 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(1, 1, m_tempEnabledLine5);
        }
        else if (name.equals("brilineenable1_1"))
        {
            m_tempEnabledLine6 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(1, 2, m_tempEnabledLine6);
        }
        else if (name.equals("brilineenable1_2"))
        {
            m_tempEnabledLine7 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(1, 3, m_tempEnabledLine7);
        }
        else if (name.equals("brilineenable1_3"))
        {
            m_tempEnabledLine8 = rallavex.util.Math.atoiBoolean(value);
            processNicLineEnabledTrap(1, 4, m_tempEnabledLine8);
        }
        else if (name.equals("v35ports"))
        {
            // Stores the raw value, then sends the normalised port set for slot 0.
            m_tempV35PortsUsedSlot1 = value;
            processV35PortEnabledTrap(0);
        }
        else if (name.equals("v35ports1"))
        {
            m_tempV35PortsUsedSlot2 = value;
            processV35PortEnabledTrap(1);
        }
        else if (name.equals("directorynum0_0_0"))
        {
            // Directory-number updates only store the value and send no trap. Later line traps use
            // the new number as the line identifier.
            m_isdnLineNum1a = value;
        }
        else if (name.equals("directorynum0_0_1"))
        {
            m_isdnLineNum1b = value;
        }
        else if (name.equals("directorynum0_1_0"))
        {
            m_isdnLineNum1c = value;
        }
        else if (name.equals("directorynum0_2_0"))
        {
            m_isdnLineNum1e = value;
        }
        else if (name.equals("directorynum0_3_0"))
        {
            m_isdnLineNum1g = value;
        }
        else if (name.equals("directorynum1_0_0"))
        {
            m_isdnLineNum2a = value;
        }
        else if (name.equals("directorynum1_0_1"))
        {
            m_isdnLineNum2b = value;
        }
        else if (name.equals("directorynum1_1_0"))
        {
            m_isdnLineNum2c = value;
        }
        else if (name.equals("directorynum1_2_0"))
        {
            m_isdnLineNum2e = value;
        }
        else if (name.equals("directorynum1_3_0"))
        {
            m_isdnLineNum2g = value;
        }
    }

    /**
     * Handles the numeric message types that can lead to traps. It reads positional parameters,
     * checks the minimum count for each type, and either builds the trap directly or updates a
     * status baseline and compares it.
     */
    private void processTrapEvent(Message message, int messageType)
    {
        // Checked first. While SNMP is not ready, status messages are not recorded either, so the
        // baselines keep their older values until the agent becomes ready.
        if (verifySNMPSystemReady() == false) return;
        if (message == null) return;

        int paramCount = message.parameterCount();
        PVector trapVector = new PVector();
       
        switch(messageType)
        {
            case 10:
                // Needs at least three parameters. A trap is sent only when parameter 1 equals
                // 'lowbattery', ignoring case.
                if (paramCount < 3) return;
                String batteryStatus = message.parameterAt(1);
                if (batteryStatus.equalsIgnoreCase("lowbattery"))
                {
                    processSNMPTrap(SNMPTrapType.TRAP_TYPE_LOW_BATTERY);
                }
                break;
            case 65:
                // Needs at least five parameters, and only a 'login' action in parameter 0 is
                // handled.
                if (paramCount < 5) return;
                String loginAction = message.parameterAt(0);
                if (loginAction.equals("login"))
                {
                    String username = message.parameterAt(1);
                    String loginStatus = message.parameterAt(2);
                    String login = message.parameterAt(4);

                    // Element 0 comes from parameter 1, and processSNMPTrap maps it to a
                    // login-type code. Element 1 comes from parameter 4 and is appended as the
                    // name.
                    trapVector.add(BigBadMama.nullCheck(username));
                    trapVector.add(BigBadMama.nullCheck(login));

                    // Only the exact status 'success' counts as a successful login; any other
                    // status sends the failed-login trap.
                    if (loginStatus.equals("success"))
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LOGIN_OK, trapVector);
                    }
                    else
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LOGIN_FAILED, trapVector);
                    }
                }
                break;
            case 49:
                if (paramCount < 3) return;
                String callAction = message.parameterAt(0);
                String callID = message.parameterAt(1);
                // Parameter 2 must parse as an int; otherwise Integer.parseInt throws
                // NumberFormatException.
                int causeCode = Integer.parseInt(message.parameterAt(2));

                // A call ID of '-1' ends handling before any conference stats lookup.
                if (callID.equals("-1")) return;
                // Cause code 2 sends the connected trap, with the connection number that
                // CONFERENCE_STATS holds for the call.
                if (callAction.equals("connection") && causeCode == 2)
                {
                    String connectionNumber = CONFERENCE_STATS.getConnectionNumber(callID);

                    trapVector.add(BigBadMama.nullCheck(connectionNumber));

                    processSNMPTrap(SNMPTrapType.TRAP_TYPE_CXN_CONNECTED, trapVector);
                }
                else if (callAction.equals("connection") && causeCode == 5)
                {
                    // For cause code 5, the call must have at least one ID in CONFERENCE_STATS.
                    // The cause stored there, not the one in the message, then chooses between the
                    // disconnected trap (stored cause 16) and the failed trap, which also carries
                    // the cause as text.
                    String[] ids = CONFERENCE_STATS.getAllCallIDs(callID);
                    if (ids == null || ids.length == 0) return;

                    int cause = CONFERENCE_STATS.getCauseCode(callID);
                    if (cause == 16)
                    {
                        String connectionNumber = CONFERENCE_STATS.getConnectionNumber(callID);

                        trapVector.add(BigBadMama.nullCheck(connectionNumber));

                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_CXN_DISCONNECTED, trapVector);
                    }
                    else
                    {
                        String connectionNumber = CONFERENCE_STATS.getConnectionNumber(callID);

                        trapVector.add(BigBadMama.nullCheck(connectionNumber));
                        // The stored cause is turned into text before it is added. processSNMPTrap
                        // writes it ahead of the number in the failed trap.
                        trapVector.add(BigBadMama.nullCheck(Integer.toString(cause), "---", true));

                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_CXN_FAILED, trapVector);
                    }
                }
                else if (callAction.equals("connection") && causeCode == 100)
                {
                    // Cause codes 100, 101 and 102 need a fourth parameter. An empty or null one
                    // sends nothing; otherwise the packet-loss, jitter or latency trap is sent
                    // with it.
                    if (paramCount < 4) return;
                    String singleNumber = message.parameterAt(3);

                    if (singleNumber != null && singleNumber.length() > 0)
                    {
                        trapVector.add(BigBadMama.nullCheck(singleNumber));
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_PERCENT_PACKET_LOSS_EXCESS, trapVector);
                    }
                }
                else if (callAction.equals("connection") && causeCode == 101)
                {
                    if (paramCount < 4) return;
                    String redialNumber = message.parameterAt(3);

                    if (redialNumber != null && redialNumber.length() > 0)
                    {
                        trapVector.add(BigBadMama.nullCheck(redialNumber));
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_JITTER_EXCESS, trapVector);
                    }
                }
                else if (callAction.equals("connection") && causeCode == 102)
                {
                    if (paramCount < 4) return;
                    String quickListNumber = message.parameterAt(3);

                    if (quickListNumber != null && quickListNumber.length() > 0)
                    {
                        trapVector.add(BigBadMama.nullCheck(quickListNumber));
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LATENCY_EXCESS, trapVector);
                    }
                }
                break;
            case 50:
                if (paramCount < 1) return;
                String remoteAction = message.parameterAt(0);
                if (remoteAction.equals("userAssist"))
                {
                    // The payload is the configured userphonetechsupport value, not anything
                    // carried in the message.
                    String remoteNumber = CONFIG_MANAGER.getConfigVar("userphonetechsupport");

                    trapVector.add(BigBadMama.nullCheck(remoteNumber));
                    processSNMPTrap(SNMPTrapType.TRAP_TYPE_USER_ASSIST, trapVector);
                }
                break;
            case 62:
                if (paramCount < 1) return;
                String action = message.parameterAt(0);
                // Parameter 0 names the publisher and parameter 1 names the kind of update; the
                // branches below test both.
                String actionData = message.parameterAt(1);
                if (action.equals("systemstatusupdater"))
                {
                    if (actionData.equals("errors"))
                    {
                        // The message is stored before the handler runs, because
                        // processMainCameraStatus reads parameter 2 through m_currentMessage.
                        m_currentMessage = message;
                        processMainCameraStatus();
                    }
                    else if (actionData.equals("status"))
                    {
                        // A status message is a fixed positional layout: 4 to 16 NIC slots, 18 to
                        // 21 gatekeeper, 25 microphones, 26 visual concert, 27 to 36 directory
                        // servers, 37 auto answer, 38 to 39 time server, 92 UPnP. Each handler
                        // updates its own baseline and traps only on change, so the order here
                        // only decides the order of the traps.
                        m_currentMessage = message;
                        processAutoAnswerStatus();
                        processMicrophoneStatus();
                        processVisualConcertStatus();
                        processTimeServerStatus();
                        processGlobalDirectoryStatus();
                        processGatekeeperStatus();
                        processUPNPStatus();
                        // Only slot 0 is checked for each status message.
                        processNicSlotStatus(0);
                    }
                }
                else if (action.equals("ConferenceStatsUpdater"))
                {
                    // Parameter 2 is the call identifier for the payload lookups, and parameter 3
                    // must parse as an int status code.
                    String callIDConnectionNumber = message.parameterAt(2);
                    int causeConnectionStatus = Integer.parseInt(message.parameterAt(3));

                    // The stats come from the message payload rather than CONFERENCE_STATS. A null
                    // payload sends nothing.
                    IConferenceStatsData confStatsData = (IConferenceStatsData)message.getPayload();
                    if (confStatsData == null) return;

                    if (actionData.equals("connection") && causeConnectionStatus == 2)
                    {
                        String connectionNumber = STATS_HELP.getFarSiteNumber(confStatsData, callIDConnectionNumber);

                        trapVector.add(BigBadMama.nullCheck(connectionNumber));
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_CXN_CONNECTED, trapVector);
                    }
                    else if (actionData.equals("connection") && causeConnectionStatus == 5)
                    {
                        PVector ids = confStatsData.getCallIDs(callIDConnectionNumber);
                        if (ids == null || ids.size() == 0) return;

                        // Stat 16 for the call is read as text and parsed. If it equals 16 the
                        // call counts as disconnected; any other number counts as failed, and that
                        // text is sent as the reason.
                        String cause = confStatsData.getStat(callIDConnectionNumber, 16);
                        if (Integer.parseInt(cause) == 16)
                        {
                            String connectionNumber = STATS_HELP.getFarSiteNumber(confStatsData, callIDConnectionNumber);

                            trapVector.add(BigBadMama.nullCheck(connectionNumber));

                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_CXN_DISCONNECTED, trapVector);
                        }
                        else
                        {
                            String connectionNumber = STATS_HELP.getFarSiteNumber(confStatsData, callIDConnectionNumber);

                            trapVector.add(BigBadMama.nullCheck(connectionNumber));
                            trapVector.add(BigBadMama.nullCheck(cause, "---", true));
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_CXN_FAILED, trapVector);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reads parameter 2 of an 'errors' message. It sends the up trap when the new status is
     * exactly 'up' and the down trap for any other changed value.
     */
    private void processMainCameraStatus()
    {
        String previousMainCameraStatus = m_currentMainCameraStatus;
        // A null parameter is stored as it is and sends no trap. The next non-null value then
        // always counts as a change.
        m_currentMainCameraStatus = m_currentMessage.parameterAt(2);

        if (m_currentMainCameraStatus != null && m_currentMainCameraStatus.equals(previousMainCameraStatus) == false)
        {
            if (m_currentMainCameraStatus.equals("up"))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_MAIN_CAMERA_UP);
            }
            else 
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_MAIN_CAMERA_DOWN);
            }
        }
    }

    /**
     * Sends the auto-answer trap with the new text whenever parameter 37 changes.
     */
    private void processAutoAnswerStatus()
    {
        String previousAutoAnswerStatus = m_currentAutoAnswerStatus;
        m_currentAutoAnswerStatus = m_currentMessage.parameterAt(37);

        if (m_currentAutoAnswerStatus != null && m_currentAutoAnswerStatus.equals(previousAutoAnswerStatus) == false)
        {
            PVector trapVector = new PVector();

            trapVector.add(BigBadMama.nullCheck(m_currentAutoAnswerStatus));
            processSNMPTrap(SNMPTrapType.TRAP_TYPE_AUTOANSWER_CHANGE, trapVector);
        }
    }
    
    /**
     * Sends the UPnP trap with the new text whenever parameter 92 changes.
     */
    private void processUPNPStatus()
    {
        String previousUPNPStatus = m_currentUPNPStatus;
        m_currentUPNPStatus = m_currentMessage.parameterAt(92);

        if (m_currentUPNPStatus != null && m_currentUPNPStatus.equals(previousUPNPStatus) == false)
        {
            PVector trapVector = new PVector();

            trapVector.add(BigBadMama.nullCheck(m_currentUPNPStatus));
            processSNMPTrap(SNMPTrapType.TRAP_TYPE_UPNP_CHANGE, trapVector);
        }
    }

    /**
     * Parameter 25 holds the microphone count. For example, a baseline of '0' and a parameter of '
     * 2 ' trim to '2', which differs, so a trap carrying '2' is sent; a following '2' sends
     * nothing.
     */
    private void processMicrophoneStatus()
    {
        String previousMicrophoneCount = m_currentMicCount;
        String micCount = m_currentMessage.parameterAt(25);

        // A missing or empty count returns before the baseline is touched, so the last count is
        // kept for the next comparison.
        if (micCount == null || micCount.length() == 0) return;

        m_currentMicCount = micCount.trim();

        if (m_currentMicCount != null && m_currentMicCount.equals(previousMicrophoneCount) == false)
        {
            PVector trapVector = new PVector();

            trapVector.add(BigBadMama.nullCheck(m_currentMicCount));
            processSNMPTrap(SNMPTrapType.TRAP_TYPE_MIC_CHANGE, trapVector);
        }
    }

    /**
     * Only the exact value 'attached' gives the up trap; any other changed value gives the off
     * trap.
     */
    private void processVisualConcertStatus()
    {
        String previousVisualConcertStatus = m_currentVisualConcertStatus;
        m_currentVisualConcertStatus = m_currentMessage.parameterAt(26);

        if (m_currentVisualConcertStatus != null && m_currentVisualConcertStatus.equals(previousVisualConcertStatus) == false)
        {
            if (m_currentVisualConcertStatus.equals("attached"))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_VISUAL_CONCERT_UP);
            }
            else
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_VISUAL_CONCERT_OFF);
            }
        }
    }

    /**
     * Only a change in parameter 38 triggers a trap. The address in parameter 39 is stored on
     * every call and used as the payload.
     */
    private void processTimeServerStatus()
    {
        String previousTimeServerStatus = m_currentTimeServerStatus;
        m_currentTimeServerStatus = m_currentMessage.parameterAt(38);
        m_currentTimeServerIPAddress = m_currentMessage.parameterAt(39);

        if (m_currentTimeServerStatus != null && m_currentTimeServerStatus.equals(previousTimeServerStatus) == false)
        {
            PVector trapVector = new PVector();

            trapVector.add(BigBadMama.nullCheck(m_currentTimeServerIPAddress));

            // A configured 'Off' wins over the reported status and sends the off trap with no
            // payload. Otherwise 'insync' gives up, and anything else gives down.
            if (m_tempTimeServerEnabled !=null && m_tempTimeServerEnabled.equals("Off"))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_TIME_SERVER_OFF);
            }
            else if (m_currentTimeServerStatus.equals("insync"))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_TIME_SERVER_UP, trapVector);
            }
            else
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_TIME_SERVER_DOWN, trapVector);
            }
        }
    }

    /**
     * All five previous statuses are saved before any field is overwritten, because processGDSTrap
     * reads the new values from the fields and the old ones from its argument.
     */
    private void processGlobalDirectoryStatus()
    {   
        String previousGDSStatus1 = m_currentGDSStatus1;
        String previousGDSStatus2 = m_currentGDSStatus2;
        String previousGDSStatus3 = m_currentGDSStatus3;
        String previousGDSStatus4 = m_currentGDSStatus4;
        String previousGDSStatus5 = m_currentGDSStatus5;

        m_currentGDSStatus1 = m_currentMessage.parameterAt(27);
        m_currentGDSIPAddress1 = m_currentMessage.parameterAt(28);
        m_currentGDSStatus2 = m_currentMessage.parameterAt(29);
        m_currentGDSIPAddress2 = m_currentMessage.parameterAt(30);
        m_currentGDSStatus3 = m_currentMessage.parameterAt(31);
        m_currentGDSIPAddress3 = m_currentMessage.parameterAt(32);
        m_currentGDSStatus4 = m_currentMessage.parameterAt(33);
        m_currentGDSIPAddress4 = m_currentMessage.parameterAt(34);
        m_currentGDSStatus5 = m_currentMessage.parameterAt(35);
        m_currentGDSIPAddress5 = m_currentMessage.parameterAt(36);

        // Each server is compared on its own, so one status message can raise up to five directory
        // traps.
        processGDSTrap(previousGDSStatus1, 1);
        processGDSTrap(previousGDSStatus2, 2);
        processGDSTrap(previousGDSStatus3, 3);
        processGDSTrap(previousGDSStatus4, 4);
        processGDSTrap(previousGDSStatus5, 5);
    }

    /**
     * Compares one directory server's saved status with its new field value. A number outside 1 to
     * 5 is ignored.
     */
    private void processGDSTrap(String previousGDSStatus, int gdsNumber)
    {
        if (gdsNumber < 1 || gdsNumber > 5) return;

        String currentGDSStatus = null;
        String currentGDSIPAddress = null;

        // No trap when there was no earlier status, so a server reported for the first time after
        // an empty or null value is recorded without being announced.
        if (previousGDSStatus == null || previousGDSStatus.length() == 0) return;

        switch(gdsNumber)
        {
            case 1:
                currentGDSStatus = m_currentGDSStatus1;
                currentGDSIPAddress = m_currentGDSIPAddress1;
                break;
            case 2:
                currentGDSStatus = m_currentGDSStatus2;
                currentGDSIPAddress = m_currentGDSIPAddress2;
                break;
            case 3:
                currentGDSStatus = m_currentGDSStatus3;
                currentGDSIPAddress = m_currentGDSIPAddress3;
                break;
            case 4:
                currentGDSStatus = m_currentGDSStatus4;
                currentGDSIPAddress = m_currentGDSIPAddress4;
                break;
            case 5:
                currentGDSStatus = m_currentGDSStatus5;
                currentGDSIPAddress = m_currentGDSIPAddress5;
                break;
        }

        // A new status or address that is null or empty sends nothing, but the fields keep the new
        // values for the next comparison.
        if (currentGDSStatus == null || currentGDSStatus.length() == 0 || currentGDSIPAddress == null || currentGDSIPAddress.length() == 0) return;

        if (currentGDSStatus.equals(previousGDSStatus) == false)
        {
            PVector trapVector = new PVector();
            trapVector.add(BigBadMama.nullCheck(currentGDSIPAddress));

            // The statuses are compared as text against the string forms of 4 and -1, giving the
            // up and off traps; any other changed value gives the down trap.
            if (currentGDSStatus.equals(Integer.toString(4)))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_GDS_UP, trapVector);
            }
            else if (currentGDSStatus.equals(Integer.toString(-1)))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_GDS_OFF, trapVector);
            }
            else
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_GDS_DOWN, trapVector);
            }
        }
    }

    /**
     * Stores all four gatekeeper parameters but compares only the status. A change to 'registered'
     * sends the registered trap with the address.
     */
    private void processGatekeeperStatus()
    {
        String previousGatekeeperStatus = m_currentGatekeeperStatus;

        m_currentGatekeeperStatus = m_currentMessage.parameterAt(18);
        m_currentGatekeeperIPAddress = m_currentMessage.parameterAt(19);
        m_currentGatekeeperType = m_currentMessage.parameterAt(20);
        m_currentGatekeeperVersion = m_currentMessage.parameterAt(21);

        if (m_currentGatekeeperStatus != null && m_currentGatekeeperStatus.equals(previousGatekeeperStatus) == false)
        {
            PVector trapVector = new PVector();
            trapVector.add(BigBadMama.nullCheck(m_currentGatekeeperIPAddress));

            if (m_currentGatekeeperStatus.equals("registered"))
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_GATEKEEPER_REGISTERED, trapVector);
            }
            else if (GatekeeperStatus.gatekeeperEnabled() == false)
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_GATEKEEPER_OFF);
            }
            else
            {
                processSNMPTrap(SNMPTrapType.TRAP_TYPE_GATEKEEPER_DOWN, trapVector);
            }
        }
    }

    /**
     * Stores the NIC state for slot 0 or 1 from parameter 4 or 11; any other slot number returns
     * at once.
     */
    private void processNicSlotStatus(int slotNumber)
    {
        String currentNicState = null;
        String currentSlotType = null;

        switch(slotNumber)
        {
            case 0:
                m_currentSlot1NicState = m_currentMessage.parameterAt(4);
                currentNicState = m_currentSlot1NicState;
                currentSlotType = m_currentSlot1Type;
                break;
            case 1:
                m_currentSlot2NicState = m_currentMessage.parameterAt(11);
                currentNicState = m_currentSlot2NicState;
                currentSlotType = m_currentSlot2Type;
                break;
            default:
                return;
        }

        // Lines and totals are refreshed only for a valid NIC type while H320 is enabled in
        // SystemSetting. Otherwise only the NIC state is stored, and later comparisons run against
        // the older line snapshot.
        if (STATS_UPDATER_INTERFACE.validNicType(currentSlotType))
        {
            if (SystemSetting.isH320Enabled() == false) return;

            processNicStatusTraps(slotNumber, currentSlotType, currentNicState);
        }
    }

    /**
     * Saves the slot's previous total and line states, stores the new ones from the message,
     * resolves the four line numbers, and passes everything to sendNicStatusTraps. The guard on
     * empty type or state returns before any snapshot field changes.
     */
    private void processNicStatusTraps(int slotNumber, String nicType, String nicState)
    {
        String previousNicTotalLines = null;
        String currentNicTotalLines = null;

        String[] previousNicLineStates = new String[4];
        String[] currentNicLineStates = new String[4];
        String[] nicLineNumbers = new String[4];

        if (nicType == null || nicType.length() == 0 || nicState == null || nicState.length() == 0) return;

        int previousTotalLines = 0;
        int currentTotalLines = 0;

        switch(slotNumber)
        {
            case 0:
                previousNicTotalLines = m_currentSlot1TotalLines;

                previousNicLineStates[0] = m_currentSlot1Line1State;
                previousNicLineStates[1] = m_currentSlot1Line2State;
                previousNicLineStates[2] = m_currentSlot1Line3State;
                previousNicLineStates[3] = m_currentSlot1Line4State;

                m_currentSlot1TotalLines = m_currentMessage.parameterAt(5);

                m_currentSlot1Line1State = m_currentMessage.parameterAt(6);
                m_currentSlot1Line2State = m_currentMessage.parameterAt(7);
                m_currentSlot1Line3State = m_currentMessage.parameterAt(8);
                m_currentSlot1Line4State = m_currentMessage.parameterAt(9);

                currentNicTotalLines = m_currentSlot1TotalLines;

                currentNicLineStates[0] = m_currentSlot1Line1State;
                currentNicLineStates[1] = m_currentSlot1Line2State;
                currentNicLineStates[2] = m_currentSlot1Line3State;
                currentNicLineStates[3] = m_currentSlot1Line4State;

                nicLineNumbers[0] = getNicLineNumber(0, 1);
                nicLineNumbers[1] = getNicLineNumber(0, 2);
                nicLineNumbers[2] = getNicLineNumber(0, 3);
                nicLineNumbers[3] = getNicLineNumber(0, 4);
                break;
            case 1:
                previousNicTotalLines = m_currentSlot2TotalLines;

                previousNicLineStates[0] = m_currentSlot2Line1State;
                previousNicLineStates[1] = m_currentSlot2Line2State;
                previousNicLineStates[2] = m_currentSlot2Line3State;
                previousNicLineStates[3] = m_currentSlot2Line4State;

                m_currentSlot2TotalLines = m_currentMessage.parameterAt(12);

                m_currentSlot2Line1State = m_currentMessage.parameterAt(13);
                m_currentSlot2Line2State = m_currentMessage.parameterAt(14);
                m_currentSlot2Line3State = m_currentMessage.parameterAt(15);
                m_currentSlot2Line4State = m_currentMessage.parameterAt(16);

                currentNicTotalLines = m_currentSlot2TotalLines;

                currentNicLineStates[0] = m_currentSlot2Line1State;
                currentNicLineStates[1] = m_currentSlot2Line2State;
                currentNicLineStates[2] = m_currentSlot2Line3State;
                currentNicLineStates[3] = m_currentSlot2Line4State;

                nicLineNumbers[0] = getNicLineNumber(1, 1);
                nicLineNumbers[1] = getNicLineNumber(1, 2);
                nicLineNumbers[2] = getNicLineNumber(1, 3);
                nicLineNumbers[3] = getNicLineNumber(1, 4);
                break;
            default:
                return;
        }

        try
        {
            // Any value that does not parse, including the initial '---', counts as 0. For
            // example, a first message reporting '4' lines compares 0 with 4 and sends a
            // line-count trap reading '0 4'.
            previousTotalLines = Integer.parseInt(previousNicTotalLines);
        }
        catch (Exception e)
        {
            previousTotalLines = 0;
        }

        try
        {
            currentTotalLines = Integer.parseInt(currentNicTotalLines);
        }
        catch (Exception e)
        {
            currentTotalLines = 0;
        }
        sendNicStatusTraps(slotNumber, nicType, nicState, previousTotalLines, currentTotalLines, previousNicLineStates, currentNicLineStates, nicLineNumbers);
    }

    /**
     * Sends a line-count trap when the total changes, then per-line up or down traps chosen by
     * interface type and total line count. A line is reported only when its state text differs
     * from the previous message and, except for PRI, its enable flag is set.
     */
    private void sendNicStatusTraps(int slotNumber, String nicType, String nicState, int previousTotalLines, int currentTotalLines, String[] previousNicLineStates, String[] currentNicLineStates, String[] nicLineNumbers)
    {
        if (nicType == null || nicType.length() == 0 || nicState == null || nicState.length() == 0 || previousNicLineStates == null || previousNicLineStates.length < 4 || currentNicLineStates == null || currentNicLineStates.length < 4 || nicLineNumbers == null || nicLineNumbers.length < 4) return;

        // enabledLine1/2 hold the V35 port flags, enabledLine3/4 and moreEnabledLine1/2 the four line flags
        boolean enabledLine1 = false;
        boolean enabledLine2 = false;
        boolean enabledLine3 = false; 
        boolean enabledLine4 = false;
        boolean moreEnabledLine1 = false;
        boolean moreEnabledLine2 = false;

        switch(slotNumber)
        {
            case 0:
                enabledLine1 = m_currentEnabledSlot1Port1;
                enabledLine2 = m_currentEnabledSlot1Port2;
                enabledLine3 = m_tempEnabledLine1;
                enabledLine4 = m_tempEnabledLine2;
                moreEnabledLine1 = m_tempEnabledLine3;
                moreEnabledLine2 = m_tempEnabledLine4;
                break;
            case 1:
                enabledLine1 = m_currentEnabledSlot2Port1;
                enabledLine2 = m_currentEnabledSlot2Port2;
                enabledLine3 = m_tempEnabledLine5;
                enabledLine4 = m_tempEnabledLine6;
                moreEnabledLine1 = m_tempEnabledLine7;
                moreEnabledLine2 = m_tempEnabledLine8;
                break;
            default:
                return;
        }

        // Sent before any line trap, with the old count followed by the new one.
        if (currentTotalLines != previousTotalLines)
        {
            PVector trapVector = new PVector();

            trapVector.add(Integer.toString(previousTotalLines));
            trapVector.add(Integer.toString(currentTotalLines));

            processSNMPTrap(SNMPTrapType.TRAP_TYPE_TOTAL_LINE_COUNT_CHANGE, trapVector);
        }

        PVector trapVector = new PVector();

        if (nicType.indexOf("PRI") > -1)
        {
            if (currentTotalLines == 1)
            {
                if (currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
                {
                    trapVector.add(nicLineNumbers[0]);
                    if (currentNicLineStates[0].equals("up")) 
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                    }
                    else 
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                    }
                }
            }
        }
        else if (nicType.indexOf("V35") > -1)
        {
            if (currentTotalLines == 1)
            {
                if (enabledLine1 && currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
                {
                    trapVector.add(nicLineNumbers[0]);
                    if (currentNicLineStates[0].equals("up")) 
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                    }
                    else
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                    }
                }
            }
            else if (currentTotalLines == 2)
            {
                if (enabledLine1 && currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
                {
                    trapVector.add(nicLineNumbers[0]);
                    if (currentNicLineStates[0].equals("up"))
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                    }
                    else 
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                    }
                }
                if (enabledLine2 && currentNicLineStates[1].equals(previousNicLineStates[1]) == false)
                {
                    // A fresh vector for each later line is needed because processSNMPTrap reads
                    // only element 0. Reusing the vector would repeat the first line's number.
                    trapVector = new PVector();
                    trapVector.add(nicLineNumbers[1]);
                    if (currentNicLineStates[1].equals("up")) 
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                    }
                    else 
                    {
                        processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                    }
                }
            }
        }
        else if (nicType.equals("ISDN_SINGLE_BRI"))
        {
            if (enabledLine3 && currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
            {
                trapVector.add(nicLineNumbers[0]);
                if (currentNicLineStates[0].equals("up"))
                {
                    processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                }
                else
                {
                    processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                }
            }
        }
        else if (nicType.equals("ISDN_QUAD_BRI") || nicType.equals("BRI"))
        {
            switch(currentTotalLines)
            {
                case 1:
                    if (enabledLine3 && currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
                    {
                        trapVector.add(nicLineNumbers[0]);
                        if (currentNicLineStates[0].equals("up"))
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    break;
                case 2:
                    if (enabledLine3 && currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
                    {
                        trapVector.add(nicLineNumbers[0]);
                        if (currentNicLineStates[0].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    if (enabledLine4 && currentNicLineStates[1].equals(previousNicLineStates[1]) == false)
                    {
                        trapVector = new PVector();
                        trapVector.add(nicLineNumbers[1]);
                        if (currentNicLineStates[1].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    break;
                case 3:
                    if (enabledLine3 && currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
                    {
                        trapVector.add(nicLineNumbers[0]);
                        if (currentNicLineStates[0].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    if (enabledLine4 && currentNicLineStates[1].equals(previousNicLineStates[1]) == false)
                    {
                        trapVector = new PVector();
                        trapVector.add(nicLineNumbers[1]);
                        if (currentNicLineStates[1].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else
                        {
                             processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    if (moreEnabledLine1 && currentNicLineStates[2].equals(previousNicLineStates[2]) == false)
                    {
                        trapVector = new PVector();
                        trapVector.add(nicLineNumbers[2]);
                        if (currentNicLineStates[2].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    break;
                case 4:
                    if (enabledLine3 && currentNicLineStates[0].equals(previousNicLineStates[0]) == false)
                    {
                        trapVector.add(nicLineNumbers[0]);
                        if (currentNicLineStates[0].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    if (enabledLine4 && currentNicLineStates[1].equals(previousNicLineStates[1]) == false)
                    {
                        trapVector = new PVector();
                        trapVector.add(nicLineNumbers[1]);
                        if (currentNicLineStates[1].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    if (moreEnabledLine1 && currentNicLineStates[2].equals(previousNicLineStates[2]) == false)
                    {
                        trapVector = new PVector();
                        trapVector.add(nicLineNumbers[2]);
                        if (currentNicLineStates[2].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    if (moreEnabledLine2 && currentNicLineStates[3].equals(previousNicLineStates[3]) == false)
                    {
                        trapVector = new PVector();
                        trapVector.add(nicLineNumbers[3]);
                        if (currentNicLineStates[3].equals("up")) 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_UP, trapVector);
                        }
                        else 
                        {
                            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DOWN, trapVector);
                        }
                    }
                    break;
                // Any other total, including 0 from an unparsable value, sends no line traps; the
                // count-change trap may already have been sent.
                default:
                    return;
            }
        }
    }

    /**
     * Used for the trap types that carry no payload.
     */
    private void processSNMPTrap(int trapType)
    {
        processSNMPTrap(trapType, null);
    }

    /**
     * Builds the trap text as the header followed by the type's text and its payload fields,
     * separated by single spaces, then sends it. A type that needs a payload but gets a null or
     * too short vector returns without sending anything.
     */
    private void processSNMPTrap(int trapType, PVector extraData)
    {
        if (verifySNMPSystemReady() == false) return;

        String trapText = null;
        // The header is always written first, and the final check compares against it to see
        // whether anything was appended.
        StringBuffer msgBuffer = new StringBuffer(SNMPTrapType.getTrapText(SNMPTrapType.TRAP_HEADER));

        switch(trapType)
        {
            case SNMPTrapType.TRAP_TYPE_LOGIN_OK:
                if (extraData == null || extraData.size() < 2) return;
                String loginType = (String)extraData.elementAt(0);
                String loginName = (String)extraData.elementAt(1);
                String loginTypeCode;
                // Maps the login source to its numeric code
                if (loginType.equals("local"))
                {
                    loginTypeCode = "0";
                }
                else if (loginType.equals("ftp"))
                {
                    loginTypeCode = "1";
                }
                else if (loginType.startsWith("telnet"))
                {
                    loginTypeCode = "2";
                }
                else if (loginType.equals("web"))
                {
                    loginTypeCode = "3";
                }
                else
                {
                    loginTypeCode = "0";
                }

                // For example, element 0 equal to 'web' with name N gives the header, the login
                // trap text, then '3 N'. Any element 0 starting with 'telnet' gives code 2.
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(loginTypeCode).append(" ").append(loginName).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_LOGIN_FAILED:
                if (extraData == null || extraData.size() < 2) return;
                String loginTypeFail = (String)extraData.elementAt(0);
                String loginNameFail = (String)extraData.elementAt(1);
                String loginTypeFailCode;

                if (loginTypeFail.equals("local"))
                {
                    loginTypeFailCode = "0";
                }
                else if (loginTypeFail.equals("ftp"))
                {
                    loginTypeFailCode = "1";
                }
                else if (loginTypeFail.startsWith("telnet"))
                {
                    loginTypeFailCode = "2";
                }
                else if (loginTypeFail.equals("web"))
                {
                    loginTypeFailCode = "3";
                }
                else
                {
                    loginTypeFailCode = "0";
                }

                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(loginTypeFailCode).append(" ").append(loginNameFail).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_LOW_BATTERY:
                msgBuffer.append(SNMPTrapType.getTrapText(trapType));
                break;
            case SNMPTrapType.TRAP_TYPE_CXN_CONNECTED:
                if (extraData == null || extraData.size() < 1) return;
                String remoteNumber1 = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(remoteNumber1).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_CXN_DISCONNECTED:
                if (extraData == null || extraData.size() < 1) return;
                String remoteNumber2 = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(remoteNumber2).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_CXN_FAILED:
                if (extraData == null || extraData.size() < 2) return;
                String remoteNumber3 = (String)extraData.elementAt(0);
                String reasonCode = (String)extraData.elementAt(1);
                // The reason code comes before the number, the reverse of the order in which
                // processTrapEvent adds them to the vector.
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(reasonCode).append(" ").append(remoteNumber3).toString()); 
                break;
            case SNMPTrapType.TRAP_TYPE_USER_ASSIST:
                if (extraData == null || extraData.size() < 1) return; 
                String remoteNumber4 = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(remoteNumber4).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_VISUAL_CONCERT_UP:
                msgBuffer.append(SNMPTrapType.getTrapText(trapType));
                break;
            case SNMPTrapType.TRAP_TYPE_VISUAL_CONCERT_OFF:
                msgBuffer.append(SNMPTrapType.getTrapText(trapType));
                break;
            case SNMPTrapType.TRAP_TYPE_MIC_CHANGE:
                if (extraData == null || extraData.size() < 1) return;
                String micNumber = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(micNumber).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_AUTOANSWER_CHANGE:
                if (extraData == null || extraData.size() < 1) return;
                String autoAnswerStatus = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(autoAnswerStatus).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_TIME_SERVER_UP:
                if (extraData == null || extraData.size() < 1) return;
                String timeServer1 = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(timeServer1).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_TIME_SERVER_DOWN:
                if (extraData == null || extraData.size() < 1) return;
                String timeServer2 = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(timeServer2).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_TIME_SERVER_ON:
                if (extraData == null || extraData.size() < 1) return;
                String timeServerMode = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(timeServerMode).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_TIME_SERVER_OFF:
                msgBuffer.append(SNMPTrapType.getTrapText(trapType));
                break;
            case SNMPTrapType.TRAP_TYPE_GDS_UP:
                if (extraData == null || extraData.size() < 1) return;
                String gdsConnectedIPAddress = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(gdsConnectedIPAddress).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_GDS_DOWN:
                if (extraData == null || extraData.size() < 1) return;
                String gdsDisconnectIPAddress = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(gdsDisconnectIPAddress).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_GDS_OFF:
                if (extraData == null || extraData.size() < 1) return;
                String gdsConnectFailedIPAddress = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(gdsConnectFailedIPAddress).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_GATEKEEPER_REGISTERED:
                if (extraData == null || extraData.size() < 1) return;
                String gatekeeperAddress = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(gatekeeperAddress).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_GATEKEEPER_DOWN:
                if (extraData == null || extraData.size() < 1) return;
                String gatekeeperCallFailed = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(gatekeeperCallFailed).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_GATEKEEPER_OFF:
                msgBuffer.append(SNMPTrapType.getTrapText(trapType));
                break;
            case SNMPTrapType.TRAP_TYPE_IP_ADDRESS_CHANGE:
                if (extraData == null || extraData.size() < 2) return;
                String oldIPAddress = (String)extraData.elementAt(0);
                String newIPAddress = (String)extraData.elementAt(1);
                // The old address is written before the new one, in the same order
                // processConfigUpdate adds them.
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(oldIPAddress).append(" ").append(newIPAddress).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_INTERFACE_TYPE_CHANGE:
                if (extraData == null || extraData.size() < 2) return;
                String oldNicSlotType = (String)extraData.elementAt(0);
                String newNicSlotType = (String)extraData.elementAt(1);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(oldNicSlotType).append(" ").append(newNicSlotType).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_LINE_ENABLED:
                if (extraData == null || extraData.size() < 1) return;
                String lineEnabled = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(lineEnabled).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_LINE_DISABLED:
                if (extraData == null || extraData.size() < 1) return;
                String lineDisabled = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(lineDisabled).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_LINE_UP:
                if (extraData == null || extraData.size() < 1) return;
                String nicLineUp = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(nicLineUp).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_LINE_DOWN:
                if (extraData == null || extraData.size() < 1) return;
                String nicLineDown = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(nicLineDown).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_V35_PORTS_ENABLED:
                if (extraData == null || extraData.size() < 1) return;
                String portV35Enabled = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(portV35Enabled).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_TOTAL_LINE_COUNT_CHANGE:
                if (extraData == null || extraData.size() < 2) return;
                String oldTotalLineCount = (String)extraData.elementAt(0);
                String newTotalLineCount = (String)extraData.elementAt(1);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(oldTotalLineCount).append(" ").append(newTotalLineCount).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_MAIN_CAMERA_UP:
                msgBuffer.append(SNMPTrapType.getTrapText(trapType));
                break;
            case SNMPTrapType.TRAP_TYPE_MAIN_CAMERA_DOWN:
                msgBuffer.append(SNMPTrapType.getTrapText(trapType));
                break;
            case SNMPTrapType.TRAP_TYPE_UPNP_CHANGE:
                if (extraData == null || extraData.size() < 1) return;
                String upnpEnabled = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(upnpEnabled).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_PERCENT_PACKET_LOSS_EXCESS:
                if (extraData == null || extraData.size() < 1) return;
                String singleNumber = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(singleNumber).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_JITTER_EXCESS:
                if (extraData == null || extraData.size() < 1) return;
                String redialNumber = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(redialNumber).toString());
                break;
            case SNMPTrapType.TRAP_TYPE_LATENCY_EXCESS:
                if (extraData == null || extraData.size() < 1) return;
                String quickListNumber = (String)extraData.elementAt(0);
                msgBuffer.append(new StringBuffer().append(SNMPTrapType.getTrapText(trapType)).append(quickListNumber).toString());
                break;
        }

        trapText = msgBuffer.toString();
        // A type with no case here leaves only the header, and such a trap is not sent.
        if (trapText != null && trapText.equals(SNMPTrapType.getTrapText(SNMPTrapType.TRAP_HEADER)) == false) 
        {
            // The reply from sendToSystem is not used here.
            sendToSystem(msgBuffer.toString());
        }
    }

    /**
     * Resolves the directory number for the slot and line, then sends the enabled or disabled trap
     * with that number.
     */
    private void processNicLineEnabledTrap(int slotNumber, int lineNumber, boolean isEnabled)
    {
        String nicLineNumber = getNicLineNumber(slotNumber, lineNumber);

        PVector trapVector = new PVector();
        trapVector.add(nicLineNumber);

        if (isEnabled)
        {
            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_ENABLED, trapVector);
        }
        else
        {
            processSNMPTrap(SNMPTrapType.TRAP_TYPE_LINE_DISABLED, trapVector);
        }
    }

    /**
     * Reduces the stored v35ports value for slot 0 or 1 to '1', '1+2' or 'none'; null and any
     * other text become 'none'. For example, '2' is sent as 'none'.
     */
    private void processV35PortEnabledTrap(int slotNumber)
    {
        String portsUsed = null;

        if (slotNumber == 0)
        {
            if (m_tempV35PortsUsedSlot1 != null)
            {
                if (m_tempV35PortsUsedSlot1.equals("1"))
                {
                    portsUsed = "1";
                }
                else if (m_tempV35PortsUsedSlot1.equals("1+2"))
                {
                    portsUsed = "1+2";
                }
                else
                {
                    portsUsed = "none";
                }
            }
            else
            {
                portsUsed = "none";
            }
        }
        else if (slotNumber == 1)
        {
            if (m_tempV35PortsUsedSlot2 != null)
            {
                if (m_tempV35PortsUsedSlot2.equals("1"))
                {
                    portsUsed = "1";
                }
                else if (m_tempV35PortsUsedSlot2.equals("1+2"))
                {
                    portsUsed = "1+2";
                }
                else
                {
                    portsUsed = "none";
                }
            }
            else
            {
                portsUsed = "none";
            }
        }

        // Only a slot number other than 0 or 1 leaves the value null and sends nothing.
        if (portsUsed == null || portsUsed.length() <= 0) return;

        PVector trapVector = new PVector();
        trapVector.add(portsUsed);

        processSNMPTrap(SNMPTrapType.TRAP_TYPE_V35_PORTS_ENABLED, trapVector);
    }

    /**
     * Maps a slot (0 or 1) and a line (1 to 4) to a stored directory number. Any other pair leaves
     * the number null before the final BigBadMama.nullCheck.
     */
    private String getNicLineNumber(int slotNumber, int nicLineNumber)
    {
        String lineNumber = null;
        if (slotNumber == 0 && nicLineNumber == 1)
        {
            lineNumber = m_isdnLineNum1a;
        }
        else if (slotNumber == 0 && nicLineNumber == 2)
        {
            if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1)
            {
                lineNumber = m_isdnLineNum1b;
            }
            else
            {
                lineNumber = m_isdnLineNum1c;
            }
        }
        else if (slotNumber == 0 && nicLineNumber == 3)
        {
            lineNumber = m_isdnLineNum1e;
        }
        else if (slotNumber == 0 && nicLineNumber == 4)
        {
            lineNumber = m_isdnLineNum1g;
        }
        else if (slotNumber == 1 && nicLineNumber == 1)
        {
            lineNumber = m_isdnLineNum2a;
        }
        else if (slotNumber == 1 && nicLineNumber == 2)
        {
            if (m_currentSlot2Type != null && m_currentSlot2Type.indexOf("V35") > -1)
            {
                lineNumber = m_isdnLineNum2b;
            }
            else
            {
                lineNumber = m_isdnLineNum2c;
            }
        }
        else if (slotNumber == 1 && nicLineNumber == 3)
        {
            lineNumber = m_isdnLineNum2e;
        }
        else if (slotNumber == 1 && nicLineNumber == 4)
        {
            lineNumber = m_isdnLineNum2g;
        }

        return BigBadMama.nullCheck(lineNumber);
    }

    /**
     * Passes trap text to NativeAccess.sendMessage. It returns the result array only when the call
     * returns 0, the result code is 0 and the result is non-null; otherwise, and for null or empty
     * text, it returns null.
     */
    public static Object[] sendToSystem(String trap)
    {
        Object[] buffer = null;

        if (trap == null || trap.length() == 0) return null;

        CmdResult result = new CmdResult();
        int ret = -1;

        ret = NativeAccess.sendMessage(trap, result);
        if (ret == 0 && result.resultCode() == 0 && result.result() != null)
        {
            buffer = result.result();
        }
        return buffer;
    }

    /**
     * Registers this agent for the six registrar topics, then with the system status updater.
     */
    private void doSubscribing()
    {
        // The six registrar subscriptions are made while holding the registrar's monitor, so other
        // code that synchronizes on REGISTRAR sees them as one step.
        synchronized(REGISTRAR)
        {
            REGISTRAR.subscribe(MessageConstants.SYS, this);
            REGISTRAR.subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
            REGISTRAR.subscribe(MessageConstants.GMS, this);
            REGISTRAR.subscribe(MessageConstants.SECURITY, this);
            REGISTRAR.subscribe(MessageConstants.CALLLOG, MessageConstants.CALLLOG_UPDATE, this);
            REGISTRAR.subscribe(MessageConstants.STATS, MessageConstants.STATS_UPDATE, this);
        }
        // The refresh request follows the subscription, so anything the refresh publishes can
        // reach this listener.
        STATS_UPDATER_INTERFACE.subscribe(this);
        STATS_UPDATER_INTERFACE.refreshSystemStatus(0);
    }

    /**
     * Removes the registrar and status-updater subscriptions made in doSubscribing.
     */
    private void doUnsubscribing()
    {
        REGISTRAR.unsubscribe(MessageConstants.SYS, this);
        REGISTRAR.unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
        REGISTRAR.unsubscribe(MessageConstants.GMS, this);
        REGISTRAR.unsubscribe(MessageConstants.SECURITY, this);
        REGISTRAR.unsubscribe(MessageConstants.CALLLOG, this);
        REGISTRAR.unsubscribe(MessageConstants.STATS, this);

        STATS_UPDATER_INTERFACE.unsubscribe(this);
    }

    /**
     * Unsubscribes before calling the inherited halt, and holds the object lock so that two calls
     * cannot overlap.
     */
    public synchronized void quitWorking()
    {
        doUnsubscribing();
        halt();
    }

    /**
     * Drops this thread to minimum priority before the EventThread loop starts, so trap processing
     * gives way to other threads.
     */
    public void run()
    {
        setPriority(Thread.MIN_PRIORITY);
        super.run();
    }
}
