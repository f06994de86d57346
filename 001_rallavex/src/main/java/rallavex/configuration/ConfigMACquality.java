package rallavex.configuration;

final class ConfigMACquality extends ConfigDefaultItem
{
	/**
	 * If Mac Desktop Quality is turned off, then set the speeds and macconnectiontype
	 * variables to Auto
	 */
	public final boolean onChange(java.lang.String sConfigVar, java.lang.String sValue, IConfigUserFeedback userFeedback)
	{
		// Turning the quality setting off resets both dependent settings to Auto; turning it on
		// leaves them unchanged.
		if (isTrue(sValue) == false)
		{
			setConfigVar("speeds", "Auto", true, userFeedback);
			setConfigVar("macconnectiontype", "Auto", true, userFeedback);
		}

		return true;
	}
}
