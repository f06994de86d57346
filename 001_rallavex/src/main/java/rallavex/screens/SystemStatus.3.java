package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.BigBadMama;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * This class represents the System Status Screen.
 */

public class SystemStatus extends ContentPanel {

    private static final MessageRegistrar REGISTRAR = MessageRegistrar
            .getInstance();

    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager
            .getInstance();

    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater
            .getInstance();
    private Message m_currentMessage = null;

    /**
     * The address is read once here, so the embedded "up" check below uses the value read when the
     * screen was created.
     */
    private String m_systemIPAddress = BigBadMama.nullCheck(CONFIG_MANAGER
            .getConfigVar("ipaddress"));
    private String m_currentSlot1Type = CONFIG_MANAGER
            .getConfigVar("interface");
    private String m_currentSlot2Type = CONFIG_MANAGER
            .getConfigVar("interface1");
    /**
     * Time server setting, read once when the screen is created.
     */

    private String m_tempTimeServerEnabled = CONFIG_MANAGER
            .getConfigVar("timeserver");

    /**
     * The following values are cached for the particular module:
     */
    /**
     * NIC module:
     */
    private String m_currentSlot1NicState = "---";
    private String m_currentSlot2NicState = "---";
    /**
     * IP Network module:
     */
    private String m_currentIpNetworkStatus = "---";
    /**
     * Gatekeeper module:
     */
    private String m_currentGatekeeperStatus = "---";
    private String m_currentGatekeeperIPAddress = "---";
    private String m_currentGatekeeperType = "---";
    private String m_currentGatekeeperVersion = "---";
    /**
     * SIP Registrar module:
     */
    private String m_currentSIPRegistrarStatus = "---";
    private String m_currentSIPRegistrarIPAddress = "---";
    private String m_currentSIPRegistrarType = "---";
    private String m_currentSIPRegistrarVersion = "---";
    /**
     * Remote Battery module:
     */
    private String m_currentRemoteBatteryStatus = "---";
    /**
     * Auto Answer module:
     */
    private String m_currentAutoAnswerStatus = "---";
    /**
     * Time Server and serial number status:
     */
    private String m_currentTimeServerStatus = "---";
    private String m_currentSeralNumbertatus = "---";
    private String m_currentTimeServerIPAddress = "---";

