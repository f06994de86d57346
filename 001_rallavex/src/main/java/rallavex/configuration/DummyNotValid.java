package rallavex.configuration;

/**
 *<p><pre>
 * This class is for a configField, which does not allow any value from user.
 *</pre>
 *</p>
 *
 */
final class DummyNotValid extends ConfigDefaultItem
{
    /**
     * Any new value is refused, so the field cannot be changed from input.
     */
    public boolean isValid(String configName, String newValue,
            IConfigUserFeedback uiRef)
    {
        return false;
    }

}
