/*
 * Turns scheduler entries into display rows and maps a row the user picked back to the scheduler
 * entry it came from, so that entry can be removed. getInstance lazily creates one shared
 * instance, but the constructor is public as well. getRawSchedulerViewData turns ScheduleInfo
 * objects into string arrays, and getFormattedSchedulerViewData joins those arrays into one
 * display line each. removeScheduledTask rebuilds a token list for every scheduled task through
 * getScheduledTaskInfo and compares it field by field with the selected row. The
 * month-abbreviation table filled by the constructor is the only state the methods share.
 */
package rallavex.screens.utility;

import rallavex.gms.ScheduleInfo;
import rallavex.gms.Scheduler;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
* ScheduledDataFormatter
*/

public class ScheduledDataFormatter {
    
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Created on the first getInstance call; the synchronized getter keeps two concurrent first
     * calls from building separate instances.
     */
    private static ScheduledDataFormatter ms_instance = null;
    /**
     * Indexed 0 to 11, so getScheduledTaskInfo subtracts one from the parsed month number before
     * looking it up.
     */
    private String[] m_abbrMonths;
    
    public static synchronized ScheduledDataFormatter getInstance() {
        if( ms_instance == null )
            ms_instance = new ScheduledDataFormatter();
        return ms_instance;
    }
    
    public ScheduledDataFormatter() {
        m_abbrMonths = new String[12];        
        setAbbrMonths();
    }
    
    private void setAbbrMonths() {
        // Set the abbreviated month names
        m_abbrMonths[0] = "Jan";
        m_abbrMonths[1] = "Feb";
        m_abbrMonths[2] = "Mar";
        m_abbrMonths[3] = "Apr";
        m_abbrMonths[4] = "May";
        m_abbrMonths[5] = "Jun";
        m_abbrMonths[6] = "Jul";
        m_abbrMonths[7] = "Aug";
        m_abbrMonths[8] = "Sep";
        m_abbrMonths[9] = "Oct";
        m_abbrMonths[10] = "Nov";
        m_abbrMonths[11] = "Dec";        
    }
    
    /**
     * Returns null for a null or empty input, but an empty vector when every entry is skipped;
     * null entries and arrays shorter than six are dropped because the formatter reads indices 0
     * to 5.
     */
    public PVector getRawSchedulerViewData( PVector schedules ) {
        PVector formattedSchedules = new PVector();
        ScheduleInfo sched = null;
        
        if( schedules == null || schedules.size() == 0 )
            return null;        
        
    	for( int i = 0; i < schedules.size(); i++ ) {
                sched = (ScheduleInfo) schedules.get(i);
                if( sched != null ) {
                    String[] elements = sched.toStringArray();
                    if( elements != null && elements.length >= 6 )
                    formattedSchedules.addElement(elements);
                }
            }
        
        return formattedSchedules;
    }
    
    /**
     * Reads each row as name, month, day, hour, minute and duration in minutes, and builds "day
     * name hour duration" separated by single spaces, with "---" passed to nullCheck as the
     * fallback for each field. Example: {"Backup","3","14","9","30","75"} gives "14 Backup 9
     * 1:15".
     */
    public PVector getFormattedSchedulerViewData( PVector schedules ) {
        PVector schedulerViewData = new PVector();
        int i;
        String[] eachTask;
        String mName, mMonth, mDate, mHour, mMin, mDuration, mNamePadded, mDatePadded,
                mHourPadded, mDurationPadded, tokenizedString;
        String sEmpty = "";
        String sDelim = " ";
        String sBlank = "---";

        if( schedules == null || schedules.size() == 0 )
            return null;

        // Rows that are null or have fewer than six fields are skipped, so the output can be
        // shorter than the input.
        for(i = 0; i < schedules.size(); i++) {
            eachTask = (String[]) schedules.get(i);
            if( eachTask == null || eachTask.length < 6 )
                continue;
            mName = eachTask[0];
            mMonth = eachTask[1];
            mDate = eachTask[2];
            mHour = eachTask[3];
            mMin = eachTask[4];
            mDuration = formatDuration( rallavex.util.Math.atoi( eachTask[5] ));

            tokenizedString = BigBadMama.nullCheck(mDate, sBlank, true);
            mDatePadded = sEmpty + tokenizedString + sDelim;

            tokenizedString = BigBadMama.nullCheck(mName, sBlank, true);
            mNamePadded = mDatePadded + tokenizedString + sDelim;

            tokenizedString = BigBadMama.nullCheck(mHour, sBlank, true);
            mHourPadded = mNamePadded + tokenizedString + sDelim;

            tokenizedString = BigBadMama.nullCheck(mDuration, sBlank, true);
            mDurationPadded = mHourPadded + tokenizedString;
            
            schedulerViewData.addElement(mDurationPadded);
        }

        return schedulerViewData;
    }
    
