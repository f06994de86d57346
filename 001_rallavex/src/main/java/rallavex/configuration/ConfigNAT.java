package rallavex.configuration;

/**
 * Configuration variable handler for NAT variables. 
 * Provides logic to detect and reconcile NAT-related updates.
 * 
 */
final class ConfigNAT extends ConfigDefaultItem 
{
	/**
	 *	Validate given configuration setting before accepted.
	 */
	public boolean isValid(String sConfigVar, String sValue, IConfigUserFeedback iUserFeedback)
	{
		boolean result = true;
		 
		// Only the fixed start ports are validated; other NAT variables always pass.
		if ( sConfigVar.equals("fixedh323portstcp") )
		{
			result = isValidFixedPortRange(sConfigVar, sValue, true, iUserFeedback);
		}
		else if ( sConfigVar.equals("fixedh323portsudp") )
		{
			result = isValidFixedPortRange(sConfigVar, sValue, false, iUserFeedback);
		}
		 
		return result;
	}
	
	/**
	 *	Handle configuration setting changes.
	 */
	public boolean onChange(String sConfigVar, String sValue, IConfigUserFeedback iUserFeedback)
	{
		boolean result = true;
		 
		if ( sConfigVar.equals("usenataddress") )
		{
			result = handleAutoDiscoverNatChange(sValue, iUserFeedback);
		}
		else if ( sConfigVar.equals("fixedh323portstcp") )
		{
			result = handleFixedPortsChange(sValue, true /*fTCP*/, iUserFeedback);
		}
		else if ( sConfigVar.equals("fixedh323portsudp") )
		{
			result = handleFixedPortsChange(sValue, false /*fTCP*/, iUserFeedback);
		}
		else if ( sConfigVar.equals("gabaddressdisplayed") )
		{
			result = handleGABAddressChange(sValue, iUserFeedback);
		}
		else if ( (sConfigVar.equals("natoutside")) || (sConfigVar.equals("ipaddress")) )
		{
			// These settings influence the GAB network address, and it may
			// need to be refreshed.
			String sGABAddress = getConfigVar("gabaddressdisplayed");
			result = handleGABAddressChange(sGABAddress, iUserFeedback);
		}
		 
		return result;
	}
	
	/**
	 *	NAT detection toggle handler.
	 */
	protected final boolean handleAutoDiscoverNatChange(String sValue, IConfigUserFeedback iUserFeedback)
	{
		boolean result;
		 
		// Only the first letter is checked: 'A' turns on automatic discovery and clears the
		// outside address before the search starts; an empty value throws.
		if ( sValue.charAt(0) == 'A' )
		{
			// Automatic NAT detection activated.
			setConfigVar("natoutside", "", true, iUserFeedback);
			result = getManager().initiateWANAddressFind();
		}
		else
		{
			String sGABAddress = getConfigVar("gabaddressdisplayed");
			result = handleGABAddressChange(sGABAddress, iUserFeedback);
		}
		
		return result;
	}
	
	/** 
	 *	An update to the configuration setting for the fixed TCP or UDP start port.
	 */
	protected final boolean handleFixedPortsChange(String sValue, boolean fTCP, IConfigUserFeedback iUserFeedback)
	{
		// Event: The start port for TCP or UDP communications has been
		//	modified. The high port is derived from the start port and the
		//	number of ports to allocate; the low and high port numbers
		//	represent the (inclusive) range of allocated ports. 
		boolean result = false;
		// Assumes isValid already accepted the value; a non-number throws NumberFormatException.
		int dwStartPort = Integer.parseInt(sValue);
		String sEndPort = "";
		String sEndPortVarName = null;
		
		if ( fTCP )
		{
			sEndPort = getConfigVar("numtcpfixedports");
			sEndPortVarName = "fixedh323portstcphigh";
		}
		else
		{
			sEndPort = getConfigVar("numudpfixedports");
			sEndPortVarName = "fixedh323portsudphigh";
		}
		
		// Inclusive range, e.g. start 3230 with 10 ports gives high port 3239; zero or negative
		// counts leave the high port unchanged.
		int dwHighPort = dwStartPort + rallavex.util.Math.atoi(sEndPort) - 1;
		
		if ( dwHighPort >= dwStartPort )
		{
			result = setConfigVar(sEndPortVarName, String.valueOf(dwHighPort), true, iUserFeedback);
		}
		
		return result;
	}
	
	/**
	 *	Sets the GAB address from the NAT setting and the displayed GAB address:
	 *	either the NAT outside address or the LAN address.
	 */
	protected boolean handleGABAddressChange(String sValue, IConfigUserFeedback iUserFeedback)
	{
		boolean result = true;
		String sGABAddress = "";
		 
		// Only single letters are tested, 'O' in the NAT setting and 'u' at index 1 of the
		// displayed value; values shorter than that throw.
		if ( getConfigVar("usenataddress").charAt(0) == 'O' )
		{
			// If the GAB address is *not* from NAT, the GAB addr is "ipaddress"
			sGABAddress = getConfigVar("ipaddress");
		}
		else if ( sValue.charAt(1) == 'u' )
		{
			sGABAddress = getConfigVar("natoutside");
		}
		else
		{
			// Otherwise use the LAN address.
			sGABAddress = getConfigVar("ipaddress");
		}
		
		// Always returns true whatever the setter reports.
		setConfigVar("gabipaddress", sGABAddress, true, iUserFeedback);
		
		return result;
	}
	
	/**
	 *	Verify settings only allowed to change to an acceptable value.
	 * 
	 */
	protected boolean isValidFixedPortRange(String sConfigVar, String sValue, boolean fTCP, IConfigUserFeedback iUserFeedback)
	{
		boolean result = true;
		
		// Check for absolute invalids first, characters and "null".
		if (null == sValue || sValue.indexOf('*') >= 0 || sValue.indexOf('#') >= 0)
		{
			return false;
		}
		
		try
		{
			//check the port range
			int dwPort = Integer.parseInt(sValue);
			
			// Accepted start ports run from 1024 to 49150 inclusive.
			if( dwPort < 1024 || dwPort > 49150 )
			{
				result = false;
			}
		}
		catch(NumberFormatException ex)
		{
			result = false;
		}
	
		if (!result)
		{
			iUserFeedback.showMessage(sConfigVar, sValue, "PLEENTPORTNUM");
		}
		
		return result;
	}

}
