package rallavex.screens.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PopupFrameTest;
import rallavex.screens.ScreenManager;
import rallavex.screens.SystemStatusTest;
import rallavex.widget.Widget;

/**
 * A scheduled call written the way the web page's scheduler writes it shows in the call
 * scheduler list, and the remote's delete key removes it. One made on the edit screen with the
 * remote, from a directory entry and with the repeat chosen on its second page, is listed too.
 * An edited call that Save refuses to store is kept as it was.
 */
public class SchedulerViewTest
{
	// the multi-line variable is a file in the UI's own dat folder
	private final File m_tasks = new File(SystemPath.DAT, "schedulertask.dat");
	/** whether the test made the dat folder */
	private boolean m_made;

	@Before
	public void makeTheDatFolder()
	{
		m_made = m_tasks.getParentFile().mkdirs();
	}

	@After
	public void deleteTheTasks() throws Exception
	{
		m_tasks.delete();
		if (m_made)
		{
			m_tasks.getParentFile().delete();
		}
		for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
		{
			RunningUI.controller().command("button home");
		}
	}

	/**
	 * Writes a daily call to the named site, a month ahead, as the web page's scheduler does, and
	 * opens the call scheduler list again so that it shows the call.
	 */
	private static void listScheduledCall(ControllerStub c, String name) throws Exception
	{
		listScheduledCall(c, name, "2");
	}

	/**
	 * The same, to an entry of the given directory type: 1 is the global directory, 2 the local.
	 */
	private static void listScheduledCall(ControllerStub c, String name, String type) throws Exception
	{
		c.command("api screen schedulerview");
		assertEquals("schedulerview", RunningUI.waitForScreen("schedulerview", 10000));

		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		String when = (next.get(Calendar.MONTH) + 1) + "/" + next.get(Calendar.DATE) + "/" + (next.get(Calendar.YEAR) % 100) + " 9:00 AM";
		// the answer to the screen command above may still come out before this one's
		assertTrue(c.command("cmd 50800 i:32|a:schedulestranslated|a:" + name + "~daily~" + when + "~30~DIRECTORY~dial~" + name + "~" + type + "~---~384~---~|").endsWith("True"));
		Thread.sleep(500);

		c.command("button home");
		assertEquals("makeacall", RunningUI.waitForScreen("makeacall", 10000));
		openTheList(c);
	}

	/**
	 * Opens the call scheduler list and waits until it listens for the remote.
	 */
	private static void openTheList(ControllerStub c) throws Exception
	{
		c.command("api screen schedulerview");
		assertEquals("schedulerview", RunningUI.waitForScreen("schedulerview", 10000));
		// the list listens for the remote once it has been set up
		Thread.sleep(500);
	}

	/**
	 * The remote's delete key removes the first call of the list.
	 */
	private static void deleteTheListedCall(ControllerStub c) throws Exception
	{
		int mark = c.mark();
		c.command("button delete");
		assertNotNull(c.waitForLine(mark, "configdelete schedulertask 0", 10000));
	}

	/**
	 * Help on the first call of the list, then Edit, opens the edit screen.
	 */
	private static void editTheListedCall(ControllerStub c) throws Exception
	{
		c.command("button help");
		assertTrue(PopupFrameTest.waitForPopupFocus(LanguageBuilder.translateTag("EDIT")) instanceof PLabel);
		c.command("button select");
		assertEquals("scheduleredit", RunningUI.waitForScreen("scheduleredit", 10000));
	}

