package rallavex.api;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/******************************************************************************

                   CommandInfo - class

******************************************************************************/

/**
 * encapsulates the complete command specification for a single command in
 * the command map.
 */


public final class CommandInfo {

  //
  // command type-id's for each of the api command types
  //
  public static final int INVALID_COMMAND  = 200;
  public static final int GET_CONFIG       = 201;
  public static final int SET_CONFIG       = 202;
  public static final int SEND_COMMAND     = 203;
  public static final int GET_STATUS       = 204;
  public static final int SET_STATUS       = 205;
  public static final int SEND_UI_MSG      = 206;
  public static final int CUSTOM_COMMAND   = 207;

  //
  // command type strings corresponding to the above
  //
  static final public String STR_GET_CONFIG     = "getconfig";
  static final public String STR_SET_CONFIG     = "setconfig";
  static final public String STR_SEND_COMMAND   = "sendcommand";
  static final public String STR_GET_STATUS     = "getstatus";
  static final public String STR_SET_STATUS     = "setstatus";
  static final public String STR_SEND_UI_MSG    = "senduimsg";

  //
  // default maximum number of params for any given command.
  //
  final private static int MAX_NUM_PARAMS = 500;

  /** command type-id for processing according to classification */
  private int        m_nCmdType        = INVALID_COMMAND;
  /** custom command name as described in the rules file */
  private String     m_sCmdType        = "";
  /** flag to tell if parameters should be translated */
  private boolean    m_bTranslateParams  = false;
  /** flag to tell if results should be translated */
  private boolean    m_bTranslateResults = false;
  /** flag to indicate hide from external api */
  private boolean    m_bInternalOnly     = false;
  /** minimum and maximum number of params */
  private int        m_nMinParams      = 0;
  private int        m_nMaxParams      = MAX_NUM_PARAMS;
  /** formatted result-string returned as response to a successful request */
  private String     m_sResponse       = "";
  /** formatted complete action-string to be used in request-data */
  private String     m_sAction         = "";
  /** the complete command string with all parameters */
  private String     m_sCommand        = ""; // complete command + params raw

  private String     m_sParams         = null;
  private String[]   m_arrParams       = null;
  private String     m_sMainCmd        = null;

  /** original full command string before expansion to abbrev-extensions */
  private String     m_sExpandedAbbrev = null;
  /**
   * notes if this command is to be silently executed and must neither receive
   * a response nor a completion.
   */
  private boolean    m_bIsSilent         = false;
  /**
   * flag to indicate that the response field must be propagated to the new
   * child copy of this command-entry.
   */
  private boolean    m_bPropageResponseDown = false;

  private boolean    m_bAllowDefaultArgs = false;

  /**
   * substitute special param-refs such as: $*, $^, $@, $#
   *
   * @param str string containing special param refs
   *
   * @return string after above refs in <code>str</code> has been replaced.
   */
  protected String substituteParamRefs(String str) {
    // The replacements run in order $*, $^, $@, $#, so text inserted by an earlier one can itself
    // be replaced by a later one.
    if(str.indexOf("$*") >= 0) // raw parameter list
      str = BigBadMama.replaceString(str, "$*", m_sParams);

    if(str.indexOf("$^") >= 0) // command without tailing parameters
      str = BigBadMama.replaceString(str, "$^", getLogicalCmd(m_sMainCmd));

    if(str.indexOf("$@") >= 0) // whole command as specified
      str = BigBadMama.replaceString(str, "$@", getLogicalCmd(m_sCommand));

    if(str.indexOf("$#") >= 0) // number of parameters
      str = BigBadMama.replaceString(str, "$#",
                            new Integer(m_arrParams.length).toString());
    return str;
  }

  public CommandInfo(String strMap) {
    this("", new PVector(0), strMap);
  }


  public String toString() {
    // MAX_NUM_PARAMS is used here only as the initial buffer capacity.
    StringBuffer buff = new StringBuffer(MAX_NUM_PARAMS);
    buff.append(m_sMainCmd);
    buff.append(':');
    buff.append((m_bInternalOnly == true) ? "T:" : "F:");
    buff.append(':');
    buff.append((m_bTranslateParams == true) ? "T:" : "F:");
    buff.append(':');
    buff.append((m_bTranslateResults == true) ? "T:" : "F:");
    buff.append(':');
    buff.append(m_sParams);
    buff.append(':');
    buff.append(m_sResponse);
    buff.append(':');
    buff.append(m_sAction);
    return buff.toString();
  }

