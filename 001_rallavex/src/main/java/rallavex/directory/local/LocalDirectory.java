package rallavex.directory.local;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
* LocalDirectory encapsulates all the operations for 
* manipulation of the local data.
* 
* @see LocalDirectoryEntry
*/
public final class LocalDirectory extends DirectoryService
{
   private static final boolean		DEBUG_OUTPUT		= false;
   private static boolean			ms_debugLauncher 	= false;
   private PVector					m_vLocalList;	//vector contains all local entries
   
   /**
    * Constructor for a local directory.
    * 
    */    
   public LocalDirectory() 
   {
	   Trace.traceDebug(this, "LocalDirectory created");
	   m_vLocalList = new PVector(50, 10);
   }

   
   /**
	 * Initializes the local directory service. Lists the address book files in the local directory
	 * and adds an entry for each of them to the local list.
	 */
	public void initializeService()
	{
		String[]dirListing;
		FilenameFilter filter;
		long startInitializeService;
		int i;
		
		startInitializeService = System.currentTimeMillis();
		
		filter = new FilenameFilter() 
		{
		  public boolean accept(File dir, String name) 
		  {
			 return (name.toLowerCase().endsWith(".abk"));
		  }
	   };

		// File.list returns null when the folder is missing or unreadable. The filter matches .abk
		// in any case.
		dirListing = (new File(SystemPath.ADDRESS)).list(filter);

		if(dirListing != null)
		{
			try
			{
				String filePath = SystemPath.ADDRESS;
				for(i=0;i<dirListing.length;i++)
				{
					// SystemPath.ADDRESS is joined without a separator, and filePath is reset
					// after each file.
					filePath = filePath + dirListing[i];
					filePath = filePath.replace('\\', '/');
					// A MalformedURLException leaves the loop, so files after it are not indexed.
					// Known unique IDs and entries past the max-entries limit are not added.
					addToList(BigBadMama.makeAbsoluteURL(filePath));
					filePath = SystemPath.ADDRESS;
				}
			}
			catch(MalformedURLException mue)
			{
				Trace.traceError(this, "initializeService() :  caught an exception = " + mue.toString());
			}
		}	
		Trace.traceDebug(this, "initializeService() : indexed " + m_vLocalList.size() + " entries");
		return;	
	}
	

	/**
	 * Returns the LOCAL directory type.
	 * 
	 * @return LOCAL.
	 */
	public int getServiceType()
	{
		return DirectoryConstList.CATEGORY_LOCAL;
	}

	/**
	 * Get entries in the directory matching searchText.
	 * @param searchText text string to match entries with
	 *
	 * @return PVector A PVector of matching DirectoryEntry objects
	 *
	 * @see DirectoryEntry
	 */
   public PVector getEntries(String searchText, String category)
   {
      PVector list = null;

      // The category is ignored. Each call builds a new filtered list over the current entries.
      list = new LocalDirectoryList(this, m_vLocalList, searchText);

      return list;

   }


   /**
	 * Get the corresponding entry for a given unique identifier.
	 * Only the unique identifier is used for the lookup.
	 * 
	 * @param uid String unique identifier corresponding to a directory entry.
	 * @return DirectoryEntry object representing the matched directory entry. May return a null is no match is found.
	 * @see DirectoryEntry
	 */
	public DirectoryEntry getEntry(String uid, String category, String note, String phoneNumber, boolean searchForSingleResponse)
	{
		// Only uid is used; the other arguments are ignored.
		return(getEntry(uid));
	}


	/**
	 * Get the corresponding entry for a given unique identifier.
    * @param String representing the name of the desired entry
    * @return DirectoryEntry object representing the
	 * matched directory entry
    * @see DirectoryEntry
	 */
	private DirectoryEntry getEntry(String uid)
	{
		LocalDirectoryEntry entry = null;

		// Make sure we received a valid name
		if(uid != null && uid.length() > 0)
		{
			// Instansiate the directory and perform match
			entry = new LocalDirectoryEntry(uid);
			if(entry != null)
			{
				// An entry with neither a name nor a meeting name counts as not found.
				if(entry.getName().length() == 0 && entry.getMeetingName().length() == 0)
				{
					entry = null;
				}
			}
		}
		return entry;

	}

