package rallavex.configuration;

/**
 * Reset system settings or erase user information.
 */
final class ConfigResetSystem extends ConfigDefaultItem
{
    /**
    * Perform system reset when the entered serial number matches.  System will be restarted following the reset.
    *
    * @param name name of config variable to handle.
    * @param sValue value of config variable
    * @param feedback feedback object for displaying message to user.
    *
    * @return true
    */
    public boolean onChange(String name, String sValue, IConfigUserFeedback feedback)
    {
        boolean bDeleteSettings = false;
        boolean bDeleteDirectory = false;

        // default to no reset
        boolean reboot = false;

        // The reset only proceeds when this entered value matches the stored serial number,
        // compared without regard to case.
        String valReset = getConfigVar("serialnumberresetsys");
        String valSN = getConfigVar("serialnumber");
        String sMsg1 = null;

        // a valid serial number is required for a system reset
        if (valSN.equalsIgnoreCase(valReset))
        {
            if (isTrue(getConfigVar("deletesystemsettings")))
            {
                bDeleteSettings = true;

            }
            if (isTrue(getConfigVar("deletedirectory")))
            {
                bDeleteDirectory = true;

            }
            // With a serial match, at least one delete option leads to a full system reset; with
            // neither, the code only clears the entered serial and reboots.
            if (bDeleteSettings || bDeleteDirectory)
            {
                reboot = true;
            }
            else // Neither option was checked, just clear the reset serial number and restart
            {
                // The entered serial is cleared before the reboot so it cannot trigger a reset
                // again on the next pass.
                setConfigVar("serialnumberresetsys", "", true, feedback); // clear reset serial number
                getManager().initiateReboot();
                return true;
            }
        }
        else
        {
            // A mismatched serial only sets this warning; nothing is deleted and no reboot
            // happens.
            sMsg1 = "WARNING_SYSRESET_INVALID_SERIALNUM";
        }

        if (reboot) // a reset was requested...
        {
            // The entered serial is cleared only for a directory-only reset; when settings are
            // deleted, doSystemReset is the only reset call made here.
            if (!bDeleteSettings && bDeleteDirectory)
            {
                setConfigVar("serialnumberresetsys", "", true, feedback); // clear reset serial number
            }
            ConfigurationManager.doSystemReset(bDeleteSettings, bDeleteDirectory);
        }
        else
        {
            // Reached only on a serial mismatch, so sMsg1 is always the warning here.
            feedback.showMessage(name, sValue, sMsg1);
        }
        // always report success
        return true;
    }
}
