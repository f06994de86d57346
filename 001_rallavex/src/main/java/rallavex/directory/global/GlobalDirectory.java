/*
 * Gathers the global directory services that DirectoryServiceManager holds and serves them through
 * one message listener. It loads dialing settings from ConfigurationManager and subscribes to
 * their updates and to NIC messages. Each NIC event is routed to the matching service by resolving
 * the event's NIC id against the combined server list. Entry, server-list and server-count queries
 * walk the manager's services and merge what each recognized subclass returns. Presence is
 * computed from the conference state and the auto-answer settings, then pushed to the servers.
 * Subscribing, unsubscribing and config loading act only while the extended-service counter, moved
 * by addCategory and removeCategory, is zero.
 */
package rallavex.directory.global;

import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Base for the global directory services. Server add and remove, entry gathering and NIC message
 * routing branch on the concrete subclass or on service type ids 3 (Rallavex GDS), 4 (Nortel), 5
 * (Yahoo) and 6 (Microsoft LCS). Yahoo work is skipped whenever
 * DirectoryServiceManager.YAHOO_ENABLED is false.
 */
public class GlobalDirectory extends DirectoryService implements IMessageListener
{
   protected static final boolean DEBUG_OUTPUT = false;
   /**
    * Filled lazily by getInstance with a plain GlobalDirectory. Subclass objects created elsewhere
    * are separate instances with their own instance fields, but they share the static fields.
    */
   private static GlobalDirectory ms_theInstance = null;

   // state of retrieving Yahoo buddy information
   private static int ms_iInfoRetrievalState = -1;
   
   /**
    * Counts categories added through addCategory minus those removed through removeCategory, never
    * going below zero. doSubscribe, doUnsubscribe and setConfigVariables do nothing unless it is
    * zero. For example, two addCategory calls and one removeCategory leave it at 1, so a later
    * setConfigVariables call on this object changes nothing.
    */
   private int m_numberExtendedGlobalService = 0;
   
   /**
    * Loaded with getConfigVarBoolean in setConfigVariables. After that, update sets it true only
    * when the new value is exactly "True", so "true" in lower case turns it off.
    */
   private boolean m_bAlwaysUseCntryCodeForUSA = false;
   /**
    * Follows the same rules as the country-code flag: getConfigVarBoolean at load, and an exact
    * "True" match on update.
    */
   private boolean m_bAreaCodeRequired = false;
   
   /**
    * Holds the isdninternalaccess setting. It is exposed through getInernationalCode and replaced
    * on update without any refresh of entries.
    */
   private String m_internationalCode = null;
   private String m_areaCode = null;
   private String m_countryCode = null;
   private String m_preferredH323Speed = null;
   private String m_preferredH320Speed = null;
   private String m_localNumber = null;
   private String m_preferredH320IntlSpeed = null;
   /**
    * Number of extension digits, parsed from dialruledigitsinext. An empty setting gives 0. A
    * non-numeric setting makes Integer.parseInt throw NumberFormatException to whoever called
    * setConfigVariables or update.
    */
   private int m_extensionLength = 0;
   
   /**
    * Running entry total kept by the set, increment and decrement methods below. Nothing else in
    * this class reads or changes it.
    */
   private int m_totalEntries = 0;
   
   /**
    * Set from the language setting. It is replaced by update, which also repopulates the entry
    * list currently shown.
    */
   private String m_currentLanguage = null;
   /**
    * Last presence string computed by getCurrentPresenceState. It is one field shared by all
    * servers, so each call overwrites the value left by the previous server.
    */
   private String m_currentPresence = "";
   
   /**
    * Creates or retrieves the single instance of this class.
    * 
    * @return The GlobalDirectory singleton.
    */
   public synchronized static GlobalDirectory getInstance()
   {
      // The method is static synchronized, so the class lock ensures that concurrent first calls
      // create only one instance.
      if ( ms_theInstance == null )
      {
         ms_theInstance = new GlobalDirectory();
      }

      return ms_theInstance;
   }
   
   /**
    * The configuration is read before subscribing, so any update message that arrives later
    * overwrites the loaded values and not the reverse. Both steps are skipped on an object whose
    * extended-service counter is non-zero.
    */
   public synchronized void initializeService()
   {
      setConfigVariables();
      
      // Subscribe to the NIC so that we get the appropriate events
      doSubscribe();
   }
   
   /**
    * Required to implement the DirectoryService methods.
    * 
    * @return The type of directory service.
    */
   public int getServiceType()
   {
      return DirectoryConstList.CATEGORY_GLOBAL;
   }
   
   /*
    * Wrapper for ConfigurationManager.getConfigVar(...). This helps to make
    * sure that anything requested from the ConfigurationManager is handled
    * in a consistent manner.
    * 
    * @param key The ConfigurationManager setting that should be retrieved.
    * @return The requested setting, or "" if it is not found.
    */
   protected static final String getConfigVar( String key )
   {
      // Turning a null result into "" lets callers such as setConfigVariables and
      // getCurrentPresenceState call length, equals or toLowerCase without checking for null.
      String retVal = ConfigurationManager.getInstance().getConfigVar( key );
      
      if ( retVal != null )
      {
         return retVal;
      }
      else
      {
         return "";
      }
   }

   /**
    * Subscribe for message notification (both config update notifications
    * and specific object notifications).
    */
   public void doSubscribe()
   {
      // Each key subscribed here has a branch in update. The whole block is skipped while any
      // extended category is registered on this object.
      if(m_numberExtendedGlobalService==0)
      {
         // Subscribe for spcific config update messages.
         MessageRegistrar.getInstance().subscribeConfigUpdate( "iph323enable", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "interface", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "areacode0_0", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "countrycode", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "globaladdrmaxh323", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "globaladdrmaxh320", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "directorynum0_0_0", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "globaladdrmaxh320intl", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "sysname", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "areacoderequired", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "dialruledigitsinext", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "isdninternalaccess", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "dialrulegabalwaysdialcntrycode", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "language", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "answersinglecall", this );
         MessageRegistrar.getInstance().subscribeConfigUpdate( "answermultipointcall", this );
         
         // NIC traffic arrives with category COMM and identifier COMM_NIC. The update method
         // routes it to processNICMessage.
         MessageRegistrar.getInstance().subscribe( MessageConstants.COMM, MessageConstants.COMM_NIC, this );
      }
   }

