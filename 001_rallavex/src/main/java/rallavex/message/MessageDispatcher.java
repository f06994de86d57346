package rallavex.message;

import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class MessageDispatcher
{
	static final boolean DEBUG_OUTPUT = false;
	private static int ms_saveDispatcher = 0;

	protected PVector m_subscribers;			// subscriptions with normal priority
	protected PVector m_lowPriSubscribers;		// susbscriptions with low priority

	public boolean hasLowPrioritySubscriptions()
	{
		// convenience routine to check if low priority susbscribers have
		// piled up
		return (m_lowPriSubscribers.size() > 0);
	}

	public int getLowPrioritySubscriptionCount()
	{
		// convenience routine to check if low priority susbscribers have
		// piled up
		return (m_lowPriSubscribers.size());
	}

	public MessageDispatcher() {
		m_subscribers = new PVector();
		m_lowPriSubscribers = new PVector();
	}

	public final void dispatch(Message m)
	{
		// The listeners are copied before the loop, so a subscribe or unsubscribe made inside
		// update does not change this pass.
		dispatch(m, cloneSubscribers());
	}

	public final void dispatch(Message m, PVector subscribers)
	{
		Trace.traceDebug(
			DEBUG_OUTPUT,
			"MessageDispatcher.dispatch calling " + subscribers.size() + " listeners.");

		try {
			for (int i=0; i < subscribers.size(); i++) {
				IMessageListener l = (IMessageListener)(subscribers.elementAt(i));
				
				// Listeners removed after the copy was made are skipped. A listener that throws
				// is reported and the pass goes on to the later listeners.
				if ( stillInterested(l) ) {
					Trace.traceDebug(DEBUG_OUTPUT, "Listener called: "+l.toString());
					try {
						l.update(m);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Counts the skipped listeners; nothing reads this count.
					ms_saveDispatcher++;
					Trace.traceDebug(
						DEBUG_OUTPUT, 
						l + " no longer wants " + m);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private final boolean stillInterested( IMessageListener IML ){
		boolean bStillInterested = m_subscribers.contains(IML);
		if( !bStillInterested ){
			bStillInterested = m_lowPriSubscribers.contains(IML);
		}
		return bStillInterested;
	}

	protected final PVector cloneSubscribers() {
		PVector returnValue = (PVector)m_subscribers.clone();
		// Normal priority listeners are called first, then low priority ones.
		returnValue.addCollection((PVector)m_lowPriSubscribers.clone());
		return returnValue;
	}

	public final void subscribe(IMessageListener il) throws IllegalArgumentException {
		subscribe(il, MessageConstants.NORMAL_PRIORITY);
	}

	/**
	 * Subscribe to message dispatch
	 * @param il
	 * @param priority Use MesageConstants.NORMAL_PRIORITY or
	 * LOW_PRIORITY
	 */
	final void subscribe(IMessageListener il, boolean priority) throws IllegalArgumentException {
		if (null == il) {
			throw new IllegalArgumentException("Null listener argument");
		}
		if (priority) {
			// Duplicates are allowed, so a listener added twice is called twice.
			m_lowPriSubscribers.addElement(il);
		} else {
			m_subscribers.addElement(il);
		}
	}

	public final int unsubscribe(IMessageListener il) throws IllegalArgumentException {
		if (null == il) {
			throw new IllegalArgumentException("Null listener argument");
		}
		// Every copy of the listener is taken off both lists. The return value is the number of
		// subscriptions left.
		m_subscribers.removeAll(il);
		m_lowPriSubscribers.removeAll(il);
		return ( m_subscribers.size() + m_lowPriSubscribers.size() );
	}

	/**
	 * Log internal statistics of this dispatcher list
	 * @param prefix String to be printed at beginning of trace
	 */
	public final void dumpStats(String prefix)
	{
		PVector tempVector = cloneSubscribers();
			
		for (int c = 0; c < tempVector.size(); c++) {
			// dump out what class/object was issued here.
			Trace.traceDebug(prefix + " " + tempVector.elementAt(c));
		}
	}

	public final int size() {
		return ( m_subscribers.size() + m_lowPriSubscribers.size() );
	}
};
