package rallavex.configuration;

/**
 * This class has been extended from ConfigDefaultItem class 
 * to implement confirm save operation
 * 
 */
final class ConfigConfirmSave extends ConfigDefaultItem
{
	/*************************************************************************
	 *	Local Variable
	 *************************************************************************/
	private boolean	m_bDontPromptDuringOOB	= false;
	
	/*************************************************************************
	 *	Override base class method
	 *************************************************************************/
	public final boolean isValid(String name, String value,
		IConfigUserFeedback uiFeedback)
	{
		if (!super.isValid(name, value, uiFeedback))
			return false;

		boolean bReturnVal = true;
		
		// First check if we need to show the prompt
		boolean bPrompt = true;
		// The prompt is skipped only when both the flag is set and the system is running OOB.
		// Otherwise it always shows.
		if (m_bDontPromptDuringOOB &&
			ConfigurationManager.isRunningOOB())
		{
			bPrompt = false;
		}
		
		// Don't prompt the confirm message during OOB if so requested
		if (bPrompt)
		{
			// Confirm save if necessary
			if (0 != uiFeedback.showModalMessage(name, value,
				"SAVCHA", new String[] {"YES", "NO"}))
			{
				bReturnVal = false;
			}
		}

		return bReturnVal;
	}
	
	/*************************************************************************
	 *	Public methods
	 *************************************************************************/
	public final void setDontPromptDuringOOBFlag(boolean bDontPrompt)
	{
		// Set by callers to silence the save prompt during OOB only. The default is false.
		m_bDontPromptDuringOOB = bDontPrompt;
	}
}
