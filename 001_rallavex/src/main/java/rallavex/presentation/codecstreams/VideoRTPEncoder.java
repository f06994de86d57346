package rallavex.presentation.codecstreams;

import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * This class represents the data type used to interface with an RTP encoder stream for
 *  video conferencing purposes. It keeps its own encoder stream ID and source stream ID.<br><br>
 * 
 * 
 */
public class VideoRTPEncoder
{
    private static final boolean DEBUG_OUTPUT = false;
	
	private int m_encoderID = -1;
	private int m_srcID = -1;

    protected VideoRTPEncoder()
    {
        // by default, initialize these to bad values
        m_encoderID = -1;
        m_srcID = -1;
    }
		
    /**
     * Use this method to get the encoder stream ID that was previously set.
     * Normally this value is examined to figure out if any stream is active,
     *   so -1 is a nice value to indicate no stream is active.
     *  
     * @return the encoder stream ID corresponding to the stream associated with this RTP encoder
     *                  
     */
    public int getEncoderID()
    {
        return m_encoderID;
    }

    /**
     * Use this method to set the encoder stream ID.
     * Normally this value is examined to figure out if any stream is active,
     *   so -1 is a nice value to indicate no stream is active.
     * 
     * @param encoderID the encoder stream ID corresponding to the stream
     *                  associated with this RTP encoder
     */
    public void setEncoderID(int encoderID)
    {
        m_encoderID = encoderID;
    }

    
    /** 
     * Returns the Source ID for this Encoder
     *
     * @return the incoming stream associated with this RTP encoder
     */
    public int getSourceStreamID()
    {
        return m_srcID;
    }
    
    /** 
     * Sets the Source ID for this Encoder
     *
     * @param encoderID the incoming stream to associate with this RTP encoder
     */
    public void setSourceStreamID(int encoderID)
    {
    	m_srcID = encoderID;
    }

    /**
     * Starts the RTP stream for the web
     */
    public void startWebStream()
    {
    	// Always starts web stream 0, whatever encoder ID is stored.
    	NativeAccess.sendMessage("conf stream 0 start");	  
    }
    
    /**
     * Stops the RTP stream for the web and clears the stream IDs
     */
    public void stopWebStream()
    {
    	// The IDs are cleared before the stop command is sent, so they read -1 even if the native
    	// stop fails.
    	String cmd = (("conf stream 0 stop") );
    	m_srcID = -1;
    	m_encoderID = -1;	
    	NativeAccess.sendMessage(cmd);	    
    }
	
    
    /** 
     * Sends the specified VideoDec stream as the video source to this
     * Encoder.
     * 
     * @param srcID The source stream ID to route to the the encoder with which this method is associated.
     */
    
    public boolean sendVideoSource(int srcID)
    {
        // The source ID is stored first, so stopVideoSource can remove that same pairing.
        this.m_srcID = srcID;
        StreamManager.getInstance().sendVideoEncodeAddCmd(this.m_encoderID, this.m_srcID);
    	return true;
    }
    
    /**
     * Stops this Encoder's StreamMgr from feeding video source to the Encoder  
     */
    
    public boolean stopVideoSource()
    {
        // The removal must use the current source before it is reset to -1.
        StreamManager.getInstance().sendVideoEncodeRemoveCmd(this.m_encoderID, this.m_srcID);
        this.m_srcID = -1;
    	return true;
    }
    
    /*
     * This method sends the native layer command passed in and receives the result string (if any).
     * 
     * @param cmd          a string containing the native layer command
     * @return           the result string (if any) from the native layer call
     *                  
     */
    public static String sendCommand(String cmd) 
    {
        CmdResult response = new CmdResult(); 

        Trace.traceDebug("sending: " + cmd);			 
        int sts = NativeAccess.sendMessage(cmd, response);  
        
        if (sts != 0)
        {
            Trace.traceDebug("sendCommand(): subsystem could not process the message: ");
            Trace.traceDebug("    " + cmd);
            Trace.traceDebug("sendCommand(): NativeAccess.sendMessage() returned: " + sts);
            return null;
        }
        else
        {
          return response.resultString();
        }            
    }
        
}
