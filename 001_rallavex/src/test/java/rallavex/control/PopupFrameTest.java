package rallavex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;

/**
 * J18: the help button shows the help popup with its OK choice (as an API session registered for
 * popup information sees it), and home closes it.
 */
public class PopupFrameTest
{
	@Test
	public void helpButtonShowsHelpPopup() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals("popupinfo registered", c.command("api popupinfo register"));
		try
		{
			c.command("api screen ping");
			assertEquals("ping", RunningUI.waitForScreen("ping", 10000));
			int mark = c.mark();
			c.command("button help");
			assertNotNull(c.waitForLine(mark, "popupinfo: question: " + LanguageBuilder.translateTag("HELP_GENERAL"), 5000));
			assertNotNull(c.waitForLine(mark, "popupinfo: choice0: " + LanguageBuilder.translateTag("OK_STR"), 5000));
		}
		finally
		{
			c.command("api popupinfo unregister");
			for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
			{
				c.command("button home");
			}
		}
		assertEquals("makeacall", RunningUI.screen());
	}
}
