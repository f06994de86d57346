/*
 * Holds the connection and session state of one global directory server and ties it to one of five
 * configured server slots. Construction calls setVariables, which finds the slot whose URL matches
 * the given address. That slot supplies the backup file name, the enabled flag and the password.
 * GlobalDirectoryThread drives reconnects through reconnectServer and setReconnectWaitTime.
 * setCurrentState resets per-session data when the connection drops to state 0 or -1. reset also
 * tears down the list, the backup file and the socket when the server is disabled.
 */
package rallavex.directory.global;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Connection state and settings of one Rallavex global directory server.
 */
public final class RallavexGDSServer extends GlobalDirectoryServer
{

    private Socket m_socket = null;

    /** stream used for reading the socket */
    private InputStream m_inputStream = null;

    /** stream used for writing the socket */
    private OutputStream m_outputStream = null;
    
    /**
     * Connection state: moving to 0 or -1 from another value triggers reset, reconnectServer acts
     * only at 0 or below, and 3 or above clears the failure count.
     */
    private int m_iCurrentState = 0;
    private String m_strLastRegistration = null;
    private String m_globalDirUrl = null;
    private String m_strBackupFileName = null;
    private String m_gdsTimeStamp = null;
    private boolean m_bFirstTime = true;
    private boolean m_bGetCalled = false;
    /**
     * Index 0 to 4 of the configured slot whose URL matched this server, or -1 when none matched.
     */
    private int m_iBelongsToWhichIndexValueOnScreen = -1;
    private int m_backUpFileWriteCount = 0;
 	private int m_failToConnectCount = 0;
 	private PVector m_gdsInstructions = null;
 	private boolean m_bGlobalListPopulatedFromBackup = false;
	
 	private long m_lLastTimeStatusUpdated = 0;
	private long m_lLastTimeListUpdated = 0;
	
 	private long m_lLastTimeConnectionAttempt = 0;
 	/**
 	 * Milliseconds to wait before the next reconnect; a positive value marks the server as
 	 * waiting.
 	 */
 	private long m_lReconnectWaitTime = 0;

 	/** -2      = not yet known
 	  * 0       = Legacy GDS
 	  * 1       = entries carry a status
 	  * 2       = entries carry a presence
 	  */
    private int m_iGDSType = -2;
	
	private final boolean m_debugOutput = false;
	private boolean m_bGetAllSucceed = false;
	
	private boolean m_bIsServerWaitingToConnect = false;
	
    public RallavexGDSServer(int serverId, String serverUrl) 
    {
		Trace.traceDebug(this, "RallavexGDSServer created. Server = " + serverUrl);
		m_globalDirUrl = serverUrl;
		setServerId(serverId);
		// Registration status starts at 0 here; reset later switches it to -1 when the server is
		// disabled.
		setRegistrationStatus(0); 
        initializeServer();
    }

    /**
     * Initialize the variables and start the thread if not already started
     */
    protected void initializeServer()
    {
        // Only a server without a socket is set up, so calling this again on a connected server
        // does nothing.
        if (m_socket == null)
        {        
			setVariables();
			// Makes sure the directory thread singleton exists before reconnectServer asks it to
			// reconnect.
			GlobalDirectoryThread.getInstance();
			reconnectServer();
        }
    }

	public void setGDSType( GlobalDirectoryEntry gEntry )
	{
		if( gEntry != null )
		{
			int iStatus = gEntry.getStatus();
			
			// A legacy or unknown status gives type 0 and any other status gives 1, but a
			// non-empty presence then overrides either to 2.
			if( iStatus == DirectoryConstList.LEGACY_GDS ||
			    iStatus == DirectoryConstList.UNK )
			{
				m_iGDSType = 0;
			}
			else
			{
				m_iGDSType = 1;
			}
			
			String sPresence = gEntry.getPresence();
			
			if( sPresence != null && sPresence.length() > 0 )
			{
				m_iGDSType = 2;
			}
		}
	}
	
	public int getGDSType()
	{
		return m_iGDSType;
	}
	
	public String getLastRegistrationString()
	{
		// Both a null and an empty stored string are reported as null.
		if (null == m_strLastRegistration)
		{
			return m_strLastRegistration;
		}
		else
		{
			if ( m_strLastRegistration.length() == 0 )
				return null;
			else
				return m_strLastRegistration;
		}
	}

