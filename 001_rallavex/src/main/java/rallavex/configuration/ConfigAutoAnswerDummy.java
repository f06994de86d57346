package rallavex.configuration;

/**
 * Contains autoanswer specific configuration item implementations.
 * 
 * 
 */
final class ConfigAutoAnswerDummy extends ConfigDefaultItem
{
    
    /**
     * Returns the fixed auto-answer value.
     * 
     * @param key
     *            the requested key (ignored).
     * @param fPluralFOO
     *            ignored.
     * @return always "Do_Not_Disturb".
     */
    public String get(String key, boolean fPluralFOO)
    {
        // Auto-answer always reports do-not-disturb regardless of key or stored configuration.
        return "Do_Not_Disturb";
    }
}
