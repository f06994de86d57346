/*
 * Validates camera tracking variables with only the base class checks, adding no rules.
 */
package rallavex.configuration;

final class ConfigCameraTracking extends ConfigDefaultItem {

	public boolean isValid(String sVarName, String sVarValue,
			IConfigUserFeedback iFeedback) {
		if (!super.isValid(sVarName, sVarValue, iFeedback)) {
			return false;
		}

		return true;
	}
}
