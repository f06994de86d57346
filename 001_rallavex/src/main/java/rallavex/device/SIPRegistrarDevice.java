/*
 * Tracks the state of a single SIP registrar client and keeps it in static fields that every
 * instance shares. The constructor subscribes to configuration keys, loads defaults through
 * initDefault, then queries the native layer once through checkSIPRegistrarStatus, which sends a
 * text command via sendAndParse and sendToSystem. After that, configuration messages arrive in
 * update and registrar notifications in processSIPRegistrarUpdate. Both rewrite the shared state,
 * announce state changes through sendAPIUpdate and ask the system status updater to refresh.
 * Popups for the registered, unregistered and rejected states are posted as screen requests, gated
 * by UI readiness, the out-of-box flag and time-based suppression windows.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.StatsData;

/**
 * The constructor passes this object to the message registrar as a listener, so configuration
 * messages reach update.
 */
public class SIPRegistrarDevice extends Device implements IMessageListener {
   private final static boolean DEBUG_OUTPUT = false;

   /**
    * Starts false. initDefault reads it from SystemSetting and onSystemReady sets it true; no
    * popup is posted while it is false.
    */
   private static boolean ms_isUIReady = false;
   /**
    * While true, popups are withheld. initDefault loads it and the outofbox configuration key
    * updates it.
    */
   private static boolean ms_isRunningOOB = true;

   private final static MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
   private final static ConfigurationManager CONFIG_MGR = ConfigurationManager.getInstance();

   // SIP Registrar information.
   private static String ms_sipRegistrarID = "0";
   /**
    * Holds one of the SIP_STATE_* strings or whatever state text a status reply or notification
    * supplies. Most tests against it ignore case.
    */
   private static String ms_sipRegistrarState = "unregistered";
   /**
    * "---" means no reject reason. A real code is stored only while the state is rejected.
    */
   private static String ms_sipRegistrarRejectReasonCode = null;
   private static String ms_sipRegistrarType = null;
   private static String ms_sipRegistrarVersion = null;
   private static boolean ms_sipRegistrarVideoEnabled = true;

   /**
    * Mirrors the sipenable key. When false, checkSIPRegistrarStatus resets to unregistered instead
    * of querying.
    */
   private static boolean ms_bUseSIPRegistrar = false;
   private static String ms_sipRegistrarIPAddress = null;
   private static String ms_sipProxyIPAddress = null;
   private static String ms_sipConferenceFactoryIPAddress = null;
   private static String ms_sipRegistrarTransportProtocol = null;
   private static String ms_sipRegistrarUserName = null;
   private static String ms_sipRegistrarPassword = null;

   public final static String SIP_REGISTRAR_HARDWARE_TYPE = "sipregistrar";
   /**
    * Built once at class load from the initial id "0", giving "sipregistrar0". Later changes to
    * ms_sipRegistrarID do not alter it.
    */
   public final static String SIP_REGISTRAR_DEVICE_ID = SIP_REGISTRAR_HARDWARE_TYPE + ms_sipRegistrarID;

   public final static String SIP_STATE_REGISTERED = "registered";
   public final static String SIP_STATE_UNREGISTERED = "unregistered";
   public final static String SIP_STATE_DISCOVERING = "discovering";
   public final static String SIP_STATE_DISCOVERED = "discovered";
   public final static String SIP_STATE_REJECTED = "rejected";
   public final static String SIP_STATE_REGISTERING = "registering";
   public final static String SIP_STATE_UNREGISTERING = "unregistering";
   public final static String SIP_STATE_UPDATE = "update";

   public final static String SIP_TYPE_NORTEL = "Nortel";
   public final static String SIP_TYPE_MICROSOFT_LCS = "Microsoft";
   public final static String SIP_TYPE_UNKNOWN = "unknown";

   public final static String SIP_VERSION_UNKNOWN = "0.00";