	@Test
	public void scheduledCallIsListedAndDeleted() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		listScheduledCall(c, "MainRoom");
		deleteTheListedCall(c);
	}

	@Test
	public void helpDeletesAScheduledCallWithACommaInItsName() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		listScheduledCall(c, "MainRoom,East");

		// help shows the entry with Edit, Delete and Cancel; Delete removes it
		c.command("button help");
		String delete = LanguageBuilder.translateTag("DELETE_STR");
		assertTrue(PopupFrameTest.waitForPopupFocus(LanguageBuilder.translateTag("EDIT")) instanceof PLabel);
		c.command("button right");
		Component focus = PopupFrameTest.waitForPopupFocus(delete);
		assertTrue(String.valueOf(focus), focus instanceof PLabel && delete.equals(((PLabel) focus).getText()));
		int mark = c.mark();
		c.command("button select");
		assertNotNull(c.waitForLine(mark, "configdelete schedulertask 0", 10000));
	}

	/**
	 * From the edit screen's first button down to Save, whose select saves and goes back to the list.
	 */
	private static void saveFromTheEditScreen(ControllerStub c) throws Exception
	{
		downToTheCallDuration(c);
		press(c, "down", "SystemSchedulerSaveBtn");
		c.command("button select");
		assertEquals("schedulerview", RunningUI.waitForScreen("schedulerview", 10000));
	}

	/**
	 * From the edit screen's first button down to the call duration's hours.
	 */
	private static void downToTheCallDuration(ControllerStub c) throws Exception
	{
		assertTrue(SystemStatusTest.waitForFocus(c, "SystemSchedulerDirectoryBtn").indexOf(",SystemSchedulerDirectoryBtn,") >= 0);
		press(c, "down", "SystemSchedulerCalendarBtn");
		press(c, "down", "scheduleHour");
		press(c, "down", "scheduleDurationHour");
	}

	@Test
	public void editedCallToAGlobalEntryNotFoundIsKept() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// no global directory answers here, so the edit screen finds no entry for the call
		listScheduledCall(c, "MainRoom", "1");
		editTheListedCall(c);
		saveFromTheEditScreen(c);
		Thread.sleep(500);
		assertTrue(new String(Files.readAllBytes(m_tasks.toPath()), "UTF-8").startsWith("MainRoom~daily~"));
		deleteTheListedCall(c);
	}

	@Test
	public void editedCallSavedWithNoDurationIsKept() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		listScheduledCall(c, "MainRoom");
		editTheListedCall(c);
		downToTheCallDuration(c);
		press(c, "right", "scheduleDurationMinute");
		// the call's 30 minutes down to 0; the hours are 0 already
		c.command("button select");
		Thread.sleep(500);
		c.command("button up");
		Thread.sleep(300);
		c.command("button up");
		Thread.sleep(300);
		c.command("button select");
		Thread.sleep(1000);
		press(c, "down", "SystemSchedulerSaveBtn");
		c.command("api popupinfo register");
		try
		{
			int mark = c.mark();
			c.command("button select");
			assertNotNull(c.waitForLine(mark, "popupinfo: question: " + LanguageBuilder.translateTag("CHOOSE_CALLDURATION"), 10000));
			Thread.sleep(1000);
			assertTrue(new String(Files.readAllBytes(m_tasks.toPath()), "UTF-8").startsWith("MainRoom~daily~"));
		}
		finally
		{
			c.command("api popupinfo unregister");
		}
		// the call is still listed, and delete removes it
		openTheList(c);
		deleteTheListedCall(c);
	}

	@Test
	public void scheduledCallIsMadeWithTheRemote() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String entry = "Name$$AAA Room|IP Address$$127.0.0.1|IP Speed$$384|";
		assertEquals("true", c.command("cmd 50100 i:4|a:" + URLEncoder.encode(entry, "UTF-8") + "|"));
		try
		{
			c.command("api screen scheduleredit");
			assertEquals("scheduleredit", RunningUI.waitForScreen("scheduleredit", 10000));
			assertTrue(SystemStatusTest.waitForFocus(c, "SystemSchedulerDirectoryBtn").indexOf(",SystemSchedulerDirectoryBtn,") >= 0);
			c.command("button select");
			assertEquals("directoryfor_ms", RunningUI.waitForScreen("directoryfor_ms", 10000));
			// the entry list is filled after the screen shows
			Thread.sleep(1500);
			press(c, "select", "SystemSchedulerDirectoryBtn");
			press(c, "down", "SystemSchedulerCalendarBtn");
			c.command("button select");
			assertEquals("calendar", RunningUI.waitForScreen("calendar", 10000));
			// a day of the next month: after 11 PM the default start, an hour ahead, is 12 AM of
			// today, already past. Up from today's cell reaches a month button, and up from the
			// first Saturday the next-month one.
			Thread.sleep(1000);
			String focus = c.command("cmd 50800 i:3|");
			for (int i = 0; i < 7 && focus.indexOf("MonthBtn,") < 0; i++)
			{
				c.command("button up");
				Thread.sleep(500);
				focus = c.command("cmd 50800 i:3|");
			}
			if (focus.indexOf(",DecrementMonthBtn,") >= 0)
			{
				press(c, "left", "DateLabel7");
				press(c, "up", "IncrementMonthBtn");
			}
			assertTrue(focus, SystemStatusTest.waitForFocus(c, "IncrementMonthBtn").indexOf(",IncrementMonthBtn,") >= 0);
			c.command("button select");
			Thread.sleep(1000);
			c.command("button down");
			Thread.sleep(500);
			press(c, "select", "SystemSchedulerDirectoryBtn");
			press(c, "down", "SystemSchedulerCalendarBtn");
			press(c, "down", "scheduleHour");
			press(c, "down", "scheduleDurationHour");
			press(c, "down", "SystemSchedulerSaveBtn");
			press(c, "right", "SystemSchedulerNextBtn");
			c.command("button select");
			assertEquals("schedulereditpage2", RunningUI.waitForScreen("schedulereditpage2", 10000));
			// the repeat list opens on "never"; the next choice is daily
			assertTrue(SystemStatusTest.waitForFocus(c, "SystemSchedulerRepeat").indexOf(",SystemSchedulerRepeat,") >= 0);
			c.command("button select");
			Thread.sleep(500);
			c.command("button down");
			Thread.sleep(300);
			int mark = c.mark();
			c.command("button select");
			assertNotNull(c.waitForLine(mark, "config schedulerepeat 0 daily", 10000));
			c.command("button back");
			assertEquals("scheduleredit", RunningUI.waitForScreen("scheduleredit", 10000));
			saveFromTheEditScreen(c);
			assertTrue(new String(Files.readAllBytes(m_tasks.toPath()), "UTF-8").startsWith("AAA Room~daily~"));
		}
		finally
		{
			String[] task = m_tasks.exists() ? new String(Files.readAllBytes(m_tasks.toPath()), "UTF-8").split("~") : new String[0];
			if (task.length > 10)
			{
				c.command("cmd 50100 i:6|a:" + task[10] + "|a:|a:2|");
			}
		}
	}

	/**
	 * The calendar marks the day of the call a month ahead; the month after it has no marks.
	 */
	@Test
	public void calendarMarksOnlyTheMonthOfTheCall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		listScheduledCall(c, "MainRoom");
		try
		{
			c.command("api screen calendar");
			assertEquals("calendar", RunningUI.waitForScreen("calendar", 10000));
			assertTrue(SystemStatusTest.waitForFocus(c, "IncrementMonthBtn").indexOf(",IncrementMonthBtn,") >= 0);
			c.command("button select");
			Thread.sleep(1000);
			assertEquals(1, markedDays());
			c.command("button select");
			Thread.sleep(1000);
			assertEquals(0, markedDays());
		}
		finally
		{
			// the scheduler keeps the call until it is deleted from the list
			openTheList(c);
			deleteTheListedCall(c);
		}
	}

	/**
	 * How many day cells of the calendar shown hold the scheduled-day icon.
	 */
	private static int markedDays() throws Exception
	{
		Field icon = PButton.class.getDeclaredField("m_imageIcon");
		icon.setAccessible(true);
		int marked = 0;
		for (int i = 1; i <= 42; i++)
		{
			Widget day = ScreenManager.getInstance().getContentPanel().findWidgetVariable("DateLabel" + i);
			if (day != null && icon.get(day.getComponent()) != null)
			{
				marked++;
			}
		}
		return marked;
	}

	/**
	 * Presses the key and waits for the focus to reach the widget named.
	 */
	private static void press(ControllerStub c, String button, String widget) throws Exception
	{
		c.command("button " + button);
		String info = SystemStatusTest.waitForFocus(c, widget);
		assertTrue(info, info.indexOf("," + widget + ",") >= 0);
	}
}