   /**
    * Get the corresponding entry for a given name. 
    * @param String representing the name of the desired entry
    * @param String representing the category to filter by.
    * @return DirectoryEntry object representing the 
    * matched directory entry
    * @see DirectoryEntry
    */
   public DirectoryEntry getEntry(String name, String category)
   {
      LocalDirectoryEntry entry = null;
      // make sure we received a valid name 
      if(name != null && name.length() > 0)
      {
         // instansiate the directory and perform match 
         entry = new LocalDirectoryEntry(name, category);
         if(entry != null)
         {
            if(entry.getName().length() == 0 && entry.getMeetingName().length() == 0)
            {
               entry = null;
            }
         }
      }
      return entry;
   }
   

	/**
    * Get the corresponding entry by a given DirectoryEntry. 
    * The given entry is returned as it is.
    * @param DirectoryEntry object holding the entry information
    * @return DirectoryEntry object representing the 
    * matched directory entry
    * @see DirectoryEntry
    */
   public DirectoryEntry getEntry(DirectoryEntry entry)
   {
      return entry;
   }

   /**
    * Returns the current number of entries in the LocalList vector
    */
	public int  getLocalListSize()
	{
		int	size = 0;

		if(m_vLocalList != null)
		{
			size = m_vLocalList.size();
		}
		return size;
	}

   /**
    * Returns the Vector containing all of the local entries
    */
	public Vector getLocalList()
	{
		// This is the live list, not a copy; changes made through it change the directory.
		return m_vLocalList;
	}

   /**
    * Removes all entries from the LocalList vector
    */
	public void resetLocalList()
	{
		if(m_vLocalList != null)
		{
			m_vLocalList.removeAllElements();
		}
	}
	
   /**
    * Get all DirectoryEntry items for use with getEntries(). 
    * Use the int parameter to denote how many items to get. 
    * Use a 0 to get all the entries in the database.
    * @param int number of entries to get
    * @return PVector of DirectoryEntry objects. 
    */
	public PVector getAllLocalDirectoryEntries(int size)
	{
		LocalDirectoryEntry entry = null;
		LocalDirectoryEntry tempEntry = null;
		PVector	vecResult     = null;
		LocalDirectoryList ldl = null;
		
		// instansiate the directory and perform match 
      ldl = new LocalDirectoryList(this, m_vLocalList, null);

		if (ldl != null)
		{
			// A size of 0 requests every entry, and a count larger than available yields only what
			// exists. The results are the same objects held in the local list.
			if(size == 0)
			{
				size = ldl.size();
			}
			Trace.traceDebug(this, "getAllLocalDirectoryEntries() : size = " + size);

			vecResult = new PVector(size);

			// Loop through the vector and populate the results in the results vector 
			for (int i = 0; i < size && i < ldl.size(); i++)
			{
				entry = (LocalDirectoryEntry) ldl.get(i);
				if (entry != null)
				{
					tempEntry = (LocalDirectoryEntry)getEntry(entry);
					vecResult.add(tempEntry);
				}
			}
		}
		return vecResult;
	}

   /**
    * Generate a file name for the LocalDirectoryEntry
    * @return String the filename of the LocalDirectoryEntry
    */
   public String generateFileName()
   {
      String ext=".abk";
      int max=100000000;

		double dN = Math.random();
		// Math.random() lies in [0,1), so the number runs from 0 to 99999999; for example, 0.25
		// gives "25000000.abk". No check is made against existing files.
		int iN = (int)(dN * max);
      return Integer.toString(iN) + ext;
   }

