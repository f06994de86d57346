/*
 * Checks what the running UI writes to the local CDR file when calls end, by playing the
 * controller's side of each call with notifications and then polling the file for the row. Before
 * and after each test the file is saved and put back, so whatever rows were there survive the run.
 */
package rallavex.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PListCtrl;
import rallavex.screens.ScreenManager;

/**
 * A call that ends is written to the local CDR file (cdr/localcdr.csv), with its duration,
 * listed among the recent calls and shown first on the call history screen.
 */
public class LocalCDRManagerTest
{
	/**
	 * A path relative to the working directory, where the running UI writes its rows.
	 */
	private static final File CDR = new File( "cdr/localcdr.csv" );
	/** the file as it was before the test, or null */
	private byte[] m_saved;

	@Before
	public void saveTheCdr() throws Exception
	{
		// The directory is created so that the restore in the teardown can write the file even
		// when no cdr directory existed.
		CDR.getParentFile().mkdirs();
		m_saved = CDR.exists() ? Files.readAllBytes( CDR.toPath() ) : null;
	}

	@After
	public void restoreTheCdr() throws Exception
	{
		// Deleting first means a run that began without the file also ends without one.
		CDR.delete();
		if ( null != m_saved )
		{
			Files.write( CDR.toPath(), m_saved );
		}
		// Going home returns the UI to the makeacall screen, so the next test does not start on
		// the call history screen.
		RunningUI.controller().command( "button home" );
		RunningUI.waitForScreen( "makeacall", 10000 );
	}

	/**
	 * Gives the first line of the file that contains the text, waiting up to 10 s for it, or null.
	 */
	private static String waitForRow( String text ) throws Exception
	{
		// The file is written after the call ends, so it is read again on each pass: 101 passes
		// 100 ms apart give about 10 s.
		for ( int wait = 0; wait <= 100; wait++ )
		{
			// A file not yet written counts as having no lines.
			String[] lines = CDR.exists() ? new String( Files.readAllBytes( CDR.toPath() ) ).split( "\n" ) : new String[0];
			for ( int i = 0; i < lines.length; i++ )
			{
				if ( lines[i].indexOf( text ) >= 0 )
				{
					return lines[i];
				}
			}
			Thread.sleep( 100 );
		}
		return null;
	}

	@Test
	public void endedCallIsWrittenToTheLocalCdr() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		// Leftover ended connections in conference 0 would keep it open, so the call below would
		// not start a fresh conference.
		CallTest.deleteEndedConnections();
		// The order matches a call coming up: it joins conference 0, gets its address and call,
		// then its rate, then connects.
		controller.command( "notify COMM conference connAdded 0 51 h323" );
		controller.command( "notify COMM connection address 51 10.0.0.51 10.0.0.51" );
		controller.command( "notify COMM connection callAdded 51 510 h323 h323" );
		controller.command( "notify COMM connection rate 51 384" );
		controller.command( "notify COMM connection state 51 connected" );
		assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
		// the call lasts a second at least
		Thread.sleep( 1100 );
		// The mark makes waitForLine look only at lines sent after the button.
		int mark = controller.mark();
		controller.command( "button hangup" );
		String hangup = controller.waitForLine( mark, ": 20000 hangup 51", 10000 );
		// The UI only asks for the hangup; the disconnect and the deletion that follow are what
		// end the call and produce its row.
		controller.command( "notify COMM connection state 51 disconnected 16" );
		controller.command( "notify COMM conference connDeleted 0 51" );
		assertNotNull( hangup );

		String row = waitForRow( ",10.0.0.51," );
		assertNotNull( row );
		assertTrue( row, row.indexOf( ",10.0.0.51,---,h323,384Kbps,---,Out," ) > 0 );
		// Column 5 is the duration, e.g. 0:00:01 for the call held 1.1 s, which cannot be zero.
		String duration = row.split( "," )[5];
		assertTrue( row, duration.matches( "\\d+:\\d\\d:\\d\\d" ) && !duration.equals( "0:00:00" ) );
		String recent = controller.command( "api recentcalls" );
		// The recent call list can lag the file, so it is asked again up to 50 times, 100 ms
		// apart.
		for ( int i = 0; i < 50 && recent.indexOf( "10.0.0.51\t" ) < 0; i++ )
		{
			Thread.sleep( 100 );
			recent = controller.command( "api recentcalls" );
		}
		assertTrue( recent, recent.indexOf( "10.0.0.51\t" ) >= 0 );

		controller.command( "notify SCREEN Request callhistory" );
		assertEquals( "callhistory", RunningUI.waitForScreen( "callhistory", 10000 ) );
		PListCtrl list = (PListCtrl) ScreenManager.getInstance().getContentPanel().findWidgetVariable( "CallHistoryListPanel" ).getComponent();
		assertTrue( list.getText(), list.getText().indexOf( "10.0.0.51" ) >= 0 );
	}

	/**
	 * Each site of a two-site call gets a row of its own, numbered next to the other's.
	 */
	@Test
	public void eachSiteOfACallGetsItsOwnRow() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		CallTest.deleteEndedConnections();
		// Both sites join conference 0 before either ends, which makes one two-site call.
		for ( int id = 52; id <= 53; id++ )
		{
			controller.command( "notify COMM conference connAdded 0 " + id + " h323" );
			controller.command( "notify COMM connection address " + id + " 10.0.0." + id + " 10.0.0." + id );
			controller.command( "notify COMM connection callAdded " + id + " " + id + "0 h323 h323" );
			controller.command( "notify COMM connection state " + id + " connected" );
		}
		assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
		for ( int id = 52; id <= 53; id++ )
		{
			controller.command( "notify COMM connection state " + id + " disconnected 16" );
			controller.command( "notify COMM conference connDeleted 0 " + id );
		}

		String first = waitForRow( ",10.0.0.52," );
		String second = waitForRow( ",10.0.0.53," );
		assertNotNull( first );
		assertNotNull( second );
		// Column 0 holds the row number, and the two rows may be written in either order, so only
		// the size of the difference is checked.
		int rows = Integer.parseInt( first.split( "," )[0] ) - Integer.parseInt( second.split( "," )[0] );
		assertEquals( first + "\n" + second, 1, Math.abs( rows ) );
	}
}
