/*
 * Shows call-setting widgets from the H.264, H.239 and basic-mode flags and registers the flags
 * each widget depends on.
 */
package rallavex.widget;

final class CallSettingVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{	
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		if (name.equals("h264enableh239"))
		{
			boolean bEnable = false;
			// Visible only when H.264 and H.239 are both enabled and basic mode is off; register
			// watches all three keys so a change to any of them re-evaluates the widget.
			if ( getConfigVarBoolean("h264enable") && 
						getConfigVarBoolean("h239enable") && 
						getConfigVarBoolean("basicmode") != true)
			{
				bEnable = true;
			}
			
			attrib.setVisible( bEnable );
		}
		else if (name.equals("basicmodeonly"))
			attrib.setVisible( getConfigVarBoolean("basicmode") != true );

		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{	
		
		if (name.equals("h264enableh239"))
		{	inspector.monitorConfigVar("h264enable");
			inspector.monitorConfigVar("basicmode");
			inspector.monitorConfigVar("h239enable");
		
		}
		else if (name.equals("basicmodeonly"))
			inspector.monitorConfigVar("basicmode");
			

		return true;
	}
}
