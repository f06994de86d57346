package rallavex.screens;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;

public class SystemStatus extends ContentPanel {
	/**
	 * Must hold a message before processMicrophoneStatus runs, because that method reads parameter
	 * 25 from it without a null check.
	 */
	private Message m_currentMessage = null;
	/**
	 * Holds the whole trimmed status string, not only a number. The keyword checks below use
	 * startsWith and endsWith on it, and it is reset to "-1" when the count can't be used.
	 */
	private String  m_currentMicCount = "0";
	/**
	 * Sets the microphone label and the six status icons from the current message. Every branch
	 * sets the visibility of all six icons, so nothing from an earlier status stays visible.
	 */
	private void processMicrophoneStatus() {
		int i = 0;
		// Index 25 carries the raw microphone status. Any text after the first ':' is read as the
		// mixer type status, and the whole trimmed string is kept as m_currentMicCount.
		String microphoneStatus = m_currentMessage.parameterAt(25);
		int totalMicCount = SystemSetting.getTotalMicCount();
		String microphoneTypeStatus = "None";

		// These system types leave the label and icons exactly as they were. Nothing is hidden or
		// reset for them.
		if (SystemType.isK80() ||
				SystemType.getType() == 2 ||
				SystemType.getType() == 3 ||
				SystemType.getType() == 12) {
			return; //no microphone count for these system types
		}

		// A null or empty status also leaves the widgets untouched. Only a non-empty status
		// changes the display.
		if (microphoneStatus != null && microphoneStatus.length() != 0) {
			int separatorIndex = -1;

			separatorIndex = microphoneStatus.indexOf(":");

			if (separatorIndex > -1) {
				// "None" stays the type status when there is no ':'. The branches below treat
				// "None" as no mixer information.
				microphoneTypeStatus = microphoneStatus.substring(separatorIndex+1).trim();
			}

			m_currentMicCount = microphoneStatus.trim();

			// All seven widgets are looked up on every call and used without null checks, so the
			// panel layout must define each of these names.
			WidgetActionButton microphoneIcon1 = (WidgetActionButton)findWidgetVariable("microphoneIcon1");
			WidgetActionButton microphoneIcon2 = (WidgetActionButton)findWidgetVariable("microphoneIcon2");
			WidgetActionButton microphoneIcon3 = (WidgetActionButton)findWidgetVariable("microphoneIcon3");
			WidgetActionButton microphoneIcon4 = (WidgetActionButton)findWidgetVariable("microphoneIcon4");
			WidgetActionButton microphoneIcon5 = (WidgetActionButton)findWidgetVariable("microphoneIcon5");
			WidgetActionButton microphoneIcon6 = (WidgetActionButton)findWidgetVariable("microphoneIcon6");
			WidgetActionButton microphoneLabel = (WidgetActionButton)findWidgetVariable("microphoneLabel");

			// The order of these checks matters. VTX wins over everything. A mixer-only status is
			// honoured only when totalMicCount is 0. A speakerphone-only status is honoured only
			// when totalMicCount is at most 1. Anything else falls through to the counted layout
			// at the end.
			if (m_currentMicCount.startsWith("vtxattached")) {
				microphoneLabel.setLabel(LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON"));
				microphoneIcon1.setImage("StatusArrow_Up.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.equals("vtxerror")) {
				microphoneLabel.setLabel(LanguageBuilder.translateTag("VTX_LABEL_TEXT_COLON"));
				microphoneIcon1.setImage("StatusArrow_Down.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.endsWith("audiomixerattached") && totalMicCount == 0) {
				microphoneLabel.setLabel(LanguageBuilder.translateTag("RALLAVEX_MIXERC"));
				microphoneIcon1.setImage("StatusArrow_Up.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.endsWith("audiomixererror") && totalMicCount == 0) {
				microphoneLabel.setLabel(LanguageBuilder.translateTag("RALLAVEX_MIXERC"));
				microphoneIcon1.setImage("StatusArrow_Down.png");
				microphoneIcon1.getComponent().setVisible(true);
				microphoneIcon2.getComponent().setVisible(false);
				microphoneIcon3.getComponent().setVisible(false);
				microphoneIcon4.getComponent().setVisible(false);
				microphoneIcon5.getComponent().setVisible(false);
				microphoneIcon6.getComponent().setVisible(false);
				return;
			} else if (m_currentMicCount.startsWith("speakerphoneattached") && totalMicCount <= 1) {
				// The "None" check separates a status with no ':' from one that has a suffix that
				// isn't a mixer keyword. Both end up showing one icon, but with different label
				// tags.
				if (!microphoneTypeStatus.equals("None")) {
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT"));
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(false);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					}
				} else {
					microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT_COLON"));
					microphoneIcon1.setImage("StatusArrow_Up.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
				}
				return;
			} else if (m_currentMicCount.startsWith("speakerphoneerror") && totalMicCount <= 1) {
				if (!microphoneTypeStatus.equals("None")) {
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon2.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					} else {

						microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT_COLON"));
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(false);
						microphoneIcon3.getComponent().setVisible(false);
						microphoneIcon4.getComponent().setVisible(false);
						microphoneIcon5.getComponent().setVisible(false);
						microphoneIcon6.getComponent().setVisible(false);
					}
				} else {
					microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT_COLON"));
					microphoneIcon1.setImage("StatusArrow_Down.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
				}
				return;
			} else {
				// The label is picked from the keywords first. The icon count is worked out
				// separately just below.
				if (m_currentMicCount.startsWith("speakerphoneattached") || m_currentMicCount.startsWith("speakerphoneerror")) {
					if (m_currentMicCount.endsWith("audiomixerattached") || m_currentMicCount.endsWith("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("CONFERENCE_PHONE_RALLAVEX_MIXER"));
					} else {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("SPEAKERPHONE_MICS_LABEL_TEXT"));
					}
				} else if (m_currentMicCount.endsWith("audiomixerattached") || m_currentMicCount.endsWith("audiomixererror")) {
						microphoneLabel.setLabel(LanguageBuilder.translateTag("RALLAVEX_MIXER_MICROPHONES"));
					}
					else {
					microphoneLabel.setLabel(LanguageBuilder.translateTag("MICS_STR"));
					}

				i = 0;

				try{
					// A bare number is parsed as the mic count. Once any speakerphone or mixer
					// keyword is present, the count comes from SystemSetting instead. For example,
					// "speakerphoneattached:audiomixererror" with 3 total mics gives i = 3.
					if (!m_currentMicCount.startsWith("speakerphoneattached") && !m_currentMicCount.startsWith("speakerphoneerror") &&
						!m_currentMicCount.endsWith("audiomixerattached") && !m_currentMicCount.endsWith("audiomixererror")) {
						i = Integer.parseInt(m_currentMicCount);
					}
					else
						i = totalMicCount;

					//If i not valid then set the mic to -1
					if (i < 0 || i > 5 ) {
						i = -1;
						m_currentMicCount = "-1";
					}
				} catch (NumberFormatException nfEx) {
					i = -1;
					m_currentMicCount = "-1";
				}

				// -1 means the count was out of range or unreadable. One down arrow is shown and
				// all other icons are hidden.
				if (i == -1) {
					microphoneIcon1.setImage("StatusArrow_Down.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					return;
				}

				// Case n shows n up arrows. When the type status is a mixer keyword, it shows n+1
				// icons, and icon1 reflects the mixer: up if attached, down on error. For example,
				// i = 3 with "audiomixererror" gives icon1 down and icons 2 to 4 up.
				switch (i) {
				case 0:

					// For most types, zero mics shows grey unless a mic conflict error is set,
					// which shows a down arrow. Types 21 and 23 instead follow the
					// enablebuiltinmic config flag, up when it is true and grey otherwise.
					if (SystemType.getType() != 21 && SystemType.getType() != 23){
						if (SystemSetting.getMicConflictError()) {
							microphoneIcon1.setImage("StatusArrow_Down.png");
						} else {
							microphoneIcon1.setImage("StatusRectangle_Grey.png");
						}
					}else{
						if(ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")){
							microphoneIcon1.setImage("StatusArrow_Up.png");
						}
						else {
							microphoneIcon1.setImage("StatusRectangle_Grey.png");
						}
					}

					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 1:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(false);
					}
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 2:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(false);
					}
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 3:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.getComponent().setVisible(false);
					}
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 4:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.getComponent().setVisible(false);
					}
					microphoneIcon6.getComponent().setVisible(false);
					break;
				case 5:
					if (microphoneTypeStatus.equals("audiomixerattached")) {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
						microphoneIcon6.setImage("StatusArrow_Up.png");
						microphoneIcon6.getComponent().setVisible(true);
					} else if (microphoneTypeStatus.equals("audiomixererror")) {
						microphoneIcon1.setImage("StatusArrow_Down.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon5.getComponent().setVisible(true);
						microphoneIcon6.setImage("StatusArrow_Up.png");
						microphoneIcon6.getComponent().setVisible(true);
					} else {
						microphoneIcon1.setImage("StatusArrow_Up.png");
						microphoneIcon2.setImage("StatusArrow_Up.png");
						microphoneIcon3.setImage("StatusArrow_Up.png");
						microphoneIcon4.setImage("StatusArrow_Up.png");
						microphoneIcon5.setImage("StatusArrow_Up.png");
						microphoneIcon1.getComponent().setVisible(true);
						microphoneIcon2.getComponent().setVisible(true);
						microphoneIcon3.getComponent().setVisible(true);
						microphoneIcon4.getComponent().setVisible(true);
						microphoneIcon5.getComponent().setVisible(true);
						microphoneIcon6.getComponent().setVisible(false);
					}
					break;
				// Holds whatever the range check lets through outside 0 to 5, and shows a single
				// grey icon.
				default:
					microphoneIcon1.setImage("StatusRectangle_Grey.png");
					microphoneIcon1.getComponent().setVisible(true);
					microphoneIcon2.getComponent().setVisible(false);
					microphoneIcon3.getComponent().setVisible(false);
					microphoneIcon4.getComponent().setVisible(false);
					microphoneIcon5.getComponent().setVisible(false);
					microphoneIcon6.getComponent().setVisible(false);
					break;
				}
			}
		}

	}

	/**
	 * Appends one display line per microphone index to microphoneInfoList. Only indices 0 to 4
	 * have a case, so when micCount is above 5 the extra indices add nothing, and when micCount is
	 * 0 or less nothing is added.
	 */
	private void getMicDisplayInfo(PVector microphoneInfoList, int micCount) {
		// Starts false so the version is only added once a mic type qualifies.
		boolean isVersionSet = false;
		// The version keeps its last value between iterations, but it is only printed after being
		// read again for the same index.
		String version = "";
		String type = "";
		String displayText = "";



		for (int i = 0; i < micCount; i++) {
			type = MicMeterArbitrary.getMicType(i);
			displayText =  MicMeterArbitrary.getMicDisplayText(i);
			// A version is shown only when the type is non-null and is neither "extension" nor
			// "auxiliary". Otherwise the line has just the tag and the display text.
			isVersionSet = (type != null && !type.equals("extension") && !type.equals("auxiliary") ? true : false);
			switch (i) {
			case 0:
				if(isVersionSet){
					// Each index reads its own config key: "micversion" for index 0, then
					// "micversion1" to "micversion4" for indices 1 to 4. Renaming a key here
					// breaks only that slot's version.
					version = ConfigurationManager.getInstance().getConfigVar("micversion");
					// The line format is tag, space, display text, then, when the version applies,
					// the version tag and the version value, all separated by single spaces.
					microphoneInfoList.add(LanguageBuilder.translateTag("TWOC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("TWOC") + " " + displayText);
				break;

			// Same pattern as index 0, using the next label tag and version key.
			case 1:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion1");
					microphoneInfoList.add(LanguageBuilder.translateTag("THREEC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("THREEC") + " " + displayText);
				break;
			case 2:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion2");
					microphoneInfoList.add(LanguageBuilder.translateTag("FOURC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("FOURC") + " " + displayText);
				break;
			case 3:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion3");
					microphoneInfoList.add(LanguageBuilder.translateTag("FIVEC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("FIVEC") + " " + displayText);
				break;
			case 4:
				if(isVersionSet){
					version = ConfigurationManager.getInstance().getConfigVar("micversion4");
					microphoneInfoList.add(LanguageBuilder.translateTag("SIXC") + " " + displayText + " " +
							LanguageBuilder.translateTag("VERSIONC")+" "+version);
				}else
					microphoneInfoList.add(LanguageBuilder.translateTag("SIXC") + " " + displayText);
				break;
			}
		}
	}

}
