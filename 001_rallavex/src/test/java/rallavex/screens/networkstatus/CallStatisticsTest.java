package rallavex.screens.networkstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * J8: during a call the call statistics screen shows the network statistics page.
 */
public class CallStatisticsTest
{
	@Test
	public void statisticsPageQueriesTheConnectedCall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			c.command( "notify comm conference connAdded 7 75 video" );
			c.command( "notify comm connection state 75 connected" );
			long end = System.currentTimeMillis() + 10000;
			String state = c.command( "cmd 50800 i:4|" );
			while ( state.indexOf( "call[75]" ) < 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				state = c.command( "cmd 50800 i:4|" );
			}
			assertTrue( state, state.indexOf( "call[75] speed[] dialstr[] state[connected]" ) >= 0 );

			int mark = c.mark();
			c.command( "api screen callstatistics" );
			assertEquals( "callstatistics", RunningUI.waitForScreen( "callstatistics", 10000 ) );
			// in a call the network statistics page is built, which starts at site 1
			assertNotNull( c.waitForLine( mark, "config mpsitenumstats 0 1", 10000 ) );
		}
		finally
		{
			c.command( "notify comm connection state 75 disconnected" );
			c.command( "notify comm conference connDeleted 7 75" );
			long end = System.currentTimeMillis() + 10000;
			while ( c.command( "cmd 50800 i:4|" ).indexOf( "call[75]" ) >= 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
			}
			// the end of the call still posts its own screen changes and popup for a moment; a home
			// press while a popup is up only closes it
			Thread.sleep( 2000 );
			end = System.currentTimeMillis() + 10000;
			String screen = RunningUI.screen();
			while ( !"makeacall".equals( screen ) && System.currentTimeMillis() < end )
			{
				c.command( "button home" );
				screen = RunningUI.waitForScreen( "makeacall", 1000 );
			}
			assertEquals( "makeacall", screen );
		}
	}
}
