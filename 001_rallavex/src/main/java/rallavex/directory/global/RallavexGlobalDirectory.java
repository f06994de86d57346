package rallavex.directory.global;

import java.util.Calendar;
import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Extends GlobalDirectory for use on the Rallavex platform.
 *
 */
public class RallavexGlobalDirectory extends GlobalDirectory implements IMessageListener, ITimerListener {

    /**
     * There are five slots (unnumbered plus 1 to 4). This value is used as an initial capacity,
     * and getBackupFileName adds one to it, so backup file ids 0 to 4 are in range.
     */
    private static final int NUM_GDS_SERVER = 4;

    private static PVector ms_gabServerNames = null;

    /**
     * 1000 * 60 * 20 = 1,200,000 ms, or 20 minutes. shouldServeTheServer compares this with the
     * time since the server's last status update, so a server is asked for a stat at most about
     * every 20 minutes even though the status timer fires every minute.
     */
    private final static long STATUS_UPDATE_WAIT = 1000 * 60 * 20; // amount of
                                                                   // time to
                                                                   // wait before
                                                                   // requesting
                                                                   // a stat

    private final static long LIST_UPDATE_WAIT = 1000 * 60 * 20; // amount of
                                                                 // time to
                                                                 // wait before
                                                                 // requesting
                                                                 // a list

    public static final long TIMER_INCREMENT = 1000 * 60; // timer period

    /**
     * 5,000 ms instead of the 60,000 ms TIMER_INCREMENT. subscribeTimers chooses this period for
     * the connect timer only when the configuration reports OOB mode, so reconnect checks run
     * twelve times as often there.
     */
    public static final long TIMER_INCREMENT_OOB_MODE = 1000 * 5; // reconnect
                                                                  // timer
                                                                  // period in
                                                                  // OOB mode

    private static PVector ms_gdsServerList = null; // The configured GDS
                                                    // servers

    private int m_updateStatusTimerID = ThreadTimer.INVALID_ID; // Timer for updating a statistic
                                            // for the server

    private int m_updateListTimerID = ThreadTimer.INVALID_ID; // Timer for getting the
                                          // GlobalDirectoryList for the
                                          // server

    private int m_updateConnectTimerID = ThreadTimer.INVALID_ID; // Timer for attempting to
                                             // reconnect the server

    private boolean m_gdsBackupEnabled = false; // Stores back up state of gds
                                                // servers

    private PHashtable m_needsToBeEnabled = new PHashtable(NUM_GDS_SERVER); // Screen
                                                                            // index
                                                                            // to
                                                                            // address
                                                                            // of
                                                                            // servers
                                                                            // which
                                                                            // need
                                                                            // to be
                                                                            // re-enabled

    private PVector m_pendingServerAddInfo = null; // pending server address and
                                                   // its screen index

    private static final boolean DEBUG_OUTPUT = false;

    // Standard Constructor
    public RallavexGlobalDirectory() {
    }

    /**
     * initializeService
     * 
     */
    public void initializeService() {
        // subscribe to global directory setting variables
        doSubscribe();

        // create a new list for all of the servers
        ms_gdsServerList = new PVector(NUM_GDS_SERVER);

        String serverEnabled = null;
        // serverVars and serverURLs are parallel. Slot i pairs serverVars[i] with serverURLs[i],
        // and i becomes the screen index given to addServer, so the order must match
        // getConfigValues, doSubscribe and updateServerVariables.
        String[] serverVars = new String[] { "globaldirectoryenabled", "globaldirectoryenabled1",
                "globaldirectoryenabled2", "globaldirectoryenabled3", "globaldirectoryenabled4" };

        String[] serverURLs = new String[] { "globaldirectoryurl", "globaldirectoryurl1", "globaldirectoryurl2",
                "globaldirectoryurl3", "globaldirectoryurl4" };

        // Make sure that we don't have duplicate entries in the
        // configuration system.
        removeDuplicateServerAddresses(-1, true);

        // setup each server
        for (int i = 0; i < serverVars.length; i++) {
            // removeDuplicateServerAddresses(-1, true) has already asked the configuration to
            // blank every URL that repeats an earlier slot, so only the first slot holding a given
            // address keeps it when servers are added here.
            serverEnabled = getConfigVar(serverVars[i]);
            // An unset enable variable (null) leaves its slot unused without reading the URL.
            if (serverEnabled != null) { // it's set
                // The compare is exact and case-sensitive: only the string "True" enables a slot,
                // and a value such as "true" or "1" leaves the slot out.
                if (serverEnabled.equals("True")) { // it's enabled
                    // The loop index doubles as the screen index, so slot "globaldirectoryurl3" is
                    // added with index 3 and the unnumbered slot with index 0.
                    addServer(getConfigVar(serverURLs[i]), i);
                }
            } // don't add unused servers
        }

        // The limit is read once here and is later changed only by handleGDSBackupChange, which
        // applies the same 4000/1000 pair.
        m_gdsBackupEnabled = ConfigurationManager.getInstance().getConfigVarBoolean("gdsbackup");
        // MAX_NUMBER_GLOBAL_ENTRIES is a static field of another class, so changing it here
        // changes the cap for every user of DirectoryConstList.
        // fillCachedEntriesWithAllInformationFromFile and handleGDSBackupChange read it.
        if (m_gdsBackupEnabled) {
            DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 4000;
        } else {
            DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 1000;
        }

    }

    /**
     * Reports this service under the GDS server category, the same category that addGDSServer adds
     * and removeGDSServer removes.
     */
    public int getServiceType() {
        return DirectoryConstList.CATEGORY_GDS_SERVER;
    }

    /**
     * getEntries
     * 
     * Returns all entries contained in the list specified by the serverName
     * parameter.
     * 
     */

