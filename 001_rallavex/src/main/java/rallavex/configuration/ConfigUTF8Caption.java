/*
 * Stores and reads two localized text settings, chosen by the key's first letter: 'm' maps to
 * meetingnametext, anything else to rollingcontenttext. Meeting name text goes through the regular
 * get/set, rolling content text through the big-data calls.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

final class ConfigUTF8Caption  extends ConfigDefaultItem
{		
    public String get(String key, boolean bRuntime)
    {
        String sCaption = null;
        if (key.charAt(0) == 'm')
        {
            key = "meetingnametext";
            // The locale-specific entry is tried first; the plain key is the fallback when it is
            // null or empty.
            sCaption =Configuration.get(LanguageBuilder.getLocaleFileName(key));
            if (null == sCaption || sCaption.length() == 0)
            {
                // get ASCII string
                sCaption = Configuration.get(key);
            }    
            // Only non-empty text is converted to native form; null or empty is returned
            // unchanged.
            if (sCaption != null && sCaption.length() > 0)
            {
                sCaption = LanguageBuilder.getNativeString(sCaption);
            }    
        }
        else
        {
            key = "rollingcontenttext";
            sCaption =Configuration.getBigData(LanguageBuilder.getLocaleFileName(key));
            if (null == sCaption || sCaption.length() == 0)
            {
                sCaption = Configuration.getBigData(key);
            }    
            if (sCaption != null && sCaption.length() > 0)
            {
                sCaption = LanguageBuilder.getNativeString(sCaption);
            }    
        }

        return sCaption;
    }

    public boolean set(String key, String value)
    {
        if (key.charAt(0) == 'm')
        {
            key = "meetingnametext";
            value = LanguageBuilder.getAsciiString(value);
            // The same ASCII-converted value is written under both the locale-specific and plain
            // keys, so get finds it either way.
            Configuration.set(LanguageBuilder.getLocaleFileName(key), value);
            // Set ASCII string for filters!
            Configuration.set(key, value);
        }
        else
        {
            key = "rollingcontenttext";
            value = LanguageBuilder.getAsciiString(value, false);
            Configuration.setBigData(LanguageBuilder.getLocaleFileName(key), value);
            // Set ASCII string for filters!
            Configuration.setBigData(key, value);
        }    

        return true;
    }
}
