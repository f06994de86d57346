/*
 * Holds the text keys under which configuration parameters are stored and looked up, together with
 * some fixed choice values, display labels and file names; the class declares no methods, so it is
 * used only through its fields. Many fields are second names for the same text, either by
 * assigning one constant to another or by repeating the same literal, so both names reach the same
 * parameter. Indexed families build keys from a base string plus a suffix, and that suffix is
 * often one lower than the number in the field name. Every scalar field is a compile-time
 * constant, so javac copies its value into each class that uses it, and changing a value means
 * recompiling those classes. OPTIONKEYS is the only array; it is built when this class is
 * initialized and read from here at run time.
 */
package rallavex.constants;

/**
 * The names of the configuration parameters
 */
public final class ConfigNames
{
    // Security
    public static final String MP4_ENABLED = "mp4enabled";
    /**
     * Both this key and MP4_ENABLED on the line above are rows of OPTIONKEYS. Changing the text
     * here changes which stored parameter that table pairs with the "8 Port MultiPoint" label.
     */
    public static final String MP8_ENABLED = "mp8enabled";
    public static final String EIGHTMBITLINE_ENABLED = "sixmbpsenabled"; // Variable incorrectly named.
    public static final String FOURMBITLINE_ENABLED = "fourmbpsenabled";
    public static final String WEATHERMAN_ENABLED = "weathermanenabled";
    /**
     * This key sits in the security group but is not a row of OPTIONKEYS. VC_ENABLED and
     * STEREO_ENABLED below are also left out, so any screen built from that table does not show
     * these three keys.
     */
    public static final String ENCRYPTION_KEY = "encryptionkey";
    public static final String MP_ENABLED = "mpenabled";
    /**
     * R2D2_PRESENT further down is assigned from this field, so it is the same
     * "visualconcertenabled" key under another name. VCENABLED in the system group is a different
     * key.
     */
    public static final String VC_ENABLED = "visualconcertenabled";
    public static final String STEREO_ENABLED = "stereoenabled";
    public static final String VCPCLAN_ENABLED = "vcpclanvsxenabled";
    public static final String AVAYAKEY_ENABLED = "avayaenabled";
    public static final String SECONDMONITOR_ENABLED = "secondmonitorenabled";
    public static final String VGAINENABLED = "vgainenabled";
    public static final String HDVIDEOIOENABLED = "hdvideoioenabled";
    public static final String PPCIPCONTENTENABLED = "ppcipcontentenabled";
    /**
     * This is the last row of OPTIONKEYS. Its text ends in "enabled" like the other option keys,
     * even though the field name does not.
     */
    public static final String DC720P = "dc720penabled";
    
    /**
     * This table has 13 rows, and each row is a two-element array: index 0 is one of the keys
     * above and index 1 is its label. For example, OPTIONKEYS[4] is {"vgainenabled", "VGA Input"}.
     * Rows are in this order, not in the order the fields are declared. final fixes only the outer
     * reference, so the entries can still be reassigned at run time, and any code that walks this
     * array sees such a change.
     */
    public static final String[][] OPTIONKEYS =
        {
            // These keys are displayed in the GUI
            {MP_ENABLED, "MultiPoint"},
            {VCPCLAN_ENABLED, "PPCIP"},
            {AVAYAKEY_ENABLED, "Avaya"},
            {SECONDMONITOR_ENABLED, "2nd Monitor"},
            { VGAINENABLED, "VGA Input"},
            {MP4_ENABLED,"4 Port MultiPoint"},
            {MP8_ENABLED,"8 Port MultiPoint"},
            {EIGHTMBITLINE_ENABLED,"8 M bit line rate"},
            {FOURMBITLINE_ENABLED,"4 M bit line rate"},
            {WEATHERMAN_ENABLED,"Weather Man"},
            {HDVIDEOIOENABLED,"HD Video IO"},
            {PPCIPCONTENTENABLED,"PPCIP Content"},
            {DC720P,"720PDecoder"}
        };

    public static final String CFS_KEYRESULTS = "cfs_keyresults";
    
    // System
    public static final String R2D2_PRESENT = VC_ENABLED;
    /**
     * The line above, R2D2_PRESENT, is not a new key: it is bound to VC_ENABLED and yields
     * "visualconcertenabled". This key and SNMP_ENABLED on the next line are separate from the
     * SNMP_* group near the end of the class.
     */
    public static final String SNMP_INIT = "snmp_init";
    public static final String SNMP_ENABLED = "snmpenabled";
    public static final String DISPLAY_LAST_NUMBER_DIALED = "displaylastnumberdialed";
    /**
     * The text is "vcenabled". It is not the same stored key as VC_ENABLED
     * ("visualconcertenabled"), although the two field names differ only by an underscore.
     */
    public static final String VCENABLED = "vcenabled";
    public static final String ENABLE_MPDEMO="enablempdemo";
    public static final String OUTOFBOX = "outofbox";
    public static final String BUILDSTAMP = "buildstamp";

    // Dialing
    public static final String DIALNUMBER_1 = "dialnumber";
    /**
     * The first dial number uses the bare "dialnumber" and the second uses "dialnumber1", so the
     * key suffix is one lower than the field number. DNS servers, camera names and monitor output
     * signals below follow the same pattern.
     */
    public static final String DIALNUMBER_2 = "dialnumber1";
    public static final String DIALNUMBER_EXT = "dialnumberext";
    public static final String MAC_CONNECTIONTYPE = "macconnectiontype";
    public static final String SPEEDS = "speeds";
    public static final String PBXPREFIX = "pbxprefix";
   public static final String  PBXPREFIX1="pbxprefix1";
   /**
    * Each line type keeps its own prefix key: QBRIPBXPREFIX, T1PBXPREFIX and E1PBXPREFIX hold
    * separate strings. SYSTEMPOTSPREFIX is stored under "systemtelephoneprefix", not under a text
    * that contains its field name.
    */
   public static final String QBRIPBXPREFIX="qbripbxprefix";    
   public static final String SYSTEMPOTSPREFIX="systemtelephoneprefix";
   public static final String T1PBXPREFIX="t1pbxprefix";
   public static final String E1PBXPREFIX="e1pbxprefix";
    /**
     * This repeats the literal of PBXPREFIX, and NICSLOT1PBXPREFIX on the next line repeats
     * PBXPREFIX1. Equal string literals are interned, so each pair names one stored parameter and
     * == between them is true.
     */
    public static final String NICSLOT0PBXPREFIX = "pbxprefix";
    public static final String NICSLOT1PBXPREFIX = "pbxprefix1";
    public static final String ALLOW_MIXEDDIALING = "allowmixedcalls";
    public static final String ALLOW_CAMERA_PRESETS="allowcamerapresetssetup";   
    public static final String CAMERA_TRACKING_MODE="cameratrackingmode";
    public static final String CONFERENCEPHONEPREFIX = "polycomconferencephoneprefix";
    
    /**
     * SCHEDULE_OCCURANCE in the schedule group holds the same text, "schedulerepeat", so the two
     * fields read and write one parameter.
     */
    public static final String SCHEDULER_REPEAT = "schedulerepeat";

    //Hide H.224 Info
    public static final String HIDE_H224_INFO = "hideh224info";

    // ****** allow dialing for auth exchange ********
    public static final String ALLOWDIALING = "allowdialing";

    // Main Window strings
    public static final String MAC_DIALFIELD_MARQUE = "dialingdisplay";
    /**
     * This line and the two after it hold capitalized choice strings, not lowercase keys; they
     * share the MAC_DIALFIELD_MARQUE name prefix. MAC_MARQUE_TEXT after them is again a key,
     * "marqueedisplaytext".
     */
    public static final String MAC_DIALFIELD_MARQUE_NONE = "None";
    public static final String MAC_DIALFIELD_MARQUE_DIAL = "Dialing_Entry_Field";
    public static final String MAC_DIALFIELD_MARQUE_MARQUEE = "Display_Marquee";
    public static final String MAC_MARQUE_TEXT = "marqueedisplaytext";

    
    /**
     * The MAC_ fields from here through MAC_MULTIPOINT map to texts that start with "mainscreen".
     * VAR_MAC_DISPLAYNAME ("displaysysname") and MAC_SITEBUTTONNAME ("sitesbuttonname") do not
     * follow that prefix, so a prefix search would miss them.
     */
    public static final String MAC_ADDRESS = "mainscreensetupaddress";
    public static final String MAC_DIRECTOY = "mainscreendirectory";
    public static final String MAC_QUALITY = "mainscreencallquality";
    public static final String MAC_SYS_INFO = "mainscreensysteminfo";
    public static final String MAC_SITES = "mainscreensites";
    public static final String MAC_HISTORY = "mainscreencallhistory";
    public static final String MAC_MULTIPOINT = "mainscreenmultipoint";    
    public static final String VAR_MAC_DISPLAYNAME="displaysysname";
    //In order for the do not disturb to be modified only from the main screen
    public static final String DND_MAC = "mainscreendnd";

    public static final String MAC_SITEBUTTONNAME = "sitesbuttonname";

    //CALL_TYPES
    public static final String ENABLE_H320 = "isdnh320enable";
    /**
     * The H.320 and H.323 keys put the network word before the protocol ("isdnh320enable",
     * "iph323enable"). The SIP, POTS and voice enable keys on the following lines have no network
     * word.
     */
    public static final String ENABLE_H323 = "iph323enable";
    public static final String ENABLE_SIP = "sipenable";
    public static final String ENABLE_POTS = "potsenable";
    public static final String ENABLE_VOICEISDN = "voiceenable";
    public static final String NETWORKVIDEOPREFERENCE="networkvideodialpreference";
    public static final String NETWORKVOICEPREFERENCE="networkvoicedialpreference";
      /**
       * Stored as "displayh323extension". H323EXTENSION further down holds "h323extension", so one
       * setting is not the same parameter as the other.
       */
      public static final String MAC_SHOW_H323EXT="displayh323extension";

    //If system is opened from the webmonitoring utility.
    public static final String ALLOWUSERSETUP = "allowusersetup";
    /**
     * This key, "allowwebmonitoring", is distinct from ALLOW_GMS_MONITOR ("allowglobalwebman") and
     * from ALLOWUSERSETUP on the line above; each is stored on its own.
     */
    public static final String ALLOWWEBMONITOR="allowwebmonitoring";

    //Primary Call Type
    public static final String PRIMARYCALLTYPE = "primarycalltype";
    /**
     * Together with PRIMARYCALLTYPE on the line above, this is one of two separate keys; nothing
     * here links their values.
     */
    public static final String SECONDARYCALLTYPE = "secondarycalltype";

    //UI TEAMPLATE
    public static final String UI_TEMPLATE = "screentheme";
    ////    A_secondary
    ////    B_classic
    ////    C_centennial
    ////    D_olympic
    ////    E_star
    ////    F_peacekeeper
    ////    G_vdt

    public static final int TEMPLATE_VS_CLASSIC = 20;
    
    //CALL_TYPES (VOICE)
    public static final String ENABLE_VOICETVX ="vtxvoiceenable";
    public static final String ENABLE_VOICESPEAKERPHONE ="speakerphonevoiceenable";
    //Call Speeds (Video/Voice)
    public static final String ENABLE_H239 ="h239enable";
    public static final String ENABLE_H264 ="h264enable";
    /**
     * This is a third key, separate from ENABLE_H239 and ENABLE_H264 on the two lines above.
     * Setting both of those does not set this one.
     */
    public static final String ENABLE_H264_IN_H239 ="h264inh239enable";
    /**
     * The gateway keys begin with digits ("320gatewayenable", "323gatewayenable"), unlike most
     * keys here, which begin with a letter.
     */
    public static final String ENABLE_ISDN_GATEWAY ="320gatewayenable";
    public static final String ENABLE_IP_GATEWAY ="323gatewayenable";

    public static final String BASICMODE = "basicmode";

    //General Setup
    public static final String OUTBOUND_ISDN_CALL_ROUTE ="displayisdnaddressingds";

    //Call Quality
    public static final String CALL_QUAL_CUSTOM = "displaycustom";
    /**
     * The advanced audio and video quality keys are separate from CALL_QUAL_CUSTOM
     * ("displaycustom") on the line above.
     */
    public static final String ADV_AUDIO_QUAL = "advaudioqual";
    public static final String ADV_VIDEO_QUAL = "advvideoqual";

