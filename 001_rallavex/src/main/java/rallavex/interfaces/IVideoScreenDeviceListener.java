package rallavex.interfaces;

/**
 * Told when the status of an external device changes.
 */
public interface IVideoScreenDeviceListener
{
	/**
	 * Both the device and the status are int codes.
	 */
	public void deviceStatusNotification(int device, int status);
}
