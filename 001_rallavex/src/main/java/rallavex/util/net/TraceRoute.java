package rallavex.util.net;

import java.net.InetAddress;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public final class TraceRoute implements IMessageListener 
{
    /**
     * Singleton constructor.
     *
     */
    private TraceRoute()
    {
    }
    
    /**
     * initialize variables
     *
     */
    private void init( )
    {
    	m_ip = null;
    	m_hostname = "";
    	m_hops = 30;
    	// Each hop gets m_hopIterations slots, one per probe reply.
    	m_trdat = new TraceRouteData[ m_hops * m_hopIterations ];
    	m_trdatTotalEntries = 0;
    	m_trdatCurrentEntry = 0;
        m_isDone = true;
        m_maximumHopReached = false;
    }
    
    /**
     * Set the address in the TraceRoute object, using the default number of hops (30)
     * @param address - address to be traced
     */
    public void init( String address )
    {
    	init();
    	setAddress( address );
    }
    
    /**
     * Set the address and the number of hops in the TraceRoute object
     * @param address - address to be traced
     * @param hops - number of hops
     */
    public void init( String address, int hops )
    {
    	init();
    	setAddress( address );
    	// m_hops is set after init() allocated the table, so the table size stays 30 * 3 no matter
    	// what value is passed.
    	m_hops = hops;
    }

    /**
     * Set the address in the TraceRoute object, using the default number of hops (30)
     * @param address - address to be traced
     */
    public void init( InetAddress address )
    {
    	init();
        m_ip = address;
    }
    
    /**
     * Set the address and the number of hops in the TraceRoute object
     * @param address - address to be traced
     * @param hops - number of hops
     */
    public void init( InetAddress address, int hops )
    {
    	init();
        m_ip = address;
        // The table is still sized for 30 hops here; doTraceRoute() reallocates it for m_hops.
        m_hops = hops;
    }

    
    /**
     * reset table entries
     *
     */
    private void reset( )
    {
    	m_trdat = new TraceRouteData[ m_hops * m_hopIterations ];
    	m_trdatTotalEntries = 0;
    	m_trdatCurrentEntry = 0;
    }
    
    
    /**
     * stop a running traceroute
     */
    public boolean shutdown()
    {
    	if( !m_isDone )
    	{
    		// The stop command is sent only while a trace is running; shutdown() always returns
    		// true.
    		NativeAccess.sendMessage( "lan traceroute stop" );

    		m_isDone = true;
    	}
    	return true;
    }

    
    /**
     * get trace route data
     */
    public TraceRouteData[] getTRdat() { return m_trdat; }
    public TraceRouteData getTRdat(int index) { return m_trdat[index]; }


    /**
     * set address in the TraceRoute object
     * @param host - host name or ip address to check
     */
    public boolean setAddress( String host )
    {
    	m_ip = null;
    	
    	//----------------------------------------------------------------------------------------------
    	// set the traceroute host name to the commands that are passed.
    	// In case of IP addresses it will remain the same.
    	//----------------------------------------------------------------------------------------------
    	m_hostname = host;
    	//----------------------------------------------------------------------------------------------
    	
    	try {
    		// The lookup may block while the name resolves; if it fails, m_ip is left null and
    		// false is returned.
    		m_ip = InetAddress.getByName( host );
		} catch ( Exception e ) {
			m_ip = null;
		}
		return m_ip != null;
    }


    /**
     * A static factory to get a reference to the singleton too.
     * @return A reference to the singleton object.
     */
    public static TraceRoute getInstance()
    {
        // The instance is created lazily without synchronization, and later calls ignore their
        // arguments once it exists.
        if (ms_instance == null)
        {
            ms_instance = new TraceRoute();
            ms_instance.init();
        }

        return ms_instance;
    }

    /**
     * A static factory to get a reference to the singleton too.
     * @param address - host name or ip address to check
     * @return A reference to the singleton object.
     */
    public static TraceRoute getInstance( String address )
    {
        // The address is used only when the instance is first created; later calls ignore it.
        if( ms_instance == null )
        {
            ms_instance = new TraceRoute();
            ms_instance.init( address );
        }
        return ms_instance;
    }

    /**
     * A static factory to get a reference to the singleton too.
     * @param address - host name or ip address to check
     * @return A reference to the singleton object.
     */
    public static TraceRoute getInstance( String address, int hops )
    {
        if( ms_instance == null )
        {
            ms_instance = new TraceRoute();
            ms_instance.init( address, hops );
        }
        return ms_instance;
    }
    
    /**
     * A static factory to get a reference to the singleton to.
     * @param address - host name or ip address to check
     * @return A reference to the singleton object.
     */
    public static TraceRoute getInstance( InetAddress address )
    {
        if( ms_instance == null )
        {
            ms_instance = new TraceRoute();
            ms_instance.init( address );
        }
        return ms_instance;
    }

    /**
     * A static factory to get a reference to the singleton to.
     * @param address - host name or ip address to check
     * @return A reference to the singleton object.
     */
    public static TraceRoute getInstance( InetAddress address, int hops )
    {
        if( ms_instance == null )
        {
            ms_instance = new TraceRoute();
            ms_instance.init( address, hops );
        }
        return ms_instance;
    }
    

    /**
     * doTraceRoute
     * @return "True" if the traceroute was started, "False" if one is still running or no address is resolved
     */
    public String doTraceRoute()
    {
    	// Only one trace runs at a time; m_isDone is cleared until a reply or shutdown() sets it
    	// again.
    	if( m_isDone && m_ip != null )
    	{
    		// reset() reallocates the table for the hop count set through init.
    		reset();
	    	m_isDone = false;
    		m_maximumHopReached = false;
    		
	    	// m_ip has been resolved at this point.
	    	NativeAccess.sendMessage( "lan traceroute " + m_ip.getHostAddress() + " " + m_hops );
	    	
	    	return "True";
    	}
    	else
    		return "False";
    }

 
    /**
     * getTraceRouteTotalEntries
     * @return m_trdatTotalEntries
     */
    public int getTraceRouteTotalEntries()
    {
    	return m_trdatTotalEntries;
    }
    
    /**
     * getTraceRouteCompleteStatus
     * @return m_isDone
     */
    public boolean getTraceRouteCompleteStatus()
    {
    	return m_isDone;
    }

    /**
     * getCurrentHopNumber
     * @return hop number
     */
    public int getCurrentHopNumber()
    {
    	int hopNumber = -1;
    	
    	// Returns -1 when no entry has been recorded yet.
    	if( m_trdatTotalEntries > 0 )
    		hopNumber = m_trdat[ m_trdatTotalEntries - 1 ].m_hopNumber;
    		
    	return hopNumber;
    }


    /**
     * getCurrentTraceRouteEntry
     * @return return the classdata struct of the last hop entry
     */
    public TraceRouteData getCurrentTraceRouteEntry()
    {
    	TraceRouteData l_trdat = null;
    	
    	if( m_trdatTotalEntries > 0 )
    		l_trdat = m_trdat[ m_trdatTotalEntries - 1 ];

    	return l_trdat;
    }

    private TraceRouteData getCurrentTraceRouteEntry(int arrayIndex)
    {
    	return m_trdat[arrayIndex];
    }
    
    /**
     * ip
     * @return ip
     */
    public String getIP( int arrayIndex ) { return getCurrentTraceRouteEntry( arrayIndex ).ip(); }

    /**
     * hostName
     * @return hostname
     */
    public String getHostName( int arrayIndex ) { return getCurrentTraceRouteEntry( arrayIndex ).hostName(); }

    /**
     * hopNumber
     * @return hop number
     */
    public int getHopNumber( int arrayIndex ) { return getCurrentTraceRouteEntry( arrayIndex ).hopNumber(); }

    /**
     * hopTime
     * @return hop time
     */
    public float getHopTime( int arrayIndex ) { return getCurrentTraceRouteEntry( arrayIndex ).hopTime(); }

    /**
     * getMaximumHopReached
     * @return m_maximumHopReached
     */
    public boolean getMaximumHopReached()
    {
    	return m_maximumHopReached;
    }
    

    /**
     * parseTraceRouteResponse
     * parse one traceroute response line and add its data to the TraceRoute table.
     */
    private void parseTraceRouteResponse( String line ) 
    {
    	// The table holds m_hops * m_hopIterations slots, 30 * 3 = 90 by default; once every slot
    	// is used the trace is marked done and further lines are dropped.
    	if( m_trdatCurrentEntry >= m_hops * m_hopIterations )
    	{
            Trace.traceInfo( "Traceroute: Exceeding maximum number of hop table entries (" + m_trdatCurrentEntry + ")" );	
    		m_isDone = true;
    		m_maximumHopReached = true;
    		return;
    	}
    	
    	// A slot is created lazily by the first line of an entry, so m_trdatTotalEntries counts
    	// slots that were started, including one not yet closed by TIME or "*".
    	if( m_trdat[ m_trdatCurrentEntry ] == null )
    	{
    		m_trdat[ m_trdatCurrentEntry ] = new TraceRouteData();
    		m_trdatTotalEntries++;
    	}

    	String tmp = line.trim();

    	if( tmp.startsWith( "HOP:" )) 
    	{
    		m_trdat[ m_trdatCurrentEntry ].m_hopNumber = rallavex.util.Math.atoi( tmp.substring( 4 ));
    		// The hop number m_hops - 1 counts toward completion; seeing it m_hopIterations times
    		// (3) ends the trace. The counter is cleared only when it reaches that count.
    		if( rallavex.util.Math.atoi( tmp.substring( 4 )) == m_hops - 1 ) {
    			m_repeat_hop++;
    			if( m_repeat_hop == m_hopIterations ) {
		    		m_isDone = true;
    				m_repeat_hop = 0;
    			}
    		}
    	}
    	else
    	if( tmp.startsWith( "HOST:" )) 
    	{
    		m_trdat[ m_trdatCurrentEntry ].m_hostName = tmp.substring( 5 );
    	}
    	else
    	if( tmp.startsWith( "IP:" ))
    	{ 
    		m_trdat[ m_trdatCurrentEntry ].m_ip = tmp.substring( 3 );
    		//
    		// repeat 3 times to end the IP lookup and consider this done.
    		//
    		if( m_ip.getHostAddress().equals( tmp.substring( 3 ))) {
    			m_repeat_ip++;
    			if( m_repeat_ip == m_hopIterations ) {
		    		m_isDone = true;
    				m_repeat_ip = 0;
    			}
    		}
    	}
    	else
    	if( tmp.startsWith( "Error:" )) 
    	{
    		m_isDone = true;
    	}
    	else
    	if( tmp.startsWith( "TIME" )) 
    	{
    		// Skips five characters, i.e. "TIME" plus one separator character.
    		m_trdat[ m_trdatCurrentEntry ].m_hopTime = rallavex.util.Math.atof( tmp.substring( 5 ));
    		// TIME closes the current entry, so the next HOP/HOST/IP lines fill a new slot.
    		m_trdatCurrentEntry++;
    	}
    	else
    	if( tmp.equalsIgnoreCase( "*" )) 
    	{
    		m_trdat[ m_trdatCurrentEntry ].m_ip = "*";
    		m_trdat[ m_trdatCurrentEntry ].m_hostName = "";
    		m_trdat[ m_trdatCurrentEntry ].m_hopTime = Float.NaN;
    		m_trdatCurrentEntry++;
    	}
    }

    
    /**
     * dump table entries
     */
    public void dumpTableEntries()
    {
    	for( int i = 0; i < m_trdatTotalEntries; i++ ) {
            new StringBuffer().append( m_trdat[ i ].m_hopNumber ).append( " " )
                .append( m_trdat[ i ].m_hostName ).append( " (" )
                .append( m_trdat[ i ].m_ip ).append( " ) " )
                .append( m_trdat[ i ].m_hopTime ).toString();
    	}
    }
    
    /**
     * print multiple hops per host
     */
    public void printTraceRouteData()
    {
    	// Slot 0 must exist; this fails when no reply has been received yet.
    	int sHop = m_trdat[ 0 ].m_hopNumber;
		String lastName = m_trdat[ 0 ].m_hostName;
		String lastIP = m_trdat[ 0 ].m_ip;
		String tableEntry = "";
    	String hopTimes = new StringBuffer().append( m_trdat[ 0 ].m_hopNumber ).append( " " )
        	.append( m_trdat[ 0 ].m_hostName ).append( " (" )
        	.append( m_trdat[ 0 ].m_ip ).append( " ) " )
    		.toString();
    	
    	for( int i = 0; i < m_trdatTotalEntries; i++ )
    	{
    		// Gaps are skipped; successive probes of the same hop are joined onto one line, and a
    		// new line starts when the host or IP changes.
    		if( m_trdat[ i ] == null )
    			continue;
    		
    		if( sHop == m_trdat[ i ].m_hopNumber ) {
	    		hopTimes = new StringBuffer().append( hopTimes ).append( " " ).append( m_trdat[ i ].m_hopTime ).toString();
	    		
	    		if( !lastName.equals( m_trdat[ i ].m_hostName ) || !lastIP.equals( m_trdat[ i ].m_ip )) {
		    		hopTimes = new StringBuffer().append( hopTimes ).append( "\n" ).append( m_trdat[ i ].m_hopNumber ).append( " " )
		        	.append( m_trdat[ i ].m_hostName ).append( " (" )
		        	.append( m_trdat[ i ].m_ip ).append( " ) " )
		        	.append( m_trdat[ i ].m_hopTime ).toString();
	    		}
	    	}
    		else {
    			sHop = m_trdat[ i ].m_hopNumber;
    			lastName = m_trdat[ i ].m_hostName;
        		lastIP = m_trdat[ i ].m_ip;
    			hopTimes = new StringBuffer().append( m_trdat[ i ].m_hopNumber ).append( " " )
	            .append( m_trdat[ i ].m_hostName ).append( " (" )
	            .append( m_trdat[ i ].m_ip ).append( " ) " ).append( m_trdat[ i ].m_hopTime )
	            .toString();
    		}
		}
    }
    

    /**
     * This is called by the Message dispatcher (MessageManager) when a relevant
     * message comes from the native (HAL) code.
     * @param message  What the HAL code notifies us about.
     */
    public void update(Message message)
    {
    	int id = message.getIdentifier();
        int count = message.parameterCount();
        
        if( m_isDone ) {}
        
        switch( id )
        {
            case MessageConstants.SYS_LAN:
            	{
                    // A message with no parameters carries no command and is ignored.
                    if( count < 1 )
                        return;
                    
                    String command = message.parameterAt( 0 );
                    count = message.parameterCount();
                        
                    //----------------------------------------------------------------------------------------------
                    // net traceroute response
                    //----------------------------------------------------------------------------------------------
		    		if( TRACEROUTE_MSG.equals( command ))
		    		{
		    			// Parameter 0 is the message name; each remaining parameter is one
		    			// response line, parsed in order.
		    			for( int i = 1; i < count; i++ ) {
	    					parseTraceRouteResponse( message.parameterAt( i ));
	    			  	}
		    		}
            	}
                break;
            default:
                break;
        }
        
        if( m_isDone ) {}
    }

    /**
     * This is the "singleton" instance of the class.  This is used in the static
     * factory method.
     */
    private static TraceRoute ms_instance = null;


    //------------------------------------------------------------------------
    // inetAddress to use in traceroute
    //------------------------------------------------------------------------
    private InetAddress m_ip = null;
    private String m_hostname = "";
    
    private int m_hops;   // number of hops
    
    /**
     *	inner class TraceRouteData
     *  
     */
    public final class TraceRouteData
    {
    	/**
    	 * constructor
         *    
         */
    	public TraceRouteData()
    	{
    		m_hopNumber = -1;
    		// -1 marks an entry whose time has not arrived yet, while NaN marks a timed-out probe.
    		m_hopTime = (float)-1.00;
    		m_hostName = "";
    		m_ip = "";
    	}
    	
        /** 
         * ip address
         *
         */
        private String m_ip;
        public String ip() { return m_ip; }

        /**          
         * host name
         */
        private String m_hostName;
        public String hostName() { return m_hostName; }

        
        /**
         * hop number
         */
        private int m_hopNumber;
        public int hopNumber() { return m_hopNumber; }
        
        
        /**
         * hop time
         */
        private float m_hopTime;
        public float hopTime() { return m_hopTime; }

    }
    
    /**
     * TraceRouteCache
     */
    private TraceRouteData m_trdat[];
    private int m_trdatTotalEntries;
    private int m_trdatCurrentEntry;
    private boolean m_isDone;
    private boolean m_maximumHopReached;
    
    // Hop Constants
    final int m_defaultMaxHops = 30;
    /**
     * Number of probe replies expected for each hop.
     */
    final int m_hopIterations = 3;
    
    final boolean m_debug = false;
    
    //--------------------------------------------------------------------------------------------
    // count repeated replies for the target IP and for the last hop; the third one ends the trace.
    //--------------------------------------------------------------------------------------------
    private int m_repeat_ip = 0;
    private int m_repeat_hop = 0;

    // The registrar
    private static final MessageRegistrar REGISTRAR 
                              = MessageRegistrar.getInstance();

    // Name of the traceroute response message.
    private final static String TRACEROUTE_MSG = "traceroute";
}
