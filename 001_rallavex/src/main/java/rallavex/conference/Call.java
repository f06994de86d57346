package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Represents a single call of a connection.
 * 
 */
public class Call {
	private static final boolean DEBUG_OUTPUT = false;
	public static final String STATE_0 = "0";
	public static final String STATE_25 = "25";
	public static final String STATE_50 = "50";
	public static final String STATE_75 = "75";
	public static final String STATE_100 = "100";
	public static final String STATE_ALLOCATED = "allocated";
	public static final String STATE_OFFHOOK = "offhook";
	public static final String STATE_ANSWERING = "answering";
	public static final String STATE_CONNECTION = "connecting";
	public static final String STATE_DIALING = "dialing";
	public static final String RINGING = "ringing";
	public static final String STATE_RINGINGOUT = "ringingout";
	public static final String STATE_RINGINGIN = "ringingin";
	public static final String STATE_H221SINGLEFRAMEALIGN = "h221singleframealign";
	public static final String STATE_H221MULTIFRAMEALIGN = "h221multiframealign";
	public static final String STATE_CONNECTED = "connected";
	public static final String STATE_DISCONNECTED = "disconnected";
	public static final String STATE_BONDEDFRAMESYNC = "bondedframesync";
	public static final String STATE_BONDEDNUMEXCHANGE = "bondednumexchange";
	
	protected String m_strCallID = "";
	
	private Connection m_parentConnection = null;		
	
	protected int m_nBallIndex;
	protected String  m_strState;
	
	private String  m_strCauseCode;
	protected String  m_strSrcAddress;
	protected String  m_strDestAddress;
	protected String  m_strCurrentPercent;
	protected boolean m_incoming;
	protected boolean m_bondedPrimary;
	protected int m_nCallType;
	



	/**
	 * Constructor for the call object.
	 */
	public 
	Call(
		String strCallID
		) 
	{
		m_strCallID = strCallID;
		init();
	}

	/**
	 * Initialize global variables.
	 */
	public void 
	init()
	{	
		if ( m_parentConnection!=null )
			m_parentConnection.delete(this);
			
		m_parentConnection = null;
		m_nBallIndex = -1;

		// Initialize...
		m_strState = "";
		m_strCauseCode = "";
		m_strSrcAddress = "";
		m_strDestAddress = "";
		m_strCurrentPercent = "0";
		m_incoming = false;
		m_bondedPrimary = false;
		m_nCallType = 101;

	}
	
	public void
	dumpStats(
		String strPrefix
	)
	{
		Trace.traceDebug(strPrefix+"Call         ["+m_strCallID+"]");
		
		if ( m_parentConnection == null )
			Trace.traceDebug(strPrefix+"Connection   ["+m_parentConnection+"]");
		else
			Trace.traceDebug(strPrefix+"Connection   ["+m_parentConnection.getID()+"]");
			
		strPrefix += "  ";
		Trace.traceDebug(strPrefix+"BallIndex    = " + m_nBallIndex);
		Trace.traceDebug(strPrefix+"Type         = " + m_nCallType);
		Trace.traceDebug(strPrefix+"State        = " + m_strState);
		Trace.traceDebug(strPrefix+"Percent      = " + m_strCurrentPercent);
		Trace.traceDebug(strPrefix+"CauseCode    = " + m_strCauseCode);
		Trace.traceDebug(strPrefix+"Src  Address = " + m_strSrcAddress);
		Trace.traceDebug(strPrefix+"Dest Address = " + m_strDestAddress);
		Trace.traceDebug(strPrefix+"Incoming     = " + m_incoming);
		Trace.traceDebug(strPrefix+"Bonded       = " + m_bondedPrimary);
	}
	
