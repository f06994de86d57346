/*
 * Serves the vcrrecordsource and configpresentation commands, which read and write triples of
 * near, far and content configuration variables for each monitor. Getters join the three current
 * values into a dash-separated tuple and pass it through translateResult. Setters run the
 * parameter through translateParam, expect a dash-separated triple back, and write each part to
 * its variable. The illegal-parameters message is the default response and survives whenever
 * parsing stops early. The VCR output state from ConfigSet gates vcrrecordsource, and a
 * monitor2display of "Off" blocks monitor 2 values.
 */
package rallavex.api;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.constants.PresentationConstants;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Config-dependent presentation commands
 */
final class ConfigPresentationCommands implements IAPICmdHandler
{
   /**
    * Assigned once in the constructor and shared by every getter and setter below.
    */
   private ConfigurationManager m_configMgr = null;
   private static final String CMD_VCR_RECORD_SOURCE = "vcrrecordsource";
   private static final String CMD_CONFIG_PRESENTATION = "configpresentation";
   private static final String SUBCMD_GET = "get";
   private static final String SUBCMD_MONITOR1 = "monitor1";
   private static final String SUBCMD_MONITOR2 = "monitor2";
   /**
    * Filled positionally, so near "a", far "b" and content "c" give "a-b-c". SetVarsFromTuple
    * splits on the same dash.
    */
   private static final String FMT_3VAR_TUPLE = "{0}-{1}-{2}";
   /**
    * The error templates take the command name as their only argument and are written as a
    * separate line before the final status response.
    */
   private static final String FMT_ERR_CANT_DO_VCRRECORD_SELECT =
      "error: {0} using monitor 1 image (since monitor 2 is in use)";
   private static final String FMT_ERR_MONITOR2_OFF =
      "error: {0} not applied since monitor2 is off";
   private static final String FMT_ERR_MONITOR3_DISABLED =
      "error: {0} vcr output has limited function - disabled";
   private static final String FMT_ERR_MONITOR3_MONITOR1COPY =
      "error: {0} vcr output has limited function - using monitor 1 image";
   private static final String FMT_ERR_MONITOR3_MONITOR2COPY =
      "error: {0} vcr output has limited function - using monitor 2 image";
   /**
    * Response templates: command, monitor name and tuple; command followed by two monitor/tuple
    * pairs; command and status; command, values and status.
    */
   private static final String OUTPUT_1MONITOR_AND_VALUE = "{0} {1}:{2}";
   private static final String OUTPUT_2MONITORS_AND_VALUES = "{0} {1}:{2} {3}:{4}";
   private static final String OUTPUT_CMD_AND_STATUS = "{0} {1}";
   private static final String OUTPUT_CMD_VALUES_AND_STATUS = "{0} {1} {2}";

   public ConfigPresentationCommands()
   {
      m_configMgr = ConfigurationManager.getInstance();
   }

   public boolean onCommand( CommandProcessor theProcessor,
                             CommandInfo   cmdInfo,
                             IAPIClient    socketLink )
   {
      boolean bOk = true;     // assume success
      String sCmd = cmdInfo.getMainCommand();
      // Dispatch uses an exact, case-sensitive match on the main command. Any other command writes
      // nothing and returns false.
      if (sCmd.equals(CMD_VCR_RECORD_SOURCE))
      {
         bOk = OnVcrRecordSource(theProcessor, cmdInfo, socketLink);
      }
      else if (sCmd.equals(CMD_CONFIG_PRESENTATION))
      {
         bOk = OnConfigPresentation(theProcessor, cmdInfo, socketLink);
      }
      else
      {
         bOk = false;
      }
      return bOk;
   }  // end onCommand

