package rallavex.util;

/**
 * EventThread is a thread with an event queue. Events are handed, one at a
 * time and in the order they were added, to the subclass's processEvent().
 *
 * The thread starts itself when the first event is added. Subclasses set fields
 * in their constructors after super() returns, and their run() methods use them,
 * so the thread must not run before the subclass is built.
 */
public abstract class EventThread extends Thread
{
	/** Events waiting to be processed, oldest first.
	 */
	private PVector m_events = new PVector();

	/** Set by halt(); the loop ends once the queue is empty.
	 */
	private boolean m_halted = false;

	/** Set when the thread has been started.
	 */
	private boolean m_started = false;

	/**
	 * Create the event thread.
	 * @param threadName name of the thread
	 */
	public EventThread(String threadName)
	{
		super(threadName);
	}

	/** Called on this thread for each queued event.
	 */
	public abstract void processEvent(Object event);

	/**
	 * Queue an event, starting the thread on the first one.
	 */
	public void add(Object event)
	{
		synchronized (m_events)
		{
			m_events.addElement(event);
			// The notify wakes the run loop, which is the only thread waiting on m_events.
			m_events.notify();
			if (!m_started)
			{
				m_started = true;
				// Guarded by m_started under the lock, because calling Thread.start twice throws
				// IllegalThreadStateException.
				start();
			}
		}
	}

	/**
	 * Return the number of events waiting to be processed.
	 */
	public int size()
	{
		return m_events.size();
	}

	/**
	 * Drop the events waiting to be processed.
	 */
	public void clearEvents()
	{
		m_events.removeAllElements();
	}

	/**
	 * Stop the event loop. Events already queued are still processed.
	 */
	public void halt()
	{
		synchronized (m_events)
		{
			m_halted = true;
			m_events.notify();
		}
	}

	/**
	 * The event loop: wait for an event and hand it to processEvent().
	 * An exception from one event is printed and the loop goes on.
	 */
	public void run()
	{
		Object event;
		while (true)
		{
			synchronized (m_events)
			{
				while (m_events.size() == 0 && !m_halted)
				{
					// An interrupt is ignored; only a new event or halt() ends the wait.
					try
					{
						m_events.wait();
					}
					catch (InterruptedException e)
					{
					}
				}
				// The queue can be empty here only after halt(). Queued events are drained before
				// the loop returns.
				if (m_events.size() == 0)
				{
					return;
				}
				event = m_events.firstElement();
				m_events.removeElementAt(0);
			}
			try
			{
				// processEvent runs outside the lock, so add() can queue events while one is
				// processed.
				processEvent(event);
			}
			catch (Exception e)
			{
				// Only Exception is caught. An Error thrown by processEvent ends the thread, and
				// later events are never processed.
				e.printStackTrace();
			}
		}
	}
}
