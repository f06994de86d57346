/*
 * Throws ExceptionNeedsMoreInfo for names starting with "client." or "processor.", with the
 * exception's two boolean flags set oppositely in each case; other names return an empty string.
 */
package rallavex.api.status;

import rallavex.api.ExceptionNeedsMoreInfo;

final class StatusNeedsMoreInfo extends DefaultHandler
{
    public String getValue(String sVarName) throws ExceptionNeedsMoreInfo
    {
        ExceptionNeedsMoreInfo exception = null;
        if(sVarName.startsWith("client."))
        {
            exception = new ExceptionNeedsMoreInfo(sVarName,false,true);
        }
        else if(sVarName.startsWith("processor."))
        {
            exception = new ExceptionNeedsMoreInfo(sVarName,true,false);
        }

        if(null != exception)
        {
            throw exception;
        }
        return "";
    }
}
