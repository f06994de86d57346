/*
 * Places, answers and ends calls for the conference system, acting on DIAL messages and on the
 * "connectionpreference" setting it subscribes to. A dial request goes from update() to
 * dial(DialInfo[]), which picks one path: path-navigator conference on demand, SIP conference on
 * demand, transfer, a chain of endpoints, or a single number. dial(DialInfo) picks a call info
 * entry, the fourteen-argument dial validates it and calls dialManual, and dialManual builds the
 * command text that sendDialCommand passes to NativeAccess; the fourth field of the reply is the
 * new connection id. Successful dials create Connection objects in ConferenceManager and post
 * screen messages for call progress or error popups. State shared between calls includes the
 * call-progress suppression flag, static timestamps that space out dials and hangups, and the flag
 * that allows one dial test thread at a time.
 */
package rallavex.conference;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.BigBadMama;
import rallavex.util.H323Finder;
import rallavex.util.IAccountCodeValidator;
import rallavex.util.ITimerListener;
import rallavex.util.Math;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Single instance, created by getInstance(), that receives DIAL and configuration messages through
 * update() and is also published in InterfaceStore as "ICallHandler". Its methods read and change
 * the shared ConferenceManager and ConferenceStats singletons, so dialing and hanging up act on
 * whichever conference they report as active.
 */
public final class CallHandler implements IMessageListener,ICallHandler
{
//  ------------------------------------Constants------------------------------------
    private static final boolean DEBUG_OUTPUT = false;

//  ------------------------------------Statics--------------------------------------
    private static CallHandler ms_instance = null;

    /**
     * Returned by toString().
     */
    private static final String TO_STRING_ANSWER = "CallHandler";

//  -----------------------------------Variables-------------------------------------
    private IAccountCodeValidator m_validator = null;
    /**
     * Written only by the fourteen-argument dial: true for "sip_speakerphone" calls without asking
     * the validator, otherwise the validator's answer. A false value makes that dial return null
     * before any command is built.
     */
    protected boolean m_validatorAllowDial = false;

	// true while a conference-on-demand dial is being set up
	private boolean m_bSettingUpCODCall = false;

	// number of endpoints currently being dialed
	private int m_numberOfDialingEndpoints = 0;
	
    /**
     * Holds -1 only until the constructor reads the setting. After that it is VIDEO_FIRST when the
     * "connectionpreference" value starts with "V" and AUDIO_FIRST otherwise, and update() keeps
     * it in step with later configuration changes.
     */
    private int m_preferredConnectionType = -1;

    /// do we do a change screen for call progress if a valid connection ID is returned?
    /// set it to false temporarily for dialing multiple endpoints because we will do a 
    /// changeToCallProgress() on the last endpoint dialed only
    private boolean m_changeToCallProgress = true;
    
    /// true while a dial test is running
    private boolean m_runningH323Tester = false;
// Timer subscription id for the dial test.
    private int m_dialTestTimerID = ThreadTimer.INVALID_ID;
	/**
	 * Each prefix ends in a space because the active conference id is appended directly after it,
	 * giving for example "dial manual 1 ..." for conference id "1".
	 */
	private static final String DIAL_MANUAL_CMD    = "dial manual ";
	private static final String DIAL_COD_CMD	      = "dial cod ";
	private static final String DIAL_SIP_COD_CMD   = "dial sipcod ";
    
