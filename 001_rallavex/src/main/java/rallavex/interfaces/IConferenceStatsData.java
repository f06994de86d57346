package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Statistics data of one conference, by connection and call.
 */
public interface IConferenceStatsData
{
	public String getConferenceID();
	/**
	 * A statistic is picked by connection ID, by call ID for call stats, and by an int type.
	 */
	public String getStat(String sConnectionID, int iType);
	public PVector getCallIDs(String sConnectionID);
	public String getCallStat(String sConnectionID, String sCallID, int iType);
	public void dumpStats();
}