	/**
	 * Converts the received state to percentage indicator for the ballistic screen.
	 */
	protected final String 
	matchStateToPercent(
		String strState
		)
	{
		String strPercent = "0";
		
		// An empty or null state, or a call with no parent connection, always yields "0"; the
		// parent's profile supplies the connection type, so it is needed before any mapping.
		if ( (strState==null) || (strState.length()<=0) || (m_parentConnection==null) )
			return strPercent;
		
		// The case-preserved state is what gets forwarded to slave calls, while the comparisons
		// below use the lowercased copy.
		String strOriginalState = strState;
		strState = strState.toLowerCase();
						
		// Connection types other than 107, 108 and 109 fall through the switch and report "0" for
		// every state.
		switch ( m_parentConnection.m_profile.m_connectionType )
		{
			case ConnectionType.H323:
			case ConnectionType.SIP:
			{
				// These connection types never have a bonded primary, so the flag is reset on
				// every state change.
				m_bondedPrimary = false;
				
				if ( strState.equals(STATE_ALLOCATED) == true )
				{
					strPercent = STATE_25;
				}
				else if ( strState.equals(STATE_DIALING) == true )
				{
					strPercent = STATE_25;
				}
				else if ( strState.equals(STATE_ANSWERING) == true )
				{
					strPercent = STATE_25;
				}
				else if ( strState.equals(STATE_RINGINGIN) == true )
				{
					strPercent = STATE_50;
				}
				else if ( strState.equals(STATE_RINGINGOUT) == true )
				{
					strPercent = STATE_50;
				}
				else if ( strState.equals(STATE_CONNECTED) == true )
				{
					strPercent = STATE_100;
				}

				break;
			}
			
			case ConnectionType.H320:
			{
				// Frame sync on ball index 0 marks the bonded primary call
				if ( strState.equals(STATE_BONDEDFRAMESYNC) == true )
				{
					// Only the call on ball index 0 can become the bonded primary; once set, the
					// flag stays true for later states on this call until init() runs.
					if ( m_nBallIndex == 0 )
						m_bondedPrimary = true;
				}
									
				if ( strState.equals(STATE_ALLOCATED) == true )
				{
					strPercent = STATE_0;
				}
				else if ( strState.equals(STATE_OFFHOOK) == true )
				{
					strPercent = STATE_25;
				}
				else if ( strState.equals(STATE_RINGINGOUT) == true )
				{
					strPercent = STATE_25;
				}
				else if ( strState.equals(STATE_RINGINGIN) == true )
				{
					strPercent = STATE_25;
				}
				else if ( strState.equals(STATE_CONNECTED) == true )
				{
					strPercent = STATE_50;
				}
				else if ( m_bondedPrimary == true )
				{
					if ( m_nBallIndex == 0 )
					{	
						if ( strState.equals(STATE_BONDEDFRAMESYNC) == true )
						{
							strPercent = STATE_75;
						}
						else if ( strState.equals(STATE_BONDEDNUMEXCHANGE) == true )
						{
							strPercent = STATE_100;
						}
						else if ( strState.equals(STATE_H221SINGLEFRAMEALIGN) == true )
						{
							strPercent = STATE_75;
							// Frame alignment on the primary is pushed to every slave call so
							// their balls advance together with it.
							updateSlaveCalls(strOriginalState);
						}
						else if ( strState.equals(STATE_H221MULTIFRAMEALIGN) == true )
						{
							strPercent = STATE_100;
							updateSlaveCalls(strOriginalState);
						}
					}
				}
				else
				{
					if ( strState.equals(STATE_H221SINGLEFRAMEALIGN) == true )
					{
						strPercent = STATE_75;
					}
					else if ( strState.equals(STATE_H221MULTIFRAMEALIGN) == true )
					{
						strPercent = STATE_100;
					}
				}						

				break;
			}
		}
		
		return strPercent;
	}
	
	//
	// Forward the state of the bonded primary call to its slave calls
	//
	protected final void 
	updateSlaveCalls(
		String strState
		)
	{
		// The guard stops slaves from forwarding again: a slave has ball index above 0, so its own
		// setState never re-enters this loop.
		if ( (m_bondedPrimary==true) && (m_nBallIndex==0) && (m_parentConnection!=null) )
		{
			Enumeration enumeration = m_parentConnection.m_call.elements();
			while ( enumeration.hasMoreElements() )
			{
				Call call = (Call)enumeration.nextElement();
				// Ball index 0 is the primary itself and -1 is an unassigned call, so only indexes
				// above 0 receive the state.
				if ( (call != null) && (call.m_nBallIndex>0) )
				{
					call.setState(strState);
				}
			}		
		}
	}

