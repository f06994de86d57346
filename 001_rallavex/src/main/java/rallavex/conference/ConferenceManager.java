/*
 * Keeps every conference, connection, call and comm channel in four tables keyed by ID string, and
 * updates them from the COMM messages that arrive through update(). One instance is built lazily
 * by getInstance(). The constructor creates the tables, seeds the holding conference "-1" through
 * init(), and then subscribes to audio-mic, configuration, remote-button, COMM and system
 * messages. update() is synchronized and sends COMM messages to onConference, onConnection, onCall
 * or onCommChannel; these create objects the first time an ID is seen and move connections between
 * real conferences and the holding conference. Status changes go out as call-log updates to
 * LocalCallLogManager and SNMPAgent, as native command strings through NativeAccess, and as
 * messages posted to the MessageRegistrar, while near-end mute is tracked in m_localMute.
 */
package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IAPIEventSignal;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.snmp.SNMPAgent;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * The ConferenceManager Class updates all the Conference, Connection, Call, and
 * CommChannel data objects.
 */
public final class ConferenceManager implements IMessageListener {
	private static final boolean	DEBUG_OUTPUT	= false;
	private static final boolean	NEW_STATS_ON    = false;

	/**
	 * The single instance; it is assigned only by getInstance() and is not reset anywhere in this
	 * class.
	 */
	private static ConferenceManager	ms_managerOne	= null;

	/**
	 * Value that muteNear puts in the mic command and message when muting; "off" is used for
	 * unmuting.
	 */
	static final String		LOWER_CASE_ON 			= "on";

	// Data of all conferences, connections, calls and comm channels

	protected PHashtable	m_conference;
	/**
	 * Like m_conference, each table maps an ID string to its object; the find methods treat a null
	 * or empty ID as not found.
	 */
	protected PHashtable	m_connection;
	protected PHashtable	m_call;
	protected PHashtable	m_commChannel;

	/**
	 * Conference with ID "-1". Every init() puts it back into m_conference, createConnection adds
	 * each new connection to it, and connDeleted moves connections back into it.
	 */
	private Conference		m_holdingConference;
	/**
	 * When false, update() drops every COMM message; the "autospids" configuration update sets it,
	 * and a true setting disables reception.
	 */
	private boolean			m_enableMessage;
	/**
	 * Near-end mute state. The remote-button toggle flips it, AUDIO_MIC "near" messages set it,
	 * and isNearMute reads it.
	 */
	private boolean			m_localMute;
	
	// These values desribe the maximum
	// amount of resources this current
	// echelon of the product suports
	protected int			m_nMaxNumberConferences;
	protected int			m_nMaxNumberConnections;
	protected int			m_nMaxNumberCalls;
	protected int			m_nMaxH320Speed;
	protected int			m_nMaxH323Speed;
	protected int			m_nMaxBandwidthConfernce;
	
	/**
	 * Set when a connection enters VIDEO_INSUFFICIENT_BANDWIDTH; handleInsufficientBandwidth
	 * clears it only after it has shown the popup.
	 */
	private boolean			m_bInsufficientBandwidth;

	/**
	 * Creates the manager, resets the data and subscribes to its messages
	 */
	private ConferenceManager() {
		MessageRegistrar messRegis;

		m_conference = new PHashtable(5);
        m_connection = new PHashtable(5);
        m_call = new PHashtable(30);
        m_commChannel = new PHashtable(30);

	    m_enableMessage = true;
		m_localMute = false;
		
		m_nMaxNumberConferences = 1;
		m_nMaxNumberConnections = 3;
		m_nMaxNumberCalls = 8;
		m_nMaxH320Speed = 512;
		m_nMaxH323Speed = 768;
		m_nMaxBandwidthConfernce = 2048;
		
		 m_bInsufficientBandwidth = false;

		messRegis = MessageRegistrar.getInstance();

		// Must exist before init(), because init() ends by inserting it into m_conference under
		// its ID.
		m_holdingConference = new Conference("-1");

		// Subscriptions come only after init(), so the tables and the holding conference exist
		// before any message can be delivered to update().
		init();

		// All six registrations are made while holding the registrar's monitor.
		synchronized (messRegis) {
			messRegis.subscribe(MessageConstants.AUDIO, MessageConstants.AUDIO_MIC, this);
			messRegis.subscribeConfigUpdate("maxtimeincall", this);
			messRegis.subscribeConfigUpdate("autospids", this);
			messRegis.subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
			messRegis.subscribe(MessageConstants.COMM, this);
			messRegis.subscribe(MessageConstants.SYS, MessageConstants.REAGAN_UPDATE, this);
		}

		// Sends an explicit unmute at start-up on every system type except EUCLID; m_localMute is
		// already false, so the stored state matches what is sent.
		if (SystemType.getType() != SystemType.EUCLID) {
			muteNear(false);
		}
	}


	/**
	 * @return ConferenceManager The ConferenceManager Singleton 
	 */
	public static synchronized ConferenceManager getInstance() {
		// The method is synchronized, so concurrent first calls cannot build two managers, each of
		// which would subscribe to messages.
		if (ms_managerOne == null) {
			ms_managerOne = new ConferenceManager();
		}
		return ms_managerOne;
	}

	/**
	 * This method is a recursive data structure reset
	 */
	protected void init() {
		// Calls init() on every stored Conference and Connection before the tables are emptied,
		// while calls and comm channels are only dropped. On a repeat call the holding conference
		// is itself reset and then put back.
		Conference pConference = null;
		Connection pConnection = null;
		Enumeration en;

		if (m_conference.size() > 0) {
			en = m_conference.elements();
			while (en.hasMoreElements()) {
				pConference = (Conference) en.nextElement();
				if (pConference != null) {
					pConference.init();
				}
			}
		}

		if (m_connection.size() > 0) {
			en = m_connection.elements();
			while (en.hasMoreElements()) {
				pConnection = (Connection) en.nextElement();
				if (pConnection != null) {
					pConnection.init();
				}
			}
		}

		m_conference.clear();
		m_connection.clear();
		m_call.clear();
		m_commChannel.clear();
		m_conference.put(m_holdingConference.getID(), m_holdingConference);
	}

	/**
	 * Writes the four table sizes to the debug trace under the given label.
	 */
	private void dumpStatus(final String message) {

		Trace.traceDebug(this, "status " + message);
		Trace.traceDebug(" m_conference = " + m_conference.size());
		Trace.traceDebug(" m_connection = " + m_connection.size());
		Trace.traceDebug(" m_call       = " + m_call.size());
		Trace.traceDebug(" m_commChannel= " + m_commChannel.size());

	}

