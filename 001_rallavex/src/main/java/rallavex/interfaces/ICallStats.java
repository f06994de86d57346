package rallavex.interfaces;

/**
 * Read-only statistics of one call.
 */
public interface ICallStats
{
	public int getBallIndex();
	public String getBallState();
	public String getLocalSiteAddress();
	public String getFarSiteAddress();
	/**
	 * The cause code is text here, unlike the int from IConferenceStats.getCauseCode.
	 */
	public String getCauseCode();
}
