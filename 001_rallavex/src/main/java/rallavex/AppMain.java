package rallavex;

import rallavex.api.APIManager;
import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.conference.LocalCDRManager;
import rallavex.conference.util.NetworkStatsUpdater;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.control.PFrame;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.BackgroundDBPanel;
import rallavex.gms.GMSAgent;
import rallavex.gms.Scheduler;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.WeathermanManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.snmp.SNMPAgent;
import rallavex.stats.ConferenceStatusDataManager;
import rallavex.webagents.WebAgentMgr;

/**
 *  Application bootstrap of the UI service.  Creates the services in the order
 *  they depend on each other, shows the main frame and requests the splash screen.
 *  The JVM then lives on the AWT, timer and native link threads.
 */
public class AppMain
{
	/**
	 *  Start the UI.
	 */
	public AppMain()
	{
		// uiconfig properties, folders and the link to the native controller come first
		NativeAccess.getInstance();

		// the screen builder reads the system type and screen format set up here
		ConfigurationManager.getInstance().doStartupConfig();

		// The frame is undecorated and has no layout manager, so each child is placed only by its
		// own bounds. The background panel takes the full screen size from the top-left corner.
		PFrame frame = new PFrame( "UIMainApp" );
		frame.setUndecorated( true );
		frame.setLayout( null );
		frame.setBounds( new java.awt.Rectangle( ScreenSetting.getFrameLocation(), ScreenSetting.getFrameSize() ) );
		BackgroundDBPanel back = new BackgroundDBPanel();
		back.setBounds( new java.awt.Rectangle( ScreenSetting.getFullScreenSize() ) );
		frame.add( back );
		// The frame is handed to the native link, the popup frame and the content director before
		// it is shown.
		NativeAccess.setMainFrame( frame );
		PopupFrame.getInstance().setFrame( frame );
		// the content director comes before the display manager, which it sets up
		ContentDirector.getInstance().setFrame( frame );
		frame.setVisible( true );

		// nothing else creates the conference status data manager, which needs the conference stats
		ConferenceStats.getInstance();
		ConferenceStatusDataManager.getInstance();
		// the statistics agents find the network stats updater through the interface store
		NetworkStatsUpdater.getInstance();
		// the call, error and call record handlers that the API finds through the interface store
		CallHandler.getInstance();
		ErrorHandler.getInstance();
		LocalCDRManager.getInstance();
		// camera detection looks the weatherman manager up before anything else creates it
		WeathermanManager.getInstance();

		// the API registers its handlers and tells the controller the JVM is ready
		APIManager.InitializeSubsystem();
		WebAgentMgr.getInstance();
		// the management and SNMP agents report what happens from the start on
		GMSAgent.getInstance();
		SNMPAgent.getInstance();
		// the scheduled calls stored before the start
		Scheduler.getInstance().start();

		// the local and global directory services
		DirectoryServiceManager.getInstance().initialize();

		// The home screen template is brought up to date before the screen manager starts drawing
		// on the background panel.
		ScreenManager screenManager = ScreenManager.getInstance();
		screenManager.updateTemplateHomeScreen();
		screenManager.start( back );

		// Native notifications are allowed only once every service above and the screen manager
		// exist. The splash screen is requested only after that.
		NativeAccess.allowNotifications();
		MessageRegistrar.getInstance().post( MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "splashscreen" ) );

		// test drivers: a choice file of message lines to replay, or a test frame to open
		String testReplay = System.getProperty( "rallavex.test.replay" );
		// A replay file name opens the replay driver. Without the property, no replay driver runs.
		if ( null != testReplay )
		{
			new JavaTestMainFrame( testReplay );
		}
		// The default is empty, so no test frame opens unless one is named. An unknown name also
		// opens none.
		String testFrameName = System.getProperty( "rallavex.test.frame", "" );
		java.awt.Frame testFrame = null;
		if ( testFrameName.equals( "nativeaccess" ) )
		{
			testFrame = new NativeAccessTestFrame();
		}
		else if ( testFrameName.equals( "video" ) )
		{
			testFrame = new VideoTestFrame();
		}
		if ( null != testFrame )
		{
			// The test frame takes the main frame's bounds, so it lies exactly over it.
			testFrame.setBounds( frame.getBounds() );
			testFrame.setVisible( true );
		}
	}
}
