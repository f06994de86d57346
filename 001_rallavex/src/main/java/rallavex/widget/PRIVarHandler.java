/*
 * Hides a widget unless its slot's interface id ends with E1; a name ending in 1 means slot 1, any
 * other name slot 0.
 */
package rallavex.widget;

import rallavex.constants.SystemSetting;

final class PRIVarHandler extends DefaultVarHandler
{
  public WidgetVarAttributes get(String sVar)
  {
    int nSlot = 0;
    if (sVar.endsWith("1"))
      nSlot = 1;

    // Returns null rather than an empty object when the id ends with E1.
    WidgetVarAttributes attr = null;
    String idString = SystemSetting.getInterfaceInSlot(nSlot);
    if (!idString.endsWith("E1"))
    {
      attr = new WidgetVarAttributes();
      attr.setVisible(false);
    }
    return attr;
  }
}
