package rallavex.api;

import rallavex.message.Message;
import rallavex.util.trace.Trace;

/**
 * Sleep handler that does no message work itself. It links to the screen listener on creation and
 * unlinks on removal, and relies on that listener to drive it.
 */
public class APIAsyncSleepEvent extends APIAsyncSessionHandler {

    /**
     * Constructor.
     *
     * @param  iclient the calling client.
     * @param  cmdInfo the calling command.
     * @param  data object unique key
     * @see rallavex.api.IAPIClient
     */
    public APIAsyncSleepEvent(
        IAPIClient iclient, CommandInfo cmdInfo, Object data)
    {
        super(iclient, cmdInfo, data);
        // A missing screen listener is only traced, and the handler is still created, just
        // unlinked.
        ApiScreenListener as = getScreenListener();
        if (null != as) {
        	as.linkListener(this);
        }
    }

    /**
     * Do your thing based on a message.
     * @param message
     * @return true if the handler performs a corresponding action otherwise false.
     */ 
    public boolean doAction(Message message) {
        return true;			
    }

    /*********************************************************************
     * Perform any pre-unsubscribe work.
     * @see IMessageListener
     */    
    public void remove() {
        super.remove();
        ApiScreenListener as = getScreenListener();
        if (null != as) {
        	as.unlinkListener(this);
        }
	}
    
    private ApiScreenListener getScreenListener() {
        ApiScreenListener as = ApiScreenListener.getInstance();
        if (null == as) {
           	Trace.traceDebug(this, APIFormatter.format("error: Bad RT: {0}", "no screen listener found"));
        }
        return as;
    	
    }
}
