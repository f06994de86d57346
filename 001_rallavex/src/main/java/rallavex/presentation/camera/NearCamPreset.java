package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

/**
 * Contains the definition for a camera preset.
 * 
 */
public class NearCamPreset {
	
	/**
	 * Turns debug output on or off.
	 */
	private static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * The preset index.
	 */
	protected int m_index;

	/**
	 * The camera number that the preset applies to.
	 */
	protected int m_camNumber = 1;

	/**
	 * True if the preset is set an can be used.
	 */
	protected boolean m_bStored = false;

	/**
	 * The camera position of the preset.
	 */
	protected CamPosition m_position;

	protected NearCamPreset() {
	}

	/**
	 * Constructor.
	 *
	 * @param index The camera preset index.
	 */
	protected NearCamPreset(int index) {
		// The configuration key depends on the camera type; index 0 uses the bare name and others
		// add the index, for example "voicepreset4".
		m_index = index;
		String position;
		String configVar;
		if (FeatureSet.hasBirdseyeCamera()) {
			if (0 == m_index)
				configVar = "voicepresetreagan";
			else
				configVar = "voicepresetreagan"
						+ index;
		} else if (FeatureSet.hasOrionCamera()) {
			ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
			String cameraType = cfgMgr
					.getConfigVar("cameratype");
			// cameraType must not be null here; anything other than "PAL" uses the NTSC key.
			if (cameraType
					.equals("PAL")) {
				if (0 == m_index)
					configVar = "voicepresetpalmarley";
				else
					configVar = "voicepresetpalmarley"
							+ index;
			} else {
				if (0 == m_index)
					configVar = "voicepresetntscmarley";
				else
					configVar = "voicepresetntscmarley"
							+ index;
			}
		} else {
			if (0 == m_index)
				configVar = "voicepreset";
			else
				configVar = "voicepreset" + index;
		}
		position = ConfigurationManager.getInstance().getConfigVar(configVar);
		// the fourth token of the stored value is the camera number
		String camNumberStr = BigBadMama.getToken(position, " ", 3);
		m_position = new CamPosition(position); // this will store more
												// precision
		if (null != camNumberStr) {
			int nCameraNumber = rallavex.util.Math.atoi(camNumberStr);
			if (0 < nCameraNumber) {
				m_bStored = true;
				m_camNumber = nCameraNumber;
			}
		}
	}

	/**
	 * Sets the index of the preset.
	 *
	 * @param index The camera preset index.
	 */
	protected void setIndex(int index) {
		m_index = index;
	}

	/**
	 * Returns the current index for the preset.
	 *
	 * @return The current camera preset index.
	 */
	protected int getIndex() {
		return m_index;
	}

	/**
	 * Define the status of the preset.
	 *
	 * @param bStored True if the preset should be set up in the preset file. 
	 */
	protected void setStored(boolean bStored) {
		m_bStored = bStored;
	}

	/**
	 * Determine if the preset is currently set.
	 *
	 * @return True if the preset is set.
	 */
	protected boolean isStored() {
		return m_bStored;
	}

	/**
	 * Gets the current camera number that the preset is set to.
	 *
	 * @return The camera number of the preset.
	 */
	protected int getCamNumber() {
		return m_camNumber;
	}

	/**
	 * Sets the camera number to the presets value.
	 *
	 * @param nCameraNumber The camera number to be assigned to the preset.
	 */
	protected void setCamNumber(int nCameraNumber) {
		m_camNumber = nCameraNumber;
	}

	/**
	 * Sets the preset camera position.
	 *
	 * @param position The position to set the camera to.
	 */
	protected void setPosition(CamPosition position) {
		m_position = position;
	}

	/**
	 * Gets the camera position for the preset.
	 *
	 * @return The position of the preset.
	 */
	protected CamPosition getPosition() {
		return m_position;
	}

	/**
	 * All information is cleared.
	 */
	protected void clear() {
		// Camera number -1 marks no camera, and writeToFile saves it that way.
		m_bStored = false;
		m_position.setPosition(0, 0, 0);
		m_camNumber = -1;
	}

	/**
	 * The preset is marked as stored.
	 */
	protected void store() {
		m_bStored = true;
	}

	/**
	 * Sends the message to move the camera to the preset position.
	 */
	protected void activate() {
		// The UI camera number is translated to its H.281 ID before the position is sent.
		int nH281CameraNumber = CamUtil.translateUIToH281CameraID(m_camNumber);
		NativeAccess.sendMessage("camera near" + " " + "moveto" + " "
				+ nH281CameraNumber + " " + m_position.toString());
	}

	/**
	 * The preset is written to the preset file.
	 */
	protected void writeToFile() {
		// Uses the same key scheme as the constructor, so a value written here is read back on the
		// next load.
		String configVar;
		String newValue;
		if (FeatureSet.hasBirdseyeCamera()) {
			if (0 == m_index)
				configVar = "voicepresetreagan";
			else
				configVar = "voicepresetreagan"
						+ m_index;
		} else if (FeatureSet.hasOrionCamera()) {
			ConfigurationManager cfgMgr = ConfigurationManager.getInstance();
			String cameraType = cfgMgr
					.getConfigVar("cameratype");
			if (cameraType
					.equals("PAL")) {
				if (0 == m_index)
					configVar = "voicepresetpalmarley";
				else
					configVar = "voicepresetpalmarley"
							+ m_index;
			} else {
				if (0 == m_index)
					configVar = "voicepresetntscmarley";
				else
					configVar = "voicepresetntscmarley"
							+ m_index;
			}
		} else {
			if (0 == m_index)
				configVar = "voicepreset";
			else
				configVar = "voicepreset"
						+ m_index;
		}
		// Saved as the position text followed by the camera number, which the constructor reads
		// back as the fourth token.
		newValue = m_position.toString() + " " + m_camNumber;
		ConfigurationManager.getInstance().setConfigVar(configVar, newValue,
				false);
	}

	/**
	 * Queries the camera for its current position and updates the preset.
	 */
	protected void updatePosition() {
		int nH281CameraNumber = CamUtil.translateUIToH281CameraID(m_camNumber);
		String message = "camera near position " + nH281CameraNumber;
		// The camera's reply is parsed into the existing position object.
		m_position.setPosition(CamUtil.sendCommand(message));
	}
}
