/*
 * Turns chair-control requests from the web side into conference messages for the native layer,
 * and reports the active conference's terminal list, command history and chair state as delimited
 * strings. Each action method builds a space-separated message "conference <native command>
 * <conference ID> [terminal]", records the web action name and its arguments in the active
 * conference's chair-command history, and sends the message through NativeAccess. Several actions
 * also call the IChairControl implementation when one was found. setFunction maps a web function
 * name to one of these actions, and ChairControlHandler, registered in the constructor, calls it
 * and the list getters. Every action returns the String "0".
 */
package rallavex.webagents;

import java.util.Enumeration;

import rallavex.conference.Conference;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.interfaces.IChairControl;
import rallavex.interfaces.IChairControlAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * getInstance creates the shared instance and publishes it in InterfaceStore; the constructor is
 * public, and each construction registers another handler with NativeAccess.
 */
public class ChairControlAgent implements IChairControlAgent {

    private static ChairControlAgent instance = null;

    /**
     * Field separator in the strings built by getList and getCommandResponseList.
     */
    public static final String LIST_DELIMITOR = "|" ;
    /**
     * setFunction returns "0" without sending anything when a view, select-broadcaster or
     * disconnect request carries this terminal number.
     */
    private static final String INVALID_TERMNUM ="-1.-1" ;

/* Native calls */

    private static final String CONFERENCE = "conference";
    /**
     * Native command tokens: each is the second word of a message sent to NativeAccess and the
     * first element of the matching history entry, after the CONFERENCE word.
     */
    private static final String TERMVIEW = "termView" ;
    private static final String TERMBROADCASTER = "termBroadcaster" ;
    private static final String TERMDROP = "termDrop" ;
    private static final String CHAIRACQUIRE = "chairAcquire" ;
    private static final String CHAIRRELEASE = "chairRelease" ;
    private static final String FLOORREQUEST = "floorRequest" ;
    private static final String CONFDROP = "confDrop" ;
    private static final String TERMCANCELVIEW = "termCancelView" ;
    private static final String TERMCANCELBROADCASTER = "termCancelBroadcaster" ;


/* Native calls end */

/* Web Agent calls */
    private static final String WEB_ACQUIRE_CHAIR = "AcquireChair";
    /**
     * Function names accepted by setFunction and passed as the first argument of addChairCommand.
     */
    private static final String WEB_RELEASE_CHAIR = "ReleaseChair" ;
    private static final String WEB_VIEW_SITE = "ViewSite";
    private static final String WEB_STOP_VIEW_SITE = "StopViewSite";
    private static final String WEB_MAKE_ME_BROADCASTER = "MakeMeBroadCaster";
    private static final String WEB_SELECT_BROADCASTER = "SelectBroadCaster";
    private static final String WEB_VOICE_SWITCHING = "VoiceSwitching";
    private static final String WEB_DISCONNECT_SITE = "DisconnectSite";
    private static final String WEB_END_CONFERENCE = "EndConference";
/* Web Agent messages ends */


/* Commands */

    public static final int  CHAIRCONTROL_COMMAND_SETFUNCTION = 0x1;
    /**
     * Sub-command values ChairControlHandler compares with parameters[0].
     */
    public static final int  CHAIRCONTROL_COMMAND_GETTERMINALLIST = 0x2;
    public static final int  CHAIRCONTROL_COMMAND_GETSTATUSLIST = 0x3;
    public static final int  CHAIRCONTROL_COMMAND_ISSYSTEMCHAIR = 0x4;

/* Commands end */

    private ChairControlHandler m_chairControlHandler =
        new ChairControlHandler(50900) ;

    /**
     * Looked up once at construction and never refreshed; every use below checks it for null
     * first.
     */
    private IChairControl  m_chairControl = ((IChairControl)
        InterfaceStore.getInstance().get("IChairControl"));

    public ChairControlAgent(){
        // Registers the handler built with ID 50900 so native events with that ID reach
        // ChairControlHandler.processDefaultEvent.
        NativeAccess.addCommandHandler( m_chairControlHandler );
    }