   /**
    * Generate a file name for the LocalDirectoryEntry using the String given
    * @return String the filename of the LocalDirectoryEntry
    */
   public String generateFileName(String fileName)
   {
      int i;
      String str="";
      String tempStr="";
      String ext=".abk";
      
      // ASCII letters, digits, '(', ')', '.' and every char from 128 up are kept. Other ASCII
      // chars become their lowercase hex code without padding, so "Bob Smith" gives
      // "Bob20Smith.abk" and a tab gives "9". fileName must be non-null.
      for(i=0;i<fileName.length();i++)
      {
         //make sure character are valid file names
         if(isValidFileNameChar(fileName.charAt(i))==true)
         {
            str+=fileName.charAt(i);
            continue;
         }
         else //convert the character to its hex code
         {
            tempStr = "";
            tempStr = getHexString(fileName.charAt(i));
            if(tempStr.equals("")==false)
            {
               str+=tempStr;
            }
         }
      }
      
      //Append the extension if the name does not already end with it
		int extensionLength = ext.length();
		
      // Only names longer than the extension are tested, so ".abk" alone becomes ".abk.abk", while
      // "a.ABK" is kept as is.
      if(str.length()>extensionLength)
      {
         if(str.substring(str.length()-extensionLength,str.length()).equalsIgnoreCase(ext)==false)
         {
            str=str+ext;
         }
      }
      else
      {
         str = str + ext;
      }

      return str;
   }
   
   private boolean isValidFileNameChar(char c)
   {
		if(((c >= '0'-0)&&(c <= '9'-0))||
			((c >= 'a'-0)&&(c <= 'z'-0))||
			((c >= 'A'-0)&&(c <= 'Z'-0))||
			(c == '(')||
			(c == ')')||
			(c == '.')||
			(c >= 128))
      {
         return true;
      }
      return false;

   }
   
