package rallavex.screens.videoscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Rectangle;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.conference.CallTest;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.POptionsPanel;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupFrameTest;
import rallavex.screens.ScreenManager;

/**
 * The near button opens the full-screen near video with its bars, the camera button brings
 * up the camera picker over it (camera control paused meanwhile), and home takes the video down.
 * In a call the PIP follows pipstate, and the PIP button shows and hides it. The snapshot button
 * opens the options menu over the video, its pad holding its buttons.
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

	/**
	 * The PIP's frame command: the near camera's video (source 8), added at the PIP's place on the
	 * screen (x 520; its size follows the camera's aspect ratio) or removed.
	 */
	private static void assertPip(String line, boolean added)
	{
		assertNotNull(line);
		assertTrue(line, added ? line.indexOf("videoframeaddwithop ") > 0 && line.indexOf(" 520 ") > 0 && line.endsWith(" none 8")
			: line.indexOf("videoframeremove ") > 0 && line.endsWith(" 8"));
	}

	/**
	 * In a call with far video the far site fills the screen; pipstate On puts the near video in
	 * the PIP and Off takes it away, and Camera shows it for 3 s.
	 */
	@Test
	public void pipFollowsPipStateInCall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String state = ConfigurationManager.getInstance().getConfigVar("pipstate");
		String id = callWithFarVideo(c);
		try
		{
			int mark = c.mark();
			c.command("notify SYS config pipstate 0 On");
			assertPip(c.waitForLine(mark, "videoframe", 5000), true);
			mark = c.mark();
			c.command("notify SYS config pipstate 0 Off");
			assertPip(c.waitForLine(mark, "videoframe", 5000), false);
			mark = c.mark();
			c.command("notify SYS config pipstate 0 Camera");
			assertPip(c.waitForLine(mark, "videoframe", 5000), true);
			mark = c.mark();
			assertPip(c.waitForLine(mark, "videoframe", 6000), false);
		}
		finally
		{
			c.command("notify SYS config pipstate 0 " + state);
			endCall(c, id);
		}
	}

	/**
	 * The remote's PIP button in a call shows the near video in the PIP and, pressed again once the
	 * PIP can no longer be moved, hides it, with the shipped PIP setting (piptimer).
	 */
	@Test
	public void pipButtonShowsAndHidesThePipInCall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String id = callWithFarVideo(c);
		try
		{
			int mark = c.mark();
			c.command("button pip");
			assertPip(c.waitForLine(mark, "videoframe", 5000), true);
			// a press within 3 s of the PIP showing is meant to move it
			Thread.sleep(3500);
			mark = c.mark();
			c.command("button pip");
			assertPip(c.waitForLine(mark, "videoframe", 5000), false);
		}
		finally
		{
			endCall(c, id);
		}
	}

	/**
	 * With monitor1content the far site's content (decoder 9) takes the screen from its video, and
	 * its stop gives the screen back.
	 */
	@Test
	public void farContentTakesMonitor1() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String id = callWithFarVideo(c);
		try
		{
			c.command("notify SYS config monitor1content 0 True");
			int mark = c.mark();
			c.command("notify COMM conference content far 0 play 9");
			assertNotNull(c.waitForLine(mark, "videoframeaddwithop  9 48 48 656 432 none 1", 5000));
			mark = c.mark();
			c.command("notify COMM conference content far 0 stop 9");
			assertNotNull(c.waitForLine(mark, "videoframeaddwithop  7 48 48 656 432 none 4", 5000));
		}
		finally
		{
			c.command("notify SYS config monitor1content 0 False");
			endCall(c, id);
		}
	}

	/**
	 * With displayiconsincall the far site's content brings up the info bar, which holds its
	 * "Receiving content" line within its background image.
	 */
	@Test
	public void farContentShowsInfoBar() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command("config displayiconsincall True");
		c.command("notify SYS config displayiconsincall 0 True");
		String id = callWithFarVideo(c);
		try
		{
			c.command("notify COMM conference content far 0 play 9");
			Component bar = ScreenManager.getInstance().getContentPanel().findWidgetVariable("InfoBar").getComponent();
			for (int i = 0; i < 50 && !bar.isShowing(); i++)
			{
				Thread.sleep(100);
			}
			assertTrue("info bar showing", bar instanceof InfoBar && bar.isShowing());
			PLabel text = (PLabel) ((InfoBar) bar).getComponent(0);
			assertEquals(LanguageBuilder.translateTag("REMOTE_RECEIVE"), text.getText());
			assertTrue(text.getBounds() + " in " + bar.getSize(), new Rectangle(bar.getSize()).contains(text.getBounds()));
		}
		finally
		{
			c.command("notify COMM conference content far 0 stop 9");
			c.command("config displayiconsincall False");
			c.command("notify SYS config displayiconsincall 0 False");
			endCall(c, id);
		}
	}

	/**
	 * Dials a call that the controller connects with a far video channel on decoder 7, and waits
	 * until the far site fills the screen; answers the call's connection id.
	 */
	private static String callWithFarVideo(ControllerStub c) throws Exception
	{
		CallTest.deleteEndedConnections();
		c.command("api dial manual 384 10.0.0.7");
		String id = CallTest.dialedConnection(c);
		c.command("notify COMM connection callAdded " + id + " " + id + "0 h323 h323");
		c.command("notify COMM connection commChanAdded " + id + " " + id + "3 videoRx");
		c.command("notify COMM commChannel state " + id + "3 opening 7");
		int mark = c.mark();
		c.command("notify COMM connection state " + id + " connected");
		if (null == c.waitForLine(mark, "videoframeaddwithop  7 48 48 656 432 none 4", 10000))
		{
			endCall(c, id);
			fail("the far video did not fill the screen");
		}
		return id;
	}

	private static void endCall(ControllerStub c, String id) throws Exception
	{
		c.command("notify COMM commChannel state " + id + "3 closing 7");
		c.command("notify COMM connection state " + id + " disconnected 16");
		c.command("notify COMM conference connDeleted 0 " + id);
		assertEquals("makeacall", RunningUI.waitForScreen("makeacall", 10000));
	}

	/**
	 * On an 800x600 monitor (VGA or DVI output) the TV bar is built, its labels as wide as on an
	 * NTSC monitor.
	 */
	@Test
	public void tvBarOn800x600() throws Exception
	{
		RunningUI.controller();
		int format = ScreenSetting.getCurrentVideoScreenFormat();
		ScreenSetting.setScreenFormat(ScreenSetting.SCREEN_VGA800X600);
		try
		{
			TVBar bar = new TVBar((VideoScreenManager) null);
			assertEquals(90, bar.getComponent(0).getWidth());
			bar.removeAll();
		}
		finally
		{
			ScreenSetting.setScreenFormat(format);
		}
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
