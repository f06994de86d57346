package rallavex.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupFrameTest;
import rallavex.screens.SystemStatusTest;

/**
 * Placing a call from the home screen, answering an incoming call and hanging it up
 * through the connection choice that Call/Hangup opens; the API's call info and hangup
 * on the call placed. The controller stand-in accepts the dial but simulates no call, so the test
 * sends the comm notifications the controller sends while a call comes up and goes down.
 */
public class CallTest
{
	private static ControllerStub ms_controller;

	/**
	 * The answersinglecall value from before the test, put back after it.
	 */
	private String m_answer;

	@BeforeClass
	public static void startUI() throws Exception
	{
		ms_controller = RunningUI.controller();
	}

	/**
	 * Incoming calls are answered unless a test says otherwise.
	 */
	@Before
	public void answerCalls() throws Exception
	{
		deleteEndedConnections();
		m_answer = ConfigurationManager.getInstance().getConfigVar( "answersinglecall" );
		// Yes makes the UI answer incoming calls by itself, which answersAndHangsUpIncomingCall
		// waits for.
		ms_controller.command( "notify SYS config answersinglecall 0 Yes" );
	}

	@After
	public void restoreAnswer() throws Exception
	{
		ms_controller.command( "notify SYS config answersinglecall 0 " + m_answer );
		// Home after each test so the next one starts on the make-a-call screen, which the wait
		// confirms.
		ms_controller.command( "button home" );
		RunningUI.waitForScreen( "makeacall", 10000 );
	}

	/**
	 * The controller deletes every connection that ended. Ended ones that other tests left in
	 * conference 0 would keep the conference open and typed as theirs, so they are deleted here.
	 */
	public static void deleteEndedConnections() throws Exception
	{
		Conference conference = ConferenceManager.getInstance().findConference( "0" );
		// No conference 0, or one without ids, leaves nothing to delete.
		String[] ids = null == conference ? null : conference.getConnnectionID();
		for ( int i = 0; null != ids && i < ids.length; i++ )
		{
			Connection connection = ConferenceManager.getInstance().findConnection( ids[i] );
			// 5 is the state a connection reaches on "disconnected", as ConferenceManagerTest
			// shows.
			if ( null != connection && 5 == connection.getState() )
			{
				RunningUI.controller().command( "notify COMM conference connDeleted 0 " + ids[i] );
			}
		}
	}

	/**
	 * The connection id the controller gave the call dialed last, as the automation agent's call
	 * status names it.
	 */
	public static String dialedConnection( ControllerStub c ) throws Exception
	{
		String status = c.command( "cmd 50800 i:47|" );
		// Polled every 100 ms for up to 5 s until the status names a speed; if it never does, the
		// substring below throws.
		for ( long end = System.currentTimeMillis() + 5000; status.indexOf( "] speed[" ) < 0 && System.currentTimeMillis() < end; )
		{
			Thread.sleep( 100 );
			status = c.command( "cmd 50800 i:47|" );
		}
		// For "cs: call[13] speed[384]" this gives "13".
		return status.substring( status.indexOf( "call[" ) + 5, status.indexOf( "] speed[" ) );
	}

	/**
	 * The controller's side of a call that comes up: the connection joins conference 0 with one
	 * h323 call at 384 and connects.
	 */
	private static void connect( String id ) throws Exception
	{
		ms_controller.command( "notify COMM conference connAdded 0 " + id + " h323" );
		ms_controller.command( "notify COMM connection callAdded " + id + " " + id + "0 h323 h323" );
		// Rate 384 is the speed the call status and callinfo assertions expect later.
		ms_controller.command( "notify COMM connection rate " + id + " 384" );
		ms_controller.command( "notify COMM connection state " + id + " connected" );
	}

	/**
	 * Hangs up with the operator command (the remote's Hangup button or the API's hangup); the
	 * controller then ends the connection. Gives the command's answer.
	 */
	private static String hangup( String id, String command ) throws Exception
	{
		int mark = ms_controller.mark();
		String answer = ms_controller.command( command );
		String hangup = ms_controller.waitForLine( mark, ": 20000 hangup " + id, 10000 );
		// The call is ended before the hangup line is asserted, so a missing hangup still leaves
		// no call up for the next test.
		ms_controller.command( "notify COMM connection state " + id + " disconnected 16" );
		ms_controller.command( "notify COMM conference connDeleted 0 " + id );
		assertNotNull( hangup );
		return answer;
	}

