/*
 * Shows the enableAESEncryption widget only when SystemType.getEncryptionStatus returns true;
 * every other name gets default attributes.
 */
package rallavex.widget;

import rallavex.constants.SystemType;

final class SecurityVarHandler extends DefaultVarHandler {
   public WidgetVarAttributes get(String var) {
      WidgetVarAttributes attribs = new WidgetVarAttributes();
      if (var.equals("enableAESEncryption")) {
         boolean vis = false;
         if(SystemType.getEncryptionStatus())
         	vis = true;
         attribs.setVisible(vis);
      }
      return attribs;
   }
}
