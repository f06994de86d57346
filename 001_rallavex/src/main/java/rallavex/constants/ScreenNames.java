package rallavex.constants;

/**
 * This class provides constants for each screen name.
 * 
 * 
 * 
 */
public final class ScreenNames {


	/**
	 * Screen name for plus family of products
	 */
	public static final String SABRE_PLUS = "plus";
	
	/**
	 * Screen name for cameras page
	 */
	public static final String CAMERAS = "cameras";

	/**
	 * Screen name for videoquality page
	 */
	public static final String VIDEOQUALITY = "videoquality";

	/**
	 * Screen name for ooblanguage page
	 */
	public static final String OOBLANGUAGE = "ooblanguage"; // Language

	/**
	 * Screen name for oobcountry page
	 */
	public static final String OOBCOUNTRY = "oobcountry";

	/**
	 * Screen name for oobsystemname page
	 */
	public static final String OOBSYSTEMNAME = "oobsystemname";

	/**
	 * Screen name for ooblansettingspage2 page
	 */
	public static final String OOBDNSSERVER = "ooblansettingspage2";

	/**
	 * Screen name for oobbrinetwork page
	 */
	public static final String SLOT1_OOBBRINETWORK = "oobbrinetwork"; // BRI

	/**
	 * Screen name for oobbrinetworkslot2 page
	 */
	public static final String SLOT2_OOBBRINETWORK = "oobbrinetworkslot2"; // BRI

	/**
	 * Screen name for oobprislot1number page
	 */
	public static final String SLOT1_OOBPRISETUP = "oobprislot1number";

	/**
	 * Screen name for oobprislot2number page
	 */
	public static final String SLOT2_OOBPRISETUP = "oobprislot2number";

	/**
	 * Screen name for oobv35449slot1config page
	 */
	public static final String SLOT1_OOBV35SETUP = "oobv35449slot1config";

	/**
	 * Screen name for oobv35449slot2config page
	 */
	public static final String SLOT2_OOBV35SETUP = "oobv35449slot2config";

	/**
	 * Screen name for oobbrinetworkpage3 page
	 */
	public static final String SLOT1_OOBSPIDS = "oobbrinetworkpage3"; // slot 1
											// BRI
											// SPIDS

	/**
	 * Screen name for oobbrinetworkslot2page3 page
	 */
	public static final String SLOT2_OOBSPIDS = "oobbrinetworkslot2page3"; // slot 2
												// BRI
												// SPIDS

	/**
	 * Screen name for oobbrinetworkpage3tahoe page
	 */
	public static final String SLOT1_OOBSBRISPIDS = "oobbrinetworkpage3tahoe"; // slot
													// 1
													// S-BRI
													// SPIDS

	/**
	 * Screen name for oobbrinetworkslot2page3tahoe page
	 */
	public static final String SLOT2_OOBSBRISPIDS = "oobbrinetworkslot2page3tahoe"; // slot
												// 2
												// S-BRI
												// SPIDS

	/**
	 * Screen name for oobadminpassword page
	 */
	public static final String OOBADMINPASSWORD = "oobadminpassword";

	/**
	 * Screen name for oobregistration page
	 */
	public static final String OOBREGISTRATION = "oobregistration";

	/**
	 * Screen name for oobtvmonitors page
	 */
	public static final String OOBTVMONITORS = "oobtvmonitors";

	/**
	 * Screen name for out of the box registrations screen
	 */
	public static final String LAST_OOB = "oobregistration";

	/**
	 * Screen name for out of the box page
	 */
	public static final String OOB = "oob";

	/**
	 * Screen name for out of the box directory services page
	 */
	public static final String OOBDIRECTORYSERVICES = "oobdirectoryservices";

	/**
	 * Screen name for oobbrinetworkpage2 page
	 */
	public static final String SLOT1_OOBBRINUMBERSCREEN = "oobbrinetworkpage2"; // BRI
												// SPID
												// Numbers
												// Screen
	/**
	 * Screen name for oobbrinetworkslot2page2 page
	 */
	public static final String SLOT2_OOBBRINUMBERSCREEN = "oobbrinetworkslot2page2"; // BRI
												// SPID
												// Numbers
												// Screen

	/**
	 * Screen name for oobbrinetworkpage2tahoe page
	 */
	public static final String SLOT1_OOBSBRINUMBERSCREEN = "oobbrinetworkpage2tahoe"; // S-BRI
												// SPID
												// Numbers
												// Screen

	/**
	 * Screen name for oobbrislot2networkpage2tahoe page
	 */
	public static final String SLOT2_OOBSBRINUMBERSCREEN = "oobbrislot2networkpage2tahoe"; // S-BRI
												// SPID
												// Numbers
												// Screen

	/**
	 * Screen name for oobbrinetwork page
	 */
	public static final String OOBISDNSTARTPAGE = "oobbrinetwork";

	/**
	 * Screen name for oobprislot1t1setup page
	 */
	public static final String SLOT1_OOBPRIT1PAGE2 = "oobprislot1t1setup";

	/**
	 * Screen name for oobprislot2t1setup page
	 */
	public static final String SLOT2_OOBPRIT1PAGE2 = "oobprislot2t1setup";

	/**
	 * Screen name for oobprislot1e1setup page
	 */
	public static final String SLOT1_OOBPRIE1PAGE2 = "oobprislot1e1setup";

	/**
	 * Screen name for oobprislot2e1setup page
	 */
	public static final String SLOT2_OOBPRIE1PAGE2 = "oobprislot2e1setup";

	/**
	 * Screen name for oobprislot1t1setup page
	 */
	public static final String SLOT1_OOBPRIPAGE2 = "oobprislot1t1setup";

	/**
	 * Screen name for oobprislot2t1setup page
	 */
	public static final String SLOT2_OOBPRIPAGE2 = "oobprislot2t1setup";

	/**
	 * Screen name for slot 1 oobv35449 page
	 */
	public static final String OOBV35449SLOT1CALLPROFILE = "oobv35449slot1callprofile";

	/**
	 * Screen name for slot 2 oobv35449 page
	 */
	public static final String OOBV35449SLOT2CALLPROFILE = "oobv35449slot2callprofile";

	/**
	 * Screen name array holding names of all out of the box screens that have
	 * integrated ISDN units
	 */
	public static final String[] OOB_BRI_START_PAGES = {
			ScreenNames.SLOT1_OOBBRINETWORK, ScreenNames.SLOT2_OOBBRINETWORK };

	/**
	 * Screen name array holding names of all out of the box screens that have
	 * integrated PRI units
	 */
	public static final String[] OOB_PRI_START_PAGES = {
			ScreenNames.SLOT1_OOBPRISETUP, ScreenNames.SLOT2_OOBPRISETUP };

