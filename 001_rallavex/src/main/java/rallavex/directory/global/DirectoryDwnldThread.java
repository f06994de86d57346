/*
 * Fetches a remote conferencing system's address book over HTTP on a background thread and adds
 * its entries to the local directory. download() queues a model request. dispatch sends each
 * queued path and routes the reply: setModel picks the system type and queues the system-name
 * request, setSysName queues the list request for that type, and parseRecord splits the list into
 * records. A per-format builder turns each record into a field table that createEntry copies into
 * a LocalDirectoryEntry. post feeds the queue and run drains it. A failed request tells the
 * listener and calls quitWorking, and work resumes only on the next post. The static system name
 * is shared by every instance and becomes the category of each added entry.
 */
package rallavex.directory.global;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationManager;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.interfaces.IDirectoryDownloadStat;
import rallavex.message.MessageException;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * Common Directory Download utility
 * Supports Sabre, Viewstation and FX directory formats
 *
 */
public final class DirectoryDwnldThread extends Thread {

    private			static    DirectoryDwnldThread           ms_instance                             = null;	
	/**
	 * Set by setSysName and read by getCurrentSystemName, parseRecord and createEntry as the
	 * category name; being static, the value is seen by every instance.
	 */
	private			static 	 String                         ms_strSysName                           = null;

	/**
	 * Each path is both the request path on port 80 of the remote address and the key dispatch
	 * uses to route the reply; only GETVSDIRECTORYLIST is sent by POST.
	 */
	private			final	static	String                      GETSABREDIRECTORYLIST                   = "/getDirectoryList.cgi";
	private         final   static  String                      GETVSDIRECTORYLIST                      = "/getAddressBook()";
	private			final	static	String                      GETFXDIRECTORYLIST                      = "/getaddressbook.cgi";
	private			final	static	String                      GETSABRESYSNAME                         = "/sysname.dat";
	private			final	static	String                      GETVSSYSNAME                            = "/sys_name.dat";
	private			final	static	String                      GETHOSTNAME                             = "/hostname.dat";
	private			final	static	String	                    GETMODEL		                        = "/model.dat";
	
	private         final   static  boolean                     DEBUG_OUTPUT                            	= false;
	
    /**
     * Initial capacity of each record's field table.
     */
    private final static int ATTRB_COUNT    					= 28;	

	/**
	 * Values for m_systemType, which stays -1 until setModel recognises a model string.
	 */
	private final static int SABRE                            	= 0;
	private final static int VIEWSTATION                      	= 1;
	private final static int FX                               	= 2;

	/**
	 * One static tokenizer shared by nextField and every builder; each builder resets it with its
	 * record and feeds it text whose fields are separated by backslashes.
	 */
	private final static NotificationToParse PARSE_RECORD		= new NotificationToParse(new byte[1], new byte[]{'\\'});
	
    /**
     * Rebuilt by setURL before every request, so it only ever holds the most recent service path.
     */
    private    URL							m_url					= null;
	private    String						m_strLastService 		= null;
	private    String  						m_strModel      	 	= null;
	private    String  						m_strHostName    		= null;	
	private    String  						m_strIPAddress    		= null;	
	private    String  						m_strPassword         	= null;
    /**
     * Service paths waiting to be sent; post appends under the object lock and dispatch removes
     * them on the worker thread.
     */
    private    PVector                      m_requestQueue         	= new PVector();
    /**
     * Cleared by quitWorking; run then skips dispatching and waits until post sets it again.
     */
    private    boolean                      m_bkeepWorking         	= true;
	/**
	 * Both flags are set by download and each is consumed once, by setModel and setSysName
	 * respectively. Without a download() call, a model or system-name reply queues no further
	 * request.
	 */
	private    boolean                      m_bDownloadReq         	= false; 
	private    boolean                      m_bSysNameReq          	= false;	
	/**
	 * Chooses the record separator in parseRecord and the builder per record; -1 means no list
	 * request is ever queued.
	 */
	private    int                          m_systemType           	= -1;
	
	/**
	 * May be null; every use checks before calling it.
	 */
	private IDirectoryDownloadStat 			m_downloadStatListener	= null;
	
	    
    /**
     * The thread starts inside the constructor, so run may already be waiting on the empty queue
     * before the caller reaches download().
     */
    public DirectoryDwnldThread(String strIPAddress, String strPassword, IDirectoryDownloadStat statInterface) 
    										throws MessageException {
       super("DirectoryDownLoadThread"); 
       m_downloadStatListener 	= statInterface;     	
	   m_strIPAddress           = strIPAddress;	
	   m_strPassword            = strPassword;
       // Called last so the worker only starts after the address, password and listener are
       // stored.
       start();
    }
	
