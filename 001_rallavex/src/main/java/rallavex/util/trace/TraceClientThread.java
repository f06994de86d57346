package rallavex.util.trace;

/**
 * A manual exercise of the Trace redirection switches. Its output is meant to be inspected on the
 * console and in the log files.
 */
public class TraceClientThread extends Thread
{
	private int m_testType = -1;

	public TraceClientThread(int testType)
	{
		// "TRCE" becomes the thread name in any UI trace prefix written from this thread.
		super("TRCE");
		m_testType = testType;
	}

	public void runNormalTrace()
	{
		System.out.println("ALL LOGGING LEVELS TURNED ON BY DEFAULT");
		System.out.println("ALL LOGGING TO FILES AND System.out CAPTURE TURNED OFF BY DEFAULT\n\n");

		//Activate all of the file and system redirection traces to examine
		//the log, err, and console output after each trace level change.
		Trace.turnOnDefaultLogFile();
		// Both calls act on the same ms_logStream that the previous line created.
		Trace.turnOnCaptureSystemOut();
		Trace.turnOnDefaultErrFile();
		Trace.turnOnCaptureSystemErr();

		printTestTrace("ALL LOGGING ON");

		System.out.println("\n\nLOGGING INFO ONLY\n\n");
		Trace.setTraceLevel(Trace.INFORMATION);
		printTestTrace("INFO ONLY");

		System.out.println("\n\nLOGGING WARNING ONLY\n\n");
		Trace.setTraceLevel(Trace.WARNING);
		printTestTrace("WARNING ONLY");

		System.out.println("\n\nLOGGING ERROR ONLY\n\n");
		Trace.setTraceLevel(Trace.ERROR);
		printTestTrace("ERROR ONLY");

		System.out.println("\n\nTURNING OFF ALL LOGGING - SYS OUTPUT WILL STILL BE REDIRECTED\n\n");
		// NONE only silences the Trace.trace* calls. printTestTrace writes through System.out and
		// System.err directly, so its lines still appear.
		Trace.setTraceLevel(Trace.NONE);
		printTestTrace("NO LOGGING");

		Trace.setTraceLevel(Trace.ALL);

		System.out.println("\n\nTURNING ALL LOGGING BACK ON\n\n");
		printTestTrace("ALL LOGGING BACK ON");
	}

	public void runFilesOffBackOn()
	{
		printTestTrace("CONSOLE ONLY WITH NO UI SYS PRINT CAPTURE FORMATTING");

		//Start the system capture so we can also test turning on and off
		//this feature.
		Trace.turnOnCaptureSystemOut();
		Trace.turnOnCaptureSystemErr();

		printTestTrace("CONSOLE ONLY WITH UI SYS PRINT CAPTURE FORMATTING");

		//Start writing both default files as well.
		Trace.turnOnDefaultLogFile();
		Trace.turnOnDefaultErrFile();

		printTestTrace("BOTH CONSOLE AND FILES WITH UI System.out CAPTURE FORMATTING");

		//Turn off only the system message capture so that output
		//goes to the files alone.
		Trace.turnOffCaptureSystemOut();
		Trace.turnOffCaptureSystemErr();

		printTestTrace("FILES ONLY WITH NO UI SYS PRINT CAPTURE FORMATTING");

		//Turn the system capture back on alongside the files.
		Trace.turnOnCaptureSystemOut();
		Trace.turnOnCaptureSystemErr();

		printTestTrace("BOTH CONSOLE AND FILES WITH UI SYS PRINT CAPTURE FORMATTING");

		System.out.println("TURNING OFF CONSOLE AND FILES - NO MORE OUTPUT SHOULD APPEAR");

		Trace.turnOffDefaultLogFile();
		Trace.turnOffDefaultErrFile();
		Trace.turnOffCaptureSystemOut();
		Trace.turnOffCaptureSystemErr();

		printTestTrace("SHOULD NOT APPEAR ANYWHERE");
	}

	public void runNullFileNames()
	{
		String newLogFileName = null;
		String newErrFileName = null;
		try
		{
			// A null name throws, so the addNewErrFile call on the next line is never reached.
			Trace.addNewLogFile(newLogFileName);
			Trace.addNewErrFile(newErrFileName);
		}

		catch (TraceException e)
		{
			e.printStackTrace();
		}

		printTestTrace("NULL FILE NAMES");
	}

	public void runAddNewFiles()
	{
		TracePrintStream testLogStream = null;
		TracePrintStream testErrStream = null;
		try
		{
			printTestTrace("CONSOLE ONLY WITHOUT DEFAULT LOG/ERR FILES OR SYSTEM OUTPUT REDIRECTING");

			//Create custom streams that capture system output and write to their own files.
			testLogStream = new TracePrintStream(System.out, "user_logstream.log");
			testLogStream.setCaptureSystemOutput(true);
			testLogStream.setWriteToFile(true);

			testErrStream = new TracePrintStream(System.err, "user_errstream.log");
			testErrStream.setCaptureSystemOutput(true);
			testErrStream.setWriteToFile(true);

			Trace.addNewLogFile(testLogStream);
			Trace.addNewErrFile(testErrStream);

			printTestTrace("CONSOLE AND STREAM FILES ONLY");

			//Add some more log file capture to the log file using normal methods.
			Trace.addNewLogFile("user_log.log");
			Trace.addNewErrFile("user_error.log");

			printTestTrace("CONSOLE, STREAM AND NEW FILES");

			//Stop writing to the custom stream files; only the new files
			//should keep receiving output.
			testLogStream.setWriteToFile(false);
			testErrStream.setWriteToFile(false);

			printTestTrace("CONSOLE AND NEW FILES ONLY");
		}

		catch (TraceException e)
		{
			e.printStackTrace();
		}
	}

	private void printTestTrace(String testState)
	{
		System.out.println(testState + " Test System.out.println()");
		System.err.println(testState + " Test System.err.println()");
		try
		{
			// The exception is thrown only to produce a stack trace on System.err.
			throw new Exception(testState + " TraceClientThread TestException");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints a notice; no test type is currently handled here.
	 */
	public void run()
	{
		System.out.println("TraceClientThread.run() not sure what happening here.");
		// No test type has a case, so m_testType has no effect here.
		switch (m_testType)
		{
			default:
				break;
		}
	}
}
