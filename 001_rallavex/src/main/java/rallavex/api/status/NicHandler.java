/*
 * Reports the type of the first network interface by comparing SystemSetting.getInterfaceEnum(0)
 * with fixed codes: 103 or 104 answer haspri with "True", and 102 or 106 answer hasbri with
 * "True".
 */
package rallavex.api.status;

import rallavex.constants.SystemSetting;

final class NicHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "";
        short ifEn;

        if (sVarName.equals("haspri"))
        {
            ifEn = SystemSetting.getInterfaceEnum(0);
            if((ifEn == 104) || (ifEn == 103))
            {
                sOut = "True";
            }
            else
            {
                sOut = "False";
            }
        }
        else if (sVarName.equals("hasbri"))
        {
            ifEn = SystemSetting.getInterfaceEnum(0);
            if((ifEn == 102) || (ifEn == 106))
            {
                sOut = "True";
            }
            else
            {
                sOut = "False";
            }
        }
        else
        {
            // Any other variable name reads "False", not the empty default.
            sOut = "False";
        }

        return sOut;
    }
}
