/*
 * Sets a status variable named by a command's translated action of the form name|value and reports
 * the outcome to the client. The value is first evaluated as an expression, falling back to a
 * translated value when evaluation throws. It is then stored through the StatusVarManager
 * singleton. In the response template the raw value text is replaced by its translated result
 * before variables and parameters are substituted.
 */
package rallavex.api;

import rallavex.api.status.StatusVarManager;
import rallavex.util.BigBadMama;

/**
 *  This class sets status vars.
 */

final class SetStatusHandler implements IAPICmdHandler {

    public boolean onCommand(CommandProcessor p, CommandInfo ci, IAPIClient client) {
        boolean ok = true;
        String sNv = ci.getTranslatedAction(p, false);
        // A null action gets -1 here and, with sName null, ends in the illegal-parameters reply.
        int nPipe = sNv == null ? -1 : sNv.indexOf('|');
        String sName = sNv;
        String sValue = "";
        String sTran = null;
        String sCmd = ci.getMainCommand();
        StatusVarManager mgr = StatusVarManager.getInstance();

        // The action has the form name|value.
        if (nPipe > 0) {
            sName = sNv.substring(0, nPipe);
            // For "mute|" the pipe is the last character, so the value stays empty instead of
            // taking a substring past the end.
            if (nPipe+1 < sNv.length())
                sValue = sNv.substring(nPipe+1);
            // The raw, unevaluated text is kept so it can be located and replaced in the response
            // template later.
            sTran = sValue;
            try {
                sValue = APIUtils.evalExpression(sValue);
            } catch (ExceptionTranslateValueExtension x) {
                sValue = x.getTranslatedValue(sCmd, p);
            }
        }
        else if (nPipe == 0)
            sName = null;
        
        String sSetCmd = "";
        if (null != sName && sName.length() > 0) {
            // A rejected setVar still writes the illegal-parameters message but leaves ok true.
            if (!mgr.setVar(sName, sValue))
                sSetCmd = p.getMsgForIllegalParams(ci);
            else {
                String sCmdResp = ci.getResponse();
                if (null != sTran)
                    sCmdResp = BigBadMama.replaceString(sCmdResp, sTran, p.translateResult(sCmd, sValue));
                sSetCmd = APIFormatter.format(APIUtils.substituteVars(sCmdResp, true, ci.getMainCommand(), p), 
                                                ci.getParamsArray());
            }
            client.writeResponse(ci, sSetCmd);
        }
        else {
            client.writeResponse(ci, p.getMsgForIllegalParams(ci));
            ok = false;
        }    
        return ok;
    }
}
