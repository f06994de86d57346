/*
 * Turns COMM messages about conference terminals into "registerchaircontrol" API events.
 * init(true) subscribes once to the whole COMM group, and init(false) unsubscribes only after the
 * last listener for that event name is gone. update reads the command from parameter 0 and the
 * terminal from parameter 2. A join or drop sends two events: a short term_joined or del_term
 * line, then a "terminal ... joined/left conference" line. A view sends one event, and any other
 * command sends none.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

final class LegacyChairCtrlEventDispatcher extends APIEvent implements IMessageListener
{
	// Chair (Master) Control Events
	private final String END_CONF = "end_conf";
	private final String HANGUP_TERM = "hangup_term";
	private final String LIST = "list";
	private final String LIST_END = "list_end";
	private final String TERM_NAME = "term_name";
	private final String REL_CHAIR = "rel_chair";
	private final String REQ_CHAIR = "req_chair";
	private final String REQ_FLOOR = "req_floor";
	private final String REQ_TERM_NAME = "req_term_name";
	private final String REQ_VAS = "req_vas";
	private final String SET_BROADCASTER = "set_broadcaster";
	private final String SET_PASSWORD = "set_password";
	private final String SET_TERM_NAME = "set_term_name";
	private final String VIEW = "view";
	private final String VIEW_BROADCASTER = "view_broadcaster";
	private final String CHAIRCTRL = "chaircontrol";
	private final String TERMINAL = "terminal";

	private final String TERM_JOINED = "joined conference";
	private final String TERM_LEFT = "left conference";

	private final String DEL_TERM   = "del_term";
	private final String JOIN_TERM  = "term_joined";

	private boolean m_bInitialized = false;



	/**
	 * Initialize registration for native messages.
	 */
	protected synchronized void init(boolean bInit)
	{
		if (bInit == true)
		{
			// Guards against a second init(true) subscribing this listener twice and so delivering
			// each message twice.
			if (false == m_bInitialized)
			{
				MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, this);
				m_bInitialized = true;
			}
		} 
		else if (getListenerCount("registerchaircontrol") <= 0)
		{
			MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM, this);
			m_bInitialized = false;
		}
	}

	//******* UPDATE *******
	/**
	 * @param message Message
	 * @return void
	 */
	public void update(Message message)
	{
		Trace.traceDebug("ChairControlCommands: chaircontrol msg recieved msg = " + message.toString());
		String command = message.parameterAt(0);
		String event = null;

		// Example: termJoin with parameter 2 "T1" first sends "chaircontrol term_joined T1", then
		// "chaircontrol terminal T1 joined conference".
		if (command.equals("termJoin"))
		{
			dispatchChairEvent(CHAIRCTRL + " " + JOIN_TERM + " " + message.parameterAt(2));
			event = CHAIRCTRL + " " + TERMINAL + " " + message.parameterAt(2) +
				" " + TERM_JOINED;
		} 
		else if (command.equals("termDrop"))
		{
			dispatchChairEvent(CHAIRCTRL + " " + DEL_TERM + " " + message.parameterAt(2));
			event = CHAIRCTRL + " " + TERMINAL + " " + message.parameterAt(2) +
				" " + TERM_LEFT;
		} 
		else if (command.equals("termView"))
		{
			// A view event carries parameters 2 and 3 and has no companion short event, unlike
			// join and drop.
			event = CHAIRCTRL + " " + VIEW + " " + message.parameterAt(2) +
				" " + message.parameterAt(3);
		}

		// event stays null for any command other than the three above, so those messages send
		// nothing.
		if(event != null && event.length() >0)
		{
			dispatchChairEvent(event);
		}
	}

	/*
	 * Overloaded function to send API event
	 * @param msg the message to be sent to the dispatcher
	 */
	protected void dispatchChairEvent(String msg)
	{
		dispatch("registerchaircontrol", msg); 
	}
}
