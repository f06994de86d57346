package rallavex.directory.global;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.StatsData;
import rallavex.util.trace.Trace;

/**
 * This class is the common parent for the global directory servers
 * (GDS, Yahoo, Microsoft LCS and Nortel). It holds the list of global
 * entries of a server, its registration status, its credentials and
 * the NIC the server is bound to.
 */
public class GlobalDirectoryServer {
    
    /**
     * Never read within this class; setting it changes nothing shown here.
     */
    private static final boolean DEBUG_OUTPUT = false;
    
    // This is the list of global entries for this server
    protected PHashtable m_htGlobalList = null;
    
    // This is the server id
    private int m_serverId;
    
    // This is the registration status for this server
    protected int m_registrationStatus;
    /**
     * Optional observer; every notification below is skipped while it is null.
     */
    protected IServerRegisterStatus m_registrationStatListener = null;
    
    // This is the initial size of the global list
    protected int m_listSize = -1;
    
    // This is the user name to send to the server
    protected String m_userName;
    
    // This is the password to send to the server
    protected String m_password;
    
    // This is the NIC State
    protected String m_nicState;

    // Flag to identify if this directory server is enabled or not
    protected String m_enabled;
    
    // This tells whether the buddies of this server are displayed
    private boolean m_bDisplayBuddies;
    
    // NIC type used by the Microsoft LCS server
    protected static final String MICROSOFTLCS = "sip";
    
    // NIC type used by the Nortel server
    protected static final String NORTEL = "sip";
    
    // NIC type used by the Yahoo server
    protected static final String YAHOO = "yahoo";
    
    /**
     * Creates a server without a server id.
     */
    public GlobalDirectoryServer() {
        // The list stays null until getGlobalList() first creates it, so readers below test for
        // null before use.
        m_htGlobalList = null;
        m_registrationStatus = 0;
        // -1 means "not known yet"; getServerId() treats it as the signal to look the ID up from
        // the NIC table.
        m_serverId = -1;
        m_listSize = -1;
        m_userName = null;
        m_password = null;
        m_nicState = null;
        m_enabled = null;
        m_bDisplayBuddies = false;
    }
   
    /**
     * Creates a server with the given server id, the user name is not used.
     */
    public GlobalDirectoryServer(int serverID, String userName) {
        m_htGlobalList = null;
        m_registrationStatus = 0;
        m_serverId = serverID;
        m_listSize = -1;
        // The userName argument is ignored; credentials are loaded later by initializeServer().
        m_userName = null;
        m_password = null;
        m_nicState = null;
        m_enabled = null;
        m_bDisplayBuddies = false;
    }
    
