/*
 * Groups Connection objects under one conference ID string and keeps them in a table keyed by
 * connection ID. Conference-wide state is worked out by scanning that table: pending, active,
 * hold, transferring, rate, encryption and connection type. add and delete keep each connection's
 * conference ID and slot index consistent. delete closes gaps in the slot numbering and, once the
 * table is empty, resets the object through init so it can be reused. A departing connection goes
 * through checkDialInfo, which either posts its queued dial request or picks a screen and
 * disconnect popup; it may start a timer whose update callback saves the connection once the popup
 * is gone. The class also tracks MCU terminal names, a short newest-first list of chair commands
 * matched against replies, and chair-control ownership.
 */
package rallavex.conference;

import java.util.Enumeration;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.interfaces.IChairControl;
import rallavex.interfaces.IContent;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.IAccountCodeValidator;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Implements ITimerListener so that the disconnect popup timer subscribed in checkDialInfo calls
 * back into update with its timer ID.
 */
public final class Conference implements ITimerListener
{

    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Cap on the chair command list; addChairCommand drops entries from the oldest end beyond this
     * count.
     */
    private static final int MAX_NUM_CHAIR_COMMANDS = 5;
    
    protected String     m_strConferenceID;          // ID of conference
    /**
     * Parsed from the ID string in the constructor. A value of -1 skips the hangup-button update
     * and makes findConnectionIndex size its slot array to the current count plus one. Any
     * negative value also skips checkDialInfo and the "closed" state in delete.
     */
    protected int        m_conferenceID;             // ID of conference as an int
    /**
     * Keyed by Connection.getID(); add replaces any different object stored under the same key.
     */
    protected PHashtable m_connection;               // Connection objects associated with conference
    /**
     * Starts as "opened" and is set to "closed" by delete; setState ignores null and empty
     * strings, so only init can store "".
     */
    protected String     m_strState;                 // "", "opened", "closed"
    
    /**
     * Connection ID set through setSpeakerID; null makes getIncomingSpeakerID fall back to the
     * connection in slot 0, and delete clears it when the table empties.
     */
    protected String     m_speakerConnection;

    /**
     * Aggregate status code recomputed by updateEncryptStatus. init sets it to 3 when the
     * "encryptionenable" config variable reads "False", and add then stops updating it.
     */
    protected int        m_encryptState = 2;  
    
    /**
     * Terminal ID to terminal name. joinTerminal(termID) stores the ID as its own name until a
     * real name arrives, and refreshTermNames re-requests exactly those entries.
     */
    private PHashtable   m_hashTableTermList;
    private String       m_mcuNumber;
    
    /**
     * Newest-first list of ChairCommandResponse entries; the capacity is one over the cap because
     * addChairCommand inserts before it trims.
     */
    private PVector m_vectorChairCommandList;
    /**
     * Set and cleared only by checkCommandResponse, on chairAcquire or chairRelease replies whose
     * third parameter is "granted".
     */
    protected boolean    m_hasChairControl;
    
    // for unexpected disconnects, remember the connection
    // that was disconnected.
    private int m_disconnectPopupTimerID;
    private static final int DISCONNECT_POPUP_TIMEOUT = 5 * 1000;   // 5 seconds
    /**
     * Farsite-dropped connection waiting for its directory save until update sees that the popup
     * is gone.
     */
    private Connection m_savedConnection;
    
    /**
     * Creates an open, empty conference whose string ID is the given value. init is not called
     * here, so the encryption config check first happens on the first reset.
     */
    protected Conference(String connectionID)
    {
        m_connection          = new PHashtable();
        m_strConferenceID     = null;
        m_conferenceID        = -1;
        m_strState            = null;
        m_speakerConnection   = null;
        m_encryptState        = 2;
        
        m_hashTableTermList   = new PHashtable();
        m_mcuNumber           = null;
        
        m_vectorChairCommandList = new PVector(MAX_NUM_CHAIR_COMMANDS + 1);
        m_hasChairControl     = false;
        
        m_disconnectPopupTimerID = ThreadTimer.INVALID_ID;
        m_savedConnection        = null;
        
        this.m_strConferenceID = connectionID;
        // atoi turns the string ID into the int form used for the -1 and negative checks
        // elsewhere.
        this.m_conferenceID    = rallavex.util.Math.atoi(m_strConferenceID);
        this.m_strState        = "opened";
    }

