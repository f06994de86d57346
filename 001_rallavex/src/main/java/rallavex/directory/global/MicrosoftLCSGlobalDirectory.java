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
 * This is the Microsoft LCS global directory service, this is the main service
 * for communicating with a given directory server. This service is just
 * a place holder for the Microsoft LCS server.
 */
public class MicrosoftLCSGlobalDirectory extends GlobalDirectory implements IMessageListener {
    
    private static final boolean DEBUG_OUTPUT = false;
    
    // This is the Microsoft LCS server used by this service
    private MicrosoftLCSServer m_microsoftLCSServer = null;
    
     // This is the flag to show/not show offline buddies
    private boolean m_bShowOfflineBuddy;
    
    /**
     * This method is called to construct a MicrosoftLCSGlobalDirectory Service object.
     */
    public MicrosoftLCSGlobalDirectory() {
        // The server is bound later by addServer, via addMicrosoftLCSServer.
        m_microsoftLCSServer = null;
        m_bShowOfflineBuddy = false;
        Trace.traceDebug(this, "MicrosoftLCSGlobalDirectory created");
    }
       
    /**
     * This method is called to initialize the service's server(s).
     */
    public void initializeService() {
        // This call will subscribe to the events that the server supports
        doSubscribe();
        
        //Get the config value for show offline contact
        m_bShowOfflineBuddy =
            ConfigurationManager.getInstance().getConfigVarBoolean("lcsshowofflinecontacts"); 
        
        // Configure the server from the config vars
        addServer(null, 0);
    }
    
