package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

//
// This class implements the ConfigItemConfiguration interface for
// dial rate, mode and line drop timeout
//
final class ConfigDial extends ConfigDefaultItem
{
	/*************************************************************************
	 *	Override baseclass method 
	 *************************************************************************/
    public boolean isValid(String varName, String value, IConfigUserFeedback uentity)
    {
    	boolean bReturnVal = super.isValid(varName, value, uentity);
		
		if (bReturnVal)
		{
			if (varName.equals("encryptionenable"))
			{
		    	// Encryption cannot be changed while the system is in a call
				if (ConfigurationManager.isSystemInCall())
				{
					bReturnVal = false;
					uentity.showMessage(varName, value, 
						"WARNING_ENCRYPTION_CHANGE_INVALID", 
						-1);
				}
	    	}
			else if (varName.equals("validateaccountnumber"))
			{
				// Skip the checks during system validation
				if (!getManager().isDoingSystemValidation())
				{
					// Account validation can change only while requireaccountnumber is on, and
					// this check is skipped during system validation.
					if (!getConfigVarBoolean("requireaccountnumber"))
					{
						Trace.traceDebug(this, varName + " can't be changed when" +
							" requireaccountnum is unchecked");
						bReturnVal = false;
					}
					else if (isTrue(value))
					{
						String strManURL = getConfigVar("globalmanurl");
						// An empty or "---" globalmanurl means no management server is set.
						if (strManURL.length() <= 0 || strManURL.equals("---"))
						{
							// Do not allow user to turn on this unless GMS has set up
							uentity.showMessage(varName, value, 
								"GMSVALIDATEACCOUNT_HELP", -1);
							
							bReturnVal = false;
						}
					}
				}
			}
			else if (varName.equals("h239enable") ||
				 varName.equals("h264enable") ||
				 varName.equals("h264inh239enable"))
			{
				if (ConfigurationManager.isSystemInCall())
				{
					uentity.showMessage(varName, value, "NOT_AVAIL_INACALL", -1);
					bReturnVal = false;	
				}
			}
		}    	

        return bReturnVal;
    }

    /*************************************************************************
     * Method to handle actual processing of user setting a variable to a 
     * new value. This method is invoked when a new value has been set 
     * for a variable. It is public and may be 
     * overridden to perform any desired action when a variable's new value 
     * has been stored. This action may include notifying the user.
     *
     * PARAMETERS:
     *		varName - (String) name of the configuration variable that has 
     *		 	changed value 
     *		oldValue - (String) the new value of the variable 
     *		uiFeedback - reference to a callback handler which receives ui feedback
     *
     * RETURNS:
     *		true if successful, false otherwise
     */    	
    public boolean onChange(String varName, String oldValue, IConfigUserFeedback uentity)
    {
    	boolean bReturnVal = true;
    	
    	// In onChange, the parameter called oldValue carries the newly set value, so the tests
    	// below act on the new state.
    	if (varName.equals("primarycalltype"))
    	{
    		String strSec = getConfigVar("secondarycalltype");
    		
    		bReturnVal = handleCallTypeChange(oldValue, strSec, true);
    	}
    	else if (varName.equals("secondarycalltype"))
    	{
    		String strPri = getConfigVar("primarycalltype");
    		
    		bReturnVal = handleCallTypeChange(strPri, oldValue, false);
    	}
    	else if (varName.equals("usecalllog"))
    	{
    		// If "usecalllog" is turned off, set mainscreencallhistory to false
    		// as well 
    		if (!isTrue(oldValue))
    		{
    			setConfigVar("mainscreencallhistory", "False", true, uentity);
    			
    			// If "usecalllog" gets turned off and "snapbutton"
    			// is set to "callhistory", we'll set "snapbutton" to off
    			String strSnapBtn = getManager().getConfigVar("snapbuttonoption");
    			if ("callhistory".equalsIgnoreCase(strSnapBtn))
    				getManager().setConfigVar("snapbuttonoption", "Off", true, uentity);
    		}
    	}
    	// mainscreenhistory is only turned on if the
    	// call log is also on
    	else if (varName.equals("mainscreencallhistory"))
    	{
    		// Turning main screen history on forces usecalllog on, which keeps the two settings
    		// consistent.
    		if (isTrue(oldValue) && !isTrue(Configuration.get("usecalllog")))
    			setConfigVar("usecalllog", "True", true, uentity);
    	}
    	// If legacy account number is not required, validateaccountnumber
    	// is off as well.
    	else if (varName.equals("requireaccountnumber"))
    	{
    		if (!isTrue(oldValue))
    		{
    			// Turn off validateaccountnumber
    			set("validateaccountnumber", "False");
    			getManager().postVarChangedMsg("validateaccountnumber", "False");
    		}
    	}
    	else if (varName.equals("enablempdemo"))
    	{
    		boolean bMPDemoEnabled = rallavex.util.Math.atoiBoolean(oldValue);
    		boolean bMPde =	ConfigurationManager.isMPKeyValid();
    		// The True message is posted only when the MP key is valid and demo mode is being
    		// turned off.
    		if (!bMPDemoEnabled && bMPde)
			{
    			// Post an "enablempdemo" = "True" message
    			String params[] = {"enablempdemo", "True"};
				Message msg = MessageFactory.getInstance().getMessage(
					MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST,
					params, null);
				MessageRegistrar.getInstance().post(msg);
			}
    		SystemSetting.setMPDemoEnabled(bMPDemoEnabled); 
    	}
    	return bReturnVal;
    }
    
    /**
     * Keep the primary and secondary call types consistent
     * 
     * @param strPri primary call type
     * @param strSec secondary call type
     * @param bIsPrimary whether the primary call type was changed
     * @return always true
     */
    public boolean handleCallTypeChange(String strPri, String strSec, boolean bIsPrimary)
    {
		// If both types are equal, the side that was not edited is changed.
		if (strPri.equals(strSec))
		{
			// Set secondary to none if the two are the same
			if (bIsPrimary)
			{
				Configuration.set("secondarycalltype", "None");
				getManager().postVarChangedMsg("secondarycalltype", "None");
			}
			else
			{
				// Secondary changed, set primary accordingly
				char cChat = strSec.charAt(1);
				String strNewPri = "IP";
				if (cChat == 'P')
					strNewPri = "ISDN";
				Configuration.set("primarycalltype", strNewPri);
				getManager().postVarChangedMsg("primarycalltype", strNewPri);
			}
		}
		// If primary is MP, secondary can only be None
		else if (strPri.charAt(0) == 'M' && strSec.charAt(0) != 'N')
		{
			if (bIsPrimary)
			{
				// Primary changed to MP, secondary will be reset to none
				Configuration.set("secondarycalltype", "None");
				getManager().postVarChangedMsg("secondarycalltype", "None");
			}
			else
			{
				// Can't set secondary to ISDN or IP
				char cChat = strSec.charAt(1);
				String strNewPri = "IP";
				if (cChat == 'P')
					strNewPri = "ISDN";
				Configuration.set("primarycalltype", strNewPri);
				getManager().postVarChangedMsg("primarycalltype", strNewPri);
			}
		}
		
		return true;
    }
}
