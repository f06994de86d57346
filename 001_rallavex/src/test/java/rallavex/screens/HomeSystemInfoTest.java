/*
 * Saves three settings, then sets manual address translation with a public address and an IP-only
 * information line. It polls the home screen's SystemInfo label for up to 10 s until that address
 * appears, and restores the settings in the reverse of the order they were set.
 */
package rallavex.screens;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PLabel;
import rallavex.screens.outofbox.OutOfBoxTest;
import rallavex.widget.Widget;

/**
 * The home screen's information line shows the address that far sites call: with address
 * translation on, the translated public address.
 */
public class HomeSystemInfoTest
{
	private static final String[] SETTINGS = { "natoutside", "usenataddress", "displayiph320information" };

	private static String infoLine()
	{
		Widget info = ScreenManager.getInstance().getContentPanel().findWidgetVariable( "SystemInfo" );
		// Before the home panel has a SystemInfo widget, the empty string lets the polling loop
		// keep waiting instead of failing on null.
		return ( null == info ) ? "" : ( (PLabel) info.getComponent() ).getText();
	}

	@Test
	public void translatedAddressShowsWithTranslationOn() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String[] old = OutOfBoxTest.values( c, SETTINGS );
		try
		{
			c.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
			OutOfBoxTest.restore( c, "natoutside", "192.0.2.7" );
			OutOfBoxTest.restore( c, "usenataddress", "Manual" );
			OutOfBoxTest.restore( c, "displayiph320information", "IP_only" );
			long end = System.currentTimeMillis() + 10000;
			String line = infoLine();
			while ( line.indexOf( "192.0.2.7" ) < 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				line = infoLine();
			}
			assertTrue( line, line.indexOf( "192.0.2.7" ) >= 0 );
		}
		finally
		{
			for ( int i = SETTINGS.length - 1; i >= 0; i-- )
			{
				OutOfBoxTest.restore( c, SETTINGS[i], old[i] );
			}
		}
	}
}
