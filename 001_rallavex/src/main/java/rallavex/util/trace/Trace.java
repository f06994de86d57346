package rallavex.util.trace;

import com.rallavex.system.SystemLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Vector;

import rallavex.constants.SystemConstraint;

/**
 *
 * This is the top level trace/log message class.  Calls can be made directly
 * from here and trace messages will be handled both from UI java prints and
 * standard system prints via this class.
 *
 *
 **/
public class Trace
{
	/**
     * This value indicates whether the tracing output mechanism is turned on
     * (true) or off (false).
     *
     */
	public static final boolean   OUTPUT_ON = true;

	/**
     * This indicates that nothing is traced.
     *
     */
	public static final int NONE        = 0;

	/**
     * This indicates that any debug messages will be traced.
     *
     */
	public static final int DEBUG       = 1;

	/**
     * This indicates that any information messages will be traced.
     *
     */
	public static final int INFORMATION = 1 << 1;

	/**
     * This indicates that any warning messages will be traced.
     *
     */
	public static final int WARNING     = 1 << 2;

	/**
     * This indicates that any error messages will be traced.
     *
     */
	public static final int ERROR       = 1 << 3;

	/**
     * This indicates that any critical messages will be traced.
     *
     */
	public static final int CRITICAL    = 1 << 4;

	/**
     * This indicates that all messages will be traced.
     *
     */
	public static final int ALL         = 0xFF;

	//This variable holds a flag that indicates what messages should get traced.
	//This defaults to output all traces.
	private static int ms_trace = 0;

	/**
	 * One lock guards the trace mask, the verbose flag, the size settings and the lazy creation of
	 * the two default streams.
	 */
	private static final Object TRACE_LOCK = new Object();

	public static final String LOG_FILE = "defaultlog.log";
	public static final String ERR_FILE = "defaulterr.log";

	/**
	 * These are created on the first turnOn call and installed as System.out or System.err. Later
	 * turnOn calls only flip flags on the same instance, so the console is never wrapped twice.
	 */
	private static TracePrintStream ms_logStream = null;
	private static TracePrintStream ms_errStream = null;

	private static boolean ms_verbose = false;

	private static boolean STDOUT_ENABLED = true;
	private static boolean STDERR_ENABLED = true;

	//Turn this on if we want a timestamp included with the text output.
	private static boolean ENABLE_TICKS = false;

	//Once the default log or err file reaches its maximum size, it is trimmed
	//down to roughly its adjusted size.
	private final static long MAX_DEFAULT_LOG_FILE_SIZE    = 1000;
	/**
	 * The error file limits are half of the log file limits.
	 */
	private final static long MAX_DEFAULT_ERR_FILE_SIZE    = 500;

	/**
	 * After a trim the file keeps roughly its last 500 bytes (log) or 250 bytes (err) of text.
	 */
	private final static long ADJUSTED_DEFAULT_LOG_FILE_SIZE = 500;
	private final static long ADJUSTED_DEFAULT_ERR_FILE_SIZE = 250;

	//Trace lines larger than this size will be truncated before being printed.
	private final static int MAX_TRACE_LENGTH = 256;


	//User adjustable external/variable trace file size values.
	private static long ms_maxLogFileSize      = MAX_DEFAULT_LOG_FILE_SIZE;
	private static long ms_maxErrFileSize      = MAX_DEFAULT_ERR_FILE_SIZE;
	private static long ms_adjustedLogFileSize = ADJUSTED_DEFAULT_LOG_FILE_SIZE;
	private static long ms_adjustedErrFileSize = ADJUSTED_DEFAULT_ERR_FILE_SIZE;

	//Trace all levels by default.
	static {
		// This overrides the zero given to ms_trace above, so every level is traced by default.
		Trace.setTraceLevel(ALL);
	}

	//Don't want anyone instantiating a Trace object at this point...
	private Trace(){}

	/**
	 * Returns an empty string when ticks are off, so the concatenation in outputMsg adds nothing.
	 */
	private static String getTicksStr()
	{
		//If enabled, get back a timestamp string.
		String result = "";
		if (ENABLE_TICKS)
		{
			result = getTimeStamp() + " ";
		}

		return result;
	}

