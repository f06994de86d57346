/*
 * Queries and controls are keyed by ID strings: a conference ID leads to connection IDs, and a
 * connection ID leads to call and channel IDs. Most methods return plain values, while
 * getConnectionStats gives one connection as an IConnectionStats.
 */
package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Queries and controls the conferences, connections and calls of the system.
 */
public interface IConferenceStats
{
	public int amIConference();
	public int amIVideoConference();
	public int getMaxCallRate();
	public int amIVTXConference();
	public int amIAudioConference();
	public String getActiveConference();
	public boolean findConference(String confId);
	public String[] getAllActiveConnectionIDs();
	/**
	 * Returns the connection IDs of the given conference; getAllActiveConnectionIDs takes no
	 * conference, so it needs no ID to start from.
	 */
	public String[] getAllConnectionIDs(String confID);
	public String[] getAllCallIDs(String connID);
	public String[] getAllCommChannelIDs(String connID);
	public int getConnectionType(String connID);
	public int getConnectionState(String connID);
	public boolean getConnectionVideoMuted(String connID);
	public String getCallState(String callID);
	public String getCallType(String callID);
	/**
	 * Takes a call ID, not a connection ID, and gives the type of the connection that holds the
	 * call.
	 */
	public int getParentConnectionType(String callID);
	public boolean getConnectionIncoming(String connID);
	public boolean getConnectionHaveOneDial(String connID);
	public String getConnectionHangupType(String connID);
	public PVector getConnectionBallStates(String connID);
	public String getConnectionName(String connID);
	public String getConnectionNonUTF8Name(String connID);
	public String getDisplayName(String connID, boolean isUTF8);
	public int getConnectionIndex(String connID);
	public String getConnectionNumber(String connID);
	public String getCallNumber(String callID);
	public String getCallCauseCode(String callID);
	/**
	 * One overload takes no conference ID; the other names the conference whose state data it
	 * returns.
	 */
	public PVector getConferenceStateData();
	public PVector getConferenceStateData(String confID);
	public boolean getBondedStatus(String connID);
	public boolean areTheyMuted(String connID);
	public int getConferenceEncryptStatus(String confID);
	public String getConnectionEncryptAlg(String connID);
	public String getConnectionKeyExchangeAlg(String connID);
	public String getConnectionKeyExchangeCheckcode(String connID);
	public int getCauseCode(String connID);
	public boolean getEncryptionEnabled(String connID);
	public int getConnectionTypeSecure();
	public boolean getMuteStatus();
	public void muteNear(boolean mute);
	public IConnectionStats getConnectionStats(String connID);
	/**
	 * The VTX list can be read and replaced, and answerVTXConnection takes an index into it; the
	 * speakerphone list below follows the same pattern.
	 */
	public PVector getVTXConnectionList();
	public void setVTXConnectionList(PVector vtxConnectionList);
	public void answerVTXConnection(int index);
	public PVector getAllFlashableConnections();
	public PVector getAllVoiceConnections();
	public boolean isActiveConnection(String test_id);
	public PVector getSpeakerphoneConnectionList();
	public void setSpeakerphoneConnectionList(PVector speakerphoneConnectionList);
	public void answerSpeakerphoneConnection(int index);
	public void setVoiceInitiatedFromExternalDevice(boolean b_bInitiatedFromExternalDevice);
}
