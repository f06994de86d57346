package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.control.PopupFrameTest;

/**
 * A software update found on a USB stick is started from its prompt with the remote; it is
 * not offered during a call, and the user is told so.
 */
public class USBSoftupdateTest
{
	@Test
	public void refusedInACall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// While registered, the UI reports each popup as "popupinfo: question: ..." lines, which
		// the test waits for.
		assertEquals( "popupinfo registered", c.command( "api popupinfo register" ) );
		// A USB store is plugged in and call 31 is brought up to connected, so the UI is on the
		// near screen, in a call.
		c.command( "notify SYS hotplug add storage /usb0" );
		c.command( "notify COMM conference connAdded 0 31 h323" );
		c.command( "notify COMM connection callAdded 31 310 h323 h323" );
		c.command( "notify COMM connection state 31 connected" );
		assertEquals( "near", RunningUI.waitForScreen( "near", 10000 ) );
		try
		{
			int mark = c.mark();
			c.command( "notify SYS softupdate available /usb0/pkg.tar 2.0" );
			assertNotNull( c.waitForLine( mark, "popupinfo: question: " + LanguageBuilder.translateTag( "NOT_AVAIL_INACALL" ), 10000 ) );
		}
		finally
		{
			// Hangs up, removes the stick and unregisters, so the next test starts at home with no
			// call and no popup reports.
			c.command( "notify COMM connection state 31 disconnected 16" );
			c.command( "notify COMM conference connDeleted 0 31" );
			c.command( "notify SYS hotplug remove storage /usb0" );
			c.command( "api popupinfo unregister" );
			c.command( "button home" );
		}
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}

	/**
	 * Out of a call the update is offered; the remote moves from Cancel to Start and selects it,
	 * and the controller is told to start. A failed update shows its error and goes home.
	 */
	@Test
	public void startedWithTheRemote() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command( "notify SYS hotplug add storage /usb0" );
		try
		{
			c.command( "notify SYS softupdate available /usb0/pkg.tar 2.0" );
			// The prompt opens with the focus on Cancel, and one right press moves it to Start.
			Component focus = PopupFrameTest.waitForPopupFocus( "Cancel" );
			assertEquals( "Cancel", ( (PLabel) focus ).getText() );
			c.command( "button right" );
			focus = PopupFrameTest.waitForPopupFocus( "Start" );
			assertEquals( "Start", ( (PLabel) focus ).getText() );
			int mark = c.mark();
			c.command( "button select" );
			// The start command carries the package path from the available notice.
			assertNotNull( c.waitForLine( mark, ": 20000 softupdate start /usb0/pkg.tar", 10000 ) );
			assertEquals( "softupdatenotify", RunningUI.waitForScreen( "softupdatenotify", 10000 ) );
		}
		finally
		{
			// An error notice ends the update screen. Home is then pressed up to three times, 2 s
			// apart, until makeacall shows.
			c.command( "notify SYS softupdate error 3" );
			c.command( "notify SYS hotplug remove storage /usb0" );
			for ( int i = 0; i < 3 && !"makeacall".equals( RunningUI.waitForScreen( "makeacall", 2000 ) ); i++ )
			{
				c.command( "button home" );
			}
		}
		assertEquals( "makeacall", RunningUI.screen() );
	}
}