	/**
	 * Set the value of the channel type (e.g. H320...)
	 */
	public void 
	setType(
		String strType,
		String strMediaType
		)
	{
		if ( m_parentConnection!=null )
		{
			switch (m_parentConnection.getConnectionType())
			{
				case ConnectionType.VOICE:
				{
					// On connection type 105 an "isdn" type string is stored as call type 6
					// instead of going through CallType.
					if (strType.equalsIgnoreCase("isdn"))
						m_nCallType = 6;
					else
						m_nCallType = CallType.asConstant(strType);						
					
					break;
				}
				
				default:
				{
					m_nCallType = CallType.asConstant(strType);
					
					break;
				}
			}
		}
		else
			if ((strMediaType != null) && (strMediaType.length() > 0)){
				if (strMediaType.equalsIgnoreCase("voice")){
					if(strType.equalsIgnoreCase("isdn"))
						m_nCallType = 6;
					else
						m_nCallType = CallType.asConstant(strType);					
				}
				else
					m_nCallType = CallType.asConstant(strType);
				
			}
			else
			  m_nCallType = CallType.asConstant(strType);
		
		Trace.traceDebug(this, "setType() : m_nCallType                          = " + m_nCallType);
		
		// An unrecognised type string (-1 from CallType) falls back to 101, the same default
		// init() sets.
		if ( m_nCallType==-1 )
		{
			m_nCallType = 101;
			Trace.traceDebug("setType() : Call.setType("+strType+") is unknown");
		}
		
	}
	
	/**
	 * Set the call's parent connection
	 */
	public void
	setConnection(
		Connection connection
		)
	{
		m_parentConnection = connection;
	}
	
	/**
	 * Set the value of the call id.
	 */
	public void 
	setID(
		String strID
		)
	{
		m_strCallID = strID;
	}

	/**
	 * Set the value of the call local and far site addresses.
	 */
	public void setAddress(String strSrcAddress, String strDestAddress,String ip_Name) {
		m_strSrcAddress = strSrcAddress;
		m_strDestAddress = strDestAddress;
		
		if (m_parentConnection != null){

			String strAddress = m_parentConnection.getAddress();
			
			if (ConnectionType.isIPBased(m_parentConnection.getProfile().getType())){
				// For IP-based profiles the port is removed from both addresses before they are
				// stored or passed to the connection.
				m_strSrcAddress = BigBadMama.parseAddressPort(m_strSrcAddress, true);
				m_strDestAddress = BigBadMama.parseAddressPort(m_strDestAddress, true);
			}

			// The connection address is filled from the first call that reports one, but the call
			// on ball index 0 always overwrites it.
			if (strAddress == null || strAddress.length() == 0 || m_nBallIndex == 0) {
				// The far end's address is used for both arguments: the source for an incoming
				// call, the destination for an outgoing one.
				if (m_incoming){			
					m_parentConnection.setAddress(m_strSrcAddress, m_strSrcAddress);
				}
				else{
					m_parentConnection.setAddress(m_strDestAddress, m_strDestAddress);
				}	
				if (ConnectionType.isIPBased(m_parentConnection.getProfile().getType()))
					m_parentConnection.setFarIPAddress(m_strSrcAddress, m_strDestAddress);
			}
			if (ip_Name != null && ip_Name.length() > 0){
				// Fill in the profile's IP name if it is not set yet.
				ConnectionProfile tempProfile = m_parentConnection.getProfile();
				if (tempProfile.m_ipName == null || tempProfile.m_ipName.length() == 0){
					tempProfile.m_ipName = ip_Name;				
				}
			}
			// Runs whenever a parent exists, even when no address on the connection changed.
			m_parentConnection.updateCallProgressLines();
		}
	}

