package rallavex.configuration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemSetting;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Plug-in for network preference methods dependent on networkdialpreference
 */
public final class NetworkPreferenceConfig extends ConfigDefaultItem
{
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Constructor
	 */
	public NetworkPreferenceConfig()
	{}

	/**
	 * onChange performs dynamic menu population based upon networkdialpreference
	 */
	public boolean onChange(String sVarName, String sVarVal, IConfigUserFeedback objUI)
	{
		// video call preference
		if ("networkvideodialpreference".equals(sVarName))
			updateUserNetworkPreference("networkvideodialpreference",objUI);

		//voice call preference
		else if ("networkvoicedialpreference".equals(sVarName))
			updateUserNetworkPreference("networkvoicedialpreference",objUI);

		// a change of the dialing method affects both preference lists
		if ("dialingmethod".equals(sVarName))
		{
			updateUserNetworkPreference("networkvideodialpreference",objUI);
			updateUserNetworkPreference("networkvoicedialpreference",objUI);
		}

		return true;
	}

	public boolean isValid(String sVarName,String sVarVal,IConfigUserFeedback objUI)
	{
		// sVarVal must not be null; a blank value passes without the default checks.
		String sTmp = sVarVal.trim();
		boolean bValid = true;

		// Only actually need to run the default code if there's something to test.
		if(sTmp.length() > 0)
			bValid = super.isValid(sVarName, sVarVal, objUI);

		return bValid;
	}

	/**
	 * updateNetworkList()
	 * this method populates a List Source with appropriate network connection
	 * types, excluding any items that are not supported or not valid
	 * @param listSource
	 * @param videoPreferenceInterfaces
	 * @return int # of items added
	 */
	public static int updateNetworkList(ListSource listSource,
		String videoPreferenceInterfaces)
	{
		// build up a vector of available connection types
		final PVector netConnectionTypes = new PVector();
		PVector preferredInterfaces = null;
		PVector lEnabledInterfaces = null;
		// Remove previous list
		listSource.removeAll();
		// display text is added already translated
		listSource.translatedText(true);

		// Build up the list of verified 'allowed' connection types
		updateNetworkList(netConnectionTypes, videoPreferenceInterfaces);

		// Translate the constants into display text
		int i;
		for (i=0; i < netConnectionTypes.size(); i++)
		{
			String fwConnectionType = netConnectionTypes.toString(i);

			int chConnectionType = CallType.asConstant(fwConnectionType);

			// Each entry is stored under its call-type text and shown with the matching translated
			// display text.
			listSource.addData( fwConnectionType, CallType.asDisplayText(chConnectionType));
		}

		// reduce memory overhead
		netConnectionTypes.removeAllElements();

		return (listSource.getDataCount());
	} //--> end updateNetworkList(ListSource, String)

	/**
	 * Uses the connection type's display text, except for one type on one interface, shown with a
	 * call type's text.
	 */
	public static final String translateConnectionType(int chConnectionType)
	{
		String sRC = null;

		sRC = ConnectionType.asDisplayText(chConnectionType);

		// Exception to above rule: this connection type on this interface
		// uses the call type's display text instead
		if (ConnectionType.H320 == chConnectionType &&
			105 == SystemSetting.getInterfaceEnum(0))
		{
			sRC = CallType.asDisplayText(CallType.V35);
		}

		return sRC;
	}

	/**
	 * updateNetworkList()
	 * this method populates a vector with appropriate network connection
	 * types, excluding any items that are not supported or not valid
	 * @param netConnectionTypes
	 * @param videoPreferenceInterfaces
	 * @return int # of items added
	 */
	public static int updateNetworkList(PVector netConnectionTypes,
		String videoPreferenceInterfaces)
	{
		// read call type preference
		final PVector preferredInterfaces =
			ConfigurationChoice.getChoices(videoPreferenceInterfaces);

		PVector lEnabledInterfaces = null;
		netConnectionTypes.removeAllElements();
		boolean bMacRC = false;

		// Filter the available interface list by the types that can
		// currently be dialed.
		if (videoPreferenceInterfaces.equals("networkvideodialpreference"))
		{
			int chConstant;
			boolean bValidType = false;

			// loop through the preferred interface array
			for (int i=0; i < preferredInterfaces.size(); i++)
			{
				chConstant = CallType.asConstant(preferredInterfaces.toString(i));

				switch (chConstant)
				{
					// Codes 2 and 3 both depend on H.320 being enabled; codes not listed here are
					// dropped.
					case 2:
					case 3:
						bValidType = SystemSetting.isH320Enabled();
						break;
					case 0:
						bValidType = SystemSetting.isH323Enabled();
						break;
					case 4:
						bValidType = SystemSetting.canDialIPGateway();
						break;
					case 5:
						bValidType = SystemSetting.canDialH320Gateway();
						break;
					case 1:
						bValidType = SIPRegistrarStatus.isSIPEnabled();
						break;
					default:
						bValidType = false;
				}

				// If its valid, append it to the supportedNetworkCollection
				if (bValidType)
				{
					 String fwConnectionType = CallType.asText(chConstant);

					// Types with no text form are skipped, so the count can be lower than the
					// number of valid codes.
					if (null != fwConnectionType && fwConnectionType.length() > 0)
						netConnectionTypes.add(fwConnectionType);
				}
			}
		}
		else // voice itf preference
		{
			int chConstant;
			boolean bValidType = false;

			for (int i=0; i < preferredInterfaces.size(); i++)
			{
				chConstant = CallType.asConstant(preferredInterfaces.toString(i));

				switch (chConstant)
				{
					case 6:
						bValidType = SystemSetting.canDialH320Voice();
						break;
					case 7:
						bValidType = SystemSetting.canDialPOTS();
						break;
					case 8:
						bValidType = ConfigurationManager.getInstance().
							getConfigVarBoolean("vtxvoiceenable");
						break;
					case 10:
						bValidType = ConfigurationManager.getInstance().
							getConfigVarBoolean("speakerphonevoiceenable");
						break;
					default:
						bValidType = false;
				}

				// If its valid, append it to the supportedNetworkCollection
				if (bValidType)
				{
		   			String fwConnectionType = CallType.asText(chConstant);

					if (null != fwConnectionType && fwConnectionType.length() > 0)
						netConnectionTypes.add(fwConnectionType);
				}
			} // <-- end for preferredInterfaces
		}

		return (netConnectionTypes.size());
	} // --> end updateNetworkList(PVector, String)

