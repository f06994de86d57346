package rallavex.directory.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.conference.CallTest;
import rallavex.constants.SystemPath;

/**
 * An entry written to its .abk file reads back the same when the local directory reloads the
 * folder, XML special characters included, and an entry dials.
 */
public class LocalDirectoryEntryTest
{
	/**
	 * The folder the entry is written to; find searches it for the entry's file.
	 */
	private final File m_folder = new File( SystemPath.ADDRESS );
	/** whether the test made the folder */
	private boolean m_made;
	/** the entry's file, deleted after the test */
	private File m_file;

	@Before
	public void makeTheFolder()
	{
		// mkdirs is false when the folder already exists, so m_made is true only if this test
		// created it, and only then is the folder removed.
		m_made = m_folder.mkdirs();
	}

	@After
	public void deleteTheEntry() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		if ( null != m_file )
		{
			// The entry is removed first because File.delete removes only an empty folder.
			controller.command( "cmd 50100 i:6|a:" + m_file.getName() + "|a:|a:2|" );
		}
		if ( m_made )
		{
			// This succeeds only if nothing else was left in the folder.
			m_folder.delete();
		}
		controller.command( "button home" );
		RunningUI.waitForScreen( "makeacall", 10000 );
	}

	/**
	 * Adds the entry as the web page does and gives its file, found by the name as written there.
	 */
	private File addEntry( ControllerStub controller, String entry, String name ) throws Exception
	{
		// The entry is url-encoded because its fields are split on '|' and a: values are
		// url-decoded. Its name also holds '&', '<' and '"'.
		assertEquals( "true", controller.command( "cmd 50100 i:4|a:" + URLEncoder.encode( entry, "UTF-8" ) + "|" ) );
		// The file is found by its text as written, so the name must be given as XML escapes it:
		// "Tom & Jerry" is searched as "Tom &amp; Jerry".
		m_file = find( m_folder, name );
		return m_file;
	}

	/**
	 * The automation agent's local refresh reads the folder again; gives the entry once its text
	 * holds the part, or after 5 s.
	 */
	private static String readAfterRefresh( ControllerStub controller, String get, String part ) throws Exception
	{
		controller.command( "cmd 50800 i:40|B:F|" );
		String read = controller.command( get );
		// This polls every 100 ms. After 5 s it gives the last read anyway, so a failing assertion
		// shows what came back.
		for ( long end = System.currentTimeMillis() + 5000; read.indexOf( part ) < 0 && System.currentTimeMillis() < end; )
		{
			Thread.sleep( 100 );
			read = controller.command( get );
		}
		return read;
	}

	@Test
	public void writtenEntryReadsBackTheSame() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		String entry = "Name$$Tom & Jerry <\"Q\">|IP Address$$127.0.0.1|Extension$$12|IP Speed$$384|ISDN Country Code$$1"
			+ "|ISDN Area Code$$512|ISDN Number_A$$5551212|ISDN Number_B$$5551213|Phone Area Code$$512|Phone Number$$5550000"
			+ "|Mobile Number$$5550001|Email$$tom@example.invalid|Category$$LOCAL|";
		// The search text carries the XML escape of '&', as the file holds it.
		File file = addEntry( controller, entry, " name=\"Tom &amp; Jerry" );
		assertNotNull( file );
		String get = "cmd 50100 i:3|a:" + file.getName() + "|a:|a:2|a:|";
		String written = controller.command( get );
		assertTrue( written, written.startsWith( "Name$$Tom & Jerry <\"Q\">|IP Address$$127.0.0.1|Extension$$12|IP Speed$$384|" ) );

		// Passing the whole written text as the part makes the wait last until the reloaded entry
		// holds all of it, not just a prefix.
		assertEquals( written, readAfterRefresh( controller, get, written ) );
	}

	/**
	 * An entry with only a second ISDN number is written as well-formed XML, so it reads back.
	 */
	@Test
	public void entryWithOnlyIsdnNumberBReadsBack() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File file = addEntry( controller, "Name$$Line B Only|ISDN Number_B$$5551213|", " name=\"Line B Only" );
		assertNotNull( file );
		String read = readAfterRefresh( controller, "cmd 50100 i:3|a:" + file.getName() + "|a:|a:2|a:|", "5551213" );
		assertTrue( read, read.startsWith( "Name$$Line B Only|" ) && read.indexOf( "5551213" ) >= 0 );
	}

	/**
	 * An entry dials its address with its speed, with the LAN up as the controller reports it.
	 */
	@Test
	public void entryDials() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		String id = "";
		try
		{
			addEntry( controller, "Name$$Dialed Entry|IP Address$$10.0.0.44|IP Speed$$384|", " name=\"Dialed Entry" );
			int mark = controller.mark();
			String dialing = controller.command( "api dial addressbook \"Dialed Entry\"" );
			assertTrue( dialing, dialing.startsWith( "dialing addressbook \"Dialed Entry\"\n" ) );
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
		}
	}

	private static File find( File folder, String name ) throws Exception
	{
		File[] files = folder.listFiles();
		// listFiles gives null when the folder is missing or cannot be read; that is treated as no
		// match, and null is returned.
		for ( int i = 0; null != files && i < files.length; i++ )
		{
			// Each whole file is read as UTF-8, and the first one holding the text is returned.
			if ( new String( Files.readAllBytes( files[i].toPath() ), "UTF-8" ).indexOf( name ) >= 0 )
			{
				return files[i];
			}
		}
		return null;
	}
}
