package rallavex.configuration;

import rallavex.control.PopupPanel;

/**
 * Config user feedback that asks the modal question only once and
 * returns the first answer for every later query.
 */
public final class SecurityFIPSConfigUserFeedback implements IConfigUserFeedback
{
	
	/**
	 * Set by the constructor; it captures whatever feedback was global at construction time.
	 */
	private static SecurityFIPSConfigUserFeedback ms_instance = null;
	private static IConfigUserFeedback ms_instanceDefaultConfig = null;

	/** A flag indicating if reboots are to be grouped */
	private boolean m_bGroupReboots = false;
	/** The message code associated with the user notification */
	private String m_sMsgTag = null;

	/** Have we already queried the user? */
	private boolean m_bUserPrompted = false;

	/** The result of the question to be provided back to the original query */
	private int m_nResult = 0;

	/**
	 * The default feedback must be the global instance when this is built. Building it after
	 * installing this object as the global instance would make the modal query call itself.
	 */
	public SecurityFIPSConfigUserFeedback()
	{
		ms_instanceDefaultConfig = ConfigUserFeedback.getInstance();
	}

	public PopupPanel showMessage(String language, String sVal, String sMsgTag, int nWaitTime) 
	{
		return ConfigDefaultItem.showMessage(sMsgTag, nWaitTime);
	}

	public PopupPanel showMessage(String language, String sVal, String sMsgTag, int nWaitTime, boolean bInPassword)
	{
		return ConfigDefaultItem.showMessage(sMsgTag, nWaitTime, bInPassword);
	}

	public void hideMessage(PopupPanel hPopup)
	{
		ConfigDefaultItem.hideMessage(hPopup);
	}

	public void showMessage(String language, String sVal, String sMsgTag)
	{  
		ConfigDefaultItem.showMessageBox(sMsgTag);
	}

	public int showModalMessage(String language, String sVal, String sMsgTag, String[] rgsDefaultTags)
	{
		// Only the first query is shown; later queries get the first answer even when their
		// message or default tags differ.
		if (!m_bUserPrompted)
		{
			m_bUserPrompted = true;
			m_nResult = ms_instanceDefaultConfig.showModalMessage(language, sVal, sMsgTag, rgsDefaultTags);
		}

		return m_nResult;
	}

	/**
	 * Reboot grouping is delegated to the current global feedback, not the one captured in the
	 * constructor.
	 */
	public boolean groupReboots(boolean bGroupReboots)
	{
		return ConfigUserFeedback.getInstance().groupReboots(bGroupReboots);
	}

	public boolean areRebootsGrouped()
	{
		return ConfigUserFeedback.getInstance().areRebootsGrouped();
	}

	public boolean isEmbeddedUI()
	{
		return true;
	}

	public boolean onGroupEntering(String sGroupName)
	{
		return ConfigUserFeedback.getInstance().onGroupEntering(sGroupName);
	}

	public boolean onGroupLeaving(String sGroupName)
	{
		return ConfigUserFeedback.getInstance().onGroupLeaving(sGroupName);
	}

	public boolean isUserPrompted()
	{
		return m_bUserPrompted;
	}
}
