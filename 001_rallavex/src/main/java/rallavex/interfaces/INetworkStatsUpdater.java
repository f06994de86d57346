package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Refreshes the network statistics.
 */
public interface INetworkStatsUpdater
{
	/**
	 * Returns the refreshed statistics as a PVector.
	 */
	public PVector refreshNetworkStats();
}
