/*
 * Looks up the command the received one translates to, marks it silent and runs it. If the lookup
 * finds no command, nothing runs. A result other than 100 is only traced as an error, and true is
 * returned regardless.
 */
package rallavex.api;

import rallavex.util.trace.Trace;

final class CmdWithNoResponse implements IAPICmdHandler {
	// runs the translated command with its response silenced
	public boolean onCommand(CommandProcessor cp, CommandInfo ci, IAPIClient ac) {
		boolean fRet = true;
		
		String cmdA = ci.getTranslatedAction( cp, true);
		CommandInfo ci2 = cp.getCommand( cmdA );
		if( null != ci2 ) {
			ci2.setSilenceFlag( true );
			if( 100 != cp.processCommand(ci2, ac) ) {
				Trace.traceError(this, "Unable to execute \""+ci.getRawCommand()+"\" successfully");
			}
		}
 		return fRet;
	}
}
