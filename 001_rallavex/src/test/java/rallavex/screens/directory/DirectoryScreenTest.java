package rallavex.screens.directory;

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
 * J4: on the directory screen, letters typed on the remote search the local address book, the
 * arrows move through the found entries and Delete removes the selected entry and its .abk file.
 */
public class DirectoryScreenTest
{
	@Test
	public void deletesTheSelectedEntries() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		boolean made = folder.mkdirs();
		try
		{
			add( controller, "AAA J4 First" );
			add( controller, "AAA J4 Second" );
			File first = find( folder, "AAA J4 First" );
			File second = find( folder, "AAA J4 Second" );
			assertNotNull( first );
			assertNotNull( second );

			controller.command( "button directory" );
			assertEquals( "directory", RunningUI.waitForScreen( "directory", 10000 ) );
			// the screen selects the entry chosen last time; the search leaves only these two
			controller.command( "button A" );
			controller.command( "button A" );
			controller.command( "button A" );
			Thread.sleep( 1500 );
			// each key waits for the focus the one before it moved
			press( controller, "right" );
			press( controller, "down" );
			press( controller, "delete" );
			assertTrue( gone( second ) );
			assertTrue( first.exists() );
			press( controller, "right" );
			press( controller, "delete" );
			assertTrue( gone( first ) );
		}
		finally
		{
			for ( int i = 0; i < 2 && null != find( folder, "AAA J4 " ); i++ )
			{
				controller.command( "cmd 50100 i:6|a:" + find( folder, "AAA J4 " ).getName() + "|a:|a:2|" );
			}
			controller.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
			if ( made )
			{
				folder.delete();
			}
		}
	}

	private static void press( ControllerStub controller, String button ) throws Exception
	{
		controller.command( "button " + button );
		Thread.sleep( 500 );
	}

	private static void add( ControllerStub controller, String name ) throws Exception
	{
		String entry = "Name$$" + name + "|IP Address$$127.0.0.1|IP Speed$$384|";
		assertEquals( "true", controller.command( "cmd 50100 i:4|a:" + URLEncoder.encode( entry, "UTF-8" ) + "|" ) );
	}

	/**
	 * The .abk file of the entry whose name starts with the text, or null.
	 */
	private static File find( File folder, String name ) throws Exception
	{
		File[] files = folder.listFiles();
		for ( int i = 0; null != files && i < files.length; i++ )
		{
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
		return !file.exists();
	}
}
