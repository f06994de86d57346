package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Math;

/**
 * Contains audio specific configuration item implementations.
 * 
 * 
 */
final class ConfigAudio extends ConfigDefaultItem
{
    /** ************* Constructor */

    ConfigAudio()
    {
    }

    /** ************* implement ConfigDefaultItem */

    /**
     * Utility function to determine if specified configuration item will
     * accept, as it's new value, the specified argument value.
     * <p>
     * This method is used for all variables to determine if the value
     * passed-in fits the current condition.
     * 
     * @param variable
     *            the variable to modify.
     * @param value
     *            the value to set in variable
     * @param ui
     *            the platforms user interface
     */
    public boolean isValid(String variable, String value, IConfigUserFeedback ui)
    {
        // A range or lookup failure from the base check is only final when a specific error id is
        // found below; otherwise it is overridden to valid.
        boolean isValid = super.isValid(variable, value, ui);

        //
        // Ensure that invalid range issues are flagged.
        // 
        String errId = null;
        if (!isValid)
        {
            // Local and remote speaker volume use separate min/max bounds but report the same
            // error id.
            if (variable.equals("speakervolume"))
            {
                int volume = Math.atoi(value);
                if (volume < SystemSetting.getMinVolumeLocal()
                        || volume > SystemSetting.getMaxVolumeLocal())
                {
                    errId = "ERROR_INVALID_SPEAKER_VOL_50";
                }
            }
            else if (variable.equals("speakervolume1"))
            {
                int volume = Math.atoi(value);
                if (volume < SystemSetting.getMinVolumeRemote()
                        || volume > SystemSetting.getMaxVolumeRemote())
                {
                    errId = "ERROR_INVALID_SPEAKER_VOL_50";
                }
            }
            else if (variable.equals("bass"))
            {
                errId = "ERROR_INVALID_BASS";
            }
            else if (variable.equals("treble"))
            {
                errId = "ERROR_INVALID_TREBLE";
            }
            else if (variable.equals("soundeffectsvolume"))
            {
                int iVolume = Math.atoi(value);
                // Sound effects volume accepts 0 to 10 inclusive, e.g. 11 is flagged.
                if (iVolume < 0 || iVolume > 10)
                {
                    errId = "ERROR_INVALID_SPEAKER_VOL_50";
                }
            }

            // if you have any errors, play a user tone
            if (null != errId)
            {
                NativeAccess.playUserAlertTone();
            }
            // ... but if we have no errors at this point, toggle local flag:
            else
            {
                // No known range error for this variable, so the base rejection is cleared.
                isValid = true;
            }
        } // isValid?
        else
        {
            // valid with config DB...
            // ...but let's make sure there are no restrictions set by the
            // stereo key.
            if (variable.equals("stereoenable") && isTrue(value))
            {
                // Stereo can only be switched on while the stereo key is enabled and valid.
                if (!ConfigurationManager.isStereoKeyValidEnabled())
                {
                    isValid = false;
                }
                else
                {
                    // the stereo valid key is enabled
                    if (SystemType.getType() == SystemType.VSX7000
                            || SystemType.getType() == SystemType.VSX6000)
                    {
                        // On system types 0 and 9, turning stereo on also forces the red/white
                        // line out to "Monitor".
                        setConfigVar("lineoutredandwhite", "Monitor", true, ui);
                    }
                }
            } // stereo?
            else if (variable.equals("lineinredechocanceller")
                    || variable.equals("lineinechocanceller")
                    || variable.equals("echocanceller"))
            {
                // nothing to check
            }
            else if (variable.equals("lineoutredandwhite")
                    && (SystemType.getType() == SystemType.VSX7000 || SystemType.getType() == SystemType.VSX6000))
            {
                // Only the first character is checked, so any value starting with 'V' is rejected
                // while stereo is on.
                if (getConfigVarBoolean("stereoenable") && (value.charAt(0) == 'V'))
                {
                    // sound to a video line out is not allowed while stereo is enabled
                    isValid = false;
                }
            }

        } // is valid with config DB


        //
        // K80 only
        //
        if (SystemType.isK80() && variable.equals("speakervolume"))
        {
            // K80 accepts any speaker volume inside the local range, overriding every earlier
            // decision for that variable, including a base rejection.
            int volume = Math.atoi(value);
            if (volume >= SystemSetting.getMinVolumeLocal()
                    && volume <= SystemSetting.getMaxVolumeLocal())
            {
                isValid = true;
            }
        }

        return isValid;

    }

