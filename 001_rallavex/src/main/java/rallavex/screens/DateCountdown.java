/*
 * Counts days to the deadlines in TARGET_DATES and formats them as work-day messages. The static
 * helpers find the first deadline not yet past, build a DateCountdown for it, and count weekdays
 * that are not in HOLIDAYS. Whether the countdown is enabled is decided lazily on the first query,
 * from the configured address prefix and the showdeadline setting; enableDateCountdown overrides
 * that decision and stores it.
 */
package rallavex.screens;

import java.util.Calendar;
import java.util.GregorianCalendar;

import rallavex.configuration.ConfigurationManager;

public final class DateCountdown
{
	// Days that are not counted as work days
	static final Calendar[] HOLIDAYS = new Calendar[] {
		new GregorianCalendar(2002,Calendar.DECEMBER,23),
		new GregorianCalendar(2002,Calendar.DECEMBER,24),
		new GregorianCalendar(2002,Calendar.DECEMBER,25),
		new GregorianCalendar(2002,Calendar.DECEMBER,26),
		new GregorianCalendar(2002,Calendar.DECEMBER,27),
		new GregorianCalendar(2002,Calendar.DECEMBER,30),
		new GregorianCalendar(2002,Calendar.DECEMBER,31),
		new GregorianCalendar(2003,Calendar.JANUARY,1)
	};

	// The below is a list of deadlines.
	static final Calendar[] TARGET_DATES = new Calendar[] {
	};
	/**
	 * Labels matched to TARGET_DATES by index, so both arrays need the same length.
	 */
	static final String[] TARGET_STRINGS = new String[] {
	};

	/**
	 * Makes init run once, on the first isDateCountdownEnabled call.
	 */
	private static boolean ms_dateCountdownInitialized = false;
	private static boolean ms_dateCountdownEnabled = false;

	Calendar m_targetDate;

	/**
	 * A target in the past is replaced by now, so both day counts then come out as 0.
	 */
	public DateCountdown( Calendar targetDate )
	{
		//this is the time now, to start off it is from "now" to the target.
		Calendar now = Calendar.getInstance();
		//a target in the past counts from now
		if(targetDate.before(now))
		{
			m_targetDate = now;
		}
		else
		{
			m_targetDate = targetDate;
		}
	}

	public int businessDaysLeft()
	{
		// Range from tomorrow to the day before the target date (0 days away != today)
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DATE, 1);

		Calendar to = m_targetDate;

		int count = 0;

		// For each date, get the day.
		for (;from.before(to);from.add(Calendar.DATE, 1) )
		{
			boolean isHoliday = false;
			for (int i=0; i < HOLIDAYS.length; ++i)
			{
				if (!isHoliday &&
					(from.get(Calendar.YEAR) == HOLIDAYS[i].get(Calendar.YEAR)) &&
					(from.get(Calendar.MONTH) == HOLIDAYS[i].get(Calendar.MONTH)) &&
					(from.get(Calendar.DAY_OF_MONTH) == HOLIDAYS[i].get(Calendar.DAY_OF_MONTH))
				   )
				{
					isHoliday = true;
				}
			}

			int day = from.get( Calendar.DAY_OF_WEEK );

			// Holidays, Saturday (7) and Sunday (1) are not counted.
			if (!isHoliday &&
					(day != Calendar.SATURDAY ) &&
					(day != Calendar.SUNDAY) )
			{
				count++;
			}
		}

		return count;
	}

	public int totalDaysLeft()
	{
		Calendar today = Calendar.getInstance();

		long diff = m_targetDate.getTime().getTime() -
					   today.getTime().getTime();
		// Truncating division, so 47 hours left gives 1 day.
		long days = diff/(24*60*60*1000);

		return (int)(days);
	}

	public static void init()
	{
		// The countdown is only shown on the listed networks
		String realIP = ConfigurationManager.getInstance().getConfigVar("ipaddress");
		// These are plain string prefixes compared with startsWith, not whole address fields.
		boolean isDomestic =
			realIP.startsWith("203.0.113.1") ||
			realIP.startsWith("203.0.113.2") ||
			realIP.startsWith("203.0.113.3") ||
			realIP.startsWith("203.0.113.4");
		// showdeadline=False turns the message off.
 		String override = ConfigurationManager.getInstance().getConfigVar("showdeadline");

		// Any value other than exactly "False" keeps the countdown on; the comparison is
		// case-sensitive.
		if (isDomestic && !override.equals("False"))
		{
			ms_dateCountdownEnabled = true;
		}
		else
		{
			ms_dateCountdownEnabled = false;
		}

		ms_dateCountdownInitialized = true;
	}

	public static boolean isDateCountdownEnabled()
	{
		if (!ms_dateCountdownInitialized)
		{
			init();
		}

		// Also requires a deadline that is not yet past.
		return ((ms_dateCountdownEnabled) && (getFirstDeadlineIndex() != -1));
	}

	public static void enableDateCountdown( boolean state )
	{
		ms_dateCountdownEnabled = state;
		if (ms_dateCountdownEnabled)
		{
			ConfigurationManager.getInstance().setConfigVar("showdeadline", "True", false);
		}
		else
		{
			ConfigurationManager.getInstance().setConfigVar("showdeadline", "False", false);
		}
	}

	/**
	 * Returns the first deadline that is not before now, which is the nearest one when
	 * TARGET_DATES is sorted ascending.
	 */
	private static int getFirstDeadlineIndex()
	{
		Calendar today = Calendar.getInstance();
		int i=0;
		for (; (i < TARGET_DATES.length) &&
				TARGET_DATES[i].before(today);
				i++) {}

		// If i == TARGET_DATES.length, all deadlines have passed.
		return (i < TARGET_DATES.length) ? i : -1;
	}

	public static String getFirstDeadlineString()
	{
 		int i = getFirstDeadlineIndex();
 		String retval = "";

 		if (i >= 0)
 		{
			DateCountdown deadline = new DateCountdown(TARGET_DATES[i]);
			int daysLeft = deadline.businessDaysLeft();
			retval = "" + daysLeft + " work days until " + TARGET_STRINGS[i];
 		}

		return retval;
	}

	/**
	 * Uses the deadline after the first. It falls back to the first deadline's string when no work
	 * days remain, and returns null when there is no later deadline.
	 */
	public static String getSecondDeadlineString()
	{
		int i = getFirstDeadlineIndex();
		i++;
		String retval = null;

 		if ((i >= 0) && (i < TARGET_DATES.length))
 		{
			DateCountdown deadline = new DateCountdown(TARGET_DATES[i]);
			int daysLeft = deadline.businessDaysLeft();
			if (daysLeft == 0)
			{
				retval = getFirstDeadlineString();
			}
			else
			{
				retval = "" + daysLeft + " work days until " + TARGET_STRINGS[i];
			}
 		}

		return retval;
	}
}
