/*
 * Forwards incoming conference data messages to listeners registered under the "registerdata"
 * event. init subscribes this object to the COMM/COMM_CONFERENCE channel and later unsubscribes
 * it, and update filters each message and dispatches a formatted event line. m_bInitialized,
 * changed only inside the synchronized init, stops a repeated add from subscribing twice.
 */
package rallavex.api.eventdispatcher;

import rallavex.api.APIEvent;
import rallavex.api.APIFormatter;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

public class H224Data extends APIEvent implements IMessageListener

{
    private boolean m_bInitialized = false;
    private final String DATA_FMT = "event: datarx {0} {1} {2}";
    private final String DATA = "data";

    /**
     * Pass true when a listener is added and false when one is removed; on removal the
     * subscription is dropped only once the registerdata listener count is zero or below.
     */
    protected synchronized void init(boolean bAdd)
    {
        if (bAdd)
        {
            if (!m_bInitialized)
            {
                MessageRegistrar.getInstance().subscribe(MessageConstants.COMM , MessageConstants.COMM_CONFERENCE , this);
            }
            m_bInitialized = true;
        }
        else // unsubscribe
        {
            if (getListenerCount("registerdata") <= 0)
            {
                MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM , MessageConstants.COMM_CONFERENCE , this);
                m_bInitialized = false;
            }
        }
    }

    public void update(Message message)
    {
        if (message.isMatch(MessageConstants.COMM , MessageConstants.COMM_CONFERENCE, 5))
        {
            // Only messages whose second parameter is "data", in any case, are forwarded, with the
            // result of getParameters(2) filling the format placeholders.
            if (message.parameterAt(1).equalsIgnoreCase(DATA))
            {
                String data = APIFormatter.format(DATA_FMT, message.getParameters(2));
                dispatch("registerdata", data);
            }
        }
    }
}
