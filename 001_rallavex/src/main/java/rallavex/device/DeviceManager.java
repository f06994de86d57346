/*
 * Keeps one registry of device objects keyed by device ID and routes system, communication and
 * configuration messages to them. getInstance builds the manager once, and its init subscribes to
 * message topics, runs each device class's default setup, creates gatekeeper and SIP registrar
 * entries, and asks the native layer for the device count. Incoming messages go through update,
 * which dispatches by identifier to handlers that find a device by ID or type, create it through
 * prefix-matching factories when absent, then call its attach, detach, error, status, info or
 * update method. Entries are removed only when a state message carries an unrecognised message
 * type or the NAT setting changes away from UPnP.
 */
package rallavex.device;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * Singleton message listener; all device lookups and creations go through the shared device table
 * below, so handlers never hold devices of their own.
 */
public class DeviceManager implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Set once by getInstance; protected so a subclass can supply the instance.
     */
    protected static DeviceManager ms_instance = null;

    private ConfigurationManager m_configMgr = null;
    /**
     * Maps device ID string to Device; every factory path stores here, and both getDevice
     * overloads read from here.
     */
    private PHashtable m_deviceTable = new PHashtable(5);

    /** CTOR for singleton pattern */
    protected DeviceManager()
    {
        Trace.traceInfo(false, "DeviceManager is  created.");
    }

    private void init()
    {
        m_configMgr = ConfigurationManager.getInstance();

        // Subscriptions are made before the default gatekeeper and SIP registrar entries exist, so
        // a message arriving during init can reach update while the table is still partly filled.
        MessageRegistrar.getInstance().subscribe(MessageConstants.SYS,
            this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM,
            MessageConstants.COMM_GATEKEEPER, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM,
            MessageConstants.COMM_REGISTRARSERVER, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM,
            MessageConstants.COMM_UICMD, this);
        MessageRegistrar.getInstance().subscribeConfigUpdate(
            "usenataddress", this);

        // Per-class default setup runs before any device instance is created by this manager.
        VisualConcertDevice.initDefault();
        VCLanDevice.initDefault();
        VTXDevice.initDefault();
        SpeakerphoneOnyx.initDefault();
        AudioMixerDevice.initDefault();

        // create gatekeeper and sipregistrar by default
        GatekeeperDevice gatekeeper = (GatekeeperDevice)createNewDevice(
                "gatekeeper",
                GatekeeperDevice.GK_DEVICE_ID);
        SIPRegistrarDevice sipRegistrar = (SIPRegistrarDevice)createNewDevice(
                "sipregistrar",
                SIPRegistrarDevice.SIP_REGISTRAR_DEVICE_ID);

        // Starts the discovery handshake: a device message of type max then triggers one "device
        // info i" request per index, and each info reply creates and attaches a device in
        // processDeviceMsg.
        NativeAccess.sendMessage("device max");
    }

    /**
     * @return instance
     */
    public static synchronized DeviceManager getInstance()
    {
        // Lazy creation under the class lock; init runs before the instance is returned, so the
        // first caller gets a subscribed manager with its default devices already in the table.
        if(ms_instance == null)
        {
            ms_instance = new DeviceManager();
            ms_instance.init();
        }
        return ms_instance;
    }

    /**
     * terminate related interest/objects
     */
    public void shutdown()
    {
        // Drops the SYS and COMM subscriptions made in init so no further device messages reach
        // update.
        MessageRegistrar.getInstance().unsubscribe(
            MessageConstants.SYS, this);
        MessageRegistrar.getInstance().unsubscribe(
            MessageConstants.COMM, this);
    }

    /**
     * process messages
     */
    public void update(Message message)
    {
        // A null message is ignored rather than dispatched.
        if(null == message) return;

        switch(message.getIdentifier())
        {
            // system state transition
            case MessageConstants.SYS_SYSTEM:
                // Only the state string "startupComplete" in parameter 0 fans out to the devices;
                // other state transitions are ignored here.
                if (message.parameterCount() > 0)
                {
                    String state = message.parameterAt(0);
                    if("startupComplete".equals(state))
                    {
                        onSystemReady();
                    }
                }
                break;

	    // device message
	    case MessageConstants.SYS_DEVICE:
		processDeviceMsg(message);
		break;

            // hotplug
            case MessageConstants.SYS_HOTPLUG:
                processHotplugMsg(message);
                break;

            // vtx button event
            case MessageConstants.SYS_BUTTON:
                // Needs at least three parameters with "vtx" in parameter 2; shorter messages are
                // dropped before parameterAt(2) would be read.
                if (message.parameterCount() >= 3 && message.parameterAt(2).equals("vtx"))
                {
                    processVTXButtonMsg(message);
                }
                else
                {
                    // ignore other
                }
                break;

            // speakerphone update
            case MessageConstants.COMM_UICMD:
		// Only UI commands whose first parameter is "speakerphone" reach the speakerphone handler.
		if (message.parameterCount() > 0
                    && "speakerphone".equals(message.parameterAt(0)))
                {
                    processSpeakerphoneMsg(message);
                }
                break;

            // gatekeeper update
            case MessageConstants.COMM_GATEKEEPER:
                processGatekeeperMsg(message);
                break;

            // SIP registrar update
            case MessageConstants.COMM_REGISTRARSERVER:
                processSIPRegistrarMsg(message);
                break;

            // configuration update
            case MessageConstants.CONFIGURATION_UPDATE:
                // Needs a topic and a value, both non-null and non-empty; otherwise the method
                // returns without touching any device.
                if (message.parameterCount() < 2)
                {
                    return;
                }
                String topic = message.parameterAt(0);
                String value = message.parameterAt(1);
                if (topic != null && topic.length() != 0
                    && value != null && value.length() != 0 )
                {
                    if (topic.equalsIgnoreCase("usenataddress") && value != null)
                    {
                        // Any NAT setting other than "UPnP" tears down the firewall device: it is
                        // detached and its table entry removed, so a later
                        // getDevice(Device.FIREWALL) returns null until a new one is created.
                        if(!value.equals("UPnP"))
                        {
                            Device firewallDevice = DeviceManager.getInstance().getDevice(Device.FIREWALL);
                            if(firewallDevice != null)
                            {
                                firewallDevice.onDeviceDetached();
                                // manually detach
                                m_deviceTable.remove(firewallDevice.getDeviceID());
                            }
                        }
                    }
                    break;
                }
                return;

            default:
                break;
        }
    }

    protected void onSystemReady()
    {
        Device device = null;

        // Every device currently in the table gets onSystemReady, whatever its attach state.
        Enumeration deviceEnum = m_deviceTable.elements();
        while(deviceEnum.hasMoreElements())
        {
            device = (Device)deviceEnum.nextElement();
            if(null != device)
            {
                device.onSystemReady();
            }
        }
    }

    /** process hotplug message */
    private void processHotplugMsg(Message message)
    {
        // Parameter 0 is the action, 1 the device type, 2 the device ID; "add" attaches, any other
        // action detaches but leaves the entry in the table.
        if(message.parameterCount() >= 2)
        {
            Device device = null;
            String action = message.parameterAt(0);
            String deviceType = message.parameterAt(1);
            // Returns the existing device with this ID, or builds one from the type prefix; an
            // unknown type yields null and the message is only traced.
            device = createDevice(message.parameterAt(2), deviceType);
            if(device == null)
            {
                Trace.traceInfo(false, "processHotplugMsg can not create device.");
                return;
            }

            // execute onDeviceAttached/onDeviceDetached method
            // according to action
            if(action.equals("add"))
            {
                device.onDeviceAttached(message);
            }
            else
            {
                device.onDeviceDetached();
            }
        }
    }

    private void processDeviceMsg( Message msg )
    {
        // Parameter 0 selects state, max or info handling; parameter 1 is a count for max and a
        // device ID for info.
        if(msg.parameterCount() >= 2)
        {
            String msgType  = msg.parameterAt(0);
            String msgType2 = msg.parameterAt(1);
            if( msgType.equals("state") )
            {
                processDeviceStateMsg(msg);
            }
            else
            if( msgType.equals("max") )
            {
                // For example a reply of "max 3" sends "device info 0", "device info 1" and
                // "device info 2" to the native layer.
                int max = rallavex.util.Math.atoi(msgType2);
                for( int i=0; i<max; i++)
                {
                    NativeAccess.sendMessage("device info " + i);
                }
            }
            else
            if( msgType.equals("info") )
            {
                String deviceType = msg.parameterAt(2);
                String deviceInfo = msg.parameterAt(3);
                Device device = null;
                // Speakerphone and audio mixer classes are chosen from the info string, so these
                // types use the three-argument factory; the others are chosen from the type prefix
                // alone.
                if( deviceType.equals(Device.getDeviceTypeText(Device.SPEAKERPHONE)) ||
                    deviceType.equals(Device.getDeviceTypeText(Device.AUDIOMIXER)) )
                {
                    device = createDevice(msgType2, deviceType, deviceInfo);
                }
                else
                {
                    device = createDevice(msgType2, deviceType);
                }

                // A device found or created from an info reply is attached with the full message.
                if(device != null)
                {
                    device.onDeviceAttached(msg);
                }
            }
        }
    }

    private void processDeviceStateMsg(Message message)
    {
        if(message == null)
        {
            return;
        }
        //message format should always be:_name-deviceid-msg type-device type-state
        String deviceID = message.parameterAt(1);
        String msgType  = message.parameterAt(2);
        String deviceType = message.parameterAt(3);
        String deviceState = null;
        Device device = null;
        // For speakerphone and audio mixer, parameter 4 is passed to the factory as the state that
        // picks the class, except when there are fewer than five parameters or the message type is
        // info.
        if( deviceType.equals(Device.getDeviceTypeText(Device.SPEAKERPHONE)) ||
            deviceType.equals(Device.getDeviceTypeText(Device.AUDIOMIXER)) )
        {
            if( message.parameterCount() < 5 || msgType.equals("info") )
            {
                device = createDevice(deviceID, deviceType);
            }
            else
            {
                deviceState = message.parameterAt(4);
                device = createDevice(deviceID, deviceType, deviceState);
            }
        }
        else
        {
            device = createDevice(deviceID, deviceType);
        }


        if(device == null)
        {
            return;
        }

        // execute onDeviceAttached/onDeviceDetached method
        // according to msgType
        if(msgType.equals("attached"))
        {
            device.onDeviceAttached(message);
        }
        else if(msgType.equals("error"))
        {
            // An error on a device not yet attached first attaches it, so onDeviceError always
            // runs on an attached device.
            if( device.isAttached() == false )
            {
                device.onDeviceAttached(message);
            }
            device.onDeviceError(message);
        }
        else if(msgType.equals("status"))
        {
            // Status and info read their payload from parameter 4.
            deviceState = message.parameterAt(4);
            device.onDeviceStatus(deviceState);
        }
        else if(msgType.equals("info"))
        {
            deviceState = message.parameterAt(4);
            device.onDeviceInfo(deviceState);
        }
        else
        {
            // Any other message type, such as a detach report, detaches the device and removes it
            // by ID; a device created just above for this message is thus removed again at once.
            Device udevice = getDevice(deviceID);
            if(udevice != null)
            {
                udevice.onDeviceDetached();
                // manually detach
                m_deviceTable.remove(deviceID);
            }
        }

        return;
    }

    /** process gatekeeper status update */
    private void processGatekeeperMsg(Message message)
    {
        // The gatekeeper entry is recreated with its fixed ID if it was removed, so every
        // gatekeeper update has a device to receive it.
        GatekeeperDevice gkDevice = (GatekeeperDevice)
                getDevice(Device.GATEKEEPER);
        if(gkDevice == null)
        {
            gkDevice = (GatekeeperDevice)createNewDevice(
                "gatekeeper",
                GatekeeperDevice.GK_DEVICE_ID);
        }
        gkDevice.processGatekeeperUpdate(message);
    }

    /** process speakerphone status update */
    private void processSpeakerphoneMsg(Message message)
    {
	SpeakerphoneDevice spkDevice = (SpeakerphoneDevice)
		getDevice(Device.SPEAKERPHONE);
	// The two-argument factory has no speakerphone branch, so this yields an existing device with
	// that ID or null, which the check below guards.
	if(spkDevice == null)
	{
	    spkDevice = (SpeakerphoneDevice)createNewDevice(
		"speakerphone", "speakerphone" + "0");
	}

	if(spkDevice != null)
	{
	    spkDevice.processSpeakerphoneUpdate(message);
	}
    }

        private void processSIPRegistrarMsg(Message message)
        {
                SIPRegistrarDevice sipRegDevice = (SIPRegistrarDevice)
                        getDevice(Device.SIP_REGISTRAR);
                if(sipRegDevice == null)
                {
                        sipRegDevice = (SIPRegistrarDevice)createNewDevice(
                        "sipregistrar",
                        SIPRegistrarDevice.SIP_REGISTRAR_DEVICE_ID);
                }

                sipRegDevice.processSIPRegistrarUpdate(message);
        }

    /** process vtx button push event */
    private void processVTXButtonMsg(Message message)
    {
        SpeakerphoneDevice spkDevice = (SpeakerphoneDevice)
                getDevice(Device.SPEAKERPHONE);
        if( spkDevice != null )
        {
            // a connected speakerphone takes precedence over vtx
            return;
        }

        // Reached only when no speakerphone is present; the VTX device is created with ID "vtx0"
        // on first button press.
        VTXDevice vtxDevice = (VTXDevice)getDevice(Device.VTX);
        if(vtxDevice == null)
        {
            vtxDevice = (VTXDevice)createNewDevice(
                    "vtx", "vtx" + "0");
        }

        vtxDevice.processVTXButtonUpdate(message);
    }

    private Device createNewDevice(String devType, String deviceID)
    {
        // An ID already in the table returns the stored device, so repeated creation with one ID
        // never replaces an entry.
        if(null != getDevice(deviceID))
        {
            return getDevice(deviceID);
        }

        Device device = null;
        // Type names are matched by prefix, so "vtx0" and "vtx" both select VTXDevice.
        if(devType.startsWith("Visual"))
        {
            device = new VisualConcertDevice();
        }

        if(devType.startsWith("vclan"))
        {
            device = new VCLanDevice();
        }
        else if(devType.startsWith("vtx"))
        {
            device = new VTXDevice();
        }
        else if(devType.startsWith("gatekeeper"))
        {
            device = new GatekeeperDevice();
            // Only the gatekeeper subscribes for its own messages at creation time.
            device.doSubscribing();//gatekeeper device create subscribing
        }
        else if(devType.startsWith("sipregistrar"))
        {
            device = new SIPRegistrarDevice();
        }
        else if(devType.startsWith("firewall"))
        {
            device = new UPnPGatewayDevice();
        }
        else if(devType.startsWith("storage"))
        {
            device = new StorageDevice();
        }

        // An unrecognised type prefix returns null and stores nothing.
        if(device != null)
        {
            device.setDeviceID(deviceID);
            m_deviceTable.put(deviceID, device);
        }

        return device;
    }

    private Device createNewDevice(String devType, String deviceID, String deviceState)
    {
        if(null != getDevice(deviceID))
        {
            return getDevice(deviceID);
        }

        Device device = null;
        // A speakerphone becomes SpeakerphoneOnyx only when its state string starts with "ONYX";
        // an audio mixer needs any non-null state.
        if( devType.startsWith("speakerphone") && deviceState != null &&
            deviceState.startsWith("ONYX") )
        {
            device = new SpeakerphoneOnyx();
        }
        else
        if( devType.startsWith("audiomixer") && deviceState != null )
        {
            device = new AudioMixerDevice();
        }

        if(device != null)
        {
            device.setDeviceID(deviceID);
            m_deviceTable.put(deviceID, device);
        }

        return device;
    }

    /** return Device object according to its device type if it's existed */
    public Device getDevice(int deviceType)
    {
        Device device = null;

        // Linear scan of the table; returns the first device whose type matches, or null if none
        // does.
        for(Enumeration deviceEnum = m_deviceTable.elements();
                deviceEnum.hasMoreElements(); )
        {
            device = (Device)deviceEnum.nextElement();
            if(null != device && device.getDeviceType() == deviceType)
            {
                return device;
            }
        }
        return null;
    }

    /** return Device object according to its deviceID */
    public Device getDevice(String deviceID)
    {
        // Returns null when no device is stored under this ID.
        return (Device)m_deviceTable.get(deviceID);
    }

    /** create device with device type name & deviceID string */
    private Device createDevice(String deviceID, String devType)
    {
        Device device = null;

        // Looks up by ID first and only falls back to the two-argument factory when the ID is
        // absent.
        if((device = getDevice(deviceID)) == null)
        {
            device = createNewDevice(devType, deviceID);
        }
        return device;
    }

    /** create device with device type name & deviceID string */
    private Device createDevice(String deviceID, String devType, String deviceState)
    {
        Device device = null;

        if((device = getDevice(deviceID)) == null)
        {
            device = createNewDevice(devType, deviceID, deviceState);
        }
        return device;
    }

    /** return true if a device by specified type is connected */
    public boolean isDeviceConnected(int deviceType)
    {
        // A device counts as connected when any entry of that type is in the table, whether or not
        // it is attached.
        return (getDevice(deviceType) != null);
    }

    /**
     *  Return whether or not the device of the given type is ready to play
     */
    public boolean isReadyToPlay(int deviceType)
    {
        int index = 0;
        boolean isReady = true;

        // Only the two camera types check a device; VTX, speakerphone, gatekeeper, SIP registrar,
        // firewall and any unlisted type report ready.
        if (deviceType == Device.VTX)
        {
            isReady = true;
        }
        else if (deviceType == Device.SPEAKERPHONE)
        {
            isReady = true;
        }
        else if (deviceType == Device.GATEKEEPER ||
                 deviceType == Device.SIP_REGISTRAR)
        {
            isReady = true;
        }
        else if (deviceType == Device.FIREWALL)
        {
            isReady = true;
        }
        else if (deviceType == Device.VISUAL_CONCERT)
        {
            // A missing camera reports not ready; a present one decides through its own
            // readyToPlay.
            VisualConcertDevice camera = (VisualConcertDevice)getDevice(deviceType);
            if (camera == null)
            {
                isReady = false;
            }
            else
            {
                isReady = camera.readyToPlay();
            }
        }
        else if (deviceType == Device.VCLAN)
        {
            VCLanDevice camera = (VCLanDevice)getDevice(deviceType);
            if (camera == null)
            {
                isReady = false;
            }
            else
            {
                isReady = camera.readyToPlay();
            }
        }

        return isReady;
    }
}
