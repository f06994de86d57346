package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;

//
// The default implementation of IConfigSpecialItem interface, 
// which acts a listener for the configuration items. 
//
class ConfigDefaultItem implements IConfigSpecialItem
{
	/*************************************************************************
	 *	Member constants (public)
	 *************************************************************************/
	public static final int WAIT_INFINITE = 604800000;	// 7 days in ms
	
    	  
	/*************************************************************************
	 *	Member variables
	 *************************************************************************/
	protected static boolean ms_bUIReadyThreadStarted = false;

	/*************************************************************************
	 *	Implement IConfigSpecialItem interface
	 *************************************************************************/
	/**
	 * Method to determine if a change in a variable's value is proper or not.	
	 * This method is invoked when a value for a variable is validated. 
	 * It is public and may be overridden to perform custom validation behavior.
	 *
	 * @param varName name of the configuration variable whose
	 * 		  value is being changed.
	 * @param value new value of the configuration variable
	 * @param uiFeedback UserInterBridge whose method this will call 
	 *        for user confirmation, if necessary
	 *
	 * @return <code>true</code> if the change is valid, 
	 *         <code>false</code> otherwise
	 */
	public boolean isValid(String varName, String value, 
		IConfigUserFeedback uiFeedback)
	{
		// The default accepts whatever the static configuration rules accept. Subclasses call this
		// first and then add their own checks.
		return Configuration.isValid(varName, value);
	}
	
	/**
	 * Method to handle actual processing of user setting a 
	 * variable to a new value. This method is invoked when a new value 
	 * has been set for a variable. 
	 * It is public and may be overridden to perform any desired action 
	 * when a variable's new value has been stored. This action may include 
	 * notifying the user.
	 *
	 * @param varName name of the configuration variable that has changed value
	 * @param oldValue new value of the configuration variable
	 * @param uiFeedback UserInterBridge whose method will 
	 * 		  be called for user confirmation, if necessary
	 *
	 * @return <code>true</code> if successful, 
	 * 		   <code>false</code> otherwise
	 */    	
	public boolean onChange(String varName, String oldValue, 
		IConfigUserFeedback uiFeedback)
	{
		return true;
	}
	
	/**
	 * Handle the get operation
	 * 
	 * @param varName name of the configuration variable that the Configuration
	 * 		  attempted to fetch the value for
	 * @param bDefVal <code>true</code> meaning return the value on the ROM,
	 * 		  <code>false</code> meaning we need to check the RAM first and
	 * 		  if the RAM has no values then try to fetch the value from ROM.
	 *
	 * @return the value retries if the variable exists, 
	 * 		   <code>null</code> otherwise
	 */	
	public String get(String varName, boolean bDefVal)
	{
		// bDefVal is ignored here, so this always reads through Configuration.get.
		return Configuration.get(varName);
	}

	/**
	 * Handle the set operation
	 *
	 * @param varName name of the variable requested,
	 * @param value the new value of the variable varName
	 *
	 * @return <code>true</code> if the variable exists
	 * 		   <code>false</code> otherwise
	 */
	public boolean set(String varName, String value)
	{
		return Configuration.set(varName, value);
	}

	/**
	 * Handle the operation that about to enter a group
	 * 
	 * @param groupVarName name of the group
	 *
	 * @return <code>true</code> if no error occurs, 
	 * 		   <code>false</code> otherwise
	 */
	public boolean onGroupEntering(String groupVarName, 
		IConfigUserFeedback uiFeedback)
	{
		return true;
	}
	
	/**
	 * Handle the operation when about to leave a group
	 * 
	 * @param groupVarName name of the group
	 *
	 * @return <code>true</code> if no error occurs, 
	 * 		   <code>false</code> otherwise
	 */
	public boolean onGroupLeaving(String groupVarName, 
		IConfigUserFeedback uiFeedback)
	{
		return true;
	}
	
	public void onUIReady()
	{
		// Do nothing by default
	}	
	
	/*************************************************************************
	 *	Protected methods : Wrapper methods for ConfigurationManager
	 *************************************************************************/
	protected final static ConfigurationManager getManager()
	{
		// This returns the shared manager singleton. It is null until the manager has been
		// created.
		return ConfigurationManager.ms_instance;
	}

