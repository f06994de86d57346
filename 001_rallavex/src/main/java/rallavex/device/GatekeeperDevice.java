/*
 * Tracks one gatekeeper's registration state and keeps it in static fields shared by every
 * instance and by the static helpers. The constructor loads defaults from configuration and then
 * polls once with a "gatekeeper info" query sent through NativeAccess, reading the parsed reply by
 * fixed field positions. After doSubscribing, update reacts to configuration notices, and
 * processGatekeeperUpdate applies pushed "state" and "update" notifications. Both paths send an
 * API update when the state string changes, post screen popups and ask the system status updater
 * to refresh. Per-instance timestamps set by pre-change configuration notices hold back popups for
 * five seconds.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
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
import rallavex.util.trace.Trace;

/**
 * This class represents a GatekeeperDevice object.
 */
public class GatekeeperDevice extends Device implements IMessageListener
{
    private static final boolean    DEBUG_OUTPUT = false;

    /**
     * Set from SystemSetting in initDefault and forced to true by onSystemReady; every popup path
     * in processGatekeeperUpdate requires it to be true.
     */
    private static boolean          ms_isUIReady       = false;
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

    /**
     * Reset to "0" at the start of each checkGatekeeperStatus and replaced only by a non-empty id
     * from a query reply or state notification.
     */
    private static String ms_gatekeeperID = "0";

    /**
     * A change is detected with case-sensitive equals before sendAPIUpdate, while the branches
     * that pick behaviour use equalsIgnoreCase, so a reply differing only in letter case still
     * counts as a change.
     */
    private static String ms_gatekeeperState                = "unregistered";
    /**
     * "---" is the placeholder for no reason; it is also what getGatekeeperReasonCodeLanguageTag
     * maps to GATEKEEPER_DOWN_MSG_1.
     */
    private static String ms_gatekeeperRejectReasonCode     = null;
    private static String ms_gatekeeperType                 = null;
    private static String ms_gatekeeperVersion              = null;
    /**
     * Starts true, so the first notice reporting video off counts as a true-to-false transition
     * and shows the video-disabled popup.
     */
    private static boolean ms_gatekeeperVideoEnabled        = true;
    /**
     * Raw configuration text; the code treats the gatekeeper as enabled when this is non-null and
     * not "Off" in any letter case.
     */
    private static String ms_useGatekeeper                  = null;
    private static String ms_gatekeeperIPAddress            = null;
    private static String ms_gatekeeperPIN                  = null;

    public static final String GK_HARDWARE_TYPE             = "gatekeeper";
    /**
     * Not a compile-time constant, because ms_gatekeeperID is not final; it is evaluated once at
     * class initialisation while the id is still "0", giving "gatekeeper0", and later id changes
     * do not alter it.
     */
    public static final String GK_DEVICE_ID                 = GK_HARDWARE_TYPE + ms_gatekeeperID;

    //Gatekeeper constants
    public static final String GK_STATE_REGISTERED          = "registered";
    /**
     * State strings are matched case-insensitively against query replies and notifications; any
     * other value falls to the GATEKEEPER_DOWN_MSG_1 text.
     */
    public static final String GK_STATE_UNREGISTERED        = "unregistered";
    public static final String GK_STATE_DISCOVERING         = "discovering";
    public static final String GK_STATE_DISCOVERED          = "discovered";
    public static final String GK_STATE_REJECTED            = "rejected";
    public static final String GK_STATE_REGISTERING         = "registering";
    public static final String GK_STATE_UNREGISTERING       = "unregistering";
    public static final String GK_STATE_UPDATE              = "update";

    public static final String GK_TYPE_PATHNAV              = "pathnavigator";
    public static final String GK_TYPE_AVAYA                = "avaya";
    public static final String GK_TYPE_UNKNOWN              = "unknown";

    /**
     * Versions reported as starting with "7.00" are cut to "7.00"; any other non-empty version is
     * stored as received.
     */
    public static final String GK_VERSION_UNKNOWN           = "0.00";

    /**
     * Query reply positions: a reply needs at least 6 fields to yield id, state and address at 3
     * to 5; the reason at 6 is read only if the reply is longer than 6, and type and version at 7
     * and 8 only if it has at least 9 fields.
     */
    public static final int GK_INFO_QUERY_LEN               = 6;
    public static final int GK_INFO_REGISTERED_QUERY_LEN    = 8;
    public static final int GK_ID_QUERY_INDEX               = 3;
    public static final int GK_CLIENT_STATE_QUERY_INDEX     = 4;
    public static final int GK_IP_ADDRESS_QUERY_INDEX       = 5;
    public static final int GK_REJECT_REASON_QUERY_INDEX    = 6;
    public static final int GK_TYPE_QUERY_INDEX             = 7;
    public static final int GK_VERSION_QUERY_INDEX          = 8;

