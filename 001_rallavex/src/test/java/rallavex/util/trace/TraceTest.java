/*
 * Checks that text printed to System.out still reaches the console after the default log file is
 * trimmed: System.out is swapped for an in-memory buffer, capture is turned on, the log is
 * overfilled and trimmed, and a later line must still appear in the buffer.
 */
package rallavex.util.trace;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The default log file, written alongside the console.
 */
public class TraceTest
{
	@Test
	public void consoleKeepsItsOutputAfterTheLogFileIsTrimmed()
	{
		PrintStream original = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Deleting any earlier log keeps its size out of the trim check below.
		new File(Trace.LOG_FILE).delete();
		System.setOut(new PrintStream(console, true));
		try
		{
			Trace.turnOnDefaultLogFile();
			Trace.turnOnCaptureSystemOut();
			// 40 lines of 40 bytes pass the 1000-byte limit
			for (int i = 0; i < 40; i++)
			{
				System.out.println("line " + (100 + i) + " of the log before the trim");
			}
			Trace.checkLogFileSize();
			System.out.println("after the trim");
			assertTrue(console.toString().contains("after the trim"));
		}
		finally
		{
			// Undone in reverse order of the setup, before System.out is restored.
			Trace.turnOffDefaultLogFile();
			Trace.turnOffCaptureSystemOut();
			System.setOut(original);
			new File(Trace.LOG_FILE).delete();
		}
	}
}
