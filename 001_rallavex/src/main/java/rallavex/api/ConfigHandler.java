package rallavex.api;

import rallavex.util.trace.Trace;

/**
 * A snippet of code common to Real Config command handlers
 */
abstract class ConfigHandler implements IAPICmdHandler
{
   /**
    * Translates an expression - either:
    *   NAME.VALUE (NAME in {transparam|transresult|transparamifexist|transresultifexist|transvalue})
    *   or a variable name to a translated config value.
    *   @param sValue string to translate
    *   @param sCommand currently processed command
    *   @param xlator used for the NAME.VALUE forms
    */
   protected String translateValueToken( String sValue, String sCommand, IValueTranslator xlator )
   {
      // Null and empty input skip evaluation and come back unchanged; only a NAME.VALUE extension
      // is routed through the translator.
      String sRet = sValue;
      if ((null != sValue) && (sValue.length() > 0))
      {
         try
         {
            sRet = APIUtils.evalExpression(sValue);
         }
         catch(ExceptionTranslateValueExtension x)
         {
            // The translator result may be null, for example for an unknown NAME or a missing
            // translation, and callers receive that null.
            sRet = x.getTranslatedValue(sCommand, xlator);
         }
      }
      return sRet;
   }  // end translateValueToken

   /**
    * Only traces a warning naming the command's action entry; nothing is written to the client
    * here.
    */
   void reportGeneralFailure( CommandInfo cmdInfo, String sCommand )
   {
      Trace.traceWarning("Please update legacycommands.txt with a valid " +
                         sCommand + " action entry for command: " +
                         cmdInfo.getMainCommand());
   }

} // end class ConfigHandler
