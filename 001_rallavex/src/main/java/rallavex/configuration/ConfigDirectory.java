package rallavex.configuration;

//
// 	This class implements the ConfigItemConfiguration interface for
//  Directory settings
//
final class ConfigDirectory extends ConfigDefaultItem
{
	/*************************************************************************
	 *	Override baseclass method 
	 *************************************************************************/
	public final boolean isValid(String varName, String value, 
		IConfigUserFeedback uiFeedback)
	{
		if (!super.isValid(varName, value, uiFeedback))
			return false;

		boolean bReturnVal = true;
        // Always allow the user to change the allowaddrebkedit 
        if (varName.equalsIgnoreCase("allowaddrebkedit"))
            return true;

		// if the user is attempting to edit the address book,
		//	but editing is denied, display a message and don't allow the set
		if ( !getConfigVarBoolean("allowaddrebkedit") && value.equalsIgnoreCase( "True" ) )
		{
			bReturnVal = false;
			uiFeedback.showMessage(varName, value, "DIRECTORY_HELP");
		}
		
		return bReturnVal;
	}

	/*************************************************************************
	 *	Override baseclass method 
	 *************************************************************************/
	public final boolean onChange(String varName, String strOldValue, 
		IConfigUserFeedback uiFeedback)
	{
		// Changes are the following confirm messages also need to be changed :
		// addressbookaddconfirm, addressbookdeleteconfirm
		if (strOldValue.equalsIgnoreCase("False"))
		{
			// Turn off confirm add addressbook and confirm delete entry,
			// and save the setting as well
			setConfigVar("addressbookaddconfirm", "False", true, uiFeedback);
			setConfigVar("addressbookdeleteconfirm", "False", true, uiFeedback);
		}
		
		return true;
	}
}
