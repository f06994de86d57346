/*
 * Fetches one comm channel's statistics from the native system and stores them in the parent
 * ConnectionStatsData's stat table; this object keeps no table of its own. A refresh runs
 * buildStatsQuery(2, id), then sendToSystemGetParsedResults, then setData, which reads the result
 * columns by position into fields. setData then calls setParentCxnStatsTable, which uses the
 * channel type to pick one of eight writers. Each writer pushes the fields through
 * setParentCxnStat into the parent's setStat under its own key range. The parent link set at
 * construction is the only route out, so stats written by several channels of one connection build
 * up in the same parent table.
 */
package rallavex.stats;

import rallavex.util.BigBadMama;
import rallavex.util.StatsHelper;

/**
 * Stats data for a comm channel; its values are stored in the parent connection's stats.
 */
public class CommChannelStatsData extends BaseConferenceStatsData
{
	/**
	 * Target for every stat this channel produces. While it is null, setParentCxnStat drops each
	 * write.
	 */
	private ConnectionStatsData m_parentCxn = null;
	private String m_parentCxnID = null;

	/**
	 * Filled from column 4 in setData and used only to choose the parent key range. It is always
	 * read after setData has assigned it within the same call.
	 */
	private String m_commChanType = null;
	private String m_commChanState = null;
	private String m_commChanAlgorithm = null;
	private String m_commChanFormat = null;
	private String m_commChanAnnex = null;
	private String m_commChanRate = null;
	private String m_commChanUsedRate = null;
	private String m_commChanFrameRate = null;
	private String m_commChanNumErrors = null;
	private String m_commChanEncryptAlgorithm = null;
	private String m_commChanTotalPacketLoss = null;
	private String m_commChanPercentPacketLoss = null;
	private String m_commChanJitter = null;
	private String m_commChanLatency = null;
	private String m_commChanSourceAddressPort = null;
	private String m_commChanDestinationAddressPort = null;
	private String m_commChanErrorConcealment = null;
	private String m_commChanTotalPacketsLost = null;

	/**
	 * Constructor.
	 *
	 * @param cxnStats The parent ConnectionStatsData object.
	 * @param id The ID.
	 */
	public CommChannelStatsData(ConnectionStatsData cxnStats, String id)
	{
		// The constructor only records identity and the timestamp. No stats exist until refresh()
		// succeeds.
		super();

		m_statsType = COMM_CHAN_STATS_TYPE;

		// Runs before setID. It copies the conference ID and the parent ID from the connection, so
		// a null cxn leaves both of them unset.
		setParentCxn(cxnStats);

		setID(id);

		// Stamps the object with the data manager's current refresh timestamp, not with the time
		// of any query.
		setRefreshTimestamp();
	}

	/**
	 * Refreshes this objects stats data.
	 */
	public void refresh()
	{
		// With no ID there is nothing to query, so the current values stay as they are.
		if ((m_id != null) && (m_id.length() != 0))
		{
			String[] result = null;

			// Query kind 2, where CallStatsData passes 1. StatsHelper turns the kind and the ID
			// into the command string.
			String querystr = StatsHelper.buildStatsQuery(2, m_id);

			if (querystr != null && querystr.length() > 0)
			{
				// Returns null when the native send fails or gives a nonzero result code, so a
				// failed query leaves every field unchanged.
				result = sendToSystemGetParsedResults(querystr);
			}

			// Requires at least 11 columns. A shorter or null result makes refresh a no-op.
			if (result != null && result.length >= 11)
			{
				setData(result);
			}
		}
	}

	/**
	 * Gets the ConnectionStatsData that this Comm Channel belongs to.
	 * 
	 * @return The ConnectionStatsData that this Comm Channel belongs to.
	 */
	public synchronized ConnectionStatsData getParentCxn()
	{
		return(m_parentCxn);
	}

