/*
 * Turns "move", "down" and "up" commands, each carrying two integer coordinates, into pointer
 * actions on a Robot that the constructor creates once per handler. A parameter string that does
 * not split into exactly two tokens gets an error response. Parse or Robot failures are only
 * traced, and onCommand returns true in every case.
 */
package rallavex.api;

import ceej.cwt.Robot;

import java.util.StringTokenizer;

import rallavex.util.trace.Trace;

final class MouseCmds implements IAPICmdHandler {

	public boolean onCommand(CommandProcessor processor, CommandInfo ci,
			IAPIClient source) {
		String command = ci.getActionString();
		String parms = ci.getParamString();
		boolean success = true;
		short x=0;
		short y=0;
			// Splits on whitespace, so "100 200" gives x=100 and y=200, while "100" or "1 2 3" is
			// rejected.
			StringTokenizer parmTok = new StringTokenizer(parms);
				if (parmTok.countTokens() != 2) {
					source.writeResponse(ci, "command has illegal parameters");
					
				}
				else {
					try {
						x = (short)rallavex.util.Math.atoi(parmTok.nextToken());
						y = (short)rallavex.util.Math.atoi(parmTok.nextToken());
						if (command.equals("move")) {
							robot.mouseMove(x, y);
						}
						else if (command.equals("down")) {
							robot.mouseMove(x,y);
							// 16 = left mouse button
							robot.mousePress(16);
						}
						else if (command.equals("up")) {
							// The release ignores x and y, but "up" still has to pass the
							// two-token check to get here.
							robot.mouseRelease(16);
						}
					}
					catch (Exception e) {
						Trace.traceError("Exception using Robot " + e.getMessage());
					}
				}
		return success;
	}
	

	Robot robot;
	MouseCmds() {
		robot = new Robot();
	}
	
}
