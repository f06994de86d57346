package rallavex.interfaces;

/**
 * Reads the API status variables.
 */
public interface IStatusVarManager
{
	/**
	 * statusVarLHS names the status variable; its value is returned as a boolean.
	 */
	public boolean getVarBoolean(String statusVarLHS);
}