	/**
	 * Sets the ConnectionStatsData that this Comm Channel belongs to.
	 * 
	 * @param cxn The ConnectionStatsData that this Comm Channel belongs to.
	 */
	public synchronized void setParentCxn(ConnectionStatsData cxn)
	{
		// A null argument is ignored and the existing parent is kept.
		if (cxn != null)
		{
			m_parentCxn = cxn;
			setConferenceID(cxn.getConferenceID());
			setParentCxnID(cxn.getID());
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
		if (result != null && result.length >= 11)
		{
			// Columns past the end of the result are never assigned, so their fields keep the
			// values from an earlier refresh. For example, an 11-entry result fills columns 3
			// through 10 and leaves frame rate and everything after it unchanged.
			String temp = null;

			// query result columns by position
			for (int i = 0; i < result.length; i++)
			{
				// Each column goes through BigBadMama.nullCheck with the "---" fallback before it
				// is stored.
				temp = BigBadMama.nullCheck(result[i], "---", false);

				switch (i)
				{
					case 4:
						m_commChanType = temp;
						break;

					case 3:
						// Column 3 replaces this object's ID, so the next refresh queries with the
						// ID the system reported.
						setID(temp);
						break;

					case 5:
						m_commChanState = temp;
						break;

					case 6:
						m_commChanAlgorithm = temp;
						break;

					case 7:
						m_commChanFormat = temp;
						break;

					case 8:
						m_commChanAnnex = temp;
						break;

					case 9:
						m_commChanRate = temp;
						break;

					case 10:
						m_commChanUsedRate = temp;
						break;

					case 11:
						m_commChanFrameRate = temp;
						break;

					case 12:
						m_commChanNumErrors = temp;
						break;

					case 13:
						m_commChanEncryptAlgorithm = temp;
						break;

					case 14:
						m_commChanTotalPacketLoss = temp;
						break;

					case 15:
						m_commChanPercentPacketLoss = temp;
						break;

					case 16:
						m_commChanJitter = temp;
						break;

					case 17:
						m_commChanLatency = temp;
						break;

					case 18:
						m_commChanSourceAddressPort = temp;
						break;

					case 19:
						m_commChanDestinationAddressPort = temp;
						break;

					case 20:
						m_commChanErrorConcealment = temp;
						break;

					case 21:
						m_commChanTotalPacketsLost = temp;
						break;

					default:
						// do nothing here
						break;
				}
			}

			// Dispatch comes only after the whole loop has run, so the chosen writer sees every
			// column parsed in this pass.
			setParentCxnStatsTable();
		}
	}

	/**
	 * Single exit point to the parent table. It needs no check of its own, because the parent's
	 * setStat already ignores empty values and negative keys.
	 */
	private void setParentCxnStat(int key, String val)
	{
		if (m_parentCxn == null)
		{
			return;
		}

		m_parentCxn.setStat(key, val);
	}

	private void setParentCxnStatsTable()
	{
		// Uses exact, case-sensitive matches. Any other type string writes nothing to the parent.
		if (m_commChanType.equals("videoTx"))
		{
			setParentCxnStatVideoTx();
		}
		else if (m_commChanType.equals("videoRx"))
		{
			setParentCxnStatVideoRx();
		}
		else if (m_commChanType.equals("audioTx"))
		{
			setParentCxnStatAudioTx();
		}
		else if (m_commChanType.equals("audioRx"))
		{
			setParentCxnStatAudioRx();
		}
		else if (m_commChanType.equals("videoDataTx"))
		{
			setParentCxnStatVideoDataTx();
		}
		else if (m_commChanType.equals("videoDataRx"))
		{
			setParentCxnStatVideoDataRx();
		}
		else if (m_commChanType.equals("feccTx"))
		{
			setParentCxnStatFeccTx();
		}
		else if (m_commChanType.equals("feccRx"))
		{
			setParentCxnStatFeccRx();
		}
	}

	/**
	 * Video transmit uses keys 33 to 49. Every type's writer uses the same field order, and in
	 * that order total packets lost (column 21) comes before total packet loss (column 14).
	 */
	private void setParentCxnStatVideoTx()
	{
		setParentCxnStat(33, m_commChanState);
		setParentCxnStat(34, m_commChanAlgorithm);
		setParentCxnStat(35, m_commChanFormat);
		setParentCxnStat(36, m_commChanAnnex);
		setParentCxnStat(37, m_commChanRate);
		setParentCxnStat(38, m_commChanUsedRate);
		setParentCxnStat(39, m_commChanFrameRate);
		setParentCxnStat(40, m_commChanNumErrors);
		setParentCxnStat(41, m_commChanEncryptAlgorithm);
		setParentCxnStat(42, m_commChanTotalPacketsLost);
		setParentCxnStat(43, m_commChanTotalPacketLoss);
		setParentCxnStat(44, m_commChanPercentPacketLoss);
		setParentCxnStat(45, m_commChanJitter);
		setParentCxnStat(46, m_commChanLatency);
		setParentCxnStat(47, m_commChanSourceAddressPort);
		setParentCxnStat(48, m_commChanDestinationAddressPort);
		setParentCxnStat(49, m_commChanErrorConcealment);
	}

	/**
	 * Video receive uses keys 50 to 66, directly after video transmit.
	 */
	private void setParentCxnStatVideoRx()
	{
		setParentCxnStat(50, m_commChanState);
		setParentCxnStat(51, m_commChanAlgorithm);
		setParentCxnStat(52, m_commChanFormat);
		setParentCxnStat(53, m_commChanAnnex);
		setParentCxnStat(54, m_commChanRate);
		setParentCxnStat(55, m_commChanUsedRate);
		setParentCxnStat(56, m_commChanFrameRate);
		setParentCxnStat(57, m_commChanNumErrors);
		setParentCxnStat(58, m_commChanEncryptAlgorithm);
		setParentCxnStat(59, m_commChanTotalPacketsLost);
		setParentCxnStat(60, m_commChanTotalPacketLoss);
		setParentCxnStat(61, m_commChanPercentPacketLoss);
		setParentCxnStat(62, m_commChanJitter);
		setParentCxnStat(63, m_commChanLatency);
		setParentCxnStat(64, m_commChanSourceAddressPort);
		setParentCxnStat(65, m_commChanDestinationAddressPort);
		setParentCxnStat(66, m_commChanErrorConcealment);
	}

	/**
	 * Audio has no annex or frame rate, so it writes 15 values, keys 67 to 81.
	 */
	private void setParentCxnStatAudioTx()
	{
		setParentCxnStat(67, m_commChanState);
		setParentCxnStat(68, m_commChanAlgorithm);
		setParentCxnStat(69, m_commChanFormat);
		setParentCxnStat(70, m_commChanRate);
		setParentCxnStat(71, m_commChanUsedRate);
		setParentCxnStat(72, m_commChanNumErrors);
		setParentCxnStat(73, m_commChanEncryptAlgorithm);
		setParentCxnStat(74, m_commChanTotalPacketsLost);
		setParentCxnStat(75, m_commChanTotalPacketLoss);
		setParentCxnStat(76, m_commChanPercentPacketLoss);
		setParentCxnStat(77, m_commChanJitter);
		setParentCxnStat(78, m_commChanLatency);
		setParentCxnStat(79, m_commChanSourceAddressPort);
		setParentCxnStat(80, m_commChanDestinationAddressPort);
		setParentCxnStat(81, m_commChanErrorConcealment);
	}

	/**
	 * Audio receive uses keys 82 to 96. The fecc ranges come next numerically (97 to 130), ahead
	 * of the video data ranges.
	 */
	private void setParentCxnStatAudioRx()
	{
		setParentCxnStat(82, m_commChanState);
		setParentCxnStat(83, m_commChanAlgorithm);
		setParentCxnStat(84, m_commChanFormat);
		setParentCxnStat(85, m_commChanRate);
		setParentCxnStat(86, m_commChanUsedRate);
		setParentCxnStat(87, m_commChanNumErrors);
		setParentCxnStat(88, m_commChanEncryptAlgorithm);
		setParentCxnStat(89, m_commChanTotalPacketsLost);
		setParentCxnStat(90, m_commChanTotalPacketLoss);
		setParentCxnStat(91, m_commChanPercentPacketLoss);
		setParentCxnStat(92, m_commChanJitter);
		setParentCxnStat(93, m_commChanLatency);
		setParentCxnStat(94, m_commChanSourceAddressPort);
		setParentCxnStat(95, m_commChanDestinationAddressPort);
		setParentCxnStat(96, m_commChanErrorConcealment);
	}

	/**
	 * Video data transmit uses keys 131 to 147. All eight ranges together cover 33 through 164
	 * with no overlap.
	 */
	private void setParentCxnStatVideoDataTx()
	{
		setParentCxnStat(131, m_commChanState);
		setParentCxnStat(132, m_commChanAlgorithm);
		setParentCxnStat(133, m_commChanFormat);
		setParentCxnStat(134, m_commChanAnnex);
		setParentCxnStat(135, m_commChanRate);
		setParentCxnStat(136, m_commChanUsedRate);
		setParentCxnStat(137, m_commChanFrameRate);
		setParentCxnStat(138, m_commChanNumErrors);
		setParentCxnStat(139, m_commChanEncryptAlgorithm);
		setParentCxnStat(140, m_commChanTotalPacketsLost);
		setParentCxnStat(141, m_commChanTotalPacketLoss);
		setParentCxnStat(142, m_commChanPercentPacketLoss);
		setParentCxnStat(143, m_commChanJitter);
		setParentCxnStat(144, m_commChanLatency);
		setParentCxnStat(145, m_commChanSourceAddressPort);
		setParentCxnStat(146, m_commChanDestinationAddressPort);
		setParentCxnStat(147, m_commChanErrorConcealment);
	}

	/**
	 * Video data receive uses keys 148 to 164, the last range.
	 */
	private void setParentCxnStatVideoDataRx()
	{
		setParentCxnStat(148, m_commChanState);
		setParentCxnStat(149, m_commChanAlgorithm);
		setParentCxnStat(150, m_commChanFormat);
		setParentCxnStat(151, m_commChanAnnex);
		setParentCxnStat(152, m_commChanRate);
		setParentCxnStat(153, m_commChanUsedRate);
		setParentCxnStat(154, m_commChanFrameRate);
		setParentCxnStat(155, m_commChanNumErrors);
		setParentCxnStat(156, m_commChanEncryptAlgorithm);
		setParentCxnStat(157, m_commChanTotalPacketsLost);
		setParentCxnStat(158, m_commChanTotalPacketLoss);
		setParentCxnStat(159, m_commChanPercentPacketLoss);
		setParentCxnStat(160, m_commChanJitter);
		setParentCxnStat(161, m_commChanLatency);
		setParentCxnStat(162, m_commChanSourceAddressPort);
		setParentCxnStat(163, m_commChanDestinationAddressPort);
		setParentCxnStat(164, m_commChanErrorConcealment);
	}

	/**
	 * Fecc transmit uses keys 97 to 113, with the same 17 fields as video.
	 */
	private void setParentCxnStatFeccTx()
	{
		setParentCxnStat(97, m_commChanState);
		setParentCxnStat(98, m_commChanAlgorithm);
		setParentCxnStat(99, m_commChanFormat);
		setParentCxnStat(100, m_commChanAnnex);
		setParentCxnStat(101, m_commChanRate);
		setParentCxnStat(102, m_commChanUsedRate);
		setParentCxnStat(103, m_commChanFrameRate);
		setParentCxnStat(104, m_commChanNumErrors);
		setParentCxnStat(105, m_commChanEncryptAlgorithm);
		setParentCxnStat(106, m_commChanTotalPacketsLost);
		setParentCxnStat(107, m_commChanTotalPacketLoss);
		setParentCxnStat(108, m_commChanPercentPacketLoss);
		setParentCxnStat(109, m_commChanJitter);
		setParentCxnStat(110, m_commChanLatency);
		setParentCxnStat(111, m_commChanSourceAddressPort);
		setParentCxnStat(112, m_commChanDestinationAddressPort);
		setParentCxnStat(113, m_commChanErrorConcealment);
	}

	/**
	 * Fecc receive uses keys 114 to 130.
	 */
	private void setParentCxnStatFeccRx()
	{
		setParentCxnStat(114, m_commChanState);
		setParentCxnStat(115, m_commChanAlgorithm);
		setParentCxnStat(116, m_commChanFormat);
		setParentCxnStat(117, m_commChanAnnex);
		setParentCxnStat(118, m_commChanRate);
		setParentCxnStat(119, m_commChanUsedRate);
		setParentCxnStat(120, m_commChanFrameRate);
		setParentCxnStat(121, m_commChanNumErrors);
		setParentCxnStat(122, m_commChanEncryptAlgorithm);
		setParentCxnStat(123, m_commChanTotalPacketsLost);
		setParentCxnStat(124, m_commChanTotalPacketLoss);
		setParentCxnStat(125, m_commChanPercentPacketLoss);
		setParentCxnStat(126, m_commChanJitter);
		setParentCxnStat(127, m_commChanLatency);
		setParentCxnStat(128, m_commChanSourceAddressPort);
		setParentCxnStat(129, m_commChanDestinationAddressPort);
		setParentCxnStat(130, m_commChanErrorConcealment);
	}

	public void dumpStats()
	{
		// NOT IMPLEMENTED
	}

	/**
	 * Clears only this object's fields. Values already copied into the parent's table stay there.
	 * Once m_parentCxn is null, later writes are dropped until setParentCxn is called again.
	 */
	protected synchronized void resetData()
	{
		m_confID = null;
		m_id = null;
		m_parentCxn = null;
		m_commChanType = null;
		m_commChanState = null;
		m_commChanAlgorithm = null;
		m_commChanFormat = null;
		m_commChanAnnex = null;
		m_commChanRate = null;
		m_commChanUsedRate = null;
		m_commChanFrameRate = null;
		m_commChanNumErrors = null;
		m_commChanEncryptAlgorithm = null;
		m_commChanTotalPacketLoss = null;
		m_commChanPercentPacketLoss = null;
		m_commChanJitter = null;
		m_commChanLatency = null;
		m_commChanSourceAddressPort = null;
		m_commChanDestinationAddressPort = null;
		m_commChanErrorConcealment = null;
		m_commChanTotalPacketsLost = null;
	}
}
