package rallavex.interfaces;

import rallavex.util.PHashtable;

/**
 * Singleton registry of the shared service objects, each kept under the simple name of the
 * interface it is looked up by. The table is synchronized, so any thread may use it.
 */
public final class InterfaceStore
{
	/**
	 * Built when the class loads, so getInstance needs no locking.
	 */
	private static final InterfaceStore ms_instance = new InterfaceStore();

	private final PHashtable m_interfaces = new PHashtable();

	private InterfaceStore()
	{
	}

	public static InterfaceStore getInstance()
	{
		return ms_instance;
	}

	/**
	 * Registers impl under key, replacing any object registered under it before.
	 */
	public void set(String key, Object impl)
	{
		// Callers must use the interface's simple name as the key, or lookups miss.
		m_interfaces.put(key, impl);
	}

	/**
	 * @return the object registered under key, or null if there is none.
	 */
	public Object get(String key)
	{
		return m_interfaces.get(key);
	}

	public void remove(String key)
	{
		m_interfaces.remove(key);
	}
}