	/**
	 * @return Returns the lastStatusUpdateTime.
	 */
	public long getLastStatusUpdateTime() {
		return m_lLastTimeStatusUpdated;
	}
	
	public void setLastStatusUpdateTime( long lastUpdateTime ) {
		m_lLastTimeStatusUpdated = lastUpdateTime;
	}
	
	/**
	 * @return Returns the m_lLastTimeListUpdated.
	 */
	public long getLastListUpdateTime() {
		return m_lLastTimeListUpdated;
	}

	public void setLastListUpdateTime( long lastUpdateTime ) {
		m_lLastTimeListUpdated = lastUpdateTime;
	}

	/**
	 * @return Returns the m_lLastTimeConnectionAttempt.
	 */
	public long getLastConnectionAttempt() {
		return m_lLastTimeConnectionAttempt;
	}
	
	public void setLastConnectionAttempt( long lastConnectionAttempt ) {
		m_lLastTimeConnectionAttempt = lastConnectionAttempt;
	}

	public void setLastRegistrationString(String messageString)
	{
		m_strLastRegistration = messageString;
	}

	/**
	 * @return Returns the socket.
	 */
	public Socket getSocket() {
		return m_socket;
	}

	/**
	 * @param socket The socket to set.
	 */
	public void setSocket(Socket socket) {
		this.m_socket = socket;
	}

	/**
	 * @return Returns the m_inputStream.
	 */
	public InputStream getInputStream() {
		return m_inputStream;
	}

	/**
	 * @param inputStream The inputStream to set.
	 */
	public void setInputStream(InputStream inputStream) {
		this.m_inputStream = inputStream;
	}

	/**
	 * @return Returns the outputStream.
	 */
	public OutputStream getOutputStream() {
		return m_outputStream;
	}

	/**
	 * @param outputStream The outputStream to set.
	 */
	public void setOutputStream(OutputStream outputStream) {
		this.m_outputStream = outputStream;
	}

	public void setCurrentState(int currentState)
	{
		// A reset happens only on a real transition into 0 or -1, so repeating the same low state
		// keeps the current data.
		if ( ( currentState == 0 || 
			   currentState == -1 ) &&
			   m_iCurrentState != currentState )
		{
			reset();    
		}

		m_iCurrentState = currentState;
		
		if( currentState >= 3 )
		{
			// Consistently receiving data from this server
			// reset failure count.
			m_failToConnectCount = 0;
		}
	}

	public int getCurrentState()
	{
		return m_iCurrentState;
	}

	public String getServerUrl()
	{
		return m_globalDirUrl;
	}
	
	public void setServerUrl( String url )
	{
		m_globalDirUrl = url;
	}

	private void setVariables()
	{
		int serverNumber = 0;
		
		//On startup these members are reset to their defaults
		m_iCurrentState = 0;
		m_gdsInstructions = new PVector();
		
        String[] passwordConfigParmArray = { "globaldirectoryurlsp", "globaldirectoryurlsp1",
                                             "globaldirectoryurlsp2", "globaldirectoryurlsp3", 
                                             "globaldirectoryurlsp4" };

        String[] enabledConfigParmArray = { "globaldirectoryenabled", "globaldirectoryenabled1",
                                            "globaldirectoryenabled2", "globaldirectoryenabled3",
                                            "globaldirectoryenabled4" };

        String[] urlConfigParmArray = { "globaldirectoryurl", "globaldirectoryurl1",
                                        "globaldirectoryurl2", "globaldirectoryurl3",
                                        "globaldirectoryurl4" };
                                        
		/* We Need to make sure what Index this Server Belongs to on the screen for given Server Name it belongs to*/
				
		String gdsServerName = null;
		
		// Scans the five URL settings in order and stops at the first exact match. If none
		// matches, the index stays -1 and the slot-based settings below are not read.
		for( serverNumber = 0; serverNumber < 5; serverNumber++ )
		{
			gdsServerName = ConfigurationManager.getInstance().getConfigVar( urlConfigParmArray[ serverNumber ] );

			if( gdsServerName != null && gdsServerName.equals( m_globalDirUrl ) )
			{
				// The backup file name is only assigned here, so getBackupFileName relies on a
				// slot having matched.
				m_strBackupFileName = DirectoryConstList.GAB_SERVERS[ serverNumber ];
				m_iBelongsToWhichIndexValueOnScreen = serverNumber;
				break;
			}
		}			
		
		/** Values That Change Based on the What Number the Server Modules belongs to corresponding to to field on the Screen */
		if( m_iBelongsToWhichIndexValueOnScreen >= 0 )
		{
			m_enabled = ConfigurationManager.getInstance().getConfigVar( enabledConfigParmArray[ m_iBelongsToWhichIndexValueOnScreen ] );
	        m_globalDirUrl = ConfigurationManager.getInstance().getConfigVar( urlConfigParmArray[ m_iBelongsToWhichIndexValueOnScreen ] );
			m_password = ConfigurationManager.getInstance().getConfigVar( passwordConfigParmArray[ m_iBelongsToWhichIndexValueOnScreen ] );
			
			String globalDirectoryUrl = m_globalDirUrl;
			// Publishes this server's URL under its slot index so other code can look it up by
			// position.
			SystemSetting.setGDSServerAddress( m_iBelongsToWhichIndexValueOnScreen, globalDirectoryUrl );
		}
		
		//Register for updates.
		String[] messageData = { "SET_REGISTRATION_STATUS_LISTENER", Integer.toString( getServerId() ) };
                
		Message message = MessageFactory.getInstance().getMessage( MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, messageData);
        MessageRegistrar.getInstance().post(message);
	}

