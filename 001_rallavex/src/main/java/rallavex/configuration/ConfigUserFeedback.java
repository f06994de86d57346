package rallavex.configuration;

import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/**
 * Default controller class. All actions to the outside world are passed through this class.
 * Helpful for reporting errors and making GUI noticeable responses from configuration where necessary
 * without actually having to import the GUI stuff in configuration module.
 */
public final class ConfigUserFeedback implements IConfigUserFeedback
{
    /**
     * The only instance of this class.
     */
    private static IConfigUserFeedback ms_instance = null;
    /**
     * Whether config messages are posted (returning immediately) instead of sent
     * (waiting for the receiver to process them).
     */
    private static final boolean B_USE_CONFIG_POSTS = true;

    /**
     * Flag to indicate whether to do reboots or just configs.<br>
     * Multiple changes with reboot can be grouped so that after they all are done (onGroupLeave), only one reboot is needed.
     */
    private boolean m_bGroupReboots = false;


    /**
     * Caches the message factory and registrar used by every config message.
     */
    protected ConfigUserFeedback()
    {
            m_msgFactory = MessageFactory.getInstance();
            m_msgRegistrar = MessageRegistrar.getInstance();
    }

    /*********************************************************************************
     * Singleton - default constructor not accessible!
     * @return the instance of this class
     *********************************************************************************/
    public static IConfigUserFeedback getInstance()
    {
        // Returns null until createInstance or setInstance has run.
        return ms_instance;
    }

    /**
     * Singleton: set the feedback instance
     */
    public static synchronized void setInstance(IConfigUserFeedback feedback)
    {
        // A null argument is ignored, so an instance can be replaced but never cleared.
        if (null != feedback)
            ms_instance = feedback;
    }

    /**
     * Singleton: create an instance if not
     */
    public static synchronized void createInstance()
    {
        // Create single instance if not exist!
        if (null == ms_instance)
            ms_instance = new ConfigUserFeedback();
    }

    public PopupPanel showMessage(String key, String value, String szMessage, int nTimeToDisappear, boolean setOffOnClick)
    {
        return ConfigDefaultItem.showMessage(szMessage, nTimeToDisappear, setOffOnClick);
    }

    public PopupPanel showMessage(String key, String value, String szMessage, int nTimeToDisappear)
    {
        return ConfigDefaultItem.showMessage(szMessage, nTimeToDisappear);
    }

    public void hideMessage(PopupPanel window)
    {
        ConfigDefaultItem.hideMessage(window);
    }

    public void showMessage(String key, String value, String szMessage)
    {
        ConfigDefaultItem.showMessageBox(szMessage);
    }

    public int showModalMessage(String key, String value, String szMessage, String[] szbuttons) {
        return ConfigDefaultItem.showModalMessageBox(szMessage, szbuttons);
    }

    MessageFactory m_msgFactory = null;
    MessageRegistrar m_msgRegistrar = null;

    /*********************************************************************************
     * Sends the config property change to the interested party
     * @param msg one of the ConfigMgrMsg constants
     * @param sKey property that has changed
     * @param szValue new value for the property
     *********************************************************************************/
    protected void sendConfigMsg(int msg, String sKey, String szValue)
    {
        String[] args = new String[2];
        args[0] = sKey;
        args[1] = szValue;

        // Message group 4 carries the key and value pair; send waits for the receiver.
        Message msgToPost = m_msgFactory.getMessage(MessageConstants.CONFIGURATION, msg, args);
        m_msgRegistrar.send(msgToPost);
    }

    protected void postConfigMsg(int msg, String sKey, String szValue)
    {
        // The flag is constant true, so messages are always posted asynchronously.
        if (B_USE_CONFIG_POSTS)
        {
            String[] args = new String[2];
            args[0] = sKey;
            args[1] = szValue;
            Message mesPost = m_msgFactory.getMessage(MessageConstants.CONFIGURATION, msg, args);
            m_msgRegistrar.post(mesPost);
        }
        else
        {
            // we still might need sending messages instead of posting
            // Some calls might require synchronous process
            sendConfigMsg(msg, sKey, szValue);
        }
    }

    /**
     * Returns the previous grouping state so callers can restore it.
     */
    public boolean groupReboots(boolean bGroupMode)
    {
        boolean rc = m_bGroupReboots;
        m_bGroupReboots = bGroupMode;

        // Check for re-boot
        if (!bGroupMode)
        {
            ConfigurationManager configManager = ConfigurationManager.ms_instance;
            // A pending reboot is started only when grouping ends and not under OOB; the flag
            // clears only if the reboot starts.
            if (configManager.isRebootNeeded())
            {
                if (!ConfigurationManager.isRunningOOB()) // do not re-boot when under OOB config
                {
                 if (configManager.initiateReboot())
                  configManager.setRebootFlag(false);
                }
            }
        }

        return rc;
    }

    public boolean areRebootsGrouped()
    {
        return m_bGroupReboots;
    }

    public boolean onGroupEntering(String group)
    {
        // Entering and leaving delegate to the manager, passing this instance as the feedback.
        return ConfigurationManager.ms_instance.enterGroup(group, this);
    }

    public boolean onGroupLeaving(String group)
    {
        return ConfigurationManager.ms_instance.leaveGroup(group, this);
    }

    // returns whether we are embedded or not
    public boolean isEmbeddedUI()
    {
        return true;
    }

}
