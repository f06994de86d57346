package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.presentation.director.ContentDirector;
import rallavex.webagents.DialAgentTest;

/**
 * The automation agent (NC 50800) answers the controller's queries and drives the mute state
 * and the screens; every id it declares is bound to a method or served by the handler's own branch.
 */
public class APICmdAgentTest
{
	/**
	 * Mute on and off reach the controller and read back once the controller confirms them; colour
	 * bars, sleep and wake change the screen.
	 */
	@Test
	public void agentDrivesMuteAndScreens() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Id 1 answers the name of the current screen.
		assertEquals( "makeacall", c.command( "cmd 50800 i:1|" ) );

		// The mark makes waitForLine look only at lines sent after it.
		int mark = c.mark();
		assertEquals( "True", c.command( "cmd 50800 i:11|" ) );
		// Mute on (id 11) goes to the controller as "mic near mute 0 on"; the state read by id 10
		// changes only after the controller's notification comes back.
		assertNotNull( c.waitForLine( mark, "mic near mute 0 on", 5000 ) );
		c.command( "notify AUD mic near mute 0 on" );
		assertEquals( "on", DialAgentTest.waitForAnswer( c, "cmd 50800 i:10|", "on" ) );
		assertEquals( "True", c.command( "cmd 50800 i:12|" ) );
		c.command( "notify AUD mic near mute 0 off" );
		assertEquals( "off", DialAgentTest.waitForAnswer( c, "cmd 50800 i:10|", "off" ) );

		assertEquals( "colorbar on", c.command( "cmd 50800 i:25|" ) );
		assertEquals( "colorbars", RunningUI.waitForScreen( "colorbars", 10000 ) );
		assertEquals( "colorbar off", c.command( "cmd 50800 i:26|" ) );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );

		assertEquals( "sleep", c.command( "cmd 50800 i:19|" ) );
		assertEquals( "screensaver", RunningUI.waitForScreen( "screensaver", 10000 ) );
		assertEquals( "wake", c.command( "cmd 50800 i:18|" ) );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * Ids the handler's if-chain does not serve resolve to agent methods; the chain's own ids
	 * answer, and its parameterised ids answer their failure text when the parameter is missing.
	 */
	@Test
	public void everyDeclaredIdIsBoundOrHandled() throws Exception
	{
		// These ids are not served by the handler's if-chain, so each must resolve to an agent
		// method.
		int[] bound = { 1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 18, 19, 20, 21, 23, 24, 25, 26, 27, 28, 29, 30, 31,
			35, 36, 37, 41, 44, 47, 51, 52, 53, 54, 55 };
		for ( int i = 0; i < bound.length; i++ )
		{
			assertNotNull( "id " + bound[i], APICmdAgent.lookupMethod( bound[i] ) );
		}
		// The reported size is the length in characters of the screen names string.
		assertEquals( APICmdAgent.getInstance().getScreenNamesString().length(),
			Integer.parseInt( APICmdAgent.getInstance().getScreenNamesSize() ) );

		ControllerStub c = RunningUI.controller();
		assertEquals( "False", c.command( "cmd 50800 i:17|" ) );
		assertEquals( "False", c.command( "cmd 50800 i:22|" ) );
		assertEquals( "True", c.command( "cmd 50800 i:33|" ) );
		// Id 38 is sent twice so the swap ends where it started.
		boolean swapped = ContentDirector.getInstance().getNearFarVideoSwap();
		assertEquals( "True", c.command( "cmd 50800 i:38|" ) );
		assertEquals( !swapped, waitForSwap( !swapped ) );
		assertEquals( "True", c.command( "cmd 50800 i:38|" ) );
		assertEquals( swapped, waitForSwap( swapped ) );
		int mark = c.mark();
		// Id 41 sends a camera position query to the controller instead of answering it directly.
		c.command( "cmd 50800 i:41|" );
		assertNotNull( c.waitForLine( mark, "camera near position ", 5000 ) );
		assertEquals( "off", c.command( "cmd 50800 i:44|" ) );

		// Without their parameter, ids 5 and 13 fall back to camera 0 and preset -1 and answer the
		// failure text.
		assertEquals( "camera near 0 failed", c.command( "cmd 50800 i:5|" ) );
		assertEquals( "preset near set -1 failed", c.command( "cmd 50800 i:13|" ) );
		assertEquals( "False", c.command( "cmd 50800 i:42|" ) );
		// Id 46 and the undeclared id 99 both answer the empty string.
		assertEquals( "", c.command( "cmd 50800 i:46|" ) );
		assertEquals( "", c.command( "cmd 50800 i:99|" ) );
	}

	/**
	 * The swap reaches the display manager through the registrar's queue.
	 */
	private static boolean waitForSwap( boolean expected ) throws Exception
	{
		// Polls every 100 ms for up to 5 s and returns the last value, so the caller's
		// assertEquals shows what was read if time ran out.
		long end = System.currentTimeMillis() + 5000;
		while ( expected != ContentDirector.getInstance().getNearFarVideoSwap() && System.currentTimeMillis() < end )
		{
			Thread.sleep( 100 );
		}
		return ContentDirector.getInstance().getNearFarVideoSwap();
	}
}
