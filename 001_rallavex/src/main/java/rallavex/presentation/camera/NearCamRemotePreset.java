package rallavex.presentation.camera;

/**
 * Contains the definition for a camera preset.
 * 
 */
public class NearCamRemotePreset extends NearCamPreset {

	/**
	 * Turns debug output on or off.
	 */
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Constructor.
	 *
	 * @param index The camera preset index.
	 */
	protected NearCamRemotePreset(int index) {
		super(index);
	}

	/**
	 * The preset is marked as stored.
	 */
	protected void store() {
		super.store();
	}

	/**
	 * Sends the message to move the camera to the preset position.
	 */
	protected void activate() {
		super.activate();
	}

	/**
	 * All information is cleared.
	 */
	protected void clear() {
		super.clear();
	}
}
