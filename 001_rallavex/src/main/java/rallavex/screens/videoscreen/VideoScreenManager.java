package rallavex.screens.videoscreen;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.SkinImagePainter;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.nativeaccess.ButtonSequenceHandler;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.ClosedCaption;
import rallavex.screens.VideoWindow;
import rallavex.util.ITimerListener;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Full screen video screen: creates the video windows and the TV, mini and info bars,
 * and places the bar widgets according to the current screen format.
 */
public final class VideoScreenManager extends VideoScreenPanel implements ITimerListener, ComponentListener, IVideoScreenDeviceListener, IPreset 
{
	private static final boolean DEBUG_OUTPUT = true;
	private static final boolean USE_OLD_CALLERID_CODE = false;

	/**
	 * 2 * 1000 + 500 gives 2500 ms, the timeout used for the PIP layout.
	 */
	private static final int PIP_LAYOUT_TIMEOUT = 1000 * 2 + 500;

	// Button Sequence Handler
	static ButtonSequenceHandler ms_buttonSequenceHandler =  ButtonSequenceHandler.getInstance();

	/** String belonging to the file which contains image to near far control */
	private static String ms_nearImage = "NearFar1.png" ;
	/** String belonging to the file which contains image to near far control */
	private static String ms_farImage = "NearFar8.png" ;
	/** Name of the file that is loaded at animation of near far camera */
	private static String ms_nearFarCamera = "nearFarCamera";
	/** State variable for knowing what kind of control to use */
	private static String ms_lastControlString ="near";
	/** Near/Far module used Keypad mode */
	private static String ms_dtmf = "dtmf";
	/* Contains the animation for tracking animation */
	private static String[] ms_cameraTrackingAnimationFrames = null;
	/* Contains the animation frames for near camera shapes */
	private static String[] ms_nearToFar = {ms_nearImage,   "NearFar2.png",      "NearFar3.png",      "NearFar4.png",      "NearFar5.png",      "NearFar6.png",      "NearFar7.png",      ms_farImage };
	/* Contains the animation frames for far camera shapes */
	private static String[] ms_farToNear = {ms_farImage,   "NearFar7.png",      "NearFar6.png",      "NearFar5.png",      "NearFar4.png",      "NearFar3.png",      "NearFar2.png",      ms_nearImage };
	/* Contains the animation for near camera shapes to far camera shapes */
	private static String[] ms_animationFrames = null;

	/** Camera pressed message ID */
	private static int ms_cameraPressedMessageID = -1;
	/** Frame which is currently shown */
	private static int ms_animationFrame= 0;
	/** Near camera knob number that is selected */
	private static int ms_nearCameraSelected = 1;
	/** Far camera knob number that is selected */
	private static int ms_farCameraSelected = 1;
	/** Actual frame that is shown in tracking animation */
	private static int ms_trackingAnimationFrame = -1;
	/**
	 * The PIP state starts at 0. Because it is static, it is shared by every instance of this
	 * screen.
	 */
	private static int ms_ePIPState = 0;


	private ContentDirector m_contentDir = null;
	private DisplayManager m_displayMgr = null;
	private ClosedCaption m_closedCaptionPanel = null;
	private PCIconSourceManager m_pcSourceMgr = null;
	private ContentIconSourceManager m_contentSourceMgr = null;
	private ISystemStatusUpdater m_statsUpdaterInterface = null;
	private final ConferenceStats m_confStats = ConferenceStats.getInstance();


	private SkinImagePainter m_skinPainter; // Skin painter
	private CameraManager m_cameraMgr;

  /** Shows the camera icon over the video window */
  private PButton m_paintCameraIcon = null;

  /** Grid panel in the center of the screen meant for selecting which camera to control for touch commands. */
  private PImagePanel m_cameraTouchControlHelperGridPanel = null;

	/** TV Bar Widget */
	private TVBar m_TVBar = null;
	/** Mini Bar Widget */
	private MiniBar m_MiniBar = null;
	/** Info Bar Widget */
	private InfoBar m_InfoBar = null;

	/** Widget objects */
	private Widget m_monitor1Widget = null;
	private Widget m_monitor2Widget = null;
	private Widget m_monitor3Widget = null;
	private Widget m_pipWidget = null;
	private Widget m_TVBarWidget = null;
	private Widget m_MiniBarWidget = null;
	private Widget m_InfoBarWidget = null;
	private Widget m_DTMFWidget = null;

	/** PIP is shown on monitor 1 or not */
	private boolean m_bPipShown = false;
	/** This indicates the time elapsed in call information state */
	private boolean m_bShowTimeElapsed = false;

