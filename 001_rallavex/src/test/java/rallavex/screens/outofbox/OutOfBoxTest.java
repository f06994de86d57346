package rallavex.screens.outofbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.screens.SystemStatusTest;

/**
 * Out-of-box setup defaults the admin passwords to the serial number, keeps other screens
 * shut, and the remote walks it from the language page, whose choice is written, to the home screen;
 * the country chosen from the list brings its dialing code, and a language sent with a country (as
 * the web page does) sets the country. Going back from the password page saves nothing, and the
 * call profile page of slot 2 reads the second slot's profile. Finishing while the network
 * interface software is still being updated restarts once the update ends.
 */
public class OutOfBoxTest
{
	/** What choosing a country sets besides the country. */
	private static final String[] COUNTRY_SETTINGS = { "countrycode", "areacoderequired", "isdninternalaccess",
		"phoneinternalaccess", "dateformat", "time1224", "gatewaynumbercountrycode" };

	private static String value( ControllerStub c, String name )
	{
		String answer = c.command( "config " + name );
		return answer.substring( ( name + " = " ).length() );
	}

	/** Sets the value at the controller and tells the UI, as a change there would. */
	public static void restore( ControllerStub c, String name, String old )
	{
		String value = ( old.length() == 0 ) ? "\"\"" : old;
		c.command( "config " + name + " " + value );
		c.command( "notify SYS config " + name + " 0 " + value );
	}

	/** The language code of the focused button, from the focused widget's definition. */
	private static String focusedLanguage( ControllerStub c )
	{
		return c.command( "cmd 50800 i:3|" ).split( "," )[3];
	}

	@Test
	public void setupWalksFromTheLanguagePageToHome() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String roomsw = value( c, "roomsw" );
		String sw = value( c, "sw" );
		String sysname = value( c, "sysname" );
		String secure = value( c, "securemode" );
		String useroom = value( c, "useroompassword" );
		String[] countrySettings = countrySettings( c );
		try
		{
			c.command( "config sysname SetupRoom" );
			c.command( "notify SYS config sysname 0 SetupRoom" );
			String serial = value( c, "serialnumber" );
			int mark = c.mark();
			c.command( "config outofbox True" );
			c.command( "notify SYS config outofbox 0 True" );
			assertNotNull( c.waitForLine( mark, "config roomsw 0 " + ( serial.length() == 0 ? "\"\"" : serial ), 10000 ) );

			c.command( "api screen ooblanguage" );
			assertEquals( "ooblanguage", RunningUI.waitForScreen( "ooblanguage", 10000 ) );
			long end = System.currentTimeMillis() + 10000;
			String info = c.command( "cmd 50800 i:3|" );
			while ( info.indexOf( ",en," ) < 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				info = c.command( "cmd 50800 i:3|" );
			}
			assertTrue( info, info.indexOf( ",en," ) >= 0 );

			// no other screen opens during setup
			c.command( "api screen directorymain" );
			assertEquals( "ooblanguage", RunningUI.waitForScreen( "directorymain", 2000 ) );

			// a key ends the focus animation; then up walks to American English
			c.command( "button up" );
			Thread.sleep( 2000 );
			for ( int i = 0; i < 16 && !"en".equals( focusedLanguage( c ) ); i++ )
			{
				c.command( "button up" );
				Thread.sleep( 300 );
			}
			mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config language 0 englishus", 10000 ) );
			assertEquals( "oobwelcome", RunningUI.waitForScreen( "oobwelcome", 10000 ) );
			next( c, "oobcountry" );
			// the page opens on the list, which opens on the first country; the second one is chosen
			assertTrue( SystemStatusTest.waitForFocus( c, "countryChoice" ).indexOf( ",countryChoice," ) >= 0 );
			c.command( "button select" );
			Thread.sleep( 500 );
			c.command( "button down" );
			Thread.sleep( 300 );
			mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config country 0 Australia", 10000 ) );
			assertNotNull( c.waitForLine( mark, "config countrycode 0 61", 10000 ) );
			c.command( "button down" );
			assertTrue( SystemStatusTest.waitForFocus( c, "nextbutton" ).indexOf( ",nextbutton," ) >= 0 );
			next( c, "oobsystemname" );
			mark = c.mark();
			assertEquals( "True", c.command( "cmd 50800 i:32|a:langwithcntry|a:englishus/Canada|" ) );
			assertNotNull( c.waitForLine( mark, "config country 0 Canada", 10000 ) );
			// from the name field down to Next; DHCP skips the LAN page, no slot the ISDN pages
			c.command( "button down" );
			Thread.sleep( 300 );
			next( c, "ooblansettingspage2" );
			assertTrue( c.command( "cmd 50800 i:3|" ).indexOf( ",password," ) >= 0 );
			c.command( "button down" );
			Thread.sleep( 300 );
			// directory services go on to the last page
			next( c, "oobdirectoryservices" );
			mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config outofbox 0 False", 10000 ) );
			assertNotNull( c.waitForLine( mark, "reboot y", 10000 ) );
			// home closes the restart notice first, then leaves setup
			String screen = "oobdirectoryservices";
			for ( int i = 0; i < 3 && !"makeacall".equals( screen ); i++ )
			{
				c.command( "button home" );
				screen = RunningUI.waitForScreen( "makeacall", 3000 );
			}
			assertEquals( "makeacall", screen );
		}
		finally
		{
			int off = c.mark();
			c.command( "config outofbox False" );
			c.command( "notify SYS config outofbox 0 False" );
			restore( c, "roomsw", roomsw );
			restore( c, "sw", sw );
			restore( c, "sysname", sysname );
			restore( c, "securemode", secure );
			restore( c, "useroompassword", useroom );
			restoreCountry( c, off, countrySettings );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}

