/*
 * Validates streaming setup variables; only numberofrouterhops is checked, as an integer TTL from
 * 1 to 127, and every other variable passes.
 */
package rallavex.configuration;

final class ConfigStreamingSetup extends ConfigDefaultItem
{

    public boolean isValid(String sVarName, String sValue, IConfigUserFeedback feedback)
    {
        boolean bValid = true;
        if (sVarName.equals("numberofrouterhops"))
            bValid = isValidTTLRange(sVarName, sValue, true, feedback);
        return bValid;
    }

    protected boolean isValidTTLRange(String sVarName, String sValue, boolean isRequired, IConfigUserFeedback feedback)
    {
        // Null fails without any message to the user.
        if (null == sValue)
            return false;
        int nVal = 0;
        boolean retVal = true;
        try {
            // Text such as "12a" throws and is rejected, while "0" and "128" fall outside the
            // range; all three failures show TTL_RANGE.
            nVal = Integer.parseInt(sValue);
            if (nVal < 1 || nVal > 127)
                retVal = false;
            } catch (NumberFormatException ne) {
                retVal = false;
            }
        if (!retVal)
            feedback.showMessage(sVarName, sValue, "TTL_RANGE");
        return retVal;
    }

}