	/**
	 * updateUserNetworkPreference()
	 * user can only select from a list of network preference types, w/o having
	 * the option of including a list of items that are not valid network connection
	 * types, or options that are not valid on this unit.
	 *
	 * Performs the following:
	 *  1) Drops entries that are not in the list of currently valid types.
	 *  2) purges any duplicates
	 *  3) Appends valid types missing from the user list and saves the list
	 *     if it changed.
	 *
	 * @param sVarName - video or voice preference list
	 * @param objUI
	 */
	public static void updateUserNetworkPreference(String sVarName,IConfigUserFeedback objUI)
	{
		// Add all verified items to this list
		final PVector newPreferenceList = new PVector();

		// Lists of all items which should be on the user list
		final PVector referenceNetworkList = new PVector();

		// list of user entered preferences
		final PVector userPreferenceList = ConfigurationChoice.getChoiceFromDat(sVarName);

		int chConnectionType, iLoc;
		boolean bNeedToSave = false;

		// Get reference list of all items that SHOULD be on the user list
		updateNetworkList(referenceNetworkList, sVarName);

		String sTemp = null;
		iLoc = -1;

		// loop through the current user preference list
		for(int i=0; i < userPreferenceList.size(); i++)
		{
			sTemp = userPreferenceList.toString(i);

			// search for index in searchItem in reference list
			iLoc = referenceNetworkList.indexOf(sTemp);

			if (iLoc == -1) // doesn't belong on preference list, don't include
			{
				Trace.traceDebug(sTemp+
					" is not a valid connection type");

				// flag to signal current user entered data is invalid
				bNeedToSave = true;
			}
			else
			{
				Trace.traceDebug(sTemp+
					" is a valid connectionType");

				// this choice belong on the list, append and mark item as verified
				newPreferenceList.add(sTemp);
				// remove this item from reference list -- second pass
				referenceNetworkList.removeElementAt(iLoc);
			}
		} // <-- end for userSelectedNetworkPreferences

		// If the added item list is still populated, that means we are missing
		// items in preference list.
		if (referenceNetworkList.size() > 0)
		{
			// flag to signal current user entered data is invalid
			bNeedToSave = true;

			// Just add each element in the reference list to the verified list.
			for (int i=0; i<referenceNetworkList.size(); i++)
				newPreferenceList.add(referenceNetworkList.toString(i));
		}

		// Save the updated user pref list
		if (bNeedToSave)
			getManager().setMultiConfigVar( sVarName, newPreferenceList, objUI);

		// Update the macconnectiontype
		updateMacConnectionType(objUI);
	}

