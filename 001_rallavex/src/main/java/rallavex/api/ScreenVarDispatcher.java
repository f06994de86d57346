/*
 * Bridges screen-change messages from the message registrar to API clients that asked for screen
 * change notifications. init(true) subscribes this object to API_SCREEN_CHANGE once, and
 * init(false) drops that subscription only after no notifyscreenchanges listeners remain. update
 * turns each delivered message into a notification:screenchange line sent through dispatch.
 * Subclasses share the m_bInitialized flag and can override dispatchScreenChange to change the
 * output.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * Listens to screen change messages so it can dispatch notifications to the
 * client.
 */

//------------------------------------------------------------------------------
class ScreenVarDispatcher extends APIEvent implements IMessageListener {

    /**
     * True while subscribed; protected so the legacy subclass guards its own subscription with the
     * same flag.
     */
    protected boolean                m_bInitialized   =    false;
    
    //--------------------------------------------------------------------
    protected synchronized void init(boolean bOnOff) {
        if (bOnOff) {
            // Repeated init(true) calls must not subscribe again, or the same message would be
            // delivered to this object more than once.
            if (!m_bInitialized) 
                MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE, this);
            m_bInitialized = true;
        }
        else {    
            // Turning off is refused while any client still listens, so one client leaving does
            // not cut off the rest; the flag stays true in that case.
            if (getListenerCount("notifyscreenchanges") <= 0) {
                MessageRegistrar.getInstance().unsubscribe(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE, this);
                m_bInitialized = false;
            }
        }
    }
   
    //--------------------------------------------------------------------
    public void update(Message msg) {
        switch(msg.getIdentifier()) {
            case MessageConstants.API_SCREEN_CHANGE :
                                        // Message parameters 0 and 1 fill the {0} and {1} slots of
                                        // the notification in that order.
                                        dispatchScreenChange(msg.parameterAt(0), msg.parameterAt(1)); 
                                        break;
        } 
    }

    //--------------------------------------------------------------------
    protected void dispatchScreenChange(String sOldScreen, String sNewScreen) {
        dispatch("notifyscreenchanges", 
                 APIFormatter.format("notification:screenchange:{0}:{1}", 
                                     new String[] { sOldScreen, sNewScreen }));
    }

}
