/*
 * Turns "ch." followed by a two-character escape into a control character: backslash-n gives a
 * newline, backslash-t a tab and backslash-r a carriage return.
 */
package rallavex.api.status;

final class SpecialChar extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "";

        if (sVarName.startsWith("ch."))
        {
            if (sVarName.substring(3).equals("\\n"))
            {
                sOut = "\n";
            }
            else
                if (sVarName.substring(3).equals("\\t"))
                {
                    sOut = "\t";
                }
                else
                    if (sVarName.substring(3).equals("\\r"))
                    {
                        sOut = "\r";
                    }
                    else
                    {
                        // Unknown escapes, and names without the "ch." prefix, return diagnostic
                        // text rather than an empty string.
                        sOut = "==NO MATCHING CHAR==";
                    }
        }
        else
        {
            sOut = "++ INVALID STRING sVarName =s " + sVarName;
        }

        return sOut;
    }
}
