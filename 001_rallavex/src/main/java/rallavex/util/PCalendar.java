/*
 * Formats Calendar dates and times as text in several layouts and reads one short date-time form
 * back. The order of day, month and year follows SystemSetting.getDateFormat, and the choice of
 * 12- or 24-hour display follows SystemSetting.is24HourFormatSelected. Weekday and month names
 * pass through LanguageBuilder. getFormatString writes a short month/day/year hour:minute AM-or-PM
 * form, and getCalendar(String) and parse read such text back as a Calendar with a year from 2000
 * on.
 */
package rallavex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.util.trace.Trace;

public final class PCalendar
{
    /**
     * Tags for LanguageBuilder.translateTag, indexed from 0 for Sunday to 6 for Saturday by
     * getDayOfWeekText.
     */
    public static final String LANG_DAY_WEEK[]  = 
    {
        "D_SUNDAY",
        "D_MONDAY",
        "D_TUESDAY",
        "D_WEDNESDAY",
        "D_THURSDAY",
        "D_FRIDAY",
        "D_SATURDAY"
    };
    /**
     * Layout selectors for the two-argument getCalenderDate and getCalenderTime; any other value
     * falls back to the one-argument layouts.
     */
    public static final int CDR_FORMAT = 0;
    public static final int CALL_HISTORY_FORMAT = 1;
    public static final int CALENDAR_FORMAT = 2;

    /**
     * Each call returns a new Calendar set to the current time in the default zone and locale.
     */
    public static final Calendar getCalendar()
    {
        return Calendar.getInstance();
    
    } // End getCalendar()
    
    public static final String getCalendarString()
    {
        return getCalendarString(getCalendar());
    } // End getCalendarString()

    public static final String getCalendarString(Calendar cal)
    {
        StringBuffer    strBuf  = new StringBuffer(getCalenderDate(cal)).append(" ");
        strBuf.append(getCalenderTime(cal));
       
        return strBuf.toString();
    } // End getCalendarString()
    
    public static final String getCalenderDate()
    {
        return getCalenderDate(getCalendar());
    }
   

    /**
     * Builds a numeric date with a two-digit month and day. Format 200 gives month-day-year, 201
     * gives day-month-year, and any other value gives year-month-day, so month 3, day 5 and year Y
     * become 03-05-Y, 05-03-Y or Y-03-05. The month gets +1 because Calendar counts months from 0.
     */
    public static final String getCalenderDate(Calendar cal)
    {
        String strDate = null;
        int iDateFormat = SystemSetting.getDateFormat();
        
        switch (iDateFormat) 
        {
				case 200:
					// month-day-year
					int mth = cal.get(Calendar.MONTH) + 1;

					String month = "";
					if (mth < 10)
						month = "0" + mth;
					else
						month += mth;

					strDate = month + "-";

					int date = cal.get(Calendar.DATE);

					String dt = "";

					if (date < 10)
						dt = "0" + date;
					else
						dt += date;

					strDate += dt + "-" + cal.get(Calendar.YEAR);
					break;
				case 201:
					// day-month-year
					int mth1 = cal.get(Calendar.MONTH) + 1;

					String month1 = "";
					if (mth1 < 10)
						month1 = "0" + mth1;
					else
						month1 += mth1;

					int date1 = cal.get(Calendar.DATE);

					String dt1 = "";

					if (date1 < 10)
						dt1 = "0" + date1;
					else
						dt1 += date1;

					strDate = dt1 + "-" + month1 + "-" + cal.get(Calendar.YEAR);
					break;
				default:
					strDate = cal.get(Calendar.YEAR) + "-";

					int mth2 = cal.get(Calendar.MONTH) + 1;

					String month2 = "";
					if (mth2 < 10)
						month2 = "0" + mth2;
					else
						month2 += mth2;

					strDate += month2 + "-";

					int date2 = cal.get(Calendar.DATE);

					String dt2 = "";
					if (date2 < 10)
						dt2 = "0" + date2;
					else
						dt2 += date2;

					strDate += dt2;
		}

        return strDate;
    }
   