  /**
   * Constructor for this class
   * This is being called from the APICommandTable handler
   * @param strCmd String representation of a command
   * @param vecParams PVector representation of the parameter string
   * @param strMap String describing result of Table Lookup
   */
  public CommandInfo(String strCmd, PVector vecParams, String strMap) {
    if(null == strMap) {
      return;
    }
    m_sCommand  = strCmd;
    String arrCmdInfo[] = BigBadMama.split(strMap, ',');
    //
    // comma is the field delimiter, so watch out for commas in the action!
    //
    int nNumParams = arrCmdInfo.length;
    // The map entry has six fields, or eight when a leading unabbreviated command is present;
    // fewer is reported as unsupported and leaves every field at its default, with params, main
    // command and the param array still null.
    if (nNumParams >= 6) {
      int nCurParam = 0;
      //
      // with 8 fields the first one is the unabbreviated command
      //
      if(nNumParams == 8) {
        // Only the eight-field form shifts the rest by one. A seven-field entry is read like a
        // six-field one, so its response field is the sixth field.
        m_sExpandedAbbrev = arrCmdInfo[nCurParam++];
      }
      //
      // main command is everything up to the first space
      //
      int nSpacePos = m_sCommand.indexOf(' ');
      // A leading space gives position 0, so the whole command, including that space, becomes the
      // main command.
      if(nSpacePos > 0) {
        m_sMainCmd = m_sCommand.substring(0, nSpacePos);
      } else {
        m_sMainCmd = m_sCommand;
      }

      // The type string is read twice without advancing the index, once as a type-id and once as
      // the lower-cased custom name; the index advances only on the second read.
      m_nCmdType        =  getCmdType(arrCmdInfo[nCurParam]);
      m_sCmdType        =  arrCmdInfo[nCurParam++].toLowerCase();
      m_bInternalOnly   =  rallavex.util.Math.atoiBoolean(arrCmdInfo[nCurParam++]);
      m_bTranslateParams=  rallavex.util.Math.atoiBoolean(arrCmdInfo[nCurParam++]);
      m_bTranslateResults  =  rallavex.util.Math.atoiBoolean(arrCmdInfo[nCurParam++]);

      // The min/max field is "min" or "min/max", e.g. "1/3" gives min 1 and max 3; without a slash
      // the max stays at MAX_NUM_PARAMS.
      String[] arrMinMax =  BigBadMama.split(arrCmdInfo[nCurParam++], '/');
      m_nMinParams       =  rallavex.util.Math.atoi(arrMinMax[0]);
      if(2 == arrMinMax.length) {
        m_nMaxParams     =  rallavex.util.Math.atoi(arrMinMax[1]);
      }

      // vecParams must be non-null for any entry with six or more fields. The one-argument
      // constructor passes an empty vector.
      m_arrParams        =  new String[vecParams.size()];
      vecParams.copyInto(m_arrParams);

      // some commands want just the params as a list
      m_sParams          =  vecParams.toListString(' ');
      // Padding applies only to a "0/max" spec. For example "0/3" with one parameter gives the
      // array [p, "", ""], so later formatting always finds three slots.
      if(m_nMinParams == 0 && arrMinMax.length == 2) {
        // could be spec'ed as ONLY a maximum range so sync with actual params
        expandToMaxParams();
      }

      // The response is substituted after the padding above, so $# counts the padded length, e.g.
      // 3 rather than 1.
      m_sResponse     = substituteParamRefs(arrCmdInfo[nCurParam++]);

      // actions may contain the comma delimiter, so the action is everything
      // after the response field in the original string.
      int nResPos     = -1;
      for(int i = 0; i < nCurParam - 1; ++i) {
        nResPos       = strMap.indexOf(',', nResPos + 1);
      }
      nResPos         = nResPos + 1;
      // The action is everything after the response field and its comma, so commas inside the
      // action survive. For example, with "x,a,b" as the rest of the entry, the action is "a,b".
      m_sAction       = strMap.substring(nResPos + 1
                                         + arrCmdInfo[nCurParam - 1].length());
      m_sAction       = substituteParamRefs(m_sAction);
    } else {
      reportUnsupportedFrameworkEntry();
    }
  }

