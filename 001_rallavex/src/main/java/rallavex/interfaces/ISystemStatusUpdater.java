/*
 * Declares the calls that refresh the system status, query the network interface status, send a
 * message to the system and return its answer lines, add or remove message listeners, and set
 * camera tracking.
 */
package rallavex.interfaces;

import rallavex.message.IMessageListener;
import rallavex.util.PVector;

/**
 * Refreshes the system status and passes messages to and from the system.
 */
public interface ISystemStatusUpdater
{
	public void refreshSystemStatus(int mode);
	public PVector queryNicStatus();
	public String[] sendToSystem(String message);
	/**
	 * Both listener calls declare IllegalArgumentException, so callers should be ready for a
	 * listener being refused.
	 */
	public void subscribe(IMessageListener listener) throws IllegalArgumentException;
	public void unsubscribe(IMessageListener listener) throws IllegalArgumentException;
	public boolean validNicType(String type);
	public void setCameraTracking(String mode, String behavior, boolean activeLoudspeaker, boolean enableVAD, boolean activeLoudspeakerLocal);
}