    /**
     * This method is called to subscribe to the requested events.
     */
    public void doSubscribe() {
        // Subscribe to the events we are meant to receive
        MessageRegistrar.getInstance().subscribeConfigUpdate("sipenable", this);
        // Changing the registrar type can add or remove the LCS server, so it is watched together
        // with the LCS-specific settings.
        MessageRegistrar.getInstance().subscribeConfigUpdate("sipregistrarservertype", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("lcsdisplaycontacts", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("lcsshowofflinecontacts", this);
    }
    
    /**
     * This method is called to unsubscribe from the requested events.
     */
    public void doUnsubscribe() {
        // Unsubscribe from the events we are meant to receive
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("sipenable", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("sipregistrarservertype", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("lcsdisplaycontacts", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("lcsshowofflinecontacts", this);
    }
    
    /**
     * Called to add the Microsoft LCS server to the global directory service.
     */
    protected void addMicrosoftLCSServer() {
        
        m_microsoftLCSServer = MicrosoftLCSServer.getInstance(); 
        
        if (m_microsoftLCSServer != null) {
            // Load the configuration items (username and password) and
            // check whether the server is enabled
            m_microsoftLCSServer.initializeServer();
            
            if (m_microsoftLCSServer.isEnabled() && (m_microsoftLCSServer.getServerId() != -1)) {
                String username = m_microsoftLCSServer.getUserName(); 
                String password =  m_microsoftLCSServer.getPassword();
                
                // Connecting needs a non-empty user name and password. The category is still added
                // without them, so the list shows but stays unconnected.
                if ((username != null) && (username.length() > 0) &&
                    ((password != null) && (password.length() > 0))) {
                    // Attempt to connect to the Microsoft LCS server.
                    m_microsoftLCSServer.connect();    
                }
                
                // Add the category object, this is the abstraction of the list.
                addCategory(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
            } else {
                removeCategory(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
                
                // Reset the server so it can be enabled at a later time
                m_microsoftLCSServer = null;
            }
        }
    }
    
    /**
     * Called to remove the Microsoft LCS server from this global directory.
     */
    protected void removeMicrosoftLCSServer() {
        // Reset the global list
        if (m_microsoftLCSServer != null) {
            // Clear the global directory list.
            m_microsoftLCSServer.resetGlobalList();
            
            // Reset the enable flag
            m_microsoftLCSServer.setEnableValue("False");
        }
        
        // Remove the category handler
        removeCategory(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
    }
    
    /**
     * Returns null rather than an empty vector when no server is bound.
     */
    public PVector getServerList() {
        PVector servList = null;
        
        if (m_microsoftLCSServer != null) {
            servList = new PVector(1);
            servList.add(m_microsoftLCSServer);
        }
        
        return servList; 
    }
    
    /**
     * Called to retrieve this object's server.
     * 
     * @return the MicrosoftLCSServer of this service, null if none
     */
    public MicrosoftLCSServer getMicrosoftLCSServer() {
        return m_microsoftLCSServer;
    }
    
    /**
     * Called to set this object's server. 
     * 
     * @param server is the MicrosoftLCSServer to add.
     */
    public void setMicrosoftLCSServer(MicrosoftLCSServer server) {
        m_microsoftLCSServer = server;
    }
    
    /**
     * This is called to get the name of the service type.
     * 
     * @return int returns the integer value that represents
     *   this service.
     */
    public int getServiceType() {
         // 6 matches the category used by addCategory/removeCategory and the LCS type returned by
         // getGlobalDirectoryServiceType.
         return DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER;
    }

    /**
     * Called to get the entries of the Microsoft LCS server that match
     * the request string.
     *
     * @param requestString is the request string to process
     * @param requestor is not used
     *
     * @return a collection of entries that match.
     */
    public PVector getEntries(String requestString, String requestor) {
        PVector globalEntries = new PVector();
        GlobalDirectoryList entriesList = null;
        
        // m_microsoftLCSServer may be null here when the server is disabled; what the list does
        // with it is up to GlobalDirectoryList.
        entriesList = new GlobalDirectoryList(this, 
                            m_microsoftLCSServer, requestString);
            
        globalEntries.addCollection(entriesList);
        
        return globalEntries;
    }
    
    /**
     * This is called to retrieve a specific entry from the server's global
     * list by its unique id.
     * @return a DirectoryEntry that represents the entry to retrieve,
     *  null is returned if no valid/matching entry exists.
     */
    public DirectoryEntry getEntry(String extension, String protocol, String uri, String uniqueID, boolean retrieveDetails) {
        DirectoryEntry entry = null;
        
        // Look the entry up in the server's global list
        if ((uniqueID != null) && (uniqueID.length() > 0) && 
            (m_microsoftLCSServer != null) && (m_microsoftLCSServer.getGlobalList() != null) && 
            (!m_microsoftLCSServer.getGlobalList().isEmpty())) {
            entry = (DirectoryEntry)m_microsoftLCSServer.getGlobalList().get(uniqueID);
        }
        
        return entry;                                     
    }

    /**
     * This is called to retrieve the full information of an entry.
     * 
     * @return a DirectoryEntry that represents the entry to retrieve,
     *  null is returned if the entry passed in is null.
     */
    public DirectoryEntry getEntry(DirectoryEntry currentEntry) {
        GlobalDirectoryEntry entry = null;
        
        if (currentEntry != null) {
            entry = getFullMicrosoftLCSEntryInfo(currentEntry);
        }
        
        return (DirectoryEntry)entry;
    }
    
     /**
     * Returns the given entry as a global directory entry.
     * 
     * @param importEntry is the entry to return.
     */
    private GlobalDirectoryEntry getFullMicrosoftLCSEntryInfo(DirectoryEntry importEntry) {
        // No extra data is fetched; the same object is returned after the cast, and a
        // non-GlobalDirectoryEntry throws ClassCastException.
        return (GlobalDirectoryEntry)importEntry;
    }
    
    /**
     * This is called every time there is a config item change, it handles
     * the Microsoft LCS configuration items by adding or removing the server
     * and updating the displayed buddies.
     * 
     * @param message is the configuration message that needs to be processed.
     */
    public void update(Message message) {
        int messageID = -1;
        String name = null;
        String value = null;
        // The result is not read here; the call only makes sure the thread instance exists before
        // the update is processed.
        GlobalDirectoryThread manager = null;
        
        // Ensure that we have a manager that is running and then process
        // the configuration item
        manager = GlobalDirectoryThread.getInstance();
        
        if (null != message) {
            messageID = message.getIdentifier();
             
            switch (messageID) {
                // Only config-change messages (19) with a name and a value parameter are acted on.
                case MessageConstants.CONFIGURATION_UPDATE:
                    if (message.parameterCount() > 1) {
                        name = message.parameterAt(0);
                        value = message.parameterAt(1);
                    }
                    
                    if (name != null) {
                        if (name.equalsIgnoreCase("sipenable")) {
                            // If the value is true then we should initialize,
                            // otherwise we should reset
                            if (value != null) {
                                // Any value other than the exact "False" adds the server,
                                // including "false".
                                if (value.equals("False") == true) {
                                    // This will remove the category from the
                                    // directory service and should also clean
                                    // up the global directory entry list.
                                    removeServer(0);
                                } else {
                                    // This will add the category to the directory
                                    // service and will also run the initializer
                                    // for the global directory.
                                    addServer(null, 0);
                                }
                            }
                        } else if (name.equalsIgnoreCase("sipregistrarservertype")) {
                            if (value != null) {
                                // Any registrar type other than the exact "Microsoft" removes the
                                // LCS server.
                                if (value.equals("Microsoft") == true) {
                                    addServer(null, 0);
                                } else {
                                    removeServer(0);
                                }
                            }
                        } else if ( name.equalsIgnoreCase("lcsdisplaycontacts") ) {
                            // get the lcs server object and set the value
                            if ((m_microsoftLCSServer != null) && (value != null) && 
                                    m_microsoftLCSServer.isEnabled()) {
                                if (value.equals("True") == true) {
                                    m_microsoftLCSServer.setDisplayBuddies(true);
                                    m_microsoftLCSServer.requestForBuddyList();
                                } else {
                                    m_microsoftLCSServer.setDisplayBuddies(false);
                                    m_microsoftLCSServer.resetGlobalList();
                                }                           
                            }
                        } else if ( name.equalsIgnoreCase("lcsshowofflinecontacts") ) {
                            if ((m_microsoftLCSServer != null) && (value != null) && 
                                    m_microsoftLCSServer.isEnabled()) {
                                if (value.equals("True") == true) {
                                    // The flag is set before showOfflineBuddies so the server
                                    // reads the new value when the fresh buddy list arrives.
                                    m_bShowOfflineBuddy = true;
                                    // Re populate the list first show all the buddies
                                    m_microsoftLCSServer.showOfflineBuddies(true);
                                } else {
                                    // Re populate the list, remove all the offline buddies
                                    m_bShowOfflineBuddy = false;
                                    m_microsoftLCSServer.showOfflineBuddies(false);
                                }      
                            }
                                
                        }
                    }
                    break;
                default:
                    // Other messages are ignored.
                    break;
            }
        }
    }
    //This method will return to the Microsoft LCSServer Class to indicate 
    //Whether Show Offline Buddies is Enable or not
    public boolean showOfflineBuddyConfigVal() {
        return m_bShowOfflineBuddy;
    }
    
}
