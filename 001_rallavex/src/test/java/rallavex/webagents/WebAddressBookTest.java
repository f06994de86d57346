package rallavex.webagents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemPath;

/**
 * The web address book (NC 50100) adds a local entry, lists it in pages and deletes it.
 */
public class WebAddressBookTest
{
	@Test
	public void addsListsAndDeletesAnEntry() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		File folder = new File( SystemPath.ADDRESS );
		// True only when this test created the folder, so the finally block removes only a folder
		// it made.
		boolean made = folder.mkdirs();
		try
		{
			int count = Integer.parseInt( controller.command( "cmd 50100 i:20|i:2|" ) );
			// Each field is "label$$value|", encoded so its pipes don't split the command's own
			// parameters.
			String entry = URLEncoder.encode( "Name$$New Web Entry|IP Address$$127.0.0.1|IP Speed$$384|", "UTF-8" );
			assertEquals( "true", controller.command( "cmd 50100 i:4|a:" + entry + "|" ) );
			assertEquals( String.valueOf( count + 1 ), controller.command( "cmd 50100 i:20|i:2|" ) );

			String[] size = controller.command( "cmd 50100 i:2|i:0|i:1000|i:1|" ).split( " " );
			String list = controller.command( "cmd 50100 i:1|i:0|i:1000|" );
			// The second word of the sub-command 2 answer must equal the listing's length in
			// characters.
			assertEquals( size[1], String.valueOf( list.length() ) );
			assertTrue( list, list.endsWith( "<~>" ) );
			// 14 is the length of "New Web Entry|", so at lands on the id; a missing entry gives
			// -1 + 14 = 13, which the next check rejects.
			int at = list.indexOf( "New Web Entry|" ) + 14;
			assertTrue( list, at >= 14 );
			String id = list.substring( at, list.indexOf( '|', at ) );
			assertTrue( list, list.startsWith( "|2|", at + id.length() ) );
			// The entry is stored as a file named by its id.
			assertTrue( new File( folder, id ).exists() );

			assertEquals( "true", controller.command( "cmd 50100 i:6|a:" + id + "|a:|a:2|" ) );
			assertFalse( new File( folder, id ).exists() );
			assertEquals( String.valueOf( count ), controller.command( "cmd 50100 i:20|i:2|" ) );
		}
		finally
		{
			if ( made )
			{
				folder.delete();
			}
		}
	}

	/**
	 * A download (sub-command 14) asks the other system's web server, here on 127.0.0.1:80,
	 * for its model, its name and then its directory list.
	 */
	@Test
	public void downloadAsksTheOtherSystemForItsDirectory() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		// Drops "addrbookcategoryfilter = " (22 + 3 = 25 characters), keeping the value restored
		// in the finally block.
		String filter = controller.command( "config addrbookcategoryfilter" ).substring( 25 );
		ServerSocket server = new ServerSocket( 80, 5, InetAddress.getByName( "127.0.0.1" ) );
		server.setSoTimeout( 10000 );
		try
		{
			assertEquals( "True", controller.command( "cmd 50100 i:14|a:127.0.0.1|" ) );
			assertEquals( "GET /model.dat HTTP/1.1", answer( server, "SABRE-NG" ) );
			// the name of a category the directory has already, so that none is added
			assertEquals( "GET /sysname.dat HTTP/1.1", answer( server, "ALL" ) );
			assertEquals( "GET /getDirectoryList.cgi HTTP/1.1", answer( server, "" ) );
		}
		finally
		{
			server.close();
			controller.command( "config addrbookcategoryfilter " + filter );
		}
	}

	/**
	 * Takes one request, answers it with the body and gives its request line.
	 */
	private static String answer( ServerSocket server, String body ) throws Exception
	{
		Socket socket = server.accept();
		try
		{
			BufferedReader in = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );
			String request = in.readLine();
			// Reads up to the blank line that ends the headers, so the reply follows the whole
			// request.
			for ( String header = in.readLine(); null != header && header.length() > 0; header = in.readLine() )
			{
			}
			socket.getOutputStream().write( ( "HTTP/1.0 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body ).getBytes() );
			return request;
		}
		finally
		{
			socket.close();
		}
	}
}
