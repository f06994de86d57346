/*
 * Handles setconfig commands whose translated action is a pipe-separated list of name=value pairs.
 * Each value is resolved through translateValueToken and written with ConfigurationManager, after
 * the variable's previous value has been recorded. If a pair breaks the loop, the pairs already
 * applied are restored in reverse order. If every pair is applied, the new values,
 * result-translated when the command asks and then quoted, fill the response template.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * A handler used to handle direct Real Config setconfig commands
 */
class ConfigSetHandler extends ConfigHandler
{
   /**
    * @return true on success
    */
   public boolean onCommand (CommandProcessor theProcessor, 
                                   CommandInfo   cmdInfo, 
                                   IAPIClient    socketLink)
   {
      boolean bBadEntry = false;
      boolean bRet = false;
      String sMainCmd = cmdInfo.getMainCommand();

      cmdInfo.expandToMaxParams();
      String sAction = cmdInfo.getTranslatedAction(theProcessor, true);
      // Variables are substituted here without result translation.
      sAction = APIUtils.substituteVars(sAction, false, sMainCmd, theProcessor);
      if (null != sAction)
      {
         // "a=1|b=2" yields two subcommands, and each one must hold exactly one '='.
         String[] arrSubCmds = BigBadMama.split(sAction, '|');
         int iLen = arrSubCmds.length;
         // Extract config subcommand & value pairs
         ConfigurationManager configManager = ConfigurationManager.getInstance();
         String[] arrVarNames = new String[iLen];
         String[] arrOldValues = new String[iLen];
         String[] arrNewValues = new String[iLen];
         
         int i = 0;
         // The counter lives outside the loop so that after it i == iLen means every pair was
         // applied, while a break leaves i at the failing pair.
         for (i = 0; i < iLen; ++i)
         {
            String[] arrConfigCmdNValuePairs = BigBadMama.split(arrSubCmds[i], '=');
            // Entries like "a" or "a=1=2" are malformed. A break here writes no response in this
            // method and is only traced at the end.
            if (2 != arrConfigCmdNValuePairs.length)
            {
               bBadEntry = true;
               break;
            }
            if (null == arrConfigCmdNValuePairs[0])
            {
               bBadEntry = true;
               break;
            }
            // Captured before the write so the rollback below can restore it.
            arrOldValues[i] = configManager.getConfigVar(arrConfigCmdNValuePairs[0]);
            if (null == arrConfigCmdNValuePairs[1])
            {
               bBadEntry = true;
               break;
            }
            arrVarNames[i] = arrConfigCmdNValuePairs[0];
            arrNewValues[i] = translateValueToken(arrConfigCmdNValuePairs[1],
                                                  sMainCmd,
                                                  theProcessor);

            // A rejected value writes the illegal-parameters response and stops the loop with i
            // below iLen.
            if (!configManager.setConfigVar(arrVarNames[i],
                                            arrNewValues[i],
                                            false,
                                            socketLink.getConfigFeedbackObject()))
            {
               // input value wasn't legit - return bad params msg
               socketLink.writeResponse(cmdInfo, 
                                 theProcessor.getMsgForIllegalParams(cmdInfo));
               break;
            }
            // Translation changes only the value echoed in the response, since the configuration
            // already holds the untranslated value. A null translation keeps the original.
            if (cmdInfo.shouldTranslateResults())
            {
               // Translate the result if the command asks for it
               String sNewValue = theProcessor.translateResult(sMainCmd, arrNewValues[i]);
               if (null != sNewValue)
               {
                  arrNewValues[i] = sNewValue;
               }
               sNewValue = null;
            }
         }  // end for

         // if the [new value, variable] pairs weren't set successfully...
         // reset those that were set to their old value.

         if (i != iLen)
         {
            // Pair i itself was not applied, so restoring starts at i-1. If the third pair fails
            // (i=2), j runs 1 then 0.
            for ( int j = i-1; j >= 0; --j )
            {
               if    (null != arrVarNames[j]) 
               {
                  if (!configManager.setConfigVar(arrVarNames[j],
                                                  arrOldValues[j],
                                                  false,
                                                  socketLink.getConfigFeedbackObject()))
                  {
                     Trace.traceWarning("Failed to restore previous config " +
                                        "variable values" +
                                        " in setconfig, command:" +
                                        cmdInfo.getMainCommand());
                  }
               }
            } // end for
         }
         else
         {
            // we've got successfully set all of the variables.
            APIUtils.quoteStrings(arrNewValues);
            String sResponse = cmdInfo.getResponse();
            sResponse = APIUtils.substituteVars(sResponse, cmdInfo.shouldTranslateResults(), sMainCmd, theProcessor);
            sResponse = APIFormatter.format(sResponse, arrNewValues);
            // Success is reported only when formatting produced a response.
            if (null != sResponse)
            {
               socketLink.writeResponse(cmdInfo, sResponse);
               bRet = true;
            }
         }
      } // end if (null != sAction)
      else
      {
         // no subcommands exists
         socketLink.writeResponse(cmdInfo, 
                                  theProcessor.getMsgForIllegalParams(cmdInfo));
      }

      // a malformed action entry in the legacy command file is reported
      if (bBadEntry)
      {
         // Only malformed pairs are reported here. Rejected values are not.
         reportGeneralFailure(cmdInfo, "setconfig");  
      }
      return bRet;
   }  // end onCommand
}
