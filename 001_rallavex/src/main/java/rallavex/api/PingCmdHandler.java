/*
 * Runs a ping to the first parameter of a "ping" command and reports the average response time, or
 * FAILED when Ping returns the string "False". The method returns true only for a successful ping.
 * Any other main command gets no response and returns false.
 */
package rallavex.api;

import rallavex.util.Ping;

final class PingCmdHandler implements IAPICmdHandler {
	public PingCmdHandler() {
	}

	public boolean onCommand(CommandProcessor processor, CommandInfo ci, IAPIClient source) {
		boolean pingSuccessful = false;
		
		if (ci.getMainCommand().equals("ping")) {
			String[] params = ci.getParamsArray();
			String destination = params[0];
			Ping ping = new Ping(destination);
			String avgTimeStr = ping.doAPICmdPing();
			String message = "";

			if ( "False".compareTo(avgTimeStr) == 0 ) {
				message = "Ping " + destination + " FAILED.";
			} else {
				message = "Ping " + destination + ": average response time is " + avgTimeStr + " milliseconds.";
				pingSuccessful = true;
			}

			source.writeResponse(ci, message);
		}
		
		return pingSuccessful;
	}
}