    public static final String COUNTRY="country";
    public static final String COUNTRYVIDEOFORMAT="countryvideoformat";
    public static final String LANGUAGE="language";
    /**
     * The text abbreviates country as "cntry"; CHOICE_DIALINGCODES and
     * DIALRULEGABALWAYSDIALCOUNTRYCODE do the same, so searches for stored keys must use that
     * spelling.
     */
    public static final String LANGWITHCNTRY="langwithcntry";
    public static final String LANGTOCOUNTRYMAP="langtocountrymap";    
    public static final String COUNTRYCODE="countrycode";
    public static final String AREACODEREQUIRED="areacoderequired";
    public static final String ISDNINTERNALACCESS="isdninternalaccess";
    public static final String PHONEINTERNALACCESS="phoneinternalaccess";
    public static final String STATS_MP_SITE="mpsitenumstats";

    //NETWRK
    public static final String SYSNAME="sysname";
    /**
     * This key is separate from SYSNAME ("sysname"); the "utf8" suffix is part of the stored name.
     * MCONTENTUTF8 and RCONTENTUTF8 pair with their base keys in the same way.
     */
    public static final String SYSNAMEUTF8 = "sysnameutf8";
    public static final String HOSTNAME="hostname";
    public static final String DOMAINNAME="domainname";
    public static final String H323NAME="h323name";
    /**
     * This is one of the few keys that contain an underscore. CHOICE_DHCPFLG in the dropdown group
     * repeats the same "dhcp_flg" text.
     */
    public static final String DHCPFLG="dhcp_flg";
    public static final String WINSRESOLUTION="winsresolution";
    /**
     * SYS_IP_ADDRESS in the system info group repeats this "ipaddress" literal. DUMMYIPADDRESS on
     * the next line is a different key.
     */
    public static final String IPADDRESS="ipaddress";
    public static final String DUMMYIPADDRESS = "dummyipaddress";
    public static final String CONFLICTMAC = "conflictmac";
    /**
     * The text "snvalid" is unrelated in form to SERIALNUMBER ("serialnumber"), so the two are
     * stored apart.
     */
    public static final String SERIAL_NUMBER_VALID = "snvalid";
    /**
     * The key suffix is one lower than the field number: DNSSERVER1 maps to "dnsserver" and
     * DNSSERVER4 to "dnsserver3".
     */
    public static final String DNSSERVER1="dnsserver";
    public static final String DNSSERVER2="dnsserver1";
    public static final String DNSSERVER3="dnsserver2";
    public static final String DNSSERVER4="dnsserver3";
    public static final String DEFAULTGATEWAY="defaultgateway";
    public static final String SUBNETMASK="subnetmask";
    public static final String WINSSERVER="winsserver";
    public static final String LANPORTSPEED = "lanportspeed";
    public static final String LANDUPLEXMODE="landuplexmode";
    public static final String PCDUPLEXMODE="pcduplexmode";
    public static final String IPV6_LINKLOCAL="ipv6linklocal";
    public static final String IPV6_SITELOCAL="ipv6sitelocal";
    public static final String IPV6_GLOBALADDRESS="ipv6globaladdress";
    public static final String IPV6_DEFAULTGATEWAY="ipv6defaultgateway";
    /**
     * The fixed-port range uses several keys: TCP and UDP starts here, counts in NUMTCPFIXEDPORTS
     * and NUMUDPFIXEDPORTS, and highs in FIXEDH323PORTSTCPHIGH and FIXEDH323PORTSUDPHIGH.
     * FIXEDH323PORTS, which has no transport suffix, is a further key.
     */
    public static final String FIXEDH323PORTSTCP = "fixedh323portstcp";
    public static final String FIXEDH323PORTSUDP = "fixedh323portsudp";
    public static final String NUMTCPFIXEDPORTS = "numtcpfixedports";
    public static final String NUMUDPFIXEDPORTS = "numudpfixedports";
    /**
     * AUTODISCOVERNAT, NATOUTSIDE and USENATADDRESS are three independent keys; this class does
     * not tie one to another.
     */
    public static final String AUTODISCOVERNAT="autodiscovernat";
    public static final String NATOUTSIDE="natoutside";
    public static final String IP_DETECTION_URL = "ipdetectionurl"; 
    //CDR Related    
    public static final String CDRCONFID = "cdrconfid";
    /**
     * The CDR_ names are aliases assigned from the fields just before them, so CDR_CONF_ID,
     * CDR_CXN_ID and CDR_ROW_ID yield the same texts as CDRCONFID, CDRCONNID and CDRROWID.
     */
    public static final String CDR_CONF_ID = CDRCONFID;

    public static final String CDRCONNID = "cdrconnid";
    public static final String CDR_CXN_ID = CDRCONNID;

    public static final String CDRROWID = "cdrrowid";
    public static final String CDR_ROW_ID = CDRROWID;

    /**
     * ACCOUNT_CODE holds "dialaccountnumber", and DIAL_ACCOUNT_NUM in the audio group is assigned
     * from it. CDR_ACCOUNT_CODE on the next line is a different key, "cdrdialedaccountnumber".
     */
    public static final String ACCOUNT_CODE = "dialaccountnumber";
    public static final String CDR_ACCOUNT_CODE = "cdrdialedaccountnumber";
    
    // System Info 
    public static final String SYS_NAME = "sysname";
    public static final String MODEL = "model";
    /**
     * SYS_MODEL is assigned from MODEL. SYS_IP_ADDRESS on the next line repeats IPADDRESS's
     * literal, and SYS_NAME above repeats SYSNAME's literal. All three therefore reach the
     * network-group parameters.
     */
    public static final String SYS_MODEL = MODEL;
    public static final String SYS_IP_ADDRESS = "ipaddress";
    
    public static final String SERIALNUMBER = "serialnumber";
    /**
     * This is an alias of SERIALNUMBER, so both names give "serialnumber".
     */
    public static final String SERIAL_NUMBER = SERIALNUMBER;

    //RTC
    public static final String DATE_FORMAT = "dateformat";
    public static final String TIME1224 = "time1224";
    /**
     * This is an alias of TIME1224, so the time format is stored under "time1224" and not under a
     * key containing "format".
     */
    public static final String TIME_FORMAT = TIME1224;
    public static final String DATE = "date";
    public static final String TIME = "time";
    /**
     * DATETIME, DATE and TIME are three separate keys. MONTH, DAY, YEAR, HOUR, MINUTE and TIMEAMPM
     * further down are further separate keys.
     */
    public static final String DATETIME = "datetime";

    //Time display
    public static final String DISPLAYLOCALTIME = "displaylocaltime";
    //Pinging
    public static final String PINGIPADDRESS = "pingipaddress";

    //Board Params
    public static final String NICSLOTSAVAILABLE = "nicslotsavailable";
    public static final String INTERFACETYPE = "interfacetype";
    public static final String INTERFACE = "interface";
    /**
     * INTERFACE1 and INTERFACE_1 both hold "interface1", and NIC_SLOT0_INTERFACE is assigned from
     * INTERFACE. The first slot therefore uses the bare "interface" and the second slot appends
     * "1"; INTERFACETYPE and V35PORTSUSED follow the same pattern.
     */
    public static final String INTERFACE1 = "interface1";
    /**
     * This is its own key, "interface_prev", not derived from INTERFACE by concatenation; editing
     * INTERFACE does not change it.
     */
    public static final String INTERFACE_PREV = "interface_prev";
    public static final String INTERFACETYPE_1 = "interfacetype1";
    public static final String INTERFACE_1 = "interface1";
    public static final String V35PORTSUSED = "v35ports";
    public static final String V35PORTSUSED_1 = "v35ports1";
    public static final String TIMEBETWEENPULSESMODE = "timebetweenpulsesmode";
    /**
     * The pulse settings are two pairs: a "mode" key beside a value key, for both the gap between
     * pulses and the pulse width.
     */
    public static final String TIMEBETWEENPULSES = "timebetweenpulses";
    public static final String PULSEWIDTHMODE = "pulsewidthmode";
    public static final String PULSEWIDTH = "pulsewidth";
    public static final String PRITYPE = "pritype";
    public static final String SW = "sw";
    public static final String WEB_SW = "websw";
    public static final String ROOM_SW = "roomsw";

    //Security params
    public static final String MEETINGPASSWORD = "meetingpassword";
    /**
     * These keys name where secrets are stored; the class holds only the key texts, never the
     * secret values.
     */
    public static final String SOFTWAREUPDATEPASSWORD = "softwareupdatepassword";
    public static final String MPPASSWORD = "mppassword";
    public static final String ENCRYPTION_ENABLE= "encryptionenable";

    //PIP params
    public static final String PIPTIMER = "piptimer";
    public static final String PIPSWAPPED = "pipswapped";
    /**
     * PIP_SETTING is assigned from PIPTIMER, so both names give "piptimer". PIP_STATE and
     * PIPLOCATION are separate keys.
     */
    public static final String PIP_SETTING = PIPTIMER;
    public static final String PIP_STATE = "pipstate";
    public static final String PIPLOCATION = "piplocation";

    //Backwards Compatability param
    public static final String BACKCOMP="backcomp";
    public static final String FARFECC = "farfecc";

    //Configure of times,and date
    public static final String MONTH="month";
    public static final String DAY="day";
    public static final String YEAR="year";
    public static final String HOUR="hour";
    public static final String MINUTE="minute";
    public static final String TIMEAMPM="timeampm";

    /**
     * The bare IPPREC, TOS and DIFFSERV keys are separate from the per-stream video, audio and
     * far-end camera control variants defined later. TYPEOFSERVICEVALUE and TOSFIELD are two more
     * keys.
     */
    public static final String IPPREC = "ipprec";

    public static final String TYPEOFSERVICEVALUE = "typeofservicevalue";
    public static final String TOSFIELD = "tosfield";

    public static final String DIFFSERV = "diffserv";
    public static final String TOS = "tos";


    //Gatekeeper
    public static final String GATEKEEPERENABLE = "gatekeeperenable";
    /**
     * This is an alias of GATEKEEPERENABLE, so both names give "gatekeeperenable".
     */
    public static final String USE323GK = GATEKEEPERENABLE;
    //Audio Params
    public static final String ECHOCANCELLER = "echocanceller";
    public static final String SOUNDEFFECTSVOLUME= "soundeffectsvolume";
    /**
     * The plain volume keys are "speakervolume" and "speakervolume1", while the raw keys on the
     * lines below start counting at zero. SPEAKERVOLUME matches SPEAKERVOLUME_RAW
     * ("speakervolumeraw0"), and SPEAKERVOLUME1 matches SPEAKERVOLUME1_RAW ("speakervolumeraw1").
     */
    public static final String SPEAKERVOLUME="speakervolume";
    public static final String SPEAKERVOLUME1="speakervolume1";
    public static final String SPEAKERVOLUME_RAW="speakervolumeraw0";
    public static final String SPEAKERVOLUME1_RAW="speakervolumeraw1";
    public static final String BASS="bass";
    public static final String TREBLE="treble";
    public static final String INTERNALSPEAKERONOFF="internalspeakeronoff";
    /**
     * The three alert tone keys for video, telephone and user are independent parameters.
     */
    public static final String ALERTVIDEOTONE="alertvideotone";
    public static final String ALERTTELEPHONETONE = "alerttelephonetone";
    public static final String ALERTUSERTONE="alertusertone";

    public static final String REQUIRE_ACCOUNT_NUM = "requireaccountnumber";
    public static final String  VALIDATE_ACCOUNT_NUM = "validateaccountnumber";
    /**
     * This is an alias of ACCOUNT_CODE, so both names give "dialaccountnumber". It is not
     * CDR_ACCOUNT_CODE.
     */
    public static final String DIAL_ACCOUNT_NUM = ACCOUNT_CODE;

    /**
     * GMS_URL_ROOT and GMS_URL_0 on the next line hold the same literal, "globalmanurl". Index 0
     * has no digit, so ten URL keys run from "globalmanurl" to "globalmanurl9".
     */
    public static final String GMS_URL_ROOT = "globalmanurl";
    public static final String GMS_URL_0 = "globalmanurl";
    /**
     * Concatenating two constants is itself a constant expression, so javac folds this to the
     * interned "globalmanurl1". GMS_URL_9 likewise becomes "globalmanurl9", and each one is
     * inlined into the classes that use it.
     */
    public static final String GMS_URL_1 = GMS_URL_0 + "1";
    public static final String GMS_URL_2 = GMS_URL_0 + "2";
    public static final String GMS_URL_3 = GMS_URL_0 + "3";
    public static final String GMS_URL_4 = GMS_URL_0 + "4";
    public static final String GMS_URL_5 = GMS_URL_0 + "5";
    public static final String GMS_URL_6 = GMS_URL_0 + "6";
    public static final String GMS_URL_7 = GMS_URL_0 + "7";
    public static final String GMS_URL_8 = GMS_URL_0 + "8";
    public static final String GMS_URL_9 = GMS_URL_0 + "9";

