package rallavex.screens.gms;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.gms.GMSAgent;
import rallavex.gms.GMSListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.IAccountCodeValidator;
import rallavex.util.trace.Trace;

public class AccountCodeValidator implements IAccountCodeValidator {

	/**
	 * The account code validator instance, used by all users 
	 */
	private static AccountCodeValidator ms_instance = null;
    private static final int MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE = 5;
	private final ConfigurationManager m_configManager = ConfigurationManager.getInstance();

    private GMSListener m_gmsListenerValidator = null;
    private boolean m_validAccountCodeIndicator = false;

    private final static boolean DEBUG_OUTPUT = false;

	/**
	 * AccountCodeValidator::getInstance - singleton pattern
	 */
	public static synchronized AccountCodeValidator getInstance() {
		if (AccountCodeValidator.ms_instance == null)
		{
			AccountCodeValidator.ms_instance = new AccountCodeValidator();
		}
		
		return AccountCodeValidator.ms_instance;
	} 
	
	/**************************************************************************
	* Validates the Account Code entered by the User, using the GMS listener
	* construct.  This is a synchronous operation.  GMS must respond within
	* MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE seconds or the Account Code
	* will be considered invalid.
	* No exceptions are thrown.
	* Config Manager is used to get the configuration variable settings.
	* The Account Code entered by the User is stored in the
	* dialaccountnumber cfg var and afterwards copied into the
	* cdrdialedaccountnumber cfg var for the Call Detail Record.
	**************************************************************************/
	public boolean validateAccountCode() {

		// A valid result is sticky across calls until resetValidFlag clears it, so later calls
		// skip the prompt.
		if (getValidAccountCodeIndicator()) {
			// we already have a valid Account Code
			this.m_gmsListenerValidator = null;
			return true;
				
		} 
		// ELSE
		try {
			this.m_gmsListenerValidator = GMSAgent.getInstance().getGMSListener(0);

			boolean validateAccountCodeString = false;
			boolean validateAccountCodeEnabled = false;

			String userEntry = null;
			// requireaccountnumber switches prompting on; validateaccountnumber decides whether
			// GMS must also approve the entry.
			validateAccountCodeEnabled = m_configManager.getConfigVarBoolean("requireaccountnumber");

			validateAccountCodeString = m_configManager.getConfigVarBoolean("validateaccountnumber");			

			
			// With the feature off the indicator is set true, so every later call returns true at
			// once until reset.
			if (!validateAccountCodeEnabled) {
				// if this feature is disabled do not bother validating anything
				this.setValidAccountCodeIndicator(true);
				return true;
			}

			// ELSE - This configuration variable requireaccountnumber is enabled and requires
			// that we interact with the user to get the Account Code String.  The
			// validateaccountnumber cfg var is checked to determine if we should
			// validate the AccountCodeString.
			//

			final AccountCodePanel accountCodePanel = new AccountCodePanel (AccountCodeValidator.this);

			final String [] buttonTextMenu = {
			LanguageBuilder.translateTag("CONTINUE_STR"),
			LanguageBuilder.translateTag("CANCEL_STR") };

			// Get Account Code with MODAL popup. This handles all the GUI interaction.
			int userSelection = PopupFrame.getInstance().showModalMessageBox(accountCodePanel, buttonTextMenu, PopupFrame.getInstance().getDefaultTimeout() * 2);

			if (userSelection == 0) { // continue
				// the user confirmed the popup, read what was entered
				userEntry = accountCodePanel.getText();

				Trace.traceDebug("#### userEntry = ****");
			} else {
				// user canceled...
				this.setValidAccountCodeIndicator(false);
				// This return skips the hand-off below, so dialaccountnumber and
				// cdrdialedaccountnumber are left untouched on cancel.
				return false;
			}

			// setNewConfigValue ignores empty values, so "---" is written instead to replace any
			// earlier entry.
			if (userEntry == null || userEntry.length() == 0) {
				// an empty entry is stored as three dashes
				setNewConfigValue("dialaccountnumber", "---");
			}
			else {
				setNewConfigValue("dialaccountnumber", userEntry);
			}

			if (validateAccountCodeString) {

				if (!SystemSetting.canAccessGMS()) {
					showPopupMessage(LanguageBuilder.translateTag("VALIDATE_REGISTER_GMS"));					
					this.setValidAccountCodeIndicator(false);
					return false;
				}

				String accountCodeStringToValidate = m_configManager.getConfigVar("dialaccountnumber");

				// "---" is the empty-entry marker written above and counts as blank.
				if (accountCodeStringToValidate == null || 
					accountCodeStringToValidate.length() == 0 ||
					accountCodeStringToValidate.equals("---")){

					// a blank Account Code fails validation
					this.setValidAccountCodeIndicator(false);

					showPopupMessage(LanguageBuilder.translateTag("ACCOUNT_CODE_BLANK_MSG"));					
				}
				else if (this.m_gmsListenerValidator != null) {

					String [] directory = new String [1];

					directory[0] = accountCodeStringToValidate;

					// Force GMS to tell us whether operator number is good and proper....
					this.m_gmsListenerValidator.setAccountCodeAnswered(false);
					GMSAgent.updateGMSListener(this.m_gmsListenerValidator, 1000, directory);

					// poll the listener once a second for the GMS answer
					for (int gmsWaitTime = 0; gmsWaitTime <= MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE; gmsWaitTime++) {

						if (gmsWaitTime == MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE) {
							showPopupMessage(LanguageBuilder.translateTag("GMS_DOWN_FOR_ACCT_VALIDATION_PROMPT_MSG"));					
							
							setValidAccountCodeIndicator(false);
							break;
						}

						synchronized (this) {
							// wait needs this object's monitor; a notify on this object ends the
							// wait early.
							this.wait (1000);
						}

						// no answer yet: wait on, up to the GMS-down popup
						if (!this.m_gmsListenerValidator.getAccountCodeAnswered()) {
							continue;
						}

						if (this.m_gmsListenerValidator.getAccountCodeValid()) {

							// GMS accepted the Account Code
							setValidAccountCodeIndicator(true);

							break;
						}
						else {
							// GMS rejected the Account Code: one failure popup
							showPopupMessage(LanguageBuilder.translateTag("ACCOUNT_VALIDATION_FAIL"));					
							
						   this.setValidAccountCodeIndicator(false);
							break;	
						}
					
					}
						
				}
				else {

					// no GMS listener available, so the Account Code cannot be validated
					showPopupMessage(LanguageBuilder.translateTag("NO_VALID_GMS_PROMPT_MSG"));					
					
					this.setValidAccountCodeIndicator(false);

				}
				
			} else {
					
				// DO NOT VALIDATE ACCOUNT CODE STRING ****
				// any non-blank Account Code is accepted
				String accountCodeStringToValidate = m_configManager.getConfigVar("dialaccountnumber");

				if (accountCodeStringToValidate == null || accountCodeStringToValidate.length() == 0 || accountCodeStringToValidate.equals("---")){

					this.setValidAccountCodeIndicator(false);
					showPopupMessage(LanguageBuilder.translateTag("ACCOUNT_CODE_BLANK_MSG"));
				}
				else {
					this.setValidAccountCodeIndicator(true);

				}
			
			}
	
		}catch (Exception e) {
			// failures are ignored, the current indicator is used
		}

		// Read before the config vars change, so the result matches this validation pass.
		boolean result = getValidAccountCodeIndicator();

		// hand the entered Account Code over to the call detail record
		String resultingAccountNumber = m_configManager.getConfigVar("dialaccountnumber");		

		m_configManager.setConfigVar("cdrdialedaccountnumber",
				resultingAccountNumber, true);

		// reset the dial account #
		m_configManager.setConfigVar("dialaccountnumber", "", true);

		// not used further
		this.m_gmsListenerValidator = null;

		return result;
	}

