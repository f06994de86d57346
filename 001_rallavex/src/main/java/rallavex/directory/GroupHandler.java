package rallavex.directory;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.directory.global.GlobalDirectoryThread;
import rallavex.directory.global.RallavexGDSServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.ListSource;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/** This class contains all of the necessary processes for
 *  addition and deletion of new categories of entries to and from the local
 *  address books as well as Global services addresses.
 */
public class GroupHandler implements IMessageListener
{
    /** A private handle to this instance. */
    private static GroupHandler ms_theInstance = null;

    /** A private variable that will contain all of the categories for this
     *  phone.
     */
    private PHashtable m_categoryList = null;

    private int m_iCurrentCategory = 0;

    // Name for Global Directory Service group
    private String m_strGroupGDS = null;
    // Name for Yahoo group
    private String m_strGroupYahoo = null;
    // Name for Microsoft LCS group
    private String m_strGroupMicrosoftLCS = null;
    // Name for Nortel group
    private String m_strGroupNortel = null;

    private String m_strCurrentCategory = null;

    private String m_strGroupMSN = null;

    private final static boolean DEBUG_OUTPUT = false;

    public GroupHandler()
    {
        Trace.traceDebug(this, "GroupHandler created");
    }

    /**
     * This method returns the singleton instance.  Creates one if none exists.
     */
    public static synchronized GroupHandler getInstance()
    {
        // Creation is lazy, and the method is synchronized so concurrent callers share one
        // instance.
        if( ms_theInstance == null )
            ms_theInstance = new GroupHandler();
        return ms_theInstance;
    }

    public void initialize()
    {
    	// Initialize the current category to "ALL" at this point.
    	m_strCurrentCategory = "ALL";

        // The group names must be read before any category is added, because addItem matches names
        // against them to assign the fixed ids.
        m_strGroupGDS = ConfigurationManager.getInstance().getConfigVar("grouppolycomgds");
        if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
            m_strGroupYahoo = ConfigurationManager.getInstance().getConfigVar("groupyahoo");
        m_strGroupMicrosoftLCS = ConfigurationManager.getInstance().getConfigVar("grouplcs");
        m_strGroupNortel = ConfigurationManager.getInstance().getConfigVar("groupnortel");

        doSubscribe();
    }

