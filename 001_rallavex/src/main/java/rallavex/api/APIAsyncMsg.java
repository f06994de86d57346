package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.nativeaccess.WorkerEvent;

/**
 * Delivers asynchronous message callbacks for api commands.
 */

public class APIAsyncMsg {
	private Message m_msg;
	private IMessageListener m_msgHandler;

	private static final boolean DEBUG_OUTPUT = false;
	
    /**
     * Constructor
     */
	APIAsyncMsg(Message msg, IMessageListener msgHandler) {
		m_msg = msg;
		m_msgHandler = msgHandler;
	}
	
	Message getMessage() { return m_msg; }
	IMessageListener getHandler() { return m_msgHandler; }
	
	/**
	 * Add the message to the processor event queue
	 */
	private void addEvent(APIAsyncMsg ma) {
		// The event object is built here, but nothing shown queues or runs it.
		final WorkerEvent wev = new WorkerEvent(ma) {
				public void processWorkerEvent() {
					Object source = getSource();	
					if (source instanceof APIAsyncMsg) {
						APIAsyncMsg ama = (APIAsyncMsg)source;
						Message m = ama.getMessage();
						IMessageListener handler = ama.getHandler();
						if (null != handler) {
							handler.update(m);
						}
					}
				}
		};
	}
	
	
	/*****************************************************************************************
     * Delivers the message to the handler asynchronously.
     */
	public static void post(Message msg, IMessageListener msgHandler) {		
		APIAsyncMsg ma = new APIAsyncMsg(msg, msgHandler);
		// A newly constructed object is never null, so this check always passes.
		if (null != ma) {
			ma.addEvent(ma);
		}
	}
	
	/*****************************************************************************************
     * Delivers the message to the handler asynchronously and returns the posted object.
     */
	public static APIAsyncMsg postAndReturnReference(Message msg, IMessageListener msgHandler) {		
		APIAsyncMsg ma = new APIAsyncMsg(msg, msgHandler);
		if (null != ma) {
			ma.addEvent(ma);
		}
		return ma;
	}

}
