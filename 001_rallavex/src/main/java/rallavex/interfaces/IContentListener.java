package rallavex.interfaces;

/**
 * Told when the content state changes and when a video has finished.
 */
public interface IContentListener
{
	/**
	 * There are two separate notifications: a state change, and a video that has finished.
	 */
	public void contentStateChanged();
	public void videoComplete();
}
