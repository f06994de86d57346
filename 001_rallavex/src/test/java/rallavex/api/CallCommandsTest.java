package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.conference.CallTest;

/**
 * J24: the API's call information and call detail record commands.
 */
public class CallCommandsTest
{
	private static ControllerStub ms_controller;

	@BeforeClass
	public static void startUI() throws Exception
	{
		ms_controller = RunningUI.controller();
	}

	@Test
	public void reportsTheCallInProgress() throws Exception
	{
		CallTest.deleteEndedConnections();
		// the controller's side of a call that comes up, and goes down after the hangup
		ms_controller.command( "notify COMM conference connAdded 0 41 h323" );
		ms_controller.command( "notify COMM connection address 41 10.0.0.4 10.0.0.4" );
		ms_controller.command( "notify COMM connection callAdded 41 410 h323 h323" );
		ms_controller.command( "notify COMM connection rate 41 384" );
		ms_controller.command( "notify COMM connection state 41 connected" );
		try
		{
			RunningUI.waitForScreen( "near", 10000 );
			String info = ms_controller.command( "api callinfo all" );
			assertTrue( info, info.startsWith( "callinfo begin\n" ) );
			assertTrue( info, info.endsWith( "\ncallinfo end\n" ) );
			String call = info.substring( info.indexOf( "\ncallinfo:41:" ) + 1 );
			assertTrue( info, call.startsWith( "callinfo:41:" ) );
			assertTrue( info, call.substring( 0, call.indexOf( "\n" ) ).endsWith( ":10.0.0.4:384:connected:notmuted:outgoing:videocall" ) );

			ms_controller.command( "button hangup" );
			assertNotNull( ms_controller.waitForLine( ": 20000 hangup 41", 10000 ) );
		}
		finally
		{
			ms_controller.command( "notify COMM connection state 41 disconnected 16" );
			ms_controller.command( "notify COMM conference connDeleted 0 41" );
		}
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * Without a call, and for an unknown call id, the error texts come back.
	 */
	@Test
	public void callInfoWithoutTheCall() throws Exception
	{
		assertEquals( "system is not in a call", ms_controller.command( "api callinfo all" ) );
		assertEquals( "error: call \"99\" does not exist", ms_controller.command( "api callinfo callid 99" ) );
	}

	/**
	 * calldetail reads the rows after the 10 header lines of the local CDR file: the range, one
	 * row by its 1-based index, all rows, and the valid indexes for an index out of range.
	 */
	@Test
	public void callDetailReadsTheLocalCdrFile() throws Exception
	{
		File file = new File( "cdr/localcdr.csv" );
		file.getParentFile().mkdirs();
		byte[] saved = file.exists() ? Files.readAllBytes( file.toPath() ) : null;
		try
		{
			file.delete();
			assertEquals( "error: call detail record is empty", ms_controller.command( "api calldetail range" ) );

			StringBuffer row = new StringBuffer( "1,12/Dec/2024,10:15:30,12/Dec/2024,10:16:35,0:01:05,---,Far,10.0.0.9" );
			for ( int i = 9; i < 39; i++ )
			{
				row.append( ",---" );
			}
			FileWriter out = new FileWriter( file );
			for ( int i = 0; i < 10; i++ )
			{
				out.write( "header " + i + "\n" );
			}
			out.write( row + "\n" );
			out.close();

			assertEquals( "calldetail range 1..1", ms_controller.command( "api calldetail range" ) );
			assertEquals( row.toString(), ms_controller.command( "api calldetail 1" ) );
			assertEquals( row.toString(), ms_controller.command( "api calldetail all" ) );
			assertEquals( "Valid subcommands:\n\t\n1, all\n", ms_controller.command( "api calldetail 2" ) );
		}
		finally
		{
			file.delete();
			if ( null != saved )
			{
				Files.write( file.toPath(), saved );
			}
		}
	}
}
