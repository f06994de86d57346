/*
 * Starts the UI once, captures standard output while TestAPI runs, then checks that all three
 * expected API responses appear and that no command went unrecognised.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import rallavex.RunningUI;

/**
 * TestAPI's three commands reach their handlers, and their answers appear in the trace.
 */
public class TestAPITest
{
	@Test
	public void threeCommandsAreAnswered() throws Exception
	{
		// Blocks until the UI reaches its home screen, and throws if an earlier start in this JVM
		// failed.
		RunningUI.controller();
		PrintStream console = System.out;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setOut( new PrintStream( trace, true ) );
		try
		{
			new TestAPI().doTest();
		}
		finally
		{
			// Restored in finally so later output is not swallowed, even when doTest throws.
			System.setOut( console );
		}
		String text = trace.toString();
		assertTrue( text, text.indexOf( "API response:midrangespeaker " ) >= 0 );
		assertTrue( text, text.indexOf( "API response:echocanceller red " ) >= 0 );
		assertTrue( text, text.indexOf( "API response:soundeffectsvolume " ) >= 0 );
		assertFalse( text, text.indexOf( "command not found" ) >= 0 );
	}
}