   private String getHexString(char c)
   {
      String hexStr="";
      if(c>127)
      {
         return hexStr;
      }
      hexStr = Integer.toHexString(c);
      return hexStr;
   }
     

   
      /**
    * Adds a new entry to LocalDirectory  
    * @param DirectoyEntry the entry to add to directory
    * @return boolean true if successful, false otherwise.
    */   
	public boolean addEntry(DirectoryEntry entry)
	{
		LocalDirectoryEntry localDirEntry;
		DirectoryListData searchDirectoryList = null;
		String tmpCat = null;
		boolean saved = true;
		
		//If entry to save exists, save it to file
		if(entry != null)
		{
			String currentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();  
			localDirEntry = null;
			
			if(entry.isLocal() == false)
			{	
				//Get a Local entry since the passed-in entry is not a local one
				localDirEntry = entry.createLocalDirectoryEntry();
				// A non-local entry is converted first; if the conversion fails, nothing is stored
				// or saved.
				if(localDirEntry == null)
				{
					return false;
				}
			}
			else
			{
				localDirEntry = (LocalDirectoryEntry)entry;
			}
			
			//set to use the correct category name if entry does not have one set;							  
			tmpCat = localDirEntry.getCategory();
			// The category must be non-null. An empty one becomes LOCAL when an aggregate or
			// provider group view, or no category, is current; otherwise it takes the current
			// category.
			if(tmpCat.equals(""))
			{
				if(((currentCategory.equalsIgnoreCase("ALL") || 
				   currentCategory.equalsIgnoreCase("GLOBAL") ||
					currentCategory.equalsIgnoreCase("LOCAL") || 
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName()) || 
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName()) ||				
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentYahooGroupName()) || 
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMSNGroupName()))) || 
					(currentCategory.length() == 0))
				{
					tmpCat = "LOCAL";
					localDirEntry.setCategory(tmpCat);
				}
				else
				{
					tmpCat = currentCategory;
					localDirEntry.setCategory(tmpCat);		
				}
			}

			// Duplicate names are checked against the LOCAL list whatever category is current.
			searchDirectoryList = DirectoryServiceManager.getInstance().populateEntryList("LOCAL", false);

				//Entry has contact, meeting or remote meeting name
				//If this is a new entry with same name, add (1) or replace numbers is there are any
				String nameInEntry = "";
				if(localDirEntry.isMultiSiteEntry())
					nameInEntry = localDirEntry.getMeetingName();
				else
					nameInEntry = localDirEntry.getName();
					
				String appendedNameWithoutIncrementalNum = nameExists(searchDirectoryList, nameInEntry, 0);
				
				if(appendedNameWithoutIncrementalNum != null)
				{
					//There is an entry that exists with the same name (e.g. "foo" exists)
					nameInEntry = getProperLengthName(appendedNameWithoutIncrementalNum);
					
					//If the name is appended with an incremental number then use the next number after the highest one found
					//(e.g. there is an entry "foo"
					//Then adding "foo" results in "foo(1)" but if "foo(1)" is added later adding more "foo" entries will result in "foo(2)" and so on..)
					if(isNumberAppended(nameInEntry))
					{
						// The scan over the whole list settles the number: with "foo" and "foo(1)"
						// stored, adding "foo" gives "foo(2)" whichever of the two nameExists
						// returned.
						nameInEntry = getNameWithNextIncrementalNumber(searchDirectoryList, nameInEntry, 0);
					}
					
					// For multi-site entries the stored record with the same unique ID is removed,
					// and its file deleted, while the entry still carries the old ID; after
					// setUniqueID below that record could no longer be matched.
					if(localDirEntry.isMultiSiteEntry())
					{
						//Remove the old element from the directory before the meeting name is changed
						removeElement(entry);

						localDirEntry.setMeetingName(nameInEntry);
					}
					localDirEntry.setFileName(nameInEntry);
					localDirEntry.setOriginalName(nameInEntry);
					localDirEntry.setName(nameInEntry);
				}					
			// The unique ID always becomes the final display or meeting name, so addToList merges
			// this entry into any stored entry already holding that name instead of adding a
			// second one.
			localDirEntry.setUniqueID(nameInEntry);
				
			addToList(localDirEntry);
			
			// The saveEntry result is returned whether or not addToList stored the entry in the
			// list.
			saved = localDirEntry.saveEntry();
			
			// The lookup above loaded the LOCAL list, so the category captured at the start is set
			// again and its list reloaded.
			if(currentCategory.equalsIgnoreCase("LOCAL") == false)
			{
				DirectoryServiceManager.getInstance().setCurrentCategoryStr(currentCategory);
				DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
			}
		}
		return saved;
	}

	//Check if a name exist in the Local Directory
	//(e.g. with name "foo" checking if "foo" or "foo(1)" exists) 
	private String nameExists(DirectoryListData searchDirectoryList, String name, int startIndex)
	{
		int nameLength = -1;
		int appendedNamesize = -1;
		String nameToDoComparisonWith = null;
		String entryName = null;
		DirectoryEntry entry = null;
		nameLength = name.length();
		
		if(name != null && nameLength > 0)
		{
			if(searchDirectoryList == null)
			{
				String currentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
				searchDirectoryList = DirectoryServiceManager.getInstance().populateEntryList("LOCAL", false);
			}
			
			if(searchDirectoryList != null)
			{
				for(int i = startIndex; i < searchDirectoryList.size(); i++)
				{
					entry = (DirectoryEntry)searchDirectoryList.get(i);
					entryName = entry.getName();
					appendedNamesize = entryName.length();
					
					// Each later match overwrites an earlier one, so the last matching entry in
					// list order is returned, not the highest-numbered one. "food" does not match
					// "foo" because a longer name counts only when it continues with "(".
					if((appendedNamesize >= nameLength) && (entryName.substring(0, nameLength).equalsIgnoreCase(name)))
					{
						if(appendedNamesize == nameLength)
						{
							nameToDoComparisonWith = entryName;
						}
						//a longer name only counts when the name is followed by "("
						else if((appendedNamesize > nameLength) && ((entryName.substring(nameLength, (nameLength+1))).equals("(")))
						{
							nameToDoComparisonWith = entryName;
						}
					}
				}
			}				
		}
		return nameToDoComparisonWith;
	}

	//Returns the name with an incremental number, trimmed to at most 36 chars for ASCII names
	private String getProperLengthName(String name)
	{
		String properName = null;
		int incrementalNum=-1;
		boolean invalidNumber = false;
		int iI = -1;
		String strSub = null;
		
		if(name != null && name.length() > 0)
		{
			int nameLength = name.length();
			
			if(name.charAt(nameLength - 1) ==  ')')
			{
				iI = name.indexOf("(");

				//check numeral exists after ( in the completed substring (e.g. foo(1))
				if(iI >= 0)
				{
					// This is the text between the first '(' and the last ')'. If it is not an
					// integer, as in "a(b)", the branch below appends "(1)" and gives "a(b)(1)".
					strSub = name.substring(iI+1,name.lastIndexOf(")"));
					try
					{
						// This reloads the LOCAL list. If the matched numbered name itself exists,
						// the number goes up by one, so "foo(1)" becomes "foo(2)".
						if(nameExists(null, name, 0) != null)
						{
							//Adjust incremental number due to addition an entry with the same name
							incrementalNum = Integer.parseInt(strSub) + 1;
						}
						else
						{
							incrementalNum = Integer.parseInt(strSub);
						}
					}
					catch(NumberFormatException nfe)
					{
						invalidNumber = true;
					}
					
					if(invalidNumber == false)
					{
						properName = name.substring(0, iI);
						properName += "(";
						properName += (incrementalNum);
						properName += ")";
				
						if(properName.length() > 36)
						{
							//length of the old number plus the brackets
							int suffixLength = strSub.length() + 2;
									
							//Based on the first char determine if this is a single byte or multi byte Unicode/ASCII
							 if((properName.charAt(0) != '\\')&&(DirectoryEntry.isAscii(properName.charAt(0))))
							 {
								properName = properName.substring(0, 36 - suffixLength);
								properName += "(";
								properName +=incrementalNum;
								properName +=")";
							}
							else
							{
								properName += "(";
								properName +=incrementalNum;
								properName +=")";
							}
						}
					}
					else
					{
						properName = name + "(1)";
						if((properName.charAt(0) != '\\')&&(DirectoryEntry.isAscii(properName.charAt(0)))&&(properName.length() > 36))
						{
							properName = properName.substring(0, 36 - 3) + "(1)";
						}
					}
				}
				else
				{
					properName = name + "(1)";
					if((properName.charAt(0) != '\\')&&(DirectoryEntry.isAscii(properName.charAt(0)))&&(properName.length() > 36))
					{
						properName = properName.substring(0, 36 - 3) + "(1)";
					}
				}
			}
			else
			{				
				// With no closing bracket at the end, the name gets "(1)". Past 36 chars it is cut
				// to 33, so a 40-char name keeps its first 33 and ends up with exactly 36.
				properName = name;
				properName += "(";
				properName += 1;
				properName += ")";
				
				if(properName.length() > 36)
				{
					properName = properName.substring(0, 36 - 3);
					properName += "(";
					properName += 1;
					properName += ")";
				}
			}
		}
		return properName;
	}

	private boolean isNumberAppended(String name)
	{
		boolean doesNumberExist = false;
		if(name != null && name.length() > 0)
		{
			int indexOfCharBG = -1;
			String strSub = null;
			
			indexOfCharBG = name.lastIndexOf(")");
			if(indexOfCharBG != -1)
			{
				int incrementalNum = -1;

				// This is true when the text between the first '(' and the last ')' parses as an
				// int, negatives included, as in "foo(2)" or "foo(-1)".
				strSub = name.substring(name.indexOf("(")+1,indexOfCharBG);
				try
				{
					incrementalNum = Integer.parseInt(strSub) + 1;
					doesNumberExist = true;
				}
				catch(NumberFormatException nfe){ doesNumberExist = false;}
			}
		}
		return doesNumberExist;
	}
	
	private String getNameWithNextIncrementalNumber(DirectoryListData searchDirectoryList, String name, int startIndex)
	{
		int numberFromNameList = -1;
		int highestNumber = -1;
		int appendedNamesize = -1;
		int nameLength = -1;
		DirectoryEntry entry = null;
		String properName = name;
		nameLength = name.length();
		
		if(name != null && nameLength > 0)
		{
			if(searchDirectoryList == null)
			{
				String currentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
				searchDirectoryList = DirectoryServiceManager.getInstance().populateEntryList("LOCAL", false);
			}
			
			if(searchDirectoryList != null)
			{
				for(int i = startIndex; i < searchDirectoryList.size(); i++)
				{
					entry = (DirectoryEntry)searchDirectoryList.get(i);
					String entryName = entry.getName();
					appendedNamesize = entryName.length();
					
					if(appendedNamesize >= nameLength)
					{
						boolean isNumAppended = isNumberAppended(entryName);
						if(isNumAppended)
						{
							//get original name without incremental number in it
							String originalNameWithoutIncrementalNum = getNameWithoutIncrementalNumber(name);
							String strSub;
							
							if(originalNameWithoutIncrementalNum != null)
							{
								// entryName is at least as long as the suffixed name, which is
								// longer than the base, so this one-character substring stays in
								// range.
								if(((entryName.substring(originalNameWithoutIncrementalNum.length(), (originalNameWithoutIncrementalNum.length() + 1))).equals("(")))
								{
									if((entryName.substring(0, originalNameWithoutIncrementalNum.length())).equalsIgnoreCase(originalNameWithoutIncrementalNum))
									{
										numberFromNameList = getNumberFromName(entryName);
										// Entries without a parseable number give -1 and are
										// skipped. The result is the base plus one more than the
										// highest number seen, e.g. "foo(1)" and "foo(3)" stored
										// with name "foo(2)" give "foo(4)". If nothing qualifies,
										// the name comes back unchanged.
										if(numberFromNameList != -1 && numberFromNameList >= highestNumber)
										{
											highestNumber = numberFromNameList;
											numberFromNameList++;
											
											strSub = originalNameWithoutIncrementalNum;
											strSub += "(";
											strSub += (numberFromNameList);
											strSub += ")";
											
											properName = strSub;
										}
									}
								}
							}
						}
					}
				}
			}				
		}
		return properName;
	}
	
	private String getNameWithoutIncrementalNumber(String name)
	{
		if(name != null && name.length() > 0)
		{
			int indexOfCharBG = -1;
			String strSub = null;
			
			indexOfCharBG = name.lastIndexOf(")");
			if(indexOfCharBG != -1)
			{
				int incrementalNum = -1;
				boolean invalidNumber = false;
				int indexOfOpen = name.indexOf("(");
	
				strSub = name.substring(indexOfOpen+1,indexOfCharBG);
				try
				{
					incrementalNum = Integer.parseInt(strSub) + 1;
				}
				catch(NumberFormatException nfe) { invalidNumber = true; }

				if(invalidNumber == false)
				{
					// The name is cut at the first '(', so "foo(2)" gives "foo". A non-numeric
					// bracket leaves the name unchanged.
					name = name.substring(0, indexOfOpen);
				}
			}
		}
		return name;
	}
		
	private int getNumberFromName(String name)
	{
		int number = -1;
		if(name != null && name.length() > 0)
		{
			int indexOfCharBG = -1;
			
			indexOfCharBG = name.lastIndexOf(")");
			if(indexOfCharBG != -1)
			{
				String strSub = null;
	
				strSub = name.substring(name.indexOf("(")+1,indexOfCharBG);
				try
				{
					number = Integer.parseInt(strSub);
				}
				catch(NumberFormatException nfe)
				{
					// -1 stands both for no number and for an unparseable one, so "foo(-1)" cannot
					// be told apart from either.
					number = -1;
				}
			}
		}
		return number;
	}
	
	/**
    * Add a new element to the local directory
    * @param String of filename address for directory entries
    * @return int size of the vector
    */
