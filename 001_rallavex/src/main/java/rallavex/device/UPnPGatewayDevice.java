package rallavex.device;

import rallavex.constants.Constant;
import rallavex.constants.LanguageBuilder;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.util.BigBadMama;

/**
 * Representation of a UPnP capable Network Gateway.
 * Not a real physical device.  Represents a gateway device
 * that provides UPnP functionality.
 */
public class UPnPGatewayDevice extends Device implements IMessageListener
{
    /**
     * Not read in this class.
     */
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Error codes double as indexes into ERROR_STRING and ERROR_LANGUAGE_TAGS; all three lists
     * must keep the same order and length.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_IPFORWARD = 1;
    public static final int ERROR_NO_PORTFORWARD = 2; 
    public static final int ERROR_NO_WANADDRESS = 3;
    public static final int ERROR_UPNP_NOT_FOUND = 4;
    public static final int ERROR_MULTIPLE_UPNP_FOUND = 5;
    public static final int ERROR_PORT_CLEARING_FAILED = 6;

    // Mapping of strings into error codes
    private static final String[] ERROR_STRING = {
        "success",
        "upnp-no-ip-forward-service",
        "upnp-no-port-forward",
        "upnp-no-ext-wan-address",
        "upnp-IGD-not-found",
        "upnp-multiple-IGDs",
        "upnp-port-forward-clearing-failure"
    };
    
    // Mapping of error codes into language tags for status
    private static final String[] ERROR_LANGUAGE_TAGS = {
	"OK_STR",
	"ERROR_NO_IPFORWARD",
	"ERROR_NO_PORTFORWARD",
	"ERROR_NO_WANADDRESS",
	"ERROR_UPNP_NOT_FOUND",
	"ERROR_MULTIPLE_UPNP_FOUND",
	"ERROR_PORT_CLEARING_FAILED"
    };

    /**
     * True between attach and detach; it also makes sure the "attached" and "detached" API updates
     * are each sent once per transition.
     */
    private boolean m_connected = false;
    private String m_friendlyName = null;
    private String m_manufacturer = null;
    private String m_modelName = null;
    private String m_modelNumber = null;
    private ISystemStatusUpdater m_statsUpdaterInterface = null;

    // WAN IP address reported on attach.
    private String m_ipWANAddress = "0.0.0.0";

    // Error cause code from UPnP
    private int m_causeCode = 0;
    // The language tag translation of the cause code
    private String m_causeCodeLanguageTag = "OK_STR";
    
    public static final String UPNP_TYPE="upnp";
	
	public UPnPGatewayDevice() 
	{
		m_deviceType = Device.FIREWALL;
	}