	/**
	 * The level is tested as a bit against the mask. For example, a mask of INFORMATION|ERROR (10)
	 * passes ERROR (8) and drops DEBUG (1). The whole output step runs under TRACE_LOCK, so lines
	 * traced through here by different threads do not interleave.
	 */
	private static final void outputMsg(int level, String msg)
	{
		synchronized(TRACE_LOCK)
		{
		// We will only output trace information if it is not suppressed.
		if ((ms_trace & level) > 0)
		{
			// On that JVM the level goes straight to the native log and the switch below is not
			// used.
			if (SystemConstraint.m_bUsingCEEJ_JVM)
			{
				try
				{
					//Send the trace (log) message to the native log. Include the threadname always.
					SystemLog.sysLogMsg(level,
									"UI: " +
									Thread.currentThread().getName() +
                   						": " + getTicksStr() + msg);

				}
				catch (Exception e)
				{
					// A failure in the native log is reported on stderr and never reaches the
					// caller.
					System.err.println("Error sending to native log: " + e.toString());
				}
			}
			else
			{
				// Only exact single-bit levels match. A combined value such as DEBUG|ERROR passes
				// the mask but falls to default and prints nothing.
				switch (level)
				{
					default:
					case NONE:
						break;

					case DEBUG:
					   Trace.println("UI DEBUG: " +
                                Thread.currentThread().getName() + ": " +
                                getTicksStr() + msg);
						break;

					case INFORMATION:
                        Trace.println("UI INFO: " +
									Thread.currentThread().getName() + ": " +
									getTicksStr() + msg);
						break;

					case WARNING:
                        Trace.println("UI WARNING: " +
									Thread.currentThread().getName() + ": " +
									getTicksStr() + msg);
						break;

					// ERROR and CRITICAL go to stderr, and the lower levels go to stdout.
					case ERROR:
                        Trace.printerr("UI ERROR: " +
									Thread.currentThread().getName() + ": " +
									getTicksStr() + msg);
						break;

					case CRITICAL:
                        Trace.printerr("UI CRITICAL: " +
									Thread.currentThread().getName() + ": " +
									getTicksStr() + msg);
						break;
				}
				}
			}
		}
	}

	private static final void printMsg(int level, String msg)
	{
		outputMsg(level, msg);
	}

	/**
	 * Prefixes the caller's simple class name. A null caller prints the message without a prefix.
	 */
	private static final void printMsgCaller(Object caller, int level, String msg)
	{
		if (caller != null)
		{
			String out = caller.getClass().getName();

			//We want to print out just the class name.
			int index = out.lastIndexOf('.');
        	// A class in the default package has no dot, so its full name is kept.
        	if (index != -1)
			{
        		// For example, "rallavex.ui.Foo" becomes "Foo", and a nested "a.Outer$Inner"
        		// becomes "Outer$Inner".
        		out = out.substring(index+1);
			}

			outputMsg(level, out + ": " + msg);
		}
		else
		{
			outputMsg(level, msg);
		}
	}


	/**
     * Output only the specified debug message.
     * If the scope includes ALL or DEBUG, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceDebug(String msg)
	{
		printMsg(DEBUG, msg);
	}

	/**
     * Output only the specified information message.
     * If the scope includes ALL or INFORMATION, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceInfo(String msg)
	{
		printMsg(INFORMATION, msg);
  	}

	/**
     * Output only the specified warning message.
     * If the scope includes ALL or WARNING, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceWarning(String msg)
	{
		printMsg(WARNING, msg);
  	}

	/**
     * Output only the specified error message.
     * If the scope includes ALL or ERROR, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceError(String msg)
	{
		printMsg(ERROR, msg);
	}

	/**
     * Output only the specified critical message.
     * If the scope includes ALL or CRITICAL, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceCritical(String msg)
	{
		printMsg(CRITICAL, msg);
	}

	/**
     * Output only the specified debug message.
     * If the scope includes ALL or DEBUG, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceDebug(boolean bCond, String msg)
	{
		// The condition only gates output. The level mask still applies when it is true, and msg
		// is already built by the caller either way.
		if (bCond)
		{
			printMsg(DEBUG, msg);
		}
	}

	/**
     * Output only the specified information message.
     * If the scope includes ALL or INFORMATION, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceInfo(boolean bCond, String msg)
	{
		if (bCond)
		{
			printMsg(INFORMATION, msg);
		}
  	}

	/**
     * Output only the specified warning message.
     * If the scope includes ALL or WARNING, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceWarning(boolean bCond, String msg)
	{
		if (bCond)
		{
			printMsg(WARNING, msg);
		}
  	}

	/**
     * Output only the specified error message.
     * If the scope includes ALL or ERROR, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceError(boolean bCond, String msg)
	{
		if (bCond)
		{
			printMsg(ERROR, msg);
		}
	}

	/**
     * Output only the specified critical message.
     * If the scope includes ALL or CRITICAL, this message will be traced.
     *
     * @param msg message to be traced
     */
	public static final void traceCritical(boolean bCond, String msg)
	{
		if (bCond)
		{
			printMsg(CRITICAL, msg);
		}
	}