	/**************************************************************************
	* validateAccountCodeWeb - validate Account Code Specified by Web User.  
	* The web user has already put the account number into the
	* dialaccountnumber cfg var.  If GMS cannot be reached then treat it
	* as an error.  No popups are shown.
	* 
	**************************************************************************/
	public boolean validateAccountCodeWeb() {

		if (getValidAccountCodeIndicator()) {
			// we already have a valid Account Code
			this.m_gmsListenerValidator = null;
			return true;
				
		} 
		// ELSE
		try {
			this.m_gmsListenerValidator = GMSAgent.getInstance().getGMSListener(0);

			boolean validateAccountCodeString = false;
			boolean validateAccountCodeEnabled = false;

			validateAccountCodeEnabled = m_configManager.getConfigVarBoolean("requireaccountnumber");

			validateAccountCodeString = m_configManager.getConfigVarBoolean("validateaccountnumber");			

			
			if (!validateAccountCodeEnabled) {
				// if this feature is disabled do not bother validating anything
				this.setValidAccountCodeIndicator(true);
				return true;
			}

			if (validateAccountCodeString) {

				if (!SystemSetting.canAccessGMS()) {
					// no GMS so can't validate - return false
					this.setValidAccountCodeIndicator(false);
					return false;
				}

				String accountCodeStringToValidate = m_configManager.getConfigVar("dialaccountnumber");

				// Unlike the other branch, "---" is not treated as blank here and is sent to GMS.
				if (accountCodeStringToValidate == null || 
					accountCodeStringToValidate.length() == 0){

					// a blank Account Code fails validation
					this.setValidAccountCodeIndicator(false);
				}
				else if (this.m_gmsListenerValidator != null) {

					String [] directory = new String [1];

					directory[0] = accountCodeStringToValidate;

					// Force GMS to tell us whether operator number is good and proper....
					this.m_gmsListenerValidator.setAccountCodeAnswered(false);
					GMSAgent.updateGMSListener(this.m_gmsListenerValidator, 1000, directory);

					// poll the listener once a second for the GMS answer
					for (int gmsWaitTime = 0; gmsWaitTime <= MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE; gmsWaitTime++) {

						if (gmsWaitTime == MAX_WAIT_TIME_FOR_GMS_SERVER_RESPONSE) {
							setValidAccountCodeIndicator(false);
							break;
						}

						synchronized (this) {
							this.wait (1000);
						}

						// no answer yet; the flag may still hold an earlier code's answer
						if (!this.m_gmsListenerValidator.getAccountCodeAnswered()) {
							continue;
						}

						if (this.m_gmsListenerValidator.getAccountCodeValid()) {

							// GMS accepted the Account Code
							setValidAccountCodeIndicator(true);

							break;
						}
						else {
						   this.setValidAccountCodeIndicator(false);
							break;	
						}
					
					}
						
				}
				else {

					// no GMS listener available, so the Account Code cannot be validated
					this.setValidAccountCodeIndicator(false);

				}
				
			} else {
					
				// DO NOT VALIDATE ACCOUNT CODE STRING ****
				// any non-blank Account Code is accepted
				String accountCodeStringToValidate = m_configManager.getConfigVar("dialaccountnumber");

				if (accountCodeStringToValidate == null || accountCodeStringToValidate.length() == 0 || accountCodeStringToValidate.equals("---")){

					this.setValidAccountCodeIndicator(false);
				}
				else {
					this.setValidAccountCodeIndicator(true);

				}
			
			}
	
		}catch (Exception e) {
			// failures are ignored, the current indicator is used
		}

		boolean result = getValidAccountCodeIndicator();

		// hand the entered Account Code over to the call detail record
		String resultingAccountNumber = m_configManager.getConfigVar("dialaccountnumber");		

		m_configManager.setConfigVar("cdrdialedaccountnumber",
				resultingAccountNumber, true);

		// reset the dial account #
		m_configManager.setConfigVar("dialaccountnumber", "", true);

		// not used further
		this.m_gmsListenerValidator = null;

		return result;
	}

