package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/******************************************************************************

                   ConfigGetHandler - class

******************************************************************************/
/**
 * class to process messages.
 */
class ConfigGetHandler extends ConfigHandler {

  /**
   * function is called to process a command that has been sent to this
   * handler.
   * @param cmdProcessor the CommandProcessor to which this handler is assigned.
   * @param cmdInfo the CommandInfo for this request
   * @param client the API-Client for which this is being serviced.
   * @return true or false which can be filtered up to the client if any.
   */
  public boolean onCommand(CommandProcessor cmdProcessor,
                           CommandInfo      cmdInfo,
                           IAPIClient    client) {
    boolean bHandled    = true;
    String  sFinalResp  = "";

    // A parameter that cannot be translated gives null, which is handled as unhandled below.
    String sValue       = cmdInfo.getTranslatedAction(cmdProcessor, false);
    // The return value is unused; only the call itself is made.
    ConfigurationManager.getInstance();
    String sAction      = cmdInfo.getMainCommand();

    if(null != sValue && sValue.length() > 0) {
      // translate each '|'-separated value token
      String[] arrValues = BigBadMama.split(sValue, '|');
      for(int i = 0; i < arrValues.length; ++i) {
        String sVal         = translateValueToken(arrValues[i], sAction, cmdProcessor);
        // A missing result translation keeps the value and only logs a warning.
        if(cmdInfo.shouldTranslateResults()) {
          String sTranslated  = cmdProcessor.translateResult(sAction, sVal);
          if(null != sTranslated) {
            sVal = sTranslated;
          } else {
            Trace.traceWarning(
              "Please update legacy results file to map " +
              cmdInfo.getMainCommand() +
              "." + sVal);
          }
        }
        // Every value is quoted before it fills its positional slot in the response.
        arrValues[i] = APIUtils.quoteString(sVal);
      }
      sFinalResp  = APIFormatter.format(
                      APIUtils.substituteVars(
                        cmdInfo.getResponse(),
                        cmdInfo.shouldTranslateResults(),
                        cmdInfo.getMainCommand(),
                        cmdProcessor), arrValues);
      client.writeResponse(cmdInfo, sFinalResp);
    } else {
      // Returning false makes processCommand report ERROR_ILLEGAL_PARAMS with no response written.
      bHandled = false;
    }
    return bHandled;
  } // onCommand

} // ConfigGetHandler
