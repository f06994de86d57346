/*
 * Runs RemoteControlManager.onButtonPressed for each ButtonPressed that its EventThread base
 * passes to processEvent, after the manager queues it with add.
 */
package rallavex.message;

import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.EventThread;

final class RemoteControlThread extends EventThread
{
	private RemoteControlManager m_remoteManager;

	public RemoteControlThread(RemoteControlManager remoteManager)
	{
		super("RemoteControlThread");
		m_remoteManager = remoteManager;
	}

	/* (non-Javadoc)
	 * @see rallavex.util.EventThread#processEvent(java.lang.Object)
	 */
	public void processEvent(Object theEvent)
	{
		ButtonPressed bp = (ButtonPressed)theEvent;
		m_remoteManager.onButtonPressed(bp);
	}
}
