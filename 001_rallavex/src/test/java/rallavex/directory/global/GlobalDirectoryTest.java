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
import rallavex.screens.directory.DirectoryScreenTest;

/**
 * J5: the global directory against the directory-server stand-in on 127.0.0.1:9090. The settings
 * are typed at the controller and announced to the running UI as the controller does
 * ("SYS config ..."). The first test runs while nothing listens yet, so it is ordered first.
 * The Nortel presence server's address and group name are stored under the names the code reads.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class GlobalDirectoryTest
{
	private static final String[][] SETTINGS = { { "globaldirectoryurl", "127.0.0.1" }, { "registersystemonpowerup", "True" },
		{ "displayglobaladdress", "True" }, { "gabipaddress", "127.0.0.1" }, { "sysname", "J5Here" }, { "serialnumber", "J5SN1" } };

	private static boolean ms_standIn = false;

	private ControllerStub m_controller;
	private String[] m_old = new String[SETTINGS.length + 1];

	@Before
	public void configure() throws Exception
	{
		m_controller = RunningUI.controller();
		for ( int i = 0; i < SETTINGS.length; i++ )
		{
			m_old[i] = m_controller.command( "config " + SETTINGS[i][0] ).substring( SETTINGS[i][0].length() + 3 );
			set( SETTINGS[i][0], SETTINGS[i][1] );
		}
		m_old[SETTINGS.length] = m_controller.command( "config globaldirectoryenabled" ).substring( 25 );
	}

	@After
	public void restore() throws Exception
	{
		set( "globaldirectoryenabled", "False" );
		waitFor( null, 10000 );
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
		m_controller.command( "notify SCREEN Request serversetup" );
		assertEquals( "serversetup", RunningUI.waitForScreen( "serversetup", 10000 ) );

		set( "globaldirectoryenabled", "True" );
		RallavexGDSServer server = waitFor( "failed", 15000 );
		assertEquals( 0, server.getRegistrationStatus() );
		assertTrue( server.isServerWaiting() );

		startStandIn();
		Socket other = register( "J5 Other", "J5SN2" );
		set( "globaldirectoryenabled", "False" );
		waitFor( null, 10000 );
		set( "globaldirectoryenabled", "True" );
		server = upAndListing( "J5 Other" );
		assertTrue( gabk().indexOf( "\"J5Here\" ipspd:" ) >= 0 );
		assertTrue( server.m_registrationStatListener instanceof Server );
		other.close();
	}

	@Test
	public void listChangesDropUnregisteredSystems() throws Exception
	{
		startStandIn();
		Socket other = register( "J5 Other", "J5SN2" );
		Socket third = register( "J5 Third", "J5SN3" );
		set( "globaldirectoryenabled", "True" );
		upAndListing( "J5 Third" );

		request( third, "UNREGISTER " + record( "J5 Third", "J5SN3" ) );
		String list = gabk();
		for ( long end = System.currentTimeMillis() + 10000; list.indexOf( "J5 Third" ) >= 0 && System.currentTimeMillis() < end; )
		{
			m_controller.command( "cmd 50800 i:40|B:T|" );
			Thread.sleep( 500 );
			list = gabk();
		}
		assertFalse( list, list.indexOf( "J5 Third" ) >= 0 );
		assertTrue( list, list.indexOf( "J5 Other" ) >= 0 );
		third.close();
		other.close();
	}

	/**
	 * Waits for the registration, asks for the list (the automation agent's global refresh) until
	 * the named system is in it, and checks the state that the server-setup screen shows.
	 */
	private RallavexGDSServer upAndListing( String name ) throws Exception
	{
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
		RallavexGlobalDirectory global = (RallavexGlobalDirectory) DirectoryServiceManager.getInstance().getService( 3 );
		for ( long end = System.currentTimeMillis() + timeout; ; Thread.sleep( 100 ) )
		{
			RallavexGDSServer server = global.getServer( 0 );
			boolean done = null == state ? null == server
				: null != server && ( state.equals( "failed" ) ? server.getFailureCount() > 0 : server.getRegistrationStatus() >= 3 );
			if ( done || System.currentTimeMillis() > end )
			{
				assertTrue( "server " + state, done );
				return server;
			}
		}
	}

	@Test
	public void nortelServerAndGroupAreStoredUnderTheirNames() throws Exception
	{
		String server = m_controller.command( "config norteldirectoryserver" ).substring( 24 );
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
			assertTrue( null != m_controller.waitForLine( mark, "config norteldirectoryserver 0 127.0.0.7", 10000 ) );
			down( "DirectoryServerGroupName" );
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
			set( "groupnortel", group.length() == 0 ? "\"\"" : group );
		}
	}

	/**
	 * Presses down until the widget named has the focus.
	 */
	private void down( String widget ) throws Exception
	{
		String info = m_controller.command( "cmd 50800 i:3|" );
		for ( int i = 0; i < 10 && info.indexOf( "," + widget + "," ) < 0; i++ )
		{
			m_controller.command( "button down" );
			Thread.sleep( 400 );
			info = m_controller.command( "cmd 50800 i:3|" );
		}
		assertTrue( info, info.indexOf( "," + widget + "," ) >= 0 );
	}

	private void set( String name, String value )
	{
		m_controller.command( "config " + name + " " + value );
		m_controller.command( "notify SYS config " + name + " 0 " + value );
	}

	private String gabk()
	{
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
		assertEquals( "OK", request( socket, "VALIDATE " ) );
		assertEquals( "OK", request( socket, "REGISTER " + record( name, id ) ) );
		return socket;
	}

	private static String record( String name, String id )
	{
		return "A2\\" + name + "\\ONLINE::127.0.0.1:9090(" + id + ")\\\\\\\\\\\\384\\\\127.0.0.1\\\\127.0.0.1\\\\";
	}

	private static String request( Socket socket, String line ) throws Exception
	{
		OutputStream out = socket.getOutputStream();
		out.write( ( line + "\n" ).getBytes( "UTF-8" ) );
		out.flush();
		return new BufferedReader( new InputStreamReader( socket.getInputStream(), "UTF-8" ) ).readLine();
	}
}