    /**
     * Notification positions: 0 is the keyword, then id, state, address, reason, type, version and
     * video flag; a "state" notice needs at least 5 parameters, and the version and video flag are
     * read only with at least 8.
     */
    public static final int GK_STATE_NOTIF_LEN              = 5;
    public static final int GK_UPDATE_NOTIF_LEN             = 8;
    public static final int GK_NOTIF_TYPE_INDEX             = 0;
    public static final int GK_ID_NOTIF_INDEX               = 1;
    public static final int GK_CLIENT_STATE_NOTIF_INDEX     = 2;
    public static final int GK_IP_ADDRESS_NOTIF_INDEX       = 3;
    public static final int GK_REJECT_REASON_NOTIF_INDEX    = 4;
    public static final int GK_TYPE_NOTIF_INDEX             = 5;
    public static final int GK_VERSION_NOTIF_INDEX          = 6;
    public static final int GK_VIDEO_ENABLED_NOTIF_INDEX    = 7;

    //Timeout for suppressing gatekeeper registration popup messages.
    private static final long MAX_SHOW_POPUP_TIMEOUT = 1000L * 5;
    /**
     * -1 means no suppression window is open; update stamps it on a "usenataddress" pre-change
     * notice, and showGatekeeperPopups clears it once the window has passed.
     */
    private long m_suppressGKMessagesTimeStamp = -1L;

    //Timeout for suppressing unregistered gatekeeper popup messages.
    private static final long MAX_SHOW_UNREG_POPUP_TIMEOUT = 1000L * 5;
    /**
     * Stamped on "gkipaddress" notices and on "gatekeeperenable" notices whose value is not Off;
     * it gates only the popup for the unregistered state.
     */
    private long m_suppressUnregisteredGKMessagesTimeStamp = -1L;

    //Timeout and retry count for resending the gatekeeper status query.
    private static final long MAX_GK_QUERY_TIMEOUT = 1000L * 5;
    private static final long MAX_GK_QUERY_RETRY = 10L;
    /**
     * Stamped in the constructor, so the resend window in resendGatekeeperStatusQuery is measured
     * from construction.
     */
    private long m_resendGKQueryTimeStamp = -1L;
    private int m_resendGKQueryCount = 0;

    /**
     * May be null if InterfaceStore has no entry yet, so every refresh site repeats the lookup
     * before calling refreshSystemStatus(1).
     */
    private ISystemStatusUpdater m_statsUpdaterInterface;

    /**
     * Lets the rejected popup appear once per rejected run; it is re-armed by a registered notice
     * carrying a type and by setting gatekeeperenable to Off.
     */
    private boolean m_showRejectPopup = true;

    //Constructors
    public GatekeeperDevice()
    {
        m_deviceType = Device.GATEKEEPER;
        
        m_statsUpdaterInterface =
            (ISystemStatusUpdater)(InterfaceStore.getInstance().
                                   get("ISystemStatusUpdater"));
        // Must run before checkGatekeeperStatus, which decides whether to poll from
        // ms_useGatekeeper; since the fields are static, it also resets state seen by every other
        // instance.
        initDefault();

        m_resendGKQueryTimeStamp = System.currentTimeMillis();
        // A single poll at construction; later state changes arrive only through
        // processGatekeeperUpdate and configuration notices.
        checkGatekeeperStatus();
    }

    /**
     * Reloads the enable flag and PIN from configuration and resets state, address, reason, type,
     * version and video flag, leaving ms_gatekeeperID untouched.
     */
    public static void initDefault()
    {
        //Fill in with default config values
        ConfigurationManager config =
            ConfigurationManager.getInstance();

        //UI Singleton check.
        ms_isUIReady = SystemSetting.isUIReady();

        //Initialize defaults
        ms_useGatekeeper            = config.getConfigVar("gatekeeperenable");
        ms_gatekeeperPIN            = config.getConfigVar("gatekeeperpin");
        ms_gatekeeperState          = GK_STATE_UNREGISTERED;
        ms_gatekeeperIPAddress      = "0.0.0.0";
        ms_gatekeeperRejectReasonCode = "---";
        ms_gatekeeperType           = GK_TYPE_UNKNOWN;
        ms_gatekeeperVersion        = GK_VERSION_UNKNOWN;
        ms_gatekeeperVideoEnabled   = true;
    }

