package rallavex.widget;

import rallavex.constants.SystemType;

final class SysInfoVarHandler extends DefaultVarHandler{
	public WidgetVarAttributes get(String var){
		WidgetVarAttributes attribs = new WidgetVarAttributes();
		if(var.equals("vconcertonsysinfo")){
			boolean visible = false;
			// Starts hidden, so the widget stays hidden when the feature flag is off.
			attribs.setVisible(visible);
			String visualConcertEnabled = getConfigVar("visualconcertenabled");
			if(rallavex.util.Math.atoiBoolean(visualConcertEnabled)){
				// For the listed system types, the widget also needs VGA input enabled; all other
				// types show it whenever the flag is on.
				int sysType = SystemType.getType();
				// these system types only show it when VGA input is enabled
				if(sysType == 1 || sysType == 4
				|| sysType == 7 || sysType == 8
				|| sysType == 15 || sysType == 16
				|| sysType == 17 || sysType == 18
				|| sysType == 20 || sysType == 21
				|| sysType == 22 || sysType == 23){
					if(ms_mgrConfig.isVGAINEnabled()){
						visible = true;
					}
				}else{
					visible = true;
				}
				attribs.setVisible(visible);
			}
		}else if (var.equals("encryptionfield")) {
         boolean vis = false;
  			vis = ms_mgrConfig.getConfigVarBoolean("encryptionenable");
  			attribs.setVisible(vis);
      }
		return attribs;
	}

	/**
	 * Only the encryption field is watched, so the concerto widget does not refresh when its flag
	 * changes.
	 */
	public boolean register(Widget widget, String var){
		boolean ret = false;
		if(var.equals("encryptionfield")){
         widget.monitorConfigVar("encryptionenable");
         ret = true;
      }
		return ret;
	}
}