  /**
   * returns the command type-id defined above
   *
   * @return command type
   */
  public int getType() {
    return m_nCmdType;
  }

  /**
   * if the <code>getType()</code> call returns a CUSTOM_COMMAND then use
   * the command-id defined by this method.
   *
   * @return custom command, empty string if this is not a custom command.
   */
  public String getCustomCommand() {
    return m_sCmdType;
  }

  /**
   * flag indicates if command is hidden from the external api.
   *
   * @return true if internal_only is stated
   */
  public boolean isInternalOnly() {
    return m_bInternalOnly;
  }

  /**
   * returns the minimum command params required to satisfy processing.
   *
   * @return minimum number of parameters
   */
  public int getMinParams() {
    return m_nMinParams;
  }

  /**
   * each command's associated action-string is retrieved by calling this
   * method. Unsubstituted params still remain in the string; use
   * getParamsArray to get the raw parameters and fill them in.
   *
   * @return formatted action-string as defined in raw format by the user.
   */
  public String getActionString() {
    return m_sAction;
  }

  /**
   * whole command as specified, without a leading underscore.
   *
   * @return command string
   * @see #getRawCommand
   * @see #getMainCommand
   */
  public String getCommand() {
    return getLogicalCmd(m_sCommand);
  }

  public String getRawCommand() {
    return m_sCommand;
  }

  /**
   * accessor method to get all the parameters. Use this method to extract
   * command params and combine them along with the action-string.
   *
   * @return parameter array as specified originally
   *
   * @see #getActionString
   */
  public String[] getParamsArray() {
    return m_arrParams;
  }

  /**
   * accessor method to get all the parameters as a space separated list.
   *
   * @return parameter list as specified originally
   */
  public String getParamString() {
    return m_sParams;
  }

  /**
   * returns the response string to be written-back to the client as a result
   * of a valid command.
   *
   * @return formatted response-string as defined in raw format by the user.
   */
  public String getResponse() {
    return m_sResponse;
  }

  /**
   * tells if the command execution must be silent or not.
   *
   * @return true to disable command completion response.
   */
  public boolean isSilent() {
    return m_bIsSilent;
  }

  // internal use

  /**
   * returns if the parameters of the command must be translated. This flag
   * is derived from the command's entry in the command map table.
   *
   * @return true if parameters must be translated.
   */
  public boolean shouldTranslateParams() {
    return m_bTranslateParams;
  }

  /**
   * returns if the values returned must be translated into a form as
   * expected by the external world.
   *
   * @return true if values must be translated.
   */
  public boolean shouldTranslateResults() {
    return m_bTranslateResults;
  }

  /**
   * changes the silence nature of this command.
   *
   * @param bQuiet  flag to indicate the Quiet nature.
   */
  public void setSilenceFlag(boolean bQuiet) {
    m_bIsSilent = bQuiet;
  }
  /**
   * changes the result translate nature of this command.
   *
   * @param bTranslate  flag to indicate the result translate-flag.
   */
  public void setResultTranslationFlag(boolean bTranslate) {
    m_bTranslateResults = bTranslate;
  }

  /**
   * resets the main command.
   *
   * @param sCmd  raw main command to be set
   */
  public void setMainCommand(String sCmd) {
    m_sMainCmd = sCmd;
    return;
  }

  /**
   * Returns the main comamnd in the command line, without a leading
   * underscore.
   *
   * @return  main command for a loaded command
   */
  public String getMainCommand() {
    return getLogicalCmd(m_sMainCmd);
  }