   /**
    * A status reply needs at least 6 fields so that indexes 3 to 5 exist. Type and version sit at
    * indexes 7 and 8 of a registered reply.
    */
   public final static int SIP_INFO_QUERY_LEN = 6;
   public final static int SIP_INFO_REGISTERED_QUERY_LEN = 8;
   public final static int SIP_ID_QUERY_INDEX = 3;
   public final static int SIP_CLIENT_STATE_QUERY_INDEX = 4;
   public final static int SIP_IP_ADDRESS_QUERY_INDEX = 5;
   public final static int SIP_REJECT_REASON_QUERY_INDEX = 6;
   public final static int SIP_TYPE_QUERY_INDEX = 7;
   public final static int SIP_VERSION_QUERY_INDEX = 8;

   /**
    * Notification indexes count from 0, with the notification kind ("state" or "update") at index
    * 0.
    */
   public final static int SIP_STATE_NOTIF_LEN = 6;
   public final static int SIP_UPDATE_NOTIF_LEN = 6;
   public static final int SIP_NOTIF_TYPE_INDEX = 0;
   public static final int SIP_ID_NOTIF_INDEX = 1;
   public static final int SIP_CLIENT_STATE_NOTIF_INDEX = 2;
   public static final int SIP_IP_ADDRESS_NOTIF_INDEX = 3;
   public static final int SIP_REJECT_REASON_NOTIF_INDEX = 4;
   public static final int SIP_TYPE_NOTIF_INDEX = 5;
   public static final int SIP_VERSION_NOTIF_INDEX = 6;
   public static final int SIP_VIDEO_ENABLED_NOTIF_INDEX = 7;

   /**
    * All windows are in milliseconds, so each lasts 5 seconds.
    */
   private final static long MAX_SHOW_POPUP_TIMEOUT = 5000;
   private final static long MAX_SHOW_UNREG_POPUP_TIMEOUT = 5000;
   private final static long MAX_SIP_QUERY_TIMEOUT = 5000;
   private final static long MAX_SIP_QUERY_RETRY = 10;

   /**
    * -1 means no suppression window is open; any other value is the millisecond time the window
    * began.
    */
   private long m_suppressSIPMessagesTimeStamp = -1;
   /**
    * Set by update when the registrar server changes or SIP is switched on. Read by
    * showUnregisteredSIPRegistrarPopups.
    */
   private long m_suppressUnregisteredSIPMessagesTimeStamp = -1;

   /**
    * Set to the construction time by the constructor and back to -1 once
    * resendSIPRegistrarStatusQuery stops allowing resends.
    */
   private long m_resendSIPQueryTimeStamp = -1;
   private int m_resendSIPQueryCount = 0;

   /**
    * Looked up when the object is built. While it is null, update and processSIPRegistrarUpdate
    * look it up again before forwarding.
    */
   private ISystemStatusUpdater m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");

   /**
    * Makes a rejected state show its popup only once, until a registered notification carrying a
    * server type re-arms it.
    */
   private boolean m_showRejectPopup = true;

   /**
    * Default Constructor.
    */
   public SIPRegistrarDevice( ) {
      REGISTRAR.subscribeConfigUpdate("sipregistrarserver", this);
      REGISTRAR.subscribeConfigUpdate("sipproxyserver", this);
      REGISTRAR.subscribeConfigUpdate("sipconferencefactory", this);
      REGISTRAR.subscribeConfigUpdate("sipenable", this);
      REGISTRAR.subscribeConfigUpdate("siptransportprotocol", this);
      REGISTRAR.subscribeConfigUpdate("sipusername", this);
      REGISTRAR.subscribeConfigUpdate("sippassword", this);
      REGISTRAR.subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST, this);

      // initDefault overwrites the static state, so building a second instance resets what the
      // first had learned.
      m_deviceType = Device.SIP_REGISTRAR;
      initDefault();

      long now = System.currentTimeMillis( );
      m_resendSIPQueryTimeStamp = now;

