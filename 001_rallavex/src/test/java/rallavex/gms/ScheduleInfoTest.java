/*
 * Builds ScheduleInfo tasks around a dial message, round-trips them through toStringFile and
 * fromStringFile, and checks makeValid, trigger and the Scheduler singleton. The last case stores
 * through the configuration manager and a schedulertask.dat file in the DAT directory, and cleans
 * both up afterwards.
 */
package rallavex.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.RunningUI;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

/**
 * The rules a scheduled call rests on: its stored form reads back, repeating tasks are stepped
 * into the future, one-shot tasks in the past are dropped, and it fires within 30 s of its time,
 * once, and is then gone from the list and from storage.
 */
public class ScheduleInfoTest
{
	/**
	 * NativeAccess is set up once per JVM, when these classes first load it, so the shared UI
	 * must link it to the controller before.
	 */
	@BeforeClass
	public static void linkedUI() throws Exception
	{
		// Called only for its side effect of starting or reusing the shared UI.
		RunningUI.controller();
	}

	private static Message dial()
	{
		// The single parameter is a tilde-separated dial record; the tests only compare it whole.
		return MessageFactory.getInstance().getMessage(7, 35, new String[] {"Room~2~---~384~---~"});
	}

	@Test
	public void storedTaskReadsBack()
	{
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DATE, 2);
		when.set(Calendar.HOUR_OF_DAY, 15);
		when.set(Calendar.MINUTE, 45);
		ScheduleInfo task = new ScheduleInfo("Room", dial(), when, ScheduleInfo.REPEAT_WEEK, 45);

		ScheduleInfo read = ScheduleInfo.fromStringFile(task.toStringFile());

