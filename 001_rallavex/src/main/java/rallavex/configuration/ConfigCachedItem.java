package rallavex.configuration;

import rallavex.util.PHashtable;

/**
 * Configuration item whose values are kept in an in-memory cache.
 * 
 * 
 */
final class ConfigCachedItem extends ConfigDefaultItem
{
    /** ************* implement straight accessors */

    /**
     * Returns the value of the requested system config variable or default
     * value if not present.
     * 
     * @param variable
     * @return the variable value or possibly a default value when it is not
     *         present in the cache -- when not present, sets the value to the
     *         in-memory var.
     */
    public String get(String variable, boolean devOnly)
    {
        // Values live in a static table, so every instance shares one cache.
        String value = (String) ms_cacheVars.get(variable);

        if (null == value)
        {
            // On a miss the first listed choice becomes the default, or "" when there is none, and
            // it is stored so later reads return the same value.
            value = new ConfigurationChoice(variable).getFirst();
            if (null == value)
            {
                value = "";
            }
            set(variable, value);
        }

        return value;
    }

    /**
     * Sets underlying value identified by variable to the specified value.
     * 
     * @param variable
     * @param value
     * @return true, currently.
     */
    public boolean set(String variable, String value)
    {
        // Always succeeds; values are written to the shared in-memory table only.
        ms_cacheVars.put(variable, value);

        return true;
    }

    /** ************* protected members */

    /** the cached variable values */
    protected static PHashtable ms_cacheVars = new PHashtable();
}
