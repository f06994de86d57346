/*
 * Reports ISDN line status for linestatus1 to linestatus4, taking the text after the first dot of
 * the variable name and reading the matching entry from SystemStatusUpdater's NIC status array.
 */
package rallavex.api.status;

import rallavex.screens.networkstatus.SystemStatusUpdater;

final class ISDNVars extends DefaultHandler
{

    public static final String LINESTATUS1="linestatus1";
    public static final String LINESTATUS2="linestatus2";
    public static final String LINESTATUS3="linestatus3";
    public static final String LINESTATUS4="linestatus4";


    public String getValue(String sVarName)
    {
        String sOut = DefaultHandler.getSubVar(sVarName,0);
        String sPriType = "";


        if (sOut.equals(LINESTATUS1) || sOut.equals(LINESTATUS2) || sOut.equals(LINESTATUS3) ||
            sOut.equals(LINESTATUS4))
        {
            // The trailing digit becomes a zero-based line index, so linestatus3 gives 2 and reads
            // sData[5].
            int iLine = rallavex.util.Math.atoi(sOut.charAt(sOut.length()-1)) - 1;
            String[] sData = SystemStatusUpdater.getInstance().getNicStatus();

            // Only a 15-entry status array is indexed; anything else yields "unknown", while names
            // that aren't line statuses yield "".
            if (sData != null && sData.length == 15 )
            {
                // line statuses start at index 3 of the nic status
                sPriType = sData[3+iLine];
            }
            else
            {
                sPriType = "unknown";
            }
        }

        return sPriType;
    }
}