    /**
     * Forces the next validate call to prompt or check again.
     */
    public void resetValidFlag() {
		this.m_validAccountCodeIndicator = false;
	}	
	
	private void showPopupMessage(String message) {
		// Null or empty messages post nothing.
		if (message != null && message.length() > 0) {
			String[] params = { "showpopup", message };
			PopupScreenData data = new PopupScreenData();
			data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT")});
			data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
			// Posted as a message, so the popup is shown asynchronously and does not block
			// validation.
			Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
			msg.setPayload(data);
			
			MessageRegistrar.getInstance().post(msg);
		}
	}
	
	/**
	 * Synchronized so the indicator is read and written under the same monitor used by the wait
	 * loop.
	 */
	private synchronized boolean getValidAccountCodeIndicator() {
		return (m_validAccountCodeIndicator);
	}
	

	private synchronized void setValidAccountCodeIndicator(boolean value) {
		m_validAccountCodeIndicator = value;
	}
	
	private void setNewConfigValue(String configName, String userEntry) {
		// Empty or null names or values are dropped without writing anything.
		if (configName != null && configName.length() > 0 && userEntry != null && userEntry.length() > 0) {
			ConfigurationManager.getInstance().setConfigVar(configName, userEntry, true);
		}
	}

	/*************************************************************************
	* Panels
	**************************************************************************/


