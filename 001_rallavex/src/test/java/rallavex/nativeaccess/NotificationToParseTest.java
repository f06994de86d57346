package rallavex.nativeaccess;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import rallavex.RunningUI;
import rallavex.constants.SystemConstraint;

/**
 * The parser's self-test main reports no failures, both with the span functions of
 * com.rallavex.system.StringUtils (a controller link) and with the parser's Java fallback (none).
 */
public class NotificationToParseTest
{
	@Test
	public void selfTestPassesWithStringUtilsAndWithTheJavaFallback() throws Exception
	{
		// the parser asks NativeAccess, which must be set up by the UI this test JVM shares
		RunningUI.controller();
		// The flag is static and the JVM is shared with other tests, so it is saved and set back
		// in finally.
		boolean subSystem = SystemConstraint.m_bHasSubSystem;
		try
		{
			// True runs the self-test with the StringUtils span functions; false runs it with the
			// Java fallback.
			SystemConstraint.m_bHasSubSystem = true;
			String spans = selfTest();
			SystemConstraint.m_bHasSubSystem = false;
			String fallback = selfTest();
			assertTrue( spans, spans.indexOf( "SELF-TEST for rallavex.nativeaccess.NotificationToParse, 0 failures." ) >= 0 );
			assertTrue( fallback, fallback.indexOf( "SELF-TEST for rallavex.nativeaccess.NotificationToParse, 0 failures." ) >= 0 );
		}
		finally
		{
			SystemConstraint.m_bHasSubSystem = subSystem;
		}
	}

	/** Runs the main and gives what it printed. */
	private static String selfTest()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes sure everything main printed is in the buffer before it is read.
		System.setOut( new PrintStream( printed, true ) );
		try
		{
			NotificationToParse.main( new String[0] );
		}
		finally
		{
			// System.out is restored even if main throws, or later output would go into this
			// buffer.
			System.setOut( out );
		}
		return printed.toString();
	}
}