    public PVector getEntries(String groupID, String serverName) {
        // When no server list exists or it is empty, the method returns null rather than an empty
        // vector, so callers must handle null.
        PVector entryList = null;

	if (ms_gdsServerList == null || ms_gdsServerList.isEmpty()) {
	    return entryList;
	}

        // From here on the result is never null: at worst it is an empty PVector.
        entryList = new PVector();
        RallavexGDSServer gdServer = null;
	GlobalDirectoryList subGDList = null;
        PHashtable globalList = null;

        // With a server name, only that server is consulted and the result is a
        // GlobalDirectoryList for it. An unknown name or a server without a global table leaves
        // the empty PVector.
        if ((serverName != null) && (serverName.length()) != 0) {
            int serverID = getServerIdByName(serverName);
            if (serverID != -1) {
                // The id from getServerIdByName is used as a list position, which holds only while
                // ids equal positions.
                gdServer = (RallavexGDSServer) ms_gdsServerList.get(serverID);
                if (gdServer != null && gdServer.getGlobalList() != null) { 
		    // The result is replaced by the server's own GlobalDirectoryList rather than copied
		    // into entryList.
		    entryList = new GlobalDirectoryList(this,
							gdServer, groupID);
                }
            }
        } else {
            // Without a server name, each server that has a non-empty table contributes its
            // filtered list, appended in server list order.
            for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                if (gdServer != null) {
                    globalList = gdServer.getGlobalList();
                    if (globalList != null && !globalList.isEmpty()) {
			subGDList = new GlobalDirectoryList(this,
							    gdServer, groupID);
			// Only lists that kept at least one entry for groupID are appended, so servers with no
			// match for the group add nothing.
			if (subGDList.size() > 0) {
			    entryList.addCollection(subGDList);
			}
                    }
                }
            }

        }
        return entryList;
    }

    /**
     * Returns the entry with all of its information, read from the backup
     * file or the temporary cache when needed.
     */
    private GlobalDirectoryEntry getFullGDSEntryInfo(DirectoryEntry entry) {
        // A null entry gives null. A non-null entry must be a GlobalDirectoryEntry, because both
        // return paths cast it.
        if (entry == null)
            return null;

        GlobalDirectoryEntry gdsEntry = null;
        // Entries that already carry full information are returned unchanged at the else branch.
        // Only summary entries go to the file or the cache.
        if (!entry.isFullInfoAvailable()) {
            // The server is found by the URL stored in the entry, so an entry whose address
            // matches no listed server gets null.
            int gdServerIdx = getServerIdByName(entry.getServerAddress());
            if (gdServerIdx != -1 && gdServerIdx <= ms_gdsServerList.size()) {
                RallavexGDSServer gdServer = (RallavexGDSServer) ms_gdsServerList.get(gdServerIdx);
                if (gdServer != null) {
                    PVector backupList = null;
                    String uniqueID = entry.getUniqueID();
                    int entryLineNumber = entry.getLineNumber();

                    // A line number of 0 or more means the full record sits on that line of the
                    // server's backup file. A negative number means it must be found in the
                    // thread's temporary cache by unique ID.
                    if (entryLineNumber >= 0) {
                        // The whole backup file is read on every call, so calling this in a loop
                        // reads the file once per entry. getAllGDSEntries reads it once per server
                        // instead.
                        backupList = gdServer.readBackupFile(gdServer.getBackupFileName(), true);
                        // The bound check only accepts a line number below the list size.
                        if (backupList != null && backupList.size() > entry.getLineNumber()) {
                            // The stored line number is used as an index into the lines read from
                            // the file, so it must still match the file's current layout.
                            String lineFromFile = (String) backupList.get(entry.getLineNumber());
                            // The line must contain the entry's unique ID. Example: for the line
                            // "x;abc;..." and ID "abc", index is 2 and the line is accepted. A
                            // line without the ID gives -1, and a line starting with the ID gives
                            // 0; both leave gdsEntry null, so the method returns null.
                            int index = lineFromFile.indexOf(uniqueID);
                            if (index > 0) { // index > 0 enforces the need to
                                             // actually get the line.
                                gdsEntry = new GlobalDirectoryEntry(lineFromFile, 3);
                                // The line number is copied onto the new entry so that a later
                                // lookup of this object can go back to the same line.
                                gdsEntry.setLineNumber(entryLineNumber);
                            }
                        }
                    } else {
                        // Without the thread singleton or its cache there is nowhere to look, so
                        // null is returned at once.
                        GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();
                        if (gdThread == null) {
                            return null;
                        }
                        PVector cachedEntryList = gdThread.getCachedEntryList();
                        if (cachedEntryList == null) {
                            return null;
                        }

                        GlobalDirectoryEntry gdEntry = null;
                        for (int index = 0; index < cachedEntryList.size(); index++) {
                            gdEntry = (GlobalDirectoryEntry) cachedEntryList.get(index);
                            // Entries are matched by exact unique ID. The first cached entry with
                            // that ID is returned as is, and if none matches the loop ends and
                            // null is returned.
                            if (gdEntry.getUniqueID().equals(entry.getUniqueID())) {
                                Trace.traceDebug(this, "getFullGDSEntryInfo() : retrieving entry from temporary cache.");
                                return gdEntry;
                            }
                        }
                    }
                }
            }
        } else {
            gdsEntry = (GlobalDirectoryEntry) entry;
        }
        return gdsEntry;
    }

    /**
     * getEntry
     * 
     * @param lookupID
     *        - If null, the entry is searched among the matches for
     *        groupID by uniqueID; otherwise it is used as the unique ID key.
     * 
     */
    public DirectoryEntry getEntry(String groupID, String serverName, String uniqueID, String lookupID,
            boolean fullInfo) {

        DirectoryEntry entry = null;
        PVector entryList = null;

        // Without a lookupID, the method scans every entry of the named server whose name equals
        // groupID, and doesMatch picks the one for uniqueID. getAllMatches returns null for an
        // empty server name, and then this path returns null.
        if (lookupID == null) {
            entryList = getAllMatches(groupID, serverName);

            if (entryList != null) {
                for (int idx = 0; idx < entryList.size(); idx++) {
                    entry = (DirectoryEntry) entryList.get(idx);
                    if (((GlobalDirectoryEntry) entry).doesMatch(groupID, uniqueID))
                    {
                        return entry;
                    }
                }
            }
        } else {
            // With a lookupID, that value becomes the unique-ID key for the private helper, and
            // the uniqueID argument is not used.
            entry = getEntry(groupID, serverName, lookupID, fullInfo);
        }
        return entry;
    }

    /*
     * Helper Function only!!!
     */
    private DirectoryEntry getEntry(String groupID, String serverName, String uniqueID, boolean fullInfo) {

        int idx = -1;
        PHashtable globalList = null;
        RallavexGDSServer gdServer = null;
        GlobalDirectoryEntry entry = null;
        boolean found = false;

        // A non-empty groupID takes this branch. Without one, both a server name and a unique ID
        // are needed (the else-if below); otherwise the result is null.
        if ((groupID != null && groupID.length() > 0)) {
            // With no server named, each listed server's URL is tried in turn by calling this
            // method again. That call has a non-empty server name, so it never enters this loop,
            // and recursion is one level deep.
            if ((serverName == null || serverName.length() == 0)) {
                int gdServerCount = getServerListSize();
                for (int serverCount = 0; serverCount < gdServerCount; serverCount++) {
                    gdServer = (RallavexGDSServer) ms_gdsServerList.get(serverCount);
                    if (gdServer != null) {
                        serverName = gdServer.getServerUrl();
                        entry = (GlobalDirectoryEntry) getEntry(groupID, serverName, uniqueID, fullInfo);
                        if (entry != null) {
                            found = true;
                            break;
                        } else {
                            // Clearing serverName after a miss means that, if no server matches,
                            // getServerIdByName(null) below returns -1 and the method returns null
                            // instead of searching the last server again.
                            serverName = null;
                        }
                    }
                }
            }

            // Runs for an explicit server name, and also after a loop that found nothing, in which
            // case serverName is null and the lookup yields -1.
            if (found == false) {
                idx = getServerIdByName(serverName);

                if (idx != -1 && ms_gdsServerList != null && ms_gdsServerList.size() >= idx) {
                    gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                    if (gdServer != null && gdServer.getGlobalList() != null) {
                        globalList = gdServer.getGlobalList();
                        if (globalList != null) {
                            // With a unique ID the server's table is read directly by that key.
                            // fullInfo decides whether the summary entry is completed from the
                            // backup file or cache, or returned as stored.
                            if ((uniqueID != null && uniqueID.length() > 0)) {
                                DirectoryEntry enumEntry = null;
                                enumEntry = (DirectoryEntry) globalList.get(uniqueID);

                                if (fullInfo) {
                                    entry = getFullGDSEntryInfo(enumEntry);
                                } else {
                                    entry = (GlobalDirectoryEntry) enumEntry;
                                }
                            } else {
                                // Without a unique ID, the first entry from getAllMatches for this
                                // group on this server is taken. Those entries have already passed
                                // through getEntry(DirectoryEntry), so they carry full information
                                // when it can be found.
                                PVector list = getAllMatches(groupID, serverName);
                                if (list != null) { // [0] must be the only entry
                                    if (list.size() > 0) {
                                        entry = (GlobalDirectoryEntry) list.get(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (serverName != null && serverName.length() > 0 && uniqueID != null && uniqueID.length() > 0) {
            // This branch needs both a server name and a unique ID and works like the unique-ID
            // path above, but without a group check.
            idx = getServerIdByName(serverName);
            if (idx != -1 && ms_gdsServerList != null && ms_gdsServerList.size() >= idx) {
                gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                if (gdServer != null && gdServer.getGlobalList() != null) {
                    globalList = gdServer.getGlobalList();
                    if (globalList != null) {
                        DirectoryEntry enumEntry = null;
                        enumEntry = (DirectoryEntry) globalList.get(uniqueID);

                        if (fullInfo) {
                            entry = getFullGDSEntryInfo(enumEntry);
                        } else {
                            entry = (GlobalDirectoryEntry) enumEntry;
                        }
                    }
                }
            }
        }

        return entry;
    }

    /**
     * getEntry
     * 
     * Returns the DirectoryEntry represented by the Rallavex specific
     * DirectoryEntry. (Always retrieves full info).
     */
    public DirectoryEntry getEntry(DirectoryEntry entry) {
        RallavexGDSServer gdServer = null;
        GlobalDirectoryEntry gde = null;
        boolean found = false;

        // A null entry gives null. The passed entry is changed: its server address may be
        // overwritten below.
        if (entry != null) {
            String serverName = entry.getServerAddress();

            // An entry without a server address is tried against each listed server by writing
            // that server's URL into the entry and calling this method again. The nested call has
            // an address, so it goes straight to getFullGDSEntryInfo.
            if ((serverName == null || serverName.length() == 0)) {
                int gdServerCount = getServerListSize();
                for (int serverCount = 0; serverCount < gdServerCount; serverCount++) {
                    gdServer = (RallavexGDSServer) ms_gdsServerList.get(serverCount);
                    if (gdServer != null) {
                        // The caller's entry keeps the address last written here. After a miss on
                        // every server it holds the last server's URL, and the found == false step
                        // below looks it up once more against that server.
                        entry.setServerAddress(gdServer.getServerUrl());
                        gde = (GlobalDirectoryEntry) getEntry(entry);
                        if (gde != null) {
                            found = true;
                            break;
                        } else {
                            gdServer = null;
                        }
                    }
                }
            }

            if (found == false) {
                // This step always yields the full form of the entry or null. An entry that
                // already has full information comes back as itself, so in the loop above the
                // first server tried wins for such entries.
                gde = getFullGDSEntryInfo(entry);
            }
        }

        return gde;
    }

    /**
     * Collects full entries from every server, up to maxCount in total.
     */
    public PVector getAllGDSEntries(int maxCount) {
        RallavexGDSServer gdServer = null;
        GlobalDirectoryList entries = null;
        PVector returnEntries = new PVector();
	DirectoryEntry directoryEntry = null;
	boolean counting = false;
	
	// maxCount 0 sets counting, which turns the limit check below off, so every entry is returned.
	if (maxCount == 0) {
	    counting = true;
	}
        // The list is used without a null check, so this expects initializeService to have created
        // it.
        for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
            gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
            if (gdServer != null && gdServer.getGlobalList() != null) {
                // A null group ID is passed here, unlike getEntries, which passes the caller's
                // group.
                entries = new GlobalDirectoryList(this, gdServer, null);
                if (entries != null) {
                    PVector backupList = null;
                    // The backup file is read once per server and reused for all of that server's
                    // entries.
                    backupList = gdServer.readBackupFile(gdServer.getBackupFileName(), true);

                    for (int index = 0; index < entries.size(); index++) {
                        directoryEntry = (DirectoryEntry) entries.get(index);
                        if (directoryEntry != null) {
                            String uniqueID = directoryEntry.getUniqueID();
                            int entryLineNumber = directoryEntry.getLineNumber();

                            // The same completion rule as getFullGDSEntryInfo, written inline. An
                            // entry whose file line fails the check, or whose ID is not in the
                            // cache, is returned in its summary form instead of being dropped.
                            if (entryLineNumber >= 0) {
                                if (backupList != null && backupList.size() > directoryEntry.getLineNumber()) {
                                    String lineFromFile = (String) backupList.get(directoryEntry.getLineNumber());
                                    int stringIndex = lineFromFile.indexOf(uniqueID);
                                    // As in getFullGDSEntryInfo, index > 0 requires the unique ID
                                    // to appear on the line after its first character.
                                    if (stringIndex > 0) {
                                        directoryEntry = new GlobalDirectoryEntry(lineFromFile, 3);
                                        directoryEntry.setLineNumber(entryLineNumber);
                                    }
                                }
                            } else {
                                GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();
                                if (gdThread != null) {
                                    PVector cachedEntryList = gdThread.getCachedEntryList();
                                    if (cachedEntryList != null) {
                                        GlobalDirectoryEntry gdEntry = null;
                                        for (int cIdx = 0; cIdx < cachedEntryList.size(); cIdx++) {
                                            gdEntry = (GlobalDirectoryEntry) cachedEntryList.get(cIdx);
                                            // The first cached entry with the same unique ID
                                            // replaces the summary entry. The cache is searched
                                            // once for every entry that has a negative line
                                            // number.
                                            if (gdEntry.getUniqueID().equals(directoryEntry.getUniqueID())) {
                                                directoryEntry = gdEntry;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // a maxCount of 0 means no limit
                            if ((directoryEntry == null || returnEntries.size() >= maxCount) && !counting) {
                                // break only leaves the loop over this server's entries. Each
                                // later server breaks again on its first entry because the size is
                                // already at maxCount, so the total stays capped. Example:
                                // maxCount 2 with three entries on server 0 returns two. A
                                // negative maxCount makes size() >= maxCount true at once, so
                                // nothing is returned.
                                break;
                            }
                            // Entries are added in server order, then in the order of each
                            // server's GlobalDirectoryList.
                            returnEntries.add(directoryEntry);
                        }
                    }
                }
            }
        }
        return returnEntries;
    }

    /**
     * Each timer is subscribed only while its id is INVALID_ID, so calling this again, for example
     * from update(Message) on "displayglobaladdress", does not create a second subscription.
     */
    public void subscribeTimers() {
        if (m_updateListTimerID == ThreadTimer.INVALID_ID)
            m_updateListTimerID = ThreadTimer.getInstance().subscribe(this, TIMER_INCREMENT, true);

        // The list and status timers have the same 60,000 ms period. update(int) tells them apart
        // only by the id returned here, so these ids must stay in the fields.
        if (m_updateStatusTimerID == ThreadTimer.INVALID_ID)
            m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(this, TIMER_INCREMENT, true);

        ConfigurationManager configManager = ConfigurationManager.getInstance();
        // OOB mode is read only when the connect timer is first subscribed. A later mode change
        // alters its period only after unSubscribeTimers and a new subscription.
        if (configManager.isRunningOOB()) {
            if (m_updateConnectTimerID == ThreadTimer.INVALID_ID)
                m_updateConnectTimerID = ThreadTimer.getInstance().subscribe(this, TIMER_INCREMENT_OOB_MODE, true);
        } else {
            if (m_updateConnectTimerID == ThreadTimer.INVALID_ID)
                m_updateConnectTimerID = ThreadTimer.getInstance().subscribe(this, TIMER_INCREMENT, true);
        }
    }

    /**
     * -1 cancels all three timers. 0 cancels the connect and list timers but leaves the status
     * timer running. Any other value does nothing.
     */
    public void unSubscribeTimers(int displayGlobalAddress) {
        if (displayGlobalAddress == -1) {
            if (m_updateConnectTimerID != ThreadTimer.INVALID_ID) {
                ThreadTimer.getInstance().unsubscribe(this, m_updateConnectTimerID);
                // Resetting each id to INVALID_ID after unsubscribing lets subscribeTimers create
                // that timer again later.
                m_updateConnectTimerID = ThreadTimer.INVALID_ID;
            }
            if (m_updateListTimerID != ThreadTimer.INVALID_ID) {
                ThreadTimer.getInstance().unsubscribe(this, m_updateListTimerID);
                m_updateListTimerID = ThreadTimer.INVALID_ID;
            }
            if (m_updateStatusTimerID != ThreadTimer.INVALID_ID) {
                ThreadTimer.getInstance().unsubscribe(this, m_updateStatusTimerID);
                m_updateStatusTimerID = ThreadTimer.INVALID_ID;
            }
        } else if (displayGlobalAddress == 0) {
            if (m_updateConnectTimerID != ThreadTimer.INVALID_ID) {
                ThreadTimer.getInstance().unsubscribe(this, m_updateConnectTimerID);
                m_updateConnectTimerID = ThreadTimer.INVALID_ID;
            }
            if (m_updateListTimerID != ThreadTimer.INVALID_ID) {
                ThreadTimer.getInstance().unsubscribe(this, m_updateListTimerID);
                m_updateListTimerID = ThreadTimer.INVALID_ID;
            }
        }
    }

    /**
     * Subscribes to the global directory configuration variables, the
     * presence and gatekeeper messages and the update timers.
     */
    public void doSubscribe() {

        // These arrays must list the slots in the same order as those in initializeService and
        // updateServerVariables, because one index serves all three.
        String[] serverVars = new String[] { "globaldirectoryenabled", "globaldirectoryenabled1",
                "globaldirectoryenabled2", "globaldirectoryenabled3", "globaldirectoryenabled4" };

        String[] serverURLs = new String[] { "globaldirectoryurl", "globaldirectoryurl1", "globaldirectoryurl2",
                "globaldirectoryurl3", "globaldirectoryurl4" };

        String[] serverURLSp = new String[] { "globaldirectoryurlsp", "globaldirectoryurlsp1", "globaldirectoryurlsp2",
                "globaldirectoryurlsp3", "globaldirectoryurlsp4" };

        for (int idx = 0; idx < serverVars.length; idx++) {
            // For each slot the sp, URL and enable variables are all watched, so a change to any
            // of them reaches update(Message).
            MessageRegistrar.getInstance().subscribeConfigUpdate(serverURLSp[idx], this);
            MessageRegistrar.getInstance().subscribeConfigUpdate(serverURLs[idx], this);
            MessageRegistrar.getInstance().subscribeConfigUpdate(serverVars[idx], this);
        }

        // Non-slot settings also route through update(Message): display toggles timers, the
        // power-up and ISDN settings re-register, gdsbackup switches backups, and the address
        // setting re-registers when on LAN.
        MessageRegistrar.getInstance().subscribeConfigUpdate("displayglobaladdress", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("registersystemonpowerup", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("isdnh320enable", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("gdsbackup", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("gabipaddress", this);
        // These subscriptions deliver conference connection changes, which call presenceChange,
        // and gatekeeper state messages, which call processGatekeeperMsg.
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_GATEKEEPER, this);
        // Timers start here, which initializeService reaches before it creates the server list.
        // update(int) returns without work while the list is null.
        subscribeTimers();
    }

    public void doUnsubscribe() {
        String[] serverVars = new String[] { "globaldirectoryenabled", "globaldirectoryenabled1",
                "globaldirectoryenabled2", "globaldirectoryenabled3", "globaldirectoryenabled4" };

        String[] serverURLs = new String[] { "globaldirectoryurl", "globaldirectoryurl1", "globaldirectoryurl2",
                "globaldirectoryurl3", "globaldirectoryurl4" };

        String[] serverURLSp = new String[] { "globaldirectoryurlsp", "globaldirectoryurlsp1", "globaldirectoryurlsp2",
                "globaldirectoryurlsp3", "globaldirectoryurlsp4" };

        for (int idx = 0; idx < serverVars.length; idx++) {
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(serverURLSp[idx], this);
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(serverURLs[idx], this);
            MessageRegistrar.getInstance().unsubscribeConfigUpdate(serverVars[idx], this);
        }

        MessageRegistrar.getInstance().unsubscribeConfigUpdate("displayglobaladdress", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("registersystemonpowerup", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("isdnh320enable", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("interface", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("gdsbackup", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("gabipaddress", this);
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM, MessageConstants.COMM_GATEKEEPER, this);

        // -1 cancels all three timers, including the status timer, which unSubscribeTimers(0)
        // leaves running.
        unSubscribeTimers(-1);
    }

    /**
     * Returns null for an empty server name, an empty vector for an unknown server, and otherwise
     * the full form of each entry whose name equals groupID.
     */
    public PVector getAllMatches(String groupID, String serverName) {

        PVector entries = null;

        if (serverName != null && serverName.length() > 0) {
            entries = new PVector();
            int idx = -1;
            PHashtable globalList = null;
            RallavexGDSServer gdServer = null;

            idx = getServerIdByName(serverName);
            if (idx != -1 && ms_gdsServerList != null && ms_gdsServerList.size() >= idx) {
                gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);

                if (gdServer != null && gdServer.getGlobalList() != null) {
                    globalList = gdServer.getGlobalList();
                    if (globalList != null) {
                        DirectoryEntry entry = null;
                        for (Enumeration e = globalList.elements(); e.hasMoreElements();) {
                            entry = (DirectoryEntry) e.nextElement();

                            // The name compare is exact and case-sensitive.
                            if (entry.getName().equals(groupID))
                            {
                                // Each match goes through getEntry(DirectoryEntry), so full
                                // details come from the backup file or cache, and matches that
                                // cannot be completed are skipped.
                                DirectoryEntry fullEntry = getEntry(entry);
                                if (fullEntry != null) {
                                    entries.add(fullEntry);
                                }
                            }
                        }
                    }
                }
            }
        }
        return entries;
    }

    /**
     * getServerIdByName: this method returns the id of a particular server,
     * given its name (URL), or -1 if the specified server is not part of the
     * list.
     */
    public int getServerIdByName(String serverName) {

        int serverId = -1;
        RallavexGDSServer gdServer = null;

        if (serverName != null && serverName.length() > 0) {
            gdServer = null;

            if (ms_gdsServerList != null && ms_gdsServerList.size() > 0) {
                gdServer = null;
                for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                    gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                    if (gdServer.getServerUrl().equalsIgnoreCase(serverName)) {
                        return gdServer.getServerId();
                    }
                }
            }
        }
        return serverId;
    }

    /**
     * Return the number of servers in the server list.
     */
    public int getNumberOfServers() {
        // A null list counts as zero servers.
        if (ms_gdsServerList != null) {
            return (ms_gdsServerList.size());
        } else {
            return 0;
        }
    }

    /**
     * Adds a server to the server list unless a server for the given screen
     * index is already present.
     */
    protected void addGDSServer(String gdsServerURL, int screenIndex) {
        // Appends a new server object at the end of the list, with the current list size as its
        // id.
        RallavexGDSServer newGdServer = null;

        // The configuration's "other GDS change in progress" flag is cleared at the start of every
        // call, even when no server ends up added.
        ConfigurationManager.getInstance().setOtherGDSChangeInProgress(false);

        // Any add queued by handleGDSRegistrationChange is dropped here, since a server is now
        // being added.
        if (m_pendingServerAddInfo != null) {
            m_pendingServerAddInfo = null;
        }

        int serverID = -1;

        // The GDS category is added before the URL and thread checks, so it is present even if
        // this call adds nothing.
        addCategory(DirectoryConstList.CATEGORY_GDS_SERVER);
        GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();

        if (gdThread != null) {
            if ((gdsServerURL != null) && (gdsServerURL.length() > 0)) {
                if (ms_gdsServerList != null) {
                    // Using the size as the id keeps the id equal to the new element's position.
                    // Example: with two servers listed, the new one gets id 2 and is inserted at
                    // position 2.
                    serverID = ms_gdsServerList.size();

                    // here is where a new Global Server Object is created
                    newGdServer = new RallavexGDSServer(serverID, gdsServerURL);

                    // If a listed server already reports this screen index, nothing is inserted
                    // and the thread is not started.
                    if (isServerPresent(screenIndex) == -1) {
                        ms_gdsServerList.insertElementAt(newGdServer, serverID);

                        // The thread is given this service and set working only when a server was
                        // really inserted.
                        gdThread.setGlobalService(this);
                        gdThread.setWorking(true);
                    }
                }
            }
        }
    }

    /**
     * Unregisters the server belonging to the given screen index and removes
     * the global category when no servers are left.
     */
    protected void removeGDSServer(int screenIndex) {
        // Unregisters the server for one screen index.
        int serverID = -1;

        GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();
        if (gdThread != null) {
            if (ms_gdsServerList != null) {
                // -1 stands for the unnumbered slot, which is screen index 0.
                if (screenIndex == -1) {
                    serverID = isServerPresent(0); // For URL without index.
                } else {
                    serverID = isServerPresent(screenIndex);
                }
            }

            // The id is checked against the list size before use as a position, because ids and
            // positions can differ.
            if ((serverID != -1) && (ms_gdsServerList != null) && (ms_gdsServerList.size() > serverID)) {
                RallavexGDSServer gdServer = (RallavexGDSServer) ms_gdsServerList.get(serverID);
                if (gdServer != null && gdThread != null) {
                    Trace.traceDebug(this, "removeGDSServer() : removing server = " + gdServer.getServerUrl()
                            + " server from server list. Before List size = " + ms_gdsServerList.size());
                    // First make sure to remove it from the connect/disconnect
                    // timer queue.
                    gdServer.setServerWaitingToConnect(false);
                    // Queued requests for this server are removed before it is unregistered, so no
                    // queued get or stat runs for it afterwards.
                    gdThread.removeRequestsFor(gdServer);
                    gdThread.doUnRegister(gdServer);
                }
            }
        }

        // leave empty with no entries by GDS, so we remove the category
        if (ms_gdsServerList == null || (ms_gdsServerList != null && ms_gdsServerList.size() == 0)) {
            removeCategory(DirectoryConstList.CATEGORY_GDS_SERVER);
        }
    }

    /**
     * Renumbers the servers from the given position on.
     */
    public void resetServerIDs(int serverID) {
        // Renumbers servers from position serverID to the end, setting each id to its position.
        // Example: after the server at position 1 of three is removed, resetServerIDs(1) gives the
        // former id 2 the id 1.
        RallavexGDSServer gdServer = null;
        if (null != ms_gdsServerList && ms_gdsServerList.size() > serverID) {
            for (int idx = serverID; idx < ms_gdsServerList.size(); idx++) {
                gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                Trace.traceDebug(this, "resetServerIDs() : server's server = " + gdServer.getServerUrl()
                        + ", id = " + idx);
                gdServer.setServerId(idx);
                // The registration status is set again from the current state, so each server's
                // status is applied once more after its id changes.
                gdServer.setRegistrationStatus(gdServer.getCurrentState());
            }
        }
    }

    /**
     * Get the server list (PVector) used to hold the GDServers.
     */
    public PVector getServerList() {
        // Returns the shared static list itself, so changes made by callers affect every lookup
        // here.
        return ms_gdsServerList;
    }

    /**
     * Get the size of the GDS server list.
     */
    public int getServerListSize() {
        int idx = 0;

        if (ms_gdsServerList != null) {
            idx = ms_gdsServerList.size();
        }
        return idx;
    }

    /**
     * Get a GDS Server from the list.
     */
    public RallavexGDSServer getServer(int serverID) {
        RallavexGDSServer gdsServer = null;

        // Out-of-range or negative ids, or a missing list, give null instead of an exception.
        if (serverID >= 0 && ms_gdsServerList != null && serverID < ms_gdsServerList.size()) {
            gdsServer = (RallavexGDSServer) ms_gdsServerList.get(serverID);
        }
        return gdsServer;
    }

    /**
     * Returns whether the enable setting for the given screen index is
     * checked.
     */
    private boolean isEnabledChecked(int screenIndex) {
        // Reads the enable setting from the configuration, not from the server object. -1 and 0
        // both mean the unnumbered slot, and indexes outside 0 to 4 count as not enabled.
        boolean returned = false;

        switch (screenIndex) {
            case -1:
            case 0:
                returned = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled");
                break;
            case 1:
                returned = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled1");
                break;
            case 2:
                returned = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled2");
                break;
            case 3:
                returned = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled3");
                break;
            case 4:
                returned = ConfigurationManager.getInstance().getConfigVarBoolean("globaldirectoryenabled4");
                break;
            default:
                returned = false;
                break;
        }

        return returned;
    }

    /**
     * Returns a true if any of the GDS entries have been enabled.
     */
    public boolean isAnyGDSServerEnableChecked() {
        // Unlike isEnabledChecked, this asks the server objects, so it reflects values pushed by
        // updateServerVariables rather than the configuration itself.
        boolean returned = false;

        if (ms_gdsServerList != null) {
            RallavexGDSServer gdsServer = null;

            for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                gdsServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                if ((gdsServer != null) && (gdsServer.isEnabled())) {
                    return true;
                }
            }
        }
        return returned;
    }

    /**
     * Get the current server address from the screen based on the passed
     * screenIndex.
     */
    private String getCurrentServerAddressFromScreenIndex(int screenIndex) {
        // Reads the URL the configuration now holds for a slot. -1 and 0 both mean the unnumbered
        // slot, and an index outside 0 to 4 gives the empty string.
        String address = ("");

        switch (screenIndex) {
            case -1:
            case 0:
                address = getConfigVar("globaldirectoryurl");
                break;

            case 1:
                address = getConfigVar("globaldirectoryurl1");
                break;

            case 2:
                address = getConfigVar("globaldirectoryurl2");
                break;

            case 3:
                address = getConfigVar("globaldirectoryurl3");
                break;

            case 4:
                address = getConfigVar("globaldirectoryurl4");
                break;
        }

        return address;
    }

    /**
     * Returns the address of the server in the list that belongs to the
     * given screen index, or "" if there is none.
     */
    private String getPreviousServerAddressFromScreenIndex(int screenIndex) {
        String address = ("");
        RallavexGDSServer gdsServer = null;

        // -1 stands for the unnumbered server at index 0
        if (screenIndex == -1) {
            screenIndex = 0;
        }

        if (ms_gdsServerList != null && ms_gdsServerList.size() > 0) {
            for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                gdsServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                // Finds the URL held by the listed server for this slot, which can differ from the
                // configuration value until updateServerVariables has run. The first server
                // reporting the index wins.
                if (screenIndex == gdsServer.belongsToWhichIndexValueOnScreen()) {
                    return (gdsServer.getServerUrl());
                }
            }
        }
        return address;
    }

    /**
     * Start the register process with the global directory service. The
     * parameter is either a server index or 9999. With an index, only one
     * server is affected. With 9999, all servers are affected.
     */
    protected void registerWithGDS(int screenIndex) {
        // 9999 registers every listed server.
        if (ms_gdsServerList != null) {
            GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();
            if (gdThread != null) {
                if (screenIndex == 9999) {
                    if (ms_gdsServerList.size() > 0) {
                        // Process and do ALL the servers.
                        for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                            gdThread.doRegister((RallavexGDSServer) ms_gdsServerList.get(idx));
                        }
                    }
                } else if (ms_gdsServerList.size() >= screenIndex) {
                    gdThread.doRegister((RallavexGDSServer) ms_gdsServerList.get(screenIndex));
                }
            }
        }
    }

    /**
     * Start the get process with the global directory service. The parameter
     * is either a server index or 9999. With an index, only one server is
     * affected. With 9999 all servers are queried.
     */
    protected void getEntriesFromGDS(int screenIndex, boolean mustRegister) {
        // 9999 targets every listed server. mustRegister queues a register request before each
        // get.
        RallavexGDSServer gdsServer = null;

        if (ms_gdsServerList != null) {
            GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();
            if (gdThread != null) {
                gdsServer = null;
                if (screenIndex == 9999) {
                    if (ms_gdsServerList.size() > 0) {
                        // Process and do ALL the servers.
                        for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                            gdsServer = (RallavexGDSServer) ms_gdsServerList.get(idx);

                            if (mustRegister) {
                                gdThread.doRegister(gdsServer);
                            }

                            // In the all-servers path, a get is queued only for servers whose
                            // current state is at least 3. The single-server path below queues the
                            // get whatever the state.
                            if (gdsServer.getCurrentState() >= 3) {
                                gdThread.get(gdsServer);
                            }
                        }
                    }
                } else if (ms_gdsServerList.size() >= screenIndex) {
                    gdsServer = (RallavexGDSServer) ms_gdsServerList.get(screenIndex);
                    if (mustRegister) {
                        gdThread.doRegister(gdsServer);
                    }
                    gdThread.get(gdsServer);
                }
            }
        }
    }

    /**
     * Returns the backup file name for the given server id, or null if the id
     * is out of range.
     */
    public String getBackupFileName(int serverID) {
        // Maps server ids 0 to 4 onto the DirectoryConstList.GAB_SERVERS names. Example: id 5 is
        // at least NUM_GDS_SERVER + 1 and gives null, as does any negative id.
        String fileName = null;

        if (serverID < 0 || serverID >= RallavexGlobalDirectory.NUM_GDS_SERVER + 1) {
            // out of range
        } else {
            fileName = DirectoryConstList.GAB_SERVERS[serverID];
        }

        return fileName;
    }

    /**
     * This will reset all the information in each of the server objects.
     */
    public void resetGlobalList() {
        // Each server's table is reset, then the currently shown category is rebuilt once, only
        // when at least one server is listed.
        if ((ms_gdsServerList != null) && (ms_gdsServerList.size() > 0)) {
            for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                RallavexGDSServer gdServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                gdServer.resetGlobalList();
            }

            String currentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
            DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
        }
    }

    /**
     * Deletes the backup file of each server.
     */
    private void removeBackups() {
        String filePath = null;
        for (int i = 0; i < getNumberOfServers(); i++) {
            filePath = getBackupFileName(i);
            if (filePath != null && filePath.length() > 0) {
                BigBadMama.deleteFile(filePath);
            }
        }
    }

    /**
     * 
     * Returns the server id of the server for the given screen index or -1 if
     * one cannot be found.
     */
    private int isServerPresent(int screenIndex) {

        // Returns the stored id of the first server that reports this screen index, not its list
        // position. -1 means no server reports that index.
        if (ms_gdsServerList != null) {
            if (ms_gdsServerList.size() > 0) {
                for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                    if (screenIndex == ((RallavexGDSServer) ms_gdsServerList.get(idx))
                            .belongsToWhichIndexValueOnScreen()) {
                        return ((RallavexGDSServer) ms_gdsServerList.get(idx)).getServerId();
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Clears a duplicated server URL setting, showing a popup message where
     * needed.
     */
    private void doServerUpdate(String serverAddress, int screenIndex, int otherScreenIndex) {

        // An empty or null address needs no action.
        if ((null == serverAddress) || (serverAddress.length() <= 0))
            return;

        RallavexGDSServer gdsServer = null;

        if (ms_gdsServerList != null && ms_gdsServerList.size() > 0) {
            boolean foundMatch = false;
            gdsServer = null;

            // This looks for a server with the same URL (ignoring case) whose list position
            // differs from screenIndex. The position is compared with a screen index, so this
            // works as intended only while the two agree.
            for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                gdsServer = (RallavexGDSServer) ms_gdsServerList.get(idx);

                if (gdsServer.getServerUrl().equalsIgnoreCase(serverAddress)) {
                    if (idx != screenIndex) {
                        foundMatch = true;
                        break;
                    }
                }
            }

            // On a match, gdsServer is the matching server. Without a match the loop leaves it at
            // the last server, but then only the else branch runs.
            int whichOneToCheck = -1;
            // If the server that already has this address is enabled, the URL of the slot named by
            // otherScreenIndex is blanked and a popup is shown. Otherwise the URL at screenIndex
            // is blanked quietly. Example: slot 2 is set to the URL of the enabled slot 0, and the
            // call comes as (addr, 2, 2); the server at position 0 matches, so
            // "globaldirectoryurl2" is blanked and the duplicate popup appears.
            if (foundMatch) {
                if (gdsServer.isEnabled()) {
                    whichOneToCheck = otherScreenIndex;
                } else {
                    whichOneToCheck = screenIndex;
                }

                // getConfigValues returns an empty vector for an index outside -1 to 4, and the
                // size checks below then skip the update.
                PVector varNames = getConfigValues(whichOneToCheck);
                if (varNames != null) {
                    if (varNames.size() > 1) {
                        String serverEnableName = (String) varNames.get(0);
                        String serverUrlName = (String) varNames.get(1);

                        if (gdsServer.isEnabled()) {
                            DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_GDS_DUPLICATE_SERVER, null);
                            ConfigurationManager.getInstance().setConfigVar(serverUrlName, "", false);
                        } else {
                            if (varNames != null) {
                                if (varNames.size() > 1) {
                                    serverUrlName = (String) varNames.get(1);

                                    if (varNames != null) {
                                        if (varNames.size() > 1) {
                                            ConfigurationManager.getInstance().setConfigVar(serverUrlName, "", false);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            } else {
                /*
                 * No other server has this address: clear the URL at
                 * screenIndex and show an error.
                 */

                PVector varNames = getConfigValues(screenIndex);
                // With no other listed server holding the address, the repeated setting at
                // screenIndex is blanked and the popup is shown.
                if (varNames != null) {
                    if (varNames.size() > 1) {
                        String serverUrlName = (String) varNames.get(1);
                        DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_GDS_DUPLICATE_SERVER, null);
                        ConfigurationManager.getInstance().setConfigVar(serverUrlName, "", false);
                    }

                }
            }
        } else {
            // With no servers listed at all, the repeated URL at screenIndex is still blanked with
            // a popup.
            PVector varNames = getConfigValues(screenIndex);
            if (varNames != null) {
                if (varNames.size() > 1) {
                    String serverUrlName = (String) varNames.get(1);
                    DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_GDS_DUPLICATE_SERVER, null);
                    ConfigurationManager.getInstance().setConfigVar(serverUrlName, "", false);
                }

            }
        }
    }

    /**
     * This function returns a PVector with screen specific config values
     * of elements 0 for the enable variable, and 1 for the url variable.
     */
    private PVector getConfigValues(int screenIndex) {
        // Create variable for use and adding information to return.
        PVector vect = new PVector(2);

        // Element 0 is the enable variable and element 1 the URL variable. -1 and 0 both give the
        // unnumbered pair, and any other index gives an empty vector, which callers detect with
        // size() > 1.
        switch (screenIndex) {
            case -1:
            case 0:
                vect.add("globaldirectoryenabled");
                vect.add("globaldirectoryurl");
                break;

            case 1:
                vect.add("globaldirectoryenabled1");
                vect.add("globaldirectoryurl1");
                break;

            case 2:
                vect.add("globaldirectoryenabled2");
                vect.add("globaldirectoryurl2");
                break;

            case 3:
                vect.add("globaldirectoryenabled3");
                vect.add("globaldirectoryurl3");
                break;

            case 4:
                vect.add("globaldirectoryenabled4");
                vect.add("globaldirectoryurl4");
                break;
        }

        return vect;
    }

    /**
     * Finds server URL settings that repeat an earlier one. With removeAll the
     * repeated setting is cleared directly; otherwise doServerUpdate handles
     * it, using screenIndex as the other screen index.
     */
    private void removeDuplicateServerAddresses(int screenIndex, boolean removeAll) {

        // Variable Declarations & Allocations.
        String[] varsToCheck = { "globaldirectoryurl", "globaldirectoryurl1", "globaldirectoryurl2",
                "globaldirectoryurl3", "globaldirectoryurl4" };

        // finalList keeps the first occurrence of each URL. Later slots with an equal value are
        // treated as duplicates.
        PVector finalList = null;
        String configValue = null;
        String returnedValue = null;

        int whichOneToCheck = -1;
        finalList = new PVector(varsToCheck.length);

        for (int idx = 0; idx < varsToCheck.length; idx++) {
            configValue = ConfigurationManager.getInstance().getConfigVar(varsToCheck[idx]);
            // Empty and unset URLs are skipped, so several blank slots never count as duplicates
            // of each other.
            if ((configValue == null) || (configValue.length() <= 0)) {
                continue;
            }

            // contains compares strings exactly and is case-sensitive, unlike getServerIdByName,
            // so "Host" and "host" are not seen as repeats here.
            if (finalList.contains(configValue) == false) {
                finalList.add(configValue);
            } else {
                // The later slot is the one treated as the duplicate. Example: URLs "a", "", "a"
                // leave slot 0 alone and hand slot 2 on.
                whichOneToCheck = idx;
                returnedValue = configValue;

                // With removeAll false, doServerUpdate decides which slot to blank, with the
                // caller's index as the other screen index. With removeAll true the later slot is
                // blanked directly, without a popup.
                if (removeAll == false) {
                    doServerUpdate(returnedValue, whichOneToCheck, screenIndex);
                } else {
                    ConfigurationManager.getInstance().setConfigVar(varsToCheck[idx], "", false);
                }
            }
        }
    }

    private void updateServer(String variable, String recentValue) {
    }

    /**
     * Updates the enable value, URL or password of the server whose screen
     * index matches the changed variable.
     */
    private void updateServerVariables(String variableName, String variableValue) {
        // An empty or null value never reaches the server objects, so blanking a URL in the
        // configuration leaves the server's stored URL unchanged.
        if (null == variableName || variableName.length() <= 0 || null == variableValue || variableValue.length() <= 0)
            return;

        // These are the "sp" variables, and a match on one of them sets the server's password
        // value rather than its URL.
        String[] serverURLs = new String[] { "globaldirectoryurlsp", "globaldirectoryurlsp1", "globaldirectoryurlsp2",
                "globaldirectoryurlsp3", "globaldirectoryurlsp4" };

        String[] serverEnabledVars = new String[] { "globaldirectoryenabled", "globaldirectoryenabled1",
                "globaldirectoryenabled2", "globaldirectoryenabled3", "globaldirectoryenabled4" };

        String[] serverURLVars = new String[] { "globaldirectoryurl", "globaldirectoryurl1", "globaldirectoryurl2",
                "globaldirectoryurl3", "globaldirectoryurl4" };

        if (ms_gdsServerList != null) {
            RallavexGDSServer gdsServer = null;
            int screenIndex = -1;
            gdsServer = null;
            for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                gdsServer = (RallavexGDSServer) ms_gdsServerList.get(idx);
                if (gdsServer != null) {
                    screenIndex = gdsServer.belongsToWhichIndexValueOnScreen();
                    // The screen index selects an element from these five-element arrays, so only
                    // indexes 0 to 4 can be used.
                    if (screenIndex >= 0) {
                        // A variable can match at most one of the three arrays, since each compare
                        // is against a whole name. Every server whose screen index matches is
                        // updated.
                        if (variableName.equalsIgnoreCase(serverEnabledVars[screenIndex])) {
                            gdsServer.setEnableValue(variableValue);
                        } else if (variableName.equalsIgnoreCase(serverURLVars[screenIndex])) {
                            gdsServer.setServerUrl(variableValue);

                            // The address the server stored is read back and passed to
                            // SystemSetting for this screen index, so the system setting follows
                            // the server object.
                            SystemSetting.setGDSServerAddress(screenIndex, gdsServer.getServerUrl());
                        } else if (variableName.equalsIgnoreCase(serverURLs[screenIndex])) {
                            gdsServer.setPasswordValue(variableValue);
                        }
                    }
                }
            }
        }
    }

    /*
     * *********************************************************************
     * Callback implementations implemented below.
     * *******************************************************************
     */
    /**
     * Handles configuration, presence and gatekeeper messages.
     */
    public void update(Message msg) {
        String variableName = null;
        String value = null;
        GlobalDirectoryThread gdThread = null;

        gdThread = GlobalDirectoryThread.getInstance();
        if (null != msg) {
            int id = msg.getIdentifier();
            switch (id) {
                case MessageConstants.CONFIGURATION_UPDATE: {
                    // A configuration update needs both a name and a value. With fewer than two
                    // parameters the name stays null and nothing happens.
                    if (msg.parameterCount() > 1) {
                        variableName = msg.parameterAt(0);
                        value = msg.parameterAt(1);
                    }
                    if (null != variableName) {
                        // check for the GlobalDirectoryURLSpN
                        if (variableName.startsWith("globaldirectoryurlsp")) {
                            updateServer(variableName, null);

                            // For sp variables only the server objects are updated; no duplicate
                            // check or registration follows.
                            updateServerVariables(variableName, value);
                        } else if (variableName.startsWith("globaldirectoryurl")) {
                            int oIndex = -1;
                            // The slot comes from the last character. "globaldirectoryurl3" gives
                            // 3. "globaldirectoryurl" ends in 'l', for which Character.digit
                            // returns -1, and that is rewritten to slot 0.
                            oIndex = Character.digit(variableName.charAt(variableName.length() - 1), 10);
                            if ((oIndex > 0 && oIndex < 5) || oIndex == -1) {
                                if (oIndex == -1) {
                                    oIndex = 0;
                                }
                            }

                            // This should not remove all servers, just the
                            // duplicates.
                            removeDuplicateServerAddresses(oIndex, false);

                            updateServer(variableName, value);
                        } else if (variableName.startsWith("globaldirectoryenabled")) {
                            // Enable changes add or remove the server for that slot and then
                            // update the server objects.
                            handleGDSRegistrationChange(variableName, value);
                        } else if (variableName.equalsIgnoreCase("displayglobaladdress")) {
                            if (value != null) {
                                // Only the exact string "False" stops the connect and list timers
                                // (the status timer stays) and clears every server's list. Any
                                // other value restarts the timers and fetches from all servers
                                // without registering again.
                                if (value.equals("False")) {
                                    unSubscribeTimers(0);
                                    resetGlobalList();
                                } else {
                                    subscribeTimers();
                                    getEntriesFromGDS(9999, false);
                                }
                            }
                        } else if (variableName.equalsIgnoreCase("registersystemonpowerup")
                                || variableName.equalsIgnoreCase("isdnh320enable")) {
                            // Both settings lead to registering with every server and then
                            // fetching the lists that are in state 3 or above.
                            getEntriesFromGDS(9999, true);
                        } else if (variableName.equalsIgnoreCase("gdsbackup")) {
                            // The boolean is read back from the configuration rather than taken
                            // from the message value.
                            handleGDSBackupChange(ConfigurationManager.getInstance().getConfigVarBoolean("gdsbackup"));
                        } else if (variableName.equalsIgnoreCase("gabipaddress")) {
                            // A change of this address leads to re-registering only while the
                            // system reports a LAN connection.
                            if (SystemSetting.isConnectedToLAN()) {
                                getEntriesFromGDS(9999, true);
                            }
                        }
                    }
                }
                    break;
                case MessageConstants.COMM_CONFERENCE: {
                    if (msg.parameterCount() > 0) {
                        // Only the first parameter is checked. Connections added or deleted call
                        // presenceChange, and other conference updates are ignored.
                        String updateStatus = msg.parameterAt(0);
                        if (updateStatus.equals("connAdded")
                                || updateStatus.equals("connDeleted")) {
                            presenceChange();
                        }
                    }
                    break;
                }
                case MessageConstants.COMM_GATEKEEPER:
                    // Gatekeeper messages are handled in processGatekeeperMsg, which may
                    // re-register with all servers.
                    processGatekeeperMsg(msg);
                    break;
                default:
                    // ignore any other updates
                    break;
            }
        }
    }

    /**
     * Returns whether enough time has passed for the given timer to serve the
     * server.
     */
    private boolean shouldServeTheServer(RallavexGDSServer gdsServer, int whichUpdate) {
        boolean shouldDoit = false;
        long lastUpdate = 0;
        // Wall-clock time in milliseconds, compared with the per-server timestamps below.
        long currentTime = Calendar.getInstance().getTime().getTime();
        if (gdsServer != null) {
            // The timer is identified only by its id, because the list and status timers share one
            // period. An id matching none of the three fields gives false.
            if (whichUpdate == m_updateListTimerID) {
                lastUpdate = currentTime - gdsServer.getLastListUpdateTime();
                // Lists are due after 20 minutes while awake and after 30 minutes while asleep
                // (1.5 × 1,200,000 = 1,800,000 ms). Example: a list fetched 25 minutes ago is due
                // when awake but not when asleep.
                if ((lastUpdate >= LIST_UPDATE_WAIT && !SystemSetting.isSystemAsleep())
                        || (lastUpdate >= LIST_UPDATE_WAIT * 1.5 && SystemSetting.isSystemAsleep())) {
                    shouldDoit = true;
                }
            } else if (whichUpdate == m_updateStatusTimerID) {
                lastUpdate = currentTime - gdsServer.getLastStatusUpdateTime();
                if (lastUpdate >= STATUS_UPDATE_WAIT) {
                    shouldDoit = true;
                }
            } else if (whichUpdate == m_updateConnectTimerID) {
                // Reconnect timing follows the server's own wait time. A wait of 0, set in
                // update(int) for state 4, makes every connect tick due.
                lastUpdate = currentTime - gdsServer.getLastConnectionAttempt();

                if (lastUpdate >= gdsServer.getReconnectWaitTime()) {
                    shouldDoit = true;
                }
            }
        }

        return shouldDoit;
    }

    /**
     * Timer callback: requests a list, a stat or a reconnect for each
     * enabled server that is due.
     */
    public boolean update(int whichUpdate) {
        // Timer callback for all three timers. Each server is checked for being due before its
        // enable setting is read.
        GlobalDirectoryThread gdThread = null;
        RallavexGDSServer serverObject = null;

        gdThread = GlobalDirectoryThread.getInstance();
        if ((ms_gdsServerList != null) && (gdThread != null)) {
            if ((ms_gdsServerList != null) && (ms_gdsServerList.size() > 0)) {
                serverObject = null;
                for (int idx = 0; idx < ms_gdsServerList.size(); idx++) {
                    serverObject = (RallavexGDSServer) ms_gdsServerList.get(idx);
                    if ((serverObject != null) && (serverObject != null)
                            && (shouldServeTheServer(serverObject, whichUpdate) == true)) {

                        // The enable setting is read from the configuration for the server's slot,
                        // so a server still in the list but disabled in the configuration gets no
                        // requests.
                        if (isEnabledChecked(serverObject.belongsToWhichIndexValueOnScreen()) == true) {
                            if ((whichUpdate == m_updateListTimerID)) {
                                gdThread.get(serverObject);
                            } else if ((whichUpdate == m_updateStatusTimerID)) {
                                // A stat is queued with an empty string as its second argument.
                                gdThread.stat(serverObject, "");
                            } else if ((whichUpdate == m_updateConnectTimerID)) {
                                // A reconnect is tried only for servers in state 0 that have
                                // failed at least once. After reconnectServer a get is queued and
                                // the attempt time is stamped, so the next try waits for the
                                // server's reconnect wait time.
                                if (serverObject.getCurrentState() == 0
                                        && serverObject.getFailureCount() > 0) {
                                    serverObject.reconnectServer();
                                    gdThread.get(serverObject);
                                    serverObject.setLastConnectionAttempt(Calendar.getInstance().getTime().getTime());
                                } else if (serverObject.getCurrentState() == 4) {
                                    // For a server in state 4 both the attempt time and the wait
                                    // are cleared, so it is due again on the next connect tick.
                                    serverObject.setLastConnectionAttempt(0);
                                    serverObject.setReconnectWaitTime(0);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns true on every call, whatever was done.
        return true;
    }

    /**
     * Removes the backup file of each server, first loading the full entry
     * information from the files if getFromList is set.
     */
    public void removeAllBackupFiles(boolean getFromList) {
        // The entry totals live on the service registered under the global category, so nothing is
        // removed when that service is missing.
        if (ms_gdsServerList != null && ms_gdsServerList.size() > 0) {
            RallavexGDSServer gdServer = null;
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
            if (ds != null) {
                for (int serverCount = 0; serverCount < ms_gdsServerList.size(); serverCount++) {
                    gdServer = (RallavexGDSServer) ms_gdsServerList.get(serverCount);
                    // subtract the number of entries this server has
                    // currently.
                    GlobalDirectory gds = (GlobalDirectory) ds;
                    // Each server's current table size is subtracted from the global total first.
                    // The fill below adds back one for each restored entry, so the total ends up
                    // counting only entries kept in memory.
                    gds.decrementTotalGlobalDirectoryEntryCount(gdServer.getGlobalListSize());

                    if (getFromList) {
                        // The fill must come before removeBackup, because it reads the backup file
                        // that removeBackup deletes.
                        fillCachedEntriesWithAllInformationFromFile(gdServer);
                    }

                    gdServer.removeBackup();
                }
                if (getFromList) {
                    String currentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
                    // The shown category is rebuilt once after every server is done, and only when
                    // entries were refilled.
                    DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
                }
            }
        }
    }

    /**
     * Copies the full entry information from the server's backup file into
     * its cached entries; entries over the limit are deleted.
     */
    private void fillCachedEntriesWithAllInformationFromFile(RallavexGDSServer server) {
        if (server == null) {
            return;
        }

        PHashtable listEntries = server.getGlobalList();
        if (listEntries == null) {
            return;
        }

        PVector backupList = null;
        // The backup file is read once and used for every entry in this server's table.
        backupList = server.readBackupFile(server.getBackupFileName(), true);

        Enumeration e = listEntries.elements();
        if (e == null) {
            return;
        }

        DirectoryService ds = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
        if (ds == null) {
            return;
        }

        while (e.hasMoreElements()) {
            GlobalDirectoryEntry gdEntry = (GlobalDirectoryEntry) e.nextElement();
            if (gdEntry != null) {
                int gdListLimit = -1;
                GlobalDirectory gds = (GlobalDirectory) ds;

                // The limit is checked for each entry, so entries are restored until the total
                // reaches the limit and the rest are deleted. Example: with the limit at 1000 and
                // the total at 998, two entries are restored (999, then 1000) and each remaining
                // one is removed from the server's list.
                gdListLimit = gds.getTotalGlobalDirectoryEntryCount();
                if (gdListLimit < DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES) {
                    int lineNbr = gdEntry.getLineNumber();
                    // An entry whose line number is negative or past the file's end, or whose line
                    // lacks its ID, is neither restored nor deleted and does not change the total.
                    if (lineNbr >= 0 && backupList != null && backupList.size() > lineNbr) {
                        String lineFromFile = (String) backupList.get(lineNbr);
                        int index = lineFromFile.indexOf(gdEntry.getUniqueID());
                        if (index > 0) { // index > 0 enforces the need to
                                         // actually get the line.
                            GlobalDirectoryEntry bu = new GlobalDirectoryEntry(lineFromFile, 3);

                            /*
                             * finally, restore all relevant fields, copy to new
                             * gdEntry format
                             */
                            gdEntry.setAddressType(bu.getAddressType());
                            // The status becomes the backup's status string followed by
                            // "::localhost:9090(" plus the unique ID and ")". Example: for ID
                            // "abc" this gives "<status>::localhost:9090(abc)".
                            gdEntry.setStatus(bu.getStatusString() + "::" + "localhost:9090" + "(" + gdEntry.getUniqueID() + ")");
                            gdEntry.setPOTS(bu.getPOTS());
                            gdEntry.setISDNSpeed(bu.getISDNSpeed());
                            gdEntry.setISDNCountryCode(bu.getISDNCountryCode());
                            gdEntry.setISDNAreaCode(bu.getISDNAreaCode());
                            gdEntry.setISDNNumberA(bu.getISDNNumberA());
                            gdEntry.setISDNNumberB(bu.getISDNNumberB());
                            gdEntry.setISDNExtension(bu.getISDNExtension());
                            gdEntry.setIPSpeed(bu.getIPSpeed());
                            gdEntry.setE164(bu.getE164());
                            gdEntry.setIPAddress(bu.getIPAddress());
                            gdEntry.setIPExtension(bu.getIPExtension());

                            // Marking full information and setting the line number to -1 makes
                            // later lookups return this entry directly instead of going to the
                            // deleted file or the cache.
                            gdEntry.setFullInfoAvailable(true);
                            gdEntry.setLineNumber(-1);

                            bu = null;

                            GlobalDirectory gds2 = (GlobalDirectory) ds;
                            // One is added to the total for each restored entry, which offsets the
                            // earlier subtraction in removeAllBackupFiles.
                            gds2.incrementTotalGlobalDirectoryEntryCount(1);
                        }
                    }
                } else {
                    // Over the limit, the entry is removed from this server's list through the
                    // thread.
                    GlobalDirectoryThread.getInstance().deleteEntryFromGlobalList(gdEntry, server, false);
                }
            }
        }
    }

    public boolean isGDSBackupEnabled() {
        return m_gdsBackupEnabled;
    }

    /**
     * Adds or removes the server for the screen index of the changed enable
     * variable.
     */
    private void handleGDSRegistrationChange(String variableName, String value) {
        int oIndex = -1;
        // The same slot parsing as for URL variables: a trailing digit 1 to 4 selects that slot,
        // "globaldirectoryenabled" maps to 0, and a trailing 0 or any other digit skips the
        // add/remove step.
        oIndex = Character.digit(variableName.charAt(variableName.length() - 1), 10);
        if ((oIndex > 0 && oIndex < 5) || oIndex == -1) {
            if (oIndex == -1) {
                oIndex = 0;
            }

            if (value != null) {
                String tempServerAddress = "";
                // The URL of the server already listed for this slot, or "" when there is none.
                tempServerAddress = getPreviousServerAddressFromScreenIndex(oIndex);

                if (value.equals("False")) {
                    // Disabling removes a server only if one is listed for this slot.
                    if (!tempServerAddress.equals("")) {
                        removeServer(oIndex);
                    }
                } else {
                    tempServerAddress = getCurrentServerAddressFromScreenIndex(oIndex);
                    // Enabling needs a non-empty URL in the configuration that passes
                    // validIPAddress.
                    if (!tempServerAddress.equals("") && BigBadMama.validIPAddress(tempServerAddress)) {
                        // While another GDS change is in progress and the thread still has queued
                        // requests, the add is deferred. addGDSServer clears both the flag and the
                        // pending info when an add finally runs.
                        if (ConfigurationManager.getInstance().isOtherGDSChangeInProgress()) {
                            if (GlobalDirectoryThread.getInstance().getGDSRequestQueue() != null
                                    && GlobalDirectoryThread.getInstance().getGDSRequestQueue().size() > 0) {
                                if (m_pendingServerAddInfo == null) {
                                    m_pendingServerAddInfo = new PVector(2); // server
                                                                             // address
                                                                             // and
                                                                             // its
                                                                             // screen
                                                                             // index
                                }
                                // Address and screen index are appended as a pair of strings, so
                                // several deferred adds give [address, index, address, index,
                                // ...].
                                m_pendingServerAddInfo.add(tempServerAddress);
                                m_pendingServerAddInfo.add(String.valueOf(oIndex));
                            } else {
                                addServer(tempServerAddress, oIndex);
                            }
                        } else {
                            addServer(tempServerAddress, oIndex);
                        }
                    }
                }
            }
        }

        // Runs for every enable change, including ones whose slot was skipped above, so server
        // objects still get the new enable value.
        updateServerVariables(variableName, value);
    }

    /**
     * Applies a change of the gdsbackup setting.
     */
    private void handleGDSBackupChange(boolean isEnabled) {
        boolean doTheWorkMyself = false;
        if (isEnabled) {
            // If the entry limit has been reached, the servers are disabled
            // and remembered so that they can be re-enabled later.
            DirectoryService ds = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
            if (ds != null) {
                // Only a total exactly equal to the old limit sets this. The check runs before the
                // limit is raised to 4000 below, so it compares against the old value.
                if (((GlobalDirectory) ds).getTotalGlobalDirectoryEntryCount() == DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES) {
                    doTheWorkMyself = true;
                }
            }

            DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 4000;
            m_gdsBackupEnabled = true;

            RallavexGDSServer gdServer = null;
            if (ms_gdsServerList.size() > 0) {
                PVector list = null;
                String serverVar = null;
                String serverVarUrl = null;
                String[] returned = new String[2];

                // Normally each server's backup file is written and its list then populated from
                // that file, in this order. At the limit, each server is instead remembered and
                // disabled.
                for (int count = 0; count < ms_gdsServerList.size(); count++) {
                    gdServer = (RallavexGDSServer) ms_gdsServerList.get(count);
                    if (doTheWorkMyself == false) {
                        GlobalDirectoryThread.getInstance().doWriteBackupFile(gdServer);
                        GlobalDirectoryThread.getInstance().doPopulateListFromFile(gdServer);
                    } else {
                        // The map is keyed by screen index, so reEnable can later restore the slot
                        // if the address still matches.
                        m_needsToBeEnabled.put(new Integer(gdServer.belongsToWhichIndexValueOnScreen()),
                                gdServer.getServerUrl());
                        list = getConfigValues(gdServer.belongsToWhichIndexValueOnScreen());
                        if (list != null) {
                            if (list.size() > 1) {
                                serverVar = (String) list.get(0);
                                // The server is disabled by setting its enable variable to
                                // "False".
                                ConfigurationManager.getInstance().setConfigVar(serverVar, "False", false);
                            }
                        }
                    }
                    gdServer = null;
                }
            }
        } else {
            // The limit is lowered before removeAllBackupFiles so that refilling from the files
            // keeps at most 1000 entries.
            DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 1000;
            m_gdsBackupEnabled = false;
            removeAllBackupFiles(true);
        }
    }

    /**
     * Requests the list from each enabled server.
     */
    public void getGDSChanges() {
        // Queues a get for each server whose configuration slot is enabled, without the timing
        // checks used in update(int).
        Trace.traceInfo(this, "Getting changes from GDS servers...");

        RallavexGDSServer gdsServer = null;

        GlobalDirectoryThread gdThread = GlobalDirectoryThread.getInstance();

        if (ms_gdsServerList != null && gdThread != null) {
            if (ms_gdsServerList != null && ms_gdsServerList.size() > 0) {
                gdsServer = null;
                for (int count = 0; count < ms_gdsServerList.size(); count++) {
                    gdsServer = (RallavexGDSServer) ms_gdsServerList.get(count);
                    if (gdsServer != null) {
                        if (isEnabledChecked(gdsServer.belongsToWhichIndexValueOnScreen())) {
                            gdThread.get(gdsServer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-enables the server at the given screen index if it was disabled by
     * handleGDSBackupChange and its address matches gdsAddress.
     */
    public void reEnable(int screenIndex, String gdsAddress) {
        // Does nothing unless handleGDSBackupChange disabled this slot and recorded an address for
        // it.
        String serverAddress = null;
        if (m_needsToBeEnabled != null && m_needsToBeEnabled.size() > 0) {
            serverAddress = (String) m_needsToBeEnabled.get(new Integer(screenIndex));

            // The stored address must match gdsAddress without regard to case. On a mismatch the
            // record stays, so a later call with the right address can still re-enable the slot.
            if (serverAddress != null && serverAddress.length() > 0 && serverAddress.equalsIgnoreCase(gdsAddress)) {
                // The record is removed before the enable variable is set to "True", so each
                // disabled slot is re-enabled at most once.
                m_needsToBeEnabled.remove(new Integer(screenIndex));

                PVector list = getConfigValues(screenIndex);
                String serverVar = null;
                if (list != null) {
                    if (list.size() > 1) {
                        serverVar = (String) list.get(0);

                        ConfigurationManager.getInstance().setConfigVar(serverVar, "True", false);
                    }
                }
            }
        }
    }

    /**
     * Pending adds are stored as address and screen-index string pairs, or null when none are
     * queued.
     */
    public PVector getPendingServerAddInfo() {
        return m_pendingServerAddInfo;
    }

    /**
     * Replaces the pending list as a whole.
     */
    public void setPendingServerAddInfo(PVector pendingServerAddInfo) {
        this.m_pendingServerAddInfo = pendingServerAddInfo;
    }

    /**
     * Refreshes all servers when the gatekeeper registration state changes.
     */
    private void processGatekeeperMsg(Message message) {
        // Gatekeeper messages are ignored unless a gatekeeper device is registered.
        GatekeeperDevice dev = (GatekeeperDevice) DeviceManager.getInstance().getDevice(Device.GATEKEEPER);
        if (dev != null) {
            if (message == null) {
                return;
            }

            int numBits = message.parameterCount();
            String commandType = message.parameterAt(0);

            if (commandType == null) {
                return;
            }

            // Only "state" messages with at least five parameters are used. Parameters 1 to 3
            // (protocol, state, reason) must all be non-empty.
            if (commandType.equalsIgnoreCase("state") && numBits >= 5) {
                String protocol = message.parameterAt(1);
                String state = message.parameterAt(2);
                String reason = message.parameterAt(3);

                if (protocol != null && protocol.length() > 0 && state != null && state.length() > 0 && reason != null
                        && reason.length() > 0) {
                    // Each of the registered, unregistered and rejected states leads to
                    // re-registering with every server and fetching the lists from those in state
                    // 3 or above.
                    if (state.equalsIgnoreCase("registered") || state.equalsIgnoreCase("unregistered")
                            || state.equalsIgnoreCase("rejected")) {
                        getEntriesFromGDS(9999, true);
                    }
                }
            }
        }
    }

}
