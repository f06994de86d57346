package rallavex.configuration;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * The screen theme chosen takes effect: with the classic theme Home leads to the classic home
 * screen, with Darkglass to the usual one.
 */
public class ConfigUITemplageTest
{
	@Test
	public void classicThemeGivesTheClassicHomeScreen() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			assertEquals( "True", c.command( "cmd 50800 i:32|a:screentheme|a:theme_20|" ) );
			c.command( "button directory" );
			RunningUI.waitForScreen( "directory", 10000 );
			c.command( "button home" );
			assertEquals( "makeacall_classic", RunningUI.waitForScreen( "makeacall_classic", 10000 ) );
		}
		finally
		{
			c.command( "cmd 50800 i:32|a:screentheme|a:theme_5|" );
			c.command( "button directory" );
			RunningUI.waitForScreen( "directory", 10000 );
			c.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
		}
		assertEquals( "makeacall", RunningUI.screen() );
	}
}
