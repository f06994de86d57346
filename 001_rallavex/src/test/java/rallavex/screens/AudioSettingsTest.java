/*
 * Checks that selecting the microphones box on the audio screen sends True to the controller,
 * starting from False and clearing the value afterwards.
 */
package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.ConfigNames;

/**
 * A setting changed on the audio page is stored by the controller.
 */
public class AudioSettingsTest
{
	/** The microphones check box, named by its setting */
	private static final String MICS = ConfigNames.ENABLE_MICPOD;

	@Test
	public void settingChangedOnTheAudioPageIsStored() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command( "config " + MICS + " False" );
		c.command( "notify SYS config " + MICS + " 0 False" );
		try
		{
			c.command( "api screen audio" );
			assertEquals( "audio", RunningUI.waitForScreen( "audio", 10000 ) );
			// The widget's variable name is the setting name, so MICS both finds the focus and
			// builds the expected log line.
			assertTrue( SystemStatusTest.waitForFocus( c, MICS ).indexOf( "," + MICS + "," ) >= 0 );
			int mark = c.mark();
			// One select toggles the box from the False set above to True.
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config " + MICS + " 0 True", 10000 ) );
			assertEquals( MICS + " = True", c.command( "config " + MICS ) );
		}
		finally
		{
			c.command( "config " + MICS + " \"\"" );
			c.command( "notify SYS config " + MICS + " 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}
}