    /**
     * Returns null until the first system-name reply has been handled.
     */
    public static String getCurrentSystemName() { return(ms_strSysName); }
	
    /**
     * Only the model request is queued here; the system-name and list requests are queued by the
     * reply handlers, in that order.
     */
    public void download() {
        m_bDownloadReq = true;
		m_bSysNameReq = true;			
		post(GETMODEL);
    }

	/**
	 * The model string is compared ignoring case. Any other model leaves m_systemType unchanged
	 * and queues nothing, so the chain ends quietly with no failure report.
	 */
	private void setModel(String strModel) {
	    m_strModel = strModel;
     
		// Taken only once per download() call; the FX and Viewstation models share the same
		// system-name path.
		if (m_bSysNameReq)
		{
		    m_bSysNameReq = false;
		    if (m_strModel.equalsIgnoreCase("SABRE-NG")) {
				m_systemType = SABRE;	
			    post(GETSABRESYSNAME);
			}
			else if (m_strModel.equalsIgnoreCase("VSFX4")) {
			    m_systemType = FX;
	            post(GETVSSYSNAME);
			}
			else if (m_strModel.equalsIgnoreCase("VS")) {
			    m_systemType = VIEWSTATION;
	            post(GETVSSYSNAME);
			}
   	    }
    }
	
	private void setHostName(String strHostName) {
	    m_strHostName = strHostName;
	}
	
	/**
	 * The name is stored before the list is requested, because parseRecord and createEntry use it
	 * as the category of every entry.
	 */
	private void setSysName(String strSysName) {
		ms_strSysName = strSysName;		
		
		if (m_bDownloadReq)
		{
		    m_bDownloadReq = false;

		    // With m_systemType still -1 the default case queues nothing, even though the download
		    // flag has been consumed.
		    switch (m_systemType) {
			    case SABRE:
                	post(GETSABREDIRECTORYLIST);
					break;
					
				case VIEWSTATION:
				    post(GETVSDIRECTORYLIST);
					break;
					
				case FX:
				    post(GETFXDIRECTORYLIST);
					break;
					
				default:
				    break;
			}	    
        }
	}	

   	/**
   	 * Registers the system name as a category, splits the reply into records and hands each to the
   	 * builder for the current type, then sets the category filter and notifies the listener. Sabre
   	 * and Viewstation records are split on '>', FX records on ';'.
   	 */
   	private void parseRecord(String strData) throws IOException {
		int         nIndex           = -1;	
		String      strRecord        = null;		
		StringTokenizer recordTokens = null;
		    
    	// Adds the category only the first time this system name is seen.
    	if(DirectoryServiceManager.getInstance().isDuplicateCategory(ms_strSysName) == false)
    		DirectoryServiceManager.getInstance().addCategory(ms_strSysName);    	
		

		if (m_systemType == SABRE)
			recordTokens = new StringTokenizer(strData, ">");
		else if (m_systemType == VIEWSTATION)
			recordTokens = new StringTokenizer(strData, ">");
		else {
		    // For FX the text after "ABK " is kept minus its last three characters. For example,
		    // "ABK r1;r2end" has length 12, and substring(4, 9) gives "r1;r2".
		    nIndex = strData.indexOf("ABK");
			if (nIndex != -1) {
			    strRecord = strData.substring(nIndex + 4, strData.length() - 3);
			}
			else {
			    strRecord = strData;
			}

			recordTokens = new StringTokenizer(strRecord, ";");
        }

        // Tokens that are empty after trim are skipped, so adjacent separators add no entries.
        while (recordTokens.hasMoreElements()) {
		    strRecord = recordTokens.nextToken().trim();
            if (strRecord != null && strRecord.length() > 0) {
				switch(m_systemType) {
    		        case SABRE:
						createEntryFromSabreData(strRecord);
					     break;
						 
		            case VIEWSTATION:
                    	createEntryFromVSData(strRecord);
						 break;
						 
					// Each FX record is trimmed around "ABK" the same way as the whole reply
					// before it is built.
					case FX:
      				    nIndex = strRecord.indexOf("ABK");
						if (nIndex != -1) {
	    			        strRecord = strRecord.substring(nIndex + 4, strRecord.length() - 3);
						}	
											
						createEntryFromFXData(strRecord);
                	     break;
						 
	                default:
					     break;
		        }
			}
        }
		
        //Now lets add the current dir to the filter
        ConfigurationManager.getInstance().setConfigVar("addrbookcategoryfilter", ms_strSysName, true);
		
		// Status 17 is sent only after all records have gone through createEntry.
		if (m_downloadStatListener != null)
		    m_downloadStatListener.onDownloadStatusChange(17);
	}
	