	public String getBackupFileName()
	{
		// Lower-cases the stored name in place before resolving it to a full path through
		// SystemPath.
		m_strBackupFileName = m_strBackupFileName.toLowerCase();
		return SystemPath.getPath( m_strBackupFileName );
	}
	
	public void setGDSInstructions( PVector instructions )
	{
		// Non-empty input is appended to the existing instructions rather than replacing them.
		// Null or empty input clears them instead.
		if( instructions != null && instructions.size() > 0 )
		{	
			Trace.traceInfo( this, "setGDSInstructions() : gdsInstructions.size = " + instructions.size() );
			String instruction = null;
			
			// reset sets the list to null, so it is recreated here on first use afterwards.
			if( m_gdsInstructions == null )
			{
				Trace.traceInfo( this, "setGDSInstructions() : m_gdsInstructions is null. Creating new" );
				m_gdsInstructions = new PVector();
			}
			
			for( int instructionCount = 0; instructionCount < instructions.size(); instructionCount++ )
			{
				instruction = (String)instructions.get( instructionCount );
				Trace.traceInfo( this, "setGDSInstructions() : instruction = " + instruction );
					
				m_gdsInstructions.add( instruction );
			}
		}
		else if( m_gdsInstructions != null )
		{
			m_gdsInstructions.removeAllElements();
		}
	}
	
	public PVector getGDSInstructions()
	{
		return m_gdsInstructions;
	}

	public int getFailureCount()
	{
		return m_failToConnectCount;
	}

	public void setFailureCount( int count )
	{
		m_failToConnectCount = count;
	}
	
	public int belongsToWhichIndexValueOnScreen( )
	{
		return m_iBelongsToWhichIndexValueOnScreen;
	}
	
	public void setGetAllValue( boolean value )
	{
		m_bGetAllSucceed = value;
	}
	