	/**
	 * CDR_FORMAT gives day/month/year using BigBadMama's month text. CALL_HISTORY_FORMAT orders
	 * the same parts by the date-format setting. CALENDAR_FORMAT adds a translated weekday and an
	 * unpadded day. Any other format falls back to the numeric one-argument date.
	 */
	public static final String getCalenderDate(Calendar cal, int iFormat) {

		String strDate = "";
		if (iFormat == CDR_FORMAT) {
			// Prints out: day/month/year

			strDate = BigBadMama.formatMonth(cal.get(Calendar.MONTH), true);

			int iDate = cal.get(Calendar.DATE);

			// The day is padded to two digits, so day 7 becomes 07.
			strDate = Math.formatNumber(iDate, 2) + "/" + strDate+ "/" + cal.get(Calendar.YEAR);

		} else if (iFormat == CALL_HISTORY_FORMAT) 
		{
			// Prints out: month-day-year, day-month-year or year-month-day depending on the date format.

                strDate = BigBadMama.formatMonth(cal.get(Calendar.MONTH), true);
                int iDate = cal.get(Calendar.DATE);
                
            	int iDateFormat = SystemSetting.getDateFormat();
                
                switch (iDateFormat) 
                {
        			case 200:
        				strDate = strDate + "-" + Math.formatNumber(iDate, 2) + "-" + cal.get(Calendar.YEAR);
        				break;
        			case 201:
        				strDate = Math.formatNumber(iDate, 2) + "-" + strDate + "-" + cal.get(Calendar.YEAR);
        				break;
        			default:
        				strDate = cal.get(Calendar.YEAR) + "-" + strDate + "-" + Math.formatNumber(iDate, 2);
                }


            } else if (iFormat == CALENDAR_FORMAT) {

                // The month and weekday text from BigBadMama are passed through translateTag
                // before being placed; format 200 then reads as weekday, month day, year.
                strDate = LanguageBuilder.translateTag(BigBadMama.formatMonth(cal.get(Calendar.MONTH), false));
                int iDate = cal.get(Calendar.DATE);
                String strDay = LanguageBuilder.translateTag(BigBadMama.formatDay(cal.get(Calendar.DAY_OF_WEEK), false));
                
                int iDateFormat = SystemSetting.getDateFormat();
                
                switch (iDateFormat) 
                {
        			case 200:
        				strDate = strDay + "," + " " + strDate + " " + iDate + "," + " " + cal.get(Calendar.YEAR);
        				break;
        			case 201:
        				strDate = strDay + "," + " " + iDate + " " + strDate + "," + " " + cal.get(Calendar.YEAR);
        				break;
        			default:
        				strDate = cal.get(Calendar.YEAR) + " " + strDate + " " + iDate + " "
                                + strDay;
                }
            } else {
                strDate = getCalenderDate(cal);
            }

		return strDate;

	}

    public static final String getCalenderTime()
    {
        return getCalenderTime(getCalendar());
    } // End getCalenderTime()
    

    /**
     * The 0-23 hour of day is taken modulo 24 or 12. In 12-hour mode hour 0 shows as 12, the hour
     * gets a leading space instead of a zero, and AM or PM follows the minutes with no space, so
     * 13:05 gives " 1:05PM" and 00:30 gives " 12:30AM". In 24-hour mode both parts have two
     * digits, as in 09:05.
     */
    public static final String getCalenderTime(Calendar cal)
    {
		int mins = cal.get(Calendar.MINUTE);
	
		String minutes = Math.formatNumber(mins, 2);
		int hoursFormat = (SystemSetting.is24HourFormatSelected()) ? 24 : 12;
		int hours = cal.get(Calendar.HOUR_OF_DAY) % hoursFormat;
		
		// In 12 hour format, hour 0 is shown as 12.
		if (0 == hours && 12 == hoursFormat)
			hours = 12;
		
		String hrs;
		if (24 == hoursFormat)
			hrs = Math.formatNumber(hours, 2);
		else
			hrs=" "+hours;
		String strTime	= hrs + ":" + minutes;
	
		if (12== hoursFormat)
			strTime	+= (1 == cal.get(Calendar.AM_PM) ? "PM" : "AM");

		return strTime;
    
    } // End getCalendarTime
   

