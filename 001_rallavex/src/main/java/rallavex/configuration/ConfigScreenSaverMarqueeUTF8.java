/*
 * Reads one of four screen saver or sleep marquee variables and passes the stored text through
 * LanguageBuilder.getNativeString; the withCurrentSymantic flag does not affect the result.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

/**
 * Marquee text for the screen saver
 */
final class ConfigScreenSaverMarqueeUTF8 extends ConfigDefaultItem
{

    public String get(String sVarName, boolean withCurrentSymantic)
    {
        String sResult = null;
        // Any other variable name leaves sResult null, so the method returns an empty string.
        if (sVarName.equals("screensavermarquee"))
            sResult = Configuration.get("screensavermarquee");
        else
            if (sVarName.equals("screensavermarquee1"))
                sResult = Configuration.get("screensavermarquee1");
            else
                if (sVarName.equals("screensavermarquee2"))
                    sResult = Configuration.get("screensavermarquee2");
                else
                    if (sVarName.equals("sleepmarquee"))
                        sResult = Configuration.get("sleepmarquee");
        if (null != sResult)
            sResult =  LanguageBuilder.getNativeString(sResult);
        // Catches both an unknown name or absent value and any null the conversion returns, so
        // callers never receive null.
        if (null == sResult)
            sResult = "";
        return sResult;
    }
}
