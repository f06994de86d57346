/*
 * Presents "gmttimedifference" as a value derived from "timezone", with no stored value of its
 * own. A read finds the current timezone's position in the timezone choice list and returns the
 * entry at the same position in the offset choice list. A write does the reverse lookup and stores
 * the matching timezone, then posts the change. Both directions depend on the two choice lists
 * lining up index for index.
 */
package rallavex.configuration;

import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class provides query and setting for the "gmttimedifference" variable.
 * The variable is implemented as a pseudo-variable that, when set, will set the
 * value of the "timezone" variable.
 * 
 */
final class ConfigGMTTimeDifference extends ConfigDefaultItem
{
    private final static String GMT_OFFSET_VAR_NAME = "gmttimedifference";
    private final static String DEFAULT_OFFSET = "+00:00";
    private final static String DEFAULT_TIMEZONE = "Europe_London";


    public String get(String varname, boolean appendChoiceString)
    {
		String gmtOffset = DEFAULT_OFFSET;
		String baseVarName = "";
		
		// Any other varname skips the lookup and returns "+00:00".
		if (varname.equalsIgnoreCase(GMT_OFFSET_VAR_NAME))
		{
			String timezoneValue = getConfigVar("timezone");
			PVector timezoneList;
			PVector gmtOffsetList;
			int index;
	
			index = -1;
			timezoneList = ConfigurationChoice.getChoices("timezone");
			gmtOffsetList = ConfigurationChoice.getChoices(GMT_OFFSET_VAR_NAME);
			index = timezoneList.indexOf(timezoneValue);
			
			// An index of -1 means the stored timezone is not a listed choice, and an index past
			// the offset list's end means the lists differ in length; both fall back to "+00:00".
			if (null != timezoneList && index >= 0 && index < gmtOffsetList.size())
			{
				gmtOffset = (String) gmtOffsetList.get(index);
			}
			else
			{
				Trace.traceError("Unable to find gmt offset for timezone " + timezoneValue + ". Make sure gmttimedifference.choice has same number of lines as timezone.choice");
			}
		}
		
		return gmtOffset;
	}

	public boolean set(String varname, String value)
	{
		final String DEFAULT_TIMEZONE_CHOICE = DEFAULT_TIMEZONE;
		boolean rval = true;

		if (varname.equalsIgnoreCase(GMT_OFFSET_VAR_NAME))
		{
			PVector timezoneList = ConfigurationChoice.getChoices("timezone");
			PVector gmtOffsetList = ConfigurationChoice.getChoices(GMT_OFFSET_VAR_NAME);
			// An offset that is not in the list stores "Europe_London".
			String matchingTimeZone = DEFAULT_TIMEZONE_CHOICE;

			// find the timezone value of the gmt offset
			if (null != gmtOffsetList && gmtOffsetList.indexOf(value) >= 0)
			{
				// indexOf finds the earliest match, so when two zones share an offset such as
				// "+01:00", the one listed first is stored.
				matchingTimeZone = (String) timezoneList.get(gmtOffsetList.indexOf(value));
			}
			rval = super.set("timezone", matchingTimeZone);
			getManager().postVarChangedMsg("timezone", matchingTimeZone);
		}
			
		return rval;
	}
}