	/**
	 * the only update method, from IMessageListener
	 * @param aMessage Rallavex Message
	 */
	public synchronized void update(Message aMessage) {

		// COMM messages change the tables, SYS messages handle the shutter update, and everything
		// else is configuration, audio mic or remote button.
		if (aMessage.getCategory() == MessageConstants.COMM) {
			boolean bValid = false;
			
			// discard messages while message reception is disabled
			if (!m_enableMessage) {
				return;
			}
			
			// Any exception from a handler, for example from reading a parameter that is not
			// there, is caught here and goes no further than this listener.
			try {
				switch (aMessage.getIdentifier()) {
				case MessageConstants.COMM_CONFERENCE:
					bValid = onConference(aMessage);
					break;
	
				case MessageConstants.COMM_CONNECTION:
					bValid = onConnection(aMessage);
					break;
	
				case MessageConstants.COMM_CALL:
					bValid = onCall(aMessage);
					break;
	
				case MessageConstants.COMM_CHANNEL:
					bValid = onCommChannel(aMessage);
					break;
	
				// These identifiers are accepted but change nothing in the tables.
				case MessageConstants.COMM_NIC:
				case MessageConstants.COMM_GATEKEEPER:
				case MessageConstants.COMM_REGISTRARSERVER:
				case MessageConstants.COMM_UICMD:
					bValid = true;
					break;
	
				default:
					break;
				}
			} 
			catch (Exception e) {}
		}
		else if (aMessage.getCategory() == MessageConstants.SYS) {
			// Parameter 5 carries "opened" or "closed", compared case-insensitively. Each sets the
			// shutter flag and sends the matching camera standby command. Any other value leaves
			// the flag as it was but still reaches the LED step below.
			if (aMessage.getIdentifier() == MessageConstants.REAGAN_UPDATE) {
				Trace.traceDebug(this, "update("+ aMessage + ")");
				if (aMessage.parameterCount() > 5) {
					String strOn = aMessage.parameterAt(5);
					if (strOn.equalsIgnoreCase("opened")) {
						SystemSetting.setReaganShutter(true);
						NativeAccess.sendMessage("camera near setstandby off CAMERA1A");
					} else if (strOn.equalsIgnoreCase("closed")) {
						SystemSetting.setReaganShutter(false);
						NativeAccess.sendMessage("camera near setstandby on CAMERA1A");
					}
					// The camera LED is driven only while amIConference() is positive: "on " when
					// the shutter flag is set and "blink " otherwise, each with a trailing space
					// as passed.
					if (ConferenceStats.getInstance().amIConference() > 0) {
						if (SystemSetting.getReaganShutter()) {
							KeypadManager.getInstance().setReaganCameraLEDstate("on ");
						} else {
							KeypadManager.getInstance().setReaganCameraLEDstate("blink ");
						}
					}
				}
			}
		}
		else {
			ButtonPressed keyPress;
			
			switch (aMessage.getIdentifier()) {
			case MessageConstants.CONFIGURATION_UPDATE:
				// A configuration update needs both the variable name (parameter 0) and the value
				// (parameter 1); otherwise it is ignored.
				if (aMessage.parameterCount() > 1) {
					String strVarName = aMessage.parameterAt(0);
					String strValue = aMessage.parameterAt(1);
					if ("maxtimeincall".equals(strVarName)) {
						updateConnectionMaxCallTime();
					}
					else if ("autospids".equals(strVarName)) {
						// A true "autospids" value turns COMM message handling off, and a false
						// one turns it back on.
						if (rallavex.util.Math.atoiBoolean(strValue)) {
							enable(false);
						} else {
							enable(true);
						}
					}
				}
				break;
			case MessageConstants.AUDIO_MIC:
				onAudioMic(aMessage);
				break;
			case MessageConstants.REMOTEBUTTON_PRESS:
				keyPress = (ButtonPressed) aMessage.getPayload();
				// A missing payload or a repeated button event is ignored, so only the first event
				// of a press acts.
				if (keyPress == null) {
					return;
				}
				if (keyPress.isRepeated()) {
					return;
				}

				switch (keyPress.getButtonFunction()) {
				// Button function 17 toggles near mute. The inverted state is sent first and then
				// stored, so m_localMute matches the command that was just sent.
				case 17:
					muteNear(!m_localMute);
					m_localMute = !m_localMute;
					break;
				default:
					break;
				}
				break;
			} // switch
		}
	} // update()


	/**
	 * Called by update(), enable/disable message reception
	 */
	private void enable(boolean enable) {
		// Only this flag changes; messages dropped while it was false are not replayed.
		m_enableMessage = enable;
	}

	
	private void updateConnectionMaxCallTime() {
		// For each connection ID that ConferenceStats lists for the active conference, stops and
		// then starts that Connection's call timer; IDs with no Connection in this manager are
		// skipped.
		ConferenceStats cs = ConferenceStats.getInstance();
		String strConferenceID = cs.getActiveConference();
		if (null != strConferenceID) {
			String ids[] = cs.getAllConnectionIDs(strConferenceID);
			if (null != ids && ids.length > 0) {
				for (int i=0; i<ids.length; i++) {
					Connection conn = findConnection(ids[i]);
					if (null != conn) {
						conn.stopCallTimer();
						conn.startCallTimer();
					}
				}
			}
		}
	}

