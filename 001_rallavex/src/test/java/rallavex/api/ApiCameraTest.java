package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.webagents.DialAgentTest;

/**
 * Camera commands select and move the near camera; positions, tracking modes and monitor
 * sources outside their ranges are refused; the translation tables map presentation words.
 */
public class ApiCameraTest
{
	/**
	 * The near camera is selected, read back and moved to a position.
	 */
	@Test
	public void nearCameraIsSelectedAndPositioned() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// camera 2 (S-Video) is switched to and back from; a select within 200 ms of the last one
		// is answered once it has run
		c.command( "api camera near 2" );
		// waitForAnswer repeats the getsource query until the answer matches.
		assertEquals( "camera near 2", DialAgentTest.waitForAnswer( c, "api camera near getsource", "camera near 2" ) );
		// past those 200 ms, camera 1 is answered at once, and no late answer mixes into the next one
		Thread.sleep( 300 );
		c.command( "api camera near 1" );
		assertEquals( "camera near 1", DialAgentTest.waitForAnswer( c, "api camera near getsource", "camera near 1" ) );
		int mark = c.mark();
		assertEquals( "camera near setposition 10 -20 30", c.command( "api camera near setposition 10 -20 30" ) );
		// API units are turned into the camera's: pan * 1.63, tilt * 1.09, zoom * 18.68
		assertNotNull( c.waitForLine( mark, "camera near moveto 1  16 -21 560", 1000 ) );
	}

	/**
	 * "camera near tracking get" reports the mode that was set and leaves it as it is.
	 */
	@Test
	public void nearTrackingGetReportsTheMode() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "camera near tracking on", c.command( "api camera near tracking on" ) );
		// get must not change the mode; the last step turns tracking off again so later tests
		// start with it off.
		assertEquals( "camera near tracking on", c.command( "api camera near tracking get" ) );
		assertEquals( "camera near tracking off", c.command( "api camera near tracking off" ) );
	}

	/**
	 * Out-of-range positions, unknown tracking modes and monitor sources, and a short parameter
	 * list are refused.
	 */
	@Test
	public void outOfRangeValuesAreRefused() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Pan 900 is past 883, and the answer lists every limit.
		assertEquals( "command has illegal parameters pan [-883, 883], tilt [-330, 330], and zoom [0, 1023]",
			c.command( "api camera near setposition 900 0 0" ) );
		// Two of the three position values is too few.
		assertEquals( "error: command needs more parameters", c.command( "api camera near setposition 1 2" ) );
		assertEquals( "error: command not found", c.command( "api camera near tracking sideways" ) );
		// An unknown monitor source word is refused, and so is "get" given in the source's place.
		assertEquals( "error: command has illegal parameters", c.command( "api configpresentation monitor1 bogus" ) );
		assertEquals( "error: command has illegal parameters", c.command( "api configpresentation get monitor1" ) );
	}

	/**
	 * "command.word" is looked up first, then the word alone; results map back to words.
	 */
	@Test
	public void translationTablesMapPresentationWords() throws Exception
	{
		RunningUI.controller();
		// The legacy processor's translator holds both the parameter and the result tables.
		IValueTranslator xlator = APIManager.getInstance().getTranslatorFromId( APIManager.LEGACY_PROCESSOR );
		assertEquals( "False-True-False", xlator.translateParam( "configpresentation", "far" ) );
		assertEquals( "monitor1", xlator.translateParam( "configpresentation", "monitor1" ) );
		// A word that translates for one command is unknown, null, for another.
		assertNull( xlator.translateParam( "vcrrecordsource", "monitor1" ) );
		assertEquals( "near-content", xlator.translateResult( "vcrrecordsource", "True-False-True" ) );
		// A result with no table entry gives null.
		assertNull( xlator.translateResult( "configpresentation", "True-True" ) );
		assertEquals( "error: command not found", xlator.translateResult( "apiif", "_unknowncmd" ) );
	}
}