    /**
     * CDR_FORMAT always uses 24-hour time with seconds, so hour 7, minute 5 and second 3 give
     * 07:05:03; other formats use the setting-driven getCalenderTime(Calendar).
     */
    public static final String getCalenderTime(Calendar cal, int iFormat)
    {
        String strTime = "";;      
        if (iFormat == CDR_FORMAT)   
        {
            // Prints out: // ex. 12:55:03
            
            int mins = cal.get(Calendar.MINUTE);
        
            String minutes = Math.formatNumber(mins, 2);
            
            int sec = cal.get(Calendar.SECOND);
        
            String seconds = Math.formatNumber(sec, 2);
            int hoursFormat = 24;
            int hours = cal.get(Calendar.HOUR_OF_DAY) % hoursFormat;
            String hrs = Math.formatNumber(hours, 2);
            strTime	= hrs + ":" + minutes + ":" + seconds;
        }
        else
            strTime = getCalenderTime(cal);

        return strTime;
    
    } // End getCalenderTime()


    /**
     * Checks the current time. Saturday and Sunday always give false. On other days the 0-23 hour
     * must satisfy start <= hour < end, so start 9 and end 17 accept 9:00 through 16:59.
     */
    public static final boolean isBusinessHours(int iStartTime, int iEndTime)
    {
    	boolean bHours = true;
    	int iAmPm = Calendar.AM;
    		    	
    	Calendar cal = PCalendar.getCalendar();
    	int iDay = cal.get(Calendar.DAY_OF_WEEK);
    	iAmPm = cal.get(Calendar.AM_PM);
    	int iHour = cal.get(Calendar.HOUR_OF_DAY);
        
        switch (iDay)
        {
            case Calendar.SATURDAY:
            case Calendar.SUNDAY:
            		// Not available on weekends.
            		bHours = false;
                    break;

			default:
					// Monday thru Friday 
					if (iHour >= iStartTime  && iHour < iEndTime )
					{					
						bHours = true;
					}
					else 
						bHours = false;
				
        } // End switch()   	
    
    	return bHours;

    } // End isBusinessHours()
    
    /**
     * Maps Calendar's weekday constants to translated LANG_DAY_WEEK tags; any value that is not
     * matched falls through the default label to Saturday's tag.
     */
    public static final String getDayOfWeekText (Calendar cal)
    {
        String strDay = null;
        switch (cal.get(Calendar.DAY_OF_WEEK))
        {
            case Calendar.SUNDAY:
                 strDay = LanguageBuilder.translateTag(LANG_DAY_WEEK[0]);
                 break;

            case Calendar.MONDAY:
                 strDay = LanguageBuilder.translateTag(LANG_DAY_WEEK[1]);               
                 break;

            case Calendar.TUESDAY:
                 strDay = LanguageBuilder.translateTag(LANG_DAY_WEEK[2]);
                 break;                                       

            case Calendar.WEDNESDAY:
                 strDay = LanguageBuilder.translateTag(LANG_DAY_WEEK[3]);
                 break;                                       

            case Calendar.THURSDAY:
                 strDay = LanguageBuilder.translateTag(LANG_DAY_WEEK[4]);
                 break;   
                                       
            case Calendar.FRIDAY:
                 strDay = LanguageBuilder.translateTag(LANG_DAY_WEEK[5]);
                 break;                   

			default:
			case Calendar.SATURDAY:
                 strDay = LanguageBuilder.translateTag(LANG_DAY_WEEK[6]);
                 break;
        }

        return strDay;
    
    } // End getDayOfWeek
    
        
    /************************************************************************
*        Display formatted date and time 
*************************************************************************/    
    private static final DateFormat getDateFormater()
    {
		// Uses the US short pattern whatever the selected language, so getCalendar(String) can
		// read back what getFormatString writes. The pattern is spelled out, because newer JREs
		// put a comma after the year in the US short style, which parse does not read.
		return new SimpleDateFormat("M/d/yy h:mm a", Locale.US);
    }
		
    /**
     * Checks the current language name first and uses getRussianString when it is Russian.
     * Otherwise the result is in the fixed US pattern. A null calendar prints a stack trace and
     * returns null, and a formatting exception also leaves null.
     */
    public static final String getFormatString(Calendar cal)
    {
    	if( LanguageBuilder.getLangauge(LanguageBuilder.getLanguageIndex()).equalsIgnoreCase("russian") )
    	{
    	   return getRussianString(cal);	
    	}
    	
        String strRC = null;
        if( cal != null )
        {
            try { strRC = getDateFormater().format(cal.getTime()); } catch( Exception e ) {}
        }
        else
        {
            Thread.dumpStack();
        }
            
        return strRC;
    }
			

