/*
 * Singleton that receives system, audio, communication, variable and configuration messages from
 * the MessageRegistrar and routes each one to a status tracker. getInstance builds the instance,
 * whose constructor subscribes it, and then calls init to create one tracker per type. The
 * trackers are stored in a table keyed by their type name. update dispatches by message
 * identifier: battery, date, microphone and NIC messages each go to one tracker, which is created
 * on demand if it is missing. Configuration updates are passed to every tracker, and shutdown
 * removes the subscriptions.
 */
package rallavex.stats;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PHashtable;

public class SystemStatusDataManager
        implements IMessageListener
{
    protected static final boolean DEBUG_OUTPUT = false;

    /**
     * Created and initialised by getInstance only.
     */
    protected static SystemStatusDataManager ms_instance = null;
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.
            getInstance();
    private static ConfigurationManager ms_configMgr = null;

    /**
     * Holds one tracker per type, keyed by getStatsTypeString, for example "NIC_TYPE".
     */
    private PHashtable m_systemStatsDataTable = new PHashtable();

    /**
     * Subscribing here means the instance is listening before init has created its trackers. A
     * message that arrives in between is covered by the on-demand creation in the process methods.
     */
    protected SystemStatusDataManager()
    {
        doSubscribing();
    }

    public void init()
    {
        ms_configMgr = ConfigurationManager.getInstance();

        createNewSystemStatsData(SystemStatsData.REMOTE_BATTERY_TYPE);
        createNewSystemStatsData(SystemStatsData.VISUAL_CONCERT_TYPE);
        createNewSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
        createNewSystemStatsData(SystemStatsData.TIME_SERVER_TYPE);
        createNewSystemStatsData(SystemStatsData.NIC_TYPE);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance, with init also running
     * inside the lock.
     */
    public static synchronized SystemStatusDataManager getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new SystemStatusDataManager();
            ms_instance.init();
        }
        return ms_instance;
    }

    public void update(Message theMsg)
    {
        if (theMsg == null)
        {
            return;
        }

        int identifier = theMsg.getIdentifier();

        // Identifiers not listed here are ignored, even when they come from a subscribed source.
        switch (identifier)
        {
            // battery notification
            case MessageConstants.SYS_BUTTON:
                processBatteryNotification(theMsg);
                break;
            // time server notification
            case MessageConstants.SYS_DATE:
                processTimeServerNotification(theMsg);
                break;
            // microphone notifications and queries
            case MessageConstants.SYS_DEVICE:
            // These three identifiers all go to the same microphone tracker.
            case MessageConstants.AUDIO_MIC:
            case MessageConstants.SYS_SPEAKERCHANGE:
                processMicNotification(theMsg);
                break;
            // NIC notifications and queries
            case MessageConstants.SYS_SYSTEM:
            case MessageConstants.SYS_LAN:
            case MessageConstants.COMM_NIC:
            case MessageConstants.COMM_V35:
                processNicNotification(theMsg);
                break;
            // configuration update
            case MessageConstants.CONFIGURATION_UPDATE:
                processConfigUpdate(theMsg);
                break;
        }
    }

    private void processConfigUpdate(Message theMsg)
    {
        //we need to know what the name and the value are
        if (theMsg.parameterCount() < 2)
        {
            return;
        }

        // Parameter 0 is passed to the trackers as the category and parameter 1 as the parameter
        // name.
        String partName = theMsg.parameterAt(0);
        String paramName = theMsg.parameterAt(1);

        // Either name null or empty means the update is dropped before reaching any tracker.
        if ((partName == null) || (partName.length() == 0) ||
                (paramName == null) || (paramName.length() == 0))
        {
            return;
        }

        SystemStatsData updateThis = null;

        // Every tracker receives the update, and each decides whether it applies. The battery
        // tracker, for example, ignores it.
        for (Enumeration elementList = m_systemStatsDataTable.elements();
                elementList.hasMoreElements(); )
        {
            updateThis = (SystemStatsData) elementList.nextElement();

            if (updateThis != null)
            {
                updateThis.processConfigUpdate(partName, paramName);
            }
        }
    }

    private void processBatteryNotification(Message theMsg)
    {
        // The cast holds because createNewSystemStatsData stores only a RemoteBatteryStatsData
        // under this type.
        RemoteBatteryStatsData batteryMgr = (RemoteBatteryStatsData)
                getSystemStatsData(SystemStatsData.REMOTE_BATTERY_TYPE);

        // Recreates a missing tracker so that the notification is not lost.
        if (batteryMgr == null)
        {
            batteryMgr = (RemoteBatteryStatsData)
                    createNewSystemStatsData(SystemStatsData.
                    REMOTE_BATTERY_TYPE);
        }

        if (batteryMgr != null)
        {
            batteryMgr.processNotification(theMsg);
        }
    }

    private void processMicNotification(Message theMsg)
    {
        MicrophoneStatsData micMgr = (MicrophoneStatsData)
                getSystemStatsData(SystemStatsData.MICROPHONE_TYPE);

        if (micMgr == null)
        {
            micMgr = (MicrophoneStatsData)
                    createNewSystemStatsData(SystemStatsData.MICROPHONE_TYPE);
        }

        if (micMgr != null)
        {
            micMgr.processNotification(theMsg);
        }
    }

    private void processTimeServerNotification(Message theMsg)
    {
        TimeServerStatsData timeSrvrMgr = (TimeServerStatsData)
                getSystemStatsData(SystemStatsData.TIME_SERVER_TYPE);

        if (timeSrvrMgr == null)
        {
            timeSrvrMgr = (TimeServerStatsData)
                    createNewSystemStatsData(SystemStatsData.
                    TIME_SERVER_TYPE);
        }

        if (timeSrvrMgr != null)
        {
            timeSrvrMgr.processNotification(theMsg);
        }
    }

    private void processNicNotification(Message theMsg)
    {
        NicStatsData nicStatsMgr = (NicStatsData)
                                   getSystemStatsData(SystemStatsData.NIC_TYPE);

        if (nicStatsMgr == null)
        {
            nicStatsMgr = (NicStatsData)
                          createNewSystemStatsData(SystemStatsData.NIC_TYPE);
        }

        if (nicStatsMgr != null)
        {
            nicStatsMgr.processNotification(theMsg);
        }
    }

    /**
     * An unknown type returns null and stores nothing. Otherwise the new tracker is filed under
     * its own type text, for example "MICROPHONE_TYPE".
     */
    private SystemStatsData createNewSystemStatsData(int type)
    {
        SystemStatsData sysStatsData = null;

        switch (type)
        {
            case SystemStatsData.REMOTE_BATTERY_TYPE:
                sysStatsData = new RemoteBatteryStatsData();
                m_systemStatsDataTable.put(sysStatsData.getStatsTypeString(),
                        sysStatsData);
                break;
            case SystemStatsData.VISUAL_CONCERT_TYPE:
                sysStatsData = new VisualConcertStatsData();
                m_systemStatsDataTable.put(sysStatsData.getStatsTypeString(),
                        sysStatsData);
                break;
            case SystemStatsData.MICROPHONE_TYPE:
                sysStatsData = new MicrophoneStatsData();
                m_systemStatsDataTable.put(sysStatsData.getStatsTypeString(),
                        sysStatsData);
                break;
            case SystemStatsData.TIME_SERVER_TYPE:
                sysStatsData = new TimeServerStatsData();
                m_systemStatsDataTable.put(sysStatsData.getStatsTypeString(),
                        sysStatsData);
                break;
            case SystemStatsData.NIC_TYPE:
                sysStatsData = new NicStatsData();
                m_systemStatsDataTable.put(sysStatsData.getStatsTypeString(),sysStatsData);
                break;

        }

        return sysStatsData;
    }

    /**
     * Scans the table and compares getStatsType instead of looking up the key. It returns the
     * first match or null.
     */
    public SystemStatsData getSystemStatsData(int statsType)
    {
        SystemStatsData sysStatsData = null;

        for (Enumeration elementList = m_systemStatsDataTable.elements();
                elementList.hasMoreElements(); )
        {
            sysStatsData = (SystemStatsData) elementList.nextElement();

            if ((sysStatsData != null) &&
                    (sysStatsData.getStatsType() == statsType))
            {
                return sysStatsData;
            }
        }

        return null;
    }

    /**
     * Only the subscriptions are removed, so the singleton and its trackers remain and getInstance
     * keeps returning this instance.
     */
    public void shutdown()
    {
        doUnsubscribing();
    }

    /**
     * Subscribes this manager to the message sources it listens to.
     */
    private void doSubscribing()
    {
        // All six subscriptions are made while holding the registrar's monitor.
        synchronized (REGISTRAR)
        {
            REGISTRAR.subscribe(MessageConstants.SYS,
                    this);

            REGISTRAR.subscribe(MessageConstants.AUDIO,
                    this);

            REGISTRAR.subscribe(MessageConstants.COMM,
                    this);

            REGISTRAR.subscribe(MessageConstants.VARIABLE,
                    this);

            // Also registers for configuration updates named "ipaddress".
            REGISTRAR.subscribeConfigUpdate("ipaddress", this);

            // configuration update messages from source 4
            REGISTRAR.subscribe(MessageConstants.CONFIGURATION,
                    MessageConstants.CONFIGURATION_UPDATE,
                    this);
        }
    }

    /**
     * Removes the subscriptions made in doSubscribing.
     */
    private void doUnsubscribing()
    {
        // Removes each subscription made in doSubscribing, in the same order.
        REGISTRAR.unsubscribe(MessageConstants.SYS,
                this);

        REGISTRAR.unsubscribe(MessageConstants.AUDIO,
                this);

        REGISTRAR.unsubscribe(MessageConstants.COMM,
                this);

        REGISTRAR.unsubscribe(MessageConstants.VARIABLE,
                this);

        REGISTRAR.unsubscribeConfigUpdate("ipaddress", this);

        REGISTRAR.unsubscribe(MessageConstants.CONFIGURATION,
                MessageConstants.CONFIGURATION_UPDATE,
                this);
    }
}
