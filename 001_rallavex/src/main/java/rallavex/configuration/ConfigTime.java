package rallavex.configuration;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import rallavex.constants.SystemSetting;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Configuration item that reads and writes the system clock, date, time zone and 12/24 hour format
 * through the shared calendar and native "date epoch" command.
 */
final class ConfigTime extends ConfigDefaultItem
{
    /**
     * Shows a message only for hour, minute and day failures; other keys just return false
     * silently.
     */
    public boolean isValid(String sKey, String sValue, IConfigUserFeedback feedback)
    {
        // The individual values should be valid and within proper range
        boolean rc = true;

        if (!super.isValid(sKey, sValue, feedback))
        {
            String szMessageKey = null;

            if (sKey.equals("hour"))
            {
                szMessageKey = "HOUR_INVALID";
            }
            else if (sKey.equals("minute"))
            {
                szMessageKey = "MINUTES_INVALID";
            }
            else if (sKey.equals("day"))
            {
                szMessageKey = "PLESELVALDAY";
            }

            if (null != szMessageKey)
            {
                // We need to show some message
                feedback.showMessage(sKey, sValue, szMessageKey);
            }

            rc = false;
        }

        return rc;
    }

    /**
     * Applies a changed time setting to the live clock; unknown keys return true and change
     * nothing.
     */
    public boolean onChange(String sKey, String sValue, IConfigUserFeedback feedback)
    {
        boolean rc = true;

        if (sKey.equals("time1224"))
        {
            // Are we going to either 12 hour or 24 hour time format??
            rc = handleTime1224Change(sValue, feedback);
        }
        else if (sKey.equals("hour"))
        {
            // Is the time format 24 or 12 hour??
            int nValue = Integer.parseInt(sValue);
            // In 12 hour mode the value goes to Calendar.HOUR so the current AM/PM half is kept.
            if (!SystemSetting.is24HourFormatSelected())
                rc = handleDateTimeChange(Calendar.HOUR, nValue % 12);
            else
                rc = handleDateTimeChange(Calendar.HOUR_OF_DAY, nValue);
        }
        else if (sKey.equals("minute"))
        {
            rc = handleDateTimeChange(Calendar.MINUTE, Integer.parseInt(sValue));
        }
        else if (sKey.equals("timeampm"))
        {
            // Advance or turn back the hour by 12 hours??
            Calendar localTime = PCalendar.getCalendar();
            // Only flips when the requested half differs from the current one, so choosing the
            // current half does nothing.
            boolean bAMPM = (Calendar.AM == localTime.get(Calendar.AM_PM))?true:false;
            if (sValue.equals("PM") && bAMPM)
            {
                    // For example 9 AM is hour 9 of the day and becomes 21; the result of this
                    // change is not returned in rc.
                    int nHour = localTime.get(Calendar.HOUR_OF_DAY);
                    nHour += 12;
                    handleDateTimeChange(Calendar.HOUR_OF_DAY, nHour);
            }
            else if (sValue.equals("AM") && !bAMPM)
            {
                // For example 21 becomes 9, staying in the same day.
                int nHour = localTime.get(Calendar.HOUR_OF_DAY);
                nHour -= 12;
                handleDateTimeChange(Calendar.HOUR_OF_DAY, nHour);
            }
        }
        else if (sKey.equals("month"))
        {
            // Adjust the number of days first!
            Calendar localTime = PCalendar.getCalendar();
            int nYear = localTime.get(Calendar.YEAR);
            int nMonth = Integer.parseInt(sValue);
            // Clamps the day before moving the month, so 31 January to February sets day 28 or 29
            // instead of rolling into March.
            fixupDays(localTime, nMonth, nYear);
            // The configuration numbers months 1 to 12, Calendar uses 0 to 11, so month 3 is
            // stored as 2.
            rc = handleDateTimeChange(Calendar.MONTH, nMonth-1); // Internally months start at 0!!!!!!
        }
        else if (sKey.equals("year"))
        {
            // Adjust the number of days first!
            int nYear = Integer.parseInt(sValue);
            Calendar localTime = PCalendar.getCalendar();
            int nMonth = localTime.get(Calendar.MONTH) + 1; // Do NOT forget that the calendar month starts from 0 and we number the months from 1
            // A year change can also shrink February, so 29 February moving to a non leap year
            // becomes day 28.
            fixupDays(localTime, nMonth, nYear);
            rc = handleDateTimeChange(Calendar.YEAR, nYear);
        }
        else if (sKey.equals("day"))
        {
            rc = handleDateTimeChange(Calendar.DAY_OF_MONTH, Integer.parseInt(sValue));
        }
        else if (sKey.equals("timezone"))
            rc = handleTimeZoneChange(sValue);
        else if (sKey.equals("daylightsavingstime"))
        {
            // Forget about the previous value - try to re-select time zone
            rc = handleTimeZoneChange(getConfigVar("timezone"));
        }
        else if (sKey.equals("date"))
            rc = handleDate(sValue, feedback);
        else if (sKey.equals("time"))
            rc = handleTime(sValue, feedback);
        else if (sKey.equals("datetime"))
            rc = handleDatetimeField(sValue, feedback);

        return rc;
    }

