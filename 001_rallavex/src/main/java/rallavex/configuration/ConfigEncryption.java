/*
 * Returns the stored encryption setting only while the system reports encryption on; otherwise
 * reads yield "False".
 */
package rallavex.configuration;

import rallavex.constants.SystemType;

final class ConfigEncryption extends ConfigDefaultItem {

	public String get(String varname, boolean appendChoiceString) {
		String rval = "False";
		if (SystemType.getEncryptionStatus() == true) {
			rval = super.get(varname, appendChoiceString);
		} 
		return rval;
	}
}
