package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PVector;

/**
 * The SpeakerphoneDevice class represents the speakerphone device.
 */
public class SpeakerphoneDevice extends Device implements IMessageListener {
    private static final boolean DEBUG_OUTPUT = false;
    
    /**
     * Static, so every instance shares one attached state; only the value "speakerphoneattached"
     * makes isAttached() true.
     */
    protected static String ms_attachedState = "speakerphonedetached";
    /**
     * Starts at -1, which matches no hook state constant, so getHookStateText() reports UNKNOWN
     * and getOffHookState() false until a state is stored.
     */
    protected static int ms_hookState = -1;

    protected String m_version = null;
    protected boolean m_speakerPhoneSendingHangupVideoCommand = false;

    /**
     * Looked up once at construction; it may still be null here, and refreshSystemStatusUpdater()
     * retries the lookup.
     */
    protected ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
    protected IConferenceStats m_conferenceStatsInterface = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");


    /**
     * Expected parameter counts for each speakerphone UI command notification, paired with the
     * COMM_UICMD_TYPE_ strings below.
     */
    public static final int COMM_UICMD_DIAL_NOTIF_LEN = 6;
    public static final int COMM_UICMD_HOLD_NOTIF_LEN = 5;
    public static final int COMM_UICMD_UNHOLD_NOTIF_LEN = 5;
    public static final int COMM_UICMD_ANSWER_NOTIF_LEN = 2;
    public static final int COMM_UICMD_IGNORE_NOTIF_LEN = 2;
    public static final int COMM_UICMD_HANGUP_NOTIF_LEN = 4;
    public static final int COMM_UICMD_REDIAL_NOTIF_LEN = 2;
    public static final int COMM_UICMD_KEYPRESS_NOTIF_LEN = 3;

    public static final String COMM_UICMD_TYPE_DIAL = "dial";
    public static final String COMM_UICMD_TYPE_ANSWER = "answer";
    public static final String COMM_UICMD_TYPE_IGNORE = "ignore";
    public static final String COMM_UICMD_TYPE_HANGUP = "hangup";
    public static final String COMM_UICMD_TYPE_REDIAL = "redial";
    public static final String COMM_UICMD_TYPE_HOLD   = "hold";
    public static final String COMM_UICMD_TYPE_UNHOLD = "unhold";
    public static final String COMM_UICMD_TYPE_KEYPRESS = "keypress";


    //Speakerphone hook states.
    public static final int SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK =					0;
    public static final int SPEAKERPHONE_HOOK_STATE_OFFHOOK =						1;
    public static final int SPEAKERPHONE_HOOK_STATE_DIALING_OUT =					2;
    public static final int SPEAKERPHONE_HOOK_STATE_RINGING_IN =					3;
    public static final int SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY =		4;
    public static final int SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED =			5;
    public static final int SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY =		6;
    public static final int SPEAKERPHONE_HOOK_STATE_VORTEX_MODE =					7;

    public static final String SPEAKERPHONE_DEVICE_ID = "speakerphone0";
    public static final String SPEAKERPHONE_TOKEN_FOR_H320 = "isdn:";
    public static final String SPEAKERPHONE_TOKEN_FOR_H323 = "ip:";
    public static final String SPEAKERPHONE_TOKEN_FOR_SIP = "sip:";
    public static final String SPEAKERPHONE_TOKEN_FOR_POTS = "pots:";

    /**
     * Creates the speakerphone device.
     */
    public SpeakerphoneDevice()
    {
	    // Device type code for the speakerphone; each Device subclass sets its own code in its
	    // constructor.
	    m_deviceType = Device.SPEAKERPHONE;
    }

    /**
     * Resets only the attached state; ms_hookState keeps whatever value it last had.
     */
    public static void initDefault()
    {
    	//if the speakerphone has not even been attached, we have to
    	//deal with potentially stale variable data
    	ms_attachedState = "speakerphonedetached";
    }

