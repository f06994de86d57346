/*
 * Builds and serves lookup tables that route configuration variable names, and configuration group
 * names, to handler objects. The constructor creates six empty tables together with one default
 * handler and one cached-variable handler. initHashes then fills the tables, and until it runs
 * every getter returns the default handler. Each getter looks a name up in one table and falls
 * back to the shared default handler, so callers always get a non-null handler. Many handler
 * instances sit under several names and in several tables, so one object can validate a var, react
 * to its change and intercept its reads, while registering cached vars also deletes them through
 * Configuration.
 */
package rallavex.configuration;

import java.util.Enumeration;

import rallavex.util.PHashtable;

// ========================================================================= //
//                                                                           //
//      CLASS               ......... ConfigHashBuilder                      //
//-------------------------------------------------------------------------- //
//      SUPERCLASS          ......... none                                   //
//--------------------------------------------------------------------------//
//                                                                           //
//  @brief  EMS Configuration special variable handlers hashables builder    //
//                                                                           //
//---------------------------------------------------------------------------//
//                                                                           //
//      DESCRIPTION                                                          //
//                                                                           //
//  Builds the hashables of special handlers for configuration vars.         //
//  Each handler implements the IConfigSpecialItem interface and is          //
//  registered under the config var name (or group name) in one of these     //
//  hashables:                                                               //
//                                                                           //
//      Validation      validates values before they are stored              //
//      OnChange        invoked when a var changes                           //
//      OnGet / OnSet   intercept reading and writing of a var               //
//      GroupEnter      invoked on entering a config group                   //
//      GroupLeave      invoked on leaving a config group                    //
//                                                                           //
//  Names without a registered handler get the default handler.              //
//                                                                           //
//---------------------------------------------------------------------------//
//                                                                           //
//  MODULES                                                                  // 
//                                                                           //
//      , initHashes        Hashables builder                                //
//      , getValidationHandler                                               //
//      , getOnChangeHandler                                                 //
//      , getOnGetHandler                                                    //
//      , getOnSetHandler                                                    //
//      , setOnGetHandler                                                    //
//      , getOnGroupEntryHandler                                             //
//      , getOnGroupLeaveHandler                                             //
//      , getGroupsWithEntryHandlers                                         //
//      , getGroupsWithLeaveHandlers                                         //
//                                                                           //
//---------------------------------------------------------------------------//
//                                                                           //
//  @see                                                                     //
//                                                                           //
//      Configuration                                                        //
//      IConfigSpecialItem                                                   //
//                                                                           //
// ========================================================================= //

class ConfigHashBuilder {

    // ..................................................................... //
    //        ---    Class specific constants    ---                         //
    // ..................................................................... //

    private static final boolean DEBUG_OUTPUT = false;

    // ..................................................................... //
    //        ---    Member data    ---                                      //
    // ..................................................................... //
    
    private PHashtable m_tblValidationHandlers;    
    /**
     * The six tables share one shape: the key is a var name (a group name for the last two) and
     * the value is the handler object. The tables are looked up independently, so one name can map
     * to a different handler in each table.
     */
    private PHashtable m_tblOnChangeHandlers;  
    /**
     * Besides initHashes, the OnGet table is also changed at runtime by setOnGetHandler. Both the
     * OnGet and OnSet tables receive the cached-variable handler from registerCacheVars.
     */
    private PHashtable m_tblOnGetHandlers;
    private PHashtable m_tblOnSetHandlers;
    /**
     * These two tables are keyed by group names rather than var names, and their key sets are
     * exposed by getGroupsWithEntryHandlers and getGroupsWithLeaveHandlers.
     */
    private PHashtable m_tblGroupEnterHandlers;
    private PHashtable m_tblGroupLeaveHandlers;
    
    /**
     * Returned by all six getters when a name has no entry. The class never stores it in any
     * table, so it is reached only through the fallback path.
     */
    private ConfigDefaultItem m_defaultHandler;
    /**
     * A single instance is put under both OnGet and OnSet for every name given to
     * registerCacheVars, so all cached vars are read and written through this same object.
     */
    private ConfigCachedItem  m_cachedVarHandler;

    // ..................................................................... //
    //        ---    Initialization methods    ---                          //
    // ..................................................................... //
    
    /**
     * Configuration vars hashables builder.
     */
    
    public ConfigHashBuilder() {
        // The tables are created empty here and stay empty until initHashes runs. A builder that
        // is constructed but not yet initialised answers every lookup with m_defaultHandler.
        m_tblValidationHandlers   = new PHashtable();
        m_tblOnChangeHandlers     = new PHashtable();
        m_tblOnGetHandlers        = new PHashtable();
        m_tblOnSetHandlers        = new PHashtable();

        m_tblGroupEnterHandlers   = new PHashtable();
        m_tblGroupLeaveHandlers   = new PHashtable();
        
        // Both handlers are created eagerly, so the getters and registerCacheVars can use these
        // fields without null checks.
        m_defaultHandler = new ConfigDefaultItem();
        m_cachedVarHandler = new ConfigCachedItem();
    }

    /**
     * Add special configration vars handlers at initialization time.
     */
    
