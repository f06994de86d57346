/*
 * Shows the global-directory registration widget only while globaldirectoryenabled is true, and
 * re-evaluates it when that key changes.
 */
package rallavex.widget;

final class GDSVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{	
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		if (name.equals("gdsregister"))
		{
			boolean bShow = false;
			if (ms_mgrConfig.getConfigVarBoolean("globaldirectoryenabled"))
				bShow = true;

			attrib.setVisible( bShow );					
		}

		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{
		// Returns false for any name other than gdsregister, which registers nothing.
		boolean bFilter = true;

		if (name.equals("gdsregister"))
			inspector.monitorConfigVar("globaldirectoryenabled");
		else
			bFilter = false;

		return bFilter;
	}
}
