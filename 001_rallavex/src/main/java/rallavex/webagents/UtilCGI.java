/*
 * Handles two web commands, matched case-insensitively. Screen capture stores a non-empty server
 * parameter in captureserver and posts a SCREEN_REQUEST message with "startcapture", returning
 * "True", or "False" when the server is missing or empty. The call-connected query returns
 * DialAgent's isInCall value, and any other command returns null.
 */
package rallavex.webagents;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/**
 * This class provides the Webi util class implementation.
 */
final class UtilCGI implements IUICommandHandler {

	/**
	 * onCommand
	 */
	public String onCommand(String cmd, String[] ParamName, String[] ParamValues)
	{
		String rc = null;

		if (WebConstants.SCREEN_CAPTURE.equalsIgnoreCase(cmd)) 
		{
			ConfigurationManager configurationManager = ConfigurationManager.getInstance();
			MessageFactory messageFactory = MessageFactory.getInstance();

			// The reply stays "False" unless a usable server parameter was supplied.
			rc = "False";
			String server = UICommands.getParam(ParamName, ParamValues, "server", null);
			if ( null != server && server.length() > 0 )
			{
				configurationManager.setConfigVar("captureserver",server, true);
				
				// Create a session monitor start capture msg	
				Message message = messageFactory.getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
						new String [] {"startcapture"});
		
				MessageRegistrar.getInstance().post(message);
				
				rc = "True";			
			}
		}
		else if (WebConstants.IS_CALL_CONNECTED.equalsIgnoreCase(cmd))
		{
			rc = DialAgent.getInstance().isInCall();
		}
		return rc;
	}
}