    /**
     * Sets year, month, then day in that order so the day is clamped against the new month and
     * year; stops at the first failure.
     */
    public boolean handleDate(String sValue, IConfigUserFeedback feedback)
    {
        boolean rc;
        // Date prefered format is YYYY/[M]M/[D]D (i.e. 2004/2/3 or 2004/02/03)
        String[] dateArr = BigBadMama.split(sValue, '/');
        if (null != dateArr && dateArr.length == 3)
        {
            rc = setConfigVar("year", dateArr[0], true, feedback);
            if (rc)
            {
                rc = setConfigVar("month", dateArr[1], true, feedback);
            }
            if (rc)
            {
                rc = setConfigVar("day", dateArr[2], true, feedback);
            }
        }
        else
        {
            rc = false;
            Trace.traceWarning("Unable to set date field. Passed in value is invalid. Value should be in YYYY/[M]M/[D]D format." + "Passed in value is " + sValue);
        }
        return rc;
    }

    public boolean handleTime(String sValue, IConfigUserFeedback feedback)
    {
        boolean rc;
        // Time prefered format is [H]H:[m]m (i.e. 22:13 or 4:43)
        String[] timeArr = BigBadMama.split(sValue, ':');
        // The hour is always treated as 0 to 23 here, regardless of the 12/24 hour setting.
        if (null != timeArr && timeArr.length == 2)
        {
            rc = handleDateTimeChange(Calendar.HOUR_OF_DAY, rallavex.util.Math.atoi(timeArr[0]));
            if (rc)
            {
                rc = setConfigVar("minute", timeArr[1], true, feedback);
            }
        }
        else
        {
            rc = false;
            Trace.traceWarning("Unable to set time field. Passed in value is invalid. Value should be in [H]H:[m]m format (i.e 8:23)." + "Passed in value is " + sValue);
        }
        return rc;
    }

    public boolean handleDatetimeField(String sValue, IConfigUserFeedback feedback)
    {
        boolean rc;
        // Date-time prefered format is YYYY/[M]M/[D]D [H]H:[m]m (i.e. 2004/2/3 22:13)
        String[] datetimeArr = BigBadMama.split(sValue, ' ');
        // Splits on one space; the date part is applied before the time part.
        if (null != datetimeArr && datetimeArr.length == 2)
        {
            rc = setConfigVar("date", datetimeArr[0], true, feedback);
            if (rc)
            {
                rc = setConfigVar("time", datetimeArr[1], true, feedback);
            }
        }
        else
        {
            rc = false;
            Trace.traceWarning("Unable to set datetime field. Passed in value is invalid. Value should be in YYYY/[M]M/[D]D [H]H:[m]m format." + "Passed in value is " + sValue);
        }
        return rc;
    }