	/**
	 * Called by update() for a conference event
	 */
	private boolean onConference(Message aMessage) {
		// Parameter 0 names the event and parameter 1 holds the conference ID, except for
		// "speaker", where parameter 1 is the speaker kind and the ID moves to parameter 2.
		boolean bValid = true;
		Conference pConference = null;
		Connection pConnection = null;
		String strMsg = "";
		String strMusicSource = "";
		String strConferenceID = "";
		String strConnectionID = "";
		String strMCUNum = "";
		String strTermNum = "";
		String strTermName = "";
		String strTermList = "";

		strMsg = aMessage.parameterAt(0);

		if (strMsg.equals("speaker")) {
			strConferenceID = aMessage.parameterAt(2);
		} else {
			strConferenceID = aMessage.parameterAt(1);
		}

		pConference = findConference(strConferenceID);

		// connAdded: parameter 2 is the connection ID. An unknown conference is created when its
		// ID is non-empty, and an unknown connection is created, which also places it in the
		// holding conference.
		if (strMsg.equals("connAdded")) { // we need pConference to add a
											// connection to
			strConnectionID = aMessage.parameterAt(2);
			pConnection = findConnection(strConnectionID);

			if (pConference == null) {
				if (strConferenceID.length() > 0) {
					// create the Conference, pConference
					pConference = new Conference(strConferenceID);
					m_conference.put(strConferenceID, pConference);
				}
			}

			if (pConnection == null) {
				pConnection = createConnection(strConnectionID);
			}

			if (pConnection != null) { // found or created a new connection
				// The connection type (parameter 3) is required. With three or fewer parameters
				// the connection is created but never added to the conference.
				if (aMessage.parameterCount() > 3) {
					String gType;
					gType = aMessage.parameterAt(3);
					pConnection.getProfile().setConnection(gType);

					// Incoming call handling
					if (pConnection.m_profile.m_bIncoming
							&& (pConnection.getState() == ConnectionStatus.INCOMING || pConnection
									.getState() == ConnectionStatus.CONNECTING)) {
						if (pConference.m_conferenceID == -1) {
							pConnection.sendApiConnectionMessage(
									ConnectionStatus.asText(ConnectionStatus.INCOMING), false);
							CallHandler.getInstance().onIncoming(pConnection);
						}
					} else {
						String strOldConfId = pConnection.m_strConferenceID;
						pConnection.m_strConferenceID = "";
						pConnection.m_strConferenceID = strOldConfId;
					}

					// Adds the connection to the conference named in the message, which can be the
					// holding conference itself.
					pConference.add(pConnection);

					// Call-progress lines are refreshed only for real conferences (ID >= 0), not
					// for the holding conference.
					if (pConference.m_conferenceID >= 0) {
						// Update the interface for the Connection
						ConferenceStats stats = ConferenceStats.getInstance();
						if (pConnection.getState() == ConnectionStatus.INCOMING) {
							String strNumber = stats
									.getConnectionNumber(pConnection);
							String strDisplayName = stats
									.getDisplayName(pConnection);
							if (strDisplayName == null
									|| strDisplayName.length() == 0
									|| strDisplayName.equals(strNumber)) {
								if (pConnection.getState() == ConnectionStatus.INCOMING) {
									LanguageBuilder
											.translateTag("INVIDEOCALL");
								}
							}
						}
						pConnection.updateCallProgressLines();
					}
				} // 4 or more parameters
			}
		} else if (pConference != null && strMsg.equals("connDeleted")) {
			// connDeleted needs the connection ID in parameter 2. The connection moves from its
			// conference to the holding conference unless it is already there, and a "hangup"
			// event is signaled if an IAPIEventSignal is registered in the InterfaceStore.
			if (aMessage.parameterCount() > 2) {
				pConnection = findConnection(aMessage
						.parameterAt(2));
				if (!m_holdingConference.equals(pConference)) {
					// Delete the connection from the conference
					pConference.delete(pConnection);
					// Place the connection in the holding conference
					m_holdingConference.add(pConnection);
				}
				
				if (null != pConnection) {
					IAPIEventSignal iai = (IAPIEventSignal) InterfaceStore.getInstance().get("IAPIEventSignal");
					if (null != iai) {
						iai.SignalEvent("hangup", pConnection.getID());
					}
				}	
			}
		} else if (strMsg.equals("speaker")) {
			// Only "people" speaker events are handled. Parameter 3 becomes the speaker ID unless
			// it parses to -1, in which case parameter 4 is used: [speaker, people, 0, 3] sets
			// "3", and [speaker, people, 0, -1, 7] sets "7".
			if (aMessage.parameterAt(1).equals("people")) {
				strMusicSource = aMessage.parameterAt(3);
				if (pConference != null) {
					if (rallavex.util.Math.atoi(strMusicSource) != -1) {
						pConference.setSpeakerID(strMusicSource);
					} else {
						pConference
								.setSpeakerID(aMessage.parameterAt(4));
					}
				}
			}
		} else if (pConference == null) { // a standard method/message and we
											// don't have a conference... error
			bValid = false;
		} else { // all messages that use a pConference
			// The remaining events need an existing conference, which the branch above guarantees.
			if (strMsg.equals("termList")) {
				int nI;
				int nNumTotalParams = aMessage.parameterCount();

				// Parameter 2 is the MCU number. Terminals are read from parameter 4 onward and
				// keyed "MCU.terminal", and only keys not yet in the table are joined: MCU "1"
				// with terminals 2 and 3 gives "1.2" and "1.3". Parameter 3 is skipped.
				strMCUNum = aMessage.parameterAt(2);
				pConference.setMCUNumber(strMCUNum);

				// next load parameters 4 - Num of Terminals
				for (nI = 4; nI < nNumTotalParams; nI++) {
					strTermNum = aMessage.parameterAt(nI);
					strTermList = strMCUNum + "." + strTermNum; 
					if (pConference.getHashTableTermList().get(strTermList) == null) {
						pConference.joinTerminal(strTermList);
					}
				}
			} else if (strMsg.equals("termListEnd")) {
				// Sent after the last termList message, so names are refreshed once the whole list
				// is known.
				pConference.refreshTermNames();
			} else if (strMsg.equals("termName")) {
				strTermNum = aMessage.parameterAt(2);
				strTermName = aMessage.parameterAt(3);
				pConference.joinTerminal(strTermNum, strTermName);
			} else if (strMsg.equals("termJoin")) {
				strTermNum = aMessage.parameterAt(2);
				pConference.joinTerminal(strTermNum);
			} else if (strMsg.equals("termDrop")) {
				strTermNum = aMessage.parameterAt(2);
				pConference.dropTerminal(strTermNum);
			} else if (strMsg.equals("termNum")) {
				pConference.requestTerminalList();
			} else {
				// Any other event name is handed to the conference as a possible command response.
				pConference.checkCommandResponse(strMsg, aMessage);
			}
		} // standard methods we need to check for a conference

		return bValid;
	}

	/**
	 * create the connection specified by the connection ID  
	 * @param strConnectionID
	 * @return Connection
	 */
	protected Connection createConnection(String strConnectionID) {
		// Reuses a known connection but resets it with init(); it is not moved back to the holding
		// conference. A new connection is stored and added to the holding conference.
		Connection cRet = findConnection(strConnectionID);
		
		if (null == cRet) {
			cRet = new Connection(strConnectionID);
			m_connection.put(strConnectionID, cRet);
			m_holdingConference.add(cRet);
		}
		else {
			cRet.init();	// reset the connection			
		}
		return cRet;
	}

	public boolean isInsufficientBandwidth() {
		// Stops at the first connection that reports insufficient bandwidth and skips null
		// entries; with no connections the result is false.
		boolean bIsInsufficientBandwidth = false;
		
		if (m_connection.size() > 0) {
			Enumeration en = m_connection.elements();
			while (en.hasMoreElements() && !bIsInsufficientBandwidth) {
				Connection connection = (Connection) en.nextElement();
				if (connection == null) {
					continue;
				}
				
				bIsInsufficientBandwidth = connection.isInsufficientBandwidth();
			}
		}
		
		return bIsInsufficientBandwidth;
	}