	/**
	 * Screen name array holding names of all out of the box screens that have
	 * integrated V.35 units
	 */
	public static final String[] OOB_V35_START_PAGES = {
			ScreenNames.SLOT1_OOBV35SETUP, ScreenNames.SLOT2_OOBV35SETUP };

	/**
	 * Screen name array holding names of all out of the box PRI T1 Page2
	 * screens that have integrated PRI units
	 */
	public static final String[] OOB_PRI_T1_PAGE_2 = {
			ScreenNames.SLOT1_OOBPRIT1PAGE2, ScreenNames.SLOT2_OOBPRIT1PAGE2 };

	/**
	 * Screen name array holding names of all out of the box PRI E1 Page 2
	 * Screens that have integrated PRI units
	 */
	public static final String[] OOB_PRI_E1_PAGE_2 = {
			ScreenNames.SLOT1_OOBPRIE1PAGE2, ScreenNames.SLOT2_OOBPRIE1PAGE2 };

	/**
	 * Screen name array holding names of all out of the box screens that have
	 * integrated BRI units
	 */
	public static final String[] OOB_SBRI_START_PAGES = {
			ScreenNames.SLOT1_OOBBRINETWORK, ScreenNames.SLOT2_OOBBRINETWORK };

	/**
	 * Screen name for the splash screen
	 */
	public static final String SPLASH = "splashscreen";

	/**
	 * Screen name for the make a call page
	 */
	public static final String MAKEACALL = "makeacall"; // classic

	/**
	 * Screen name for the call progress page
	 */
	public static final String CALLPROGRESS = "callprogress"; // classic

	/**
	 * Screen name for the make a call classic page
	 */
	public static final String MAKEACALLCLASSIC = "makeacall_classic"; // classic

	/**
	 * Screen name for the call statistics page
	 */
	public static final String CALLSTATISTICS = "callstatistics"; // classic

	/**
	 * Screen name for the network statistics page
	 */
	public static final String NETWORKSTATS = "networkstats"; // classic

	/**
	 * Screen name for the advanced network statistics page
	 */
	public static final String ADVNETWORKSTATS = "advancednetworkstats"; // classic

	/**
	 * Screen name for the content statistics page
	 */
	public static final String CONTENTSTATS = "contentstats"; // classic

	/**
	 * Screen name for the call status page
	 */
	public static final String CALLSTATUS = "callstatus"; // classic

	/**
	 * Screen name for the call summary page
	 */
	public static final String CALLSUMMARY = "callsummary"; // classic

	/**
	 * Screen name for the call summary page 5
	 */
	public static final String CALLSUMMARYPAGE5 = "callsummarypage5";

	/**
	 * Screen name for the V.35 call summary page
	 */
	public static final String CALLSUMMARYV35 = "callsummaryv35";

	/**
	 * Screen name for the V.35 call summary page 5
	 */
	public static final String CALLSUMMARYPAGE5V35 = "callsummarypage5v35";

	/**
	 * Screen name for the home screen buddy list page
	 */
	public static final String HOMESCREENBUDDYLIST = "homescreenbuddylist";

	// Directory
	/**
	 * Screen name for the sites page for North America
	 */
	public static final String SITES = "sites"; // classic
	
	/**
	 * Screen name for the sites page for Arabic
	 */
	public static final String SITES_ARABIC = "sitesarabic";


	/**
	 * Screen name for the directory main page
	 */
	public static final String DIRECTORY_MAIN = "directorymain";
	
	/**
	 * Screen name for the directory page for drawing Sabre+ directly from directory
	 */
	public static final String DIRECTORY_FOR_MS = "directoryfor_ms";

	/**
	 * Screen name for the directory edit page 1 page
	 */
	public static final String DIRECTORY_EDIT_1 = "directoryserviceeditscrn1";

	/**
	 * Screen name for the directory edit page 2 page
	 */
	public static final String DIRECTORY_EDIT_2 = "directoryserviceeditscrn2";

	/**
	 * Screen name for the multi-site page
	 */
	public static final String DIRECTORY_MULTI_SITE = "directorymultisitepanel";
	
	/**
	 * Screen name for the category page
	 */
	public static final String DIRECTORY_EDIT_CATEGORY = "category";
	/**
	 * Screen name for the GDS server settings page
	 */
	public static final String GDSSERVER = "server";

	/**
	 * Screen name for the GDS server settings page
	 */
	public static final String GDSSERVER_ROOSEVELT = "serverroosevelt";

	/**
	 * Screen name for the DNS Server settings page
	 */
	public static final String SERVERSETUP = "serversetup";

	/**
	 * Screen name for the download company directory page
	 */
	public static final String DIRECTORY_DOWNLOAD = "directorydownload";

	/**
	 * Screen name for the yahoo server page
	 */
	public static final String YAHOO_SERVER = "yahooserver";
	
	/**
	 * Screen name for the ms lcs server
	 */
	public static final String MICROSOFTLCS_SERVER = "microsoftlcs";
	
	/**
	 * Screen name for the nortel directory server page
	 */
	public static final String NORTEL_SERVER = "norteldirectoryserver";
	
	/**
	 * Screen name for the directory services screen
	 */
	public static final String DIRECTORY_SERVERS = "directoryservers";

	
	/**
	 * Screen name for the global services screen
	 */
	public static final String GLOBAL_SERVICES = "globalservices";
	
	
	/**
	 * Screen name for back button
	 */
	public static final String BACK = "back"; // classic

	/**
	 * Screen name for help button
	 */
	public static final String HELP = "help"; // classic
	
	/**
	 * Screen name for accountvalidation button
	 */
	public static final String ACCOUNTVALIDATION = "accountvalidation"; 

	/**
	 * Screen name for home button
	 */
	public static final String HOME = "home"; // classic

	/**
	 * Screen name for keyboard button
	 */
	public static final String KEYBOARD = "keyboard"; // classic

	/**
	 * Screen name for picture in picture button
	 */
	public static final String PIP = "pip"; // classic

	/**
	 * Screen name for near button during dual monitor call
	 */
	public static final String NEAR = "near"; // classic

	/**
	 * Screen name for far button during dual monitor call
	 */
	public static final String FAR = "far"; // classic

	/**
	 * Screen name for camera button
	 */
	public static final String CAMERA = "camera"; // classic

	/**
	 * Screen name for preset button
	 */
	public static final String PRESET = "preset"; // classic

	/**
	 * Screen name for viewpc button
	 */
	public static final String VIEWPC = "viewpc"; // classic

