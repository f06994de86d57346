/*
 * Makes the single widget name it recognizes visible only when
 * SIPRegistrarStatus.isNortelAvailable returns true; any other name gets default attributes.
 */
package rallavex.widget;

import rallavex.constants.SIPRegistrarStatus;

final class SIPVarHandler extends DefaultVarHandler {
   public WidgetVarAttributes get(String var) {
      WidgetVarAttributes attribs = new WidgetVarAttributes();
      if (var.equals("showifnortel")) {
         boolean vis = false;
         if(SIPRegistrarStatus.isNortelAvailable()){
         	vis = true;
         }
         attribs.setVisible(vis);
      }
      return attribs;
   }
}
