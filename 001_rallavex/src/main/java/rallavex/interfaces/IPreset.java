package rallavex.interfaces;

/**
 * Stores, activates and deletes camera presets.
 */
public interface IPreset
{
	/**
	 * The same buttonId is used to store a preset and later to activate it.
	 */
	public void storePreset(int buttonId);
	public void activatePreset(int buttonId);
	public void deletePresets(boolean doDelete);
}