   /**
    * Always returns true. The response starts as the illegal-parameters message and is replaced
    * only on a successful path, and exactly one final response is written at the end.
    */
   private boolean OnVcrRecordSource( CommandProcessor theProcessor,
                                      CommandInfo   cmdInfo,
                                      IAPIClient    socketLink )
   {
      boolean bOk = true;     // return true by default
      String sCmd = cmdInfo.getMainCommand();
      String sResp = theProcessor.getMsgForIllegalParams(cmdInfo);
      String[] sParams = cmdInfo.getParamsArray();
      // map param[0] to its translated value
      String sMappedSubCmd = theProcessor.translateParam(sCmd, sParams[0]);
      // A first parameter with no translation keeps the illegal-parameters response.
      if (null != sMappedSubCmd)
      {
         // The raw parameter is compared here, not its translation.
         if (sParams[0].equals(SUBCMD_GET))
         {
            // This command is meaningless if VCR Output selection is something
            // other than inactive, therefore we return an error message

            int iVCROutStates = ConfigSet.getVCROutputStates();
            // Null when output has full function. It is used only in the limited-function branch
            // below.
            String sTmpResp = getErrMsgWhenVCROutputIsLimited();
            if (iVCROutStates == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION)
            {
               // Only a lone "get" is answered, and "get" with extra parameters keeps the
               // illegal-parameters message. For example, vcr values "cam", "far" and "pc" become
               // "vcrrecordsource " plus the translation of "cam-far-pc".
               if (sParams.length == 1)
               {
                  String sValuesTuple = MakeTuple("monitorvcrnear",
                                                  "monitorvcrfar",
                                                  "monitorvcrcontent");
                  sValuesTuple = theProcessor.translateResult(sCmd, sValuesTuple);
                  sResp = APIFormatter.format(OUTPUT_CMD_AND_STATUS,
                                              new String[] {sCmd, sValuesTuple});
               }
            }
            else
            {
               // Under limited VCR output the client receives two lines: the state-specific error,
               // then "<cmd> completed".
               String sRespOut = APIFormatter.format(sTmpResp, new String[]{sCmd});
               socketLink.writeResponse(cmdInfo, sRespOut);
               sResp = APIFormatter.format(OUTPUT_CMD_AND_STATUS,
                                           new String[]{sCmd, "completed"});
            }
         }
         else // setter command
         {
            // Also an unsupported command under any VCR Output option
            // other than inactive
            if (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION)
            {
               // The translated parameter must split into exactly three dash parts. Otherwise the
               // entry is reported and the illegal-parameters response stands.
               boolean bSet = SetVarsFromTuple(sMappedSubCmd,
                                            "monitorvcrnear",
                                            "monitorvcrfar",
                                            "monitorvcrcontent",
                                            socketLink);
               if (bSet)
               {
                  // The response echoes the raw parameter, not the translated tuple.
                  sResp = APIFormatter.format(OUTPUT_CMD_AND_STATUS,
                                           new String[]{sCmd, sParams[0]});
               }
               else
               {
                  cmdInfo.reportUnsupportedFrameworkEntry();
               }
            }
            else
            {
               cmdInfo.reportUnsupportedFrameworkEntry();
            }
         }
      } // end if sMappedSubCmd
      socketLink.writeResponse(cmdInfo, sResp);
      return bOk;
   }  // end OnVcrRecordSource

