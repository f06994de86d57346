/*
 * Keeps live music mode consistent with the audio processing settings it conflicts with. isValid
 * refuses a clashing change, or asks the user to confirm it, before anything is stored. onChange
 * then applies the side effects through setConfigVar. Both methods cover the same pairs: live
 * music mode against tap suppression, and live music mode against AGC, noise suppression, noise
 * fill and max audio rate.
 */
package rallavex.configuration;

import rallavex.constants.SystemSetting;

final class ConfigLiveMusic extends ConfigDefaultItem {

	public final boolean isValid(String sConfigVar, String value, IConfigUserFeedback iUserFeedback) {

		// A value the base class refuses is rejected before any cross-setting rule or dialog runs.
		if (!super.isValid(sConfigVar, value, iUserFeedback)) {
			return false;
		}

		boolean result = true;

		if (sConfigVar.equals("enabletapsuppression")) {
			if (value.equals("True") && getConfigVarBoolean("enablelivemusicmode")) {
				// Tap suppression and live music mode exclude each other, so turning one on while
				// the other is on needs confirmation; the change goes ahead only when
				// showModalMessage returns nonzero, and CANCEL_STR is listed first.
				result = iUserFeedback.showModalMessage(sConfigVar, value, "ENABLE_KEYREDUDIS", new String[] { "CANCEL_STR",
						"CONTINUE_STR" }) != 0;
			}
		} else if (sConfigVar.equals("enablelivemusicmode")) {
			if (value.equals("True") && getConfigVarBoolean("enabletapsuppression")) {
				result = iUserFeedback.showModalMessage(sConfigVar, value, "ENABLE_LIVEMUSDIS", new String[] { "CANCEL_STR",
						"CONTINUE_STR" }) != 0;
			}
		} else if (sConfigVar.equals("enableagc") || sConfigVar.equals("enablenoisesuppression") || sConfigVar.equals("enablenoisefill")) {
			// While an audio mixer is attached these settings are locked in both directions;
			// otherwise only turning them on is refused while live music mode is on, which matches
			// onChange turning them off.
			if (SystemSetting.isAudioMixerAttached()) {
				iUserFeedback.showMessage(sConfigVar, value, "This setting cannot be changed when a Rallavex Audio Mixer is connected.", 3000, true);
				result = false;
			} else {
				if (value.equals("True") && getConfigVarBoolean("enablelivemusicmode")) {
					iUserFeedback.showMessage(sConfigVar, value, "This setting cannot be changed while Live Music Mode is enabled.", 3000, true);
					result = false;
				}
			}
		} else if (sConfigVar.equals("enablemaxaudiorate")) {
			if (SystemSetting.isAudioMixerAttached()) {
				iUserFeedback.showMessage(sConfigVar, value, "This setting cannot be changed when a Rallavex Audio Mixer is connected.", 3000, true);
				result = false;
			} else {
				// Max audio rate is the reverse case: live music mode forces it on, so only
				// turning it off is refused.
				if (value.equals("False") && getConfigVarBoolean("enablelivemusicmode")) {
					iUserFeedback.showMessage(sConfigVar, value, "This setting cannot be changed while Live Music Mode is enabled.", 3000, true);
					result = false;
				}
			}
		}else if(sConfigVar.equals("enableaec") || sConfigVar.equals("enableechosuppression") ){
			if (SystemSetting.isAudioMixerAttached()) {
				iUserFeedback.showMessage(sConfigVar, value, "This setting cannot be changed when a Rallavex Audio Mixer is connected.", 3000, true);
				result = false;
			}
		}
		return result;
	}

	public boolean onChange(String sConfigVar, String sValue, IConfigUserFeedback iUserFeedback) {

		if (sConfigVar.equals("enablelivemusicmode")) {
			if (sValue.equals("True")) {
				setConfigVar("enabletapsuppression", "False", true, iUserFeedback);
				setConfigVar("enableagc", "False", true, iUserFeedback);
				setConfigVar("enablenoisesuppression", "False", true, iUserFeedback);
				setConfigVar("enablenoisefill", "False", true, iUserFeedback);
				setConfigVar("enablemaxaudiorate", "True", true, iUserFeedback);
			} else {
				setConfigVar("enableagc", Configuration.getDefault("enableagc"), true, iUserFeedback);
				setConfigVar("enablenoisesuppression", Configuration.getDefault("enablenoisesuppression"), true, iUserFeedback);
				setConfigVar("enablenoisefill", Configuration.getDefault("enablenoisefill"), true, iUserFeedback);
				setConfigVar("enablemaxaudiorate", Configuration.getDefault("enablemaxaudiorate"), true, iUserFeedback);				
			}
		} else if (sConfigVar.equals("enabletapsuppression")) {
			// Turning tap suppression on, already confirmed in isValid, switches live music mode
			// off; turning it off changes nothing else.
			if (sValue.equals("True")) {
				setConfigVar("enablelivemusicmode", "False", true, iUserFeedback);
			}
		}
		// Success is always reported, whatever the individual setConfigVar calls return.
		return true;
	}
}
