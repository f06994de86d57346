package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/** 
 * Exposes a read-only fascade of callstats that provides component
 * friendly stats api. These APIs are designed
 * to minimize the number of function that a component needs to call rallavex.conference to
 * come up with callstats.
 */
public final class ConferenceStats
    implements IConferenceStats
{
	
	private static final boolean DEBUG_OUTPUT = false;
	
	
	
	 /**
	  * Holds the single shared instance; getInstance creates it lazily on first call and every
	  * later call returns the same object.
	  */
	 protected static ConferenceStats ms_instance = null;

	 /**
	  * Every query in this class is answered by looking up conferences, connections or calls
	  * through this manager; it is fetched once in the constructor and never replaced.
	  */
	 private ConferenceManager m_conferenceManager = null;
	 /**
	  * Stays null until setVTXConnectionList stores a list; answerVTXConnection indexes into
	  * whatever list was stored last.
	  */
	 private PVector m_vtxConnectionList = null;
	 /**
	  * Stays null until setSpeakerphoneConnectionList is called; answerSpeakerphoneConnection uses
	  * a different path while it is null.
	  */
	 private PVector m_speakerphoneConnectionList = null;
	 
	 /**
	  * Protected so that instances come from getInstance; the conference manager singleton is
	  * obtained first, then this object registers itself in the interface store under
	  * "IConferenceStats" so other components can find it by that key.
	  */
	 protected ConferenceStats() 
	 { 
		 m_conferenceManager = ConferenceManager.getInstance(); 
	 	InterfaceStore.getInstance().set("IConferenceStats", this);
	 }
	 
	 /**
	  * Synchronized so two threads calling at the same time cannot both see a null instance and
	  * each build and register a separate object.
	  */
	 public static synchronized ConferenceStats getInstance() 
	 {
	    if ( ms_instance == null ) 
	    	ms_instance = new ConferenceStats();
	    
	    return( ms_instance );
	 }
	 
	 /**
	  * Traces every active conference, then the conference stored under id "-1", which this method
	  * labels as the inactive conference; that one is looked up separately and may or may not also
	  * appear in the active list.
	  */
	 public void dumpStats()
	 {
		 PVector activeConferences = getActiveConferences();
		 Conference conference = null;
		 
		 Trace.traceDebug("ConferenceManager.Status");
		 
		 if(activeConferences != null){
			 int k = 0;
			 Trace.traceDebug("Active Conference = " + activeConferences.size());
			 for(int i=0;i< activeConferences.size();i++){
				 conference = (Conference)activeConferences.elementAt(i);
				 if(conference != null){
					 conference.dumpStats("  ");
				 }
			 }
		 }
		 
		 Trace.traceDebug("Inactive Conference");
		 conference = m_conferenceManager.findConference("-1");
		 if(conference != null){
			 conference.dumpStats("  ");
		 }
  }
  
  /**
   * True only when at least one active connection exists across active conferences; then the
   * conference under the fixed active id is checked first, and the "-1" conference is consulted
   * only when the active one is missing or not pending.
   */
  public boolean connectionsPending()
  {
  	boolean pending = false;
  	Conference conference = null;

  	if ( 0 < amIConference() )
  	{
  		conference = m_conferenceManager.findConference( getActiveConference() );
  		if ( null != conference && conference.isPending() )
  		{
  			pending = true;
  		}
  		else
  		{
  			conference = m_conferenceManager.findConference( "-1" );
  			if(conference != null)
  			{
  					if (conference.isPending() )
  						pending = true;
  			}
  		}
  	}
  	
  	return pending;
  }
  
  /**
   * Returns 0 unless amIConference reports an active connection; otherwise it counts the connected
   * connection IDs of the conference under the fixed active id, ignoring any other active
   * conference.
   */
  public int connectedConnnections()
  {
  	int brvalue = 0;
  	Conference conference = null;
  	
  	if ( 0 < amIConference() )
  	{
	  	conference = m_conferenceManager.findConference( getActiveConference() );
	  	if ( null != conference )
	  	{
	  		brvalue = (conference.getConnectedConnectionIDs()).size();
	  	}
  	}
  		
  	return brvalue;
  }
  
  /**
   * Sums active connection IDs over every active conference, so conferences with 2 and 1 active
   * connections give 3; returns 0 when the manager holds no conferences, since
   * getActiveConferences then gives null.
   */
  public int amIConference() 
  {
  	int brvalue = 0;
    PVector activeConferences = this.getActiveConferences();
      if ( null != activeConferences  )
      {
      	Conference conference = null;
      	for ( int idx = 0; idx < activeConferences.size(); ++idx )
      	{
      		conference = (Conference) activeConferences.get( idx );
      		if ( null != conference )
      		{
      			PVector activeConnections = conference.getActiveConnectionIDs();
      			if ( null != activeConnections )
      			{
      				brvalue += activeConnections.size();
      			}

      		}
      	}
      }

      return( brvalue );
  }
  
  
  /**
   * Same summing as amIConference but over active video connection IDs, so audio-only connections
   * do not raise the count.
   */
  public int amIVideoConference() 
  {
  	int brvalue = 0;
    PVector activeConferences = this.getActiveConferences();
      if ( null != activeConferences  )
      {
      	Conference conference = null;
      	for ( int idx = 0; idx < activeConferences.size(); ++idx )
      	{
      		conference = (Conference) activeConferences.get( idx );
      		if ( null != conference )
      		{
      			PVector activeConnections = conference.getActiveVideoConnectionIDs();
      			if ( null != activeConnections )
      			{
      				brvalue += activeConnections.size();
      			}

      		}
      	}
      }

      return( brvalue );
  }

  /**
   * Each non-null active conference assigns its parsed rate to the result, so with two active
   * conferences the rate of the one enumerated later is returned; 0 when there are none.
   */
  public int getMaxCallRate()
  {
	int maxCallRate = 0;
	
	PVector activeConferences = this.getActiveConferences();
	if ( null != activeConferences  )
	{
		Conference conference = null;
		for ( int idx = 0; idx < activeConferences.size(); ++idx )
		{
			conference = (Conference) activeConferences.get( idx );
			if ( null != conference )
			{
				maxCallRate = rallavex.util.Math.atoiSpeed(conference.getRate());
			}
		}
	}

	return( maxCallRate );
  }

  /**
   * The whole active video count of a conference is added once the conference contains at least
   * one connection of that type; a conference with 3 active video connections and one such
   * connection adds 3.
   */
  public int amIVOIPConference() 
  {
  	int brvalue = 0;
    PVector activeConferences = this.getActiveConferences();
      if ( null != activeConferences  )
      {
      	Conference conference = null;
      	for ( int idx = 0; idx < activeConferences.size(); ++idx )
      	{
      		conference = (Conference) activeConferences.get( idx );
      		if ( null != conference )
      		{
      			PVector activeVideoConnections = conference.getActiveVideoConnectionIDs();
      			if ( null != activeVideoConnections )
      			{
	      			// 107: connection type counted as VOIP
	      			if(conference.containsConnectionType(107))
  					{
  					  brvalue += activeVideoConnections.size();
  					}
      			}

      		}
      	}
      }

      return( brvalue );
  }
  
  /**
   * Walks the active audio connections of each active conference and adds the number of matching
   * calls per connection, so the result counts calls rather than connections: one connection
   * holding two such calls adds 2.
   */
  public int amIVTXConference() 
  {
      int iNumVTXConnections = 0;
      PVector pvConnections = null;
	  Connection conn = null;
      Conference conference = null;
      
   	  PVector vOutVtxConnList = new PVector();
      PVector activeConferences = this.getActiveConferences();
      if ( null != activeConferences )
      {
      	for ( int cIdx = 0; cIdx < activeConferences.size(); ++cIdx )
      	{
      		conference = (Conference) activeConferences.get( cIdx );
      		if ( null != conference )
      		{
      			pvConnections = conference.getActiveAudioConnectionIDs();
      			// Skips the inner walk when there is no audio connection list, the list is empty,
      			// or no manager is present.
      			if ( ( null != pvConnections ) && ( pvConnections.size() > 0 ) && null != m_conferenceManager )
      			{
      				for ( int cnCount = 0; cnCount < pvConnections.size(); ++cnCount )
      				{
      					// The ID list holds strings; an ID with no matching connection in the
      					// manager is skipped.
      					conn = m_conferenceManager.findConnection( (String) pvConnections.get(cnCount) );
      					if( conn != null )
      					{
      						// 8: VTX call type
      						PVector vecCalls = conference.findCallsOfType( conn.getID(), 8 );
      						if( vecCalls != null )
      						{
								iNumVTXConnections += vecCalls.size();
							}
						}
					}
				}
			}
			
		}
	}
	return( iNumVTXConnections );
}


	/**
	 * Same walk as amIVTXConference but counting calls of the speakerphone type; the result counts
	 * calls, not connections.
	 */
	public int amISpeakerphoneConference() 
    {
      int iNumSPConnections = 0;
      PVector pvConnections = null;
	  Connection conn = null;
      Conference conference = null;
      
   	  PVector vOutVtxConnList = new PVector();
      PVector activeConferences = this.getActiveConferences();
      if ( null != activeConferences )
      {
      	for ( int cIdx = 0; cIdx < activeConferences.size(); ++cIdx )
      	{
      		conference = (Conference) activeConferences.get( cIdx );
      		if ( null != conference )
      		{
      			pvConnections = conference.getActiveAudioConnectionIDs();
      			if ( ( null != pvConnections ) && ( pvConnections.size() > 0 ) && null != m_conferenceManager )
      			{
      				for ( int cnCount = 0; cnCount < pvConnections.size(); ++cnCount )
      				{
      					conn = m_conferenceManager.findConnection( (String) pvConnections.get(cnCount) );
      					if( conn != null )
      					{
      						// 10: speakerphone call type
      						PVector vecCalls = conference.findCallsOfType( conn.getID(), 10 );
      						if( vecCalls != null )
      						{
								iNumSPConnections += vecCalls.size();
							}
						}
					}
				}
			}
			
		}
      }//End of main IF
      return( iNumSPConnections );
  }
  
  /**
   * Sums active audio connection IDs across all active conferences; 0 when no conference exists.
   */
  public int amIAudioConference() 
  {
  	int brvalue = 0;
    PVector activeConferences = this.getActiveConferences();
      if ( null != activeConferences  )
      {
      	Conference conference = null;
      	for ( int idx = 0; idx < activeConferences.size(); ++idx )
      	{
      		conference = (Conference) activeConferences.get( idx );
      		if ( null != conference )
      		{
      			PVector activeConnections = conference.getActiveAudioConnectionIDs();
      			if ( null != activeConnections )
      			{
      				brvalue += activeConnections.size();
      			}
      		}
      	}
      }

      return( brvalue );
  }
  
  /**
   * Resolves the conference under the fixed active id and defers to it; false when no conference
   * is stored under that id.
   */
  public boolean canTransferConference()
  {
  	boolean brvalue = false;
  	
  	// Assume the active conference is the first one.
  	Conference conference = m_conferenceManager.findConference( getActiveConference() );
  	if ( null != conference )
	  	brvalue = conference.canTransfer();
  	
  	return( brvalue );
  }
  
  /**
   * Same lookup as canTransferConference; false when the active conference is absent.
   */
  public boolean canHoldConference()
  {
  	boolean brvalue = false;
  	
  	// Assume the active conference is the first one.
  	Conference conference = m_conferenceManager.findConference( getActiveConference() );
  	if ( null != conference )
	  	brvalue = conference.canHold();
  	
  	return( brvalue );
  }
  
  /**
   * False when no conference is stored under the active id, otherwise the conference's own hold
   * flag.
   */
  public boolean isOnHold() 
  {
  	Conference conf = m_conferenceManager.findConference(this.getActiveConference());
      boolean inhold = false;

      if (conf != null)
	inhold = conf.isOnHold();
      
      return(inhold);
  }

  /**
   * False when the active conference is absent, otherwise its own transferring flag.
   */
  public boolean isTransferring() 
  {
  	Conference conf = m_conferenceManager.findConference(this.getActiveConference());
      boolean transfer = false;

      if (conf != null)
	    transfer = conf.isTransferring();
      
      return(transfer);
  }

  /**
   * Protected, so only this package and subclasses can start a transfer; returns false without
   * trying when the active conference is absent.
   */
  protected boolean transfer( String destNumber )
  {
  	boolean brvalue = false;
  	
  	// Assume the active conference is the first one.
  	Conference conference = m_conferenceManager.findConference( getActiveConference() );
  	if ( null != conference )
  		brvalue = conference.transfer( destNumber );
  	
  	return( brvalue );
  }

	/**
	 * Always returns the fixed id "0"; every method here that acts on "the active conference"
	 * resolves whatever the manager stores under that id.
	 */
	public String getActiveConference()
	{
		String brvalue = "0";
    
      // Assume the first conference is the active conference
      return( brvalue );
	}
  
  /**
   * Rejects a null or empty id before the lookup, so the manager is only asked about non-empty
   * ids.
   */
  public boolean findConference( String confId ) 
  {
  	boolean brvalue = false;
      
		if ( null != confId 
				 && confId.length() > 0
				 && null != m_conferenceManager.findConference( confId ) 
				 )
			brvalue = true;
		
      return( brvalue );  	
  }
  
  /**
   * Looks up the conference-on-demand flag for the conference under the fixed active id.
   */
  public boolean isConferenceCOD() 
  {
	  return isConferenceCOD(getActiveConference());
  }
  
  /**
   * False when confId matches no conference.
   */
  public boolean isConferenceCOD(String confId) 
  {
      boolean brvalue = false;
      Conference conference = null;
      
	conference = m_conferenceManager.findConference(confId);
	if ( null != conference )
	    brvalue = conference.getConferenceOnDemand();

      return( brvalue );
  }
  
  public boolean isConnectionToMGC()
  {
  	boolean brvalue = false;

	if ( null == m_conferenceManager.findConference( getActiveConference() ) )
		brvalue = false;
	
  	return( brvalue );
  }
  
  /**
   * Returns null when the manager's conference map is empty, but an empty vector when conferences
   * exist and none is active; callers here test only for null and then loop zero times over the
   * empty vector.
   */
  public PVector getActiveConferences() 
  {
  	PVector brvalue = null;

  	Enumeration list = m_conferenceManager.m_conference.elements();
  	if ( list.hasMoreElements() )
  	{
		brvalue = new PVector();
  		while( list.hasMoreElements() )
  		{
  		    	Conference conf = (Conference) list.nextElement();
  		    	// Null entries and inactive conferences are left out, so the result can be shorter
  		    	// than the map.
  		    	if ( null != conf && conf.isActive() )
  		    	{
  		    		brvalue.addElement( conf );
  		    	}
  		}
  	}
  	
      return( brvalue );
  }

	/**
	 * The array is sized to the number of active conferences before the "-1" conference is
	 * skipped, so if that conference is active the last slot stays null; null is returned when
	 * nothing is active.
	 */
	public String[] getActiveConferenceIDs()
	{
		String[] activeConfIDs = null;
		PVector activeConferences = getActiveConferences();

		if ( null != activeConferences && (activeConferences.size()) > 0 )
		{
			int vectCount = activeConferences.size();
			Enumeration conferences = activeConferences.elements();
			int idx = 0;
			Conference conference = null;
			String confID = null;

			activeConfIDs = new String[vectCount];

			while ( conferences.hasMoreElements() )
			{
				conference = (Conference)conferences.nextElement();
				confID = conference.getID();
				if ( ! (confID.equals("-1")) )
				{
					activeConfIDs[idx] = confID;
					++idx;
				}
			}
		}
		
		return( activeConfIDs );
	}
	
	/**
	 * Sized from the map before enumerating, so it relies on the map not changing while the array
	 * is filled; null when the map is empty.
	 */
	public String[] getAllConferenceIDs()
	{
		String[] confIDs = null;
		int mapSize = m_conferenceManager.m_conference.size();
		
		if ( mapSize > 0 )
		{
			Enumeration conferences = m_conferenceManager.m_conference.elements();
			int idx = 0;
			
			confIDs = new String[mapSize];
			
			while ( conferences.hasMoreElements() )
			{
				confIDs[idx] = ((Conference)conferences.nextElement()).getID();
				++idx;
			}
		}
		
		return( confIDs );
	}

  /**
   * Collects, over every conference, each connection ID whose state counts as active, adding each
   * ID once even if several conferences list it; returns null rather than an empty array when none
   * qualify.
   */
  public String[] getAllActiveConnectionIDs()
  {
	String[] activeConnIDs = null;

	String[] allConfIDs = getAllConferenceIDs();
	PVector allActiveConnIDs = new PVector();
	String connID = null;

	// getAllConferenceIDs returns null when there are no conferences, and this loop then does
	// not run.
	for (int confIdx = 0; allConfIDs != null && confIdx < allConfIDs.length; ++confIdx)
	{
	  String[] allConnIDs = getAllConnectionIDs(allConfIDs[confIdx]);
	  if (allConnIDs != null)
	  {
		for (int connIdx = 0; connIdx < allConnIDs.length; ++connIdx)
		{
		  // An ID whose connection cannot be found yields state 0 from getConnectionState, and the
		  // contains test keeps the result free of repeats.
		  if (ConnectionStatus.isActiveState(getConnectionState(allConnIDs[connIdx])) && ! allActiveConnIDs.contains(allConnIDs[connIdx]))
		  {
			allActiveConnIDs.add(allConnIDs[connIdx]);
		  }
		}
	  }
	}

	if (allActiveConnIDs.size() > 0)
	{
	  activeConnIDs = allActiveConnIDs.toStringArray();
	}

	return (activeConnIDs);
  }
	
	/**
	 * Null when the manager is absent or confID matches no conference.
	 */
	public String[] getAllConnectionIDs( String confID )
	{
		String[] connIDs = null;
		
		if ( null != m_conferenceManager )
		{
			Conference conference = m_conferenceManager.findConference( confID );
			
			if ( null != conference )
			{
				connIDs = conference.getConnnectionID();
			}
		}
			
		return( connIDs );
	}
	
	/**
	 * Null when connID matches no connection.
	 */
	public String[] getAllCallIDs( String connID )
	{
		String[] callIDs = null;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if ( null != connection )
			callIDs = connection.getCallID();
		
		return( callIDs );
	}
	
	/**
	 * Null when connID matches no connection.
	 */
	public String[] getAllCommChannelIDs( String connID )
	{
		String[] commChannelIDs = null;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if ( null != connection )
			commChannelIDs = connection.getCommChannelID();
		
		return( commChannelIDs );
	}
	
	/**
	 * Always returns a vector, empty when the conference is unknown, has no connections, or none
	 * of them is pending; IDs that no longer resolve are skipped.
	 */
	public PVector getPendingConnectionIDs( String confID )
	{
		PVector pendingConnIDs = new PVector();
		String[] connIDs = getAllConnectionIDs( confID );
		if ( connIDs != null && connIDs.length > 0 )
		{	
			Connection connection = null;
			for ( int idx = 0; idx < connIDs.length; ++idx )
			{
				connection = ConferenceManager.getInstance().findConnection( connIDs[idx] );
				if ( connection != null )
				{
					if ( connection.isPending() )
					{
						pendingConnIDs.add( connection.getID() );
					}
				}				
			}
		}
		
		return( pendingConnIDs );
	}
	
	/**
	 * Hands back the connection's own profile object, not a copy built here; null when the
	 * connection is missing.
	 */
	public ConnectionProfile getProfile( String connID )
	{
		ConnectionProfile profile = null;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
			profile = connection.m_profile;
		}
		
		return( profile );
	}
	
	/**
	 * Returns 101 when connID matches no connection.
	 */
	public int getConnectionType( String connID )
	{
		int brvalue = 101;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
			brvalue = connection.getConnectionType();
		}
		
		return( brvalue );
	}
	
	/**
	 * Returns 0 when connID matches no connection; getAllActiveConnectionIDs relies on this
	 * default for unknown IDs.
	 */
	public int getConnectionState( String connID )
	{
		int brvalue = 0;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
			brvalue = connection.getState();
		}
		
		return( brvalue );
	}
	
	/**
	 * False when the connection is missing.
	 */
	public boolean getConnectionVideoMuted( String connID )
	{
		boolean brvalue = false;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
			brvalue = connection.getVideoMute();
		}
		
		return( brvalue );
	}
	
	/**
	 * Null when callID matches no call.
	 */
	public String getCallState( String callID )
	{
		String brvalue = null;
		Call call = null;
		
		call = m_conferenceManager.findCall(callID);
		if( null != call )
		{
			brvalue = call.getState();
		}
		
		return( brvalue );
	}
	
	/**
	 * Converts the numeric call type to text; null when the call is missing.
	 */
	public String getCallType( String callID )
	{
		String brvalue = null;
		Call call = null;
		
		call = m_conferenceManager.findCall(callID);
		if( null != call )
		{
			brvalue = CallType.asText(call.getType());
		}
		
		return( brvalue );
	}
	
	/**
	 * Goes from call to owning connection; -1 when either the call or its connection is missing.
	 */
	public int getParentConnectionType( String callID )
	{
		int brvalue = -1;
		Call call = null;
		Connection conn = null;
		
		call = m_conferenceManager.findCall(callID);
		if( null != call )
		{
			conn = call.getConnection();
			if( null != conn ) brvalue = conn.getConnectionType();
		}
		
		return( brvalue );
	}
	
	/**
	 * False when the connection is missing.
	 */
	public boolean getConnectionIncoming( String connID )
	{
		boolean brvalue = false;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
			brvalue = connection.getIncoming();
		}
		
		return( brvalue );
	}
	
	/**
	 * False when the connection is missing; otherwise whether the connection has dial information.
	 */
	public boolean getConnectionHaveOneDial( String connID )
	{
		boolean brvalue = false;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
				brvalue = connection.haveDialInfo();
		}
		
		return( brvalue );
	}
	
	/**
	 * Null when the connection is missing.
	 */
	public String getConnectionHangupType( String connID )
	{
		String brvalue = null;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
				brvalue = connection.getHangupType();
		}
		
		return( brvalue );
	}
	
	/**
	 * The ball states are built by the manager from the connection; null when the connection is
	 * missing.
	 */
	public PVector getConnectionBallStates( String connID )
	{
		PVector brvalue = null;
		Connection connection = null;
		
		connection = m_conferenceManager.findConnection(connID);
		if( null != connection )
		{
			brvalue = m_conferenceManager.getBallStates(connection);
		}
		
		return( brvalue );
	}
	
    /**
     * Uses the UTF-8 form of the name, through the single-argument getDisplayName.
     */
    public String getConnectionName( String connID )
	{
		return( this.getDisplayName( connID ) );
	}

	/**
	 * Same fallback chain as getConnectionName but asks the connection for its non-UTF-8 name.
	 */
	public String getConnectionNonUTF8Name( String connID )
	{
		return( this.getDisplayName( connID, false ) );
	}

	/**
	 * A null or empty connID skips the lookup and passes a null connection on, which yields a null
	 * name.
	 */
	public String getDisplayName( String connID, boolean isUTF8 )
	{
		Connection connection = null;

		if ( null != connID && connID.length() > 0 )
		{
			connection = m_conferenceManager.findConnection( connID );
		}

		return( this.getDisplayName( connection, isUTF8 ) );
	}

	/**
	 * Same as the two-argument overload with isUTF8 fixed to true.
	 */
	public String getDisplayName( String connID )
	{
		Connection connection = null;

		if ( null != connID && connID.length() > 0 )
		{
			connection = m_conferenceManager.findConnection( connID );
		}

		return( this.getDisplayName( connection ) );
	}

	/**
	 * Tries the connection name, then the profile IP name, then the address, then the extension,
	 * taking the first non-empty one; if all are empty it builds call-type text plus the one-based
	 * index, so index 0 ends in " 1". Null only when connection is null.
	 */
	public String getDisplayName(Connection connection, boolean isUTF8) {
		String name = null;
		if (connection != null) {
			name = connection.getName(isUTF8);
			if (name == null || name.length() == 0) { //Check for IP Name
				name = connection.getProfile().m_ipName;
				if(name == null || name.length() == 0){ //Fall back to the address
					name = connection.getAddress();
					if(name == null || name.length() == 0){//Check if its Extension
						name = connection.getExtension();
						if(name == null || name.length() == 0){//Construct name from call type and index
							name = CallType.asDisplayText(connection.getCallType()) + " " + (connection.getIndex()+1);
						}
					}
				}
			}
		}
		return name;
	}
	
	/**
	 * Defaults to the UTF-8 form of the name.
	 */
	public String getDisplayName( Connection connection )
	{
		return( getDisplayName( connection, true ) );
	}
    
    /**
     * -1 when connID is null, empty or unknown.
     */
    public int getConnectionIndex( String connID )
    {
    	int brvalue = -1;
    	Connection connection = null;
    	
    	if ( null != connID && connID.length() > 0 )
    		connection = m_conferenceManager.findConnection( connID );
    	
    	if ( null != connection )
    		brvalue = connection.getIndex();

    	return( brvalue );
    }
    
      /**
       * Null when connID is null, empty, unknown, or the connection has no assigned terminal.
       */
      public String getConnectionTerminalID( String connID )
    {
    	String brvalue = null;
    	Connection connection = null;
    	
    	if ( null != connID && connID.length() > 0 )
    		connection = m_conferenceManager.findConnection( connID );
    	
    	if ( null != connection )
    		brvalue = connection.getAssignedTerminalID();

    	return( brvalue );
    }
    
	/**
	 * Returns null for a null or empty connID, while an unknown non-empty ID reaches the
	 * Connection overload and comes back as "".
	 */
	public String getConnectionNumber( String connID )
	{
		if ( null != connID && connID.length() > 0 )
		{
			return( this.getConnectionNumber( m_conferenceManager.findConnection( connID ) ) );
		}

		return( null );
	}

	/**
	 * The address wins when non-empty; otherwise the profile field depends on connection type,
	 * with gateway H.323 trying the far IP address and then the far number. Any other type, a null
	 * connection, or an empty result all become "", so this overload never returns null.
	 */
	public String getConnectionNumber( Connection connection )
	{
		String brvalue = null;

		if ( null != connection )
		{
			brvalue = connection.getAddress();
				if ( null == brvalue || 0 == brvalue.length() )
				{
					switch( connection.getConnectionType() )
					{
						case ConnectionType.VOICE:
						case ConnectionType.SIP:
							 brvalue = connection.getProfile().m_farNumber1;
							 break;
						
						case ConnectionType.H323:
							 brvalue = connection.getProfile().m_farIPAddress;
							 break;
							 
						case ConnectionType.H320:
						case ConnectionType.GATEWAY_H320:
							 brvalue = connection.getProfile().m_farNumber1;
							 break;
						
						case ConnectionType.GATEWAY_H323:
							 brvalue = connection.getProfile().m_farIPAddress;
							 if ( null == brvalue || 0 == brvalue.length() )
							 {
								   brvalue = connection.getProfile().m_farNumber1;
							 }
							 break;
						
						default:
							 break;    
					}       
				}       
			}			
		
		if ( null == brvalue || 0 == brvalue.length() )
		{
			brvalue = "";
		}
        
		return( brvalue );
	}

	/**
	 * Starts from "" so a missing call gives an empty string rather than null.
	 */
	public String getCallNumber( String callID )
	{
		String brvalue = "";
		Call call = null;
		
		call = m_conferenceManager.findCall(callID);
		if( null != call )
		{
				brvalue = call.getFarSiteAddress();
		}
		
		return( brvalue );
	}
	
	/**
	 * "" when the call is missing.
	 */
	public String getCallCauseCode( String callID )
	{
		String brvalue = "";
		Call call = null;
		
		call = m_conferenceManager.findCall(callID);
		if( null != call )
		{
			brvalue = call.getCauseCode();
		}
		
		return( brvalue );
	}

    /**
     * Takes the active id from the manager, not from getActiveConference in this class, so the two
     * may name different conferences.
     */
    public PVector getConferenceStateData()
    {
	    return( this.getConferenceStateData( m_conferenceManager.getActiveConference() ) );
    }

	/**
	 * Builds one stats record per connection that has at least one call; connections without
	 * calls, unknown IDs and empty IDs are skipped, and the result is an empty vector rather than
	 * null when nothing qualifies. The record fields match asConnectionStats and both places need
	 * the same changes.
	 */
	public PVector getConferenceStateData( String confID )
	{
		PVector connStateData = new PVector();

		if ( null != confID && confID.length() > 0 )
		{
			String[] allConnIDs = this.getAllConnectionIDs( confID );
			if ( null != allConnIDs && allConnIDs.length > 0 )
			{
				String connID = null;
				Connection conn = null;
				ConnectionStats connStats = null;

				for ( int idx = 0; idx < allConnIDs.length; ++idx )
				{
					connID = allConnIDs[idx];
					if ( null != connID && connID.length() > 0 )
					{
						conn = m_conferenceManager.findConnection( connID );
						if ( null != conn && conn.m_call.size() > 0 )
						{
							connStats = new ConnectionStats();
							connStats.m_id = conn.getID();
							connStats.m_rate = conn.getRate();
							if (conn.getIncoming())
							{
								connStats.m_direction = "incoming";
							}
							else
							{
								connStats.m_direction = "outgoing";
							}
		
							connStats.m_number = this.getConnectionNumber( conn );
							connStats.m_displayName = this.getDisplayName( conn );
							connStats.m_type = ConnectionType.asText( conn.getConnectionType() );
							connStats.m_videoMuted = conn.getVideoMute();
							connStats.m_callStatsVector = m_conferenceManager.getCallStats( conn );
							connStats.m_muted = conn.getMute();
							connStats.m_voiceOnly = conn.isAudioOnly();
							connStateData.addElement( connStats );
						}
					}
				}
			}
		}

		return( connStateData );
	}
    
    /**
     * Asks the manager only for connections that have at least one call; false otherwise,
     * including for null or empty IDs.
     */
    public boolean getBondedStatus( String connID ) 
    {
      boolean bonded = false;
  		Connection conn = null;

      if ( null != connID && connID.length() > 0 )
      {
      	conn = m_conferenceManager.findConnection( connID );
      	if ( null != conn && conn.m_call.size() > 0 )
      	{
			bonded = m_conferenceManager.getBondedStatus( conn );
      	}
      }

	return( bonded );
    }   

    /**
     * Refreshes the call progress lines first, then the ball state of each call the connection
     * holds; an unknown connID does nothing.
     */
    public void updateCallProgress( String connID ) 
    {
  		Connection conn = null;
      
      conn = m_conferenceManager.findConnection( connID );
      if( conn != null )
      {
      	conn.updateCallProgressLines();
      	
      	//Update ball states
      	Call[] calls = conn.getCalls();
    	  if ( null != calls )
    	  {
      			for( int cnCount = 0; cnCount < calls.length; cnCount++ )
      			{
      				conn.updateBallState(calls[cnCount]);
			}        		
    	  }       
      }

    }

	/**
	 * Null when the conference is missing; "" when the speaker's connection is missing or has an
	 * assigned terminal; otherwise the speaker's UTF-8 display name.
	 */
	public String getIncomingSpeakerName( String confID )
	{
		String brvalue = null;

		Conference conf = m_conferenceManager.findConference( confID );
		if ( null != conf )
		{
			String speakerID = conf.getIncomingSpeakerID();
			Connection conn = m_conferenceManager.findConnection( speakerID );
			if ( null != conn && conn.getAssignedTerminalID() == null )
			{
				brvalue = this.getDisplayName( conn );
			}
			else
			{
				brvalue = "";
			}
		}

		

		return( brvalue );
	}
	
	/**
	 * Leaves name choice to the conference for the given view style; null when the conference is
	 * missing.
	 */
	public String getCurrentSpeakerNameViaTermView( String confID, String termViewStyle )
	{
		String brvalue = null;

		Conference conf = m_conferenceManager.findConference( confID );
		if ( null != conf )
		{
			brvalue = conf.getTerminalName(termViewStyle);			
		}

		return( brvalue );
	}

	/**
	 * Null when the conference is missing.
	 */
	public String getIncomingSpeakerConnID( String confID )
	{
		String brvalue = null;

		Conference conf = m_conferenceManager.findConference( confID );
		if ( null != conf )
		{
			brvalue = conf.getIncomingSpeakerID();
		}

		return( brvalue );
	}
	
	/**
	 * "" when the conference is missing.
	 */
	public String getConferenceRate( String confID )
	{
		String brvalue = "";
		Conference conf = m_conferenceManager.findConference( confID );
		if ( null != conf )
		{
			brvalue = conf.getRate();
		}
		
		return ( brvalue );
	}
	
	/**
	 * 0 when the conference is missing.
	 */
	public long getConferenceTimeMills( String confID )
	{
	  long brValue = 0;
	  Conference conf = m_conferenceManager.findConference( confID );
	  if ( null != conf )
	  {
		brValue = conf.getConfCallTimeMS();
	  }
	  
	  return brValue;
	}
	
	/**
	 * -1 when the conference is missing.
	 */
	public int getConferenceType( String confID )
	{
	  int brvalue = -1;
	  Conference conf = m_conferenceManager.findConference( confID );
	  if ( null != conf )
	  {
		brvalue = conf.getConnectionType();
	  }
	  
	  return brvalue;
	}
	
	/**
	 * Reads the current call time from the connection's profile; 0 for a null, empty or unknown
	 * ID.
	 */
	public long getConnectionTimeMills( String connID )
	{
		long brvalue = 0;

		if ( null != connID && connID.length() > 0 )
		{
			Connection connection = m_conferenceManager.findConnection( connID );
			if ( null != connection )
			{
				brvalue = connection.m_profile.getCurrentCallTimeMillis();
			}
		}

		return( brvalue );
	}

	/**
	 * "" for a null, empty or unknown ID; otherwise the profile's display form of the call time.
	 */
	public String getConnectionTimeText( String connID )
	{
		String brvalue = "";

		if ( null != connID && connID.length() > 0 )
		{
			Connection connection = m_conferenceManager.findConnection( connID );
			if ( null != connection )
			{

				brvalue = connection.m_profile.getDisplayCallTime();
			}
		}

		return( brvalue );
	}

	/**
	 * Reads the same near-mute flag as getMuteStatus.
	 */
	public boolean amIMuted()
	{
		return( m_conferenceManager.isNearMute() );
	}

	/**
	 * Does the same as muteNear in this class; both forward to the manager.
	 */
	public void setNearMute( boolean onOff )
	{
		m_conferenceManager.muteNear( onOff );
	}

	/**
	 * False when the connection is missing.
	 */
	public boolean areTheyMuted( String connID )
	{
		boolean muted = false;
		
		Connection connection = m_conferenceManager.findConnection( connID );
		if ( null != connection )
		{
			muted = connection.getMute();
		}
		
		return( muted );
	}

	/**
	 * Returns 2 when the conference is missing.
	 */
	public int getConferenceEncryptStatus(String confID) {
		int status = 2;
		Conference conf = m_conferenceManager.findConference(confID);
		if (null != conf) {
			status = conf.getConferenceEncryptStatus();
		}
		return status;
	}

	/**
	 * Null when the connection is missing, has no encryption object, or encryption is disabled.
	 */
	public String getConnectionEncryptAlg(String connID) {
		String encryptAlg = null;
		Connection conn = null;
		conn = m_conferenceManager.findConnection(connID);
		if (conn != null) {
			ConnectionEncrypt encrypt = conn.getEncrypt();
			if (encrypt != null && encrypt.isEncryptionEnabled()) {
				encryptAlg = encrypt.getEncryptionAlg();
			}
		}
		return encryptAlg;
	}
	
	/**
	 * Null unless the connection exists and its encryption is enabled.
	 */
	public String getConnectionKeyExchangeAlg(String connID) {
		String keyExchangeAlg = null;
		Connection conn = null;
		conn = m_conferenceManager.findConnection(connID);
		if (conn != null) {
			ConnectionEncrypt encrypt = conn.getEncrypt();
			if (encrypt != null && encrypt.isEncryptionEnabled()) {
				keyExchangeAlg = encrypt.getExchangeAlg();
			}
		}
		return keyExchangeAlg;
	}

	/**
	 * Null unless the connection exists and its encryption is enabled.
	 */
	public String getConnectionKeyExchangeCheckcode(String connID) {
		String keyExchangeCheckcode = null;
		Connection conn = null;
		conn = m_conferenceManager.findConnection(connID);
		if (conn != null) {
			ConnectionEncrypt encrypt = conn.getEncrypt();
			if (encrypt != null && encrypt.isEncryptionEnabled()) {
				keyExchangeCheckcode = encrypt.getExchangeCode();
			}
		}
		return keyExchangeCheckcode;
	}

	/**
	 * -1 when the connection is missing.
	 */
	public int getCauseCode(String connID) {
		int causeCode = -1;
		Connection conn = null;
		conn = m_conferenceManager.findConnection(connID);
		if (conn != null) {
			causeCode = conn.getCauseCode();
		}
		return causeCode;
	}

	/**
	 * Null when the connection is missing.
	 */
	public String getCauseCodeTextShort(String connID) {
		String causeCodeTextShort = null;
		Connection conn = null;
		conn = m_conferenceManager.findConnection(connID);
		if (conn != null) {
			causeCodeTextShort = conn.getCauseCodeTextShort();
		}
		return causeCodeTextShort;
	}
	
	/**
	 * False when the connection or its encryption object is missing.
	 */
	public boolean getEncryptionEnabled(String connID) {
		boolean isEnabled = false;
		Connection conn = null;
		conn = m_conferenceManager.findConnection(connID);
		if (conn != null) {
			ConnectionEncrypt encrypt = conn.getEncrypt();
			if (encrypt != null) {
				isEnabled = encrypt.isEncryptionEnabled();
			}
		}
		return isEnabled;
	}
	
	/**
	 * Returns the constant 1 whatever the current connections are.
	 */
	public int getConnectionTypeSecure() {
		return 1;
	}
	
	
    public boolean getMuteStatus() 
    {
        return( m_conferenceManager.isNearMute() );
	}
  
  public void muteNear( boolean mute ) {
      m_conferenceManager.muteNear( mute );
  }
	
	/**
	 * Does nothing unless at least one active connection exists; the command then goes to the
	 * conference under the fixed active id, if one is stored there.
	 */
	public void sendStarCommand( String starCommand )
	{
		if ( amIConference() > 0 )
		{
			Conference conference = m_conferenceManager.findConference( getActiveConference() );
			if ( null != conference )
				conference.sendStarCommand( starCommand );
		}
	}
	
	/**
	 * Null when the connection is missing or has no calls, so a record is only built for
	 * connections with call data.
	 */
	public IConnectionStats getConnectionStats( String connID )
	{
		IConnectionStats connStats = null;
		Connection connection = m_conferenceManager.findConnection( connID );
		
		if ( null != connection && connection.m_call.size() > 0 )
		{
			connStats = asConnectionStats( connection );
		}
		
		return( connStats );
	}
	
	/**
	 * Fills a fresh record from the connection and the manager's call stats for it; returns null
	 * for a null connection.
	 */
	protected IConnectionStats asConnectionStats( Connection connection )
	{
		ConnectionStats connStats = null;
		
		if ( null != connection )
		{
			connStats = new ConnectionStats();
			connStats.m_id = connection.getID();
			connStats.m_rate = connection.getRate();
			if (connection.getIncoming())
			{
				connStats.m_direction = "incoming";
			}
			else
			{
				connStats.m_direction = "outgoing";
			}
			connStats.m_number = this.getConnectionNumber( connection );
			connStats.m_displayName = this.getDisplayName( connection );
			connStats.m_type = ConnectionType.asText( connection.getConnectionType() );
			connStats.m_videoMuted = connection.getVideoMute();
			connStats.m_callStatsVector = m_conferenceManager.getCallStats( connection );
			connStats.m_muted = connection.getMute();
			connStats.m_voiceOnly = connection.isAudioOnly();
		}
		
		
		return( connStats );
	}

	/**
	 * Returns the stored reference itself, which may be null.
	 */
	public PVector getVTXConnectionList()
	{
		return m_vtxConnectionList;
	}

	/**
	 * Stores the given vector by reference; a later change by the caller is seen here.
	 */
	public void setVTXConnectionList( PVector vtxConnectionList )
	{
		m_vtxConnectionList = vtxConnectionList;
	}

	/**
	 * Ignores an index at or beyond the list size and a missing list; otherwise answers the
	 * connection at that position, which must be a Connection.
	 */
	public void answerVTXConnection( int index )
	{
		if( m_vtxConnectionList == null || m_vtxConnectionList.size() <= index ) return;
		Connection conn = null;
		conn = (Connection)m_vtxConnectionList.get( index );
		conn.answer(); 
	}

	/**
	 * Returns null when the manager is missing or holds no calls, else a vector of parent
	 * connections of flashable calls; a connection with two flashable calls appears twice.
	 */
	public PVector getAllFlashableConnections()
	  {
	    Enumeration cList = null;
	    PVector connections = null;

	    if (m_conferenceManager == null || m_conferenceManager.m_call.isEmpty())
	      return null;

	    cList = m_conferenceManager.m_call.elements();
	    connections = new PVector();
	    while (cList.hasMoreElements())
	    {
	      Call call = (Call)cList.nextElement();
	      Connection conn = call.getParentConnection();

	      if (call.isFlashable())
	      {
	        connections.add( call.getParentConnection() );
	      }
	    }

	    return( connections );

	  }

	/**
	 * Null when there are no calls; otherwise parent connections of voice-based calls whose state
	 * text differs from the text for DISCONNECTED, one entry per call, so a connection can repeat.
	 */
	public PVector getAllVoiceConnections()
	  {
	    Enumeration cList = null;
	    PVector connections = null;

	    if (m_conferenceManager == null || m_conferenceManager.m_call.isEmpty())
	      return null;

	    cList = m_conferenceManager.m_call.elements();
	    connections = new PVector();
	    while (cList.hasMoreElements())
	    {
	      Call call = (Call)cList.nextElement();
	      // Skip calls whose state matches connection status 5
	      if ( ConnectionType.isVoiceBased(call.getType()) && !call.getState().equals( ConnectionStatus.asText(ConnectionStatus.DISCONNECTED) ))
	      {
	        connections.add( call.getParentConnection() );
	      }
	    }

	    return( connections );

	  }

	/**
	 * True when the manager can find a connection for the ID, with no check of its state.
	 */
	public boolean isActiveConnection( String test_id )
	  {

	    if (null == m_conferenceManager)
	    	return false;

	    return m_conferenceManager.findConnection(test_id) != null;
	  }

	/**
	 * Same test as isActiveConnection: only whether the manager can find the connection.
	 */
	public boolean isValidConnection( String test_id )
	  {

	    if (null == m_conferenceManager)
	    	return false;

	    return m_conferenceManager.findConnection(test_id) != null;
	  }

	public PVector getSpeakerphoneConnectionList()
	{
		return m_speakerphoneConnectionList;
	}

	public void setSpeakerphoneConnectionList( PVector speakerphoneConnectionList )
	{
		m_speakerphoneConnectionList = speakerphoneConnectionList;
	}

	/**
	 * With no stored list or an index past its end, every pending connection in the "-1"
	 * conference is answered instead, and the popup is hidden after each ID is examined; otherwise
	 * only the listed connection at that index is answered.
	 */
	public void answerSpeakerphoneConnection( int index )
	{
		if( m_speakerphoneConnectionList == null || m_speakerphoneConnectionList.size() <= index )
		{
			String[] connIDs = null;
			PVector pending = new PVector();
			connIDs = getAllConnectionIDs( "-1" );
			if ( connIDs != null && connIDs.length > 0 )
			{
				Connection connection = null;
				for ( int idx = 0; idx < connIDs.length; ++idx )
				{
					connection = ConferenceManager.getInstance().findConnection( connIDs[idx] );
					if ( connection != null && connection.isPending() )
					{
						connection.answer();
					}
					
					PopupFrame.getInstance().hide( true );
				}
			}		  
		}		
		else
		{
			Connection conn = null;
			conn = (Connection)m_speakerphoneConnectionList.get( index );
			conn.answer(); 
		}

	}
	
	/**
	 * Returns the flag last stored by setVoiceInitiatedFromExternalDevice, false by default.
	 */
	public boolean isVoiceInitiatedFromExternalDevice()
	{
		return m_bInitiatedFromExternalDevice;
	}
	
	public void setVoiceInitiatedFromExternalDevice( boolean b_bInitiatedFromExternalDevice )
	{
		m_bInitiatedFromExternalDevice = b_bInitiatedFromExternalDevice;
	}
	
	/**
	 * Plain flag with no effect inside this class; it only holds what the setter stores, starting
	 * false.
	 */
	private boolean m_bInitiatedFromExternalDevice = false;
}
