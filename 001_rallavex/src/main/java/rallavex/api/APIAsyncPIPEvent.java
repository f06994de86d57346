package rallavex.api;

import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

/**
 * Relays "pipstate" config updates to its client as "pip <state>", using the client's translator
 * for the value.
 */
public class APIAsyncPIPEvent extends APIAsyncSessionHandler
{
	private static final boolean DEBUG_OUTPUT = false;

	private static final String FMT_OLD_RSP = 
		"pip {0}";

    /**
     * Constructor.
     *
     * @param  iclient the calling client.
     * @param  cmdInfo the calling command.
     * @param  data object unique key
     * @see rallavex.api.IAPIClient
     */
    public APIAsyncPIPEvent(
        IAPIClient iclient, CommandInfo cmdInfo, Object data)
    {
        super(iclient, cmdInfo, data);
        init();
    }

    /**
     * Perform the action based on a message.
     * @param message
     * @return true if the handler performs the corresponding action otherwise false.
     */

    public boolean doAction(Message message) {
    	boolean result = false;
    	int paramc = message.parameterCount();
    	// Parameters 0 and 1 are read before any count check, so a config message must carry at
    	// least two.
    	String name  = message.parameterAt(0);
    	String pipState  = message.parameterAt(1);

    	if (name.equals("pipstate")) {
	    	String state = m_client.getTranslator().translateResult("pip", pipState);
		    if (null == state) {
                Trace.traceDebug(this, "bad pipstate value:" + pipState);
		    }
		    else {
	    		String[] values = {state};
    			String rsp = APIFormatter.format(FMT_OLD_RSP, values);
	    		m_client.flush(getCommand(), rsp);
		    }
    		// Returns true for any pipstate update, even an untranslatable one, which is only
    		// traced.
    		result = true;
    	}
    	return result;
    }


    /*********************************************************************
     * Perform any pre-unsubscribe work.
     * @see IMessageListener
     */
    public void remove() {
        super.remove();
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("pipstate", this);
	}


    /*********************************************************************
     * Handles pip state updates after the base handler has seen the message.
     * @see IMessageListener
     */
    public void update(Message message) {
        // The base class runs first and may remove this handler. isActive() then stops a removed
        // handler from answering the message that removed it.
        super.update(message);
        if (isActive()) {
    		if (MessageConstants.CONFIGURATION_UPDATE == message.getIdentifier()) {
    			doAction(message);
    		}
        }
    }


    /**
     * Allow a generic event callback when inheriting
     */
    protected void init() {
    	MessageRegistrar.getInstance().subscribeConfigUpdate("pipstate", this);

    }
}
