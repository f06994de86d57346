package rallavex.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PListCtrl;
import rallavex.screens.ScreenManager;

/**
 * J6: a call that ends is written to the local CDR file (cdr/localcdr.csv), with its duration,
 * listed among the recent calls and shown first on the call history screen.
 */
public class LocalCDRManagerTest
{
	/**
	 * Gives the first line of the file that contains the text, or null.
	 */
	private static String findLine( File file, String text ) throws Exception
	{
		String[] lines = file.exists() ? new String( Files.readAllBytes( file.toPath() ) ).split( "\n" ) : new String[0];
		for ( int i = 0; i < lines.length; i++ )
		{
			if ( lines[i].indexOf( text ) >= 0 )
			{
				return lines[i];
			}
		}
		return null;
	}

	@Test
	public void endedCallIsWrittenToTheLocalCdr() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File file = new File( "cdr/localcdr.csv" );
		file.getParentFile().mkdirs();
		byte[] saved = file.exists() ? Files.readAllBytes( file.toPath() ) : null;
		try
		{
			CallTest.deleteEndedConnections();
			controller.command( "notify COMM conference connAdded 0 51 h323" );
			controller.command( "notify COMM connection address 51 10.0.0.51 10.0.0.51" );
			controller.command( "notify COMM connection callAdded 51 510 h323 h323" );
			controller.command( "notify COMM connection rate 51 384" );
			controller.command( "notify COMM connection state 51 connected" );
			assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
			// the call lasts a second at least
			Thread.sleep( 1100 );
			int mark = controller.mark();
			controller.command( "button hangup" );
			String hangup = controller.waitForLine( mark, ": 20000 hangup 51", 10000 );
			controller.command( "notify COMM connection state 51 disconnected 16" );
			controller.command( "notify COMM conference connDeleted 0 51" );
			assertNotNull( hangup );

			String row = findLine( file, ",10.0.0.51," );
			for ( int i = 0; i < 100 && null == row; i++ )
			{
				Thread.sleep( 100 );
				row = findLine( file, ",10.0.0.51," );
			}
			assertNotNull( row );
			assertTrue( row, row.indexOf( ",10.0.0.51,---,h323,384Kbps,---,Out," ) > 0 );
			String duration = row.split( "," )[5];
			assertTrue( row, duration.matches( "\\d+:\\d\\d:\\d\\d" ) && !duration.equals( "0:00:00" ) );
			String recent = controller.command( "api recentcalls" );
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
		finally
		{
			file.delete();
			if ( null != saved )
			{
				Files.write( file.toPath(), saved );
			}
			controller.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
		}
	}

	/**
	 * Each site of a two-site call gets a row of its own, numbered next to the other's.
	 */
	@Test
	public void eachSiteOfACallGetsItsOwnRow() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File file = new File( "cdr/localcdr.csv" );
		file.getParentFile().mkdirs();
		byte[] saved = file.exists() ? Files.readAllBytes( file.toPath() ) : null;
		try
		{
			CallTest.deleteEndedConnections();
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

			String first = findLine( file, ",10.0.0.52," );
			String second = findLine( file, ",10.0.0.53," );
			for ( int i = 0; i < 100 && ( null == first || null == second ); i++ )
			{
				Thread.sleep( 100 );
				first = findLine( file, ",10.0.0.52," );
				second = findLine( file, ",10.0.0.53," );
			}
			assertNotNull( first );
			assertNotNull( second );
			int rows = Integer.parseInt( first.split( "," )[0] ) - Integer.parseInt( second.split( "," )[0] );
			assertEquals( first + "\n" + second, 1, Math.abs( rows ) );
		}
		finally
		{
			file.delete();
			if ( null != saved )
			{
				Files.write( file.toPath(), saved );
			}
			controller.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
		}
	}
}
