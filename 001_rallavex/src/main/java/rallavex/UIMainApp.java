package rallavex;

/**
 *  Main entry point for the UI service application.
 */
public class UIMainApp extends AppMain
{
	/**
	 *  Construct the application object and get things started.
	 */
	public static void main( String[] args )
	{
		UIMainApp app = new UIMainApp();
	}
}
