/*
 * Forwards an API command to its translated internal command and reports success only when
 * processing returns 100. If the action or any parameter fails to translate, it writes the
 * illegal-params message instead and returns false.
 */
package rallavex.api;

final class CmdForward implements IAPICmdHandler {
	public boolean onCommand(CommandProcessor cp, CommandInfo ci,
			IAPIClient ac) {
		String internalCmd = ci.getTranslatedAction(cp, true);
		if (null == internalCmd) {
			ac.writeResponse(ci, cp.getMsgForIllegalParams(ci));
			return false;
		}

		if (ci.shouldTranslateParams()) {
			String sParams[] = ci.getParamsArray();
			for (int i = 0; i < sParams.length; i++) {
				if (null == cp.translateParam(ci.getMainCommand(), sParams[i])) {
					ac.writeResponse(ci, cp.getMsgForIllegalParams(ci));
					return false;
				}
			}
		}
		// a leading '-' means the response is propagated down
		if (internalCmd.charAt(0) == '-') {
			// Only the marker is stripped. charAt(0) assumes the translated action is non-empty.
			internalCmd = internalCmd.substring(1);
			ci.propagateResponseDown(true);
		}

		return 100 == cp.processCommand(
				internalCmd, ac, ci);
	}
}
