package rallavex.directory;

import java.io.File;

import rallavex.configuration.ConfigurationChoice;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * A utility class to deal with site call.  Reads the list of 
 * selectsite.choice file to provide support to dial saved site option.
 */ 
public final class SiteInfoList 
{
  protected PVector m_vSiteList = null;

  private final String STRING_EMPTY = "";

  /**
   * The one and only instance of this singleton class
   */
  private static SiteInfoList ms_theInstance = null;

  /**
   * Creates the list and reads the saved sites.
   */
  public SiteInfoList() 
  {
    this(true);
  }
  /**
   * Static function to return the one and only instance of the
   * class.  Required for singleton pattern.
   */
  public synchronized static SiteInfoList getInstance() 
  {
    // Lazy creation is guarded by the synchronized method, so concurrent callers share one
    // instance. The public constructors can still create other, independent lists.
    if ( ms_theInstance == null )
    {
      ms_theInstance = new SiteInfoList();
    }
    return ms_theInstance;
  }

  /**
   * Creates the list; the saved sites are read only if bUpdate is set.
   */
  public SiteInfoList(boolean bUpdate) 
  {
    // The field is always null at this point, because construction has only just begun. The size
    // check on line 61 therefore never removes anything.
    if(m_vSiteList == null)
      m_vSiteList = new PVector();
  
    if(m_vSiteList != null && m_vSiteList.size()>0)
      m_vSiteList.removeAllElements();

    if(bUpdate)
      readSiteList();
  }

  /** 
   * Function to read the data in file and updated the structure from 
   * the SiteList
   */
  public void readSiteList() 
  {
    String strSitename = null;
    String strSiteNumber = null;
    String strSiteAddress = null;
    String strGDSID = null;
    String strSiteType = null;
    int    nSiteType = 0;

    ConfigurationChoice customizedChoice = new ConfigurationChoice("selectsite");
    String strLine = customizedChoice.getFirst();
    
    try
    {
      if(m_vSiteList != null && m_vSiteList.size()>0)
        m_vSiteList.removeAllElements();

      int nCount = 0;
      // Each line has the form name/~>type/~>number/~>address[/~>id]. At most 6 lines are read,
      // and a line that is skipped as malformed still counts toward that limit.
      while(strLine != null && nCount < 6 /* Need to set a limit to the site list*/)
      {
        nCount++;
        int nStartPos = 0;
        int nEndPos = 0;
      
        // Exact the site name
        {
          nEndPos = strLine.indexOf("/~>");
          // A separator at position 0 means the name is empty. Any other field that comes back
          // empty is dropped later by the type-length check.
          if(nEndPos == 0)
            strSitename = STRING_EMPTY;
          else if(nEndPos == -1)
          {
            Trace.traceDebug(this,"Invalid line in the choicefile: "+strLine);
            strLine = customizedChoice.getNext();
            continue;
          }
          else
            strSitename = strLine.substring(0,nEndPos);

          // Step past the separator. For "Room/~>2/~>…", nEndPos goes from 4 to 7, where the type
          // field starts.
          nEndPos = nEndPos + "/~>".length();
        }
        
        // Exact the site type  
        { 
          nStartPos = nEndPos;
          nEndPos = strLine.indexOf("/~>",nStartPos);
          // This test compares with 0, not nStartPos, so it can never be true here. An empty type
          // gives substring "" and the entry is not added at line 179.
          if(nEndPos == 0)
            strSiteType = STRING_EMPTY;
          else if(nEndPos == -1)
          {
            Trace.traceDebug(this,"Invalid line in the choicefile: "+strLine);
            strLine = customizedChoice.getNext();
            continue;
          }
          else
          {
            strSiteType = strLine.substring(nStartPos, nEndPos);
            // nSiteType is only assigned when the type is non-empty. Otherwise it keeps the
            // previous line's value, but that case is never stored.
            nSiteType = rallavex.util.Math.atoi(strSiteType);
          }
          nEndPos = nEndPos + "/~>".length();
        }

        // Exact the site number      
        {
          nStartPos = nEndPos;
          nEndPos = strLine.indexOf("/~>",nStartPos);
          // Two adjacent separators mean the field is empty; this is stored as "" rather than
          // treating the line as invalid.
          if(nEndPos == nStartPos)
            strSiteNumber = STRING_EMPTY;
          else if(nEndPos == -1)
          {
            Trace.traceDebug(this,"Invalid line in the choicefile: "+strLine);
            strLine = customizedChoice.getNext();
            continue;
          }
          else
          strSiteNumber = strLine.substring(nStartPos, nEndPos);
          nEndPos = nEndPos + "/~>".length();
        }

        // Exact the site address      
        {
          nStartPos = nEndPos;
          nEndPos = strLine.indexOf("/~>",nStartPos);
          if(nEndPos == nStartPos)
            strSiteAddress = STRING_EMPTY;
          else if(nEndPos == -1)
          {
            // The id is optional, so the address may run to the end of the line.
            strSiteAddress = strLine.substring(nStartPos);
            nEndPos = strLine.length() - "/~>".length();
          }
          else
            strSiteAddress = strLine.substring(nStartPos, nEndPos);
          nEndPos = nEndPos + "/~>".length();
        }

        // Exact the GDS ID, if present      
        {
          nStartPos = nEndPos;
          // The id is the last field, so a missing trailing separator is normal and the rest of
          // the line is taken. An extra separator cuts the id short.
          nEndPos = strLine.indexOf("/~>",nStartPos);
          if(nEndPos == 0)
            strGDSID = STRING_EMPTY;
          else if(nEndPos == -1)
            strGDSID = strLine.substring(nStartPos);
          else
             strGDSID = strLine.substring(nStartPos, nEndPos);
        }

        // Lines with an empty type are silently dropped. They still count toward the limit of 6.
        if(strSiteType.length()>0 && m_vSiteList != null)
        {
          SiteInfo theSiteInfo = new SiteInfo(strSitename, nSiteType, strSiteNumber, strSiteAddress, strGDSID);
          m_vSiteList.add(theSiteInfo);
        }
        strLine = customizedChoice.getNext();
      }//while
    }//try
    catch(Exception e)
    {
      // Any exception while parsing causes the choice file to be deleted and regenerated. Entries
      // already added to the list before the failure stay in memory.
      String file = new String(SystemPath.getPath("selectsite.choice"));
      File cfgFile = new File(file);
      try
      {
        // The result of delete is ignored, and regeneration is attempted anyway.
        if ( !cfgFile.delete() )
        {
          // possible security problems
        }
        // something went wrong with selectsite.choice,
        // delete it and generate it again.
        BigBadMama.generateFile(file, null);
      }
      catch(SecurityException e2){
      }
    }
    return;
  }

