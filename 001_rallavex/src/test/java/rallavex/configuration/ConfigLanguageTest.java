package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PLabel;

/**
 * Setting the language (as the web page does, through the automation agent) switches the
 * UI's locale, stores the setting and tells the controller to flush its glyph cache; the home and
 * directory screens then show their labels from that language's bundle, switching back brings
 * the English ones again, and an unknown language value changes nothing.
 */
public class ConfigLanguageTest
{
	/**
	 * Only showing components count. Each button or label text is followed by '|', so a label is
	 * found only as a whole "|text|". Buttons and labels are tested before Container, so their
	 * children are never visited.
	 */
	private static void collectTexts( Component comp, StringBuffer texts )
	{
		if ( comp.isShowing() )
		{
			if ( comp instanceof PButton )
			{
				texts.append( ( (PButton) comp ).getText() ).append( '|' );
			}
			else if ( comp instanceof PLabel )
			{
				texts.append( ( (PLabel) comp ).getText() ).append( '|' );
			}
			else if ( comp instanceof Container )
			{
				Component[] children = ( (Container) comp ).getComponents();
				for ( int i = 0; i < children.length; i++ )
				{
					collectTexts( children[i], texts );
				}
			}
		}
	}

	/**
	 * Opens the screen with its remote button and waits until one of its labels is the text given.
	 */
	private static void assertShows( ControllerStub c, String screen, String label ) throws Exception
	{
		// Up to 15 s. Each pass reopens the screen if another one has come up since.
		long end = System.currentTimeMillis() + 15000;
		String texts = "";
		while ( texts.indexOf( "|" + label + "|" ) < 0 && System.currentTimeMillis() < end )
		{
			if ( !screen.equals( RunningUI.screen() ) )
			{
				// The home screen's name is "makeacall", but the remote button that opens it is
				// "home".
				c.command( "button " + ( "makeacall".equals( screen ) ? "home" : screen ) );
				RunningUI.waitForScreen( screen, 2000 );
			}
			// The leading '|' frames the first text as well.
			StringBuffer buf = new StringBuffer( "|" );
			Frame[] frames = Frame.getFrames();
			for ( int i = 0; i < frames.length; i++ )
			{
				collectTexts( frames[i], buf );
			}
			texts = buf.toString();
			Thread.sleep( 200 );
		}
		assertTrue( screen + " shows " + texts, texts.indexOf( "|" + label + "|" ) >= 0 );
	}

	/**
	 * Sets the language as the web page does and gives the mark taken before.
	 */
	private static int setLanguage( ControllerStub c, String language ) throws Exception
	{
		// The mark is taken before the command so that a line logged earlier can't satisfy the
		// wait.
		int mark = c.mark();
		assertEquals( "True", c.command( "cmd 50800 i:32|a:language|a:" + language + "|" ) );
		// The UI stores the setting at the controller, which logs it as "config language 0
		// <value>".
		assertNotNull( c.waitForLine( mark, "config language 0 " + language, 5000 ) );
		return mark;
	}

	@Test
	public void languageSwitchesAndBack() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			// The setLanguage mark is reused, so the ": 20600" line has to come after the language
			// command.
			assertNotNull( c.waitForLine( setLanguage( c, "german" ), ": 20600", 5000 ) );
			assertEquals( "de", LanguageBuilder.getCurrentLocale().getLanguage() );
			assertShows( c, "makeacall", "Verzeichnis" );
			assertShows( c, "directory", "Verzeichnis - Alle" );

			// "directory" and "all" in Japanese
			setLanguage( c, "japanese" );
			assertEquals( "ja", LanguageBuilder.getCurrentLocale().getLanguage() );
			assertShows( c, "makeacall", "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea" );
			assertShows( c, "directory", "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea - \u3059\u3079\u3066" );
		}
		finally
		{
			// Put back in finally so that a failed assertion leaves no other test in German or
			// Japanese.
			setLanguage( c, "englishus" );
		}
		assertEquals( "en", LanguageBuilder.getCurrentLocale().getLanguage() );
		assertShows( c, "directory", "Directory - All" );
		assertShows( c, "makeacall", "Directory" );

		// an unknown value is taken as English, so the English labels stay
		setLanguage( c, "klingon" );
		assertEquals( "en", LanguageBuilder.getCurrentLocale().getLanguage() );
		assertShows( c, "makeacall", "Directory" );
		// Ends with the stored value set to a known language.
		setLanguage( c, "englishus" );
	}
}
