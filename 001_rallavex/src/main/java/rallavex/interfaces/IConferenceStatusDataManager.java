package rallavex.interfaces;

/**
 * Keeps the conference status data and the time it was last refreshed.
 */
public interface IConferenceStatusDataManager
{
	/**
	 * The refresh time is returned as a string, not as a number.
	 */
	public String getRefreshTimestamp();
}