    public static ChairControlAgent getInstance() {
        // Creates the instance on the first call and publishes it as IChairControlAgent; later
        // calls return the same object.
        if( null == instance ) {
            instance = new ChairControlAgent() ;
            InterfaceStore.getInstance().set( "IChairControlAgent", instance );
        }
        return instance;

    }

    public final String getConferenceID(){
        // Read fresh on every call rather than cached; each action calls it separately for the
        // message and for the history entry.
        return ConferenceStats.getInstance().getActiveConference();
    }

    /**
    *   Function to acquire chair
    *   Parameters : None
    *   return : always "0"
    */

    public String acquireChair () {
       // With conference ID "7" this sends "conference chairAcquire 7" and records AcquireChair
       // with {chairAcquire, 7}.
       String messageStr = CONFERENCE +" " + CHAIRACQUIRE + " " +
       getConferenceID();

       ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_ACQUIRE_CHAIR,
       new String[] { CHAIRACQUIRE, getConferenceID() }) ;

        NativeAccess.sendMessage( messageStr );

       return new Integer(0).toString();

    }

    /**
    *   Function to release chair
    *   Parameters : None
    *   return : always "0"
    */

    public String releaseChair () {
        String messageStr = CONFERENCE +" " + CHAIRRELEASE + " " +
        getConferenceID();

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_RELEASE_CHAIR,
        new String[] { CHAIRRELEASE, getConferenceID() }) ;

        NativeAccess.sendMessage( messageStr );

        // IChairControl is notified on release; acquiring the chair goes through the native
        // message only.
        if ( m_chairControl != null ) {
            m_chairControl.releaseChair() ;
        }

        return new Integer(0).toString();

    }

    /**
    *   Function to select a terminal to view.
    *   Parameters : String  - Terminal Number
    *   return : always "0"
    */

    public String selectTerminalToView (String termNum) {
        String messageStr = CONFERENCE +" " + TERMVIEW + " " +
        getConferenceID() + " " + termNum;

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_VIEW_SITE,
        new String[] { TERMVIEW, getConferenceID(),termNum }) ;

        NativeAccess.sendMessage( messageStr );

        return new Integer(0).toString();

    }

    /**
    *   Function to stop viewing a terminal.
    *   Parameters : String  - Terminal Number
    *   return : always "0"
    */

    public String stopViewingATerminal (String termNum) {
        // The message carries no terminal number: termNum is accepted but neither sent nor
        // recorded.
        String messageStr = CONFERENCE +" " + TERMCANCELVIEW + " " +
        getConferenceID();

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_STOP_VIEW_SITE,
        new String[] { TERMCANCELVIEW, getConferenceID() }) ;

        NativeAccess.sendMessage( messageStr );

        // The IChairControl cancel call is made only when amIConference and connectedConnnections
        // both report more than zero.
        if ( m_chairControl != null && (ConferenceStats.getInstance().amIConference() > 0 &&
                ConferenceStats.getInstance().connectedConnnections() > 0 ) ) {
            m_chairControl.mcuCancelSelectSiteToView();
        }

        return new Integer(0).toString();

    }

    /**
    *   Function to request floor.
    *   Parameters : none
    *   return : always "0"
    */

    public  String requestFloor (){
        String messageStr = CONFERENCE +" " + FLOORREQUEST + " " +
        getConferenceID();

        // Recorded under the MakeMeBroadCaster web name, the same one makeMeBroadcaster uses, but
        // with floorRequest as the native token.
        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_MAKE_ME_BROADCASTER,
        new String[] {FLOORREQUEST, getConferenceID()}) ;

        NativeAccess.sendMessage( messageStr );

        if ( m_chairControl != null ) {
            m_chairControl.requestFloor( getConferenceID() );
        }

        return new Integer(0).toString();

    }

    /**
    *   Function to Make the user broadcaster
    *   Parameters : none
    *   return : always "0"
    */

    public  String makeMeBroadcaster (){
        String terminalId =   null ;
        // Targets this system's own terminal as the MCU number plus ".1": with MCU number 3 the
        // terminal is "3.1" and the message is "conference termBroadcaster <id> 3.1".
        String  termNum = ConferenceManager.getInstance().getActiveConf().getMCUNumber() + ".1";
        String messageStr = CONFERENCE +" " + TERMBROADCASTER + " " +
        getConferenceID() + " " +termNum ;

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_MAKE_ME_BROADCASTER,
        new String[] {TERMBROADCASTER, getConferenceID(),termNum}) ;

        NativeAccess.sendMessage( messageStr );

        if ( m_chairControl != null ) {
            m_chairControl.selectBroadcaster( getConferenceID(),termNum );
        }
        return new Integer(0).toString();

    }

    /**
    *   Function to select a terminal to broadcast.
    *   Parameters : String  - Terminal Number
    *   return : always "0"
    */

    public  String selectTerminalToBroadcast (String termNum) {
        String messageStr = CONFERENCE +" " + TERMBROADCASTER + " " +
        getConferenceID() + " "+ termNum;

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_SELECT_BROADCASTER,
        new String[] {TERMBROADCASTER, getConferenceID(),termNum}) ;

        NativeAccess.sendMessage( messageStr );

        if ( m_chairControl != null ) {
            m_chairControl.selectBroadcaster( getConferenceID(),termNum );
        }
        return new Integer(0).toString();

    }

    /**
    *   Function to cancel Broadcasting.
    *   Parameters : String  - Terminal Number
    *   return : always "0"
    */

    public String cancelBroadcasting (String termNum) {
        // As in stopViewingATerminal, termNum is not part of the message or the history entry.
        String messageStr = CONFERENCE +" " + TERMCANCELBROADCASTER + " " +
        getConferenceID();

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_VOICE_SWITCHING,
        new String[] { TERMCANCELBROADCASTER, getConferenceID()}) ;

        NativeAccess.sendMessage( messageStr );

        if ( m_chairControl != null ) {
            m_chairControl.cancelSelectBroadcaster( getConferenceID() );
        }
        return new Integer(0).toString();

    }

    /**
    *   Function to disconnect a remote terminal.
    *   Parameters : String  - Terminal Number
    *   return : always "0"
    */

    public  String disconnectRemoteTerminal ( String termNum ) {
        // Only a native message and a history entry; IChairControl is not called.
        String messageStr = CONFERENCE +" " + TERMDROP + " " +
        getConferenceID() + " " + termNum;

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_DISCONNECT_SITE,
        new String[] {TERMDROP, getConferenceID(),termNum}) ;
        NativeAccess.sendMessage( messageStr );
        return new Integer(0).toString();

    }

    /**
    *   Function to end a Conference.
    *   Parameters : none
    *   return : always "0"
    */

    public  String endAConference ( ) {
        // Sends confDrop for the whole conference; IChairControl is not called.
        String messageStr = CONFERENCE +" " + CONFDROP + " " +
        getConferenceID();

        ConferenceManager.getInstance().getActiveConf().addChairCommand(WEB_END_CONFERENCE,
        new String[] {TERMDROP, getConferenceID()}) ;

        NativeAccess.sendMessage( messageStr );
        return new Integer(0).toString();

    }

