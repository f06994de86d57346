/*
 * Reacts to SIP variable changes. Each onChange marks a SIP restart as needed and fills a few
 * related directory and proxy variables that are still empty from the new SIP values. When the
 * group is left, onGroupLeaving sends the native SIP config start message (skipped on K80 systems)
 * and shows the settings-updated message.
 */
package rallavex.configuration;

import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/** 
 Class:  SIPHandler
 Description: special case handler
*/
final class SIPHandler extends ConfigDefaultItem
{
	boolean bSIPRestartNeeded = false;
	
	public boolean onChange(String sKey, String sValue, IConfigUserFeedback bFeedback)
	{
		boolean bStatus = true;
		// Set for every key routed here, even one with no copy rule, so leaving the group always
		// restarts SIP once any SIP variable changed.
		bSIPRestartNeeded = true;
		if (sKey.equals("sipusername"))
		{
			if (sValue.length() > 0)
			{
				// Copies only into an empty target, so a value already set is kept; an empty new
				// username is never copied.
				if (getConfigVar("nortelusername").length() <= 0)
				{
					setConfigVar("nortelusername", sValue, true, bFeedback);
				}
			}
		}		
		else if (sKey.equals("sippassword"))
		{				
			if (getConfigVar("norteldirectoryurlsp").length() <=0)
			{	
				setConfigVar("norteldirectoryurlsp", sValue, true, bFeedback);									
			}
		}
		else if (sKey.equals("sipregistrarserver"))
		{					
			if (sValue.length() > 0)
			{
				if (getConfigVar("norteldirectoryserver").length() <= 0)
				{
					setConfigVar("norteldirectoryserver", sValue, true, bFeedback);
				}
				
				if (getConfigVar("sipproxyserver").length() <= 0)
				{
					setConfigVar("sipproxyserver", sValue, true, bFeedback);
				}
			}
		}
		return bStatus;
	}
	
	public boolean onGroupLeaving(String sGroup, IConfigUserFeedback bFeedback)
	{
		Trace.traceInfo("onGroupLeaving ");
		if (bSIPRestartNeeded)
		{
			updateSIPRegistrarStatus(bSIPRestartNeeded);
			bFeedback.showMessage("0", "0", "SIP_SETTINGS_UPDATE");
		}
		return true;		
	}
	
	public void updateSIPRegistrarStatus(boolean bSIPRestartNeeded)
	{
		if (bSIPRestartNeeded && !SystemType.isK80())
		{
			NativeAccess.sendMessage("sip config start");
		}
	}
}