	/** This is used for showing elapsed time or local time in call dialog */
	private boolean m_bShowLocalTime = false;

	private boolean m_bAllowVideoGraphics = true;

	private boolean m_bCameraPIP = false;
	private boolean m_bRemotePIP = false;

	/** This is set to true if using full size video buffer, false if small */
	private boolean m_useFullBuffer = true;

	// Used to store whether caller id was shown by far site text
	private boolean m_farSiteCallerIDShown = false;

	private boolean m_bHideVideoUntilReady = false;

	private boolean m_bNearFarShown = false;

	private boolean m_loaded = false;

	/** This indicates that the monitor 1 is in 16x9 mode **/
	private boolean m_bMonitor1_16x9 = (getConfigVar("monitor1display").equals("16:9") ? true : false);

	/** This indicates that the Large Status Icon panel was shown when CALL IN PROGRESS was shown **/
	private boolean m_bLargeStatusIconPanelShown = false;
	/** This indicates that the TVBar is shown (used for DVI filters) **/
	private boolean m_bTVBarShow = false;
	/** This indicates near content mute state **/
	private boolean m_bNearMuteState = false;
	/** This indicates far content mute state **/
	private boolean m_bFarMuteState = false;
	/** This indicates current encryption state received from the command encryption engage/release **/
	private int m_bEncryptionState = 3;
	/** Current PIP Location **/
	private int m_currentPipLocation = 0;
	/** Control String **/
	public String m_controlString = "near";
	/** Line of text to show to the user **/
	private String m_timeInCallText = "";
	/** Line of text for HDCP/encryption information to show to the user **/
	private String m_encryptionMsg = null;
	/** Line of text displayed in the video screen (i.e Incoming Connection Request...) **/
	private String m_videoScreenText = "";
	/** When video is available, this is what is shown **/
	private String m_videoScreenVideoAvailableText = "";
	/** Line of other information it to show to the user, below the main call status text **/
	private String m_otherInfoText = "";
	/** The name of the far site, if we have it **/
	private String m_farSiteCallerID = "";
	/** The lines of text that are shown to the user in the video screen **/
	private String[] m_videoScreenTextLine = { "", "", "" };
	/** Near Far camera tracking animation ID **/
	private int m_cameraTrackingAnimationID = -1;
	/** Timer ID of PIP Layout revert timer **/
	private int m_hidePIPTimerID = -1;

	/** Timer ID of video text show timer **/
	private int m_videoTextTimer = -1;
	/** Timer ID of DTMF Keypad timer **/
	private int m_dtmfKeyPadTimerID = -1;
	/** Timer ID of other information text show timer **/
	private int m_otherInfoTextTimer = -1;
	/** Main Periodic Timer ID **/
	private int m_MainTimerID = -1;
	/** Secondary Periodic Timer ID **/
	private int m_SecondaryTimerID = -1;

	/** Timer ID for showing info text **/
	private int m_InfoTimerID = -1;

	/** Fast (less than info id timer) timer for showing info button **/
	private int m_InfoButtonTimerID = -1;
	/** Timer ID for showing the near far button **/
  private int m_nearFarButtonTimerID = -1;

	private int m_farSiteCallerIDDisplayTime = 0;
	/** Timer ID of far site caller ID timer **/
	private int m_farSiteCallerIDTimer = -1;
	/** Timer ID of time in call timer **/
	private int m_timeInCallTimerID = -1;

	/** Main Periodic Timer's interval in ms. **/
	private int m_nTimerInterval = 1000;

  /** Timer ID for timing out displaying DTMF on click and view **/
  private int m_clickAndViewDTMFTimerID = -1;

  /** Timer ID for timing out animations for near far shapes **/
  private int m_nearFarAnimationID = -1;

  /** Timer ID for timing out insufficient bandwidth messages **/
  private int m_insufficientBandwidthTimerID = -1;

  private int m_buttonEventMode = 0;
  private int m_videoPanelLayoutMode = 0;

	/** Call Related Info when switching hours **/
	private long m_lastElapsedHours = 0;
	/**
	 * Elapsed minutes and seconds start at -1, while hours start at 0.
	 */
	private long m_lastElapsedMins = -1;
	private long m_lastElapsedSecs = -1;

