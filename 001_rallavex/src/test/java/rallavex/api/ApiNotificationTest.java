package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * A client that asks for notifications gets the events as lines on its port; registering
 * twice or unregistering what is not registered is told; the async registrations load their
 * handlers by name.
 */
public class ApiNotificationTest
{
	/**
	 * "notify screenchanges" sends the screen change of a button press to the client.
	 */
	@Test
	public void screenChangesArriveAsEvents() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// finally unregisters and goes back home, so later tests start on makeacall with no
		// registration left over.
		assertEquals( "notify screenchanges success", c.command( "api notify screenchanges" ) );
		try
		{
			int mark = c.mark();
			c.command( "button directory" );
			// Only the event's prefix is checked; the rest of the line is not.
			assertNotNull( c.waitForLine( mark, "writetoportln miscport \"notification:screenchange:directory:", 10000 ) );
			// The answer gives the count, then the registered names.
			assertEquals( "getregistrations 1:notifyscreenchanges", c.command( "api getregistrations" ) );
		}
		finally
		{
			assertEquals( "nonotify screenchanges success", c.command( "api nonotify screenchanges" ) );
			c.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
		}
	}

	/**
	 * Double registrations and unregistrations are answered, not repeated.
	 */
	@Test
	public void registrationsAreCountedOnce() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Unregistering before registering is answered with an info line, not an error.
		assertEquals( "info: event/notification not active:callstatus", c.command( "api nonotify callstatus" ) );
		assertEquals( "notify callstatus success", c.command( "api notify callstatus" ) );
		assertEquals( "info: event/notification already active:callstatus", c.command( "api notify callstatus" ) );
		assertEquals( "nonotify callstatus success", c.command( "api nonotify callstatus" ) );
		// After unregistering, the count is back to 0.
		assertEquals( "getregistrations 0", c.command( "api getregistrations" ) );
		String[] async = { "mute", "pip", "sleep", "vcbutton" };
		for ( int i = 0; i < async.length; i++ )
		{
			// Each async notification registers and unregisters by name.
			assertEquals( async[i] + " registered", c.command( "api " + async[i] + " register" ) );
			assertEquals( async[i] + " unregistered", c.command( "api " + async[i] + " unregister" ) );
		}
		assertEquals( "error: unable to register for the notification", NotificationCmd.generateNotificationError( "notify" ) );
		assertEquals( "error: unable to unregister for the event", NotificationCmd.generateLegacyNotificationError( "nonotify" ) );
		// A command that is neither notify nor nonotify has no error text and gives null.
		assertNull( NotificationCmd.generateNotificationError( "listen" ) );
	}
}
