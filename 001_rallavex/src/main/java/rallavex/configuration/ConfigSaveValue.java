/*
 * Config item whose writes depend on a boolean config variable: while that flag is named and
 * false, set stores the override value instead of the one given, and the override is also reported
 * as the default.
 */
package rallavex.configuration;

/**
 * Only save value if corresponding (boolean flag) variable is set or an over ride value is defined
 */
final class ConfigSaveValue extends ConfigDefaultItem
{
    private String m_overRideValue;
    private String m_configBooleanValue;

    public ConfigSaveValue(final String saveBooleanFlag, 
        final String overRideValue)
    {
        m_configBooleanValue = saveBooleanFlag;
        m_overRideValue = overRideValue;
    }

    public String getDefaultValue()
    {
        return m_overRideValue;
    }

    public boolean allowSave()
    {
        // A null or empty flag name means no condition, so saving is always allowed.
        if (m_configBooleanValue != null && m_configBooleanValue.length() > 0)
            return getManager().getConfigVarBoolean(m_configBooleanValue);
        return true;
    }

    public boolean set(final String sVarName, final String sValue)
    {
        return (allowSave() ? Configuration.set(sVarName, sValue) : Configuration.set(sVarName, m_overRideValue));
    }
}
