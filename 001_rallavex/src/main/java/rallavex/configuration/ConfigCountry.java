package rallavex.configuration;

import java.util.StringTokenizer;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

//
// This class implement the ConfigItemConfiguration interface for
// country code selection
//
final class ConfigCountry extends ConfigDefaultItem
{
	/*************************************************************************
	 *	Member constants
	 *************************************************************************/
    	  
	// The following are country codes
	public static final int CNTRY_CODE_USA		= 1;
	/**
	 * These numbers are compared with the country code read from the dialing file, not with the
	 * country name.
	 */
	public static final int CNTRY_CODE_MEXICO	= 52;
	public static final int CNTRY_CODE_JAPAN	= 81;
	public static final int CNTRY_CODE_AUSTRALIA	= 61;

	/*************************************************************************
	 *	Override baseclass method 
	 *************************************************************************/
    public boolean isValid(String varName, String value, IConfigUserFeedback uentity)
    {
    	boolean bReturnVal = super.isValid(varName, value, uentity);
    	
    	if (bReturnVal)
    	{
    		// The country cannot be changed while in a call
			if (ConfigurationManager.isSystemInCall())
			{
				bReturnVal = false;
				
				uentity.showMessage(varName, value, "WARNING_CNTRYCHANGE_NOT_ALLOWED");
			}
    	}
        return bReturnVal;
    }
	
