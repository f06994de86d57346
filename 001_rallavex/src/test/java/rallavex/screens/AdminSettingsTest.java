package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * J9: the admin settings open behind the admin password, and a setting changed there is stored
 * by the controller.
 */
public class AdminSettingsTest
{
	@Test
	public void systemNameIsChangedInGeneralSetup() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command( "config sysname \"\"" );
		c.command( "notify SYS config sysname 0 \"\"" );
		try
		{
			// no admin password is set, so the admin settings open without asking
			c.command( "api screen adminsettings" );
			assertEquals( "adminsettings", RunningUI.waitForScreen( "adminsettings", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "generalSetupButton" ).indexOf( ",generalSetupButton," ) >= 0 );
			c.command( "button select" );
			assertEquals( "generalsetup", RunningUI.waitForScreen( "generalsetup", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "sysnameEdit" ).indexOf( ",sysnameEdit," ) >= 0 );
			int mark = c.mark();
			c.command( "button 7" );
			c.command( "button 1" );
			c.command( "button down" );
			assertNotNull( c.waitForLine( mark, "config sysname 0 71", 10000 ) );
			assertEquals( "sysname = 71", c.command( "config sysname" ) );
		}
		finally
		{
			c.command( "config sysname \"\"" );
			c.command( "notify SYS config sysname 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}

	@Test
	public void adminPasswordKeepsTheAdminSettingsClosed() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command( "config roomsw 4321" );
		c.command( "notify SYS config roomsw 0 4321" );
		try
		{
			// the password is asked for; while nothing is entered the screen does not change
			c.command( "api screen adminsettings" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "adminsettings", 3000 ) );
			// home closes the question with no password, which refuses the admin settings
			c.command( "button home" );
			Thread.sleep( 1000 );
			assertEquals( "makeacall", RunningUI.screen() );
		}
		finally
		{
			c.command( "config roomsw \"\"" );
			c.command( "notify SYS config roomsw 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}
}