    public static final String GMS_TECH_SUPPORT_PHONE = "globalmanagetechsupport";
    public static final String GMS_CONTACT = "globalmanagecontactperson";
    public static final String GMS_CONTACT_NUMBER = "globalmanagecontactnumber";    
    public static final String GMS_EMAIL = "globalmanageemail";
    public static final String GMS_FAX = "globalmanagefax";
    public static final String GMS_STATE = "globalmanagestate";
    public static final String GMS_CITY = "globalmanagecity";
    public static final String GMS_TECH_SUPPORT_USER_PHONE = "userphonetechsupport";
    //IP Auto Answer
    public static final String MAX_TIME_CALL = "maxtimeincall";
    /**
     * These keys hold the auto-answer settings for single and multipoint calls. The "Yes", "No"
     * and "Do_Not_Disturb" strings further down are plain values that share the AUTOANSWER prefix.
     */
    public static final String AUTOANSER_SINGLE = "answersinglecall";
    public static final String AUTOANSER_MULTI = "answermultipointcall";
    public static final String MUTEAUTOANSWER="muteautoanswer";

    public static final String SLEEPTIME="sleeptime";    
    public static final String SLEEPMARQUEE="sleepmarquee";
    /**
     * The screen saver marquee has three keys: the bare name and suffixes "1" and "2".
     * SLEEPMARQUEE is a separate key.
     */
    public static final String SCREENSAVERMARQUEE="screensavermarquee"; 
    public static final String SCREENSAVERMARQUEE1="screensavermarquee1"; 
    public static final String SCREENSAVERMARQUEE2="screensavermarquee2";     
    public static final String RSS_WEBADDRESS="rsswebaddress"; 

    public static final String IPNETWORK_ENABLE="ipnetworkenable";
    /**
     * The PRI enable key already ends in "1" ("priline1enable"), so it does not follow the
     * bare-then-"1" slot pattern used elsewhere.
     */
    public static final String ISDNPRI_ENABLE="priline1enable";
    /**
     * This base is never used on its own here; the eight line keys below append a digit, an
     * underscore and another digit. The first digit stays 0 for four lines and then becomes 1,
     * with the second digit running 0 to 3.
     */
    public static final String ISDNBRI_LINE_BASE="brilineenable";
    public static final String ISDNBRI_LINE1_ENABLE = ISDNBRI_LINE_BASE + "0_0";
    public static final String ISDNBRI_LINE2_ENABLE = ISDNBRI_LINE_BASE + "0_1";
    public static final String ISDNBRI_LINE3_ENABLE = ISDNBRI_LINE_BASE + "0_2";
    public static final String ISDNBRI_LINE4_ENABLE = ISDNBRI_LINE_BASE + "0_3";
    /**
     * Worked example: ISDNBRI_LINE5_ENABLE is "brilineenable" + "1_0", which gives
     * "brilineenable1_0". ISDNBRI_LINE8_ENABLE gives "brilineenable1_3".
     */
    public static final String ISDNBRI_LINE5_ENABLE = ISDNBRI_LINE_BASE + "1_0";
    public static final String ISDNBRI_LINE6_ENABLE = ISDNBRI_LINE_BASE + "1_1";
    public static final String ISDNBRI_LINE7_ENABLE = ISDNBRI_LINE_BASE + "1_2";
    public static final String ISDNBRI_LINE8_ENABLE = ISDNBRI_LINE_BASE + "1_3";
    /**
     * This alias has no own text; it yields the first line's key, "brilineenable0_0".
     */
    public static final String ISDNBRI_ENABLE = ISDNBRI_LINE1_ENABLE;
    public static final String V35_ENABLE="v35enable";

    public static final String V35_DIALABLE="v35dialable";

    public static final String USENATADDRESS = "usenataddress";

    public static final String MTUMODE="mtumode";
    public static final String MTUSIZE="mtusize";


    public static final String SYS_TELEPHONE_NUMBER = "systemtelephonenumber";
    public static final String PHONEINROOM = "phoneinroom";

    /**
     * There are three separate version keys: "softwareversion" here, "systemsoftwareversion" in
     * SYS_SOFTWARE_VERSION, and "systemsoftwareversion_prev" in SOFTWAREVERSION_OLD.
     */
    public static final String SOFTWARE_VERSION = "softwareversion";
    public static final String NIC_BOOT_VERSION = "nicbootversion";
    public static final String NIC_FPGA_VERSION = "nicfpgaversion";
    public static final String NIC_SOFTWARE_VERSION = "nicsoftwareversion";
    /**
     * The second set of NIC versions appends "1" to the key text while the field names end in _2,
     * matching the slot suffixes used for interfaces.
     */
    public static final String NIC_BOOT_VERSION_2 = "nicbootversion1";
    public static final String NIC_FPGA_VERSION_2 = "nicfpgaversion1";
    public static final String NIC_SOFTWARE_VERSION_2 = "nicsoftwareversion1";
    public static final String SOFTWAREVERSION_OLD = "systemsoftwareversion_prev";// value stored before uploading a new version

    public static final String RELEASED_SW_VERSIONS = "releasedswversions";

    public static final String CHECKSTEREO = "checkstereo";

    public static final String GENERATESPEEDS = "generatespeeds";

    public static final String SYS_SOFTWARE_VERSION = "systemsoftwareversion";
    /**
     * This is an alias of INTERFACE, so the first NIC slot's interface is stored under
     * "interface".
     */
    public static final String NIC_SLOT0_INTERFACE = INTERFACE;

    public static final String ISDNPREF = "isdnpref";

    public static final String NUMBEROFMONITORS = "numberofmonitors";

    /**
     * There are two H.320 limits, domestic and "intl", plus one H.323 limit, each as its own key.
     */
    public static final String GLOBAL_ADDR_MAX_H320 = "globaladdrmaxh320";
    public static final String GLOBAL_ADDR_MAX_H320_INTL = "globaladdrmaxh320intl";
    public static final String GLOBAL_ADDR_MAX_H323 = "globaladdrmaxh323";

    public static final String DIAL_RULE_DIGITS_IN_EXT = "dialruledigitsinext";
    
    public static final String DIAL_RULE_INTL_DIAL_PREFIX = "dialruleintldialprefix";

    public static final String DIAL_RULE_PUBLIC_NETWORK_ACCESS = "dialrulepubnetworkaccess";
    public static final String DIAL_RULE_PUBLIC_DIAL_PREFIX = "dialrulepublicnetdialprefix";
    public static final String DIAL_RULE_SAME_AREA_CODE_PREFIX = "dialrulesameareacodeprefix";

    public static final String DIAL_RULE_PRIVATE_NETWORK_ACCESS = "dialruleprivatenetworkaccess";
    public static final String RALLAVEX_CONFERENCE_NUMBER = "polycomconferencephone";
    public static final String GATEKEEPER_PIN = "gatekeeperpin";
    public static final String DIAL_RULE_PRIVATE_NET_DIAL_PREFIX = "dialruleprivatenetdialprefix";
    /**
     * The area code dial rules come in sets of four, the bare key and suffixes 1 to 3, and the
     * prefix keys on the lines below mirror them one for one.
     */
    public static final String DIAL_RULE_AREACODE = "dialruleareacode";
    public static final String DIAL_RULE_AREACODE1 = "dialruleareacode1";
    public static final String DIAL_RULE_AREACODE2 = "dialruleareacode2";
    public static final String DIAL_RULE_AREACODE3 = "dialruleareacode3";
    public static final String DIAL_RULE_AREACODE_PREFIX = "dialruleareacodeprefix";
    public static final String DIAL_RULE_AREACODE_PREFIX1 = "dialruleareacodeprefix1";
    public static final String DIAL_RULE_AREACODE_PREFIX2 = "dialruleareacodeprefix2";
    public static final String DIAL_RULE_AREACODE_PREFIX3 = "dialruleareacodeprefix3";

    /**
     * This key's text, "privnetareacode0_0", differs from PRIVNETAREACODE1 ("privnetareacode")
     * further down; the two name different stored parameters.
     */
    public static final String PRIVATENET_AREACODE0="privnetareacode0_0";

    public static final String DID = "did";

    public static final String H323EXTENSION = "h323extension";

    /**
     * GATEWAY_PRE_POST_FIX is the stored setting. The API add and delete names near the end are
     * separate texts that begin with "api".
     */
    public static final String GATEWAY_PRE_POST_FIX = "gatewayprepostfix";
    public static final String GATEWAY_SINGLE_PREFIX = "gatewayprefix";
    public static final String GWPREFIXSUFFIX_TRANSLATED="gwprepostfixtranslated";
    public static final String GATEWAY_NUMBER_COUNTRYCODE = "gatewaynumbercountrycode";
    
     /**
      * The text is just "profiles", with no v35 word, so the key name alone does not place it in
      * the V.35 group.
      */
     public static final String V35PROFILES="profiles";
    public static final String V35PFXSFX="v35pfxsfx";

    public static final String GATEWAYNUMBERAREACODE = "gatewaynumberareacode";
    public static final String GATEWAY_DIRECTORY_NUMBER = "gatewaydirectorynumber";
    public static final String AREACODE = "areacode";
    /**
     * This appends the same two-digit suffixes as the BRI line keys: AREACODE1 is "areacode0_0",
     * and AREACODE5 is "areacode1_0".
     */
    public static final String AREACODE1 =AREACODE +"0_0";
    public static final String AREACODE2 =AREACODE +"0_1";
    public static final String AREACODE3 =AREACODE +"0_2";
    public static final String AREACODE4 =AREACODE +"0_3";
    public static final String AREACODE5 =AREACODE +"1_0";
    public static final String AREACODE6 =AREACODE +"1_1";
    public static final String AREACODE7 =AREACODE +"1_2";
    public static final String AREACODE8 =AREACODE +"1_3";

    public static final String QBRIAREACODE="qbriareacode";
    public static final String T1AREACODE="t1areacode";    
   public static final String E1AREACODE="e1areacode";
    /**
     * This repeats the literal that AREACODE1 builds, "areacode0_0", so both names reach one
     * stored area code.
     */
    public static final String ISDN_AREA_CODE1 = "areacode0_0";
    /**
     * The directory number keys add a third digit to the line suffix: the group number picks the
     * first digit, and letters A to H step the middle digit 0 to 3 and the last digit 0 to 1. For
     * example, ISDN_NUMBER2F is "directorynum1_2_1". DIRECTORYNUM further down holds the bare
     * stem.
     */
    public static final String ISDN_NUMBER1A = "directorynum0_0_0";
    public static final String ISDN_NUMBER1B = "directorynum0_0_1";
    public static final String ISDN_NUMBER1C = "directorynum0_1_0";
    public static final String ISDN_NUMBER1D = "directorynum0_1_1";
    public static final String ISDN_NUMBER1E = "directorynum0_2_0";
    public static final String ISDN_NUMBER1F = "directorynum0_2_1";
    public static final String ISDN_NUMBER1G = "directorynum0_3_0";
    public static final String ISDN_NUMBER1H = "directorynum0_3_1";
    public static final String ISDN_NUMBER2A = "directorynum1_0_0";
    public static final String ISDN_NUMBER2B = "directorynum1_0_1";
    public static final String ISDN_NUMBER2C = "directorynum1_1_0";
    public static final String ISDN_NUMBER2D = "directorynum1_1_1";
    public static final String ISDN_NUMBER2E = "directorynum1_2_0";
    public static final String ISDN_NUMBER2F = "directorynum1_2_1";
    public static final String ISDN_NUMBER2G = "directorynum1_3_0";
    public static final String ISDN_NUMBER2H = "directorynum1_3_1";
    
    public static final String QBRIDIRECTORYNUM="qbridirectorynum";
    public static final String T1DIRECTORYNUM="t1directorynum";
   public static final String E1DIRECTORYNUM="e1directorynum";

    /**
     * The SPID keys use the same three-digit layout: the field number 1 to 8 picks the first two
     * digits, and A or B picks the last. For example, SPID_NUM6B is "spid1_1_1".
     */
    public static final String SPID_NUM1A = "spid0_0_0";
    public static final String SPID_NUM1B = "spid0_0_1";
    public static final String SPID_NUM2A = "spid0_1_0";
    public static final String SPID_NUM2B = "spid0_1_1";
    public static final String SPID_NUM3A = "spid0_2_0";
    public static final String SPID_NUM3B = "spid0_2_1";
    public static final String SPID_NUM4A = "spid0_3_0";
    public static final String SPID_NUM4B = "spid0_3_1";
    public static final String SPID_NUM5A = "spid1_0_0";
    public static final String SPID_NUM5B = "spid1_0_1";
    public static final String SPID_NUM6A = "spid1_1_0";
    public static final String SPID_NUM6B = "spid1_1_1";
    public static final String SPID_NUM7A = "spid1_2_0";
    public static final String SPID_NUM7B = "spid1_2_1";
    public static final String SPID_NUM8A = "spid1_3_0";
    public static final String SPID_NUM8B = "spid1_3_1";