    /**
     * Action codes returned by ErrorHandler.allowedToAddIncomingConnection, which onIncoming
     * switches on: NONE ignores the call, ANSWER answers it, both HANGUP codes reject it, and
     * AUTO_ANSWER_NO leaves the answer to the conference.
     */
    public static final int NONE = 0;
    public static final int ANSWER = 1;
    public static final int HANGUP = 2;
    public static final int HANGUP_DND_SET = 3;
    public static final int AUTO_ANSWER_NO = 4;

//  -----------------------------------Constructors----------------------------------
    private  CallHandler()
    {
        // Both subscriptions are needed for update() to see dial requests and changes to
        // "connectionpreference". Without the second one, the preference would keep the value read
        // at start-up.
        MessageRegistrar.getInstance().subscribe(MessageConstants.DIAL, this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("connectionpreference",this);
        // Sets the starting preference by the same rule update() uses later. startsWith is called
        // directly on the result, so this relies on the setting being present.
        String connPref = ConfigurationManager.getInstance().getConfigVar("connectionpreference");
        if (connPref.startsWith("V"))
            m_preferredConnectionType = ConnectionType.VIDEO_FIRST;
        else
            m_preferredConnectionType = ConnectionType.AUDIO_FIRST;
        
        // Makes the handler reachable as an ICallHandler through InterfaceStore by code that does
        // not reference CallHandler directly.
        InterfaceStore.getInstance().set("ICallHandler",this);
    }

//  -----------------------------------Methods---------------------------------------
    public String toString(){return TO_STRING_ANSWER;}
	/**
	 * The validator is optional. When it is null, account checks in the fourteen-argument dial and
	 * the reset at the end of dial(DialInfo[]) are both skipped.
	 */
	public IAccountCodeValidator getAccountCodeValidator(){return m_validator;}
	public void setAccountCodeValidator(IAccountCodeValidator aValid){m_validator = aValid;}
    public int getPreferredConnectionType() {
        return m_preferredConnectionType;
    }
    public void setPreferredConnectionType(int type) {
        m_preferredConnectionType = type;
    }

    /**
     * Synchronized so that two threads calling at the same time cannot build two instances and
     * subscribe twice. The first call runs the constructor, which subscribes to messages.
     */
    public static synchronized CallHandler getInstance()
    {
        if (ms_instance==null)
        {
            ms_instance = new CallHandler();
        }
        return ms_instance;
    }
	
	/**
	 * dial(DialInfo[]) sets this count to the number of entries it was given. Only
	 * resetNumberOfDialingEndpoints() sets it back to zero.
	 */
	public int getNumberOfDialingEndpoints() {	
		return m_numberOfDialingEndpoints;
	}
	public void resetNumberOfDialingEndpoints() {	
		m_numberOfDialingEndpoints = 0; 
	}
    /**
     * Turns the call-progress screen change off or on. dial(DialInfo[]) clears the flag while it
     * dials several endpoints and sets it again before it makes a single call to
     * changeToCallProgress for the whole batch.
     */
    public void changeToCallProgress(boolean shouldDo) {
        m_changeToCallProgress = shouldDo;
    }
    /**
     * Does nothing while the flag is false. A null or empty connId skips the per-connection check,
     * so the screens are always requested in that case, for example after a transfer. Otherwise
     * changeToCallProgressScreen decides. The "showpopup" request is posted before "callprogress",
     * so the popup screen is asked for first.
     */
    public final void changeToCallProgress(String connId, int sourceType)
    {
        if (m_changeToCallProgress == false)
            return;

        boolean shouldChange = true;
        if (connId != null && connId.length() > 0) {
            shouldChange = changeToCallProgressScreen(connId, sourceType);
        }
		if (shouldChange) {
			Message messageToSend;
        
			MessageFactory aFactory = MessageFactory.getInstance();
			MessageRegistrar aRegistrar = MessageRegistrar.getInstance();
			messageToSend = aFactory.getMessage(
								MessageConstants.SCREEN,
								MessageConstants.SCREEN_REQUEST,
								"showpopup");
			aRegistrar.post(messageToSend);
			messageToSend = aFactory.getMessage(
				MessageConstants.SCREEN,
												MessageConstants.SCREEN_REQUEST,
												"callprogress");
			aRegistrar.post(messageToSend);
		}
    }
    /**
     * Returns true (show call progress) unless a voice call is being driven from an attached
     * speakerphone or VTX. The default is true, and it stays true for an unknown connection, for
     * source types 0 to 6, inside a video conference, and for connections that are not voice
     * based. Only voice connections reach the device-specific checks below.
     */
    public boolean changeToCallProgressScreen(String connId, int sourceType)
    {
        boolean shouldChange = true;
        if (connId != null && connId.length() > 0)
        {
            Connection conn = ConferenceManager.getInstance().findConnection(connId);
            if (conn == null)
                return shouldChange;
            int callType = conn.getCallType();
            int connType = conn.getConnectionType();
        
            // calls started from these sources always go to call progress
            boolean alltypesSame = false;
            // Source types 0 through 6 always go to call progress. For example, sourceType 3
            // returns true here, while sourceType 7 continues to the checks that follow.
            switch (sourceType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                alltypesSame = true;
                break;
            default:
                alltypesSame = false;
                break;
            }
            if (alltypesSame)
                return shouldChange;
            
            // if it is a video conference
            if (ConferenceStats.getInstance().amIVideoConference() > 0)
                return shouldChange;
            if (ConnectionType.isVoiceBased(connType) == false)
                return shouldChange;
            
            // A known call type is decided by its own case. A call type of -1, UNSPECIFIED or
            // INACTIVE falls to the else branch, which handles only connections of type VOICE.
            if (callType != -1 && callType != CallType.UNSPECIFIED && callType != CallType.INACTIVE)
            {
                switch (callType)
                {
                case CallType.ISDN_PHONE:
                case CallType.POTS:
                case CallType.SIP_SPEAKERPHONE:
                    // When a speakerphone is attached, only the two system types listed keep the
                    // call-progress screen. With no speakerphone attached, the screen always
                    // changes.
                    if (SystemSetting.isSpeakerphoneAttached())
                    {
                        if ((SystemType.getType() == SystemType.HDX4000HD) ||
                            (SystemType.getType() == SystemType.HDX4000))
                            shouldChange = true;
                        else
                            shouldChange = false;
                    }
                    else
                    {
                        shouldChange = true;
                    }
                    break;
                // When a VTX is attached and it is off hook or the call was already dialed from
                // its pad, the screen stays as it is. In either branch the device's dial-pad flag
                // ends up set, so a second check for the same VTX also returns false. With no VTX
                // attached, shouldChange keeps its true default.
                case CallType.VTX:
                    if (SystemSetting.isVTXAttached())
                    {
                        VTXDevice aDevice = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
                        if (VTXDevice.getOffHookState() ||
                            aDevice.isDialedFromVTXDialPad()
                           )
                        {
                            if (SystemSetting.isVTXOffHook() && aDevice != null)
                            {
                               aDevice.setDialedFromVTXDialPad(true); 
                            }
                            shouldChange = false;
                        }
                        if (!aDevice.isDialedFromVTXDialPad())
                        {
                            aDevice.setDialedFromVTXDialPad(true);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
            else if (connType == ConnectionType.VOICE)
            {
                if (SystemSetting.isVTXAttached())
                {
                    VTXDevice aDevice = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
                    if (VTXDevice.getOffHookState() ||
                        aDevice.isDialedFromVTXDialPad()
                       )
                    {
                        if (SystemSetting.isVTXOffHook() && aDevice != null)
                        {
                           aDevice.setDialedFromVTXDialPad(true); 
                        }
                        shouldChange = false;
                    }
                    if (!aDevice.isDialedFromVTXDialPad())
                    {
                        aDevice.setDialedFromVTXDialPad(true);
                    }
                    return shouldChange;
                }
                if (SystemSetting.isSpeakerphoneAttached())
                {
                    if ((SystemType.getType() == SystemType.HDX4000HD) ||
                        (SystemType.getType() == SystemType.HDX4000))
                        shouldChange = true;
                    else
                        shouldChange = false;
                }
                else
                {
                    shouldChange = true;
                }
            }
        }
        return shouldChange;
    }
    /**
     * Returns false for call types -1, UNSPECIFIED and INACTIVE, and true in a video conference.
     * Otherwise it returns true only when no speakerphone is attached and either no VTX is
     * attached or the call is not a VTX call. Example: in an audio-only call with a VTX attached
     * and callType VTX, the result is false.
     */
    public boolean playRingTone(int callType)
    {
        boolean playRingTone=false; 
        switch (callType)
        {
        case -1:
        case CallType.UNSPECIFIED:
        case CallType.INACTIVE:
            break;
        default:
            if (ConferenceStats.getInstance().amIVideoConference() > 0)
                playRingTone = true;
            else if (!SystemSetting.isSpeakerphoneAttached())
            {
                if (!SystemSetting.isVTXAttached())
                    playRingTone = true;
                else if ( callType != CallType.VTX )
                    playRingTone = true;
            }
            break;
        }
        return playRingTone;
    }
    /**
     * Dispatches messages from the subscriptions made in the constructor. Identifiers not listed
     * here are ignored.
     */
    public void update(Message message)
    {
        int messageID = message.getIdentifier();
        Object payload;
        switch (messageID)
        {
        // Needs at least a name and a value. The name is matched without regard to case. A null or
        // empty value, or one not starting with "V", gives AUDIO_FIRST.
        case MessageConstants.CONFIGURATION_UPDATE:
            // configuration update
            if (message.parameterCount() > 1)
            {
                String name = message.parameterAt(0);
                String value = message.parameterAt(1);
                if (name != null && name.equalsIgnoreCase("connectionpreference"))
                {
                    if (value != null && value.length() > 0 && value.startsWith("V"))
                        m_preferredConnectionType = ConnectionType.VIDEO_FIRST;
                    else
                        m_preferredConnectionType = ConnectionType.AUDIO_FIRST;
                }
            }
            break;
        // The default onDialManual returns null, so manual dial messages have no effect unless a
        // subclass overrides it.
        case MessageConstants.DIAL_MANUAL:
            onDialManual(message);
            break;
        case MessageConstants.DIAL_TEST:
        	// First parameter = connection type, second parameter = IP address to test.
        	if( false == m_runningH323Tester ) {
				m_runningH323Tester = true;
            	new DialTestThread( this, message );
            	}
        	else {
        		NativeAccess.playUserAlertTone();
        		}
        	break;
        
        case MessageConstants.DIAL_DIALINFO:
            payload = message.getPayload();
            if (payload != null)
            {
                // The payload may be an array of DialInfo or a single DialInfo. A single one is
                // wrapped in a one-element array so that both forms take the same path through
                // dial(DialInfo[]).
                if (payload instanceof DialInfo[])
                {
                    dial((DialInfo[])payload);
                }
                else
                {
                    DialInfo[] data = new DialInfo[1];
                    data[0] = (DialInfo)payload;
                    dial(data);
                }
            }
            break;
        
        case MessageConstants.DIAL_HANGUP:
            if (message.parameterCount()>0)
            {
                String connId = message.parameterAt(0);
                // The ids "vtx" and "speakerphone" put the local devices on hook instead of
                // looking up a connection. Any other id goes to hangup(String), and a message with
                // no parameter ends every call in the active conference through hangup(null).
                if ( (connId != null) && (connId.equals("vtx") || connId.equals("speakerphone")) )
                {
                    hangupSpeakerphone();
                }
                else
                    hangup(connId);
            }
            else
            {
                hangup();
            }
            break;
        case MessageConstants.DIAL_HOLD:
            onHold( message );
            break;
        case MessageConstants.DIAL_TRANSFER:
            onTransfer( message );
            break;
        default:
            break;
        }
    }    
    
    /**
     * The user may have toggled the hold status.
     * @param message Specifically contains a "1" or "0" as the first parameter.
     */
    protected void onHold(Message message)
    {
        // With no active conference, the request is ignored. The first parameter is turned into
        // the hold state by Math.atoiBoolean.
        Conference conf = ConferenceManager.getInstance().getActiveConf();
        if (conf != null)
            conf.setHold( Math.atoiBoolean(message.parameterAt(0) ) );
    }
    
    /**
     * The user may have toggled the transfer status.
     * @param message Specifically contains a "1" or "0" as the first parameter.
     */
    protected void onTransfer(Message message)
    {
        // Same shape as onHold: the first parameter is turned into a boolean and applied to the
        // active conference, if there is one.
        Conference conf = ConferenceManager.getInstance().getActiveConf();
        if (conf != null)
            conf.setTransferring( Math.atoiBoolean(message.parameterAt(0) ) );
    }
    /**
     * The speakerphone and the VTX are checked separately, so both are put on hook when both are
     * off hook. A device is skipped when it is on hook or when DeviceManager returns null for it.
     */
    public void hangupSpeakerphone()
    {
        if (SystemSetting.isSpeakerphoneOffHook())
        {
            SpeakerphoneDevice anActiveDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);
            if (anActiveDevice != null)
            {
                anActiveDevice.onHook();
            }
        }

        if (SystemSetting.isVTXOffHook())
        {
            VTXDevice anActiveDevice = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
            if (anActiveDevice != null)
            {
                anActiveDevice.onHook();
            }
        }
    }
    /**
     * Only VOICE and VIDEO requests do anything; any other connType returns without effect. It
     * walks the active conference's connection ids, skipping null ids and ids with no Connection.
     * Connections of type 105 are always hung up, and their VTX dial-pad flag is cleared first
     * when their call type is VTX. Types 107 to 111 are hung up only for a VIDEO request, and
     * every other type is always hung up. Example: a VOICE request leaves a type 108 connection
     * up.
     */
    public void hangup(int connType)
    {
        if (connType == ConnectionType.VOICE ||
        	 connType == ConnectionType.VIDEO)
        {
            // manipulate connections
            ConferenceManager cm = ConferenceManager.getInstance();
            ConferenceStats stats = ConferenceStats.getInstance();
            String[] csId = stats.getAllConnectionIDs(stats.getActiveConference());
            Connection conn;
            int iType;
            int callType;
            if (csId != null)
            {
                int count = csId.length;
                for (int i=0;i<count;i++)
                {
                    if (csId[i] == null)
                        continue;
                    conn = cm.findConnection(csId[i]);
                    if (conn == null)
                        continue;
                    iType = conn.getConnectionType();
                    switch (iType)
                    {
                    case 105:
                        callType=conn.getCallType();
                        switch (callType)
                        {
                        case CallType.VTX:
                            VTXDevice anActiveDevice = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
                            if (anActiveDevice != null)
                            {
                                anActiveDevice.setDialedFromVTXDialPad(false);
                            }
                            conn.hangup();
                            break;
                        default:
                            conn.hangup();
                            break;
                        }
                        break;
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                        if (connType == ConnectionType.VIDEO)
                            conn.hangup();
                        break;
                    default:
                        conn.hangup();
                        break;
                    }
                }
            }
        }
    }
 
    public void hangup()
    {
		hangup(null);
	}

    /**
     * Shared by hangup(String) and dial(DialInfo[]) so that dials and hangups are spaced out
     * against one another. Both timestamps start at class load, so an operation within 8 seconds
     * of start-up is also held back.
     */
    private static long m_lastoperationtime = System.currentTimeMillis();
    private static long m_lastsleeptime = System.currentTimeMillis();
    /**
     * Does nothing when no conference is up. If the previous dial or hangup was less than 8
     * seconds ago, the loop holds the calling thread for 2 seconds before it continues and records
     * the time. Example: a dial at 0 s followed by a hangup at 3 s waits until 5 s and stores 5 s.
     */
    public void hangup(String connId)
    {  
       ConferenceStats cs = ConferenceStats.getInstance();
       if ( cs.amIConference() == 0 )  // only conference need to process the request.
           return;
       if ( isLessTime(8*1000,m_lastoperationtime) )
       {
           m_lastsleeptime = System.currentTimeMillis();
           while ( isLessTime( 2*1000,m_lastsleeptime ) )
           {
               ;
           }
       }
       m_lastoperationtime = System.currentTimeMillis();
       
       // The layout flag is set before any connection is hung up.
       ConfigurationManager.getInstance().setLayoutFlag( true );
        ConferenceManager cm = ConferenceManager.getInstance();
        // connId is tried first as a connection id and then as a 1-based position in the active
        // conference's list. Example: "2" gives index 1, the second connection. A position outside
        // the list leaves conn null, and the else branch then hangs up everything.
        Connection conn = cm.findConnection(connId);
        if (conn==null)
        {
            // connId may be a 1-based index into the active conference's connections
            String[] csId=  cs.getAllConnectionIDs(cs.getActiveConference());
            if (csId!=null)
            {
                int index =Math.atoi(connId)-1;
                if (index >=0 && index <csId.length)
                {
                    conn = cm.findConnection(csId[index]);
                }
            }
        }
			
		//Hang up the connection which was passed in as a parameter
		if (conn != null)
        {
			// When the active conference reports calls of type 8 for this connection, the VTX
			// dial-pad flag is cleared before the hangup. The flag is set again by the next VTX
			// check in changeToCallProgressScreen.
			if (cm.findConference(cs.getActiveConference()).containsCallsOfType(conn.getID(), 8))
			{
				VTXDevice anActiveDevice = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
				if (anActiveDevice != null)
				{
					anActiveDevice.setDialedFromVTXDialPad(false);
				}
			}
				
			conn.hangup();
        }
		else
		{
	        //Find all connections for active conference
            String[] allConnIDs =  cs.getAllConnectionIDs(cs.getActiveConference());
            // With no single target, every connection in the active conference is hung up. If the
            // conference lists none, the static Connection.hangup(null, -1) is called instead. In
            // both cases the speakerphone and the VTX are then put on hook.
            if (allConnIDs != null && allConnIDs.length > 0)
            {
            	int len = allConnIDs.length;
            	for (int ndx = 0; ndx < len; ndx++)
            	{
            	    conn = cm.findConnection(allConnIDs[ndx]);
					if (conn != null)
						conn.hangup();
            	}
            }
			else
				Connection.hangup(null, -1);
			hangupSpeakerphone();
		}
    }
    /* Subclasses may override. */
    protected String onDialManual(Message msg)
    {
        // Subclasses supply manual dialing; this default returns null and dials nothing.
        return null;
    }
    
    /**
     * For an active connection, ErrorHandler decides the action. An inactive connection is hung up
     * with code 21, the same code used for the two HANGUP actions.
     */
    protected void onIncoming(Connection connection)
    {  
    	if (connection != null && connection.isActive()) 
        {
            ConferenceStats cs = ConferenceStats.getInstance();
            String[] csId=  cs.getAllConnectionIDs(cs.getActiveConference());
            // The count of connections in the active conference is taken before answering, so 0
            // means this is the first call. That number selects both the answer rule and the
            // auto-answer setting used to decide on muting.
            int connCount = csId != null ? csId.length : 0;
            int autoAnswerAction = ErrorHandler.getInstance().allowedToAddIncomingConnection( connection );
            switch (autoAnswerAction)
            {
                case NONE:
	                return;
	                
                case ANSWER : 
					if (playRingTone(connection.getCallType()))
						NativeAccess.playRingTone(true);
					// The first call is always answered. When calls are already up, ErrorHandler
					// must allow the new connection to join the multipoint call, or the call is
					// not answered here.
					if (connCount==0 || ErrorHandler.getInstance().allowConnectionInMCUCall( connection ))
						connection.answer();
                	
					String answerSingleCall = ConfigurationManager.getInstance().getConfigVar("answersinglecall").toLowerCase();				    
					String answerMultipointCall = ConfigurationManager.getInstance().getConfigVar("answermultipointcall").toLowerCase();
							                                        
				    // Both settings are lowercased and then compared with equalsIgnoreCase, so any
				    // casing of "yes" matches. The near side is muted only when the matching
				    // auto-answer setting is yes and "muteautoanswer" is true.
				    if ((connCount == 0) && "Yes".equalsIgnoreCase(answerSingleCall))
				    {                            
						if (ConfigurationManager.getInstance().getConfigVarBoolean("muteautoanswer"))
							ConferenceManager.getInstance().muteNear(true);
				    }
					else if ((connCount > 0) && "Yes".equalsIgnoreCase(answerMultipointCall) )
					{
						if (ConfigurationManager.getInstance().getConfigVarBoolean("muteautoanswer"))
							ConferenceManager.getInstance().muteNear(true);
					}
		            break;
          	         
            	case HANGUP:
            	case HANGUP_DND_SET:
            		connection.hangup(21);
            		break;
				case AUTO_ANSWER_NO:
					// until this call connects, we cannot add, or answer any other calls
					// therefore, ask the conference if we can add, and answer the call when the conference changes state...
					connection.askConferenceToAnswer();
					break;
            	default:
					break;
            }
        }
        else
            connection.hangup(21);
    }
  
    /**
     * Returns true only when the gatekeeper reports the path navigator as available and the first
     * letter of "usepathnavigator" allows it. With 'A' or 'a', any call with two or more endpoints
     * qualifies. With 'D' or 'd', the count must exceed the per-conference maximum. Example: 'A'
     * with 2 participants gives true and with 1 gives false. Any other letter, or an empty
     * setting, gives false.
     */
    protected boolean usePathNavigator( int participants )
    {
        boolean result = false;
        
        if ( GatekeeperStatus.isPathNavigatorAvailable() )
        {
            String pnOption = ConfigurationManager.getInstance().getConfigVar( "usepathnavigator" );
           
            if ( pnOption != null && pnOption.length() > 0 )
            {  
                switch ( pnOption.charAt(0) )
                {
                case 'A' : 
                case 'a' :    // path navigator is enabled always   
                    // use path navigator for all calls with more than one endpoint
                    if (participants > 1) 
                        result = true;
                    break;
                    
                case 'D' :
                case 'd' :
                    // use path navigator only if the maximum allowed number of endpoints 
                    // is exceeded
                    if ( participants > ConfigSet.getMaxEndpointsPerConference(null) )
                        result = true;
                    break;
                default:
                    result = false;
                }
            }
        }
                
        return result;      
    }

    /**
     * Needs the SIP registrar status check to pass. The lowercased first letter of "usesipcod"
     * then decides: 'a' accepts any positive count, and 'f' needs more than three. Example: with
     * 'f', 4 participants give true and 3 give false.
     */
    private boolean usingSIPCod(int participantsInConference)
	{
		boolean result = false;

		if (SIPRegistrarStatus.isNortelAvailable())
		{
			String configSetting = ConfigurationManager.getInstance().getConfigVar( "usesipcod" ).toLowerCase();
			if (configSetting != null && configSetting.length() > 0)
            {  
                switch (configSetting.charAt(0))
                {
					case 'a' :		// always
						if (participantsInConference > 0)
							result = true;
						break;
	                    
                    case 'f' :		// for more than three parties
                    	if (participantsInConference > 3)
                    		result = true;
                    	break;

                    default:
                        result = false;
                }
            }
		}

		return result;
	}

    /**
     * Stores the dialed number, the second number and the extension, writing "" when either of the
     * last two is null or empty. macConnType only triggers a rewrite: when it is non-empty and the
     * dialing method is "Manual", the current "macconnectiontype" value is passed through
     * asConstant and asText and written back.
     */
    public final void updateDialnumber(String dialNum, String remote, String ext, String macConnType)
    {
        ConfigurationManager.getInstance().setConfigVar("dialnumber", dialNum, true);
        ConfigurationManager.getInstance().setConfigVar("dialnumber1", (remote != null && remote.length() > 0 ? remote : ""), true);
        ConfigurationManager.getInstance().setConfigVar("dialnumberext", (ext != null && ext.length() > 0 ? ext : ""), true);
		if (macConnType != null && macConnType.length() > 0  && ConfigurationManager.getInstance().getConfigVar("dialingmethod").equals("Manual"))
		{
			int macType = ConnectionType.asConstant(ConfigurationManager.getInstance().getConfigVar("macconnectiontype"));
			ConfigurationManager.getInstance().setConfigVar("macconnectiontype", ConnectionType.asText(macType), true);
		}
    }
    /**
     * Popup shown by dial(DialInfo[]) when a dial is asked for while a conference is already up.
     * It has one translated OK button and a timeout of 5000.
     */
    private void showPupMessage()
    {
	    String pupMsg = LanguageBuilder.translateTag("MPNOKEY_HH");

	    String[] params = new String[2];

	    params[0] = "showpopup";
	    params[1] = pupMsg;

	    PopupScreenData data = new PopupScreenData();				
	    data.setButtonText( new String[]{
		    LanguageBuilder.translateTag("OK_PROMPT")});
	    data.setTimeout( 5000 );

	    Message message =
		    MessageFactory.getInstance().getMessage(
		    MessageConstants.SCREEN,
		    		    MessageConstants.SCREEN_REQUEST,
		    		    params);  
	    message.setPayload(data);
	    MessageRegistrar.getInstance().post( message );
    }
    
	/**
	 * True when fewer than delaytime milliseconds have passed since starttime. Example: with
	 * delaytime 8000 and starttime 5000 ms ago, the elapsed 5000 is less than 8000, so the result
	 * is true.
	 */
	private boolean isLessTime(long delaytime, long starttime)
	{
		long timeeclipse = 0;
		boolean itifless = false;
	
		timeeclipse = System.currentTimeMillis() - starttime;
		if (  timeeclipse < delaytime  )
		{ 
           itifless = true;
		}
		
		return itifless;
	}

    /**
     * Entry point for DIAL_DIALINFO messages. It refuses with a popup while a conference is up,
     * applies the same 8-second spacing as hangup, and returns the connection id from the chosen
     * path or null. The paths are tried in order: path navigator, SIP conference on demand,
     * transfer, several endpoints, then one endpoint. Only the first that applies runs.
     */
    private String dial(DialInfo dialInfo[])
    {
        String conn = null;
                 
        int len=0;
        int numberConnectionsAdded = 0;
        
        // already in a call: tell the user and do not dial
        ConferenceStats cs = ConferenceStats.getInstance();
        if ( cs.amIConference() > 0 ) {
            showPupMessage();
            return conn;
        }
        else
			if ( isLessTime(8*1000,m_lastoperationtime) )
			{
 				m_lastsleeptime = System.currentTimeMillis();
				while ( isLessTime( 2*1000,m_lastsleeptime ) )
				{
					;
				}         
			}
		m_lastoperationtime = System.currentTimeMillis();
        
        if (dialInfo != null && BigBadMama.arrayCount(dialInfo) > 0)
        {
            len =  BigBadMama.arrayCount(dialInfo);
            // Suppresses the call-progress change inside nested dials, so each dialManual success
            // does not switch screens on its own. The flag is set back to true after dialing, and
            // the screen is then changed once, using the final id and the first entry's sub source
            // type.
            m_changeToCallProgress = false;

            // remember how many endpoints are being dialed
            m_numberOfDialingEndpoints =  len; 

            if ( usePathNavigator( len ) )
            {                
                conn = dialCOD( dialInfo );
				if (conn != null)
					numberConnectionsAdded++;
            }
			else if (usingSIPCod(len))			// are we using SIP conference on demand?
			{
				conn = dialSIPCOD(dialInfo);
				if (conn != null)
					numberConnectionsAdded++;
			}
            else if (cs.isTransferring())
            {
                String extension = null;
                extension = ErrorHandler.getInstance().getForwardAddress( dialInfo );
                
                if ( extension != null &&
					 cs.transfer( extension ) )
				{
					numberConnectionsAdded++;
				}
            } 
            else if (len > 1)
            {
                DialInfo first = null;
                DialInfo last = null;
                DialInfo dial = null;
                
                for (int i = 0; i < len; ++i)
                {
                    PVector allowed =
                        ErrorHandler.getInstance().allowedToAddConnection( dialInfo[ i ] );
                    if (allowed != null && allowed.size() > 0)
                    {
                        dialInfo[ i ].setCallInfoList( allowed );
                        if (first==null)
                            first = dialInfo[i];
                        if (last != null)
                        {
                            last.setNested(dialInfo[i]);
                        }
                        last = dialInfo[i];
                    }
                }
                
                dial = first;
                conn = dial(dial);
                if (conn != null)
                   numberConnectionsAdded++;
            }
	            else
	            {
					// dial just one number
	                PVector allowed = null;
	                // A call info list already on the entry is used as it is; otherwise
	                // ErrorHandler is asked to provide one. When nothing is allowed, the
	                // speakerphone error check may report an error to the native side, and the
	                // call counts as not connected.
	                if (dialInfo[0].getCallInfoList() == null)
	                    allowed = ErrorHandler.getInstance().allowedToAddConnection( dialInfo[0] );
	                else
	                    allowed = dialInfo[0].getCallInfoList();
	                
	                if (allowed != null && allowed.size() > 0)
				    {
						dialInfo[0].setCallInfoList( allowed );
	                	conn = dial(dialInfo[0]);
						if (conn != null)
							numberConnectionsAdded++;
				    }
	                else
	                {
	                	if (dialInfo[0] != null)
	                        handleErrorForSpeakerPhoneInitiatedCall(dialInfo[0]);
	                    numberConnectionsAdded = 0;
	                }
	            }
            m_changeToCallProgress = true;
            // After a failed dial there are three outcomes. With no stored error tag and no
            // conference up, a generic ":CAUSE2SHORT" popup appears, but only if the first entry
            // is null or has call infos. With a stored tag, it is translated and shown. Otherwise
            // the "far" screen is requested.
            if (numberConnectionsAdded > 0)
                changeToCallProgress( conn, dialInfo[0].getSubSourceType() );
            else if ((ErrorHandler.getInstance().getLastErrorLangTag() == null) &&
				    (numberConnectionsAdded != 0 || ConferenceStats.getInstance().amIConference() <= 0))
		    {
		    	if ((dialInfo[0] == null) || (dialInfo[0] != null && dialInfo[0].getCallInfoListSize() > 0))
		        {
		            //Declare
		            Message message;
		
		            //Declare and initialize
		            String[] params =
		            {
		                "showpopup", 
		                ":CAUSE2SHORT"
		            };
		
		            //Get and post
		            message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
		            												  MessageConstants.SCREEN_REQUEST,
		            												  params);	
		            MessageRegistrar.getInstance().post(message);
		        }
		    }
            else if (ErrorHandler.getInstance().getLastErrorLangTag() != null)
            {
                //Declare
                Message message;

                String[] params = new String[2];
                params[0] = "showpopup";
                String errTag = ErrorHandler.getInstance().getLastErrorLangTag();

                params[1] = LanguageBuilder.translateTag(errTag);

                // This is just a popup
                message = MessageFactory.getInstance().getMessage(
                    MessageConstants.SCREEN,
                    MessageConstants.SCREEN_REQUEST,
                    params);

                // The tag is cleared before posting, so the same error is not shown again by a
                // later dial.
                ErrorHandler.getInstance().setLastErrorLangTag( null );
                
                MessageRegistrar.getInstance().post(message);
            }
            else
            {
            	Message message = MessageFactory.getInstance().getMessage(
							    	MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "far");
	            MessageRegistrar.getInstance().post(message);
            }
        }
        
        Trace.traceDebug(
            this,
            "#### dial(DialInfo dialInfo[]): conf size = " + ConferenceStats.getInstance().amIConference() + " numberConnectionsAdded = " + numberConnectionsAdded);
        
		// After a failed dial with no conference up, the validator's flag is reset. Successful
		// dials, and dials made while a conference exists, leave the flag unchanged.
		if ((m_validator != null) &&
			(ConferenceStats.getInstance().amIConference() == 0) &&
				(numberConnectionsAdded == 0))
		{
			Trace.traceDebug(
				this,
				"#### dial(DialInfo dialInfo[]): resetting flag");
			m_validator.resetValidFlag();
		}

        return conn;
    }
    
    /**
     * Dials one DialInfo using the first entry of its call info list. It returns null right away
     * when the speakerphone error check reports an error, when there is no call info, or when an
     * entry without numbers cannot be dialed. With one number, that number is dial1; with two,
     * both are used; with more than two, neither is set.
     */
    public String dial(DialInfo dialInfo)
    {
        String conn = null;
                
        // valid state checking...
        if (dialInfo != null && !handleErrorForSpeakerPhoneInitiatedCall(dialInfo))
        {
            int connectionType = dialInfo.getConnectionType();
            boolean isNestedDial = dialInfo.isPartOfMultisite();
            
            // parse the DialInfo
            PVector callInfoList = dialInfo.getCallInfoList();
            
            boolean earlyExit = false;
            if (callInfoList != null && callInfoList.size() > 0) 
            {
                // Based on its callInfoList, we dial this callInfo
                CallInfo callInfo = (CallInfo) callInfoList.get(0);
                if (callInfo != null)
                {
                    earlyExit = false;
                    
                    String extension = callInfo.getExtension();
                    String rate = callInfo.getSpeed();
                    String callType = callInfo.getCallTypeString();
                    PVector numbers = callInfo.getNumbers();
                    PVector origNumbers = callInfo.getOriginalNumbers();
                    String dial1 = null, dial2 = null;
                    
                    if ( numbers != null )
                    {
                        switch ( numbers.size() )
                        {
                            case 0 :
                                {
                                // An entry with no numbers is dropped unless it comes from sub
                                // source 7 or 8, carries an extension, or interface 0 is 105. If
                                // it is kept, the number becomes "" unless the rate is "direct"
                                // and ErrorHandler reports a V35 direct connect. In that case the
                                // call type becomes "v35" and the number is a single space.
                                if (  dialInfo.getSubSourceType() != 7 && dialInfo.getSubSourceType() != 8 &&
                                        (extension == null || extension.length() == 0) &&
                                        105 != SystemSetting.getInterfaceEnum(0))
                                {
                                    earlyExit = true;
                                }
                                else
                                {
                                    if (!"direct".equals(rate)
                                        || !ErrorHandler.getInstance().isV35DirectConnect(dial1, connectionType, CallType.asConstant(callType)))
				            {
                                        dial1 = "";
                                    }
                                    else
                                    {
                                        callType = "v35";
                                        dial1 = " ";
                                    }
                                }
                            }
                            break;
                            
                            case 1 :
                                dial1 = (String) numbers.get(0);
                                break;
                            case 2 :
                                dial1 = (String) numbers.get(0);
                                dial2 = (String) numbers.get(1);
                                break;
                            default :
                                break;
                        }
                    }
                    if (earlyExit)
                        return null;

                    // next() is called before the attempt, so the recursive retry below works on
                    // the DialInfo's state after that call.
                    dialInfo.next();
                    conn = dial(rate, connectionType, callType,
                                origNumbers, dial1, dial2, extension, 
                                isNestedDial, callInfo.isPBXPrefixAdded(), 
								dialInfo.getCallInfoListSize(), dialInfo.getNativeName(),
								dialInfo.getEnglishName(), dialInfo.getSubSourceType(),
								dialInfo.shouldValidateAccount());
                    // The id is parsed before the null check, but the result is used only when
                    // conn is not null. Example: "3" gives 3, so the Connection is found or
                    // created, the DialInfo is added and its call-progress lines are updated. If
                    // no Connection can be created, conn becomes null. A negative id keeps the
                    // string as it is.
                    int connId = Math.atoi(conn);
                    if (conn != null)
                    {
                        if (connId > -1)
                        {
							Connection connection = ConferenceManager.getInstance().findConnection(conn);
							if (connection == null)
							    connection = ConferenceManager.getInstance().createConnection(conn);
							if (connection != null)
							{
								connection.add(dialInfo);
								connection.updateCallProgressLines();
							}
							else
								conn = null;
                        }
                    }
                    else if (ErrorHandler.getInstance().getLastErrorLangTag() == null)
                    {
                        // try the next call info of this DialInfo
                        conn = dial( dialInfo );
                    }
                                        
                    // Records the result on the DialInfo, which is null when every attempt failed.
                    dialInfo.setConnectionID(conn);
                }
            }
        }
        return conn;
    }
    
    /**
     * Synchronized on the handler, and it also locks ConferenceManager around the dial so that
     * creating the Connection and updating the manager are not interleaved with the
     * conference-on-demand paths, which lock the same object. It returns the new connection id, or
     * null when validation, the number check or a pending error stops it.
     */
    protected synchronized String dial(String speed, int connectionType, String callType, PVector 
            origNums, String number1, String number2, String extension, 
            boolean isNestedDial, boolean pbxPrefixAdded, int callInfoCount, 
			String nativeName, String englishName, int subSourceType, 
			boolean validateAccount)
    {
        Connection connection = null;
        
        // The check runs only when the entry asks for account validation and a validator is set.
        // "sip_speakerphone" calls pass without asking the validator.
        if (validateAccount && m_validator != null)
        {
			if (callType != null && callType.equals("sip_speakerphone"))
				m_validatorAllowDial = true;
			else
				m_validatorAllowDial = m_validator.validateAccountCode();
			if (!m_validatorAllowDial)
				return null;
        }
        
        String actualNum1 = ""; 
        String actualNum2 = "";
		// An empty first number is allowed only for sub sources 7 and 8, for ISDN when interface 0
		// is 105, for V35, or when an extension is given. Example: an "h323" call with no number
		// and no extension returns null.
		if (number1 == null || number1.length() == 0)
		{
			int callTypeConst = CallType.asConstant(callType);
			if (subSourceType != 7 && subSourceType != 8
				&& (callTypeConst != CallType.ISDN || SystemSetting.getInterfaceEnum(0) != 105)
				&& callTypeConst != CallType.V35
				&& (extension == null || extension.length() == 0))
            	return null;
		}
            
        // For a top-level dial with exactly one call info, a stored error tag is shown instead of
        // dialing, and the tag is cleared. The tag "-unknown-" is replaced in params[1] by the
        // translated "PLEWAIANDCKLINE" text.
        if (!isNestedDial)
        {
            String msgString = ErrorHandler.getInstance().getLastErrorLangTag();
            if (msgString != null && msgString.length() > 0 && callInfoCount == 1)
            {
                // just call back popup message!
                //Declare
                Message message;
    
                //Declare and initialize
                String[] params =
                {
                    "showpopup", msgString
                };
                message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                    MessageConstants.SCREEN_REQUEST,
                    params);
    
                if ( msgString.equals("-unknown-") )
                {
                    msgString = LanguageBuilder.translateTag("PLEWAIANDCKLINE");
                    params[1] = msgString;
                }
    
                ErrorHandler.getInstance().setLastErrorLangTag( null );
                
                MessageRegistrar.getInstance().post(message);
                return null;
            }
        }
        // tell the conference manager that we are going to add a new connection!!!!
        ConferenceManager cm = ConferenceManager.getInstance();
        String conn;
        synchronized (cm)
        {
            boolean speakerphoneDial = false;
            
            // dialManual makes its own speakerphone number rewrite, so the rewrite further down
            // changes only the numbers stored on the Connection, not the command that was sent.
            conn = dialManual(speed, connectionType, callType, number1, number2, extension, null, subSourceType);

            if( origNums != null )
            {
                // The original numbers fill actualNum1, and actualNum2 when there are 2 or 6 of
                // them. Any other count leaves both as "", and the dial number fields below are
                // then cleared.
                switch(origNums.size())
                {
                    case 1 :{
                        actualNum1 = (String) origNums.get(0);
                        break;
                    }
                    case 2 :
                    case 6:
                        actualNum1 = (String) origNums.get(0);
                        actualNum2 = (String) origNums.get(1);
                        break;
                    default :
                        break;
                }
            }
            
            // For sub sources 7 and 8, number1 is rewritten the same way dialManual rewrote it. A
            // leading "direct" is then removed for the speakerphone call types. Example: "direct
            // 123" with callType "vtx" becomes "123", and a bare "direct" becomes "". Other call
            // types clear all four numbers.
            if (subSourceType == 8 || subSourceType == 7)
            {
				number1 = getSpeakerPhoneSpecificNumber(number1, subSourceType, CallType.asConstant(callType));
				speakerphoneDial = true;
                
                if (number1 != null && number1.startsWith( "direct" ))
                {
                    if (callType != null && callType.length() > 0)
                    {
                        if (callType.equalsIgnoreCase("vtx") || callType.equalsIgnoreCase("pots") ||
                            callType.equalsIgnoreCase("isdn_phone") || callType.equalsIgnoreCase("sip_speakerphone"))
                        {
                            if (number1.length() > "direct".length())
                                number1 = number1.substring("direct".length()+1, number1.length());
                            else
                                number1 = "";

                            actualNum1 = number1;
                            number2 = "";
                            actualNum2 = "";
                        }
                        else
                        {
                            number1 = "";
                            number2 = "";
                            actualNum1 = "";
                            actualNum2 = "";
                        }
                    }
                }
            }

			// A non-empty id creates the Connection. The stored dial numbers are updated except
			// for a V35 direct connect.
			if (conn != null && conn.length() > 0)
            {
                connection = cm.createConnection(conn);
				if (  !ErrorHandler.getInstance().isV35DirectConnect(number1, connectionType, CallType.asConstant(callType)))
					updateDialnumber(actualNum1, actualNum2, extension, callType);
                if (connection != null)
                {
                    // Narrows the connection type reported in the "connAdded" message, based on
                    // the call type's family. IP based "h323", "gateway320" and "gateway323" give
                    // 107, "sip" gives 108, H320 based gives 109, and voice based gives 105. Other
                    // connection types are sent unchanged, and the narrowing only affects this
                    // message.
                    switch (connectionType)
                    {
                        case ConnectionType.AUTO:
						case ConnectionType.VIDEO:
						case ConnectionType.VOICE:
						case ConnectionType.SPECIFIED:
						    if (ConnectionType.isIPBased(CallType.asConstant(callType)))
						    {
								if (callType != null)
								{
                                    if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("gateway320") || callType.equalsIgnoreCase("gateway323"))
                                        connectionType = 107;
                                    else if (callType.equalsIgnoreCase("sip"))
                                        connectionType = 108;
                                }
                            }
                            else if (ConnectionType.isH320Based(CallType.asConstant(callType)))
                        	{
                                connectionType = 109;
                            }
							else if (ConnectionType.isVoiceBased(CallType.asConstant(callType)))
							{
								connectionType = 105;
							}
							break;
						default:
							break;
				    }
                    String conf = connection.m_strConferenceID;
                    // The order is init(true), then the "connAdded" update delivered straight to
                    // ConferenceManager (not posted), then the OPENED state. The message carries
                    // the active conference, the new id, the type text and "operator".
                    Message message = MessageFactory.getInstance().getMessage(
                        MessageConstants.COMM,
                        MessageConstants.COMM_CONFERENCE, 
                        new String[] 
                        {
                            "connAdded",
                            cm.getActiveConference(),
                            conn,
                            ConnectionType.asText(connectionType),
                            "operator"
                        });
                    connection.init(true);
                    cm.update(message);
                    connection.setState(ConnectionStatus.asText(ConnectionStatus.OPENED));
                    
                    // Both directory names are taken from the DialInfo. With no native name, only
                    // the native name is cleared, and the English name keeps whatever the
                    // Connection already held.
                    if (nativeName!=null)
                    {
                        
                        connection.m_directoryName = nativeName;
                        connection.m_englishDirectoryName = englishName;
                    }
                    else
                    {
                        connection.m_directoryName = null;
                    }
                    // Displayed as the original number when a PBX prefix was added, otherwise as
                    // the number that was dialed, with "##extension" added unless the extension
                    // equals the number. Example: actual "5551000", dialed "95551000", extension
                    // "22", no prefix: m_dialNumber1 is "95551000##22" and the complete number is
                    // "95551000".
                    if (actualNum1 != null && actualNum1.length() > 0)
                    {
                        if (pbxPrefixAdded)
                            connection.m_dialNumber1 = actualNum1;
                        else
                            connection.m_dialNumber1 = number1;
                        if (extension != null && extension.length() > 0 && !actualNum1.equalsIgnoreCase(extension))
                            connection.m_dialNumber1 = connection.m_dialNumber1 + "##"+extension;
                        connection.m_dialNumber1_complete = number1;
                    }
                    else
                    {
                        connection.m_dialNumber1_complete = null;
                        connection.m_dialNumber1 = null;
                    }
                    if (actualNum2 != null && actualNum2.length() > 0)
                    {
                        if (pbxPrefixAdded)
                            connection.m_dialNumber2 = actualNum2;
                        else
                            connection.m_dialNumber2 = number2;
                        connection.m_dialNumber2_complete = number2;
                    }
                    else
                    {
                        connection.m_dialNumber2_complete = null;
                        connection.m_dialNumber2 = null;
                    }
                    // When there was no first number, the extension becomes the complete first
                    // number, so an extension-only call still has something to show.
                    if (extension != null && extension.length() > 0)
                    {
                        connection.m_dialExtension = extension;
                        connection.m_profile.m_strExtension = extension;
                        if (actualNum1 == null || actualNum1.length() == 0)
                            connection.m_dialNumber1_complete = extension;
                    }

                    // The profile's connection type and call type are both derived from the
                    // callType text, not from the narrowed connectionType used in the message
                    // above.
                    connection.m_profile.m_strRate = speed;
                    connection.m_profile.m_connectionType = ConnectionType.asConstant(callType);
                    connection.m_profile.m_callType = CallType.asConstant(callType);
                    connection.setDialType(connection.m_profile.m_connectionType, callType);
                }
            }
            else if (!speakerphoneDial && callInfoCount == 1)
            {
                String errMsg = ErrorHandler.getInstance().getLastErrorLangTag();
                if (errMsg == null || errMsg.length() == 0)
                    errMsg = "CAUSE66";
                
                //Declare
                Message message;

                //Declare and initialize            
                String[] params =
                {
                    "showpopup", 
                    ":"+errMsg 
                };
                message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                    MessageConstants.SCREEN_REQUEST,
                    params);
                      
                MessageRegistrar.getInstance().post(message);
            }
        }    
        return conn;
    }
    private final synchronized String dialManual(
            String rate, 
            int connectionType, 
            String callType, 
            String dialNumber1, 
            String dialNumber2, 
            String extension, 
			String ccbsconnId, 
			int subSourceType)
    {
        String dialCmd = null;
        
        String prefix = DIAL_MANUAL_CMD + ConferenceManager.getInstance().getActiveConference()+ " ";
        
        
        // While a conference is up and transcoding is off, the rate is matched to the conference.
        // It is then moved to the nearest valid speed, unless it is "direct" for a V35 direct
        // connect.
        if (ConferenceStats.getInstance().amIConference()>0)
        {
            if (!ConfigurationManager.isTranscodingEnabled())
            {
                rate = matchSpeedToConference(callType,rate);
            }
            //make sure we use the speed tables for the rate
            if (!SpeedData.getInstance().validSpeed(rate) &&
            	  (!"direct".equals(rate) || !ErrorHandler.getInstance().isV35DirectConnect(dialNumber1, connectionType, CallType.asConstant(callType))))
            {
                rate = SpeedData.getInstance().closestValidSpeed(rate);
            }
        }
			
        // Channel count comes from rates written as "NxRATE". Example: "2x64" gives 2, while "384"
        // gives 0 and takes no multi-channel handling.
        int numberChannels = getNumberChannels(rate);
        
        boolean addQuote = false;
        
        // Surrounding quotes are removed first and added back around the whole address only if the
        // number contains a space, so a number is never quoted twice.
        if (dialNumber1 != null && dialNumber1.length() >= 2 && dialNumber1.charAt(0)== '\"' 
            && dialNumber1.charAt(dialNumber1.length() - 1)=='\"')
            dialNumber1 = dialNumber1.substring(1,dialNumber1.length()-1);
        if( dialNumber1 != null && dialNumber1.indexOf(" ") != -1 )
            addQuote = true;

        if (subSourceType == 8 || subSourceType == 7)
            dialNumber1 = getSpeakerPhoneSpecificNumber(dialNumber1, subSourceType, CallType.asConstant(callType));
        
        if (numberChannels > 0)
        {
            // 2x64, 1x384, 2x128, 3x128, 2x112 etc.
            rate = BigBadMama.getToken(rate, "x", 1);
            // channel separator
            String channelSeparator = ",*";
            
            // The second channel's number defaults to the first. ",*" is added numberChannels-2
            // times, so 3 channels add one separator and 2 channels add none. The result is quoted
            // if it contains a space.
            if (dialNumber2 == null || dialNumber2.length() == 0)
                dialNumber2 = dialNumber1;
            
            for (int i=0; i<numberChannels-2; i++)
            {
                dialNumber2 += channelSeparator;
            }
            
            if (dialNumber2.indexOf(" ") != -1)
                dialNumber2 = "\""+dialNumber2+"\"";
        }
        
        // calculate series of channel addresses.
        String cmdNoAddresses = prefix + rate + " ";
        // The protocol prefix comes from getRightCallType, so, for example, "isdn_phone" is sent
        // as "voice".
        String protocolType = getRightCallType(dialNumber1, connectionType, callType, subSourceType);
        
        if (addQuote)
            dialCmd = cmdNoAddresses + "\"" + protocolType + ":" + dialNumber1+"\"";
        else
            dialCmd = cmdNoAddresses + protocolType + ":" + dialNumber1;
        if (numberChannels > 1)
            dialCmd += "," + dialNumber2;
        
        // Without a first number, the extension alone is appended with no "##" in front.
        if ( extension != null && extension.length() > 0)
        {
            if (dialNumber1!=null && dialNumber1.length() > 0)
                dialCmd += "##" + extension;
            else
                dialCmd += "" + extension;
        }    

        String connId = sendDialCommand(dialCmd); 
        if (connId != null)
			changeToCallProgress(connId, subSourceType);

        return connId;
    }