    public final void initHashes() {
        // handler is reused. Each block assigns a new object and registers it before a later block
        // reassigns the variable, so entries already put keep the object that was current when
        // they were registered. Objects that later blocks or the group tables need again are held
        // in their own locals instead, for example tcpip, time, isdn, password and securityIP.
        IConfigSpecialItem handler;

        // adding handler for sysname
        ConfigSysName sysName = new ConfigSysName();
        // The same sysName object is put again as OnChange handler for sysname and model further
        // down, so one instance both validates and reacts to the name.
        m_tblValidationHandlers.put("sysname",sysName);
        
        // init for setting TCPIP variables
        ConfigTCPIP tcpip = new ConfigTCPIP();
        {
            // tcpip validates these four names. Further down the same object gets OnChange for
            // LAN-related names and becomes the leave handler of the lan group.
            String strKeys[] = {
                "hostname",
                "dhcp_flg",
                "connecttomylan",
                "webaccessport"
            };
            registerHandler(m_tblValidationHandlers,strKeys,tcpip);
        }
        
        {
            // init for setting camera tracking
            handler = new ConfigCameraTracking();
            String[] keys = {"cameratrackingmode"};
            // Registering a one-element array has the same effect as a single put into the
            // validation table.
            registerHandler(m_tblValidationHandlers, keys, handler);
        }

        {
            // init for setting variables that require reboot
            handler = new ConfigConfirmReboot();
            // Several of these names also have OnChange entries held by other objects, for example
            // ipaddress under nat and lanportspeed and landuplexmode under tcpip. Because the
            // tables are separate, validation here and change handling there both apply.
            String strKeys[] = {
                "winsresolution",
                "ipaddress",
                "dnsserver","dnsserver1","dnsserver2","dnsserver3",
                "defaultgateway",
                "subnetmask",
                "winsserver",
                "lanportspeed",
                "landuplexmode",
                "pcduplexmode",
                "domainname",
            };
            registerHandler(m_tblValidationHandlers,strKeys,handler);
        }
        
        {
            // init for setting log variables
            handler = new ConfigLog();
            // ConfigLog reacts to changes of every name in this list, but validates only the names
            // in the second array below, which holds just uimsgtrace.
            String strKeys[] = {
                "logformat",
                "showfilter",
                "showfilter1",
                "showfilter2",
                "showfilter3",
                "showfilter4",
                "showfilter5",
                "showfilter6",
                "showfilter7",
                "showfilter8",
                "showfilter9",
                "cullfilter",
                "cullfilter1",
                "cullfilter2",
                "cullfilter3",
                "cullfilter4",
                "cullfilter5",
                "cullfilter6",
                "cullfilter7",
                "cullfilter8",
                "cullfilter9",                
                "sysloglevel",
                "uimsgtrace"
            };
            registerHandler(m_tblOnChangeHandlers, strKeys, handler);
            
            String validatekeys[] = {
                "uimsgtrace"            
            };            
            // uimsgtrace appears in both arrays, so the same ConfigLog object validates it and
            // also handles its change.
            registerHandler(m_tblValidationHandlers, validatekeys, handler);
        }
        
        // init for setting the weatherman media source
        ConfigWeatherman weatherman = new ConfigWeatherman();
        {
            // weatherman handles only this one OnChange. The same instance is also both entry and
            // leave handler of the weathermanconfig group.
            String strKeys[] = {
                "weathermanmediasource",
            };
            registerHandler(m_tblOnChangeHandlers,strKeys,weatherman);
        }
        
        {
            ConfigConfirmSave save = new ConfigConfirmSave();
            // The flag is set on this one instance before registration, so it holds for both names
            // below, since they share the object.
            save.setDontPromptDuringOOBFlag(true);
            String strKeys[] = {
                "softwareupdatepassword",
                "mppassword",
            };
            registerHandler(m_tblValidationHandlers,strKeys,save);
        }

        // following variables we need to know when they are changed
        ConfigPassword password = new ConfigPassword();
        {
            // password validates all five names. The second array gives OnChange to only three of
            // them, securemode is added to OnChange near the end of the method, and
            // meetingpassword is left with validation only.
            String strKeys[] = {
                "securemode",
                "sw",
                "roomsw",
                "useroompassword",
                "meetingpassword"
            };
            registerHandler(m_tblValidationHandlers,strKeys,password);

            String strKeys2[] = {
                "sw",
                "roomsw",
                "useroompassword",
            };
            registerHandler(m_tblOnChangeHandlers,strKeys2,password);
        }
        
        // RTP fixed port ranges need to be validated
        ConfigNAT nat = new ConfigNAT();
        {
            // nat validates the two fixed port names. The same object later receives OnChange for
            // these two names and for four more, including ipaddress.
            String strKeys[] = {
                "fixedh323portstcp",
                "fixedh323portsudp",
            };
            registerHandler(m_tblValidationHandlers,strKeys,nat);
        }
        
        // init for setting time variables
        ConfigTime time = new ConfigTime();
        {
            // time validates day, hour and minute here. The same instance also serves a wider
            // OnChange list, the OnGet list for date and time values, and the datetime group on
            // both entry and leave.
            String strKeys[] = {
                "day",
                "hour",
                "minute",
            };
            registerHandler(m_tblValidationHandlers,strKeys,time);
        }

        // init for setting QOS variables
        ConfigQOS qos = new ConfigQOS();
        {
            String strKeys[] = {
                "tosvideo",
                "tosaudio",
                "tosfecc",
                "mtusize"
            };
            registerHandler(m_tblValidationHandlers,strKeys,qos);
        }
        
        {
            // init for setting variables in Streaming setup
            handler = new ConfigStreamingSetup();
            String strKeys[] = {
                "numberofrouterhops"
                };
             registerHandler(m_tblValidationHandlers,strKeys,handler);
        }

        // init for setting variables in H323 setup
        ConfigH323 h323 = new ConfigH323();
        {
            // h323 validates only gkipaddress. Its only other entry is the OnChange for
            // gatekeeperenable.
            String strKeys[] = {
                "gkipaddress"
                };
             registerHandler(m_tblValidationHandlers,strKeys,h323);
        }

        // init for setting audio variables
        ConfigAudio audio = new ConfigAudio();
        {
            // The audio validation list and the audio OnChange list overlap but differ. For
            // example bass and treble are only validated, while lineinred and lineintype only have
            // OnChange entries.
            String strKeys[] = {
                "speakervolume",
                "speakervolume1",
                "bass",
                "treble",
                "stereoenable",
                "lineoutredandwhite",                
                "lineinredechocanceller", 
                "echocanceller", 
                "lineinechocanceller",
                "soundeffectsvolume",
                "micgain"
            };
             registerHandler(m_tblValidationHandlers,strKeys,audio);
        }

        // init for setting ISDN variables
        ConfigISDN isdn = new ConfigISDN();
        {
           // isdn validates these names. The same instance later serves OnChange for directory
           // numbers and interfaces, enters the pri group, leaves the bri, pri and v35 groups, and
           // is passed into ConfigISDNExtra.
           String strKeys[] = {
                "autospids",
                "brilineenable0_0",
                "brilineenable0_1",
                "brilineenable0_2",
                "brilineenable0_3",
                "pricallbycall",                
                "pricallbycall1",
                "dialparallel",
                "dialparallel1",
                "timebetweenpulses",
                "pulsewidth",
            };
            registerHandler(m_tblValidationHandlers,strKeys,isdn);
       }
        
        // init for setting Language/Country variables
        ConfigLanguage language = new ConfigLanguage();
        {
            // language validates only the language name. OnChange for language and langwithcntry
            // is put directly further down.
            String strKeys[] = {
                "language",
                };
             registerHandler(m_tblValidationHandlers,strKeys,language);
        }

        // transcoding
        handler = new ConfigTranscoding();
        // Unlike most blocks, this one has no braces, so trans_keys stays in scope for the rest of
        // the method. handler is still reassigned by the next block in the usual way.
        String trans_keys[] = {
                "transcodingenabled",
        };
        registerHandler(m_tblValidationHandlers,trans_keys,handler);

        // init for setting variables in Display Configuration
        ConfigDisplay display = new ConfigDisplay();
        {
            // display validates the monitor, resolution, content and VCR monitor names. The two
            // OnChange arrays for the same object cover a different set, which includes
            // screensaver outputs, monitor3copy and numberofmonitors.
            String strKeys[] = {
                "monitor1display",
                "monitor2display",
                "monitor3display",
                "monitor4display",
                "monitoroutputsignal",
                "vgaresolution",
                "dviresolution",
                "componentresolution",
                "monitoroutputsignal1",
                "vgaresolution1",
                "dviresolution1",
                "componentresolution1",
                "monitoroutputsignal2",
                "vgaresolution2",
                "dviresolution2",
                "componentresolution2",
                "monitoroutputsignal3",
                "vgaresolution3",
                "dviresolution3",
                "componentresolution3",
                "monitor1content",
                "monitor2content",
                "monitorvcrnear",
                "monitorvcrfar",
                "monitorvcrcontent",
                };
             registerHandler(m_tblValidationHandlers,strKeys,display);
             
            // piptimer and several resolution names also appear in the later display OnChange
            // block. Registering the same object again under the same key leaves the routing
            // unchanged.
            String strKeys2[] = {
                "monitor2display",
                "monitor1screensaveroutput",
                "monitor2screensaveroutput",
                "monitor3copy",
                "monitor1display",
                "piptimer", 
                "numberofmonitors",
            };
             registerHandler(m_tblOnChangeHandlers,strKeys2,display);
             
        }
        
        // init for setting dialing variables
        ConfigDial dial = new ConfigDial();
        {
            String strKeys[] = {
            "encryptionenable",
            "validateaccountnumber",
            "h239enable",  
            "h264enable",  // H.264 settings
            "h264inh239enable"  
            };
             // encryptionenable is registered for validation again with securityIP further down.
             // Since both go into the same table, the order of the two blocks decides which
             // handler getValidationHandler finds, if put replaces an existing entry.
             registerHandler(m_tblValidationHandlers,strKeys,dial);
        }

        {
            // translate RS232 settings
            handler = new ConfigRS232();
            // Only the port suffixes 2 and 3 get ConfigRS232. The unsuffixed and suffix-1 flow
            // control names are routed to DummyNotValid below.
            String strKeys[] = {
            "rs232baudrate2",
            "rs232baudrate3",
            
            "rs232flowcontrol2",
            "rs232flowcontrol3",

            "rs232parity2",
            "rs232parity3",

            "rs232stopbit2",
            "rs232stopbit3",

            "rs232databit2",
            "rs232databit3",

            "rs232cameracontrol2",
            "rs232cameracontrol3",

            // RS232 passthru
            "rs232controlpass2",
            "rs232controlpass3",
            };
             registerHandler(m_tblOnChangeHandlers,strKeys,handler);

            String strKeys2[] = {
            "rs232controlpass2",
            "rs232controlpass3",
            };
             // Only the two passthru names are intercepted on write. All names in the list above
             // get OnChange through the same object.
             registerHandler(m_tblOnSetHandlers,strKeys2,handler);
        }
     
        {
            // flow control vars get a separate validation handler
            handler = new DummyNotValid();
            String strKeys[] = {
            "rs232flowcontrol",
            "rs232flowcontrol1"
            };
             // These two names get validation only, with no OnChange or OnSet entry anywhere in
             // the method.
             registerHandler(m_tblValidationHandlers,strKeys,handler);
        }
     
        // init for setting Country Information
        ConfigCountry country = new ConfigCountry();
        {
            String strKeys[] = {
                "country",
                };
             registerHandler(m_tblValidationHandlers,strKeys,country);
        }

        // These puts come after the country block because the country local is only created there.
        // language is reused from its validation block.
        m_tblOnChangeHandlers.put("language", language);
        m_tblOnChangeHandlers.put("langwithcntry", language);
        m_tblOnChangeHandlers.put("country", country);
        
        // adding OnChange handler for sysname and model
        m_tblOnChangeHandlers.put("sysname",sysName);
        // model has no validation entry, so changes of model reach sysName only through OnChange.
        m_tblOnChangeHandlers.put("model",sysName);

     {
         // following variables we need to know when they are changed
         String strKeys[] = {
             "usenataddress",
             "fixedh323portstcp",
             "fixedh323portsudp",
             "gabaddressdisplayed",
             "natoutside",
             "ipaddress"
         };
         // ipaddress is in this list, so a change to it goes to nat while its validation stays
         // with the reboot-confirm handler.
         registerHandler(m_tblOnChangeHandlers,strKeys,nat);
     }
   
     {
         // following variables we need to know when they are changed to set camera type
         handler = new ConfigCamera();
         // The camera OnChange list and the validation list differ. camerainputsignal and
         // primarycamera are only validated, while cameratype, the modelcamera names and backcomp
         // only have OnChange entries.
         String strKeys[] = {
             "cameraoutputaspectratio",
             "backcomp",
             "farfecc",
             "cameratype",
             "camerainputsignal1",
             "camerainputsignal3",
             "camerainputsignal4",
             "camera1type",
             "camera2type",
             "modelcamera1",
             "modelcamera2",
             "modelcamera3",
             "modelcamera4",
             "modelcamera5",
             "cameracontent1",
             "cameracontent2",
             "cameracontent3",
             "cameracontent4",
         };
         registerHandler(m_tblOnChangeHandlers,strKeys,handler);

         String strKeys2[] = {
             "cameraoutputaspectratio",
             "cameracontent1",
             "cameracontent2",
             "cameracontent3",
             "camerainputsignal",
             "camerainputsignal1",
             "primarycamera",
         };
         registerHandler(m_tblValidationHandlers,strKeys2,handler);
     } 
  
        {
            // following variables we need to know when they are changed
            String strKeys[] = {
                "time1224",
                "hour",
                "minute",
                "timeampm",
                "day",
                "month",
                "year",
                "timezone",
                "daylightsavingstime",
                "date",
                "time",
                "datetime"
            };
            // The time OnChange list is wider than the time validation list. month, year,
            // timezone, date, time and datetime react to changes but are not validated by time.
            registerHandler(m_tblOnChangeHandlers,strKeys,time);
        }
        
        {
            // following variables we need to know when they are changed
            String strKeys[] = {
                "tosfield",
                "tosvideo",
                "tosaudio",
                "tosfecc",
                "mtumode",
                "diffservvideo",
                "diffservaudio",
                "diffservfecc",
            };
            // qos gets OnChange for the TOS and DiffServ names and for mtumode, while mtusize was
            // only validated above.
            registerHandler(m_tblOnChangeHandlers,strKeys,qos);
        }

        m_tblOnChangeHandlers.put("gatekeeperenable",h323);
        
        {
            // following variables we need to know when they are changed
            String strKeys[] = {               
                "piptimer", 
                "monitoroutputsignal",
                "monitoroutputsignal1",
                "monitoroutputsignal3",
                "vgaresolution",
                "componentresolution",
                "dviresolution",
                "vgaresolution1",
                "componentresolution1",
                "dviresolution1",
                "vgaresolution3",
                "componentresolution3",
                "dviresolution3",
                "monitor1content",
                "monitor2content",
            };
            registerHandler(m_tblOnChangeHandlers,strKeys,display);
        }

        {
            // following variables we need to know when they are changed
            String strKeys[] = {
                "soundeffectsvolume",
                "stereoenable",
                "lineinred",
                "lineinwhite",
                "lineintype",
                "checkstereo",
                "lineinredechocanceller", 
                "echocanceller", 
                "lineinechocanceller",
                "linein1mode",
                "speakervolume",
                "micgain"
           };
            registerHandler(m_tblOnChangeHandlers,strKeys,audio);
        }
  
        {
            // init for setting audio tone
            handler = new ConfigTone();
            String strKeys2[] = {
                "alertvideotone",
                "alerttelephonetone",
                "alertusertone",
            };
            registerHandler(m_tblOnChangeHandlers,strKeys2,handler);
            
        }
  
        // The ConfigOutOfBox object is created inline and never stored, so this entry is its only
        // reference in the builder.
        m_tblOnChangeHandlers.put("outofbox",new ConfigOutOfBox());
 
     // adding all OnChange handlers for ISDN vars to call ISDN OnChange handler()
     {
            String strKeys[] = {               
                "directorynum0_1_0",
                "directorynum0_1_1",
                "directorynum0_2_0",
                "directorynum0_2_1",
                "directorynum0_3_0",
                "directorynum0_3_1",
                "interface",
                "interface1",
                "autospids",
                "restorepripage3"
            };
            // isdn's OnChange names partly overlap its validation list. autospids is in both.
            registerHandler(m_tblOnChangeHandlers,strKeys,isdn);
        }

        
        {
            // The wrapper receives the same isdn instance used by the validation, OnChange and
            // group tables, rather than a fresh one.
            handler = new ConfigISDNExtra(isdn); //init it with isdn object
            String strKeys[] = {               
                "pri_csu",
                "prilinebuildout",
            };
            registerHandler(m_tblOnChangeHandlers,strKeys,handler);

            // the vars of the ISDN mapping table also get this OnChange handler
            PHashtable strMappedVarsWithVars = isdn.getMappedVarTable(0);

            // getMappedVarTable(0) can yield null, and in that case the mapped names get no
            // OnChange entry from this block.
            if (null != strMappedVarsWithVars)
            {
                // Each key is cast to String and mapped to the ISDNExtra handler, so a non-String
                // key would throw ClassCastException during initHashes. These puts come after the
                // isdn OnChange block, so a mapped name equal to one of those names would end up
                // with the wrapper if put replaces.
                for(Enumeration enumlist = strMappedVarsWithVars.keys();  enumlist.hasMoreElements(); )
                {
                    String datamappedTo = (String)enumlist.nextElement();
                    m_tblOnChangeHandlers.put(datamappedTo,handler);
                }
            }
        }
        
        {
            String strKeys3[] = {
                "lanportspeed",
                "landuplexmode",
                "connecttomylan",
                "webaccessport",
                "dummyipaddress",
            };
            // dummyipaddress gets OnChange here and is also passed to registerCacheVars later. The
            // cached handler takes over only its get and set, and this OnChange entry stays.
            registerHandler(m_tblOnChangeHandlers,strKeys3,tcpip);
        }

        // DateFormat and ConfigResetSystem are created inline for a single name each.
        m_tblOnChangeHandlers.put("dateformat",new DateFormat());

        m_tblOnChangeHandlers.put("resetsystem",new ConfigResetSystem());

        {
            String strKeys3[] = {
                    "usecalllog",
                    "mainscreencallhistory",
                    "requireaccountnumber",
                    "enablempdemo"
            };
            // dial, which validated call settings above, also reacts to changes of these call log
            // and account names.
            registerHandler(m_tblOnChangeHandlers, strKeys3, dial);
        }

    {
        handler = new ConfigOptions();
        String strKeys3[] = {
                "mpenabled"
        };
        registerHandler(m_tblOnChangeHandlers, strKeys3, handler);
    }

    // power frequency and color system
    {
        handler = new ConfigPowerFrequence();
        String strKeys3[] = {
                "powerfrequency",
                "colorsystem",
        };
        // powerfrequency is intercepted on read and colorsystem on write, while both names are
        // validated through the array below by the same object.
        m_tblOnGetHandlers.put("powerfrequency",handler);
        registerHandler(m_tblValidationHandlers, strKeys3, handler);
        m_tblOnSetHandlers.put("colorsystem",handler);
    }
        
    {
        handler = new ConfigCaption();
        String strKeys3[] = {
                "rollingcontenttext", 
                "msubtitleposition", 
                "rsubtitleposition",                
                "colmsubtitle",
                "colrsubtitle",
                "rollingspeed",
                "enablersubtitle",
                "enablemsubtitle",
                "meetingnametext",
                "meetingnametextutf8",
                "rollingcontenttextutf8",
        };
        // ConfigCaption handles changes to the caption names. Four of them are also read and
        // written through ConfigUTF8Caption below, so reads, writes and changes use two different
        // objects.
        registerHandler(m_tblOnChangeHandlers, strKeys3, handler);
    }
    
    // white balance mode
    {
        handler = new ConfigWhiteBalance();
        String strKeys3[] = {
                "whitebalancemode", 
        };
        registerHandler(m_tblOnChangeHandlers, strKeys3, handler);
    }
    
    {
        handler = new ConfigDirectory();
        String strKeys3[] = {
                "addressbookaddconfirm", //validate while storing
                "addressbookdeleteconfirm", //validate while storing
        };
        // ConfigDirectory validates the two confirm names and reacts to changes of
        // allowaddrebkedit, which it does not validate.
        registerHandler(m_tblValidationHandlers, strKeys3, handler);
        m_tblOnChangeHandlers.put("allowaddrebkedit",handler);
    }

    // UTF8 caption get/set handler
    {
        handler = new ConfigUTF8Caption();
        String strKeys5[] = {
                "rollingcontenttext",
                "meetingnametext",
                "meetingnametextutf8",
                "rollingcontenttextutf8",
        };
        registerHandler(m_tblOnGetHandlers, strKeys5, handler);
        registerHandler(m_tblOnSetHandlers, strKeys5, handler);
    }

    // gateway prefix+suffix
    {
        // gatewayprepostfix is routed for change and write. gwprepostfixtranslated gets change,
        // write and read, all through one object.
        handler = new ConfigGateWay();
        m_tblOnChangeHandlers.put("gatewayprepostfix",handler);
        m_tblOnChangeHandlers.put("gwprepostfixtranslated",handler);
        m_tblOnSetHandlers.put("gatewayprepostfix",handler);
        m_tblOnSetHandlers.put("gwprepostfixtranslated",handler);
        m_tblOnGetHandlers.put("gwprepostfixtranslated",handler);
    }

        {
            handler = new ConfigMultiLineHandler();

            String multiline[] = {
                    "speedstranslated",
                    "schedulestranslated",
                    "autoexecforserial_translated",
                    "autoexecfor24port_translated",
                    "autoexecfor23port_translated",
                    "schedulertask",
            };

            // Each multiline name is registered in all three tables, so reads, writes and changes
            // of these names all go through one ConfigMultiLineHandler.
            registerHandler(m_tblOnSetHandlers,multiline,handler);
            registerHandler(m_tblOnGetHandlers,multiline,handler);
            registerHandler(m_tblOnChangeHandlers,multiline,handler);
        }
    
        {
            handler = new ConfigGlobalDirectoryService();
            String[]  globalKeys = {
                    "globaldirectoryurl",
                    "globaldirectoryurl1",
                    "globaldirectoryurl2",
                    "globaldirectoryurl3",
                    "globaldirectoryurl4",
                    "globaldirectoryurlsp",
                    "globaldirectoryurlsp1",
                    "globaldirectoryurlsp2",
                    "globaldirectoryurlsp3",
                    "globaldirectoryurlsp4",
                    "globaldirectoryenabled" ,
                    "globaldirectoryenabled1",
                    "globaldirectoryenabled2",
                    "globaldirectoryenabled3",
                    "globaldirectoryenabled4"

            };
            // The global directory handler reacts to changes of the URL and enable names for
            // indices none through 4, with no validation entries.
            registerHandler(m_tblOnChangeHandlers,globalKeys,handler);
        }

        handler = new ConfigProvision();
        m_tblOnChangeHandlers.put("doprovision",handler);

        {
            handler = new ConfigValidater();
            String strKeys[] = {
                "softupdated",
                "generatespeeds",
            };
            // generatespeeds is also a cached var further down, so its OnChange stays with
            // ConfigValidater while its get and set go to the cached handler.
            registerHandler(m_tblOnChangeHandlers,strKeys,handler);
        }

        handler = new ConfigMACquality();
        m_tblOnChangeHandlers.put("mainscreencallquality",handler);

        handler = new ConfigPOTS();
        // One ConfigPOTS object reacts to changes of the country, area and directory number parts
        // of both phone numbers.
        m_tblOnChangeHandlers.put("systemtelephonenumbercc",handler);
        m_tblOnChangeHandlers.put("systemtelephonenumberac",handler);
        m_tblOnChangeHandlers.put("systemtelephonenumberdn",handler);
        m_tblOnChangeHandlers.put("phoneinroomcc",handler);
        m_tblOnChangeHandlers.put("phoneinroomac",handler);
        m_tblOnChangeHandlers.put("phoneinroomdn",handler);
            
        ConfigEnableH320H323 enableHandler = new ConfigEnableH320H323();
        // enableHandler is put under validation and OnChange for nine enable names, and is also
        // the leave handler for the callpref group.
        m_tblValidationHandlers.put("isdnh320enable",enableHandler);
        m_tblOnChangeHandlers.put("isdnh320enable",enableHandler);
        m_tblValidationHandlers.put("iph323enable",enableHandler);
        m_tblOnChangeHandlers.put("iph323enable",enableHandler);
        m_tblValidationHandlers.put("sipenable",enableHandler);
        m_tblOnChangeHandlers.put("sipenable",enableHandler);
            
        m_tblValidationHandlers.put("320gatewayenable",enableHandler);
        m_tblOnChangeHandlers.put("320gatewayenable",enableHandler);
        m_tblValidationHandlers.put("323gatewayenable",enableHandler);
        m_tblOnChangeHandlers.put("323gatewayenable",enableHandler);
            
        m_tblValidationHandlers.put("potsenable",enableHandler);
        m_tblOnChangeHandlers.put("potsenable",enableHandler);
            
        m_tblValidationHandlers.put("vtxvoiceenable",enableHandler);
        m_tblOnChangeHandlers.put("vtxvoiceenable",enableHandler);
        m_tblValidationHandlers.put("speakerphonevoiceenable",enableHandler);
        m_tblOnChangeHandlers.put("speakerphonevoiceenable",enableHandler);
        m_tblValidationHandlers.put("voiceenable",enableHandler);
        m_tblOnChangeHandlers.put("voiceenable",enableHandler);
            
        // --- Theme ---
        {
            handler = new ConfigUITemplage();
            // The theme handler has OnChange for screentheme only.
            m_tblOnChangeHandlers.put("screentheme",handler);
        }

        // adding new OnChange handler for SIP
        SIPHandler sipHandler = new SIPHandler();
        {
            String strKeys[] = {
                "siptransportprotocol",
                "sipusername",
                "sippassword",
                "sipregistrarserver",
                "sipproxyserver",
            };
            // sipHandler reacts to changes of these SIP account names and also serves as the leave
            // handler of the sip group.
            registerHandler(m_tblOnChangeHandlers,strKeys,sipHandler);
        }

        // saveValue is built with its own key and default value. getDefaultValue below hands back
        // that default for the reset.
        ConfigSaveValue saveValue = new ConfigSaveValue("displaylastnumberdialed","");// parameters (Key,DefaultValue)
        String dilednumberKeys[] = {          
                  "dialnumber",
                  "dialnumber1",
                  "dialnumberext"
        };
        // reset the dialed numbers when they may not be kept
        if (!(saveValue.allowSave())) {
            // The reset runs once, inside initHashes, and only when allowSave returns false. In
            // that case each of the three dial number names, for example dialnumber1, is set to
            // saveValue's default value.
            for(int i=0;i<dilednumberKeys.length;i++){
                saveValue.set(dilednumberKeys[i],saveValue.getDefaultValue());
            }
        }
        // The OnSet registration happens whether or not the reset above ran.
        registerHandler(m_tblOnSetHandlers, dilednumberKeys, saveValue);

        String securityKeys[] = {
                "ftpenabled",
                "webenabled",
                "telnetenabled",
                "snmpenabled",
                "snmpcommunity",
                "snmpsetcommunity",
                "snmptrapversion",
                "snmpcontactname",
                "snmplocationname",
                "snmpsystemdescription",
                "snmpconsoleipaddress",

                "encryptionenable",
        };
        SecurityIP securityIP = new SecurityIP();

        // securityIP validates the service and SNMP names. The same object is entry and leave
        // handler for the securityip and snmp groups.
        registerHandler(m_tblValidationHandlers, securityKeys,securityIP);
         
        String strKeys_validation[] = {
                "securemode",
        };
         
        // This adds securemode to password's OnChange entries. password already validates
        // securemode from the earlier block.
        registerHandler(m_tblOnChangeHandlers, strKeys_validation,password);

   //------------------ get handlers-------------
	String strKeysOnGet[] = {
			"day",
			"month",
			"year",
			"hour",
			"minute",
			"timeampm",
            "date",
	        "time",
	        "datetime"
	};
	// time intercepts reads of the same date and time names it reacts to on change, but timezone
	// and daylightsavingstime have no OnGet entry.
	registerHandler(m_tblOnGetHandlers,strKeysOnGet,time);

    ConfigTranslation translator = new ConfigTranslation();
    String u_camera_keys[] = {
        // get translators
        "cameraname",
        "cameraname1",
        "cameraname2",
        "cameraname3",
    };
    // ConfigTranslation intercepts reads of the four cameraname names. ConfigDelegator below takes
    // both reads and writes of the u_cameraname names.
    registerHandler(m_tblOnGetHandlers,u_camera_keys,translator);
    
    handler = new ConfigDelegator();
    String u_camera_translated_keys[] = {
        // get variable
        "u_cameraname",
        "u_cameraname1",
        "u_cameraname2",
        "u_cameraname3",
        "u_cameraname4",
    };
    registerHandler(m_tblOnGetHandlers,u_camera_translated_keys,handler);
    registerHandler(m_tblOnSetHandlers,u_camera_translated_keys,handler);
    
    {
        handler = new ConfigGMTTimeDifference();
        // gmttimedifference is routed for read and write only, with no validation or OnChange
        // entry.
        m_tblOnGetHandlers.put("gmttimedifference",handler);
        m_tblOnSetHandlers.put("gmttimedifference",handler);
    }
  
    // Live Music Mode
    {
        handler = new ConfigLiveMusic();
        
            String LivemusicVar[] = {
                "enablelivemusicmode",
                "enabletapsuppression",
                "enableagc",
                "enableaec",
                "enablenoisesuppression",
                "enablenoisefill",
                "enableechosuppression",
                "enablemaxaudiorate"
            };
            // All eight live music names are validated by the same object, but only the two names
            // in the second array also trigger OnChange.
            registerHandler(m_tblValidationHandlers, LivemusicVar, handler);

            // these are variables that need to invoke OnChange handlers
            String OobLiveMusicVar_onChange[] = {
            "enablelivemusicmode",
            "enabletapsuppression",
        };
        registerHandler(m_tblOnChangeHandlers, OobLiveMusicVar_onChange, handler);
    }  
      
   {
     // Ping related changes
     ConfigPingDiag pDiagHandler = new ConfigPingDiag();
     // pingipaddress has only an OnGet entry.
     m_tblOnGetHandlers.put("pingipaddress",pDiagHandler);		
   }
	        
   {
    // screen saver marquee
    ConfigScreenSaverMarqueeUTF8 t = new ConfigScreenSaverMarqueeUTF8();
    // One marquee object intercepts reads of four names. None of them gets an OnSet entry.
    m_tblOnGetHandlers.put("screensavermarquee", t);
    m_tblOnGetHandlers.put("screensavermarquee1", t);
    m_tblOnGetHandlers.put("screensavermarquee2", t);
    m_tblOnGetHandlers.put("sleepmarquee", t);
  }
  
   {
     // make a call marquee
     ConfigMakeACallMarqueeUTF8 t = new ConfigMakeACallMarqueeUTF8();
     // marqueedisplaytext and sysnameutf8 below are each intercepted on both read and write by
     // their own object.
     m_tblOnGetHandlers.put("marqueedisplaytext", t);
     m_tblOnSetHandlers.put("marqueedisplaytext", t);
   }
   // UTF8 get handler
   {
       ConfigUTF8 t = new ConfigUTF8();
       m_tblOnGetHandlers.put("sysnameutf8", t);
       m_tblOnSetHandlers.put("sysnameutf8", t);
   }

       // ---------- group entry handlers --------------
       m_tblGroupEnterHandlers.put("securityip"  , securityIP);
       // securityIP is registered for both entry and leave of securityip and snmp, so the same
       // object sees both ends of each group.
       m_tblGroupEnterHandlers.put("snmp" , securityIP);
       m_tblGroupEnterHandlers.put("datetime" , time);
       m_tblGroupEnterHandlers.put("pri" , isdn);
       m_tblGroupEnterHandlers.put("weathermanconfig" , weatherman);

       ConfigWebOOB web = new ConfigWebOOB();
       // web is the entry handler for weboob and web-oob-start and the leave handler for weboob
       // and web-oob-end, so the paired start and end names go to one object.
       m_tblGroupEnterHandlers.put("weboob" , web);
       m_tblGroupEnterHandlers.put("web-oob-start" , web);

       m_tblGroupEnterHandlers.put("passwords" , password );
       m_tblGroupEnterHandlers.put("websecurity" , password );

       // ---------- group leave handlers --------------
       m_tblGroupLeaveHandlers.put("sip" , sipHandler);

       // isdn is the leave handler for three groups but the entry handler only for pri.
       m_tblGroupLeaveHandlers.put("bri" , isdn); 
       m_tblGroupLeaveHandlers.put("pri" , isdn);
       m_tblGroupLeaveHandlers.put("v35" , isdn);
       
       m_tblGroupLeaveHandlers.put("lan" , tcpip);

       m_tblGroupLeaveHandlers.put("securityip"  , securityIP);
       m_tblGroupLeaveHandlers.put("snmp" , securityIP);
       
       m_tblGroupLeaveHandlers.put("datetime" , time);

      // callpref has a leave handler and no entry handler.
      m_tblGroupLeaveHandlers.put("callpref", enableHandler);
   
      m_tblGroupLeaveHandlers.put("weboob" , web);
      m_tblGroupLeaveHandlers.put("web-oob-end" , web);

      m_tblGroupLeaveHandlers.put("passwords" , password );
      m_tblGroupLeaveHandlers.put("websecurity" , password );

      m_tblGroupLeaveHandlers.put("weathermanconfig" , weatherman);

      // ---------- cached vars --------------
      {
          String otherVar[] = {
                 "pipstate",
                 "pathnavenabled",
                 "startwebstreaming",
                 "vtxvoiceenable",
                 "speakerphonevoiceenable",
                 "generatespeeds",
                 "selftestresult", 
                 "dummyipaddress",
                 "cdrdialedaccountnumber",
          };
          // registerCacheVars deletes each listed name through Configuration while initHashes
          // runs. vtxvoiceenable and speakerphonevoiceenable keep their enableHandler validation
          // and OnChange entries, while their get and set move to the cached handler.
          registerCacheVars(otherVar);
      }
          
    {
        handler = new ConfigSnapButtonOption();
        String strKeys[] = {
            "snapbuttonoption",
        };
        registerHandler(m_tblValidationHandlers,strKeys,handler);
    }
    
    // NetworkPreference validation
    {
        String strKeys[] = {
            "networkvideodialpreference",
            "networkvoicedialpreference",
        };
        handler = new NetworkPreferenceConfig();

       	// dialingmethod only gets OnChange. strKeys and strChangeKeys hold the same two names, so
       	// both preference names get validation and change through this object.
       	m_tblOnChangeHandlers.put("dialingmethod",handler);
       	
        String strChangeKeys[] = {
             "networkvideodialpreference",
             "networkvoicedialpreference",            
        };
        registerHandler(m_tblOnChangeHandlers,strChangeKeys,handler);
        registerHandler(m_tblValidationHandlers,strKeys,handler);
    }
    {
        String strKeys2[] = {
            "audioport",
            "videoport",
        };
        handler = new RTPStreamConfig();                
        // audioport and videoport are validated only.
        registerHandler(m_tblValidationHandlers,strKeys2,handler);
    }    
    
    {
           handler = new ConfigTelephoneFeature();
           String telefeatures[] = {
                   "enableh323forwardallcalls",
                   "enableh323forwardonnoanswer",
                   "enableh323forwardwhenbusy",
                   "enableh323coverage",
                   "h323forwardallcallsnumber",
                   "h323forwardwhenbusynumber",
                   "h323forwardonnoanswernumber",
                   "h323coveragenumber",
                   "h323coveragenumber1",
                   "h323forwardallcallsaccess",
                   "h323forwardwhenbusyaccess",
                   "h323forwardonnoansweraccess",
                   "h323conferenceaccess",
                   "h323coverageaccess",
                   "h323dropaccess",
                   "h323transferaccess",
                   "h323holdaccess"
           };
           // Each H.323 and SIP feature name gets the same ConfigTelephoneFeature object for both
           // validation and change.
           registerHandler(m_tblValidationHandlers,telefeatures,handler);
           registerHandler(m_tblOnChangeHandlers,telefeatures,handler);
           String sipfeatures[] = {
                 "enablesipforwardallcalls",
                 "enablesipforwardonnoanswer",
                 "enablesipforwardwhenbusy",
                 "sipforwardallcallsnumber",
                 "sipforwardwhenbusynumber",
                 "sipforwardonnoanswernumber",
           };
           registerHandler(m_tblValidationHandlers,sipfeatures,handler);
           registerHandler(m_tblOnChangeHandlers,sipfeatures,handler);
    }

        handler = new ConfigV35();
        // ConfigV35 intercepts writes of the two API names only. ConfigV35Profiles below handles
        // both read and write of v35pfxsfx.
        m_tblOnSetHandlers.put("apiv35addprepost",handler);
        m_tblOnSetHandlers.put("apiv35delprepost",handler);
        
        handler = new ConfigV35Profiles();
        
        m_tblOnSetHandlers.put("v35pfxsfx", handler);
        m_tblOnGetHandlers.put("v35pfxsfx", handler);
    
    // handles "encryptionenable" and "securemode"
    {
        handler = new ConfigEncryption();
        String strKeysEncr[] = {
        "encryptionenable",
        "securemode",
        };
        
        // After this block securemode has three entries, validation and OnChange under password
        // and OnGet under ConfigEncryption. encryptionenable gets read interception here and
        // validation from whichever earlier registration remains.
        registerHandler(m_tblOnGetHandlers,strKeysEncr, handler);
    }
    }
    
