/*
 * Decides visibility for two system-information widgets. One depends on a feature flag, the system
 * model and VGA input; the other follows the encryptionenable setting. Of the two, only the
 * encryption widget is subscribed to its setting through register.
 */
package rallavex.widget;

import rallavex.constants.SystemType;

final class SysInfoVarHandler extends DefaultVarHandler{
	public WidgetVarAttributes get(String var){
		WidgetVarAttributes attribs = new WidgetVarAttributes();
		if(var.equals("vconcertonsysinfo")){
			boolean visible = false;
			// Hidden is set first so that a disabled flag leaves the widget hidden; the later
			// setVisible call replaces it only when the flag is on.
			attribs.setVisible(visible);
			String visualConcertEnabled = getConfigVar("visualconcertenabled");
			if(rallavex.util.Math.atoiBoolean(visualConcertEnabled)){
				int sysType = SystemType.getType();
				// these system types only show it when VGA input is enabled
				if(sysType == SystemType.VSX9000 || sysType == SystemType.VSX8000
				|| sysType == SystemType.VSX7000e || sysType == SystemType.VSX8000A
				|| sysType == SystemType.HDX9004 || sysType == SystemType.HDX9003
				|| sysType == SystemType.HDX9002 || sysType == SystemType.HDX9001
				|| sysType == SystemType.HDX8000HD || sysType == SystemType.HDX4000HD
				|| sysType == SystemType.HDX8000 || sysType == SystemType.HDX4000){
					if(ms_mgrConfig.isVGAINEnabled()){
						visible = true;
					}
				}else{
					// Any system type outside the listed models shows the widget whenever the flag
					// is on.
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

	public boolean register(Widget widget, String var){
		// Returns false for every name except encryptionfield.
		boolean ret = false;
		if(var.equals("encryptionfield")){
         widget.monitorConfigVar("encryptionenable");
         ret = true;
      }
		return ret;
	}
}
