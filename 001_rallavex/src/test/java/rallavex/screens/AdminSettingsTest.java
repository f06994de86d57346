/*
 * Drives the running UI through the controller stub to check that the admin settings screens hand
 * their values to the controller. Each test sets a config value and notifies the UI of it, so the
 * UI starts from a known state. It then opens a screen with an api command and waits for that
 * screen and the expected focused widget. It presses remote buttons and waits for the controller's
 * log line, matching only lines after a mark taken just before the press. Each finally block
 * clears what it touched and returns to the makeacall home screen for the next test.
 */
package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PLabel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupFrameTest;
import rallavex.keyboard.PKey;

/**
 * The admin settings open behind the admin password, and a setting changed there or on a
 * screen of the admin menu is stored by the controller; a change that needs a restart restarts
 * the system once its screen is left.
 */
public class AdminSettingsTest
{
	@Test
	public void systemNameIsChangedInGeneralSetup() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Starting from an empty name means the two keys typed below should give exactly 71 as the
		// stored name.
		c.command( "config sysname \"\"" );
		c.command( "notify SYS config sysname 0 \"\"" );
		try
		{
			// no admin password is set, so the admin settings open without asking
			c.command( "api screen adminsettings" );
			assertEquals( "adminsettings", RunningUI.waitForScreen( "adminsettings", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "generalSetupButton" ).indexOf( ",generalSetupButton," ) >= 0 );
			c.command( "button select" );
			assertEquals( "generalsetup", RunningUI.waitForScreen( "generalsetup", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "sysnameEdit" ).indexOf( ",sysnameEdit," ) >= 0 );
			// Taking the mark before the keys makes waitForLine match only log lines written after
			// it, not an older config sysname line.
			int mark = c.mark();
			c.command( "button 7" );
			c.command( "button 1" );
			// The test expects the typed text to reach the controller only once down leaves the
			// edit field.
			c.command( "button down" );
			assertNotNull( c.waitForLine( mark, "config sysname 0 71", 10000 ) );
			assertEquals( "sysname = 71", c.command( "config sysname" ) );
		}
		finally
		{
			// This runs even when an assertion fails, so a left-over name cannot change what the
			// next test reads.
			c.command( "config sysname \"\"" );
			c.command( "notify SYS config sysname 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}

	@Test
	public void settingChangedOnSystemSettingsFromTheAdminMenuIsStored() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Starting from False means one select on the check box should toggle it to True, which
		// the wait below checks.
		c.command( "config allowusersetup False" );
		c.command( "notify SYS config allowusersetup 0 False" );
		try
		{
			c.command( "api screen sitemap" );
			assertEquals( "sitemap", RunningUI.waitForScreen( "sitemap", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "generalsetupButton" ).indexOf( ",generalsetupButton," ) >= 0 );
			// A single down from generalsetupButton is expected to reach systemsettingsButton; the
			// focus wait fails if the sitemap order differs.
			c.command( "button down" );
			assertTrue( SystemStatusTest.waitForFocus( c, "systemsettingsButton" ).indexOf( ",systemsettingsButton," ) >= 0 );
			c.command( "button select" );
			assertEquals( "systemsettings", RunningUI.waitForScreen( "systemsettings", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "allowusersetup" ).indexOf( ",allowusersetup," ) >= 0 );
			int mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config allowusersetup 0 True", 10000 ) );
			assertEquals( "allowusersetup = True", c.command( "config allowusersetup" ) );
		}
		finally
		{
			c.command( "config allowusersetup \"\"" );
			c.command( "notify SYS config allowusersetup 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}

	@Test
	public void hostNameChangeIsConfirmedAndRestartsTheSystemOnLeaving() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Registering makes popup questions and choices show up as popupinfo lines in the
		// controller log, which the waits below match; the finally block unregisters it.
		assertEquals( "popupinfo registered", c.command( "api popupinfo register" ) );
		try
		{
			c.command( "api screen lanproperties" );
			assertEquals( "lanproperties", RunningUI.waitForScreen( "lanproperties", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "hostname" ).indexOf( ",hostname," ) >= 0 );
			int mark = c.mark();
			c.command( "button 7" );
			// With one key typed, leaving the host name field brings up the restart question; the
			// config line is expected only after Continue is selected.
			c.command( "button down" );
			assertNotNull( c.waitForLine( mark, "popupinfo: question: The system must restart", 10000 ) );
			assertNotNull( c.waitForLine( mark, "popupinfo: choice1:", 10000 ) );
			// select goes to the focused component: wait until the popup's Continue has the focus
			assertTrue( PopupFrameTest.waitForPopupFocus( LanguageBuilder.translateTag( "CONTINUE_STR" ) ) instanceof PLabel );
			mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config hostname 0 7", 10000 ) );
			// the restart waits until the screen is left
			assertEquals( "lanproperties", RunningUI.screen() );
			mark = c.mark();
			// Leaving lanproperties is what starts the restart: first a wait message, then the
			// reboot request to the controller.
			c.command( "button home" );
			assertNotNull( c.waitForLine( mark, "popupinfo: question: Please wait while the system restarts", 10000 ) );
			assertNotNull( c.waitForLine( mark, "reboot y", 10000 ) );
		}
		finally
		{
			c.command( "api popupinfo unregister" );
			c.command( "config hostname \"\"" );
			c.command( "notify SYS config hostname 0 \"\"" );
			// home closes the restart message first
			for ( int i = 0; i < 3 && !"makeacall".equals( RunningUI.waitForScreen( "makeacall", 2000 ) ); i++ )
			{
				// Up to three presses, each after a 2 s wait for makeacall, to get past the
				// restart message.
				c.command( "button home" );
			}
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}

	@Test
	public void adminPasswordOpensTheAdminSettings() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// With roomsw set to 4321, opening the admin settings asks for a password, and the digits
		// typed below are compared with it.
		c.command( "config roomsw 4321" );
		c.command( "notify SYS config roomsw 0 4321" );
		try
		{
			// the password is asked for on the keyboard; a wrong one is refused
			c.command( "api screen adminsettings" );
			assertTrue( PopupFrameTest.waitForPopupFocus( null ) instanceof PKey );
			c.command( "button 1" );
			c.command( "button 2" );
			c.command( "button select" );
			assertTrue( PopupFrameTest.waitForPopupFocus( LanguageBuilder.translateTag( "OK_PROMPT" ) ) instanceof PLabel );
			assertEquals( LanguageBuilder.translateTag( "ADMINPASSWORD_INCORRECT" ), PopupFrame.getInstance().getQuestion() );
			c.command( "button home" );
			// The returned name is the screen shown when the 2 s wait for adminsettings ends, so
			// makeacall means the wrong password kept the admin settings closed.
			assertEquals( "makeacall", RunningUI.waitForScreen( "adminsettings", 2000 ) );

			// the right one opens them
			c.command( "api screen adminsettings" );
			assertTrue( PopupFrameTest.waitForPopupFocus( null ) instanceof PKey );
			c.command( "button 4" );
			c.command( "button 3" );
			c.command( "button 2" );
			c.command( "button 1" );
			c.command( "button select" );
			assertEquals( "adminsettings", RunningUI.waitForScreen( "adminsettings", 10000 ) );
		}
		finally
		{
			c.command( "config roomsw \"\"" );
			c.command( "notify SYS config roomsw 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}

	/**
	 * With the 12-hour clock, hour 12 is the first hour of the half of the day the clock is in:
	 * the controller is set to 0:xx in the morning and to 12:xx in the afternoon, on the same day.
	 */
	@Test
	public void twelveOClockStaysInItsHalfOfTheDay() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// The format is saved so the finally block can restore it for the tests that follow.
		boolean b24Hour = SystemSetting.is24HourFormatSelected();
		SystemSetting.setFormatTo24Hour( false );
		try
		{
			Calendar now = Calendar.getInstance();
			int mark = c.mark();
			// The test expects the controller to be sent a date epoch line whose last word is read
			// as milliseconds.
			ConfigurationManager.getInstance().setConfigVar( "hour", "12", false );
			String line = c.waitForLine( mark, ": 20000 date epoch -u -m ", 10000 );
			assertNotNull( line );
			Calendar set = Calendar.getInstance();
			set.setTimeInMillis( Long.parseLong( line.substring( line.lastIndexOf( ' ' ) + 1 ).trim() ) );
			// For example, at 9:30 AM the expected hour of day is 0 and at 3:15 PM it is 12, and
			// the day of the year must be unchanged.
			assertEquals( line, Calendar.AM == now.get( Calendar.AM_PM ) ? 0 : 12, set.get( Calendar.HOUR_OF_DAY ) );
			assertEquals( line, now.get( Calendar.DAY_OF_YEAR ), set.get( Calendar.DAY_OF_YEAR ) );
		}
		finally
		{
			SystemSetting.setFormatTo24Hour( b24Hour );
			c.command( "config hour \"\"" );
		}
	}
}
