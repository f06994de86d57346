package rallavex.api;

import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * Reports content button events (5, 23) as "Control event: vcbutton ..." lines; a play press adds
 * a second line with the running content source id.
 */
public class APIAsyncVCButtonEvent extends APIAsyncSessionHandler
{

	private static final boolean DEBUG_OUTPUT = false;

	private static final String FMT_RSP = 
		"Control event: vcbutton {0}{1} {2}";
	private static final String PLAY    = "play";
	private static final String SOURCE  = "source";

    /**
     * Constructor.
     *
     * @param  iclient the calling client.
     * @param  cmdInfo the calling command.
     * @param  data object unique key
     * @see rallavex.api.IAPIClient
     */
    public APIAsyncVCButtonEvent(
        IAPIClient iclient, CommandInfo cmdInfo, Object data)
    {
        super(iclient, cmdInfo, data);
        init();
    }

    /**
     * Perform the action based on a message.
     * @param msg
     * @return true if the handler performs the corresponding action otherwise false.
     */

    public boolean doAction(Message msg) {
    	boolean result = false;
    	// Parameter 0 must be "content". Parameter 1 equal to "far" prefixes the button with
    	// "far", and parameter 3 is the button.
    	if (5 <= msg.parameterCount()) {
    		if ( (msg.parameterAt(0)).equals("content")) {
    			String dir     = "";
    			String button  = msg.parameterAt(3);
    			String state   = "";
    			if ((msg.parameterAt(1)).equals("far")) {
    				dir = "far";
    			}
    			// The state is empty on the first line, so only the follow-up source line carries
    			// a value.
    			String[] values1 = {dir, button, state};
    			String rspPlay = APIFormatter.format(FMT_RSP, values1);
    			m_client.flush(null, rspPlay);
    			if (button.equals(PLAY)) {
    				// If the button is play - return the recorded content source as well
    				button = SOURCE;
    				state  = Integer.toString(LegacyCameraCmds.whichContentIdIsRunning());
    				String[] values2 = {dir, button, state};
    				String rspSource = APIFormatter.format(FMT_RSP, values2);
    				m_client.flush(null, rspSource);
    			}
    			result = true;
    		}
    	}
    	return result;
    }

    public void remove() {
        super.remove();
    	MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
	}

    /*********************************************************************
     * Handles button events after the base handler has seen the message.
     * @see IMessageListener
     */
    public void update(Message message) {
        super.update(message);
        if (isActive()) {
            if (message.isMatch(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE)) {
                doAction(message);
            }
        }
    }


    /**
     * Allow a generic event callback when inheriting
     */
    protected void init() {
        // Uses the four-argument subscribe, unlike the mute handler; remove() unsubscribes the
        // same (5, 23) pair.
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this, true);
    }
}
