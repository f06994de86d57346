/*
 * Never yields a value: every call throws ExceptionTranslateValueExtension with the name, which
 * StatusVarManager.getVar rethrows.
 */
package rallavex.api.status;

import rallavex.api.ExceptionTranslateValueExtension;

final class TranslateArgs extends DefaultHandler {
	
    public String getValue(String statusVarLHS) throws 
     ExceptionTranslateValueExtension {
        throw new ExceptionTranslateValueExtension(statusVarLHS);
    }    
}