    /**
     * Returns fields of the current local time; unrecognised keys give an empty string.
     */
    public final String get(String sKey, boolean bRuntime)
    {
        Calendar localTime = PCalendar.getCalendar();
        String sValue = "";
        IConfigUserFeedback feedback = ConfigUserFeedback.getInstance();

        if (sKey.equals("month"))
        {
            // Calendar month 0 is reported as 1.
            sValue = String.valueOf(localTime.get(Calendar.MONTH) + 1); // Do NOT forget that the calendar month starts from 0 and we number the months from 1
        }
        else if (sKey.equals("year"))
        {
            sValue = String.valueOf(localTime.get(Calendar.YEAR));
        }
        else if (sKey.equals("day"))
        {
            sValue = String.valueOf(localTime.get(Calendar.DAY_OF_MONTH));
        }
        else if (sKey.equals("hour"))
        {
            // Return based upon 24 or 12 hour time format
            if (!SystemSetting.is24HourFormatSelected())
            {
                int nHour = localTime.get(Calendar.HOUR);
                sValue = String.valueOf(0 == nHour ? 12 : nHour);
            }
            else
            {
                sValue = String.valueOf(localTime.get(Calendar.HOUR_OF_DAY));
            }
        }
        else if (sKey.equals("minute"))
        {
            sValue = String.valueOf(localTime.get(Calendar.MINUTE));
        }
        else if (sKey.equals("timeampm"))
        {
            sValue = (Calendar.PM == localTime.get(Calendar.AM_PM))?"PM":"AM";
        }
        /* produce date in YYYY/[M]M/[D]D format (i.e. 2004/10/4) */
        else if (sKey.equals("date"))
        {
            sValue = localTime.get(Calendar.YEAR) + "/" + (localTime.get(Calendar.MONTH) + 1) + "/" + localTime.get(Calendar.DAY_OF_MONTH);
        }
        // produce time in [H]H:[m]m format (i.e. 4:34 or 15:25)
        else if (sKey.equals("time"))
        {
            // Minutes are not zero padded, so 4:05 is returned as "4:5".
            sValue = String.valueOf(localTime.get(Calendar.HOUR_OF_DAY)) + ":" + localTime.get(Calendar.MINUTE);
        }
        else if (sKey.equals("datetime"))
        {
            // Always combines the runtime date and time forms.
            sValue = get("date", true) + " " + get("time", true);
        }

        return sValue;
    }

    /*********************************************************************************
     * Handles 12 / 24 hour time format toggle
     * @param szValue sting passed from the configuration
     * @return true if everything was ok
      *********************************************************************************/
    protected final boolean handleTime1224Change(String szValue, IConfigUserFeedback feedback)
    {
        boolean rc = true;
        int nDefaultHourSel = 12;

        if (szValue.equalsIgnoreCase("24_Hour"))
        {
            nDefaultHourSel = 24;
            SystemSetting.setFormatTo24Hour(true);
        }
        else
        {
            SystemSetting.setFormatTo24Hour(false);
        }

        // Read after the format flag is switched, so it reflects the new format.
        String szCurrentHour = get("hour", false);

        // Set up the hour choices for this time format: 1..12 or 0..23
        PVector vhours = new PVector(24);
        // 12 hour mode offers 1 to 12, 24 hour mode offers 0 to 23.
        int nMax = nDefaultHourSel;
        int i = 1;
        if (24 == nDefaultHourSel)
        {
            i = 0;
            nMax = 23;
        }
        for (; i<=nMax; i++)
        {
            vhours.add(String.valueOf(i));
        }

        if (!ConfigurationChoice.saveChoices("hour", vhours))
            rc = false;
        else
        {
           // Notify that the value of the hour may have changed
           getManager().postVarChangedMsg("hour", szCurrentHour);
           boolean b12HrFormatSel = nDefaultHourSel == 12;
        }
        return rc;
    }

    /*********************************************************************************
     * Handles specific date/time modification
     * @param nfield one of the Calendar constants, like Calendar.YEAR, Calendar.MONTH, etc
     * @param value the value to set
     * @return true if everything was ok
      *********************************************************************************/
    protected final boolean handleDateTimeChange(int nfield, int value)
    {
        boolean rc = true;
        Calendar calendar = PCalendar.getCalendar();
        // The shared calendar is modified directly, so lenient calendars roll out of range values
        // into neighbouring fields.
        calendar.set(nfield, value);
        java.util.Date d = calendar.getTime();
        long dtime = d.getTime();
        if (NativeAccess.sendMessage("date epoch -u -m " + String.valueOf(dtime)) != 0)
        {
            Trace.traceError(this, "Error setting date/time field");
            rc = false;
        }
        return rc;
    }

