package rallavex.conference;

import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.util.trace.Trace;

/**
 * Holds the information about a single connection.
 * 
 */
public final class ConnectionProfile {

    /* Connection information (not all populated for each call) */
    protected int m_connectionState;

    protected int m_connectionType;
    
    protected int m_callType;

    protected boolean m_bIncoming;

    private int m_nCauseCode;

    protected String m_name;
    
    protected String m_ipName;

    protected String m_strAddress;

    protected String m_strExtension;

    protected String m_strRate;

    protected String m_strStatus;

    /** The millisecond timer at the start of the call */
    protected long m_lCallStartMillis;

    protected long m_lCallEndMillis;

    protected String m_farSystemName;

    protected String m_farNumber1;

    protected String m_farNumber2;

    protected String m_farIPAddress;
    
    protected String m_farLanguageID;
    
    protected String m_farSystemNonUTF8Name;
    
    /** DEBUG output enable/disable switch */
    private static final boolean DEBUG_OUTPUT = false;
    
    /**
     * Create the default Connection Profile.
     */
    protected ConnectionProfile() {
        init();
    }
    
    /**
     * Dump out the connection profile for debugging
     * 
     * @param frontWords
     *            indentation string
     */
    public void dumpStats(String frontWords) {
        Trace.traceDebug(frontWords + "State         = " + ConnectionStatus.asText(m_connectionState));
        Trace.traceDebug(frontWords + "Type          = " + getTypeString());
        Trace.traceDebug(frontWords + "Incoming      = " + m_bIncoming);
        Trace.traceDebug(frontWords + "CauseCode     = " + m_nCauseCode);
        Trace.traceDebug(frontWords + "Extension     = " + m_strExtension);
        Trace.traceDebug(frontWords + "Name          = " + m_name);
        Trace.traceDebug(frontWords + "Name          = " + m_ipName);
        Trace.traceDebug(frontWords + "Address       = " + m_strAddress);
        Trace.traceDebug(frontWords + "Rate          = " + m_strRate);
        Trace.traceDebug(frontWords + "Far Name      = " + m_farSystemName);
        Trace.traceDebug(frontWords + "Far Name in non utf8 language     = " + m_farSystemNonUTF8Name);
        Trace.traceDebug(frontWords + "Far Number1   = " + m_farNumber1);
        Trace.traceDebug(frontWords + "Far Number2   = " + m_farNumber2);
        Trace.traceDebug(frontWords + "Far IPAddress = " + m_farIPAddress);
        Trace.traceDebug(frontWords + "Far IPAddress = " + m_farLanguageID);
        Trace.traceDebug(frontWords + "ConnectionTime= " + getCurrentCallTimeMillis());
    }

    /** Initialize Connection Profile values */
    protected void init() {
        // 101 is the default for both call and connection type and also the fallback used by
        // setConnection().
        m_callType = 101;
        m_connectionType = 101;
        m_bIncoming = false;
        m_nCauseCode = 0;
        m_strExtension = "";
        m_name = "";
        m_ipName = "";
        m_strAddress = "";
        m_strRate = "";
        m_lCallStartMillis = 0;
        m_lCallEndMillis = 0;
        m_farSystemName = "";
        m_farSystemNonUTF8Name = "";
        m_farNumber1 = "";
        m_farNumber2 = "";
        m_farIPAddress = "";
        m_farLanguageID = "";
        setState("inactive");
    }

    /**
     * Sets the value of network state for this connection.
     * 
     * @param state
     *            The new value for this connection's network state
     */
    protected void setState(String state) {
        m_connectionState = ConnectionStatus.asConstant(state);
        // the state not found in the table by default is unknown throw
        // debug message and map it to state inactive just to be safe
        if (m_connectionState == ConnectionStatus.INCOMING) {
            m_bIncoming = true;
        } else if (m_connectionState == -1) {
            m_connectionState = ConnectionStatus.INACTIVE;
            Trace.traceDebug(this, "setState(" + state + ") is unknown");
        }
        // The keypad is told of every state change, including the one made by init(), so
        // constructing a profile already updates it.
        KeypadManager.getInstance().updateConnectionState(m_connectionState);
    }