	/**
     * Output only the specified debug message.
     * If the scope includes ALL or DEBUG, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceDebug(Object object, String msg)
	{
		printMsgCaller(object, DEBUG, msg);
	}

	/**
     * Output only the specified information message.
     * If the scope includes ALL or INFORMATION, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceInfo(Object object, String msg)
	{
		printMsgCaller(object, INFORMATION, msg);
  	}

	/**
     * Output only the specified warning message.
     * If the scope includes ALL or WARNING, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceWarning(Object object, String msg)
	{
		printMsgCaller(object, WARNING, msg);
  	}

	/**
     * Output only the specified error message.
     * If the scope includes ALL or ERROR, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceError(Object object, String msg)
	{
		printMsgCaller(object, ERROR, msg);
	}

	/**
     * Output only the specified critical message.
     * If the scope includes ALL or CRITICAL, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceCritical(Object object, String msg)
	{
		printMsgCaller(object, CRITICAL, msg);
	}

	/**
     * Output only the specified debug message.
     * If the scope includes ALL or DEBUG, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceDebug(boolean bCond, Object object, String msg)
	{
		if (bCond)
		{
			printMsgCaller(object, DEBUG, msg);
		}
	}

	/**
     * Output only the specified information message.
     * If the scope includes ALL or INFORMATION, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceInfo(boolean bCond, Object object, String msg)
	{
		if (bCond)
		{
			printMsgCaller(object, INFORMATION, msg);
  		}
	}

	/**
     * Output only the specified warning message.
     * If the scope includes ALL or WARNING, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceWarning(boolean bCond, Object object, String msg)
	{
		if (bCond)
		{
			printMsgCaller(object, WARNING, msg);
  		}
	}

	/**
     * Output only the specified error message.
     * If the scope includes ALL or ERROR, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceError(boolean bCond, Object object, String msg)
	{
		if (bCond)
		{
			printMsgCaller(object, ERROR, msg);
  		}
	}

	/**
     * Output only the specified critical message.
     * If the scope includes ALL or CRITICAL, this message will be traced.
     *
     * @param object Object used to identify the source of the message.
     * @param msg message to be traced
     */
	public static final void traceCritical(boolean bCond, Object object, String msg)
	{
		if (bCond)
		{
			printMsgCaller(object, CRITICAL, msg);
  		}
	}

	/**
    * Set the trace level mask...only messages whose level bit is set
 	*	will be traced.
    */
	public static final void setTraceLevel(int level)
	{
		synchronized(TRACE_LOCK)
		{
			// Replaces the whole mask rather than adding to it. ALL (0xFF) also sets bits above
			// CRITICAL that no level uses.
			ms_trace = level;
		}
	}

	private static void println(String msg)
	{
		if (STDOUT_ENABLED)
		{
			// The 256-character cut counts the prefix, thread name and timestamp, so the message
			// body gets less than that.
			if (msg.length() > MAX_TRACE_LENGTH)
			{
				System.out.println(msg.substring(0, MAX_TRACE_LENGTH));
			}
			else
			{
				System.out.println(msg);
			}
		}
	}

