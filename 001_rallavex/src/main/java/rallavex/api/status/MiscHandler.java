/*
 * Supplies a few fixed values: nummonitors counts the main monitor plus a second one unless
 * monitor2display is "Off", and chdollar, chpipe and chcomma return the literal characters $, |
 * and ,; unknown names read as empty.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;

final class MiscHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "";
        if (sVarName.equals("nummonitors"))
        {
            int numMons = 1;
            ConfigurationManager config = ConfigurationManager.getInstance();
            // The comparison ignores case, so "off" or "OFF" also gives 1 monitor; any other value
            // gives 2.
            if (!config.getConfigVar("monitor2display").equalsIgnoreCase("Off"))
                numMons++;
            sOut = String.valueOf(numMons);
        }
        else if (sVarName.equals("chdollar"))
        {
            char ch = '$';
            sOut = (new Character(ch)).toString();
        }
        else if (sVarName.equals("chpipe"))
        {
            char ch = '|';
            sOut += ch;
        }
        else if (sVarName.equals("chcomma"))
        {
            char ch = ',';
            sOut = (new Character(ch)).toString();
        }
        return sOut;
    }
}