	/**
	 * Joins the SIP conference-on-demand addresses of every non-null DialInfo, with no separator
	 * between them, and uses the first non-empty speed. It sends "dial sipcod <conference>
	 * <rate><addresses>" once, trimmed. On an id of 0 or more, it creates a single Connection that
	 * stands for the whole group.
	 */
	private final synchronized String dialSIPCOD(DialInfo dialInfos[])
	{
		String conn = null;

		if (dialInfos != null)
		{
            String rate, content;
            String conferenceId;

            int i, length;
            
            conferenceId = ConferenceStats.getInstance().getActiveConference();

			String addresses = null;

			addresses = "";
			rate = null;

			length = BigBadMama.arrayCount(dialInfos);
			for (i=0; i < length; i++)
			{
				DialInfo di = dialInfos[i];
				if (di != null)
				{
					addresses += di.getSIPCODAddresses();
					if (rate == null || rate.length() == 0)
						rate = di.getSIPCODSpeed();
				}
			}

			// The addresses string is never null here. An empty one means nothing is sent, and
			// null is returned.
			if (addresses != null &&
                addresses.length() > 0)
			{
				content = DIAL_SIP_COD_CMD + conferenceId + " " + rate + addresses;
				content = content.trim();

                conn = sendDialCommand(content);
				if (conn != null && Math.atoi(conn) >= 0)
				{
					ConferenceManager cm = ConferenceManager.getInstance();
					synchronized (cm)
					{
						Connection connection = cm.createConnection(conn) ;
	                    if (connection != null)
                        {
                            String confID;
							// The conference id is saved before init(true) and written back
							// afterwards, so init cannot change which conference the new
							// Connection belongs to.
							confID = connection.m_strConferenceID;
                            connection.init(true);
                            connection.m_strConferenceID = confID;
                            connection.setState(ConnectionStatus.asText(ConnectionStatus.OPENED));
                            connection.setConferenceOnDemand(true);
                            connection.m_dialNumber1_complete = addresses;
                            connection.m_dialNumber1 = addresses;
                            // The joined address list and the directory name "COD" are what the
                            // Connection shows for the grouped call.
                            connection.m_directoryName = "COD";
                        }
					}
				}
			}
		}
		return conn;
	}

