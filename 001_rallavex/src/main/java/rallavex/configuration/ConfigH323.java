/*
 * Validates and applies H.323 gatekeeper settings. A change to "gatekeeperenable" sets the
 * gatekeeper state from the value's first character. It refreshes the network video dial
 * preference only if that state actually flipped after startup configuration. It then posts a
 * screen reload.
 */
package rallavex.configuration;

import rallavex.constants.GatekeeperStatus;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

final class ConfigH323 extends ConfigDefaultItem {

	public boolean isValid(String varname, String value, IConfigUserFeedback feedback) {
		if(!super.isValid(varname, value, feedback)){
			return false;
		}
		
		boolean rval = true;
		// reject addresses ending in .0 or .255
		if (varname.equals("gkipaddress") == true) {
			if (value.endsWith(".0") || value.endsWith(".255")){
				feedback.showMessage(varname, value, "ERROR_GKIP_INVALID");
				rval = false;
			}
		}
		
		return rval;
	}
	
	public boolean onChange(String varname, String value, IConfigUserFeedback feedback) {
		boolean result = true;
		
		//Gatekeeper
		if (varname.equals("gatekeeperenable")) {
			result = handle323UseGKChange(value, feedback);
		}

		return result; 
	}
	
	protected boolean handle323UseGKChange(String value, IConfigUserFeedback feedback){
		boolean rval = true;
		// The state is captured before any update, so the later comparison tells whether this
		// change flipped it.
		boolean oldisGKenabled = GatekeeperStatus.gatekeeperEnabled();
		boolean isGKenabled = true;
		
		// The gatekeeper is enabled first; only a value starting with 'O' turns it back off.
		GatekeeperStatus.enableGatekeeper(isGKenabled);

		// a value starting with 'O' disables the gatekeeper
		if(value.charAt(0) == 'O') {
			isGKenabled = false;
			GatekeeperStatus.enableGatekeeper(isGKenabled);
		}
				
		// update the network video dial preference when the gatekeeper state
		// changed after startup configuration is done
		if ((oldisGKenabled != GatekeeperStatus.gatekeeperEnabled()) && ConfigurationManager.getInstance().isStartupConfigDone() == true) {
			NetworkPreferenceConfig.updateUserNetworkPreference
			(
					"networkvideodialpreference",
					feedback
			);
		}
		
		// The reload is posted whether or not the state changed, but only when the factory returns
		// a message.
		Message msg = MessageFactory.getInstance().
					getMessage(MessageConstants.SCREEN,
							MessageConstants.SCREEN_RELOAD,(String) null);
		
		if (null != msg){
			MessageRegistrar.getInstance().post(msg);
		}
		
		return rval;
	}
}
