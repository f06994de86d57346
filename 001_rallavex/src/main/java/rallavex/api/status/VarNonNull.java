/*
 * Reads the config var named by the text after the first dot, so "varnonnull.foo" reads "foo". It
 * returns "True" unless that value is empty or a pair of double quotes.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;

/**
 * True when the config var named after the first '.' has a non-empty value.
 */
final class VarNonNull extends DefaultHandler {
	
    public String getValue(String statusVarLHS) {
        String result = "False";
        String fetchedValue = null; 
        int index = statusVarLHS.indexOf('.');

        // With no dot, or with nothing after the dot, the config is not read and the result stays
        // "False".
        if (index > 0 && index + 1 < statusVarLHS.length()) {        
            fetchedValue = ConfigurationManager.getInstance().getConfigVar(
             statusVarLHS.substring(index + 1));
            if (!fetchedValue.equalsIgnoreCase("") && 
                    !fetchedValue.equalsIgnoreCase("\"\"")) {
                result = "True";
            }
        }
        return result;
    }    
}