    /**
     *  This method subscribes this handler to updates of the group names.
     */
    public void doSubscribe()
    {
        // Nortel is read once in initialize and has no update subscription, so a change to it
        // takes effect only through initialize.
        if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
            MessageRegistrar.getInstance().subscribeConfigUpdate("groupyahoo", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("grouplcs", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("grouppolycomgds", this);
    }

    public void doUnsubscribe()
    {
        if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
            MessageRegistrar.getInstance().unsubscribeConfigUpdate("groupyahoo", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("grouplcs", this);
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("grouppolycomgds", this);
    }

    /**
     *  This method is called when a new message is ready to be processed.
     *
     * @param message the message object to be processed
     */
    public void update(Message message)
    {
        String strName = null;
        String strValue = null;

        GlobalDirectoryThread.getInstance();

        if( null != message )
        {
            switch( message.getIdentifier() )
            {
                // Configuration update
                case MessageConstants.CONFIGURATION_UPDATE:
                    if( message.parameterCount() > 1 )
                    {
                        strName = message.parameterAt(0);
                        strValue = message.parameterAt(1);
                    }

                    // Updates with fewer than two parameters, or with an empty value, are ignored.
                    if( strName == null || strValue == null || strValue.length() <= 0 )
                        break;

                    if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
                    {
                        if( strName.equalsIgnoreCase("groupyahoo") &&
                            ConfigurationManager.getInstance().getConfigVar(
                            "yahooenabled").equalsIgnoreCase("True") )
                        {
                            // A renamed group replaces the old category: the old name is deleted
                            // first, then the new one is added, so it receives its fixed service
                            // id.
                            deleteCategory(m_strGroupYahoo);
                            m_strGroupYahoo = strValue;
                            addCategory(m_strGroupYahoo);
                        }
                    }

                    if( strName.equalsIgnoreCase("grouplcs") &&
                        SIPRegistrarStatus.isMicrosoftLCSAvailable() )
                    {
                        deleteCategory(m_strGroupMicrosoftLCS);
                        m_strGroupMicrosoftLCS = strValue;
                        addCategory(m_strGroupMicrosoftLCS);
                    }

                    if( strName.equalsIgnoreCase("grouppolycomgds") )
                    {
                        DirectoryService tmpService = DirectoryServiceManager.getInstance()
                            .getService(DirectoryConstList.CATEGORY_GDS_SERVER);
                        if( tmpService != null )
                        {
                            PVector serverList = ((RallavexGlobalDirectory)tmpService).getServerList();
                            if( serverList != null )
                            {
                                if( serverList.size() > 0 )
                                {
                                    RallavexGDSServer tmpServerInfo = null;
                                    // The GDS group is renamed only if at least one configured GDS
                                    // server is enabled. It is renamed once, at the first enabled
                                    // server.
                                    for( int i = 0; i < serverList.size(); i++ )
                                    {
                                        tmpServerInfo = (RallavexGDSServer)serverList.get(i);

                                        if( tmpServerInfo.isEnabled() )
                                        {
                                            deleteCategory(m_strGroupGDS);
                                            m_strGroupGDS = strValue;
                                            addCategory(m_strGroupGDS);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method returns the group name configured for the GDS server
     */
    public String getGDSGroupName()
    {
        // Reads the name again from configuration if it is still unset or empty. The Yahoo and LCS
        // getters below do the same.
        if( m_strGroupGDS == null || m_strGroupGDS.length() == 0 )
            m_strGroupGDS = ConfigurationManager.getInstance().getConfigVar("grouppolycomgds");
        return m_strGroupGDS;
    }

    /**
     * This method returns the group name configured for Yahoo server
     */
    public String getYahooGroupName()
    {
        if( m_strGroupYahoo == null || m_strGroupYahoo.length() == 0 )
        {
            if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
                m_strGroupYahoo = ConfigurationManager.getInstance().getConfigVar("groupyahoo");
        }
        return m_strGroupYahoo;
    }

    /**
     * This method returns the group name configured for Microsoft LCS server
     */
    public String getMicrosoftLCSGroupName()
    {
        if( m_strGroupMicrosoftLCS == null || m_strGroupMicrosoftLCS.length() == 0 )
            m_strGroupMicrosoftLCS = ConfigurationManager.getInstance().getConfigVar("grouplcs");
        return m_strGroupMicrosoftLCS;
    }

    /**
     * This method returns the group name configured for Nortel server
     */
    public String getNortelGroupName()
    {
        return m_strGroupNortel;
    }

    /**
     * This method returns the group name configured for MSN server
     */
    public String getMSNGroupName()
    {
        return m_strGroupMSN;
    }

    /** This method will add a category to the list of categories on
     *  the web as well as the local phone.
     *
     * @param strCategoryName the category to add to the list of categories
     */
    public synchronized void addCategory(String strCategoryName)
    {
		if( strCategoryName != null && strCategoryName.length() > 0 &&
			m_categoryList != null )
		{
			// The duplicate check ignores case. Adding one of the built-in names only stores its
			// id and does not rewrite the group file.
			if( isDuplicateCategory(strCategoryName) == false )
			{
				addItem(strCategoryName, null);

				// Check if the category is a built-in category
				if( !strCategoryName.equalsIgnoreCase("ALL") &&
					!strCategoryName.equalsIgnoreCase("GLOBAL") &&
					!strCategoryName.equalsIgnoreCase("LOCAL") )
				{
					writeGroupFile(false);
				}
			}
		}
    }

    /**
     * This method will return a list of categories.
     *
     * @return the list of categories
     */
    public ListSource getCategoryList()
    {
        String temp = null;
        ListSource list = null;

        // Returns null while m_categoryList has not yet been set up by setCategoryList.
        if( m_categoryList != null )
        {
            list = new ListSource();
            PVector allentries = new PVector();

            // Get all the entries from m_categoryList and fill the allentries array
            Enumeration catenum = m_categoryList.elements();
            while( catenum.hasMoreElements() )
            {
                temp = (String)catenum.nextElement();
                if( temp != null && ! temp.equals("ALL") &&
                    ! temp.equals("LOCAL") &&
                    ! temp.equals("GLOBAL") &&
                    ! temp.equals("EDIT_CATEGORY") )
                {
                    allentries.add(temp);
                }
            }

            // Sort all but the ALL, GLOBAL, LOCAL and EDIT_CATEGORY entries
            if( allentries.size() > 0 )
            {
                DirectoryServiceManager.getInstance().sort(allentries, 0, allentries.size());
            }

            // Built-in categories first, then the custom ones, then EDIT_CATEGORY
            PVector tmpvector = new PVector();

            // ALL, GLOBAL and LOCAL are always listed, in that order, even if they are missing
            // from m_categoryList. writeGroupFile depends on this order.
            tmpvector.insertElementAt("ALL", 0);
            tmpvector.insertElementAt("GLOBAL", 1);
            tmpvector.insertElementAt("LOCAL", 2);

            tmpvector.addCollection(allentries);
            tmpvector.add("EDIT_CATEGORY");

            boolean bAllowEdit = false;
            if( DirectoryServiceManager.getInstance().getAllowAddrBookEdit().equals("True") == true )
                bAllowEdit = true;

            for( int index = 0; index < tmpvector.size(); index++ )
            {
                temp = (String)tmpvector.get(index);

                // Add the category with its translated text to the list
                String strCategory = LanguageBuilder.translateChoice("category", temp);
                // EDIT_CATEGORY is shown only when address book editing is allowed. All other rows
                // are always listed with their translated text.
                if( bAllowEdit )
                    list.addData(temp, strCategory);
                else
                {
                    if( !temp.equalsIgnoreCase("EDIT_CATEGORY") )
                        list.addData(temp, strCategory);
                }
            }
        }

        if( list != null )
            list.translatedText(true);
        return list;
    }

    /** This method will set the list of categories from the list in
     *  Configuration.
     */
    public void setCategoryList()
    {
        String strCategory = null;
        boolean bAllowEdit = false;
        if( DirectoryServiceManager.getInstance().getAllowAddrBookEdit().equals("True") == true )
            bAllowEdit = true;

        ConfigurationChoice choices = new ConfigurationChoice("category");

        // On the first call, or when the table is empty, it is built from the configured choices.
        // EDIT_CATEGORY is left out unless address book editing is allowed.
        if( m_categoryList == null || m_categoryList.size() == 0 )
        {
        	m_categoryList = new PHashtable();
			strCategory = choices.getFirst();
			while( strCategory != null && strCategory.length() > 0 )
			{
				if( bAllowEdit == false )
				{
					if( !strCategory.equalsIgnoreCase("EDIT_CATEGORY") )
						addItem(strCategory, null);
				}
				else
					addItem(strCategory, null);
				strCategory = choices.getNext();
			}
		}
        else
        {
            strCategory = choices.getFirst();
            PHashtable tmpList = new PHashtable();
            String strTmpCategory = null;
            String strTmpID = null;

            Enumeration enumCategory = null, enumID = null;
            // The loop stops at the first null or empty choice, so any choices after it are
            // ignored.
            while( strCategory != null && strCategory.length() > 0 )
            {
                // An existing category keeps its old id, so stored entries that refer to it by id
                // stay valid. Only names not yet present get a new id, and that id is computed
                // against tmpList.
                if( m_categoryList.contains(strCategory) )
                {
                    // Keep the existing id of the category
                    enumID = m_categoryList.keys();
                    for( enumCategory = m_categoryList.elements(); enumCategory.hasMoreElements(); )
                    {
                        strTmpCategory = (String)enumCategory.nextElement();
                        strTmpID = (String)enumID.nextElement();
                        if( strTmpCategory != null && strTmpCategory.length() > 0 &&
                            strTmpCategory.equalsIgnoreCase(strCategory) )
                        {
                            tmpList.put(strTmpID, strTmpCategory);
                            break;
                        }
                    }
                }
                else
                    addItem(strCategory, tmpList);

                strCategory = choices.getNext();
            }

            // The rebuilt table replaces the old one, so categories no longer in the configuration
            // lose their ids.
            m_categoryList.clear();
            m_categoryList = tmpList;
        }
    }

    /** This method will add the categories to a list.
     *
     * @param strCategory the name of the category to add
     * @param list the list to add to
     */
    private void addItem(String strCategory, PHashtable list)
    {
        if( m_categoryList != null )
        {
            if( strCategory != null && strCategory.length() > 0 )
            {
                // Built-in and service categories get fixed ids: ALL 0, GLOBAL 1, LOCAL 2, GDS 3,
                // Nortel 4, Yahoo 5, LCS 6, MSN 7. Custom categories start at 100, so the two
                // ranges stay apart. When list is null the entry goes into m_categoryList,
                // otherwise into list.
                if( strCategory.equalsIgnoreCase("ALL") == true )
                {
                    if( list == null )
                        m_categoryList.put(String.valueOf(0), strCategory);
                    else
                        list.put(String.valueOf(0), strCategory);
                }
                else if( strCategory.equalsIgnoreCase("GLOBAL") == true )
                {
                    if( list == null )
                        m_categoryList.put(String.valueOf(1), strCategory);
                    else
                        list.put(String.valueOf(1), strCategory);
                }
                else if( strCategory.equalsIgnoreCase("LOCAL") == true )
                {
                    if( list == null )
                        m_categoryList.put(String.valueOf(2), strCategory);
                    else
                        list.put(String.valueOf(2), strCategory);
                }
                else if( strCategory.equalsIgnoreCase(m_strGroupGDS) == true )
                {
                    if( list == null )
                        m_categoryList.put(String.valueOf(3), strCategory);
                    else
                        list.put(String.valueOf(3), strCategory);
                }
                else if( strCategory.equalsIgnoreCase(m_strGroupYahoo) == true )
                {
                    // When Yahoo is disabled a name matching the Yahoo group is dropped and gets
                    // no id at all, rather than falling through to a custom id.
                    if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
                    {
                        if( list == null )
                            m_categoryList.put(String.valueOf(5), strCategory);
                        else
                            list.put(String.valueOf(5), strCategory);
                    }
                }
                else if( strCategory.equalsIgnoreCase(m_strGroupMicrosoftLCS) == true )
                {
                    if( list == null )
                        m_categoryList.put(String.valueOf(6), strCategory);
                    else
                        list.put(String.valueOf(6), strCategory);
                }
                else if( strCategory.equalsIgnoreCase(m_strGroupNortel) == true )
                {
                    if( list == null )
                        m_categoryList.put(String.valueOf(4), strCategory);
                    else
                        list.put(String.valueOf(4), strCategory);
                }
                else if( strCategory.equalsIgnoreCase(m_strGroupMSN) == true )
                {
                    if( list == null )
                        m_categoryList.put(String.valueOf(7), strCategory);
                    else
                        list.put(String.valueOf(7), strCategory);
                }
                else
                {
                    // Custom categories get ids from 100 upwards
                    int iMaxID = 100;
                    // Worked example: with ids 0, 1, 2, 3 and 100 in use the largest is 100, so
                    // the new category gets 101; with only ids 0 to 7 the largest is below 100, so
                    // it gets 100. Every key must parse as an integer or this loop throws.
                    String iID = String.valueOf(iMaxID);
                    String iCompareID = "0";

                    for( Enumeration e = ( list == null ) ? m_categoryList.keys() : list.keys();
                        e.hasMoreElements(); )
                    {
                        iID = (String)e.nextElement();
                        if( Integer.parseInt(iID) > Integer.parseInt(iCompareID) )
                            iCompareID = iID;
                    }

                    if( list != null )
                    {
                        for( Enumeration e = m_categoryList.keys(); e.hasMoreElements(); )
                        {
                            iID = (String)e.nextElement();
                            if( Integer.parseInt(iID) > Integer.parseInt(iCompareID) )
                                iCompareID = iID;
                        }
                    }

                    if( Integer.parseInt(iCompareID) < iMaxID )
                        iID = String.valueOf(iMaxID);
                    else
                        iID = String.valueOf(Integer.parseInt(iCompareID) + 1);

                    if( list == null )
                        m_categoryList.put(iID, strCategory);
                    else
                        list.put(iID, strCategory);
                }
            }
        }
    }

    public int getGlobalCategoryId(int iCategoryID)
    {
        int iId = iCategoryID;

        // Look up the name of the category
        String strCategory = DirectoryServiceManager.getInstance().getCategoryStr(iCategoryID);

        if( strCategory != null )
        {
            // Maps a category whose name matches a service group to that service's fixed id. Any
            // other id is returned unchanged.
            if( strCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName()) )
                iId = 3;
            else if( DirectoryServiceManager.getInstance().YAHOO_ENABLED && strCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentYahooGroupName()) )
                iId = 5;
            else if( strCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName()) )
                iId = 6;
            else if( strCategory.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName()) )
                iId = 4;
        }

        return iId;
    }

    /** This method will return the integer value of the category given the name
     *  of the category.
     *
     * @param strCategoryName the name of the category
     *
     * @return int the id of the category in integer form
     */
    public int getCategoryId(String strCategoryName)
    {
        int iCategory = -1;

        if( strCategoryName != null && strCategoryName.length() > 0 &&
            m_categoryList != null )
        {
            String strTmpCate = null;
            String strTmpID = null;
            Enumeration enumTmpID = null;

            // The keys and elements enumerations are walked in step, relying on the table giving
            // both in the same order so each name pairs with its own id. Returns -1 when the name
            // is absent or the table is unset.
            for( Enumeration enumTmpCate = ( enumTmpID = m_categoryList.keys() ).hasMoreElements() ?
                m_categoryList.elements() : null; enumTmpCate != null && enumTmpCate.hasMoreElements(); )
            {
                strTmpID = (String)enumTmpID.nextElement();
                strTmpCate = (String)enumTmpCate.nextElement();

                if( strTmpCate.equalsIgnoreCase(strCategoryName) )
                    return Integer.parseInt(strTmpID);
            }
        }

        return iCategory;
    }

    /** This method will return the name of the category given the integer
     *  value of the category.
     *
     * @param iCategory the category id
     *
     * @return the name of the category
     */
    public String getCategoryStr(int iCategory)
    {
        String strCategory = null;

        if( iCategory != -1 && m_categoryList != null )
        {
            String strTmpCate = null;
            String strTmpID = null;
            Enumeration enumTmpID = null;

            for( Enumeration enumTmpCate = ( enumTmpID = m_categoryList.keys() ).hasMoreElements() ?
                m_categoryList.elements() : null; enumTmpCate != null && enumTmpCate.hasMoreElements(); )
            {
                strTmpID = (String)enumTmpID.nextElement();
                strTmpCate = (String)enumTmpCate.nextElement();

                if( Integer.parseInt(strTmpID) == iCategory )
                    return strTmpCate;
            }
        }

        return strCategory;
    }

    /** This method will delete the given string from the list of categories.
     *
     * @param strCategoryName the name of the category to delete
     */
    public void deleteCategory(String strCategoryName)
    {
        // The built-in categories and EDIT_CATEGORY can never be deleted.
        if( strCategoryName != null && strCategoryName.length() > 0 &&
            ! strCategoryName.equals("ALL") &&
            ! strCategoryName.equals("GLOBAL") &&
            ! strCategoryName.equals("LOCAL") &&
            ! strCategoryName.equals("EDIT_CATEGORY") )
        {
            Enumeration enumTmpIndex = null;
            Enumeration enumList = null;

            enumList = m_categoryList.elements();
            // Keys and elements are walked in step as in getCategoryId. Only the first match is
            // removed. Matching here is case-sensitive, unlike in addCategory.
            enumTmpIndex = m_categoryList.keys();
            if( enumList != null )
            {
                while( enumList.hasMoreElements() )
                {
                    String strTmpID = (String)enumTmpIndex.nextElement();
                    if( ((String)enumList.nextElement()).equals(strCategoryName) )
                    {
                        // Delete the categories
                        m_categoryList.remove(strTmpID);
                        break;
                    }
                }

                // The file is rewritten and the view reset to ALL even when no category matched.
                writeGroupFile(true);
            }
        }
    }


    /**
    * This method writes the names of the categories to the file after deleting or
    * adding a category to the Category list.
    * @param bCategoryDeleted - a boolean value indicating whether a category was
    * deleted.
    */
   private void writeGroupFile(boolean bCategoryDeleted)
   {
      String name = null;
      ListSource categorylist = getCategoryList();

      if( categorylist != null )
      {
          // Untranslated mode is switched on so that getData returns the internal names rather
          // than the display text. It is switched back before the list is saved.
          categorylist.translatedText(false);

          PVector allentries = new PVector();

          // Add ALL, GLOBAL, and LOCAL in the correct order
          int index = 0;
          // The first three rows of getCategoryList are always ALL, GLOBAL and LOCAL, and
          // EDIT_CATEGORY comes last when present, so any count above 3 may hold custom
          // categories.
          int initial_entries = index + 3;  // total of static entries
          allentries.add( categorylist.getData(index++) );  // All
          allentries.add( categorylist.getData(index++) );  // Global
          allentries.add( categorylist.getData(index++) );  // Local

          int nonstatic_entries = initial_entries + 1;     // plus EDIT_CATEGORY
          PVector tmpvector = null;

          // More entries than the static ones means there may be custom categories
          if( categorylist.getDataCount() > initial_entries )
          {
              // Add the custom categories to the list
              tmpvector = new PVector(categorylist.getDataCount() - nonstatic_entries);
              for( int i = 0; i < categorylist.getDataCount(); i++ )
              {
                  name = (String)categorylist.getData(i);
                  if( name != null &&
                      ! name.equals("ALL") &&
                      ! name.equals("LOCAL") &&
                      ! name.equals("GLOBAL") &&
                      ! name.equals("EDIT_CATEGORY") )
                  {
                      tmpvector.add(name);
                  }
              }

              // If the tmp list contains custom categories, then sort them
              if( tmpvector.size() > 0 )
              {
                  DirectoryServiceManager.getInstance().sort(tmpvector, 0, tmpvector.size());

                  allentries.addCollection(tmpvector);
              }
          }

          categorylist.translatedText(true);

          // EDIT_CATEGORY always comes last
          allentries.add("EDIT_CATEGORY");

          // Add the ordered list back to configuration
          ConfigurationChoice.saveChoices("category", allentries);

          // Write the names of the categories for the web interface
          updateWebCategory(allentries);

          // Go back to default category ALL
          if( bCategoryDeleted )
          {
              // After a deletion the current view goes back to ALL, since the removed category may
              // have been the one shown.
              setCurrentCategoryStr("ALL");
              DirectoryServiceManager.getInstance().populateEntryList("ALL", true);
          }
      }
  }

   /**
    * This method is used for category deletion and will delete the entries of a given
    * category globally.
    * @param strCategoryName - the name of the category who's entries will be deleted.
    */
   public void deleteCategoryEntries(String strCategoryName)
   {
       DirectoryService databaseService = null;
       PVector vEntries = null;

       if( strCategoryName == null || strCategoryName.length() <= 0 )
           return;

       databaseService = DirectoryServiceManager.getInstance().
           getService(DirectoryConstList.CATEGORY_LOCAL);
       if( databaseService != null &&
           databaseService.getServiceType() == DirectoryConstList.CATEGORY_LOCAL )
       {
           vEntries = databaseService.getEntries(null, strCategoryName);
       }

       if( vEntries != null )
       {
           DirectoryEntry tmpEntry = null;

           for( int i = 0; i < vEntries.size(); i++ )
           {
               tmpEntry = (DirectoryEntry)vEntries.get(i);
               // Only entries whose category matches the name exactly, ignoring case, are deleted.
               // The service is cast to LocalDirectory only after its type has been checked as 2.
               if( tmpEntry == null || tmpEntry.getCategory().equalsIgnoreCase(strCategoryName) == false )
                   continue;

               ((LocalDirectory)databaseService).deleteEntry(tmpEntry);
           }
       }
   }

    /** This method will search for the category to determine if a category has
     *  been duplicated.
     *
     * @param strCategoryName the String equivalent of the category to be searched
     *
     * @return true if duplicate exists, else false
     */
    public boolean isDuplicateCategory(String strCategoryName)
    {
        boolean bFound = false;

        ListSource categoryList = getCategoryList();

        if( categoryList == null )
            return bFound;

        // Search through all of the categories and see if there is a duplicated one.
        for( int i = 0; i < categoryList.getDataCount(); i++ )
        {
            // Untranslated mode lets the comparison run against internal names. It is restored
            // once the loop ends.
            categoryList.translatedText(false);
            if( strCategoryName.equalsIgnoreCase( (String)categoryList.getData(i) ) == true )
            {
                bFound = true;
                break;
            }
        }

        categoryList.translatedText(true);
        return bFound;
    }

    /** This method will set the available categories.
     *
     * @param vCategories a list of categories
     */
    public void updateWebCategory(PVector vCategories)
    {
        if( vCategories != null )
        {
            // The web filter list never offers EDIT_CATEGORY. Note that this removes it from the
            // caller's vector.
            int iIndex = vCategories.indexOf("EDIT_CATEGORY");
            if( iIndex != -1 )
                vCategories.removeElementAt(iIndex);

            ConfigurationChoice.saveChoices("addrbookcategoryfilter", vCategories);
        }
    }

    /** This method will set the current category name string.
     *
     * @param strCategory the category to set to current category
     */
    public void setCurrentCategoryStr(String strCategory)
    {
        m_strCurrentCategory = strCategory;
    }

    /** This method will return the current category name string.
     *
     * @return the current category name
     */
    public String getCurrentCategoryStr()
    {
        return m_strCurrentCategory;
    }

    public void removeAll()
    {
        doUnsubscribe();
    }

    public void updateCategoryList()
    {
        Trace.traceInfo(this, "updateCategoryList()");

        // Update the list internally
        setCategoryList();

        // Update the list for the webui
        updateWebCategory(ConfigurationChoice.getChoices("category"));
    }
}