	/**
	 * Once the tokenizer runs out, the result is "", so builders reading past the end of a short
	 * record get empty fields rather than an exception.
	 */
	private final String nextField() {
	    return(PARSE_RECORD.nextTokenItem() ? new String(PARSE_RECORD.getParsedItem(), 0, PARSE_RECORD.getParsedSize()) : "");
	}

    /**
     * Reads 26 positional fields in the fixed order below, then fixes all three site types at 2. A
     * missing trailing field becomes "" through nextField.
     */
    private void createEntryFromSabreData(String strRecord) throws IOException {
	    PHashtable recordData = new PHashtable(ATTRB_COUNT);

		PARSE_RECORD.reset(strRecord.getBytes()); 								
		
        recordData.put("name", nextField());
                
		recordData.put("ip_address", nextField());
		recordData.put("ip_extension", nextField());
        recordData.put("ip_speed", nextField());
				
		recordData.put("isdn_countrycode", nextField());
		recordData.put("isdn_areacode", nextField());
		recordData.put("isdn_numberA", nextField());
		recordData.put("isdn_numberB", nextField());
		recordData.put("isdn_extension", nextField());
		recordData.put("isdn_speed", nextField());
		recordData.put("isdn_network", nextField());
				
		recordData.put("phone_countrycode", nextField());
		recordData.put("phone_areacode", nextField());
		recordData.put("phone_number", nextField());
		
		recordData.put("mobile_countrycode", nextField());
		recordData.put("mobile_areacode", nextField());
		recordData.put("mobile_number", nextField());
				
		recordData.put("email_addr", nextField());
        
		recordData.put("meeting_name", nextField());
		recordData.put("meeting_speed", nextField());
		recordData.put("site_name1", nextField());
		recordData.put("site_name2", nextField());
		recordData.put("site_name3", nextField());
		recordData.put("call_type1", nextField());
		recordData.put("call_type2", nextField());
		recordData.put("call_type3", nextField());
		
		recordData.put("site_type1", new Integer(2));
		recordData.put("site_type2", new Integer(2));
		recordData.put("site_type3", new Integer(2));		
		
        createEntry(recordData);		
    }
	
