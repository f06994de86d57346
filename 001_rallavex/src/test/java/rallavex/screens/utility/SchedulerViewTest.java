package rallavex.screens.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemPath;

/**
 * J13: a scheduled call written the way the web page's scheduler writes it shows in the call
 * scheduler list, and the remote's delete key removes it.
 */
public class SchedulerViewTest
{
	@Test
	public void scheduledCallIsListedAndDeleted() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// the multi-line variable is a file in the UI's own dat folder
		File tasks = new File(SystemPath.DAT, "schedulertask.dat");
		boolean made = tasks.getParentFile().mkdirs();
		try
		{
			c.command("api screen schedulerview");
			assertEquals("schedulerview", RunningUI.waitForScreen("schedulerview", 10000));

			Calendar next = Calendar.getInstance();
			next.add(Calendar.MONTH, 1);
			String when = (next.get(Calendar.MONTH) + 1) + "/" + next.get(Calendar.DATE) + "/" + (next.get(Calendar.YEAR) % 100) + " 9:00 AM";
			assertEquals("True", c.command("cmd 50800 i:32|a:schedulestranslated|a:J13Room~daily~" + when + "~30~DIRECTORY~dial~J13Room~2~---~384~---~|"));
			Thread.sleep(500);

			c.command("button home");
			assertEquals("makeacall", RunningUI.waitForScreen("makeacall", 10000));
			c.command("api screen schedulerview");
			assertEquals("schedulerview", RunningUI.waitForScreen("schedulerview", 10000));
			// the list listens for the remote once it has been set up
			Thread.sleep(500);
			int mark = c.mark();
			c.command("button delete");
			assertNotNull(c.waitForLine(mark, "configdelete schedulertask 0", 10000));
		}
		finally
		{
			tasks.delete();
			if (made)
			{
				tasks.getParentFile().delete();
			}
			c.command("button home");
			RunningUI.waitForScreen("makeacall", 10000);
		}
	}
}
