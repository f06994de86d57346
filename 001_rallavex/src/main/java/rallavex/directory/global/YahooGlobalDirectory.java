package rallavex.directory.global;

import rallavex.configuration.ConfigurationManager;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Yahoo global directory service.
 */
public class YahooGlobalDirectory extends GlobalDirectory implements IMessageListener 
{
	/**
	 * Null whenever Yahoo is disabled or has no server id; every use below checks for this.
	 */
	private YahooServer m_yahooServer = null;
	private boolean m_bShowOfflineBuddy = false;

	public YahooGlobalDirectory() 
	{
		Trace.traceDebug( this, "YahooGlobalDirectory created");
	}
	
	/**
	 * Subscribes to the yahoo settings, reads the offline buddies setting
	 * and adds the yahoo server.
	 */
	public void initializeService()
	{
		doSubscribe();
		// Read after subscribing, so a change made between the two steps is still delivered as an
		// update.
		m_bShowOfflineBuddy = ConfigurationManager.getInstance().getConfigVarBoolean( "yahooshowofflinebuddies" );
		addServer(null, 0);
	}
	
	/**
	 * Subscribe to receive messages about status change of enabled server
	 */
	public void doSubscribe()
	{
    	// subscribe to updates of the yahoo configuration values
		MessageRegistrar messageMgr = MessageRegistrar.getInstance();
		messageMgr.subscribeConfigUpdate( "yahooenabled", this );
		messageMgr.subscribeConfigUpdate("yahoodisplaybuddies", this);
		messageMgr.subscribeConfigUpdate("yahoodisplayme", this);
		messageMgr.subscribeConfigUpdate("yahooloadpersonalbuddies", this);
		messageMgr.subscribeConfigUpdate("yahooshowofflinebuddies", this);
	}

	/**
	 * Unsubscribe from receiving messages about status change of enabled server
	 */
	public void doUnsubscribe()
	{
    	// unsubscribe from updates of the yahoo configuration values
		MessageRegistrar messageMgr = MessageRegistrar.getInstance();
		messageMgr.unsubscribeConfigUpdate( "yahooenabled", this );
		messageMgr.unsubscribeConfigUpdate("yahoodisplaybuddies", this);
		messageMgr.unsubscribeConfigUpdate("yahoodisplayme", this);
		messageMgr.unsubscribeConfigUpdate("yahooloadpersonalbuddies", this);
		messageMgr.unsubscribeConfigUpdate("yahooshowofflinebuddies", this);
	}
	
	/**
     * Add the server object(yahoo) to the services available
     */
    protected void addYahooServer()
    {
		m_yahooServer = YahooServer.getInstance();
        
		if( m_yahooServer != null )
		{
	        m_yahooServer.initializeServer();
			
	        // connect and add the yahoo category only if the server is enabled and has an id
	        if ( m_yahooServer.isEnabled() && m_yahooServer.getServerId() != -1 )
	        {
				String userName = m_yahooServer.getUserName();
				String password = m_yahooServer.getPassword();
				
				// A connection is attempted only with both credentials present, but the category
				// is added even without them.
				if( userName != null && userName.length() > 0 &&
					password != null && password.length() > 0 )
				{
					m_yahooServer.connect();
				}
				
	            addCategory( DirectoryConstList.CATEGORY_YAHOO_SERVER );
	        }
	        else
	        {
	        	removeCategory( DirectoryConstList.CATEGORY_YAHOO_SERVER );
				// Dropping the reference makes getServerList return null and makes update ignore
				// the display settings.
				m_yahooServer = null;
	        }
		}
    }
    
	protected void removeYahooServer()
	{
		Trace.traceDebug( this, "removeYahooServer()" );
		
		if( m_yahooServer != null )
		{
			m_yahooServer.resetGlobalList();
			m_yahooServer.setEnableValue( "False" );
			m_yahooServer.disconnect();
		}
		
		removeCategory( DirectoryConstList.CATEGORY_YAHOO_SERVER );
		
	}
	
	/**
	 * Returns null rather than an empty vector when there is no Yahoo server.
	 */
	public PVector getServerList()
	{
		PVector yahooServerList = null;
		
		if( m_yahooServer != null )
		{
			yahooServerList = new PVector( 1 );
			yahooServerList.add( m_yahooServer );
		}
		
		return yahooServerList;
	}

	public YahooServer getYahooServer() {
		return m_yahooServer;
	}

	public void setYahooServer(YahooServer yahooServer) {
		m_yahooServer = yahooServer;
	}

	/**
	 * Returns the service type and overrides parent class method.
	 * 
	 * @return service type
	 */
	public int getServiceType() {
		return DirectoryConstList.CATEGORY_YAHOO_SERVER;
	}
	

   /** 
   * Adds a GlobalDirectoryList over the entries of the Yahoo server
   * that match the search string to the returned PVector.
   * 
   * @return list of directory entries of the Yahoo server.
   */
  public PVector getEntries( String searchString, String callType )
  {
        // The whole list view goes into a single element, built over m_yahooServer, which may be
        // null.
        PVector entryList = new PVector();

		GlobalDirectoryList addedList = new GlobalDirectoryList( this, m_yahooServer, searchString );
		entryList.addCollection( addedList );

      return entryList;
  }
  