    /**
     * Not called from the constructor, so update receives no configuration messages until some
     * caller invokes this.
     */
    public void doSubscribing()
    {
        REGISTRAR.subscribeConfigUpdate( "ipaddress",         this);
        REGISTRAR.subscribeConfigUpdate( "gatekeeperenable",  this );
        REGISTRAR.subscribeConfigUpdate( "gatekeeperpin",     this );
        REGISTRAR.subscribeConfigUpdate( "gkipaddress",       this );
        // Besides the four config variables, this subscribes to message 18 of group 4, which
        // update handles as the pre-change notice.
        REGISTRAR.subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST, this );
    }

    public void update( Message msg )
    {
        if ( null == msg )
            return;

        // Dispatches on the message identifier alone; the group is not checked here.
        switch ( msg.getIdentifier() )
        {
            // Pre-change notice: only opens suppression windows, without touching any gatekeeper
            // state.
            case MessageConstants.CONFIGURATION_REQUEST:
            {
                String configVar = msg.parameterAt(0);
                String newValue = msg.parameterAt(1);
                // A notice with a missing or empty name or value is dropped before any window is
                // opened.
                if (( configVar == null ) || ( configVar.length() == 0 )
                ||  ( newValue == null ) || ( newValue.length() == 0 ))
                {
                    return;
                }

                if (configVar.equalsIgnoreCase("usenataddress"))
                {
                    //Suppress gatekeeper popup messages for a short while.
                    m_suppressGKMessagesTimeStamp = System.currentTimeMillis();
                }
                else if (configVar.equalsIgnoreCase("gkipaddress"))
                {
                    //Suppress "unregistered" popup messages for a short while.
                    m_suppressUnregisteredGKMessagesTimeStamp = System.currentTimeMillis();
                }
                else if (configVar.equalsIgnoreCase("gatekeeperenable"))
                {
                    // Any new value other than "Off" opens the five-second window during which
                    // showUnregisteredGatekeeperPopups returns false.
                    if (!newValue.equalsIgnoreCase("Off"))
                    {
                        //Suppress "unregistered" popup messages for a short while.
                        m_suppressUnregisteredGKMessagesTimeStamp = System.currentTimeMillis();
                    }
                }
                break;
            }

            // Applied change: updates the stored value for the matching variable, then refreshes
            // system status for every non-empty notice, including "ipaddress", which changes no
            // field here.
            case MessageConstants.CONFIGURATION_UPDATE:
            {
                String configVar = msg.parameterAt( 0 );
                String newValue  = msg.parameterAt( 1 );

                if ( ( configVar == null ) || ( configVar.length() == 0 )
                ||   ( newValue == null )  || ( newValue.length() == 0 ))
                {
                    return;
                }

                // Turning the gatekeeper off resets state, reason, type, version and video flag,
                // but unlike the disabled branch of checkGatekeeperStatus it keeps ms_gatekeeperID
                // and ms_gatekeeperIPAddress.
                if (configVar.equalsIgnoreCase("gatekeeperenable"))
                {
                    ms_useGatekeeper = newValue;
                    if (( ms_useGatekeeper != null ) && ms_useGatekeeper.equalsIgnoreCase("Off"))
                    {
                        // The API update is sent only on an actual change, so repeated Off notices
                        // produce one update.
                        if (!ms_gatekeeperState.equals(GK_STATE_UNREGISTERED))
                        {
                            sendAPIUpdate(Device.getDeviceTypeText( Device.GATEKEEPER ), GK_STATE_UNREGISTERED);
                        }

                        ms_gatekeeperState = GK_STATE_UNREGISTERED;
                        ms_gatekeeperRejectReasonCode = "---";
                        ms_gatekeeperType = GK_TYPE_UNKNOWN;
                        ms_gatekeeperVersion = GK_VERSION_UNKNOWN;
                        ms_gatekeeperVideoEnabled = true;
                        m_showRejectPopup = true;
                    }
                }
                else if (configVar.equalsIgnoreCase("gkipaddress"))
                {
                    ms_gatekeeperIPAddress = stripTrailingPortNumber(newValue);
                }
                else if (configVar.equalsIgnoreCase("gatekeeperpin"))
                {
                    ms_gatekeeperPIN = newValue;
                }

                if (m_statsUpdaterInterface == null)
                {
                    m_statsUpdaterInterface =
                        (ISystemStatusUpdater)(InterfaceStore.getInstance().
                                               get("ISystemStatusUpdater"));
                }
                if (m_statsUpdaterInterface != null)
                {
                    m_statsUpdaterInterface.refreshSystemStatus(1);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Polls the native layer only while the gatekeeper is enabled and not yet registered; once
     * registered, it changes nothing except resetting the id to "0", and later state changes come
     * from notifications or configuration.
     */
    public void checkGatekeeperStatus()
    {
        StringBuffer    buffer          = null;
        String          preparedQuery   = null;
        String[]        response        = null;

        // Because the id is reset first, the query text is always "gatekeeper info 0".
        ms_gatekeeperID = "0";

        if ((ms_useGatekeeper != null) && !ms_useGatekeeper.equalsIgnoreCase("Off") && !(ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED)))
        {
            buffer = new StringBuffer();
            buffer.append("gatekeeper info ");
            buffer.append(ms_gatekeeperID);
            preparedQuery = buffer.toString();
            buffer = null;

            // Null when the native send fails or returns no data; in that case and for a reply
            // shorter than 6 fields, the state is left unchanged.
            response = sendAndParse(preparedQuery);
            if ((response != null) && (response.length >= GK_INFO_QUERY_LEN))
            {
                String id           = response[GK_ID_QUERY_INDEX];
                String state        = response[GK_CLIENT_STATE_QUERY_INDEX];
                String ipAddress    = response[GK_IP_ADDRESS_QUERY_INDEX];
                
                // All three fields must be non-empty; otherwise the call changes nothing beyond
                // the id reset above.
                if ((id != null) && (id.length() > 0)
                &&  (state != null) && (state.length() > 0)
                &&  (ipAddress != null) && (ipAddress.length() > 0))
                {
                    ms_gatekeeperID = id;

                    if (!ms_gatekeeperState.equals(state))
                    {
                        sendAPIUpdate(Device.getDeviceTypeText( Device.GATEKEEPER ), state);
                    }
                    ms_gatekeeperState = state;
                    ms_gatekeeperIPAddress = stripTrailingPortNumber(ipAddress);

                    // Type and version are taken only from a registered reply with at least 9
                    // fields, and only when both are non-empty, so a partial reply keeps the
                    // previous pair.
                    if (       (ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED))
                            && (response.length > GK_VERSION_QUERY_INDEX))
                    {
                        String type         = response[GK_TYPE_QUERY_INDEX];
                        String version      = response[GK_VERSION_QUERY_INDEX];

                        if ((type != null) && (type.length() > 0)
                                &&  (version != null) && (version.length() > 0))
                        {
                            // Example: "7.00.123" is stored as "7.00", while "6.5" is stored
                            // unchanged.
                            if (version.startsWith("7.00"))
                            {
                                ms_gatekeeperVersion = "7.00";
                            }
                            else
                            {
                                ms_gatekeeperVersion = version;
                            }
                            ms_gatekeeperType = type;
                        }
                    }

                    // A rejected reply with no usable reason keeps the previous reason; any
                    // non-rejected reply resets it to "---".
                    if (ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED))
                    {
                        String reasonCode = (response.length > GK_REJECT_REASON_QUERY_INDEX)
                                ? response[GK_REJECT_REASON_QUERY_INDEX] : null;
                        if ((reasonCode != null) && (reasonCode.length() > 0))
                        {
                            ms_gatekeeperRejectReasonCode = reasonCode;
                        }
                    }
                    else
                    {
                        ms_gatekeeperRejectReasonCode = "---";
                    }
                }

            }
            else
            {
                Trace.traceInfo("#### GATEKEEPER QUERY RESPONSE WAS NULL. RETURNING UNREGISTERED GK STATUS ####");
            }
        }
        else if ((ms_useGatekeeper == null) || ms_useGatekeeper.equalsIgnoreCase("Off"))
        {
            // Reached only when the gatekeeper is disabled; when it is enabled and already
            // registered, neither branch runs.
            Trace.traceInfo("#### USE GATEKEEPER IS OFF OR PREPARED QUERY IS NULL ####");
            if (!ms_gatekeeperState.equals(GK_STATE_UNREGISTERED))
            {
                sendAPIUpdate(Device.getDeviceTypeText( Device.GATEKEEPER ), GK_STATE_UNREGISTERED);
            }
            // Full reset, including id and address, matching the defaults of initDefault.
            ms_gatekeeperID = "0";
            ms_gatekeeperState = GK_STATE_UNREGISTERED;
            ms_gatekeeperIPAddress = "0.0.0.0";
            ms_gatekeeperRejectReasonCode = "---";
            ms_gatekeeperType = GK_TYPE_UNKNOWN;
            ms_gatekeeperVersion = GK_VERSION_UNKNOWN;
            ms_gatekeeperVideoEnabled = true;
        }
        Trace.traceInfo("#### COMPLETED GatekeeperDevice.checkGatekeeperStatus() ####");
        Trace.traceInfo("#### AFTER SENDING GK QUERY ####");
        dumpStats();
    }

    /**
     * Handles pushed gatekeeper notices: keyword "state" updates the whole state and may show
     * popups, while keyword "update" changes only the video flag; any other keyword or too few
     * parameters is ignored.
     */
    protected void processGatekeeperUpdate(Message msg)
    {
        if (msg == null)
            return;

        switch ( msg.getIdentifier() )
        {
            case MessageConstants.COMM_GATEKEEPER:
            {
                int parameterCount = msg.parameterCount();
                String keyword = msg.parameterAt( 0 );

                if (keyword == null)
                    return;

                // A "state" notice needs at least 5 parameters; the type at position 5 and the
                // version and video flag at 6 and 7 are read only on later branches.
                if ((keyword != null) && (keyword.equalsIgnoreCase("state")) && (parameterCount >= GK_STATE_NOTIF_LEN))
                {
                    String id           = msg.parameterAt(GK_ID_NOTIF_INDEX);
                    String state        = msg.parameterAt(GK_CLIENT_STATE_NOTIF_INDEX);
                    String ipAddress    = msg.parameterAt(GK_IP_ADDRESS_NOTIF_INDEX);

                    if ((id != null) && (id.length() > 0)
                    &&  (state != null) && (state.length() > 0)
                    &&  (ipAddress != null) && (ipAddress.length() > 0))
                    {
                        ms_gatekeeperID = id;

                        if (!ms_gatekeeperState.equals(state))
                        {
                            sendAPIUpdate(Device.getDeviceTypeText( Device.GATEKEEPER ), state);
                        }
                        ms_gatekeeperState = state;
                        // The address comes from the "gkipaddress" configuration value; parameter
                        // 3 is only checked for being non-empty.
                        ms_gatekeeperIPAddress = stripTrailingPortNumber(
                                m_configMgr.getConfigVar("gkipaddress"));

                        if (ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED))
                        {
                            String reasonCode = msg.parameterAt(GK_REJECT_REASON_NOTIF_INDEX);
                            if ((reasonCode != null) && (reasonCode.length() > 0))
                            {
                                ms_gatekeeperRejectReasonCode = reasonCode;
                            }
                        }
                        else
                        {
                            ms_gatekeeperRejectReasonCode = "---";
                        }

                        // The registered popup needs the UI to be ready, the system not to be
                        // running out-of-box, and no open "usenataddress" window.
                        if (ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED))
                        {
                            if (( ms_isUIReady == true ) && ( isRunningOOB() == false ) &&
                            (showGatekeeperPopups() == true))
                            {
                                // The popup text comes from getGatekeeperReasonCodeText, which
                                // translates the state just stored, so it reads as the registered
                                // text.
                                showGatekeeperPopupMessage();
                            }

                            // A non-empty type replaces the stored one and re-arms the rejected
                            // popup for a later rejection.
                            String type         = msg.parameterAt(GK_TYPE_NOTIF_INDEX);

                            if ((type != null) && (type.length() > 0))
                            {
                                ms_gatekeeperType = type;
                                m_showRejectPopup = true;
                            }

                            // Version and video flag are read only from notices with at least 8
                            // parameters; shorter registered notices keep the previous values.
                            if (parameterCount >= GK_UPDATE_NOTIF_LEN)
                            {
                                String version      = msg.parameterAt(GK_VERSION_NOTIF_INDEX);
                                if ((version != null) && (version.length() > 0))
                                {
                                    if (version.startsWith("7.00"))
                                    {
                                        ms_gatekeeperVersion = "7.00";
                                    }
                                    else
                                    {
                                        ms_gatekeeperVersion = version;
                                    }
                                }
                                boolean videoEnabled = rallavex.util.Math.atoiBoolean(msg.parameterAt(GK_VIDEO_ENABLED_NOTIF_INDEX));

                                // The popup appears only on a true-to-false transition, so
                                // repeated notices reporting video off show it once.
                                if ((ms_gatekeeperVideoEnabled == true) && (videoEnabled == false))
                                {
                                    showGatekeeperVideoDisabledMessage();
                                }
                                ms_gatekeeperVideoEnabled = videoEnabled;
                            }
                        }

                        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERED) )
                        {
                            // The unregistered popup needs both the general and the unregistered
                            // windows to be closed.
                            if (( ms_isUIReady == true ) && ( isRunningOOB() == false ) &&
                            (showGatekeeperPopups() == true) && (showUnregisteredGatekeeperPopups() == true))
                            {
                                showGatekeeperPopupMessage();
                            }
                        }
                        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED) )
                        {
                            // Shown once, then held back by m_showRejectPopup until a registered
                            // notice with a type or an Off setting re-arms it.
                            if ((ms_isUIReady == true) && (isRunningOOB() == false) && (m_showRejectPopup == true))
                            {
                                showGatekeeperPopupMessage();
                                m_showRejectPopup = false;
                            }
                        }

                        // Status is refreshed after every "state" notice with a valid id, state
                        // and address, whether or not a popup was shown.
                        if (m_statsUpdaterInterface == null)
                        {
                            m_statsUpdaterInterface =
                                (ISystemStatusUpdater)(InterfaceStore.getInstance().
                                                       get("ISystemStatusUpdater"));
                        }
                        if (m_statsUpdaterInterface != null)
                        {
                            m_statsUpdaterInterface.refreshSystemStatus(1);
                        }
                    }
                }
                else if ((keyword != null) && (keyword.equalsIgnoreCase("update")) && (parameterCount >= GK_UPDATE_NOTIF_LEN))
                {
                    // An "update" notice needs at least 8 parameters and changes only the video
                    // flag, with the same one-time popup on a true-to-false transition.
                    boolean videoEnabled = rallavex.util.Math.atoiBoolean(msg.parameterAt(GK_VIDEO_ENABLED_NOTIF_INDEX));

                    if ((ms_gatekeeperVideoEnabled == true) && (videoEnabled == false))
                    {
                        showGatekeeperVideoDisabledMessage();
                    }
                    ms_gatekeeperVideoEnabled = videoEnabled;

                    if (m_statsUpdaterInterface == null)
                    {
                        m_statsUpdaterInterface =
                            (ISystemStatusUpdater)(InterfaceStore.getInstance().
                                                   get("ISystemStatusUpdater"));
                    }
                    if (m_statsUpdaterInterface != null)
                    {
                        m_statsUpdaterInterface.refreshSystemStatus(1);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    public void onDeviceAttached( Message m )
    {
        //gatekeeper does not need
    }

    public void onDeviceError( Message msg )
    {
        //gatekeeper does not handle errors
    }

    /**
     * Returns true if Gatekeeper is attached. This is always true.
     */
    public boolean isAttached()
    {
        // The gatekeeper is reported as attached regardless of state or configuration.
        return true;
    }

    /**
     * Called when the system is ready; marks the UI as ready.
     */
    public void onSystemReady()
    {
        ms_isUIReady = true;
    }

    /**
     * Returns true if the system is in out-of-box mode, false otherwise
     *
     * @return      True if running out-of-box.
     */
    private boolean isRunningOOB()
    {
        ConfigurationManager.getInstance();
        return ConfigurationManager.isRunningOOB();
    }

    /*
     * If this was called within an acceptable bounds of time and count, it
     * will resend a query to check the gatekeeper status.
     *
     * @return      True if the gatekeeper status query was resent,
     *              false if the query was not sent or if it timed out.
     */
    private boolean resendGatekeeperStatusQuery()
    {
        // Worked example: with the stamp at t and the count at 3, a call at t+2000 ms raises the
        // count to 4 and returns true; a call at t+6000 ms clears the stamp and returns false, as
        // does every later call until the stamp is set again.
        boolean resend = false;

        if (m_resendGKQueryTimeStamp > -1L)
        {
            long tmpTime = System.currentTimeMillis() - m_resendGKQueryTimeStamp;

            // The count is checked before it is raised, so from a count of 0 the calls return true
            // eleven times, and the twelfth finds 11 and closes the window; only the timestamp is
            // cleared, while m_resendGKQueryCount keeps its value.
            if ((tmpTime > MAX_GK_QUERY_TIMEOUT) || (m_resendGKQueryCount > MAX_GK_QUERY_RETRY))
            {
                //One cycle of resending gk query is up, so reset all params.
                m_resendGKQueryTimeStamp = -1L;
                resend = false;
            }
            else
            {
                //Still within bounds, so query the gatekeeper status again.
                m_resendGKQueryCount++;
                resend = true;
            }
        }
        return resend;
    }

    /**
     * Posts a screen request with "showpopup" and the translated text for the current state.
     */
    private void showGatekeeperPopupMessage()
    {
        String gatekeeperReasonCodeText = getGatekeeperReasonCodeText();
        String args[] = { "showpopup", gatekeeperReasonCodeText };
        Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, args);
        REGISTRAR.post(msg);
    }

    /**
     * Same screen request as the state popup, carrying the translated VIDEO_PERMISSIONS_OFF text.
     */
    private void showGatekeeperVideoDisabledMessage()
    {
        String vidWarning = LanguageBuilder.translateTag("VIDEO_PERMISSIONS_OFF");
        String args[] = { "showpopup", vidWarning } ;
        Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, args);
        REGISTRAR.post( msg );
    }

    /**
     * Checks if popup messages for gatekeeper activity should be suppressed.
     * @return      TRUE or FALSE based on timeout.
     */
    private boolean showGatekeeperPopups()
    {
        // Worked example: with the stamp at 1000 ms, a check at 4000 ms gives 3000, which is not
        // over 5000, so popups stay hidden; at 7001 ms the gap of 6001 clears the stamp and popups
        // show again; a gap of exactly 5000 is still suppressed.
        boolean show = true;

        if (m_suppressGKMessagesTimeStamp > -1L)
        {
            if (((System.currentTimeMillis()) - (m_suppressGKMessagesTimeStamp)) > MAX_SHOW_POPUP_TIMEOUT)
            {
                //One cycle of 5 sec showing popup is up, so reset all params.
                m_suppressGKMessagesTimeStamp = -1L;
                show = true;
            }
            else
            {
                //5 secs have not passed yet,so don't show any popup messages to user.
                show = false;
            }
        }
        return show;
    }

    /**
     * Checks if popup messages for unregistered gatekeeper activity should be suppressed.
     *
     * @return      TRUE or FALSE based on timeout.
     */
    private boolean showUnregisteredGatekeeperPopups()
    {
        // Same timing as showGatekeeperPopups, against the unregistered window's own stamp, so the
        // two windows open and close independently.
        boolean show = true;

        if (m_suppressUnregisteredGKMessagesTimeStamp > -1L)
        {
            if (((System.currentTimeMillis()) - (m_suppressUnregisteredGKMessagesTimeStamp)) > MAX_SHOW_UNREG_POPUP_TIMEOUT)
            {
                //One cycle of 5 sec showing popup is up, so reset all params.
                m_suppressUnregisteredGKMessagesTimeStamp = -1L;
                show = true;
            }
            else
            {
                //5 secs have not passed yet,so don't show any popup messages to user.
                show = false;
            }
        }
        return show;
    }

    /**
     * This method returns the correct translated text string for
     * current internal Gatekeeper state in all languages.
     */
    public String getGatekeeperReasonCodeText()
    {
        // Reads ms_gatekeeperState, not ms_gatekeeperRejectReasonCode; null, "---" and any
        // unmatched state, for example "update", all give the GATEKEEPER_DOWN_MSG_1 text.
        String result = null;

        //Get current Gatekeeper state and translate accordingly.
        if ( (ms_gatekeeperState == null) || (ms_gatekeeperState.equals("---")) )
            result = LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1");
        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERED) )
            result = LanguageBuilder.translateTag("GATEKEEPER_REGISTERED");
        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERED) )
            result = LanguageBuilder.translateTag("GATEKEEPER_UNREGISTERED");
        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_DISCOVERING) )
            result = LanguageBuilder.translateTag("GATEKEEPER_DISCOVERING");
        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_DISCOVERED) )
            result = LanguageBuilder.translateTag("GATEKEEPER_DISCOVERED");
        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REJECTED) )
            result = LanguageBuilder.translateTag("GATEKEEPER_REJECTED");
        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_REGISTERING) )
            result = LanguageBuilder.translateTag("GATEKEEPER_REGISTERING");
        else if ( ms_gatekeeperState.equalsIgnoreCase(GK_STATE_UNREGISTERING) )
            result = LanguageBuilder.translateTag("GATEKEEPER_UNREGISTERING");
        else
            result = LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1");

        return result;
    }

    /**
     * This method returns the correct translatable text tag string for
     * current internal Gatekeeper reason code in all languages.
     *
     * @param code      Internal Gatekeeper reason code.
     */
    public static String getGatekeeperReasonCodeLanguageTag(String code)
    {
        // Same table as getGatekeeperReasonCodeText, but it returns the untranslated tag for
        // whatever code is passed in, so callers can translate later.
        String result = null;

        if ( (code == null) || (code.equals("---")) )
            result = "GATEKEEPER_DOWN_MSG_1";
        else if ( code.equalsIgnoreCase(GK_STATE_REGISTERED) )
            result = "GATEKEEPER_REGISTERED";
        else if ( code.equalsIgnoreCase(GK_STATE_UNREGISTERED) )
            result = "GATEKEEPER_UNREGISTERED";
        else if ( code.equalsIgnoreCase(GK_STATE_DISCOVERING) )
            result = "GATEKEEPER_DISCOVERING";
        else if ( code.equalsIgnoreCase(GK_STATE_DISCOVERED) )
            result = "GATEKEEPER_DISCOVERED";
        else if ( code.equalsIgnoreCase(GK_STATE_REJECTED) )
            result = "GATEKEEPER_REJECTED";
        else if ( code.equalsIgnoreCase(GK_STATE_REGISTERING) )
            result = "GATEKEEPER_REGISTERING";
        else if ( code.equalsIgnoreCase(GK_STATE_UNREGISTERING) )
            result = "GATEKEEPER_UNREGISTERING";
        else
            result = "GATEKEEPER_DOWN_MSG_1";

        return result;
    }

    public static String stripTrailingPortNumber( String str )
    {
        // The result of nullCheck is compared with "---", and that placeholder is returned
        // unchanged.
        str = BigBadMama.nullCheck( str, "---" );
        String msg = str;

        if ( !msg.equals( "---" ) )
        {
            int idx = msg.indexOf(":");
            if( idx != -1 )
                msg = msg.substring( 0, idx );

            // The cut at the last "k" runs after the colon cut, on what is left of the string, and
            // only when digits alone follow it, so a host name holding a "k" stays whole.
            idx = msg.lastIndexOf( "k" );
            if( idx != -1 && msg.substring( idx + 1 ).matches( "\\d+" ) )
                msg = msg.substring( 0, idx );
        }

        return (msg);
    }

    /**
     * Sends a request to the system and parses the result
     */
    public static String[] sendAndParse(String prepedQuery)
    {
        // Returns null for a null or empty query or when the native layer gives no data; otherwise
        // it returns whatever StatsData.parseQueryResults makes of the raw result.
        String        [] statsData    = null;
        Object        [] rawData      = null;

        if(prepedQuery != null && prepedQuery.length() > 0)
        {
            rawData = sendToSystem(prepedQuery);

            if(rawData != null && rawData.length > 0)
            {
                statsData = StatsData.parseQueryResults(rawData);
            }
        }
        return statsData;
    }

    /**
     * Sends a request to the system and gets the result
     */
    public static Object[] sendToSystem(String msg)
    {
        Object[]     data = null;
        CmdResult    cmdResult           = null;
        int cmdRes                       = -1;

        // Data is returned only when the native send returns 0, the command result code is 0 and
        // the result is non-null; every other outcome gives null.
        if(msg != null && msg.length() != 0)
        {

            cmdResult = new CmdResult();

            //Simple send.
            cmdRes = NativeAccess.sendMessage(msg, cmdResult);

            /**
             * Validate it
             */
            if(cmdRes == 0 && cmdResult.resultCode() == 0 && cmdResult.result()!= null)
            {
                data = cmdResult.result();
                cmdResult = null;
            }
            return data;
        }
        return null;
    }

    //
    //Accessors
    //

    public String getUseGatekeeper()
    {
        return ms_useGatekeeper;
    }

    public String getGatekeeperID()
    {
        return ms_gatekeeperID;
    }

    public String getGatekeeperState()
    {
        return ms_gatekeeperState;
    }

    public String getGatekeeperIPAddress()
    {
        return stripTrailingPortNumber(ms_gatekeeperIPAddress);
    }

    public String getGatekeeperRejectReasonCode()
    {
        return ms_gatekeeperRejectReasonCode;
    }

    public String getGatekeeperType()
    {
        return ms_gatekeeperType;
    }

    public String getGatekeeperVersion()
    {
        return ms_gatekeeperVersion;
    }

    public boolean getGatekeeperVideoEnabled()
    {
        return ms_gatekeeperVideoEnabled;
    }

    /**
     * Gives "true" or "false" from the shared video flag.
     */
    public String getGatekeeperVideoEnabledString()
    {
        //Return ms_gatekeeperVideoEnabled's String representation
        return new Boolean(ms_gatekeeperVideoEnabled).toString();
    }

    public String getGatekeeperPIN()
    {
        return ms_gatekeeperPIN;
    }

    /**
     * Most fields are traced at debug level and the out-of-box flag at info level; the address is
     * shown through its getter, so it appears stripped.
     */
    public void dumpStats()
    {
        Trace.traceDebug("#### GatekeeperDevice.dumpStats()");
        Trace.traceDebug("#### ms_isUIReady = "                      + ms_isUIReady);
        Trace.traceInfo("#### isRunningOOB() = "                    + isRunningOOB());
        Trace.traceDebug("#### ms_useGatekeeper = "                  + getUseGatekeeper());
        Trace.traceDebug("#### ms_gatekeeperID = "                   + getGatekeeperID());
        Trace.traceDebug("#### ms_gatekeeperState = "                + getGatekeeperState());
        Trace.traceDebug("#### ms_gatekeeperIPAddress = "            + getGatekeeperIPAddress());
        Trace.traceDebug("#### ms_gatekeeperRejectReasonCode = "     + getGatekeeperRejectReasonCode());
        Trace.traceDebug("#### ms_gatekeeperType = "                 + getGatekeeperType());
        Trace.traceDebug("#### ms_gatekeeperVersion = "              + getGatekeeperVersion());
        Trace.traceDebug("#### ms_gatekeeperVideoEnabled = "         + getGatekeeperVideoEnabled());
        Trace.traceDebug("#### ms_gatekeeperPIN = "                  + getGatekeeperPIN());

    }

    /**
     * Writes the "avayaenabled" configuration value and forces the shared state to a registered
     * Avaya gatekeeper with video off, without sendAPIUpdate or a status refresh.
     */
    public static void setAvayaEmulation()
    {
        //Put this in the config file.
        ConfigurationManager config =
            ConfigurationManager.getInstance();
        config.setConfigVar("avayaenabled","True",false);

        // Because the state becomes registered, later checkGatekeeperStatus calls skip the native
        // query until a notification or an Off setting changes it.
        ms_gatekeeperType           = GK_TYPE_AVAYA;
        ms_gatekeeperVersion        = GK_VERSION_UNKNOWN;
        ms_gatekeeperVideoEnabled   = false;
        ms_gatekeeperState          = GK_STATE_REGISTERED;
        GatekeeperStatus.setAvayaStatus(true);
    }
}
