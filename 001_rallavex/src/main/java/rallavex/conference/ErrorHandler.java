/*
 * Decides whether a call may join the active conference, both for incoming connections and for
 * outgoing dial requests, and records the reason for any refusal as a language tag in the shared
 * m_lastLanguageErrorTag field. Outgoing dial info goes through validateInfo, which builds
 * CallInfo entries per call type and drops loopback or already-connected numbers, then through a
 * capacity filter and a mixed-call filter, and is finally ordered by the configured preference or
 * narrowed by a user popup when dialing manually. Incoming connections pass answerability, COD,
 * capacity and mixed-call checks before the user's answer settings pick the status code. The class
 * is a lazily created singleton that registers itself in InterfaceStore and follows the
 * allowmixedcalls setting through configuration update messages. Helpers read and overwrite the
 * one tag field as they go, so a caller should read getLastErrorLangTag right after the check
 * whose reason it wants.
 */
package rallavex.conference;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.interfaces.IErrorHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class contains all of the logic that reflects whether or not a call is 
 * allowed and a return error code reason why the call would not be allowed or 
 * if an suggested address the call should redial.
 */

public final class ErrorHandler implements IMessageListener, IErrorHandler
{
//  This object is a singleton object.  
    private static ErrorHandler ms_instance = null;
//  Debug output switch.
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Seeded from the allowmixedcalls configuration value in the constructor and kept current by
     * update(); when true, both allowMixedCalls overloads accept every call regardless of the
     * conference type.
     */
    private boolean m_allowMixedDialing = false;
    /**
     * Shared by every check in this class: null means no refusal reason, each public check clears
     * it before starting, and the private helpers set it as they find problems. Several steps test
     * it for "CANNOTDIALSAMENUMBERTWICE" or "CAUSE180" to stop further work and to avoid replacing
     * a duplicate or loopback reason with a weaker one.
     */
    private String m_lastLanguageErrorTag = null;    //  This represents the error code.  
    /**
     * Limits autoAreaCode to one extra country-code entry per pass over a dial info's video call
     * types; addValidVideoCalls sets it back to false once its loop finishes, so the next dial
     * attempt can add one again.
     */
    private boolean m_autoAreaCodeDone = false;
    
    /**
     * Reads the mixed-dialing setting before subscribing so the field already holds the configured
     * value when the first update message arrives, then publishes itself under "IErrorHandler" so
     * other code can reach it through InterfaceStore.
     */
    private ErrorHandler()
    {
        m_allowMixedDialing = ConfigurationManager.getInstance().getConfigVarBoolean("allowmixedcalls");
        doSubscribe();
//      Register the interface in the store
        InterfaceStore.getInstance().set("IErrorHandler",this);
    }
    
    /**
     * Synchronized lazy creation: the first caller runs the constructor, which subscribes to
     * configuration updates and registers the interface; every later caller gets the same
     * instance.
     */
    public static synchronized ErrorHandler getInstance()
    {
        if (ms_instance == null) 
        {
            ms_instance = new ErrorHandler();
        }
        return ms_instance;
    }
    
    /**
     * allowmixedcalls is the only configuration key this class listens to; update() is the
     * receiver and handles nothing else.
     */
    public void doSubscribe()
    {
    //  Register for config updates.
        MessageRegistrar.getInstance().subscribeConfigUpdate("allowmixedcalls", this);
    }

    /**
     * After unsubscribing, m_allowMixedDialing keeps whatever value it last had, because no
     * further configuration updates reach update().
     */
    public void doUnsubscribe()
    {
        MessageRegistrar.getInstance().unsubscribeConfigUpdate("allowmixedcalls", this);
    }

    public final boolean allowMixedDialing()
    {
        return m_allowMixedDialing;
    }
    
    public String getLastErrorLangTag()
    {
        return m_lastLanguageErrorTag;
    }

    /**
     * A tag set here is read by allowedToAddConnection(int), which refuses the call when the field
     * already holds a duplicate or loopback tag, so a stale value written through this setter
     * changes that result.
     */
    public void setLastErrorLangTag(String lastLanguageErrorTag)
    {
        m_lastLanguageErrorTag = lastLanguageErrorTag;
    }

//****************************************************************
//  Checks if any restrictions exist for adding an incoming calls.
//****************************************************************
    public int allowedToAddIncomingConnection(Connection rcvConnection)
    {
    //  Make sure the call handler has been created.
        CallHandler.getInstance();
    	// Default result 1, which is returned unchanged for a null or inactive connection without
    	// touching the error tag.
    	int anyUserSetRestrictions       = 1;
        
        // Only active connections are checked; any other input returns 1 and leaves
        // m_lastLanguageErrorTag holding whatever an earlier check put there.
        if (rcvConnection != null && rcvConnection.isActive())
        {
            // Cleared first so that a reason left over from an earlier outgoing or incoming check
            // is not reported for this connection.
            m_lastLanguageErrorTag = null;
            
        // first do the checks where any one failure lets us return right away (2 = not allowed)
            if (!callAnswerable(rcvConnection))
            {
                // callAnswerable does not set a tag, so a refusal for an unsupported call type
                // returns 2 with the tag still null.
                return 2;
            }
        // Check if conference is cod.
            if(ConferenceStats.getInstance().isConferenceCOD())
            {
            // If cod, reject.
                m_lastLanguageErrorTag = "COD_INPROGRESS";
                return 2;
            }
            // Passing true makes reachedMaximumConnection allow one more connection than for an
            // outgoing call, because the incoming one is already counted as present.
            if (reachedMaximumConnection(rcvConnection.getConnectionType() , true))
            {
                // The tag depends on the key state: a valid MP key means the meeting is simply
                // full, otherwise one of the two no-key tags is chosen by SystemType.isK80().
                if (ConfigurationManager.isMPKeyValid())
                {
                    m_lastLanguageErrorTag  = "CANNOT_ADD_MEETING_FULL";
                }
                else if (!SystemType.isK80())
                {
                    m_lastLanguageErrorTag  = "MPNOKEY";
                }
                else
                {
                    m_lastLanguageErrorTag  = "MPNOKEY_HH";
                }
                return 2;
            }
        // Mixed call prevention.
            if (!allowMixedCalls(rcvConnection.getConnectionType()))
            {
                // allowMixedCalls(int) has already set NOMIXEDCALLS when it returns false, so the
                // caller sees that reason.
                return 2;
            }
        // Ok, now that we know its a decent connection we really care about, check the other stuff that we might reject for
            anyUserSetRestrictions = anyUserSetRestrictions(rcvConnection);
        }
        // Holds 1 for a skipped connection, or the 1, 3 or 4 status from anyUserSetRestrictions
        // once every blocking check has passed.
        return anyUserSetRestrictions;
    }

    /**
     * Walks the video call types in their listed order and returns the address of the first type
     * that yields a non-empty string, or null when the dial info, its video part or its type list
     * is missing or empty.
     */
    private String getForwardAddressFromVideoDialInfo(final DialInfo dialInfo)
    {
        String forwardAddress = null;

        if (dialInfo != null)
        {
            VideoCallInfo videoInfo = dialInfo.getVideoCallInfo();
            if (videoInfo != null && videoInfo.getCallTypes().size() > 0)
            {
                int rc = -1;
                PVector forwardCallTypes = videoInfo.getCallTypes();
                for (int bCount = 0; bCount < forwardCallTypes.size(); bCount++)
                {
                    // Each entry of the call type list must be an Integer; any other object makes
                    // this cast throw ClassCastException.
                    int callType = ((Integer)forwardCallTypes.get(bCount)).intValue();
                    switch (callType)
                    {
                    // H323 prefers the IP address and falls back to the extension when the IP
                    // address is null or empty.
                    case CallType.H323 :
                        forwardAddress = videoInfo.getIPAddress();
                        if (forwardAddress == null || forwardAddress.length() == 0)
                        {
                            forwardAddress = videoInfo.getExtension();
                        }
                        break;
                    case CallType.SIP :
                        forwardAddress = videoInfo.getSIPAddress();
                        break;
                    case CallType.ISDN :
                    case CallType.V35 :
                        // ISDN and V35 fall through into the GATEWAY_H323 case, which reads the
                        // same ISDN A number again, so these three types resolve to the same
                        // address.
                        forwardAddress = videoInfo.getISDNNumberA();
                        // falls through
                    case CallType.GATEWAY_H323 :
                        forwardAddress = videoInfo.getISDNNumberA();
                        if (forwardAddress == null || forwardAddress.length() == 0)
                            forwardAddress = videoInfo.getIPAddress();
                        String h323Extension = videoInfo.getExtension();
                        if (h323Extension != null && h323Extension.length() > 0)
                        {
                            if (forwardAddress != null && forwardAddress.length() > 0)
                                forwardAddress += "#" + "#" + h323Extension;
                            else
                                forwardAddress = h323Extension;
                        }
                        break;
                    case CallType.GATEWAY_H320 :
                        forwardAddress = videoInfo.getISDNNumberA();
                        break;
                    default:
                        break;
                    }
                    
                    // Stops at the first usable address; an empty or null result lets the next
                    // listed type try, and that type's assignment replaces the previous value.
                    if (forwardAddress != null && forwardAddress.length() > 0)
                    {
                        break;
                    }
                }
            }        
        }
        
         return forwardAddress;
    }
    
    /**
     * Same scheme as the video lookup but over the audio call types, taking the ISDN voice number,
     * the first POTS number, the VTX number or the first SIP speakerphone number.
     */
    private String getForwardAddressFromAudioDialInfo(final DialInfo dialInfo)
    {
        String forwardAddress = null;

        if (dialInfo != null)
        {
            AudioCallInfo audioInfo = dialInfo.getAudioCallInfo();
            if (audioInfo != null && audioInfo.getCallTypes().size() > 0)
            {
                int rc = -1;
                PVector forwardCallTypes = audioInfo.getCallTypes();
                for (int bCount = 0; bCount < forwardCallTypes.size(); bCount++)
                {
                    int callType = ((Integer)forwardCallTypes.get(bCount)).intValue();
                    switch (callType)
                    {
                    case CallType.ISDN_PHONE :
                        forwardAddress = audioInfo.getISDNVoiceNumber();
                        break;
                    case CallType.POTS :
                        // Only the first POTS number is used, even when the entry holds two.
                        PVector numbers = audioInfo.getPOTSNumbers();
                        if (numbers != null && numbers.size() > 0)
                        {
                            forwardAddress = (String )numbers.get(0);
                        }
                        break;
                    case CallType.VTX :
                        forwardAddress = audioInfo.getVTXNumber();
                        break;
                    case CallType.SIP_SPEAKERPHONE :
                        PVector spNumbers = audioInfo.getSIPSpeakerPhoneNumbers();
                        if (spNumbers != null && spNumbers.size() > 0)
                        {
                            forwardAddress = (String )spNumbers.get(0);
                        }
                        break;
                    default:
                        break;
                    }
                    
                    if (forwardAddress != null && forwardAddress.length() > 0)
                    {
                        break;
                    }
                }
            }            
        }        
         return forwardAddress;
    }

    /**
     * Scans the dial info array in order and returns the first non-empty address; VIDEO entries
     * use the video lookup, VOICE entries the audio lookup, and AUTO entries follow the call
     * handler's preferred connection type, where 0 takes the video path, 1 the audio path and any
     * other value skips the entry.
     */
    public String getForwardAddress(DialInfo[] dialInfo)
    {
    /*
     * We need the address that caused the forward.
     */
        String rc = null;
        if (dialInfo != null && dialInfo.length > 0)
        {
            int lineNumber = 0;
            DialInfo info = null;
            
            for (int i = 0; i < dialInfo.length; i++)
            {
                info = dialInfo[i];
                if (info != null)
                {
                    switch (info.getConnectionType())
                    {
                    case ConnectionType.AUTO:
                        int perferredConnectionType = CallHandler.getInstance().getPreferredConnectionType();
                        switch (perferredConnectionType)
                        {
                        case 0:
                            rc = getForwardAddressFromVideoDialInfo(info);
                            break;
                        case 1:
                            rc = getForwardAddressFromAudioDialInfo(info);
                            break;
                        default:
                            break;
                        }
                        break;
                    case ConnectionType.VIDEO:
                        rc = getForwardAddressFromVideoDialInfo(info);
                        break;
                    case ConnectionType.VOICE:
                        rc = getForwardAddressFromAudioDialInfo(info);
                        break;
                    default:
                        break;
                    }
                    
                    // Once an address is found the scan stops, so later dial info entries are
                    // never examined.
                    if (rc != null && rc.length() > 0)
                    {
                        break;
                    }
                }
            }
        }
        
        return rc;
    }

//**********************************************************
//  Determines if a call can be added prior to determining
//  what number can be used.
//**********************************************************
    public boolean allowedToAddConnection(int connectionType)
    {
        // Unlike the DialInfo overload, this check does not clear m_lastLanguageErrorTag before
        // starting, so the tag test at the end sees whatever the previous check left.
        boolean allowed = true;

        if(ConferenceStats.getInstance().isConferenceCOD())
        {
            m_lastLanguageErrorTag = "COD_INPROGRESS";
            return false;
        }
        // false means outgoing, so no extra slot is granted beyond the configured maximum.
        if(reachedMaximumConnection(connectionType, false))
        {
            if (ConfigurationManager.isMPKeyValid())
            {
                m_lastLanguageErrorTag  = "CANNOT_ADD_MEETING_FULL";
            }
            else if (!SystemType.isK80())
            {
                m_lastLanguageErrorTag  = "MPNOKEY";
            }
            else
            {
                m_lastLanguageErrorTag  = "MPNOKEY_HH";
            }
            return false;
        }
        if (!allowMixedCalls(connectionType))
        {
            return false;
        }
        // A duplicate or loopback tag left by an earlier validateInfo or alreadyConnectedTo run
        // blocks this call even when the COD, capacity and mixed-call checks all pass.
        if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
            m_lastLanguageErrorTag == "CAUSE180")
        {
            allowed = false;
        }
        return allowed;
    }