	/**
	 * Normalises the FX record text, then reads positional fields. The type field decides whether
	 * the numbers are stored as ISDN, IP, both, or as meeting data. Fields that FX does not carry
	 * are set to empty strings.
	 */
	private void createEntryFromFXData(String strRecord) throws IOException {	
	    int nIndex = -1;
		String strData         = null;		
		String strName         = null;
		String strIPSpeed      = null;		
		String strPhone        = null;
		String strIP           = null;
		String strIP2          = null;		
		String strExt          = null;
		String strIPExt        = null;
		String strType         = null;
		String strSite1        = null;
		String strSite2        = null;
		String strSite3        = null;		
		String strMeetingType  = null;		
		boolean   bBOTH        = false;
		boolean   bMeeting     = false;
		PHashtable recordData    = new PHashtable(ATTRB_COUNT);  
		
		// Everything up to and including the first comma is dropped; a record without a comma is
		// used whole.
		nIndex = strRecord.indexOf(","); // Look for comma, not space.
		if (nIndex != -1) {
		    strData = strRecord.substring(nIndex + 1, strRecord.length());
		}
		else {
		    strData = strRecord;
		}

		//Blank out the "{}" & double quotes
		strData = strData.replace('{', (char)0).replace('}', (char)0).replace('"', (char)0);
				
		//Remove each 'NULL' in the remote record together with the character after it
		nIndex = strData.indexOf("NULL"); 				
		// Braces and quotes were turned into NUL characters, not removed; the trim() calls below
		// strip them where they sit at a field's edge. The loop turns, for example, "a,NULL,b"
		// into "a,b": index 2, "a," + substring(7) = "b".
		while (nIndex != -1) {
			strData = strData.substring(0, nIndex) + strData.substring(nIndex + 5, strData.length());		
			nIndex = strData.indexOf("NULL"); 								
		}
		
		//Cut off the part from just before the last comma
		nIndex = strData.lastIndexOf(",");
		// The character just before the last comma goes as well. For example, "a,b,c" has its last
		// comma at 3, so the result is substring(0, 2) = "a,".
		if (nIndex != -1) 
		    strData = strData.substring(0, nIndex - 1);

		// Commas become the backslash separator that PARSE_RECORD splits on.
		strData = strData.replace(',', '\\').trim();
		
		PARSE_RECORD.reset(strData.getBytes()); 								
		
		// The fields are, in order: name, speed, phone, number, extension, one skipped field,
		// type, three site names and one more skipped field.
		strName = nextField().trim();
		strIPSpeed = nextField().trim();

		strPhone = nextField().trim();				

		strIP = nextField().trim();
		strExt = nextField().trim();
		nextField();
		strType = nextField().trim();
		
	//These items are used with "type" of 'Meeting'
		strSite1 = nextField().trim();
		strSite2 = nextField().trim();
		strSite3 = nextField().trim();
		nextField();

		// For "BOTH", the number and extension read above become ISDN numbers A and B. The ISDN
		// speed, IP speed, IP address and IP extension come from the fields that follow.
		if (strType.equalsIgnoreCase("BOTH")) {
		    bBOTH = true;
			recordData.put("isdn_numberA", strIP);
			recordData.put("isdn_numberB", strExt);
			recordData.put("isdn_speed", nextField());
			strIP2 = nextField();
			recordData.put("ip_speed", nextField());
			strExt = nextField();
			recordData.put("ip_address", nextField().trim());
			recordData.put("ip_extension", nextField().trim());
        }
		else {
			// Non-"BOTH" records skip five fields and take the sixth as the IP extension; a
			// Meeting record then reads one more field for its call types.
			nextField();
			nextField();
			nextField();
			nextField();
			nextField();
         	strIPExt = nextField();			
			
  		    if (strType.equalsIgnoreCase("Meeting")) {
			    bMeeting = true;
				strMeetingType = nextField().trim();
				int nSpace = strMeetingType.indexOf(" ");

				// Only call types followed by a space are taken
				for (int nCount = 0; nCount < 3; nCount++ ) {
				    if (nSpace != -1) {
					    recordData.put("call_type" + (nCount + 1), strMeetingType.substring(0, nSpace));
					    strMeetingType = strMeetingType.substring(nSpace + 1, strMeetingType.length());
					    nSpace = strMeetingType.indexOf(" ");
					}
				}
				// Putting the name into meeting_name is what makes createEntry take its meeting
				// branch for this record.
				recordData.put("meeting_name", strName);		
		        recordData.put("meeting_speed", strIPSpeed);
	    		recordData.put("site_name1", strSite1);
		        recordData.put("site_name2", strSite2);
		        recordData.put("site_name3", strSite3);
		        recordData.put("site_type1", new Integer(2));
		        recordData.put("site_type2", new Integer(2));
		        recordData.put("site_type3", new Integer(2));
	        }
			else if (strType.equalsIgnoreCase("ISDN")) {
		        // For an ISDN record, the record's speed becomes the ISDN speed and the IP fields
		        // are blanked.
		        recordData.put("isdn_numberA", strIP);
	            recordData.put("isdn_numberB", strExt);			
		        recordData.put("isdn_speed", strIPSpeed);
				recordData.put("ip_address", "");
				recordData.put("ip_extension", "");
				recordData.put("ip_speed", "");
				}
			else {
    			// Any type other than BOTH, Meeting or ISDN is stored as an IP endpoint.
    			recordData.put("ip_address", strIP);
	    		recordData.put("ip_extension", strIPExt);
		    	recordData.put("ip_speed", strIPSpeed);
				recordData.put("isdn_numberA", "");
				recordData.put("isdn_numberB", "");
				recordData.put("isdn_speed", "");
			}
        }

		//Set the basic fields..the ones not bounded by ISDN/IP/Meeting
		recordData.put("name", strName );
        recordData.put("phone_number", strPhone );				
 		
		// A blank meeting_name sends the record down createEntry's endpoint branch; site types of
		// -1 mark the unused meeting sites.
		if (bMeeting == false)   {   		
		    recordData.put("meeting_name", "");
			recordData.put("meeting_speed", "" );
			recordData.put("site_name1", "");
			recordData.put("site_name2", "");
			recordData.put("site_name3", "");
			recordData.put("call_type1", "");
			recordData.put("call_type2", "");
			recordData.put("call_type3", "");
		    recordData.put("site_type1", new Integer(-1));
		    recordData.put("site_type2", new Integer(-1));
		    recordData.put("site_type3", new Integer(-1));
		}

		recordData.put("isdn_countrycode", "");
		recordData.put("isdn_areacode", "");
		recordData.put("isdn_network", "");
		recordData.put("phone_countrycode", "");
		recordData.put("phone_areacode", "");
		recordData.put("mobile_countrycode", "");
		recordData.put("mobile_areacode", "");
		recordData.put("mobile_number", "");
		recordData.put("email_addr", "");
		
        createEntry(recordData);
    }


