package rallavex.directory;

import java.util.Enumeration;

import rallavex.directory.local.LocalDirectory;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**  Data interface class to represent Directory Display data object
 */
public final class DirectoryListData extends PVector 
{
	private static final boolean DEBUG_PERFORMANCE_OUTPUT = false;
	private static final boolean DEBUG_OUTPUT = false;

	public void reset() 
	{
		removeAllElements();
	}
	
	/**  Gets the entries of the selected category.
	 *   @param categoryExp index of the selected expansion category
	 */
	public void getSelectedCategoryEntry(final int categoryExp)
	{
		long startTime = System.currentTimeMillis();
		//We always want the previous entries cleared.
		reset();

		//This rearranges the expansion categories to match with the global category list
		int globalCategoryIndex = DirectoryServiceManager.getInstance().getGlobalCategoryId(categoryExp);

		// A negative id from the manager means the expansion index maps to no category; the list
		// is then left empty after the reset above.
		if(globalCategoryIndex >= 0)
		{
			// Ids 0 to 7 are the built-in categories, and any larger id is treated as a user
			// defined category of the local directory.
			switch(globalCategoryIndex)
			{
			// All
			case DirectoryConstList.CATEGORY_ALL:
				getAllEntries(null, false);
				break;
			case DirectoryConstList.CATEGORY_GLOBAL:
				getGlobalEntries(null, false, true);
				break;
			case DirectoryConstList.CATEGORY_LOCAL:
				getLocalEntries(null, false);
				break;
			case DirectoryConstList.CATEGORY_GDS_SERVER:
				getRallavexGDSEntries(null, false);
				break;
			case DirectoryConstList.CATEGORY_NORTEL_SERVER:
				getNortelEntries(null, false);
				break;
			case DirectoryConstList.CATEGORY_YAHOO_SERVER:
				// The flag is checked here and again inside getYahooEntries, so with it off this
				// case adds nothing.
				if(DirectoryServiceManager.YAHOO_ENABLED)
					getYahooEntries(null, false);
				break;
			case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
				getMicrosoftLCSEntries(null, false);
				break;
			case DirectoryConstList.CATEGORY_MSN_SERVER:
				getMSNEntries(null, false);
				break;
			default:
				//User defined category stuff here.
				getUserDefinedCategoryEntries(DirectoryServiceManager.getInstance().getCategoryStr(globalCategoryIndex),
						globalCategoryIndex, false);
				break;
			}
		}
	}
	
	/**
	 * With a null filter and isSearch false every service of type 1 or 2 contributes its full
	 * list; the result is sorted once after all services are merged.
	 */
	private void getAllEntries(final String filter, final boolean isSearch)
	{
		PVector vector = null;
		DirectoryEntry entry = null;
		
		Enumeration services = DirectoryServiceManager.getInstance().getServices();
		while(services.hasMoreElements())
		{
			DirectoryService service = (DirectoryService)services.nextElement();
			
			if(isSearch)
			{
				// Both branches make the same call; other service types leave vector null and add
				// nothing.
				if(service.getServiceType() == DirectoryConstList.CATEGORY_LOCAL)
					vector = service.getEntries(filter, null);				
				else if(service.getServiceType() == DirectoryConstList.CATEGORY_GLOBAL)
					vector = service.getEntries(filter, null);
			}
			else
			{
				// The local directory is read through its own list rather than getEntries, so this
				// cast needs every type 2 service to be a LocalDirectory.
				if(service.getServiceType() == DirectoryConstList.CATEGORY_LOCAL)
					vector = (PVector)((LocalDirectory)service).getLocalList();
				else if(service.getServiceType() == DirectoryConstList.CATEGORY_GLOBAL)
					vector = service.getEntries(null, null);
			}
				
			if(vector != null && vector.size() > 0)
			{
				addCollection(vector);
			}
			
			// Clearing vector keeps a list from the previous service from being added again when
			// the next service has another type.
			vector = null;
		}

		// On an empty list this passes -1 as the upper bound, so sort must accept a range with no
		// elements.
		DirectoryServiceManager.getInstance().sort(this, 0, size()-1);		
	}
	
	/**  Gets global Directory Entries from the global service.
	 * @param filter optional search filter
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 * @param includeOneTouchCats boolean determines whether the result is sorted
	 */
	private void getGlobalEntries(final String filter, final boolean isSearch, final boolean includeOneTouchCats)
	{
		int serviceType = -1;
		PVector vector = null;
		DirectoryEntry entry = null;
		
		DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
		
		// The type is checked as well as the null, so a service at slot 1 of another type adds
		// nothing.
		if((service != null) && (service.getServiceType() == DirectoryConstList.CATEGORY_GLOBAL))
		{
			if(isSearch)
			{
				addCollection(service.getEntries(filter, null));
			}
			else
			{
				addCollection(service.getEntries(null, null));
			}

			// Only the includeOneTouchCats flag decides whether this list is sorted; both callers
			// here pass true.
			if(includeOneTouchCats)
				DirectoryServiceManager.getInstance().sort(this, 0, size()-1);
		}
	}
	
	/**  Gets Rallavex GDS Directory Entries.
	 * @param filter optional search filter
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 */
	private void getRallavexGDSEntries(final String filter, final boolean isSearch)
	{
		DirectoryEntry entry;
	    
		DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GDS_SERVER);
		
