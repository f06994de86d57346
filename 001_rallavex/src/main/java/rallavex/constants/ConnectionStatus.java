package rallavex.constants;

/**
 * Enumerated type for connection status.
 */
public final class ConnectionStatus extends Constant {

    /**
     * Digital constant for "inactive".
     * 
     * @see ConnectionStatus#STR_INACTIVE
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int INACTIVE = 0;

    /**
     * Digital constant for "connecting".
     * 
     * @see ConnectionStatus#STR_CONNECTING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int CONNECTING = 1;


    /**
     * Digital constant for "connected".
     * 
     * @see ConnectionStatus#STR_CONNECTED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int CONNECTED = 2;


    /**
     * Digital constant for "bondedDownspeeding"
     * 
     * @see ConnectionStatus#STR_DOWNSPEEDING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int DOWNSPEEDING = 3;


    /**
     * Digital constant for "disconnecting"
     * 
     * @see ConnectionStatus#STR_DISCONNECTING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int DISCONNECTING = 4;


    /**
     * Digital constant for "disconnected"
     * 
     * @see ConnectionStatus#STR_DISCONNECTED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int DISCONNECTED = 5;


    /**
     * Digital constant for "incoming"
     * 
     * @see ConnectionStatus#STR_INCOMING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int INCOMING = 6;


    /**
     * Digital constant for "opened"
     * 
     * @see ConnectionStatus#STR_OPENED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int OPENED = 7;


    /**
     * Digital constant for "closed"
     * 
     * @see ConnectionStatus#STR_CLOSED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int CLOSED = 8;


    /**
     * Digital constant for "failed"
     * 
     * @see ConnectionStatus#STR_FAILED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int FAILED = 9;


    /**
     * Digital constant for "video-insufficientBandwidth"
     * 
     * @see ConnectionStatus#STR_VIDEO_INSUFFICIENT_BANDWIDTH
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final int VIDEO_INSUFFICIENT_BANDWIDTH = 10;


    /**
     * Literal string constant for "inactive"
     * 
     * @see ConnectionStatus#INACTIVE
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_INACTIVE = "inactive";
    /**
     * Literal string constant for "connecting"
     * 
     * @see ConnectionStatus#CONNECTING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_CONNECTING = "connecting";
    /**
     * Literal string constant for "connected"
     * 
     * @see ConnectionStatus#CONNECTED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_CONNECTED = "connected";
    /**
     * Literal string constant for "bondedDownspeeding"
     * 
     * @see ConnectionStatus#DOWNSPEEDING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_DOWNSPEEDING = "bondedDownspeeding";
    /**
     * Literal string constant for "disconnecting"
     * 
     * @see ConnectionStatus#DISCONNECTING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_DISCONNECTING = "disconnecting";
    /**
     * Literal string constant for "disconnected"
     * 
     * @see ConnectionStatus#DISCONNECTED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_DISCONNECTED = "disconnected";   
    /**
     * Literal string constant for "incoming"
     * 
     * @see ConnectionStatus#INCOMING
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_INCOMING = "incoming";   
    /**
     * Literal string constant for "opened"
     * 
     * @see ConnectionStatus#OPENED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_OPENED = "opened";   
    /**
     * Literal string constant for "closed"
     * 
     * @see ConnectionStatus#CLOSED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_CLOSED= "closed";
    /**
     * Literal string constant for "failed"
     * 
     * @see ConnectionStatus#FAILED
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_FAILED= "failed";    
    /**
     * Literal string constant for "video-insufficientBandwidth"
     * 
     * @see ConnectionStatus#VIDEO_INSUFFICIENT_BANDWIDTH
     * @see ConnectionStatus#asText(int)
     * @see ConnectionStatus#asConstant(String)
     */
    public static final String STR_VIDEO_INSUFFICIENT_BANDWIDTH = "video-insufficientBandwidth";    

    /**
     * Entry i must be the name for status value i, for 0 to 10. A new status needs both its int
     * and its name at the same position, or every later conversion is shifted.
     */
    private static final String STR_CONNECTION_STATUS_NAMES[] = {
    	STR_INACTIVE, 			// INACTIVE
        STR_CONNECTING,			// CONNECTING
        STR_CONNECTED,			// CONNECTED
        STR_DOWNSPEEDING,		// DOWNSPEEDING
        STR_DISCONNECTING,		// DISCONNECTING
        STR_DISCONNECTED,		// DISCONNECTED
        STR_INCOMING, 			// INCOMING
        STR_OPENED, 			// OPENED
        STR_CLOSED, 			// CLOSED
        STR_FAILED,				// FAILED
        STR_VIDEO_INSUFFICIENT_BANDWIDTH,		// VIDEO_INSUFFICIENT_BANDWIDTH
    };

	/**
	 * Static member function for getting the literal text version of an digital constant.
	 * @param constant digital constant to convert
	 * @return literal text version of given constant
	 */
	public static String asText (final int constant) {
		// Relies on the position order of STR_CONNECTION_STATUS_NAMES, so it is only meaningful
		// for statuses 0 to 10.
		return get (STR_CONNECTION_STATUS_NAMES, constant);
	}
	
	/**
	 * Static member function for getting the digital version of an literal text constant.
	 * @param text literal text constant to convert
	 * @return digital version of given constant
	 */
	public static int asConstant (final String text) {
		// Text must equal one of the STR_ names exactly, for example "bondedDownspeeding".
		return get (STR_CONNECTION_STATUS_NAMES, text);
	}
	
	/**
	 * Returns TRUE if status is an active state (attempting connection, established connection, disconnecting, etc.)
	 * @param status ConnectionStatus value to test
	 * @return TRUE if status is an active state
	 */
	public static boolean isActiveState (final int status) {
		// Five statuses count as active: CONNECTING, CONNECTED, DISCONNECTING, INCOMING and
		// OPENED. INACTIVE, DOWNSPEEDING, DISCONNECTED, CLOSED, FAILED,
		// VIDEO_INSUFFICIENT_BANDWIDTH and any value outside 0 to 10 all give false.
		boolean result = false;
		
		switch (status) {
		// The grouped labels fall through to one branch. A new active status must be added to this
		// group, or it reports false.
		case ConnectionStatus.CONNECTING:
		case ConnectionStatus.CONNECTED:
		case ConnectionStatus.DISCONNECTING:
		case ConnectionStatus.INCOMING:
		case ConnectionStatus.OPENED:
			result = true;
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}
}
