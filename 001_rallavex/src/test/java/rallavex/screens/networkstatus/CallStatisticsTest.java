package rallavex.screens.networkstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.conference.CallTest;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.screens.ScreenManager;
import rallavex.screens.SystemStatusTest;
import rallavex.widget.Widget;

/**
 * During a call the call statistics screen shows the network statistics page, and the
 * statistics read from the controller carry the call's address and rate; the advanced network and
 * content statistics pages show their labels, the remote's Next walks on from them to the call
 * status and the call summary, and the call summary shows its page number.
 */
public class CallStatisticsTest
{
	/**
	 * The text of the label that the current screen's definition names, once the screen has set it.
	 */
	private static String label( String name ) throws Exception
	{
		String text = null;
		// Polls every 100 ms for up to 5 s, since the screen sets its labels after it shows and
		// the widget may not exist yet. On timeout the last text read, possibly null, is returned
		// and the caller's assertEquals fails on it.
		for ( long end = System.currentTimeMillis() + 5000; !LanguageBuilder.isValidText( text ) && System.currentTimeMillis() < end; )
		{
			Thread.sleep( 100 );
			Widget widget = ScreenManager.getInstance().getContentPanel().findWidgetVariable( name );
			// The named widget must hold a PLabel, or the cast throws.
			text = null == widget ? null : ( (PLabel) widget.getComponent() ).getText();
		}
		return text;
	}

	/**
	 * Selects the current page's Next button with the remote: the page opens with the focus on its
	 * Back button, and Next is on its right.
	 */
	private static void next( ControllerStub c ) throws Exception
	{
		// Focus info is comma-separated, so the name is matched with its commas and a longer name
		// that contains it does not count.
		assertTrue( SystemStatusTest.waitForFocus( c, "backButton" ).indexOf( ",backButton," ) >= 0 );
		c.command( "button right" );
		assertTrue( SystemStatusTest.waitForFocus( c, "page2Button" ).indexOf( ",page2Button," ) >= 0 );
		c.command( "button select" );
	}

	@Test
	public void statisticsPageQueriesTheConnectedCall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			CallTest.deleteEndedConnections();
			c.command( "notify comm conference connAdded 0 75 h323" );
			c.command( "notify comm connection address 75 10.0.0.75 10.0.0.75" );
			c.command( "notify comm connection callAdded 75 750 h323 h323" );
			c.command( "notify comm connection commChanAdded 75 751 audioTx" );
			c.command( "notify comm connection rate 75 384" );
			c.command( "notify comm connection state 75 connected" );
			// Polls the controller's call list every 200 ms for up to 10 s until call 75 appears.
			// The assert below then checks its rate, address and state together.
			long end = System.currentTimeMillis() + 10000;
			String state = c.command( "cmd 50800 i:4|" );
			while ( state.indexOf( "call[75]" ) < 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				state = c.command( "cmd 50800 i:4|" );
			}
			assertTrue( state, state.indexOf( "call[75] speed[384] dialstr[10.0.0.75] state[connected]" ) >= 0 );

			// Marked before the screen is asked for, so waitForLine only searches the lines that
			// opening it produced.
			int mark = c.mark();
			c.command( "api screen callstatistics" );
			assertEquals( "callstatistics", RunningUI.waitForScreen( "callstatistics", 10000 ) );
			// in a call the network statistics page is built, which asks the controller for the
			// call's connection, calls and channels
			assertNotNull( c.waitForLine( mark, ": 20000 commChannel info 751", 10000 ) );
			String xml = c.command( "api xmlnetstats" );
			assertTrue( xml, xml.indexOf( "<FARSITENUMBER>10.0.0.75</FARSITENUMBER>" ) > 0 );
			assertTrue( xml, xml.indexOf( "<TRANSMIT><CALLSPEED>384 K</CALLSPEED>" ) > 0 );
			// the controller knows no channel rates: they are 0
			String advanced = c.command( "api advnetstats" );
			assertTrue( advanced, advanced.startsWith( "call:0 tar:0 K rar:--- " ) );
			assertTrue( advanced, advanced.indexOf( " rsid:10.0.0.75\n" ) > 0 );

			// the advanced network and content statistics pages show their rows' names
			c.command( "notify SCREEN Request advancednetworkstats" );
			assertEquals( "advancednetworkstats", RunningUI.waitForScreen( "advancednetworkstats", 10000 ) );
			assertEquals( "Audio Rate", label( "audioRateLabel" ) );
			assertEquals( "Video Rate", label( "videoRateLabel" ) );
			// the remote's Next goes on to the content statistics, then in a call to the call status
			next( c );
			assertEquals( "contentstats", RunningUI.waitForScreen( "contentstats", 10000 ) );
			assertEquals( "Content Rate:", label( "contentRateLabel" ) );
			assertEquals( "Transmit", label( "txLabel" ) );
			next( c );
			assertEquals( "callstatus", RunningUI.waitForScreen( "callstatus", 10000 ) );
			// the call summary that follows is numbered as a page of the call statistics
			next( c );
			assertEquals( "callsummarypage5", RunningUI.waitForScreen( "callsummarypage5", 10000 ) );
			assertEquals( "Page 1 of 5", label( "pagenumber" ) );
		}
		finally
		{
			// Runs even when an assert failed, so later tests do not start inside call 75.
			c.command( "notify comm connection state 75 disconnected" );
			c.command( "notify comm conference connDeleted 0 75" );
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
			// Each home press waits up to 1 s, and the loop gives up after 10 s in all. A press
			// that only closed a popup leaves the screen unchanged, so home is pressed again.
			while ( !"makeacall".equals( screen ) && System.currentTimeMillis() < end )
			{
				c.command( "button home" );
				screen = RunningUI.waitForScreen( "makeacall", 1000 );
			}
			assertEquals( "makeacall", screen );
		}
	}
}