    public static final String PRIVNETAREACODE1 = "privnetareacode";
    public static final String PRIVNETAREACODE2 = "privnetareacode1";
    /**
     * Each private-network directory number has a two-digit suffix: the group digit, then a letter
     * from A to H mapped to 0 to 7. For example, PRIVNETDIRECTORYNUM2C is
     * "privnetdirectorynum1_2".
     */
    public static final String PRIVNETDIRECTORYNUM1A = "privnetdirectorynum0_0";
    public static final String PRIVNETDIRECTORYNUM1B = "privnetdirectorynum0_1";
    public static final String PRIVNETDIRECTORYNUM1C = "privnetdirectorynum0_2";
    public static final String PRIVNETDIRECTORYNUM1D = "privnetdirectorynum0_3";
    public static final String PRIVNETDIRECTORYNUM1E = "privnetdirectorynum0_4";
    public static final String PRIVNETDIRECTORYNUM1F = "privnetdirectorynum0_5";
    public static final String PRIVNETDIRECTORYNUM1G = "privnetdirectorynum0_6";
    public static final String PRIVNETDIRECTORYNUM1H = "privnetdirectorynum0_7";
    public static final String PRIVNETDIRECTORYNUM2A = "privnetdirectorynum1_0";
    public static final String PRIVNETDIRECTORYNUM2B = "privnetdirectorynum1_1";
    public static final String PRIVNETDIRECTORYNUM2C = "privnetdirectorynum1_2";
    public static final String PRIVNETDIRECTORYNUM2D = "privnetdirectorynum1_3";
    public static final String PRIVNETDIRECTORYNUM2E = "privnetdirectorynum1_4";
    public static final String PRIVNETDIRECTORYNUM2F = "privnetdirectorynum1_5";
    public static final String PRIVNETDIRECTORYNUM2G = "privnetdirectorynum1_6";
    public static final String PRIVNETDIRECTORYNUM2H = "privnetdirectorynum1_7";
    public static final String DIALRULEGABALWAYSDIALCOUNTRYCODE = "dialrulegabalwaysdialcntrycode";

    /**
     * FIXED_H323_PORTS, three lines down, repeats this literal, so both names reach the single
     * "fixedh323ports" parameter.
     */
    public static final String FIXEDH323PORTS = "fixedh323ports";
    public static final String GABADDRESSDISPLAYED = "gabaddressdisplayed";
    public static final String GABIPADDRESS = "gabipaddress";
    public static final String FIXED_H323_PORTS = "fixedh323ports";

    public static final String AUDIO_CONFIRMATION="keypadaudioconf";

    public static final String DISPLAY_MYINFO="displayiph320information";
    /**
     * This is the stem that the ISDN_NUMBER keys extend; the class itself never concatenates it.
     */
    public static final String DIRECTORYNUM="directorynum";
    public static final String GATEWAYNUMBERTYPE = "gatewaynumbertype";

    //Do not disturb
    public static final String DONOTDISTURB = "donotdisturb";
    // Time fields
    public static final String SERVER_IPADDRESS = "serveripaddress";
    /**
     * The key texts are only "enable" and "enable1", with no group word, so nothing in the stored
     * name ties them to the time group or to SERVER_IPADDRESS.
     */
    public static final String ENABLE = "enable";
    public static final String ENABLE1 = "enable1";

    public static final String BOOT_VERSION = "bootui";
    /**
     * GMTTIMEDIFFERENCE further down repeats this literal, so both fields reach the same
     * parameter.
     */
    public static final String GMT_TIME_DIFFERENCE = "gmttimedifference";
    public static final String TIMEZONE = "timezone";
    public static final String DAYLIGHTSAVINGSTIME = "daylightsavingstime";
    /**
     * This is an alias of DAYLIGHTSAVINGSTIME, so both names give "daylightsavingstime".
     */
    public static final String DAYLIGHT_SAVINGS=DAYLIGHTSAVINGSTIME;

    /**
     * Each of the eight counters in this block has a twin key with "archive" appended. For
     * example, TOTALTIMEIPCALLS is "totaltimeipcalls" and TOTALTIMEIPCALLS_ARCHIVE is
     * "totaltimeipcallsarchive". Note that TOTALTIMEINCALLS and TOTALTIMEIPCALLS differ by one
     * letter.
     */
    public static final String TOTALNUMBEROFCALLS = "totalnumberofcalls";
    public static final String TOTALNUMBEROFIPCALLS = "totalnumberofipcalls";
    public static final String TOTALNUMBEROFISDNCALLS = "totalnumberofisdncalls";
    public static final String TOTALNUMBEROFV35CALLS = "totalnumberofv35calls";
    public static final String TOTALTIMEINCALLS = "totaltimeincalls";
    public static final String TOTALTIMEIPCALLS = "totaltimeipcalls";
    public static final String TOTALTIMEISDNCALLS = "totaltimeisdncalls";
    public static final String TOTALTIMEV35CALLS = "totaltimev35calls";
    public static final String TOTALNUMBEROFCALLS_ARCHIVE="totalnumberofcallsarchive";
    public static final String TOTALNUMBEROFIPCALLS_ARCHIVE="totalnumberofipcallsarchive";
    public static final String TOTALNUMBEROFISDNCALLS_ARCHIVE="totalnumberofisdncallsarchive";
    public static final String TOTALNUMBEROFV35CALLS_ARCHIVE="totalnumberofv35callsarchive";
    public static final String TOTALTIMEINCALLS_ARCHIVE ="totaltimeincallsarchive";
    public static final String TOTALTIMEIPCALLS_ARCHIVE ="totaltimeipcallsarchive";
    public static final String TOTALTIMEISDNCALLS_ARCHIVE ="totaltimeisdncallsarchive";
    public static final String TOTALTIMEV35CALLS_ARCHIVE ="totaltimev35callsarchive";

    /**
     * The percentage keys cover IP, ISDN and V.35 only, matching the per-network counters above.
     */
    public static final String PERCENTAGEIPCALLS = "percentageipcalls";
    public static final String PERCENTAGEISDNCALLS = "percentageisdncalls";
    public static final String PERCENTAGEV35CALLS = "percentagev35calls";
    public static final String TIMEINLASTCALL = "timeinlastcall";

    public static final String ALLOW_GMS_MONITOR = "allowglobalwebman";


    public static final String REGISTRATIONNAME="registrationname";
    public static final String GATEKEEPER_IP_ADDRESS = "gkipaddress";
    //Auto services

    public static final String AUTOSPIDS = "autospids";

    public static final String AUTOSPIDTIMEOUT = "autospidtimeout";
    public static final String RESTOREPRIPAGE3 = "restorepripage3";

    /**
     * This repeats the text of GMT_TIME_DIFFERENCE, "gmttimedifference", so the two are one
     * parameter.
     */
    public static final String GMTTIMEDIFFERENCE="gmttimedifference";
    public static final String SELECTSITE="selectsite";
    public static final String FIXEDH323PORTSTCPHIGH = "fixedh323portstcphigh";
    public static final String FIXEDH323PORTSUDPHIGH = "fixedh323portsudphigh";    
    
    public static final String LANPORT1="lanport1";

    /**
     * "timeserver" here differs from TIMESERVERURL ("timeserverurl") and from SERVER_IPADDRESS, so
     * the three are separate settings.
     */
    public static final String TIME_SERVER = "timeserver";
    /**
     * CHOICE_SWITCHPROTOCOL in the dropdown group holds the same "switchprotocol" text. The
     * per-line-type protocol keys for T1, E1, QBRI and SBRI are separate.
     */
    public static final String SWITCHPROTOCOL = "switchprotocol";


    /**
     * The stored text is "farnamedisplaytime", which shares no words with the field name.
     */
    public static final String NAMEDISPLAY ="farnamedisplaytime";
    //Camera Name
    public static final String CAMERA_NAME_1 = "cameraname";
    /**
     * The camera name key suffix is one lower than the field number: CAMERA_NAME_1 is
     * "cameraname", and CAMERA_NAME_4 is "cameraname3". Each CAMERANAMEk alias is assigned from
     * CAMERA_NAME_(k+1), so CAMERANAME3 is also "cameraname3".
     */
    public static final String CAMERANAME = CAMERA_NAME_1;
    public static final String CAMERA_NAME_2 = "cameraname1";
    public static final String CAMERANAME1 = CAMERA_NAME_2;

    public static final String CAMERA_NAME_3 = "cameraname2";
    public static final String CAMERANAME2 = CAMERA_NAME_3;

    public static final String CAMERA_NAME_4 = "cameraname3";
    public static final String CAMERANAME3 = CAMERA_NAME_4;

    public static final String CAMERA_NAME_5 = "cameraname4";
    public static final String CAMERANAME4 = CAMERA_NAME_5;

    /**
     * The "u_" keys follow the same offset, so CAMERA_NAME_5U is "u_cameraname4".
     */
    public static final String CAMERA_NAME_1U = "u_cameraname";

    public static final String CAMERA_NAME_2U = "u_cameraname1";

    public static final String CAMERA_NAME_3U = "u_cameraname2";

    public static final String CAMERA_NAME_4U = "u_cameraname3";

    public static final String CAMERA_NAME_5U = "u_cameraname4";
    
    /**
     * Unlike the plain keys, the huanghe keys use the field number itself: CAMERA_NAME_4_HUANGHE
     * is "cameraname4huanghe", while CAMERA_NAME_4 is "cameraname3".
     */
    public static final String CAMERA_NAME_1_HUANGHE = "cameraname1huanghe";
    public static final String CAMERA_NAME_2_HUANGHE = "cameraname2huanghe";
    public static final String CAMERA_NAME_3_HUANGHE = "cameraname3huanghe";
    public static final String CAMERA_NAME_4_HUANGHE = "cameraname4huanghe";
    public static final String CAMERA_NAME_5_HUANGHE = "cameraname5huanghe";

    public static final String CAMERA_ICON_1="cameraicon";
    public static final String CAMERA_ICON_2="cameraicon1";
    public static final String CAMERA_ICON_3="cameraicon2";
    public static final String CAMERA_ICON_4="cameraicon3";
    public static final String CAMERA_ICON_5="cameraicon4";
    public static final String CAMERA_ICON="cameraicon";
    
    public static final String CAMERA_ICON_1_HUANGHE="cameraicon1huanghe";
    public static final String CAMERA_ICON_2_HUANGHE="cameraicon2huanghe";
    public static final String CAMERA_ICON_3_HUANGHE="cameraicon3huanghe";
    public static final String CAMERA_ICON_4_HUANGHE="cameraicon4huanghe";
    public static final String CAMERA_ICON_5_HUANGHE="cameraicon5huanghe";
    public static final String CAMERA_ICON_6_HUANGHE="cameraicon6huanghe";

    public static final String CAMERA_TYPE = "cameratype";
    /**
     * The aspect ratio keys follow the one-lower suffix as well: camera 5 is "cameraaspectratio4".
     */
    public static final String CAMERA_1_ASPECT_RATIO = "cameraaspectratio";
    public static final String CAMERA_2_ASPECT_RATIO = "cameraaspectratio1";
    public static final String CAMERA_3_ASPECT_RATIO = "cameraaspectratio2";
    public static final String CAMERA_4_ASPECT_RATIO = "cameraaspectratio3";
    public static final String CAMERA_5_ASPECT_RATIO = "cameraaspectratio4";
    public static final String PRIMARYCAMERA="primarycamera";
    /**
     * PRIMARY_CAMERA is an alias of PRIMARYCAMERA; the huanghe variant on the next line is a
     * separate key.
     */
    public static final String PRIMARY_CAMERA=PRIMARYCAMERA;
    public static final String PRIMARY_CAMERA_HUANGHE="primarycamerahuanghe";

    public static final String CAMERA_CONTENT = "cameracontent";
    /**
     * Here the field number matches the key digit ("cameracontent1"), unlike the camera name keys,
     * with the bare "cameracontent" as a fifth key.
     */
    public static final String CAMERA_CONTENT_1 = "cameracontent1";
    public static final String CAMERA_CONTENT_2 = "cameracontent2";
    public static final String CAMERA_CONTENT_3 = "cameracontent3";
    public static final String CAMERA_CONTENT_4 = "cameracontent4";
    
    public static final String HUANGHE="huanghe";
    public static final String CAMERA_ROLE_HUANGHE="camerarolehuanghe";


