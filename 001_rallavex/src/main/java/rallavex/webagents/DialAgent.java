/*
 * Singleton that carries out dial, hangup and call-status requests arriving from the native side
 * through DialHandler, which its constructor creates and registers with NativeAccess. Dial
 * requests are normalized (null addresses and names become empty, an empty type becomes auto).
 * Unless skipped, they are checked against the account code. They then either go to
 * ICallHandler.sendDialInfo or are built into a DialInfo and posted as a DIAL message. Status
 * queries read ConferenceStats and answer with plain strings such as "0", a count, or a '|'-joined
 * list of tag$$value fields.
 */
package rallavex.webagents;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionProfile;
import rallavex.conference.DialInfo;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.util.PVector;

class DialAgent {
    private final static boolean DEBUG_OUTPUT = false;

    /**
     * Created once by getInstance; constructing it registers the command handler, so a second
     * instance would register a second handler.
     */
    private static DialAgent ms_instance = null;
    private DialHandler m_dialHandler = null;

    /**
     * Operation codes carried in params[0] of command 50200 and switched on by DialHandler.
     */
    static final int DIAL_COMMAND_SINGLEDIAL = 1;
    static final int DIAL_COMMAND_MPDIAL = 2;
    static final int DIAL_COMMAND_HANGUP = 3;
    static final int DIAL_COMMAND_HANGUPALL = 4;
    static final int DIAL_COMMAND_QUERY_INCALL = 5;
    static final int DIAL_COMMAND_QUERY_GETCALLTYPE = 6;
    static final int DIAL_COMMAND_QUERY_STATICTEST = 7;
    static final int DIAL_COMMAND_QUERY_CALLSINPROGRESS = 8;
    static final int DIAL_COMMAND_ONEDIAL = 9;
    static final int DIAL_COMMAND_GET_NUMBER_OF_CALLS = 10;

    /**
     * Indexes into m_callTypeStrings, the labels used as tags in getCallDetails.
     */
    private static final int STR_CONN_ID = 0;
    private static final int STR_CONN_TYPE = 1;
    private static final int STR_CONN_ADDRESS = 2;
    private static final int STR_CONN_DISPLAYNAME = 3;
    private static final int STR_INDEX_MAX = 4;

    private String [] m_callTypeStrings;
    /**
     * Looked up at construction; dial repeats the lookup whenever this is still null.
     */
    private ICallHandler m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance()
                                                              .get("ICallHandler");
    private DialAgent() {
        // 50200 is the command id DialHandler checks before switching on the operation.
        m_dialHandler = new DialHandler(50200);

        NativeAccess.addCommandHandler(m_dialHandler);

        m_callTypeStrings = new String[STR_INDEX_MAX];

        m_callTypeStrings[STR_CONN_ID] = "Connection ID";
        m_callTypeStrings[STR_CONN_TYPE] = "Connection Type";
        m_callTypeStrings[STR_CONN_ADDRESS] = "Connection Address";
        m_callTypeStrings[STR_CONN_DISPLAYNAME] = "Display Name";
    }

    /**
     * Synchronized so concurrent first calls create and register only one instance.
     */
    static synchronized public DialAgent getInstance() {
        if (ms_instance == null) {
            ms_instance = new DialAgent();
        }
        return ms_instance;
    }

    /**
     * Returns "True" once the dial info has been sent and "False" when account-code validation
     * fails; host is not used.
     */
    public String dial(String address, String alternateAddress, String conferenceId,
        String displayName, String callType, boolean validateCallee, String host) {

        if(null==alternateAddress)
        {
            alternateAddress = "";
        }

        if(null==displayName)
        {
            displayName = "";
        }
        // callType must be non-null at this point; an empty type becomes "auto".
        if (callType.length() == 0) {
            callType = "auto";
        }


        boolean result = true;

        // sip_speakerphone skips the account code check; any other type needs
        // validateAccountCodeWeb to pass.
        if (true == validateCallee) {
            if (callType != null && callType.equals("sip_speakerphone")) {
                // skip account code validation when call type is sip_speakerphone
                result = true;
            } else {
                 result = rallavex.screens.gms.AccountCodeValidator
                                                 .getInstance().validateAccountCodeWeb();
            }
        }

        if (true == result) {

            /* Handle the case when the user enters a SIP Conf ID
         * into the H.323 dialer. **/
            if ((address.equals("")) && (alternateAddress.equals("")) && (!displayName.equals("")))
            {
                //If address and alternateaddress are empty and display name isn't we have a SIP Conf ID
                address = displayName;
                displayName = "";
                callType = "h323";
            }

            // Only non-empty addresses are added, so the vector holds zero to two entries, primary
            // first.
            PVector addressVector = new PVector(2);
            if(address!=null && address.length() > 0)
            {
                addressVector.add(address);
            }
            if(alternateAddress!=null && alternateAddress.length() > 0)
            {
                addressVector.add(alternateAddress);
            }

            // h320 is matched case-insensitively and sent with fixed values 102 and 2 instead of a
            // CallType.asConstant result.
            if (null != callType && callType.equalsIgnoreCase("h320"))
            {
                if(null == m_callHandlerInterface) {
                   m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance()
                                                    .get("ICallHandler");
                }

                m_callHandlerInterface.sendDialInfo(1, -1, conferenceId, 102, 2, addressVector, displayName, null);
            }
            else {
               if(null == m_callHandlerInterface) {
                  m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance()
                                                   .get("ICallHandler");
               }
              // When CallType.asConstant gives 100, the fourth argument is 102; every other type
              // is sent with 106 and its own constant.
              if(CallType.asConstant(callType)==100) {
                 //When dialing with type h323 from the WEB we send out a default h323 call
                  m_callHandlerInterface.sendDialInfo(1, -1, conferenceId, 102, 100, addressVector, displayName, null);
              }
              else {
                m_callHandlerInterface.sendDialInfo(1, -1, conferenceId, 106, CallType.asConstant(callType), addressVector, displayName, null);
              }
            }
        }
        else {
           return "False";
        }

        return "True";
    }

