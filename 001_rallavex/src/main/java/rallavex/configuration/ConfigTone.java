package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.nativeaccess.NativeAccess;

/**
 * Handles the alert tone configuration parameters.
 */
final class ConfigTone  extends ConfigDefaultItem	
{		

    /**
     * For example value "tone_3" with key "alertusertone" gives the tone name "alertusertone3"; a
     * value with no '_' fails.
     */
    public boolean onChange(String sKey, String sValue, IConfigUserFeedback feedback)
    {
        // The tone name is the key followed by the suffix after the last '_' of the value
        boolean rc = true;
        int index = sValue.lastIndexOf('_');
        if (index >= 0)
        {
            String szCustomNum = sValue.substring(index+1);

            sValue = sKey + szCustomNum.trim();

            // Do not play during startup.
            ConfigurationManager manager = getManager();
            // The sound is previewed only after startup configuration has finished.
            if (manager.isStartupConfigDone())
                NativeAccess.playSound(sValue);

            if ("alertvideotone".equals(sKey))
                SystemSetting.setRingingTone(sValue);
            else if ("alertusertone".equals(sKey))
                SystemSetting.setUserAlertTone(sValue);
        }
        else
            rc = false;
        return rc;
        }
}
