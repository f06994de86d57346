/*
 * Works out the visibility of four monitor-related widget keys from monitor config vars, and
 * register has each key watch the one var its get branch reads.
 */
package rallavex.widget;

final class MonitorVarHandler extends DefaultVarHandler {

	@Override 
	public WidgetVarAttributes get(String theWidget ){
		WidgetVarAttributes attr = new WidgetVarAttributes();
		// Visible only when monitoroutputsignal1 equals VGA, ignoring case.
		if( theWidget.equals("monitor2signal")){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal1");
			if(sSignalType.equalsIgnoreCase("VGA") ){
				bIsVGA = true;
			}
			attr.setVisible(bIsVGA);
		}
		
		else if (theWidget.equals("peoplemonitor1display")){
			boolean visible = false;
			if (getConfigVar("monitor1display").equalsIgnoreCase("16:9"))
				visible = true;
			attr.setVisible(visible);
		}
		
		else if (theWidget.equals("monitor1displayforpipvisible")) {
			boolean visible = false; 
			if (getConfigVar("monitor1display").equalsIgnoreCase("4:3"))
				visible = true;
			attr.setVisible(visible);
		}
		
		else if ( theWidget.equals( "monitor2visible" )) {
			// parseInt throws NumberFormatException if numberofmonitors is not an integer; any
			// count other than 1, including 0, makes the widget visible.
			int nNumberOfMonitors = Integer.parseInt( getConfigVar("numberofmonitors") );
			boolean visible = false;
			if ( nNumberOfMonitors != 1 )  {
				visible = true;
			}
			
			attr.setVisible( visible );
			
		}
		return attr;
	}



	/**
	 * Returns true for any key, recognised or not.
	 */
	public boolean register(Widget theWidget, String theKey) {
		if(theKey.equals("monitor2signal")){
			theWidget.monitorConfigVar("monitoroutputsignal1");
		}
		else if (theKey.equals( "peoplemonitor1display" )) {
			theWidget.monitorConfigVar("monitor1display");
		} 
		else if (theKey.equals( "monitor1displayforpipvisible" )) {
			theWidget.monitorConfigVar("monitor1display");
		} 
		else if (theKey.equals( "monitor2visible" )) {
			theWidget.monitorConfigVar("numberofmonitors");
		}
		return true;
	}
}
