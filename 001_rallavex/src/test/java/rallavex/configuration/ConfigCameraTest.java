/*
 * Drives the shared running UI through its controller stub and the configuration manager. Each
 * case swaps the static system type for a model and puts the old type back in a finally block, so
 * later tests see the model they started with.
 */
package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemType;

/**
 * On a model of type 21 or 23 without the People+Content option key, camera 2 can't be made a
 * content source: the change from People to Content is refused with the option-key message. On a
 * K80 the power frequency follows the colour system.
 */
public class ConfigCameraTest
{
	@Test
	public void contentCameraNeedsTheOptionKeyOnType21() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		ConfigurationManager config = ConfigurationManager.getInstance();
		// The value is set at the controller and then announced as a notification, so the UI's own
		// copy follows; the loop waits up to 5 s, in 200 ms steps, for that copy to read People.
		c.command( "config cameracontent1 People" );
		c.command( "notify SYS config cameracontent1 0 People" );
		long end = System.currentTimeMillis() + 5000;
		while ( !config.getConfigVar( "cameracontent1" ).equals( "People" ) && System.currentTimeMillis() < end )
		{
			Thread.sleep( 200 );
		}
		final String[] shown = new String[1];
		int type = SystemType.getType();
		SystemType.setType( SystemType.HDX4000HD );
		try
		{
			// The feedback records the message key and answers 0 (the first button); a refused
			// change must make setConfigVar return false and leave People in place.
			assertFalse( config.setConfigVar( "cameracontent1", "Content", false, new DummyConfigUserFeedback()
			{
				public int showModalMessage( String key, String value, String message, String[] buttons )
				{
					shown[0] = message;
					return 0;
				}
			} ) );
			assertEquals( "NEED_PEOPLEPLUSCONTENT_KEY", shown[0] );
			assertEquals( "cameracontent1 = People", c.command( "config cameracontent1" ) );
		}
		finally
		{
			SystemType.setType( type );
		}
	}

	@Test
	public void palColourSystemGivesFiftyHertzOnK80() throws Exception
	{
		RunningUI.controller();
		// The colour system is read from colorsystem.dat in the DAT directory, which the finally
		// block deletes along with restoring the type.
		File colorsystem = new File( SystemPath.DAT + "colorsystem.dat" );
		FileWriter out = new FileWriter( colorsystem );
		out.write( "PAL\n" );
		out.close();
		int type = SystemType.getType();
		SystemType.setType( SystemType.K80 );
		try
		{
			assertEquals( "50", ConfigurationManager.getInstance().getConfigVar( "powerfrequency" ) );
		}
		finally
		{
			SystemType.setType( type );
			colorsystem.delete();
		}
	}
}
