/*
 * Handles a status-setting command by splitting the command's translated action at its first pipe
 * into a variable name and a value expression, evaluating the value, and storing it through the
 * StatusVarManager singleton. The client then gets either the formatted response template or the
 * illegal-parameters message, and false is returned only when no name could be extracted.
 */
package rallavex.api;

import rallavex.api.status.StatusVarManager;

/**
 * Sets a status variable from a "name|value" action entry
 */
class ConfigHandlerSetStatus implements IAPICmdHandler
{

   public boolean onCommand( CommandProcessor theProcessor,
                             CommandInfo      cmdInfo,
                             IAPIClient       socketLink )
   {
      boolean bSuccess = true;
      String sAction = cmdInfo.getTranslatedAction(theProcessor, false);
      // A null action yields -1, so the whole action (null) becomes the name and the call ends in
      // the illegal-parameters branch.
      int iPipePos = (null == sAction) ? -1 : sAction.indexOf('|');
      String sName = sAction;
      String sValue = "";
      StatusVarManager varsMgr = StatusVarManager.getInstance();
      // For "volume|5" the name is "volume" and the value "5". Without a pipe the whole action is
      // the name and the value stays empty.
      if (iPipePos > 0)
      {
         sName = sAction.substring(0, iPipePos);
         if ((iPipePos+1) < sAction.length())
         {
            sValue = sAction.substring(iPipePos+1);
         }
         try
         {
            // NAME.VALUE forms make evalExpression throw, and the processor then resolves them for
            // this command.
            sValue = APIUtils.evalExpression(sValue);
         }
         catch(ExceptionTranslateValueExtension x)
         {
            sValue = x.getTranslatedValue(cmdInfo.getMainCommand(), theProcessor);
         }
      }
      else if (iPipePos == 0)
      {
         // A leading pipe such as "|5" leaves no name.
         sName = null;
      }
      String sResp = "";
      if ((null != sName) && (sName.length() > 0))
      {
         if (!varsMgr.setVar(sName, sValue))
         {
            sResp = theProcessor.getMsgForIllegalParams(cmdInfo);
         }
         else
         {
            String sRespTmp = cmdInfo.getResponse();
            // Variables in the response template are substituted with result translation on, then
            // the command's parameters fill its placeholders.
            sRespTmp = APIUtils.substituteVars(sRespTmp, true,
                                               cmdInfo.getMainCommand(),
                                               theProcessor);
            sResp = APIFormatter.format(sRespTmp, cmdInfo.getParamsArray());
         }
         socketLink.writeResponse(cmdInfo, sResp);
      }
      else
      {
         sResp = theProcessor.getMsgForIllegalParams(cmdInfo);
         socketLink.writeResponse(cmdInfo, sResp);
         bSuccess = false;
      }
      return bSuccess;
   }  // end onCommand
} // end ConfigHandlerSetStatus
