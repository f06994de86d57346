/*
 * Answers audio status variables by name: near-end mute, far-end mute and subwoofer support, each
 * as "True" or "False". It also lets the near-end mute be set. Conference state comes from the
 * IConferenceStats interface, which is looked up in InterfaceStore on each call. When that
 * interface is absent, reads report "False" and the setter returns false. Any other name reads as
 * an empty string, and the setter accepts it without doing anything.
 */
package rallavex.api.status;

import rallavex.constants.FeatureSet;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;

final class AudioHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "";

        if (sVarName.equals("nearmutestatus"))
        {
            IConferenceStats confPres = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
            sOut = "False";
            if(null != confPres)
            {
                if(confPres.getMuteStatus())
                {
                    sOut = "True";
                }
            }
        }
        else if (sVarName.equals("farmutestatus"))
        {
            IConferenceStats confPres = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
            sOut = "False";
            if(null != confPres)
            {
                // Far mute is checked only while amIConference reports a positive count, and then
                // only for the first connection ID of the active conference; a null or empty ID
                // list leaves "False".
                if (confPres.amIConference() > 0)
                {
                    String[] conIDs = confPres.getAllConnectionIDs(confPres.getActiveConference());
                    if (conIDs != null && conIDs.length > 0)
                    {
                        if(confPres.areTheyMuted(conIDs[0]))
                        {
                            sOut = "True";
                        }
                    }
                }
            }
        }
        else if (sVarName.equals("hassubwoofer"))
        {
            if (FeatureSet.isSubwooferCapable())
            {
                sOut = "True";
            }
            else
            {
                sOut = "False";
            }
        }

        return sOut;
    }

    public boolean setValue(String sVar, String sVal)
    {
        boolean bOut = true;
        if (sVar.equals("nearmutestatus"))
        {
            // The text value is turned into a boolean with atoiBoolean before being handed to
            // muteNear.
            boolean bValue = rallavex.util.Math.atoiBoolean(sVal);
            IConferenceStats confPres = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
            if(null != confPres)
            {
                confPres.muteNear(bValue);
            }
            else
            {
                bOut = false;
            }
        }

        return bOut;
    }
}