  /**
    * Returns the list that should be displayed. Null is returned if the list 
    * cannot be generate.
    */
  public ListSource getList()
  {
    if(m_vSiteList != null && m_vSiteList.size()>0)
    {
      ListSource theFileList = new ListSource();
      String strSiteName = null;
      for(int i = 0; i<m_vSiteList.size(); i++)
      {
        // Names are translated for display, and the list order matches the indices used by get and
        // delete.
        strSiteName = ((SiteInfo)m_vSiteList.get(i)).m_strSiteName;
        theFileList.addData(LanguageBuilder.getNativeString(strSiteName));
      }
      return theFileList;
    }
    return null;
  }

  /**
    * Get the string to be send to web client
    */
  public String getListForWeb()
  {
    StringBuffer rSiteListForWeb = new StringBuffer(0);

    if(m_vSiteList != null && m_vSiteList.size()>0)
    {
      for(int i = 0; i<m_vSiteList.size(); i++)
      {
        if(i != 0)
          rSiteListForWeb.append("|");
        String strSiteName = ((SiteInfo)m_vSiteList.get(i)).m_strSiteName;
        // Backslashes are doubled only in the name. Number, address and id are appended unescaped,
        // so a "|" or "/~>" inside them would corrupt the web string.
        strSiteName = BigBadMama.replaceString(strSiteName,"\\","\\\\");
        rSiteListForWeb.append(strSiteName);
        rSiteListForWeb.append("/~>");
        rSiteListForWeb.append(((SiteInfo)m_vSiteList.get(i)).m_nSiteType);
        rSiteListForWeb.append("/~>");
        rSiteListForWeb.append(((SiteInfo)m_vSiteList.get(i)).m_strSiteNumber);
        rSiteListForWeb.append("/~>");
        rSiteListForWeb.append(((SiteInfo)m_vSiteList.get(i)).m_strServerAddress);
        // The id is appended only when non-null. The field layout otherwise mirrors the file
        // format, so readSiteList can parse it back.
        if(((SiteInfo)m_vSiteList.get(i)).m_strGDSId !=null)
          rSiteListForWeb.append("/~>"+((SiteInfo)m_vSiteList.get(i)).m_strGDSId);
      }
    }
    return rSiteListForWeb.toString();
  }