	/**
	 * Screen name for auto button
	 */
	public static final String AUTO = "auto"; // classic

	/**
	 * Screen name for screen saver button
	 */
	public static final String SAVER = "screensaver"; // classic

	/**
	 * Screen name for graphics button
	 */
	public static final String GRAPHICSBUTTON = "graphicsbutton";
	
	/**
	 * Screen name for sendpc button
	 */
	public static final String SENDPCBUTTON = "sendpcbutton";

	/**
	 * Screen name for graphics screen
	 */
	public static final String GRAPHICS = "graphics"; // classic

	/**
	 * Screen name for the slide server login page
	 */
	public static final String SLIDESRVLOGIN = "slideserverlogin"; // classic

	/**
	 * Screen name for the slide server page
	 */
	public static final String SLIDESRVVIEW = "slideserverviewer"; // classic

	/**
	 * Screen name for the call history page
	 */
	public static final String CALLHISTORY = "callhistory"; // classic

	/**
	 * Screen name for the error status page
	 */
	public static final String ERRORSTATUS = "errorstatus"; // classic

	// Advanced Audio
	/**
	 * Screen name for the microphone placement page
	 */
	public static final String MICPLACEMENT = "micplacement";
	
	// S/Plus page design
	/**
	 * Screen name for the system status page (S/Plus)
	 */
	public static final String SYSTEMSTATUS = "systemstatus";

	/**
	 * Screen name for the system status page (S/Plus)
	 */
	public static final String SYSTEMSTATUS_PAGE2 = "systemstatuspage2";

	/**
	 * Screen name for the system status page (S/Plus)
	 */
	public static final String SYSTEMSTATUS_LASTPAGE = "systemstatuslastpage";

	/**
	 * Screen name for the V.35 System Status
	 */
	public static final String V35STATUS = "v35status";

	/**
	 * Screen name for the video page
	 */
	public static final String VIDEO = "videoscreen"; // classic

	/**
	 * Screen name for the view colorbars page
	 */
	public static final String VIEWCOLORBARS = "viewcolorbars"; // classic

	/**
	 * Screen name for the color bars page
	 */
	public static final String COLORBARS = "colorbars"; // classic

	/**
	 * Screen name for the generate tone page
	 */
	public static final String GENERATETONE = "generatetone"; // classic

	/**
	 * Screen name for the system information page
	 */
	public static final String SYSTEMINFORMATION = "systeminformation"; // classic
	
	/**
	 * Screen name for the system information page including license status
	 */
	public static final String SYSINFOWITHWAN = "systeminformationwithwan"; 

	/**
	 * Screen name for the options page
	 */
	public static final String OPTIONS = "options"; // classic
	
	/**
	 * Screen name for the options plus page
	 */
	public static final String OPTIONSPLUS = "optionsplus"; 
	
	

	/**
	 * Screen name for the system setup page
	 */
	public static final String SYSTEMSETUP = "systemsetup";
	/**
	 * Distinct from SYSTEMSETUP only by its "_a" suffix; ALL_SCREENS lists both, so each is a
	 * separate entry there.
	 */
	public static final String SYSTEMSETUP_A = "systemsetup_a";

	/**
	 * Screen name for the connectionchoice Setup page
	 */
	public static final String CONNECTIONCHOICE = "connectionchoice";
	/**
	 * Screen name for the gmssetup Setup page
	 */
	public static final String GMSSETUP = "gmssetup";
	

	
	/**
	 * Screen name for the help information page
	 */
	public static final String MAINHELP = "mainhelp";

	/**
	 * Screen name for the marquee page
	 */
	public static final String MARQUEE = "marquee"; // classic

	// IP Dialing speeds
	/**
	 * Screen name for the dialing speeds page
	 */
	public static final String DIALINGSPEEDS = "dialingspeeds";


	/**
	 * Screen name for the v.35 gateway page
	 */
	public static final String GATEWAYSETUP = "gatewaysetup";

	/**
	 * Screen name for the v.35 449 ports call profile page
	 */
	public static final String V35CALLPROFILE = "v35449slot1callprofile";
	/**
	 * Slot 2 counterpart of V35CALLPROFILE; the two names differ only in the slot digit. Neither
	 * is listed in ALL_SCREENS.
	 */
	public static final String V35CALLPROFILE2 = "v35449slot2callprofile";
	
	/**
	 * Screen name for the audio meter page
	 */
	public static final String AUDIOMETER = "audiometer";

	/**
	 * Second audio meter page. Not listed in ALL_SCREENS, whereas AUDIOMETER is.
	 */
	public static final String AUDIOMETERPAGE2 = "audiometerpage2";
	/**
	 * Listed in ALL_SCREENS near the end, after the NOFIPS screens.
	 */
	public static final String AUDIODIAGNOSTICS = "audiodiagnostics";
	/**
	 * Listed in ALL_SCREENS directly after AUDIOMETER.
	 */
	public static final String MICMETERARBITRARY = "micmeterarbitrary";
	/**
	 * Not listed in ALL_SCREENS.
	 */
	public static final String AUDIOGRAPH = "audiograph";

	/**
	 * Screen name for admin password page
	 */
	public static final String ADMINSETTING = "adminsettings";
	/**
	 * Not listed in ALL_SCREENS.
	 */
	public static final String SHOWPOPUP = "showpopup";

	// Loopback related
	/**
	 * Screen name for loopback page
	 */
	public static final String LOOPBACK = "loopback";

	/**
	 * Screen name for near loopback page
	 */
	public static final String NEARLOOPBACK = "nearloopback";

	/**
	 * Screen name for far loopback page
	 */
	public static final String FARLOOPBACK = "farloopback";


	/**
	 * Screen name for video network page
	 */
	public static final String VIDEONETWORK = "videonetwork";
	
	/**
	 * Variant of VIDEONETWORK whose value ends in "noisdn". ALL_SCREENS lists it next to
	 * VIDEONETWORK.
	 */
	public static final String VIDNETNOISDN = "videonetworknoisdn";

	/**
	 * V.35 variant of VIDEONETWORK. Not listed in ALL_SCREENS.
	 */
	public static final String VIDNETWORKV35 = "videonetworkv35";

	/**
	 * Slot 1 and slot 2 line-count screens differ only in the slot digit. Both are listed in
	 * ALL_SCREENS.
	 */
	public static final String SLOT1_BRINETLINES = "brislot1lines"; // slot1
																// Number
																// of
																// BRI
																// lines
																// screen
	public static final String SLOT2_BRINETLINES = "brislot2lines"; // slot2
		
