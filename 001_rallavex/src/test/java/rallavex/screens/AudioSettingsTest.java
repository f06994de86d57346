package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * J10: a setting changed on the audio page is stored by the controller.
 */
public class AudioSettingsTest
{
	@Test
	public void settingChangedOnTheAudioPageIsStored() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command( "config enablepolycommics False" );
		c.command( "notify SYS config enablepolycommics 0 False" );
		try
		{
			c.command( "api screen audio" );
			assertEquals( "audio", RunningUI.waitForScreen( "audio", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "enablepolycommics" ).indexOf( ",enablepolycommics," ) >= 0 );
			int mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config enablepolycommics 0 True", 10000 ) );
			assertEquals( "enablepolycommics = True", c.command( "config enablepolycommics" ) );
		}
		finally
		{
			c.command( "config enablepolycommics \"\"" );
			c.command( "notify SYS config enablepolycommics 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}
}
