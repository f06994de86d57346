package rallavex.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PopupFrame;

/**
 * How ConferenceManager turns the controller's comm notifications into the state of
 * conferences, connections and calls, seen through the running UI.
 */
public class ConferenceManagerTest
{
	private static ControllerStub ms_controller;

	@BeforeClass
	public static void startUI() throws Exception
	{
		ms_controller = RunningUI.controller();
	}

	/**
	 * Waits until the connection exists and is in the state, and gives it (or null).
	 */
	private static Connection waitForState( String id, int state ) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		Connection connection = ConferenceManager.getInstance().findConnection( id );
		// Polls every 50 ms for up to 10 s; on timeout it gives the connection in whatever state
		// it has, or null. Callers that drop the result use it only to pace.
		while ( ( null == connection || connection.getState() != state ) && System.currentTimeMillis() < end )
		{
			Thread.sleep( 50 );
			connection = ConferenceManager.getInstance().findConnection( id );
		}
		return connection;
	}

	@Test
	public void connectionFollowsStateAndConferenceNotifications() throws Exception
	{
		// only "incoming" creates a connection; other states of an unknown id are dropped
		ms_controller.command( "notify COMM connection state 61 connected" );
		ms_controller.command( "notify COMM connection state 60 incoming" );
		// Waiting for 60 paces the check on 61, whose notice was sent first.
		assertNotNull( waitForState( "60", 6 ) );
		assertNull( ConferenceManager.getInstance().findConnection( "61" ) );
		ms_controller.command( "notify COMM connection state 60 disconnected" );

		ms_controller.command( "notify COMM connection state 61 incoming" );
		// An incoming connection starts outside any conference, with conference id "-1".
		Connection connection = waitForState( "61", 6 );
		assertNotNull( connection );
		assertTrue( connection.getIncoming() );
		assertEquals( "-1", connection.getConferenceID() );

		ms_controller.command( "notify COMM conference connAdded 0 61 h323" );
		ms_controller.command( "notify COMM connection state 61 connecting" );
		waitForState( "61", 1 );
		assertEquals( "0", connection.getConferenceID() );
		// The h323 of connAdded gives type 107, and conference 0 now counts as a conference.
		assertEquals( 107, connection.getConnectionType() );
		assertEquals( 1, ConferenceStats.getInstance().amIConference() );

		ms_controller.command( "notify COMM connection state 61 disconnected 16" );
		waitForState( "61", 5 );
		assertEquals( 16, connection.getCauseCode() );
		ms_controller.command( "notify COMM conference connDeleted 0 61" );
		// Up to 200 × 50 ms = 10 s for connDeleted to take the connection out of conference 0.
		for ( int i = 0; i < 200 && !connection.getConferenceID().equals( "-1" ); i++ )
		{
			Thread.sleep( 50 );
		}
		assertEquals( "-1", connection.getConferenceID() );
		assertEquals( 0, ConferenceStats.getInstance().amIConference() );

		// The old reference is asserted on below, so this expects id 61 to keep its Connection
		// across connDeleted. A "disconnected" with no cause sets the code back to 0.
		ms_controller.command( "notify COMM connection state 61 incoming" );
		waitForState( "61", 6 );
		ms_controller.command( "notify COMM connection state 61 disconnected" );
		waitForState( "61", 5 );
		assertEquals( 0, connection.getCauseCode() );
		// the far site's hangup is reported in a popup that closes by itself
		for ( int i = 0; i < 200 && PopupFrame.getInstance().isShowing(); i++ )
		{
			Thread.sleep( 50 );
		}
		ms_controller.command( "button home" );
		RunningUI.waitForScreen( "makeacall", 10000 );
	}

	@Test
	public void callsJoinTheirConnectionWithTheirType() throws Exception
	{
		// a voice call over ISDN is an ISDN phone call on a voice connection
		ms_controller.command( "notify COMM connection state 62 incoming" );
		ms_controller.command( "notify COMM call state 620 allocated" );
		ms_controller.command( "notify COMM connection callAdded 62 620 isdn voice" );
		ms_controller.command( "notify COMM call state 620 connected" );
		ms_controller.command( "notify COMM connection state 62 disconnected" );
		Connection voice = waitForState( "62", 5 );
		// "isdn voice" gives connection type 105 and call type 6.
		assertEquals( 105, voice.getConnectionType() );
		assertEquals( 6, voice.getProfile().getCallType() );
		Call call = ConferenceManager.getInstance().findCall( "620" );
		assertEquals( voice, call.getConnection() );
		assertEquals( 6, call.getType() );
		assertEquals( "connected", call.getState() );

		// a call of a connection the UI does not know gets a voice connection of its own
		ms_controller.command( "notify COMM connection callAdded 63 630 h323 h323" );
		// Ringing 62 again is only a marker: once it shows, the callAdded for 63, sent earlier,
		// has had its turn.
		ms_controller.command( "notify COMM connection state 62 incoming" );
		waitForState( "62", 6 );
		Connection created = ConferenceManager.getInstance().findConnection( "63" );
		assertNotNull( created );
		assertEquals( created, ConferenceManager.getInstance().findCall( "630" ).getConnection() );
		assertEquals( 0, ConferenceManager.getInstance().findCall( "630" ).getType() );
		ms_controller.command( "notify COMM connection state 62 disconnected" );
		waitForState( "62", 5 );
	}
}
