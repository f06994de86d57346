package rallavex.conference.util;

import rallavex.conference.Conference;
import rallavex.conference.ConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.IConferenceStatusDataManager;
import rallavex.interfaces.INetworkStatsUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.StatsHelper;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Manages the refresh of active conference network stats data. While there
 * are subscribers a repeating timer refreshes the stats and sends the results
 * to every subscriber. The refresh rate can be raised through a stats update
 * message.
 * 
 * @see ConferenceStats
 */
public class NetworkStatsUpdater
	implements IMessageListener,
			   ITimerListener, 
			   INetworkStatsUpdater
{
	protected static final boolean DEBUG_OUTPUT = false;
	protected static final boolean NEW_STATS_ON = false;
	protected static final boolean DEBUG_PERFORMANCE = false;
	   
	private static final ConferenceStats CONFERENCE_MGR = ConferenceStats.getInstance();
	private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	
	private static NetworkStatsUpdater ms_instance = null;
	
	private static final int DEFAULT_REFRESH_RATE = 2000;
	private static int ms_refreshRate = DEFAULT_REFRESH_RATE;
	private static final int INVALID_ID = -1;
	private static final IConferenceStatusDataManager CONF_STATS_DATA_MGR = 
			(IConferenceStatusDataManager)InterfaceStore.getInstance().get("IConferenceStatusDataManager");
	
	//Fields
	private int m_nTimerID = INVALID_ID;
	private boolean m_keepWorking = true;
	private PVector m_subscribers;
	
	/**
	 * No arg constructor
	 */
	private NetworkStatsUpdater()
	{
		m_subscribers = new PVector();
		// Registers for category 2 messages, but update(Message) acts only on 14/62/2 refresh-rate
		// messages.
		REGISTRAR.subscribe(MessageConstants.VARIABLE, this);
		
		//Add the stats data updater to interface store
		InterfaceStore.getInstance().set("INetworkStatsUpdater",
										 this);
	}

	public static synchronized NetworkStatsUpdater getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new NetworkStatsUpdater();
		}
		return ms_instance;
	}
	
	public void update(Message msg)
	{	
		/*IF this is a message sent to update the refresh rate THEN
		 * apply the new rate.
		 */
		if(!msg.isMatch(MessageConstants.STATS,MessageConstants.STATS_UPDATE,2)) 
		{
			return;
		}
		
		if(!msg.parameterAt(0).equalsIgnoreCase("NetworkStatsUpdater"))
		{
			return;
		}
		
		if(msg.parameterAt(1).equalsIgnoreCase("RefreshRate"))
		{
			int rate = Integer.parseInt(msg.parameterAt(2));
	
			// Only rates above the 2000 ms default are applied; a lower rate can't be set here.
			// The rate is read when a timer is subscribed, so a running timer keeps its old rate.
			if(rate > DEFAULT_REFRESH_RATE)
				setRefreshRate(rate);	
		}
	}
	
	private void updateThreadTimer()
	{
		/*
		 * While there is at least one subscriber make sure a repeating
		 * refresh timer is subscribed at the current refresh rate
		 */
		if(getSubscriberCount() > 0)
		{	
			// Subscribing only when no ID is held stops each new subscriber from adding another
			// timer.
			if(getTimerID() == INVALID_ID)
				setTimerID(ThreadTimer.getInstance().subscribe(this,ms_refreshRate,true));
		}
		else
		{
			// Clears the ID without unsubscribing from ThreadTimer; later ticks fail the ID check
			// in update(int).
			setTimerID(INVALID_ID);
		}
	}

	public boolean update(int id)
	{
			boolean result = false;
			boolean conditionsMet = false;
			
			synchronized(this)
			{
				if(getSubscriberCount() > 0 && getTimerID() == id)
					conditionsMet = true;
			}
			
			if(conditionsMet)
			{
				//Get network stats data for all active conferences
				refreshNetworkStats();
	
				result = true;
			}
			
			return result;
	}

	/**
	 * Queries connection, call and comm channel info for every active conference, sends one update
	 * per connection, and returns their string arrays. Missing IDs or failed queries send a no
	 * active conference update and go on to the next item.
	 */
	public PVector refreshNetworkStats()
	{
		PVector tmpVector = new PVector();
		String[] tmpArray = null;
		
		//Get all the ids for the current active conferences
		PVector activeConferences = CONFERENCE_MGR.getActiveConferences();
		
		Conference currentConference = null;
		int size = activeConferences.size();
		
		if(size > 0)
		{
					
			tmpArray = new String[size];
			
			for(int i = 0; i < tmpArray.length; i++)
			{
				currentConference = 
					(Conference)activeConferences.elementAt(i);
				
				tmpArray[i] = currentConference.getID();
			}
		}
		
		if(tmpArray == null || tmpArray.length == 0)
		{
			// With no active conferences, subscribers get a no active conference update and an
			// empty vector is returned.
			sendNoActiveConferenceUpdate();
			return tmpVector;
		}
		
		for(int i = 0; i < tmpArray.length; i ++)
		{
			if(	tmpArray[i] == null ||
				tmpArray[i].length() <= 0)
			{
				Trace.traceDebug(this, "One of the ConferenceIDs was null or empty");
				sendNoActiveConferenceUpdate();
				continue;
			}
			
			/*
			 * Fill the connectivity info to the StatsData object For each 
			 * Active conference
			 */   	
			StatsData currentData = new StatsData();
			currentData.setConferenceID(tmpArray[i]);
		
			String[] connectionIDs = CONFERENCE_MGR.getAllConnectionIDs(tmpArray[i]);
			
			if(connectionIDs != null && connectionIDs.length > 0)
			{	
				for(int j = 0; j < connectionIDs.length; j++)
				{
					//Step 1: Request the connection info from SI
					String localQueryStatement = null;
					Object[] connectionInfo = null;
					Object[][] callResultsArray = null;
					Object[][] commChanResultsArray = null;
					
					if(connectionIDs[j] != null && connectionIDs[j].length() > 0)
					{
						localQueryStatement = 
								StatsHelper.buildStatsQuery(0, connectionIDs[j]);
						
						if(localQueryStatement != null && localQueryStatement.length() > 0)
							connectionInfo = sendToSystem(localQueryStatement);
					}
					else
					{
						Trace.traceDebug(this, "One of the ConnectionIDs for ConferenceID was null or empty.");
						sendNoActiveConferenceUpdate();
						continue;
					}
					
					if(connectionInfo != null && connectionInfo.length > 0)
					{		
						//Step 2: Request the Call and CommChannel Info from SI
						String channelID = null;
						
						//Get all the call IDs for this connection ID
						String[] callIDs = CONFERENCE_MGR.getAllCallIDs(connectionIDs[j]);
												
						if(callIDs != null && callIDs.length > 0)
						{
							currentData.setConnectionInfoResults(callIDs.length,connectionInfo);
							
							//Get the channelID for the commChannels
							channelID = currentData.getCurrentConnectionInfoSnapshot()[1];
							
							//Initialize the results array
							callResultsArray = new Object[callIDs.length][];
							
							//For each call in the connection get the info
							for(int z = 0; z < callIDs.length; z ++)
							{
								if(callIDs[z] != null && callIDs[z].length() > 0)
								{
									localQueryStatement = 
										StatsHelper.buildStatsQuery(1, callIDs[z]);
									
									// A failed query leaves a null row, so the arrays passed on
									// can hold null entries.
									if(localQueryStatement != null && localQueryStatement.length() > 0)
										callResultsArray[z] = sendToSystem(localQueryStatement);
								}
							}
						}
						else
						{
							Trace.traceDebug(this, "#### Call ID array for connectionID "
									+ connectionIDs[j]
									+ " was null or empty.");
						}
						
						//Get all the commChannelIDs
						String[] commChannelIDs = CONFERENCE_MGR.getAllCommChannelIDs(connectionIDs[j]);
						
						if(commChannelIDs != null && commChannelIDs.length > 0)
						{
							//Initialize the results array
							commChanResultsArray = new Object[commChannelIDs.length][];
							
							//For each commChannel in the connection get the info
							for(int l = 0; l < commChannelIDs.length; l ++)
							{
								if(commChannelIDs[l] != null && commChannelIDs[l].length() > 0)
								{
									localQueryStatement = 
										StatsHelper.buildStatsQuery(2, commChannelIDs[l]);
									
									if(localQueryStatement != null && localQueryStatement.length() > 0)
										commChanResultsArray[l] = sendToSystem(localQueryStatement);
								}
							}
						}
						else
						{
							Trace.traceDebug(this, "#### Comm channel ID array for connectionID "
									+ connectionIDs[j]
									+ " was null or empty.");
						}
						
						// A connection with no call IDs sends nothing, even when comm channel data
						// exists.
						if(callResultsArray != null)
						{
							//Set the call info for the current connection
							currentData.setCallInfoResults(callResultsArray);							
							// commChanResultsArray can be null when the connection has no comm
							// channels.
							currentData.setCommChannelInfoResults(channelID,commChanResultsArray);
							
							tmpVector.addElement(currentData.toStringArray());
							
							sendNetworkStatsUpdate(currentData);
						}
					}//End InnerMost IF block
					else
					{
						Trace.traceDebug(this, "#### Connection Info query results for connectionID  was null or empty.");
						sendNoActiveConferenceUpdate();
					}		
					
				}//End MiddleMost FOR loop
			}//End Middle IF block
			else
			{
				Trace.traceDebug(this, "ConnectionIDs array was null or empty.");
				sendNoActiveConferenceUpdate();
			}

		}//End OUTERMOST FOR block
        
		return tmpVector;
	}

	/**
	 * Sends a stats query to the native layer.
	 * 
	 * @param queryString The query to send.
	 * @return The query results, or null if the query failed.
	 */
	public static Object[] sendToSystem(String queryString)
	{
		// Returns null on an empty query, a nonzero send return, a nonzero result code, or no
		// result data.
		Object[] result = null;
		
		if (queryString == null || queryString.length() <= 0)
		return result;

		CmdResult cr = new CmdResult();
		int nResult = -1;
	
		int retValue = NativeAccess.sendMessage(queryString,cr);	
		
		if (retValue == 0)
		{
			nResult = cr.resultCode();
			if (nResult == 0)
			{
				if (cr.result() != null)
				{
					result = cr.result();
				}
			}
		}
		
		return result;
	}
	/**
	 * Post the message indicating new network stats data exists.
	 * 
	 * @param data Stats data sent as the message parameters.
	 */
	private void sendNetworkStatsUpdate(StatsData data)
	{
		if(data == null)
			return;
		
		String[] params = null;
		
		params = data.toStringArray();
		
		if(params == null || params.length <= 0)
			return;
		
		Message tmpMsg = MessageFactory.getInstance().getMessage(
												MessageConstants.STATS, 
												MessageConstants.STATS_UPDATE,
												params);
		updateAllSubscribers(tmpMsg);
	}
	/**
	 * Post payload of stats data.
	 * 
	 * @param data
	 */
	private void postConferenceStatsUpdate(IConferenceStatsData data)
	{
		if(data == null)
			return;
		
		String[] params = {"StatsDataUpdate"};
		Message msg = MessageFactory.getInstance().getMessage(
												MessageConstants.STATS,
												MessageConstants.STATS_UPDATE,
												params);
		msg.setPayload(data);
		
		updateAllSubscribers(msg);
	}
	
	/**
	 * Post the message indicating no active conferences.
	 */
	private void sendNoActiveConferenceUpdate()
	{
		String[] params = {"StatsDataUpdate","NoActiveConference"};
		Message msg = MessageFactory.getInstance().getMessage(
											MessageConstants.SCREEN, 
											MessageConstants.SCREEN_UPDATE,
											params);
		updateAllSubscribers(msg);
	}
	
	/**
	 * The timer is updated after the lock is released; the first subscriber starts the refresh
	 * timer.
	 */
	public void subscribe(IMessageListener obj) throws IllegalArgumentException
	{
		if (null == obj)
		{
			throw new IllegalArgumentException("Null listener argument");
		}
		
		synchronized(this)
		{
			m_subscribers.addElement(obj);
		}
		
		updateThreadTimer();
	}

	/**
	 * Removing the last subscriber clears the timer ID, which stops refreshes at the next tick.
	 */
	public void unsubscribe(IMessageListener obj) throws IllegalArgumentException
	{
		if (null == obj)
		{
			throw new IllegalArgumentException("Null listener argument");
		}
		synchronized(this)
		{
			m_subscribers.removeElement(obj);
		}
		updateThreadTimer();
	}

	private void updateAllSubscribers(Message msg)
	{
		if(msg == null)
			return;
	
		// Iterates over a copy made under the lock, so listeners can subscribe or unsubscribe
		// during delivery without changing this loop.
		PVector subscribers = cloneSubscribers();
		if(subscribers == null || subscribers.size() <= 0)
			return;
		     
		for(int i = 0; i < subscribers.size(); i++)
		{
			IMessageListener subscriber = 
				(IMessageListener)subscribers.elementAt(i);
		
			if(subscriber != null)
				subscriber.update(msg);
		}
	}

	private PVector cloneSubscribers()
	{
		PVector vec;
		synchronized(this)
		{
			vec = (PVector)m_subscribers.clone();
		}
		return vec;
	}

	/**
	 * @return Returns the number of subscribers.
	 */
	public synchronized int getSubscriberCount()
	{
		return m_subscribers.size();
	}
	
	private synchronized int getTimerID()
	{
		return m_nTimerID;
	}
	
	private synchronized void setTimerID(int id)
	{
		// Values below -1 are ignored, so the stored ID is either valid or -1.
		if (id >= INVALID_ID)
		{
			m_nTimerID = id;
		}
	}
	
	public synchronized long getRefreshRate()
	{
		return ms_refreshRate;
	}
	
	private synchronized void setRefreshRate(int rate)
	{
		ms_refreshRate = rate;
	}
	
	public void shutdown()
	{
		// Clears the ID first, so a tick still arriving fails the ID check in update(int).
		setTimerID(INVALID_ID);
		ThreadTimer.getInstance().unsubscribe(this);
		
		REGISTRAR.unsubscribe(MessageConstants.VARIABLE, this);
	}
}