    /**
     * Sets the value of intrinsic settings for this connection.
     * 
     * @param connection
     *            the tyoe of setting
     */
    protected void setConnection(String connection) {

        // A null or empty name keeps the current type; "voice" is mapped to 105 directly rather
        // than looked up.
        if (connection != null && connection.length() > 0) {
            // "voice" is mapped directly, other names are looked up
            if (connection.equalsIgnoreCase("voice"))
                m_connectionType = 105;
            else
                m_connectionType = ConnectionType.asConstant(connection);
        }
        // An unknown name from the lookup gives -1, which falls back to the default type 101, the
        // same value init() sets.
        if (m_connectionType == -1) {
            m_connectionType = 101;
            Trace.traceDebug(this, "setConnection(" + connection
                    + ") is unknown");
        }
    }

    /**
     * Gets the value of connection type (Audio, Vido, H323, etc).
     * 
     * @return The value of connection type.
     */
    public int getType() {
        return m_connectionType;
    }

    /**
     * Gets the value of call type.
     * 
     * @return The value of call type.
     */
    public int getCallType() {
        return m_callType;
    }

    /**
     * Sets the value of call type.
     * 
     * @param callType
     *            the call type
     */
    public void setCallType(int callType) {
        m_callType = callType;
    }

    /** Whether this is an incoming or outgoing call */
    public boolean incoming() {
        return m_bIncoming;
    }

    /**
     * Gets the value of cause code.
     * 
     * @return The value of cause code
     */
    public int causeCode() {
        return m_nCauseCode;
    }

    /**
     * Sets the value of cause code.
     * 
     * @param causeCode
     *            The new value for this connection's cause code
     */
    protected void causeCode(int causeCode) {
        m_nCauseCode = causeCode;
    }

    /** Gets the value of extendsion. */
    public String extendsion() {
        return m_strExtension;
    }

    /** Gets the value of address. */
    public String address() {
        return m_strAddress;
    }

    /** Gets the value of rate. */
    public String rate() {
        return m_strRate;
    }

    /** Gets the value of status. */
    public String status() {
        return m_strStatus;
    }

    /** Gets the elapsed call time in milliseconds, or 0 if the call has not started. */
    public long getCurrentCallTimeMillis() {
        // A start time of 0 means the call has not started, giving 0 rather than the time since
        // the epoch.
        if (m_lCallStartMillis > 0) {
            return System.currentTimeMillis() - m_lCallStartMillis;
        } else
            return 0;
    }

    /**
     * Gets the value of connection type (Audio, Vido, H323, etc) as String.
     * 
     * @return The string of connection type.
     */
    public String getTypeString() {
        return ConnectionType.asText(getType());
    }

    /**
     * Gets the value of connection state.
     * 
     * @return The value of connection state.
     */
    public int state() {
        return m_connectionState;
    }

    /**
     * Gets the current call time in minutes.
     * 
     * @return The value of current calltime in minutes
     */
    public long getCurrentCallTimeMin() {
        return rallavex.util.Math.convertMillisToMin(getCurrentCallTimeMillis());
    }

    /**
     * Gets the current call time formatted for display.
     * 
     * @return The current call time in minutes, or in seconds if under a minute
     */
    public String getDisplayCallTime() {

        final long totalMillis = getCurrentCallTimeMillis();
        final long minutes = rallavex.util.Math.convertMillisToMin(totalMillis);
        String callTime;

        // Under one minute the time is shown in whole seconds, for example 45500 ms gives "45
        // seconds"; otherwise minutes, with "min" only for exactly 1.
        if (minutes > 0L) {
            if (minutes == 1) {
                callTime = minutes + " min";
            } else {
                callTime = minutes + " mins";
            }
        } else {
            callTime = (totalMillis / 1000) + " seconds";
        }

        return callTime;
    }
} // ConnectionProfile
