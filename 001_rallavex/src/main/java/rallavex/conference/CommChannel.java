package rallavex.conference;

import rallavex.util.trace.Trace;

/******************************************************************************
 **
 **      Filename:  CommChannel.java
 **
 **      Description:
 **
 **              This class represents a Communication Channel Status
 **
 ******************************************************************************/
public class CommChannel {

    /**************************************************************************
     **      Member Variables
     **************************************************************************/

    protected String            m_strCommChannelID  = "";
    protected String            m_strConnectionID   = "";
    protected String            m_strState          = "";
    protected String            m_strType           = "";
    /**
     * The encryption algorithm starts as "none" rather than empty, and init() restores that same
     * value, so a channel that was never given an algorithm reports "none".
     */
    protected String            m_strEncryptAlg     = "none";
    /**
     * Encryption mode is not reset by init(), so it keeps its value across resets until
     * setEncryptMode() replaces it.
     */
    protected String            m_strEncryptMode    = "";

    /**************************************************************************
     **      Constructors
     **************************************************************************/

    protected CommChannel( String strCommChannelID )
        {
        m_strCommChannelID = strCommChannelID;

        // init() runs after the ID is stored. It clears state and type and restores the "none"
        // algorithm, but leaves the connection ID and encryption mode as they are.
        init();
        }

    /**************************************************************************
     **
     **      Method Name:
     **          init
     **
     **      Description:
     **          Resets the state, type and encryption algorithm.
     **
     **************************************************************************/
    public
void
    init()
        {
        // Only state, type and algorithm are reset here. The channel ID and connection ID stay, so
        // a reset channel keeps its identity.
        m_strState          = "";
        m_strType           = "";
        m_strEncryptAlg     = "none";

        } // END Method :: init()

    /**************************************************************************
     **
     **      Method Name:
     **          dumpStats
     **
     **      Description:
     **          Traces the channel values, each line prefixed with strPad.
     **
     **************************************************************************/
    public
void
    dumpStats( String strPad )
        {
        // Encryption mode is not part of this trace. A null field prints as "null" because of
        // string concatenation.
        Trace.traceDebug( strPad + "CommChannel[" + m_strCommChannelID + "]" );
        Trace.traceDebug( strPad + "  Connection [" + m_strConnectionID + "]" );
        Trace.traceDebug( strPad + "  State = " + m_strState );
        Trace.traceDebug( strPad + "  Type  = " + m_strType );
        Trace.traceDebug( strPad + "  Encryption Alg  = " + m_strEncryptAlg );

        } // END Method :: dumpStats()

    /**************************************************************************
     **
     **      Method Name:
     **          getID
     **
     **      Description:
     **          This method returns the Comm Channel key ID
     **
     **      Arguments:
     **          None.
     **
     **      Return:
     **          String      --> The CommChannel ID
     **
     **************************************************************************/
    public
String
    getID()
        {
        // The ID is set only by the constructor and has no setter, so it stays fixed for the life
        // of the object.
        return m_strCommChannelID;

        } // END Method :: getID()

    /**************************************************************************
     **
     **      Method Name:
     **          setConnectionID/getConnectionID
     **
     **      Description:
     **          The "setConnectionID()" method sets the connection ID and
     **           the "getConnectionID()" method returns it.
     **
     **************************************************************************/
    public
void
    setConnectionID( String strConnectionID )
        {
        // The value is stored as given, with no null or empty check.
        m_strConnectionID = strConnectionID;

        } // END Method :: setConnectionID()

    public
String
    getConnectionID()
        { return (m_strConnectionID); }

    /**************************************************************************
     **
     **      Method Name:
     **          setType/getType
     **
     **      Description:
     **          The "setType()" method sets the type of Communication Channel
     **           and the "getType()" method returns the type, for this Comm-
     **           Channel.
     **
     **************************************************************************/
    public
void
    setType( String strType )
        {
        m_strType = strType;

        } // END Method :: setType()

    public
String
    getType()
        { return m_strType; }

    /**************************************************************************
     **
     **      Method Name:
     **          setEncryptAlg/getEncryptAlg
     **
     **      Description:
     **          The "setEncryptAlg()" method sets the type of Encryption
     **           Algorithm that was used for this Communication Channel
     **           and the "getEncryptAlg()" method returns the value since
     **           the last "init()" call.
     **
     **************************************************************************/
    public
void
    setEncryptAlg( String strEncryptAlg )
        {
        m_strEncryptAlg = strEncryptAlg;

        } // END Method :: setEncryptAlg()

    public
String
    getEncryptAlg()
        { return m_strEncryptAlg; }

    /**************************************************************************
     **
     **      Method Name:
     **          setEncryptMode/getEncryptMode
     **
     **      Description:
     **          The "setEncryptMode()" method sets the Encryption Mode
     **           used for this Communication Channel and the
     **           "getEncryptMode()" method returns it.
     **
     **************************************************************************/
    public
void
    setEncryptMode( String strEncryptMode )
        {
        m_strEncryptMode = strEncryptMode;

        } // END Method :: setEncryptMode()

    public
String
    getEncryptMode()
        { return m_strEncryptMode; }

    /**************************************************************************
     **
     **      Method Name:
     **          setState/getState
     **
     **      Description:
     **          The "setState()" method sets the current State for this
     **           Channel and the "getState()" method returns the value since
     **           the last "init()" call.
     **
     **************************************************************************/
    public
void
    setState( String strState )
        {
        // The value is stored as given. Callers decide which state strings are valid, because none
        // are checked here.
        m_strState = strState;

        } // END Method :: setState()

    public
String
    getState()
        { return m_strState; }

    } // END Class :: CommChannel