  // ..................................................................... //
  //        ---    initHashes() method helper    ---                       //
  // ..................................................................... //

	/**
 	  * Register one handler under each of the given keys.
 	  */
	  
	protected final void registerHandler(
	  PHashtable     hashtable, 
	  String[]       keys, 
    IConfigSpecialItem item) 
	{
	  // A null keys array throws NullPointerException from the enhanced for, unlike
	  // registerCacheVars, which returns early. An empty array registers nothing, and a key
	  // repeated in one array is put again with the same item.
	  for(String key : keys) {
    	hashtable.put(key,item);
    }
	}

  /**
   * Delete transient variables from flash and route their get/set
   * through the cached var handler.
   */
    
  protected final void registerCacheVars(String[] cacheVars) {
      // Dont crash if null is passed
      if(null == cacheVars)
          return;

      // Delete each value from flash and register it as cached var
      int len = cacheVars.length;
      // For each name, the Configuration delete happens first, then both the OnGet and OnSet
      // entries point to the shared cached handler. The OnChange and validation tables are left as
      // they were.
      for (int i=0;i<len;i++) {        
          Configuration.delete(cacheVars[i]);
          m_tblOnGetHandlers.put(cacheVars[i], m_cachedVarHandler);
          m_tblOnSetHandlers.put(cacheVars[i], m_cachedVarHandler);
      }
  }