	protected final static boolean setConfigVar(String varName, String value, 
			boolean bPostToSnapshot, IConfigUserFeedback uiFeedback)
	{
		// bPostToSnapshot passes straight through to the manager, which decides whether the change
		// is posted.
		return getManager().setConfigVar(varName, value, 
			bPostToSnapshot, uiFeedback);
	}
	
	protected final static String getConfigVar(String varName)
	{
		return getManager().getConfigVar(varName, false);
	}
	
	protected final static boolean getConfigVarBoolean(String varName)
	{
		return getManager().getConfigVarBoolean(varName);
	}
	
	protected final static int getConfigVarInt(String varName)
	{
		return getManager().getConfigVarInt(varName);
	}

	protected final static PopupPanel showMessage(String message, int timeout)
	{
		return showMessage(message, timeout, false);
	}
	
	// Wrapper for PopupFrame
	protected final static PopupPanel showMessage(String message, 
		int timeout, boolean bRaw)
	{
		PopupPanel popup = null;
		
		// Before startup configuration finishes no popup is shown, and this returns null.
		if (getManager().isStartupConfigDone())
		{
			PopupFrame popFrame = PopupFrame.getInstance();
			if (null != popFrame)
			{
				popup = popFrame.showMessage(bRaw? message :
					LanguageBuilder.translateTag(message), timeout); 
			}
		}
		return popup;
	}
	
	protected final static void hideMessage(PopupPanel popup)
	{
		// Unlike showMessage, this does not check for a missing PopupFrame instance.
		PopupFrame.getInstance().hideMessage(popup);
	}
	
	protected final static boolean showMessageBox(String strTag)
	{
		boolean bRet = true;
		// It returns true when no box can be shown, so callers treat "no UI" as confirmed.
		if (getManager().isStartupConfigDone())
		{
			PopupFrame popFrame = PopupFrame.getInstance();
			if (null != popFrame)
				bRet = popFrame.showMessageBox(LanguageBuilder.translateTag(strTag));
		}
		return bRet;
	}
	
	protected final static int showModalMessageBox(String strTag, String[] strButtons)
	{
		// A return of -1 means no dialog was shown, either because startup is unfinished or
		// because there is no frame. No button index is -1.
		int iRetVal = -1;
		if (getManager().isStartupConfigDone())
		{
			PopupFrame popFrame = PopupFrame.getInstance();
			if (null != popFrame)
			{
				// Translate buttons if necessary
				String strMessage = LanguageBuilder.translateTag(strTag),
					   strMsgButtons[] = null;
				// A null button list is passed through untranslated, as null.
				if (null != strButtons)
				{
					strMsgButtons = new String[strButtons.length];
					for (int i = 0; i < strMsgButtons.length; i++)
						strMsgButtons[i] = LanguageBuilder.translateTag(strButtons[i]);
				}
				iRetVal = popFrame.showModalMessageBox(strMessage, strMsgButtons);
			}
		}
		return iRetVal;
	}
	
	/*************************************************************************
	 *	Use numberic method to compare equals and avoid string 
	 * 	creation and comparison
	 *************************************************************************/
	public static final boolean isTrue(String value)
	{
		// The value is parsed numerically through atoiBoolean rather than compared as a string.
		return rallavex.util.Math.atoiBoolean(value);
	}
	
	/*************************************************************************
	 * Routines for sub-class to register UI ready handler
	 ************************************************************************/
	public final static void registerUIReadyHandler(IConfigSpecialItem cItem)
	{
		// Get the UIReadyMonitor singleton object first
		UIReadyMonitor uiReadyMonitor = UIReadyMonitor.getInstance();
		uiReadyMonitor.addUIReadyHandler(cItem);
		
		// Start the UI ready monitor thread
		if (!ms_bUIReadyThreadStarted)
		{
			new Thread(uiReadyMonitor, "UIRM").start();
			ms_bUIReadyThreadStarted = true;
		}
	}
	
	public final static void setUIReadyFlag(boolean bFlag)
	{
		// Resetting this to false lets the next registration start another monitor thread.
		ms_bUIReadyThreadStarted = bFlag;
	}
}
