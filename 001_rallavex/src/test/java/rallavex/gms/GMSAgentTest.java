package rallavex.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PTextField;
import rallavex.control.PopupFrameTest;
import rallavex.message.MessageFactory;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.screens.outofbox.OutOfBoxTest;
import rallavex.util.PVector;
import rallavex.webagents.DialAgentTest;

/**
 * The management agent posts the unit's events to the management servers added from the web
 * page, and drops a server after 25 failed posts in a row. An account code is checked with the
 * first server.
 */
public class GMSAgentTest
{
	/**
	 * Adding a server's URL from the web page (NC 50700, 2) makes the agent post the change of
	 * management.xml to it; the URL then can't be added twice.
	 */
	@Test
	public void addedServerReceivesTheConfigChange() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		final PVector posts = new PVector();
		HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/", new HttpHandler()
		{
			public void handle( HttpExchange exchange ) throws IOException
			{
				String body = new BufferedReader( new InputStreamReader( exchange.getRequestBody() ) ).readLine();
				exchange.sendResponseHeaders( 200, -1 );
				exchange.close();
				synchronized ( posts )
				{
					posts.add( exchange.getRequestMethod() + " " + body );
					posts.notifyAll();
				}
			}
		} );
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gms";
		try
		{
			assertEquals( "True", c.command( "cmd 50700 i:2|a:" + url + "|" ) );
			synchronized ( posts )
			{
				long end = System.currentTimeMillis() + 10000;
				while ( posts.size() == 0 && System.currentTimeMillis() < end )
				{
					posts.wait( 1000 );
				}
			}
			assertEquals( "POST id=sa_sabre&event=sa_config_change&serial=1234567890&config_type=management.xml",
				posts.size() > 0 ? posts.get( 0 ) : null );
			assertEquals( "False", c.command( "cmd 50700 i:2|a:" + url + "|" ) );
		}
		finally
		{
			DialAgentTest.waitForAnswer( c, "cmd 50700 i:3|a:" + url + "|", "True" );
			server.stop( 0 );
		}
	}

	/** The settings that make a dial ask for an account code and have it checked. */
	private static final String[] ACCOUNT_CODE_SETTINGS = { "requireaccountnumber", "validateaccountnumber" };

	/**
	 * Adds a server as the first one that answers an account code after 1.5 s and approves only
	 * the code given, and turns the account code check on.
	 */
	private static HttpServer addAccountCodeServer( ControllerStub c, final String approved ) throws Exception
	{
		HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/", new HttpHandler()
		{
			public void handle( HttpExchange exchange ) throws IOException
			{
				String body = new BufferedReader( new InputStreamReader( exchange.getRequestBody() ) ).readLine();
				byte[] reply = ( "acct_code_valid=" + ( body.endsWith( "acct_code=" + approved ) ? "True" : "False" ) ).getBytes();
				if ( body.indexOf( "sa_acct_code" ) >= 0 )
				{
					try { Thread.sleep( 1500 ); } catch ( InterruptedException e ) { }
				}
				exchange.sendResponseHeaders( 200, reply.length );
				exchange.getResponseBody().write( reply );
				exchange.close();
			}
		} );
		server.start();
		// the agent drops a removed server on its own thread; one added before that takes slot 1
		for ( int i = 0; i < 50 && GMSAgent.getInstance().getGMSListener( 0 ) != null; i++ )
		{
			Thread.sleep( 100 );
		}
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gms";
		assertEquals( "True", c.command( "cmd 50700 i:2|a:" + url + "|" ) );
		DialAgentTest.waitForAnswer( c, "cmd 50700 i:2|a:" + url + "|", "False" );
		for ( int i = 0; i < ACCOUNT_CODE_SETTINGS.length; i++ )
		{
			ConfigurationManager.getInstance().setConfigVar( ACCOUNT_CODE_SETTINGS[i], "True", true );
		}
		AccountCodeValidator.getInstance().resetValidFlag();
		return server;
	}

	/** Removes the server and puts the settings back. */
	private static void removeAccountCodeServer( ControllerStub c, HttpServer server, String[] old ) throws Exception
	{
		AccountCodeValidator.getInstance().resetValidFlag();
		// the check can be turned off only while the code is asked for
		for ( int i = ACCOUNT_CODE_SETTINGS.length - 1; i >= 0; i-- )
		{
			ConfigurationManager.getInstance().setConfigVar( ACCOUNT_CODE_SETTINGS[i], old[i], true );
		}
		DialAgentTest.waitForAnswer( c, "cmd 50700 i:3|a:http://127.0.0.1:" + server.getAddress().getPort() + "/gms|", "True" );
		server.stop( 0 );
	}

	/**
	 * An account code typed at the prompt that the server approves after more than a second is
	 * taken, with no failure popup while the answer is on its way.
	 */
	@Test
	public void slowlyApprovedAccountCodeShowsNoFailure() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String[] old = OutOfBoxTest.values( c, ACCOUNT_CODE_SETTINGS );
		HttpServer server = addAccountCodeServer( c, "42" );
		final boolean[] valid = new boolean[1];
		Thread prompt = new Thread()
		{
			public void run() { valid[0] = AccountCodeValidator.getInstance().validateAccountCode(); }
		};
		try
		{
			c.command( "api popupinfo register" );
			int mark = c.mark();
			prompt.start();
			// the prompt opens on its entry field; down goes to Continue
			assertTrue( PopupFrameTest.waitForPopupFocus( null ) instanceof PTextField );
			c.command( "button 4" );
			c.command( "button 2" );
			c.command( "button down" );
			Thread.sleep( 500 );
			c.command( "button select" );
			prompt.join( 10000 );
			assertTrue( valid[0] );
			assertNull( c.waitForLine( mark, LanguageBuilder.translateTag( "ACCOUNT_VALIDATION_FAIL" ), 100 ) );
		}
		finally
		{
			c.command( "api popupinfo unregister" );
			removeAccountCodeServer( c, server, old );
		}
	}

	/**
	 * A web dial's account code that the server rejects after more than a second is refused,
	 * also right after an approved one.
	 */
	@Test
	public void webAccountCodeRejectedAfterAnApprovedOneIsRefused() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String[] old = OutOfBoxTest.values( c, ACCOUNT_CODE_SETTINGS );
		HttpServer server = addAccountCodeServer( c, "42" );
		try
		{
			ConfigurationManager.getInstance().setConfigVar( "dialaccountnumber", "42", true );
			assertTrue( AccountCodeValidator.getInstance().validateAccountCodeWeb() );
			AccountCodeValidator.getInstance().resetValidFlag();
			ConfigurationManager.getInstance().setConfigVar( "dialaccountnumber", "43", true );
			assertFalse( AccountCodeValidator.getInstance().validateAccountCodeWeb() );
		}
		finally
		{
			removeAccountCodeServer( c, server, old );
		}
	}

	/**
	 * A URL that is not http is refused. A listener whose server refuses the connection keeps the
	 * URL through 25 failed posts and drops it from the agent on the next one.
	 */
	@Test
	public void serverIsDroppedAfter25FailedPosts() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "False", c.command( "cmd 50700 i:2|a:ftp://127.0.0.1/gms|" ) );

		ServerSocket closed = new ServerSocket( 0, 1, InetAddress.getByName( "127.0.0.1" ) );
		String url = "http://127.0.0.1:" + closed.getLocalPort() + "/gms";
		closed.close();
		assertEquals( "True", c.command( "cmd 50700 i:2|a:" + url + "|" ) );
		// the agent subscribes the URL on its own thread
		assertEquals( "False", DialAgentTest.waitForAnswer( c, "cmd 50700 i:2|a:" + url + "|", "False" ) );
		GMSListener listener = new GMSListener( url );
		for ( int i = 0; i < 25; i++ )
		{
			listener.processEvent( MessageFactory.getInstance().getMessage( 12, 50,
				new String[] { "GMS_MSG_TYPE", "1006", "1234567890" } ) );
		}
		assertEquals( "False", c.command( "cmd 50700 i:2|a:" + url + "|" ) );
		listener.processEvent( MessageFactory.getInstance().getMessage( 12, 50,
			new String[] { "GMS_MSG_TYPE", "1006", "1234567890" } ) );
		// the agent drops the URL, and subscribes it again, on its own thread
		assertEquals( "True", DialAgentTest.waitForAnswer( c, "cmd 50700 i:2|a:" + url + "|", "True" ) );
		assertEquals( "True", DialAgentTest.waitForAnswer( c, "cmd 50700 i:3|a:" + url + "|", "True" ) );
	}
}