  /**
     * Get the site information at the given index in the list. 
     */
  public SiteInfo get(int nIndex)
  {
    SiteInfo retObj = null;
    // An out-of-range or negative index yields null rather than throwing.
    if(m_vSiteList != null && nIndex >= 0 && m_vSiteList.size()>nIndex)
      retObj = ((SiteInfo)m_vSiteList.get(nIndex));
    return retObj;
  }     

  /**
   * This method is used to add the site information manually to the site inf list
   * @param displayName: site display name
   * @param entryType: contact type
   * @param siteNumber: site number
   * @param serverAddress: ip address or server name - based on entry type
   * @param gdsId: unique ID of the entry
   */
  public void addEntry(String displayName, int entryType, String siteNumber, String serverAddress, String gdsId)
  {
    DirectoryEntry addEntry = null;
    DirectoryServiceManager manager = DirectoryServiceManager.getInstance();

    // need to differentiate the two entries
    if(entryType== DirectoryConstList.CATEGORY_GLOBAL ||
       entryType== DirectoryConstList.CATEGORY_GDS_SERVER ||
       entryType== DirectoryConstList.CATEGORY_YAHOO_SERVER ||
       entryType== DirectoryConstList.CATEGORY_NORTEL_SERVER ||
       entryType== DirectoryConstList.CATEGORY_MSN_SERVER ||
       entryType== DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER)
       addEntry = manager.getGlobalEntry(displayName,serverAddress,gdsId,siteNumber,entryType);
    else
       addEntry = manager.getLocalEntry(displayName,gdsId);
 
    // A null result from the manager is ignored by addEntry(DirectoryEntry).
    addEntry(addEntry);
  }