    /**
     * Uses the same field order as the US pattern, but with a zero-padded month and day and a year
     * cut to its last two digits, followed by the hour of day modulo 12, the minutes and AM or PM.
     * The result is also logged through Trace.
     */
    public static final String getRussianString(Calendar cal)
    {
		// Gets the date and time fromn Calendar 
		int mth = cal.get(Calendar.MONTH) + 1;
	
		String month = "";
		if (mth < 10)
			month = "0" + mth;
		else
			month += mth;
	
		int date = cal.get(Calendar.DATE);
	
		String dt = "";
		if (date < 10)
			dt = "0" + date;
		else
			dt += date;

		int mins = cal.get(Calendar.MINUTE);
	
		String minutes = Math.formatNumber(mins, 2);
		int hoursFormat = 12;
		int hours = cal.get(Calendar.HOUR_OF_DAY) % hoursFormat;
		String hrs=hours+"";
		
		String year=cal.get(Calendar.YEAR)+"";
		String strTime	= month + "/" + dt + "/"+year.substring(2,4) ;
		
		strTime +=" "+ hrs + ":" + minutes;

		strTime += (1 == cal.get(Calendar.AM_PM) ? " PM" : " AM");
		
		Trace.traceInfo("getRussianString() rc="+strTime);
		return strTime;
    
    } // End getRussianString
		
    /**
     * The Calendar returned comes from parse(strDate), which reads the month/day/year hour:minute
     * AM-or-PM layout by hand.
     */
    public static final Calendar getCalendar(String strDate)
    {
    	Calendar cal = null;
    	
    	try
    	{
    		Date date = getDateFormater().parse(strDate);
    		if( date != null )
    		{
    			cal = getCalendar();
    			cal.setTime(date);
    		}
    	}
    	catch( Exception e ) 
    	{
    		cal = null;
    	}
    	
    	return parse(strDate);
    	
    } // End getCalendar(String strDate)
    
	
    /**
     * Scans the trimmed text byte by byte, gathering characters into a token. At each '/', space
     * or ':' the token is stored into the next slot of rgTime, in the order month, day, year,
     * hour, minute. For a time part "1:05 PM", the hour slot gets 1, the minute slot gets 5 at the
     * space, and then 'P' raises the hour to 13.
     */
    public static final Calendar parse(String strDate)
    {
    	Calendar   		calendar 	= getCalendar();
    	byte[]			rgData;
    	int[]			rgTime = new int[] { 0, 0, 0, 0, 0  };  // month, date, year, h, m
    	int				iToken 	= 0;
    	String			strToken = "";

		rgData = strDate.trim().getBytes();

    	
		/*
		 *  -- parse date and time if one exists
		 */
    	for( int iSeek = 0 ; iSeek < rgData.length ; ++iSeek )
    	{
    		switch( rgData[iSeek] )
    		{
    		case '/':
    		case ' ':
    		case ':':
    			rgTime[iToken] = Math.atoi(strToken);
				++iToken;
				strToken = "";
				break;
			// 'P' falls through into the 'A' case, so either letter ends the scan and the 'M'
			// after it is never read.
			case 'P' :
				if( rgTime[3] < 12 ) rgTime[3] += 12;  // convert to military time
			case 'A' :
				if( rgData[iSeek] == 'A' && rgTime[3] == 12 ) rgTime[3] = 0;  // 12 AM is midnight
				// 		-- terminate parse
				iSeek = rgData.length;
				break;
    		// digits and other
			default :
				strToken += (char) rgData[iSeek];
    		}
  		
    	}
    	// -- set calendar
    	calendar.set(rgTime[2]+2000, rgTime[0]-1, rgTime[1], rgTime[3], rgTime[4]);
    	
     	// The two-digit year has 2000 added, and the month is shifted back to Calendar's 0-based
     	// count. Seconds and milliseconds keep the values from when getCalendar was called,
     	// because set changes only five fields.
     	return calendar;
     		
		
    } // End parse(String strDate)

} // End PCalendar
