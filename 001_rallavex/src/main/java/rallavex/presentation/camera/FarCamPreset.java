package rallavex.presentation.camera;

import rallavex.nativeaccess.NativeAccess;

/**
 * Contains the definition for a camera preset.
 * 
 */
public class FarCamPreset {

	/**
	 * Turns debug output on or off.
	 */
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * The preset index.
	 */
	private final int m_index;

	/**
	 * True if the preset is set an can be used.
	 */
	private boolean m_bStored;

	// above is data
	// *********************************************************************************************

	/**
	 * hide constructor so no one can create one of these other than friends
	 */
	protected FarCamPreset(int index) {
		m_index = index;
		m_bStored = false;
	}

	protected int getPresetIndex() {
		return m_index;
	}

	protected boolean isStored() {
		return m_bStored;
	}

	protected void setStored(boolean bStored) {
		m_bStored = bStored;
	}

	/**
	 * Marks the preset stored locally before sending; the far end is not asked to confirm.
	 */
	protected void store() {
		m_bStored = true;
		// Builds "camera far preset <index> set <connID>", for example "camera far preset 3 set
		// 2", aimed at the current speaker's connection.
		StringBuffer message = new StringBuffer();
		message.append("camera far");
		message.append(" ");
		message.append("preset");
		message.append(" ");
		message.append(m_index);
		message.append(" ");
		message.append("set");
		message.append(" ");
		message.append(CamUtil.getCurrentSpeakerConnID());
		NativeAccess.sendMessage(message.toString());
	}

	protected void activate() {
		// Same format as store with "go", which recalls the preset; it does not check isStored
		// first.
		StringBuffer message = new StringBuffer();
		message.append("camera far");
		message.append(" ");
		message.append("preset");
		message.append(" ");
		message.append(m_index);
		message.append(" ");
		message.append("go");
		message.append(" ");
		message.append(CamUtil.getCurrentSpeakerConnID());
		NativeAccess.sendMessage(message.toString());
	}

	/**
	 * Only the local flag is reset; nothing is sent to the far site.
	 */
	protected void clear() {
		m_bStored = false;
	}

}
