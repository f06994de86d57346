/*
 * Writes a one-line dat file, snapshots the settings files, removes the file, snapshots again and
 * checks the written diff text.
 */
package rallavex.configuration;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import rallavex.constants.SystemPath;

/**
 * The difference between two snapshots of the settings files lists the files removed in between
 * as deleted.
 */
public class SysSnapshotTest
{
	@Test
	public void fileRemovedBetweenSnapshotsIsListedAsDeleted() throws Exception
	{
		File dat = new File( SystemPath.DAT + "samplesnapshot.dat" );
		dat.getParentFile().mkdirs();
		FileWriter out = new FileWriter( dat );
		out.write( "sample\n" );
		out.close();
		SysSnapshot before = new SysSnapshot();
		try
		{
			before.takeSnapshot();
		}
		finally
		{
			// Deleting in finally removes the file even if the first snapshot throws, and ensures
			// the second snapshot no longer sees it.
			dat.delete();
		}
		SysSnapshot after = new SysSnapshot();
		after.takeSnapshot();
		ByteArrayOutputStream diff = new ByteArrayOutputStream();
		SysSnapshot.diff( diff, before, after );
		// The diff uses the platform line separator, so the expected text is built with it rather
		// than "\n"; a deleted entry reads "-" + name + "|" + content.
		String nl = System.getProperty( "line.separator" );
		assertTrue( diff.toString(), diff.toString().contains( "// Deleted Dat files" + nl + "-samplesnapshot.dat|sample" + nl ) );
	}
}