    /**
     * Splits a minute count into hours and minutes and pads the minutes to two digits: 125 gives
     * "2:05", 45 gives "0:45" and 600 gives "10:00".
     */
    public String formatDuration(int duration)
    {
        int hours = 0;
        int minutes = 0;
        int leftoverMinutes = 0;
        String sDuration = "";
        String strValue = "";
        String timeSlashes = ":";

        if (duration >= 60)
        {
            hours = duration / 60;
            leftoverMinutes = duration - (hours * 60);
            minutes = leftoverMinutes;
        }
        else
            minutes = duration;

        if( minutes < 10 ) {
            strValue = String.valueOf( minutes );
            sDuration += String.valueOf( hours ) + timeSlashes + '0' + strValue;
        } else
            sDuration += String.valueOf( hours ) + timeSlashes + String.valueOf( minutes );
        
        return sDuration;
    }
    
    /**
     * selectedTask must use the layout built by getScheduledTaskInfo, that is name, day, month,
     * year, hour, minute, AM/PM, duration hours, leftover minutes, repeat text and message. Tasks
     * with a different token count are skipped, and the loop stops after the first match, so at
     * most one task is removed per call.
     */
    public void removeScheduledTask(PVector selectedTask) {

        boolean strsMatch = true;
        // cleared once the 12/24-hour formats differ; remaining fields are then not compared
        boolean compareStrs = true;
        String existingStr, scheduledStr;
        int j;

        if( selectedTask == null )
            return;

        PVector listOfTasks = Scheduler.getInstance().getSchedulerTask();

        if( listOfTasks != null ) {

            for( int i = 0; i < listOfTasks.size(); i++ ) {
                strsMatch = true;
                ScheduleInfo sched = (ScheduleInfo) listOfTasks.get(i);

                if( sched != null ) {
                    
                    PVector tokenizedString = getScheduledTaskInfo( sched );

                    if( tokenizedString == null || tokenizedString.size() != selectedTask.size())
                        continue;

                    for( j = 0; j < tokenizedString.size(); j++) {

                        scheduledStr = (String)selectedTask.get( j );
                        existingStr = (String)tokenizedString.get( j );

                        // Both sides are trimmed so that padding from the display does not cause a
                        // mismatch.
                        if( scheduledStr.length() > 0 )
                            scheduledStr = scheduledStr.trim();

                        if( existingStr.length() > 0 )
                            existingStr = existingStr.trim();


                        // The hour at index 4 is converted with the AM/PM marker at index 6 before
                        // comparing, so "3" with "PM" becomes "15". At index 6, if only one side
                        // has a marker, the remaining fields are no longer compared.
                        switch(j) {
                            case 4:
                                scheduledStr = convert12HourFormatTo24Hour(scheduledStr, (String)selectedTask.get( 6 ));
                                existingStr = convert12HourFormatTo24Hour(existingStr, (String)tokenizedString.get( 6 ));
                                break;
                            case 6:
                                if( ( existingStr.length() == 0 && scheduledStr.length() > 0) ||
                                    ( existingStr.length() > 0 && scheduledStr.length() == 0) == true)
                                    compareStrs = false;
                                break;
                        }

                        // remove first leading zero from hours
                        if( scheduledStr.length() > 1 && scheduledStr.charAt(0) == '0')
                            scheduledStr = scheduledStr.substring(1, scheduledStr.length());
                        if( existingStr.length() > 1 && existingStr.charAt(0) == '0')
                            existingStr = existingStr.substring(1, existingStr.length());
                        Trace.traceDebug(this, "removeScheduledTask():scheduledStr = " + scheduledStr + " existingScheduledStr = " + existingStr);

                        // A mismatch counts only while comparison is still enabled, and the first
                        // mismatch ends the field loop.
                        if( compareStrs == true && existingStr.equals(scheduledStr) == false)
                            strsMatch = false;

                        if( strsMatch == false)
                            break;
                    }

                    if( strsMatch == true) {
                        Scheduler.getInstance().remove(sched);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Returns null for a null or empty time. Only "PM", in any letter case, adds 12 to the hour,
     * so "7" with "PM" gives "19" and any other marker leaves the hour unchanged. A non-numeric
     * hour makes Integer.valueOf throw NumberFormatException.
     */
    private String convert12HourFormatTo24Hour(String timeStr, String amPmStr)
    {
        String hrStr = null;
        int hr = 0;

        if( timeStr != null && timeStr.length() > 0) {
            if( amPmStr != null && amPmStr.length() > 0 && amPmStr.equalsIgnoreCase("PM")) {
                hr = Integer.valueOf( timeStr ).intValue();
                hr+=12;
                timeStr = String.valueOf(hr);
            }
            hrStr = timeStr;
        }

        return hrStr;
    }
    
    /**
     * Builds the 11-entry token list that removeScheduledTask compares against. The trigger time
     * is formatted by PCalendar and read as month/day/year, where the year part holds a two-digit
     * year, then a space, then hour:minute and an optional AM/PM marker. Fields the string does
     * not contain stay empty strings.
     */
    private PVector getScheduledTaskInfo(ScheduleInfo sched) {

        
        PVector scheduledTaskInfo = null;
        String str, monthStr, dayOfMonth, year, hour, minute,
                scheduledName, scheduledMsg;
        String monthDayYear, yearHourMinutes, duration, am_pm;
        String[] tokenizedString;
        String rptStr = "";
        String sEmpty = "";
        String sSlash = "/";
        String sSpace = " ";
        String sSep = ":";
        String sBlank = "---";
        int repeat;

        int minutes = 0;
        int leftoverMinutes;
        int durationHours;
        if( sched == null )
            return null;
        
        monthStr = dayOfMonth = year = hour = minute = am_pm = sEmpty;
        
        str = PCalendar.getFormatString( sched.getTimeTrigger() );
        
        if( str != null && str.length() > 0) {
            // Fewer than three slash-separated parts leaves the month, day, year, hour and minute
            // empty.
            tokenizedString = BigBadMama.getTokens(str, sSlash);
            if( tokenizedString != null && tokenizedString.length > 2) {
                monthStr = tokenizedString[0].trim();
                // A month number outside 1 to 12 would index outside the abbreviation table and
                // throw.
                int nMonth = Integer.valueOf(monthStr).intValue();
                monthStr = m_abbrMonths[nMonth-1];
                dayOfMonth = tokenizedString[1].trim();
                year = tokenizedString[2];
                monthDayYear = year;
                tokenizedString = BigBadMama.getTokens(monthDayYear, sSpace);
                if( tokenizedString != null && tokenizedString.length > 1) {
                    year = tokenizedString[0].trim();
                    int nCurrentYear = PCalendar.getCalendar().get(java.util.Calendar.YEAR);
                    String strCurrentYear = String.valueOf(nCurrentYear);
                    // The first two digits of the current calendar year are prepended to the
                    // two-digit year, so "25" becomes "2025" when the current year starts with
                    // "20".
                    String centuryPartOfYear = strCurrentYear.substring(0, 2);

                    // prefix the two-digit year with the current century
                    year = centuryPartOfYear + year;
                    yearHourMinutes = tokenizedString[1];
                    
                    String[] hourMinuteTokens = BigBadMama.getTokens(yearHourMinutes, sSep);
                    if( hourMinuteTokens != null && hourMinuteTokens.length > 1) {
                        hour = hourMinuteTokens[0].trim();
                        minute = hourMinuteTokens[1].trim();
                        // add 12-hour format tokens
                        if( tokenizedString.length > 2 ) {
                            am_pm = tokenizedString[2].trim();
                        }
                    }
                }
            }
        }
        
        // The duration is split into whole hours and leftover minutes without padding, so 90 gives
        // "1" and "30" and 45 gives "0" and "45".
        durationHours = 0;
        leftoverMinutes = 0;
        minutes = sched.getDuration();
                
        if(minutes >= 60)
        {
            durationHours = minutes / 60;
            leftoverMinutes = minutes - (durationHours * 60);
            minutes = leftoverMinutes;
        } 
        duration = String.valueOf( durationHours );
        String strMinutes = String.valueOf( minutes );
        repeat = sched.getRepeat();
        // getRepeat is used directly as the index into REPEATSTRING.
        rptStr = ScheduleInfo.REPEATSTRING[repeat];
        String[] sParams = sched.getMessage().getParameters();
        
        scheduledTaskInfo = new PVector();
            
        // Add the name
        scheduledName = sched.getName();
        scheduledTaskInfo.add(scheduledName);
        
        // Add the day of month
        scheduledTaskInfo.add(dayOfMonth);
        
        // Add the month
        scheduledTaskInfo.add(monthStr);
        
        // Add the year
        scheduledTaskInfo.add(year);
        
        // Add the hour
        scheduledTaskInfo.add(hour);
        
        // Add the minute
        scheduledTaskInfo.add(minute);
        
        scheduledTaskInfo.add(am_pm);
        
        // Add the duration
        scheduledTaskInfo.add(duration);
        
        // Add leftover minutes for duration
        scheduledTaskInfo.add(strMinutes);
        
        scheduledTaskInfo.add( rptStr );
        
        // The first message parameter is used, or "---" when there is none, so the list always has
        // 11 entries and matches the expected size of a selected row.
        if(sParams != null && sParams.length > 0)
        {
            scheduledMsg = sParams[0];
            scheduledTaskInfo.add( scheduledMsg );
        }
        else
        {
            scheduledMsg = sBlank;
            scheduledTaskInfo.add( scheduledMsg );
        }
        
        return scheduledTaskInfo;
    }
    
    /**
     * Scans every scheduled task with ScheduleInfo.isEqual and stops at the first hit; a null
     * argument returns false without asking the scheduler.
     */
    public boolean isAlreadyScheduled( ScheduleInfo sched )
    {
        boolean bExists = false;
        if( sched != null ) {
            PVector listOfTasks = null;
            
            listOfTasks = Scheduler.getInstance().getSchedulerTask();
            
            for( int i = 0; i < listOfTasks.size(); i++ ) {
                if( ((ScheduleInfo) listOfTasks.get(i)).isEqual( sched ) ) {
                    bExists = true;
                    break;
                }
            }
        }
        
        return bExists;
    }    
}
