package rallavex.presentation.codecstreams;

/**
 * Use this data type to interact with an incoming stream of video from a camera and/or content
 *  input to the system.<br>
 * 
 * A stream always has the decoder stream ID
 * as a member object. In this data type this is reflected in the
 * private member m_decoderStreamID, and the two following 
 * access methods associated with this member.
 * 
 * 
 */
public class IncomingStream extends Stream
{
    private static final boolean DEBUG_OUTPUT = false;
    private int  m_decoderStreamID = 0;
    
    /*
     * Allows the enable/disable status of the stream to be handled as well
     */
    private boolean m_streamEnabled = false;
    
    /**
    * This method allows you to retrieve the decoder stream ID of this stream.
    */
    public int getDecoderStreamID()
    {
        return m_decoderStreamID;
    }
    
    /**
     * This method allows you to set the decoder stream ID of this stream
     *  and marks the stream as enabled.
     * 
     * @param newVal    the decoder stream ID that corresponds to this Incoming Stream
     *                  
     */
    public void setDecoderStreamID(int newVal)
    {
        m_decoderStreamID = newVal;
        m_streamEnabled = true;
    }
    
    /**
     * Only clears the flag; the decoder stream ID is kept.
     */
    public void disableStream()
    {
        m_streamEnabled = false;
    }
    
    public boolean isEnabled()
    {
        return m_streamEnabled;
    }
}
