package rallavex.presentation.codecstreams;

/**
 * Use this data type to interact with an outgoing stream of video from the system.<br><br>
 * 
 * A stream always has the encoder stream ID
 * as a member object. In this data type this is reflected in the
 * private member m_encoderStreamID, and the two following 
 * access methods associated with this member.
 * 
 * 
 */
public class OutgoingStream extends Stream
{
	private static final boolean DEBUG_OUTPUT = false;
	private int  m_encoderStreamID = -1;
	private boolean m_bHDEncoder = false;
	private boolean m_bFarCapableOfAnamorphic = false;
	
	/* This private string tells whether this encoder stream is used for 
			people video(people) or content data(content). */
	private String m_strType = "people";  // default value is people
    /**
     * This method allows you to retrieve the encoder stream ID of this stream.
     */
    public int getEncoderStreamID()
    {
        return m_encoderStreamID;
    }
    

    /**
     * This method allows you to set the encoder stream ID of this stream.
     * 
     * @param newVal    the encoder stream ID that corresponds to this Outgoing Stream
     *                  
     */
    public void setEncoderStreamID(int newVal)
    {
        m_encoderStreamID = newVal;
    }

    
    public void setEncoderType( boolean bHD)
    {
    	m_bHDEncoder = bHD;
    }

    public boolean isHDEncoder()
    {
    	return m_bHDEncoder;
    }
    
    public void setFarCapableOfAnamorphic( boolean bAnamorphic)
    {
    	m_bFarCapableOfAnamorphic = bAnamorphic;
    }

    public boolean isFarCapableOfAnamorphic()
    {
    	return m_bFarCapableOfAnamorphic;
    }
	
    public String getEncoderTypePeopleOrContent()
    {
    	return m_strType;
    }

    /**
     * The value is stored as given; nothing here checks it is "people" or "content".
     */
    public void setEncoderTypePeopleOrContent( String strType )
    {
    	m_strType = strType;
    }	
}
