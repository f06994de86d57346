package rallavex.interfaces;

/**
 * Told when the registration status with a server changes.
 */
public interface IServerRegisterStatus
{
	/**
	 * Two forms: one gives the server type with its status, the other only a status.
	 */
	public void onStatusChange(int serverType, int registrationStatus);
	public void onStatusChange(int status);
}