	private static void printerr(String msg)
	{
		if (STDERR_ENABLED)
		{
			if (msg.length() > MAX_TRACE_LENGTH)
			{
				System.err.println(msg.substring(0, MAX_TRACE_LENGTH));
			}
			else
			{
				System.err.println(msg);
			}
		}
	}

	/**
	 * The first call wraps whatever System.out is at that moment. Console forwarding stays off
	 * until turnOnCaptureSystemOut is called on the same stream.
	 */
	public static final void turnOnDefaultLogFile()
	{
		synchronized(TRACE_LOCK)
		{
			if (ms_logStream != null)
			{
				ms_logStream.setWriteToFile(true);
			}
			else
			{
				ms_logStream = new TracePrintStream(System.out, LOG_FILE);
				ms_logStream.setWriteToFile(true);
                System.setOut(ms_logStream);
			}
		}
	}

	/**
	 * If this runs first, output is forwarded to the console but not written to the file until
	 * turnOnDefaultLogFile.
	 */
	public static final void turnOnCaptureSystemOut()
	{
		synchronized(TRACE_LOCK)
		{
			if (ms_logStream != null)
			{
				ms_logStream.setCaptureSystemOutput(true);
			}
			else
			{
				ms_logStream = new TracePrintStream(System.out, LOG_FILE);
				ms_logStream.setCaptureSystemOutput(true);
				System.setOut(ms_logStream);
			}
		}
	}

	/**
	 * Mirrors turnOnDefaultLogFile for System.err and the default err file.
	 */
	public static final void turnOnDefaultErrFile()
	{
		synchronized(TRACE_LOCK)
		{
			if (ms_errStream != null)
			{
				ms_errStream.setWriteToFile(true);
			}
			else
			{
				ms_errStream = new TracePrintStream(System.err, ERR_FILE);
				ms_errStream.setWriteToFile(true);
				System.setErr(ms_errStream);
			}
		}
	}

	/**
	 * Mirrors turnOnCaptureSystemOut for System.err.
	 */
	public static final void turnOnCaptureSystemErr()
	{
		synchronized(TRACE_LOCK)
		{
			if (ms_errStream != null)
			{
				ms_errStream.setCaptureSystemOutput(true);
			}
			else
			{
				ms_errStream = new TracePrintStream(System.err, ERR_FILE);
				ms_errStream.setCaptureSystemOutput(true);
				System.setErr(ms_errStream);
			}
		}
	}

	/* Turns off writing to the default log file.  It will _not_ restore
	 * System.out to its original stream.
	 */
	public static final void turnOffDefaultLogFile()
	{
		synchronized(TRACE_LOCK)
		{
			// Only the flag changes. The stream stays open and installed.
			if (ms_logStream != null)
			{
				ms_logStream.setWriteToFile(false);
			}
		}
	}

	public static final void turnOffCaptureSystemOut()
	{
		synchronized(TRACE_LOCK)
		{
			if (ms_logStream != null)
			{
				ms_logStream.setCaptureSystemOutput(false);
			}
		}
	}

	/* Turns off writing to the default err file.  It will _not_ restore
	 * System.err to its original stream.
	 */
	public static final void turnOffDefaultErrFile()
	{
		synchronized(TRACE_LOCK)
		{
			if (ms_errStream != null)
			{
				ms_errStream.setWriteToFile(false);
			}
		}
	}

	public static final void turnOffCaptureSystemErr()
	{
		synchronized(TRACE_LOCK)
		{
			if (ms_errStream != null)
			{
				ms_errStream.setCaptureSystemOutput(false);
			}
		}
	}

	/* Dynamically adds a new file stream for System.out.  If it is already
	 * redirected, it will replace the log file, leaving any existing streams
	 * untouched.
	 */
	public static final void addNewLogFile(String logFileName)
		throws TraceException
	{
		/* Make sure we don't use the default log file name for user log capture. */
		if ((logFileName != null) && (logFileName.length() > 0)
			&& !logFileName.equalsIgnoreCase(LOG_FILE))
		{
			//Create the new stream.
			TracePrintStream newStream = new TracePrintStream(System.out, logFileName);
			// The new stream wraps the current System.out, so an earlier redirection stays in the
			// chain behind it. It is not stored in ms_logStream, so the turnOff methods and
			// checkLogFileSize do not affect it.
			newStream.setCaptureSystemOutput(true);
			newStream.setWriteToFile(true);

			//Use the new stream as System.out.
			System.setOut(newStream);
		}
		else
		{
			// This is also thrown for an empty name or the default name, even though the message
			// only mentions null.
			throw new TraceException("Log file name is null when attempting to add new log file!");
		}
	}

