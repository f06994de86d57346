/*
 * Static helpers that turn system settings and configuration variables into display data for
 * settings screens. They build ListSource entries for active interface types and for connection
 * types, switch do-not-disturb on and off by saving and restoring the answer settings, and build
 * labelled strings for the unit's IP address, H.323 extension and ISDN number. Each call reads
 * current state from SystemSetting, ConfigurationManager or GatekeeperStatus, and the class keeps
 * no mutable state.
 */
package rallavex.screens;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.util.ListSource;
import rallavex.util.PVector;

public final class ScreenUtility
{
	/**
	 * Gates the console trace in getConnectionTypeListSource; as a false constant, that trace
	 * never prints.
	 */
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Number of NIC slots scanned by getDisplayInterfaceType, so only slots 0 and 1 are checked.
	 */
	private static final int TOTAL_NIC_SLOTS = 2;
	
	public ScreenUtility() {}
	
	/**
	 *  Function to populate a ListSource with the display strings 
	 *  of the Interface_Types in the host.
	 */
	public static ListSource getDisplayInterfaceType()
	{
		int tableLooper = -1;
		ListSource listSource = new ListSource();
		
		// Set on the list before any entry is added; every display string added below already
		// comes from LanguageBuilder or a display-text helper.
		listSource.translatedText(true);

		// Each active slot adds at most one entry, so the list holds zero to two entries, and two
		// active ISDN-type slots give two identical entries.
		for (int slot = 0; slot < TOTAL_NIC_SLOTS; slot++)
		{
			//-- Check to see if the slot is active only add it if active.
			
			if (!SystemSetting.isSlotActive( slot ))
				continue;

			// Interface types not listed fall to default and add nothing; V.35 and the ISDN family
			// share the key built from connection type 109 but get different display text.
			switch (SystemSetting.getInterfaceEnum( slot ))
			{
				//-- These are the types we care about.
				case SystemSetting.INTERFACE_TYPE_UNKNOWN:
					listSource.addData( "UNKNOWN", LanguageBuilder.translateTag("INTERFACETYPE_UNKNOWN") );
					break;
			
				case SystemSetting.INTERFACE_TYPE_NONE:
					listSource.addData( ConnectionType.asDisplayText(101), 
										LanguageBuilder.translateTag("NONE_STR") );
					break;
			
				case SystemSetting.INTERFACE_TYPE_V35:
					listSource.addData
					(
						ConnectionType.asDisplayText(109),
						CallType.asDisplayText(3)
					);
					break;
				
				// QBRI, T1, E1 and SBRI all collapse into one ISDN entry.
				case SystemSetting.INTERFACE_TYPE_QBRI:
				case SystemSetting.INTERFACE_TYPE_T1:
				case SystemSetting.INTERFACE_TYPE_E1:
				case SystemSetting.INTERFACE_TYPE_SBRI:
					listSource.addData
					(
						ConnectionType.asDisplayText(109),
						LanguageBuilder.translateTag("ISDN")
					);
					break;
				
				default:
					break;
			}
		}

		return listSource;
	}

	/*
	 *	Function to populate a ListSource with the display strings of
	 *	the connection types in the host
	 */
	public static final ListSource getConnectionTypeListSource()
	{
		// Each choice string from "macconnectiontype" becomes the entry key unchanged, while the
		// display text is derived from it below.
		PVector cTypes = ConfigurationChoice.getChoices("macconnectiontype");
		String cVar = null;
		String displayText = null;
		ListSource lSource = new ListSource();

		lSource.translatedText(true);

		int cType = 0;
		boolean bDialingMethod = false;

		// With dialing method "Manual", display text comes from CallType; otherwise it comes from
		// NetworkPreferenceConfig's connection-type translation.
		if (ConfigurationManager.getInstance().getConfigVar("dialingmethod").equals("Manual"))
		{
			bDialingMethod = true;
		}

		for (int index = 0; index < cTypes.size(); index++)
		{
			if (DEBUG_OUTPUT) System.out.println("getConnectionTypeListSource(): cTypes[" + index + "]="
					+ cTypes.toString(index));

			cVar = cTypes.toString(index);

			if (bDialingMethod)
			{
				displayText = CallType.asDisplayText(CallType.asConstant(cVar));
			}
			else
			{
				displayText = NetworkPreferenceConfig.translateConnectionType(ConnectionType.asConstant(cVar));
			}

			lSource.addData(cVar, displayText);
		}

		return lSource;
	}

