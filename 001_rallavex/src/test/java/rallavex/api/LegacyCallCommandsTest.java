package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.conference.CallTest;

/**
 * The API's call control commands (dial, answer, hang up). The controller stand-in accepts
 * the dial but simulates no call, so the test sends the comm notifications of a call itself.
 * Hanging up all calls through the API is tested with the call CallTest places.
 */
public class LegacyCallCommandsTest
{
	private static ControllerStub ms_controller;

	@BeforeClass
	public static void startUI() throws Exception
	{
		ms_controller = RunningUI.controller();
	}

	@Test
	public void dialsAndHangsUpThroughTheApi() throws Exception
	{
		// Ended connections that other tests left in conference 0 would keep it open, so they are
		// deleted before the dial.
		CallTest.deleteEndedConnections();
		// The mark is taken before the command so that only controller lines written after it can
		// match.
		int mark = ms_controller.mark();
		assertEquals( "dialing manual", ms_controller.command( "api dial manual 384 10.0.0.8" ) );
		assertNotNull( ms_controller.waitForLine( mark, ": 20000 dial manual 0 384 h323:10.0.0.8", 15000 ) );
		// The id comes from the call status, since the dial's answer, "dialing manual", does not
		// carry it.
		String id = CallTest.dialedConnection( ms_controller );

		// the controller's side of the call that comes up, and goes down after the hangup
		ms_controller.command( "notify COMM connection callAdded " + id + " " + id + "0 h323 h323" );
		ms_controller.command( "notify COMM connection state " + id + " connected" );
		// The finally ends the call even when a wait fails, so later tests do not start inside a
		// call.
		try
		{
			RunningUI.waitForScreen( "near", 10000 );
			mark = ms_controller.mark();
			ms_controller.command( "api hangup video " + id );
			assertNotNull( ms_controller.waitForLine( mark, ": 20000 hangup " + id, 10000 ) );
		}
		finally
		{
			ms_controller.command( "notify COMM connection state " + id + " disconnected 16" );
			ms_controller.command( "notify COMM conference connDeleted 0 " + id );
		}
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * A bad speed, POTS turned off, an inactive connection and no call to answer are answered with
	 * their error texts and nothing is dialed.
	 */
	@Test
	public void refusesCommandsThatCannotBeCarriedOut() throws Exception
	{
		int mark = ms_controller.mark();
		assertEquals( "error: invalid speed specified", ms_controller.command( "api dial manual 999 refusedsite" ) );
		assertEquals( "info: analog line (POTS) not enabled", ms_controller.command( "api dial phone 5551234" ) );
		assertEquals( "error: connection 77 is not active", ms_controller.command( "api hangup video 77" ) );
		assertEquals( "answer incoming video call failed", ms_controller.command( "api answer video" ) );
		// A 500 ms wait that finds no "refusedsite" line shows the bad-speed dial never reached
		// the controller.
		assertTrue( null == ms_controller.waitForLine( mark, "refusedsite", 500 ) );
	}
}
