/*
 * Shows live levels on 22 audio meters, plus two text labels beside the far-end pair. The
 * constructor gives every meter the same scale: -20 to 20, with thresholds at 0 and 10. init drops
 * each meter to -20 and shows the far-end controls only during a conference. postPaintInit
 * subscribes to ThreadTimer. Each timer callback whose ID matches the stored subscription runs
 * updateMeters, which calls AudioUtil.queryLevel once per meter. The layout gets its controls
 * through getCustomControl by instance ID. allowScreenChange and removeAll reset the stored ID, so
 * later callbacks skip the refresh.
 */
package rallavex.screens.audio;

import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;

public class AllAudioMeter extends ContentPanel implements ITimerListener 
{
	/**
	 * Each stereo input is kept as separate left and right meters. Every field is set once in the
	 * constructor and reused for the panel's life, so getCustomControl and updateMeters always act
	 * on the same instances.
	 */
	private PAudioMeter m_micPodMeterLeft = null;  
	private PAudioMeter m_micPodMeterRight = null; 
	private PAudioMeter m_inputMeterLeft = null;
	private PAudioMeter m_inputMeterRight = null;
	private PAudioMeter m_outputMeterLeft = null;
	private PAudioMeter m_outputMeterRight = null;
	private PAudioMeter m_mediaMeterLeft = null;
	private PAudioMeter m_mediaMeterRight = null;
	private PAudioMeter m_vcrInMeterLeft = null;
	private PAudioMeter m_vcrInMeterRight = null;
	private PAudioMeter m_vcrOutMeterLeft = null;
	private PAudioMeter m_vcrOutMeterRight = null;
	private PAudioMeter m_farEndMeterLeft = null;
	private PAudioMeter m_farEndMeterRight = null;
	private PLabel m_farLeftLabel = null;
	private PLabel m_farRightLabel = null;
	/**
	 * Holds the ID returned by ThreadTimer.subscribe. update refreshes only for a matching ID, and
	 * the field goes back to INVALID_ID when the screen is left or its content removed.
	 */
	private int m_updateTimerID = ThreadTimer.INVALID_ID;
	
	
	/**
	 * Only a left meter exists for this input; it is polled as index 20 and exposed as
	 * micpod2left.
	 */
	private PAudioMeter m_micPod2MeterLeft = null;
	
	private PAudioMeter m_micPodDig1MeterLeft = null;
	private PAudioMeter m_micPodDig1MeterRight = null;
	private PAudioMeter m_micPodDig2MeterLeft = null;
	private PAudioMeter m_micPodDig2MeterRight = null;
	private PAudioMeter m_micPodDig3MeterLeft = null;
	private PAudioMeter m_micPodDig3MeterRight = null;

	/**
	 * Single meter with no left/right pair, polled as index 21 and exposed as micaec.
	 */
	private PAudioMeter m_micAecMeter = null;
	
