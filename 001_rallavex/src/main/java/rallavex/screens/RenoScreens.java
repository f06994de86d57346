package rallavex.screens;

import rallavex.util.PHashtable;

/**
 * This class provides the screen id mappings for Reno.
 */
public final class RenoScreens
{


	/**
	 * Return a new PHashtable for mappings from the screen that is
	 * requested to the screen that is shown.
	 *
	 * @return an empty PHashtable
	 */
	public static PHashtable getMappings()
	{
		// Always returns an empty table, so no screen is remapped.
		return new PHashtable(6);
	}


}
