package rallavex.configuration;

/**
 * Watch for ISDN setting changes, and reset the nic accordingly
 * 
 * @see ConfigurationManager
 */

final class ConfigWatchISDNVars extends ConfigDefaultItem
{
    ConfigISDN m_objOwner = null;

    public ConfigWatchISDNVars(ConfigISDN owner)
    {
        m_objOwner = owner;
    }

    public boolean onChange(String configname, String configValue,
            IConfigUserFeedback feedback)
    {
        // Always reports handled, even without an owner.
        boolean isHandled = true;

        // Reset the nic after these setting have been resolved
        if (null != m_objOwner)
        {
            m_objOwner.setNICResetFlag(true);
        }

        return isHandled;
    }

}
