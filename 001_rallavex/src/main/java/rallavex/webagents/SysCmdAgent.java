/*
 * Answers the system commands of the web interface through one lazily created agent. Each command
 * method takes the text arguments of one request and replies with a string: "True"/"False", a
 * "|"-separated list or an XML fragment. Status pages are built from the positional string array
 * that WebSystemStatus supplies, with labels wrapped by webTranslateTag so the page can translate
 * them. Large replies use two steps: a getSizeOf call builds the text and stores it with a
 * timestamp, and the matching getter returns that stored copy once if it is called within 2000 ms.
 * Video on web, trace route and provisioning keep state between calls, and update() reacts to
 * display configuration changes and to trace route messages.
 */
package rallavex.webagents;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.Connection;
import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.ProvisionSupport;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.constants.ConnectionType;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.SIPRegistrarDevice;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.device.VisualConcertDevice;
import rallavex.directory.SiteInfoList;
import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.Ping;
import rallavex.util.net.TraceRoute;
import rallavex.util.trace.Trace;

/**
 * Answers system commands from web clients with system status,
 * configuration data and device actions.
 */
public class SysCmdAgent implements IMessageListener {
  /**
   * Static token counter used by setV35GatewayPfxSfx to tell the prefix, the rule name and the
   * list values apart. Every call shares it, and each call sets it back to 0 when it ends, so the
   * next call starts counting from the first token.
   */
  private static int ms_index = 0;
  /**
   * Checksum text that validateChecksum accepts without computing anything.
   * createProfileCenterFile writes it in place of a number when the checksum helper returns -1.
   */
  private static final String PROFILE_MAGIC_KEY = "POLYCOMROCKS";
  /**
   * Singleton created on the first getInstance call and reused afterwards.
   */
  private static SysCmdAgent ms_instance = null;
  /**
   * Longest message sendMessage passes on; a longer text is cut to its first 200 characters.
   */
  public static final int SYSCMD_SENDMESSAGE_MAX_LEN = 200;
  /**
   * Numeric command codes 1 to 69, one per web command. testCmd compares its argument with
   * SYSCMD_COMMAND_TESTCMD_SENDMESSAGE (8).
   */
  public static final int SYSCMD_COMMAND_SENDMESSAGE = 1;
  public static final int SYSCMD_COMMAND_ADDGMSURL = 2;
  public static final int SYSCMD_COMMAND_REMOVEGMSURL = 3;
  public static final int SYSCMD_COMMAND_GETSYSTEMINFO = 4;
  public static final int SYSCMD_COMMAND_GETINTERFACESTATUS = 5;
  public static final int SYSCMD_COMMAND_GETSIZE = 6;
  public static final int SYSCMD_COMMAND_TESTCMD = 7;
  public static final int SYSCMD_COMMAND_TESTCMD_SENDMESSAGE = 8;
  public static final int SYSCMD_COMMAND_TOGGLECOLORBAR = 9;
  public static final int SYSCMD_COMMAND_QUERY_TIME = 10;
  public static final int SYSCMD_COMMAND_UPDATETIME = 11;
  public static final int SYSCMD_COMMAND_QUERY_ISMPENABLED = 12;
  public static final int SYSCMD_COMMAND_TOGGLENEARENDLOOP = 13;
  public static final int SYSCMD_COMMAND_GET_POSSIBLE_DIALINGSPEEDS = 14;
  public static final int SYSCMD_COMMAND_SET_DIALINGSPEEDS = 15;
  public static final int SYSCMD_COMMAND_GET_SYSTEMSTATUS_XML = 16;
  public static final int SYSCMD_COMMAND_GET_SYSTEMSTATUSTEST_XML = 17;
  public static final int SYSCMD_COMMAND_GETPRICHANNELMASKFILENAME = 18;
  public static final int SYSCMD_COMMAND_GETPRIINTERFACEFILENAME = 19;
  public static final int SYSCMD_COMMAND_GETPRITYPE_NAME_T1 = 20;
  public static final int SYSCMD_COMMAND_GETPRITYPE_NAME_E1 = 21;
  public static final int SYSCMD_COMMAND_GETMAXACTIVEPRICHANNELS_T1 = 22;
  public static final int SYSCMD_COMMAND_GETMAXACTIVEPRICHANNELS_E1 = 23;
  public static final int SYSCMD_COMMAND_QUERY_ISSYSTEMMUTED = 24;
  public static final int SYSCMD_COMMAND_WRITE_CLOSEDCAPTION = 25;
  public static final int SYSCMD_COMMAND_GET_CLOSEDCAPTION = 26;
  public static final int SYSCMD_COMMAND_CONFIGWRITE = 27;
  public static final int SYSCMD_COMMAND_GET_GATEWAY_PREFIX_SUFFIX = 28;
  public static final int SYSCMD_COMMAND_SET_GATEWAY_PREFIX_SUFFIX = 29;
  public static final int SYSCMD_COMMAND_REGISTER_SYSTEM = 30;
  public static final int SYSCMD_COMMAND_CONFIG_GROUPENTER = 31;
  public static final int SYSCMD_COMMAND_CONFIG_GROUPLEAVE = 32;
  public static final int SYSCMD_COMMAND_QUERY_ISVGAINENABLED = 33;
  public static final int SYSCMD_COMMAND_GET_V35CALLSTATUS_XML = 34;
  public static final int SYSCMD_COMMAND_GET_V35CALLSTATUSTEST_XML = 35;
  public static final int SYSCMD_COMMAND_QUERY_ISENCRYPTIONENABLED = 36;
  public static final int SYSCMD_COMMAND_QUERY_ISPATHNAVIGATOR = 37;
  public static final int SYSCMD_COMMAND_GET_V35GATEWAY_PREFIX_SUFFIX = 38;
  public static final int SYSCMD_COMMAND_SET_V35GATEWAY_PREFIX_SUFFIX = 39;
  public static final int SYSCMD_COMMAND_SET_V35GATEWAY_PROFILE = 40;
  public static final int SYSCMD_COMMAND_PING = 41;
  public static final int SYSCMD_COMMAND_PING_RESULTS = 42;
  public static final int SYSCMD_COMMAND_GET_CURRENT_SCREEN_NAME = 43;
  public static final int SYSCMD_COMMAND_GET_VTX_STATE = 44;
  public static final int SYSCMD_COMMAND_PARSE_DAT_INFO_FROM_CSV = 45;
  public static final int SYSCMD_COMMAND_START_VIDEO_ON_WEB = 46;
  public static final int SYSCMD_COMMAND_IS_WEB_STREAMING = 47;
  public static final int SYSCMD_COMMAND_REQUEST_HELP = 48;
  public static final int SYSCMD_COMMAND_GET_LAST_CONNECTION_MSG = 49;
  public static final int SYSCMD_COMMAND_GET_DIRECTORY_SERVICE_STATE = 50;
  public static final int SYSCMD_COMMAND_TRACEROUTE_START = 51;
  public static final int SYSCMD_COMMAND_TRACEROUTE_STOP = 52;
  public static final int SYSCMD_COMMAND_TRACEROUTE_RESULTS = 53;
  public static final int SYSCMD_COMMAND_CREATE_PROFILE_CENTER_FILE = 54;
  public static final int SYSCMD_COMMAND_QUERY_ISFARSYSTEMMUTED = 55;
  public static final int SYSCMD_COMMAND_ISVISUALCONCERTENABLED = 56;
  public static final int SYSCMD_COMMAND_QUERY_ISOPTIONENABLED = 57;
  public static final int SYSCMD_COMMAND_SEND_DTMF = 58;
  public static final int SYSCMD_COMMAND_UPDATE_SECURITY = 59;
  public static final int SYSCMD_COMMAND_UPDATE_PASSWORD = 60;
  public static final int SYSCMD_COMMAND_GET_PROVISION_RESULTS = 61;
  public static final int SYSCMD_COMMAND_STOP_VIDEO_ON_WEB = 62;
  public static final int SYSCMD_COMMAND_IS_DEFAULTPASSWORD = 63;
  public static final int SYSCMD_COMMAND_START_CAMERA_DETECT = 64;
  public static final int SYSCMD_COMMAND_GET_SPEAKERPHONE_STATE = 65;
  public static final int SYSCMD_COMMAND_GETSELECTEDSITES = 66;
  public static final int SYSCMD_COMMAND_UPDATE_SITES = 67;
  public static final int SYSCMD_COMMAND_GET_CONNECTION_MSG = 68;
  public static final int SYSCMD_COMMAND_QUERY_ISLOUDSPEAKERLOCAL = 69;
  /**
   * Clock-format values appended by queryCurrentTime: "24" when time1224 is 24_Hour (any case),
   * "12" for any other setting.
   */
  private static final String STR_24HOUR_CLOCK = "24";
  private static final String STR_12HOUR_CLOCK = "12";
  /**
   * Command handler registered with NativeAccess in the constructor.
   */
  private SysCmdHandler m_sysCmdHandler = null;
  /**
   * When true, getPossibleDialingSpeeds returns the fixed list 1 to 9 instead of the configured
   * speeds; no method of this class sets it.
   */
  private boolean m_debugTest = false;
  /**
   * Source of the positional string arrays that the status XML builders and
   * getDirectoryServiceState index into; created once and reused for every request.
   */
  private WebSystemStatus m_webStats = null;
  /**
   * Strings built by the getSizeOf methods, kept so the following content request returns exactly
   * the text whose length the client was given.
   */
  private String m_strSystemXML;
  private String m_strInterfaceXML;
  private String m_strDialingSpeeds;
  private String m_strGatwaySfxPfx;
  private String m_strSystemStatusXML;
  private String m_strV35CallStatusXML;
  /**
   * Last provisioning result code. It starts at "0", and provisionSystemFromCSV writes "4", "2" or
   * "3". Nothing in this class resets it between calls, so getSystemProvisionResults reports the
   * last code written.
   */
  private String m_sProvisionResult = "0";
  /**
   * Times, in milliseconds from System.currentTimeMillis, at which each cached string was built; a
   * cached copy is served only while less than 2000 ms have passed.
   */
  private long m_systemTimeStamp = 0L;
  private long m_interfaceTimeStamp = 0L;
  private long m_dialingSpeedsTimeStamp = 0L;
  private long m_systemStatusTimeStamp = 0L;
  private long m_v35CallStatusTimeStamp = 0L;
  /**
   * One-shot flags. A getter clears its flag when it serves the cached string, so one size request
   * lets at most one content request reuse the stored copy.
   */
  private boolean m_bSystemReq = false;
  private boolean m_bInterfaceReq = false;
  private boolean m_bDialingSpeedsReq = false;
  private boolean m_bSystemStatusReq = false;
  private boolean m_bV35CallStatusReq = false;
  /**
   * Shared trace route engine. startTraceRoute starts it, onTraceDataUpdate feeds it SYS_LAN
   * messages, and getTraceRouteResults reads it and shuts it down once it is complete.
   */
  private TraceRoute m_traceRoute = null;
  /**
   * Delay in milliseconds that stopVideoOnWeb waits before freeing the encoder chains.
   */
  private static final int RESTART_TIME = 5000;
  /**
   * True while the JPEG encoder chains are allocated. It keeps requestVideoOnWeb from allocating
   * them a second time and keeps the stop thread from stopping chains that were never allocated.
   */
  private boolean m_bVOWallocd = false;
  /**
   * Whether the client wants video on web. setRequestVOW sets it, the delayed stop clears it, and
   * update reads it to decide whether to restart streaming after a display change.
   */
  private boolean m_bVOWrequested = false;
  /**
   * Counter raised by every requestVideoOnWeb. A delayed stop acts only if the counter still holds
   * the value it had when the stop was asked for. It is volatile so the stop thread sees
   * increments made on other threads.
   */
  private volatile int m_nVOWgeneration = 0;

