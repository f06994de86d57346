/*
 * Makes mtuconfig read-only when mtumode starts with D and editable otherwise; register subscribes
 * mtuconfig to mtumode.
 */
package rallavex.widget;

final class QOSVarHandler extends DefaultVarHandler
{
  public WidgetVarAttributes get(String sVar)
  {
    WidgetVarAttributes attr = new WidgetVarAttributes();
    if (sVar.equals("mtuconfig"))
    {
      // The match is case-sensitive, and an empty mtumode makes charAt(0) throw.
      if (getConfigVar("mtumode").charAt(0) == 'D')
      {
        attr.setReadOnly(true);
      }
      else
      {
        attr.setReadOnly(false);
      }
    }
    return attr;
  }

  public boolean register(Widget widget, String var)
  {
    // Returns true only for mtuconfig.
    boolean result = true;
    if (var.equals("mtuconfig"))
    {
      widget.monitorConfigVar("mtumode");
    }
    else
    {
      result = false;
    }
    return result;
  }
}