	/**
	 * S-BRI line-count screens use the BRI value with "tahoe" appended. Neither slot's constant is
	 * listed in ALL_SCREENS.
	 */
	public static final String SLOT1_SBRINETLINES = "brislot1linestahoe"; // slot1
																// Number
																// of
																// BRI
																// lines
																// screen
	public static final String SLOT2_SBRINETLINES = "brislot2linestahoe"; // slot2
																	// Number of
																	// BRI lines
																	// screen

	public static final String SLOT1_BRILINESNONEXT = "brislot1linesnonext"; // slot1
																			// Number
																			// of
																			// BRI
																			// lines
																			// (no
																			// save)
																			// screen
	public static final String SLOT2_BRILINESNONEXT = "brislot2linesnonext"; // slot2
																			// Number
																			// of
																			// BRI
																			// lines
																			// (no
																			// save)
																			// screen
	public static final String SLOT1_SBRILINESNONEXT = "brislot1linesnonexttahoe"; // slot1
																					// Number
																					// of
																					// S-BRI
																					// lines
																					// (no
																					// save)
																					// screen
	public static final String SLOT2_SBRILINESNONEXT = "brislot2linesnonexttahoe"; // slot2
																					// Number
																					// of
																					// S-BRI
																					// lines
																					// (no
																					// save)
																					// screen

	public static final String SLOT1_BRISPIDS = "brislot1spids"; // slot 1 BRI
																// SPIDS screen
	public static final String SLOT2_BRISPIDS = "brislot2spids"; // slot 2 BRI
																// SPIDS screen
	public static final String SLOT1_SBRISPIDS = "brislot1spidstahoe"; // slot 1 S-BRI
																// SPIDS screen
	public static final String SLOT2_SBRISPIDS = "brislot2spidstahoe"; // slot 2 S-BRI
																// SPIDS screen

	/**
	 * Screen name for camera icons select page.
	 */
	public static final String CAMERAICONSELECT = "cameraiconselect";

	/**
	 * Screen name for camera icons select page.
	 */
	public static final String CAMERAICON1SELECT = "cameraicon1select";

	/**
	 * Screen name for camera icons select page.
	 */
	public static final String CAMERAICON2SELECT = "cameraicon2select";

	/**
	 * Screen name for camera icons select page.
	 */
	public static final String CAMERAICON3SELECT = "cameraicon3select";

	/**
	 * Screen name for camera icons select page.
	 */
	public static final String CAMERAICON4SELECT = "cameraicon4select";

	/**
	 * Screen name for camera icons select page.
	 */
	public static final String CAMERAICON5SELECT = "cameraicon5select";

	
	/**
	 * Screen name for camera names page
	 */
	public static final String CAMERANAMES = "cameranames";
	
	/**
	 * Screen name for Roosevelt 1 camera page
	 */
	public static final String CAMERASROOSEVELT = "camerasroosevelt";

	
	/**
	 * Screen name for Roosevelt 2 camera page
	 */
	public static final String CAMERASROOSEVELT2 = "cameraspage2roosevelt";

	/**
	 * Screen name for Roosevelt 3 camera page
	 */
	public static final String CAMERASROOSEVELT3 = "cameraspage3roosevelt";

	
	/**
	 * Screen name for Roosevelt 4 camera page
	 */
	public static final String CAMERASROOSEVELT4 = "cameraspage4roosevelt";
	
	
	/**
	 * Screen name for Roosevelt 5 camera page
	 */
	public static final String CAMERASROOSEVELT5 = "cameraspage5roosevelt";
	
	
	/**
	 * Screen name for Roosevelt 6 camera page
	 */
	public static final String CAMERASROOSEVELT6 = "cameraspage6roosevelt";
	

	/**
	 * Screen name for Truman 1 camera page
	 */
	public static final String CAMERASTRUMAN = "camerastruman";
	
	/**
	 * Screen name for Truman 2 camera page
	 */
	public static final String CAMERASTRUMAN2 = "cameraspage2truman";
	
	
	/**
	 * Screen name for Truman 3 camera  page
	 */
	public static final String CAMERASTRUMAN3 = "cameraspage3truman";

	/**
	 * Screen name for Truman 4 camera page
	 */
	public static final String CAMERASTRUMAN4 = "cameraspage4truman";
	
	/**
	 * Screen name for Truman 5 camera page
	 */
	public static final String CAMERASTRUMAN5 = "cameraspage5truman";
	
	/**
	 * Screen name for Reagan 1 camera page
	 */
	public static final String CAMERASREAGAN = "camerasreagan";
	
	/**
	 * Screen name for Reagan 2 camera page
	 */
	public static final String CAMERASREAGAN2 = "cameraspage2reagan";
	
	
	/**
	 * Screen name for Reagan 3 camera page
	 */
	public static final String CAMERASREAGAN3 = "cameraspage3reagan";
	/**
	 * Screen name for the callquality page
	 */
	public static final String CALLQUALITY = "callquality";

	/**
	 * Screen name for the telephone network page
	 */
	public static final String TELEPHONENETWORK = "telephonynetwork";

	/**
	 * Screen name for the preferred speeds screen
	 */
	public static final String PREFERREDSPEEDS = "preferredspeeds";

	/**
	 * Screen name for the network dialing screen
	 */
	public static final String NETWORKDIALING = "networkdialing";

	/**
	 * Screen name for the IP network call preference screen (Sabre + products).
	 */
	public static final String CALLPREFERENCE = "callpreference";

	
	/**
	 * Counterpart of PREFERREDSPEEDS with "noisdn" appended. Not listed in ALL_SCREENS.
	 */
	public static final String PREFERREDSPEEDSNOISDN = "preferredspeedsnoisdn";
	/**
	 * Counterpart of CALLQUALITY with "noisdn" appended. Listed in ALL_SCREENS.
	 */
	public static final String CALLQUALITYNOISDN = "callqualitynoisdn";

	/**
	 * First entry of BRI_START_SCREENS. ISDNSTARTPAGE holds the same string, so a match on one
	 * also matches the other.
	 */
	public static final String SLOT1_BRISTARTPAGE = "brislot1isdnsetup";

	/**
	 * Second entry of BRI_START_SCREENS. The array is ordered slot 1 then slot 2, so index 1 means
	 * slot 2.
	 */
	public static final String SLOT2_BRISTARTPAGE = "brislot2isdnsetup";

	/**
	 * First entry of SBRI_START_SCREENS; same value as SLOT1_BRISTARTPAGE with "tahoe" appended.
	 */
	public static final String SLOT1_SBRISTARTPAGE = "brislot1isdnsetuptahoe";

	/**
	 * Second entry of SBRI_START_SCREENS.
	 */
	public static final String SLOT2_SBRISTARTPAGE = "brislot2isdnsetuptahoe";