	// ..................................................................... //
	//        ---    Exposed accessors    ---                                //
	// ..................................................................... //
	
   /**
   * Extract validatation handler for a specified config var name.
   * <p>
   * If the specified name cannot be found in the validation hashable, 
   * return the default settings object instead.
   *
   * @return validation handler
   */
    
  public final IConfigSpecialItem getValidationHandler(String propName) {
        
    // getValidationHandler returns the table entry when there is one and m_defaultHandler
    // otherwise. For example, hostname yields tcpip, while a name never registered for validation,
    // such as model, yields the default.
    Object handler = m_tblValidationHandlers.get(propName);
    
    if (null == handler) {
      handler = m_defaultHandler;
    }
    
    IConfigSpecialItem dataSetter = 
      (IConfigSpecialItem) handler;
    
    return dataSetter;
  }
    
   /**
   * Extract on change handler for a specified config var name.
   * <p>
   * If specified name cannot be found in on change handler hashable, 
   * return the default settings object instead.
   *
   * @return OnChange handler
   */
    
  public final IConfigSpecialItem getOnChangeHandler(String propName) {
        
    // Same lookup and fallback over the OnChange table. For example, hostname has validation but
    // no OnChange entry, so it gets m_defaultHandler here.
    Object handler = m_tblOnChangeHandlers.get(propName);
    
    if (null == handler) {
      handler = m_defaultHandler;
    }
    
    IConfigSpecialItem dataSetter = 
      (IConfigSpecialItem) handler;
    
    return dataSetter;
  }
 