    /**
     * Viewstation records are cut at the first '<', and the text keeps backslash-separated fields.
     * The fields are name, version, speed, phone, two numbers, extension and type; the type
     * decides whether the numbers are stored as ISDN or IP.
     */
    private void createEntryFromVSData(String strRecord) throws IOException {	
	    int nIndex  = -1;		
		String strData = null;
		String strIP   = null;
		String strIP2  = null;
		String strExt  = null;		
		String strType = null;
		String strName = null;				
		String strIPSpeed = null;
		String strPhone   = null;
		
		nIndex = strRecord.indexOf("<");
		if (nIndex != -1) {
		    // Both ends are trimmed: the first character is dropped along with everything from '<'
		    // on.
		    strData = strRecord.substring(1, nIndex);
		}
		else {
		    strData = strRecord;
		}
		
		// readDataFromSocket builds its text from a null String, so the reply begins with the
		// literal "null". The first record therefore starts with "null", or with "ull" once
		// substring(1, ...) has removed its first character.
		if (strData.startsWith("null")) {
		    strData = strData.substring(4, strData.length());
		}
		else if (strData.startsWith("ull")) {
		    strData = strData.substring(3, strData.length());
		}
		PHashtable recordData = new PHashtable(ATTRB_COUNT);

		PARSE_RECORD.reset(strData.getBytes()); 								
		
		strName = nextField();
		
		recordData.put("name", strName);
		recordData.put("version", nextField());
		
		strIPSpeed = nextField();
		strPhone = nextField();
		strIP = nextField();
		strIP2 = nextField();
		strExt = nextField();
		strType = nextField();
		
        recordData.put("phone_number", strPhone);
				
		// The match is exact and case-sensitive; every other type, including an empty one, is
		// stored as IP.
		if (strType.equals("ISDN")) {
		    recordData.put("isdn_numberA", strIP);
		    recordData.put("isdn_numberB", strIP2);
		    recordData.put("isdn_extension", strExt);
			recordData.put("isdn_speed", strIPSpeed);
			recordData.put("ip_address", "");
			recordData.put("ip_address2", "");
			recordData.put("ip_extension", "");
			recordData.put("ip_speed", ""); 
		}
		else {
		    recordData.put("isdn_numberA", "");
		    recordData.put("isdn_numberB", "");
		    recordData.put("isdn_extension", "");
			recordData.put("isdn_speed", "");
			recordData.put("ip_address", strIP);
			recordData.put("ip_address2", strIP2);
			recordData.put("ip_extension", strExt);
			recordData.put("ip_speed", strIPSpeed);
		}
			
		recordData.put("isdn_countrycode", "");
		recordData.put("isdn_areacode", "");
		recordData.put("isdn_network", "");
				
		recordData.put("phone_countrycode", "");
		recordData.put("phone_areacode", "");
				
		recordData.put("mobile_countrycode", "");
		recordData.put("mobile_areacode", "");
		recordData.put("mobile_number", "");
				
		recordData.put("email_addr", "");
        
		// All meeting fields are blank, so createEntry always uses the endpoint branch for
		// Viewstation records.
		recordData.put("meeting_name", "");
		recordData.put("meeting_speed", "");
		recordData.put("site_name1", "");
		recordData.put("site_name2", "");
		recordData.put("site_name3", "");
		recordData.put("call_type1", "");
		recordData.put("call_type2", "");
		recordData.put("call_type3", "");
		
		recordData.put("site_type1", new Integer(-1));
		recordData.put("site_type2", new Integer(-1));
		recordData.put("site_type3", new Integer(-1));
		
        createEntry(recordData);		
	}	