	/* Dynamically adds a new file stream for System.err.  If it is already
	 * redirected, it will replace the err file, leaving any existing streams
	 * untouched.
	 */
	public static final void addNewErrFile(String errFileName)
		throws TraceException
	{
		/* Make sure we don't use the default error file name for user error capture. */
		if ((errFileName != null) && (errFileName.length() > 0)
			&& !errFileName.equalsIgnoreCase(ERR_FILE))
		{
			//Create the new stream.
			TracePrintStream newStream = new TracePrintStream(System.err, errFileName);
			// Like addNewLogFile, this chains onto the current System.err and is not stored in
			// ms_errStream.
			newStream.setCaptureSystemOutput(true);
			newStream.setWriteToFile(true);

			//Use the new stream as System.err.
			System.setErr(newStream);
		}
		else
		{
			throw new TraceException("Error file name is null when attempting to add new error file!");
		}
	}

	/* Dynamically adds the given stream as the new System.out.  This
	 * can be used to set up log files through file streams one at a time
	 * by creating a new stream and setting this as System.out.
	 */
	public static final void addNewLogFile(TracePrintStream log)
		throws TraceException
	{
		// The stream is installed as given. Its capture and file flags are left as the caller set
		// them.
		if (log != null)
		{
			//Set the given, custom stream as System.out.
			System.setOut(log);
		}
		else
		{
			throw new TraceException("Log file stream is null when attempting to add new log file!");
		}
	}

	/* Dynamically adds the given stream as the new System.err.  This
	 * can be used to set up err files through file streams one at a time
	 * by creating a new stream and setting this as System.err.
	 */
	public static final void addNewErrFile(TracePrintStream err)
		throws TraceException
	{
		if (err != null)
		{
			//Set the given, custom stream as System.err.
			System.setErr(err);
		}
		else
		{
			throw new TraceException("Error file stream is null when attempting to add new error file!");
		}
	}

	/// This returns null if there are any problems.
	public static Vector readTextFile(String fileName, long readOffset)
	{
		// Any failure, including a missing file, gives null rather than an exception.
		Vector result = null;
		String encoding = null;
		InputStream in = null;
		try
		{
			in = new FileInputStream(fileName);
			result = readInputStream(in, encoding, readOffset);
		}
		catch (Exception e)
		{
			e.getMessage();
		}

		return result;
	}

	//This returns null if there are any problems.  The text is always read
	//with the platform default encoding; the encoding argument is ignored.
	public static Vector readInputStream(InputStream istr, String encoding, long readOffset)
	{
		Vector result = null;
		if (istr != null)
		{
			BufferedReader reader = null;
			try
			{
				// Uses the platform default charset.
				reader = new BufferedReader(new InputStreamReader(istr));

				//Skip tothe read offset if a valid offset is given.
				if (readOffset > 0)
				{
					// skip() counts characters, not bytes, so with multi-byte text the start point
					// differs from the byte offset. The first line read may be a partial line.
					reader.skip(readOffset);
				}

				result = new Vector();
				String line = reader.readLine();
				while (line != null)
				{
					// Lines are trimmed, so leading indentation is lost when the file is
					// rewritten.
					result.addElement(line.trim());
					line = reader.readLine();
				}
				reader.close();
				istr.close();
				reader = null;
			}
			catch (Exception e)
			{
				e.toString();
				// Lines already read are discarded on error, and the caller sees null.
				result = null;
			}
		}

		return result;
	}