//****************************************************************************
//  Determines which of the calls described by the dial info can be added
//  to this call.
//****************************************************************************
    public PVector allowedToAddConnection(DialInfo info)
    {
        // Runs the outgoing checks in a fixed order: COD, duplicate and loopback filtering through
        // validateInfo, the capacity filter, and the mixed-call filter, and only then chooses
        // ordering or manual selection. Each stage works on the survivors of the one before, and
        // an empty stage returns null with a tag naming the reason.
        PVector calls = null;
        if (info != null)
        {
            // Cleared so that only reasons found during this request reach the caller.
            m_lastLanguageErrorTag = null;
            if(ConferenceStats.getInstance().isConferenceCOD())
            {
                m_lastLanguageErrorTag = "COD_INPROGRESS";
                return null;
            }
        // Duplicate call prevention.
            PVector validCalls = validateInfo(info);
            // Any surviving call clears the tags that refused other call types of the same dial
            // info.
            if (validCalls != null && validCalls.size() > 0)
            {
                m_lastLanguageErrorTag = null;
            }
            else if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                     m_lastLanguageErrorTag == "CAUSE180")
            {
                // Returns with the duplicate or loopback tag intact so the caller can report that
                // exact reason.
                return null;
            }
            else
            {
                // Every other empty result, for example a call type the system cannot dial, is
                // reported as CAUSE2SHORT, replacing tags such as CALLTYPE_IP_MSG set by the
                // per-type helpers.
                m_lastLanguageErrorTag = "CAUSE2SHORT";
                return null;
            }

        // Max calls prevention.
            m_lastLanguageErrorTag = null;
            // Keeps only the calls that still fit; audio-only calls may use the last free slot
            // while other calls must leave it free.
            validCalls = reachedMaximumConnection(validCalls);
            if (validCalls != null && validCalls.size() > 0)
            {
                m_lastLanguageErrorTag = null;
            }
            else
            {
                // The same tag choice as the other capacity checks: meeting full with a valid MP
                // key, otherwise a no-key tag chosen by SystemType.isK80().
                if (ConfigurationManager.isMPKeyValid())
                {
                    m_lastLanguageErrorTag  = "CANNOT_ADD_MEETING_FULL";
                }
                else if (!SystemType.isK80())
                {
                    m_lastLanguageErrorTag  = "MPNOKEY";
                }
                else
                {
                    m_lastLanguageErrorTag  = "MPNOKEY_HH";
                }
                return null;
            }

        // Mixed call prevention.
            m_lastLanguageErrorTag = null;
            // Drops calls whose type does not match the running conference unless mixed dialing is
            // allowed; an empty outcome leaves NOMIXEDCALLS in the tag.
            calls = allowMixedCalls(validCalls);
        }
        
        // The comparison with "Manual" is case-sensitive, so any other spelling takes the
        // automatic branch and is ordered by setOrder.
        String dialingMethod = ConfigurationManager.getInstance().getConfigVar("dialingmethod");
        if (dialingMethod.equals("Manual"))
        {
            // Multisite requests get the filtered list back in its built order, without sorting or
            // a popup.
            if (info.isPartOfMultisite())
            {
                return calls;
            }
            // For a specified connection type or an unspecified call type the list already holds
            // only the entries that were asked for or chosen; sub source type 8 is still sorted by
            // preference, other sub sources are returned as built.
            if (info.getConnectionType() == ConnectionType.SPECIFIED ||
                info.getSpecifiedCallType() == CallType.UNSPECIFIED)
            {
                if (info.getSubSourceType() == 8)
                {
                    return setOrder(calls);
                }
                else
                {
                    return calls;
                }
            }
            else if (calls != null && calls.size() > 0)
            {
                // Asks the user when several call types are possible, then empties the list and
                // puts back only the chosen entry; when nothing is chosen the method returns an
                // empty list rather than null.
                CallInfo selectedCallInfo = selectedCallInfo(calls);
                while (calls.size() > 0)
                {
                    calls.removeAll(calls.get(0));
                }
                if (selectedCallInfo != null)
                {
                    calls.add(selectedCallInfo);
                }
                return calls;
            }
            // A null or empty list in manual mode ends here with null.
            return null;
        }
        else
        {
            // Automatic dialing: setOrder returns null when the preferred connection type is
            // neither VIDEO_FIRST nor AUDIO_FIRST, so such a setting yields no calls at all.
            return setOrder(calls);
        }
    }
    
//*********************************************************************
//  Sets the order of the calls based on the system preferred order.
//*********************************************************************
    private PVector setOrder(PVector calls)
    {
        // Builds the result by concatenating the preference-sorted video and audio sublists in the
        // order the preferred connection type names; calls whose type string appears in neither
        // preference list are left out.
        PVector sortedCalls = null;
        if (calls != null && 
            calls.size() > 0)
        {

            // Only VIDEO_FIRST and AUDIO_FIRST produce a list; any other preference leaves
            // sortedCalls null.
            final int preferredConnectionType = CallHandler.getInstance().getPreferredConnectionType();

            switch (preferredConnectionType)
            {
            case ConnectionType.VIDEO_FIRST:
                sortedCalls = getSortedVideoCalls(calls);
                sortedCalls.addCollection(getSortedAudioCalls(calls));
                break;
            case ConnectionType.AUDIO_FIRST:
                sortedCalls = getSortedAudioCalls(calls);
                sortedCalls.addCollection(getSortedVideoCalls(calls));
                break;
            default:
                break;
            }
        }
        
        // Tracing only; the list itself is not changed here.
        if (sortedCalls != null)
        {
            CallInfo current = null;
            for (int i = 0; i < sortedCalls.size(); i++)
            {
                current = (CallInfo )sortedCalls.get(i);
                if (current != null)
                {
                    Trace.traceInfo(this, "setOrder() : callType     = " + current.getCallTypeString());
                }
            }            
        }
        
        return sortedCalls;
    }

    /**
     * Orders calls by the audio preference list: for each preference entry, in order, it appends
     * every call whose type string matches it ignoring case, keeping the calls' original order
     * within a type. Example: preference ["A","B"] and calls [B1, A1, B2] give [A1, B1, B2].
     */
    private PVector getSortedAudioCalls(PVector calls)
    {
        PVector sortedCalls = null;
        if (calls != null)
        {
            // The size argument only sizes the new vector; it starts empty and grows as matches
            // are added.
            sortedCalls = new PVector(calls.size());
            // Without a preference list the method returns an empty vector rather than null, so
            // setOrder can still append to it.
            PVector audioDialingPrefenence = ConfigurationChoice.getChoiceFromDat("networkvoicedialpreference");
            if (audioDialingPrefenence != null && audioDialingPrefenence.size() > 0)
            {
                CallInfo current = null;
                String audioCall = null;
                for (int i = 0; i < audioDialingPrefenence.size(); i++)
                {
                    // A call matching two preference entries that differ only in case would be
                    // appended twice, because each preference entry scans the whole call list.
                    audioCall = audioDialingPrefenence.toString(i);
                    if (audioCall != null && audioCall.length() > 0)
                    {
                        for (int callCount = 0; callCount < calls.size(); callCount++)
                        {
                            current = (CallInfo )calls.get(callCount);
                            if (current != null)
                            {
                                String currentCallString = current.getCallTypeString();
                                if (currentCallString != null && 
                                    currentCallString.equalsIgnoreCase(audioCall))
                                {
                                    sortedCalls.add(current);
                                }
                            }
                        }                    
                    }
                }
            }
        }
        return sortedCalls;
    }
    
    /**
     * Same ordering scheme as the audio variant, driven by the networkvideodialpreference choice
     * list.
     */
    private PVector getSortedVideoCalls(PVector calls)
    {
        PVector sortedCalls = null;
        if (calls != null)
        {
            sortedCalls = new PVector(calls.size());
            PVector videoDialingPrefenence = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");
            if (videoDialingPrefenence != null && videoDialingPrefenence.size() > 0)
            {
                CallInfo current = null;
                String videoCall = null;
                for (int i = 0; i < videoDialingPrefenence.size(); i++)
                {
                    videoCall = videoDialingPrefenence.toString(i);
                    if (videoCall != null && videoCall.length() > 0)
                    {
                        for (int callCount = 0; callCount < calls.size(); callCount++)
                        {
                            current = (CallInfo )calls.get(callCount);
                            if (current != null)
                            {
                                String currentCallString = current.getCallTypeString();
                                if (currentCallString != null && 
                                    currentCallString.equalsIgnoreCase(videoCall))
                                {
                                    sortedCalls.add(current);
                                }
                            }
                        }                    
                    }
                }
            }
        }
        return sortedCalls;
    }
    
//*********************************************************************
//  Called when dialing manually and several of the same type of call
//  can be made.  This method will ask the user which call they prefer
//  to make.
//*********************************************************************
    private CallInfo selectedCallInfo(PVector calls)
    {
        // Returns the call the user picked when more than one call has display text, the first
        // call when at most one has, and null for a null or empty list or a pick that matches no
        // entry.
        CallInfo result = null;
        if (calls != null && calls.size() > 0)
        {
            CallInfo current = null;
            // Parallel to the call list: strings[i] is the display text of calls.get(i), and a
            // null call leaves a null slot.
            String[] strings = new String[calls.size()];
            for (int i = 0; i < calls.size(); i++)
            {
                current = (CallInfo )calls.get(i);
                if (current != null)
                {
                    strings[i] = current.getCallTypeStringAsDisplayText();
                }
            }
            
            // Counts every non-empty text including repeats, so two entries with the same display
            // text still trigger the popup even though the popup shows that text once.
            int notNullCount = 0;
            for (int i = 0; i < strings.length; i++)
            {
                if (strings[i] != null && strings[i].length() > 0)
                {
                    notNullCount++;
                }
            }
            
            if (notNullCount > 1)
            {
                // The popup returns a call type number, 105 for the translated PHONE choice, the
                // raw button index for text it cannot map, or -1.
                int currentType = showCallTypeSelectionPopup(strings);
                    
                int currentIndex = -1;
                for (int i = 0; i < calls.size(); i++)
                {
                    current = (CallInfo )calls.get(i);
                    if (current != null)
                    {
                        // The popup's value 3 is the V35 display choice; it is matched to the
                        // first entry whose call type is ISDN, not to a V35 entry.
                        if (currentType == 3)
                        {
                            if (current.getCallType() == CallType.ISDN)
                            {
                                currentIndex = i;
                                break;
                            }
                        }
                        else if (currentType == current.getCallType())
                        {
                            // For other choices the first entry whose call type equals the popup
                            // value wins; -1 or a value matching no entry leaves the result null.
                            currentIndex = i;
                            break;
                        }
                    }
                }
                
                if (currentIndex >= 0)
                {
                    result = (CallInfo )calls.get(currentIndex);
                }
            }
            else
            {
                // With zero or one displayable entry no question is asked and the first element is
                // returned as is, even when that element is null.
                result = (CallInfo )calls.get(0);
            }
        }
        return result;
    }

    /**
     * Returns true when the connection has no stored password; otherwise answers it with "auth"
     * and returns false so the caller does not proceed until the far end has sent a password.
     */
    protected boolean allowConnectionInMCUCall(Connection rcvConnection)
    {
        boolean rc = true;
        String password = rcvConnection.getStoredPassword();
        if (password != null && password.length() > 0)
        {
            rc = false;
            Trace.traceDebug(this, "Need to ask endpoint for password");
            rcvConnection.answer("auth");
        }
        return rc;
    }
    
