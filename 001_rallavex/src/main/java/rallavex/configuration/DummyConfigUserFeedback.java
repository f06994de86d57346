/*
 * Gives configuration code a feedback object with no user interface. Message calls show nothing
 * and return null or 0, and reboot grouping is kept in a flag. Entering or leaving a group is
 * passed to the handler that the ConfigurationManager's config hash returns for that group name,
 * with this object as the feedback.
 */
package rallavex.configuration;

import rallavex.control.PopupPanel;

public class DummyConfigUserFeedback implements IConfigUserFeedback
{
	/**
	 * Read by areRebootsGrouped and changed only by groupReboots.
	 */
	private boolean m_bGroupReboots = false;
	private boolean m_bUserPrompted = false;

	/* (non-Javadoc)
	 * @see rallavex.configuration.IConfigUserFeedback#showMessage(java.lang.String, java.lang.String, java.lang.String, int)
	 */
	public PopupPanel showMessage(String name, String strKey, String defString, int ms)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see rallavex.configuration.IConfigUserFeedback#showMessage(java.lang.String, java.lang.String, java.lang.String, int, boolean)
	 */
	public PopupPanel showMessage(String name, String strKey, String defString, int ms, boolean immediate)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see rallavex.configuration.IConfigUserFeedback#hideMessage(rallavex.control.PopupPanel)
	 */
	public void hideMessage(PopupPanel control)
	{
		// do nothing;
	}

	/* (non-Javadoc)
	 * @see rallavex.configuration.IConfigUserFeedback#showMessage(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void showMessage(String strKey, String strKeyForOK, String optString)
	{
		// do nothing.
	}

	/* (non-Javadoc)
	 * @see rallavex.configuration.IConfigUserFeedback#showModalMessage(java.lang.String, java.lang.String, java.lang.String, java.lang.String[])
	 */
	public int showModalMessage(String key1, String key2, String key3, String[] strArysKeyBtns)
	{
		// 0 is the index of the first button, so a caller sees the first button as chosen without
		// any prompt.
		return 0;
	}

	/* (non-Javadoc)
	 * @see rallavex.configuration.IConfigUserFeedback#groupReboots(boolean)
	 */
	public boolean groupReboots(boolean bGroup)
	{
		// Returns the flag as it was before the call; after any call the flag is true, whatever
		// bGroup is.
		boolean bRet = m_bGroupReboots;
		m_bGroupReboots = true;
		return bRet;
	}

	/* (non-Javadoc)
	 * @see rallavex.configuration.IConfigUserFeedback#areRebootsGrouped()
	 */
	public boolean areRebootsGrouped()
	{
		return m_bGroupReboots;
	}

	public boolean onGroupEntering(String strGroupName)
	{
	    ConfigurationManager configMgr = ConfigurationManager.getInstance();

		return configMgr.getConfigHash().getOnGroupEntryHandler(strGroupName).onGroupEntering(strGroupName, this);
	}

	public boolean onGroupLeaving(String strGroupName)
	{
		return ConfigurationManager.ms_instance.getConfigHash().getOnGroupLeaveHandler(strGroupName).onGroupLeaving(strGroupName, this);
	}

	public boolean isEmbeddedUI()
	{
		return false;
	}
}
