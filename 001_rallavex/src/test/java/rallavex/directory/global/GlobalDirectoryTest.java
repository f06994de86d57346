/*
 * Tests the global directory with a directory server that GdsServerStub runs on the loopback
 * address. Before each test, configure saves the current values of SETTINGS and of
 * globaldirectoryenabled, then stores and announces the test values. After each test, restore
 * disables the directory, waits until the first server object is gone, and puts the saved values
 * back. The ordered first test expects a failure while nothing listens; startStandIn then starts
 * the server once per JVM, and other systems register through raw sockets with register and
 * request. The last two tests type settings on screens with the remote and check what the
 * controller stores and what the server singletons pick up.
 */
package rallavex.directory.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import controller.ControllerStub;
import gds.GdsServerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryServiceManager;
import rallavex.screens.Server;
import rallavex.screens.SystemStatusTest;
import rallavex.screens.directory.DirectoryScreenTest;

/**
 * The global directory against the directory-server stand-in on 127.0.0.1:9090. The settings
 * are typed at the controller and announced to the running UI as the controller does
 * ("SYS config ..."). The first test runs while nothing listens yet, so it is ordered first.
 * The Nortel presence server's address, password and group name are stored under the names the code
 * reads, and so are the SIP settings that the LCS and Nortel servers register with, typed on the screen
 * that the remote reaches from home through the menus.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class GlobalDirectoryTest
{
	/**
	 * These are name/value pairs: the directory address, registration on power-up, this unit's
	 * name and serial number.
	 */
	private static final String[][] SETTINGS = { { "globaldirectoryurl", "127.0.0.1" }, { "registersystemonpowerup", "True" },
		{ "displayglobaladdress", "True" }, { "gabipaddress", "127.0.0.1" }, { "sysname", "ThisUnit" }, { "serialnumber", "SN1" } };

	/**
	 * This flag is shared by all test instances, so the server thread is started only once per
	 * JVM.
	 */
	private static boolean ms_standIn = false;

	private ControllerStub m_controller;
	/**
	 * The extra last slot holds globaldirectoryenabled, which is saved here but only switched on
	 * by the tests themselves.
	 */
	private String[] m_old = new String[SETTINGS.length + 1];

	@Before
	public void configure() throws Exception
	{
		m_controller = RunningUI.controller();
		for ( int i = 0; i < SETTINGS.length; i++ )
		{
			// The controller answers "name = value", so skipping the name's length plus three
			// characters leaves only the value.
			m_old[i] = m_controller.command( "config " + SETTINGS[i][0] ).substring( SETTINGS[i][0].length() + 3 );
			set( SETTINGS[i][0], SETTINGS[i][1] );
		}
		// The offset 25 is the length of "globaldirectoryenabled" (22) plus " = " (3).
		m_old[SETTINGS.length] = m_controller.command( "config globaldirectoryenabled" ).substring( 25 );
	}

	@After
	public void restore() throws Exception
	{
		set( "globaldirectoryenabled", "False" );
		// The server must be gone before the settings change back, so that the next test starts
		// without a registered server.
		waitFor( null, 10000 );
		// The saved value is only stored, not announced, so the UI keeps the False it was just
		// told.
		m_controller.command( "config globaldirectoryenabled " + m_old[SETTINGS.length] );
		for ( int i = 0; i < SETTINGS.length; i++ )
		{
			set( SETTINGS[i][0], m_old[i] );
		}
		m_controller.command( "button home" );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	@Test
	public void failsWhereNothingListensThenRegistersAndLists() throws Exception
	{
		// The server-setup screen is opened first; the registration listener is later checked to
		// be the Server screen.
		m_controller.command( "notify SCREEN Request serversetup" );
		assertEquals( "serversetup", RunningUI.waitForScreen( "serversetup", 10000 ) );

		set( "globaldirectoryenabled", "True" );
		// Nothing listens yet, so the server records a failure, keeps status 0 and waits to retry.
		RallavexGDSServer server = waitFor( "failed", 15000 );
		assertEquals( 0, server.getRegistrationStatus() );
		assertTrue( server.isServerWaiting() );

		// Switching off and on again, after the server starts and another system registers, makes
		// a new server object register successfully.
		startStandIn();
		Socket other = register( "Other System", "SN2" );
		set( "globaldirectoryenabled", "False" );
		waitFor( null, 10000 );
		set( "globaldirectoryenabled", "True" );
		server = upAndListing( "Other System" );
		// This unit shows in the list under the sysname given in SETTINGS.
		assertTrue( gabk().indexOf( "\"ThisUnit\" ipspd:" ) >= 0 );
		assertTrue( server.m_registrationStatListener instanceof Server );
		other.close();
	}

	@Test
	public void listChangesDropUnregisteredSystems() throws Exception
	{
		startStandIn();
		Socket other = register( "Other System", "SN2" );
		Socket third = register( "Third System", "SN3" );
		set( "globaldirectoryenabled", "True" );
		upAndListing( "Third System" );

		// The third system removes itself by sending UNREGISTER with its own record, as that
		// system would.
		request( third, "UNREGISTER " + record( "Third System", "SN3" ) );
		String list = gabk();
		// The global refresh command is sent every 500 ms for up to 10 s, until the dropped system
		// leaves the list.
		for ( long end = System.currentTimeMillis() + 10000; list.indexOf( "Third System" ) >= 0 && System.currentTimeMillis() < end; )
		{
			m_controller.command( "cmd 50800 i:40|B:T|" );
			Thread.sleep( 500 );
			list = gabk();
		}
		assertFalse( list, list.indexOf( "Third System" ) >= 0 );
		assertTrue( list, list.indexOf( "Other System" ) >= 0 );
		third.close();
		other.close();
	}

	/**
	 * Waits for the registration, asks for the list (the automation agent's global refresh) until
	 * the named system is in it, and checks the state that the server-setup screen shows.
	 */
	private RallavexGDSServer upAndListing( String name ) throws Exception
	{
		// waitFor accepts a status of 3 or more, but once the list has arrived the status must be
		// exactly 4, both on the server and in SystemSetting.
		RallavexGDSServer server = waitFor( "registered", 15000 );
		String list = gabk();
		for ( long end = System.currentTimeMillis() + 10000; list.indexOf( name ) < 0 && System.currentTimeMillis() < end; )
		{
			m_controller.command( "cmd 50800 i:40|B:T|" );
			Thread.sleep( 500 );
			list = gabk();
		}
		assertTrue( list, list.indexOf( "\"" + name + "\" ipspd:" ) >= 0 );
		assertEquals( 4, server.getRegistrationStatus() );
		assertEquals( 4, SystemSetting.getGDSRegistrationStatus( 0 ) );
		return server;
	}

	/**
	 * Waits until the first server is gone (state null), has failed, or is registered.
	 */
	private static RallavexGDSServer waitFor( String state, long timeout ) throws Exception
	{
		// Directory service 3 is cast to RallavexGlobalDirectory, and its server at index 0 is the
		// one watched.
		RallavexGlobalDirectory global = (RallavexGlobalDirectory) DirectoryServiceManager.getInstance().getService( 3 );
		// The loop has no exit test of its own; it sleeps 100 ms between rounds and leaves only
		// through the return below.
		for ( long end = System.currentTimeMillis() + timeout; ; Thread.sleep( 100 ) )
		{
			RallavexGDSServer server = global.getServer( 0 );
			// A null state means the server is gone; "failed" means at least one failure is
			// counted; any other state means a registration status of 3 or more.
			boolean done = null == state ? null == server
				: null != server && ( state.equals( "failed" ) ? server.getFailureCount() > 0 : server.getRegistrationStatus() >= 3 );
			if ( done || System.currentTimeMillis() > end )
			{
				// On timeout the assert fails and names the state; otherwise the server is
				// returned, which is null when waiting for it to go.
				assertTrue( "server " + state, done );
				return server;
			}
		}
	}

	@Test
	public void nortelServerPasswordAndGroupAreStoredUnderTheirNames() throws Exception
	{
		// Each offset skips "name = " in the answer: 21+3, 20+3 and 11+3 characters.
		String server = m_controller.command( "config norteldirectoryserver" ).substring( 24 );
		String password = m_controller.command( "config norteldirectoryurlsp" ).substring( 23 );
		String group = m_controller.command( "config groupnortel" ).substring( 14 );
		try
		{
			m_controller.command( "notify SCREEN Request norteldirectoryserver" );
			assertEquals( "norteldirectoryserver", RunningUI.waitForScreen( "norteldirectoryserver", 10000 ) );
			Thread.sleep( 500 );
			down( "nortelServerEdit" );
			int mark = m_controller.mark();
			DirectoryScreenTest.type( m_controller, "127.0.0.7" );
			// leaving a field stores it
			down( "nortelUserEdit" );
			// The server field's value is expected only after focus moves down to the next field.
			assertTrue( null != m_controller.waitForLine( mark, "config norteldirectoryserver 0 127.0.0.7", 10000 ) );
			down( "nortelPasswordEdit" );
			mark = m_controller.mark();
			// the group name's letters-first keys serve the whole screen: 2 4 6 8 are a g m t
			DirectoryScreenTest.type( m_controller, "2468" );
			// The pause lets the last key settle before the field is left.
			Thread.sleep( 1500 );
			down( "DirectoryServerGroupName" );
			assertTrue( null != m_controller.waitForLine( mark, "config norteldirectoryurlsp 0 agmt", 10000 ) );
			mark = m_controller.mark();
			// the group name is typed as on a phone: 4 is g once the key rests
			DirectoryScreenTest.type( m_controller, "4" );
			Thread.sleep( 1500 );
			m_controller.command( "button up" );
			assertTrue( null != m_controller.waitForLine( mark, "config groupnortel 0 g", 10000 ) );
		}
		finally
		{
			set( "norteldirectoryserver", server.length() == 0 ? "\"\"" : server );
			set( "norteldirectoryurlsp", password.length() == 0 ? "\"\"" : password );
			set( "groupnortel", group.length() == 0 ? "\"\"" : group );
		}
	}

	@Test
	public void sipSettingsReachedFromHomeAreStoredAndReadByTheLcsServer() throws Exception
	{
		String[] names = { "sipenable", "iph323enable", "sipusername", "sippassword", "sipregistrarserver", "sipproxyserver",
			"nortelusername", "norteldirectoryurlsp", "norteldirectoryserver", "norteldirectoryenabled" };
		String[] old = new String[names.length];
		// The first entry, sipenable, is set False and the second, iph323enable, True; all the
		// others are emptied, so every typed value is new.
		for ( int i = 0; i < names.length; i++ )
		{
			old[i] = m_controller.command( "config " + names[i] ).substring( names[i].length() + 3 );
			set( names[i], i < 2 ? ( i == 0 ? "False" : "True" ) : "\"\"" );
		}
		try
		{
			// Help on the home screen offers System beside OK; the admin menu's telephony network
			// page leads on to the SIP settings
			SystemStatusTest.walkFromHome( m_controller, new String[][] { { "systemsetup", "down", "adminSettingsButton" },
				{ "adminsettings", "down", "sitemapButton" }, { "sitemap", "down", "telephonynetworkButton" },
				{ "telephonynetwork", "down", "sipsettingsButton" } } );
			assertEquals( "sipsettings", RunningUI.waitForScreen( "sipsettings", 10000 ) );
			Thread.sleep( 500 );
			down( "sipusername" );
			DirectoryScreenTest.type( m_controller, "1234" );
			down( "sippassword" );
			DirectoryScreenTest.type( m_controller, "5678" );
			down( "sipregistrarserver" );
			int mark = m_controller.mark();
			DirectoryScreenTest.type( m_controller, "127.0.0.9" );
			down( "sipproxyserver" );
			assertTrue( null != m_controller.waitForLine( mark, "config sipregistrarserver 0 127.0.0.9", 10000 ) );
			// Typing the SIP fields also fills the nortelusername, norteldirectoryurlsp and
			// norteldirectoryserver keys, and the proxy takes the registrar's address even though
			// it was never typed.
			String[] stored = { "sipusername = 1234", "sippassword = 5678", "sipregistrarserver = 127.0.0.9",
				"sipproxyserver = 127.0.0.9", "nortelusername = 1234", "norteldirectoryurlsp = 5678", "norteldirectoryserver = 127.0.0.9" };
			for ( int i = 0; i < stored.length; i++ )
			{
				// The key asked for is the part of each expected answer before its first space.
				assertEquals( stored[i], m_controller.command( "config " + stored[i].substring( 0, stored[i].indexOf( ' ' ) ) ) );
			}

			// SIP turned on starts the LCS server with them
			SystemStatusTest.arrowTo( m_controller, "up", "sipenable" );
			mark = m_controller.mark();
			m_controller.command( "button select" );
			assertTrue( null != m_controller.waitForLine( mark, "config sipenable 0 True", 10000 ) );
			MicrosoftLCSServer lcs = MicrosoftLCSServer.getInstance();
			// The server singleton is polled for up to 10 s until it holds the typed password,
			// since it takes the settings up after sipenable changes.
			for ( long end = System.currentTimeMillis() + 10000; !"5678".equals( lcs.getPassword() ) && System.currentTimeMillis() < end; )
			{
				Thread.sleep( 100 );
			}
			assertEquals( "1234", lcs.getUserName() );
			assertEquals( "5678", lcs.getPassword() );
			assertTrue( lcs.isEnabled() );
			// The controller must also log that the server's network interface is up.
			assertTrue( null != m_controller.waitForLine( mark, "nic state " + lcs.getServerId() + " up", 10000 ) );

			// leaving the page restarts SIP with them
			mark = m_controller.mark();
			m_controller.command( "button back" );
			assertTrue( null != m_controller.waitForLine( mark, "sip config start", 10000 ) );

			// the Nortel server, enabled on its page of the admin menu, registers with them too
			// once the message on leaving has gone
			assertTrue( null != m_controller.waitForLine( mark, "sh_ispopupup false", 10000 ) );
			assertEquals( "telephonynetwork", RunningUI.waitForScreen( "telephonynetwork", 10000 ) );
			Thread.sleep( 500 );
			m_controller.command( "button back" );
			assertEquals( "sitemap", RunningUI.waitForScreen( "sitemap", 10000 ) );
			Thread.sleep( 500 );
			down( "norteldirectoryserverButton" );
			m_controller.command( "button select" );
			assertEquals( "norteldirectoryserver", RunningUI.waitForScreen( "norteldirectoryserver", 10000 ) );
			Thread.sleep( 500 );
			SystemStatusTest.arrowTo( m_controller, "up", "norteldirectoryenabled" );
			mark = m_controller.mark();
			m_controller.command( "button select" );
			assertTrue( null != m_controller.waitForLine( mark, "nic state " + NortelServer.getInstance().getServerId() + " up", 10000 ) );
		}
		finally
		{
			// Home is pressed up to three times, waiting up to 2 s each time for the home screen.
			for ( int i = 0; i < 3 && !"makeacall".equals( RunningUI.waitForScreen( "makeacall", 2000 ) ); i++ )
			{
				m_controller.command( "button home" );
			}
			for ( int i = 0; i < names.length; i++ )
			{
				set( names[i], old[i].length() == 0 ? "\"\"" : old[i] );
			}
		}
	}

	/**
	 * Presses down until the widget named has the focus.
	 */
	private void down( String widget ) throws Exception
	{
		SystemStatusTest.arrowTo( m_controller, "down", widget );
	}

	private void set( String name, String value )
	{
		// A setting is stored at the controller and then announced to the UI, as the controller
		// itself would do.
		m_controller.command( "config " + name + " " + value );
		m_controller.command( "notify SYS config " + name + " 0 " + value );
	}

	private String gabk()
	{
		// The answer lists the global address book's entries, each as a quoted name followed by
		// ipspd:.
		return m_controller.command( "api gabk all" );
	}

	private static synchronized void startStandIn() throws Exception
	{
		if ( !ms_standIn )
		{
			Thread thread = new Thread( "gds-stand-in" )
			{
				public void run()
				{
					try
					{
						GdsServerStub.main( new String[0] );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			};
			// The thread is a daemon, so it does not keep the JVM alive, and the 500 ms pause
			// gives the server time to start listening.
			thread.setDaemon( true );
			thread.start();
			ms_standIn = true;
			Thread.sleep( 500 );
		}
	}

	/**
	 * Registers another system with the stand-in, as that system would.
	 */
	private static Socket register( String name, String id ) throws Exception
	{
		Socket socket = new Socket( "127.0.0.1", GlobalDirectoryThread.GDS_PORT );
		// Each request must be answered OK: VALIDATE first, then REGISTER with the system's
		// record.
		assertEquals( "OK", request( socket, "VALIDATE " ) );
		assertEquals( "OK", request( socket, "REGISTER " + record( name, id ) ) );
		return socket;
	}

	private static String record( String name, String id )
	{
		// The record's fields are separated by backslashes: the number fields are left empty, the
		// speed is 384, and both the IP address and the server address are 127.0.0.1.
		return "A2\\" + name + "\\ONLINE::127.0.0.1:9090(" + id + ")\\\\\\\\\\\\384\\\\127.0.0.1\\\\127.0.0.1\\\\";
	}

	private static String request( Socket socket, String line ) throws Exception
	{
		OutputStream out = socket.getOutputStream();
		// Each request is one UTF-8 line ending in a newline, and its answer is read back as a
		// single line.
		out.write( ( line + "\n" ).getBytes( "UTF-8" ) );
		out.flush();
		return new BufferedReader( new InputStreamReader( socket.getInputStream(), "UTF-8" ) ).readLine();
	}
}
