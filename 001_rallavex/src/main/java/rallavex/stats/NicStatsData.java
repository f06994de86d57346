package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.Math;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;

public class NicStatsData extends SystemStatsData {

/*
  Stats:
  --------
  NIC (0)
  NIC ID   (0)
  NIC TYPE
  NIC STATE
  NICLINE 1,2,3,4_STATE
  NIC IP ID (LAN ID)
  NIC IP STATE
  NIC SPEAKERPHONE
  NIC V35 1/2
*/

	private String m_nicIP_ID          = "0";
	/**
	 * Once this starts with "ipconflict", LAN "state" messages no longer overwrite it or the IP
	 * ID; only the "lan info 0" read in initNicStatus replaces it.
	 */
	private String m_nicIPState        = "down"; // default to down
	private String m_nicSpeakerphoneState_SIP   = "up";
	/**
	 * Count taken from the "nic max" reply; it bounds the "nic info" loops and becomes 0 when the
	 * reply field is not a number.
	 */
	private int    m_totalNics         = 0;
	//////////////////////////////////////////////////////////////////////
	// nic in slot 0
	private String m_nicID0               = null;
	/**
	 * Filled only when a reported card's slot is "0" and confirmInterfaceNicMatch accepts its
	 * type. Because the type starts as "UNKNOWN", COMM_V35 messages change nothing for this slot
	 * until a card is stored.
	 */
	private String m_nicType0          = "UNKNOWN";
	private String m_nicState0            = null;
	private int    m_totalNicLines0    = 0;
	private String m_nicLine1State        = null;
	private String m_nicLine2State        = null;
	private String m_nicLine3State        = null;
	private String m_nicLine4State        = null;
	
	//////////////////////////////////////////////////////////////////////
	// channel mask is only read from config for pri
	private String m_tempChannelMaskSlot1 = null; // pri only

	// nic in slot 1
	private String m_nicID1               = null;
	private String m_nicType1             = "UNKNOWN";
	private String m_nicState1            = null;
	private int    m_totalNicLines1       = 0;
	private String m_nicLine5State        = null;
	private String m_nicLine6State        = null;
	private String m_nicLine7State        = null;
	private String m_nicLine8State        = null;
	//////////////////////////////////////////////////////////////////////
	// channel mask is only read from config for pri
	private String m_tempChannelMaskSlot2    = null; // pri only
	//////////////////////////////////////////////////////////////////////
	// 2 ports max for a nic if v35
	private String  m_tempV35PortsUsedSlot1       = null;
	/**
	 * Port flags derived from the ports value: "1" enables port 1 only, "1+2" enables both, and
	 * null or any other value enables neither. They decide which ports checkV35Status queries and
	 * which updates updateV35Status passes on.
	 */
	private boolean  m_tempEnabledSlot1Port1      = false; // set for "1" and "1+2"
	private boolean  m_tempEnabledSlot1Port2      = false; // set for "1+2"
	/**
	 * Each port keeps a clock speed and twelve signal states, filled from
	 * V35InfoDataHelper.getState indices 0 to 11; initDefault sets them to "0" and "off".
	 */
	private String  m_tempClockSpeedSlot1Port1    = null;
	private String m_tempCRQStateSlot1Port1       = null;
	private String m_tempDPRStateSlot1Port1       = null;
	private String m_tempDTRStateSlot1Port1       = null;
	private String m_tempRTSStateSlot1Port1       = null;
	private String m_tempDSCStateSlot1Port1       = null;
	private String m_tempCTSStateSlot1Port1       = null;
	private String m_tempDCDStateSlot1Port1       = null;
	private String m_tempDSRStateSlot1Port1       = null;
	private String m_tempDLOStateSlot1Port1       = null;
	private String m_tempPNDStateSlot1Port1       = null;
	private String m_tempACRStateSlot1Port1       = null;
	private String m_tempACRStateSlot1Port2       = null;
	private String m_tempClockSpeedSlot1Port2     =   null;
	private String m_tempCRQStateSlot1Port2       = null;
	private String m_tempDPRStateSlot1Port2       = null;
	private String m_tempDTRStateSlot1Port2       = null;
	private String m_tempRTSStateSlot1Port2       = null;
	private String m_tempDSCStateSlot1Port2       = null;
	private String m_tempCTSStateSlot1Port2       = null;
	private String m_tempDCDStateSlot1Port2       = null;
	private String m_tempDSRStateSlot1Port2       = null;
	private String m_tempDLOStateSlot1Port2       = null;
	private String m_tempPNDStateSlot1Port2       = null;
	private String m_tempRIStateSlot1Port1        = null;
	private String m_tempRIStateSlot1Port2        = null;

	private String  m_tempV35PortsUsedSlot2       = null;
	private boolean  m_tempEnabledSlot2Port1      = false; // set for "1" and "1+2"
	private boolean  m_tempEnabledSlot2Port2      = false; // set for "1+2"
	private String  m_tempClockSpeedSlot2Port1    = null;
	private String m_tempCRQStateSlot2Port1       = null;
	private String m_tempDPRStateSlot2Port1       = null;
	private String m_tempDTRStateSlot2Port1       = null;
	private String m_tempRTSStateSlot2Port1       = null;
	private String m_tempDSCStateSlot2Port1       = null;
	private String m_tempCTSStateSlot2Port1       = null;
	private String m_tempDCDStateSlot2Port1       = null;
	private String m_tempDSRStateSlot2Port1       = null;
	private String m_tempDLOStateSlot2Port1       = null;
	private String m_tempPNDStateSlot2Port1       = null;
	private String m_tempACRStateSlot2Port1       = null;
	private String m_tempRIStateSlot2Port1        = null;
	private String m_tempClockSpeedSlot2Port2     =   null;
	private String m_tempCRQStateSlot2Port2       = null;
	private String m_tempDPRStateSlot2Port2       = null;
	private String m_tempDTRStateSlot2Port2       = null;
	private String m_tempRTSStateSlot2Port2       = null;
	private String m_tempDSCStateSlot2Port2       = null;
	private String m_tempCTSStateSlot2Port2       = null;
	private String m_tempDCDStateSlot2Port2       = null;
	private String m_tempDSRStateSlot2Port2       = null;
	private String m_tempDLOStateSlot2Port2       = null;
	private String m_tempPNDStateSlot2Port2       = null;
	private String m_tempACRStateSlot2Port2       = null;
	private String m_tempRIStateSlot2Port2        = null;
	
	// configured interface type and enabled lines per slot
	private String m_tempEnabledSlot1Type         = null;
	/**
	 * Line enables are read from config only when the slot's interface is not a V35 type;
	 * otherwise they keep their earlier values.
	 */
	private boolean m_tempEnabledLine1 = false;
	private boolean m_tempEnabledLine2 = false;
	private boolean m_tempEnabledLine3 = false;
	private boolean m_tempEnabledLine4 = false;
	private String m_tempEnabledSlot2Type         = null;
	private boolean m_tempEnabledLine5 = false;
	private boolean m_tempEnabledLine6 = false;
	private boolean m_tempEnabledLine7 = false;
	private boolean m_tempEnabledLine8 = false;

	/**
	 * IP conflict popups are posted only while this is true and m_isRunningOOB is false; a
	 * SYS_SYSTEM "startupComplete" message also sets it true.
	 */
	private boolean m_isUIReady            = false;
	private boolean m_isRunningOOB         = true;
	/**
	 * Compared with reported in-use addresses to decide whether a conflict concerns this system's
	 * own address.
	 */
	private String m_systemIPAddress       = null;


