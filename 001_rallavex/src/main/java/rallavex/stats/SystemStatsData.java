/*
 * Base class for the status trackers held by SystemStatusDataManager. Each subclass sets
 * m_statsType and implements processNotification and processConfigUpdate. The constructor looks up
 * the status updater, configuration manager and message registrar. Subclasses report changes
 * through sendAPIUpdate, which posts an API_SYS_STATUS message, and through
 * refreshSystemStatusUpdater. sendToSystem runs a native command and turns a successful raw result
 * into text fields with StatsData.parseQueryResults.
 */
package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.StatsData;

public abstract class SystemStatsData
{
    protected static final boolean DEBUG_OUTPUT = false;

    /**
     * Each value is also an index into STATS_TYPES, so the two must stay in the same order. For
     * example, NIC_TYPE 5 maps to "NIC_TYPE".
     */
    public static final int UNKNOWN_TYPE = 0;
    public static final int REMOTE_BATTERY_TYPE = 1;
    public static final int VISUAL_CONCERT_TYPE = 2;
    public static final int MICROPHONE_TYPE = 3;
    public static final int TIME_SERVER_TYPE = 4;
    public static final int NIC_TYPE = 5;

    public static final String UNKNOWN_TYPE_STR = "UNKNOWN_TYPE";
    public static final String REMOTE_BATTERY_TYPE_STR =
            "REMOTE_BATTERY_TYPE";
    public static final String VISUAL_CONCERT_TYPE_STR =
            "VISUAL_CONCERT_TYPE";
    public static final String MICROPHONE_TYPE_STR =
            "MICROPHONE_TYPE";
    public static final String TIME_SERVER_TYPE_STR =
            "TIME_SERVER_TYPE";
    public static final String NIC_TYPE_STR =
            "NIC_TYPE";

    /**
     * The manager keys its table by these texts, so they must stay unique.
     */
    private static final String[] STATS_TYPES =
    {"UNKNOWN_TYPE",
    "REMOTE_BATTERY_TYPE", "VISUAL_CONCERT_TYPE",
    "MICROPHONE_TYPE", "TIME_SERVER_TYPE", "NIC_TYPE"};

    protected int m_statsType = UNKNOWN_TYPE;
    protected String m_status = null;

    /**
     * Can be null if the interface is not registered when the tracker is built.
     * refreshSystemStatusUpdater retries the lookup.
     */
    protected ISystemStatusUpdater m_statsUpdaterInterface = null;

    protected ConfigurationManager m_configMgr = null;
    protected MessageRegistrar m_registrar = null;

    public SystemStatsData()
    {
        m_statsUpdaterInterface = (ISystemStatusUpdater)
                InterfaceStore.getInstance().get("ISystemStatusUpdater");

        m_configMgr = ConfigurationManager.getInstance();
        m_registrar = MessageRegistrar.getInstance();
    }

    public int getStatsType()
    {
        return m_statsType;
    }

    /**
     * A type outside 0 to 5 reports "UNKNOWN_TYPE".
     */
    public String getStatsTypeString()
    {
        return asText(m_statsType);
    }

    public String getStatus()
    {
        return m_status;
    }


    protected void refreshSystemStatusUpdater()
    {
        // Retries the lookup made in the constructor, in case the updater was registered later.
        if (m_statsUpdaterInterface == null)
        {
            m_statsUpdaterInterface =
                    (ISystemStatusUpdater) InterfaceStore.getInstance().
                    get("ISystemStatusUpdater");
        }

        if (m_statsUpdaterInterface != null)
        {
            m_statsUpdaterInterface.refreshSystemStatus(1);
        }
    }

    public void initDefault()
    {

    }

    protected abstract void processNotification(Message theMsg);

    protected abstract void processConfigUpdate(String category,
            String parameterName);

    protected void sendAPIUpdate(String type, String subType)
    {
        // A null or empty type or subtype posts nothing.
        if ((type == null) || (type.length() == 0) ||
                (subType == null) || (subType.length() == 0))
        {
            return;
        }

        // status update message
        Message statusMsg =
                MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_SYS_STATUS,
                new String[] {type, subType});

        if (statusMsg != null)
        {
            MessageRegistrar.getInstance().post(statusMsg);
        }
    }

    private String asText(int constant)
    {
        return get(STATS_TYPES, constant);
    }

    private int asConstant(String type)
    {
        return get(STATS_TYPES, type);
    }

    /**
     * Bounds-checked lookup. For example, get(STATS_TYPES, 9) or get(STATS_TYPES, -1) returns
     * "UNKNOWN_TYPE".
     */
    protected String get(String[] elements, int element)
    {
        if ((elements == null) || (element <= -1) ||
                (element >= elements.length))
        {
            return UNKNOWN_TYPE_STR;
        }

        return elements[element];
    }

    /**
     * Returns the index of the first case-insensitive match, so "nic_type" gives 5. It returns -1
     * for no match or for null or empty input, and the loop stops at the first hit.
     */
    protected int get(String[] elements, String element)
    {
        int position = -1;

        if ((elements != null) && (elements.length > 0))
        {
            if ((element != null) && (element.length() > 0))
            {
                for (int i = 0; ((i < elements.length) && (position == -1));
                        i++)
                {
                    if (elements[i].equalsIgnoreCase(element))
                    {
                        position = i;
                    }
                }
            }
        }

        return position;
    }

    /**
     * Returns null for an empty command, a failed native call or an empty result.
     */
    protected String[] sendToSystem(String theCmd)
    {
        Object[] result = null;
        String[] out = null;

        if ((theCmd != null) && (theCmd.length() > 0))
        {
            result = sendToSystemGetRawResults(theCmd);

            if ((result != null) && (result.length > 0))
            {
                out = StatsData.parseQueryResults(result);
            }
        } //end if
        return out;

    } //end sendToSystem method

    protected Object[] sendToSystemGetRawResults(String theCmd)
    {
        CmdResult ret = null;
        Object[] result = null;
        int status = -1;

        if ((theCmd != null) && (theCmd.length() > 0))
        {
            //send to system for processing
            ret = new CmdResult();
            status = NativeAccess.sendMessage(theCmd, ret);

            // A result is kept only when all three hold: the send status is 0, the command's
            // result code is 0 and the result is non-null.
            if ((status == 0) && (ret.resultCode() == 0) && (ret.result() != null))
            {
                result = ret.result();
            }
        } //end if

        return result;
    } //end sendToSystemGetRawResults method

} //end SystemStatsData class
