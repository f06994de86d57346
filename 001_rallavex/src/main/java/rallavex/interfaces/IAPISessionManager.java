package rallavex.interfaces;

/**
 * Creates, deletes and routes commands to the API sessions of native clients.
 */
public interface IAPISessionManager
{
	/**
	 * Sessions are keyed by an Integer id. The second form also passes a parameter string.
	 */
	public boolean createSession(String type, Integer id);
	public boolean createSession(String type, Integer id, String paramStr);
	public boolean deleteSession(Integer id);
	public boolean isKnownSession(Integer session);
	public Object[] routeToSession(Integer id, Object[] cmd, long timeout);
}
