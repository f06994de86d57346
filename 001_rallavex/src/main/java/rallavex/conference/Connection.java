/*
 * Tracks one endpoint of a call: the call and comm-channel objects it owns, the far site's
 * profile, dial data, mute and hold flags, and a timer that limits time in call. Native text
 * messages drive it. onMsg, onTermID, onEncrypt, onVideoMute and setState update the profile and
 * react, while answer, hangup, msg, transfer and setHold build command strings for NativeAccess.
 * Changes reach the API through ConferenceManager, and reach the screens through posted Message
 * objects and status-line variables keyed by the connection index. An incoming ring is shown by
 * AnswerConnectionPanel, which ticks once a second until the call is answered, rejected,
 * transferred or gone. setState(2) reads the attached dial info, starts the limit timer and then
 * drops the dial queue, so the dial info must be added before that state arrives.
 */
package rallavex.conference;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PPopupWindow;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.DirectoryEntryInfo;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Connection Class - keeps track of data for each call connection endpoint
 * (Caller)
 * 
 */

public final class Connection implements ITimerListener
{
	/**
	 * A compile-time false, so the Debug branch in onMsg never runs.
	 */
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Milliseconds per minute. startCallTimer multiplies the minutes left before the next limit
	 * check by this value.
	 */
	private static final int CHECK_IN_CALL_TIMER_VALUE = 60000;
	/**
	 * Calls owned by this connection, keyed by call ID. Each call's ball index is its slot in
	 * getCalls, so add and delete keep the indexes at 0 to size - 1.
	 */
	protected PHashtable m_call = new PHashtable();
	/**
	 * Comm channels keyed by channel ID. add and delete keep each channel's connection ID pointing
	 * at its owning connection.
	 */
	protected PHashtable m_commChannel = new PHashtable();
	protected ConnectionProfile m_profile = new ConnectionProfile();
	protected ConnectionEncrypt m_encrypt = new ConnectionEncrypt();
	protected String m_terminalID = null;
	private DialInfo m_dialInfo = null;
	protected String m_strConnectionID = "";
	protected String m_strConferenceID = "";
	private int m_nIndex = -1; // -1: Connection NOT active
	/**
	 * Subscription ID of the in-call limit timer, or INVALID_ID when none runs. startCallTimer
	 * subscribes only from INVALID_ID.
	 */
	protected int m_nInCallTimer = ThreadTimer.INVALID_ID;
	/**
	 * Number of limit prompts already shown. The next threshold is the limit times this count plus
	 * one.
	 */
	protected int m_nInCallTimerExpireCount = 0;
	protected boolean m_muted = false;
	protected boolean m_videoMuted = false;
	protected boolean m_localHangup = false;
	/**
	 * Password mismatches by an incoming caller. The third mismatch hangs up.
	 */
	protected int m_numberFailedMCUPw = 0;
    protected boolean m_bInsufficientBandwidth = false;
	/**
	 * Password sends made to the far site. Once this is above zero, sendMCUPassword asks the user
	 * instead of reusing the stored value.
	 */
	protected int m_numberFailedSentPassword = 0;

	private boolean m_conferenceOnDemand = false;
	protected String m_directoryName = null;
	protected String m_englishDirectoryName = null;
	protected String m_dialNumber1 = null;
	protected String m_dialNumber2 = null;
	protected String m_dialExtension = null;
	protected String m_dialNumber1_complete = null;
	protected String m_dialNumber2_complete = null;
	private String m_dialType = null;
	protected int m_dialSource = -1;
	/**
	 * Per-dial time limit in minutes, copied from the dial info in setState(2). A value of 0 means
	 * the maxtimeincall config value applies.
	 */
	protected long m_connectionDurnation = 0L;
	protected boolean m_transferring = false;
	protected boolean m_holding = false;
	/**
	 * Meeting password from the dial info. getStoredPassword hands it out once and then clears it.
	 */
	private String m_meetingPassword = null;
	private boolean m_apiFilter = true;
	private boolean m_apiIncomingDisconnectedHack = false;
	/**
	 * Static, so every connection shares it. It keeps the temporary demo limit in force until
	 * runningTempMPFeature turns it off.
	 */
	private static boolean m_sbRunningInDemoMode = false;
	/**
	 * The incoming-call prompt while it is on screen. answer() dismisses it and drops the
	 * reference.
	 */
	private AnswerConnectionPanel m_answerPanel = null;

	/**
	 * The conference ID starts empty rather than "-1", so init() runs the full reset.
	 */
	protected Connection(String connectionID)
	{
		m_strConnectionID = connectionID;
		init();
	}

	public String toString()
	{
		super.toString();
		// Example: conference 2 and connection 7 give "Connection[2][7] ", trailing space
		// included.
		return "Connection[" + m_strConferenceID + "][" + m_strConnectionID + "] ";
	}

	/**
	 * Initialize all connection endpoint data
	 */
	protected void init()
	{
		// An unforced reset, which is skipped while the conference ID is "-1".
		init(false);
	}

    public boolean isInsufficientBandwidth() {
        return m_bInsufficientBandwidth;
    }

    public void setInsufficientBandwidth(boolean bInsufficientBandwidth) {
        this.m_bInsufficientBandwidth = bInsufficientBandwidth;
    }

	/**
	 * Runs the reset when the conference ID is not "-1" or when force is true. Otherwise all state
	 * is kept as it is.
	 */
	protected synchronized void init(boolean force)
	{
		Call call = null;
		CommChannel commChannel = null;
		if(!("-1".equals(m_strConferenceID) && !force))
		{
			Enumeration enumeration = m_call.elements();
			if (enumeration != null)
			{
				call = null;
				while (enumeration.hasMoreElements())
				{
					call = (Call) enumeration.nextElement();
					if (call != null)
					{
						// Each call is detached before it is re-initialized, so its owner link is
						// cleared while its connection ID still matches this connection.
						delete(call);
						call.init();
					}
				}
			}
			m_muted = false;
			// The table is cleared after the loop, so it ends up empty even if some entry was
			// null.
			m_call.clear();
			enumeration = m_commChannel.elements();
			if (enumeration != null)
			{
				commChannel = null;
				while (enumeration.hasMoreElements())
				{
					commChannel = (CommChannel) enumeration.nextElement();
					if (commChannel != null)
					{
						delete(commChannel);
						commChannel.init();
					}
				}
			}
			m_commChannel.clear();
			m_directoryName = null;
			m_englishDirectoryName = null;
			m_dialNumber1 = null;
			m_dialNumber2 = null;
			m_dialExtension = null;
			m_dialNumber1_complete = null;
			m_dialNumber2_complete = null;
			m_profile.init();
			m_encrypt.init(m_strConnectionID);
			m_numberFailedMCUPw = 0;
			m_numberFailedSentPassword = 0;
			m_dialType = null;
			m_localHangup = false;
			m_nInCallTimerExpireCount = 0;
			m_conferenceOnDemand = false;
			m_dialSource = -1;
			m_connectionDurnation = 0L;
			// Stopping the timer comes last. The expire count is already zero, so the next
			// startCallTimer begins at the first threshold.
			stopCallTimer();
		}
	}

	/**
	 * Dump contents of connection via Trace for debugging purposes
	 * 
	 * @param indent
	 *            String of spaces to indent each line
	 */
	protected void dumpStats(String indent)
	{
		// Writes the connection fields, profile and encryption details, then each call and each
		// comm channel, with nested parts indented further.
		Call call = null;
		CommChannel commChannel = null;
		String indentMore = null;
		Trace.traceDebug("");
		Trace.traceDebug(indent + "Connection[" + m_strConnectionID + "]");
		Trace.traceDebug(indent + "Conference[" + m_strConferenceID + "]");
		Trace.traceDebug(indent + "Index          = " + m_nIndex);
		Trace.traceDebug(indent + "Terminal ID    = " + m_terminalID);
		if (m_dialInfo == null)
		{
			Trace.traceDebug(indent + "DialInfo is null");
		}
		else
		{
			Trace.traceDebug(indent + "DialInfo        m_dialInfo = " + m_dialInfo);
		}
		indentMore = indent + " ";
		Trace.traceDebug(indentMore + "Muted         = " + m_muted);
		Trace.traceDebug(indentMore + "Video Muted   = " + m_videoMuted);
		Trace.traceDebug(indentMore + "Local hungup  = " + m_localHangup);
		Trace.traceDebug(indentMore + "  Dial Info :");
		Trace.traceDebug(indentMore + "  Dir Name    = " + m_directoryName);
		Trace.traceDebug(indentMore + "  Dir English Name    = " + m_englishDirectoryName);
		Trace.traceDebug(indentMore + "  Number1     = " + m_dialNumber1);
		Trace.traceDebug(indentMore + "  Number2     = " + m_dialNumber2);
		Trace.traceDebug(indentMore + "  Extension   = " + m_dialExtension);
		Trace.traceDebug(indentMore + "  Cause Code  = " + getCauseCode());
		m_profile.dumpStats(indentMore);
		m_encrypt.dumpStats(indentMore);
		Trace.traceDebug(indentMore + "Number of Calls = " + m_call.size());
		// Calls are dumped in ball order, not in table order.
		Call[] calls = getCalls();
		if (calls != null)
		{
			for (int i = 0; i < calls.length; i++)
			{
				if (calls[i] != null)
				{
					calls[i].dumpStats(indentMore + indentMore);
				}
			}
		}
		Trace.traceDebug(this, indentMore + "Number of CommChannels = " + m_commChannel.size());
		Enumeration enumeration = m_commChannel.elements();
		if (enumeration != null)
		{
			commChannel = null;
			while (enumeration.hasMoreElements())
			{
				commChannel = (CommChannel) enumeration.nextElement();
				if (commChannel != null)
				{
					commChannel.dumpStats(indentMore + indentMore);
				}
			}
		}
	}

	public boolean getConferenceOnDemand()
	{
		return m_conferenceOnDemand;
	}

	public void setConferenceOnDemand(boolean onDemand)
	{
		m_conferenceOnDemand = onDemand;
	}

	/**
	 * Returns null when there are no calls. Otherwise it returns an array as long as the table,
	 * with each call at its ball index. A call whose index is negative or not below the count is
	 * left out, which leaves a null slot. Example: three calls with indexes 2, 0 and 1 come back
	 * ordered 0, 1, 2.
	 */
	protected Call[] getCalls()
	{
		Call[] calls = null;
		Call call = null;
		Enumeration enumeration = null;
		int channels = m_call.size();
		int index = 0;
		if (channels > 0)
		{
			enumeration = m_call.elements();
			calls = new Call[channels];
			while (enumeration.hasMoreElements())
			{
				call = (Call) enumeration.nextElement();
				if (call != null && call.m_nBallIndex >= 0 && call.m_nBallIndex < channels)
				{
					calls[call.m_nBallIndex] = call;
				}
			}
		}
		return calls;
	}

	/**
	 * Returns the type of the first non-null call in ball order, or 101 when the connection has no
	 * calls.
	 */
	public int getCallType()
	{
		int callType = 101;
		Call[] calls = getCalls();
		if (calls != null)
		{
			for (int i = 0; i < calls.length; i++)
			{
				if (calls[i] != null)
				{
					callType = calls[i].getType();
					break;
				}
			}
		}
		return callType;
	}

	/**
	 * Returns the type of the call with the given ID. It returns 100 when the ID is null, empty or
	 * not found.
	 */
	public int getCallType(String callID)
	{
		int type = 100;
		if (callID != null && callID.length() > 0)
		{
			Call call = null;
			Call[] calls = getCalls();
			if (calls != null)
			{
				String id = null;
				call = null;
				for (int i = 0; i < calls.length; i++)
				{
					if (calls[i] != null)
					{
						id = calls[i].getID();
						if (id != null && id.length() > 0 && id.equals(callID))
						{
							type = calls[i].getType();
							break;
						}
					}
				}
			}
		}
		return type;
	}

	protected boolean locallyHungup()
	{
		return m_localHangup;
	}

