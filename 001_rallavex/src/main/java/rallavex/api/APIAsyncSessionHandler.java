/*
 * Base for handlers that answer an API client asynchronously after a command. The constructor
 * stores the client, command and user data and, when a client is given, subscribes to the API
 * handler-destroy message. destroy posts that message with a key, and update compares it with
 * makeKey of the handler's main command and client name. On a match the handler unsubscribes,
 * marks itself removed so isActive turns false, and runs the remove hook, which subclasses extend
 * to drop their own subscriptions.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * Base class for asynchronous handlers.
 */

public abstract class APIAsyncSessionHandler implements IMessageListener, ITimerListener {

	protected static final boolean DEBUG_OUTPUT = false;

	/**
	 * Only the initial StringBuffer capacity; longer keys still grow the buffer.
	 */
	protected static final int DEF_SIZE = 80;
	protected static final String DELIM = ",";
	protected static final String NO_USER_DATA = "<null>";

	protected static final int SIGNAL_MSG = 1;
	protected static final int SIGNAL_TIMER = 2;
	protected static final int SIGNAL_BOTH = (SIGNAL_MSG | SIGNAL_TIMER);

	protected IAPIClient m_client;
	protected CommandInfo m_cmdInfo = null;
	protected Object m_userData;
	protected int m_TimeOutId;
	/**
	 * Bitwise OR of the two signal flags, so it starts as 3, with both the message and the timer
	 * signal set.
	 */
	protected Integer m_signals = new Integer(SIGNAL_BOTH);
	protected boolean m_bOneTime = true;
	protected boolean m_bRemoved = false;

	public APIAsyncSessionHandler(IAPIClient client, CommandInfo cmdInfo, Object userData)
	{
		init(client, cmdInfo, userData);
	}

	public boolean isPersistent() { return !m_bOneTime; }
	public Object getUserData() { return m_userData; }
	public CommandInfo getCommand() { return m_cmdInfo; }
	public boolean update(int signals) {
		boolean done = false;
		// implement the following in the derived class
		return done;
	}

	protected boolean isActive() { return (false == m_bRemoved); }
	public abstract boolean doAction(Message message);
	public void remove() {};

	public boolean setPersistent(boolean set) {
		// Returns the old one-time flag. The argument is stored inverted as m_bOneTime, so passing
		// true makes the handler persistent.
		boolean result = m_bOneTime;
		m_bOneTime = !set;
		return result;
	}

	/**
	 * Must build keys in the same "command,client" form as getKey and update, for example
	 * "mute,c1", or destroy requests never match a handler.
	 */
	public static String makeKey(String command, String client) {
		StringBuffer sb = new StringBuffer(DEF_SIZE);
		sb.append(command);
		sb.append(DELIM);
		sb.append(client);
		return sb.toString();
	}

	public String getKey() {
		StringBuffer sb = new StringBuffer(DEF_SIZE);
		sb.append(m_cmdInfo.getMainCommand());
		sb.append(DELIM);
		sb.append(m_client.getName());
		return sb.toString();
    }

    public int startTimeout(long duration, boolean asQuantum) {
    	// Registers this handler as the listener with the shared ThreadTimer, keeps the returned
    	// id in m_TimeOutId, and also returns it to the caller.
    	m_TimeOutId = ThreadTimer.getInstance().subscribe(this, duration, asQuantum);
    	return m_TimeOutId;
    }

	public String toString() {
		StringBuffer sb = new StringBuffer(DEF_SIZE);
		if (null != m_client) {
			sb.append(m_client.getName());
		}
		sb.append(DELIM);
		if (null != m_cmdInfo) {
			sb.append(m_cmdInfo.getCommand());
		}
		sb.append(DELIM);
		if (null != m_userData) {
			sb.append(m_userData.toString());
		}
		else {
			sb.append(NO_USER_DATA);
		}
		return sb.toString();
	}

	private void init(IAPIClient client, CommandInfo cmdInfo, Object userData) {
		m_client = client;
		m_cmdInfo = cmdInfo;
		m_userData = userData;
		// register this handler for removal requests
		if (null != m_client) {
			MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_ASYNC_HANDLER_DESTROY, this);
		}
	}


	/*********************************************************************
     * Removes this handler when a removal request with its key arrives.
     * @see IMessageListener
     */
	public void update(Message message) {
		if (message.isMatch(MessageConstants.API, MessageConstants.API_ASYNC_HANDLER_DESTROY)) {
			if (message.parameterCount() == 1) {
				String key = makeKey(m_cmdInfo.getMainCommand(), m_client.getName());
				if ( message.parameterAt(0).equals(key) ) {
					MessageRegistrar.getInstance().unsubscribe(this);
					// Set before remove() runs, so subclass code that checks isActive treats the
					// handler as gone from this point on.
					m_bRemoved = true;
					remove();
				}
			}
		}
	}

	static public void destroy(String key) {
		Message message = MessageFactory.getInstance().getMessage(
			MessageConstants.API, MessageConstants.API_ASYNC_HANDLER_DESTROY, key);
		MessageRegistrar.getInstance().post(message);
	}
	
	public void write(String response) {
		m_client.flush(m_cmdInfo, response);	
	}
}
