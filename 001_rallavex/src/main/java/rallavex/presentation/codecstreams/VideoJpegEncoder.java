package rallavex.presentation.codecstreams;

import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * This class represents the data type used to interface with a JPEG encoder
 * to capture a still image.
 * 
 * @hide
 */

public class VideoJpegEncoder
{
    private static final boolean DEBUG_OUTPUT = false;

    private static final String VIDEO_ENCODE_ALLOC = "videoencodealloc";
    private static final String JPEG = "jpeg";
    private static final String VIDEO_ENCODE_FREE = "videoencodefree";
    
    private int m_encoderStreamID = -1;
    private int m_srcStreamID = -1;

    /**
    * Creates a JPEG encoder with no stream IDs assigned.
    * 
    */
    protected VideoJpegEncoder()
    {        
        // by default, initialize these to bad values
        m_encoderStreamID = -1;
        m_srcStreamID = -1;
    }

    /**
    * This method is used to retrieve the encoder stream ID that was assigned
    * to this VideoEnc by the native layer. 
    * 
    * @return the encoder stream ID of this VideoEnc
    *                  
    */
    public int getEncoderStreamID()
    {
    	return m_encoderStreamID;
    }

    /** 
    * Returns the Source ID for this Encoder
    */
    public int getSourceStreamID()
    {
        return m_srcStreamID;
    }
    
    /**
    * Opens a JPEG encoder instance based on the "options" string passed in
    *
    * @param options            String containing the options for this resource type.
    * 
    * @return the encoder stream ID which is now associated with this newly created encoder        
    */

    public int openJpegEncoder(String options)
    {	
        final String cmd = VIDEO_ENCODE_ALLOC + " " + JPEG + " " + options;
        
        String cmdResult = sendCommand(cmd);
        
        if (cmdResult != null)
        {
            m_encoderStreamID = rallavex.util.Math.atoi(cmdResult);
        }
        return m_encoderStreamID;
    }
    
    /**
    * Closes the Jpeg Encoder  
    */
    public boolean closeJpegEncoder()
    {
        // The free command is sent even when the ID is -1. The source ID is not reset here.
        NativeAccess.sendMessage(VIDEO_ENCODE_FREE + " " + m_encoderStreamID);  
        // set the member variables to errors values
        m_encoderStreamID = -1;
        return true;
    }

    /** 
    * Sends the specified VideoDec stream as the video source to this
    * Encoder.
    * 
    * @param srcStreamID The source stream ID to route to the the encoder with which this method is associated.
    */
    
    public boolean sendVideoSource(int srcStreamID)
    {
        this.m_srcStreamID = srcStreamID;
        // The source ID is stored before routing, so stopVideoSource can remove that same pairing.
        StreamManager.getInstance().sendVideoEncodeAddCmd(this.m_encoderStreamID, this.m_srcStreamID);
    	return true;
    }

    /**
    * Stops this Encoder's StreamMgr from feeding video source to the Encoder  
    */
    
    public boolean stopVideoSource()
    {
        // The remove command uses the stored pair, so it must run before the source is reset to
        // -1.
        StreamManager.getInstance().sendVideoEncodeRemoveCmd(this.m_encoderStreamID, this.m_srcStreamID);
        this.m_srcStreamID = -1;

    	return true;
    }
    
    /**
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
