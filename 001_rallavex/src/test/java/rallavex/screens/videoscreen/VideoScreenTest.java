package rallavex.screens.videoscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.POptionsPanel;
import rallavex.control.PButton;
import rallavex.control.PopupFrame;
import rallavex.control.PopupFrameTest;

/**
 * J15: the near button opens the full-screen near video with its bars, the camera button brings
 * up the camera picker over it (camera control paused meanwhile), and home takes the video down.
 * The snapshot button opens the options menu over the video, its pad holding its buttons.
 */
public class VideoScreenTest
{
	@Test
	public void nearVideoWithCameraPicker() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		int mark = c.mark();
		c.command("button near");
		assertEquals("near", RunningUI.waitForScreen("near", 10000));
		// the frame is added for the selected camera's input, whichever one an earlier test chose
		assertNotNull(c.waitForLine(mark, " 48 48 656 432 none 8", 5000));
		assertNotNull(c.waitForLine(mark, "camera near move auto true", 5000));
		// the video screen listens for the remote once it has been set up
		Thread.sleep(500);

		mark = c.mark();
		c.command("button camera");
		assertNotNull(c.waitForLine(mark, "camera near move auto false", 5000));
		assertEquals("near", RunningUI.screen());

		// the first home closes the picker
		mark = c.mark();
		for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
		{
			c.command("button home");
		}
		assertEquals("makeacall", RunningUI.screen());
		assertNotNull(c.waitForLine(mark, "videoframeremove  ", 5000));
	}

	@Test
	public void optionsMenuOverNearVideo() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			c.command("button near");
			assertEquals("near", RunningUI.waitForScreen("near", 10000));
			Thread.sleep(500);
			c.command("button snapshot");
			// the first option has the focus, a line of text high and inside the menu's pad
			PButton first = (PButton) PopupFrameTest.waitForPopupFocus(null);
			Component menu = PopupFrame.getInstance().getPopupWindow().getComponent(0);
			assertTrue(menu.toString(), menu instanceof POptionsPanel);
			Rectangle button = first.getBounds();
			assertTrue(button + " in " + menu.getSize(), new Rectangle(menu.getSize()).contains(button));
			assertTrue(button.toString(), first.getHeight() >= first.getFontMetrics(first.getFont()).getHeight());
		}
		finally
		{
			for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
			{
				c.command("button home");
			}
		}
		assertEquals("makeacall", RunningUI.screen());
	}
}
