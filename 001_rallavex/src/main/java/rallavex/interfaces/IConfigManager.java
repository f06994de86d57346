/*
 * Variables are named and read as strings; setMultiConfigVar takes a stem and a PVector of
 * choices.
 */
package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Reads and writes the configuration variables.
 */
public interface IConfigManager
{
	public boolean setConfigVar(String strVar, String pre, boolean post);
	public boolean setMultiConfigVar(String stem, PVector posChoices);
	public String getConfigVar(String vrb);
	public boolean isUsingTouchscreen();
}