      // Runs after initDefault because the query depends on ms_bUseSIPRegistrar, which initDefault
      // has just loaded.
      checkSIPRegistrarStatus( );
   }

   /**
    * Static reset of all shared registrar fields from configuration and system settings. State,
    * reject code, type and version go back to their unknown values, and the stored server type is
    * published as unknown.
    */
   public static void initDefault( ) {
      ConfigurationManager configMgr = ConfigurationManager.getInstance( );

      ms_isUIReady = SystemSetting.isUIReady( );
      ms_isRunningOOB = ConfigurationManager.isRunningOOB( );

      ms_bUseSIPRegistrar = configMgr.getConfigVarBoolean("sipenable");
      ms_sipRegistrarTransportProtocol = configMgr.getConfigVar("siptransportprotocol");
      ms_sipRegistrarUserName = configMgr.getConfigVar("sipusername");
      ms_sipRegistrarPassword = configMgr.getConfigVar("sippassword");
      ms_sipRegistrarIPAddress = "0.0.0.0";
      ms_sipProxyIPAddress = BigBadMama.nullCheck(configMgr.getConfigVar("sipproxyserver"));
      ms_sipConferenceFactoryIPAddress = BigBadMama.nullCheck(configMgr.getConfigVar("sipconferencefactory"));
      ms_sipRegistrarState = SIP_STATE_UNREGISTERED;
      ms_sipRegistrarRejectReasonCode = "---";
      ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
      configMgr.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
      ms_sipRegistrarVersion = SIP_VERSION_UNKNOWN;
   }

   public void update( Message m ) {
      if (null == m) {
         return;
      }

      int op = m.getIdentifier( );
      switch (op) {
         case MessageConstants.CONFIGURATION_REQUEST: {
            String key = m.parameterAt(0);
            String value = m.parameterAt(1);
            // An empty key or value ends handling, so such a request opens no suppression window.
            if (key==null || key.length()==0 || value==null || value.length()==0) {
               return;
            }

            // The window opens on a registrar server request or on sipenable turning on. Turning
            // SIP off opens no window.
            if (key.equalsIgnoreCase("sipregistrarserver")) {
               m_suppressUnregisteredSIPMessagesTimeStamp = System.currentTimeMillis( );
            } else if (key.equalsIgnoreCase("sipenable")) {
               if (rallavex.util.Math.atoiBoolean(value)) {
                  m_suppressUnregisteredSIPMessagesTimeStamp = System.currentTimeMillis( );
               }
            }
         }
         break;

         case MessageConstants.CONFIGURATION_UPDATE: {
            String key = m.parameterAt(0);
            String value = m.parameterAt(1);
            if (key==null || key.length()==0 || value==null || value.length()==0) {
               return;
            }

            // Switching SIP off drops straight to unregistered and clears reject code, type and
            // version. Switching it on changes only the flag; the state is then left to later
            // notifications.
            if (key.equalsIgnoreCase("sipenable")) {
               ms_bUseSIPRegistrar = rallavex.util.Math.atoiBoolean(value);
               if (!ms_bUseSIPRegistrar) {
                  // Announces only a real change, so repeated disables send nothing.
                  if (!ms_sipRegistrarState.equals(SIP_STATE_UNREGISTERED)) {
                     sendAPIUpdate(Device.getDeviceTypeText(Device.SIP_REGISTRAR), SIP_STATE_UNREGISTERED);
                  }
                  ms_sipRegistrarState = SIP_STATE_UNREGISTERED;
                  ms_sipRegistrarRejectReasonCode = "---";
                  ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
                  CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
                  ms_sipRegistrarVersion = SIP_VERSION_UNKNOWN;
               }
            } else if (key.equalsIgnoreCase("sipregistrarserver")) {
               ms_sipRegistrarIPAddress = stripTrailingPortNumber(value);
            } else if (key.equalsIgnoreCase("sipproxyserver")) {
               ms_sipProxyIPAddress = stripTrailingPortNumber(value);
            } else if (key.equalsIgnoreCase("sipconferencefactory")) {
               ms_sipConferenceFactoryIPAddress = stripTrailingPortNumber(value);
            } else if (key.equalsIgnoreCase("outofbox")) {
               ms_isRunningOOB = rallavex.util.Math.atoiBoolean(value);
            } else if (key.equalsIgnoreCase("siptransportprotocol")) {
               ms_sipRegistrarTransportProtocol = value;
            } else if (key.equalsIgnoreCase("sipusername")) {
               ms_sipRegistrarUserName = value;
            } else if (key.equalsIgnoreCase("sippassword")) {
               ms_sipRegistrarPassword = value;
            }

            // forward update.
            if (m_statsUpdaterInterface == null) {
               m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
            }
            if (m_statsUpdaterInterface!=null) {
               m_statsUpdaterInterface.refreshSystemStatus(1);
            }
         }
         break;

         default:
            break;
      }
   }

   /**
    * Queries the native layer for client 0 and copies the reply into the shared state. On an early
    * return (failed call, short reply or empty fields), the previous values are kept.
    */
   public void checkSIPRegistrarStatus( ) {
      String parsedResult[] = null;
      String buffer = null;

      // Only one registrar client is supported; its id starts with 0.
      ms_sipRegistrarID = "0";

      // Disabled or already registered: reset to the unregistered state.
      if (!ms_bUseSIPRegistrar || ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
         // sendAPIUpdate fires only when the state text is not already exactly "unregistered".
         if (!ms_sipRegistrarState.equals(SIP_STATE_UNREGISTERED)) {
            sendAPIUpdate(Device.getDeviceTypeText(Device.SIP_REGISTRAR), SIP_STATE_UNREGISTERED);
         }
         ms_sipRegistrarID = "0";
         ms_sipRegistrarState = SIP_STATE_UNREGISTERED;
         ms_sipRegistrarIPAddress = "0.0.0.0";
         ms_sipRegistrarRejectReasonCode = "---";
         ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
         CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
         ms_sipRegistrarVersion = SIP_VERSION_UNKNOWN;
      } else {
         // send a message to find status.
         buffer = "registrarserver info " + ms_sipRegistrarID;
         // The id was just set to "0", so the command is "registrarserver info 0". A failed native
         // call yields null here.
         parsedResult = sendAndParse(buffer);

         // A null or short reply leaves every field as it was, including the state.
         if (null == parsedResult || parsedResult.length < SIP_INFO_QUERY_LEN) {
            return;
         }

         String clientID = parsedResult[SIP_ID_QUERY_INDEX];
         String clientState = parsedResult[SIP_CLIENT_STATE_QUERY_INDEX];
         String clientAddr = parsedResult[SIP_IP_ADDRESS_QUERY_INDEX];

         // Any empty id, state or address field rejects the whole reply before anything is stored.
         if ((null==clientID || clientID.length()<=0) ||
             (null==clientState || clientState.length()<=0) ||
             (null==clientAddr || clientAddr.length()<=0)) {
            return;
         }

         ms_sipRegistrarID = clientID;

         // The comparison is case-sensitive, so a reply differing only in case from the stored
         // state still triggers an announcement.
         if (!ms_sipRegistrarState.equals(clientState)) {
            sendAPIUpdate(Device.getDeviceTypeText(Device.SIP_REGISTRAR), clientState);
         }
         ms_sipRegistrarState = clientState;
         ms_sipRegistrarIPAddress = stripTrailingPortNumber(clientAddr);

         if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
            // Together the two tests need at least 9 fields so that index 8 exists. An 8-field
            // reply leaves type and version unchanged.
            if (parsedResult.length >= SIP_INFO_REGISTERED_QUERY_LEN && parsedResult.length > SIP_VERSION_QUERY_INDEX) {
               String clientType = parsedResult[SIP_TYPE_QUERY_INDEX];
               String clientVersion = parsedResult[SIP_VERSION_QUERY_INDEX];
               if ((null!=clientType && clientType.length()>0) &&
                   (null!=clientVersion && clientVersion.length()>0)) {
                  // Known types are stored as the class constant, so case differences in the reply
                  // are normalised. Any other non-empty type is kept as sent.
                  if (clientType.equalsIgnoreCase(SIP_TYPE_NORTEL)) {
                     ms_sipRegistrarType = SIP_TYPE_NORTEL;
                  } else if (clientType.equalsIgnoreCase(SIP_TYPE_MICROSOFT_LCS)) {
                     ms_sipRegistrarType = SIP_TYPE_MICROSOFT_LCS;
                  } else {
                     ms_sipRegistrarType = clientType;
                  }
                  CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
                  ms_sipRegistrarVersion = clientVersion;
               }
            }
         }

         if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
            // With a 6-field reply, index 6 is missing, the reason is null and the previous reject
            // code is kept.
            String rejectReason = parsedResult.length > SIP_REJECT_REASON_QUERY_INDEX ? parsedResult[SIP_REJECT_REASON_QUERY_INDEX] : null;
            if (null!=rejectReason && rejectReason.length()>0) {
               ms_sipRegistrarRejectReasonCode = rejectReason;
            }
         } else {
            // Any state other than rejected clears the reason back to "---".
            ms_sipRegistrarRejectReasonCode = "---";
         }
      }
   }

   /**
    * Handles COMM_REGISTRARSERVER notifications whose first parameter names their kind. Null
    * messages, other identifiers and a missing kind are ignored.
    */
   protected void processSIPRegistrarUpdate(Message message) {
      if (null == message) {
         return;
      }

      // process registrar notification.
      final int op = message.getIdentifier();
      switch (op) {
         case MessageConstants.COMM_REGISTRARSERVER: {
            final int nParam = message.parameterCount();
            String notifType = message.parameterAt(0);
            if (null==notifType) {
               return;
            }

            if (notifType.equalsIgnoreCase("state")) {
               // A state notification needs at least 6 parameters, so indexes 1 to 5 are present.
               if (nParam < SIP_STATE_NOTIF_LEN) {
                  return;
               }

               String clientID = message.parameterAt(SIP_ID_NOTIF_INDEX);
               String clientState = message.parameterAt(SIP_CLIENT_STATE_NOTIF_INDEX);
               String clientAddr = message.parameterAt(SIP_IP_ADDRESS_NOTIF_INDEX);

               if ((null==clientID || clientID.length()<=0) ||
                   (null==clientState || clientState.length()<=0) ||
                   (null==clientAddr || clientAddr.length()<=0)) {
                  return;
               }

               ms_sipRegistrarID = clientID;

               if (!ms_sipRegistrarState.equals(clientState)) {
                  sendAPIUpdate(Device.getDeviceTypeText(Device.SIP_REGISTRAR), clientState);
               }
               ms_sipRegistrarState = clientState;
               // The stored address comes from the configured sipregistrarserver value, not from
               // the notification, whose address field is only checked for being non-empty.
               ms_sipRegistrarIPAddress = stripTrailingPortNumber(m_configMgr.getConfigVar("sipregistrarserver"));

               if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
                  // An empty reason keeps the previous reject code instead of clearing it.
                  String rejectReason = message.parameterAt(SIP_REJECT_REASON_NOTIF_INDEX);
                  if (null!=rejectReason && rejectReason.length()>0) {
                     ms_sipRegistrarRejectReasonCode = rejectReason;
                  }
               } else {
                  ms_sipRegistrarRejectReasonCode = "---";
               }

               if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
                  // The registered popup also needs the general suppression window to be closed.
                  if (ms_isUIReady && !ms_isRunningOOB && showSIPRegistrarPopups()) {
                     showSIPRegistrarPopupMessage(); // show up when registered.
                  }

                  // Only the type is taken from the notification; the version field is not read
                  // here, so ms_sipRegistrarVersion keeps its last value.
                  String clientType = message.parameterAt(SIP_TYPE_NOTIF_INDEX);
                  if (null!=clientType && clientType.length()>0) {
                     if (clientType.equalsIgnoreCase(SIP_TYPE_NORTEL)) {
                        ms_sipRegistrarType = SIP_TYPE_NORTEL;
                     } else if (clientType.equalsIgnoreCase(SIP_TYPE_MICROSOFT_LCS)) {
                        ms_sipRegistrarType = SIP_TYPE_MICROSOFT_LCS;
                     } else {
                        ms_sipRegistrarType = clientType;
                     }
                     CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);

                     // Re-arms the rejected popup only when a non-empty type accompanied the
                     // registered state.
                     m_showRejectPopup = true;
                  }
               } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERED)) {
                  // Unregistered publishes an unknown server type but leaves the version as it
                  // was.
                  ms_sipRegistrarType = SIP_TYPE_UNKNOWN;
                  CONFIG_MGR.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);

                  // Both windows must be closed. For example, if the registrar server changed at
                  // time t, an unregistered notification at t+3000 shows nothing, while one at
                  // t+6000 shows the popup.
                  if (ms_isUIReady && !ms_isRunningOOB && showSIPRegistrarPopups()) {
                     // only show unregistered popup if it is not suppressed after a recent registrar setting change.
                     if (showUnregisteredSIPRegistrarPopups()) {
                        showSIPRegistrarPopupMessage();
                     }
                  }
               } else if (ms_isUIReady && !ms_isRunningOOB && ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED) && m_showRejectPopup) {
                  showSIPRegistrarPopupMessage(); // show up when rejected
                  // showed reject state once, don't show it again.
                  m_showRejectPopup = false;
               }

               // forward update.
               if (m_statsUpdaterInterface == null) {
                  m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
               }
               if (m_statsUpdaterInterface!=null) {
                  m_statsUpdaterInterface.refreshSystemStatus(1);
               }
            } else if (notifType.equalsIgnoreCase("update")) {
               if (nParam < SIP_UPDATE_NOTIF_LEN) {
                  return;
               }
            }
         }
         break;

         default:
            break;
      }
   }

   public void onSystemReady() {
      ms_isUIReady = true;
   }

   /**
    * Returns true while resends are allowed. It stops once more than 5000 ms have passed since
    * construction or the count exceeds 10. The count starts at 0 and increments on each allowed
    * call, so at most 11 calls return true. After the stop, the timestamp stays -1 and every later
    * call returns false.
    */
   private boolean resendSIPRegistrarStatusQuery( ) {
      boolean sendPopupMessage = false;

      if (m_resendSIPQueryTimeStamp > -1) {
         long now = System.currentTimeMillis( );
         if ((now - m_resendSIPQueryTimeStamp > MAX_SIP_QUERY_TIMEOUT) ||
             (m_resendSIPQueryCount > MAX_SIP_QUERY_RETRY)) { // stop trying.
            m_resendSIPQueryTimeStamp = -1;
            sendPopupMessage = false;
         } else { // allow resend.
            ++m_resendSIPQueryCount;
            sendPopupMessage = true;
         }
      }
      return sendPopupMessage;
   }

   /**
    * Posts a screen request whose parameters are "showpopup" and the translated text for the
    * current state.
    */
   private void showSIPRegistrarPopupMessage( ) {
      String key = getSIPRegistrarReasonCodeText( );

      // Displays a registrar pop-up message
      String[] params = new String[] {"showpopup", key};
      Message popupMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
      REGISTRAR.post(popupMessage);
   }

   /**
    * Returns false while the general window is open. The first check after 5000 ms closes the
    * window by resetting it to -1; at exactly 5000 ms it is still open.
    */
   private boolean showSIPRegistrarPopups( ) {
      long now = System.currentTimeMillis();
      boolean showPopups = true;
      if (m_suppressSIPMessagesTimeStamp > -1) {
         if (now - m_suppressSIPMessagesTimeStamp > MAX_SHOW_POPUP_TIMEOUT) {
            m_suppressSIPMessagesTimeStamp = -1;
            showPopups = true;
         } else { // suppress pop-ups until the timeout expires.
            showPopups = false;
         }
      }

      return showPopups;
   }

   /**
    * Same rule as showSIPRegistrarPopups but for the unregistered window, which update opens.
    */
   private boolean showUnregisteredSIPRegistrarPopups( ) {
      long now = System.currentTimeMillis( );
      boolean showPopups = true;
      if (m_suppressUnregisteredSIPMessagesTimeStamp > -1) {
         if (now - m_suppressUnregisteredSIPMessagesTimeStamp > MAX_SHOW_UNREG_POPUP_TIMEOUT) {
            m_suppressUnregisteredSIPMessagesTimeStamp = -1;
            showPopups = true;
         } else { // suppress pop-ups until the timeout expires.
            showPopups = false;
         }
      }

      return showPopups;
   }

   /**
    * Maps the current state to a language tag, as getReasonCodeLanguageTag does, and returns that
    * tag translated. A null state, "---" or any unrecognised state maps to REGISTRAR_DOWN_MSG_1.
    */
   public String getSIPRegistrarReasonCodeText( ) {
      String text = null;
      String message = null;
      // "---" is matched exactly, while the state names are matched ignoring case.
      if (ms_sipRegistrarState == null || ms_sipRegistrarState.equals("---")) {
         message = "REGISTRAR_DOWN_MSG_1";
      } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
         message = "REGISTRAR_REGISTERED";
      } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERED)) {
         message = "REGISTRAR_UNREGISTERED";
      } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_DISCOVERING)) {
         message = "REGISTRAR_DISCOVERING";
      } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_DISCOVERED)) {
         message = "REGISTRAR_DISCOVERED";
      } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REJECTED)) {
         message = "REGISTRAR_REJECTED";
      } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_REGISTERING)) {
         message = "REGISTRAR_REGISTERING";
      } else if (ms_sipRegistrarState.equalsIgnoreCase(SIP_STATE_UNREGISTERING)) {
         message = "REGISTRAR_UNREGISTERING";
      } else {
         message = "REGISTRAR_DOWN_MSG_1";
      }
      text = LanguageBuilder.translateTag(message);
      return text;
   }

   /**
    * Static form of the same mapping for any given state. It returns the untranslated tag, for
    * example "Rejected" gives "REGISTRAR_REJECTED".
    */
   public static String getReasonCodeLanguageTag(final String state) {
      String message = null;
      if (state == null || state.equals("---")) {
         message = "REGISTRAR_DOWN_MSG_1";
      } else if (state.equalsIgnoreCase(SIP_STATE_REGISTERED)) {
         message = "REGISTRAR_REGISTERED";
      } else if (state.equalsIgnoreCase(SIP_STATE_UNREGISTERED)) {
         message = "REGISTRAR_UNREGISTERED";
      } else if (state.equalsIgnoreCase(SIP_STATE_DISCOVERING)) {
         message = "REGISTRAR_DISCOVERING";
      } else if (state.equalsIgnoreCase(SIP_STATE_DISCOVERED)) {
         message = "REGISTRAR_DISCOVERED";
      } else if (state.equalsIgnoreCase(SIP_STATE_REJECTED)) {
         message = "REGISTRAR_REJECTED";
      } else if (state.equalsIgnoreCase(SIP_STATE_REGISTERING)) {
         message = "REGISTRAR_REGISTERING";
      } else if (state.equalsIgnoreCase(SIP_STATE_UNREGISTERING)) {
         message = "REGISTRAR_UNREGISTERING";
      }  else {
         message = "REGISTRAR_DOWN_MSG_1";
      }
      return message;
   }

   public static String stripTrailingPortNumber(String ipAddr) {
      ipAddr = BigBadMama.nullCheck(ipAddr, "---");
      // A result equal to "---" is returned without any stripping.
      if (!ipAddr.equals("---")) {
         // Cutting at the first colon also truncates any address that contains several colons.
         int pos = ipAddr.indexOf(":");
         if (pos != -1) {
            ipAddr = ipAddr.substring(0, pos);
         }

         pos = ipAddr.lastIndexOf("k");
         if (pos != -1 && ipAddr.substring(pos + 1).matches("\\d+")) {
            ipAddr = ipAddr.substring(0, pos);
         }
      }
      return ipAddr;
   }

   /**
    * Returns null for empty input or when sendToSystem yields nothing, and otherwise the fields
    * parsed by StatsData.parseQueryResults.
    */
   public static String[] sendAndParse(String inBuffer) {
      Object[] results = null;

      if (inBuffer == null || inBuffer.length() <= 0) {
         return null;
      }

      results = sendToSystem(inBuffer);

      if ((null==results) || (results.length <=0)) {
         return null;
      }

      return StatsData.parseQueryResults(results);
   }

   /**
    * Returns the raw native result only when sendMessage returns 0, the result code is 0 and a
    * result is present; otherwise it returns null.
    */
   public static Object[] sendToSystem(final String indata) {
      Object[] results = null;
      if (indata==null || indata.length()==0) {
         return null;
      }

      CmdResult result = new CmdResult();
      int err = -1;

      err = NativeAccess.sendMessage(indata, result);
      if (err == 0 && result.resultCode()==0 && result.result( ) != null) {
         // successful return.
         results = result.result();
      }
      return results;
   }

   /**
    * Always reports attached, since the registrar has no physical device to detect.
    */
   public boolean isAttached() {
      return true;
   }

   public void onDeviceAttached( Message dev_attached ) {
   }

   public void onDeviceError( Message errev ) {
   }

   public boolean getUseSIPRegistrar() {
      return ms_bUseSIPRegistrar;
   }

   public String getSIPRegistrarID( ) {
      return ms_sipRegistrarID;
   }

   public String getSIPRegistrarState( ) {
      return ms_sipRegistrarState;
   }

   public String getSIPRegistrarUserName() {
      return ms_sipRegistrarUserName;
   }

   public String getSIPRegistrarPassword() {
      return ms_sipRegistrarPassword;
   }

   /**
    * Strips again on read, so whatever address was stored comes back without a port.
    */
   public String getSIPRegistrarIPAddress( ) {
      return stripTrailingPortNumber(ms_sipRegistrarIPAddress);
   }

   public String getSIPProxyIPAddress( ) {
      return stripTrailingPortNumber(ms_sipProxyIPAddress);
   }

   public String getSIPConferenceFactoryIPAddress( ) {
      return stripTrailingPortNumber(ms_sipConferenceFactoryIPAddress);
   }

   public String getSIPRegistrarRejectReasonCode() {
      return ms_sipRegistrarRejectReasonCode;
   }

   public String getSIPRegistrarType() {
      return ms_sipRegistrarType;
   }

   public String getSIPRegistrarVersion( ) {
      return ms_sipRegistrarVersion;
   }

   public String getSIPRegistrarTransportProtocol() {
      return ms_sipRegistrarTransportProtocol;
   }

   public void dumpStats() {
   }

   /**
    * Forces the shared state to registered with the first known server type and an unknown
    * version. It sends no query and no API announcement, and it leaves id and address untouched.
    */
   public void setNortelEmulation() {
      ConfigurationManager configMgr = ConfigurationManager.getInstance( );

      ms_sipRegistrarState = SIP_STATE_REGISTERED;
      ms_sipRegistrarRejectReasonCode = "---";
      ms_sipRegistrarType = SIP_TYPE_NORTEL;
      configMgr.setConfigVar("sipregistrarservertype", ms_sipRegistrarType, true);
      ms_sipRegistrarVersion = SIP_VERSION_UNKNOWN;
   }
}
