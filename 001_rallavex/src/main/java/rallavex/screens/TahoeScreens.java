/*
 * Builds a table that maps each of eighteen base screen names to the same name with the current
 * system type's suffix, lower-cased, appended. For example, a suffix of "Abc" maps "audio" to
 * "audioabc" and "options" to "optionsabc". Each call builds and returns a new table.
 */
package rallavex.screens;

import rallavex.constants.SystemType;
import rallavex.util.PHashtable;

public final class TahoeScreens
{
	public static PHashtable getMappings()
	{
		PHashtable table = new PHashtable(12);
		// getSuffix must not return null here, or toLowerCase throws.
		String systemSuffix = SystemType.getSuffix().toLowerCase();
		table.put("brislot1lines", "brislot1lines"+systemSuffix);
		table.put("brislot1isdnsetup", "brislot1isdnsetup"+systemSuffix);
		table.put("brislot1linesnonext", "brislot1linesnonext"+systemSuffix);
		table.put("brislot1spids", "brislot1spids"+systemSuffix);
		table.put("oobbrinetworkpage2", "oobbrinetworkpage2"+systemSuffix);
		table.put("tvmonitors", "tvmonitors"+systemSuffix);
		table.put("oobbrinetworkpage3", "oobbrinetworkpage3"+systemSuffix);
		table.put("cameras", "cameras"+systemSuffix);
		table.put("adminsettings", "adminsettings"+systemSuffix);
		table.put("systemsettings", "systemsettings"+systemSuffix);
		table.put("audio", "audio"+systemSuffix);
		table.put("personalitysettings", "personalitysettings"+systemSuffix);
		table.put("usersetup", "usersetup"+systemSuffix);
		table.put("audiometer", "audiometer"+systemSuffix);
		table.put("lanproperties", "lanproperties"+systemSuffix);
		table.put("qualityofservice", "qualityofservice"+systemSuffix);
		table.put("generalsetup", "generalsetup"+systemSuffix);
		table.put("options", "options"+systemSuffix);
		return table;
	}
}