	public AllAudioMeter()
	{

		
		m_micPodMeterLeft = new PAudioMeter();
		m_micPodMeterRight = new PAudioMeter();
		m_inputMeterLeft = new PAudioMeter();
		m_inputMeterRight = new PAudioMeter();
		m_outputMeterLeft = new PAudioMeter();
		m_outputMeterRight = new PAudioMeter();
		m_mediaMeterLeft = new PAudioMeter();
		m_mediaMeterRight = new PAudioMeter();
		m_vcrInMeterLeft = new PAudioMeter();
		m_vcrInMeterRight = new PAudioMeter();
		m_vcrOutMeterLeft = new PAudioMeter();
		m_vcrOutMeterRight = new PAudioMeter();
		m_farEndMeterLeft = new PAudioMeter();
		m_farEndMeterRight = new PAudioMeter();

		m_micPod2MeterLeft = new PAudioMeter();
		m_micPodDig1MeterLeft = new PAudioMeter();
		m_micPodDig1MeterRight = new PAudioMeter();
		m_micPodDig2MeterLeft = new PAudioMeter();
		m_micPodDig2MeterRight = new PAudioMeter();
		m_micPodDig3MeterLeft = new PAudioMeter();
		m_micPodDig3MeterRight = new PAudioMeter();
		
		m_micAecMeter = new PAudioMeter();
		
		m_farLeftLabel = new PLabel();
		m_farRightLabel = new PLabel();
		
		// All 22 meters share the scale -20 to 20 with thresholds at 0 and 10. A new meter field
		// needs these same two calls here, plus matching entries in init, getCustomControl and
		// updateMeters.
		m_micPodMeterLeft.setRange(-20, 20);
		m_micPodMeterLeft.setThresholds( 0, 10 );
		m_micPodMeterRight.setRange(-20, 20);
		m_micPodMeterRight.setThresholds( 0, 10 );
		m_inputMeterLeft.setRange(-20, 20);
		m_inputMeterLeft.setThresholds( 0, 10 );
		m_inputMeterRight.setRange(-20, 20);
		m_inputMeterRight.setThresholds( 0, 10 );		
		m_outputMeterLeft.setRange(-20, 20);
		m_outputMeterLeft.setThresholds( 0, 10 );		
		m_outputMeterRight.setRange(-20, 20);
		m_outputMeterRight.setThresholds( 0, 10 );
		m_mediaMeterLeft.setRange(-20, 20);
		m_mediaMeterLeft.setThresholds( 0, 10 );		
		m_mediaMeterRight.setRange(-20, 20);
		m_mediaMeterRight.setThresholds( 0, 10 );
		m_vcrInMeterLeft.setRange(-20, 20);
		m_vcrInMeterLeft.setThresholds( 0, 10 );		
		m_vcrInMeterRight.setRange(-20, 20);
		m_vcrInMeterRight.setThresholds( 0, 10 );
		m_vcrOutMeterLeft.setRange(-20, 20);
		m_vcrOutMeterLeft.setThresholds( 0, 10 );		
		m_vcrOutMeterRight.setRange(-20, 20);
		m_vcrOutMeterRight.setThresholds( 0, 10 );
		m_farEndMeterLeft.setRange(-20, 20);
		m_farEndMeterLeft.setThresholds( 0, 10 );		
		m_farEndMeterRight.setRange(-20, 20);
		m_farEndMeterRight.setThresholds( 0, 10 );
		
		m_micPod2MeterLeft.setRange(-20, 20);
		m_micPod2MeterLeft.setThresholds( 0, 10 );
		
		m_micAecMeter.setRange(-20, 20);
		m_micAecMeter.setThresholds( 0, 10 );

		m_micPodDig1MeterLeft.setRange(-20, 20);
		m_micPodDig1MeterLeft.setThresholds( 0, 10 );
		m_micPodDig1MeterRight.setRange(-20, 20);
		m_micPodDig1MeterRight.setThresholds( 0, 10 );		
		m_micPodDig2MeterLeft.setRange(-20, 20);
		m_micPodDig2MeterLeft.setThresholds( 0, 10 );		
		m_micPodDig2MeterRight.setRange(-20, 20);
		m_micPodDig2MeterRight.setThresholds( 0, 10 );
		m_micPodDig3MeterLeft.setRange(-20, 20);
		m_micPodDig3MeterLeft.setThresholds( 0, 10 );		
		m_micPodDig3MeterRight.setRange(-20, 20);
		m_micPodDig3MeterRight.setThresholds( 0, 10 );

	}
	
