package rallavex.nativeaccess;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * ButtonSequenceHandler hands the next button sequence message (64), built from a
 * "SYS buttonsequence &lt;n&gt; long|short" notification, to the listener registered last.
 * A listener is registered for one sequence: a new one replaces it, and it is
 * dropped once it has been given its sequence.
 */
public final class ButtonSequenceHandler implements IMessageListener
{
	private static ButtonSequenceHandler ms_instance = null;

	/** Listener for the next button sequence.
	 */
	private IMessageListener m_listener = null;

	private ButtonSequenceHandler()
	{
		// Subscribing in the constructor means the single instance hears every SYS button sequence
		// from the moment it is created.
		MessageRegistrar.getInstance().subscribe(MessageConstants.SYS, MessageConstants.BUTTON_SEQUENCE, this);
	}

	public static synchronized ButtonSequenceHandler getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new ButtonSequenceHandler();
		}
		return ms_instance;
	}

	/**
	 * Register the listener for the next button sequence.
	 */
	public synchronized void register(IMessageListener listener)
	{
		m_listener = listener;
	}

	/**
	 * Pass a button sequence message to the registered listener.
	 */
	public void update(Message msg)
	{
		IMessageListener listener;
		// The listener is taken and cleared under the lock, so each sequence reaches one listener
		// only. It is called outside the lock, so it can register again.
		synchronized (this)
		{
			listener = m_listener;
			m_listener = null;
		}
		// When no listener is registered, the sequence is dropped.
		if (listener != null)
		{
			listener.update(msg);
		}
	}
}
