package rallavex.screens.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryServiceManager;
import rallavex.screens.SystemStatusTest;

/**
 * On the directory screen, letters typed on the remote search the local address book, the
 * arrows move through the found entries and Delete removes the selected entry and its .abk file.
 * A new entry is typed on the two edit screens, and another unit's book is imported from the
 * download screen.
 */
public class DirectoryScreenTest
{
	@Test
	public void deletesTheSelectedEntries() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		// made is true only if this test created the folder, and only then is the folder removed.
		boolean made = folder.mkdirs();
		try
		{
			add( controller, "AAA Entry First" );
			add( controller, "AAA Entry Second" );
			// find matches the name written inside each file, not the file name.
			File first = find( folder, "AAA Entry First" );
			File second = find( folder, "AAA Entry Second" );
			assertNotNull( first );
			assertNotNull( second );

			controller.command( "button directory" );
			assertEquals( "directory", RunningUI.waitForScreen( "directory", 10000 ) );
			// the screen selects the entry chosen last time; the search leaves only these two
			controller.command( "button A" );
			controller.command( "button A" );
			controller.command( "button A" );
			// The 1.5 s lets the search settle before the arrows.
			Thread.sleep( 1500 );
			// each key waits for the focus the one before it moved
			press( controller, "right" );
			press( controller, "down" );
			press( controller, "delete" );
			// gone polls for up to 5 s, because the file is removed after the key is handled.
			assertTrue( gone( second ) );
			assertTrue( first.exists() );
			press( controller, "right" );
			press( controller, "delete" );
			assertTrue( gone( first ) );
		}
		finally
		{
			// "AAA Entry " matches both entries, so at most two rounds remove whatever the asserts
			// left behind.
			for ( int i = 0; i < 2 && null != find( folder, "AAA Entry " ); i++ )
			{
				controller.command( "cmd 50100 i:6|a:" + find( folder, "AAA Entry " ).getName() + "|a:|a:2|" );
			}
			controller.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
			if ( made )
			{
				// File.delete removes only an empty folder, so a folder still holding files stays.
				folder.delete();
			}
		}
	}

	/**
	 * The directory's option menu (New entry, one site) opens the first edit screen; the remote
	 * types the name and address there and the phone number on the second screen, and Save writes
	 * the entry's .abk file.
	 */
	@Test
	public void addsAnEntryOnTheEditScreens() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		boolean made = folder.mkdirs();
		try
		{
			controller.command( "notify SCREEN Request directoryserviceeditscrn1" );
			assertEquals( "directoryserviceeditscrn1", RunningUI.waitForScreen( "directoryserviceeditscrn1", 10000 ) );
			focus( controller, "DirectoryServiceEditName" );
			// Typed as QZX but stored as Qzx, which is what find looks for below.
			type( controller, "QZX" );
			press( controller, "down" );
			focus( controller, "DirectoryServiceEditIPAddress" );
			type( controller, "127.0.0.5" );
			press( controller, "down" );
			press( controller, "down" );
			press( controller, "down" );
			focus( controller, "DirectoryServiceNext" );
			press( controller, "select" );
			assertEquals( "directoryserviceeditscrn2", RunningUI.waitForScreen( "directoryserviceeditscrn2", 10000 ) );
			focus( controller, "DirectoryServiceEditPhoneAC" );
			type( controller, "555" );
			press( controller, "right" );
			focus( controller, "DirectoryServiceEditPhoneNumber" );
			type( controller, "1234" );
			press( controller, "down" );
			press( controller, "down" );
			press( controller, "down" );
			press( controller, "left" );
			focus( controller, "DirectoryServiceSave" );
			press( controller, "select" );

			// The closing quote makes the match exact: Qzx" matches name="Qzx" but not
			// name="Qzxa".
			File entry = find( folder, "Qzx\"" );
			// Polls every 100 ms for up to 5 s while Save writes the file.
			for ( long end = System.currentTimeMillis() + 5000; null == entry && System.currentTimeMillis() < end; )
			{
				Thread.sleep( 100 );
				entry = find( folder, "Qzx\"" );
			}
			assertNotNull( entry );
			String abk = new String( Files.readAllBytes( entry.toPath() ), "UTF-8" );
			assertTrue( abk, abk.indexOf( "<ip address=\"127.0.0.5\"" ) > 0 );
			assertTrue( abk, abk.indexOf( "<phone area_code=\"555\" number=\"1234\"/>" ) > 0 );
		}
		finally
		{
			if ( null != find( folder, "Qzx\"" ) )
			{
				controller.command( "cmd 50100 i:6|a:" + find( folder, "Qzx\"" ).getName() + "|a:|a:2|" );
			}
			controller.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
			if ( made )
			{
				folder.delete();
			}
		}
	}

	/**
	 * The download screen imports the book of the unit at the typed address over HTTP (port 80;
	 * here a stand-in on 127.0.0.1 that answers as a unit of the SABRE-NG model); its entries land
	 * in a category named after that unit.
	 */
	@Test
	public void importsAnotherUnitsBook() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		boolean made = folder.mkdirs();
		// Saved so the finally can restore them, since the import can change the current category
		// and filter.
		String category = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
		String filter = ConfigurationManager.getInstance().getConfigVar( "addrbookcategoryfilter" );
		// Needs port 80 free on the loopback address. On many systems, binding below 1024 also
		// needs extra rights.
		final ServerSocket unit = new ServerSocket( 80, 5, InetAddress.getByName( "127.0.0.1" ) );
		Thread serving = new Thread( "other unit" )
		{
			public void run()
			{
				try
				{
					while ( true )
					{
						Socket socket = unit.accept();
						// Only the request line is read. Its path is followed by a space, so
						// "model.dat " matches that file alone.
						String line = new BufferedReader( new InputStreamReader( socket.getInputStream(), "UTF-8" ) ).readLine();
						String body = "";
						if ( line.indexOf( "model.dat " ) > 0 )
						{
							body = "SABRE-NG";
						}
						else if ( line.indexOf( "sysname.dat " ) > 0 )
						{
							body = "Other Unit";
						}
						else if ( line.indexOf( "getDirectoryList.cgi " ) > 0 )
						{
							body = "AAA Entry Imported\\10.0.0.77\\\\384\\>";
						}
						OutputStream out = socket.getOutputStream();
						// Content-Length counts characters, which equals bytes here because every
						// body is ASCII. Any other path gets an empty 200 answer.
						out.write( ( "HTTP/1.0 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body ).getBytes( "UTF-8" ) );
						socket.close();
					}
				}
				catch ( Exception e )
				{
					// closed at the end of the test
				}
			}
		};
		// Made a daemon, so a thread still blocked in accept never keeps the JVM alive.
		serving.setDaemon( true );
		serving.start();
		try
		{
			controller.command( "notify SCREEN Request directorydownload" );
			assertEquals( "directorydownload", RunningUI.waitForScreen( "directorydownload", 10000 ) );
			focus( controller, "DirectoryDownloadEditHostName" );
			type( controller, "127.0.0.1" );
			press( controller, "down" );
			press( controller, "down" );
			focus( controller, "DirectoryDownloadButton" );
			press( controller, "select" );

			File entry = find( folder, "AAA Entry Imported" );
			for ( long end = System.currentTimeMillis() + 10000; null == entry && System.currentTimeMillis() < end; )
			{
				Thread.sleep( 100 );
				entry = find( folder, "AAA Entry Imported" );
			}
			assertNotNull( entry );
			String abk = new String( Files.readAllBytes( entry.toPath() ), "UTF-8" );
			assertTrue( abk, abk.indexOf( "<ip address=\"10.0.0.77\" speed=\"384\"/>" ) > 0 );
			assertTrue( abk, abk.indexOf( "<category category=\"Other Unit\"/>" ) > 0 );
		}
		finally
		{
			// Closing the socket makes accept throw, which ends the serving thread.
			unit.close();
			if ( null != find( folder, "AAA Entry Imported" ) )
			{
				controller.command( "cmd 50100 i:6|a:" + find( folder, "AAA Entry Imported" ).getName() + "|a:|a:2|" );
			}
			// The category named after the unit is removed before the old category and filter are
			// restored.
			DirectoryServiceManager.getInstance().deleteCategory( "Other Unit" );
			DirectoryServiceManager.getInstance().setCurrentCategoryStr( category );
			ConfigurationManager.getInstance().setConfigVar( "addrbookcategoryfilter", filter, true );
			// Up to three Home presses, each checked after a wait of up to 2 s.
			for ( int i = 0; i < 3 && !"makeacall".equals( RunningUI.waitForScreen( "makeacall", 2000 ) ); i++ )
			{
				controller.command( "button home" );
			}
			if ( made )
			{
				folder.delete();
			}
		}
	}

	private static void focus( ControllerStub controller, String widget ) throws Exception
	{
		String info = SystemStatusTest.waitForFocus( controller, widget );
		assertTrue( info, info.indexOf( "," + widget + "," ) >= 0 );
	}

	/**
	 * Types the keys one by one on the remote; a key pressed while the UI still handles the last
	 * one is dropped.
	 */
	public static void type( ControllerStub controller, String keys ) throws Exception
	{
		for ( int i = 0; i < keys.length(); i++ )
		{
			controller.command( "button " + keys.charAt( i ) );
			Thread.sleep( 150 );
		}
	}

	private static void press( ControllerStub controller, String button ) throws Exception
	{
		controller.command( "button " + button );
		// Waits 500 ms, longer than type, since arrows and Select can move the focus or change the
		// screen.
		Thread.sleep( 500 );
	}

	private static void add( ControllerStub controller, String name ) throws Exception
	{
		String entry = "Name$$" + name + "|IP Address$$127.0.0.1|IP Speed$$384|";
		// URL-encoded because the entry's own "|" would otherwise split the command's fields. The
		// answer must be "true".
		assertEquals( "true", controller.command( "cmd 50100 i:4|a:" + URLEncoder.encode( entry, "UTF-8" ) + "|" ) );
	}

	/**
	 * The .abk file of the entry whose name starts with the text, or null.
	 */
	private static File find( File folder, String name ) throws Exception
	{
		File[] files = folder.listFiles();
		// listFiles returns null for a missing or unreadable folder, which counts as not found.
		for ( int i = 0; null != files && i < files.length; i++ )
		{
			// Every file is read whole, and the first one holding the text is returned.
			if ( new String( Files.readAllBytes( files[i].toPath() ), "UTF-8" ).indexOf( " name=\"" + name ) >= 0 )
			{
				return files[i];
			}
		}
		return null;
	}

	private static boolean gone( File file ) throws Exception
	{
		for ( long end = System.currentTimeMillis() + 5000; file.exists() && System.currentTimeMillis() < end; )
		{
			Thread.sleep( 100 );
		}
		// Checked once more after the wait, so a file removed right at the deadline still counts.
		return !file.exists();
	}
}
