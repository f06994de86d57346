/*
 * Supplies ISDN widgets with visibility or a value: H.320 enablement, the directory numbers of
 * active slots, a country-code check, an interface-type test and a translated interface name. Only
 * three names register configuration keys, and register returns false for all others.
 */
package rallavex.widget;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;

final class ISDNVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{	
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		if( name.equals("isdnfield") )
		{
			//show if isdn h320 enabled
			attrib.setVisible( SystemSetting.isH320Enabled() );
		}
		else if( name.equals("isdndirnum") || name.equals("isdndirnum1") )
		{
			// The slot is taken from the name: 1 for isdndirnum1 and 0 otherwise. An inactive slot
			// leaves the value empty, and only line index 0 of the slot is read.
			int slot = 0;
			String dialNum = "";
			if (name.endsWith("1"))
				slot = 1;

			if ( SystemSetting.isSlotActive(slot) )
				dialNum = ms_mgrConfig.getSlotNumber(slot,0);

			attrib.setValue( dialNum );
		}
		else if( name.equals("dial1plususa") )
		{
			// Visible only when countrycode is exactly "1".
			if (getConfigVar("countrycode").equals("1"))
				attrib.setVisible( true );
			else
				attrib.setVisible( false );	// remove widget off page
		}
		else if( name.equals("isdnonly") )
		{
			boolean bVisible = false;
			// Visible only when slot 0's interface enum is one of the four listed codes; any other
			// code hides the widget.
			short    SlotOneInterface =SystemSetting.getInterfaceEnum(0);

			if ((SlotOneInterface ==  102 )
					||(SlotOneInterface ==  106 ) 
					||(SlotOneInterface ==  103   ) 
					||(SlotOneInterface ==  104   ))
			{
				bVisible = true;
			}
			attrib.setVisible(bVisible);
		}
		else if( name.equals("interfacetype") )
		{
			// The raw interfacetype key is passed through LanguageBuilder.translateChoice, and the
			// translated text becomes the widget value.
			String key = getConfigVar( "interfacetype" );
			String translated = LanguageBuilder.translateChoice("interfacetype", key );

			attrib.setValue( translated );
		}
		else if( name.equals("showifni1") )
		{
			String net_protocol= getConfigVar("switchprotocol");
			boolean bVisible = false;
			// NI-1 is matched case-insensitively.
			if(net_protocol.equalsIgnoreCase("NI-1"))	 
				bVisible = true; 
			attrib.setVisible( bVisible );	
		}
		else if( name.equals("showif320enabled") )
		{
			//show if isdn h320 enabled
			attrib.setVisible( SystemSetting.isH320Enabled() );
		}
		
		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{
		// isdnfield watches isdnh320enable, while showif320enabled, isdndirnum, isdnonly and
		// interfacetype register nothing and return false.
		boolean bContinue = true;
		
		if( name.equals("isdnfield") )
			inspector.monitorConfigVar("isdnh320enable");
		else if( name.equals("showifni1") )
			inspector.monitorConfigVar("switchprotocol");
		else if( name.equals("dial1plususa") )
			inspector.monitorConfigVar("countrycode");
		else
			bContinue = false;
		
		return bContinue;
	}
}
