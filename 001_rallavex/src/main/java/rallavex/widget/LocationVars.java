/*
 * Sets visibility and read-only flags for the time-format widget and the date/time fields from the
 * time1224 and timeserver config vars, and register subscribes each key to the vars it depends on.
 */
package rallavex.widget;

final class LocationVars extends DefaultVarHandler {

	@Override 
	public WidgetVarAttributes get(String theWidget ){
		WidgetVarAttributes attr = new WidgetVarAttributes();
		// Hidden in 24-hour mode; in any other mode it stays visible, and it becomes read-only
		// unless timeserver is "Off", ignoring case.
		if(theWidget.equals("hideif24hrformat")){

			boolean bis24hrformat = false;

			String s24hrformat = getConfigVar("time1224");
			if(s24hrformat.equalsIgnoreCase("24_Hour")){ 
				bis24hrformat = true;
			}
			else{
				String timeserver = getConfigVar("timeserver");
				if(!timeserver.equalsIgnoreCase("Off"))
					attr.setReadOnly(true);
			}
			attr.setVisible(!bis24hrformat);
		}
		else if (theWidget.equals("year") || 
				theWidget.equals("month") ||
				theWidget.equals("day") ||
				theWidget.equals("hour") ||
				theWidget.equals("minute"))
		{
			// Date and time can only be edited by hand when no time server is used
			if(!getConfigVar("timeserver").equalsIgnoreCase("Off"))
				attr.setReadOnly(true);
			else 
				attr.setReadOnly(false);
		}
		return attr;
	}

	public boolean register(Widget theWidget, String theKey) {
		boolean ok = true;
		// hour is grouped with hideif24hrformat and watches both vars; any key not listed returns
		// false.
		if( theKey.equals("hideif24hrformat") || theKey.equals("hour") ){
			theWidget.monitorConfigVar("time1224");
			theWidget.monitorConfigVar("timeserver");
		}
		else if( theKey.equals( "year" ) || theKey.equals( "month" ) || theKey.equals( "day" ) || theKey.equals( "minute" )) {
			theWidget.monitorConfigVar("timeserver");
		}
		else
			ok = false;
		return ok;
	}
}