	/**
	 * Builds and shows the incoming-call prompt. The display name and address fill the
	 * ANSWER_INCOMING_CALL format, each cut to 15 characters; for example "Conference Room West"
	 * becomes "Conference Room". Buttons are NO, YES and an optional transfer button. Their
	 * actions are VARIABLE_UPDATE messages, and AnswerConnectionPanel reads the tag back from
	 * them.
	 */
	protected void askConferenceToAnswer()
	{
		int defaultOption = 0;
		String strConnection = LanguageBuilder.translateTag("ANSWER_INCOMING_CALL");
		String[] labels =
		{
			LanguageBuilder.translateTag("NO"), LanguageBuilder.translateTag("YES"), "*Transfer"
		};
		Message[] msgAction =
		{
			MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "NO"), MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "YES"),
			MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "transfer")
		};
		PrintfFormat strDetails = new PrintfFormat(strConnection);
		String[] args =
		{
			ConferenceStats.getInstance().getDisplayName(this), getAddress()
		};
		boolean hasName = true;
		int callType = getCallType();
		boolean addTransferButton = false;
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] != null && args[i].length() > 15)
			{
				args[i] = args[i].substring(0, 15);
			}
		}
		// Without a name the caller shows as UNKNOWN, the connection type text takes the address
		// slot, and the call type line is left off.
		if (args[0] == null || args[0].length() == 0)
		{
			args[0] = LanguageBuilder.translateTag("UNKNOWN");
			args[1] = ConnectionType.asDisplayText(getConnectionType());
			hasName = false;
		}
		strConnection = strDetails.sprintf(args);
		if (hasName)
		{
			strConnection += "\n" + CallType.asDisplayText(callType);
		}
		// The transfer button needs both canTransfer and the forward-on-no-answer config flag for
		// H.323 or SIP. Other connection types never get it.
		if (canTransfer())
		{
			switch (getConnectionType())
			{
				case ConnectionType.H323:
				{
					addTransferButton = ConfigurationManager.getInstance().getConfigVarBoolean("enableh323forwardonnoanswer");
					break;
				}
				case ConnectionType.SIP:
				{
					addTransferButton = ConfigurationManager.getInstance().getConfigVarBoolean("enablesipforwardonnoanswer");
					break;
				}
			}
		}
		// Nulling slot 2 of both arrays removes the third button.
		if (!addTransferButton)
		{
			labels[2] = null;
			msgAction[2] = null;
		}
		// For the listed phone-style call types, this connection becomes the only entry of either
		// the VTX list or the speakerphone list.
		switch (callType)
		{
			case CallType.ISDN_PHONE:
			case CallType.POTS:
			case CallType.VTX:
			case CallType.SIP_SPEAKERPHONE:
			{
				PVector vector = new PVector();
				vector.add(this);
				if (callType == CallType.VTX)
				{
					ConferenceStats.getInstance().setVTXConnectionList(vector);
				}
				else
				{
					ConferenceStats.getInstance().setSpeakerphoneConnectionList(vector);
				}
				break;
			}
		}
		if (CallHandler.getInstance().playRingTone(callType))
		{
			NativeAccess.playRingTone(true);
		}
		// The popup times out after two minutes. AnswerConnectionPanel also closes itself once the
		// connection is no longer active.
		if (showIncomingPopup())
		{
			m_answerPanel = new AnswerConnectionPanel(this, strConnection, labels, msgAction, addTransferButton, this);

			PopupFrame.getInstance().showPopup(m_answerPanel, null, m_answerPanel.getPreferredSize(), true, rallavex.util.Math.minToMillisSec(2L));
		}
	}

	/**
	 * Outside a video conference and for voice-based connections the rules are as follows. A VTX
	 * call with a VTX attached gets no popup. A VTX call without one falls through to the
	 * speakerphone rule. POTS, SIP speakerphone and ISDN phone calls get the popup when no
	 * speakerphone is attached, or on two specific system types. Other call types get none. In a
	 * video conference, or for connections that are not voice-based, show is set true.
	 */
	protected boolean showIncomingPopup()
	{
		int callType = getCallType();
		int connectionType = getConnectionType();
		boolean show = false;
		if (ConferenceStats.getInstance().amIVideoConference() <= 0 && ConnectionType.isVoiceBased(connectionType))
		{
			switch (callType)
			{
				case CallType.VTX:
				{
					if (SystemSetting.isVTXAttached())
					{
						return false;
					}
					// otherwise handled like the other speakerphone types
				}
				case CallType.POTS:
				case CallType.SIP_SPEAKERPHONE:
				case CallType.ISDN_PHONE:
				{
					if (SystemSetting.isSpeakerphoneAttached())
					{
						if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
						{
							show = true;
						}
						else
						{
							show = false;
						}
					}
					else
					{
						show = true;
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}
		else
		{
			show = true;
		}
		return show;
	}

	/**
	 * Requests the far view in a video conference and the near view otherwise.
	 */
	protected void wakeUpToVideoScreen()
	{
		String[] popNewView = new String[1];
		if (ConferenceStats.getInstance().amIVideoConference() > 0)
		{
			popNewView[0] = "far";
		}
		else
		{
			popNewView[0] = "near";
		}
		Message msgNewView = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popNewView);
		MessageRegistrar.getInstance().post(msgNewView);
	}

	public void answer()
	{
		if (m_answerPanel != null)
		{
			// The prompt is closed first, so its ring timer and modal loop end before the answer
			// command goes out.
			m_answerPanel.dismiss();
			m_answerPanel = null;
		}
		answer(null);
	}

	/**
	 * Sends "answer <active conference> <connection ID>", with the authentication text appended
	 * when given; for example "answer 1 7 auth". Only a plain answer switches to the call-progress
	 * screen and reports the answer to the API. The audio mix update is sent before the native
	 * command.
	 */
	protected void answer(String authentication)
	{
		String strMessage = "";
		strMessage = "answer " + ConferenceManager.getInstance().getActiveConference();
		strMessage += " " + m_strConnectionID;
		if (authentication != null && authentication.length() > 0)
		{
			strMessage += " " + authentication;
		}
		else
		{
			CallHandler.getInstance().changeToCallProgress(m_strConnectionID, -1);
			updateAPIAnswerHangup(true);
		}
		ConferenceManager.getInstance().sendAudioCallMixUpdate();
		NativeAccess.sendMessage(strMessage);
	}

	protected void hangup()
	{
		hangup(-1);
	}

	/**
	 * Sets the near-side flag that getHangupType, isPending and isActive read. It empties and
	 * drops the dial queue so no further number is dialed, stops the limit timer, and reports
	 * "False" to the API before the native hangup.
	 */
	protected void hangup(int cause)
	{
		m_localHangup = true;
		if (m_dialInfo != null)
		{
			m_dialInfo.removeAll();
		}
		BigBadMama.light(0, "on ", "ledGreen ", 0);
		add((DialInfo) null);
		stopCallTimer();
		updateAPIAnswerHangup(false);
		hangup(m_strConnectionID, cause);
	}

	/**
	 * API_CONNECTIONINCOMING parameters: connection ID, "True" or "False", display name, then
	 * address.
	 */
	private void updateAPIAnswerHangup(boolean answer)
	{
		String[] param =
		{
			getID(), answer ? "True" : "False", ConferenceStats.getInstance().getDisplayName(this), getAddress()
		};
		ConferenceManager.sendAPIMessage(MessageConstants.API_CONNECTIONINCOMING, param, true);
	}

	/**
	 * Builds "hangup [id] [cause]", dropping a null ID or a cause below 0. Example: ("7", 21)
	 * gives "hangup 7 21", and ("7", -1) gives "hangup 7".
	 */
	protected static void hangup(String connectionID, int cause)
	{
		String strMessage = "hangup";
		if (connectionID != null)
		{
			strMessage += " " + connectionID;
		}
		if (cause > -1)
		{
			strMessage += " " + cause;
		}
		NativeAccess.sendMessage(strMessage);
	}

	/**
	 * Timer callback for the in-call limit. The check is handed to an AsyncEvent instead of
	 * running inside this callback. The method returns false for every timer ID.
	 */
	public boolean update(int timerID)
	{
		boolean stop = false;
		if (timerID == m_nInCallTimer)
		{
			new AsyncEvent(this)
			{
				public void processAsynchEvent()
				{
					((Connection) getSource()).checkConnectionForMaxTimeInCall();
				}
			};
			stop = false;
		}
		return stop;
	}

	/**
	 * Posts a directory search only while the connection has no directory name. The payload comes
	 * from getDirectoryInfo and is null when nothing identifies the far site.
	 */
	public void directorySearch()
	{
		if (m_directoryName == null)
		{
			Message msgSearchDir = null;
			String[] args =
			{
			};
			msgSearchDir = MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_SEARCH_ENTRY, args, getDirectoryInfo());
			MessageRegistrar.getInstance().post(msgSearchDir);
		}
	}

	/**
	 * Offers to save the far site only when it is not already named from the directory and the
	 * call has lasted at least one whole minute.
	 */
	public void directorySave()
	{
		if (m_directoryName == null && m_profile.getCurrentCallTimeMin() > 0L)
		{
			Message msgDirAdd = null;
			String[] args =
			{
			};
			msgDirAdd = MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_SAVE_ENTRY, args, getDirectoryInfo());
			MessageRegistrar.getInstance().post(msgDirAdd);
		}
	}

	public void sendPolyCallerIDUTF8()
	{
		String lang = m_profile.m_farLanguageID; // UTF8 values
		String utf8File = "";
		char szSep = ' ';
		char szSpace = '_';
		char szBackslash = '\\';
		String sysname = "";
		ConfigurationManager config = ConfigurationManager.getInstance();
		if (lang == "" || lang.equals("en") || lang.equals("ek"))
		{
			return;
		}
		// Nothing is sent for the language IDs en and ek. Nothing is sent either when no
		// sysname_<language> value exists or it equals the plain sysname.
		utf8File = config.getConfigVar("sysname_" + lang);
		sysname = config.getConfigVar("sysname");
		if (utf8File == null || utf8File.length() <= 0 || lang.length() <= 0 || utf8File.equals(sysname))
		{
			Trace.traceDebug(this, "UTF8CallerID: utf8 file empty or equal to sysname.dat");
			return;
		}
		String strMessage = "FarSiteCallerIDUTF8 ";
		if (utf8File.length() > 0)
		{
			utf8File = utf8File.replace(szBackslash, '*');
			strMessage += utf8File.replace(szSep, szSpace) + " ";
		}
		else
		{
			strMessage += "- ";
		}
		if (lang.length() > 0)
		{
			strMessage += lang.replace(szSep, szSpace) + " ";
		}
		else
		{
			strMessage += "- ";
		}
		msg(strMessage);
	}

	/**
	 * Sends "FarSiteCallerID <sysname> <H.320 number 1> <H.320 number 2> <IP> <locale> ". Spaces
	 * become '_' and each empty field is sent as "-", so field positions stay fixed for
	 * processConnectionMsgFarSiteCallerID. The numbers and the IP are filled only when the system
	 * can dial that way. Example: sysname "Room 5", no H.320, no IP and locale "de" give
	 * "FarSiteCallerID Room_5 - - - de ".
	 */
	public void sendPolyCallerID()
	{
		ConfigurationManager config = ConfigurationManager.getInstance();
		String strMessage = "";
		String sysName = "";
		String h320Number1 = "";
		String h320Number2 = "";
		String gabIP = "";
		char szSep = ' ';
		char szSpace = '_';
		String langId = LanguageBuilder.getLocaleExtra();
		// When hideh224info is "all", nothing is sent.
		if (config.getConfigVar("hideh224info").equalsIgnoreCase("all"))
		{
			return;
		}
		sysName = config.getConfigVar("sysname");
		h320Number1 = (SystemSetting.canDialH320Natively()) ? config.getSlotNumber(0, 0, true) : "";
		h320Number2 = (SystemSetting.canDialH320Natively()) ? config.getSlotNumber(0, 0, false) : "";
		gabIP = (SystemSetting.canDialH323()) ? ConfigurationManager.getInstance().getConfigVar("gabipaddress") : "";
		strMessage = "FarSiteCallerID ";
		if (sysName.length() > 0)
		{
			strMessage += sysName.replace(szSep, szSpace) + " ";
		}
		else
		{
			strMessage += "- ";
		}
		if (h320Number1.length() > 0)
		{
			strMessage += h320Number1.replace(szSep, szSpace) + " ";
		}
		else
		{
			strMessage += "- ";
		}
		if (h320Number2.length() > 0)
		{
			strMessage += h320Number2.replace(szSep, szSpace) + " ";
		}
		else
		{
			strMessage += "- ";
		}
		if (gabIP.length() > 0)
		{
			strMessage += gabIP.replace(szSep, szSpace) + " ";
		}
		else
		{
			strMessage += "- ";
		}
		if (langId.length() > 0)
		{
			strMessage += langId.replace(szSep, szSpace) + " ";
		}
		else
		{
			strMessage += "- ";
		}
		msg(strMessage);
	}

	/**
	 * Only IP-based connections send this. The far side's onMsg sets its mute flag from
	 * "FarSiteMuteOn" or "FarSiteMuteOff".
	 */
	protected void sendLocalMuteState()
	{
		if (ConnectionType.isIPBased(getConnectionType()))
		{
			String strMessage = "FarSiteMute";
			if (ConferenceManager.getInstance().isNearMute())
			{
				strMessage += "On";
			}
			else
			{
				strMessage += "Off";
			}
			msg(strMessage);
		}
	}

	/**
	 * Wraps text as "connection msg <id> <text> ", quoting text that contains spaces; for example
	 * "connection msg 7 \"FarSiteCallerID Room_5 - - - de \" ". Null or empty text sends nothing,
	 * and a missing native library is ignored.
	 */
	protected void msg(String msg)
	{
		String strCommand = "connection msg " + m_strConnectionID + " ";
		if (msg != null && msg.length() > 0)
		{
			if (msg.indexOf(' ') == -1)
			{
				strCommand += msg;
			}
			else
			{
				strCommand += "\"" + msg + "\"";
			}
			strCommand += " ";
			try
			{
				NativeAccess.sendMessage(strCommand);
			}
			catch (UnsatisfiedLinkError e)
			{
			}
		}
	}

	/*--------------------------------------------------------------------
	 | FUNCTION NAME:	onMsg
	 + INPUT:			msg - Message Object
	 + RETURN:			NIL
	 + FUNCTION DESC:   connection msg <conn> <"msg">
	 + Connection:      1. FarSiteMuteOn:    Update connection mute to far site
												condition.

					    2. vtxhangup: Remote VTX device hangup
	 +--------------------------------------------------------------------*/

	protected void onMsg(Message msg)
	{
		if (msg == null)
		{
			Trace.traceWarning(this, "UTF8: Connection: msg = null");
			return;
		}
		// The message text is parameter 2.
		if (msg.parameterCount() > 2)
		{
			String strParam = msg.parameterAt(2);
			// FarSiteCallerIDUTF8 must be tested before FarSiteCallerID, because FarSiteCallerID
			// is a prefix of it.
			if (strParam.startsWith("FarSiteCallerIDUTF8"))
			{
				processConnectionMsgFarSiteCallerIDUTF8(msg);
			}
			else if (strParam.startsWith("FarSiteCallerID"))
			{
				processConnectionMsgFarSiteCallerID(msg);
			}
			else if ("FarSiteMuteOn".equals(strParam))
			{
				setMute(true);
			}
			else if ("FarSiteMuteOff".equals(strParam))
			{
				setMute(false);
			}
			else if (strParam.startsWith("vtx"))
			{
				onRemoteVTX(strParam);
			}
			else if (DEBUG_OUTPUT && strParam.startsWith("Debug ") && strParam.length() > "Debug ".length())
			{
				int value = rallavex.util.Math.atoi(strParam.substring("Debug ".length()));
				ConfigurationManager.getInstance().onStarCommand(value);
			}
			else if (strParam.startsWith("gamerequest"))
			{
				// Strips quotes and requests, for this connection, the screen named by the second
				// word. Example: "gamerequest xyz" requests screen "xyz".
				if (msg.parameterCount() > 2)
				{
					String strTemp = msg.parameterAt(2);
					strTemp = strTemp.replace('"', ' ');
					strTemp = strTemp.trim();
					String args[] = BigBadMama.getTokens(strTemp, " ");
					String[] popNewView = new String[1];
					popNewView[0] = args[1];
					MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popNewView, m_strConnectionID));
				}
			}
		}
	}

	/*--------------------------------------------------------------------
	 | FUNCTION NAME:	processConnectionMsgFarSiteCallerID
	 + INPUT:			msg - Message Object
	 + RETURN:			NIL
	 + FUNCTION DESC:   Process call info message
	 +                  "FarSiteCallerID System_NameSpace System_H320_Number1Space System_H320_Number2Space System_gabipaddress
	 +--------------------------------------------------------------------*/
	private void processConnectionMsgFarSiteCallerID(Message msg)
	{
		// When the whole text arrives as a single parameter, it is re-split with a "msg 0 " prefix
		// so fields start at index 3, as in the multi-parameter form. Example: "FarSiteCallerID
		// Room_5 - - - de" splits into msg, 0, FarSiteCallerID, Room_5, -, -, -, de. Index 3 is
		// then the name and index 7 the language.
		String strParam = msg.parameterAt(2);
		char szLine = '_';
		char szSpace = ' ';
		String[] args = msg.getParameters();
		if (args.length == 3)
		{
			strParam = "msg 0 " + strParam;
			args = BigBadMama.getTokens(strParam, " ");
		}
		for (int i = 3; i < args.length; i++)
		{
			if (args[i] != null)
			{
				// Underscores turn back into spaces. A "-" placeholder is stored as "-".
				String strTemp = args[i].replace(szLine, szSpace);
				switch (i)
				{
					case 3:
					{ // System Name
						m_profile.m_farSystemName = strTemp;
						m_profile.m_farSystemNonUTF8Name = strTemp;
						break;
					}
					case 4:
					{ // H.320 number 1
						m_profile.m_farNumber1 = strTemp;
						break;
					}
					case 5:
					{ // H.320 number 2
						m_profile.m_farNumber2 = strTemp;
						break;
					}
					case 6:
					{ // IP Address
						m_profile.m_farIPAddress = strTemp;
						break;
					}
					case 7:
					{ // Language ID
						m_profile.m_farLanguageID = strTemp;
						// Receiving the language ID triggers this side's UTF-8 name reply for that
						// language.
						sendPolyCallerIDUTF8();
						break;
					}
					default:
					{
						break;
					}
				}
			}
		}
	}

	/**
	 * Restore the UTF8 encoded asterisks for any control font
	 * 
	 * @param callerID
	 *            : CallerID string before restore control-font asterisks
	 * @return String: CallerID string after restore control-font asterisks
	 */

	private String restoreCallerID(String callerID)
	{
		String strTemp = "";
		char c;
		for (int i = 0; i < callerID.length(); i++)
		{
			c = callerID.charAt(i);
			if (c != '*')
			{
				strTemp += c;
			}
			else
			{
				if (i + 1 < callerID.length() && callerID.charAt(i + 1) == 'u')
				{
					strTemp += "\\u";
				}
				else
				{
					strTemp += c;
				}
			}
		}
		return strTemp;
	}

	/*--------------------------------------------------------------------
	 | FUNCTION NAME:	processConnectionMsgFarSiteCallerIDUTF8
	 + INPUT:			msg - Message Object
	 + RETURN:			NIL
	 + FUNCTION DESC:   Process call info message
	 +                  "FarSiteCallerIDUTF8 System_NameSpace Language"
	 ---------------------------------------------------------------------*/
	private void processConnectionMsgFarSiteCallerIDUTF8(Message msg)
	{
		// Uses the same re-split as processConnectionMsgFarSiteCallerID, but only field 3, the
		// name, is used.
		String strParam = msg.parameterAt(2);
		char szLine = '_';
		char szSpace = ' ';
		char szBackslash = '\\';
		String[] args = msg.getParameters();
		if (args.length == 3)
		{
			strParam = "msg 0 " + strParam;
			args = BigBadMama.getTokens(strParam, " ");
		}
		String value;
		for (int i = 3; i < args.length; i++)
		{
			if (args[i] != null)
			{
				// Reverses the sender's encoding, '_' to space and then '*' to backslash, before
				// getNativeString converts the text. An underscore that was part of the name also
				// becomes a space.
				value = args[i].replace(szLine, szSpace);
				value = value.replace('*', szBackslash);
				Trace.traceDebug(this, "Caller ID value[" + i + "] = " + value);
				switch (i)
				{
					case 3:
					{
						m_profile.m_farSystemName = LanguageBuilder.getNativeString(value);
						break;
					}
					default:
					{
						break;
					}
				}
			}
		}
	}

	/**
	 * Acts only when a VTX is attached. "vtxhangup" hangs up the local speakerphone, and any other
	 * vtx text is only traced.
	 */
	private void onRemoteVTX(String strParam)
	{
		if (SystemSetting.isVTXAttached())
		{
			if (strParam.equals("vtxhangup"))
			{
				CallHandler.getInstance().hangupSpeakerphone();
			}
			else
			{
				Trace.traceWarning(this, "Not sure what to do with <" + strParam + ">");
			}
		}
		return;
	}

	/**
	 * Sends the far site "vtxhangup" only when the VTX call was placed from the add-video soft
	 * button. The flag is cleared either way.
	 */
	protected void sendRemoteSpeakerPhoneHangup()
	{
		if (SystemSetting.isVTXAttached())
		{
			VTXDevice vtx = (VTXDevice) DeviceManager.getInstance().getDevice(Device.VTX);
			if (vtx != null)
			{
				if (vtx.isDialedFromVTXAddVideoSoftBtn())
				{
					msg("vtxhangup");
				}
				vtx.setDialedFromVTXAddVideoSoftBtn(false);
			}
		}
	}

	/**
	 * Handle Termid Message
	 * 
	 * @param msg
	 *            Message Object
	 * @return NIL
	 * 
	 * <p>
	 * connection termid <callid/conn> <question> <terminalID> Format: 1. When
	 * you're the outgoing site, and the far site askfor password or name. Ex:
	 * connection termid conn passwd
	 * 
	 * 2. When you're the incoming site listening to the mcu asking for passwd
	 * or name After the user has entered the password or name you need to send:
	 * "termid <callid/all> <question> <userdata>" back to Connection Ex:
	 * termid conn passwd 1234
	 */

	protected void onTermID(Message msg)
	{
		// The question is parameter 2, either "passwd" or "name".
		if (msg.parameterCount() >= 2)
		{
			String strMessage = "";
			String strParam = msg.parameterAt(2);
			String strTemp = "";
			/*
			 * --------------------------------------------------------- Check if
			 * question is for password or name
			 * ---------------------------------------------------------
			 */
			if ("passwd".equals(strParam))
			{
				/*
				 * -------------------------------------------------------------
				 * 
				 * Incoming Site: termid <conn> <passwd> <number> "<password>"
				 * (Someone calling you) answer <conn>
				 * 
				 * eg. Hey someone just called us let them in
				 * 
				 * ------------------------------------------------------------
				 */
				if (m_profile.m_bIncoming)
				{
					if (msg.parameterCount() > 2)
					{
						strParam = "";
						/*
						 * If no Password, answer for them
						 */
						if (msg.parameterCount() > 3)
						{
							strParam = msg.parameterAt(3);
						}
						// Reading the stored password consumes any meeting password that came with
						// the dial info.
						String strConferencePassword = getStoredPassword();
						/*
						 * Check if MCU password
						 */
						if (msg.parameterCount() >= 5)
						{
							// A fifth parameter of "timeout" ends the call without checking the
							// password.
							strTemp = msg.parameterAt(4);
							if (strTemp.equals("timeout"))
							{
								hangup();
								return;
							}
						}
						// A stored password that differs counts as a failure. The first two
						// failures answer with "auth" and the third hangs up, so wrong, wrong,
						// wrong gives auth, auth, hangup. An empty stored password lets any caller
						// in.
						if (strConferencePassword != null && strConferencePassword.length() > 0 && !strConferencePassword.equals(strParam))
						{
							m_numberFailedMCUPw++;
							if (m_numberFailedMCUPw > 2)
							{
								hangup();
							}
							else
							{
								answer("auth");
							}
							return;
						}
						// On a match, or when no password is stored, the ring tone plays and
						// answer() also closes any open prompt.
						NativeAccess.playRingTone(true);
						answer();
					}
					else
					{
						hangup();
					}
				}
				/*
				 * -----------------------------------------------------------
				 * 
				 * termid <conn> <passwd> <number> "<password>"
				 * (You calling someone) So, they are asking for your MCU
				 * password back...
				 * 
				 * ----------------------------------------------------------
				 */
				else
				{
					// Outgoing side: the far site is asking for this system's password.
					sendMCUPassword();
				}
			}
			/*
			 * ---------------------------------------------------------------
			 * 
			 * termid <conn> <name> Asking you for your systems name (H.331) so
			 * send it back by "termid <connectionid> name <sysname>"
			 * 
			 * -------------------------------------------------------------
			 */
			else if ("name".equals(strParam))
			{
				// Exactly three parameters means no name was supplied yet. The reply quotes the
				// sysname so spaces survive, as in termid 7 name "Room 5".
				if (msg.parameterCount() == 3)
				{
					strMessage = "termid ";
					strMessage += m_strConnectionID + " ";
					strMessage += "name";
					strMessage += " ";
					strMessage += "\"" + ConfigurationManager.getInstance().getConfigVar("sysname") + "\"";
					NativeAccess.sendMessage(strMessage);
				}
				else
				{
					Trace.traceWarning(this, "asking for term id, but there is already an answer there");
				}
			}
		}
	}

	/* Handles the "terminalid assigned" message. */
	protected void onTerminalIDAssigned(Message message)
	{
		String[] params = message.getParameters();
		/**
		 * Set this connection's terminal ID using the incoming message
		 */
		if (params.length >= 3)
		{
			// The terminal ID is parameter 1. It is taken only when at least three parameters
			// arrived.
			m_terminalID = params[1];
		}
	}

	protected String getAssignedTerminalID()
	{
		return m_terminalID;
	}

	/**
	 * Handles the Video Mute msg
	 */
	protected void onVideoMute(Message message)
	{
		String[] params = message.getParameters();
		if (params.length >= 4)
		{
			boolean lastVidoMute = m_videoMuted;
			// Only "on" mutes. Any other text in parameter 3 unmutes.
			if (!params[3].equals("on"))
			{
				this.m_videoMuted = false;
			}
			else
			{
				this.m_videoMuted = true;
			}
			// The popup appears only on a real change, and only while the configuration manager
			// reports the feature checked here as active.
			if (lastVidoMute != m_videoMuted && ConfigurationManager.getInstance().isAvayaActive())
			{
				Message msg = null;
				String strParam[] =
				{
					"showpopup",
					LanguageBuilder.translateTag("VIDEO_MUTE") + " " + ((m_videoMuted) ? "*On" : "*Off")
				};				
				msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, strParam);
				MessageRegistrar.getInstance().post(msg);
			}
		}
	}

	protected boolean getVideoMute()
	{
		return m_videoMuted;
	}

	/**
	 * Returns the dial-info meeting password once and then clears it. Later calls return the
	 * meetingpassword config value, which may be null or empty.
	 */
	protected final String getStoredPassword()
	{
		String strConferencePassword = null;
		if (m_meetingPassword != null && m_meetingPassword.length() > 0)
		{
			strConferencePassword = m_meetingPassword;
			m_meetingPassword = null;
		}
		else
		{
			strConferencePassword = ConfigurationManager.getInstance().getConfigVar("meetingpassword");
		}
		return strConferencePassword;
	}

	/**
	 * Sends "termid <id> passwd <password>", quoting a password that contains spaces. The stored
	 * password is used only on the first send. When it is empty, or any earlier send was made, the
	 * user is asked on the on-screen keyboard. An empty answer hangs up. Example: the first
	 * request sends the stored "1234", and a second request prompts the user.
	 */
	private void sendMCUPassword()
	{
		String strConferencePassword;
		strConferencePassword = getStoredPassword();
		if (strConferencePassword == null || strConferencePassword.length() == 0 || m_numberFailedSentPassword > 0)
		{
			/*
			 * Get password
			 */
			strConferencePassword = getPassword(LanguageBuilder.translateTag("MEETINGPSWD"), true);
		}
		if (strConferencePassword != null && strConferencePassword.length() > 0)
		{
			String strMessage = "";
			strMessage = "termid ";
			strMessage += m_strConnectionID + " ";
			strMessage += "passwd";
			strMessage += " ";
			if (strConferencePassword.indexOf(" ") == -1)
			{
				strMessage += strConferencePassword;
			}
			else
			{
				strMessage += "\"";
				strMessage += strConferencePassword;
				strMessage += "\"";
			}
			m_numberFailedSentPassword++;
			NativeAccess.sendMessage(strMessage);
		}
		else
		{
			hangup();
		}
	}

	/**
	 * Keyboard mode shows a popup for up to 30 seconds and returns whatever text was typed. Panel
	 * mode shows a modal box with OK and Cancel and returns the text only for OK (button 0), null
	 * otherwise.
	 */
	public final String getPassword(String strTitle, boolean useKeyboard)
	{
		String keyedValue = null;
		int nSelected = 0;
		if (useKeyboard)
		{
			PTextField txtPWPrompt = new PTextField();
			KeyboardPanel keyboard = new KeyboardPanel(txtPWPrompt, strTitle);
			PopupFrame.getInstance().showPopup(keyboard, null, keyboard.getPreferredSize(), true, 30000L);
			keyedValue = txtPWPrompt.getText();
		}
		else
		{
			PPanel container = new PPanel();
			PTextField txtPWPrompt = new PTextField();
			PLabel prompt = new PLabel(strTitle, 1, 0);
			String[] buttonMessage =
			{LanguageBuilder.translateTag("OK_STR"), LanguageBuilder.translateTag("CANCEL_STR")};
			prompt.setPreferredNumberLines(3);
			txtPWPrompt.useCellPhoneModel(false);
			container.setLayout(new GridLayout(2, 1));
			container.add(prompt);
			container.add(txtPWPrompt);
			nSelected = PopupFrame.getInstance().showModalMessageBox(container, buttonMessage, 30000L);
			if (nSelected == 0)
			{
				keyedValue = txtPWPrompt.getText();
			}
			else
			{
				keyedValue = null;
			}
		}
		return keyedValue;
	}

	/**
	 * Parameter 2 is the encryption notification, 3 the key exchange algorithm and 4 its check
	 * code. A shorter message leaves the later fields unchanged. The encryption timer starts
	 * before the notification is applied.
	 */
	protected void onEncrypt(Message message)
	{
		String[] params = message.getParameters();
		if (params.length > 2)
		{
			m_encrypt.startEncryptionTimer();
			m_encrypt.onConnectionEncryptNotification(params[2]);
			if (params.length > 3)
			{
				m_encrypt.m_keyExchangeAlg = params[3];
				if (params.length > 4)
				{
					m_encrypt.m_keyExchangeCheckcode = params[4];
				}
			}
		}
	}

	protected ConnectionEncrypt getEncrypt()
	{
		return m_encrypt;
	}

	/**
	 * Minutes allowed in call. The per-dial duration is used if set, otherwise maxtimeincall with
	 * negatives clamped to 0, where 0 means no limit. While the temporary demo limit applies, the
	 * result is at most 5. Examples: config 60 in demo gives 5, config 0 in demo gives 5, and
	 * config 3 in demo gives 3.
	 */
	private long getMaxConnectionMin()
	{
		long maxTime = m_connectionDurnation;
		if(maxTime == 0L)
		{
			maxTime = Math.max(0, rallavex.util.Math.atoi(getConfigVar("maxtimeincall")));
		}
		if (runningTempMPFeature())
		{
			if (maxTime <= 0L)
			{
				maxTime = 5;
			}
			else
			{
				maxTime = Math.min(maxTime, 5);
			}
		}
		return maxTime;
	}

	/**
	 * A valid key turns the temporary demo limit off. Otherwise the limit applies only while
	 * amIVideoConference reports more than one, and only if either the demo setting is on or the
	 * limit was already in force. The shared static flag keeps it on until that count drops. With
	 * no valid key, the demo setting off and the flag off, it stays off.
	 */
	private final static boolean runningTempMPFeature()
	{
		boolean useTempFeature = false;
		if (ConfigurationManager.isMPKeyValid())
		{
			useTempFeature = false;
			m_sbRunningInDemoMode = false;
		}
		else
		{
			int nVideoConferences = ConferenceStats.getInstance().amIVideoConference();
			if (SystemSetting.isMPDemoEnabled() || m_sbRunningInDemoMode)
			{
				if (nVideoConferences > 1)
				{
					useTempFeature = true;
					m_sbRunningInDemoMode = true;
				}
				else
				{
					useTempFeature = false;
					m_sbRunningInDemoMode = false;
				}
			}
		}
		return useTempFeature;
	}

	/**
	 * Called through the timer's AsyncEvent. Returns true whenever a limit exists, whether or not
	 * it was reached, and false when there is none.
	 */
	final boolean checkConnectionForMaxTimeInCall()
	{
		// check to see how long the call has been running. If it is > max time
		// alert the users
		long channelCallTimeMin = m_profile.getCurrentCallTimeMin();
		long maxCallTIme = getMaxConnectionMin();
		if (maxCallTIme > 0)
		{
			// Each prompt raises the threshold by one limit. With a 30-minute limit, the first
			// prompt comes at 30 minutes, the next at 60, then 90.
			maxCallTIme *= (m_nInCallTimerExpireCount + 1);
			if (channelCallTimeMin >= maxCallTIme)
			{
				String strTitle = LanguageBuilder.translateTag("HANGUPCALL_A");
				strTitle += " " + String.valueOf(maxCallTIme) + " ";
				strTitle += LanguageBuilder.translateTag("HANGUPCALL_B");
				String[] listButtonNames =
				{
					LanguageBuilder.translateTag("YES"), LanguageBuilder.translateTag("NO")
				};
				// YES posts a DIAL_HANGUP for this connection, and NO posts nothing.
				Message[] listButtonMsgs =
				{
					MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_HANGUP, m_strConnectionID), null
				};
				// In demo-limit mode the timer is stopped and a 15-second notice is shown. The
				// code then walks the active conference's connection IDs and hangs up the
				// connections it finds, without asking.
				if (runningTempMPFeature())
				{
					strTitle = LanguageBuilder.translateTag("MP_MAX_REACHED");
					String[] listButtonNames2 =
					{
						LanguageBuilder.translateTag("OK_STR")
					};
					Message[] listButton2Msgs =
					{
						listButtonMsgs[0]
					};
					stopCallTimer();
					PopupFrame.getInstance().showModalMessageBox(strTitle, null, 15000L);
					// Hang up call
					ConferenceManager manager = ConferenceManager.getInstance();
					ConferenceStats stats = ConferenceStats.getInstance();
					String[] allConnections = stats.getAllConnectionIDs(stats.getActiveConference());
					if (allConnections != null)
					{
						Connection connection = null;
						for (int i = 0; i < allConnections.length - 1; i++)
						{
							if (allConnections[i] != null)
							{
								connection = manager.findConnection(allConnections[i]);
								connection.hangup();
							}
						}
					}
				}
				else
				{
					PopupFrame.getInstance().showMessageBox(strTitle, listButtonNames, listButtonMsgs, 30000L);
				}
				// Counted after either kind of prompt, so later timers and checks aim at the
				// following threshold.
				m_nInCallTimerExpireCount++;
			}
			return true;
		}
		else
		{
			trace("Do not have a max time in call value");
			return false;
		}
	}

	/**
	 * Starts the limit timer for the time left to the next threshold, unless a timer already runs
	 * or the conference ID is "-1". Example: limit 30, no prompts yet, 12 minutes in, leaves 18
	 * minutes, subscribed as 18 * 60000 + 500 = 1,080,500 ms. A zero limit, or a threshold already
	 * passed, starts nothing.
	 */
	protected void startCallTimer()
	{
		if (m_nInCallTimer == ThreadTimer.INVALID_ID && !m_strConferenceID.equals("-1"))
		{
			long callTime = getMaxConnectionMin();
			long currentCallTime = (int) m_profile.getCurrentCallTimeMin();
			long nextCallTime = callTime * (m_nInCallTimerExpireCount + 1) - currentCallTime;
			if (nextCallTime < 0)
			{
				nextCallTime = 0;
			}
			stopCallTimer(); // just in case
			if (nextCallTime > 0L)
			{
				trace("Setting call expire at " + nextCallTime + " min");
				m_nInCallTimer = ThreadTimer.getInstance().subscribe(this, nextCallTime * CHECK_IN_CALL_TIMER_VALUE + 500, true);
				trace("Call timer = " + m_nInCallTimer);
			}
			else
			{
				trace("Do not have a max time in call value");
			}
		}
		else
		{
			// call timer is already running, or there is no conference
			trace("Connection.startCallTimer() call timer is already stated");
		}
	}

	/**
	 * Can be called with no timer running, in which case it only resets the ID.
	 */
	protected void stopCallTimer()
	{
		trace("stoping call timer");
		if (m_nInCallTimer != ThreadTimer.INVALID_ID)
			ThreadTimer.getInstance().unsubscribe(this, m_nInCallTimer);
		m_nInCallTimer = ThreadTimer.INVALID_ID;
	}

	/* Data Notification Commands */
	protected void add(DialInfo dialInfo)
	{
		// Passing null drops the dial queue. hangup, setState and performTaskBasedOnCauseCode do
		// this after emptying it.
		m_dialInfo = dialInfo;
	}

	protected DialInfo getDialInfo()
	{
		return m_dialInfo;
	}

	protected boolean haveDialInfo()
	{
		if (m_dialInfo != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * add a call element to list behind the connection object
	 * 
	 * @param Call
	 *            object
	 */
	protected void add(Call call)
	{
		// A call owned by another connection is first removed from that connection. A new call
		// gets ball index size - 1, the last slot, and an API ball update unless the conference ID
		// is "-1". Example: with two calls present, a third gets index 2.
		if (call != null)
		{
			Connection connection = null;
			if (!call.getConnectionID().equals(m_strConnectionID))
			{
				connection = ConferenceManager.getInstance().findConnection(call.getConnectionID());
				if (connection != null)
				{
					connection.delete(call);
				}
			}
			Call call1 = (Call) m_call.get(call.getID());
			// If this same object is already in the table, it is left as it is.
			if (call1 != null && call1 == call)
			{
				trace("Call[" + call.getID() + "] is already part of this connection");
			}
			else
			{
				m_call.put(call.getID(), call);
				call.setBallIndex(m_call.size() - 1);
				call.setConnection(this);
				int nConferenceID = rallavex.util.Math.atoi(m_strConferenceID);
				if (nConferenceID != -1)
				{
					updateBallState(call);
				}
			}
			call1 = null;
			// For incoming connections the rate line is refreshed, since getDisplayRate can fall
			// back to 64 per call.
			if (m_profile.m_bIncoming)
			{
				updateStatusText("StatusLineBottom", getDisplayRate());
			}
		}
	}

	/**
	 * delete a call element to list behind the connection object
	 * 
	 * @param Call
	 *            object
	 */
	protected void delete(Call call)
	{
		// The ball-ordered snapshot is taken before removal so the remaining calls can be
		// renumbered. Example: with indexes 0, 1 and 2, deleting index 1 renumbers the others to 0
		// and 1.
		if (call != null)
		{
			int nBallIndex = call.m_nBallIndex;
			Call call1 = null;
			Call[] calls = getCalls();
			m_call.remove(call.getID());
			// The call's link is cleared only when this connection owns it. Otherwise the mismatch
			// is only traced.
			if (call.getConnectionID().equals(m_strConnectionID))
			{
				call.setConnection(null);
			}
			else
			{
				trace("Connection.delete(Call[" + call.getID() + "])");
				trace("  Connection[" + m_strConnectionID + "] is not the owner");
				trace("  Connection[" + call.getConnectionID() + "] is the owner");
			}
			// Renumbering is skipped when the deleted call's index lies beyond the snapshot.
			if (calls != null && calls.length > 0 && nBallIndex < calls.length)
			{
				// Delete this call
				int newIndex = 0;
				if (nBallIndex >= 0)
				{
					calls[nBallIndex] = null;
				}
				// fix the index
				for (int i = 0; i < calls.length; i++)
				{
					if (calls[i] != null)
					{
						calls[i].m_nBallIndex = newIndex++;
					}
				}
			}
		}
	}

	/**
	 * add a comm channel element to list behind the connection object
	 * 
	 * @param CommChannel
	 *            object
	 */
	protected void add(CommChannel commChannel)
	{
		// Moves the channel from its previous owner and drops a different channel stored under the
		// same ID. It then stores this channel and points its connection ID here.
		CommChannel commChannel1 = null;
		Connection connection = null;
		if (commChannel != null)
		{
			if (!commChannel.getConnectionID().equals(m_strConnectionID))
			{
				connection = ConferenceManager.getInstance().findConnection(commChannel.getConnectionID());
				if (connection != null)
				{
					connection.delete(commChannel);
				}
			} // If channel is already in table, and it's not the same channel
			commChannel1 = (CommChannel) m_commChannel.get(commChannel.getID());
			if (commChannel1 != null && commChannel1 != commChannel)
			{
				trace("Connection.add(Call)");
				trace("  Call at [" + commChannel.getID() + "]");
				this.delete(commChannel);
			}
			m_commChannel.put(commChannel.getID(), commChannel);
			commChannel.setConnectionID(m_strConnectionID);
			commChannel1 = null;
		}
		connection = null;
	}

	/**
	 * delete a comm channel element to list behind the connection object
	 * 
	 * @param CommChannel
	 *            object
	 */
	protected void delete(CommChannel commChannel)
	{
		// Removes the channel by ID. Its connection ID is reset to "" only when it points at this
		// connection.
		if (commChannel != null)
		{
			m_commChannel.remove(commChannel.getID());
			if (commChannel.getConnectionID().equals(m_strConnectionID))
			{
				commChannel.setConnectionID("");
			}
			else
			{
				trace("Connection.delete(CommChannel[" + commChannel.getID() + "])");
				trace("  Connection[" + m_strConnectionID + "] is not the owner");
				trace("  Connection[" + commChannel.getConnectionID() + "] is the owner");
			}
		}
	}

	/**
	 * Clears the call progress status lines
	 */
	protected void clearCallProgressLines()
	{
		updateStatusText("StatusLineTop", "");
		updateStatusText("StatusLineMiddle", "");
		updateStatusText("StatusLineBottom", "");
	}

	/**
	 * Updates the top, middle & bottom status text lines
	 */
	protected void updateCallProgressLines()
	{
		// The lines are built even for conference "-1", but they are published only for other
		// conference IDs.
		String top = ConferenceStats.getInstance().getDisplayName(this);
		String middle = getDisplayType();
		String bottom = getDisplayRate();
		if (!"-1".equals(m_strConferenceID))
		{
			updateStatusText("StatusLineTop", top);
			updateStatusText("StatusLineMiddle", middle);
			updateStatusText("StatusLineBottom", bottom);
		}
	}

	/*
	 * Function : updateBallState Gets the ball display item ID, connection ID,
	 * and call ID, call Index, ball Index and formatted percent complete
	 * Purpose: Construct an API query result message. Parameters: Call call
	 * Output: true if the message was sent.
	 */
	protected boolean updateBallState(Call call)
	{
		// Publishes API_CONNECTIONSTATUS with conference, connection, call ID, connection index,
		// ball index, far address, percent and state. A conference ID that parses below 0 sends
		// nothing and returns false.
		int nConferenceID = rallavex.util.Math.atoi(m_strConferenceID);
		if (nConferenceID >= 0)
		{
			String param[] =
			{
				m_strConferenceID, m_strConnectionID, call.getID(), Integer.toString(m_nIndex), Integer.toString(call.getBallIndex()), call.getFarSiteAddress(), call.getPercent(), call.getState()
			};
			ConferenceManager.sendAPIMessage(MessageConstants.API_CONNECTIONSTATUS, param, true);
			return true;
		}
		return false;
	}

	/*-----------------------------------------------------------------------------
	 | FUNCTION:    updateStatusText
	 + PARAMETERS:  String strRole, String displayText
	 + Used to display a status line. (i.e. connection indx, Name)
	 + Format: <display> <line role><connection index>
	 +-----------------------------------------------------------------------------*/
	protected boolean updateStatusText(String strRole, String displayText)
	{
		// The display variable is the role followed by the connection index; for example index 2
		// gives "StatusLineBottom2". Nothing is sent for a conference ID below 0.
		int nConferenceID = rallavex.util.Math.atoi(m_strConferenceID);
		if (nConferenceID >= 0)
		{
			String strDisplayItem = strRole + m_nIndex;
			ConferenceManager.sendVariableUpdate(strDisplayItem, displayText);
			strRole = null;
			strDisplayItem = null;
			return true;
		}
		return false;
	}

	protected void setIndex(int nIndex)
	{
		// Any negative index becomes -1. An index at or above the per-conference endpoint maximum
		// also becomes -1, unless the conference ID is "-1". The maximum is looked up with a
		// config key that is read only when the gatekeeper status check passes, and is null
		// otherwise. Status lines are refreshed only when a valid index changes.
		int nPrevious = m_nIndex;
		String connectionNumberKey = null;
		if (nIndex >= 0)
		{
			/**
			 * Check if PathNavigator is available.
			 */
			if (GatekeeperStatus.isPathNavigatorAvailable())
			{
				connectionNumberKey = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
			}
			if (nIndex >= ConfigSet.getMaxEndpointsPerConference(connectionNumberKey) && rallavex.util.Math.atoi(m_strConferenceID) != -1)
			{
				m_nIndex = -1;
				return;
			}
			m_nIndex = nIndex;
			if (nPrevious != m_nIndex)
			{
				updateCallProgressLines();
			}
		}
		else
		{
			m_nIndex = -1;
		}
	}

	/**
	 * Set mute state of this connection.
	 * 
	 * @param muted
	 */
	protected void setMute(boolean muted)
	{
		m_muted = muted;
	}

	/**
	 * Get mute state.
	 * 
	 * @return
	 */
	protected boolean getMute()
	{
		return m_muted;
	}

	/**
	 * Set state to string received from incoming message
	 * 
	 * @param newState
	 *            new state of Connection
	 */
	protected void setState(String newState)
	{
		// The profile parses the state text first, and the switch then works on the parsed number.
		boolean bUpdateTable = true;
		m_profile.setState(newState);
		Conference conference = null;
		switch (m_profile.m_connectionState)
		{
			case 1:
			{
				// State 1 clears both timestamps.
				m_profile.m_lCallStartMillis = 0L;
				m_profile.m_lCallEndMillis = 0L;
				break;
			}
			case 2:
			{
				Call[] calls = null;
				SpeakerphoneDevice vtx = null;
				CallHandler callHandler = null;
				m_apiIncomingDisconnectedHack = false;
				if (m_dialInfo != null)
				{
					// The per-dial duration is read before startCallTimer so that
					// getMaxConnectionMin sees it.
					m_connectionDurnation = m_dialInfo.getCallDuration();
				}
				// user is now online - starting the timer
				m_profile.m_lCallStartMillis = System.currentTimeMillis();
				startCallTimer();
				if (m_dialInfo != null)
				{
					// The directory names feed getName. A non-empty native name also becomes the
					// profile name.
					m_directoryName = m_dialInfo.getNativeName();
					m_englishDirectoryName = m_dialInfo.getEnglishName();
					if (m_directoryName != null && m_directoryName.length() > 0)
					{
						m_profile.m_name = m_directoryName;
					}
					vtx = (SpeakerphoneDevice) DeviceManager.getInstance().getDevice(Device.VTX);
					// A VTX call placed from the add-video soft button is ended on the
					// speakerphone side.
					if (vtx != null && ((VTXDevice) vtx).isDialedFromVTXAddVideoSoftBtn())
					{
						CallHandler.getInstance().hangupSpeakerphone();
					}
					m_dialSource = m_dialInfo.getSubSourceType();
					// The dial's password is kept for the next getStoredPassword call. The queue
					// is then emptied and dropped.
					m_meetingPassword = m_dialInfo.getPassword();
					setAPIFilter(false);
					m_dialInfo.removeAll();
				}
				add((DialInfo) null);
				int callType = getCallType();
				callHandler = CallHandler.getInstance();
				// The call-progress screen and the near view are requested only when no other
				// connection is still pending.
				if (!ConferenceStats.getInstance().connectionsPending())
				{
					if (callHandler.changeToCallProgressScreen(m_strConnectionID, -1))
					{
						String[] popNewView = null;
						popNewView = new String[1];
						popNewView[0] = "near";
						Message msgNewView = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popNewView);
						MessageRegistrar.getInstance().post(msgNewView);
					}
				}
				BigBadMama.lightAmber(0);
				if (getProfile().getType() == 105)
				{
					// dispatch a 100% ball event
					calls = getCalls();
					if (calls != null && calls.length > 0)
					{
						calls[0].setPercent("100");
					}
				}
				conference = ConferenceManager.getInstance().findConference(m_strConferenceID);
				if (conference != null)
				{
					conference.updateSpeakerphoneHangupButtonStatus();
				}
				break;
			}
			case 4:
			{
				// State 4 only stops the limit timer.
				stopCallTimer();
				break;
			}
			case 5:
			{
				// State 5 turns the API filter off when there is no dial queue or only one entry
				// is left. It also records the end time and runs cause-code handling with a popup.
				if (null == m_dialInfo)
				{
					setAPIFilter(false);
				}
				else
				{
					if (m_dialInfo.getCallInfoListSize() == 1)
					{
						setAPIFilter(false);
					}
				}
				m_profile.m_lCallEndMillis = System.currentTimeMillis();
				conference = ConferenceManager.getInstance().findConference(m_strConferenceID);
				if (conference != null)
				{
					conference.updateSpeakerphoneHangupButtonStatus();
				}
				performTaskBasedOnCauseCode(true, false, false);
				break;
			}
			case 6:
			{
				// no API update for this state
				m_apiIncomingDisconnectedHack = false;
				return;
			}
			case 7:
			{
				break;
			}
			default:
			{
				// Unknown states still produce the API message below.
				trace("Connection.setState(" + newState + ") unknown state.");
				break;
			}
		}
		/*
		 * ---------------------------------------------------- Output an Update
		 * to the API
		 */
		sendApiConnectionMessage(newState, bUpdateTable);
	}

	/**
	 * API_CONNECTION parameters, in order: conference, connection, index, state text, rate,
	 * display name, full address, type string, cause code, then "incoming" or "outgoing".
	 */
	protected void sendApiConnectionMessage(String newState, boolean updateTable)
	{
		String direction = getIncoming() ? "incoming" : "outgoing";
		String param[] =
		{
			m_strConferenceID, m_strConnectionID, Integer.toString(m_nIndex), newState, getRate(), ConferenceStats.getInstance().getDisplayName(this), getAddressComplete(), m_profile.getTypeString(), Integer.toString(getCauseCode()), direction
		};
		ConferenceManager.sendAPIMessage(MessageConstants.API_CONNECTION, param, updateTable);
	}

	/**
	 * Additional call event processing - typically for error handling
	 * 
	 * @param showPopup
	 *            show a generic error popup
	 * @param setError
	 *            remember this error to show the user manually
	 * @param isCallInProgress
	 *            is the call still connected
	 */
	protected void performTaskBasedOnCauseCode(boolean showPopup, boolean setError, boolean isCallInProgress)
	{
		// With the call in progress, only cause codes 17 and 42 play a sound. Otherwise it acts
		// only when a dial queue exists. If more numbers remain, the queue is emptied and dropped.
		// Only when the queue is empty does the cause code choose an error tag or popup.
		// setState(5) calls this with a popup, and setCauseCode calls it with the error tag only.
		// Codes without a case do nothing.
		String[] popScreenData = null;
		Message message = null;
		if (isCallInProgress)
		{
			int causeCode = m_profile.causeCode();
			switch (causeCode)
			{
				case 17:
				{
					NativeAccess.playSound("slowbusy.wav");
					break;
				}
				case 42:
				{
					NativeAccess.playSound("fastbusy.wav");
					break;
				}
			}
		}
		else
		{
			if (m_dialInfo != null)
			{
				if (m_dialInfo.moreDialInfoToCall())
				{
					// dial the next call in the dial info queue
					m_dialInfo.removeAll();
					add((DialInfo) null);
				}
				else if (m_dialInfo.getCallInfoListSize() < 1)
				{
					// all done take the appropriate acitons
					int causeCode = m_profile.causeCode();
					switch (causeCode)
					{
						case 0:
						{
							if (setError)
							{
								ErrorHandler.getInstance().setLastErrorLangTag("CAUSE0");
							}
							if (showPopup)
							{
								popScreenData = new String[]
								{
									"showpopup", ":CAUSE0"
								};
								// Each popup first sends the home screen request, then the cause
								// text popup is requested on top of it.
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
								MessageRegistrar.getInstance().post(message);
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popScreenData);
								MessageRegistrar.getInstance().post(message);
							}
							break;
						}
						// For cause 3 the error tag is stored only when no popup is shown.
						case 3:
						{
							if (setError && !showPopup)
							{
								ErrorHandler.getInstance().setLastErrorLangTag("CAUSE3");
							}
							if (showPopup)
							{
								popScreenData = new String[]
								{
									"showpopup", ":CAUSE3"
								};
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
								MessageRegistrar.getInstance().post(message);
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popScreenData);
								MessageRegistrar.getInstance().post(message);
							}
							break;
						}
						case 17:
						{
							if (setError)
							{
								ErrorHandler.getInstance().setLastErrorLangTag("CAUSE17");
							}
							if (showPopup)
							{
								popScreenData = new String[]
								{
									"showpopup", ":CAUSE17"
								};
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
								MessageRegistrar.getInstance().post(message);
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popScreenData);
								MessageRegistrar.getInstance().post(message);
							}
							break;
						}
						case 21:
						{
							if (setError)
							{
								ErrorHandler.getInstance().setLastErrorLangTag("CAUSE21SHORT");
							}
							if (showPopup)
							{
								popScreenData = new String[]
								{
									"showpopup", ":CAUSE21SHORT"
								};
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
								MessageRegistrar.getInstance().post(message);
								message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popScreenData);
								MessageRegistrar.getInstance().post(message);
							}
							break;
						}
					}
				}
			}
		}
	}

	/*
	 * Set the cause code for a connection and run the error handling for it
	 * when it changes.
	 */

	protected void setCauseCode(int causeCode)
	{
		// Only a changed code is stored and handled, so repeating the same code does nothing.
		if (m_profile.causeCode() != causeCode)
		{
			m_profile.causeCode(causeCode);
			performTaskBasedOnCauseCode(false, true, false);
		}
	}

	protected void setName(String name)
	{
		if (name != null)
		{

			m_profile.m_name = name;
		}
	}

	/*
	 * If the far site address is set to DIRECT, and there is no dialed number
	 * then reset the dialed number to last number
	 */
	protected void setAddressFromLastNumber(String lastNumber)
	{
		// Non-digits are stripped, so "555-0100" becomes "5550100". It replaces the address and is
		// saved as dialnumber only when no dial number is known and the profile address starts
		// with "direct".
		if (lastNumber == null || lastNumber.length() == 0)
		{
			return;
		}
		lastNumber = BigBadMama.stripNonNumeric(lastNumber);
		if ((m_dialNumber1 == null || m_dialNumber1.length() == 0) && m_profile != null && m_profile.m_strAddress != null && m_profile.m_strAddress.startsWith("direct"))
		{
			setAddress(lastNumber, lastNumber);
			ConfigurationManager.getInstance().setConfigVar("dialnumber", lastNumber, true);
		}
	}

	/**
	 * Incoming connections take address B and outgoing ones take address A.
	 */
	protected void setAddress(String addrA, String addrB)
	{
		// if incoming address B will be set
		if (m_profile.m_bIncoming)
		{
			m_profile.m_strAddress = addrB;
		}
		// otherwise address A will be set
		else
		{
			m_profile.m_strAddress = addrA;
		}
	}

	/**
	 * This is the reverse of setAddress: incoming connections take IP A and outgoing ones take IP
	 * B.
	 */
	protected void setFarIPAddress(String ipAddressA, String ipAddressB)
	{
		if (m_profile.m_bIncoming)
		{
			m_profile.m_farIPAddress = ipAddressA;
		}
		else
		{
			m_profile.m_farIPAddress = ipAddressB;
		}
	}

	protected void setConferenceID(String conferenceID)
	{
		m_strConferenceID = conferenceID;
	}

	protected void setRate(String strRate)
	{
		int audioRate = 0;
		// An incoming H.320 connection whose conference ID is "-1" shows no rate.
		if (rallavex.util.Math.atoi(m_strConferenceID) == -1 && m_profile.incoming() && getConnectionType() == ConnectionType.H320)
		{
			m_profile.m_strRate = "";
		}
		else
		{
			audioRate = rallavex.util.Math.atoi(strRate);
			// A rate of 112 or 128 over exactly two calls is shown as two channels when the call
			// at ball 0 is not the bonded primary. 128 becomes "2x64" and 112 becomes "2x56".
			// Other rates are stored unchanged.
			if (audioRate == 112 || audioRate == 128)
			{
				Call[] calls = getCalls();
				if (calls != null && calls.length == 2)
				{
					int nRate = 0;
					for (int i = 0; i < calls.length; i++)
					{
						if (calls[i] != null)
						{
							if (calls[i].getBallIndex() == 0)
							{
								if (!calls[i].getBondedPrimary())
								{
									if (audioRate == 128)
									{
										strRate = "2x64";
									}
									else
									{
										strRate = "2x56";
									}
								}
								break;
							}
						}
					}
				}
			}
			m_profile.m_strRate = strRate;
		}
		// The bottom line is refreshed on both paths.
		updateStatusText("StatusLineBottom", getDisplayRate());
	}

	/* Data Query Functions */
	/**
	 * Get Connection Index, for queries from the MMI
	 * 
	 * @return int Connection Index
	 */
	protected int getIndex()
	{
		return m_nIndex;
	}

	/**
	 * Retrieve the call IDs - remember balls change a lot so we sort by their
	 * ball position
	 * 
	 * @return array of sorted call IDs
	 */
	protected String[] getCallID()
	{
		// Returns the IDs in ball order, with null wherever getCalls left a gap.
		Call call = null;
		String[] callArray = null;
		Call[] calls = getCalls();
		int index = 0;

		if (calls != null)
		{
			callArray = new String[calls.length];
			for (int i = 0; i < calls.length; i++)
			{
				if (calls[i] != null)
					callArray[calls[i].m_nBallIndex] = calls[i].getID();
			}
		}
		return callArray;
	}

	/**
	 * Returns the IDs in table enumeration order. Null entries in the table leave trailing null
	 * slots.
	 */
	protected String[] getCommChannelID()
	{
		String[] commChannelArray = null;
		int channels = m_commChannel.size();
		int index = 0;
		if (channels > 0)
		{
			Enumeration enumeration = m_commChannel.elements();
			CommChannel commChannel = null;
			index = 0;
			commChannelArray = new String[channels];
			while (enumeration.hasMoreElements())
			{
				commChannel = (CommChannel) enumeration.nextElement();
				if (commChannel != null)
				{
					commChannelArray[index] = commChannel.getID();
					index++;
				}
			}
		}
		return commChannelArray;
	}

	protected PHashtable getCommChannelTable()
	{
		return m_commChannel;
	}

	protected String getConferenceID()
	{
		return m_strConferenceID;
	}

	/* inquiry functions */
	public String getID()
	{
		return m_strConnectionID;
	}

	/**
	 * Retrieve the Profile data structure
	 * 
	 * @return ConnectionProfile structure
	 */
	protected ConnectionProfile getProfile()
	{
		return m_profile;
	}

	/**
	 * Returns the connection type of the connection
	 * 
	 * @return connection type
	 */
	protected int getConnectionType()
	{
		return m_profile.m_connectionType;
	}

	/**
	 * Type of connection followed by the address
	 * 
	 * @return String - representing the type of the connection
	 */
	protected String getDisplayType()
	{
		// A stored dial type text wins; otherwise the text comes from the connection type. An
		// H.320 connection with interface value 105 shows the V.35 text even if a dial type is
		// set. The result is the type text, ":" and then the full address.
		String strType = "";
		if (m_dialType != null && m_dialType.length() > 0)
		{
			strType = m_dialType;
		}
		else
		{
			switch (m_profile.m_connectionType)
			{
				case ConnectionType.VOICE:
				{
					strType = CallType.asDisplayText(getCallType());
					break;
				}
				case ConnectionType.H320:
				{
					if (105 == SystemSetting.getInterfaceEnum(0))
					{
						strType = CallType.asDisplayText(CallType.V35);
					}
					else
					{
						strType = CallType.asDisplayText(CallType.ISDN);
					}
					break;
				}
				default:
				{
					strType = ConnectionType.asDisplayText(m_profile.m_connectionType);
					break;
				}
			}
		}
		if (105 == SystemSetting.getInterfaceEnum(0) && m_profile.m_connectionType == ConnectionType.H320)
		{
			strType = CallType.asDisplayText(CallType.V35);
		}
		strType += ":" + getAddressComplete();
		return strType;
	}

	/**
	 * Type 105 takes the text from strCallType, type 109 the ISDN text, and all others the
	 * connection type text.
	 */
	protected void setDialType(int type, String strCallType)
	{
		switch (type)
		{
			case 105:
			{
				m_dialType = CallType.asDisplayText(CallType.asConstant(strCallType));
				break;
			}
			case 109:
			{
				m_dialType = CallType.asDisplayText(CallType.ISDN);
				break;
			}
			default:
			{
				m_dialType = ConnectionType.asDisplayText(type);
				break;
			}
		}
	}

	protected String getDialType()
	{
		return m_dialType;
	}

	/**
	 * Returns a boolean value indicating if the connection is an incoming or
	 * outgoing connection
	 * 
	 * @return boolean (TRUE if the connection is incoming)
	 */
	protected boolean getIncoming()
	{
		return m_profile.m_bIncoming;
	}

	protected String getName()
	{
		return getName(true);
	}

	/**
	 * Uses the profile name first. If that is empty, it uses the far system's native or non-UTF-8
	 * name, and if that is also empty, the native or English directory name. When a profile name
	 * exists and English is asked for, a known English directory name replaces it.
	 */
	protected String getName(boolean bNative)
	{
		String strName = null;
		strName = m_profile.m_name;
		if (strName == null || strName.length() == 0)
		{
			if (bNative)
			{
				strName = m_profile.m_farSystemName;
			}
			else
			{ // English
				strName = m_profile.m_farSystemNonUTF8Name;
			}
			if (strName == null || strName.length() == 0)
			{
				if (!bNative)
				{
					strName = m_englishDirectoryName;
				}
				else
				{
					strName = m_directoryName;
				}
			}
		}
		else
		{
			if (!bNative && m_englishDirectoryName != null)
			{
				strName = m_englishDirectoryName;
			}
		}
		return strName;
	}

	protected String getExtension()
	{
		return m_profile.m_strExtension;
	}

	/**
	 * Dialed number 1 wins. Failing that, an incoming IP-based connection shows the far IP if it
	 * is known and not private. Failing that, for profile type 105 with a null or "direct..."
	 * address, the phone-style call types give an empty address. In every other case the profile
	 * address is returned, and it may be null.
	 */
	protected String getAddress()
	{
		// set connection1 as default
		String strAddress = m_profile.m_strAddress;
		if (m_dialNumber1 != null && m_dialNumber1.length() != 0)
		{
			strAddress = m_dialNumber1;
		}
		else if (m_profile.incoming() && ConnectionType.isIPBased(m_profile.getType()))
		{
			if (m_profile.m_farIPAddress != null && m_profile.m_farIPAddress.length() > 0 && !BigBadMama.isPrivateIPAddress(m_profile.m_farIPAddress))
			{
				strAddress = m_profile.m_farIPAddress;
			}
		}
		else if ((m_profile.m_strAddress == null || m_profile.m_strAddress != null && m_profile.m_strAddress.startsWith("direct")) && m_profile.getType() == 105)
		{
			switch (getCallType())
			{
				case CallType.SIP_SPEAKERPHONE:
				case CallType.POTS:
				case CallType.ISDN_PHONE:
				case CallType.VTX:
				{
					strAddress = "";
				}
			}
		}
		return strAddress;
	}

	/**
	 * Index 1 returns dialed number 2 when one is known. Every other index, and index 1 without a
	 * second number, falls back to getAddress().
	 */
	protected String getAddress(int index)
	{
		String strAddress = null;
		if (index == 1)
		{
			if (m_dialNumber2 == null || m_dialNumber2.length() == 0)
			{
				strAddress = getAddress();
			}
			else
			{
				strAddress = m_dialNumber2;
			}
		}
		else
		{
			strAddress = getAddress();
		}
		return strAddress;
	}

	protected String getAddressComplete()
	{
		// Returns the complete dialed number when one is known, otherwise getAddress().
		if (m_dialNumber1_complete == null || m_dialNumber1_complete.length() == 0)
		{
			return getAddress();
		}
		return m_dialNumber1_complete;
	}

	protected String getDisplayRate()
	{
		// Prefixes the CALL_QUALITY text. Without a stored rate it shows 64 per call, so two calls
		// show 128.
		String strRate = "";
		String middleLineTag = LanguageBuilder.translateTag("CALL_QUALITY");
		StringBuffer middleLine = new StringBuffer();
		middleLine.append(middleLineTag).append(" ");
		strRate = getRate();
		if (strRate == null || strRate.length() == 0)
		{
			int nCalls = m_call.size();
			if (nCalls > 0)
			{
				int audioSpeed = 64;
				strRate = "" + nCalls * audioSpeed; // 64 per channel
			}
		}
		middleLine.append(strRate);
		strRate = null;
		return middleLine.toString();
	}

	protected String getRate()
	{
		return m_profile.m_strRate;
	}

	/**
	 * Get call start time
	 * 
	 * @return Long call start time
	 */
	protected long getCallStartTime()
	{
		return m_profile.m_lCallStartMillis;
	}

	/**
	 * Get call end time
	 * 
	 * @return Long call end time
	 */
	protected long getCallEndTime()
	{
		return m_profile.m_lCallEndMillis;
	}

	/**
	 * Returns a logical value to indicate if the state of the conection is in a
	 * pending state
	 * 
	 * @return boolean (TRUE is the connection is in a pending state)
	 */
	protected boolean isPending()
	{
		// States 1, 4, 6 and 7 count as pending unless this side hung up.
		boolean result = false;
		int state = getState();
		switch (state)
		{
			case 1:
			case 4:
			case 6:
			case 7:
			{
				if (!m_localHangup)
				{
					result = true;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Matches isPending, with state 2 also counting.
	 */
	protected boolean isActive()
	{
		boolean result = false;
		int state = getState();
		switch (state)
		{
			case 1:
			case 2:
			case 4:
			case 6:
			case 7:
			{
				if (!m_localHangup)
				{
					result = true;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Returns true if the specified connection is active, i.e., not fully
	 * disconnected. "Active" may mean ringing, connected, or disconnecting.
	 * 
	 * @param connectionID
	 *            String
	 * @return boolean
	 */
	public static boolean isActiveConnection(String connectionID)
	{
		// Asks the native layer synchronously with "connection info <id>". A nonzero result, a
		// short reply or any other state gives false; states 1, 2, 4, 6 and 7 give true.
		boolean result = false;
		if (null != connectionID)
		{
			if (connectionID.length() > 0)
			{
				String strMessage = "connection info " + connectionID;
				StringBuffer strResult = new StringBuffer();
				int i = NativeAccess.sendMsgWithResponse(strMessage, strResult);
				if (0 == i)
				{
					String[] strTokens = BigBadMama.split(strResult.toString(), ' ');
					// the state is at index 5
					if (strTokens != null && strTokens.length >= 6)
					{
						int state = ConnectionStatus.asConstant(strTokens[5]);
						switch (state)
						{
							case 1:
							case 2:
							case 4:
							case 6:
							case 7:
							{
								result = true;
								break;
							}
							default:
								result = false;
								break;
						}
					}
				}	
			}
		}
		return result;
	}
	
	public boolean isAudioOnly()
	{
	    return 105 == m_profile.getType();
	}

	/**
	 * Get connection state
	 */
	protected int getState()
	{
		return m_profile.m_connectionState;
	}

	/**
	 * Returns the cause code of why this connection dropped
	 * 
	 * @return int (VTS Cause Code)
	 */
	protected int getCauseCode()
	{
		return m_profile.causeCode();
	}

	/*
	 * String Representation of a cause code
	 */
	protected String getCauseCodeText()
	{
		return Call.getCauseCodeText("" + m_profile.causeCode());
	}

	/*
	 * Short string representation of a cause code
	 */
	protected String getCauseCodeTextShort()
	{
		return Call.getCauseCodeTextShort("" + m_profile.causeCode());
	}

	/*
	 * Used to determine if user or remote initiated the hang up.
	 */

	protected String getHangupType()
	{
		if (m_localHangup)
		{
			return "near";
		}
		return "far";
	}

	/**
	 * The IP speed is also used as the ISDN speed. Types 107 and 108 use the connection number as
	 * the IP and the far H.320 numbers. Type 109 uses the far IP and, for number A, picks the
	 * first of these that applies: the dialed number if longer than 2 characters; the far number
	 * 1, together with number 2; or the connection number. Returns null when name, extension, both
	 * numbers and IP are all empty.
	 */
	protected DirectoryEntryInfo getDirectoryInfo()
	{
		ConnectionEntry entry = new ConnectionEntry(this);
		entry.setName(ConferenceStats.getInstance().getDisplayName(this));
		entry.setType(getConnectionType());
		entry.setExtension(getExtension());
		entry.setIPSpeed(getRate());
		entry.setISDNSpeed(entry.getIPSpeed());
		switch (entry.getType())
		{
			case 107:
			case 108:
			{
				entry.setIPAddress(ConferenceStats.getInstance().getConnectionNumber(this));
				entry.setISDNNumberA(m_profile.m_farNumber1);
				entry.setISDNNumberB(m_profile.m_farNumber2);
				break;
			}
			case 109:
			{
				entry.setIPAddress(m_profile.m_farIPAddress);
				if (m_dialNumber1 != null && m_dialNumber1.length() > 2)
				{
					entry.setISDNNumberA(m_dialNumber1);
				}
				else if (m_profile.m_farNumber1 != null && m_profile.m_farNumber1.length() > 2)
				{
					entry.setISDNNumberA(m_profile.m_farNumber1);
					entry.setISDNNumberB(m_profile.m_farNumber2);
				}
				else
				{
					entry.setISDNNumberA(ConferenceStats.getInstance().getConnectionNumber(this));
				}
				break;
			}
			default:
				break;
		}
		String name = entry.getName();
		if ((name == null || name.length() == 0) && (entry.getExtension() == null || entry.getExtension().length() == 0) && (entry.getISDNNumberA() == null || entry.getISDNNumberA().length() == 0)
				&& (entry.getISDNNumberB() == null || entry.getISDNNumberB().length() == 0) && (entry.getIPAddress() == null || entry.getIPAddress().length() == 0))
		{
			entry = null;
		}
		return entry;
	}

	private final static String getConfigVar(String key)
	{
		return ConfigurationManager.getInstance().getConfigVar(key);
	}

	/**
	 * H.323 calls can be transferred only when incoming, SIP calls always, and other types never.
	 */
	protected boolean canTransfer()
	{
		boolean bReturn = false;
		switch (getConnectionType())
		{
			case ConnectionType.H323:
			{
				if (getIncoming())
					bReturn = true;
				break;
			}
			case ConnectionType.SIP:
			{
				bReturn = true;
				break;
			}
			default:
			{
				bReturn = false;
				break;
			}
		}
		return bReturn;
	}

	/**
	 * Marks the connection as transferring and sends "transfer manual <id> <address>". When the
	 * gatekeeper status check passes for an IP-based call, it posts a confirmation popup whose OK
	 * sends "connection keypad <id> !", and returns false. Otherwise it returns true.
	 */
	protected boolean transfer(String transferAddress)
	{
		boolean bOK = true;
		setTransferring(true);
		NativeAccess.sendMessage("transfer manual " + m_strConnectionID + " " + transferAddress);
		if (GatekeeperStatus.isAvayaAvailable() && ConnectionType.isIPBased(getConnectionType()))
		{
			String[] popup = new String[]
			{
				"showpopup", "Complete Transfer?"
			};
			PopupScreenData data = new PopupScreenData();
			Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popup, data);
			String[] btns = new String[]
			{
				LanguageBuilder.translateTag("OK_PROMPT"), LanguageBuilder.translateTag("CANCEL_STR")
			};
			Message[] msgs = new Message[]
			{
				MessageFactory.getInstance().getMessage(MessageConstants.SYS, MessageConstants.SYS_SENDCOMMAND, "connection keypad " + m_strConnectionID + " !"), null
			};
			data.setButtonText(btns);
			data.setButtonMsg(msgs);
			data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
			MessageRegistrar.getInstance().post(message);
			bOK = false;
		}
		return bOK;
	}

	protected void setTransferring(boolean state)
	{
		if (m_transferring != state)
		{
			m_transferring = state;
		}
	}

	protected boolean isTransferring()
	{
		return m_transferring;
	}

	/**
	 * The hold command goes out only when the state changes, for example "conn hold 7 on".
	 */
	protected void setHold(boolean hold)
	{
		if (m_holding != hold)
		{
			m_holding = hold;
			NativeAccess.sendMessage("conn hold " + m_strConnectionID + ((m_holding) ? " on" : " off"));
		}
	}

	protected boolean isOnHold()
	{
		return m_holding;
	}

	private final void trace(String method)
	{
	}

	public boolean getAPIFilter()
	{
		return m_apiFilter;
	}

	void setAPIFilter(boolean apiFilter)
	{
		m_apiFilter = apiFilter;
	}

	/**
	 * Set only for incoming connections. setState clears it in states 2 and 6.
	 */
	public void setAPIIncomingDisconnectedHack()
	{
		if ((null != m_profile) && (true == m_profile.incoming()))
		{
			m_apiIncomingDisconnectedHack = true;
		}
	}

	public boolean getAPIIncomingDisconnectedHack()
	{
		return m_apiIncomingDisconnectedHack;
	}

	public boolean isAnswerable()
	{
		return (getState() == ConnectionStatus.INCOMING);
	}

	/**
	 * Ringing incoming-call prompt driven by a one-second timer. Each tick blinks the LED and
	 * plays the ring tone every fifth tick. When transfer is allowed, it transfers after more than
	 * 30 ticks. It closes itself through the hangup button once the connection is no longer
	 * active. Remote-control buttons map to answer or hangup. Popup buttons, remote buttons and
	 * ticks all end up in actionPerformed, which acts only once.
	 */
	public static class AnswerConnectionPanel extends PopupPanel implements ITimerListener, IMessageListener
	{
		private static final int RING_TIMER_VALUE = 1000;
		private static final int RING_EVERY_MOD = 5;
		/**
		 * With one-second ticks, the no-answer transfer fires on tick 31, about half a minute in.
		 */
		private static final int RING_COUNT_NO_ANSWER = 30;
		protected static final int BUTTON_HANGUP_INDEX = 0;
		protected static final int BUTTON_ANSWER_INDEX = 1;
		protected static final int BUTTON_TRANSFER_INDEX = 2;
		protected Connection m_connection = null;
		/**
		 * removeAll sets this to INVALID_ID so that later ticks no longer match.
		 */
		protected long m_timerID = ThreadTimer.INVALID_ID;
		private int m_ringCount = 0;
		private boolean m_transferOnNoAnswer = false;
        /**
         * One-shot guard: actionPerformed returns at once after its first run.
         */
        private boolean m_bActive = true;
		/**
		 * Starts true, so any close without YES or dismiss rejects the call.
		 */
		private boolean m_hangupConn = true;
		private final Connection owner;

		public AnswerConnectionPanel(Connection o, String detailString, String[] btnLabels, Message[] msgButtons, boolean transferOnNoAnswer, Connection connection)
		{
			super(detailString, btnLabels, msgButtons);
			owner = o;
			m_connection = connection;
			// The one-second ring timer starts as soon as the panel is built.
			m_timerID = ThreadTimer.getInstance().subscribe(this, RING_TIMER_VALUE, true);
			PPopupWindow.setPassAllRemoteControlMessage(this);
			MessageRegistrar.getInstance().subscribeRemote(39, this);
			MessageRegistrar.getInstance().subscribeRemote(40, this);
			m_transferOnNoAnswer = transferOnNoAnswer;
			KeypadManager.getInstance().setCallRinging(true);
		}

		/**
		 * Closes the prompt without rejecting the call. The hangup flag is cleared, components are
		 * removed on an AsyncEvent, and the popup and its modal loop end. actionPerformed is not
		 * called.
		 */
		public void dismiss()
		{
			m_hangupConn = false;
			new AsyncEvent(this)
			{
				public void processAsynchEvent()
				{
					PopupPanel source = (PopupPanel) getSource();
					try
					{
						Trace.traceInfo("PopupPanel removeAll thread");
						source.removeAll();
					}
					catch (Exception e)
					{
						// ignore failures while the popup panel is being dismissed
					}
				}
			};
			PopupFrame.getInstance().hide(true);
			stopModalLoop();
		}

		/**
		 * Remote button functions 7 and 30 answer, and 31 and 40 reject. Function 39 also answers,
		 * and when amIAudioConference reports exactly one, it first marks the voice call as
		 * started from an external device.
		 */
		public void update(Message message)
		{
			if (message.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS))
			{
				ButtonPressed button = (ButtonPressed) message.getPayload();
				switch (button.getButtonFunction())
				{
					case 7:
					case 30:
					{
						actionPerformed(BUTTON_ANSWER_INDEX);
						break;
					}
					case 31:
					case 40:
					{
						actionPerformed(BUTTON_HANGUP_INDEX);
						break;
					}
					case 39:
					{
						if (ConferenceStats.getInstance().amIAudioConference() == 1)
						{
							ConferenceStats.getInstance().setVoiceInitiatedFromExternalDevice(true);
						}
						actionPerformed(BUTTON_ANSWER_INDEX);
						break;
					}
				}
			}
		}

		/**
		 * A popup button whose action matches VARIABLE_UPDATE supplies its tag, and YES keeps the
		 * call. The popup is closed before acting. The "transfer" tag transfers to
		 * h323forwardonnoanswernumber when transfer on no answer is allowed. Otherwise the call is
		 * rejected with cause 21 or answered. Answering needs a video conference count of 1 or the
		 * ErrorHandler's permission, and without either nothing is sent.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			String strTag = null;
			boolean bProcessed = false;
			int videoConferenceType = ConferenceStats.getInstance().amIVideoConference();
            if (!m_bActive) return;
            m_bActive = false;
			if (evt != null)
			{
				PopupButton button = ((PopupButton) evt.getSource());
				if (button.getMsgAction().isMatch(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, 1))
				{
					strTag = button.getMsgAction().parameterAt(0);
					if ("YES".equals(strTag))
					{
						m_hangupConn = false;
					}
					bProcessed = true;
				}
				ms_answer = button.getText();
			}
			PopupFrame.getInstance().hide(true);
			stopModalLoop();
			removeAll();
			if (m_transferOnNoAnswer && "transfer".equals(strTag))
			{
				strTag = ConfigurationManager.getInstance().getConfigVar("h323forwardonnoanswernumber");
				m_connection.transfer(strTag);
			}
			else if (bProcessed)
			{
				if (m_hangupConn)
				{
					// Reject call
					m_connection.hangup(21);
					KeypadManager.getInstance().setCallRefuse();
				}
				else
				{
					// Answer the call
					if (videoConferenceType == 1 || ErrorHandler.getInstance().allowConnectionInMCUCall(m_connection))
					{
						m_connection.answer();
						KeypadManager.getInstance().setCallRinging(false);
					}
				}
			}
			else
			{
				// Without a button event, a reject is skipped entirely and the call is left alone,
				// for a single conference with a VTX or for any speakerphone conference.
				if (m_hangupConn)
				{
					if ((ConferenceStats.getInstance().amIConference() == 1 && ConferenceStats.getInstance().amIVTXConference() > 0)
							|| ConferenceStats.getInstance().amISpeakerphoneConference() > 0)
					{
						return;
					}
					// Hangup connection
					m_connection.hangup(21);
					KeypadManager.getInstance().setCallRefuse();
				} // hangup connection
				else
				{
					if (videoConferenceType == 1 || ErrorHandler.getInstance().allowConnectionInMCUCall(m_connection))
					{
						m_connection.answer();
						KeypadManager.getInstance().setCallRinging(false);
					}
				}
			}
		}

		/**
		 * Invalidating the timer ID first turns any later tick into a no-op.
		 */
		public void removeAll()
		{
			m_timerID = ThreadTimer.INVALID_ID;
			super.removeAll();
		}

		/**
		 * Ring timer tick: blinks the LED, repeats the ring tone and closes the
		 * panel once the connection is no longer active.
		 */
		public boolean update(int timerIndex)
		{
			// Returns true on this panel's own ticks while the connection is active, and false
			// otherwise. Example: ticks 5, 10 and 15 replay the ring tone when CallHandler allows
			// it for the call type.
			boolean doBuzzer = false;
			if (m_timerID == timerIndex)
			{
				m_ringCount++;
				doBuzzer = true;
				BigBadMama.light(0, "blink ", "ledGreen ", 3000);
				if (Connection.isActiveConnection(m_connection.getID()))
				{
					if (m_ringCount % RING_EVERY_MOD == 0)
					{
						if (CallHandler.getInstance().playRingTone(m_connection.getCallType()))
						{
							NativeAccess.playRingTone(true);
						}
					}
					if (m_transferOnNoAnswer && m_ringCount > RING_COUNT_NO_ANSWER)
					{
						actionPerformed(BUTTON_TRANSFER_INDEX);
					}
				}
				else
				{
					// When the connection has ended, the prompt is closed through the hangup
					// button.
					actionPerformed(BUTTON_HANGUP_INDEX);
					doBuzzer = false;
				}
			}
			return doBuzzer;
		}
	}

	/**
	 * Directory entry for this connection. Once it is marked as in the directory, its name becomes
	 * the connection's directory name, so directorySearch and directorySave stop posting.
	 */
	public class ConnectionEntry extends DirectoryEntryInfo
	{
		protected Connection m_connection = null;

		public ConnectionEntry(Connection connection)
		{
			m_connection = connection;
		}

		/*
		 * Keeps the connection's directory name in sync once the entry is in
		 * the directory.
		 */
		public void setInDirectory(boolean flag)
		{
			super.setInDirectory(flag);
			if (m_inDirectory && m_connection != null)
			{
				m_connection.m_directoryName = getName();
			}
		}
	}
}
