package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

final class ConfigTranslation extends ConfigDefaultItem	
{
    /**
     * Returns the translated label of the stored choice rather than the raw value.
     */
    public String get(String key, boolean bRuntimeValue)
    {
        String value = super.get(key, bRuntimeValue);
        // Translate the current value of the enumerated variable
        return LanguageBuilder.translateChoice(key, value);
    }
}
