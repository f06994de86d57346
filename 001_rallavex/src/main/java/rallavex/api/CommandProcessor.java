package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/******************************************************************************

                   CommandProcessor - class

******************************************************************************/

/**
 * implement command-language processing for all command-
 * handling and interpreting.
 */

public class CommandProcessor  implements IValueTranslator,
                                          ITimerListener,
                                          IMessageListener {

  /**
   * statically treated string for an undefined command.
   * Treated specially by callers.
   */
  public static final String UNKNOWN_CMD =  "_unknowncmd";
  /**
   * Reserved result key alongside UNKNOWN_CMD; processCommand never uses it.
   */
  public static final String UNKNOWN_SUB_CMD =  "_unknownsubcmd";
  /**
   * statically treated string to communicate that a command-execution was
   * done with illegal paramsets. Treated specially by callers.
   */
  public static final String CMD_WITH_ILLEGAL_PARAMS =  "_illegalparams";
  /**
   * statically treated string to communicate that a command-execution was
   * done without meeting the minimum expected parameter set.
   */
  public static final String CMD_WITHOUT_ENOUGH_PARAMS = "_notenoughparams";
  /**
   * statically treated string to communicate that a command-execution was
   * done with an unterminated quoted string as parameter.
   */
  public static final String CMD_OPEN_ENDED_QUOTED_STRING = "_unterminatedquotedstring";

  /**
   * An alias, so too many params and illegal params share one translated message.
   */
  public static final String CMD_WITH_MORETHANREQUIRED_PARAMS =
                             CMD_WITH_ILLEGAL_PARAMS;

  /** delimiter of command-param-splitting */
  public static final char   CMD_PARAM_DELIMITER = '.';

  // internal return data codes. these may be generic to any sort of command.

  /** code to indicate that command was executed with success of completion */
  public static final int SUCCESS = 100;
  /** code to indicate that command was not found in the list */
  public static final int ERROR_COMMAND_UNKNOWN = 101;
  /** code to indicate that command failed on illegal parameters */
  public static final int ERROR_ILLEGAL_PARAMS = 102;
  /** code to indicate that command failed for any other reason */
  public static final int ERROR_MISC = 103;

  /** Command table */
  protected APICommandTable m_cmdTable = null;
  /** unsupported command list */
  private PVector m_vecUnsupportedCmds = null;
  /** translation table */
  private TranslationTable  m_paramTranslator = null;
  /** event translation table */
  private TranslationTable  m_resultTranslator  = null;
  private APIEventRegistrar m_evtRegistrar = null;
  private IAPIHandlerMap m_handlerMap = null;
  /** super mode */
  private boolean m_bSuperMode = false;

  /**
   * loads the command table and the translation tables from the given files.
   */
  public boolean init(String cmdFileName,
                      String paramFileName,
                      String responseFileName) {
    // load command file
    loadCommands(cmdFileName);
    // load translation tables associated with API layer.
    loadTranslations(paramFileName, responseFileName);

    // subscribe to the message posted when the deferred-command timer elapses.
    MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_DEFERRED_CMD, this);

    return true;
  }

  /**
   * force a reload of data associated with this command processor.
   */
  public void reloadCommands() {
    // no default implementation. sub-classes can provide this!
  }

  /**
   * This method makes a loadCommands call to populate the apicmd map
   */
  protected void loadCommands(String fileName) {
    // Reloading resets and refills the existing table, so holders of the table reference see the
    // new data.
    if(null != m_cmdTable) {
      m_cmdTable.reset();
      m_cmdTable.loadCommands(fileName);
    } else {
      m_cmdTable = new APICommandTable(fileName);
    }
  }

  /**
   * Loads parameter and response-message translations associated with the API
   * gateway.
   */
  private void loadTranslations(String paramFileName,
                                String responseFileName) {
    if (null != paramFileName && paramFileName.length() > 0) {
      if(null != m_paramTranslator) {
        m_paramTranslator.reset();
        m_paramTranslator.loadTranslations(paramFileName);
      } else {
        m_paramTranslator = new TranslationTable(paramFileName);
      }
    }

    if (null != responseFileName && responseFileName.length() > 0) {
      // When both names match, the two tables are one object, so a later reload of either reloads
      // both.
      if(responseFileName.equals(paramFileName)) {
        // same file: share the parameter translation table.
        m_resultTranslator   = m_paramTranslator;
      } else {
        if(null != m_resultTranslator) {
          m_resultTranslator.reset();
          m_resultTranslator.loadTranslations(responseFileName);
        } else {
          m_resultTranslator = new TranslationTable(responseFileName);
        }
      }
    }
  }

  // IValueTranslator operations

  /**
   * function to read table and return new value from mapping table.
   *
   * @param cmd command
   * @param param parameter string for the given command
   *
   * @return translated parameter or null if error occurred
   */
  public String translateParam(String cmd, String param) {

    String key = null,
      translatedValue = null;

    // The exact "cmd.param" key is tried first, then the param alone. For example, "vol.up" then
    // "up".
    if (null != cmd && null != param) {
      // try to find exact match
      key = cmd + CMD_PARAM_DELIMITER + param;
    } else if (null == cmd) {
      key = param;
    } else {
      key = cmd;
    }

    if (m_paramTranslator != null && null != key) {

      translatedValue = m_paramTranslator.translate(key);

      if(null == translatedValue) {
        // second chance: the param alone
        if(null != param) {
          translatedValue = m_paramTranslator.translate(param);
        }
      }
    }

    return translatedValue;
  }

  /**
   * function to read table and return new values from mapping table.
   *
   * @param cmd command
   * @param params param string array for the given command
   *
   * @return translated param array or null if error occurred
   */
  public String[] translateParams(String cmd, String[] params) {

    String[] translatedParams = null;

    if (params != null) {
      translatedParams = new String[params.length];

      for (int i = 0; i < params.length; i++) {
        translatedParams[i] = translateParam(cmd, params[i]);
      }
    }

    return translatedParams;
  }

  /**
   * function to read table and return new value from mapping table.
   *
   * @param cmd command
   * @param resultValue result string for the given command
   *
   * @return translated result value or null if error occurred
   */
  public String translateResult(String cmd, String resultValue) {

    String key = null,
      translatedValue = null;

    if (null != cmd) {
      // With a null result value the key is "cmd." with a trailing delimiter. The fallback is then
      // the command alone.
      key = cmd + CMD_PARAM_DELIMITER;

      if (null != resultValue) {
        key += resultValue;
      }
    } else if (null == cmd) {
      key = resultValue;
    } else {
      key = cmd;
    }

    if (m_resultTranslator != null && null != key) {

      translatedValue = m_resultTranslator.translate(key);

      if(null == translatedValue) {
        translatedValue = m_resultTranslator.translate((null == resultValue
                                                        ? cmd : resultValue));
      }
    }

    return translatedValue;
  }

  /**
   * function to read table and return new values from mapping table.
   *
   * @param cmd command
   * @param resultValues array of result string for the given command
   * @param keepPosition if true, untranslated values are left null
   *
   * @return translated result value array or null if error occurred
   *
   */
  public String[] translateResults(String    cmd,
                                   String[]  resultValues,
                                   boolean   keepPosition) {

    String[] translatedResults = null;

    if (resultValues != null) {
      translatedResults = new String[resultValues.length];

      for (int i = 0; i < resultValues.length; i++) {
        String sTranslated = translateResult(cmd, resultValues[i]);
        // if not translated, keep original in the same position.
        if((false !=  keepPosition) || (null != sTranslated)) {
          translatedResults[i] = sTranslated;
        } else {
          translatedResults[i] = resultValues[i];
        }
      }
    }

    return translatedResults;
  }

  public String[] translateResults(String cmd, String[] resultValues) {
    return translateResults(cmd, resultValues, false);
  }

  //
  //  API Handler mapping and event registration
  //

  /**
   * sets the map, returning the old map.
   */
  protected final IAPIHandlerMap setHandlerMap(IAPIHandlerMap ham) {
    IAPIHandlerMap oldmap = m_handlerMap;
    m_handlerMap = ham;
    return oldmap;
  }

  /** Returns the handler map */
  public IAPIHandlerMap getHandlerMap() {
    return m_handlerMap;
  }

 /**
  * sets the registrar, returning the old registrar.
  */
  protected final APIEventRegistrar setEventRegistrar(APIEventRegistrar er) {
    APIEventRegistrar oldReg = m_evtRegistrar;
    m_evtRegistrar = er;
    return oldReg;
  }

  /**
   * Returns an instance of the event registrar
   */
  public APIEventRegistrar getEventRegistrar() {
    return m_evtRegistrar;
  }

  /**
   * Wrapper method through which all listener registrations to receive supported
   * events will route. Returns false if there is no registrar.
   *
   * @param area event-area for which <eii> will receive notifications.
   * @param eii instance of IAPIEventListener implementing object
   *
   */
  public boolean registerForEvent(String area, IAPIEventListener eii) {
    boolean bRetval = false;
    APIEventRegistrar registrar = getEventRegistrar();
    if(null != registrar) {
      bRetval = registrar.registerForEvent(area, eii);
    }
    return bRetval;
  }

  /**
   * interrogative method to check if a given command is supported or not.
   * This method uses the internal list of unsupported commands.
   *
   * @param cmd command to be investigated
   *
   * @return true if command needs to be executed otherwise false.
   */
  public final boolean isSupportedCommand(CommandInfo cmd) {
    boolean bSupported = false;
    if(null == m_vecUnsupportedCmds) {
      bSupported = true;
    } else {
      String basicCmd = cmd.getMainCommand();
      // Lookup uses the main command as given. addUnsupportedCmd stores lower case, so a
      // mixed-case command does not match it.
      int nRPos = m_vecUnsupportedCmds.indexOf(basicCmd);
      if(nRPos < 0) {
        bSupported = true;
      }
    }
    return bSupported;
  }

  /**
   * adds a list of commands which are not to be processed.
   *
   * @param vecUnsupported vector containing list of unsupported commands.
   */
  public void addUnsupportedCmds(PVector vecUnsupported) {
    if(null != vecUnsupported) {
      if(null == m_vecUnsupportedCmds) {
        m_vecUnsupportedCmds = new PVector(vecUnsupported.size());
      }
      m_vecUnsupportedCmds.addCollection(vecUnsupported);
    }
  }

  /**
   * adds a single command which is not to be processed.
   *
   * @param cmd an unsupported command string.
   */
  public void addUnsupportedCmd(String cmd) {
    if(null == m_vecUnsupportedCmds) {
      m_vecUnsupportedCmds = new PVector(12);
    }
    // convert to lowercase and check...
    String sLwr = cmd.toLowerCase();
    if(m_vecUnsupportedCmds.indexOf(sLwr) < 0) {
      m_vecUnsupportedCmds.add(sLwr);
    }
  }

  /**
   * clears the unsupported-cmd list.
   */
  public void resetUnsupportedCmdList() {
    if(null != m_vecUnsupportedCmds) {
      m_vecUnsupportedCmds.removeAllElements();
    }
  }

  /**
   * public method to be used by client-handlers to procure CommandInfo objects.
   *
   * @param sRawCmd  raw-command to be used to lookup a handler.
   * @return CommandInfo with fillup values as defined in the command-map table
   *         to which this instance of the processor belongs.
   */
  public CommandInfo getCommand(String sRawCmd) {
    return m_cmdTable.getCommandData(sRawCmd);
  }

  /**
   * Processes a single command.
   *
   * @param cmdInfo command to be processed
   * @param client api client
   *
   * @return ProcessCommand return code
   */
  public int processCommand(CommandInfo cmdInfo, IAPIClient client) {

    int ret = ERROR_COMMAND_UNKNOWN;

    if (null != cmdInfo && null != client) {
      // unsupported commands keep ERROR_COMMAND_UNKNOWN
      if(false != isSupportedCommand(cmdInfo)) {
        try {
          boolean      bHasEnoughParams = true;
          IAPIHandlerMap msgHandlerMap  = getHandlerMap();
          IAPICmdHandler cmdHandler     = null;

          bHasEnoughParams = cmdInfo.hasEnoughParams();

          if(true != bHasEnoughParams) {
            client.writeResponse(cmdInfo, getMsgForNotEnoughParams(cmdInfo));
            ret = ERROR_ILLEGAL_PARAMS;
          } else if(false != cmdInfo.hasMoreParams()) {
            client.writeResponse(cmdInfo, getMsgForMoreParams(cmdInfo));
            ret = ERROR_ILLEGAL_PARAMS;
          } else if(null != msgHandlerMap) {
            cmdHandler = msgHandlerMap.getHandler(cmdInfo);
          }
          // A handler is looked up only after the parameter checks pass, so after a failed check
          // the handler is never called and the error code stands.
          try {
            if(null != cmdHandler) {
              // A handler returning false reports illegal params, but writes no response from
              // here.
              if(true == cmdHandler.onCommand(this, cmdInfo, client)) {
                ret = SUCCESS;
              } else {
                // processing failed
                ret = ERROR_ILLEGAL_PARAMS;
              }
            }
          } catch(ExceptionParamUndefined epu) {
            client.writeResponse(cmdInfo, getMsgForIllegalParams(cmdInfo));
            ret = ERROR_ILLEGAL_PARAMS;
          }

        } catch(Throwable t) {
          t.printStackTrace();
          ret = ERROR_MISC;
        }
      }
      client.setLastCmdRetCode(ret);
    } else {
      if(null != client) {
        client.setLastCmdRetCode(ret);
      }
    }
    return ret;
  }

  /**
   * looks up the given command string in the command table and processes it.
   * Internal-only commands are processed only when forwarded with
   * <code>cmdData</code> or for a super user.
   *
   * @param strCmd command string to be processed.
   * @param client api client
   * @param cmdData the forwarding command whose main command, flags and
   *                response are taken over, or null.
   *
   * @return ProcessCommand return code
   */
  public int processCommand(String strCmd, IAPIClient client, CommandInfo cmdData) {
    int retCode = ERROR_COMMAND_UNKNOWN;
    try {
      CommandInfo cmdInfo = m_cmdTable.getCommandData(strCmd);
      if(null == cmdInfo
         || (cmdInfo.isInternalOnly() && cmdData == null && !client.isSuperUser())) {
        if(null != client) {
          client.setLastCmdRetCode(retCode);
        }
        return retCode;
      }
      if(isSupportedCommand(cmdInfo)) {
        if(cmdData != null) {
          // A forwarded command takes over the forwarder's name, result translation and silence,
          // and its response only if the forwarder asks for it.
          cmdInfo.setMainCommand(cmdData.getMainCommand());
          cmdInfo.setResultTranslationFlag(cmdData.shouldTranslateResults());
          if(cmdData.shouldPropagateResponse()) {
            cmdInfo.setResponse(cmdData.getResponse());
          }
          cmdInfo.setSilenceFlag(cmdData.isSilent());
        }
        retCode = processCommand(cmdInfo, client);
      }
    } catch(ExceptionOpenQuotedString eoqs) {
      // This catch uses the client without a null check.
      client.writeResponse(null, translateResult(null, CMD_OPEN_ENDED_QUOTED_STRING));
      retCode = ERROR_MISC;
    } catch(Throwable t) {
      t.printStackTrace();
      retCode = ERROR_MISC;
    }

    client.setLastCmdRetCode(retCode);
    return retCode;
  } // processCommand

  /**
   * helper for providing the command-string fully formatted according
   * to the mapped string for the given command-result.
   *
   * @param cmdData parsed command-string
   * @param strFmt the key of the result string to be translated and
   *        formatted with the command parameters.
   * @return the instantiated message-string to be pushed to the client.
   */
  public String getCommandString(CommandInfo cmdData, String strFmt) {
    String strTranslation = translateResult(cmdData.getMainCommand(), strFmt);
    String strFinal = strTranslation;
    String[] arrParams = cmdData.getParamsArray();
    // Without params, or when no translation exists, the translation or null is returned
    // unformatted.
    if (null != arrParams && arrParams.length > 0 && null != strTranslation) {
      strFinal = APIFormatter.format(strTranslation, arrParams);
    }
    return strFinal;
  } // getCommandString

  /**
   * gets the command string for a fully formatted ILLEGAL_PARAMS command text.
   */
  public String getMsgForIllegalParams(CommandInfo cmdInfo) {
    return getCommandString(cmdInfo, CMD_WITH_ILLEGAL_PARAMS);
  }

  /**
   * gets the command string for a fully formatted NOTENOUGH_PARAMS text.
   */
  public String getMsgForNotEnoughParams(CommandInfo cmdInfo) {
    return getCommandString(cmdInfo, CMD_WITHOUT_ENOUGH_PARAMS);
  }

  /**
   * gets the command string for a fully formatted MORE_PARAMS text.
   */
  public String getMsgForMoreParams(CommandInfo cmdInfo) {
    return getCommandString(cmdInfo, CMD_WITH_MORETHANREQUIRED_PARAMS);
  }

  /**
   * gets the command string for a fully formatted UNTERMINATED QUOTED STRING text.
   */
  public String getMsgForUnterminatedQuotedString(CommandInfo cmdInfo) {
    return getCommandString(cmdInfo, CMD_OPEN_ENDED_QUOTED_STRING);
  }

  /**
   * @return the translated message for an unknown command, or an empty string
   */
  public String getMsgForUnknownCmd() {
    String retMsg = translateResult(CommandProcessor.UNKNOWN_CMD, null);
    return ((retMsg == null) ? "" : retMsg);
  }

  /**
   * Sets super user mode
   */
  public void setSuperUserMode(boolean bSet) { m_bSuperMode = bSet; }
  /**
   * gets if super mode
   */
  public boolean getSuperUserMode() { return m_bSuperMode; }

  /**
   * processes the command now if no other request is queued, otherwise
   * queues it until the earlier requests have completed.
   *
   * @param iac IAPIClient that processes this command-request.
   * @param ci the command to be processed.
   * @param cmdCompletionWait int interval to monitor for command completion.
   */
  public synchronized boolean processNowOrDefer(IAPIClient iac,
                                                CommandInfo ci,
                                                int cmdCompletionWait)  {
    boolean bProcessed = false;
    // The deferred queue is static, shared by every processor. This method is synchronized on this
    // instance only.
    APICmdRequest cmdReq = APICmdRequest.getNextDeferred();
    if(null == cmdReq) {
      cmdReq = new APICmdRequest(this, iac, ci);
      // The request is queued before it runs so that later calls see it and defer. An immediate
      // failure removes it again.
      cmdReq.enqueue();
      int nProcessStatus = processCommand(ci, iac);
      if(SUCCESS != nProcessStatus) {
        // dequeue request if immediate error
        APICmdRequest.dequeue();
      }
      // Reports true even when processing failed, because the request was handled now.
      bProcessed = true;
    } else if(cmdReq.getCommandInfo() == ci){
      // the queued command is at the top of the queue
      if(null == cmdReq.getClient().getLastCmdRequest()) {
        // not started yet: process it and wait for its completion
        cmdReq.getClient().setLastCmdRequest(cmdReq);
        // A marked entry has already run successfully, so it is not processed twice.
        if(false == cmdReq.getMark()){
          int nProcessStatus = processCommand(ci, iac);
          if(SUCCESS == nProcessStatus) {
            // required since timer needs to wait for this command
            cmdReq.mark(true);
            // The mark and the one-shot timer make completion be checked after cmdCompletionWait,
            // through update(int) and update(Message).
            ThreadTimer.getInstance().subscribe(this, cmdCompletionWait, false);
            bProcessed = true;
          } else {
            // failed: remove it and wake up the next one
            cmdReq.getClient().setLastCmdRequest(null);
            APICmdRequest.dequeue();
            if(null != APICmdRequest.getNextDeferred()) {
              ThreadTimer.getInstance().subscribe(this, 1, false);
            }
          }
        }
      } else {
        // already processed: remove it and wake up the next one
        if(true == cmdReq.getMark()){
          cmdReq.getClient().setLastCmdRequest(null);
          APICmdRequest.dequeue();
          cmdReq = APICmdRequest.getNextDeferred();
          if(null != cmdReq) {
            // A one-tick timer wakes the next queued request instead of running it inside this
            // call.
            ThreadTimer.getInstance().subscribe(this, 1, false);
          }
          cmdReq = null;
        }
      }
    } else {
      cmdReq = new APICmdRequest(this, iac, ci);
      // Any other command waits behind the current top of the queue.
      cmdReq.setDeferTime(cmdCompletionWait);
      cmdReq.enqueue();
      bProcessed = true;
    }
    return bProcessed;
  }

  //
  // IMessageListener
  //

  /**
   * callback triggered on subscribed asynchronous messages; continues with
   * the next deferred command.
   *
   * @param msg Subscribed Message to be dispatched...
   */
  public void update(Message msg) {

    if (msg.isMatch(MessageConstants.API, MessageConstants.API_DEFERRED_CMD)){
      APICmdRequest topCmd = APICmdRequest.getNextDeferred();
      if (topCmd != null) {
        // A wait of 0 is passed; it only matters if this starts a timer for the top entry.
        processNowOrDefer(topCmd.getClient(), topCmd.getCommandInfo(), 0);
      }
    }
  }

  /**
   * timer callback; posts the message that continues deferred processing.
   * @param i int
   */
  public boolean update(int i) {
    Trace.traceDebug(this, "TRC: Timer elapsed");
    APIAsyncMsg.post(MessageFactory.getInstance().getMessage(
      MessageConstants.API, MessageConstants.API_DEFERRED_CMD, (String)null), this);
    // false is passed back to the timer from every call.
    return false;
  }

  /**
   * reports if command is not on valid screen
   *
   */
  public int reportCmdNotValidOnThisScreen(CommandInfo ci, IAPIClient client) {
   String sOut = APIFormatter.format("error: {0}",
                                      "command not allowed on this screen");

   client.writeResponse(ci, sOut);
   return SUCCESS;
  }

} // CommandProcessor
