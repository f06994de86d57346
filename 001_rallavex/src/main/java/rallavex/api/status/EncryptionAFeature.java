/*
 * Ignores the variable name and reports "True" or "False" from SystemType.getEncryptionStatus().
 */
package rallavex.api.status;

import rallavex.constants.SystemType;

final class EncryptionAFeature extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "False";

        if (SystemType.getEncryptionStatus())
        {
            sOut = "True";
        }

        return sOut;
    }
}