    /**
     * Utility function to handle configMgr state changes when item is set and
     * saved.
     * 
     * @param variable
     *            the variable to handle.
     * @param value
     *            the value to set in variable
     * @param ui
     *            user interface for possible messages
     * @return true if the change was handled successfully; otherwise false.
     */
    public boolean onChange(String variable, String value, IConfigUserFeedback ui)
    {
        boolean isValid = true;

        // Order matters: the K80-only branches come before the generic ones, so on K80 an echo
        // canceller change takes the native command path instead of the generic branch.
        if (variable.equals("soundeffectsvolume"))
        {
            isValid = handleSoundEffectsVolumeChange(value, ui);
        }

        //
        // K80 only
        //
        else if (SystemType.isK80() && variable.equals("speakervolume"))
        {
            isValid = handleSpeakerVolumeChange(value, ui);
        }
        else if (SystemType.isK80() && variable.equals("lineinredechocanceller"))
        {
            isValid = handleEchoCancellerChange(value, ui);
        }
        else if (SystemType.isK80() && variable.equals("micgain"))
        {
            isValid = handleMicGainChange(value, ui);
        }
        else if (variable.equals("stereoenable"))
        {
            boolean stereo = isTrue(value);
            getConfigVarBoolean(FeatureSet.getEchoCancellerFieldName());
            if (FeatureSet.hasMidRangeSpeakers())
            {
                if (stereo)
                {
                    // Enabling stereo always turns mid-range speakers off; disabling it asks the
                    // user, and only the first button (index 0) turns them on.
                    setConfigVar("midrangeenable", "Off", true, ui);
                }
                else
                {
                    int button = ui.showModalMessage(variable, value, "QUESTION_ENABLE_MIDRANGE",
                            new String[] { "YES", "NO" });
                    String enable = "On";
                    if (button != 0)
                    {
                        enable = "Off";
                    }
                    setConfigVar("midrangeenable", enable, true, ui);
                }
            }
        }
        else if (variable.equals("lineinred"))
        {
            // A line-in value starting with 'M' turns on that input's echo canceller; any other
            // value turns it off.
            char cursor = value.charAt(0);
            String val = "False";
            if (cursor == 'M')
            {
                val = "True";
                // With stereo on, the white input is kept the same as the red one.
                if (getConfigVarBoolean("stereoenable"))
                {
                    setConfigVar("lineinwhite", value, true, ui);
                }
            }
            setConfigVar("lineinredechocanceller", val, true, ui);
        }
        else if (variable.equals("lineinwhite"))
        {
            char cursor = value.charAt(0);
            String val = "False";
            if (cursor == 'M')
            {
                val = "True";
            }
            setConfigVar("lineinwhiteechocanceller", val, true, ui);
        }
        else if (variable.equals("lineintype"))
        {
            // A line-in type starting with 'L' turns microphone power off; other types leave it
            // unchanged.
            if (value.charAt(0) == 'L')
            {
                setConfigVar("enablemicrophonepower", "False", true, ui);
            }
        }
        else if (variable.equals("lineinredechocanceller") || variable.equals("lineinechocanceller")
                || variable.equals("echocanceller"))
        {
            isTrue(value);
            getConfigVarBoolean("stereoenable");
        }
        else if (variable.equals("linein1mode"))
        {
            // no action needed
        }
        return isValid;
    }

    /** ************* helpers */

    protected void handleMicpodField(boolean fStereo, boolean fEchoCanceller, IConfigUserFeedback ui)
    {
        // The pod mics stay enabled unless both stereo and echo cancelling are active.
        String newValue = "True";
        if (fStereo && fEchoCanceller)
        {
            newValue = "False";
        }
        setConfigVar("enablepolycommics", newValue, true, ui);
    }

    protected void handleEchoCancellerField(String activePort, String newValue,
            IConfigUserFeedback ui)
    {
        String flag = "True";
        // Only the exact value "VCNX" disables the line-in echo canceller; activePort is not used.
        if (newValue.equals("VCNX"))
        {
            flag = "False";
        }
        setConfigVar("lineinechocanceller", flag, true, ui);
    }

    protected boolean validateStereoPlusLineIn(boolean fStereo, String activePort,
            IConfigUserFeedback ui)
    {
        boolean show = false;
        // Both branches leave show false, so this always returns false.
        if (fStereo && activePort.charAt(0) == 'M')
        {
            show = false;
        }
        return show;
    }

    protected boolean validateStereoPlusEchoCancel(boolean fStereo, boolean fEchoCanceller,
            IConfigUserFeedback ui)
    {
        return false;
    }


    /**
     * Always returns true; on K80 the value is sent natively and, before startup configuration is
     * done, the alert tone is skipped.
     */
    protected final boolean handleSoundEffectsVolumeChange(String value, IConfigUserFeedback ui)
    {
        boolean isValid = true;

        if (SystemType.isK80())
        {
            NativeAccess.sendMessage("soundeffect " + value);
            // Skipping the tone during startup keeps the device from beeping while the stored
            // config is loaded.
            if (!ConfigurationManager.getInstance().isStartupConfigDone())
            {
                return isValid;
            }
        }

        NativeAccess.playUserAlertTone();

        return isValid;
    }

    // Send the new speaker volume to the native context
    protected final boolean handleSpeakerVolumeChange(String value, IConfigUserFeedback ui)
    {
        boolean isValid = true;

        if (SystemType.isK80())
        {
            // Each K80 handler forwards the raw value in a text command; on other systems nothing
            // is sent and true is still returned.
            NativeAccess.sendMessage("speakervolume " + value);
        }

        return isValid;
    }

    // Monitor echo canceller switch and send command to native context
    // (K80)
    protected final boolean handleEchoCancellerChange(String value, IConfigUserFeedback ui)
    {
        boolean isValid = true;

        if (SystemType.isK80())
        {
            NativeAccess.sendMessage("mic aec " + value);
        }

        return isValid;
    }

    protected final boolean handleMicGainChange(String value, IConfigUserFeedback ui)
    {
        boolean isValid = true;

        if (SystemType.isK80())
        {
            NativeAccess.sendMessage("mic gain " + value);
        }

        return isValid;
    }
}
