/*
 * Records come back as PVectors, raw or without headers; getCalendarFromEntry builds one Calendar
 * from a call's start date and time strings.
 */
package rallavex.interfaces;

import java.util.Calendar;
import rallavex.util.PVector;

/**
 * The local call detail records (call history).
 */
public interface ILocalCDRManager
{
	public PVector getRawCallHistoryData();
	public PVector readCDRDataWithoutHeaders();
	public Calendar getCalendarFromEntry(String callStartDate, String callStartTime);
	public String formatDisplaySysName(String sysName);
	public String addQuotesForEmbeddedSpaces(String value);
}