  /**
   * Looks up the entry with the given UniqueID in the Yahoo server's global list.
   * 
   * This method overrides the parents' method.
   * 
   * @param uniqueId The UniqueID of the entry to look up.
   * @return The matching DirectoryEntry, or null if none is found.
   */
  public DirectoryEntry getEntry( String term, String fileName, String property, String uniqueId, boolean matchProperty ) 
  {
	DirectoryEntry retEntry = null;
	
	// Only the uniqueId is used to find the entry; the term, file, property and match arguments do
	// not affect the lookup.
	if( uniqueId != null && uniqueId.length() > 0 )
	{
		if( m_yahooServer != null && 
			m_yahooServer.getGlobalList() != null && 
			!m_yahooServer.getGlobalList().isEmpty() )
		{
			// get the information from the global directory
			retEntry = (DirectoryEntry)m_yahooServer.getGlobalList().get( uniqueId );
		}
	}
	
	return retEntry;
  }
  
  
	/**
	 * Returns the full Yahoo entry for the given entry.
	 */
	public DirectoryEntry getEntry( DirectoryEntry entryToGet )
	{
		GlobalDirectoryEntry fullEntry = null;
		
		if( entryToGet != null )
		{
			fullEntry = getFullYahooEntryInfo( entryToGet );			
		}
		
	   return fullEntry;
	}

	/**
	 * @param entryToGet the entry, which is returned as a GlobalDirectoryEntry
	 */
	private GlobalDirectoryEntry getFullYahooEntryInfo(DirectoryEntry entryToGet)
	{
		 GlobalDirectoryEntry entryDetail = null;
		 // Throws ClassCastException if the entry is not a GlobalDirectoryEntry; no lookup is
		 // done.
		 entryDetail = (GlobalDirectoryEntry)entryToGet;
		return entryDetail;
	}

	/**
	 * Updates the properties for m_yahooServer based on this message
	 * That is, subscribe yahoo messages to the configuration changes <br> 
	 * (Like displaying buddies,publishing status to peers etc. )  
	 * 
	 */
	public void update( Message message)
	{
		String key = null;
        String value = null;
        
        // make sure the directory thread exists
        GlobalDirectoryThread.getInstance();
       
        if( null !=  message)
        {
        	// process each message source and type
        	switch (message.getIdentifier())
        	{
        		// Identifier 19 carries a config key and value, and both are read only when at
        		// least two parameters are present.
        		case MessageConstants.CONFIGURATION_UPDATE :
        		if ( message.parameterCount() > 1 )
        		{
        			key = message.parameterAt(0);
		            value = message.parameterAt(1);
        		}
			
        		if( key != null )
        		{
					if( key.equalsIgnoreCase("yahooenabled") )
					{
						if( value != null )
						{
							// Only the exact value "False" disables the server. Any other non-null
							// value adds it.
							if( value.equals("False") )
							{
								removeServer( 0 );
							}
							else
							{
								addServer( null, 0 );
							}
						}
					}
					else if( key.equalsIgnoreCase( "yahoodisplaybuddies" ) )
					{
						if( m_yahooServer != null && value != null && m_yahooServer.isEnabled() )
						{
							// The value must be exactly "True" to turn a setting on; any other
							// value turns it off.
							if( value.equals( "True" ) )
							{
								m_yahooServer.setDisplayBuddies(true);
								m_yahooServer.requestForBuddyList();
							}
							else
							{
								m_yahooServer.setDisplayBuddies(false);
								m_yahooServer.resetGlobalList();
							}
						}	            			
					}
					else if( key.equalsIgnoreCase( "yahoodisplayme" ) )
					{
						if( m_yahooServer != null && value != null && m_yahooServer.isEnabled() )
						{
							if( value.equals( "True" ) )
							{
								m_yahooServer.setPresence( getCurrentPresenceState( m_yahooServer ) );
							}
							else
							{
								//Switch to OFFLINE State
								m_yahooServer.setPresence( DirectoryConstList.STR_PRESENCES[DirectoryConstList.INVISIBLE] );
							}
						}
					}
					else if( key.equalsIgnoreCase( "yahooloadpersonalbuddies" ) )
					{
						//Presently a stub
					}	          
					else if( key.equalsIgnoreCase( "yahooshowofflinebuddies" ) )
					{
						// While the server is null or disabled, the cached flag is not updated by
						// this message.
						if( m_yahooServer != null && value != null && m_yahooServer.isEnabled() )
						{
							if( value.equals( "True" ) )
							{
								m_bShowOfflineBuddy = true;
								m_yahooServer.showOfflineBuddies( true );
								
							}
							else
							{
								//Offline Buddies should not be displayed 
								m_bShowOfflineBuddy = false;
								m_yahooServer.showOfflineBuddies( false );
							}
						}
					}
        		}
        		break;

        		default :
        		//do nothing
        	}
        }
	}

	public boolean showOfflineBuddyConfigVal(  )
	{
		return m_bShowOfflineBuddy;
	}
}
