package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PLabel;
import rallavex.widget.Widget;

/**
 * Asleep, the unit shows the screensaver with the stored marquee text and puts the hardware
 * to sleep; a key wakes it to the home screen; holding the power button for 2 s powers it down.
 */
public class ScreenSaverTest
{
	@Test
	public void sleepWakeAndPowerHold() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Stored and announced, so the screensaver finds SleepMarquee when it builds its text.
		c.command("config sleepmarquee SleepMarquee");
		c.command("notify SYS config sleepmarquee 0 SleepMarquee");
		int mark = c.mark();
		c.command("api sleep");
		assertNotNull(c.waitForLine(mark, "r2d2 sleep", 5000));
		assertEquals("screensaver", RunningUI.waitForScreen("screensaver", 10000));
		Widget marquee = ScreenManager.getInstance().getContentPanel().findWidgetVariable("ScreenSaverMarqueeText");
		assertEquals("SleepMarquee", ((PLabel) marquee.getComponent()).getText());
		// Cleared straight away, since the assert above has already read the label.
		c.command("config sleepmarquee \"\"");
		c.command("notify SYS config sleepmarquee 0 \"\"");

		// a key that comes while the screensaver is still being built is not seen
		String screen = "screensaver";
		mark = c.mark();
		// Up to three presses, each followed by a wait of up to 5 s. The loop stops once home
		// shows.
		for (int i = 0; i < 3 && !"makeacall".equals(screen); i++)
		{
			c.command("button 5");
			screen = RunningUI.waitForScreen("makeacall", 5000);
		}
		assertEquals("makeacall", screen);
		// The mark taken before the keys also covers the camera wake command.
		assertNotNull(c.waitForLine(mark, "camera near wakeup", 5000));

		mark = c.mark();
		// A down followed by repeats 2 s apart. The second repeat comes after the two-second hold
		// and before the release.
		c.command("notify SYS button down power ir");
		c.command("notify SYS button down power ir repeat");
		Thread.sleep(2000);
		c.command("notify SYS button down power ir repeat");
		c.command("notify SYS button up ir");
		assertNotNull(c.waitForLine(mark, ": 20000 power off", 5000));
	}
}
