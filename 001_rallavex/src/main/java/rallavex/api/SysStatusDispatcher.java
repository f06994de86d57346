/*
 * Forwards system status messages from the message registrar to API clients registered for
 * notifysysstatus. init(true) subscribes once to API_SYS_STATUS, and init(false) releases the
 * subscription only after the listener count drops to zero. update passes the first two message
 * parameters to dispatchSysStatus, which joins them into a notification:sysstatus line.
 */
package rallavex.api;

import java.text.MessageFormat;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * Listens to system status messages so it can dispatch notifications to the
 * client.
 */

//------------------------------------------------------------------------------
final class SysStatusDispatcher extends APIEvent implements IMessageListener {

    /**
     * Set after the first subscription so later init(true) calls do not subscribe again.
     */
    private boolean         m_bInitialized  =   false;

    //--------------------------------------------------------------------
    protected synchronized void init(boolean bOnOff) {
        if (bOnOff) {
            if (!m_bInitialized)
                MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_SYS_STATUS, this);
            m_bInitialized = true;
        }
        else {
            // A remaining notifysysstatus listener keeps the subscription alive.
            if (getListenerCount("notifysysstatus") <= 0) {
                MessageRegistrar.getInstance().unsubscribe(MessageConstants.API, MessageConstants.API_SYS_STATUS, this);
                m_bInitialized = false;
            }
        }
    }

    //--------------------------------------------------------------------
    public void update(Message msg) {
        // Only API_SYS_STATUS messages produce a notification.
        if (msg.getIdentifier() != MessageConstants.API_SYS_STATUS)
            return;
        dispatchSysStatus(msg.parameterAt(0), msg.parameterAt(1));
    }

    //--------------------------------------------------------------------
    protected void dispatchSysStatus(String sName, String sValue) {
        // Parameters link and up give notification:sysstatus:link:up; MessageFormat prints a null
        // parameter as null.
        dispatch("notifysysstatus",
                 MessageFormat.format("notification:sysstatus:{0}:{1}",
                                     new String[] { sName, sValue } ));

    }

}