	/**
	 * The end of a call that the controller ended after the mark is told in a popup, which home
	 * closes.
	 */
	private static void closeEndOfCallPopup( int mark ) throws Exception
	{
		// The mark must be taken before the call ended, or the "true" line could come before it
		// and be missed.
		assertNotNull( ms_controller.waitForLine( mark, ": 20000 sh_ispopupup true", 10000 ) );
		mark = ms_controller.mark();
		ms_controller.command( "button home" );
		assertNotNull( ms_controller.waitForLine( mark, ": 20000 sh_ispopupup false", 10000 ) );
	}

	@Test
	public void placesCallFromHomeScreen() throws Exception
	{
		// a button pressed while the UI still handles the last one is dropped, so the keys are paced
		String keys = "<<<<<<<<<<<<10.0.0.9";
		for ( int i = 0; i < keys.length(); i++ )
		{
			ms_controller.command( "button " + ( keys.charAt( i ) == '<' ? "delete" : keys.substring( i, i + 1 ) ) );
			Thread.sleep( 100 );
		}
		int mark = ms_controller.mark();
		ms_controller.command( "button call" );
		String dial = ms_controller.waitForLine( mark, "h323:10.0.0.9", 15000 );
		assertNotNull( dial );
		assertTrue( dial, dial.indexOf( ": 20000 dial manual 0 " ) > 0 );

		String id = dialedConnection( ms_controller );
		connect( id );
		ms_controller.command( "notify COMM connection address " + id + " 10.0.0.9 10.0.0.9" );
		assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
		assertTrue( ms_controller.command( "cmd 50800 i:47|" ).startsWith( "cs: call[" + id + "] speed[384]" ) );
		// "api callinfo all" lists the call, and "api hangup all" ends it
		String info = ms_controller.command( "api callinfo all" );
		assertTrue( info, info.startsWith( "callinfo begin\n" ) );
		assertTrue( info, info.endsWith( "\ncallinfo end\n" ) );
		// If the call's line is absent, indexOf gives -1 and the substring starts at 0, the whole
		// answer, which the next assertion rejects.
		String call = info.substring( info.indexOf( "\ncallinfo:" + id + ":" ) + 1 );
		assertTrue( info, call.startsWith( "callinfo:" + id + ":" ) );
		// The line ends with address, speed, state, mute, direction and call kind.
		assertTrue( info, call.substring( 0, call.indexOf( "\n" ) ).endsWith( ":10.0.0.9:384:connected:notmuted:outgoing:videocall" ) );
		assertEquals( "hanging up all\n", hangup( id, "api hangup all" ) );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	@Test
	public void answersAndHangsUpIncomingCall() throws Exception
	{
		int mark = ms_controller.mark();
		ms_controller.command( "notify COMM connection state 13 incoming" );
		ms_controller.command( "notify COMM conference connAdded -1 13 h323" );
		// "answer 0 13" is the UI answering by itself, as answersinglecall is Yes.
		String answer = ms_controller.waitForLine( mark, ": 20000 answer 0 13", 10000 );
		connect( "13" );
		assertNotNull( answer );
		assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
		// Call/Hangup in a call offers the call to hang up first; Select hangs it up
		ms_controller.command( "button callhangup" );
		assertEquals( "connectionchoice", RunningUI.waitForScreen( "connectionchoice", 10000 ) );
		// Waits until the choice focuses the hangup item of connection 13.
		String choice = SystemStatusTest.waitForFocus( ms_controller, "dial hangup 13" );
		assertTrue( choice, choice.indexOf( ",Navigation,1x1,null,dial hangup 13," ) >= 0 );
		mark = ms_controller.mark();
		ms_controller.command( "button select" );
		String hangup = ms_controller.waitForLine( mark, ": 20000 hangup 13", 10000 );
		ms_controller.command( "notify COMM connection state 13 disconnected 16" );
		ms_controller.command( "notify COMM conference connDeleted 0 13" );
		assertNotNull( hangup );
		// the screen's "disconnecting" popup goes home when it closes, after 10 s
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 15000 ) );
		// "call[0] inactive" is the status with no call up.
		assertTrue( ms_controller.command( "cmd 50800 i:47|" ).startsWith( "cs: call[0] inactive" ) );
	}

	/**
	 * Left a minute with no remote button, the connection choice that Call/Hangup opens goes back
	 * to the video and keeps the call.
	 */
	@Test
	public void idleConnectionChoiceKeepsTheCall() throws Exception
	{
		int mark = ms_controller.mark();
		ms_controller.command( "notify COMM connection state 14 incoming" );
		ms_controller.command( "notify COMM conference connAdded -1 14 h323" );
		assertNotNull( ms_controller.waitForLine( mark, ": 20000 answer 0 14", 10000 ) );
		connect( "14" );
		try
		{
			assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
			ms_controller.command( "button callhangup" );
			assertEquals( "connectionchoice", RunningUI.waitForScreen( "connectionchoice", 10000 ) );
			// Marked before the idle wait, so a hangup sent at any time during it is caught by the
			// check below.
			mark = ms_controller.mark();
			String screen = RunningUI.screen();
			// Up to 70 s: the choice gives up after a minute, with 10 s to spare.
			for ( long end = System.currentTimeMillis() + 70000; "connectionchoice".equals( screen ) && System.currentTimeMillis() < end; )
			{
				Thread.sleep( 500 );
				screen = RunningUI.screen();
			}
			assertTrue( null == ms_controller.waitForLine( mark, ": 20000 hangup 14", 2000 ) );
			assertEquals( "videoscreen", screen );
		}
		finally
		{
			// Marked before the disconnect so the end-of-call popup that follows is found.
			mark = ms_controller.mark();
			ms_controller.command( "notify COMM connection state 14 disconnected 16" );
			ms_controller.command( "notify COMM conference connDeleted 0 14" );
		}
		closeEndOfCallPopup( mark );
	}

	/**
	 * Not answered by itself, an incoming call is put to the user over the popup that is up. The
	 * prompt waits while the controller reports the call incoming, the remote's arrows move between
	 * No and Yes, and its Call button answers.
	 */
	@Test
	public void answersIncomingCallWithTheRemote() throws Exception
	{
		ms_controller.command( "notify SYS config answersinglecall 0 No" );
		// A popup is put up first so that the incoming-call prompt has one to come over.
		ms_controller.command( "notify SCREEN Request showpopup Hello" );
		assertTrue( PopupFrameTest.waitForPopupFocus( LanguageBuilder.translateTag( "OK_STR" ) ) instanceof PLabel );
		int mark = ms_controller.mark();
		// Set only after hangup has sent the end of the call, so the finally does not end it a
		// second time.
		boolean ended = false;
		try
		{
			ms_controller.command( "notify COMM connection state 15 incoming" );
			ms_controller.command( "notify COMM conference connAdded -1 15 h323" );
			String no = LanguageBuilder.translateTag( "NO" );
			String yes = LanguageBuilder.translateTag( "YES" );
			assertEquals( no, ( (PLabel) PopupFrameTest.waitForPopupFocus( no ) ).getText() );
			assertNotNull( ms_controller.waitForLine( mark, ": 20000 connection info 15", 10000 ) );
			// the prompt asks once a second; a call it took for ended would be refused with cause 21
			assertTrue( null == ms_controller.waitForLine( mark, ": 20000 hangup 15", 2500 ) );
			ms_controller.command( "button right" );
			assertEquals( yes, ( (PLabel) PopupFrameTest.waitForPopupFocus( yes ) ).getText() );
			ms_controller.command( "button left" );
			assertEquals( no, ( (PLabel) PopupFrameTest.waitForPopupFocus( no ) ).getText() );
			mark = ms_controller.mark();
			// Call answers whichever of No and Yes has focus; here No does.
			ms_controller.command( "button call" );
			String answer = ms_controller.waitForLine( mark, ": 20000 answer 0 15", 10000 );
			connect( "15" );
			assertNotNull( answer );
			assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
			hangup( "15", "button hangup" );
			ended = true;
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
		finally
		{
			// a prompt left up would ask about the call for the tests after this one
			if ( !ended )
			{
				ms_controller.command( "notify COMM connection state 15 disconnected 16" );
				ms_controller.command( "notify COMM conference connDeleted 0 15" );
			}
		}
	}

	/**
	 * The prompt of a call that rings while the popup of a busy call is up takes its
	 * place, and the API's answer video answers it.
	 */
	@Test
	public void answersIncomingCallWithTheApiOverACausePopup() throws Exception
	{
		ms_controller.command( "notify SYS config answersinglecall 0 No" );
		int mark = ms_controller.mark();
		ms_controller.command( "api dial manual 384 10.0.0.6" );
		assertNotNull( ms_controller.waitForLine( mark, "h323:10.0.0.6", 15000 ) );
		String dialed = dialedConnection( ms_controller );
		// Ending the dial with cause 17 brings up the cause popup that the incoming prompt has to
		// replace.
		ms_controller.command( "notify COMM connection state " + dialed + " disconnected 17" );
		ms_controller.command( "notify COMM conference connDeleted 0 " + dialed );
		String cause = LanguageBuilder.translateTag( "CAUSE17" );
		// Polled every 100 ms for up to 10 s until the popup shows the cause's text.
		for ( long end = System.currentTimeMillis() + 10000; !cause.equals( PopupFrame.getInstance().getQuestion() ) && System.currentTimeMillis() < end; )
		{
			Thread.sleep( 100 );
		}
		assertEquals( cause, PopupFrame.getInstance().getQuestion() );
		mark = ms_controller.mark();
		try
		{
			ms_controller.command( "notify COMM connection state 16 incoming" );
			ms_controller.command( "notify COMM conference connAdded -1 16 h323" );
			// the prompt asks about the call once a second
			assertNotNull( ms_controller.waitForLine( mark, ": 20000 connection info 16", 10000 ) );
			mark = ms_controller.mark();
			// "passed" shows the API found the prompt's call to answer, unlike the "failed" answer
			// when nothing rings.
			assertEquals( "answer incoming video call passed", ms_controller.command( "api answer video" ) );
			assertNotNull( ms_controller.waitForLine( mark, ": 20000 answer 0 16", 10000 ) );
		}
		finally
		{
			mark = ms_controller.mark();
			ms_controller.command( "notify COMM connection state 16 disconnected 16" );
			ms_controller.command( "notify COMM conference connDeleted 0 16" );
		}
		closeEndOfCallPopup( mark );
	}

	/**
	 * Do Not Disturb refuses an incoming call with cause 21.
	 */
	@Test
	public void refusesIncomingCallOnDoNotDisturb() throws Exception
	{
		ms_controller.command( "notify SYS config answersinglecall 0 Do_Not_Disturb" );
		int mark = ms_controller.mark();
		ms_controller.command( "notify COMM connection state 14 incoming" );
		ms_controller.command( "notify COMM conference connAdded -1 14 h323" );
		String hangup = ms_controller.waitForLine( mark, ": 20000 hangup 14 21", 10000 );
		// The connection is ended with the same cause the refusal gave.
		ms_controller.command( "notify COMM connection state 14 disconnected 21" );
		assertNotNull( hangup );
		// 500 ms with no answer line shows the call was only refused, not answered as well.
		assertTrue( null == ms_controller.waitForLine( mark, ": 20000 answer 0 14", 500 ) );
	}

	/**
	 * A dial that the controller ends without a cause puts the cause's text up over the home screen.
	 */
	@Test
	public void dialEndedWithoutCauseShowsItsText() throws Exception
	{
		// While registered, each popup's question comes back as a controller line, which the wait
		// below matches.
		assertEquals( "popupinfo registered", ms_controller.command( "api popupinfo register" ) );
		try
		{
			int mark = ms_controller.mark();
			ms_controller.command( "api dial manual 384 10.0.0.9" );
			String id = dialedConnection( ms_controller );
			// "disconnected" with no cause code.
			ms_controller.command( "notify COMM connection state " + id + " disconnected" );
			assertNotNull( ms_controller.waitForLine( mark, "popupinfo: question: The call could not be completed.", 10000 ) );
		}
		finally
		{
			ms_controller.command( "api popupinfo unregister" );
			// home closes the popup
			for ( long end = System.currentTimeMillis() + 10000; PopupFrame.getInstance().isShowing() && System.currentTimeMillis() < end; )
			{
				ms_controller.command( "button home" );
				Thread.sleep( 500 );
			}
		}
	}

	/**
	 * The dial command names the protocol the controller dials, not the call type shown to the
	 * user, and a rate such as 2x64 asks for two channels.
	 */
	@Test
	public void dialCommandNamesProtocolAndChannels() throws Exception
	{
		CallHandler handler = CallHandler.getInstance();
		assertEquals( "h323", handler.getRightCallType( "5551000", 102, "gateway320", 0 ) );
		assertEquals( "voice", handler.getRightCallType( "5551000", 105, "isdn_phone", 0 ) );
		assertEquals( "h320", handler.getRightCallType( "5551000", 104, "isdn", 0 ) );
		assertEquals( "isdn", handler.getRightCallType( "5551000", 105, "isdn", 0 ) );
		assertEquals( "sip", handler.getRightCallType( "a@b", 104, "sip", 0 ) );
		// "2x64" gives 2 channels; a plain rate such as "384" gives 0, not 1.
		assertEquals( 2, CallHandler.getNumberChannels( "2x64" ) );
		assertEquals( 0, CallHandler.getNumberChannels( "384" ) );
	}
}
