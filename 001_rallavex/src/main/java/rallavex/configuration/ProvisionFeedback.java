/*
 * Forwards configuration feedback calls to an internal ConfigUserFeedback, or suppresses every
 * popup when built with bHide true. Each message call records its tag whether or not it was shown,
 * so getCurrentMessage can later return the last message in English, and resetSession clears it
 * between sessions.
 */
package rallavex.configuration;

import java.util.Locale;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupPanel;

class ProvisionFeedback implements IConfigUserFeedback
{
	/**
	 * When true, showMessage returns null and showModalMessage returns 0, so callers must cope
	 * with a missing popup panel.
	 */
	private boolean   m_bHideMsgs = true;
	private String    m_sTag = null;
	ConfigUserFeedback m_objUI = null;

	// Constructor
	public ProvisionFeedback(boolean bHide)
	{
		m_bHideMsgs = bHide;
		m_objUI = new ConfigUserFeedback();
	}

	// show message
	public PopupPanel showMessage(String sInterface, String nSlotNum,
	                              String sMessageTag, int nMillisecondDelay)
	{
		return showMessage(sInterface,nSlotNum, sMessageTag, nMillisecondDelay,true);
	}

	public PopupPanel showMessage(String sInterface, String nSlotNum,
	                              String sMessageTag, int nMillisecondDelay, boolean enableSpinner)
	{
		PopupPanel retPopup    = null;

		if (!m_bHideMsgs)
		// show our message
			retPopup = m_objUI.showMessage(sInterface,nSlotNum, sMessageTag, nMillisecondDelay,enableSpinner);
		// The tag is saved even when the message was suppressed, so hidden sessions still report
		// their last status.
		m_sTag = sMessageTag;

		return retPopup;
	}

	public void hideMessage(PopupPanel msgPanel)
	{
		if (!m_bHideMsgs)
			m_objUI.hideMessage(msgPanel);
	}

	public void showMessage(String sInterface, String nSlotNum,
	                        String sMessageTag)
	{
		if (!m_bHideMsgs)
			m_objUI.showMessage(sInterface,nSlotNum,sMessageTag);
		m_sTag = sMessageTag;
	}

	public int showModalMessage(String sInterface, String nSlotNum,
	                            String sMessageTag, String[] ButtonText)
	{
		// Stays 0 when messages are hidden, so the caller sees button index 0 without any user
		// choice.
		int nRetVal = 0;

		// show our message and get the index of selected button
		if (!m_bHideMsgs)
		{
			nRetVal = m_objUI.showModalMessage(sInterface,nSlotNum,sMessageTag,ButtonText);
		}
		m_sTag = sMessageTag;

		return nRetVal;
	}

	public boolean groupReboots(boolean bGroup)
	{
		// bGroup is ignored; reboots are always reported as grouped.
		return true;
	}

	public boolean areRebootsGrouped()
	{
		return true;
	}

	public boolean onGroupEntering(String sGroupName)
	{
		return m_objUI.onGroupEntering(sGroupName);
	}

	public boolean onGroupLeaving(String sGroupName)
	{
		return m_objUI.onGroupLeaving(sGroupName);
	}

	public boolean isEmbeddedUI()
	{
		return true;
	}

	/**
	 * getCurrentMessage returns the last message shown, translated to English
	 * @return String
	 */
	public String getCurrentMessage()
	{
		String sMessage = "";

		if(null != m_sTag)
		{
			// Uses the English locale whatever the UI language is.
			sMessage = LanguageBuilder.translateTag(m_sTag, Locale.ENGLISH);
		}

		return sMessage;
	}

	/**
	 * resetSession reset session related data
	 */
	public void resetSession()
	{
		m_sTag = null;
	}

} // --> End Class