		if((service != null) && (service.getServiceType() == DirectoryConstList.CATEGORY_GDS_SERVER))
		{
			if(isSearch)
			{
				addCollection(service.getEntries(filter, null));
			}
			else
			{
				addCollection(service.getEntries(null, null));
			}
			
			DirectoryServiceManager.getInstance().sort(this, 0, size()-1);
		}	
	}
	
	/**  Gets Yahoo Directory Entries if the category is indeed installed.
	 * @param filter optional search filter
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 */
	private void getYahooEntries(final String filter, final boolean isSearch)
	{
		if(DirectoryServiceManager.YAHOO_ENABLED)
		{
			DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
			
			if((service != null) && (service.getServiceType() == DirectoryConstList.CATEGORY_YAHOO_SERVER))
			{
				if(isSearch)
				{
					addCollection(service.getEntries(filter, null));
				}
				else
				{
					addCollection(service.getEntries(null, null));
				}
				
				DirectoryServiceManager.getInstance().sort(this, 0, size()-1);
			}
		}
	}
	
	/**  Get Microsoft LCS Directory Entries if the category is installed.
	 * @param filter optional search filter
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 */
	private void getMicrosoftLCSEntries(final String filter, final boolean isSearch)
	{
		Trace.traceInfo(this, "Getting MicrosoftLCS buddies...");
		DirectoryEntry entry;
	    
		DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
		
		if((service != null) && (service.getServiceType() == DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER))
		{
			if(isSearch)
			{
				addCollection(service.getEntries(filter, null));
			}
			else
			{
				addCollection(service.getEntries(null, null));
			}
			
			DirectoryServiceManager.getInstance().sort(this, 0, size()-1);
		}	
	}
	
	/**  Get the Nortel Directory Entries if nortel category is installed.
	 * @param filter optional search filter
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 */
	private void getNortelEntries(final String filter, final boolean isSearch)
	{
		DirectoryEntry entry;
	    
		DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_NORTEL_SERVER);
		
		if((service != null) && (service.getServiceType() == DirectoryConstList.CATEGORY_NORTEL_SERVER))
		{
			if(isSearch)
			{
				addCollection(service.getEntries(filter, null));
			}
			else
			{
				addCollection(service.getEntries(null, null));
			}
			
			DirectoryServiceManager.getInstance().sort(this, 0, size()-1);
		}	
	}
	
	/**  Gets MSN Directory Entries; adds nothing.
	 * @param filter optional search filter
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 */
	private void getMSNEntries(final String filter, final boolean isSearch)
	{
		
	}
	
	/**  Gets Local Directory Entries if the category is indeed installed.
	 * @param filter optional search filter
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 */
	private void getLocalEntries(final String filter, final boolean isSearch)
	{
		PVector localEntries = null;
	    
		DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
		
		// Unlike the other sources, the service type is not checked before the cast below, so slot
		// 2 must hold a LocalDirectory.
		if((service != null))
		{
			if(isSearch)
			{
				addCollection(service.getEntries(filter, null));
			}
			else
			{
				addCollection((PVector)((LocalDirectory)service).getLocalList());
			}
			
			DirectoryServiceManager.getInstance().sort(this, 0, size()-1);
		}
	}
	
	/**  Gets the local Directory Entries that belong to a user defined category.
	 * @param categoryName text passed to the local service when searching
	 * @param categoryId id of the category the entries must belong to
	 * @param isSearch boolean determines whether the list is searched or just retrieved
	 */
	private void getUserDefinedCategoryEntries(final String categoryName, final int categoryId, final boolean isSearch)
	{
		int category = -1;
		PVector localEntries = null;
		PVector localList = null;
		DirectoryEntry entry = null;
	    
		DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
		
		if(service == null)
			return;
		
		if(isSearch)
			localList = service.getEntries(categoryName, null);
		else
			localList = (PVector)((LocalDirectory)service).getLocalList();
		
		// A null list leaves this list empty and unsorted.
		if(localList != null)
		{
			for(int i = 0; i < localList.size(); i++)
			{
				entry = (DirectoryEntry)localList.get(i);
				
				// Null entries in the local list are skipped rather than stopping the loop.
				if(entry == null)
					continue;
				
				category = entry.getCategoryId();
				
				// contains scans the whole list, so the filter costs time in proportion to the
				// square of the number of entries.
				if(!contains(entry) && categoryId == category)
				{
					addElement(entry);
				}	
			}
			
			DirectoryServiceManager.getInstance().sort(this, 0, size()-1);
		}
	}
	
	/**  Gets the entries defined by the search results to be displayed.
	 *   @param filter search filter
	 *   @param finalize boolean determines whether the directory entry list is updated afterwards
	 */
	public void getSearchedEntries(final String filter, final boolean finalize)
	{
		//We are in search mode so clear out the data and reset.
		reset();
	
		String categoryStr = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
		int searchType = DirectoryServiceManager.getInstance().getCategoryId(categoryStr);

		switch(searchType)
		{		
		// All
		case 0:
			getAllEntries(filter, true);
			break;
		case 1:
			getGlobalEntries(filter, true, true);
			break;
		case 2:
			getLocalEntries(filter, true);
			break;
		case 3:
			getRallavexGDSEntries(filter, true);
			break;
		case 4:
			getNortelEntries(filter, true);
			break;
		case 5:
			getYahooEntries(filter, true);
			break;
		case 6:
			getMicrosoftLCSEntries(filter, true);
			break;
		case 7:
			getMSNEntries(filter, true);
			break;
		default:
			//User defined category stuff here.
			getUserDefinedCategoryEntries(filter, searchType, true);
			break;
		}

		//Refresh the directory entry list.
		if(finalize)
			DirectoryServiceManager.getInstance().updateDirectoryEntryList();
	}	
}
