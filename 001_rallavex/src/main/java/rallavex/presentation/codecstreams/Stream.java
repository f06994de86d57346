package rallavex.presentation.codecstreams;

/**
 * This base class is used to house common data about any stream within the codec subsystem.<br><br>
 * 
 *
 * @see <a href="OutgoingStream.html">OutgoingStream</a><br>
 * 
 */
public class Stream
{
	private static final boolean DEBUG_OUTPUT = false;

	private int  m_commChannel = 0;
	private int  m_connectionID = 0;
	private String m_commChanAlg = "";

	/**
    * Use this method to retrieve the comm channel number of this stream.
    * 
    * @return           the comm channel number of this stream
    *                  
    */
	public int getCommChannel()
	{
		return m_commChannel;
	}


	/**
	 * Use this method to set the comm channel number of this stream.
	 * 
	 * @param newVal     the new comm channel number for this stream     
	 *                  
	 */
	public void setCommChannel(int newVal)
	{
		m_commChannel = newVal;
	}

	/**
	 * Use this method to retrieve the connection ID that is associated with this stream.
	 * 
	 * 
	 * @return           the connection ID for this stream
	 *                  
	 */
	public int getConnectionID()
	{
		return m_connectionID;
	}

	/**
	 * Use this method to set the connection ID that is associated with this stream.
	 * 
	 * @param newVal      the new connectionID value for this stream     
	 *                  
	 */
	public void setConnectionID(int newVal)
	{
		m_connectionID = newVal;
	}

	/**
	 * Use this method to retrieve the name of the comm channel algorithm
	 * 
	 * @return         the comm channel algorithm, or "" if none was set
	 *                  
	 */
	public String getCommChanAlg()
	{
		return m_commChanAlg;
	}

	/**
	 * Use this method to set the comm channel algorithm for this stream
	 * 
	 * @param newVal     the new comm channel algorithm for this stream
	 *                  
	 */
	public void setCommChanAlg(String newVal)
	{
		m_commChanAlg = newVal;
	}

}
