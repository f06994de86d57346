/*
 * Keeps the far camera's tracking mode for one connection and sends native commands to change it.
 * The three enable/disable methods each record the mode in lowercase, then send "camera far
 * tracking <mode> <connID>". goToNextCameraTrackingMode and setCameraTracking both pick a mode and
 * call those same methods.
 */
package rallavex.presentation.camera;

import rallavex.interfaces.ICamTracking;
import rallavex.nativeaccess.NativeAccess;

/**
 * This class has the methods to manage camera tracking.
 * 
 */
public class FarCamTracking implements ICamTracking {

	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * The current tracking mode.
	 */
	private String m_mode;
	/**
	 * The connection ID that the camera tracking is running on.
	 */
	private int m_connID;

	// above is data
	// ******************************************************************************************
	// below is code

	/**
	 * Tracking starts switched off.
	 */
	protected FarCamTracking(int connID) {
		m_mode = "off";
		m_connID = connID;
		// The constructor only records "off" locally; no command is sent to the far end.
		setTrackingMode(m_mode);
	}

	protected String getTrackingMode() {
		return m_mode;
	}

	protected void setTrackingMode(String mode) {
		m_mode = mode.toLowerCase();
	}



	public void enableAutoTracking() {

		setTrackingMode("voice");
		String message = "camera far tracking voice " + m_connID;

		NativeAccess.sendMessage(message);

	}

	public void enablePresetsTracking() {

		setTrackingMode("presets");

		String message = "camera far tracking presets " + m_connID;

		NativeAccess.sendMessage(message);

	}

	public void disableTracking() {
		setTrackingMode("off");

		String message = "camera far tracking off " + m_connID;
		NativeAccess.sendMessage(message);

	}

	public void goToNextCameraTrackingMode() {
		// Cycles voice, presets, off, back to voice; a stored mode outside these three changes
		// nothing.
		if (m_mode.equalsIgnoreCase("voice")) {
			enablePresetsTracking();
		} else if (m_mode.equalsIgnoreCase("presets")) {
			disableTracking();
		} else if (m_mode.equalsIgnoreCase("off")) {
			enableAutoTracking();
		}
	}

	public void setCameraTracking(String newMode) {
		// Matching is case-insensitive; an unrecognized name sends nothing and keeps the current
		// mode.
		if (newMode.equalsIgnoreCase("off")) {
			disableTracking();
		} else if (newMode.equalsIgnoreCase("presets")) {
			enablePresetsTracking();
		} else if (newMode.equalsIgnoreCase("voice")) {
			enableAutoTracking();
		}
	}
};
