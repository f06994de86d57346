package rallavex.configuration;

import java.util.Locale;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;

/**
 * ConfigLanguage overrides the default onChange() handler.
 * 
 */
final class ConfigLanguage extends ConfigDefaultItem {
	/**
	 * Language code recorded by isValid before a change, so onChange can tell whether the language
	 * really differs.
	 */
	private String m_sLangCodeOld;

	/**
	 * Always returns true, even when the inherited check fails; the old code is captured only when
	 * that check passes.
	 */
	public boolean isValid(String sConfigVar, String sValue, IConfigUserFeedback iUserFeedback) {
		boolean result = super.isValid(sConfigVar, sValue, iUserFeedback);
		if (result == true) {
			m_sLangCodeOld = LanguageBuilder.getLocale( getConfigVar("language")).getLanguage();
		}
		return true;
	}

	public boolean onChange(String sConfigVar, String sValue, IConfigUserFeedback iUserFeedback) {
		boolean result = true;
		if (sConfigVar.equals("language")) {
			// Handle language change request.
			result = handleLangChange(sValue, iUserFeedback);
		} else if (sConfigVar.equals("langwithcntry")) {
			// Handle combined language and country request.
			result = handleLangWithCntryChange(sValue, iUserFeedback);
		}

		return result;
	}

	protected boolean handleLangChange(String sValue, IConfigUserFeedback iUserFeedback) {
		// Synchronize the Java locale with the new language setting.
		boolean result = true;
		Locale newLang = LanguageBuilder.getLocale(sValue);
		// Only a real language change shows the notice, informs the native side and posts update
		// messages; the same language just resets the default locale.
		if ((newLang.getLanguage()).equals(m_sLangCodeOld) == false) {
			// Show this message *before* changing the language setting.
			ConfigurationManager.getInstance().getConfigVar("language");

			iUserFeedback.showMessage("language", sValue, "INFO_LANGUAGE_CHANGE", 15000);

			NativeAccess.sendMessage(20600);

			LanguageBuilder.setDefault(newLang);

			// Announce the language change; only needed when not running OOB.
			if (ConfigurationManager.isRunningOOB() == false) {
				Message cm = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, null, null);
				MessageRegistrar.getInstance().post(cm);
			}

			// Ask for the messages to be updated
			Message cm = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "showpopup");
			MessageRegistrar.getInstance().post(cm);
		} else {
			LanguageBuilder.setDefault(newLang);
		}

		return result;
	}

	protected boolean handleLangWithCntryChange(String sValue, IConfigUserFeedback iUserFeedback) {
		// Extract language and country information ("language/country").
		boolean result = true;
		// The value must be "language/country" with a non-empty language part; a missing or
		// leading slash returns false.
		int dwSeperator = sValue.indexOf((int) '/');
		if (dwSeperator > 0) {
			String lang = sValue.substring(0, dwSeperator);
			final String cntry = sValue.substring(dwSeperator + 1);
			// The language is set first, so the country is resolved and applied only after it
			// succeeds.
			if (setConfigVar("language", lang, true, iUserFeedback) == true) {
				// The language is changed first, since the new country
				// value is looked up afterwards.

				// A Hashtable maps the given country string from the
				// packed string to the country value.
				//
				if (ConfigurationManager.isRunningOOB()) {
					// The country value comes from a comma-separated map file and is applied only
					// when running OOB and the key is found.
					PHashtable tempTable = BigBadMama.buildHashFromFile(SystemPath.resolveChoicePath("langtocountrymap"), ',',
							false, null);
					if (null != tempTable) {
						final String jCNTRY = (String) tempTable.get(cntry);
						if (null != jCNTRY) {
							// Set the country from a worker event, after the
							// language change has been processed.

							new WorkerEvent(iUserFeedback) {
								public void processWorkerEvent() {
									// Give the language change a moment to
									// take effect before setting the country.
									BigBadMama.sleep(200);

									// The feedback object passed to the worker event is recovered
									// here, so the country change reports to the same caller.
									IConfigUserFeedback uif = (IConfigUserFeedback) getSource();
									// jCNTRY was already checked non-null before the event was
									// created, so this loop never waits.
									while (null == jCNTRY)
										BigBadMama.sleep(10);
									setConfigVar("country", jCNTRY, true, uif);
								}
							};
						}
					}
				}

			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
}
