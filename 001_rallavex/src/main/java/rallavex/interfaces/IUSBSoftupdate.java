package rallavex.interfaces;

/**
 * Software update from a USB device.
 */
public interface IUSBSoftupdate
{
	/**
	 * onAvailable is the notification, and isLocalAvailable is the query.
	 */
	public void onAvailable();
	public boolean isLocalAvailable();
}
