package rallavex.interfaces;

/**
 * Told by the remote-control side when the API has finished processing a button.
 */
public interface IAPIButton
{
	/**
	 * buttonName names the button whose processing by the API has finished.
	 */
	public void signalButtonProcessingDone(String buttonName);
}
