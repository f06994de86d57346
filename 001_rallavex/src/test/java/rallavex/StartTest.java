package rallavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import controller.ControllerStub;

/**
 * The UI starts with no exception, tells the controller it is ready, leaves the splash screen
 * for home, and the remote's buttons move it between screens.
 */
public class StartTest
{
	@Test
	public void startsToHomeScreenAndFollowsButtons() throws Exception
	{
		ControllerStub controller = RunningUI.controller();
		// the controller takes commands only once the UI has told it is ready (20200)
		assertEquals( "makeacall", RunningUI.screen() );
		// the shipped settings carry every value the start applies
		String[] lines = RunningUI.startLog().split( "\n" );
		// Every line of the start log must be free of "Exception"; a failing line is used as the
		// assertion message.
		for ( int i = 0; i < lines.length; i++ )
		{
			assertFalse( lines[i], lines[i].indexOf( "Exception" ) >= 0 );
		}

		// Screen changes happen asynchronously, so each button press is followed by a wait of up
		// to 10 s for the expected screen.
		controller.command( "button directory" );
		assertEquals( "directory", RunningUI.waitForScreen( "directory", 10000 ) );
		controller.command( "button home" );
		assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
	}
}
