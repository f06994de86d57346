/*
 * Handles the provisioning command and the provisioning status query for the web UI. A
 * provisioning request is refused with ERROR_NOT_ALLOWED_DURING_CALL while the isinacall status
 * variable is true. Otherwise, with a file parameter, it writes provisionurl and doprovision, may
 * schedule a reboot, and replies with the current status. It returns null when the status manager
 * or the file parameter is missing.
 */
package rallavex.webagents;

import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.interfaces.IStatusVarManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class provides the commands for system provisioning
 */
final class ProvisionCommands implements IUICommandHandler {

	/**
	 * onCommand
	 */
	public String onCommand(String cmd, String[] ParamName, String[] ParamValues)
	{
		String rc = null;

		if (cmd.equals(WebConstants.PROVISION_SYSTEM))
		{
			IStatusVarManager statusVarManager = (IStatusVarManager) InterfaceStore.getInstance().get("IStatusVarManager");
			String provisionFile = UICommands.getParam(ParamName, ParamValues, "file", null);

			if (null != statusVarManager)
			{
				 if (statusVarManager.getVarBoolean("isinacall")) 	
				 {
					Trace.traceWarning(this, "Provisioning is not allowed when system is in a call");
					rc = "ERROR_NOT_ALLOWED_DURING_CALL";
				 }
				 else if (null != provisionFile)
				 {
					ConfigurationManager configManager = ConfigurationManager.getInstance();
					WebConfigUserFeedback configUserFeedback = WebConfigUserFeedback.getInstance();
					configManager.setConfigVar("provisionurl", provisionFile, true, configUserFeedback);
					configManager.setConfigVar("doprovision", "True", true, configUserFeedback);

					IConfigUserFeedback cfgUserFeedback = ConfigUserFeedback.getInstance();
					// A reboot is scheduled only when reboots are not grouped and a reboot is
					// needed. The worker event waits 5000 ms and then initiates it, while this
					// method goes on to return the status.
					if (!cfgUserFeedback.areRebootsGrouped() && configManager.isRebootNeeded())
					{
						new WorkerEvent(this)
						{
							public void processWorkerEvent()
							{
								BigBadMama.sleep(5000);
								ConfigurationManager.getInstance().initiateReboot();
							}
						};
					}
					rc = getProvisionStatus();
				 }
			}
			
			// The named file is deleted after every provisioning request that gives one, including
			// refused ones.
			if (null != provisionFile)
				BigBadMama.deleteFile(provisionFile);
		}
		else if (cmd.equals(WebConstants.GET_PROVISION_STATUS))
		{
			rc = getProvisionStatus();
		}

		return rc;
	}

	/**
	 * getProvisionStatus
	 */
	public String getProvisionStatus()
	{
		ConfigurationManager cfgMan = ConfigurationManager.getInstance();
		String status = cfgMan.getConfigVar("provisionstatus");

		// On FAILURE each stored error is appended on its own CRLF line; two errors give
		// "FAILURE\r\nerr1\r\nerr2".
		if (status.equals("FAILURE"))
		{
			PVector errors = cfgMan.getMultiConfigVar("provisionerrors");
			if (null != errors)
			{
				for (int i = 0; i < errors.size(); ++i)
				{
					status += "\r\n" + errors.toString(i);
				}
			}
		}

		// An empty status is reported as INVALID_DATA.
		if (status.length() <= 0)
		{
			status = "INVALID_DATA";
		}

		return status;
	}
}