	/**
	 * updateMacConnectionType()
	 * If dialingmethod is Manual, macconnectiontype must reflect content from
	 * both video and voice lists; otherwise it is Auto, Video and Voice.
	 * @param objUI
	 */
	public static boolean updateMacConnectionType(IConfigUserFeedback objUI)
	{
		boolean bNeedToSave = false;
		String sTmp = null;
		int i = 0;
		PVector chConnectionList = null;
		PVector macConnectionList;
		macConnectionList = ConfigurationChoice.getChoices("macconnectiontype");

		// Manual mode gives the video list and then the voice list, with codes 100 and -1 removed;
		// any other mode gives the fixed Auto, Video, Voice list.
		if (ConfigurationManager.getInstance().getConfigVar("dialingmethod").equals("Manual"))
		{
			chConnectionList = ConfigurationChoice.getChoiceFromDat(
				"networkvideodialpreference");

			// remove items of no interest
			for (i=0; i < chConnectionList.size(); i++)
			{
				sTmp = chConnectionList.toString(i);

				// remove Auto, NONE from list
				switch (CallType.asConstant(sTmp))
				{
					case CallType.UNSPECIFIED:
					case -1:
						// Stepping the index back after a removal stops the next item, which has
						// shifted left, from being skipped.
						chConnectionList.removeElementAt(i);
							// when we remove the item, the succeding
							// items shift left, so don't change array index
						i--;
						break;
				}
			}

			PVector temp = ConfigurationChoice.getChoiceFromDat(
				"networkvoicedialpreference");

			// remove items of no interest
			for (i=0; i < temp.size(); i++)
			{
				sTmp = temp.toString(i);

				// remove Auto, NONE from list
				switch (CallType.asConstant(sTmp))
				{
					case CallType.UNSPECIFIED:
					case -1:
						temp.removeElementAt(i);
							// when we remove the item, the succeding
							// items shift left, so don't change array index
						i--;
						break;
				}
			}

			chConnectionList.addCollection(temp);

			// Choices are written only when the built list differs, and the return value reports
			// whether they did.
			bNeedToSave = !chConnectionList.equalTo(macConnectionList);

			if (bNeedToSave)
			{
					ConfigurationChoice.saveChoices("macconnectiontype", chConnectionList);
			}
		}
		else
		{
			PVector newMacList = new PVector(3);
			// Add Auto
			newMacList.add("Auto");
			newMacList.add("Video");
			newMacList.add("Voice");
			bNeedToSave = !newMacList.equalTo(macConnectionList);

			if (bNeedToSave)
			{
					ConfigurationChoice.saveChoices("macconnectiontype", newMacList);
			}
		}
		return bNeedToSave;
	}

	/**
	 * moveNetworkPerference()
	 * change the call type for the specified network preference to specified
	 * position in the preference list.
	 * @return boolean true - the entry was moved and saved
	 * @param callType
	 * @param nEntryLoc
	 * @param modeToUpdate
	 * @param objUI
	 */
	public static boolean moveNetworkPerference(String callType,
		int nEntryLoc,
		String modeToUpdate,
		IConfigUserFeedback objUI)
	{
		boolean bRC = false;
		int iIndex = 0;

		PVector networkSelections =
			ConfigurationChoice.getChoiceFromDat(modeToUpdate);

		// Only update list if it exists and contains something other than the value
		// we are looking to move

		if (networkSelections != null && networkSelections.size() > 1 &&
			callType != null && callType.length() > 0 && nEntryLoc >= 0)
		{
			iIndex = networkSelections.indexOf(callType);
			if (iIndex != -1 && iIndex != nEntryLoc)
			{
				// remove from old location
				networkSelections.removeElementAt(iIndex);

				// append if the new location is past the end
				if (nEntryLoc >= networkSelections.size())
					networkSelections.add(callType);
				else	// insert at new location
					networkSelections.insertElementAt(callType, nEntryLoc);

				getManager().setMultiConfigVar( modeToUpdate,
					networkSelections, objUI);
				updateMacConnectionType( objUI);
				bRC = true;
			} // end if
		} // end if (there are selections in the list)

		return bRC;
	}

	/**
	 * preferGatekeeperConnectionFirst
	 * Add a method for use by the UI to test to see if the networkdialpreferences
	 * list indicates a preference for gatekeeper based connection over ISDN connections.
	 *
	 * @return true if a gatekeeper is enabled and either the unit can't dial H.320
	 *         natively or the first preferred connection is IP based
	 */
	public static final boolean preferGatekeeperConnectionFirst()
	{
        boolean preferGatekeeperConnectionFirst = false;


		// W/O GK
		if (!GatekeeperStatus.gatekeeperEnabled())
		{
			preferGatekeeperConnectionFirst = false;
		}
		else
		{
//			WITHOUT NATIVE H.320 GW & W/ GK
			if (!SystemSetting.canDialH320Natively())
			{
				// only gatekeeper based connections are possible
				preferGatekeeperConnectionFirst = true;
			}
//			W/ NATIVE H.320 GW & W/ GK
			else
			{
				// get the current preferences
				PVector networkPrefs =
					ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");

				int interfaceToUse = 101;
				int itfCall = -2;

				// Only the first preference decides: the loop stops once the value leaves 101, and
				// an empty list keeps 101, giving false.
				for (int i=0; i < networkPrefs.size() && interfaceToUse == 101; i++)
				{
					itfCall = ConnectionType.asConstant(networkPrefs.toString(i));

					// Note: ip only interfaces are on-ramps by definition
					//       these are GK dependent
					if (ConnectionType.isIPBased(itfCall))
						interfaceToUse = 107;
					else
						interfaceToUse = 109;
				}

				preferGatekeeperConnectionFirst = (interfaceToUse == 107);
			}
		}

		return preferGatekeeperConnectionFirst;
	}

} // --> End class