    public String hangup() {
        CallHandler.getInstance().hangup();
        return "True";
    }

    /**
     * The literal text "null", like a real null, means no connection was named, so every call is
     * hung up.
     */
    public String hangup(String conn) {
        if (null != conn && !conn.equals("null")) {
            CallHandler.getInstance().hangup(conn);
        } else {
            hangup();
        }
        return "True";
    }

    /**
     * Always reports failure; nothing is dialled.
     */
    public boolean dialMP(String [] numbers){
        return false;
    }

    public String isInCall() {
        String result = "0";
        // amIConference above zero counts as being in a call.
        if (ConferenceStats.getInstance().amIConference() > 0) {
            result = "1";
        }
        return result;
    }

    /**
     * Counts connection ids of the active conference; "0" when not in a call or when no ids come
     * back.
     */
    public String getNumberOfCalls() {
        String result = "0";

        if (ConferenceStats.getInstance().amIConference() > 0) {

            String activeConf = ConferenceStats.getInstance().getActiveConference();
            String [] connIDs = ConferenceStats.getInstance().getAllConnectionIDs(activeConf);

            if(null != connIDs) {
                result = String.valueOf(connIDs.length);
            }
        }

        return result;

    }

    /**
     * Example for one connection: "1|Connection ID$$c1|Connection Type$$<type text>|Display
     * Name$$<name>|Connection Address$$<number>|". Returns "0" when not in a call or no ids are
     * found.
     */
    public String getCallDetails() {
        String result = "";
        String separator = "|";
        String tagDataSeparator = "$$";

        if (ConferenceStats.getInstance().amIConference() > 0) {
            String activeConf = ConferenceStats.getInstance().getActiveConference();
            String [] connIDs = ConferenceStats.getInstance().getAllConnectionIDs(activeConf);

            if(null != connIDs) {
                // Loop through connections and put connection details into
                // result string
                Object [] ids = null;

                int iNumConns = connIDs.length;

                result = iNumConns + separator;

                for(int count = 0; count < iNumConns; count++) {
                    if(null == connIDs[count]) {

                    }

                    result += m_callTypeStrings[STR_CONN_ID] + tagDataSeparator + connIDs[count] + separator;

                    // We need to get profile for call type
                    ConnectionProfile cp = null;

                    cp = ConferenceStats.getInstance().getProfile(connIDs[count]);

                    // Retry a few times before giving up on the profile
                    int retries = 0;
                    // At most three lookups in all, back to back with no wait; a profile still
                    // missing is shown as Unknown.
                    while(null == cp && ++retries <= 2) {
                        cp = ConferenceStats.getInstance().getProfile(connIDs[count]);
                    }

                    if(null == cp) {
                        result += m_callTypeStrings[STR_CONN_TYPE] + tagDataSeparator + "Unknown" + separator;
                    }
                    else {
                        result += m_callTypeStrings[STR_CONN_TYPE] + tagDataSeparator + ConnectionType.asDisplayText(cp.getType()) + separator;
                    }

                    // Display name
                    result += m_callTypeStrings[STR_CONN_DISPLAYNAME] + tagDataSeparator + ConferenceStats.getInstance().getDisplayName(connIDs[count]) + separator;

                    // Contact address
                    result += m_callTypeStrings[STR_CONN_ADDRESS] + tagDataSeparator + ConferenceStats.getInstance().getConnectionNumber(connIDs[count]) + separator;
                }
            }
            else {
                result = "0";
            }
        }
        else {
            result = "0";
        }

        return result;
    }


    /**
     * Unlike dial, builds a DialInfo and posts a DIAL message through MessageRegistrar instead of
     * calling ICallHandler. Both addresses are always added, even when empty.
     */
    public String sendCallRequest(String address, String alternateAddress, String conferenceId,
            String displayName, String callType, boolean validateCallee, String host) {

        if(null==alternateAddress) {
            alternateAddress = "";
        }

        if(null==displayName) {
            displayName = "";
        }
        // auto, video and voice keep call_type 100 and pass their own name to
        // ConnectionType.asConstant. Any other name is converted by CallType.asConstant, and the
        // connection type becomes "specified".
        int call_type = 100;
        if (callType.length() == 0) {
            callType = "auto";
        }

        if (!callType.equalsIgnoreCase("auto") &&
            !callType.equalsIgnoreCase("video") &&
            !callType.equalsIgnoreCase("voice")) {

            call_type = CallType.asConstant(callType);
            callType = "specified";
        }


        boolean result = true;

        if (true == validateCallee) {
            // A call_type of 10 skips account code validation.
            if(call_type == 10){
                result = true;
            }else{
                result = AccountCodeValidator.getInstance().validateAccountCodeWeb();
            }
        }

        if (true == result) {
            // Created empty and filled in by addDialInfo before the message carrying it is posted.
            DialInfo dial = (DialInfo) CallHandler.getInstance().createDialInfo(null, null, null, 1, 0);
            PVector addressVector = new PVector(2);
            addressVector.add(address);
            addressVector.add(alternateAddress);
            CallHandler.getInstance().addDialInfo(dial, conferenceId, ConnectionType.asConstant(callType), call_type, addressVector, displayName, false);

            Message message = MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_DIALINFO, (String[])null, dial);
            MessageRegistrar.getInstance().post(message);
        }
        else {
            return "False";
        }
        return "True";
    }
}