    /**
     * Same flow as dialSIPCOD, but with conference-on-demand addresses and the "dial cod" command.
     * The setting-up flag is true while the command runs and is cleared at the end even when
     * dialInfos is null or nothing is sent.
     */
    private final synchronized String dialCOD(DialInfo dialInfos[])
    {
        String content, conn = null, rate;
        
        int i, length;
        
        if (dialInfos != null)
        {
		    String conferenceId;

			settingUpCODCall (true);

			conferenceId = ConferenceStats.getInstance().getActiveConference();

			String addresses = null;

			addresses = "";
			rate = null;

			length = BigBadMama.arrayCount(dialInfos);
			for (i=0; i < length; i++)
			{
				DialInfo di = dialInfos[i];
				if (di != null)
				{
					addresses += di.getCODAddresses();
					if (rate == null || rate.length() == 0)
						rate = di.getCODSpeed();
				}
			}

			if (addresses != null &&
                addresses.length() > 0)
			{
				content = DIAL_COD_CMD + conferenceId + " " + rate + addresses;
				content = content.trim();

				conn = sendDialCommand(content);
				
				if (conn != null && Math.atoi(conn) >= 0)
				{
					ConferenceManager cm = ConferenceManager.getInstance();
					synchronized (cm)
					{
						Connection connection = cm.createConnection(conn);
						if (connection != null)
                        {
                            String confID;
							confID = connection.m_strConferenceID;
                            connection.init(true);
                            connection.m_strConferenceID = confID;
                            connection.setState(ConnectionStatus.asText(ConnectionStatus.OPENED));
                            connection.setConferenceOnDemand(true);
                            connection.m_dialNumber1_complete = addresses;
                            connection.m_dialNumber1 = addresses;
                            connection.m_directoryName = "COD";
                        }
					}
				}
			}
		}

        settingUpCODCall (false);

        return conn;
    }