	/**
     * Check the indicated log file location to determine if it is time to
     * re-arrange the file to prevent it from growing too large.
     */
	public static void checkLogFileSize()
	{
		//Instantiate a file object that refers to our default log file location.
		File logFile = new File(LOG_FILE);

		//Make sure the file object refers to a valid file...
		if ((logFile != null) && logFile.exists())
		{
			// Example: a 1200-byte log with the 1000 limit gives a seek point of 1200 - 500 = 700,
			// keeping about the last 500 bytes. A negative seek point just reads the whole file.
			long logFileSize = logFile.length();

			//Only do the re-arrangement if it is time to do so.
			if (logFileSize >= ms_maxLogFileSize)
			{
				Vector logData;

				//Skip everything but the last adjusted log size worth of text
				//in order to keep only the amount we want in the log.
				long seekPoint = (logFileSize - ms_adjustedLogFileSize);

				//Make sure nobody else is writing to this file while we're reading from it.
				synchronized(logFile)
				{
					// A null result leaves the file untouched.
					logData = Trace.readTextFile(LOG_FILE, seekPoint);
				}

				//Re-arrange the file contents only if we have something to write out.
				if ((logData != null) && (logData.size() > 0))
				{
					//Make sure to override our old log stream and re-create a new one.
					synchronized(TRACE_LOCK)
					{
						// Only the file is closed before the delete, as TracePrintStream.close would
						// also close its parent, the console. System.out goes back to that parent,
						// so the new stream wraps the console and not this stream.
						if (ms_logStream != null)
						{
							if (System.out == ms_logStream)
							{
								System.setOut(ms_logStream.m_parent);
							}
							if (ms_logStream.m_fileOut != null)
							{
								ms_logStream.m_fileOut.close();
							}
						}
						ms_logStream = null;
					}

					//Delete the old log file.
					if (logFile != null)
					{
						logFile.delete();
					}

					//Write the new log file with the data we read...make sure to write out
					//the original log file contents read in.
					Trace.writeAdjustedLogFile(logData);

					//Don't keep the large amount of log data data in memory...
					logData = null;
				}
			}
		}
	}

	/**
     * Check the indicated err file location to determine if it is time to
     * re-arrange the file to prevent it from growing too large.
     */
	public static void checkErrFileSize()
	{
		//Instantiate a file object that refers to our default err file location.
		File errFile = new File(ERR_FILE);

		//Make sure the file object refers to a valid file...
		if ((errFile != null) && errFile.exists())
		{
			// Example: a 600-byte err file with the 500 limit gives a seek point of 600 - 250 =
			// 350.
			long errFileSize = errFile.length();

			//Only do the re-arrangement if it is time to do so.
			if (errFileSize >= ms_maxErrFileSize)
			{
				Vector errData;

				//Skip everything but the last adjusted err size worth of text
				//in order to keep only the amount we want in the err file.
				long seekPoint = (errFileSize - ms_adjustedErrFileSize);

				//Make sure nobody else is writing to this file while we're reading from it.
				synchronized(errFile)
				{
					errData = Trace.readTextFile(ERR_FILE, seekPoint);
				}

				//Re-arrange the file contents only if we have something to write out.
				if ((errData != null) && (errData.size() > 0))
				{
					//Make sure to override our old err stream and re-create a new one.
					synchronized(TRACE_LOCK)
					{
						// As for the log stream, only the file is closed and System.err goes back to
						// the parent.
						if (ms_errStream != null)
						{
							if (System.err == ms_errStream)
							{
								System.setErr(ms_errStream.m_parent);
							}
							if (ms_errStream.m_fileOut != null)
							{
								ms_errStream.m_fileOut.close();
							}
						}
						ms_errStream = null;
					}

					//Delete the old err file.
					if (errFile != null)
					{
						errFile.delete();
					}

					//Write the new err file with the data we read...make sure to write out
					//the original err file contents read in.
					Trace.writeAdjustedErrFile(errData);

					//Don't keep the large amount of err data data in memory...
					errData = null;
				}
			}
		}
	}