   /**
    * Walks the parameters left to right, pairing monitor1 or monitor2 with the following value.
    * Each pass resets the response to the illegal-parameters message, so any break ends with that
    * message. Always returns true.
    */
   private boolean OnConfigPresentation( CommandProcessor theProcessor,
                                      CommandInfo   cmdInfo,
                                      IAPIClient    socketLink )
   {
      boolean bOk = true;     // return true by default
      String sCmd = cmdInfo.getMainCommand();
      String sResp = null;
      String[] sParams = cmdInfo.getParamsArray();
      // map param[0] to its translated value
      String sMappedSubCmd = theProcessor.translateParam(sCmd, sParams[0]);
      // Read once before the loop and compared without regard to case. It decides whether monitor
      // 2 is reported as "off" and whether it may be set.
      boolean bMonitor2IsOff =
         m_configMgr.getConfigVar("monitor2display")
         .equalsIgnoreCase("Off");
      // sParam is the parameter of the command, either get/monitor1/monitor2
      for (int iCmd = 0; iCmd < sParams.length; ++iCmd)
      {
         String sParam = sParams[iCmd];
         sMappedSubCmd = theProcessor.translateParam(sCmd, sParam);
         sResp = theProcessor.getMsgForIllegalParams(cmdInfo);
         if (null != sMappedSubCmd)
         {
            if (sParams.length == 3)
            {
               // three params are always rejected
               break;
            }
            if (sParam.equals(SUBCMD_GET))
            {
               // "get" is accepted only as the last parameter. A lone "get" with monitor 2 off
               // gives "configpresentation monitor1:<tuple> monitor2:off".
               if ((iCmd+1) == sParams.length)
               {
                  // build dash separated tuple
                  String sValues1 = MakeTuple("monitor1near",
                                              "monitor1far",
                                              "monitor1content");
                  sValues1 = theProcessor.translateResult(sCmd, sValues1);
                  String sValues2 = "off";
                  if (!bMonitor2IsOff)
                  {
                     sValues2 = MakeTuple("monitor2near",
                                                  "monitor2far",
                                                  "monitor2content");
                     sValues2 = theProcessor.translateResult(sCmd, sValues2);
                  }
                  sResp = APIFormatter.format( OUTPUT_2MONITORS_AND_VALUES,
                                               new String[] {sCmd,
                                               SUBCMD_MONITOR1, sValues1,
                                               SUBCMD_MONITOR2, sValues2});
               }
               else
               {
                  break;
               }
            }
            else
            {
               // Other parameters with a translation are skipped. If such a parameter is last, the
               // reset illegal-parameters message is what gets written.
               if (!sParam.equals(SUBCMD_MONITOR1) &&
                   !sParam.equals(SUBCMD_MONITOR2))
               {
                  // unknown param - skip it
                  continue;
               }
               if ((iCmd+1) > sParams.length)
               {
                  break;
               }
               // this is a monitor param
               try
               {
                  // The pre-increment consumes the next parameter as the monitor's value and also
                  // advances the loop past it. When monitor1 or monitor2 is the last parameter,
                  // the index runs past the array and the catch leaves the illegal-parameters
                  // message.
                  String sMonitorParam = sParams[++iCmd];
                  sMappedSubCmd = theProcessor.translateParam(sCmd, sMonitorParam);

                  // Values that map to themselves (other than get) are rejected

                  if (   (null == sMappedSubCmd)
                     ||  (   sMappedSubCmd.equals(sMonitorParam)
                          && !sMappedSubCmd.equals(SUBCMD_GET)))
                  {
                     // failure
                     break;
                  }
                  // "monitor1 get" gives "configpresentation monitor1:<tuple>". monitor2 gives
                  // "off" instead of a tuple while the display is off.
                  if (sMonitorParam.equals(SUBCMD_GET))
                  {
                     if (sParam.equals(SUBCMD_MONITOR1))
                     {
                        // build dash separated tuple
                        String sValues = MakeTuple("monitor1near",
                                                   "monitor1far",
                                                   "monitor1content");
                        sValues = theProcessor.translateResult(sCmd, sValues);
                        sResp = APIFormatter.format(OUTPUT_1MONITOR_AND_VALUE,
                                                    new String[] {sCmd, sParam, sValues});
                     }
                     else
                     {
                        String sValues = "off";
                        if (!bMonitor2IsOff)
                        {
                           sValues = MakeTuple("monitor2near",
                                               "monitor2far",
                                               "monitor2content");
                           sValues =
                              theProcessor.translateResult(sCmd, sValues);
                        }
                        sResp = APIFormatter.format(OUTPUT_1MONITOR_AND_VALUE,
                                                    new String[] {sCmd, sParam, sValues});
                     }
                  }
                  else
                  {
                     // Stays false when monitor 2 is off, so that case writes the error line and
                     // then reports "failed".
                     boolean bSet = false;
                     if (sParam.equals(SUBCMD_MONITOR1))
                     {
                        bSet = SetVarsFromTuple(sMappedSubCmd,
                                               "monitor1near",
                                               "monitor1far",
                                               "monitor1content",
                                               socketLink);
                     }
                     else if (!bMonitor2IsOff)
                     {
                        bSet = SetVarsFromTuple(sMappedSubCmd,
                                               "monitor2near",
                                               "monitor2far",
                                               "monitor2content",
                                               socketLink);
                     }
                     else
                     {
                        // Error - can't set Monitor2 values when it's off
                        String sTemp = APIFormatter.format(FMT_ERR_MONITOR2_OFF,
                                                           new String[]{sCmd});
                        socketLink.writeResponse(cmdInfo, sTemp);
                     }
                     // For example "configpresentation monitor1 X succeeded", where X is the raw
                     // value parameter.
                     sResp = APIFormatter.format(OUTPUT_CMD_VALUES_AND_STATUS,
                                           new String[]{sCmd + " " + sParam,
                                                        sMonitorParam,
                                                        bSet ? "succeeded" : "failed"});
                     // The warning is traced only for failed sets. Successful and failed sets
                     // alike produce a status line.
                     if (!bSet)
                     {
                        Trace.traceWarning("Please update legacyparams.txt " +
                                           "for command \"" + sCmd + "\"");
                     }
                     else
                     {
                        // When more parameters follow, this status line is written now and the
                        // response is reset. For "monitor1 X monitor2 Y" two status lines go out,
                        // and a later break ends with the illegal-parameters message.
                        if (((iCmd+1) != sParams.length))
                        {
                           // more parameters to command remain - go on
                           socketLink.writeResponse(cmdInfo, sResp);
                           sResp = theProcessor.getMsgForIllegalParams(cmdInfo);
                        }
                     }
                  }
               } // end try
               catch (ArrayIndexOutOfBoundsException e)
               {
                  // missing param - output illegal param message
                  break;
               }
            } // end monitor param
         } // end if mapped subcmd
         else
         {
            break; // print illegal command message
         }
      }  // end for each param
      // Holds the last status line or the illegal-parameters message, depending on where the loop
      // stopped.
      socketLink.writeResponse(cmdInfo, sResp);
      return bOk;
   }  // end OnConfigPresentation

