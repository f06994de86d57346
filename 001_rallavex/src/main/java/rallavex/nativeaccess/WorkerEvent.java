package rallavex.nativeaccess;

import java.util.EventObject;

import rallavex.util.EventThread;

/**
 * WorkerEvent is an event used by its subclasses to respond
 * to an asynchronous event by calling an event response method.
 */
public abstract class WorkerEvent extends EventObject
{
	/** Debugging aide.
	 */
	private final static boolean TRACE_ON = false;

	/** Event dispatcher shared by all worker events.
	 */
	private static WorkerThread ms_dispatcher = new WorkerThread();

	/** Time event was created (enqueued).
	 */
	private long m_eventTime = System.currentTimeMillis();

	/**
	 * Set once the event has been processed.
	 */
	private boolean m_isDispatched = false;

	/**
	 * Create the event.
	 */
	public WorkerEvent(Object source)
	{
		super(source);
		/* Enqueue this event, eventually leading to its
		 * processWorkerEvent() method being called.
		 */
		ms_dispatcher.add(this);
	}

	/**
	 * Create the event with no source.
	 */
	public WorkerEvent()
	{
		this(null);
	}
	
	/** Called to perform any interesting work on the event
	 */
	public abstract void processWorkerEvent();

	/** Trace hook; does nothing.
	 */
	private static void log_event(String title, String info)
	{
	}

	public static void dumpEvent(String title, WorkerEvent e)
	{
		/* Identify the event
		 */
		String name = new String();
		try {
			name += " " + new String((byte[]) ((Object[]) e.getSource())[0]);
		} catch (Exception ex) {
			// An event whose source is not an array holding a byte array is not described; the
			// finally block still runs first.
			return;
		} finally {
			name += " " + (e.m_isDispatched ? " DONE"  : " PENDING");
		}
	}

	/**
	 * Return time the event was created.
	 * @return (long)m_eventTime
	 */
	public long eventTime()
	{
		return m_eventTime;
	}

	private final static class WorkerThread extends EventThread
	{
		WorkerThread()
		{
			super("WorkerEvent");
		}

		public void run()
		{
			// The shared dispatcher runs at the lowest priority, so worker events yield to other
			// threads.
			setPriority(MIN_PRIORITY);
			super.run();
		}

		/**
		 * Process the event and mark it dispatched.
		 * @see base class EventThread#processEvent
		 */
		public void processEvent(Object o)
		{
			WorkerEvent e = (WorkerEvent) o;
			e.processWorkerEvent();
			// Set only after processWorkerEvent returns; an exception thrown there leaves the
			// event marked PENDING.
			e.m_isDispatched = true;
		}
	}
}