    // Sends a dial command and returns the new connection id, or null on failure.
    private static final String sendDialCommand(String content)
    {
		String conn = null;
        
        // With no conference up, ConferenceManager is initialized before the first dial command is
        // sent.
        if( ConferenceStats.getInstance().amIConference() == 0 )
            ConferenceManager.getInstance().init();
                           
        try
        {
            // Hides the popup frame before the command is sent.
            PopupFrame.getInstance().hide(true);
            
            CmdResult cmdResult = new CmdResult();
            NativeAccess.sendMessage(content, cmdResult);
            
            // A result code of 0 means the command was accepted. The reply is then parsed, and its
            // fourth field is the connection id; the text "null" there means no connection was
            // made.
            if(cmdResult != null && cmdResult.resultCode() == 0)
            {
                NotificationToParse parse = new NotificationToParse(cmdResult.resultString().getBytes());
                String[] parameters = parse.getArray();
                if (parameters!=null && parameters.length > 3 && !"null".equals(parameters[3]))
                {
                    int dialedCallType = -1;
                    Trace.traceInfo(ms_instance,"sendDialCommand: command = [" + content + "]");
                    // The dialed call type is found from the protocol prefix in the command text,
                    // giving 8, 7, 6 or 10. Any other command keeps -1 and takes the default
                    // branch.
                    if(content.indexOf("vtx:") != -1)
                        dialedCallType = 8;
                    else if(content.indexOf("pots:") != -1)
                        dialedCallType = 7;
                    else if(content.indexOf("voice:") != -1)
                        dialedCallType = 6;
                    else if(content.indexOf("sip_speakerphone:") != -1)
                        dialedCallType = 10;

                    // Audio call types switch the call mix to "voice", and
                    // NativeAccess.playRingTone(false) is called only for "direct" commands for
                    // which playRingTone agrees. Every other call switches the mix to "video" and
                    // calls NativeAccess.playRingTone(false).
                    switch (dialedCallType)
					{
						case CallType.ISDN_PHONE:
						case CallType.POTS:
						case CallType.VTX:
						case CallType.SIP_SPEAKERPHONE:
							ConferenceManager.getInstance().sendAudioCallMixUpdate("voice");
                            if (content.indexOf("direct") != -1 && CallHandler.getInstance().playRingTone(dialedCallType ))
                                NativeAccess.playRingTone(false);
						break;
						default:
						{
							ConferenceManager.getInstance().sendAudioCallMixUpdate("video");
	                        NativeAccess.playRingTone(false);
						}
					}
            
                    conn = parameters[3];
		        }
            }
        }
        catch (UnsatisfiedLinkError ulerr)
        {
        	Trace.traceError("CallHandler.sendDialCommand() could not send " + content);
        }
        
        return conn;
    }
    
