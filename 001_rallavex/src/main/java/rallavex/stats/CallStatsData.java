package rallavex.stats;

import rallavex.constants.StatsConstants;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.StatsHelper;

/**
 * Stats data for a call belonging to a connection.
 */
public class CallStatsData extends BaseConferenceStatsData
{
	private PHashtable m_statsTable = new PHashtable();

	private ConnectionStatsData m_parentCxn = null;
	private String m_parentCxnID = null;

	private String m_callType = null;
	private String m_callState = null;
	private String m_callNumber = null;
	private String m_callFarSiteAddress = null;
	private String m_callRate = null;
	private String m_callSourceAddress = null;
	private String m_callDestinationAddress = null;
	private String m_callNumErrors = null;
	private String m_callSync = null;
	private String m_callNumEndpointAlias = null;
	private String m_callH323Alias = null;
	private String m_callCauseCode = null;

	/**
	 * Constructor.
	 *
	 * @param cxnStats The parent ConnectionStatsData object.
	 * @param id The ID.
	 */
	public CallStatsData(ConnectionStatsData cxnStats, String id)
	{
		super();

		m_statsType = CALL_STATS_TYPE;

		// The parent is set before the ID, so the conference and parent IDs are copied from the
		// parent at construction.
		setParentCxn(cxnStats);

		setID(id);

		setRefreshTimestamp();
	}

	/**
	 * Refreshes this objects stats data.
	 */
	public void refresh()
	{
		if ((m_id != null) && (m_id.length() != 0))
		{
			String[] result = null;

			String querystr = StatsHelper.buildStatsQuery(1, m_id);

			if (querystr != null && querystr.length() > 0)
			{
				result = sendToSystemGetParsedResults(querystr);
			}

			// Results shorter than eight columns are dropped, so a partial reply never overwrites
			// earlier values.
			if (result != null && result.length >= 8)
			{
				setData(result);
			}
		}
	}

	/**
	 * Gets the ID of the parent connection.
	 * 
	 * @return The parent connection ID.
	 */
	public synchronized String getParentCxnID()
	{
		return(m_parentCxnID);
	}

	/**
	 * Sets the ID of the parent connection.
	 * 
	 * @param parentID The parent connection ID.
	 */
	public synchronized void setParentCxnID(String parentID)
	{
		m_parentCxnID = BigBadMama.nullCheck(parentID, "---");
	}

	/**
	 * Sets the stats data based on the configuration query.
	 * 
	 * @param result The result of the configuration query.
	 */
	protected void setData(String[] result)
	{
		if (result != null && result.length >= 8)
		{
			// Get data from the server that didn't come in the configuration call.
			m_callState = ICONF_MGR.getCallState(m_id);
			m_callNumber = ICONF_MGR.getCallNumber(m_id);
			// The far-site address is always the call number; the query result has no column of
			// its own for it.
			m_callFarSiteAddress = m_callNumber;
			m_callCauseCode = ICONF_MGR.getCallCauseCode(m_id);

			String temp = null;

			// query result columns by position
			for (int i = 0; i < result.length; i++)
			{
				temp = BigBadMama.nullCheck(result[i], "---", false);

				// Columns 0 to 2 and 5 are ignored, and column 3 replaces the ID used for the next
				// query. Columns 8 to 12 are optional, so an eight-column reply leaves those
				// fields at their old values.
				switch (i)
				{
					case 4:
						m_callType = temp;
						break;

					case 3:
						setID(temp);
						break;

					case 6:
						m_callRate = temp;
						break;

					case 7:
						m_callSourceAddress = temp;
						break;

					case 8:
						m_callDestinationAddress = temp;
						break;

					case 9:
						m_callNumErrors = temp;
						break;

					case 10:
						m_callSync = temp;
						break;

					case 11:
						m_callNumEndpointAlias = temp;
						break;

					case 12:
						m_callH323Alias = temp;
						break;

					default:
						// do nothing here 
						break;
				}
			}

			setStatsTable();
		}
	}

	protected void setStatsTable()
	{
		// Numeric keys are turned into table names by StatsConstants.asText; a field that is null
		// or empty is skipped, so its previous table entry stays.
		setStat(199, m_callNumber);
		setStat(200, m_callFarSiteAddress);
		setStat(23, m_callType);
		setStat(24, m_callState);
		setStat(25, m_callRate);
		setStat(26, m_callSourceAddress);
		setStat(27, m_callDestinationAddress);
		setStat(28, m_callNumErrors);
		setStat(29, m_callSync);
		setStat(30, m_callNumEndpointAlias);
		setStat(31, m_callH323Alias);
		setStat(32, m_callCauseCode);
	}

	protected String getStat(int key)
	{
		String stat = null;

		if (key >= 0)
		{
			stat = (String)m_statsTable.get(StatsConstants.asText(key));
		}

		return(stat);
	}

	protected void setStat(int key, String val)
	{
		// Empty values never reach the table, so a stat can be added or changed here but never
		// cleared.
		if (val != null && val.length() != 0 && key >= 0)
		{
			m_statsTable.put(StatsConstants.asText(key), BigBadMama.nullCheck(val, "---", false));
		}
	}

	/**
	 * Gets the ConnectionStatsData that this call belongs to.
	 * 
	 * @return The ConnectionStatsData that this call belongs to.
	 */
	public synchronized ConnectionStatsData getParentCxn()
	{
		return(m_parentCxn);
	}

	/**
	 * Sets the ConnectionStatsData that this call belongs to.
	 * 
	 * @param cxn The ConnectionStatsData that this call belongs to.
	 */
	public synchronized void setParentCxn(ConnectionStatsData cxn)
	{
		// A null parent is ignored and the current parent stays; the IDs are copied once here and
		// do not follow later changes to the parent.
		if (cxn != null)
		{
			m_parentCxn = cxn;
			setConferenceID(cxn.getConferenceID());
			setParentCxnID(cxn.getID());
		}
	}

	public void dumpStats()
	{
		// NOT IMPLEMENTED
	}

	protected synchronized void resetData()
	{
		// Once the table is null, a later setStat or getStat would throw, so refresh must not run
		// after a reset.
		m_statsTable = null;
		m_confID = null;
		m_id = null;
		m_parentCxnID = null;
		m_callType = null;
		m_callState = null;
		m_callRate = null;
		m_callSourceAddress = null;
		m_callDestinationAddress = null;
		m_callNumErrors = null;
		m_callSync = null;
		m_callNumEndpointAlias = null;
		m_callH323Alias = null;
		m_callCauseCode = null;
	}
}