	/*************************************************************************
	 *	Override baseclass method 
	 *************************************************************************/
    public boolean onChange(String varName, String value, IConfigUserFeedback uentity)
    {
    	boolean bReturnVal = true;
    	
    	// Load the country list from the "cntrydialing.dat"
		ConfigurationChoice list = new ConfigurationChoice("cntrydialing");
		String strCntryDialing = list.getFirst(),
			strTarget = value + ",";
		String strLine = null;
		
		// Try to find the country that is selected
		for (; null != strCntryDialing; strCntryDialing = list.getNext())
		{
			if (strCntryDialing.startsWith(strTarget))
			{
				strLine = strCntryDialing;
				break;
			}
		}
		
		// Check if the country is label in the data file
		if (null == strLine)
		{
			Trace.traceWarning("User selected a country that doesn't exist." +
				" Absurd!!");
			return false;
		}
		
		// Separate data from the text
		StringTokenizer stk = new StringTokenizer(padEmptyFields(strLine), ",");
		
		// Skip country name
		stk.nextToken();
		
    	// Set country code first
    	String strCntryCode = stk.nextToken().trim();
    	// A country with an empty code changes nothing and returns false.
    	if (strCntryCode.length() > 0)
    	{
    		setConfigVar("countrycode", strCntryCode, true, uentity);
    		
    		// set area code required
        	setConfigVar("areacoderequired", stk.nextToken().trim(), true, uentity);
    		
    		// set internal dialing prefixes
        	setConfigVar("isdninternalaccess", stk.nextToken().trim(), true, uentity);
    		setConfigVar("phoneinternalaccess", stk.nextToken().trim(), true, uentity);

    		// set time zone if the line has one
    		if (stk.hasMoreTokens())
    		{
    			String strTimeZone = stk.nextToken();
    			if (strTimeZone.trim().length() > 0)
    				setConfigVar("timezone", strTimeZone.trim(), true, uentity);
    		}

    		// Call the NIC to update switch choices accordingly
        	boolean[] bChanged = new boolean[] {false, false};
        	
        	boolean bRunningOOB = ConfigurationManager.isRunningOOB();
        	
    		// Switch choices are regenerated for both interface slots, 0 and 1.
    		for (int i = 0; i < 2; i++)
    		{
    			String strInterface = SystemSetting.getInterfaceInSlot(i);
    			if (1 == getManager().generateSwitchChoices(i, 
    				strInterface, strCntryCode))
    			{
    				bChanged[i] = true;
    			}
    			
    			// set switch protocol based on the country code when OOB.
    			if (bRunningOOB &&
    				SystemSetting.getInterfaceEnum(i) == 102)
				{
					int cntryCode = rallavex.util.Math.atoi(strCntryCode);
					
					String strNIProt = "Standard ETSI Euro-ISDN";
					switch (cntryCode)
					{
					case ConfigCountry.CNTRY_CODE_JAPAN:
						strNIProt = "NTT INS-64";
						break;
						
					case ConfigCountry.CNTRY_CODE_AUSTRALIA:
						strNIProt = "TS-031";
						break;
						
					case ConfigCountry.CNTRY_CODE_MEXICO:
					case ConfigCountry.CNTRY_CODE_USA:
						strNIProt = "NI-1";
						break;
					}
					
					setConfigVar(Configuration.getNormalizedVarName
						("switchprotocol", i), strNIProt, true, uentity);
				}
    		}
    		
    		// Set other default values based on country
    		// 12 or 24 hour mode
    		if (value.equalsIgnoreCase("United States"))
    		{
    			// Format Date
    			setConfigVar("dateformat", "mm_dd_yyyy", true, uentity);
     			// 12h or 24h clock
     			setConfigVar("time1224", "12_Hour", true, uentity);
    		}
    		else if (value.equalsIgnoreCase("China") ||
    				 value.equalsIgnoreCase("Japan"))
    		{
    			// Format Date
     			setConfigVar("dateformat", "yyyy_mm_dd", true, uentity);
     			// 12h or 24h clock
     			setConfigVar("time1224", "24_Hour", true, uentity);
    		}
    		else
    		{
    			// Format Date
     			setConfigVar("dateformat", "dd_mm_yyyy", true, uentity);
     			// 12h or 24h clock
     			setConfigVar("time1224", "24_Hour", true, uentity);
    		}
    		
    		// Set Parallel Dialing to 3 lines instead of 2 for Japan
    		short interface0Type = SystemSetting.getInterfaceEnum(0);    		

    		// Dial parallel is set to 3 only for Japan with interface 0 of type 102, 103, 104 or
    		// 106. Otherwise it is left unchanged.
    		if (value.equalsIgnoreCase("Japan") && (interface0Type == 104 ||
    				interface0Type == 103 ||
    				interface0Type == 102 ||
    				interface0Type == 106))
    			setConfigVar("dialparallel", String.valueOf(3), true, uentity);

    		// Update default audio encoder type only when interface != 100 or 101
    		if (interface0Type != 100 &&
    			interface0Type != 101)
    		{
	    		// Set the new default audio encoder based on the mulawcounties.dat
		    	PVector alMulawCountries = ConfigurationChoice.getChoices("mulawcountries");
		    	// Countries listed in mulawcountries get uLaw. Every other country, or a missing
		    	// list, gets aLaw.
		    	if (null != alMulawCountries && alMulawCountries.indexOf(value) >= 0)
			    	setConfigVar("audioencoderforisdntel", "uLaw", true, uentity);
			    else
			    	setConfigVar("audioencoderforisdntel", "aLaw", true, uentity);
    		}
    		
    		// ***********************************************************************
    		// 
    		// Set new default Camera type based on country
    		//
    		// ***********************************************************************
   			if (bRunningOOB && !FeatureSet.isNTSCPALSupportedOnMainMon())
    		{
    			String strNewCameraFile = SystemPath.resolveChoicePath("countryvideoformat");
    			
				PHashtable phtCameraFmts = BigBadMama.buildHashFromFile(
					strNewCameraFile, ',', false, null);
				
				String strNewFmt = null;
				if (null != phtCameraFmts)
					strNewFmt = (String) phtCameraFmts.get(value);
				if (null != strNewFmt)
				{
					// Set the camera type directly, will force reboot later
					setConfigVar("cameratype", strNewFmt, true, uentity);
					// A camera format change takes effect only after a reboot, so the flag is set
					// here.
					getManager().setRebootFlag(true);
				}
				else
				{
					Trace.traceError(this, 
						"Unable to find video format for country " + value + 
						", this system is probably left with wrong video format" +
						" in cameratype.dat. ");
				}
    		}
    		// During OOB and OOB has not excuted interface setting first,
    		// we don't reconfigure the NIC, we let OOB to handle that
    		// otherwise WS system won't know what is the default
    		// setting those variable which depends on the interface selection
    		if (!bRunningOOB)
    		{
	            // The cast assumes the "interface" handler is a ConfigISDN. Any other type throws
	            // ClassCastException.
	            ConfigISDN cISDN = (ConfigISDN) getManager().getConfigHash().getOnChangeHandler("interface");
	            
				// Reconfigure the first interface if a NIC reset is required
				if (cISDN.isNICResetRequired())
					cISDN.reconfigNIC(0, uentity);
    		}
    	}
    	else
    	{
    		// No country code for the selected country
    		return false;
    	}
    	
    	return bReturnVal;
    }

	// Gives every comma-separated field at least one blank so empty fields are kept as tokens
	private static String padEmptyFields(String strLine)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strLine.length(); i++)
		{
			char c = strLine.charAt(i);
			if (c == ',')
				sb.append(" ,");
			else
				sb.append(c);
		}
		sb.append(' ');
		return sb.toString();
	}
}
