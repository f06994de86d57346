package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.Constant;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

/**
 * This is the abstract parent for all peripheral interface classes.
 */
public abstract class Device
{
    /** Enable optional debugging output for this class. */
    private static final boolean	 DEBUG_OUTPUT     = false;
    /**
     * These values index DEVICE_TYPES, so both must stay in the same order.
     */
    public static final int			 UNKNOWN 		  = 0;
    public static final int			 VISUAL_CONCERT  = 1;
    public static final int			 VTX 			  = 2;
    public static final int			 GATEKEEPER 	  = 3;
    public static final int			 FIREWALL        = 4;
    public static final int			 VCLAN  		  = 5;
    public static final int			 SIP_REGISTRAR  = 6;
    public static final int          SPEAKERPHONE    = 7;
    public static final int          STORAGE         = 8;
    public static final int          AUDIOMIXER      = 9;
    private static final String[] DEVICE_TYPES = { "unknown",
                                                   "visualconcert",
                                                   "vtx",
                                                   "gatekeeper",
                                                   "firewall",
                                                   "vclan",
                                                   "sipregistrar",
                                                   "speakerphone",
                                                   "storage",
                                                   "audiomixer"};

    // Type of device
    protected int          m_deviceType = UNKNOWN;
    protected String       m_strDeviceID  = null;

    protected ConfigurationManager m_configMgr = null;

    public Device()
    {
        m_configMgr = ConfigurationManager.getInstance();
    }

    public void onSystemReady()
    {}

    public String toString()
    {
        return super.toString();
    }

    /**
     * Sets the unique ID of the device as a given.
     * 
     * @param id Unique object identifier of this device
     */
    protected void setDeviceID(String id)
    {
        m_strDeviceID = id;
    }

    /**
     * Returns the unique ID of the device associated with this object.
     * 
     * @return Unique device identifier
     */
    public String getDeviceID()
    {
        return m_strDeviceID;
    }

    public int getIntDeviceID()
    {
        // Converts the string ID to an int using the project's own atoi.
        return rallavex.util.Math.atoi(m_strDeviceID);
    }

    /**
     * Returns the type of device, represented by an integer constant defined in
     * this class.
     * 
     * @return Device type
     */
    public int getDeviceType()
    {
        return m_deviceType;
    }

    /**
     * Returns the resource key-name describing this device.
     * 
     * @return key String describing device
     */
    public String getDeviceTypeText()
    {
        // Looks up the key through Constant.get, which is also given out-of-range types.
        return Constant.get(DEVICE_TYPES, m_deviceType);
    }

    public static String getDeviceTypeText(int devicetype)
    {
        return Constant.get(DEVICE_TYPES, devicetype);
    }

    /**
     * Actions to take on a device attached event.
     */
    public abstract void onDeviceAttached(Message msg);

    public abstract boolean isAttached();

    /**
     * Actions to take on a device detached event.
     */
    public void onDeviceDetached()
    {}

    /**
     * Setup all subscription classes for this device. Default implementation
     * does nothing.
     */
    public void doSubscribing()
    {}

    public abstract void onDeviceError(Message msg);

    public void onDeviceStatus(String logicalDeviceName)
    {}

    /**
     * Actions to take on a device info event. Default implementation ignores.
     */
    public void onDeviceInfo(String message)
    {}

    /**
     * Static initialization method.
     */
    public static void initDefault()
    {}
    
    /**
     * An update with an empty or null type or status is dropped, and nothing is posted if the
     * factory returns null.
     */
    protected void sendAPIUpdate(String devicetype, String devicestatus)
    {
        if (devicetype == null || devicetype.length() == 0 ||
                devicestatus == null || devicestatus.length() == 0)
            return;
        
        Message msgApi = null;
        String[] paramList = new String[2];
        paramList[0] = devicetype;
        paramList[1] = devicestatus;
        msgApi = MessageFactory.getInstance().getMessage(
                MessageConstants.API, MessageConstants.API_SYS_STATUS, paramList);
        if (msgApi != null)
        {
            MessageRegistrar.getInstance().post(msgApi);
            Trace.traceDebug(DEBUG_OUTPUT, "#### API_SYS_STATUS MSG = " + msgApi.toString());
        }
    }
}