	@Test
	public void backFromThePasswordPageSavesNothing() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String[] names = { "roomsw", "sw", "securemode", "useroompassword" };
		String[] old = values( c, names );
		String[] countrySettings = countrySettings( c );
		try
		{
			enterSetup( c );
			c.command( "api screen oobadminpassword" );
			assertEquals( "oobadminpassword", RunningUI.waitForScreen( "oobadminpassword", 10000 ) );
			Thread.sleep( 500 );
			int mark = c.mark();
			c.command( "button back" );
			assertEquals( "oobsystemname", RunningUI.waitForScreen( "oobsystemname", 10000 ) );
			assertNull( c.waitForLine( mark, "config useroompassword", 2000 ) );
		}
		finally
		{
			leaveSetup( c, names, old, countrySettings );
		}
	}

	@Test
	public void slotTwoCallProfileReadsTheSecondSlotsProfile() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String[] names = { "roomsw", "sw" };
		String[] old = values( c, names );
		String[] countrySettings = countrySettings( c );
		try
		{
			enterSetup( c );
			int mark = c.mark();
			c.command( "api screen oobv35449slot2callprofile" );
			assertEquals( "oobv35449slot2callprofile", RunningUI.waitForScreen( "oobv35449slot2callprofile", 10000 ) );
			assertNotNull( c.waitForLine( mark, "config profiles1 0", 2000 ) );
		}
		finally
		{
			leaveSetup( c, names, old, countrySettings );
		}
	}

	@Test
	public void finishRestartsOnceTheInterfaceUpdateEnds() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String[] names = { "roomsw", "sw", "nicupload" };
		String[] old = values( c, names );
		String[] countrySettings = countrySettings( c );
		try
		{
			enterSetup( c );
			restore( c, "nicupload", "True" );
			// directory services go on to the last page
			c.command( "api screen oobdirectoryservices" );
			assertTrue( SystemStatusTest.waitForFocus( c, "finishbutton" ).indexOf( ",finishbutton," ) >= 0 );
			Thread.sleep( 500 );
			int mark = c.mark();
			c.command( "button select" );
			assertNull( c.waitForLine( mark, "reboot y", 2000 ) );
			restore( c, "nicupload", "False" );
			assertNotNull( c.waitForLine( mark, "reboot y", 10000 ) );
		}
		finally
		{
			leaveSetup( c, names, old, countrySettings );
		}
	}

	/** The values of the named settings. */
	public static String[] values( ControllerStub c, String[] names )
	{
		String[] values = new String[names.length];
		for ( int i = 0; i < names.length; i++ )
		{
			values[i] = value( c, names[i] );
		}
		return values;
	}

	/** Setup on, at its name page. */
	private static void enterSetup( ControllerStub c ) throws Exception
	{
		restore( c, "outofbox", "True" );
		c.command( "api screen oobsystemname" );
		assertEquals( "oobsystemname", RunningUI.waitForScreen( "oobsystemname", 10000 ) );
	}

	/** Setup off, the named settings and the country put back as they were, and home. */
	private static void leaveSetup( ControllerStub c, String[] names, String[] old, String[] countrySettings ) throws Exception
	{
		int off = c.mark();
		restore( c, "outofbox", "False" );
		for ( int i = 0; i < names.length; i++ )
		{
			restore( c, names[i], old[i] );
		}
		restoreCountry( c, off, countrySettings );
		// the name page does not follow the setting; a page opened after it reads it
		c.command( "api screen oobwelcome" );
		String screen = RunningUI.waitForScreen( "oobwelcome", 10000 );
		for ( int i = 0; i < 3 && !"makeacall".equals( screen ); i++ )
		{
			c.command( "button home" );
			screen = RunningUI.waitForScreen( "makeacall", 3000 );
		}
		assertEquals( "makeacall", screen );
	}

	/** The country, then the settings that choosing it sets, before setup runs. */
	private static String[] countrySettings( ControllerStub c )
	{
		String[] settings = new String[COUNTRY_SETTINGS.length + 1];
		settings[0] = value( c, "country" );
		for ( int i = 0; i < COUNTRY_SETTINGS.length; i++ )
		{
			settings[i + 1] = value( c, COUNTRY_SETTINGS[i] );
		}
		return settings;
	}

	/** After setup was left at the mark: the country and its settings from before are put back. */
	private static void restoreCountry( ControllerStub c, int off, String[] settings ) throws Exception
	{
		// leaving setup copies the country code to the gateway's; the country's own settings
		// follow the country, and then those from before are put back
		c.waitForLine( off, "config gatewaynumbercountrycode 0", 5000 );
		int mark = c.mark();
		String country = settings[0];
		c.command( "config country " + country );
		// a name of two words is sent quoted, as the UI stores it
		c.command( "notify SYS config country 0 " + ( country.startsWith( "\"" ) ? country : "\"" + country + "\"" ) );
		c.waitForLine( mark, "config time1224 0", 10000 );
		for ( int i = 0; i < COUNTRY_SETTINGS.length; i++ )
		{
			restore( c, COUNTRY_SETTINGS[i], settings[i + 1] );
		}
		// setup showed auto answer as Do Not Disturb; an unset value is announced as "No"
		c.command( "config answersinglecall No" );
		c.command( "notify SYS config answersinglecall 0 No" );
	}

	/** Select on the focused Next button, and the page that it leads to. */
	private static void next( ControllerStub c, String page ) throws Exception
	{
		c.command( "button select" );
		assertEquals( page, RunningUI.waitForScreen( page, 10000 ) );
		// the page listens for the remote once it has been set up
		Thread.sleep( 500 );
	}
}