    /**
     * Only sub sources 7 and 8 change the number. Call types 6 and 7 turn an empty number into
     * "direct", call type 8 prefixes the number with "direct " (example: "4321" becomes "direct
     * 4321"), and call type 10 always gives "direct". Every other combination returns the number
     * unchanged.
     */
    private String getSpeakerPhoneSpecificNumber(String number1, int sub_type, int call_type)
    {
        String newNumber = number1;
		switch (sub_type)
        {
			case 7:
			case 8:
				switch (call_type)
				{
					case 6 :
					case 7 :
						if (number1 == null || number1.length() <= 0)
							newNumber = "direct";
						else
							newNumber = number1;
						break;
						
					case 8 : 
						if (number1 == null || number1.length() <= 0)
							newNumber = "direct";
						else
							newNumber = "direct" + " " + number1;
						break;
								
					case 10 :
						newNumber = "direct";
						break;
						
					default :
						newNumber = number1;
						break;
				}
				break;
			default :
				newNumber = number1;
				break;
        }
        return newNumber;       
    }
    
    /**
     * Maps the stored call type to the protocol text used in the dial command. "gateway323"
     * becomes "h320" when ErrorHandler accepts the number as H320 and "h323" otherwise,
     * "gateway320" becomes "h323", "isdn_phone" becomes "voice" and "v35" becomes "h320". For
     * other types, "isdn" becomes "h320" for AUTO, SPECIFIED and VIDEO connections. A null or
     * empty call type is returned as it is.
     */
    public String getRightCallType(String dial1, int connectionType, String callType, int sub_type )
    {
		if (callType != null && callType.length() > 0)
		{
			if (callType.equals("gateway323"))
			{
				if (ErrorHandler.getInstance().isValidH320Number(dial1))
					callType = "h320";
				else
					callType = "h323";
			}
			else if (callType.equals("gateway320"))
				callType = "h323";
			else if (callType.equals("isdn_phone"))
				callType = "voice";
			else if (callType.equals("v35"))
				callType = "h320";
			else
			{
				switch (connectionType)
				{
				case ConnectionType.AUTO:
				case ConnectionType.SPECIFIED:
					if (callType.equals("isdn") || callType.equals("v35"))
						callType = "h320";
					break;
				case ConnectionType.VIDEO:
					if (callType.equals("isdn"))
						callType = "h320";
					break;
				case ConnectionType.VOICE:
					if (callType.equalsIgnoreCase("isdn_phone"))
						callType = "voice";                
					break;
				}
			}
		}
        return callType;
    }
    
