/*
 * Returns "True" only when the lowercased name splits on dots into exactly three parts, "strmatch"
 * and two equal values; otherwise it returns "False".
 */
package rallavex.api.status;

import rallavex.util.BigBadMama;

final class StrMatch extends DefaultHandler {
	
    public String getValue(String statusVarLHS) {
        String result = "False";
        
        String sval = statusVarLHS.toLowerCase();
        String[] sta = BigBadMama.split(sval, '.');
        if (sta.length == 3 && 
                sta[0].equals("strmatch") &&
                sta[1].equals(sta[2])) {
            result = "True";
        }
        return result;
    }    
}