  /**
   * this method inserts the &lt;subcmds&gt; of the command line as leading
   * args to the main command.
   *
   * @return true if there were subcommands else false
   */
  public boolean insertNonMainCommandsAsArgs() {
    boolean bHandled = false;
    // Every space-separated word after the first becomes a subcommand. For example, "a b c" with
    // params [x] gives [b, c, x].
    String[] arrSubCmds   = BigBadMama.split(m_sCommand, ' ');
    // A command with no space yields one element, so there are zero subcommands and the params are
    // left untouched.
    int nNumSubCmds = arrSubCmds.length - 1;
    if(nNumSubCmds > 0) {
      // yes there are subcmds in the command line!
      String[] arrOrigParams  = m_arrParams;
      int      nNumOrigParams = m_arrParams.length;
      m_arrParams  = new String[m_arrParams.length + nNumSubCmds];
      // copy subcommands first
      for(int i = 0; i < nNumSubCmds; ++i) {
        m_arrParams[i] = arrSubCmds[i + 1];
      }
      for(int i = 0; i < nNumOrigParams; ++i) {
        m_arrParams[nNumSubCmds + i] = arrOrigParams[i];
      }
      arrOrigParams = null;
      bHandled = true;
    }
    arrSubCmds    = null;
    return bHandled;
  }

  /**
   * returns the main comamnd as stored, including any leading underscore.
   *
   * @return  raw main command
   */
  public String getRawMainCommand() {
    return m_sMainCmd;
  }


  // access functions and general accessors.

  /**
   * returns a command-type for a command type string of the command table.
   *
   * @param s command type string to be looked up.
   *
   * @return command type-id
   */
  public static int getCmdType(String s) {
    // The check is case-insensitive. Any non-empty string that is not a known type counts as
    // CUSTOM_COMMAND, and only null or empty gives INVALID_COMMAND.
    int nCmdType = INVALID_COMMAND;
    if(null == s || s.length() <= 0) {
      nCmdType = INVALID_COMMAND;
    } else if(s.equalsIgnoreCase(STR_GET_CONFIG)) {
      nCmdType = GET_CONFIG;
    } else if(s.equalsIgnoreCase(STR_SET_CONFIG)) {
      nCmdType = SET_CONFIG;
    } else if(s.equalsIgnoreCase(STR_SEND_COMMAND)) {
      nCmdType = SEND_COMMAND;
    } else if(s.equalsIgnoreCase(STR_GET_STATUS)) {
      nCmdType = GET_STATUS;
    } else if(s.equalsIgnoreCase(STR_SET_STATUS)) {
      nCmdType = SET_STATUS;
    } else if(s.equalsIgnoreCase(STR_SEND_UI_MSG)) {
      nCmdType = SEND_UI_MSG;
    } else {
      // treat all other as custom commands
      nCmdType = CUSTOM_COMMAND;
    }
    return nCmdType;
  }

  /**
   * returns the action-string with the (translated) parameters filled in.
   */
  public String getTranslatedAction(IValueTranslator vt, boolean failsafe) {
    return getTranslatedActionEx(vt, failsafe, m_sAction);
  }

  /**
   * returns <code>sAction</code> with the (translated) parameters filled in.
   * Without failsafe, an untranslatable parameter discards the action and
   * null is returned; with failsafe the original parameter is used instead.
   */
  public String getTranslatedActionEx(IValueTranslator vt,
                                      boolean failsafe,
                                      String sAction) {
    String sNewAction = sAction;

    String[] arrParams = getParamsArray();
    // Translation happens only when the entry asks for it and a translator is given; otherwise the
    // raw params are formatted.
    if(m_bTranslateParams && null != vt) {
      String[] arrTrnsParams = vt.translateParams(getMainCommand(), arrParams);
      // A null or empty translation result leaves the action unformatted, not null.
      if(null != arrTrnsParams && arrTrnsParams.length > 0) {
        // for robustness, we check for valid values prior to assigning.
        boolean bDiscardParams = false;
        if(false == failsafe) {
          for(int n = 0; n < arrTrnsParams.length; ++n) {
            if(null == arrTrnsParams[n]) {
              bDiscardParams = true;
              break;
            }
          }
        } else {
          // for failsafe, fall back to the original parameter
          for(int n = 0; n < arrTrnsParams.length; ++n) {
            if(null == arrTrnsParams[n]) {
              // The translated array is assumed to be no longer than the original one.
              arrTrnsParams[n] = arrParams[n];
            }
          }
        }
        if(false == bDiscardParams) {
          sNewAction = APIFormatter.format(sAction, arrTrnsParams);
        } else {
          // we discard this action completely.
          sNewAction = null;
        }
      }
    } else {
      // With no params, the action is returned unformatted.
      if(null != arrParams && arrParams.length > 0) {
        sNewAction = APIFormatter.format(sAction, arrParams);
      }
    }
    return sNewAction;
  }