    public static final String SHOW_DEADLINE ="showdeadline";
    public static final String TIME_ELAPSED ="timeelapsed";
    public static final String USECALLLOG="usecalllog";
    /**
     * This is an alias of USECALLLOG, so both names give "usecalllog". TIME_ELAPSED and
     * SHOW_DEADLINE above are separate keys.
     */
    public static final String USE_CALL_LOG=USECALLLOG;
    public static final String DISPLAY_ICONS_IN_CALL = "displayiconsincall";
    
    public static final String BLUETOOTH_PHONE = "btphone";


    public static final String SPEAKERPHONEVERSION="speakerphoneversion";
    public static final String AUDIOMIXERVERSION="audiomixerversion";
    public static final String WEB_SNAPSHOT_TIMER = "websnapshottimer";
    
    //Camera Standard 
    public static final String COLORSYSTEM = "colorsystem";
    
    //Camera Power Frequency
    public static final String CAMERAPOWERFREQ = "powerfrequency";
    /**
     * The NTSC and PAL keys append the lowercase form of CAMERA_TYPE_NTSC and CAMERA_TYPE_PAL to
     * the power frequency key, so each camera standard has its own stored frequency.
     */
    public static final String CAMERAPOWERFREQ_NTSC = "powerfrequencyntsc";
    public static final String CAMERAPOWERFREQ_PAL = "powerfrequencypal";
   
    public static final String ENABLE_MICPOD = "enablepolycommics";
    public static final String ENABLE_BUILTINMICS="enablebuiltinmic";

    public static final String NUMBEROFROUTERHOPS="numberofrouterhops";
    public static final String CAMERA1INPUT_SIGNAL = "camerainputsignal";
    /**
     * The input signal keys follow the one-lower suffix: camera 2 is "camerainputsignal1".
     * CAMERAINPUT_SIGNAL below is an alias of the first camera's "camerainputsignal".
     */
    public static final String CAMERA2INPUT_SIGNAL = "camerainputsignal1";
    public static final String CAMERA3INPUT_SIGNAL = "camerainputsignal2";
    public static final String CAMERA4INPUT_SIGNAL = "camerainputsignal3";
    public static final String CAMERA5INPUT_SIGNAL = "camerainputsignal4";
    public static final String CAMERAINPUT_SIGNAL = CAMERA1INPUT_SIGNAL;
    
    /**
     * The huanghe input signal keys use the field number unchanged: camera 1 is
     * "camerainputsignal1huanghe", which shares its digit with the plain key for camera 2.
     */
    public static final String CAMERA1INPUT_SIGNAL_HUANGHE = "camerainputsignal1huanghe";
    public static final String CAMERA2INPUT_SIGNAL_HUANGHE = "camerainputsignal2huanghe";
    public static final String CAMERA3INPUT_SIGNAL_HUANGHE = "camerainputsignal3huanghe";
    public static final String CAMERA4INPUT_SIGNAL_HUANGHE = "camerainputsignal4huanghe";
    public static final String CAMERA5INPUT_SIGNAL_HUANGHE = "camerainputsignal5huanghe";

    public static final String MONITOR3COPY = "monitor3copy";
    public static final String MONITOR3_SCREENSAVER_OUTPUT_COPY = "monitor3screensavercopy";

    public static final String TRACKINGENABLE_FILE = "trackingenabled";

    /**
     * The per-camera type keys place a 1-based digit inside the text ("camera1type"). CAMERA_TYPE
     * ("cameratype") is a separate key, and CAMERAWBLIST already ends in "1".
     */
    public static final String CAMERA1TYPE="camera1type";
    public static final String CAMERA2TYPE="camera2type";
    public static final String CAMERAWBLIST = "camerawblist1";
    public static final String CAMERA_OUTPUT_ASPECTRATIO = "cameraoutputaspectratio";

    public static final String DUALMONITOR="dualmonitor";
    
    /**
     * The monitor display keys use 1-based digits that match their field names.
     */
    public static final String MONITOR1DISPLAY = "monitor1display";
    public static final String MONITOR2DISPLAY = "monitor2display";
    public static final String MONITOR3DISPLAY = "monitor3display";
    public static final String MONITOR4DISPLAY = "monitor4display";

    public static final String VCRMONITORCOPY="vcrmonitorcopy";
    /**
     * The monitor output signal keys use the one-lower suffix: MONITOR3OUTPUT_SIGNAL is
     * "monitoroutputsignal2", while the screen saver output keys below keep the field digit, as in
     * "monitor3screensaveroutput".
     */
    public static final String MONITOR1OUTPUT_SIGNAL="monitoroutputsignal";
    public static final String MONITOR2OUTPUT_SIGNAL="monitoroutputsignal1";
    public static final String MONITOR3OUTPUT_SIGNAL="monitoroutputsignal2";
    public static final String MONITOR4OUTPUT_SIGNAL="monitoroutputsignal3";
    
    public static final String MONITOR1_SCREENSAVER_OUTPUT = "monitor1screensaveroutput";
    public static final String MONITOR2_SCREENSAVER_OUTPUT = "monitor2screensaveroutput";
    public static final String MONITOR3_SCREENSAVER_OUTPUT = "monitor3screensaveroutput";
    public static final String MONITOR4_SCREENSAVER_OUTPUT = "monitor4screensaveroutput";
    
    public  static final String ZOOMVIDEO = "zoomvideo";
    public  static final String ZOOMCONTENT = "zoomcontent";
    public  static final String PEOPLE_DISPLAY_MODE = "peopledisplaymode";
    public  static final String CONTENT_DISPLAY_MODE = "contentdisplaymode";
    public static final String MONITOR2VIDEO="monitor2video";
    
    /**
     * The near, far and content keys exist for monitors 1 and 2 and for the VCR output; the other
     * outputs have only a content key here.
     */
    public static final String MONITOR1NEAR = "monitor1near"; 
    public static final String MONITOR1FAR = "monitor1far"; 
    public static final String MONITOR1CONTENT = "monitor1content"; 
    public static final String MONITOR2NEAR = "monitor2near"; 
    public static final String MONITOR2FAR = "monitor2far"; 
    public static final String MONITOR2CONTENT = "monitor2content";
    public static final String MONITOR_VCR_NEAR = "monitorvcrnear";
    public static final String MONITOR_VCR_FAR = "monitorvcrfar";
    public static final String MONITOR_VCR_CONTENT = "monitorvcrcontent";
    public static final String MONITOR_VGA_CONTENT = "monitorvgacontent";
    public static final String MONITOR4CONTENT = "monitor4content";
    public static final String VISUAL_CONCERT_CONTENT = "visualconcertcontent";
    
    /**
     * CHOICE_FARPEOPLEDISPLAYLOCATION in the dropdown group repeats this text, so the choice list
     * and the setting share one name.
     */
    public static final String FARPEOPLEDISPLAYLOCATION = "farpeopledisplaylocation";
    public static final String VCNXDISPLAYPLUGGEDIN = "vcnxdisplaypluggedin";
    public static final String GRAPHICSWASONVCNX = "graphicswasonvcnx";
     //vga resolution
    public static final String VGA_RESOLUTION = "vgaresolution";
    /**
     * The resolution keys form a grid: the bare name plus outputs 1 to 3, each optionally followed
     * by "_ntsc" or "_pal" after the digit. For example, DVI_RESOLUTION2_PAL is
     * "dviresolution2_pal".
     */
    public static final String VGA_RESOLUTION1 = "vgaresolution1";
    public static final String VGA_RESOLUTION2 = "vgaresolution2";
    public static final String VGA_RESOLUTION3 = "vgaresolution3";
     //DVI resolution 
    public static final String DVI_RESOLUTION = "dviresolution";
    public static final String DVI_RESOLUTION1 = "dviresolution1";
    public static final String DVI_RESOLUTION2 = "dviresolution2";
    public static final String DVI_RESOLUTION3 = "dviresolution3";
    //dvi resoltion NTSC
    public static final String DVI_RESOLUTION_NTSC = "dviresolution_ntsc";
    /**
     * The NTSC keys place the standard suffix after the output digit, so the second DVI output in
     * NTSC is "dviresolution1_ntsc", not "dviresolution_ntsc1".
     */
    public static final String DVI_RESOLUTION1_NTSC = "dviresolution1_ntsc";
    public static final String DVI_RESOLUTION2_NTSC = "dviresolution2_ntsc";
    public static final String DVI_RESOLUTION3_NTSC = "dviresolution3_ntsc";
   //dvi resolution PAL 
    public static final String DVI_RESOLUTION_PAL = "dviresolution_pal";
    public static final String DVI_RESOLUTION1_PAL = "dviresolution1_pal";
    public static final String DVI_RESOLUTION2_PAL = "dviresolution2_pal";
    public static final String DVI_RESOLUTION3_PAL = "dviresolution3_pal";
    //vga resolution NTSC 
    public static final String VGA_RESOLUTION_NTSC = "vgaresolution_ntsc";
    public static final String VGA_RESOLUTION1_NTSC = "vgaresolution1_ntsc";
    public static final String VGA_RESOLUTION2_NTSC = "vgaresolution2_ntsc";
    public static final String VGA_RESOLUTION3_NTSC = "vgaresolution3_ntsc";
    //vga resolution PAL 
    public static final String VGA_RESOLUTION_PAL = "vgaresolution_pal";
    public static final String VGA_RESOLUTION1_PAL = "vgaresolution1_pal";
    public static final String VGA_RESOLUTION2_PAL = "vgaresolution2_pal";
    public static final String VGA_RESOLUTION3_PAL = "vgaresolution3_pal";
    
    //component resolution
    public static final String COMPONENT_RESOLUTION = "componentresolution";
    /**
     * The component resolutions repeat the same twelve-key grid as DVI and VGA.
     */
    public static final String COMPONENT_RESOLUTION1 = "componentresolution1";
    public static final String COMPONENT_RESOLUTION2 = "componentresolution2";
    public static final String COMPONENT_RESOLUTION3 = "componentresolution3";
    //component resolution  NTSC
    public static final String COMPONENT_RESOLUTION_NTSC = "componentresolution_ntsc";
    public static final String COMPONENT_RESOLUTION1_NTSC = "componentresolution1_ntsc";
    public static final String COMPONENT_RESOLUTION2_NTSC = "componentresolution2_ntsc";
    public static final String COMPONENT_RESOLUTION3_NTSC = "componentresolution3_ntsc";
    //component resolution PAL
    public static final String COMPONENT_RESOLUTION_PAL = "componentresolution_pal";
    public static final String COMPONENT_RESOLUTION1_PAL = "componentresolution1_pal";
    public static final String COMPONENT_RESOLUTION2_PAL = "componentresolution2_pal";
    public static final String COMPONENT_RESOLUTION3_PAL = "componentresolution3_pal";
    

    public static final String VC_SW_VERSION = "visualconcertsoftwareversion";
    public static final String VC_INPUT_RES = "visualconcertinputresolution";
    public static final String VC_OUTPUT_RES = "visualconcertoutputresolution";


    // Capture params
    public static final String SNAPSHOT_TIMEOUT = "snapshottimeout";
    public static final String LINE_IN_1_LEVEL = "linein1level";
    public static final String LINE_1_IN_MODE = "linein1mode";
    public static final String LINE_IN_TYPE = "lineintype";
    public static final String ENABLE_MIC_POWER = "enablemicrophonepower";
    public static final String VCR_AUDIO_IN_MODE = "vcraudioinmode";
    /**
     * Each DME 3 variant is a key of its own, including the saved last mode; none is built from
     * DME_3_VIDEO_MODE by concatenation.
     */
    public static final String DME_2_VIDEO_MODE ="dme2videomode";
    public static final String DME_3_VIDEO_MODE ="dme3videomode";
    public static final String DME_3_VIDEO_MODE_LAST ="lastdme3videomode";
    public static final String DME_3_VIDEO_MODE_RECEIVE_CONTENT_ONLY = "dme3videomodereceivecontentonly";
    public static final String DME_3_VIDEO_MODE_SEND_OR_VIEW_CONTENT_ONLY = "dme3videomodesendorviewcontentonly";
    public static final String DME_3_VIDEO_MODE_VIEW_PLUS_RECEIVE_CONTENT = "dme3videomodeviewplusreceivecontent";
    public static final String MP_MODE = "mpmode";
     public static final String CONTENT_PREVIEW = "contentpreview";
    public static final String CONTENT_AUTO_PLAY="contentautoplay";
        public static final String COPY_MONITOR1_TO_MOINTOR2="copymonitor1tomonitor2";
    
