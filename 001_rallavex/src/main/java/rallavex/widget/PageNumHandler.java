/*
 * Returns integer page numbers for named widget pages. Some numbers shift with hardware and
 * configuration: interface type and SPID applicability for bri, slot 0 activity and SystemType for
 * sysinfo and callquality, gatekeeper state for h323, and registrar status for sipcalls. Other
 * names get constants, and audio_io comes from FeatureSet. register subscribes bri and h323 to the
 * config variables they read.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;

final class PageNumHandler extends DefaultVarHandler
{
  public WidgetVarAttributes get(String var)
  {
    WidgetVarAttributes attr = new WidgetVarAttributes();
    if (var.equals("bri"))
    {
      // Interface enum 102 gives one page more than any other interface, and applicable SPIDs add
      // one more. Example: 102 with SPIDs gives 4, while another interface without SPIDs gives 2.
      if (SystemSetting.getInterfaceEnum(0) == 102)
      {
        if (ConfigurationManager.areSPIDSApplicable(0))
        {
          attr.setIntValue(4);
        }
        else
        {
          attr.setIntValue(3);
        }
      }
      else
      {
        if (ConfigurationManager.areSPIDSApplicable(0))
        {
          attr.setIntValue(3);
        }
        else
        {
          attr.setIntValue(2);
        }
      }
    }
    else if (var.equals("sysinfo"))
    {
      // The SystemType check runs last and overrides the slot result, giving 2 whatever slot 0
      // reports.
      int nPage = 3;
      if (SystemSetting.isSlotActive(0))
        nPage = 4;
      if (SystemType.isK80())
        nPage = 2;

      attr.setIntValue(nPage);
    }
    else if (var.equals("sysstatus"))
      attr.setIntValue(2);
    else if (var.equals("errstatus"))
      attr.setIntValue(3);
    else if (var.equals("callstats"))
      attr.setIntValue(5);
    else if (var.equals("audio"))
      attr.setIntValue(1);
    else if (var.equals("audio_io"))
      attr.setIntValue(FeatureSet.getNumberOfAudioPages());
    else if (var.equals("no_mics"))
      attr.setIntValue(1);
    else if (var.equals("stereo"))
      attr.setIntValue(2);
    else if (var.equals("callquality"))
    {
      // Same shape as sysinfo, one page higher in each case: 4, 5 with slot 0 active, and 3 under
      // the SystemType check.
      int nPage = 4;
      if (SystemSetting.isSlotActive(0))
        nPage = 5;
      if (SystemType.isK80())
        nPage = 3;
      attr.setIntValue(nPage);
    }
    else if (var.equals("h323"))
    {
      int nPage = 5;
      // Only the first character of gatekeeperenable is tested, so an empty value throws. An 'O'
      // there, or the GatekeeperStatus check, lowers the page from 5 to 4. Under the SystemType
      // check the page becomes 3, or 2 with 'O', and the status check no longer matters.
      char disp = getConfigVar("gatekeeperenable").charAt(0);
      if ((disp == 'O') || GatekeeperStatus.isPathNavigatorAvailable())
        nPage = 4;
      if (SystemType.isK80())
      {
        nPage = 3;
        if (disp == 'O')
          nPage = 2;
      }
      attr.setIntValue(nPage);
    }
    else if (var.equals("sipcalls"))
    {
      int nPage = 2;
      if (SIPRegistrarStatus.isNortelAvailable())
        nPage = 3;
      attr.setIntValue(nPage);
    }

    return attr;
  }

  public boolean register(Widget widget, String var)
  {
    // result is never changed, so this returns false for every name, including bri and h323, which
    // are subscribed.
    boolean result = false;
    if (var.equals("bri"))
    {
      widget.monitorConfigVar("switchprotocol");
    }
    else if (var.equals("h323"))
    {
      widget.monitorConfigVar("gatekeeperenable");
      widget.monitorConfigVar("pathnavenabled");
    }
    return result;
  }
}
