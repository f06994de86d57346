/*
 * Shows the second V.35 port widget unless exactly one port is configured. It locks the two
 * pulse-timing fields when their mode setting starts with A. register watches the one setting that
 * each of these three names depends on.
 */
package rallavex.widget;

final class V35VarHandler extends DefaultVarHandler {
   public WidgetVarAttributes get(String var) {
      WidgetVarAttributes attribs = new WidgetVarAttributes();
      if (var.equals("v35port2")) {
         boolean vis = false;
			// Any value other than the exact string 1, such as 2, shows port 2.
			if(!(getConfigVar("v35ports")).equals("1")){
				vis = true;
         }
			attribs.setVisible(vis);
		} else if (var.equals("v35timebetweenpulses")){
			boolean ro = false;
			String mode = getConfigVar("timebetweenpulsesmode");
			// Only the first character is checked, so any mode starting with an upper-case A locks
			// the field. charAt throws if the mode string is empty.
			if(mode.charAt(0) == 'A') {
				ro = true;
			}
			attribs.setReadOnly(ro);
      }else if (var.equals("v35pulsewidth")){
			boolean ro = false;
			String mode = getConfigVar("pulsewidthmode");
			if(mode.charAt(0) == 'A') {
				ro = true;
			}
			attribs.setReadOnly(ro);
      }
      return attribs;
   }

   public boolean register(Widget widget,
                           String var) {
   	boolean rc;

   	// Starts true and is cleared only for names that match no branch.
   	rc = true;
      if (var.equals("v35port2")) {
   		widget.monitorConfigVar("v35ports");
      } else if (var.equals("v35timebetweenpulses")){
   		widget.monitorConfigVar("timebetweenpulsesmode");
      }else if(var.equals("v35pulsewidth")){
      	widget.monitorConfigVar("pulsewidthmode");
      }
   	else
   		rc = false;

      return rc;
   }
}
