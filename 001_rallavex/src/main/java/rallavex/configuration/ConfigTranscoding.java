package rallavex.configuration;

import rallavex.constants.FeatureSet;

final class ConfigTranscoding  extends ConfigDefaultItem
{	
    /**
     * Refuses transcoding when unsupported; the modal message is skipped while running OOB.
     */
    protected boolean canChangeTranscoding(String key, String value, IConfigUserFeedback feedback)
    {
        boolean rc = true;
        if (!FeatureSet.isTranscodingSupported())
        {
            rc = false;
            // We're not allowed to enable brutus mode if the brutus card is not installed
            // except when running OOB
            if (!ConfigurationManager.isRunningOOB())
                feedback.showModalMessage(key , value, "NEED_BRUTUST_CARD", null);
        }
        return rc;
    }

    public boolean isValid(String key, String value, IConfigUserFeedback feedback)
    {
        boolean rc = super.isValid(key, value,  feedback);

        // Only turning transcoding on is checked; turning it off always passes.
        if (rc && key.equals("transcodingenabled"))
        {
            // Do not allow setting brutus mode on when the brutus card is not installed
            if (value.equals("True"))
            {
                rc = canChangeTranscoding(key, value, feedback);
            }
        }

        return rc;
    }
}
