package rallavex.webagents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.conference.CallTest;

/**
 * The web page's dial agent (NC 50200) places a call, reports the call in progress and hangs
 * it up.
 */
public class DialAgentTest
{
	/**
	 * With the LAN up, a web dial reaches the controller as a dial command; while the controller
	 * then reports the call connected, the agent counts and describes it, and a hangup of that
	 * connection goes to the controller.
	 */
	@Test
	public void dialsReportsAndHangsUp() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// No call at the start: sub-command 5 counts zero.
		assertEquals( "0", c.command( "cmd 50200 i:5|" ) );
		// Starts empty, so the finally still sends a disconnect when the dial fails before an id
		// is known.
		String id = "";
		try
		{
			// Polls for up to five seconds until sub-command 23 answers True, as the dial needs
			// it.
			assertEquals( "True", waitForAnswer( c, "cmd 50800 i:23|", "True" ) );
			int mark = c.mark();
			assertEquals( "True", c.command( "cmd 50200 i:1|a:10.0.0.33|a:|a:|a:|B:F|a:|a:h323|" ) );
			assertNotNull( c.waitForLine( mark, ": 20000 dial manual 0 384 h323:10.0.0.33", 5000 ) );
			id = CallTest.dialedConnection( c );

			connect( c, id, "10.0.0.33" );
			assertEquals( "1", c.command( "cmd 50200 i:10|" ) );
			// Display name and address both come from the address given to connect.
			assertEquals( "1|Connection ID$$" + id + "|Connection Type$$Video|Display Name$$10.0.0.33|Connection Address$$10.0.0.33|",
				c.command( "cmd 50200 i:8|" ) );
			mark = c.mark();
			assertEquals( "True", c.command( "cmd 50200 i:3|a:" + id + "|" ) );
			assertNotNull( c.waitForLine( mark, ": 20000 hangup " + id, 5000 ) );
		}
		finally
		{
			// The hangup command alone does not end the call here; this notification does, and it
			// is sent even after a failed assertion.
			c.command( "notify COMM connection state " + id + " disconnected 16" );
			c.command( "button home" );
		}
		// The count falls back to zero before the screen is checked.
		assertEquals( "0", waitForAnswer( c, "cmd 50200 i:5|", "0" ) );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * The multipoint dial has no case and answers nothing; a dial without its fields is answered
	 * with false.
	 */
	@Test
	public void incompleteRequestsAnswerPlainly() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "", c.command( "cmd 50200 i:2|" ) );
		// A missing field answers lowercase "false", unlike the "True" of a dial that goes out.
		assertEquals( "false", c.command( "cmd 50200 i:1|a:10.0.0.35|" ) );
	}

	/**
	 * The controller's notifications for a connected outgoing video call on conference 0.
	 */
	public static void connect( ControllerStub c, String id, String address ) throws Exception
	{
		// Connected comes last, after address, rate and call; the call id is the connection id
		// with a 0 appended, e.g. 5 gives 50.
		c.command( "notify COMM conference connAdded 0 " + id + " video" );
		c.command( "notify COMM connection address " + id + " " + address + " h323" );
		c.command( "notify COMM connection rate " + id + " 384" );
		c.command( "notify COMM connection callAdded " + id + " " + id + "0 h323 video" );
		c.command( "notify COMM connection state " + id + " connected" );
		assertEquals( "1", waitForAnswer( c, "cmd 50200 i:5|", "1" ) );
	}

	public static String waitForAnswer( ControllerStub c, String command, String expected ) throws Exception
	{
		// Polls every 100 ms for five seconds and returns the last answer, so a failing caller's
		// assertEquals shows what came back.
		long end = System.currentTimeMillis() + 5000;
		String answer = c.command( command );
		while ( !expected.equals( answer ) && System.currentTimeMillis() < end )
		{
			Thread.sleep( 100 );
			answer = c.command( command );
		}
		return answer;
	}
}