    /* handleTimeZoneChange ----------------------------------------------------------------------
     * Handles time zone change
     *
     * parms:   szValue - string passed from the configuration
     * ---------------------------------------------------------------------------------------------- */
    protected final boolean handleTimeZoneChange(String szValue)
    {
        boolean rc = true;

        // Time zone ID built from the configuration value
        String szTimeZone = "";

        // Check to see if account has need for daylight savings time (daylight savings config)
    	String szDaylight = getConfigVar("daylightsavingstime");
        
        // A single '_' stands for '/', a double "__" for a literal '_'
        for(int i=0;i<szValue.length(); i++)
        {
        	if (szValue.charAt(i) != '_')
        		szTimeZone += szValue.charAt(i);
        	else 
                {
            	    // Reads the next character, so a value ending in a single '_' throws
            	    // StringIndexOutOfBoundsException.
            	    if (szValue.charAt(i+1) != '_')
            	    {
                        // For example "America_New__York" becomes "America/New_York".
                        szTimeZone += '/';
                    }
            	    else
            	    {
                        szTimeZone += '_';
                        i++;
                    }
            }
        }

        // An unknown ID yields the GMT zone from TimeZone.getTimeZone.
        TimeZone tzTimeZone = TimeZone.getTimeZone(szTimeZone);

        // If the time zone uses daylight savings time but the account has it
        // disabled, use a plain zone with the same raw offset instead
        if ( tzTimeZone.useDaylightTime() && !isTrue(szDaylight))
        {
            // Keeps the raw offset but drops daylight rules, e.g. -5 hours all year.
            tzTimeZone = new SimpleTimeZone(tzTimeZone.getRawOffset(),"GMT" );
        }

        Trace.traceInfo("Time zone: " + szValue + ", ID: " + szTimeZone + ", tzTimeZone " + tzTimeZone);
        TimeZone.setDefault(tzTimeZone);
        String szGMTTimeDifference = getConfigVar("gmttimedifference");
        // Posted so listeners recompute the GMT difference for the new zone.
        getManager().postVarChangedMsg("gmttimedifference", szGMTTimeDifference);

        return rc;
    }

    /*********************************************************************************
     * Checks the maximum day for the month and year passed in and adjusts the days available
     * in case we have just switched from month with 31 days to month with 30 or 28/9 days
     * @param calendar java.util.Calendar object holding the current date
     * @param nMonth new month
     * @param nYear current year (or new year)
     * @return true if change has been made
     *********************************************************************************/
    protected final boolean fixupDays(Calendar calendar, int nMonth, int nYear)
    {
        boolean bChange = false;

        int nMax = BigBadMama.getMaxDay(nMonth, nYear);

        if (calendar.get(Calendar.DAY_OF_MONTH) > nMax)
        {
            // The current day does not exist in the new month - change the day to a valid one first
            bChange = handleDateTimeChange(Calendar.DAY_OF_MONTH, nMax);
        }

        // Now update the choices
        PVector vDays = new PVector(31);
        for (int i=1; i<=nMax;i++)
            vDays.add(String.valueOf(i));
        if (!ConfigurationChoice.saveChoices("day", vDays))
            {}// do nothing here

        return bChange;
    }


    /**
     * Reboots are deferred until the group is left so several changes need only one reboot.
     */
    public boolean onGroupEntering(String key, IConfigUserFeedback feedback)
    {
        boolean rc = true;

        // Group the reboots and back up the time server value so it can be
        // restored after leaving the group
        feedback.groupReboots(true);
        Configuration.backupVar("timeserver");
        return rc;
    }


    public boolean onGroupLeaving(String key, IConfigUserFeedback feedback)
    {
        boolean rc = true;
        // charAt(0) throws on an empty timeserver value.
        if (getConfigVar("timeserver").charAt(0) =='M' && getConfigVar("timeserverurl").length() <= 0)
        {
            // Manual time server without a URL: restore the backup value, falling back to Auto
            String szValue = Configuration.getBackupValue("timeserver");
            // If the backup is also manual, Auto is used so a manual server is never left without
            // a URL.
            if (szValue.charAt(0) == 'M')
            {
                szValue = "Auto";
            }
            setConfigVar("timeserver", szValue, true, feedback);
        }

        // Leaving group mode triggers any pending reboot.
        feedback.groupReboots(false);
        return rc;
    }
}