   /**
    * Reads the three named configuration variables and joins them as near-far-content.
    */
   private String MakeTuple( String sMediaNearVar, String sMediaFarVar,
                             String sMediaContentVar )
   {
      String sNearData = m_configMgr.getConfigVar(sMediaNearVar);
      String sFarData = m_configMgr.getConfigVar(sMediaFarVar);
      String sVarValue = m_configMgr.getConfigVar(sMediaContentVar);
      return APIFormatter.format(FMT_3VAR_TUPLE,
                                 new String[] {sNearData, sFarData, sVarValue});
   } // end MakeTuple

   /**
    * Returns true exactly when the tuple splits into three parts. The results of the setConfigVar
    * calls are not consulted. For example, "a-b-c" writes "a", "b" and "c" to the near, far and
    * content variables in that order.
    */
   private boolean SetVarsFromTuple(String sTuple, String sMediaNearVar,
                                    String sMediaFarVar,
                                    String sMediaContentVar,
                                    IAPIClient iSocket)
   {
      boolean bSuccess = true;
      // The client's feedback object is passed to each of the three writes.
      IConfigUserFeedback userFeedbackObj = iSocket.getConfigFeedbackObject();
      String[] sNewValues = BigBadMama.split(sTuple, '-');
      if (sNewValues.length == 3)
      {
         m_configMgr.setConfigVar(sMediaNearVar, sNewValues[0], true,
                                    userFeedbackObj);
         m_configMgr.setConfigVar(sMediaFarVar, sNewValues[1], true,
                                    userFeedbackObj);
         m_configMgr.setConfigVar(sMediaContentVar, sNewValues[2], true,
                                                 userFeedbackObj);
      }
      else
      {
         bSuccess = false;
      }
      return bSuccess;

   } // end SetVarsFromTuple

   /**
    * Maps the VCR output state to an error template, or returns null for any state not listed,
    * including full function.
    */
   private String getErrMsgWhenVCROutputIsLimited()
   {
      String sTmpResp = null;
      int iVCROutStates = ConfigSet.getVCROutputStates();

      // This command is meaningless if VCR Output selection is something
      // other than inactive, therefore we return an appropriate
      // response based on the selected VCR Output choice
      if (iVCROutStates == PresentationConstants.VCR_OUTPUT_STATES_DISABLED)
      {
         sTmpResp = FMT_ERR_MONITOR3_DISABLED;
      }
      else if (iVCROutStates == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1)
      {
         sTmpResp = FMT_ERR_MONITOR3_MONITOR1COPY;
      }
      else if (iVCROutStates == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2)
      {
         sTmpResp = FMT_ERR_MONITOR3_MONITOR2COPY;
      }
      else if (iVCROutStates == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2)
      {
         String sConfValue = ConfigurationManager.getInstance()
         .getConfigVar("monitor3copy");
         if (sConfValue != null)
         {
            // When monitor 1 or monitor 2 may be copied, any "2" in monitor3copy selects the
            // monitor 2 message. A null value leaves the result null.
            if (sConfValue.indexOf("2") >= 0)
            {
               sTmpResp = FMT_ERR_MONITOR3_MONITOR2COPY;
            }
            else
            {
               sTmpResp = FMT_ERR_MONITOR3_MONITOR1COPY;
            }
         }
      }
      return sTmpResp;
   }
}
