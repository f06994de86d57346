package rallavex.api;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * The API's call information and call detail record commands. The call information of a call
 * is tested with the call CallTest places.
 */
public class CallCommandsTest
{
	private static ControllerStub ms_controller;

	@BeforeClass
	public static void startUI() throws Exception
	{
		// One running UI and controller is shared by every test in the class.
		ms_controller = RunningUI.controller();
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
		// An existing CDR file is saved here and written back in finally, so the test leaves it as
		// it was.
		byte[] saved = file.exists() ? Files.readAllBytes( file.toPath() ) : null;
		try
		{
			// With no file, the record counts as empty.
			file.delete();
			assertEquals( "error: call detail record is empty", ms_controller.command( "api calldetail range" ) );

			// The row has 9 fields, and the loop adds 30 "---" fields for 39 in all.
			StringBuffer row = new StringBuffer( "1,12/Dec/2024,10:15:30,12/Dec/2024,10:16:35,0:01:05,---,Far,10.0.0.9" );
			for ( int i = 9; i < 39; i++ )
			{
				row.append( ",---" );
			}
			FileWriter out = new FileWriter( file );
			// These 10 header lines are skipped; rows count from the 11th line.
			for ( int i = 0; i < 10; i++ )
			{
				out.write( "header " + i + "\n" );
			}
			out.write( row + "\n" );
			out.close();

			// Rows are numbered from 1, so one row gives the range 1..1.
			assertEquals( "calldetail range 1..1", ms_controller.command( "api calldetail range" ) );
			assertEquals( row.toString(), ms_controller.command( "api calldetail 1" ) );
			assertEquals( row.toString(), ms_controller.command( "api calldetail all" ) );
			// Index 2 is past the only row, so the valid subcommands are listed.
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