	/**
	 * Set the value of the cause code.
	 */
	public void 
	setCauseCode(
		String strCode
		)
	{
		m_strCauseCode = strCode;
		
		// Pass the cause code on to the parent connection when it differs.
		if ( m_strCauseCode!=null )
		{
			if ( getConnection()!=null )
			{
				// The connection stores the code as an int, so it is converted here; the call
				// itself keeps the string form.
				int nCauseCode = rallavex.util.Math.atoi(strCode);
				if( nCauseCode != getConnection().getCauseCode() )
				{
					getConnection().setCauseCode(nCauseCode);
				}
			}
		}
	}
	
    /**
     * Set the index from the collection of call ball indicators.
     */
    public void
    setBallIndex(
    	int nIndex
    	)
    {
		m_nBallIndex = nIndex;
    }

	/**
	 * Sets the state of the the call and updates the percentage of the ball indicator for the call.
	 * Percentages are 0%, 25%, 50%, 75% & 100%.
	 */
	public void
	setState(
		String strState
		)
	{
		if ( strState == null || strState.length() <= 0 )
			return;
			
		m_strState = strState;
		String strIncoming = m_strState.toLowerCase();
		
		// This check is case-sensitive on the raw state, while the two comparisons below use the
		// lowercased copy; a ringing state that is neither "ringingout" nor "ringingin" keeps the
		// previous direction.
		if (m_strState.startsWith("ringing")){
			if ( STATE_RINGINGOUT.equals(strIncoming) ) {
				m_incoming = false;

			}
			else if ( STATE_RINGINGIN.equals(strIncoming) ) {
				m_incoming = true;
			}
			// The connection's direction may differ from the call's
			if ( (m_parentConnection!=null) && (m_parentConnection.m_profile.m_bIncoming!=m_incoming) )
				Trace.traceDebug(m_parentConnection, "Incoming state on connection not the same as call");
		}
		
		// Set the color of the ball indicator from the conference object.
		if ( m_nBallIndex > -1 )
		{
			setPercent(matchStateToPercent(m_strState));
		}
	}

	/**
	 * Update the percentage of the ball indicator of the call resident in the conference 
	 * object. The given input is a string representation of a integer value ranging 
	 * from 0 to 100%
	 */
	protected final void 
	setPercent(
		String strPercent
		)
	{
		// With no parent, the percentage is not stored either, so getPercent keeps its previous
		// value.
		if ( (m_parentConnection != null) && (strPercent != null) )
		{
			m_strCurrentPercent = strPercent;
			m_parentConnection.updateBallState(this);
		}			
	}

	/**
	 * Returns the current percentage of the ball indicator.
	 */
	protected final String getPercent(){
		return m_strCurrentPercent;
	}
	
	/**
	 * Get the call's parent connection
	 */
	public Connection
	getConnection(
		)
	{
		return m_parentConnection;
	}

	/**
	 * Get the call's parent connection ID
	 */
	public String
	getConnectionID(
		)
	{
		if ( m_parentConnection == null )
			return "-1";
		return m_parentConnection.getID();
	}

	/**
	 * Get the value of the call id.
	 */
	public String 
	getID(
		)
	{
		return m_strCallID;
	}

	/**
	 * Get the value of the type of call.
	 */
	public int 
	getType(
		)
	{
		return m_nCallType;
	}

	/**
	 * Get the disconnected state of the call.
	 */
	public boolean 
	disconnected(
		)
	{
		// Status constant 5 is taken to mean disconnected; any state string ConnectionStatus maps
		// to 5 counts.
		return (ConnectionStatus.asConstant(m_strState)==5);
	}

	/**
	 * Get the value of the call state.
	 */
	public String 
	getState(
		)
	{
		return m_strState;
	}
	
	/**
	 * Get the value of the cause code.
	 */
	public String 
	getCauseCode(
		)
	{
		return m_strCauseCode;
	}
	
