/*
 * Works out how LAN-related widgets look from the current config vars, and names for each widget
 * the config vars to watch so it can ask again when they change. Each get call builds a new
 * WidgetVarAttributes and sets only the fields that key needs, so the rest keep their defaults.
 * Values come from getConfigVar and ms_mgrConfig, both inherited from DefaultVarHandler, plus
 * checks on ConfigurationManager and LanguageBuilder. For the keys it accepts, register watches
 * the config vars that get reads for those keys.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;

final class LanVarHandler extends DefaultVarHandler {

	@Override 
	public WidgetVarAttributes get(String theWidget ){
		WidgetVarAttributes attr = new WidgetVarAttributes();
		if (theWidget.equals("ipaddress")) {
			// Visibility follows the LAN connection only when running OOB; otherwise setVisible is
			// not called and the default stays.
			if (ConfigurationManager.isRunningOOB()) {
				attr.setVisible(isConnectedToLAN());
			}
			// The field can be edited only when dhcp_flg marks a static address (first character
			// 'O').
			attr.setReadOnly(!isStaticIP());
		} else if (theWidget.equals("lbl_ipaddress")) {
			if (ConfigurationManager.isRunningOOB()) {
				attr.setVisible(isConnectedToLAN());
			}
			if (isStaticIP()) {
				attr.setTag("IPMANUAL");
			} else {
				attr.setTag("YOUR_IP_ADDR_IS");
			}
		} else if (theWidget.equals("dhcpsetting")) {
			attr.setVisible(isConnectedToLAN());
		} else if (theWidget.equals("lanpropertyex")) {
			// A first character of 'C' locks the field; charAt(0) throws
			// StringIndexOutOfBoundsException on an empty value, here and in every other
			// first-character check in this class.
			if( getConfigVar("dhcp_flg").charAt(0) == 'C' )
				attr.setReadOnly(true);
			else
				attr.setReadOnly(false);
		} else if (theWidget.equals("lanportspeednegotiated")) {

			// The speed comes from enet0 and is shown only when lanportspeed is Auto, ignoring
			// case; any other setting hides it.
			if (getConfigVar("lanportspeed").equalsIgnoreCase("Auto")) {

				String sLANSpeed = getConfigVar("enet0");

				// An empty enet0 leaves visibility at its default.
				if (sLANSpeed.length() >0) {

					// The prefixes are tested longest first because a value such as "1000F" also
					// starts with "100" and "10"; in any other order it would show the wrong
					// speed.
					if (sLANSpeed.startsWith("1000")) {
						attr.setValue(LanguageBuilder.translateTag("LANPORTSPEED_1000_MBPS"));
						attr.setVisible(true);
					} else if (sLANSpeed.startsWith("100")) {
						attr.setValue(LanguageBuilder.translateTag("LANPORTSPEED_100_MBPS"));
						attr.setVisible(true);
					} else if (sLANSpeed.startsWith("10")) {
						attr.setValue(LanguageBuilder.translateTag("LANPORTSPEED_10_MBPS"));
						attr.setVisible(true);
					}
					else
						attr.setVisible(false);
				}
			} else
				attr.setVisible(false);
		} else if (theWidget.equals("landuplexmodenegotiated")) {

			if (getConfigVar("landuplexmode").equalsIgnoreCase("Auto")) {

				String sLANSpeed = getConfigVar("enet0");

				if (sLANSpeed.length() >0) {

					// indexOf > 0 skips a match at position 0, so the duplex letter must come
					// after the speed digits: for "100F" the F is at index 3 and FULL is shown; if
					// both F and H appear, F wins.
					if (sLANSpeed.indexOf("F") >0 || sLANSpeed.indexOf("f") >0) {
						attr.setValue( LanguageBuilder.translateTag("LANDUPLEXMODE_FULL"));
						attr.setVisible(true);
					}
					else if (sLANSpeed.indexOf("H") >0 || sLANSpeed.indexOf("h") >0) {
						attr.setValue( LanguageBuilder.translateTag("LANDUPLEXMODE_HALF"));
						attr.setVisible(true);
					}
					else
						attr.setVisible(false);
				}
			} else
				attr.setVisible(false);
		} else if (theWidget.equals("timeserverurl")) {
			boolean bVisible = false;
			String sTimeServer = getConfigVar("timeserver");
			// The URL field is visible only when timeserver starts with 'M'.
			if(sTimeServer.charAt(0) == 'M')
				bVisible = true;             
			attr.setVisible(bVisible);
		} else if (theWidget.equals("webport")) {
			String sSecureMode = getConfigVar("securemode");
			// The match is case-sensitive; in secure mode the port is fixed at 443 and locked, and
			// otherwise no attribute is set.
			if (sSecureMode.equals("True")) {
				attr.setValue("443");
				attr.setReadOnly(true);
			}
		} 


		return attr;
	}

	/**
	 * As the interface requires, this returns false for any key it does not list.
	 */
	public boolean register(Widget theWidget, String theKey) {
		boolean ok = true;

		if (theKey.equals("lbl_ipaddress") || theKey.equals("ipaddress")) {
			theWidget.monitorConfigVar("dhcp_flg");
			theWidget.monitorConfigVar("connecttomylan");
		} else if (theKey.equals("dhcpsetting")) {
			theWidget.monitorConfigVar("connecttomylan");
		} else if (theKey.equals("lanpropertyex")) {
			theWidget.monitorConfigVar("dhcp_flg");
		} else if (theKey.equals("timeserverurl")) {
			theWidget.monitorConfigVar("timeserver");
		} else if (theKey.equals("lanportspeednegotiated")) {
			theWidget.monitorConfigVar("lanportspeed");
			theWidget.monitorConfigVar("enet0");
		} else if (theKey.equals("landuplexmodenegotiated")) {
			theWidget.monitorConfigVar("landuplexmode");
			theWidget.monitorConfigVar("enet0");
		} else {
			ok = false;
		}

		return ok;
	}



	/**
	 * Static addressing means the first character of dhcp_flg is 'O'; any other letter counts as
	 * dynamic.
	 */
	protected boolean isStaticIP() {
		boolean bStaticIP = false;
		if( getConfigVar("dhcp_flg").charAt(0) == 'O' )
				bStaticIP =true;
		return bStaticIP;
	}

	protected boolean isConnectedToLAN() {
		return ms_mgrConfig.getConfigVarBoolean("connecttomylan");
	}

}
