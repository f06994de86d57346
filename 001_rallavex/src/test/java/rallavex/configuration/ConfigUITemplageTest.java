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
			assertEquals( "True", chooseTheme( c, "theme_20" ) );
			c.command( "button directory" );
			RunningUI.waitForScreen( "directory", 10000 );
			c.command( "button home" );
			assertEquals( "makeacall_classic", RunningUI.waitForScreen( "makeacall_classic", 10000 ) );
		}
		finally
		{
			chooseTheme( c, "theme_5" );
			c.command( "button directory" );
			RunningUI.waitForScreen( "directory", 10000 );
			c.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
		}
		assertEquals( "makeacall", RunningUI.screen() );
	}

	/**
	 * Chooses the theme and gives the home screen that its handler asks for time to show, so that
	 * the screen doesn't change under the next key.
	 */
	private static String chooseTheme( ControllerStub c, String theme ) throws Exception
	{
		String answer = c.command( "cmd 50800 i:32|a:screentheme|a:" + theme + "|" );
		Thread.sleep( 1000 );
		return answer;
	}
}