	public void handleInsufficientBandwidth() {
		// The popup is shown only when the flag is set and a PopupFrame exists; without a frame
		// the flag stays set for a later call.
		if (!m_bInsufficientBandwidth) {
			return;
		}
		PopupFrame ppf = PopupFrame.getInstance();
		if (null != ppf) {
			ppf.showMessageBox(LanguageBuilder.translateTag("VIDEO_INSUFFICIENT_BANDWIDTH"));
			m_bInsufficientBandwidth = false;
		}
	}
	
	/**
	 * Called by update() about a connection
	 */
	private boolean onConnection(Message aMessage) {
		boolean bValid = false;

		String strMethod = null;
		String strConnectionID = null;
		String strParameter1 = null;
		String strParameter2 = null;
		String strParameter3 = null;
		Connection pConnection = null;

		if (aMessage == null) {
			Trace.traceWarning(this, "onConnection: aMessage = null");
			return false;
		}

		// Parameter 0 is the method and parameter 1 the connection ID; both are read only when at
		// least two parameters are present.
		if (aMessage.parameterCount() >= 2) {
			strMethod = aMessage.parameterAt(0);
			strConnectionID = aMessage.parameterAt(1);
		}
		
		pConnection = findConnection(strConnectionID);
		
		// Parameters 2 to 4 fill strParameter1 to strParameter3 in order; any that are missing
		// stay null.
		if (aMessage.parameterCount() > 2) {
			strParameter1 = aMessage.parameterAt(2);
			if (aMessage.parameterCount() > 3) {
				strParameter2 = aMessage.parameterAt(3);
				if (aMessage.parameterCount() > 4) {
					strParameter3 = aMessage.parameterAt(4);
				}
			}
		}
		if (strMethod.equals("state")) {
			int connState;
			String strTmp, strOldConfId;

			// Only the "incoming" state creates (or resets) a connection; every other state
			// applies only to a connection that already exists.
			if (strParameter1 != null) {
				if (strParameter1.equals("incoming")) {
					pConnection = createConnection(strConnectionID);
				}
			}

			if (pConnection != null) {
				// A connection reused after DISCONNECTED is reset, and its conference ID is saved
				// and written back around init(), so after the reset it still carries its former
				// conference ID.
				if (ConnectionStatus.DISCONNECTED == pConnection.getState()) {
					strOldConfId = pConnection.m_strConferenceID;
					pConnection.m_strConferenceID = "";
					pConnection.init();
					pConnection.m_strConferenceID = strOldConfId;
				}
				// The previous state is kept so that the INCOMING case can tell a fresh arrival
				// from a repeat.
				connState = pConnection.getState();
				pConnection.setState(strParameter1);

				switch (pConnection.getState()) {        
				case ConnectionStatus.CONNECTED:
					// Once the rate is known, logs statuses 1 and 2 for the connection and for
					// each of its calls with a non-empty ID.
					if (pConnection.getRate() != null) {
						sendCallLogUpdate( "connection", strConnectionID, 1);
						sendCallLogUpdate( "connection", strConnectionID, 2);
						Call[] callArray = pConnection.getCalls();
						if ((callArray != null) && (callArray.length > 0)) {
							for (int indx = 0; indx < callArray.length; indx++) {
								if (callArray[indx] != null) {
									strTmp = callArray[indx].getID();
									if ((strTmp != null) && (strTmp.length() > 0)) {
										sendCallLogUpdate( "call", strTmp, 1);
										sendCallLogUpdate( "call", strTmp, 2);
									}
								}
							}
						}
					}
					// request the names of terminals that have none yet
					new AsyncEvent(findConference( pConnection.getConferenceID())) {
						@Override
					public void processAsynchEvent() {
							Conference conf;
							String strKey;
							String strName;
							Enumeration enCount;

							conf = (Conference) getSource();
							if (conf == null) {
								return;
							}
							if (conf.getHashTableTermList() != null) {
								enCount = (conf.getHashTableTermList()).keys();
								while (enCount.hasMoreElements()) {
									strKey = (String) enCount.nextElement();
									if (strKey != null) {
										strName = conf.getTerminalName(strKey);
										if ((strName == null)
												|| (strName.length() == 0)) {
											conf.terminalName(strKey);
										}
									}
								}
							}
						}
					}; 
					break;
				case ConnectionStatus.DISCONNECTED:
					// The cause code comes from parameter 3 and is 0 when absent. The connection
					// and its calls are then logged with status 5, so LocalCallLogManager handles
					// them through processMessage.
					if (strParameter2 != null) {
						pConnection
								.setCauseCode(rallavex.util.Math.atoi(strParameter2));
					} else {
						pConnection.setCauseCode(0);
					}

					sendCallLogUpdate( "connection", strConnectionID, 5);
					Call[] callArray = pConnection.getCalls();
					if ((callArray != null) && (callArray.length > 0)) {
						for (int indx = 0; indx < callArray.length; indx++) {
							if (callArray[indx] != null) {
								strTmp = callArray[indx].getID();
								if ((strTmp != null) && (strTmp.length() > 0)) {
									sendCallLogUpdate( "call", strTmp, 5);
								}
							}
						}
					}

					ConferenceStats c;
					c = ConferenceStats.getInstance();
					// Once no audio conference remains, the external-device voice flag is cleared,
					// so the audio mix sent next reports "codec".
					if (c.amIAudioConference() == 0) {
						c.setVoiceInitiatedFromExternalDevice(false);
					}

					sendAudioCallMixUpdate();
					
					// When no conference remains, the registrar's last-message time stamp is
					// updated with this message's text.
					if (ConferenceStats.getInstance().amIConference() <= 0) {
						MessageRegistrar.getInstance().updateLastMessageTimeStamp(aMessage.toString());
					}
					break;
				case ConnectionStatus.INCOMING:
					// Entering INCOMING from another state resets the connection, keeps its
					// conference ID, and sets the state again, so it still ends in INCOMING after
					// init().
					if (connState != ConnectionStatus.INCOMING) {
						strOldConfId = pConnection.m_strConferenceID;
						pConnection.m_strConferenceID = "";
						pConnection.init();
						pConnection.m_strConferenceID = strOldConfId;
						pConnection.setState(strParameter1);
					}
					break;
				case ConnectionStatus.VIDEO_INSUFFICIENT_BANDWIDTH:
					m_bInsufficientBandwidth = true;
					pConnection.setInsufficientBandwidth(m_bInsufficientBandwidth);
					break;
				default:
					break;
				}
				// For "state", the result is true only when a connection was found or created.
				bValid = true;
			} // pConnection found

		} else if (strMethod.equals("address")) {
			pConnection.setAddress(strParameter1, strParameter2);
			bValid = true;
		} else if (strMethod.equals("lastNumber")) {
			pConnection.setAddressFromLastNumber(strParameter1);
			bValid = true;
		} else if (strMethod.equals("rate")) {
			pConnection.setRate(strParameter1);
			bValid = true;
		} else if (strMethod.equals("loopback")) {
			bValid = true;
		} else if (strMethod.equals("broadcast")) {
			bValid = true;
		} else if (strMethod.equals("callAdded")) {
			// callAdded: parameter 2 is the call ID, and parameters 3 and 4 are the call type and
			// the connection type. An unknown call is created and stored.
			Call pCall = findCall(strParameter1);
			if (pCall == null) { // call not found, create it
				pCall = new Call(strParameter1);
				m_call.put(pCall.getID(), pCall);
			}
			pCall.setType(strParameter2, strParameter3);

			// When the message names no known connection, the call is first detached from any
			// connection it belonged to.
			if ((pConnection == null) && (pCall.getConnection() != null)) {
				pCall.getConnection().delete(pCall);
			}
			if (pCall.disconnected()) {
				pCall.init();
			}

			if (pConnection != null) {
				pConnection.add(pCall);
				// A non-empty connection type sets the profile. For "voice", an "isdn" call type
				// becomes "isdn_phone" and any other call type is used as given; for non-voice
				// types, parameter 3 is always used as the call type.
				if (strParameter3 != null && strParameter3.length() > 0) {
					pConnection.getProfile().setConnection(strParameter3);
					if (strParameter3.equalsIgnoreCase("voice")) {
						if (strParameter2 != null && strParameter2.length() > 0) {
							if (strParameter2.equalsIgnoreCase("isdn")) {
								pConnection.getProfile().setCallType(
										CallType.asConstant("isdn_phone"));
							} else {
								pConnection.getProfile().setCallType(
										CallType.asConstant(strParameter2));
							}
						}
					} else {
						pConnection.getProfile().setCallType(
								CallType.asConstant(strParameter2));
					}
				}
			} else { // Not existed connection
				Trace.traceError(this,
						"onConnection(CALLADDED): This could only happen "
								+ "if comm and UI mismatch on the max no "
								+ "of entries a system supports");
				// The connection named by the message is created in the holding conference, marked
				// as voice, and given the call.
				pConnection = createConnection(strConnectionID);
				pConnection.getProfile().setConnection("voice");
				pConnection.add(pCall);
			}

			if (pConnection != null) {
				String strConnType = pConnection.getProfile().getTypeString();
				// If the profile's type string is not valid, it is derived from the call type:
				// voice-based types become "voice" and the rest take parameter 4. Call type 101 is
				// left as it is.
				if (!ConnectionType.isValid(strConnType)) {
					int connType = pConnection.getProfile().getCallType();
					if (connType != 101) {
						if (ConnectionType.isVoiceBased(connType)) {
							pConnection.getProfile().setConnection("voice");
						} else {
							pConnection.getProfile()
									.setConnection(strParameter3);
						}
					}
				}
			}
			bValid = true;
		} else if (strMethod.equals("callDeleted")) {
			bValid = true;
		} else if (strMethod.equals("commChanAdded")) {
			// An unknown channel is created and stored. Known or new, it is always reset and given
			// its type before being added to the connection.
			CommChannel pCommChan = findCommChannel(strParameter1);
			if (pCommChan == null) {
				pCommChan = new CommChannel(strParameter1);
				m_commChannel.put(pCommChan.getID(), pCommChan);
			}
			pCommChan.init();
			pCommChan.setType(strParameter2);
			pConnection.add(pCommChan);
			bValid = true;

		} else if (strMethod.equals("commChanDeleted")) {
			// The channel is detached and reset but stays in m_commChannel, so a later
			// commChanAdded with the same ID reuses it.
			CommChannel pCommChan = findCommChannel(strParameter1);
			if (pCommChan != null) {
				pConnection.delete(pCommChan);
				pCommChan.init();
			}
			bValid = true;
		} else if (strMethod.equals("msg")) {
			if (pConnection != null) {
				pConnection.onMsg(aMessage);
			}
			bValid = true;
		} else if (strMethod.equals("termid")) {
			if (pConnection != null) {
				pConnection.onTermID(aMessage);
			}
			bValid = true;
		} else if (strMethod.equals("encrypt")) {
			if (pConnection != null) {
				pConnection.onEncrypt(aMessage);
			}
			bValid = true;
		} else if (strMethod.equals("termidAssigned")) {
			if (pConnection != null) {
				pConnection.onTerminalIDAssigned(aMessage);
			}
			bValid = true;
		} else if (strMethod.equals("mute")) {
			// Parameter 2 is the comm channel ID; only channels whose type starts with "video"
			// pass the mute to the connection.
			CommChannel pCommChan = findCommChannel(strParameter1);
			if (pConnection != null && pCommChan != null) {
				// check if comm chan is video
				if (pCommChan.getType().startsWith("video")) {
					pConnection.onVideoMute(aMessage);
				}
			}
			bValid = true;
		}
		return bValid;
	}