    //VGA signal
    public static final String VGAINPUT_HORIZONTAL="vgainputhorizontal";
    public static final String VGAINPUT_VERTICAL="vgainputvertical";
    public static final String VGAINPUT_PHASE="vgainputphase";
    //Path Navigator
    public static final String PATHNAVENABLED="pathnavenabled";
    /**
     * This is an alias of PATHNAVENABLED. USEPATHNAVIGATOR further down is a different key,
     * "usepathnavigator".
     */
    public static final String PATHNAV_ENABLED=PATHNAVENABLED;
    //SHOW DIRECTORY INFO
    public static final String SHOWDIRECTORYINFO="showdirectoryinfo";
    public static final String ABKIMPORTEXPORT="abkimportexport";
    public static final String ENTRYCALLTYPE="directoryentrycalltype";
    /**
     * This is an alias of ENTRYCALLTYPE, so both names give "directoryentrycalltype". WEBCATEGORY
     * ("addrbookcategoryfilter") is separate from CATEGORY.
     */
    public static final String DIRECTORYENTRYCALLTYPE=ENTRYCALLTYPE;
    public static final String WEBCATEGORY="addrbookcategoryfilter";
    public static final String CATEGORY="category";

    //GlobalDirector
     public static final String REGISTERSYSTEMONPOWERUP = "registersystemonpowerup";
    /**
     * The directory enable, URL and password keys each come in five, the bare name and suffixes 1
     * to 4, so entries that share a suffix line up across the three sets.
     */
    public static final String GLOBALDIRENABLED="globaldirectoryenabled";
    public static final String GLOBALDIRENABLED1="globaldirectoryenabled1";
    public static final String GLOBALDIRENABLED2="globaldirectoryenabled2";
    public static final String GLOBALDIRENABLED3="globaldirectoryenabled3";
    public static final String GLOBALDIRENABLED4="globaldirectoryenabled4";
    public static final String DISPLAYGLOBALADDR="displayglobaladdress";

    public static final String DIRECTORYSERVICEOPTIONS="directoryserviceoptions";
    public static final String GDSBACKUP="gdsbackup";
    public static final String GLOBALDIRURL="globaldirectoryurl";
    public static final String GLOBALDIRURL1="globaldirectoryurl1";
    public static final String GLOBALDIRURL2="globaldirectoryurl2";
    public static final String GLOBALDIRURL3="globaldirectoryurl3";
    public static final String GLOBALDIRURL4="globaldirectoryurl4";
    
    /**
     * The password keys are stored as "globaldirectoryurlsp" plus the suffix; they extend the URL
     * key text rather than using a word for password.
     */
    public static final String GLOBALDIRPASSWD="globaldirectoryurlsp";
    public static final String GLOBALDIRPASSWD1="globaldirectoryurlsp1";
    public static final String GLOBALDIRPASSWD2="globaldirectoryurlsp2";
    public static final String GLOBALDIRPASSWD3="globaldirectoryurlsp3";
    public static final String GLOBALDIRPASSWD4="globaldirectoryurlsp4";
    
    public static final String GDSREGSUCCESS="gdsregsuccess";
    public static final String GLOBAL_DIR_VERSION = "globaldirectoryserverversion";


    public static final String ALLOWADDREDIT = "allowaddrebkedit";

    public static final String ADDCONFIRM = "addressbookaddconfirm";

    public static final String DELETECONFIRM ="addressbookdeleteconfirm";

    public static final String DIALING_METHOD = "dialingmethod";

    public static final String MANUAL_CALL_TYPE = "addressbookmanualdial";

    public static final String REGISTERSYSTEM ="registersystem";

    public static final String REGISTRATIONEMAILADDRESS ="registrationemailaddr";
    public static final String ENCRYPTIONTYPE="encryptiontype";
    public static final String SOFTWAREKEY="softwarekey";

    public static final String SERIALNUMBERRESETSYS="serialnumberresetsys";
    public static final String DELETESYSTEMSETTINGS="deletesystemsettings";

    public static final String DELETEDIRECTORY="deletedirectory";
    public static final String RESETSYSTEM="resetsystem";
    

    public static final String PRI_CSU="pri_csu";
    /**
     * The PRI settings pair a bare key for the first line with a "1" suffix for the second. The
     * channel mask keys additionally split into T1 and E1 variants.
     */
    public static final String PRI_CSU1="pri_csu1";
    public static final String PRILINEBUILDOUT_FEET="prilinebuildout_feet";
    public static final String PRILINEBUILDOUT_DB="prilinebuildout_db";
    public static final String PRILINEBUILDOUT="prilinebuildout";
    public static final String PRILINEBUILDOUT1="prilinebuildout1";
    public static final String PRICALLBYCALL="pricallbycall";
    public static final String PRICALLBYCALL1="pricallbycall1";
    public static final String PRIT1LINESIG="prit1linesig";
    public static final String PRIE1LINESIG="prie1linesig";
    public static final String PRILINESIG="prilinesig";
    public static final String PRILINESIG1="prilinesig1";
    public static final String PRICHANNELMASK="prichannelmask";
    public static final String PRICHANNELMASK1="prichannelmask1";
    public static final String PRIT1CHANNELMASK="prit1channelmask";
    public static final String PRIE1CHANNELMASK="prie1channelmask";
    public static final String PRIT1CHANNELMASK1="prit1channelmask1";
    public static final String PRIE1CHANNELMASK1="prie1channelmask1";
    
    public static final String YAHOODISPLAYBUDDIES="yahoodisplaybuddies";
    public static final String YAHOODISPLAYME="yahoodisplayme";
    public static final String YAHOOENABLED="yahooenabled";
    public static final String YAHOOLOADPERSONALBUDDIES="yahooloadpersonalbuddies";
    public static final String YAHOOSHOWOFFLINEBUDDIES="yahooshowofflinebuddies";
    public static final String GROUPYAHOO="groupyahoo";
    public static final String GROUPPOLYCOMGDS="grouppolycomgds";    
    public static final String YAHOOUSERNAME="yahooname";    
    public static final String YAHOOPASSWORD="yahoopassword";
    public static final String GROUPNORTEL="groupnortel";    
    public static final String NORTELDISPLAYBUDDIES="norteldisplayfriends";
    public static final String NORTELDISPLAYME="nortelallowfriends";
    public static final String NORTELENABLED="norteldirectoryenabled";
    public static final String NORTELLOADPERSONALBUDDIES="nortelloadpersonalbuddies";
    public static final String NORTELSHOWOFFLINEBUDDIES="nortelshowofflinefriends";
    public static final String NORTELUSERNAME="nortelusername";    
    public static final String NORTELPASSWORD="norteldirectoryurlsp";        
    public static final String NORTEL_DIR_SERVER="norteldirectoryserver";
    public static final String MSNDISPLAYBUDDIES="msndisplaybuddies";
    public static final String MSNDISPLAYME="msndisplayme";
    public static final String MSNENABLED="msnenabled";
    public static final String MSNLOADPERSONALBUDDIES="msnloadpersonalbuddies";
    public static final String MSNSHOWOFFLINEBUDDIES="msnshowofflinebuddies";
    public static final String MICROSOFTLCSDISPLAYBUDDIES="lcsdisplaycontacts";
    public static final String MICROSOFTLCSAPPEAROFFLINE="lcsoffline";
    public static final String MICROSOFTLCSSHOWOFFLINEBUDDIES="lcsshowofflinecontacts";
    public static final String GROUPMICROSOFTLCS="grouplcs";
    
    /**
     * The subtitle keys come in matched M and R pairs for enable, colour, position and content.
     * Only the R set has a speed key, RSPEED.
     */
    public static final String MCAPTION = "enablemsubtitle";
    public static final String RCAPTION = "enablersubtitle";
    public static final String MCOLOR = "colmsubtitle";
    public static final String RCOLOR = "colrsubtitle";
    public static final String MPOSITION = "msubtitleposition";
    public static final String RPOSITION = "rsubtitleposition";
    public static final String MCONTENT = "meetingnametext";
    public static final String MCONTENTUTF8 = "meetingnametextutf8";
    public static final String RCONTENT = "rollingcontenttext";
    public static final String RCONTENTUTF8 = "rollingcontenttextutf8";
    public static final String RSPEED = "rollingspeed";
    public static final String FLAG = "flag";
    public static final String UINICINITCOMPLETE="uinicinitcomplete";
    /**
     * Each line type has its own switch protocol key, apart from the bare SWITCHPROTOCOL.
     */
    public static final String T1SWITCHPROTOCOL = "t1switchprotocol";
    public static final String E1SWITCHPROTOCOL = "e1switchprotocol";
    public static final String QBRISWITCHPROTOCOL = "qbriswitchprotocol";
    public static final String SBRISWITCHPROTOCOL = "sbriswitchprotocol";
    
    /**
     * QoS keys form a three-by-three set: TOS, IP precedence and DiffServ, each for video, audio
     * and far-end camera control, all separate from the bare IPPREC, TOS and DIFFSERV.
     */
    public static final String TOSVIDEO= "tosvideo";
    public static final String IPPRECVIDEO="ipprecvideo";
    public static final String DIFFSERVVIDEO="diffservvideo";
    public static final String TOSAUDIO="tosaudio";
    public static final String IPPRECAUDIO="ipprecaudio";
    public static final String DIFFSERVAUDIO="diffservaudio";
    public static final String TOSFECC="tosfecc";
    public static final String IPPRECFECC="ipprecfecc";
    public static final String DIFFSERVFECC="diffservfecc";
    
    public static final String ALLOWDHCP="allowdhcp";
    public static final String REGISTRATIONURL="registrationurl";
    
    public static final String NICUPLOAD="nicupload";
    /**
     * The second NIC's upload key appends "1", like the other slot pairs.
     */
    public static final String NICUPLOAD1="nicupload1";
    public static final String ENET0="enet0";
    
    public static final String PRIACTIVECHANNELS="priactivechannels";
    public static final String PRIDCHANNEL="pridchannel";
    public static final String PRILINETYPE="prilinetype";
    
    public static final String DIALPARALLEL="dialparallel";
    public static final String DIALPARALLEL1="dialparallel1";    
    public static final String PRINUMBERPLAN="prinumberplan";  
    public static final String CONNECTTOMYLAN="connecttomylan";
    /**
     * There is one incoming-call limit key per network type; ISDN has a second-slot twin,
     * ISDNMAXINCOMING1.
     */
    public static final String IPMAXINCOMING="ipmaxincoming";
    public static final String ISDNMAXINCOMING="isdnmaxincoming";
    public static final String ISDNMAXINCOMING1="isdnmaxincoming1";
    public static final String QBRIMAXINCOMING="qbrimaxincoming";
    public static final String T1MAXINCOMING="t1maxincoming";
    public static final String E1MAXINCOMING="e1maxincoming";
    public static final String V35MAXINCOMING="v35maxincoming";
    public static final String USEPATHNAVIGATOR="usepathnavigator";
    public static final String USESIPCOD="usesipcod";
    public static final String ADHOCMODE="adhocmode";
    public static final String DOPROVISION="doprovision";
    public static final String PROVISIONSTATUS="provisionstatus";
    public static final String PROVISIONERRORS="provisionerrors";
    public static final String PROVISIONURL="provisionurl";
    
    public static final String ALLOWSTREAMING="allowstreaming";
    /**
     * The stream port keys are just "audioport" and "videoport", with no stream word in the text.
     */
    public static final String STREAM_AUDIOPORT="audioport";
    public static final String STREAM_VIDEOPORT="videoport";
    public static final String START_WEB_STREAMING="startwebstreaming";
    public static final String WEBACCESSPORT="webaccessport";        
    public static final String MULAWCOUNTRIES="mulawcountries";
    public static final String AUDIOENCODERFORISDNTEL = "audioencoderforisdntel";
    
    /**
     * This is distinct from TIME_SERVER ("timeserver").
     */
    public static final String TIMESERVERURL="timeserverurl";
    //Constants for use in generating the GUI
    public static final String DUMMY_VAR_POPUPBUTTON = "popupbutton";

    //Add up NIC slot number (0-1) to identify the NIC resources
    public static final String NICSLOT_PREFIX = "nicslot";
    
    //Dropdowns
    public static final String CHOICE_DIALINGCODES = "cntrydialing";
    /**
     * These keys name choice lists rather than settings. CHOICE_SWITCHPROTOCOL,
     * CHOICE_FARPEOPLEDISPLAYLOCATION, CHOICE_PRICALLBYCALL and CHOICE_DHCPFLG repeat the texts of
     * the matching parameter keys.
     */
    public static final String CHOICE_PRISWITCHCOUNTRYEXCEPTIONS = "priswitchcountryexceptions";
    public static final String CHOICE_ISDNPRIDEFAULTSWITCHESE1 = "isdnpridefaultswitchese1";
    public static final String CHOICE_ISDNPRIDEFAULTSWITCHEST1 = "isdnpridefaultswitchest1";
    public static final String CHOICE_ISDNBRIAVAILABLESWITCHES = "isdnbriavailableswitches";
    public static final String CHOICE_SWITCHPROTOCOL = "switchprotocol";
    public static final String CHOICE_FARPEOPLEDISPLAYLOCATION = "farpeopledisplaylocation";
    public static final String CHOICE_PRICALLBYCALL = "pricallbycall";
    public static final String CHOICE_DHCPFLG = "dhcp_flg";
    public static final String CHOICE_KEEPDURINGUIRESET = "keepduringuireset";
    public static final String CHOICE_FACTORYADDRENTRIES = "factoryaddrentries";
    public static final String CHOICE_PROVISIONORDER = "provisionorder";
    public static final String CHOICE_DONOTPROVISIONLIST = "donotprovisionlist";
    
