package rallavex.nativeaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import rallavex.RunningUI;

/**
 * The button notifications the controller sends: down with name, source and repeat flag, up with
 * the source; a one-character name is a typed character (function 43), an unknown name is invalid.
 */
public class ButtonPressedTest
{
	@Test
	public void parsesDownAndUpNotifications() throws Exception
	{
		// the parser asks NativeAccess, which must be set up by the UI this test JVM shares
		RunningUI.controller();

		// "repeat" sets the repeat flag, and the source "ir" marks the press as coming from the
		// remote.
		ButtonPressed select = button( "SYS button down select ir repeat" );
		assertTrue( select.isValid() && select.isRepeated() && select.isFromIR() && !select.isReleased() );
		assertEquals( 0, select.getButtonFunction() );
		assertEquals( KeyEvent.VK_ENTER, select.getKeyCode() );

		// A one-character name is a typed character: function 43, with its ASCII and numeric
		// values.
		ButtonPressed digit = button( "SYS button down 7 telnet norepeat" );
		assertTrue( digit.isValid() && !digit.isRepeated() && !digit.isFromIR() );
		assertEquals( "telnet", digit.getSourceDevice() );
		assertEquals( 43, digit.getButtonFunction() );
		assertEquals( '7', digit.getButtonASCII() );
		assertEquals( 7, digit.getButtonNumeric() );

		// An up notification carries no name, so there is no text and the function is -1.
		ButtonPressed up = button( "SYS button up ir" );
		assertTrue( up.isValid() && up.isReleased() && up.isFromIR() );
		assertNull( up.getButtonText() );
		assertEquals( -1, up.getButtonFunction() );
	}

	@Test
	public void unknownNameOrMissingSourceIsInvalid() throws Exception
	{
		RunningUI.controller();
		// An unknown name makes the notification invalid.
		assertFalse( button( "SYS button down nosuchbutton ir" ).isValid() );
		// A down notification without a source is invalid.
		assertFalse( button( "SYS button down home" ).isValid() );
		// Only button notifications parse.
		assertFalse( button( "SYS notabutton down home ir" ).isValid() );
	}

	private static ButtonPressed button( String notification )
	{
		// The parser takes the notification's raw bytes as the first element of its argument
		// array.
		return new ButtonPressed( new Object[] { notification.getBytes() } );
	}
}
