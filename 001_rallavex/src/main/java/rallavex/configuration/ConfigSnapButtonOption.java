/*
 * Adds one rule to the inherited check of the snap button option: the value callhistory, matched
 * case-insensitively, is rejected with a FEATURE_NOT_SUPPORTED message while usecalllog is off.
 */
package rallavex.configuration;

final class ConfigSnapButtonOption extends ConfigDefaultItem
{
    public final boolean isValid(String varName, String val, IConfigUserFeedback feedback)
    {
        boolean isValid = super.isValid(varName, val, feedback);
        if (isValid && "callhistory".equalsIgnoreCase(val))
        {
            if (!ConfigurationManager.getInstance().getConfigVarBoolean("usecalllog"))
            {
                isValid = false;
                String strMethodId = "FEATURE_NOT_SUPPORTED";
                feedback.showMessage(varName, val, strMethodId);
            }
        }
        return isValid;
    }

}
