/*
 * Serves native command 50901 by decoding the first parameter's bytes as a status variable name
 * and returning that variable's value as bytes.
 */
package rallavex.webagents;

import rallavex.api.status.StatusVarManager;
import rallavex.nativeaccess.CommandHandler;
import rallavex.util.trace.Trace;

class SessionVarGetter extends CommandHandler
{

	public SessionVarGetter()
	{
		super(50901);
	}

	public void processDefaultEvent(int cmd, Object[] strVar, long res)
	{
		String varValue = "";
		String strVarName = "";

		try
		{
			StatusVarManager webStatusVarMgr = StatusVarManager.getInstance();
			strVarName = new String((byte[])strVar[0]);
			varValue = webStatusVarMgr.getVar(strVarName);
		}
		catch (Throwable ex)
		{
			Trace.traceError("Exception when getting status variable " + strVarName + ", message: " + ex.getMessage() );
			ex.printStackTrace();
		}
		finally
		{
			// Runs in finally, so results are set even after an exception, holding the empty
			// string then.
			setResults(new Object[] { varValue.getBytes() });
		}
	}
}