	/**
	 * First entry of PRI_START_SCREENS. The out of the box variant SLOT1_OOBPRISETUP is this value
	 * prefixed with "oob".
	 */
	public static final String SLOT1_PRISTARTPAGE = "prislot1number";

	/**
	 * Second entry of PRI_START_SCREENS.
	 */
	public static final String SLOT2_PRISTARTPAGE = "prislot2number";

	/**
	 * First entry of V35_START_SCREENS. The out of the box variant SLOT1_OOBV35SETUP is this value
	 * prefixed with "oob".
	 */
	public static final String SLOT1_V35STARTPAGE = "v35449slot1config";

	/**
	 * Second entry of V35_START_SCREENS.
	 */
	public static final String SLOT2_V35STARTPAGE = "v35449slot2config";

	/**
	 * Same string as SLOT1_BRISTARTPAGE, so equals() cannot tell the two constants apart.
	 * ALL_SCREENS lists the value several times through both names.
	 */
	public static final String ISDNSTARTPAGE = "brislot1isdnsetup";
	/**
	 * Variant of GRAPHICS with "nonext" appended. Listed in ALL_SCREENS.
	 */
	public static final String GRAPHICS_NO_NEXT = "graphicsnonext";

	/**
	 * Same string as SLOT1_PRIPAGE2, so the two constants name one screen.
	 */
	public static final String SLOT1_PRIT1PAGE2 = "prislot1t1setup";

	/**
	 * Same string as SLOT2_PRIPAGE2, so the two constants name one screen.
	 */
	public static final String SLOT2_PRIT1PAGE2 = "prislot2t1setup";
	
	/**
	 * The E1 setup screens have no duplicate constant outside the out of the box set, unlike the
	 * T1 ones.
	 */
	public static final String SLOT1_PRIE1PAGE2 = "prislot1e1setup";

	/**
	 * Slot 2 E1 setup screen. Listed in ALL_SCREENS.
	 */
	public static final String SLOT2_PRIE1PAGE2 = "prislot2e1setup";
	
	
	/**
	 * Screen name for the OOB slot1 Type of Connection page
	 */
	public static final String SLOT1_PRIPAGE2 = "prislot1t1setup";

	/**
	 * Screen name for the OOB slot2 Type of Connection page
	 */
	public static final String SLOT2_PRIPAGE2 = "prislot2t1setup";
	/**
	 * Screen name for the OOB slot1 ISDN call profile page
	 */
	public static final String SLOT1_AFTEROOB_ISDNCONFIG = "slot1cfgisdnafteroob";

	/**
	 * Screen name for the OOB slot2 ISDN call profile page
	 */
	public static final String SLOT2_AFTEROOB_ISDNCONFIG = "slot2cfgisdnafteroob";
	
	/**
	 * Screen name for general setup for S Plus product line
	 */
	public static final String GENERAL_SETUP_SABRE = "generalsetup";

	/**
	 * Screen name for general setup for S Plus product line
	 */
	public static final String GENERAL_SETUP_SPLUS = "generalsetupplus";

	/**
	 * Bluetooth variant of the general setup screens. Not listed in ALL_SCREENS.
	 */
	public static final String GENERAL_SETUP_BLUETOOTH = "generalsetupbluetooth";
	
	/**
	 * Screen name for remote on help page
	 */
	public static final String HELP_REMOTE = "remote";

	/**
	 * Screen name for the Network Diagnostics
	 */
	public static final String NETDIAGNOSTICS = "networkdiagnostics";
	
	/*
	 * Screen name for the ping page
	 */
	public static final String PING = "ping"; 
	
	/**
	 * Screen name for the Network Diagnostics Roosevelt
	 */
	public static final String NETDIAGNOSTICSROOSEVELT = "networkdiagnosticsroosevelt";

	/**
	 * Screen name for the Network Diagnostics with no ping option for Roosevelt
	 */
	public static final String NETDIAGNOSTICS_NOPING = "networkdiagnosticsnoping";

	/**
	 * Screen name for the Network Diagnostics
	 */
	public static final String NETDIAGNOSTICS_V35 = "networkdiagnosticsv35";

	/**
	 * Screen name for the Network Diagnostics with no ping option for Roosevelt
	 */
	public static final String NETDIAGNOSTICS_NOPING_V35 = "networkdiagnosticsnopingv35";

	/**
	 * Screen name for Bluetooth Headset
	 */
	public static final String BLUETOOTH_AUDIO_ADD_IN = "bluetoothaudioaddin";
	
	/**
	 * Screen name for audio page2
	 */
	public static final String AUDIOPAGE2 = "audiopage2";
	
	/**
	 * Screen name for audio page3
	 */
	public static final String AUDIOPAGE3 = "audiopage3";
	
	
	/**
	 * Screen name for the audio page 4 
	 */
	public static final String AUDIOPAGE4 = "audiopage4";
	
	/**
	 * Screen name for the audio page 5
	 */
	public static final String AUDIOPAGE5 = "audiopage5";
	
	/**
	 * Screen name for microphone identity
	 */
	public static final String MICIDENTITY = "micidentity";
	
	/**
	 * Screen name for the H323FinderScreen
	 */
	public static final String H323FINDER = "h323finderscreen";
	
	/**
	 * Screen name for the Monitors Screen
	 */
	public static final String MONITORS = "monitors";
	
	/**
	 * Screen name for the TV Monitors Screen
	 */
	public static final String TVMONITORS = "tvmonitors";

	/**
	 * Screen name for the TV Monitorspage3 Screen
	 */
	public static final String TVMONITORSPAGE3 = "tvmonitorspage3";

	/**
	 * Screen name for the system settings Screen
	 */
	public static final String SYSTEMSETTINGS = "systemsettings";

	/**
	 * Screen name for the audio Screen
	 */
	public static final String AUDIO = "audio";
	
	/**
	 * Screen name for the personality settings Screen 
	 */
	public static final String PERSONALITYSETTINGS = "personalitysettings";
	
	/**
	 * Screen name for the user setup Screen 
	 */
	public static final String USERSETUP = "usersetup";
	
	/**
	 * Screen name for the lan properties Screen 
	 */
	public static final String LANPROPERTIES = "lanproperties";
	
	/**
	 * Screen name for the quality of service Screen 
	 */
	public static final String QUALITYOFSERVICE = "qualityofservice";
	
	
	/**
	 * Not listed in ALL_SCREENS.
	 */
	public static final String STARTCAPTURE = "startcapture";
	
	
	/**
	 * Listed in ALL_SCREENS after QUALITYOFSERVICE.
	 */
	public static final String VGAINPUT = "vgainput";
	
