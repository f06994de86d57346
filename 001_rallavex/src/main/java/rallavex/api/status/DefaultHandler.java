/*
 * Base status-variable handler that reads as empty and accepts every write; subclasses override
 * getValue or setValue and share two static helpers for splitting dot-separated variable names.
 */
package rallavex.api.status;

import rallavex.api.IAPIStatusVarHandler;
import rallavex.util.BigBadMama;

class DefaultHandler implements IAPIStatusVarHandler
{
    // simply returns a blank since we found no match
    public String getValue(String sVarName) { return ""; }

    // simply returns true;
    public boolean setValue(String sVar, String sVal) { return true; }

    /**
     * Returns the text after the (iSkip+1)th dot, or "" when there are fewer dots; e.g. "a.b.c"
     * with iSkip 1 returns "c", with iSkip 0 returns "b.c".
     */
    public static String getSubVar(String strPassed, int iSkip)
    {
        int iCurrent = 0;
        String strRet="";
        int iStart = strPassed.indexOf('.');
        for (iCurrent = 0; (iStart >= 0 && iCurrent < iSkip); iCurrent++)
            iStart = strPassed.indexOf('.', iStart + 1);
        if (iStart >= 0)
            strRet = strPassed.substring(iStart+1);
        return strRet;
    }

    /**
     * Returns the zero-based iCompNumber-th piece from BigBadMama.split on '.', or null for null
     * input, a negative index or an index past the last piece.
     */
    public static String getComponent(String strPassed, int iCompNumber)
    {
        String componentRet=null;

        if (null != strPassed && iCompNumber >= 0)
        {
            String[] result = BigBadMama.split(strPassed,'.');
            if (iCompNumber < result.length)
            {
                componentRet = result[iCompNumber];
            }
        }

        return componentRet;
    }
}