	/**
	 * Returns the cause code text.
	 */
	static public final String
	getCauseCodeText(
		String strCauseCode
		)
	{
		// Fall back to the raw code if there is no translation.
		String strText = LanguageBuilder.translateTag("CAUSE"+strCauseCode);
		// "-unknown-" is what translateTag returns when no tag exists, so the raw code is shown
		// instead. For example, code 16 with no "CAUSE16" entry yields "16".
		if ( "-unknown-".equals(strText) )
			strText = strCauseCode;
		return strText;
	}

	/**
	 * Returns the cause code text.
	 */
	public String
	getCauseCodeText(
		)
	{
		return getCauseCodeText(
			m_strCauseCode
			);
	}
	
	/**
	 * Returns the short cause code text.
	 */
	static public final String
	getCauseCodeTextShort(
		String strCauseCode
		)
	{
		// Group related cause codes so they share one short text...
		int nCauseCode = rallavex.util.Math.atoi(strCauseCode);
		switch ( nCauseCode )
		{
			case 1:
			case 22:
			case 28:
				nCauseCode = 1;
				break;

			case 2:
			case 44:
			case 3:
			case 7:
			case 34:
			case 43:
			case 47:
			case 41:
			case 38:
				nCauseCode = 2;
				break;

			case 6:
			case 29:
			case 49:
			case 50:
			case 57:
			case 58:
			case 63:
			case 65:
			case 66:
			case 69:
			case 70:
			case 79:
				nCauseCode = 6;
				break;

			case 16:
				nCauseCode = 16;
				break;

			case 17:
				nCauseCode = 17;
				break;

			case 18:
			case 19:
			case 31:
				nCauseCode = 18;
				break;

			case 21:
			case 26:
				nCauseCode = 21;
				break;

			case 27:
				nCauseCode = 27;
				break;

			case 30:
			case 39:
				nCauseCode = 30;
				break;

			case 42:
				nCauseCode = 42;
				break;

			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 91:
			case 95:
				nCauseCode = 81;
				break;

			case 88:
				nCauseCode = 88;
				break;

			case 96:
			case 97:
			case 99:
			case 100:
			case 101:
			case 102:
			case 111:
			case 146:
			case 98:
				nCauseCode = 96;
				break;

			case 127:
				nCauseCode = 127;
				break;

			// These codes share the group-150 text with 150 and 151 below.
			case 145:
			case 176:
			case 648:
			case 681:
				nCauseCode = 150;
				break;

			case 150:
			case 151:
				nCauseCode = 150;
				break;

			case 152:
			case 156:
			case 157:
			case 158:
			case 521:
			case 534:
				nCauseCode = 152;
				break;

			case 153:
			case 180:
			case 208:
			case 516:
			case 518:
			case 531:
			case 551:
			case 552:
			case 553:
			case 554:
			case 576:
			case 595:
			case 596:
			case 621:
			case 626:
			case 627:
				nCauseCode = 153;
				break;

			case 154:
			case 155:
			case 161:
			case 162:
			case 163:
			case 165:
			case 166:
			case 169:
			case 170:

			case 171:
			case 172:
			case 177:
			case 178:
			case 181:	
			case 182:
			case 183:
			case 189:
			case 517:
			case 528:
			case 529:
			case 530:
			case 541:
			case 565:
			case 569:
			case 570:
			case 583:
			case 584:
			case 586:
			case 589:
			case 607:
			case 613:
			case 614:
			case 617:
			case 618:
			case 619:
			case 623:
			case 634:
			case 635:
			case 636:
			case 640:
			case 644:
			case 650:
			case 651:
			case 652:
			case 653:
			case 654:
			case 655:
			case 656:
			case 657:
			case 660:
			case 663:
			case 664:
			case 666:
			case 667:
			case 669:
			case 671:
			case 673:
			case 674:
			case 675:
			case 677:
			case 678:
			case 679:
			case 680:
			case 682:
			case 683:
			case 684:
				nCauseCode = 154;
				break;

			case 159:
			case 167:
				nCauseCode = 159;
				break;
			case 160:
				nCauseCode = 160;
				break;

			case 164:
			case 221:
				nCauseCode = 164;
				break;

			case 168:
				nCauseCode = 168;
				break;

			case 173:
				nCauseCode = 173;
				break;

			case 174:
				nCauseCode = 174;
				break;

			case 175:
			case 179:
				nCauseCode = 175;
				break;

			case 203:
				nCauseCode = 203;
				break;

			case 204:
				nCauseCode = 204;
				break;

			case 222:
				nCauseCode = 222;
				break;

			// 255 is redirected to the 145 short text, not to a group of its own.
			case 255:
				nCauseCode = 145;
				break;
				
		}
		
		String strText = LanguageBuilder.translateTag("CAUSE"+nCauseCode+"SHORT");
		// If no short text exists, this falls back to the long text and then to the raw code.
		if ( "-unknown-".equals(strText) )
			strText = getCauseCodeText(strCauseCode);
		return strText;
	}
	
