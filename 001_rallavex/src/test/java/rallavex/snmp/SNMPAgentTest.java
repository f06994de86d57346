package rallavex.snmp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.webagents.DialAgentTest;

/**
 * With SNMP enabled and a console address set, status changes reach the controller as
 * "snmp 0 trap ..." commands; otherwise they are held back.
 */
public class SNMPAgentTest
{
	/**
	 * The controller reports SNMP enabled towards a console; a call that connects and ends then
	 * gives the callup and calldown traps with the far address.
	 */
	@Test
	public void callUpAndDownAreTrapped() throws Exception
	{
		// Between the enabled pair and the console pair of a gate, the agent briefly sees the new
		// flag with the old address; no status changes in that span.
		ControllerStub c = RunningUI.controller();
		try
		{
			gate( c, "True", "127.0.0.1" );
			// the settings reach a running agent through the registrar's queue, behind the call
			Thread.sleep( 1000 );
			// Taken after the pause, so the callup is looked for only after the settings are in
			// place.
			int mark = c.mark();
			try
			{
				DialAgentTest.connect( c, "5", "10.0.0.41" );
				assertNotNull( c.waitForLine( mark, ": 20000 snmp 0 trap callup 10.0.0.41", 5000 ) );
			}
			finally
			{
				// Marked again so the calldown is looked for only in lines after the disconnect.
				mark = c.mark();
				c.command( "notify COMM connection state 5 disconnected 16" );
				c.command( "button home" );
			}
			assertNotNull( c.waitForLine( mark, ": 20000 snmp 0 trap calldown 10.0.0.41", 5000 ) );
		}
		finally
		{
			gate( c, "False", "0.0.0.0" );
		}
		RunningUI.waitForScreen( "makeacall", 10000 );
	}

	/**
	 * No trap goes out while SNMP is disabled, while the console address is 0.0.0.0, or while it
	 * is not a valid address; the first change after a valid address is set is trapped.
	 */
	@Test
	public void trapsWaitForEnabledValidConsole() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Brings the agent up before the first setting arrives, so it sees every gate below.
		SNMPAgent.getInstance();
		int mark = c.mark();
		try
		{
			// Each of the three gates below is followed by the same status and must not send it.
			gate( c, "False", "127.0.0.1" );
			c.command( "notify SYS config v35ports1 0 0" );
			gate( c, "True", "0.0.0.0" );
			c.command( "notify SYS config v35ports1 0 0" );
			gate( c, "True", "300.1.1.1" );
			c.command( "notify SYS config v35ports1 0 0" );
			gate( c, "True", "127.0.0.1" );
			c.command( "notify SYS config v35ports1 0 1+2" );
			assertNotNull( c.waitForLine( mark, ": 20000 snmp 0 trap v35portsenabled 1+2", 5000 ) );
			// A zero wait looks only at lines already logged: none of the held-back changes may
			// show up as a trap.
			assertNull( c.waitForLine( mark, "snmp 0 trap v35portsenabled none", 0 ) );
		}
		finally
		{
			gate( c, "False", "0.0.0.0" );
			// Puts the setting back to an empty value.
			c.command( "notify SYS config v35ports1 0 " );
		}
	}

	/**
	 * The controller's config daemon changes the two settings and tells the UI.
	 */
	private static void gate( ControllerStub c, String enabled, String console )
	{
		c.command( "config snmpenabled " + enabled );
		c.command( "notify SYS config snmpenabled 0 " + enabled );
		c.command( "config snmpconsoleipaddress " + console );
		c.command( "notify SYS config snmpconsoleipaddress 0 " + console );
	}
}