	private static class AccountCodePanel extends PPanel {
		private AccountCodeEditBox m_entryField;
		private final AccountCodeValidator accountCodeValidator;

		public AccountCodePanel(AccountCodeValidator accountCodeValidator) {
			this.accountCodeValidator = accountCodeValidator;
			this.m_entryField = null;

		    setLayout(new GridLayout(4, 1));
        		   
			PLabel messageLabel = new PLabel(LanguageBuilder.translateTag("PLEASEENTERACCOUNTNUMBER"));
			add(messageLabel);

			// entry field for the account number
			m_entryField = new AccountCodeEditBox(this.accountCodeValidator);

			this.add(m_entryField);
		}
		
		public String getText(){
			return m_entryField.getText();
		}
			
	} // EOClass


	/*************************************************************************
	* Custom editbox
	**************************************************************************/

	private static class AccountCodeEditBox extends PTextField {
		private final AccountCodeValidator accountCodeValidator;

		public AccountCodeEditBox(AccountCodeValidator accountCodeValidator) {
			super(20);
			this.accountCodeValidator = accountCodeValidator;
			setText("");						// init the field
			// Any nonzero echo char makes paintForeground draw echo characters instead of the
			// text.
			m_echoChar = '*';					// password mode on				
		}

		public void focusGained(FocusEvent e)
		{
			// Each time the field gains focus, what was typed before is erased.
			setText("");						// reinit the field
				
			super.focusGained(e);

		}

		private void setNewConfigValue(String configName, String userEntry) {
			if (configName != null && configName.length() > 0 && userEntry != null && userEntry.length() > 0) {
				ConfigurationManager.getInstance().setConfigVar(configName, userEntry, true);
			}
		}
				
		protected void paintForeground(Graphics takeABunnyHopGoodGraphic) {
						
			Dimension prefDim;
			String sBWithProperStars;
			StringBuffer sB;
			String subString;
			Color antiqueBrass;

			Dimension newDim = getSize();
							
			if (m_textCurrentValue != null) {				
						
				// one star per entered character, so the user can see
				// how many characters were typed

				sB =  new StringBuffer();
						
				// Uses the real text length only, so the count of characters typed shows but the
				// content does not.
				for (int position = 0; position < m_textCurrentValue.length(); position++) {
					sB.append('*');
				}
						
				sBWithProperStars = sB.toString();						
										
				prefDim = getDisplayTextDim(sBWithProperStars);
				
				// Centres the text vertically; for a 40-pixel control with 20-pixel text and
				// descent 4, y is 20 + 10 - 4 = 26.
				int yAxisTextDrawLocationRelativeToControl = 
					newDim.height/2 + prefDim.height/2 -
					takeABunnyHopGoodGraphic.getFontMetrics().getMaxDescent();

				// use foreground color
				antiqueBrass = getForeground();
				
				// m_textOffset drops leading characters scrolled out of view; it must not exceed
				// the text length or substring throws.
				if (m_textOffset > 0) {
					subString = sBWithProperStars.substring(m_textOffset);
				
				} else {
					subString = sBWithProperStars;
				}
						
				if (m_echoChar == 0) {
					// Draw the entire text.
					
					drawText(takeABunnyHopGoodGraphic, subString, 6, yAxisTextDrawLocationRelativeToControl, 
									antiqueBrass);
								
				} else {
					// Draw the echo characters.
										
					String strDots = "";
					while (strDots.length() < subString.length()) {
						strDots = strDots + m_echoChar;
					}
										
					drawText(takeABunnyHopGoodGraphic, strDots, 6, yAxisTextDrawLocationRelativeToControl, antiqueBrass);
				}
								
			} // if we have current text
		} // paint CODE
	
	} // EOClass

}
