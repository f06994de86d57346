package rallavex.interfaces;

/**
 * Tells whether call parameters are allowed.
 */
public interface IErrorHandler
{
	/**
	 * The speed is passed as text and answered with a boolean.
	 */
	public boolean isValidSpeed(String speed);
}