    /**
     * Debug function to return a string describing the state of the 
     * speakerphone.
     */
    public String toString()
    {
		String strString = "SpeakerphoneDevice\n";
		strString += "  Version = " + m_version + "\n";
		strString += "  Attached  = " + ms_attachedState + "\n";
		strString += "  Hookstate = " + getHookStateText() + "\n";
		return strString;
    }

    /**
     * Get the version of the speakerphone.
     */
    public String getVersion() {
    	
    	String strVersion = null;
    	// A null version is shown as "---" so callers never receive null.
    	if (m_version == null)
    	{
    		strVersion = "---";	
    	}
    	else // use regular string
    	{
    		strVersion = m_version;
    	}
    	return strVersion;
    }

    /**
     * Updates the speakerphone device configuration variables based on status
     * of the speakerphone receiving the current number it is registered with.
     */
    protected void updateSpeakerphoneNumber(String strExtension)
    {
        String strSpeakerphoneExtension = strExtension;

        //parse the extension
        if (strSpeakerphoneExtension == null || strSpeakerphoneExtension.length() == 0)
        {
            strSpeakerphoneExtension = "(null)";
        }
        
        //Dont allow setting of the config variable to null.
        String sipnumber = null;
        if(strSpeakerphoneExtension!=null && strSpeakerphoneExtension.length()>0)
        {
            // Both "(null)" and the literal "null" are stored as "---", so the config variables
            // never hold an empty or null-looking value.
            if(strSpeakerphoneExtension.equals("(null)") || strSpeakerphoneExtension.equals("null"))
            {
                sipnumber="---";
            }
            else
            {
                sipnumber=strSpeakerphoneExtension;
            }
        }
        
        boolean bPotsPhonePresent = FeatureSet.isPOTSCapable(); 
        
        // Without POTS capability, the reported number is also the system telephone number.
        if (!bPotsPhonePresent)
        {
        	ConfigurationManager.getInstance().setConfigVar("systemtelephonenumberdn",sipnumber,true);
        }
        
        // Use the reported number for rallavex conference phone dn.
        ConfigurationManager.getInstance().setConfigVar("polycomconferencephonedn", sipnumber,true);
    }

    /**
     * Tell the speakerphone to go on hook.
     */
    public void onHook()
    {
		NativeAccess.sendMessage("speakerphone onhook");
    }

    /**
     * Tell the speakerphone to go off hook.
     */
    public void offHook()
    {
		NativeAccess.sendMessage("speakerphone offhook");
    }

    /**
     * Returns the current off hook state of the speakerphone.
     */
    public static boolean getOffHookState()
    {
    	boolean bOffhook = false;

		// RINGING_IN, IDLE_ONHOOK, CALLACTIVE_VIDEO_ONLY and any unknown value, including the
		// initial -1, count as on hook.
		switch( ms_hookState )
		{
			case SPEAKERPHONE_HOOK_STATE_OFFHOOK:
			case SPEAKERPHONE_HOOK_STATE_VORTEX_MODE:
			case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY:
			case SPEAKERPHONE_HOOK_STATE_DIALING_OUT:
			case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED:
				bOffhook = true;
				break;
		}
		return bOffhook;
    }

    /**
     * Returns a string describing the current hookstate of the speakerphone.
     */
    public static String getHookStateText()
    {
    	String strHookstate = null;

    	switch(ms_hookState)
    	{
    		case SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK:		strHookstate = "SPEAKERPHONE_HOOK_STATE_IDLE_ONHOOK";		break;
    		case SPEAKERPHONE_HOOK_STATE_OFFHOOK:			strHookstate = "SPEAKERPHONE_HOOK_STATE_OFFHOOK"; 		break;
    		case SPEAKERPHONE_HOOK_STATE_DIALING_OUT:		strHookstate = "SPEAKERPHONE_HOOK_STATE_DIALING_OUT";		break;
    		case SPEAKERPHONE_HOOK_STATE_RINGING_IN:		strHookstate = "SPEAKERPHONE_HOOK_STATE_RINGING_IN";		break;
    		case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY:	strHookstate = "SPEAKERPHONE_HOOK_STATE_CALLACTIVE_AUDIO_ONLY";	break;
    		case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED:	strHookstate = "SPEAKERPHONE_HOOK_STATE_CALLACTIVE_BRIDGED";	break;
    		case SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY:	strHookstate = "SPEAKERPHONE_HOOK_STATE_CALLACTIVE_VIDEO_ONLY";	break;
    		case SPEAKERPHONE_HOOK_STATE_VORTEX_MODE:		strHookstate = "SPEAKERPHONE_HOOK_STATE_VORTEX_MODE";		break;
    		default:										strHookstate = "SPEAKERPHONE_HOOK_STATE_UNKNOWN";			break;
    	}

    	return strHookstate;
    }

