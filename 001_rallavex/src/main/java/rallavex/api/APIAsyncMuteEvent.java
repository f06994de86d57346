package rallavex.api;

import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * One-shot-style session handler that relays mute notifications (6, 31) to its client as "mute
 * <media> <display>".
 */
public class APIAsyncMuteEvent extends APIAsyncSessionHandler
{
	private static final String FMT_RSP     = 
                "mute {0} {1}";

	private static final boolean DEBUG_OUTPUT = false;

    /**
     * Constructor.
     *
     * @param  iclient the calling client.
     * @param  cmdInfo the calling command.
     * @param  data object unique key
     * @see rallavex.api.IAPIClient
     */
    public APIAsyncMuteEvent(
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
    	// Parameter 0 gives the media and parameter 3 gives the display, so fewer than four
    	// parameters are ignored.
    	if (4 <= message.parameterCount()) {
    		String media   = message.parameterAt(0);
    		String display = message.parameterAt(3);
    		String[] values = {media,  display};
    		String rsp = APIFormatter.format(FMT_RSP, values);
    		// A null command flushes the line as an unsolicited event, not as a reply to a
    		// command.
    		m_client.flush(null, rsp);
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
        // Unsubscribes to match the subscribe call in init(); otherwise the registrar keeps
        // delivering to a removed handler.
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.AUDIO, MessageConstants.AUDIO_MIC, this);
	}
    
        
    /*********************************************************************
     * Handles mute events; other messages go to the base handler.
     * @see IMessageListener
     */
    public void update(Message message) {
    	if (message.isMatch(MessageConstants.AUDIO, MessageConstants.AUDIO_MIC)) {
    		doAction(message);
    	}
    	else {
    		super.update(message);
    	}
    }
    
    /**
     * Allow a generic event callback when inheriting
     */
    protected void init() {
        MessageRegistrar.getInstance().subscribe(MessageConstants.AUDIO, MessageConstants.AUDIO_MIC, this);
    }
}
