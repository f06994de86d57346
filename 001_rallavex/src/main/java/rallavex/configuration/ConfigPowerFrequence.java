package rallavex.configuration;

import rallavex.constants.SystemType;

/**
 * This class implements the callback methods
 * for the power frequency and color system config items.
 */
public class ConfigPowerFrequence extends ConfigDefaultItem
{
private static final String PAL = "PAL";
private static final String NTSC  = "NTSC";

/** convert from Camera Name to Camera Number */
    private String convertCameraNameToNumber(String strCameraMode)
    {
        String newStrCameraMode = "60";

        // PAL maps to "50" and anything else, NTSC included, maps to "60".
        if (PAL.equalsIgnoreCase(strCameraMode))
            newStrCameraMode = "50";
        
        return newStrCameraMode;
    }
    
    /** convert from Camera Number to Camera Name */
    private static String convertNumberToCameraName(String strCameraMode)
    {
        String newStrCameraMode = PAL;

        // Only "60" maps back to NTSC; any other number gives PAL.
        if ("60".equalsIgnoreCase(strCameraMode))
            newStrCameraMode = NTSC;
        
        return newStrCameraMode;
    }

    public String get(String item, boolean reload)
    {
        String returnValue = "";
        if (SystemType.isK80())
            {
            	// On K80, the value is derived from colorsystem whatever item is asked for.
            	returnValue =getManager().getMultiConfigVar("colorsystem").toString(0);
            	returnValue = convertCameraNameToNumber(returnValue);
            }
        else
        {
            returnValue = getManager().getMultiConfigVar(item).toString(0);
        }

        return returnValue;
    }

    public boolean set(String item, String value)
    {
        boolean returnValue = true;

        // The plain store happens first; on K80 its result is replaced by the camera type and
        // power frequency writes.
        returnValue = super.set(item, value);
        if (SystemType.isK80())
            {
                returnValue = getManager().setConfigVar("cameratype", value, true);
                if (returnValue)
                {
                    // The power frequency is written only if the camera type write succeeded.
                    returnValue = getManager().setConfigVar("powerfrequency", convertCameraNameToNumber(value), true);
                }
            }

        return returnValue;
    }

    public boolean isValid(String item, String value, IConfigUserFeedback u)
    {
        boolean returnValue = true;
        //
        // K80: changing the color system outside OOB needs a reboot confirmation.
        //
        if (SystemType.isK80() && item.equals("colorsystem") && !ConfigurationManager.isRunningOOB())
        {
            if (ConfigConfirmReboot.confirmReboot(item, value, u))
            {
            	getManager().setRebootFlag(true);
            }
            else
            {
                returnValue=false;
            }
        }
        else
        {
            returnValue = Configuration.isValid(item, value);
        }
        
        // In OOB, setting the color system to its current value is rejected, even if it passed
        // validation above.
        if (ConfigurationManager.isRunningOOB()  && "colorsystem".equalsIgnoreCase(item)){

        	if (!getConfigVar(item).equalsIgnoreCase(value))
	        u.showMessage("colorsystem" , "False","You're setting the ColorSystem to "+value, 4000, true);
        	else{
        		u.showMessage("colorsystem" , "False","The ColorSystem of your endpoint already is "+value, 4000, true);
        		returnValue=false;
        	}
        }
        
        return returnValue;
    }
}
