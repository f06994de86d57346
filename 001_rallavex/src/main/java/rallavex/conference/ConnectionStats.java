package rallavex.conference;

import rallavex.interfaces.IConnectionStats;
import rallavex.util.PVector;

/**
 * Plain holder of per-connection statistics; every field starts null or false and the getters
 * return stored values as they are.
 */
public class ConnectionStats implements IConnectionStats {

	/** The connection ID associated with this connection */
	protected String m_id = null;

	/** Data rate that applies to all channels */
	protected String m_rate = null;

	/** The connection direction */
	protected String m_direction = null;

	/** The connection number */
	protected String m_number = null;

	/** The display name associated with this connection */
	protected String m_displayName = null;

	/** Connection type */
	protected String m_type = null;

	protected boolean m_videoMuted = false;

	/** Flag indicating that the microphone has been muted */
	protected boolean m_muted = false;
	
	/** Flag indicating whether the connection is voice only or not  */
	protected boolean m_voiceOnly = false;
	
	/** Call stats data for each channel/direction */
	protected PVector m_callStatsVector = null;

	public String getID() {
		return m_id;
	}

	public String getRate() {
		return m_rate;
	}

	public String getDirection() {
		return m_direction;
	}

	public String getNumber() {
		return m_number;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public String getType() {
		return m_type;
	}

	public boolean getVideoMute() {
		return m_videoMuted;
	}

	/**
	 * The vector holds one call stats entry per channel and direction and is null until filled in;
	 * callers get the stored vector itself.
	 */
	public PVector getCallStatsVector() {
		return m_callStatsVector;
	}

	public boolean isMuted() {
		return m_muted;
	}

	public boolean isVoiceOnly() {
		return m_voiceOnly;
	}

} // ConnectionStats