	/**
	 * Listed in ALL_SCREENS.
	 */
	public static final String AUTOCAMERATRACK = "autocameratrack";
	
	/**
	 * Screen name for the roll call
	 */
	public static final String SCHEDULER = "scheduler"; 
	
	/**
	 * Its array position is given by SCHEDULER_VIEW_SCRN. It is not listed in ALL_SCREENS, unlike
	 * SCHEDULER_EDIT.
	 */
	public static final String SCHEDULER_VIEW = "schedulerview"; 
	
	/**
	 * Screen name for the roll call
	 */
	public static final String SCHEDULER_EDIT = "scheduleredit"; 
		
	/**
	 * Screen name for the roll call
	 */
	public static final String SCHEDULER_EDIT_PAGE2 = "schedulereditpage2"; 
	
	/**
	 * A prefix rather than a full screen name. It is kept out of ALL_SCREENS.
	 */
	public static final String SCREEN_MAPPINGS_PREFIX = "screenmappings";
	
	
	/**
	 * Screen name for the Sip settings screen
	 */
	public static final String SIPSETTINGS = "sipsettings";
	
	/**
	 * Screen name for the Trace Route screen
	 */
	public static final String TRACEROUTE = "traceroute";
	
	/**
	 * Screen name array holding all screens that pertain to BRI
	 */
	public static final String[] BRI_START_SCREENS = {
			ScreenNames.SLOT1_BRISTARTPAGE, ScreenNames.SLOT2_BRISTARTPAGE };

	/**
	 * Screen name array holding all screens that pertain to PRI
	 */
	public static final String[] PRI_START_SCREENS = {
			ScreenNames.SLOT1_PRISTARTPAGE, ScreenNames.SLOT2_PRISTARTPAGE };

	/**
	 * Screen name array holding all screens that pertain to V.35
	 */
	public static final String[] V35_START_SCREENS = {
			ScreenNames.SLOT1_V35STARTPAGE, ScreenNames.SLOT2_V35STARTPAGE };

	/**
	 * Screen name array holding all screens that pertain to ISDN
	 */
	public static final String[] ISDN_AFTER_OOB_SCREENS = {
			ScreenNames.SLOT1_AFTEROOB_ISDNCONFIG,
			ScreenNames.SLOT2_AFTEROOB_ISDNCONFIG };

	/**
	 * Screen name array holding all screens that pertain to SBRI
	 */
	public static final String[] SBRI_START_SCREENS = {ScreenNames.SLOT1_SBRISTARTPAGE, ScreenNames.SLOT2_SBRISTARTPAGE};
	
	
	/**
	 * DATETIME and DATETIME_A hold the same string. ALL_SCREENS lists both, so the value appears
	 * there twice.
	 */
	public static final String DATETIME = "datetime";
	
	/**
	 * Same string as DATETIME; a lookup by value cannot tell these two constants apart.
	 */
	public static final String DATETIME_A = "datetime";
	
	/**
	 * DATETIME_B and DATETIME_C each add a digit suffix, so they are distinct from DATETIME.
	 */
	public static final String DATETIME_B = "datetime2";
	/**
	 * Third date/time variant. Listed in ALL_SCREENS.
	 */
	public static final String DATETIME_C = "datetime3";
	/**
	 * Screen name for the Arabic Date Time Screen
	 */
	public static final String DATETIME_ARABIC = "datetimearabic";

	/**
	 * Screen name for the PRI slot status page
	 */
	public static final String PRISLOTSTATUS = "prislotstatus";
	
	/**
	 * Screen name for the private network setup screen
	 */
	public static final String SLOT1_PRIVATENET = "privatenetslot1";
	/**
	 * PRI variant of SLOT1_PRIVATENET. ALL_SCREENS lists both. No slot 2 private network constant
	 * exists here.
	 */
	public static final String SLOT1_PRIVATENET_PRI = "privatenetslot1_pri";
	
	
	
	/**
	 * Screen name for the Presets setup screen
	 */
	public static final String SCREEN_CAMERA_TRACKING = "presetconfig";

	
	/** Calendar Screen for Streaming screen
	 * 
	 */
	public static final String CALENDARSCREEN = "calendar";
	

	/**
	 * Screen name for the streaming page
	 */
	public static final String STREAMING_PAGE = "streaming"; 
	/**
	 * Same string as STREAMING_PAGE, so starting streaming and the streaming page share one screen
	 * name.
	 */
	public static final String START_STREAMING = "streaming"; 
	/**
	 * Differs from START_STREAMING only by the "_a" suffix. Not listed in ALL_SCREENS.
	 */
	public static final String STOP_STREAMING = "streaming_a"; 

	/**
	 * Listed in ALL_SCREENS; STEREO_METER is its second page.
	 */
	public static final String STEREO_SETTINGS = "stereosettings"; 
	
	/**
	 * Utilities screen
	 */
	public static final String UTILITIES_PAGE = "utilities" ; 
	
	
	/**
	 * Same string as UTILITIES_PAGE.
	 */
	public static final String UTILITIES_WITH_STREAMING = "utilities";
	/**
	 * The screen without streaming differs only by the "_a" suffix. Not listed in ALL_SCREENS.
	 */
	public static final String UTILITIES_WITHOUT_STREAMING = "utilities_a";
	
	/**
	 * The value is "stereosettingspage2", so this is the second page of STEREO_SETTINGS despite
	 * the constant's name.
	 */
	public static final String STEREO_METER = "stereosettingspage2";
	
	/**
	 * Stereo variant of AUDIOPAGE2. Not listed in ALL_SCREENS.
	 */
	public static final String AUDIO_PAGE2_STEREO = "audiopage2stereo" ;
	/**
	 * Stereo variant of GENERATETONE. Not listed in ALL_SCREENS.
	 */
	public static final String STEREOGENTONE = "generatetonestereo" ;
	/**
	 * Not listed in ALL_SCREENS.
	 */
	public static final String STEREOSPEAKERTEST = "stereospeakertest" ;

	/**
	 * Distinct from DIRECTORY_MAIN, whose value is "directorymain".
	 */
	public static final String DIRECTORY = "directory";
	
	/**
	 * Stereo variant of AUDIO. Not listed in ALL_SCREENS.
	 */
	public static final String AUDIOSTEREO = "audiostereo";
	
	//Camera Vicon
	/**
	 * Screen name for the snapshot options button.
	 */
	public static final String OPTIONSBUTTON = "snapshot";
	
	//Camera Vicon
	/**
	 * Screen name for camera navigation page.
	 */
	public static final String CAMERANAVIGATION = "cameranavigation";
	
	
	/**
	 * Screen name for camera navigation page.
	 */
	public static final String CAMERANAVIGATIONW = "cameranavigationw";
	
