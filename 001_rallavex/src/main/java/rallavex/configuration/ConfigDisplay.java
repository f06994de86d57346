/*
 * Validates and applies changes to display and monitor configuration variables. isValid first runs
 * the inherited check, then sends each variable name to a canChange method that may refuse the
 * change silently, refuse it with a message, or ask the user to confirm. onChange sends accepted
 * changes to handle methods that write dependent variables and rebuild choice lists through
 * ConfigurationChoice.saveChoices. On HDX8000 and HDX8000HD systems both paths ask ConfigSet for
 * the VCR output state derived from the monitor 1 and 2 signals and resolutions. Validators
 * therefore put the proposed value in place of the stored one before asking, because getConfigVar
 * still returns the current configuration.
 */
package rallavex.configuration;

import rallavex.constants.PresentationConstants;
import rallavex.interfaces.IScreenManager;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Final display item with no instance fields. It works through the inherited getConfigVar,
 * setConfigVar, getManager and isTrue calls and through static queries on SystemType, FeatureSet
 * and ConfigurationManager, so every decision depends on the configuration and system state at
 * call time.
 */
final class ConfigDisplay extends ConfigDefaultItem {

  private final static boolean DEBUG_OUTPUT = false;

  /**
   * Returns false whenever the inherited check rejects the value. Otherwise the result comes from
   * the first matching name branch below, or stays true when no branch matches. The content
   * toggles are tested in a separate if; because no later branch matches those names, that result
   * is the one returned.
   */
  public boolean isValid(String sVarName, String sVarValue, IConfigUserFeedback feedback) {
    boolean canChangeValue = super.isValid(sVarName, sVarValue, feedback);
    // The name-specific rules run only after the base check passes, so a base rejection is
    // returned unchanged and none of the dialogs below appear.
    if (canChangeValue) {
      // A content flag is questioned only when it goes from off to on while the other monitor's
      // flag is already on. Example: setting monitor2content to true while monitor2content is
      // false and monitor1content is true reaches the prompt. Turning a flag off, or setting it
      // when it is already on, passes straight through.
      if(sVarName.equals("monitor2content") && isTrue(sVarValue) && !getConfigVarBoolean("monitor2content") && getConfigVarBoolean("monitor1content")) {
    	  canChangeValue = canChangeMonitorContent( sVarName, sVarValue, feedback );
      } else if(sVarName.equals("monitor1content") && isTrue(sVarValue) && !getConfigVarBoolean("monitor1content") && getConfigVarBoolean("monitor2content")) {
    	  canChangeValue = canChangeMonitorContent( sVarName, sVarValue, feedback );
      }
    	  
      // At most one branch of this chain runs for a given name. monitoroutputsignal2 matches the
      // third signal branch first, so the combined monitor 3 branch further down runs for
      // vgaresolution2, componentresolution2 and dviresolution2.
      if (sVarName.equals("monitor2display")) {
        canChangeValue = canChangeMonitor2Display(sVarName, sVarValue, feedback);
      }
      else if (sVarName.equals("monitor1display")) {
        // The proposed value, not the name, goes in here. The monitor 1, 3 and 4 display checks
        // take the proposed aspect ratio as their first argument.
        canChangeValue = canChangeMonitor1Display(sVarValue, feedback);
      }
      else if (sVarName.equals("monitor3display")) {
        canChangeValue = canChangeMonitor3Display(sVarValue, feedback);
      }
      else if (sVarName.equals("monitor4display")) {
        canChangeValue = canChangeMonitor4Display(sVarValue, feedback);
      }
      else if (sVarName.equals("monitoroutputsignal")) {
        canChangeValue = canChangeMonitor1SignalType(sVarName, sVarValue, feedback);
      }
      else if (sVarName.equals("monitoroutputsignal1")) {
        canChangeValue = canChangeMonitor2SignalType(sVarName, sVarValue, feedback);
      }
      else if (sVarName.equals("monitoroutputsignal2")) {
        canChangeValue = canChangeMonitor3SignalType(sVarName, sVarValue, feedback);
      }
      else if (sVarName.equals("vgaresolution") || sVarName.equals("componentresolution") || 
               sVarName.equals("dviresolution")) {
        // The three monitor 1 resolution names share one check. It replaces the stored value with
        // the proposed one only for the VGA and DVI names.
        canChangeValue = canChangeMonitor1Resolution(sVarName, sVarValue, feedback);
      }
      else if (sVarName.equals("vgaresolution1") || sVarName.equals("componentresolution1") || 
               sVarName.equals("dviresolution1")) {
        canChangeValue = canChangeMonitor2Resolution(sVarName, sVarValue, feedback);
      }
      else if (sVarName.equals("monitoroutputsignal2") || sVarName.equals("vgaresolution2") || 
               sVarName.equals("componentresolution2") || sVarName.equals("dviresolution2")) {
        canChangeValue = canChangeMonitor3SignalTypeOrResolution(sVarName, sVarValue, feedback);
      }
      else if (sVarName.equals("monitoroutputsignal3") || sVarName.equals("vgaresolution3") || 
               sVarName.equals("componentresolution3") || sVarName.equals("dviresolution3")) {
        canChangeValue = canChangeMonitor4SignalTypeOrResolution(sVarName, sVarValue, feedback);
      }
      else if(sVarName.equals("monitorvcrnear") || 
              sVarName.equals("monitorvcrfar") || 
              sVarName.equals("monitorvcrcontent"))
      {
        // VCR variables are refused when there is no VCR output and allowed outright with full
        // functionality. With partial functionality they are allowed only while monitor2display is
        // exactly Off. If none of the three feature tests holds, the base result is kept.
        if (!rallavex.constants.FeatureSet.isVCROutputAvailable()) {
          canChangeValue = false;
        }
        else if (rallavex.constants.FeatureSet.hasFullVCROutputFunctionality()) {
          canChangeValue = true;
        }
        else if(rallavex.constants.FeatureSet.hasPartialVCROutputFunctionality()) {
          if ( getConfigVar("monitor2display").equals("Off") ) {
            canChangeValue = true;
          }
          else {
            canChangeValue = false;
          }
        }
      }
    }
    
    return canChangeValue;
  }
   