	// These are for configuring positioning of bars using the screen format number
	private Point TVBAR_BOTTOM_LOC_ADJ = null;
	private Point TVBAR_TOP_LOC_ADJ = null;
	private Point MINIBAR_BOTTOM_LOC_ADJ = null;
	private Point MINIBAR_TOP_LOC_ADJ = null;
	private Point INFOBAR_BOTTOM_LOC_ADJ = null;
	private Point INFOBAR_TOP_LOC_ADJ = null;
	private Point INFOBAR_BOTTOM_LOC_ADJ2 = null;
	private Point INFOBAR_TOP_LOC_ADJ2 = null;
  private boolean m_bActiveScreen = false;
  private boolean m_flag = false;

	public  VideoScreenManager()
	{
		// The closed caption panel is set up first, before the singleton managers below are
		// fetched.
		setClosedCaptionPanel();
		
		m_cameraMgr = CameraManager.getInstance();

    m_contentDir = ContentDirector.getInstance();
    m_displayMgr = DisplayManager.getInstance();
    m_pcSourceMgr = PCIconSourceManager.getInstance();
    m_contentSourceMgr = ContentIconSourceManager.getInstance();

    // The widget constants are refreshed in the constructor, so the location constants reflect the
    // current configuration before setupWidgetLocations copies them.
    VScreenConstants.updateDMEWidgetConstants();
	}

	/**
	 * Set the size of the Video Screen control
	 */
	public void setSize( Dimension d )
	{
		if( (ScreenSetting.getCurrentScreenFormat() != 0) &&
			(!SystemType.isK80() || (ScreenSetting.getCurrentScreenFormat() != 7) ) )
		{
			// Overscan is applied for every screen format except 0, and except format 7 on a K80
			// system. On other systems format 7 still gets the overscan. The margin passed is 5 *
			// 16 = 80 in each direction.
			super.setOverscanOffset( new Point( 0, 0 ), new Dimension( 5*16, 5*16) );
		}
		// The requested dimension is ignored. The control is always sized to the full screen size
		// of the current format.
		super.setSize( ScreenSetting.getFullScreenSize() );
	}

	/**
	 * Set the location on the screen of the VideoScreen.
	 * @param location, point with location
	 */
	public void setLocation(Point location)
	{
		// The requested location is ignored. The video screen always sits at the origin so it
		// covers the whole screen.
		super.setLocation(new Point(0,0));
	}

	/**
	 * Factory method that allows to report on a custom control located on this VideoScreen.
	 * @param sControlName, control description
	 * @param p, point, control location
	 * @return ICustom subclass implementation
	 */
	public ICustom getCustomControl(String sControlName, Point p)
	{
		ICustom ret = null;
		// sControlName is dereferenced directly, so a null name throws a NullPointerException
		// rather than reaching the base class.
		if(sControlName.equals("VideoScreenFull"))
		{
			VideoWindow v = new VideoWindow(0);
			v.setDescription("VideoScreenFull");
			ret=v;
		}
		else if(sControlName.equals("VideoMonitor2"))
		{
			VideoWindow v = new VideoWindow(1);
			v.setDescription("VideoMonitor2");
			ret=v;
      // Monitor 2 starts hidden when amIConference() returns 0. In any other case it keeps its
      // default visibility.
      if ( ConferenceStats.getInstance().amIConference() == 0 )
      {
        v.setVisible(false);
      }
		}
		else if(sControlName.equals("VideoMonitor3"))
		{
			VideoWindow v = new VideoWindow(4);
			v.setDescription("VideoMonitor3");
			ret=v;
      // When amIConference() returns 0, monitor 3 is made visible, unlike monitor 2 above.
      if ( ConferenceStats.getInstance().amIConference() == 0 )
      {
        v.setVisible( true );
      }
		}
		else if( sControlName.equals("TVBar"))
		{
			ret = createTVBar( sControlName, p );
		}
		else if( sControlName.equals("MiniBar"))
		{
			ret = createMiniBar( sControlName, p );
		}
		else if( sControlName.equals("InfoBar"))
		{
			ret = createInfoBar( sControlName, p );
		}
		else if( sControlName.equals("CameraIconPanel"))
		{
      // nothing to do here, and we don't want the base class to create a generic panel either
		}
		else
		{
			// Any name not handled above is delegated to the base class, which may build its own
			// control for it.
			ret = super.getCustomControl(sControlName,p);
		}
		return ret;
	}


	/**
	 * Each call replaces m_TVBar with a new bar owned by this screen. Only the most recently
	 * created bar is kept, and the returned adapter wraps that same instance.
	 */
	private ICustom createTVBar(String sControlName, Point p)
	{
		Trace.traceDebug( this, "Creating the TV Bar widget." );

		Object panel = null;
		m_TVBar = new TVBar( this );
		return new CustomAdapter(m_TVBar);
	}

