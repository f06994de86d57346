/*
 * Serves config.<name> and sconfig.<name> for the webserver. For config it returns the raw config
 * value of the lowercased text after the first dot. For sconfig it returns "True" or "False" from
 * a boolean check. Any other prefix gives "".
 */
package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;

/**
 * This class implements a mechanism for retrieving system config values used
 * by the webserver. Simple get gets a dat file value from system.config.x.
 * Static get gets config values system.sconfig.x.
 */
final class WebUIHandler extends DefaultHandler
{
	public String getValue(String statusVarLHS) {
        String result = "";
        String varName  = "";

        if( statusVarLHS.startsWith("config") )
        {
            // For example, "config.Foo" reads config var "foo".
            varName = statusVarLHS.substring( statusVarLHS.indexOf('.')+1 );
            varName = varName.toLowerCase();
            result = ConfigurationManager.getInstance().getConfigVar( varName );
        }
        else if( statusVarLHS.startsWith("sconfig") )
        {
            ConfigurationManager cm = ConfigurationManager.getInstance();
            boolean res;
			varName = statusVarLHS.substring( statusVarLHS.indexOf('.')+1 ).toLowerCase();
            // Six names map to dedicated static checks, so "sconfig.MPEnabled" calls isMPEnabled.
            // Any other name is passed to isFeatureEnabled on the manager instance.
            if( varName.equals("mpenabled") ) {
            	res = ConfigurationManager.isMPEnabled();
            }
            else if( varName.equals("vgainenabled") ) {
            	res = ConfigurationManager.isVGAINEnabled();
            }
            else if( varName.equals("secondmonitorenabled") ) {
            	res = ConfigurationManager.isSecondMonitorEnabled();
            }
            else if( varName.equals("vcpclanvsxenabled")) {
            	res = ConfigurationManager.isVCPCLanEnabled();
            }
            else if( varName.equals("hdvideoioenabled") ) {
            	res = ConfigurationManager.isHDVideoIOEnabled();
            }
            else if( varName.equals("ppcipcontentenabled") ) {
            	res = ConfigurationManager.isPPCIPContentEnabled();
            }
            else {
            	res = cm.isFeatureEnabled(varName);            	
            }

            if( res )
            	result = "True";
            else
            	result = "False";
        }

        return result;
    }
}
