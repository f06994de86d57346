package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;

/**
 * Handles the call-type enable variables, keeping the H.320, H.323, SIP, gateway and voice dial
 * settings consistent with each other.
 */
final class ConfigEnableH320H323 extends ConfigDefaultItem
{
	/**
	 * Validates the value submitted for varname and, if validation fails,
	 * shows feedback to the user via the callback.
	 * @param varname - name of configvar
	 */
	public boolean isValid(String varname, String value, IConfigUserFeedback feedback) {
		if(!super.isValid(varname, value, feedback)){
			return false;
		}
		// Parsed once here, so each branch below checks the submitted value rather than the stored
		// setting.
		boolean val = isTrue(value);
		
		if ("potsenable".equals(varname)) {
			// The dial setting is updated during validation, so POTS dialling follows the
			// submitted value even before onChange runs.
			boolean isEnabled = (val && FeatureSet.isPOTSCapable());
			// Make canDial POTS match enable pots
			SystemSetting.setDialPOTS(isEnabled);
			// Enabling POTS is only valid on POTS-capable hardware; disabling is always accepted.
			return val ? FeatureSet.isPOTSCapable() : true;
		}
		// Cross-checks between the call types only apply once the UI is up
		// and the startup configuration is done
		if ((getManager().isRunningOOB() == false)
			&& SystemSetting.isUIReady()
			&& (getManager().isStartupConfigDone() == true)
			&& getManager().isDoingSystemValidation() == false)
		{
			// Start from the current settings, then overwrite the one being changed so the check
			// below sees the state after the change.
			boolean isH320Enabled = SystemSetting.isH320Enabled();
			boolean isH323Enabled = SystemSetting.isH323Enabled();
			boolean isSIPEnabled = SIPRegistrarStatus.isSIPEnabled();
			boolean isValid = true;
			
			
			if ("voiceenable".equals(varname)) {
				// Voice over ISDN needs H.320; turning voice off is always allowed.
				isValid = isH320Enabled || !val;
			} else {
				if ("isdnh320enable".equals(varname)) {
					// use local variable, since the enable methods don't update
					// until the end of onChange().
					isH320Enabled = val;
				} else if ("iph323enable".equals(varname)) {
					isH323Enabled = val;
				} else if ("sipenable".equals(varname)) {
					isSIPEnabled = val;
				} else { 
					if ("320gatewayenable".equals(varname)) {
						// Each gateway check returns at once, so these variables never reach the
						// no-call-types warning.
						return isH323Enabled || !val;
					} else if ("323gatewayenable".equals(varname)) {
						// An H.323-to-H.320 gateway needs at least one of H.323 or H.320.
						return isH323Enabled || isH320Enabled || !val;
					}
				}
			}
				
			// With H.320, H.323 and SIP all off, no calls can be placed, so the user must confirm;
			// choosing the first button (cancel) rejects the change.
			if (!isH320Enabled && !isH323Enabled && !isSIPEnabled){
				int res = feedback.showModalMessage(varname, value, "WARNING_NO_CALLS",new String[]{"CANCEL_STR","CONTINUE_STR"});
				// Any button other than index 0 accepts the change.
				return res != 0 ? true : false;
			}
			return isValid;
		}
		return true;
	}
	
