package rallavex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * The camera settings screen asks the controller to detect the selected camera, the
 * camera names and icon screens store their choice, and Calibrate sends the camera's position.
 * A camera's page, reached through the menus, makes the camera a content source.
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
			// Polls every 200 ms for up to 10 s until DetectCam1 holds the focus. The last answer
			// becomes the failure message.
			long end = System.currentTimeMillis() + 10000;
			String info = c.command( "cmd 50800 i:3|" );
			while ( info.indexOf( ",DetectCam1," ) < 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				info = c.command( "cmd 50800 i:3|" );
			}
			assertTrue( info, info.indexOf( ",DetectCam1," ) >= 0 );
			// The mark is taken just before Select, so only the detect command sent by this press
			// can match.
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

	@Test
	public void cameraNameAndIconChosenOnTheirScreensAreStored() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			c.command( "api screen cameranames" );
			assertEquals( "cameranames", RunningUI.waitForScreen( "cameranames", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "NameEdit" ).indexOf( ",NameEdit," ) >= 0 );
			int mark = c.mark();
			// The name field gets the single key 7, which is why the stored name below is 7.
			c.command( "button 7" );
			// leaving the field stores the name; right goes to the camera's icon button
			c.command( "button right" );
			assertTrue( SystemStatusTest.waitForFocus( c, "cameraiconwidget" ).indexOf( ",cameraiconwidget," ) >= 0 );
			assertNotNull( c.waitForLine( mark, "config cameraname 0 7", 10000 ) );
			assertEquals( "cameraname = 7", c.command( "config cameraname" ) );
			c.command( "button select" );
			assertEquals( "cameraicon1select", RunningUI.waitForScreen( "cameraicon1select", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "cameraiconcategory" ).indexOf( ",cameraiconcategory," ) >= 0 );
			// down leaves the category for the icons; the chosen one is stored and the screen goes back
			c.command( "button down" );
			// Gives the focus time to reach the icons before Select.
			Thread.sleep( 500 );
			mark = c.mark();
			c.command( "button select" );
			// Only the icon name's prefix is fixed. The full name is taken from the logged line.
			String line = c.waitForLine( mark, "config cameraicon 0 CameraSelection_", 10000 );
			assertNotNull( line );
			assertEquals( "cameranames", RunningUI.waitForScreen( "cameranames", 10000 ) );
			// For example, a logged "config cameraicon 0 CameraSelection_X" must read back as
			// "cameraicon = CameraSelection_X".
			assertEquals( "cameraicon = " + line.substring( line.indexOf( "CameraSelection_" ) ), c.command( "config cameraicon" ) );
		}
		finally
		{
			c.command( "config cameraname \"\"" );
			c.command( "notify SYS config cameraname 0 \"\"" );
			c.command( "config cameraicon \"\"" );
			c.command( "notify SYS config cameraicon 0 \"\"" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}

	@Test
	public void calibrateSendsTheCameraPositionForTracking() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			// the camera is pointed at pan 10 * 1.63, tilt -20 * 1.09 in its own units
			c.command( "api camera near setposition 10 -20 30" );
			c.command( "api screen autocameratrack" );
			assertEquals( "autocameratrack", RunningUI.waitForScreen( "autocameratrack", 10000 ) );
			assertTrue( SystemStatusTest.waitForFocus( c, "autocameratrackbutton" ).indexOf( ",autocameratrackbutton," ) >= 0 );
			int mark = c.mark();
			c.command( "button select" );
			// 10 * 1.63 = 16.3 and -20 * 1.09 = -21.8, both cut toward zero to 16 and -21.
			// Rounding would have given -22.
			assertNotNull( c.waitForLine( mark, "ctrack CamCalibration 16 -21", 10000 ) );
		}
		finally
		{
			// goHome keeps pressing Home for up to 10 s, so it also copes with a popup left open.
			assertEquals( "makeacall", SystemStatusTest.goHome( c ) );
		}
	}

	@Test
	public void cameraSetToContentOnItsPageIsStored() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			// Help on the home screen offers System; the admin menu leads to the cameras, Next to camera 3
			SystemStatusTest.walkFromHome( c, new String[][] { { "systemsetup", "down", "adminSettingsButton" },
				{ "adminsettings", "down", "sitemapButton" }, { "sitemap", "down", "camerasButton" },
				{ "cameras", "down", "backbutton", "right", "nextbutton" },
				{ "camerasroosevelt", "down", "backbutton", "right", "nextbutton" },
				{ "cameraspage2roosevelt", "down", "backbutton", "right", "nextbutton" },
				{ "cameraspage3roosevelt", "down", "PeopleContentCombo3" } } );
			// select opened the list at People; down and select choose Content
			Thread.sleep( 500 );
			// The mark comes before the down, so the stored line can only come from this choice.
			int mark = c.mark();
			c.command( "button down" );
			// The 300 ms lets the list move before Select.
			Thread.sleep( 300 );
			c.command( "button select" );
			assertNotNull( c.waitForLine( mark, "config cameracontent2 0 Content", 10000 ) );
			assertEquals( "cameracontent2 = Content", c.command( "config cameracontent2" ) );
		}
		finally
		{
			// Put back to People, the value the list opened on.
			c.command( "config cameracontent2 People" );
			c.command( "notify SYS config cameracontent2 0 People" );
			assertEquals( "makeacall", SystemStatusTest.goHome( c ) );
		}
	}
}