  /**
   * sets the response directly before the command is processed, after the
   * command-data is retrieved. A null response is ignored.
   *
   * @param s String to be set
   */
  public void setResponse(String s) {
    if (s != null) {
      m_sResponse = s;
    }
  }

  /**
   * Interrogative method to check if sufficient params have been sent for this
   * command to proceed.
   *
   * @return boolean true if we have enough parameters for this command.
   */
  public boolean hasEnoughParams() {
    boolean bState = true;
    // A minimum of 0 or less is always satisfied, even with a null param array.
    if(m_nMinParams > 0) {
      String[] arrParams = getParamsArray();
      bState = (null != arrParams && m_nMinParams <= arrParams.length);
    }
    return bState;
  }

  /**
   * Interrogative method to check if too many params have been sent for this
   * command to proceed.
   *
   * @return boolean true if we have more than the maximum number of parameters
   */
  public boolean hasMoreParams() {
    boolean bState = true;
    int     nLen   = (m_arrParams == null ? 0 : m_arrParams.length);
    // The count is compared after any padding, so a padded array never exceeds m_nMaxParams.
    bState = (nLen > m_nMaxParams);
    return bState;
  }

  /**
   * pads the params with empty strings up to the maximum number of params.
   *
   * @return boolean true if params expanded otherwise false.
   */
  public boolean expandToMaxParams() {
    boolean bExpanded = false;
    // Padding is skipped when min equals max, because then every parameter is required anyway.
    if(   m_nMaxParams > m_arrParams.length
       && m_nMinParams != m_nMaxParams) {
      // don't bother to expand to maximum-params if we know that all of
      // them are necessary and sufficient.
      PVector expnVec = new PVector(m_nMaxParams);
      for(int i = 0; i < m_nMaxParams; ++i) {
        if(i < m_arrParams.length) {
          expnVec.add(m_arrParams[i]);
        } else {
          expnVec.add(new String(""));
        }
      }
      // This only fails if PVector drops elements; a successful loop always yields m_nMaxParams
      // entries.
      if(expnVec.size() > m_arrParams.length) {
        m_arrParams    = new String[expnVec.size()];
        expnVec.copyInto(m_arrParams);
        expnVec        = null;
        bExpanded  = true;
      }
    }
    return bExpanded;
  }

  /**
   * notifies this command to propagate its response.
   * @param bPropagate  boolean to indicate responsiveness.
   */
  public void propagateResponseDown(boolean bPropagate) {
    m_bPropageResponseDown = bPropagate;
  }

  /**
   * This function is used to internally propagate the response field to
   * copies of this object.
   */
  public boolean shouldPropagateResponse() { return m_bPropageResponseDown; }

  /**
   * Report when a given command-string has no proper data-entry in the
   * command map.
   */
  public void reportUnsupportedFrameworkEntry() {
    Trace.traceWarning(
      "internal: please update legacyparams.txt for command \"" +
        getMainCommand() + "\"");
  }

// PRIVATE METHODS

  /**
   * returns <code>cmd</code> without a leading underscore.
   *
   * @return formatted <code>cmd</code>
   */
  private String getLogicalCmd(String cmd) {
    String retCmd = cmd;
    // Only one leading underscore is removed; a null or empty command is returned as is.
    if(null != retCmd && retCmd.length() > 0 && retCmd.charAt(0) == '_'){
      retCmd = cmd.substring(1);
    }
    return retCmd;
  }

  /**
   * the unabbreviated command that corresponds to this command's original
   * command spec in the command map files.
   *
   * @return unabbreviated command string.
   */
  String getUnabbreviatedCmd() {
    return m_sExpandedAbbrev;
  }

} // CommandInfo