  /**
   * Extract OnGet handler for a specified config var name.
   * <p>
   * If the specified name cannot be found in OnGet handler hashable, 
   * return the default settings object instead.
   *
   * @return OnGet handler
   */
    
  public final IConfigSpecialItem getOnGetHandler(String propName) {
      // Reflects runtime changes made through setOnGetHandler, so a removed entry falls back to
      // m_defaultHandler.
      Object handler = m_tblOnGetHandlers.get(propName);   
      if (null == handler) {
          handler = m_defaultHandler;
      }
      return (IConfigSpecialItem)handler;
  }
        
  /**
   * Extract OnSet handler for a specified config var name.
   * <p>
   * If the specified name cannot be found in OnSet handler hashable, 
   * return the default settings object instead.
   *
   * @return OnSet handler
   */
  
  public final IConfigSpecialItem getOnSetHandler(String propName) {
        
    // Same lookup and fallback over the OnSet table. For example, powerfrequency has no OnSet
    // entry and gets the default.
    Object handler = m_tblOnSetHandlers.get(propName);
    
    if (null == handler) {
      handler = m_defaultHandler;
    }
    
    IConfigSpecialItem dataSetter = 
      (IConfigSpecialItem)handler;
    
    return dataSetter;
  }

  /** 
   * Set an OnGet handler on a specific variable; a null handler removes it.
   *
   * @return previously registered OnGet handler, or null
   */ 

