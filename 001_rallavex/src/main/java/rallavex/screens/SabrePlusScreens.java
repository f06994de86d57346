package rallavex.screens;

import rallavex.util.PHashtable;

/**
 * This class maps existing screens to SabrePlus-specific Screen ids.
 */
public final class SabrePlusScreens
{
	/**
	 * Return a new PHashtable that contains mappings from the screen that is
	 * requested to the screen that is shown.
	 *
	 * @return PHashtable containing keys (requested screen names) and objects
	 * (mapped screen names)
	 */
	public static PHashtable getMappings()
	{
		// Maps each requested screen name to the name of the screen shown. Five names get a "plus"
		// suffix, for example "cameras" becomes "camerasplus"; "options" becomes "optionsplus" and
		// "monitors" becomes "tvmonitors".
		PHashtable mappings = new PHashtable(5);
		String extension = "plus";

		mappings.put("options", "optionsplus");

		// Screens with a "plus" variant
		mappings.put("cameras", "cameras"+extension);
		mappings.put("cameranames", "cameranames"+extension);
		mappings.put("audiopage2", "audiopage2"+extension);
		mappings.put("videoquality","videoquality"+extension);
		mappings.put("generalsetup","generalsetup"+extension);
		// Plus-specific screens
		mappings.put("monitors", "tvmonitors");
		return mappings;
	}


}
