/*
 * Tracks a VC LAN device: each attach arms or re-arms a three-second one-shot start-wait timer and
 * reads the input resolution from configuration, and the timer callback clears the stored timer ID
 * when that timer fires. Detach clears the resolution and the attached flag.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.message.Message;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

public class VCLanDevice extends Device implements ITimerListener
{
	private static final boolean DEBUG_OUTPUT = false;
	private static final String UNKNOWN = "unknown";
	
	private String m_strVGAInResolution = null;
	/**
	 * INVALID_ID means no start-wait timer is pending; update sets it back to this value when the
	 * timer fires.
	 */
	private int m_nVCStartWaitTimerID = ThreadTimer.INVALID_ID;
	private boolean m_attacted = false;
	
	public VCLanDevice() 
	{
		m_deviceType = Device.VCLAN;
	}

	public boolean validateVGAInResolution() 
	{
		m_strVGAInResolution = m_configMgr.getConfigVar("visualconcertinputresolution");

		return true;
	}
	
	public String getVGAInResolution()
	{
		return m_strVGAInResolution;
	}
	
	public void onDeviceAttached(Message message)
	{
		// A pending timer is reset instead of subscribing a second one, so repeated attaches push
		// the expiry out: attach at 0 s and again at 2 s, and the timer fires at 5 s.
		if ( ThreadTimer.INVALID_ID == m_nVCStartWaitTimerID )
		{
			m_nVCStartWaitTimerID = ThreadTimer.getInstance().subscribe( this, 3000 /*msec*/, false /*no repeat*/ );
		}
		else
		{
			ThreadTimer.getInstance().resetTimer( m_nVCStartWaitTimerID, 3000L );
		}

		// Read the input resolution from the configuration
		m_strVGAInResolution = m_configMgr.getConfigVar("visualconcertinputresolution");

		String param4 = message.parameterCount() > 4 ? message.parameterAt(4) : "";

		m_attacted = true;
	}

	public boolean isAttached() {
		return m_attacted;
	}
	
	public void onDeviceError(Message message)
	{
	}

	public void onDeviceDetached()
	{
		// After a detach, getVGAInResolution returns an empty string rather than null.
		m_strVGAInResolution = "";
		m_attacted = false;
	}

	public static void initDefault()
	{
		ConfigurationManager.getInstance();
	}

	//---------------------------------------------------------------
	// Abstract implementations
	//---------------------------------------------------------------

	/**
     * Check whether it's ready to be played.  Always true.
     */
	public boolean readyToPlay() 
	{
		return true;
	}

	/**
	 * Timer callback. Returns false once the start wait timer has fired,
	 * true otherwise.
	 */
	public boolean update(int nTimerID)
	{
		if ( nTimerID == m_nVCStartWaitTimerID )
		{
			// No more repeat.  You finished!
			m_nVCStartWaitTimerID = ThreadTimer.INVALID_ID;
			return false;
		}
		return true;
	}
}
