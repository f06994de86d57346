package rallavex.conference;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;
import rallavex.util.trace.Trace;

/**
 *
 * This class manages all the call logging and history for
 * all H320, H323, and SIP connections
 *
 */

public class LocalCallLogManager extends Thread implements IMessageListener
{
	/**
	 * Never changes in the code shown, so the GMS updates in processMessage always run.
	 */
	private static boolean NEW_STATS_ON = false;
	
	private static boolean ms_callLogOn = false;
	private static final boolean DEBUG_OUTPUT = false;
	private static final boolean PERFORMANCE = false;
	protected static final boolean HARDCODE_DATE_TIME = false;

	private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

	private static LocalCallLogManager ms_instance = null;

	private static boolean ms_bSNMPEnabled = false;

	/**
	 * This is the poll interval while connections are active. It is static, so it is shared across
	 * instances.
	 */
	private static long ms_sleepTime = 60000L;
	private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();

	/**
	 * reference to conference manager
	 */
	private final ConferenceManager m_conferenceMgr = ConferenceManager.getInstance();

	private final ConfigurationManager m_configManager = ConfigurationManager.getInstance();

	private PVector m_messageQueue = new PVector();
	private PVector m_cachedConfData = new PVector();
	private PVector m_cachedCallStatusData = new PVector();
	private PVector m_cachedCommChannelStatusData = new PVector();
	private PVector m_cachedCxnCallLogHistory = new PVector();
	private boolean m_keepWorking = true;
	private boolean m_activeCxnsExist = false;
	private String m_currentConfID = null;


	/**
	 * private constructor
	 */
	private LocalCallLogManager()
	{
		// The thread starts in the constructor, so run() may begin before getInstance() returns.
		super("LOGM");

		ms_callLogOn = m_configManager.getConfigVarBoolean("usecalllog");
		ms_bSNMPEnabled = m_configManager.getConfigVarBoolean("snmpenabled");

		setPriority(Thread.MIN_PRIORITY);
		REGISTRAR.subscribeConfigUpdate("usecalllog", this);
		REGISTRAR.subscribeConfigUpdate("snmpenabled", this);
		start();
	}

	/**
	 * return instance of CallLogManager
	 *
	 * @return LocalCallLogManager
	 */
	public synchronized static LocalCallLogManager getInstance()
	{
		// The lock on getInstance keeps two threads from each starting a worker.
		if (ms_instance == null)
		{
			ms_instance = new LocalCallLogManager();
		}

		return ms_instance;
	}

	/**
	 * get a string that contains the call logging state.
	 * If call logging is on, the string will be "True", otherwise it will be "False".
	 *
	 * @return String
	 */
	public static String getCallLogOn()
	{
		String			retVal = null;

		if (ms_callLogOn)
		{
			retVal = "True";
		}
		else
		{
			retVal = "False";
		}

		return retVal;
	}

