/*
 * Answers translateparam and translateresult commands by running each command parameter through
 * the processor's parameter or result translation. The response is formatted with the translated
 * values. translateValues does the per-item work and accepts any IValueTranslator.
 */
package rallavex.api;

/**
 *  This class handles translation commands.
 */

final class TranslateCmd implements IAPICmdHandler {

    //---------------------------------------------------------------------------------
    public boolean onCommand(CommandProcessor p, CommandInfo ci, IAPIClient client) {
        boolean ok = true;
        String sCmd = ci.getCustomCommand();
        String sCmdResp = ci.getResponse();
        String[] sParams = ci.getParamsArray();
        String[] sFinal = null;
        
        // Any other custom command leaves sFinal null for the formatter.
        if (sCmd.equals("translateparam"))
            sFinal = translateValues(true, sParams, p);
        else if (sCmd.equals("translateresult"))
            sFinal = translateValues(false, sParams, p);
            
        // Respond.
        client.writeResponse(ci, APIFormatter.format(sCmdResp, sFinal));
        return ok;
    }

    //---------------------------------------------------------------------------------
    public String[] translateValues(boolean bTranslateParam, String[] sParams, IValueTranslator translator) {
        // The output has exactly one entry per input parameter, in the same order.
        String[] sFinal = new String[sParams.length];
        String sTemp;
        for (int i=0; i<sParams.length; i++) {
            sFinal[i] = sParams[i];
            if (bTranslateParam)
                sTemp = translator.translateParam(null, sParams[i]);
            else
                sTemp = translator.translateResult(null, sParams[i]);
            // Untranslatable items keep their text: with params a and b where only a maps to x,
            // the result is x and b; each call passes null as the command.
            if (null != sTemp)
                sFinal[i] = sTemp;
        }
        return sFinal;
    }

}