	/**
	 * Called by update()
	 */
	private boolean onCall(Message aMessage) {
		boolean bValid = false;
		Call pCall = null;
		String strMethod = null;
		String strCallID = null;
		String strParameter1 = null;
		String strParameter2 = null;
		String strParameter3 = null;
		int nParamCount = 0;
		String strOldState = "";

		// Parameter 0 is the method and parameter 1 the call ID; parameters 2 and 3 are optional
		// and stay null when absent.
		strMethod = aMessage.parameterAt(0);
		strCallID = aMessage.parameterAt(1);

		nParamCount = aMessage.parameterCount();
		if (nParamCount > 2) {
			strParameter1 = aMessage.parameterAt(2);
			if (nParamCount > 3) {
				strParameter2 = aMessage.parameterAt(3);
			}
		}

		pCall = findCall(strCallID);
		if (strMethod.equals("state")) {
			if (strParameter1 != null) {
				// Only "allocated" creates a call, and a known call is reset in that case; other
				// states apply only to known calls.
				if (strParameter1.equals("allocated")) {
					if (pCall == null) // call not found, create it
					{
						pCall = new Call(strCallID);
						m_call.put(pCall.getID(), pCall);
					}
					pCall.init();
				}
			}

			if (pCall != null) { // found existing call
				// The old state is kept so that case 3 can check the transition it came from.
				strOldState = pCall.getState();
				pCall.setState(strParameter1);
				pCall.setCauseCode(strParameter2);

				// Switches on the numeric form of the new state string.
				switch (ConnectionStatus.asConstant(pCall.getState())) {
				case 3:
					if (pCall.m_nBallIndex == 0 && pCall.m_nBallIndex == 0) {
						Call pTmpCall = pCall;
						// For the primary call (ball index 0) coming out of "h221multiframealign",
						// when its connection's conference ID is not -1 and no connections are
						// pending, posts a SCREEN_REQUEST "showpopup" carrying the display name
						// followed by the translated CONNECTION_DOWNSPEEDING text.
						if ("h221multiframealign"
								.equalsIgnoreCase(strOldState)
								&& pTmpCall.getConnection() != null
								&& rallavex.util.Math.atoi(pCall
										.getConnection().m_strConferenceID) != -1
								&& !ConferenceStats.getInstance()
										.connectionsPending()) {
							StringBuffer strMsg;
							strMsg = new StringBuffer().append(ConferenceStats
									.getInstance().getDisplayName(
											pTmpCall.getConnection()));
							strMsg.append(' ');
							strMsg.append(LanguageBuilder
									.translateTag("CONNECTION_DOWNSPEEDING"));
							String strParam[] = { "showpopup",
									strMsg.toString() };
							Message aMessage2 = MessageFactory.getInstance()
									.getMessage(
											MessageConstants.SCREEN,
											MessageConstants.SCREEN_REQUEST,
											strParam);
							MessageRegistrar.getInstance().post(aMessage2);
						}
					}
					break;

				case 5:
					// The primary call passes its new state to its slave calls.
					if (pCall.m_nBallIndex == 0) {
						pCall.updateSlaveCalls(strParameter1);
					} else { // this is a slave call
						if (pCall.getConnection() != null) {
							// if primary ball (index == 0) is not connected yet
							// then
							// it may disconnect one or more slave balls. The
							// connection
							// should use this callID slot to evaluate the state
							// as CONNECTING
							Connection pc = pCall.getConnection();
							Call arCalls[] = pc.getCalls();
							// A slave call is dropped only when the connection's first call is
							// primary and in state 3. Its percent goes to "0", and the rate is
							// recomputed from the array length taken before the delete: 4 calls
							// give (4 - 1) * 64 = "192".
							if (arCalls != null && arCalls.length > 1) {
								Call mainCall = arCalls[0];
								if (mainCall != null) {
									if (mainCall.m_nBallIndex == 0
											&& 3 == ConnectionStatus
													.asConstant(mainCall
															.getState())) {
										pCall.setPercent("0");
										pc.delete(pCall);
										pc.setRate(""
												+ ((arCalls.length - 1)
														* 64));
									}
								}
							}
						}
					}
					break;

				default:
					break;
				}  // end switch
				bValid = true;

			} // if pCall != null

		} else if (strMethod.equals("address")) {
			if (pCall != null) {
				bValid = true;
				String strNumber = null;

				strParameter3 = "";

				// Parameters from index 4 onward are joined with no separator, skipping empty
				// ones, and then trimmed: [address, c1, a, b, 555, 1234] gives "5551234". With
				// four or fewer parameters the number passed is null.
				if (nParamCount > 4) {
					int nCount2 = 0;

					for (nCount2 = 4; nCount2 < aMessage.parameterCount(); nCount2++) {
						if (aMessage.parameterAt(nCount2) != null
								&& aMessage.parameterAt(nCount2).length() > 0) {
							strParameter3 += (aMessage.parameterAt(nCount2));
						}
					}

					strNumber = strParameter3.trim();
				}

				pCall.setAddress(strParameter1, strParameter2, strNumber);
				// The ball display of the owning connection is refreshed after the address
				// changes.
				pCall.getConnection().updateBallState(pCall);
			}
		} else {
			bValid = false;
		}

		return bValid;
	}

