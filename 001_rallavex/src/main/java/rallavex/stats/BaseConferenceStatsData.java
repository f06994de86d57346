package rallavex.stats;

import java.util.Calendar;
import java.util.Date;

import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatusDataManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.StatsData;

/**
 * Base class for Connection, Call and Comm Channel stats data.
 */
public abstract class BaseConferenceStatsData
{
	protected static final boolean DEBUG_OUTPUT = false;

	/**
	 * Both managers are looked up once, when the class loads, and all instances share them; a
	 * failed lookup leaves them null for the life of the class.
	 */
	protected static final IConferenceStats ICONF_MGR = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
	protected static final IConferenceStatusDataManager ICONF_STATS_DATA_MGR = (IConferenceStatusDataManager)InterfaceStore.getInstance().get("IConferenceStatusDataManager");

	/**
	 * These values index CONF_STATS_TYPES, so each constant must equal the position of its string
	 * in that array.
	 */
	public static final int UNKNOWN_STATS_TYPE = 0;
	public static final int CONF_STATS_TYPE = 1;
	public static final int CXN_STATS_TYPE = 2;
	public static final int CALL_STATS_TYPE = 3;
	public static final int COMM_CHAN_STATS_TYPE = 4;

	public static final String UNKNOWN_STATS_TYPE_STR = "UNKNOWN_STATS_TYPE";
	public static final String CONF_STATS_TYPE_STR = "CONF_STATS_TYPE";
	public static final String CXN_STATS_TYPE_STR = "CXN_STATS_TYPE";
	public static final String CALL_STATS_TYPE_STR = "CALL_STATS_TYPE";
	public static final String COMM_CHAN_STATS_TYPE_STR = "COMM_CHAN_STATS_TYPE";

	/**
	 * Order matters: asText and asConstant map by array index, so the entries must stay aligned
	 * with the *_STATS_TYPE constants.
	 */
	private static final String[] CONF_STATS_TYPES = {
		UNKNOWN_STATS_TYPE_STR, 
		CONF_STATS_TYPE_STR, 
		CXN_STATS_TYPE_STR, 
		CALL_STATS_TYPE_STR, 
		COMM_CHAN_STATS_TYPE_STR
		};

	protected int m_statsType = UNKNOWN_STATS_TYPE;
	protected String m_confID = null;
	protected String m_id = null;

	protected String m_confEncryptStatus = null;

	protected abstract void refresh();
	protected abstract void resetData();
	public abstract void dumpStats();

	protected String getRefreshTimestamp()
	{
		String rts = null;

		// This is a reentrant lock on this object, so it gives the same guarantee as the
		// synchronized methods that write m_refreshTimestamp.
		synchronized(this)
		{
			rts = m_refreshTimestamp;	
		}

		return(rts);
	}

	/**
	 * Gets the conference ID associated with this stats.
	 * @return The conference ID.
	 */
	public synchronized String getConferenceID()
	{
		return(m_confID);
	}

	/**
	 * Sets the conference ID associated with this stats.
	 * @param confID The conference ID.
	 */
	public synchronized void setConferenceID(String confID)
	{
		m_confID = BigBadMama.nullCheck(confID, "---");
	}

	/**
	 * Gets the ID of this stats.
	 * 
	 * @return The ID.
	 */
	public synchronized String getID()
	{
		return(m_id);
	}

	/**
	 * Sets the ID of this stats.
	 * 
	 * @param id The ID.
	 */
	public synchronized void setID(String id)
	{
		m_id = BigBadMama.nullCheck(id, "---");
	}

	/**
	 * Gets the stats type (i.e., CONF_STATS_TYPE or CXN_STATS_TYPE or CALL_STATS_TYPE)
	 * @return The stats type.
	 */
	public synchronized int getStatsType()
	{
		return(m_statsType);
	}

	public synchronized String getStatsTypeString()
	{
		return(asText(m_statsType));
	}
	
	protected synchronized String getFormattedRefreshTimestamp()
	{
		String rts = null;

		String millis = null;

		synchronized(this)
		{
			millis = m_refreshTimestamp;
		}

		// The timestamp is taken to be epoch milliseconds in decimal text; a null, empty or
		// non-numeric value gives null rather than an exception.
		if (millis != null && millis.length() > 0)
		{
			try
			{
				long l = Long.parseLong(millis);

				Date d = new Date(l);

				Calendar cal = Calendar.getInstance();
				cal.setTime(d);

				String date = PCalendar.getCalenderDate(cal, 0);
				String time = PCalendar.getCalenderTime(cal, 0);

				// The date and time parts are joined with a colon, so the time's own colons follow
				// right after the date.
				rts = date + ":" + time;
			}
			catch (NumberFormatException nfe)
			{
				// ignore
			}
		}

		return(rts);
	}

	protected synchronized void setRefreshTimestamp()
	{
		m_refreshTimestamp = ICONF_STATS_DATA_MGR.getRefreshTimestamp();
	}
 
	protected String m_refreshTimestamp = null;

	/**
	 * Sends a command message to the system and gets the parsed results as a string array.
	 * 
	 * @param cmd The command with parameters.
	 * @return The parsed results.
	 */
	protected String[] sendToSystemGetParsedResults(String cmd)
	{
		String[] result = null;

		// An empty or null command is never sent and yields null, as does a result with no
		// elements.
		if (cmd != null && cmd.length() > 0)
		{
			Object o[] = sendToSystemGetRawResults(cmd);

			if (o != null && o.length > 0)
			{
				result = StatsData.parseQueryResults(o);
			}
		}

		return(result);
	}

	/**
	 * Sends a command message to the system and gets the results as a 
	 * raw Object array.
	 * 
	 * @param cmd The command with parameters.
	 * @return The raw results.
	 */
	protected Object[] sendToSystemGetRawResults(String cmd)
	{
		Object[] obj = null;

		if (cmd != null && cmd.length() > 0)
		{
			CmdResult result = new CmdResult();
			int mrc = -1;
			mrc = NativeAccess.sendMessage(cmd, result);

			// Raw results are returned only when the send call, the command's own result code and
			// the payload all succeed; any failure gives null, never a partial array.
			if (mrc == 0 && result.resultCode() == 0 && result.result() != null)
			{
				obj = result.result();
			}
		}

		return(obj);
	}

	private String asText( int interfaceId )
	{
		return get( CONF_STATS_TYPES, interfaceId );
	}


	private int asConstant( String interfaceName )
	{
		return get( CONF_STATS_TYPES, interfaceName );
	}


	protected String get( String[] array, int interfaceId )
	{
		// Out-of-range ids, negatives included, map to the unknown type string instead of
		// throwing.
		if ( array != null && interfaceId > -1 && interfaceId < array.length )
		{
			return(array[interfaceId]);
		}
		return(UNKNOWN_STATS_TYPE_STR);
	}

	protected int get( String[] array, String interfaceName )
	{
		int interfaceId = -1;
		if ( array != null && array.length > 0 && interfaceName != null && interfaceName.length() > 0 )
		{
			// The loop stops at the first match, so a name listed twice resolves to its lowest
			// index; no match returns -1. A null element in the array would throw.
			for ( int i = 0; i < array.length && interfaceId == -1; i++ )
			{
				if ( array[i].equalsIgnoreCase( interfaceName ))
				{
					interfaceId = i;
				}
			}
		}
		return( interfaceId );
	}
}
