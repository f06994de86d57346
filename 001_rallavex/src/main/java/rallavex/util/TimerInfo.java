package rallavex.util;

public final class TimerInfo
{
	/**
	 * The Listener of the timed event.
	 */
	protected ITimerListener m_listener;

	/**
	 * The ID of the timer (by associating this ID, we can stop the timer).
	 */
	protected int m_nTimerID;

	/**
	 * The timer duration (in milli second).
	 */
	protected long m_nDuration;

	/**
	 * To specify whether the timer needs to repeat or not.
	 */
	protected boolean m_bRepeat;

	/**
	 * The base time (in ms) when the timer starts.  Typically the timer will
	 * timeout at (m_lBaseTime + m_nDuration).
	 */
	protected long m_lBaseTime;

	/**
	 * Constructor.
	 * @param listener     The ITimerListener to notify on timer expiration.
	 * @param nDuration    Duration before notification is to occur.
	 * @param bRepeat      Repeat notification.
	 * @param lBase        The time at which the timer started.
	 */
	public TimerInfo(ITimerListener listener, long nDuration, boolean bRepeat, long lBase)
	{
		m_listener = listener;
		// Starts as -1 and this class never assigns an ID itself.
		m_nTimerID = ThreadTimer.INVALID_ID;
		m_nDuration = nDuration;
		m_bRepeat = bRepeat;
		m_lBaseTime = lBase;
	}

	public long getNextTime()
	{
		// Absolute fire time in ms, e.g. base 1000 plus duration 500 gives 1500.
		return ( m_lBaseTime + m_nDuration );
	}
	
	public long getRemainingTime()
	{
		// Negative once the fire time has passed; the value depends on the wall clock at the
		// moment of the call.
		return ( getNextTime() -  System.currentTimeMillis() );
	}

	public String toString()
	{
		String strListener = "null";
		if ( m_listener != null )
			strListener = m_listener.toString();
		
		return ( strListener + ", Dur = " + m_nDuration + ", Remaining time to fire(ms): " + getRemainingTime() + ", Repeat = " + m_bRepeat );
	}
	
	public void removeAll()
	{
		m_listener = null;
	}
	
	public void resetTimer ( long nDuration, long lNow )
	{
		m_nDuration = nDuration;
		// Restarts the countdown from lNow, so the next fire time becomes lNow + nDuration.
		m_lBaseTime  = lNow;	
	}
}
