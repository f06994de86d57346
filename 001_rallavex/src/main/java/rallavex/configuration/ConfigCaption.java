package rallavex.configuration;

public class ConfigCaption extends ConfigDefaultItem {
	/**
	 * method invoked when configuration value has been applied.
	 * 
	 * @param sVarName
	 *            configuration variable name
	 * @param sVarValue
	 *            configuration variable value
	 * @param iFeedback
	 *            user feedback dialog interface
	 */
	public boolean onChange(String sVarName, String sVarValue, IConfigUserFeedback iFeedback) {
		boolean enabled = ConfigurationManager.getInstance().getConfigVarBoolean("enablersubtitle");
		boolean benabled = ConfigurationManager.getInstance().getConfigVarBoolean("enablemsubtitle");
		// The && binds tighter than ||, so toggling enablemsubtitle always resends the meeting
		// subtitle, even when it is being disabled. The other meeting fields resend it only while
		// it is enabled.
		if (benabled
				&& (sVarName.equalsIgnoreCase("msubtitleposition")
						|| sVarName.equalsIgnoreCase("colmsubtitle")
						|| sVarName.equalsIgnoreCase("meetingnametext") 
						|| sVarName.equalsIgnoreCase("meetingnametextutf8")) 
			|| sVarName.equalsIgnoreCase("enablemsubtitle")) {
			//reset the subtitle if the subtitle display is enabled
			ConfigurationManager.getInstance().sendCaptionMessage(true);
		} else if (enabled && (sVarName.equalsIgnoreCase("rsubtitleposition")
						|| sVarName.equalsIgnoreCase("colrsubtitle")
						|| sVarName.equalsIgnoreCase("rollingcontenttext") 
						|| sVarName.equalsIgnoreCase("rollingspeed")
						|| sVarName.equalsIgnoreCase("rollingcontenttextutf8"))
				|| sVarName.equalsIgnoreCase("enablersubtitle")) {
			//reset rolling subtitle if the rolling subtitle is enabled
			ConfigurationManager.getInstance().sendCaptionMessage(false);
		}
		// Always returns true. A failed caption message is not reported.
		return true;
	}
	
	
}