	public void init()
	{
		// The base init runs first, before the meters are reset and the labels configured.
		super.init();
		// Both levels are set to -20, the bottom of the configured range, so each meter starts
		// empty until the first timer poll.
		m_micPodMeterLeft.setLevels(-20, -20);
		m_micPodMeterRight.setLevels(-20, -20);
		m_inputMeterLeft.setLevels(-20, -20);
		m_inputMeterRight.setLevels(-20, -20);
		m_outputMeterLeft.setLevels(-20, -20);
		m_outputMeterRight.setLevels(-20, -20);
		m_mediaMeterLeft.setLevels(-20, -20);
		m_mediaMeterRight.setLevels(-20, -20);
		m_vcrInMeterLeft.setLevels(-20, -20);
		m_vcrInMeterRight.setLevels(-20, -20);
		m_vcrOutMeterLeft.setLevels(-20, -20);
		m_vcrOutMeterRight.setLevels(-20, -20);
		m_farEndMeterLeft.setLevels(-20, -20);
		m_farEndMeterRight.setLevels(-20, -20);
		m_micPod2MeterLeft.setLevels(-20, -20);
		m_micPodDig1MeterLeft.setLevels(-20, -20);
		m_micPodDig1MeterRight.setLevels(-20, -20);
		m_micPodDig2MeterLeft.setLevels(-20, -20);
		m_micPodDig2MeterRight.setLevels(-20, -20);
		m_micPodDig3MeterLeft.setLevels(-20, -20);
		m_micPodDig3MeterRight.setLevels(-20, -20);
		m_micAecMeter.setLevels(-20, -20);
		m_micAecMeter.setLevels(-20, -20);
		               
		// findWidgetLangTag can return null when no widget carries this tag. That is why siteC is
		// checked before its component is linked to the left far-end meter.
		Widget siteC = findWidgetLangTag("AUDIO_FAR_SITEC");
		m_farLeftLabel.setText(LanguageBuilder.translateTag("STEREOSETTINGS_LEFT"));
		m_farRightLabel.setText(LanguageBuilder.translateTag("STEREOSETTINGS_RIGHT"));
		// Both far-end labels use a font 6 smaller than the baseline size; with a baseline of 20
		// they get size 14.
		m_farLeftLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 6));
		m_farRightLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 6));
		
		if(null != siteC)
		{
			m_farEndMeterLeft.setLabelControl(siteC.getComponent());			
		}
		
		// Any non-zero result from amIConference shows both far-end meters and their labels; zero
		// hides all four. No other meter's visibility is changed here.
		if(ConferenceStats.getInstance().amIConference() != 0 )
		{
			m_farEndMeterLeft.setVisible(true);
			m_farEndMeterRight.setVisible(true);
			m_farLeftLabel.setVisible(true);
			m_farRightLabel.setVisible(true);
		}
		else
		{
			m_farEndMeterLeft.setVisible(false);
			m_farEndMeterRight.setVisible(false);		
			m_farLeftLabel.setVisible(false);
			m_farRightLabel.setVisible(false);			
		}
	}
	
	public void postPaintInit( )
	{
		super.postPaintInit();
		
		// The returned ID is stored here, in postPaintInit rather than in init, and update
		// compares each callback's ID against it.
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this, 100, true);	
	}
	
	public boolean allowScreenChange(String nextScreenUID)
	{
		boolean result = super.allowScreenChange(nextScreenUID);
	
		// The ID is cleared only when the base class allows the change, so a refused change keeps
		// the meters updating.
		if (result)
		{
			m_updateTimerID = ThreadTimer.INVALID_ID;
		}
		
		return result;
	}
	
	/**
	 * Returns a new CustomAdapter around the matching control for each of 24 instance IDs, and any
	 * other ID falls through to the base class. instanceID must not be null, since equals is
	 * called on it. A new control needs a branch here with the exact ID string the layout uses.
	 */
	public ICustom getCustomControl(String instanceID, Point size)
	{
		if (instanceID.equals("micpodleft"))
		{
			return new CustomAdapter(m_micPodMeterLeft);
		}
		else if (instanceID.equals("micpodright"))
		{
			return new CustomAdapter(m_micPodMeterRight);			
		}
		else if (instanceID.equals("lineinleft"))
		{
			return new CustomAdapter(m_inputMeterLeft);
		}
		else if (instanceID.equals("lineinright"))
		{
			return new CustomAdapter(m_inputMeterRight);			
		}		
		else if (instanceID.equals("lineoutleft"))
		{
			return new CustomAdapter(m_outputMeterLeft);
		}
		else if (instanceID.equals("lineoutright"))
		{
			return new CustomAdapter(m_outputMeterRight);			
		}
		else if (instanceID.equals("mediainleft"))
		{
			return new CustomAdapter(m_mediaMeterLeft);
		}
		else if (instanceID.equals("mediainright"))
		{
			return new CustomAdapter(m_mediaMeterRight);			
		}	
		else if (instanceID.equals("vcrinleft"))
		{
			return new CustomAdapter(m_vcrInMeterLeft);
		}
		else if (instanceID.equals("vcrinright"))
		{
			return new CustomAdapter(m_vcrInMeterRight);			
		}	
		else if (instanceID.equals("vcroutleft"))
		{
			return new CustomAdapter(m_vcrOutMeterLeft);
		}
		else if (instanceID.equals("vcroutright"))
		{
			return new CustomAdapter(m_vcrOutMeterRight);			
		}
		else if (instanceID.equals("farendleft"))
		{
			return new CustomAdapter(m_farEndMeterLeft);
		}
		else if (instanceID.equals("farendright"))
		{
			return new CustomAdapter(m_farEndMeterRight);			
		}
		else if (instanceID.equals("farleftlabel"))
		{
			return new CustomAdapter(m_farLeftLabel);
		}
		else if (instanceID.equals("farrightlabel"))
		{
			return new CustomAdapter(m_farRightLabel);			
		}		
		else if (instanceID.equals("micdig1left"))
		{
			return new CustomAdapter(m_micPodDig1MeterLeft);
		}
		else if (instanceID.equals("micdig1right"))
		{
			return new CustomAdapter(m_micPodDig1MeterRight);			
		}
		else if (instanceID.equals("micdig2left"))
		{
			return new CustomAdapter(m_micPodDig2MeterLeft);
		}
		else if (instanceID.equals("micdig2right"))
		{
			return new CustomAdapter(m_micPodDig2MeterRight);			
		}
		else if (instanceID.equals("micdig3left"))
		{
			return new CustomAdapter(m_micPodDig3MeterLeft);
		}
		else if (instanceID.equals("micdig3right"))
		{
			return new CustomAdapter(m_micPodDig3MeterRight);			
		}	
		else if (instanceID.equals("micaec"))
		{
			return new CustomAdapter(m_micAecMeter);
		}
		else if (instanceID.equals("micpod2left"))
		{
			return new CustomAdapter(m_micPod2MeterLeft);
		}		
		else
		{
			return super.getCustomControl(instanceID, size);
		}
	}
	
	public boolean update(int timerID)
	{
		// The method returns true whether or not the ID matched.
		boolean result = true;
		
		// A callback with any other ID leaves the meters unchanged. This includes one arriving
		// after the stored ID was reset to INVALID_ID.
		if (timerID == m_updateTimerID)
		{
			
			// lockScreen(true) and lockScreen(false) bracket all 22 queries as one batch and must
			// stay paired.
			lockScreen(true);						
			updateMeters();			
			lockScreen(false);
		}
		
		return result;
	}
	
	/**
	 * Polls the 22 meters in a fixed order. Each query string carries an index from 0 to 21 and a
	 * channel name. The index and name must stay aligned with the meter passed beside them, for
	 * example index 12 with the far-end left meter.
	 */
	public void updateMeters()
	{
		AudioUtil.queryLevel("mic level 0 micleft", m_micPodMeterLeft);
		AudioUtil.queryLevel("mic level 1 micright", m_micPodMeterRight);
		
		AudioUtil.queryLevel("mic level 2 lineinleft", m_inputMeterLeft);
		AudioUtil.queryLevel("mic level 3 lineinright",m_inputMeterRight);
		
		AudioUtil.queryLevel("mic level 4 lineoutleft", m_outputMeterLeft);
		AudioUtil.queryLevel("mic level 5 lineoutright", m_outputMeterRight);
		
		AudioUtil.queryLevel("mic level 6 mediainleft", m_mediaMeterLeft);
		AudioUtil.queryLevel("mic level 7 mediainright", m_mediaMeterRight);
		
		AudioUtil.queryLevel("mic level 8 vcrinleft", m_vcrInMeterLeft);
		AudioUtil.queryLevel("mic level 9 vcrinright", m_vcrInMeterRight);
		
		AudioUtil.queryLevel("mic level 10 vcroutleft", m_vcrOutMeterLeft);
		AudioUtil.queryLevel("mic level 11 vcroutright", m_vcrOutMeterRight);

		AudioUtil.queryLevel("mic level 12 farendleft", m_farEndMeterLeft);
		AudioUtil.queryLevel("mic level 13 farendright", m_farEndMeterRight);
		
		AudioUtil.queryLevel("mic level 14 micdig1left", m_micPodDig1MeterLeft);
		AudioUtil.queryLevel("mic level 15 micdig1right", m_micPodDig1MeterRight);
		
		AudioUtil.queryLevel("mic level 16 micdig2left", m_micPodDig2MeterLeft);
		AudioUtil.queryLevel("mic level 17 micdig2right", m_micPodDig2MeterRight);
		
		AudioUtil.queryLevel("mic level 18 micdig3left", m_micPodDig3MeterLeft);
		AudioUtil.queryLevel("mic level 19 micdig3right", m_micPodDig3MeterRight);
		
		AudioUtil.queryLevel("mic level 20 mic2left", m_micPod2MeterLeft);
		
		AudioUtil.queryLevel("mic level 21 micaec", m_micAecMeter);
	}
	
	public void removeAll()
	{
		// Reset before the base removal, so a later timer callback no longer matches and touches
		// no meter.
		m_updateTimerID = ThreadTimer.INVALID_ID;
		super.removeAll();
	}
}
