/*
 * Passes video source change messages from the message registrar to API clients that asked for
 * notifyvidsourcechanges. The subscription to API_VIDSOURCE_CHANGE is made once on init(true) and
 * dropped on init(false) only when no such listeners remain. update reads four message parameters
 * and fills in a missing source. dispatchMessage then joins them into a
 * notification:vidsourcechange line with four colon-separated fields.
 */
package rallavex.api;

import java.text.MessageFormat;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * Listens to video source messages so it can dispatch notifications to the
 * client.
 */

//------------------------------------------------------------------------------
final class VidSourceDispatcher extends APIEvent implements IMessageListener {

    /**
     * Prevents a duplicate subscription across repeated init(true) calls.
     */
    private boolean             m_bInitialized  =   false;

    //----------------------------------------------------------------------
    protected synchronized void init(boolean bOnOff) {
        if (bOnOff) {
            if (!m_bInitialized)
                MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_VIDSOURCE_CHANGE, this);
            m_bInitialized = true;
        }
        else {    
            // Unsubscribes only once the notifyvidsourcechanges listener count reaches zero.
            if (getListenerCount("notifyvidsourcechanges") <= 0) {
                MessageRegistrar.getInstance().unsubscribe(MessageConstants.API, MessageConstants.API_VIDSOURCE_CHANGE, this);
                m_bInitialized = false;
            }
        }
    }
   
    //--------------------------------------------------------------------
    public void update(Message msg) {
        if (msg.getIdentifier() != MessageConstants.API_VIDSOURCE_CHANGE)
            return;
        String sVideoSource = msg.parameterAt(2);
        // A null third parameter becomes none, so the line reads :none: instead of MessageFormat's
        // null text; the other three parameters get no such default.
        if (null == sVideoSource)
            sVideoSource = "none";
        dispatchMessage(msg.parameterAt(0), msg.parameterAt(1), sVideoSource, msg.parameterAt(3));
    }

    //--------------------------------------------------------------------
    protected void dispatchMessage(String sDisplayName, String sMonitor, String sVideoSource, String sVideoSourceAlias) {
        // Parameters fill slots {0} to {3} in order; d1, m2, none and x give
        // notification:vidsourcechange:d1:m2:none:x.
        dispatch("notifyvidsourcechanges", 
                 MessageFormat.format("notification:vidsourcechange:{0}:{1}:{2}:{3}", 
                                     new String[] { sDisplayName, sMonitor, sVideoSource, sVideoSourceAlias } ));
    }

}
