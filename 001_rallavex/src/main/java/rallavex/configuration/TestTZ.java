package rallavex.configuration;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * This class tests the day light saving in used for current rallavex platform.
 *
 * usage: java rallavex.configuration.TestTZ <timezone> <year start> <year end>
 *			Command line parameters are positional and have default settings.
 */
public class TestTZ
{
	/**
	 * Tests daylight dates.
	 * @param args input are
	 * 			- time zone to test. 'all' is a special input meaning that all rallavex supported timezones are to be tested. default - current timezone.
	 * 			- year start. default is current year
	 * 			- year end. default is year start
	 */
	public static void main(String[] args)
	{
		String strZoneId = TimeZone.getDefault().getID();

		if(args.length >= 1)
		{
			strZoneId = args[0];
		}
		
		int nYearStart = Calendar.getInstance().get(Calendar.YEAR);

		if(args.length >= 2)
		{
			nYearStart = TestTZ.atoi(args[1]);
		}

		int nYearEnd = nYearStart;

		if(args.length >= 3)
		{
			nYearEnd = TestTZ.atoi(args[2]);
		}

		if(strZoneId.equalsIgnoreCase("all"))
		{
			printPolyDayLightDates(nYearStart, nYearEnd);
		}
		else
		{
			printDayLightDates(strZoneId, nYearStart, nYearEnd);
		}
		System.exit(0);
	}


	/**
	 * This function overcomes the limit of Integer.parseInt() when parsing non-numerical input.
	 *
	 * @param strValue the string to parse.
	 * @return int corresponding to input if input is a valid number. otherwize 1
	 */
	public static int atoi(String strValue)
	{
		// Null or non-numeric input yields 1.
		int nValue = 1;

		try
		{
			if(strValue != null)
			{
				nValue = Integer.parseInt(strValue);
			}
		}
		catch(Throwable objThrowable)
		{
			//nothing to do
		}

		return(nValue);
	}


	/**
	 * Prints daylight dates of all rallavex supported timezones
	 *
	 * @param nYearStart	start year
	 * @param nYearEnd		end year
	 */
	public static void printPolyDayLightDates(int nYearStart, int nYearEnd)
	{
		NativeAccess.getInstance();

		PVector pvZoneId = ConfigurationChoice.getChoices("timezone");
		if(null == pvZoneId)
		{
			return;
		}
		String	strTzId;

		for (int i=0; i<pvZoneId.size(); i++)
		{
			strTzId = pvZoneId.toString(i);

			// Choice ids encode spaces as "__" and slashes as "_"; the double form must be
			// replaced first or it would become two slashes.
			strTzId = BigBadMama.replaceString(strTzId, "__", " ");
			strTzId = BigBadMama.replaceString(strTzId, "_", "/");

			printDayLightDates(strTzId, nYearStart, nYearEnd);
		}
	}


	/**
	 * prints day light dates.
	 * @param zone	the string id of the timezone.
	 * @param nYearStart	start year.
	 * @param nYearEnd		end year.
	 */
	public static boolean printDayLightDates(String zone, int nYearStart, int nYearEnd)
	{
		Date dtDaylightSpringForward = null;
		Date dtDaylightFallBack = null;

		boolean fSuc = true;

		TimeZone tz = TimeZone.getTimeZone(zone);

		if(null == tz)
		{
			System.out.println("error: Unsupported timezone: " + zone);
			return false;
		}

		if (!tz.useDaylightTime())
		{
			System.out.println(zone + "|" + nYearStart + "|" + "notapplicable");

			return false;
		}
		// Changes the JVM-wide default; getDayLightRolloverDate reads the zone from it.
		TimeZone.setDefault(tz);

		for (int year = nYearStart; year <= nYearEnd; year++)
		{
			Calendar calendar = java.util.Calendar.getInstance();

			// reset to desired time
			int nYear = year;

			dtDaylightSpringForward = null;
			dtDaylightFallBack = null;
			// Starting in January, the first search finds the first transition of the year and the
			// second, starting from where the calendar was left, finds the next one.
			calendar.set(nYear, java.util.Calendar.JANUARY, 1, 0, 30, 5);

			Date dt = getDayLightRolloverDate(calendar.getTime(), calendar);

			if(null == dt)
			{
				System.err.println("Error generating daylight rollover data for zone " + zone +
					" for year " + year);
			}
			else
			{
				// The calendar now sits just past the transition, so its daylight state tells
				// which way the clock moved.
				if(tz.inDaylightTime(calendar.getTime()))
				{
					dtDaylightSpringForward = dt;
				}
				else
				{
					dtDaylightFallBack = dt;
				}

				dt = getDayLightRolloverDate(calendar.getTime(), calendar);
				if(null == dt)
				{
					System.err.println("Error generating daylight rollover data for zone " + zone +
						" for year " + year);
				}
				else
				{
					if(tz.inDaylightTime(calendar.getTime()))
					{
						dtDaylightSpringForward = dt;
					}
					else
					{
						dtDaylightFallBack = dt;
					}

					System.out.println(
						zone + "|" + year + "|" + dtDaylightSpringForward + "|" + dtDaylightFallBack);
				}
			}
		}


		return(fSuc);
	}


