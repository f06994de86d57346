package rallavex.interfaces;

/**
 * The current screen, and waking up from the screen saver.
 */
public interface IScreenManager
{
	public String currentScreen();
	/**
	 * Leaves the screen saver and shows the home screen.
	 */
	public void forceWakeUpHome();
	public boolean isPopupAllowed();
}