  //////////////////////////////////////////////////////////////////////////////////
  // Monitor constraints
  //////////////////////////////////////////////////////////////////////////////////
  protected boolean canChangeMonitor1Resolution(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    // Starts out permissive. A change is refused by an active call (with a message), by one of the
    // listed live-video screens (silently), or on the two HDX8000 types by tvmonitorspage3 or a
    // declined VCR warning.
    boolean canChangeValue = true;

    if (ConfigurationManager.isSystemInCall()) {
      feedback.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
      canChangeValue = false;
    }
    else {
      IScreenManager manager = (IScreenManager) rallavex.interfaces.InterfaceStore.getInstance().get("IScreenManager");
      // The screen manager is looked up by name on each call. When none is registered, only the
      // in-call test above applies and the result is true.
      if(manager != null)
      {
        // On any of these screens, matched case-insensitively, the monitor 1 resolution change is
        // refused without telling the user.
        if (manager.currentScreen().equalsIgnoreCase("videoscreen") ||
            manager.currentScreen().equalsIgnoreCase("near") ||
            manager.currentScreen().equalsIgnoreCase("camera") ||
            manager.currentScreen().equalsIgnoreCase("snapshot") ||
            manager.currentScreen().equalsIgnoreCase("graphicsbutton") ||
            manager.currentScreen().equalsIgnoreCase("preset") ||
            manager.currentScreen().equalsIgnoreCase("auto") ||
            manager.currentScreen().equalsIgnoreCase("sendpcbutton") ||
            manager.currentScreen().equalsIgnoreCase("viewpc")) 
        {
          canChangeValue = false;
        }
        else if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000 ||
                 rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD) {
          if (manager != null) {
            // On these models the monitor settings page tvmonitorspage3 blocks the change
            // silently.
            if (manager.currentScreen().equalsIgnoreCase("tvmonitorspage3")) {
              canChangeValue = false;
            }
            else if (!getConfigVar("monitor2display").equals("Off")) {
              getManager();
              // While ConfigurationManager.isRunningOOB() reports true, the VCR warning is skipped
              // and the change stays allowed.
              if (!ConfigurationManager.isRunningOOB() ) {
                boolean bInvalidIKE = false;
                String sMonitor1Signal = getConfigVar("monitoroutputsignal");
                String sMonitor2Signal = getConfigVar("monitoroutputsignal1");
                String sMonitor1VGAResolution = getConfigVar("vgaresolution");
                // Builds the state as it would be after the change: the proposed value replaces
                // the stored monitor 1 VGA or DVI resolution. A componentresolution change leaves
                // both stored values in place, so the check then sees the current state.
                if (sVarName.equals("vgaresolution")) 
                  sMonitor1VGAResolution = sVarValue;
                String sMonitor2VGAResolution = getConfigVar("vgaresolution1");
                String sMonitor1DVIResolution = getConfigVar("dviresolution");
                if (sVarName.equals("dviresolution"))
                    sMonitor1DVIResolution = sVarValue;
                String sMonitor2DVIResolution = getConfigVar("dviresolution1");
                Trace.traceDebug("canChangeMonitor1Resolution: called isVCROutputDisabled");
                bInvalidIKE = isVCROutputDisabled(sMonitor1Signal, sMonitor2Signal, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution);
                if (bInvalidIKE) {
                  String[] choices = new String[2];
                  choices[0] = "CONTINUE_STR";
                  choices[1] = "CANCEL_STR";
                  // The result is compared with 0, the position of CONTINUE_STR in choices. Only
                  // that answer keeps the change; cancel or any other index refuses it.
                  if (feedback.showModalMessage(sVarName, sVarValue, "MONITOR_1_2VGADISPOP", choices) != 0) {
                    canChangeValue = false;
                  }
                }
              }
            }
            else
              canChangeValue = true;
          }
        }
      }
    }

