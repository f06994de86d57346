/*
 * Forwards system alert messages from the message registrar to API clients registered for
 * notifysysalerts. init(true) subscribes once to API_SYS_ALERT, init(false) unsubscribes only when
 * no such listeners remain, and update formats each alert for dispatch. The notification text is
 * built with java.text.MessageFormat directly.
 */
package rallavex.api;

import java.text.MessageFormat;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * Listens to system alert messages so it can dispatch notifications to the
 * client.
 */

//------------------------------------------------------------------------------
final class SysAlertDispatcher extends APIEvent implements IMessageListener {

    /**
     * Guards against a second subscription when init(true) is called repeatedly; private to this
     * class.
     */
    private boolean         m_bInitialized  =   false;

    //--------------------------------------------------------------------
    protected synchronized void init(boolean bOnOff) {
        if (bOnOff) {
            if (!m_bInitialized)
                MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_SYS_ALERT, this);
            m_bInitialized = true;
        }
        else {
            // While any listener remains, init(false) leaves both the subscription and the flag
            // unchanged.
            if (getListenerCount("notifysysalerts") <= 0) {
                MessageRegistrar.getInstance().unsubscribe(MessageConstants.API, MessageConstants.API_SYS_ALERT, this);
                m_bInitialized = false;
            }
        }
    }

    //--------------------------------------------------------------------
    public void update(Message msg) {
        // Messages with any other identifier are ignored.
        if (msg.getIdentifier() != MessageConstants.API_SYS_ALERT)
            return;
        dispatchAlert(msg.parameterAt(0), msg.parameterAt(1));
    }

    //--------------------------------------------------------------------
    protected void dispatchAlert(String sName, String sValue) {
        // For parameters fan and fail the line is notification:sysalerts:fan:fail; a null
        // parameter is rendered by MessageFormat as the text null.
        dispatch("notifysysalerts",
                 MessageFormat.format("notification:sysalerts:{0}:{1}",
                                     new String[] { sName, sValue } ));

    }

}
