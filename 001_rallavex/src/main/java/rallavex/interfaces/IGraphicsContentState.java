package rallavex.interfaces;

/**
 * Graphics content state, its listeners and the tracking of video commands.
 */
public interface IGraphicsContentState
{
	/**
	 * Listeners are added and removed by reference; tracking is started and stopped explicitly.
	 */
	public void addContentListener(IContentListener _listener);
	public void removeContentListener(IContentListener _listener);
	public boolean allowGraphicsDisplayChange();
	public void startTrackingVideoCommands();
	public void stopTrackingVideoCommands();
}
