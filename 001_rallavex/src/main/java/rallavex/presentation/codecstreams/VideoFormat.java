package rallavex.presentation.codecstreams;

import rallavex.util.trace.Trace;

/**
 * Use this class to save and access information about the video format and encoder 
 * type that will be needed for sending video to the encoder.
 * 
 * 
 */
public class VideoFormat
{
	private String m_encoderType;
	private String m_farVideoPAR;
	private int m_nWidth;
	private int m_nHeight;
	
	/**
	 * Defaults to SD, 4:3, 352x288.
	 */
	public VideoFormat()
	{
		m_encoderType = "sd";
		m_farVideoPAR = "4:3";
		m_nWidth = 352;
		m_nHeight = 288;
	}
	
	/**
	 * Only the type and aspect ratio are set; the size stays 352x288.
	 */
	public VideoFormat(String type, String PAR)
	{
		m_encoderType = type;
		m_farVideoPAR = PAR;
		m_nWidth = 352;
		m_nHeight = 288;
	}
	
	public VideoFormat(String type, String PAR, int width, int height)
	{
		m_encoderType = type;
		m_farVideoPAR = PAR;
		m_nWidth = width;
		m_nHeight = height;
	}
	
	/**
	 * Returns the previously saved encoder type (SD or HD).
	 * 
	 * 
	 * @return      the encoder type as either "hd" or "sd"
	 *                  
	 */
	public String getEncoderType()
	{
		return m_encoderType;
	}
	
	/**
	 * Use this method to set the encoder type that will be used to display the video.
	 * 
	 * @param type      set the encoder type as either "hd" or "sd"
	 *                  
	 */
	public void setEncoderType( String type )
	{
		// The value is not checked, so strings other than "hd" or "sd" are kept as they are.
		Trace.traceDebug(this, "setEncoderType = " + type);
		m_encoderType = type;
	}
	
	/**
	 * Returns the previously saved video pixel aspect ratio, either "4:3" or "16:9".
	 * 
	 * 
	 * @return      the aspect ratio of the video, either "4:3" or "16:9"
	 *                  
	 */
	public String getFarVideoPAR()
	{
		return m_farVideoPAR;
	}
	
	/**
	 * Use this method to set the aspect ratio of the video that will be used to display it.
	 * 
	 * @param type      set the video pixel aspect ratio, either "4:3" or "16:9"
	 *                  
	 */
	public void setFarVideoPAR( String type )
	{
		Trace.traceDebug(this, "setFarVideoPAR = " + type);
		m_farVideoPAR = type;
	}
	
	/**
	 * Use this method to get the width of the video currently being decoded.
	 * 
	 * @return			the width of the video in pixels
	 */
	public int getWidth()
	{
		return m_nWidth;
	}
	
	/**
	 * Use this method to set the width of the video currently being decoded.
	 * 
	 * @param nWidth	the width of the video in pixels
	 */
	public void setWidth(int nWidth)
	{
		m_nWidth = nWidth;
	}
	
	/**
	 * Use this method to get the height of the video currently being decoded.
	 * 
	 * @return			the height of the video in pixels
	 */
	public int getHeight()
	{
		return m_nHeight;
	}
	
	/**
	 * Use this method to set the height of the video currently being decoded.
	 * 
	 * @param nHeight	the height of the video in pixels
	 */
	public void setHeight(int nHeight)
	{
		m_nHeight = nHeight;
	}
	

}