/********************************************************************
Add a new element to the local directory

this function does not write to file, only to the local list
********************************************************************/
	private int addToList(String fileName)
	{
		int index = -1; //return value is the newly added element
		DirectoryEntry tempEntry =null;
		
		if(fileName != null && fileName.length() > 0)
		{
			boolean saved = true;
			if(m_vLocalList != null)
			{
				for(int i = 0; i < m_vLocalList.size(); i++)
				{
					tempEntry = null;
					tempEntry = (DirectoryEntry)m_vLocalList.get(i);
					if(tempEntry.getUniqueID().equals(fileName))
					{
						//A matching entry exists in the Local Directory 
						//so do not allow add and entry with the same filename to be added
						index = i;
						saved = false;
						break;
					}
				}
			}
			
			//Add entry is up to max entries limit in the Local Directory
			if(saved  && (DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) == false))
			{
				LocalDirectoryEntry localDirEntry = new LocalDirectoryEntry(fileName);
				if(localDirEntry != null)
				{
					m_vLocalList.addElement(localDirEntry);
					// After an add, the return value is the new list size, one past the new
					// entry's index. On a duplicate it is the existing index; otherwise it is -1.
					index = m_vLocalList.size();
				}
			}	
		}
		return index; 
	}     

	/**
    * Add a new element to the local directory
    * @param DirectoryEntry entry to add to directory
    * @return int size of the vector
    */
