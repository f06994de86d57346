package rallavex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PopupFrame;

/**
 * The remote's volume buttons bring up the volume bar and step the speaker volume, which the
 * controller stores.
 */
public class VolumePanelTest
{
	@Test
	public void volumeButtonStepsTheSpeakerVolume() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// The prefix is stripped so the bare value can be set back in finally.
		String old = c.command( "config speakervolume" ).substring( "speakervolume = ".length() );
		try
		{
			c.command( "config speakervolume 20" );
			// config stores the value on the controller; the notify passes the change on to the
			// UI.
			c.command( "notify SYS config speakervolume 0 20" );
			long end = System.currentTimeMillis() + 10000;
			String volume = c.command( "api volume get" );
			// This polls until the UI reports the new volume, so the presses below start from 20.
			while ( !volume.endsWith( "volume 20" ) && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				volume = c.command( "api volume get" );
			}
			assertTrue( volume, volume.endsWith( "volume 20" ) );

			// the first press shows the bar at the current volume, the next one steps it down
			int mark = c.mark();
			c.command( "button volume-" );
			assertNotNull( c.waitForLine( mark, "config speakervolume 0 20", 10000 ) );
			mark = c.mark();
			c.command( "button volume-" );
			assertNotNull( c.waitForLine( mark, "config speakervolume 0 19", 10000 ) );
			assertEquals( "speakervolume = 19", c.command( "config speakervolume" ) );
		}
		finally
		{
			// An empty old value is sent as "" so the command still carries an argument.
			String value = ( old.length() == 0 ) ? "\"\"" : old;
			c.command( "config speakervolume " + value );
			c.command( "notify SYS config speakervolume 0 " + value );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
			// the bar goes 3 s after the last press: the next test's popups find none up
			long end = System.currentTimeMillis() + 10000;
			// PopupFrame is one shared instance, so a bar still showing would be met by the next
			// test.
			while ( PopupFrame.getInstance().isShowing() && System.currentTimeMillis() < end )
			{
				Thread.sleep( 100 );
			}
		}
	}
}
