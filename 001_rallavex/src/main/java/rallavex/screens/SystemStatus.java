package rallavex.screens;

import java.awt.Component;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.BigBadMama;

/**
 * Status panel that takes its values from configuration, the conference stats and the system
 * status updater, and then waits for messages to refresh them.
 */
public class SystemStatus extends ContentPanel
{
    // Debug options
    protected static final boolean DEBUG_OUTPUT = false;
    protected static final boolean DEBUG_PERFORMANCE = false;

    private static final String STR_TAB = "    ";

    private static final boolean TWO_WAN_SLOTS = false;

    //objects
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER = SystemStatusDataManager.getInstance();

    //structure for networks
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    private final ConferenceStats     m_conferenceStats = ConferenceStats.getInstance();
    private MicrophoneStatsData         m_micStatsData = null;

    //utils
    private Component m_defaultFocusComp = null;
    private Message   m_currentMessage = null;

    //labels/values
    private String m_systemSerialNumber = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("serialnumber"));
    private String m_systemIPAddress    = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipaddress"));
    private String m_IPv6GlobalAddress  = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6globaladdress"));
    private String m_IPv6LinkLocalAddress= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6linklocal"));
    private String m_IPv6SiteLocalAddress= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6sitelocal"));

    /**
     * Unlike the fields above, these raw config reads are not passed through nullCheck, so code
     * that uses them must allow for a null value.
     */
    private String m_currentSlot1Type    = CONFIG_MANAGER.getConfigVar("interface");
    private boolean m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
    private String m_tempV35PortsUsedSlot1  = CONFIG_MANAGER.getConfigVar("v35ports");
    /**
     * The NIC upload flags go through this class's own getConfigValBoolean rather than
     * CONFIG_MANAGER.getConfigVarBoolean, which the BRI line flags use.
     */
    private boolean m_bSlot1NICIsUploaded       = getConfigValBoolean("nicupload");

    /**
     * Slot 2 uses the same keys as slot 1 with a "1" suffix (interface1, v35ports1, nicupload1),
     * and its BRI lines use the prefix brilineenable1_ instead of brilineenable0_.
     */
    private String m_currentSlot2Type    = CONFIG_MANAGER.getConfigVar("interface1");
    private boolean m_tempEnabledLine5 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
    private String m_tempV35PortsUsedSlot2  = CONFIG_MANAGER.getConfigVar("v35ports1");
    private boolean m_bSlot2NICIsUploaded       = getConfigValBoolean("nicupload1");

    private String m_tempTimeServerEnabled    = CONFIG_MANAGER.getConfigVar("timeserver");
    private String m_ipAddressType    = CONFIG_MANAGER.getConfigVar("dhcp_flg");

    /**
     * "---" is the placeholder shown until a status update arrives. The mic count starts at "0"
     * and the mic stats arrays start as null, so readers of those fields must check before use.
     */
    private String m_currentSlot1NicState = "---";
    private String m_currentSlot1TotalLines = "---";
    private String m_currentSlot1Line1State = "---";
    private String m_currentSlot1Line2State = "---";
    private String m_currentSlot1Line3State = "---";
    private String m_currentSlot1Line4State = "---";
    private String m_currentSlot2NicState = "---";
    private String m_currentSlot2TotalLines = "---";
    private String m_currentSlot2Line1State = "---";
    private String m_currentSlot2Line2State = "---";
    private String m_currentSlot2Line3State = "---";
    private String m_currentSlot2Line4State = "---";
    private boolean m_currentEnabledSlot1Port1 = false;
    private boolean m_currentEnabledSlot1Port2 = false;
    private boolean m_currentEnabledSlot2Port1 = false;
    private boolean m_currentEnabledSlot2Port2 = false;
    private String m_currentIpNetworkStatus = "---";
    private String m_currentGatekeeperStatus = "---";
    private String m_currentGatekeeperIPAddress = "---";
    private String m_currentGatekeeperType = "---";
    private String m_currentGatekeeperVersion = "---";
    private String m_currentSIPRegistrarStatus = "---";
    private String m_currentSIPRegistrarIPAddress = "---";
    private String m_currentSIPRegistrarType = "---";
    private String m_currentSIPRegistrarVersion = "---";
    private String m_currentRemoteBatteryStatus = "---";
    private String m_currentMicCount = "0"; 
    private String[] m_currentMicStatsData1 = null; 
    private String[] m_currentMicStatsData2 = null; 
    private String[] m_currentMicStatsData3 = null; 
    private String[] m_currentMicStatsData4 = null; 
    private String[] m_currentMicStatsData5 = null; 
    private String m_currentGDSStatus1 = "---";
    private String m_currentGDSStatus2 = "---";
    private String m_currentGDSStatus3 = "---";
    private String m_currentGDSStatus4 = "---";
    private String m_currentGDSStatus5 = "---";
    private String m_currentGDSIPAddress1 = "---";
    private String m_currentGDSIPAddress2 = "---";
    private String m_currentGDSIPAddress3 = "---";
    private String m_currentGDSIPAddress4 = "---";
    private String m_currentGDSIPAddress5 = "---";
    private String m_currentAutoAnswerStatus = "---";
    private String m_currentTimeServerStatus = "---";

    /**
     * The field name is spelled this way; any reference to it must use the same spelling.
     */
    private String m_currentSeralNumbertatus = "---";
    private String m_currentTimeServerIPAddress = "---";

    //sys status
    private boolean m_bShowNext = true;
    private boolean m_bVTXError = false;
    private boolean m_bSpeakerphoneError = false;
    private boolean m_bAudioMixerError = false;

    public void init()
    {
        // Base panel setup runs first, before any subscription can deliver a message to this
        // panel.
        super.init();
        subscribe(2);
        // This panel registers for local message ids 4 to 19 and for remote id 14, alongside
        // subscribe(2) above.
        MessageRegistrar.getInstance().subscribe(4, 19, this);
        MessageRegistrar.getInstance().subscribeRemote(14, this);
        
        // The cast assumes that id 3 in the system stats data manager holds a MicrophoneStatsData;
        // any other type throws ClassCastException here during init.
        m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(3);

        initAllWidgets();
        // Subscribe to the updater only after initAllWidgets, so any update it delivers finds the
        // widgets already built.
        m_sysStatsUpdater.subscribe(this);
        // request an initial refresh of the status data
        m_sysStatsUpdater.refreshSystemStatus(0);
    }
}