  public final  IConfigSpecialItem setOnGetHandler(String propName, IConfigSpecialItem g) {
      IConfigSpecialItem old;
      // The old entry is read before the table changes. When the name had no OnGet handler, null
      // is returned rather than m_defaultHandler, unlike getOnGetHandler.
      old = (IConfigSpecialItem)m_tblOnGetHandlers.get(propName);
      // Passing null removes the entry. For example, after setOnGetHandler("pingipaddress", null)
      // returns the ping handler, getOnGetHandler for that name returns the default.
      if( g!=null)
          m_tblOnGetHandlers.put(propName, g);
      else
          m_tblOnGetHandlers.remove(propName);
      return old;
  }

  /**
   * Extract OnGroupEntry handler for a specified config group name.
   * <p>
   * If the specified name cannot be found in OnGroupEntry handler hashable, 
   * return the default settings object instead.
   *
   * @return OnGroupEntry handler
   */
    
  public final IConfigSpecialItem getOnGroupEntryHandler(String propName) {
        
    // Lookup over group names. For example, pri yields isdn, while lan, which has only a leave
    // handler, yields m_defaultHandler here.
    Object handler = m_tblGroupEnterHandlers.get(propName);
    
    if (null == handler) {
      handler = m_defaultHandler;
    }
    
    IConfigSpecialItem dataSetter = 
      (IConfigSpecialItem)handler;
    
    return dataSetter;
  }

