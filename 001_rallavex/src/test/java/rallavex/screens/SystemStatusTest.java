package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PLabel;
import rallavex.control.PopupFrameTest;
import rallavex.constants.LanguageBuilder;
import rallavex.screens.networkstatus.SystemStatusUpdater;

/**
 * The system status screen shows each row's state and opens with the focus on the first row
 * that needs attention; a row's detail popup closes with Select.
 */
public class SystemStatusTest
{
	/**
	 * Waits until the focused widget is the one named, and gives the last answer seen.
	 */
	public static String waitForFocus( ControllerStub c, String variable ) throws Exception
	{
		// Polls every 200 ms for up to 10 s. On timeout the last answer is returned rather than an
		// error, so callers assert on it.
		long end = System.currentTimeMillis() + 10000;
		String info = c.command( "cmd 50800 i:3|" );
		while ( info.indexOf( "," + variable + "," ) < 0 && System.currentTimeMillis() < end )
		{
			Thread.sleep( 200 );
			info = c.command( "cmd 50800 i:3|" );
		}
		return info;
	}

	/**
	 * Presses the arrow until the widget named has the focus.
	 */
	public static void arrowTo( ControllerStub c, String arrow, String widget ) throws Exception
	{
		// At most 20 presses, 400 ms apart. The assert fails with the last focus answer.
		String info = c.command( "cmd 50800 i:3|" );
		for ( int i = 0; i < 20 && info.indexOf( "," + widget + "," ) < 0; i++ )
		{
			c.command( "button " + arrow );
			Thread.sleep( 400 );
			info = c.command( "cmd 50800 i:3|" );
		}
		assertTrue( info, info.indexOf( "," + widget + "," ) >= 0 );
	}

	/**
	 * From the home screen, Help offers System beside OK; then each row names a screen and the
	 * arrow and widget pairs that reach the widget selected there.
	 */
	public static void walkFromHome( ControllerStub c, String[][] path ) throws Exception
	{
		assertEquals( "makeacall", goHome( c ) );
		Thread.sleep( 500 );
		c.command( "button help" );
		assertTrue( PopupFrameTest.waitForPopupFocus( LanguageBuilder.translateTag( "OK_STR" ) ) instanceof PLabel );
		c.command( "button right" );
		assertTrue( PopupFrameTest.waitForPopupFocus( LanguageBuilder.translateTag( "SYSTEM" ) ) instanceof PLabel );
		c.command( "button select" );
		// Row i holds the screen name, then arrow and widget pairs, so every row needs an odd
		// length. An even length throws at j + 1.
		for ( int i = 0; i < path.length; i++ )
		{
			assertEquals( path[i][0], RunningUI.waitForScreen( path[i][0], 10000 ) );
			Thread.sleep( 500 );
			for ( int j = 1; j < path[i].length; j += 2 )
			{
				arrowTo( c, path[i][j], path[i][j + 1] );
			}
			// Select on the reached widget leads to the next row's screen.
			c.command( "button select" );
		}
	}

	/**
	 * Presses home until the home screen shows: a press while a popup is up only closes it.
	 */
	static String goHome( ControllerStub c ) throws Exception
	{
		// Each press gets up to 1 s to land. After 10 s the current screen is returned, so the
		// caller's assert names it.
		long end = System.currentTimeMillis() + 10000;
		String screen = RunningUI.screen();
		while ( !"makeacall".equals( screen ) && System.currentTimeMillis() < end )
		{
			c.command( "button home" );
			screen = RunningUI.waitForScreen( "makeacall", 1000 );
		}
		return screen;
	}

	@Test
	public void focusGoesToTheFirstRowThatIsDown() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Do Not Disturb starts off so the time server row is the first that needs attention.
		c.command( "config answersinglecall No" );
		c.command( "notify SYS config answersinglecall 0 No" );
		try
		{
			// the time server is not in sync, so its row shows down and takes the focus
			c.command( "api screen systemstatus" );
			assertEquals( "systemstatus", RunningUI.waitForScreen( "systemstatus", 10000 ) );
			assertTrue( waitForFocus( c, "timeServerLabel" ).indexOf( ",timeServerLabel," ) >= 0 );
			// selecting the row explains its state
			c.command( "api popupinfo register" );
			int mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "popupinfo: question: The time server is not in sync.", 10000 ) );
			c.command( "api popupinfo unregister" );

			// the controller turns Do Not Disturb on: that row turns yellow and comes first
			c.command( "config answersinglecall Do_Not_Disturb" );
			c.command( "notify SYS config answersinglecall 0 Do_Not_Disturb" );
			// The screen is left and reopened so it chooses its first row anew.
			assertEquals( "makeacall", goHome( c ) );
			c.command( "api screen systemstatus" );
			assertEquals( "systemstatus", RunningUI.waitForScreen( "systemstatus", 10000 ) );
			assertTrue( waitForFocus( c, "doNotDisturbLabel" ).indexOf( ",doNotDisturbLabel," ) >= 0 );
		}
		finally
		{
			// Unregistered here too, in case an assert fired between register and unregister.
			c.command( "api popupinfo unregister" );
			c.command( "config answersinglecall No" );
			c.command( "notify SYS config answersinglecall 0 No" );
			assertEquals( "makeacall", goHome( c ) );
		}
	}

	@Test
	public void globalDirectoryPopupClosesWithSelect() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			c.command( "api screen systemstatus" );
			assertEquals( "systemstatus", RunningUI.waitForScreen( "systemstatus", 10000 ) );
			// Only waits for the focus to settle, without asserting it, before the down.
			waitForFocus( c, "timeServerLabel" );
			c.command( "button down" );
			assertTrue( waitForFocus( c, "globalDirectoryLabel" ).indexOf( ",globalDirectoryLabel," ) >= 0 );
			c.command( "api popupinfo register" );
			c.command( "button select" );
			// the popup's OK takes the focus, not the rows of servers above it
			assertTrue( PopupFrameTest.waitForPopupFocus( LanguageBuilder.translateTag( "OK_PROMPT" ) ) instanceof PLabel );
			int mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "popupinfo: answered: OK", 10000 ) );
		}
		finally
		{
			c.command( "api popupinfo unregister" );
			assertEquals( "makeacall", goHome( c ) );
		}
	}

	@Test
	public void nicRowIsShownOnlyForAKnownCardType() throws Exception
	{
		// The returned stub is not used; the call is made only for what it prepares.
		RunningUI.controller();
		SystemStatusUpdater updater = SystemStatusUpdater.getInstance();
		assertTrue( updater.validNicType( "ISDN_QUAD_BRI" ) );
		assertTrue( updater.validNicType( "PRI_T1" ) );
		// Null, empty, "---", "Unknown" and "none" all count as no card, so no row is shown for
		// them.
		assertFalse( updater.validNicType( null ) );
		assertFalse( updater.validNicType( "" ) );
		assertFalse( updater.validNicType( "---" ) );
		assertFalse( updater.validNicType( "Unknown" ) );
		assertFalse( updater.validNicType( "none" ) );
	}
}
