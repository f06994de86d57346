/*
 * Maps monitor-related widget variable names to WidgetVarAttributes. Visibility, or read-only
 * state for one name, comes from the stored values of monitoroutputsignal, monitoroutputsignal1
 * and monitor2display, plus ConfigurationManager and FeatureSet checks. get builds a new
 * attributes object on each call and fills it by matching the name against a chain of literals.
 * register subscribes a widget, through monitorConfigVar, to config variables that the matching
 * branches of get read.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;

/**
 * Handles the monitor related widget variables.
 */
final class OOBMonitorVars extends DefaultVarHandler
{
  /**
   * Each name is compared exactly and case-sensitively, and the branches are tried in order, so
   * only the first match sets anything.
   */
  public WidgetVarAttributes get(String sVar)
  {
    WidgetVarAttributes attr = new WidgetVarAttributes();

    // This branch reads no config variable; the answer comes only from ConfigurationManager, and
    // register has no branch for this name.
    if (sVar.equals("showifmon2enabled"))
    {
      // check if second monitor supported
      attr.setVisible(ConfigurationManager.isSecondMonitorEnabled());
    }
    else if (sVar.equals("showifmon2ison"))
    {
      // Only the first character of monitor2display is tested, and the test ignores case: a value
      // starting with O or o counts as off. An empty value makes charAt(0) throw
      // StringIndexOutOfBoundsException.
      char disp = getConfigVar("monitor2display").charAt(0);
      attr.setVisible((disp != 'O') && (disp != 'o'));
    }
    else if (sVar.equals("showifmon2isoff"))
    {
      // This is the exact complement of showifmon2ison, using the same first-character test.
      char disp = getConfigVar("monitor2display").charAt(0);
      attr.setVisible((disp == 'O') || (disp == 'o'));
    }
    else if (sVar.equals("showifmon1and2notvga"))
    {
      boolean isVisible = false;
      String str1Signal = getConfigVar("monitoroutputsignal");
      String str2Signal = getConfigVar("monitoroutputsignal1");
      String str2Display = getConfigVar("monitor2display");

      // All four conditions must hold: the FeatureSet capability check, monitor 1 not VGA, monitor
      // 2 display not "Off", and monitor 2 not VGA. The display test here compares the whole
      // string with case, so "off" does not count as off.
      if ((FeatureSet.isSystemEmbeddedVisualConcertCapable() &&
          (!str1Signal.equalsIgnoreCase("VGA")) && (!str2Display.equals("Off")) && (!str2Signal.equalsIgnoreCase("VGA"))))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon1isvgaandmon2ison"))
    {
      boolean isVisible = false;
      String str1Signal = getConfigVar("monitoroutputsignal");
      String str2Display = getConfigVar("monitor2display");

      // The signal comparisons ignore case, so "vga" matches, but the display must be exactly
      // "Off" to count as off.
      if ((str1Signal.equalsIgnoreCase("VGA") && (!str2Display.equals("Off"))))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon1notvgaandmon2ison"))
    {
      boolean isVisible = false;
      String str1Signal = getConfigVar("monitoroutputsignal");
      String str2Display = getConfigVar("monitor2display");

      // This differs from the previous branch only in negating the monitor 1 test; both require
      // monitor 2 not to be "Off".
      if ((!str1Signal.equalsIgnoreCase("VGA")) && (!str2Display.equals("Off")))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon1or2vgaandmon2on"))
    {
      boolean isVisible = false;
      String str1Signal = getConfigVar("monitoroutputsignal");
      String str2Signal = getConfigVar("monitoroutputsignal1");
      String str2Display = getConfigVar("monitor2display");

      // Example: monitoroutputsignal "DVI", monitoroutputsignal1 "vga" and monitor2display "On"
      // give true, because the second signal matches and the display is not "Off".
      if (((str1Signal.equalsIgnoreCase("VGA")) || (str2Signal.equalsIgnoreCase("VGA"))) && (!str2Display.equals("Off")))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifvgaavailable"))
    {
      boolean isVisible = false;
      String str1Signal = getConfigVar("monitoroutputsignal");
      String str2Signal = getConfigVar("monitoroutputsignal1");
      String str2Display = getConfigVar("monitor2display");

      // Visible when monitor 1 is not VGA and monitor 2 is either not VGA or "Off", so a VGA
      // setting on a switched-off monitor 2 is ignored. Example: DVI, VGA and Off give true.
      if (((!str1Signal.equalsIgnoreCase("VGA")) && ((!str2Signal.equalsIgnoreCase("VGA")) || (str2Display.equals("Off")))))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon2isonandvga"))
    {
      boolean isVisible = false;
      String str2Signal = getConfigVar("monitoroutputsignal1");
      String str2Display = getConfigVar("monitor2display");

      // Both the monitor 2 signal and its display must agree; the monitor 1 signal is not read.
      if (str2Signal.equalsIgnoreCase("VGA") && (!str2Display.equals("Off")))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon2isonandnotvga"))
    {
      boolean isVisible = false;
      String str2Signal = getConfigVar("monitoroutputsignal1");
      String str2Display = getConfigVar("monitor2display");

      // This is the counterpart of showifmon2isonandvga; both hide the widget when monitor2display
      // is "Off".
      if ((!str2Signal.equalsIgnoreCase("VGA")) && (!str2Display.equals("Off")))
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon2contentnotfromvc"))
    {
      boolean isVisible = false;
      String str2Signal = getConfigVar("monitoroutputsignal1");
      // The condition is that of showifmon2isonandvga plus the FeatureSet capability check.
      // Because && short-circuits left to right, the capability check runs only after both config
      // tests pass.
      if ((!getConfigVar("monitor2display").equals("Off")) && (str2Signal.equalsIgnoreCase("VGA")) &&
          FeatureSet.isSystemEmbeddedVisualConcertCapable())
      {
        isVisible = true;
      }
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon1isvga"))
    {
      String str1Signal = getConfigVar("monitoroutputsignal");
      boolean isVisible = false;
      if (str1Signal.equalsIgnoreCase("VGA"))
        isVisible = true;
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("showifmon1isnotvga"))
    {
      String str1Signal = getConfigVar("monitoroutputsignal");
      boolean isVisible = false;
      if (!str1Signal.equalsIgnoreCase("VGA"))
        isVisible = true;
      attr.setVisible(isVisible);
    }
    else if (sVar.equals("readonlyifmon1isvga"))
    {
      // When the second monitor is disabled the widget is hidden and read-only is left unset.
      // Otherwise visibility is left unset and only read-only is decided.
      boolean isEnabled = ConfigurationManager.isSecondMonitorEnabled();
      if (!isEnabled)
      {
        attr.setVisible(false);
      }
      else
      {
        String str1Signal = getConfigVar("monitoroutputsignal");
        boolean isVisible = false;
        if (str1Signal.equalsIgnoreCase("VGA"))
          isVisible = true;
        // The field is read-only when monitor 1 is VGA and editable otherwise.
        attr.setReadOnly(isVisible);
      }
    }
    else if (sVar.equals("showifmon1ormon2isvga"))
    {
      boolean isVisible = false;
      String str1Signal = getConfigVar("monitoroutputsignal");
      String str2Signal = getConfigVar("monitoroutputsignal1");
      // True if either signal is VGA, whatever monitor2display holds.
      if (str1Signal.equalsIgnoreCase("VGA") || str2Signal.equalsIgnoreCase("VGA"))
        isVisible = true;
      attr.setVisible(isVisible);
    }
    // A name that matches no branch returns the attributes object with nothing set.
    return attr;
  }

  /**
   * Always returns true, even for names it does not recognise. A name listed in more than one
   * branch subscribes only through the first.
   */
  public boolean register(Widget widget, String var)
  {
    if (var.equals("showifmon2ison"))
    {
      widget.monitorConfigVar("monitor2display");
    }
    else if (var.equals("showifmon2isoff"))
    {
      widget.monitorConfigVar("monitor2display");
    }
    else if (var.equals("showifmon1isvga") || var.equals("showifmon1isnotvga"))
    {
      widget.monitorConfigVar("monitoroutputsignal");
    }
    else if (var.equals("showifmon1and2notvga") ||
        var.equals("showifmon1or2vgaandmon2on") || var.equals("showifvgaavailable"))
    {
      widget.monitorConfigVar("monitoroutputsignal");
      widget.monitorConfigVar("monitoroutputsignal1");
      widget.monitorConfigVar("monitor2display");
    }
    else if (var.equals("showifmon1isvgaandmon2ison") || var.equals("showifmon1notvgaandmon2ison"))
    {
      widget.monitorConfigVar("monitoroutputsignal");
      widget.monitorConfigVar("monitor2display");
    }
    else if (var.equals("showifmon2contentnotfromvc") || var.equals("showifmon2isonandvga") || var
        .equals("showifmon2isonandnotvga"))
    {
      widget.monitorConfigVar("monitor2display");
      widget.monitorConfigVar("monitoroutputsignal1");
    }
    else if (var.equals("showifmon2contentnotfromvc"))
    {
      widget.monitorConfigVar("monitor2display");
      widget.monitorConfigVar("monitoroutputsignal1");
    }
    else if (var.equals("readonlyifmon1isvga"))
    {
      // Only monitoroutputsignal is subscribed; the enablement check in get comes from
      // ConfigurationManager, not from a config variable.
      widget.monitorConfigVar("monitoroutputsignal");
    }
    else if (var.equals("showifmon1ormon2isvga"))
    {
      widget.monitorConfigVar("monitoroutputsignal");
      widget.monitorConfigVar("monitoroutputsignal1");
    }
    return true;
  }
}
