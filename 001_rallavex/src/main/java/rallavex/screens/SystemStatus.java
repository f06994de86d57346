/*
 * Builds and refreshes a status screen of label and icon rows for the network interface slots, IP
 * network, gatekeeper, SIP registrar, microphones, remote battery, auto answer, time server,
 * global directory servers and serial number. init picks one of three widget layouts by system
 * type, subscribes to variable, configuration and remote messages and to the shared status
 * updater, and then asks that updater for a first refresh. A status message from the updater is
 * stored in m_currentMessage, cached field by field and turned into icon images, while
 * configuration messages only replace cached settings that the next status message or popup will
 * use. A remote button press on a label posts that label's variable name back into update, which
 * composes translated text lines from the cached state and shows them in one of several popup
 * layouts, and setSelected moves focus to the first row whose icon shows a problem.
 */
package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.device.SIPRegistrarDevice;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

/**
 * Status panel that takes its values from configuration, the conference stats and the system
 * status updater, and then waits for messages to refresh them.
 *
 * This class represents the System Status Screen.
 *
 * The main class for the System Status screen.
 *
 * Screen showing the state of the network interface cards in slot 0 and slot 1. It also shows
 * popup messages for the VTX, speakerphone and audio mixer.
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
    /**
     * Shared configuration instance used by the field initializers below. Those initializers run
     * when the panel object is constructed, not when init runs, so every setting cached here
     * reflects the configuration at construction until a CONFIGURATION_UPDATE message replaces it
     * in update.
     */
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
    /**
     * Source of the microphone statistics object that init fetches as entry 3 and casts to
     * MicrophoneStatsData; the cast is unchecked, so that entry must hold an object of that type.
     */
    private static final SystemStatusDataManager SYS_STATS_DATA_MANAGER = SystemStatusDataManager.getInstance();

    //structure for networks
    /**
     * The system status updater object reference
     *
     * Shared updater instance; this panel unsubscribes from it in removeAll.
     */
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    private final ConferenceStats     m_conferenceStats = ConferenceStats.getInstance();
    /**
     * Null until init fills it from SYS_STATS_DATA_MANAGER, so any code that runs before init sees
     * null here.
     */
    private MicrophoneStatsData         m_micStatsData = null;

    //utils
    private Component m_defaultFocusComp = null;
    /**
     * Holds the status message currently being processed. update stores it before calling the
     * process methods, and each of those reads fixed parameter positions from it, so none of them
     * may run before a status message has arrived or they would dereference null.
     */
    private Message   m_currentMessage = null;

    //labels/values
    private String m_systemSerialNumber = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("serialnumber"));
    /**
     * The address is read here when the screen is created and replaced by "ipaddress"
     * configuration changes in update, so the embedded "up" check below uses the latest address.
     */
    private String m_systemIPAddress    = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipaddress"));
    /**
     * The three IPv6 addresses are read only at construction, and no configuration key handled in
     * update replaces them. The IP network popup treats all three being "---" as an IPv4-only
     * setup and otherwise lists each of them, indented, under a separate heading.
     */
    private String m_IPv6GlobalAddress  = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6globaladdress"));
    private String m_IPv6LinkLocalAddress= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6linklocal"));
    private String m_IPv6SiteLocalAddress= BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ipv6sitelocal"));

    /**
     * Unlike the fields above, these raw config reads are not passed through nullCheck, so code
     * that uses them must allow for a null value.
     *
     * The slot type may be null when the configuration has no interface. The H.320-disabled
     * branches test for null before calling indexOf, and the other branches rely on validNicType
     * for that check.
     *
     * The slot 1 type is read when the panel is created. A later configuration change replaces it
     * in update, so the focus helpers see the current setting.
     *
     * Both init paths test it with validNicType and, when it
     * is valid, search it for "V35", so a null value must be acceptable to validNicType or be
     * ruled out before that search.
     */
    private String m_currentSlot1Type    = CONFIG_MANAGER.getConfigVar("interface");
    /**
     * Line and port settings are read when the panel is built. Configuration changes made
     * later replace them in update. Lines 1-4 belong to slot 0 and lines 5-8 to
     * slot 1.
     */
    private boolean m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
    /**
     * Port usage text for slot 0. setEnabledPortSettings(0) turns "1" into port 1 only, "1+2" into
     * both ports, and any other value, including null, into neither; update replaces it on a
     * "v35ports" change and recomputes the flags at once.
     */
    private String m_tempV35PortsUsedSlot1  = CONFIG_MANAGER.getConfigVar("v35ports");
    private boolean m_bSlot1NICIsUploaded       = getConfigValBoolean("nicupload");

    /**
     * Interface type of the second slot; like the slot 1 type it may be null, so the slot 2 popup
     * text guards it in the H.320-off branch and otherwise relies on validNicType before searching
     * it.
     */
    private String m_currentSlot2Type    = CONFIG_MANAGER.getConfigVar("interface1");
    private boolean m_tempEnabledLine5 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
    /**
     * Port usage text for the second slot, turned into the slot 2 port flags by
     * setEnabledPortSettings(1) with the same "1" and "1+2" rules as slot 0.
     */
    private String m_tempV35PortsUsedSlot2  = CONFIG_MANAGER.getConfigVar("v35ports1");
    private boolean m_bSlot2NICIsUploaded       = getConfigValBoolean("nicupload1");

    /**
     * Time server setting, read when the screen is created and replaced by "timeserver"
     * configuration changes in update.
     */
    private String m_tempTimeServerEnabled    = CONFIG_MANAGER.getConfigVar("timeserver");
    /**
     * Addressing mode read from "dhcp_flg". The IP network popup compares it with "client",
     * "server" and "off" only when the IPv4 address is unusable, to choose between a
     * registration-failure line and a no-carrier warning; update replaces it on a "dhcp_flg"
     * change.
     */
    private String m_ipAddressType    = CONFIG_MANAGER.getConfigVar("dhcp_flg");

    /**
     * The following values are cached for the particular module:
     */
    /**
     * NIC module:
     */
    private String m_currentSlot1NicState = "---";
    /**
     * Line count and per-line states are filled from status parameters 5 to 9 by displayNicStatus.
     * Until then "---" never equals "up", so the slot popup reports every line as down or
     * disabled.
     */
    private String m_currentSlot1TotalLines = "---";
    private String m_currentSlot1Line1State = "---";
    private String m_currentSlot1Line2State = "---";
    private String m_currentSlot1Line3State = "---";
    private String m_currentSlot1Line4State = "---";
    /**
     * Second slot state, filled from status parameter 11 by processNicSlotStatus and from
     * parameters 12 to 16 by displayNicStatus, but only when those methods are called for slot 1;
     * update calls processNicSlotStatus with slot 0 only.
     */
    private String m_currentSlot2NicState = "---";
    private String m_currentSlot2TotalLines = "---";
    private String m_currentSlot2Line1State = "---";
    private String m_currentSlot2Line2State = "---";
    private String m_currentSlot2Line3State = "---";
    private String m_currentSlot2Line4State = "---";
    /**
     * Port flags start false, so a V35 port reads as disabled in both the popup text and the icons
     * until setEnabledPortSettings runs from an init path or a v35ports configuration change.
     */
    private boolean m_currentEnabledSlot1Port1 = false;
    private boolean m_currentEnabledSlot1Port2 = false;
    private boolean m_currentEnabledSlot2Port1 = false;
    private boolean m_currentEnabledSlot2Port2 = false;
    /**
     * IP Network module:
     */
    private String m_currentIpNetworkStatus = "---";
    /**
     * Gatekeeper module:
     */
    private String m_currentGatekeeperStatus = "---";
    /**
     * Filled from status parameters 18 to 21 by processGatekeeperStatus. The type is compared
     * case-insensitively to choose the version line in the gatekeeper popup and the icon colour.
     */
    private String m_currentGatekeeperIPAddress = "---";
    private String m_currentGatekeeperType = "---";
    private String m_currentGatekeeperVersion = "---";
    /**
     * SIP Registrar module:
     */
    private String m_currentSIPRegistrarStatus = "---";
    /**
     * Filled from status parameters 96 to 99 by processSIPRegistrarStatus, which update skips when
     * SystemType.isK80() is true, so these keep "---" in that case and the SIP popup reports the
     * registrar as not registered.
     */
    private String m_currentSIPRegistrarIPAddress = "---";
    private String m_currentSIPRegistrarType = "---";
    private String m_currentSIPRegistrarVersion = "---";
    /**
     * Remote Battery module:
     */
    private String m_currentRemoteBatteryStatus = "---";
    /**
     * The microphone count is a string rather than a number. Besides digits it can hold status
     * words such as "vtxattached", or "speakerphoneattached" followed by ":" and a mixer status.
     *
     * Holds the whole trimmed status string, not only a number. The keyword checks below use
     * startsWith and endsWith on it, and it is reset to "-1" when the count can't be used.
     */
    private String m_currentMicCount = "0"; 
    private String[] m_currentMicStatsData1 = null; 
    private String[] m_currentMicStatsData2 = null; 
    private String[] m_currentMicStatsData3 = null; 
    private String[] m_currentMicStatsData4 = null; 
    private String[] m_currentMicStatsData5 = null; 
    /**
     * Status and address pairs for five directory servers, filled from status parameters 27 to 36.
     * The popup text adds them as status1, address1, status2 and so on, and showGDSPopupMessage
     * relies on that even and odd order.
     */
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
    /**
     * Auto Answer module:
     */
    private String m_currentAutoAnswerStatus = "---";
    /**
     * Time Server and serial number status:
     */
    private String m_currentTimeServerStatus = "---";

    /**
     * Set to "snvalid" or "sninvalid" only by processSerialNumberStatus, which update runs only
     * when SystemType.isK80() is true; elsewhere it stays "---" and the serial number popup shows
     * the invalid tag.
     */
    private String m_currentSeralNumbertatus = "---";
    /**
     * Filled from status parameter 39 alongside the time server status from parameter 38.
     */
    private String m_currentTimeServerIPAddress = "---";

    //sys status
    // Flag to show Next button or not
    /**
     * When this is false, init hides the next button and moves the back button into its place.
     *
     * True until setShowNextButtonFlag changes it; only a false value hides the next button and
     * moves the back button into its place.
     */
    private boolean m_bShowNext = true;
    /**
     * Set while the microphone popup text is built and read right afterwards to pick the popup
     * layout. update clears all three at the end of every variable update, so a flag never carries
     * into the next selection.
     */
    private boolean m_bVTXError = false;
    private boolean m_bSpeakerphoneError = false;
    private boolean m_bAudioMixerError = false;

    public void init()
    {
        super.init();
        // Needed for the label-selection round trip: handleEntryHelpSelection posts a
        // VARIABLE_UPDATE message, and this subscription is what brings it back into update to
        // build the popup text.
        subscribe(MessageConstants.VARIABLE);
        // Delivers CONFIGURATION_UPDATE messages, whose key and value replace the settings cached
        // at construction.
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
        MessageRegistrar.getInstance().subscribeRemote(14, this);
        
        // The cast is unchecked, so entry 3 of the data manager must be a MicrophoneStatsData or
        // init fails here before any widget is set up.
        m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATA_MANAGER.getSystemStatsData(3);

        // Widgets get their starting labels, grey or down images and hidden state before the panel
        // subscribes to the updater, because every process method looks these widgets up by
        // variable name and changes their images and visibility.
        initAllWidgets();
        // From here on the updater's messages arrive in update as STATS_UPDATE, where a "status"
        // report runs all the process methods.
        m_sysStatsUpdater.subscribe(this);
        // request an initial refresh of the status data
        m_sysStatsUpdater.refreshSystemStatus(0);
    }

    // Handles panel selection (9), configuration changes (19), button presses (43) and status updates (62).
    public void update(Message message) {
        // The identifier selects the case. Each case checks the parameter count first and returns
        // without changing any state when too few parameters arrive, so a malformed message is
        // dropped silently.
        int action = message.getIdentifier();
        int nbrParameters = message.parameterCount();
        switch(action) {
        case MessageConstants.REMOTEBUTTON_PRESS:
            if(nbrParameters < 1)
                return;
            // The press is forwarded with the whole message because onButtonPressed reads its
            // payload rather than its parameters.
            onButtonPressed(message);
            break;

        case MessageConstants.VARIABLE_UPDATE:
            if(nbrParameters < 1)
                return;
            // Lowercased and compared with lowercased widget variable names, so "GatekeeperLabel"
            // and "gatekeeperlabel" both select the gatekeeper text. A name that matches no branch
            // builds no lines, so no popup appears, but the error flags are still cleared below.
            String panelName = message.parameterAt(0).toLowerCase();
            PVector lines = new PVector();
            // Slot 1 text has three forms. With H.320 off it lists the type, the call speed and
            // every line as disabled; with a valid type it lists each line's live state; otherwise
            // it shows a type line and four placeholder lines of "---".
            if(panelName.equals("networkSlot1Label".toLowerCase())) {
                // The number of disabled lines follows the type: a type containing "PRI" gives
                // one, "V35" two, exactly "ISDN_SINGLE_BRI" one, and any other value, null
                // included, four. The null checks are needed because validNicType has not been
                // consulted on this path.
                if(!SystemSetting.isH320Enabled()) {
                    // translateNicTag copes with a null type by giving the unknown-interface tag;
                    // the call speed line appends SystemSetting.getMaxH320Natively and the
                    // KBPS_STR unit tag.
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                    if(m_currentSlot1Type != null && m_currentSlot1Type.indexOf("PRI") > -1)
                        lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                    else
                    if(m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1) {
                        lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                        lines.add(getNicLineDisplayText(0, 2, "DISABLEDSTR"));
                    } else if(m_currentSlot1Type != null && m_currentSlot1Type.equals("ISDN_SINGLE_BRI"))
                        lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                    else
                        for(int line = 1; line <= 4; line++)
                            lines.add(getNicLineDisplayText(0, line, "DISABLEDSTR"));

                } else
                if(m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
                    // validNicType has accepted the type here, and the code below calls indexOf
                    // and equals on it directly, relying on that check having ruled out null.
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                    // PRI has a single line: an "up" state wins, then the upload flag gives
                    // NIC_IS_UPLOADED, and otherwise the line is down.
                    if(m_currentSlot1Type.indexOf("PRI") > -1) {
                        if(m_currentSlot1Line1State.equals("up"))
                            lines.add(getNicLineDisplayText(0, 1, "UP_TAG"));
                        else
                        if(m_bSlot1NICIsUploaded)
                            lines.add(getNicLineDisplayText(0, 1, "NIC_IS_UPLOADED"));
                        else
                            lines.add(getNicLineDisplayText(0, 1, "DOWN_TAG"));
                    } else
                    if(m_currentSlot1Type.equals("ISDN_SINGLE_BRI")) {
                        // A single BRI line consults its configured enable flag first, so a
                        // disabled line shows DISABLEDSTR even when its cached state is "up".
                        if(m_tempEnabledLine1) {
                            if(m_currentSlot1Line1State.equals("up"))
                                lines.add(getNicLineDisplayText(0, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 1, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                    } else
                    if(m_currentSlot1Type.indexOf("V35") > -1) {
                        if(m_currentSlot1Line1State.equals("up")) {
                            if(m_currentEnabledSlot1Port1)
                                lines.add(getNicLineDisplayText(0, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                        } else
                        if(m_currentEnabledSlot1Port1)
                            lines.add(getNicLineDisplayText(0, 1, "DOWN_TAG"));
                        else
                            lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                        // The second port follows the same rule with the second cached line state
                        // and the port 2 flag.
                        if(m_currentSlot1Line2State.equals("up")) {
                            if(m_currentEnabledSlot1Port2)
                                lines.add(getNicLineDisplayText(0, 2, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 2, "DISABLEDSTR"));
                        } else
                        if(m_currentEnabledSlot1Port2)
                            lines.add(getNicLineDisplayText(0, 2, "DOWN_TAG"));
                        else
                            lines.add(getNicLineDisplayText(0, 2, "DISABLEDSTR"));
                    } else {
                        // Any other valid type is listed as four lines, each gated by its own
                        // enable flag: enabled and "up" gives UP_TAG, enabled and anything else
                        // DOWN_TAG, and disabled DISABLEDSTR.
                        if(m_tempEnabledLine1) {
                            if(m_currentSlot1Line1State.equals("up"))
                                lines.add(getNicLineDisplayText(0, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 1, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                        if(m_tempEnabledLine2) {
                            if(m_currentSlot1Line2State.equals("up"))
                                lines.add(getNicLineDisplayText(0, 2, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 2, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(0, 2, "DISABLEDSTR"));
                        if(m_tempEnabledLine3) {
                            if(m_currentSlot1Line3State.equals("up"))
                                lines.add(getNicLineDisplayText(0, 3, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 3, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(0, 3, "DISABLEDSTR"));
                        if(m_tempEnabledLine4) {
                            if(m_currentSlot1Line4State.equals("up"))
                                lines.add(getNicLineDisplayText(0, 4, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 4, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(0, 4, "DISABLEDSTR"));
                    }
                } else {
                    // An invalid type still yields five lines, so the multi-line popup is used and
                    // the user sees a slot row with no known interface or line states.
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                }
            } else
            if(panelName.equals("networkSlot2Label".toLowerCase())) {
                // The second slot mirrors slot 1 but always adds an H.320 line after the call
                // speed, UP_TAG or DOWN_TAG from SystemSetting.canDialH320Natively, and it draws
                // on the second slot's line flags and port flags.
                if(!SystemSetting.isH320Enabled()) {
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append(translateNicTag(m_currentSlot2Type)).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                    // This line is added in both the H.320-off and the valid-type branches of slot
                    // 2, but never for slot 1.
                    if(SystemSetting.canDialH320Natively()) {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("UP_TAG")).toString());
                    } else {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("DOWN_TAG")).toString());
                    }
                    if(m_currentSlot2Type != null && m_currentSlot2Type.indexOf("PRI") > -1)
                        lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                    else
                    if(m_currentSlot2Type != null && m_currentSlot2Type.indexOf("V35") > -1) {
                        lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                        lines.add(getNicLineDisplayText(1, 2, "DISABLEDSTR"));
                    } else
                    if(m_currentSlot2Type != null && m_currentSlot2Type.equals("ISDN_SINGLE_BRI"))
                        lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                    else
                        for(int line = 1; line <= 4; line++)
                            lines.add(getNicLineDisplayText(1, line, "DISABLEDSTR"));

                } else
                if(m_sysStatsUpdater.validNicType(m_currentSlot2Type)) {
                    // For a valid slot 2 type the layout matches slot 1: type, call speed, the
                    // H.320 line, then per-line states.
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append(translateNicTag(m_currentSlot2Type)).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                    if(SystemSetting.canDialH320Natively()) {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("UP_TAG")).toString());
                    } else {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("H320C")).append(" ").append(LanguageBuilder.translateTag("DOWN_TAG")).toString());
                    }
                    if(m_currentSlot2Type.indexOf("PRI") > -1) {
                        if(m_currentSlot2Line1State.equals("up"))
                            lines.add(getNicLineDisplayText(1, 1, "UP_TAG"));
                        else
                        if(m_bSlot2NICIsUploaded)
                            lines.add(getNicLineDisplayText(1, 1, "NIC_IS_UPLOADED"));
                        else
                            lines.add(getNicLineDisplayText(1, 1, "DOWN_TAG"));
                    } else
                    if(m_currentSlot2Type.equals("ISDN_SINGLE_BRI")) {
                        // Line flag 5 gates the single BRI line of the second slot.
                        if(m_tempEnabledLine5) {
                            if(m_currentSlot2Line1State.equals("up"))
                                lines.add(getNicLineDisplayText(1, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 1, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                    } else
                    if(m_currentSlot2Type.indexOf("V35") > -1) {
                        // Port flags for the second slot come from setEnabledPortSettings(1); a
                        // port that is not enabled shows DISABLEDSTR whatever its state.
                        if(m_currentSlot2Line1State.equals("up")) {
                            if(m_currentEnabledSlot2Port1)
                                lines.add(getNicLineDisplayText(1, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                        } else
                        if(m_currentEnabledSlot2Port1)
                            lines.add(getNicLineDisplayText(1, 1, "DOWN_TAG"));
                        else
                            lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                        if(m_currentSlot2Line2State.equals("up")) {
                            if(m_currentEnabledSlot2Port2)
                                lines.add(getNicLineDisplayText(1, 2, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 2, "DISABLEDSTR"));
                        } else
                        if(m_currentEnabledSlot2Port2)
                            lines.add(getNicLineDisplayText(1, 2, "DOWN_TAG"));
                        else
                            lines.add(getNicLineDisplayText(1, 2, "DISABLEDSTR"));
                    } else {
                        // Line flags 5 to 8 gate the four lines of any other valid second-slot
                        // type.
                        if(m_tempEnabledLine5) {
                            if(m_currentSlot2Line1State.equals("up"))
                                lines.add(getNicLineDisplayText(1, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 1, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                        if(m_tempEnabledLine6) {
                            if(m_currentSlot2Line2State.equals("up"))
                                lines.add(getNicLineDisplayText(1, 2, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 2, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(1, 2, "DISABLEDSTR"));
                        if(m_tempEnabledLine7) {
                            if(m_currentSlot2Line3State.equals("up"))
                                lines.add(getNicLineDisplayText(1, 3, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 3, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(1, 3, "DISABLEDSTR"));
                        if(m_tempEnabledLine8) {
                            if(m_currentSlot2Line4State.equals("up"))
                                lines.add(getNicLineDisplayText(1, 4, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 4, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(1, 4, "DISABLEDSTR"));
                    }
                } else {
                    // Placeholder text for an invalid second-slot type, with the same five lines
                    // as slot 1.
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                }
            } else
            if(panelName.equals("ipNetworkLabel".toLowerCase())) {
                // Without a LAN connection only LAN_NOT_ENABLED is shown, whatever the cached
                // status says.
                if(SystemSetting.isConnectedToLAN()) {
                    // The text after the "ipconflict" prefix becomes the only format argument: a
                    // status "ipconflictXYZ" fills the FATAL_IPINUSE pattern with "XYZ". For "up",
                    // a non-embedded system just shows its address, while an embedded one checks
                    // in order a configuration IP conflict, an unusable address and whether any
                    // IPv6 address is known. Any other status shows WARNING_LAN_NO_CARRIER.
                    if(m_currentIpNetworkStatus.startsWith("ipconflict")) {
                        String conflictST = LanguageBuilder.translateTag("FATAL_IPINUSE");
                        PrintfFormat format = new PrintfFormat(conflictST);
                        String args[] = {
                            m_currentIpNetworkStatus.substring("ipconflict".length())
                        };
                        lines.add(format.sprintf(args));
                    } else
                    if(m_currentIpNetworkStatus.equals("up"))
                        if(!SystemConstraint.getRunningEmbedded())
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED")).append(" ").append(m_systemIPAddress).toString());
                        else
                        if(ConfigurationManager.getInstance().isIPConflict()) {
                            // The conflict text is filled with two arguments, this system's IPv4
                            // address and the "conflictmac" configuration value, in that order.
                            String conflictMac = ConfigurationManager.getInstance().getConfigVar("conflictmac");
                            String conflictST = LanguageBuilder.translateTag("ARP_IP_USEDBYMAC");
                            PrintfFormat format = new PrintfFormat(conflictST);
                            String args[] = {
                                m_systemIPAddress, conflictMac
                            };
                            lines.add(format.sprintf(args));
                        } else
                        if(!BigBadMama.validIPAddress(m_systemIPAddress) || m_systemIPAddress.equals("..waiting..") || m_systemIPAddress.equals("0.0.0.0") || m_systemIPAddress.equals("0.0.0.0")) {
                            if(m_ipAddressType.equals("client"))
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("DHCP_REG_FAIL")).append(" ").append(m_systemIPAddress).toString());
                            else
                            if(m_ipAddressType.equals("server"))
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("DHCP_REG_FAIL")).append(" ").append(m_systemIPAddress).toString());
                            else
                            if(m_ipAddressType.equals("off"))
                                lines.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));
                            else
                                lines.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));
                        } else
                        if(m_IPv6GlobalAddress.equals("---") && m_IPv6LinkLocalAddress.equals("---") && m_IPv6SiteLocalAddress.equals("---")) {
                                // All three IPv6 fields are "---", so only the IPv4 connected line
                                // appears.
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED")).append(" ").append(m_systemIPAddress).toString());
                        } else {
                            // Six lines in all: a heading, the IPv4 address, a second heading,
                            // then the link-local, site-local and global IPv6 addresses, each
                            // indented by four spaces.
                            lines.add(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED_V6"));
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("IPV6_IPADDRV4")).append(" ").append(m_systemIPAddress).toString());
                            lines.add(LanguageBuilder.translateTag("IPV6_IPADDRV6"));
                            lines.add((new StringBuffer()).append("    ").append(LanguageBuilder.translateTag("IPV6_LINKLOCAL")).append(" ").append(m_IPv6LinkLocalAddress).toString());
                            lines.add((new StringBuffer()).append("    ").append(LanguageBuilder.translateTag("IPV6_SITELOCAL")).append(" ").append(m_IPv6SiteLocalAddress).toString());
                            lines.add((new StringBuffer()).append("    ").append(LanguageBuilder.translateTag("IPV6_GLOBALADDR")).append(" ").append(m_IPv6GlobalAddress).toString());
                        }
                    else
                        lines.add(LanguageBuilder.translateTag("WARNING_LAN_NO_CARRIER"));
                } else {
                    // LAN not connected; a single line, so showPopupMessage sends it as a one-line
                    // popup request.
                    lines.add(LanguageBuilder.translateTag("LAN_NOT_ENABLED"));
                }
            } else
            if(panelName.equals("gatekeeperLabel".toLowerCase())) {
                // Gatekeeper text: H.323 off gives one line; "registered" gives the address, an up
                // line and possibly a version line; a disabled gatekeeper gives a down line;
                // otherwise the address with the device's reason text, or a generic down line when
                // there is no device or no reason.
                if(SystemSetting.isH323Enabled()) {
                    if(m_currentGatekeeperStatus.equals("registered")) {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")).append(" ").append(m_currentGatekeeperIPAddress).toString());
                        lines.add(LanguageBuilder.translateTag("GATEKEEPER_UP_MSG_1"));
                        // The type is matched case-insensitively against two specific strings,
                        // each adding its own version line; the second also adds
                        // VIDEO_PERMISSIONS_OFF when GatekeeperStatus reports video off. Any other
                        // type adds no version line.
                        if(m_currentGatekeeperType.equalsIgnoreCase("pathnavigator"))
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("PN_VERSION")).append(" ").append(m_currentGatekeeperVersion).toString());
                        else
                        if(m_currentGatekeeperType.equalsIgnoreCase("avaya")) {
                            // The same video check decides the icon colour in
                            // processGatekeeperStatus, where this case is drawn yellow instead of
                            // up.
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("AVAYA_VERSION")).append(" ").append(m_currentGatekeeperVersion).toString());
                            if(!GatekeeperStatus.videoEnabled())
                                lines.add(LanguageBuilder.translateTag("VIDEO_PERMISSIONS_OFF"));
                        }
                    } else
                    if(!GatekeeperStatus.gatekeeperEnabled())
                        lines.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG"));
                    else {
                        // The device may be missing and its reason text may be null or empty; all
                        // three cases fall back to GATEKEEPER_DOWN_MSG_1 after the address line.
                        GatekeeperDevice gkDevice = (GatekeeperDevice)DeviceManager.getInstance().getDevice(Device.GATEKEEPER);
                        if(gkDevice != null) {
                            String translatedGKST = gkDevice.getGatekeeperReasonCodeText();
                            if(translatedGKST != null && translatedGKST.length() > 0) {
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")).append(" ").append(m_currentGatekeeperIPAddress).toString());
                                lines.add(translatedGKST);
                            } else {
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")).append(" ").append(m_currentGatekeeperIPAddress).toString());
                                lines.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));
                            }
                        } else {
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")).append(" ").append(m_currentGatekeeperIPAddress).toString());
                            lines.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));
                        }
                    }
                } else {
                    lines.add(LanguageBuilder.translateTag("H323_NOT_ENABLED"));
                }
            } else
            if(panelName.equals("sipRegistrarLabel".toLowerCase())) {
                // SIP text follows the gatekeeper pattern, but has no separate disabled-registrar
                // case once SIP is enabled; anything other than "registered" goes to the
                // reason-text lookup.
                if(SIPRegistrarStatus.isSIPEnabled()) {
                    if(m_currentSIPRegistrarStatus.equals("registered")) {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRARIPADDRESS")).append(" ").append(m_currentSIPRegistrarIPAddress).toString());
                        lines.add(LanguageBuilder.translateTag("REGISTRAR_UP_MSG_1"));
                        // Two recognised registrar types add a server line with their literal
                        // name; any other type adds nothing after the up line.
                        if(m_currentSIPRegistrarType.equalsIgnoreCase("Nortel"))
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRAR_SERVER")).append(" ").append("Nortel").toString());
                        else
                        if(m_currentSIPRegistrarType.equalsIgnoreCase("Microsoft"))
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRAR_SERVER")).append(" ").append("Microsoft").toString());
                    } else {
                        // The registrar device may be missing, and a null or empty reason text
                        // falls back to REGISTRAR_DOWN_MSG_1 after the address line.
                        SIPRegistrarDevice regDevice = (SIPRegistrarDevice)DeviceManager.getInstance().getDevice(Device.SIP_REGISTRAR);
                        if(regDevice != null) {
                            String translatedSST = regDevice.getSIPRegistrarReasonCodeText();
                            if(translatedSST != null && translatedSST.length() > 0) {
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRARIPADDRESS")).append(" ").append(m_currentSIPRegistrarIPAddress).toString());
                                lines.add(translatedSST);
                            } else {
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRARIPADDRESS")).append(" ").append(m_currentSIPRegistrarIPAddress).toString());
                                lines.add(LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1"));
                            }
                        } else {
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRARIPADDRESS")).append(" ").append(m_currentSIPRegistrarIPAddress).toString());
                            lines.add(LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1"));
                        }
                    }
                } else {
                    lines.add(LanguageBuilder.translateTag("SIP_NOT_ENABLED"));
                }
            } else
            if(panelName.equals("remoteBatteryLabel".toLowerCase())) {
                // Only the exact status "good" reports a good battery; the initial "---" and any
                // other value report it low.
                if(m_currentRemoteBatteryStatus.equals("good")) {
                    lines.add(LanguageBuilder.translateTag("BATTERY_GOOD_MSG"));
                } else {
                    lines.add(LanguageBuilder.translateTag("BATTERY_LOW_MSG"));
                }
            } else
            if(panelName.equals("microphoneLabel".toLowerCase())) {
                // The cached mic status is tested in a fixed order and the first match wins: "0",
                // "-1", a "vtxattached" prefix, "vtxerror", an "audiomixerattached" or
                // "audiomixererror" suffix, then the speakerphone prefixes, then a plain count.
                // Because the suffixes are tested first, "speakerphoneattached:audiomixerattached"
                // is handled by the mixer branch.
                int totalMics = SystemSetting.getTotalMicCount();
                // "0" is also the initial value, and it stays so on the system types for which
                // processMicrophoneStatus returns before caching anything.
                if(m_currentMicCount.equals("0")) {
                    // For the two system types tested here a headset line or, when
                    // "enablebuiltinmic" is set, a built-in microphone line comes first; the same
                    // preface is repeated in most branches below.
                    if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                        else
                            lines.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                    } else {
                        // Other system types report simply that no microphone is counted.
                        lines.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                    }
                } else
                if(m_currentMicCount.equals("-1")) {
                    if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                        else
                            lines.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                    } else {
                        // "-1" is written by processMicrophoneStatus when the count is out of
                        // range or not a number; on other system types it is reported as an
                        // invalid count.
                        lines.add(LanguageBuilder.translateTag("CURMICCOUNTINVALID"));
                    }
                }
                else if(m_currentMicCount.startsWith("vtxattached")) {
                	// The "vtxattached" prefix allows extra text after it; the device's lines
                	// follow the optional headset preface.
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    lines.add(LanguageBuilder.translateTag("VTX_ATTACHED_MSG"));
                    // The phone number is built from two configuration values joined by ".",
                    // followed by the version from "micversion".
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("VTXTELENO")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephoneac")).append(".").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn")).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion")).toString());
                } else
                if(m_currentMicCount.equals("vtxerror")) {
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // Only the error line is added here, after the optional headset preface.
                    lines.add(LanguageBuilder.translateTag("VTX_ERROR_MSG"));
                    // The flag makes the popup step use the VTX layout, which shows only the first
                    // line of text above an image.
                    m_bVTXError = true;
                } else
                if(m_currentMicCount.endsWith("audiomixerattached")) {
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // With no microphones counted the mixer is shown alone with its version;
                    // otherwise the mixer is item one and getMicDisplayInfo numbers the
                    // microphones from two.
                    if(totalMics == 0) {
                        lines.add(LanguageBuilder.translateTag("AUDIOMIXER_ATTACHED_MSG"));
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("RALLAVEX_MIXERC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("audiomixerversion")).toString());
                    } else {
                    	lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("RALLAVEX_MIXER")).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("audiomixerversion")).toString());
                        getMicDisplayInfo(lines, totalMics);
                    }
                } else if(m_currentMicCount.endsWith("audiomixererror")) {
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // The flag routes the text to the audio mixer popup, which shows only the
                    // first line of the list.
                    m_bAudioMixerError = true;
                    if(totalMics == 0) {
                    		lines.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
                    } else {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                        getMicDisplayInfo(lines, totalMics);
                    }
                } else if(m_currentMicCount.startsWith("speakerphoneattached") && totalMics <= 1) {
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // The part after ":" names the mixer state that accompanies the speakerphone.
                    // With no ":" the speakerphone is shown alone with its configured number, when
                    // that is non-empty, and its version.
                    int seps = m_currentMicCount.indexOf(":");
                    if(seps > -1) {
                        String status = m_currentMicCount.substring(seps + 1);
                        if(status.equals("audiomixerattached")) {
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("RALLAVEX_MIXER")).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("audiomixerversion")).toString());
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("MACCONNECTIONTYPE_SPEAKERPHONE")).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("speakerphoneversion")).toString());
                        } else
                        if(status.equals("audiomixererror")) {
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("MACCONNECTIONTYPE_SPEAKERPHONE")).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("speakerphoneversion")).toString());
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT_COLON")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("speakerphoneversion")).toString());
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                            m_bAudioMixerError = true;
                        }
                    } else {
                        // Plain speakerphone with at most one microphone: three lines at most,
                        // which go to the multi-line popup.
                        lines.add(LanguageBuilder.translateTag("SPEAKERPHONE_ATTACHED_MSG"));
                        String speakerphoneDN = ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn");
                        if(speakerphoneDN != null && speakerphoneDN.length() > 0)
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SPEAKERPHONE_NUMBER")).append(" ").append(speakerphoneDN).toString());
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("speakerphoneversion")).toString());
                    }
                } else if(m_currentMicCount.startsWith("speakerphoneattached") && totalMics > 1) {
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // With more than one microphone and a ":" part, the mixer line is item one and
                    // getMicDisplayInfo adds the microphones numbered from two. A status after ":"
                    // that is neither mixer state adds no mixer line but still lists the
                    // microphones from two.
                    int seps = m_currentMicCount.indexOf(":");
                    if(seps > -1) {
                        String status = m_currentMicCount.substring(seps + 1);
                        if(status.equals("audiomixerattached"))
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("RALLAVEX_MIXER")).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("audiomixerversion")).toString());
                        else
                        if(status.equals("audiomixererror")) {
                        	lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                            m_bAudioMixerError = true;
                        }
                        getMicDisplayInfo(lines, totalMics);
                    } else {
                        // Without a ":" part the microphones are numbered from one. The version is
                        // added only when the mic type is known and is neither "extension" nor
                        // "auxiliary", and only indexes 0 to 4 have a case, so a sixth microphone
                        // adds no line.
                        for(int mic = 0; mic < totalMics; mic++) {
                            String micType = MicMeterArbitrary.getMicType(mic);
                            String micDisplayName = MicMeterArbitrary.getMicDisplayText(mic);
                            boolean includeVersionMsg = false;
                            if(micType != null && !micType.equals("extension") && !micType.equals("auxiliary"))
                                includeVersionMsg = true;
                            switch(mic) {
                            case 0:
                                if(includeVersionMsg)
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion")).toString());
                                else
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(micDisplayName).toString());
                                break;

                            case 1:
                                if(includeVersionMsg)
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion1")).toString());
                                else
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(micDisplayName).toString());
                                break;

                            case 2:
                                if(includeVersionMsg)
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("THREEC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion2")).toString());
                                else
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("THREEC")).append(" ").append(micDisplayName).toString());
                                break;

                            case 3:
                                if(includeVersionMsg)
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FOURC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion3")).toString());
                                else
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FOURC")).append(" ").append(micDisplayName).toString());
                                break;

                            case 4:
                                if(includeVersionMsg)
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion4")).toString());
                                else
                                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(micDisplayName).toString());
                                break;
                            }
                        }

                    }
                } else if(m_currentMicCount.startsWith("speakerphoneerror")) {
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // The flag routes the text to the speakerphone popup, shown for three times
                    // the default timeout.
                    m_bSpeakerphoneError = true;
                    int seps = m_currentMicCount.indexOf(":");
                    if(seps > -1) {
                        String status = m_currentMicCount.substring(seps + 1);
                        if(status.equals("audiomixerattached")) {
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("RALLAVEX_MIXER")).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("audiomixerversion")).toString());
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG")).toString());
                        } else if(status.equals("audiomixererror")) {
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG")).toString());
                            m_bAudioMixerError = true;
                        }
                    } else {
                        // No ":" part, so the speakerphone error is the only device line.
                        lines.add(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG"));
                    }
                } else {
                	// This default branch covers a plain numeric count and any status not matched
                	// above; it lists microphones 1 to totalMics from SystemSetting, not from the
                	// cached count string, using the same numbering and version rules as the
                	// speakerphone branch.
                	if(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }for(int mic = 0; mic < totalMics; mic++) {
                        String micType = MicMeterArbitrary.getMicType(mic);
                        String micDisplayName = MicMeterArbitrary.getMicDisplayText(mic);
                        boolean includeVersionMsg = false;
                        if(micType != null && !micType.equals("extension") && !micType.equals("auxiliary"))
                            includeVersionMsg = true;
                        switch(mic) {
                        case 0:
                            if(includeVersionMsg)
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion")).toString());
                            else
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(micDisplayName).toString());
                            break;

                        case 1:
                            if(includeVersionMsg)
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion1")).toString());
                            else
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("TWOC")).append(" ").append(micDisplayName).toString());
                            break;

                        case 2:
                            if(includeVersionMsg)
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("THREEC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion2")).toString());
                            else
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("THREEC")).append(" ").append(micDisplayName).toString());
                            break;

                        case 3:
                            if(includeVersionMsg)
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FOURC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion3")).toString());
                            else
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FOURC")).append(" ").append(micDisplayName).toString());
                            break;

                        case 4:
                            if(includeVersionMsg)
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(micDisplayName).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion4")).toString());
                            else
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("FIVEC")).append(" ").append(micDisplayName).toString());
                            break;
                        }
                    }
                }
            } else
            if(panelName.equals("doNotDisturbLabel".toLowerCase())) {
                // The auto answer status is compared case-insensitively with three values;
                // anything else, including the initial "---", shows "---".
                if(m_currentAutoAnswerStatus.equalsIgnoreCase("Yes"))
                    lines.add(LanguageBuilder.translateTag("DND_OFF_AA_ON"));
                else
                if(m_currentAutoAnswerStatus.equalsIgnoreCase("No"))
                    lines.add(LanguageBuilder.translateTag("DND_OFF_AA_OFF"));
                else
                if(m_currentAutoAnswerStatus.equalsIgnoreCase("Do_Not_Disturb"))
                    lines.add(LanguageBuilder.translateTag("DND_ON"));
                else
                    lines.add("---");
            } else
            if(panelName.equals("timeServerLabel".toLowerCase())) {
                // A time server configured "Off" takes precedence; otherwise only "insync" is
                // reported as on, and any other status, including the initial "---", as down.
                if(m_tempTimeServerEnabled != null && m_tempTimeServerEnabled.equals("Off"))
                    lines.add(LanguageBuilder.translateTag("TIME_SERVER_OFF_MSG"));
                else
                if(m_currentTimeServerStatus.equals("insync"))
                    lines.add(LanguageBuilder.translateTag("TIME_SERVER_ON_MSG"));
                else
                    lines.add(LanguageBuilder.translateTag("TIME_SERVER_DOWN_MSG"));
            } else
            if(panelName.equals("globalDirectoryLabel".toLowerCase())) {
                // Ten entries in status and address pairs; showGDSPopupMessage needs at least ten
                // and reads them at fixed positions.
                lines.add(m_currentGDSStatus1);
                lines.add(m_currentGDSIPAddress1);
                lines.add(m_currentGDSStatus2);
                lines.add(m_currentGDSIPAddress2);
                lines.add(m_currentGDSStatus3);
                lines.add(m_currentGDSIPAddress3);
                lines.add(m_currentGDSStatus4);
                lines.add(m_currentGDSIPAddress4);
                lines.add(m_currentGDSStatus5);
                lines.add(m_currentGDSIPAddress5);
            } else
            if(panelName.equals("serialnumLabel".toLowerCase()))
                if(m_currentSeralNumbertatus.equals("snvalid"))
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SYSSERNUM_VALID")).append("(").append(m_systemSerialNumber).append(")").toString());
                else
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SYSSERNUM_INVALID")).append("(").append(m_systemSerialNumber).append(")").toString());
            // Error flags take precedence over the panel name, then the panel name picks the
            // layout. The SIP text reuses the gatekeeper layout, and microphone text of exactly
            // two lines does too, so its first line becomes a header above the rest.
            if(lines.size() > 0) {
                if(m_bVTXError)
                    showVTXPopupMessage(lines);
                else
                if(m_bSpeakerphoneError)
                    showSpeakerphonePopupMessage(lines);
                else
                if(m_bAudioMixerError)
                    showAudioMixerPopupMessage(lines);
                else
                if(panelName.equals("globalDirectoryLabel".toLowerCase()))
                    showGDSPopupMessage(lines);
                else
                if(panelName.equals("gatekeeperLabel".toLowerCase()))
                    showGatekeeperPopupMessage(lines);
                else
                if(panelName.equals("sipRegistrarLabel".toLowerCase()))
                    showGatekeeperPopupMessage(lines);
                else
                if(panelName.equals("microphoneLabel".toLowerCase())) {
                    // Example: a headset line followed by the device line gives two lines, so the
                    // first is shown as a header with the second below it.
                    if(lines.size() == 2)
                        showGatekeeperPopupMessage(lines);
                    else
                        showPopupMessage(lines);
                } else
                    showPopupMessage(lines);
            }
            // Cleared unconditionally, including when no lines were built, so the next selection
            // starts with all three false.
            m_bVTXError = false;
            m_bSpeakerphoneError = false;
            m_bAudioMixerError = false;
            break;

        case MessageConstants.CONFIGURATION_UPDATE:
            if(nbrParameters < 2)
                return;
            // Only the key is lowercased; the value is stored exactly as received.
            String key = message.parameterAt(0).toLowerCase();
            String value = message.parameterAt(1);
            // An empty value is dropped, so clearing a setting to an empty string leaves the
            // previously cached value in place.
            if(key == null || key.length() == 0 || value == null || value.length() == 0)
                return;
            // Each recognised key replaces one cached field and leaves the switch. Nothing is
            // redrawn here, so icons change only with the next status message and popup text with
            // the next selection.
            if(key.equals("ipaddress")) {
                m_systemIPAddress = value;
                break;
            }
            if(key.equals("interface")) {
                // Slot focus helpers and the popup text read this field directly, so the new type
                // applies to them at once; the widget layout built by init is not rebuilt.
                m_currentSlot1Type = value;
                break;
            }
            if(key.equals("brilineenable0_0")) {
                m_tempEnabledLine1 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("brilineenable0_1")) {
                m_tempEnabledLine2 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("brilineenable0_2")) {
                m_tempEnabledLine3 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("brilineenable0_3")) {
                m_tempEnabledLine4 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("interface1")) {
                m_currentSlot2Type = value;
                break;
            }
            if(key.equals("brilineenable1_0")) {
                m_tempEnabledLine5 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("brilineenable1_1")) {
                m_tempEnabledLine6 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("brilineenable1_2")) {
                m_tempEnabledLine7 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("brilineenable1_3")) {
                m_tempEnabledLine8 = rallavex.util.Math.atoiBoolean(value);
                break;
            }
            if(key.equals("timeserver")) {
                Trace.traceInfo((new StringBuffer()).append("#### Time server = ").append(value).toString());
                m_tempTimeServerEnabled = value;
                break;
            }
            // Accepted, but nothing is cached for this key.
            if(key.equals("globaldirectoryenabled"))
                break;
            if(key.equals("dhcp_flg")) {
                m_ipAddressType = value;
                break;
            }
            if(key.equals("nicupload")) {
                // The received value, not the key name, is passed here; getConfigValBoolean is not
                // shown in this file.
                m_bSlot1NICIsUploaded = getConfigValBoolean(value);
                break;
            }
            if(key.equals("nicupload1")) {
                m_bSlot2NICIsUploaded = getConfigValBoolean(value);
                break;
            }
            // Port flags are recomputed at once because the popup text and setNicIcons read the
            // flags, not the raw port text.
            if(key.equals("v35ports")) {
                m_tempV35PortsUsedSlot1 = value;
                setEnabledPortSettings(0);
                break;
            }
            if(key.equals("v35ports1")) {
                m_tempV35PortsUsedSlot2 = value;
                setEnabledPortSettings(1);
                break;
            }
            break;

        case MessageConstants.STATS_UPDATE:
            if(nbrParameters < 1)
                return;
            // Status messages from other components are ignored, since several senders can use
            // this message type.
            String componentID = message.parameterAt(0).toLowerCase();
            if(!componentID.equals("systemstatusupdater"))
                return;
            // Parameter 1 tells an "errors" report, which is ignored, from a "status" report; any
            // other value also does nothing.
            String statusKey = message.parameterAt(1).toLowerCase();
            if(statusKey.equals("errors"))
                break;
            // A status report replaces m_currentMessage, and every process method then reads its
            // own parameter positions from it. Only slot 0 is processed, and the SIP registrar and
            // serial number steps depend on SystemType.isK80(), matching the widgets each init
            // layout sets up.
            if(statusKey.equals("status")) {
                m_currentMessage = message;
                // Runs first so the slot line states are cached before anything else reads them;
                // the popup text for slot 1 uses those cached states.
                processNicSlotStatus(0);
                processIPNetworkStatus();
                processGatekeeperStatus();
                // The isK80 layout has no SIP registrar widgets and the others have no serial
                // number widgets, so each step runs only where its widgets were prepared.
                if(!SystemType.isK80())
                    processSIPRegistrarStatus();
                if(SystemType.isK80())
                    processSerialNumberStatus();
                processTimeServerStatus();
                // Caches the ten directory values and redraws the directory icons in one step.
                processGlobalDirectoryStatus();
                processRemoteBatteryStatus();
                // Returns early on some system types, leaving the cached mic status unchanged.
                processMicrophoneStatus();
                processAutoAnswerStatus();
            }
            break;

        default:
            break;
        }
    }

    public void onButtonPressed(Message msg) {
        // The payload is cast to ButtonPressed; a null or invalid payload is ignored.
        ButtonPressed b = (ButtonPressed) msg.getPayload();

        if (b != null && b.isValid()) {

            // Only function code 14 has an action; every other code is ignored.
            switch (b.getButtonFunction()) {
            case 14:
                handleEntryHelpSelection();
                break;
            default:
                break;
            }
        }
    }

    private String getNicLineDisplayText(final int slot, final int nicIdx,
            String nicState) {
        String line1Text = null;
        String nicLine = null;

        // A null or empty state is shown as "---".
        if (nicState == null || nicState.length() == 0) {
            nicState = "---";
        }
        if (slot == 0 && nicIdx == 1) {
            line1Text = getNicLineLabelText("directorynum0_0_0", "SLOT_MSG_1");
        } else if (slot == 0 && nicIdx == 2) {
            // For a V35 type the second line reads "directorynum0_0_1" instead of
            // "directorynum0_1_0"; the same switch applies to slot 1 below.
            if (m_currentSlot1Type != null
                    && (m_currentSlot1Type.indexOf("V35") > -1)) {
                line1Text = getNicLineLabelText("directorynum0_0_1",
                        "SLOT_MSG_2");
            } else {
                line1Text = getNicLineLabelText("directorynum0_1_0",
                        "SLOT_MSG_2");
            }
        } else if (slot == 0 && nicIdx == 3) {
            line1Text = getNicLineLabelText("directorynum0_2_0", "SLOT_MSG_3");
        } else if (slot == 0 && nicIdx == 4) {
            line1Text = getNicLineLabelText("directorynum0_3_0", "SLOT_MSG_4");
        } else if (slot == 1 && nicIdx == 1) {
            line1Text = getNicLineLabelText("directorynum1_0_0", "SLOT_MSG_1");
        } else if (slot == 1 && nicIdx == 2) {
            if (m_currentSlot2Type != null
                    && m_currentSlot2Type.indexOf("V35") > -1) {
                line1Text = getNicLineLabelText("directorynum1_0_1",
                        "SLOT_MSG_2");
            } else {
                line1Text = getNicLineLabelText("directorynum1_1_0",
                        "SLOT_MSG_2");
            }
        } else if (slot == 1 && nicIdx == 3) {
            line1Text = getNicLineLabelText("directorynum1_2_0", "SLOT_MSG_3");
        } else if (slot == 1 && nicIdx == 4) {
            line1Text = getNicLineLabelText("directorynum1_2_1", "SLOT_MSG_4");
        } else {
            // Any slot other than 0 or 1, or a line outside 1 to 4, gets the fixed label "--- :".
            line1Text = "--- :";
        }

        // "---" is appended as is because it is not a language tag; any other state is translated.
        if (nicState.equals("---")) {
            nicLine = new StringBuffer().append(line1Text).append(" ").append(nicState)
                    .toString();
        } else {
            nicLine = new StringBuffer().append(line1Text).append(" ")
                    .append(LanguageBuilder.translateTag(nicState)).toString();
        }

        return nicLine;
    }

    /**
     * Returns the configured value followed by " :", or the translated tag when the value equals
     * "---". When the tag is also empty the "---" value itself is used, giving "--- :".
     */
    private String getNicLineLabelText(final String configVar,
            final String tag) {
        // Default value to display if configVar not found or invalid value
        String line1Text = null;
        String varName = null;

        if (configVar != null && configVar.length() > 0) {
            varName = BigBadMama.nullCheck(CONFIG_MANAGER
                    .getConfigVar(configVar));
        }
        // Check configVar value, use the tag value if invalid config var
        if (varName.equals("---")) {
            // Display based on tag when configVar is invalid
            if (tag != null && tag.length() > 0) {
                line1Text = LanguageBuilder.translateTag(tag);
            } else {
                line1Text = new StringBuffer(varName).append(" :").toString();
            }
        } else {
            // Display the configVar value, followed by a colon
            line1Text = new StringBuffer(varName).append(" :").toString();
        }

        return line1Text;
    }

    /**
     * Handles pressing of the entry help button.
     */

    private void handleEntryHelpSelection() {
        // Only an action button has a variable worth sending. Its variable name, for example
        // "gatekeeperLabel", goes out as the single parameter of a VARIABLE_UPDATE, which returns
        // to update through the variable subscription made in init.
        Widget w = getCurrentWidget();

        if (w != null && w.getType() == WidgetType.ACTIONBTN) {
            String msgText = w.getVariable();
            Message newMessage = MessageFactory.getInstance().getMessage(
                    MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, msgText);
            REGISTRAR.post(newMessage);
        }
    }

    /**
     * 
     * Display system status for the time server: grey if the time server is
     * off, up if in sync, down otherwise.
     * 
     */

    private void processTimeServerStatus() {
        // Status and server address come from parameters 38 and 39 of the current status message.
        m_currentTimeServerStatus = m_currentMessage
                .parameterAt(38);
        m_currentTimeServerIPAddress = m_currentMessage
                .parameterAt(39);

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        // A null status leaves the icon's image and visibility as they were, so after init it
        // stays hidden.
        if (m_currentTimeServerStatus != null) {
            if (m_tempTimeServerEnabled != null
                    && m_tempTimeServerEnabled.equals("Off")) {
                requestSetImage(wbut, "StatusRectangle_Grey.png");
            } else if (m_currentTimeServerStatus.equals("insync")) {
                requestSetImage(wbut, "StatusArrow_Up.png");
            } else {
                requestSetImage(wbut, "StatusArrow_Down.png");
            }
            // The icon, hidden by init, is first shown here once a status has arrived.
            wbut.getComponent().setVisible(true);
        }

    }

    /**
     * 
     * Display system status for auto answer: up for 'Yes', yellow for
     * 'Do_Not_Disturb', grey otherwise.
     * 
     */
    private void processAutoAnswerStatus() {
        // Parameter 37 holds the auto answer status.
        m_currentAutoAnswerStatus = m_currentMessage
                .parameterAt(37);

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        // Null leaves the icon untouched. "No" and any unknown value both give grey, and only
        // "Do_Not_Disturb" gives yellow, which the focus helpers check first when choosing the row
        // to focus.
        if (m_currentAutoAnswerStatus != null) {
            if (m_currentAutoAnswerStatus.equalsIgnoreCase("Yes")) {
                requestSetImage(wbut, "StatusArrow_Up.png");
            } else if (m_currentAutoAnswerStatus.equalsIgnoreCase("No")) {
                requestSetImage(wbut, "StatusRectangle_Grey.png");
            } else if (m_currentAutoAnswerStatus
                    .equalsIgnoreCase("Do_Not_Disturb")) {
                requestSetImage(wbut, "StatusArrow_Yellow.png");
            } else {
                requestSetImage(wbut, "StatusRectangle_Grey.png");
            }

            wbut.getComponent().setVisible(true);
        }

    }

    /**
     * 
     * Process NIC slot status
     * 
     * @param slot
     */
    private void processNicSlotStatus(final int slot) {

        String currentSlotType = null;
        String currentSlotInterfaceState = null;

        // Slot 0 reads its overall state from parameter 4 and slot 1 from parameter 11; any other
        // slot number returns without changes.
        if (slot == 0) {
            /**
             * Cache the NIC state for slot 1:
             */
            m_currentSlot1NicState = m_currentMessage
                    .parameterAt(4);
            currentSlotType = m_currentSlot1Type;
            currentSlotInterfaceState = m_currentSlot1NicState;

        } else if (slot == 1) {
            /**
             * Cache the NIC state for slot 2:
             */
            m_currentSlot2NicState = m_currentMessage
                    .parameterAt(11);
            currentSlotType = m_currentSlot2Type;
            currentSlotInterfaceState = m_currentSlot2NicState;
        } else {
            return;

        }

        // An invalid type hides and disables the slot 1 label and all four slot 1 icons, so the
        // row vanishes and cannot take focus; displayNicStatus is then not called and no line
        // states are cached.
        if (!m_sysStatsUpdater.validNicType(currentSlotType)) {
            WidgetActionButton wlabel = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            wlabel.getComponent().setVisible(false);
            wlabel.getComponent().setEnabled(false);

            WidgetActionButton wslot1 = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            wslot1.getComponent().setVisible(false);
            wslot1.getComponent().setEnabled(false);

            WidgetActionButton wslot2 = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            wslot2.getComponent().setVisible(false);
            wslot2.getComponent().setEnabled(false);

            WidgetActionButton wslot3 = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            wslot3.getComponent().setVisible(false);
            wslot3.getComponent().setEnabled(false);

            WidgetActionButton wslot4 = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            wslot4.getComponent().setVisible(false);
            wslot4.getComponent().setEnabled(false);

            return;
        }

        /**
         * Pick the display mode from the H.320 setting and the NIC state:
         */
        if (!SystemSetting.isH320Enabled()) {
            // The mode passed to displayNicStatus is 0 when H.320 is off, which greys all four
            // icons; with H.320 on it is 2 when the card state is "up" and 1 otherwise, and both
            // of those draw per-line images. Example: H.320 on and state "down" gives 1.
            int NIC_CLUSTERING = 0;
            displayNicStatus(slot, currentSlotType, currentSlotInterfaceState,
                    NIC_CLUSTERING);
        } else {
            if ((currentSlotInterfaceState != null)
                    && (currentSlotInterfaceState.equals("up"))) {
                int NIC_CLUSTERING = 2;
                displayNicStatus(slot, currentSlotType,
                        currentSlotInterfaceState, NIC_CLUSTERING);
            } else {
                int NIC_CLUSTERING = 1;
                displayNicStatus(slot, currentSlotType,
                        currentSlotInterfaceState, NIC_CLUSTERING);
            }
        }
    }

    /**
     * 
     * Process System Status for IP Network.
     * 
     */
    private void processIPNetworkStatus() {
        // Parameter 17 holds the IP network status.
        m_currentIpNetworkStatus = m_currentMessage
                .parameterAt(17);

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        // With no LAN connection the icon is grey whatever the status.
        if (!SystemSetting.isConnectedToLAN()) {
            requestSetImage(wbut, "StatusRectangle_Grey.png");
        } else {
            // A null status returns before the icon is made visible, so it stays hidden after
            // init.
            if (m_currentIpNetworkStatus == null) {
                return;
            } else if (m_currentIpNetworkStatus.startsWith("ipconflict")) {
                // An IP conflict is shown as down
                requestSetImage(wbut, "StatusArrow_Down.png");
            } else if (ConfigurationManager.getInstance().isIPConflict()) {
                // A DHCP IP conflict is shown as down too
                requestSetImage(wbut, "StatusArrow_Down.png");
            } else if (m_currentIpNetworkStatus.equals("up")) {
                if (SystemConstraint.getRunningEmbedded()) {
                    // IP Network status is only up when there is a valid
                    // ip address
                    if (BigBadMama.validIPAddress(m_systemIPAddress)
                            && !(m_systemIPAddress.equals("..waiting.."))
                            && !m_systemIPAddress.equals("0.0.0.0")
                            && !m_systemIPAddress.equals("0.0.0.0")) {
                        requestSetImage(wbut, "StatusArrow_Up.png");
                    } else {
                        requestSetImage(wbut, "StatusArrow_Yellow.png");
                    }
                } else {
                    requestSetImage(wbut, "StatusArrow_Up.png");
                }
            } else {
                requestSetImage(wbut, "StatusArrow_Down.png");
            }
        }

        wbut.getComponent().setVisible(true);
    }

    /**
     * Process System Status for Gatekeeper.
     * 
     * A registration with an Avaya gatekeeper is shown in yellow when video
     * is not enabled.
     */
    private void processGatekeeperStatus() {
        // Parameters 18 to 21 hold the status, address, type and version.
        m_currentGatekeeperStatus = m_currentMessage
                .parameterAt(18);
        m_currentGatekeeperIPAddress = m_currentMessage
                .parameterAt(19);
        m_currentGatekeeperType = m_currentMessage
                .parameterAt(20);
        m_currentGatekeeperVersion = m_currentMessage
                .parameterAt(21);

        // Without both status and address the icon is left as it was, hidden if no earlier status
        // drew it.
        if (m_currentGatekeeperStatus == null
                || m_currentGatekeeperIPAddress == null) {
            return;
        }

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        // Registered is drawn up except for one type string when GatekeeperStatus reports video
        // disabled, which is drawn yellow.
        if (m_currentGatekeeperStatus.equals("registered")) {
            if (m_currentGatekeeperType.equalsIgnoreCase("avaya")
                    && !GatekeeperStatus.videoEnabled()) {
                requestSetImage(wbut, "StatusArrow_Yellow.png");
            } else if (m_currentGatekeeperType.equalsIgnoreCase("avaya")
                    && GatekeeperStatus.videoEnabled()) {
                requestSetImage(wbut, "StatusArrow_Up.png");
            } else {
                requestSetImage(wbut, "StatusArrow_Up.png");
            }
        } else {
            // Display red-x only if gk is enabled
            if (!GatekeeperStatus.gatekeeperEnabled()) {
                // A down arrow needs both an enabled gatekeeper and the exact status "rejected";
                // every other unregistered state is grey.
                requestSetImage(wbut, "StatusRectangle_Grey.png");
            } else if (m_currentGatekeeperStatus.equals("rejected")) {
                requestSetImage(wbut, "StatusArrow_Down.png");
            } else {
                requestSetImage(wbut, "StatusRectangle_Grey.png");
            }
        }

        wbut.getComponent().setVisible(true);
    }

    /**
     * 
     * Display whether the serial number is valid.
     * 
     */
    private void processSerialNumberStatus() {
        // The result comes from the "snvalid" configuration value rather than from the status
        // message.
        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("serialnumIcon");

        // The cached status string set alongside the image is what the serial number popup
        // compares with "snvalid".
        if (ConfigurationManager.getInstance().getConfigVarBoolean("snvalid")) {
            requestSetImage(wbut, "StatusArrow_Up.png");
            m_currentSeralNumbertatus = "snvalid";
        } else {
            requestSetImage(wbut, "StatusArrow_Down.png");
            m_currentSeralNumbertatus = "sninvalid";
        }

        wbut.getComponent().setVisible(true);
    }

    private void processSIPRegistrarStatus() {

        // Parameters 96 to 99 hold the status, address, type and version.
        m_currentSIPRegistrarStatus = m_currentMessage
                .parameterAt(96);
        m_currentSIPRegistrarIPAddress = m_currentMessage
                .parameterAt(97);
        m_currentSIPRegistrarType = m_currentMessage
                .parameterAt(98);
        m_currentSIPRegistrarVersion = m_currentMessage
                .parameterAt(99);

        // As for the gatekeeper, a missing status or address leaves the icon untouched.
        if (m_currentSIPRegistrarStatus == null
                || m_currentSIPRegistrarIPAddress == null) {
            return;
        }

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        // Only "rejected" gives a down arrow; states other than registered and rejected are grey.
        if (m_currentSIPRegistrarStatus.equals("registered")) {
            requestSetImage(wbut, "StatusArrow_Up.png");
        } else if (m_currentSIPRegistrarStatus.equals("rejected")) {
            requestSetImage(wbut, "StatusArrow_Down.png");
        } else {
            requestSetImage(wbut, "StatusRectangle_Grey.png");
        }

        wbut.getComponent().setVisible(true);
    }

    private void processRemoteBatteryStatus() {
        // Parameter 24 holds the battery status.
        m_currentRemoteBatteryStatus = m_currentMessage
                .parameterAt(24);

        if (m_currentRemoteBatteryStatus == null) {
            return;
        }

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");

        // Only "good" is drawn up; every other non-null value is drawn down, which the focus
        // helpers pick up.
        if (m_currentRemoteBatteryStatus.equals("good")) {
            requestSetImage(wbut, "StatusArrow_Up.png");
        } else {
            requestSetImage(wbut, "StatusArrow_Down.png");
        }

        wbut.getComponent().setVisible(true);
    }

	/**
	 * Caches the microphone status from parameter 25 and sets the microphone label and up to six
	 * icons. Attached devices that replace the count, such as "vtxattached", a mixer with no
	 * microphones, or a speakerphone with at most one microphone, are drawn and return early;
	 * every other status becomes a count from 0 to 5 that decides how many icons are visible.
	 */
	private void processMicrophoneStatus() {
		int i = 0;
		// The status text is parameter 25; the system microphone count comes from SystemSetting,
		// not from the message.
		String microphoneStatus = m_currentMessage.parameterAt(25);
		int totalMicCount = SystemSetting.getTotalMicCount();
		String microphoneTypeStatus = "None";

		// For these system types the method returns before caching anything, so m_currentMicCount
		// keeps its previous value, "0" at first.
		if (SystemType.isK80() ||
				SystemType.getType() == SystemType.V500 ||
				SystemType.getType() == SystemType.VSX3000 ||
				SystemType.getType() == SystemType.VSX3000A) {
			return; //no microphone count for these system types
		}

		// A null or empty status changes nothing, neither the cache nor the icons.
		if (microphoneStatus != null && microphoneStatus.length() != 0) {
			int separatorIndex = -1;

			// Example: "speakerphoneattached:audiomixererror" gives the type status
			// "audiomixererror"; a status without ":" leaves "None".
			separatorIndex = microphoneStatus.indexOf(":");

			if (separatorIndex > -1) {
				microphoneTypeStatus = microphoneStatus.substring(separatorIndex+1).trim();
			}

			// The full trimmed string, not just a count, is kept for the popup text in update.
			m_currentMicCount = microphoneStatus.trim();

			// All seven widgets are looked up by variable name and used without null checks, so
			// the layout must contain them; only the full layout built by initAllWidgets prepares
			// them.
			WidgetActionButton microphoneIcon1 = (WidgetActionButton)findWidgetVariable("microphoneIcon1");
			WidgetActionButton microphoneIcon2 = (WidgetActionButton)findWidgetVariable("microphoneIcon2");
			WidgetActionButton microphoneIcon3 = (WidgetActionButton)findWidgetVariable("microphoneIcon3");
			WidgetActionButton microphoneIcon4 = (WidgetActionButton)findWidgetVariable("microphoneIcon4");
			WidgetActionButton microphoneIcon5 = (WidgetActionButton)findWidgetVariable("microphoneIcon5");
			WidgetActionButton microphoneIcon6 = (WidgetActionButton)findWidgetVariable("microphoneIcon6");
			WidgetActionButton microphoneLabel = (WidgetActionButton)findWidgetVariable("microphoneLabel");

			// "vtxattached" and "vtxerror" replace the microphone row with a single icon, up or
			// down, and a relabelled row.
			if (m_currentMicCount.startsWith("vtxattached")) {
				microphoneLabel.setLabel(LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON"));
				microphoneIcon1.setImage("StatusArrow_Up.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.equals("vtxerror")) {
				microphoneLabel.setLabel(LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON"));
				microphoneIcon1.setImage("StatusArrow_Down.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.endsWith("audiomixerattached") && totalMicCount == 0) {
				// A mixer alone, with no system microphones, also gets one icon; with microphones
				// it falls through to the counted display below.
				microphoneLabel.setLabel(LanguageBuilder.translateTag("RALLAVEX_MIXERC"));
				microphoneIcon1.setImage("StatusArrow_Up.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.endsWith("audiomixererror") && totalMicCount == 0) {
				microphoneLabel.setLabel(LanguageBuilder.translateTag("RALLAVEX_MIXERC"));
				microphoneIcon1.setImage("StatusArrow_Down.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.startsWith("speakerphoneattached") && totalMicCount <= 1) {
				// A speakerphone with at most one microphone: with a mixer status, icon 1 follows
				// the speakerphone and icon 2 the mixer, each up or down; without one, a single up
				// icon. "speakerphoneattached:audiomixerattached" only reaches here with one
				// system microphone, since with none the mixer branch above has taken it.
				if (!microphoneTypeStatus.equals("None")) {
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT"));
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(false);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					}
				} else {
					microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT_COLON"));
					microphoneIcon1.setImage("StatusArrow_Up.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
				}
				return;
			} else if (m_currentMicCount.startsWith("speakerphoneerror") && totalMicCount <= 1) {
				// Same layout for a speakerphone error, with icon 1 always down and icon 2
				// following the mixer status.
				if (!microphoneTypeStatus.equals("None")) {
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon2.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else {

						microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT_COLON"));
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(false);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					}
				} else {
					microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT_COLON"));
					microphoneIcon1.setImage("StatusArrow_Down.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
				}
				return;
			} else {
				// All remaining states, including a speakerphone with two or more microphones,
				// only set the label here; the icons are set from the count below.
				if (m_currentMicCount.startsWith("speakerphoneattached") || m_currentMicCount.startsWith("speakerphoneerror")) {
					if (m_currentMicCount.endsWith("audiomixerattached") || m_currentMicCount.endsWith("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
					} else {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_MICS_LABEL_TEXT"));
					}
				} else if (m_currentMicCount.endsWith("audiomixerattached") || m_currentMicCount.endsWith("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("RALLAVEX_MIXER_MICROPHONES"));
					}
					else {
					microphoneLabel.setLabel(LanguageBuilder.translateTag("MICS_STR"));
					}

				i = 0;

				// Plain status text must parse as the count, while speakerphone and mixer states
				// take the count from SystemSetting instead. Examples: "3" gives 3, "9" or "-2"
				// give -1, "two" fails to parse and gives -1, and "speakerphoneattached" with four
				// system microphones gives 4. A -1 is also written back so the popup reports an
				// invalid count.
				try{
					if (!m_currentMicCount.startsWith("speakerphoneattached") && !m_currentMicCount.startsWith("speakerphoneerror") &&
						!m_currentMicCount.endsWith("audiomixerattached") && !m_currentMicCount.endsWith("audiomixererror")) {
						i = Integer.parseInt(m_currentMicCount);
					}
					else
						i = totalMicCount;

					//If i not valid then set the mic to -1
					if (i < 0 || i > 5 ) {
						i = -1;
						m_currentMicCount = "-1";
					}
				} catch (NumberFormatException nfEx) {
					i = -1;
					m_currentMicCount = "-1";
				}

				// An unusable count shows one down icon and stops.
				if (i == -1) {
					microphoneIcon1.setImage("StatusArrow_Down.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					return;
				}

				// With a mixer status the first icon stands for the mixer and one more icon than
				// the count is shown, the mixer icon down on "audiomixererror"; without it the
				// count alone gives that many up icons. Example: count 2 with "audiomixererror"
				// shows icon 1 down and icons 2 and 3 up.
				switch (i) {
				case 0:

					// With no microphones, the two types tested here show up when
					// "enablebuiltinmic" is set and grey otherwise; other types show down on a
					// microphone conflict and grey otherwise.
					if (SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000){
						if (SystemSetting.getMicConflictError()) {
							microphoneIcon1.setImage("StatusArrow_Down.png");
						} else {
							microphoneIcon1.setImage("StatusRectangle_Grey.png");
						}
					}else{
						if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
							microphoneIcon1.setImage("StatusArrow_Up.png");
						}
						else {
							microphoneIcon1.setImage("StatusRectangle_Grey.png");
						}
					}

					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 1:
					// With a count of one, a mixer status adds a second icon; without it only icon
					// 1 is shown.
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(false);
					}
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 2:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
					}
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 3:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.getComponent().setVisible(false);
					}
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 4:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.getComponent().setVisible(false);
					}
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 5:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
						microphoneIcon6.setImage("StatusArrow_Up.png");
						microphoneIcon6.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
						microphoneIcon6.setImage("StatusArrow_Up.png");
						microphoneIcon6.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.getComponent().setVisible(true);
						microphoneIcon6.getComponent().setVisible(false);
					}
					break;
				default:
					microphoneIcon1.setImage("StatusRectangle_Grey.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				}
			}
		}

	}

	/**
	 * Appends one line per microphone, numbered from "TWOC" because every caller has already added
	 * the mixer or a mixer error as item one. Only indexes 0 to 4 have a case, so at most five
	 * lines are added however large micCount is.
	 */
	private void getMicDisplayInfo(PVector microphoneInfoList, int micCount) {
		boolean isVersionSet = false;
		String version = "";
		String type = "";
		String displayText = "";



		for (int i = 0; i < micCount; i++) {
			type = MicMeterArbitrary.getMicType(i);
			displayText =  MicMeterArbitrary.getMicDisplayText(i);
			// The version is left out for an unknown type and for "extension" and "auxiliary"
			// types; the first microphone's version comes from "micversion" and the others from
			// "micversion1" to "micversion4".
			isVersionSet = (type != null && !type.equals("extension") && !type.equals("auxiliary") ? true : false);
			switch (i) {
			case 0:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion");
					microphoneInfoList.add(LanguageBuilder.translateTag("TWOC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("TWOC") + " " + displayText);
				break;

			case 1:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion1");
					microphoneInfoList.add(LanguageBuilder.translateTag("THREEC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("THREEC") + " " + displayText);
				break;
			case 2:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion2");
					microphoneInfoList.add(LanguageBuilder.translateTag("FOURC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("FOURC") + " " + displayText);
				break;
			case 3:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion3");
					microphoneInfoList.add(LanguageBuilder.translateTag("FIVEC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("FIVEC") + " " + displayText);
				break;
			case 4:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion4");
					microphoneInfoList.add(LanguageBuilder.translateTag("SIXC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("SIXC") + " " + displayText);
				break;
			}
		}
	}

	/**
	 * Parameters 27 to 36 hold the five status and address pairs; the icons are redrawn right
	 * after caching so they always match these fields.
	 */
	private void processGlobalDirectoryStatus() {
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
		setGDSIcons();
	}

	/**
	 * Collects one image per server in order: status "4" gives an up arrow, "-1" and null give
	 * nothing, and any other value a down arrow.
	 */
	private void setGDSIcons() {
		PVector arrowIcons = new PVector();
		WidgetActionButton gds1ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon1");
		WidgetActionButton gds2ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon2");
		WidgetActionButton gds3ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon3");
		WidgetActionButton gds4ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon4");
		WidgetActionButton gds5ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon5");
		for ( int count = 0; count < 5; count++ ) {
			String arrowIcon = null;
			String statusCode = null;
				switch ( count ) {
					case 0:
						statusCode = m_currentGDSStatus1;
						break;
					case 1:
						statusCode = m_currentGDSStatus2;
						break;
					case 2:
						statusCode = m_currentGDSStatus3;
						break;
					case 3:
						statusCode = m_currentGDSStatus4;
						break;
					case 4:
						statusCode = m_currentGDSStatus5;
						break;
					default:
						statusCode = Integer.toString(-1);
						break;
				}
				// A server with status "-1" or null is left out entirely rather than drawn grey,
				// which shortens the list of images.
				if ( statusCode != null ) {
					if ( statusCode.equals(Integer.toString(4)) ) {
						arrowIcons.add("StatusArrow_Up.png");					
					} else if ( !statusCode.equals(Integer.toString(-1)) ) { 
						arrowIcons.add("StatusArrow_Down.png");
					}
				}
		}		
		// The collected images fill icons from the first onward and the rest are hidden, so a
		// skipped server shifts later ones left. Example: statuses "4", "-1", "7", null, "4" give
		// up, down, up on icons 1 to 3 and hide icons 4 and 5.
		switch ( arrowIcons.size() ) {
			case 5:	
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				requestSetImage(gds3ActionButton, ((String)arrowIcons.get(2)));
				requestSetImage(gds4ActionButton, ((String)arrowIcons.get(3)));
				requestSetImage(gds5ActionButton, ((String)arrowIcons.get(4)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(true);
				gds4ActionButton.getComponent().setVisible(true);
				gds5ActionButton.getComponent().setVisible(true);
			break;
			case 4:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				requestSetImage(gds3ActionButton, ((String)arrowIcons.get(2)));
				requestSetImage(gds4ActionButton, ((String)arrowIcons.get(3)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(true);
				gds4ActionButton.getComponent().setVisible(true);	
				gds5ActionButton.getComponent().setVisible(false);			
			break;
			case 3:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				requestSetImage(gds3ActionButton, ((String)arrowIcons.get(2)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(true);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);		
			break;
			case 2:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(false);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);	
			break;
			case 1:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(false);
				gds3ActionButton.getComponent().setVisible(false);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);	
			break;
			case 0:
			default:
				// With nothing collected a single grey icon keeps the row visible.
				requestSetImage(gds1ActionButton, "StatusRectangle_Grey.png");
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(false);
				gds3ActionButton.getComponent().setVisible(false);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);		
			break;
		}			
	}

    /**
     * Image for one server row in the directory popup: null or empty gives null, which drops the
     * row; "4" gives up, "-1" grey, and anything else down.
     */
    private String getGDSIcon(String _statusCode) {
        String rv = null;
        if ( _statusCode != null && _statusCode.length() > 0) {
            if ( _statusCode.equals(Integer.toString(4)) ) {
                rv = "StatusArrow_Up.png";
            } else if ( _statusCode.equals(Integer.toString(-1)) ) {
                rv = "StatusRectangle_Grey.png";
            }else {
                rv = "StatusArrow_Down.png";
            }
        }
        return rv;
    }
    /**
     * Layout used when SystemType.isK80() is true: title, slot 1, IP network, gatekeeper, remote
     * battery, auto answer, time server, serial number and directory rows, with no SIP registrar
     * or microphone rows. Labels are left-justified without shadow, and icons get a starting image
     * but stay hidden and disabled until status arrives.
     */
    private void initAllWidgetsHuanghe() {
    	WidgetTitle title = (WidgetTitle)findWidgetVariable("titleBar");
        String srcString = LanguageBuilder.translateTag("SYSSTATUS");
        PTitle titleTextField = (PTitle)title.getComponent();
        titleTextField.setText(srcString);
        titleTextField.repaint();
        	
		WidgetActionButton labelActionButton = null ;
		WidgetActionButton iconActionButton = null ;
        WidgetActionButton nextButton = null;
        //Network Slot 1 NIC Type
        if ( m_sysStatsUpdater.validNicType(m_currentSlot1Type) ) {
            // A valid slot 1 type gets its label and four icons prepared; the label text is a
            // placeholder until setNicLabelText replaces it from a status message.
            labelActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            ((PButton)labelActionButton.getComponent()).setTextJustification(0);
            ((PButton)labelActionButton.getComponent()).setDropShadow(false);
            labelActionButton.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
            // getBRIDownImage picks the down or grey image from each configured line's enable
            // flag, so the focus helpers can already see an enabled line as down before any status
            // arrives.
            iconActionButton.setImage(getBRIDownImage(1));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
            iconActionButton.setImage(getBRIDownImage(2));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
            iconActionButton.setImage(getBRIDownImage(3));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
            iconActionButton.setImage(getBRIDownImage(4));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
			// V35 port flags are computed now so the popup text has them before the first status
			// message.
			if (m_currentSlot1Type.indexOf("V35")>-1)
				setEnabledPortSettings(0);
        } else {
            // For an invalid type the row is hidden and disabled, so it neither shows nor takes
            // focus.
            labelActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            labelActionButton.getComponent().setVisible(false);
            labelActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
        }
        
        //Network IP Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        WidgetActionButton ipNetworkLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled( false);

        //Gatekeeper Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("gatekeeperLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("GATEKEEPERC"));
        WidgetActionButton gatekeeperLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("gatekeeperIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        
        //Remote Battery Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        WidgetActionButton remoteBatteryLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        // The battery icon alone starts as an up arrow; the other rows start grey.
        iconActionButton.setImage("StatusArrow_Up.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);

        //Do Not Disturb Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("AUTANS"));
        WidgetActionButton doNotDisturbLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);

		//Time Server Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("timeServerLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("TIME_SERVER"));
        WidgetActionButton timeServerLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("timeServerIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);

		//Serial Number
        labelActionButton = (WidgetActionButton)findWidgetVariable("serialnumLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        // The serial number row exists only in this layout, matching update, which runs
        // processSerialNumberStatus only for isK80 systems.
        labelActionButton.setLabel(LanguageBuilder.translateTag("SYSSERNUM"));
        WidgetActionButton serialnumLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("serialnumIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);


        
        //Global Directory Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("GLOBAL_DIRS"));
        WidgetActionButton globalDirectoryLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon1");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon2");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon3");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon4");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon5");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        
        // key codes: 40 = down, 38 = up
        (( PButton )(doNotDisturbLabel.getComponent())).setPreferredNavigation(40, ( PButton )remoteBatteryLabel.getComponent());
        (( PButton )(remoteBatteryLabel.getComponent())).setPreferredNavigation(38, ( PButton )doNotDisturbLabel.getComponent());   
        (( PButton )(remoteBatteryLabel.getComponent())).setPreferredNavigation(40, ( PButton )ipNetworkLabel.getComponent());
        (( PButton )(ipNetworkLabel.getComponent())).setPreferredNavigation(38, ( PButton )remoteBatteryLabel.getComponent());
        (( PButton )(ipNetworkLabel.getComponent())).setPreferredNavigation(40, ( PButton )gatekeeperLabel.getComponent());
        (( PButton )(gatekeeperLabel.getComponent())).setPreferredNavigation(38, ( PButton )ipNetworkLabel.getComponent());
        (( PButton )(gatekeeperLabel.getComponent())).setPreferredNavigation(40, ( PButton )timeServerLabel.getComponent());
        (( PButton )(timeServerLabel.getComponent())).setPreferredNavigation(38, ( PButton )gatekeeperLabel.getComponent());
        (( PButton )(timeServerLabel.getComponent())).setPreferredNavigation(40, ( PButton )serialnumLabel.getComponent());
        (( PButton )(serialnumLabel.getComponent())).setPreferredNavigation(38, ( PButton )timeServerLabel.getComponent());
        (( PButton )(serialnumLabel.getComponent())).setPreferredNavigation(40, ( PButton )globalDirectoryLabel.getComponent());
        (( PButton )(globalDirectoryLabel.getComponent())).setPreferredNavigation(38, ( PButton )serialnumLabel.getComponent());
        
        
        if ( m_sysStatsUpdater.validNicType(m_currentSlot1Type) ) {
        }
        if ( !m_bShowNext ) {
          nextButton = (WidgetActionButton)findWidgetVariable("nextbutton");
          if ( null != nextButton ) {
              nextButton.setVisible(false);
              Point loc = nextButton.getLocation();
              WidgetActionButton backButton = (WidgetActionButton)findWidgetVariable("backbutton");
              if ( null != backButton ) {
                  backButton.setLocation(loc);          
              }
          }
        }        
    }

    /**
     * Initializes all the widgets of the system status screen.
     */
    private void initAllWidgets() {
        // Builds the full layout and sets up navigation between its labels; the other two system
        // layouts are delegated to their own methods.
        WidgetTitle titleWidget = null;
        String title = null;
        WidgetActionButton b = null;
        WidgetActionButton nextButton = null;
        WidgetActionButton backButton = null;
        PButton pButton;

        // The three listed system types use initAllWidgetsTahoeReno and SystemType.isK80() uses
        // initAllWidgetsHuanghe, and both return here. All other types get the full layout with
        // SIP registrar and six microphone icons.
        if (SystemType.getType() == SystemType.V500 || SystemType.getType() == SystemType.VSX3000 || SystemType.getType() == SystemType.VSX3000A) {
            initAllWidgetsTahoeReno();
            return;
        } else if (SystemType.isK80()) {
            initAllWidgetsHuanghe();
            return;
        }

        titleWidget = (WidgetTitle) findWidgetVariable("titleBar");
        title = LanguageBuilder.translateTag("SYSSTATUS");
        ((PTitle) titleWidget.getComponent()).setText(title);
        ((PTitle) titleWidget.getComponent()).repaint();

        // Stays null when slot 1 has no valid type; the navigation step below repeats the
        // validNicType check so this null is never linked.
        PButton slot1Label = null;

        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            // Allocate slot 1 stuff
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            pButton = (PButton) b.getComponent();
            pButton.setTextJustification(0);
            pButton.setDropShadow(false);
            b.setLabel(LanguageBuilder.translateTag(
                    "UNKNOWN_SLOT_LABEL_TEXT"));
            slot1Label = pButton;

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            b.setImage(getBRIDownImage(1));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.setImage(getBRIDownImage(2));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.setImage(getBRIDownImage(3));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.setImage(getBRIDownImage(4));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            // V35 port flags are computed at once, as in the other layouts.
            if (m_currentSlot1Type.indexOf("V35") > -1)
                setEnabledPortSettings(0);
        } else {
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
        }

        b = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "IPNETWORK"));
        PButton ipNetLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "GATEKEEPERC"));
        PButton gkLabel = (PButton) b.getComponent();

        // The SIP registrar row is prepared here and in the layout for the three listed types,
        // matching the processSIPRegistrarStatus call in update.
        b = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "REGISTRAR_SERVER"));
        PButton sipRegLabel = (PButton) b.getComponent();

        b = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        // All six microphone icons start as up arrows but hidden; processMicrophoneStatus decides
        // which to show and what image each gets.
        b = (WidgetActionButton) findWidgetVariable("microphoneLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "MICS_STR"));
        PButton micLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon1");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon2");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon3");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon4");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon5");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon6");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "REMOTE_BATTERY"));
        PButton remoteBatLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "AUTANS"));
        PButton autAnsLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("timeServerLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "TIME_SERVER"));
        PButton timeSvrLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");
        pButton = (PButton) b.getComponent();
        pButton.setTextJustification(0);
        pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "GLOBAL_DIRS"));
        PButton globalDirLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        // navigation chain of the labels; key code 40 moves down, 38 moves up
        autAnsLabel.setPreferredNavigation(
                40, remoteBatLabel
        );
        remoteBatLabel.setPreferredNavigation(
                38, autAnsLabel
        );
        remoteBatLabel.setPreferredNavigation(
                40, micLabel
        );
        micLabel.setPreferredNavigation(
                38, remoteBatLabel
        );
        micLabel.setPreferredNavigation(
                40, timeSvrLabel
        );
        timeSvrLabel.setPreferredNavigation(
                38, micLabel
        );
        timeSvrLabel.setPreferredNavigation(
                40, globalDirLabel
        );
        globalDirLabel.setPreferredNavigation(
                38, timeSvrLabel
        );

        // cross link to the network labels
        globalDirLabel.setPreferredNavigation(
                40, ipNetLabel
        );
        ipNetLabel.setPreferredNavigation(
                38, globalDirLabel
        );
        ipNetLabel.setPreferredNavigation(
                40, gkLabel
        );
        gkLabel.setPreferredNavigation(
                38, ipNetLabel
        );
        gkLabel.setPreferredNavigation(
                40, sipRegLabel
        );
        sipRegLabel.setPreferredNavigation(
                38, gkLabel
        );

        // Slot 1 is linked below the SIP registrar only when its row exists; its label gets no
        // downward link.
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            sipRegLabel.setPreferredNavigation(
                    40, slot1Label
            );
            slot1Label.setPreferredNavigation(
                    38, sipRegLabel
            );
        }

        if (!m_bShowNext) {
            nextButton = (WidgetActionButton) findWidgetVariable("nextbutton");
            if (null != nextButton) {
                nextButton.setVisible(false);
                Point p = nextButton.getLocation();
                backButton = (WidgetActionButton) findWidgetVariable("backbutton");
                if (null != backButton)
                    backButton.setLocation(p);
            }
        }
    }
    /**
     * Layout for the three system types listed in initAllWidgets: like the full layout but without
     * microphone or serial number rows. The down chain runs auto answer, battery, time server,
     * directory, IP network, gatekeeper, SIP registrar and, when valid, slot 1.
     */
    private void initAllWidgetsTahoeReno() {
        WidgetTitle titleWidget = (WidgetTitle) findWidgetVariable("titleBar");
        String title = LanguageBuilder.translateTag("SYSSTATUS");
        ((PTitle) titleWidget.getComponent()).setText(title);
        ((PTitle) titleWidget.getComponent()).repaint();

        WidgetActionButton b = null;
        PButton slot1Label = null;
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            // Allocate slot 1 stuff
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            ((PButton) b.getComponent()).setTextJustification(0);
            ((PButton) b.getComponent()).setDropShadow(false);
            b.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            slot1Label = (PButton) b.getComponent();

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            b.setImage(getBRIDownImage(1));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.setImage(getBRIDownImage(2));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.setImage(getBRIDownImage(3));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.setImage(getBRIDownImage(4));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            // Port flags are needed before the first status message, as in the other layouts.
            if (m_currentSlot1Type.indexOf("V35") > -1)
                setEnabledPortSettings(0);
        } else {
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
        }

        b = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        PButton ipNetLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("GATEKEEPERC"));
        PButton gkLabel = (PButton) b.getComponent();

        b = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("REGISTRAR_SERVER"));
        PButton sipRegLabel = (PButton) b.getComponent();

        b = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        PButton remoteBatLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("AUTANS"));
        PButton autAnsLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("timeServerLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("TIME_SERVER"));
        PButton timeSvrLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("GLOBAL_DIRS"));
        PButton globalDirLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        // navigation chain of the labels; key code 40 moves down, 38 moves up
        autAnsLabel.setPreferredNavigation(40, remoteBatLabel);
        remoteBatLabel.setPreferredNavigation(38, autAnsLabel);
        remoteBatLabel.setPreferredNavigation(40, timeSvrLabel);
        timeSvrLabel.setPreferredNavigation(38, remoteBatLabel);
        timeSvrLabel.setPreferredNavigation(40, globalDirLabel);
        globalDirLabel.setPreferredNavigation(38, timeSvrLabel);

        // cross link to the network labels
        globalDirLabel.setPreferredNavigation(40, ipNetLabel);
        ipNetLabel.setPreferredNavigation(38, globalDirLabel);
        ipNetLabel.setPreferredNavigation(40, gkLabel);
        gkLabel.setPreferredNavigation(38, ipNetLabel);
        gkLabel.setPreferredNavigation(40, sipRegLabel);
        sipRegLabel.setPreferredNavigation(38, gkLabel);

        // The same validNicType guard keeps a null slot1Label out of the navigation links.
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            sipRegLabel.setPreferredNavigation(40, slot1Label);
            slot1Label.setPreferredNavigation(38, sipRegLabel);
        }

        if (!m_bShowNext) {
            WidgetActionButton nextButton = (WidgetActionButton) findWidgetVariable("nextbutton");
            if (null != nextButton) {
                nextButton.setVisible(false);
                Point p = nextButton.getLocation();
                WidgetActionButton backButton = (WidgetActionButton) findWidgetVariable("backbutton");
                if (null != backButton)
                    backButton.setLocation(p);
            }
        }
    }

	/* (non-Javadoc)
	 * @see rallavex.framework.ContentPanel#setSelected(int)
	 */
	public boolean setSelected(int dir)
	{
		//...find default focus component  
		if (((SystemType.getType() == SystemType.V500) || (SystemType.getType() == SystemType.VSX3000) || (SystemType.getType() == SystemType.VSX3000A) ) )
		{
			// Each focus helper matches the layout that init chose for this system type, so it
			// only reads icons that layout prepared.
			setFocusToFirstDownArrowTahoeReno();
		}
		else if(SystemType.isK80())
		{
			setFocusToFirstDownArrowHuanghe();
		}
		else
		{
			setFocusToFirstDownArrow();
		}
		// isValid and isFocusTraversable come from AWT; when the chosen label fails either check,
		// selection falls back to the base class.
		if (m_defaultFocusComp.isValid() && m_defaultFocusComp.isFocusTraversable())
		{
			m_defaultFocusComp.requestFocus();
		    return true;
		}
		else
		{
		    return super.setSelected(dir);
		}
	}


      /**
       * Picks the label to focus in this order: auto answer yellow, battery down, time server
       * down, serial number down, any directory server down, IP network yellow or down, gatekeeper
       * yellow or down, slot 1 lines down, and otherwise the auto answer label. Every branch
       * assigns m_defaultFocusComp, so setSelected never reads it unset.
       */
      private  void setFocusToFirstDownArrowHuanghe()
	{
        // Images are compared by name as returned by getImageStr, so these checks depend on the
        // exact file names the process methods assign.
        String di = ((WidgetActionButton)findWidgetVariable("doNotDisturbIcon")).getImageStr();
        String rbi = ((WidgetActionButton)findWidgetVariable("remoteBatteryIcon")).getImageStr();
        String ntsi = ((WidgetActionButton)findWidgetVariable("timeServerIcon")).getImageStr();
        String sni = ((WidgetActionButton)findWidgetVariable("serialnumIcon")).getImageStr();
        String gdi1 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon1")).getImageStr();
        String gdi2 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon2")).getImageStr();
        String gdi3 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon3")).getImageStr();
        String gdi4 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon4")).getImageStr();
        String gdi5 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon5")).getImageStr();
        String ipni = ((WidgetActionButton)findWidgetVariable("ipNetworkIcon")).getImageStr();
        String gki = ((WidgetActionButton)findWidgetVariable("gatekeeperIcon")).getImageStr();
        String n1i1 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon1")).getImageStr();
        String n1i2 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon2")).getImageStr();
        String n1i3 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon3")).getImageStr();
        String n1i4 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon4")).getImageStr();

		if (di != null && di.equals("StatusArrow_Yellow.png"))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
	    }
	    else if((rbi != null && rbi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("remoteBatteryLabel")).getComponent();
	    }
	    else if((ntsi != null && ntsi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("timeServerLabel")).getComponent();            
	    }
		else if((sni != null && sni.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("serialnumLabel")).getComponent();
	    }
	    else if((gdi1 != null && gdi1.equals("StatusArrow_Down.png")) ||
	    		(gdi2 != null && gdi2.equals("StatusArrow_Down.png")) ||
	    		(gdi3 != null && gdi3.equals("StatusArrow_Down.png")) ||
	    		(gdi4 != null && gdi4.equals("StatusArrow_Down.png")) ||
	    		(gdi5 != null && gdi5.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("globalDirectoryLabel")).getComponent();
	    }
	    else if((ipni != null && (ipni.equals("StatusArrow_Yellow.png") || ipni.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("ipNetworkLabel")).getComponent();
	    }
	    else if((gki != null && (gki.equals("StatusArrow_Yellow.png") || gki.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("gatekeeperLabel")).getComponent();
	    }
		else if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1)
		{
			// A V35 card only checks its two port icons; the numbered image names match what
			// setNicIcons and getBRIDownImage assign. Icons keep their init image until status
			// changes them, so an enabled line's initial down image already counts.
			if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
				(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")))
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
			}
			else
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
			}
		}
	    else if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
	    		(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")) ||
	    		(n1i3 != null && n1i3.equals("StatusArrow_Down03.png")) ||
	    		(n1i4 != null && n1i4.equals("StatusArrow_Down04.png")))
	    {
		    m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
	    }
	    else
		{
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
		}
	}
	/**
	 * Same order as the other helpers, plus a microphone down or yellow check after the battery
	 * and a SIP registrar down check after the gatekeeper.
	 */
	private  void setFocusToFirstDownArrow()
	{
        String di = ((WidgetActionButton)findWidgetVariable("doNotDisturbIcon")).getImageStr();
        String rbi = ((WidgetActionButton)findWidgetVariable("remoteBatteryIcon")).getImageStr();
        // Only the first microphone icon is checked; processMicrophoneStatus uses icon 1 for down
        // states such as an invalid count or a VTX error.
        String mi = ((WidgetActionButton)findWidgetVariable("microphoneIcon1")).getImageStr();
        String ntsi = ((WidgetActionButton)findWidgetVariable("timeServerIcon")).getImageStr();
        String gdi1 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon1")).getImageStr();
        String gdi2 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon2")).getImageStr();
        String gdi3 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon3")).getImageStr();
        String gdi4 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon4")).getImageStr();
        String gdi5 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon5")).getImageStr();
        String ipni = ((WidgetActionButton)findWidgetVariable("ipNetworkIcon")).getImageStr();
        String gki = ((WidgetActionButton)findWidgetVariable("gatekeeperIcon")).getImageStr();
        String sri = ((WidgetActionButton)findWidgetVariable("sipRegistrarIcon")).getImageStr();
        String n1i1 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon1")).getImageStr();
        String n1i2 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon2")).getImageStr();
        String n1i3 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon3")).getImageStr();
        String n1i4 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon4")).getImageStr();

		if (di != null && di.equals("StatusArrow_Yellow.png"))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
	    }
	    else if((rbi != null && rbi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("remoteBatteryLabel")).getComponent();
	    }
		else if((mi != null && (mi.equals("StatusArrow_Down.png") || mi.equals("StatusArrow_Yellow.png"))))
	    {
	    	m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("microphoneLabel")).getComponent();
	    }
	    else if((ntsi != null && ntsi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("timeServerLabel")).getComponent();            
	    }
	    else if((gdi1 != null && gdi1.equals("StatusArrow_Down.png")) ||
	    		(gdi2 != null && gdi2.equals("StatusArrow_Down.png")) ||
	    		(gdi3 != null && gdi3.equals("StatusArrow_Down.png")) ||
	    		(gdi4 != null && gdi4.equals("StatusArrow_Down.png")) ||
	    		(gdi5 != null && gdi5.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("globalDirectoryLabel")).getComponent();
	    }
	    else if((ipni != null && (ipni.equals("StatusArrow_Yellow.png") || ipni.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("ipNetworkLabel")).getComponent();
	    }
	    else if((gki != null && (gki.equals("StatusArrow_Yellow.png") || gki.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("gatekeeperLabel")).getComponent();
	    }
	    else if((sri != null && sri.equals("StatusArrow_Down.png")))
		{
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("sipRegistrarLabel")).getComponent();            
		}
		else if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1)
		{
			if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
				(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")))
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
			}
			else
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
			}
		}
	    else if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
	    		(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")) ||
	    		(n1i3 != null && n1i3.equals("StatusArrow_Down03.png")) ||
	    		(n1i4 != null && n1i4.equals("StatusArrow_Down04.png")))
	    {
		    m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
	    }
	    else
		{
	    	m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
		}
	}


	/**
	 * Same order as the full-layout helper without the microphone check.
	 */
	private void setFocusToFirstDownArrowTahoeReno()
	{
        String di = ((WidgetActionButton)findWidgetVariable("doNotDisturbIcon")).getImageStr();
        String rbi = ((WidgetActionButton)findWidgetVariable("remoteBatteryIcon")).getImageStr();
        String ntsi = ((WidgetActionButton)findWidgetVariable("timeServerIcon")).getImageStr();
        String gdi1 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon1")).getImageStr();
        String gdi2 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon2")).getImageStr();
        String gdi3 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon3")).getImageStr();
        String gdi4 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon4")).getImageStr();
        String gdi5 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon5")).getImageStr();
        String ipni = ((WidgetActionButton)findWidgetVariable("ipNetworkIcon")).getImageStr();
        String gki = ((WidgetActionButton)findWidgetVariable("gatekeeperIcon")).getImageStr();
        String sri = ((WidgetActionButton)findWidgetVariable("sipRegistrarIcon")).getImageStr();
        String n1i1 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon1")).getImageStr();
        String n1i2 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon2")).getImageStr();
        String n1i3 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon3")).getImageStr();
        String n1i4 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon4")).getImageStr();

		if (di != null && di.equals("StatusArrow_Yellow.png"))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
	    }
	    else if((rbi != null && rbi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("remoteBatteryLabel")).getComponent();
	    }
	    else if((ntsi != null && ntsi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("timeServerLabel")).getComponent();            
	    }
	    else if((gdi1 != null && gdi1.equals("StatusArrow_Down.png")) ||
	    		(gdi2 != null && gdi2.equals("StatusArrow_Down.png")) ||
	    		(gdi3 != null && gdi3.equals("StatusArrow_Down.png")) ||
	    		(gdi4 != null && gdi4.equals("StatusArrow_Down.png")) ||
	    		(gdi5 != null && gdi5.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("globalDirectoryLabel")).getComponent();
	    }
	    else if((ipni != null && (ipni.equals("StatusArrow_Yellow.png") || ipni.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("ipNetworkLabel")).getComponent();
	    }
	    else if((gki != null && gki.equals("StatusArrow_Down.png")))
	    {
			// Here only a down gatekeeper counts, not a yellow one.
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("gatekeeperLabel")).getComponent();            
	    }		
	    else if((sri != null && sri.equals("StatusArrow_Down.png")))
		{
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("sipRegistrarLabel")).getComponent();            
		}
		else if (m_currentSlot1Type != null && m_currentSlot1Type.indexOf("V35") > -1)
		{
			if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
				(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")))
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
			}
			else
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
			}
		}
	    else if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
	    		(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")) ||
	    		(n1i3 != null && n1i3.equals("StatusArrow_Down03.png")) ||
	    		(n1i4 != null && n1i4.equals("StatusArrow_Down04.png")))
	    {
		    m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
	    }
	    else
		{
	    	m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
		}
	}
    

    /**
     * The updater subscription is dropped before the base class removes the widgets, so it is not
     * left holding this panel.
     */
    public void removeAll()
    {
	    // unregister the listener
	    m_sysStatsUpdater.unsubscribe(this);

	    super.removeAll();
    }


	/**
	 * Three layouts by line count: none gives a panel with "---"; one line is sent as a
	 * "showpopup" screen request carrying the text, the help timeout and an OK button; more lines
	 * become a one-column grid of trimmed labels in a message box with the help timeout.
	 */
	private void showPopupMessage(PVector contentFrom)
	{
		// Callers in update pass at least one line, but the directory popup also routes its
		// fallback through here.
		if(contentFrom == null || contentFrom.size() <= 0)
		{
			//...then just populate with bogus info
			PPanel panel = new PPanel();
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			panel.setLayout(new GridLayout(1, 1));
			panel.add(new PLabel("---"));
			
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getHelpTimeout());
		}
		else if(contentFrom.size() == 1)
		{
			// A single line does not build a panel here; the screen request message carries the
			// text and a PopupScreenData payload for whatever handles "showpopup".
			String content = (String) contentFrom.elementAt(0); 
			String[] path = {"showpopup", content};
			PopupScreenData popupContent = new PopupScreenData();
			popupContent.setTimeout(PopupFrame.getInstance().getHelpTimeout());
			popupContent.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
			Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, path);
			msg.setPayload(popupContent);
			MessageRegistrar.getInstance().post(msg);

		}
		else
		{
			PPanel panel = new PPanel();
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			// One grid row per line keeps the lines in the order update added them.
			panel.setLayout(new GridLayout(contentFrom.size(), 1));
			for (int i = 0; i < contentFrom.size(); i++)
			{
				String s = (String)contentFrom.get(i);
				PLabel lab = new PLabel(s.trim());
				lab.setForeground(GUIColor.asConstant("NoVideoBleed"));
				panel.add(lab);
			}
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getHelpTimeout());	
		}
	}

	/**
	 * Layout with a header: the first line sits at the top and the remaining lines fill a grid
	 * below it, while zero or one line falls back to showPopupMessage. Example: three lines give
	 * the header and a two-row grid.
	 */
	private void showGatekeeperPopupMessage(PVector contentFrom)
	{
		if(contentFrom == null || contentFrom.size() <= 0)
		{
			//...then just populate with bogus info
			showPopupMessage(contentFrom);
		}
		else if(contentFrom.size() == 1)
		{
			showPopupMessage(contentFrom);
		}
		else
		{
			PPanel panel = new PPanel();
			panel.setLayout(new BorderLayout());
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

			//...now add the name of the GK
			String s = (String) contentFrom.get(0);
			PLabel lab = new PLabel(s.trim());
			lab.setForeground(GUIColor.asConstant("NoVideoBleed"));
			new PLabel("   ");
			panel.add(lab, BorderLayout.NORTH);
			
			//...now add the remaining GK entries
			PPanel topGkPanel = new PPanel();
			// Not focusable, so that the popup gives the focus to its OK button
			topGkPanel.setFocusable(false);
			topGkPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			lab = null;
			// Here the size is at least two, so the grid always has at least one row.
			int loopEnd = contentFrom.size()-1;
			topGkPanel.setLayout(new GridLayout(loopEnd, 1));
			for (int i = 0; i < loopEnd; i++)
			{
				s = (String)contentFrom.get(i + 1);
				lab = new PLabel(s.trim());
				lab.setForeground(GUIColor.asConstant("NoVideoBleed"));
				topGkPanel.add(lab); 
			}
			panel.add(topGkPanel, BorderLayout.CENTER);
			
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getHelpTimeout());	
		}
	}

	/**
	 * Needs the ten status and address entries the directory text adds; fewer shows a single
	 * GDS_DOWN_MSG_1 line through showPopupMessage.
	 */
	private void showGDSPopupMessage(PVector gdsInfo)
	{
		if(gdsInfo == null || gdsInfo.size() < 10)
		{
			//...then just populate with bogus info
			PVector contentFrom = new PVector();
			contentFrom.add(LanguageBuilder.translateTag("GDS_DOWN_MSG_1"));
			showPopupMessage(contentFrom);
		}
		else
		{
			String name1 = (String) gdsInfo.elementAt(0);
			String url1 = (String) gdsInfo.elementAt(1);
			String name2 = (String) gdsInfo.elementAt(2);
			String url2 = (String) gdsInfo.elementAt(3);
			String name3 = (String) gdsInfo.elementAt(4);
			String url3 = (String) gdsInfo.elementAt(5);
			String name4 = (String) gdsInfo.elementAt(6);
			String url4 = (String) gdsInfo.elementAt(7);
			String name5 = (String) gdsInfo.elementAt(8);
			String url5 = (String) gdsInfo.elementAt(9);
    		// The even entries are statuses and decide each row's image; the odd entries are shown
    		// as the row text.
    		String rowIcon1 = getGDSIcon(name1);
			String rowIcon2 = getGDSIcon(name2);
			String rowIcon3 = getGDSIcon(name3);
			String rowIcon4 = getGDSIcon(name4);
			String rowIcon5 = getGDSIcon(name5);
			
			PPanel panel = new PPanel();
			// The grid has six rows, and up to five server rows are added, so at least one row stays unfilled.
			panel.setLayout(new GridLayout(6, 1));
			// getGDSBasePopupPanel returns null for a missing address or image and addGDSRow skips
			// null, so only servers with both appear.
			addGDSRow(panel, getGDSBasePopupPanel(url1, rowIcon1));
			addGDSRow(panel, getGDSBasePopupPanel(url2, rowIcon2));
			addGDSRow(panel, getGDSBasePopupPanel(url3, rowIcon3));
			addGDSRow(panel, getGDSBasePopupPanel(url4, rowIcon4));
			addGDSRow(panel, getGDSBasePopupPanel(url5, rowIcon5));
			
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			// Stays open three times as long as the help popups.
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, (PopupFrame.getInstance().getHelpTimeout()*3));	
		}		
	}

	/**
	 * Lets the caller pass the result of getGDSBasePopupPanel directly, since that result may be
	 * null.
	 */
	private void addGDSRow(PPanel panel, PPanel row)
	{
		if (row != null)
		{
			panel.add(row);
		}
	}

	/**
	 * Returns a row with the status image and a spacer on the left and the address in the centre,
	 * or null when either input is missing or empty.
	 */
	private PPanel getGDSBasePopupPanel(String url, String imagePath)
	{
		if(url == null || url.length() <= 0 || imagePath == null || imagePath.length() <= 0)
		{
			return null;
		}
		
		PPanel panel = new PPanel();
		// Not focusable, so that the popup gives the focus to its OK button
		panel.setFocusable(false);
		panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
		panel.setLayout(new BorderLayout());
		
		
		PPanel iconPanel = new PPanel();
		iconPanel.setLayout(new BorderLayout());
		
    		PImage rowPimage = new PImage(imagePath);
			rowPimage.setHasAlpha(true);
			rowPimage.setVisible(true);
		iconPanel.add(rowPimage, BorderLayout.WEST);
		iconPanel.add(new PLabel("    "), BorderLayout.CENTER);
		
		panel.add(iconPanel, BorderLayout.WEST);
			
		//...now the URL
		PLabel urlLabel = new PLabel(url);
		urlLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
		panel.add(urlLabel, BorderLayout.CENTER);
		
		return panel;
	}

    /**
     * Shows only the first text line above a configuration image; update calls it only with a
     * non-empty list, so get(0) is available.
     */
    private void showVTXPopupMessage(final PVector msgData)
    {
        // Create panel for message body
        final PPanel bodyPanel = new PPanel();
        bodyPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1));
        bodyPanel.setLayout(new BorderLayout());
        // Create panel for msg text
        PLabel message;
        bodyPanel.add(new PLabel("     "), BorderLayout.WEST);
        String str = (String)msgData.get(0);
        message = new PLabel(str.trim());
        message.setForeground(GUIColor.asConstant("NoVideoBleed"));
        bodyPanel.add(message, BorderLayout.CENTER);
        
        final PPanel imagePanel = new PPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new PLabel("    "), BorderLayout.WEST);
        PImage configsIcon = null;
        // Three listed system types use "ConfigsAF.png", all others "Configs.png".
        if (SystemType.getType() == SystemType.VSX8000 ||  SystemType.getType() == SystemType.VSX7000e || SystemType.getType() == SystemType.VSX8000A)
        {
          configsIcon = new PImage("ConfigsAF.png");
        }
        else
        {
          configsIcon = new PImage("Configs.png");
        }
        configsIcon.setHasAlpha(true);
        configsIcon.setVisible(true);
        imagePanel.add(configsIcon, BorderLayout.CENTER);
        
        final PPanel containerPanel = new PPanel();
        containerPanel.setLayout(new BorderLayout());
        // Not focusable, so that the popup gives the focus to its OK button
        bodyPanel.setFocusable(false);
        imagePanel.setFocusable(false);
        containerPanel.add(bodyPanel, BorderLayout.NORTH);
        containerPanel.add(imagePanel, BorderLayout.CENTER);
        
        final String[] buttonNames = new String[1];
        buttonNames[0] = LanguageBuilder.translateTag("OK_PROMPT");
        // Uses the help timeout, unlike the speakerphone and mixer popups, which use three times
        // the default timeout.
        PopupFrame.getInstance().showMessageBox(containerPanel, buttonNames, null,
                PopupFrame.getInstance().getHelpTimeout());
    }

    /**
     * Same layout as the VTX popup with the same image choice, shown for three times the default
     * timeout.
     */
    private void showSpeakerphonePopupMessage(final PVector msgData)
    {
        // Create panel for message body
        final PPanel bodyPanel = new PPanel();
        bodyPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1));
        bodyPanel.setLayout(new BorderLayout());
        // Create panel for msg text
        PLabel message;
        bodyPanel.add(new PLabel("     "), BorderLayout.WEST);
        String str = (String)msgData.get(0);
        message = new PLabel(str.trim());
        message.setForeground(GUIColor.asConstant("NoVideoBleed"));
        bodyPanel.add(message, BorderLayout.CENTER);

        final PPanel imagePanel = new PPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new PLabel("    "), BorderLayout.WEST);
        PImage configsIcon = null;
        if (SystemType.getType() == SystemType.VSX8000 ||  SystemType.getType() == SystemType.VSX7000e || SystemType.getType() == SystemType.VSX8000A)
        {
          configsIcon = new PImage("ConfigsAF.png");
        }
        else
        {
          configsIcon = new PImage("Configs.png");
        }
        configsIcon.setHasAlpha(true);
        configsIcon.setVisible(true);
        imagePanel.add(configsIcon, BorderLayout.CENTER);

        final PPanel containerPanel = new PPanel();
        containerPanel.setLayout(new BorderLayout());
        // Not focusable, so that the popup gives the focus to its OK button
        bodyPanel.setFocusable(false);
        imagePanel.setFocusable(false);
        containerPanel.add(bodyPanel, BorderLayout.NORTH);
        containerPanel.add(imagePanel, BorderLayout.CENTER);

        final String[] buttonNames = new String[1];
        buttonNames[0] = LanguageBuilder.translateTag("OK_PROMPT");
        PopupFrame.getInstance().showMessageBox(containerPanel, buttonNames, null,
        		  PopupFrame.getInstance().getDefaultTimeout() * 3);
    }

    /**
     * Same layout again, always with "Configs.png" whatever the system type.
     */
    private void showAudioMixerPopupMessage(final PVector msgData)
    {
    	// Create panel for message body
        final PPanel bodyPanel = new PPanel();
        bodyPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1));
        bodyPanel.setLayout(new BorderLayout());
        // Create panel for msg text
        PLabel message;
        bodyPanel.add(new PLabel("     "), BorderLayout.WEST);
        String str = (String)msgData.get(0);
        message = new PLabel(str.trim());
        message.setForeground(GUIColor.asConstant("NoVideoBleed"));
        bodyPanel.add(message, BorderLayout.CENTER);

        final PPanel imagePanel = new PPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new PLabel("    "), BorderLayout.WEST);
        PImage configsIcon = null;
      configsIcon = new PImage("Configs.png");
        configsIcon.setHasAlpha(true);
        configsIcon.setVisible(true);
        imagePanel.add(configsIcon, BorderLayout.CENTER);

        final PPanel containerPanel = new PPanel();
        containerPanel.setLayout(new BorderLayout());
        // Not focusable, so that the popup gives the focus to its OK button
        bodyPanel.setFocusable(false);
        imagePanel.setFocusable(false);
        containerPanel.add(bodyPanel, BorderLayout.NORTH);
        containerPanel.add(imagePanel, BorderLayout.CENTER);

        final String[] buttonNames = new String[1];
        buttonNames[0] = LanguageBuilder.translateTag("OK_PROMPT");
        PopupFrame.getInstance().showMessageBox(containerPanel, buttonNames, null,
      		  PopupFrame.getInstance().getDefaultTimeout() * 3);
    }
    /**
     * Display the status and language of the NIC card.
     *
     * @param slotid       - slot id of NIC
     * @param nicName      - language string tag for the type of NIC
     * @param nicStatus    - overall status of the NIC
     * @param statusOfBRI  - enable or disable state (0 = disabled)
     */
    private void displayNicStatus(int slotid, String nicName, String nicStatus, int statusOfBRI)
    {
        // A missing type or state returns at once, so nothing is cached or drawn for this slot and
        // the previous line states stay in place.
        if ((nicName == null) || (nicName.length() == 0))
        {
            return;
        }

        if ((nicStatus == null) || (nicStatus.length() == 0))
        {
            return;
        }
        WidgetActionButton[] nicDownIcons = new WidgetActionButton[4];
        String numLines = null;
        String[] nicValues = new String[4];
        String[] nicKeyNames = new String[4];
        int currentIndex = 0;
        // The cached line count and states feed both the icons here and the slot popup text in
        // update.
        if (slotid == 0)
        {
            m_currentSlot1TotalLines = m_currentMessage.parameterAt(5);
            m_currentSlot1Line1State = m_currentMessage.parameterAt(6);
            m_currentSlot1Line2State = m_currentMessage.parameterAt(7);
            m_currentSlot1Line3State = m_currentMessage.parameterAt(8);
            m_currentSlot1Line4State = m_currentMessage.parameterAt(9);
            numLines = m_currentSlot1TotalLines;
            nicValues[0] = m_currentSlot1Line1State;
            nicValues[1] = m_currentSlot1Line2State;
            nicValues[2] = m_currentSlot1Line3State;
            nicValues[3] = m_currentSlot1Line4State;
            nicKeyNames[0] = "networkSlot1Icon1";
            nicKeyNames[1] = "networkSlot1Icon2";
            nicKeyNames[2] = "networkSlot1Icon3";
            nicKeyNames[3] = "networkSlot1Icon4";
        }
        else if (slotid == 1)
        {
            m_currentSlot2TotalLines = m_currentMessage.parameterAt(12);
            m_currentSlot2Line1State = m_currentMessage.parameterAt(13);
            m_currentSlot2Line2State = m_currentMessage.parameterAt(14);
            m_currentSlot2Line3State = m_currentMessage.parameterAt(15);
            m_currentSlot2Line4State = m_currentMessage.parameterAt(16);
            numLines = m_currentSlot2TotalLines;
            nicValues[0] = m_currentSlot2Line1State;
            nicValues[1] = m_currentSlot2Line2State;
            nicValues[2] = m_currentSlot2Line3State;
            nicValues[3] = m_currentSlot2Line4State;
            nicKeyNames[0] = "networkSlot2Icon1";
            nicKeyNames[1] = "networkSlot2Icon2";
            nicKeyNames[2] = "networkSlot2Icon3";
            nicKeyNames[3] = "networkSlot2Icon4";
        }
        else
        {
            // something is wrong
            return;
        }

        // The four icons are looked up in order from the names chosen above.
        nicDownIcons[0] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);

        nicDownIcons[1] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);

        nicDownIcons[2] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);

        nicDownIcons[3] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);


        int numberLines = 0;
        try
        {
            // A null or non-numeric count becomes 0; for a V35 type with per-line drawing that
            // greys both port icons and then shows neither.
            numberLines = Integer.parseInt(numLines);
        }
        catch (Exception ex)
        {
            numberLines = 0;
        }
        // The label is set in every mode; images then come from the mode, and showNicIcons makes
        // the relevant icons visible.
        setNicLabelText(slotid, nicName);

        // Mode 0 comes from processNicSlotStatus when H.320 is off; modes 1 and 2 are treated
        // alike here.
        if(statusOfBRI == 0)
        {
            setNicDisabledIcons(nicDownIcons);
        }
        else
        {
            setNicIcons(slotid, nicName, nicStatus, numberLines, nicValues, nicDownIcons);
        }

        // showNicIcons only ever shows icons; the ones it skips keep the hidden state from init or
        // from an earlier status message.
        showNicIcons(nicName, numberLines, nicDownIcons);
    }

    /**
     * This will set the label for the NIC card as needed.
     *
     * @param slotid  - slot location
     * @param nicName - nic name to set label to
     */
    private void setNicLabelText(int slotid, String nicName)
    {
        // Picks the slot's label widget and its three candidate texts, then changes the label only
        // for a known type.
        if ((nicName == null) || (nicName.length() == 0))
        {
            return;
        }
        WidgetActionButton widget = null;
        String newLabel = null;
        String priLabel = null;
        String singleBriLabel = null;
        String dualv35Label = null;
        if (slotid == 0)
        {
            widget = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            priLabel = LanguageBuilder.translateTag("ISDN_PRIC");
            dualv35Label =  LanguageBuilder.translateTag("V35_449_530C");
            singleBriLabel = LanguageBuilder.translateTag("ISDN_BRI");
        }
        else if (slotid == 1)
        {
            widget = (WidgetActionButton)findWidgetVariable("networkSlot2Label");
            priLabel = LanguageBuilder.translateTag("ISDN_PRI_SLOT2_LABEL_TEXT");
            dualv35Label =  LanguageBuilder.translateTag("V35_449_530_SLOT2");
            singleBriLabel = LanguageBuilder.translateTag("ISDN_BRI");
        }
        else
        {
            // something is wrong, just return
            return;
        }

        // The label is only rewritten when the text differs, so repeated status messages do not
        // set it again.
        String existingLabel = ((PButton)widget.getComponent()).getText();

        // Tested in order "PRI", "V35", "BRI" as substrings, so both BRI types get the same label;
        // any other type leaves the label unchanged.
        if (nicName.indexOf("PRI")  > -1)
        {
            newLabel = priLabel;
            if (!existingLabel.equals(newLabel))
            {
                widget.setLabel(newLabel);
            }
        }
        else if (nicName.indexOf("V35")  > -1)
        {
            newLabel = dualv35Label;
            if (!existingLabel.equals(newLabel))
            {
                widget.setLabel(newLabel);
            }
        }
        else if (nicName.indexOf("BRI")  > -1)
        {
            newLabel = singleBriLabel;
            if (!existingLabel.equals(newLabel))
            {
                widget.setLabel(newLabel);
            }
        }
        else
        {
            // something is wrong, just return
            return;
        }
    }

    /**
     * Sets up the NIC icons based on the type, number of lines, and state of the
     * line.
     *
     * @param slotid    - slot
     * @param nicName   - which type of interface
     * @param nicStatus - overall card status
     * @param numLines  - number of lines available
     * @param nicStates - nic states from the parsed message
     * @param nicIcons  - pointer to the list of nic icons
     */
    private void setNicIcons(int slotid, String nicName, String nicStatus, int numLines, String[] nicStates,
            WidgetActionButton[] nicIcons)
    {
        // Rejects missing inputs and arrays shorter than four before touching any icon.
        if ((nicName == null) || (nicName.length() == 0))
        {
            return;
        }

        if ((nicStatus == null) || (nicStatus.length() == 0))
        {
            return;
        }

        if ((nicStates == null) || (nicStates.length < 4))
        {
            return;
        }

        if ((nicIcons == null) || (nicIcons.length < 4))
        {
            return;
        }
        // update images depending on line status and configurations
        boolean isEnabledLine1 = false;
        boolean isEnabledLine2 = false;
        boolean isEnabledLine3 = false;
        boolean isEnabledLine4 = false;

        boolean isEnabledPort1 = false;
        boolean isEnabledPort2 = false;
        if (slotid == 0)
        {
            isEnabledPort1 = m_currentEnabledSlot1Port1;
            isEnabledPort2 = m_currentEnabledSlot1Port2;

            isEnabledLine1 = m_tempEnabledLine1;
            isEnabledLine2 = m_tempEnabledLine2;
            isEnabledLine3 = m_tempEnabledLine3;
            isEnabledLine4 = m_tempEnabledLine4;
        }
        else if (slotid == 1)
        {
            isEnabledPort1 = m_currentEnabledSlot2Port1;
            isEnabledPort2 = m_currentEnabledSlot2Port2;

            isEnabledLine1 = m_tempEnabledLine5;
            isEnabledLine2 = m_tempEnabledLine6;
            isEnabledLine3 = m_tempEnabledLine7;
            isEnabledLine4 = m_tempEnabledLine8;
        }
        else
        {
            return;
        }

        // PRI draws only icon 1: grey with H.320 off, up only with exactly one line whose state is
        // "up", and down otherwise.
        if (nicName.indexOf("PRI") > -1)
        {
          boolean isH320Configured = SystemSetting.isH320Enabled();
          if(isH320Configured == false)
          {
            nicIcons[0].setImage("StatusRectangle_Grey01.png");
          }
          else
          {
            if ((numLines == 1) && (nicStates[0].equals("up")))
            {
              nicIcons[0].setImage("StatusArrow_Up01.png");
            }
            else
            {
              nicIcons[0].setImage("StatusArrow_Down01.png");
            }
          }
        }
        else if (nicName.indexOf("V35") > -1)
        {
            // V35 draws by line count: one line draws port 1, two lines both ports, each grey when
            // its port flag is off; any other count greys both.
            if (numLines == 1)
            {
                if (isEnabledPort1)
                {
                    if (nicStates[0].equals("up"))
                    {
                        nicIcons[0].setImage("StatusArrow_Up01.png");
                    }
                    else
                    {
                        nicIcons[0].setImage("StatusArrow_Down01.png");
                    }
                }
                else
                {
                    nicIcons[0].setImage("StatusRectangle_Grey01.png");
                }
            }
            else if (numLines == 2)
            {
                if (isEnabledPort1)
                {
                    if (nicStates[0].equals("up"))
                    {
                        nicIcons[0].setImage("StatusArrow_Up01.png");
                    }
                    else
                    {
                        nicIcons[0].setImage("StatusArrow_Down01.png");
                    }

                }
                else
                {
                    nicIcons[0].setImage("StatusRectangle_Grey01.png");
                }

                if (isEnabledPort2)
                {
                    if (nicStates[1].equals("up"))
                    {
                        nicIcons[1].setImage("StatusArrow_Up02.png");
                    }
                    else
                    {
                        nicIcons[1].setImage("StatusArrow_Down02.png");
                    }
                }
                else
                {
                    nicIcons[1].setImage("StatusRectangle_Grey02.png");
                }
            }
            else
            {
                nicIcons[0].setImage("StatusRectangle_Grey01.png");
                nicIcons[1].setImage("StatusRectangle_Grey02.png");
            }
        }
        else if (nicName.equals("ISDN_SINGLE_BRI"))
        {
            // The BRI names are matched exactly, so a type that contains neither "PRI" nor "V35"
            // and is neither BRI name keeps its previous images.
            if (isEnabledLine1)
            {
                if (nicStates[0].equals("up"))
                {
                    nicIcons[0].setImage("StatusArrow_Up01.png");
                }
                else
                {
                    nicIcons[0].setImage("StatusArrow_Down01.png");
                }
            }
            else
            {
                nicIcons[0].setImage("StatusRectangle_Grey01.png");
            }
        }
        else if (nicName.equals("ISDN_QUAD_BRI"))
        {
            // Each of the four quad lines is handled independently from its own enable flag and
            // cached state.
            if (isEnabledLine1)
            {
                if (nicStates[0].equals("up"))
                {
                    nicIcons[0].setImage("StatusArrow_Up01.png");
                }
                else
                {
                    nicIcons[0].setImage("StatusArrow_Down01.png");
                }
            }
            else
            {
                nicIcons[0].setImage("StatusRectangle_Grey01.png");
            }


            if (isEnabledLine2)
            {
                if (nicStates[1].equals("up"))
                {
                    nicIcons[1].setImage("StatusArrow_Up02.png");
                }
                else
                {
                    nicIcons[1].setImage("StatusArrow_Down02.png");
                }
            }
            else
            {
                nicIcons[1].setImage("StatusRectangle_Grey02.png");
            }

            if (isEnabledLine3)
            {
                if (nicStates[2].equals("up"))
                {
                    nicIcons[2].setImage("StatusArrow_Up03.png");
                }
                else
                {
                    nicIcons[2].setImage("StatusArrow_Down03.png");
                }
            }
            else
            {
                nicIcons[2].setImage("StatusRectangle_Grey03.png");
            }

            if (isEnabledLine4)
            {
                if (nicStates[3].equals("up"))
                {
                    nicIcons[3].setImage("StatusArrow_Up04.png");
                }
                else
                {
                    nicIcons[3].setImage("StatusArrow_Down04.png");
                }
            }
            else
            {
                nicIcons[3].setImage("StatusRectangle_Grey04.png");
            }
        }
    }

    /**
     * NIC type is disabled so set all icons to grey
     *
     * @param nicIcons - pointer to the list of nic icons
     */
    private void setNicDisabledIcons(WidgetActionButton[] nicIcons)
    {
        // Needs all four icons; the numbered grey images keep each icon's line number visible.
        if ((nicIcons == null) || (nicIcons.length < 4))
        {
            return;
        }
        nicIcons[0].setImage("StatusRectangle_Grey01.png");
        nicIcons[1].setImage("StatusRectangle_Grey02.png");
        nicIcons[2].setImage("StatusRectangle_Grey03.png");
        nicIcons[3].setImage("StatusRectangle_Grey04.png");
    }
    /**
     * This will display the classes of up and down arrow containers
     * based on the nic type and number of lines.
     *
     * @param nicType  - nic type
     * @param numLines - number of lines
     * @param nicIcons - pointer to the list of nic icons
     */
    private void showNicIcons(String nicType, int numLines, WidgetActionButton[] nicIcons)
    {

        // Visibility follows the type: PRI shows one icon; V35 one or two by line count and none
        // for any other count; single BRI one; quad BRI four; any other type all four.
        if ((nicType == null) || (nicType.length() == 0))
        {
            return;
        }

        if ((nicIcons == null) || (nicIcons.length < 4))
        {
            return;
        }

        // Tested in the same order as setNicIcons, substring checks first, so each type gets the
        // same treatment in both.
        if (nicType.indexOf("PRI")  > -1)
        {
            nicIcons[0].getComponent().setVisible(true);
        }
        else if (nicType.indexOf("V35")  > -1)
        {
            if (numLines == 1)
            {
                nicIcons[0].getComponent().setVisible(true);
            }
            else if (numLines == 2)
            {
                nicIcons[0].getComponent().setVisible(true);
                nicIcons[1].getComponent().setVisible(true);
            }
        }
        else if (nicType.equals("ISDN_SINGLE_BRI"))
        {
            nicIcons[0].getComponent().setVisible(true);
        }
        else if (nicType.equals("ISDN_QUAD_BRI"))
        {
            nicIcons[0].getComponent().setVisible(true);
            nicIcons[1].getComponent().setVisible(true);
            nicIcons[2].getComponent().setVisible(true);
            nicIcons[3].getComponent().setVisible(true);
        }
        else
        {
          // An unrecognised type shows all four icons with whatever images they already carry.
          int walker = 0;
          for (walker = 0; walker < nicIcons.length; walker++)
          {
            nicIcons[walker].getComponent().setVisible(true);
          }
        }
    }

    private void setEnabledPortSettings(int cardSlot)
    {
        // Example: "1+2" enables both ports, "1" only port 1, and "2", an empty string or null
        // enables neither; slots other than 0 and 1 change nothing.
        if (cardSlot == 0)
        {
            if (m_tempV35PortsUsedSlot1 != null)
            {
                if (m_tempV35PortsUsedSlot1.equals("1"))
                {
                    m_currentEnabledSlot1Port1 = true;
                    m_currentEnabledSlot1Port2 = false;
                }
                else if (m_tempV35PortsUsedSlot1.equals("1+2"))
                {
                    m_currentEnabledSlot1Port1 = true;
                    m_currentEnabledSlot1Port2 = true;
                }
                else
                {
                    m_currentEnabledSlot1Port1 = false;
                    m_currentEnabledSlot1Port2 = false;
                }
            }
            else
            {
                m_currentEnabledSlot1Port1 = false;
                m_currentEnabledSlot1Port2 = false;
            }
        }
        else if (cardSlot == 1)
        {
            if (m_tempV35PortsUsedSlot2 != null)
            {
                if (m_tempV35PortsUsedSlot2.equals("1"))
                {
                    m_currentEnabledSlot2Port1 = true;
                    m_currentEnabledSlot2Port2 = false;
                }
                else if (m_tempV35PortsUsedSlot2.equals("1+2"))
                {
                    m_currentEnabledSlot2Port1 = true;
                    m_currentEnabledSlot2Port2 = true;
                }
                else
                {
                    m_currentEnabledSlot2Port1 = false;
                    m_currentEnabledSlot2Port2 = false;
                }
            }
            else
            {
                m_currentEnabledSlot2Port1 = false;
                m_currentEnabledSlot2Port2 = false;
            }
        }
    }

    private String getBRIDownImage(int briLine)
    {
        String imageArrow = null;
        switch(briLine)
        {
            case 2:
                if (m_tempEnabledLine2)
                {
                    imageArrow = "StatusArrow_Down02.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey02.png";
                }
                break;

            case 3:
                if (m_tempEnabledLine3)
                {
                    imageArrow = "StatusArrow_Down03.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey03.png";
                }
                break;
            case 4:
                if (m_tempEnabledLine4)
                {
                    imageArrow = "StatusArrow_Down04.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey04.png";
                }
                break;
            case 5:
                if (m_tempEnabledLine5)
                {
                    imageArrow = "StatusArrow_Down01.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey01.png";
                }
                break;

            case 6:
                if (m_tempEnabledLine6)
                {
                    imageArrow = "StatusArrow_Down02.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey02.png";
                }
                break;

            case 7:
                if (m_tempEnabledLine7)
                {
                    imageArrow = "StatusArrow_Down03.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey03.png";
                }
                break;

            case 8:
                if (m_tempEnabledLine8)
                {
                    imageArrow = "StatusArrow_Down04.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey04.png";
                }
                break;
            case 1:
                if (m_tempEnabledLine1)
                {
                    imageArrow = "StatusArrow_Down01.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey01.png";
                }
                break;
            default:
                imageArrow = "StatusArrow_Down.png";
                break;
        }
        return imageArrow;
    }

    /**
     * This will translate the NIC type to the correct tag based on the
     * language files.  This will be used to support multiple languages.
     * @param nicType - NIC type
     * @return String - translated string of the nic type
     */
    private String translateNicTag(String nicType)
    {
        // "PRI" and "V35" are matched as substrings before the exact BRI names. Null, empty or
        // unmatched types give INTERFACETYPE_UNKNOWN, so the result is always a translated tag.
        String studioTag = "INTERFACETYPE_UNKNOWN";
        if ((nicType != null) && (nicType.length() > 0))
        {
            if (nicType.indexOf("PRI") > -1)
            {
                studioTag = "ISDN_PRI";
            }
            else if (nicType.indexOf("V35") > -1)
            {
                studioTag = "SERIAL_STR";
            }
            else if (nicType.equals("ISDN_SINGLE_BRI"))
            {
                studioTag = "BRIISDNSETUP1";
            }
            else if (nicType.equals("ISDN_QUAD_BRI"))
            {
                studioTag = "INTERFACETYPE_QBRI";
            }
        }

        return LanguageBuilder.translateTag(studioTag);
    }

    public void setShowNextButtonFlag(boolean showNextButton)
    {
        // Only the init paths read the flag, so it must be set before init to hide the next
        // button; a later change waits for the next init.
        m_bShowNext = showNextButton;

    }

    /**
     * check if the image currently set is not the same
     * as the one desired. The icon will not be set again
     * when it is unchanged.
     */
    private void requestSetImage(WidgetActionButton actionButton, String newImageName)
    {
        // A missing button or image name is ignored.
        if ((actionButton == null) || (newImageName == null) || (newImageName.length() == 0))
        {
            return;
        }

        // Comparing with the current image skips a setImage call when a status message repeats the
        // same state.
        String curImage = actionButton.getImageStr();
        if (curImage == null)
        {
            actionButton.setImage(newImageName);
        }
        else
        {
            if (curImage.equals(newImageName))
            {
                return;
            }
            else
            {
                actionButton.setImage(newImageName);
            }
        }
    }
}
