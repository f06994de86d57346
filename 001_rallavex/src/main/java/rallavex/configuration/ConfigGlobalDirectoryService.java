/*
 * Handles global directory settings. Changing a directory URL variable flags an in-progress change
 * on the manager and turns off the paired enable variable. Setting any enable variable to "False"
 * clears that flag.
 */
package rallavex.configuration;

final class ConfigGlobalDirectoryService extends ConfigDefaultItem {

	public boolean onChange(String varname, String value,
											IConfigUserFeedback feedback) {
		boolean rval = true;
		if ((null != varname) && (varname.length() > 0)) {
			
			ConfigurationManager cManager = ConfigurationManager.getInstance();
			if( varname.startsWith("globaldirectoryurlsp") ||
					varname.startsWith("globaldirectoryurl") ) {
				
				String GDSEnable = null;
				// the trailing digit of the url var selects the matching enable var
				int gdsNum = Character.digit( varname.charAt(varname.length()-1), 10 );
				
				// For example, "globaldirectoryurl2" gives 2 and pairs with
				// "globaldirectoryenabled2". A name ending in a non-digit gives -1 and pairs with
				// the unnumbered "globaldirectoryenabled".
				switch(gdsNum) {
					case -1:
						GDSEnable = "globaldirectoryenabled";
						break;
					case 1:
						GDSEnable = "globaldirectoryenabled1";
						break;
					case 2:
						GDSEnable = "globaldirectoryenabled2";
						break;
					case 3:
						GDSEnable = "globaldirectoryenabled3";
						break;
					case 4:
						GDSEnable = "globaldirectoryenabled4";
						break;
						
					default:
						break;
				}
				
				// The flag is raised before the enable variable is switched off, so that nested
				// change sees it.
				cManager.setOtherGDSChangeInProgress( true ); 
				if( cManager.getConfigVarBoolean( GDSEnable ) == true ) {
					cManager.setConfigVar( GDSEnable,
							"False",
							true, null);
				}
			}
			
			else {
				if( varname.startsWith("globaldirectoryenabled") &&
					value != null && value.length() > 0 ) {
					
					if (value.equalsIgnoreCase("False")) {
						cManager.setOtherGDSChangeInProgress( false );
					}
				}
			}
		}
		return rval;
	}
}
