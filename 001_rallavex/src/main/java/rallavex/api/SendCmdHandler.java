/*
 * Handles an API command by sending its translated action to the native layer and writing a
 * formatted response back to the client. A leading '!' is stripped, and the message is then sent
 * without a CmdResult, so success rests only on the send's return code. The boolean result tells
 * the caller whether the command succeeded; an untranslatable or empty action yields false.
 */
package rallavex.api;

import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;

/**
 *  Sends a command through native access and reports the result.
 *  A leading '!' sends the command without collecting a result.
 */

final class SendCmdHandler implements IAPICmdHandler {

    //---------------------------------------------------------------------
    public boolean onCommand(CommandProcessor p, CommandInfo ci, IAPIClient client) {
        boolean ok          = true;
        String  sAction     = ci.getTranslatedAction(p, false);
        CmdResult zResult   = null;
        String  sSendCmd    = "";
        String  sResult     = null;
        
        // Without a translated action the parameters are illegal.
        if (sAction==null) {
            client.writeResponse(ci, p.getMsgForIllegalParams(ci));
            return false;
        }
        // Only a result-collecting send gets a CmdResult; "!reset" sends "reset" with a null
        // result object.
        if (sAction.charAt(0) != '!')
            zResult = new CmdResult();
        else    
            sAction = sAction.substring(1);
        // A bare "!" leaves an empty action: nothing is sent, no response is written, and false is
        // returned.
        if (sAction.length() > 0) {
            boolean bSuccess = false;
            int ret = NativeAccess.sendMessage(sAction, zResult);
            // Success needs a zero return from sendMessage and, when a result was requested, a
            // zero resultCode as well.
            if (0 == ret) {
                if (null != zResult) {
                    if (0 == zResult.resultCode()) {
                        bSuccess = true;
                        sResult = zResult.resultString();
                    }
                }
                else
                    bSuccess = true;
            }
            else
                bSuccess = false;
		if (bSuccess) {
                // Format the response with the result string, or else with the parameters.
                String sCmd = ci.getResponse();
                // A result string from the native side takes priority as the format argument;
                // otherwise the command's own parameters fill the response template.
                if (null != sResult) {
                    sSendCmd = APIFormatter.format(sCmd, sResult);
                }
                else {
                    sSendCmd = APIFormatter.format(sCmd, ci.getParamsArray());
                }
            }
            else { 
                // Any failed send answers with the command's _illegalparams string and makes the
                // handler return false.
                sSendCmd = p.getCommandString(ci, "_illegalparams");
                ok = false;
            }
            client.writeResponse(ci, sSendCmd);
        }
        else
            ok = false;
        return ok;
    }
}
