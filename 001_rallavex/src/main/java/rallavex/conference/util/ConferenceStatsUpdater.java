package rallavex.conference.util;

import rallavex.interfaces.IConferenceStatsData;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.stats.ConferenceStatusDataManager;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;

/**
 * Keeps track of whether an active conference exists. Call log messages
 * trigger a refresh of the conference stats data and post a stats data update.
 * While a conference is active a repeating timer refreshes the stats data for
 * all active conferences; when the last participant leaves the data is reset,
 * a no active conference update is posted and the timer is stopped.
 */
public class ConferenceStatsUpdater
	implements ITimerListener
{
	protected static final boolean DEBUG_OUTPUT = false;
	
	private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
	private static final ConferenceStatusDataManager CONF_STATS_DATA_MGR = ConferenceStatusDataManager.getInstance();
	
	private static ConferenceStatsUpdater ms_instance = null;
	
	private final int m_defaultRefreshRate = 30000;
	
	//Fields
	private int m_refreshRate = m_defaultRefreshRate;
	private int m_nTimerID = ThreadTimer.INVALID_ID;
	private int m_invalidID = -1;
	private boolean m_activeConferenceExists = false;
	
	/**
	 * No arg constructor
	 */
	private ConferenceStatsUpdater() 
	{
		//NOP
    }

	public static synchronized ConferenceStatsUpdater getInstance() 
	{
        if (ms_instance == null) 
        {
        	ms_instance = new ConferenceStatsUpdater();
        }
        
        return ms_instance;
    }
	
	public void processMessage(Message msg)
	{
		// Only category 11, identifier 49 messages with at least three parameters are handled; a
		// non-numeric state throws NumberFormatException.
		if(msg.getCategory() == MessageConstants.CALLLOG &&
		   msg.getIdentifier() == MessageConstants.CALLLOG_UPDATE &&
		   msg.parameterCount() >= 3)
		{
			//Entity name, entity ID, state
			String entityName = msg.parameterAt(0);
			String entityId = msg.parameterAt(1);
			int state = Integer.parseInt(msg.parameterAt(2));
			
			//NonValid calllog updates will not generate a message
			if( validCallLogUpdate(entityName,state) && !entityId.equals("-1"))
			{	
				if(entityName.equals("conference")&&
				   state == 2)
				{
					//Start the refresh timer thread
					startRefreshStats();
					// The timer starts before the first refresh, so periodic refreshes begin as
					// soon as state 2 is seen.
					refreshAllConferenceStats(entityName,entityId,state);
				}
				else if(entityName.equals("conference") &&
						state == 5)
				{
					//Stop the refresh timer
					refreshAllConferenceStats(entityName,entityId,state);
					CONF_STATS_DATA_MGR.resetData();
					
					postNoActiveConferenceUpdate();
					// Clears the active flag; the next timer tick then fails the check in
					// update(int) and does no refresh.
					stopRefreshStats();
				}
				else
				{
					//refresh stats, send update 
					refreshAllConferenceStats(entityName,entityId,state);
				}
			}
		}
    }
	
	/**
	 * Forces the StatsDataManager to refresh the stats data for all active
	 * conferences in the system.
	 */
	private void refreshAllConferenceStats()
	{
		CONF_STATS_DATA_MGR.refreshAllStats();
	}
	/**
	 * Forces the stats data to be refreshed and posts a single update for the
	 * active conference indicated only.
	 * 
	 * @param entityName
	 * @param entityId
	 * @param state
	 */
	private void refreshAllConferenceStats(String entityName,
										    	  	   String entityId,
										    	  	   int state)
	{   
		refreshAllConferenceStats();
		IConferenceStatsData currentData = 
								CONF_STATS_DATA_MGR.
									getActiveConferenceStatsData();
		
		postActiveConferenceStatsUpdate(entityName,entityId,state,currentData);
	}
	
	/**
	 * Post the message indicating new Active conference stats data exists.
	 * 
	 * @param data Stats data to send as payload.
	 */
	private void postActiveConferenceStatsUpdate(String entityName,
												 						String entityId,
												 						int state,
												 						IConferenceStatsData data)
	{
		if((entityName == null)||(entityName.length() == 0))
		{
			return;
		}
		
		if((entityId == null)||(entityId.length() == 0))
		{
			return;
		}
		
		if(state < 0)
		{
			return;
		}
		
		if(data == null)
		{
			return;
		}
		
		String[] params = {"ConferenceStatsUpdater",entityName,entityId,Integer.toString(state)};
		Message msg = MessageFactory.getInstance().getMessage(
												MessageConstants.STATS, 
												MessageConstants.STATS_UPDATE,
												params);
		msg.setPayload(data);
		REGISTRAR.post(msg);
	}
	
	/**
	 * Post the message indicating new conference stats data exists.
	 * 
	 * @param data Stats data to send as payload.
	 */
	private void postAllConferenceStatsUpdate(String entityName,
											  	   			String entityId,
											  	   			int state,
											  	   			PHashtable data)
	{
		if((entityName == null) || (entityName.length() == 0))
		{
			return;
		}
		
		if((entityId == null)||(entityId.length() == 0))
		{
			return;
		}
		
		if(state < 0)
		{
			return;
		}
		
		if((data == null) || (data.size() == 0))
		{
			return;
		}
		
		String[] params = {"ConferenceStatsUpdater",entityName,entityId,Integer.toString(state)};
		Message msg = MessageFactory.getInstance().getMessage(
												MessageConstants.STATS, 
												MessageConstants.STATS_UPDATE,
												params);
		msg.setPayload(data);
		REGISTRAR.post(msg);
	}
	
	/**
	 * Post the message indicating no active conferences.
	 */
	private void postNoActiveConferenceUpdate()
	{
		String[] params = {"StatsDataUpdate","NoActiveConference"};
		Message msg = MessageFactory.getInstance().getMessage(
											MessageConstants.SCREEN, 
											MessageConstants.SCREEN_UPDATE,
											params);
		REGISTRAR.post(msg);
	}
	
 	private void updateThreadTimer()
	{
		/*
		 * While an active conference exists make sure a repeating refresh
		 * timer is subscribed at the refresh rate
		 */
		if(getActiveConferenceExists())
		{	
			// Subscribes only when no timer ID is held, so repeated state 2 messages never create
			// a second timer.
			if(getTimerID() == ThreadTimer.INVALID_ID)
				setTimerID(ThreadTimer.getInstance().subscribe(this,m_refreshRate,true));
		}
		else
		{
			// The timer is not unsubscribed here; only the ID is cleared, and later ticks are
			// rejected by update(int).
			setTimerID(m_invalidID);
		}
	}

	/**
	 * Timer callback: refreshes only while a conference is active and the ID matches the current
	 * timer, so stale timers do nothing.
	 */
	public boolean update(int id)
	{
		boolean result = false;
		boolean conditionsMet = false;
		
		// The flag and ID are read under the lock, but the refresh runs outside it to avoid
		// holding the monitor during the refresh.
		synchronized(this)
		{
			if(getActiveConferenceExists() && getTimerID() == id)
				conditionsMet = true;
		}
		
		if(conditionsMet)
		{
			//Get current stats data for all active conferences in the system
			refreshAllConferenceStats();

			result = true;
		}
		
		return result;
	}

	private void startRefreshStats()
	{
		setActiveConferenceExists(true);
		updateThreadTimer();
	}
	
	private void stopRefreshStats() 
	{
		setActiveConferenceExists(false);
		updateThreadTimer();
	}

	/**
	 * Valid only for the four entity names with state 1, 2, 5 or 7; other states produce no
	 * message.
	 */
	private boolean validCallLogUpdate(String entityName, int state)
	{
		if((entityName == null)||(entityName.length() == 0))
			return false;
		
		if(state < 0)
			return false;
		
		boolean valid = false;
		if(	(entityName.equals("conference") ||
			 entityName.equals("connection") ||
			 entityName.equals("call") ||
			 entityName.equals("commchan"))
			  &&
			  (state == 1 ||
			   state == 2 ||
			   state == 5 ||
			   state == 7)
		  )
		{
			valid = true;
		}
		
		return valid;
	}
	
	private synchronized boolean getActiveConferenceExists()
	{
		return m_activeConferenceExists;
	}
	
	private synchronized void setActiveConferenceExists(boolean flag)
	{
		m_activeConferenceExists = flag;
	}
	
	private synchronized int getTimerID()
	{
		return m_nTimerID;
	}
	
	private synchronized void setTimerID(int id)
	{
		// IDs below -1 are ignored, keeping the stored ID either valid or -1.
		if (id >= m_invalidID)
		{
			m_nTimerID = id;
		}
	}
}
