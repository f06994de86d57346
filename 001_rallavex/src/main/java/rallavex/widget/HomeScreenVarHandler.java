/*
 * Shows the marquee text widget only when the dialing display preference selects the marquee.
 */
package rallavex.widget;

final class HomeScreenVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{
		WidgetVarAttributes attrib = new WidgetVarAttributes();
		
		if( name.equals("marqueetext") )
		{	
			String dialingDisplayPref = getConfigVar("dialingdisplay");
			boolean bVisible = false;
			// Case-insensitive match against Display_Marquee; any other value hides the widget.
			// register always returns true.
			if ( dialingDisplayPref.equalsIgnoreCase("Display_Marquee") )
				bVisible = true;
			
			attrib.setVisible( bVisible );
		}
		
		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{
		if ( name.equals("marqueetext") )
			inspector.monitorConfigVar("dialingdisplay");

		return true;
	}
}
