package rallavex.interfaces;

import rallavex.nativeaccess.ButtonPressed;

/**
 * Sees a remote-control button before it is dispatched.
 */
public interface IIRInterceptor
{
	/**
	 * It returns a boolean for each ButtonPressed it sees before dispatch.
	 */
	public boolean preprocessButton(ButtonPressed bp);
}
