/*
 * Base handler holding one shared configuration manager, static accessors to it, and a change
 * callback that recomputes a widget's attributes through the subclass's get.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;

class DefaultVarHandler implements IWidgetVarHandler
{
	/**
	 * Static, so every handler subclass shares the one manager obtained when this class
	 * initializes.
	 */
	protected static ConfigurationManager ms_mgrConfig = ConfigurationManager.getInstance();

	public WidgetVarAttributes get(String name)
	{
		return null;
	}

	public boolean register(Widget inspector, String name)
	{
		return false;
	}

	/**
	 * Re-runs get with the widget's own variable name and applies the result, which for this base
	 * class is null; the return value is always false.
	 */
	public boolean onConfigVarChange(Widget target, String key, String value)
	{
		boolean bTargetValueChanged = false;
		WidgetVarAttributes wa = get(target.getVariable());  // get the var directly

		target.setVarAttributes(wa);

		return bTargetValueChanged;
	}

	public static String getConfigVar(String key)
	{
		return ms_mgrConfig.getConfigVar(key);
	}

	public static boolean getConfigVarBoolean(String key)
	{
		return ms_mgrConfig.getConfigVarBoolean(key);
	}
}
