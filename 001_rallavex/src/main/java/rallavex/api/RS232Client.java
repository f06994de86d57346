/*
 * Represents a serial-port API client. Port index 0, 1 or 2 selects its native command group and
 * its "serialportN" name. Any other index keeps the port-0 group and reports a null port name. All
 * serial clients share the "autoexecforserial" auto-exec file.
 */
package rallavex.api;

public final class RS232Client extends APIClient {

    public static final String AUTOEXEC_FOR_SERIAL = "autoexecforserial";
	private int m_nPort = 0;

    public RS232Client(String porttId, int nPort) {
		m_nPort = nPort;
		setName(porttId);
    }

    
    
    public int getPort()
    {
    	return m_nPort;
    }
    
    public int getNativeCommandGroup() {
    	int eTable = 50801;
    	
    	// Indices outside 0 to 2 keep the default value assigned above.
    	switch(m_nPort)
    	{
    	case 0:eTable = 50801; break;
    	case 1:eTable = 50802;break;
    	case 2:eTable = 50806; break;
    	}
    	return eTable;
	}

	public String getNativePort() {
		String p = null;
		//0, 1 & PM strings.
    	switch(m_nPort)
    	{
    	case 0:p = "serialport1"; break;
    	case 1:p = "serialport2";break;
    	case 2:p = "serialport3"; break;
    	}
		return p;
	}
    
	public String getAutoExecFileName() {
		return AUTOEXEC_FOR_SERIAL;
	}
}