	public boolean isLegacyGDS()
	{
		// Only type 0 counts as legacy; the unknown type -2 returns false.
		if( getGDSType() == 0 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void setFirstTime( boolean bFirstTime )
	{
		m_bFirstTime = bFirstTime;
	}
	
	public boolean isFirstTime()
	{
		return m_bFirstTime;
	}
	
	public void setBackupFileWriteCount( int count )
	{
		m_backUpFileWriteCount = count;
	}
	
	public int getBackupFileWriteCount()
	{
		return m_backUpFileWriteCount;
	}
	
	public boolean isGetCalled()
	{
		return m_bGetCalled;
	}
		
	public void setGetCalled( boolean getCalled )
	{
		m_bGetCalled = getCalled;
	}

	public boolean isGetAllSucceed()
	{
		return m_bGetAllSucceed;
	}

	public void setGDSTimeStamp( String timeStamp )
	{
		m_gdsTimeStamp = timeStamp;
	}

	public String getGDSTimeStamp()
	{
		return m_gdsTimeStamp;
	}
	
	/**
	 * Set the wait time
	 * @param time
	 */
	public void setReconnectWaitTime( long time )
	{
		// While the server is already waiting, the stored wait time is kept and only the waiting
		// flag is re-evaluated below.
		if( !m_bIsServerWaitingToConnect )
		{
			// The value 1800000 selects a random wait instead of being used as given. For example,
			// Math.random() of 0.5 gives 600000 ms (10 minutes). A value of 0.02 gives 24000,
			// which is raised to the 60000 ms floor.
			if( time == 1800000L )
			{
				// Pick a random wait time of up to 20 minutes
				int randomTime = Math.abs( (int)( Math.random() * 1200000 ) );
				
				// Limit it to at most 30 minutes and at least 1 minute
				if( randomTime > 1800000 )
				{
					m_lReconnectWaitTime = 1800000L;
				}
				else if( randomTime < 60000 )
				{
					m_lReconnectWaitTime = 60000L;
				}
				else
				{
					m_lReconnectWaitTime = randomTime;
				}
			
				Trace.traceInfo( this, "setReconnectWaitTime() : m_lReconnectWaitTime = " + m_lReconnectWaitTime/1000/60 + " minutes for " + m_globalDirUrl );
			}
			else
			{
				m_lReconnectWaitTime = time;
			}
		}
		
		// A positive wait marks the server as waiting and wakes the directory thread so it can
		// count the wait down. A zero or negative wait clears the waiting flag.
		if( m_lReconnectWaitTime > 0 )
		{
			m_bIsServerWaitingToConnect = true;
			GlobalDirectoryThread.getInstance().setWorking( true );
		}
		else
		{
			m_bIsServerWaitingToConnect = false;
		}
	}

	public long getReconnectWaitTime()
	{
		return m_lReconnectWaitTime;
	}

	public void removeBackup() {
		BigBadMama.deleteFile( getBackupFileName() );
	}
	
	protected void resetGlobalList()
	{
		super.resetGlobalList();
	
		if( isLegacyGDS() == false )
		{
			// Legacy servers keep their get-all flag across a list reset; other types must fetch
			// the full list again.
			m_bGetAllSucceed = false;	
		}
	}
	
	public void closeSocket()
	{
		try
		{
			if( m_socket != null )
			{
				try
				{
					// The output stream is closed before the input stream and then the socket; an
					// IOException from any of them skips the rest of the closes and is logged.
					if( m_outputStream != null ) 
					{
						m_outputStream.close();
					}
				
					if( m_inputStream != null )
					{
						m_inputStream.close();
					}
		
					// close the socket
					m_socket.close();
				}
				catch( IOException ioe )
				{
					Trace.traceError( this, "closeSocket() :  Server = " + m_globalDirUrl + "  IOException occured: " + ioe.toString() );
				}
			}
		}
		finally
		{
			// The finally block clears all three references even after an exception, so later code
			// sees the server as unconnected.
			m_outputStream = null;
			m_inputStream = null;
			m_socket = null;
		}
	}
	
	/**
	 * Starts the timer to wait and reconnect to GDS server when failed
	 */
	public void createWaitTimer()
	{
		// Synchronized on this server so the wait time and the first-attempt timestamp are set
		// together.
		synchronized( this )
		{
			DirectoryServiceManager.getInstance().getService( DirectoryConstList.CATEGORY_GDS_SERVER );
			setReconnectWaitTime( 1800000L );
			
			// The attempt time is stamped only when none is recorded, so repeated failures keep
			// the earliest timestamp.
			if( m_lLastTimeConnectionAttempt == 0 )
			{
				setLastConnectionAttempt( Calendar.getInstance().getTime().getTime() );
			}
		}
	}
	
	public boolean isServerWaiting()
	{
		return m_bIsServerWaitingToConnect;
	}
	
	public void setServerWaitingToConnect( boolean serverWaiting )
	{
		m_bIsServerWaitingToConnect = serverWaiting;
	}
	
	public void reconnectServer()
	{
		if( isEnabled() )
		{
			GlobalDirectoryThread directoryThread = GlobalDirectoryThread.getInstance();
			
			// A reconnect is requested only for enabled servers in state 0 or below, so a live
			// connection is never restarted here.
			if( m_iCurrentState <= 0 && directoryThread != null )
			{
				directoryThread.doReconnect( this );
			}
		}
	}
	
	public void reset()
	{
		// Clears the session data that is rebuilt from the server on the next connection,
		// including the detected server type.
		m_bGetCalled = false;
		m_bGetAllSucceed = false;
		m_iGDSType = -2;
		m_bFirstTime = true;
		m_backUpFileWriteCount = 0;
		m_gdsTimeStamp = null;

		if( m_gdsInstructions != null )
		{
			m_gdsInstructions.removeAllElements();
			m_gdsInstructions = null;
		}
		
		m_lLastTimeStatusUpdated = 0;
		m_lLastTimeListUpdated = 0;
		
		// A disabled server also loses its reconnect timing, list, backup file, published address
		// and listener, and its socket is closed. An enabled server only returns to registration
		// status 0.
		if( !isEnabled() )
		{
			Trace.traceDebug( this, "reset() : setting reconnectWaitTime and last connection attempt to 0 and m_bIsServerWaitingToConnect to false" );
			m_lReconnectWaitTime = 0;
			m_failToConnectCount = 0;
			m_lLastTimeConnectionAttempt = 0;
			m_bIsServerWaitingToConnect = false;
			resetGlobalList();
			removeBackup();
			SystemSetting.setGDSServerAddress( m_iBelongsToWhichIndexValueOnScreen, "" );
			setRegistrationStatus( -1 );
			m_registrationStatListener = null;
			
			try
			{	
				closeSocket();
			}
			catch( Exception e )
			{
				Trace.traceError( this, "reset() : caught an exception." );
			}
		}
		else
		{
			setRegistrationStatus(0);
		}
	}
	
	public void setGlobalListPopulatedFromBackup( boolean bFromBackup )
	{
		m_bGlobalListPopulatedFromBackup = bFromBackup;
	}

	public boolean isGlobalListPopulatedFromBackup()
	{
		return m_bGlobalListPopulatedFromBackup;
	}
	
	public void addGlobalElement( GlobalDirectoryEntry newEntry, int rowNumber )
	{
		DirectoryService subservice = DirectoryServiceManager.getInstance().getService( DirectoryConstList.CATEGORY_GLOBAL );
		
		// Entries are added only while the combined count across global directories is below
		// MAX_NUMBER_GLOBAL_ENTRIES.
		if( subservice != null &&
			((GlobalDirectory)subservice).getTotalGlobalDirectoryEntryCount() < DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES )
		{
			if( newEntry != null )
			{
				String tempUniqueID = newEntry.getUniqueID();
				// An empty unique ID falls back to the IP address, then to the normalized ISDN
				// number. With neither present it stays empty.
				if (0 == tempUniqueID.length())
				{
					if (newEntry.getIPAddress().length() > 0)
					{
						tempUniqueID = newEntry.getIPAddress();
					}
					else if (newEntry.getISDNNumberA().length() > 0)
					{
						tempUniqueID =
							NumberNormalizationClass.getInstance().normalizeNumberToCall(   newEntry.getNetworkPrefix(),
																							newEntry.getISDNCountryCode(),
																							newEntry.getISDNAreaCode(),
																							newEntry.getISDNNumberA() );
					}
					newEntry.setUniqueID(tempUniqueID);
				}
				
				newEntry.setLineNumber( rowNumber );
				
				// A row number of -1 keeps the entry's extra information; any real row clears it.
				if( rowNumber != -1 )
				{
					newEntry.clearExtraEntryInfo();
				}

				// The first entry stored under a given ID is kept; a later entry with the same ID
				// does not replace it.
				if (!m_htGlobalList.containsKey(tempUniqueID))
				{
					m_htGlobalList.put(tempUniqueID, newEntry);
				}
				
				if( subservice != null )
				{
					((GlobalDirectory)subservice).incrementTotalGlobalDirectoryEntryCount( 1 );
				}
			}
		}
	}
	
	public PVector readBackupFile( String fileName, boolean includeFirstLine )
	{
		PVector backupFileLines = new PVector();

		// A null or empty file name yields an empty vector; otherwise the vector comes from
		// FileAccess.readTextFile.
		if( fileName != null && fileName.length() > 0 )
		{
			backupFileLines = ( FileAccess.getInstance() ).readTextFile( fileName );

			if( includeFirstLine == false )
			{
				// When includeFirstLine is false, the first line is dropped, but only if the read
				// returned at least one line.
				if( backupFileLines != null && backupFileLines.size() > 0 )
				{
					// Skip the first line
					backupFileLines.removeElementAt( 0 );
				}
			}
		}

		return backupFileLines;
	}
}