	/**
	 * Called by update() 
	 */
	private boolean onCommChannel(Message aMessage) {
		CommChannel pCommChan = null;
		String strMethod = null;
		String strCommChanID;
		String strParameter1 = null;
		String strParameter2 = null;
		// An unknown channel ID is ignored but still counts as valid, because bValid starts true
		// and is cleared only for an unknown method on a known channel.
		boolean bValid = true;

		strMethod = aMessage.parameterAt(0);
		strCommChanID = aMessage.parameterAt(1);

		pCommChan = findCommChannel(strCommChanID);

		if (pCommChan != null) {
			if (aMessage.parameterCount() > 2) {
				strParameter1 = aMessage.parameterAt(2);
				if (aMessage.parameterCount() > 3) {
					strParameter2 = aMessage.parameterAt(3);
				}
			}
			if (strMethod.equals("state")) {
				pCommChan.setState(strParameter1);
				// When the new state equals ConnectionStatus.asText(7), ignoring case, the channel
				// is logged with status 7.
				if (strParameter1.equalsIgnoreCase(ConnectionStatus
						.asText(7))) {
					sendCallLogUpdate("commchan", pCommChan.getID(),
							7);
					// For a "feccTx" channel, the owning connection sends its caller ID and local
					// mute state from an AsyncEvent, and sends the remote speakerphone hangup when
					// its m_dialSource is 7.
					if (pCommChan.getType().equals("feccTx")) {
						final Connection pCon = findConnection(pCommChan.getConnectionID());
						if (pCon != null) {
							new AsyncEvent(pCon) {
								@Override
								public void processAsynchEvent() {
									pCon.sendPolyCallerID();
									pCon.sendLocalMuteState();
									if (7 == pCon.m_dialSource) {
										pCon.sendRemoteSpeakerPhoneHangup();
									}
								}
							};
						}
					}
				}
			} else if (strMethod.equals("encrypt")) {
				// Parameter 2 is the algorithm and parameter 3 the mode; the mode is set only
				// together with an algorithm.
				if (strParameter1 != null) {
					pCommChan.setEncryptAlg(strParameter1);
					if (strParameter2 != null) {
						pCommChan.setEncryptMode(strParameter2);
					}
				}
				Connection connection = findConnection(pCommChan.getConnectionID());
				if (connection != null) {
					ConnectionEncrypt encrypt = connection.getEncrypt();
					// The connection is notified, and its progress lines refreshed, only when its
					// encryption is enabled.
					if (encrypt != null && encrypt.isEncryptionEnabled()) {
						encrypt.onChannelEncryptNotification(strParameter1);
						connection.updateCallProgressLines();
					}
				}
			} else {
				bValid = false;
			}
		}

		return bValid;
	}

