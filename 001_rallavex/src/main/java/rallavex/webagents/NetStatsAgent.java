package rallavex.webagents;

import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;

/**
 * Singleton serving stats strings from the IGMSAgent for command 50400. Each getSizeof* call
 * fetches a string and holds it for one following get* call within 2000 ms, so the content sent
 * matches the size reported just before.
 */
class NetStatsAgent{
	private static NetStatsAgent ms_instance = null;
	
	/**
	 * These codes share one numbering. 1-3, 5, 9 and 10 are subcommands, 4 is the second parameter
	 * asking for a size, and 6, 7, 8, 11 and 12 are test cases passed to testXML.
	 */
	protected static final int NETSTATS_COMMAND_GETNETWORKSTATS = 1; // Command being sent for network stats
	protected static final int NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS = 2; // Command being sent for advanced network stats
	protected static final int NETSTATS_COMMAND_GETCALLSTATUS = 3; // Command being sent for call status
	protected static final int NETSTATS_COMMAND_GETSIZE = 4; // Command being sent for size of xml string
	protected static final int NETSTATS_COMMAND_TESTXML = 5;
	protected static final int NETSTATS_COMMAND_TESTXML_GMSSTATICSTRING = 6; // Get a static string from the GMSAgent
	/**
	 * The test-case loops bypass the held strings below and call the IGMSAgent directly.
	 */
	protected static final int NETSTATS_COMMAND_TESTXML_LOOPCONFSTATUS = 7; // Loops through GMSAgent.getConferenceStatusXML 500 times
	protected static final int NETSTATS_COMMAND_TESTXML_GMSLOOPCONFSTATUS = 8; // Asks the GMSAgent to loop the conference status 500 times
	
	protected static final int NETSTATS_COMMAND_GETNETWORKSTATS_STRING = 9; // Command being sent for network stats
	protected static final int NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS_STRING = 10; // Command being sent for advanced network stats

	protected static final int NETSTATS_COMMAND_TESTXML_LOOPNETSTATS_STRING = 11; // Loops through GMSAgent.getNetworkStatsDelimString 500 times
	protected static final int NETSTATS_COMMAND_TESTXML_LOOPADVANCEDNETSTATS_STRING = 12; // Loops through GMSAgent.getAdvancedNetworkStatsDelimString 500 times
	
	private NetStatsHandler m_netStatsHandler = null;
	
	// Members to hold the XML stat strings retrieved from the library
	private String m_strNetStatsXML;
	private String  m_strAdvNetStatsXML;
	private String m_strCallStatusXML;
	
	// Members to hold the delim string stat strings retrieved from the library
	private String m_strNetStatsString;
	private String m_strAdvNetStatsString;
	
	//Members to hold the time at which the stats were retrieved from the library
	private long m_netStatsTimeStamp = 0;
	private long m_advNetStatsTimeStamp = 0;
	private long m_callStatusTimeStamp = 0;
	
	private long m_netStatsStringTimeStamp = 0;
	private long m_advNetStatsStringTimeStamp = 0;

	//Members to hold whether or not the stats were retrieved from the library, i.e. 1st time retrieved
	private boolean m_bNetStatsReq = false;
	private boolean m_bAdvNetStatsReq = false;
	private boolean m_bCallStatusReq = false;

	private boolean m_bNetStatsStringReq = false;
	private boolean m_bAdvNetStatsStringReq = false;

	
	/**
	 * NetStatsAgent
	 */
	private NetStatsAgent(){		
		// Create and append the NetStatsHandler to the command chain
		m_netStatsHandler = new NetStatsHandler(50400);
		NativeAccess.addCommandHandler(m_netStatsHandler);
		
	}
	
	/**
	 * static method to return the singleton NetStatsAgent
	 */
	public static synchronized NetStatsAgent getInstance(){
		// Synchronized, so concurrent first calls create and register only one agent.
		if(ms_instance==null){
			ms_instance = new NetStatsAgent();
		}		
		return ms_instance;
	}
	
	
	/**
	 * Retrieves the network statistics in an xml string
	 */
	public String getNetworkStatsXML(){
		// Example: a size request at t=0 and a content request at t=1500 ms return the held
		// string. A content request at t=2500 ms, or a second one, fetches anew. Returns null when
		// no IGMSAgent is registered.
		boolean bRetrieved = false;
		String statString = null;
		//Check to see if stats were already retrieved, and have been for less than 2 seconds
		if(true == m_bNetStatsReq && (System.currentTimeMillis() - m_netStatsTimeStamp)<2000){
			// Setting the flag to false so if the next call is by itself, it will retrieve stats from the library
			m_bNetStatsReq = false;
			bRetrieved = true;
			statString = m_strNetStatsXML;
		}

		if(bRetrieved == false){
			IGMSAgent gmsAgent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
			if(null != gmsAgent){
				statString = gmsAgent.getNetworkStatsXML();
			}
		}
		return statString;
	}
	