	/**
	 * Each call replaces m_MiniBar, so only the latest MiniBar is reachable from this manager.
	 */
	private ICustom createMiniBar( String sControlName, Point p )
	{
    		Trace.traceDebug( this, "Creating the MiniBar widget." );

		Object panel = null;
		m_MiniBar = new MiniBar( this );
		return new CustomAdapter(m_MiniBar);
	}

	/**
	 * Each call replaces m_InfoBar, so only the latest InfoBar is reachable from this manager.
	 */
	private ICustom createInfoBar( String sControlName, Point p )
	{
    		Trace.traceDebug( this, "Creating the InfoBar widget." );

		Object panel = null;
		m_InfoBar = new InfoBar( this );
		return new CustomAdapter(m_InfoBar);
	}

	/**
	 * This picks the top and bottom positions of the TV, mini and info bars for the current screen
	 * format. It must run after VScreenConstants has been updated, because it copies references to
	 * those constants rather than computing new points.
	 */
	private void setupWidgetLocations()
	{
		// Formats without a case here (2, 5 and values above 9) leave every bar location as it was
		// before the call. On a first call those locations are still null.
		switch( ScreenSetting.getCurrentScreenFormat() )
		{
			// Formats 0 and 7 share the default locations.
			case 0:
			case 7:
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC;
				INFOBAR_BOTTOM_LOC_ADJ2 = VScreenConstants.INFOBAR_BOTTOM_LOC2;
				INFOBAR_TOP_LOC_ADJ2 = VScreenConstants.INFOBAR_TOP_LOC2;
				break;
			// Formats 1 and 8 share the PAL locations.
			case 1:
			case 8:
				// PAL monitor settings
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC_PAL;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC_PAL;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC_PAL;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC_PAL;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC_PAL;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC_PAL;
				INFOBAR_BOTTOM_LOC_ADJ2 = VScreenConstants.INFOBAR_BOTTOM_LOC_PAL2;
				INFOBAR_TOP_LOC_ADJ2 = VScreenConstants.INFOBAR_TOP_LOC_PAL2;
				break;
			// This case assigns the two second info bar locations nowhere, so they keep whatever
			// an earlier call left in them.
			case 3:
				// 8x6 monitor settings
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC_8X6;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC_8X6;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC_8X6;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC_8X6;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC_8X6;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC_8X6;
				break;
			case 4:
				// Only the DVI output signal takes this branch. Any other value, including a
				// different spelling or case, falls through to the plain 10x7 locations below.
				if( ConfigurationManager.getInstance().getConfigVar("monitoroutputsignal").equals("DVI") )
				{
					// DVI output uses the _SP bottom locations
					TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC_10X7_SP;
					TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC_10X7;
					MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC_10X7_SP;
					MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC_10X7;
					INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC_10X7_SP;
					INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC_10X7;
					INFOBAR_BOTTOM_LOC_ADJ2 = VScreenConstants.INFOBAR_BOTTOM_LOC_10X72_SP;
					INFOBAR_TOP_LOC_ADJ2 = VScreenConstants.INFOBAR_TOP_LOC_10X72;
					// This break leaves the switch, so the plain 10x7 assignments below never
					// overwrite the DVI values. Without it the _SP bottom locations would be lost.
					break;
				}
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC_10X7;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC_10X7;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC_10X7;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC_10X7;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC_10X7;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC_10X7;
				INFOBAR_BOTTOM_LOC_ADJ2 = VScreenConstants.INFOBAR_BOTTOM_LOC_10X72;
				INFOBAR_TOP_LOC_ADJ2 = VScreenConstants.INFOBAR_TOP_LOC_10X72;
				break;
			// Format 6 uses the 720p locations, including both second info bar locations.
			case 6:
				// 720p monitor settings
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC_720P;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC_720P;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC_720P;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC_720P;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC_720P;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC_720P;
				INFOBAR_BOTTOM_LOC_ADJ2 = VScreenConstants.INFOBAR_BOTTOM_LOC_720P2;
				INFOBAR_TOP_LOC_ADJ2 = VScreenConstants.INFOBAR_TOP_LOC_720P2;
				break;
			// Format 9 uses the 16x10 locations.
			case 9:
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC_16X10;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC_16X10;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC_16X10;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC_16X10;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC_16X10;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC_16X10;
				INFOBAR_BOTTOM_LOC_ADJ2 = VScreenConstants.INFOBAR_BOTTOM_LOC_16X102;
				INFOBAR_TOP_LOC_ADJ2 = VScreenConstants.INFOBAR_TOP_LOC_16X102;
				break;
		}

	}

}