	/**
	 * Screen name for camera navigation page.
	 */
	public static final String CAMERANAVIGATIONT = "cameranavigationt";
	
	/**
	 * Screen name for camera navigation page.
	 */
	public static final String CAMERANAVIGATIONWT = "cameranavigationwt";

	/**
	 * The gateway and gatekeeper screens through GATEKEEPER_PIN are not listed in ALL_SCREENS.
	 */
	public static final String GATEWAYNUMBER = "gatewaynumber";
	/**
	 * Variant with "nonext" appended, following the same pattern as GRAPHICS_NO_NEXT.
	 */
	public static final String GATEWAYNUMBER_NO_NEXT = "gatewaynumbernonext";
	/**
	 * The constant name differs from its value; search for the string "alternategatekeeper".
	 */
	public static final String GKALTERNATE = "alternategatekeeper";
	
	/**
	 * Base gatekeeper screen; the following constants add "nonext", "avaya" or "pin" to its value.
	 */
	public static final String GATEKEEPER = "gatekeeper";
	
	/**
	 * Variant of GATEKEEPER with "nonext" appended.
	 */
	public static final String GATEKEEPER_NO_NEXT = "gatekeepernonext";

	/**
	 * Variant of GATEKEEPER with "avaya" appended.
	 */
	public static final String GATEKEEPER_AVAYA = "gatekeeperavaya";

	/**
	 * Variant of GATEKEEPER with "pin" appended.
	 */
	public static final String GATEKEEPER_PIN = "gatekeeperpin";

	/**
	 * Listed in ALL_SCREENS.
	 */
	public static final String FILEVIEW = "fileview";

	/**
	 * Listed in ALL_SCREENS next to FILEVIEW.
	 */
	public static final String SITEMAP = "sitemap";

	/**
	 * The constant name and its value "audioconfig" are in reverse word order.
	 */
	public static final String CONFIGAUDIO = "audioconfig";

	/**
	 * Listed in ALL_SCREENS.
	 */
	public static final String IPNETWORK = "ipnetwork";
	
	/**
	 * Not listed in ALL_SCREENS.
	 */
	public static final String SIPCALLFEATURES = "sipcallfeatures";
	
	/**
	 * Variant of SIPCALLFEATURES with "nortel" appended. Not listed in ALL_SCREENS.
	 */
	public static final String SIPNORTELFEATURES = "sipcallfeaturesnortel";
	
	/**
	 * Listed in ALL_SCREENS.
	 */
	public static final String CALLFORWARDING = "callforwarding";
	
	/**
	 * Not listed in ALL_SCREENS.
	 */
	public static final String CALLFEATURES = "callfeatures";
	
	/**
	 * The value is the second system information page.
	 */
	public static final String SYSINFO_NIC = "systeminformationpage2";
	
	/**
	 * The value is the third system information page.
	 */
	public static final String SYSINFO_MIC = "systeminformationpage3";
	
	/**
	 * Listed in ALL_SCREENS.
	 */
	public static final String WEATHERMAN_CONFIG = "weathermanconfig";
	
	/**
	 * Listed in ALL_SCREENS right after WEATHERMAN_CONFIG.
	 */
	public static final String WEATHERMAN_CALIBRATE = "weathermancalibrate";
	
	/**
	 * Not listed in ALL_SCREENS.
	 */
	public static final String RESET_SYSTEM = "resetsystem";

	/**
	 * The constant name and its value "advancedisdn" are in reverse word order.
	 */
	public static final String ISDNADV = "advancedisdn";
	
	/**
	 * Listed in ALL_SCREENS.
	 */
	public static final String SELFTEST_RESULT = "selftestresults";

	/**
	 * The value is "passwords", not "security". SECURITYNOFIPS is this value with "nofips"
	 * appended.
	 */
	public static final String SECURITY = "passwords";
    
	/* Arrays indices definitions*/

    public static final int DIR_MAIN_SCRN = 0;
    /**
     * The indices run 0 to 5 without gaps, so any array they index needs at least 6 slots. Adding
     * an index means growing that array.
     */
    public static final int DIR_EDIT_SCRN = 1;
    /**
     * Index 2.
     */
    public static final int DIR_MULTISITE_SCRN = 2;
		/**
		 * Index 3.
		 */
		public static final int DIR_WEB_SCRN = 3;
		/**
		 * Index 4.
		 */
		public static final int DIR_BUDDY_HOME_SCRN = 4;
		/**
		 * Index 5, the highest index defined here.
		 */
		public static final int SCHEDULER_VIEW_SCRN = 5;


	/*Screen created for generic Help Screen*/
	public static final String KEYPADHELP = "keypadhelp"; 
	

	/**
	 * Screen used to configure MultiCasting feature
	 */
	public static final String MULTICAST = "multicast";

