package rallavex.configuration;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenNames;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class stands behind the ISDN-related configuration variables and
 * handles their change notifications. In particular, it monitors the
 * "interface" variable, regenerates the allowed switch types and flags the
 * NIC for a reset when its configuration changes.
 */
final class ConfigISDN extends ConfigDefaultItem {
	// returns TRUE if the NIC in the given slot is simulated.
	public static boolean isSimulated(int slot) {
		// Any slot other than a positive number reads the first slot's flag, so negative slots
		// fall back to slot 0.
		boolean simulated = ms_bIsSlot1Simulated;

		if (slot > 0) {
			simulated = ms_bIsSlot2Simulated;
		}
		return simulated;
	}

	// turns simulated mode on or off for the given slot's NIC.
	public static void enableSimulation(int slot, boolean bEnabled) {
		// Only slot 0 maps to the first flag; every other value, negative included, writes the
		// second slot's flag.
		if (0 == slot) {
			ms_bIsSlot1Simulated = bEnabled;
		} else {
			ms_bIsSlot2Simulated = bEnabled;
		}
	}

	// **********************************************************
	// Overrides from ConfigDefaultItem.

	/** Overrides inherited method */
	public boolean isValid(String name, String value,
			IConfigUserFeedback feedback) {
		boolean valid = super.isValid(name, value, feedback);
		int slot = 0;

		// An exact match on "autospids" can never end in "1", so slot always stays 0 here.
		if (name.equals("autospids")) {
			if (isTrue(value)) {
				if (name.endsWith("1")) {
					slot = 1;
				}
				// Enabling auto SPIDs is refused outright when the current SPIDs for the slot do
				// not allow it.
				if (!ConfigurationManager.areSPIDSApplicable(slot)) {
					// the specified SPIDs are not valid to do auto SPIDs.
					valid = false;
				} else {
					// ask the user if this is truly "okay".
					if (feedback.isEmbeddedUI()) {
						// The message bound to the cancel button sets "autospids" back to "False",
						// so cancelling undoes the change.
						String[] args = { "autospids", "False" };
						String[] labels = { LanguageBuilder
								.translateTag("CANCEL_STR") };
						Message[] btnShortcuts = { MessageFactory.getInstance()
								.getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST, args) };
						Color textColor = GUIColor.asConstant("LabelText");
						PPanel pnlMsg = new PPanel();
						PSpidStatusLabel lblHead = new PSpidStatusLabel();
						PLabel lblInfo = new PLabel(LanguageBuilder
								.translateTag("INFO_ISDN_RESET"), 1, 0);
						String strTmeout;
						// Ten minutes in milliseconds (10 * 60 * 1000 = 600000) unless
						// "autospidtimeout" gives another value.
						long timeout = 10 * 60 * 1000;

						pnlMsg.setFont(GUIFont.getFontMedium());
						pnlMsg.setForeground(textColor);
						lblInfo.setForeground(textColor);
						lblInfo.setPreferredNumberLines(2);
						lblHead.setForeground(textColor);
						lblHead.setPreferredNumberLines(1);
						pnlMsg.setLayout(new GridLayout(3, 1));

						pnlMsg.add(new PLabel());
						pnlMsg.add(lblInfo);
						pnlMsg.add(lblHead);
						strTmeout = super.get("autospidtimeout", false);
						if (strTmeout.length() > 0) {
							// A non-numeric timeout string throws NumberFormatException here,
							// which is not caught.
							timeout = Integer.parseInt(strTmeout);
						}
						PopupFrame.getInstance().showMessageBox(pnlMsg,
								labels, btnShortcuts, timeout);

					} else if (feedback.showModalMessage(name, value,
							"INFO_ISDN_RESET",
							new String[] { "CANCEL_STR" }) == 0) {
						// user cancelled this out; go back to previous value.
						Configuration.set("autospids", "False");
						valid = false;
					}
				}
			}
		} else if (name.equals("brilineenable0_0")
				|| name.equals("brilineenable0_1")
				|| name.equals("brilineenable0_2")
				|| name.equals("brilineenable0_3")
				|| name.equals("brilineenable1_0")
				|| name.equals("brilineenable1_1")
				|| name.equals("brilineenable1_2")
				|| name.equals("brilineenable1_3")) {
			// user tried to enable a BRI line; make sure that there is a
			// valid phone number first.
			if (isTrue(value)) {
				// Only enabling is checked; turning a line off is always allowed.
				valid = canEnableBriLine(name);
			}
		} else if (name.equals("pricallbycall")
				|| name.equals("pricallbycall1")) {
			// A non-numeric value is treated as out of range and shows
			// CALLBYCALL_INVALID.
			int nCall;
			try {
				nCall = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				nCall = -1;
			}
			// Accepted values are 0 to 31 and 90 to 99; anything else shows an error, e.g. 45 is
			// rejected.
			if ((nCall >= 0 && nCall <= 31) || (nCall >= 90 && nCall <= 99)) {
				// This overrides a false result from the base check whenever the value is in
				// range.
				valid = true;
			} else {
				feedback.showMessage(name, value, "CALLBYCALL_INVALID", -1);
				valid = false;
			}
		} else if (name.equals("dialparallel") || name.equals("dialparallel1")) {
			// The range itself is checked by the base class; this only picks a message matching
			// the NIC's limit.
			if (!valid) {
				// this is a boundary error; display an appropriate message
				// that's specific to the NIC type.
				String msgKey = null;

				if (name.endsWith("1")) {
					slot = 1;
				}
				switch (SystemSetting.getInterfaceEnum(slot)) {
				case 102:
					msgKey = "ERROR_VALUE_RANGE_1_8";
					break;
				case 103:
				case 104:
					msgKey = "ERROR_VALUE_RANGE_1_12";
					break;
				}
				// Other interface types get no message, though the value stays invalid.
				if (null != msgKey) {
					feedback.showMessage(name, value, msgKey, -1);
				}
			}
		} else if (name.equals("timebetweenpulses")) {
			int nSeconds = rallavex.util.Math.atoi(value);
			// An empty string is rejected explicitly, since atoi could yield a value in range for
			// it.
			if (value.length() <= 0 || nSeconds < 0 || nSeconds > 60) {
				valid = false;
				feedback.showMessage(name, value, "VALUE_0_60", -1);
			}
		} else if (name.equals("pulsewidth")) {
			int nMsec = rallavex.util.Math.atoi(value);
			if (value.length() <= 0 || nMsec < 0 || nMsec > 5000) {
				valid = false;
				feedback.showMessage(name, value, "VALUE_0_5000", -1);
			}
		}
		return valid;
	}

	// for BRI NICs, a line may only be enabled when at least one of its
	// directory numbers is set.
	public boolean canEnableBriLine(String varLine) {
		// Returns false unless one of the line's two directory numbers is non-empty.
		boolean bEnabled = false;
		String[] LINE_IDS = { "directorynum0_0_0", "directorynum0_0_1",
				"directorynum0_1_0", "directorynum0_1_1", "directorynum0_2_0",
				"directorynum0_2_1", "directorynum0_3_0", "directorynum0_3_1",
				"directorynum1_0_0", "directorynum1_0_1", "directorynum1_1_0",
				"directorynum1_1_1", "directorynum1_2_0", "directorynum1_2_1",
				"directorynum1_3_0", "directorynum1_3_1" };
		String strVar;
		int slot, line, dn_index, len = varLine.length();
		char idnum;

		// Expects names like "brilineenable1_2": the third-from-last character is the slot, the
		// last is the line.
		idnum = varLine.charAt(len - 3); // slot
		slot = Character.digit(idnum, 10);
		idnum = varLine.charAt(len - 1); // line 0, 1, 2, 3
		line = Character.digit(idnum, 10);
		// Each slot holds 4 lines of 2 numbers, so e.g. slot 1, line 2 gives 8 + 4 = 12, checking
		// entries 12 and 13.
		dn_index = 8 * slot + line * 2;
		for (int index = dn_index; index < dn_index + 2; index++) {
			strVar = getConfigVar(LINE_IDS[index]);
			if (strVar.length() > 0) {
				bEnabled = true;
				break;
			}
		}
		return bEnabled;
	}

	// turns the NIC reset flag on or off.
	protected void setNICResetFlag(boolean bEnable) {
		m_bResetNIC = bEnable;
	}

	// returns TRUE if a NIC reset is required
	protected boolean isNICResetRequired() {
		return m_bResetNIC;
	}

	/*** Overrides inherited method ***/
	public boolean onChange(String name, String value,
			IConfigUserFeedback feedback) {
		// Names not handled below still report true, so ConfigISDNExtra goes on to the
		// mapped-variable check.
		boolean bDidSomething = true;

		if (name.startsWith("directorynum")) {
			bDidSomething = handleDirectoryNum(name, value, feedback);
		} else if (name.startsWith("areacode")) {
			bDidSomething = handleAreaCodeChange(name, value, feedback);
		} else if (name.equals("interface")) {
			bDidSomething = handleInterfaceChange(name, 0, value, feedback);
		} else if (name.equals("interface1")) {
			bDidSomething = handleInterfaceChange(name, 1, value, feedback);
		} else if (name.equals("autospids")) {
			// Only "autospids" reaches here, so the slot is always 0.
			bDidSomething = onAutoSPIDSChange(name, 0, value);
		} else if (name.equals("restorepripage3")) {
			bDidSomething = restorePRIPage3Vars(feedback);
		}
		return bDidSomething;
	}

	// notifies user to manually reestablish link after SPID changes.
	// called when SPID automatic setup is shut off.
	private boolean onAutoSPIDSChange(String strVar, int slot, String strNewVal) {
		// The message is shown only when auto SPIDs are turned off; turning them on says nothing.
		if (!isTrue(strNewVal)) {
			String msg;

			if (SystemSetting.canDialH320Natively()) {
				msg = LanguageBuilder.translateTag("AUTSPIDETCOM")
						+ getConfigVar("spid0_0_0");
			} else {
				msg = LanguageBuilder.translateTag("AUTSPIDETFAI");
			}
			PopupFrame.getInstance().showMessageBox(msg);
		}
		return true;
	}

	/**
	 * Puts the PRI page-3 variables back to their defaults, with "isdninternalaccess" restored
	 * from the copy saved on entering the "pri" group.
	 */
	public boolean restorePRIPage3Vars(IConfigUserFeedback feedback) {
		String[] strVars = { "prinumberplan", "isdninternalaccess",
				"pricallbycall", "dialparallel" };

		for (int i = 0; i < strVars.length; ++i) {
			// Deleting first means the reads below return defaults rather than the current values.
			Configuration.delete(strVars[i]); // remove all the variables
		}

		// Must follow the deletes, or the restored value would be deleted too.
		Configuration.restoreVar("isdninternalaccess"); // restore
														// "isdninternalaccess"

		for (int i = 0; i < strVars.length; ++i) { // reset defaults
			String strValue = getConfigVar(strVars[i]);
			// Writing each value back forces change handling to run for it.
			setConfigVar(strVars[i], strValue, true, feedback);
		}

		return true;

	}

	/*** Overrides inherited method ***/
	public boolean onGroupEntering(String strGroupName,
			IConfigUserFeedback feedback) {
		if (strGroupName.equals("pri")) {
			// Saves the value so restorePRIPage3Vars can bring it back.
			Configuration.backupVar("isdninternalaccess");
		}
		return true;
	}

	/*** Overrides inherited method ***/
	public boolean onGroupLeaving(String strGroupName,
			IConfigUserFeedback feedback) {
		int slot = 0;

		// Group names ending in "1" refer to the second slot; all others to slot 0.
		if (strGroupName.endsWith("1")) { // could be "net1" or "pri1"
			slot = 1;
		}
		if (isNICResetRequired()) {
			if (ConfigurationManager.isRunningOOB()
					&& !SystemSetting.isH320Enabled()) {
				// don't reset the brick during OOB configuration if the user
				// has turned off H320.
				Trace
						.traceInfo("Not resetting brick during OOB because user turned off H320");
			} else if (ConfigurationManager.isSystemInCall()) {
				// reset cannot happen while the system is in a call; wait for
				// the system to hang up instead.
				m_deferredHandler.resetOnHangup(this, slot, feedback);
			} else {
				reconfigNIC(slot, feedback);
			}
		}
		// The flag is cleared even when the reset was skipped or deferred; the deferred handler
		// receives this item for its later reset.
		setNICResetFlag(false);
		// Auto SPIDs are switched off every time a group is left.
		if (getManager().getConfigVarBoolean("autospids")) {
			// never let autospids remain on.
			setConfigVar("autospids", "False", true, feedback);
		}
		return true;
	}

	// clears the reset flag and starts a NIC reset for the given slot.
	public void reconfigNIC(int slot, IConfigUserFeedback feedback) {
		// Clears the flag before the worker starts, so changes made during the reset can set it
		// again.
		setNICResetFlag(false);
		new NICResetWorker(this, slot, feedback);
	}

	// once the UI is ready (and only if we are NOT running OOB), shows the
	// NIC configuration pages for the detected slot.
	public void onUIReady() {
		if (ConfigurationManager.isRunningOOB()) {
			// nothing to do while running OOB.
			return;
		}
		// use slot 0, unless the NIC was detected in slot 1.
		int slot = 0;

		// The slot-2 flag is consumed here, so a later call uses slot 0 unless it is set again.
		if (m_bDetectedInSlot2) {
			slot = 1;
			m_bDetectedInSlot2 = false;
		}

		// put up the configuration pages to let the user know about the NIC
		String specificNIC = SystemSetting.getInterfaceInSlot(slot);

		goThruNICConfigPages("interface", slot, specificNIC);
	}

	// does any final work/display needed when a NIC reset has completed.
	protected void doNICConfigPostActions(PopupPanel parmWaitDlg, int slot,
			String newResults, IConfigUserFeedback feedback) {
		String[] args = { getInterfaceDescription() };
		String msg;

		// A microcode upload takes priority over the completion result when choosing the message.
		if (isTrue(getConfigVar("nicupload"))) {
			msg = LanguageBuilder.translateTag("INFO_UPLOADING_MICROCODE");
		} else if (!newResults.equals("complete")) {
			// notify the user if the new configuration could not be activated.
			msg = LanguageBuilder.translateTag("NET_INTERFACE_CANT_UPDATE",
					args);
		} else {
			msg = LanguageBuilder.translateTag("NET_INTERFACE_UPDATED", args);
		}
		feedback.hideMessage(parmWaitDlg);
		feedback.showMessage("interface", SystemSetting
				.getInterfaceInSlot(slot), msg, -1, true);
	}

	public String getInterfaceDescription() {
		return LanguageBuilder.translateChoice("interfacetype",
				getConfigVar("interfacetype"));
	}

	// for BRI interfaces, if we detect that the user has just entered a
	// phone number for a BRI line, we'll assume he wants to enable the line.
	protected boolean handleDirectoryNum(String strVar, String strNewVal,
			IConfigUserFeedback feedback) {
		boolean bSuccess = true;
		String[] LINE_IDS = { "directorynum0_0_0", "directorynum0_0_1",
				"directorynum0_1_0", "directorynum0_1_1", "directorynum0_2_0",
				"directorynum0_2_1", "directorynum0_3_0", "directorynum0_3_1",
				"directorynum1_0_0", "directorynum1_0_1", "directorynum1_1_0",
				"directorynum1_1_1", "directorynum1_2_0", "directorynum1_2_1",
				"directorynum1_3_0", "directorynum1_3_1" };
		String[] LINE_ENABLED_IDS = { "brilineenable0_0", "brilineenable0_1",
				"brilineenable0_2", "brilineenable0_3", "brilineenable1_0",
				"brilineenable1_1", "brilineenable1_2", "brilineenable1_3", };
		int slot, line, dn_index, len = strVar.length();
		char idnum;
		String strNumVar;
		String strVarName;
		idnum = strVar.charAt(len - 5); // slot
		slot = Character.digit(idnum, 10);

		idnum = strVar.charAt(len - 3); // line 0, 1, 2, 3
		line = Character.digit(idnum, 10);

		idnum = strVar.charAt(len - 1); // b channel 0 or 1

		// Same layout as canEnableBriLine: for "directorynum1_2_1" the slot is 1 and line is 2,
		// giving 12; entry 12 is picked as the other number since the last digit is not '0'.
		dn_index = slot * 8 + line * 2;

		// the other directory number of the same line
		if (idnum == '0') {
			strNumVar = LINE_IDS[dn_index + 1];
		} else {
			strNumVar = LINE_IDS[dn_index];
		}
		// Only the two BRI interface types turn lines on or off automatically.
		if (SystemSetting.getInterfaceEnum(slot) == 102
				|| SystemSetting.getInterfaceEnum(slot) == 106) {
			// special considerations for basic-rate interfaces.
			if (strNewVal.length() > 0) {
				// directory number enabled; force the bri line on as
				// courtesy to the user.
				setConfigVar(LINE_ENABLED_IDS[dn_index / 2], "True", true,
						feedback);
			} else {
				// user is deleting a directory number; as a courtesy,
				// disable the BRI line if it's not in use.
				strVarName = getConfigVar(strNumVar);
				// The line is disabled only when its other directory number is empty as well.
				if (strVarName.length() <= 0) {
					setConfigVar(LINE_ENABLED_IDS[dn_index / 2], "False",
							true, feedback);
				}
			}
		}
		return bSuccess;
	}

	// when the area code of the first line of a slot changes, copies it to
	// the slot's other lines that already have an area code.
	protected boolean handleAreaCodeChange(String strVar, String strNewVar,
			IConfigUserFeedback feedback) {
		boolean bSuccess = true;
		String strArea;

		// Only a change to line 0 of a slot spreads to the other lines.
		if (strVar.endsWith("_0")) {
			int nInterface;
			int nIndex;
			String AREA_IDS[][] = {
					{ "areacode0_1", "areacode0_2", "areacode0_3", },
					{ "areacode1_1", "areacode1_2", "areacode1_3", }, };

			// Character 8 is the slot digit in names like "areacode1_0".
			nInterface = Character.digit(strVar.charAt(8), 10);

			for (nIndex = 0; nIndex < 3; nIndex++) {
				strArea = super.get(AREA_IDS[nInterface][nIndex], false);
				// Empty area codes are left empty; only lines already set are updated.
				if (!strArea.equals("")) {
					if (!strArea.equals(strNewVar)) {
						setConfigVar(AREA_IDS[nInterface][nIndex], strNewVar,
								true, feedback);
					}
				}
			}
		}
		return bSuccess;
	}

	private void setNICTypeInfo(int slot, short choice,
			IConfigUserFeedback feedback) {
		String name = null;

		// Choices with no case here leave "interfacetype" unchanged.
		switch (choice) {
		case 100:
			name = "NONE";
			break;
		case 102:
			name = "QBRI";
			break;
		case 106:
			name = "SBRI";
			break;
		case 103:
			name = "T1";
			break;
		case 104:
			name = "E1";
			break;
		case 105:
			name = "V35";
		}
		if (null != name) {
			String varName = Configuration.getNormalizedVarName("interfacetype", slot);
			setConfigVar(varName, name, true, feedback);
		}
	}

	protected boolean handleInterfaceChange(String strVar, int nSlot,
			String strValue, IConfigUserFeedback feedback) {
		boolean bSuccess = true;
		short interFaceID;
		String strCountry;
		int nDefRate;
		ConfigurationManager manager = getManager();

		// The returned ID drives everything below; 101 means nothing more is done.
		interFaceID = SystemSetting.setInterface(nSlot, strValue);

		if (interFaceID == 101) {
			return true;
		}

		// With no interface in this slot, H320 is disabled only if the other slot has none either.
		if (interFaceID == 100) {
			int otherSlot;
			boolean bZeroNubbins = true;

			if (nSlot == 0) {
				otherSlot = 1;
			} else {
				otherSlot = 0;
			}
			if (SystemSetting.getInterfaceEnum(otherSlot) != 100) {
				// another brick exists, so H320 stays enabled.
				bZeroNubbins = false;
			}
			if (bZeroNubbins) {
				manager.setConfigVar("isdnh320enable", "False", true);
			}

			setNICTypeInfo(nSlot, interFaceID, feedback);

			// make sure to record the current interface with the generic
			// configuration variable, so that we can detect subsequent changes.
			manager.setConfigVar("interface_prev", nSlot, strValue, true,
					feedback);

			return true;
		} else if (strValue.equals(manager.getConfigVar("interface_prev", nSlot))) {
			/* bail if it's the same interface */
			manager.setConfigVar("uinicinitcomplete", nSlot, "True", false,
					feedback);
			return true;
		}

		// unless this is a K80, force H320 on before any other work is done.
		if (!SystemType.isK80()) {
			manager.setConfigVar("isdnh320enable", "True", true);
		}

		setConfigVar("allowmixedcalls", "True", true, feedback);

		strCountry = getConfigVar("countrycode");
		// Switch types cannot be generated without a country; an empty one is stored as "1".
		if (strCountry.length() <= 0) {
			// default to the US; we need this value in order to be able to
			// generate the switch types.
			strCountry = "1";
			Configuration.set("countrycode", strCountry);
		}

		// regenerate the switch type choices to match the new interface.
		manager.generateSwitchChoices(nSlot, strValue, strCountry);

		// regenerate the choices for those variables that are mapped onto
		// the NIC type.
		PHashtable mappedVarTable = getMappedVarTable(nSlot);

		if (null != mappedVarTable) {
			NICVarMapper mapper = new NICVarMapper();
			String mappedVarName, mappedFileName;
			Enumeration mappedVarList = getMappedVarList(nSlot);

			// Each mapped variable's choices are reloaded for the new interface and its saved
			// value put back.
			while (mappedVarList.hasMoreElements()) {
				mappedVarName = (String) mappedVarList.nextElement();
				mappedFileName = (String) mappedVarTable.get(mappedVarName);
				mapper.reset();
				mapper.init(mappedVarName, interFaceID, mappedFileName);
				mapper.copyChoices();
				mapper.restoreVar();
			}
		}
		nDefRate = getConfigVarInt("dialparallel");
		// Country code "81" always gets 3 parallel dial channels, whatever the current setting.
		if (strCountry.equals("81")) {
			nDefRate = 3;

		}
		switch (interFaceID) {
		case 102:
		case 106:
			break;
		// T1 uses 23 active channels with the D channel on 24; E1 below uses 30 with the D channel
		// on 16.
		case 103:
			// T1
			handleCSUChange("pri_csu", nSlot, manager.getConfigVar("pri_csu",
					nSlot));
			manager.setConfigVar("priactivechannels", nSlot,
					String.valueOf(23), true, feedback);
			manager.setConfigVar("pridchannel", nSlot, String.valueOf(24),
					true, feedback);
			manager.setConfigVar("prilinetype", nSlot, "T1", true, feedback);
			manager.setConfigVar("dialparallel", nSlot, String.valueOf(nDefRate), true, feedback);
			break;
		case 104:// E1 enabled
			// An empty value makes handleCSUChange treat CSU as off, though the E1 branch ignores
			// it.
			handleCSUChange("pri_csu", nSlot, "");
			manager.setConfigVar("priactivechannels", nSlot,
					String.valueOf(30), true, feedback);
			manager.setConfigVar("pridchannel", nSlot, String.valueOf(16),
					true, feedback);
			manager.setConfigVar("prilinetype", nSlot, "E1", true, feedback);
			manager.setConfigVar("dialparallel", nSlot, String.valueOf(nDefRate), true, feedback);
			break;
		}
		if (interFaceID == 102
				|| interFaceID == 106) { // Qbri or Sbri
			manager.setConfigVar("dialparallel", nSlot, String.valueOf(nDefRate), true, feedback);

		}
		setNICTypeInfo(nSlot, interFaceID, feedback);
		PVector speedsChoices = ConfigurationChoice.getChoices("speeds");

		manager.generateSpeedsForVar("globaladdrmaxh320", speedsChoices);
		manager.generateSpeedsForVar("globaladdrmaxh320intl", speedsChoices);
		manager.setDefaultSpeed("globaladdrmaxh320",-1, true);

		// nothing else to do while running OOB or in a batch update.
		if (!ConfigurationManager.isRunningOOB()
				&& !manager.isBatchUpdateInProgress()) {
			if (manager.isStartupConfigDone() && SystemSetting.isUIReady()) {
				// startup is done, so put up the config pages immediately.
				// make sure the ID string persists before we continue.
				manager.setConfigVar("interface_prev", nSlot, strValue, true,
						feedback);
				goThruNICConfigPages(strVar, nSlot, strValue);
			} else {
				// show the config pages once the UI is ready.
				m_bDetectedInSlot2 = (nSlot > 0);
				registerUIReadyHandler(this);
			}
		}
		// Written on every path that reaches here, so a repeat of this interface is seen as
		// unchanged next time.
		manager.setConfigVar("interface_prev", nSlot, strValue, true, feedback);
		manager.setConfigVar("uinicinitcomplete", nSlot, "True", false,
				feedback);
		// Any real change of interface requires a NIC reset.
		setNICResetFlag(true);
		return bSuccess;
	}

	// tells the user about the new network interface, offering to go to
	// the slot's ISDN configuration screen, and flags a NIC reset.
	protected boolean goThruNICConfigPages(String strVar, int nSlot,
			String strInterface) {
		boolean bSuccess = true;
		String strMsg, strScreen;

		strMsg = LanguageBuilder.translateTag("NEW_NET_INTERFACE",
				new String[] { getInterfaceDescription() });

		// nSlot indexes the screen table, so it must be a valid slot index.
		strScreen = ScreenNames.ISDN_AFTER_OOB_SCREENS[nSlot];
		String[] buttonLabels = { LanguageBuilder.translateTag("OK_PROMPT") };
		Message[] buttonMsgs = { MessageFactory.getInstance().getMessage(
				MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, strScreen) };

		PopupFrame.getInstance();
		// The box closes by itself after 10000 ms (10 seconds).
		PopupFrame.getInstance().showMessageBox(strMsg, buttonLabels,
				buttonMsgs, 10000L);
		// make sure to overconfigure (better to waste some code execution than
		// miss reconfiguring when a reconfig is required).
		setNICResetFlag(true);
		return bSuccess;
	}

	// updates the line buildout choice (under the guidance of the "pri_csu"
	// variable), if the NIC in the given slot is T1 or E1.
	protected boolean handleCSUChange(String strVar, int slot, String strNewVal) {
		short interfaceType = SystemSetting.getInterfaceEnum(slot);
		String MULTI_LIST[] = { "prilinebuildout", "prilinebuildout_feet",
				"prilinebuildout_db" };
		ConfigDualVar multiLoad;

		multiLoad = new ConfigDualVar(MULTI_LIST[0], slot, MULTI_LIST[1],
				MULTI_LIST[2]);

		// For T1 the CSU state picks which buildout member is active: 0 for CSU on, 1 for off.
		if (interfaceType == 103) { // T1
			// if we turned csu off, then we must do *something* about the
			// line buildout setting.
			if (isTrue(strNewVal)) {
				multiLoad.setChoice(0);
			} else {
				multiLoad.setChoice(1);
			}
			setNICResetFlag(true);
		} else if (interfaceType == 104) { // E1
			// E1 has no feet/dB choice; the buildout is fixed at "120 ohms".
			multiLoad.setChoice(-1);
			Configuration.set("prilinebuildout", "120 ohms");
			setNICResetFlag(true);
		}
		return true;
	}

	// if the interface is T1, the top-level buildout value (prilinebuildout)
	// has just been changed; pass it to the member variable matching the CSU
	// setting and trigger a NIC reset.
	protected boolean handleBuildoutChange(String strVar, int slot,
			String strNewVal) {
		String strCSU;
		short interfaceType = SystemSetting.getInterfaceEnum(slot);
		String MULTI_LIST[] = { "prilinebuildout", "prilinebuildout_feet",
				"prilinebuildout_db" };
		ConfigDualVar multiLoad;

		// Buildout changes on interfaces other than T1 are ignored and trigger no reset.
		if (interfaceType == 103) { // T1
			strCSU = getManager().getConfigVar("pri_csu", slot);
			multiLoad = new ConfigDualVar(MULTI_LIST[0], slot, MULTI_LIST[1],
					MULTI_LIST[2]);
			if (isTrue(strCSU)) {
				multiLoad.updateOptionVar(strNewVal, 0);
			} else {
				multiLoad.updateOptionVar(strNewVal, 1);
			}
			setNICResetFlag(true);
		}
		return true;
	}

	// *****************************************************************
	// MAPPED VARIABLES

	// if the changed variable is listed in the NIC choice-mapping table,
	// backs up its new value and flags a NIC reset when one is needed.
	protected boolean handleMappedVarChange(String strVar, String strNewVal,
			IConfigUserFeedback feedback) {
		boolean bChanged = true;
		String strMapping;
		int nSlot = 0;
		NICVarMapper mapper;

		// "pri_1" style names stay on slot 0; only a trailing "1" without an underscore means slot
		// 1.
		if (strVar.endsWith("1") && !strVar.endsWith("_1")) { // names ending
			// in "_1" do not
			// denote slot 1
			nSlot = 1;
		}

		PHashtable mappedVarTable = getMappedVarTable(nSlot);

		if (null != mappedVarTable) {
			strMapping = (String) mappedVarTable.get(strVar);
			if (null != strMapping) {
				mapper = new NICVarMapper();
				mapper.init(strVar, SystemSetting.getInterfaceEnum(nSlot),
						strMapping);
				mapper.backupVar(strNewVal);
				// Only mappings that report a reset as needed set the flag; others just save the
				// value.
				if (mapper.isResetNeeded()) {
					setNICResetFlag(true);
				}
			}
		}
		return bChanged;
	}

	// *****************************************************************
	// direct-access methods to the mapped variables table.
	// the table is only loaded once.

	// returns a hash table with pairs of parmvarname/valuefilename.
	public PHashtable getMappedVarTable(int slot) {
		// Loaded once for whichever slot is asked first; later calls return that table whatever
		// slot they pass.
		if (null == m_hashNICChoiceMappings) {
			String strVar = Configuration.getNormalizedVarName(
					CHOICE_MAPPINGS_NIC, slot);
			String strPath = SystemPath.getChoicePath(strVar + ".txt");
			// The list is cleared before loading so it matches the table's keys.
			m_vecMappedVars.removeAllElements();
			m_hashNICChoiceMappings = BigBadMama.buildHashFromFile(strPath,
					',', true, m_vecMappedVars);
		}
		return m_hashNICChoiceMappings;
	}

	// returns an enumeration of the string variables that are mapped
	// onto value files
	public Enumeration getMappedVarList(int slot) {
		// The slot is ignored; the list reflects the table loaded by getMappedVarTable, and is
		// empty before that.
		return m_vecMappedVars.elements();
	}

	// *****************************************************************
	// REQUIRED STATE VARIABLES

	// normalized with the slot when getMappedVarTable() loads the table
	public static final String CHOICE_MAPPINGS_NIC = "choicemappingsnic";
	protected static boolean ms_bIsSlot1Simulated = false;
	protected static boolean ms_bIsSlot2Simulated = false;
	protected boolean m_bResetNIC = false;
	protected boolean m_bDetectedInSlot2 = false;
	private PHashtable m_hashNICChoiceMappings = null;
	private PVector m_vecMappedVars = new PVector(12);
	private ISDNDeferredHandler m_deferredHandler = new ISDNDeferredHandler();

}
