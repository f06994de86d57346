package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * J11: the camera settings screen asks the controller to detect the selected camera.
 */
public class CamerasSettingTest
{
	@Test
	public void detectButtonAsksTheControllerToDetectTheCamera() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			c.command( "api screen cameras" );
			assertEquals( "cameras", RunningUI.waitForScreen( "cameras", 10000 ) );
			long end = System.currentTimeMillis() + 10000;
			String info = c.command( "cmd 50800 i:3|" );
			while ( info.indexOf( ",DetectCam1," ) < 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				info = c.command( "cmd 50800 i:3|" );
			}
			assertTrue( info, info.indexOf( ",DetectCam1," ) >= 0 );
			int mark = c.mark();
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "camera near redetectcamera CAMERA1A", 10000 ) );
		}
		finally
		{
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}
}
