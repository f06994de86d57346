package rallavex.configuration;

import com.rallavex.system.SystemLog;

import rallavex.constants.SystemConstraint;
import rallavex.nativeaccess.XCOMConnection;

/**
 * This is a handler for System Log Configuration Variables.
 */
public class ConfigLog extends ConfigDefaultItem
{

   public boolean onChange(String sConfigVar, String sValue, IConfigUserFeedback iUserFeedback)
   {
		// Log settings take effect only on the CEEJ JVM; elsewhere the change is accepted and
		// ignored.
		if (SystemConstraint.m_bUsingCEEJ_JVM)
		{
         if (sConfigVar.equals("logformat"))
         {
				SystemLog.format(sValue);
			}
			else if (sConfigVar.startsWith("showfilter"))
			{
				int dwIdx = 0;
				// "showfilter" has no index reference, so the default
				// index of zero is used.

				if (sConfigVar.equals("showfilter") == false)
				{
					// A trailing digit selects the filter, e.g. "showfilter3" gives index 3; only
					// one digit is read, so index 10 and up cannot be named.
					dwIdx = (int)sConfigVar.charAt(sConfigVar.length() - 1) - 48;
				}

				SystemLog.showFilter(dwIdx, sValue);
			}
			else if (sConfigVar.startsWith("cullfilter"))
			{
				int dwIdx = 0;
				// "cullfilter" has no index reference, so the default
				// index of zero is used.

				if (sConfigVar.equals("cullfilter") == false)
				{
					// Same single-digit rule as showfilter, e.g. "cullfilter2" gives index 2.
					dwIdx = (int)sConfigVar.charAt(sConfigVar.length() - 1) - 48;
				}

				SystemLog.cullFilter(dwIdx, sValue);
			}
			else if (sConfigVar.equals("sysloglevel"))
			{
				SystemLog.logLevel(sValue);
			}
			else if (sConfigVar.equals("uimsgtrace"))
			{
				XCOMConnection.enableMessageTrace(sValue.equals("True"));
			}
		}

		return true;
	} // end onChange() method

} // end ConfigLog class
