package rallavex.directory.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemPath;

/**
 * An entry written to its .abk file reads back the same when the local directory reloads the
 * folder, XML special characters included.
 */
public class LocalDirectoryEntryTest
{
	@Test
	public void writtenEntryReadsBackTheSame() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		boolean made = folder.mkdirs();
		File file = null;
		try
		{
			String entry = "Name$$J4 Tom & Jerry <\"Q\">|IP Address$$127.0.0.1|Extension$$12|IP Speed$$384|ISDN Country Code$$1"
				+ "|ISDN Area Code$$512|ISDN Number_A$$5551212|ISDN Number_B$$5551213|Phone Area Code$$512|Phone Number$$5550000"
				+ "|Mobile Number$$5550001|Email$$tom@example.invalid|Category$$LOCAL|";
			assertEquals( "true", controller.command( "cmd 50100 i:4|a:" + URLEncoder.encode( entry, "UTF-8" ) + "|" ) );
			file = find( folder );
			assertNotNull( file );
			String get = "cmd 50100 i:3|a:" + file.getName() + "|a:|a:2|a:|";
			String written = controller.command( get );
			assertTrue( written, written.startsWith( "Name$$J4 Tom & Jerry <\"Q\">|IP Address$$127.0.0.1|Extension$$12|IP Speed$$384|" ) );

			// the automation agent's local refresh reads the folder again
			controller.command( "cmd 50800 i:40|B:F|" );
			String read = controller.command( get );
			for ( long end = System.currentTimeMillis() + 5000; !read.equals( written ) && System.currentTimeMillis() < end; )
			{
				Thread.sleep( 100 );
				read = controller.command( get );
			}
			assertEquals( written, read );
		}
		finally
		{
			if ( null != file )
			{
				controller.command( "cmd 50100 i:6|a:" + file.getName() + "|a:|a:2|" );
			}
			if ( made )
			{
				folder.delete();
			}
		}
	}

	private static File find( File folder ) throws Exception
	{
		File[] files = folder.listFiles();
		for ( int i = 0; null != files && i < files.length; i++ )
		{
			if ( new String( Files.readAllBytes( files[i].toPath() ), "UTF-8" ).indexOf( " name=\"J4 Tom &amp; Jerry" ) >= 0 )
			{
				return files[i];
			}
		}
		return null;
	}
}
