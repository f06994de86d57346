package rallavex.presentation.codecstreams;

/**
 * You can think of this class as a container for the source stream ID and the destination stream ID.
 * It is used by the encoder connectivity code since a connection always connects a source stream
 *  to a encoder destination.
 */
public class EncodeConnectivity
{
	/** Internally the source ID is saved to this variable*/
	private int m_srcID = 0;
	/** Internally the destination ID is saved to this variable*/
	private int m_destID = 0;

    /**
     * Returns the source stream ID with which this connection is associated.<br>
     * 
     */
    public int getSourceID()
    {
        return m_srcID;
    }

    /**
     * Sets the source stream ID with which this connection is associated.<br>
     * 
     */
    public void setSourceID(int srcID)
    {
        m_srcID = srcID;
    }
    
    /**
     * Returns the destination stream ID with which this connection is associated.<br>
     * 
     */
    public int getDestinationID()
    {
        return m_destID;
    }

    /**
     * Sets the destination stream ID with which this connection is associated.<br>
     * 
     */
    public void setDestinationID(int destID)
    {
        m_destID = destID;
    }

}
