/*
 * Derives visibility and read-only state for the gatekeeper, path-navigator and DID widgets from
 * gatekeeper status and configuration values.
 */
package rallavex.widget;

import rallavex.constants.GatekeeperStatus;

final class H323VarHandler extends DefaultVarHandler
{

	public WidgetVarAttributes get(String name)
	{
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		if (name.equals("pathnavigator4mp"))
		{
			// With the gatekeeper disabled the widget is hidden regardless of anything else;
			// otherwise it needs the path navigator to be available and adhocmode to equal On,
			// compared case-insensitively.
			if (!GatekeeperStatus.gatekeeperEnabled()
				)
				attrib.setVisible( false );
			else
			{
				boolean bAvailable = GatekeeperStatus.isPathNavigatorAvailable();
				String strAdHocMode = getConfigVar("adhocmode");
				if ( bAvailable
					&& strAdHocMode.equalsIgnoreCase("On") )
					attrib.setVisible(true);
				else
					attrib.setVisible(false);
			}
		}
		else if (name.equals("gkaddress"))
		{
			// Visible whenever the gatekeeper is enabled; read-only only when gatekeeperenable is
			// exactly "Auto" (case-sensitive) and editable for any other value.
			boolean bVisible = GatekeeperStatus.gatekeeperEnabled();
			attrib.setVisible( bVisible );

			if (bVisible)
			{
				String gkname = getConfigVar("gatekeeperenable");

				if (gkname.equals("Auto"))
					attrib.setReadOnly( true );
				else
					attrib.setReadOnly( false );
			}
		}
		else if (name.equals("did"))
		{
			// Hidden when gatewaynumbertype starts with 'N'; the value must be non-empty, since
			// only its first character is read.
			boolean bHide = getConfigVar("gatewaynumbertype").charAt(0) == 'N';

			attrib.setVisible( !bHide );
		}

		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{
		// Returns false, registering nothing, for unknown names.
		boolean bFilter = true;

		if (name.equals("pathnavigator4mp"))
		{
			inspector.monitorConfigVar("gatekeeperenable");
			inspector.monitorConfigVar("pathnavenabled");
		}
		else if (name.equals("gkaddress"))
			inspector.monitorConfigVar("gatekeeperenable");
		else if (name.equals("did"))
			inspector.monitorConfigVar("gatewaynumbertype");
		else
			bFilter = false;

		return bFilter;
	}
}