// Returns the incoming call status after applying the user's answer settings
// (1 = answer, 3 = do not disturb, 4 = do not answer).
    private final int anyUserSetRestrictions(Connection incomingConnection)
    {
    //  Make sure the call handler has been created.
        CallHandler.getInstance();
        // Starts at 1 (answer); only DND or a "No" answer setting changes it.
        int rc = 1;
        
        if (incomingConnection != null)
        {
        	// numLocalCalls counts the connections of the active conference; 0 means this call
        	// would be the first one, so the single-call setting applies, otherwise the multipoint
        	// setting.
        	String activeConference     = ConferenceStats.getInstance().getActiveConference();
        	String[] thisConferencesIDs = ConferenceStats.getInstance().getAllConnectionIDs(activeConference);
        	int numLocalCalls           = (thisConferencesIDs != null) ? thisConferencesIDs.length : 0;
        	String checkVar             = "";
            if (numLocalCalls == 0)
            {
                // Business hours only matter when the time server is reachable, the single-call
                // setting is "Yes" and businesshourapply is on; outside the hours from
                // businesshourstart to businesshourstop the answer becomes "No".
                checkVar = ConfigurationManager.getInstance().getConfigVar("answersinglecall").toLowerCase();
                if (SystemSetting.canAccessTimeServer() && "Yes".equalsIgnoreCase(checkVar) && ConfigurationManager.getInstance().getConfigVarBoolean("businesshourapply"))
                {
                    if (!PCalendar.isBusinessHours(rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("businesshourstart")), rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("businesshourstop"))))
                    {
                        checkVar = "No";
                    } 
                }
            }
            else
            {
                // A DND multipoint setting returns 3 at once, before the voice and UI-ready checks
                // below.
                checkVar = ConfigurationManager.getInstance().getConfigVar("answermultipointcall").toLowerCase();
                if ("Do_Not_Disturb".equalsIgnoreCase(checkVar))
                {
                    rc = 3;
                    return rc;
                }
            }
            
            // Voice calls are never auto-answered: unless the setting is DND, the answer becomes
            // "No" and the result 4. Example: answersinglecall "yes" with a voice call gives 4.
            if (incomingConnection.getConnectionType() == ConnectionType.VOICE &&
                !"Do_Not_Disturb".equalsIgnoreCase(checkVar))
            {
                checkVar = "No";
            }
            
            // While the UI is not ready every call is treated as DND and gets 3, whatever the
            // answer settings say.
            if (!SystemSetting.isUIReady())
            {
                Trace.traceDebug(this, "System is not ready to receive calls, hanging up connection!");
                checkVar = "Do_Not_Disturb";
            }
            
            // Values other than DND and "No", such as "yes", leave the result at 1.
            if (checkVar.equalsIgnoreCase("Do_Not_Disturb"))
            {
                rc = 3;
            }
            else if (checkVar.equalsIgnoreCase("No"))
            {
                rc = 4;
            }
        }
        return rc;
    }