	/**
	 *  Function to user initiated DND enable or disable.
	 */
	static public final void userSettingSystemDND( boolean bDNDEnabled )
	{
		// Enabling copies the current answer settings into the "...prev" variables before
		// overwriting them with "Do_Not_Disturb"; reversing that order would save Do_Not_Disturb
		// as the value to restore.
		ConfigurationManager cManager = ConfigurationManager.getInstance();
	
		if ( bDNDEnabled )
		{
			/** Set the system to Do Not Disturb mode (easy, huh?) */
			
			cManager.setConfigVar("answersinglecallprev",		cManager.getConfigVar( "answersinglecall"), true );
			cManager.setConfigVar("answermultipointcallprev",	cManager.getConfigVar( "answermultipointcall"), true );

			cManager.setConfigVar("answersinglecall",			"Do_Not_Disturb", true );
			cManager.setConfigVar("answermultipointcall",		"Do_Not_Disturb", true );
		}
		else
		{
			/** Set the system back to whatever it was... */
			
			String strConfig = cManager.getConfigVar("answersinglecallprev");
			// A missing or empty saved value restores "Yes" instead of writing an empty setting.
			if( null == strConfig || strConfig.length() == 0 )
			{
				strConfig = "Yes";
			}
			cManager.setConfigVar("answersinglecall", strConfig, true);

			strConfig = cManager.getConfigVar("answermultipointcallprev");
			if( null == strConfig || strConfig.length() == 0 )
			{
				strConfig = "Yes";
			}
			cManager.setConfigVar("answermultipointcall", strConfig, true);
		}
	}		/**   End of UserSettingSystemDND.   */

	public static String getMyIP(ConfigurationManager cManager)
	{
		String myIP = null;
		String usenat = cManager.getConfigVar("usenataddress");
		String myIP_Label = new StringBuffer(LanguageBuilder.translateTag("MY_IP")).append(" ").toString();

		// Nat is disabled, output real address
		if (usenat.equals("Off"))
		{
			myIP = new StringBuffer(myIP_Label).append(cManager.getConfigVar("gabipaddress")).toString();
		}
		else
		// Nat enabled
		{
			// if there's a valid nat address, output it
			if (cManager.getConfigVar("natoutside").length() > 0)
			{
				myIP = new StringBuffer(myIP_Label).append(cManager.getConfigVar("natoutside")).toString();
			}
			else
			// Nat is all messed up!
			{
				myIP = new StringBuffer(myIP_Label).append("0.0.0.0").toString();
			}
		}
		return (myIP);
	}

	/**
	 * Returns null unless a gatekeeper is enabled and an extension applies; with native H.320
	 * dialing the extension is always read, otherwise only when gatewaydirectorynumber is null or
	 * empty. Extension "1234" yields "x1234"; an empty extension yields null.
	 */
	public static String getMyH323Extension(ConfigurationManager cManager)
	{
		String myExtn = null;
		cManager.getConfigVar("usenataddress");
		if (GatekeeperStatus.gatekeeperEnabled())
		{
			String tempS = null;
			String tempExt = null;

			if (SystemSetting.canDialH320Natively())
			{
				tempExt = cManager.getConfigVar("h323extension");
			}
			else
			{
				tempS = cManager.getConfigVar("gatewaydirectorynumber");
				if ((tempS == null) || (tempS.length() == 0))
				{
					tempExt = cManager.getConfigVar("h323extension");
				}

			}
			if (tempExt != null)
			{
				if (tempExt.length() > 0)
					myExtn = new StringBuffer("x").append(tempExt).toString();
			}

		}
		return (myExtn);
	}

