/*
 * Turns directory entries, '~' separated entry strings and raw numbers into DialInfo objects and
 * posts them through the MessageRegistrar as DIAL_DIALINFO messages. A single call runs from a
 * dialItem overload through callFromMainScreen and makeACall into buildDialInfo, which fills the
 * DialInfo with the add* helpers. A multisite entry goes instead to callFromMultiSiteScreen, which
 * finds each meeting site in the directory list and queues one DialInfo per site through
 * addSiteInMPCall; callMPEntries then sends the queue, or Yahoo sites are sent to getCallInfo and
 * a ThreadTimer callback later asks the Yahoo server to place its multipoint call. initialize
 * subscribes this object and reads the mixed-dialing setting, so messages reach update(Message)
 * only after it runs.
 */
package rallavex.directory;

import java.util.StringTokenizer;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.DialInfo;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SourceType;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.GlobalDirectoryThread;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.directory.global.YahooServer;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Registrar messages arrive through update(Message) and timer events through update(int), and both
 * overloads share the multipoint state held in the fields below.
 */
public final class DirectoryDialing
implements IMessageListener, ITimerListener 

{

	/**
	 * Set by getInstance on first use and returned by every later call.
	 */
	private static DirectoryDialing ms_theInstance = null; 
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Read from the "allowmixedcalls" configuration variable in initialize and replaced by
	 * CONFIGURATION_UPDATE messages for that variable. addSiteInMPCall consults it: when it is
	 * false and the site's mapped call mode differs from the iPreferredCallType argument (after -1
	 * has been replaced by that mode), the site is refused with POPUP_NOMIXEDCALLS.
	 */
	private boolean m_bAllowMixedDialing = false;
	/* Dial infos of the sites for which the multipoint call is initiated */
	private PVector m_entriesInMPCall = null;

	/* Number of Yahoo entries in the multipoint call */
	private int m_numberOfYahooEntriesInMPCall = 0;

	/**
	 * Set to true by callFromMultiSiteScreen once a multipoint scan collects any Yahoo site;
	 * within this class only setMPCallInProgressWithYahooEntries sets it back. While it is true,
	 * update(int) asks the Yahoo server to place the multipoint call, and the dialItem overloads
	 * that take a soft key divert entries of type 5 to getCallInfo instead of dialling them.
	 */
	private boolean m_bMPCallWithYahooEntriesInProgress = false;

	/* Number of Microsoft LCS entries, for which multisite call is initiated*/
	private int m_numberOfMicrosoftLCSEntriesInMPCall = 0;

	/* flag says whether MP call with Microsoft LCS entries is in progress */
	private boolean m_bMPCallWithMicrosoftLCSEntriesInProgress = false;

	/* timer used to delay the multipoint call with Yahoo entries */
	private int m_mpCallTimer = ThreadTimer.INVALID_ID;

	/* names of the meeting sites which were not found in the directory */
	private String m_strErrorText = "";
	/**
	 * Matched case-insensitively against preferredCallMode in buildDialInfo, where it adds the
	 * normalized ISDN A number as a voice entry of call type 6.
	 */
	private static final String STR_WEB_ISDN_VOICE = "webisdnvoice";

	/**
	 * Set only in the constructor, when SystemType.isHuangHe() holds and amIConference() is above
	 * zero, so it records the conference state at the moment the singleton is built. While it is
	 * true, the dialItem overloads, dialRawNumber and callFromMainScreen show the MPNOKEY_HH popup
	 * through showPupMessage and return without dialling.
	 */
	private boolean m_bhuangheInCall = false; 

	/**
	 * Kept from construction for the in-call check; the dialling methods below ask
	 * ConferenceStats.getInstance() again instead of reading this field.
	 */
	private ConferenceStats m_conferenceStats = null;

	/** Constructor
	 */
	public DirectoryDialing() 
	{
		m_conferenceStats = ConferenceStats.getInstance(); 	

		// Only the HuangHe system type records an in-call state here; on any other system the flag
		// keeps its false default.
		if(SystemType.isHuangHe()){
			if(m_conferenceStats.amIConference() >0 ){
				m_bhuangheInCall = true;
			}
		}
	}


	/** Singleton instance call method
	 * @return Only instance of DirectoryDialing 
	 */
	public synchronized static DirectoryDialing getInstance() 
	{
		// The method is synchronized on the class, so concurrent first calls create one instance;
		// later calls return that object without running the constructor's in-call check again.
		if (null == ms_theInstance) 
		{
			ms_theInstance = new DirectoryDialing();
		}
		return ms_theInstance;
	}

	public boolean isMPCallInProgressWithYahooEntries()
	{	
		return m_bMPCallWithYahooEntriesInProgress;
	}    

	public int getNumberOfYahooEntriesInMPCall()
	{
		return m_numberOfYahooEntriesInMPCall;
	}

	/**
	 * update(int) stores here the size of the Yahoo server's multipoint site list just before the
	 * Yahoo call is placed, overwriting the count callFromMultiSiteScreen recorded.
	 */
	public void setNumberOfYahooEntriesInMPCall(int nomberOfEntries)
	{
		m_numberOfYahooEntriesInMPCall = nomberOfEntries;
	}

	public void setMPCallInProgressWithYahooEntries(boolean bInProgress)
	{
		m_bMPCallWithYahooEntriesInProgress = bInProgress;
	}

	/** Gets the dial infos queued for the multipoint call
	 * @return Dial infos of the multipoint call sites
	 */
	public PVector getEntriesInMPCallList()
	{
		// Returns the live queue, not a copy: it stays null until addSiteInMPCall first runs, and
		// callMPEntries empties it after sending.
		return m_entriesInMPCall;
	}    

	/** Gets a refererence to the entry list data
	 * @return The current list of entries. 
	 */
	private DirectoryListData getEntryList()
	{
		// callFromMultiSiteScreen refills this list with populateEntryList("ALL", false) before
		// reading it by index; the getter returns whatever the manager holds at the moment of the
		// call.
		return DirectoryServiceManager.getInstance().getEntryListData();
	}

	public int getMaxNumEntryPermitted()
	{
		// The "usepathnavigator" value is read only when a path navigator is available; otherwise
		// ConfigSet receives null, so the limit depends on gatekeeper status as well as on
		// configuration.
		String strUsePathNavigator = null;

		if(GatekeeperStatus.isPathNavigatorAvailable())
			strUsePathNavigator = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");  

		return ConfigSet.getMaxEndpointsPerConference(strUsePathNavigator);	    
	}

	/** short cut to getting config vars 
	 */
	public static final String getConfigVar(String stConfigVar) 
	{
		// A missing variable comes back as an empty string, so callers can use string methods on
		// the result without a null test.
		String retVal = ConfigurationManager.getInstance().getConfigVar(stConfigVar);
		return ( null != retVal) ? retVal : "";
	}

	/** Unsubscribes from all messages.
	 */
	public void removeAll() 
	{
		// Only the message subscriptions are dropped; queued multipoint DialInfos, a pending timer
		// and the flags keep their values.
		doUnsubscribe();
	}

	/** Subscribes to messages and reads the mixed dialing setting. 
	 */
	public void initialize()
	{
		// Because the subscriptions exist before the flag is read, later changes to this variable
		// are handled by the CONFIGURATION_UPDATE case of update(Message).
		doSubscribe();

		// Extract and store configuration values.
		m_bAllowMixedDialing = ConfigurationManager.getInstance().getConfigVarBoolean("allowmixedcalls");
	}

	public void doSubscribe() 
	{
		// Registers for variable updates, for configuration updates of "allowmixedcalls" and for
		// the whole DIRECTORY category. update(Message) acts only on DIRECTORY_DIAL,
		// DIRECTORY_DIAL_RAW_NUMBER and CONFIGURATION_UPDATE and ignores every other identifier.
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("allowmixedcalls", this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.DIRECTORY, this);
	}

	public void doUnsubscribe() 
	{
		// Removes each of the three registrations that doSubscribe adds.
		MessageRegistrar.getInstance().unsubscribeConfigUpdate("allowmixedcalls", this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.DIRECTORY, this);
	}

	/** ITimerListener implementation. Calls possible for scheduled and recurring time events
	 */
	public boolean update(int timerId)
	{
		// Only the multipoint timer is handled, and other ids are ignored. The subscription is
		// dropped and the id reset to INVALID_ID before any other work, so callFromMultiSiteScreen
		// can arm a new timer even if the Yahoo call below throws.
		if(timerId == m_mpCallTimer)
		{
			ThreadTimer.getInstance().unsubscribe(this, m_mpCallTimer);
			m_mpCallTimer = ThreadTimer.INVALID_ID;

			DirectoryServiceManager directoryServiceManager = DirectoryServiceManager.getInstance();

			// The in-progress flag is not cleared here, so after this callback the dialItem
			// overloads still treat a Yahoo multipoint call as running until
			// setMPCallInProgressWithYahooEntries(false) is called.
			if(DirectoryServiceManager.YAHOO_ENABLED && m_bMPCallWithYahooEntriesInProgress)
			{
				// MP call with Yahoo Messenger entries is in progress 
				// - now go for making meeting call. 

				DirectoryService directoryService = directoryServiceManager.getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
				if(directoryService!=null)
				{
					// The service registered under CATEGORY_YAHOO_SERVER is cast to
					// YahooGlobalDirectory; a service of any other type there throws
					// ClassCastException.
					YahooGlobalDirectory yahooDirectory = (YahooGlobalDirectory)directoryService;

					YahooServer yahooServer = yahooDirectory.getYahooServer();
					if(yahooServer!=null)
					{
						// The list comes from a static accessor on YahooServer. When it is null
						// the stored count keeps its old value, and the multipoint call is placed
						// anyway.
						PVector yahooEntriesInMPCall = YahooServer.getEntryListInMPSite();
						if(yahooEntriesInMPCall!=null)
						{
							setNumberOfYahooEntriesInMPCall(yahooEntriesInMPCall.size());    
						}

						yahooServer.callYahooEntriesInMP();
					}
				}
			}
		}
		// Returns true for every timer id, including ids this object did not arm.
		return true;
	}


	/**
	 * Dispatches registrar messages by identifier. GlobalDirectoryThread.getInstance() is called
	 * before the null test, so every call, a null message included, obtains that instance, and the
	 * returned reference is not used.
	 */
	public void update(Message msg)
	{
		String sourceEntryName = null;

		// Get global directory thread instance
		GlobalDirectoryThread.getInstance();

		if (null == msg)
			return;

		switch(msg.getIdentifier()) 
		{

		case MessageConstants.DIRECTORY_DIAL:
			// The first parameter is the '~' separated entry string that dialItem(String) parses;
			// a missing or empty parameter makes the message do nothing.
			if(msg.parameterCount()>=1)
			{
				sourceEntryName = msg.parameterAt(0);
			}

			if( sourceEntryName!=null && sourceEntryName.length()>0 )
			{
				dialItem(sourceEntryName);
			}
			break;
			// Dials the raw numbers passed in the message.
		case MessageConstants.DIRECTORY_DIAL_RAW_NUMBER:
			// Four parameters are needed (phone A, phone B, IP address and email); dialRawNumber
			// reads an optional fifth sub-type only when exactly five are present.
			if( msg.parameterCount() > 3)
				dialRawNumber(msg);
			break;

		case MessageConstants.CONFIGURATION_UPDATE: 
			// Process the event based on the message parameters.
			int numParams = msg.parameterCount();
			// A name and a value are both required. The value must be exactly "True" to enable
			// mixed dialing: any other non-empty value, "true" included, disables it, and an empty
			// or null value leaves the setting unchanged.
			if ( numParams > 1 )
			{ // First parameter is the name of the variable.
				String paramName = msg.parameterAt(0);

				// Second parameter is the value of the variable.
				String paramValue = msg.parameterAt(1);

				// Process this configuration setting based on variable name.
				if ( paramName.equalsIgnoreCase("allowmixedcalls") )
				{ // Update this configuration variable.
					if ( paramValue != null && paramValue.length() > 0 )
					{ // A non-empty value is expected.
						// Update the mixed dialing configuration setting.
						if ( paramValue.equals("True") ) 
							m_bAllowMixedDialing = true;
						else 
							m_bAllowMixedDialing = false;
					}
				}
			}	    
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a SCREEN_REQUEST whose parameters are "showpopup" and the translated MPNOKEY_HH text,
	 * attaches a PopupScreenData with one OK button and the directory popup timeout as payload,
	 * and posts it.
	 */
	private void showPupMessage()
	{
		String res = null;
		res = LanguageBuilder.translateTag("MPNOKEY_HH");
		String popupParam[] = {"showpopup",res};
		PopupScreenData popupscreendata 	= new PopupScreenData();
		popupscreendata.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT")});
		popupscreendata.setTimeout(DirectoryConstList.POPUP_TIMEOUT);

		Message  msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popupParam);
		msg.setPayload(popupscreendata);
		MessageRegistrar.getInstance().post(msg);

	}

	/* Dials an entry described by a '~' separated string:
	 * name, entry type, address, call rate and an optional further key.
	 */
	public boolean dialItem(String strDirectoryEntryInfo)
	{
		// Example: "Room~1~addr~384" splits into four tokens. Type 1 is in the global set, and
		// with no fifth token the entry is looked up by name and address with a null key. If it is
		// found, 384 is parsed and passed as the callDuration argument of the four-argument
		// dialItem, with soft key 0 and the call type that getCallType picks. The result is true
		// once that call is made; the in-call popup path also returns true.
		boolean bDialItemReturn = false;

		if (m_bhuangheInCall) {
			showPupMessage();
			return true;
		}

		// A conference in COD state blocks dialling with POPUP_COD_IN_PROGRESS, and the result
		// stays false.
		if(ConferenceStats.getInstance().isConferenceCOD())
		{
			DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_COD_IN_PROGRESS, null);
		}
		else
		{
			PVector vecDirEntryInfo = new PVector();

			try{
				StringTokenizer tokens = null;
				// StringTokenizer skips empty fields, so "A~~B~C~D" yields four tokens and every
				// field after the gap moves one position to the left.
				tokens = new StringTokenizer(strDirectoryEntryInfo, "~");
				while(tokens.hasMoreTokens())
					vecDirEntryInfo.add(tokens.nextToken());
			}
			catch(Exception e)
			{
				Trace.traceError(this, "dialItem("+strDirectoryEntryInfo+") : Caught an exception. Msg = "+e.toString());
			}

			// Fewer than four tokens, such as a bare name, leave the result false with no popup
			// and no trace.
			if(vecDirEntryInfo!=null && vecDirEntryInfo.size()>3)
			{
				DirectoryEntry directoryEntry = null;
				int iEntryType = 0;
				String strEntryType = null;
				strEntryType = (String)vecDirEntryInfo.get(1);
				// Entry types 1, 3, 4, 5, 6 and 7 are looked up as global entries; every other
				// value, including whatever atoi yields for a non-numeric field, goes to
				// getLocalEntry.
				iEntryType = rallavex.util.Math.atoi(strEntryType);

				// global directory entry types
				if(iEntryType==1  ||
				   iEntryType==3  ||
				   iEntryType==5  ||
				   iEntryType==6 ||
				   iEntryType==4  ||
				   iEntryType==7)
				{
					// The optional fifth token is passed as the third argument of getGlobalEntry,
					// and the fourth argument is null in both calls.
					if(vecDirEntryInfo.size()>4)					
						directoryEntry = DirectoryServiceManager.getInstance().getGlobalEntry((String)vecDirEntryInfo.get(0), (String)vecDirEntryInfo.get(2), (String)vecDirEntryInfo.get(4), null, iEntryType);
					else
						directoryEntry = DirectoryServiceManager.getInstance().getGlobalEntry((String)vecDirEntryInfo.get(0), (String)vecDirEntryInfo.get(2), null, null, iEntryType);

				}
				else
				{
					directoryEntry = DirectoryServiceManager.getInstance().getLocalEntry((String)vecDirEntryInfo.get(0), vecDirEntryInfo.size()>4 ? (String)vecDirEntryInfo.get(4) : null);
				}

				if(directoryEntry!=null)
				{
					// An empty rate field leaves the entry undialled and the result false.
					String strCallRate = (String)vecDirEntryInfo.get(3);
					if(strCallRate!=null && strCallRate.length()>0)
					{
						// Integer.valueOf runs outside the try block, so a non-numeric rate field
						// throws NumberFormatException out of this method.
						int iCallRate = Integer.valueOf(strCallRate);
						// Call dialItem
						dialItem(directoryEntry, 0, getCallType(directoryEntry), iCallRate);
						bDialItemReturn = true;
					}
				}

				Trace.traceDebug(this, "dialItem( " + strDirectoryEntryInfo+" ) is returning "+bDialItemReturn);	
			}
		}

		return bDialItemReturn;
	}

	/** Dials the entry according to the soft key pressed.
	 * @ param DirectoryEntry entry, entry to dial
	 * @ param int iSoftKey, 0 - Dial, 1 - DoubleDial, 2 - MultiSite, 3 - Audio
	 */
	public void dialItem(DirectoryEntry entry, int iSoftKey, String preferredCallMode)
	{
		// Checks run in this order: the in-call popup, then presence, then the COD popup, then the
		// Yahoo diversion, and only then the soft key. entry must be non-null, because
		// getPresence() is called before any test on it. This overload passes a call duration of 0
		// for every soft key.
		if(m_bhuangheInCall)
		{
			showPupMessage();
			return;
		}

		String strPresence = entry.getPresence();

		if(strPresence!=null)
		{

			// Presence is compared with equals against STR_PRESENCES. An entry with null presence,
			// or with any presence other than OFFLINE or UNREACHABLE, goes on to be dialled.
			if(strPresence.equals(DirectoryConstList.STR_PRESENCES[DirectoryConstList.OFFLINE]))
			{
				DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_BUDDY_OFFLINE, null);
				return;
			}
			else if(strPresence.equals(DirectoryConstList.STR_PRESENCES[DirectoryConstList.UNREACHABLE]))
			{
				DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_BUDDY_UNREACH, null);
				return;
			}
		}


		if(ConferenceStats.getInstance().isConferenceCOD())
		{
			DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_COD_IN_PROGRESS, null);
		}
		else
		{
			if(entry!=null)
			{
				DirectoryService directoryService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
				if(directoryService!=null)
				{
					if(DirectoryServiceManager.YAHOO_ENABLED)
					{
						Trace.traceDebug(this,"dialItem() : m_iInfoRetrievalState = "+((GlobalDirectory)directoryService).getInfoRetrievalState()+" entryType = "+entry.getEntryType());
						// This diversion runs only when YAHOO_ENABLED. A type-5 entry goes to
						// getCallInfo while the global service's retrieval state is not 1 or while
						// a Yahoo multipoint call is flagged, and the soft key is then ignored.
						if(entry.getEntryType()==5 && (((GlobalDirectory)directoryService).getInfoRetrievalState()!=1 || m_bMPCallWithYahooEntriesInProgress))	    	   	
						{
							// Get call info from the Yahoo server
							getCallInfo(entry);
							return;
						}
					}
				}


				// callFromMainScreen hands its last two arguments to makeACall, where they become
				// buildDialInfo's sourceType and sourceSubType, so Dial uses (0, 1) and Double
				// Dial uses (0, 2). A soft key outside 0 to 3, such as the -1 that
				// callFromMultiSiteScreen passes for Yahoo sites, dials nothing.
				switch(iSoftKey)
				{		    		 
				case 0: // Dial 
					callFromMainScreen(entry, 0, preferredCallMode, 0, 1);
					break;

				case 1: // Double Dial
					callFromMainScreen(entry, 0, preferredCallMode, 0, 2);
					break;    	

				case 2: // Multisite Call 
					callFromMultiSiteScreen(entry, 0, 0, 2);
					break;

				case 3: // Audio Only
					// Audio Only uses source type 1, with sub-type 2 when a preferred mode is
					// given and 1 otherwise. The mode is still passed on, so buildDialInfo chooses
					// its branch from it.
					if(preferredCallMode!=null && preferredCallMode.length()>0)
						callFromMainScreen(entry, 0, preferredCallMode, 1, 2);
					else
						callFromMainScreen(entry, 0, preferredCallMode, 1, 1);
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * An ordinary dial: soft key 0, no preferred mode (so buildDialInfo tries every address the
	 * entry has) and no duration.
	 */
	public void dialItem(DirectoryEntry entry)
	{
		dialItem(entry,0,null,0);
	}

	/**
	 * Differs from the three-argument overload in three ways: the duration is forwarded, the Yahoo
	 * diversion runs without testing YAHOO_ENABLED, and Multisite passes source type 3 instead of
	 * 2 while Audio Only passes (0, 3) whatever the mode.
	 */
	public void dialItem(DirectoryEntry entry, int iSoftKey, String preferredCallMode, int callDuration)
	{
		int iCallDuration = 0;

		// A zero or negative duration is sent as 0.
		if(callDuration>0)
			iCallDuration = callDuration;

		if(m_bhuangheInCall)
		{
			showPupMessage();
			return;
		}

		String strPresence = entry.getPresence();

		if(strPresence!=null)
		{

			if(strPresence.equals(DirectoryConstList.STR_PRESENCES[DirectoryConstList.OFFLINE]))
			{
				DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_BUDDY_OFFLINE, null);
				return;
			}
			else if(strPresence.equals(DirectoryConstList.STR_PRESENCES[DirectoryConstList.UNREACHABLE]))
			{
				DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_BUDDY_UNREACH, null);
				return;
			}
		}


		if(ConferenceStats.getInstance().isConferenceCOD())
		{
			DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_COD_IN_PROGRESS, null);
		}
		else
		{
			if(entry!=null)
			{
				DirectoryService directoryService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
				if(directoryService!=null)
				{
					Trace.traceDebug(this,"dialItem() : m_iInfoRetrievalState = "+((GlobalDirectory)directoryService).getInfoRetrievalState()+" entryType = "+entry.getEntryType());

					// The CATEGORY_GLOBAL service is cast to GlobalDirectory both for the trace
					// and for this test, so a service of another type throws ClassCastException.
					if(entry.getEntryType()==5 && (((GlobalDirectory)directoryService).getInfoRetrievalState()!=1 || m_bMPCallWithYahooEntriesInProgress))	    	   	
					{
						// Get call info from the Yahoo server
						getCallInfo(entry);
						return;
					}
				}

				switch(iSoftKey)
				{		    		 
				case 0: // Dial 
					callFromMainScreen(entry, iCallDuration, preferredCallMode, 0, 1);
					break;

				case 1: // Double Dial
					callFromMainScreen(entry, iCallDuration, preferredCallMode, 0, 2);
					break;    	

				case 2: // Multisite Call 
					callFromMultiSiteScreen(entry, iCallDuration, 0, 3);
					break;

				case 3: // Audio Only
					callFromMainScreen(entry, iCallDuration,  preferredCallMode, 0, 3);
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Dials the raw numbers given in the message parameters.
	 */
	private void dialRawNumber(Message msg)
	{
		// Builds one DialInfo with up to two call entries, one for the IP address and one for the
		// normalized ISDN pair, in the order DialInfo.preferH323ConnectionFirst() selects, and
		// posts it as DIAL_DIALINFO.
		Message outMsg = null;

		if(m_bhuangheInCall)
		{
			showPupMessage();
			return;
		}

		if(msg!=null && msg.parameterCount()>3)
		{
			String strMultiSiteSpeedIP = null;
			String strMultiSiteSpeedISDN = null;
			String sourcePhoneNumber = null;
			String sourcePhoneNumberB = null;
			String sourceIPAddress = null;

			String sourceEmailAddress = null;

			// The email is attached to both call entries, in the argument position the other add*
			// helpers use for an extension.
			sourcePhoneNumber = msg.parameterAt(0);
			sourcePhoneNumberB = msg.parameterAt(1);
			sourceIPAddress = msg.parameterAt(2);
			sourceEmailAddress = msg.parameterAt(3);
			String sourceSubType = null;
			// A sub-type is read only when there are exactly five parameters; with six or more it
			// stays null.
			if(msg.parameterCount()==5)
				sourceSubType  = msg.parameterAt(4);

			SourceType st = new SourceType();
			Trace.traceInfo(this, "dialRawNumber() : source = " + sourceSubType + " subType = " + st.sourceSubTypeAsConstant(sourceSubType)); 
			// The DialInfo has no name, source type 3, and the sub-type converted by
			// SourceType.sourceSubTypeAsConstant.
			DialInfo dialInfo = (DialInfo)CallHandler.getInstance().createDialInfo(null, null, null, 3, st.sourceSubTypeAsConstant(sourceSubType));

			String strCountryCode = "";
			String strAreaCode = "";
			String strNumA = "";
			String strDialNumberA = "";
			String strDialNumberB = "";

			PVector vecPhoneNumber = null;
			PVector vecISDNNumber = null; 

			if(sourcePhoneNumber!=null )
			{
				// Each phone string is split into country code, area code and number; a string
				// that fails isValidH320Number yields null.
				vecPhoneNumber = parseCountryAreaCodeAndNumber(sourcePhoneNumber);
			}   

			if(sourcePhoneNumberB!=null )
			{
				vecISDNNumber = parseCountryAreaCodeAndNumber(sourcePhoneNumberB);		
			}


			// Only phone A's country and area codes are used, and phone B contributes just its
			// last dotted part. Example: A "1.23.4567" and B "1.23.4568" give codes "1" and "23"
			// with numbers "4567" and "4568". If B does not parse, the raw B string goes to
			// getNormalizedNumber unchanged.
			if(vecPhoneNumber!=null && vecPhoneNumber.size()==3)
			{
				strCountryCode = (String)vecPhoneNumber.get(0);
				strAreaCode = (String)vecPhoneNumber.get(1);
				strNumA = (String)vecPhoneNumber.get(2);

				if(vecISDNNumber!=null && vecISDNNumber.size()==3)
					sourcePhoneNumberB =  (String)vecISDNNumber.get(2);


				PVector vecFullISDNNumber = NumberNormalizationClass.getInstance().getNormalizedNumber("", strCountryCode, strAreaCode, 
						strNumA, sourcePhoneNumberB, false);

				// When normalization does not give exactly two numbers, both ISDN strings stay
				// empty and the ISDN speed stays null; the empty number then makes the loop skip
				// that slot.
				if(vecFullISDNNumber!=null && vecFullISDNNumber.size()==2)
				{    				
					strDialNumberA = (String)vecFullISDNNumber.get(0);
					strDialNumberB = (String)vecFullISDNNumber.get(1);

					strMultiSiteSpeedISDN = getSpeed("Auto", 109, strCountryCode);	    	
				}
			}	   

			// The IP speed is resolved even when there is no IP address; mode 107 ignores the
			// country code argument.
			strMultiSiteSpeedIP = getSpeed("Auto", 107, strCountryCode);        

			// Each slot holds connection type, first number or address, second number and email;
			// slot 0 is added to the DialInfo first.
			String [][] tempDialItems = {{"auto","","",""},{"auto","","",""}};
			if(DialInfo.preferH323ConnectionFirst())
			{
				Trace.traceDebug(this,"dialRawNumber() : Dialing h323 first");
				//IP
				tempDialItems[0][0] = "auto";
				tempDialItems[0][1] = sourceIPAddress;
				tempDialItems[0][2] = "";
				tempDialItems[0][3] = sourceEmailAddress;
				//ISDN
				tempDialItems[1][0] = "auto";
				tempDialItems[1][1] = strDialNumberA;
				tempDialItems[1][2] = strDialNumberB;
				tempDialItems[1][3] = sourceEmailAddress;
			}
			else
			{
				Trace.traceDebug(this,"dialRawNumber() : Dialing h320 first");
				//ISDN
				tempDialItems[0][0] = "auto";
				tempDialItems[0][1] = strDialNumberA;
				tempDialItems[0][2] = strDialNumberB;
				tempDialItems[0][3] = sourceEmailAddress;
				//IP
				tempDialItems[1][0] = "auto";
				tempDialItems[1][1] = sourceIPAddress;
				tempDialItems[1][2] = "";
				tempDialItems[1][3] = sourceEmailAddress;

			}

			for (int i = 0; i < tempDialItems.length; i++) {

				// A slot with a null or empty first field is skipped. With only an IP address the
				// DialInfo gets one entry, and with neither an IP address nor a usable phone A it
				// is posted with none.
				if(tempDialItems[i][1]==null || tempDialItems[i][1].length()<=0)
					continue;

				String speed;
				// The speed follows the same ordering as the slots, so each slot gets the speed of
				// its own transport.
				if(DialInfo.preferH323ConnectionFirst())
					speed = i == 0 ? strMultiSiteSpeedIP : strMultiSiteSpeedISDN;
				else
					speed = i == 0 ? strMultiSiteSpeedISDN : strMultiSiteSpeedIP;

				PVector vecNumbers = new PVector();
				vecNumbers.add(tempDialItems[i][1]);
				vecNumbers.add(tempDialItems[i][2]);
				// Each entry is added with connection type "auto", the fixed value 100 and both
				// numbers, the second of which may be empty.
				CallHandler.getInstance().addDialInfo(dialInfo, speed, ConnectionType.asConstant(tempDialItems[i][0]), 100, vecNumbers, tempDialItems[i][3], false);
			}


			if(dialInfo != null)
				outMsg = MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_DIALINFO, (String[])null ,dialInfo);
		}
		else
		{
			String strPopupParams[] = {"showpopup",LanguageBuilder.translateTag("MANUAL_ENTRY_INSTRUCT")};
			outMsg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, strPopupParams);	
		}

		// Post this message.
		MessageRegistrar.getInstance().post(outMsg);
	}


	/**
	 * Shows a popup and returns null when both connection checks (104 and 105) report their
	 * maximum reached, or when the mode is "pots" and canAddPOTSCall() is false; returns null
	 * without a popup for a null entry. Otherwise the DialInfo is named from the entry's display
	 * name and filled from the full entry information.
	 */
	public DialInfo buildDialInfo(DirectoryEntry directoryEntry, int callDuration, String preferredCallMode, boolean bMultiSite, int sourceType, int sourceSubType)
	{
		DirectoryEntry entry = null;
		DialInfo dialInfo = null;

		// No free line left for either IP or ISDN calls.
		if(ErrorHandler.getInstance().reachedMaximumConnection(104, false) && ErrorHandler.getInstance().reachedMaximumConnection(105, false))
		{
			DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_CANNOT_ADD_MEETING_FULL, null);
			// CallSetupControl related event. Reset last call state.
			ErrorHandler.getInstance().setLastErrorLangTag(null);
			return null;
		}
		if("pots".equals(preferredCallMode))
		{
			if(ErrorHandler.getInstance().canAddPOTSCall() == false )
			{
				String strPopParams[] = {"showpopup",":CAUSE2SHORT"};
				Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, strPopParams);
				MessageRegistrar.getInstance().post(message);
				// CallSetupControl related event. Reset last call state.
				ErrorHandler.getInstance().setLastErrorLangTag(null);
				return null;
			}
		}

		if(directoryEntry!=null)
		{
			// Every number and address below comes from getFullEntryInformation(), not from the
			// entry passed in.
			entry = directoryEntry.getFullEntryInformation();

			String strEntryDisplayName = entry.getDisplayName(true);
			String strEntryName = DirectoryServiceManager.getInstance().getEntryNameBasedOnDisplayName(strEntryDisplayName); 

			dialInfo = (DialInfo)CallHandler.getInstance().createDialInfo(strEntryName, strEntryDisplayName, null, sourceType, sourceSubType);

			dialInfo.setCallDuration(callDuration);

			NumberNormalizationClass numberNormObj = NumberNormalizationClass.getInstance();

			// Four numbers are normalized up front: ISDN A and B with the entry's network prefix,
			// and the phone and mobile numbers without one. The branches below choose among these.
			String strPhNum = numberNormObj.normalizeNumberToCall(entry.getNetworkPrefix(), entry.getISDNCountryCode(), entry.getISDNAreaCode(), entry.getISDNNumberA());
			String strPhNumB = numberNormObj.normalizeNumberToCall(entry.getNetworkPrefix(), entry.getISDNCountryCode(), entry.getISDNAreaCode(), entry.getISDNNumberB());
			String strVoiceNumber = numberNormObj.normalizeNumberToCall(null,entry.getPhoneCountryCode(),entry.getPhoneAreaCode(),entry.getPhoneNumber());
			String strMobileNumber = numberNormObj.normalizeNumberToCall(null,entry.getMobileCountryCode(),entry.getMobileAreaCode(),entry.getMobileNumber());
			// A mode that is non-empty and not "Auto" (in any case) selects a single branch, and a
			// mode that matches none of them leaves the DialInfo without call entries. null, empty
			// and "Auto" fall to the else branch, which adds every address the entry has. Each
			// string getCallType returns ("IP", "SIP", "ISDN", "EMAIL", "PHONE") has a branch
			// here.
			if(preferredCallMode!=null && preferredCallMode.length()!=0 && (preferredCallMode == null || !preferredCallMode.equalsIgnoreCase("Auto")))
			{
				if(preferredCallMode.equalsIgnoreCase("IP") || preferredCallMode.equalsIgnoreCase("h323"))
				{
					addIP(dialInfo,sourceType, sourceSubType, entry.getName(), 106, 0, entry.getIPSpeed(), entry.getIPAddress(), entry.getIPExtension(), false, -1);
				}
				else if(preferredCallMode.equalsIgnoreCase("sip"))
				{
					addSIP(dialInfo,sourceType, sourceSubType, entry.getName(), 106, 1, entry.getIPSpeed(), entry.getIPAddress(), entry.getIPExtension(), false, -1);
				}
				else if(preferredCallMode.equalsIgnoreCase("isdn") || preferredCallMode.equalsIgnoreCase("h320") || preferredCallMode.equalsIgnoreCase("v35"))
				{
					if (preferredCallMode.equals("v35"))
					{
						addNativeISDN(dialInfo, sourceType, sourceSubType, entry.getName(), 106, 3, entry.getISDNSpeed(), strPhNum, strPhNumB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
					}
					else
					{
						addNativeISDN(dialInfo,sourceType, sourceSubType, entry.getName(), 106, 2, entry.getISDNSpeed(), strPhNum, strPhNumB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
					}
				}
				else if(preferredCallMode.equalsIgnoreCase("gateway320"))
				{
					addGateway320(dialInfo, sourceType, sourceSubType, entry.getName(), 106, 5, entry.getISDNSpeed(), strPhNum, strPhNumB, entry.getISDNCountryCode(), false);
				}
				else if(preferredCallMode.equalsIgnoreCase("gateway323"))
				{
					addGateway323(dialInfo,sourceType, sourceSubType, entry.getName(), 106, 4, entry.getISDNSpeed(), strPhNum, strPhNumB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);     
				}           
				else if(preferredCallMode.equalsIgnoreCase(STR_WEB_ISDN_VOICE))
				{
					addVoice(dialInfo, sourceType, sourceSubType, entry.getName(), 106, 6, strPhNum, entry.getISDNCountryCode(), false);
				}
				else if(preferredCallMode.equalsIgnoreCase("pots"))
				{
					addVoice(dialInfo, sourceType, sourceSubType, entry.getName(), 106, 7, strVoiceNumber, entry.getPhoneCountryCode(), false);
				}
				else if(preferredCallMode.equalsIgnoreCase("vtx"))
				{
					// Without an attached VTX, "vtx" adds nothing and the DialInfo is returned
					// empty.
					if(SystemSetting.isVTXAttached())
						addVoice(dialInfo,sourceType, sourceSubType,  entry.getName(), 106, 8, strVoiceNumber, entry.getPhoneCountryCode(), false);
				}
				else if(preferredCallMode.equalsIgnoreCase("PHONE")) 
				{
					addVoice(dialInfo, sourceType, sourceSubType, entry.getName(), 106, 7, strVoiceNumber, entry.getPhoneCountryCode(), false);
				}
				else if(preferredCallMode.equalsIgnoreCase("EMAIL"))
				{
					addSIP(dialInfo, sourceType, sourceSubType, entry.getName(), 106, 1, entry.getIPSpeed(), entry.getEmail(), null, false, -1);
				}
				else if(preferredCallMode.equalsIgnoreCase("MOBILE"))
				{
					addVoice(dialInfo, sourceType, sourceSubType, entry.getName(), 106, 7, strMobileNumber, entry.getMobileCountryCode(), false);
				}
				else if(preferredCallMode.equalsIgnoreCase("VOICE"))
				{
					// VOICE adds up to five voice entries in order: ISDN A, phone and mobile, then
					// phone and mobile again through the VTX when one is attached. addVoice drops
					// each number that is empty or equal to its country code.
					addVoice(dialInfo, sourceType, sourceSubType,entry.getName(), 105, 6, strPhNum, entry.getISDNCountryCode(), false);
					addVoice(dialInfo, sourceType, sourceSubType,entry.getName(), 105, 7, strVoiceNumber, entry.getPhoneCountryCode(), false);
					addVoice(dialInfo, sourceType, sourceSubType,entry.getName(), 105, 7, strMobileNumber, entry.getMobileCountryCode(), false);
					if(SystemSetting.isVTXAttached())
					{
						addVoice(dialInfo,sourceType, sourceSubType,  entry.getName(), 105, 8, strVoiceNumber, entry.getPhoneCountryCode(), false);
						addVoice(dialInfo,sourceType, sourceSubType,  entry.getName(), 105, 8, strMobileNumber, entry.getMobileCountryCode(), false);
					}
				}
			}
			else
			{

				// First, check if there is an IP address. 	
				if(entry.getIPAddress().length() > 0 ||
						entry.getIPExtension().length() > 0)
				{
					// The IP and SIP entries use the same address and extension. This branch calls
					// length() on the IP address, extension and email, so the full entry must
					// return non-null strings for them.
					addIP(dialInfo, sourceType, sourceSubType, entry.getName(), 102, 0, entry.getIPSpeed(), entry.getIPAddress(), entry.getIPExtension(), false, -1);
					addSIP(dialInfo, sourceType, sourceSubType, entry.getName(), 102, 1, entry.getIPSpeed(), entry.getIPAddress(), entry.getIPExtension(), false, -1);
				}

				// The email becomes a SIP address only when there is no IP address.
				if(entry.getIPAddress().length() == 0 && entry.getEmail().length() > 0)
				{
					addSIP(dialInfo, sourceType, sourceSubType, entry.getName(), 102, 1, entry.getIPSpeed(), entry.getEmail(),null, false, -1);
				}

				// The three ISDN-based entries are tried only for a non-empty ISDN A;
				// addGateway323 also requires an ISDN extension, and addGateway320 a number that
				// is not just the country code.
				if(strPhNum.length() > 0)                
				{
					addNativeISDN(dialInfo,sourceType, sourceSubType,entry.getName(), 102, 2, entry.getISDNSpeed(), strPhNum, strPhNumB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
					addGateway323(dialInfo, sourceType, sourceSubType,entry.getName(), 102, 4, entry.getISDNSpeed(), strPhNum, strPhNumB, entry.getISDNExtension(), entry.getISDNCountryCode(), false);
					addGateway320(dialInfo, sourceType, sourceSubType, entry.getName(), 102, 5, entry.getISDNSpeed(), strPhNum, strPhNumB, entry.getISDNCountryCode(), false);
				}

				// Voice entries follow in order: ISDN A, phone, phone through the VTX, mobile,
				// mobile through the VTX. Each one is filtered inside addVoice.
				addVoice(dialInfo, sourceType, sourceSubType,entry.getName(), 102, 6, strPhNum, entry.getISDNCountryCode(), false);

				addVoice(dialInfo, sourceType, sourceSubType, entry.getName(), 102, 7, strVoiceNumber, entry.getPhoneCountryCode(), false);
				if(SystemSetting.isVTXAttached())
					addVoice(dialInfo,sourceType, sourceSubType,  entry.getName(), 102, 8, strVoiceNumber, entry.getPhoneCountryCode(), false);

				addVoice(dialInfo, sourceType, sourceSubType, entry.getName(), 102, 7, strMobileNumber, entry.getMobileCountryCode(), false);
				if(SystemSetting.isVTXAttached())
					addVoice(dialInfo,sourceType, sourceSubType,  entry.getName(), 102, 8, strMobileNumber, entry.getMobileCountryCode(), false);

			}
		}
		// null here means a capacity or POTS refusal or a null entry; makeACall posts only a
		// non-null result.
		return dialInfo;
	}

	/** Method for making a call from an individual entry
	 * @param directoryEntry - entry to make the call from.
	 * @param iCallDuration - prefered call duration
	 * @param strPreferedCallType - user's prefered call type.
	 * @param sourceType - source type of the call
	 * @param sourceSubType - source sub type of the call
	 */
	private void makeACall (DirectoryEntry directoryEntry, int iCallDuration, String strPreferedCallType, int sourceType, int sourceSubType){
		// Posts the DialInfo as the payload of a DIAL_DIALINFO message. When buildDialInfo returns
		// null nothing is posted, and any refusal popup has already been shown there.
		Message outMsg = null;
		if(directoryEntry!=null)
		{
			// isMultiSiteEntry() is passed as bMultiSite, and sourceType and sourceSubType are
			// callFromMainScreen's fourth and fifth arguments.
			DialInfo dialInfo = buildDialInfo(directoryEntry,iCallDuration, strPreferedCallType, directoryEntry.isMultiSiteEntry(),sourceType, sourceSubType);
			if(dialInfo!=null)
			{
				Trace.traceDebug(this,"makeACall(): DialInfo created, size = " + dialInfo.getCallInfoListSize());		
				outMsg = MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_DIALINFO, (String[])null ,dialInfo);
				MessageRegistrar.getInstance().post(outMsg);
			}
		}
	}

	/** Calls an entry from the main screen; a multisite entry calls all its sites.
	 */
	private void callFromMainScreen(DirectoryEntry tempLocalEntry, int iDuration, String strPreferredCalltype, int bMultiSite, int sourceType)
	{
		// A multisite entry goes to callFromMultiSiteScreen with the fourth argument as its
		// bMainScreen, and the preferred call type is dropped. Any other entry goes to makeACall,
		// where the fourth and fifth arguments become sourceType and sourceSubType.
		if(m_bhuangheInCall)
		{
			showPupMessage();
			return;
		}

		DirectoryEntry receivedEntry = null;
		DirectoryEntry tempFullEntry = null;

		if ( tempLocalEntry != null )
		{
			receivedEntry = tempLocalEntry;
			tempFullEntry = receivedEntry.getFullEntryInformation();
			if ( tempFullEntry != null )
			{
				if ( tempFullEntry.isMultiSiteEntry() )
				{ // The selected entry represents a multisite entry - attempt to call its sites.
					Trace.traceDebug(this, "callFromMainScreen(): calling multisite entry");
					callFromMultiSiteScreen(tempFullEntry, iDuration, bMultiSite, sourceType);
				}
				else
				{
					makeACall(tempFullEntry, iDuration, strPreferredCalltype, bMultiSite, sourceType);
				}
			}
		}
	}

	/**
	 * Finds each meeting site of a multisite entry in the full directory list and queues one
	 * DialInfo per site. It then either sends the queue or, when Yahoo sites were found, starts
	 * their info requests and arms the multipoint timer.
	 */
	private void callFromMultiSiteScreen(DirectoryEntry tempEntry, int iDuration, int bMainScreen, int sourceType) {
		if(tempEntry!=null) {
			Message message = null;
			int iPreferredCallType = -1;

			// check that the user can make another call
			boolean bIsCodConferenceType = false;
			// An active conference whose type is not -1 blocks a second multipoint call with
			// POPUP_CANNOT_MP_TWICE.
			int iCurrentConferenceType = ConferenceStats.getInstance().getConferenceType(ConferenceStats.getInstance().getActiveConference());
			if (iCurrentConferenceType != -1)
				bIsCodConferenceType = true;
			if (bIsCodConferenceType) // checks for call on demand
			{
				DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_CANNOT_MP_TWICE, null);
				return;
			}

			// A multipoint call needs either the MP option or an available path navigator; with
			// neither, POPUP_MPNOKEY is shown.
			if (!ConfigurationManager.isMPEnabled() && !GatekeeperStatus.isPathNavigatorAvailable())
			{
				DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_MPNOKEY, null);
				return;
			}

			int iCountSites = 0;

			boolean bMissingSite = false;

			// Sites beyond this limit are neither called nor reported as missing: once iCountSites
			// reaches it, the scan runs to the end of the list without acting.
			int numberOfEntryPermitted = getMaxNumEntryPermitted();

			PVector yahooEntriesInMPCall = null;

			// The Yahoo collection list exists only when YAHOO_ENABLED; otherwise addSiteInMPCall
			// receives null.
			if(DirectoryServiceManager.YAHOO_ENABLED)
				yahooEntriesInMPCall = new PVector();

			DirectoryEntry tempCallEntry = null;
			DirectoryEntry localEntry = tempEntry.getFullEntryInformation();
			if (localEntry != null)
			{
				String strMeetingSpeed = null;
				// An "Auto" meeting speed is replaced by getMeetingSpeed, which counts the sites'
				// preferred call types. The LocalDirectoryEntry casts here and in the loop require
				// the full entry to be a local entry.
				if(localEntry.getMeetingSpeed().equals("Auto"))
					strMeetingSpeed = getMeetingSpeed((LocalDirectoryEntry)localEntry);
				else
					strMeetingSpeed = localEntry.getMeetingSpeed();

				// The list is repopulated before the scan, so sites are matched against freshly
				// loaded entries.
				DirectoryServiceManager.getInstance().populateEntryList("ALL", false);

				int iEntryCount = getEntryList().size();

				DirectoryEntry tempTempEnt = null;

				// The scan restarts from index 0 for every site, because a match or a final miss
				// sets jdx to -1 and the loop increment turns that into 0. Example with list [X,
				// B, A] and sites A then B: A matches at jdx 2 and the scan restarts; B matches at
				// jdx 1 and it restarts again; at jdx 0 iCountSites equals the site count, so the
				// loop breaks.
				for(int jdx=0; jdx<iEntryCount; jdx++)
				{
					tempTempEnt= (DirectoryEntry)getEntryList().get(jdx);
					if(tempTempEnt!=null)
					{
						// The site count comes from the meeting entry's getNumberOfEntries(), and
						// the break ends the scan once every site has been handled.
						if(iCountSites>=((LocalDirectoryEntry)localEntry).getNumberOfEntries())
						{
							break;
						}

						if(iCountSites<numberOfEntryPermitted)
						{
							tempCallEntry =  tempTempEnt.getFullEntryInformation();

							if(entryMatches(localEntry, tempCallEntry, iCountSites))
							{
								jdx=-1;

								// Each matched site is queued through addSiteInMPCall with the
								// preferred call type -1.
								addSiteInMPCall(localEntry, tempCallEntry, strMeetingSpeed, iDuration, iCountSites, iPreferredCallType, yahooEntriesInMPCall);										  

								iCountSites++;									
							}
							else
							{
								// A site counts as missing only after the last list entry fails to
								// match it.
								if(jdx==iEntryCount-1)
								{
									// An unmatched site with an empty name is not recorded. The
									// continue at the last index lets jdx run past the end, so the
									// scan stops there and later sites are not processed.
									if(localEntry.getMeetingSiteNames(iCountSites).equals(""))
									{
										continue;
									}

									bMissingSite = true;

									// Last iteration. When site is not found in the directory. 
									// Site name is collected and the search restarts for the next site.
									if(!m_strErrorText.equals(""))
										m_strErrorText = m_strErrorText+" / "+localEntry.getMeetingSiteNames(iCountSites);
									else
										m_strErrorText = localEntry.getMeetingSiteNames(iCountSites);  

									// The missing site's name is joined into m_strErrorText with "
									// / ", so missing sites "North" and "South" give "North /
									// South".
									jdx=-1;

									iCountSites++;
								}
							}
						}
					}
				}

				// Without Yahoo sites the queue is sent at once. With Yahoo sites, the other
				// DialInfos stay in m_entriesInMPCall, the flag and count are set, each Yahoo
				// entry goes through dialItem with soft key -1, and a timer of 300000 is armed
				// unless one is already pending.
				if(yahooEntriesInMPCall==null || yahooEntriesInMPCall.size()==0)
					callMPEntries();
				else if(yahooEntriesInMPCall!=null && yahooEntriesInMPCall.size()>0)
				{
					// The flag is set before the Yahoo entries go through dialItem, so a type-5
					// entry is diverted to getCallInfo, and any other entry meets soft key -1,
					// which dials nothing.
					m_bMPCallWithYahooEntriesInProgress = true;

					// set number of Yahoo entries in MP call	      
					m_numberOfYahooEntriesInMPCall = yahooEntriesInMPCall.size();

					int iYahooEntrySize = yahooEntriesInMPCall.size();
					for(int idx=0;idx<iYahooEntrySize;idx++)
					{
						DirectoryEntry entry = (DirectoryEntry) yahooEntriesInMPCall.get(idx);
						dialItem(entry,-1,null);
					}

					// Multipoint call with Yahoo! Messenger entries will be made after certain period.
					if(m_mpCallTimer==ThreadTimer.INVALID_ID)
						m_mpCallTimer = ThreadTimer.getInstance().subscribe(this, 300000, false);

				}

				// A missing site posts a VARIABLE_UPDATE message carrying the UNAVAILABLE presence
				// string, and the collected names stay in m_strErrorText.
				if(bMissingSite)
				{
					message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, DirectoryConstList.STR_PRESENCES[DirectoryConstList.UNAVAILABLE]);
					MessageRegistrar.getInstance().post(message);
				}
			}
		}
	}

	/**
	 * Sends all queued site DialInfos in one DIAL_DIALINFO message whose payload is an array of
	 * length getMaxNumEntryPermitted(); slots past the queue size stay null. Does nothing if no
	 * site has ever been queued.
	 */
	public void callMPEntries()
	{
		if(m_entriesInMPCall!=null)
		{
			DialInfo [] items = new DialInfo[getMaxNumEntryPermitted()];

			for(int idx=0;idx<m_entriesInMPCall.size();idx++)
			{
				items[idx] = (DialInfo)m_entriesInMPCall.get(idx);
			}

			// clear the PVector's content  	
			while(m_entriesInMPCall.size()>0)
				m_entriesInMPCall.removeAll(m_entriesInMPCall.get(0));

			// The queue has been emptied before posting, so the next multipoint call starts from
			// an empty queue while the posted array keeps the DialInfos.
			Message outMsg = MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_DIALINFO, (String[])null ,items);
			MessageRegistrar.getInstance().post(outMsg);
		}
	}

	/**
	 * Builds one DialInfo for meeting site iCountSites, dialling tempCallEntry with the site's
	 * preferred call type, and appends it to m_entriesInMPCall, creating the queue on first use.
	 * Each DialInfo is created with source type 0, sub-type 3 and the given duration; every
	 * per-mode entry except Gateway323 is added as a multisite entry.
	 */
	private void addSiteInMPCall(DirectoryEntry localEntry, DirectoryEntry tempCallEntry, String strMeetingSpeed, int iDuration, int iCountSites, int iPreferredCallType, PVector yahooEntriesInMPCall)
	{
		int iPreferredCallModeVal = 0;        	

		if(localEntry!=null && tempCallEntry!=null)
		{
			NumberNormalizationClass numberNormObj = NumberNormalizationClass.getInstance();        	

			if(m_entriesInMPCall==null)        	
				m_entriesInMPCall = new PVector(getMaxNumEntryPermitted());

			// Get the site entry preferreds
			String strPrefCallType = localEntry.getMeetingSitePreferredCallType(iCountSites);
			Trace.traceDebug(this,"addSiteInMPCall(): strPrefCallType = " + strPrefCallType);
			// Matching ignores case. Any other string, such as "pots" or "both", keeps 0, which no
			// case below handles, so the site is queued as a DialInfo with no call entries. A null
			// preferred type throws NullPointerException here.
			if (strPrefCallType.equalsIgnoreCase("IP"))
				iPreferredCallModeVal = 107;
			else if (strPrefCallType.equalsIgnoreCase("isdn"))
				iPreferredCallModeVal = 109;
			else if(strPrefCallType.equalsIgnoreCase("sip"))
				iPreferredCallModeVal = 108;
			else if(strPrefCallType.equalsIgnoreCase("gateway320"))
				iPreferredCallModeVal = 111;
			else if(strPrefCallType.equalsIgnoreCase("gateway323"))
				iPreferredCallModeVal = 110;
			else if(strPrefCallType.equalsIgnoreCase("voice"))
				iPreferredCallModeVal = 105;        	
			else if(strPrefCallType.equalsIgnoreCase("UNKNOWN"))
			{
				iPreferredCallModeVal = 101;
			}        	

			if(!m_bAllowMixedDialing)
			{
				// With the argument -1, iPreferredCallType takes the site's own mode, so the
				// comparison below can fail only when a caller passes a specific mode.
				if(iPreferredCallType == -1)
					iPreferredCallType = iPreferredCallModeVal;

				if ( iPreferredCallType != iPreferredCallModeVal ) 
				{ // Mixed dialing is not allowed, so the site is not dialed.
					DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_NOMIXEDCALLS, null);

					return;
				}
			}

			// Gets entry's display name
			String strEntryDisplayName = tempCallEntry.getDisplayName(true);        	
			String strEntryName = DirectoryServiceManager.getInstance().getEntryNameBasedOnDisplayName(strEntryDisplayName);

			DialInfo dialInfo = (DialInfo)CallHandler.getInstance().createDialInfo(strEntryName, strEntryDisplayName, null, 
					0, 3);
			dialInfo.setCallDuration(iDuration);
			switch(iPreferredCallModeVal)
			{
			//Yahoo
			case 101:
				// UNKNOWN sites are collected only for the Yahoo path, and their DialInfo is still
				// queued with no call entries.
				if(DirectoryServiceManager.YAHOO_ENABLED)        		
				{
					Trace.traceDebug(this, "addSiteInMPCall(): calling yahoo entries");

					if(yahooEntriesInMPCall!=null)
						yahooEntriesInMPCall.add(tempCallEntry);
				}
				break;

				//Voice
			case 105:
			{
				// ISDN A is added when present, then the phone number, or the mobile number with
				// call type 100 only when there is no phone number.
				String strISDNNumber = numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberA());
				String strVoicePhone = numberNormObj.normalizeNumberToCall(null,tempCallEntry.getPhoneCountryCode(),tempCallEntry.getPhoneAreaCode(),tempCallEntry.getPhoneNumber());
				String strVoiceMobile = numberNormObj.normalizeNumberToCall(null,tempCallEntry.getMobileCountryCode(),tempCallEntry.getMobileAreaCode(),tempCallEntry.getMobileNumber());
				if(strISDNNumber.length()>0)
				{
					addVoice(dialInfo, 0, 3, tempCallEntry.getName(), 105, 6, strISDNNumber, tempCallEntry.getISDNCountryCode(), true);
				}
				if(strVoicePhone.length()>0)
				{
					addVoice(dialInfo, 0, 3, tempCallEntry.getName(), 105, 7, strVoicePhone, tempCallEntry.getPhoneCountryCode(), true);
				}
				else if(strVoiceMobile.length()>0)
				{
					addVoice(dialInfo, 0, 3, tempCallEntry.getName(), 105, 100, strVoiceMobile, tempCallEntry.getMobileCountryCode(), true);
				}
				break;
			}

				//h323
			case 107:
				// An IP address or extension is required. The site's meeting speed is passed
				// through as given, and addIP replaces the call type with 0 for multisite entries.
				if(tempCallEntry.getIPAddress().length() > 0 || tempCallEntry.getIPExtension().length() > 0)
				{
					addIP(dialInfo, 0, 3, tempCallEntry.getName(), 106, 0, strMeetingSpeed,  tempCallEntry.getIPAddress(), tempCallEntry.getIPExtension(), true, 107); 

					numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberA());
					numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberB());
				}        		
				break;

				//Sip
			case 108:
				// SIP uses the IP address and falls back to the email; an extension alone is not
				// enough.
				if(tempCallEntry.getIPAddress().length()>0)
					addSIP(dialInfo, 0, 3, tempCallEntry.getName(), 106, 1, strMeetingSpeed, tempCallEntry.getIPAddress(), null, true, 108); 
				else if(tempCallEntry.getEmail().length()>0)
					addSIP(dialInfo, 0, 3, tempCallEntry.getName(), 106, 1, strMeetingSpeed, tempCallEntry.getEmail(), null, true, 108); 		
				break;

				//h320
			case 109:
			{
				String strISDNNumberA = numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberA());
				String strISDNNumberB = numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberB());
				// H.320 needs a normalized ISDN A, while ISDN B may be empty.
				if(strISDNNumberA.length()>0)
				{
					addNativeISDN(dialInfo, 0, 3, tempCallEntry.getName(), 106, 2, strMeetingSpeed, strISDNNumberA, strISDNNumberB, tempCallEntry.getISDNExtension(), tempCallEntry.getISDNCountryCode(), true);
				}
				break;
			}

				//Gateway323
			case 110:
			{
				String strExtensionNum = tempCallEntry.getIPExtension();
				// Gateway323 needs an IP extension. The number passed is the normalized ISDN A or,
				// when that is empty, the IP address. It is added with bMultiSite false, so
				// addGateway323 resolves an "Auto" or empty meeting speed through getSpeed.
				if(strExtensionNum!=null && strExtensionNum.length()>0)
				{
					String strISDNNumber = numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberA());
					if(strISDNNumber.length()>0)
						addGateway323(dialInfo, 0, 3, tempCallEntry.getName(), 106, 4, strMeetingSpeed, strISDNNumber, null, tempCallEntry.getIPExtension(), tempCallEntry.getISDNCountryCode(), false);
					else
						addGateway323(dialInfo, 0, 3, tempCallEntry.getName(), 106, 4, strMeetingSpeed, tempCallEntry.getIPAddress(), null, tempCallEntry.getIPExtension(), tempCallEntry.getISDNCountryCode(), false);
				}        		
				break;
			}

				//Gateway320
			case 111:
			{
				String strISDNNumA = numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberA());
				String strISDNNumB = numberNormObj.normalizeNumberToCall(tempCallEntry.getNetworkPrefix(), tempCallEntry.getISDNCountryCode(), tempCallEntry.getISDNAreaCode(), tempCallEntry.getISDNNumberB());
				if(strISDNNumA.length()>0)
				{
					addGateway320(dialInfo, 0, 3, tempCallEntry.getName(), 106, 5, strMeetingSpeed, strISDNNumA, strISDNNumB, tempCallEntry.getISDNCountryCode(), true);
				}
				break;
			}

			default:
				break;
			}

			if (dialInfo != null)
				m_entriesInMPCall.add(dialInfo);        	
		}
	}

	/**
	 * Returns strSpeed unchanged unless it is "Auto" or empty; a null strSpeed comes back as null.
	 * For "Auto" or empty, mode 107 yields the global directory's preferred H.323 speed and mode
	 * 109 a domestic or international H.320 speed. Any other mode, a null strNumber with 109, or a
	 * missing global service gives null.
	 */
	private String getSpeed(String strSpeed, int iCallMode, String strNumber)
	{
		String strRetSpeed = null;
		String strPreferredSpeedIP = null;
		String strPreferredSpeedISDN = null;

		if(strSpeed!=null && (strSpeed.length()>0 && strSpeed.equals("Auto") || strSpeed.length()==0))
		{
			DirectoryService directoryService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
			if(directoryService!=null)
			{
				switch(iCallMode)
				{
				case 107:
					strPreferredSpeedIP = ((GlobalDirectory)directoryService).getPreferredH323Speed();
					strRetSpeed = strPreferredSpeedIP;
					break;

				case 109:
					if(strNumber!=null)
					{
						// Example: for country code "00.44", removeIntlPrefix gives "44". If the
						// global directory's country code is "44", or the stripped code is empty,
						// the domestic H.320 speed is used; otherwise the international one is.
						String countryCode = removeIntlPrefix(strNumber);
						if(countryCode.equals(((GlobalDirectory)directoryService).getCountryCode()) || countryCode.length()==0)
						{
							strPreferredSpeedISDN = ((GlobalDirectory)directoryService).getPreferredH320Speed();
							strRetSpeed = strPreferredSpeedISDN;
						}
						else
						{
							strPreferredSpeedISDN = ((GlobalDirectory)directoryService).getPreferredH320IntlSpeed();
							strRetSpeed = strPreferredSpeedISDN;
						}
					}
					break;

				default:
					break;
				}
			}
		}
		else
		{        	
			strRetSpeed = strSpeed;
		}

		return strRetSpeed;
	}

	/** @return the meeting speed for a multisite call
	 * @param entry to get max selectable bandwidth for
	 */
	private String getMeetingSpeed(LocalDirectoryEntry localLDAPEntry)
	{
		// Counts the sites whose preferred call type is IP or SIP and those that are PHONE, and
		// asks SpeedData for the maximum meeting speed for that mix. Example: sites IP, sip and
		// isdn give getMaxMeetingSpeed(3, 2, 0). A null entry or zero sites give null, which
		// callFromMultiSiteScreen then uses as the meeting speed.
		String strMeetingSpeed = null;

		if ( localLDAPEntry != null ) {
			DirectoryEntry localEntry = localLDAPEntry.getFullEntryInformation();
			int numberOfEntries = ((LocalDirectoryEntry) localEntry).getNumberOfEntries();
			if ( numberOfEntries > 0 ) 
			{
				int numberIp=0, numberPhone=0;
				String strPrefCallType = null;

				for ( int idx = 0; idx < numberOfEntries; idx++) 
				{
					strPrefCallType = localEntry.getMeetingSitePreferredCallType(idx);

					if ( strPrefCallType.equalsIgnoreCase("IP") ||
							strPrefCallType.equalsIgnoreCase("sip") )
						numberIp++;

					if(strPrefCallType.equalsIgnoreCase("PHONE"))
						numberPhone++;
				}

				strMeetingSpeed = Integer.toString(SpeedData.getInstance().getMaxMeetingSpeed(numberOfEntries, numberIp, numberPhone));
			}
		}

		return strMeetingSpeed;
	}

	/**
	 * Prefixes the international access code and a dot unless the input equals the local country
	 * code. Example: with access code "00" and local code "1", "44" becomes "00.44" while "1"
	 * stays "1". Without the global service both codes are empty and the input is returned
	 * unchanged; null or empty input gives an empty string.
	 */
	public String appendInternationalAccessCode( String strPhNum )
	{
		String retValue = "";
		String strInternationalCode = "";
		String strlocalCountryCode = "";

		if(strPhNum!=null && strPhNum.length()>0)
		{
			DirectoryService directoryService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
			if(directoryService!=null)
			{
				strInternationalCode = ((GlobalDirectory)directoryService).getInernationalCode();;
				strlocalCountryCode = ((GlobalDirectory)directoryService).getCountryCode();;

			}

			if( !strPhNum.equals(strlocalCountryCode)  ) 
			{
				if ( strInternationalCode.length() > 0 ) 
					retValue = strInternationalCode + "." + strPhNum;
				else
					retValue = strPhNum;
			}
			else
			{
				retValue = strPhNum;
			}
		}

		return retValue;  
	}

	/** Gets the countryCode, area Code 
	 * @param sourcePhoneNumber to parse phone number. Ex. <countryCode>.<areacode>.<number>
	 * @return the country code  and the number
	 */
	private PVector parseCountryAreaCodeAndNumber(String sourcePhoneNumber)
	{

		// Splits from the right on dots: the last part is the number, the one before it the area
		// code, and the one before that the country code, and earlier parts are dropped. Example:
		// "1.23.4567" gives ["1", "23", "4567"], "9.1.23.4567" gives the same, and "23.4567" gives
		// ["", "23", "4567"]. A string with no dot, or whose only dot is at index 0, becomes ["",
		// "", whole string].
		PVector vecNumber = null;		

		// null, empty and invalid H.320 strings give null, which dialRawNumber treats as unparsed.
		if(sourcePhoneNumber!=null && sourcePhoneNumber.length()>0 && BigBadMama.isValidH320Number(sourcePhoneNumber))
		{        	
			int intLastIndex = 0;
			String strAreaCode = "";
			String strCountryCode = "";
			String strOriginalNumber = "";        	

			intLastIndex = sourcePhoneNumber.lastIndexOf(".");

			if(intLastIndex>0)
			{
				vecNumber = new PVector(3);
				strOriginalNumber = sourcePhoneNumber.substring(0,intLastIndex);

				if(strOriginalNumber.equals("."))
					strOriginalNumber="";

				sourcePhoneNumber = sourcePhoneNumber.substring(intLastIndex + 1, sourcePhoneNumber.length() );

				intLastIndex = strOriginalNumber.lastIndexOf(".");

				if (intLastIndex >0)
				{
					strAreaCode = strOriginalNumber.substring(intLastIndex + 1, strOriginalNumber.length() );

					strCountryCode = strOriginalNumber.substring(0, intLastIndex );

					intLastIndex = strCountryCode.lastIndexOf(".");

					if (intLastIndex >0)
						strCountryCode = strCountryCode.substring(intLastIndex +1, strCountryCode.length() );

				}
				else
					strAreaCode = strOriginalNumber;

			}


			// A country code with an empty area code gets the international access code. Example:
			// "44..4567" splits into country "44", area "" and number "4567", so the country code
			// becomes appendInternationalAccessCode("44").
			if(strCountryCode.length() > 0 && strAreaCode.equals("")) 
				strCountryCode = appendInternationalAccessCode( strCountryCode ) ;


			if(vecNumber!=null)
			{
				vecNumber.add(strCountryCode);
				vecNumber.add(strAreaCode);
				vecNumber.add(sourcePhoneNumber);
			}
			else
			{
				vecNumber = new PVector(3);
				vecNumber.add(strCountryCode);
				vecNumber.add(strAreaCode);
				vecNumber.add(sourcePhoneNumber);
			}    	
		}

		return vecNumber;
	}

	/**
	 * The purpose of this method is to determine the call type of the contact using
	 * the information from the selected directory entry. It is based on
	 * information contained in a directory contact.
	 */
	private String getCallType(DirectoryEntry directoryEntry) {

		// Picks the first usable transport in the order IP, SIP, ISDN, EMAIL, PHONE, with IP, SIP,
		// ISDN and PHONE each gated by the matching SystemSetting check; returns null when none
		// applies. The returned strings are the preferredCallMode values buildDialInfo branches
		// on, so dialItem(String) ends up dialling just that one transport.
		String callType = null;

		if (directoryEntry != null) {
			DirectoryEntry localEntry = directoryEntry
			.getFullEntryInformation();
			if (SystemSetting.canDialH323() && hasValidIPNumber(localEntry))
				callType = "IP";
			else if (SystemSetting.canDialSIP() && hasValidSIPNumber(localEntry))
				callType = "SIP";
			else if (SystemSetting.canDialH320() && hasValidISDNNumber(localEntry))
				callType = "ISDN";
			else if (localEntry.getEmail() != null && localEntry.getEmail().length()>0)
				callType = "EMAIL";
			else if (SystemSetting.canDialVoice()	
					&& (hasValidVoiceNumber(localEntry, 7) 
							|| hasValidVoiceNumber(localEntry, 6)))
				callType = "PHONE";
		}

		return callType;

	}

	/** @return true if H323 address is valid
	 */
	public boolean isValidIPAddress(String strIPNumber)
	{
		// Only tests for a non-null, non-empty string; no address format is checked, so an
		// extension or any text passes.
		boolean bRetValue = false;

		if(strIPNumber!=null && strIPNumber.length()>0)
			bRetValue = true; 

		return bRetValue;
	}

	/** @return the number without the part up to its first dot
	 * @param strISDNNumber number to strip
	 */
	public static String removeIntlPrefix(String strISDNNumber)
	{
		// Cuts at the first dot, not the last: "00.44" gives "44" and "00.44.20" gives "44.20". A
		// string with no dot or with a leading dot is returned unchanged, and null or empty gives
		// an empty string.
		String strRetValue = "";

		if(strISDNNumber!=null && strISDNNumber.length()>0)
		{
			int intLastIndex = 0;

			intLastIndex = strISDNNumber.indexOf(".");

			if(intLastIndex>0)
			{
				strRetValue = strISDNNumber.substring(intLastIndex+1, strISDNNumber.length());
			}
			else
				strRetValue = strISDNNumber;
		}

		return strRetValue;
	}

	/**
	 * Adds an H.323 entry when an IP address or extension is present. If H.323 dialling is off but
	 * SIP is on, it delegates to addSIP, which needs a non-empty address, so an extension-only
	 * entry is then dropped. addSIP calls back here only when SIP is off and H.323 on, so the two
	 * helpers hand over to each other at most once.
	 */
	private void addIP(DialInfo dialInfo, int sourceType, int sourceSubType,  String strEntryName, int iSource, int callType, String strIPSpeed, String strIPAddress, String strExtension, boolean bMultiSite, int iMSCallType)
	{
		if( (dialInfo!=null) && 
				((strIPAddress!=null && strIPAddress.length()>0) || 
						(strExtension!=null && strExtension.length()>0 ) ))
		{
			String strSpeed = null;            

			dialInfo.setEnglishName(strEntryName);

			if( SystemSetting.canDialH323() )
			{
				PVector vecIPAddress = new PVector(2);            	
				vecIPAddress.add(strIPAddress);

				// A single call resolves an "Auto" or empty speed through getSpeed mode 107; a
				// multisite call passes the given speed unchanged and uses call type 0.
				if(bMultiSite == false)
				{
					strSpeed = getSpeed(strIPSpeed, 107, null );

					CallHandler.getInstance().addDialInfo( dialInfo,strSpeed, iSource, callType, vecIPAddress, strExtension,bMultiSite);
				}
				else
					CallHandler.getInstance().addDialInfo( dialInfo, strIPSpeed, iSource, 0, vecIPAddress, strExtension, bMultiSite);

			}
			else if (SystemSetting.canDialSIP())
			{
				Trace.traceInfo(this,"addIP(): ip is not enabled so lets try to add SIP." );

				addSIP(dialInfo,sourceType,sourceSubType,strEntryName,iSource,callType,strIPSpeed,strIPAddress,strExtension,bMultiSite,108);
			}
			else
				Trace.traceInfo(this,"addIP(): ip is not added" );
		}
	} 

	/**
	 * Needs a non-empty address; the extension is passed along but not required. Speed resolution
	 * uses mode 107 as addIP does, so "Auto" becomes the preferred H.323 speed. With SIP off and
	 * H.323 on it delegates to addIP, and with both off nothing is added.
	 */
	private void addSIP(DialInfo dialInfo, int sourceType, int sourceSubType, String strEntryName, int iSource,  int callType, String strIPSpeed, String strIPAddress, String strExtension, boolean bMultiSite, int iMSCallType)
	{
		if( (dialInfo!=null) && 
				 (strIPAddress!=null && strIPAddress.length()>0) )
		{
			String strSpeed = null;            
			dialInfo.setEnglishName(strEntryName);
		
			if( SystemSetting.canDialSIP() )
			{
				PVector vecIPAddress = new PVector(2);            	
				vecIPAddress.add(strIPAddress);

				if(bMultiSite == false)
				{
					strSpeed = getSpeed(strIPSpeed, 107, null );
					dialInfo.setEnglishName(strEntryName);
					CallHandler.getInstance().addDialInfo(dialInfo, strSpeed, iSource, callType, vecIPAddress, strExtension,bMultiSite);
				}
				else
					CallHandler.getInstance().addDialInfo(dialInfo, strIPSpeed, iSource, callType, vecIPAddress, strExtension, bMultiSite);   			
			}
			else if(SystemSetting.canDialH323())
			{
				Trace.traceInfo(this,"addSIP(): sip is not enabled so lets try to add IP." );
				addIP(dialInfo,sourceType, sourceSubType ,strEntryName,iSource,callType,strIPSpeed,strIPAddress,strExtension,bMultiSite,107);
			}
			else
				Trace.traceInfo(this,"addSIP(): sip is not added" );			
		}
	}

	/**
	 * Adds the entry whenever dialInfo is non-null, whatever the numbers hold, and ISDN B may be
	 * null or empty. A single call resolves the speed through mode 109 with the ISDN country code,
	 * so the domestic or international H.320 speed is chosen.
	 */
	private void addNativeISDN(DialInfo dialInfo, int sourceType, int sourceSubType, String strEntryName, int iSource, int callType, String strISDNSpeed, String strISDNNumber,  String strISDNNumberB, String strISDNExtension,String strISDNCountryCode, boolean bMultiSite)
	{
		if(dialInfo!=null)
		{
			dialInfo.setEnglishName(strEntryName);

			Trace.traceDebug(this, "addNativeISDN(): adding Native ISDN next. ISDNSpeed= "+strISDNSpeed+" Number= "+strISDNNumber+", isdnExtension = "+strISDNExtension);

			PVector vecISDNNumber = new PVector(2);            	
			vecISDNNumber.add(strISDNNumber);
			vecISDNNumber.add(strISDNNumberB);

			if(bMultiSite == false)
			{
				String strSpeed = getSpeed(strISDNSpeed, 109, strISDNCountryCode );
				CallHandler.getInstance().addDialInfo(dialInfo, strSpeed, iSource, callType, vecISDNNumber, strISDNExtension, bMultiSite);
			}
			else
			{
				CallHandler.getInstance().addDialInfo(dialInfo, strISDNSpeed, iSource, callType, vecISDNNumber, strISDNExtension, bMultiSite);
			}            
		}
	}

	/**
	 * Voice entries use the fixed speed "64" and no extension. An empty number, or one that
	 * isNumEqualsCountryCode reports equal to its country code, is skipped with a trace, and the
	 * bMultiSite flag is forwarded without affecting the speed.
	 */
	private void addVoice(DialInfo dialInfo, int sourceType,int sourceSubType, String strEntryName, int iSource, int callType, String strPhNum, String strISDNCountryCode, boolean bMultiSite)
	{
		if(dialInfo!=null && strPhNum!=null && strPhNum.length()>0 && NumberNormalizationClass.getInstance().isNumEqualsCountryCode(strISDNCountryCode, strPhNum) == false)
		{
			dialInfo.setEnglishName(strEntryName);
			PVector vecISDNNumber = new PVector(2);            	
			vecISDNNumber.add(strPhNum);

			Trace.traceDebug(this, "addVoice(): "+strEntryName+" is adding Voice. Number= "+strPhNum);

			CallHandler.getInstance().addDialInfo(dialInfo, "64", iSource, callType, vecISDNNumber, null, bMultiSite);

		}
		else
			Trace.traceDebug(this,"addVoice(): voiceNumber is not added" );			
	}    

	/**
	 * Requires a number that is not just its country code. A single call resolves the speed
	 * through mode 107, the mode addIP uses, and no extension is passed.
	 */
	private void addGateway320(DialInfo dialInfo,int sourceType, int sourceSubType, String strEntryName, int iSource, int callType, String strGatewaySpeed, String strISDNNumber, String strISDNNumberB, String strISDNCountryCode, boolean bMultiSite)
	{
		if(dialInfo!=null && strISDNNumber!=null && strISDNNumber.length()>0 && NumberNormalizationClass.getInstance().isNumEqualsCountryCode(strISDNCountryCode, strISDNNumber) == false )
		{
			dialInfo.setEnglishName(strEntryName);

			if(bMultiSite == false)
			{
				strGatewaySpeed = getSpeed(strGatewaySpeed, 107, null );
			}
			PVector vecISDNNumber = new PVector(2);            	
			vecISDNNumber.add(strISDNNumber);
			vecISDNNumber.add(strISDNNumberB);
			CallHandler.getInstance().addDialInfo(dialInfo, strGatewaySpeed, iSource, callType, vecISDNNumber, null, bMultiSite);
		}
		else
		{
			Trace.traceInfo(this,"addGateway320(): ISDN Gateway is not added");
		}
	}    

	/**
	 * Requires an extension rather than a number and passes it on with both numbers, either of
	 * which may be empty or null. A single call resolves the speed through mode 109 with the ISDN
	 * country code.
	 */
	private void addGateway323(DialInfo dialInfo,int sourceType, int sourceSubType, String strEntryName,int iSource, int callType, String strGatewaySpeed, String strISDNNumber, String strISDNNumberB, String strExtension, String strISDNCountryCode, boolean bMultiSite)
	{
		if(dialInfo!=null && strExtension!=null && strExtension.length()>0)
		{
			dialInfo.setEnglishName(strEntryName);

			if(bMultiSite == false)
			{
				strGatewaySpeed = getSpeed(strGatewaySpeed, 109, strISDNCountryCode );
			}
			PVector vecISDNNumber = new PVector(2);            	
			vecISDNNumber.add(strISDNNumber);
			vecISDNNumber.add(strISDNNumberB);
			CallHandler.getInstance().addDialInfo(dialInfo, strGatewaySpeed, iSource, callType, vecISDNNumber, strExtension, bMultiSite);
		}
		else
		{
			Trace.traceInfo(this,"addGateway323(): IP Gateway is not added");
		}
	}

	/** Requests call information for Yahoo entries from the Yahoo server.
	 * @param entry to get call info for. 
	 */
	private void getCallInfo(DirectoryEntry directoryEntry)
	{
		// Only entries of type 5 do anything, and only with YAHOO_ENABLED and a registered Yahoo
		// server service. That service's retrieval state is set to 1 before buddy info is
		// requested by unique ID. The dialItem overloads read the retrieval state of the
		// CATEGORY_GLOBAL service when they decide whether to divert a type-5 entry here.
		if(directoryEntry!=null)
		{

			YahooGlobalDirectory yahooService = null;
			DirectoryService directoryService = null;

			switch(directoryEntry.getEntryType())
			{
			case 5:
				if(DirectoryServiceManager.YAHOO_ENABLED)
				{
					directoryService = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
					if(directoryService!=null)
					{
						((GlobalDirectory)directoryService).setInfoRetrievalState(1);
						yahooService = (YahooGlobalDirectory)directoryService;
						yahooService.getYahooServer().requestBuddyInfo(directoryEntry.getUniqueID());
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/* ----------------Call Dialing related helps------*/
	public boolean hasValidISDNNumber(DirectoryEntry directoryEntry)
	{
		// Loads full entry information only when isFullInfoAvailable() is false. ISDN A counts as
		// valid when it is not merely the country code and passes isValidH320Number; ISDN B is not
		// examined.
		boolean bRetValue = false;

		if(directoryEntry!=null)
		{
			DirectoryEntry entry = directoryEntry;

			if(entry.isFullInfoAvailable()==false)
				entry = directoryEntry.getFullEntryInformation();

			NumberNormalizationClass numberNormObj = NumberNormalizationClass.getInstance();

			String strISDNCountryCode = entry.getISDNCountryCode();
			String strISDNNumber = entry.getISDNNumberA();

			if(numberNormObj.isNumEqualsCountryCode(strISDNCountryCode, strISDNNumber) == false)
			{
				if(BigBadMama.isValidH320Number(strISDNNumber))
					bRetValue = true;
			}
		}        

		return bRetValue;
	}

	public boolean hasValidVoiceNumber(DirectoryEntry directoryEntry, int iVoiceType)
	{
		boolean bRetValue = false;

		if(directoryEntry!=null)
		{
			DirectoryEntry entry = directoryEntry;

			if(entry.isFullInfoAvailable()==false)
				entry = directoryEntry.getFullEntryInformation();

			String strPhCountryCode = entry.getPhoneCountryCode();
			String strPhNumber = entry.getPhoneNumber();
			String strMobCountryCode = entry.getMobileCountryCode();
			String strMobNumber = entry.getMobileNumber();
			NumberNormalizationClass numberNormObj = NumberNormalizationClass.getInstance();

			// Type 6 accepts only an ISDN A number. Types 7 and 8, and any other value, accept
			// ISDN A, the phone number or the mobile number, each judged on its raw digits rather
			// than a normalized form.
			switch(iVoiceType)
			{
			case 6:
				if(hasValidISDNNumber(entry))
					bRetValue = true;
				break;

			case 7:
			case 8:

				if(hasValidISDNNumber(entry) ||
						(numberNormObj.isNumEqualsCountryCode(strPhCountryCode, strPhNumber) == false &&
						BigBadMama.isValidH320Number(strPhNumber)) ||
						(numberNormObj.isNumEqualsCountryCode(strMobCountryCode, strMobNumber) == false &&
								BigBadMama.isValidH320Number(strMobNumber)))
					bRetValue = true;                    	
				break;

			default:

				if((numberNormObj.isNumEqualsCountryCode(strPhCountryCode, strPhNumber) == false &&
						BigBadMama.isValidH320Number(strPhNumber)) ||
						(numberNormObj.isNumEqualsCountryCode(strMobCountryCode, strMobNumber) == false &&
								BigBadMama.isValidH320Number(strMobNumber)) ||
								hasValidISDNNumber(entry))
					bRetValue = true;
				break;
			}
		}        

		return bRetValue; 
	}

	/**
	 * True for any non-empty IP address on the full entry; hasValidIPExtension checks the
	 * extension separately.
	 */
	public boolean hasValidIPNumber(DirectoryEntry directoryEntry)
	{
		boolean bRetValue = false; 

		if(directoryEntry!=null)
		{        	
			DirectoryEntry entry = directoryEntry;

			if(entry.isFullInfoAvailable()==false)
				entry = directoryEntry.getFullEntryInformation();

			if(isValidIPAddress(entry.getIPAddress()))
				bRetValue = true;
		}        

		return bRetValue;
	}

	public boolean hasValidIPExtension(DirectoryEntry directoryEntry)
	{
		boolean bRetValue = false;

		if(directoryEntry!=null)
		{        	
			DirectoryEntry entry = directoryEntry;

			if(entry.isFullInfoAvailable()==false)
				entry = directoryEntry.getFullEntryInformation();

			if(isValidIPAddress(entry.getIPExtension()))
				bRetValue = true;
		}        

		return bRetValue;
	}

	/**
	 * Any non-empty IP address, extension or email makes the entry SIP-dialable. This is why
	 * getCallType picks SIP for an email-only entry when SIP dialling is enabled.
	 */
	public boolean hasValidSIPNumber(DirectoryEntry entry)
	{
		boolean bRetValue = false;

		if(entry!=null)
		{
			if(entry.isFullInfoAvailable()==false)
				entry = entry.getFullEntryInformation();

			String strH323IP = entry.getIPAddress();
			String strH323Extension = entry.getIPExtension();
			String strEmail = entry.getEmail();

			if((isValidIPAddress(strH323IP) || isValidIPAddress(strH323Extension)) ||
					(strEmail!=null && strEmail.length()>0 ))
			{
				bRetValue = true; 
			}
		}        

		return bRetValue;
	}        

	/**
	 * A site matches when its stored unique ID equals the entry's. Failing that, the names must
	 * match ignoring case, the entry type must equal the site's type, and the entry must support
	 * the site's preferred call type according to getSupportedCallType.
	 */
	private boolean entryMatches(DirectoryEntry meetingEntry, DirectoryEntry entry2, int index)
	{
		boolean bRetValue = false;

		if(entry2!=null && meetingEntry!=null)
		{
			String meetingUniqueId = meetingEntry.getMeetingSitesUniqueId(index);
			String nextUniqueId = entry2.getUniqueID();

			if(meetingUniqueId!=null && nextUniqueId!=null && meetingUniqueId.equals(nextUniqueId))
			{
				bRetValue = true;
			}
			else
			{
				String strMeetingSiteName = meetingEntry.getMeetingSiteNames(index);
				if(entry2.getName().equalsIgnoreCase(strMeetingSiteName) &&
						entry2.getEntryType()== meetingEntry.getMeetingSiteType(index))
				{
					String preferredCallTypeName = meetingEntry.getMeetingSitePreferredCallType(index);

					if(doesSupportPreferredCallType(preferredCallTypeName, entry2) == true)
					{
						bRetValue = true;
					} 
				}
			}            	
		}

		return bRetValue;

	}

	/**
	 * Converts the name with getCallTypeValue and looks for its decimal string in the supported
	 * list. Example: "ISDN" becomes 2 and matches when "2" is present, and "VOICE" becomes 105,
	 * which is present only when the entry has a phone, mobile or valid ISDN A number. Names that
	 * map to -1, such as "PHONE" or "UNKNOWN", never match, so such sites are found only by unique
	 * ID.
	 */
	public boolean doesSupportPreferredCallType(String preferredCallTypeName, DirectoryEntry entry)
	{
		boolean bRetValue = false;

		if(preferredCallTypeName!=null && entry!=null)
		{
			DirectoryEntry localEntry = entry.getFullEntryInformation();
			PVector vecSupportedCallTypes = null;

			vecSupportedCallTypes = getSupportedCallType(localEntry);
			int preferredCallType = getCallTypeValue (preferredCallTypeName);        		

			if(vecSupportedCallTypes!=null && vecSupportedCallTypes.size()>0)        		
				if(vecSupportedCallTypes.contains(String.valueOf(preferredCallType)))
				{
					bRetValue = true;              	
				} 	
		}

		return bRetValue;
	} 

	/**
	 * Returns the call types as decimal strings, or null for a null entry. An IP address or
	 * extension adds 0, 5 and 4 when H.323 is allowed, 1 when SIP is, and 2 and 6 for a valid ISDN
	 * A. Without one, a valid ISDN A adds 2, 6 and 4. A phone number, or else a mobile number,
	 * adds 7 once, and 105 follows whenever 6 or 7 is present.
	 */
	public PVector getSupportedCallType(DirectoryEntry entry)
	{
		PVector vecCallTypes = null;

		if(entry!=null)
		{
			vecCallTypes = new PVector();
			DirectoryEntry localEntry = entry.getFullEntryInformation();
			NumberNormalizationClass numberNormObj = NumberNormalizationClass.getInstance();

			String strH323IP = localEntry.getIPAddress();
			String strH323Extension = localEntry.getIPExtension();         
			String strISDNNumberA = numberNormObj.placeDots(localEntry.getNetworkPrefix(), localEntry.getISDNCountryCode(), localEntry.getISDNAreaCode(), localEntry.getISDNNumberA());
			String strISDNNumberB = numberNormObj.placeDots(localEntry.getNetworkPrefix(), localEntry.getISDNCountryCode(), localEntry.getISDNAreaCode(), localEntry.getISDNNumberB());         
			String strVoicePhone = numberNormObj.placeDots(null, localEntry.getPhoneCountryCode(), localEntry.getPhoneAreaCode(), localEntry.getPhoneNumber());
			String strVoiceMobile = numberNormObj.placeDots(null, localEntry.getMobileCountryCode(), localEntry.getMobileAreaCode(), localEntry.getMobileNumber());


			if(isValidIPAddress(strH323IP) || isValidIPAddress(strH323Extension))
			{
				if(SystemSetting.canDialH323())
				{
					vecCallTypes.add(String.valueOf(0));
					vecCallTypes.add(String.valueOf(5));
					vecCallTypes.add(String.valueOf(4));
				}

				if(SystemSetting.canDialSIP())
					vecCallTypes.add(String.valueOf(1));

				if(BigBadMama.isValidH320Number(strISDNNumberA) && 
						numberNormObj.isNumEqualsCountryCode(localEntry.getISDNCountryCode(), localEntry.getISDNNumberA())==false )
				{
					vecCallTypes.add(String.valueOf(2));
					vecCallTypes.add(String.valueOf(6));
				}
			}
			else if( BigBadMama.isValidH320Number(strISDNNumberA) &&
					numberNormObj.isNumEqualsCountryCode(localEntry.getISDNCountryCode(), localEntry.getISDNNumberA())==false )
			{

				// An ISDN speed starting with "2x" also needs a valid ISDN B. Example: a valid
				// ISDN A at speed "2x64" with no ISDN B adds nothing here, while the same entry at
				// "384" gets 2, 6 and 4.
				if(localEntry.getISDNSpeed().startsWith("2x"))                	
				{
					if(BigBadMama.isValidH320Number(strISDNNumberB))
					{
						vecCallTypes.add(String.valueOf(2));
						vecCallTypes.add(String.valueOf(6));
						vecCallTypes.add(String.valueOf(4));
					}
				}
				else
				{
					vecCallTypes.add(String.valueOf(2));
					vecCallTypes.add(String.valueOf(6));
					vecCallTypes.add(String.valueOf(4));
				}

			}        	

			if(strVoicePhone!=null && strVoicePhone.length()>0 && numberNormObj.isNumEqualsCountryCode(localEntry.getPhoneCountryCode(), localEntry.getPhoneNumber()) == false)
			{      	       		
				vecCallTypes.add(String.valueOf(7));
			}
			else if(strVoiceMobile!=null && strVoiceMobile.length()>0 && numberNormObj.isNumEqualsCountryCode(localEntry.getMobileCountryCode(), localEntry.getMobileNumber()) == false)
			{
				vecCallTypes.add(String.valueOf(7));               	       		
			}

			if(vecCallTypes!=null && vecCallTypes.size()>0)
			{      	       		
				// Example: an entry with only an ISDN A and a phone number ends as ["2", "6", "4",
				// "7", "105"].
				if(vecCallTypes.contains(String.valueOf(7)) || vecCallTypes.contains(String.valueOf(6)))
					vecCallTypes.add(String.valueOf(105)); // voice for MP config option
			}

		}

		return vecCallTypes;
	}

	/**
	 * Maps a call type name, ignoring case, to the numeric codes getSupportedCallType emits.
	 * "BOTH" maps to 0 like "IP", and null, empty or unknown names give -1. The tests are separate
	 * ifs, but the names are distinct, so at most one assignment takes effect.
	 */
	public int getCallTypeValue(String preferredCallTypeName)
	{
		int preferredCallType = -1;

		if(preferredCallTypeName!=null && preferredCallTypeName.length()>0)
		{

			if(preferredCallTypeName.equalsIgnoreCase("IP"))
				preferredCallType = 0;

			if(preferredCallTypeName.equalsIgnoreCase("SIP"))
				preferredCallType = 1;

			if(preferredCallTypeName.equalsIgnoreCase("ISDN"))
				preferredCallType = 2;

			if(preferredCallTypeName.equalsIgnoreCase("GATEWAY323"))
				preferredCallType = 4;

			if(preferredCallTypeName.equalsIgnoreCase("GATEWAY320"))
				preferredCallType = 5;

			if(preferredCallTypeName.equalsIgnoreCase("ISDNVOICE"))
				preferredCallType = 6;

			if(preferredCallTypeName.equalsIgnoreCase("POTS"))
				preferredCallType = 7;

			if(preferredCallTypeName.equalsIgnoreCase("VOICE"))
				preferredCallType = 105;

			if(preferredCallTypeName.equalsIgnoreCase("BOTH"))
				preferredCallType = 0;
		}

		return preferredCallType;
	}    
}