	/**
	 * Wrapper for brute force algorithm of finding the next daylight saving/resume dates.
	 * @param dateStart	the start date.
	 * @param calendar		the calendar to use.
	 *
	 * @return the next daylight saving/resume to be used.
	 */
	public static Date getDayLightRolloverDate(Date dateStart, Calendar calendar)
	{
		Date date = dateStart;

		// Narrows from months down to seconds, each pass starting from the last instant before the
		// change found by the coarser one.
		date = getDayLightRolloverDate(java.util.Calendar.MONTH, 12, date, calendar);

		date = getDayLightRolloverDate(java.util.Calendar.DATE, 31, date, calendar);

		date = getDayLightRolloverDate(java.util.Calendar.HOUR, 24, date, calendar);

		date = getDayLightRolloverDate(java.util.Calendar.MINUTE, 120, date, calendar);

		date = getDayLightRolloverDate(java.util.Calendar.SECOND, 180, date, calendar);

		return (date);
	}

	/**
	 * Finds dates of the next daylight saving/resume dates.
	 * @param nCalendarField	the field date to go through in calendar (month, date, hour, minute or second).
	 * @param nCount			number of iteration. A negative value means the maximum of the calendar field.
	 * @param date				the start date.
	 * @param calendar			the calendar to use.
	 *
	 * @return the last date before the daylight change, the start date if there is none,
	 *         or null if the date or the field is not supported.
	 */
	public static Date getDayLightRolloverDate(int nCalendarField, int nCount, Date date, Calendar calendar)
	{
		Date dtResult = null;
		boolean fInDaylight;
		
		if (null == date)
		{
			return null;
		}

		if((nCalendarField != java.util.Calendar.MONTH)
			&& (nCalendarField != java.util.Calendar.DATE)
			&& (nCalendarField != java.util.Calendar.HOUR)
			&& (nCalendarField != java.util.Calendar.MINUTE)
			&& (nCalendarField != java.util.Calendar.SECOND)
			)
		{
			return null;
		}
		calendar.setTime(date);
		Date dtBakUp = date = calendar.getTime();
		dtResult = date;
		TimeZone tz = TimeZone.getDefault();



		if (nCount < 0)
		{
			nCount = Calendar.getInstance().getMaximum(nCalendarField);
		}

		// Runs nCount + 1 steps; if no change is seen, the start date is returned unchanged.
		for (int i = 0; i<=nCount; i++)
		{
			//
			// backup inDayLightTime() status before changing field so we can detect Resume/Rollover
			// because inDayLightTime already takes into accounts the Resume/Rollover change.
			//
			boolean fPrevInDaylight = tz.inDaylightTime(dtBakUp);

			calendar.add(nCalendarField, 1);
			fInDaylight = tz.inDaylightTime(calendar.getTime());
			
			if ( fInDaylight != fPrevInDaylight )
			{
				// Returns the last instant before the daylight state changes, leaving the calendar
				// one step past it.
				dtResult= dtBakUp;
				break;
			}
			dtBakUp = calendar.getTime();
       	}
		return (dtResult);
	}
}