    /**
     * Loads credentials, enable flag and buddy settings from the config vars of the concrete
     * server type, then resolves the server ID from the NIC table. A plain GDS server or other
     * subtype is left untouched. A Yahoo server is loaded only while YAHOO_ENABLED is set.
     */
    protected void initializeServer() {
        
        String nicID = null;
        
        if (this instanceof YahooServer) {
            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED ) {
                m_userName =
                    ConfigurationManager.getInstance().getConfigVar("yahooname");
                m_password =
                    ConfigurationManager.getInstance().
                        getConfigVar("yahoopassword");
                m_enabled =
                    ConfigurationManager.getInstance().
                        getConfigVar("yahooenabled");
                m_bDisplayBuddies =
                    ConfigurationManager.getInstance().
                        getConfigVarBoolean("yahoodisplaybuddies");
                // Runs while the list may still be null or empty, in which case showOfflineBuddies
                // returns at once and only the config read has effect.
                showOfflineBuddies(
                    ConfigurationManager.getInstance().
                        getConfigVarBoolean("yahooshowofflinebuddies"));

                // getNICID also stores the NIC state as a side effect, which setPresence later
                // depends on.
                nicID = getNICID();
                if ( nicID != null) {
                    // A missing NIC resets the ID to -1 rather than keeping an older value, so a
                    // NIC that went away marks the server as unresolved.
                    m_serverId = rallavex.util.Math.atoi(nicID);
                } else {
                    m_serverId = -1;
                } 
            }           
        } else if (this instanceof MicrosoftLCSServer) {            
            m_userName = ConfigurationManager.getInstance().getConfigVar("sipusername");
            m_password = ConfigurationManager.getInstance().getConfigVar("sippassword");
            m_enabled = ConfigurationManager.getInstance().getConfigVar("sipenable");
            m_bDisplayBuddies = ConfigurationManager.getInstance().getConfigVarBoolean("lcsdisplaycontacts");           
            showOfflineBuddies(
                    ConfigurationManager.getInstance().
                        getConfigVarBoolean("lcsshowofflinecontacts"));           
            
            nicID = getNICID();
            if ( nicID != null) {
                m_serverId = rallavex.util.Math.atoi(nicID);
            } else {
                m_serverId = -1;
            }            
        } else  if (this instanceof NortelServer) {
            m_userName =
                ConfigurationManager.getInstance().getConfigVar("nortelusername");
            // The password field is filled from "norteldirectoryurlsp", not from a password-named
            // variable.
            m_password =
                ConfigurationManager.getInstance().getConfigVar("norteldirectoryurlsp");
            m_enabled =
                ConfigurationManager.getInstance().
                    getConfigVar("norteldirectoryenabled");
            m_bDisplayBuddies =
                ConfigurationManager.getInstance().
                    getConfigVarBoolean("norteldisplayfriends"); 
            showOfflineBuddies(
                    ConfigurationManager.getInstance().
                        getConfigVarBoolean("nortelshowofflinefriends"));
            
            nicID = getNICID();
            if ( nicID != null) {
                m_serverId = rallavex.util.Math.atoi(nicID);
            } else {
                m_serverId = -1;
            }            
        } 
    }
    
    /**
     * This is a flag to identify if this directory server is enabled, 
     */
    public boolean isEnabled() {
        boolean ret = false;
        
        if (m_enabled != null && m_enabled.length() > 0 ) {
            if (m_enabled.equals("True")) {
                ret = true;
            }
        }
        
        return ret;
    }
    
    /**
     * Called to set/update enable flag value for this directory server.
     */
    public void setEnableValue(String enable) {
        m_enabled = enable;
    }
    
    public void setDisplayBuddies(boolean enable) {
        m_bDisplayBuddies = enable;
    }
    
    public boolean getDisplayBuddiesValue() {
        return m_bDisplayBuddies; 
    }

    /**
     * Called to turn on or off the offline feature, this involves removing
     * all offline buddies and then repopulating them. 
     */
    public void showOfflineBuddies(boolean turnOn) {
       int start = 0;
       
       if (m_htGlobalList == null || m_htGlobalList.isEmpty()){
           return;
       }
       
       // Service 1 holds the total entry count across all servers, which is capped by
       // MAX_NUMBER_GLOBAL_ENTRIES in addGlobalElement.
       GlobalDirectory global = (GlobalDirectory) 
                DirectoryServiceManager.getInstance().
                    getService(DirectoryConstList.CATEGORY_GLOBAL);
       
       // remove all offline buddies
       if (!turnOn) {
           GlobalDirectoryEntry entry = null;
           String key = null;
           
           Enumeration e = m_htGlobalList.elements();
           if (e != null) {
               entry = null;
               key = null;
               while ( e.hasMoreElements() ) {
                   entry = (GlobalDirectoryEntry)e.nextElement();
                    
                   // An entry whose presence is null throws here, because the equals call is made
                   // on the entry's value.
                   if (entry != null && 
                      entry.getPresence().equals(
                              DirectoryConstList.STR_PRESENCES[start])) {      
                       key = entry.getUniqueID();
                        
                       if (key != null && 
                           m_htGlobalList.containsKey(key)) {
                           // This removes from the table while its elements enumeration is still
                           // being walked; whether that enumeration tolerates the change depends
                           // on PHashtable.
                           m_htGlobalList.remove(key);
                            
                           // Also update the total count here
                           if (global != null) {
                               global.
                                   decrementTotalGlobalDirectoryEntryCount(1);
                           }
                       }
                   }
               }
                
               // Refresh the entry list
               String category = DirectoryServiceManager.
                                      getInstance().getCurrentCategoryStr();
               DirectoryServiceManager.getInstance().
                        populateEntryList(category, true);
            }                
        // Show offline buddies
       } else {
           // The size is taken before clear() so the shared total can be reduced by exactly the
           // number of entries dropped.
           int totalGlobalCount = m_htGlobalList.size();
           m_htGlobalList.clear();
            
           if (global != null) {
                    global.decrementTotalGlobalDirectoryEntryCount(totalGlobalCount);
                    
           }
            
           // Request for a fresh list and the offlines will be here.
           if (this instanceof YahooServer) {
               if (DirectoryServiceManager.getInstance().YAHOO_ENABLED ){
                   ((YahooServer)this).requestForBuddyList();
                   // Returns early so a Yahoo server never reaches the LCS/Nortel branches below.
                   return;
               }
           }
           if ( this instanceof MicrosoftLCSServer ) {
                ( (MicrosoftLCSServer)this ).requestForBuddyList();    
           } else  if (this instanceof NortelServer ) {
                ( (NortelServer)this ).requestForBuddyList();        
           }
       }
    }
    
    /**
     * Called to set the presence state for this server.
     */
    public void setPresence(String presence) {

        // Sends "nic presence <id> <presence>", quoting the presence when it contains a space,
        // e.g. "nic presence 2 \"Be Right Back\"".
        String msgString = null;

        // GDS servers carry no presence, and the NIC has to be up
        if (presence != null && presence.length() > 0
                && !(this instanceof RallavexGDSServer)
                && "up".equalsIgnoreCase(m_nicState)) {
            // m_nicState must already be set, normally by getNICID. If it is null for a non-GDS
            // server, no presence is sent.
            if (presence.indexOf(" ") != -1) {
                msgString = "nic presence " +getServerId()+ " " + "\"" + presence  +"\"";
            } else {
                msgString = "nic presence " +getServerId() + " " + presence;
            }
            
            NativeAccess.sendMessage(msgString);
        }
    } 
    
    /**
     * This is called to retrieve a directory entry that matches the 
     * uniqueID passed in.
     * 
     * @param uniqueID is the unique identifier for the entry to receive
     * @return an entry (DirectoryEntry) that matches the uniqueID, null otherwise
     */
    public DirectoryEntry getDirectoryEntry(String uniqueID) {
        GlobalDirectoryEntry entry = null;
        
        // Check to see if the directory exists, check if it has
        // an element of type entry with the unique id passed in and if it
        // does and it matches return it, null otherwise.
        if ((this.m_htGlobalList != null) && 
            (m_htGlobalList.size() > 0) && 
            (m_htGlobalList.containsKey(uniqueID) == true)) {
            // We have an entry that is located that matches
            // the unique identifier passed in, return it.
            entry = (GlobalDirectoryEntry) 
                this.m_htGlobalList.get(uniqueID);
        }
        
        return (DirectoryEntry) entry;
    }
    
    /**
     * Called to get the server ID; for Yahoo, Microsoft LCS and Nortel
     * servers it is looked up from the NIC ID if not known yet.
     */
    public int getServerId() {
        
        // For Yahoo, LCS and Nortel an unresolved ID (-1) triggers a NIC lookup on each call until
        // one succeeds. Other types return the stored value as is.
        String nicId = null;

        if ((this instanceof YahooServer ) || 
             (this instanceof MicrosoftLCSServer) || 
             (this instanceof NortelServer)){
            if(m_serverId == -1){
                nicId = getNICID(); 
               //The following is needed, since getNICID may have to be called to figure out the server Id on startup
               // without the following it will return -1 on startup. 
                if(nicId != null){
                    m_serverId = rallavex.util.Math.atoi(nicId);
                }
            }
        } 
        return m_serverId;
    }
    
    /**
     * Called to set the server ID.
     * 
     * @param id is the server id to set for this object.
     */
    public void setServerId(int id) {
        m_serverId = id;
    }
    
    /**
     * Maps a server ID to a service type: 1001 → 3 for GDS. This server's own ID → 5 Yahoo, 6 LCS,
     * 4 Nortel. Anything else → -1.
     */
    public int getGlobalDirectoryServiceType(int serverId) {
        int serviceType = -1;
        
        if (serverId == DirectoryConstList.GDS_NIC_ID) {
            if (this instanceof RallavexGDSServer) {
                serviceType = DirectoryConstList.CATEGORY_GDS_SERVER;
            }
        } else if (serverId == m_serverId) {
            if (this instanceof YahooServer) {
                serviceType = DirectoryConstList.CATEGORY_YAHOO_SERVER;
            } else if (this instanceof MicrosoftLCSServer) {
                serviceType = DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER;
            } else if (this instanceof NortelServer) {
                serviceType = DirectoryConstList.CATEGORY_NORTEL_SERVER;
            } 
        }
        
        return serviceType;
    }
    
    /**
     * Called to retrieve the global directory server list size, this is the amount of
     * entries that the server is holding onto.
     */
    public int getGlobalListSize() {
        if (m_htGlobalList != null) {
            return m_htGlobalList.size();
        }
        
        return 0;
    }
    
    /**
     * This is called to set the initial size of the global list, it is
     * used when the list gets created.
     * 
     * @param size is the list size to set to.
     */
    public void setGlobalListSize(int size) {
        // -1 is reserved as "no size requested", so it cannot overwrite a size already set.
        if(size != -1)
            m_listSize = size;
    }
    
    /**
     * This is called to retrieve the global directory server list, creating
     * it if it does not exist yet.
     */
    public PHashtable getGlobalList() {
        if(m_htGlobalList == null) {
            // Use the requested size if one was set, otherwise the default
            if(m_listSize != -1 ) 
                m_htGlobalList = new PHashtable(m_listSize);
            else {
                // With no requested size, 11 is used and also recorded in m_listSize.
                m_listSize =  11;
              m_htGlobalList = new PHashtable(m_listSize);
            }
            
        }
        
        return m_htGlobalList;
    }
    
    /**
     * This is called to retrieve this user's user name 
     * (for the configured server)
     * 
     * @return String - the user name that is associated with this server,
     *  null if none are available.
     */
    public String getUserName() {
        return m_userName;
    }
    
    /**
     * This is called to set this user's user name (for the configured server)
     * @param uname is the user name to set for this server.
     */
    public void setUserName(String uname) {
        m_userName = uname;
    }
    
    /**
     * This is called to retrieve this user's password (for the configured server)
     * 
     * @return String - the password that is associated with this server, null
     *  if none are available.
     */
    public String getPassword() {
        return m_password;
    }
    
    /**
     * This is called to set this user's password (for the configured server)
     * @param pass is the password to set for this server.
     */
    public void setPasswordValue(String pass) {
        m_password = pass;
    }
    
    /**
     * This is called to retrieve the current registration status
     * for this server.
     * 
     * @return int - is the current registration status for this server.
     */
    public int getRegistrationStatus() {
        return m_registrationStatus;
    }
    
    /**
     * This is called to set this server's registration status
     * @param status is the registration status for this server 
     */
    public void setRegistrationStatus(int status) {
        
        m_registrationStatus = status;
        
        // params is posted as message (2, 9) at the end. Each branch must fill both slots, and an
        // unmatched subtype posts a message with two null parameters.
        String params[] = new String[2];
        
        if (this instanceof RallavexGDSServer) {
            // Checks all GDS servers, if we have at least one online
            // Then it is true if it returns false that means none of
            // the GDS were registered at all
            SystemSetting.setGDSRegistrationStatus(
                    ((RallavexGDSServer)this).belongsToWhichIndexValueOnScreen(), 
                     m_registrationStatus);
            
            if ( m_registrationStatListener != null) {
                m_registrationStatListener.
                        onStatusChange(m_registrationStatus, 
                            ((RallavexGDSServer)this).belongsToWhichIndexValueOnScreen());
            }
            
            // The posted GDS flag sums up every GDS server on screen: 1 if any is registered, else
            // 0. It is not this server's own status.
            boolean gdsStatusFlag = SystemSetting.anySuccessfulGDSRegistration();
                
            params[0] = "GDS_REGISTRATION_STATUS_UPDATE";
            if (gdsStatusFlag == true) {
                params[1] = String.valueOf(1);
            } else {
                params[1] = String.valueOf(0);
            }
        } else if (this instanceof YahooServer) {
            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED ) {
                SystemSetting.setYahooDirectoryRegistrationStatus(status);
                
                if ( m_registrationStatListener != null) {
                    m_registrationStatListener.
                            onStatusChange(m_registrationStatus);
                }
                
                params[0] = "YAHOO_REGISTRATION_STATUS_UPDATE";
                params[1] = String.valueOf(status);
                    
                Message message = MessageFactory.getInstance().
                    getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, params);
                MessageRegistrar.getInstance().post(message); 
                // Yahoo posts its own message and returns so the shared post below is not sent
                // twice. With YAHOO_ENABLED off, control falls through and posts the unfilled
                // params.
                return;
            }
        } else if (this instanceof MicrosoftLCSServer) {
            SystemSetting.setMicrosoftLCSDirectoryRegistrationStatus(
                    status);
            
            if ( m_registrationStatListener != null) {
                m_registrationStatListener.
                        onStatusChange(m_registrationStatus);
            }
            
            params[0] = "MICROSOFTLCS_REGISTRATION_STATUS_UPDATE";
            params[1] = String.valueOf(status);
        } else if (this instanceof NortelServer) {
            SystemSetting.setNortelSIPDirectoryRegistrationStatus(
                    status);
            
            if ( m_registrationStatListener != null) {
                m_registrationStatListener.
                        onStatusChange(m_registrationStatus);
            }
            
            params[0] = "NORTEL_REGISTRATION_STATUS_UPDATE";
            params[1] = String.valueOf(status);
        }
           
        Message message = MessageFactory.getInstance().
            getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, params);
        MessageRegistrar.getInstance().post(message);      
    }
    
    /**
     * This is called to register an interface that will be notified
     * of registration changes.
     * @param listener is the IServerRegisterStatus to set as
     */
    public void setRegistrationStatusListener(
            IServerRegisterStatus listener) {
        m_registrationStatListener = listener;
    }
    
    /**
     * This is an internal helper function that is used to reset a global
     * directory list.
     * 
     * @return void - no value
     */
    protected void resetGlobalList() {
        // Always refreshes the displayed category, even when the list was already empty, in which
        // case the total is reduced by 0.
        int size = 0;
        
        if (m_htGlobalList != null && !m_htGlobalList.isEmpty()){
            size = m_htGlobalList.size();
            m_htGlobalList.clear();
        }
        
        GlobalDirectory global = (GlobalDirectory) 
        DirectoryServiceManager.getInstance().
            getService(DirectoryConstList.CATEGORY_GLOBAL);
       
        if (global != null) {
            global.decrementTotalGlobalDirectoryEntryCount(size);
        }

        // Refresh the entry list
        String category = DirectoryServiceManager.
                                           getInstance().getCurrentCategoryStr();
        
        DirectoryServiceManager.getInstance().
                                            populateEntryList(category,true);
    }
    
    /**
     * This is an internal helper function that is used to remove a global
     * directory element from the list.
     * 
     * @param uniqueID is the unique identifier of the element to remove.
     * 
     * @param updateCount is a flag to determine if the total global entry
     * count should be updated
     * @return void - no value
     */
    protected void removeGlobalElement(String uniqueID, boolean updateCount) {
        // Assumes the list exists; calling this before getGlobalList() has created it throws.
        if((uniqueID != null) && (uniqueID.length() > 0)) {
            // Remove the element from the hash table
            this.m_htGlobalList.remove(uniqueID);
            
            // Also update the total count here
            if (updateCount == true) {
                GlobalDirectory global = (GlobalDirectory) 
                                        DirectoryServiceManager.getInstance().
                                        getService(DirectoryConstList.CATEGORY_GLOBAL);
           
                if (global != null) {
                    global.decrementTotalGlobalDirectoryEntryCount(1);
                } 
            }  
        }
    }
    
    /**
     * This is an internal helper function that is used to add a global
     * directory element to the list.
     * 
     * @param entry is the entry to add to the list.
     * @param index is the index in the array for the next entry
     * @return void - no value
     */
    protected void addGlobalElement(GlobalDirectoryEntry entry, int index) {
        
        String key = null;
        
       // Entries are refused once the total across all servers reaches MAX_NUMBER_GLOBAL_ENTRIES.
       // A null global service also refuses every add.
       GlobalDirectory global = 
          (GlobalDirectory)DirectoryServiceManager.getInstance().
                        getService(DirectoryConstList.CATEGORY_GLOBAL);
       
        // Nothing is added without the global service or once the
        // maximum number of global entries is reached
        if (global == null || 
            global.getTotalGlobalDirectoryEntryCount() >= 
                 DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES) {
            return;
        }
        
       if ( entry != null) {
           key = entry.getUniqueID();
           
           // An index of -1 keeps the entry's extra info; any other index clears it before
           // storing.
           if (index != -1) {
               entry.clearExtraEntryInfo();
           }
       
           // This will update the directory
           if (!(this.getGlobalList().containsKey(key))) {
                getGlobalList().put(key, entry);
               
               // Also update the total count here
               if (global != null) {
                   global.incrementTotalGlobalDirectoryEntryCount(1);
               }
          }
       }
    }
    
    
   
    /**
     * This is the method that is used to retrieve the NIC ID for
     * specific service. Queries the System for "nic max" in order
     * to identify each NIC and match them up with their ID until
     * we find a matching service.
     * 
     * @return String - this is the nic id 
     *                  otherwise null
     */
    public String getNICID() {

	String nicID = null;     
	String queryResult[] = null;
	
	Object results[] = sendToSystem("nic max");
	
	if (results != null && results.length > 0) {
	    queryResult = StatsData.parseQueryResults(results);
	}

	if (null == queryResult) {
	    return nicID;
	}

	// Throws if field 3 is missing or not a number.
	int max_empty = Integer.parseInt(queryResult[3]);
	String nicList[] = null;
	String nicType = null;

	for (int u = 0; u < max_empty; u++) {
	    results = sendToSystem("nic info " + u);
	    nicList = null;
	    if (results != null && results.length > 0) {
		// If a "nic info" query fails, nicList stays null and this NIC is skipped.
		nicList = StatsData.parseQueryResults(results);
	    }
	    if (nicList == null) {
		continue;
	    }

	    nicType = nicList[4];
	    
	    if(this instanceof YahooServer) {
            if (DirectoryServiceManager.getInstance().YAHOO_ENABLED ) {
                if (nicType.equalsIgnoreCase(YAHOO)) {
				    nicID = nicList[3];
				    m_nicState = nicList[5];
        				
				    Trace.traceInfo(this, "Yahoo getNICID() : nicType = "
						 + nicType + " nicID = " + nicID
						 + " m_nicState = " + m_nicState);
			    }
			    // Only skips the rest of this iteration; the scan continues over the remaining
			    // NICs.
			    continue;
                }
            } else if ( this instanceof MicrosoftLCSServer) {
                // LCS and Nortel both match type "sip", so on a shared NIC both resolve to the
                // same ID.
                if (nicType.equalsIgnoreCase(MICROSOFTLCS)) {
                nicID = nicList[3];
                m_nicState = nicList[5];
                
            Trace.traceInfo(this, "MicrosoftLCSServer: nicType = "
                    + nicType + " nicID = " + nicID
                    + " m_nicState = " + m_nicState);
                }
        } else if ( this instanceof NortelServer) {
                if (nicType.equalsIgnoreCase(NORTEL)) {
					nicID = nicList[3];
					m_nicState = nicList[5];
					
					Trace.traceInfo(this, "Nortel getNICID() : nicType = "
							     + nicType + " nicID = " + nicID
							     + " m_nicState = " + m_nicState);
				    }
        } else if ( this instanceof RallavexGDSServer) {
            nicID = String.valueOf(DirectoryConstList.GDS_NIC_ID);
            	    
					// Break out of the loop, we only support
					// this for GDS
					break;
				    }
	    } 

	return nicID;
    }
    
    /**
     * This is a utility method that helps to query the system
     * and returns an object containing the query result.
     * 
     * @param queryMsg is the query message to send.
     * @return results is the object containing the query result
     *                 null otherwise
     */
    protected Object[] sendToSystem(String queryMsg) {
	Object results[] = null;

	if (queryMsg != null && queryMsg.length() > 0) {
	    results = sendToSystemGetRawResults(queryMsg);
	}
	return results;
    }
    
    /**
     * This is a utility method that helps to query the system
     * and returns an object containing the query result.
     * 
     * @param queryMsg is the query message to send.
     * @return results is the object containing the query result
     *                 null otherwise
     */
    protected Object[] sendToSystemGetRawResults(String queryMsg) {
	Object results[] = null;
	
	if (queryMsg != null && queryMsg.length() > 0) {
	    CmdResult result = new CmdResult();
	    int rv = -1;

	    rv = rallavex.nativeaccess.NativeAccess.sendMessage(queryMsg, result);
	    // Results are kept only if both the native send and the command report 0 and a result
	    // array exists; otherwise null is returned.
	    if (rv == 0 
		&& result.resultCode() == 0
		&& result.result() != null ) {
		results = result.result();
	    }
	} else {
	    Trace.traceDebug(this, "sendToSystemGetRawResults() : Query message string was null or empty.");
	}
	
	return results;
    }

    public void setNICState(String nicState) {
        this.m_nicState = nicState;
    }
    
}
