/*
 * Controls the fixed-port and NAT configuration widgets from the fixedh323ports and usenataddress
 * settings.
 */
package rallavex.widget;

final class FirewallVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{	
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		// The fixed-port widget is editable only while fixedh323ports is true.
		if (name.equals("fixedports"))
			attrib.setReadOnly( !ms_mgrConfig.getConfigVarBoolean("fixedh323ports") );
		if (name.equals("natconfig") || name.equals("natconfigedit"))
		{
			// Only the first character is used, so the value must be non-empty. 'O' hides both NAT
			// widgets; any other character shows both, and natconfigedit is read-only for 'A' or
			// 'U' and editable otherwise.
			char c = getConfigVar("usenataddress").charAt(0);
		
			if (c == 'O')
				attrib.setVisible( false );
			else
			{
				attrib.setVisible( true );
				
				if (name.equals("natconfigedit"))
				{
					if (c == 'A' || c == 'U')
						attrib.setReadOnly( true );
					else
						attrib.setReadOnly( false );
				}
			}
		}

		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{
		boolean bFilter = true;

		if (name.equals("fixedports"))
			inspector.monitorConfigVar("fixedh323ports");
		else if (name.equals("natconfig") || name.equals("natconfigedit"))
			inspector.monitorConfigVar("usenataddress");
		else
			bFilter = false;

		return bFilter;
	}
}
