package rallavex.configuration;

import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * This class implements the callback methods necessary
 * for configuring the password and security config items. 
 */
final class ConfigPassword extends ConfigDefaultItem
{
//*****************************************************************************************************************************************************************************
// This method is called on every set of the value and gets an opportunity to make sure that the
    // value is of the correct type.
    //
    public final boolean isValid(String item, String value, IConfigUserFeedback u)
    {
        // The base checks run first; a value that fails them gets no password checks and no
        // confirmation dialog.
        if (!super.isValid(item, value,u))
          return false;

        boolean returnValue = true;
        if (!BigBadMama.isValidPassword(value)) 
        {
        	// The feedback object is used directly here, so it must not be null when an invalid
        	// password reaches this point.
        	u.showMessage(item, value, "PASSWORD_INVALID");
            returnValue = false;
        }
        // Outside OOB mode on the embedded UI, ask the user to confirm the change.
        else if (!getManager().isRunningOOB() && u.isEmbeddedUI())
        {
		// Response 0 is "YES"; any other response rejects the value.
		int nMessageResponse = u.showModalMessage(item, value, "SAVCHA", new String[] {"YES", "NO"});
            if (nMessageResponse != 0)
            {
                returnValue = false;    // not confirmed, the new value is not stored
            }
        }

        return returnValue;
    }

//*****************************************************************************************************************************************************************************
public boolean onGroupEntering(String str, IConfigUserFeedback u)
    {
        // Entering this group tells the UI that its changes need a reboot; leaving it clears that
        // flag.
        u.groupReboots(true);
        return true;
    }

//*****************************************************************************************************************************************************************************
public boolean onGroupLeaving(String str, IConfigUserFeedback u)
    {
        u.groupReboots(false);
        return true;
    }

//*****************************************************************************************************************************************************************************
public boolean onChange(String item, String value, IConfigUserFeedback u)
    {
        boolean returnValue = true;
        // The secure mode config var, when changed, affects some other
        // config vars.
        if(item.equals("securemode"))
            {
                // Enabling secure mode removes GMS subscribers and forces encryption on and SNMP,
                // web monitoring, single-call auto answer and telnet off.
                if(value.equals("True"))
                    {
                    	IGMSAgent agent = (IGMSAgent) InterfaceStore.getInstance().get("IGMSAgent");
                   	 	if( agent != null )
                   	 	{
                   	 		agent.removeAllSubscribers();
                   	 	}
                    // If Secure Mode is set, then disable various things that affect security
                    if(getConfigVar("encryptionenable").equals("False"))
                        {
                            setConfigVar("encryptionenable", "True", true, u);
                        }
                    //disable SNMP
                    if(getConfigVar("snmpenabled").equals("True"))
                        {
                            setConfigVar("snmpenabled", "False", true, u);
                        }
                        //Force the web monitoring to be disabled too
                    if(getConfigVar("allowwebmonitoring").equals("True"))
                        {
                            setConfigVar("allowwebmonitoring", "False", true, u);
                        }

                    if(getConfigVar("answersinglecall").equals("Yes"))
                        {
                            setConfigVar("answersinglecall", "No", true, u);
                        }
                    if(getConfigVar("telnetenabled").equals("True"))
                        {
                            setConfigVar("telnetenabled", "False", true, u);
                        }
                    }
                else
                    {
                	// Turning secure mode off only switches SNMP back on; the other settings stay
                	// as they were.
                	if (getConfigVar("snmpenabled").equals("False"))
                	{
                		setConfigVar("snmpenabled", "True", true, u);
                	}
                    }
                // The reboot flag is set whenever securemode changes, whatever the new value is.
                getManager().setRebootFlag(true);
            }
        else if(item.equals("sw") || item.equals("roomsw"))
            {
                // Only when the room password is in use:
            	if (getConfigVarBoolean("useroompassword")){
            		// While the room password is in use, sw and roomsw mirror each other.
            		if(item.equals("roomsw")){
            			// If we change ROOM_SW, update the SW value to the new ROOM_SW value
            			super.set("sw", value);
            			ConfigurationManager.getInstance().postVarChangedMsg("sw",value); // post a message so the UI updates the password
            		}
            		else{
	                    Trace.traceDebug(this,"onChange():  SW is changed and USE_ROOMPSWD is set, so changing ROOM_SW");
	                    super.set("roomsw", value); // Modify ROOM_SW to the new SW value
	                    ConfigurationManager.getInstance().postVarChangedMsg("roomsw", value);
            		}
            	}
            }
        else if (item.equals("useroompassword") && getConfigVarBoolean("useroompassword"))    // If USE_ROOMPSWD is set, set SW to the value of ROOM_SW.
            {
                // When the room password is switched on, sw takes the current room password.
                super.set("sw", getConfigVar("roomsw"));
                ConfigurationManager.getInstance().postVarChangedMsg("sw",getConfigVar("roomsw")); // post a message so the UI updates the password
            }
        return returnValue;
    }
//**********************************************************************************************************************************************************
}
