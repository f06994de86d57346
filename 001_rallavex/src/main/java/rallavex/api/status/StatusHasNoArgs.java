package rallavex.api.status;

/**
 * "hasnoargs.0" gives "True"; any other argument, a missing argument or a name with no dot gives
 * "False".
 */
final class StatusHasNoArgs extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "False";

        //Check to see if the status variable has an argument. IF it doesn't then it hasNoArgs = 0 which means hasArgs = false.

        String sVar = null;
        String sArg = null;
        int iFirst = sVarName.indexOf('.');
        if (iFirst > 0)
        {
            if (iFirst + 1 < sVarName.length())
            {
                sArg = sVarName.substring(iFirst + 1);
            }

            sVarName = sVarName.substring(0, iFirst);

            if(sVarName.equalsIgnoreCase("hasnoargs"))
            {
                // Only the literal argument "0" counts; an empty argument leaves sArg null.
                if(null != sArg && sArg.equals("0"))
                {
                    sOut = "True";
                }
            }
        }
        else
        {
            sOut = "False";
        }

        return sOut;
    }
}