	/**
	 * Retrieves the size of the xml string that was retrieved
	 */
	public String getSizeofNetworkStatsXML(){
		// This fetch can itself consume a string held by an earlier size call. The new result
		// replaces it and restarts the 2000 ms window.
		m_strNetStatsXML = getNetworkStatsXML();
		m_bNetStatsReq = true;
		m_netStatsTimeStamp = System.currentTimeMillis();
		// Null is held as "", so the following get call returns "" rather than null, and the size
		// is "0".
		if(null == m_strNetStatsXML){
			m_strNetStatsXML = "";
		}
		// The size is String.length(), a count of UTF-16 chars. The handler sends getBytes() in
		// the platform charset, so the byte count equals it only when every char encodes to one
		// byte.
		return new Integer(m_strNetStatsXML.length()).toString();
	}

	
	/**
	 * Retrieves the networks statistics details in an xml structure
	 */
	public String getAdvancedNetworkStatsXML(){
		// Same one-shot 2000 ms reuse as getNetworkStatsXML, using the advanced-stats members.
		boolean bRetrieved = false;
		String statString = null;
		//Check to see if stats were already retrieved, and have been for less than 2 seconds		
		if(true == m_bAdvNetStatsReq && (System.currentTimeMillis() - m_advNetStatsTimeStamp)<2000){
			// Setting the flag to false so if the next call is by itself, it will retrieve stats from the library
			m_bAdvNetStatsReq = false;
			bRetrieved = true;
			statString = m_strAdvNetStatsXML;
		}
		if(bRetrieved == false){
			IGMSAgent gmsAgent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
			if(null != gmsAgent){
				statString = gmsAgent.getAdvancedNetworkStatsXML();
			}
		}	
		return statString;
	}
	
	/**
	 * Retrieves the size of the xml string that was retrieved
	 */
	public String getSizeofAdvancedNetworkStatsXML(){
		m_strAdvNetStatsXML = getAdvancedNetworkStatsXML();		
		m_bAdvNetStatsReq = true;
		m_advNetStatsTimeStamp = System.currentTimeMillis();
		if(null == m_strAdvNetStatsXML){
			m_strAdvNetStatsXML = "";
		}

		return new Integer(m_strAdvNetStatsXML.length()).toString();
	}

	/**
	 * Retrieves the call status details in an xml structure
	 */
	public String getCallStatusXML(){
		// Same reuse rule, but the string comes from getConferenceStatusXML.
		boolean bRetrieved = false;
		String statString = null;
		//Check to see if stats were already retrieved, and have been for less than 2 seconds
		
		if(true == m_bCallStatusReq && (System.currentTimeMillis() - m_callStatusTimeStamp)<2000){
			// Setting the flag to false so if the next call is by itself, it will retrieve stats from the library
			m_bCallStatusReq = false;
			bRetrieved = true;
			statString = m_strCallStatusXML;
		}
		if(bRetrieved == false){
			IGMSAgent gmsAgent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
			if(null != gmsAgent){
				statString = gmsAgent.getConferenceStatusXML();
			}
		}	
		return statString;
	}
	
	
	/**
	 * Retrieves the size of the xml structure that was retrieved
	 */
	public String getSizeofCallStatusXML(){
		m_strCallStatusXML = getCallStatusXML();
		m_bCallStatusReq = true;
		m_callStatusTimeStamp = System.currentTimeMillis();
		// Unlike the other size methods, this one keeps null as the held value, so the following
		// getCallStatusXML returns null and the handler sets no result.
		if(null == m_strCallStatusXML){
			return "0";
		}
		return new Integer(m_strCallStatusXML.length()).toString();		
	}
	