	/**
	 * The "nofips" counterpart of OOBADMINPASSWORD. Both are listed in ALL_SCREENS.
	 */
	public static final String OOBADMINPASSWORDNOFIPS = "oobadminpasswordnofips";
	/**
	 * The "nofips" counterpart of SECURITY. Both are listed in ALL_SCREENS.
	 */
	public static final String SECURITYNOFIPS = "passwordsnofips";
	/**
	 * The constant name differs from its value "softupdatenotify". Listed in ALL_SCREENS.
	 */
	public static final String SOFTUPDATE_INIT = "softupdatenotify";
	/**
	 * Listed in ALL_SCREENS.
	 */
	public static final String RS232PAGE = "rs232";
	/**
	 * The page 2 value ends in "roosevelt" while RS232PAGE has no such suffix. Both are listed in
	 * ALL_SCREENS.
	 */
	public static final String RS232PAGE2 = "rs232page2roosevelt";
    /**
     * Array of screen names, terminated by a null entry.
     */
    public static final String[] ALL_SCREENS = { CAMERAS,
        VIDEOQUALITY, OOBLANGUAGE, OOBCOUNTRY, OOBSYSTEMNAME,
        OOBDNSSERVER,
        SLOT1_OOBBRINETWORK, SLOT2_OOBBRINETWORK, // BRI
        SLOT1_OOBPRISETUP, SLOT2_OOBPRISETUP, // PRI
        SLOT1_OOBSPIDS, // BRI SPIDS, Slot1
        SLOT2_OOBSPIDS, // BRI SPIDS, Slot2
        OOBADMINPASSWORD, OOBREGISTRATION, OOB,
        OOBDIRECTORYSERVICES, SLOT1_OOBBRINUMBERSCREEN, SLOT2_OOBBRINUMBERSCREEN, // BRI
        // spids,
        OOBISDNSTARTPAGE,
        OOBTVMONITORS,
        SLOT1_OOBPRIT1PAGE2, SLOT2_OOBPRIT1PAGE2, // PRI 1.5
							// Mb/s
        SLOT1_OOBPRIE1PAGE2, SLOT2_OOBPRIE1PAGE2, // PRI 2 Mb/s
        SLOT1_OOBPRIPAGE2, SLOT2_OOBPRIPAGE2, // PRI T1/E1
        SLOT1_OOBBRINETWORK, SLOT2_OOBBRINETWORK,
        SLOT1_OOBPRISETUP, SLOT2_OOBPRISETUP, SPLASH, // splash
							// screen
        MAKEACALL, // Makeacall Screen
        CALLPROGRESS, // CallProgress
        CALLSTATISTICS, NETWORKSTATS, ADVNETWORKSTATS,
        CALLSTATUS, CALLSUMMARY, CALLSUMMARYPAGE5,
        SITES, SITES_ARABIC, DIRECTORY_MAIN, DIRECTORY_FOR_MS, // DirectoryProperties
							// Panel
        DIRECTORY_EDIT_1, // Screen1
							// directory
        DIRECTORY_EDIT_2, // Screen2
							// directory
        DIRECTORY_MULTI_SITE, // draw Multi-Site
							// list
        DIRECTORY_EDIT_CATEGORY, // Define Category screen
        HELP, HOME, HOMESCREENBUDDYLIST, NEAR,
        FAR, CAMERA, SAVER,
        GRAPHICS, SLIDESRVLOGIN,
        SLIDESRVVIEW,
        CALLHISTORY, SYSTEMSTATUS, SYSTEMSTATUS_LASTPAGE,
        V35STATUS, VIDEO, VIEWCOLORBARS,
        COLORBARS, GENERATETONE, SYSTEMINFORMATION,
        SYSTEMSETUP, SYSTEMSETUP_A, CONNECTIONCHOICE, GMSSETUP,
        ACCOUNTVALIDATION, MAINHELP, MARQUEE, // Marquee
							// screen
        DIALINGSPEEDS, // ip dialing speeds
        GATEWAYSETUP, // v.35 gateway
        AUDIOMETER, // audio meter
        MICMETERARBITRARY,
        ADMINSETTING, // admin password
        LOOPBACK, // loopback
        NEARLOOPBACK, // near loopback
        VIDEONETWORK, // video network
        VIDNETNOISDN, SLOT1_BRINETLINES, SLOT2_BRINETLINES,
        SLOT1_BRILINESNONEXT,
        SLOT2_BRILINESNONEXT,
        CAMERAICONSELECT,
        CAMERAICON1SELECT,
        CAMERAICON2SELECT,
        CAMERAICON3SELECT,
        CAMERAICON4SELECT,
        CAMERAICON5SELECT,
        CAMERANAMES,
        CAMERASROOSEVELT, CAMERASROOSEVELT2, CAMERASROOSEVELT3,
        CAMERASROOSEVELT4, CAMERASROOSEVELT5, CAMERASROOSEVELT6,
        CAMERASTRUMAN, CAMERASTRUMAN2, CAMERASTRUMAN3,
        CAMERASTRUMAN4, CAMERASTRUMAN5, CALLQUALITY,
        CALLQUALITYNOISDN, SLOT1_BRISTARTPAGE, SLOT2_BRISTARTPAGE, SLOT1_PRISTARTPAGE, SLOT2_PRISTARTPAGE,
        ISDNSTARTPAGE,
        SLOT1_PRIT1PAGE2,
        SLOT2_PRIT1PAGE2, SLOT1_PRIE1PAGE2,
        SLOT2_PRIE1PAGE2, SLOT1_PRIPAGE2,
        SLOT2_PRIPAGE2, SLOT1_AFTEROOB_ISDNCONFIG,
        SLOT2_AFTEROOB_ISDNCONFIG, SLOT1_BRISTARTPAGE,
        SLOT2_BRISTARTPAGE, SLOT1_PRISTARTPAGE, SLOT2_PRISTARTPAGE, SLOT1_AFTEROOB_ISDNCONFIG,
        SLOT2_AFTEROOB_ISDNCONFIG, DATETIME,
        DATETIME_A,
        DATETIME_B, DATETIME_C,
        DATETIME_ARABIC,// DateTimeArabic
        PRISLOTSTATUS,
        SLOT1_PRIVATENET, SLOT1_PRIVATENET_PRI, // Meshed
							// network
							// Screen
							// private
							// net
							// address
        GENERAL_SETUP_SABRE, GENERAL_SETUP_SPLUS,
        NETDIAGNOSTICS,
        NETDIAGNOSTICS_NOPING, // Network
							// Diagnostics
							// Screen
        AUDIOPAGE2, AUDIOPAGE3,
        AUDIOPAGE4, AUDIOPAGE5,
        MICIDENTITY, // MicIdentity
							// Screen
        MONITORS, // Monitors
        TVMONITORS, // TV
							// Monitor
							// Options
        TVMONITORSPAGE3, // TV
							// Monitor
							// Options
							// Page3
        SYSTEMSETTINGS, AUDIO,
        PERSONALITYSETTINGS,
        USERSETUP, LANPROPERTIES,
        QUALITYOFSERVICE, VGAINPUT,
        SCREEN_CAMERA_TRACKING, AUTO,
        SCHEDULER_EDIT,
        CALENDARSCREEN,
        STEREO_SETTINGS, STREAMING_PAGE,
        UTILITIES_PAGE, // utilities page ;	
        SCHEDULER_EDIT_PAGE2,
        TELEPHONENETWORK,
        FILEVIEW, SITEMAP,
        GLOBAL_SERVICES,
        DIRECTORY_SERVERS,
        YAHOO_SERVER,
        MICROSOFTLCS_SERVER,
        NORTEL_SERVER,
        CONFIGAUDIO,
        IPNETWORK, // IP network
        CALLFORWARDING,
        AUTOCAMERATRACK,
        CONTENTSTATS,
       	// Contentstats
							// screen
        GRAPHICS_NO_NEXT,
        SELFTEST_RESULT,
        SECURITY,
        WEATHERMAN_CONFIG,
        WEATHERMAN_CALIBRATE, RS232PAGE, 
        RS232PAGE2,
        OPTIONSBUTTON,
		SECURITYNOFIPS,
		OOBADMINPASSWORDNOFIPS,
		AUDIODIAGNOSTICS,
		SOFTUPDATE_INIT,
		MULTICAST,
        null };

}
