/*
 * Shows the account-number validation widget only when the configuration requires an account
 * number.
 */
package rallavex.widget;

final class DialVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		if (name.equals("validateacctnum"))
		{
			attrib.setVisible( ms_mgrConfig.getConfigVarBoolean("requireaccountnumber") );
		}

		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{
		// Returns true only for the one name it registers and false for any other name, unlike the
		// handlers that always return true.
		boolean bFilter = true;

		if (name.equals("validateacctnum"))
			inspector.monitorConfigVar("requireaccountnumber"); 
		else
			bFilter = false;

		return bFilter;
	}
}
