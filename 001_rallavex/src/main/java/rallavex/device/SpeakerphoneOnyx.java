/*
 * Turns speakerphone keypad commands and device events into call-system actions.
 * processSpeakerphoneUpdate routes each COMM_UICMD message to a per-command handler: dial requests
 * become sendDialInfo calls on the call handler, and hangups become hangup calls. The device
 * callbacks for attach, detach, error, status and info update the inherited attached and hook
 * state, write configuration variables and refresh status observers. updateLocalVideoNumbers
 * builds the "speakerphone localnum" command from configuration and sends it natively; it runs on
 * attach, on system ready, and when a subscribed configuration value changes while the device is
 * attached. Redial loads call history from the CDR manager, filters it, then dials the first
 * usable entry.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.ILocalCDRManager;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class SpeakerphoneOnyx extends SpeakerphoneDevice implements IMessageListener
{
	private static final boolean	DEBUG_OUTPUT = false;

	/**
	 * Static, so it is shared by every instance; it starts as "up" and changes only through
	 * setNicStateSIP, which also pushes the value to SystemSetting.
	 */
	private static String		ms_speakerphoneNicState_SIP = "up";
	private boolean				m_vtxSendingHangupVideoCommand = false;
	/**
	 * Reset to "" on attach and detach, and replaced only when onDeviceInfo receives a non-empty
	 * number.
	 */
	private String				m_localNumber = null;

	/**
	 * These interface references are fetched when the object is built and can be null if nothing
	 * is registered yet, so most callers look them up again before use.
	 */
	private ILocalCDRManager	m_localCDRManagerInterface = (ILocalCDRManager)InterfaceStore.getInstance().get("ILocalCDRManager");
	private ICallHandler		m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");
	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	IConferenceStats			m_conferenceStatsInterface = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");

	/**
	 * Rows of String arrays chosen from m_unfilteredRawListData by
	 * refreshFormattedCallHistoryData; redial reads only from this list.
	 */
	private PVector				m_filteredRawListData = null;
	private PVector				m_unfilteredRawListData = null;

	/**
	 * Filter codes for refreshFormattedCallHistoryData. DIALED through H320 go through
	 * getFilteredEntries; ALL_ENTRIES, SIP_ENTRIES and any other value fall to the default, which
	 * keeps every entry.
	 */
	private static final int ALL_ENTRIES = 1;
	private static final int DIALED_ENTRIES = 2;
	private static final int RECEIVED_ENTRIES = 3;
	private static final int FAILED_ENTRIES = 4;
	private static final int H323_ENTRIES = 5;
	private static final int H320_ENTRIES = 6;
	private static final int SIP_ENTRIES = 7;

	/**
	 * Constructor.  When created, subscribe for updates to the 
	 * general system configuration parameters "gabipaddress" and
	 * "systemtelephonenumber", which we use for updating the device.
	 */
	public SpeakerphoneOnyx()
	{
		// Subscribing routes changes of these two values to update(); both values feed into the
		// localnum string that updateLocalVideoNumbers sends.
		MessageRegistrar.getInstance().subscribeConfigUpdate("gabipaddress", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("systemtelephonenumber", this);
	}

	/** 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return "SpeakerphoneOnyx.toString() not implemented";
	}

    /**
     * Parse through device commands coming from the speakerphone keypad:
     * dial, answer, ignore, hangup, hold, unhold and keypress.
     * The first parameter names the device ("speakerphone"), the second
     * the command; the remaining parameters depend on the command.
     * 
     * @param msg the message to parse and process
	 */
	protected void processSpeakerphoneUpdate (Message msg)
	{
		if (msg == null) {return;}

		// Only COMM_UICMD messages are handled; any other identifier is ignored.
		if (msg.getIdentifier() == MessageConstants.COMM_UICMD)
		{
			if (msg.parameterCount() < 2) {return;}

			String devicetype = msg.parameterAt(0);
			String command = msg.parameterAt(1);

			if (devicetype == null || devicetype.length() == 0) {return;}
			if (command == null || command.length() == 0) {return;}

			// The device type must match exactly in lowercase, while the command is matched
			// ignoring case, so "DIAL" and "dial" both reach processOnyxKeypadDial. An unknown
			// command does nothing.
			if (devicetype.equals("speakerphone"))
			{
				if (command.equalsIgnoreCase("dial"))
				{
					processOnyxKeypadDial(msg);
				}
				else if (command.equalsIgnoreCase("answer"))
				{
					processOnyxKeypadAnswer(msg);
				}
				else if (command.equalsIgnoreCase("ignore"))
				{
					processOnyxKeypadIgnore(msg);
				}
				else if (command.equalsIgnoreCase("hangup"))
				{
					processOnyxKeypadHangup(msg);
				}
				else if (command.equalsIgnoreCase("hold"))
				{
					processOnyxKeypadHold(msg);
				}
				else if (command.equalsIgnoreCase("unhold"))
				{
					processOnyxKeypadUnhold(msg);
				}
				else if (command.equalsIgnoreCase("keypress"))
				{
					processOnyxKeyPress(msg);
				}
			}
		}
	}

	/**
	 * Expected layout: index 2 is the direction, 3 the bandwidth, 4 the protocol, 5 the dial
	 * string, and 6 an optional second dial string. At least six parameters are required.
	 */
	private void processOnyxKeypadDial(Message msg)
	{
		int paramsCount = msg.parameterCount();
		
		// drop out if we do not have the correct # of params
		if (paramsCount < 6) {return;}

		String callDirection = msg.parameterAt(2);	// video, voice or any
		callDirection = BigBadMama.nullCheck(callDirection, "---");

		String bandwidth = msg.parameterAt(3);
		bandwidth = BigBadMama.nullCheck(bandwidth, "---");

		String callProtocol = msg.parameterAt(4);	// h323, isdn, etc.
		callProtocol = BigBadMama.nullCheck(callProtocol, "---");

		String dialParam = msg.parameterAt(5);
		// An empty dial string becomes null, so processDialTypeVideo returns without dialing and
		// the "any" path leaves it out of the list.
		if (dialParam.length() == 0) {dialParam = null;}

		String dialParam2 = null;
		// The second dial string is read only when there are exactly seven parameters; with eight
		// or more it stays null.
		if (paramsCount == 7)
		{
			dialParam2 = msg.parameterAt(6);
		}

		// dial a video call
		if (callDirection.equalsIgnoreCase("video"))
		{
			processDialTypeVideo(bandwidth, callDirection, callProtocol, dialParam, dialParam2);
		}
		// dial a voice call
		else if (callDirection.equals("voice"))
		{
			processDialTypeVoice(bandwidth, callProtocol, dialParam, dialParam2);
		}
		else if (callDirection.equals("any"))
		{
			// The word "redial" in the protocol slot, together with direction "any", dials from
			// the dialed call history and ignores the dial strings.
			if (callProtocol.equalsIgnoreCase("redial"))
			{
				processDialTypeRedial();
			}
			else
			{
				// Only non-empty strings are added, so the list can hold zero, one or two entries.
				PVector severalPotentialDialStrings = new PVector(2);

				if (dialParam != null && dialParam.length() > 0)
				{
					severalPotentialDialStrings.add(dialParam);
				}
				
				if (dialParam2 != null && dialParam2.length() > 0)
				{
					severalPotentialDialStrings.add(dialParam2);
				}

				if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}
				// The same argument slot carries 102 here, 104 on the video path, 105 for voice
				// "any" and 106 for the protocol-specific voice and redial calls.
				m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 102, 100, severalPotentialDialStrings, null, null);
			}
		}
	}

	/**
	 * Does nothing while amIVideoConference reports a positive value. Otherwise it answers the
	 * pending speakerphone connection at index 0 and then sets the list to null, so a second
	 * answer does nothing until a new list is set.
	 */
	private void processOnyxKeypadAnswer(Message msg)
	{
		if (m_conferenceStatsInterface == null) {m_conferenceStatsInterface = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");}
		
		if (m_conferenceStatsInterface != null)
		{
			// exit if a video conference is in progress
			if (m_conferenceStatsInterface.amIVideoConference() > 0)
			{
				return;
			}

			if (m_conferenceStatsInterface.getSpeakerphoneConnectionList() != null && 
				m_conferenceStatsInterface.getSpeakerphoneConnectionList().size() > 0)
			{
				// Only an audio-conference value of exactly 1 marks the call as voice initiated
				// before answering.
				if (m_conferenceStatsInterface.amIAudioConference() == 1)
				{
					Trace.traceDebug("#### processOnyxKeypadAnswer() now setting voice initiated");
					m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);
				}

				m_conferenceStatsInterface.answerSpeakerphoneConnection(0);

				m_conferenceStatsInterface.setSpeakerphoneConnectionList(null);
			}
		}
	}

	private void processOnyxKeypadIgnore(Message msg)
	{
		// do nothing
	}

	/**
	 * Requires at least five parameters. The call id is taken from index 3 only when there are
	 * exactly six; otherwise it stays null.
	 */
	private void processOnyxKeypadHold(Message msg)
	{
		int paramsCount = msg.parameterCount();

		// drop out if we do not have the correct # of params
		if (paramsCount < 5) {return;}

		String callDirection = msg.parameterAt(2);	// video, voice or any
		callDirection = BigBadMama.nullCheck(callDirection, "---");

		String callId = null;
		if (paramsCount == 6)
		{
			callId = msg.parameterAt(3);
		}

		// the request is parsed, but holding a call is not performed here
		if (callDirection.equalsIgnoreCase("video"))
		{
			if (callId != null && !callId.equals("-1")) {}
		}
		else if (callDirection.equals("voice"))
		{
			if (callId != null && !callId.equals("-1")) {}
		}
		else if (callDirection.equals("any") && callId != null && !callId.equals("-1")) {}
	}

	/**
	 * Uses the same parameter layout as processOnyxKeypadHold: at least five parameters, and a
	 * call id at index 3 only when there are exactly six.
	 */
	private void processOnyxKeypadUnhold(Message msg)
	{
		int paramsCount = msg.parameterCount();

		// drop out if we do not have the correct # of params
		if (paramsCount < 5) {return;}

		String callDirection = msg.parameterAt(2);	// video, voice or any
		callDirection = BigBadMama.nullCheck(callDirection, "---");

		String callId = null;
		if (paramsCount == 6)
		{
			callId = msg.parameterAt(3);
		}

		// the request is parsed, but resuming a call is not performed here
		if (callDirection.equalsIgnoreCase("video"))
		{
			if (callId != null && !callId.equals("-1")) {}
		}
		else if (callDirection.equals("voice"))
		{
			if (callId != null && !callId.equals("-1")) {}
		}
		else if (callDirection.equals("any") && callId != null && !callId.equals("-1")) {}
	}

	/**
	 * Requires at least four parameters; index 3 is read but not kept. The call id comes from
	 * index 4 only when there are exactly five parameters.
	 */
	private void processOnyxKeypadHangup(Message msg)
	{
		int paramsCount = msg.parameterCount();

		// drop out if we do not have the correct # of params
		if (paramsCount < 4) 
		{
			return;
		}

		String callDirection = msg.parameterAt(2);	// video, voice, or any
		callDirection = BigBadMama.nullCheck(callDirection, "---");

		BigBadMama.nullCheck(msg.parameterAt(3), "---");

		String callId = null;
		if (paramsCount == 5)
		{
			callId = msg.parameterAt(4);
		}

		// Here "video", "voice" and "any" are all matched case-sensitively. Video hangs up with
		// 104 and voice with 105, the same values the dial paths use.
		if (callDirection.equals("video"))
		{
			m_callHandlerInterface.hangup(104);
		}
		else if (callDirection.equals("voice"))
		{
			m_callHandlerInterface.hangup(105);
		}
		else if (callDirection.equals("any"))
		{
			// With five parameters but an empty call id, no hangup is sent. With four parameters,
			// every call is hung up.
			if (paramsCount == 5)
			{
				if (callId != null && callId.length() > 0)
				{
					// send the hangup to the rallavex.vtx device
					m_callHandlerInterface.hangup(callId);
				}
			}
			else
			{
				// no call id given, hang up all calls
				m_callHandlerInterface.hangup();
			}
		}
	}

	/**
	 * Checks that a key parameter exists at index 2 and reads it; no key action is sent from this
	 * method.
	 */
	private void processOnyxKeyPress(Message msg)
	{
		int paramsCount = msg.parameterCount();

		// drop out if we do not have the correct # of params
		if (paramsCount < 3) 
		{
			return;
		}

		BigBadMama.nullCheck(msg.parameterAt(2), "---");
	}

	// video dialing via speakerphone
	private void processDialTypeVideo(String bandwidth, String callDirection, 
									  String callProtocol, String dialParam, String dialParam2)
	{
		if (dialParam == null) {return;}

		String sipValue = null;

		int separationCharIndex = dialParam.indexOf("**");
		if (separationCharIndex > -1)
		{
			dialParam = BigBadMama.replaceString(dialParam, "**", "*");
		}
		else
		{
			separationCharIndex = dialParam.indexOf("#");
			if (separationCharIndex > -1)
			{
				// The text after '#' is passed separately as sipValue, and the part before it gets
				// the '*' to '.' conversion.
				sipValue = dialParam.substring(separationCharIndex+1, dialParam.length());
				dialParam = dialParam.substring(0, separationCharIndex);
				dialParam = dialParam.replace('*','.');
			}
			else
			{
				dialParam = dialParam.replace('*','.');
			}
		}

		PVector severalPotentialDialStrings = new PVector(2);
		severalPotentialDialStrings.add(dialParam);

		if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}
		// sipValue stays null unless a '#' was found. Only the rewritten first dial string is
		// sent.
		m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 104, 100, severalPotentialDialStrings, sipValue, null);
	}

	// voice dialing via speakerphone
	private void processDialTypeVoice(String bandwidth, String callType, 
									  String dialParam, String dialParam2)
	{
		if (callType == null || callType.length() == 0) {return;}

		PVector severalPotentialDialStrings = new PVector(2);

		if (dialParam != null && dialParam.length() > 0)
		{
			severalPotentialDialStrings.add(dialParam);
		}

		if (dialParam2 != null && dialParam2.length() > 0)
		{
			severalPotentialDialStrings.add(dialParam2);
		}

   		// The voice-initiated flag is set only when no audio conference is active (value 0), and
   		// it is set before any dial is sent.
   		if (m_conferenceStatsInterface != null)
   		{
	   		// mark the call as voice initiated from the speakerphone
			if (m_conferenceStatsInterface.amIAudioConference() == 0)
			{
				m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);
			}
   		}

		// "any" sends value 105 with the collected dial strings, including an empty list.
		if (callType.equalsIgnoreCase("any"))
		{
			if (dialParam == null)
			{
				if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}
				m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 105, 100, severalPotentialDialStrings, null, null);
			}
			else
			{
				if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}
				m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 105, 100, severalPotentialDialStrings, null, null);
			}
		}

		// "sip_speakerphone" must match exactly, while "isdn_phone" and "pots" ignore case. Each
		// sends 106 with its own number in the following slot (10, 6 or 7).
		if (callType.equals("sip_speakerphone"))
		{
			if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}
			m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 106, 10, severalPotentialDialStrings, null, null);
		}
		else if (callType.equalsIgnoreCase("isdn_phone"))
		{
			if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}
			m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 106, 6, severalPotentialDialStrings, null, null);
		}
		else if (callType.equalsIgnoreCase("pots"))
		{
			if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}
			m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 106, 7, severalPotentialDialStrings, null, null);
		}
	}

	/**
	 * Redials the first usable entry of the dialed call history.
	 */
	private void processDialTypeRedial()
	{
		// DIALED_ENTRIES keeps rows whose column 13 equals "Out", ignoring case.
		refreshFormattedCallHistoryData(DIALED_ENTRIES);

		// redialCallHistoryItem repeats this emptiness check and traces an error itself.
		if (m_filteredRawListData != null && m_filteredRawListData.size() != 0)
		{
			redialCallHistoryItem();
		}
		else
		{
			return;
		}
	}

	public void updateLocalVideoNumbers()
	{
		ConfigurationManager configManager = ConfigurationManager.getInstance();

		String strLocalNumbers = "speakerphone localnum 0 \"";
		String strLocalNumber1 = null;	// used for the isdn number
		String strLocalNumber2 = null;
		String strLocalNumber3 = null;	// used for the ip or sip number
		String strLocalNumber4 = null;	// used for the pots number

		// get local auto answer ISDN numbers
		if (SystemSetting.canDialH320Natively()) // dial in on ISDN card
		{
			// The first active slot and its first active line supply two directory numbers. Only
			// the first of them is placed into the command.
			int slotnum = ConfigurationManager.getInstance().getFirstActiveSlot();
			int firstline = ConfigurationManager.getInstance().getFirstActiveLine(slotnum);

			String strDN1 = ConfigurationManager.getInstance().getSlotNumber(slotnum,firstline,true);
			strLocalNumber1 = "isdn:" + strDN1;

			String strDN2 = ConfigurationManager.getInstance().getSlotNumber(slotnum,firstline,false);
			strLocalNumber2 = "isdn:" + strDN2;
		}
		else if (SystemSetting.canDialIPGateway())	// uses gateway number
		{
			// The gateway number is joined as country.area.directory, for example "1.555.1234"
			// becomes "isdn:1.555.1234".
			strLocalNumber1 = configManager.getConfigVar("gatewaynumbercountrycode");
			strLocalNumber1 = strLocalNumber1 + "." + configManager.getConfigVar("gatewaynumberareacode");
			strLocalNumber1 = strLocalNumber1 + "." + configManager.getConfigVar("gatewaydirectorynumber");
			strLocalNumber1 = "isdn:" + strLocalNumber1;
		}

		if (SystemSetting.canDialH323())
		{
			strLocalNumber3 = "ip:" + ConfigurationManager.getInstance().getConfigVar("gabipaddress");
		}
		else if (SystemSetting.canDialSIP())
		{
			strLocalNumber3 = "sip:" + ConfigurationManager.getInstance().getConfigVar("gabipaddress");
		}

		if (SystemSetting.canDialPOTS())
		{
			strLocalNumber4 = "pots:" + ConfigurationManager.getInstance().getConfigVar("systemtelephonenumber");
		}

		// An entry is appended only when it has text after its prefix.
		if (strLocalNumber1 != null && strLocalNumber1.length() > "isdn:".length())
		{
			strLocalNumbers = strLocalNumbers + strLocalNumber1;
		}

		if (strLocalNumber3 != null && strLocalNumber3.length() > "ip:".length())
		{
			// Whether a space separator is added depends on whether the earlier variables are
			// null, not on whether their text was appended.
			if (strLocalNumber1 == null)
			{
				strLocalNumbers = strLocalNumbers + strLocalNumber3;
			}
			else
			{
				strLocalNumbers = strLocalNumbers + " " + strLocalNumber3;
			}
		}

		if (strLocalNumber4 != null && strLocalNumber4.length() > "pots:".length())
		{
			if (strLocalNumber1 == null && strLocalNumber3 == null)
			{
				strLocalNumbers = strLocalNumbers + strLocalNumber4;
			}
			else
			{
				strLocalNumbers = strLocalNumbers + " " + strLocalNumber4;
			}
		}

		// The closing quote matches the one opened in the command prefix, so the whole number list
		// is sent as one quoted argument.
		strLocalNumbers = strLocalNumbers + "\"";

		NativeAccess.sendMessage(strLocalNumbers);
	}

	/**
	 * This is event method from IDeviceListener.
	 * This method is called when we detect a device has been attached.
	 * @param msg The message describing the attached device.
	 */
	public void onDeviceAttached (Message msg)
	{
		if (msg == null) 
		{
			Trace.traceWarning(this,"onDeviceAttached() message was null.");
			return;
		}

		// Parameter 2 holds the device state; any value other than "error" is treated as a
		// successful attach.
		String strState = msg.parameterAt(2);

		if (!strState.equals("error"))
		{
			String deviceType = Device.getDeviceTypeText(Device.SPEAKERPHONE);
			// The API update goes out only on a change of state, so a repeated attach does not
			// send a second notification.
			if (!ms_attachedState.equals("speakerphoneattached")) {sendAPIUpdate(deviceType, "speakerphoneattached");}
			ms_attachedState = "speakerphoneattached";

			m_localNumber = "";
			m_version = "";

			int paramCount = msg.parameterCount();
			// The version is read from index 4 only when there are exactly five parameters; with
			// any other count it stays "".
			switch (paramCount)
			{
				case 5: m_version = msg.parameterAt(4);
				default: break;
			}

			// store the device version in the system configuration
			ConfigurationManager.getInstance().setConfigVar("speakerphoneversion", m_version, true);

			refreshSystemStatusUpdater();

			// send the 'speakerphone localnum' command to the device
			updateLocalVideoNumbers();
			
			// enable speakerphone voice dialing
			ConfigurationManager.getInstance().setConfigVar("speakerphonevoiceenable", "True", true);
			if(FeatureSet.isPOTSCapable())
				ConfigurationManager.getInstance().setConfigVar("potsenable", "True", true);
		}
	}


	/**
	 * This is the implementation of the IDeviceListener event method.
	 * This method is called when we detect the local IPhone number
	 * @param speakerphoneNumber the speakerphones local number
	 */
	public void onDeviceInfo (String speakerphoneNumber)
	{
		if (speakerphoneNumber != null && speakerphoneNumber.length() != 0)
		{
			m_localNumber = speakerphoneNumber;
			updateSpeakerphoneNumber(m_localNumber);	// set system params for status updates
			refreshSystemStatusUpdater();
		}
		else
		{
			Trace.traceDebug("#### strSpeakerphoneLocalNum is NULL");
		}
	}

	/**
	 * This is the implementation of the IDeviceListener event method.
	 * This method is called when we detect a device has been detached.
	 */
	public void onDeviceDetached ()
	{
		// Sends the API update only when the state changes, then resets the hook state to -1, the
		// same value used for a non-numeric status.
		if (!ms_attachedState.equals("speakerphonedetached")) {sendAPIUpdate(Device.getDeviceTypeText(Device.SPEAKERPHONE), "speakerphonedetached");}
		ms_attachedState = "speakerphonedetached";
		ms_hookState = -1;

		m_localNumber = "";
		m_version = "";

		refreshSystemStatusUpdater();	// this will notify observers as well
		// Status observers are refreshed before the speakerphone number is cleared.
		updateSpeakerphoneNumber(null);	// set system params for status updates

		ConfigurationManager.getInstance().setConfigVar("speakerphoneversion", m_version, true);
		// Voice dialing is disabled, but "potsenable" is left as it was.
		ConfigurationManager.getInstance().setConfigVar("speakerphonevoiceenable", "False", true);
	}

	/**
	 * This is the implementation of the IDeviceListener event method.
	 * This method is called when we detect a device error.
	 * @param msg The message describing the device error.
	 */
	public void onDeviceError(Message msg)
	{
		if (msg == null) 
		{
			Trace.traceWarning(this,"onDeviceError() message was null.");
			return;
		}

		// Only messages whose state is "error" and whose index 4 holds a non-empty error name are
		// acted on.
		String strState = msg.parameterAt(2);

		if (strState != null && strState.equals("error") == true)
		{
			String strError = null;

			int paramCount = msg.parameterCount();
			if (paramCount > 4) {strError = msg.parameterAt(4);}

			if (strError == null || strError.length() == 0) {return;}
			
			if (strError.equals("speakerphone-mic_conflict") == true)
			{
				// A mic conflict moves the state to "speakerphoneerror", and the API update is
				// sent only when the state was different.
				if (!ms_attachedState.equals("speakerphoneerror")) {sendAPIUpdate(Device.getDeviceTypeText(Device.SPEAKERPHONE), "speakerphone-mic_conflict");}
				ms_attachedState = "speakerphoneerror";

				refreshSystemStatusUpdater();	// this will notify observers as well
			}
			else if (strError.equals("speakerphone-mic_conflict-cleared"))
			{
				// A cleared conflict does not change the state here. Instead it posts a SYS_DEVICE
				// message reporting this device id as detached.
				if (!ms_attachedState.equals("speakerphonedetached")) {sendAPIUpdate(Device.getDeviceTypeText(Device.SPEAKERPHONE), "speakerphone-mic_conflict-cleared");}
				
				String[] deviceParams = new String[4];
				deviceParams[0] = "state";
				deviceParams[1] = m_strDeviceID;
				deviceParams[2] = "detached";
				deviceParams[3] = "speakerphone";
    
				Message deviceMessage = MessageFactory.getInstance().getMessage(MessageConstants.SYS, MessageConstants.SYS_DEVICE, deviceParams);
    
				MessageRegistrar.getInstance().post(deviceMessage);
			}
		}
	}

	/**
	 * This is the implementation of the IDeviceListener event method
	 * Called when ever the channel status changed
	 * @param strStatus The new hook state of the device.
	 */
	public void onDeviceStatus (String strStatus)
	{
		getOffHookState();

		// exit out if status is null
		if (strStatus == null || strStatus.length() == 0) {return;}

		try
		{
			// For example, "1" sets the hook state to 1, while "x" falls through to -1. A null or
			// empty status leaves the previous value.
			ms_hookState = Integer.parseInt(strStatus);
		}
		catch (java.lang.NumberFormatException e)
		{
			ms_hookState = -1;
		}

		refreshSystemStatusUpdater();	// this will notify observers as well
		updateVideoScreenStatus();		// notify g_videoscreen as well
	}

	public static void setNicStateSIP(String strState)
	{
		// Null or empty input keeps the previous value and does not reach SystemSetting.
		if (strState == null || strState.length() == 0) {return;}

		ms_speakerphoneNicState_SIP = strState;

		SystemSetting.setSpeakerphoneNicStateSIP(ms_speakerphoneNicState_SIP);
	}

	public static String getNicStateSIP()
	{
		return ms_speakerphoneNicState_SIP;
	}

	private void updateVideoScreenStatus()
	{
		IVideoScreenDeviceListener g_videoScreen = (IVideoScreenDeviceListener)InterfaceStore.getInstance().get("IVideoScreenDeviceListener");
		if (g_videoScreen != null)
		{
			// Sends the current hook state, which can be -1, under device code 7.
			g_videoScreen.deviceStatusNotification(7, ms_hookState);
		}
	}

	/**
	 * Sends the local numbers to the device once the system is ready.
	 */
	public void onSystemReady()
	{
		updateLocalVideoNumbers();
	}

	public void update(Message msg)
	{
		// Configuration updates are acted on only while the device is attached, because the
		// localnum command goes to the device.
		if (isAttached() && msg.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 2))
		{
			updateLocalVideoNumbers();
		}
	}

	/**
	 * Clears or creates both lists, then replaces the unfiltered reference with the CDR manager's
	 * data. If no manager is available, the cleared list stays, so the empty-data warning is
	 * traced.
	 */
	private void refreshFormattedCallHistoryData(int iAcdFilter)
	{
		if (m_unfilteredRawListData == null)
		{
			m_unfilteredRawListData = new PVector();
		}
		else
		{
			m_unfilteredRawListData.removeAllElements();
		}

		if (m_filteredRawListData == null)
		{
			m_filteredRawListData = new PVector();
		}
		else
		{
			m_filteredRawListData.removeAllElements();
		}

		if (m_localCDRManagerInterface == null) {m_localCDRManagerInterface = (ILocalCDRManager)InterfaceStore.getInstance().get("ILocalCDRManager");}

		if (m_localCDRManagerInterface != null)
		{
			// A null result from the manager leaves m_unfilteredRawListData null and the filtered
			// list empty.
			m_unfilteredRawListData = m_localCDRManagerInterface.getRawCallHistoryData();
		}

		if (m_unfilteredRawListData == null || m_unfilteredRawListData.size() == 0)
		{
			Trace.traceWarning("SpeakerphoneOnyx redial failed due to empty CDR data.");
		}
		else
		{
			// The filter codes listed here get column matching; everything else copies the whole
			// list.
			switch (iAcdFilter)
			{
				case DIALED_ENTRIES:
				case RECEIVED_ENTRIES:
				case FAILED_ENTRIES:
				case H323_ENTRIES:
				case H320_ENTRIES:
					{
						getFilteredEntries(iAcdFilter);
					}
				break;

				default: {getAllEntries();}
			}
		}
	}

	private void getAllEntries()
	{
		// Both fields then refer to the same vector object, so the removeAllElements calls in the
		// next refresh act on that one object.
		m_filteredRawListData = m_unfilteredRawListData;
	}

	/**
	 * Keeps rows that have at least 39 columns and whose filter column equals the filter text,
	 * ignoring case. For example, FAILED_ENTRIES keeps rows whose column 5 is "0:00:00".
	 */
	private void getFilteredEntries(int iAcdFilter)
	{
		// Codes outside 0 to 9 leave m_filteredRawListData as refreshFormattedCallHistoryData left
		// it.
		if (iAcdFilter < 0 || iAcdFilter > 9) {return;}	// sanity check

		if (m_unfilteredRawListData == null) {return;}

		PVector finalVector = new PVector();

		for (int iCtr=0; iCtr<m_unfilteredRawListData.size(); iCtr++)
		{
			String [] curEntry = (String[])m_unfilteredRawListData.elementAt(iCtr);
			if (curEntry == null || curEntry.length < 39) {continue;}

			boolean matchFound = false;
			int filter = getFilterIndex(iAcdFilter);
			String strMatchValue = getFilterText(iAcdFilter);
			if (filter > -1 && strMatchValue != null && strMatchValue.length() > 0)
			{
				String tmp = curEntry[filter];

				if (iAcdFilter == H320_ENTRIES)
				{
					// An H.320 filter also accepts "v35" rows in the same column 10.
					if (tmp != null && (tmp.equalsIgnoreCase(strMatchValue) == true || tmp.equalsIgnoreCase("v35") == true))
					{
						matchFound = true;
					}
				}
				else if (iAcdFilter == H323_ENTRIES)
				{
					// Which protocols an H.323 filter accepts depends on configuration. With both
					// enabled it accepts "h323" and "sip"; with only SIP it accepts "sip" alone;
					// otherwise it accepts "h323" alone.
					boolean isSipEnabled = CONFIG_MANAGER.getConfigVarBoolean("sipenable");
					boolean isH323Enabled = CONFIG_MANAGER.getConfigVarBoolean("iph323enable");

					if (isH323Enabled==true && isSipEnabled==true)
					{
						if (tmp != null && tmp.equalsIgnoreCase(strMatchValue) == true)
						{
							matchFound = true;
						}

						// also get the sip matches
						if (tmp != null && tmp.equalsIgnoreCase("sip") == true)
						{
							matchFound = true;
						}
					}
					else if (isH323Enabled==false && isSipEnabled==true)
					{
						// get sip matches
						if (tmp != null && tmp.equalsIgnoreCase("sip") == true)
						{
							matchFound = true;
						}	
					}
					else
					{
						if (tmp != null && tmp.equalsIgnoreCase(strMatchValue) == true)
						{
							matchFound = true;
						}
					}
				}
				else if (tmp != null && tmp.equalsIgnoreCase(strMatchValue) == true)
				{
					matchFound = true;
				}
			}

			if (matchFound == true)
			{
				finalVector.addElement(m_unfilteredRawListData.elementAt(iCtr));
			}
		}

		// The field is replaced only after the loop, so it always holds a completed list.
		m_filteredRawListData = finalVector;
	}

	/**
	 * Column in each history row that a filter inspects; -1 means no column, which makes
	 * getFilteredEntries match nothing.
	 */
	private int getFilterIndex(int iAcdFilter)
	{
		int filter = -1;

		switch (iAcdFilter)
		{
			case DIALED_ENTRIES:
			case RECEIVED_ENTRIES: filter = 13; break;
			case FAILED_ENTRIES:   filter = 5; break;
			case H323_ENTRIES:
			case H320_ENTRIES:     filter = 10; break;
			default: break;
		}


		return filter;
	}

	/**
	 * Text that the column value must equal, ignoring case; null means no text, so nothing
	 * matches.
	 */
	private String getFilterText(int iAcdFilter)
	{
		String text = null;

		switch (iAcdFilter)
		{
			case DIALED_ENTRIES: text = "Out"; break;
			case RECEIVED_ENTRIES: text = "In" ; break;
			case FAILED_ENTRIES: text = "0:00:00"; break;
			case H323_ENTRIES: text = "h323"; break;
			case H320_ENTRIES: text = "h320"; break;
			default: break;
		}

		return text;
	}

	/**
	 * Reads column 10 as the protocol, 8 as the number, 9 as the subaddress and 11 as the
	 * bandwidth. It walks the rows in order, skips unusable ones, and stops after the first row
	 * that passes every check.
	 */
	private void redialCallHistoryItem()
	{
		if (m_filteredRawListData != null && m_filteredRawListData.size() != 0)
		{
			String numberDisplayed = null;
			String protocol = null;
			String number = null;
			String subaddress = null;
			String bandwidth = null;

			for (int iCtr=0; iCtr<m_filteredRawListData.size(); iCtr++)
			{
				String [] curEntry = (String[])m_filteredRawListData.elementAt(iCtr);
				if (curEntry == null || curEntry.length < 39) {continue;}

				protocol = curEntry[10];
				number = curEntry[8];
				subaddress = curEntry[9];
				bandwidth = curEntry[11];

				// A missing bandwidth or "---" becomes "Auto", so the later "---" check on
				// bandwidth no longer rejects rows.
				if (bandwidth == null || bandwidth.equalsIgnoreCase("---")) {bandwidth = "Auto";}

				// SIP entry
				if (protocol != null && protocol.equals("sip_speakerphone"))
				{
					if (m_conferenceStatsInterface != null)
					{
						if (m_conferenceStatsInterface.amIAudioConference() == 0)
						{
							m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);
						}
					}
					continue;
				}

				// skip entries without a usable number
				if (number == null || number.equals("COD"))
				{
					continue;
				}

				numberDisplayed = number;

				if (numberDisplayed == null || numberDisplayed.equalsIgnoreCase("---") || 
					bandwidth == null || bandwidth.equalsIgnoreCase("---") ||
					protocol == null || protocol.equalsIgnoreCase("---"))
				{
					continue;
				}

				// The suffix match is case-sensitive: "384Kbps" becomes "384", but "384kbps" is
				// left unchanged.
				if (bandwidth != null && bandwidth.endsWith("Kbps"))
				{
					// remove the "kbps" portion of the bandwidth string
					bandwidth = bandwidth.substring(0, bandwidth.length()-4);
				}

				// Maps history labels to dial protocols, for example "H.323" becomes "h323",
				// "H.320" becomes "isdn" and "serial" becomes "v35". Other labels pass through
				// unchanged to CallType.asConstant.
				if (protocol.endsWith("323"))
				{
					protocol = "h323";
				}
				else if (protocol.endsWith("320"))
				{
					protocol = "isdn";
				}
				else if (protocol.equals("serial"))
				{
					protocol = "v35";
				}

				// mark voice calls as initiated from the speakerphone
				if (protocol.equalsIgnoreCase("isdn_phone") || protocol.equalsIgnoreCase("pots"))
				{
					if (m_conferenceStatsInterface != null)
					{
						if (m_conferenceStatsInterface.amIAudioConference() == 0)
						{
							m_conferenceStatsInterface.setVoiceInitiatedFromExternalDevice(true);
						}
					}
				}

				if (numberDisplayed != null && numberDisplayed.length() > 0)
				{
					PVector severalPotentialDialStrings = new PVector(2);
					severalPotentialDialStrings.add(numberDisplayed);
					// The subaddress is sent as a second dial string only when it is non-empty.
					if (subaddress != null && subaddress.length() > 0)
					{
						severalPotentialDialStrings.add(subaddress);
					}

					if (m_callHandlerInterface == null) {m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler");}

					m_callHandlerInterface.sendDialInfo(3, 8, bandwidth, 106, CallType.asConstant(protocol), severalPotentialDialStrings, null, null);
				}

				return;	// only the first usable entry is redialed
			}
		}
		else
		{
			Trace.traceError(this,"SpeakerphoneOnyx redialCallHistoryItem() failed due to empty CDR data.");
		}
	}
}
