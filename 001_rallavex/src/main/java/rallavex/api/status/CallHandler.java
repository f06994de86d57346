/*
 * Reports call status from IConferenceStats: isinacall gives "True" when amIConference returns a
 * positive number, and numconnections gives that number as a decimal string.
 */
package rallavex.api.status;

import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;

final class CallHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "";

        if (sVarName.equals("isinacall"))
        {
            //Check the system to see if we are in a call. Return "True" if in a call and "False" otherwise.
            IConferenceStats confPres = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
            sOut = "False";
            if(null != confPres)
            {
                if(confPres.amIConference() > 0)
                {
                    sOut = "True";
                }
            }
        }
        else if(sVarName.equals("numconnections"))
        {
            IConferenceStats confPres = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
            int ncon = 0;
            // With no IConferenceStats registered the count stays 0, so numconnections reads "0".
            if(null != confPres)
            {
                ncon = confPres.amIConference();
            }
            sOut = String.valueOf(ncon);
        }
        else
        {
            // Any other name reads "False" rather than the empty string from DefaultHandler.
            sOut = "False";
        }

        return sOut;
    }
}
