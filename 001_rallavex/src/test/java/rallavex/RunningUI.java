package rallavex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import controller.ControllerStub;

/**
 * Test helper: the UI as README starts it, with the controller stand-in on 127.0.0.1:4121, once per
 * test JVM. Tests drive it with the controller's operator commands.
 */
public final class RunningUI
{
	private static ControllerStub ms_controller = null;

	/** Set once a start was tried, so that a failed start is not tried again. */
	private static boolean ms_tried = false;

	/** What the UI wrote to standard output and error while it started. */
	private static final ByteArrayOutputStream ms_startLog = new ByteArrayOutputStream();

	private RunningUI()
	{
	}

	/**
	 * Starts the controller and the UI on the first call and waits for the home screen.
	 */
	public static synchronized ControllerStub controller() throws Exception
	{
		if ( null == ms_controller )
		{
			// Later calls fail at once instead of binding a second server on the same port.
			if ( ms_tried )
			{
				throw new IllegalStateException( "the UI did not start" );
			}
			ms_tried = true;
			final ControllerStub controller = new ControllerStub( new File( "001_rallavex/src/main/resources" ) );
			// The port is listening before the UI is created, so the UI can connect as soon as it
			// starts.
			final ServerSocket server = new ServerSocket( ControllerStub.UI_PORT, 1, InetAddress.getByName( "127.0.0.1" ) );
			Thread serving = new Thread( "controller" )
			{
				public void run()
				{
					try
					{
						controller.serve( server );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			};
			// A daemon thread, so serving does not keep the test JVM alive.
			serving.setDaemon( true );
			serving.start();
			// the folders README has the user make before the start
			for ( String folder : new String[] { "addr", "cdr", "choice.gen", "dat" } )
			{
				new File( folder ).mkdirs();
			}
			System.setProperty( "uiconfig", "001_rallavex/src/main/resources/uiconfig.properties" );
			PrintStream out = System.out;
			PrintStream err = System.err;
			// Output still reaches the console and is also copied into ms_startLog for startLog().
			System.setOut( copyToStartLog( out ) );
			System.setErr( copyToStartLog( err ) );
			try
			{
				new UIMainApp();
				// This is set before waitForScreen, because screen() calls controller(), which
				// would otherwise see null with ms_tried set and throw.
				ms_controller = controller;
				// Waits up to 60 s for the home screen, makeacall.
				waitForScreen( "makeacall", 60000 );
			}
			finally
			{
				System.setOut( out );
				System.setErr( err );
			}
		}
		return ms_controller;
	}

	/**
	 * What the UI wrote while it started, up to the home screen.
	 */
	public static String startLog()
	{
		synchronized ( ms_startLog )
		{
			return ms_startLog.toString();
		}
	}

	private static PrintStream copyToStartLog( final PrintStream stream )
	{
		return new PrintStream( new OutputStream()
		{
			public void write( int b )
			{
				stream.write( b );
				// Each byte goes unbuffered to the real stream, then into ms_startLog under the
				// same lock that startLog() takes.
				synchronized ( ms_startLog )
				{
					ms_startLog.write( b );
				}
			}
		}, true );
	}

	/**
	 * The current screen, as the automation agent (50800, id 1) answers it.
	 */
	public static String screen() throws Exception
	{
		// Each call sends one operator command through the controller.
		return controller().command( "cmd 50800 i:1|" );
	}

	/**
	 * Waits until the current screen is the one named, and gives the last screen seen.
	 */
	public static String waitForScreen( String name, long timeout ) throws Exception
	{
		long end = System.currentTimeMillis() + timeout;
		String current = screen();
		// Polls every 200 ms. On timeout, the returned screen is the last one seen and differs
		// from name.
		while ( !name.equals( current ) && System.currentTimeMillis() < end )
		{
			Thread.sleep( 200 );
			current = screen();
		}
		return current;
	}
}
