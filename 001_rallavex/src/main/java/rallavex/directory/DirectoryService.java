/*
 * Base directory service whose methods all do nothing or return null or -1; DirectoryListData
 * looks services up by category, calls getEntries and getServiceType, and casts the local one to
 * LocalDirectory.
 */
package rallavex.directory;

import rallavex.util.PVector;

public class DirectoryService
{
	public void initializeService()
	{

	}
	
	public PVector getEntries(final String searchText, final String filter)
	{
		return null;
	}
	
	
	public DirectoryEntry getEntry(final String displayName, final String line1, final String line2, final String categoryName, final boolean isOneTouch)
	{
		return null;
	}

	public DirectoryEntry getEntry(final DirectoryEntry entry)
	{
		return null;
	}
	
	public int getServiceType()
	{
		return -1;
	}	
	
	public PVector getServerList()
	{
		return null;
	}

}
