/*
 * Represents an API client session on a telnet-style or serial connection, supplying the
 * session-specific details the base APIClient asks for. The constructor picks an autoexec file
 * name from the connection type, names the client from the normalized session string and hands the
 * session to the base initialization. The getters then report that session as the native command
 * group and that name as the native port.
 */
package rallavex.api;

//------------------------------------------------------------------------------
public final class TelnetClient extends APIClient {

    /**
     * Autoexec setting names; the 24-port name is the default for any type other than telnet or
     * api-serial.
     */
    public static String AUTOEXEC_FOR_24        = "autoexecfor24port";
    public static String AUTOEXEC_FOR_23        = "autoexecfor23port";
    public static String AUTOEXEC_FOR_SERIAL    = "autoexecforserial";

    /**
     * Port I/O command names; getNativePortIOCmds returns this same array to every client.
     */
    public static final String PORTIO_CMDS[] = {
        "wsession",
        "wsessionln",
    };


    private Integer             m_session;
    private String              m_pFile = AUTOEXEC_FOR_24;

    //----------------------------------------------------------------------
    public TelnetClient(String sType, Integer session) {
        // Type matching ignores case, so "Telnet" selects the 23-port file; unrecognized types
        // keep the 24-port default.
        if (sType.equalsIgnoreCase("telnet"))
            m_pFile = AUTOEXEC_FOR_23;
        else if (sType.equalsIgnoreCase("api-serial"))
            m_pFile = AUTOEXEC_FOR_SERIAL;
        m_session = session;
        setName(ClientManager.getNormalizedSessionString(session));
        init(session);
    }

    //----------------------------------------------------------------------
    public String[] getNativePortIOCmds() {
        return PORTIO_CMDS;
    }

    //----------------------------------------------------------------------
    public int getNativeCommandGroup() {
        // The Integer session is unboxed to form the command group.
        return m_session;
    }

    //----------------------------------------------------------------------
    public String getNativePort() {
        return getName();
    }

    //----------------------------------------------------------------------
    public String getAutoExecFileName() {
        return m_pFile;
    }

    //----------------------------------------------------------------------
    public boolean init() {
        boolean bOk  = true;
        // Gives the inherited buffer a starting capacity of 128 characters; a StringBuffer grows
        // beyond that as needed.
        m_sBuffer = new StringBuffer(128);
        if (null == m_sBuffer)
            bOk = false;
        return bOk;
    }

}