	public final boolean onChange(String varname, String value,IConfigUserFeedback feedback) {
		final boolean isTrue = isTrue(value);
		// whether the change requires a reboot
		boolean needReboot=false;
		SIPHandler sh = new SIPHandler();
		
		// The setting is applied first so the checks below and the later preference update see the
		// new H.320 state.
		if("isdnh320enable".equals(varname)){
			SystemSetting.enableH320(isTrue);
			// voice enable has lost its support
			if(!isTrue){
				// Voice over ISDN cannot stay on without H.320.
				setConfigVar("voiceenable", "False", true, feedback);
				{
					// With neither H.320 nor H.323 left, IP gateway dialling is switched off.
					if (!SystemSetting.isH323Enabled()){
						SystemSetting.setDialIPGateway(false);	
					}
				}
			}
		}
		else if ("iph323enable".equals(varname) || "sipenable".equals(varname)){
			// The same block serves both H.323 and SIP, since both are IP call types.
			if (isTrue) {
				// when enabling IP, automatically enable dial all IP
				// calls if it is disabled
				if (!isTrue(Configuration.get("connecttomylan"))) {
					// drop the backup var before enabling
					Configuration.delete(Configuration.getBackupVarName(varname));
					setConfigVar("connecttomylan", "True", true,feedback);
				}
			}
			else {
				if ("iph323enable".equals(varname)) {
					SystemSetting.enableH323(false);
					// Clean up IP gateway config vars when disabling h323
					if (isTrue(getConfigVar("320gatewayenable"))) {
						setConfigVar("320gatewayenable", "False", true,feedback);
					}
					// The 323 gateway is kept while H.320 is still on, because validation allows
					// it with either protocol.
					if (!SystemSetting.isH320Enabled() && isTrue(getConfigVar("323gatewayenable"))) {
						setConfigVar("323gatewayenable", "False", true,feedback);
					}
				}
			}
			if ("sipenable".equals(varname)){
				SIPRegistrarStatus.enableSIP(isTrue);
				// SIP and H.323 exclude each other; enabling one turns the other off and announces
				// the change to listeners.
				if (isTrue){
					if (SystemSetting.isH323Enabled()){
						set("iph323enable","False");
						// NB : we need to set the systemsetting now
						SystemSetting.enableH323(false);
						getManager().postVarChangedMsg("iph323enable", "False");
					}
				}
				if (sh != null){
					sh.updateSIPRegistrarStatus(true);
				}
			}
			else if ("iph323enable".equals(varname)){
				SystemSetting.enableH323(isTrue);
				if (isTrue){
					if (getConfigVarBoolean("sipenable")){
						set("sipenable","False");
						SIPRegistrarStatus.enableSIP(false);
						getManager().postVarChangedMsg("sipenable","False");
						if (sh != null){
							sh.updateSIPRegistrarStatus(true);
						}
					}
				}
			}
		}
		else if ("320gatewayenable".equals(varname)){
			SystemSetting.enableISDNGateway(isTrue);
		}
		else if ("323gatewayenable".equals(varname)){
			SystemSetting.enableIPGateway(isTrue);
			{
				if (SystemSetting.isH323Enabled()||SystemSetting.isH320Enabled() ){
					SystemSetting.setDialIPGateway(isTrue);	
				}
				else{
					SystemSetting.setDialIPGateway(false);
				}
			}
		}
	
		if("voiceenable".equals(varname)){
			if(!SystemSetting.isH320Enabled()){
				SystemSetting.setCanDialH320Voice(false);
			}
			else {
				SystemSetting.setCanDialH320Voice(isTrue);
			}
		}
		if("potsenable".equals(varname)){
			if (!FeatureSet.isPOTSCapable()){
				SystemSetting.setDialPOTS(false);
			}
			else {
				SystemSetting.setDialPOTS(isTrue);
			}
		}
		if("vtxvoiceenable".equals(varname)){
			// Allow canDialVTX variable to change dynamically
			SystemSetting.setCanDialVTX(isTrue(value));
		}else if("speakerphonevoiceenable".equals(varname)){
			// Allow canDialSpeakerphone variable to change dynamically
			SystemSetting.setCanDialSpeakerphone(isTrue(value));
		}
		
		ConfigurationManager cMan = getManager();
		// dynamic update of the network dialling preference, done only once
		// startup configuration is done
		if (cMan.isStartupConfigDone() == true) {
			// Changes to these variables refresh the video dial preference, and changes to the
			// voice variables refresh the voice preference, but only after startup configuration.
			String[] videoVarnames = new String[] {"isdnh320enable",
											  "iph323enable",
											  "sipenable",
											  "320gatewayenable",
											  "323gatewayenable"};
			
			String[] voiceVarnames = new String[] {"potsenable",
					"voiceenable",
					"vtxvoiceenable",
					"speakerphonevoiceenable"};

			boolean isSpecialVar = false;
			for(int i=0; i<videoVarnames.length; i++)
			{
				if(videoVarnames[i].equals(varname))
				{
					isSpecialVar = true;
					break;
				}
			}

			if(isSpecialVar)
			{
				NetworkPreferenceConfig.updateUserNetworkPreference(
						"networkvideodialpreference",
																		feedback);
			}
			else
			{
				for(int i=0; i<voiceVarnames.length; i++)
				{
					if(voiceVarnames[i].equals(varname))
					{
						isSpecialVar = true;
						break;
					}
				}

				if(isSpecialVar)
				{
					NetworkPreferenceConfig.updateUserNetworkPreference(
							"networkvoicedialpreference",
																	feedback);
				}
			}
		}
	
		// needReboot is never set in this method, so this block does not run.
		if (needReboot) {
			// ensure reboot is required
			feedback.groupReboots(true);
			getManager().setRebootFlag(true);
		}
		return true;
	}

	
/**
 * Clears the reboot-grouping flag when the user leaves the group.
 */
public boolean onGroupLeaving(String gname,IConfigUserFeedback feedback) {
	//reset flag in feedback
	feedback.groupReboots(false);
	return true;
}
}
