package rallavex.conference;

import rallavex.interfaces.ICallStats;

/**
 * Statistics object for individual calls within the context of an endpoint or connection.
 * 
 */
public class CallStats implements ICallStats
{
	/**
	 * All getters delegate to this call without a null check, so a null call fails on first use.
	 */
	private rallavex.conference.Call m_call = null;

	protected
	CallStats(
		rallavex.conference.Call call
		)
	{
		m_call = call;
	}

	/**
	 * Returns the ball index.
	 */
	public int getBallIndex()
	{
		return m_call.getBallIndex();
	}

	/**
	 * Returns the ball state.
	 */
	public String getBallState()
	{
		// Returns the percentage string ("0" to "100") last stored by setPercent.
		return m_call.getPercent();
	}


	/**
	 * Returns the local site address.
	 */
	public String getLocalSiteAddress()
	{
		return m_call.getLocalSiteAddress();
	}

	/**
	 * Returns the call's far site address.
	 */
	public String getFarSiteAddress()
	{
		return m_call.getFarSiteAddress();
	}

	/**
	 * Returns the cause code.
	 */
	public String getCauseCode()
	{
		return m_call.getCauseCode();
	}

	/**
	 * Returns the cause code text.
	 */
	public String getCauseCodeText()
	{
		return m_call.getCauseCodeText();
	}

	/**
	 * Returns the short cause code text.
	 */
	public String getCauseCodeTextShort()
	{
		return m_call.getCauseCodeTextShort();
	}

	/**
	 * Returns the state of the call.
	 */ 	
	public String getState()
	{
		return m_call.getState();
	}
}