  // construction
  private SysCmdAgent() {
    // The command handler is built with the value 50700 and registered with NativeAccess before
    // anything else is set up.
    m_sysCmdHandler = new SysCmdHandler(50700);
    NativeAccess.addCommandHandler(m_sysCmdHandler);
    
    m_webStats = new WebSystemStatus();
    
    // Get trace route instance.
    m_traceRoute = TraceRoute.getInstance();
    
    // Listen for display settings that decide whether video on web is possible
    MessageRegistrar.getInstance().subscribeConfigUpdate("monitoroutputsignal1", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("monitor2display", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("monitor3display", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("dviresolution1", this);
    MessageRegistrar.getInstance().subscribeConfigUpdate("vgaresolution1", this);
  }

  // <summary>
  // Get the singleton object
  // </summary>
  public static synchronized SysCmdAgent getInstance() {
    // Builds the agent on the first call. The method is synchronized, so concurrent first calls
    // create one instance and register one command handler and one set of subscriptions.
    if (ms_instance == null) {
      ms_instance = new SysCmdAgent();
    }
    return ms_instance;
   }

  public String getSystemXML() {
    // Serves the string stored by getSizeofSystemXML if that call set the flag less than 2000 ms
    // ago, so the size and the content come from the same build. Otherwise it asks the IGMSAgent
    // found in InterfaceStore, or returns null when none is registered. Example: size requested at
    // t=0 and content at t=1500 gives the stored copy; content at t=2500 gives a fresh build.
    if (true == m_bSystemReq && System.currentTimeMillis() - m_systemTimeStamp < 2000) {
      // Clearing the flag before returning makes the stored copy one-shot; a second content
      // request within the 2000 ms builds anew.
      m_bSystemReq = false;
      return m_strSystemXML;
    }
    IGMSAgent agent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
    if (null != agent) {
      return agent.getSystemXML();
    } else {
      return null;
    }
  }

  public String startCameraDetect(String cameraName) {
  	// do not use a thread here, first make sure the system is awake
  	BigBadMama.wakeSystem();
  	while (SystemSetting.isSystemAsleep()){
  		BigBadMama.sleep(500);
  	}
  	CamUtil.sendCmdToDetectCamera(cameraName);
  	return "True";
  }

  public String getSizeofSystemXML()  {
    // Builds the system XML and stores it for the following getSystemXML call, then returns its
    // length as decimal text, or "0" when no agent gave a string. Because the flag is set after
    // the build, the inner getSystemXML call can still serve and clear an older copy that is
    // pending from an earlier size request.
    m_strSystemXML = getSystemXML();
    m_bSystemReq = true;
    m_systemTimeStamp = System.currentTimeMillis();

    if (null != m_strSystemXML) {
    	return (new Integer(m_strSystemXML.length())).toString();
	}
	else {
		return "0";
	}
  }

  public String getInterfaceXML() {
  	// Same one-shot, 2000 ms reuse as getSystemXML, fed by getSizeofInterfaceXML; returns null
  	// when no IGMSAgent is registered.
  	if (true == m_bInterfaceReq && System.currentTimeMillis() - m_interfaceTimeStamp < 2000) {
      m_bInterfaceReq = false;
      return m_strInterfaceXML;
    }
    IGMSAgent agent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
    if (null != agent) {
      return agent.getInterfaceXML();
    } else {
      return null;
    }
  }

  public String getSizeofInterfaceXML()  {
    // Interface counterpart of getSizeofSystemXML: it stores the XML, sets the flag and the time,
    // and returns the length as text, or "0" for a null result.
    m_strInterfaceXML = getInterfaceXML();
    m_bInterfaceReq = true;
    m_interfaceTimeStamp = System.currentTimeMillis();
    if (null != m_strInterfaceXML) {
    	return (new Integer(m_strInterfaceXML.length())).toString();
    }
    else {
    	return "0";
    }
  }

  /* called from web to dynamically add a GMS URL to the GMSAgent list
   * <DEFINITION> This method invokes the addGMSURL method on the GMSAgent object.
   */
  public String addGMSURL(String sURL) {
    // Replies "True" only when an IGMSAgent is registered and reports that it accepted the URL.
    // "False" covers both a missing agent and a refusal, so the client cannot tell the two apart.
    boolean bRet = false;
    IGMSAgent agent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
    if (null != agent) {
    	bRet = agent.addGMSURL(sURL);
    }

    if (bRet) {
		return "True";
    }
	else {
		return "False";
    }
  }

  /* called from web to dynamically remove a GMS URL from the GMSAgent list
   * <DEFINITION> This method invokes the removeGMSURL method on the GMSAgent object.
   */
  public String removeGMSURL(String sURL) {
    // Mirror of addGMSURL: "True" only when a registered agent reports that it removed the URL,
    // "False" otherwise.
    boolean bRet = false;
    IGMSAgent agent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
    if (null != agent) {
    	bRet = agent.removeGMSURL(sURL);
    }

    if (bRet) {
		return "True";
    }
	else {
		return "False";
    }
  }

  /* called from web to send an internal message to the main GUI
   * <DEFINITION> This method truncates a text string to SYSCMD_SENDMESSAGE_MAX_LEN chars and
   * sends it to the GUI
   */
  public String sendMessage(String  msg) {
	// A null message posts nothing and replies "False". Any other text, including an empty one, is
	// shown and answered with "True".
	boolean bRet = true;
    int MSG_MAX_LEN = SYSCMD_SENDMESSAGE_MAX_LEN;
    String strNew = null;

    if (null != msg) {
      // if too large, need to truncate
      if (msg.length() >= MSG_MAX_LEN) {
        strNew = msg.substring(0, MSG_MAX_LEN);
      }
      else {
        strNew = msg;
      }

      String aParam[]   = new String[2];
      // Expecting the first parameter to always be the message type
      aParam[0] = "showpopup";// this makes the console message look exactly like a popup
      // The second parameter is the message that is displayed
      aParam[1] = strNew;
      // The popup goes out as a SCREEN_REQUEST whose first parameter names the request type and
      // whose second carries the text. The user alert tone plays right after the post, without
      // waiting for the screen to show the popup.
      Message displayMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                                                                       MessageConstants.SCREEN_REQUEST,
                                                                       aParam);
      MessageRegistrar.getInstance().post(displayMessage);
      NativeAccess.playUserAlertTone();
    }
    else {
      bRet = false;
    }

    if (bRet) {
		return "True";
    }
	else {
		return "False";
    }
  }

  public String toggleColorBar() {
  	Message message = null;
  	
  	// if we are at the colorbars screen right now, this command takes us back
    if (ScreenManager.getInstance().currentScreen().equals("colorbars")) {
      message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "makeacall");
      MessageRegistrar.getInstance().post(message);
    }
    else {
      message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "viewcolorbars");
      MessageRegistrar.getInstance().post(message);
      message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "colorbars");
      MessageRegistrar.getInstance().post(message);
    }
  	return "True";
  }

  public String toggleNearEndLoop() {
  	Message message = null;
    // Same toggle for the near-end loopback screen: from that screen it requests "back", from
    // anywhere else it requests "nearloopback"; the reply is always "True".
    if (ScreenManager.getInstance().currentScreen().equals("nearloopback")) {
      message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back");
      MessageRegistrar.getInstance().post(message);
    }
    else {
      message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "nearloopback");
      MessageRegistrar.getInstance().post(message);
    }
  	return "True";
  }

  public String queryCurrentTime() {
    // Reply layout: minute|hour|day|month|year|timeampm|daylightsavingstime|clock|, with a
    // trailing "|" after the last field. Example: a 24-hour setting ends the reply with "24|". The
    // field order differs from the order updateCurrentTime reads.
    String strRet = "";
    String strDelimeter = "|";
    // TIME
    strRet += ConfigurationManager.getInstance().getConfigVar("minute") + strDelimeter;
    strRet += ConfigurationManager.getInstance().getConfigVar("hour")   + strDelimeter;
    // DATE
    strRet += ConfigurationManager.getInstance().getConfigVar("day")   + strDelimeter;
    strRet += ConfigurationManager.getInstance().getConfigVar("month") + strDelimeter;
    strRet += ConfigurationManager.getInstance().getConfigVar("year")  + strDelimeter;
    // TIME ADDITIONAL
    strRet += ConfigurationManager.getInstance().getConfigVar("timeampm")+ strDelimeter;
    strRet += ConfigurationManager.getInstance().getConfigVar("daylightsavingstime") + strDelimeter;
    // GET 24_HOUR_CLOCK
    if (ConfigurationManager.getInstance().getConfigVar("time1224").equalsIgnoreCase("24_Hour")) {
      strRet += STR_24HOUR_CLOCK + strDelimeter;
    }
    else {
      strRet += STR_12HOUR_CLOCK + strDelimeter;
    }
    return strRet;
  }

  public String updateCurrentTime(String strTime) {
    // A null or empty argument is rejected with "False" before any setting is touched.
    if (null == strTime || 0 == strTime.length()) {
  	  return "False";
    }
    String strDelimeter = "|";

    int optionIndex = 0;
    // StringTokenizer returns no empty tokens for adjacent "|" characters, so every field must be
    // non-empty for the later values to land in their intended positions.
    StringTokenizer st = new StringTokenizer(strTime, strDelimeter);
    // setup important data
    String aNewVal[] = new String[2];// [0]=name; [1]=val
    WebConfigUserFeedback feedback = WebConfigUserFeedback.getInstance();
    // Clears feedback left by earlier requests, so prompts or messages raised by these writes are
    // not mixed with old ones.
    feedback.resetData();
    while (st.hasMoreTokens()) {
      aNewVal[1] = st.nextToken();// getting tokens
      // The post-increment chooses the variable by position: 0 timeserver, 1 minute, 2 hour, 3
      // day, 4 month, 5 year, 6 timeampm, 7 time1224, 8 daylightsavingstime, 9 timeelapsed, 10
      // dateformat, 11 timezone, 12 timeserverurl. Tokens after the thirteenth match no case and
      // are skipped.
      switch (optionIndex++) {
        case 0://timeserver
          // Each variable is written only when the new text differs from the current value, so
          // unchanged fields cause no write. The results of the writes are not checked, and the
          // reply is "True" once the string is non-empty.
          if (!ConfigurationManager.getInstance().getConfigVar("timeserver").equals(aNewVal[1])) {
    		ConfigurationManager.getInstance().setConfigVar("timeserver", aNewVal[1], true,feedback);
          }
        break;
        case 1://minute
          if (!ConfigurationManager.getInstance().getConfigVar("minute").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("minute", aNewVal[1], true,feedback);
          }
        break;
        case 2://hour
          if (!ConfigurationManager.getInstance().getConfigVar("hour").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("hour", aNewVal[1], true,feedback);
          }
        break;
        case 3://day
          if (!ConfigurationManager.getInstance().getConfigVar("day").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("day", aNewVal[1], true,feedback);
          }
        break;
        case 4://month
          if (!ConfigurationManager.getInstance().getConfigVar("month").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("month", aNewVal[1], true,feedback);
          }
        break;
        case 5://year
          if (!ConfigurationManager.getInstance().getConfigVar("year").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("year", aNewVal[1], true,feedback);
          }
        break;
        case 6://timeampm
          if (!ConfigurationManager.getInstance().getConfigVar("timeampm").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("timeampm", aNewVal[1], true,feedback);
          }
        break;
        case 7://time1224
          if (!ConfigurationManager.getInstance().getConfigVar("time1224").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("time1224", aNewVal[1], true,feedback);
          }
        break;
        case 8://daylightsavingstime
          if (!ConfigurationManager.getInstance().getConfigVar("daylightsavingstime").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("daylightsavingstime", aNewVal[1], true,feedback);
          }
        break;
        case 9://timeelapsed
          if (!ConfigurationManager.getInstance().getConfigVar("timeelapsed").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("timeelapsed", aNewVal[1], true,feedback);
          }
        break;
        case 10://dateformat
          if (!ConfigurationManager.getInstance().getConfigVar("dateformat").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("dateformat", aNewVal[1], true,feedback);
          }
        break;
        case 11://timezone
          if (!ConfigurationManager.getInstance().getConfigVar("timezone").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("timezone", aNewVal[1], true,feedback);
          }
        break;
        case 12://timeserverurl
          if (!ConfigurationManager.getInstance().getConfigVar("timeserverurl").equals(aNewVal[1])) {
			ConfigurationManager.getInstance().setConfigVar("timeserverurl", aNewVal[1], true,feedback);
          }
        break;
      }// end switch
    }// end while
    return "True";
  }

  public String isOptionEnabled(String strOption) {
    // Replies "1" when the named feature is enabled in the configuration and "0" otherwise,
    // including for an unknown name.
    String sRet = "0";
    if (ConfigurationManager.getInstance().isFeatureEnabled(strOption)) {
      sRet = "1";
    }
    return sRet;
  }

  public String isMpEnabled() {
    // Same check as isOptionEnabled, fixed to the mpenabled feature.
    String sRet = "0";
    if (ConfigurationManager.getInstance().isFeatureEnabled("mpenabled")) {
      sRet = "1";
    }
    return sRet;
  }

  public String isVGAINEnabled() {
    // "1" or "0" from the static VGA-in check of ConfigurationManager.
    String sRet = "0";
    if (ConfigurationManager.isVGAINEnabled()) {
      sRet = "1";

	}
    return sRet;
  }

  public String getIsLoudspeakerLocal() {
    // "True" when SystemSetting reports the active loudspeaker as local, "False" otherwise.
    if (SystemSetting.isActiveLoudspeakerLocal()) {
      return "True";
    }
    else {
      return "False";
    }
  }

  public String getPossibleDialingSpeeds() {
    // Serves the stored copy from getSizeOfPossibleDialingSpeeds once within 2000 ms; otherwise it
    // builds the list afresh.
    if (true == m_bDialingSpeedsReq && System.currentTimeMillis() - m_dialingSpeedsTimeStamp < 2000) {
      m_bDialingSpeedsReq = false;
      return m_strDialingSpeeds;
    }
    PVector vSpeeds = null;
    // Debug mode replaces the configured speeds with the nine values "1" to "9".
    if (m_debugTest) { // debug: fixed list of test values
      vSpeeds = new PVector();
      vSpeeds.add("1");
      vSpeeds.add("2");
      vSpeeds.add("3");
      vSpeeds.add("4");
      vSpeeds.add("5");
      vSpeeds.add("6");
      vSpeeds.add("7");
      vSpeeds.add("8");
      vSpeeds.add("9");
    }// end if debug
    else {
      vSpeeds = ConfigurationManager.getInstance().getSpeedSupportedVector();
	}

    // transform parameters by creating a | seperated list
    String strDelimeter = "|";
    // add number of elements
    String sRet = "";
    // The count comes first so the page knows how many values follow, and every value, the last
    // included, is followed by "|". Example: speeds 384, 512 and 768 give "3|384|512|768|".
    sRet += vSpeeds.size() + strDelimeter;
    // now add the elements
    for (int i = 0; i < vSpeeds.size(); ++i) {
      sRet += vSpeeds.elementAt(i) + strDelimeter;
    }

    return sRet;
  }

  public String getSizeOfPossibleDialingSpeeds() {
    // Builds and stores the speed list, sets the flag and the time for the following
    // getPossibleDialingSpeeds call, and returns the list's length in characters as text.
    m_strDialingSpeeds = getPossibleDialingSpeeds();
    m_bDialingSpeedsReq = true;
    m_dialingSpeedsTimeStamp = System.currentTimeMillis();
    return (new Integer(m_strDialingSpeeds.length())).toString();
  }

  public String getPossibleGatewaySfxPfx() {
    // must read it every time it might change from restart to restart
    PVector vSpeeds = ConfigurationManager.getInstance().getSpeedSupportedVector();

	// transform parameters by creating a | seperated list
	String strDelimeter = "|";
	// add number of elements
	String sRet = "";
	sRet += vSpeeds.size() + strDelimeter;
	// now add the elements
	for (int i = 0; i < vSpeeds.size(); ++i) {
	    sRet += vSpeeds.elementAt(i) + strDelimeter;
    }

    return sRet;
  }

  public String getSizeOfPossibleGatwaySfxPfx() {
    // Stores the built string but sets no flag or timestamp, so getPossibleGatewaySfxPfx builds
    // anew each time it is called.
    m_strGatwaySfxPfx = getPossibleGatewaySfxPfx();
    return (new Integer(m_strGatwaySfxPfx.length())).toString();
  }

  public String setDialingSpeeds(String strSpeeds) {
    String sRet = null;

    PVector vRes = new PVector();
    // Each "|"-separated token becomes one entry handed to handleSpeedChoice. Empty fields are
    // dropped by the tokenizer.
    StringTokenizer st = new StringTokenizer(strSpeeds, "|");
    while (st.hasMoreTokens()) {
      vRes.add(st.nextToken());
    }
    // Both branches set "True", so the reply does not depend on whether handleSpeedChoice accepted
    // the choice.
    if (ConfigurationManager.getInstance().handleSpeedChoice(vRes)) {
      sRet = "True";
    }
    else {
  	  sRet = "True";//always
    }
    return sRet;
  }

  public String setGatewayPfxSfx(String strPfxSfx) {
    String sRet = null;
    String strTemp = null;
    PVector vRes = new PVector();
    // The "|"-separated tokens, in order, become the list stored under the multi-value variable
    // gatewayprepostfix. The reply is "True" or "False" from that write.
    StringTokenizer st = new StringTokenizer(strPfxSfx, "|");
    while (st.hasMoreTokens()) {
      strTemp = st.nextToken();
      vRes.add(strTemp);
    }
    if (ConfigurationManager.getInstance().setMultiConfigVar("gatewayprepostfix", vRes)) {
      sRet = "True";
    }
    else {
      sRet = "False";
    }
    return sRet;
  }

  public String setV35GatewayProfile(String strProfile) {
    String sRet = null;
    // Writes the profiles variable with the third argument false and replies "True" in both
    // branches.
    if (ConfigurationManager.getInstance().setConfigVar("profiles", strProfile, false)) {
      sRet = "True";
    }
    else {
      sRet = "True";//always
    }
    return sRet;
  }

  public String setV35GatewayPfxSfx(String strPfxSfx) {
    String sRet = null;
    String strTemp  = null;

    String strPbxPrefix = "";
    String strGatewayRule = "";

    PVector useforgw = new PVector();

    // first token is the pbx prefix, second the gateway rule, the rest the list values
    StringTokenizer st = new StringTokenizer(strPfxSfx, "|");

    while (st.hasMoreTokens()) {
      strTemp = st.nextToken();

      // The counter is 0 on entry only because the previous call reset it at its end.
      if (ms_index==0) {
        strPbxPrefix=strTemp;
	  }
      else if (ms_index==1) {
        strGatewayRule=strTemp;
	  }
      else {
        useforgw.add(strTemp);// just add to list
  	  }

      ms_index++;
    }

    // first thing to do is the prefix
    ConfigurationManager.getInstance().setConfigVar("pbxprefix", strPbxPrefix, false);

    // then apply to the correct list
    if (ConfigurationManager.getInstance().setMultiConfigVar(strGatewayRule, useforgw)) {
      sRet = "True";
    }
    else {
      sRet = "False";
    }

    // reset the index
    ms_index = 0;
    return sRet;

  }

  public String getSizeOfV35CallStatusXML(boolean debugTest, int _numIterations) {
    // Builds the V.35 status XML, stores it with the flag and the time for the following
    // getV35CallStatusXML call, and returns its length as text.
    m_strV35CallStatusXML = getV35CallStatusXML(debugTest, _numIterations);
    m_bV35CallStatusReq = true;
    m_v35CallStatusTimeStamp = System.currentTimeMillis();
    return (new Integer(m_strV35CallStatusXML.length())).toString();
  }

  public String getV35CallStatusXML(boolean debugTest, int _numIterations) {
  	boolean debug = debugTest;
    // Serves the stored copy once within 2000 ms of getSizeOfV35CallStatusXML; the debug flag and
    // the count only matter when a fresh build is made.
    if (true == m_bV35CallStatusReq && System.currentTimeMillis() - m_v35CallStatusTimeStamp < 2000) {
      m_bV35CallStatusReq = false;
      return m_strV35CallStatusXML;
    }

    if (debug) {// debug stuff
      String sRet = "";

      sRet += "<V35CALLSTATUS>";
      // Debug output has a bounded size: a count above 1000 or below 0 becomes 1000. Example: -5
      // produces 1000 DEBUGTAG elements numbered 0 to 999.
      if (_numIterations > 1000 || _numIterations < 0) {

	    _numIterations = 1000;
	  }
	  for (int i=0;i<_numIterations;i++){
      	sRet += "<DEBUGTAG> Debug text ";
      	sRet += Integer.toString(i);
      	sRet += "</DEBUGTAG>";
	  }
      sRet += "</V35CALLSTATUS>";

      return sRet;
    }
    else {// real stuff
      String sRet = "";

      try {
        // Layout of the positional array as used here: labels at 52 to 61, 66 and 67; port 1
        // signal states at 72, 73, 75, 77, 76 and 81; port 2 signal states at 84, 85, 87, 89, 88
        // and 93; index 63 says whether a second port exists.
        String[] aAllServerParams = m_webStats.toStringArray();
        sRet+="<V35CALLSTATUS>";

        sRet+="<PORT1>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[52]); sRet+="</LABEL>";
        // Port and clock-speed entries always carry the fixed state "off"; only the signal lines
        // report live states.
        sRet+="<STATE>"; sRet+="off"; sRet+="</STATE>";
        sRet+="</PORT1>";

        sRet+="<DTR1>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[56]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+=aAllServerParams[72]; sRet+="</STATE>";
        sRet+="</DTR1>";

        sRet+="<RTS1>";
		sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[57]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+=aAllServerParams[73]; sRet+="</STATE>";
        sRet+="</RTS1>";

        sRet+="<CTS1>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[58]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+=aAllServerParams[75]; sRet+="</STATE>";
        sRet+="</CTS1>";

        sRet+="<DSR1>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[59]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+=aAllServerParams[77]; sRet+="</STATE>";
        sRet+="</DSR1>";

        sRet+="<DCD1>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[60]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+=aAllServerParams[76]; sRet+="</STATE>";
        sRet+="</DCD1>";

        sRet+="<RI1>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[61]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+=aAllServerParams[81]; sRet+="</STATE>";
        sRet+="</RI1>";

        sRet+="<CLOCKSPEED1>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[53]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+="off"; sRet+="</STATE>";
        sRet+="</CLOCKSPEED1>";

        sRet+="<CLOCKSPEED1VALUE>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[66]); sRet+="</LABEL>";
        sRet+="<STATE>"; sRet+="off"; sRet+="</STATE>";
        sRet+="</CLOCKSPEED1VALUE>";

        // The second port is added only when index 63 holds exactly "True". Its signal lines reuse
        // labels 56 to 61 from port 1, with their own states.
        if ("True".equals(aAllServerParams[63])) {
          sRet+="<PORT2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[54]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+="off"; sRet+="</STATE>";
          sRet+="</PORT2>";

          sRet+="<DTR2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[56]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+=aAllServerParams[84]; sRet+="</STATE>";
          sRet+="</DTR2>";

          sRet+="<RTS2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[57]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+=aAllServerParams[85]; sRet+="</STATE>";
          sRet+="</RTS2>";

          sRet+="<CTS2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[58]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+=aAllServerParams[87]; sRet+="</STATE>";
          sRet+="</CTS2>";

          sRet+="<DSR2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[59]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+=aAllServerParams[89]; sRet+="</STATE>";
          sRet+="</DSR2>";

          sRet+="<DCD2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[60]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+=aAllServerParams[88]; sRet+="</STATE>";
          sRet+="</DCD2>";

          sRet+="<RI2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[61]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+=aAllServerParams[93]; sRet+="</STATE>";
          sRet+="</RI2>";

          sRet+="<CLOCKSPEED2>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[55]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+="off"; sRet+="</STATE>";
          sRet+="</CLOCKSPEED2>";

          sRet+="<CLOCKSPEED2VALUE>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(aAllServerParams[67]); sRet+="</LABEL>";
          sRet+="<STATE>"; sRet+="off"; sRet+="</STATE>";
          sRet+="</CLOCKSPEED2VALUE>";
        }
        sRet+="</V35CALLSTATUS>";

      }// end try

      catch (Throwable t) {
        // Any failure, such as a short array or a null entry, is printed and turned into an empty
        // V35CALLSTATUS element instead of reaching the caller.
        t.printStackTrace();
        sRet = "<V35CALLSTATUS> </V35CALLSTATUS>";
      }

      return sRet;
   }
  }

  // <SystemStatus>
  public String getSizeOfSystemStatusXML(boolean debugTest, int _numIterations) {
	// Status counterpart of the other size methods: it builds the status XML, stores it with flag
	// and time, and returns the length as text.
	m_strSystemStatusXML = getSystemStatusXML(debugTest,  _numIterations);
	m_bSystemStatusReq = true;
	m_systemStatusTimeStamp = System.currentTimeMillis();
	return (new Integer(m_strSystemStatusXML.length())).toString();
  }

  public String getSystemStatusXML(boolean debugTest, int _numIterations) {
  	// The microphone count is read before the cache check and drives several branches of the
  	// MICROPHONES section below.
  	int microphoneCount = SystemSetting.getTotalMicCount();

    // A stored copy from getSizeOfSystemStatusXML is served once within 2000 ms; in that case the
    // count just read is not used.
    if (true == m_bSystemStatusReq && System.currentTimeMillis() - m_systemStatusTimeStamp < 2000) {
      m_bSystemStatusReq = false;
      return m_strSystemStatusXML;
    }

    if (debugTest) {// debug stuff
      String sRet = "";

      sRet += "<SYSTEMSTATUS>";
      // Same 0 to 1000 bound on the debug tag count as in the V.35 builder.
      if (_numIterations > 1000 || _numIterations < 0) {
        _numIterations = 1000;
      }
      for (int i=0;i<_numIterations;i++){
        sRet += "<DEBUGTAG> Debug text ";
        sRet += Integer.toString(i);
        sRet += "</DEBUGTAG>";
      }
      sRet += "</SYSTEMSTATUS>";

      return sRet;
    }
    else {// real stuff
      try {
        // Positional status array; each section reads a label index and a state index, and the
        // STATE text is copied through untranslated.
        String[] params = m_webStats.toStringArray();
        String sRet = "";
        sRet+="<SYSTEMSTATUS>";

        // The in-call section is left out when SystemType.isK80() is true. "up" and "encrypted"
        // get the in-call lines, with the encryption line between them for "encrypted"; every
        // other state gets the not-in-call line.
        if (!SystemType.isK80()) {
          sRet+="<INACALL>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(params[0]/*InACallLabel*/); sRet+="</LABEL>";
          if (params[1/*InACallState*/].equals("up")) {
            sRet+="<HELPLINE>"+webTranslateTag("INACALL_YES_MSG_1")+"</HELPLINE>";
            sRet+="<HELPLINE>"+webTranslateTag("INACALL_YES_MSG_2")+"</HELPLINE>";
          }
          else if (params[1/*InACallState*/].equals("encrypted")) {
            sRet+="<HELPLINE>"+webTranslateTag("INACALL_YES_MSG_1")+"</HELPLINE>";
            sRet+="<HELPLINE>"+webTranslateTag("ENCRYPTION_SECURE_YES")+"</HELPLINE>";
            sRet+="<HELPLINE>"+webTranslateTag("INACALL_YES_MSG_2")+"</HELPLINE>";
          }
          else {
            sRet+="<HELPLINE>"+webTranslateTag("INACALL_NO_MSG")+"</HELPLINE>";
          }
          sRet+="<STATE>"; sRet+=params[1/*InACallState*/]; sRet+="</STATE>";
          sRet+="</INACALL>";
        }

        sRet+="<AUTOANSWER>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(params[36]/*AutoAnswerLabel*/); sRet+="</LABEL>";
        sRet+="<HELPLINE>";
        // Auto answer mapping: "up" gives DND_OFF_AA_ON, "warning" gives DND_ON, and "off" or any
        // other state gives DND_OFF_AA_OFF.
        if (params[37/*AutoAnswerState*/].equals("up")) {
          sRet+=webTranslateTag("DND_OFF_AA_ON");
        }
        else if (params[37/*AutoAnswerState*/].equals("off")){
          sRet += webTranslateTag("DND_OFF_AA_OFF");
        }
        else if(params[37/*AutoAnswerState*/].equals("warning")) {
          sRet+=webTranslateTag("DND_ON");
        }
        else{
          sRet+=webTranslateTag("DND_OFF_AA_OFF");
        }
        sRet+="</HELPLINE>";

        sRet+="<STATE>"; sRet+=params[37/*AutoAnswerState*/]; sRet+="</STATE>";
        sRet+="</AUTOANSWER>";

        sRet+="<REMOTEBATTERY>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(params[26]/*RemoteBatLabel*/); sRet+="</LABEL>";
        sRet+="<HELPLINE>";
        // Any battery state other than "up" is reported with the low-battery message.
        if (params[27/*RemoteBatState*/].equals("up")) {
          sRet+=webTranslateTag("BATTERY_GOOD_MSG");
        }
        else {
          sRet+=webTranslateTag("BATTERY_LOW_MSG");
        }
        sRet+="</HELPLINE>";
        sRet+="<STATE>"; sRet+=params[27/*RemoteBatState*/]; sRet+="</STATE>";
        sRet+="</REMOTEBATTERY>";

        // some system types have no microphones to report on
        if (!SystemType.isK80() && SystemType.getType() != SystemType.VSX3000 && SystemType.getType() != SystemType.VSX3000A
            && SystemType.getType() != SystemType.V500) {
          // The MICROPHONES section is built in two passes over the same value: first the
          // helplines chosen from params[29], then the STATE tags whose number follows the
          // microphone and device count.
          sRet+="<MICROPHONES>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(params[28]/*MicLabel*/); sRet+="</LABEL>";

          // params[29] holds a count such as "3" or "-1", or a status word, optionally followed by
          // ":" and a second device status. Example: "speakerphoneattached:audiomixerattached"
          // sets deviceAttached to "audiomixerattached".
          String strTemp = params[29];

          String deviceAttached = "None";

          // the value may look like [micscount:deviceAttached]
          int idx = strTemp.indexOf(":");
          if (idx > -1) {
            // deviceAttached stays "None" when there is no colon, and the STATE pass tests for
            // that value.
            deviceAttached = strTemp.substring(idx + 1).trim();
          }

          // No microphones: the two system types tested here report a headset or an enabled
          // built-in microphone in place of the zero-count message.
          if (strTemp.equals("0")) {
            sRet+="<HELPLINE>";
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
              } else {
                sRet += webTranslateTag("MIC_COUNT_0_MSG");
              }
            } else {
              sRet += webTranslateTag("MIC_COUNT_0_MSG");
            }
            sRet+="</HELPLINE>";
          } else if (strTemp.equals("-1")) {
            sRet+="<HELPLINE>";
            sRet+=webTranslateTag("CURMICCOUNTINVALID");
            sRet+="</HELPLINE>";
          } else if (strTemp.startsWith("vtxattached")) {
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
                sRet+="</HELPLINE>";
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
                sRet+="</HELPLINE>";
              }
            }

            sRet+="<HELPLINE>";
            sRet += webTranslateTag("VTX_ATTACHED_MSG");
            sRet+="</HELPLINE>";

          } else if (strTemp.equals("vtxerror")) {
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
                sRet+="</HELPLINE>";
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
                sRet+="</HELPLINE>";
              }
            }

            sRet+="<HELPLINE>";
            sRet += webTranslateTag("VTX_ERROR_MSG");
            sRet+="</HELPLINE>";
          } else if (strTemp.endsWith("audiomixerattached")) {
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
                sRet+="</HELPLINE>";
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
                sRet+="</HELPLINE>";
              }
            }

            // With no microphones, the mixer message and its version are shown. With microphones,
            // the mixer is line one and getMicDisplayInfo numbers the microphones from two.
            if (microphoneCount == 0) {
              sRet += "<HELPLINE>";
              sRet += webTranslateTag("AUDIOMIXER_ATTACHED_MSG");
              sRet += "</HELPLINE>";
              sRet += "<HELPLINE>";
              sRet += webTranslateTag("RALLAVEX_MIXERC") + " "
                      + ConfigurationManager.getInstance().getConfigVar("audiomixerversion");
              sRet += "</HELPLINE>";

            } else {
              sRet += "<HELPLINE>";
              sRet += webTranslateTag("ONEC") + " "
                      + webTranslateTag("RALLAVEX_MIXER") + " "
                      + webTranslateTag("VERSIONC") + " "
                      + ConfigurationManager.getInstance().getConfigVar("audiomixerversion");
              sRet += "</HELPLINE>";
              sRet += "<HELPLINE>";
              sRet += getMicDisplayInfo(microphoneCount);
              sRet += "</HELPLINE>";
            }
          } else if (strTemp.endsWith("audiomixererror")) {
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
                sRet+="</HELPLINE>";
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
                sRet+="</HELPLINE>";
              }
            }

            // A mixer error with no microphones shows only the error; with microphones, the error
            // takes line one and the microphones follow, numbered from two.
            if (microphoneCount == 0) {
              sRet += "<HELPLINE>";
              sRet += webTranslateTag("AUDIOMIXER_ERROR_MSG");
              sRet += "</HELPLINE>";
            } else {
              sRet+="<HELPLINE>";
              sRet += webTranslateTag("ONEC") + " "
                      + webTranslateTag("AUDIOMIXER_ERROR_MSG");
              sRet += "</HELPLINE>";
              sRet += "<HELPLINE>";
              sRet += getMicDisplayInfo(microphoneCount);
              sRet += "</HELPLINE>";
            }
          } else if (strTemp.startsWith("speakerphoneattached")
                     && microphoneCount <= 1) {
            // Speakerphone with at most one microphone: the two system types tested here first
            // report a headset or a built-in microphone, then the text after the colon decides the
            // device lines.
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
                sRet+="</HELPLINE>";
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
                sRet+="</HELPLINE>";
              }
            }

            // After the colon: mixer attached puts the mixer on line one and the speakerphone on
            // line two; mixer error puts the speakerphone first and the mixer error second. Any
            // other text after the colon adds no device line.
            int idx1 = strTemp.indexOf(":");
            if (idx1 > -1) {
              deviceAttached = strTemp.substring(idx1 + 1);
              if (deviceAttached.equals("audiomixerattached")) {
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("ONEC") + " "
                        + webTranslateTag("RALLAVEX_MIXER") + " "
                        + webTranslateTag("VERSIONC") + " "
                        + ConfigurationManager.getInstance().getConfigVar("audiomixerversion");
                sRet += "</HELPLINE>";
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("TWOC") + " "
                        + webTranslateTag("MACCONNECTIONTYPE_SPEAKERPHONE")
                        + " " + webTranslateTag("VERSIONC") + " "
                        + ConfigurationManager.getInstance().getConfigVar("speakerphoneversion");
                sRet += "</HELPLINE>";
              } else if (deviceAttached.equals("audiomixererror")) {
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("ONEC")
                        + " "
                        + webTranslateTag("MACCONNECTIONTYPE_SPEAKERPHONE")
                        + " " + webTranslateTag("VERSIONC") + " "
                        + ConfigurationManager.getInstance().getConfigVar("speakerphoneversion");
                sRet += "</HELPLINE>";

                sRet += "<HELPLINE>";
                sRet += webTranslateTag("SPEAKERPHONE_LABEL_TEXT_COLON")
                        + " "
                        + ConfigurationManager.getInstance().getConfigVar("speakerphoneversion");
                sRet += "</HELPLINE>";
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("TWOC") + " "
                        + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                sRet += "</HELPLINE>";
              }

            } else {
              sRet+="<HELPLINE>";
              sRet += webTranslateTag("SPEAKERPHONE_ATTACHED_MSG");
              sRet += "</HELPLINE>";
              // The speakerphone number line appears only when the phone number variable is set
              // and non-empty.
              String pn = ConfigurationManager.getInstance().getConfigVar("polycomconferencephonedn");
              if (pn != null && pn.length() > 0) {
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("SPEAKERPHONE_NUMBER") + " "
                        + pn;
                sRet += "</HELPLINE>";
              }
              sRet += "<HELPLINE>";
              sRet += webTranslateTag("VERSIONC") + " "
                      + ConfigurationManager.getInstance().getConfigVar("speakerphoneversion");
              sRet += "</HELPLINE>";
            }

          } else if (strTemp.startsWith("speakerphoneattached")
                     && microphoneCount > 1) {

            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
                sRet+="</HELPLINE>";
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
                sRet+="</HELPLINE>";
              }
            }

            // Speakerphone with several microphones. With a colon, the mixer status comes first
            // and the microphones are numbered from two. Without a colon, each microphone is
            // numbered from one by the loop below.
            int idx1 = strTemp.indexOf(":");
            if (idx1 > -1) {
              deviceAttached = strTemp.substring(idx1 + 1);
              if (deviceAttached.equals("audiomixerattached")) {
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("ONEC") + " "
                        + webTranslateTag("RALLAVEX_MIXER") + " "
                        + webTranslateTag("VERSIONC") + " "
                        + ConfigurationManager.getInstance().getConfigVar("audiomixerversion");
                sRet += "</HELPLINE>";
              } else if (deviceAttached.equals("audiomixererror")) {
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("ONEC") + " "
                        + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                sRet += "</HELPLINE>";
              }
              sRet += "<HELPLINE>";
              sRet += getMicDisplayInfo(microphoneCount);
              sRet += "</HELPLINE>";

            } else {
              // One numbered line per microphone index 0 to 4. Indexes 5 and up fall to default
              // and are not listed. Index 0 uses micversion and index n uses micversionN for its
              // version.
              for (int i = 0; i < microphoneCount; i++) {
                String micType = MicMeterArbitrary.getMicType(i);
                String strTest = MicMeterArbitrary.getMicDisplayText(i);
                // extension and auxiliary mics report no version
                boolean hasVersion = ((micType != null) && !micType.equals("extension")
                                      && !micType.equals("auxiliary"));
                switch (i) {
                  case 0:
                    sRet += "<HELPLINE>";
                    if (hasVersion) {
                      sRet += webTranslateTag("ONEC") + " "
                              + strTest + " "
                              + webTranslateTag("VERSIONC") + " "
                              + ConfigurationManager.getInstance().getConfigVar("micversion");
                    } else {
                      sRet += webTranslateTag("ONEC") + " "
                              + strTest;
                    }
                    sRet += "</HELPLINE>";
                    break;
                  case 1:
                    sRet += "<HELPLINE>";
                    if (hasVersion) {
                      sRet += webTranslateTag("TWOC") + " "
                              + strTest + " "
                              + webTranslateTag("VERSIONC") + " "
                              + ConfigurationManager.getInstance().getConfigVar("micversion1");
                    } else {
                      sRet += webTranslateTag("TWOC") + " "
                              + strTest;
                    }
                    sRet += "</HELPLINE>";
                    break;
                  case 2:
                    sRet += "<HELPLINE>";
                    if (hasVersion) {
                      sRet += webTranslateTag("THREEC") + " "
                              + strTest + " "
                              + webTranslateTag("VERSIONC") + " "
                              + ConfigurationManager.getInstance().getConfigVar("micversion2");
                    } else {
                      sRet += webTranslateTag("THREEC") + " "
                              + strTest;
                    }
                    sRet += "</HELPLINE>";
                    break;
                  case 3:
                    sRet += "<HELPLINE>";
                    if (hasVersion) {
                      sRet += webTranslateTag("FOURC") + " "
                              + strTest + " "
                              + webTranslateTag("VERSIONC") + " "
                              + ConfigurationManager.getInstance().getConfigVar("micversion3");
                    } else {
                      sRet += webTranslateTag("FOURC") + " "
                              + strTest;
                    }
                    sRet += "</HELPLINE>";
                    break;

                  case 4:
                    sRet += "<HELPLINE>";
                    if (hasVersion) {
                      sRet += webTranslateTag("FIVEC") + " "
                              + strTest + " "
                              + webTranslateTag("VERSIONC") + " "
                              + ConfigurationManager.getInstance().getConfigVar("micversion4");
                    } else {
                      sRet += webTranslateTag("FIVEC") + " "
                              + strTest;
                    }
                    sRet += "</HELPLINE>";
                    break;

                  default:
                    break;
                }
              }
            }
          } else if (strTemp.startsWith("speakerphoneerror")) {
            // Speakerphone error: with a colon, the mixer state is line one and the speakerphone
            // error line two; without a colon, only the speakerphone error is shown.
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
              if (SystemSetting.isHeadsetPresent()) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("AUDIO_HEADPHWMIC");
                sRet+="</HELPLINE>";
              } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
                sRet+="<HELPLINE>";
                sRet += webTranslateTag("BUILTIN_MICROPHONES");
                sRet+="</HELPLINE>";
              }
            }

            int idx1 = strTemp.indexOf(":");
            if (idx1 > -1) {
              deviceAttached = strTemp.substring(idx1 + 1);
              if (deviceAttached.equals("audiomixerattached")) {
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("ONEC") + " "
                        + webTranslateTag("RALLAVEX_MIXER") + " "
                        + webTranslateTag("VERSIONC") + " "
                        + ConfigurationManager.getInstance().getConfigVar("audiomixerversion");
                sRet += "</HELPLINE>";
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("TWOC") + " "
                        + webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                sRet += "</HELPLINE>";
              } else if (deviceAttached.equals("audiomixererror")) {
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("ONEC") + " "
                        + webTranslateTag("AUDIOMIXER_ERROR_MSG");
                sRet += "</HELPLINE>";
                sRet += "<HELPLINE>";
                sRet += webTranslateTag("TWOC") + " "
                        + webTranslateTag("SPEAKERPHONE_ERROR_MSG");
                sRet += "</HELPLINE>";
              }

            } else {
              sRet += "<HELPLINE>";
              sRet += webTranslateTag("SPEAKERPHONE_ERROR_MSG");
              sRet += "</HELPLINE>";
            }
          } else if ((SystemType.getType() == SystemType.HDX4000HD)
                     || (SystemType.getType() == SystemType.HDX4000)) {
            // Any remaining value on the two system types tested here: a headset or built-in
            // microphone line, then each microphone numbered from one, with versions only for
            // types other than extension and auxiliary.
            if (SystemSetting.isHeadsetPresent()) {
              sRet+="<HELPLINE>";
              sRet += webTranslateTag("AUDIO_HEADPHWMIC");
              sRet+="</HELPLINE>";
            } else if (ConfigurationManager.getInstance().getConfigVarBoolean("enablebuiltinmic")) {
              sRet+="<HELPLINE>";
              sRet += webTranslateTag("BUILTIN_MICROPHONES");
              sRet+="</HELPLINE>";
            }

            for (int i = 0; i < microphoneCount; i++) {
              String micType = MicMeterArbitrary.getMicType(i);
              String strTest = MicMeterArbitrary.getMicDisplayText(i);
              // extension and auxiliary mics report no version
              boolean hasVersion = ((micType != null) && !micType.equals("extension")
                                    && !micType.equals("auxiliary"));
              switch (i) {
                case 0:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("ONEC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion");
                  } else {
                    sRet += webTranslateTag("ONEC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 1:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("TWOC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion1");
                  } else {
                    sRet += webTranslateTag("TWOC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 2:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("THREEC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion2");
                  } else {
                    sRet += webTranslateTag("THREEC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 3:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("FOURC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion3");
                  } else {
                    sRet += webTranslateTag("FOURC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 4:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("FIVEC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion4");
                  } else {
                    sRet += webTranslateTag("FIVEC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                default:
                  break;
              }
            }
          }
          else {
            // All other values on other system types. Example: params[29] "3" with three
            // microphones gives lines ONEC, TWOC and THREEC, each with its name and, where it has
            // one, a version.
            for (int i = 0; i < microphoneCount; i++) {
              String micType = MicMeterArbitrary.getMicType(i);
              String strTest = MicMeterArbitrary.getMicDisplayText(i);
              // extension and auxiliary mics report no version
              boolean hasVersion = ((micType != null) && !micType.equals("extension")
                                    && !micType.equals("auxiliary"));
              switch (i) {
                case 0:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("ONEC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion");
                  } else {
                    sRet += webTranslateTag("ONEC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 1:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("TWOC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion1");
                  } else {
                    sRet += webTranslateTag("TWOC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 2:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("THREEC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion2");
                  } else {
                    sRet += webTranslateTag("THREEC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 3:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("FOURC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion3");
                  } else {
                    sRet += webTranslateTag("FOURC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                case 4:
                  sRet += "<HELPLINE>";
                  if (hasVersion) {
                    sRet += webTranslateTag("FIVEC") + " "
                            + strTest + " "
                            + webTranslateTag("VERSIONC") + " "
                            + ConfigurationManager.getInstance().getConfigVar("micversion4");
                  } else {
                    sRet += webTranslateTag("FIVEC") + " "
                            + strTest;
                  }
                  sRet += "</HELPLINE>";
                  break;
                default:
                  break;
              }
            }
          }

          // STATE pass. The hook states and vtxerror report a single STATE taken from index 30.
          if (strTemp.equals("vtxattachedoffhook")) {
            sRet+="<STATE>";
            sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
          }
          else if (strTemp.equals("vtxattachedonhook")) {
            sRet+="<STATE>";
            sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
          }
          else if (strTemp.equals("vtxerror")) {
            sRet+="<STATE>";
            sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
          }
          else if (strTemp.endsWith("audiomixerattached") && microphoneCount == 0) {
            sRet+="<STATE>";
            sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
          }
          else if (strTemp.equals("audiomixererror") && microphoneCount == 0) {
            sRet+="<STATE>";
            sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
          }
          else if (strTemp.startsWith("speakerphoneattached") && microphoneCount <= 1) {
            if (!deviceAttached.equals("None")) {
              if (deviceAttached.equals("audiomixerattached")) {
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                sRet+="<STATE>";
                sRet+=params[31]; sRet+="</STATE>";
              }
              else if (deviceAttached.equals("audiomixererror")) {
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                sRet+="<STATE>";
                sRet+=params[31]; sRet+="</STATE>";
              }
              else {
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
              }
            }// end if none
            else {
              sRet+="<STATE>";
              sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
            }
          } else if (strTemp.startsWith("speakerphoneerror") && microphoneCount <= 1) {
            if (!deviceAttached.equals("None")) {
              if (deviceAttached.equals("audiomixerattached")) {
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                sRet+="<STATE>";
                sRet+=params[31]; sRet+="</STATE>";
              }
              else if (deviceAttached.equals("audiomixererror")) {
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                sRet+="<STATE>";
                sRet+=params[31]; sRet+="</STATE>";
              }
              else {
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
              }
            }
            else {
              sRet+="<STATE>";
              sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
            }
          } else {
            // Fallback: values with a device prefix or suffix use the live microphone count, and
            // any other value is parsed as a number. A result outside 0 to 5, or text that is not
            // a number, becomes -1 and gets a single STATE from index 30.
            int _micsOnline = -1;
            try {
              if(strTemp.startsWith("speakerphoneattached")
                 || strTemp.startsWith("speakerphoneerror")
                 || strTemp.endsWith("audiomixerattached")
                 || strTemp.endsWith("audiomixererror"))
              {
                _micsOnline = microphoneCount;
              }
              else
              {
                _micsOnline = Integer.parseInt(strTemp);
              }

              if (_micsOnline < 0 || _micsOnline > 5) {
                _micsOnline = -1;
              }
            }
            catch(NumberFormatException e) {
              _micsOnline = -1;
            }

            if (_micsOnline == -1) {
              sRet+="<STATE>";
              sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
            } else {
              // The number of STATE tags follows the count, with one extra when a mixer is
              // attached or in error. Example: "speakerphoneattached:audiomixerattached" with 2
              // microphones gives indexes 30, 31 and 32. Past index 33 the states continue at 134
              // and 135.
              switch (_micsOnline)
              {
              case 0:
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                break;
              case 1:
                if (deviceAttached.equals("audiomixerattached")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                }
                else if (deviceAttached.equals("audiomixererror")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                }
                else {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                }
                break;
              case 2:
                if (deviceAttached.equals("audiomixerattached")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                }
                else if (deviceAttached.equals("audiomixererror")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                }
                else {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                }
                break;
              case 3:
                if (deviceAttached.equals("audiomixerattached")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                }
                else if (deviceAttached.equals("audiomixererror")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                }
                else {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                }
                break;
              case 4:
                if (deviceAttached.equals("audiomixerattached")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[134]; sRet+="</STATE>";
                }
                else if (deviceAttached.equals("audiomixererror")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[134]; sRet+="</STATE>";
                }
                else {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                }
                break;
              case 5:
                // an attached audio mixer adds one more STATE tag
                if (deviceAttached.equals("audiomixerattached")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[134]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[135]; sRet+="</STATE>";
                }
                else if (deviceAttached.equals("audiomixererror")) {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[134]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[135]; sRet+="</STATE>";
                }
                else {
                  sRet+="<STATE>";
                  sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[31]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[32]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[33]; sRet+="</STATE>";
                  sRet+="<STATE>";
                  sRet+=params[134]; sRet+="</STATE>";
                }
                break;
              default:
                sRet+="<STATE>";
                sRet+=params[30/*micsOnline*/]; sRet+="</STATE>";
                break;
              }// end switch
            }// end if else
          }
          sRet+="</MICROPHONES>";
        }

        // The visual concert section is shown only when the feature set has no media ports; any
        // state other than "up" gets the down message.
        if (!FeatureSet.hasMediaPorts()) {
          sRet+="<VISUALCONCERT>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(params[34/*VCLabel*/]); sRet+="</LABEL>";
          sRet+="<HELPLINE>";
          if (params[35/*VCState*/].equals("up")) {
            sRet+=webTranslateTag("VISUAL_CONCERT_UP_MSG");
          }
          else {
            sRet+=webTranslateTag("VISUAL_CONCERT_DOWN_MSG");
          }
          sRet+="</HELPLINE>";

          sRet+="<STATE>"; sRet+=params[35/*VCState*/]; sRet+="</STATE>";
          sRet+="</VISUALCONCERT>";
        }

        sRet+="<TIMESERVER>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(params[38/*TimeServerLabel*/]); sRet+="</LABEL>";
        sRet+="<HELPLINE>";
        // States other than "up", "down" and "off" leave the HELPLINE element empty but still
        // report the state.
        if (params[39/*TimeServerState*/].equals("up")) {
          sRet+=webTranslateTag("TIME_SERVER_ON_MSG");
        }
        else if (params[39/*TimeServerState*/].equals("down")) {
          sRet+=webTranslateTag("TIME_SERVER_DOWN_MSG");
        }
        else if (params[39/*TimeServerState*/].equals("off")){
          sRet+=webTranslateTag("TIME_SERVER_OFF_MSG");
        }
        sRet+="</HELPLINE>";
        sRet+="<STATE>"; sRet+=params[39/*TimeServerState*/]; sRet+="</STATE>";
        sRet+="</TIMESERVER>";

        // The serial number section appears only when SystemType.isHuangHe() is true. It uses
        // label 136, state 137, and value 138 shown in parentheses; other states leave the
        // HELPLINE empty.
        if (SystemType.isHuangHe()){
          sRet+="<SERIALNUMBER>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(params[136]); sRet+="</LABEL>";
          sRet+="<HELPLINE>";
          if (params[137].equals("up")) {
            sRet+=webTranslateTag("SYSSERNUM_VALID")+"("+params[138]+")";
          }
          else if (params[137].equals("down")) {
            sRet+=webTranslateTag("SYSSERNUM_INVALID")+"("+params[138]+")";
          }
          sRet+="</HELPLINE>";
          sRet+="<STATE>"; sRet+=params[137]; sRet+="</STATE>";
          sRet+="</SERIALNUMBER>";
        }

        // Five services, each with its state at an even index from 42 to 50 and its message at the
        // odd index after it. All five helplines come first, then the five STATE tags in the same
        // order. getDirectoryServiceState relies on this layout.
        sRet+="<GLOBALDIRECTORY>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(params[41/*RegistrationLabel*/]); sRet+="</LABEL>";
        if (params[42/*EnterpriseDirectoryState*/].equals("up")) {
          sRet+="<HELPLINE>"+webTranslateTag("UP_TAG")+" "+params[43/*EnterpriseDirectoryMsg*/]+"</HELPLINE>";
        }
        else if (params[42/*EnterpriseDirectoryState*/].equals("off")) {
          sRet+="<HELPLINE>"+webTranslateTag("DISABLEDSTR")+" "+params[43/*EnterpriseDirectoryMsg*/]+"</HELPLINE>";
        }
        else {
          sRet+="<HELPLINE>"+webTranslateTag("DOWN_TAG")+" "+params[43/*EnterpriseDirectoryMsg*/]+"</HELPLINE>";
        }

        if (params[44/*PersonalDirectoryState*/].equals("up")) {
          sRet+="<HELPLINE>"+webTranslateTag("UP_TAG")+" "+params[45/*PersonalDirectoryMsg*/]+"</HELPLINE>";
        }
        else if (params[44/*PersonalDirectoryState*/].equals("off")) {
          sRet+="<HELPLINE>"+webTranslateTag("DISABLEDSTR")+" "+params[45/*PersonalDirectoryMsg*/]+"</HELPLINE>";
        }
        else {
          sRet+="<HELPLINE>"+webTranslateTag("DOWN_TAG")+" "+params[45/*PersonalDirectoryMsg*/]+"</HELPLINE>";
        }

        if (params[46/*GlobalDirectoryState*/].equals("up")) {
          sRet+="<HELPLINE>"+webTranslateTag("UP_TAG")+" "+params[47/*GlobalDirectoryMsg*/]+"</HELPLINE>";
        }
        else if (params[46/*GlobalDirectoryState*/].equals("off")) {
          sRet+="<HELPLINE>"+webTranslateTag("DISABLEDSTR")+" "+params[47/*GlobalDirectoryMsg*/]+"</HELPLINE>";
        }
        else {
          sRet+="<HELPLINE>"+webTranslateTag("DOWN_TAG")+" "+params[47/*GlobalDirectoryMsg*/]+"</HELPLINE>";
        }

        if (params[48/*CallLogState*/].equals("up")) {
          sRet+="<HELPLINE>"+webTranslateTag("UP_TAG")+" "+params[49/*CallLogMsg*/]+"</HELPLINE>";
        }
        else if (params[48/*CallLogState*/].equals("off")) {
          sRet+="<HELPLINE>"+webTranslateTag("DISABLEDSTR")+" "+params[49/*CallLogMsg*/]+"</HELPLINE>";
        }
        else {
          sRet+="<HELPLINE>"+webTranslateTag("DOWN_TAG")+" "+params[49/*CallLogMsg*/]+"</HELPLINE>";
        }

        if (params[50/*ShortDialState*/].equals("up")) {
          sRet+="<HELPLINE>"+webTranslateTag("UP_TAG")+" "+params[51/*ShortDialMsg*/]+"</HELPLINE>";
        }
        else if (params[50/*ShortDialState*/].equals("off")) {
          sRet+="<HELPLINE>"+webTranslateTag("DISABLEDSTR")+" "+params[51/*ShortDialMsg*/]+"</HELPLINE>";
        }
        else {
          sRet+="<HELPLINE>"+webTranslateTag("DOWN_TAG")+" "+params[51/*ShortDialMsg*/]+"</HELPLINE>";
        }

        sRet+="<STATE>"; sRet+=params[42/*EnterpriseDirectoryState*/]; sRet+="</STATE>";
        sRet+="<STATE>"; sRet+=params[44/*PersonalDirectoryState*/]; sRet+="</STATE>";
        sRet+="<STATE>"; sRet+=params[46/*GlobalDirectoryState*/]; sRet+="</STATE>";
        sRet+="<STATE>"; sRet+=params[48/*CallLogState*/]; sRet+="</STATE>";
        sRet+="<STATE>"; sRet+=params[50/*ShortDialState*/]; sRet+="</STATE>";
        sRet+="</GLOBALDIRECTORY>";

        sRet+="<IPNETWORK>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(params[16/*IPLabel*/]); sRet+="</LABEL>";
        // up or down?
        sRet+="<HELPLINE>";
        // Indexes 131, 132 and 133 hold the global, link-local and site-local IPv6 addresses; all
        // three equal to "---" means there is no IPv6, and only the IPv4 line is shown.
        if (params[17/*IPState*/].equals("up")) {
          if ((params[131].equals("---")) &&
              (params[132].equals("---")) &&
              (params[133].equals("---")))
          {
            sRet+=webTranslateTag("IP_NETWORK_CONNECTED")+params[18/*IPMsg*/];
          }
          else
          {
            // The escaped "\\n" places the two characters backslash and n into the XML text, not a
            // line break.
            sRet+=(webTranslateTag("IP_NETWORK_CONNECTED_V6")+"\\n"+webTranslateTag("IPV6_IPADDRV4")+"\\n")+"    "+
                  params[18/*IPMsg*/]+"\\n"+webTranslateTag("IPV6_IPADDRV6")+"\\n"+
                  "    "+ webTranslateTag("IPV6_LINKLOCAL")+" "+ params[132]+"\\n"+
                  "    "+ webTranslateTag("IPV6_SITELOCAL")+" "+params[133]+"\\n"+
                  "    "+ webTranslateTag("IPV6_GLOBALADDR")+" "+params[131];
          }
        }
        else {
          // When the network is not up, an address conflict is reported with the MAC address
          // stored in conflictmac; otherwise the not-connected message is shown.
          if (ConfigurationManager.getInstance().isIPConflict()) {
            String conflictMac =  ConfigurationManager.getInstance().getConfigVar("conflictmac");
            sRet += webTranslateTag("ARP_MAC_USINGIP") + " " + conflictMac;
          } else {
            sRet+=webTranslateTag("IP_NETWORK_NOT_CONNECTED");
          }
        }
        sRet+="</HELPLINE>";
        sRet+="<STATE>"; sRet+=params[17/*IPState*/]; sRet+="</STATE>";
        sRet+="</IPNETWORK>";

        sRet+="<GATEKEEPER>";
        sRet+="<LABEL>"; sRet+=webTranslateTag(params[19/*GKLabel*/]); sRet+="</LABEL>";
        // Gatekeeper indexes: 20 state, 21 address, 23 gatekeeper kind, 24 version. An up state
        // shows the address and, for the two kinds compared at 23, a version line. "warning" adds
        // lines for one kind only. "off" shows the down message, and any other state shows the
        // address and the translated reason tag from index 22.
        if (params[20/*GKState*/].equals("up")) {
          sRet+="<HELPLINE>"+webTranslateTag("GATEKEEPER_UP_MSG_1")+"</HELPLINE>";
          sRet+="<HELPLINE>"+webTranslateTag("GATEKEEPERIPADDRESS")+params[21/*GKMsg*/]+"</HELPLINE>";
          if (params[23/*GKIsPN*/].equals("pathnavigator")) {
            sRet+="<HELPLINE>"+webTranslateTag("PN_VERSION")+params[24/*GkVersion*/]+"</HELPLINE>";
          }
          else if (params[23/*GKIsPN*/].equals("avaya")){
            sRet+="<HELPLINE>"+webTranslateTag("AVAYA_VERSION")+params[24/*GkVersion*/]+"</HELPLINE>";
          }
        } else if (params[20/*GKState*/].equals("warning")){
          if (params[23/*GKIsPN*/].equals("avaya")){
            sRet+="<HELPLINE>"+webTranslateTag("AVAYA_VERSION")+params[24/*GkVersion*/]+"</HELPLINE>";
            sRet+="<HELPLINE>"+webTranslateTag("VIDEO_PERMISSIONS_OFF")+"</HELPLINE>";
          }
        }
        else if(params[20/*GKState*/].equals("off")){
          sRet+="<HELPLINE>"+webTranslateTag("GATEKEEPER_DOWN_MSG")+"</HELPLINE>";
        }
        else {
          sRet+="<HELPLINE>"+webTranslateTag("GATEKEEPERIPADDRESS")+params[21/*GKMsg*/]+"</HELPLINE>";
          sRet+="<HELPLINE>"+webTranslateTag(params[22])+"</HELPLINE>";
        }// end else
        sRet+="<STATE>"; sRet+=params[20/*GKState*/]; sRet+="</STATE>";
        sRet+="</GATEKEEPER>";

        // The SIP, UPnP, NIC slot and camera sections are all left out when SystemType.isK80() is
        // true.
        if (!SystemType.isK80()) {
          sRet+="<SIP_REGISTER>";
          sRet+="<LABEL>"; sRet+=webTranslateTag(params[125]); sRet+="</LABEL>";
          // With SIP enabled and up, the registrar address and the up message are shown, plus a
          // server line when index 128 names one of the two servers compared. When not up, the
          // reason tag comes from the SIP registrar device's state, falling back to
          // REGISTRAR_DOWN_MSG_1.
          if (SIPRegistrarStatus.isSIPEnabled()) {
            // sip is enabled
            if (params[126/*SIPState*/].equals("up")) {
              sRet+="<HELPLINE>"+webTranslateTag("REGISTRARIPADDRESS")+params[127/*SIPIPAddress*/]+"</HELPLINE>";
              sRet+="<HELPLINE>"+webTranslateTag("REGISTRAR_UP_MSG_1")+"</HELPLINE>";
              if(params[128].equalsIgnoreCase("Nortel"))
                sRet+="<HELPLINE>" + webTranslateTag("REGISTRAR_SERVER") + " " + "Nortel" + "</HELPLINE>";
              else if(params[128].equalsIgnoreCase("Microsoft"))
                sRet+="<HELPLINE>" + webTranslateTag("REGISTRAR_SERVER") +" " + "Microsoft" + "</HELPLINE>";
            } else {
              // sip is not registered, show the reason code if there is one
              sRet+="<HELPLINE>"+webTranslateTag("REGISTRARIPADDRESS")+params[127/*SIPIPAddress*/]+"</HELPLINE>";

              String reasonTag = null;
              SIPRegistrarDevice sipRegistrarDevice = (SIPRegistrarDevice) DeviceManager.getInstance().getDevice(Device.SIP_REGISTRAR);
              if(sipRegistrarDevice != null) {
                String sipResult = sipRegistrarDevice.getSIPRegistrarState();
                if (null != sipResult) {
                  reasonTag = SIPRegistrarDevice.getReasonCodeLanguageTag(sipResult);
                }
              }
              if (reasonTag != null && reasonTag.length() > 0) {
                sRet+="<HELPLINE>" + webTranslateTag(reasonTag)+"</HELPLINE>";
              } else {
                sRet+="<HELPLINE>"+webTranslateTag("REGISTRAR_DOWN_MSG_1")+"</HELPLINE>";
              }
            }
          } else {
            // sip not enabled
            sRet+="<HELPLINE>" + webTranslateTag("SIP_NOT_ENABLED") + "</HELPLINE>";
          }
          sRet+="<STATE>"; sRet+=params[126/*SIPState*/]; sRet+="</STATE>";
          sRet+="</SIP_REGISTER>";

          // add UPNP status here
          if (FeatureSet.isUNPNSupported()) {
            // The UPnP model line joins indexes 122, 123 and 124, each followed by "/"; index 121
            // serves as both the status code text and the state.
            sRet+="<UPNP>";
            sRet+="<LABEL>"; sRet+=webTranslateTag(params[120]); sRet+="</LABEL>";
            sRet += "<HELPLINE>"+ webTranslateTag("MODEL")+ params[122]
                    + "/" + params[123] + "/"
                    + params[124] + "/"
                    + "</HELPLINE>";
            sRet += "<HELPLINE>"+ webTranslateTag("STATUS_CODE")+ params[121] + "</HELPLINE>";
            sRet+="<STATE>"; sRet+=params[121]; sRet+="</STATE>";
            sRet+="</UPNP>";
          }

          // The NIC slot section is shown unless index 3 is null or NONE. Index 2 holds the label,
          // 3 the device name, 4 the channel count, and 5 to 8 the channel states.
          if ((params[3] != null)&&(!params[3].equalsIgnoreCase("NONE"))) {
            sRet+="<NICSLOT>";
            sRet+="<LABEL>"; sRet+=webTranslateTag(params[2]); sRet+="</LABEL>";
            if (!params[3].equalsIgnoreCase("") && !params[3].equalsIgnoreCase("UNKNOWN")) {// device name is there
              sRet+="<HELPLINE>"+webTranslateTag("SLOT1_MSG_1")+params[3]+"</HELPLINE>";
              if (params[5].equalsIgnoreCase("up")) {
                sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_1")+webTranslateTag("UP_TAG")+"</HELPLINE>";
              }
              else if (params[5].equalsIgnoreCase("off")) {
                sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_1")+webTranslateTag("DISABLEDSTR")+"</HELPLINE>";
              } else {
                sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_1")+webTranslateTag("DOWN_TAG")+"</HELPLINE>";
              }

              // A channel count of "1" shows only the first channel's helpline; any other value
              // shows all four.
              if (!params[4].equalsIgnoreCase("1")) {
                if (params[6].equalsIgnoreCase("up")) {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_2")+webTranslateTag("UP_TAG")+"</HELPLINE>";
                } else if (params[6].equalsIgnoreCase("off")) {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_2")+webTranslateTag("DISABLEDSTR")+"</HELPLINE>";
                } else {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_2")+webTranslateTag("DOWN_TAG")+"</HELPLINE>";
                }
                if (params[7].equalsIgnoreCase("up")) {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_3")+webTranslateTag("UP_TAG")+"</HELPLINE>";
                } else if (params[7].equalsIgnoreCase("off")) {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_3")+webTranslateTag("DISABLEDSTR")+"</HELPLINE>";
                } else {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_3")+webTranslateTag("DOWN_TAG")+"</HELPLINE>";
                }
                if (params[8].equalsIgnoreCase("up")) {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_4")+webTranslateTag("UP_TAG")+"</HELPLINE>";
                } else if (params[8].equalsIgnoreCase("off")) {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_4")+webTranslateTag("DISABLEDSTR")+"</HELPLINE>";
                } else {
                  sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_4")+webTranslateTag("DOWN_TAG")+"</HELPLINE>";
                }
              }
            } else {// saved device name is blank or unknown
              sRet+="<HELPLINE>"+webTranslateTag("SLOT1_MSG_1")+"---"+"</HELPLINE>";
              sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_1")+"---"+"</HELPLINE>";
              sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_2")+"---"+"</HELPLINE>";
              sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_3")+"---"+"</HELPLINE>";
              sRet+="<HELPLINE>"+webTranslateTag("SLOT_MSG_4")+"---"+"</HELPLINE>";
            }

            int num=-1;
            boolean gotErr = false;

            try {
              // The channel count at index 4 sets the number of STATE tags. If it does not parse,
              // four "off" tags are written. Example: "2" gives the states at indexes 5 and 6.
              num = new Integer(params[4]).intValue();
            }
            catch (Throwable t) {
              t.printStackTrace();
              gotErr = true;
              num = 4;
            }
            if (gotErr) {
              for (int i=0; i<num;i++)
                sRet+="<STATE>off</STATE>";
            } else {
              for (int i=1; i<=num;i++){
                sRet+="<STATE>";
                switch(i){
                  case 1: sRet+=params[5]; break;
                  case 2: sRet+=params[6]; break;
                  case 3: sRet+=params[7]; break;
                  case 4: sRet+=params[8]; break;
                }
                sRet+="</STATE>";
              }
            }

            sRet+="</NICSLOT>";
          }//end if NONE

          // A camera turned off is left out entirely; "down" adds the not-detected line, and every
          // other state only reports the state.
          if (!params[119].equals("off")) {// camera turned off by the user is not shown
            sRet+="<CAMERA>";
            sRet+="<LABEL>"; sRet+=webTranslateTag(params[118]); sRet+="</LABEL>";// camera label

            if (params[119].equals("down")) {
              sRet+="<HELPLINE>"+webTranslateTag("CAMERANOTDETECTED")+"</HELPLINE>";
            }
            sRet+="<STATE>"; sRet+=params[119]; sRet+="</STATE>";
            sRet+="</CAMERA>";
          }
        }

        sRet+="</SYSTEMSTATUS>";
        return sRet;
      }// end try
      catch (Throwable t) {
        // Any failure while building, such as a missing index or a null entry, is printed and
        // becomes an empty SYSTEMSTATUS element.
        t.printStackTrace();
        return "<SYSTEMSTATUS> </SYSTEMSTATUS>";
      }
    }
  }// end method

  // <helper functions>
  private String getMicDisplayInfo(int cnt) {
    // Concatenates one entry per microphone with no separator between entries, numbered from TWOC
    // through SIXC because line one belongs to the attached device. Indexes above 4 add nothing.
    // Example: cnt 2 gives the TWOC entry for microphone 0 followed directly by the THREEC entry
    // for microphone 1.
    String sRet = "";

    String strText = "";
    String strVersion = "";

    for (int i = 0; i < cnt; i++) {
      String micType = MicMeterArbitrary.getMicType(i);
      String strTest = MicMeterArbitrary.getMicDisplayText(i);
      // extension and auxiliary mics report no version
      boolean hasVersion = ((micType != null)
                            && !micType.equals("extension")
                            && !micType.equals("auxiliary"));

      // numbering starts at two, the first line belongs to the attached device
      switch (i) {
      case 0:
        // The version text comes from micversion for index 0 and from micversion1 to micversion4
        // for indexes 1 to 4; extension and auxiliary microphones get only their number and name.
        if (hasVersion) {
          strText = webTranslateTag("TWOC");
          strVersion = webTranslateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion");
          sRet += strText + " " + strTest + " " + strVersion;
        } else {
          strText = webTranslateTag("TWOC");
          sRet += strText + " " + strTest;
        }
        break;
      case 1:
        if (hasVersion) {
          strText = webTranslateTag("THREEC");
          strVersion = webTranslateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion1");
          sRet += strText + " " + strTest + " " + strVersion;
        } else {
          strText = webTranslateTag("THREEC");
          sRet += strText + " " + strTest;
        }
        break;
      case 2:
        if (hasVersion) {
          strText = webTranslateTag("FOURC");
          strVersion = webTranslateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion2");
          sRet += strText + " " + strTest + " " + strVersion;
        } else {
          strText = webTranslateTag("FOURC");
          sRet += strText + " " + strTest;
        }
        break;
      case 3:
        if (hasVersion) {
          strText = webTranslateTag("FIVEC");
          strVersion = webTranslateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion3");
          sRet += strText + " " + strTest + " " + strVersion;
        } else {
          strText = webTranslateTag("FIVEC");
          sRet += strText + " " + strTest;
        }
        break;
      case 4:
        if (hasVersion) {
          strText = webTranslateTag("SIXC");
          strVersion = webTranslateTag("VERSIONC") + " " + ConfigurationManager.getInstance().getConfigVar("micversion4");
          sRet += strText + " " + strTest + " " + strVersion;
        } else {
          strText = webTranslateTag("SIXC");
          sRet += strText + " " + strTest;
        }
        break;
      default:
        break;
      }
    }
    return sRet;
  }


  // <summary>
  // Encloses the tag in TRANSLATE markers so the web page translates it.
  // return <TRANSLATE>tag</TRANSLATE>
  // Do not use this on runtime values like addresses, versions or device names.
  // </summary>
  private String webTranslateTag(String sTag) {
    return "<TRANSLATE>" + sTag + "</TRANSLATE>";
  }

  // </helper functions>

   public String getPriChannelMaskFileName(int num) {
    // Argument 1 gives "prichannelmask", 2 gives "prichannelmask1", and any other value gives the
    // error text "Bad Command arguments".
    switch(num) {
      case 1:
       return "prichannelmask";
      case 2:
       return "prichannelmask1";
      default:
       return "Bad Command arguments";
    }
  }

  public String getPriInterfaceFileName(int num) {
    // Argument 1 gives "interface", 2 gives "interface1", and any other value gives "Bad Command
    // arguments".
    switch(num) {
      case 1:
       return "interface";
      case 2:
        return "interface1";
      default:
       return "Bad Command arguments";
    }
  }
  public String getPriTypeName(int num) {
    // Argument 1 gives "ISDN_PRI_E1", 2 gives "ISDN_PRI_T1", and any other value gives "Boo".
    switch(num) {
      case 1:
        return "ISDN_PRI_E1";
      case 2:
        return "ISDN_PRI_T1";
      default:
        return "Boo";
    }
  }

  public String getMaxActivePriChannels(int num){
 		// Argument 1 gives "30" and 2 gives "23"; any other value gives "00".
 		switch (num){
 			case 1:
 				return (new Integer(30)).toString();
 			case 2:
 				return (new Integer(23)).toString();
 			default:
 				return "00";
 		}
 	}

  // <closed caption functions>

  public String writeClosedCaption(String strTest){
      //CLOSED CAPTION data
      String strResult = null;
      // Quotes are escaped first because the text is then wrapped in double quotes inside the
      // command. Example: say "hi" becomes conference cc 0 web_telnet "say /u0022hi/u0022".
      strTest = replaceQuotesWithUnicodeValue(strTest);
      strTest = "conference cc 0 web_telnet \"" + strTest + "\"";
      // send to the system command port
      boolean bTest = ( 0 == NativeAccess.sendMessage(strTest) );
      // NativeAccess.sendMessage returning 0 counts as success ("True"); any other return value
      // gives "False".
      if (!bTest) {
        strResult = "False";
      }
      else {
        strResult = "True";
      }
      return strResult;
  }

  // <summary>
  // replaces every double quote with the text /u0022
  // </summary>
  private String replaceQuotesWithUnicodeValue(String strInput){
    // Null and empty input are returned unchanged.
    if (null==strInput) {
      return strInput;
    }
    if (0==strInput.length()) {
      return strInput;
    }

    // Each pass replaces the first remaining quote with the six characters /u0022, which contain
    // no quote, so the loop runs once per quote and then ends. Example: a"b"c becomes
    // a/u0022b/u0022c.
    int nextPos = strInput.indexOf('"');
    while (nextPos > -1) {
      if (nextPos != strInput.length()) {
        String strFirstPart = strInput.substring(0, nextPos);
        strInput = strFirstPart + "/u0022" + strInput.substring(nextPos + 1, strInput.length());
        nextPos = strInput.indexOf('"');
      }
    }
    return strInput;
  }

  public String getClosedCaption(){
      //CLOSED CAPTION data
      String strResult = null;

      // Replies "True" without reading any caption data.
      strResult = "True";
      return strResult;
  }

  // </closed caption functions>

  public String configWrite(String _name, String _value){
    // Reply layout: "Success", "Prompt" or "Failure", followed by a space and the last message tag
    // when there is one. Example: a write refused without a prompt and leaving tag X gives
    // "Failure X"; an accepted write that leaves a tag gives "Success X".
    String sRet = "Success";

    WebConfigUserFeedback feedback = WebConfigUserFeedback.getInstance();
    // Resetting the shared feedback first keeps a tag or prompt from an earlier request out of
    // this reply.
    feedback.resetData();
    // The third argument is false here, unlike updateCurrentTime, which writes with true.
    boolean result = ConfigurationManager.getInstance().setConfigVar(_name, _value, false, feedback);
    String strMsgTag = null;

    strMsgTag = feedback.getLastMsgTag();
    if (!result){
      if (feedback.isUserPrompted()){
  		  sRet = "Prompt";
      }
      else{
	  	  sRet = "Failure";
      }
    }

    if (null != strMsgTag) {
		sRet += " " + strMsgTag;
    }

    return sRet;
  }

  public String configGroupEnter(String _name){
    // Asks the feedback object whether the named group may be entered, and replies in the same
    // Success, Prompt or Failure format as configWrite.
    String sRet = "Success";

    WebConfigUserFeedback feedback = WebConfigUserFeedback.getInstance();
    feedback.resetData();
    boolean result = feedback.onGroupEntering(_name);
    String strMsgTag = null;

    strMsgTag = feedback.getLastMsgTag();
    if (!result){
      if (feedback.isUserPrompted()){
  		  sRet = "Prompt";
      }
      else{
	  	  sRet = "Failure";
      }
    }

    if (null != strMsgTag) {
		sRet += " " + strMsgTag;
    }

    return sRet;
  }

  public String configGroupLeave(String _name){
    // Group-leaving counterpart of configGroupEnter, with the same reply format.
    String sRet = "Success";

    WebConfigUserFeedback feedback = WebConfigUserFeedback.getInstance();
    feedback.resetData();
    boolean result = feedback.onGroupLeaving(_name);
    String strMsgTag = null;

    strMsgTag = feedback.getLastMsgTag();
    if (!result){
      if (feedback.isUserPrompted()){
  		  sRet = "Prompt";
      }
      else{
	  	  sRet = "Failure";
      }
    }

    if (null != strMsgTag) {
		sRet += " " + strMsgTag;
    }

    return sRet;
  }


  public String testCmd(int numiterations){

    String sRet = "";

    // Replies "" when the argument equals SYSCMD_COMMAND_TESTCMD_SENDMESSAGE (8) and "Did no
    // testing" for any other value.
    if (SYSCMD_COMMAND_TESTCMD_SENDMESSAGE != numiterations){
      sRet = "Did no testing";

    }

    return sRet;
  }

  public String registerSabre(){
  	boolean bResult = false;

  	// Registration is attempted only when registersystem is "True" in any case; otherwise the
  	// reply is "False" without trying.
  	if (ConfigurationManager.getInstance().getConfigVar("registersystem").equalsIgnoreCase("True")) {

      bResult = ConfigurationManager.getInstance().registerSabre(false);
	}
  	if (bResult) {
        return "True";
    }
	else {
		return "False";
    }
  }

  public String getIsEncryptionEnabled() {
	// Each of these three queries maps one configuration or gatekeeper check to "True" or "False".
	if (ConfigurationManager.getInstance().isEncryptionKeyValidEnabled()) {
      return "True";
    }
    else  {
      return "False";
    }
  }

  public String getIsPathNavigator() {
    if (GatekeeperStatus.isPathNavigatorAvailable()) {
      return "True";
    }
    else  {
      return "False";
    }
  }
  
  public String getIsAvaya() {
	    if (GatekeeperStatus.isAvayaAvailable()) {
	      return "True";
	    }
	    else  {
	      return "False";
	    }
	  }

  public String ping(String strParams){
    String sRet = "";

    // The client's parameter string is handed to Ping unchanged, and the text doPing(true) returns
    // is the reply.
    Ping ping = new Ping(strParams);//address string

    sRet = ping.doPing(true);

    return sRet;
  }

  public String getVtxState(){
	String sRet = "False";

	// Replies with the VTX device's attached-state text, or "False" when there is no such device
	// or its text is null or empty.
	VTXDevice device = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
	if (device != null){
		String device_text = device.getAttachedState();
		if ((device_text != null) && (device_text.length() > 0)){
			sRet = device_text;
		}
	}
	return sRet;
  }

  public String getSpeakerphoneState(){
	String sRet = "False";

	// Same rule for the speakerphone device: its attached-state text, or "False" when the device
	// or the text is missing.
	SpeakerphoneDevice device = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);
	if (device != null){
		String device_text = device.getAttachedState();
		if ((device_text != null) && (device_text.length() > 0)){
			sRet = device_text;
		}
	}
	return sRet;
  }

  protected boolean validateChecksum(PHashtable hshConfigItems) {
	boolean bValid = false;
	long lngCheckSum = -1;
	String strCheckSum = null;

    // A null or empty table passes, so a file with no entries is not rejected.
    if (null == hshConfigItems || 0 >= hshConfigItems.size()) {
    	bValid = true;//nothing in the hash at all is not a problem
    }
    else {
	    // Removing the entry changes the caller's table. The checksum is then computed over the
	    // same keys createProfileCenterFile summed, and the entry is not applied later as a
	    // configuration variable.
	    strCheckSum = (String)hshConfigItems.remove("profilechecksum");// removing the checksum before we calculate

	    // A table with entries but no profilechecksum entry fails the check.
	    if (null != strCheckSum) {
		    // The magic key passes without computing; it is what createProfileCenterFile writes
		    // when the helper cannot compute a sum.
		    if (strCheckSum.equalsIgnoreCase(PROFILE_MAGIC_KEY)) {
		    	bValid = true;
		    }
		    else {
		    	lngCheckSum = BigBadMama.getCheckSum(hshConfigItems);
		        // A helper result of -1 is accepted as well; otherwise the stored text must equal
		        // the computed sum in decimal.
		        if (-1 == lngCheckSum || strCheckSum.equals(String.valueOf(lngCheckSum))) {
		            bValid = true;
		        }
		    }
	    }
    }// no hash exists

    return bValid;
  }

  public String provisionSystemFromCSV(String filename){
    boolean result = true;

    // Reads comma-separated key,value lines, the same layout createProfileCenterFile writes.
    PHashtable hshValues = BigBadMama.buildHashFromFile(filename, ',', false, null);
    // Result codes: "4" for a failed checksum and "2" for a model mismatch, both of which stop the
    // provisioning; "3" for a serial number mismatch, after which the values are still applied.
    if (!validateChecksum(hshValues)) {
       	m_sProvisionResult = "4";
        result = false;
    }
    else
    {
    	ConfigurationManager cm = ConfigurationManager.getInstance();
        // The model check applies only when the file has a model entry, and it must then equal the
        // system's model exactly.
        if (null != hshValues.get("model") && !hshValues.get("model").equals(cm.getConfigVar("model"))) {
    		m_sProvisionResult = "2";
    		result = false;
    	}
    	else {

    		if (null != hshValues.get("serialnumber") && !hshValues.get("serialnumber").equals(cm.getConfigVar("serialnumber"))) {
    			// a serial number mismatch is only a warning
    			m_sProvisionResult = "3";
    		}

    		PHashtable hshErrors = new PHashtable();
		    // Values that cannot be set are collected in hshErrors instead of stopping the run;
		    // each one is traced below, and the result of setConfigVars becomes the reply.
		    result = ProvisionSupport.setConfigVars(hshValues, null, false,
		                                            false,
		                                            true,
		                                            hshErrors);

		    String strName = null;
		    String strErrMsg = null;

		    Enumeration e = hshErrors.keys();
		    while(e.hasMoreElements()) {
		        strName = (String)e.nextElement();
		        strErrMsg = (String)hshErrors.get(strName);
		        Trace.traceError("Web provisioning error: Unable to set " + strName + ", Error: " + strErrMsg);
		    }

		    // A reboot is scheduled here only when reboots are not grouped and the configuration
		    // says one is needed.
		    if (!ConfigUserFeedback.getInstance().areRebootsGrouped()) {
			    if (cm.isRebootNeeded()) {
			   		// run the reboot later so this request can still return
			   		new SysCmdRebootEvent(this, this);
			   }
		    }
    	} //else
    }

    return (result ? "True" : "False");

    }

  public String getSystemProvisionResults(){
    // Reports the code stored by the last provisionSystemFromCSV call, or "0" if none has set one.
    return m_sProvisionResult;
  }

  // video on web is not possible with a second and third monitor on and the main output at 1024x768
  protected boolean canHaveVOW() {
  	// Video on web is blocked only when all three hold: the second monitor is not Off, the main
  	// resolution contains 1024x768, and the third monitor is not Off. Example: second on, VGA at
  	// 1024x768, third on gives false; turning the third Off gives true.
  	boolean fShouldAllow = true;

	ConfigurationManager cm = ConfigurationManager.getInstance();
	String strMain = cm.getConfigVar("monitor2display");
	String strMainOutputSignal = cm.getConfigVar("monitoroutputsignal1");
	String strMainResolution = "";
	String strThird = cm.getConfigVar("monitor3display");

	// The main resolution is read only for DVI or VGA output; for any other signal it stays "" and
	// cannot match 1024x768.
	if (strMainOutputSignal.equalsIgnoreCase("DVI")) {
		strMainResolution = cm.getConfigVar("dviresolution1");
	} else if (strMainOutputSignal.equalsIgnoreCase("VGA")) {
		strMainResolution = cm.getConfigVar("vgaresolution1");
	}

	fShouldAllow = !(!strMain.equalsIgnoreCase("Off")
					 && strMainResolution.indexOf("1024x768") >= 0
					 && !strThird.equalsIgnoreCase("Off"));

  	return fShouldAllow;
  }

    public String requestVideoOnWeb(){
	    String aJPEGChain = "False,-1,-1";

		// Reply layout: "True," followed by the chain text from ContentDirector, or "False,-1,-1"
		// when the display setup blocks video on web.
		if (canHaveVOW()) {
			// Raising the counter cancels any delayed stop already pending, since its saved value
			// no longer matches.
			m_nVOWgeneration++;
			// Chains are allocated once; later requests only resend the chain information.
			if (!m_bVOWallocd) {
				ContentDirector.getInstance().allocJPEGEncoderChains();
				m_bVOWallocd = true;
			}
			String str = ContentDirector.getInstance().sendJPEGEncoderChains();
	        aJPEGChain = "True," + str;
		}

    	return aJPEGChain;
    }      

    public void setRequestVOW(boolean state) {
	// Recorded so update can restart video on web after a display change that allows it again.
	m_bVOWrequested = state;
    }

    public String stopVideoOnWeb(){
		// free the encoder chains after a short delay
		final int nGeneration = m_nVOWgeneration;
		new Thread() {
				public void run() {
					try {
						sleep(RESTART_TIME);
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						// The check runs in finally, so an interrupted sleep still leads to the
						// stop decision.
						if (nGeneration == m_nVOWgeneration) {
							m_bVOWrequested = false;

							// stopping the chains ends the stream
							if (m_bVOWallocd) {
								ContentDirector.getInstance().stopJPEGEncoderChains();
								m_bVOWallocd = false;
							}
						}
					}
				}
			}.start();

		// The reply is sent at once, before the chains are actually freed.
		String aJPEGChain = "True,-1,-1";
		return aJPEGChain;
    }

    public void update(Message msg) {
	// Two message kinds are handled: SYS_LAN trace route data and the five display variables
	// subscribed in the constructor; every other identifier is ignored.
	if (msg == null) {
	    return;
	}
	
	switch (msg.getIdentifier()) {
	case MessageConstants.SYS_LAN:// trace route update
	    onTraceDataUpdate(msg);
	    break;
	
	case MessageConstants.CONFIGURATION_UPDATE: {// configuration update
	    // Need to check for monitor 2, monitor 3, DVI/VGA resolution 1 and output signal 1
	    String suChangedVar = msg.parameterAt(0);
	    if (suChangedVar.equalsIgnoreCase("monitor2display") ||
		suChangedVar.equalsIgnoreCase("monitor3display") ||
		suChangedVar.equalsIgnoreCase("dviresolution1") ||
		suChangedVar.equalsIgnoreCase("vgaresolution1") ||
		suChangedVar.equalsIgnoreCase("monitoroutputsignal1")) {

		Trace.traceDebug(this, "CONFIGURATION_UPDATE m_bVOWrequested=" + m_bVOWrequested);

		// If the new setup forbids video on web, streaming is stopped. If it allows it, the client
		// asked for it and no stream is running, the chains are requested again.
		if (false == canHaveVOW()) {
		    Trace.traceDebug(this, " - - VOW - Compute Restriction - VOW turning off");
		    stopVideoOnWeb();
		} else if (m_bVOWrequested && !StreamManager.getInstance().isVOWRunning()) {
		    Trace.traceDebug(this, " - - VOW - Need to realloc since we want VOW");
		    requestVideoOnWeb();
		}
	    }
 	} break;
	default:
	    break;
	}
    } 

    
    public String isWebStreaming() {
	// "True" or "False" from StreamManager's web streaming check.
	return StreamManager.getInstance().isWebStreaming() ? "True" : "False";
    }
    
    public String requestHelp() {
	// Posts a GMS_UPDATE message with the single parameter userAssist and replies "True" without
	// waiting for any answer.
	String parms[] = new String[1];
	parms[0] = "userAssist";
	Message msg = MessageFactory.getInstance().getMessage(MessageConstants.GMS, 
							      MessageConstants.GMS_UPDATE, 
							      parms);
	MessageRegistrar.getInstance().post(msg);
	
	return "True";
    }

    public String getDirectoryServiceState(int dsIndex) {
	String parms[] = m_webStats.toStringArray();
	// Services sit two entries apart starting at 42. Example: dsIndex 1 reads index 42, 3 reads
	// 46, and 5 reads 50, matching the STATE order in the status XML.
	int stateIndex = 42 + (2 * (dsIndex - 1));
	
	return parms[stateIndex];
    }

    public String stopTraceRoute() {
	//
	// Stop the Trace Route.
	//
	Trace.traceDebug(this,"stopTraceRoute ()");
	// Shuts down the shared trace route and replies "True" whatever the shutdown reports; the
	// SYS_LAN subscription is left in place.
	m_traceRoute.shutdown();
	return "True";
    }

    public String  startTraceRoute(String strParams){
	Trace.traceDebug(this,"startTraceRoute ("+strParams+")");

	//
	// Shutdown if we are running to clean up
	//
	if (m_traceRoute.shutdown()) {
	    //
	    // We are in a clean state
	    // Subscribe to trace messages
	    //
	    MessageRegistrar.getInstance().subscribe(
		MessageConstants.SYS,
		MessageConstants.SYS_LAN,
		this);
	    
	    m_traceRoute.init(strParams);
	    
	    //
	    // Call to get trace route complete status
	    //
	    if (m_traceRoute.getTraceRouteCompleteStatus() == true) {
		return m_traceRoute.doTraceRoute();
	    } else {
		return "False";
	    }
	}
	
	return "False";
    }

    public String getTraceRouteResults() {
	String strDelimeter = "|";
	String strRet = "";
		int hopno=0;


	// Reply layout: for each hop, ip|host|hop|time|, with completion markers added at the end.
	if (m_traceRoute == null) {
	    return "False";
	}

	boolean bTraceRouteCompleteStatus =
	    m_traceRoute.getTraceRouteCompleteStatus();
	int itraceRouteTotalEntries =
	    m_traceRoute.getTraceRouteTotalEntries();

	// only the first entry of each hop is reported
	for (int index = 0; index < itraceRouteTotalEntries; index++) {
		// Only the first entry of each hop is reported. Example: entries with hop numbers 1, 1, 2,
		// 3, 3 report indexes 0, 2 and 3. Since hopno starts at 0, an entry with hop number 0 at
		// the start is skipped.
		if (m_traceRoute.getHopNumber(index)== hopno) {
				continue;
			} else {
				hopno = m_traceRoute.getHopNumber(index);
		}
			strRet += m_traceRoute.getIP(index) + strDelimeter;
			strRet += m_traceRoute.getHostName(index) + strDelimeter;
			strRet += m_traceRoute.getHopNumber(index) + strDelimeter;
			strRet += m_traceRoute.getHopTime(index) + strDelimeter;
	}

	// When the route ended because the maximum hop count was reached, a translated failure text is
	// appended after an extra "|".
	if (bTraceRouteCompleteStatus && m_traceRoute.getMaximumHopReached()) {
	    // Add a failure message at this point so the 
	    // user knows we didn't make it to the destination
	    strRet += "|" + LanguageBuilder.translateTag("TRACE_ROUTE_FAIL");
	}

	// Four extra delimiters mark the route as finished for the page.
	if (bTraceRouteCompleteStatus) {
	    strRet += strDelimeter;
	    strRet += strDelimeter;
	    strRet += strDelimeter;
	    strRet += strDelimeter;
	}

	// Once complete, the engine is shut down and the agent unsubscribes, so later SYS_LAN messages
	// no longer reach it.
	if (bTraceRouteCompleteStatus) {
	    m_traceRoute.shutdown();
	    
	    // Unsubscribe for trace messages
	    MessageRegistrar.getInstance().unsubscribe(
		MessageConstants.SYS,
		MessageConstants.SYS_LAN,
		this);
	}

		//
		// Add a "don't turn away" message for the user
		//
		if(strRet.equalsIgnoreCase("")) {
			// An empty result becomes "...please wait..." so the page always has text to show
			// while hops are pending.
			strRet = "...please wait...";
		}

	return strRet;
    }

    private void onTraceDataUpdate(Message message) {
	//
	// error check
	//
	if (message == null || null == m_traceRoute) {
	     return;
	}

	//
	// pass the information through to the trace route object
	//
	m_traceRoute.update(message);
	return;
    }

    public String createProfileCenterFile(String strFilePath)
    {
      String strRet = "False";

      // The serial number and model are added to the settings so that provisionSystemFromCSV can
      // check them when the file is loaded back.
      PHashtable allSysSettings = ProvisionSupport.getAllSysSettings();

	  allSysSettings.put("serialnumber", ConfigurationManager.getInstance().getConfigVar("serialnumber"));
	  allSysSettings.put("model", ConfigurationManager.getInstance().getConfigVar("model"));

      // File.getName keeps only the last path component, so "a/b/profile.csv" is written as
      // profile.csv under the web data path.
      strFilePath = SystemPath.getWebDataPath(new File(strFilePath).getName());
      try {
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(strFilePath)));
		String strTmpKey = null, strTmpValue = null;
	   	if (null != allSysSettings) {
      		Enumeration e = allSysSettings.keys();
	      	while (e.hasMoreElements()) {
				strTmpKey = (String) e.nextElement();
				strTmpValue = (String) allSysSettings.get(strTmpKey);
				// A blank value is written as two double-quote characters and also stored back in
				// the table, so the checksum below covers exactly what was written.
				if (strTmpValue.length() <= 0 || strTmpValue.trim().length() <= 0) {
					// value is empty so put in default value
					strTmpValue = "\"\"";
					allSysSettings.put(strTmpKey, strTmpValue);
				}
				out.print(strTmpKey + ',' + strTmpValue + '\n');
		    }

			// Done writing config values to file, time to write checksum.
		    long lngCheckSum  = BigBadMama.getCheckSum(allSysSettings);
		    if (-1 == lngCheckSum) {
	        	out.print("profilechecksum" + ',' +
	            	      PROFILE_MAGIC_KEY + '\n');
			}
		    else {
	        	out.print("profilechecksum" + ',' +
	            	      String.valueOf(lngCheckSum) + '\n');
		    }
	    }

        out.flush();
        out.close();
        strRet = "True";
      }
      catch (IOException e) {
          Trace.traceWarning("Error saving profile to " + strFilePath + "; "
				+ "Description: "+e.getMessage());
          e.printStackTrace();
      }

      return strRet;
    }

	public String isVisualConcertDeviceEnabled()
	{
	  	// "True" only when a visual concert device exists and reports readyToPlay.
	  	String strResult = "False";

	  	VisualConcertDevice device = (VisualConcertDevice)DeviceManager.getInstance().getDevice(Device.VISUAL_CONCERT);
    	if(null != device && device.readyToPlay()) {
    		strResult = "True";
    	}
    	return strResult;
  	}

  	public String sendDTMFTone(byte[] btTone)
	{
		// Passes the tone bytes to ScreenManager and replies "True" without checking the outcome.
		String strResult = "True";
		Trace.traceDebug(this,"sendDTMFTone ("+btTone+")");

		ScreenManager.getInstance().sendDTMFTone(btTone);
		return strResult;
	}

  	public String isDefaultPassword()
	{
	  	// "True" when the roomsw variable equals the serial number exactly, "False" otherwise.
	  	String strResult = "False";

	  	ConfigurationManager cm = ConfigurationManager.getInstance();
	  	if(cm.getConfigVar("roomsw").equals(cm.getConfigVar("serialnumber"))){
	  		strResult = "True";
    	}
    	return strResult;
  	}

	public String getSelectedSites()
	{
		// Replies with the string form of the site list prepared for the web.
		return SiteInfoList.getInstance().getListForWeb().toString();
	}

	public String getConnectionMessage() {
		// Reply layout: id|type entries separated by "~". Example: two active connections give
		// "c1|type1~c2|type2". An ID for which findConnection returns null is skipped, and an
		// empty result becomes a single space.
		ConferenceStats cStats = ConferenceStats.getInstance();
		ConferenceManager cMgr = ConferenceManager.getInstance();
		String aConnIDs[] = cStats.getAllActiveConnectionIDs();
		StringBuffer buf = new StringBuffer("");
		if (null != aConnIDs) {
			for (int i=0; i<aConnIDs.length; i++) {
				Connection conn = cMgr.findConnection(aConnIDs[i]);
				if (null != conn) {
					buf.append(aConnIDs[i]);
					buf.append("|");
					buf.append(ConnectionType.asText(conn.getCallType()));
					if (i != aConnIDs.length-1) {
						buf.append("~");
					}
				}
			}
		}
		if (buf.length()==0) {
			buf.append(" ");
		}
		return buf.toString();
	}

    public String updateSites(String allSites) {
		// Sites are separated by "|" and fields by "/~>". The list is cleared before any entry is
		// added and published by update() after all of them.
		PVector allSitesVec = new PVector(BigBadMama.getTokens(allSites, "|"));
		boolean errorsFound = false;
		int defaultBw = 0;

        SiteInfoList dirList = SiteInfoList.getInstance();
		dirList.resetList();

		for(int i=0; i<allSitesVec.size(); i++){
			int startIndex = 0;
			int nextRead = 0;
			// Get each site entry
			String thisSiteStr = (String)allSitesVec.elementAt(i);
			Trace.traceDebug(this, "updateSites(): item: " + thisSiteStr);

			// Validate that this is a correctly formatted information string
			for(int j=0; j<4; j++) {
				// An entry must contain at least four separators. Example:
				// "12/~>384/~>1001/~>a1/~>v1" gives site "12", bandwidth 384, dial string "1001",
				// audio "a1" and video "v1".
				nextRead = thisSiteStr.indexOf("/~>", startIndex);
				if(nextRead == -1) {
					errorsFound = true;
				}
				startIndex = (nextRead + "/~>".length());

			}

			if(!errorsFound) {
				String siteNum, siteBW, dialStr, audioProt, videoProt;
				nextRead = 0;
				startIndex = 0;
				nextRead = thisSiteStr.indexOf("/~>", startIndex);
				// A separator at position 0 means the entry starts with an empty site number.
				if(nextRead == 0)
					siteNum = "";
				else
					siteNum = thisSiteStr.substring(startIndex,nextRead);
				// next pull off the Bandwidth information, it must be numeric
				startIndex = nextRead + "/~>".length();
				nextRead = 0;
				nextRead = thisSiteStr.indexOf("/~>", startIndex);
				if(nextRead == 0)
					siteBW = "";
				else {
					siteBW = thisSiteStr.substring(startIndex, nextRead);
					try {
						// The bandwidth must parse as an int; otherwise the entry is skipped and
						// the list keeps the entries accepted before it.
						defaultBw = Integer.parseInt(siteBW);
					} catch (NumberFormatException ne) {
						errorsFound = true;
					}
				}

				if(!errorsFound) {
					// the next substring is the dialString
					startIndex = nextRead + "/~>".length();
					nextRead = 0;
					nextRead = thisSiteStr.indexOf("/~>", startIndex);
					if(nextRead == 0)
						dialStr = "";
					else
						dialStr = thisSiteStr.substring(startIndex,nextRead);

					// the audioProtocol string
					startIndex = nextRead + "/~>".length();
					nextRead = 0;
					nextRead = thisSiteStr.indexOf("/~>", startIndex);
					if(nextRead == 0)
						audioProt = "";
					else 
						audioProt = thisSiteStr.substring(startIndex, nextRead);

					// the videoProtocol string
					startIndex = nextRead + "/~>".length();
					nextRead = 0;
					// The video field may run to the end of the entry with no closing separator.
					nextRead = thisSiteStr.indexOf("/~>", startIndex);
					if(nextRead == 0)
						videoProt = "";
					else if(nextRead == -1)
						videoProt = thisSiteStr.substring(startIndex);
					else 
						videoProt = thisSiteStr.substring(startIndex, nextRead);

					dirList.addEntry(siteNum, defaultBw, dialStr, audioProt, videoProt);

				}
			}
			// Errors are per entry: clearing the flag lets the next site be parsed. The reply is
			// "True" even if some entries were skipped.
			errorsFound = false; // reset for next site item
		}//end for loop

		dirList.update();
		
		return "True";
    }

}// end class
