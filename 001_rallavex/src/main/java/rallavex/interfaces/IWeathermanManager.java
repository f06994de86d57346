package rallavex.interfaces;

/**
 * Turns the weatherman feature on and off and tells its state.
 */
public interface IWeathermanManager
{
	public int getWeathermanBGSource();
	public boolean isWeathermanEnabled();
	/**
	 * bFirstTime tells EnableWeatherman whether this is the first enabling.
	 */
	public boolean EnableWeatherman(boolean bFirstTime);
	public boolean DisableWeatherman();
	public boolean isWeathermanOptionInstalled();
	public boolean isWeathermanDelayedStart();
}
