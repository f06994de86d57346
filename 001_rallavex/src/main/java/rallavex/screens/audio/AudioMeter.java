package rallavex.screens.audio;

import java.awt.Point;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * This panel controls the display functionality of the audio level/mic audio level display meters.
 */
public class AudioMeter extends ContentPanel
	implements ITimerListener, IMessageListener
{
// Properties
	private final int m_nSystemType = SystemType.getType();
	/**
	 * Level scale shared by all six meters: -20..20, yellow from 0, red from 10.
	 */
	private final int m_nYellowThreshold = 0;
	private final int m_nRedThreshold = 10;
	private final int m_nRangeMin = -20;
	private final int m_nRangeMax = 20;
	private final ConfigurationManager m_mgrConfig = ConfigurationManager.getInstance();
	private PAudioMeter m_micPodMeter;
	private PAudioMeter m_vcnxMeter;
	private PAudioMeter m_lineInRedMeter;
	private PAudioMeter m_lineInWhiteMeter;
	private PAudioMeter m_incomingMeter;
	private PAudioMeter m_auxMeter;
	private int m_threadTimerIndex = ThreadTimer.INVALID_ID;
	private boolean m_bVCEnabled = false;

	private final String AUDIO_LEVEL_AUX = "aux";
	private final String AUDIO_LEVEL_LINEINRED = "lineinred";
	private final String AUDIO_LEVEL_LINEINWHITE = "lineinwhite";
	private final String AUDIO_LEVEL_BALANCEDIN = "balancedin";
	private final String AUDIO_LEVEL_R2D2 = "r2d2";
	private final String AUDIO_LEVEL_FARIN = "farin";
	private final String AUDIO_LEVEL_MIC = "micpod";
	private final String AUDIO_LEVEL_VCR = "vcr";
	private String m_sAudLevelMsg = AUDIO_LEVEL_AUX;


// Constructor
	public AudioMeter()
	{
		m_micPodMeter = new PAudioMeter();
		m_vcnxMeter = new PAudioMeter();
		m_lineInRedMeter = new PAudioMeter();
		m_lineInWhiteMeter = new PAudioMeter();
		m_incomingMeter = new PAudioMeter();
		m_auxMeter = new PAudioMeter();

		m_micPodMeter.setRange( m_nRangeMin, m_nRangeMax );
		m_micPodMeter.setThresholds( m_nYellowThreshold, m_nRedThreshold );

		m_vcnxMeter.setRange( m_nRangeMin, m_nRangeMax );
		m_vcnxMeter.setThresholds( m_nYellowThreshold, m_nRedThreshold );

		m_lineInRedMeter.setRange( m_nRangeMin, m_nRangeMax );
		m_lineInRedMeter.setThresholds( m_nYellowThreshold, m_nRedThreshold );

		m_lineInWhiteMeter.setRange( m_nRangeMin, m_nRangeMax );
		m_lineInWhiteMeter.setThresholds( m_nYellowThreshold, m_nRedThreshold );

		m_incomingMeter.setRange( m_nRangeMin, m_nRangeMax );
		m_incomingMeter.setThresholds( m_nYellowThreshold, m_nRedThreshold );

		m_auxMeter.setRange( m_nRangeMin, m_nRangeMax );
		m_auxMeter.setThresholds( m_nYellowThreshold, m_nRedThreshold );
	}


// Initialization
	/**
	 * Initialization of the panel
	 */
	public void init()
	{
		super.init();

		Widget widget = null;

		// set default levels
		m_micPodMeter.setLevels( m_nRangeMin, m_nRangeMin );
		widget = findWidgetLangTag( "MICPOD" );
		if( null != widget )
		{
			m_micPodMeter.setLabelControl( widget.getComponent() );
		}

		// set default levels
		m_vcnxMeter.setLevels( m_nRangeMin, m_nRangeMin );
		widget = findWidgetLangTag( "VCNX" );
		if( null != widget )
		{
			String cfg = getConfigVar("vcraudioinmode");
			m_vcnxMeter.setLabelControl( widget.getComponent() );
			// getConfigVar result is dereferenced directly, so a null value would throw here.
			if(cfg.equalsIgnoreCase("vcnx"))
			{
			    widget.setLanguageTag("VISUAL_CONCERTC");
			}
		}

		// set default levels
		m_lineInRedMeter.setLevels( m_nRangeMin, m_nRangeMin );
		// Type 7 labels the red meter from the AUDIO_INPUT_LEVEL widget; every other type uses
		// LINE_INPUT_RED.
		if (m_nSystemType == SystemType.VSX7000e)
			widget = findWidgetLangTag( "AUDIO_INPUT_LEVEL" );
		else
			widget = findWidgetLangTag( "LINE_INPUT_RED" );
		if( null != widget )
		{
			m_lineInRedMeter.setLabelControl( widget.getComponent() );
		}

		// set default levels
		m_lineInWhiteMeter.setLevels( m_nRangeMin, m_nRangeMin );
		widget = findWidgetLangTag( "LINE_INPUT_WHITE" );
		if( null != widget )
		{
			m_lineInWhiteMeter.setLabelControl( widget.getComponent() );
		}

		m_incomingMeter.setLevels( m_nRangeMin, m_nRangeMin );
		widget = findWidgetLangTag("AUDIO_FAR_SITEC");
		if( null != widget )
		{
			m_incomingMeter.setLabelControl( widget.getComponent() );
		}
		widget = findWidgetLangTag("AUXC");
		if ( null != widget )
		{
			m_auxMeter.setLabelControl( widget.getComponent() );
		}

		WidgetLabel label = null;

		switch( m_nSystemType )
		{
			case SystemType.VSX7000:
			case SystemType.V500:
			case SystemType.VSX3000:
			case SystemType.VSX6000:
			case SystemType.VSX3000A:
				// enable the VCN Audio Level meter based depending on vcenabled field.
				m_bVCEnabled = m_mgrConfig.getConfigVarBoolean( "vcenabled" );
				MessageRegistrar.getInstance().subscribeConfigUpdate( "vcenabled", this );

				m_auxMeter.setVisible(false);

				if( m_nSystemType == SystemType.V500 )
				{
					m_lineInRedMeter.setVisible(false);
					m_lineInWhiteMeter.setVisible(false);
				}
				break;
			case SystemType.VSX9000:
				m_bVCEnabled = true;

				label = (WidgetLabel) findWidgetLangTag( "VCNX" );
				if( null != label )
				{
					label.setLanguageTag( "VCRDVDIN" );
				}
				label = (WidgetLabel) findWidgetLangTag( "LINE_INPUT_RED" );
				if( null != label )
				{
					label.setLanguageTag( "AUDIO_INPUT_LEVEL" );
				}
				label = (WidgetLabel) findWidgetLangTag( "LINE_INPUT_WHITE" );
				if( null != label )
				{
					label.setLanguageTag( "BALANCEDIN" );
				}
				break;
			case SystemType.VSX8000:
			case SystemType.VSX8000A:
			case SystemType.HDX9004:
			case SystemType.HDX9003:
			case SystemType.HDX9002:
			case SystemType.HDX9001:
			case SystemType.HDX8000HD:
			case SystemType.HDX4000HD:
			case SystemType.HDX8000:
			case SystemType.HDX4000:
			case SystemType.K80:
			case SystemType.QDX6000:
				m_bVCEnabled = true;

				label = (WidgetLabel) findWidgetLangTag( "VCNX" );
				if( null != label )
				{
					label.setLanguageTag( "VCRDVDIN" );
				}
				label = (WidgetLabel) findWidgetLangTag( "LINE_INPUT_WHITE" );
				if( null != label )
				{
					label.setLanguageTag( "BALANCEDIN" );
				}
				break;
			case SystemType.VSX7000S:
				m_bVCEnabled = true;
				// need to update the visible VCN meter when config var "vcenabled" changes.
				MessageRegistrar.getInstance().subscribeConfigUpdate( "vcenabled", this );
				MessageRegistrar.getInstance().subscribeConfigUpdate( "linein1level", this );

				label = (WidgetLabel) findWidgetLangTag( "AUDIO_INPUT_LEVEL" );
				if( null != label )
				{
					label.setLanguageTag( "AUDIO_INPUT_LEVEL" );
				}
				label = (WidgetLabel) findWidgetLangTag( "LINE_INPUT_WHITE" );
				if( null != label )
				{
					label.setLanguageTag("VCRDVDIN");
				}
				break;
			case SystemType.VSX7000e:
				m_bVCEnabled = false;
				// since LineIn1Mode will decide where the line 1 Audio Level message come from
				// just subscribe it and change the text when LineIn1Mode changes
				MessageRegistrar.getInstance().subscribeConfigUpdate( "linein1mode", this );

				label = (WidgetLabel) findWidgetLangTag( "AUDIO_INPUT_LEVEL" );
				if( null != label )
				{
					if( ConfigurationManager.isVGAINEnabled() )
					{
						if( m_mgrConfig.getConfigVar("linein1mode").equals("VCNX") )
						{
							label.setLanguageTag("VCNX");
							m_sAudLevelMsg = AUDIO_LEVEL_R2D2;
						}
						else
						{
							label.setLanguageTag("AUDIO_INPUT_LEVEL");
							m_sAudLevelMsg = AUDIO_LEVEL_AUX;
						}
					}
					else
					{
						label.setLanguageTag("AUDIO_INPUT_LEVEL");
						m_sAudLevelMsg = AUDIO_LEVEL_AUX;
					}

				}
				label = (WidgetLabel) findWidgetLangTag( "LINE_INPUT_WHITE" );
				if( null != label )
				{
					label.setLanguageTag( "VCRDVDIN" );
				}
				break;
		}

		// Types not listed in the switch leave m_bVCEnabled false, so the VCNX meter is hidden for
		// them.
		if(!m_bVCEnabled)
			m_vcnxMeter.setVisible(false);

		// Visibility is fixed here; it is not re-evaluated when the conference state changes
		// later.
		if(ConferenceStats.getInstance().amIConference() != 0)
			m_incomingMeter.setVisible(true);
		else
			m_incomingMeter.setVisible(false);
	}

	/**
	 * Executed immediately after panel is drawn on the screen
	 */
	public void postPaintInit()
	{
		super.postPaintInit();
		// Polling starts only after the first paint; the returned index is what update(int)
		// matches, so other timers are not consumed.
		m_threadTimerIndex = ThreadTimer.getInstance().subscribe( this, 100, true );
	}

	/**
	* Method called when a message occurs
	* @param msg notification of message
	*/
	public void update( Message msg )
	{
		// need to update the visible VCN meter when config var "vcenabled" changes.
		m_bVCEnabled = m_mgrConfig.getConfigVarBoolean( "vcenabled" );
		// Every subscribed config change lands here, whatever key fired, so both the vcenabled
		// visibility and the linein1mode text are recomputed each time.
		m_vcnxMeter.setVisible( m_bVCEnabled );
		// need to update the VCN-text of the line 1 Audio Level when config var "linein1level" changes.
		WidgetLabel label = (WidgetLabel) findWidgetLangTag( "AUDIO_INPUT_LEVEL" );
		// Like the type 7 branch of init, this sets m_sAudLevelMsg from linein1mode, but without
		// checking isVGAINEnabled.
		if( m_mgrConfig.getConfigVar("linein1mode").equals("VCNX") )
		{
			if( null != label )
				label.setLanguageTag("VCNX");
			m_sAudLevelMsg = AUDIO_LEVEL_R2D2;
		}
		else
		{
			if( null != label )
				label.setLanguageTag("AUDIO_INPUT_LEVEL");
			m_sAudLevelMsg = AUDIO_LEVEL_AUX;
		}

	}

	/**
	 * Used to create a custom control so that any control can be
	 * plugged in at runtime by screen name
	 * @param name control name
	 * @param ptSize required size of control
	 */
	public ICustom getCustomControl( String name, Point ptSize )
	{
		// ensure the custom component exists and return a rendered instance of it
		if(name.equals("MicPodLevel"))
			return new CustomAdapter(m_micPodMeter);
		else if(name.equals("LineInRedLevel"))
		{
			// for some products need to hit a different spot.
			switch( m_nSystemType )
			{
				// Unlisted types, including 2, 7 and 11, fall through to the red meter; listed
				// newer types map this name onto the aux meter instead.
				default:
				case SystemType.VSX7000:
				case SystemType.VSX3000:
				case SystemType.VSX6000:
				case SystemType.VSX3000A:
					return new CustomAdapter(m_lineInRedMeter);
				case SystemType.VSX9000:
				case SystemType.VSX8000:
				case SystemType.VSX8000A:
				case SystemType.HDX9004:
				case SystemType.HDX9003:
				case SystemType.HDX9002:
				case SystemType.HDX9001:
				case SystemType.HDX8000HD:
				case SystemType.HDX4000HD:
				case SystemType.HDX8000:
				case SystemType.HDX4000:
				case SystemType.K80:
				case SystemType.QDX6000:
					return new CustomAdapter(m_auxMeter);
			}
		}
		else if(name.equals("LineInWhiteLevel"))
			return new CustomAdapter(m_lineInWhiteMeter);
		else if(name.equals("IncomingLevel"))
			return new CustomAdapter(m_incomingMeter);
		else if(name.equals("VCNXLevel"))
			return new CustomAdapter(m_vcnxMeter);
		else if (name.equals("Aux"))
			return new CustomAdapter(m_auxMeter);
		else if (name.equals("BalancedInput"))
			return new CustomAdapter(m_lineInWhiteMeter);

		// Unknown names are delegated to the base panel.
		return super.getCustomControl(name, ptSize);
	}

	/**
	 * Query the native host for levels and assign them to the provided
	 * meter.
	 * @param subsystem subsystem that needs to be queried
	 * @param meter levelmeter that displays the return value
	 */
	private void queryLevel( String subsystem, PAudioMeter meter )
	{
		// Resets micPod meter to zero in case its mic is muted. While in mute do not refresh the micPod
		// audio level display.
		if(NativeAccess.getInstance().HasSubSystem())
		{
			// Only the "micpod" query is short-circuited on mute; the mic meter is pinned at the
			// range minimum and no native request is sent.
			if(ConferenceStats.getInstance().amIMuted() && subsystem.equals(AUDIO_LEVEL_MIC))
			{
				m_micPodMeter.setLevels( m_nRangeMin, m_nRangeMin );
				return;
			}
			CmdResult result = new CmdResult();
			String request = "mic level " + subsystem;

			// Any nonzero send status, nonzero result code, null or empty result leaves the meter
			// showing its previous levels.
			if( NativeAccess.sendMessage( request, result ) == 0 )
			{
				if( result.resultCode() == 0 && result.result() != null )
				{
					Object val[] = result.result();

					if( val.length > 0 )
					{
						// Assumes the first result element is a byte array; decoded with the
						// platform default charset.
						String retStr = new String( (byte[]) val[0] );
						String data = null;

						// make sure that individual line/subsystem request was successful
						if( retStr.length() > 0 )
						{
							// retStr is in the format of "mic level <subsystem>, {left} {right}"
							// therefore the index should start after the subsystem name and the space
							data = retStr.substring( request.length() + 1 );

							StringTokenizer tokenizer = new StringTokenizer( data );

							if( tokenizer.countTokens() >= 2 )
							{
								// Both tokens must be plain integers or parseInt throws
								// NumberFormatException; surplus tokens are ignored.
								meter.setLevels( Integer.parseInt( tokenizer.nextToken() ),
										Integer.parseInt( tokenizer.nextToken() ) );
							}
						}
					}
				}
			}
		}
		else
		{
			// With no native subsystem the meter shows random levels: Math.random()*40 truncates
			// to 0..39, minus 20 gives -20..19, so RANGE_MAX itself is never reached.
			meter.setLevels( (int) ( Math.random()* 40 ) - Math.abs( m_nRangeMin ),
				(int) ( Math.random() * 40 ) - Math.abs( m_nRangeMin ) );
		}
	}


// Timer Listener Interface
	/**
	 * Method called when a timer fires
	 * @param timerIndex handle to the timer
	 */
	public boolean update( int timerIndex )
	{
		boolean consumed = true;

		if( timerIndex == m_threadTimerIndex )
		{
			updateValues();
		}
		else
		{
			consumed = false;
		}
		return( consumed );
	}


	/**
	 * Obtains the updated values for all the audio meters handled on the audio meters panel
	 */
	public void updateValues()
	{
		// query for level at regular intervals
		if( !isVisible() )
		{
			return;
		}

		queryLevel( AUDIO_LEVEL_MIC, m_micPodMeter );

		// The far-end meter is only polled in a conference, matching the visibility set in init.
		if (ConferenceStats.getInstance().amIConference() != 0)
			queryLevel( AUDIO_LEVEL_FARIN, m_incomingMeter );

		switch( m_nSystemType )
		{
			case SystemType.VSX7000:
			case SystemType.VSX3000:
			case SystemType.VSX6000:
			case SystemType.VSX3000A:
				queryLevel( AUDIO_LEVEL_LINEINRED, m_lineInRedMeter );
				queryLevel( AUDIO_LEVEL_LINEINWHITE, m_lineInWhiteMeter );
				if( m_bVCEnabled )
					queryLevel( AUDIO_LEVEL_R2D2, m_vcnxMeter );
				break;

			case SystemType.VSX9000:
			case SystemType.VSX8000:
			case SystemType.VSX8000A:
			case SystemType.HDX9004:
			case SystemType.HDX9003:
			case SystemType.HDX9002:
			case SystemType.HDX9001:
			case SystemType.HDX8000HD:
			case SystemType.HDX4000HD:
			case SystemType.HDX8000:
			case SystemType.HDX4000:
			case SystemType.K80:
			case SystemType.QDX6000:
				queryLevel( AUDIO_LEVEL_BALANCEDIN, m_lineInWhiteMeter );
				queryLevel( AUDIO_LEVEL_VCR, m_vcnxMeter );
				queryLevel( AUDIO_LEVEL_AUX, m_auxMeter );
				break;

			case SystemType.VSX7000S:
				queryLevel( AUDIO_LEVEL_VCR, m_lineInWhiteMeter );
				queryLevel( AUDIO_LEVEL_AUX, m_lineInRedMeter );
				if( m_bVCEnabled )
					queryLevel( AUDIO_LEVEL_R2D2, m_vcnxMeter );
				break;

			case SystemType.VSX7000e:
				queryLevel( AUDIO_LEVEL_VCR, m_lineInWhiteMeter );
				// On type 7 the line-1 source follows m_sAudLevelMsg, which init and update switch
				// between "r2d2" and "aux" according to linein1mode.
				queryLevel( m_sAudLevelMsg, m_lineInRedMeter );
				break;
		}
	}

	public void removeAll()
	{
		// Clearing the index first makes a tick during teardown fail the match in update(int);
		// BasePanel.removeAll then releases the timer and config-update subscriptions.
		m_threadTimerIndex = ThreadTimer.INVALID_ID;

		super.removeAll();
	}
}