    return canChangeValue;
  }

  protected boolean canChangeMonitor2Resolution(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    // Follows the monitor 1 resolution check with two differences: K80 systems may change it
    // during a call, and no live-video screen list is consulted. Outside the HDX8000 types the
    // result is true whenever the call test passes.
    boolean canChangeValue = true;
    // During a call the change is refused with NOT_AVAIL_INACALL unless the system is a K80.
    if (ConfigurationManager.isSystemInCall() && !rallavex.constants.SystemType.isK80()) {
      feedback.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
      canChangeValue = false;
    }
    else {
      if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000 ||
          rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD) {
        IScreenManager manager = (IScreenManager) rallavex.interfaces.InterfaceStore.getInstance().get("IScreenManager");
        if(manager != null) {
          if (manager.currentScreen().equalsIgnoreCase("tvmonitorspage3")) {
            canChangeValue = false;
          }
          else if (!getConfigVar("monitor2display").equals("Off")) {
            getManager();
            if (!ConfigurationManager.isRunningOOB() ) {
              boolean bInvalidIKE = false;
              String sMonitor1Signal = getConfigVar("monitoroutputsignal");
              String sMonitor2Signal = getConfigVar("monitoroutputsignal1");
              String sMonitor1VGAResolution = getConfigVar("vgaresolution");
              String sMonitor2VGAResolution = getConfigVar("vgaresolution1");
              // The proposed value replaces monitor 2's stored VGA or DVI resolution. All monitor
              // 1 values and both signals are read as stored.
              if (sVarName.equals("vgaresolution1")) 
                sMonitor2VGAResolution = sVarValue;
              String sMonitor1DVIResolution = getConfigVar("dviresolution");
              String sMonitor2DVIResolution = getConfigVar("dviresolution1");
              if (sVarName.equals("dviresolution1"))
                  sMonitor2DVIResolution = sVarValue;
              Trace.traceDebug("canChangeMonitor2Resolution: called isVCROutputDisabled");
              bInvalidIKE = isVCROutputDisabled(sMonitor1Signal, sMonitor2Signal, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution);
              if (bInvalidIKE) {
                String[] choices = new String[2];
                choices[0] = "CONTINUE_STR";
                choices[1] = "CANCEL_STR";
                if (feedback.showModalMessage(sVarName, sVarValue, "MONITOR_1_2VGADISPOP", choices) != 0) {
                  canChangeValue = false;
                }
              }
            }
          }
          else
            canChangeValue = true;
        }
      }
    }
    return canChangeValue;
  }
    
  protected boolean canChangeMonitor3SignalTypeOrResolution(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    // Monitor 3 signal or resolution changes are refused only during a call, with the
    // NOT_AVAIL_INACALL message, and no system type is exempt.
    boolean canChangeValue = true;
    if (ConfigurationManager.isSystemInCall()) {
      feedback.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
      canChangeValue = false;
    }
    return canChangeValue;
  }

  protected boolean canChangeMonitor4SignalTypeOrResolution(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    // Monitor 4 gets the same single rule as monitor 3: allowed unless the system is in a call.
    boolean canChangeValue = true;
    if (ConfigurationManager.isSystemInCall()) {
      feedback.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
      canChangeValue = false;
    }
    return canChangeValue;
  }

  /**
   * Asks ConfigSet for the VCR output state of the given monitor 1 and 2 combination. Reports true
   * only for VCR_OUTPUT_STATES_DISABLED; every copy state gives false. Callers pass a mix of
   * stored values and the proposed one so the answer reflects the configuration after the change.
   */
  private boolean isVCROutputDisabled(
                                     String sMonitorOutputSignal1, 
                                     String sMonitorOutputSignal2, 
                                     String sMonitor1VGAResolution, 
                                     String sMonitor2VGAResolution,
                                     String sMonitor1DVIResolution,
                                     String sMonitor2DVIResolution) 
  {
    boolean bResult = false;
    Trace.traceDebug("isVCROutputDisabled: mon1 = <" + sMonitorOutputSignal1 + "," + sMonitor1VGAResolution + "," + sMonitor1DVIResolution + ">");
    Trace.traceDebug("isVCROutputDisabled: mon2 = <" + sMonitorOutputSignal2 + "," + sMonitor2VGAResolution + "," + sMonitor2DVIResolution + ">");
    int iVCROutputChoice = ConfigSet.getIkeVCROutputBasedOnConfigurations(sMonitorOutputSignal1, sMonitorOutputSignal2, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution);
    if (iVCROutputChoice == PresentationConstants.VCR_OUTPUT_STATES_DISABLED)
      bResult = true;
    return bResult;
  }

  protected boolean canChangeMonitor1SignalType(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    // The manager is fetched before the K80 test, but K80 systems return true at once, even during
    // a call and on any screen.
    IScreenManager manager = (IScreenManager) rallavex.interfaces.InterfaceStore.getInstance().get("IScreenManager");
    boolean canChangeValue = true;
    //When K80 is in call we can change anything.
    if (rallavex.constants.SystemType.isK80()) {
      return canChangeValue;
    }
    if (ConfigurationManager.isSystemInCall()) {      
      feedback.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
      canChangeValue = false;
    }
    else if(manager != null && (manager.currentScreen().equalsIgnoreCase("videoscreen") ||
                                 manager.currentScreen().equalsIgnoreCase("near") ||
                                 manager.currentScreen().equalsIgnoreCase("camera") ||
                                 manager.currentScreen().equalsIgnoreCase("snapshot") ||
                                 manager.currentScreen().equalsIgnoreCase("graphicsbutton") ||
                                 manager.currentScreen().equalsIgnoreCase("preset") ||
                                 manager.currentScreen().equalsIgnoreCase("auto"))) {
      canChangeValue = false;
    }
    else if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD || 
             rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000) {
      if (manager != null) {
        if (manager.currentScreen().equalsIgnoreCase("tvmonitorspage3")) {
          canChangeValue = false;
        }
        else if (!getConfigVar("monitor2display").equals("Off")) {
          getManager();
          if (!ConfigurationManager.isRunningOOB() ) {
            boolean bInvalidIKE = false;
            // The proposed signal replaces monitor 1's stored one. Monitor 2's signal and all four
            // resolutions are read as stored.
            String sMonitor1Signal = sVarValue;
            String sMonitor2Signal = getConfigVar("monitoroutputsignal1");
            String sMonitor1VGAResolution = getConfigVar("vgaresolution");
            String sMonitor2VGAResolution = getConfigVar("vgaresolution1");
            String sMonitor1DVIResolution = getConfigVar("dviresolution");
            String sMonitor2DVIResolution = getConfigVar("dviresolution1");
            Trace.traceDebug("canChangeMonitor1SignalType: called isVCROutputDisabled");
            bInvalidIKE = isVCROutputDisabled(sMonitor1Signal, sMonitor2Signal, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution);
            if (bInvalidIKE) {
              String[] choices = new String[2];
              choices[0] = "CONTINUE_STR";
              choices[1] = "CANCEL_STR";
              if (feedback.showModalMessage(sVarName, sVarValue, "MONITOR_1_2VGADISPOP", choices) != 0) {
                canChangeValue = false;
              }
            }
          }
        }
        else
          canChangeValue = true;
      }
    }

    return canChangeValue;
  }
  
  protected boolean canChangeMonitor2SignalType(String sVarName, String sVarValue, IConfigUserFeedback feedback) {
    // Follows the monitor 2 resolution check. It refuses during a call except on K80; then, on
    // HDX8000 types, it refuses on tvmonitorspage3 or when the VCR warning is declined. With no
    // screen manager the result stays true.
    boolean canChangeValue = true;
    if (ConfigurationManager.isSystemInCall() && !rallavex.constants.SystemType.isK80()) {
      feedback.showMessage(sVarName, sVarValue, "NOT_AVAIL_INACALL", -1);
      canChangeValue = false;
    }
    else {
      if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD || 
          rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000) {
        IScreenManager manager = (IScreenManager) rallavex.interfaces.InterfaceStore.getInstance().get("IScreenManager");
        if(manager != null) {
          if (manager.currentScreen().equalsIgnoreCase("tvmonitorspage3")) {
            canChangeValue = false;
          }
          else if (!getConfigVar("monitor2display").equals("Off")) {
            getManager();
            if (!ConfigurationManager.isRunningOOB() ) {
              boolean bInvalidIKE = false;
              String sMonitor1Signal = getConfigVar("monitoroutputsignal");
              // Here the proposed value replaces monitor 2's signal, and monitor 1's signal comes
              // from the configuration.
              String sMonitor2Signal = sVarValue;
              String sMonitor1VGAResolution = getConfigVar("vgaresolution");
              String sMonitor2VGAResolution = getConfigVar("vgaresolution1");
              String sMonitor1DVIResolution = getConfigVar("dviresolution");
              String sMonitor2DVIResolution = getConfigVar("dviresolution1");
              Trace.traceDebug("canChangeMonitor2SignalType: called isVCROutputDisabled");
              bInvalidIKE = isVCROutputDisabled(sMonitor1Signal, sMonitor2Signal, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution);
              if (bInvalidIKE) {
                String[] choices = new String[2];
                choices[0] = "CONTINUE_STR";
                choices[1] = "CANCEL_STR";
                if (feedback.showModalMessage(sVarName, sVarValue, "MONITOR_1_2VGADISPOP", choices) != 0) {
                  canChangeValue = false;
                }
              }
            }
          }
          else
            canChangeValue = true;
        }
      }
    }  
    return canChangeValue;
  }

  protected boolean canChangeMonitor2Display(String sVarName, String sVarValue, IConfigUserFeedback feedback) {
    // Works in three stages. HuangHe systems return true early. Next comes either the option key
    // gate or the HDX8000 VCR warning. Finally, if still allowed, a non-Off value gets the aspect
    // ratio test, while Off forces the monitor 2 near and far flags.
    boolean canChangeValue = true;
    boolean bInvalidIKE = false;

    // HuangHe systems skip every rule, including the near and far flag writes done for Off at the
    // end.
    if (rallavex.constants.SystemType.isHuangHe()) {
      return canChangeValue;
    }

    // The condition reduces to: option key required and HD video I/O not enabled. In that case
    // only a switch from Off to on is refused. Example: changing 4:3 to 16:9 while already on, or
    // switching to Off, passes this stage. The VCR warning branch runs only when the condition is
    // false.
    if (rallavex.constants.FeatureSet.isOptionKeyRequiredForHDVideoIO() && !(rallavex.constants.FeatureSet.isOptionKeyRequiredForHDVideoIO() && ConfigurationManager.isHDVideoIOEnabled())) {
      // you need the option key to turn on your monitor 2 or vcr if the feature is active
      if (rallavex.constants.FeatureSet.isOptionKeyRequiredForHDVideoIO() && !ConfigurationManager.isHDVideoIOEnabled() && !(sVarValue.equals("Off")) && getConfigVar("monitor2display").equals("Off")) { 
        // The message is raised against hdvideoioenabled rather than monitor2display. Its answer
        // is not read, because the change is refused either way.
        feedback.showModalMessage("hdvideoioenabled", "False", "NEED_HDVIDEOIO_KEY", new String[]{"OK_PROMPT"});  
        canChangeValue = false;
      }
    }
    else 
    {
      if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD || rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000) {
        IScreenManager manager = (IScreenManager) rallavex.interfaces.InterfaceStore.getInstance().get("IScreenManager");
        if(manager != null && manager.currentScreen().equalsIgnoreCase("tvmonitorspage3")) {
          canChangeValue = false;
        }
        else {
          // Only a value other than Off triggers the VCR warning. Every monitor 1 and 2 signal and
          // resolution is read as stored, since monitor2display is not one of the inputs ConfigSet
          // takes.
          if (!sVarValue.equals("Off")) {
            getManager();
            if (!ConfigurationManager.isRunningOOB() ) {
              String sMonitor1Signal = getConfigVar("monitoroutputsignal");
              String sMonitor2Signal = getConfigVar("monitoroutputsignal1");
              String sMonitor1VGAResolution = getConfigVar("vgaresolution");
              String sMonitor2VGAResolution = getConfigVar("vgaresolution1");
              String sMonitor1DVIResolution = getConfigVar("dviresolution");
              String sMonitor2DVIResolution = getConfigVar("dviresolution1");
              Trace.traceDebug("canChangeMonitor2Display: called isVCROutputDisabled");
              bInvalidIKE = isVCROutputDisabled(sMonitor1Signal, sMonitor2Signal, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution);
              if (bInvalidIKE) {
                String[] choices = new String[2];
                choices[0] = "CONTINUE_STR";
                choices[1] = "CANCEL_STR";
                if (feedback.showModalMessage(sVarName, sVarValue, "MONITOR_1_2VGADISPOP", choices) != 0) {
                  // A declined warning returns at once and skips the aspect ratio stage below.
                  return false;
                }
              }
            }
          }
        }
      }
    }

    // Runs only if the earlier stages allowed the change. A non-Off value must fit monitor 2's
    // signal and resolution; for example DVI at a 1280x720 resolution accepts only 16:9. For
    // signals other than VGA and DVI the resolution stays null, which allowAspectRatioChange does
    // not restrict unless the signal is Component_YPbPr.
    if (canChangeValue) {
      if (!sVarValue.equalsIgnoreCase("Off")) {
        String sMonitor2Signal = getConfigVar("monitoroutputsignal1");
        String sMonitor2Resolution = null;
        if (sMonitor2Signal.equals("VGA"))
          sMonitor2Resolution = getConfigVar("vgaresolution1");
        else if (sMonitor2Signal.equals("DVI"))
          sMonitor2Resolution = getConfigVar("dviresolution1");
        canChangeValue = allowAspectRatioChange(sMonitor2Signal, sMonitor2Resolution, sVarValue);
      }
      else 
      {
        //whenever monitor2 display is set to off/disconnected the
        //monitor2 near and far flags must be forcefully set there
        setConfigVar( "monitor2near", "True", true, feedback );
        setConfigVar( "monitor2far", "True", true, feedback );
      }
    }
    return canChangeValue;
  }

  /**
   * The parameter receives the proposed aspect ratio from isValid. K80 systems accept any value.
   * Otherwise a non-Off value must fit monitor 1's stored signal and resolution, and a refusal
   * shows no message.
   */
  protected boolean canChangeMonitor1Display(String sVarName, IConfigUserFeedback feedback) {
    boolean canChangeValue = true;

    if (rallavex.constants.SystemType.isK80()) {
      return canChangeValue;
    }
    
    // Worked case: with monitoroutputsignal VGA and a vgaresolution containing 1024x768, a
    // proposed 16:9 gives false and 4:3 gives true.
    if (!sVarName.equalsIgnoreCase("Off")) {
      String sMonitor1Signal = getConfigVar("monitoroutputsignal");
      String sMonitor1Resolution = null;
      if (sMonitor1Signal.equals("VGA"))
        sMonitor1Resolution = getConfigVar("vgaresolution");
      else if (sMonitor1Signal.equals("DVI"))
        sMonitor1Resolution = getConfigVar("dviresolution");
      canChangeValue = allowAspectRatioChange(sMonitor1Signal, sMonitor1Resolution, sVarName);
    }
    return canChangeValue;
  }

  /**
   * Accepts every monitor 3 signal type. isValid routes monitoroutputsignal2 here before its
   * combined monitor 3 branch.
   */
  protected boolean canChangeMonitor3SignalType(String sVarName, String sVarValue, IConfigUserFeedback feedback) {
      return true;
  }

  /**
   * Same aspect ratio test as monitor 1, reading the monitor 3 variables with suffix 2. It has no
   * K80 shortcut and shows no message on refusal.
   */
  protected boolean canChangeMonitor3Display(String sVarName, IConfigUserFeedback feedback) {
    boolean canChangeValue = true;
    if (!sVarName.equalsIgnoreCase("Off")) {
      String sMonitor3Signal = getConfigVar("monitoroutputsignal2");
      String sMonitor3Resolution = null;
      if (sMonitor3Signal.equals("VGA"))
        sMonitor3Resolution = getConfigVar("vgaresolution2");
      else if (sMonitor3Signal.equals("DVI"))
        sMonitor3Resolution = getConfigVar("dviresolution2");
      canChangeValue = allowAspectRatioChange(sMonitor3Signal, sMonitor3Resolution, sVarName);
    }
    return canChangeValue;
  }

  /**
   * Monitor 4 counterpart of the display check, reading monitoroutputsignal3 and the resolution
   * variables with suffix 3.
   */
  protected boolean canChangeMonitor4Display(String sVarName, IConfigUserFeedback feedback) {
    boolean canChangeValue = true;
    if (!sVarName.equalsIgnoreCase("Off")) {
      String sMonitor4Signal = getConfigVar("monitoroutputsignal3");
      String sMonitor4Resolution = null;
      if (sMonitor4Signal.equals("VGA"))
        sMonitor4Resolution = getConfigVar("vgaresolution3");
      else if (sMonitor4Signal.equals("DVI"))
        sMonitor4Resolution = getConfigVar("dviresolution3");
      canChangeValue = allowAspectRatioChange(sMonitor4Signal, sMonitor4Resolution, sVarName);
    }
    return canChangeValue;
  }

  /**
   * Decides whether a ratio fits a signal. S_Video and Composite accept anything, and
   * Component_YPbPr accepts only 16:9. VGA and DVI accept 16:9 when the resolution text contains
   * 1280x720 or 1680x1050, and 4:3 otherwise. Any other signal, or VGA/DVI with a null resolution,
   * yields true. Example: VGA, a 1680x1050 resolution and 4:3 gives false.
   */
  private boolean allowAspectRatioChange(String sSignal, String sResolution, String sAspectRatio) {
    boolean canChangeValue = true;
    if (sSignal.equals("S_Video") || sSignal.equals("Composite")) {
      canChangeValue = true;
    }
    else if (sSignal.equals("Component_YPbPr")) {
      if (sAspectRatio.equals("16:9")) {
        canChangeValue = true;
      }
      else {
        canChangeValue = false;
      }
    }
    else if ((sSignal.equals("VGA") || sSignal.equals("DVI")) && sResolution != null) {
      // indexOf is a substring test, so a resolution string with extra text around 1280x720 still
      // counts as widescreen. Both tests below zero means neither widescreen size appears.
      if (sResolution.indexOf("1280x720") < 0 && sResolution.indexOf("1680x1050") < 0) {
        if (sAspectRatio.equals("4:3")) {
          canChangeValue = true;
        }
        else {
          canChangeValue = false;
        }
      }
      else {
        if (sAspectRatio.equals("16:9")) {
          canChangeValue = true;
        }
        else {
          canChangeValue = false;
        }
      }
    }
    return canChangeValue;
  }
  
  
  /**
   * isValid reaches this only when one content flag is being turned on while the other is on. On
   * next-gen systems other than K80, and outside isRunningOOB, the user is asked YES or NO, and
   * any answer but the first refuses. Elsewhere the change is allowed without a prompt.
   */
  protected boolean canChangeMonitorContent(String sVarName, String sVarValue, IConfigUserFeedback feedback) {
	    boolean canChangeValue = true;
	    if(  rallavex.constants.FeatureSet.isNextGenSystem() && !rallavex.constants.SystemType.isK80()  ) {
	    	getManager();
	    	if( !ConfigurationManager.isRunningOOB() ) {
	    		String[] choices = new String[2];
	    		choices[0] = "YES";
	    		choices[1] = "NO";
	    		String messageKey = null;
	    		// Turning on monitor2content selects the MON1 key, and turning on monitor1content
	    		// selects the MON2 key.
	    		if( sVarName.equals("monitor2content"))
	    			messageKey = "MEDIA_MON1_NOT_SUPPORTED";
	    		else
	    			messageKey ="MEDIA_MON2_NOT_SUPPORTED";
	    		if( feedback.showModalMessage(sVarName, sVarValue, messageKey, choices) != 0 )   
	    			canChangeValue = false;
	    	}
	    }
	    return canChangeValue;
	  }
  
