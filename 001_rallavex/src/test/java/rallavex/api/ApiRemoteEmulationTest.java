package rallavex.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * API buttons move the UI like the remote; bad button and screen names, screen control,
 * remote-control disabling and the volume commands answer by their rules.
 */
public class ApiRemoteEmulationTest
{
	/**
	 * "button directory" opens the directory, "screen" tells it, "button home" goes back.
	 */
	@Test
	public void buttonsMoveTheScreens() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "button directory", c.command( "api button directory" ).trim() );
		assertEquals( "directory", RunningUI.waitForScreen( "directory", 10000 ) );
		assertEquals( "screen: directory", c.command( "api screen" ) );
		c.command( "api button home" );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * Unknown names are refused one by one; several buttons end with a summary; volume and mouse
	 * commands check their parameter counts.
	 */
	@Test
	public void badNamesAreRefused() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "error: button bogus not a recognized command", c.command( "api button bogus" ) );
		// With several buttons, a bad name is reported, the rest still run, and "button completed"
		// closes the answer.
		assertEquals( "error: button bogus not a recognized command\nbutton home\nbutton completed",
			c.command( "api button bogus home" ) );
		// The double blank after "error:" is part of the answer text.
		assertEquals( "error:  screen \"bogus\" unknown", c.command( "api screen bogus" ) );
		assertEquals( "error: command needs more parameters", c.command( "api volume set" ) );
		assertEquals( "error: command has illegal parameters", c.command( "api volume set 1 2" ) );
		// Unlike volume, mouse move answers without the "error: " prefix.
		assertEquals( "command has illegal parameters", c.command( "api mouse move 10" ) );
		// None of the refused commands may have moved the screen.
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * A disabled screen is listed and not opened until screens are enabled again; "remotecontrol
	 * disable all" is reported by its translated text.
	 */
	@Test
	public void screenAndRemoteControlAreDisabledAndEnabled() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			assertEquals( "screencontrol disable directory success", c.command( "api screencontrol disable directory" ) );
			assertEquals( "screencontrol 1 disabled:directory", c.command( "api screencontrol get" ) );
			c.command( "api button directory" );
			// When "directory" never shows, waitForScreen gives the current screen after 2 s;
			// makeacall proves the disabled screen was not opened.
			assertEquals( "makeacall", RunningUI.waitForScreen( "directory", 2000 ) );
		}
		finally
		{
			// Screens are enabled again even on failure, so later tests can open the directory.
			assertEquals( "screencontrol enable all success", c.command( "api screencontrol enable all" ) );
		}
		assertEquals( "screencontrol none disabled", c.command( "api screencontrol get" ) );
		try
		{
			// "0" means nothing is disabled; after "disable all", get answers with the translated
			// text.
			assertEquals( "remotecontrol disable 0", c.command( "api remotecontrol disable get" ) );
			assertEquals( "remotecontrol disable all", c.command( "api remotecontrol disable all" ) );
			assertEquals( "remotecontrol disable all", c.command( "api remotecontrol disable get" ) );
		}
		finally
		{
			assertEquals( "remotecontrol enable all", c.command( "api remotecontrol enable all" ) );
		}
	}
}
