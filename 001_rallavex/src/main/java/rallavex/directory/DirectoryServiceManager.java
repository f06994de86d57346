/*
 * Acts as the single hub of the directory subsystem: it builds an ordered list of directory
 * services, subscribes to the message bus, and turns variable, configuration and directory
 * messages into lookups, caller-ID saves, list refreshes and popup screen requests. The lookups,
 * saves and list builders all share one DirectoryListData, whose contents follow the category last
 * loaded through populateEntryList, so both entryExists variants switch it to "ALL" or "LOCAL" and
 * then reload the earlier category. Category and group queries are forwarded to the GroupHandler
 * singleton. initialize must run before getService or any lookup that uses it, because initialize
 * creates the service list. A CSV address book import flows from generateABKFilesFromCSVFile
 * through parseRecord and getTokenVector into the local directory, and its outcome is written to
 * the "abkimportexport" configuration variable.
 */
package rallavex.directory;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.directory.global.DirectoryDwnldThread;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.GlobalDirectoryEntry;
import rallavex.directory.global.GlobalDirectoryThread;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.directory.global.NortelGlobalDirectory;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.interfaces.IDirectoryDownloadStat;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageException;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.DirectoryEntryInfo;
import rallavex.util.FileAccess;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.QuickSort;
import rallavex.util.QuickSortComparator;
import rallavex.util.trace.Trace;

/**
 * One instance is reached through getInstance; as an IMessageListener it receives, through update,
 * the messages registered in doSubscribe.
 */
public final class DirectoryServiceManager implements IMessageListener
{	 
	/**
	 * Created on the first getInstance call; removeAll does not reset it, so later calls get the
	 * same object.
	 */
	private static DirectoryServiceManager ms_theInstance = null;  
      
	// the available directory services
	private Vector m_directoryServices;
	
	/**
	 * Single list shared by every method here that loads a category; populateEntryList and
	 * populateBuddyListData create it on demand, and removeAll clears and drops it, so a reference
	 * obtained before removeAll is no longer the manager's list afterwards.
	 */
	private DirectoryListData m_entryListData = null;

	/**
	 * Caller details waiting to be saved to the local directory; set by the "RecentCallsSave"
	 * branch of update or by the add-question popup, and cleared at the end of saveCallerIDEntry
	 * once it has handled a non-null value.
	 */
	private DirectoryEntryInfo m_currentCallerIDInfo = null;
	
	/**
	 * Trimmed second comma-separated field of each "cntrydialing" choice, built once in
	 * initialize.
	 */
	private PVector m_countryCodeList = null;

	
	/**
	 * Counts the non-null services whose initializeService was called in initialize; reset to zero
	 * just before that loop.
	 */
	private int  m_numberOfServices = 0;		
	/**
	 * Extra text appended after the translated MP_NOGLOBALDIR tag in that popup; emptied once the
	 * popup is posted.
	 */
	private String  m_strErrorText = "";	
 
	/**
	 * Raw text of the "allowaddrebkedit" setting, set in initialize and by configuration updates;
	 * update compares it with "True" ignoring case, so it must be non-null before a
	 * DIRECTORY_SAVE_ENTRY message without parameters arrives.
	 */
	private String m_allowAddrBookEdit = null;
	
	/**
	 * downLoadAddressBook starts a download only while this is false.
	 */
	private boolean m_bDownloadThreadStarted = false;
	
	/**
	 * Marks that the pending save came from the recent calls list, so saveCallerIDEntry shows the
	 * already-exists popup only in that case and then clears the flag.
	 */
	private boolean m_bSaveEntryFromRecentCall = false;
	
	/**
	 * Last name given to setCurrentEntryName, with its first letter title-cased; starts as an
	 * empty string.
	 */
	private String m_strLastSelectedEntry = "";
	private int m_numberOfYahooEntriesInMPCall = 0;
	private boolean m_bMPCallWithYahooEntriesInProgress = false;
	/**
	 * Defaults to true and is read from "yahooenabled" in initialize only when YAHOO_ENABLED is
	 * set.
	 */
	private boolean m_bSystemStartsWithYahooEnabled = true;

	private int m_numberOfMicrosoftLCSEntriesInMPCall = 0;
	private boolean m_bMPCallWithMicrosoftLCSEntriesInProgress = false;

	/**
	 * Driven by "showdirectoryinfo": initialize reads it as a boolean, while configuration updates
	 * set it only when the new value begins with an upper-case "T".
	 */
	private boolean m_bShowDirectoryInfo = false;

    /**
     * Checked in initialize, so the service it gates is only in the service list if this is true
     * at that moment; later changes affect only the per-call checks in getGlobalEntry,
     * populateBuddyListData and setSystemStartsWithYahooEnabled.
     */
    public static boolean YAHOO_ENABLED = false;
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Initial capacity of m_directoryServices; the vector grows by one element at a time beyond
	 * it.
	 */
	private static final int MAX_DIRECTORY_SERVICES = 5;	

	/**
	 * Turns an unset variable into an empty string so callers can call equals on the result
	 * without a null check.
	 */
	public static final String getConfigVar( String strConfigVarName )
	{		
		String strValue = ConfigurationManager.getInstance().getConfigVar(strConfigVarName);
		if (strValue != null)
		{
			return strValue;
		}
		return "";
	}

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized DirectoryServiceManager getInstance() 
    {           
        if ( ms_theInstance == null) 
        {
			ms_theInstance = new DirectoryServiceManager();
        }        
        
        return ms_theInstance ;
    }