  /**
   * Extract OnGroupLeave handler for a specified config group name.
   * <p>
   * If the specified name cannot be found in OnGroupLeave handler hashable, 
   * return the default settings object instead.
   *
   * @return OnGroupLeave handler
   */
    
  public final IConfigSpecialItem getOnGroupLeaveHandler(String propName) {
        
    // Leave lookup with the same fallback. For example, lan yields tcpip and web-oob-start yields
    // the default, since that name is only an entry group.
    Object handler = m_tblGroupLeaveHandlers.get(propName);
    
    if (null == handler) {
      handler = m_defaultHandler;
    }
    
    IConfigSpecialItem dataSetter = 
      (IConfigSpecialItem)handler;
    
    return dataSetter;
  }

  /**
   * Retrieve the names of all groups with an entry handler.
   */

  public final Enumeration getGroupsWithEntryHandlers() {
    // The keys come straight from the entry table, so they include groups such as securityip, pri
    // and weboob, plus any other entry keys put there.
    return m_tblGroupEnterHandlers.keys();
  }

  /**
   * Retrieve the names of all groups with a leave handler.
   */

  public final Enumeration getGroupsWithLeaveHandlers() {
    // Likewise lists every group that has a leave handler, such as sip, bri, lan and callpref.
    return m_tblGroupLeaveHandlers.keys();
  }

}