	/**
	 * updates the class when a message is received
	 *
	 * @param msg rallavex.message.Message
	 */
	public synchronized void update(Message msg)
	{
		// Config updates for usecalllog and snmpenabled are applied immediately. Empty keys or
		// values are ignored.
		if (msg.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 1))
		{
			String key = msg.parameterAt(0);
			String value = msg.parameterAt(1);

			if ((key != null) && (key.length() > 0) && (value != null) && (value.length() > 0))
			{
				if (key.equalsIgnoreCase("usecalllog"))
				{
					ms_callLogOn = rallavex.util.Math.atoiBoolean(value);
				}
				else if (key.equalsIgnoreCase("snmpenabled"))
				{
					ms_bSNMPEnabled = rallavex.util.Math.atoiBoolean(value);
				}
			}
		}
		else if (!msg.isMatch(MessageConstants.STATS, MessageConstants.STATS_REQUEST, 1))
		{
			if (ms_callLogOn)
			{
				// Messages are queued only while call logging is on. Turning logging off discards
				// anything still waiting in the queue.
				m_messageQueue.addElement(msg);
				// Wakes run(), which may be in wait() with no timeout while there are no active
				// connections.
				notify();
			}
			else
			{
				if (m_messageQueue.size() > 0)
				{
					m_messageQueue.removeAllElements();
				}
			}
		}
	}

	/**
	 * process all object messages stored in the message queue
	 */
	private void doProcessing()
	{
		PVector					messages = null;

		synchronized (this)
		{
			// The queue is copied and cleared under the lock, and the messages are handled outside
			// it. This lets update() keep enqueuing while slow native queries run. Messages that
			// arrive during processing are picked up on the next loop.
			messages = (PVector)m_messageQueue.clone();

			m_messageQueue.removeAllElements();
		}

		Enumeration en = messages.elements();

		while (en.hasMoreElements())
		{
			Message msg = (Message)en.nextElement();
			processMessage(msg);

			// quitWorking() can stop processing partway through a batch. The rest of the copied
			// messages are then dropped, not re-queued.
			if (!m_keepWorking)
			{
				return;
			}
		}

		// Stats are polled only while a connection is marked active. Otherwise the thread sleeps
		// until the next message arrives.
		if (getActiveCxnsExist())
		{
			// check for updated call and comm channel stats data (only on active connections, of course)
			String[] connIDs = checkForActiveConnections();
			if ((connIDs != null) && (connIDs.length > 0))
			{
				for (int idx = 0; idx < connIDs.length; ++idx)
				{
					String connID = connIDs[idx];
					if ((connID != null) && (connID.length() > 0))
					{
						rallavex.conference.Connection cxn = m_conferenceMgr.findConnection(connID);
						if (cxn != null)
						{
							String confID = m_currentConfID;

							// Only connections in state 2 are polled for call and channel stats.
							if (cxn.getState() == rallavex.constants.ConnectionStatus.CONNECTED)
							{
								processActiveCalls(cxn);
								processActiveCommChannels(cxn);
							}
						}
					}
				}
			}
			else
			{
				// When no active conference or connection IDs are found, the current conference is
				// forgotten and polling stops until the next CONNECTED connection event.
				m_currentConfID = null;
				setActiveCxnsExist(false);
			}
		}
	}

	protected void sendGMSUpdate(rallavex.conference.Connection cxn, int newState)
	{
		if (SystemSetting.canAccessGMS())
		{
			if ((cxn != null) && (newState != -1))
			{
				String [] gmsMsgParms = null;
				Message	gmsMsg = null;
				rallavex.util.PVector	ballStates = m_conferenceMgr.getBallStates(cxn);

				String		confID = m_currentConfID;
				String		cxnID = cxn.getID();

				if (!((confID == null) || (confID.length() == 0) || (cxnID == null) || (cxnID.length() == 0)))
				{
					String	source, name, number, bitRate, cxnType, hungUp, causeCode, rollover;

					source = (cxn.getIncoming() ? "incoming" : "outgoing");
					name = m_conferenceStats.getDisplayName(cxn, false);
					number = m_conferenceStats.getConnectionNumber(cxn);
					bitRate = cxn.getRate();

					switch (cxn.getConnectionType())
					{
						// 105 uses its own call type text and 109 uses call type 2. Other types
						// use the connection type text. The same mapping is used for the ring
						// entry and the history label.
						case rallavex.constants.ConnectionType.VOICE:
							cxnType = rallavex.constants.CallType.asText(cxn.getCallType());
							break;

						case rallavex.constants.ConnectionType.H320:
							cxnType = rallavex.constants.CallType.asText(rallavex.constants.CallType.ISDN);
							break;

						default:
							cxnType = rallavex.constants.ConnectionType.asText(cxn.getConnectionType());
					}

					// Hang-up, cause and rollover are only known once the connection is in state
					// 5. Earlier updates carry "---".
					hungUp = "---";		// no hang up info until the connection is disconnected
					causeCode = "---";	// don't show any cause code until then, too
					rollover = "---";		// and no rollover info until then, too
					
					// if the connection being reported has just been disconnected, add the hang up and cause code info
					if (newState == rallavex.constants.ConnectionStatus.DISCONNECTED)
					{
						// set hangup type
						hungUp = getHangupType(cxn.locallyHungup());

						// set the cause code
						causeCode = Integer.toString(cxn.getCauseCode());

						// set the rollover code
						rollover = getRolloverCode(cxn.haveDialInfo());
					}

					if ((ballStates != null) && (ballStates.size() > 0))
					{
						// The message has 12 fixed fields followed by the ball states. When there
						// are no ball states, a single "0" is appended instead, so receivers
						// always get at least 13 fields.
						gmsMsgParms = new String[12 + ballStates.size()];
						gmsMsgParms[0] = "GMS_CXN_STATE_UPDATE";
						gmsMsgParms[1] = Integer.toString(newState);
						gmsMsgParms[2] = BigBadMama.nullCheck(confID);
						gmsMsgParms[3] = BigBadMama.nullCheck(cxnID);
						gmsMsgParms[4] = BigBadMama.nullCheck(source);
						gmsMsgParms[5] = BigBadMama.nullCheck(name);
						gmsMsgParms[6] = BigBadMama.nullCheck(number);
						gmsMsgParms[7] = BigBadMama.nullCheck(bitRate);
						gmsMsgParms[8] = BigBadMama.nullCheck(cxnType);
						gmsMsgParms[9] = BigBadMama.nullCheck(hungUp.toLowerCase());
						gmsMsgParms[10] = BigBadMama.nullCheck(causeCode);
						gmsMsgParms[11] = BigBadMama.nullCheck(rollover);

						// append the ball states
						for (int idx = 0; idx < ballStates.size(); ++idx)
						{
							gmsMsgParms[idx + 12] = (String)ballStates.elementAt(idx);
						}
					}
					else
					{
						gmsMsgParms = new String[13];
						gmsMsgParms[0] = "GMS_CXN_STATE_UPDATE";
						gmsMsgParms[1] = Integer.toString(newState);
						gmsMsgParms[2] = BigBadMama.nullCheck(confID);
						gmsMsgParms[3] = BigBadMama.nullCheck(cxnID);
						gmsMsgParms[4] = BigBadMama.nullCheck(source);
						gmsMsgParms[5] = BigBadMama.nullCheck(name);
						gmsMsgParms[6] = BigBadMama.nullCheck(number);
						gmsMsgParms[7] = BigBadMama.nullCheck(bitRate);
						gmsMsgParms[8] = BigBadMama.nullCheck(cxnType);
						gmsMsgParms[9] = BigBadMama.nullCheck(hungUp.toLowerCase());
						gmsMsgParms[10] = BigBadMama.nullCheck(causeCode);
						gmsMsgParms[11] = BigBadMama.nullCheck(rollover);
						gmsMsgParms[12] = "0";		// no ball states follow
					}

					gmsMsg = rallavex.message.MessageFactory.getInstance().getMessage(MessageConstants.GMS, MessageConstants.GMS_UPDATE, gmsMsgParms);

					rallavex.message.MessageRegistrar.getInstance().post(gmsMsg);
				}
			}
		}
	}

	protected void sendGMSConferenceUpdate(String confID, int newState)
	{
		if (SystemSetting.canAccessGMS())
		{
			// A state of -1 is the "no state" value and is never sent.
			if ((confID != null) && (confID.length() != 0) && (newState != -1))
			{
				String [] gmsMsgParms = null;
				Message	gmsMsg = null;
	
				gmsMsgParms = new String[3];
				gmsMsgParms[0] = "GMS_CONF_STATE_UPDATE";
				gmsMsgParms[1] = confID;
				gmsMsgParms[2] = Integer.toString(newState);
	
				gmsMsg = rallavex.message.MessageFactory.getInstance().getMessage(MessageConstants.GMS, MessageConstants.GMS_UPDATE, gmsMsgParms);
	
				rallavex.message.MessageRegistrar.getInstance().post(gmsMsg);
			}
		}
	}

	/**
	 * process an Message in the queue
	 *
	 * @param msg rallavex.message.Message
	 */
	protected void processMessage(rallavex.message.Message msg)
	{
		String								objectType = null;
		String								objectID = null;
		int									newState = -1;
		rallavex.conference.Connection			cxn = null;

		if (   (msg.getCategory() == MessageConstants.CALLLOG)
			&& (msg.getIdentifier() == MessageConstants.CALLLOG_UPDATE)
			&& (msg.parameterCount() == 3))
		{
			objectType = msg.parameterAt(0);
			objectID = msg.parameterAt(1);
			// Throws NumberFormatException if the state parameter is not numeric. run() catches it
			// and skips the rest of that batch.
			newState = Integer.parseInt(msg.parameterAt(2));

			// An objectID of "-1" is skipped entirely.
			if (!objectID.equalsIgnoreCase("-1"))	// object wasn't destroyed
			{
				if (objectType.equalsIgnoreCase("conference") && (newState == rallavex.constants.ConnectionStatus.CONNECTED))
				{
					// Keep track of the current conference ID (needed for connection logging).
					// We remove this ID when the conference disconnects.
					m_currentConfID = objectID;

					// write the conf connect entry to the conf log entry
					writeConfEntry(objectID, newState);

					if (!NEW_STATS_ON)
					{
						// send GMS update
						sendGMSConferenceUpdate(objectID, 2);
					}
				}
				else if (objectType.equalsIgnoreCase("conference") && (newState == rallavex.constants.ConnectionStatus.DISCONNECTED))
				{
					// Remove the current conference ID (needed for connection logging).
					// We set this ID when the conference connected.
					m_currentConfID = null;
					// Clearing the ID before writing the disconnect entry is safe because
					// writeConfEntry takes the ID as a parameter.
					setActiveCxnsExist(false);

					// write the disconnected entry to the conf log
					writeConfEntry(objectID, newState);

					if (!NEW_STATS_ON)
					{
						// send the GMS update
						sendGMSConferenceUpdate(objectID, 5);
					}

					// now that it's disconnected, write it's logs out
					PVector cachedConfData = null;
					PVector cachedCxnCallLogHistory = null;
					// The caches are copied and cleared under the lock before the CDR work. This
					// makes the next conference start with empty caches, even if CDR creation
					// fails or logging was just turned off.
					synchronized (this)
					{
						// parse out the cached data we need
						cachedConfData = (PVector)m_cachedConfData.clone();
						cachedCxnCallLogHistory = (PVector)m_cachedCxnCallLogHistory.clone();

						// clear the cached data elements
						m_cachedConfData.removeAllElements();
						m_cachedCxnCallLogHistory.removeAllElements();
						m_cachedCallStatusData.removeAllElements();
						m_cachedCommChannelStatusData.removeAllElements();
					}
					
					// parse out all the data stored in this string formatting
					PVector cachedConfParsedData = parseCachedConfCallLogData(cachedConfData);
					
					// if we have parsed conf data to deal with
					if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
					{
						// and the call logging feature has been turned ON
						if (ms_callLogOn)
						{
							// create and write all the cdr entries for this data
							LocalCDRManager.getInstance().createCDREntries(cachedConfParsedData, cachedCxnCallLogHistory);
						}
					}
				}
				else if (objectType.equalsIgnoreCase("connection") && (newState == rallavex.constants.ConnectionStatus.CONNECTING))
				{
					// Only one RINGING entry per connection is logged, so check for an existing one first.

					// Get array of parsed logging data. Parsed into individual entries.					
					PVector cachedConfParsedData = parseCachedConfCallLogData(m_cachedConfData);

					// look up the CallLogEntry entry (if it exists) for this RINGING state change
					String[] existingEntry = null;

					if (cachedConfParsedData != null && cachedConfParsedData.size() > 0)
					{
						existingEntry = LocalCallLogManager.findEntry("connection", 1, m_currentConfID, objectID, null, cachedConfParsedData);
					}

					// if we found an existing "cached" conn entry for this connection ringing
					if (existingEntry != null)
					{
						// we don't need to report or write anything else
					}
					else
					{
						// write connection system info entry to conf call log
						writeConnectionSysInfoEntry(objectID);

						// write connection ringing entry to conf call log
						writeConnectionRingEntry(objectID);

						// retrieve the connection object that is changing state
						cxn = m_conferenceMgr.findConnection(objectID);

						if (!NEW_STATS_ON)
						{
							// send the GMS update
							sendGMSUpdate(cxn, rallavex.constants.ConnectionStatus.CONNECTING);
						}
					}
				}
				else if (objectType.equalsIgnoreCase("connection") && (newState == rallavex.constants.ConnectionStatus.CONNECTED))
				{
					// Only one CONNECTED entry per connection is logged, so check for an existing one first.
					
					// Get array of parsed logging data. Parsed into individual entries.					
					PVector cachedConfParsedData = parseCachedConfCallLogData(m_cachedConfData);

					// look up the CallLogEntry entry (if it exists) for this CONNECTED state change
					String[] existingEntry = null;

					if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
					{
						existingEntry = LocalCallLogManager.findEntry("connection", 2, m_currentConfID, objectID, null, cachedConfParsedData);
					}

					// if we found an existing "cached" conn entry for this connection connecting
					if (existingEntry != null)
					{
						Trace.traceError("LocalCallLogManager CONNECTED entry already exists for Cxn ID " + objectID);
					}
					else
					{
						// set the flag that tells there are active connections up
						setActiveCxnsExist(true);

						// write connect entry to connections call log
						writeConnectionConnectEntry(objectID);

						// retrieve the connection object that is changing state
						cxn = m_conferenceMgr.findConnection(objectID);

						if (!NEW_STATS_ON)
						{
							// send the GMS update
							sendGMSUpdate(cxn, rallavex.constants.ConnectionStatus.CONNECTED);
						}
					}
				}
				else if (objectType.equalsIgnoreCase("connection") && (newState == rallavex.constants.ConnectionStatus.DISCONNECTED))
				{
					// Only one DISCONNECTED entry per connection is logged, so check for an existing one first.
					
					// Get array of parsed logging data. Parsed into individual entries.					
					PVector cachedConfParsedData = parseCachedConfCallLogData(m_cachedConfData);

					// look up the CallLogEntry entry (if it exists) for this DISCONNECTED state change
					String[] existingEntry = null;

					if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
					{
						existingEntry = LocalCallLogManager.findEntry("connection", 5, m_currentConfID, objectID, null, cachedConfParsedData);
					}

					// if we found an existing "cached" conn entry for this connection disconnecting
					if (existingEntry != null)
					{
						// ignore it, and don't continue
					}
					else
					{
						// write disconnect entry to connections call log
						writeConnectionDisconnectEntry(objectID);

						// retrieve the connection object that is changing state
						cxn = m_conferenceMgr.findConnection(objectID);

						if (!NEW_STATS_ON)
						{
							// determine if a connected entry was written for this connection id
							String[] existingConnectEntry = null;
							if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
							{
								existingConnectEntry = LocalCallLogManager.findEntry("connection", 2, m_currentConfID, objectID, null, cachedConfParsedData);
							}

							// if a connected entry was not logged for this cxn id
							if (existingConnectEntry == null)
							{
								// don't send an update
							}
							else
							{
								// send the GMS update
								sendGMSUpdate(cxn, rallavex.constants.ConnectionStatus.DISCONNECTED);
							}
						}
					}
				}
				else if (objectType.equalsIgnoreCase("call") && (newState == rallavex.constants.ConnectionStatus.CONNECTING))
				{
					// write call ringing entry to conf call log
					writeCallRingEntry(objectID);
				}
				else if(objectType.equalsIgnoreCase("call") && (newState == rallavex.constants.ConnectionStatus.CONNECTED))
				{
					// write call connect entry to conf call log
					writeCallConnectEntry(objectID);
				}
				else if (objectType.equalsIgnoreCase("call") && (newState == rallavex.constants.ConnectionStatus.DISCONNECTED))
				{
					// write call disconnect entry to conn call log
					writeCallDisconnectEntry(objectID);
				}
				else if (objectType.equalsIgnoreCase("commchan") && (newState == rallavex.constants.ConnectionStatus.OPENED))
				{
					// comm channels are handled in processActiveCommChannels()
				}
			}
		}
	}

	/**
	 * process all active call objects in the provided connection
	 *
	 * @param cxn rallavex.conference.Connection
	 */
	private void processActiveCalls(rallavex.conference.Connection cxn)
	{
		String			confID = null;
		String			cxnID = null;
		String []		callIDs = null;
		rallavex.conference.Call		call = null;

		if (cxn != null)
		{
			confID = m_currentConfID;
			cxnID = cxn.getID();
			callIDs = cxn.getCallID();

			// if we have a valid conf, cxn, and callID array
			if ((confID != null) && (confID.length() > 0) 
				&& (cxnID != null) && (cxnID.length() > 0)
				&& (callIDs != null) && (callIDs.length > 0))
			{
				for (int idx = 0; idx < callIDs.length; ++idx)
				{
					String callID = callIDs[idx];
					if ((callID != null) && (callID.length() > 0))
					{
						call = m_conferenceMgr.findCall(callID);
						// Compares by text against the state-5 name, so calls already disconnected
						// are not polled.
						if ((call != null) 						// if the call object is not null
							&& !call.getState().equalsIgnoreCase( rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.DISCONNECTED)))	// and the call object is not disconnected
						{
							// process the call
							processSingleCall(confID, cxn, call);
						}
					}
				}
			}
		}
	}

	/**
	 * process the passed call of the passed connection
	 *
	 * @param confID String
	 * @param cxn rallavex.conference.Connection
	 * @param call rallavex.conference.Call
	 */
	private void processSingleCall(String confID, rallavex.conference.Connection cxn, rallavex.conference.Call call)
	{
		if ((confID != null) && (confID.length() > 0) 
			&& (cxn != null) && (call != null))
		{
			// retrieve current stats data for this particular call
			String[] statusEntry = getCallStatusData(cxn.getConnectionType(), confID, cxn.getID(), call.getID());

			// if we retrieved valid status values
			if ((statusEntry != null) && (statusEntry.length > 0))
			{
				// store the entry
				writeCallStatusEntry(confID, cxn, call, statusEntry);
			}
		}
	}

	/**
	 * retrieve the call status data for the particular connection / call combination that is currently active
	 *
	 * @param cxnType the connection type for the current query
	 * @param confID the conference ID for the current query
	 * @param cxnID the connection ID for the current query
	 * @param callID the call ID for the current query
	 * @return String[]
	 */
	private String[] getCallStatusData(int cxnType, String confID, String cxnID, String callID)
	{
		String[]			retVal = null;
		Object[]			queryResult = null;
		String[]			parsedQueryResult = null;
		String			query = null;
		ConnectionCallLogHistory cxnCallLogHistory = null;

		if ((cxnType > -1) && (confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (callID != null) && (callID.length() > 0))
		{
			// build query
			query = StatsHelper.buildStatsQuery(1, callID);
			if ((query != null) && (query.length() > 0))
			{
				// query native layer for the status info on the active call
				queryResult = sendToSystem(query);

				// if data is valid
				if ((queryResult != null) && (queryResult.length > 0))
				{
					// parse the result
					parsedQueryResult = rallavex.util.StatsData.parseQueryResults(queryResult);

					// if the parsed data is valid
					if ((parsedQueryResult != null) && (parsedQueryResult.length > 0))
					{
						retVal = new String[5];

						// add callID to return values
						retVal[0] = callID;

						// add channel bit rate to returned values
						retVal[1] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[6], "---");

						// add H320 ECS errors to return values
						String h320ECSErrors = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[9], "---");

						// increment connection call log history h320 ecs errors count
						if ((cxnType == rallavex.constants.ConnectionType.H320)
							&& (!h320ECSErrors.equals("---")) )
						{
							cxnCallLogHistory = findCxnCallLogHistory(confID, cxnID);
							if (cxnCallLogHistory != null)
							{
								cxnCallLogHistory.addH320ErrorVal(callID, h320ECSErrors);
							}
						}

						// set the value
						retVal[2] = h320ECSErrors;

						// add application and version info to return values, but only for connection type 107
						if (cxnType == rallavex.constants.ConnectionType.H323)
						{
							retVal[3] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[11], "---");	// farSiteApplicationName
							retVal[4] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[12], "---");	// farSiteApplicationVersion
						}
						else
						{
							retVal[3] = rallavex.util.BigBadMama.nullCheck(null, "---");						// farSiteApplicationName
							retVal[4] = rallavex.util.BigBadMama.nullCheck(null, "---");						// farSiteApplicationVersion
						}
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * write the current call information to the status log for the call
	 *
	 * @param confID String
	 * @param cxn rallavex.conference.Connection
	 * @param call rallavex.conference.Call
	 * @param statusEntry String[]
	 */
	private void writeCallStatusEntry(String confID, rallavex.conference.Connection cxn, rallavex.conference.Call call, String [] statusEntry)
	{
		String			logEntry = null;
		rallavex.util.PVector		cachedCallStatusData = null;
		String			callID = null;
		String			cxnID = null;

		if ((confID != null) && (confID.length() > 0) && (cxn != null) && (call != null))
		{
			if ((statusEntry == null) || (statusEntry.length <= 0))
			{
				statusEntry = new String[1];
				statusEntry[0] = "";
			}

			callID = statusEntry[0];
			cxnID = cxn.getID();

			// Throws NumberFormatException for a non-numeric conference ID. Negative IDs are not
			// logged.
			if (Integer.parseInt(confID) > -1)
			{
				// build the log entry
				logEntry = formatCallLogEntry("status", "call", confID, cxnID, statusEntry);
				if ((logEntry != null) && (logEntry.length() != 0))
				{
					// retrieve the parsed "cached" call status data, or null if there isn't any
					cachedCallStatusData = parseCachedConfCallLogData(m_cachedCallStatusData);

					// if the m_cachedCallStatusData array is not null and not empty
					if ((m_cachedCallStatusData != null) && (cachedCallStatusData != null) && (cachedCallStatusData.size() > 0))
					{
						int existingEntryPosition = findStatusEntryPosition("call", confID, cxnID, callID, cachedCallStatusData);

						// A status line is kept per (conf, cxn, callID), and a newer poll replaces
						// the older line. This way only the latest status is written out at
						// disconnect.
						if ((existingEntryPosition > -1) && (existingEntryPosition < m_cachedCallStatusData.size()))
						{
							m_cachedCallStatusData.setElementAt(logEntry, existingEntryPosition);
						}
						else
						{
							m_cachedCallStatusData.addElement(logEntry);
						}
					}
					// else this is the first entry, so just write it out
					else
					{
						if (m_cachedCallStatusData != null)
						{
							m_cachedCallStatusData.addElement(logEntry);
						}
					}
				}
			}
		}
	}

	/**
	 * retrieve all active communications channel objects in the provided
	 * connection
	 *
	 * @param cxn rallavex.conference.Connection
	 */
	private void processActiveCommChannels(rallavex.conference.Connection cxn)
	{
		String			confID = null;
		String			cxnID = null;
		String []		commChannelIDs = null;
		rallavex.conference.CommChannel		commChannel = null;

		if (cxn != null)
		{
			confID = m_currentConfID;
			cxnID = cxn.getID();
			commChannelIDs = cxn.getCommChannelID();

			// if the conf id, cxn id, and comm channel array are valid
			if ((confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (commChannelIDs != null) && (commChannelIDs.length > 0))
			{
				for (int idx1 = 0; idx1 < commChannelIDs.length; ++idx1)
				{
					String commChannelID = commChannelIDs[idx1];
					if ((commChannelID != null) && (commChannelID.length() > 0))
					{
						commChannel = m_conferenceMgr.findCommChannel(commChannelID);
						if (commChannel != null)
						{
							String channelID = commChannel.getID();
							String commChannelType = commChannel.getType();
							String commChannelState = commChannel.getState();

							// if the channel is not bad
							if ((channelID != null) && (channelID.length() > 0) && (commChannelType != null) && (commChannelType.length() > 0) 
								&& (!commChannelState.equalsIgnoreCase( rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.CLOSED))))
							{
								// process the channel
								processSingleCommChannel(confID, cxn, commChannel);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * process the commChannel
	 *
	 * @param confID String
	 * @param cxn rallavex.conference.Connection
	 * @param commChannel rallavex.conference.CommChannel
	 */
	private void processSingleCommChannel(String confID, rallavex.conference.Connection cxn, rallavex.conference.CommChannel commChannel)
	{
		String			commChannelType = null;
		String[]			commChannelStatusEntry = null;
		int 				cxnType = -1;
		String			cxnID = null;
		String			commChannelID = null;

		if ((confID != null) && (confID.length() > 0) && (cxn != null) && (commChannel != null))
		{
			cxnType = cxn.getConnectionType();
			cxnID = cxn.getID();
			commChannelType = commChannel.getType();
			commChannelID = commChannel.getID();

			// for each type of actually used channel, retrieve the current status data for that
			// channel and put it into our cached conf data
			if ((cxnType > -1) && (cxnID != null) && (cxnID.length() > 0) 
				&& (commChannelID != null) && (commChannelID.length() > 0)
				&& (commChannelType != null) && (commChannelType.length() > 0))
			{
				if ((commChannelType.equalsIgnoreCase("audioTx"))
					|| (commChannelType.equalsIgnoreCase("audioRx")))
				{
					commChannelStatusEntry = getAudioStatusData(cxnType, commChannelType, confID, cxnID, commChannelID);
				}
				else if ((commChannelType.equalsIgnoreCase("videoTx"))
					|| (commChannelType.equalsIgnoreCase("videoRx")))					
				{
					commChannelStatusEntry = getVideoStatusData(cxnType, commChannelType, confID, cxnID, commChannelID);
				}
				else if ((commChannelType.equalsIgnoreCase("feccTx"))
					|| (commChannelType.equalsIgnoreCase("feccRx")))					
				{
					// FECC and data channel stats are not gathered for connection type 107.
					if (cxnType != rallavex.constants.ConnectionType.H323)
					{
						commChannelStatusEntry = getFeccStatusData(cxnType, commChannelType, commChannelID);
					}
				}
				else if ((commChannelType.equalsIgnoreCase("videoDataTx"))
					|| (commChannelType.equalsIgnoreCase("videoDataRx"))
					|| (commChannelType.equalsIgnoreCase("dataConf")))
				{
					if (cxnType != rallavex.constants.ConnectionType.H323)
					{
						commChannelStatusEntry = getDataConfStatusData(cxnType, commChannelType, commChannelID);
					}
				}

				// write the current "cached" status entries out to the cached conf data stream
				if ((commChannelStatusEntry != null) && (commChannelStatusEntry.length > 0))
				{
					writeStatusEntry(confID, cxn, commChannel, commChannelStatusEntry);
				}
			}
		}
	}

	/**
	 * retrieve the remote system and connection status info
	 *
	 * @param cxn the connection for the current query
	 * @return String[]
	 */
	private String[] getRemoteSysInfoData(rallavex.conference.Connection cxn)
	{
		String[]			returnVal = null;
		Object[]			queryResult = null;
		String[]			parsedQueryResult = null;
		String			query = null;
		String			cxnID = null;

		if (cxn != null)
		{
			cxnID = cxn.getID();

			// build query
			query = StatsHelper.buildStatsQuery(0, cxnID);
			if ((query != null) && (query.length() > 0))
			{
				// query native layer for the status info on the connection
				queryResult = sendToSystem(query);

				// if data is valid
				if ((queryResult != null) && (queryResult.length > 0))
				{
					// parse the result
					parsedQueryResult = rallavex.util.StatsData.parseQueryResults(queryResult);

					// if the parsed data is valid
					if ((parsedQueryResult != null) && (parsedQueryResult.length > 0))
					{
						returnVal = new String[4];

						// cxn name
						returnVal[0] = m_conferenceStats.getDisplayName(cxnID, false);						
						if ((returnVal[0] != null) && (returnVal[0].length() > 0))
						{
							// strip commas from the name
							returnVal[0] = returnVal[0].replace(',', ' ');
							returnVal[0] = rallavex.util.BigBadMama.nullCheck(returnVal[0], "---");
						}
						else
						{
							returnVal[0] = "---";
						}

						returnVal[1] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[11], "---");	// farSiteApplicationName (vendorName)
						if (returnVal[1].equalsIgnoreCase("Rallavex"))
						{
						}
						returnVal[2] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[12], "---");	// farSiteApplicationVersion (version)
						returnVal[3] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[10], "---");	// farSiteManufacturer (modelnumber)
					}
				}
			}
		}

		return returnVal;
	}

	/**
	 * retrieve the current audio stats for this active connection
	 *
	 * @param cxnType the current connection type
	 * @param channelType the current comm channel type
	 * @param confID the current conference ID
	 * @param cxnID the current connection ID
	 * @param channelID the current comm channel ID
	 * @return String[]
	 */
	private String[] getAudioStatusData(int cxnType, String channelType, String confID, String cxnID, String channelID)
	{
		String[]			retVal = null;
		Object[]			queryResult = null;
		String[]			parsedQueryResult = null;
		String			query = null;

		if ((cxnType > -1) && (channelType != null) && (channelType.length() > 0) && (confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (channelID != null) && (channelID.length() > 0))
		{
			// build query
			query = StatsHelper.buildStatsQuery(2, channelID);
			if ((query != null) && (query.length() > 0))
			{
				// query native layer for the status info on the channel
				queryResult = sendToSystem(query);

				// if data is valid
				if ((queryResult != null) && (queryResult.length > 0))
				{
					// parse the result
					parsedQueryResult = rallavex.util.StatsData.parseQueryResults(queryResult);

					// if the parsed data is valid
					if ((parsedQueryResult != null) && (parsedQueryResult.length > 0))
					{
						// for connection type 107, we want to return more information
						if (cxnType == rallavex.constants.ConnectionType.H323)
						{
							// For type 107 the result has 7 slots, ordered [rate, 9, 10, loss, %
							// loss, jitter, latency]. calcH323CxnHistory depends on exactly this
							// size and order.
							retVal = new String[7];

							// add packet loss
							retVal[3] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[14], "---");
							// add percent packet loss, with one decimal place
							retVal[4] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[15], "---");
							if (!retVal[4].equals("---"))
							{
								double jd = (Double.valueOf(retVal[4])).doubleValue();
								// Throws NumberFormatException if the query returns a non-numeric
								// percentage. For example, "2.345" becomes "2.3" with
								// ONE_DECIMAL_PLACE.
								retVal[4] = rallavex.util.BigBadMama.ONE_DECIMAL_PLACE.format(jd);
							}
							// add jitter
							retVal[5] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[16], "---");
							// add latency
							retVal[6] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[17], "---");
						}
						else
						{
							retVal = new String[3];
						}

						retVal[0] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[6], "---");
						retVal[1] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[9], "---");
						retVal[2] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[10], "---");

						// update the H323 connections call log history if one is active
						calcH323CxnHistory(cxnType, channelType, confID, cxnID, retVal);
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * calculate the "current" connection call log history stats and set the values for reuse
	 *
	 * @param cxnType int
	 * @param channelType String
	 * @param confID String
	 * @param cxnID String
	 * @param statusVals String[]
	 */
	private void calcH323CxnHistory(int cxnType, String channelType, String confID, String cxnID, String[] statusVals)
	{
		ConnectionCallLogHistory cxnCallLogHistory = null;
		int					currentJitter = 0;
		int					currentLatency = 0;
		String			currentPacketLoss = null;
		String			currentPercentPacketLoss = null;
		String			jitterVal = null;
		String			latencyVal = null;

		// Only type 107 is accumulated. Arrays of the wrong size (audio 7, video 9) are ignored.
		if ((cxnType > -1) && (cxnType == rallavex.constants.ConnectionType.H323)
			&& (channelType != null) && (channelType.length() != 0)
			&& (confID != null) && (confID.length() != 0)
			&& (cxnID != null) && (cxnID.length() != 0)
			&& (statusVals != null) && (statusVals.length != 0))
		{
			// find the connection call log history array element for this confID and cxnID
			cxnCallLogHistory = findCxnCallLogHistory(confID, cxnID);
			if (cxnCallLogHistory != null)
			{
				if ((channelType.equalsIgnoreCase("audioTx"))
					|| (channelType.equalsIgnoreCase("audioRx")))
				{
					// verify array size of statusVals
					if (statusVals.length != 7)
					{
						// abort!
						return;
					}

					// set jitter and latency as integers
					currentJitter = 0;
					currentLatency = 0;
					jitterVal = null;
					latencyVal = null;
					try
					{
						jitterVal = statusVals[5];
						currentJitter = Integer.parseInt(jitterVal);
						latencyVal = statusVals[6];
						// If jitter is not numeric, latency is not parsed either, and both stay 0.
						// For example, jitter "---" with latency "80" records 0 for both.
						currentLatency = Integer.parseInt(latencyVal);						
					}
					catch (NumberFormatException except)
					{
					}

					// set current packet loss and percent packet loss as a String
					currentPacketLoss = statusVals[3];
					currentPercentPacketLoss = statusVals[4];

					// if the channel is audio transmit
					if (channelType.equalsIgnoreCase("audioTx"))
					{
						++cxnCallLogHistory.m_totalQueryCountAudioTx;
						// Audio and video samples are added into the same Tx and Rx jitter and
						// latency totals. Only the query counts are kept separately per media
						// type.
						cxnCallLogHistory.m_totalJitterTx += currentJitter;
						cxnCallLogHistory.m_totalLatencyTx += currentLatency;
						cxnCallLogHistory.m_currentPacketLossAudioTx = currentPacketLoss;
						cxnCallLogHistory.m_currentPercentPacketLossAudioTx = currentPercentPacketLoss;
						cxnCallLogHistory.calcMaxJitter("audioTx", currentJitter);
						cxnCallLogHistory.calcMaxLatency("audioTx", currentLatency);
						cxnCallLogHistory.addToHistory("audioTx", "jitter", Integer.toString(currentJitter));
						cxnCallLogHistory.addToHistory("audioTx", "latency", Integer.toString(currentLatency));
						cxnCallLogHistory.addToHistory("audioTx", "packetLoss", currentPacketLoss);
						cxnCallLogHistory.addToHistory("audioTx", "percentPacketLoss", currentPercentPacketLoss);
					}
					else if (channelType.equalsIgnoreCase("audioRx"))
					{
						++cxnCallLogHistory.m_totalQueryCountAudioRx;
						cxnCallLogHistory.m_totalJitterRx += currentJitter;
						cxnCallLogHistory.m_totalLatencyRx += currentLatency;
						cxnCallLogHistory.m_currentPacketLossAudioRx = currentPacketLoss;
						cxnCallLogHistory.m_currentPercentPacketLossAudioRx = currentPercentPacketLoss;
						cxnCallLogHistory.calcMaxJitter("audioRx", currentJitter);
						cxnCallLogHistory.calcMaxLatency("audioRx", currentLatency);
						cxnCallLogHistory.addToHistory("audioRx", "jitter", Integer.toString(currentJitter));
						cxnCallLogHistory.addToHistory("audioRx", "latency", Integer.toString(currentLatency));
						cxnCallLogHistory.addToHistory("audioRx", "packetLoss", currentPacketLoss);
						cxnCallLogHistory.addToHistory("audioRx", "percentPacketLoss", currentPercentPacketLoss);
					}
				}
				else if ((channelType.equalsIgnoreCase("videoTx"))
					|| (channelType.equalsIgnoreCase("videoRx")))
				{
					// verify array size of statusVals
					if (statusVals.length != 9)
					{
						// abort!
						return;
					}

					// if the channel type is video tx
					if (channelType.equalsIgnoreCase("videoTx"))
					{
						sendStatsUpdateMsg("videorateused", statusVals[4]);
					}

					// set jitter and latency as integers
					currentJitter = 0;
					currentLatency = 0;
					jitterVal = null;
					latencyVal = null;
					try
					{
						jitterVal = statusVals[7];
						currentJitter = Integer.parseInt(jitterVal);
						latencyVal = statusVals[8];
						currentLatency = Integer.parseInt(latencyVal);
					}
					catch (NumberFormatException except)
					{
					}

					// set current packet loss and percent packet loss as a String
					currentPacketLoss = statusVals[5];
					currentPercentPacketLoss = statusVals[6];

					// if the channel is video transmit
					if (channelType.equalsIgnoreCase("videoTx"))
					{
						++cxnCallLogHistory.m_totalQueryCountVideoTx;
						cxnCallLogHistory.m_totalJitterTx += currentJitter;
						cxnCallLogHistory.m_totalLatencyTx += currentLatency;
						cxnCallLogHistory.m_currentPacketLossVideoTx = currentPacketLoss;
						cxnCallLogHistory.m_currentPercentPacketLossVideoTx = currentPercentPacketLoss;
						cxnCallLogHistory.calcMaxJitter("videoTx", currentJitter);
						cxnCallLogHistory.calcMaxLatency("videoTx", currentLatency);
						cxnCallLogHistory.addToHistory("videoTx", "jitter", Integer.toString(currentJitter));
						cxnCallLogHistory.addToHistory("videoTx", "latency", Integer.toString(currentLatency));
						cxnCallLogHistory.addToHistory("videoTx", "packetLoss", currentPacketLoss);
						cxnCallLogHistory.addToHistory("videoTx", "percentPacketLoss", currentPercentPacketLoss);
					}
					else if (channelType.equalsIgnoreCase("videoRx"))
					{
						++cxnCallLogHistory.m_totalQueryCountVideoRx;
						cxnCallLogHistory.m_totalJitterRx += currentJitter;
						cxnCallLogHistory.m_totalLatencyRx += currentLatency;
						cxnCallLogHistory.m_currentPacketLossVideoRx = currentPacketLoss;
						cxnCallLogHistory.m_currentPercentPacketLossVideoRx = currentPercentPacketLoss;
						cxnCallLogHistory.calcMaxJitter("videoRx", currentJitter);
						cxnCallLogHistory.calcMaxLatency("videoRx", currentLatency);
						cxnCallLogHistory.addToHistory("videoRx", "jitter", Integer.toString(currentJitter));
						cxnCallLogHistory.addToHistory("videoRx", "latency", Integer.toString(currentLatency));
						cxnCallLogHistory.addToHistory("videoRx", "packetLoss", currentPacketLoss);
						cxnCallLogHistory.addToHistory("videoRx", "percentPacketLoss", currentPercentPacketLoss);
					}
				}
			}
		}

		if (ms_bSNMPEnabled)
		{
			if (cxnCallLogHistory != null)
			{
				// Runs on every audio or video sample, even when the history was not found or the
				// type is not 107, as long as SNMP is on. In that case cxnCallLogHistory is still
				// null and nothing happens.
				cxnCallLogHistory.processData();
			}
		}
	}

	/**
	 * retrieve the current video stats for this active connection
	 *
	 * @param cxnType the current connection type
	 * @param channelType the current comm channel type
	 * @param confID the current conference ID
	 * @param cxnID the current connection ID
	 * @param channelID the current channel ID
	 * @return String[]
	 */
	private String[] getVideoStatusData(int cxnType, String channelType, String confID, String cxnID, String channelID)
	{
		String[]			retVal = null;
		Object[]			queryResult = null;
		String[]			parsedQueryResult = null;
		String			query = null;

		if ((cxnType > -1) && (channelType != null) && (channelType.length() > 0) && (confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (channelID != null) && (channelID.length() > 0))
		{
			// build query
			query = StatsHelper.buildStatsQuery(2, channelID);
			if ((query != null) && (query.length() > 0))
			{
				// query native layer for the status info on the channel
				queryResult = sendToSystem(query);

				// if data is valid
				if ((queryResult != null) && (queryResult.length > 0))
				{
					// parse the result
					parsedQueryResult = rallavex.util.StatsData.parseQueryResults(queryResult);

					// if the parsed data is valid
					if ((parsedQueryResult != null) && (parsedQueryResult.length > 0))
					{
						// for connection type 107, we want to return more information
						if (cxnType == rallavex.constants.ConnectionType.H323)
						{
							// For type 107 the result has 9 slots, with loss, % loss, jitter and
							// latency at 5 to 8. Index 4 is reported as "videorateused" for
							// videoTx.
							retVal = new String[9];

							// add packet loss
							retVal[5] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[14], "---");
							// add percent packet loss, with one decimal place
							retVal[6] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[15], "---");
							if (!retVal[6].equals("---"))
							{
								double jd = (Double.valueOf(retVal[6])).doubleValue();
								retVal[6] = rallavex.util.BigBadMama.ONE_DECIMAL_PLACE.format(jd);
							}
							// add jitter
							retVal[7] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[16], "---");
							// add latency
							retVal[8] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[17], "---");
						}
						else
						{
							retVal = new String[5];
						}

						retVal[0] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[6], "---");
						retVal[1] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[7], "---");
						retVal[2] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[8], "---");
						retVal[3] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[9], "---");
						retVal[4] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[10], "---");

						// update the H323 connections call log history if one is active
						calcH323CxnHistory(cxnType, channelType, confID, cxnID, retVal);
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * send stats update msg to anyone who cares
	 * 
	 * @param key String
	 * @param value String
	 */
	private void sendStatsUpdateMsg(String key, String value)
	{
		if ((key != null) && (key.length() != 0) && (value != null) && (value.length() != 0))
		{
			if (key.equals("videorateused"))
			{
				String[] parameters = new String[2];
				parameters[0] = "videorateused";
				if (value.equals("---"))
				{
					// A missing rate is reported as "0", not "---".
					parameters[1] = "0";
				}
				else
				{
					parameters[1] = value;
				}

				Message statsUpdateMsg = MessageFactory.getInstance().getMessage(MessageConstants.STATS, MessageConstants.STATS_UPDATE, parameters);
				REGISTRAR.post(statsUpdateMsg);
			}
		}
	}

	/**
	 * retrieve the current FECC stats for this active connection
	 *
	 * @param cxnType the current connection type
	 * @param channelType the current comm channel type
	 * @param channelID the current FECC channel ID
	 * @return String[]
	 */
	private String[] getFeccStatusData(int cxnType, String channelType, String channelID)
	{
		String[]			retVal = null;
		Object[]			queryResult = null;
		String[]			parsedQueryResult = null;
		String			query = null;

		if ((cxnType > -1) && (channelType != null) && (channelType.length() > 0) && (channelID != null) && (channelID.length() > 0))
		{
			// build query
			query = StatsHelper.buildStatsQuery(2, channelID);
			if ((query != null) && (query.length() > 0))
			{
				// query native layer for the status info on the channel
				queryResult = sendToSystem(query);

				// if data is valid
				if ((queryResult != null) && (queryResult.length > 0))
				{
					// parse the result
					parsedQueryResult = rallavex.util.StatsData.parseQueryResults(queryResult);
					if ((parsedQueryResult != null) && (parsedQueryResult.length > 0))
					{
						retVal = new String[1];
	
						retVal[0] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[12], "---");
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * retrieve the current DataConf stats for this active connection
	 *
	 * @param cxnType the current connection type
	 * @param channelType the current comm channel type
	 * @param channelID the current DataConf channel ID
	 * @return String[]
	 */
	private String[] getDataConfStatusData(int cxnType, String channelType, String channelID)
	{
		String[]			retVal = null;
		Object[]			queryResult = null;
		String[]			parsedQueryResult = null;
		String			query = null;

		if ((channelType != null) && (channelType.length() > 0) && (channelID != null) && (channelID.length() > 0))
		{
			// build query
			query = StatsHelper.buildStatsQuery(2, channelID);
			if ((query != null) && (query.length() > 0))
			{
				// query native layer for the status info on the channel
				queryResult = sendToSystem(query);

				// if data is valid
				if ((queryResult != null) && (queryResult.length > 0))
				{
					// parse the result
					parsedQueryResult = rallavex.util.StatsData.parseQueryResults(queryResult);

					// if the parsed data is valid
					if ((parsedQueryResult != null) && (parsedQueryResult.length > 0))
					{
						retVal = new String[1];

						retVal[0] = rallavex.util.BigBadMama.nullCheck(parsedQueryResult[12], "---");
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * store the passed value as a config variable
	 *
	 * @param key String
	 * @param value String
	 */
	public static void setNewConfigValue(String key, String value)
	{
		if ((key != null) && (key.length() > 0) && (value != null) && (value.length() > 0))
		{
			ConfigurationManager.getInstance().setConfigVar(key, value, true);
		}
	}

	/**
	 * write out the current raw data to the current cached call log data stream
	 *
	 * @param logMsgTag java.lang.String
	 * @param subject java.lang.String
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param statusVals String[]
	 */
	private void writeRawCallLogEntry(String logMsgTag, String subject, String confID, String cxnID, String [] statusVals)
	{
		String			logMsgData = null;

		if ((confID != null) && (confID.length() > 0))
		{
			if (Integer.parseInt(confID) > -1)
			{
				// retrieve log entry
				logMsgData = formatCallLogEntry(logMsgTag, subject, confID, cxnID, statusVals);

				// if the "cached" array is not null and logMsgData is not null or empty
				if ((m_cachedConfData != null) && (logMsgData != null) && (logMsgData.length() > 0))
				{
					// add the logMsgData to this array
					synchronized (this)
					{
						m_cachedConfData.addElement(logMsgData);
					}
				}
			}
		}
	}

	/**
	 * format the current log entry
	 *
	 * @param logMsgTag java.lang.String
	 * @param subject java.lang.String
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param statusVals String[]
	 */
	private String formatCallLogEntry(String logMsgTag, String subject, String confID, String cxnID, String [] statusVals)
	{
		StringBuffer	logMsgData = null;
		String currTime = null;
		String			logEntry = null;

		if ((logMsgTag != null) && (logMsgTag.length() > 0) && (subject != null) && (subject.length() > 0) && (confID != null) && (confID.length() > 0))
		{
			if ((cxnID == null) || (cxnID.length() <= 0))
			{
				// An empty cxnID leaves two adjacent spaces in the line. The parser then decides
				// which field index the values land in.
				cxnID = "";
			}

			if ((statusVals == null) || (statusVals.length <= 0))
			{
				statusVals = new String[1];
				statusVals[0] = "";
			}

			// set up the current time value
			logMsgData = new StringBuffer();
			// The entry layout is: time, tag, subject, confID, cxnID, then the values, all
			// separated by spaces. The finders read this back by position: [1] is the tag, [2] the
			// subject, [3] the confID, [4] the cxnID, and [5] the first value (the call ID for
			// call entries). Reordering these fields breaks every lookup.
			currTime = new Long(System.currentTimeMillis()).toString();
			logMsgData.append(currTime + " ");
			logMsgData.append(logMsgTag + " ");
			logMsgData.append(subject + " ");
			logMsgData.append(confID + " ");
			logMsgData.append(cxnID + " ");
			for (int idx = 0; idx < statusVals.length; ++idx)
			{
				logMsgData.append(statusVals[idx] + " ");
			}

			// log the message
			logEntry = logMsgData.toString().trim(); // strip off leading and trailing white space (incl. the last space)
		}

		return logEntry;
	}

	/**
	 * write the current "cached" conference state to the conf call log files
	 * This will write out only the state of the conference
	 * 
	 * @param confID java.lang.String
	 * @param newState int
	 */
	private void writeConfEntry(String confID, int newState)
	{
		rallavex.util.PVector		cachedConfParsedData = null;

		if ((confID != null) && (confID.length() > 0))
		{
			if ((newState > -1))	// sanity check
			{
				if ((newState == rallavex.constants.ConnectionStatus.CONNECTED))
				{
					// A conference DISCONNECTED entry is written only if a CONNECTED entry for the
					// same conf ID is in the cache. This keeps each start paired with its end.
					writeRawCallLogEntry("conference", rallavex.constants.ConnectionStatus.asText(newState), confID, null, null);
				}
				else if (newState == rallavex.constants.ConnectionStatus.DISCONNECTED)
				{
					cachedConfParsedData = parseCachedConfCallLogData(m_cachedConfData);

					// look up the CallLogEntry entry (if it exists) for the preceding conf connected state
					String [] existingEntry = null;

					if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
					{
						existingEntry = LocalCallLogManager.findEntry("conference", 2, confID, null, null, cachedConfParsedData);
					}

					// if we found an existing "cached" conf entry for a connect
					if (existingEntry != null)
					{
						// write out the conf disc log entry
						writeRawCallLogEntry("conference", rallavex.constants.ConnectionStatus.asText(newState), confID, null, null);
					}
				}
			}
		}
	}

	/**
	 * write the passed connection's system info entry
	 * This will write out only the sys info for the provided connection
	 * 
	 * @param cxnID java.lang.String
	 */
	private void writeConnectionSysInfoEntry(String cxnID)
	{
		String			confID = null;
		rallavex.conference.Connection		cxn = null;
		String []		cxnStatsData = null;

		if ((cxnID != null) && (cxnID.length() > 0))
		{
			// retrieve conn obj
			cxn = m_conferenceMgr.findConnection(cxnID);
			if (cxn != null)
			{
				// get conf id
				confID = m_currentConfID;
				if ((confID != null) && (confID.length() > 0))
				{
					// get the cxn stat's data
					cxnStatsData = getRemoteSysInfoData(cxn);
					if ((cxnStatsData != null) && (cxnStatsData.length > 0))
					{
						// write out the conf sysinfo log entry
						writeRawCallLogEntry("connection", "sysinfo", confID, cxnID, cxnStatsData);
					}
				}
			}
		}
	}

	/**
	 * write the passed connection's "ringing" state
	 * This will write out only the conn "ringing" state for the provided connection
	 * 
	 * @param cxnID java.lang.String
	 */
	private void writeConnectionRingEntry(String cxnID)
	{
		String			confID = null;
		rallavex.conference.Connection		cxn = null;
		String[]			logEntry = null;

		if ((cxnID != null) && (cxnID.length() > 0))
		{
			// retrieve conn obj
			cxn = m_conferenceMgr.findConnection(cxnID);
			if (cxn != null)
			{
				// get conf id
				confID = m_currentConfID;
				if ((confID != null) && (confID.length() > 0))
				{
					// create the in or out val
					logEntry = new String[2];
					if (cxn.getIncoming())
					{
						logEntry[0] = "In";
					}
					else
					{
						logEntry[0] = "Out";
					}

					// create the cxn type value
					switch (cxn.getConnectionType())
					{
						case rallavex.constants.ConnectionType.VOICE:
							logEntry[1] = rallavex.util.BigBadMama.nullCheck(rallavex.constants.CallType.asText(cxn.getCallType()), "---");
							break;

						case rallavex.constants.ConnectionType.H320:
							logEntry[1] = rallavex.util.BigBadMama.nullCheck(rallavex.constants.CallType.asText(rallavex.constants.CallType.ISDN), "---");
							break;

						default:
							logEntry[1] = rallavex.util.BigBadMama.nullCheck(rallavex.constants.ConnectionType.asText(cxn.getConnectionType()), "---");
					}

					// write out the conn ring log entry
					writeRawCallLogEntry("connection", rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.CONNECTING), confID, cxnID, logEntry);
				}
			}
		}
	}

	/**
	 * write the passed connection's "connect" state to the conf call log
	 * This will write out only the conn "connect" state for the provided connection
	 * 
	 * @param cxnID java.lang.String
	 */
	private void writeConnectionConnectEntry(String cxnID)
	{
		String			confID = null;
		rallavex.conference.Connection		cxn = null;
		String[]			logEntry = null;
		ConnectionCallLogHistory cxnCallLogHistory = null;

		if ((cxnID != null) && (cxnID.length() > 0))
		{
			// retrieve conn obj
			cxn = m_conferenceMgr.findConnection(cxnID);
			if (cxn != null)
			{
				// get conf id
				confID = m_currentConfID;
				if ((confID != null) && (confID.length() > 0))
				{
					// retrieve number and rate info
					logEntry = new String[2];
					logEntry[0] = rallavex.util.BigBadMama.stripNonNumeric(getCompleteNumber(cxn));
					logEntry[1] = rallavex.util.BigBadMama.stripNonNumericRate(cxn.getRate());

					// write out the cxn connect entry
					writeRawCallLogEntry("connection", rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.CONNECTED), confID, cxnID, logEntry);

					// create a new connection call log history entry
					// (only if a similar one has not yet been created (for conn id's where one side can have multiple calls)
					cxnCallLogHistory = findCxnCallLogHistory(confID, cxnID);
					if (cxnCallLogHistory == null)
					{
						switch (cxn.getConnectionType())
						{
							case rallavex.constants.ConnectionType.VOICE:
								cxnCallLogHistory = new ConnectionCallLogHistory(confID, cxnID, rallavex.constants.CallType.asText(cxn.getCallType()));
								break;

							case rallavex.constants.ConnectionType.H320:
								cxnCallLogHistory = new ConnectionCallLogHistory(confID, cxnID, rallavex.constants.CallType.asText(rallavex.constants.CallType.ISDN));
								break;

							default:
								cxnCallLogHistory = new ConnectionCallLogHistory(confID, cxnID, rallavex.constants.ConnectionType.asText(cxn.getConnectionType()));
						}

						m_cachedCxnCallLogHistory.addElement(cxnCallLogHistory);
					}
				}
			}
		}
	}

	/**
	 * write the passed connection's "disconnect" state to the conf call log
	 * This will write out only the conn "disconnect" state for the provided connection
	 * 
	 * @param cxnID java.lang.String
	 */
	private void writeConnectionDisconnectEntry(String cxnID)
	{
		String			confID = null;
		rallavex.conference.Connection		cxn = null;
		rallavex.util.PVector		cachedConfParsedData = null;
		String []		logEntry = null;
		ConnectionCallLogHistory cxnCallLogHistory = null;
		String[]			previousConnectEntry = null;

		if ((cxnID != null) && (cxnID.length() > 0))
		{
			// retrieve conn obj
			cxn = m_conferenceMgr.findConnection(cxnID);
			if (cxn != null)
			{
				// get conf id
				confID = m_currentConfID;
				if ((confID != null) && (confID.length() > 0))
				{
					// get array of parsed, cached data
					cachedConfParsedData = parseCachedConfCallLogData(m_cachedConfData);

					// if we have cached data
					if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
					{
						// check to see whether there is a connect entry for this cxn
						previousConnectEntry = findEntry("connection", 2, confID, cxnID, null, cachedConfParsedData);

						// if we have a previous "connect" entry
						if (previousConnectEntry != null)
						{
							// we don't have a previous disconnect entry
							if (findEntry("connection", 5, confID, cxnID, null, cachedConfParsedData) == null)
							{
								// retrieve disconnect values
								logEntry = new String[6];
								logEntry[0] = m_conferenceStats.getDisplayName(cxn.getID(), false);
								
								if ((logEntry[0] != null) && (logEntry[0].length() > 0))
								{
									// strip commas from the name
									logEntry[0] = logEntry[0].replace(',', ' ');
									logEntry[0] = rallavex.util.BigBadMama.nullCheck(logEntry[0], "---");
								}
								else
								{
									logEntry[0] = "---";
								}

								if (cxn.getConferenceOnDemand())
								{
									logEntry[1] = "COD";
								}
								else
								{
									logEntry[1] = rallavex.util.BigBadMama.nullCheck(rallavex.util.BigBadMama.stripNonNumeric(getCompleteNumber(cxn)), "---");
								}

								logEntry[2] = rallavex.util.BigBadMama.nullCheck(getHangupType(cxn.locallyHungup()), "---");
								String tempCauseCode = getCauseCodeTextNoQuotes(cxn.getCauseCode());

								// if we're rolling over, note it in the cause code text
								if ((tempCauseCode != null) && (tempCauseCode.length() > 0)
									&& (cxn.haveDialInfo()))
								{
									tempCauseCode = tempCauseCode + "; Rolling Over.";
								}

								// if there's a cause code and we have a local hangup, note the local initiated hangup in the cause code text
								if ((tempCauseCode != null) && (tempCauseCode.length() > 0) && logEntry[2].equals("Local"))
								{
									tempCauseCode = tempCauseCode + "; Local user initiated hangup.";
								}

								logEntry[3] = rallavex.util.BigBadMama.nullCheck(addQuotesForEmbeddedSpaces(tempCauseCode));
								logEntry[4] = rallavex.util.BigBadMama.nullCheck(Integer.toString(cxn.getCauseCode()), "---");
								logEntry[5] = rallavex.util.BigBadMama.nullCheck(null, "---");
								// Takes the conf ID from the connect entry so the disconnect pairs
								// with it, even if m_currentConfID has changed since.
								confID = previousConnectEntry[3];	// use the conf id stored with the connect entry

								// retrieve "running" cxn call history pointer for usage later
								cxnCallLogHistory = findCxnCallLogHistory(confID, cxnID);
								if (cxnCallLogHistory != null)
								{
									// process cxn call history to add finalized totals
									processCxnHistory(confID, cxnID);
								}

								// write out "final" status messages (writing them here so they appear in chronological order)
								writeCachedStatusEntries("commchan", confID, cxnID, logEntry);

								// remove any other outstanding call/commchan status info for this cxn id
								clearCachedStatusEntries(confID, cxnID);
								
								// write out the conn disc log entry
								writeRawCallLogEntry("connection", rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.DISCONNECTED), confID, cxnID, logEntry);
							}
						}
						else
						{
							String confIDTemp = cxn.getConferenceID();
							long currCallTimeMillis = cxn.getProfile().getCurrentCallTimeMillis();
							// With no earlier connect entry, a disconnect is logged as status 9
							// only when the connection still has a conference and zero call time.
							// This is the "destroyed but never connected" case, and it writes the
							// wider 9-field entry.
							boolean termConf = !(confIDTemp.equals("-1")) && (currCallTimeMillis == 0);
							if (termConf)
							{
								logEntry = new String[9];
								logEntry[0] = rallavex.util.BigBadMama.nullCheck(cxn.getName(false), "---");

								if (cxn.getConferenceOnDemand())
								{
									logEntry[1] = "COD";
								}
								else
								{
									logEntry[1] = rallavex.util.BigBadMama.nullCheck(rallavex.util.BigBadMama.stripNonNumeric(getCompleteNumber(cxn)), "---");
								}

								// retrieve protocol
								String protocol = null;
								switch (cxn.getConnectionType())
								{
									case rallavex.constants.ConnectionType.VOICE:
										protocol = rallavex.util.BigBadMama.nullCheck(rallavex.constants.CallType.asText(cxn.getCallType()), "---");
										break;

									case rallavex.constants.ConnectionType.H320:
										protocol = rallavex.util.BigBadMama.nullCheck(rallavex.constants.CallType.asText(rallavex.constants.CallType.ISDN), "---");
										break;

									default:
										protocol = rallavex.util.BigBadMama.nullCheck(rallavex.constants.ConnectionType.asText(cxn.getConnectionType()), "---");
								}
								logEntry[2] = rallavex.util.BigBadMama.nullCheck(protocol, "---");

								String callDirection = null;
								if (cxn.getIncoming())
								{
									callDirection = "In";
								}
								else
								{
									callDirection = "Out";
								}
								logEntry[3] = rallavex.util.BigBadMama.nullCheck(callDirection, "---");

								logEntry[4] = rallavex.util.BigBadMama.nullCheck(cxn.getRate(), "---");
								logEntry[5] = rallavex.util.BigBadMama.nullCheck(getHangupType(cxn.locallyHungup()), "---");
								String causeCode = getCauseCodeTextNoQuotes(cxn.getCauseCode());
								
								// if we're rolling over, change the cause code text to note it
								if ((causeCode != null) && (causeCode.length() > 0)
									&& (cxn.haveDialInfo()))
								{
									causeCode = causeCode + "; Rolling Over.";
								}
								
								// if there's a cause code and we have a local hangup, note the local initiated hangup in the cause code text
								if ((causeCode != null) && (causeCode.length() > 0) && logEntry[5].equals("Local"))
								{
									causeCode = causeCode + "; Local user initiated hangup.";
								}

								logEntry[6] = rallavex.util.BigBadMama.nullCheck(addQuotesForEmbeddedSpaces(causeCode));
								logEntry[7] = rallavex.util.BigBadMama.nullCheck(Integer.toString(cxn.getCauseCode()), "---");
								logEntry[8] = rallavex.util.BigBadMama.nullCheck(null, "---");

								// now create and write information for this "destroyed but never connected" connection
								confID = m_currentConfID;

								// create a new connection call log history entry
								// (only if a similar one has not yet been created (for conn id's where one side can have multiple calls)
								cxnCallLogHistory = findCxnCallLogHistory(confID, cxnID);
								if (cxnCallLogHistory == null)
								{
									switch (cxn.getConnectionType())
									{
										case rallavex.constants.ConnectionType.VOICE:
											cxnCallLogHistory = new ConnectionCallLogHistory(confID, cxnID, rallavex.constants.CallType.asText(cxn.getCallType()));
											break;

										case rallavex.constants.ConnectionType.H320:
											cxnCallLogHistory = new ConnectionCallLogHistory(confID, cxnID, rallavex.constants.CallType.asText(rallavex.constants.CallType.ISDN));
											break;

										default:
											cxnCallLogHistory = new ConnectionCallLogHistory(confID, cxnID, rallavex.constants.ConnectionType.asText(cxn.getConnectionType()));
									}

									m_cachedCxnCallLogHistory.addElement(cxnCallLogHistory);
								}

								writeRawCallLogEntry("connection", rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.FAILED), confID, cxnID, logEntry);
							}
						}
					}
				}
			}
		}
	}

	private String addQuotesForEmbeddedSpaces(String data)
	{
		String retValue = null;

		if ((data != null) && (data.length() > 0))
		{
			// The test is > 0, so a space only at index 0 does not trigger quoting. Quoting keeps
			// a multi-word value as one field when the line is parsed back.
			if (data.indexOf(" ") > 0)
			{
				retValue = "\"" + data + "\"";
			}
			else
			{
				retValue = data;
			}
		}
		else
		{
			// Both null and empty input produce "---", the same placeholder used for missing
			// fields throughout the log.
			retValue = "---";
		}

		return retValue;
	}

	/**
	 * process the call log history for the passed connection
	 *
	 * @param confID String
	 * @param cxnID String
	 */
	private void processCxnHistory(String confID, String cxnID)
	{
		ConnectionCallLogHistory cxnCallLogHistory = null;
		PVector cachedDataArray = null;
		String[] callStatusData = null;

		if ((confID != null) && (confID.length() != 0) && (cxnID != null) && (cxnID.length() != 0))
		{
			// retrieve the connection call log history element for the particular cxnID I was passed
			cxnCallLogHistory = findCxnCallLogHistory(confID, cxnID);
			if (cxnCallLogHistory == null)
			{
				return;
			}

			// check for H320 ECS errors
			if (cxnCallLogHistory.getCxnType().equals(rallavex.constants.ConnectionType.asText(rallavex.constants.ConnectionType.H320)))
			{
				// get cached data array
				cachedDataArray = parseCachedConfCallLogData(m_cachedCallStatusData);
				if ((cachedDataArray == null) || (cachedDataArray.size() == 0))
				{
					return;
				}

				// get all cached "call" status entries for this cxn id
				PVector allCallEntries = findAllCallStatusEntries(confID, cxnID, cachedDataArray);
				if ((allCallEntries != null) && (allCallEntries.size() > 0))
				{
					for (int idx = 0; idx < allCallEntries.size(); ++idx)
					{
						callStatusData = (String[])allCallEntries.elementAt(idx);
						if ((callStatusData != null) && (callStatusData.length > 0))
						{
							// add count to totalH320ErrorsInt
							try
							{
								int errorVal = Integer.parseInt(callStatusData[7]);
								cxnCallLogHistory.m_totalH320ErrorsInt += errorVal;
							}
							catch (NumberFormatException except)
							{
								// doesn't really matter
							}
						}
					}
				}
			}

			// process the data
			cxnCallLogHistory.processData();
		}
	}

	/**
	 * clears any cached status messages for the provided cxn id
	 * 
	 * @param confID String
	 * @param cxnID String
	 */
	private void clearCachedStatusEntries(String confID, String cxnID)
	{
		PVector			cachedConfParsedData = null;
		PVector			allEntryPositions = null;
		int					arrayPosition = -1;

		if ((confID == null) || (confID.length() == 0) || (cxnID == null) || (cxnID.length() == 0))
		{
			return;
		}

		// Get array of parsed call status logging data. Parsed into individual entries.					
		cachedConfParsedData = parseCachedConfCallLogData(m_cachedCallStatusData);

		// if we have valid data
		if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
		{
			allEntryPositions = findAllStatusEntryPositions(confID, cxnID, cachedConfParsedData);

			// clear all of the status entries for this cxn id
			if ((allEntryPositions != null) && (allEntryPositions.size() > 0))
			{
				for (int idx = 0; idx < allEntryPositions.size(); ++idx)
				{
					arrayPosition = ((Integer)allEntryPositions.elementAt(idx)).intValue();

					// The positions were computed on the parsed copy, which lines up one-to-one
					// with m_cachedCallStatusData. The bounds check guards against the list having
					// changed size since then.
					if ((arrayPosition > -1) && (arrayPosition < m_cachedCallStatusData.size()))
					{
						m_cachedCallStatusData.removeElementAt(arrayPosition);
					}
				}
			}
		}

		// Get array of parsed commchannel status logging data. Parsed into individual entries.					
		cachedConfParsedData = parseCachedConfCallLogData(m_cachedCommChannelStatusData);

		// if we have valid data
		if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
		{
			allEntryPositions = findAllStatusEntryPositions(confID, cxnID, cachedConfParsedData);

			// clear all of the status entries for this cxn id
			if ((allEntryPositions != null) && (allEntryPositions.size() > 0))
			{
				for (int idx = 0; idx < allEntryPositions.size(); ++idx)
				{
					arrayPosition = ((Integer)allEntryPositions.elementAt(idx)).intValue();

					if ((arrayPosition > -1) && (arrayPosition < m_cachedCommChannelStatusData.size()))
					{
						m_cachedCommChannelStatusData.removeElementAt(arrayPosition);
					}
				}				
			}
		}
	}

	/**
	 * write the passed connection's "call ringing" state
	 * This will write out only the call "ringing" state for the provided call
	 * 
	 * @param callID java.lang.String
	 */
	private void writeCallRingEntry(String callID)
	{
		rallavex.conference.Call		call = null;
		String			cxnID = null;
		String			confID = null;
		rallavex.conference.Connection		cxn = null;
		String[]			logEntry = null;

		if ((callID != null) && (callID.length() > 0))
		{
			// retrieve call obj
			call = m_conferenceMgr.findCall(callID);
			if (call != null)
			{
				// get cxn id
				cxnID = call.getConnectionID();
				if ((cxnID != null) && (cxnID.length() > 0))
				{
					cxn = m_conferenceMgr.findConnection(cxnID);
					if (cxn != null)
					{
						// get conf id
						confID = m_currentConfID;
						if ((confID != null) && (confID.length() > 0))
						{
							// create the log entry string array
							logEntry = new String[2];
							logEntry[0] = callID;

							// set the in/out val
							if (call.getIncoming())
							{
								logEntry[1] = "In";
							}
							else
							{
								logEntry[1] = "Out";
							}

							// write out the call ring entry
							writeRawCallLogEntry("call", rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.CONNECTING), confID, cxnID, logEntry);
						}
					}
				}
			}
		}
	}

	/**
	 * write the passed connection's "call connect" state to the conf call log
	 * This will write out only the call "connect" state for the provided call
	 * 
	 * @param callID java.lang.String
	 */
	private void writeCallConnectEntry(String callID)
	{
		rallavex.conference.Call		call = null;
		String			cxnID = null;
		String			confID = null;
		rallavex.conference.Connection		cxn = null;
		String[]			logEntry = null;

		if ((callID != null) && (callID.length() > 0))
		{
			// retrieve call obj
			call = m_conferenceMgr.findCall(callID);
			if (call != null)
			{
				// get cxn id
				cxnID = call.getConnectionID();
				if ((cxnID != null) && (cxnID.length() > 0))
				{
					// retrieve cxn obj
					cxn = m_conferenceMgr.findConnection(cxnID);
					if (cxn != null)
					{
						// get conf id
						confID = m_currentConfID;
						if ((confID != null) && (confID.length() > 0))
						{
							// create the log entry string array
							logEntry = new String[3];
							logEntry[0] = callID;
							logEntry[1] = rallavex.constants.CallType.asText(call.getType());

							// for two-call 2x64/2x56 connections, use the connection's address for this call's ball
							if ((cxn.m_call.size() == 2) && (cxn.getRate().equals("2x64") || cxn.getRate().equals("2x56")))
							{
								logEntry[2] = rallavex.util.BigBadMama.stripNonNumeric(cxn.getAddress(call.getBallIndex()));
							}
							else
							{
								logEntry[2] = rallavex.util.BigBadMama.stripNonNumeric(call.getFarSiteAddress());
							}

							// write out the call connect entry
							writeRawCallLogEntry("call", rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.CONNECTED), confID, cxnID, logEntry);
						}
					}
				}
			}
		}
	}

	/**
	 * write the passed connection's "call disconnect" state to the conf call log
	 * This will write out only the call "disconnect" state for the provided call
	 * 
	 * @param callID java.lang.String
	 */
	private void writeCallDisconnectEntry(String callID)
	{
		rallavex.conference.Call		call = null;
		String			cxnID = null;
		String			confID = null;
		rallavex.conference.Connection		cxn = null;
		rallavex.util.PVector		cachedConfParsedData = null;
		String []		logEntry = null;
		String[]			previousCallEntry = null;

		if ((callID != null) && (callID.length() > 0))
		{
			// retrieve call obj
			call = m_conferenceMgr.findCall(callID);
			if (call != null)
			{
				// get cxn id
				cxnID = call.getConnectionID();
				if ((cxnID != null) && (cxnID.length() > 0))
				{
					// retrieve cxn obj
					cxn = m_conferenceMgr.findConnection(cxnID);
					if (cxn != null)
					{
						// get conf id
						confID = m_currentConfID;
						if ((confID != null) && (confID.length() > 0))
						{
							// get array of parsed, cached data
							cachedConfParsedData = parseCachedConfCallLogData(m_cachedConfData);

							// if we have cached data
							if ((cachedConfParsedData != null) && (cachedConfParsedData.size() > 0))
							{
								// check to see whether there is a connect entry for this call
								previousCallEntry = findEntry("call", 2, confID, cxnID, callID, cachedConfParsedData);

								// if we have a previous "connect" entry
								if (previousCallEntry != null)
								{
									// create the log entry string array
									logEntry = new String[5];
									logEntry[0] = call.getID();

									// set hangup type
									logEntry[1] = rallavex.util.BigBadMama.nullCheck(getHangupType(cxn.locallyHungup()), "---");

									String grabbedCauseCode = call.getCauseCode();

									try
									{
										// A non-numeric cause code leaves the text as "---". The
										// raw code is still logged in the next slot.
										logEntry[2] = rallavex.util.BigBadMama.nullCheck(getCauseCodeText(Integer.parseInt(grabbedCauseCode)), "---");
									}
									catch (NumberFormatException except)
									{
										logEntry[2] = rallavex.util.BigBadMama.nullCheck(null, "---");
									}

									logEntry[3] = rallavex.util.BigBadMama.nullCheck(grabbedCauseCode, "---");
									logEntry[4] = rallavex.util.BigBadMama.nullCheck(null, "---");
									// The confID stored in the connect entry overrides the current
									// one, matching the connection disconnect path.
									confID = previousCallEntry[3];	// use the conf id stored with the connect entry

									// write out "final" status message (writing it here so it appears in chronological order)
									writeCachedStatusEntries("call", confID, cxnID, logEntry);

									// write out the call disc log entry
									writeRawCallLogEntry("call", rallavex.constants.ConnectionStatus.asText(rallavex.constants.ConnectionStatus.DISCONNECTED), confID, cxnID, logEntry);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * write the currently available (cached) status values to the conf call log
	 * 
	 * @param type String
	 * @param confID String
	 * @param cxnID String
	 * @param passedInData String[]
	 */
	private void writeCachedStatusEntries(String type, String confID, String cxnID, String[] passedInData)
	{
		PVector			cachedDataArray = null;
		PVector			allEntryPositions = null;
		int					arrayPosition = -1;
		String			cachedDataLine = null;

		if ((type == null) || (type.length() == 0) || (confID == null) || (confID.length() == 0) || (cxnID == null && cxnID.length() == 0) || (passedInData == null) || (passedInData.length == 0))
		{
			return;
		}

		// if we're processing a "call" type
		if (type.equals("call"))
		{
			// Get array of parsed call status logging data. Parsed into individual entries.					
			cachedDataArray = parseCachedConfCallLogData(m_cachedCallStatusData);

			// if we have valid data
			if ((cachedDataArray != null) && (cachedDataArray.size() > 0))
			{
				// verify the array
				int existingEntryPosition = findStatusEntryPosition("call", confID, cxnID, passedInData[0], cachedDataArray);
				// For calls, only the single latest status line for this call ID is copied into
				// the main log.
				if ((existingEntryPosition > -1) && (existingEntryPosition < m_cachedCallStatusData.size()))
				{
					cachedDataLine = (String)m_cachedCallStatusData.elementAt(existingEntryPosition);
					if ((cachedDataLine != null) && (cachedDataLine.length() > 0))
					{
						// add the status data to the "main" cached stats array
						m_cachedConfData.addElement(cachedDataLine);
					}
				}
			}
		}
		// else if we're processing a "commchan" type
		else if (type.equals("commchan"))
		{
			// Get array of parsed comm channel status logging data. Parsed into individual entries.					
			cachedDataArray = parseCachedConfCallLogData(m_cachedCommChannelStatusData);

			// if we have valid data
			if ((cachedDataArray != null) && (cachedDataArray.size() > 0))
			{
				allEntryPositions = findAllStatusEntryPositions(confID, cxnID, cachedDataArray);

				// write all the "channel status" entries
				if ((allEntryPositions != null) && (allEntryPositions.size() > 0))
				{
					for (int idx = 0; idx < allEntryPositions.size(); ++idx)
					{
						arrayPosition = ((Integer)allEntryPositions.elementAt(idx)).intValue();

						if ((arrayPosition > -1) && (arrayPosition < m_cachedCommChannelStatusData.size()))
						{
							cachedDataLine = (String)m_cachedCommChannelStatusData.elementAt(arrayPosition);
							if ((cachedDataLine != null) && (cachedDataLine.length() > 0))
							{
								// add the status data to the "main" cached stats array
								m_cachedConfData.addElement(cachedDataLine);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * write out the current raw status data to the current cached comm channel status data stream
	 *
	 * @param confID java.lang.String
	 * @param cxn rallavex.conference.Connection
	 * @param commChannel rallavex.conference.CommChannel
	 * @param statusVals String[]
	 */
	private void writeStatusEntry(String confID, rallavex.conference.Connection cxn, rallavex.conference.CommChannel commChannel, String [] statusVals)
	{
		String			logMsgData = null;
		rallavex.util.PVector		cachedCommChannelData = null;
		String			cxnID = null;

		if ((confID != null) && (confID.length() > 0) && (cxn != null) && (commChannel != null))
		{
			if ((statusVals == null) || (statusVals.length <= 0))
			{
				statusVals = new String[1];
				statusVals[0] = "";
			}

			cxnID = cxn.getID();

			if (Integer.parseInt(confID) > -1)
			{
				// set the commChannelType value
				String commChannelType = commChannel.getType();
				if ((commChannelType == null) || (commChannelType.length() == 0))
				{
					return;
				}

				// retrieve log entry
				logMsgData = formatCallLogEntry("status", commChannelType, confID, cxnID, statusVals);
				if ((logMsgData == null) || (logMsgData.length() == 0))
				{
					return;
				}

				// retrieve the parsed "cached" comm channel status data, or null if there isn't any
				cachedCommChannelData = parseCachedConfCallLogData(m_cachedCommChannelStatusData);

				// if the m_cachedCommChannelStatusData array is not null and not empty
				if ((m_cachedCommChannelStatusData != null) && (cachedCommChannelData != null) && (cachedCommChannelData.size() > 0))
				{
					// Channel status is keyed by channel type, not channel ID. Two channels of the
					// same type on one connection share one cached line.
					int existingEntryPosition = findStatusEntryPosition(commChannel.getType(), confID, cxnID, null, cachedCommChannelData);

					if ((existingEntryPosition > -1) && (existingEntryPosition < m_cachedCommChannelStatusData.size()))
					{
						m_cachedCommChannelStatusData.setElementAt(logMsgData, existingEntryPosition);
					}
					else
					{
						m_cachedCommChannelStatusData.addElement(logMsgData);
					}
				}
				// else this is the first entry, so just write it out
				else
				{
					if (m_cachedCommChannelStatusData != null)
					{
						m_cachedCommChannelStatusData.addElement(logMsgData);
					}
				}
			}
		}
	}

	/**
	 * return the connection IDs of the active conference, or null if there
	 * is no active conference
	 *
	 * @return String []
	 */
	private String[] checkForActiveConnections()
	{
		String					activeConf = null;
		rallavex.conference.Conference		conf = null;
		String[]					cxnIDs = null;

		// retrieve active conference, if it's valid
		activeConf = m_conferenceStats.getActiveConference();
		if ((activeConf != null) && (activeConf.length() > 0))
		{
			conf = m_conferenceMgr.findConference(activeConf);
			if (conf != null)
			{
				// retrieve all active connection IDs
				cxnIDs = m_conferenceStats.getAllConnectionIDs(activeConf);
			}
		}

		return cxnIDs;
	}

	/**
	 * find the entry in the passed array that equals the conditions of the
	 * passed parameters
	 *
	 * @param category java.lang.String
	 * @param statusCode int
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param callID java.lang.String
	 * @param cachedData rallavex.util.PVector
	 */
	protected static String [] findEntry(String category, int statusCode, String confID, String cxnID, String callID, rallavex.util.PVector cachedData)
	{
		String []			retVal = null;
		String			parsedCategory = null;
		String			parsedType = null;
		String			parsedConfID = null;
		String			parsedCxnID = null;
		String[]			parsedEntry = null;

		if ((category != null) && (category.length() > 0) && (statusCode > -1) && (confID != null) && (confID.length() > 0) && (cachedData != null) && (cachedData.size() > 0))
		{
			// Walks from newest to oldest, so the most recent matching line wins. For example, if
			// a connection ID appears in two conferences, the entry from the later conference is
			// returned.
			for (int idx = (cachedData.size() - 1); idx > -1; --idx)
			{
				parsedEntry = (String[])cachedData.elementAt(idx);

				// extract the data bits
				parsedCategory = parsedEntry[1];
				parsedType = parsedEntry[2];
				parsedConfID = parsedEntry[3];

				if (   (parsedCategory != null) && (parsedCategory.length() > 0) 
					&& (parsedType != null) && (parsedType.length() > 0) 
					&& (parsedConfID != null) && (parsedConfID.length() > 0))
				{
					// for conference log messages
					if (category.equalsIgnoreCase("conference") && parsedCategory.equalsIgnoreCase("conference"))
					{
						if (   parsedType.equalsIgnoreCase(rallavex.constants.ConnectionStatus.asText(statusCode))
							&& parsedConfID.equals(confID))
						{
							retVal = parsedEntry;
							break;
						}
					}
					// for connection log messages
					else if (category.equalsIgnoreCase("connection") && parsedCategory.equalsIgnoreCase("connection"))
					{
						// next check the cxn id
						parsedCxnID = parsedEntry[4];
						if ((cxnID != null) && (cxnID.length() > 0) && (parsedCxnID != null) && (parsedCxnID.length() > 0))
						{
							// if we're checking for a sysinfo entry
							if ((statusCode == 999) && parsedType.equalsIgnoreCase("sysinfo") && parsedCxnID.equals(cxnID))
							{
								retVal = parsedEntry;
								break;
							}
							// if we're checking for another type of entry
							else if (parsedType.equalsIgnoreCase(rallavex.constants.ConnectionStatus.asText(statusCode)) && parsedCxnID.equals(cxnID))
							{
								retVal = parsedEntry;
								break;
							}
						}
					}
					// for call log messages
					else if (category.equalsIgnoreCase("call") && parsedCategory.equalsIgnoreCase("call"))
					{
						// A call lookup without a call ID never matches.
						if ((callID == null) || (callID.length() <= 0))
						{
							// do nothing
						}
						else
						{
							// next check the cxn id
							parsedCxnID = parsedEntry[4];

							// next check the callid
							String parsedCallID = parsedEntry[5];

							if ((parsedCxnID != null) && (parsedCxnID.length() > 0) && (parsedCallID != null) && (parsedCallID.length() > 0))
							{
								if (   parsedType.equalsIgnoreCase(rallavex.constants.ConnectionStatus.asText(statusCode))
									&& parsedCxnID.equals(cxnID)
									&& parsedCallID.equals(callID))
								{
									retVal = parsedEntry;
									break;
								}
							}
						}
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * find the entry in the passed array that equals the conditions of the
	 * passed parameters
	 *
	 * @param type java.lang.String
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param callID java.lang.String
	 * @param cachedData rallavex.util.PVector
	 */
	protected static int findStatusEntryPosition(String type, String confID, String cxnID, String callID, rallavex.util.PVector cachedData)
	{
		int					retVal = -1;
		String			parsedCategory = null;
		String			parsedType = null;
		String			parsedConfID = null;
		String			parsedCxnID = null;
		String			parsedCallID = null;
		String[]			parsedEntry = null;

		if ((type != null) && (type.length() > 0) && (confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (cachedData != null) && (cachedData.size() > 0))
		{
			for (int idx1 = 0; idx1 < cachedData.size(); ++idx1)
			{
				parsedEntry = (String[])cachedData.elementAt(idx1);

				// extract the data bits
				parsedCategory = parsedEntry[1];
				parsedType = parsedEntry[2];
				parsedConfID = parsedEntry[3];

				if (   (parsedCategory != null) && (parsedCategory.length() > 0) 
					&& (parsedType != null) && (parsedType.length() > 0) 
					&& (parsedConfID != null) && (parsedConfID.length() > 0))
				{
					// for status log messages
					if (parsedCategory.equalsIgnoreCase("status"))
					{
						// next check the cxn id
						parsedCxnID = parsedEntry[4];
						if ((cxnID != null) && (cxnID.length() > 0) && (parsedCxnID != null) && (parsedCxnID.length() > 0))
						{
							// first check to see whether this is a call type
							if (type.equalsIgnoreCase("call") && parsedType.equalsIgnoreCase("call"))
							{
								// next check the callid
								parsedCallID = parsedEntry[5];

								// Index [5] holds the call ID only because writeCallStatusEntry
								// puts the call ID first in its values.
								if (parsedConfID.equals(confID) && parsedCxnID.equals(cxnID) && parsedCallID.equals(callID))
								{
									retVal = idx1;
									break;
								}
							}
							else if (!type.equalsIgnoreCase("call") && parsedType.equalsIgnoreCase(type) && parsedConfID.equals(confID) && parsedCxnID.equals(cxnID))
							{
								retVal = idx1;
								break;
							}
						}
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * find the positions of all entries in the passed array that equal the conditions of the
	 * passed parameters
	 *
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param cachedData rallavex.util.PVector
	 */
	protected static rallavex.util.PVector findAllStatusEntryPositions(String confID, String cxnID, rallavex.util.PVector cachedData)
	{
		rallavex.util.PVector		retVal = new rallavex.util.PVector();
		String			parsedCategory = null;
		String			parsedType = null;
		String			parsedConfID = null;
		String			parsedCxnID = null;
		String[]			parsedEntry = null;

		if ((confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (cachedData != null) && (cachedData.size() > 0))
		{
			// Positions are collected from highest to lowest. Callers remove elements by these
			// positions in this order, so each removal leaves the lower positions still waiting to
			// be removed unchanged. Walking upward instead would shift later positions and remove
			// the wrong lines.
			for (int idx1 = (cachedData.size() - 1); idx1 > -1; --idx1)
			{
				parsedEntry = (String[])cachedData.elementAt(idx1);

				// extract the data bits
				parsedCategory = parsedEntry[1];
				parsedType = parsedEntry[2];
				parsedConfID = parsedEntry[3];

				if (   (parsedCategory != null) && (parsedCategory.length() > 0) 
					&& (parsedType != null) && (parsedType.length() > 0) 
					&& (parsedConfID != null) && (parsedConfID.length() > 0))
				{
					// for status log messages
					if (parsedCategory.equalsIgnoreCase("status"))
					{
						// next check the cxn id
						parsedCxnID = parsedEntry[4];
						if ((cxnID != null) && (cxnID.length() > 0) && (parsedCxnID != null) && (parsedCxnID.length() > 0))
						{
							// and finally, check the confid and connid
							if (parsedConfID.equals(confID) && parsedCxnID.equals(cxnID))
							{
								retVal.addElement(new Integer(idx1));
							}
						}
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * find all entries in the passed array that equal the conditions of the
	 * passed parameters
	 *
	 * @param type java.lang.String
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param callID java.lang.String
	 * @param cachedData rallavex.util.PVector
	 */
	protected static rallavex.util.PVector findAllStatusEntries(String type, String confID, String cxnID, String callID, rallavex.util.PVector cachedData)
	{
		rallavex.util.PVector		retVal = new rallavex.util.PVector();
		String			parsedCategory = null;
		String			parsedType = null;
		String			parsedConfID = null;
		String			parsedCxnID = null;
		String			parsedCallID = null;
		String[]			parsedEntry = null;

		if ((type != null) && (type.length() > 0) && (confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (cachedData != null) && (cachedData.size() > 0))
		{
			for (int idx1 = (cachedData.size() - 1); idx1 > -1; --idx1)
			{
				parsedEntry = (String[])cachedData.elementAt(idx1);

				// extract the data bits
				parsedCategory = parsedEntry[1];
				parsedType = parsedEntry[2];
				parsedConfID = parsedEntry[3];

				if (   (parsedCategory != null) && (parsedCategory.length() > 0) 
					&& (parsedType != null) && (parsedType.length() > 0) 
					&& (parsedConfID != null) && (parsedConfID.length() > 0))
				{
					// for status log messages
					if (parsedCategory.equalsIgnoreCase("status"))
					{
						// next check the cxn id
						parsedCxnID = parsedEntry[4];
						if ((cxnID != null) && (cxnID.length() > 0) && (parsedCxnID != null) && (parsedCxnID.length() > 0))
						{
							// first check to see whether this is a call type
							if (type.equalsIgnoreCase("call") && parsedType.equalsIgnoreCase("call"))
							{
								// next check the callid
								parsedCallID = parsedEntry[5];

								// and finally, check the confid and callid
								if (parsedConfID.equals(confID) && parsedCxnID.equals(cxnID) && parsedCallID.equals(callID))
								{
									retVal.addElement(parsedEntry);
								}
							}
							// else not a call type
							else if (!type.equalsIgnoreCase("call") && parsedType.equalsIgnoreCase(type) && parsedConfID.equals(confID) && parsedCxnID.equals(cxnID))
							{
								retVal.addElement(parsedEntry);
							}
						}
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * find all call entries in the passed array that equal the conditions of the
	 * passed parameters
	 *
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param cachedData rallavex.util.PVector
	 */
	protected static rallavex.util.PVector findAllCallStatusEntries(String confID, String cxnID, rallavex.util.PVector cachedData)
	{
		rallavex.util.PVector		retVal = new rallavex.util.PVector();
		String			parsedCategory = null;
		String			parsedType = null;
		String			parsedConfID = null;
		String			parsedCxnID = null;
		String[]			parsedEntry = null;

		if ((confID != null) && (confID.length() > 0) && (cxnID != null) && (cxnID.length() > 0) && (cachedData != null) && (cachedData.size() > 0))
		{
			for (int idx1 = (cachedData.size() - 1); idx1 > -1; --idx1)
			{
				parsedEntry = (String[])cachedData.elementAt(idx1);

				// extract the data bits
				parsedCategory = parsedEntry[1];
				parsedType = parsedEntry[2];
				parsedConfID = parsedEntry[3];

				if (   (parsedCategory != null) && (parsedCategory.length() > 0) 
					&& (parsedType != null) && (parsedType.length() > 0) 
					&& (parsedConfID != null) && (parsedConfID.length() > 0))
				{
					// for status log messages
					if (parsedCategory.equalsIgnoreCase("status"))
					{
						// next check the cxn id
						parsedCxnID = parsedEntry[4];
						if ((cxnID != null) && (cxnID.length() > 0) && (parsedCxnID != null) && (parsedCxnID.length() > 0))
						{
							// and finally, check the confid and connid
							if (parsedConfID.equals(confID) && parsedCxnID.equals(cxnID))
							{
								retVal.addElement(parsedEntry);
							}
						}
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * parse each cached log line into its fields, replacing empty fields with "---"
	 * @param cachedDataArray rallavex.util.PVector of log lines
	 * @return rallavex.util.PVector of String[], or null if there is no data or a line can't be parsed
	 */
	private rallavex.util.PVector parseCachedConfCallLogData(rallavex.util.PVector cachedDataArray)
	{
		// Returns null for an empty input, and also for any single line that parses into fewer
		// than 3 fields. Callers treat null as "no cached data", so one short line hides all
		// cached entries from duplicate checks.
		rallavex.util.PVector		retVal = new rallavex.util.PVector();
		String[]			parsedResults = null;

		if ((cachedDataArray != null) && (cachedDataArray.size() > 0))
		{
			for (int idx = 0; idx < cachedDataArray.size(); ++idx)
			{
				Object[] currentEntry = new Object[1];
				// Each cached line is turned into bytes and passed to the same parser used for
				// native query results. The log line format written by formatCallLogEntry must
				// therefore stay parseable by StatsData.
				currentEntry[0] = ((String)cachedDataArray.elementAt(idx)).getBytes();
				parsedResults = rallavex.util.StatsData.parseQueryResults(currentEntry);
				if ((parsedResults != null) && (parsedResults.length >= 3))
				{
					// for all args, replace empty values with "---"
					for (int idx1 = 0; idx1 < parsedResults.length; ++idx1)
					{
						parsedResults[idx1] = rallavex.util.BigBadMama.nullCheck(parsedResults[idx1], "---");
					}

					retVal.addElement(parsedResults);
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			retVal = null;
		}

		return retVal;
	}

	public synchronized long getSleepTime()
	{
		return ms_sleepTime;
	}

	public synchronized void setSleepTime(long sleepTime)
	{
		// Only values above 60000 ms are accepted. Smaller or equal values are ignored, so polling
		// is never more frequent than once a minute.
		if (sleepTime > 60000)
		{
			LocalCallLogManager.ms_sleepTime = sleepTime;
		}
	}

	public synchronized boolean getActiveCxnsExist()
	{
		return m_activeCxnsExist;
	}

	public synchronized void setActiveCxnsExist(boolean activeCxnsExist)
	{
		m_activeCxnsExist = activeCxnsExist;
	}

	/**
	 * instructs the current thread to stop looping
	 *
	 */
	public void quitWorking()
	{
		synchronized (this)
		{
			// Only the usecalllog subscription is dropped here. The snmpenabled subscription stays
			// registered.
			REGISTRAR.unsubscribeConfigUpdate("usecalllog", this);
			m_keepWorking = false;
			notify();
		}
	}

	public Object[] sendToSystem(String command)
	{
		long					startTime = System.currentTimeMillis();
		Object[]				data = null;

		if (command != null && command.length() > 0)
		{
			CmdResult	resultData = new CmdResult();
			int 						result;
			result = -1;

			result = NativeAccess.sendMessage(command, resultData);

			// Data is returned only when both the send status and the command's own result code
			// are 0. Any other outcome yields null.
			if (result == 0)
			{
				result = resultData.resultCode();

				if (result == 0)
				{
					data = resultData.result();
				}
			}

		}

		long elapsedTime = System.currentTimeMillis() - startTime;

		return (data);
	}
	
	/**
	 * map the passed cause code to a string, and return the string
	 *
	 * @param causeCode int
	 * @return String
	 */
	private String getCauseCodeText(int causeCode)
	{
		String			retVal = null;

		if (causeCode > -1)
		{
			retVal = addQuotesForEmbeddedSpaces(rallavex.constants.LanguageBuilder.getCauseCodeTextEnglish(causeCode));
		}

		return retVal;
	}

	private String getCauseCodeTextNoQuotes(int causeCode)
	{
		String			retVal = null;

		if (causeCode > -1)
		{
			retVal = rallavex.constants.LanguageBuilder.getCauseCodeTextEnglish(causeCode);
		}

		return retVal;
	}

	/**
	 * generic "looping" method - wait for all message queue elements and 
	 * process
	 */
	public void run()
	{
		try
		{
			while (m_keepWorking)
			{
				try
				{
					doProcessing();
				}
				catch (Throwable t)
				{
				}

				// With no active connections the thread blocks until notify(). With active
				// connections it wakes at least every ms_sleepTime to poll stats. The empty-queue
				// check is done under the lock, so a notify() that happens before the wait still
				// leads to processing.
				if (!getActiveCxnsExist())
				{
					synchronized (this)
					{
						if (m_messageQueue.isEmpty())
						{
							wait();
						}
					}
				}
				else
				{
					synchronized (this)
					{
						if (m_messageQueue.isEmpty())
						{
							wait(ms_sleepTime);
						}
					}
				}
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * returns the reference to the connectioncalllog history object for the provided confID and cxnID
	 *
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 */
	private ConnectionCallLogHistory findCxnCallLogHistory(String confID, String cxnID)
	{
		return findCxnCallLogHistory(confID, cxnID, m_cachedCxnCallLogHistory);
	}

	/**
	 * returns the reference to the connectioncalllog history object for the provided confid and cxnid
	 *
	 * @param confID java.lang.String
	 * @param cxnID java.lang.String
	 * @param cachedCxnCallLogHistory rallavex.util.PVector
	 */
	protected static ConnectionCallLogHistory findCxnCallLogHistory(String confID, String cxnID, rallavex.util.PVector cachedCxnCallLogHistory)
	{
		if ((confID == null) || (confID.length() == 0) || (cxnID == null) || (cxnID.length() == 0) || ((cachedCxnCallLogHistory == null) && (cachedCxnCallLogHistory.size() == 0)))
		{
			return null;
		}

		for (int idx = 0; idx < cachedCxnCallLogHistory.size(); ++idx)
		{
			ConnectionCallLogHistory cxnCallLogHistory = (ConnectionCallLogHistory)cachedCxnCallLogHistory.elementAt(idx);
			if ((cxnCallLogHistory != null)
				&& confID.equals(cxnCallLogHistory.getConfID())
				&& cxnID.equals(cxnCallLogHistory.getCxnID()))
			{
				return cxnCallLogHistory;
			}
		}

		return null;
	}
	
	private String getCompleteNumber(rallavex.conference.Connection cxn)
	{
		String number = null;
		String prefix = null;
		boolean applyPBXprefix = false;
		
		if (cxn != null)
		{
			number = cxn.getAddress();
		}
		else
		{
			return number;
		}
		
		// The PBX prefix is stripped for 109 connections and for 107 connections with a non-dotted
		// address. Other types return the raw address. For example, with prefix "9", "95551234"
		// becomes "5551234".
		switch (cxn.getConnectionType())
		{
			case rallavex.constants.ConnectionType.H323:
				if (BigBadMama.isDotIPAddress(number))
				{
					applyPBXprefix = false;
				}
				else
				{
					applyPBXprefix = true;
				}
				break;

			case rallavex.constants.ConnectionType.H320:
				applyPBXprefix = true;
				break;
			
			default:
				return number;

		}

		if (applyPBXprefix)
		{
			prefix = ConfigurationManager.getInstance().getConfigVar("pbxprefix");

			if (prefix != null)
			{
				if (prefix.length() > 0)
				{
					// Throws NullPointerException if the connection has no address when a prefix
					// is configured.
					if (number.startsWith(prefix))
					{
						number = number.substring(prefix.length(), number.length());
					}
				}
			}		
		}
		
		return number;
	}

	private String getHangupType(boolean localHangup)
	{
		String		hangupType = null;
		
		if (localHangup)
		{
			hangupType = "Local";
		}
		else
		{
			hangupType = "Remote";
		}
		return hangupType;
	}
	
	private String getRolloverCode(boolean haveDialInfo)
	{
		String		rolloverCode = null;

		if (haveDialInfo)
		{
			// "0" means dial info exists, so the call will roll over. "-1" means there is no dial
			// info.
			rolloverCode = "0";
		}
		else
		{
			rolloverCode = "-1";
		}
		
		return rolloverCode;
	}
	
}
