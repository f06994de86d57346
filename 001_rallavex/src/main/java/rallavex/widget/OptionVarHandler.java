/*
 * Decides widget visibility for option names. Two names follow a ConfigurationManager option
 * check, one follows the dc720penabled feature on ms_mgrConfig, and register subscribes all three
 * to mpenabled.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;

final class OptionVarHandler extends DefaultVarHandler
{
  public WidgetVarAttributes get(String sVar)
  {
    WidgetVarAttributes attr = new WidgetVarAttributes();

    // The first two names give identical results, and unmatched names get an empty attributes
    // object.
    if (sVar.equals("$$Avaya"))
    {
      boolean isVisible = false;
      if (ConfigurationManager.isAvayaEnabled())
        isVisible = true;
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("avayaenabled"))
    {
      boolean isVisible = false;
      if (ConfigurationManager.isAvayaEnabled())
        isVisible = true;
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("hddecoder"))
    {
      boolean isVisible = false;
      if (ms_mgrConfig.isFeatureEnabled("dc720penabled"))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    return attr;
  }

  /**
   * Returns true for every name, recognised or not.
   */
  public boolean register(Widget widget, String var)
  {
    if (var.equals("$$Avaya"))
    {
      widget.monitorConfigVar("mpenabled");
    }
    else if (var.equals("avayaenabled"))
    {
      widget.monitorConfigVar("mpenabled");
    }
    else if (var.equals("hddecoder"))
    {
      widget.monitorConfigVar("mpenabled");
    }
    return true;
  }
}
