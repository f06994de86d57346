/*
 * Serves address-book requests as strings, translating between the entries held by
 * DirectoryServiceManager and the delimited text that a native command handler exchanges. One
 * instance, built on the first getInstance call, registers an AddrBookHandler and keeps a static
 * cache. getSizeofAddrBookList fills that cache page by page and getAddrBookList hands the page
 * out, so the size call must come before the list call. Entries go out in a positional '|' layout
 * with '~' for empty fields, or as label$$value pairs. Incoming strings are parsed back into
 * LocalDirectoryEntry objects that are added to, updated in or deleted from the local directory,
 * and SystemType.isK80() selects between two positional layouts and two CSV writers.
 */
package rallavex.webagents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import rallavex.configuration.SpeedData;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageException;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Implements IMessageListener so that update() can cut short the five-second wait in
 * getSizeofAddrBookList when a REFRESH_DISPLAYED_LIST variable update arrives; the subscription
 * lasts only for that wait.
 */
public class AddrBookAgent
	implements IMessageListener
{
	/**
	 * Set lazily by getInstance. The private constructor registers the command handler, so
	 * creating a second instance would register a second handler.
	 */
	private static AddrBookAgent ms_instance = null;
	
    private static final boolean DEBUG_OUTPUT = false; // debugging flag    
    
    // Command IDs.
    static final int ADDRBOOK_COMMAND_LISTENTRIES     = 1; 
    static final int ADDRBOOK_COMMAND_LISTENTRIES_SIZE = 2;
    static final int ADDRBOOK_COMMAND_GETENTRY		  = 3;
    static final int ADDRBOOK_COMMAND_ADDENTRY		  = 4;
    static final int ADDRBOOK_COMMAND_EDITENTRY		  = 5;
    static final int ADDRBOOK_COMMAND_DELETEENTRY     = 6;
    static final int ADDRBOOK_COMMAND_DIALENTRY       = 7;
    static final int ADDRBOOK_COMMAND_ADDMULTISITEENTRY = 8;
	static final int ADDRBOOK_COMMAND_EDITMULTISITEENTRY = 9;
	static final int ADDRBOOK_COMMAND_GETMAXSPEED = 10;
    static final int ADDRBOOK_COMMAND_ADDCATEGORY = 11;
    static final int ADDRBOOK_COMMAND_DELETECATEGORY = 12;
    static final int ADDRBOOK_COMMAND_GETCATEGORYLIST = 13;
	static final int ADDRBOOK_COMMAND_DOWNLOADDIRECTORY = 14;
	static final int ADDRBOOK_COMMAND_GETMAXENTRYPERMITTED = 15;
	static final int ADDRBOOK_COMMAND_IMPORTDIRECTORY_AS_CSV = 16;
	static final int ADDRBOOK_COMMAND_EXPORTDIRECTORY_AS_ABK = 17;
	static final int ADDRBOOK_COMMAND_GETSIZE = 18;
	static final int ADDRBOOK_COMMAND_GETENTRY_BY_INDEX = 19;
	static final int ADDRBOOK_COMMAND_NUMBER_LISTENTRIES = 20;
	static final int ADDRBOOK_COMMAND_GETYAHOODSSTATE = 21;
    static final int ADDRBOOK_COMMAND_UPDATEENTRY 	  = 22;
	static final int ADDRBOOK_COMMAND_GETMICROSOFTLCSDSSTATE = 23;

	// Indices into m_entryLabels.
	private static final int UNIQUE_ID = 0;
	private static final int ENTRY_TYPE = 1;
	private static final int LANGUAGE_ID = 2;
	private static final int	NAME				= 3;
	private static final int	DISPLAY_NAME		= 4;
	private static final int	SERVER_ADDRESS		= 5;
	private static final int	CATEGORY			= 6;
	private static final int	LINE_NUMBER			= 7;
	private static final int	PRESENCE			= 8;
	private static final int	ORIGINAL_NAME		= 9;
	private static final int	E164				= 10;
	private static final int	IP_ADDR				= 11;
	private static final int	EXT					= 12;
	private static final int	IP_SPEED			= 13;
	private static final int	ISDN_COUNTRYCODE	= 14;
	private static final int	ISDN_AREACODE		= 15;
	private static final int	ISDN_NUMBER_A		= 16;
	private static final int	ISDN_NUMBER_B		= 17;
	private static final int	ISDN_SPEED			= 18;
	private static final int	PHONE_COUNTRYCODE	= 19;
	private static final int	PHONE_AREACODE		= 20;
	private static final int	PHONE_NUMBER		= 21;
	private static final int	MOBILE_COUNTRYCODE	= 22;
	private static final int	MOBILE_AREACODE		= 23;
	private static final int	MOBILE_NUMBER		= 24;
	private static final int	EMAIL_ADDR			= 25;
	private static final int	MEETING_NAME		= 26;
	private static final int	MEETING_SPEED		= 27;
	
	// index into arrays that define meeting site info:
	private static final int	SITE_NAME			= 28;
	/**
	 * Site label slots sit nine apart (28, 37, 46, 55, 64, 73), one run per possible meeting site,
	 * but the constructor fills only the first slot of each run. Per-site keys are formed by
	 * appending the site index to that label, so site 2's name key is "Site Name 2".
	 */
	private static final int	SITE_CALL_TYPE		= 37;
	private static final int	SITE_PREF_NUM		= 46;
	private static final int	SITE_TYPE			= 55;
	private static final int	SITE_UNIQUE_ID		= 64;
	private static final int	SITE_SERVER_ADDRESS	= 73;
    /**
     * Sized as the last site base, 73, plus nine slots, giving 82 entries; most slots stay null.
     */
    private static final int	STR_INDEX_MAX		= 82; // Used to initialize array storage.
    
	/**
	 * Separates fields in the entry strings, in the category pairs and in the updateEntry replies.
	 * The parsers split on it, so field values must not contain '|'.
	 */
	private static final String OUTER_DELIM = "|";
	/**
	 * Separates a label from its value within one field of the label$$value layout, as in
	 * "Name$$Lab". stringToEntry splits at the first occurrence.
	 */
	private static final String INNER_DELIM = "$$";
	/**
	 * Stands for an empty field in the positional layouts so that every later field keeps its
	 * position. The positional parsers treat it the same as an empty token.
	 */
	private static final String NULL_VALUE = "~"; 
	/**
	 * Placed between consecutive entries of a page and after every category pair built by
	 * getCategoryList.
	 */
	private static final String ENTRY_SEPARATOR = "^!";
	/**
	 * Appended after the directory's final entry. getAddrBookList uses it to tell that the paging
	 * sequence is finished, and returns it alone when no page is pending.
	 */
	private static final String END_OF_ENTRY_INDICATION = "<~>";

    /**
     * Built with the number 50100 and added to NativeAccess in the constructor; it lives as long
     * as the singleton.
     */
    private AddrBookHandler m_addrBookHandler = null; 

	/**
	 * Label text indexed by the constants above. createEntryString writes these as keys and
	 * stringToEntry compares incoming keys against them, so changing a label changes the text
	 * format in both directions.
	 */
	private String []m_entryLabels;

    // Directory entries cached between paged list requests.
    private int m_addrListSize = 0;
	/**
	 * Full entry list shared across paged requests, together with m_addrListSize, which holds its
	 * size when it was fetched. It is loaded when null or empty, and dropped by clearVector once
	 * the last page is built or after ABK export, so the next listing fetches it again.
	 */
	private static PVector ms_pvAddrBookVector = null;

	/**
	 * Page text built by getSizeofAddrBookList and handed out by getAddrBookList. It is static, so
	 * all callers share it between those two calls.
	 */
	private static String ms_entryListStr = null;

	private static final	int	DIRECTORY_MAIN_ALL_MODE		= 0;
	private static final	int DIRECTORY_SINGLE_ADD_MODE	= 1;
	private static final	int DIRECTORY_SINGLE_EDIT_MODE	= 2;
	private static final	int DIRECTORY_MULTI_ADD_MODE	= 3;
	private static final	int DIRECTORY_MULTI_EDIT_MODE	= 4;
	private static final	int DIRECTORY_ENTRY_DELETE_MODE	= 5;
	private static final	int DIRECTORY_EDIT_CATEGORY_MODE= 6;

	/**
	 * Thread currently sleeping in getSizeofAddrBookList's refresh wait, or null; update()
	 * interrupts it to end the wait early.
	 */
	Thread m_currentThread = null;

    /**
     * Fills the label table used by both label$$value methods; any label slot not set here stays
     * null.
     */
    private AddrBookAgent() 
    {
        // The handler is added to NativeAccess here, once, because the constructor runs only
        // through getInstance.
        m_addrBookHandler = new AddrBookHandler(50100);
        NativeAccess.getInstance();
        NativeAccess.addCommandHandler(m_addrBookHandler);
        m_entryLabels = new String[STR_INDEX_MAX];

		// Labels used as keys in the name/value entry strings.
		m_entryLabels[UNIQUE_ID] = "Unique Id";
		m_entryLabels[ENTRY_TYPE] = "Entry Type";
		m_entryLabels[LANGUAGE_ID] = "Language_Id";

		m_entryLabels[NAME] = "Name";
		m_entryLabels[DISPLAY_NAME] = "Display_Name";
		m_entryLabels[SERVER_ADDRESS] = "Server Address";
		m_entryLabels[CATEGORY] = "Category";
		m_entryLabels[LINE_NUMBER] = "Line Number";
		m_entryLabels[PRESENCE] = "Presence";
		m_entryLabels[ORIGINAL_NAME] = "Original Name";
		m_entryLabels[E164] = "E164";
		m_entryLabels[IP_ADDR] = "IP Address";	
		m_entryLabels[EXT] = "Extension";	
		m_entryLabels[IP_SPEED] = "IP Speed";	
		m_entryLabels[ISDN_COUNTRYCODE] = "ISDN Country Code";	
		m_entryLabels[ISDN_AREACODE] = "ISDN Area Code";	
		m_entryLabels[ISDN_NUMBER_A] = "ISDN Number_A";
		m_entryLabels[ISDN_NUMBER_B] = "ISDN Number_B";
		m_entryLabels[ISDN_SPEED] = "ISDN Speed";	
		m_entryLabels[PHONE_COUNTRYCODE] = "Phone Country Code";
		m_entryLabels[PHONE_AREACODE] = "Phone Area Code";
		m_entryLabels[PHONE_NUMBER] = "Phone Number";
		m_entryLabels[MOBILE_COUNTRYCODE] = "Mobile Country Code";
		m_entryLabels[MOBILE_AREACODE] = "Mobile Area Code";
		m_entryLabels[MOBILE_NUMBER] = "Mobile Number";
		m_entryLabels[EMAIL_ADDR] = "Email";
		m_entryLabels[MEETING_NAME] = "Meeting Name";
		m_entryLabels[MEETING_SPEED] = "Meeting Speed"; 
		// The site labels end in a space so that appending an index gives keys such as "Site Pref
		// Num 4".
		m_entryLabels[SITE_NAME] = "Site Name "; 
		m_entryLabels[SITE_CALL_TYPE] = "Site Call Type "; 
		m_entryLabels[SITE_PREF_NUM] = "Site Pref Num "; 
		m_entryLabels[SITE_TYPE] = "Site Type "; 
		m_entryLabels[SITE_UNIQUE_ID] = "Site Unique Id "; 
		m_entryLabels[SITE_SERVER_ADDRESS] = "Site Server Address "; 
    }

    /**
     * Synchronized so that concurrent first calls cannot construct two instances and register the
     * handler twice.
     */
    public static synchronized AddrBookAgent getInstance()
    {
		if ( ms_instance == null )
			ms_instance = new AddrBookAgent();
		
		return ms_instance;
    }
	
	// This method takes start index and count as inputs.
	// On the first request starting at index 0 it forces a directory refresh.
	public String getSizeofAddrBookList(int currindex, int rowreq, boolean isFirstFlag)
	{
	// The whole method runs under the instance lock, including the wait below, so getAddrBookList
	// and other size calls block until it finishes. update() does not take the lock and can still
	// interrupt the wait.
	synchronized (this)
	{
		DirectoryService serv = null;
		// A server refresh is attempted only for the first request of a listing, meaning
		// isFirstFlag is set and the index is 0; later pages reuse the cached list.
		if (isFirstFlag && (currindex == 0))
			serv = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GDS_SERVER);		
		if (serv != null && isFirstFlag && (currindex == 0))
		{
			//forcing refresh
			if (((RallavexGlobalDirectory)serv).getServerListSize() > 0)
			{	
				((RallavexGlobalDirectory)serv).getGDSChanges();
				long currenttime = 0;
				currenttime = System.currentTimeMillis();

				// Subscribes for variable updates only around the wait, and records the current
				// thread so that a REFRESH_DISPLAYED_LIST update can end the sleep before the five
				// seconds pass.
				MessageRegistrar registrar = MessageRegistrar.getInstance();
				registrar.subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);				
				m_currentThread = Thread.currentThread();
				try 
				{
					// woken early by update() when the list should be refreshed
					Thread.sleep(5000);	// 5 seconds
				}
				catch (InterruptedException e) {}

				currenttime = System.currentTimeMillis();
				// Cleared before unsubscribing so that a late update() no longer finds a thread to
				// interrupt once the wait is over.
				m_currentThread = null;
				// No matter what, unsubscribe
				registrar.unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);		
			}
		}		
		// A row count of zero means the default page of 15 entries.
		if (rowreq == 0)
			rowreq = 15;
	

		long starttime = System.currentTimeMillis();
		// Fetches the full list when the cache is empty. m_addrListSize is set only here, so it
		// keeps the size from the last fetch while later pages are served.
		if (ms_pvAddrBookVector == null || ms_pvAddrBookVector.size() == 0)
		{
		    ms_pvAddrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0); 
			m_addrListSize = ms_pvAddrBookVector.size();
		}
		if (ms_pvAddrBookVector != null && ms_pvAddrBookVector.size() > 0)
		{
			String tmpEntryStr;
			// Each call rebuilds the page from scratch, discarding any page that getAddrBookList
			// has not yet taken.
			ms_entryListStr = ""; // resets to empty string.
			DirectoryEntry tmpEntry = null;
			int addbooksize =  m_addrListSize;
			// Walks rows currindex to currindex+rowreq-1 but stops at the list end. For example,
			// with 40 entries, currindex 30 and rowreq 15, the loop visits indices 30 to 39; at 39
			// the end marker is added and the cache is cleared.
			for (int ii = currindex; ii < (currindex + rowreq); ii ++)
			{
				if (ii >= addbooksize)
					break;
				tmpEntry = (DirectoryEntry)ms_pvAddrBookVector.elementAt(ii);
				// Null elements are skipped and add no separator.
				if (tmpEntry != null)
				{				
					tmpEntryStr = entryToString(tmpEntry);
					ms_entryListStr = ms_entryListStr + tmpEntryStr;
					// Reaching the last index ends the listing. The end marker replaces the
					// separator, and the cache is dropped so that the next listing starts from a
					// fresh fetch.
					if (ii == (addbooksize-1))
					{
						ms_entryListStr = ms_entryListStr + END_OF_ENTRY_INDICATION;
						clearVector();
						break;
					}
					ms_entryListStr = ms_entryListStr + ENTRY_SEPARATOR;
				}
			}
		}
		long finishtime = System.currentTimeMillis();
		finishtime -= starttime;

		// Returns "<total entries> <page length in characters>", for example "40 1234", or "0 0"
		// when no page string exists.
		String entrylistsize = "0 0";
		if (ms_entryListStr != null)
		{
			int entrylength = ms_entryListStr.length();
			entrylistsize = String.valueOf(m_addrListSize) + " " + String.valueOf(entrylength);
		}

		return entrylistsize;
	}
	}
    
    /**
     * Called on message delivery. It only interrupts the waiting thread and does not take the
     * instance lock, which getSizeofAddrBookList holds during its wait.
     */
    public void update(Message msg) 
    {
        if ( (msg != null) && (msg.getIdentifier() == MessageConstants.VARIABLE_UPDATE))
        {
			// The first parameter carries the variable value. Only REFRESH_DISPLAYED_LIST ends the
			// wait; other variable updates are ignored.
			String lastErrorStr = msg.parameterAt(0);
			if ( (lastErrorStr != null) && ( lastErrorStr.equals("REFRESH_DISPLAYED_LIST")) )
			{
				if (m_currentThread != null)
					m_currentThread.interrupt();
			}	
		}
    }

	// Returns the page of entries built by getSizeofAddrBookList.
	// Once the last page has been handed out, the cached string is cleared.
	public String getAddrBookList(int currindex, int rowreq)
	{
	// Locks the instance so that a page is not read while getSizeofAddrBookList is rebuilding it.
	synchronized (this)
	{
		String entryList = null;
		if (rowreq == 0)
			rowreq = 15;

		try
		{
			// Returns the page built by the last getSizeofAddrBookList call. Repeated calls get
			// the same page until a new one is built, except that the final page, the one ending
			// in the end marker, is cleared after it is read once.
			entryList = ms_entryListStr;
			if ( ( ms_entryListStr != null) && (ms_entryListStr.endsWith(END_OF_ENTRY_INDICATION)) ) 
				ms_entryListStr = null;	//last call should wipe it anyway. 
		}
		catch (Exception e)
		{
				Trace.traceError(this,
					"getAddrBookList() : Exception occured - " + e.toString() );
		}
		// With no page pending, the caller gets the end marker, which tells it there is nothing
		// more to read.
		if (entryList == null)
			entryList = END_OF_ENTRY_INDICATION;

		return entryList;
    }
	}
	// Does NOT guarantee safety of returned String
	private String entryToString(DirectoryEntry entry)
	{
		// Chooses the positional layout by device type. stringToLocalEntry makes the same choice,
		// so a string sent out here is read back by the matching parser.
		if (SystemType.isK80() == true)
		{
			return entryToStringHuangHe(entry);			
		}
		else
		{
			return entryToStringNOHH(entry);
		}
	}
	
	/**
	 * Writes the 11-field layout read by stringToLocalEntryForHuangHe: 0 name (meeting name for
	 * multisite), 1 unique id, 2 entry type, 3 display name, 4 original name, 5 presence, 6
	 * category, 7 multisite flag, 8 IP address, 9 IP extension, 10 IP speed. Empty values become
	 * '~'. Any exception is traced and the text built so far is returned.
	 */
	private String entryToStringHuangHe(DirectoryEntry entry)
	{
		String entryString = "";
		try
		{
			if (entry != null )
			{
				if (entry.isMultiSiteEntry())
					entryString = entryString + entry.getMeetingName() + OUTER_DELIM;
				else
					entryString = entryString + entry.getName() + OUTER_DELIM;
				if (entry.getUniqueID().length() > 0)  
					entryString = entryString + entry.getUniqueID() + OUTER_DELIM; 
				else 
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				if (entry.getEntryType() > 0)
					entryString = entryString + entry.getEntryType() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				String displayName = entry.getDisplayName(false, true);
				if (displayName != null && displayName.length() > 0)
					entryString = entryString + displayName + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				if (entry.getOriginalName() != null && entry.getOriginalName().length() > 0)
					entryString = entryString + entry.getOriginalName() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				

				// Presence and category are trimmed and written only when non-null; a blank value
				// becomes '~'.
				String presence = entry.getPresence();
				if (presence != null)
				{
					String truncPresence = presence.trim();
					if (truncPresence.length() > 0)
						entryString = entryString + truncPresence + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;
				}

				String category = entry.getCategory();
				if ( category != null )
				{
					String truncCategory = category.trim();
					if ( truncCategory.length() > 0 )
						entryString = entryString + truncCategory + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				
				}
			

				// The literal true or false written here is what the parsers test,
				// case-insensitively, to reject multisite entries or to branch on them.
				if (entry.isMultiSiteEntry()) 
					entryString = entryString + "true" + OUTER_DELIM;
				else
					entryString = entryString + "false" + OUTER_DELIM;	

				if ( entry.getIPAddress() != null && entry.getIPAddress().length() > 0)
					entryString = entryString + entry.getIPAddress() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;

				if ( entry.getIPExtension() != null && entry.getIPExtension().length() > 0)
					entryString = entryString + entry.getIPExtension() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;

				if ( entry.getIPSpeed() != null && entry.getIPSpeed().length() > 0)
					entryString = entryString + entry.getIPSpeed() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;				

			}
		}
		catch (Exception e)
		{
			Trace.traceError( this,
				"entryToString() : caught an exception." + e.toString() );
			e.printStackTrace();
		}
		return entryString;		
	}
	
	/**
	 * Writes the layout read by stringToLocalEntryNOHH: 0 name or meeting name, 1 unique id, 2
	 * entry type, 3 language id, 4 display name, 5 original name, 6 presence, 7 category, 8
	 * multisite flag. Single-site entries continue with 18 address fields; multisite entries
	 * continue with meeting fields and site fields. Exceptions are traced and the partial text is
	 * returned.
	 */
	private String entryToStringNOHH(DirectoryEntry entry)
	{
		String entryString = "";
		try
		{
			if (entry != null )
			{
				if (entry.isMultiSiteEntry())
					entryString = entryString + entry.getMeetingName() + OUTER_DELIM;
				else
					entryString = entryString + entry.getName() + OUTER_DELIM;
				if (entry.getUniqueID().length() > 0)  
					entryString = entryString + entry.getUniqueID() + OUTER_DELIM; 
				else 
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				if (entry.getEntryType() > 0)
					entryString = entryString + entry.getEntryType() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				if (entry.getLanguageId() != null && entry.getLanguageId().length() > 0)
					entryString = entryString + entry.getLanguageId() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				String displayName = entry.getDisplayName(false, true);
				if (displayName != null && displayName.length() > 0)
					entryString = entryString + displayName + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				if (entry.getOriginalName() != null && entry.getOriginalName().length() > 0)
					entryString = entryString + entry.getOriginalName() + OUTER_DELIM;
				else
					entryString = entryString + NULL_VALUE + OUTER_DELIM;
				

				String presence = entry.getPresence();
				if (presence != null)
				{
					String truncPresence = presence.trim();
					if (truncPresence.length() > 0)
						entryString = entryString + truncPresence + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;
				}

				String category = entry.getCategory();
				if ( category != null )
				{
					String truncCategory = category.trim();
					if ( truncCategory.length() > 0 )
						entryString = entryString + truncCategory + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				
				}
			
				boolean isMultiSite = entry.isMultiSiteEntry();
				if (isMultiSite)
					entryString = entryString + "true" + OUTER_DELIM;
				else
					entryString = entryString + "false" + OUTER_DELIM;
				// Single-site fields: 9 server address, 10 line number, 11 E164, 12-14 IP address,
				// extension and speed, 15-19 ISDN country, area, number A, number B and speed,
				// 20-22 phone, 23-25 mobile, 26 email. That makes 27 fields in all.
				if (isMultiSite == false)
				{
				   if (entry.getServerAddress() != null && entry.getServerAddress().length() > 0)
						entryString = entryString + entry.getServerAddress() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					// A negative line number is written as '~', and stringToLocalEntryNOHH turns
					// '~' back into -1.
					if (entry.getLineNumber() >= 0)
						entryString = entryString + entry.getLineNumber() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if (entry.getE164() != null && entry.getE164().length() > 0)
						entryString = entryString + entry.getE164() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;

					if ( entry.getIPAddress() != null && entry.getIPAddress().length() > 0)
						entryString = entryString + entry.getIPAddress() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;

					if ( entry.getIPExtension() != null && entry.getIPExtension().length() > 0)
						entryString = entryString + entry.getIPExtension() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;

					if ( entry.getIPSpeed() != null && entry.getIPSpeed().length() > 0)
						entryString = entryString + entry.getIPSpeed() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getISDNCountryCode() != null && entry.getISDNCountryCode().length() > 0)
						entryString = entryString + entry.getISDNCountryCode() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getISDNAreaCode() != null && entry.getISDNAreaCode().length() > 0)
						entryString = entryString + entry.getISDNAreaCode() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getISDNNumberA() != null && entry.getISDNNumberA().length() > 0)
						entryString = entryString + entry.getISDNNumberA() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getISDNNumberB() != null && entry.getISDNNumberB().length() > 0)
						entryString = entryString + entry.getISDNNumberB() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getISDNSpeed() != null && entry.getISDNSpeed().length() > 0)
						entryString = entryString + entry.getISDNSpeed() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getPhoneCountryCode() != null && entry.getPhoneCountryCode().length() > 0)
						entryString = entryString + entry.getPhoneCountryCode() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getPhoneAreaCode() != null && entry.getPhoneAreaCode().length() > 0)
						entryString = entryString + entry.getPhoneAreaCode() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getPhoneNumber() != null && entry.getPhoneNumber().length() > 0)
						entryString = entryString + entry.getPhoneNumber() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getMobileCountryCode() != null && entry.getMobileCountryCode().length() > 0)
						entryString = entryString + entry.getMobileCountryCode() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getMobileAreaCode() != null && entry.getMobileAreaCode().length() > 0)
						entryString = entryString + entry.getMobileAreaCode() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				


					if ( entry.getMobileNumber() != null && entry.getMobileNumber().length() > 0)
						entryString = entryString + entry.getMobileNumber() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				

					if ( entry.getEmail() != null && entry.getEmail().length() > 0)
						entryString = entryString + entry.getEmail() + OUTER_DELIM;
					else
						entryString = entryString + NULL_VALUE + OUTER_DELIM;				
				}
				else
				{
					// Multisite fields: the meeting name goes at 9 and the meeting speed at 10,
					// both written without '~' substitution. The parser does not read field 9
					// back; it takes the name from field 0.
					entryString = entryString + entry.getMeetingName() + OUTER_DELIM;
					entryString = entryString + entry.getMeetingSpeed() + OUTER_DELIM;
					// Nine sites of six fields each, starting at position 11. Site s occupies
					// positions 11+6s to 16+6s, so site 8 ends at 64 and a full multisite entry
					// has 65 fields.
					for (int i = 0; i < 9; i++)
					{
						if (entry.getMeetingSiteNames(i) != null && entry.getMeetingSiteNames(i).length() > 0)
							entryString = entryString + entry.getMeetingSiteNames(i) + OUTER_DELIM;
						else
							entryString = entryString + NULL_VALUE + OUTER_DELIM;	
						if ( entry.getMeetingSitePreferredCallType(i) != null && entry.getMeetingSitePreferredCallType(i).length() > 0 )
							entryString = entryString + entry.getMeetingSitePreferredCallType(i) + OUTER_DELIM;
						else
							entryString = entryString + NULL_VALUE + OUTER_DELIM;	
						if ( entry.getMeetingSitePreferredNumber(i) != null && entry.getMeetingSitePreferredNumber(i).length() > 0 )
							entryString = entryString + entry.getMeetingSitePreferredNumber(i) + OUTER_DELIM;
						else
							entryString = entryString + NULL_VALUE + OUTER_DELIM;	
						// A site type of zero or less counts as empty.
						if (entry.getMeetingSiteType(i) > 0)
							entryString = entryString + entry.getMeetingSiteType(i) + OUTER_DELIM;
						else
							entryString = entryString + NULL_VALUE + OUTER_DELIM;
						if ( entry.getMeetingSitesUniqueId(i) != null && entry.getMeetingSitesUniqueId(i).length() > 0 )
							entryString = entryString + entry.getMeetingSitesUniqueId(i) + OUTER_DELIM;
						else
							entryString = entryString + NULL_VALUE + OUTER_DELIM;	
						if ( entry.getMeetingSitesServerAddress(i) != null && entry.getMeetingSitesServerAddress(i).length() > 0 )
							entryString = entryString + entry.getMeetingSitesServerAddress(i) + OUTER_DELIM;
						else
							entryString = entryString + NULL_VALUE + OUTER_DELIM;	
					}
				}
			}
		}
		catch (Exception e)
		{
			Trace.traceError( this,
				"entryToString() : caught an exception." + e.toString() );
			e.printStackTrace();
		}
		return entryString;		
	}

	/**
	 * Counts the entries in the requested category and returns the count as a string. It returns
	 * null for an unknown category or a missing directory service.
	 */
	public String getNumAddrBookEntries(int category)
	{
		String returnVal = null;
		PVector locAddrBookVector = null;
		DirectoryService curService = null;
		switch(category)
		{
		case DirectoryConstList.CATEGORY_ALL:
			locAddrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);  
			break;
		case DirectoryConstList.CATEGORY_LOCAL:
			curService  = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
			if (curService != null)
				locAddrBookVector = ((LocalDirectory)curService).getAllLocalDirectoryEntries(0);  
			break;
		// Every global-type category is looked up through the GLOBAL service, which receives the
		// original category value to select its subset.
		case DirectoryConstList.CATEGORY_GLOBAL:
		case DirectoryConstList.CATEGORY_GDS_SERVER:
		case DirectoryConstList.CATEGORY_NORTEL_SERVER:
		case DirectoryConstList.CATEGORY_YAHOO_SERVER:
		case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
		case DirectoryConstList.CATEGORY_MSN_SERVER:
			curService  = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
			if (curService != null)
				locAddrBookVector = ((GlobalDirectory)curService).getAllGlobalDirectoryEntries(category, 0);  
			break;	
		default:
			break;
		}
		if (locAddrBookVector != null)
			returnVal = String.valueOf(locAddrBookVector.size());
        return returnVal;
    }

	/**
	 * Returns the label$$value text of the entry at a position in the full directory list. It
	 * returns an empty string when the index text is empty or the index is not below the list
	 * size.
	 */
	public  String getEntryByIndex(String entryIndex)
	{
		String entryStr = "";
		if ( entryIndex != null && entryIndex.length() > 0 )
		{
			// The index text must convert to a non-negative number to select an entry.
			int int_entryIndex = rallavex.util.Math.atoi(entryIndex);
			DirectoryEntry de = null;
			PVector pvector = null;

			// Fetches a fresh list rather than using the paging cache, so positions follow the
			// directory's current order.
			pvector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);

			if ( (pvector != null)&&(pvector.size() > 0)&&(pvector.size() > int_entryIndex) )
			{ 
				de = (DirectoryEntry)pvector.elementAt(int_entryIndex);
				if (de != null)
					entryStr = createEntryString(de);
			}
		}
		return entryStr;
	}

	/**
	 * Looks up an entry by unique ID, or by name when no ID is given, in the directory named by
	 * reqAddrList, optionally matching addReq against its addresses. Returns label$$value text or
	 * an empty string.
	 */
	public String getEntry(String directoryEntryUniqueID, 
		String directoryEntryName, 
		String reqAddrList, 
		String addReq)
	{
		String entryStr = "";
		DirectoryEntry de = null;
		// At least one of ID or name must be non-empty; otherwise an empty string comes back
		// without a search.
		if ((directoryEntryUniqueID != null && directoryEntryUniqueID.length() > 0)
			|| (directoryEntryName != null && directoryEntryName.length() > 0) )
		{		
			de = findDirectoryEntry(directoryEntryUniqueID, directoryEntryName, reqAddrList,
				addReq);

			if (null == de )
			{
				String notFoundMsg = "getEntry() : " + directoryEntryName 
		 			+ " not found";
				Trace.traceDebug( this, notFoundMsg);  
				return entryStr;
			}
			entryStr = createEntryString( de );
		}
		return entryStr;		
	}

	private String createEntryString( DirectoryEntry de)
	{
		String entryStr = "";
		if ( de != null )
		{
			// The number of sites written comes from DirectoryDialing.getMaxNumEntryPermitted,
			// queried on each pass of the loop.
			String siteStr = ""; // This will contain all the delimited site elements.
			// For each site possible, get each site attribute separated by delimiters, then finally append 
			// all together, in sequence.
			for (int i=0; i<DirectoryDialing.getInstance().getMaxNumEntryPermitted(); i++)
				siteStr = siteStr + 
					m_entryLabels[SITE_NAME] + i + INNER_DELIM + de.getMeetingSiteNames(i) + OUTER_DELIM + 
					m_entryLabels[SITE_CALL_TYPE] + i + INNER_DELIM + de.getMeetingSitePreferredCallType(i) + OUTER_DELIM + 
					m_entryLabels[SITE_PREF_NUM] + i + INNER_DELIM + de.getMeetingSitePreferredNumber(i) + OUTER_DELIM + 
					m_entryLabels[SITE_TYPE] + i + INNER_DELIM + de.getMeetingSiteType(i) + OUTER_DELIM + 
					m_entryLabels[SITE_UNIQUE_ID] + i + INNER_DELIM + de.getMeetingSitesUniqueId(i) + OUTER_DELIM;


            entryStr = m_entryLabels[NAME] + INNER_DELIM + de.getName() + OUTER_DELIM + 
                m_entryLabels[IP_ADDR] + INNER_DELIM + de.getIPAddress() + OUTER_DELIM +
                m_entryLabels[EXT] + INNER_DELIM + de.getIPExtension() + OUTER_DELIM +
                m_entryLabels[IP_SPEED] + INNER_DELIM + de.getIPSpeed() + OUTER_DELIM + 
                
				m_entryLabels[ISDN_COUNTRYCODE] + INNER_DELIM + de.getISDNCountryCode() + OUTER_DELIM +
				m_entryLabels[ISDN_AREACODE] + INNER_DELIM + de.getISDNAreaCode() + OUTER_DELIM +
				m_entryLabels[ISDN_NUMBER_A] + INNER_DELIM + de.getISDNNumberA() + OUTER_DELIM +
				m_entryLabels[ISDN_NUMBER_B] + INNER_DELIM + de.getISDNNumberB() + OUTER_DELIM +
				m_entryLabels[ISDN_SPEED] + INNER_DELIM + de.getISDNSpeed() + OUTER_DELIM +					

				m_entryLabels[PHONE_COUNTRYCODE] + INNER_DELIM + de.getPhoneCountryCode() + OUTER_DELIM +
				m_entryLabels[PHONE_AREACODE] + INNER_DELIM + de.getPhoneAreaCode() + OUTER_DELIM +
				m_entryLabels[PHONE_NUMBER] + INNER_DELIM + de.getPhoneNumber() + OUTER_DELIM +

				m_entryLabels[MOBILE_COUNTRYCODE] + INNER_DELIM + de.getMobileCountryCode() + OUTER_DELIM +
				m_entryLabels[MOBILE_AREACODE] + INNER_DELIM + de.getMobileAreaCode() + OUTER_DELIM +
				m_entryLabels[MOBILE_NUMBER] + INNER_DELIM + de.getMobileNumber() + OUTER_DELIM +
			
				m_entryLabels[EMAIL_ADDR] + INNER_DELIM + de.getEmail() + OUTER_DELIM +

				m_entryLabels[MEETING_NAME] + INNER_DELIM + de.getMeetingName() + OUTER_DELIM +
				m_entryLabels[MEETING_SPEED] + INNER_DELIM + de.getMeetingSpeed() + OUTER_DELIM + 
				siteStr;


			// Categories that have a translation are sent translated. translateChoice returning
			// "-unknown-" means none exists, so the stored name is sent instead.
			String theCategory = LanguageBuilder.translateChoice("category", de.getCategory());
			if ( theCategory.equals("-unknown-"))
				entryStr = entryStr + m_entryLabels[CATEGORY] + INNER_DELIM + de.getCategory() + OUTER_DELIM;
			else
				entryStr = entryStr + m_entryLabels[CATEGORY] + INNER_DELIM + theCategory + OUTER_DELIM;
		}
		return entryStr;		
	}

	/**
	 * Parses label$$value text into a new LocalDirectoryEntry. The entry is created when the Name
	 * label (Meeting Name when isMultiSite is set) is met, using currDn as the constructor
	 * argument when non-empty and the parsed name otherwise. Other setters need that entry, so the
	 * name label must come first, as createEntryString writes it. Returns null when no name label
	 * appears.
	 */
	private DirectoryEntry stringToEntry(String entryString, String currDn, boolean isMultiSite)
	{
		// No max number of entries needed for StringTokenizer. 
		// However, we must NOT use the default delimiters.
		StringTokenizer st = new StringTokenizer(entryString, OUTER_DELIM);
		DirectoryEntry updEntry = null;

		while (st.hasMoreTokens()) 
		{
			String currToken = st.nextToken();
			// Every token must contain "$$". The value is the text after its first occurrence and
			// the label the text before it; with no "$$", substring(0, -1) throws.
			String tmpStr = currToken.substring(currToken.indexOf(INNER_DELIM)+INNER_DELIM.length());
			String parsedStr =currToken.substring( 0, currToken.indexOf(INNER_DELIM));
			// Only the value is trimmed. The label must match the table text exactly, including
			// the site labels' trailing space before the index.
			String tmpString = tmpStr.trim();
				
			if ( isMultiSite )
			{
				if ( parsedStr.equals(m_entryLabels[MEETING_NAME]) )
				{	
					if ( null == updEntry )
					{
						if (currDn != null && !currDn.equals(""))
							updEntry = new LocalDirectoryEntry(currDn);
						else
							updEntry = new LocalDirectoryEntry(tmpString); 
					}
					updEntry.setName(tmpString);
					updEntry.setMeetingName(tmpString);
				}
				else if ( parsedStr.equals(m_entryLabels[MEETING_SPEED]) )
				{
					updEntry.setMeetingSpeed(tmpString);
				} 
				else
				{
					// site labels carry the site index as a suffix
					for (int ii=0; ii < DirectoryDialing.getInstance().getMaxNumEntryPermitted(); ii++)
					{
						// Tries each site index in turn until a key such as "Site Call Type 3"
						// matches; labels that match no index are ignored.
						if (parsedStr.equals(m_entryLabels[SITE_NAME] + ii))	
						{
							updEntry.setMeetingSiteNames(tmpString, ii);
							break;
						}
						if (parsedStr.equals(m_entryLabels[SITE_CALL_TYPE] + ii))	
						{
							updEntry.setMeetingSitePreferredCallType(ii, tmpString);
							break;
						}
						if (parsedStr.equals(m_entryLabels[SITE_PREF_NUM] + ii))	
						{
							updEntry.setMeetingSitePreferredNumber(ii, tmpString);
							break;
						}
						if (parsedStr.equals(m_entryLabels[SITE_TYPE] + ii))	
						{
							updEntry.setMeetingSiteType(ii, rallavex.util.Math.atoi(tmpString));
							break;
						}
						if (parsedStr.equals(m_entryLabels[SITE_UNIQUE_ID] + ii))	
						{
							updEntry.setMeetingSitesUniqueId(ii, tmpString);
							break;
						}
						if (parsedStr.equals(m_entryLabels[SITE_SERVER_ADDRESS] + ii))	
						{
							updEntry.setMeetingSitesServerAddress(ii, tmpString);
							break;
						}
					}
				}
			}
			else
			{
				// Single-site labels; category is accepted only in this branch.
				if (parsedStr.equals(m_entryLabels[NAME]))
				{
					if ( null == updEntry )
					{
						if (currDn != null && !currDn.equals(""))
							updEntry = new LocalDirectoryEntry(currDn); 
						else 
							updEntry = new LocalDirectoryEntry(tmpString); 
					}
					updEntry.setName(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[SERVER_ADDRESS]))
				{
					updEntry.setServerAddress(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[LINE_NUMBER]))
				{
					updEntry.setLineNumber(rallavex.util.Math.atoi(tmpString));
				}
				else if (parsedStr.equals(m_entryLabels[PRESENCE]))
				{
					updEntry.setPresence(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[E164]))
				{
					updEntry.setE164(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[IP_ADDR]))
				{
					updEntry.setIPAddress(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[EXT]))
				{
					updEntry.setIPExtension(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[IP_SPEED]))  
				{
					updEntry.setIPSpeed(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[ISDN_COUNTRYCODE]))  
				{
					updEntry.setISDNCountryCode(tmpString);
				}
				else if (parsedStr.equals(m_entryLabels[ISDN_AREACODE]))  
				{
					updEntry.setISDNAreaCode(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[ISDN_NUMBER_A]))  
				{
					updEntry.setISDNNumberA(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[ISDN_NUMBER_B]))  
				{
					updEntry.setISDNNumberB(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[ISDN_SPEED]))  
				{
					updEntry.setISDNSpeed(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[PHONE_COUNTRYCODE]))  
				{
					updEntry.setPhoneCountryCode(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[PHONE_AREACODE]))  
				{
					updEntry.setPhoneAreaCode(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[PHONE_NUMBER]))  
				{
					updEntry.setPhoneNumber(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[MOBILE_COUNTRYCODE]))  
				{
					updEntry.setMobileCountryCode(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[MOBILE_AREACODE]))  
				{
					updEntry.setMobileAreaCode(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[MOBILE_NUMBER]))  
				{
					updEntry.setMobileNumber(tmpString); 
				}
				else if (parsedStr.equals(m_entryLabels[EMAIL_ADDR]))  
				{
					updEntry.setEmail(tmpString); 
				}

				else if (parsedStr.equals(m_entryLabels[CATEGORY]))
				{
					updEntry.setCategory(tmpString);
				}
			}

			// Unique ID, entry type, language ID and display name apply in both modes, but they
			// are dropped when they arrive before the entry exists.
			if ( (updEntry != null) && parsedStr.equals(m_entryLabels[UNIQUE_ID]) )
			{
				if ( (tmpString!= null) && (tmpString.length() > 0) )
				{
					updEntry.setUniqueID(tmpString);
				}
				else
				{
					// if the unique ID is NOT available, the name is used as unique ID.
					updEntry.setUniqueID(updEntry.getName());
				}
			}
			else if ( (updEntry != null) && parsedStr.equals(m_entryLabels[ENTRY_TYPE]) )
			{
				updEntry.setEntryType(rallavex.util.Math.atoi(tmpString));
			}
			else if ( (updEntry != null) && parsedStr.equals(m_entryLabels[LANGUAGE_ID]) )
			{
				updEntry.setLanguageId(tmpString);
			}
			else if ( (updEntry != null) && parsedStr.equals(m_entryLabels[DISPLAY_NAME]) )
			{
				updEntry.setDisplayName(tmpString);
			}
		}
		return updEntry;
	}
	

	/**
	 * @param entryStr
	 * @param destl - the destination label that is normal for the dialer to use under this
	 * context
	 * */
	public String updateEntry(String entryStr, String destl)
	{
		// Both arguments are trimmed, so neither may be null; destl becomes the constructor
		// argument of the parsed entry.
		String tmpStr = entryStr.trim();
		String tmpDest = destl.trim();
		Trace.traceDebug(this, "updateEntry(" + tmpStr + ", " + tmpDest + ")" );
		DirectoryEntry updEntry = stringToEntry(tmpStr, tmpDest, false);

		LocalDirectory ld = (LocalDirectory) DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

		boolean resp = true;
		if ( ld != null)
		{
			// An entry that DirectoryServiceManager already knows by unique ID or name is updated;
			// otherwise it is added to the local directory.
			if (!DirectoryServiceManager.getInstance().entryExists(updEntry.getUniqueID(), updEntry.getName() ))
				ld.addEntry(updEntry);
			else
			{
				ld.updateEntry((LocalDirectoryEntry) updEntry);
			}
		}
		// For now, always return true, until we know how to determine success/failure.
		return new Boolean(resp).toString();
	}

	/**
	 * @param entryStr
	 * */
	public String addLocalEntry(String entryStr)
	{
		Trace.traceDebug(this, "addLocalEntry(" + entryStr + ")" );
		// Passing null as currDn makes the parsed name the constructor argument.
		LocalDirectoryEntry addEntry = (LocalDirectoryEntry) stringToEntry(entryStr.trim(), null, false);

        LocalDirectory ld = (LocalDirectory) DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

		// something grevious has happened
		if ( null == ld )
		{
			Trace.traceError("Unable to find local directory service - fatal error");
			return new Boolean(false).toString();
		}

		// Returns "false" only when the local service is missing; the outcome of addEntry itself
		// is not reflected in the reply.
		ld.addEntry(addEntry);

		return new Boolean(true).toString();
	
	}
   	/**
   	 * Deletes a local entry found by unique ID. The arguments are passed on shifted: destl goes to
   	 * findDirectoryEntry as the name and addReq as the directory selector, with no address filter.
   	 * An empty ID returns an empty string rather than true or false.
   	 */
   	public String deleteLocalEntry(String entryUniqueId, String destl, String addReq )
	{ 
		String tmpDest = entryUniqueId.trim();
		if ( tmpDest.length() == 0 )
		{
			return "";
		}

        LocalDirectory ld = (LocalDirectory) DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

		if ( ld != null )
			ld.deleteEntry((LocalDirectoryEntry) findDirectoryEntry(tmpDest, destl, addReq, null) );

		return new Boolean(true).toString();
	}

	//	This handles multisite entries: details of sites contained within usual parameter
	public String saveMultiSiteEntry(String multiSiteEntryStr, String destl, boolean isAdd)
	{
		Trace.traceDebug(this, "saveMultiSiteEntry(" + multiSiteEntryStr + ", " + destl + ", " 
			+ isAdd + ")" );
		// destl is optional here; when it is null, the meeting name becomes the constructor
		// argument.
		String tmpStr = multiSiteEntryStr.trim();
		String tmpDest = null;
		if ( destl != null )
			tmpDest = destl.trim();
		// Parsed in multisite mode, so only the meeting and site labels are read, plus the shared
		// ID, type, language and display-name labels.
		LocalDirectoryEntry multiSiteEntry = (LocalDirectoryEntry) stringToEntry(tmpStr, tmpDest, true);

        LocalDirectory ld = (LocalDirectory) DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

		if ( ld != null )
		{
			Trace.traceDebug(this, "saveMultiSiteEntry(): multiSiteEntry = " + multiSiteEntry );

			if ( !isAdd )
				ld.addEntry(multiSiteEntry);
			else
				ld.updateEntry(multiSiteEntry);
		}

		return new Boolean(true).toString();
	}
    
	// Dials the entry; when checkAccountCode is set the account code is validated first,
	// except for "sip_speakerphone".
	public String dialEntry(String directoryEntryUniqueID, 
		String didentry,
		String addReq, 
		String category,
		boolean checkAccountCode,
		String modeStr)
	{
		// addReq serves as the directory selector and no address filter is passed. didentry must
		// be non-null because it is trimmed.
		DirectoryEntry de = findDirectoryEntry(directoryEntryUniqueID, didentry.trim(), addReq, null);

		boolean bAcctCodeValid = true;
		boolean bRetVal = false;

		if ( null == de )
		{
			return new Boolean(bRetVal).toString();
		}


		// For the sip_speakerphone category the validator is skipped and the account code counts
		// as valid.
		if ( checkAccountCode )
		{
			if ( ( category != null) && ( category.equals("sip_speakerphone") ) )
				bAcctCodeValid = true;
			else
				bAcctCodeValid = AccountCodeValidator.getInstance().validateAccountCodeWeb();
			Trace.traceDebug( this, "dialEntry() : AccountCodeValidator returned : " 
				+ bAcctCodeValid);
		}

		// Returns "true" once dialItem has been called, and "false" when the entry is missing or
		// the account code is rejected.
		if ( bAcctCodeValid ) 
		{  
			DirectoryDialing.getInstance().dialItem(de, 3, category);
			bRetVal = true;
			return new Boolean(bRetVal).toString();
		}
		return new Boolean(bRetVal).toString();
	}
    
    
	public boolean mpDialEntry( String[] dialStrings)
	{
		return false;
	}
    
    /**
     * Returns SpeedData's maximum meeting speed for the given codes as a decimal string.
     */
    public String getMultiSiteMaxSpeed(int dialCode, int didCount, int spdModeCode)
	{
		return new Integer(SpeedData.getInstance().getMaxMeetingSpeed(dialCode, didCount, spdModeCode)).toString();
	}
	
	/// this may be called by either getEntry, deleteLocalEntry or dialEntry.
	/// reqAddrList selects the directory to search; addReq, if given, must match one of
	/// the entry's addresses or numbers when searching by name.
	private DirectoryEntry findDirectoryEntry(String directoryEntryUniqueID, 
		String directoryEntryName, 
		String reqAddrList, 
		String addReq)
	{
		boolean isFound = false;
		DirectoryEntry de = null;
		PVector pvServiceAddrBookVector = null;
        int addReqInt = 0;
        DirectoryService curService = null; 
        // reqAddrList code 2 searches the local directory, codes 1 and 3 to 7 search the global
        // directory filtered by that code, and any other number searches the combined list. A null
        // or empty reqAddrList leaves the list null, so nothing can be found.
        if ( (reqAddrList != null) && reqAddrList.length() > 0 )
		{
            addReqInt = rallavex.util.Math.atoi(reqAddrList);
			switch ( addReqInt )
			{
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					curService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
					if ( curService != null )
						pvServiceAddrBookVector = ((GlobalDirectory)curService).getAllGlobalDirectoryEntries(addReqInt, 0);
                    break;
				case 2:
					curService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
					if ( curService != null )
						pvServiceAddrBookVector = ((LocalDirectory)curService).getAllLocalDirectoryEntries(0);
					break; 
                default:
					pvServiceAddrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0); 
                    break;
            }
        }

		// Matching by unique ID takes precedence; the name search below runs only when no ID is
		// given.
		int i = -1;
		if ((directoryEntryUniqueID != null && directoryEntryUniqueID.length() > 0)
			 )
		{		
			if ( pvServiceAddrBookVector != null )
			{
				for ( i=0; i<pvServiceAddrBookVector.size(); i++)
				{
					de = (DirectoryEntry)pvServiceAddrBookVector.elementAt(i);
					if (de != null )
					{
						if (de.getUniqueID().equals(directoryEntryUniqueID))
						{
							isFound = true;
							break;
						}
					}
				}
			}
		}
		else
		{
			// In the name search, the first entry with an equal name wins when addReq is empty.
			// Otherwise addReq must equal the entry's IP address or one of its normalized ISDN,
			// phone or mobile numbers, checked in that order.
			if ( pvServiceAddrBookVector != null )
			{
				for ( i=0; i<pvServiceAddrBookVector.size(); i++)
				{
					de = (DirectoryEntry)pvServiceAddrBookVector.elementAt(i);
					if ( directoryEntryName.equals(de.getName()) )
					{
						// addReq was not provided; take the first instance.
						if ( (addReq == null) || (addReq.length() <= 0) )
						{
							isFound = true;
							break;
						}
						if (de.getIPAddress().equals(addReq))
						{
							isFound = true;
							break;
						}
						// Numbers are normalized with a null first argument before the comparison,
						// so addReq must already be in that normalized form to match.
						NumberNormalizationClass nnc = NumberNormalizationClass.getInstance();
						if (nnc.normalizeNumberToCall(null,
							de.getISDNCountryCode(),
							de.getISDNAreaCode(),
							de.getISDNNumberA()).equals(addReq))
						{
							isFound = true;
							break;
						}
						if (nnc.normalizeNumberToCall(null,
							de.getPhoneCountryCode(),
							de.getPhoneAreaCode(),
							de.getPhoneNumber()).equals(addReq))
						{
							isFound = true;
							break;
						}
						if (nnc.normalizeNumberToCall(null,
							de.getMobileCountryCode(),
							de.getMobileAreaCode(),
							de.getMobileNumber()).equals(addReq))
						{
							isFound = true;
							break;
						}
					}
				}
			}
		}
	
		// When nothing matched, de still holds the last element examined, so this trace fires only
		// when de is null, as with an empty or missing list. isFound alone decides the result.
		if ( null == de )
		{
			String notFoundMsg = "findDirectoryEntry() : Requested addrbook entry " + directoryEntryName 
		 			+ " was not found";
			Trace.traceError( this, notFoundMsg);  
		}

		if ( isFound )
			return de;
		return null;
	}



	/**
	 * Returns category pairs as raw|shown^! for the named screen, for example "LOCAL|<translated
	 * text>^!Work|Work^!". Untranslated categories repeat their raw name as the shown text.
	 */
	public String getCategoryList(String ssScreenName, boolean isTranslated)
    {
        String categoryListStr = "";

        ListSource ls = DirectoryServiceManager.getInstance().getCategoryList(); 
        if ( null != ls )
        {
            // translatedText(false) is reset on every pass because translating an earlier category
            // switched the source to translated text, and the filters below compare raw names.
            for (int i=0; i<ls.getDataCount(); i++)
            {
                // always operate on non-translated data
			    ls.translatedText(false);

                String tmpCategory = (String)ls.getData(i);

				String otherCategory = "";
				
			    // With isTranslated set, the screen name picks the filter; otherwise the screen
			    // name is not consulted.
			    if(isTranslated) {
				// Entry-add screen: hides ALL, GLOBAL, the current server group names and
				// EDIT_CATEGORY, and translates only RALLAVEX_TEST and LOCAL.
				if (ssScreenName.equals("entryaddscreen"))
				{
					if ((!tmpCategory.equalsIgnoreCase("ALL")) && (!tmpCategory.equalsIgnoreCase("GLOBAL")) &&
						(!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName())) &&
						(!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName())) &&
                        (!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName())) &&
                        (!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMSNGroupName())) &&
						(!tmpCategory.equalsIgnoreCase("EDIT_CATEGORY"))
						) /*Done to eliminate editCategory display*/
					{
						if ((tmpCategory.equalsIgnoreCase("RALLAVEX_TEST")) ||
							(tmpCategory.equalsIgnoreCase("LOCAL")))
						{
							ls.translatedText(true);
							otherCategory = LanguageBuilder.getAsciiString(LanguageBuilder.translateChoice("category", tmpCategory));
						}
							else
								otherCategory = tmpCategory;
						categoryListStr += tmpCategory + OUTER_DELIM + otherCategory + ENTRY_SEPARATOR;
					}
				}
				// Multisite-add screen: hides only EDIT_CATEGORY and translates ALL, GLOBAL, LOCAL
				// and RALLAVEX_TEST. This is a separate if, tested after the entry-add branch, but
				// the screen names differ, so at most one branch matches.
				if (ssScreenName.equals("multisiteentryaddscreen"))
				{
					if (!tmpCategory.equalsIgnoreCase("EDIT_CATEGORY")) 
					{
						if ((tmpCategory.equalsIgnoreCase("ALL")) || 
							(tmpCategory.equalsIgnoreCase("GLOBAL")) ||
							(tmpCategory.equalsIgnoreCase("LOCAL")) ||
							(tmpCategory.equalsIgnoreCase("RALLAVEX_TEST")))
						{
							ls.translatedText(true);
							otherCategory = LanguageBuilder.getAsciiString(LanguageBuilder.translateChoice("category", tmpCategory));
						}
							else
								otherCategory = tmpCategory;
						categoryListStr += tmpCategory + OUTER_DELIM + otherCategory + ENTRY_SEPARATOR;
					}
				}
				else if (ssScreenName.equals("editcategoryscreen"))
				{
					// Edit-category screen: like entry-add, but also hides LOCAL and translates
					// only RALLAVEX_TEST.
					if ((!tmpCategory.equalsIgnoreCase("ALL")) && (!tmpCategory.equalsIgnoreCase("GLOBAL")) &&
						(!tmpCategory.equalsIgnoreCase("LOCAL")) &&
						(!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName())) &&
						(!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName())) &&
                        (!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName())) &&
                        (!tmpCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMSNGroupName())) &&
						(!tmpCategory.equalsIgnoreCase("EDIT_CATEGORY")) 				
						) /*Done to eliminate editCategory and Local display*/
					{
					if (tmpCategory.equalsIgnoreCase("RALLAVEX_TEST"))
					{
						ls.translatedText(true);
							otherCategory = LanguageBuilder.getAsciiString(LanguageBuilder.translateChoice("category", tmpCategory));
					}
						else
						otherCategory = tmpCategory;
					categoryListStr += tmpCategory + OUTER_DELIM + otherCategory + ENTRY_SEPARATOR;
					}
				}
			} // end if translated
			else /*For not translated display*/
				if(!tmpCategory.equalsIgnoreCase("EDIT_CATEGORY")) {
				// Untranslated mode applies the multisite-add rules to every screen.
				if ((tmpCategory.equalsIgnoreCase("ALL")) || (tmpCategory.equalsIgnoreCase("GLOBAL")) ||
					(tmpCategory.equalsIgnoreCase("LOCAL")) || (tmpCategory.equalsIgnoreCase("RALLAVEX_TEST")))
				{
					ls.translatedText(true);
					otherCategory = LanguageBuilder.getAsciiString(LanguageBuilder.translateChoice("category", tmpCategory));
				}
				else
					otherCategory = tmpCategory;
				categoryListStr += tmpCategory + OUTER_DELIM + otherCategory + ENTRY_SEPARATOR;	
			}
        } // end forloop
        } // end if not null


        return categoryListStr;
    }


	/**
	 * Returns "false" for a duplicate category; otherwise it adds the category and returns "true".
	 */
	public String addCategory(String cat)
    {
        if (DirectoryServiceManager.getInstance().isDuplicateCategory(cat))
           return new Boolean(false).toString();

		DirectoryServiceManager.getInstance().addCategory(cat);
		return new Boolean(true).toString();
	}
	public String deleteCategory(String catdel, boolean force)
	{
		String retVal = null;
		boolean isCategoryUsed = false;
		// unless forced, ask for confirmation when entries still use the category
		if ( !force )
			isCategoryUsed = DirectoryServiceManager.getInstance().isCategoryUsed(catdel);
		// Unless forced, a category still used by entries returns PROMPT so that the caller can
		// ask first; a forced call deletes without checking.
		if ( isCategoryUsed )
		{
			retVal = "PROMPT";
		}
		else
		{
			// The entries in the category are deleted first, then the category itself, and then
			// the entry list is refreshed.
			DirectoryServiceManager.getInstance().deleteCategoryEntries(catdel);
			DirectoryServiceManager.getInstance().deleteCategory(catdel);
			DirectoryServiceManager.getInstance().updateDirectoryEntryList ();
			retVal = (new Boolean(true)).toString();
		}
		return retVal;
	}
	/**
	 * Returns "True" or "False" with capitals, unlike the lowercase Boolean strings of the other
	 * methods. Only a MessageException maps to False.
	 */
	public String downloadDirectory(String wdir, String updateGroup)
    {
	try
	{
		DirectoryServiceManager.getInstance().downLoadAddressBook(wdir, updateGroup, null);
	}   
    catch(MessageException me)
            {
				return "False";
			}
		return "True";

	}

	public String getMaxNumEntryPermitted()
	{
		return new Integer(DirectoryDialing.getInstance().getMaxNumEntryPermitted()).toString();
	}
	
	/**
	 * Writes every local entry to directory.csv under the web data path, one row per entry, after
	 * a row of column letters and a 79-column title row. Sets the web import/export status to 1
	 * first; it is reset to 0 only when an exception is caught. Returns "True" in every case.
	 */
	public String importDirectoryAsCSVNOHH()
	{
		 try
			{
				DirectoryServiceManager.getInstance().setABKImportExportStatusForWeb(1);
				
				// Any existing file is removed, and a new one is opened for writing from the
				// start.
				String fileName = SystemPath.getWebDataPath("directory.csv");
				File f = new File(fileName);
				if (f.exists())
				{
					Trace.traceDebug(this,
					"importDirectoryAsCSV(): file exists.  Lets delete it and create a new one");
					f.delete();
				}
				
				DirectoryEntry de = null;
				FileOutputStream output = null;			
				output = new FileOutputStream(fileName, false);

				PrintStream out = new PrintStream(output, true);			
				// write the column letters and the column titles to the top of the file.
	
				String ifname = "";
				int siteInc = 0;
				// Column letters A to CB: 26 single letters, AA to AZ, BA to BZ, then CA and CB,
				// 80 in all.
				String charIndices = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,AA,AB,AC,AD,AE,AF,AG,AH,AI,AJ,AK,AL,AM,AN,AO,AP,AQ,AR,AS,AT,AU,AV,AW,AX,AY,AZ,BA,BB,BC,BD,BE,BF,BG,BH,BI,BJ,BK,BL,BM,BN,BO,BP,BQ,BR,BS,BT,BU,BV,BW,BX,BY,BZ,CA,CB\n";
				// Titles: 21 fixed columns, then 36 for nine sites times name, call type, number
				// and type, then 18 for the site IDs and server addresses, then 4 trailing ID,
				// type, language and display-name columns, giving 79.
				String bigtitlewinscp = "File Name,Entry Name,ISDN Country Code,ISDN Area Code,ISDN NumberA,ISDN NumberB,ISDN Extension,ISDN Speed,IP Address,IP Extension,IP Speed,Phone Country Code,Phone Area Code,Phone Number,Mobile Country Code,Mobile Area Code,Mobile Number,Email,Category,Meeting Name,Meeting Speed,";
				
				for (siteInc = 0; siteInc < 9; siteInc ++)
				{
					bigtitlewinscp += "Site Name " + (siteInc + 1) + "," + "Call Type " + (siteInc + 1)
						+ "," + "Pref Number " + (siteInc + 1) + "," + "Site Type " + (siteInc + 1) + ",";
				}
				
				siteInc =0;
				for (siteInc = 0; siteInc < 9; siteInc ++)
				{
					bigtitlewinscp += "Site Unique Id " + (siteInc + 1) + "," +
						"Site Server Address " + (siteInc + 1) + ",";
				}
				bigtitlewinscp += "Unique Id" + "," + "Entry Type" + "," + "Language Id" + "," + "Display Name" + ",";
				
				out.println(charIndices);
				out.println(bigtitlewinscp);

				// Only the local directory is written. Each entry's name and unique ID are taken
				// from the local list and used to fetch the entry again through getLocalEntry
				// before its row is built.
				DirectoryService localDs = (DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL));
				if ((localDs!=null) && (localDs.getServiceType()==DirectoryConstList.CATEGORY_LOCAL)) 
				{
					PVector localEntries = (PVector) null;
					localEntries = (PVector) ((LocalDirectory)localDs).getLocalList();
					// iterate thru local entries to get their details
					if (localEntries!=null) 
					{
						for (int ndx = 0; ndx < localEntries.size() ; ndx++) 
						{
							String mName = ((LocalDirectoryEntry) localEntries.get(ndx)).getName();
							String uniqueKey = ((LocalDirectoryEntry) localEntries.get(ndx)).getUniqueID();
							de = DirectoryServiceManager.getInstance().getLocalEntry( mName, uniqueKey);
							if (de !=null)
							{
									// File name, entry name, category, meeting name and site names
									// are wrapped in double quotes; other values are written bare,
									// and an empty value becomes ---.
									ifname = "\"" + de.getFileName() + "\"" + "," + "\"" + de.getName() + "\"" + ",";
									
									// A single-site row has 2 name columns and 17 ISDN, IP, phone,
									// mobile, email and category columns. Then 56 dashes cover
									// meeting name and speed (2) plus the 54 site columns, giving
									// 75 columns before the trailing four.
									if ((de.isMultiSiteEntry()) == false)
									{
										ifname += (de.getISDNCountryCode().length() > 0 ? de.getISDNCountryCode() : "---") + "," + 
										(de.getISDNAreaCode().length() > 0 ? de.getISDNAreaCode() : "---") + "," +
										(de.getISDNNumberA().length() > 0 ? de.getISDNNumberA() : "---") + "," + 
										(de.getISDNNumberB().length() > 0 ? de.getISDNNumberB() : "---") + "," +
										(de.getISDNExtension().length() > 0 ? de.getISDNExtension() : "---") + "," + 
										(de.getISDNSpeed().length() > 0 ? de.getISDNSpeed() : "---") + "," +
										(de.getIPAddress().length() > 0 ? de.getIPAddress() : "---") + "," + 
										(de.getIPExtension().length() > 0 ? de.getIPExtension() : "---") + "," +
										(de.getIPSpeed().length() > 0 ? de.getIPSpeed() : "---") + ","  + 
										(de.getPhoneCountryCode().length() > 0 ? de.getPhoneCountryCode() : "---") + "," +
										(de.getPhoneAreaCode().length() > 0 ? de.getPhoneAreaCode() : "---") + "," +
										(de.getPhoneNumber().length() > 0 ? de.getPhoneNumber() : "---") + "," + 
										(de.getMobileCountryCode().length() > 0 ? de.getMobileCountryCode() : "---") + "," + 
										(de.getMobileAreaCode().length() > 0 ? de.getMobileAreaCode() : "---") + "," +
										(de.getMobileNumber().length() > 0 ? de.getMobileNumber() : "---") + "," +
										(de.getEmail().length() > 0 ? de.getEmail() : "---") + "," + 
										(de.getCategory().length () > 0 ? ("\"" + de.getCategory() + "\"") : "---") +
										"," ;
										
										// empty meeting and site columns
										for (int i = 0; i < 56; i++)
											ifname += "---,";
									}
									else
									{
										// empty single-site columns
										for (int i = 0; i < 16; i++)
											ifname += "---,";
										// A multisite row writes 16 dashes for ISDN through email,
										// then LOCAL in the category column, giving the same 19
										// leading columns as a single-site row.
										ifname += "LOCAL" + ",";
										
										// Meeting name and speed, then four columns per site for
										// nine sites, then site ID and server address for nine
										// sites: 2 + 36 + 18 = 56, matching the dashes written for
										// single-site rows.
										ifname += (de.getMeetingName().length() > 0 ? ("\"" + de.getMeetingName() + "\"") : "---") + "," +
											(de.getMeetingSpeed().length() > 0 ? de.getMeetingSpeed() : "---") + ",";
										
										//Meeting Site Names...
										for (siteInc = 0; siteInc < 9; siteInc ++)
										{
											ifname += (de.getMeetingSiteNames(siteInc).length() > 0 ? ("\"" + de.getMeetingSiteNames(siteInc))
												+"\"" : "---") + "," +
												(de.getMeetingSitePreferredCallType(siteInc).length() > 0 ? de.getMeetingSitePreferredCallType(siteInc) : "---") + 
												"," + (de.getMeetingSitePreferredNumber(siteInc).length() > 0 ? de.getMeetingSitePreferredNumber(siteInc) : "---")
												+ "," + (de.getMeetingSiteType(siteInc) > 0 ? new Integer(de.getMeetingSiteType(siteInc)).toString() : "---") + ",";
																		
										}//end of site name
										
										for ( siteInc = 0; siteInc < 9; siteInc ++)
										{
											ifname += (de.getMeetingSitesUniqueId(siteInc).length() > 0 ? de.getMeetingSitesUniqueId(siteInc) : "---")
												 + "," + (de.getMeetingSitesServerAddress(siteInc).length() > 0 ?
												  de.getMeetingSitesServerAddress(siteInc) : "---") + ",";
										}//end of siteuniqueid
										
									}//ismultisite condition
									
									// Both row shapes end with unique ID, entry type, language ID
									// and display name; an entry type of zero or less prints as
									// ---.
									String displayName = de.getDisplayName(false, true);
									ifname += (de.getUniqueID().length() > 0 ? de.getUniqueID() : "---") + "," +
										(de.getEntryType() > 0 ? ( new Integer(de.getEntryType()).toString()) : "---") + "," +
										(de.getLanguageId().length() > 0 ? (de.getLanguageId()) : "---") + "," +
										(displayName.length() > 0 ? displayName : "---") + ",";
									
									out.println(ifname);																
							}//DE not null condition
						}//entry loop
					}//entry null condition
					output.close();
					out.close();					
				}//localDS condition
				
			}// try block
			catch (Exception e) 
			{
				DirectoryServiceManager.getInstance().setABKImportExportStatusForWeb(0);
				Trace.traceError( this, 
					"importDirectoryAsCSV() : Exception while attempting to start creating new importexport file: " + e.toString() );	
				e.printStackTrace();
			}
			return "True";
	}

	/**
	 * Chooses the CSV writer that matches the device's positional layout.
	 */
	public String importDirectoryAsCSV()
	{
		if (SystemType.isK80() == true)
		{
			return importDirectoryAsCSVForHuangHe();
			
		}
		else
		{
			return importDirectoryAsCSVNOHH();
		}
	}
	/**
	 * Writes the 10-column variant: file name, entry name, IP address, IP extension, IP speed and
	 * category, then unique ID, entry type, language ID and display name. Status handling, file
	 * replacement and the "True" reply follow the other writer.
	 */
	public String importDirectoryAsCSVForHuangHe()
	{
		 try
			{
				DirectoryServiceManager.getInstance().setABKImportExportStatusForWeb(1);
				
				String fileName = SystemPath.getWebDataPath("directory.csv");
				File f = new File(fileName);
				if (f.exists())
				{
					Trace.traceDebug(this,
					"importDirectoryAsCSV(): file exists.  Lets delete it and create a new one");
					f.delete();
				}
				
				DirectoryEntry de = null;
				FileOutputStream output = null;			
				output = new FileOutputStream(fileName, false);

				PrintStream out = new PrintStream(output, true);			
				// write the column letters and the column titles to the top of the file.
	
				String ifname = "";
				// Ten column letters, A to J, one for each of the ten titles written below.
				String charIndices = "A,B,C,D,E,F,G,H,I,J\n";
				String bigtitlewinscp = "File Name,Entry Name,IP Address,IP Extension,IP Speed,Category,";
				bigtitlewinscp += "Unique Id" + "," + "Entry Type" + "," + "Language Id" + "," + "Display Name" + ",";
				
				out.println(charIndices);
				out.println(bigtitlewinscp);

				DirectoryService localDs = (DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL));
				if ((localDs!=null) && (localDs.getServiceType()==DirectoryConstList.CATEGORY_LOCAL)) 
				{
					PVector localEntries = (PVector) null;
					localEntries = (PVector) ((LocalDirectory)localDs).getLocalList();
					// iterate thru local entries to get their details
					if (localEntries!=null) 
					{
						for (int ndx = 0; ndx < localEntries.size() ; ndx++) 
						{
							String mName = ((LocalDirectoryEntry) localEntries.get(ndx)).getName();
							String uniqueKey = ((LocalDirectoryEntry) localEntries.get(ndx)).getUniqueID();
							de = DirectoryServiceManager.getInstance().getLocalEntry( mName, uniqueKey);
							if (de !=null)
							{
									ifname = "\"" + de.getFileName() + "\"" + "," + "\"" + de.getName() + "\"" + ",";
									// The IP and category columns are written for single-site
									// entries; multisite entries go straight on to the trailing
									// four columns.
									if (!de.isMultiSiteEntry())
									{
										ifname += (de.getIPAddress().length() > 0 ? de.getIPAddress() : "---") + "," +
										(de.getIPExtension().length() > 0 ? de.getIPExtension() : "---") + "," +
										(de.getIPSpeed().length() > 0 ? de.getIPSpeed() : "---") + ","  + 
                                        (de.getCategory().length() > 0 ? ("\"" + de.getCategory() + "\"") : "---") + ",";
									}
									String displayName = de.getDisplayName(false, true);
									ifname += (de.getUniqueID().length() > 0 ? de.getUniqueID() : "---") + "," +
										(de.getEntryType() > 0 ? ( new Integer(de.getEntryType()).toString()) : "---") + "," +
										(de.getLanguageId().length() > 0 ? (de.getLanguageId()) : "---") + "," +
										(displayName.length() > 0 ? displayName : "---") + ",";
									out.println(ifname);																
							}//DE not null condition
						}//entry loop
					}//entry null condition
					output.close();
					out.close();					
				}//localDS condition
				
			}// try block
			catch (Exception e) 
			{
				DirectoryServiceManager.getInstance().setABKImportExportStatusForWeb(0);
				Trace.traceError( this, 
					"importDirectoryAsCSV() : Exception while attempting to start creating new importexport file: " + e.toString() );	
				e.printStackTrace();
			}
			return "True";
	}

	/**
	 * Builds ABK files from the CSV file in wdir, then drops the paging cache so that the next
	 * listing fetches the changed directory.
	 */
	public String exportDirectoryAsABK(String wdir)
	{
		DirectoryServiceManager.getInstance().generateABKFilesFromCSVFile(wdir);
		clearVector();
		
		return "True";
	}
	
	
	/**
	 * Returns "up" when the registration status is 1 and "down" for any other value.
	 */
	public String getYahooDSState()
	{
		int rstatus = SystemSetting.getYahooDirectoryRegistrationStatus();
		String status = "down";
		if ( rstatus == 1 )
		{
			status = "up";
		}
		return status;
	}

	/**
	 * Same mapping as getYahooDSState, applied to the Microsoft LCS registration status.
	 */
	public String getMicrosoftLCSDSState()
    {
        int rstatus = SystemSetting.getMicrosoftLCSDirectoryRegistrationStatus();
        String status = "down";
        if ( rstatus == 1 )
        {
            status = "up";
        }
        return status;
    }


	// Adds (1, 3), adds or updates (2, 4) or deletes (5) a local entry.
	public String updateEntry( int command, String entryStr )
	{
		String retStr = "";
		boolean success = false;

		switch (command){
		case 1:
		case 3:{

			// Commands 1 and 3 parse with assumeNewLocalEntry set, so the unique ID is not passed
			// to the constructor. The reply has the form "true|<id>|<name>" or
			// "false|<id>|<name>", for example "true|42|Lab".
			LocalDirectoryEntry addEntry = (LocalDirectoryEntry) stringToLocalEntry(entryStr, false, true);

			LocalDirectory ld = (LocalDirectory) DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

			// something grevious has happened
			if ( null == ld )
			{
				Trace.traceError("Unable to find local directory service - fatal error");
				return new Boolean(false).toString();
			}

			// The reply carries the outcome of addEntry and the unique ID read from the entry
			// after addEntry returns.
			success = ld.addEntry(addEntry);
			// Format: <true or false>|<new uniqueID>|<name>
			retStr = new StringBuffer().append(new Boolean(success).toString()).append(
				"|").append(addEntry.getUniqueID()).append(
				"|").append(addEntry.getName()).toString();
			}
			break;
		case 2:
		case 4:{
			// Commands 2 and 4 parse with preferOldName set, so a non-'~' original-name field
			// becomes the entry's original name. The unique ID, when given, is passed to the
			// constructor together with that original name.
			LocalDirectoryEntry addEntry = (LocalDirectoryEntry) stringToLocalEntry(entryStr, true, false);

			LocalDirectory ld = (LocalDirectory) DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);

			if ( ld != null )
			{
				// Existence is checked by unique ID or name, and an unknown entry is added instead
				// of updated. success stays false when the local service is missing.
				if (!DirectoryServiceManager.getInstance().entryExists(addEntry.getUniqueID(), addEntry.getName() ))
					success = ld.addEntry(addEntry);
				else
				{
					success = ld.updateEntry(addEntry);
				}
			}
			// Format: <true or false>|<uniqueID>|<name>
			retStr = new StringBuffer().append(new Boolean(success).toString()).append(
				"|").append(addEntry.getUniqueID()).append(
				"|").append(addEntry.getName()).toString();
			}
			break;	

		case 5: {
			success = true;
			// Command 5 treats entryStr as a unique ID and looks it up in the local directory
			// (selector 2). success starts as true, so a missing service still reports true.
			LocalDirectory ld = (LocalDirectory) DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
			if ( ld != null ){
				Trace.traceDebug(this, "AddrBookAgent.updateEntry(): deleting localdirectory for: " +entryStr);
				success = ld.deleteEntry((LocalDirectoryEntry) findDirectoryEntry( entryStr, Integer.toString(2)));
			} else {
				Trace.traceDebug(this, "AddrBookAgent.deleteLocalEntry(): localdirectory found ");
			}
			retStr = new Boolean(success).toString();
			break;

			}
		// Other commands are traced and answered with "false".
		default:
			Trace.traceError( this,
				"getUpdate() : Unhandled command: " + command);
			retStr = new Boolean(success).toString();
		}

		return retStr;
	}
	
	/// looks up an entry by unique ID in the directory selected by siteType.
	private DirectoryEntry findDirectoryEntry(String directoryEntryUniqueID, 
		String siteType)
	{
		boolean isFound = false;
		DirectoryEntry de = null;
		PVector pvServiceAddrBookVector = null;
        int siteTypeInt = 0;
        DirectoryService curService = null; 
        Trace.traceDebug(this, "AddrBookAgent.findDirectoryEntry() uniqueId: " + directoryEntryUniqueID + "  siteType: " + siteType);
        // Selector codes work as in the four-argument lookup, except that a null or empty siteType
        // searches the combined list instead of nothing. Only unique-ID matching is done.
        if ( (siteType != null) && siteType.length() > 0 )
		{
            siteTypeInt = rallavex.util.Math.atoi(siteType);
			switch ( siteTypeInt )
			{
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					curService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
					if ( curService != null )
						pvServiceAddrBookVector = ((GlobalDirectory)curService).getAllGlobalDirectoryEntries(siteTypeInt, 0);
                    break;
				case 2:
					curService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
					if ( curService != null )
						pvServiceAddrBookVector = ((LocalDirectory)curService).getAllLocalDirectoryEntries(0);
					break; 
                default:
					pvServiceAddrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0); 
                    break;
            }
        }
		else
			pvServiceAddrBookVector = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);

		if ((directoryEntryUniqueID != null && directoryEntryUniqueID.length() > 0)
			 )
		{		
			if ( pvServiceAddrBookVector != null )
			{
				for ( int i=0; i<pvServiceAddrBookVector.size(); i++)
				{
					de = (DirectoryEntry)pvServiceAddrBookVector.elementAt(i);
					if (de != null )
					{
						if (de.getUniqueID().equals(directoryEntryUniqueID))
						{
							isFound = true;
							break;
						}
					}
				}
			}
		}
	
		// As in the other lookup, de keeps the last element examined when no ID matched, and
		// isFound decides the result.
		if ( null == de )
		{
			String notFoundMsg = "findDirectoryEntry() : Requested addrbook entry " + directoryEntryUniqueID 
		 			+ " was not found";
			Trace.traceDebug( this, notFoundMsg);  
		}

		if ( isFound )
			return de;
		return null;
	}
	/**
	 * Picks the positional parser that matches entryToString's layout for this device type; both
	 * parsers return null when the string has too few fields.
	 */
	public DirectoryEntry stringToLocalEntry(String entryString, boolean preferOldName, boolean assumeNewLocalEntry) 
	{
		if (SystemType.isK80() == true)
		{
			return stringToLocalEntryForHuangHe(entryString, preferOldName, assumeNewLocalEntry);
		}
		else
		{
			return stringToLocalEntryNOHH(entryString, preferOldName, assumeNewLocalEntry);
		}
	}

	/**
	 * Parses the 11-field layout written by entryToStringHuangHe into a LocalDirectoryEntry. Fewer
	 * than 11 fields, or a multisite flag of true at position 7, gives null.
	 */
	public DirectoryEntry stringToLocalEntryForHuangHe(String entryString, boolean preferOldName, boolean assumeNewLocalEntry) 
	{
		String tokens[] = BigBadMama.split(entryString, '|');
		LocalDirectoryEntry returnEntry = null;
		
		Trace.traceDebug( false, "entryString=" + entryString);

		if ( tokens.length < 11 )
			return returnEntry;

		for ( int i = 0; i<tokens.length; i++ )
		{
			tokens[i] = tokens[i].trim();
		}
		
		// multisite entries are not handled here
		if ( tokens[7].equalsIgnoreCase("true") )
			return null;

		String newName = null;
		String oldName = null;

		// With preferOldName set and token 4 given, token 0 becomes the new name and token 4 the
		// original name. Otherwise both come from token 0.
		if ( preferOldName && !tokens[4].equals(NULL_VALUE))
		{
			newName = tokens[0].trim();	
			oldName = tokens[4].trim();
		}
		else  // newName and oldName are both the same
		{	newName = tokens[0];
			oldName = tokens[0].trim();
		}

		// A unique ID in field 1 is passed to the constructor only when the entry is not assumed
		// new, and the constructor then receives the original name rather than the new one.
		if ( !tokens[1].equals("") && !tokens[1].equals(NULL_VALUE) )
		{
			if ( assumeNewLocalEntry )
				returnEntry = new LocalDirectoryEntry( newName); 
			else
				returnEntry = new LocalDirectoryEntry( oldName, tokens[1]); 
		}
		else 
		{
			returnEntry = new LocalDirectoryEntry( newName); 
		}


        // Original and current names are both set after construction, so a rename keeps the old
        // name in the original-name field.
        returnEntry.setOriginalName(oldName);
		returnEntry.setName(newName);

		if ( !tokens[6].equals("") && !tokens[6].equals(NULL_VALUE) )
			returnEntry.setCategory(tokens[6]);

		// IP fields that are empty or '~' are set to null explicitly rather than left untouched.
		if ( !tokens[8].equals("") && !tokens[8].equals(NULL_VALUE) )
			returnEntry.setIPAddress(tokens[8]);
		else if ( tokens[8].equals("") || tokens[8].equals(NULL_VALUE) )
			returnEntry.setIPAddress(null);

		if ( !tokens[9].equals("") && !tokens[9].equals(NULL_VALUE)) 
			returnEntry.setIPExtension(tokens[9]);
		else if ( tokens[9].equals("") || tokens[9].equals(NULL_VALUE) )
			returnEntry.setIPExtension(null);

		if ( !tokens[10].equals("") && !tokens[10].equals(NULL_VALUE) )
			returnEntry.setIPSpeed(tokens[10]);
		else if ( tokens[10].equals("") || 	tokens[10].equals(NULL_VALUE) )
		{
			if ( !tokens[1].equals("") && !tokens[1].equals(NULL_VALUE) )
				returnEntry.setUniqueID(tokens[1]);
		}


		if ( !tokens[2].equals("") && !tokens[2].equals(NULL_VALUE))
			returnEntry.setEntryType(rallavex.util.Math.atoi(tokens[2]));
	
		if ( !tokens[3].equals("") && !tokens[3].equals(NULL_VALUE)) 
			returnEntry.setDisplayName(tokens[3]);

		if ( !tokens[5].equals("") && !tokens[5].equals(NULL_VALUE)) 
			returnEntry.setPresence(tokens[5]);

		return returnEntry;
	}
    
	/**
	 * Parses the layout written by entryToStringNOHH. Nine fields are needed to read the multisite
	 * flag at position 8, then 11 for a multisite entry or 27 for a single-site one; shorter
	 * strings give null.
	 */
	public DirectoryEntry stringToLocalEntryNOHH(String entryString, boolean preferOldName, boolean assumeNewLocalEntry) 
	{
		String tokens[] = BigBadMama.split(entryString, '|');
		LocalDirectoryEntry returnEntry = null;
		
		Trace.traceDebug( false, "entryString=" + entryString);
		
		if ( tokens.length < 9 )
		{
			return returnEntry;
		}

		for ( int i = 0; i<tokens.length; i++ )
		{
			tokens[i] = tokens[i].trim();
		}
		
		// For example, a single-site string of 27 fields passes both checks, while a single-site
		// string of 20 fields returns null after the flag is read.
		boolean isMultiSite = false;

		if ( tokens[8].equalsIgnoreCase("true") )
			isMultiSite = true;

		// multisite entries need the meeting fields, single-site entries all address fields
		if ( tokens.length < (isMultiSite ? 11 : 27) )
		{
			return returnEntry;
		}

		String newName = null;
		String oldName = null;

		// Field 5 holds the original name in this layout, where the other layout uses field 4.
		if ( preferOldName && !tokens[5].equals(NULL_VALUE))
		{
			newName = tokens[0].trim();	
			oldName = tokens[5].trim();
		}
		else  // newName and oldName are both the same
		{	newName = tokens[0];
			oldName = tokens[0].trim();
		}

		// Same constructor choice as the other parser: a given unique ID is passed, with the
		// original name, only when the entry is not assumed new.
		if ( !tokens[1].equals("") && !tokens[1].equals(NULL_VALUE) )
		{
			if ( assumeNewLocalEntry )
			{ 
				returnEntry = new LocalDirectoryEntry( newName); 
			}
			else
			{ 
				returnEntry = new LocalDirectoryEntry( oldName, tokens[1]); 
			}
		}
		else 
		{
			returnEntry = new LocalDirectoryEntry( newName); 
		}


        returnEntry.setOriginalName(oldName);
		returnEntry.setName(newName);

		// additional message params
		if ( isMultiSite )
		{
			// Multisite entries take both name and meeting name from field 0, the meeting speed
			// from field 10 and the category from field 7.
			returnEntry.setName(tokens[0]);
			returnEntry.setMeetingName(tokens[0]);
			if ( !tokens[10].equals("") && !tokens[10].equals(NULL_VALUE) ) 
				{
					returnEntry.setMeetingSpeed(tokens[10]);
				}
				if ( !tokens[7].equals("") && !tokens[7].equals(NULL_VALUE) ) 
				{
					returnEntry.setCategory(tokens[7]);
				}

				// each site occupies six consecutive tokens after the meeting fields
				int tokenOffset = 11;
				// Reads site s from fields 11+6s to 16+6s while six fields remain and s is below
				// getMaxNumEntryPermitted. For example, 23 fields leave 12 after the offset, so
				// sites 0 and 1 are read, and 65 fields allow nine sites.
				for ( int s=0; 
					s<DirectoryDialing.getInstance().getMaxNumEntryPermitted() && 
					((s+1)*6)<=(tokens.length-tokenOffset); 
				s++ )
				{
						// Within a site, the six fields are name, call type, preferred number,
						// type, unique ID and server address. Empty or '~' fields are left unset.
						if(!tokens[tokenOffset+(s*6)].equals("") && !tokens[tokenOffset+(s*6)].equals(NULL_VALUE) ) 
						{
							returnEntry.setMeetingSiteNames(
								tokens[tokenOffset+(s*6)], s ); 
						}
						if(!tokens[tokenOffset+(s*6)+1].equals("") && !tokens[tokenOffset+(s*6)+1].equals(NULL_VALUE) )
						{
							returnEntry.setMeetingSitePreferredCallType (s,
								tokens[tokenOffset+(s*6)+1] ); 
						}
						if(!tokens[tokenOffset+(s*6)+2].equals("") && !tokens[tokenOffset+(s*6)+2].equals(NULL_VALUE) )
						{
							returnEntry.setMeetingSitePreferredNumber ( s,
								tokens[tokenOffset+(s*6)+2] ); 
						}
						if(!tokens[tokenOffset+(s*6)+3].equals("") && !tokens[tokenOffset+(s*6)+3].equals(NULL_VALUE) )
						{
							returnEntry.setMeetingSiteType ( s, 
								rallavex.util.Math.atoi(tokens[tokenOffset+(s*6)+3])); 
						}
						if(!tokens[tokenOffset+(s*6)+4].equals("") && !tokens[tokenOffset+(s*6)+4].equals(NULL_VALUE) )
						{
							returnEntry.setMeetingSitesUniqueId (s,
								tokens[tokenOffset+(s*6)+4] ); 
						}
						if(!tokens[tokenOffset+(s*6)+5].equals("") && !tokens[tokenOffset+(s*6)+5].equals(NULL_VALUE) )
						{
							returnEntry.setMeetingSitesServerAddress(s,
								tokens[tokenOffset+(s*6)+5] );
						}
				} 

			}
			else
			{	
				// Single-site fields 9 to 26 are read in order. Empty or '~' values are set to
				// null, and an empty line number becomes -1.
				if ( !tokens[9].equals("") && !tokens[9].equals(NULL_VALUE)) 
				{
					returnEntry.setServerAddress(tokens[9]);
				}
				else if ( tokens[9].equals("") || tokens[9].equals(NULL_VALUE) )
					returnEntry.setServerAddress(null);

				if ( !tokens[10].equals("") && !tokens[10].equals(NULL_VALUE)) 
				{
					returnEntry.setLineNumber(rallavex.util.Math.atoi(tokens[10]));
				}
				else if ( tokens[10].equals("") || tokens[10].equals(NULL_VALUE) )
					returnEntry.setLineNumber(-1);
				if ( !tokens[7].equals("") && !tokens[7].equals(NULL_VALUE)) 
				{
					returnEntry.setCategory(tokens[7]);
				}
				if ( !tokens[11].equals("") && !tokens[11].equals(NULL_VALUE)) 
				{
					returnEntry.setE164(tokens[11]);
				}
				else if ( tokens[11].equals("") || tokens[11].equals(NULL_VALUE))
					returnEntry.setE164(null);
				if ( !tokens[12].equals("") && !tokens[12].equals(NULL_VALUE)) 
				{
					returnEntry.setIPAddress(tokens[12]);
				}
				else if ( tokens[12].equals("") || tokens[12].equals(NULL_VALUE) )
					returnEntry.setIPAddress(null);
				if ( !tokens[13].equals("") && !tokens[13].equals(NULL_VALUE)) 
				{
					returnEntry.setIPExtension(tokens[13]);
				}
				else if ( tokens[13].equals("") || tokens[13].equals(NULL_VALUE) )
					returnEntry.setIPExtension(null);
				if ( !tokens[14].equals("") && !tokens[14].equals(NULL_VALUE)) 
				{
					returnEntry.setIPSpeed(tokens[14]);
				}
				else if ( tokens[14].equals("") || tokens[14].equals(NULL_VALUE) )
					returnEntry.setIPSpeed(null);
				if ( !tokens[15].equals("") && !tokens[15].equals(NULL_VALUE)) 
				{
					returnEntry.setISDNCountryCode(tokens[15]);
				}
				else if ( tokens[15].equals("") || tokens[15].equals(NULL_VALUE) )
					returnEntry.setISDNCountryCode(null);
				if ( !tokens[16].equals("") && !tokens[16].equals(NULL_VALUE)) 
				{
					returnEntry.setISDNAreaCode(tokens[16]);
				}
				else if ( tokens[16].equals("") || tokens[16].equals(NULL_VALUE) )
					returnEntry.setISDNAreaCode(null);
				if ( !tokens[17].equals("") && !tokens[17].equals(NULL_VALUE)) 
				{
					returnEntry.setISDNNumberA(tokens[17]);
				}
				else if ( tokens[17].equals("") || tokens[17].equals(NULL_VALUE) )
					returnEntry.setISDNNumberA(null);
				if ( !tokens[18].equals("") && !tokens[18].equals(NULL_VALUE)) 
				{
					returnEntry.setISDNNumberB(tokens[18]);
				}
				else if ( tokens[18].equals("") || tokens[18].equals(NULL_VALUE) )
					returnEntry.setISDNNumberB(null);
				if ( !tokens[19].equals("") && !tokens[19].equals(NULL_VALUE))
				{
					returnEntry.setISDNSpeed(tokens[19]);

				}
				else if ( tokens[19].equals("") || tokens[19].equals(NULL_VALUE) )
					returnEntry.setISDNSpeed(null); 
				if ( !tokens[20].equals("") && !tokens[20].equals(NULL_VALUE)) 
				{
					returnEntry.setPhoneCountryCode(tokens[20]);
				}
				else if ( tokens[20].equals("") || tokens[20].equals(NULL_VALUE) )
					returnEntry.setPhoneCountryCode(null);
				if ( !tokens[21].equals("") && !tokens[21].equals(NULL_VALUE)) 
				{
					returnEntry.setPhoneAreaCode(tokens[21]);
				}
				else if ( tokens[21].equals("") || tokens[21].equals(NULL_VALUE) )
					returnEntry.setPhoneAreaCode(null);

				if ( !tokens[22].equals("") && !tokens[22].equals(NULL_VALUE)) 
				{
						returnEntry.setPhoneNumber(tokens[22]);
				}
				else if ( tokens[22].equals("") || tokens[22].equals(NULL_VALUE) )
					returnEntry.setPhoneNumber(null);

				if ( !tokens[23].equals("") && !tokens[23].equals(NULL_VALUE)) 
				{
					returnEntry.setMobileCountryCode(tokens[23]);
				}
				else if ( tokens[23].equals("") || tokens[23].equals(NULL_VALUE) )
					returnEntry.setMobileCountryCode(null);
				if ( !tokens[24].equals("") && !tokens[24].equals(NULL_VALUE)) 
				{
					returnEntry.setMobileAreaCode(tokens[24]);
				}
				else if ( tokens[24].equals("") || tokens[24].equals(NULL_VALUE) )
					returnEntry.setMobileAreaCode(null);

				if ( !tokens[25].equals("") && !tokens[25].equals(NULL_VALUE)) 
				{
						returnEntry.setMobileNumber(tokens[25]);
				}
				else if ( tokens[25].equals("") || tokens[25].equals(NULL_VALUE) )
					returnEntry.setMobileNumber(null);

				if ( !tokens[26].equals("") && !tokens[26].equals(NULL_VALUE)) 
				{
					returnEntry.setEmail(tokens[26]);
				}
				else if ( tokens[26].equals("") || tokens[26].equals(NULL_VALUE) )
					returnEntry.setEmail(null);
			}

	// The fields common to both shapes are unique ID (1), entry type (2), language ID (3), display
	// name (4) and presence (6). Each is set only when given, after construction.
	if ( !tokens[1].equals("") && !tokens[1].equals(NULL_VALUE) )
		returnEntry.setUniqueID(tokens[1]);

	if ( !tokens[2].equals("") && !tokens[2].equals(NULL_VALUE))
		returnEntry.setEntryType(rallavex.util.Math.atoi(tokens[2]));

	if ( !tokens[3].equals("") && !tokens[3].equals(NULL_VALUE))
		returnEntry.setLanguageId(tokens[3]);

	if ( !tokens[4].equals("") && !tokens[4].equals(NULL_VALUE)) 
		returnEntry.setDisplayName(tokens[4]);


	if ( !tokens[6].equals("") && !tokens[6].equals(NULL_VALUE)) 
		returnEntry.setPresence(tokens[6]);

	return returnEntry;
	}
	/**
	 * Empties and then drops the shared paging list so that the next getSizeofAddrBookList call
	 * fetches a fresh one.
	 */
	private void clearVector()
	{
		if (null != ms_pvAddrBookVector)
			ms_pvAddrBookVector.removeAllElements();
		ms_pvAddrBookVector = null;
	}
}
