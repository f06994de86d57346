package rallavex.interfaces;

/**
 * Receives pan, tilt and zoom requests for a camera.
 */
public interface ICamControlListener
{
	/**
	 * source is an int and direction is text; keyPressed comes with each request.
	 */
	public void camControlPTZ(Object sender, int source, String direction, boolean keyPressed);
}
