package rallavex.webagents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.presentation.codecstreams.StreamManager;

/**
 * The web page's system commands (NC 50700) toggle the colour bars and report the screen and
 * the mute states.
 */
public class SysCmdAgentTest
{
	/**
	 * The colour bar toggle opens the colour bars and, from there, goes back; the current screen
	 * name follows.
	 */
	@Test
	public void colourBarsToggleAndScreenName() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "makeacall", c.command( "cmd 50700 i:43|" ) );
		assertEquals( "True", c.command( "cmd 50700 i:9|" ) );
		assertEquals( "colorbars", RunningUI.waitForScreen( "colorbars", 10000 ) );
		assertEquals( "colorbars", c.command( "cmd 50700 i:43|" ) );
		assertEquals( "True", c.command( "cmd 50700 i:9|" ) );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * Near mute follows the controller's confirmation; far mute needs a call; a sub-command
	 * without a case answers nothing.
	 */
	@Test
	public void muteStatesAndUnknownCommand() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "off", c.command( "cmd 50700 i:24|" ) );
		c.command( "notify AUD mic near mute 0 on" );
		try
		{
			assertEquals( "on", DialAgentTest.waitForAnswer( c, "cmd 50700 i:24|", "on" ) );
		}
		finally
		{
			c.command( "notify AUD mic near mute 0 off" );
		}
		assertEquals( "off", DialAgentTest.waitForAnswer( c, "cmd 50700 i:24|", "off" ) );
		assertEquals( "no call connected", c.command( "cmd 50700 i:55|" ) );
		assertEquals( "", c.command( "cmd 50700 i:99|" ) );
	}

	/**
	 * Asking the size of the system status first leaves the V.35 status to be built.
	 */
	@Test
	public void v35StatusAfterSystemStatusSize() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command( "cmd 50700 i:16|i:6|" );
		String v35 = c.command( "cmd 50700 i:34|" );
		assertTrue( v35, v35.startsWith( "<V35CALLSTATUS>" ) );
	}

	/**
	 * Video on web asked again within five seconds of its stop keeps running.
	 */
	@Test
	public void videoOnWebAskedAgainAfterStopKeepsRunning() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			c.command( "cmd 50700 i:46|" );
			c.command( "cmd 50700 i:62|" );
			c.command( "cmd 50700 i:46|" );
			Thread.sleep( 6000 );
			assertTrue( StreamManager.getInstance().isVOWRunning() );
		}
		finally
		{
			c.command( "cmd 50700 i:62|" );
		}
	}

	/**
	 * A profile asked for under another folder is saved by its name in the web data folder, not
	 * in that folder.
	 */
	@Test
	public void profileIsSavedInTheWebDataFolder() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		File folder = Files.createTempDirectory( "profile" ).toFile();
		File profile = new File( folder, "profile.csv" );
		try
		{
			c.command( "cmd 50700 i:54|a:" + profile.getPath() + "|" );
			assertFalse( profile.exists() );
		}
		finally
		{
			profile.delete();
			folder.delete();
		}
	}
}
