/*
 * Feeds CDRConferenceData a hand-built conference log and checks the local CDR rows that
 * formatCDREntries builds from it. Each log entry is a String array of a millisecond timestamp,
 * the record kind (conference, connection or call), the event and its fields, and the test reads
 * the result back by column index.
 */
package rallavex.conference;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.RunningUI;
import rallavex.util.PVector;

/**
 * How the call log lines of a finished conference become local CDR rows.
 */
public class CDRConferenceDataTest
{
	@BeforeClass
	public static void startUI() throws Exception
	{
		// the CDR classes read the configuration of the running UI
		RunningUI.controller();
	}

	@Test
	public void buildsOneRowPerCompleteConnectionAndFailedAttempt() throws Exception
	{
		String start = "1000000";
		// The end stamp is 3725000 ms after the start, i.e. 3725 s, which the row's duration
		// column shows as 1:02:05.
		String end = String.valueOf( 1000000L + 3725000L );
		String[][] lines =
		{
			{ start, "conference", "connected", "0" },
			{ start, "connection", "sysinfo", "0", "5", "Far Site", "vendor", "1.0", "model" },
			{ start, "connection", "connecting", "0", "5", "In", "h323" },
			{ start, "call", "connecting", "0", "5", "50", "In" },
			{ start, "connection", "connected", "0", "5", "---", "384" },
			{ start, "call", "connected", "0", "5", "50", "h323", "10.0.0.9" },
			// connection 6 has no sysinfo line, so it gives no row
			{ start, "connection", "connecting", "0", "6", "Out", "h323" },
			{ start, "call", "connecting", "0", "6", "60", "Out" },
			{ start, "connection", "connected", "0", "6", "---", "384" },
			{ start, "call", "connected", "0", "6", "60", "h323", "10.0.0.6" },
			{ end, "connection", "disconnected", "0", "5", "Far Site", "---", "Remote", "Unknown", "16" },
			{ end, "call", "disconnected", "0", "5", "50", "Remote", "---", "16", "---" },
			{ end, "connection", "disconnected", "0", "6", "---", "---", "Local", "Normal", "16" },
			{ end, "call", "disconnected", "0", "6", "60", "Local", "---", "16", "---" },
			{ end, "connection", "failed", "0", "7", "Site B", "5551000", "h320", "Out", "128", "Local", "No answer", "0" },
		};
		PVector log = new PVector();
		for ( int i = 0; i < lines.length; i++ )
		{
			log.addElement( lines[i] );
		}

		// The rows come back as String arrays, and the test expects the complete connection's row
		// before the failed attempt's.
		PVector rows = new CDRConferenceData( log, new PVector() ).formatCDREntries();
		assertEquals( 2, rows.size() );
		String[] call = (String[]) rows.elementAt( 0 );
		// Every row has 39 columns, whether the log gave those fields or not.
		assertEquals( 39, call.length );
		assertEquals( "1:02:05", call[5] );
		// CSV fields with spaces are quoted
		assertEquals( "\"Far Site\"", call[7] );
		assertEquals( "10.0.0.9", call[8] );
		assertEquals( "h323", call[10] );
		// The rate 384 from the connected line gains the Kbps unit.
		assertEquals( "384Kbps", call[11] );
		assertEquals( "In", call[13] );
		assertEquals( "Unknown", call[26] );

		String[] failed = (String[]) rows.elementAt( 1 );
		// A failed attempt logs only one line, so its duration is zero even though its stamp is
		// the end time.
		assertEquals( "0:00:00", failed[5] );
		assertEquals( "5551000", failed[8] );
		assertEquals( "h320", failed[10] );
		assertEquals( "128Kbps", failed[11] );
		assertEquals( "\"Failed Attempt; Local user initiated hangup.\"", failed[26] );
	}
}
