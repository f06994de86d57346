package rallavex.interfaces;

/**
 * Decides whether a screen may be shown.
 */
public interface IScreenControl
{
	/**
	 * Returns false when the screen named by szScrnName may not be shown.
	 */
	public boolean isAllowed(String szScrnName);
}