    /**
     * The limit is the active conference's rate when the conference and audio-conference counts
     * differ, and the requested rate otherwise. H323 and ISDN start from their maximum speeds,
     * audio call types from "64", and others from the limit. The result is then capped at the
     * limit. Example: an H323 maximum of 1920 with a limit of "768" gives "768".
     */
    public final String matchSpeedToConference(String callType, String rate)
    {
        int conference = ConferenceStats.getInstance().amIConference();
        int audio = ConferenceStats.getInstance().amIAudioConference();
		String parm = ConferenceStats.getInstance().getConferenceRate(
            ConferenceStats.getInstance().getActiveConference());
		String limitRate;
		if (conference != audio)
		    limitRate = parm;
		else
		   	limitRate = rate;
		String finalRate;
        switch (CallType.asConstant(callType))
		{
			case CallType.H323:
				finalRate = String.valueOf(SpeedData.getInstance().getMaxH323Speed());
				break;
			case CallType.ISDN:
				finalRate = String.valueOf(SpeedData.getInstance().getMaxH320Natively());
				break;
			case CallType.ISDN_PHONE:
			case CallType.POTS:
			case CallType.VTX:
			case CallType.SIP_SPEAKERPHONE:
				finalRate = "64";
				break;
			default:
				finalRate = limitRate;
				break;
		}

        int newint = Math.atoiSpeed(finalRate);
        int otherint = Math.atoiSpeed(limitRate);
        if (newint > otherint)
		    finalRate = limitRate;
		return finalRate;
    }
    
	// count how many channels in this dialString
    public static int getNumberChannels( String dialString )
    {
        int result = 0;
        int separator = dialString.toLowerCase().indexOf("x".charAt(0));
        if ( separator >= 0 )
        {            
            String numberStr = dialString.substring(0, separator);
            result = Math.atoi(numberStr);
            
            if ( result < 1 && result > 2 )
                result = 0;
        }
        return result;
    }
    
    /**
     * Sends a manual dial at a fixed 1920 to "loopback" in the active conference and returns the
     * new connection id, or null.
     */
    public String loopback()
    {
        String dialCmd = null;

        String bandW = "1920";
        String prefix = DIAL_MANUAL_CMD + ConferenceManager.getInstance().getActiveConference()+ " " + bandW;
        dialCmd = sendDialCommand(prefix + " loopback");
        
        return dialCmd;
    }
    
    /// Dial test thread -- start with message
    public static class DialTestThread extends Thread implements ITimerListener
    {
    	private final int DIAL_TEST_TIMEOUT = 60000;	// Interrupt thread after 60 seconds.
 		
    	private Message m_msg;
    	private final CallHandler owner;
    
    	public DialTestThread( CallHandler o, Message msg ) { 
    		super( "DialTest" );
    		owner = o;
    		m_msg = msg;
	    	// start() is called only after both fields are set, so run() sees the owner and the
	    	// message.
	    	start();
    		}
    		
    	public void run()
    		{
    		// The timer id is kept on the owner, not the thread, so only one test can use it at a
    		// time; the running flag set in CallHandler.update ensures there is only one.
    		owner.m_dialTestTimerID = 
    			ThreadTimer.getInstance().subscribe( this, DIAL_TEST_TIMEOUT, true );
    		
			CallHandler.getInstance().onDialTest( m_msg );
	    		
    		ThreadTimer.getInstance().unsubscribe( this, owner.m_dialTestTimerID );

    		CallHandler.getInstance().m_runningH323Tester = false;
    		}
    		
    	/**
    	 * Ignores other timers' callbacks and returns true in every case.
    	 */
    	public boolean update(int timer)
    	{
    		if( timer == owner.m_dialTestTimerID ) {
    			if( isAlive() )
    				{
    				// After interrupting, the running flag is cleared, so a new test can start
    				// even if the interrupted thread has not yet finished.
    				interrupt();
    				CallHandler.getInstance().m_runningH323Tester = false;
    				if( isInterrupted() ) {
                		String[] params = new String[2];
                		params[0] = "showpopup";
                		PopupScreenData stuff = new PopupScreenData();
                	
                		stuff.setButtonText(null);
                		stuff.setButtonMsg(null);
                		stuff.setTimeout( 10000 );
                		// The message names the tested address, taken from the message's second
                		// parameter, and adds the translated "PING_NOT_ENABLED" text.
                		params[1] = m_msg.parameterAt( 1 ) + " " + LanguageBuilder.translateTag("PING_NOT_ENABLED");
                		Message msg = MessageFactory.getInstance().getMessage( 
    							MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params, stuff );
    						
    					msg.setPayload( new PopupScreenData() );
    					MessageRegistrar.getInstance().post( msg );
					ThreadTimer.getInstance().unsubscribe( this, owner.m_dialTestTimerID );
    					}
    				}
	    	}    		

    		return true;
		}
    };
    
