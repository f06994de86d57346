/*
 * Answers configuration user-feedback requests without displaying anything: message calls only
 * record the tag, and modal messages return a fixed answer of 1 for three listed tags and 0
 * otherwise. It also tracks whether reboots are grouped. Releasing the grouping starts any pending
 * reboot through a worker event. Group entry and exit are passed on to the configuration manager
 * singleton.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.control.PopupPanel;
import rallavex.nativeaccess.WorkerEvent;

public class APIClientUI implements IConfigUserFeedback
{
    // Message tags that get a fixed answer from showModalMessage
    public static final String[] SPECIAL_MSGS =
    {
        "WARNING_NO_CALLS",
        "ENABLE_KEYREDUDIS",
        "ENABLE_LIVEMUSDIS"    
    };
    
    /**
     * Indexed in parallel with SPECIAL_MSGS, so both arrays must keep the same length and order.
     */
    public static final int[] SPECIAL_MSG_DEFAULTS =
    {
        1,
        1,
        1
    };

    /**
     * Tag of the latest message request, overwritten by every showMessage and showModalMessage
     * call.
     */
    private String m_sMsgTag           = null;
    private boolean m_bGroupReboots    = false;
    
    public PopupPanel showMessage(String sTitle,
                                  String sMsg,
                                  String sTag,
                                  int nButtons)
    {
        m_sMsgTag = sTag;
        return null;
    }
    
    public PopupPanel showMessage(String sTitle,
                                  String sMsg,
                                  String sTag,
                                  int nButtons,
                                  boolean bOkToSkip)
    {
        m_sMsgTag = sTag;
        return null;
    }
    
    public void hideMessage(PopupPanel panel)
    {
    }
    
    public void showMessage(String sTitle,
                            String sMsg,
                            String sTag)
    {
        m_sMsgTag = sTag;
    }
    
    public int showModalMessage(String sTitle,
                                String sMsg,
                                String sTag,
                                String[] sButtons)
    {
        int nRet = 0;
        m_sMsgTag = sTag;
        
        // Matching ignores case, so tag "warning_no_calls" returns 1; an unlisted or null tag
        // leaves nRet at 0.
        for (int i = 0; i < SPECIAL_MSGS.length; i++)
        {
            if (SPECIAL_MSGS[i].equalsIgnoreCase(sTag))
            {
                nRet = SPECIAL_MSG_DEFAULTS[i];
                break;
            }
        }
        
        return nRet;
    }
    
    /**
     * Returns the previous setting so a caller can restore it afterwards, as APIClient does around
     * command processing and auto-exec runs.
     */
    public boolean groupReboots(boolean bGroup)
    {
        boolean bOld = m_bGroupReboots;
        m_bGroupReboots = bGroup;
        
        if (!bGroup)
        {
            // If reboot needed, send pending request
            ConfigurationManager objMgr = ConfigurationManager.getInstance();
            // Passing false releases the group: a reboot requested in the meantime is started now,
            // unless the configuration manager reports isRunningOOB.
            if (objMgr.isRebootNeeded() && !ConfigurationManager.isRunningOOB())
            {
                // The reboot call sits in the worker event's processWorkerEvent callback instead
                // of running inline on the caller's thread.
                new WorkerEvent(objMgr)
                {
                    public void processWorkerEvent()
                    {
                        ConfigurationManager.getInstance().initiateReboot();
                    }
                };
            }
        }
        return bOld;
    }
    
    public boolean areRebootsGrouped()
    {
        return m_bGroupReboots;
    }
    
    // Group entering and leaving is passed on to the configuration manager
    public boolean onGroupEntering(String sTitle)
    {
        return ConfigurationManager.getInstance().enterGroup(sTitle, this);
    }
    
    public boolean onGroupLeaving(String sTitle)
    {
        return ConfigurationManager.getInstance().leaveGroup(sTitle, this);
    }
    
    public boolean isEmbeddedUI()
	{
    	return false;
	}
}