	/**
	 * A record is skipped if it is null, has an empty name, or has a name already listed. An empty
	 * meeting_name selects the endpoint setters; otherwise only the meeting setters run. The entry
	 * is added only when the local service exists and reports the local category type.
	 */
	private void createEntry(PHashtable recordData) {
		LocalDirectoryEntry localEntry      = null;	
	    LocalDirectory      localDirectory  = (LocalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
		
		// The name is compared with every entry listed under "ALL", so a name already present in
		// any category is not added again.
		if ((recordData != null) && (((String)recordData.get("name")).length() > 0) && !entryExists((String)recordData.get("name"))) {

            localEntry = new LocalDirectoryEntry((String)recordData.get("name"));

			if (((String)recordData.get("meeting_name")).equals("")) {
                localEntry.setName((String)recordData.get("name"));
				localEntry.setIPAddress((String)recordData.get("ip_address"));
			    localEntry.setIPExtension((String)recordData.get("ip_extension"));
			    localEntry.setIPSpeed((String)recordData.get("ip_speed"));

        		localEntry.setISDNCountryCode((String)recordData.get("isdn_countrycode"));
		        localEntry.setISDNAreaCode((String)recordData.get("isdn_areacode"));
		        localEntry.setISDNNumberA((String)recordData.get("isdn_numberA"));
		        localEntry.setISDNNumberB((String)recordData.get("isdn_numberB"));
		        localEntry.setISDNExtension((String)recordData.get("isdn_extension"));
		        localEntry.setISDNSpeed((String)recordData.get("isdn_speed"));

		        localEntry.setPhoneCountryCode((String)recordData.get("phone_countrycode"));
		        localEntry.setPhoneAreaCode((String)recordData.get("phone_areacode"));
		        localEntry.setPhoneNumber((String)recordData.get("phone_number"));

		        localEntry.setMobileCountryCode((String)recordData.get("mobile_countrycode"));
		        localEntry.setMobileAreaCode((String)recordData.get("mobile_areacode"));
		        localEntry.setMobileNumber((String)recordData.get("mobile_number"));
				
		        localEntry.setEmail((String)recordData.get("email_addr"));
			}
			else {
	     		localEntry.setMeetingName((String)recordData.get("meeting_name"));
				localEntry.setMeetingSpeed((String)recordData.get("meeting_speed"));
		        localEntry.setMeetingSiteNames((String)recordData.get("site_name1"), 0);
    		    localEntry.setMeetingSiteNames((String)recordData.get("site_name2"), 1);
		        localEntry.setMeetingSiteNames((String)recordData.get("site_name3"), 2);
		        localEntry.setMeetingSiteType(0, (Integer)recordData.get("site_type1"));
		        localEntry.setMeetingSiteType(1, (Integer)recordData.get("site_type2"));
			    localEntry.setMeetingSiteType(2, (Integer)recordData.get("site_type3"));
            	localEntry.setMeetingSitePreferredCallType(0, (String)recordData.get("call_type1"));
		        localEntry.setMeetingSitePreferredCallType(1, (String)recordData.get("call_type2"));
		        localEntry.setMeetingSitePreferredCallType(2, (String)recordData.get("call_type3"));
  			}
			
			// Every entry from this download is filed under the system name from the last
			// system-name reply.
			localEntry.setCategory(ms_strSysName);
                   
            if (localDirectory != null)
            {
	    		if (localDirectory.getServiceType() == DirectoryConstList.CATEGORY_LOCAL) {
			        localDirectory.addEntry(localEntry);
				}
			}
        }
	}
		
	/**
	 * Lists all entries to look for an exact, case-sensitive name match, then restores the
	 * category that was current before the call. Each call lists the whole directory again.
	 */
	private boolean entryExists(String strName) {
	    boolean   bMatch    = false;
		String strTempSysName = null;
        DirectoryListData dirListData = null;

       boolean categoryNeedsToBeChanged = false;
		strTempSysName = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
		// This listing is also what changes the manager's current category to "ALL", which is why
		// the previous one is saved first.
		dirListData = DirectoryServiceManager.getInstance().populateEntryList("ALL",false);	


        // Listing "ALL" replaces the current category; remember to restore it
        if(!strTempSysName.equals("ALL"))
        {
             categoryNeedsToBeChanged = true;
        }


        if ((dirListData != null) && (dirListData.size() > 0)) {
		    for (int nCount = 0; nCount < dirListData.size(); nCount++) {
			    if ((((DirectoryEntry)dirListData.elementAt(nCount)).getName()).equals(strName)) {
	    		    bMatch = true;
		            break;
				}
            }
        }

        // The re-listing is done only for its effect on the manager; its result is not read.
        if(categoryNeedsToBeChanged){
            DirectoryServiceManager.getInstance().setCurrentCategoryStr(strTempSysName);
            dirListData = DirectoryServiceManager.getInstance().populateEntryList(strTempSysName,false);
        }

		return bMatch;
	}
		

	/**
	 * Sleeps while stopped or while the queue is empty, and dispatches outside the lock. A failure
	 * while dispatching is reported, and an interrupt while waiting ends the thread.
	 */
	public void run() {
	    // Dispatch runs outside the lock, so post is never blocked while a request is in flight.
	    // run only waits when the queue is empty, so anything queued by reply handlers is picked
	    // up on the next pass.
	    while (true) { 
            if (!m_bkeepWorking) {
 			    try {
			        synchronized (this) { wait(); }
				}
				catch (Throwable e) {
				    break;
				}	    	 
			}
			
   			try { 	   	 
                synchronized (this) {
                    if (m_requestQueue.isEmpty()) {
 			            wait();
					}
				}				
			    // If quitWorking ran while waiting, nothing is dispatched and the next pass waits
			    // in the first block.
			    if (m_bkeepWorking) {
			        try {
        			    dispatch();
			        }
			        catch (Exception e) {
			            // A code of -1 is reported as "UNKNOWN", and quitWorking is called.
			            displayFailureMessage(-1);
			        }
			    }
				}
			catch (Throwable e) {
				break;
			}
		}
	}


    public synchronized URL getURL() {
	    return(m_url);
	}

	public synchronized void setURL(String strIPAddress, String strFilename) throws MessageException {
	    if (strIPAddress != null && strIPAddress.length() > 0) {
	        try {
				        m_url = new URL("http", strIPAddress, 80, strFilename);										
			}
			catch (MalformedURLException e)
			{
				throw new MessageException("DirectoryDwnldThread setURL() failed with invalid URL =  " + strIPAddress);	
	        }
		}
		else {
		    throw new MessageException("DirectoryDwnldThread setURL() failed with null URL");
		}
	}

     /**
      * Setting the flag here restarts work after a failure; notifyAll wakes run from either of its
      * waits.
      */
     public synchronized void post(String service) { 
	    m_bkeepWorking = true;		 
		m_requestQueue.addElement((Object)service); 
		notifyAll();
	}

    /**
     * Each path is removed from the queue before its request is sent, so a failed request is not
     * retried. The reply is routed to the handler matching the path.
     */
    private void dispatch() throws Exception {
	    String strServiceName = null;
        String strData        = null;
        Enumeration elements = null;

        elements = m_requestQueue.elements();
        while ( elements.hasMoreElements() ) {

            strServiceName = (String)elements.nextElement();
            m_requestQueue.removeElement(strServiceName);
				
			// Only the Viewstation list is fetched with POST and read through readDataFromSocket.
			if (strServiceName.equals(GETVSDIRECTORYLIST))
				strData = executeHTTPPost(strServiceName);
		    else
				strData = executeHTTPGet(strServiceName);
			// A null reply means the request failed and displayFailureMessage has already run.
			if (strData == null)
				continue;
			
			if (strServiceName.equals(GETSABREDIRECTORYLIST) ||
				strServiceName.equals(GETVSDIRECTORYLIST) ||
			    strServiceName.equals(GETFXDIRECTORYLIST))
			{								
				parseRecord(strData);
			}		    
            else if (strServiceName.equals(GETMODEL)) {
				setModel(strData);
			}
			else if (strServiceName.equals(GETHOSTNAME)) {
				setHostName(strData);
			}
			else if (strServiceName.equals(GETSABRESYSNAME) ||
			         strServiceName.equals(GETVSSYSNAME)) {
				setSysName(strData);
			}
		}
    }

    /**
     * Stops dispatching once the current dispatch returns; a later post resumes it.
     */
    public synchronized void quitWorking() {
	    m_bkeepWorking = false;
	
		notifyAll();
    }

	/**
	 * Lines are joined with no separator. On failure, the listener is told, work is stopped, and
	 * null is returned.
	 */
	private String executeHTTPGet(String strServiceName) throws MessageException, InterruptedIOException, IOException, Exception {
	    HttpURLConnection 			conn 			= null;	
	    DataInputStream         	inStream        = null;
		String					    strInputLine    = "";
        String						strReturn       = "";
        String						strError		= null;
		
		// setURL throws MessageException for an empty address, and run reports that as a failure.
		setURL(m_strIPAddress, strServiceName);
		// Records the path of this request.
		m_strLastService = strServiceName;

		strServiceName = URLEncoder.encode(strServiceName);
		
		try {
					// No request method is set, so HttpURLConnection sends a GET.
					conn = (HttpURLConnection) m_url.openConnection();
						
					if (conn != null) {
						// Caching is turned off so every download reads the system's current data.
						conn.setUseCaches(false);
						conn.setDoInput(true);
   						
            		    inStream = new DataInputStream( conn.getInputStream() );
						strInputLine = "";
					    for (strInputLine = inStream.readLine(); null != strInputLine; strInputLine = inStream.readLine()) {
				            strReturn += strInputLine;
		       			}
				
					    inStream.close();
					    inStream = null;
                        conn.disconnect();							
					}
					conn = null;
		}
        catch (java.lang.Exception e) {		
         			int nAnswer = -1;

					strReturn 		= null;
		        	if (conn != null) {
                        // getResponseCode can throw again here, and nAnswer then stays -1.
                        try {
                            nAnswer = conn.getResponseCode();
                        }
                        catch (IOException e2) {
                        }
			        }				
			        
					// After this, strReturn is null, and dispatch skips the request because of it.
					displayFailureMessage(nAnswer);				
										
			        conn 			= null;						
					strError 		= null;
		}	  

	    conn 			= null;					
		
	    return(strReturn);
    }
	
	
	/**
	 * Sends a POST to the service path and returns the reply as read by readDataFromSocket. On any
	 * failure it reports the response code it can get and returns null.
	 */
	private String executeHTTPPost(String strServiceName) throws MessageException, InterruptedIOException, IOException, Exception {
	    HttpURLConnection 		conn 			= null;	
		DataOutputStream    	outputStream    = null;
	    DataInputStream         inStream        = null;
		String          		strInputLine    = "";
        String					strReturn       = "";			
        String					strError		= null;
		
		setURL(m_strIPAddress, strServiceName);
		m_strLastService = strServiceName;
		
		strServiceName = URLEncoder.encode(strServiceName);
		
		try {
					conn = (HttpURLConnection) m_url.openConnection();
						
					if (conn != null) {
						conn.setUseCaches(false);
						conn.setDoOutput(true);					
						conn.setDoInput(true);

				        // Opening the output stream with output enabled makes HttpURLConnection
				        // send a POST. Nothing is written, so the body is empty.
				        outputStream = new DataOutputStream(conn.getOutputStream());
   						
            		    inStream = new DataInputStream( conn.getInputStream() );
						strInputLine = "";
					    strInputLine = readDataFromSocket(inStream);
						
					    inStream.close();
					    inStream = null;						
						outputStream.flush();
						outputStream.close();
						outputStream = null;
                        conn.disconnect();							
					}
					conn = null;
		}
        catch (java.lang.Exception e) {		
         			int nAnswer = -1;

					// Returning null makes dispatch skip this reply.
					strInputLine 	= null;
		        	if (conn != null) {
                        try {
                            nAnswer = conn.getResponseCode();
                        }
                        catch (IOException e2) {
                        }
			        }				
			        
					displayFailureMessage(nAnswer);				
										
			        conn 			= null;						
					strError 		= null;
		}	  

	    conn 			= null;					
		
	    return(strInputLine);
    }	

	/**
	 * Reads one byte at a time, turning each newline into the backslash field separator. It stops
	 * once "<all" appears or the stream ends. Because the text starts as null, the first
	 * concatenation yields "null" plus the byte. For example, the bytes "a\nb<all" give
	 * "nulla\\b<all". An empty stream returns null, and an IOException returns whatever was read
	 * so far.
	 */
	private String readDataFromSocket(DataInputStream inStream) {		
		String strInputLine = null;						
		int nInputVal = -1;
		boolean bFound = true;

		try
		{
		    // Read until the "<all" marker shows up or the stream ends
		    while(bFound) {
				nInputVal = inStream.read();
				if (nInputVal == -1)
				    break;
				
				if (nInputVal != '\n')
				    strInputLine += (char)nInputVal;
				else
				    strInputLine += "\\";
				if (strInputLine != null && strInputLine.indexOf("<all") != -1)
				    bFound = false;
			} 
		}
		catch(IOException e ) 
		{
		}

		return strInputLine;
	}
	
	
	/**
	 * Names five HTTP codes and maps every other value, including -1, to "UNKNOWN". It passes that
	 * name and status 18 to the listener, then calls quitWorking, so once the current dispatch
	 * returns run waits for the next post.
	 */
	private void displayFailureMessage(int nAnswer)
  	{
		String strErrCode = null;

		switch(nAnswer) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
	             strErrCode = "HTTP_BAD_REQUEST";
			     break;
				 
	        case HttpURLConnection.HTTP_INTERNAL_ERROR:
	             strErrCode = "HTTP_INTERNAL_ERROR";
			     break;
				 
	        case HttpURLConnection.HTTP_UNAUTHORIZED:
	             strErrCode = "HTTP_UNAUTHORIZED";
		    	 break;
				 
	        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
	             strErrCode = "HTTP_CLIENT_TIMEOUT";
		    	 break;
				 
	        case HttpURLConnection.HTTP_NOT_FOUND:
	             strErrCode = "HTTP_NOT_FOUND";
			     break;
				 
		    default:
		         strErrCode = "UNKNOWN";
	   	         break;
		}

        if (m_downloadStatListener != null) {
		    m_downloadStatListener.setFailureReason(strErrCode);
            m_downloadStatListener.onDownloadStatusChange(18);				 
		}
  		quitWorking();
  	}	

}