/* Below here are the ChairControl interfaces */


    public  String setFunction ( String function, String termNum ){
        	// Reply for unknown function names and for requests refused because of
        	// INVALID_TERMNUM.
        	String res = new Integer (0).toString();

        // compareTo(...) == 0 is an exact, case-sensitive match, so "acquirechair" matches no
        // branch and returns "0" with no action; a null function throws NullPointerException.
        if ( function.compareTo( WEB_ACQUIRE_CHAIR ) == 0 ) {
           res = acquireChair();
        }
        else if ( function.compareTo( WEB_RELEASE_CHAIR ) == 0 ) {
            res = releaseChair() ;
        }
        else if ( function.compareTo( WEB_VIEW_SITE ) == 0 ) {
            // termNum is dereferenced here, so a null termNum throws NullPointerException in this
            // branch and the other guarded ones.
            if( termNum.equals (INVALID_TERMNUM)) {
                return res ;
            }

            res = selectTerminalToView ( termNum ) ;
        }
        else if ( function.compareTo( WEB_STOP_VIEW_SITE) == 0 ) {
            if( termNum.equals (INVALID_TERMNUM)) {
            }

            // Stopping a view goes ahead whatever termNum holds, because stopViewingATerminal does
            // not use it.
            res = stopViewingATerminal(termNum);

        }
        else if ( function.compareTo( WEB_MAKE_ME_BROADCASTER) == 0 ) {
           res = makeMeBroadcaster(  );
        }
        else if ( function.compareTo( WEB_SELECT_BROADCASTER) == 0 ) {
            if( termNum.equals (INVALID_TERMNUM)) {
                return res ;
            }

           res = selectTerminalToBroadcast( termNum );
        }
        else if ( function.compareTo( WEB_VOICE_SWITCHING) == 0 ) {
           res = cancelBroadcasting(  termNum );
        }
        else if ( function.compareTo( WEB_DISCONNECT_SITE) == 0 ) {
            if( termNum.equals (INVALID_TERMNUM)) {
                return res ;
            }

            res = disconnectRemoteTerminal( termNum  );
        }
        else if ( function.compareTo( WEB_END_CONFERENCE) == 0 ) {
           res = endAConference(  );
        }

        return res ;

    }

    /**
    *   Function to update the list of terminals connected to a conference.
    *   Parameters : none
    *   return : none
    */
    public  void refreshList (){
        // Only asks the conference to request a fresh list; getList reads whatever table the
        // conference holds when it is called.
        ConferenceManager.getInstance().getActiveConf().requestTerminalList();
    }

    /**
    *   Function to get the list of terminals connected to a conference.
    *   Parameters : none
    *   return : String representation of the list with the delimitor.
    */
    public String getList (){
        String stList = "";
        Conference c = ConferenceManager.getInstance().getActiveConf();
        if (c != null) {
            PHashtable h = c.getHashTableTermList();
            if (h != null) {
                // Builds value|key| pairs from the terminal table, e.g. "Room A|3.1|" for one
                // terminal keyed "3.1". Order follows the table's key enumeration, and no active
                // conference, no table or an empty table gives "".
                int count = h.size();
                if (count > 0) {
                    Enumeration e = h.keys();
                    while (e.hasMoreElements()) {
                        String key = (String)(e.nextElement());
                        if (key != null) {
                            stList += h.get(key) + LIST_DELIMITOR + key + LIST_DELIMITOR;
                        }
                    }
                }
            }
        }
        return stList;
    }

    /**
    *   Function to get the name from the list of terminals connected to a conference
    *   using the key.
    *   Parameters : Key of the Name in the list.
    *   return : String representation of the Terminal name.
    */

    public String getTermName(String key) {
        String stname = "";
        stname = ConferenceManager.getInstance().getActiveConf().getTerminalName(key);
        return stname;
    }

    /**
    *   Function to get the number of terminals connected to a conference.
    *   Parameters : none
    *   return : Integer value of the number of terminals connected.
    */
    public int listCount(){
        return(ConferenceManager.getInstance().getActiveConf().terminalCount());
    }

    /**
    *   Function to get the Size of the terminals list
    *   Parameters : none
    *   return : Integer size of the list.
    */
    public String getSizeofList() {
        // The length in characters of getList's output, as decimal text: "Room A|3.1|" gives "11".
        // The list is built again here, so the result matches an earlier getList call only if the
        // table has not changed.
        return ""+getList().length();
    }

    public String getCommandResponseList() {

        PVector history = ConferenceManager.getInstance().getActiveConf().getVectorChairCommandList();
        int size = history.size();
        String historyStr ="";
        Object elem = null;

        // Each history entry's toString followed by the delimiter, including after the last one;
        // an empty history gives "".
        for ( int i=0;i<size; i++) {
            String suboBjectListStr = history.get(i).toString() +LIST_DELIMITOR;
            historyStr  += suboBjectListStr ;
        }

        return historyStr ;

    }
    public String getChairState() {
        String isSystemChair = "False";
        // Returned as the text "True" or "False" because the handler sends every result as bytes
        // of a String.
        if ( ConferenceManager.getInstance().getActiveConf().getChairAquired() ) {
        	isSystemChair = "True";
        }
        return isSystemChair;
    }
}
