/*
 * Values come back as strings or flags; getCallStatsVector gives the statistics of the
 * connection's calls in a PVector.
 */
package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Read-only statistics of one connection.
 */
public interface IConnectionStats
{
	public String getID();
	public String getRate();
	public String getDirection();
	public String getNumber();
	public String getDisplayName();
	public String getType();
	public PVector getCallStatsVector();
	public boolean isMuted();
	public boolean isVoiceOnly();
}