  /**
   * gets a directory entry
   *
   * @param index
   */
  public DirectoryEntry getDirectoryEntry(int index)
  {
    DirectoryEntry addEntry = null;
    DirectoryServiceManager manager = DirectoryServiceManager.getInstance();
    // get returns null for a bad index, and the next line then throws NullPointerException.
    // Callers must pass a valid index.
    SiteInfo site = get(index);

    // need to differentiate the two entries
    int type = site.m_nSiteType;
    // Types 1, 3 to 7 resolve through the global directory using address, id and number; every
    // other type uses the local entry by name and id.
    if(type==1 ||
       type==3 ||
       type==5 ||
       type==4 ||
       type==7 ||
       type==6)
      addEntry = manager.getGlobalEntry(site.m_strSiteName,
                 site.m_strServerAddress,site.m_strGDSId,
                 site.m_strSiteNumber,site.m_nSiteType);
    else
       addEntry = manager.getLocalEntry(site.m_strSiteName,site.m_strGDSId);
  
    return addEntry;
  }
  
  
  /**
   * This method is used to add the site information when user dial a directory 
   * entry / multsite
   */
  public void addEntry(DirectoryEntry entry) 
  {
    if(entry != null)
    {
      String strSiteName = null;
      String strSiteNumber = null;
      String strSiteAddress = null;
      String strServerAddress = null;
      int nSiteType;
      
      NumberNormalizationClass normalizationClass = 
                        NumberNormalizationClass.getInstance();
      // The address defaults to "". Multisite entries get a fixed marker instead, and they skip
      // the duplicate check.
      strSiteAddress = "";

      // If there is already an entry with the same unique ID in the site list, do not add.
      String strSiteGDSID = entry.getUniqueID();
      if (entry.isMultiSiteEntry() == true)
      {
        strSiteAddress="Multisite";
      }
      else
      {
        // Duplicates are detected only by non-empty unique id, compared case-insensitively.
        // Entries without an id can be added repeatedly.
        if((strSiteGDSID!=null)&&(strSiteGDSID.length()>0)) 
        if(m_vSiteList!=null) 
        {
          SiteInfo si = null;
          for(int i=0; i<m_vSiteList.size(); i++)
          {
            si=(SiteInfo)m_vSiteList.get(i);
            if(si!=null)
            if(si.m_strGDSId!=null && si.m_strGDSId.length()>0)
             if(si.m_strGDSId.equalsIgnoreCase(strSiteGDSID))
              {
                Trace.traceInfo(this,"addEntry() : Entry already exists");
                return;
              }
          } 
        }
  
        // Call types are tried in the order returned. The first type that sets found wins, so the
        // preference order comes from getSupportedCallType.
        PVector vSites = DirectoryDialing.getInstance().getSupportedCallType( entry );
        if(vSites!= null && vSites.size() > 0)
        {
          boolean found = false;
          String preferredNumber = null;
          // Each element is parsed as an int. A non-numeric string throws NumberFormatException
          // out of this method.
          for(int i=0; i<vSites.size();i++)
          {
            int type = Integer.parseInt((String)vSites.get(i));
            switch(type)
            {
            case 2: // ISDN
            case 6:
              if (SystemSetting.canDialH320())
              {
                preferredNumber = normalizationClass.normalizeNumberToCall(
                    entry.getNetworkPrefix(),
                    entry.getISDNCountryCode(),
                    entry.getISDNAreaCode(),
                    entry.getISDNNumberA());
                if (preferredNumber !=null )
                {
                  if (preferredNumber.length () >0)
                  {
                    found = true;
                    strSiteAddress=preferredNumber;
                  }
                }
              }
              break; 
            case 0: // H.323
              if (SystemSetting.canDialH323()) 
              {
                String rAddress = entry.getIPAddress();
                String rExtension = entry.getIPExtension();
                if (rAddress != null && rAddress.length() > 0)
                {
                  found = true;
                  strSiteAddress = rAddress;
                }
                else if(rExtension != null &&rExtension.length() > 0)
                {
                  found = true;
                  strSiteAddress = rExtension;
                }
              }
              break;
            case 1: // SIP
              if (SystemSetting.canDialSIP())
              {
                String rAddress = entry.getIPAddress();
                String rSip = entry.getEmail() ;
                if (rAddress != null && rAddress.length() > 0)
                {
                  found = true;
                  strSiteAddress = rAddress;
                }
                else if(rSip != null &&rSip.length() > 0)
                {
                  found = true;
                  strSiteAddress = rSip;
                }
              }
              break;
            case 4: // IP gateway
              if (SystemSetting.canDialIPGateway())
               {
                String ipExt = entry.getIPExtension();
                if (ipExt != null && ipExt.length() > 0)
                {
                  found = true;
                  if (SystemSetting.canDialH320())
                  {
                    preferredNumber = normalizationClass.normalizeNumberToCall(
                      entry.getNetworkPrefix(),
                      entry.getISDNCountryCode(),
                      entry.getISDNAreaCode(),
                      entry.getISDNNumberA());
                   if (preferredNumber !=null )
                   {
                     if  (preferredNumber.length () >0)
                     {
                       // The address is built as number##extension; for example, 5551234 and 22
                       // give "5551234##22". found is already true, so the loop stops even if no
                       // address was formed.
                       strSiteAddress= preferredNumber + "#" + "#" + ipExt;
                     }
                   }
                  }
                  else if (SystemSetting.canDialH323())
                  {
                    String rAddress = entry.getIPAddress();
                    if (rAddress != null && rAddress.length() >0)
                    {
                      strSiteAddress=rAddress + "#" + "#" + ipExt;
                    }
                  }
                }             
              }
              break;
            // found is never set here, so later types in the loop may overwrite this address.
            case 5: // H.320 gateway
              if( SystemSetting.canDialH320Gateway())
              {
                preferredNumber = normalizationClass.normalizeNumberToCall(
                  entry.getNetworkPrefix(),
                  entry.getISDNCountryCode(),
                  entry.getISDNAreaCode(),
                  entry.getISDNNumberA());
                if (preferredNumber !=null )
                {
                  if  (preferredNumber.length () >0)
                  {
                    strSiteAddress = preferredNumber ;
                  }
                }
              }
              break;
            case 7: // voice
            case 105:
              if (SystemSetting.canDialVoice())
              {
                String phoneNumber = normalizationClass.normalizeNumberToCall(
                                         null ,
                                         entry.getPhoneCountryCode(),
                                         entry.getPhoneAreaCode(),
                                         entry.getPhoneNumber());
                if (phoneNumber != null && phoneNumber.length() >0)
                {
                  found = true;
                  strSiteAddress = phoneNumber;
                }
                
                //if there is no phone, check to see if we have mobile number
                //( in case phone number is supported, but not entered by user)
                if (strSiteAddress == null || strSiteAddress.length() == 0 )
                {    
                  phoneNumber = normalizationClass.normalizeNumberToCall(
                                         null ,
                                         entry.getMobileCountryCode() ,
                                         entry.getMobileAreaCode(),
                                         entry.getMobileNumber());
                  if (phoneNumber != null && phoneNumber.length() >0 )
                  {
                    found = true;
                    strSiteAddress = phoneNumber;
                  }
                }
              }
              break;
            default:
                break;
            }//end switch
            if(found)
            break;
          }//for
        }//if    
      }

      //use the info collected above to add the site to list      
      strSiteName = entry.getDisplayName(false);
      nSiteType= entry.getEntryType();
      strServerAddress = entry.getServerAddress();
      Trace.traceDebug(this,"SiteInfoList.addEnty(): adding site to list "+strSiteName+", "+strSiteNumber+", "+strSiteAddress+", "+strServerAddress+", "+strSiteGDSID);
      // The resolved dial address is stored in the site-number slot and the server address in the
      // address slot. No entry-count limit is applied here, unlike in readSiteList.
      SiteInfo theSiteInfo = new SiteInfo(strSiteName, nSiteType, strSiteAddress, strServerAddress,strSiteGDSID);
      //this will add the site information at the end of the array list:
      m_vSiteList.add(theSiteInfo);

    }//if(entry != null)
  }

