/*
 * Hides the hideifsecuritymodetrue widget while the securemode setting is true and shows it
 * otherwise. register subscribes only that widget to securemode.
 */
package rallavex.widget;

final class SecurityModeHandler extends DefaultVarHandler {
   public WidgetVarAttributes get(String var) {
      WidgetVarAttributes attribs = new WidgetVarAttributes();
      if (var.equals("hideifsecuritymodetrue")) {
			boolean vis = true;
			if(getConfigVarBoolean("securemode"))
				vis = false;
			attribs.setVisible(vis);
		}

      return attribs;
   }

   public boolean register(Widget widget,
                           String var) {
   	boolean rc;

   	rc = true;
      // Returns false for any other name, unlike the RS-232 handler, which returns true for every
      // name.
      if (var.equals("hideifsecuritymodetrue")) {
   		widget.monitorConfigVar("securemode");
   	}
   	else
   		rc = false;

      return rc;
   }
}