    /**
     * These are values, not keys; their text is compared as-is, so the capitalization and
     * underscore in "Do_Not_Disturb" matter.
     */
    public static final String AUTOANSWER_YES  = "Yes";
    public static final String AUTOANSWER_NO = "No";
    public static final String AUTOANSWER_DND = "Do_Not_Disturb";
    
    /**
     * These capitalized values differ from the keys TIME_ELAPSED ("timeelapsed") and
     * DISPLAYLOCALTIME ("displaylocaltime").
     */
    public static final String ELAPSED_TIME = "Elapsed_Time";
    public static final String LOCAL_TIME = "Local_Time";
    
    public static final String ON = "On";
    public static final String OFF = "Off";
    /**
     * The value "Auto" is also held by MONITOR_VIDEO_AUTO and MP_MODE_AUTO; a string comparison
     * sees only the text, not which constant produced it.
     */
    public static final String AUTO = "Auto";
    public static final String REMOTE = "Auto";
    public static final String CAMERA = "Camera";
    
    /**
     * GRAPHICS_VCNX and VISUAL_CONCERT both hold "VCNX", and GRAPHICS_VGA holds the same "VGA" as
     * UI_SIGNAL_TYPE_VGA.
     */
    public static final String GRAPHICS_VCNX = "VCNX";
    public static final String GRAPHICS_VGAOUTPUT = "VGAOUTPUT";
    public static final String GRAPHICS_MONITOR_1 = "Monitor_1";
    public static final String GRAPHICS_MONITOR_2 = "Monitor_2";
    public static final String GRAPHICS_VGA = "VGA";
   
   //Display Type
    public static final String DISPLAY_TYPE_16X9 = "16:9";
    /**
     * These four display type values use two different forms, aspect ratios with a colon and
     * two-letter labels, all held in one small group.
     */
    public static final String DISPLAY_TYPE_4X3 = "4:3";
   public static final String DISPLAY_TYPE_SD = "SD";
   public static final String DISPLAY_TYPE_HD = "HD";
    
   public static final String VISUAL_CONCERT = "VCNX";
    
    //Camera Standard/Power Frequency choice
    public static final String CAMERA_TYPE_PAL = "PAL";
    public static final String CAMERA_TYPE_NTSC = "NTSC";
    
    //UI/Video Signal Type
    public static final String UI_SIGNAL_TYPE_VGA = "VGA";
    /**
     * The UI signal values and the video signal values below share "Composite" but differ
     * elsewhere: component is "Component_YPbPr" here and "Component" below, and S-Video is
     * "S_Video" here and "SVideo" below. Values from one set are not interchangeable with the
     * other.
     */
    public static final String UI_SIGNAL_TYPE_DVI = "DVI";
   public static final String UI_SIGNAL_TYPE_COMPOSITE = "Composite";
   public static final String UI_SIGNAL_TYPE_COMPONENT = "Component_YPbPr";
   public static final String UI_SIGNAL_TYPE_S_VIDEO = "S_Video";
   
   //Video signal Type
   public static final String VIDEO_SIGNAL_TYPE_DVIA = "DVIA";
   public static final String VIDEO_SIGNAL_TYPE_DVID = "DVID";
   public static final String VIDEO_SIGNAL_TYPE_COMPOSITE = "Composite";
   public static final String VIDEO_SIGNAL_TYPE_COMPONENT = "Component";
   public static final String VIDEO_SIGNAL_TYPE_SVIDEO = "SVideo";
   
   public static final String MONITOR_VIDEO_AUTO = "Auto";
   public static final String MONITOR_VIDEO_NEAR = "Near";
   public static final String MONITOR_VIDEO_FAR = "Far";
   /**
    * This adds a multipoint form to the near, far and content monitor values, as "Far_MP".
    */
   public static final String MONITOR_VIDEO_FAR_MP = "Far_MP"; //Far MP
   public static final String MONITOR_VIDEO_CONTENT = "Content";
   
   //widescreen/ordlscreen rendering
   public static final String WIDESCREEN_VIDEO = "widescreenvideo";
   

    // DME mode 
    public static final String DME_MODE_SIDE_BY_SIDE = "Side_by_Side";
    public static final String DME_MODE_1_BIG_1_SMALL = "1_Big_1_Small";
    public static final String DME_MODE_1_BIG_2_SMALL = "1_Big_2_Small";
    /**
     * "Full_Screen" is also the text of MP_MODE_FULL_SCREEN, so a stored value alone does not show
     * which group it belongs to.
     */
    public static final String DME_MODE_FULL_SCREEN = "Full_Screen";
   
  //MP MODE
   public static final String MP_MODE_AUTO = "Auto";
    public static final String MP_MODE_DISCUSSION = "Discussion";
    public static final String MP_MODE_PRESENTATION = "Presentation";
    public static final String MP_MODE_FULL_SCREEN = "Full_Screen";
    
     public static final String GRAPHICS_720P = "720p";
     
      /**
       * These are file names, not keys. The logo image and its data file are paired by extension,
       * and LOGOWEB_PNG is stored as "logoheader.png".
       */
      public static final String MYLOGO_PNG = "mylogo.png";
      public static final String MYLOGO_DAT = "mylogo.dat";
      public static final String MYOEMLOGO_PNG = "myoemlogo.png";
      public static final String MYOEMLOGO_DAT = "myoemlogo.dat";
      public static final String LOGO001_PNG = "logo001.png";
      public static final String LOGO002_PNG = "logo002.png";
      public static final String LOGOWEB_PNG = "logoheader.png";
      public static final String LOGOTV_PNG = "logotv.png";
      
      //Security
      public static final String SECURITY_ENABLE_FTP = "ftpenabled";
      public static final String SECURITY_ENABLE_WEB = "webenabled";
      public static final String SECURITY_ENABLE_TELNET = "telnetenabled";
      
       // Client cache keys
       public static final String CACHE_TELNET_CLIENT_23 = "telnet_client_23";
       /**
        * The telnet success keys keep "client" in their text, while the FTP and web success keys
        * are just "ftp_success" and "web_success".
        */
       public static final String CACHE_TELNET_CLIENT_23_SUCCESS = "telnet_client_23_success"; 
       public static final String CACHE_TELNET_CLIENT_24 = "telnet_client_24";
       public static final String CACHE_TELNET_CLIENT_24B = "telnet_client_24b";
       public static final String CACHE_TELNET_CLIENT_24_SUCCESS = "telnet_client_24_success";
       public static final String CACHE_FTP_CLIENT = "ftp_client";
       public static final String CACHE_FTP_CLIENT_SUCCESS = "ftp_success";
       public static final String CACHE_WEB_CLIENT = "web_client";
       public static final String CACHE_WEB_CLIENT_SUCCESS = "web_success";
       
       //Business Hour Params
       public static final String BUSINESS_HOUR_APPLY = "businesshourapply";
       public static final String BUSINESS_HOUR_START = "businesshourstart";
       public static final String BUSINESS_HOUR_STOP = "businesshourstop";
       
       // SNMP Params
       public static final String SNMP_TRAPVERSION = "snmptrapversion";
       public static final String SNMP_COMMUNITY = "snmpcommunity";
       public static final String SNMP_SETCOMMUNITY = "snmpsetcommunity";
       public static final String SNMP_CONTACTNAME = "snmpcontactname";
       public static final String SNMP_LOCATIONNAME = "snmplocationname";
       public static final String SNMP_SYSDESCRIPTION = "snmpsystemdescription";
       public static final String SNMP_CONSOLEIP = "snmpconsoleipaddress";
       
    // Serial Ports
       public static final String SERIALPORT_MODE = "rs232controlpass";
       public static final String SERIALPORT_BAUDRATE = "rs232baudrate";
       public static final String SERIALPORT_PARITY = "rs232parity";
       public static final String SERIALPORT_STOPBIT = "rs232stopbit";
       public static final String SERIALPORT_DATABIT = "rs232databit";
       public static final String SERIALPORT_FLOWCTL = "rs232flowcontrol";
       
       public static final String SERIALPORT_MODE1 = "rs232controlpass1";
     public static final String SERIALPORT_BAUDRATE1 = "rs232baudrate1";
      public static final String SERIALPORT_FLOWCTL1 = "rs232flowcontrol1";
      public static final String SERIALPORT_MODE2 = "rs232controlpass2";
      public static final String SERIALPORT_BAUDRATE2 = "rs232baudrate2";
      public static final String SERIALPORT_FLOWCTL2 = "rs232flowcontrol2";
      public static final String SERIALPORT_STOPBIT2 = "rs232stopbit2";
      public static final String SERIALPORT_DATABIT2 = "rs232databit2";
      public static final String SERIALPORT_PARITY2 = "rs232parity2";
      public static final String SERIALPORT_MODE3 = "rs232controlpass3";
      public static final String SERIALPORT_BAUDRATE3 = "rs232baudrate3";
      public static final String SERIALPORT_FLOWCTL3 = "rs232flowcontrol3";
      public static final String SERIALPORT_STOPBIT3 = "rs232stopbit3";
      public static final String SERIALPORT_DATABIT3 = "rs232databit3";
      public static final String SERIALPORT_PARITY3 = "rs232parity3";
    
      public static final String RS232CONTROLPASS = "rs232controlpass";
      public static final String RS232CONTROLPASS1="rs232controlpass1";
      public static final String RS232CONTROLPASS2="rs232controlpass2";
      public static final String RS232CONTROLPASS3="rs232controlpass3";
       
      /**
       * The camera control keys follow the same port suffix pattern; RS232CAMERASSUPPORTED is a
       * single key without one.
       */
      public static final String SERIAL_PORT_CAMERA_CONTROL = "rs232cameracontrol";
      public static final String SERIAL_PORT_CAMERA_CONTROL1 = "rs232cameracontrol1";
      public static final String SERIAL_PORT_CAMERA_CONTROL2 = "rs232cameracontrol2";
      public static final String SERIAL_PORT_CAMERA_CONTROL3 = "rs232cameracontrol3";
      public static final String SERIAL_PORT_CAMERAS_SUPPORTED = "rs232camerassupported";
       
      public static final String FIRST_DAY_OF_WEEK = "firstdayofweek";

    //Audio
    public static final String STEREOTABLESTYLE="stereotablestyle";
    public static final String BALANCEDOUTMODE="balancedoutmode";
    public static final String LINE_OUT_MODE="lineoutmode";
    public static final String LINEOUT_RED_AND_WHITE="lineoutredandwhite";
    public static final String STEREOENABLE="stereoenable";
    public static final String MIDRANGE_ENABLE="midrangeenable";

    public static final String LINEINRED = "lineinred";
    /**
     * Each line input colour has its own echo canceller key, plus the shared LINEIN_ECHOCANCELLER.
     */
    public static final String LINEINRED_ECHOCANCELLER = "lineinredechocanceller";
    public static final String LINEINWHITE = "lineinwhite";
    public static final String LINEINWHITE_ECHOCANCELLER = "lineinwhiteechocanceller";
    public static final String LINEIN_ECHOCANCELLER = "lineinechocanceller";

    //Steaming
    public static final String MACADDRESS = "macaddress";
    public static final String MULTICAST_IP_ADDR = "ipmulticastaddress";

    // Schedule Params
    public static final String SCHEDULE_AMPM="scheduleampm";
    public static final String SCHEDULE_HOUR="schedulehour";
    public static final String SCHEDULE_MINUTE="scheduleminute";
    public static final String SCHEDULE_DUR_HOUR="scheduledurationhour" ;
    public static final String SCHEDULE_DUR_MINUTE ="scheduledurationminute";
    /**
     * This repeats SCHEDULER_REPEAT's "schedulerepeat", so both names reach one parameter.
     * SCHEDULER_TASK ("schedulertask") differs from SCHEDULERTASK_TRANSLATED
     * ("schedulestranslated").
     */
    public static final String SCHEDULE_OCCURANCE="schedulerepeat";
    public static final String SCHEDULER_TASK="schedulertask";
    