    /**
     * Detaches every connection and clears all per-conference data so the object can be reused;
     * delete calls this once the table becomes empty. m_encryptState is only forced to 3 here,
     * never reset to its starting value.
     */
    public void init() 
    {
        Enumeration e = m_connection.elements();        // get all connections
        Connection connection = null;
        while( e.hasMoreElements() ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                // The conference ID is cleared before the connection purges itself, so no
                // connection is left pointing at this conference after the table is cleared.
                connection.setConferenceID( "" );       // remove us from conference
                connection.init();                      // purge old connection info
            }
        }
        m_connection.clear();
        m_strState          = "";
        // Exact, case-sensitive comparison, so only the string "False" disables encryption
        // tracking.
        if( ConfigurationManager.getInstance().getConfigVar("encryptionenable").equals("False") ) {
            m_encryptState  = 3;
        }
        m_hashTableTermList.removeAllElements();
        m_mcuNumber         = null;
        m_vectorChairCommandList.removeAllElements();
        m_hasChairControl   = false;
    }
    
    /**
     * Traces the conference ID, the connection count, every terminal entry and then each
     * connection. The indent doubles for the nested connection output, so " " becomes "  ".
     * getConnnectionID calls this when two connections claim the same slot.
     */
    public void dumpStats( String indent ) 
    {
        String t = null;
        Trace.traceDebug( indent + "Confernce[" + m_strConferenceID + "]" );
        Trace.traceDebug( indent + "Number of Connection = " + m_connection.size() );
        Trace.traceDebug( indent + "MCU Termial count    = " + m_hashTableTermList.size() );
        Enumeration e = m_hashTableTermList.keys();
        String str = "";
        while( e.hasMoreElements() ) {
            str = (String)e.nextElement();
            if( str != null ) {
                Trace.traceDebug( indent + "  " + str + " " + m_hashTableTermList.get( str ) );
            }
        }
        e = m_connection.elements();
        while( e.hasMoreElements() ) {
            Connection connection = (Connection)e.nextElement();
            if( connection != null ) {
                connection.dumpStats(indent + indent);
            }
        }
    }

    public String getID() 
    { 
        return m_strConferenceID; 
    }
    
    public PHashtable getHashTableTermList() 
    {
        return m_hashTableTermList;
    }
    
    public String getMCUNumber() 
    {
        return m_mcuNumber;
    }
    
    public void setMCUNumber(String mcuNumber) 
    {
        m_mcuNumber = mcuNumber;
    }
    
    /**
     * Post an update on the speaker phone hang up button.
     * If I am active in a video conference call then
     * add the button.
     */
    protected void updateSpeakerphoneHangupButtonStatus()
    {
        // Conferences with ID -1 leave both devices untouched.
        if (m_conferenceID != -1)
        {
            // The same pair of values drives both devices: the hangup button is added only when
            // some connection here is active and ConferenceStats reports a video conference count
            // above zero.
            boolean bAmActive = isActive();
            int amIVideoConference = ConferenceStats.getInstance().amIVideoConference();
            
            SpeakerphoneDevice speaker = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);
            if (speaker != null)
            {
                if (bAmActive == true)
                {
                    // If I am in a video conference send hangup button
                    if (amIVideoConference > 0)
                    {
                        speaker.addHangupButton(true);
                    }
                    else
                    {
                        speaker.addHangupButton(false);
                    }
                }
                else
                {
                    speaker.addHangupButton(false);
                }
            }
            
            // headset.
            //  same logic as above but for headset                
            SpeakerphoneDevice headset = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.VTX);
            if (headset != null)
            {
                if (bAmActive == true)
                {
                    // If I am in a video conference send hangup button
                    if (amIVideoConference > 0)
                    {
                        headset.addHangupButton(true);
                    }
                    else
                    {
                        headset.addHangupButton(false);
                    }
                }
                else
                {
                    headset.addHangupButton(false);
                }
            }
        }
    }
    
    public PVector getVectorChairCommandList() 
    {
    	return m_vectorChairCommandList;
    }
    
    /**
     * True as soon as any connection reports pending; an empty table gives false.
     */
    protected boolean isPending() 
    {
        Enumeration e = m_connection.elements();
        Connection connection = null;
        boolean flag = false;
        while( e.hasMoreElements() && (flag == false) ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                if( connection.isPending() ) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * True as soon as any connection is active; an empty table gives false.
     */
    protected boolean isActive() 
    {
        Enumeration e = m_connection.elements();
        Connection connection = null;
        boolean flag = false;
        while( e.hasMoreElements() && (flag == false) ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                if( connection.isActive() ) {
                    flag = true;
                }
            }
        }
        return flag;
    }
    
    public String getState() 
    { 
        return m_strState; 
    }
    
    public void setState( String state ) 
    {
        if( (state != null) && (state.length() > 0) ) {
            m_strState = state;
        }
    }
    
    /**
     * Returns the rate string of the active, non-audio-only connection with the highest atoiSpeed
     * value, starting from the value of atoiSpeed(""). Ties keep the connection enumerated first,
     * and "" comes back when no connection qualifies. For example, two active video connections
     * whose rates parse to 384 and 768 give the second connection's rate string.
     */
    public String getRate() 
    {
        String rate = "";
        if( m_connection.size() > 0 ) {
            Enumeration e = m_connection.elements();
            Connection connection = null;
            int highestRate = rallavex.util.Math.atoiSpeed( rate );
            while( e.hasMoreElements() ) {
                connection = (Connection)e.nextElement();
                if( (connection != null) &&
                    (connection.isActive()) &&
                    (connection.isAudioOnly() == false) ) {
                    if( rallavex.util.Math.atoiSpeed(connection.getRate()) > highestRate ) {
                        rate        = connection.getRate();
                        highestRate = rallavex.util.Math.atoiSpeed( rate );
                    }
                }
            }
        }
        return rate;
    }
    
    /**
     * Synchronized with delete so a connection moves between conferences and slots as one step.
     */
    public synchronized void add( Connection connection ) 
    {
        if( connection != null ) {
            // check for old conference ID
            if( connection.getConferenceID().equals(m_strConferenceID) == false ) {
                Conference conference = ConferenceManager.getInstance().findConference(connection.getConferenceID());
                if( conference != null ) {
                    conference.delete( connection );
                }
            }
            Connection oldConnection = (Connection)m_connection.get( connection.getID() );
            // if we have an old connection, nuke it bfore the assignment
            if( (oldConnection != null) && (oldConnection != connection) ) {
                delete( oldConnection );
            }
            connection.setConferenceID(getID());
            // Re-adding the same object keeps its slot; a new object takes the lowest free slot
            // from findConnectionIndex.
            if( connection != oldConnection ) {
                connection.setIndex( findConnectionIndex() );
            }
            m_connection.put( connection.getID(), connection );
            // Runs after the put, so the scan inside updateEncryptStatus already sees the new
            // connection's status.
            if( m_encryptState != 3 ) {
                updateEncryptStatus( connection.getEncrypt().getEncryptionStatus() );
            }
            // A size of one means this connection opened the conference, so the call-log update
            // goes out only for the first connection.
            if( m_connection.size() == 1 ) {
                ConferenceManager.sendCallLogUpdate("conference", getID(), 2);
            }
        }
    }

    /**
     * Removes the connection, clears its conference tag only if that tag still names this
     * conference, and runs checkDialInfo for non-negative conference IDs. It then either resets an
     * emptied conference or shifts the slots of the remaining connections down.
     */
    synchronized public void delete( Connection connection ) 
    {
        if( connection != null ) {
            m_connection.remove(connection.getID());
            if( connection.getConferenceID().equals(m_strConferenceID) == true ) {
                connection.setConferenceID("");
            }
            if( m_conferenceID >= 0 ) {
                checkDialInfo( connection );
            }
        }

        // If conference become empty we must set the speakerID to null to
        // reset the conference speaker.
        if( m_connection.size() == 0 ) {
            setSpeakerID( null );
            if( m_conferenceID >= 0 ) {
                setState( "closed" );
            }
            ConferenceManager.sendCallLogUpdate("conference", getID(), 5);
            ConferenceStats.getInstance().setVoiceInitiatedFromExternalDevice(false);
        } 
        
        // otherwise, fix up the indexes if they're needed..
        else {
            if( connection != null ) {
                Connection tmpConnection        = null;
                // Each remaining slot above the removed one moves down by one so the slots stay
                // contiguous. For example, slots 0, 1 and 2 with slot 1 removed leave the others
                // at 0 and 1, which getConnnectionID relies on.
                int disconnectedConnectionIndex = connection.getIndex();
                int tmpConnectionIndex          = 0;
                if( m_connection != null ) {
                    Enumeration e = m_connection.elements();
                    while( e.hasMoreElements() ) {
                        tmpConnection = (Connection)e.nextElement();
                        tmpConnectionIndex = tmpConnection.getIndex();
                        if( tmpConnectionIndex > disconnectedConnectionIndex ) {
                            tmpConnection.setIndex( tmpConnectionIndex-1 );
                        }
                    }
                }
            }
        }
        
        // If our connection table is empty also wipe out conference info
        // for reuse.
        if( (m_connection != null) && (m_connection.size() == 0) ) {
            init();
        }
    }
    
    /**
     * SIP conferences can always hold, and H323 only when the gatekeeper check passes. Mixed or
     * empty conferences report -1 from getConnectionType and fall to false.
     */
    protected boolean canHold() 
    {
        boolean canHold = false;
        switch( getConnectionType() ) {
            case ConnectionType.H323 :
                if( GatekeeperStatus.isAvayaAvailable() ) {
                    canHold = true;
                }
                break;
            case ConnectionType.SIP :
                canHold = true;
                break;
            default : 
                break;
        }
        return canHold;
    }
            
    /**
     * Applies the hold flag to every connection in the table.
     */
    protected void setHold( boolean hold ) 
    {
        Enumeration e  = m_connection.elements();
        Connection connection = null;
        while( e.hasMoreElements() ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                connection.setHold(hold);
            }
        }
    }
    
    /**
     * Applies the transferring flag to every connection in the table.
     */
    protected void setTransferring( boolean transferring ) 
    {
        Enumeration e  = m_connection.elements();
        Connection connection = null;
        while( e.hasMoreElements() ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                connection.setTransferring(transferring);
            }
        }
    }

    /**
     * True only when every connection is on hold. The first connection seeds the answer and any
     * disagreement returns false, so two held connections and one not held give false, and an
     * empty table gives false.
     */
    protected boolean isOnHold() 
    {
        Enumeration e  = m_connection.elements();
        Connection connection = null;
        boolean onHold = false;
        int ctr = 0;
        while( e.hasMoreElements() ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                if( ctr == 0 ) {
                    onHold = connection.isOnHold();
                } else {
                    if( onHold != connection.isOnHold() ) {
                        // on hold state is mixed for connections
                        onHold = false;
                        break;
                    }
                }
                ctr++;
            }
        }
        return onHold;
    }

    /**
     * Same agreement rule as isOnHold: all connections must report transferring, and mixed or
     * empty gives false.
     */
    protected boolean isTransferring() 
    {
        Enumeration e  = m_connection.elements();
        Connection connection = null;
        boolean transferring = false;
        int ctr = 0;
        while( e.hasMoreElements() ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                if( ctr == 0 ) {
                    transferring = connection.isTransferring();
                } else {
                    if( transferring != connection.isTransferring() ) {
                        // transferring state is mixed for connections !?!?
                        transferring = false;
                        break;
                    }
                }
                ctr++;
            }
        }
        return transferring;
    }

    /**
     * Only a conference with exactly one connection can transfer; that connection decides.
     */
    protected boolean canTransfer() 
    {
        boolean flag = false;
        if( m_connection.size() == 1 ) {
            flag = ((Connection)m_connection.elements().nextElement()).canTransfer();
        }
        return flag;
    }
    
    /**
     * Asks every connection to transfer to the number. The result is the value returned by the
     * connection enumerated last, since each call overwrites the flag, and an empty table gives
     * false.
     */
    protected boolean transfer( String number )
    {
        boolean flag = false;
        Enumeration e  = m_connection.elements();
        Connection connection = null;
        while( e.hasMoreElements() ) {
            connection = (Connection)e.nextElement();
            if( connection != null ) {
                flag = connection.transfer( number );
            }
        }
        return flag;
    }

    /*************************************************************************\
        handle a connection leaving the conference: auto dial pending
        dial info or update the call state and disconnect popup
    \*************************************************************************/
    private void checkDialInfo( Connection connection ) 
    {
        String[] args              = null;
        // This value stays in use only when the connection is null.
        int      connectionType    = 101;       // default

        if( connection != null ) {
            connectionType = connection.getConnectionType();
            // A connection with queued dial info has that info detached and is marked disconnected
            // if still active. A DIAL message carrying the info is then posted, and the return
            // skips all screen and popup handling.
            if( connection.haveDialInfo() == true ) {
                DialInfo dialInfo = connection.getDialInfo();
                connection.add(((DialInfo)null));
                if( connection.isActive() ) {
                    connection.setState(ConnectionStatus.asText(ConnectionStatus.DISCONNECTED));
                }
                Message m = MessageFactory.getInstance().getMessage(MessageConstants.DIAL,
                                                                  MessageConstants.DIAL_DIALINFO,
                                                                  null,
                                                                  (Object)dialInfo);
                MessageRegistrar.getInstance().post(m);
                return;
            } else {
                // just forget about previous dial info
                connection.add((DialInfo)null);
            }
        }

        // Screen changes happen only once no connection anywhere is pending, as reported by
        // ConferenceStats.
        if( ConferenceStats.getInstance().connectionsPending() == false ) {
            // when there are no more pending connections, inform the acct code validator.

            int lastConnectionCount = ConferenceStats.getInstance().amIConference();
            String callStateReason = "";
            Message callStateMessage = null;
            Message m = null;
            // No conference left means the target is "home", the account code validator flag is
            // reset and the indicator is set through lightGreen(0). Otherwise the target is "near"
            // while any connection is connected and "home" when none is.
            if( lastConnectionCount == 0 ) {
                callStateReason = "home";

                IAccountCodeValidator acv = CallHandler.getInstance().getAccountCodeValidator();
                if( acv != null ) {
                    acv.resetValidFlag();
                }
                BigBadMama.lightGreen( 0 );
            } else {
                if( ConferenceStats.getInstance().connectedConnnections() > 0 ) {
                    callStateReason = "near";
                } else {
                    callStateReason = "home";
                }
            }
            // On these two system types the content state alone decides: previewing or sending
            // dual streams gives "near", and anything else gives "home".
            if( (SystemType.getType() == SystemType.HDX4000) ||
                (SystemType.getType() == SystemType.HDX4000HD) ) {
                // go near or home depending on content 
                IContent content = ((IContent)InterfaceStore.getInstance().get("IContent"));
                if( (content != null) && (content.isPreviewing() || content.isSendingDualStreams()) ) {
                    callStateReason = "near";
                } else {
                    callStateReason = "home";
                }
            }
            callStateMessage = MessageFactory.getInstance().getMessage( MessageConstants.SCREEN,
                                                                        MessageConstants.SCREEN_REQUEST,
                                                                        new String[] { callStateReason } );
            // The popup path covers a non-voice connection with no conference left, or any case
            // where a video conference remains.
            if (((connectionType != ConnectionType.VOICE) && (ConferenceStats.getInstance().amIConference() == 0)) ||
                (ConferenceStats.getInstance().amIVideoConference() > 0)) {
                // Only a farsite disconnect builds a popup. A local hangup leaves m null, so the
                // plain screen message is posted instead unless a popup is already showing.
                if( connection.m_localHangup == false ) {
                    String localizedDisconnectString = ( LanguageBuilder.translateTag("FARSITE_DISCONNECT") +
                                                         "\n" + Call.getCauseCodeTextShort("" + connection.getCauseCode()) );
                    args = new String[] { "showpopup",
                                          localizedDisconnectString };
                    
                    // The reason is recomputed from the current conference count, because it
                    // becomes the target of the popup's first button.
                    callStateReason = ( (ConferenceStats.getInstance().amIConference() == 0) ?
                                                    "home" :
                                                    "near" );

                    // Unlike the earlier check, the first system type applies here only when no
                    // conference remains, while the second applies in every case.
                    if( ((ConferenceStats.getInstance().amIConference() == 0) && (SystemType.getType() == SystemType.HDX4000)) ||
                        (SystemType.getType() == SystemType.HDX4000HD) ) {
                        // go near or home depending on content
                        IContent content = ((IContent)InterfaceStore.getInstance().get("IContent"));
                        if( (content != null) && (content.isPreviewing() || content.isSendingDualStreams()) ) {
                            callStateReason = "near";
                        } else {
                            callStateReason = "home";
                        }
                    }

                    // The first button leads to the chosen screen and the second to "callstatus";
                    // the button texts and messages are matched by array position.
                    PopupScreenData payload = new PopupScreenData();
                    payload.setTimeout( 8000 );
                    payload.setButtonText( new String[] {LanguageBuilder.translateTag("OK_PROMPT"),
                                                         LanguageBuilder.translateTag("PRIINFO")} );
                    payload.setButtonMsg( new Message[] {MessageFactory.getInstance().getMessage( MessageConstants.SCREEN,
                                                                                                  MessageConstants.SCREEN_REQUEST,
                                                                                                  callStateReason ),
                                                         MessageFactory.getInstance().getMessage( MessageConstants.SCREEN,
                                                                                                  MessageConstants.SCREEN_REQUEST,
                                                                                                  "callstatus" ) } );
                    m = MessageFactory.getInstance().getMessage( MessageConstants.SCREEN,
                                                                 MessageConstants.SCREEN_REQUEST,
                                                                 args );
                    m.setPayload( payload );
                    
                    // The popup message is only built here; the posting happens below.
                    connection.performTaskBasedOnCauseCode( false,    // fixedIPRequested
                                                            false,    // ignoreConnection
                                                            true );   // showPopup
                }
                if (m != null) { 
                    MessageRegistrar.getInstance().post(m);
                } else {
                    if( (callStateMessage != null) && ( ! PopupFrame.getInstance().isShowing() ) ) {
                        MessageRegistrar.getInstance().post( callStateMessage );
                    }
                }
            } else {
                // was an MCU dialed?  post the call state message if so.
                if( (connectionType == ConnectionType.VOICE) &&
                   (SystemSetting.isSystemAsleep() == false) &&
                   (callStateMessage != null) ) {
                    MessageRegistrar.getInstance().post( callStateMessage );
                }            
            }            
            // with no conference left, keep a farsite dropped connection until
            // the disconnect popup is gone; otherwise save it right away
            if( lastConnectionCount == 0 ) {
                // A farsite drop keeps the connection until update sees the popup closed. A local
                // hangup is saved to the directory at once.
                if( connection.m_localHangup == false ) {
                       m_savedConnection = connection;
                       if (m_disconnectPopupTimerID == ThreadTimer.INVALID_ID)
                       {
                           m_disconnectPopupTimerID = ThreadTimer.getInstance().subscribe(this, DISCONNECT_POPUP_TIMEOUT, true);
                       }
                } else {
                    connection.directorySave();
                }
            }
        }
    }
    
    /**
     * True as soon as any connection reports conference on demand; an empty table gives false.
     */
    public boolean getConferenceOnDemand() 
    {
        boolean conferenceOnDemand = false;
        if( m_connection.size() > 0 ) {
            Enumeration e = m_connection.elements();
            Connection connection = null;
            while( e.hasMoreElements() && (conferenceOnDemand == false) ) {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    conferenceOnDemand = connection.getConferenceOnDemand();
                }
            }
        }
        return conferenceOnDemand;
    }

    // this function removes guesswork when trying to determine the lowest available
    // connection index
    private int findConnectionIndex()
    {
        Enumeration e               = m_connection.elements();
        Connection  connection      = null;
        int         numberEndPoints = 0;   // number of video endpoints
        int         ctr             = 0;
        boolean[]   indexFlag       = null;
        String pathNav              = null;
        
        if(GatekeeperStatus.isPathNavigatorAvailable())
        {
            pathNav = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
        }
        
        numberEndPoints = ConfigSet.getMaxEndpointsPerConference(pathNav);
        // if we're dialing from home, allocate one spot.
        if( m_conferenceID == -1 ) {
            // With ID -1 there is exactly one slot more than the current connections, so one slot
            // is always free.
            numberEndPoints = m_connection.size() + 1;
        }
        // boolean array always initialized to false
        indexFlag       = new boolean[numberEndPoints];
        if( indexFlag != null ) {
            while( e.hasMoreElements() ) {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    ctr = connection.getIndex();
                    // Slot numbers outside the array are ignored rather than marked.
                    if( (ctr >= 0) && (ctr < indexFlag.length) ) {
                        indexFlag[ctr] = true;
                    }
                }
            }
        }
        ctr = 0;
        int connectionIndex = -1;
        while( (ctr < indexFlag.length) && (connectionIndex == -1) ) {
            if( indexFlag[ctr] == false ) {
                connectionIndex = ctr;
            }
            ctr++;
        }
        return connectionIndex;
    }
    

    /**
     * Builds an array of connection IDs ordered by slot, with the array length equal to the
     * connection count. Slots outside that range are skipped and leave null entries. A second
     * connection claiming a filled slot is dropped and dumpStats traces the table. For example,
     * three connections in slots 0, 1 and 2 give their IDs in slot order, and an empty table gives
     * null.
     */
    protected String[] getConnnectionID() 
    {
        Enumeration e             = m_connection.elements();
        Connection  connection    = null;
        String[]    connectionID  = null;
        int         connectionCtr = 0;
        int         ctr           = 0;
        int         index         = 0;
        if( (m_connection != null) && ((ctr = m_connection.size()) > 0) ) {
            connectionID = new String[ctr];
            while( e.hasMoreElements() ) {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    connectionCtr = connection.getIndex();
                    if( (connectionCtr >= 0) && (connectionCtr < ctr) ) {
                        if( connectionID[connectionCtr] == null ) {
                            connectionID[connectionCtr] = connection.getID();
                        } else {
                            dumpStats( " " );
                        }
                    }
                }
            }
        }
        return connectionID;
    }

    /**
     * Returns an empty vector, never null, when no connection is in the CONNECTED state; the state
     * is compared as a value with ==.
     */
    protected PVector getConnectedConnectionIDs() 
    {
        PVector list      = new PVector();
        Enumeration e     = m_connection.elements();
        Connection  connection = null;
        if( m_connection.size() > 0 ) {
            while( e.hasMoreElements() ) {
                connection = ((Connection)e.nextElement());
                if( connection != null ) {
                    if( connection.getState() == ConnectionStatus.CONNECTED ) {
                        list.add( connection.getID() );
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns null for an empty table but an empty vector when connections exist and none is
     * active; the next two methods follow the same rule.
     */
    protected PVector getActiveConnectionIDs() 
    {
        PVector     list = null;
        Enumeration e    = null;
        Connection connection = null;
        if( m_connection.size() > 0 ) {
            list = new PVector();
            e    = m_connection.elements();
            while( e.hasMoreElements() ) {
                connection = ((Connection)e.nextElement());
                if( (connection != null) && (connection.isActive()) ) {
                    list.add( connection.getID() );
                }
            }
        }
        return list;
    }

    /**
     * Active connections that are not audio only.
     */
    protected PVector getActiveVideoConnectionIDs() 
    {
        PVector      list = null;
        Enumeration  e    = null;
        Connection connection = null;
        if( m_connection.size() > 0 ) {
            list = new PVector();
            e    = m_connection.elements();
            while( e.hasMoreElements() ) {
                connection = ((Connection)e.nextElement());
                if( (connection != null) && 
                    (connection.isActive()) &&
                    (connection.isAudioOnly() == false) ) {
                    list.add( connection.getID() );
                }
            }
        }
        return list;
    }

    /**
     * Active connections that are audio only.
     */
    protected PVector getActiveAudioConnectionIDs() 
    {
        PVector      list = null;
        Enumeration  e    = null;
        Connection connection = null;
        if( m_connection.size() > 0 ) {
            list = new PVector();
            e    = m_connection.elements();
            while( e.hasMoreElements() ) {
                connection = ((Connection)e.nextElement());
                if( (connection != null) && 
                    (connection.isActive()) &&
                    (connection.isAudioOnly() == true) ) {
                    list.add( connection.getID() );
                }
            }
        }
        return list;
    }

    /**
     * Uses the stored speaker ID if set; otherwise the ID in slot 0 from getConnnectionID, which
     * is null when there are no connections or slot 0 is empty.
     */
    protected String getIncomingSpeakerID() 
    {
        String[] connnectionID = null;
        String   speaker       = m_speakerConnection;
        if( speaker == null ) {
            connnectionID = getConnnectionID();
            if( (connnectionID != null) && (connnectionID.length > 0) ) {
                speaker = connnectionID[0];
            } else {
                speaker = null;
            }
        }
        return speaker;
    }
    
    /**
     * Returns null for an unknown terminal ID, or the ID itself while the real name has not
     * arrived.
     */
    public String getTerminalName(String terminalID) 
    {
        return (String)m_hashTableTermList.get( terminalID );
    }
    
    protected void setSpeakerID( String incomingSpeakerId ) 
    {
        m_speakerConnection = incomingSpeakerId;
    }
    
    public int getConferenceEncryptStatus() 
    {
        return m_encryptState;
    }
    
    public boolean getChairAquired() 
    {
        return m_hasChairControl;
    }
    
    /**
     * Recomputes the aggregate code only when the incoming status differs from the current one.
     * Within a scan a connection reporting 2 wins over one reporting 0, which wins over 1. For
     * example, a current state of 2 with incoming 1 and connections reporting 1 and 0 gives 0. The
     * variable update is sent only when the result changes.
     */
    protected void updateEncryptStatus( int status ) 
    {
        if( status != m_encryptState ) {
            int tempEncryptState = m_encryptState;
            switch( status ) {
                // Stays 0 unless some connection reports 2.
                case 0 :
                    tempEncryptState = 0;
                    Enumeration e = m_connection.elements();
                    Connection connection = null;
                    while( e.hasMoreElements() && (tempEncryptState == 0) ) {
                        connection = (Connection)e.nextElement();
                        if( connection != null ) {
                            if( connection.getEncrypt().getEncryptionStatus() == 2 ) {
                                tempEncryptState = 2;
                            }
                        }
                    }
                    break;
                case 1 :
                    tempEncryptState = 1;
                    e = m_connection.elements();
                    connection = null;
                    // The loop keeps going after finding 0 so that a later 2 can still override
                    // it.
                    while( e.hasMoreElements() && (tempEncryptState != 2) ) {
                        connection = (Connection)e.nextElement();
                        if( connection != null ) {
                            if( connection.getEncrypt().getEncryptionStatus() == 2 ) {
                                tempEncryptState = 2;
                            } else if( connection.getEncrypt().getEncryptionStatus() == 0 ) {
                                tempEncryptState = 0;
                            }
                        }
                    }
                    break;
                case 3 :
                    tempEncryptState = 3;
                    break;
                // Any code other than 0, 1 or 3 becomes 2.
                default : 
                    tempEncryptState = 2;
                    break;
            }
            
            if( tempEncryptState != m_encryptState ) {
                m_encryptState = tempEncryptState;
                ConferenceManager.sendVariableUpdate("EncryptionStatusVar", ConnectionEncrypt.getEncryptionStatusText(m_encryptState));
            }
        }
    }
    
    /**
     * Longest current call time among the connections, or 0 for an empty table.
     */
    protected long getConfCallTimeMS()
    {
        long ctMs = 0L;
        if( m_connection.size() > 0 ) {
            Enumeration e = m_connection.elements();
            Connection connection = null;
            while( e.hasMoreElements() ) {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    if( connection.m_profile.getCurrentCallTimeMillis() > ctMs ) {
                        ctMs = connection.m_profile.getCurrentCallTimeMillis();
                    }
                }
            }
        }
        return ctMs;
    }
    
    /**
     * Returns the shared connection type when all connections agree, and -1 when they are mixed or
     * the table is empty. The value -2 means no connection has been seen yet, which is also what
     * comes back if the table holds only nulls. For example, types A, A and B give -1.
     */
    protected int getConnectionType() 
    {
        Enumeration e = m_connection.elements();
        Connection connection = null;
        int connectionType = -2;
        if( m_connection.size() > 0 ) {
            while( e.hasMoreElements() && (connectionType != -1) ) {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    if( connectionType == -2 ) {
                        connectionType = connection.getConnectionType();
                    } else if( connectionType == connection.getConnectionType() ) {
                    } else {
                        // endpoints mixed
                        connectionType = -1;
                    }
                }
            }
        } else {
            connectionType = -1;
        }
        return connectionType;
    }
    
    /**
     * Each connection sends its own local mute state; nothing is sent for an empty table.
     */
    protected void sendMessageMute() 
    {
        Enumeration e = null;
        Connection connection = null;
        if( m_connection.size() > 0 ) {
            e = m_connection.elements();
            while( e.hasMoreElements() ) {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    connection.sendLocalMuteState();
                }
            }
        }
    }
    
    public int terminalCount() 
    {
        return m_hashTableTermList.size();
    }
    
    /**
     * A null or empty ID is traced and leaves the table unchanged.
     */
    public void dropTerminal( String termID ) 
    {
        if( (termID != null) && (termID.length() > 0) ) {
            m_hashTableTermList.remove(termID);
        } else {
            Trace.traceDebug( this, "dropTerminal not a valid termID " + termID );
        }
    }

    /**
     * Only unknown IDs are added, with the ID stored as a placeholder name. A name request is then
     * sent, so a duplicate join sends no second request.
     */
    public void joinTerminal( String termID ) 
    {
        if( m_hashTableTermList.get( termID ) == null ) {
            joinTerminal( termID, termID );
            terminalName( termID );
        }
    }

    /**
     * Both ID and name must be non-empty; otherwise the call only traces and the table is
     * unchanged.
     */
    public void joinTerminal( String termID, String termName ) 
    {
        if( (termID != null) && (termID.length() > 0) ) {
            if( (termName != null) && (termName.length() > 0) ) {
                m_hashTableTermList.put( termID, termName );
            } else {
                Trace.traceDebug( this, "joinTerminal not a valid termName " + termName );
            }
        } else {
            Trace.traceDebug( this, "joinTerminal not a valid termID " + termID );
        }
    }

    public void requestTerminalList() 
    {
        // The native message text is "conference termList " followed by this conference's ID.
        String msg = "conference termList " + m_strConferenceID;
        NativeAccess.sendMessage(msg);
    }
    
    /**
     * Sends a fresh name request for each terminal whose stored name still equals its ID, which
     * marks it as never resolved.
     */
    public void refreshTermNames() 
    {
        Enumeration e = null;
        Object      tmpObj = null;
        Object      cmpObj = null;
        String      key = null;
        e = m_hashTableTermList.keys();
        while( e.hasMoreElements() ) {
            key = (String)e.nextElement();
            if( key != null ) {
                tmpObj = m_hashTableTermList.get( key );
                if( tmpObj != null ) {
                    if( tmpObj.equals(key) ) {
                        terminalName( key );
                    }
                }
            }
        }
    }

    /**
     * Returns the numeric form of the connection ID assigned to the given terminal ID. The result
     * is -1 for a null or empty term, an empty table or no match.
     */
    public int findConnectionID( String term ) 
    {
        Enumeration  e = null;
        Connection connection = null;
        int connectionID = -1;
        if( (term != null) && (term.length() > 0) && (m_connection.size() > 0) ) {
            e = m_connection.elements();
            while( e.hasMoreElements() && (connectionID == -1) ) {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    Trace.traceDebug( this, "findConnectionID() : terminalID = " + connection.getAssignedTerminalID() );
                    if( term.equals(connection.getAssignedTerminalID()) ) {
                        connectionID = rallavex.util.Math.atoi( connection.getID() );
                    }
                }
            }
        }
        return connectionID;
    }
    
    protected void terminalName( String termID ) 
    {
        // The native message text is "conference termName <conference ID> <terminal ID>".
        String command = "conference termName " + m_strConferenceID + " " + termID;
        NativeAccess.sendMessage( command );
    }
    
    /**
     * Newest command goes to index 0 and the tail is trimmed. For example, inserting a sixth entry
     * into a full list of five makes six, and the loop removes the oldest at index 5.
     */
    public void addChairCommand( String displayText, String[] responsePatterns )
    {
    	m_vectorChairCommandList.insertElementAt( new ChairCommandResponse( displayText, responsePatterns ), 0 );
    	while( m_vectorChairCommandList.size() > MAX_NUM_CHAIR_COMMANDS ) {
    		m_vectorChairCommandList.removeElementAt( m_vectorChairCommandList.size()-1 );    		
    	}
    }
    
    /**
     * Messages with no parameters are ignored. Otherwise the newest entry that is still waiting
     * and matches the message records granted or denied through ChairCommandResponse.equals. The
     * command prefix then decides the rest: chairAcquire and chairRelease update chair ownership
     * whether or not an entry matched, while termView acts only after a match.
     */
    public void checkCommandResponse( String command, Message m )
    {
        int cmdListItems = m_vectorChairCommandList.size();
        boolean foundResponse = false;

        if( m.parameterCount() < 1 )
        {
            return;
        }
        
        // Scanning from index 0 means the newest waiting entry wins; entries already answered are
        // skipped, so one reply is never credited to two commands.
        for( int i = 0; i < cmdListItems && foundResponse == false; i++ ) {
            ChairCommandResponse resp = (ChairCommandResponse)m_vectorChairCommandList.get( i );
            if( resp.hasResponses() == false ) {
                // This is the equals(Message) overload of the inner class, which also records the
                // response, not Object.equals.
                foundResponse = resp.equals(m);
            }
        }
        if( foundResponse ) {
            for( int i = 0; i < cmdListItems; i++ ) {
                Trace.traceDebug( this, ( i + " : " + m_vectorChairCommandList.get(i).toString() ));
            }
        }

        if( command.startsWith("chairAcquire") ) 
        {
        	String parameter = m.parameterAt(2);
            // Exact lowercase comparison on the third parameter, unlike the first-letter test
            // inside ChairCommandResponse.
            if( parameter.equals("granted") ) {            		
            	m_hasChairControl = true;
            }
        } 
        else if( command.startsWith("chairRelease") ) 
        {
        	String parameter = m.parameterAt(2);
            if( parameter.equals("granted") ) {            		
            	m_hasChairControl = false;
            }            
        } 
        else if( command.startsWith("termView") && foundResponse )
        {
            Trace.traceDebug( this, "checkCommandResponse() : msg = " + m.toString() );
            
            // Site selection happens only while this endpoint is in a conference with at least one
            // connected connection.
            if( (ConferenceStats.getInstance().amIConference() > 0) && (ConferenceStats.getInstance().connectedConnnections() > 0))
            {
                int paramCount = m.parameterCount();
                // The last parameter carries the connection ID, and only values that parse above
                // zero select a site.
                String cidParm = m.parameterAt(paramCount-1);
                
                if(cidParm != null)
                {
                    int cID = rallavex.util.Math.atoi(cidParm);
                    Trace.traceDebug( this, "checkCommandResponse() : connectionID = " + cID );
                    if(cID > 0)
                    {
                        IChairControl chairControl = (IChairControl)InterfaceStore.getInstance().get( "IChairControl" );
                        chairControl.mcuSelectSiteToView(cID);                            
                    }
                }
            }
        }
    }

    /**
     * Relies on findConnectionsOfType returning null, never an empty vector, when nothing matches.
     */
    public boolean containsConnectionType( int type ) 
    {
        return (null != findConnectionsOfType(type));
    }
    
    /**
     * Collects every connection of the given type, and returns null instead of an empty vector
     * when there is none.
     */
    public PVector findConnectionsOfType( int type ) 
    {
        PVector collection = new PVector();
        Connection con = null;
        
        if( m_connection.size() > 0 ) {
            for(Enumeration e = m_connection.elements(); e.hasMoreElements();)
            {
                con = (Connection)e.nextElement();
            
                if( con != null ) 
                {
                    if( type == con.getConnectionType() ) {
                        collection.add(con);
                    }
                }
            }
        }
        if( 0 == collection.size() ) collection = null;
        return collection;
    }
    
    /**
     * A null connection ID gathers matching calls from every connection; otherwise only the
     * connection with that ID is searched, and the loop stops after it. The result is null when no
     * call matches.
     */
    public PVector findCallsOfType( String connectionID, int type )
    {
        PVector collection = new PVector();
        Connection con = null;
        if( connectionID == null ) {
            if ( m_connection.size() > 0 ) {
                for(Enumeration e1 = m_connection.elements(); e1.hasMoreElements();) {
                    con = (Connection)e1.nextElement();
                    if( con != null ) {
                        collection.addCollection(addCalls(con, type));
                    }
                }
            }
        } else {
            if( m_connection.size() > 0 ) {
                for(Enumeration e2 = m_connection.elements(); e2.hasMoreElements();) {
                    con = (Connection)e2.nextElement();
                    if( con != null ) {
                        if( con.getID().equals( connectionID ) ) {
                            collection.addCollection(addCalls(con, type));
                            break;
                        }
                    }
                }
            }
        }
        if( 0 == collection.size() ) collection = null;
        return collection;        
    }

    /**
     * Same connection selection as findCallsOfType, but it stops at the first connection holding a
     * call of the type and returns only whether one was found.
     */
    public boolean containsCallsOfType( String connectionID, int type )
    {
        boolean foundConnectionAndCalls = false;
        Connection con = null;
        if( connectionID == null ) {
            if ( m_connection.size() > 0 ) {
                for(Enumeration e1 = m_connection.elements(); e1.hasMoreElements();) {
                    con = (Connection)e1.nextElement();
                    if( con != null ) {
                        foundConnectionAndCalls = findCall(con, type);
                        if (foundConnectionAndCalls == true)
                        {
                            break;
                        }
                    }
                }
            }
        } else {
            if( m_connection.size() > 0 ) {
                for(Enumeration e2 = m_connection.elements(); e2.hasMoreElements();) {
                    con = (Connection)e2.nextElement();
                    if( con != null ) {
                        if( con.getID().equals( connectionID ) ) {
                            foundConnectionAndCalls = findCall(con, type);
                            if (foundConnectionAndCalls == true)
                            {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return foundConnectionAndCalls;        
    }
    
    /**
     * False for an invalid call type, a null connection, or no calls of that type.
     */
    private boolean findCall(Connection c, int callType)
    {
        Call[] calls = null;
        boolean foundCalls = false;
        int currentCallIndex = -1;
        if( CallType.isValid(callType) && (c != null) ) {
            currentCallIndex = -1;
            calls = c.getCalls();
            if( (calls != null) && (calls.length > 0) ) {
                for( int i = 0; i < calls.length; i++ ) {
                    if( (calls[i] != null) && (calls[i].getType() == callType) ) {
                        foundCalls = true;
                        break;
                    }
                }
            }
        }
        return foundCalls;
    }


    /**
     * Returns null rather than an empty vector when no call of the type exists or the arguments
     * are rejected.
     */
    private PVector addCalls(Connection c, int callType)
    {
        Call[] calls = null;
        PVector vector = null;
        int currentCallIndex = -1;
        if( CallType.isValid(callType) && (c != null) ) {
            currentCallIndex = -1;
            calls = c.getCalls();
            if( (calls != null) && (calls.length > 0) ) {
                for( int i = 0; i < calls.length; i++ ) {
                    if( (calls[i] != null) && (calls[i].getType() == callType) ) {
                        if( vector == null ) {
                            vector = new PVector();
                        }
                        vector.add(calls[i]);
                    }
                }
            }
        }
        return vector;
    }
    
    /**
     * Sends "Debug " followed by the command text to each connection.
     */
    public void sendStarCommand(String command) 
    {
        Enumeration e = m_connection.elements();
        Connection connection = null;
        if( m_connection.size() > 0 ) {
            while( e.hasMoreElements() )
            {
                connection = (Connection)e.nextElement();
                if( connection != null ) {
                    connection.msg("Debug " + command );
                }
            }
        }
    }

    
    
    /**
     * One chair command sent to the MCU with the parameter patterns that identify its reply. It
     * stays waiting until equals matches a message, and then holds "Granted" or "Denied" for
     * toString.
     */
    public class ChairCommandResponse 
    {
        /**
         * A single space marks an entry with no reply yet; hasResponses compares against it.
         */
        private static final String WAITING_FOR_RESPONSE = " ";
        private static final String RESPONSE_GRANTED     = "Granted";
        private static final String RESPONSE_DENIED      = "Denied";
    	protected String   m_displayText;
    	protected String[] m_lookingFor;
    	protected String   m_response = WAITING_FOR_RESPONSE;
        
        public ChairCommandResponse( String displayText, String[] lookingFor )
        {
        	m_displayText = displayText;
        	m_lookingFor  = lookingFor;
        }
        
        public boolean hasResponses() 
        {
        	return !m_response.equals( WAITING_FOR_RESPONSE );	
        }
        
        public String toString() 
        {
        	return (m_displayText + "|" + m_response);
        }
        
        /**
         * Compares the first min(parameter count, pattern count) message parameters with the
         * patterns, ignoring case; zero items to compare gives false. On a match, a parameter
         * right after the compared ones decides the outcome by its first letter, G or g for
         * granted and anything else for denied. With no such parameter the outcome is granted. For
         * example, patterns "chairAcquire" and "3" against parameters "chairAcquire", "3" and
         * "granted" compare two items and read "granted" at index 2.
         */
        public boolean equals(Message m) 
        {
        	boolean found     = false;
        	int paramCount    = m.parameterCount();
        	int targetCount   = m_lookingFor.length;
        	// A message shorter than the pattern list can still match on its leading parameters
        	// alone.
        	int itemsToCheck  = Math.min( paramCount, targetCount );
        	if( itemsToCheck > 0 ) {
        		found = true;
                for( int i = 0; i < itemsToCheck && found; i++ ) {
            		found = m.parameterAt(i).equalsIgnoreCase( m_lookingFor[i] );
            	}
            	if(found)
            	{
	            	if( m.parameterCount() > itemsToCheck ) {
	            		// we have a granted/denied type message
	            		switch( m.parameterAt(itemsToCheck).charAt(0) ) {
	                        case 'G' :
	                        case 'g' :
	                            m_response = RESPONSE_GRANTED;
	                            break;
	                        case 'D':
	                        case 'd':
	                        default :
	                            m_response = RESPONSE_DENIED;
	                            break;
	                    }
	            	} else {
	            		m_response = RESPONSE_GRANTED;
	            	}                    
	            }
	        }
        	return found;
        }    	
    }

    /**
     * from ITimerListener
     */
    public boolean update(int id)
    {
        // Acts only for the disconnect timer and only once no popup is showing. A call while the
        // popup is still up leaves the saved connection and the timer in place for a later call.
        if (id == m_disconnectPopupTimerID && 
            (! PopupFrame.getInstance().isShowing()))
        {
            if (m_savedConnection != null)
            {
                m_savedConnection.directorySave();
                m_savedConnection = null;
            }
            // Unsubscribing and resetting the ID lets the next farsite disconnect in checkDialInfo
            // start a new timer.
            ThreadTimer.getInstance().unsubscribe(this, m_disconnectPopupTimerID);
            m_disconnectPopupTimerID = ThreadTimer.INVALID_ID;
        }
        return true;    }
}