    public void onButtonPressed(Message msg) {
        // The payload is cast without a type check, so a button message carrying any other payload
        // type throws ClassCastException here.
        ButtonPressed b = (ButtonPressed) msg.getPayload();

        if (b != null && b.isValid()) {

            switch (b.getButtonFunction()) {
            // Button function 14 triggers entry help; every other function is ignored on this
            // screen.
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

        // A null or empty state is replaced with "---", so the translation below is never asked
        // for an empty tag.
        if (nicState == null || nicState.length() == 0) {
            nicState = "---";
        }
        // Slot 0 and slot 1 map to different directory-number config names; for nicIdx 2 a slot
        // whose interface type contains "V35" reads the second number of the first line instead of
        // the first number of the second line.
        if (slot == 0 && nicIdx == 1) {
            line1Text = getNicLineLabelText("directorynum0_0_0", "SLOT_MSG_1");
        } else if (slot == 0 && nicIdx == 2) {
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
            // For slot 1, index 4 reads directorynum1_2_1, while slot 0 reads directorynum0_3_0
            // for the same index.
            line1Text = getNicLineLabelText("directorynum1_2_1", "SLOT_MSG_4");
        } else {
            // Any slot other than 0 or 1, or an index outside 1..4, gets the placeholder label.
            line1Text = "--- :";
        }

        // The "---" placeholder is shown as is; any other state is treated as a language tag and
        // translated.
        if (nicState.equals("---")) {
            nicLine = new StringBuffer().append(line1Text).append(" ").append(nicState)
                    .toString();
        } else {
            nicLine = new StringBuffer().append(line1Text).append(" ")
                    .append(LanguageBuilder.translateTag(nicState)).toString();
        }

        return nicLine;
    }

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
                // Reached only when the config value is "---" and the tag is null or empty, giving
                // the label "--- :".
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
        Widget w = getCurrentWidget();

        if (w != null && w.getType() == 3) {
            String msgText = w.getVariable();
            Message newMessage = MessageFactory.getInstance().getMessage(
                    2, 9, msgText);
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
        // Parameters 38 and 39 of the current status message hold the time server state and
        // address; m_currentMessage must be set before any process method runs, or these calls
        // throw NullPointerException.
        m_currentTimeServerStatus = m_currentMessage
                .parameterAt(38);
        m_currentTimeServerIPAddress = m_currentMessage
                .parameterAt(39);

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        if (m_currentTimeServerStatus != null) {
            // The time server setting is read once when the screen is created, so switching it off
            // afterwards is not reflected until a new screen instance exists.
            if (m_tempTimeServerEnabled != null
                    && m_tempTimeServerEnabled.equals("Off")) {
                requestSetImage(wbut, "StatusRectangle_Grey.png");
            } else if (m_currentTimeServerStatus.equals("insync")) {
                requestSetImage(wbut, "StatusArrow_Up.png");
            } else {
                requestSetImage(wbut, "StatusArrow_Down.png");
            }
            // The icon is shown only after a status arrives; a null status leaves its visibility
            // unchanged.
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
        m_currentAutoAnswerStatus = m_currentMessage
                .parameterAt(37);

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        if (m_currentAutoAnswerStatus != null) {
            // Matching is case-insensitive; "No" and any unknown value both show grey.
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

        // Slot 0 reads the NIC state from parameter 4 and slot 1 from parameter 11; any other slot
        // value leaves the screen unchanged.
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

        // When the slot type is not a valid NIC type, the slot 1 label and all four slot 1 icons
        // are hidden and disabled, whichever slot is being processed.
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
        m_currentIpNetworkStatus = m_currentMessage
                .parameterAt(17);

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        // Without a LAN connection the icon is always grey, whatever status the message carries.
        if (!SystemSetting.isConnectedToLAN()) {
            requestSetImage(wbut, "StatusRectangle_Grey.png");
        } else {
            if (m_currentIpNetworkStatus == null) {
                // A null status returns before the icon is made visible, so the icon keeps its
                // previous state.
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
        // Parameters 18 to 21 are status, address, type and version; all four are cached before
        // the null check, so a null status still overwrites the earlier values.
        m_currentGatekeeperStatus = m_currentMessage
                .parameterAt(18);
        m_currentGatekeeperIPAddress = m_currentMessage
                .parameterAt(19);
        m_currentGatekeeperType = m_currentMessage
                .parameterAt(20);
        m_currentGatekeeperVersion = m_currentMessage
                .parameterAt(21);

        if (m_currentGatekeeperStatus == null
                || m_currentGatekeeperIPAddress == null) {
            return;
        }

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        if (m_currentGatekeeperStatus.equals("registered")) {
            // The type is not null-checked; a registered status with a null type throws
            // NullPointerException. Only Avaya without video shows yellow, and every other
            // registered case shows up.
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
        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("serialnumIcon");

        // The serial number status comes from the configuration, not from the status message, so
        // this method does not need m_currentMessage.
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

        // Parameters 96 to 99 are SIP registrar status, address, type and version, all cached
        // before the null check.
        m_currentSIPRegistrarStatus = m_currentMessage
                .parameterAt(96);
        m_currentSIPRegistrarIPAddress = m_currentMessage
                .parameterAt(97);
        m_currentSIPRegistrarType = m_currentMessage
                .parameterAt(98);
        m_currentSIPRegistrarVersion = m_currentMessage
                .parameterAt(99);

        if (m_currentSIPRegistrarStatus == null
                || m_currentSIPRegistrarIPAddress == null) {
            return;
        }

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        // "registered" shows up and "rejected" shows down; every other value shows grey.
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
        // Parameter 24 holds the remote battery state; any value other than "good" shows down.
        m_currentRemoteBatteryStatus = m_currentMessage
                .parameterAt(24);

        if (m_currentRemoteBatteryStatus == null) {
            return;
        }

        WidgetActionButton wbut = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");

        if (m_currentRemoteBatteryStatus.equals("good")) {
            requestSetImage(wbut, "StatusArrow_Up.png");
        } else {
            requestSetImage(wbut, "StatusArrow_Down.png");
        }

        wbut.getComponent().setVisible(true);
    }

}
