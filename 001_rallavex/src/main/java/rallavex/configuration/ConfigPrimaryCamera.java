/*
 * Translates the primary camera setting between the camera names kept in configuration and the
 * camera numbers that callers read and write. get turns the stored name into a number. set and
 * isValid turn an incoming number back into a name before storing or checking it, so set only ever
 * stores names. The numbering depends on SystemType.isK80().
 */
package rallavex.configuration;

import rallavex.constants.CameraControl;
import rallavex.constants.SystemType;

/**
 * This class implements the callback methods
 * for the primary camera config item.
 */
public final class ConfigPrimaryCamera extends ConfigDefaultItem
{
private static final String MAIN_CAMERA = "MainCamera";
private static final String AUX_CAMERA = "AUXCamera";
private static final String  DOC_CAMERA = "DOCCamera";
private static final String  VCR_CAMERA = "VCRCamera";
private static final String COM_CAMERA = "COMCamera";

/** convert from Camera Name to Camera Number */
    private String convertCameraNameToNumber(String strCameraMode)
    {
        // Any name that matches no branch falls back to "1". On non-K80 systems COMCamera also
        // ends up here, because no number is assigned to it there.
        String newStrCameraMode = "1";

        // MainCamera is "1" on every system. For the other cameras, K80 uses the fixed numbers 2
        // to 5 and other systems use CameraControl's constants; for example, DOCCamera on K80
        // gives "3".
        if (strCameraMode.equals(MAIN_CAMERA))
            newStrCameraMode = (SystemType.isK80()? "1": "1");
        else if (strCameraMode.equals(AUX_CAMERA))
            newStrCameraMode = (SystemType.isK80()? "2": CameraControl.ms_nAUX_CAMERA+"");
        else if (strCameraMode.equals(DOC_CAMERA))
            newStrCameraMode = (SystemType.isK80()? "3": CameraControl.ms_nDOC_CAMERA+"");
        else if(strCameraMode.equals(VCR_CAMERA))
            newStrCameraMode = (SystemType.isK80()? "4": CameraControl.ms_nVCR_CAMERA+"");
        else if(strCameraMode.equals(COM_CAMERA))
        	if (SystemType.isK80())
        		newStrCameraMode = "5";

         return newStrCameraMode;
    }
    
    /** convert from Camera Number to Camera Name */
     public static String convertNumbeToCameraName(String strCameraMode)
    {
        // A number that matches nothing falls back to MainCamera; for example, "9" on K80 gives
        // MainCamera.
        String newStrCameraMode = MAIN_CAMERA;

        // On K80, fixed numbers 1 to 5 map back to the names; on other systems, CameraControl's
        // numbers are used and there is no COMCamera entry.
        if (strCameraMode.equals("1"))
            newStrCameraMode = MAIN_CAMERA;
        else if (SystemType.isK80())
        {
            if (strCameraMode.equals("2"))
                newStrCameraMode = AUX_CAMERA;
            else if (strCameraMode.equals("3"))
                newStrCameraMode = DOC_CAMERA;
            else if (strCameraMode.equals("4"))
                newStrCameraMode = VCR_CAMERA;
            else if (strCameraMode.equals("5"))
                newStrCameraMode = COM_CAMERA;
        }
        else if (strCameraMode.equals(CameraControl.ms_nDOC_CAMERA+""))
            newStrCameraMode = DOC_CAMERA;
        else if (strCameraMode.equals(CameraControl.ms_nVCR_CAMERA+""))
            newStrCameraMode = VCR_CAMERA;
        else if (strCameraMode.equals(CameraControl.ms_nAUX_CAMERA+""))
            newStrCameraMode = AUX_CAMERA;

         return newStrCameraMode;
    }

    public String get(String item, boolean reload)
    {
        String returnValue = "";
        // Only the first entry of the multi config var is read. A stored "AUXCamera" on K80 is
        // returned as "2".
        returnValue = convertCameraNameToNumber(getManager().getMultiConfigVar(item).toString(0));

        return returnValue;
    }

    public boolean set(String item, String value)
    {
        boolean returnValue = true;

        // The caller passes a number and the camera name is stored; for example, "4" on K80 stores
        // "VCRCamera".
        returnValue = super.set(item, convertNumbeToCameraName(value));

        return returnValue;
    }

    public boolean isValid(String item, String value, IConfigUserFeedback newFeedbackObj)
    {
        boolean returnValue = true;

        // Validation runs on the converted name, the same form that set stores, so an unknown
        // number is checked as MainCamera.
        returnValue = Configuration.isValid(item, convertNumbeToCameraName(value));

        return returnValue;
    }
}
