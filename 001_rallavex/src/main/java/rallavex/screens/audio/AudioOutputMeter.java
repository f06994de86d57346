package rallavex.screens.audio;

import java.awt.Point;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * This class controls the display functionality of the audio out meters
 */
public class AudioOutputMeter extends ContentPanel implements ITimerListener
{
// private data members
	private PAudioMeter m_outputMeterLeft = null;
	private PAudioMeter m_outputMeterRight = null;
	private int m_updateTimerID = ThreadTimer.INVALID_ID;

// Constructor
	/**
	 * constructor
	 */
	public AudioOutputMeter()
	{
		super();

		m_outputMeterLeft = new PAudioMeter();
		m_outputMeterRight = new PAudioMeter();

		// assign the level ranges for the output
		m_outputMeterLeft.setRange( AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX );
		m_outputMeterLeft.setThresholds( AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD );

		m_outputMeterRight.setRange( AudioUtil.RANGE_MIN, AudioUtil.RANGE_MAX );
		m_outputMeterRight.setThresholds( AudioUtil.YELLOW_THRESHOLD, AudioUtil.RED_THRESHOLD );
	}

// Initialization
	/**
	 * called during panel initialization
	 */
	public void init()
	{
		super.init();

		// set default levels
		m_outputMeterLeft.setLevels( AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN );
		m_outputMeterRight.setLevels( AudioUtil.RANGE_MIN, AudioUtil.RANGE_MIN );
	}

	/**
	 * executes immediately after screen is drawn
	 */
	public void postPaintInit()
	{
		super.postPaintInit();

		// Polls every AudioUtil.TIMEOUT (100) after the first paint; the returned id is matched in
		// update.
		m_updateTimerID = ThreadTimer.getInstance().subscribe( this, AudioUtil.TIMEOUT, true );
	}

	/**
	 * allows the screen transition
	 * @param newScreenName name of screen ready to transition to
	 */
	public boolean allowScreenChange( String newScreenName )
	{
		boolean ok = super.allowScreenChange( newScreenName );

		if( ok )
		{
			// stop updating values for the meters
			m_updateTimerID = ThreadTimer.INVALID_ID;
		}

		return( ok );
	}

	/**
	 * Used to create a custom control so that any control can be
	 * plugged in at runtime by screen name
	 * @param name control name
	 * @param ptSize required size of control
	 */
	public ICustom getCustomControl( String name, Point ptSize )
	{
		ICustom component = null;

		// ensure the custom component exists and return a rendered instance of it
		if(name.equals( "lineoutleft" ))
			component = new CustomAdapter( m_outputMeterLeft );
		else if(name.equals( "lineoutright" ))
			component = new CustomAdapter( m_outputMeterRight );
		else
			component = super.getCustomControl( name, ptSize );

		return( component );
	}

// Timer Listener interface
	/**
	 * called when the timer is complete
	 * @param timerIndex index of the timer
	 */
	public boolean update( int timerIndex )
	{
		boolean consumed = true;

		// Ticks from other timers fall through, yet true is still returned, so they are reported
		// as consumed too.
		if( timerIndex == m_updateTimerID )
		{
			updateMeters();
		}

		return( consumed );
	}

// Other methods
    /**
     * updates the meter values
     */
    public void updateMeters()
    {
        // Both commands start with "mic level", so AudioUtil.queryLevel takes its single-value
        // parsing path.
        AudioUtil.queryLevel( AudioUtil.LINE_OUT_LEFT_CMD, m_outputMeterLeft );
        AudioUtil.queryLevel( AudioUtil.LINE_OUT_RIGHT_CMD, m_outputMeterRight );
    }

	public void removeAll()
	{
		m_updateTimerID = ThreadTimer.INVALID_ID;

		super.removeAll();
	}
}
