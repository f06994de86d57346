/*
 * Answers "pritype" with "e1" for interface code 104 or "t1" for 103 from
 * SystemSetting.getInterfaceEnum(0), lowercased on return; otherwise returns an empty string.
 */
package rallavex.api.status;

import rallavex.constants.SystemSetting;

final class StatusPriTypePrefix extends DefaultHandler
{
    public String getValue(String strVar)
    {
        String strRet = "";

        if(strVar.equals("pritype"))
        {
            short ifEn = SystemSetting.getInterfaceEnum(0);
            if (ifEn == 104)
            {
                strRet = "E1";
            }
            else if (ifEn == 103)
            {
                strRet = "T1";
            }
        }

        return strRet.toLowerCase();
    }

}
