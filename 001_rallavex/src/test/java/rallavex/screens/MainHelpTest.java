package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * The help page that asks whether to call for help opens with No focused, and No goes back.
 */
public class MainHelpTest
{
	@Test
	public void helpPageOpensAndNoGoesBack() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command("api screen mainhelp");
		assertEquals("mainhelp", RunningUI.waitForScreen("mainhelp", 10000));
		// the page listens for the remote once it has been set up
		Thread.sleep(500);
		// The focus answer carries the focused widget between commas. noButton must be there
		// before Select goes back.
		String focused = c.command("cmd 50800 i:3|");
		assertTrue(focused, focused.indexOf(",noButton,") >= 0);
		c.command("button select");
		assertEquals("makeacall", RunningUI.waitForScreen("makeacall", 10000));
	}
}
