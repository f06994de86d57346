package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.control.PopupFrameTest;

/**
 * The service star code *3323* typed on the remote in system setup turns the deadline
 * countdown on and says so in a popup; typing it again turns it off. Trace route and ping start
 * from the remote, which leaves their address fields. The remote reaches system setup from home
 * through Help, and the diagnostics from there.
 */
public class SystemSetupTest
{
	private static void starCode(ControllerStub c, String digits) throws Exception
	{
		// Opens system setup afresh each time, so each code starts from its first key.
		c.command("api screen systemsetup");
		assertEquals("systemsetup", RunningUI.waitForScreen("systemsetup", 10000));
		// the screen listens for the remote once it has been set up, a moment after it is current
		Thread.sleep(500);
		// a press that comes while the last one is still handled is dropped
		press(c, "*");
		// press waits 300 ms after each key. For example, "3323" sends *, 3, 3, 2, 3, * over about
		// 1.8 s.
		for (int i = 0; i < digits.length(); i++)
		{
			press(c, "" + digits.charAt(i));
		}
		press(c, "*");
	}

	private static void press(ControllerStub c, String button) throws Exception
	{
		c.command("button " + button);
		Thread.sleep(300);
	}

	@Test
	public void starCodeTogglesTheDeadlineCountdown() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Registering makes popups appear as popupinfo lines, and the answer confirms the
		// registration.
		assertEquals("popupinfo registered", c.command("api popupinfo register"));
		try
		{
			int mark = c.mark();
			starCode(c, "3323");
			// The countdown is expected to start off; the second run expects it off again.
			assertNotNull(c.waitForLine(mark, "config showdeadline 0 True", 10000));
			assertNotNull(c.waitForLine(mark, "popupinfo: question: Deadline countdown on", 10000));
			// Leaving setup means the second code starts on a freshly opened screen.
			home(c);
			mark = c.mark();
			starCode(c, "3323");
			assertNotNull(c.waitForLine(mark, "config showdeadline 0 False", 10000));
			assertNotNull(c.waitForLine(mark, "popupinfo: question: Deadline countdown off", 10000));
		}
		finally
		{
			c.command("api popupinfo unregister");
			home(c);
		}
		// Checked after the finally, so cleanup still runs when an assert fails.
		assertEquals("makeacall", RunningUI.screen());
	}

	@Test
	public void traceRouteAndPingStartFromTheRemote() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Saved without the "dialnumber = " prefix so it can be put back as it was.
		String dialed = c.command("config dialnumber").substring("dialnumber = ".length());
		assertEquals("popupinfo registered", c.command("api popupinfo register"));
		try
		{
			// trace route fills its address field with the number last dialled
			c.command("config dialnumber 127.0.0.1");
			c.command("notify SYS config dialnumber 0 127.0.0.1");
			open(c, "traceroute");
			press(c, "down");
			int mark = c.mark();
			c.command("button select");
			assertNotNull(c.waitForLine(mark, "lan traceroute 127.0.0.1 ", 10000));

			open(c, "ping");
			// The address is typed key by key, dots included.
			for (int i = 0; i < "127.0.0.1".length(); i++)
			{
				press(c, "" + "127.0.0.1".charAt(i));
			}
			press(c, "down");
			mark = c.mark();
			c.command("button select");
			assertNotNull(c.waitForLine(mark, "popupinfo: question: Pinging, please wait...", 10000));
		}
		finally
		{
			c.command("api popupinfo unregister");
			// An empty saved number is sent as a quoted pair so the command still carries a value.
			String value = (dialed.length() == 0) ? "\"\"" : dialed;
			c.command("config dialnumber " + value);
			c.command("notify SYS config dialnumber 0 " + value);
			home(c);
		}
		assertEquals("makeacall", RunningUI.screen());
	}

	@Test
	public void systemMenuLeadsFromHomeToTheDiagnostics() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			home(c);
			// on the home screen Help offers System beside OK
			c.command("button help");
			assertTrue(PopupFrameTest.waitForPopupFocus(LanguageBuilder.translateTag("OK_STR")) instanceof PLabel);
			c.command("button right");
			assertTrue(PopupFrameTest.waitForPopupFocus(LanguageBuilder.translateTag("SYSTEM")) instanceof PLabel);
			c.command("button select");
			assertEquals("systemsetup", RunningUI.waitForScreen("systemsetup", 10000));
			Thread.sleep(500);
			// the menu keeps the item last chosen, so the arrow goes on until it reaches the diagnostics
			String focus = c.command("cmd 50800 i:3|");
			// At most eight presses. The last focus answer becomes the failure message.
			for (int i = 0; i < 8 && focus.indexOf(",diagnosticsButton,") < 0; i++)
			{
				press(c, "down");
				focus = c.command("cmd 50800 i:3|");
			}
			assertTrue(focus, focus.indexOf(",diagnosticsButton,") >= 0);
			c.command("button select");
			assertEquals("networkdiagnostics", RunningUI.waitForScreen("networkdiagnostics", 10000));
			assertTrue(SystemStatusTest.waitForFocus(c, "pingButton").indexOf(",pingButton,") >= 0);
			c.command("button select");
			assertEquals("ping", RunningUI.waitForScreen("ping", 10000));
		}
		finally
		{
			home(c);
		}
		assertEquals("makeacall", RunningUI.screen());
	}

	private static void open(ControllerStub c, String screen) throws Exception
	{
		c.command("api screen " + screen);
		assertEquals(screen, RunningUI.waitForScreen(screen, 10000));
		// the screen listens for the remote once it has been set up
		Thread.sleep(500);
	}

	/** Home closes the popup first, then leaves system setup. */
	private static void home(ControllerStub c) throws Exception
	{
		// Waits up to 2 s before each press, so no press is sent once home shows, and at most
		// three are sent.
		for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
		{
			c.command("button home");
		}
	}
}