	// Override default device toString()
	public String toString()
	{
		String str = null;
		// A null manufacturer means no attach details have been parsed, so the generic device text
		// is used.
		if(m_manufacturer==null)
		{
			str = super.toString();
		}
		else
		{
			str = m_strDeviceID;
			str += " ";
			str += m_friendlyName;
			str += " ";
			str += m_manufacturer;
			str += " ";
			str += m_modelName;
			str += " ";
			str += m_ipWANAddress;
			str += " Raw Cause Code ";
			str += getCauseCode();
			str += " ";
			str += (m_connected) ? "Connected" : "Disconnected";
		}
		return str;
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

	//---------------------------------------------------------------------------------------------------
	//	Implementation of abstract methods from Device.
	//---------------------------------------------------------------------------------------------------
    
	public boolean isAttached()
	{
		return m_connected;
	}
	
    /**
     * Handles an attached message. An "error" status is passed on to
     * onDeviceError; otherwise parameters 4 to 8 carry the friendly name,
     * manufacturer, model name, model number and WAN IP address.
     */
	public void onDeviceAttached(Message message)
	{
		// A null message is ignored before any state changes.
		if(message==null) {return;}

		@SuppressWarnings("unused")
		String strDevice = message.parameterAt(1);	//upnpgateway0
		// strStatus is dereferenced without a check, so parameter 2 must be present.
		String strStatus = message.parameterAt(2);	//"attached" or "error" (string status)
		@SuppressWarnings("unused")
		String strDesc   = message.parameterAt(3);	//blank, or string description of error
		
		// On error the device is still marked connected and stats refreshed below, even if
		// onDeviceError() stored nothing.
		if(strStatus.equals("error")) 
		{
			onDeviceError(message);
		}
		else 
		{
			// Fewer than 9 parameters returns early, leaving connection state and stats unchanged.
			if(message.parameterCount() < 9) {return;}	//error check
			
			//parse the parameters
			m_friendlyName = BigBadMama.nullCheck(BigBadMama.removeQuotes(message.parameterAt(4)));
			m_manufacturer = BigBadMama.nullCheck(BigBadMama.removeQuotes(message.parameterAt(5)));
			m_modelName = BigBadMama.nullCheck(BigBadMama.removeQuotes(message.parameterAt(6)));
			// Model number and WAN address are taken as is; only the first three fields have
			// quotes removed.
			m_modelNumber = BigBadMama.nullCheck(message.parameterAt(7));
			m_ipWANAddress = BigBadMama.nullCheck(message.parameterAt(8));
		}
		
		// Otherwise, it is attached.
		if (!m_connected)
		{
			// Sent only on the transition from disconnected, so repeated attach messages do not
			// repeat the API update.
			sendAPIUpdate(Device.getDeviceTypeText(Device.FIREWALL), "attached");
		}
		m_connected = true;
		
		// Update the system stats
		refreshSystemStatusUpdater();
	}
	
    public String getFriendlyName() {
        return m_friendlyName;
    }

    public String getManufacturer() { 
        return m_manufacturer;
    }

    public String getModelName() {
        return m_modelName;
    }
    
    public String getModelNumber() {
        return m_modelNumber;
    }

    /**
     * Get IP address at WAN interface.
     */
    public String getIpWANAddress() {
        return m_ipWANAddress;
    }

    /**
     * Get reason for attaching error.
     * Will equal one of the ERROR_ defined values.
     */
    public int getCauseCode() {
        return m_causeCode;
    }

    /**
     * Get text describing error cause code. 
     * The description is translated into local language.
     */ 
    public String getCauseCodeTranslatedText() {
        return BigBadMama.removeQuotes(LanguageBuilder.translateTag(m_causeCodeLanguageTag));
    }

    /**
     * Get the cause code used as error code.
     * @return error code.
     */ 
    public int getErrorCode() {
    	return m_causeCode;
    }

    /**
     * Clears the device state on detach.
     */
    public void onDeviceDetached()
    {
    	// The API update is sent only when the device was connected, so a second detach sends
    	// nothing.
    	if (m_connected)
    	{
    		sendAPIUpdate(Device.getDeviceTypeText(Device.FIREWALL), "detached");
    	}
    	
    	// And clear out all the params
    	m_connected = false;
    	m_friendlyName = null;
    	m_manufacturer = null;
    	m_modelName = null;
    	m_modelNumber = null;
    	// All fields go back to the constructor defaults, including the cause code and its tag, so
    	// the next error counts as a new entry into the error state.
    	m_ipWANAddress = "0.0.0.0";
    	m_causeCode = 0;
    	m_causeCodeLanguageTag = "OK_STR";
    
		// Update the system stats
		refreshSystemStatusUpdater();
    }
    
    public void onDeviceError(Message message)
    {
        // Pick up what we can, fail gracefully.
        // Only update the params if we've got enough to fill them.
    	if (message != null && message.parameterCount() >= 7 )
    	{
    	    m_friendlyName = BigBadMama.nullCheck(BigBadMama.removeQuotes(message.parameterAt(5)));
    	    m_modelName = BigBadMama.nullCheck(BigBadMama.removeQuotes(message.parameterAt(5)));
    	    m_manufacturer = BigBadMama.nullCheck(BigBadMama.removeQuotes(message.parameterAt(6)));
    	    m_modelNumber = BigBadMama.nullCheck(null);
    	    m_ipWANAddress = BigBadMama.nullCheck(null);

    	    String strCause = message.parameterAt(4);

    	    // Set the cause code.
    	    // Remember if we weren't in error before
    	    boolean fNoError = (m_causeCode==ERROR_NONE);

    	    // The cause string is looked up in ERROR_STRING, and the resulting index then selects
    	    // the language tag, e.g. "upnp-multiple-IGDs" gives 5 and "ERROR_MULTIPLE_UPNP_FOUND".
    	    m_causeCode = Constant.get(ERROR_STRING, strCause);
    	    m_causeCodeLanguageTag = Constant.get(ERROR_LANGUAGE_TAGS, m_causeCode);
    	    
    	    // Send the api notification only when entering the error state
    	    if (fNoError)
    	    {
    		sendAPIUpdate(Device.getDeviceTypeText(Device.FIREWALL), strCause);
    	    }

    	    // Update the system stats
    	    refreshSystemStatusUpdater();
    	}
    }


    public void onDeviceStatus(String status)
    {
    }

    // Trying to use the system's status updater to get interface pointer to conference stats
    // Depends on whether conference initialized yet.
    private void refreshSystemStatusUpdater() {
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

	public static void initDefault()
	{
		
	}
}
