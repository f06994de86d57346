/*
 * Shows live levels on two meter pairs, line-in and media-in, all on a -20 to 20 scale with
 * thresholds at 0 and 10. init resets them to -20 and hides the line-in pair when an audio mixer
 * is attached. postPaintInit subscribes to ThreadTimer, and each matching callback polls all four
 * meters through AudioUtil.queryLevel. allowScreenChange and removeAll reset the stored timer ID
 * so later callbacks are ignored.
 */
package rallavex.screens.audio;

import java.awt.Point;

import rallavex.constants.SystemSetting;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

public class AudioInputMeter extends ContentPanel implements ITimerListener 
{
	private PAudioMeter m_inputMeterLeft = null;
	private PAudioMeter m_inputMeterRight = null;
	private PAudioMeter m_mediaMeterLeft = null;
	private PAudioMeter m_mediaMeterRight = null;
	private int m_updateTimerID = ThreadTimer.INVALID_ID;
	
	public AudioInputMeter()
	{
		
		m_inputMeterLeft = new PAudioMeter();
		m_inputMeterRight = new PAudioMeter();
		m_mediaMeterLeft = new PAudioMeter();
		m_mediaMeterRight = new PAudioMeter();
		
		m_inputMeterLeft.setRange(-20, 20);
		m_inputMeterLeft.setThresholds( 0, 10 );
		m_inputMeterRight.setRange(-20, 20);
		m_inputMeterRight.setThresholds( 0, 10 );
		m_mediaMeterLeft.setRange(-20, 20);
		m_mediaMeterLeft.setThresholds( 0, 10 );
		m_mediaMeterRight.setRange(-20, 20);
		m_mediaMeterRight.setThresholds( 0, 10 );
		
	}
	
	public void init()
	{
		super.init();
		m_inputMeterLeft.setLevels(-20, -20);
		m_inputMeterRight.setLevels(-20, -20);
		m_mediaMeterLeft.setLevels(-20, -20);
		m_mediaMeterRight.setLevels(-20, -20);
		
		// Only the line-in meters depend on the mixer; the media-in meters keep whatever
		// visibility they already have.
		if (SystemSetting.isAudioMixerAttached())
		{
			m_inputMeterLeft.setVisible(false);
			m_inputMeterRight.setVisible(false);
		}
		else
		{
			m_inputMeterLeft.setVisible(true);
			m_inputMeterRight.setVisible(true);
		}
	}
	
	public void postPaintInit( )
	{
		super.postPaintInit();
		
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this, 100, true);	
	}
	
	public boolean allowScreenChange(String nextScreenUID)
	{
		boolean result = super.allowScreenChange(nextScreenUID);
	
		if (result)
		{
			m_updateTimerID = ThreadTimer.INVALID_ID;
		}
		
		return result;
	}
	
	/**
	 * Maps four instance IDs to new adapters around the stored meters; every other ID goes to the
	 * base class.
	 */
	public ICustom getCustomControl(String instanceID, Point size)
	{
		if (instanceID.equals("lineinleft"))
		{
			return new CustomAdapter(m_inputMeterLeft);
		}
		else if (instanceID.equals("lineinright"))
		{
			return new CustomAdapter(m_inputMeterRight);			
		}		
		else if (instanceID.equals("mediainleft"))
		{
			return new CustomAdapter(m_mediaMeterLeft);
		}
		else if (instanceID.equals("mediainright"))
		{
			return new CustomAdapter(m_mediaMeterRight);			
		}	
		else
		{
			return super.getCustomControl(instanceID, size);
		}
	}
	
	public boolean update(int timerID)
	{
		boolean result = true;
		
		// Unlike AllAudioMeter, this panel runs its four queries without lockScreen. A
		// non-matching ID does nothing, and the result is still true.
		if (timerID == m_updateTimerID)
		{
			updateMeters();
		}
		
		return result;
	}
	
	
	public void updateMeters()
	{		
		// Indices 2, 3, 6 and 7 use the same query strings that AllAudioMeter sends for its
		// line-in and media-in meters.
		AudioUtil.queryLevel("mic level 2 lineinleft", m_inputMeterLeft);
		AudioUtil.queryLevel("mic level 3 lineinright",m_inputMeterRight);
		AudioUtil.queryLevel("mic level 6 mediainleft", m_mediaMeterLeft);
		AudioUtil.queryLevel("mic level 7 mediainright", m_mediaMeterRight);
	}
	
	public void removeAll()
	{
		m_updateTimerID = ThreadTimer.INVALID_ID;
		super.removeAll();
	}
}
