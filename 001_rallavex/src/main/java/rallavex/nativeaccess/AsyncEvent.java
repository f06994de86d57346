package rallavex.nativeaccess;

import java.util.EventObject;

import rallavex.util.EventThread;

/**
 * AsyncEvent is an event that its subclasses use to run work later,
 * one event at a time, on the shared "AsyncEvent" thread.
 * Creating the event queues it; processAsynchEvent() is then called on that thread.
 */
public abstract class AsyncEvent extends EventObject
{
	/** Event dispatcher shared by all asynchronous events. Its thread name is tested
	 * by PListCtrl and PopupFrame.isAsyncEventThread().
	 */
	private static AsyncThread ms_dispatcher = new AsyncThread();

	/** Time event was created (enqueued).
	 */
	private long m_eventTime = System.currentTimeMillis();

	/**
	 * Create the event and queue it.
	 * @param source the event's data, returned by getSource(); may be null
	 */
	public AsyncEvent(Object source)
	{
		// EventObject refuses a null source, but callers pass sources that may be null and
		// test getSource() for it (ConferenceManager), so the source is set after construction.
		super(ms_dispatcher);
		this.source = source;
		// The event is queued inside the base constructor, so the dispatcher may run
		// processAsynchEvent before a subclass constructor finishes. Fields a subclass sets after
		// super() may still be unset when the event runs.
		ms_dispatcher.add(this);
	}

	/**
	 * Create the event with no source.
	 */
	public AsyncEvent()
	{
		this(null);
	}

	/** Called on the dispatcher thread to do the event's work.
	 */
	public abstract void processAsynchEvent();

	/**
	 * Return time the event was created.
	 * @return (long)m_eventTime
	 */
	public long eventTime()
	{
		return m_eventTime;
	}

	private final static class AsyncThread extends EventThread
	{
		AsyncThread()
		{
			// Keep this name as it is: other code compares thread names against "AsyncEvent".
			super("AsyncEvent");
		}

		/**
		 * Process the event.
		 * @see base class EventThread#processEvent
		 */
		public void processEvent(Object o)
		{
			((AsyncEvent) o).processAsynchEvent();
		}
	}
}
