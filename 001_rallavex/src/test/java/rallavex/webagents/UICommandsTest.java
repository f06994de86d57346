package rallavex.webagents;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;

/**
 * Status variables (NC 50901) and named UI commands (NC 50903), among them the screen capture
 * that connects out to a capture client.
 */
public class UICommandsTest
{
	/**
	 * A status variable answers; the capture command makes the UI connect to the given server,
	 * where CAPTURE returns the current screen's name and size and STOP ends the session.
	 */
	@Test
	public void statusVariableAndScreenCapture() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "False", c.command( "cmd 50901 a:isinacall|" ) );
		// The same status through the command interface answers in its own form.
		assertEquals( "success:0", c.command( "cmd 50903 a:string|a:cgi.util.iscallconnected|" ) );

		// Loopback, a free port and a backlog of one: the UI makes a single connection.
		ServerSocket server = new ServerSocket( 0, 1, InetAddress.getByName( "127.0.0.1" ) );
		try
		{
			// Ten seconds at most, so a capture that never connects fails the test instead of
			// hanging it.
			server.setSoTimeout( 10000 );
			assertEquals( "success:True", c.command( "cmd 50903 a:string|a:cgi.util.screencapture|a:server|a:127.0.0.1:"
				+ server.getLocalPort() + "|" ) );
			// The UI connects out to this socket; the test is the capture client.
			Socket client = server.accept();
			client.setSoTimeout( 10000 );
			// Requests are newline-ended lines.
			client.getOutputStream().write( "CAPTURE\n".getBytes() );
			DataInputStream in = new DataInputStream( new BufferedInputStream( client.getInputStream() ) );
			// The answer is the screen name as modified UTF-8, then width and height as ints: 704
			// by 480.
			assertEquals( "makeacall", in.readUTF() );
			assertEquals( 704, in.readInt() );
			assertEquals( 480, in.readInt() );
			client.getOutputStream().write( "STOP\n".getBytes() );
			client.close();
		}
		finally
		{
			server.close();
			// The capture leaves its server in this configuration variable; it is removed so later
			// tests start without one.
			ConfigurationManager.getInstance().deleteConfigVar( "captureserver" );
		}
		// The capture session did not change the screen.
		assertEquals( "makeacall", RunningUI.screen() );
	}

	/**
	 * A capture without a server, an unknown result format and an unknown command each fail in
	 * their own words.
	 */
	@Test
	public void refusedRequestsSayWhy() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Without a server the capture succeeds as a command and answers False.
		assertEquals( "success:False", c.command( "cmd 50903 a:string|a:cgi.util.screencapture|" ) );
		// The format is joined to the message without a space.
		assertEquals( "failed:Unknown result formatxml", c.command( "cmd 50903 a:xml|a:cgi.util.iscallconnected|" ) );
		assertEquals( "failed:no registered command handler to handle this command", c.command( "cmd 50903 a:string|a:cgi.util.nosuch|" ) );
	}

	/**
	 * An uploaded web logo of a valid size is taken.
	 */
	@Test
	public void uploadedWebLogoIsTaken() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		File png = File.createTempFile( "logo", ".png" );
		// 40 by 30 pixels is a size the upload takes.
		ImageIO.write( new BufferedImage( 40, 30, BufferedImage.TYPE_INT_RGB ), "png", png );
		File folder = new File( SystemPath.getMiscPath( "" ) );
		// mkdirs gives true only when it made the folder; with the existence check this limits the
		// cleanup to what the test created.
		boolean made = folder.mkdirs();
		File logo = new File( SystemPath.getMiscPath( "logoheader.png" ) );
		boolean had = logo.exists();
		try
		{
			assertEquals( "success:SUCCESS", c.command( "cmd 50903 a:string|a:cgi.util.uploadweblogo|a:file|a:" + png.getPath() + "|" ) );
		}
		finally
		{
			png.delete();
			if ( !had )
			{
				logo.delete();
			}
			if ( made )
			{
				folder.delete();
			}
		}
	}
}
