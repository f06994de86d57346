package rallavex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;

/**
 * The help button shows the help popup with its OK choice (as an API session registered for
 * popup information sees it), at the size of its message pad, and home closes it.
 */
public class PopupFrameTest
{
	/**
	 * Waits until the focus is on a component of the popup window (a label with the text, when a
	 * text is given) and gives the focus owner last seen.
	 */
	public static Component waitForPopupFocus(String text) throws Exception
	{
		// Polls every 100 ms for up to 10 s. The focus owner last seen is returned even on
		// timeout, so callers assert on it.
		long end = System.currentTimeMillis() + 10000;
		Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		while (!isPopupFocus(focus, text) && System.currentTimeMillis() < end)
		{
			Thread.sleep(100);
			focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		}
		return focus;
	}

	/**
	 * False when nothing has the focus or no popup window exists. With a text, the focus must also
	 * be a PLabel showing exactly that text.
	 */
	private static boolean isPopupFocus(Component focus, String text)
	{
		PPopupWindow window = PopupFrame.getInstance().getPopupWindow();
		return null != focus && null != window && window.isAncestorOf(focus)
			&& (null == text || (focus instanceof PLabel && text.equals(((PLabel) focus).getText())));
	}

	@Test
	public void helpButtonShowsHelpPopup() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals("popupinfo registered", c.command("api popupinfo register"));
		try
		{
			// Help is pressed from the ping screen.
			c.command("api screen ping");
			assertEquals("ping", RunningUI.waitForScreen("ping", 10000));
			int mark = c.mark();
			c.command("button help");
			assertNotNull(c.waitForLine(mark, "popupinfo: question: " + LanguageBuilder.translateTag("HELP_GENERAL"), 5000));
			assertNotNull(c.waitForLine(mark, "popupinfo: choice0: " + LanguageBuilder.translateTag("OK_STR"), 5000));

			// the pad image sizes the popup: its OK button lies inside it, a line of text high
			PLabel ok = (PLabel) waitForPopupFocus(LanguageBuilder.translateTag("OK_STR"));
			// The popup window's first child is taken as its PopupPanel.
			PopupPanel panel = (PopupPanel) PopupFrame.getInstance().getPopupWindow().getComponent(0);
			// Adding one level of parent offset puts the label in the panel's coordinates when its
			// parent is a direct child of the panel.
			Rectangle button = new Rectangle(ok.getParent().getX() + ok.getX(), ok.getParent().getY() + ok.getY(), ok.getWidth(), ok.getHeight());
			assertTrue(button + " in " + panel.getSize(), new Rectangle(panel.getSize()).contains(button));
			// The button must be at least one font line high so that its text isn't cut off.
			assertTrue(button.toString(), ok.getHeight() >= ok.getFontMetrics(ok.getFont()).getHeight());
		}
		finally
		{
			c.command("api popupinfo unregister");
			// Up to three home presses, each given 2 s to reach makeacall.
			for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
			{
				c.command("button home");
			}
		}
		assertEquals("makeacall", RunningUI.screen());
	}

	/**
	 * A popup listener that leaves when the popup hides does not hold up a modal message box: the
	 * box closes and its caller goes on.
	 */
	@Test
	public void listenerLeavesWhenModalBoxCloses() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		final PopupFrame frame = PopupFrame.getInstance();
		final String ok = LanguageBuilder.translateTag("OK_STR");
		// The listener removes itself from inside the hide notification, the case the modal box
		// has to survive.
		frame.addListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) { frame.removeListener(this); }
		});
		// The modal call blocks until it is answered, so it runs on its own thread while this one
		// presses select.
		Thread modal = new Thread(new Runnable() {
			public void run() { frame.showModalMessageBox(LanguageBuilder.translateTag("HELP_GENERAL"), new String[] { ok }); }
		});
		modal.start();
		try
		{
			assertTrue(waitForPopupFocus(ok) instanceof PLabel);
			c.command("button select");
			// The join waits at most 10 s; isAlive then tells whether the box returned.
			modal.join(10000);
			assertTrue("the modal box is still waiting", !modal.isAlive());
		}
		finally
		{
			for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
			{
				c.command("button home");
			}
		}
	}

	/**
	 * A message shown as the screen asks for the focus gives the focus back to the screen once it
	 * hides, so that the remote's arrows move it again (the SIP settings' message on leaving them).
	 * The AWT event thread is kept busy for a moment each time, as it is under load.
	 */
	@Test
	public void screenHasTheFocusAgainOnceAMessageHides() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command("button home");
		assertEquals("makeacall", RunningUI.waitForScreen("makeacall", 10000));
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Window frame = (Window) PopupFrame.getInstance().getFrame();
		// The component that last held the focus in the main frame; it asks for the focus back
		// while the message is up.
		final Component screen = frame.getMostRecentFocusOwner();
		// Sleeping 30 ms on the event thread delays whatever is queued behind it.
		Runnable busy = new Runnable() {
			public void run() { try { Thread.sleep(30); } catch (InterruptedException e) { } }
		};
		for (int i = 0; i < 10; i++)
		{
			// Queued just before the show and the hide so that both meet a busy event thread.
			EventQueue.invokeLater(busy);
			PopupFrame.getInstance().showMessageBox("Message");
			EventQueue.invokeLater(new Runnable() {
				public void run() { screen.requestFocus(); }
			});
			Thread.sleep(150);
			EventQueue.invokeLater(busy);
			PopupFrame.getInstance().hide(true);
			// Up to 2 s for the main frame to be focused again, checked on each of the ten rounds.
			for (int j = 0; j < 20 && frame != manager.getFocusedWindow(); j++)
			{
				Thread.sleep(100);
			}
			assertEquals("message " + i, frame, manager.getFocusedWindow());
		}
	}
}
