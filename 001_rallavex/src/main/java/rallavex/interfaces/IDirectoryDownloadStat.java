package rallavex.interfaces;

/**
 * Told the status of a directory download and why it failed.
 */
public interface IDirectoryDownloadStat
{
	/**
	 * The status arrives as an int error code, and the reason separately as text.
	 */
	public void onDownloadStatusChange(int errorCode);
	public void setFailureReason(String reason);
}