		assertEquals("Room", read.getName());
		assertEquals(ScheduleInfo.REPEAT_WEEK, read.getRepeat());
		assertEquals(45, read.getDuration());
		// Comparing whole minutes (milliseconds divided by 60000) ignores the seconds and
		// milliseconds, which the round trip is not required to keep.
		assertEquals(when.getTime().getTime() / 60000, read.getTimeTrigger().getTime().getTime() / 60000);
		assertEquals(7, read.getMessage().getCategory());
		assertEquals(35, read.getMessage().getIdentifier());
		assertEquals("Room~2~---~384~---~", read.getMessage().parameterAt(0));
	}

	@Test
	public void storedTaskKeepsItsMessageKind()
	{
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DATE, 1);
		// A message of another category and identifier (10, 45) shows that the stored form carries
		// both values rather than assuming the dial kind.
		Message onedial = MessageFactory.getInstance().getMessage(10, 45, new String[] {"Room~h323~203.0.113.7~384~"});
		ScheduleInfo task = new ScheduleInfo("Room", onedial, when, ScheduleInfo.REPEAT_DAY, 30);

		Message read = ScheduleInfo.fromStringFile(task.toStringFile()).getMessage();

		assertEquals(10, read.getCategory());
		assertEquals(45, read.getIdentifier());
	}

	@Test
	public void taskAfterMidnightReadsBackAfterMidnight()
	{
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DATE, 2);
		// An hour of 0 is the edge under test: the hour read back must also be 0.
		when.set(Calendar.HOUR_OF_DAY, 0);
		when.set(Calendar.MINUTE, 30);
		ScheduleInfo task = new ScheduleInfo("Room", dial(), when, ScheduleInfo.REPEAT_NO, 45);

		Calendar read = ScheduleInfo.fromStringFile(task.toStringFile()).getTimeTrigger();

		assertEquals(0, read.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void pastTasksRepeatForwardOrAreDropped()
	{
		Calendar past = Calendar.getInstance();
		past.add(Calendar.DATE, -3);
		// Three days back plus one hour puts the next daily repeat within the coming hour: at
		// 10:00 now, the task started at 11:00 three days ago, and stepping forward a day at a
		// time lands at 11:00 today, 3,600,000 ms ahead.
		past.add(Calendar.HOUR, 1);
		ScheduleInfo daily = new ScheduleInfo("Daily", dial(), past, ScheduleInfo.REPEAT_DAY, 10);
		assertTrue(daily.makeValid());
		long ahead = daily.getTimeTrigger().getTime().getTime() - System.currentTimeMillis();
		assertTrue(ahead > 0 && ahead <= 3600 * 1000);

		ScheduleInfo once = new ScheduleInfo("Once", dial(), past, ScheduleInfo.REPEAT_NO, 10);
		// A one-shot task in the past can't be made valid, and its stored form reads back as null.
		assertFalse(once.makeValid());
		assertNull(ScheduleInfo.fromStringFile(once.toStringFile()));

		// A repeat code of 9 is expected to read back as REPEAT_10MIN, and an unrecognised repeat
		// name as REPEAT_NO.
		assertEquals(ScheduleInfo.REPEAT_10MIN, new ScheduleInfo("x", dial(), past, 9, 1).getRepeat());
		assertEquals(ScheduleInfo.REPEAT_NO, ScheduleInfo.repeatToInt("fortnightly"));
	}

	@Test
	public void firesWithinThirtySecondsOfItsTime()
	{
		Calendar now = Calendar.getInstance();
		Calendar soon = (Calendar) now.clone();
		// 20 s ahead falls inside the 30 s window; 40 s falls outside it.
		soon.add(Calendar.SECOND, 20);
		Calendar later = (Calendar) now.clone();
		later.add(Calendar.SECOND, 40);

		assertTrue(new ScheduleInfo("a", dial(), soon, ScheduleInfo.REPEAT_NO, 1).trigger(now));
		assertFalse(new ScheduleInfo("b", dial(), later, ScheduleInfo.REPEAT_NO, 1).trigger(now));
	}

	@Test
	public void oneShotTaskFiresOnceAndIsGone() throws Exception
	{
		final int[] fired = {0};
		IMessageListener counter = new IMessageListener()
		{
			public void update(Message message)
			{
				if ("RunOnce".equals(message.parameterAt(0)))
				{
					synchronized (fired)
					{
						fired[0]++;
					}
				}
			}
		};
		// The counter listens on the same category and identifier (2, 9) as the task's message,
		// and counts only messages whose first parameter is RunOnce.
		MessageRegistrar.getInstance().subscribe(2, 9, counter);
		File tasks = new File(SystemPath.DAT, "schedulertask.dat");
		// mkdirs returns true only when it created the directory, so the finally block removes the
		// directory only if this test made it.
		boolean made = tasks.getParentFile().mkdirs();
		Scheduler scheduler = Scheduler.getInstance();
		try
		{
			Calendar soon = Calendar.getInstance();
			soon.add(Calendar.SECOND, 20);
			Message once = MessageFactory.getInstance().getMessage(2, 9, new String[] {"RunOnce"});
			assertTrue(scheduler.add(new ScheduleInfo("RunOnce", once, soon, ScheduleInfo.REPEAT_NO, 1)));

			// two of the minute's checks
			scheduler.update(0);
			scheduler.update(0);
			// If the task were still listed, the second check would fire it again; the pause gives
			// delivery time before the count is read.
			Thread.sleep(1000);

			synchronized (fired)
			{
				assertEquals(1, fired[0]);
			}
			PVector stored = ConfigurationManager.getInstance().getMultiConfigVar("schedulertask");
			// Once its last task is gone, the stored multi-value may be absent altogether, so null
			// also passes.
			assertTrue(String.valueOf(stored), stored == null || String.valueOf(stored).indexOf("RunOnce") < 0);
			assertEquals(-1, String.valueOf(scheduler.getSchedulerTask()).indexOf("RunOnce"));
		}
		finally
		{
			// The registrar is shared, so the counter must not outlive the test.
			MessageRegistrar.getInstance().unsubscribe(2, 9, counter);
			tasks.delete();
			if (made)
			{
				tasks.getParentFile().delete();
			}
		}
	}
}
