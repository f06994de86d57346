package rallavex.interfaces;

/**
 * Checks for the admin password.
 */
public interface ISecurityManager
{
	/**
	 * Returns the outcome of the admin password check as a boolean.
	 */
	public boolean checkForAdminPassword();
}