	/**
	 * Builds the ISDN line from the first active slot's number when ISDN applies, else from the
	 * gateway number when a gatekeeper is enabled, else returns an empty string.
	 */
	public static String getMyISDN(ConfigurationManager cManager)
	{
		String myISDN = null;
		String myExtn = "";
		String myNum = "";
		String myNumSub = "";
		int lines = 0;
		int slot = 0;
		int line = -1;
		String myISDNDisp = new StringBuffer(LanguageBuilder.translateTag("MY_ISDN")).append(" ").toString();

		slot = cManager.getFirstActiveSlot();

		// NONE and UNKNOWN interfaces count as no slot, and a line is looked up only when H.320 is
		// enabled, so otherwise control falls through to the gatekeeper branch.
		if ( slot != -1 )
		{
			switch( SystemSetting.getInterfaceEnum( slot ))
			{
				case SystemSetting.INTERFACE_TYPE_NONE:
				case SystemSetting.INTERFACE_TYPE_UNKNOWN:
					slot = -1;
					break;

				default:
					if ( SystemSetting.isH320Enabled() )
					{
						line = cManager.getFirstActiveLine( slot );
					}
					break;
			}
		}

		if ((slot != -1) &&
			(line != -1))
		{
			myNum = cManager.getSlotNumber( slot, line, true );
			myNumSub = cManager.getSlotNumber( slot, line, false );
			// When the two number forms differ and have equal length above one, a "/" suffix holds
			// the second form from its first differing character on.
			if (myNum.equals(myNumSub) == false)
			{
				int x;
				boolean diff = false;

				if ((myNum.length() > 1) &&
					(myNum.length() == myNumSub.length()))
				{
					String tempSubStr;

					lines = myNum.length();
					for (x = 0; x < lines && diff == false; x++)
					{
						if (myNum.charAt(x) != myNumSub.charAt(x))
						{
							diff = true;
						}
					}
					// The loop increments x once more after finding the difference, so this steps
					// back onto it; e.g. "5551234" and "5551299" differ at index 5, the loop ends
					// at 6, and the suffix becomes "/99".
					x -= 1;
					tempSubStr = myNumSub.substring(x, lines);
					myNumSub = new StringBuffer("/").append(tempSubStr).toString();
				}
				else
				{
					myNumSub = "";
				}
			}
			else	// They are the same
			{
				myNumSub = "";
			}

			// T1 and E1 interfaces of slot 0 show only the main number, dropping any suffix.
			switch( SystemSetting.getInterfaceEnum(0) )
			{
				case SystemSetting.INTERFACE_TYPE_T1:
				case SystemSetting.INTERFACE_TYPE_E1:
					myISDN = new StringBuffer(myISDNDisp).append(myNum).toString();
					break;

				default:
					myISDN = new StringBuffer(myISDNDisp).append(myNum).append(myNumSub).toString();
					break;
			}
		}
		else if (GatekeeperStatus.gatekeeperEnabled() == true)
		{
			String H323Ext = cManager.getConfigVar("h323extension");

			// The gateway number is country, area and directory parts joined by dots, so all-empty
			// parts give ".", length 2, and the length test below yields an empty string.
			myNum = new StringBuffer(cManager.getConfigVar("gatewaynumbercountrycode")).append(".").append(
				cManager.getConfigVar("gatewaynumberareacode")).append(".").append(
					cManager.getConfigVar("gatewaydirectorynumber")).toString();
			if (myNum.length() > 4)
			{
				myISDN = new StringBuffer(myISDNDisp).append(myNum).toString();
				if (H323Ext != null)
				{
					// The extension is appended as " x" plus its text only when it is longer than
					// one character.
					if (H323Ext.length() > 1)
						myISDN = new StringBuffer(myISDN).append(" x").append(H323Ext).toString();
				}
			}
			else
				myISDN = "";
		}
		else
		{
			myISDN = "";
		}

		return myISDN;
	}
}
