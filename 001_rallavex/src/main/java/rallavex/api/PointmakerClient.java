/*
 * Represents the pointmaker API client, named after the port string passed in. The port stays -1
 * until setPort is called. Each event is forwarded as a quoted "pointmakerapievent" command to the
 * native layer, whose return code is ignored. The client reports no native port name and a fixed
 * native command group.
 */
package rallavex.api;

import rallavex.nativeaccess.NativeAccess;

public final class PointmakerClient extends APIClient {
	private int m_port = -1;

    public PointmakerClient(String pointPort) {
		setName(pointPort);
    }
    public void setPort(int port)
    {
    	m_port = port;
    }
    
    public int getPort()
    {
    	return m_port;
    }
    
    public int getNativeCommandGroup() {
    	return 50805;
	}
    
    public void onEvent(String eventName) {
    	// The event name is wrapped in double quotes, e.g. "pointmakerapievent \"mute\"".
    	String aCmdBuf = "pointmakerapievent " + '"' + eventName + '"';
        StringBuffer sb = new StringBuffer(64);
    			
		if (NativeAccess.getInstance().sendMsgWithResponse(aCmdBuf, sb ) != 0)
		{
			
		}
    	
	}

	public String getNativePort() {
		return null;
	}


}
