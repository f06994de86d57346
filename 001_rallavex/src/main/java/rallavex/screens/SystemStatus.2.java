package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.device.SIPRegistrarDevice;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;

public class SystemStatus extends ContentPanel {
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    private Message m_currentMessage = null;
    /**
     * The address and serial fields are read once, when the panel is constructed. After that only
     * configuration-change messages keep m_systemIPAddress current; the IPv6 fields are never
     * refreshed here.
     */
    private String m_systemSerialNumber = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("serialnumber"));
    private String m_systemIPAddress = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("ipaddress"));
    private String m_IPv6GlobalAddress = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("ipv6globaladdress"));
    private String m_IPv6LinkLocalAddress = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("ipv6linklocal"));
    private String m_IPv6SiteLocalAddress = BigBadMama.nullCheck(SystemStatus.CONFIG_MANAGER.getConfigVar("ipv6sitelocal"));
    /**
     * The slot type may be null when the configuration has no interface. The H.320-disabled
     * branches test for null before calling indexOf, and the other branches rely on validNicType
     * for that check.
     */
    private String m_currentSlot1Type = SystemStatus.CONFIG_MANAGER.getConfigVar("interface");
    private boolean m_tempEnabledLine1 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
    private String m_tempV35PortsUsedSlot1 = SystemStatus.CONFIG_MANAGER.getConfigVar("v35ports");
    private boolean m_bSlot1NICIsUploaded = getConfigValBoolean("nicupload");
    private String m_currentSlot2Type = SystemStatus.CONFIG_MANAGER.getConfigVar("interface1");
    private boolean m_tempEnabledLine5 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8 = SystemStatus.CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");
    private String m_tempV35PortsUsedSlot2 = SystemStatus.CONFIG_MANAGER.getConfigVar("v35ports1");
    private boolean m_bSlot2NICIsUploaded = getConfigValBoolean("nicupload1");
    private String m_tempTimeServerEnabled = SystemStatus.CONFIG_MANAGER.getConfigVar("timeserver");
    private String m_ipAddressType = SystemStatus.CONFIG_MANAGER.getConfigVar("dhcp_flg");
    /**
     * "---" is the placeholder shown until the first status update arrives. The line states are
     * compared against "up" later, so the placeholder reads as down.
     */
    private String m_currentSlot1Line1State = "---";
    private String m_currentSlot1Line2State = "---";
    private String m_currentSlot1Line3State = "---";
    private String m_currentSlot1Line4State = "---";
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
    private String m_currentRemoteBatteryStatus = "---";
    /**
     * The microphone count is a string rather than a number. Besides digits it can hold status
     * words such as "vtxattached", or "speakerphoneattached" followed by ":" and a mixer status.
     */
    private String m_currentMicCount = "0";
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
    private String m_currentSeralNumbertatus = "---";
    private boolean m_bVTXError = false;

    // Handles panel selection (9), configuration changes (19), button presses (43) and status updates (62).
    public void update(Message message) {
        int action = message.getIdentifier();
        int nbrParameters = message.parameterCount();
        switch(action) {
        case 43:
            // Messages without parameters are dropped before dispatch, so onButtonPressed always
            // receives at least one parameter.
            if(nbrParameters < 1)
                return;
            onButtonPressed(message);
            break;

        case 9:
            if(nbrParameters < 1)
                return;
            // Both sides of the comparison are lowercased, so panel names match regardless of
            // letter case.
            String panelName = message.parameterAt(0).toLowerCase();
            PVector lines = new PVector();
            if(panelName.equals("networkSlot1Label".toLowerCase())) {
                // When H.320 is disabled, every line is shown as disabled whatever its live state.
                // The number of lines depends on the card type: 1 for PRI, 2 for V35, 1 for single
                // BRI, and 4 otherwise.
                if(!SystemSetting.isH320Enabled()) {
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                    // indexOf is used here because PRI and V35 match any type name that contains
                    // the substring, while single BRI needs an exact match.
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
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append(translateNicTag(m_currentSlot1Type)).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
                    // On a PRI card, a line that is not up shows as uploaded when the card upload
                    // flag is set, and as down otherwise. PRI ignores the per-line enable flags.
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
                        if(m_tempEnabledLine1) {
                            if(m_currentSlot1Line1State.equals("up"))
                                lines.add(getNicLineDisplayText(0, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(0, 1, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(0, 1, "DISABLEDSTR"));
                    } else
                    if(m_currentSlot1Type.indexOf("V35") > -1) {
                        // V35 ports use the port-enabled flags instead of the BRI line enable
                        // flags. A disabled port reads as disabled even when its line state is
                        // "up".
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
                        // Multi-line BRI shows four lines, and each line shows as disabled unless
                        // its own enable flag is set.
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
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT1_MSG_1")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                }
            } else
            if(panelName.equals("networkSlot2Label".toLowerCase())) {
                if(!SystemSetting.isH320Enabled()) {
                    // The slot 2 panel adds an H.320 connectivity row that slot 1 does not have.
                    // This row reports whether native H.320 dialling is possible.
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append(translateNicTag(m_currentSlot2Type)).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("CALL_SPEED")).append(" ").append(SystemSetting.getMaxH320Natively()).append(LanguageBuilder.translateTag("KBPS_STR")).toString());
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
                        if(m_tempEnabledLine5) {
                            if(m_currentSlot2Line1State.equals("up"))
                                lines.add(getNicLineDisplayText(1, 1, "UP_TAG"));
                            else
                                lines.add(getNicLineDisplayText(1, 1, "DOWN_TAG"));
                        } else
                            lines.add(getNicLineDisplayText(1, 1, "DISABLEDSTR"));
                    } else
                    if(m_currentSlot2Type.indexOf("V35") > -1) {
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
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT2_MSG_2")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_1")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_2")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_3")).append(" ").append("---").toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SLOT_MSG_4")).append(" ").append("---").toString());
                }
            } else
            if(panelName.equals("ipNetworkLabel".toLowerCase())) {
                if(SystemSetting.isConnectedToLAN()) {
                    // A status such as "ipconflict<addr>" has its prefix stripped, and the
                    // remainder is passed as the single argument to the localized format string.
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
                                lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("IP_NETWORK_CONNECTED")).append(" ").append(m_systemIPAddress).toString());
                        } else {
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
                    lines.add(LanguageBuilder.translateTag("LAN_NOT_ENABLED"));
                }
            } else
            if(panelName.equals("gatekeeperLabel".toLowerCase())) {
                if(SystemSetting.isH323Enabled()) {
                    // Only the exact status "registered" counts as up. Any other value shows the
                    // gatekeeper address together with either a device reason text or the generic
                    // down message.
                    if(m_currentGatekeeperStatus.equals("registered")) {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("GATEKEEPERIPADDRESS")).append(" ").append(m_currentGatekeeperIPAddress).toString());
                        lines.add(LanguageBuilder.translateTag("GATEKEEPER_UP_MSG_1"));
                        if(m_currentGatekeeperType.equalsIgnoreCase("pathnavigator"))
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("PN_VERSION")).append(" ").append(m_currentGatekeeperVersion).toString());
                        else
                        if(m_currentGatekeeperType.equalsIgnoreCase("avaya")) {
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("AVAYA_VERSION")).append(" ").append(m_currentGatekeeperVersion).toString());
                            if(!GatekeeperStatus.videoEnabled())
                                lines.add(LanguageBuilder.translateTag("VIDEO_PERMISSIONS_OFF"));
                        }
                    } else
                    if(!GatekeeperStatus.gatekeeperEnabled())
                        lines.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG"));
                    else {
                        // Device 3 may be absent or may return no reason text. Both cases fall
                        // back to the generic down message, so the panel always gets two lines.
                        GatekeeperDevice gkDevice = (GatekeeperDevice)DeviceManager.getInstance().getDevice(3);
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
                if(SIPRegistrarStatus.isSIPEnabled()) {
                    if(m_currentSIPRegistrarStatus.equals("registered")) {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRARIPADDRESS")).append(" ").append(m_currentSIPRegistrarIPAddress).toString());
                        lines.add(LanguageBuilder.translateTag("REGISTRAR_UP_MSG_1"));
                        if(m_currentSIPRegistrarType.equalsIgnoreCase("Nortel"))
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRAR_SERVER")).append(" ").append("Nortel").toString());
                        else
                        if(m_currentSIPRegistrarType.equalsIgnoreCase("Microsoft"))
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("REGISTRAR_SERVER")).append(" ").append("Microsoft").toString());
                    } else {
                        // The same fallback applies to the registrar. Device 6 supplies the reason
                        // text when it is present and non-empty.
                        SIPRegistrarDevice regDevice = (SIPRegistrarDevice)DeviceManager.getInstance().getDevice(6);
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
                if(m_currentRemoteBatteryStatus.equals("good")) {
                    lines.add(LanguageBuilder.translateTag("BATTERY_GOOD_MSG"));
                } else {
                    lines.add(LanguageBuilder.translateTag("BATTERY_LOW_MSG"));
                }
            } else
            if(panelName.equals("microphoneLabel".toLowerCase())) {
                int totalMics = SystemSetting.getTotalMicCount();
                // A count of "0" and a count of "-1" differ only on system types 21 and 23: there
                // both show headset or built-in microphone text, while on other types "-1" is
                // reported as an invalid count.
                if(m_currentMicCount.equals("0")) {
                    // On system types 21 and 23, a headset takes precedence over the built-in
                    // microphones, and the built-in microphones are listed only when
                    // "enablebuiltinmic" is set.
                    if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                        else
                            lines.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                    } else {
                        lines.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                    }
                } else
                if(m_currentMicCount.equals("-1")) {
                    if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                        else
                            lines.add(LanguageBuilder.translateTag("MIC_COUNT_0_MSG"));
                    } else {
                        lines.add(LanguageBuilder.translateTag("CURMICCOUNTINVALID"));
                    }
                }
                else if(m_currentMicCount.startsWith("vtxattached")) {
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    lines.add(LanguageBuilder.translateTag("VTX_ATTACHED_MSG"));
                    // The conference phone number is shown as the area code and the number joined
                    // by a ".".
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("VTXTELENO")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephoneac")).append(".").append(ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn")).toString());
                    lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("micversion")).toString());
                } else
                if(m_currentMicCount.equals("vtxerror")) {
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    lines.add(LanguageBuilder.translateTag("VTX_ERROR_MSG"));
                    m_bVTXError = true;
                } else
                if(m_currentMicCount.endsWith("audiomixerattached")) {
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // With no counted microphones, only the mixer line and its version are shown.
                    // Otherwise the mixer is numbered as item one and getMicDisplayInfo appends
                    // the microphones.
                    if(totalMics == 0) {
                        lines.add(LanguageBuilder.translateTag("AUDIOMIXER_ATTACHED_MSG"));
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("RALLAVEX_MIXERC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("audiomixerversion")).toString());
                    } else {
                    	lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("RALLAVEX_MIXER")).append(" ").append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("audiomixerversion")).toString());
                        getMicDisplayInfo(lines, totalMics);
                    }
                } else if(m_currentMicCount.endsWith("audiomixererror")) {
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    m_bAudioMixerError = true;
                    if(totalMics == 0) {
                    		lines.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
                    } else {
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("ONEC")).append(" ").append(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG")).toString());
                        getMicDisplayInfo(lines, totalMics);
                    }
                } else if(m_currentMicCount.startsWith("speakerphoneattached") && totalMics <= 1) {
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // The text after ":" is the mixer status. For example,
                    // "speakerphoneattached:audiomixerattached" gives "audiomixerattached", and
                    // that lists the mixer as item one and the speakerphone as item two.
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
                        lines.add(LanguageBuilder.translateTag("SPEAKERPHONE_ATTACHED_MSG"));
                        String speakerphoneDN = ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn");
                        if(speakerphoneDN != null && speakerphoneDN.length() > 0)
                            lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("SPEAKERPHONE_NUMBER")).append(" ").append(speakerphoneDN).toString());
                        lines.add((new StringBuffer()).append(LanguageBuilder.translateTag("VERSIONC")).append(" ").append(ConfigurationManager.getInstance().getConfigVar("speakerphoneversion")).toString());
                    }
                } else if(m_currentMicCount.startsWith("speakerphoneattached") && totalMics > 1) {
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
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
                        // Only indexes 0 to 4 have numbered labels, so microphones beyond the
                        // fifth are silently skipped. Index 0 reads "micversion", and index n from
                        // 1 to 4 reads "micversion" followed by n.
                        for(int mic = 0; mic < totalMics; mic++) {
                            String micType = MicMeterArbitrary.getMicType(mic);
                            String micDisplayName = MicMeterArbitrary.getMicDisplayText(mic);
                            boolean includeVersionMsg = false;
                            // Extension and auxiliary microphones, and microphones whose type is
                            // null, are listed without a version.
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
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
                        if(SystemSetting.isHeadsetPresent())
                            lines.add(LanguageBuilder.translateTag("AUDIO_HEADPHWMIC"));
                        else
                        if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic"))
                            lines.add(LanguageBuilder.translateTag("BUILTIN_MICROPHONES"));
                    }
                    // The speakerphone error flag is set even when a mixer status follows the ":",
                    // so the speakerphone popup is chosen unless a VTX error is also set.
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
                        lines.add(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG"));
                    }
                } else {
                	if(SystemType.getType() == 21 || SystemType.getType() == 23) {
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
                // The auto-answer status is matched without regard to case. Any unknown value
                // shows "---".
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
                // An "Off" configuration setting overrides the live status. Otherwise only
                // "insync" counts as up, and the initial "---" reads as down.
                if(m_tempTimeServerEnabled != null && m_tempTimeServerEnabled.equals("Off"))
                    lines.add(LanguageBuilder.translateTag("TIME_SERVER_OFF_MSG"));
                else
                if(m_currentTimeServerStatus.equals("insync"))
                    lines.add(LanguageBuilder.translateTag("TIME_SERVER_ON_MSG"));
                else
                    lines.add(LanguageBuilder.translateTag("TIME_SERVER_DOWN_MSG"));
            } else
            if(panelName.equals("globalDirectoryLabel".toLowerCase())) {
                // The five directory entries are shown as status and address pairs, always ten
                // lines, with "---" for unused entries.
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
            // A panel name that matches none of the branches leaves the list empty, so no popup is
            // shown at all.
            if(lines.size() > 0) {
                // The error flags take priority over the panel name: a microphone error on VTX,
                // speakerphone or audio mixer selects its own popup before any panel-specific
                // popup is chosen.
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
                    // A microphone panel with exactly two lines uses the gatekeeper-style popup;
                    // any other line count uses the generic popup.
                    if(lines.size() == 2)
                        showGatekeeperPopupMessage(lines);
                    else
                        showPopupMessage(lines);
                } else
                    showPopupMessage(lines);
            }
            // The error flags are cleared after every panel request, so a popup choice made for
            // one panel never carries over to the next request.
            m_bVTXError = false;
            m_bSpeakerphoneError = false;
            m_bAudioMixerError = false;
            break;

        case 19:
            if(nbrParameters < 2)
                return;
            String key = message.parameterAt(0).toLowerCase();
            String value = message.parameterAt(1);
            // An empty value is ignored rather than stored, so a configuration change can never
            // blank out a cached setting.
            if(key == null || key.length() == 0 || value == null || value.length() == 0)
                return;
            if(key.equals("ipaddress")) {
                m_systemIPAddress = value;
                break;
            }
            if(key.equals("interface")) {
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
            // This key is consumed explicitly so it does nothing here; global directory text comes
            // only from status updates.
            if(key.equals("globaldirectoryenabled"))
                break;
            if(key.equals("dhcp_flg")) {
                m_ipAddressType = value;
                break;
            }
            // The value passed through getConfigValBoolean here is the new value carried by the
            // message. The field initializer instead passes the key name "nicupload".
            if(key.equals("nicupload")) {
                m_bSlot1NICIsUploaded = getConfigValBoolean(value);
                break;
            }
            if(key.equals("nicupload1")) {
                m_bSlot2NICIsUploaded = getConfigValBoolean(value);
                break;
            }
            // Storing the port string first matters, because setEnabledPortSettings(0) derives the
            // slot 1 port-enabled flags from the newly stored value.
            if(key.equals("v35ports")) {
                m_tempV35PortsUsedSlot1 = value;
                setEnabledPortSettings(0);
                break;
            }
            // The same ordering applies to slot 2: the value is stored before
            // setEnabledPortSettings(1) reads it.
            if(key.equals("v35ports1")) {
                m_tempV35PortsUsedSlot2 = value;
                setEnabledPortSettings(1);
                break;
            }
            // Unrecognised configuration keys fall through to this break and change nothing.
            break;

        case 62:
            if(nbrParameters < 1)
                return;
            String componentID = message.parameterAt(0).toLowerCase();
            // Status messages from any other component are dropped, so only the status updater can
            // change the cached panel text.
            if(!componentID.equals("systemstatusupdater"))
                return;
            String statusKey = message.parameterAt(1).toLowerCase();
            // An "errors" status key is accepted and ignored; only the "status" key refreshes the
            // cached fields.
            if(statusKey.equals("errors"))
                break;
            if(statusKey.equals("status")) {
                // The status message is stored before the process calls run, so each of them can
                // read its parameters from m_currentMessage instead of taking the message as an
                // argument.
                m_currentMessage = message;
                processNicSlotStatus(0);
                processIPNetworkStatus();
                processGatekeeperStatus();
                // SIP registrar status and serial number status are mutually exclusive: SIP is
                // processed only when the system is not a K80, and the serial number only when it
                // is.
                if(!SystemType.isK80())
                    processSIPRegistrarStatus();
                if(SystemType.isK80())
                    processSerialNumberStatus();
                processTimeServerStatus();
                processGlobalDirectoryStatus();
                processRemoteBatteryStatus();
                processMicrophoneStatus();
                processAutoAnswerStatus();
            }
            break;

        default:
            break;
        }
    }

}
