package rallavex.webagents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * The web page's statistics agent (NC 50400) answers the call status XML and its size.
 */
public class NetStatsAgentTest
{
	/**
	 * During a call the size comes first and the XML it measured follows; a test request without
	 * its case is answered with false.
	 */
	@Test
	public void callStatusXmlAndItsSize() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String size;
		String xml;
		try
		{
			// Connection 44 gets no state, so it stays part of the conference without ever
			// ringing.
			c.command( "notify COMM conference connAdded 0 44 video" );
			DialAgentTest.connect( c, "4", "10.0.0.34" );
			// the call's video screen comes late on the first call, and would cover home
			RunningUI.waitForScreen( "near", 10000 );
			// The size is fetched before the XML and must equal its length, so nothing may change
			// the call between the two requests.
			size = c.command( "cmd 50400 i:3|i:4|" );
			xml = c.command( "cmd 50400 i:3|" );
			// with no statistics screen opened, the network stats ask the controller about every
			// connection of the call; 44 never rings, so the call log does not ask for it
			int mark = c.mark();
			c.command( "cmd 50400 i:1|" );
			assertNotNull( c.waitForLine( mark, ": 20000 connection info 44", 5000 ) );
		}
		finally
		{
			// Both connections are ended, 44 included, so the next test finds no call.
			c.command( "notify COMM connection state 44 disconnected 16" );
			c.command( "notify COMM connection state 4 disconnected 16" );
			c.command( "button home" );
		}
		// Checked after the cleanup, so a failure here still leaves the home screen.
		assertTrue( xml, xml.startsWith( "<CONFERENCESTATUS><CONFERENCE id=\"0\"/><CONNECTION id=" ) );
		assertTrue( xml, xml.indexOf( "<NUMBER>10.0.0.34</NUMBER><LINESPEED>384</LINESPEED>" ) > 0 );
		assertEquals( xml.length(), Integer.parseInt( size ) );
		// A sub-command without a case answers "false" here, not an empty string.
		assertEquals( "false", c.command( "cmd 50400 i:5|" ) );
		assertEquals( "0", DialAgentTest.waitForAnswer( c, "cmd 50200 i:5|", "0" ) );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}
}