	/**
	 * Update the usage log with status of a conference
	 * @param strType -- connection, call or conference
	 * @param strID -- ID of object to be updated
	 * @param nStatus -- status of call (ConnectionStatus.asConstant( ))
	 */
	protected static void sendCallLogUpdate(String strType, String strID,int nStatus) {
		String strMessage[] = null;
		Message aMessage = null;
		// Nothing is sent unless type and ID are non-empty and the status is not negative. The
		// message carries [type, id, status]; for example ("call", "7", 5) yields ["call", "7",
		// "5"].
		if (strType != null && strType.length() > 0 && strID != null
				&& strID.length() > 0 && nStatus > -1) {
			strMessage = new String[3];

			strMessage[0] = strType;
			strMessage[1] = strID;
			strMessage[2] = Integer.toString(nStatus);

			aMessage = MessageFactory.getInstance().getMessage(MessageConstants.CALLLOG, MessageConstants.CALLLOG_UPDATE, strMessage);

			// Status 5 for a connection or call goes through LocalCallLogManager.processMessage,
			// and everything else goes through update(); SNMPAgent receives the message in both
			// branches.
			if (!strType.equals("conference") && nStatus == 5){
				LocalCallLogManager.getInstance().processMessage(aMessage);
				// Adding this call to update SNMP agent.
				SNMPAgent.getInstance().update(aMessage);
			} else {
				LocalCallLogManager.getInstance().update(aMessage);
				// Adding this call to update SNMP agent.
				SNMPAgent.getInstance().update(aMessage);
			}
		}
	}

	/**
	 * Sends messages to comm audioMux to change audio from to dsp from external device 
	 */
	protected void sendAudioCallMixUpdate() {
		int amIConf = ConferenceStats.getInstance().amIConference();
		int amIVideoConf = ConferenceStats.getInstance().amIVideoConference();
		int amIVoiceConf = ConferenceStats.getInstance().amIAudioConference();
		StringBuffer message = new StringBuffer("audiocallmix ");

		// Builds "audiocallmix <mix> <source>". The mix comes from which conference kinds are
		// active and is "none" outside a conference; the source is "external" or "codec". A
		// video-only conference with the flag clear gives "audiocallmix video codec".
		if (amIConf > 0) {
			if (amIVideoConf > 0 && amIVoiceConf > 0)
				message.append("voicevideo");
			else if (amIVideoConf > 0 && amIVoiceConf == 0)
				message.append("video");
			else if (amIVideoConf == 0 && amIVoiceConf > 0)
				message.append("voice");
			else
				message.append("none");
		} else
			message.append("none");

		if (ConferenceStats.getInstance()
				.isVoiceInitiatedFromExternalDevice())
			message.append(" external");
		else
			message.append(" codec");

		NativeAccess.sendMessage( message.toString());
	}

	/**
	 * Sends messages to comm audioMux to change audio from to dsp from external device 
	 * @param strEnable -- call mix: voice, video, voicevideo or none
	 */	
	protected void sendAudioCallMixUpdate(String strEnable) {
		int amIConf = 0;
		int amIVideoConf = 0;
		int amIVoiceConf = 0;

		if (strEnable != null && strEnable.length() > 0) {
			// Only "voice", "video", "voicevideo" and "none" are sent; any other value, null or
			// empty sends nothing.
			if ((strEnable.equals("voice") || strEnable.equals("video")
					|| strEnable.equals("voicevideo") || strEnable
					.equals("none"))) {
				StringBuffer strBuffer = null;
				strBuffer = new StringBuffer("audiocallmix ");
				amIConf = ConferenceStats.getInstance().amIConference();
				amIVideoConf = ConferenceStats.getInstance()
						.amIVideoConference();
				amIVoiceConf = ConferenceStats.getInstance().amIAudioConference();
				// A requested mix is widened when the other kind is already active: "voice" during
				// a video conference, or "video" during an audio conference, becomes "voicevideo",
				// giving for example "audiocallmix voicevideo external".
				if ((strEnable.equals("voice") && amIVideoConf > 0)
						|| (strEnable.equals("video") && amIVoiceConf > 0)) {
					strEnable = "voicevideo";
				}
				strBuffer.append(strEnable);
				if (ConferenceStats.getInstance()
						.isVoiceInitiatedFromExternalDevice()) {
					strBuffer.append(" external");
				} else {
					strBuffer.append(" codec");
				}

				NativeAccess.sendMessage(strBuffer.toString());
			}
		}
	}

	/**
	 * Get call statistics object for connection 
	 * @param conn  connection object
	 * @return grid  grid of call stats
	 */
	protected PVector getCallStats(Connection conn) {
		Call pCall = null;
		Call arCalls[] = null;
		CallStats cc = null;
		PVector grid = new PVector();

		// One CallStats per non-null call, in call order; a connection with no calls yields an
		// empty vector.
		arCalls = conn.getCalls();
		if (arCalls != null && arCalls.length > 0) {
			for (int nJx = 0; nJx < arCalls.length; nJx++) {
				pCall = arCalls[nJx];
				if (pCall != null) {
					cc = new CallStats(pCall);
					grid.addElement(cc);
				}
			}
		}
		return grid;
	}

	/**
	 * Builds the list of balls for each connection, this list is used by 
	 * the dynamic canvas widget, it looks for the id, if missing it turns off the ball,
	 * otherwise it will light them up in order at the requested percentage 
	 * turning off any remaining balls
	 *
	 * @param conn  connection object
	 * @return grid  grid of ball states
	 */
	protected PVector getBallStates(Connection conn) {
		Call pCall = null;
		Call arCalls[] = null;
		String percent = null;
		PVector grid = new PVector();

		arCalls = conn.getCalls();
		if (arCalls != null && arCalls.length > 0) {
			for (int nJx = 0; nJx < arCalls.length; nJx++) {
				pCall = arCalls[nJx];
				if (pCall != null) {
					percent = pCall.getPercent();
					// A call with a null percent or a negative ball index shows as "0". Null array
					// entries are skipped entirely, so later calls move up a position.
					if (percent != null && pCall.getBallIndex() > -1) {
						grid.addElement(percent);
					} else
						grid.addElement("0");
				}
			}
		}
		return grid;
	}

	/**
	 * Get Bonding status for the connection 
	 * @param conn  connection object
	 * @return true/false whether connection is bonded
	 */
	protected boolean getBondedStatus(Connection conn) {
		Call pCall = null;
		Call arCalls[] = null;
		boolean bBonded = false;

		arCalls = conn.getCalls();
		if (arCalls != null && arCalls.length > 0) {
			for (int nJx = 0; nJx < arCalls.length; nJx++) {
				pCall = arCalls[nJx];
				// Only primary calls (ball index 0) are checked, and the loop stops at the first
				// bonded primary.
				if (pCall != null && pCall.getBallIndex() == 0) {
					if (pCall.getBondedPrimary()) {
						bBonded = true;
						break;
					}
				}
			}
		}
		return bBonded;
	}