   /**
    * Unsubscribe from all messages.
    */
   public void doUnsubscribe()
   {
      // Mirrors doSubscribe and is gated by the same counter, so with a non-zero count the
      // listener stays registered.
      if(m_numberExtendedGlobalService==0)
      {
         // Unsubscribe for spcific config update messages.
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "iph323enable", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "interface", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "areacode0_0", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "countrycode", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "globaladdrmaxh323", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "globaladdrmaxh320", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "directorynum0_0_0", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "globaladdrmaxh320intl", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "sysname", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "areacoderequired", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "dialruledigitsinext", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "isdninternalaccess", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "dialrulegabalwaysdialcntrycode", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "answersinglecall", this );
         MessageRegistrar.getInstance().unsubscribeConfigUpdate( "answermultipointcall", this );
         
         MessageRegistrar.getInstance().unsubscribe( MessageConstants.COMM, MessageConstants.COMM_NIC, this );
      }
   }
   
   /**
    * Set all of the various config variables which will be stored by the GlobalDirectory
    * from the ConfigurationManager. 
    */
   public void setConfigVariables()
   {
      // Every string field is filled through getConfigVar, so after this runs none of them is
      // null. Unset keys become "".
      if(m_numberExtendedGlobalService==0)
      {
         m_currentLanguage = getConfigVar( "language" );
   
         m_preferredH323Speed = getConfigVar( "globaladdrmaxh323" );
         m_preferredH320Speed = getConfigVar( "globaladdrmaxh320" );
         m_preferredH320IntlSpeed = getConfigVar( "globaladdrmaxh320intl" );
         m_countryCode = getConfigVar( "countrycode" );
         m_areaCode = getConfigVar( "areacode0_0" );
         m_localNumber = getConfigVar( "directorynum0_0_0" );
         m_internationalCode = getConfigVar( "isdninternalaccess" );
         
         // The boolean is taken from ConfigurationManager's own boolean parsing. Update messages
         // instead compare the raw text with "True".
         if ( ( ConfigurationManager.getInstance().getConfigVarBoolean( "areacoderequired" ) ) )
         {
            m_bAreaCodeRequired = true;
         }
         else
         {
            m_bAreaCodeRequired = false;
         }
         
         if ( ( ConfigurationManager.getInstance().getConfigVarBoolean( "dialrulegabalwaysdialcntrycode" ) ) )
         {
            m_bAlwaysUseCntryCodeForUSA = true;
         }
         else
         {
            m_bAlwaysUseCntryCodeForUSA = false;
         }
         // The setting is fetched twice, once to test its length and once to parse it. For
         // example, "4" gives 4 and "" gives 0.
         if(getConfigVar("dialruledigitsinext").length()>0)
         {
            m_extensionLength = Integer.parseInt(getConfigVar("dialruledigitsinext")); 
         }
         else m_extensionLength = 0;
      }
   }

   /**
    * Adds a server to this global directory, depending on its concrete type.
    * 
    * @param hostName The host name of the server (used by the Rallavex GDS only).
    * @param port The port of the server (used by the Rallavex GDS only).
    */
   public void addServer( String hostName, int port )
   {
      // Dispatches on the runtime class. On a plain GlobalDirectory, such as the singleton, no
      // branch matches and only the trace line runs. hostName and port reach only the
      // RallavexGlobalDirectory branch.
      Trace.traceDebug( this, "addServer(" + hostName + ", " + port + ")"  );
      if( this instanceof RallavexGlobalDirectory )
         ((RallavexGlobalDirectory) this).addGDSServer(hostName, port );
      else if( this instanceof YahooGlobalDirectory )
      {
         // YahooGlobalDirectory adds its server only while the manager's YAHOO_ENABLED flag is
         // set. Otherwise the call is a no-op.
         if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
            ((YahooGlobalDirectory)this).addYahooServer();
      }
      else if( this instanceof MicrosoftLCSGlobalDirectory )
         ((MicrosoftLCSGlobalDirectory) this).addMicrosoftLCSServer();
      else if( this instanceof NortelGlobalDirectory )
         ((NortelGlobalDirectory) this).addNortelServer();
   }

   /**
    * Removes a server from this global directory, depending on its concrete type.
    * 
    * @param index The index of the server to remove (used by the Rallavex GDS only).
    */
   public void removeServer( int index )
   {
      Trace.traceDebug( this, "removeServer(" + index + ")"  );
      // The index is used only by the Rallavex GDS branch. The other services each have a single
      // server.
      if( this instanceof RallavexGlobalDirectory )
         ((RallavexGlobalDirectory) this).removeGDSServer(index);
      else if( this instanceof YahooGlobalDirectory )
      {
         // YahooGlobalDirectory removes its server only while YAHOO_ENABLED is set. Otherwise
         // nothing is removed.
         if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
            ((YahooGlobalDirectory)this).removeYahooServer();
      }
      else if( this instanceof MicrosoftLCSGlobalDirectory )
         ((MicrosoftLCSGlobalDirectory) this).removeMicrosoftLCSServer();
      else if(this instanceof NortelGlobalDirectory)
         ((NortelGlobalDirectory) this).removeNortelServer();
   }
   
   
   /**
    * Retrieves all directory entries of the given global directory, or of all
    * global directories when the whole global directory is requested.
    * 
    * @param directory The type of directory whose entries should be returned.
    * @param searchType The search type, passed on to the Rallavex GDS.
    * 
    * @return A PVector of the matching entries.
    */
   public PVector getAllGlobalDirectoryEntries( int directory, int searchType )
   {
      // entries starts as an empty vector and is never null inside the loop, so each service's
      // results are appended with addCollection in the order the manager enumerates its services.
      // In the single-service cases entries is replaced by that service's own result. An absent
      // service, a disabled Yahoo flag or an unknown directory id returns the empty vector.
      PVector entries = new PVector();
      DirectoryService service = null;
      switch( directory )
      {
         case DirectoryConstList.CATEGORY_GLOBAL:
         {
            Enumeration enumer = DirectoryServiceManager.getInstance().getServices();
            if ( enumer != null )
            {
               while ( enumer.hasMoreElements() )
               {
                  // Null slots are skipped. Services that are not one of the four global
                  // subclasses fall through every branch and add nothing.
                  DirectoryService dserv = (DirectoryService) enumer.nextElement();
                  if ( dserv == null)
                  {
                     continue;
                  }
                  else if( dserv instanceof RallavexGlobalDirectory )
                  {
                     if( entries == null )
                     {
                        entries  =(((RallavexGlobalDirectory)dserv).getAllGDSEntries( searchType ));
                     }
                     else
                     {
                        entries.addCollection(((RallavexGlobalDirectory)dserv).getAllGDSEntries( searchType ));
                     }
                  }
                  else if( dserv instanceof YahooGlobalDirectory )
                  {   
                     // Yahoo entries are merged only when YAHOO_ENABLED is set, and they are
                     // requested with null name and number.
                     if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
                     {
                        if( entries == null )
                        {
                           entries =((YahooGlobalDirectory)dserv).getEntries( null, null );
                        }
                        else
                        {           
                           entries.addCollection(((YahooGlobalDirectory)dserv).getEntries( null, null ));          
                        }
                     }
                  }
                  else if( dserv instanceof MicrosoftLCSGlobalDirectory )
                  {
                     if( entries == null )
                     {
                        entries =((MicrosoftLCSGlobalDirectory)dserv).getEntries( null, null );
                     }
                     else
                     {
                        entries.addCollection(((MicrosoftLCSGlobalDirectory)dserv).getEntries( null, null ));
                     }
                  }
                  else if( dserv instanceof NortelGlobalDirectory )
                  {
                     if( entries == null )
                     {
                        entries =((NortelGlobalDirectory)dserv).getEntries( null, null );
                     }
                     else
                     {
                        entries.addCollection(((NortelGlobalDirectory)dserv).getEntries( null, null ));
                     }
                  }
               }
            }
            break;
         }
         case DirectoryConstList.CATEGORY_GDS_SERVER:                
         {
            // The registered service is cast straight to RallavexGlobalDirectory. Registering
            // another class under this category would throw ClassCastException here.
            service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GDS_SERVER);      
            if( service != null )
            {
               entries =((RallavexGlobalDirectory)service).getAllGDSEntries( searchType );
            }
            break;
         }
         case DirectoryConstList.CATEGORY_NORTEL_SERVER:            
         {
            service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_NORTEL_SERVER);      
            if( service != null )
            {
               entries =((NortelGlobalDirectory)service).getEntries( null, null );
            }
            break;
         }
         case DirectoryConstList.CATEGORY_YAHOO_SERVER:                     
         {
            // The flag is checked before the service is looked up, so with Yahoo disabled the
            // result is the empty vector even if a Yahoo service is registered.
            if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
            {
               service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
               if( service != null )
               {
                  entries =((YahooGlobalDirectory)service).getEntries( null, null );
               }
            }
            break;
         }
         case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:                
         {
            service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
            if( service != null )
            {
               entries =((MicrosoftLCSGlobalDirectory)service).getEntries( null, null );
            }
            break;
         }

      }
      return entries;
   }
   
   /**
    * Collects the entries matching the given name and number from all
    * global directory services.
    * 
    * @param name The name to search for.
    * @param number The number to search for.
    * @return A PVector of GlobalDirectoryEntry objects, or null if there are no services.
    */
   public PVector getEntries( String name, String number )
   {
      // The result is null only when the manager returns no enumeration. Otherwise it is a vector,
      // possibly empty, that collects every recognized service's matches for name and number. The
      // Yahoo branch here merges entries whether or not YAHOO_ENABLED is set.
      PVector entries = null;
      Enumeration enumer = DirectoryServiceManager.getInstance().getServices();
      if( enumer != null )
      {
         entries = new PVector();
         DirectoryService dserv = null;
            while( enumer.hasMoreElements() )
         {
            dserv = (DirectoryService)enumer.nextElement();
            if ( dserv == null)
            {
               continue;
            }
            else if( dserv instanceof RallavexGlobalDirectory )
            {
               if( entries == null )
               {
                  entries =((RallavexGlobalDirectory)dserv).getEntries( name, number );
               }
               else
               {
                  entries.addCollection(((RallavexGlobalDirectory)dserv).getEntries( name, number ));
               }
            }
            else if( dserv instanceof YahooGlobalDirectory )
            {
               if( entries == null )
               {
                  entries =((YahooGlobalDirectory)dserv).getEntries( name, number );
               }
               else
               {
                  entries.addCollection(((YahooGlobalDirectory)dserv).getEntries( name, number ));
               }
            }
            else if( dserv instanceof MicrosoftLCSGlobalDirectory )
            {
               if( entries == null )
               {
                  entries =((MicrosoftLCSGlobalDirectory)dserv).getEntries( name, number );
               }
               else
               {
                  entries.addCollection(((MicrosoftLCSGlobalDirectory)dserv).getEntries( name, number ));
               }
            }
            else if( dserv instanceof NortelGlobalDirectory )
            {
               if( entries == null )
               {
                  entries =((NortelGlobalDirectory)dserv).getEntries( name, number );
               }
               else
               {
                  entries.addCollection(((NortelGlobalDirectory)dserv).getEntries( name, number ));
               }
            }
         }
      }
      return entries;
   }

   /**
    * Return the list of servers of all global directory services.
    * 
    * @return A PVector of the servers.
    */
   public PVector getServerList()
   {
      // Starts from an empty vector and appends each recognized service's server list. With no
      // services, or none recognized, the empty vector is returned.
      Enumeration enumer = DirectoryServiceManager.getInstance().getServices();
      PVector entries = new PVector();
      DirectoryService dserv = null;
      if( enumer != null )
      {
         while( enumer.hasMoreElements() )
         {
            dserv = (DirectoryService)enumer.nextElement();
            if ( dserv == null)
            {
               continue;
            }
            else if( dserv instanceof RallavexGlobalDirectory )
            {
               if( entries ==null )
               {
                  entries = ((RallavexGlobalDirectory)dserv).getServerList();
               }
               else
               {
                  entries.addCollection( ((RallavexGlobalDirectory)dserv).getServerList());
               }
            }
            else if( dserv instanceof YahooGlobalDirectory )
            {
               // Yahoo servers are included only while YAHOO_ENABLED is set.
               // getServerTypeBasedOnNICId walks this list, so with the flag off a Yahoo NIC id
               // resolves to no service.
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               {
                  if( entries == null )
                  {
                     entries = ((YahooGlobalDirectory)dserv).getServerList();
                  }
                  else
                  {                 
                     entries.addCollection(((YahooGlobalDirectory)dserv).getServerList());
                  }
               }          
            }
            else if( dserv instanceof MicrosoftLCSGlobalDirectory )
            {
               if( entries == null )
               {
                  entries = ((MicrosoftLCSGlobalDirectory)dserv).getServerList();
               }
               else
               {
                  entries.addCollection(((MicrosoftLCSGlobalDirectory)dserv).getServerList());
               }
                            
            }
            else if( dserv instanceof NortelGlobalDirectory )
            {
               if( entries == null )
               {
                  entries = ((NortelGlobalDirectory)dserv).getServerList();
               }
               else
               {
                  entries.addCollection(((NortelGlobalDirectory)dserv).getServerList());
               }
            }
         }
      }
      return entries;
   }
   
   /**
    * Return the total number of servers of all global directory services.
    * 
    * @return The number of servers, or -1 if there is no global directory service.
    */
   public int getServerListSize()
   {
      Enumeration enumer = DirectoryServiceManager.getInstance().getServices();
      // -1 means no recognized service has been seen. The first one replaces it and later ones add
      // to it. For example, a GDS service with 2 servers followed by an LCS service with 1 gives
      // -1, then 2, then 3. Recognized services that report 0 servers give 0, not -1.
      int iNumServers = -1;
      
      DirectoryService dserv = null;
      if( enumer != null )
      {
         while( enumer.hasMoreElements() )
         {
            dserv = (DirectoryService)enumer.nextElement();
            if ( dserv == null)
            {
               continue;
            }
            else if( dserv instanceof RallavexGlobalDirectory )
            {
               if( iNumServers == -1 )
               {
                  iNumServers = ((RallavexGlobalDirectory)dserv).getServerListSize();
               }
               else
               {
                  iNumServers += ((RallavexGlobalDirectory)dserv).getServerListSize();
               }
            }
            else if( dserv instanceof YahooGlobalDirectory )
            {
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               {
                  if( iNumServers == -1 )
                  {
                     iNumServers = ((YahooGlobalDirectory)dserv).getServerListSize();
                  }
                  else
                  {                 
                     iNumServers += ((YahooGlobalDirectory)dserv).getServerListSize();
                  }
               }          
            }
            else if( dserv instanceof MicrosoftLCSGlobalDirectory )
            {
               if( iNumServers == -1 )
               {
                  iNumServers = ((MicrosoftLCSGlobalDirectory)dserv).getServerListSize();
               }
               else
               {
                  iNumServers += ((MicrosoftLCSGlobalDirectory)dserv).getServerListSize();
               }
                            
            }
            else if( dserv instanceof NortelGlobalDirectory )
            {
               if( iNumServers == -1 )
               {
                  iNumServers = ((NortelGlobalDirectory)dserv).getServerListSize();
               }
               else
               {
                  iNumServers += ((NortelGlobalDirectory)dserv).getServerListSize();
               }
            }
         }
      }
      return iNumServers;
   }
   
   /**
    * Return the value of the PreferredH323Speed configuration variable.
    * 
    * @return A String representing the value of globaladdrmaxh323
    */
   public String getPreferredH323Speed()
   {
      return m_preferredH323Speed;
   }
   /**
    * These getters return the values cached by setConfigVariables or update. They are null only
    * before setConfigVariables has run, and "" when the setting is unset.
    */
   public String getPreferredH320Speed()
   {
      return m_preferredH320Speed;
   }public String getPreferredH320IntlSpeed()
   {
      return m_preferredH320IntlSpeed;
   }
   public String getCountryCode()
   {
      return m_countryCode;
   }
   public String getAreaCode()
   {
      return m_areaCode;
   }
   public String getLocalNumber()
   {
      return m_localNumber;
   }
   /**
    * Returns 0 when dialruledigitsinext was empty or was cleared by an update.
    */
   public int  getExtensionLength()
   {
      return m_extensionLength;
   }
   /**
    * Returns the cached isdninternalaccess value.
    */
   public String getInernationalCode()
   {
      return m_internationalCode;
   }
   
   /**
    * Return the current language being used.
    * 
    * @return String
    */
   public String getCurrentLanguage()
   {
      return m_currentLanguage;
   }
   
   /**
    * A method to return whether or not the current system is using an area
    * code.
    * 
    * @return True if the current system has an area code, false otherwise
    */
   public boolean isAreaCodeRequired()
   {
      return m_bAreaCodeRequired;
   }
   
   /**
    * A method to determine if the user should always use a country code when
    * dialing a U.S. number.
    */
   public boolean isAlwaysUseCntryCodeForUSA()
   {
      return m_bAlwaysUseCntryCodeForUSA;
   }
   
   /**
    * Retrieve the Rallavex Global Directory entries! This kicks off the 
    * process of getting the remote entries...
    */
   private void getEntriesFromGDS()
   {               
      // Service type 3 is the Rallavex GDS. The cast happens before the null check, which is fine
      // because null casts without error.
      RallavexGlobalDirectory gds = (RallavexGlobalDirectory)DirectoryServiceManager.getInstance().getService( DirectoryConstList.CATEGORY_GDS_SERVER );
      // Does nothing when no GDS service is registered. update calls this after area code, country
      // code, country-code dialing and H.323 enable changes so that the entries are fetched again.
      if( gds != null )
         gds.getEntriesFromGDS(9999, true);
   }
   
   /**
    * Register with the Rallavex Global directory, so that changed local
    * settings take effect there.
    */
   private void registerWithGDS()
   {
      RallavexGlobalDirectory gds = (RallavexGlobalDirectory)DirectoryServiceManager.getInstance().getService( DirectoryConstList.CATEGORY_GDS_SERVER );
      // Does nothing when no GDS service is registered. update calls this after speed, local
      // number, system name and area-code-requirement changes.
      if( gds != null )
         gds.registerWithGDS( 9999 );
   }
   
   /**
    * The first parameter names the NIC event. Each known event runs its handler only when the
    * message has at least the parameter count that DirectoryConstList gives for it, so short
    * messages are dropped silently. Unknown event names fall through with no action. Exceptions
    * thrown below are caught and traced by update.
    */
   private void processNICMessage( Message message )
   {
      if( message != null )
      {
         int paramcount = message.parameterCount();
         if( paramcount <= 0 )
            return;
         String strNICMsg = message.parameterAt( 0 );
         if (strNICMsg == null)
            return;       
         if(strNICMsg.equals( "state" ))
         {
            if(paramcount >= DirectoryConstList.NIC_STATE_CHANGE_PARAM_COUNT)
               onNICStateChange(message);
         }
         else if(strNICMsg.equals( "userInfo" ))
         {
            if( paramcount >= DirectoryConstList.USER_INFO_PARAM_COUNT )
               onAddBuddyToList( message );
         }
         else if(strNICMsg.equals( "buddyAdd" ))
         {
            if( paramcount >= DirectoryConstList.BUDDY_ADD_PARAM_COUNT )
            {
               // The handler runs only when the granted/denied field equals "Granted", ignoring
               // case. A denied add is ignored.
               if(message.parameterAt( DirectoryConstList.BUDDY_ADD_PARAM_GRANTED_DENIED ).equalsIgnoreCase("Granted"))
                  onBuddyAdd( message );
            }
         }
         else if(strNICMsg.equals( "buddyDelete" ))
         {
            if( paramcount >= DirectoryConstList.BUDDY_DELETE_PARAM_COUNT )
               onBuddyDelete( message );
         }
         else if(strNICMsg.equals( "buddyPresence" ))
         {
            if(paramcount >= DirectoryConstList.BUDDY_PRESENCE_PARAM_COUNT)
               onPresenceChange(message);
         }
         else if(strNICMsg.equals( "buddyAuth" ))
         {
            if(paramcount >= DirectoryConstList.BUDDY_AUTH_PARAM_COUNT)
            {
               // Converts the NIC id text with atoi, then maps it to a service type through the
               // server list. An id no server claims gives -1 and lands in default.
               int iNICId = rallavex.util.Math.atoi( message.parameterAt( DirectoryConstList.BUDDY_AUTH_PARAM_NIC_ID ) );
               switch(getServerTypeBasedOnNICId( iNICId ))
               {
               case DirectoryConstList.CATEGORY_YAHOO_SERVER:
                  if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
                  {
                     // Setting the state to 1 makes onAddBuddyToList call the buddy from the next
                     // userInfo message instead of adding it. The break leaves the switch.
                     if( message.parameterAt(DirectoryConstList.BUDDY_AUTH_PARAM_GRANTED_DENIED).equalsIgnoreCase("granted") )
                     {
                        ms_iInfoRetrievalState = 1;
                        break;
                     }
                     
                     // When access is denied and no multipoint call with Yahoo entries is in
                     // progress, the state is reset to -1 and a failure popup is shown. During
                     // such a call the pending count drops by one, for example from 3 to 2, and
                     // the server is asked to continue calling the remaining entries.
                     if( !DirectoryDialing.getInstance().isMPCallInProgressWithYahooEntries() )
                     {
                        ms_iInfoRetrievalState = -1;
                        DirectoryServiceManager.getInstance().showPopupMessage( DirectoryConstList.POPUP_FAILED_TO_RETRIEVE_INFORMATION, null );
                     }
                     else
                     {
                        DirectoryDialing.getInstance().setNumberOfYahooEntriesInMPCall( DirectoryDialing.getInstance().getNumberOfYahooEntriesInMPCall()  - 1 );
                        ((YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER)).getYahooServer().callYahooEntriesInMP();
                     }
                  }
                  break;
               default:
                  break;
               }
            }
         }
         else if(strNICMsg.equals( "imMsg" )
             || strNICMsg.equals( "buddyAddNotify" )
             || strNICMsg.equals( "userSearch" )
             || strNICMsg.equals( "imConfInviteNotify" )
             || strNICMsg.equals( "imConfUserJoin" )
             || strNICMsg.equals( "imConfUserLeave" ))
         {
            // These events are recognized but need no handling here.
            return; //nothing to do
         }
      }
   }
   
   //According to NIC ID , pick the service type
   private int getServerTypeBasedOnNICId(int nicId )
   {
      // Asks each server in the combined list, in list order, to map the NIC id, and returns the
      // first answer that is not -1. It returns -1 when no server claims the id, and -1 matches no
      // case in the handlers, so the event is ignored. Each element is cast to
      // GlobalDirectoryServer.
      int iService = -1;
      Object server = null;
      PVector Servers = getServerList();
      if ( Servers != null )
      {
         for ( int i = 0; i < Servers.size(); i++ )
         {
            server = Servers.get(i);
            if ( server == null)
            {
               continue;
            }
      
            // Despite its name, this holds the service type returned by the server, not a NIC id.
            int iNICId = ((GlobalDirectoryServer)server).getGlobalDirectoryServiceType( nicId );
            if(iNICId!=-1)
            {
               return iNICId;   
            }
         }
      }
      
      return iService;
   }

   /**
    * Finds the entry for the user id in the service that owns the NIC, stores the new presence on
    * it, and posts a VARIABLE_UPDATE message so views can redraw the presence image. The Yahoo,
    * Nortel and LCS lookups pass no domain and true as the last argument.
    */
   private void onPresenceChange(Message message)
   {
      if( message != null )
      {
         if( message.parameterCount() >= DirectoryConstList.BUDDY_PRESENCE_PARAM_COUNT )
         {
            GlobalDirectoryEntry subList = null;   
            String presence = new String("");
            int iNICId = rallavex.util.Math.atoi( message.parameterAt( DirectoryConstList.BUDDY_PRESENCE_PARAM_NIC_ID ) );
            String strEntryName = message.parameterAt( DirectoryConstList.BUDDY_PRESENCE_PARAM_USER_ID );
            presence = message.parameterAt( DirectoryConstList.BUDDY_PRESENCE_PARAM_PRESENCE );
            switch(getServerTypeBasedOnNICId( iNICId ))
            {
            case DirectoryConstList.CATEGORY_YAHOO_SERVER:
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               {
                  YahooGlobalDirectory yahooDirectory = ((YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER));
                  if( yahooDirectory != null )
                  {
                     subList = (GlobalDirectoryEntry)yahooDirectory.getEntry( null, null, null, strEntryName, true );               
                  }         
               }
               break;
            case DirectoryConstList.CATEGORY_NORTEL_SERVER:
               NortelGlobalDirectory nortelDirectory = ((NortelGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_NORTEL_SERVER));
               if( nortelDirectory != null )
               {
                  subList = (GlobalDirectoryEntry)nortelDirectory.getEntry( null, null, null, strEntryName, true );
               }         
               break;
            case DirectoryConstList.CATEGORY_GDS_SERVER:
               RallavexGlobalDirectory gdsDirectory = ((RallavexGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GDS_SERVER));
               if( gdsDirectory != null )
               {                  
                  // GDS entry names come as "name:domain"
                  int pos = strEntryName.indexOf(":");
                  // A colon must follow at least one character. For example, "user1:siteA" gives
                  // name "user1" and domain "siteA". A name without a colon, or one starting with
                  // a colon, is not looked up, so nothing is updated or posted. The posted message
                  // carries the name without its domain.
                  if( pos > 0 )
                  {                  
                     String domainName = strEntryName.substring( pos + 1 ,strEntryName.length());
                  
                     strEntryName = strEntryName.substring( 0, pos );
                     subList = (GlobalDirectoryEntry)gdsDirectory.getEntry( null, domainName, null, strEntryName, false );
                  }
               }
               break;
            case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
               MicrosoftLCSGlobalDirectory msLCSDirectory = ((MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER));
               if( msLCSDirectory != null )
               {   
                  subList = (GlobalDirectoryEntry)msLCSDirectory.getEntry( null, null, null, strEntryName, true );
               }
               break;
            }
         
            // Nothing is posted when no entry matched, including when the NIC id resolved to -1.
            if( subList != null )
            {
               subList.setPresence(presence);
               String[] params = { "UPDATE_PRESENCE_IMAGE", strEntryName };      
               Message msg = MessageFactory.getInstance().getMessage( MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, params );
               MessageRegistrar.getInstance().post( msg );
            }         
         }
      }
   }
   /**
    * For each server class, "up" records the NIC id as the server id, the NIC state "up" and
    * registration status 1. Any other state string counts as down and records status 0. The GDS
    * type has no case here, so GDS NIC state changes are ignored. A null state string throws on
    * equals, and update catches and traces the exception.
    */
   private void onNICStateChange(Message message)
   {
      if( message != null )
      {
         if( message.parameterCount() >= DirectoryConstList.NIC_STATE_CHANGE_PARAM_COUNT )
         {
            int iNICId = rallavex.util.Math.atoi( message.parameterAt( DirectoryConstList.NIC_STATE_CHANGE_PARAM_NIC_ID ) );         
            String strState = message.parameterAt( DirectoryConstList.NIC_STATE_CHANGE_PARAM_STATE );
            
            switch(getServerTypeBasedOnNICId( iNICId ))
            {
            case DirectoryConstList.CATEGORY_YAHOO_SERVER:
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               {
                  YahooGlobalDirectory yahooDirectory = ((YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER));
                  if( yahooDirectory != null )
                  {
                     if( strState.equals("up") )
                     {
                        if(yahooDirectory.getYahooServer()!=null)
                        {
                        
                           yahooDirectory.getYahooServer().setServerId( iNICId );
                           yahooDirectory.getYahooServer().setNICState("up");      
                           yahooDirectory.getYahooServer().setRegistrationStatus(1);
                           
                           // The buddy list is requested only on the first up after the manager's
                           // started-with-Yahoo flag is clear. Setting the flag makes later up
                           // events skip the request. Presence is pushed on every up.
                           if(!DirectoryServiceManager.getInstance().systemStartsWithYahooEnabled())
                           {
                              yahooDirectory.getYahooServer().requestForBuddyList();
                              DirectoryServiceManager.getInstance().setSystemStartsWithYahooEnabled(true);
                           }
                           
                           presenceChange();
                        }
                     }
                     else 
                     {
                        if(yahooDirectory.getYahooServer()!=null)
                        {
                           yahooDirectory.getYahooServer().setNICState("down");      
                           yahooDirectory.getYahooServer().setRegistrationStatus(0);
                           // On down, the server reference is dropped only when the yahooenabled
                           // setting is exactly "False". Any other value removes server 0 through
                           // removeServer, which calls removeYahooServer only while YAHOO_ENABLED
                           // is set.
                           if( getConfigVar("yahooenabled").equals("False") )
                           {
                              yahooDirectory.setYahooServer(null);                            
                           }
                           else
                              yahooDirectory.removeServer( 0 );
                        }
                     }
                     
                     //sync with the GUI (update the server statuses tab, etc.)
                     DirectoryServiceManager.getInstance().updateDirectoryEntryList();
                  }         
               }
               break;
            case DirectoryConstList.CATEGORY_NORTEL_SERVER:
               NortelGlobalDirectory nortelDirectory = ((NortelGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_NORTEL_SERVER));
               if( nortelDirectory != null )
               {
                  if( strState.equals("up") )
                  {
                     if(nortelDirectory.getNortelServer()!=null)
                     {
                        nortelDirectory.getNortelServer().setServerId( iNICId );
                        nortelDirectory.getNortelServer().setNICState("up");      
                        nortelDirectory.getNortelServer().setRegistrationStatus(1);
                     }
                  }
                  else 
                  {
                     if(nortelDirectory.getNortelServer()!=null)
                     {
                        nortelDirectory.getNortelServer().setNICState("down");      
                        nortelDirectory.getNortelServer().setRegistrationStatus(0);
                           
                        // The Nortel server is cleared only when norteldirectoryenabled is exactly
                        // "False". Unlike the Yahoo and LCS branches, this branch does not refresh
                        // the entry list.
                        if( getConfigVar("norteldirectoryenabled").equals("False") )
                        {
                           nortelDirectory.setNortelServer(null);                            
                        }
                     }
                  }
               }
               break;
            case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
               MicrosoftLCSGlobalDirectory msLCSDirectory = ((MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER));
               if( msLCSDirectory != null )
               {
                  if( strState.equals("up") )
                  {
                     if(msLCSDirectory.getMicrosoftLCSServer()!=null)
                     {
                        msLCSDirectory.getMicrosoftLCSServer().setServerId( iNICId );
                        msLCSDirectory.getMicrosoftLCSServer().setNICState("up");      
                        msLCSDirectory.getMicrosoftLCSServer().setRegistrationStatus(1);
                     }
                  }
                  else 
                  {
                     if(msLCSDirectory.getMicrosoftLCSServer()!=null)
                     {
                        msLCSDirectory.getMicrosoftLCSServer().setNICState("down");      
                        msLCSDirectory.getMicrosoftLCSServer().setRegistrationStatus(0);
                           
                        // The LCS server reference is kept while SIPRegistrarStatus reports LCS
                        // available, so a later up event can reuse it.
                        if( !SIPRegistrarStatus.isMicrosoftLCSAvailable() )
                        {
                           msLCSDirectory.setMicrosoftLCSServer(null); 
                        }
                     }
                  }
                     
                  //sync with the GUI (update the server statuses tab, etc.)
                  DirectoryServiceManager.getInstance().updateDirectoryEntryList();
               }
               break;
            }
         }
      }
   }
   
   /**
    * The NIC id is read from parameter 1 directly rather than through a named index. Only the
    * Yahoo, Nortel and LCS services handle userInfo; a GDS id falls through.
    */
   private void onAddBuddyToList(Message message)
   {
      if( message != null )
      {
         if( message.parameterCount() >= DirectoryConstList.USER_INFO_PARAM_COUNT )
         {
            switch(getServerTypeBasedOnNICId( rallavex.util.Math.atoi( message.parameterAt( 1 ) ) ))
            {
            case DirectoryConstList.CATEGORY_YAHOO_SERVER:
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               {
                  YahooGlobalDirectory yahooDirectory = ((YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER));
                  if( yahooDirectory != null )
                  {
                     // State 1, set by a granted buddyAuth, means the info was requested in order
                     // to place a call, so the buddy is called. Any other state, including -1 and
                     // values set through setInfoRetrievalState, adds the buddy to the list.
                     switch(ms_iInfoRetrievalState)
                     {
                     case 1:
                        yahooDirectory.getYahooServer().callBuddy(message);
                        break;
                     default:
                        yahooDirectory.getYahooServer().addBuddy(message);
                        break;
                     }
                  }         
               }            
               break;
            case DirectoryConstList.CATEGORY_NORTEL_SERVER:
               NortelGlobalDirectory nortelDirectory = ((NortelGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_NORTEL_SERVER));
               if( nortelDirectory != null )
               {
                  nortelDirectory.getNortelServer().addBuddy(message);
               }         
               break;
            case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
               MicrosoftLCSGlobalDirectory msLCSDirectory = ((MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER));
               if( msLCSDirectory != null )
               {
                  msLCSDirectory.getMicrosoftLCSServer().addBuddy(message);
               }
               break;
            }
         }
      }
   }
   
   /**
    * Only Yahoo and LCS ask for details of the newly granted buddy, passing its user id to
    * requestBuddyInfo. Nortel and GDS ids are ignored.
    */
   private void onBuddyAdd(Message message)
   {
      if( message != null )
      {
         if( message.parameterCount() >= DirectoryConstList.BUDDY_ADD_PARAM_COUNT )
         {
            switch(getServerTypeBasedOnNICId( rallavex.util.Math.atoi( message.parameterAt( DirectoryConstList.BUDDY_ADD_PARAM_NIC_ID ) ) ))
            {
            case DirectoryConstList.CATEGORY_YAHOO_SERVER:
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               {
                  YahooGlobalDirectory yahooDirectory = ((YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER));
                  if( yahooDirectory != null )
                  {
                     yahooDirectory.getYahooServer().requestBuddyInfo(message.parameterAt( DirectoryConstList.BUDDY_ADD_PARAM_USER_ID ));
                  }         
               }
               break;
            case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
               MicrosoftLCSGlobalDirectory msLCSDirectory = ((MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER));            
               if( msLCSDirectory != null )
               {
                  msLCSDirectory.getMicrosoftLCSServer().requestBuddyInfo(message.parameterAt( DirectoryConstList.BUDDY_ADD_PARAM_USER_ID ));
               }         
               break;
            }
         }
      }
   }
   
   /**
    * Removes the named buddy from the Yahoo, Nortel or LCS server that owns the NIC. The Yahoo
    * case requires YAHOO_ENABLED. A GDS id is ignored.
    */
   private void onBuddyDelete(Message message)
   {
      if( message != null )
      {
         if( message.parameterCount() >= DirectoryConstList.BUDDY_DELETE_PARAM_COUNT )
         {
            switch(getServerTypeBasedOnNICId( rallavex.util.Math.atoi( message.parameterAt( DirectoryConstList.BUDDY_DELETE_PARAM_NIC_ID ) ) ))
            {
            case DirectoryConstList.CATEGORY_YAHOO_SERVER:
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               {
                  YahooGlobalDirectory yahooDirectory = ((YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER));
                  if( yahooDirectory != null )
                  {
                     yahooDirectory.getYahooServer().deleteBuddy(message.parameterAt( DirectoryConstList.BUDDY_DELETE_PARAM_NAME ));
                  }      
               }         
               break;
            case DirectoryConstList.CATEGORY_NORTEL_SERVER:
               NortelGlobalDirectory nortelDirectory = ((NortelGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_NORTEL_SERVER));
               if( nortelDirectory != null )
               {
                  nortelDirectory.getNortelServer().deleteBuddy(message.parameterAt( DirectoryConstList.BUDDY_DELETE_PARAM_NAME ));
               }         
               break;
            case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER:
               MicrosoftLCSGlobalDirectory msLCSDirectory = ((MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER));
               if( msLCSDirectory != null )
               {
                  msLCSDirectory.getMicrosoftLCSServer().deleteBuddy(message.parameterAt( DirectoryConstList.BUDDY_DELETE_PARAM_NAME ));
               }
               break;
            }
         }
      }
   }
   
   
   
   /**
    * Handles NIC status messages and the configuration update messages this
    * object is subscribed to.
    * 
    * @param message A Message object encapsulating the information that was sent to 
    * this IMessageListener object instance.
    * @see rallavex.message.IMessageListener#update(rallavex.message.Message)
    */
   public void update( Message message )
   {
      // COMM messages are handled only for COMM_NIC, and any failure while processing them is
      // caught and traced so it does not reach the sender. Every other category is treated as a
      // configuration update, with the variable name first and its new value second.
      String param1 = null, param2 = null;
      
      if (null == message)
      {
         return;
      }

      // Handle messages which come via the NIC.
      if ( message.getCategory() == MessageConstants.COMM )
      {
         switch (message.getIdentifier())
         {
            case MessageConstants.COMM_NIC:
            {               
               // A NIC message without parameters has no event name, so it is dropped before
               // parsing.
               if (message.parameterCount() < 1)
                  return;

               try
               {
                  processNICMessage( message );

               } // try
               catch (Exception e)
               {
                  Trace.traceError( this,
                                    "update() : msg = " + message.toString() +
                                    ", exception = " + e.toString() );
               }
               break;
            }
            default:
               // Do nothing. It was not something that we were expecting to be
               // listening for.
               break;
         }         
      }
      else
      {
         // Configuration change: the first parameter is the name of the
         // changed variable, the second one its new setting.
         switch (message.getIdentifier())
         {
            case MessageConstants.CONFIGURATION_UPDATE:
            {
               // With fewer than two parameters both stay null and the message is ignored,
               // including keys such as sysname that do not read a value.
               if (message.parameterCount() > 1)
               {
                  param1 = message.parameterAt( 0 );
                  param2 = message.parameterAt( 1 );
               } // if ( there are at least two parameters )                  
                  
               if ( null != param1 )
               {
                  // Keys are matched case-insensitively, in contrast to the "True" value tests
                  // below.
                  if ( param1.equalsIgnoreCase( "iph323enable" ) )
                  {
                     // Nothing is cached for this key. Changing it only fetches the GDS entries
                     // again.
                     getEntriesFromGDS();
                  }
                  else if ( param1.equalsIgnoreCase( "interface" ) )
                  {
                     // network interface change: nothing to do
                  }
                  else if ( param1.equalsIgnoreCase( "areacode0_0" ) )
                  {
                     // Areacode change: retrieve the GDS entries again
                     if ( param2 != null )
                     {
                        // The cache is updated before the refetch, so the refetch runs after the
                        // new area code is stored in this object.
                        m_areaCode = param2;
                        getEntriesFromGDS();
                     }
                  }
                  else if ( param1.equalsIgnoreCase( "countrycode" ) )
                  {
                     // The country code has changed. This is handled like the
                     // areacode setting change.
                     if ( param2 != null)
                     {
                        m_countryCode = param2;
                        getEntriesFromGDS();
                     }
                  }
                  else if ( param1.equalsIgnoreCase( "globaladdrmaxh323" ) )
                  {
                     // Preferred H.323 Speed has changed: store it and reregister with the GDS.
                     if ( param2 != null)
                     {
                        m_preferredH323Speed = param2;
                        registerWithGDS();
                     }                  
                  }
                  else if ( param1.equalsIgnoreCase( "globaladdrmaxh320" ) )
                  {
                     // Preferred H.320 Speed has changed: store it and reregister with the GDS.
                     if ( param2 != null)
                     {
                        m_preferredH320Speed = param2;
                        registerWithGDS();
                     }
                  }
                  else if ( param1.equalsIgnoreCase( "directorynum0_0_0" ) )
                  {
                     // Local Directory number (phone number) has changed: reregister with the GDS.
                     if ( param2 != null)
                     {
                        m_localNumber = param2;
                        registerWithGDS();
                     }                 
                  }
                  else if ( param1.equalsIgnoreCase( "globaladdrmaxh320intl" ) )
                  {
                     // Preferred Intl H.320 Speed setting has changed: reregister with the GDS.
                     if ( param2 != null)
                     {
                        m_preferredH320IntlSpeed = param2;
                        registerWithGDS();
                     }                                          
                  }
                  else if ( param1.equalsIgnoreCase( "sysname" ) )
                  {
                     // The system name has changed: reregister with the GDS
                     registerWithGDS();
                  }
                  else if ( param1.equalsIgnoreCase( "areacoderequired" ) )
                  {
                     if ( param2 != null )
                     {
                        // Only the exact text "True" enables the flag. The object re-registers
                        // first and then refetches, so both use the new setting.
                        if ( param2.equals( "True" ) )
                        {
                           m_bAreaCodeRequired = true;
                        }
                        else
                        {
                           m_bAreaCodeRequired = false;
                        }
                        registerWithGDS();
                        getEntriesFromGDS();
                     }
                  }
                  else if ( param1.equalsIgnoreCase( "dialrulegabalwaysdialcntrycode" ) )
                  {
                     if ( param2 != null )
                     {
                        if ( param2.equals( "True" ) )
                        {
                           m_bAlwaysUseCntryCodeForUSA = true;
                        }
                        else
                        {
                           m_bAlwaysUseCntryCodeForUSA = false;
                        }
                        getEntriesFromGDS();
                     }
                  }   
                  else if ( param1.equalsIgnoreCase( "isdninternalaccess" ) )
                  {
                     // The value is cached only, with no re-registration or refetch.
                     if ( null != param2 )
                     {                     
                        m_internationalCode = param2;
                     }
                  }
                  else if ( param1.equalsIgnoreCase( "dialruledigitsinext" ) )
                  {
                     // An empty or missing value resets the length to 0. Non-numeric text throws
                     // NumberFormatException out of update, because this branch is outside the NIC
                     // try block.
                     if( null != param2 && param2.length() > 0 )
                     {
                        m_extensionLength = Integer.parseInt(param2);
                     }
                     else
                     {
                        m_extensionLength = 0;
                     }
                  }
                  else if ( param1.equalsIgnoreCase( "language" ) )
                  {
                     if( param2 != null )
                     {   
                        m_currentLanguage = param2;
                        //refresh current page               
                        String strCurrentCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();  
                        DirectoryServiceManager.getInstance().populateEntryList(strCurrentCategory,true);     
                     }
                  }
                  else if ( param1.startsWith( "answersinglecall" )
                         || param1.startsWith( "answermultipointcall" ) )
                  {
                     // startsWith also matches keys that extend these names. Either answer setting
                     // changes the presence, so it is recomputed and pushed to every server.
                     presenceChange();
                  }
               }               
               
               break;
            }
         
         } // switch (... identifier )
      } // else ( not a NIC status message )
   }

   /**
    * Overwrites the running total. Nothing here checks the value for sign.
    */
   protected void setTotalGlobalDirectoryEntryCount( int iEntryCount )
   {
      m_totalEntries = iEntryCount;
   }
   
   protected int getTotalGlobalDirectoryEntryCount(  )
   {
      return m_totalEntries;
   }
   
   public void decrementTotalGlobalDirectoryEntryCount( int iEntriesToRemove )
   {
      // A removal larger than the total is ignored rather than clamped. For example, total 5 minus
      // 7 stays 5, while 5 minus 3 gives 2.
      if ( m_totalEntries >= iEntriesToRemove )
      {
         m_totalEntries -= iEntriesToRemove;
      }
   }
   
   public void incrementTotalGlobalDirectoryEntryCount( int iEntriesToAdd )
   {
      // There is no upper bound. Java int addition wraps past Integer.MAX_VALUE.
      m_totalEntries += iEntriesToAdd;
   }

   /**
    * Adds a category named by the manager's current group name for the given server type. Unknown
    * types and a disabled Yahoo flag add no category, but the counter still rises, which stops
    * this object's subscribe, unsubscribe and config loading.
    */
   protected void addCategory(int iDirectory)
   {
      switch(iDirectory)
      {
         case DirectoryConstList.CATEGORY_GDS_SERVER :
           DirectoryServiceManager.getInstance().addCategory(DirectoryServiceManager.getInstance().getCurrentGDSGroupName());
         break;
         
         case DirectoryConstList.CATEGORY_NORTEL_SERVER :
            DirectoryServiceManager.getInstance().addCategory(DirectoryServiceManager.getInstance().getCurrentNortelGroupName());
         break;
         
         case DirectoryConstList.CATEGORY_YAHOO_SERVER :
            if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               DirectoryServiceManager.getInstance().addCategory(DirectoryServiceManager.getInstance().getCurrentYahooGroupName());   
            break;

         case DirectoryConstList.CATEGORY_MSN_SERVER :
         DirectoryServiceManager.getInstance().addCategory(DirectoryServiceManager.getInstance().getCurrentMSNGroupName());
         break;

         case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER :
            DirectoryServiceManager.getInstance().addCategory(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName());
         break;   
      }
      
      // Each call raises the counter by one, whether or not a category was added.
      m_numberExtendedGlobalService++;
   }

   protected void removeCategory(int iDirectory)
   {
      switch(iDirectory)
      {
         case DirectoryConstList.CATEGORY_GDS_SERVER :
            DirectoryServiceManager.getInstance().deleteCategory(DirectoryServiceManager.getInstance().getCurrentGDSGroupName());
         break;
         
         case DirectoryConstList.CATEGORY_NORTEL_SERVER :
            DirectoryServiceManager.getInstance().deleteCategory(DirectoryServiceManager.getInstance().getCurrentNortelGroupName());
         break;
         
         case DirectoryConstList.CATEGORY_YAHOO_SERVER :
            if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
               DirectoryServiceManager.getInstance().deleteCategory(DirectoryServiceManager.getInstance().getCurrentYahooGroupName());   
            break;

         case DirectoryConstList.CATEGORY_MSN_SERVER :
         DirectoryServiceManager.getInstance().deleteCategory(DirectoryServiceManager.getInstance().getCurrentMSNGroupName());
         break;

         case DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER :
            DirectoryServiceManager.getInstance().deleteCategory(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName());
         break;   
      }
      
      // The counter is floored at zero, so extra removals cannot make it negative and re-enable
      // the gate below zero.
      if(m_numberExtendedGlobalService>0)
         m_numberExtendedGlobalService--;
   }

   /**
    * Reads the static retrieval state shared by every instance. It is -1 initially and after a
    * denied authorization, and 1 after a granted one.
    */
   public int getInfoRetrievalState()

   {
      return ms_iInfoRetrievalState;
   }

   /**
    * Writes the static state that onAddBuddyToList uses to choose between calling and adding a
    * buddy.
    */
   public void setInfoRetrievalState(int state)
   {
      ms_iInfoRetrievalState = state;
   }
   
   /**
    * Determines the presence to publish, based on the call state and the
    * auto-answer settings. Rallavex GDS servers other than type 2 get no presence.
    * 
    * @param server The server the presence is for, or null.
    * @return The presence string.
    */
   public String getCurrentPresenceState( GlobalDirectoryServer server )
   {
      // A RallavexGDSServer whose GDS type is not 2 gets "". Otherwise, when amIConference returns
      // 0, the answersinglecall setting decides: Do_Not_Disturb gives "DONOTDISTURB" for GDS
      // servers and the BUSY string for other servers, and any other value gives AVAILABLE. Any
      // other return gives BUSY, or "DONOTDISTURB" for a GDS server when answermultipointcall is
      // Do_Not_Disturb. For example, a null server with amIConference returning 0 and
      // answersinglecall "do_not_disturb" gets STR_PRESENCES[BUSY].
      boolean updatePresence = true;
      if( server != null && server instanceof RallavexGDSServer && ((RallavexGDSServer)server).getGDSType() != 2 )
      {
         updatePresence = false;
         m_currentPresence = "";
      }
      
      if( updatePresence )
      {
         if( ConferenceStats.getInstance().amIConference() == 0 )
         {
            // getConfigVar returns "" for an unset key, so the comparison cannot fail on null. Any
            // value other than Do_Not_Disturb counts as available.
            if( getConfigVar("answersinglecall").toLowerCase().equalsIgnoreCase("Do_Not_Disturb") )
            {
               if( server != null && server instanceof RallavexGDSServer )
                  m_currentPresence = "DONOTDISTURB";
               else
                  m_currentPresence = DirectoryConstList.STR_PRESENCES[DirectoryConstList.BUSY];
            }
            else
            {
               m_currentPresence = DirectoryConstList.STR_PRESENCES[DirectoryConstList.AVAILABLE];
            }
         }
         else
         {
            m_currentPresence = DirectoryConstList.STR_PRESENCES[DirectoryConstList.BUSY];
            if( getConfigVar("answermultipointcall").toLowerCase().equalsIgnoreCase("Do_Not_Disturb")
                  && server != null && server instanceof RallavexGDSServer )
            {
               m_currentPresence = "DONOTDISTURB";
            }
         }
      }
      // The result is also stored in m_currentPresence, which the next call overwrites.
      return m_currentPresence;
   }
   
   /**
    * Pushes the current presence to the GDS, Yahoo and MS LCS servers.
    */
   public void presenceChange()
   {
      // Each GDS server gets a presence computed for itself, so GDS type and Do-Not-Disturb can
      // differ per server. The Yahoo and LCS servers are passed null and therefore never receive
      // "DONOTDISTURB".
      RallavexGlobalDirectory gdsDirectory = (RallavexGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GDS_SERVER);
      if( gdsDirectory != null )
      {
         PVector servers = gdsDirectory.getServerList();
         if( servers.size() > 0 )
         {
            for( int i = 0; i < servers.size(); i++ )
            {
               RallavexGDSServer gdsServer = (RallavexGDSServer)servers.get(i);
               if( gdsServer != null )
                  gdsServer.setPresence( getCurrentPresenceState( gdsServer ) );
            }
         }
      }
      
      // Yahoo presence is pushed only while YAHOO_ENABLED is set and a Yahoo server object exists.
      if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
      {
         YahooGlobalDirectory yahooDirectory = (YahooGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
         if( yahooDirectory != null )
         {
            YahooServer yahooServer = yahooDirectory.getYahooServer();
            if( yahooServer != null )
               yahooServer.setPresence( getCurrentPresenceState( null ) );
         }
      }
      
      MicrosoftLCSGlobalDirectory msLCSDirectory = (MicrosoftLCSGlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
      if( msLCSDirectory != null )
      {
         MicrosoftLCSServer msLCSServer = msLCSDirectory.getMicrosoftLCSServer();
         if( msLCSServer != null )
            msLCSServer.setPresence( getCurrentPresenceState( null ) );
      }
   }
   
   /**
    * A vector of the entries in one server's global list, filtered by an optional word-prefix
    * search and by the owning service's offline-buddy setting. A null server, a null or empty
    * list, or a null enumeration leaves it empty.
    */
   protected static class GlobalDirectoryList extends rallavex.util.PVector
   {     
      private final GlobalDirectory directory;

      public GlobalDirectoryList( GlobalDirectory directory,
                           GlobalDirectoryServer server,
                           String searchName )
      {
         this.directory = directory;
         
         if( null != server )
         {
            PHashtable list = server.getGlobalList();
            
            if ( ( list == null ) || ( list.isEmpty() ) )
               return;

            Enumeration dir = list.elements();
            if( dir == null )
               return;

            // the owning service decides whether offline buddies are shown
            DirectoryService service = null;
            // A service is resolved only for a YahooServer while YAHOO_ENABLED is set, or for a
            // MicrosoftLCSServer. Otherwise it stays null, and every matched entry is added
            // without presence filtering.
            if( server instanceof YahooServer )
            {
               if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
                  service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_YAHOO_SERVER);
            }
            else if( server instanceof MicrosoftLCSServer )
            {  
               service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_MICROSOFTLCS_SERVER);
            }

            DirectoryEntry entry = null;
            for (; dir.hasMoreElements();) 
            {
               // Each list value is cast to GlobalDirectoryEntry, so a value of another type
               // throws ClassCastException.
               entry = (GlobalDirectoryEntry)dir.nextElement();
               if( entry == null )
                  continue;
               
               String currentEntryName = entry.getName();
               
               // Entries without a name are skipped even when there is no search text.
               if( currentEntryName==null || currentEntryName.length()==0 )
                  continue;
               
               // With no search text, every named entry goes on to the presence filter.
               if( searchName == null || searchName.length()==0 )
               {
                  addDisplayableElements( entry, service );
                  continue;
               }
               
               // match the search text against the start of each word of the name
               searchName = searchName.toLowerCase();
               // The name is split on spaces and punctuation, and each word is tested as a prefix.
               // For example, "Smith, John" searched with "jo" gives the words "smith" and "john",
               // and "john" matches. The break adds an entry at most once. Search text containing
               // a delimiter, such as "john smith", can never match a single word.
               StringTokenizer st = new StringTokenizer( currentEntryName.toLowerCase(),
                  " ~`!@#$%^&*()-_=+[]{}\\|;:'\",.<>/?");
               for (; st.hasMoreTokens(); ) 
               {
                  String element = st.nextToken();
                  if( element.startsWith(searchName) ) 
                  {
                     addDisplayableElements( entry, service );
                     break;
                  }
               }
            }
         }
      }
      
      /**
       * With a Yahoo or LCS service, an entry whose presence is null or empty is never added. An
       * offline entry is dropped when showOfflineBuddyConfigVal returns false. The Yahoo path also
       * requires YAHOO_ENABLED. A service of any other class adds nothing.
       */
      private void addDisplayableElements( DirectoryEntry newEntry, DirectoryService service )
      {
         if( null != newEntry ){
            //Stuff for the yahoo config view, separating out online and offline
            if( service != null )
            {
               if( service instanceof YahooGlobalDirectory )
               {
                  if( DirectoryServiceManager.getInstance().YAHOO_ENABLED )
                  {
                     boolean displayElement = true;
                     if( newEntry.getPresence() != null )
                     {                       
                        if(newEntry.getPresence().length()>0)
                        {
                           // The offline test compares the entry's presence with
                           // STR_PRESENCES[OFFLINE], ignoring case. All other presences are shown.
                           if(((YahooGlobalDirectory)service).showOfflineBuddyConfigVal() == false)
                           {
                              if(newEntry.getPresence().equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[DirectoryConstList.OFFLINE]))
                                 displayElement = false;                    
                           }

                           if(displayElement)
                              addElement( newEntry );      
                        }
                     }
                     
                  }
               }
               
               else if( service instanceof MicrosoftLCSGlobalDirectory )
               {
                  boolean displayElement = true;
                  if( newEntry.getPresence() != null )
                  {
                     
                     if(newEntry.getPresence().length()>0)
                     {
                        if(((MicrosoftLCSGlobalDirectory)service).showOfflineBuddyConfigVal() == false)
                        {
                           if(newEntry.getPresence().equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[DirectoryConstList.OFFLINE]))
                              displayElement = false;                    
                        }

                        if(displayElement)
                           addElement( newEntry );
                     }
                  }
               }
            }
            else
            {
               // With no owning service resolved, the entry is added whatever its presence.
               addElement( newEntry );
            }
         }
      }
   }
}
