/*
 * Answers "isdevsim" with "True" only when SystemConstraint.checkRunningEmbedded returns false;
 * every other case reads "False".
 */
package rallavex.api.status;

import rallavex.constants.SystemConstraint;

final class IsSim extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "False";

        if(sVarName.equals("isdevsim"))
        {
            if(!SystemConstraint.checkRunningEmbedded())
            {
                sOut = "True";
            }
        }

        return sOut;
    }
}
