package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;

/**
 * J38: a software update found on a USB stick is not offered during a call; the user is told so.
 */
public class USBSoftupdateTest
{
	@Test
	public void refusedInACall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "popupinfo registered", c.command( "api popupinfo register" ) );
		c.command( "notify SYS hotplug add storage /usb0" );
		c.command( "notify COMM conference connAdded 0 31 h323" );
		c.command( "notify COMM connection callAdded 31 310 h323 h323" );
		c.command( "notify COMM connection state 31 connected" );
		try
		{
			int mark = c.mark();
			c.command( "notify SYS softupdate available /usb0/pkg.tar 2.0" );
			assertNotNull( c.waitForLine( mark, "popupinfo: question: " + LanguageBuilder.translateTag( "NOT_AVAIL_INACALL" ), 10000 ) );
		}
		finally
		{
			c.command( "notify COMM connection state 31 disconnected 16" );
			c.command( "notify COMM conference connDeleted 0 31" );
			c.command( "notify SYS hotplug remove storage /usb0" );
			c.command( "api popupinfo unregister" );
			c.command( "button home" );
		}
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}
}
