package rallavex.configuration;

/**
 * This specialized variant of the base <class>ConfigurationManager</class>
 * reports variable reads and writes to a journal listener.
 */
public final class ConfigJournalManager extends ConfigurationManager {
	// returns the shared manager instance, creating it on first use.
	public static synchronized ConfigurationManager getInstance() {
		// Synchronized so that only one instance is ever created and initialised when called from
		// several threads.
		if (ms_instance == null) {
			ms_instance = new ConfigJournalManager();
			// init runs before the instance is returned, so callers never see an uninitialised
			// manager.
			ms_instance.init();
		}
		return ms_instance;
	}

	public void setJournalListener(IConfigJournalListener listener) {
		m_listener = listener;
	}

	// **************************************************************
	// Overrides that direct interesting client activity to a data-
	// watching unit.
	/** Overrides inherited method */
	public String getConfigVar(String strVar, boolean bDefault) {
		// With no listener set, reads are passed straight to the base manager.
		if (null != m_listener) {
			m_listener.onGet(strVar);
		}
		return super.getConfigVar(strVar, bDefault);
	}

	/** Overrides inherited method */
	public boolean setConfigVar(String strVar, String strValue,
			boolean bForceSet, IConfigUserFeedback feedback) {
		if (null != m_listener) {
			// The listener sees every attempted write, even one the base manager then rejects.
			m_listener.onSet(strVar, strValue);
		}
		return super.setConfigVar(strVar, strValue, bForceSet, feedback);
	}

	// *****************************************************************

	private IConfigJournalListener m_listener = null;

}