    public static final String REMOTE_CONTROL_KEYPAD = "remotecontrolkeypad";
    /**
     * These are capitalized values, not keys.
     */
    public static final String PRESETS = "Presets";
    public static final String TONES = "Tones";
    
    public static final String SNAP_BUTTON_OPTION = "snapbuttonoption";
    
   //****** sip begin
    //parameters list for configure SIP
    public static final String SIPTCP = "siptcp";
    public static final String SIPUDP = "sipudp";
    /**
     * The transport values are "siptcp", "sipudp" and plain "both", so only the first two carry a
     * protocol word.
     */
    public static final String SIPBOTH = "both";

    public static final String SIP_TRANSPORT_PROTOCOL = "siptransportprotocol";
    public static final String SIP_REGISTRAR_ADDRESS = "sipregistrarserver";
    public static final String SIP_REGISTRAR_TYPE = "sipregistrarservertype";
    public static final String SIP_PROXY_ADDRESS = "sipproxyserver";
    public static final String SIP_CONFERENCE_FACTORY_ADDRESS = "sipconferencefactory";
    public static final String SIP_USER_NAME = "sipusername";
    public static final String SIP_PASSWORD = "sippassword";

    public static final String ALLOW_USER_H323_CALL_FEATURE = "allowuserh323callfeature";
    /**
     * The H.323 call features use three parallel sets: an enable key, a number key and an access
     * code key. Coverage has a second number key, NUMBER_H323_COVERAGE1.
     */
    public static final String ENABLE_H323_FORWARD_ALL = "enableh323forwardallcalls";
    public static final String ENABLE_H323_FORWARD_NOANSWER = "enableh323forwardonnoanswer";
    public static final String ENABLE_H323_FORWARD_BUSY = "enableh323forwardwhenbusy";
    public static final String ENABLE_H323_COVERAGE = "enableh323coverage";

    public static final String NUMBER_H323_FORWARD_ALL = "h323forwardallcallsnumber";
    public static final String NUMBER_H323_FORWARD_BUSY = "h323forwardwhenbusynumber";
    public static final String NUMBER_H323_FORWARD_NOANSWER = "h323forwardonnoanswernumber";
    public static final String NUMBER_H323_COVERAGE = "h323coveragenumber";
    public static final String NUMBER_H323_COVERAGE1="h323coveragenumber1";
    //access code for H323
    public static final String ACCESS_H323_FORWARD_ALL = "h323forwardallcallsaccess";
    public static final String ACCESS_H323_FORWARD_BUSY = "h323forwardwhenbusyaccess";
    public static final String ACCESS_H323_FORWARD_NOANSWER = "h323forwardonnoansweraccess";
    public static final String ACCESS_H323_CONFERENCE = "h323conferenceaccess";
    public static final String ACCESS_H323_COVERAGE = "h323coverageaccess";
    public static final String ACCESS_H323_DROP = "h323dropaccess";
    public static final String ACCESS_H323_HOLD = "h323holdaccess";
    public static final String ACCESS_H323_TRANSFER = "h323transferaccess";

    public static final String ALLOW_USER_SIP_CALL_FEATURE = "allowusersipcallfeature";
    /**
     * The SIP forwarding set covers forward-all, no-answer and busy, without the coverage, hold or
     * transfer keys defined for H.323.
     */
    public static final String ENABLE_SIP_FORWARD_ALL = "enablesipforwardallcalls";
    public static final String ENABLE_SIP_FORWARD_NOANSWER = "enablesipforwardonnoanswer";
    public static final String ENABLE_SIP_FORWARD_BUSY = "enablesipforwardwhenbusy";

    public static final String NUMBER_SIP_FORWARD_ALL = "sipforwardallcallsnumber";
    public static final String NUMBER_SIP_FORWARD_BUSY = "sipforwardwhenbusynumber";
    public static final String NUMBER_SIP_FORWARD_NOANSWER = "sipforwardonnoanswernumber";

    //*****sip end********

    public static final String SOFTUPDATED="softupdated";
    public static final String DOSWUPDATECHECKS="doswupdatechecks";
    public static final String CHECKAFTERSWUPDATE="checkafterswupdate";
    
    public static final String WEBROOT = "rootpath";
    public static final String PROFILE_EXCLUSION_LIST = "profileexclusionlist";
    public static final String PROFILE_INCLUSION_LIST = "profileinclusionlist";
    public static final String PROFILE_CHECKSUM = "profilechecksum";
    /**
     * Each "translated" key is its own stored name; none is derived from its base key by
     * concatenation.
     */
    public static final String SPEEDS_TRANSLATED = "speedstranslated";  
    public static final String SCHEDULERTASK_TRANSLATED = "schedulestranslated";
    public static final String AUTOEXEC_SERIAL_TRANSLATED = "autoexecforserial_translated";
    public static final String AUTOEXEC_PORT24_TRANSLATED = "autoexecfor24port_translated";
    public static final String AUTOEXEC_PORT23_TRANSLATED = "autoexecfor23port_translated";
    
    public static final String MOUSE_VISIBLE = "mousevisible";
    public static final String PRESENCE = "presence";
    public static final String BUDDYLIST_AS_HOMESCREEN = "buddylistashomescreen";
    public static final String CELLPHONEMODE = "cellphonemode";
    
    //APIs
    public static final String V35_ADD_PRE_POST_FIX = "apiv35addprepost";
    public static final String V35_DEL_PRE_POST_FIX = "apiv35delprepost";
    public static final String GATEWAY_ADD_PRE_POST_FIX = "apigatewayaddprepost";
    public static final String GATEWAY_DEL_PRE_POST_FIX = "apigatewatdelprepost";
    public static final String API_CAMERA_REGISTER = "apicameraregister";
    public static final String API_MOUSE_ONSCREEN_WIDGETS_ENABLE = "apimouseonscreenwidgetsenable";
    /**
     * These two keys contain a hyphen, which no other key here does.
     */
    public static final String API_HELP_MODE = "api-helpmode";
    public static final String API_NO_AUTO_DIAL_MODE = "api-noauto";
    
    public static final String SELFTEST_RESULT = "selftestresult";
    
    public static final String SECURE_MODE = "securemode";
    public static final String USE_ROOMPASSWORD = "useroompassword";
    
    public static final String TRANSCODING_ENABLED ="transcodingenabled";
    public static final String HD_ACCELERATOR ="hdaccelerator";
    /**
     * These are accelerator values. "None" is also the text of MAC_DIALFIELD_MARQUE_NONE.
     */
    public static final String HD_ACCELERATOR_NONE ="None";
    public static final String HD_ACCELERATOR_BRUTUST ="BrutusT";
    public static final String HD_ACCELERATOR_BRUTUSP ="BrutusP";
    public static final String MPPLUS_ENABLED ="mpplusenabled";
    public static final String WEATHERMAN_CAMERA_SOURCE = "weathermancamerasource";
    public static final String WEATHERMAN_MEDIA_SOURCE = "weathermanmediasource";
    
    /**
     * These values are 1-based, as in "Camera1", while the camera name keys above number camera 1
     * with no digit.
     */
    public static final String WEATHERMAN_CAMERA1 = "Camera1";
    public static final String WEATHERMAN_CAMERA2 = "Camera2";
    public static final String WEATHERMAN_CAMERA3 = "Camera3";
    public static final String WEATHERMAN_CAMERA4 = "Camera4";
    public static final String WEATHERMAN_CAMERA5 = "Camera5";
    
    /**
     * The model keys are 1-based like their field names. CAMERAMODEL is stored as
     * "ptzcameramodel".
     */
    public static final String MODEL_CAMERA_1 = "modelcamera1";
    public static final String MODEL_CAMERA_2 = "modelcamera2";
    public static final String MODEL_CAMERA_3 = "modelcamera3";
    public static final String MODEL_CAMERA_4 = "modelcamera4";
    public static final String MODEL_CAMERA_5 = "modelcamera5";
    public static final String CAMERAMODEL = "ptzcameramodel";
    
    public static final String CONNECTION_PREFERENCE = "connectionpreference";
    
    public static final String LOGFORMAT = "logformat";
    /**
     * There are ten show filters and ten cull filters: the bare key and suffixes 1 to 9.
     */
    public static final String SHOWFILTER="showfilter";
    public static final String SHOWFILTER1="showfilter1";
    public static final String SHOWFILTER2="showfilter2";
    public static final String SHOWFILTER3="showfilter3";
    public static final String SHOWFILTER4="showfilter4";
    public static final String SHOWFILTER5="showfilter5";
    public static final String SHOWFILTER6="showfilter6";
    public static final String SHOWFILTER7="showfilter7";
    public static final String SHOWFILTER8="showfilter8";
    public static final String SHOWFILTER9="showfilter9";
    public static final String CULLFILTER="cullfilter";
    public static final String CULLFILTER1="cullfilter1";
    public static final String CULLFILTER2="cullfilter2";
    public static final String CULLFILTER3="cullfilter3";
    public static final String CULLFILTER4="cullfilter4";
    public static final String CULLFILTER5="cullfilter5";
    public static final String CULLFILTER6="cullfilter6";
    public static final String CULLFILTER7="cullfilter7";
    public static final String CULLFILTER8="cullfilter8";
    public static final String CULLFILTER9="cullfilter9";
    
    public static final String SYSLOGLEVEL="sysloglevel";

    public static final String UIMSGTRACE="uimsgtrace";

    // Audio experience options
    public static final String ENABLE_LIVE_MUSIC_MODE = "enablelivemusicmode";
    /**
     * Each audio experience option is an independent enable key.
     */
    public static final String ENABLE_AGC = "enableagc";
    public static final String ENABLE_AEC = "enableaec";
    public static final String ENABLE_NOISE_SUPPRESSION = "enablenoisesuppression";
    public static final String ENABLE_NOISEFILL = "enablenoisefill";
    public static final String ENABLE_ECHO_SUPPRESSION = "enableechosuppression";
    public static final String ENABLE_MAX_AUDIO_RATE = "enablemaxaudiorate";
    public static final String ENABLE_TAP_SUPPRESSION = "enabletapsuppression";
    public static final String REDUCEDUI = "reducedui";
    public static final String CACHEUI = "cacheui";
    // Audio Quality Improvement
    public static final String    ENABLESTEREOAUTOROTATION_0 =  "enablestereoautorotation0";
    public static final String    ENABLESTEREOAUTOROTATION_1 =  "enablestereoautorotation1";
    public static final String    ENABLESTEREOAUTOROTATION_2 =  "enablestereoautorotation2";
    public static final String    ENABLESTEREOAUTOROTATION_3 =  "enablestereoautorotation3";
    public static final String    ENABLESTEREOAUTOROTATION_4 =  "enablestereoautorotation4";

    public static final String    MICMODE_0 = "micmode0";
    public static final String    MICMODE_1 = "micmode1";
    public static final String    MICMODE_2 = "micmode2";
    public static final String    MICMODE_3 = "micmode3";
    public static final String    MICMODE_4 = "micmode4";
    /**
     * These two hold the mode texts "micmodemono" and "micmodestereo", alongside the five numbered
     * mic mode keys.
     */
    public static final String    MICMODE_MONO ="micmodemono";
    public static final String    MICMODE_STEREO = "micmodestereo";
    
    public static final String    MICTYPE = "mictype";
    /**
     * Like the GMS URLs, these are folded at compile time, so MICTYPE_1 is "mictype1". The bare
     * MICTYPE stands for the unnumbered first mic; there is no "mictype0".
     */
    public static final String    MICTYPE_1 = MICTYPE + "1";
    public static final String    MICTYPE_2 = MICTYPE + "2";
    public static final String    MICTYPE_3 = MICTYPE + "3";
    public static final String    MICTYPE_4 = MICTYPE + "4";
    
    public static final String    MICVERSION = "micversion";
    /**
     * The mic version keys mirror the mic type keys, giving "micversion" through "micversion4".
     */
    public static final String    MICVERSION_1 = MICVERSION + "1";
    public static final String    MICVERSION_2 = MICVERSION + "2";
    public static final String    MICVERSION_3 = MICVERSION + "3";
    public static final String    MICVERSION_4 = MICVERSION + "4";
    
    //Reagan
    public static final String HEADSETSTATUS ="reaganhs";
    /**
     * The mic gain key is separate from the headset status key, "reaganhs", on the line above.
     */
    public static final String MICGAIN = "micgain";
    
    public static final String    PEER_PRODUCT_ID = "peerproductid";
    /**
     * This key and WHITEBALANCEMODE below are plain single keys with no indexed variants.
     */
    public static final String DUAL_STREAM_TYPE = "dualstreamtype";
	public static final String WHITEBALANCEMODE = "whitebalancemode";
}
