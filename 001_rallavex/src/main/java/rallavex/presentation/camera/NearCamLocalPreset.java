package rallavex.presentation.camera;

/**
 * Contains the definition for a camera preset.
 * 
 */
public class NearCamLocalPreset extends NearCamPreset {
	
	/**
	 * Turns debug output on or off.
	 */
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Constructor.
	 *
	 * @param index The camera preset index.
	 */
	protected NearCamLocalPreset(int index) {
		super(index);
	}

	/**
	 * All information is cleared and the value stored in the file is cleared
	 * and the file is rewritten.
	 */
	protected void clear() {
		super.clear();
		writeToFile();
	}

	/**
	 * The preset is marked as stored and, if it has a position, the value is
	 * stored to file.
	 */
	protected void store() {
		super.store();
		if (m_position.toString().length() != 0) {
			writeToFile();
		}
	}

	/**
	 * Sends the message to move the camera to the preset position.
	 */
	protected void activate() {
		super.activate();
	}
}