	/**
	 * Delimited-string counterpart of getNetworkStatsXML with its own flag and timestamp, so XML
	 * and string requests never serve each other's held value.
	 */
	public String getNetworkStatsString(){
		boolean bRetrieved = false;
		String statString = null;
		//Check to see if stats were already retrieved, and have been for less than 2 seconds
		if(true == m_bNetStatsStringReq && (System.currentTimeMillis() - m_netStatsStringTimeStamp)<2000){
			// Setting the flag to false so if the next call is by itself, it will retrieve stats from the library
			m_bNetStatsStringReq = false;
			bRetrieved = true;
			statString = m_strNetStatsString;
		}

		if(bRetrieved == false){
			IGMSAgent gmsAgent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
			if(null != gmsAgent){
				statString = gmsAgent.getNetworkStatsDelimString();
			}
		}
		return statString;
	}
	
	/**
	 * Retrieves the size of the delimited string that was retrieved
	 */
	public String getSizeofNetworkStatsString(){
		m_strNetStatsString = getNetworkStatsString();
		m_bNetStatsStringReq = true;
		m_netStatsStringTimeStamp = System.currentTimeMillis();
		if(null == m_strNetStatsString){
			m_strNetStatsString = "";
		}

		return new Integer(m_strNetStatsString.length()).toString();
	}	
	
	/**
	 * Same rule for the advanced delimited string.
	 */
	public String getAdvancedNetworkStatsString(){
		boolean bRetrieved = false;
		String statString = null;
		//Check to see if stats were already retrieved, and have been for less than 2 seconds		
		if(true == m_bAdvNetStatsStringReq && (System.currentTimeMillis() - m_advNetStatsStringTimeStamp)<2000){
			// Setting the flag to false so if the next call is by itself, it will retrieve stats from the library
			m_bAdvNetStatsStringReq = false;
			bRetrieved = true;
			statString = m_strAdvNetStatsString;
		}
		if(bRetrieved == false){
			IGMSAgent gmsAgent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
			if(null != gmsAgent){
				statString = gmsAgent.getAdvancedNetworkStatsDelimString();
			}
		}	
		return statString;
	}
	
	/**
	 * Retrieves the size of the delimited string that was retrieved
	 */
	public String getSizeofAdvancedNetworkStatsString(){
		m_strAdvNetStatsString = getAdvancedNetworkStatsString();		
		m_bAdvNetStatsStringReq = true;
		m_advNetStatsStringTimeStamp = System.currentTimeMillis();
		if(null == m_strAdvNetStatsString){
			m_strAdvNetStatsString = "";
		}
		
		return new Integer(m_strAdvNetStatsString.length()).toString();
	}
	
	/**
	 * Runs the stress test chosen by testCase and reports it as text. Any other value, including
	 * 5, 9 and 10, gives "Did no testing".
	 */
	public String testXML(int testCase){
		String szReturn = "";
		IGMSAgent gmsAgent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
		int count = 0;

		if(NETSTATS_COMMAND_TESTXML_GMSSTATICSTRING == testCase){
			for(count = 0; count<500; ++count){
				gmsAgent.getStaticString();
			}
			// count is 500 after the loop, so the text always reads "500 of 500".
			szReturn = "Received a static string from GMSAgent " + count + " of 500 times";
		}else if(NETSTATS_COMMAND_TESTXML_LOOPCONFSTATUS == testCase){
			for(count = 0; count<500; ++count){
				gmsAgent.getConferenceStatusXML();
			}
			szReturn = "Looped through GMSAgent.getConfStatus " + count + " of 500 times";
		} else if(NETSTATS_COMMAND_TESTXML_LOOPNETSTATS_STRING == testCase){
			for(count = 0; count< 500; ++count){
				gmsAgent.getNetworkStatsDelimString();
			}
			szReturn = "Looped through GMSAgent.getNetworkStatsDelimString " + count + " of 500 times";
		}else if(NETSTATS_COMMAND_TESTXML_LOOPADVANCEDNETSTATS_STRING == testCase){
			for(count = 0; count<500; ++count){
				gmsAgent.getAdvancedNetworkStatsDelimString();
			}
			szReturn = "Looped through GMSAgent.getAdvancedNetworkStatsDelimString " + count + " of 500 times";
		}		
		else if(NETSTATS_COMMAND_TESTXML_GMSLOOPCONFSTATUS == testCase){
			// The looping happens inside the IGMSAgent, so only one call crosses to it.
			gmsAgent.loopConfStatus(500);			
			szReturn = "Returned from GMSAgent.loopConfStatus with a count of 500" ;
		}
		else{			
			szReturn = "Did no testing";
		}
			return szReturn;
	}
}
