package rallavex.screens;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.control.PLabel;
import rallavex.widget.Widget;

/**
 * The home screen's information line shows the address that far sites call: with address
 * translation on, the translated public address.
 */
public class HomeSystemInfoTest
{
	private static final String[] SETTINGS = { "natoutside", "usenataddress", "displayiph320information" };

	private static void set( ControllerStub c, String name, String value )
	{
		String quoted = ( value.length() == 0 ) ? "\"\"" : value;
		c.command( "config " + name + " " + quoted );
		c.command( "notify SYS config " + name + " 0 " + quoted );
	}

	private static String infoLine()
	{
		Widget info = ScreenManager.getInstance().getContentPanel().findWidgetVariable( "SystemInfo" );
		return ( null == info ) ? "" : ( (PLabel) info.getComponent() ).getText();
	}

	@Test
	public void translatedAddressShowsWithTranslationOn() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String[] old = new String[SETTINGS.length];
		for ( int i = 0; i < SETTINGS.length; i++ )
		{
			old[i] = c.command( "config " + SETTINGS[i] ).substring( ( SETTINGS[i] + " = " ).length() );
		}
		try
		{
			c.command( "button home" );
			RunningUI.waitForScreen( "makeacall", 10000 );
			set( c, "natoutside", "192.0.2.7" );
			set( c, "usenataddress", "Manual" );
			set( c, "displayiph320information", "IP_only" );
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
				set( c, SETTINGS[i], old[i] );
			}
		}
	}
}
