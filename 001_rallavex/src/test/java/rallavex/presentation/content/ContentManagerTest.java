package rallavex.presentation.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PButton;
import rallavex.screens.ScreenManager;
import rallavex.widget.Widget;

/**
 * J17: the content menu opens with its choices; with a Visual Concert attached and a PC on its VGA input, the graphics button opens the
 * graphics video screen and asks the controller to play the PC as near content.
 */
public class ContentManagerTest
{
	@Test
	public void graphicsButtonPlaysThePC() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			// the content menu offers sending and viewing the PC, snapshots and the slide server
			c.command("notify SCREEN Request graphics");
			assertEquals("graphics", RunningUI.waitForScreen("graphics", 10000));
			Widget send = ScreenManager.getInstance().getContentPanel().findWidgetVariable("graphicsSendPC");
			assertEquals("Send PC", ((PButton) send.getComponent()).getText());

			int mark = c.mark();
			c.command("notify SYS device state 1 attached VisualConcert");
			assertNotNull(c.waitForLine(mark, "config visualconcertenabled 0 True", 5000));
			mark = c.mark();
			c.command("notify VID vga 1 in attached 1024x768");
			assertNotNull(c.waitForLine(mark, "config visualconcertinputresolution 0 1024x768", 5000));
			// the device plays only after its 3 s settle time from the attach
			Thread.sleep(3500);
			mark = c.mark();
			c.command("button graphics");
			assertEquals("graphicsbutton", RunningUI.waitForScreen("graphicsbutton", 10000));
			assertNotNull(c.waitForLine(mark, "conference content near 0 play Visual Concert", 5000));
		}
		finally
		{
			c.command("notify VID vga 1 in detached");
			c.command("notify SYS device state 1 detached VisualConcert");
			for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
			{
				c.command("button home");
			}
		}
		assertEquals("makeacall", RunningUI.screen());
	}
}
