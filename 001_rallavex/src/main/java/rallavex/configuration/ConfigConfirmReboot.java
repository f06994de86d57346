package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * This class has been extended from ConfigDefaultItem class 
 * to implement confirm reboot operation
 * 
 */
final class ConfigConfirmReboot extends ConfigDefaultItem
{
	/*************************************************************************
	 *	Override baseclass method 
	 *************************************************************************/
	public boolean isValid(String varName, String value, 
		IConfigUserFeedback uiFeedback)
	{
		// The base check runs first, so a value the configuration itself rejects never reaches the
		// DHCP test or the reboot prompt.
		if (!super.isValid(varName, value, uiFeedback))
			return false;

		boolean bReturnVal = true;
		
		// Prevent IPaddress, DNS, WINS, Gateway and Subnetmask to be saved if DHCP is on
		String[] ipVarNames = {"ipaddress", "dnsserver", "dnsserver1",
			"dnsserver2", "dnsserver3", "defaultgateway", "winsserver"};
		boolean bIsIPVar = false;
		int i;
		for (i = 0; i < ipVarNames.length; i++)
		{
			if (varName.equals(ipVarNames[i]))
			{
				bIsIPVar = true;
				break;
			}
		}
		
		// Check subnet mask too
		if (bIsIPVar || varName.equals("subnetmask"))
		{
			String strVal = getConfigVar("dhcp_flg");
			// Only the first character of dhcp_flg is tested, and 'C' means client. An empty flag
			// would throw here.
			if (strVal.charAt(0) == 'C' &&
				!getManager().isDoingSystemValidation())
			{
				Trace.traceDebug(this, varName + " can't be changed as the" +
					" system is DHCP client");
				bReturnVal = false;
			}
		}

		// Check the IP address to see if the IP has legal format.
		if (bReturnVal && bIsIPVar && !BigBadMama.isDotIPAddress(value))
		{
			// i keeps the loop's break index, so 0 means "ipaddress". That variable must always be
			// a dotted address, while the server and gateway entries may also be empty or 0.0.0.0.
			if (i == 0 ||			// It is the IP address variable
				(!value.equals("") && !value.equals("0.0.0.0")))
			{
				uiFeedback.showMessage(varName, value, "ERROR_INVALID_IPADDRESS");
				bReturnVal = false;
			}
		}

		// If the configuration manager is running system validation, we don't
		// prompt the message
		if (!getManager().isDoingSystemValidation())
		{
			// The reboot prompt is reached only when every earlier check passed. A declined prompt
			// makes the whole change invalid.
			if (bReturnVal && confirmReboot(varName, value, uiFeedback))
			{
				// User allow reboot, just group the reboot post
				uiFeedback.groupReboots(true);
				// The reboot is only flagged here. Later confirmations skip the dialog because
				// grouping is now on.
				getManager().setRebootFlag(true);
			}
			else
				bReturnVal = false;
		}

		return bReturnVal;
	}

	/*************************************************************************
	 *	Public static methods
	 *************************************************************************/
	public static boolean confirmReboot(String varName, String value,
		IConfigUserFeedback uiFeedback)
	{
		boolean bReboot = false;
		
		// Check if reboots are already being grouped
		if (uiFeedback.areRebootsGrouped())
			bReboot = true;
		else if (0 == uiFeedback.showModalMessage(varName, value, 
			"IDS_REBOOT_CONFIRM", new String[] {"CONTINUE_STR", "CANCEL_STR"}))
			bReboot = true;
		
		return bReboot;
	}
}
