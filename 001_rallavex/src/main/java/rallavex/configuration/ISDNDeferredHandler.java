/*
 * Holds back an ISDN NIC reconfiguration until no call is active. resetOnHangup records the owner,
 * slot and feedback object and subscribes to COMM_CONFERENCE messages. Each such message checks
 * the call state; once no call is active, it runs reconfigNIC once, clears the stored state and
 * unsubscribes.
 */
package rallavex.configuration;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 *<p><pre>
 * To run the ISDN re-config when no call is active.
 *</pre>
 *</p>
 *
 */
class ISDNDeferredHandler implements IMessageListener
{
    private ConfigISDN m_owner = null;
    private int m_nSlot = 0;
    private IConfigUserFeedback m_objUI = null;

    public void resetOnHangup(ConfigISDN owner, int nSlot, IConfigUserFeedback
        objUI)
    {
        // A null owner returns at once, leaving the earlier state and subscription as they were.
        if( null == owner )
        {
            return;
        }
        m_owner = owner;
        m_nSlot = nSlot;
        m_objUI = objUI;

        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
    }

    /**
     * the update function called when a subscribed message is received.
     * @param msg Message
     */
    public void update(Message msg)
    {
        switch (msg.getIdentifier())
        {
            case MessageConstants.COMM_CONFERENCE:
                ConfigurationManager cfgmgr = ConfigurationManager.getInstance();
                // While a call is active nothing changes, and the handler waits for the next
                // conference message.
                if( !cfgmgr.isSystemInCall())
                {
                    if( null != m_owner )
                    {
                        m_owner.reconfigNIC(m_nSlot, m_objUI);
                    }
                    // clear out the variables
                    m_nSlot = 0;
                    m_objUI = null;

                    MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM,
                        MessageConstants.COMM_CONFERENCE, this);
                    m_owner = null;
                }
                break;
        }
    }
}