	/**
	 * Re-creates the default log stream and writes the given lines to it, so
	 * the new log file holds only the data that was kept.
     *
     *
     */
	private static void writeAdjustedLogFile(Vector writeData)
	{
		//Create the new writer starting at the beginning of the file.
		//Calling turnOnDefaultLogFile() will create ms_logStream as a
		//side effect...

		turnOnDefaultLogFile();
		// turnOnDefaultLogFile must come first because it creates ms_logStream. Capture is then
		// turned on, so the kept lines are also echoed to the parent stream.
		turnOnCaptureSystemOut();

		//Write out the new data.
		for (int i=0; i < writeData.size(); i++)
		{
			// Goes through System.out, which is now the new default stream, so each kept line is
			// written back as one line.
			System.out.println((String)writeData.elementAt(i));
		}
	}

	/**
	 * Re-creates the default err stream and writes the given lines to it, so
	 * the new err file holds only the data that was kept.
     *
     */
	private static void writeAdjustedErrFile(Vector writeData)
	{
		//Create the new writer starting at the beginning of the file.
		//Calling  TurnOnDefaultErrFile() will create ms_errStream as a
		//side effect...

		turnOnDefaultErrFile();
		// turnOnDefaultErrFile must come first because it creates ms_errStream.
		turnOnCaptureSystemErr();

		//Write out the new data.
		for (int i=0; i < writeData.size(); i++)
		{
			System.err.println((String)writeData.elementAt(i));
		}
	}

	/**
	 * In non-verbose mode this returns epoch milliseconds. Only the flag read is done under the
	 * lock.
	 */
	private static String getTimeStamp()
	{
		synchronized (TRACE_LOCK)
		{
			if (!ms_verbose)
			{
				return Long.toString(System.currentTimeMillis());
			}
		}


		//Retrieve a system calendar using the default timezone and locale...
		final Calendar CALENDAR = Calendar.getInstance();

		String calendarToString = "";

		// Builds the verbose stamp as MM-DD-YYYY HH:MM:SS.mmm. Calendar months start at 0, which
		// is why 1 is added to the month.
		return (
				rallavex.util.Math.formatNumber((CALENDAR.get(Calendar.MONTH) + 1), 2) //January is set to 0
			 + "-"
			 + rallavex.util.Math.formatNumber(CALENDAR.get(Calendar.DAY_OF_MONTH), 2)
			 + "-"
			 + rallavex.util.Math.formatNumber(CALENDAR.get(Calendar.YEAR), 4)
			 + " "
			 + (rallavex.util.Math.formatNumber(CALENDAR.get(Calendar.HOUR_OF_DAY), 2)) // 24Hour Clock: (Calendar.HOUR) For 12-hour clock
			 + ":"
			 + rallavex.util.Math.formatNumber(CALENDAR.get(Calendar.MINUTE), 2)
			 + ":"
		     + rallavex.util.Math.formatNumber(CALENDAR.get(Calendar.SECOND), 2)
			 + "."
			 + rallavex.util.Math.formatNumber(CALENDAR.get(Calendar.MILLISECOND), 3)
		      );
	}

	public static boolean isVerbose()
	{
		synchronized (TRACE_LOCK)
		{
			return ms_verbose;
		}
	}

	public static void setVerbose(boolean val)
	{
		synchronized (TRACE_LOCK)
		{
			ms_verbose = val;
		}
	}

	/**
	 * Non-positive values are ignored. The maximum and adjusted sizes are set independently of
	 * each other.
	 */
	public synchronized void setMaxLogFileSize(long adjustedSize)
	{
		if (adjustedSize > 0)
		{
			synchronized(TRACE_LOCK)
			{
				ms_maxLogFileSize = adjustedSize;
			}
		}
	}

	public synchronized void setMaxErrFileSize(long adjustedSize)
	{
		if (adjustedSize > 0)
		{
			synchronized(TRACE_LOCK)
			{
				ms_maxErrFileSize = adjustedSize;
			}
		}
	}

	public synchronized void setAdjustedLogFileSize(long adjustedSize)
	{
		if (adjustedSize > 0)
		{
			synchronized(TRACE_LOCK)
			{
				ms_adjustedLogFileSize = adjustedSize;
			}
		}
	}

	public synchronized void setAdjustedErrFileSize(long adjustedSize)
	{
		if (adjustedSize > 0)
		{
			synchronized(TRACE_LOCK)
			{
				ms_adjustedErrFileSize = adjustedSize;
			}
		}
	}
}
