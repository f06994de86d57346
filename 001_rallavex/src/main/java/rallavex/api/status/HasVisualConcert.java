/*
 * Answers "hasvc" with "True" when the IContent interface from InterfaceStore reports a visual
 * concert available; other names read "False", though IContent is still looked up first.
 */
package rallavex.api.status;

import rallavex.interfaces.IContent;
import rallavex.interfaces.InterfaceStore;

public class HasVisualConcert extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        IContent content;

        content = (IContent) InterfaceStore.getInstance().get("IContent");
        String sOut = "False";
        if (sVarName.equals("hasvc"))
        {
            if (content.isVisualConcertAvailable())
            {
               sOut = "True";
            }
        }
        return sOut;
    }
}
