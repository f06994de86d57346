/*
 * Switches the static screen format to 800x600, puts both buttons in a null-layout panel with the
 * same requested bounds, and checks that their resulting bounds don't overlap.
 */
package rallavex.screens.makeacall;

import static org.junit.Assert.assertFalse;

import java.awt.Panel;

import org.junit.Test;

import rallavex.constants.ScreenSetting;

/**
 * On the 800x600 screen the do-not-disturb button sits clear of the alert button beside it.
 */
public class DNDButtonTest
{
	@Test
	public void doesNotCoverTheAlertButtonAt800x600() throws Exception
	{
		int format = ScreenSetting.getCurrentScreenFormat();
		try
		{
			ScreenSetting.setScreenFormatSpecial( ScreenSetting.SCREEN_VGA800X600 );
			Panel tray = new Panel( null );
			tray.setSize( 800, 600 );
			AlertButton alert = new AlertButton();
			DNDButton dnd = new DNDButton();
			tray.add( alert );
			tray.add( dnd );
			alert.setBounds( 0, 0, 200, 50 );
			// Both buttons request identical bounds, so the test passes only if one of them moves
			// or resizes itself at this format.
			dnd.setBounds( 0, 0, 200, 50 );
			assertFalse( alert.getBounds() + " " + dnd.getBounds(), alert.getBounds().intersects( dnd.getBounds() ) );
		}
		finally
		{
			// The format is static, so it is put back for later tests.
			ScreenSetting.setScreenFormatSpecial( format );
		}
	}
}
