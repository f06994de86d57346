/*
 * A Runnable that registers the system with a remote registration service. run shows an info popup
 * and reads the admin, company, model, version, network and serial fields from the configuration
 * manager. It sends them through BigBadMama.registerSabre, then hides the popup. On failure it
 * posts a screen request to show an error popup, unless the thread was interrupted. getStatus and
 * isErrMsgShown let the caller read the outcome once run has returned.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

final class SabreRegistrationWorker implements Runnable
{
	/**
	 * Stays false if run was never called or registration failed or threw.
	 */
	private boolean m_bStatus = false;
	private boolean m_bShowedErrMsg = false;
	
	public void run()
	{
		String sMsg = LanguageBuilder.translateTag("INFO_REGISTRATION_MSG");
		PopupPanel hPopup = PopupFrame.getInstance().showMessage(sMsg, 10000);

		ConfigurationManager hManager = ConfigurationManager.getInstance();
		String sAdminName = hManager.getConfigVar("sysname", false);
		String sCompanyName = hManager.getConfigVar("registrationname", false);
		String sAdminEmail  = hManager.getConfigVar("registrationemailaddr", false);
		String sCountry = hManager.getConfigVar("country", false);
		String sLang = hManager.getConfigVar("language", false);
		String sModel = hManager.getConfigVar("model", false);
		String sSoftwareVersion = hManager.getConfigVar("systemsoftwareversion", false);
		String sSwitchProtocol = hManager.getConfigVar("switchprotocol", false);
		String sDirNumber = hManager.getConfigVar("directorynum0_0_0", false);
		String sIPAdr = hManager.getConfigVar("ipaddress", false);
		String sRegPowerUp = hManager.getConfigVar("registersystemonpowerup", false);
		String sSerNum = hManager.getConfigVar("serialnumber", false);
		String sURL = hManager.getConfigVar("registrationurl", false);
		
		// An empty registrationurl falls back to the built-in default address.
		if (sURL.length() <= 0)
		{
			sURL = "http://registration.example/webupdate/vsupdate/vsupdate.asp";
		}
		try
		{
			// If registration throws, the catch below discards it and m_bStatus keeps its prior
			// value.
			m_bStatus = BigBadMama.registerSabre(sURL,
			                            sAdminName,
			                            sCompanyName,
			                            sAdminEmail,
			                            sModel,
			                            sSoftwareVersion,
			                            sCountry,
			                            sLang,
			                            sSwitchProtocol,
			                            sDirNumber,
			                            sIPAdr,
			                            sSerNum,
			                            sRegPowerUp);
			PopupFrame.getInstance().hideMessage(hPopup);
			// Thread.interrupted also clears the interrupt flag, so an interrupted worker ends
			// quietly without an error popup.
			if (!m_bStatus && !Thread.interrupted())
			{
				m_bShowedErrMsg = true;
				String sParams[] = {"showpopup", ":ERROR_REGISTRATION_MSG"};
				Message hQuestionable = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, sParams);
				MessageRegistrar.getInstance().post(hQuestionable);
			}
			else
			{
				Trace.traceInfo("Sabre registration successful");
			}
		}
		catch (Throwable xThrowable)
		{			
		}		
	}
	
	public boolean getStatus()
	{
		return m_bStatus;
	}
	
	public boolean isErrMsgShown()
	{
		return m_bShowedErrMsg;
	}
}