/**
 * Returns the calls of the dial info that can be dialed, or null if the
 * number is already connected or is a loopback.
 */
    private PVector validateInfo(DialInfo info)
    {
        // Stays null for null dial info; otherwise holds the surviving entries, or is set back to
        // null when a duplicate or loopback tag appears.
        PVector calls = null;
        if (info != null)
        {
            calls = new PVector();
            switch (info.getConnectionType())
            {
            case ConnectionType.AUTO:
                PVector videoCalls = null;
                PVector audioCalls = null;

                // A preferred type of 0 validates video before audio, 1 audio before video, and
                // any other value leaves the list empty.
                final int preferredConnectionType = CallHandler.getInstance().getPreferredConnectionType();
    
                switch (preferredConnectionType)
                {
                case 0:
                    videoCalls = addValidVideoCalls(info);
                    // The tag is tested after each half so that a duplicate or loopback found in
                    // the first half stops the method before the second half is validated.
                    if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                        m_lastLanguageErrorTag == "CAUSE180")
                    {
                        calls = null;
                    }
                    else
                    {
                        calls.addCollection(videoCalls);
                        audioCalls = addValidAudioCalls(info);
                        if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                            m_lastLanguageErrorTag == "CAUSE180")
                        {
                            calls = null;
                        }
                        else
                        {
                            calls.addCollection(audioCalls);
                        }
                    }
                    break;
                case 1:
                    audioCalls = addValidAudioCalls(info);
                    if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                        m_lastLanguageErrorTag == "CAUSE180")
                    {
                        calls = null;
                    }
                    else
                    {
                        calls.addCollection(audioCalls);
                        videoCalls = addValidVideoCalls(info);
                        if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                            m_lastLanguageErrorTag == "CAUSE180")
                        {
                            calls = null;
                        }
                        else
                        {
                            calls.addCollection(videoCalls);
                        }
                    }
                    break;
                default:
                    break;
                }
                break;
            case ConnectionType.VIDEO:
                videoCalls = addValidVideoCalls(info);
                if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                    m_lastLanguageErrorTag == "CAUSE180")
                {
                    calls = null;
                }
                else
                {
                    calls.addCollection(videoCalls);
                }
                break;
            case ConnectionType.VOICE:
                audioCalls = addValidAudioCalls(info);
                if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                    m_lastLanguageErrorTag == "CAUSE180")
                {
                    calls = null;
                }
                else
                {
                    calls.addCollection(audioCalls);
                }
                break;
            case ConnectionType.SPECIFIED:
                // A specified call type is checked for duplicates inside getSpecifiedCallInfo,
                // which drops the duplicate entries but never makes the list null.
                calls.addCollection(getSpecifiedCallInfo(info));
                break;
            // Unknown connection types return an empty list, which the caller reports as
            // CAUSE2SHORT.
            default:
                break;
            }
        }
        
        // Any surviving entry clears the tag, so reasons given for call types that failed are not
        // reported.
        if (calls != null && calls.size() > 0)
        {
            m_lastLanguageErrorTag = null;
        }
        return calls;
    }

    /**
     * Builds the entries for exactly the call type named in the dial info, then removes those
     * already connected or looping back; the result is an empty vector, never null, for non-null
     * dial info.
     */
    private PVector getSpecifiedCallInfo(DialInfo info)
    {
        PVector result = null;
        if (info != null)
        {
            result = new PVector();
            // Ten slots for the single-entry types, which fill only slot 0; the ISDN, V35 and
            // GATEWAY_H323 helpers replace the array with their own two-slot arrays.
            CallInfo[] calls = new CallInfo[10];
            switch (info.getSpecifiedCallType())
            {
            case CallType.ISDN :
                calls = h320CallInfo(info, info.getVideoCallInfo());
                break;
            case CallType.V35 :
                calls = v35CallInfo(info, info.getVideoCallInfo());
                break;
            case CallType.ISDN_PHONE :
                calls[0] = isdnVoiceCallInfo(info, info.getAudioCallInfo());
                break;
            case CallType.POTS :
                calls[0] = potsCallInfo(info, info.getAudioCallInfo());
                break;
            case CallType.VTX :
                calls[0] = vtxCallInfo(info, info.getAudioCallInfo());
                break;
            case CallType.SIP_SPEAKERPHONE :
                calls[0] = sipSpeakerPhoneCallInfo(info, info.getAudioCallInfo());
                break;
            case CallType.SIP :
                calls[0] = sipCallInfo(info, info.getVideoCallInfo());
                break;
            case CallType.H323 :
                calls[0] = h323CallInfo(info, info.getVideoCallInfo());
                break;
            case CallType.GATEWAY_H323 :
                calls = gateway323CallInfo(info, info.getVideoCallInfo());
                break;
            case CallType.GATEWAY_H320 :
                calls[0] = gateway320CallInfo(info, info.getVideoCallInfo());
                break;
            case CallType.UNSPECIFIED :
                // An unspecified type gathers the video and audio candidates and lets
                // selectedCallInfo pick one, which may show the call type popup.
                PVector videoCalls = addValidVideoCalls(info);
                videoCalls.addCollection(addValidAudioCalls(info));
                calls[0] = selectedCallInfo(videoCalls);
                break;
            default:
                break;
            }
            
        // take each callinfo and make sure we're not already connected, if we are, set item in array to null
            if (calls != null)
            {
                for (int i = 0; i < calls.length; i++)
                {
                    if (calls[i] != null)
                    {
                        // Only lists of one or two numbers are passed on; a longer list leaves
                        // both numbers empty, so only the extension and the remote checks that
                        // need no number can match.
                        PVector numbers = calls[i].getNumbers();
                        String number1 = "";
                        String number2 = "";
                        if (numbers != null && numbers.size() > 0)
                        {
                            switch (numbers.size())
                            {
                            case 1:
                                number1 = (String )numbers.get(0);
                                break;
                            case 2:
                                number1 = (String )numbers.get(0);
                                number2 = (String )numbers.get(1);
                                break;
                            }
                        }
                        // A match drops the entry and leaves the CAUSE180 or
                        // CANNOTDIALSAMENUMBERTWICE tag set by alreadyConnectedTo.
                        boolean iAmAlreadyConnected = alreadyConnectedTo(calls[i].getCallTypeString(), number1, number2, calls[i].getExtension());
                        if (iAmAlreadyConnected)
                        {
                            calls[i] = null;                        
                        }
                        else
                        {
                            result.add(calls[i]);
                        }
                    }
                }
            }
        }

        return result;
    }
    
    /**
     * Validates each video call type of the dial info in order and collects every non-null entry
     * validate returns, which can be two per type for ISDN and gateway calls.
     */
    private PVector addValidVideoCalls(DialInfo info)
    {
        PVector videoCalls = null;
        if (info != null)
        {
            videoCalls = new PVector();
            CallInfo[] calls  = null;
            VideoCallInfo videoInfo = info.getVideoCallInfo();
                // Loop through the array, and try to find a valid type
            if (videoInfo != null && videoInfo.getCallTypes().size() > 0)
            {
                PVector poCallTypes = videoInfo.getCallTypes();
                for (int bCount = 0; bCount < poCallTypes.size(); bCount++)
                {
                    // validate returns a two-slot array whose empty slots are null; only filled
                    // slots are added.
                    calls = validate(104, ((Integer)poCallTypes.get(bCount)).intValue(), info, videoInfo, null);
                    if (calls != null)
                        for (int i = 0; i < calls.length; i++)
                        {
                            if (calls[i] != null)
                                videoCalls.add(calls[i]);
                        }
                    else if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                             m_lastLanguageErrorTag == "CAUSE180")
                    {
                        return null;
                    }
                }
                // Reset after the whole pass so the next dial attempt may again add one auto area
                // code entry.
                m_autoAreaCodeDone = false;
            }
        }

        return videoCalls;
    }
    
    /**
     * Audio counterpart of addValidVideoCalls; it passes 105 as the connection type and the audio
     * part of the dial info to validate.
     */
    private PVector addValidAudioCalls(DialInfo info)
    {
        PVector audioCalls = null;
        if (info != null)
        {
            audioCalls = new PVector();
            CallInfo[] calls = null;
            AudioCallInfo audioInfo = info.getAudioCallInfo();
            if (audioInfo != null && audioInfo.getCallTypes().size() > 0)
            {
                PVector poCallTypes = audioInfo.getCallTypes();
                for (int bCount = 0; bCount < poCallTypes.size(); bCount++)
                {
                    calls = validate(105, ((Integer)poCallTypes.get(bCount)).intValue(), info, null, audioInfo);
                    if (calls != null)
                        for (int i = 0; i < calls.length; i++)
                        {
                            if (calls[i] != null)
                                audioCalls.add(calls[i]);
                        }
                    else if (m_lastLanguageErrorTag == "CANNOTDIALSAMENUMBERTWICE" || 
                             m_lastLanguageErrorTag == "CAUSE180")
                    {
                        audioCalls = null;
                        break;
                    }
                }
            }
        }

        return audioCalls;
    }
    
    /**
     * The IP address is preferred; without one, an extension-only entry is built only when the
     * extension passes isValidH320Number and a gatekeeper is detected and enabled, otherwise the
     * result is null.
     */
    private CallInfo getH323CallInfo(VideoCallInfo videoCallInfo, boolean partOfMultisite)
    {
        CallInfo result = null;
        if (videoCallInfo != null)
        {
            String number = videoCallInfo.getIPAddress();
            String extension = videoCallInfo.getExtension();
            boolean ipCall = (number != null && number.length() > 0);
            if (ipCall)
            {
                // The address is passed so getValidSpeed can recognise a V.35 direct connection
                // and answer "direct".
                final String validH323Speed = getValidSpeed(videoCallInfo.getIPSpeed(), "h323", videoCallInfo.getIPAddress());
                result = new CallInfo();
                // Call type 0 is the value the selection popup returns for H323.
                result.setCallType(0);
                result.setNumber(number);
                result.setOriginalNumber(number);
                result.setSpeed(validH323Speed);
                result.setPBXPrefixAdded(false);
            }
            else if (isValidH320Number(extension) && 
                     GatekeeperStatus.isGatekeeperDetected() && 
                     GatekeeperStatus.gatekeeperEnabled())
            {
                final String validH323Speed = getValidSpeed(videoCallInfo.getIPSpeed(), "h323", extension);
                result = new CallInfo();
                result.setCallType(0);
                // The number stays null and the extension carries the address, so the gatekeeper
                // resolves it.
                result.setNumber(null);
                result.setOriginalNumber(null);
                result.setExtension(extension);
                result.setSpeed(validH323Speed);
                result.setPBXPrefixAdded(false);
            }
        }
        return result;
    }

    /**
     * Always builds an entry for non-null video info, even when the SIP address is empty; the
     * speed is limited with the "h323" speed rules. Call type 1 is the popup's SIP value.
     */
    private CallInfo getSIPCallInfo(VideoCallInfo videoCallInfo, boolean partOfMultisite)
    {
        CallInfo result = null;
        if (videoCallInfo != null)
        {
            final String validSIPSpeed = getValidSpeed(videoCallInfo.getSIPSpeed(), "h323", videoCallInfo.getSIPAddress());
            result = new CallInfo();
            result.setCallType(1);
            result.setNumber(videoCallInfo.getSIPAddress());
            result.setOriginalNumber(videoCallInfo.getSIPAddress());
            result.setExtension(videoCallInfo.getExtension());
            result.setSpeed(validSIPSpeed);
            result.setPBXPrefixAdded(false);
        }
        return result;
    }
    
    /**
     * Returns two slots: slot 0 is the ISDN call and slot 1 is an optional copy with the country
     * code added by autoAreaCode. Both slots stay null when the A number is not a valid H.320
     * number.
     */
    private CallInfo[] getH320CallInfo(VideoCallInfo videoInfo, int bLineNumber, boolean partOfMultisite)
    {
        CallInfo[] result = new CallInfo[2];
        if (videoInfo != null)
        {
        // Get both isdn numbers.
            final String originalISDNNumberA = videoInfo.getISDNNumberA();
            final String originalISDNNumberB = videoInfo.getISDNNumberB(); 
            String ISDNNumberA = originalISDNNumberA;
            String ISDNNumberB = originalISDNNumberB;

            // PBX prefixes are not applied while a COD call is being set up, so the numbers are
            // dialed as stored.
            if (!CallHandler.getInstance().isSettingUpCODCall())
            {
                ISDNNumberA = updateISDNNumber(BigBadMama.removeDot(ISDNNumberA), bLineNumber);
            }
            
            // An empty B number reuses the A number, already prefixed, so both channels dial the
            // same destination.
            if (ISDNNumberB == null || (ISDNNumberB != null && ISDNNumberB.length() == 0))
                ISDNNumberB = ISDNNumberA;
            else
                if (!CallHandler.getInstance().isSettingUpCODCall())
                {
                    ISDNNumberB = updateISDNNumber(BigBadMama.removeDot(ISDNNumberB), bLineNumber);
                }

            final String thisISDNSpeed    = videoInfo.getISDNSpeed();
            String thisH320Speed    = getValidSpeed(thisISDNSpeed, "h320", ISDNNumberA);
        
            int maxH320Natively      = SystemSetting.getMaxH320Natively();
            // Gateway prefix and postfix from the dial profile, and the "direct" speed case, apply
            // only when the interface of this line reports 105.
            if (SystemSetting.getInterfaceEnum(bLineNumber) == 105)
            {
                int lineSpeed = 0;
                if (thisH320Speed != null && thisH320Speed.length() > 0)
                {
                    // A "direct" speed comes from getValidSpeed on an undialable V.35 line; the
                    // entry has an empty number and is returned at once, leaving slot 1 null.
                    if (thisH320Speed.equals("direct"))
                    {
                    // Direct connection, there is no number to dial.
                        CallInfo direct = new CallInfo();
                        direct.setNumber("");
                        direct.setNumber("");
                        direct.setCallType(2);
                        direct.setSpeed(thisH320Speed);
                        direct.setPBXPrefixAdded(false);
                        result[0] = direct;
                        return result;
                    }
                    lineSpeed = rallavex.util.Math.atoiSpeed(thisH320Speed);
                }

                String[] gatewayInfo;
                // Below the native H.320 maximum the profile is looked up with the raw ISDN speed
                // from the dial info; at or above it, or when the speed is 0, the validated speed
                // is used.
                if (lineSpeed > 0 && lineSpeed < maxH320Natively)
                {
                //  Below the native maximum, look up the profile by the entry's own ISDN speed.
                    gatewayInfo = getGatewayPrePostFix(thisISDNSpeed, 109, bLineNumber);
                }
                else
                {
                    gatewayInfo = getGatewayPrePostFix(thisH320Speed, 109, bLineNumber);
                }

                // getGatewayPrePostFix returns two strings, empty when no profile matches, so the
                // number is wrapped as prefix + number + postfix. Example: prefix "9" and empty
                // postfix turn "5551234" into "95551234".
                if (gatewayInfo != null && gatewayInfo.length > 0)
                {
                    ISDNNumberA = gatewayInfo[0] + ISDNNumberA;
                    if (gatewayInfo.length > 1)
                    {
                        ISDNNumberA += gatewayInfo[1];
                    }
        
                    if (ISDNNumberB != null && ISDNNumberB.length() > 0)
                    {
                        ISDNNumberB = gatewayInfo[0] + ISDNNumberB;
                        if (gatewayInfo.length > 1)
                        {
                            ISDNNumberB += gatewayInfo[1];
                        }
                    }
                    else
                    {
                        ISDNNumberB = ISDNNumberA;
                    }
                }
            }
        
        // Determine if the numbers are valid for H320.
            if (BigBadMama.isValidH320Number(ISDNNumberA))
            {
                boolean pbxPrefixAdded = false;
                // A number longer than its original shows that a prefix was added. Example:
                // original "5551234" dialed as "95551234" sets the flag; an unchanged number
                // leaves it false.
                if (ISDNNumberA.length() > originalISDNNumberA.length())
                {
                    pbxPrefixAdded = true;
                }

                CallInfo h320 = new CallInfo();
                h320.setCallType(2);
                h320.setNumber(ISDNNumberA);
                h320.setNumber(ISDNNumberB);
                h320.setOriginalNumber(originalISDNNumberA);
                h320.setOriginalNumber(originalISDNNumberB);
                h320.setSpeed(thisH320Speed);
                h320.setPBXPrefixAdded(pbxPrefixAdded);
                result[0] = h320;
                // May be null when the area code rule does not apply or has already been used
                // during this pass.
                result[1] = autoAreaCode(ISDNNumberA, null, null, thisH320Speed);
            }
        }
        return result;
    }

    /**
     * Requires an extension that is a valid H.320 number and not an IP address; otherwise both
     * slots stay null. With interface 105 only the IP route is built; on other interfaces an ISDN
     * route is built first and an IP route second.
     */
    private CallInfo[] getGatewayH323CallInfo(VideoCallInfo videoCallInfo, boolean partOfMultisite)
    {
        CallInfo[] result = new CallInfo[2];
        
        if (videoCallInfo != null)
        {
            CallInfo firstCall = null;
            CallInfo secondCall = null;
            
            final String ISDNNumberA     = videoCallInfo.getISDNNumberA();
            final String gatewaySpeed    = "Auto";
            final String extension       = videoCallInfo.getExtension();
        
            if (!isValidH320Number(extension))
            {
                return result;
            }
        
            /* Can only dial IP for Gateway on a V.35 interface. */
            switch (SystemSetting.getInterfaceEnum(0))
            {
            case 105:
                {
                    final String IPAddress = videoCallInfo.getIPAddress();
                    if(IPAddress != null && IPAddress.length() > 0)
                    {
                        // Only dotted IP addresses qualify; an address in any other form adds no
                        // IP route.
                        if(BigBadMama.isDotIPAddress(IPAddress))
                        {
                            String validH323Speed = getValidSpeed(videoCallInfo.getIPSpeed(), "h323", IPAddress);
                            firstCall = new CallInfo();
                            firstCall.setCallType(4);
                            firstCall.setNumber(IPAddress);
                            firstCall.setOriginalNumber(IPAddress);
                            firstCall.setExtension(extension);
                            firstCall.setSpeed(validH323Speed);
                            firstCall.setPBXPrefixAdded(false);
                        }
                    }
                }
                break;
            default:
                {
                    if(ISDNNumberA != null && ISDNNumberA.length() > 0)
                    {
                        if(isValidH320Number(ISDNNumberA))
                        {
                            String rate = getValidSpeed(videoCallInfo.getISDNSpeed(), "h320", ISDNNumberA);
                            firstCall = new CallInfo();
                            firstCall.setCallType(4);
                            firstCall.setNumber(ISDNNumberA);
                            firstCall.setOriginalNumber(ISDNNumberA);
                            firstCall.setExtension(extension);
                            firstCall.setSpeed(rate);
                            firstCall.setPBXPrefixAdded(false);
                        }
                    }
        
                    final String IPAddress = videoCallInfo.getIPAddress();
                    if(IPAddress != null && IPAddress.length() > 0)
                    {
                        if(BigBadMama.isDotIPAddress(IPAddress))
                        {
                            String validH323Speed = getValidSpeed(videoCallInfo.getIPSpeed(), "h323", IPAddress);
                            secondCall = new CallInfo();
                            secondCall.setCallType(4);
                            secondCall.setNumber(IPAddress);
                            secondCall.setOriginalNumber(IPAddress);
                            secondCall.setExtension(extension);
                            secondCall.setSpeed(validH323Speed);
                            secondCall.setPBXPrefixAdded(false);
                        }
                    }
                }
                break;
            }
            
            // Filled slots are packed from the front. Example: no ISDN route but a valid IP
            // address puts the IP call in slot 0 and leaves slot 1 null.
            if(firstCall != null)
            {   
                result[0] = firstCall;
                if(secondCall != null)
                {
                    result[1] = secondCall;
                }            
            }
            else
            {
                if(secondCall != null)
                {
                    result[0] = secondCall;
                }
            }
        }
        return result;
    }
    
    /**
     * Builds a call type 5 entry from the ISDN numbers when an A number exists, using the IP speed
     * limited by the "h323" rules, and returns null when the A number is missing or empty.
     */
    private CallInfo getGatewayH320CallInfo(VideoCallInfo videoInfo, boolean partOfMultisite)
    {
        CallInfo result = null;

        if (videoInfo != null)
        {
        // Get all numbers.
            final String originalISDNNumberA = videoInfo.getISDNNumberA();
            final String originalISDNNumberB = videoInfo.getISDNNumberB();
            String ISDNNumberA = originalISDNNumberA;
            String ISDNNumberB = originalISDNNumberB;
            boolean pbxPrefixAdded = false;
            if (ISDNNumberA != null && ISDNNumberA.length() > 0)
            {
            // Get the speed.
                String thisIPSpeed = getValidSpeed(videoInfo.getIPSpeed(), "h323", ISDNNumberA);

                if (!CallHandler.getInstance().isSettingUpCODCall())
                {
                // Wrap the numbers in the gateway prefix and postfix.
                    String[] gatewayInfo = getGatewayPrePostFix(thisIPSpeed, 107, 0);
                    if (gatewayInfo != null && gatewayInfo.length > 1)
                    {
                        // Example: prefix "8" and postfix "#" turn the number into "8" + number +
                        // "#"; a B number is wrapped the same way only when one exists.
                        ISDNNumberA = gatewayInfo[0] + BigBadMama.removeDot(ISDNNumberA) + gatewayInfo[1];
                        if (ISDNNumberB != null && ISDNNumberB.length() > 0)
                        {
                            ISDNNumberB = gatewayInfo[0] + BigBadMama.removeDot(ISDNNumberB) + gatewayInfo[1];
                        }
                    }
                    // The flag marks that the dialed number grew beyond the stored one because the
                    // gateway prefix or postfix was added.
                    if (ISDNNumberA.length() > originalISDNNumberA.length())
                    {
                        pbxPrefixAdded = true;
                    }
                }
                
                result = new CallInfo();
                result.setCallType(5);
                result.setNumber(ISDNNumberA);
                result.setNumber(ISDNNumberB);
                result.setOriginalNumber(originalISDNNumberA);
                result.setOriginalNumber(originalISDNNumberB);
                result.setExtension(null);
                result.setSpeed(thisIPSpeed);
                result.setPBXPrefixAdded(pbxPrefixAdded);
            }
        }

        return result;
    }

    /**
     * Builds a call type 6 entry (the popup's ISDN_PHONE value) at a speed of 64 from the ISDN
     * voice number, with the PBX prefix of the busy line added to numbers longer than five
     * characters.
     */
    private CallInfo getISDNVoiceCallInfo
    (
        AudioCallInfo audioInfo, 
        int subSourceType, 
        int busyLineNumber
    )
    {
        CallInfo result = null;
        if (audioInfo != null)
        {
            final String originalISDNVoiceNumber = audioInfo.getISDNVoiceNumber();
        
        // If the length of the ISDNVoiceNumber > 5, add a PBX prefix
            String ISDNVoiceNumber = "";
            if (originalISDNVoiceNumber != null && originalISDNVoiceNumber.length() > 0)
            {
                ISDNVoiceNumber = updateISDNNumber(BigBadMama.removeDot(originalISDNVoiceNumber), busyLineNumber);
            }

            if ((ISDNVoiceNumber != null) && (ISDNVoiceNumber.length() > 0)) 
            {
                // A number that is not a valid H.320 number gives null, with no tag set here.
                if ( BigBadMama.isValidH320Number(ISDNVoiceNumber) )
                {
                    boolean pbxPrefixAdded = false;
                    // Example: "5551234" with pbxprefix "9" becomes "95551234", so the flag is
                    // set; "1234" is too short for a prefix and leaves it false.
                    if (ISDNVoiceNumber.length() > originalISDNVoiceNumber.length())
                    {
                        pbxPrefixAdded = true;
                    }
                /* Place in the table with all the others.
                 * ISDN voice is always 64k.
                 */
                    result = new CallInfo();
                    result.setCallType(6);
                    result.setNumber(ISDNVoiceNumber);
                    result.setOriginalNumber(originalISDNVoiceNumber);
                    result.setExtension(null);
                    result.setSpeed("64");
                    result.setPBXPrefixAdded(pbxPrefixAdded);
                }
            }
            else
            {
            //  No number entered: only sub source type 8 still gets an empty call entry.
                switch (subSourceType)
                {
                // Sub source type 8 still gets an entry with no number when none was entered;
                // other sub sources get null.
                case 8:
                    result = new CallInfo();
                    result.setCallType(6);
                    result.setNumber(null);
                    result.setOriginalNumber(null);
                    result.setExtension(null);
                    result.setSpeed("64");
                    result.setPBXPrefixAdded(false);
                    break;
                default:
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Builds a call type 7 entry at a speed of 64 from one or two POTS numbers; unlike the ISDN
     * voice path, the systemtelephoneprefix value is prepended to every non-empty number
     * regardless of its length.
     */
    private CallInfo getPOTSCallInfo(AudioCallInfo audioInfo, int subSourceType)
    {
        CallInfo potsCall = null;

        if (audioInfo != null)
        {
            boolean pbxPrefixAdded = false;
            String number1 = null;
            String number2 = null;
            String originalNumber1 = null;
            String originalNumber2 = null;
            PVector potsNumbers = audioInfo.getPOTSNumbers();
            if (potsNumbers != null && potsNumbers.size() > 0)
            {
                // Lists longer than two numbers match neither case, so number1 stays null and no
                // entry is built.
                switch (potsNumbers.size())
                {
                case 1:
                    originalNumber1 = (String )potsNumbers.get(0);
                    number1 = originalNumber1;
                    if (number1 != null && number1.length() > 0)
                    {
                        number1 = ConfigurationManager.getInstance().getConfigVar("systemtelephoneprefix") + number1;
                        number1 = BigBadMama.removeDot(number1);
                    }
                    break;
                case 2:
                    originalNumber1 = (String )potsNumbers.get(0);
                    originalNumber2 = (String )potsNumbers.get(1);
                    number1 = originalNumber1;
                    number2 = originalNumber2;
                    if (number1 != null && number1.length() > 0)
                    {
                        number1 = ConfigurationManager.getInstance().getConfigVar("systemtelephoneprefix") + number1;
                        number1 = BigBadMama.removeDot(number1);
                    }
                    if (number2 != null && number2.length() > 0)
                    {
                        number2 = ConfigurationManager.getInstance().getConfigVar("systemtelephoneprefix") + number2;
                        number2 = BigBadMama.removeDot(number2);
                    }
                    break;
                default:
                    break;
                }
        
                // The flag is true whenever systemtelephoneprefix is non-empty, because the prefix
                // always lengthens number1. Example: prefix "9" on "5551234" gives "95551234" and
                // true.
                if (number1 != null)
                {
                    if (number1.length() > originalNumber1.length())
                    {
                        pbxPrefixAdded = true;
                    }
                /* Place in the table with all the others.
                 * POTS is always 64k.
                 */
                    potsCall = new CallInfo();
                    potsCall.setCallType(7);
                    potsCall.setNumber(number1);
                    potsCall.setNumber(number2);
                    potsCall.setOriginalNumber(originalNumber1);
                    potsCall.setOriginalNumber(originalNumber2);
                    potsCall.setExtension(null);
                    potsCall.setSpeed("64");
                    potsCall.setPBXPrefixAdded(pbxPrefixAdded);
                }
            }
            else
            {
            //  No POTS number entered: only sub source type 8 still gets an empty call entry.
                switch (subSourceType)
                {
                // An entry with no number is built only for sub source type 8.
                case 8:
                    potsCall = new CallInfo();
                    potsCall.setCallType(7);
                    potsCall.setNumber(null);
                    potsCall.setOriginalNumber(null);
                    potsCall.setExtension(null);
                    potsCall.setSpeed("64");
                    potsCall.setPBXPrefixAdded(false);
                    break;
                default:
                    break;
                }
            }
        }
            
        return potsCall;
    }
    
    /**
     * Builds a call type 8 entry at a speed of 64 from the VTX number, adding the conference phone
     * prefix from configuration to numbers longer than five characters.
     */
    private CallInfo getVTXCallInfo(AudioCallInfo audioInfo, int subSourceType)
    {
        CallInfo vtxCall = null;
        if (audioInfo != null)
        {
        // Need at least one number.
            final String originalVTXNumber = audioInfo.getVTXNumber();
            boolean pbxPrefixAdded = false;
            if ((originalVTXNumber != null) && (originalVTXNumber.length() > 0))
            {
                String vtxNumber = originalVTXNumber;
            // If the length vtxNumber > 5, add the conference phone prefix
                vtxNumber = updatePreFixNumber(BigBadMama.removeDot(vtxNumber), "polycomconferencephoneprefix");

                // Example: "5551234" with prefix "8" becomes "85551234" and sets the flag; "12345"
                // has only five characters and stays unchanged.
                if (vtxNumber.length() > originalVTXNumber.length())
                {
                    pbxPrefixAdded = true;
                }
            /* Place in the table with all the others.
             * VTX is always 64k.
             */
                vtxCall = new CallInfo();
                vtxCall.setCallType(8);
                vtxCall.setNumber(vtxNumber);
                vtxCall.setOriginalNumber(originalVTXNumber);
                vtxCall.setExtension(null);
                vtxCall.setSpeed("64");
                vtxCall.setPBXPrefixAdded(pbxPrefixAdded);
            }
            else
            {
            //  No VTX number entered: only sub source type 7 still gets an empty call entry.
                switch (subSourceType)
                {
                // Here the placeholder with no number is built for sub source type 7, not 8 as in
                // the other audio builders.
                case 7:
                    vtxCall = new CallInfo();
                    vtxCall.setCallType(8);
                    vtxCall.setNumber(null);
                    vtxCall.setOriginalNumber(null);
                    vtxCall.setExtension(null);
                    vtxCall.setSpeed("64");
                    vtxCall.setPBXPrefixAdded(false);
                    break;
                default:
                    break;
                }
            }
        }
        return vtxCall;
    }
    
	/**
	 * Builds a call type 10 entry at a speed of 64 that carries the whole list of SIP speakerphone
	 * numbers, unprefixed, as both its numbers and its original numbers.
	 */
	private CallInfo getSIPSpeakerPhoneCallInfo(AudioCallInfo audioInfo, int subSourceType)
	{
		CallInfo sipSpeakerPhoneCall = null;
		if (audioInfo != null)
		{
			// Need at least one number.
			final PVector originalSIPSpeakerPhoneNumber = audioInfo.getSIPSpeakerPhoneNumbers();
			if (originalSIPSpeakerPhoneNumber != null && originalSIPSpeakerPhoneNumber.size() > 0)
			{
				/*
				 * Place in the table with all the others. Speed is always
				 * 64k.
				 */
				sipSpeakerPhoneCall = new CallInfo();
				sipSpeakerPhoneCall.setCallType(10);
				sipSpeakerPhoneCall.setNumbers(originalSIPSpeakerPhoneNumber);
				sipSpeakerPhoneCall.setOriginalNumbers(originalSIPSpeakerPhoneNumber);
				sipSpeakerPhoneCall.setExtension(null);
				sipSpeakerPhoneCall.setSpeed("64");
				sipSpeakerPhoneCall.setPBXPrefixAdded(false);

			}
			else
			{
				switch (subSourceType)
				{
				// With no numbers, only sub source type 8 gets an entry without a number.
				case 8:
					sipSpeakerPhoneCall = new CallInfo();
					sipSpeakerPhoneCall.setCallType(10);
					sipSpeakerPhoneCall.setNumber(null);
					sipSpeakerPhoneCall.setOriginalNumber(null);
					sipSpeakerPhoneCall.setExtension(null);
					sipSpeakerPhoneCall.setSpeed("64");
					sipSpeakerPhoneCall.setPBXPrefixAdded(false);
					break;
				default:
					break;
				}
			}
		}
		return sipSpeakerPhoneCall;
	}
    
/**
 *   validate
 *   
 *   This method basically looks for duplicates and ensures that the type of call
 *     is correct and error text is provided if necessary.
 *     
 */

    private CallInfo[] validate
    (
        int  connectionType,
        int  callType, 
        DialInfo info, 
        VideoCallInfo videoInfo, 
        AudioCallInfo audioInfo
    )
    {
        // Two slots because ISDN and gateway types can yield a second entry; single-entry types
        // fill slot 0 only.
        CallInfo[] result = new CallInfo[2];
        boolean unknownType = false;

        if (info != null)
        {
            switch (connectionType)
            {
            case ConnectionType.VIDEO:
            // One number for each type of callType, except in the case of H.320 where there may be 2 numbers.
                switch (callType)
                {
                case CallType.ISDN :
                    result = h320CallInfo(info, videoInfo);
                    break;
                case CallType.V35 :
                    result = v35CallInfo(info, videoInfo);
                    break;
                case CallType.H323 :
                    result[0] = h323CallInfo(info, videoInfo);
                    break;
                case CallType.SIP :
                    result[0] = sipCallInfo(info, videoInfo);
                    break;
                case CallType.GATEWAY_H323 :
                    result = gateway323CallInfo(info, videoInfo);
                    break;
                case CallType.GATEWAY_H320 :
                    result[0] = gateway320CallInfo(info, videoInfo);
                    break;
                default:
                    unknownType = true;
                    break;
                }
                break;
            case ConnectionType.VOICE:
                switch (callType)
                {
                case CallType.ISDN_PHONE :
                    result[0] = isdnVoiceCallInfo(info, audioInfo);
                    break;
                case CallType.POTS :
                    result[0] = potsCallInfo(info, audioInfo);
                    break;
                case CallType.VTX :
                    result[0] = vtxCallInfo(info, audioInfo);
                    break;
                case CallType.SIP_SPEAKERPHONE :
                    result[0] = sipSpeakerPhoneCallInfo(info, audioInfo);
                    break;
                // POTS_SPEAKERPHONE is accepted but produces no entry and sets no tag.
                case CallType.POTS_SPEAKERPHONE :
                    break;
                default:
                    unknownType = true;
                    break;
                }
                break;
            default:
                unknownType = true;
                break;
            }
        }
    
        // The duplicate check looks only at slot 0; when it matches, slot 1 is cleared too, so a
        // second ISDN or gateway entry is never dialed on its own.
        if (result[0] != null)
        {
        	String extension    = result[0].getExtension();
            PVector numbers     = result[0].getNumbers();
            String S_PhoneVar1  = null;
            String S_PhoneVar2  = null;

            if ((numbers != null && numbers.size() > 0) || (extension != null && extension.length() > 0))
            {
                switch (numbers.size())
                {
                case 1:
                    S_PhoneVar1 = (String )numbers.get(0);
                    break;
                case 2:
                    S_PhoneVar1 = (String )numbers.get(0);
                    S_PhoneVar2 = (String )numbers.get(1);
                    break;
                default:
                    break;
                }
            
                // Only the first two numbers and the extension take part in the comparison.
                if (alreadyConnectedTo(result[0].getCallTypeString(), S_PhoneVar1, S_PhoneVar2, extension))
                {
                    result[0] = null;
                    result[1] = null;
                }
                else if (unknownType)
                {
                    if (m_lastLanguageErrorTag == null)
                    {
                        m_lastLanguageErrorTag = "CAUSE2SHORT";
                        if (isValidH320Number(S_PhoneVar1)) 
                        {
                            if (SystemSetting.isH320Enabled())
                            {
                                if (SystemSetting.isSlotActive())
                                {
                                    if (!SystemSetting.canDialH320Natively())    // I may be H.320 based
                                        m_lastLanguageErrorTag = LanguageBuilder.translateTag("PLEWAIANDCKLINE");
                                }
                            }
                            else
                            {
                                m_lastLanguageErrorTag = LanguageBuilder.translateTag("CALLTYPE_ISDN_MSG");                
                            }
                        }
                        else if (!SystemSetting.canDialH323())                         // I may be IP based
                        {
                            m_lastLanguageErrorTag = LanguageBuilder.translateTag("PLEWAIANDCKLINEIP");
                        }
                    }
                }
                else
                {
                    // A usable entry clears the tag, which also discards a reason set for an
                    // earlier call type in the same pass over the dial info.
                    m_lastLanguageErrorTag = null;
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the subset of calls allowed in the active conference: all of them when there is no
     * conference type (-1) or no video connection, otherwise those whose type matches the
     * conference's kind, unless mixed dialing is allowed.
     */
    private PVector allowMixedCalls(PVector calls)
    {
        PVector result = null;
        if (calls != null && calls.size() > 0)
        {
            final String activeConference  = 
                ConferenceStats.getInstance().getActiveConference();
            Conference conference       = ConferenceManager.getInstance().findConference(activeConference);
            final int conferenceType    = ConferenceStats.getInstance().getConferenceType(activeConference);
            final short line1           = SystemSetting.getInterfaceEnum(0);
//          Is this a mixed call?  Also need to check for the type of Call the current is.
            final int amIVideoConference = ConferenceStats.getInstance().amIVideoConference();
            result = new PVector();
            if (conferenceType != -1)
            {
                boolean legalCall;
                
                switch (amIVideoConference)
                {
                case 0:      // No video connections
                    result = calls;
                    break;
                default:
                    final int connectionType = -1;
                    CallInfo current = null;
                    // legalCall is set only here, before the loop, so an entry whose call type
                    // matches no case keeps the verdict of the entry before it, or false for the
                    // first entry.
                    legalCall = false;
//                  Allow additions of the existing call type or allowed to override.
                    for (int i = 0; i < calls.size(); i++)
                    {
                        current = (CallInfo )calls.get(i);
                        int callType = current.getCallType();
                        switch (callType)
                        {
                        case CallType.H323 :
                        case CallType.SIP :
                        case CallType.GATEWAY_H320 :
                            // GATEWAY_H320 is grouped with the IP types: the call is legal when
                            // the conference and the call agree on being IP based.
                            legalCall = (ConnectionType.isIPBased(conferenceType) == CallType.isIPBased(callType));
                            break;
                        case CallType.ISDN :
                        case CallType.V35 :
                        case CallType.GATEWAY_H323 :
                            legalCall = (ConnectionType.isH320Based(conferenceType) == ConnectionType.isH320Based(callType));
                        //  Only allow 1 ISDN connection at max if ISDN Call.
                            if (line1 == 105 && conference != null)
                            {
                                // On an interface reporting 105, a conference that already holds a
                                // connection of type 109 refuses another H.320-style call.
                                if (conference.containsConnectionType(109))
                                {
                                    Trace.traceError("Can not have more then one type connection connection");
                                    legalCall = false;
                                }
                            }
                            break;
                        case CallType.ISDN_PHONE :
                        case CallType.POTS :
                        case CallType.VTX :
                        case CallType.SIP_SPEAKERPHONE :
                        case CallType.POTS_SPEAKERPHONE :
                            legalCall = (ConnectionType.isVoiceBased(conferenceType) == ConnectionType.isVoiceBased(callType));
                            break;
                        default:
                            break;
                        }
                        
                        // Each refused entry sets NOMIXEDCALLS and each accepted one clears it, so
                        // the tag reflects the last entry examined. Example: calls [illegal,
                        // legal] end with a null tag and one survivor.
                        if (!m_allowMixedDialing)
                        {
                            if (!legalCall)
                            {
                                m_lastLanguageErrorTag = "NOMIXEDCALLS";
                            }
                            else
                            {
                                m_lastLanguageErrorTag = null;
                                result.add(current);
                            }
                        }
                        else
                        {
                            m_lastLanguageErrorTag = null;
                            result.add(current);
                        }
                    }
                break;
                }
            }
            else
            {
                result = calls;
            }
        }
        
        // A non-empty result clears the tag; an empty one keeps NOMIXEDCALLS from the loop.
        if (result != null && result.size() > 0)
        {
            m_lastLanguageErrorTag = null;
        }
        return result;
    }
    
    /**
     * Returns true whenever mixed dialing is allowed, there is no conference type (-1) or there is
     * no video connection; otherwise the connection type must fit the conference, -1 is always
     * accepted, and a type matching no case is refused with NOMIXEDCALLS.
     */
    private boolean allowMixedCalls(int connectionType)
    {
        boolean result = true;
        final String activeConference  = 
            ConferenceStats.getInstance().getActiveConference();
        Conference conference       = ConferenceManager.getInstance().findConference(activeConference);
        final int conferenceType    = ConferenceStats.getInstance().getConferenceType(activeConference);
        final short line1           = SystemSetting.getInterfaceEnum(0);
//      Is this a mixed call? 
        final int amIVideoConference = ConferenceStats.getInstance().amIVideoConference();
    
        if (!m_allowMixedDialing && conferenceType != -1 && amIVideoConference > 0)
        {
            boolean legalCall = false;
        //  Allow additions of the existing call type.
            switch (connectionType)
            {
            case -1:
                legalCall = true;
                break;
            case ConnectionType.VOICE:
                legalCall = ConnectionType.isVoiceBased(conferenceType);
                break;
            case ConnectionType.H323:
            case ConnectionType.SIP:
            case ConnectionType.GATEWAY_H320:
                legalCall = ConnectionType.isIPBased(conferenceType);
                break;
            case ConnectionType.H320:
            case ConnectionType.GATEWAY_H323:
                legalCall = ConnectionType.isH320Based(conferenceType);
            //  Only allow 1 ISDN connection at max if ISDN Call.
                if (line1 == 105 && conference != null)
                {
                    // On an interface reporting 105, a second connection of the same H.320-style
                    // type is refused.
                    if (conference.containsConnectionType(connectionType))
                    {
                        Trace.traceError(this, "Can not have more then one type connection connection");
                        legalCall = false;
                    }
                }
                break;
            default:
                break;
            }

            if (!legalCall)
            {
                m_lastLanguageErrorTag = "NOMIXEDCALLS";
                result = false;
            }
        }
        return result;
    }

/**
 * Checks to make sure the same number is not dialed multiple times and checks for loopback.
 * if the same number is dialed multiple times then set m_lastLanguageErrorTag
 */
    private boolean alreadyConnectedTo(String calltype,String number1, String number2, String extension)
    {
        // True means the call must not be placed: either it loops back to this system (tag
        // CAUSE180) or it repeats a connection already in the active conference (tag
        // CANNOTDIALSAMENUMBERTWICE).
        boolean result           = false;
        ConfigurationManager configManager = ConfigurationManager.getInstance();
        int callTypeConstant = ConnectionType.asConstant(calltype);
        
        // For IP call types, the dialed number is compared exactly with each of this system's
        // ipaddress, hostname, h323name and h323extension settings; the first match marks a
        // loopback.
        if (ConnectionType.isIPBased(callTypeConstant))
        {
            int count = 0;
            String elements[] = {
            		"ipaddress",
            		"hostname",
            		"h323name",
            		"h323extension" };
        /* When making an IP Call, check if the number dialed equals this H.323 Name,
         * H.323 Extension, IP Address, for Loopback.
         */
            while (count < elements.length)
            {
                // Once a match is found the loop stops, so later settings are not read.
                if (result == false)
                {
                    String localConfig = configManager.getConfigVar(elements[count]);
                    if (localConfig != null && localConfig.length() > 0)
                    {
                        if (localConfig.equals(number1))  // Matches one of the following.
                        {
                            Trace.traceDebug(this, "alreadyConnectedTo(0): setting rc to true");
                            result = true;
                            m_lastLanguageErrorTag = "CAUSE180";
                        }
                    }
                }
                else
                    break;        // No sense checking anymore
                count++;
            }
            
            if (!result)
            {
//            When making an IP call, check if the number dialed equals this H.323 Extension for Loopback.
                String localConfig = configManager.getConfigVar("h323extension");
                // The extension is compared with the local h323extension ignoring case, and only
                // when both are non-empty.
                if (localConfig != null && localConfig.length() > 0 && extension != null && extension.length() > 0 )
                {
                    if (localConfig.equalsIgnoreCase(extension))  // Matches one of the following.
                    {
                        Trace.traceDebug(this, "alreadyConnectedTo(0): setting rc to true");
                        result = true;
                        m_lastLanguageErrorTag = "CAUSE180";
                    }
                }
            }

        }
        else
        {
            // The non-IP path compares the dialed number with this system's own line numbers and
            // its system telephone number.
            String tempNumber1 = BigBadMama.removeDot(number1);

            if (number1 != null)
            {
                String pbxPrefix = configManager.getConfigVar("pbxprefix");
                // A number that equals the bare PBX prefix counts as empty, which skips the line,
                // telephone-number and remote-number checks.
                if (number1.equals(pbxPrefix))
                {
                    number1 = "";
                }
            // When making an ISDN call, check each line to see if the number dialed is this system's own line.
                if (number1.length() > 0)
                {
                    int i = 0;
                    // Checks up to four lines with nonzero bandwidth; a slot number that ends with
                    // the dialed number is a loopback. Example: slot "5551234567" and dialed
                    // "1234567" match.
                    while ((i < 4) && !result)
                    {
                        if ( SystemSetting.getLineBandwidth(0, i) > 0 )
                        {
                            String channel = configManager.getSlotNumber(0, i);
                            channel = BigBadMama.removeDot(channel);
                            
                            if ((channel != null) && (channel.length() > 0) && channel.endsWith(tempNumber1))
                            {
                                Trace.traceDebug(this, "alreadyConnectedTo(1): setting rc to true");
                                result = true;
                                m_lastLanguageErrorTag = "CAUSE180";
                            }
                        }
                        i++;
                    }
                    
                    // The suffix test runs in whichever direction the longer string allows.
                    // Example: dialed "15551234567" against "5551234567" matches, and so does
                    // dialed "1234567" against "5551234567".
                    String t120String = configManager.getConfigVar("systemtelephonenumber");
                    if (t120String != null && t120String.length() > 0)
                    {
                    /* When making an ISDN call, check if the number dialed
                     * equals the system telephone number. */
                        if (number1.length() > t120String.length())
                        {
                            if (number1.endsWith(t120String))
                            {
                                Trace.traceDebug(this, "alreadyConnectedTo(2): setting rc to true");
                                result = true;
                                m_lastLanguageErrorTag = "CAUSE180";
                            }
                        }
                        else
                        {
                            if (t120String.endsWith(number1))
                            {
                                Trace.traceDebug(this, "alreadyConnectedTo(3): setting rc to true");
                                result = true;
                                m_lastLanguageErrorTag = "CAUSE180";
                            }
                        }
                    }
                }
            }
        }
        
        // Repeat checks run only when no loopback was found and amIConference reports a positive
        // count.
        if (!result)
        {
            ConferenceStats confStats      = ConferenceStats.getInstance();
            final int nCalls = confStats.amIConference();
            if (nCalls > 0)
            {
                String [] connectionArray = confStats.getAllConnectionIDs(confStats.getActiveConference());
                String farSiteIPAddress = null;
                String farSiteNumber = null;
                String farSiteExt = null;
                
                if (connectionArray != null && connectionArray.length > 0)
                {
                    Call[] calls = null;
                    String farSiteAddress = null;
                    for (int i = 0; i < connectionArray.length && !result; i++)
                    {
                        Connection connection = ConferenceManager.getInstance().findConnection(connectionArray[i]);
                        if (connection != null)
                        {
                            if (connection.getProfile() != null)
                            {
                                if (number1 != null && number1.length() > 0)
                                {
                                // Compare the far site address of each call with the dialed number.
                                    calls = connection.getCalls();
                                    if (calls != null)
                                    {
                                        for (int j = 0; j < calls.length; j++)
                                        {
                                            // Exact equality with any call's far site address
                                            // marks the number as already connected.
                                            farSiteAddress = calls[j].getFarSiteAddress();
                                            Trace.traceDebug("alreadyConnectedTo() : far address              = " + farSiteAddress + " local address = " + calls[j].getLocalSiteAddress());
                                            if (farSiteAddress != null && farSiteAddress.length() > 0 && farSiteAddress.equals(number1))
                                            {
                                                Trace.traceDebug(this, "alreadyConnectedTo(9): setting rc to true");
                                                m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
                                                result = true;
                                                break;
                                            }
                                        }
                                    }
                                    
                                    if (!result)
                                    {
                                        farSiteIPAddress = connection.getProfile().m_farIPAddress;
                                        farSiteNumber = connection.getProfile().m_farNumber1;
                                        farSiteExt = connection.getExtension();
                                 
                                        // A stored far IP address or far number ending with the
                                        // dialed number is a repeat when no extension is dialed,
                                        // or when the dialed extension equals the connection's.
                                        // Example: far number "15551234567" and dialed
                                        // "5551234567" with no extension is a repeat; extension
                                        // "12" against "34" is not.
                                        if (farSiteIPAddress != null && farSiteIPAddress.length() > 0 && farSiteIPAddress.endsWith(number1))
                                        {
                                            if (extension == null || extension.length() == 0)
                                            {
                                                Trace.traceDebug(this, "alreadyConnectedTo(4): setting rc to true");
                                                m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
                                                // Returns at once, skipping the remaining
                                                // connections.
                                                return true;
                                            }
                                            if (farSiteExt != null && extension.equals(farSiteExt))
                                            {
                                                Trace.traceDebug(this, "alreadyConnectedTo(5): setting rc to true");
                                                m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
                                                return true;
                                            }
                                        }
                                        if (farSiteNumber != null && farSiteNumber.length() > 0 && farSiteNumber.endsWith(number1))
                                        {
                                            if (extension == null || extension.length() == 0)
                                            {    
                                                Trace.traceDebug(this, "alreadyConnectedTo(6): setting rc to true");
                                                m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
                                                return true;
                                            }
                                            if (farSiteExt != null && extension.equals(farSiteExt))
                                            {
                                                Trace.traceDebug(this, "alreadyConnectedTo(7): setting rc to true");
                                                m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
                                                return true;
                                            }
                                        }
                                    }
                                }
                                else if (extension != null && extension.length() > 0)
                                {
                                    // A dial with only an extension is a repeat when any
                                    // connection's extension equals it exactly.
                                    farSiteExt = connection.getExtension();
                                    if (farSiteExt != null && farSiteExt.length() > 0 && farSiteExt.equals(extension))
                                    {
                                        Trace.traceDebug(this, "alreadyConnectedTo(8): setting rc to true");
                                        m_lastLanguageErrorTag = "CANNOTDIALSAMENUMBERTWICE";
                                        return true;
                                    }
                                }
                                else
                                {
                                    Trace.traceDebug(this, "Remote Number or extension did not match");
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return result;
    }    
    
//****************************************************************************
//  Get the gateway pre/post fix  
/**
 * Returns an array of pre/post fix where array[0] = Prefix and array[1] = postfix associated to number.
 * 
 */
    protected String[] getGatewayPrePostFix(String number, int connectionType, int lineNumber)
    {
    //  Get the prefix and postfix information based on the line number.
    //    PreFix is always first element, postfix is the second.
        rallavex.util.PVector profiles;
        // Defaults to two empty strings, so callers can concatenate both slots without null
        // checks, and the method never returns null.
        String prePostString[] = {"", ""};
        
        if (number != null && number.length() > 0)
        {
            String dialProfile = null;
            // For IP-based types a non-empty gatewayprefix setting is returned with an empty
            // postfix when path navigation is available; without path navigation the
            // gatewayprepostfix profile is consulted.
            if (ConnectionType.isIPBased(connectionType))
            {
                if (GatekeeperStatus.isPathNavigatorAvailable())
                {
                    prePostString[0] = ConfigurationManager.getInstance().getConfigVar("gatewayprefix");
                    if (prePostString[0] != null && prePostString[0].length() > 0) // If prefix is valid return and not check the profile
                    {
                        return prePostString;
                    }
                }
                else
                {
                    dialProfile = "gatewayprepostfix";
               }
            }
            else
            {
                // Non-IP types use the profile named by the profiles setting, with "1" appended
                // for line number 1.
                dialProfile = ConfigurationManager.getInstance().getConfigVar("profiles");
                if (lineNumber == 1)
                {
                    dialProfile += "1";
                }
            }

            profiles = ConfigurationChoice.getChoiceFromDat(dialProfile);
            if (profiles != null && profiles.size() > 0)
            {
                // A matching profile line of two tokens supplies only a prefix (token 1); three
                // tokens supply prefix and postfix (tokens 1 and 2); any other count leaves both
                // empty. Example: tokens ["x","9","#"] give prefix "9" and postfix "#".
                String[] insertPointArray = BigBadMama.getTokensFromCommaLine(profiles, number);
                
                if (insertPointArray != null)
                {
                    switch (insertPointArray.length)
                    {
                    case 2:
                        break;
                    case 3:
                        prePostString[1] =  insertPointArray[2];
                        break;
                    default:
                        return prePostString;
                    }
                    prePostString[0] = insertPointArray[1];
                }
            }
        }
        return prePostString;
    }
    
    private String updateISDNNumber(String isdnNumber, int busyLineNumber)
    {
        String result = null;
        String key = "pbxprefix";
        if (busyLineNumber != 0)
        {
            key += "1";
        }
        result = updatePreFixNumber(isdnNumber, key);
        return result;
    }
    
    /**
     * Example: "123456" has six characters and gets the prefix; "12345" is returned unchanged, as
     * is any number when the prefix setting is empty.
     */
    private String updatePreFixNumber(String number, String preFixKey)
    {
        String result = number;
        String systemPrefix = ConfigurationManager.getInstance().getConfigVar(preFixKey);
        if (number != null && number.length() > 5)
        {
        // Only numbers longer than 5 digits get the prefix
            if(systemPrefix != null && systemPrefix.length() > 0)
                result = systemPrefix + number;
        }
        return result;
    }
    
    /**
     * Filters the candidate calls by capacity using the count from amIVideoConference: audio-only
     * calls pass while the count is below the maximum, other calls while it is below the maximum
     * minus one. Example: a maximum of 4 and a count of 3 keeps audio calls and drops video calls.
     */
    private PVector reachedMaximumConnection(PVector callInfos)
    {
        PVector result = null;
        if (callInfos != null && callInfos.size() > 0)
        {
            result = new PVector();
            String ON = null;
            // Without path navigation the setting name stays null when the per-conference maximum
            // is looked up.
            if (GatekeeperStatus.isPathNavigatorAvailable())
            {
                ON = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
            }
            final int numConnections = ConferenceStats.getInstance().amIVideoConference();
            int maxEndpointsPerConference = ConfigSet.getMaxEndpointsPerConference(ON);
            int maxUsers = -1;
            CallInfo current = null;
            for (int i = 0; i < callInfos.size(); i++)
            {
                current = (CallInfo )callInfos.get(i);
                if (current != null)
                {
                    boolean audio = CallType.isAudioOnly(current.getCallType());
                    if (audio)
                    {
                        if (numConnections < maxEndpointsPerConference)
                        {
                            result.add(current);
                        }
                    }
                    else
                    {
                        if (numConnections < maxEndpointsPerConference-1)
                        {
                            result.add(current);
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Uses the total count from amIConference and adds one slot for incoming calls. Example with a
     * maximum of 4 and 4 connections: an outgoing video call is over (4 >= 3), an incoming video
     * call also (4 >= 4), an incoming voice call is not (4 < 5).
     */
    public boolean reachedMaximumConnection(int connectionType, boolean incoming)
    {
        boolean reached = false;
        String ON = null;
        if (GatekeeperStatus.isPathNavigatorAvailable())
        {
            ON = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
        }
        final int numConnections = ConferenceStats.getInstance().amIConference();
        int i = 1;
        int maxUsers = -1;
        
        maxUsers = ConfigSet.getMaxEndpointsPerConference(ON);
        if (incoming)
        {
            maxUsers += i;
        }
    
    // ---------------------------------------------------------------------
    // Unknown (-1) and voice based connections may use every slot,
    // any other connection leaves one slot free.
    // ---------------------------------------------------------------------
        if (connectionType == -1 ||
            ConnectionType.isVoiceBased(connectionType))
        {
            if (numConnections >= maxUsers)
            {
                reached = true;
            }
        }
        else
        {
            if (numConnections >= maxUsers - i)
            {
                reached = true;
            }
        }
        return reached;
    }
    
    public final boolean isV35DirectConnect(String destinationAddress, int connectionType, int callType)
    {
        boolean allowV35Direct = false;
        
    //  Only on a V.35 interface that is not set up as dialable.
        if (SystemSetting.getInterfaceEnum(0) == 105 &&
            !ConfigurationManager.getInstance().getConfigVarBoolean("v35dialable"))
        {
            switch (connectionType)
            {
            case ConnectionType.AUTO:
            case ConnectionType.VIDEO:
            case ConnectionType.SPECIFIED:
                if (callType != CallType.V35 && callType != CallType.ISDN && callType != CallType.INACTIVE && callType != CallType.UNSPECIFIED)
                {
                    // Other call types leave the result false.
                    break;
                }
            // Without a destination address the call is a direct connection.
                if (destinationAddress != null && destinationAddress.length() != 0 && !destinationAddress.equals(" "))
                {
                    allowV35Direct = false;
                    break;
                }
                allowV35Direct = true;
                break;
            case ConnectionType.H320:
                allowV35Direct = true;
                break;
            default:
                allowV35Direct = false;
                break;
            }
        }

        return allowV35Direct;
    }

    /**
     * Anything that parses as an IP address is rejected before the H.320 number rules are applied.
     */
    public final boolean isValidH320Number(String incomingString)
    {
        return !BigBadMama.validIPAddress(incomingString) ? BigBadMama.isValidH320Number(incomingString) : false;
    }

    /**
     * Exact, case-sensitive membership in the configured speeds list.
     */
    public boolean isValidSpeed(String speed)
    {
        PVector possibleSpeeds = ConfigurationChoice.getChoices("speeds");
        return possibleSpeeds.contains(speed);
    }

    /**
     * Scans the speeds list from the last choice down, stopping before index 0, and returns the
     * first choice whose value does not exceed max; if none fits, max itself is returned as a
     * string. Example: choices ["64","128","384","768"] with max 512 give "384"; max 64 gives "64"
     * from the fallback.
     */
    private final String getFastestSpeed(int max)
    {
        String result = null;
        PVector possibleSpeeds = ConfigurationChoice.getChoices("speeds");
        if (possibleSpeeds != null && possibleSpeeds.size() > 0 && max >= SystemConstraint.getMinSpeed())
        {
            int current = possibleSpeeds.size() - 1;
            while (current > 0 && result == null)
            {
                result = (String )possibleSpeeds.get(current);
                if (rallavex.util.Math.atoiSpeed(result) > max)
                {
                    result = null;
                }
                current--;
            }
            
            if (result == null)
            {
                result = max + "";
            }
        }
        else
        {
            // Used when no speeds are configured or max is below the system's minimum speed.
            result = "128";
        }
        return result;
    }
    
    /**
     * Resolves a requested speed in four steps: a direct V.35 connection returns "direct"; "Auto"
     * or null is replaced by the configured default for the type; an invalid value is
     * reinterpreted; finally anything above the type's maximum is lowered with getFastestSpeed.
     */
    protected final String getValidSpeed(String incomingSpeed, String connectionType, String address)
    {
        String returnSpeed = incomingSpeed;        // return what was sent in unless, we find that it is not a valid speed.
        if (isV35DirectConnect(address, ConnectionType.asConstant(connectionType), 101))
        {
            return "direct";
        }
        int maxSpeed = rallavex.util.Math.atoiSpeed("128");    // 128 as default max

        int connectionTypeConstant = ConnectionType.asConstant(connectionType);
        switch (connectionTypeConstant)
        {
        // Voice tops out at 64, H323 and SIP at the H.323 maximum, H320 at the native H.320
        // maximum, and every other type at 128.
        case ConnectionType.VOICE:
            maxSpeed = rallavex.util.Math.atoiSpeed("64");
            break;
        case ConnectionType.H323:
        case ConnectionType.SIP:
            maxSpeed = SpeedData.getInstance().getMaxH323Speed();
            break;
        case ConnectionType.H320:
            maxSpeed = SpeedData.getInstance().getMaxH320Natively(); 
            break;
        default:
            break;
        }
        
        if (incomingSpeed == null || incomingSpeed.equalsIgnoreCase("Auto"))
        {
            String checkVar = null;
            if(ConnectionType.VOICE == connectionTypeConstant)
            {
                returnSpeed = "64";
            }
            else if (ConnectionType.isIPBased(connectionTypeConstant))
            {
                checkVar = "globaladdrmaxh323";
            }
            else
            {
                checkVar = "globaladdrmaxh320";
            }
            
            if (checkVar != null)
            {
                returnSpeed = ConfigurationManager.getInstance().getConfigVar(checkVar);
            }

            // incomingSpeed is replaced as well, so the parsing below works on the configured
            // default rather than on "Auto".
            incomingSpeed = returnSpeed;
        }
        
        // An invalid speed in "Nx" form becomes N times 64 when N exceeds 2, otherwise the text is
        // kept; any other invalid text is kept when it parses to a nonzero speed, else 128 is
        // used. Example: "6x" becomes "384" and "2x" stays "2x".
        if (!SpeedData.getInstance().validSpeed(returnSpeed))
        {
            returnSpeed = "128";
            final int tempPosition = incomingSpeed.toLowerCase().indexOf("x".charAt(0));
            if(tempPosition >= 0)
            {
                final int tempSearch = rallavex.util.Math.atoi(incomingSpeed.substring(0, tempPosition));
                if (tempSearch > 2)
                {
                    returnSpeed = Integer.toString(tempSearch * 64);
                }
                else
                {
                    returnSpeed = incomingSpeed;
                }
            }
            else
            {
                if (rallavex.util.Math.atoiSpeed(incomingSpeed) != 0)
                {
                    returnSpeed = incomingSpeed;
                }
            }
        }
        
        // Example: a 1024 request with a 768 maximum is replaced by the fastest listed speed not
        // above 768.
        if (rallavex.util.Math.atoiSpeed(returnSpeed) > maxSpeed)
        {
            returnSpeed = getFastestSpeed(maxSpeed);
        }
        
        return returnSpeed;
    }
    
    /**
     * Adds one extra ISDN entry per pass with "1" in front of the number when the
     * always-dial-country-code rule is on, the number has exactly ten characters once dots are
     * handled by removeDot, and the configured country code is 1.
     */
    private CallInfo autoAreaCode(String number1, String number2, String extension, String validSpeed)
    {
        CallInfo autoAreaCode = null;
        if (!m_autoAreaCodeDone)
        {
            if (ConfigurationManager.getInstance().getConfigVarBoolean("dialrulegabalwaysdialcntrycode"))
            {
                final String validNumber1 = BigBadMama.removeDot(number1);
                if (validNumber1.length() == 10)
                {
                    final String countryCode = ConfigurationManager.getInstance().getConfigVar("countrycode");
                    Trace.traceDebug(this, "autoAreaCode() : Add 1 to number since there are 10 numbers and country code == 1");
                    if (rallavex.util.Math.atoi(countryCode) == 1)
                    {
                        autoAreaCode = new CallInfo();
                        PVector numbers = new PVector(2);
                        // The "1" is put in front of the number as received, not of the string
                        // whose length was tested.
                        numbers.add("1" + number1);
                        numbers.add(number2);
                        autoAreaCode.setNumbers(numbers);
                        autoAreaCode.setCallType(2);
                        autoAreaCode.setSpeed(validSpeed);
                        autoAreaCode.setPBXPrefixAdded(false);
                        m_autoAreaCodeDone = true;
                    }
                }
            }
        }
        return autoAreaCode;
    }

/**
 * IMessageListener methods that need to be implemented
 */
    public void update(Message info) 
    {
        String desc = null;
        String key = null;
        String inData = null;
    
        if (null != info)
        {
            switch (info.getIdentifier())
            {
            // Only CONFIGURATION_UPDATE messages with at least two parameters are handled; the
            // first parameter names the setting and the second carries its value.
            case MessageConstants.CONFIGURATION_UPDATE:
                if (info.parameterCount() > 1)
                {
                    desc = info.parameterAt(0);
                    inData = info.parameterAt(1);
                    if (desc.equalsIgnoreCase("allowmixedcalls"))
                    {
                        // Only "True" in any letter case enables mixed dialing; null, empty or any
                        // other value disables it.
                        if ((inData != null) && (inData.length() > 0) && inData.equalsIgnoreCase("True"))
                        {
                            m_allowMixedDialing = true;
                        }
                        else
                        {
                            m_allowMixedDialing = false;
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
     * Builds the H323 entry only when the system can dial H.323; otherwise it sets CALLTYPE_IP_MSG
     * unless a duplicate or loopback tag is already present, so that stronger reason is kept.
     */
    private CallInfo h323CallInfo(DialInfo info, VideoCallInfo videoInfo)
    {
        CallInfo result = null;
        if (!SystemSetting.canDialH323())
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CALLTYPE_IP_MSG";
        }
        else
        {
            result = getH323CallInfo(videoInfo, info.isPartOfMultisite());
        }
        return result;
    }
    
    /**
     * Gated on SIP capability; a refusal sets CAUSE2SHORT unless a duplicate or loopback tag is
     * already set.
     */
    private CallInfo sipCallInfo(DialInfo info, VideoCallInfo videoInfo)
    {
        CallInfo result = null;
        if (!SystemSetting.canDialSIP())
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CAUSE2SHORT";
        }
        else
        {
            result = getSIPCallInfo(videoInfo, info.isPartOfMultisite());
        }
        return result;
    }

    /**
     * With H.320 enabled on an interface reporting 105 the V.35 builder is used; otherwise native
     * H.320 dialing must be possible, or CALLTYPE_ISDN_MSG is set and both slots stay null.
     */
    private CallInfo[] h320CallInfo(DialInfo info, VideoCallInfo videoInfo)
    {
        CallInfo[] result = {
            null, null };

        if (SystemSetting.isH320Enabled() && SystemSetting.getInterfaceEnum(0) == 105)
        {
            result = v35CallInfo(info, videoInfo);
        }
        else
        {
            if (!SystemSetting.canDialH320Natively())
            {
                if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                    m_lastLanguageErrorTag != "CAUSE180")
                {
                    m_lastLanguageErrorTag = "CALLTYPE_ISDN_MSG";
                }
            }
            else
            {
                result = getH320CallInfo(videoInfo, 0, info.isPartOfMultisite());
            }
        }
        return result;
    }
    
    private CallInfo[] v35CallInfo(DialInfo info, VideoCallInfo videoInfo)
    {
        CallInfo[] result = {
            null, null };

        if (SystemSetting.isH320Enabled() && SystemSetting.getInterfaceEnum(0) == 105)
        {
            result = getH320CallInfo(videoInfo, 0, info.isPartOfMultisite());
        }
        else
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CALLTYPE_ISDN_MSG";                
        }
        return result;
    }

    /**
     * Gated on IP gateway capability; the result is always a two-slot array, empty when refused.
     */
    private CallInfo[] gateway323CallInfo(DialInfo info, VideoCallInfo videoInfo)
    {
        CallInfo[] result = {
            null, null };

        if (!SystemSetting.canDialIPGateway())
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CAUSE2SHORT";
        }
        else
        {
            result = getGatewayH323CallInfo(videoInfo, info.isPartOfMultisite());
        }
        return result;
    }

    /**
     * Gated on H.320 gateway capability; a refusal gives null and CAUSE2SHORT unless a stronger
     * tag is set.
     */
    private CallInfo gateway320CallInfo(DialInfo info, VideoCallInfo videoInfo)
    {
        CallInfo result = null;
        if (!SystemSetting.canDialH320Gateway())
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CAUSE2SHORT";
        }
        else
        {
            result = getGatewayH320CallInfo(videoInfo, info.isPartOfMultisite());
        }
        return result;
    }

    private CallInfo isdnVoiceCallInfo(DialInfo info, AudioCallInfo audioInfo)
    {
        CallInfo result = null;
        if (!SystemSetting.canDialH320Voice())
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CAUSE2SHORT";
        }
        else
        {
            result = getISDNVoiceCallInfo(audioInfo, info.getSubSourceType(), 0);
        }
        return result;
    }

    /**
     * Gated on POTS capability; passes the dial info's sub source type so an empty number can
     * still give a placeholder.
     */
    private CallInfo potsCallInfo(DialInfo info, AudioCallInfo audioInfo)
    {
        CallInfo result = null;
        if (!SystemSetting.canDialPOTS())
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CAUSE2SHORT";
        }
        else
        {
            result = getPOTSCallInfo(audioInfo, info.getSubSourceType());
        }        
        return result;
    }

    /**
     * Gated on VTX capability; the sub source type decides whether an empty number yields a
     * placeholder.
     */
    private CallInfo vtxCallInfo(DialInfo info, AudioCallInfo audioInfo)
    {
        CallInfo result = null;
        if (!SystemSetting.canDialVTX())
        {
            if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" && 
                m_lastLanguageErrorTag != "CAUSE180")
                m_lastLanguageErrorTag = "CAUSE2SHORT";
        }
        else
        {
            result = getVTXCallInfo(audioInfo, info.getSubSourceType());
        }        
        return result;
    }
    
    /**
     * Gated on speakerphone capability; refusal sets CAUSE2SHORT unless a duplicate or loopback
     * tag is set.
     */
    private CallInfo sipSpeakerPhoneCallInfo(DialInfo info, AudioCallInfo audioInfo)
    {
		CallInfo result = null;
		if (!SystemSetting.canDialSpeakerphone())
		{
			if (m_lastLanguageErrorTag != "CANNOTDIALSAMENUMBERTWICE" &&
				m_lastLanguageErrorTag != "CAUSE180")
				m_lastLanguageErrorTag = "CAUSE2SHORT";
		}
		else
		{
			result = getSIPSpeakerPhoneCallInfo(audioInfo, info.getSubSourceType());
		}
		return result;
    }
    
    /**
     * Shows the distinct texts as buttons, blocks until the popup returns, and maps the chosen
     * text back to a call type number, or 105 for the translated PHONE text. Text that matches no
     * known display text returns the raw button index; -1 is returned when no choice is made.
     */
    public int showCallTypeSelectionPopup(String strings[])
    {
        int result = -1;
        PVector messages = null;
        if (strings != null && strings.length > 0)
        {
            String current = null;
            messages = new PVector();
            for (int i = 0; i < strings.length; i++)
            {
                current = strings[i];
                // Keeps the first occurrence of each text, so button indexes match positions in
                // messages rather than in the input array.
                if (messages.indexOf(current) == -1)
                {
                    messages.add(current);
                }
            }
            
            PopupPanel popup = new PopupPanel(LanguageBuilder.translateTag("CALLTYPE_SELECT"), messages.toStringArray(), true);
            // The popup waits up to three times the default popup timeout.
            PopupFrame.getInstance().showPopup(popup, null, popup.getPreferredSize(), true, PopupFrame.getInstance().getDefaultTimeout() * 3);
            result = popup.getSelectedButtonIndex();
        }
        
        if (result != -1)
        {
        // Map the chosen display text back to its call type.
            String choice = (String )messages.get(result);
            if (choice != null && choice.length() > 0)
            {
                if (choice.equals(CallType.asDisplayText(CallType.H323)))
                {
                    result = 0;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.SIP)))
                {
                    result = 1;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.ISDN)))
                {
                    result = 2;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.V35)))
                {
                    result = 3;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.GATEWAY_H323)))
                {
                    result = 4;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.GATEWAY_H320)))
                {
                    result = 5;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.ISDN_PHONE)))
                {
                    result = 6;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.POTS)))
                {
                    result = 7;
                }
                else if (choice.equals(CallType.asDisplayText(CallType.VTX)))
                {
                    result = 8;
                }
				else if (choice.equals(CallType.asDisplayText(CallType.SPEAKERPHONE)))
				{
					result = 9;
				}
				else if (choice.equals(CallType.asDisplayText(CallType.SIP_SPEAKERPHONE)))
				{
					result = 10;
				}
				else if (choice.equals(CallType.asDisplayText(CallType.POTS_SPEAKERPHONE)))
				{
					result = 11;
				}
				else if (choice.equals(LanguageBuilder.translateTag("PHONE")))
                {
                    result = 105;
                }
            }                
        }
        
        return result;
    }

    /**
     * False when POTS cannot be dialed, or when an audio conference is active and already holds a
     * call of type 7; otherwise true.
     */
    public boolean canAddPOTSCall()
    {
        boolean canDialPOTS = true;

        if (SystemSetting.canDialPOTS())
        {
            if (ConferenceStats.getInstance().amIAudioConference() > 0)
            {
                Conference confObject = ConferenceManager.getInstance().findConference(ConferenceStats.getInstance().getActiveConference());
                if (confObject.containsCallsOfType(null, 7))
                {
                    canDialPOTS = false;
                }
            }        
        }
        else
        {
            canDialPOTS = false;
        }
        return canDialPOTS;
    }

    /**
     * Refuses an incoming call only when its type needs a capability the system lacks; ISDN is
     * checked only for non-voice connections, ISDN_PHONE only for voice connections, and types not
     * listed are accepted.
     */
    private boolean callAnswerable(Connection rcvConnection)
    {
        boolean result = true;

        if (rcvConnection != null)
        {
            switch (rcvConnection.getCallType())
            {
            case CallType.H323 :
                if (!SystemSetting.canDialH323())
                    result = false;
                break;
            case CallType.SIP :
                if (!SystemSetting.canDialSIP())
                    result = false;
                break;
            case CallType.ISDN :
                if (rcvConnection.getConnectionType() != ConnectionType.VOICE)
                {
                    if (!SystemSetting.canDialH320Natively())
                    {
                        result = false;
                    }
                }
                break;
                
            case CallType.ISDN_PHONE :
                if (rcvConnection.getConnectionType() == ConnectionType.VOICE)
                {
                    if (!SystemSetting.canDialH320Voice())
                    {
                        result = false;
                    }
                }
                break;
                
            case CallType.POTS :
                if (!SystemSetting.canDialPOTS())
                    result = false;
                break;
        
            case CallType.SPEAKERPHONE :
			case CallType.SIP_SPEAKERPHONE :
				if (!SystemSetting.canDialSpeakerphone())
					result = false;
				break;
            default:
                break;
            }
        }
        return result;
    }
}