    public NicStatsData() {
        m_statsType = 5;
		initDefault();
    }
	
    /**
     * The order of steps matters. Each slot's interface is read before processSlotSettings,
     * because that method branches on it. The port states are set to "off" only after the port
     * flags exist, and initNicStatus runs last so checkV35Status can replace those defaults with
     * queried values.
     */
    public void initDefault() {
		m_isUIReady            = SystemSetting.isUIReady();
		m_isRunningOOB         = ConfigurationManager.isRunningOOB();
		m_systemIPAddress        = m_configMgr.getConfigVar("ipaddress");
		m_tempEnabledSlot1Type = m_configMgr.getConfigVar("interface");
		processSlotSettings(0);
		m_tempEnabledSlot2Type = m_configMgr.getConfigVar("interface1");
		processSlotSettings(1);
		
		// Setting these defaults after initNicStatus would wipe the states that checkV35Status has
		// just read.
		m_tempClockSpeedSlot1Port1    =   "0";
		m_tempCRQStateSlot1Port1      = "off";
		m_tempDPRStateSlot1Port1      = "off";
		m_tempDTRStateSlot1Port1      = "off";
		m_tempRTSStateSlot1Port1      = "off";
		m_tempDSCStateSlot1Port1      = "off";
		m_tempCTSStateSlot1Port1      = "off";
		m_tempDCDStateSlot1Port1      = "off";
		m_tempDSRStateSlot1Port1      = "off";
		m_tempDLOStateSlot1Port1      = "off";
		m_tempPNDStateSlot1Port1      = "off";
		m_tempACRStateSlot1Port1      = "off";
		m_tempRIStateSlot1Port1       = "off";
		m_tempClockSpeedSlot1Port2    =   "0";
		m_tempCRQStateSlot1Port2      = "off";
		m_tempDPRStateSlot1Port2      = "off";
		m_tempDTRStateSlot1Port2      = "off";
		m_tempRTSStateSlot1Port2      = "off";
		m_tempDSCStateSlot1Port2      = "off";
		m_tempCTSStateSlot1Port2      = "off";
		m_tempDCDStateSlot1Port2      = "off";
		m_tempDSRStateSlot1Port2      = "off";
		m_tempDLOStateSlot1Port2      = "off";
		m_tempPNDStateSlot1Port2      = "off";
		m_tempACRStateSlot1Port2      = "off";
		m_tempRIStateSlot1Port2       = "off";

		m_tempClockSpeedSlot2Port1    =   "0";
		m_tempCRQStateSlot2Port1      = "off";
		m_tempDPRStateSlot2Port1      = "off";
		m_tempDTRStateSlot2Port1      = "off";
		m_tempRTSStateSlot2Port1      = "off";
		m_tempDSCStateSlot2Port1      = "off";
		m_tempCTSStateSlot2Port1      = "off";
		m_tempDCDStateSlot2Port1      = "off";
		m_tempDSRStateSlot2Port1      = "off";
		m_tempDLOStateSlot2Port1      = "off";
		m_tempPNDStateSlot2Port1      = "off";
		m_tempACRStateSlot2Port1      = "off";
		m_tempRIStateSlot2Port1       = "off";
		m_tempClockSpeedSlot2Port2    =   "0";
		m_tempCRQStateSlot2Port2      = "off";
		m_tempDPRStateSlot2Port2      = "off";
		m_tempDTRStateSlot2Port2      = "off";
		m_tempRTSStateSlot2Port2      = "off";
		m_tempDSCStateSlot2Port2      = "off";
		m_tempCTSStateSlot2Port2      = "off";
		m_tempDCDStateSlot2Port2      = "off";
		m_tempDSRStateSlot2Port2      = "off";
		m_tempDLOStateSlot2Port2      = "off";
		m_tempPNDStateSlot2Port2      = "off";
		m_tempACRStateSlot2Port2      = "off";
		m_tempRIStateSlot2Port2       = "off";

		initNicStatus();
    }
	
	/**
	 * For slot 0 or 1, a V35 interface loads the port flags from "v35ports" or "v35ports1". Any
	 * other interface, null included, loads the four line enables and, when the type contains
	 * "PRI", the channel mask. Other slot numbers change nothing. For example, a type containing
	 * "V35" with ports "1+2" sets both port flags true and leaves the line enables as they were.
	 */
	public void processSlotSettings(int slotNum) {
		if(slotNum == 0) {
			if(m_tempEnabledSlot1Type != null && m_tempEnabledSlot1Type.indexOf("V35") > -1) {
				m_tempV35PortsUsedSlot1     = m_configMgr.getConfigVar("v35ports");
				if(m_tempV35PortsUsedSlot1 != null) {
					if(m_tempV35PortsUsedSlot1.equals("1")) {
						m_tempEnabledSlot1Port1 = true;
						m_tempEnabledSlot1Port2 = false;
					}
					else if(m_tempV35PortsUsedSlot1.equals("1+2")) {
						m_tempEnabledSlot1Port1 = true;
						m_tempEnabledSlot1Port2 = true;
					}
					else {
						m_tempEnabledSlot1Port1 = false;
						m_tempEnabledSlot1Port2 = false;
					}
				}
				else {
					m_tempEnabledSlot1Port1 = false;
					m_tempEnabledSlot1Port2 = false;
				}
			}
			else {
				m_tempEnabledLine1        = m_configMgr.getConfigVarBoolean("brilineenable0_0");
				m_tempEnabledLine2        = m_configMgr.getConfigVarBoolean("brilineenable0_1");
				m_tempEnabledLine3        = m_configMgr.getConfigVarBoolean("brilineenable0_2");
				m_tempEnabledLine4        = m_configMgr.getConfigVarBoolean("brilineenable0_3");
				// A non-PRI type leaves any previously stored mask in place.
				if(m_tempEnabledSlot1Type != null && m_tempEnabledSlot1Type.indexOf("PRI") > -1) {
					m_tempChannelMaskSlot1    = m_configMgr.getConfigVar("prichannelmask");
				}
			}
		}
		else if(slotNum == 1) {
			if(m_tempEnabledSlot2Type != null && m_tempEnabledSlot2Type.indexOf("V35") > -1) {
				m_tempV35PortsUsedSlot2     = m_configMgr.getConfigVar("v35ports1");
				if(m_tempV35PortsUsedSlot2 != null) {
					if(m_tempV35PortsUsedSlot2.equals("1")) {
						m_tempEnabledSlot2Port1 = true;
						m_tempEnabledSlot2Port2 = false;
					}
					else if(m_tempV35PortsUsedSlot2.equals("1+2")) {
						m_tempEnabledSlot2Port1 = true;
						m_tempEnabledSlot2Port2 = true;
					}
					else {
						m_tempEnabledSlot2Port1 = false;
						m_tempEnabledSlot2Port2 = false;
					}
				}
				else {
					m_tempEnabledSlot2Port1 = false;
					m_tempEnabledSlot2Port2 = false;
				}
			}
			else {
				m_tempEnabledLine5        = m_configMgr.getConfigVarBoolean("brilineenable1_0");
				m_tempEnabledLine6        = m_configMgr.getConfigVarBoolean("brilineenable1_1");
				m_tempEnabledLine7        = m_configMgr.getConfigVarBoolean("brilineenable1_2");
				m_tempEnabledLine8        = m_configMgr.getConfigVarBoolean("brilineenable1_3");
				if(m_tempEnabledSlot2Type != null && m_tempEnabledSlot2Type.indexOf("PRI") > -1) {
					m_tempChannelMaskSlot2    = m_configMgr.getConfigVar("prichannelmask1");
				}
			}
		}
	}
	
