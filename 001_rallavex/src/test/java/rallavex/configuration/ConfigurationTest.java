/*
 * Each test drives the running UI through its controller stub. The first test sets midrangespeaker
 * through the API and reads back the controller's stored value, then changes that value at the
 * controller and polls until the API reports it. The second checks that Configuration quotes
 * values it writes and strips outer quote pairs when it reads. The third saves a choice file,
 * reads it through ConfigurationChoice and Configuration, and rolls it back. Anything a test
 * changes is put back in a finally block or at its end.
 */
package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemPath;
import rallavex.util.PVector;

/**
 * Settings are kept by the controller, changes the controller reports reach the UI, and the
 * choice files give each setting its allowed values and default.
 */
public class ConfigurationTest
{
	@Test
	public void settingIsStoredByTheControllerAndFollowsItsChanges() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		try
		{
			// The mark is taken before the command so that waitForLine only matches lines logged
			// after it, not an earlier identical line.
			int mark = c.mark();
			assertEquals( "midrangespeaker True", c.command( "api midrangespeaker set True" ) );
			// The API name midrangespeaker is stored under the controller key midrangeenable, as
			// the expected line shows.
			assertNotNull( c.waitForLine( mark, "config midrangeenable 0 True", 10000 ) );
			assertEquals( "midrangeenable = True", c.command( "config midrangeenable" ) );

			// Both steps are needed: the config command changes only the controller's store, and
			// the notify announces the change to the UI in the controller's "SYS config name index
			// value" form.
			c.command( "config midrangeenable False" );
			c.command( "notify SYS config midrangeenable 0 False" );
			// The API is polled every 200 ms for up to 10 s, because the notified value may not
			// have reached the UI when the first get is answered.
			long end = System.currentTimeMillis() + 10000;
			String answer = c.command( "api midrangespeaker get" );
			while ( !answer.equals( "midrangespeaker False" ) && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				answer = c.command( "api midrangespeaker get" );
			}
			assertEquals( "midrangespeaker False", answer );
		}
		finally
		{
			// The setting goes back to an empty value, written as a quoted pair, both in the store
			// and in a notification.
			c.command( "config midrangeenable \"\"" );
			c.command( "notify SYS config midrangeenable 0 \"\"" );
		}
	}

	@Test
	public void valuesAreQuotedForTheControllerAndUnquotedWhenRead() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		int mark = c.mark();
		// The expected line shows the space in the name turned into an underscore, and the value
		// with a space sent in quotes.
		assertTrue( Configuration.set( "sample name", "two words" ) );
		assertNotNull( c.waitForLine( mark, "config sample_name 0 \"two words\"", 5000 ) );
		assertEquals( "two words", Configuration.get( "sample name" ) );
		mark = c.mark();
		// An empty value reaches the controller as a quoted pair, and reads back as an empty
		// string.
		assertTrue( Configuration.set( "sample_name", "" ) );
		assertNotNull( c.waitForLine( mark, "config sample_name 0 \"\"", 5000 ) );
		assertEquals( "", Configuration.get( "sample_name" ) );

		// a value read fresh from the controller loses its outer quote pairs only
		c.command( "config samplefresh \"\"a \"b\" c\"\"" );
		// Only the outer pairs are removed: the stored ""a "b" c"" loses two leading and two
		// trailing quotes, leaving a "b" c with its inner quotes.
		assertEquals( "a \"b\" c", Configuration.get( "samplefresh" ) );
		c.command( "config sampleodd \"ab" );
		// A lone opening quote without a closing one is kept as it is.
		assertEquals( "\"ab", Configuration.get( "sampleodd" ) );
	}

	@Test
	public void choiceFileRestrictsValuesAndGivesTheDefault() throws Exception
	{
		// Called only so that the UI is running; the stub it returns is not needed here.
		RunningUI.controller();
		// Creates the directory that generated choice files go to, in case it does not exist yet.
		new File( SystemPath.getChoiceGenPath( "" ) ).mkdirs();
		PVector speeds = new PVector();
		speeds.add( "384" );
		speeds.add( "768" );
		speeds.add( "Auto" );
		// The three values are saved in this order, and the first one, 384, is the default checked
		// below.
		assertTrue( ConfigurationChoice.saveChoices( "samplespeed", speeds ) );
		try
		{
			ConfigurationChoice choice = new ConfigurationChoice( "samplespeed" );
			assertEquals( 3, choice.getNumChoices() );
			assertEquals( "384", choice.getFirst() );
			assertEquals( "768", choice.getNext() );
			assertEquals( "Auto", choice.getNext() );
			// Past the last choice getNext gives null, and getPrev then steps back from Auto to
			// 768, so the position stayed on the last entry.
			assertNull( choice.getNext() );
			assertEquals( "768", choice.getPrev() );

			assertEquals( "384", Configuration.getDefault( "samplespeed" ) );
			// Validity ignores case, so "auto" matches the choice Auto; null never matches, and
			// 512 is not in the list.
			assertTrue( Configuration.isValid( "samplespeed", "auto" ) );
			assertFalse( Configuration.isValid( "samplespeed", "512" ) );
			assertFalse( Configuration.isValid( "samplespeed", null ) );
			// a setting without choices takes any value and defaults to empty
			assertTrue( Configuration.isValid( "samplefree", "512" ) );
			assertEquals( "", Configuration.getDefault( "samplefree" ) );
		}
		finally
		{
			// Rolling back removes the saved choices, after which the setting reports zero
			// choices.
			assertTrue( ConfigurationChoice.rollbackChoices( "samplespeed" ) );
		}
		assertEquals( 0, new ConfigurationChoice( "samplespeed" ).getNumChoices() );
	}
}
