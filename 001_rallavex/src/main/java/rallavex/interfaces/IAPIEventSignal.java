package rallavex.interfaces;

/**
 * Sends an API event to the clients that listen for it.
 */
public interface IAPIEventSignal
{
	/**
	 * The event is passed with its command; the boolean reports the outcome.
	 */
	public boolean SignalEvent(String command, String event);
}
