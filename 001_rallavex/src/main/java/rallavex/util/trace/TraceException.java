package rallavex.util.trace;

/**
 * Thrown by Trace.addNewLogFile and Trace.addNewErrFile when their input is rejected.
 */
public class TraceException extends Exception
{
	/**
	 * Default constructor...
	 *
	 */
	public TraceException()
	{
	}

	/**
	 * Constructor taking a string argument...
	 *
	 * @param s - The exception text
	 *
	 */
	public TraceException(String s)
	{
		super(s);
	}
}