	/**
	 * Registers for variable updates, two named configuration variables, configuration choice
	 * updates and every DIRECTORY message; initialize calls it, and removeAll undoes it through
	 * doUnsubscribe.
	 */
	public void doSubscribe()
	{	
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("allowaddrebkedit", this); 
		MessageRegistrar.getInstance().subscribeConfigUpdate("showdirectoryinfo", this); 

		MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_CHOICE_UPDATE, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.DIRECTORY, this);	

	}


	public void doUnsubscribe()
	{	
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("allowaddrebkedit", this); 
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("showdirectoryinfo", this); 

		MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_CHOICE_UPDATE, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.DIRECTORY, this);
	}
	
	/**
	 * Dispatches on the message identifier; each case reads its own parameters, and unknown
	 * identifiers or a null message do nothing.
	 */
	public void update(Message msg) 
    {
   		String strAction = null;
   		String strInput = null;

   		// Fetched on every call but used only by the DIRECTORY_GLOBAL_REFRESH case.
   		GlobalDirectoryThread backupThread = GlobalDirectoryThread.getInstance();
     
    	if (null != msg )
    	{
    		   switch ( msg.getIdentifier() )
    		   {
					case MessageConstants.VARIABLE_UPDATE:
			
						if (msg.parameterCount() > 0)
						{
							strAction = msg.parameterAt(0);
						}
						if (strAction != null)  
						{  
					
							// A parameter equal to the UNAVAILABLE presence string shows the
							// no-global-directory popup; "SAVE_ENTRY" is posted by the Yes button
							// of the add-question popup or by the RecentCallsSave branch below,
							// and saves the pending caller info.
							if (strAction.equals(DirectoryConstList.STR_PRESENCES[DirectoryConstList.UNAVAILABLE]))
							{
								showPopupMessage(DirectoryConstList.POPUP_MP_NOGLOBALDIR, null);
							}
					 		else if(strAction.equals("SAVE_ENTRY"))
							{
								saveCallerIDEntry();
				 			}
				 		}						
			
						break;	 
					case MessageConstants.CONFIGURATION_UPDATE:
			
						// Needs both the variable name and its new value; messages with fewer
						// parameters are ignored.
						if (msg.parameterCount() > 1)
						{
							String strName = ""; 
				    		String strValue = ""; 
			
					  		strName = msg.parameterAt(0);	
				
				      		strValue = msg.parameterAt(1);
				
				      		if (strName.equalsIgnoreCase("allowaddrebkedit"))
							{
				      			m_allowAddrBookEdit = strValue; 
				      		}
				      		else if (strName.equalsIgnoreCase("showdirectoryinfo"))
				      		{
				      			// Only a value starting with upper-case "T" turns the flag on, so
				      			// "True" enables it while "true" or "False" disable it.
				      			if (strValue.startsWith("T"))
				      			{
				      				m_bShowDirectoryInfo = true;
				      			}
				      			else
				      			{
									m_bShowDirectoryInfo = false;
								}
				      		}				
						}
						break;	
					case MessageConstants.CONFIGURATION_CHOICE_UPDATE: 	
					{
				  		String strTableName = msg.parameterAt(0);
				
						// Only a change to the "category" choice table rebuilds the category list;
						// other tables are ignored.
						if ( (strTableName != null) && (strTableName.length() > 0) )
						{
							if (strTableName.equalsIgnoreCase("category"))
							{
								updateCategoryList();
							}
							
						}
						break;
					}
					case MessageConstants.DIRECTORY_LOCAL_REFRESH:
						refreshLocalDirectory();
						break;
					case MessageConstants.DIRECTORY_GLOBAL_REFRESH:					
						// A global refresh is handed to the backup thread singleton with a null
						// argument; nothing happens if that singleton is null.
						if (backupThread != null)
							backupThread.get(null);						
						break;
					// The payload is updated in place: when a stored entry matches, its name
					// replaces the payload's name and the in-directory flag is set, otherwise the
					// flag is cleared.
					case MessageConstants.DIRECTORY_SEARCH_ENTRY:					
						DirectoryEntryInfo info = (DirectoryEntryInfo)msg.getPayload();
						if (info != null)
						{
							String name = null;
							name = entryExists(info);	
							if (name != null)
							{
								info.setName(name);
								// set flag to let CallProcessor know...
								info.setInDirectory(true);
							}
							else
							{
								info.setInDirectory(false);
							}	
						}					
						break;

					case MessageConstants.DIRECTORY_SAVE_ENTRY: 

						if (msg.parameterCount() > 0)
						{
							strInput = msg.parameterAt(0);	
						}
						if ( (strInput != null) && (strInput.length() > 0) )
						{
							// Saving from the recent calls list stores the payload and posts a
							// "SAVE_ENTRY" variable update instead of saving directly, so the save
							// runs through the SAVE_ENTRY case of this method when that message is
							// handled.
							if (strInput.equals("RecentCallsSave"))
							{
								m_bSaveEntryFromRecentCall = true; 
								m_currentCallerIDInfo = (DirectoryEntryInfo)msg.getPayload();								
								msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "SAVE_ENTRY");	
								MessageRegistrar.getInstance().post(msg);
								
							}							
						}
						else
						{
							// Supporting Yahoo globals requiring confirmation
							if (m_allowAddrBookEdit.equalsIgnoreCase("True") && (getConfigVar("addressbookaddconfirm").equals("True")) )
							{
								showPopupMessage(DirectoryConstList.POPUP_DIR_ADD_QUESTION, msg);
							}
							
						}
						
						break;
					case MessageConstants.DIRECTORY_GLOBAL_CHANGES:

						if (msg.parameterCount() > 0)
						{
							strInput = msg.parameterAt(0);	
						}
						// Only the exact parameter tested here pulls changes, and the service
						// found for CATEGORY_GDS_SERVER is cast to RallavexGlobalDirectory.
						if ( (strInput != null) && (strInput.length() > 0) && (strInput.equals("Rallavex GDS")) )
						{
							DirectoryService gdsService = getService(DirectoryConstList.CATEGORY_GDS_SERVER);
							if (gdsService != null)
							{
								((RallavexGlobalDirectory)gdsService).getGDSChanges();
							}
						}
						break;
					default:
						break;
				}
		}
		
	}

	/**
	 * Releases the shared list and the subscriptions; the service list and the singleton stay in
	 * place.
	 */
	public void removeAll()
	{	   	
		if ( m_entryListData != null )
		{
	    	m_entryListData.removeAllElements();
		}
	
		m_entryListData = null;	
		doUnsubscribe();
	}	
	
	/**
	 * Order matters: subscriptions come first, settings are read before the services are built,
	 * GroupHandler is initialized before the category list is set, and each service is initialized
	 * only after all are in the list, since the final step looks up the GDS service.
	 */
	public void initialize()
	{	
		doSubscribe();	
		
		DirectoryDialing.getInstance().initialize();
		
		m_allowAddrBookEdit= getConfigVar("allowaddrebkedit");
		
		m_bShowDirectoryInfo = ConfigurationManager.getInstance().getConfigVarBoolean("showdirectoryinfo");	
		if (DirectoryServiceManager.YAHOO_ENABLED)
		{
			m_bSystemStartsWithYahooEnabled = ConfigurationManager.getInstance().getConfigVarBoolean("yahooenabled");	
		}
			 		
		//Determine number of entries to look up depending on whether GDS backup set.			
		if (ConfigurationManager.getInstance().getConfigVarBoolean("gdsbackup"))
		{			
			DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 4000;		
		}
		else
		{		
			DirectoryConstList.MAX_NUMBER_GLOBAL_ENTRIES = 1000;						
		}
	
		// The local directory is added last, after all global services, so getService reaches it
		// only after checking every global one.
		m_directoryServices = new Vector(MAX_DIRECTORY_SERVICES, 1);		
		m_directoryServices.addElement(new GlobalDirectory());
		m_directoryServices.addElement(new RallavexGlobalDirectory());		
		m_directoryServices.addElement(new NortelGlobalDirectory());
		if (DirectoryServiceManager.YAHOO_ENABLED)
		{
			m_directoryServices.addElement(new YahooGlobalDirectory());	
		}
		m_directoryServices.addElement(new MicrosoftLCSGlobalDirectory());	
		m_directoryServices.addElement(new LocalDirectory());	

		GroupHandler.getInstance().initialize();

		createCountryCodeList();
		setCategoryList();
		
		// Status 6 clears the "abkimportexport" variable so a previous import or export result is
		// not shown after start-up.
		setABKImportExportStatusForWeb(6);	
		m_numberOfServices = 0;

		Enumeration dirs = m_directoryServices.elements();
		DirectoryService service = null;
		while (dirs.hasMoreElements())
		{
			service = (DirectoryService)dirs.nextElement();
			if (service != null)
			{
				service.initializeService();
				m_numberOfServices++;
			}
		}

		Trace.traceInfo(this, "Number of directory services: " + m_numberOfServices);

		// With GDS backup off, leftover backup files are removed; this casts the
		// CATEGORY_GDS_SERVER service and relies on it being present.
		if (!(ConfigurationManager.getInstance().getConfigVarBoolean("gdsbackup")))
		{
			RallavexGlobalDirectory globalDirectory = null;
			globalDirectory = (RallavexGlobalDirectory)getService(DirectoryConstList.CATEGORY_GDS_SERVER);
			globalDirectory.removeAllBackupFiles(false);
		}
		
	}

	public boolean systemStartsWithYahooEnabled()
	{
		return m_bSystemStartsWithYahooEnabled;
	}
	
	/**
	 * Ignored unless YAHOO_ENABLED is true, so the flag keeps its value otherwise.
	 */
	public void setSystemStartsWithYahooEnabled(boolean bEnabled)
	{
		if (DirectoryServiceManager.YAHOO_ENABLED)
		{
			this.m_bSystemStartsWithYahooEnabled = bEnabled;
		}
		return;
	}
	
	public int getNumberOfServices()
	{
		return m_numberOfServices;
	}
	
	/**
	 * Returns null before initialize has built the list.
	 */
	public Enumeration getServices()
	{
		Enumeration e = null;
		if (m_directoryServices != null)
		{
			e = m_directoryServices.elements();
		}
		return e;
	}
	
	public DirectoryListData getEntryListData()
	{
		return m_entryListData;
	}
	
	public String getAllowAddrBookEdit()
	{
		return this.m_allowAddrBookEdit;
	}

	public boolean showDirectoryInfo()
	{
		return this.m_bShowDirectoryInfo;
	}
	
	/**
	 * Loads the given category into the shared list: a null name selects category id 0, otherwise
	 * GroupHandler maps the name to an id. With update true a redisplay request is also posted.
	 * The returned object is the same shared list on every call.
	 */
	public DirectoryListData populateEntryList(String categoryName, boolean update)
	{	    		
		if (m_entryListData == null)
		{
			m_entryListData = new DirectoryListData();
		}
		
		int k = 0;
		if (categoryName != null)		
			k = getCategoryId(categoryName);
	  
		m_entryListData.getSelectedCategoryEntry(k);
	  
		if (update)
			updateDirectoryEntryList();	
					
		return m_entryListData;
	}
	
	public int getTotalDirectoryEntries()
	{
		if (m_entryListData != null)
			return m_entryListData.size();
		else
			return 0;
	}
	

	/**
	 * Gathers entries from the services of type CATEGORY_LOCAL and CATEGORY_GLOBAL in service-list
	 * order and sorts them with the name comparator. A positive maxEntries is a budget shared
	 * across services: if the first matching service returns 6 entries with maxEntries 10, the
	 * next is asked for only 4, and once the budget is used up later services are not asked. Zero
	 * or less is passed to each service unchanged.
	 */
	public PVector getAllDirectoryEntries(int maxEntries)
	{
		PVector vec = null;
		PVector vecAll = new PVector();
	
		DirectoryService directoryService = null;	
		GlobalDirectory globalDirectory = null;
		LocalDirectory localDirectory = null;
		Enumeration dirs = getServices();	
	
		while ( (dirs != null) && (dirs.hasMoreElements()) )
		{
		 	directoryService = (DirectoryService)dirs.nextElement(); 
			if (directoryService.getServiceType() == DirectoryConstList.CATEGORY_LOCAL)
			{
				localDirectory = (LocalDirectory)directoryService;
				if (maxEntries > 0)	
				{
					// only fetch while the maximum has not been reached yet
					if (vecAll.size() < maxEntries)
					{	
						vec = localDirectory.getAllLocalDirectoryEntries(maxEntries - vecAll.size());
					}
				}
				else // not checking against max	
					vec = localDirectory.getAllLocalDirectoryEntries(maxEntries);	
			}

			else if (directoryService.getServiceType() == DirectoryConstList.CATEGORY_GLOBAL)
			{
				globalDirectory = (GlobalDirectory)directoryService;
				if (maxEntries > 0)	
				{
					// only fetch while the maximum has not been reached yet
					if (vecAll.size() < maxEntries)
					{	
						vec = globalDirectory.getAllGlobalDirectoryEntries(1, (maxEntries - vecAll.size()));              
					}
				}
				else // not checking against max
				{
					vec = globalDirectory.getAllGlobalDirectoryEntries(1, maxEntries);	
				}	
			}
		
			// vec is cleared after each merge so a service that is not asked cannot add the
			// previous service's entries again.
			if (vec != null)
			{
				vecAll.addCollection(vec);
				vec = null;
			}
		}
	
		// The two index arguments are not used by sort, which always covers the whole vector.
		sort(vecAll, 0, vecAll.size() - 1);
		return vecAll;
	}
		
	/**
	 * Only posts a "REFRESH_DISPLAYED_LIST" request; the visible list changes when a listener
	 * handles it.
	 */
	public void updateDirectoryEntryList()
	{
		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "REFRESH_DISPLAYED_LIST");	
		MessageRegistrar.getInstance().post(msg);
	}
	
	
	/**
	 * Rebuilds the local directory from scratch, then selects "ALL" and reloads the shared list
	 * with a redisplay request. Does nothing if no local service is registered.
	 */
	public void refreshLocalDirectory()
	{
		LocalDirectory list = null;
		DirectoryService localDirectoryWithGroups = getService(DirectoryConstList.CATEGORY_LOCAL);
		if ((localDirectoryWithGroups != null) && (localDirectoryWithGroups.getServiceType() == DirectoryConstList.CATEGORY_LOCAL))
		{		
			list = (LocalDirectory)localDirectoryWithGroups;
			list.resetLocalList();
			localDirectoryWithGroups.initializeService();	
			setCurrentCategoryStr("ALL");
			populateEntryList("ALL", true);
		}
	}
	
	
	/**
	 * Searches every category for an entry matching the caller's address and returns its name, or
	 * null. The call type picks the comparison: 107 and 108 compare IP address or extension, 109
	 * compares ISDN numbers, and any other type never matches. If the current category is not
	 * "ALL", the shared list is loaded with "ALL" for the search and the original category is
	 * reloaded afterwards without a redisplay.
	 */
	private String entryExists(DirectoryEntryInfo entryInfo)
	{
		DirectoryEntry firstEntry = null;
		String entryName = null;	
		String currentCategory = null;
		int execute = 0;
		boolean foundFirst = false;
		
		currentCategory = getCurrentCategoryStr();
		
		if (!(currentCategory.equals("ALL")) )
		{
	      	execute = 1;
	    	populateEntryList("ALL", false);
		}
		
		if ( ( m_entryListData != null )  && (m_entryListData.size() > 0) )  
		{										    											
			for (int pos = 0; pos < m_entryListData.size(); pos++ )
			{
		  		firstEntry = (DirectoryEntry)m_entryListData.elementAt(pos);						
		  		if (firstEntry != null)
		  		{
		  			firstEntry = firstEntry.getFullEntryInformation();		
		  			if (firstEntry != null)
		  			{
						switch(entryInfo.getType())
						{
							case 107:
							case 108:	
								foundFirst = isSameIPAddress(firstEntry, entryInfo.getIPAddress(), entryInfo.getExtension());
								break;
							case 109:
								foundFirst = isSameISDNNumber(firstEntry, entryInfo.getISDNNumberA(), entryInfo.getISDNNumberB());
								break;
							default:
								break;							
			 			}
					}
					// Stop at the first match so firstEntry still holds the matched full entry
					// whose name is returned below.
					if (foundFirst)
					{
						break;
					}
				}
			}
	    }
			
		if (execute == 1)
		{
			setCurrentCategoryStr(currentCategory);
			populateEntryList(currentCategory, false);
		}
    
		if (foundFirst)	
		{
			entryName = firstEntry.getName();		
		}
		
		return entryName;
	  }
  
	/**
	 * Searches the "LOCAL" category, restoring the previous category afterwards like the other
	 * overload. For each entry, equal ids (ignoring case, both present) match; otherwise the name
	 * is compared exactly, so a different id does not prevent a name match.
	 */
	public boolean entryExists(String entryID, String entryName)
	{
	/*  entry in the local directory matches by its entryName. If "entryID" is available, it can also match on the entryID */	
		DirectoryEntry firstEntry = null;
		int execute = 0;
		boolean entryExists = false;	
		String currentCategory = null;
		
		currentCategory = getCurrentCategoryStr();
		if (!(currentCategory.equals("LOCAL")) )
		{
	      	execute = 1;
	    	populateEntryList("LOCAL", false);
	 	}
		
		if ( ( m_entryListData != null )  && (m_entryListData.size() > 0) )  
		{									    		
			String guid = null;	 		
			for (int pos = 0; pos < m_entryListData.size(); pos++ )
			{
		  		firstEntry = (DirectoryEntry)m_entryListData.elementAt(pos);						
				//Compare First Entry
        		guid = firstEntry.getUniqueID();

        		if ( ( entryID != null ) && ( guid!= null ) &&  (entryID.equalsIgnoreCase(guid)) )
				{
					entryExists = true;
					break;
				}
		    	else if ( firstEntry.getName().equals(entryName) )
				{
					entryExists = true;
					break;
				}
	    	}
		}//Change current directory back to what it originally was if changed.
		if (execute == 1)
		{
			setCurrentCategoryStr(currentCategory);
			populateEntryList(currentCategory, false);
		}
		return entryExists;
	}
  
	/**
	 * Worked example: stored A "0015551234" and caller A "5551234" match by suffix. If the stored
	 * entry also has B "0015555678", the caller's B must be non-empty and a suffix such as
	 * "5555678", otherwise the result is false even though A matched; when neither side has a B, A
	 * alone decides. A null caller A never matches.
	 */
	private boolean isSameISDNNumber(DirectoryEntry sourceEntry, String dialStr1, String dialStr2)
	{
		/*
		compare dial string1 with the end of the ISDN dial string
		if dialStr2 == null || "" then just compare dialStr1 and return if they match
		if dialStr2 != null, then compare dialStr2 with the end of the second ISDN dial string, if they match return 
		
		*/
		boolean sameInstance = false;
		String dialString1 = BigBadMama.removeDot(dialStr1);
		DirectoryEntry dstEntry = null;

		if (sourceEntry != null)
		{
			dstEntry = sourceEntry.getFullEntryInformation();
		
			if ( (dialString1 != null) && (dstEntry != null) &&	(dstEntry.getISDNNumberA().endsWith(dialString1)) )
			{
				if ( ((dialStr2) != null && (dialStr2.length() != 0)) || (dstEntry.getISDNNumberB().length() != 0) )
				{
					sameInstance = false; //must assume not the same
		    		if ( (dialStr2 != null) && (dialStr2.length() > 0) )
					{
						dialStr2 = BigBadMama.removeDot(dialStr2);
				   		if ( (dstEntry.getISDNNumberB().length() > 0) && 
					    	(dstEntry.getISDNNumberB().endsWith(dialStr2)) )
					    {
							sameInstance = true;
				       	}
					}
				}   
				else
				{
					sameInstance = true;
				}
			}
		}

		return sameInstance;
	}
    
	/**
	 * Either field is enough: a match on the non-empty stored IP address, or failing that on the
	 * non-empty stored extension. Empty stored values never match, so an entry with no address
	 * cannot match a caller that also has none.
	 */
	private boolean isSameIPAddress(DirectoryEntry sourceEntry, String addr, String ext)
	{	  	
		boolean sameInstance = false;
		DirectoryEntry dstEntry = null;

		if (sourceEntry != null)
		{
			dstEntry = sourceEntry.getFullEntryInformation();		
			if ((addr != null) && (dstEntry != null) && (dstEntry.getIPAddress().length() > 0) && (dstEntry.getIPAddress().equals(addr)) )
			{
				sameInstance = true;
			}
			else if ((ext != null) && (dstEntry != null) && (dstEntry.getIPExtension().length() > 0) && (dstEntry.getIPExtension().equals(ext)))
			{
				sameInstance = true ;	
			}
			
		}
		
		return sameInstance;
	}
  
  
	/**
	 * Turns the pending caller info into a new local entry unless a matching entry exists. When
	 * new, it copies the name and the non-empty ISDN numbers, speeds, IP address and extension,
	 * adds the entry to the local directory, and opens the "directoryserviceeditscrn1" screen with
	 * the entry as payload. When already present, a popup appears only for a recent-calls save.
	 * Nothing happens when no info is pending.
	 */
	public void saveCallerIDEntry()
	{
		if (m_currentCallerIDInfo != null)
		{
			DirectoryService localDirectoryWithGroups = null;
			Trace.traceDebug(this, "saveCallerIDEntry(): is called - " + m_currentCallerIDInfo.toString());

			if ( entryExists(m_currentCallerIDInfo) == null)
			{

				localDirectoryWithGroups = getService(DirectoryConstList.CATEGORY_LOCAL);	
	
				LocalDirectoryEntry localEntry = new LocalDirectoryEntry(m_currentCallerIDInfo.getName());

				localEntry.setName(m_currentCallerIDInfo.getName());

				if ( (m_currentCallerIDInfo.getISDNNumberA() != null) && (m_currentCallerIDInfo.getISDNNumberA().length() > 0) )
				{
					setISDNNumberFromCallerID(localEntry, 1);

					// A speed beginning with "2x" also copies the second ISDN number; for example
					// speed "2x64" with a B number present sets both numbers on the entry.
					if ( (m_currentCallerIDInfo.getISDNSpeed().startsWith("2x")) && (m_currentCallerIDInfo.getISDNNumberB() != null) )
					{
						setISDNNumberFromCallerID(localEntry, 2);
					}
				}					
				if ( (m_currentCallerIDInfo.getISDNSpeed() != null) && (m_currentCallerIDInfo.getISDNSpeed().length() > 0) )
				{
					localEntry.setISDNSpeed(m_currentCallerIDInfo.getISDNSpeed());
				}

				if  ( (m_currentCallerIDInfo.getIPAddress() != null) && (m_currentCallerIDInfo.getIPAddress().length()> 0) )
				{
					localEntry.setIPAddress(m_currentCallerIDInfo.getIPAddress());
				}

				if ( (m_currentCallerIDInfo.getExtension() != null) && (m_currentCallerIDInfo.getExtension().length()> 0) )
				{
					localEntry.setIPExtension(m_currentCallerIDInfo.getExtension());
				}
				
				if ( (m_currentCallerIDInfo.getIPSpeed() != null) && (m_currentCallerIDInfo.getIPSpeed().length() > 0) )
				{
					localEntry.setIPSpeed(m_currentCallerIDInfo.getIPSpeed());
				}

				localEntry.setCategory("LOCAL");	
				if ((localDirectoryWithGroups != null) && (localDirectoryWithGroups.getServiceType() == DirectoryConstList.CATEGORY_LOCAL))
				{
					((LocalDirectory)localDirectoryWithGroups).addEntry(localEntry);	
				}

				String[] strArgs = null;
		    	strArgs = new String[1];
		    	strArgs[0] = "directoryserviceeditscrn1";
		
		        Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, strArgs);
		        Trace.traceDebug(this, "saveCallerIDEntry():  localEntry=" + localEntry.getName());
		        msg.setPayload(localEntry);
				MessageRegistrar.getInstance().post(msg);

			}
			else
			{
				Trace.traceDebug(this, "saveCallerIDEntry(): Entry already exists. No need to save." );
				if (m_bSaveEntryFromRecentCall)
				{
					showPopupMessage(DirectoryConstList.POPUP_SITE_ALREADY_EXISTS, null);
					m_bSaveEntryFromRecentCall = false;			
				}
			}
			// Finished with callerIDInfo
			m_currentCallerIDInfo = null;
		}
	}


	
	/**
	 * The category and group methods below forward directly to the GroupHandler singleton and keep
	 * no state here.
	 */
	public ListSource getCategoryList()
	{		
		return GroupHandler.getInstance().getCategoryList();
	}
  
	private void setCategoryList()
	{
		GroupHandler.getInstance().setCategoryList();
	}
  
	public void updateCategoryList()
	{
		GroupHandler.getInstance().updateCategoryList();
	}


	public int getGlobalCategoryId(int id)
	{
		return GroupHandler.getInstance().getGlobalCategoryId(id);
	}
  
	public int getCategoryId(String categoryStr)
	{
		return GroupHandler.getInstance().getCategoryId(categoryStr);
	}
  
	public String getCategoryStr(int categoryId)
	{
		return GroupHandler.getInstance().getCategoryStr(categoryId);
	}
  
	public void deleteCategory(String categoryName)
	{
		GroupHandler.getInstance().deleteCategory(categoryName);
	}
  
	public void deleteCategoryEntries(String categoryName)
	{
		GroupHandler.getInstance().deleteCategoryEntries(categoryName);
	}
  
	public boolean isDuplicateCategory(String installerCategoryName)
	{
		return GroupHandler.getInstance().isDuplicateCategory(installerCategoryName);
	}
  
	public void updateWebCategory(PVector csvCategories)
	{
		GroupHandler.getInstance().updateWebCategory(csvCategories);
	}
  
	/**
	 * Synchronized on this manager, so category additions made through it, including those from
	 * parseRecord, do not run at the same time.
	 */
	public synchronized void addCategory(String categoryName)
	{
		GroupHandler.getInstance().addCategory(categoryName);
	}
  
	public void setCurrentCategoryStr(String currentCategoryStr)
	{
		GroupHandler.getInstance().setCurrentCategoryStr(currentCategoryStr);
	}
 
	public String getCurrentCategoryStr()
	{
		return GroupHandler.getInstance().getCurrentCategoryStr();
	}
	
	public String getCurrentYahooGroupName()
	{
		return GroupHandler.getInstance().getYahooGroupName();
	}
	
	public String getCurrentMicrosoftLCSGroupName()
	{
		return GroupHandler.getInstance().getMicrosoftLCSGroupName();
	}
	
	public String getCurrentGDSGroupName()
	{
		return GroupHandler.getInstance().getGDSGroupName();
	}

	public String getCurrentNortelGroupName()
	{
		return GroupHandler.getInstance().getNortelGroupName();
	}

	public String getCurrentMSNGroupName()
	{
		return GroupHandler.getInstance().getMSNGroupName();
	}

	
	/**
	 * Built from the "cntrydialing" choices in their order, each read as comma-separated text
	 * whose second field is trimmed and kept; a choice "A, 44" adds "44".
	 */
	private void createCountryCodeList()
	{
		StringTokenizer tError = null;
		String strValue = null;
		String tokenStr = null;        
		String choice = null;
		PVector vec = null;
		// get the list of choices for the countrydialing config variable;
		// the country code is the second comma separated field
 		m_countryCodeList = new PVector();		
		vec = ConfigurationChoice.getChoices("cntrydialing");
		if (vec != null)
		{
			for (int index = 0; index < vec.size(); index++)
			{
				choice = (String)vec.get(index);	
				tError = new StringTokenizer(choice, ",");
				tokenStr = tError.nextToken();
				if (tokenStr != null)
				{
					strValue = tError.nextToken();						
					m_countryCodeList.add(strValue.trim());
				}
			}
		}
					
	}			

	public PVector getCountryCodeList()
	{
		return m_countryCodeList;
	}

	/**
	 * Loads the given category and reports whether it has entries; the category stays selected
	 * afterwards and is not restored.
	 */
	public boolean isCategoryUsed(String category)
	{
		boolean bUsed = false;

		this.setCurrentCategoryStr(category);
		
		populateEntryList(category, false);


		if ((getEntryListData() != null) && (getEntryListData().size() > 0))
		{
			bUsed = true;
		}
	
		return bUsed;
	}

	/**
	 * Builds a popup screen request for the given code and posts it; codes not handled do nothing.
	 * Each popup carries a PopupScreenData with button texts and DirectoryConstList.POPUP_TIMEOUT.
	 */
	public void showPopupMessage(int error, Object data)
	{		
		String buttonText = null;

		switch(error)
		{ 				
			case DirectoryConstList.POPUP_DIR_ADD_QUESTION:

				//Trapping here only to catch an error if the message passed is not a message
				m_currentCallerIDInfo = (DirectoryEntryInfo)((Message)data).getPayload();
				// data must be a Message whose payload is a DirectoryEntryInfo; the payload
				// becomes the pending caller info even when the entry exists and no popup is
				// shown.
				if (entryExists(m_currentCallerIDInfo) == null)
				{
					String  message1 = LanguageBuilder.translateTag("DIR_ADD_QUESTION");
					String[] showpopupArr = {"showpopup",message1};
										
					PopupScreenData psd = new PopupScreenData();
					String[] textArr = {(LanguageBuilder.translateTag("NO")),(LanguageBuilder.translateTag("YES"))};
					psd.setButtonText(textArr);
					
					// Button messages line up with the button texts: "NO" posts an empty variable
					// update and "YES" posts "SAVE_ENTRY", which update turns into
					// saveCallerIDEntry.
					Message[] messageArr = {MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, ""), //- NO
											MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "SAVE_ENTRY")};
					psd.setButtonMsg(messageArr);
					
					psd.setTimeout(DirectoryConstList.POPUP_TIMEOUT);
					Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, showpopupArr);
					msg.setPayload(psd);
					MessageRegistrar.getInstance().post(msg);	
				}		     			
				break;
			case DirectoryConstList.POPUP_CALLTYPE_SELECT:
				Trace.traceInfo(this, "showPopupMessage() : USE THE ONE ON ERROR HANDLER");
				break;
			case DirectoryConstList.POPUP_MP_NOGLOBALDIR:
			{
				// Translated text comes first, followed by any extra text held in m_strErrorText.
				m_strErrorText = LanguageBuilder.translateTag("MP_NOGLOBALDIR") + m_strErrorText;
				String[] showpopupArr = {"showpopup", m_strErrorText};
				PopupScreenData psd = new PopupScreenData();
				buttonText = LanguageBuilder.translateTag("OK_PROMPT");
				String[] buttonArr = {buttonText};
				psd.setButtonText(buttonArr);
				psd.setTimeout(DirectoryConstList.POPUP_TIMEOUT);
				Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, showpopupArr);
				msg.setPayload(psd);
				MessageRegistrar.getInstance().post(msg);
				m_strErrorText = "";
				break;
			}

			case DirectoryConstList.POPUP_MPNOKEY:
			case DirectoryConstList.POPUP_CANNOT_MP_TWICE:
			case DirectoryConstList.POPUP_NOMIXEDCALLS:
			case DirectoryConstList.POPUP_CANNOT_ADD_MEETING_FULL:
			case DirectoryConstList.POPUP_COD_IN_PROGRESS:
			case DirectoryConstList.POPUP_SITES_CANNOTADD:
			case DirectoryConstList.POPUP_SITE_ALREADY_EXISTS:
			case DirectoryConstList.POPUP_FAILED_TO_RETRIEVE_INFORMATION:
			case DirectoryConstList.POPUP_BUDDY_OFFLINE:
			case DirectoryConstList.POPUP_BUDDY_UNREACH:
			case DirectoryConstList.POPUP_GDS_PSWD_INVALID_REENTER:
			case DirectoryConstList.POPUP_REG_ALREADY_SUCCESSFUL:
			case DirectoryConstList.POPUP_GDS_DUPLICATE_SERVER:
			case DirectoryConstList.POPUP_MAX_LOCAL_ENTRIES:
			{
				String message1 = null;
						
					// Each code maps to a language tag: MPNOKEY uses "MPNOKEY_HH" where
					// SystemType.isK80() is true, NOMIXEDCALLS uses a String data value as the tag
					// itself, and GDS_PSWD_INVALID_REENTER gets a tag only when data is a String.
					if (error == DirectoryConstList.POPUP_MPNOKEY)
					{
						if (!SystemType.isK80())
						{
							message1 = "MPNOKEY";
						}
						else
						{
							message1 = "MPNOKEY_HH";
						}
					}	
					else if (error == DirectoryConstList.POPUP_CANNOT_MP_TWICE)
					{
						message1 = "CANNOT_MP_TWICE";
					}
					else if (error == DirectoryConstList.POPUP_NOMIXEDCALLS)
					{
						if (data != null && data instanceof String)
						{
							message1 = (String) data;
						}
						else
						{
							message1 = "NOMIXEDCALLS"; 
						}
					}
					else if (error == DirectoryConstList.POPUP_COD_IN_PROGRESS)
					{
						message1 = "COD_INPROGRESS";
					} 
					else if (error == DirectoryConstList.POPUP_SITES_CANNOTADD)
					{
						message1 = "SITES_CANNOTADD";
					} 
					else if (error == DirectoryConstList.POPUP_SITE_ALREADY_EXISTS)
					{	
						message1 = "SITE_ADD_SITE3";
					} 
					else if (error == DirectoryConstList.POPUP_FAILED_TO_RETRIEVE_INFORMATION)
					{	
						message1 = "CALLINFO_NORETRIEVE";
					} 
					else if (error == DirectoryConstList.POPUP_BUDDY_OFFLINE)
					{
						message1 = "BUDDY_OFFLINE";
					}
					else if (error == DirectoryConstList.POPUP_BUDDY_UNREACH)
					{
						message1 = "BUDDY_UNREACH";
					}
					else if (error == DirectoryConstList.POPUP_GDS_PSWD_INVALID_REENTER)
					{
						if (data != null && data instanceof String)
						{
							message1 = "GDS_PSWD_INVALID_REENTER";
						}
					}
					else if (error == DirectoryConstList.POPUP_REG_ALREADY_SUCCESSFUL)
					{
						message1 = "REG_ALREADY_SUCCESSFUL";
					}
					else if (error == DirectoryConstList.POPUP_GDS_DUPLICATE_SERVER)
					{
						message1 = "GDS_DUPLICATE_SERVER";
					}
					else if (error == DirectoryConstList.POPUP_MAX_LOCAL_ENTRIES)
					{
						message1 = "MAX_LOCAL_ENTRIES";
					}
					else if (error == DirectoryConstList.POPUP_CANNOT_ADD_MEETING_FULL)
					{
						message1 = "CANNOT_ADD_MEETING_FULL";
					}

					// A code whose tag stayed null, such as GDS_PSWD_INVALID_REENTER without
					// String data, posts nothing.
					if (message1 != null) 
					{
						String popupText = null;
						if (error == DirectoryConstList.POPUP_GDS_PSWD_INVALID_REENTER)
						{
							// the translated text takes the given value as its argument
							PrintfFormat pf = null;
							// The password tag is a printf pattern whose single argument is filled
							// from data.
							String[] args = null;					
							args = new String[1];
							args[0] = (String)data; 
							pf = new PrintfFormat(LanguageBuilder.translateTag(message1));
							popupText = pf.sprintf(args);
						}
						else
						{
							popupText = LanguageBuilder.translateTag(message1);
						}
						String[] showpopupArr = new String[2];
					    showpopupArr[0] = "showpopup";
					    showpopupArr[1] = popupText;
					    PopupScreenData psd = new PopupScreenData();
					    buttonText = LanguageBuilder.translateTag("OK_PROMPT");
					    String[] buttonArr = {buttonText};
					    psd.setButtonText(buttonArr);
					    psd.setTimeout(DirectoryConstList.POPUP_TIMEOUT);
					    Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, showpopupArr);
				    	msg.setPayload(psd);
						MessageRegistrar.getInstance().post(msg);
					}
					break;
			}

			// The IP and ISDN call type notices use fixed tags with a single OK button.
			case DirectoryConstList.CALLTYPE_IP_MSG:
			{
				String[] showpopupArr = {"showpopup", LanguageBuilder.translateTag("CALLTYPE_IP_MSG")};
				PopupScreenData psd = new PopupScreenData();
				buttonText = LanguageBuilder.translateTag("OK_PROMPT");
				String[] buttonArr = {buttonText};
				psd.setButtonText(buttonArr);
				psd.setTimeout(DirectoryConstList.POPUP_TIMEOUT);
				Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, showpopupArr);
				msg.setPayload(psd);
				MessageRegistrar.getInstance().post(msg);
				break;
			}

			case DirectoryConstList.CALLTYPE_ISDN_MSG:
			{
				String[] showpopupArr = {"showpopup", LanguageBuilder.translateTag("CALLTYPE_ISDN_MSG")};
				PopupScreenData psd = new PopupScreenData();
				buttonText = LanguageBuilder.translateTag("OK_PROMPT");
				String[] buttonArr = {buttonText};
				psd.setButtonText(buttonArr);
				psd.setTimeout(DirectoryConstList.POPUP_TIMEOUT);
				Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, showpopupArr);
				msg.setPayload(psd);
				MessageRegistrar.getInstance().post(msg);
				break;
			}

			default:
				break;		
		}

	}	  

	
	/**
	 * Creates a download thread object for the given directory and file and starts it through
	 * download, reporting through com; nothing happens while m_bDownloadThreadStarted is true.
	 */
	public void downLoadAddressBook(String appDir, String  fileName, IDirectoryDownloadStat com) throws MessageException  
	{		
		if (! m_bDownloadThreadStarted)
		{
			DirectoryDwnldThread dirDownload = new DirectoryDwnldThread(appDir,fileName,com);
			dirDownload.download();
		}		
	}
	
	
		/**
		 * Checks only the first character: it is rejected when it falls in 0x00–0x2F (control
		 * characters, space, punctuation), 0x3A–0x40, 0x5B–0x60 or 0x7B–0x7F. So letters, digits
		 * and characters above 0x7F may start a name: "Lab" and "9th floor" pass, while "_lab", "
		 * lab", the empty string and null fail.
		 */
		public boolean isValidName(String entryName)
		{
			//Need to check that name is valid
			boolean validName = true;
			char c =  0;
			if( (entryName == null) || (entryName.length() == 0)   )
				validName = false;
			else
			{
				c = entryName.charAt(0);
			  	if ( (c >= (char) 0x0000 && c <= (char) 0x002F) || 
				 	 (c >= (char) 0x003A && c <= (char) 0x0040) || 
				 	 (c >= (char) 0x005B && c <= (char) 0x0060) || 
				 (c >= (char) 0x007b && c <= (char) 0x007f))         
				validName = false;
			}		  
			return validName;
		}

		/**
		 * Returns the first service whose type equals type, or null when type is zero or negative
		 * or nothing matches. Resetting dir to null after each miss makes the loop end with null
		 * when no service matches.
		 */
		public DirectoryService getService(int type)
		{
			DirectoryService dir = null;	
			
			if (type > 0)
			{
				Enumeration dirs = m_directoryServices.elements();
				while ((dirs != null) && (dirs.hasMoreElements()))
				{
					dir = (DirectoryService)dirs.nextElement();
					if (dir != null)
					{
						if (dir.getServiceType() == type)
						{
							break;
						}
						dir = null;
					}
				}
			}
			return dir;
		}

		/**
		 * Looks up a local entry by name only, passing null for the other criteria and true as the
		 * last flag; null when there is no local service.
		 */
		public DirectoryEntry getLocalEntry(String entryName)
		{
			LocalDirectoryEntry local = null;	
	
			DirectoryService service = getService(DirectoryConstList.CATEGORY_LOCAL);
			if (service != null)
			{
				local = (LocalDirectoryEntry)((LocalDirectory)service).getEntry(entryName, null, null, null, true);
			}
			return local;
		}

		/**
		 * Same lookup, but the local directory is given entryID as well as the name.
		 */
		public DirectoryEntry getLocalEntry(String entryName, String entryID)
		{
			LocalDirectoryEntry local = null;	
	
			DirectoryService service = getService(DirectoryConstList.CATEGORY_LOCAL);
			if (service != null)
			{
				local = (LocalDirectoryEntry)((LocalDirectory)service).getEntry(entryName, entryID);
			}
			return local;
		}

		/**
		 * Picks the service by category. For the generic global and GDS categories, an access key
		 * selects a direct GDS lookup; without one, the GDS matches for the two names are scanned
		 * in order and the first whose full information doesMatch the name and entryID is taken.
		 * The other server categories use a name and access key lookup on their own service, the
		 * YAHOO_ENABLED-gated one only when that flag is set, and unknown categories return null.
		 */
		public DirectoryEntry getGlobalEntry(String xAEName, String yAEName, String accessKey, String entryID, int category)
		{
			DirectoryEntry global = null;
			DirectoryService dir = null;
			PVector values = null;
	
			switch (category)
			{	
				case DirectoryConstList.CATEGORY_GLOBAL:
				case DirectoryConstList.CATEGORY_GDS_SERVER:			
				{				
					if (accessKey != null)
					{
						dir = getService(DirectoryConstList.CATEGORY_GDS_SERVER);
						if (dir != null)
						{
							global = (GlobalDirectoryEntry)((RallavexGlobalDirectory)dir).getEntry(xAEName, yAEName, null, accessKey, true);
						}
					}
					else
					{
						values = getAllMatchedGlobalEntries(xAEName, yAEName);
						if (values != null)
						{
							for (int index = 0; index < values.size(); index++)
							{
								global = ((DirectoryEntry)values.get(index)).getFullEntryInformation();
								if (((GlobalDirectoryEntry)global).doesMatch(xAEName, entryID))
								{											
									break;
								}
							}	
						}
					}	
					break;
				}
	
				case DirectoryConstList.CATEGORY_NORTEL_SERVER:
				{
					dir = getService(DirectoryConstList.CATEGORY_NORTEL_SERVER);
					if (dir != null)
					{
						global = (GlobalDirectoryEntry)((NortelGlobalDirectory)dir).getEntry(xAEName, null, null, accessKey, true);
					}
					break;
				}
	
				case DirectoryConstList.CATEGORY_YAHOO_SERVER:
				{                                                                                                                                                                                                             
					if (DirectoryServiceManager.YAHOO_ENABLED)
					{
						dir = getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
						if (dir != null)
						{
							global = (GlobalDirectoryEntry)((YahooGlobalDirectory)dir).getEntry(xAEName, null, null, accessKey, true);
						}
					}
					break;
				}
	
				case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
				{   dir = getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
					if (dir != null)
					{
						global = (GlobalDirectoryEntry)((MicrosoftLCSGlobalDirectory)dir).getEntry(xAEName, null, null, accessKey, true);
					}
					break;
				}

					default:					
					break;
			}
			
			return global;
		}


	/**
		Returns a vector of entries that match in e164AccessKeyAdderName.
	*/
	public PVector getAllMatchedGlobalEntries(String e164PrivateKeyAdderName, String dstingStr)
	{

		// Returns null when no GDS service is registered.
		PVector vec = null;

		RallavexGlobalDirectory dir = null;

		dir = (RallavexGlobalDirectory)getService(DirectoryConstList.CATEGORY_GDS_SERVER);
		if (dir != null)
		{
			vec = dir.getAllMatches(e164PrivateKeyAdderName, dstingStr);
		}

		return vec;

	}
	
	
	/**
	 * Imports one CSV line as a local directory entry. The record is accepted only with 57 or 79
	 * counted fields: field 0 is skipped, 1 is the name, 2–17 hold ISDN, IP, phone, mobile and
	 * email, 18 category, 19 meeting name, 20 meeting speed, and 21–56 nine groups of site name,
	 * call type, number and type. A 79-field record adds nine site id and server address pairs at
	 * 57–74, then entry id, entry type, language id and display name at 75–78. Lines with an
	 * invalid name are skipped.
	 */
	private void parseRecord(String line) throws IOException
	{
		if ((line != null) && (line.length() > 0))
		{
			String entryName = null;
			String isdnCountryCode = null;
			String isdnAreaCode = null;
			String isdnNumberA = null;
			String isdnNumberB = null;
			String isdnExtension = null;
			String isdnSpeed = null;
			String ipAddress = null;
			String ipExtension = null;
			String ipSpeed = null;		
			String phoneCountryCode = null;			
			String phoneAreaCode = null;
			String phoneNumber = null;
			String mobileCountryCode = null;			
			String mobileAreaCode = null;
			String mobileNumber = null;
			String email = null;
			String category = null;
			String meetingName = null;
			String meetingSpeed = null;
			String[] meetingSiteNames = new String[9];
			String[] meetingSiteCallTypes = new String[9];
			String[] meetingSiteNumbers = new String[9];
			String[] meetingSiteTypes = new String[9];
			String[] meetingSiteGuid = new String[9];			
			String[] meetingSiteServerAddress = new String[9];
			String entryId = null;
			String entryType = null;
			String languageId = null;
			String displayName = null;
			PVector vdata = null;						
	
			vdata = getTokenVector(line, ",");				
			Trace.traceDebug(this,"parseRecord():vdata size=" + vdata.size());					
	
			int last ;
		
			// when not running embedded, the last field is not counted
			if (SystemConstraint.checkRunningEmbedded())
			{
				last = vdata.size();
			}
			else
			{		 
				// For example, 58 tokens here count as 57 and 80 as 79; on an embedded system the
				// same records must have exactly 57 or 79 tokens.
				last = vdata.size() - 1;
			}
	
			// 57 fields per record; 79 when per-site ids and server addresses,
			// entry id, entry type, language id and display name follow
			if ( (last == 57) || (last == 79) )
			{
				int index = 0;
		
				String strTemp = (String)vdata.get(index++); 
		  
				entryName = replaceHyphen((String)vdata.get(index++));
				if (isValidName(entryName))
				{
					Trace.traceDebug(this,"parseRecord(): entryName = " + entryName);
		    		// Each field equal to the placeholder "---" becomes an empty string; all other
		    		// text is kept as read.
		    		isdnCountryCode 	= replaceHyphen((String)vdata.get(index++));
					isdnAreaCode 		= replaceHyphen((String)vdata.get(index++));
					isdnNumberA 		= replaceHyphen((String)vdata.get(index++));
					isdnNumberB 		= replaceHyphen((String)vdata.get(index++));
					isdnExtension 		= replaceHyphen((String)vdata.get(index++));
					isdnSpeed 			= replaceHyphen((String)vdata.get(index++));
					ipAddress 			= replaceHyphen((String)vdata.get(index++));
					ipExtension 		= replaceHyphen((String)vdata.get(index++));	
					ipSpeed 			= replaceHyphen((String)vdata.get(index++));
	
					phoneCountryCode 	= replaceHyphen((String)vdata.get(index++));						
					phoneAreaCode 		= replaceHyphen((String)vdata.get(index++));
					phoneNumber 		= replaceHyphen((String)vdata.get(index++));
					mobileCountryCode 	= replaceHyphen((String)vdata.get(index++));						
					mobileAreaCode 		= replaceHyphen((String)vdata.get(index++));
					mobileNumber 		= replaceHyphen((String)vdata.get(index++));				
					email 				= replaceHyphen((String)vdata.get(index++));								
	
					category 			= replaceHyphen((String)vdata.get(index++));
					meetingName 		= replaceHyphen((String)vdata.get(index++));
					meetingSpeed 		= replaceHyphen((String)vdata.get(index++));
		  
					// Sites are read in four-field groups, so site n's name sits at index 21 + 4n;
					// site 8's type is index 56, the last of a 57-field record.
					for (int pos = 0; pos < 9; pos++)
					{
						meetingSiteNames[pos] = replaceHyphen((String)vdata.get(index++));
						meetingSiteCallTypes[pos] = replaceHyphen((String)vdata.get(index++));						
						meetingSiteNumbers[pos] = replaceHyphen((String)vdata.get(index++));
						meetingSiteTypes[pos] = replaceHyphen((String)vdata.get(index++));	
		    		}
		    		if (last == 79)
					{
						for (int jdx = 0; jdx < 9; jdx++)
						{
							meetingSiteGuid[jdx] = replaceHyphen((String)vdata.get(index++));
							meetingSiteServerAddress[jdx] = replaceHyphen((String)vdata.get(index++));	
						}
							
						entryId = replaceHyphen((String)vdata.get(index++));							
						entryType = replaceHyphen((String)vdata.get(index++));
						languageId = replaceHyphen((String)vdata.get(index++));
						displayName = replaceHyphen((String)vdata.get(index++));								
		  			}
	
					LocalDirectory list = (LocalDirectory)getService(DirectoryConstList.CATEGORY_LOCAL);
					// An entry is only built when the local service is present and the name is
					// non-empty.
					if ((list != null) && (list.getServiceType() == DirectoryConstList.CATEGORY_LOCAL) && (entryName != null) && (entryName.length() > 0))
					{
						Trace.traceDebug(this,"parseRecord():entry doesn't exists, so lets create one.");

						// For 57-field records entryId is still null here.
						LocalDirectoryEntry newEntry = new LocalDirectoryEntry(entryName,entryId); 
	
						// An empty meeting name makes a personal entry with contact fields;
						// otherwise a meeting entry with the nine site slots and no contact
						// fields.
						if (meetingName.equals(""))
						{
							newEntry.setName(entryName);
							newEntry.setIPAddress(ipAddress);
							newEntry.setIPExtension(ipExtension);
							newEntry.setIPSpeed(ipSpeed);
							newEntry.setISDNCountryCode(isdnCountryCode);
							newEntry.setISDNAreaCode(isdnAreaCode);
							newEntry.setISDNNumberA(isdnNumberA);
							newEntry.setISDNNumberB(isdnNumberB);
							newEntry.setISDNExtension(isdnExtension);
							newEntry.setISDNSpeed(isdnSpeed);
							newEntry.setPhoneCountryCode(phoneCountryCode);					
							newEntry.setPhoneAreaCode(phoneAreaCode);
							newEntry.setPhoneNumber(phoneNumber);
							newEntry.setMobileCountryCode(mobileCountryCode);					
							newEntry.setMobileAreaCode(mobileAreaCode);
							newEntry.setMobileNumber(mobileNumber);
							newEntry.setEmail(email);
						}
						else
						{	
							newEntry.setMeetingName(meetingName);
							newEntry.setMeetingSpeed(meetingSpeed);
							// Always nine sites, the array length, even when some slots are empty.
							newEntry.setNumberOfEntries(meetingSiteNames.length);
							String data = null;
							for (int tdx = 0; tdx < meetingSiteNames.length; tdx++)
							{
								newEntry.setMeetingSiteNames(meetingSiteNames[tdx], tdx);
		    					data = meetingSiteTypes[tdx];
								if (data.equals("---"))
								{
									newEntry.setMeetingSiteType(tdx, -1);
								}
								else
								{
									newEntry.setMeetingSiteType(tdx, rallavex.util.Math.atoi(meetingSiteTypes[tdx]));	
								}
								newEntry.setMeetingSitePreferredCallType(tdx, meetingSiteCallTypes[tdx]);
								newEntry.setMeetingSitePreferredNumber(tdx, meetingSiteNumbers[tdx]);
								// Site ids and server addresses are null for 57-field records and
								// are then left unset.
								if (meetingSiteGuid[tdx] != null)
								{
									newEntry.setMeetingSitesUniqueId(tdx, meetingSiteGuid[tdx]);
								}
								if (meetingSiteServerAddress[tdx] != null)
								{
									newEntry.setMeetingSitesServerAddress(tdx, meetingSiteServerAddress[tdx]);
								}
							}		    		
						}

						// A non-empty category is added through addCategory before being set on
						// the entry, so imported categories reach the category list.
						if ( (category != null) && (category.length() > 0) )
						{
							addCategory(category);
							newEntry.setCategory(category);
						}	
				
						if ( (entryId != null) && (entryId.length() > 0) && (!entryId.equals("---")) )
						{
							newEntry.setUniqueID(entryId);
						}
				
						if ( (entryType != null) && (entryType.length() > 0) && (!entryType.equals("---")) )
						{
							newEntry.setEntryType(rallavex.util.Math.atoi(entryType));
						}
				
						if ( (languageId != null) && (languageId.length() > 0) && (!languageId.equals("---")) )
						{
							newEntry.setLanguageId(languageId);
						}
						if ( (displayName != null) && (displayName.length() > 0) && (!displayName.equals("---")) )
						{
							newEntry.setDisplayName(displayName);
						}		    		
	

						// An entry found in the local category by id or name is passed to
						// updateEntry instead of addEntry.
						if (!(entryExists(newEntry.getUniqueID(), entryName))) 
						{		    	
							Trace.traceDebug(this,"parseRecord(): adding the entry now.");
							list.addEntry(newEntry);														
						}
						else
						{
							Trace.traceDebug(this,"parseRecord(): updating the entry now.");
							list.updateEntry(newEntry);	
						}							
					}		
				}
			}
		}
	}
  
  
	/**
	 * Imports a CSV address book file: reads all lines, skips the first three, parses each
	 * remaining line into the local directory, deletes the file and sets the import/export status.
	 * A missing file sets status 3 and nothing else changes.
	 */
	public void generateABKFilesFromCSVFile(String ingressFilePath)
	{
		PVector entries = null;		
		File f = new File(ingressFilePath);
		if ( (f != null) && (f.exists()) ) 
		{		
			Trace.traceDebug(this,"generateABKFilesFromCSVFile(): file exists");
			entries = new PVector();  
			
			synchronized (f)
			{			
				entries = FileAccess.getInstance().readTextFile(ingressFilePath);
			}	
			
			entries.size();
			Trace.traceDebug(this,"generateABKFilesFromCSVFile(): fileContents size = " + entries.size());
			
			// A file of exactly three lines passes this check but the loop runs zero times; with
			// fewer lines nothing is parsed either, and in both cases the file is still deleted
			// below.
			if ((entries != null) && (entries.size() > 2))
			{			   			   
				// the first three lines are skipped
				for (int i = 3; i < entries.size(); i++) 
				{
					try
					{
						String tmp = (String)entries.get(i);				
						parseRecord(tmp);													
					}
					catch (IOException e)
					{
						// A failing line is traced and sets status 3; the remaining lines are
						// still parsed.
						Trace.traceError(this,"generateABKFilesFromCSVFile() : IOException occured.");
						setABKImportExportStatusForWeb(3);
					}					
				}
			}
		
			Trace.traceDebug(this,"generateABKFilesFromCSVFile(): Delete directory.csv file");
     					
			// Deleted after parsing whatever lines were read.
			f.delete();   		   			
			setABKImportExportStatusForWeb(5);
		}
		else
		{	
			Trace.traceDebug(this,"generateABKFilesFromCSVFile(): file doesn't exists");
			setABKImportExportStatusForWeb(3);
		}
	
	}	
  
  
  /**
   * Maps import/export status codes to "abkimportexport" values: 3 EXPORT_FAIL, 5 EXPORT_SUCCEED,
   * 0 IMPORT_FAIL, 6 empty; other codes leave the variable untouched.
   */
  public void setABKImportExportStatusForWeb(int status)
  {	
	  switch(status)
	  {
		  case 3:
		  {
			  ConfigurationManager.getInstance().setConfigVar("abkimportexport","EXPORT_FAIL",true);
		  }
		  break;	  
		  case 5:
		  {
			  ConfigurationManager.getInstance().setConfigVar("abkimportexport","EXPORT_SUCCEED",true);
		  }
		  break;
		  case 0:
		  {
			  ConfigurationManager.getInstance().setConfigVar("abkimportexport","IMPORT_FAIL",true);
		  }
		  break;
		  case 6:
		  {
			  ConfigurationManager.getInstance().setConfigVar("abkimportexport","",true);
		  }
		  break;
		  default:
		   break;
	   }
	 }


	/**
	 * Turns "---" into an empty string and otherwise drops the first and last character, so
	 * "'abc'" becomes "abc"; null and empty input return unchanged.
	 */
	private String removeHyphens(String input)
	{
		String output = input;
		if ((output != null) && (output.length() > 0))
		{			
			if (output.equals("---"))
			{
				output = "";
			}		
			else
			{
				output = output.substring(1, (output.length()-1));
			}	
		}	
		return output;
	}

	/**
	 * Only the exact placeholder "---" is replaced with an empty string; null, empty and any other
	 * text, such as "----", come back unchanged.
	 */
	private String replaceHyphen(String input)
	{
		String output = input;
		if ((output != null) && (output.length() > 0))
		{			
			if (output.equals("---"))
			{
				output = "";
			}	
		}
		
		return output;
	
	}
	
	/**
	 * Keeps the name as the last selected entry, title-casing a lower-case first character:
	 * "lobby" is stored as "Lobby", while "Lobby" and "1st" are stored unchanged. Null or empty
	 * input keeps the previous name.
	 */
	public void setCurrentEntryName(String string)
	{
		if ( (string != null) && (string.length() > 0) )
		{			
			//If first char of string results in a lowercase char.
			if (Character.isLowerCase(string.charAt(0)) == true)
			{
				//Capitilize the char.
				char temp = Character.toTitleCase(string.charAt(0));
				string = temp + string.substring(1,string.length());
			}
			
			m_strLastSelectedEntry = string;
		}
	}
	
	public String getCurrentEntryName()
	{
		return m_strLastSelectedEntry;
	}
	
	
	/**
	 * Runs QuickSort with the name comparator over the array returned by vec.getObjArray(),
	 * indices 0 to size-1; numEntries and startIndx are not used. Null or empty vectors are left
	 * alone.
	 */
	public void sort(PVector vec, int numEntries, int startIndx)
    {
    	DirectoryQSStringComparator qsStringComp = null;

        if ((vec != null) && (vec.size() > 0))
        {
			qsStringComp = new DirectoryQSStringComparator(); 
			QuickSort qs = new QuickSort(vec.getObjArray(),qsStringComp);
			qs.sort(0,vec.size() - 1);
        }
        return;
   }
	
	/**
	 * Orders strings and DirectoryEntry objects by compareTo on the string or on getName, which is
	 * case-sensitive, so "Zed" sorts before "alpha". Both arguments must be the same kind; for any
	 * other type every test returns false.
	 */
	private class DirectoryQSStringComparator implements QuickSortComparator
	{			

		public boolean less(Object x, Object y)
		{
			boolean less = false;

			if (x instanceof String)
			{

				less = (((String)x).compareTo((String)y) < 0);		
			}
			else if (x instanceof DirectoryEntry)
			{

				less = (((DirectoryEntry)x).getName().compareTo(((DirectoryEntry)y).getName()) < 0);
			}
				
			
				return less;
		}

		public boolean leq(Object x, Object y)
		{
			boolean leq = false;

			if (x instanceof String)
			{

				leq = (((String)x).compareTo((String)y) <= 0);		
			}
			else if (x instanceof DirectoryEntry)
			{

				leq = (((DirectoryEntry)x).getName().compareTo(((DirectoryEntry)y).getName()) <= 0);
			}
			return leq;
		}
			
	
		public boolean gtr(Object x, Object y)
		{
			boolean gt = false;

			if (x instanceof String)
			{

				gt = (((String)x).compareTo((String)y) > 0);		
			}
			else if (x instanceof DirectoryEntry)
			{

				gt = (((DirectoryEntry)x).getName().compareTo(((DirectoryEntry)y).getName()) > 0);
			}	
			return gt;
		}
		
	}
	
	/**
	 * Copies caller ISDN number A for 1 or B for 2 onto the entry after removing dots; any other
	 * value, no pending info or an empty number leaves the entry unchanged.
	 */
	private void setISDNNumberFromCallerID(DirectoryEntry localEntry, int isdnNumber)
	{
		String callerIDDialString = null;
		String removedDotsString = null;

		if ( (m_currentCallerIDInfo != null) && (localEntry != null) )
		{
			Trace.traceInfo(this, "setISDNNumberFromCallerID(): is called - " + m_currentCallerIDInfo);
			
			switch(isdnNumber)
			{
				case 1:
					callerIDDialString = m_currentCallerIDInfo.getISDNNumberA();
					break;
				case 2:
					callerIDDialString = m_currentCallerIDInfo.getISDNNumberB();
					break;
				default:
					break;
					
			}
			
			if ( (callerIDDialString != null) && (callerIDDialString.length() > 0) )
			{
				removedDotsString = BigBadMama.removeDot(callerIDDialString);
				
				switch(isdnNumber)
				{
					case 1:
						localEntry.setISDNNumberA(removedDotsString);
						break;
					case 2:
						localEntry.setISDNNumberB(removedDotsString);
						break;
					default:
						break;
					
				}

			}
		}
	}
	
	//Checks if the name exists in the entry list and returns the index to that name
	public int findIndexValue(String name)
	{
		// Uses the shared list's current contents, so the index is only valid for the category
		// loaded at that moment; names compare exactly and -1 means no match or no list.
		DirectoryListData data = null;
		int index = -1;
		
		data  = DirectoryServiceManager.getInstance().getEntryListData();
		
		//Loop through all entries to find a match.
		if ( (data != null) && (data.size() > 0) )
		{
			for (int i = 0; i < data.size(); i++)
			{
				if ( ((DirectoryEntry) data.elementAt(i)).getName().equals(name) == true )
				{
					index = i;
					break;
				}
			}
		}
		
		return index;
	}

	/**
	 * Rebuilds the shared list for the buddy view: it clears or creates the list, loads the two
	 * group names from GroupHandler (the first only when YAHOO_ENABLED), appends the speed dial
	 * sites and sorts by name. Any exception in the speed dial or sort step is traced and the list
	 * is returned as it stands.
	 */
	public DirectoryListData populateBuddyListData(boolean update)
	{	   					

		if (m_entryListData != null)	
		{
			m_entryListData.removeAllElements();	
		}
		else
		{	
			m_entryListData = new DirectoryListData();
		}	
		

		if (DirectoryServiceManager.YAHOO_ENABLED)
		{
			populateEntryList(getCurrentYahooGroupName(), update);
		}
		
		populateEntryList(getCurrentMicrosoftLCSGroupName(), update);

		PVector vec = null;		

		try
		{
			vec = getSpeedDialList();
		
			// Add the Site Speed Dial list to the end of the list.
			if (vec != null)
			{
				m_entryListData.addCollection(vec);
			}

			int sizeit = m_entryListData.size()-1;	
			sort(m_entryListData, 0, sizeit);
			
		}
		catch (Exception ex)
		{
			Trace.traceError(this, "populateBuddyListData() : ex = " + ex.toString());
			ex.printStackTrace();
		}

	
			return m_entryListData;
	}
	
	/**
	 * Returns null unless "mainscreensites" is true and "selectsite" has choices; choices that
	 * resolve to no entry are dropped, so the result may hold fewer entries than choices.
	 */
	private PVector getSpeedDialList()
	{
	
		PVector vec = null;        
		PVector speedDialIDs = null;

		if (ConfigurationManager.getInstance().getConfigVarBoolean("mainscreensites"))
		{			
			   // Get the speed dial sites list and create an array
			speedDialIDs = ConfigurationChoice.getChoices("selectsite");	

			if (speedDialIDs != null)
			{	
	
				vec = new PVector(speedDialIDs.size());
				DirectoryEntry entry = null;

				for (int i = 0; i < speedDialIDs.size(); i++)
				{
					entry = getEntryFromSpeedDialListInfo((String)speedDialIDs.get(i));	

					if (entry != null)
					{						
						vec.add(entry);
					}		
				}
			}
		}
		return vec;
	}
	
	/**
	 * Parses a speed dial string whose fields are separated by any of '/', '~' or '>': name, type,
	 * id, a fourth field and, for global entries only, an access key. Types 1, 3, 4, 5, 6 and 7
	 * are global and go to getGlobalEntry with the type as category; any other type is local and
	 * is looked up by the fourth field. Example: "Lab/2/x9/Lab" is local and looks up "Lab". Parse
	 * errors are traced and the lookup uses whatever was read.
	 */
	public DirectoryEntry getEntryFromSpeedDialListInfo(String speedDialInfoStr)
	{
		String name = null;
		String entryID = null;
		String accessKey = null;
		int strType = -1;
		DirectoryEntry entry = null;
		boolean isLocal = false;
		StringTokenizer strTok = null;	
		String adderName = "";
		String serverAddr = null;

        try
        {
	        if ( (speedDialInfoStr != null) && (speedDialInfoStr.length() > 0) )
			{
								
				strTok = new StringTokenizer(speedDialInfoStr,"/~>");
				// name / strType / id / ...
				name = strTok.nextToken();	
											
				// If the type field is missing, strType stays -1 and isLocal false, so
				// getGlobalEntry gets category -1 and returns null.
				if (strTok.hasMoreTokens())
				{
					strType = rallavex.util.Math.atoi(strTok.nextToken());				
					
					//Entry is of no global type so, must be Local
					if ( (strType != 1) && (strType != 3) && (strType != 5) && (strType != 4) && (strType != 7) && (strType != 6) )
					{
						isLocal = true;	
					}			
				}
				
				
				if (strTok.hasMoreTokens())
				{
					entryID = strTok.nextToken();	
				} 
									
				if (strTok.hasMoreTokens())
				{
					if (isLocal)	
					{
						serverAddr = strTok.nextToken();
					}
					else // Global Entry
					{
						adderName = strTok.nextToken();	
					}							
				} 

				if (strTok.hasMoreTokens() && !isLocal)
				{
					accessKey = strTok.nextToken();
				}
			}
		}
		catch (Exception ex)
		{
			Trace.traceDebug(this,"dialSite(): Caught an exception. Message = " + ex.getMessage());
		}

		if (isLocal)
		{
			entry = DirectoryServiceManager.getInstance().getLocalEntry(serverAddr);
		}
		else
		{		
			entry = DirectoryServiceManager.getInstance().getGlobalEntry(name, adderName, accessKey, entryID, strType );
		}	
	
		return entry;
	}
	
	/**
	 * Maps a presence text to a canonical presence string by its upper-cased first three letters:
	 * each STR_PRESENCES entry starting with that prefix is checked in order and a later match
	 * overwrites an earlier one. Indexes 0, 2, 3 and 8–11 keep their own string, 1 and 4 become
	 * the AVAILABLE string, 5–7 the BUSY string, and other indexes leave the result as it was.
	 * With no match the upper-cased input is returned, so "away" yields "AWAY". Null or empty
	 * input gives null.
	 */
	public String getMappedPresenceValue(String data)
	{
		String result = null;
		String temp = "";
		
		if ( (DirectoryConstList.STR_PRESENCES != null) && (data != null) && (data.length() > 0) )
		{			
			temp = data.toUpperCase();
			result = temp;
			if (temp.length() > 3)
			{
				temp = temp.substring(0, 3);
			}
			
			for ( int i = 0; i < DirectoryConstList.STR_PRESENCES.length; i++)
			{
				if (DirectoryConstList.STR_PRESENCES[i].startsWith(temp) == true)
				{
					switch(i)
					{
						case 0:
						case 2:
						case 3:
						case 8:
						case 9:
						case 10:
						case 11:
							result = DirectoryConstList.STR_PRESENCES[i];
							break;
						case 1:
						case 4:
							result = DirectoryConstList.STR_PRESENCES[DirectoryConstList.AVAILABLE];
							break;
						case 5:
						case 6:
						case 7:
							result = DirectoryConstList.STR_PRESENCES[DirectoryConstList.BUSY];
							break;
						default:
							break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Same prefix matching as getMappedPresenceValue, but returns an image file name: offline for
	 * 0, 3, 8 and 12–14, online for 1, 2 and 4, busy for 5–7 and 9, blank for any other matched
	 * index. The last matching entry wins, and null is returned when nothing matches or the input
	 * is null or empty.
	 */
	public String getPresenceImage(String data)
	{
		String result = null;
		String temp = "";
		
		if ( (DirectoryConstList.STR_PRESENCES != null) && (data != null) && (data.length() > 0) )
		{			
			temp = data.toUpperCase();
			if (temp.length() > 3)
			{
				temp = temp.substring(0, 3);
			}
			
			for ( int i = 0; i < DirectoryConstList.STR_PRESENCES.length; i++)
			{
				if (DirectoryConstList.STR_PRESENCES[i].startsWith(temp) == true)
				{
					switch(i)
					{
						case 0:
						case 3:
						case 8:
						case 12:
						case 13:
						case 14:
							result = "dir-status-offline.png";
							break;
						case 1:
						case 2:
						case 4:
							result = "dir-status-online.png";
							break;
						case 5:
						case 6:
						case 7:
						case 9:
							result = "dir-status-busy.png";
							break;
						case 11:							
							result = "dir-status-blank.png";
							break;
						default:
							result = "dir-status-blank.png";
							break;
					}
				}
			}
		}
		return result;
	}
	
	
	/**
		Retrieves the Local Directory and checks for a matching displayName - if
		the name is plain ASCII it is returned as given; if no match is found
		then returns null.
	*/
	public String getEntryNameBasedOnDisplayName(String tmpName)
	{
		// Only a converted first character that is a backslash or non-ASCII triggers the search;
		// the converted text is then compared ignoring case with each local entry's
		// getDisplayName(false), and the first match's name is returned.
		DirectoryEntry entry = null;
		PVector vec = null;
		String name = null;
		String strTemp = "";
		
		if ( (tmpName != null) && (tmpName.length() > 0) )
		{
			strTemp = LanguageBuilder.getAsciiString(tmpName);
		
			if ( (strTemp.charAt(0) != '\\') && (DirectoryEntry.isAscii(strTemp.charAt(0))))	
			{
				return tmpName;
			}
			DirectoryService localDirectoryWithGroups = getService(DirectoryConstList.CATEGORY_LOCAL);	

			if (localDirectoryWithGroups != null)
			{
				vec = (PVector)((LocalDirectory)localDirectoryWithGroups).getLocalList();
		
				if (vec != null)
				{
					entry = null;
					name = null;				
					for (int i = 0; i < vec.size(); i++)
					{
						entry = (DirectoryEntry)vec.get(i);				
						if ( (entry != null) && (entry.getDisplayName(false).equalsIgnoreCase(strTemp)) )
						{
							name = entry.getName();
							break;
						}
					}
				}	
			}
		}
		
		return name;
	}
	
	/**
		Retrieves the Local Directory and checks for a matching name - if
		no result is found then returns the given name.
	*/
	public String getDisplayNameBasedOnEnglishName(String name)
	{
		// The name must match exactly, including case; getDisplayName(true) of the first match
		// supplies the result.
		DirectoryEntry entry = null;
		PVector vec = null;
		String displayName = null;
		
		if ( (name != null) && (name.length() > 0) )
		{
			DirectoryService localDirectoryWithGroups = getService(DirectoryConstList.CATEGORY_LOCAL);	

			if (localDirectoryWithGroups != null)
			{
				vec = (PVector)((LocalDirectory)localDirectoryWithGroups).getLocalList();
		
				if (vec != null)
				{
					entry = null;
					for (int i = 0; i < vec.size(); i++)
					{
						entry = (DirectoryEntry)vec.get(i);
						if ( (entry != null) && (entry.getName().equals(name)) )
						{
							displayName = entry.getDisplayName(true);
							break;
						}
					}
				}	
			}
		}
		
		if (displayName != null) //If a match was found.
			return displayName;
		else
			return name;
	}

	/**
	 * Below 1000 local entries it returns false at once with no popup; otherwise it fetches all
	 * local entries and scans their original names for either of the two names tested below, and
	 * bShowPopup asks for the max-entries popup.
	 */
	public boolean reachedMaxLocalEntries(boolean bShowPopup)
	{
		boolean bReached = false;
		DirectoryService localDirectoryWithGroups = null;
		DirectoryEntry dirEntry = null;		
		PVector vLocalEntries = null;
		boolean foundRallavex = false;

		localDirectoryWithGroups = getService(DirectoryConstList.CATEGORY_LOCAL);

		// The limit is 1000 local entries. An entry named "Rallavex Entry" or "Rallavex MP" means
		// the limit is not counted as reached.
		if ( (localDirectoryWithGroups != null)	&&	(((LocalDirectory)localDirectoryWithGroups).getLocalListSize() >= 1000) )
		{						
			vLocalEntries = ((LocalDirectory)localDirectoryWithGroups).getAllLocalDirectoryEntries(0);

			if (vLocalEntries!= null)
			{
				for(int i = 0; i < vLocalEntries.size(); i++)
				{	
					dirEntry = (DirectoryEntry)vLocalEntries.get(i);

					if ( (dirEntry.getOriginalName().length() > 0) && 
						((dirEntry.getOriginalName().equalsIgnoreCase("Rallavex Entry")) ||
						 (dirEntry.getOriginalName().equalsIgnoreCase("Rallavex MP"))) )					
					{
						foundRallavex = true;											
						break;
					}
				}
			}

			if (!foundRallavex)
			{
				bReached = true;
			}
			if (bShowPopup)
			{				
				showPopupMessage(DirectoryConstList.POPUP_MAX_LOCAL_ENTRIES, null);
			}
		}			
		return bReached;
	}	
	/**
	* Lets the user pick one of the available connection types.
	* Returns the chosen type in upper case, the voice display text when
	* only voice can still be used, or null.
	*/
	public String showCallTypeSelectionPopup(PVector vData)
	{
		// Needs at least two types in vData. While the limit check with argument 104 passes, each
		// recognised type string gets its display text in the same slot of choices, so
		// unrecognised strings leave null slots. If that check fails and a "voice" entry is met
		// while the check with 105 passes, the voice display text is returned at once and no popup
		// is shown.
		String result = null;
		String connectionString = null;
		int choice = -1;
		boolean h323 = false;
		boolean sip = false;
		boolean h320 = false;
		boolean g323 = false;
		boolean g320=	false;
		boolean voice = false;

		String[] choices = null;
			
		if ( (vData != null) && (vData.size() > 1) )
		{
			choices = new String[vData.size()];
			for (int i = 0; i < vData.size(); i++)
			{
				connectionString = (String)vData.get(i);
				if (!ErrorHandler.getInstance().reachedMaximumConnection(104, false ) )
				{	
					if (connectionString.equalsIgnoreCase("h323"))
					{
						choices[i] = ConnectionType.asDisplayText(ConnectionType.H323);
						h323 = true;
					}		
					else if (connectionString.equalsIgnoreCase("sip"))
					{
						choices[i] = ConnectionType.asDisplayText(ConnectionType.SIP);
						sip = true;
					}		
					else if (connectionString.equalsIgnoreCase("h320"))
					{		
						// The h320 choice is labelled as V35 when
						// SystemSetting.getInterfaceEnum(0) returns 105, otherwise as ISDN.
						if (SystemSetting.getInterfaceEnum(0) == 105)
						choices[i] = CallType.asDisplayText(CallType.V35);
						else
						choices[i] = CallType.asDisplayText(CallType.ISDN);

						h320 = true;
					}			
					else if (connectionString.equalsIgnoreCase("gateway320"))
					{
						choices[i] = ConnectionType.asDisplayText(ConnectionType.GATEWAY_H320);
						g320 = true;
					}		
					else if (connectionString.equalsIgnoreCase("gateway323"))
					{
						choices[i] = ConnectionType.asDisplayText(ConnectionType.GATEWAY_H323);
						g323 = true;
					}
					else if (connectionString.equalsIgnoreCase("voice"))
					{
						choices[i] = ConnectionType.asDisplayText(ConnectionType.VOICE);
						voice = true;
					} 
				}
				else
				{
					if (!ErrorHandler.getInstance().reachedMaximumConnection(105, false ) )
					{
						if (connectionString.equalsIgnoreCase("voice"))
						{
							result = ConnectionType.asDisplayText(ConnectionType.VOICE);						
							break;
						}				
					}	
				}
			}

			if ( (result == null) && ( (h323) || (h320) || (g320) || (g323) || (voice) || (sip) ) )
			{
				choice = ErrorHandler.getInstance().showCallTypeSelectionPopup(choices);

				
				// The index from ErrorHandler maps to a type name: 0 h323, 1 sip, 2 or 3 h320, 4
				// gateway323, 5 gateway320, 105 voice; anything else returns null. The name is
				// upper-cased, so 4 yields "GATEWAY323".
				switch( choice )
				{
					case 0:
						result = "h323";
						break;
					case 1:
						result = "sip";
						break;
					case 2:
					case 3:
						result = "h320";
						break;
					case 4:
						result = "gateway323";
						break;
					case 5:
						result = "gateway320";
						break;
					case 105:
						result = "voice";
						break;
					default:
						break;

				} 
				if (result != null)
				{
					result = result.toUpperCase();
				}		
				
			}
		}
 				
		return result;
	
	}

	/**
	* this specially takes a caller who wants to use this function instead of
	* a stringTokenizer.
	* string tokenizer doesn't understand opening a closing quotes
	*/
	public PVector getTokenVector(String str, String delims)		
	{
		// Splits on double quotes first, keeping quote marks as tokens, so commas inside quotes
		// stay in one field; chunks outside quotes go to getNonQuotedTokens. Example: a,"x,y",b
		// yields the chunks a, then quote, x,y, quote, ,b and the fields [a, x,y, b]. A pair of
		// adjacent quotes yields an empty field. Without any quote the whole string is split by
		// getNonQuotedTokens, and tokenCount only numbers trace output.
		StringTokenizer tok;
		PVector result = null;
		String temp = null;
		boolean inQuotes = false;
		String parsedString = null;	
		int tokenCount = 0; 
		
		tok = new StringTokenizer(str,"\"",true); // this return quotes as separate tokens

		result = new PVector();
		

		if(tok.hasMoreTokens())
		{
			temp = tok.nextToken();
			if (tok.hasMoreTokens() ) //let the user know that this string has quotes
			{
				Trace.traceDebug(this, "getTokens(): string does contatin quotes");
				// A leading quote opens a quoted field; otherwise the first chunk is split as
				// unquoted fields.
				if (temp.equals("\""))
					inQuotes = true;
				else
					tokenCount = getNonQuotedTokens(temp, delims, result, tokenCount);

				Trace.traceDebug(this, "getTokens(): string does contatin quotes");

				while (tok.hasMoreTokens())
				{					
					temp = tok.nextToken();	
					Trace.traceDebug(this, "getTokens(): nextToken() returned: " + temp);
					if (temp.equals("\""))
					{
						if (inQuotes)
						{
							if ( parsedString == null)
							{
								result.add("");
								Trace.traceDebug(this,"getTokenVector(): adding quoted empty string " + tokenCount++); 
							}
							else 
							{
								Trace.traceDebug(this, "getTokenVector(): adding quoted string: " + tokenCount++ + ": " + parsedString); 															
								result.add(parsedString);
							}
							// After a closing quote, a lone "," is dropped; any other chunk, such
							// as ",b", is split as unquoted text.
							if (tok.hasMoreTokens())
							{
								temp = tok.nextToken();
								if (!temp.equals(","))
								{  
									tokenCount = getNonQuotedTokens(temp, delims, result, tokenCount); 
								}	
								else
								{
									Trace.traceDebug(this,"getTokenVector(): skipping " + temp + " after matching quote");
								}
							}					
								
							inQuotes = false;
						
						}
						else 
						{
							inQuotes = true;
							parsedString = null;						
						}
					}
					else 
					{								
					
						// Text between an opening and closing quote is kept whole as the pending
						// field.
						if (inQuotes) 
							parsedString = temp;
						else	
						{
							// add tokens like commas inserted into tokens 						
							tokenCount = getNonQuotedTokens(temp, delims, result, tokenCount);						
						}
					}	
				}
			}
			else
			{
				Trace.traceDebug(this, "getTokens(): string doesn't contatin quotes");						
				getNonQuotedTokens(str, delims, result, tokenCount);			
			}
		}	
		return result;
	} 

	/**
	 * Splits with delimiters returned as tokens: a non-delimiter is added when it starts the
	 * string or follows a delimiter, and two delimiters in a row add an empty field. Example with
	 * ",": "a,,b" gives [a, "", b]. The returned tokenCount grows once per field added inside the
	 * loop and is used only for trace numbering.
	 */
	public int getNonQuotedTokens(String str, String delims, PVector result, int tokenCount)
	{
		String prevToken = null;
		String currentToken = null;
		StringTokenizer tok = new StringTokenizer(str,delims,true); // return delims as tokens
		
		if (tok.hasMoreTokens())
		{
			prevToken = tok.nextToken();
			if (!isDelim(prevToken, delims))
			{
				result.add(prevToken);
			}
			while (tok.hasMoreTokens())
			{					
				currentToken = tok.nextToken();
				// check both prevToken and currentToken
				// if prevToken is not a delimiter and currentToken is a delimiter, skip currentToken 
				// if previous token is a delimiter and currentToken is not, add the current token
				// if currentToken and prevToken are delimiters, add an empty string				
				
				if (isDelim(prevToken, delims))
				{	
					if (isDelim(currentToken, delims))
					{
						Trace.traceDebug(this, "adding empty string since two commas: " + tokenCount++);
						result.add("");
					}
					else	
					{	
						Trace.traceDebug(this, "adding " + tokenCount++ + ": " + currentToken); 	
						result.add(currentToken);
					}

				}
				else if (!isDelim(currentToken, delims))
				{									
				}
				
				prevToken = currentToken;
			}
		}
		return tokenCount;
	}

	/**
	 * True only for a one-character string whose character occurs in delims; longer strings such
	 * as ",," are never delimiters.
	 */
	public boolean isDelim(String str, String delims)
	{
		boolean result = false;

		if (str.length() != 1 )	
		{
			result = false;
		}
		else	
		{
			for (int i = 0; i < delims.length(); i++)
			{
				if (str.charAt(0) == delims.charAt(i))
				{
					result = true;
					break;
				}	
			}
		}
		return result;
	}	

}
