package rallavex.configuration;

final class ConfigISDNExtra extends ConfigDefaultItem {
	// the ISDN item that does the actual work.
	ConfigISDN m_owner = null;

	/** constructor that doubles as init code. */
	public ConfigISDNExtra(ConfigISDN owner) {
		m_owner = owner;
	}

	// ------------------------------------------------
	// Overrides from ConfigDefaultItem/ConfigurationItem

	/** Overrides inherited method */
	public boolean onChange(String name, String val,
			IConfigUserFeedback feedback) {

		boolean changed = true;

		// Without an owner nothing is handled, and the change is reported as not done.
		if (null == m_owner) {
			return false;
		}

		// The CSU and buildout handlers are always given slot 0.
		if (name.equals("pri_csu"))
			changed = m_owner.handleCSUChange(name, 0, val);
		else if (name.equals("prilinebuildout"))
			changed = m_owner.handleBuildoutChange(name, 0, val);
		else
		if (m_owner.onChange(name, val, feedback)) { // odd order here
			// The mapped-variable check runs only if the owner's own handling returned true, which
			// it does for any unhandled name.
			changed = m_owner.handleMappedVarChange(name, val, feedback);
		}
		return changed;
	}
}