/********************************************************************
Add a new element to the local directory

this function does not write to file, only to the local list
********************************************************************/
	private int addToList(DirectoryEntry entry)
	{
		int index = -1;
		DirectoryEntry tempEntry =null;
		
		if(entry != null)
		{
			boolean add = true;
			String entryUID = entry.getUniqueID();
			
			if(m_vLocalList != null)
			{
				for(int i = 0; i < m_vLocalList.size(); i++)
				{
					tempEntry = null;
					tempEntry = (DirectoryEntry)m_vLocalList.get(i);
					if(tempEntry.getUniqueID().equals(entryUID))
					{
						//A matching entry exists in the Local Directory 
						//so do not allow an add
						index = i;
						add = false;
						
						//If match found change all the local entry info from the supplied entry
						//Use the UID or file name as the constant in matching the entry
						if(entryUID.indexOf(entry.getName()) == -1)
						{
							((LocalDirectoryEntry)tempEntry).setFileName(entry.getUniqueID());
						}
						
						// The stored object keeps its identity and only its fields are
						// overwritten. The meeting name is copied only when the supplied one is
						// non-empty.
						tempEntry.setDisplayName(entry.getDisplayName(false));
						tempEntry.setOriginalName(entry.getName());
						tempEntry.setLanguageId(entry.getLanguageId());
						tempEntry.setName(entry.getName());
						tempEntry.setCategory(entry.getCategory());
						if(entry.getMeetingName() != null && entry.getMeetingName().length() > 0)
							tempEntry.setMeetingName(entry.getMeetingName());
						break;

					}
				}
				
				//Match to the unique ID not found so add entry to directory
				if(add)
				{
					add = (DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) == false);
					
					if(add)
					{
						// A new entry whose unique ID does not contain its name gets the name as
						// its file name. The cast requires entry to be a LocalDirectoryEntry.
						if(entryUID.indexOf(entry.getName()) == -1)
						{
							((LocalDirectoryEntry)entry).setFileName(entry.getName());
						}
						
						// The two default original names are replaced by the entry's actual name.
						if((entry.getOriginalName() != null) && (entry.getOriginalName().length() > 0) && (entry.getOriginalName().equalsIgnoreCase("Rallavex Entry") || entry.getOriginalName().equalsIgnoreCase("Rallavex MP")))
						{
							entry.setOriginalName(entry.getName());
						}
						m_vLocalList.addElement(entry);
					}
					// The size is returned even when the max-entries limit stopped the add.
					index = m_vLocalList.size();
				}
			}
		}
		return index; 
	} 

   /**
    * Update address book entry corresponding to a given DirectoryEntry
    * @param LocalDirectoryEntry
    * @return boolean true if successful, false otherwise.
    * @see LocalDirectoryEntry
    */
	public boolean updateEntry(LocalDirectoryEntry directoryEntry)
	{
		boolean 		updated = false;
		String tmpCat = null;
		String currentCategory = null;
		
		if(directoryEntry != null)
		{
			//set to use the correct category name if entry does not have one set;							  
			tmpCat = directoryEntry.getCategory();
			// The category must be non-null. An empty one is filled as in addEntry.
			if(tmpCat.equals(""))
			{
				currentCategory = "";
				currentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
			
				if(((currentCategory.equalsIgnoreCase("ALL") || 
				   currentCategory.equalsIgnoreCase("GLOBAL") ||
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName()) || 					
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName()) ||					
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentYahooGroupName()) || 
					currentCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMSNGroupName())
					)
					) ||
					(currentCategory.length() == 0))
				{
					tmpCat = "LOCAL";
					directoryEntry.setCategory(tmpCat);
				}
				else
				{
					tmpCat = currentCategory;
					directoryEntry.setCategory(tmpCat);		
				}
			}
			// A changed name (ignoring case) goes through remove-then-add. The old list entry and
			// its file are removed, and addEntry derives a fresh name, ID and file. An unchanged
			// name is updated in place.
			if (!directoryEntry.getOriginalName().equalsIgnoreCase(directoryEntry.getName()))
			{
				//If entry name has changed remove the Local entry
				removeElement(directoryEntry);
			
				//Now add the entry so that the name with a suffix and file name is generated
				updated = addEntry(directoryEntry);	
			}
			else
			{
				updated = directoryEntry.update();
			}
		}
		return updated;
	} 


   /**
    * Delete a given directory entry
    * @param DirectoryEntry directoryEntry representing the entry to be deleted
    * @return boolean true if successful, false otherwise.
    * @see DirectoryEntry
    */
	public boolean deleteEntry(DirectoryEntry entry)
	{
		boolean deleted = true;
		String currentCategory = "";

		if(entry != null)
		{
			//Here go Remove the entry from the Local Directory
			deleted = removeElement(entry);
			//update current list
			currentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
			DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);		
		}
		return deleted;
	}
	
	//Removes the matching entry from the local list and deletes its file
	private boolean removeElement(DirectoryEntry entry)
	{
		String uidStr = null;
		
		//Validate entry and the Local Directory list vector
		if(entry == null || m_vLocalList == null)
		{
			return true;
		}
		
		//Remove matching item from the Local Directory list vector
		Object object = null; 
		
		uidStr = entry.getUniqueID();
		
		for(int i = 0; i<m_vLocalList.size(); i++)
		{
			object=m_vLocalList.get(i);
			if( ((DirectoryEntry)object).getUniqueID().equals(uidStr) == true )
			{
				String filePathStr = ((DirectoryEntry)object).getFileName();
				filePathStr = LanguageBuilder.getAsciiString(filePathStr);
				
				//Strip the back slashes just in case file name sent with "\\" flavor
				int index = -1;
				// Backslashes are dropped, not replaced, so a file name of \sub\a.abk becomes
				// suba.abk. The result is joined to SystemPath.ADDRESS with no separator added.
				while((index = filePathStr.indexOf("\\")) >= 0)
				{
					//Remove one item at a time till we reach the end of the sting
					filePathStr = filePathStr.substring(0, index) + filePathStr.substring(index + 1, filePathStr.length());
				}
				
				filePathStr = SystemPath.ADDRESS + filePathStr;
				File dFile = new File(filePathStr);
				
				try
				{
					dFile.delete();
				}
				catch(SecurityException e)
				{
					Trace.traceError(this, e.toString() + " deleting" + dFile.getAbsolutePath());
				}
				// The list entry is removed whatever delete returned, and only the first entry
				// with this unique ID is removed.
				m_vLocalList.removeElement(object);
				object = null;
				break;
				
			}
		}
		// The result is always true, including when no entry matched.
		return true;
	}


   
   //innerclass for local directory list
   private static class LocalDirectoryList extends PVector
   {
      private final LocalDirectory	owner;

      public LocalDirectoryList(LocalDirectory owner, Vector vec, String name)
      {
         super(50, 10);
         
         this.owner = owner;
         String entryName = null;
         StringTokenizer tokens;
         String monkey;
         boolean found = false;

         // Loop through the local records matching withe given name
			if(vec != null)
			{
				DirectoryEntry entrytragic = null;

				Enumeration dirEntries = vec.elements();
				while( dirEntries.hasMoreElements() )
				{
					entrytragic = (DirectoryEntry)dirEntries.nextElement();
					entryName = entrytragic.getName();
					// A null or empty search text keeps every entry.
					if((name != null) && (name.length() > 0))
					{
						name = name.toLowerCase();
						found = false;
						
						monkey = entryName.toLowerCase();
						// The entry name is lowercased and split on spaces and punctuation, and
						// any token starting with the search text is a match. "Smith, John
						// (Sales)" matches "jo". Search text containing a separator, such as "john
						// smith", never matches, because tokens hold no separators.
						tokens = new StringTokenizer(monkey, " ~`!@#$%^&*()-_=+[]{}\\|;:\'\",.<>/?");
						while(tokens.hasMoreTokens())
						{
							if(tokens.nextToken().startsWith(name))
							{
								found = true;
								break;
							}
						}
						
						if(found)
						{
							addElement(entrytragic);
						}
					}
					else
					{
						addElement(entrytragic);
					}		
				}
			}
      }
   }
}