	// update info
	protected void processNotification(Message message) {
		if(message == null) {
			return;
		}
		
		// Dispatches on the message identifier. It handles SYS_LAN "state" and "address", COMM_NIC
		// "state", COMM_V35 "state" and SYS_SYSTEM "startupComplete". Any other identifier or
		// sub-command returns without an API update or refresh.
		int msgIndex = message.getIdentifier();
		int msgCountParams = message.parameterCount();
		
		switch(msgIndex) {
			case MessageConstants.SYS_LAN: {
				if(msgCountParams < 1) {
					return;
				}
				String cmd = message.parameterAt(0);
				if(cmd.equalsIgnoreCase("state")) {
					String[] params = message.getParameters();
					// A "state" message needs at least three parameters, laid out as sub-command,
					// id and state. While a conflict is recorded, the stored id and state are kept
					// unchanged.
					if(params != null && params.length >= 3 && !m_nicIPState.startsWith("ipconflict")) {
						m_nicIP_ID          = params[1].trim(); // for ip, keep track of the id as well
						m_nicIPState        = params[2].trim();
					}
					// The IP status update and refresh go out even when the parameters were too
					// short to use.
					sendAPIUpdate(15);
					refreshSystemStatusUpdater();
					return;
				}
				if(cmd.equalsIgnoreCase("address")) {
					String id          = null;
					String macAddress  = null;
					String ipAddress   = null;
					String status      = null;
					String[] params = message.getParameters();
					// An "address" message needs five parameters: sub-command, id, IP address, MAC
					// address and status.
					if(params != null && params.length >= 5) {
						id                = params[1];
						ipAddress         = params[2];
						macAddress        = params[3];
						status            = params[4];
						if(status != null) {
							if(status.equals("inuse")) {
								if(!BigBadMama.validIPAddress(m_systemIPAddress) ||
								m_systemIPAddress.equals("..waiting..") ||
								m_systemIPAddress.equals("0.0.0.0") ||
								m_systemIPAddress.equals(ipAddress)) {
									m_nicIPState = "ipconflict" + ipAddress;
									if(m_isUIReady && !m_isRunningOOB) {
										// The translated format receives one replacement, the
										// address, and is posted as a SCREEN_REQUEST "showpopup"
										// message.
										String fmtMsg = LanguageBuilder.translateTag("FATAL_IPINUSE");
										PrintfFormat fmt = new PrintfFormat(fmtMsg);
										String[] replacements = new String[1];
										replacements[0] = ipAddress;
										String message2display = fmt.sprintf(replacements);
										String[] data = {"showpopup", message2display};
										Message newMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, data);
										MessageRegistrar.getInstance().post(newMessage);
									}
								}
								else if(m_isUIReady && !m_isRunningOOB) {
									String fmtMsg = LanguageBuilder.translateTag("ARP_IP_USEDBYMAC");
									PrintfFormat fmt = new PrintfFormat(fmtMsg);
									String[] replacements = new String[2];
									replacements[0] = ipAddress;
									replacements[1] = macAddress;
									String message2display = fmt.sprintf(replacements);
									String[] data = {"showpopup", message2display};
									Message newMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, data);
									MessageRegistrar.getInstance().post(newMessage);
								}
								// The conflicting MAC is stored on both branches, even when no
								// popup is shown. "unused" resets it to "0", and "ipchanged"
								// stores the address under "dummyipaddress".
								ConfigurationManager.getInstance().setConfigVar("conflictmac", macAddress, true);
							}
							else if(status.equals("unused")) {
								// conflict address no longer exists
								ConfigurationManager.getInstance().setConfigVar("conflictmac", "0", true);
							}
							else if(status.equals("ipchanged")) {
								ConfigurationManager.getInstance().setConfigVar("dummyipaddress", ipAddress, true);
							}
						}
					}
					sendAPIUpdate(15);
					refreshSystemStatusUpdater();
					return;
				}
				// Any other LAN sub-command ends here without an update or refresh.
				break;
			}
			case MessageConstants.COMM_NIC: {
				if(msgCountParams < 1) {
					return;
				}
				if(!message.parameterAt(0).equalsIgnoreCase("state")) {
					return;
				}
				String[] params = message.getParameters();
				// The helper splits the raw parameters into type, id, state, slot, line count and
				// four line states.
				NicStateDataHelper dataHelper = new NicStateDataHelper(params);
				if(dataHelper == null) {
					return;
				}
				// Type, id and state must all be non-empty, or the message is dropped before any
				// update is sent.
				if(dataHelper.m_nicType == null || dataHelper.m_nicType.length() == 0 ||
					dataHelper.m_nicID == null   || dataHelper.m_nicID.length() == 0   ||
					dataHelper.m_nicState == null || dataHelper.m_nicState.length() == 0) {
					// registry values wrong or null
					return;
				}
				// The checks run in order. h323 and sip cards are skipped, and sip_speakerphone
				// only stores its state. Otherwise the card goes to slot 0 when that slot is
				// configured (not NONE or UNKNOWN) and the card's slot is "0", or else to slot 1.
				// A slot "0" card whose slot 0 interface is NONE reaches the slot 1 test, which
				// then requires slot "1", so it is dropped.
				if(dataHelper.m_nicType.equalsIgnoreCase("h323") || dataHelper.m_nicType.equalsIgnoreCase("sip")) {
					// H.323 and SIP nics are ignored
				}
				else if(dataHelper.m_nicType.equalsIgnoreCase("sip_speakerphone")) {
					m_nicSpeakerphoneState_SIP = dataHelper.m_nicState;
				}
				else if(m_tempEnabledSlot1Type != null && !m_tempEnabledSlot1Type.equalsIgnoreCase("NONE") && 
						!m_tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN") &&
						dataHelper.m_nicSlot != null && dataHelper.m_nicSlot.length() > 0 &&
						dataHelper.m_nicSlot.equals("0")) {
					// check if match
					if(confirmInterfaceNicMatch(dataHelper.m_nicSlot, dataHelper.m_nicType)) {
						// Stored only on a type match; for example, a PRI interface with a "bri"
						// card keeps the earlier slot values.
						m_nicID0               = dataHelper.m_nicID;
						m_nicType0             = dataHelper.m_nicType;
						m_nicState0            = dataHelper.m_nicState;
						m_totalNicLines0       = dataHelper.m_totalNicLines;
						m_nicLine1State        = dataHelper.m_nicLine1State;
						m_nicLine2State        = dataHelper.m_nicLine2State;
						m_nicLine3State        = dataHelper.m_nicLine3State;
						m_nicLine4State        = dataHelper.m_nicLine4State;
					}
				}
				else if(m_tempEnabledSlot2Type != null && !m_tempEnabledSlot2Type.equalsIgnoreCase("NONE") && 
						!m_tempEnabledSlot2Type.equalsIgnoreCase("UNKNOWN") &&
						dataHelper.m_nicSlot != null && dataHelper.m_nicSlot.length() > 0) {
					if(dataHelper.m_nicSlot.equals("1")) {
						if(confirmInterfaceNicMatch(dataHelper.m_nicSlot, dataHelper.m_nicType)) {
							m_nicID1               = dataHelper.m_nicID;
							m_nicType1             = dataHelper.m_nicType;
							m_nicState1            = dataHelper.m_nicState;
							m_totalNicLines1       = dataHelper.m_totalNicLines;
							m_nicLine5State        = dataHelper.m_nicLine1State;
							m_nicLine6State        = dataHelper.m_nicLine2State;
							m_nicLine7State        = dataHelper.m_nicLine3State;
							m_nicLine8State        = dataHelper.m_nicLine4State;
						}
					}
				}
				// The identifier itself is passed on, and sendAPIUpdate posts only for the values
				// its switch lists. The refresh happens for every accepted "state" message, even
				// when no field changed.
				sendAPIUpdate(msgIndex);
				refreshSystemStatusUpdater();
				break;
			}
			case MessageConstants.COMM_V35: {
				// A V35 message needs at least a sub-command, a card id and a port index.
				if(msgCountParams < 3) {
					return;
				}
				if(!message.parameterAt(0).equalsIgnoreCase("state")) {
					// only update for state notify
					return;
				}
				String id = message.parameterAt(1);
				String relevantPortIndex = message.parameterAt(2);
				// Both slots are checked independently. A slot is updated only when its stored
				// card type contains lowercase "v35" and its id equals the message id.
				if(m_nicType0 != null && m_nicType0.indexOf("v35") > -1) {
					if(id.equals(m_nicID0)) {
						updateV35Status(m_nicID0, relevantPortIndex, "0", message);
					}	
				}
				if(m_nicType1 != null && m_nicType1.indexOf("v35") > -1) {
					if(id.equals(m_nicID1)) {
						updateV35Status(m_nicID1, relevantPortIndex, "1", message);
					}
				}
				sendAPIUpdate(msgIndex);
				refreshSystemStatusUpdater();
				break;
			}
			case MessageConstants.SYS_SYSTEM: {
				if(msgCountParams < 1) {
					return;
				}
				String systemParam = message.parameterAt(0);
				if(systemParam.equals("startupComplete")) {
					// This only marks the UI ready; nothing is refreshed or posted.
					m_isUIReady = true;
				}
				break;
			}
			default: {
				break;
			}
		}
	}
	
	/**
	 * Applies one changed config variable, matched by name case-insensitively, then refreshes the
	 * status updater even for ignored or unknown names. The configVar argument must be non-null,
	 * and for "ipaddress" so must value, since it is trimmed.
	 */
	protected void processConfigUpdate(String configVar, String value) {
		if(configVar.equalsIgnoreCase("ipaddress")) {
			m_systemIPAddress = value.trim();
		}
		else if(configVar.equalsIgnoreCase("outofbox")) {
			m_isRunningOOB = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("iph323enable") ||
		configVar.equalsIgnoreCase("isdnh320enable")) {
			// h323/isdn enable changes are ignored for nic status
		}
		else if(configVar.equalsIgnoreCase("interface")) {
			// A new interface reruns processSlotSettings, so the port flags, or the line enables
			// and mask, follow the new type.
			m_tempEnabledSlot1Type = value;
			processSlotSettings(0);
		}
		else if(configVar.equalsIgnoreCase("brilineenable0_0")) {
			// Line enables are updated directly without checking the slot's interface type.
			m_tempEnabledLine1 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("brilineenable0_1")) {
			m_tempEnabledLine2 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("brilineenable0_2")) {
			m_tempEnabledLine3 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("brilineenable0_3")) {
			m_tempEnabledLine4 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("prichannelmask")) {
			m_tempChannelMaskSlot1 = value;
		}
		else if(configVar.equalsIgnoreCase("interface1")) {
			m_tempEnabledSlot2Type = value;
			processSlotSettings(1);
		}
		else if(configVar.equalsIgnoreCase("brilineenable1_0")) {
			m_tempEnabledLine5 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("brilineenable1_1")) {
			m_tempEnabledLine6 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("brilineenable1_2")) {
			m_tempEnabledLine7 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("brilineenable1_3")) {
			m_tempEnabledLine8 = Math.atoiBoolean(value);
		}
		else if(configVar.equalsIgnoreCase("prichannelmask1")) {
			m_tempChannelMaskSlot2 = value;
		}
		else if(configVar.equalsIgnoreCase("v35ports")) {
			// This is the same mapping as processSlotSettings, but it applies whatever the slot's
			// interface is. For example, "1" gives port 1 on and port 2 off.
			m_tempV35PortsUsedSlot1 = value;
			if(m_tempV35PortsUsedSlot1 != null) {
				if(m_tempV35PortsUsedSlot1.equals("1")) {
					m_tempEnabledSlot1Port1 = true;
					m_tempEnabledSlot1Port2 = false;
				}
				else if(m_tempV35PortsUsedSlot1.equals("1+2")) {
					m_tempEnabledSlot1Port1 = true;
					m_tempEnabledSlot1Port2 = true;
				}
				else {
					m_tempEnabledSlot1Port1 = false;
					m_tempEnabledSlot1Port2 = false;
				}
			}
			else {
				m_tempEnabledSlot1Port1 = false;
				m_tempEnabledSlot1Port2 = false;
			}
		}
		else if(configVar.equalsIgnoreCase("v35ports1")) {
			// Slot 1 counterpart of the "v35ports" mapping above.
			m_tempV35PortsUsedSlot2 = value;
			if(m_tempV35PortsUsedSlot2 != null) {
				if(m_tempV35PortsUsedSlot2.equals("1")) {
					m_tempEnabledSlot2Port1 = true;
					m_tempEnabledSlot2Port2 = false;
				}
				else if(m_tempV35PortsUsedSlot2.equals("1+2")) {
					m_tempEnabledSlot2Port1 = true;
					m_tempEnabledSlot2Port2 = true;
				}
				else {
					m_tempEnabledSlot2Port1 = false;
					m_tempEnabledSlot2Port2 = false;
				}
			}
			else {
				m_tempEnabledSlot2Port1 = false;
				m_tempEnabledSlot2Port2 = false;
			}
		}
		refreshSystemStatusUpdater();
	}
	// rip through on gui startup
	private void initNicStatus() {
		// Runs once from initDefault and fills the cached fields by querying the system directly
		// rather than waiting for notifications.
		String[] retVal = null;
		String   temp   = null;
		// max
		retVal = sendToSystem("nic max");
		// The reply must have at least four fields, with the count at index 3. A null or shorter
		// reply aborts everything, leaving the LAN and card fields at their defaults.
		if (retVal == null || retVal.length < 4) {
			return;
		}
		try {	    
			// For example, a count field of "2" leads to queries "nic info 0" and "nic info 1".
			m_totalNics = Integer.parseInt(retVal[3]);
		}
		catch(NumberFormatException nfe) {
			m_totalNics = 0;
		}
		retVal = sendToSystem("lan info 0"); 
		// Field 2 holds the IP id and field 4 the state; with fewer than five fields the defaults
		// "0" and "down" remain.
		if(retVal != null && retVal.length >= 5) {
			m_nicIP_ID          = retVal[2].trim(); // for ip, keep track of the id as well
			m_nicIPState        = retVal[4].trim();
		}
		// for each total nic
		int nicIndex = 0;
		NicInfoDataHelper dataHelper = null;
		for(nicIndex = 0; nicIndex < m_totalNics; nicIndex++) {
			temp = "nic info " + nicIndex;
			retVal = sendToSystem(temp);
			// The reply may be null if the system gives no answer; entries lacking type, id or
			// state are skipped below.
			dataHelper = new NicInfoDataHelper(retVal);
			if(dataHelper == null) {
				continue;
			}
			if(dataHelper.m_nicType == null || dataHelper.m_nicType.length() == 0 ||
				dataHelper.m_nicID == null   || dataHelper.m_nicID.length() == 0   ||
				dataHelper.m_nicState == null || dataHelper.m_nicState.length() == 0) {
				// registry values wrong or null
				continue;
			}
			if(dataHelper.m_nicType.equalsIgnoreCase("h323") || dataHelper.m_nicType.equalsIgnoreCase("sip")) {
				// H.323 and SIP nics are ignored
			}
			else if(dataHelper.m_nicType.equalsIgnoreCase("sip_speakerphone")) {
				m_nicSpeakerphoneState_SIP = dataHelper.m_nicState;
			}
			else if(m_tempEnabledSlot1Type != null && !m_tempEnabledSlot1Type.equalsIgnoreCase("NONE") && 
				!m_tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN") &&
				dataHelper.m_nicSlot != null && dataHelper.m_nicSlot.length() > 0 &&
				dataHelper.m_nicSlot.equals("0")) {
				if(confirmInterfaceNicMatch(dataHelper.m_nicSlot, dataHelper.m_nicType)) {
					// V35 port states are queried with the helper's id and slot, before the slot
					// fields themselves are stored.
					if(dataHelper.m_nicType.indexOf("v35") > -1) {
						checkV35Status(dataHelper.m_nicID, dataHelper.m_nicSlot);
					}
					m_nicID0               = dataHelper.m_nicID;
					m_nicType0             = dataHelper.m_nicType;
					m_nicState0            = dataHelper.m_nicState;
					m_totalNicLines0       = dataHelper.m_totalNicLines;
					m_nicLine1State        = dataHelper.m_nicLine1State;
					m_nicLine2State        = dataHelper.m_nicLine2State;
					m_nicLine3State        = dataHelper.m_nicLine3State;
					m_nicLine4State        = dataHelper.m_nicLine4State;
				}
			}
			else if(m_tempEnabledSlot2Type != null && !m_tempEnabledSlot2Type.equalsIgnoreCase("NONE") && 
						!m_tempEnabledSlot2Type.equalsIgnoreCase("UNKNOWN") &&
						dataHelper.m_nicSlot != null && dataHelper.m_nicSlot.length() > 0) {
				if(dataHelper.m_nicSlot.equals("1")) {
					if(confirmInterfaceNicMatch(dataHelper.m_nicSlot, dataHelper.m_nicType)) {
						if(dataHelper.m_nicType.indexOf("v35") > -1) {
							checkV35Status(dataHelper.m_nicID, dataHelper.m_nicSlot);
						}
						m_nicID1               = dataHelper.m_nicID;
						m_nicType1             = dataHelper.m_nicType;
						m_nicState1            = dataHelper.m_nicState;
						m_totalNicLines1       = dataHelper.m_totalNicLines;
						m_nicLine5State        = dataHelper.m_nicLine1State;
						m_nicLine6State        = dataHelper.m_nicLine2State;
						m_nicLine7State        = dataHelper.m_nicLine3State;
						m_nicLine8State        = dataHelper.m_nicLine4State;
					}
				}
			}
		}
	}

	// update status query
	// get all info on demand
	public PVector queryNicStatus() {
		// Builds fresh rows from new system queries instead of reading the cached slot fields. It
		// returns null when "nic max" fails and otherwise a vector that may be empty. It updates
		// m_totalNics and the speakerphone state, but not the slot fields.
		PVector vList = new PVector();
		// max
		String retVal[] = sendToSystem("nic max");
		if (retVal == null || retVal.length < 4) {
			return null;
		}
		try {
			m_totalNics = Integer.parseInt(retVal[3]);	    
		}
		catch(NumberFormatException nfe) {
			m_totalNics = 0;
		}
		int nicIndex = 0;
		NicInfoDataHelper dataHelper = null;
		String nicInfoCmd = null;
		for(nicIndex = 0; nicIndex < m_totalNics; nicIndex++) {
			nicInfoCmd = "nic info " + nicIndex;
			retVal = sendToSystem(nicInfoCmd);
			dataHelper = new NicInfoDataHelper(retVal);
			if(dataHelper == null) {
				continue;
			}
			if(dataHelper.m_nicType == null || dataHelper.m_nicType.length() == 0 ||
				dataHelper.m_nicID == null   || dataHelper.m_nicID.length() == 0  ||
				dataHelper.m_nicState == null || dataHelper.m_nicState.length() == 0) {
				// registry values wrong or null
				continue;
			}
			if(dataHelper.m_nicType.equalsIgnoreCase("h323") || dataHelper.m_nicType.equalsIgnoreCase("sip")) {
				// H.323 and SIP nics are not listed
			}
			else if(dataHelper.m_nicType.equalsIgnoreCase("sip_speakerphone")) {
				m_nicSpeakerphoneState_SIP = dataHelper.m_nicState;
			}
			else {
				// The slot is chosen by the same rules as in initNicStatus; a card that matches no
				// configured slot gets no row.
				String slot = null;
				if(m_tempEnabledSlot1Type != null && !m_tempEnabledSlot1Type.equalsIgnoreCase("NONE") && 
				!m_tempEnabledSlot1Type.equalsIgnoreCase("UNKNOWN") &&
				dataHelper.m_nicSlot != null && dataHelper.m_nicSlot.length() > 0 &&
				dataHelper.m_nicSlot.equals("0")) {
					if(confirmInterfaceNicMatch(dataHelper.m_nicSlot, dataHelper.m_nicType)) {
						slot = "0";
					}
				}
				else if(m_tempEnabledSlot2Type != null && !m_tempEnabledSlot2Type.equalsIgnoreCase("NONE") && 
				!m_tempEnabledSlot2Type.equalsIgnoreCase("UNKNOWN") &&
				dataHelper.m_nicSlot != null && dataHelper.m_nicSlot.length() > 0) {
					if(dataHelper.m_nicSlot.equals("1")) {
						if(confirmInterfaceNicMatch(dataHelper.m_nicSlot, dataHelper.m_nicType)) {
							slot = "1";
						}
					}
				}
				if(slot != null) {
					// Item Name, Status, TotalLines, Line 1..4 Status, slot
					String[] row = new String[8];
					row[0] = BigBadMama.nullCheck(dataHelper.m_nicType, "---");
					row[1] = BigBadMama.nullCheck(dataHelper.m_nicState, "---");
					row[2] = BigBadMama.nullCheck(Integer.toString(dataHelper.m_totalNicLines), "---");
					row[3] = BigBadMama.nullCheck(dataHelper.m_nicLine1State, "---");
					row[4] = BigBadMama.nullCheck(dataHelper.m_nicLine2State, "---");
					row[5] = BigBadMama.nullCheck(dataHelper.m_nicLine3State, "---");
					row[6] = BigBadMama.nullCheck(dataHelper.m_nicLine4State, "---");	
					row[7] = BigBadMama.nullCheck(slot, "---");
					vList.addElement(row);
				}
			}
		}
		return vList;
	}

	private void checkV35Status(String id, String slot) {
		// Needs a non-empty id and slot "0" or "1". The command is "v35 info <id> " followed by
		// "0" for port 1 or "1" for port 2, since the system numbers ports from 0 while the fields
		// number them from 1. For id "3", port 1 is queried with "v35 info 3 0".
		if(id == null || id.length() == 0 || slot == null || slot.length() == 0) {
			return;
		}
		String v35Cmd = "v35 info " + id + " ";
		boolean port1 = false;
		boolean port2 = false;
		String[] retVal = null;
		if(slot.equals("0")) {
			port1 = m_tempEnabledSlot1Port1;
			port2 = m_tempEnabledSlot1Port2;
		}
		else if(slot.equals("1")) {
			port1 = m_tempEnabledSlot2Port1;
			port2 = m_tempEnabledSlot2Port2;
		}
		else {
			return;
		}

		// Only ports enabled in config are queried, so a disabled port keeps its "off" defaults.
		if(port1) {
			retVal = sendToSystem(v35Cmd + "0");
			processV35ParsedResults(slot, "1", retVal);
		}
		if(port2) {
			retVal = sendToSystem(v35Cmd + "1");
			processV35ParsedResults(slot, "2", retVal);
		}
	}
	
	private void updateV35Status(String id, String recievedPortIndex, String slot, Message message) {
		// Every argument must be present and non-empty, otherwise the message is ignored.
		if(id == null || id.length() == 0 || recievedPortIndex == null || recievedPortIndex.length() == 0 || slot == null || slot.length() == 0 || message == null) {
			return;
		}
		boolean port1 = false;
		boolean port2 = false;
		if(slot.equals("0")) {
			port1 = m_tempEnabledSlot1Port1;
			port2 = m_tempEnabledSlot1Port2;
		}
		else if(slot.equals("1")) {
			port1 = m_tempEnabledSlot2Port1;
			port2 = m_tempEnabledSlot2Port2;
		}
		else {
			return;
		}
		String[] paramList = message.getParameters();
		if(paramList != null && paramList.length > 0) {
			// prefix the notify parameters so they parse like a "v35 info" reply
			String[] retVal = new String[paramList.length + 2];
			retVal[0] = "COMM";
			retVal[1] = "v35";
			int index = 0;
			for(index = 0; index < paramList.length; index++) {
				retVal[index + 2] = paramList[index];
			}
			// A received index "0" updates port 1 and "1" updates port 2, and only when that port
			// is enabled for the slot.
			if(port1 && recievedPortIndex.equals("0")) {
				processV35ParsedResults(slot, "1", retVal);
			}
			if(port2 && recievedPortIndex.equals("1")) {
				processV35ParsedResults(slot, "2", retVal);
			}
		}
	}

	private void processV35ParsedResults(String slot, String port, String[] parsedData) {
		// Slot and port must be non-empty; the parsed data is handed unchanged to
		// V35InfoDataHelper.
		if(slot == null || slot.length() == 0 || port == null || port.length() == 0) {
			return;
		}
		V35InfoDataHelper data = new V35InfoDataHelper(parsedData);
		if(data == null) {
			return;
		}
		//     0-CRQ(in),1-DPR(in),2-DTR(out),3-RTS(out),4-DSC(in),
		//     5-CTS(in),6-DCD(in),7-DSR(in),8-DLO(in),9-PND(in),10-ACR(in),11-RI(in)
		// set slot 1 v35 ports
		if(slot.equals("0")) {
			// Fields are written only when the requested port agrees with the port id parsed from
			// the data ("1" with "0", "2" with "1"). A reply for the other port is therefore
			// dropped rather than stored in the wrong fields.
			if(port.equals("1") && data.getPortID().equals("0")) {
				// The clock speed comes from its own accessor, separate from the twelve indexed
				// states.
				m_tempClockSpeedSlot1Port1   = data.getClockSpeed();
				m_tempCRQStateSlot1Port1     = data.getState(0);
				m_tempDPRStateSlot1Port1     = data.getState(1);
				m_tempDTRStateSlot1Port1     = data.getState(2);
				m_tempRTSStateSlot1Port1     = data.getState(3);
				m_tempDSCStateSlot1Port1     = data.getState(4);
				m_tempCTSStateSlot1Port1     = data.getState(5);
				m_tempDCDStateSlot1Port1     = data.getState(6);
				m_tempDSRStateSlot1Port1     = data.getState(7);
				m_tempDLOStateSlot1Port1     = data.getState(8);
				m_tempPNDStateSlot1Port1     = data.getState(9);
				m_tempACRStateSlot1Port1     = data.getState(10);
				m_tempRIStateSlot1Port1      = data.getState(11);
			}
			else if(port.equals("2") && data.getPortID().equals("1")) {
				m_tempClockSpeedSlot1Port2   = data.getClockSpeed();
				m_tempCRQStateSlot1Port2     = data.getState(0);
				m_tempDPRStateSlot1Port2     = data.getState(1);
				m_tempDTRStateSlot1Port2     = data.getState(2);
				m_tempRTSStateSlot1Port2     = data.getState(3);
				m_tempDSCStateSlot1Port2     = data.getState(4);
				m_tempCTSStateSlot1Port2     = data.getState(5);
				m_tempDCDStateSlot1Port2     = data.getState(6);
				m_tempDSRStateSlot1Port2     = data.getState(7);
				m_tempDLOStateSlot1Port2     = data.getState(8);
				m_tempPNDStateSlot1Port2     = data.getState(9);
				m_tempACRStateSlot1Port2     = data.getState(10);
				m_tempRIStateSlot1Port2      = data.getState(11);

			}
		}
		else if(slot.equals("1")) {
			if(port.equals("1") && data.getPortID().equals("0")) {
				m_tempClockSpeedSlot2Port1    = data.getClockSpeed();
				m_tempCRQStateSlot2Port1      = data.getState(0);
				m_tempDPRStateSlot2Port1      = data.getState(1);
				m_tempDTRStateSlot2Port1      = data.getState(2);
				m_tempRTSStateSlot2Port1      = data.getState(3);
				m_tempDSCStateSlot2Port1      = data.getState(4);
				m_tempCTSStateSlot2Port1      = data.getState(5);
				m_tempDCDStateSlot2Port1      = data.getState(6);
				m_tempDSRStateSlot2Port1      = data.getState(7);
				m_tempDLOStateSlot2Port1      = data.getState(8);
				m_tempPNDStateSlot2Port1      = data.getState(9);
				m_tempACRStateSlot2Port1      = data.getState(10);
				m_tempRIStateSlot2Port1       = data.getState(11);
			}
			else if(port.equals("2") && data.getPortID().equals("1")) {
				m_tempClockSpeedSlot2Port2    = data.getClockSpeed();
				m_tempCRQStateSlot2Port2      = data.getState(0);
				m_tempDPRStateSlot2Port2      = data.getState(1);
				m_tempDTRStateSlot2Port2      = data.getState(2);
				m_tempRTSStateSlot2Port2      = data.getState(3);
				m_tempDSCStateSlot2Port2      = data.getState(4);
				m_tempCTSStateSlot2Port2      = data.getState(5);
				m_tempDCDStateSlot2Port2      = data.getState(6);
				m_tempDSRStateSlot2Port2      = data.getState(7);
				m_tempDLOStateSlot2Port2      = data.getState(8);
				m_tempPNDStateSlot2Port2      = data.getState(9);
				m_tempACRStateSlot2Port2      = data.getState(10);
				m_tempRIStateSlot2Port2       = data.getState(11);
			}

		}

	}
	
	private boolean confirmInterfaceNicMatch(String slot, String nicType) {
		boolean matchFlag = false;
		// Returns true only when the card type fits the slot's configured interface. ISDN_PRI_T1
		// and ISDN_PRI_E1 need a card type equal to "pri" in any case. Interfaces containing "BRI"
		// need a type containing lowercase "bri", and V35_RS449 needs a type containing "v35". Any
		// other interface never matches. The PRI names are tested before the BRI substring, and
		// callers check that the slot's interface is non-null first.
		if(slot == null || slot.length() <= 0 || nicType == null || nicType.length() <= 0) {
			return matchFlag;
		}
		if(slot.equals("0")) {				
			if(m_tempEnabledSlot1Type.equalsIgnoreCase("ISDN_PRI_T1") || m_tempEnabledSlot1Type.equalsIgnoreCase("ISDN_PRI_E1")) {
				// config interface pri needs nic type pri
				if(nicType.equalsIgnoreCase("pri")) {
					matchFlag = true;
				}
			}				
			else if(m_tempEnabledSlot1Type.indexOf("BRI") > -1) {
				if(nicType.indexOf("bri") > -1) {
					matchFlag = true;
				}
			}
			else if(m_tempEnabledSlot1Type.equalsIgnoreCase("V35_RS449")) {
				if(nicType.indexOf("v35") > -1) {
					matchFlag = true;
				}
			}
		}
		else if(slot.equals("1")) {
			if(m_tempEnabledSlot2Type.equalsIgnoreCase("ISDN_PRI_T1") || m_tempEnabledSlot2Type.equalsIgnoreCase("ISDN_PRI_E1")) {
				// config interface pri needs nic type pri
				if(nicType.equalsIgnoreCase("pri")) {
					matchFlag = true;
				}
			}				
			else if(m_tempEnabledSlot2Type.indexOf("BRI") > -1) {
				if(nicType.indexOf("bri") > -1) {
					matchFlag = true;
				}
			}
			else if(m_tempEnabledSlot2Type.equalsIgnoreCase("V35_RS449")) {
				if(nicType.indexOf("v35") > -1) {
					matchFlag = true;
				}
			}
		}
		return matchFlag;
	}

	private void sendAPIUpdate(int type) {
		Message updateAPIMessage = null; 
		// Posts one API message whose only parameter is "api_stats_update". Type 15 selects
		// API_IP_STATUS, 27 and 29 select API_NIC_STATUS, and any other type posts nothing.
		String[] data = new String[1];
		data[0] = "api_stats_update";
		switch(type) {
			case 15: {
				updateAPIMessage = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_IP_STATUS, data);
				break;
			}
			case 27:
			case 29: {
				updateAPIMessage = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_NIC_STATUS, data);
				break;
			}
			default: {
				break;
			}
		}
		if(updateAPIMessage != null) {
			MessageRegistrar.getInstance().post(updateAPIMessage);
		}
	}

	// VARIOUS METHODS BELOW HERE TO GET NIC INFO
	//////////////////////////////////////////////////////////////////////////////
	public String getStatus() {
		// No combined status text is produced for this stats type; callers use the specific
		// getters below.
		return null;
	}

	// ip nic state
	public String getIPStatus() { 
		return m_nicIPState; 
	}
	
	// sip speakerphone nic state
	public String getSpeakerphoneStatusSIP() {
		return m_nicSpeakerphoneState_SIP;
	}
	
	// from the ipaddress config var
	public String getIPAddress() {
		return m_systemIPAddress;
	}
	
	// nic id per slot
	public String getNicID(int slot) {
		// Slots are 0 or 1; any other value gives null.
		String retVal = null;
		if(slot == 0) retVal = m_nicID0;
		else if(slot == 1) retVal = m_nicID1;
		return retVal;
	}
	
	// nic type
	public String getNicType(int slot) {
		String retVal = null;
		if(slot == 0) retVal = m_nicType0;
		else if(slot == 1) retVal = m_nicType1;
		return retVal;
	}

	// nic state
	public String getNicState(int slot) {
		String retVal = null;
		if(slot == 0) retVal = m_nicState0;
		else if(slot == 1) retVal = m_nicState1;
		return retVal;
	}

	// nic slot total
	public int getTotalLineCount(int slot) {
		// An out-of-range slot gives -1, while a slot with no stored card gives 0.
		int retVal = -1;
		if(slot == 0) retVal = m_totalNicLines0;
		else if(slot == 1) retVal = m_totalNicLines1;
		return retVal;
	}


	// nic slot type
	public String getEnabledSlotType(int slot) {
		String retVal = null;
		if(slot == 0) retVal = m_tempEnabledSlot1Type;
		else if(slot == 1) retVal = m_tempEnabledSlot2Type;
		return retVal;
	}

	// pri only
	public String getChannelMask(int slot) {
		String retVal = null;
		if(slot == 0) retVal = m_tempChannelMaskSlot1;
		else if(slot == 1) retVal = m_tempChannelMaskSlot2;
		return retVal;
	}

	// v35 only
	public boolean getV35PortEnabledStatus(int slot, int port) {
		// Ports are numbered 1 and 2, and anything out of range reads as disabled.
		boolean retVal = false;
		if(slot == 0 && port == 1) retVal = m_tempEnabledSlot1Port1;
		else if(slot == 0 && port == 2) retVal = m_tempEnabledSlot1Port2;
		else if(slot == 1 && port == 1) retVal = m_tempEnabledSlot2Port1;
		else if(slot == 1 && port == 2) retVal = m_tempEnabledSlot2Port2;
		return retVal;
	}
	
	// bri and pri only
	public boolean getLineEnabledStatus(int slot, int line) {
		boolean retVal = false;
		if(slot == 0 && line == 1) retVal = m_tempEnabledLine1;
		else if(slot == 0 && line == 2) retVal = m_tempEnabledLine2;
		else if(slot == 0 && line == 3) retVal = m_tempEnabledLine3;
		else if(slot == 0 && line == 4) retVal = m_tempEnabledLine4;
		else if(slot == 1 && line == 1) retVal = m_tempEnabledLine5;
		else if(slot == 1 && line == 2) retVal = m_tempEnabledLine6;
		else if(slot == 1 && line == 3) retVal = m_tempEnabledLine7;
		else if(slot == 1 && line == 4) retVal = m_tempEnabledLine8;
		return retVal;
	}
	
	// nic line state
	public String getLineState(int slot, int line) {
		// Null means the slot, line or card state was never reported.
		String retVal = null;
		if(slot == 0 && line == 1) retVal = m_nicLine1State;
		else if(slot == 0 && line == 2) retVal = m_nicLine2State;
		else if(slot == 0 && line == 3) retVal = m_nicLine3State;
		else if(slot == 0 && line == 4) retVal = m_nicLine4State;
		else if(slot == 1 && line == 1) retVal = m_nicLine5State;
		else if(slot == 1 && line == 2) retVal = m_nicLine6State;
		else if(slot == 1 && line == 3) retVal = m_nicLine7State;
		else if(slot == 1 && line == 4) retVal = m_nicLine8State;
		return retVal;
	}
	
	// v35 only
	public String getV35Val(int slot, int port, int identifyingConstantValue) {
		// The third argument selects a signal state 0 to 11 in the order listed below, or 100 for
		// the clock speed; any other value gives null. For example, getV35Val(1, 2, 100) returns
		// the slot 1, port 2 clock speed, which is "0" until a query fills it.
		String retVal = null;
		if(slot == 0 && port == 1) retVal = getSlot1Port1Val(identifyingConstantValue);	
		else if(slot == 0 && port == 2) retVal = getSlot1Port2Val(identifyingConstantValue);	
		else if(slot == 1 && port == 1) retVal = getSlot2Port1Val(identifyingConstantValue);	
		else if(slot == 1 && port == 2) retVal = getSlot2Port2Val(identifyingConstantValue);
		return retVal;
	}
	
	private String getSlot1Port1Val(int constantValue) {
		// Reads the slot 0, port 1 fields.
		String retVal = null;
		//     0-CRQ(in),1-DPR(in),2-DTR(out),3-RTS(out),4-DSC(in),
		//     5-CTS(in),6-DCD(in),7-DSR(in),8-DLO(in),9-PND(in),10-ACR(in),11-RI(in)
		switch(constantValue) {
			case 0   : /* CRQ state */      {retVal = m_tempCRQStateSlot1Port1; break;}
			case 1   : /* DPR state */      {retVal = m_tempDPRStateSlot1Port1; break;}
			case 2   : /* DTR state */      {retVal = m_tempDTRStateSlot1Port1; break;}
			case 3   : /* RTS state */      {retVal = m_tempRTSStateSlot1Port1; break;}
			case 4   : /* DSC state */      {retVal = m_tempDSCStateSlot1Port1; break;}
			case 5   : /* CTS state */      {retVal = m_tempCTSStateSlot1Port1; break;}
			case 6   : /* DCD state */      {retVal = m_tempDCDStateSlot1Port1; break;}
			case 7   : /* DSR state */      {retVal = m_tempDSRStateSlot1Port1; break;}
			case 8   : /* DLO state */      {retVal = m_tempDLOStateSlot1Port1; break;}
			case 9   : /* PND state */      {retVal = m_tempPNDStateSlot1Port1; break;}
			case 10  : /* ACR state */      {retVal = m_tempACRStateSlot1Port1; break;}
			case 11  : /* RI state */       {retVal = m_tempRIStateSlot1Port1;  break;}
			case 100 : /* clock speed */    {retVal = m_tempClockSpeedSlot1Port1; break;}
		}
		return retVal;
	}

	private String getSlot1Port2Val(int constantValue) {
		// Reads the slot 0, port 2 fields.
		String retVal = null;
		//     0-CRQ(in),1-DPR(in),2-DTR(out),3-RTS(out),4-DSC(in),
		//     5-CTS(in),6-DCD(in),7-DSR(in),8-DLO(in),9-PND(in),10-ACR(in),11-RI(in)
		switch(constantValue) {
			case 0   : /* CRQ state */      {retVal = m_tempCRQStateSlot1Port2; break;}
			case 1   : /* DPR state */      {retVal = m_tempDPRStateSlot1Port2; break;}
			case 2   : /* DTR state */      {retVal = m_tempDTRStateSlot1Port2; break;}
			case 3   : /* RTS state */      {retVal = m_tempRTSStateSlot1Port2; break;}
			case 4   : /* DSC state */      {retVal = m_tempDSCStateSlot1Port2; break;}
			case 5   : /* CTS state */      {retVal = m_tempCTSStateSlot1Port2; break;}
			case 6   : /* DCD state */      {retVal = m_tempDCDStateSlot1Port2; break;}
			case 7   : /* DSR state */      {retVal = m_tempDSRStateSlot1Port2; break;}
			case 8   : /* DLO state */      {retVal = m_tempDLOStateSlot1Port2; break;}
			case 9   : /* PND state */      {retVal = m_tempPNDStateSlot1Port2; break;}
			case 10  : /* ACR state */      {retVal = m_tempACRStateSlot1Port2; break;}
			case 11  : /* RI state */       {retVal = m_tempRIStateSlot1Port2;  break;}
			case 100 : /* clock speed */    {retVal = m_tempClockSpeedSlot1Port2; break;}
		}
		return retVal;
	}
	
	private String getSlot2Port1Val(int constantValue) {
		// Reads the slot 1, port 1 fields.
		String retVal = null;
		//     0-CRQ(in),1-DPR(in),2-DTR(out),3-RTS(out),4-DSC(in),
		//     5-CTS(in),6-DCD(in),7-DSR(in),8-DLO(in),9-PND(in),10-ACR(in),11-RI(in)
		switch(constantValue) {
			case 0   : /* CRQ state */      {retVal = m_tempCRQStateSlot2Port1; break;}
			case 1   : /* DPR state */      {retVal = m_tempDPRStateSlot2Port1; break;}
			case 2   : /* DTR state */      {retVal = m_tempDTRStateSlot2Port1; break;}
			case 3   : /* RTS state */      {retVal = m_tempRTSStateSlot2Port1; break;}
			case 4   : /* DSC state */      {retVal = m_tempDSCStateSlot2Port1; break;}
			case 5   : /* CTS state */      {retVal = m_tempCTSStateSlot2Port1; break;}
			case 6   : /* DCD state */      {retVal = m_tempDCDStateSlot2Port1; break;}
			case 7   : /* DSR state */      {retVal = m_tempDSRStateSlot2Port1; break;}
			case 8   : /* DLO state */      {retVal = m_tempDLOStateSlot2Port1; break;}
			case 9   : /* PND state */      {retVal = m_tempPNDStateSlot2Port1; break;}
			case 10  : /* ACR state */      {retVal = m_tempACRStateSlot2Port1; break;}
			case 11  : /* RI state */       {retVal = m_tempRIStateSlot2Port1;  break;}
			case 100 : /* clock speed */    {retVal = m_tempClockSpeedSlot2Port1; break;}
		}
		return retVal;
	}
	
	private String getSlot2Port2Val(int constantValue) {
		// Reads the slot 1, port 2 fields.
		String retVal = null;
		//     0-CRQ(in),1-DPR(in),2-DTR(out),3-RTS(out),4-DSC(in),
		//     5-CTS(in),6-DCD(in),7-DSR(in),8-DLO(in),9-PND(in),10-ACR(in),11-RI(in)
		switch(constantValue) {
			case 0   : /* CRQ state */      {retVal = m_tempCRQStateSlot2Port2; break;}
			case 1   : /* DPR state */      {retVal = m_tempDPRStateSlot2Port2; break;}
			case 2   : /* DTR state */      {retVal = m_tempDTRStateSlot2Port2; break;}
			case 3   : /* RTS state */      {retVal = m_tempRTSStateSlot2Port2; break;}
			case 4   : /* DSC state */      {retVal = m_tempDSCStateSlot2Port2; break;}
			case 5   : /* CTS state */      {retVal = m_tempCTSStateSlot2Port2; break;}
			case 6   : /* DCD state */      {retVal = m_tempDCDStateSlot2Port2; break;}
			case 7   : /* DSR state */      {retVal = m_tempDSRStateSlot2Port2; break;}
			case 8   : /* DLO state */      {retVal = m_tempDLOStateSlot2Port2; break;}
			case 9   : /* PND state */      {retVal = m_tempPNDStateSlot2Port2; break;}
			case 10  : /* ACR state */      {retVal = m_tempACRStateSlot2Port2; break;}
			case 11  : /* RI state */       {retVal = m_tempRIStateSlot2Port2;  break;}
			case 100 : /* clock speed */    {retVal = m_tempClockSpeedSlot2Port2; break;}
		}
		return retVal;
	}

}
