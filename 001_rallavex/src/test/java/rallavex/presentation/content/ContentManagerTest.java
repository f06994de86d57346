package rallavex.presentation.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.conference.CallTest;
import rallavex.control.PButton;
import rallavex.screens.ScreenManager;
import rallavex.widget.Widget;

/**
 * The content menu opens with its choices; with a Visual Concert attached and a PC on its VGA input, the graphics button opens the
 * graphics video screen and asks the controller to play the PC as near content; in a call, a camera set as content is sent.
 */
public class ContentManagerTest
{
	@Test
	public void graphicsButtonPlaysThePC() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			// the content menu offers sending and viewing the PC, snapshots and the slide server
			c.command("notify SCREEN Request graphics");
			assertEquals("graphics", RunningUI.waitForScreen("graphics", 10000));
			// The content menu must offer sending the PC.
			Widget send = ScreenManager.getInstance().getContentPanel().findWidgetVariable("graphicsSendPC");
			assertEquals("Send PC", ((PButton) send.getComponent()).getText());

			int mark = c.mark();
			c.command("notify SYS device state 1 attached VisualConcert");
			// Waiting for the stored setting shows the attach was handled before the VGA input
			// arrives.
			assertNotNull(c.waitForLine(mark, "config visualconcertenabled 0 True", 5000));
			mark = c.mark();
			c.command("notify VID vga 1 in attached 1024x768");
			assertNotNull(c.waitForLine(mark, "config visualconcertinputresolution 0 1024x768", 5000));
			// the device plays only after its 3 s settle time from the attach
			Thread.sleep(3500);
			mark = c.mark();
			c.command("button graphics");
			assertEquals("graphicsbutton", RunningUI.waitForScreen("graphicsbutton", 10000));
			assertNotNull(c.waitForLine(mark, "conference content near 0 play Visual Concert", 5000));
		}
		finally
		{
			// Detaching in reverse order of attaching leaves no VGA input behind.
			c.command("notify VID vga 1 in detached");
			c.command("notify SYS device state 1 detached VisualConcert");
			// Up to three home presses, each waiting 2 s, step back out of nested screens.
			for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
			{
				c.command("button home");
			}
		}
		// This is reached only if the test body passed, so it cannot hide that failure.
		assertEquals("makeacall", RunningUI.screen());
	}

	/**
	 * In a call whose video channel the controller opened with H.264, Graphics plays camera 3 set as content; once the controller
	 * grants the play on encoder 7, the UI opens the camera and adds the stream the controller allocated to that encoder, and
	 * Graphics again stops it and frees the stream.
	 */
	@Test
	public void graphicsSendsCameraAsContentInCall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Ended calls are cleared so dialedConnection finds the call dialed here.
		CallTest.deleteEndedConnections();
		// Setting the camera to Content is what lets Graphics send it; it is set back to People in
		// finally.
		c.command("config cameracontent2 Content");
		c.command("notify SYS config cameracontent2 0 Content");
		c.command("api dial manual 384 10.0.0.9");
		String id = CallTest.dialedConnection(c);
		try
		{
			c.command("notify COMM connection callAdded " + id + " " + id + "0 h323 h323");
			c.command("notify COMM connection commChanAdded " + id + " " + id + "2 videoTx");
			c.command("notify COMM connection state " + id + " connected");
			// The video channel opening with H.264 is the condition the test's case rests on.
			c.command("notify COMM commChannel state " + id + "2 opening 1 H.264");
			assertEquals("near", RunningUI.waitForScreen("near", 10000));
			int mark = c.mark();
			c.command("button graphics");
			assertNotNull(c.waitForLine(mark, "conference content near 0 play vcr", 5000));
			mark = c.mark();
			c.command("notify COMM conference content near 0 play granted 7 -1");
			assertNotNull(c.waitForLine(mark, "videoinput cam3 alloc", 5000));
			String add = c.waitForLine(mark, "videoencodeadd 7 ", 5000);
			assertNotNull(add);
			// The stream id is the fifth space-separated field of the encoder line; the stop must
			// remove and free that same stream.
			String stream = add.split(" ")[4];
			mark = c.mark();
			c.command("button graphics");
			assertNotNull(c.waitForLine(mark, "conference content near 0 stop vcr", 5000));
			c.command("notify COMM conference content near 0 stop granted 7 -1");
			assertNotNull(c.waitForLine(mark, "videoencoderemove 7 " + stream, 5000));
			assertNotNull(c.waitForLine(mark, "videoinput " + stream + " free", 5000));
		}
		finally
		{
			// The call is ended and deleted even on failure, so the next test starts on makeacall.
			c.command("notify COMM connection state " + id + " disconnected 16");
			c.command("notify COMM conference connDeleted 0 " + id);
			c.command("config cameracontent2 People");
			c.command("notify SYS config cameracontent2 0 People");
		}
		assertEquals("makeacall", RunningUI.waitForScreen("makeacall", 10000));
	}
}
