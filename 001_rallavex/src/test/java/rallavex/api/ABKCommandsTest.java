/*
 * Writes three .abk address-book files into the address folder before each test, has the API
 * reload the book, and waits for the reload to finish. Each test then checks the listing, range,
 * batch and search answers against the sorted list. After each test the files are deleted, the
 * book is reloaded again, and the folder is removed only if the setup created it. Every command
 * goes to the running UI's controller as an "api" line.
 */
package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemPath;

/**
 * The API's "abk" commands read the local address book, three .abk files put in its folder,
 * after "abk refresh".
 */
public class ABKCommandsTest
{
	/**
	 * The names are in alphabetical order, so the sorted book lists them in the same order the
	 * expected lines use, ending with "Book Gamma".
	 */
	private static final String[] NAMES = { "Book Alpha", "Book Beta", "Book Gamma" };

	private ControllerStub m_controller;
	private File m_folder;
	/**
	 * True only when mkdirs created the folder here, so teardown never removes a folder that
	 * already existed.
	 */
	private boolean m_made;

	@Before
	public void writeEntries() throws Exception
	{
		m_controller = RunningUI.controller();
		m_folder = new File( SystemPath.ADDRESS );
		m_made = m_folder.mkdirs();
		for ( int i = 0; i < NAMES.length; i++ )
		{
			FileOutputStream out = new FileOutputStream( new File( m_folder, "book" + i + ".abk" ) );
			out.write( ( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<address filename=\"book" + i + ".abk\" langid=\"\" displayname=\"\" name=\""
				+ NAMES[i] + "\">\n\t<ip address=\"127.0.0.1\" speed=\"384\"/>\n\t<category category=\"LOCAL\"/>\n</address>\n" ).getBytes( "UTF-8" ) );
			out.close();
		}
		// All three names start with "B", so seeing "2. Book Gamma" under letter b means all three
		// files have been loaded before any test runs.
		assertEquals( "abk refreshed", refresh( "abk letter b", "2. Book Gamma" ) );
	}

	@After
	public void removeEntries() throws Exception
	{
		for ( int i = 0; i < NAMES.length; i++ )
		{
			new File( m_folder, "book" + i + ".abk" ).delete();
		}
		// Waits until the letter-b listing answers "abk letter b none", so the next test starts
		// from a book without these files.
		refresh( "abk letter b", "abk letter b none" );
		if ( m_made )
		{
			m_folder.delete();
		}
	}

	@Test
	public void listsTheAddressBookFiles() throws Exception
	{
		assertEquals( "abk 0. Book Alpha spd:384 num:127.0.0.1\nabk 1. Book Beta spd:384 num:127.0.0.1\nabk 2. Book Gamma spd:384 num:127.0.0.1",
			api( "abk letter b" ) );
		String all = api( "abk all" );
		assertTrue( all, all.indexOf( ". Book Beta spd:384 num:127.0.0.1\n" ) > 0 );
		assertTrue( all, all.endsWith( "abk all done" ) );
	}

	@Test
	public void rangeBatchAndSearchFollowTheSortedList() throws Exception
	{
		String all = "\n" + api( "abk all" );
		int dot = all.indexOf( ". Book Alpha" );
		// Reads Alpha's index from the full list. For example, "\nabk 4. Book Alpha" gives 4,
		// taken from after "\nabk " up to the dot. The "\n" prefixed above lets a match on the
		// first line work the same way.
		int first = Integer.parseInt( all.substring( all.lastIndexOf( "\nabk ", dot ) + 5, dot ) );
		String[] lines = new String[NAMES.length];
		for ( int i = 0; i < NAMES.length; i++ )
		{
			lines[i] = "abk " + ( first + i ) + ". " + NAMES[i] + " spd:384 num:127.0.0.1";
		}
		assertEquals( lines[0] + "\n" + lines[1] + "\n" + lines[2], api( "abk range " + first + " " + ( first + 2 ) ) );
		assertEquals( lines[2] + "\n" + lines[1] + "\n" + lines[0], api( "abk range " + ( first + 2 ) + " " + first ) );
		assertEquals( lines[0] + "\n" + lines[1], api( "abk batch search book 2" ) );

		// "abk getcount " is 13 characters, so the rest of the answer is the count.
		int size = Integer.parseInt( api( "abk getcount" ).substring( 13 ) );
		// An end index equal to the size is one past the last entry, so it is refused with the
		// bounds 0 through size - 1.
		assertEquals( "Valid abk range: 0 through " + ( size - 1 ), api( "abk range 0 " + size ) );
		assertEquals( "abk batch 99999 out of range", api( "abk batch 99999" ) );
	}

	/**
	 * The lines the command printed on the API port, or its one-line answer, trimmed.
	 */
	private String api( String command )
	{
		return m_controller.command( "api " + command ).trim();
	}

	/**
	 * "abk refresh" reloads the folder in the background: waits until the check command's output
	 * holds the text, and gives the refresh's answer.
	 */
	private String refresh( String check, String text ) throws Exception
	{
		String answer = api( "abk refresh" );
		// Polls every 100 ms for up to 10 seconds; the assertion below fails if the text never
		// appeared.
		for ( long end = System.currentTimeMillis() + 10000; api( check ).indexOf( text ) < 0 && System.currentTimeMillis() < end; )
		{
			Thread.sleep( 100 );
		}
		assertTrue( api( check ).indexOf( text ) >= 0 );
		return answer;
	}
}