  /**
    * Get the string to be updated list
   */
  private PVector getCurrentData()
  {
    PVector packetData = new PVector();

    if(m_vSiteList != null && m_vSiteList.size()>0)
    {
      String strData = null;
      SiteInfo siteInfo = null;
      for(int i = 0; i<m_vSiteList.size(); i ++)
      {
        siteInfo = (SiteInfo)m_vSiteList.get(i);
        strData = siteInfo.m_strSiteName;
        strData = strData + "/~>" + siteInfo.m_nSiteType;
        strData = strData + "/~>" + siteInfo.m_strSiteNumber;
        strData = strData + "/~>" + siteInfo.m_strServerAddress;
        if(((SiteInfo)m_vSiteList.get(i)).m_strGDSId !=null)
          strData = strData + "/~>" + siteInfo.m_strGDSId;
        Trace.traceDebug(this,"SiteInfoList.getCurrentData(): " + strData);
        packetData.add(strData);
      }
    }
    return packetData;
  }

  /**
   * Saves the site list and posts a message to refresh it.
   */
  public void update()
  {
    Trace.traceDebug(this,"SiteInfoList.update(): Calling ConfigurationChoice.saveChoices()");
    // The list is persisted before the refresh is posted, so listeners that reread the file see
    // the new contents.
    ConfigurationChoice.saveChoices("selectsite",getCurrentData());

    Message msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, 
                    MessageConstants.VARIABLE_UPDATE, "REFRESH_SITE_LIST");
    MessageRegistrar.getInstance().post(msg);
  }
  
  /**
     * Delete the site information at the given index from the list. And 
     * update the site list. 
     */
  public void delete(int nIndex)
  {
    // An invalid index is ignored, but the list is still saved and a refresh is still posted.
    if(nIndex >= 0 && nIndex<m_vSiteList.size())
    m_vSiteList.removeElementAt(nIndex);
    update();
  }     

    /**
     * Get the number of the elements in the list
     */
  public int size()
  {
    int nSize = 0;
    if(m_vSiteList != null)
      nSize = m_vSiteList.size();

    return nSize;
  }

  public void resetList() 
  { 
    if(m_vSiteList!=null) 
    {
      m_vSiteList.removeAllElements(); 
    }
  }
}
