/*
 * Implements IAPIClient as a minimal test client. Responses, events, attribute sets and client
 * commands are written to the trace log. The last return code and the last command request are
 * kept for the caller to read back. The name and every attribute are fixed empty strings, there is
 * no feedback object, and force flushing always reports false.
 */
import rallavex.api.APICmdRequest;
import rallavex.api.APIManager;
import rallavex.api.CommandInfo;
import rallavex.api.IAPIClient;
import rallavex.api.IValueTranslator;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.util.trace.Trace;

class TestAPIClient implements IAPIClient {

	/**
	 * Starts at 100 and holds that value until setLastCmdRetCode is first called.
	 */
	private int m_retCode = 100;
	private APICmdRequest m_cmdReq = null;

	public void setLastCmdRetCode( int retCode ) {
		
		m_retCode = retCode;
	}
	
	public void setLastCmdRequest( APICmdRequest cmdRequest ) {
		
		m_cmdReq = cmdRequest;
	}
	
	public int getLastCmdRetCode() {
		
		return m_retCode;
	}

	public String getName() {
		
        return "";
    }
    
    public IConfigUserFeedback getConfigFeedbackObject() {
	    return null;
    }

	public String getAttribute( String name ) {
		
		return "";
	}

	/**
	 * Both flush overloads do nothing, because output is written straight to the trace log in
	 * writeResponse.
	 */
	public void flush( rallavex.api.CommandInfo info ) {
			
	}; 					

	public void flush( rallavex.api.CommandInfo info, String tag ) {
			
	}; 					

	public boolean getForceFlushState() {

		return false;
	}

	boolean m_bIsSuperUser = false;

	public boolean isSuperUser() {
		return m_bIsSuperUser;
	}

	/**
	 * Ignores the new value and returns false, which matches getForceFlushState.
	 */
	public boolean setForceFlushState( boolean new_value ) {
	
		return false;
	}

	public APICmdRequest getLastCmdRequest() {
		
		return m_cmdReq;
	}

	public boolean writeResponse( CommandInfo info, String msg ) {
				
		rallavex.util.trace.Trace.traceInfo("API response:" + msg );
		// Returning true reports every response as written.
		return true;
	};
	
	public void onEvent(String msg) {
		
		rallavex.util.trace.Trace.traceInfo("API Event:" + msg );
	}

	public void setAttribute( String att , String val ) {
		
		rallavex.util.trace.Trace.traceInfo("Setting api attribute " + att + " with " + val );
	}

	public void onClientCommand( String commandName, String commandText ) {

		rallavex.util.trace.Trace.traceInfo( "onClientCommand() is called. cmd: " + commandName + "; value: " + commandText );
	}

	public IValueTranslator getTranslator() {
		
		// Always takes the translator registered under id 0 from the APIManager singleton.
		return APIManager.getInstance().getTranslatorFromId( 0 );
	}

	public boolean setSuperUser( boolean on ) {
		
		// Returns the previous flag, so a caller can restore it later.
		boolean ret = m_bIsSuperUser;
		m_bIsSuperUser = on;
		
		return ret;
	}

}