    /**
     * Add or delete the hangup button on the speakerphone.
     * @param add if true add, otherwise delete.
     */
    public void addHangupButton(boolean add)
    {
		if(add) {
			NativeAccess.sendMessage("speakerphone addbutton 0 hangup");
		} else {
			NativeAccess.sendMessage("speakerphone deletebutton 0 hangup");
		}
    }

    //-------------------------------------------------------------------------------
    // Implementation of the abstract methods for the parent class Device
    //-------------------------------------------------------------------------------

    public void onDeviceAttached(Message message)
    {
    }

    public void onDeviceDetached()
    {
    }

    public void onDeviceError(Message message)
    {
	}
    
    public void onDeviceStatus(String strMessage)
    {
    }


    // Try to use the system's status updater to get interface pointer to conference stats
	// Depends on whether conference initialized yet.
    protected void refreshSystemStatusUpdater() {
    	// Only try if necessary.
    	if (m_statsUpdaterInterface == null)
    	{
    		m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
    	}
    	// If we've got it, make the refresh call
    	if (m_statsUpdaterInterface != null)
    	{
    		m_statsUpdaterInterface.refreshSystemStatus(1);    		
    	}
    }
    
    //###############################################################
    // Update method
    //
    
    /**
     * Interface point where the messages caught by the MessageRegistrar 
     * listener arrive.
     */
    public void update(Message message)
    {
	}
    
    protected void processSpeakerphoneUpdate(Message message) {
    }

    /**
     * Accessor method to based on whether the module is currently sending
     * a command to the speakerphone asking for hangup video messages.
     */
	public boolean isSpeakerPhoneSendingHangupVideoCommand()
	{
		return m_speakerPhoneSendingHangupVideoCommand;
	}

	public void setSpeakerPhoneSendingHangupVideoCommand(
			boolean speakerPhoneSendingHangupVideoCommand) {
		this.m_speakerPhoneSendingHangupVideoCommand = speakerPhoneSendingHangupVideoCommand;
	}
	
	public String getAttachedState() {
		return ms_attachedState;
	}
	
    /**
     * Status checker method to see if the speakerphone is connected.
     */
	public boolean isAttached()
	{
		//attached
		return ms_attachedState.equals("speakerphoneattached");
	}

	/**
	 * Method show diagnostic messages by the speakerphone.
	 */
	protected void showPopupMessage(PVector params) 
	{
		// Expects exactly one parameter, the message text; any other count is ignored without
		// showing anything.
		if(params==null || params.size()!=1)
		{
			return;
		}
		
		String message = (String) params.elementAt(0);
		
		// Show the message.
		String[] strings = { "showpopup", message };
		
		// Set the PopupScreenData.
		PopupScreenData data = new PopupScreenData();
		// The popup closes after the default timeout and offers a single translated OK button.
		data.setTimeout( PopupFrame.getInstance().getDefaultTimeout() );
		data.setButtonText(  new String[] { LanguageBuilder.translateTag("OK_PROMPT") } );
		
		// Create the message.
		Message msg = MessageFactory.getInstance().getMessage(
				MessageConstants.SCREEN,
				MessageConstants.SCREEN_REQUEST,
				strings);
		// The popup settings travel as the payload of the message that carries "showpopup" and the
		// text.
		msg.setPayload(data);
		
		// Post the message.
		MessageRegistrar.getInstance().post(msg);
	}
}