//////////////////////////////////////////////////////////////////////////////////
  // On change handlers
  //////////////////////////////////////////////////////////////////////////////////
  public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) {
    // Dispatches an accepted change by name to a handler and returns its result; unmatched names
    // return true. piptimer is caught by the first branch, so the later combined branch only ever
    // handles numberofmonitors.
    boolean canChangeValue = true;

    if(sVarName.equals("piptimer")) {
      canChangeValue = handlePipTimerChange(sVarValue, feedback);
    }
    else if (sVarName.equals("monitor1display")) {
      // monitor1display acts only on K80: the output signal is switched to match the ratio, then
      // the ratio is sent to native code, and only the second result is returned. On other systems
      // the change returns true with no side effect here.
      if (rallavex.constants.SystemType.isK80()) {
        Trace.traceDebug(false, "onChange sVarName = " + sVarName + ", sVarValue = " + sVarValue);
        onMonitor1DisplayChange(sVarValue, feedback);
        canChangeValue = handleMonitor1DisplayChange(sVarValue, feedback);
      }
    }
    else if (sVarName.equals("monitoroutputsignal")) {
      canChangeValue = handleMonitor1SignalChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("monitoroutputsignal1")) {
      canChangeValue = handleMonitor2SignalChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("monitor2display")) {
      canChangeValue = handleMonitor2DisplayChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("monitor1screensaveroutput")) {
      canChangeValue = handleMonitor1ScreenSaverOutputChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("monitor2screensaveroutput")) {
      canChangeValue = handleMonitor2ScreenSaverOutputChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("monitor3copy")) {
      canChangeValue = handleMonitor3CopyChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("monitoroutputsignal3")) {
      canChangeValue = handleMonitor4SignalChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("componentresolution") || sVarName.equals("vgaresolution") || sVarName.equals("dviresolution") ) {
      canChangeValue = handleMonitor1ResolutionChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("componentresolution1") || sVarName.equals("vgaresolution1") || sVarName.equals("dviresolution1") ) {
      canChangeValue = handleMonitor2ResolutionChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("componentresolution3") || sVarName.equals("vgaresolution3") || sVarName.equals("dviresolution3") ) {
      canChangeValue = handleMonitor4ResolutionChange(sVarName, sVarValue, feedback);
    }
    else if (sVarName.equals("numberofmonitors") || sVarName.equals("piptimer"))
    {
        canChangeValue = handleMonitorNumberChange(sVarName, sVarValue, feedback);
    }
    else if( sVarName.equals("monitor1content") || sVarName.equals("monitor2content") )
    {
    	//both content monitors should not be set to on. Only one monitor at the most
    	//can be set to true.
    	if(  rallavex.constants.FeatureSet.isNextGenSystem() && !rallavex.constants.SystemType.isK80()) {
	    	// Exclusivity is enforced only on next-gen non-K80 systems: setting one flag to the
	    	// exact string True writes False to the other. Setting a flag to False changes nothing
	    	// else, so both may end up False.
	    	if( sVarName.equals("monitor1content") && sVarValue.equals("True")  ) {
	    		Trace.traceDebug("ConfigDisplay: force monitor 2 content false");
	    		setConfigVar( "monitor2content", "False", true, feedback );
	    	} else if( sVarName.equals("monitor2content") && sVarValue.equals("True")  ) {
	    		Trace.traceDebug("ConfigDisplay: force monitor 1 content false");
	    		setConfigVar( "monitor1content", "False", true, feedback );
	    	}
    	}
    }
    
    return canChangeValue;
  }

  /**
   * Only raises the layout flag on the ConfigurationManager instance. The name and value are not
   * examined, and the result is always true.
   */
  protected boolean handleMonitorNumberChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    ConfigurationManager.getInstance().setLayoutFlag(true);
    return true;
  }

  /**
   * Copies the new piptimer value into pipstate and returns whatever that setConfigVar call
   * reports.
   */
  protected boolean handlePipTimerChange(String sVarValue, IConfigUserFeedback feedback) 
  {
    return setConfigVar("pipstate", sVarValue, true, feedback); 
  }

  /**
   * Steps in order: reset the monitor 1 screen saver default, narrow the monitor 1 display
   * choices, rebuild the VCR copy choices with the new signal, then possibly reset primarycamera.
   * Only the aspect ratio step feeds the result, and it returns true.
   */
  protected boolean handleMonitor1SignalChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    boolean canChangeValue = true;
    // set default screen saver output signal with the same value in order to save the choices
    if (sVarValue.equalsIgnoreCase("VGA")) {
      if (getManager().isStartupConfigDone())
        setConfigVar("monitor1screensaveroutput", "No_Signal", true, feedback);
    }
    else {
      if (getManager().isStartupConfigDone()) 
        setConfigVar("monitor1screensaveroutput", "Black", true, feedback);
    }
    Trace.traceDebug(false, "===== handleMonitor1SignalChange " + sVarName + " " + sVarValue);
    canChangeValue = handleMonitor1AspectRatio(feedback);
    // The new signal is passed in place of the stored monitor 1 signal. The stored monitor2display
    // decides whether any VCR list is rebuilt.
    setupVCROutputChoiceFiles(sVarValue, getConfigVar("monitoroutputsignal1"), getConfigVar("vgaresolution"), getConfigVar("vgaresolution1"), getConfigVar("dviresolution"), getConfigVar("dviresolution1"), getConfigVar("monitor2display"));
    // For system types 22 and 20, when the HD video I/O option key is required but not enabled, a
    // primarycamera of 2 is reset to 1. Any other camera value is left as it is.
    if ((rallavex.constants.SystemType.getType() == 22 ||
         rallavex.constants.SystemType.getType() == 20) && rallavex.constants.FeatureSet.isOptionKeyRequiredForHDVideoIO() && !ConfigurationManager.isHDVideoIOEnabled()) 
    {
      if(getConfigVar("primarycamera").equals("2")) {
        setConfigVar("primarycamera", "1", true, feedback);
      }
   }

    return (canChangeValue);
  }

  /**
   * Narrows monitor 1 display choices, then rebuilds the VCR copy choices with the proposed VGA or
   * DVI resolution substituted. A componentresolution change passes the stored values unchanged.
   * Returns true regardless of the aspect step.
   */
  protected boolean handleMonitor1ResolutionChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    handleMonitor1AspectRatio(feedback);
    String sMonitorOutputSignal1 = getConfigVar("monitoroutputsignal");
    String sMonitorOutputSignal2 = getConfigVar("monitoroutputsignal1");
    String sMonitor1VGAResolution = getConfigVar("vgaresolution");
    if (sVarName.equals("vgaresolution"))
    	sMonitor1VGAResolution = sVarValue;
    String sMonitor2VGAResolution = getConfigVar("vgaresolution1");
    String sMonitor1DVIResolution = getConfigVar("dviresolution");
    if (sVarName.equals("dviresolution"))
      sMonitor1DVIResolution = sVarValue;
    String sMonitor2DVIResolution = getConfigVar("dviresolution1");
    setupVCROutputChoiceFiles(sMonitorOutputSignal1, sMonitorOutputSignal2, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution, getConfigVar("monitor2display"));
    return true;
  }

  /**
   * On HDX8000 types with monitor 2 on, copies the new monitor 1 screen saver into
   * monitor3screensavercopy in two cases: monitor 1 is neither VGA nor DVI while monitor 2 is one
   * of them, or neither is and monitor3copy is Monitor_1_Image. Example: monitor 1 Composite and
   * monitor 2 DVI saves [value, value]. Always returns true.
   */
  protected boolean handleMonitor1ScreenSaverOutputChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    // If VCR output is the copy of Mon1/2 screen saver, change it to the same screen saver as Mon1/2
    if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD || rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000) 
    {
      if (!getConfigVar("monitor2display").equals("Off")) {
        String monitoroutputsignal1 = getConfigVar("monitoroutputsignal");
        String monitoroutputsignal2 = getConfigVar("monitoroutputsignal1");
        if ((!monitoroutputsignal1.equals("VGA") && !monitoroutputsignal1.equals("DVI")) && (monitoroutputsignal2.equals("VGA") || monitoroutputsignal2.equals("DVI"))) {
          Trace.traceDebug(false, "handleMonitor1ScreenSaverOutputChange: VCR output is the copy of monitor 1");
          PVector choices = new PVector();
          choices.addElement(new String(sVarValue));
          choices.addElement(new String(sVarValue));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
        }
        else if ((!monitoroutputsignal1.equals("VGA") && !monitoroutputsignal1.equals("DVI")) && (!monitoroutputsignal2.equals("VGA") && !monitoroutputsignal2.equals("DVI"))) {
          Trace.traceDebug(false, "handleMonitor1ScreenSaverOutputChange: VCR output can be the copy of monitor 1 or monitor 2");
          if (getConfigVar("monitor3copy").equals("Monitor_1_Image")) 
          {
            PVector choices = new PVector();
            choices.addElement(new String(sVarValue));
            choices.addElement(new String(sVarValue));
            ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
          }
        }
      }
    }
    return true;
  }

  protected boolean handleMonitor2ScreenSaverOutputChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    // If VCR output is the copy of Mon1/2 screen saver, change it to the same screen saver as Mon1/2
    if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD || rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000) {
      // Mirror image of the monitor 1 handler. The list is rewritten when monitor 1 is VGA or DVI
      // and monitor 2 is not, or when neither is and monitor3copy is Monitor_2_Image. Any other
      // combination leaves it untouched.
      if (!getConfigVar("monitor2display").equals("Off")) {
        String monitoroutputsignal1 = getConfigVar("monitoroutputsignal");
        String monitoroutputsignal2 = getConfigVar("monitoroutputsignal1");
        if ((monitoroutputsignal1.equals("VGA") || monitoroutputsignal1.equals("DVI")) && (!monitoroutputsignal2.equals("VGA") && !monitoroutputsignal2.equals("DVI"))) {
          Trace.traceDebug("handleMonitor2ScreenSaverOutputChange: VCR output is the copy of monitor 2");
          PVector choices = new PVector();
          choices.addElement(new String(sVarValue));
          choices.addElement(new String(sVarValue));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
        }
        else if ((!monitoroutputsignal1.equals("VGA") && !monitoroutputsignal1.equals("DVI")) && (!monitoroutputsignal2.equals("VGA") && !monitoroutputsignal2.equals("DVI"))) {
          Trace.traceDebug("handleMonitor2ScreenSaverOutputChange: VCR output can be the copy of monitor 1 or monitor 2");
          if (getConfigVar("monitor3copy").equals("Monitor_2_Image")) {
            PVector choices = new PVector();
            choices.addElement(new String(sVarValue));
            choices.addElement(new String(sVarValue));
            ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
          }
        }
      }
    }
    return true;
  }

  /**
   * Unlike monitor 1, only a VGA signal rewrites the screen saver default (to No_Signal, after
   * startup configuration). Other signals leave monitor2screensaveroutput as it is. Then the
   * monitor 2 display choices and the VCR copy choices are rebuilt, and the aspect step's result
   * is returned.
   */
  protected boolean handleMonitor2SignalChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    Trace.traceDebug(this, "handleMonitor2SignalChange: entered");
    boolean canChangeValue = true;
     // set default screen saver output signal with the same value in order to save the choices
    if (sVarValue.equalsIgnoreCase("VGA")) {
      if (getManager().isStartupConfigDone())
        setConfigVar("monitor2screensaveroutput", "No_Signal", true, feedback);
      if (getManager().isStartupConfigDone()) 
        setConfigVar("monitor2screensaveroutput", "No_Signal", true, feedback);
    }
     canChangeValue = handleMonitor2AspectRatio(feedback);
     setupVCROutputChoiceFiles(getConfigVar("monitoroutputsignal"), sVarValue, getConfigVar("vgaresolution"), getConfigVar("vgaresolution1"), getConfigVar("dviresolution"), getConfigVar("dviresolution1"), getConfigVar("monitor2display"));
     return (canChangeValue);
  }

  /**
   * Monitor 2 version of the resolution handler: the proposed vgaresolution1 or dviresolution1
   * replaces the stored one in the VCR recomputation. Returns true.
   */
  protected boolean handleMonitor2ResolutionChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    handleMonitor2AspectRatio(feedback);
    String sMonitorOutputSignal1 = getConfigVar("monitoroutputsignal");
    String sMonitorOutputSignal2 = getConfigVar("monitoroutputsignal1");
    String sMonitor1VGAResolution = getConfigVar("vgaresolution");
    String sMonitor2VGAResolution = getConfigVar("vgaresolution1");
    if (sVarName.equals("vgaresolution1"))
      sMonitor2VGAResolution = sVarValue;
    String sMonitor1DVIResolution = getConfigVar("dviresolution");
    String sMonitor2DVIResolution = getConfigVar("dviresolution1");
    if (sVarName.equals("dviresolution1"))
      sMonitor2DVIResolution = sVarValue;
    setupVCROutputChoiceFiles(sMonitorOutputSignal1, sMonitorOutputSignal2, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution, getConfigVar("monitor2display"));
    return true;
  }

  /**
   * Rebuilds the VCR copy choices with the proposed monitor2display value. Switching to Off leaves
   * the saved lists as they were, and any other value recomputes them.
   */
  protected boolean handleMonitor2DisplayChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    Trace.traceDebug(this, "handleMonitor2DisplayChange: entered");
    setupVCROutputChoiceFiles(getConfigVar("monitoroutputsignal"), getConfigVar("monitoroutputsignal1"), getConfigVar("vgaresolution"), getConfigVar("vgaresolution1"), getConfigVar("dviresolution"), getConfigVar("dviresolution1"), sVarValue);
    return true;
  }

  /**
   * When VCR output is not disabled on HDX8000 types with monitor 2 on, points
   * monitor3screensavercopy at the chosen source's screen saver. Monitor_2_Image uses monitor 2's
   * value, and any other value uses monitor 1's. Returns true.
   */
  protected boolean handleMonitor3CopyChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD || rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000) {
      if (!getConfigVar("monitor2display").equals("Off")) {
        String monitoroutputsignal1 = getConfigVar("monitoroutputsignal");
        String monitoroutputsignal2 = getConfigVar("monitoroutputsignal1");
        if (!isVCROutputDisabled(getConfigVar("monitoroutputsignal"), getConfigVar("monitoroutputsignal1"), getConfigVar("vgaresolution"), getConfigVar("vgaresolution1"), getConfigVar("dviresolution"), getConfigVar("dviresolution1"))) 
        {
          Trace.traceDebug("handleMonitor3CopyChange: VCR output can be the copy of monitor 1 or monitor 2");
          PVector choices = new PVector();
          if (sVarValue.equals("Monitor_2_Image")) {
            choices.addElement(new String(getConfigVar("monitor2screensaveroutput")));
            choices.addElement(new String(getConfigVar("monitor2screensaveroutput")));
            ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
          }
          else {
            choices.addElement(new String(getConfigVar("monitor1screensaveroutput")));
            choices.addElement(new String(getConfigVar("monitor1screensaveroutput")));
            ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
          }
        }
      }
    }
    return true;
  }

  /**
   * On HDX8000 types with monitor 2 not Off, turns the ConfigSet VCR state into saved choice
   * lists: the monitor3copy options, plus a monitor3screensavercopy entry taken from the matching
   * monitor's screen saver. The disabled state, an unlisted state, another system type or monitor
   * 2 Off leaves both lists untouched.
   */
  private void setupVCROutputChoiceFiles(
                                         String sMonitorOutputSignal1, 
                                         String sMonitorOutputSignal2, 
                                         String sMonitor1VGAResolution, 
                                         String sMonitor2VGAResolution,
                                         String sMonitor1DVIResolution,
                                         String sMonitor2DVIResolution,
                                         String sMonitor2Display) 
  {
    if (rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000HD ||
        rallavex.constants.SystemType.getType() == rallavex.constants.SystemType.HDX8000) {
      if (!sMonitor2Display.equals("Off")) 
      {
        int iVCROutputChoice = ConfigSet.getIkeVCROutputBasedOnConfigurations(sMonitorOutputSignal1, sMonitorOutputSignal2, sMonitor1VGAResolution, sMonitor2VGAResolution, sMonitor1DVIResolution, sMonitor2DVIResolution);

        if (iVCROutputChoice == PresentationConstants.VCR_OUTPUT_STATES_DISABLED) {
          Trace.traceDebug("setupVCROutputChoiceFiles: VCR output disabled");
        }
        else if (iVCROutputChoice == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1) {
          Trace.traceDebug("setupVCROutputChoiceFiles: VCR output is the copy of monitor 1");
          PVector choices = new PVector();
          choices.addElement(new String("Monitor_1_Image"));
          choices.addElement(new String("Monitor_1_Image"));
          ConfigurationChoice.saveChoices("monitor3copy", choices);
			
          choices = new PVector();
          choices.addElement(new String(getConfigVar("monitor1screensaveroutput")));
          choices.addElement(new String(getConfigVar("monitor1screensaveroutput")));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
        }
        else if (iVCROutputChoice == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2) {
          Trace.traceDebug("setupVCROutputChoiceFiles: VCR output is the copy of monitor 2");
          PVector choices = new PVector();
          choices.addElement(new String("Monitor_2_Image"));
          choices.addElement(new String("Monitor_2_Image"));
          ConfigurationChoice.saveChoices("monitor3copy", choices);
		
          choices = new PVector();
          choices.addElement(new String(getConfigVar("monitor2screensaveroutput")));
          choices.addElement(new String(getConfigVar("monitor2screensaveroutput")));
          ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
        }
        else if (iVCROutputChoice == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2) 
        {
          Trace.traceDebug("setupVCROutputChoiceFiles: VCR output can be the copy of monitor 1 or monitor 2");
          PVector choices = new PVector();
          choices.addElement(new String("Monitor_1_Image"));
          choices.addElement(new String("Monitor_2_Image"));
          ConfigurationChoice.saveChoices("monitor3copy", choices);
			
          choices = new PVector();
          if (getConfigVar("monitor3copy").equals("Monitor_1_Image")) {
            choices.addElement(new String(getConfigVar("monitor1screensaveroutput")));
            choices.addElement(new String(getConfigVar("monitor1screensaveroutput")));
          }
          else {
            choices.addElement(new String(getConfigVar("monitor2screensaveroutput")));
            choices.addElement(new String(getConfigVar("monitor2screensaveroutput")));
          }
          ConfigurationChoice.saveChoices("monitor3screensavercopy", choices);
        }
      }
    }
  }

  /**
   * Like monitor 2: VGA resets monitor4screensaveroutput to No_Signal after startup configuration,
   * then the monitor 4 display choices are rebuilt. No VCR recomputation runs for monitor 4.
   */
  protected boolean handleMonitor4SignalChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    boolean canChangeValue = true;
      // set default screen saver output signal with the same value in order to save the choices
      if (sVarValue.equalsIgnoreCase("VGA")) {
        if (getManager().isStartupConfigDone())
          setConfigVar("monitor4screensaveroutput", "No_Signal", true, feedback);
        if (getManager().isStartupConfigDone()) 
          setConfigVar("monitor4screensaveroutput", "No_Signal", true, feedback);
      }
      canChangeValue = handleMonitor4AspectRatio(feedback);
      return (canChangeValue);
  }

  /**
   * Rebuilds the monitor 4 display choices from stored values and returns true regardless.
   */
  protected boolean handleMonitor4ResolutionChange(String sVarName, String sVarValue, IConfigUserFeedback feedback) 
  {
    handleMonitor4AspectRatio(feedback);
    return true;
  }

  /**
   * Narrows monitor1display to the one ratio that fits and sets it. Component_YPbPr at 720p,
   * except on K80, gives 16:9; DVI or VGA give 16:9 when the resolution contains 1280x720 or
   * 1680x1050, else 4:3. Every other case restores both ratios and leaves the current value as it
   * is. Example: VGA at 1024x768 saves [4:3, 4:3] and sets 4:3.
   */
  protected boolean handleMonitor1AspectRatio(IConfigUserFeedback feedback) 
  {
    if (getConfigVar("monitoroutputsignal").equals("Component_YPbPr") && getConfigVar("componentresolution").equals("720p") && !rallavex.constants.SystemType.isK80()){
      PVector choices = new PVector();
      choices.add("16:9");
      choices.add("16:9");
      ConfigurationChoice.saveChoices("monitor1display", choices);
      setConfigVar("monitor1display", "16:9", false, feedback);
    }
    else if (getConfigVar("monitoroutputsignal").equals("DVI")) {
      if (getConfigVar("dviresolution").indexOf("1280x720") < 0 && getConfigVar("dviresolution").indexOf("1680x1050") < 0) {
        PVector choices = new PVector();
        choices.add("4:3");
        choices.add("4:3");
        ConfigurationChoice.saveChoices("monitor1display", choices);
        setConfigVar("monitor1display", "4:3", false, feedback);
      }
      else{
      PVector choices = new PVector();
      choices.add("16:9");
      choices.add("16:9");
      ConfigurationChoice.saveChoices("monitor1display", choices);
      setConfigVar("monitor1display", "16:9", false, feedback);
      }
    }
    else if (getConfigVar("monitoroutputsignal").equals("VGA")) {
      if (getConfigVar("vgaresolution").indexOf("1280x720") < 0 && getConfigVar("vgaresolution").indexOf("1680x1050") < 0) {
        PVector choices = new PVector();
        choices.add("4:3");
        choices.add("4:3");
        ConfigurationChoice.saveChoices("monitor1display", choices);
        setConfigVar("monitor1display", "4:3", false, feedback);
      }
      else{
      PVector choices = new PVector();
      choices.add("16:9");
      choices.add("16:9");
      ConfigurationChoice.saveChoices("monitor1display", choices);
      setConfigVar("monitor1display", "16:9", false, feedback);
      }
    }
    else {
      PVector choices = new PVector();
      choices.add("16:9");
      choices.add("4:3");
      ConfigurationChoice.saveChoices("monitor1display", choices);
    }

    return true;

  }

  /**
   * Narrows monitor 2 choices to Off plus the fitting ratio and keeps Off if it was set; unlike
   * monitor 1, on VGA only 1280x720 counts as widescreen here, so 1680x1050 gets 4:3.
   */
  protected boolean handleMonitor2AspectRatio(IConfigUserFeedback feedback) 
  {
    boolean bChangeOK=true;
    Trace.traceDebug(this, "handleMonitor2AspectRatio: entered");
    
    // Component_YPbPr narrows the choices only at 720p. At any other component resolution the
    // final branch restores Off, 4:3 and 16:9.
    if (getConfigVar("monitoroutputsignal1").equals("Component_YPbPr") && getConfigVar("componentresolution1").equals("720p")){
      PVector choices = new PVector();
      choices.add("Off");
      choices.add("16:9");
      ConfigurationChoice.saveChoices("monitor2display", choices);
      if ( getConfigVar("monitor2display").equals("Off") ) {
        setConfigVar("monitor2display", "Off", false, feedback);
      }
      else {
        setConfigVar("monitor2display", "16:9", false, feedback);
      }
    }
    else if (getConfigVar("monitoroutputsignal1").equals("DVI")) {
      if (getConfigVar("dviresolution1").indexOf("1280x720") >= 0 || getConfigVar("dviresolution1").indexOf("1680x1050") >= 0) {
        PVector choices = new PVector();
        choices.add("Off");
        choices.add("16:9");
        ConfigurationChoice.saveChoices("monitor2display", choices);
        if ( getConfigVar("monitor2display").equals("Off") ) {
          setConfigVar("monitor2display", "Off", false, feedback);
        }
        else {
          setConfigVar("monitor2display", "16:9", false, feedback);
        }
      }
      else {
        PVector choices = new PVector();
        choices.add("Off");
        choices.add("4:3");
        ConfigurationChoice.saveChoices("monitor2display", choices);
        if ( getConfigVar("monitor2display").equals("Off") ) {
          setConfigVar("monitor2display", "Off", false, feedback);
        }
        else
          setConfigVar("monitor2display", "4:3", false, feedback);
      }
    }
    else if (getConfigVar("monitoroutputsignal1").equals("VGA")) {
      // On K80 both VGA lists offer 4:3 and 16:9 without Off, and a non-Off current value is not
      // overwritten, so the stored ratio stands whatever the resolution.
      if (getConfigVar("vgaresolution1").indexOf("1280x720") >= 0) 
      {
        PVector choices = new PVector();
        if (rallavex.constants.SystemType.isK80()) {
          choices.add("4:3");
          choices.add("16:9");
        } else {
          choices.add("Off");
          choices.add("16:9");
        }
        ConfigurationChoice.saveChoices("monitor2display", choices);
        if ( getConfigVar("monitor2display").equals("Off") ) {
          setConfigVar("monitor2display", "Off", false, feedback);
        }
        else {
          if (!rallavex.constants.SystemType.isK80()) {
            setConfigVar("monitor2display", "16:9", false, feedback);
          }
        }
      }
      else {
          PVector choices = new PVector();
          if (rallavex.constants.SystemType.isK80()) {
            choices.add("4:3");
            choices.add("16:9");
          } else {
            choices.add("Off");
            choices.add("4:3");
          }
        ConfigurationChoice.saveChoices("monitor2display", choices);
        if ( getConfigVar("monitor2display").equals("Off") ) {
          setConfigVar("monitor2display", "Off", false, feedback);
        }
        else {
            if (!rallavex.constants.SystemType.isK80()) {
              setConfigVar("monitor2display", "4:3", false, feedback);
            }
        }
      }
    }
    else {
      PVector choices = new PVector();
      choices.add("Off");
      choices.add("4:3");
      choices.add("16:9");
      ConfigurationChoice.saveChoices("monitor2display", choices);
    }
    return (bChangeOK);
  }

  /**
   * onChange calls this only on K80, and its result is ignored there. 16:9, matched
   * case-insensitively, selects Component_YPbPr as monitor 1's signal; any other ratio selects
   * Composite.
   */
  protected boolean onMonitor1DisplayChange(String sVarValue, IConfigUserFeedback feedback) {
    if(sVarValue.equalsIgnoreCase("16:9"))
      setConfigVar("monitoroutputsignal", "Component_YPbPr", true, feedback);      
    else
      setConfigVar("monitoroutputsignal", "Composite", true, feedback);  

    return true;
  }

  /**
   * Monitor 4 follows monitor 2's pattern without the K80 cases. For DVI as well as VGA only
   * 1280x720 counts as widescreen, so a dviresolution3 containing 1680x1050 yields [Off, 4:3]. A
   * current Off is kept and any other value is set to the allowed ratio.
   */
  protected boolean handleMonitor4AspectRatio(IConfigUserFeedback feedback) 
  {
    if (getConfigVar("monitoroutputsignal3").equals("Component_YPbPr") && getConfigVar("componentresolution3").equals("720p")){
      PVector choices = new PVector();
      choices.add("Off");
      choices.add("16:9");
      ConfigurationChoice.saveChoices("monitor4display", choices);
      if ( getConfigVar("monitor4display").equals("Off") ) {
        setConfigVar("monitor4display", "Off", false, feedback);
      }
      else {
        setConfigVar("monitor4display", "16:9", false, feedback);
      }
    }
    else if (getConfigVar("monitoroutputsignal3").equals("DVI")) {
      if (getConfigVar("dviresolution3").indexOf("1280x720") >= 0) {
        PVector choices = new PVector();
        choices.add("Off");
        choices.add("16:9");
        ConfigurationChoice.saveChoices("monitor4display", choices);
        if ( getConfigVar("monitor4display").equals("Off") ) {
          setConfigVar("monitor4display", "Off", false, feedback);
        }
        else {
          setConfigVar("monitor4display", "16:9", false, feedback);
        }
      }
      else {
        PVector choices = new PVector();
        choices.add("Off");
        choices.add("4:3");
        ConfigurationChoice.saveChoices("monitor4display", choices);
        if ( getConfigVar("monitor4display").equals("Off") ) {
          setConfigVar("monitor4display", "Off", false, feedback);
        }
        else {
          setConfigVar("monitor4display", "4:3", false, feedback);
        }
      }
    }
    else if (getConfigVar("monitoroutputsignal3").equals("VGA")) {
      if (getConfigVar("vgaresolution3").indexOf("1280x720") >= 0) 
      {
        PVector choices = new PVector();
        choices.add("Off");
        choices.add("16:9");
        ConfigurationChoice.saveChoices("monitor4display", choices);
        if ( getConfigVar("monitor4display").equals("Off") ) {
          setConfigVar("monitor4display", "Off", false, feedback);
        }
        else {
          setConfigVar("monitor4display", "16:9", false, feedback);
        }
      }
      else {
          PVector choices = new PVector();
          choices.add("Off");
          choices.add("4:3");
        ConfigurationChoice.saveChoices("monitor4display", choices);
        if ( getConfigVar("monitor4display").equals("Off") ) {
          setConfigVar("monitor4display", "Off", false, feedback);
        }
        else {
          setConfigVar("monitor4display", "4:3", false, feedback);
        }
      }
    }
    else {
      PVector choices = new PVector();
      choices.add("Off");
      choices.add("4:3");
      choices.add("16:9");
      ConfigurationChoice.saveChoices("monitor4display", choices);
    }
    return true;
  }

  /**
   * Sends the ratio to native code as a text command; for example 16:9 produces "videooutput 0
   * aspectratio 16:9". Returns true whatever the send does.
   */
  protected boolean handleMonitor1DisplayChange(String sVarValue, IConfigUserFeedback feedback) {
    rallavex.nativeaccess.NativeAccess.sendMessage("videooutput 0 aspectratio " + sVarValue);
    return true;
  }

}