    /**
     * Tests whether the call port of the given address is open and shows the result.
     * @param msg First parameter is the connection type, second the IP address to test.
     */
    protected void onDialTest( Message msg )
    	{
    	boolean bad = true;
        
		if ( msg != null && msg.parameterCount( ) >= 2 )
			{
            String params[] = new String[2] ;
   			String ip = msg.parameterAt( 1 );
   			Message follow = null;
			if( ip != null && ip.length( ) > 3 ) {
        		params[0] = "showpopup";
				params[1] = ":" + "PING_START";
	    		int connTypeAs = ConnectionType.asConstant(msg.parameterAt( 0 ) );
	    		
        		PopupScreenData stuff = new PopupScreenData();
        		
        		Message next = (Message)msg.getPayload();
        		stuff.setButtonText(null);
        		stuff.setButtonMsg(null);
        		stuff.setTimeout( 10000 );
				
				bad = false;
                    
                    	switch(connTypeAs)
                    		{
	                    	case ConnectionType.SIP:
	                    	case ConnectionType.H323:
                            {
                                String[] result = new String[2];
                                result[0] = "showpopup";
                                result[1] = ip + " " + LanguageBuilder.translateTag("PING_ENABLED");
	                    		Message msgSend = MessageFactory.getInstance().getMessage(
	                    			MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
	                    			params,
	                    			stuff);
	                    		// A fresh PopupScreenData with timeout -1 replaces the starting
	                    		// popup's data before it is posted.
	                    		stuff = new PopupScreenData();
	                    		stuff.setTimeout( -1 );
                            	
	                    		msgSend.setPayload( stuff );
	                    		MessageRegistrar.getInstance().post( msgSend );
                            	
	                    		// H323Finder.isPortOpen blocks this thread, which is why the test
	                    		// runs on DialTestThread under the 60-second timer.
	                    		if (!H323Finder.isPortOpen( ip, connTypeAs == ConnectionType.H323 ? 1720 : 5060 ))
	                    		{
	                    			result[1] = ip + " " + LanguageBuilder.translateTag("PING_NOT_ENABLED");
	                    		}
	                    			follow = MessageFactory.getInstance().getMessage( 
	                    				MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, result );
	                    		break;
							}
	                    	default:
			                break;
                    	}
                    	if( next != null )
                    		MessageRegistrar.getInstance().post( next );
                    	else	if( follow != null )
                    		MessageRegistrar.getInstance().post( follow );
                    	}
                }
        
		if( bad )
			{
			PopupScreenData stuff = new PopupScreenData();
			
			stuff.setButtonText(null);
			stuff.setButtonMsg(null);
			stuff.setTimeout( 10000 );
	
			String[] params = new String[ 2 ];
			params[0] = "showpopup";
			params[1] = " " + LanguageBuilder.translateTag("ERROR_INVALID_IPADDRESS");
	
			Message msgSend = MessageFactory.getInstance().getMessage(
				MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params, stuff );
	
			stuff = new PopupScreenData();
			msgSend.setPayload( stuff );
		
			MessageRegistrar.getInstance().post( msgSend );
			}
    	}
    	
    /**
     * @param addr Generally a phone number but can also be an IP Address if typed manually.
     * @return DialInfo object.
     */
	public Object createDialInfo(String nativeName, String englishName, String addr, int connType, int sourceType)
	{
		if( nativeName == null )
		{
		    switch (sourceType)
		    {
		        case 7 : nativeName = CallType.asDisplayText(CallType.VTX); break;
		        case 8 : nativeName = CallType.asDisplayText(CallType.SIP_SPEAKERPHONE); break;
		    }
		}
		return new DialInfo(nativeName, englishName, addr, connType, sourceType);
	}
	
    /**
     * @param dialInfo will get the call info, number and call speed added to it.
     * @param rate A string rate such as 192.
     * @param specifiedCallType The requested call type.
     * @param callInfoList A list of numbers; the first one is checked for duplicates.
     * @param address The address to dial.
	 */
	public void addDialInfo(Object dialInfo, String rate, int connType, int specifiedCallType, PVector callInfoList, String address, boolean part_of_conf)
	{
		if (dialInfo != null)
		{
			boolean found = false;
			if (callInfoList != null && callInfoList.size() > 0)
				found = ((DialInfo)dialInfo).exists(specifiedCallType, (String)callInfoList.get(0));
			if (!found)
			{
				Trace.traceInfo(this, "addDialInfo() : connectionType    = " + ConnectionType.asText(connType));
				Trace.traceInfo(this, "addDialInfo() : specifiedCallType = " + CallType.asText(specifiedCallType));
				((DialInfo)dialInfo).setPartOfMultisite(part_of_conf);
				((DialInfo)dialInfo).setConnectionType( connType );
				((DialInfo)dialInfo).setSpecifiedCallType( specifiedCallType );
				((DialInfo)dialInfo).setSpecifiedCallInfo(rate, connType, specifiedCallType, callInfoList, address);
			}
		}
	}

    /**
     * Acts only on sub source 8 and returns true after it has sent an error to the native side,
     * which makes dial(DialInfo) skip the call. AUTO needs any video or voice preference, VIDEO
     * needs a video preference, and SPECIFIED needs a voice preference and a call type that is not
     * UNSPECIFIED or INACTIVE. VOICE also checks the order of the voice preferences.
     */
    private boolean handleErrorForSpeakerPhoneInitiatedCall(DialInfo dialInfo)
    {
        boolean setGlobalString = false;
        if (dialInfo != null && dialInfo.getSubSourceType() == 8)
        {
            PVector v = null;
            boolean hasVideoPref, hasVoicePref;
            switch (dialInfo.getConnectionType())
            {
                case ConnectionType.AUTO:
                {
					// The voice preferences are added onto the video list, so AUTO passes when
					// either list has an entry.
					v = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
					v.addCollection(ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference"));
					hasVideoPref = (v != null && v.size() > 0);
					if (hasVideoPref)
						return setGlobalString;
					else
					{
						setGlobalString = true;
						NativeAccess.sendMessage("error ui dial 6 CAUSE6SHORT", null);
					}
					break;
                }

                case ConnectionType.VIDEO:
                {
					v = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
					hasVideoPref = (v != null && v.size() > 0);
					if (hasVideoPref)
						return setGlobalString;
					else
					{
						setGlobalString = true;
						NativeAccess.sendMessage("error ui dial 6 CAUSE6SHORT", null);
					}
					break;
                }

				case ConnectionType.VOICE:
                {
					v = ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference");
					hasVoicePref = (v != null && v.size() > 0);
					if (hasVoicePref)
					{
						// Get the pots and isdn indices in the array
						int pots = -1, isdn = -1;
						String s = null;
						// Records where "pots" and "isdn_phone" appear in the voice preference
						// list. -1 means the entry is absent.
						for (int i = 0; i < v.size(); ++i)
						{
							s = v.toString(i);
							if (s != null && s.length() > 0)
							{
								if (s.equalsIgnoreCase("pots"))
									pots = i;
								if (s.equalsIgnoreCase("isdn_phone"))
									isdn = i;
							}
						}

						// neither pots nor isdn phone is preferred
						if (pots == -1 && isdn == -1)
						{
							setGlobalString = true;
							NativeAccess.sendMessage("error ui dial 6 CAUSE6SHORT", null);
						}
						else if (isdn > -1 && isdn < pots)
						{
							// If prefer isdn over pots then we have to make sure we don't have a null or empty number1 param
							boolean givenNullValue = true;
							PVector callInfoList = dialInfo.getCallInfoList();
							CallInfo info = null;
							if (callInfoList != null &&
								callInfoList.size() > 0 &&
								(info = (CallInfo)callInfoList.get(0)) != null )
							{
								PVector numbers = info.getNumbers();
								if (numbers != null && numbers.size() > 0)
								{
									givenNullValue = (numbers.get(0) == null);
								}
							}

							if (givenNullValue)
							{
								setGlobalString = true;
								NativeAccess.sendMessage("error ui dial 96 CAUSE96SHORT", null);
							}
						}
					}
					else
					{
						setGlobalString = true;
						NativeAccess.sendMessage("error ui dial 6 CAUSE6SHORT", null);
					}
					break;
                }

				case ConnectionType.SPECIFIED:
                {
					v = ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference");
					hasVoicePref = (v != null && v.size() > 0);
					if (hasVoicePref)
					{
						switch (dialInfo.getSpecifiedCallType())
						{
							case CallType.UNSPECIFIED:
							case CallType.INACTIVE:
							{
								setGlobalString = true;
								NativeAccess.sendMessage("error ui dial 6 CAUSE6SHORT", null);
								break;
							}
						}
					}
					else
					{
						setGlobalString = true;
						NativeAccess.sendMessage("error ui dial 6 CAUSE6SHORT", null);
					}
					break;
                }
			}
       }
       return setGlobalString;
    }
    
    /**
     * Builds and posts a single-entry dial request, which update() receives as DIAL_DIALINFO and
     * passes to dial(DialInfo[]). A null, empty, "---", "-" or "any" rate becomes "Auto". connType
     * goes to the DialInfo constructor and connectionType to addDialInfo, and the request is never
     * marked as part of a conference.
     */
    public void sendDialInfo( int connType, int subSourceType, String rate, int connectionType, int specifiedCallType, PVector callInfoList, String address, String nativeName )
    {
    	// missing or placeholder rates mean automatic speed
        if (rate == null || rate.length() == 0 ||
            rate.equals("---") || rate.equals("-") ||
            rate.equalsIgnoreCase( "any") )
            rate = "Auto";

        boolean isPartOfConference = false;
		DialInfo dialInfo = (DialInfo)createDialInfo( null, null, null, connType, subSourceType );
		addDialInfo( dialInfo, rate, connectionType, specifiedCallType, callInfoList, address, isPartOfConference );

		Message msg = MessageFactory.getInstance().getMessage(
			MessageConstants.DIAL, MessageConstants.DIAL_DIALINFO, null, dialInfo);
		MessageRegistrar.getInstance().post(msg);
    }
    
	/**
	 * Set to true by dialCOD while its command is being built and sent, and back to false when
	 * dialCOD returns.
	 */
	protected void settingUpCODCall (boolean should) {
		m_bSettingUpCODCall = should;
	}
	
	protected boolean isSettingUpCODCall () {
		return m_bSettingUpCODCall;
	}
    
}
