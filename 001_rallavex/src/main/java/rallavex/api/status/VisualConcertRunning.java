/*
 * Reports "True" only for the exact name "vcrunning" while the IContent from InterfaceStore says
 * Visual Concert is running.
 */
package rallavex.api.status;

import rallavex.interfaces.IContent;
import rallavex.interfaces.InterfaceStore;

class VisualConcertRunning extends DefaultHandler {
    
    public String getValue(String sLHS) {
        IContent content = (IContent)InterfaceStore.getInstance().get("IContent");
        String ret = "False";
        if(sLHS.equals("vcrunning"))
        {        
            ret = content.isVisualConcertRunning() ? "True" : "False";
        }
        return ret;
    }    
}
