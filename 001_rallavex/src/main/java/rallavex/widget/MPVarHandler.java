/*
 * Supplies attributes for multipoint widgets: the visibility of two options from system capability
 * checks, and an icon file name chosen from the mpmode config var.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;

final class MPVarHandler extends DefaultVarHandler {

	@Override 
	public WidgetVarAttributes get(String theWidget ){
		WidgetVarAttributes attr = new WidgetVarAttributes();
		if(theWidget.equals("choice_autoanswer_mp") ||
				theWidget.equals("option_mac_multipoint")){
			// Shown if multipoint is enabled or path navigator reports it is available; neither is
			// a config var, so register watches nothing for these keys.
			boolean bVisible = false;
				if( ConfigurationManager.isMPEnabled() || GatekeeperStatus.isPathNavigatorAvailable() ){
					bVisible = true;
				}
				attr.setVisible(bVisible);
		}
		else if(theWidget.equals("multipointsetupicon")){
			String drawableName = null;
			// Only the first character of mpmode picks the icon, so a value starting with 'P'
			// gives multipointsetupPresentation.png; any other first character sets no value, and
			// an empty mpmode throws.
			switch ( getConfigVar("mpmode").charAt(0) ){
			case 'F':
				drawableName = "multipointsetupFullscreen.png";
				break;
			case 'P':
				drawableName = "multipointsetupPresentation.png";
				break;
			case 'D':
				drawableName = "multipointsetupDiscussion.png";
				break;
			case 'A':
				drawableName = "multipointsetupAuto.png";
				break;
			}
			if ( null != drawableName ){
				attr.setValue(drawableName);
			}
		}
		return attr;
	}

	/**
	 * Returns true for any key; only the icon key watches mpmode.
	 */
	public boolean register(Widget theWidget, String theKey) {
		if(theKey.equals("multipointsetupicon")){
			theWidget.monitorConfigVar("mpmode");
		}
		return true;
	}

}