	/**
	 * Returns the short cause code text.
	 */
	public String
	getCauseCodeTextShort(
		)
	{
		return getCauseCodeTextShort(
			m_strCauseCode
			);
	}
	
    /**
     * Get the index from the collection of call ball indicators.
     */
    public int
    getBallIndex(
    	)
    {
		return m_nBallIndex;
    }

	/**
	 * Get the incoming (m_incoming) state of the call.
	 */
	public boolean 
	getIncoming(
		)
	{
		return m_incoming;
	}

	/**
	 * Get the bonded primary channel state of the call.
	 */
	public boolean 
	getBondedPrimary(
		)
	{
		return m_bondedPrimary;
	}

	/**
	 * Get the far site address of the call.
	 */
	public String 
	getFarSiteAddress(
		)
	{
		String strAddress;
		if (m_incoming)
			strAddress = m_strSrcAddress;
		else {
			strAddress = m_strDestAddress;
			
			//
			// There is no guarantee the far-site address will be set.
			// Therefore, fall back to the connection number from the conference stats.
			//
			
			if ( (strAddress==null) || (strAddress.length()==0) )
			{
				if ( m_parentConnection != null )
				{
					String strConnectionID = getConnectionID();
					strAddress = ConferenceStats.getInstance().getConnectionNumber(strConnectionID);
				}
			}
		}					
		return strAddress;
	}

	/**
	 * Get the local site address of the call.
	 */
	public String 
	getLocalSiteAddress(
		)
	{
		String strAddress;
		
		if (m_incoming)
			strAddress = m_strDestAddress;
		else
			strAddress = m_strSrcAddress;
		
		return strAddress;
	}
		
	/**
	* Safer access to parent connection to prevent direct access.
	*/
	Connection
	getParentConnection()
	{
		return m_parentConnection;
	}

	/**
	* A call is flashable if it is connected and of call type 7 or 8.
	*/
	public boolean isFlashable()
	{
		// Compares against the text of connection status 2 exactly, so the state string must match
		// that text case for case.
		if ( (getState().equals(ConnectionStatus.asText(ConnectionStatus.CONNECTED))) &&
			 ((getType()==7) ||
			  (getType()==8))
			)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    public String toString()
    {
        StringBuffer sb = new StringBuffer(80);
        sb.append("Call:");
        sb.append(m_strCallID);
        sb.append(":");
        sb.append(m_strState);
        sb.append(":");
        sb.append(m_strSrcAddress);
        sb.append(":");
        sb.append(m_strDestAddress);
        sb.append(":");
        sb.append(m_strCurrentPercent);
        sb.append(":");
        sb.append(Integer.toString(m_nCallType));
        sb.append(":");
        sb.append(m_incoming ? "1" : "0");
        sb.append(":");
        sb.append(m_bondedPrimary ? "1" : "0");
        sb.append(":");
        sb.append(m_strCauseCode);
        return sb.toString();
    }
}
