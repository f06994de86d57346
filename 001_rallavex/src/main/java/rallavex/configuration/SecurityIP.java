package rallavex.configuration;

/*
	Validation and group handling for IP security settings
	-group entered
	-group exited
	-special validation for the various ones.
 */
final class SecurityIP extends ConfigDefaultItem
{
	public boolean isValid(String sVar, String sValue, IConfigUserFeedback bFeedback)
	{
		boolean bValid = super.isValid(sVar, sValue, bFeedback);
		if (!bValid) return false;

		if (sVar.equals("snmpenabled"))
		{
			// The values are compared case-sensitively to "True", so any other spelling is not
			// treated as enabling.
			if (sValue.equals("True") && getConfigVar("securemode").equals("True"))
			{	
				bFeedback.showMessage(sVar, sValue, "SECMODE_INFOPOPUP");
				return false;
			}	
		}
        else if (sVar.equals("telnetenabled"))
        {
            if (sValue.equals("True") && getConfigVar("securemode").equals("True"))
            {   
                bFeedback.showMessage(sVar, sValue, "SECMODE_INFOPOPUP");
                return false;
            }   
        }
		else if (sVar.equals("encryptionenable"))
		{
			// Encryption may be changed only if not in a call; no reboot confirmation for it
			if (sValue.equals("False"))
			{
				if (ConfigurationManager.isSystemInCall())
				{
					//cannot disable encryption in a call.
					bFeedback.showMessage(sVar, sValue, "WARNING_ENCRYPTION_CHANGE_INVALID", -1);
					return false;
				}
					
				if (getConfigVar("securemode").equals("True"))
				{
					bFeedback.showMessage(sVar, sValue, "SECMODE_INFOPOPUP");
					return false;
				}
				return true;
			}
			else if (sValue.equals("True"))
			{
				if (ConfigurationManager.isSystemInCall())
				{
					//cannot enable encryption in a call.
					bFeedback.showMessage(sVar, sValue, "WARNING_ENCRYPTION_CHANGE_INVALID", -1);
					return false;
				}
				return true;
			}
			return false;
		}

		// Every other variable that passed its checks needs a reboot confirmation; declining makes
		// the value invalid, and no reboot flag is set.
		if (ConfigConfirmReboot.confirmReboot(sVar, sValue, bFeedback))
		{
			getManager().setRebootFlag(true);
		}
		else
		{
			bValid = false;
		}

		return bValid;
	}

	
	public boolean onGroupEntering(String sGroup,IConfigUserFeedback bFeedback)
	{
		// While this group is being changed, reboot prompts are grouped; leaving the group turns
		// grouping off again.
		bFeedback.groupReboots(true);
        return true;
	}

	
	public boolean onGroupLeaving(String sGroup,IConfigUserFeedback bFeedback)
	{
		bFeedback.groupReboots(false);
        return true;
	}
}