	/** 
	 * Get the ConferenceId of the active conference
	 */
	public String getActiveConference() {
		// Always returns "0" and does not consult the tables.
		return "0";
	}

	/** 
	 * Get the active conference object
	 */
	public Conference getActiveConf() {
		// Returns null when no conference is stored under ID "0".
		return findConference(getActiveConference());
	}

	/**
	 * Finds the Conference specified by strConferenceID
	 * @param strConferenceID The ConferenceID to search for
	 * @return The specified Conference or null if the Conference cannot be
	 * found
	 */
	public Conference findConference(String strConferenceID) {
		Conference pConf = null;

		// A null or empty ID returns null without touching the table; findConnection, findCall and
		// findCommChannel follow the same rule.
		if (strConferenceID != null && strConferenceID.length() > 0) {
			pConf = (Conference) m_conference.get(strConferenceID);
		}
		return pConf;
	}

	/**
	 * Finds the Connection specified by strConnectionID
	 * @param strConnectionID The ConnectionID to search for
	 * @return The specified Connection or null if the Connection cannot be found
	 */
	public Connection findConnection(String strConnectionID) {
		Connection pConnection = null;
		if (strConnectionID != null && strConnectionID.length() > 0) {
			pConnection = (Connection) m_connection.get(strConnectionID);
		}
		return pConnection;
	}

	/**
	 * Finds the Call specified by strCallID
	 * @param strCallID The CallID to search for
	 * @return The specified Call or null if the Call cannot be found
	 */
	public Call findCall(String strCallID) {
		Call pCall = null;
		if (strCallID != null && strCallID.length() > 0) {
			pCall = (Call) m_call.get(strCallID);
		}
		return pCall;
	}

	/**
	 * Finds the CommChannel specified by strCommChannelID
	 * @param strCommChannelID The CommChannelID to search for
	 * @return The specified CommChannel or null if the CommChannel cannot be found
	 */
	public CommChannel findCommChannel(String strCommChannelID) {
		CommChannel pCommChannel = null;
		if (strCommChannelID != null && strCommChannelID.length() > 0) {
			pCommChannel = (CommChannel) m_commChannel.get(strCommChannelID);
		}
		return pCommChannel;
	}

	/**
	 * Looks up the Conference directly in the conference table
	 * @param strConferenceID The ConferenceID to use for the Conference search
	 * @return The specified Conference or null if it is not in the table
	 */
	public Conference getSpecifiedConference(String strConferenceID) {
		// Unlike findConference, this does not screen a null or empty ID before the lookup.
		return (Conference) m_conference.get(strConferenceID);
	}

	/**
	 * Sends Setvar update messages
	 * @param strVariable The variable to update
	 * @param strValue The value to set the variable equal to
	 */
	protected final static boolean sendVariableUpdate(String strVariable,
			String strValue) {

		// Posts a VARIABLE_UPDATE with [name, value] and returns true. A null or empty name posts
		// nothing and returns false, while a null value is passed on as given.
		if (strVariable != null && strVariable.length() > 0) {
			Message tempMessage;
			MessageFactory messFact;
			MessageRegistrar messRegis;
			String strValues[];

			strValues = new String[2];
			strValues[0] = strVariable;
			strValues[1] = strValue;

			messFact = MessageFactory.getInstance();
			messRegis = MessageRegistrar.getInstance();
			tempMessage = null;
			tempMessage = messFact.getMessage(MessageConstants.VARIABLE,
					MessageConstants.VARIABLE_UPDATE, strValues);
			messRegis.post(tempMessage);
			return true;
		}
		return false;
	}

	/**
	 * Sends a API Message from the specified Category
	 * 
	 * @param nMessageCategory The messageCategory to use for this API Message
	 * @param strValues The parameters to send
	 * @param bSynchronous true to post the message, false to send it
	 */
	protected final static void sendAPIMessage(int nMessageCategory, String strValues[], boolean bSynchronous) {
		Message message;

		message = MessageFactory.getInstance().getMessage(MessageConstants.API, nMessageCategory, strValues);

		// A true flag goes through post() and a false flag through send().
		if (bSynchronous) {
			MessageRegistrar.getInstance().post(message);
		} else {
			MessageRegistrar.getInstance().send(message);
		}
	}

	/**
	 * Mutes the Near end
	 * @param bMute true to mute near, false to unmute
	 */
	protected void muteNear(boolean bMute) {
		Message message;
		// Builds the native command from the four values, for example "mic near mute 0 on" when
		// muting. m_localMute is not changed here, so callers store the state themselves.
		String strValues[] = { "near", "mute", "0", bMute ? LOWER_CASE_ON : "off" };
		StringBuilder sb = new StringBuilder("mic ");
		sb.append(strValues[0]);
		sb.append(" ");
		sb.append(strValues[1]);
		sb.append(" ");
		sb.append(strValues[2]);
		sb.append(" ");
		sb.append(strValues[3]);
		
		NativeAccess.sendMessage(sb.toString());

		// The AUDIO_MIC message with the same four values is posted only when not running
		// embedded, or on a K80 system.
		if (!SystemConstraint.checkRunningEmbedded() || SystemType.isK80()) {
			message = MessageFactory.getInstance().getMessage(MessageConstants.AUDIO, MessageConstants.AUDIO_MIC, strValues);
			MessageRegistrar.getInstance().post(message);
		}
	}

	protected boolean isNearMute() {
		return m_localMute;
	}

	private void onAudioMic(Message aMessage) {
		String target;
		String action;
		String mic;
		String value;
		
		// The message needs four parameters: target, action, mic and value. The value is
		// lower-cased, so "ON" and "on" compare equal.
		if (aMessage.parameterCount() > 3)
		{
			target = aMessage.parameterAt(0);
			action = aMessage.parameterAt(1);
			mic = aMessage.parameterAt(2);
			value = aMessage.parameterAt(3);
			// be able to handle ON and on
			value = value.toLowerCase();
			
			if ("far".equals(target))
			{
				// For the far end, the mic parameter is used as a connection ID, and mute is set
				// only if that connection exists.
				if (action.equals("mute"))
				{
					Connection c = findConnection(mic);
					if (c != null)
						c.setMute("on".equals(value));
				}
			}
			else if ("near".equals(target))
			{
				// For the near end, the mute state is taken from the value whatever the action is;
				// the active conference (if any) is told, and the keypad mute LED is updated to
				// match.
				m_localMute = "on".equals(value);
				Conference conference = getActiveConf();
				if (conference != null)
				{
					conference.sendMessageMute();
				}
				KeypadManager.getInstance().setMuteLEDState(m_localMute);
			}
		}		
	}
}
