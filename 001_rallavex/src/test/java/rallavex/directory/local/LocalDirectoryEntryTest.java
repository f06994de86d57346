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
import rallavex.conference.CallTest;
import rallavex.constants.SystemPath;

/**
 * J4: an entry written to its .abk file reads back the same when the local directory reloads the
 * folder, XML special characters included, and an entry dials.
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
			file = find( folder, " name=\"J4 Tom &amp; Jerry" );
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

	/**
	 * An entry with only a second ISDN number is written as well-formed XML, so it reads back.
	 */
	@Test
	public void entryWithOnlyIsdnNumberBReadsBack() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		boolean made = folder.mkdirs();
		File file = null;
		try
		{
			String entry = "Name$$J4 Line B|ISDN Number_B$$5551213|";
			assertEquals( "true", controller.command( "cmd 50100 i:4|a:" + URLEncoder.encode( entry, "UTF-8" ) + "|" ) );
			file = find( folder, " name=\"J4 Line B" );
			assertNotNull( file );
			controller.command( "cmd 50800 i:40|B:F|" );
			String get = "cmd 50100 i:3|a:" + file.getName() + "|a:|a:2|a:|";
			String read = controller.command( get );
			for ( long end = System.currentTimeMillis() + 5000; read.indexOf( "5551213" ) < 0 && System.currentTimeMillis() < end; )
			{
				Thread.sleep( 100 );
				read = controller.command( get );
			}
			assertTrue( read, read.startsWith( "Name$$J4 Line B|" ) && read.indexOf( "5551213" ) >= 0 );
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
			controller.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
		}
	}

	/**
	 * An entry dials its address with its speed, with the LAN up as the controller reports it.
	 */
	@Test
	public void entryDials() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		boolean made = folder.mkdirs();
		File file = null;
		String id = "";
		try
		{
			String entry = "Name$$J4 Dialed|IP Address$$10.0.0.44|IP Speed$$384|";
			assertEquals( "true", controller.command( "cmd 50100 i:4|a:" + URLEncoder.encode( entry, "UTF-8" ) + "|" ) );
			file = find( folder, " name=\"J4 Dialed" );
			int mark = controller.mark();
			String dialing = controller.command( "api dial addressbook \"J4 Dialed\"" );
			assertTrue( dialing, dialing.startsWith( "dialing addressbook \"J4 Dialed\"\n" ) );
			assertNotNull( controller.waitForLine( mark, ": 20000 dial manual 0 384 h323:10.0.0.44", 10000 ) );
			id = CallTest.dialedConnection( controller );
			// the far site answers
			controller.command( "notify COMM connection callAdded " + id + " " + id + "0 h323 h323" );
			controller.command( "notify COMM connection state " + id + " connected" );
			assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
		}
		finally
		{
			controller.command( "notify COMM connection state " + id + " disconnected 16" );
			controller.command( "notify COMM conference connDeleted 0 " + id );
			if ( null != file )
			{
				controller.command( "cmd 50100 i:6|a:" + file.getName() + "|a:|a:2|" );
			}
			if ( made )
			{
				folder.delete();
			}
			controller.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
		}
	}

	private static File find( File folder, String name ) throws Exception
	{
		File[] files = folder.listFiles();
		for ( int i = 0; null != files && i < files.length; i++ )
		{
			if ( new String( Files.readAllBytes( files[i].toPath() ), "UTF-8" ).indexOf( name ) >= 0 )
			{
				return files[i];
			}
		}
		return null;
	}
}
