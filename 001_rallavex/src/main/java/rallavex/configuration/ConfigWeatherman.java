/*
 * Keeps the "weathermanmediasource" choice list in step with the camera content settings. Any
 * change rebuilds the list, and it is saved only when it differs from the current one.
 */
package rallavex.configuration;

import rallavex.constants.FeatureSet;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * @see ConfigurationManager
*/
final class ConfigWeatherman extends ConfigDefaultItem
{
    /**
     * Content setting N adds source "Camera(N+1)": "cameracontent2" set to "Content" adds
     * "Camera3". Settings above 1 are checked only when the feature set allows more than N
     * cameras. An empty list becomes just "None". Returns true even when saving fails.
     */
    public boolean onChange(String sConfigName, String sConfigValue, IConfigUserFeedback feedback)
    {
		PVector pvTemp = new PVector();
		PVector pvCurrent = ConfigurationChoice.getChoices("weathermanmediasource");

		ConfigurationManager mng = ConfigurationManager.getInstance();

		if (mng.getConfigVar("cameracontent1").equals("Content"))
		    pvTemp.add("Camera2");
		if (FeatureSet.getMaxNumberOfCameras() > 2 && mng.getConfigVar("cameracontent2").equals("Content"))
		    pvTemp.add("Camera3");
		if (FeatureSet.getMaxNumberOfCameras() > 3 && mng.getConfigVar("cameracontent3").equals("Content"))
		    pvTemp.add("Camera4");
		if (FeatureSet.getMaxNumberOfCameras() > 4 && mng.getConfigVar("cameracontent4").equals("Content"))
		    pvTemp.add("Camera5");

		if (pvTemp.isEmpty())
		pvTemp.add("None");

		if (!pvTemp.equalTo(pvCurrent)) {

			if (!ConfigurationChoice.saveChoices("weathermanmediasource", pvTemp)) {
				Trace.traceDebug(this, "Unable to update weatherman media sources");
			}
		}
		return true;
    }


    public boolean isValid(String sConfigName, String sConfigValue, IConfigUserFeedback feedback)
    {
        return super.isValid(sConfigName, sConfigValue, feedback);
    }

    /**
     * Maps "Camera1" through "Camera5" to 1 through 5; any other name gives 1.
     */
    private int ConvertSourceName(String sOriginal) {

        int nResult = 1;
        if (sOriginal.equals("Camera1"))
            nResult = 1;
        else if (sOriginal.equals("Camera2"))
            nResult = 2;
        else if(sOriginal.equals("Camera3"))
            nResult = 3;
        else if(sOriginal.equals("Camera4"))
            nResult = 4;
        else if(sOriginal.equals("Camera5"))
            nResult = 5;

        return nResult;
    }
}
