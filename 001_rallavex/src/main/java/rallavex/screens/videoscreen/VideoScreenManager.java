package rallavex.screens.videoscreen;
import ceej.awt.CEEJGraphics;
import ceej.awt.CEEJImage;
import ceej.cwt.Attribute;
import ceej.cwt.Matrix;
import ceej.cwt.effects.BitmapShader;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionEncrypt;
import rallavex.conference.KeypadManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.POptionsPanel;
import rallavex.control.PPIPPanel;
import rallavex.control.PPopupWindow;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.control.SkinImagePainter;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.ButtonSequenceHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.CallProgress;
import rallavex.screens.ClosedCaption;
import rallavex.screens.ScreenManager;
import rallavex.screens.VideoWindow;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.PrintfFormat;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;

/**
 * Full screen video screen: creates the video windows and the TV, mini and info bars,
 * and places the bar widgets according to the current screen format.
 *
 * Video screen panel that lays out the PIP, DTMF, near/far camera and bar widgets from
 * configuration, listens for timer, config, conference and remote-control messages, and paints the
 * camera icon overlay through a native bitmap shader.
 *
 * The VideoScreenManager class is the panel of the video screen.
 * It handles remote control button presses, its timers and the
 * teardown of the video screen widgets.
 *
 * Video Screen Manager Class
 * Manages the video screen: its bars, source selection and the handling
 * of remote control buttons.
 *
 * This class is the main BB.VideoScreen class. The class manages logically all
 * the multiple different conference stages from Pre-conference to Post
 * conference and updates to the associated graphics components as the conference
 * progresses. It also interfaces with the ContentDirector for presentation details.
 * It maintains graphics constructs for TVBar, MiniBar and the InfoBar.
 *
 * The panel for the video screen.
 */
public final class VideoScreenManager extends VideoScreenPanel implements ITimerListener, ComponentListener, IVideoScreenDeviceListener, IPreset 
{
	private static final boolean DEBUG_OUTPUT = true;
	private static final boolean USE_OLD_CALLERID_CODE = false;

	/**
	 * Evaluates to 2500 (1000 * 2 + 500).
	 */
	private static final int PIP_LAYOUT_TIMEOUT = 1000 * 2 + 500;

	// Button Sequence Handler
	// Handler that the button sequence listeners register with
	static ButtonSequenceHandler ms_buttonSequenceHandler =  ButtonSequenceHandler.getInstance();

	/** String belonging to the file which contains image to near far control */
	private static String ms_nearImage = "NearFar1.png" ;
	/** String belonging to the file which contains image to near far control */
	private static String ms_farImage = "NearFar8.png" ;
	/** Widget variable names */
	// Camera tracking widget variables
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
	private static int ms_cameraPressedMessageID = ThreadTimer.INVALID_ID;
	/** Frame which is currently shown */
	private static int ms_animationFrame= 0;
	/**
	 * Near camera knob number that is selected
	 *
	 * Static, so the selected near and far cameras are shared by every instance and are refreshed
	 * from the camera manager on each init.
	 *
	 * Shared by every instance, so the last camera index seen from init or "nearsource" updates is
	 * the one all video screens read; starts at 1.
	 */
	private static int ms_nearCameraSelected = 1;
	/** Far camera knob number that is selected */
	private static int ms_farCameraSelected = 1;
	/** Actual frame that is shown in tracking animation */
	private static int ms_trackingAnimationFrame = -1;
	private static int ms_ePIPState = 0;


	/** Controllers *************************************************************/
	/** reference to ContentDirector */
	private ContentDirector m_contentDir = null;
	// Managers and panels
	private DisplayManager m_displayMgr = null;
	/**
	 * Created by setClosedCaptionPanel, the first call in the constructor. updateFarSiteNames,
	 * updateFarSiteNamesViaTermView and setClosedCaptionLocation read it without a null check,
	 * while updateTimeInCall and allowScreenChange check for null first; removeAll sets it back to
	 * null.
	 */
	private ClosedCaption m_closedCaptionPanel = null;
	/**
	 * Both icon source managers are singletons fetched in the constructor. removeAll walks their
	 * source indices 1 to 6 to detach this screen as a focus listener.
	 */
	private PCIconSourceManager m_pcSourceMgr = null;
	private ContentIconSourceManager m_contentSourceMgr = null;
	private ISystemStatusUpdater m_statsUpdaterInterface = null;
	/**
	 * Looked up once, when the object is built. Some conference queries in this class go through
	 * this instance; others call ConferenceStats.getInstance() directly.
	 */
	private final ConferenceStats m_confStats = ConferenceStats.getInstance();


	private SkinImagePainter m_skinPainter; // Skin painter
	/**
	 * Singleton that owns PTZ enabling, presets and tracking modes; every camera action in this
	 * class is routed through it using m_controlString as the camera name.
	 */
	private CameraManager m_cameraMgr;

  /** Variables ***************************************************************/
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

	// Video widgets
	/** Widget objects */
	private Widget m_monitor1Widget = null;
	/**
	 * The second and third video windows exist only in layout modes 1, 2 and 3. updateDisplayMode
	 * removes them for modes 0 and 4, and paint uses m_monitor2Widget != null to decide whether to
	 * erase the background before painting children.
	 */
	private Widget m_monitor2Widget = null;
	private Widget m_monitor3Widget = null;
	/**
	 * Kept only while the layout mode is 0. init and updateDisplayMode remove this widget and set
	 * the field to null for the other modes, and updateDisplayMode recreates it when the layout
	 * returns to mode 0.
	 */
	private Widget m_pipWidget = null;
	/**
	 * The three bar widgets are looked up by name in init. Their visibility decides which timer a
	 * remote press extends: the main timer while the TV bar is visible, otherwise the secondary
	 * timer.
	 */
	private Widget m_TVBarWidget = null;
	private Widget m_MiniBarWidget = null;
	private Widget m_InfoBarWidget = null;
	/**
	 * DTMF keypad button. It starts hidden in init, is shown by showDTMFKeypad(true), and follows
	 * the PIP location to a corner of the screen.
	 */
	private Widget m_DTMFWidget = null;

	// Text and PIP display state variables
	// PIP widget variables
	/** PIP is shown on monitor 1 or not */
	private boolean m_bPipShown = false;
	//defaults for various toggles
	/** This indicates the time elapsed in call information state */
	private boolean m_bShowTimeElapsed = false;

	/** This is used for showing elapsed time or local time in call dialog */
	private boolean m_bShowLocalTime = false;

	/**
	 * When false, showTVBar forces the TV bar hidden, and showInfoBar, showEverythingElse, the
	 * drawing part of showDTMFKeypad, the near/far icon updates and the preset and tracking
	 * messages are skipped. init sets it true when displayiconsincall is on and false when that
	 * setting is off during a conference; outside a conference the setting leaves it unchanged. It
	 * is also forced false on the HDX4000 system types outside a call.
	 */
	private boolean m_bAllowVideoGraphics = true;

	/**
	 * Both flags are set from pipstate, in init and in onPIPStateChange: Camera sets only
	 * m_bCameraPIP, Auto sets only m_bRemotePIP, and On or Off clear both.
	 */
	private boolean m_bCameraPIP = false;  //this is the state of 'camera' pipstate, auto NOT included
	private boolean m_bRemotePIP = false;  //this is the state of 'auto' pipstate only

	/** This is set to true if using full size video buffer, false if small */
	private boolean m_useFullBuffer = true;

	// Used to store whether caller id was shown by far site text
	private boolean m_farSiteCallerIDShown = false;

	/**
	 * When true, init paints the panel and the video background with the NoVideoBleed colour.
	 */
	private boolean m_bHideVideoUntilReady = false;

	private boolean m_bNearFarShown = false;

	/**
	 * Guards the one-time creation of the monitor widgets in loadDefination; removeAll clears it
	 * so the next load rebuilds them. update(int) also posts the delayed camera press only while
	 * this flag is true.
	 */
	private boolean m_loaded = false;

	/** This indicates that the monitor 1 is in 16x9 mode **/
	private boolean m_bMonitor1_16x9 = getConfigVar("monitor1display").equals("16:9");

	/** This indicates that the Large Status Icon panel was shown when CALL IN PROGRESS was shown **/
	private boolean m_bLargeStatusIconPanelShown = false;
	/** This indicates that the TVBar is shown (used for DVI filters) **/
	private boolean m_bTVBarShow = false;
	/** This indicates near content mute state **/
	private boolean m_bNearMuteState = false;
	/** This indicates far content mute state **/
	private boolean m_bFarMuteState = false;
	/**
	 * This indicates current encryption state received from the command encryption engage/release
	 *
	 * Holds the value from getConferenceEncryptStatus; 3 is treated as the state that shows no
	 * info bar message, so it is also the starting value.
	 */
	private int m_nEncryptionState = ConnectionEncrypt.DISABLED;
	/** Current PIP Location **/
	private int m_currentPipLocation = 0;
	// Camera control string
	//Used by the TVBar/MiniBar to display what we are currently operating on
	/** Control String **/
	public String m_controlString = "near";  // default control string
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
	// Utility variables
	/** Near Far camera tracking animation ID **/
	private int m_cameraTrackingAnimationID = ThreadTimer.INVALID_ID;
	/** Timer ID of PIP Layout revert timer **/
	private int m_hidePIPTimerID = ThreadTimer.INVALID_ID;

	/**
	 * Timer ID of video text show timer
	 *
	 * Timer ids are -1 while no timer is subscribed. The subscribe-or-reset methods below rely on
	 * this to tell a first start from a restart.
	 */
	private int m_videoTextTimer = ThreadTimer.INVALID_ID;
	/** Timer ID of DTMF Keypad timer **/
	private int m_dtmfKeyPadTimerID = ThreadTimer.INVALID_ID;
	/** Timer ID of other information text show timer **/
	private int m_otherInfoTextTimer = ThreadTimer.INVALID_ID;
	/** Main Periodic Timer ID **/
	private int m_MainTimerID = ThreadTimer.INVALID_ID;
	//Allows us to track how long we've been showing the MiniBar
	//so we can turn it off appropriately.
	/** Secondary Periodic Timer ID **/
	private int m_SecondaryTimerID = ThreadTimer.INVALID_ID;

	//Allows us to track how long we've been showing the InfoBar
	//so we can turn it off appropriately.
	/** Timer ID for showing info text **/
	private int m_InfoTimerID = ThreadTimer.INVALID_ID;

	/** Fast (less than info id timer) timer for showing info button **/
	private int m_InfoButtonTimerID = ThreadTimer.INVALID_ID;
	/** Timer ID for showing the near far button **/
  private int m_nearFarButtonTimerID = ThreadTimer.INVALID_ID;

	/**
	 * -1 means the caller ID is always shown, 0 means it is never shown, and any positive value is
	 * the display time in ms, taken from the configured seconds times 1000 (for example "5" gives
	 * 5000).
	 */
	private int m_farSiteCallerIDDisplayTime = 0;
	// Timer stuff
	/** Timer ID of far site caller ID timer **/
	private int m_farSiteCallerIDTimer = ThreadTimer.INVALID_ID;
	/** Timer ID of time in call timer **/
	private int m_timeInCallTimerID = ThreadTimer.INVALID_ID;

	/** Main Periodic Timer's interval in ms. **/
	private int m_nTimerInterval = 1000;

  /** Timer ID for timing out displaying DTMF on click and view **/
  private int m_clickAndViewDTMFTimerID = ThreadTimer.INVALID_ID;

  /** Timer ID for timing out animations for near far shapes **/
  private int m_nearFarAnimationID = ThreadTimer.INVALID_ID;

  /** Timer ID for timing out insufficient bandwidth messages **/
  private int m_insufficientBandwidthTimerID = ThreadTimer.INVALID_ID;

  /**
   * initializeButtonEventMode sets 0 for the Presets keypad setting and 2 for Tones, and
   * showDTMFKeypad switches to 2 and back. While the mode is 2, remote ascii keys go out as DTMF
   * tones and most other non-repeat presses close the keypad first. Several checks also compare
   * the mode with 1.
   */
  private int m_buttonEventMode = 0;
  // Screen sizes
  private int m_videoPanelLayoutMode = 0;

	/** Call Related Info when switching hours **/
	private long m_lastElapsedHours = 0;
	/**
	 * Elapsed minutes and seconds start at -1, while hours start at 0.
	 *
	 * These start at -1 so the first elapsed-time update always differs from them and produces
	 * text.
	 */
	private long m_lastElapsedMins = -1;
	private long m_lastElapsedSecs = -1;

	// Screen adjustments
	// These are for configuring positioning of bars using the screen format number
	private Point TVBAR_BOTTOM_LOC_ADJ = null;
	/**
	 * All eight points are chosen per screen format by setupWidgetLocations. The VGA800X600 case
	 * sets only the first six, so the two INFOBAR ..._ADJ2 points keep their earlier value there,
	 * and a format outside the switch leaves every point unchanged, which is null on a fresh
	 * object.
	 */
	private Point TVBAR_TOP_LOC_ADJ = null;
	private Point MINIBAR_BOTTOM_LOC_ADJ = null;
	private Point MINIBAR_TOP_LOC_ADJ = null;
	private Point INFOBAR_BOTTOM_LOC_ADJ = null;
	private Point INFOBAR_TOP_LOC_ADJ = null;
	private Point INFOBAR_BOTTOM_LOC_ADJ2 = null;
	private Point INFOBAR_TOP_LOC_ADJ2 = null;
  // Helpers
  private boolean m_bActiveScreen = false;
  private boolean m_flag = false;

	/**
	 * The closed caption panel is built and added first. The singleton managers are then cached
	 * and VScreenConstants.updateDMEWidgetConstants is called. Field initializers run before this
	 * body, so m_bMonitor1_16x9 has already been read from monitor1display.
	 */
	public  VideoScreenManager()
	{
		setClosedCaptionPanel();
		
		m_cameraMgr = CameraManager.getInstance();

    m_contentDir = ContentDirector.getInstance();
    m_displayMgr = DisplayManager.getInstance();
    m_pcSourceMgr = PCIconSourceManager.getInstance();
    m_contentSourceMgr = ContentIconSourceManager.getInstance();

    VScreenConstants.updateDMEWidgetConstants();
	}

	/**
	 * Set the size of the Video Screen control
	 */
	public void setSize( Dimension d )
	{
		// The requested size is ignored: the panel always takes the full screen size. An overscan
		// offset with a 5*16 = 80 by 80 dimension is set first, except for NTSC and, on K80
		// systems, component 480.
		if( (ScreenSetting.getCurrentScreenFormat() != ScreenSetting.SCREEN_NTSC) &&
			(!SystemType.isK80() || (ScreenSetting.getCurrentScreenFormat() != ScreenSetting.SCREEN_COMPONENT_480) ) )
		{
			super.setOverscanOffset( new Point( 0, 0 ), new Dimension( 5*16, 5*16) );
		}
		super.setSize( ScreenSetting.getFullScreenSize() );
	}

	/**
	 * Set the location on the screen of the VideoScreen.
	 * @param location, point with location
	 */
	public void setLocation(Point location)
	{
		// Ignores the argument; the video screen is always placed at the origin.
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
		// Maps control names from the screen definition to components. Names not handled here fall
		// through to the base class, while CameraIconPanel returns null so that no component is
		// created for it.
		ICustom ret = null;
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
      // Outside a conference (amIConference() == 0) the second monitor window starts hidden,
      // whereas the third window is explicitly made visible.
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
      if ( ConferenceStats.getInstance().amIConference() == 0 )
      {
        v.setVisible( true );
      }
		}
		else if( sControlName.equals("TVBar"))
		{
			// Each create helper also stores the bar instance in m_TVBar, m_MiniBar or m_InfoBar.
			// init positions a bar only if its instance was created here.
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
			ret = super.getCustomControl(sControlName,p);
		}
		return ret;
	}


	/**
	 * Replaces any earlier TV bar instance with a new one owned by this screen, keeps it in
	 * m_TVBar for the later show, hide and status updates, and returns it wrapped in a
	 * CustomAdapter.
	 */
	private ICustom createTVBar(String sControlName, Point p)
	{
		Trace.traceDebug( this, "Creating the TV Bar widget." );

		Object panel = null;
		m_TVBar = new TVBar( this );
		return new CustomAdapter(m_TVBar);
	}

	/**
	 * Same pattern as createTVBar, for m_MiniBar.
	 */
	private ICustom createMiniBar( String sControlName, Point p )
	{
    		Trace.traceDebug( this, "Creating the MiniBar widget." );

		Object panel = null;
		m_MiniBar = new MiniBar( this );
		return new CustomAdapter(m_MiniBar);
	}

	/**
	 * Same pattern as createTVBar, for m_InfoBar.
	 */
	private ICustom createInfoBar( String sControlName, Point p )
	{
    		Trace.traceDebug( this, "Creating the InfoBar widget." );

		Object panel = null;
		m_InfoBar = new InfoBar( this );
		return new CustomAdapter(m_InfoBar);
	}

	private void setupWidgetLocations()
	{
		// Picks the bar anchor points for the current screen format: a top and a bottom point for
		// each bar, plus a second InfoBar pair (the _ADJ2 fields) that showInfoBar uses while the
		// TV bar is visible. NTSC shares its table with component 480, and PAL shares its table
		// with component 576.
		switch( ScreenSetting.getCurrentScreenFormat() )
		{
			case ScreenSetting.SCREEN_NTSC:
			case ScreenSetting.SCREEN_COMPONENT_480:
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC;
				INFOBAR_BOTTOM_LOC_ADJ2 = VScreenConstants.INFOBAR_BOTTOM_LOC2;
				INFOBAR_TOP_LOC_ADJ2 = VScreenConstants.INFOBAR_TOP_LOC2;
				break;
			case ScreenSetting.SCREEN_PAL:
			case ScreenSetting.SCREEN_COMPONENT_576:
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
			// This case does not set INFOBAR_BOTTOM_LOC_ADJ2 or INFOBAR_TOP_LOC_ADJ2.
			case ScreenSetting.SCREEN_VGA800X600:
				// 8x6 monitor settings
				TVBAR_BOTTOM_LOC_ADJ = VScreenConstants.TVBAR_BOTTOM_LOC_8X6;
				TVBAR_TOP_LOC_ADJ = VScreenConstants.TVBAR_TOP_LOC_8X6;
				MINIBAR_BOTTOM_LOC_ADJ = VScreenConstants.MINIBAR_BOTTOM_LOC_8X6;
				MINIBAR_TOP_LOC_ADJ = VScreenConstants.MINIBAR_TOP_LOC_8X6;
				INFOBAR_BOTTOM_LOC_ADJ = VScreenConstants.INFOBAR_BOTTOM_LOC_8X6;
				INFOBAR_TOP_LOC_ADJ = VScreenConstants.INFOBAR_TOP_LOC_8X6;
				break;
			case ScreenSetting.SCREEN_VGA1024X768:
				// With DVI output the bottom points come from the _SP constants. The break inside
				// this if leaves the switch, so the plain 10X7 assignments below are skipped.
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
			case ScreenSetting.SCREEN_HDTV_720P:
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
			case ScreenSetting.SCREEN_VGA1680X1050:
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

    public void init()
    {
        // Expects the widgets from the screen definition to exist already. It configures each
        // widget it finds by name, places the bars by PIP location, starts the call clock and
        // one-shot timers, and registers for messages. m_videoPanelLayoutMode, set by
        // loadDefination, decides whether the PIP widget is kept and where the near/far button
        // goes.
        super.init();
        Trace.traceDebug("VideoScreenManager = UI ScreenSize =" + ScreenSetting.getCurrentScreenFormat());
        Trace.traceDebug("VideoScreenManager = Video ScreenSize =" + ScreenSetting.getCurrentVideoScreenFormat());

        m_contentDir.removeVideoPanels();
        // Re-applies the current control string: enables PTZ for that camera and refreshes the
        // near/far button, the bars and the keypad LED. A null m_controlString, which is what
        // removeAll leaves, makes the call return immediately.
        updateNearFarControls(m_controlString);
        // Copies the camera manager's current near and far selections into the shared static
        // fields.
        ms_nearCameraSelected = m_cameraMgr.getCurrentCamera();
        ms_farCameraSelected  = m_cameraMgr.getCurrentFarCamera();

        //
        // Video Source name Widget
        //
        Widget cameraNameWidget = findWidgetVariable("cameraname");
        if( cameraNameWidget != null && cameraNameWidget.getType() == WidgetType.LABEL &&
            cameraNameWidget.isValid() )
        {
            ((PComponent) cameraNameWidget.getComponent()).useSkinBackground("CamSelBG",
                    SkinImagePainter.IMAGE_FOCUS_COLOR);
        }

        // Get PIP location
        String cfgvalue = getConfigVar("piplocation");
        // An absent or empty piplocation defaults to 1; otherwise atoi parses it, so "3" gives 3.
        // The value drives the placement of the bars, the DTMF button and the near/far button
        // below.
        if (cfgvalue == null || cfgvalue.length() == 0)
        {
            m_currentPipLocation = 1; //default value
        }
        else
        {
            m_currentPipLocation = rallavex.util.Math.atoi(cfgvalue);
        }
        Trace.traceDebug("Current PIP Location = " + m_currentPipLocation);

        // Display icons and text in a call
        if(  ConfigurationManager.getInstance().getConfigVarBoolean("displayiconsincall") )
        {
            // With displayiconsincall on, overlays are always allowed. With it off they are
            // disabled only during an active conference; otherwise the current value is kept.
            m_bAllowVideoGraphics = true;
        }
        else if ( m_confStats.amIConference() > 0)
        {
            m_bAllowVideoGraphics = false;
        }
        Trace.traceDebug("Current AllowVideoGraphics = " + m_bAllowVideoGraphics);

        // The near/far button gets a drop shadow and alpha, then starts hidden until
        // updateNearFarControls shows it.
        Widget nearFarWidget = findWidgetVariable( ms_nearFarCamera );
        if (nearFarWidget != null && nearFarWidget.getType() == WidgetType.ACTIONBTN)
        {
            String str = "VidScreen_DialingPad.png";
            WidgetActionButton but = (WidgetActionButton)nearFarWidget;
            if( but.isValid() )
            {
                PComponent button = (PComponent) but.getComponent();
                button.setDropShadow(true);
                button.setHasAlpha(true);
            }
            // It is moved to CAMERA_LEFT only in layout mode 0 with PIP location 1, and to
            // CAMERA_RIGHT_MIDDLE in mode 2; every other case keeps the position from the
            // definition.
            nearFarWidget.setVisible(false);
            if (m_videoPanelLayoutMode == 0
                    && m_currentPipLocation == 1)
            {
                nearFarWidget.setLocation(VScreenConstants.CAMERA_LEFT);
            }
            else if (m_videoPanelLayoutMode == 2)
            {
                nearFarWidget.setLocation(VScreenConstants.CAMERA_RIGHT_MIDDLE);
            }
        }

        // Setup the DTMF widget
        m_DTMFWidget = findWidgetVariable( ms_dtmf );
        // The keypad button starts hidden. Its corner follows the PIP location: 1 picks the
        // TOP_LEFT constant, 2 TOP_RIGHT, 0 BOTTOM_LEFT and 3 BOTTOM_RIGHT. Any other location
        // keeps the defined position.
        if (m_DTMFWidget != null && m_DTMFWidget.getType() == WidgetType.ACTIONBTN)
        {
            String str = "VidScreen_DialingPad.png";
            WidgetActionButton but = (WidgetActionButton)m_DTMFWidget;
            if( but.isValid() )
            {
                PComponent button = (PComponent) but.getComponent();
                button.setDropShadow(true);
                button.setHasAlpha(true);
            }
            m_DTMFWidget.setVisible(false);
            // Only 720p and 1024x768 have their own DTMF tables; every other format uses the plain
            // constants.
            switch (ScreenSetting.getCurrentScreenFormat())
            {
                case ScreenSetting.SCREEN_HDTV_720P:
                    if (m_currentPipLocation == 1)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT_720P);
                    else if (m_currentPipLocation == 2)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT_720P);
                    else if (m_currentPipLocation == 0)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT_720P);
                    else if (m_currentPipLocation == 3)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT_720P);
                    break;
                case ScreenSetting.SCREEN_VGA1024X768:
                    if (m_currentPipLocation == 1)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT_VGA10X7);
                    else if (m_currentPipLocation == 2)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT_VGA10X7);
                    else if (m_currentPipLocation == 0)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT_VGA10X7);
                    else if (m_currentPipLocation == 3)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT_VGA10X7);
                    break;
                default:
                    if (m_currentPipLocation == 1)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT);
                    else if (m_currentPipLocation == 2)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT);
                    else if (m_currentPipLocation == 0)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT);
                    else if (m_currentPipLocation == 3)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT);
                    break;
            }
        }

        // Both text labels are disabled and given a drop shadow; the time label uses a 1,1 shadow
        // offset.
        Widget videoTextWidget = findWidgetVariable("videoscreentext");
        if( videoTextWidget != null && videoTextWidget.getType() == WidgetType.LABEL )
        {
            PComponent videoText = (PComponent) videoTextWidget.getComponent();
            videoText.setEnabled(false);
            videoText.setDropShadow(true);
        }
        Widget timeTextWidget = findWidgetVariable("timeincalltext");
        if( timeTextWidget != null && timeTextWidget.getType() == WidgetType.LABEL )
        {
            PComponent timeText = (PComponent) timeTextWidget.getComponent();
            timeText.setEnabled(false);
            timeText.setDropShadow(true);
            timeText.setDropShadowXY( 1, 1 );
        }

        // Calculate the locations for the widgets
        setupWidgetLocations();

        // TVBar
        m_TVBarWidget = findWidgetVariable("TVBar");
        // PIP locations 0 and 3 move every bar to its top point with panel location 1, and any
        // other location uses the bottom point with 0. setupWidgetLocations has to run first,
        // because the ADJ points are not set before that.
        if( m_TVBar != null )
        {
            if( m_currentPipLocation == 3 || m_currentPipLocation == 0 )
            {
                // Move it to the top location
                m_TVBar.setPanelLocation(1);
                m_TVBarWidget.setLocation(TVBAR_TOP_LOC_ADJ);
            }
            else
            {
                // Move it to the bottom location
                m_TVBar.setPanelLocation(0);
                m_TVBarWidget.setLocation(TVBAR_BOTTOM_LOC_ADJ);
            }
            updateWidgetPostionSize(m_TVBarWidget);
        }
        // MiniBar
        m_MiniBarWidget = findWidgetVariable("MiniBar");
        // Same top/bottom rule as the TV bar.
        if( m_MiniBar != null )
        {
            if( m_currentPipLocation == 3 || m_currentPipLocation == 0 )
            {
                // Move it to the top location
                m_MiniBar.setPanelLocation(1);
                m_MiniBarWidget.setLocation(MINIBAR_TOP_LOC_ADJ);
            }
            else
            {
                // Move it to the bottom location
                m_MiniBar.setPanelLocation(0);
                m_MiniBarWidget.setLocation(MINIBAR_BOTTOM_LOC_ADJ);
            }
            updateWidgetPostionSize(m_MiniBarWidget);
        }

        // InfoBar
        m_InfoBarWidget = findWidgetVariable("InfoBar");
        // Same top/bottom rule as the TV bar.
        if( m_InfoBar != null )
        {
            if( m_currentPipLocation == 3 || m_currentPipLocation == 0 )
            {
                // Move it to the top location
                m_InfoBar.setPanelLocation(1);
                m_InfoBarWidget.setLocation(INFOBAR_TOP_LOC_ADJ);
            }
            else
            {
                // Move it to the bottom location
                m_InfoBar.setPanelLocation(0);
                m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ);
            }
            updateWidgetPostionSize(m_InfoBarWidget);
        }


        // PIP state from the configuration
        String pipState = ConfigurationManager.getInstance().getConfigVar("pipstate");
        // The flags are read here so that postPaintInit can choose between remote and camera PIP
        // later. An On value sets neither flag; postPaintInit checks On separately.
        m_bCameraPIP = pipState.equals("Camera");
        m_bRemotePIP = pipState.equals("Auto");

        m_pipWidget = findWidgetVariable("PipPanel");
        // The PIP always starts hidden; postPaintInit shows it once painting is done.
        if( m_pipWidget != null )
        {
            m_pipWidget.setVisible(false);
            m_bPipShown = false;
        }

        // Layouts other than mode 0 have no single PIP window, so the widget is removed and the
        // field cleared. Later PIP code then finds it null.
        if(m_videoPanelLayoutMode != 0 )
        {
            remove(m_pipWidget);
            m_pipWidget = null;
        }

        // On these system types the TV bar is shown only in a call
        if( SystemType.getType() == SystemType.HDX4000  ||
            SystemType.getType() == SystemType.HDX4000HD )
        {
            // On the HDX4000 types the TV bar and overlays appear only during a call. Outside a
            // call graphics are switched off, which keeps later showTVBar, showInfoBar and
            // showEverythingElse calls from showing anything.
            if ( m_confStats.amIConference() > 0)
            {
                showTVBar(true);
            }
            else
            {
                m_bAllowVideoGraphics = false;
                showTVBar(false);
            }
        }
        else
        {
            // showTVBar(true) also starts the 10 s main timer that later swaps the TV bar for the
            // MiniBar.
            showTVBar(true);
        }

        // The MiniBar and InfoBar always start hidden, whatever the TV bar does.
        if( m_MiniBarWidget != null ) m_MiniBarWidget.setVisible(false);
        if( m_InfoBarWidget != null ) m_InfoBarWidget.setVisible(false);

        // The far site name lines are rebuilt before showFarSiteCallerID, so that it has lines to
        // match against.
        if(m_confStats.amIConference() > 0)
        {
            updateFarSiteNames();
            showFarSiteCallerID(true);
        }

        // Setup the time labels
        String cfgstr = getConfigVar("timeelapsed");
        // At most one flag ends up true: Elapsed_Time or Local_Time. Any other value shows no
        // time.
        m_bShowTimeElapsed = cfgstr.equals("Elapsed_Time");
        m_bShowLocalTime = cfgstr.equals("Local_Time");

        // Start continuous timer to update the elapsed time in a call
        m_nTimerInterval = 1000;
        // Repeating timer at 1000 ms. updateTimeInCall switches it to 100 ms during the first
        // minute of a call and back to 1000 ms afterwards.
        m_timeInCallTimerID = ThreadTimer.getInstance().subscribe(this, m_nTimerInterval, true);
        // Runs one update now so the time appears without waiting for the first tick.
        updateTimeInCall();

        // register for messages
        registerMessage();

        // Registers with the popup frame and, below, with the content director; removeAll removes
        // both registrations.
        PopupFrame.getInstance().addListener( this );

        m_contentDir.addContentListener(this);

        // Publishes this object under IVideoScreenDeviceListener in the InterfaceStore; removeAll
        // removes the entry.
        InterfaceStore.getInstance().set("IVideoScreenDeviceListener", this);

        // Get Far Name display time
        cfgstr = getConfigVar("farnamedisplaytime");
        // On gives -1 (always show), Off gives 0 (never show), and any other value is seconds
        // converted to ms, for example "10" gives 10000.
        if( cfgstr.equals("On") )
        {
            m_farSiteCallerIDDisplayTime = -1;      //-1 means always display
        }
        else if( cfgstr.equals("Off") )
        {
            m_farSiteCallerIDDisplayTime = 0;
        }
        else
        {
            m_farSiteCallerIDDisplayTime = rallavex.util.Math.atoi(cfgstr);
            m_farSiteCallerIDDisplayTime *= 1000;   //convert to ms
        }

        //subscribe to hide far site name
        if( m_farSiteCallerIDDisplayTime != 0 && m_farSiteCallerIDTimer == ThreadTimer.INVALID_ID &&
            m_farSiteCallerIDDisplayTime > 0  )
        {
            // A one-shot hide timer starts only for a positive display time and only if none is
            // pending. When it fires, update(int) hides the caller ID and clears the id.
            m_farSiteCallerIDTimer = ThreadTimer.getInstance().subscribe(this,
                m_farSiteCallerIDDisplayTime, false);
        }

        //In a Call: update farname
        if(m_confStats.amIConference() > 0)
        {
            // In a call the caller ID is replaced by the incoming speaker name of the active
            // conference and shown.
            String activeConference = m_confStats.getActiveConference();
            setFarSiteCallerID(m_confStats.getIncomingSpeakerName(activeConference));
            showFarSiteCallerID(true);
        }

        //Sets the Near Camera Icon
        updateCameraIcons();

        // Near camera tracking state
        if (FeatureSet.isCameraTrackingCapable())
        {
            // Tracking state is restored only when the system supports tracking and the near
            // camera's mode is not off; the icon is animated in that case.
            String trackingModeString = m_cameraMgr.getCameraTrackingMode("near");
            if (!trackingModeString.equals("off"))
            {
                displayTracking(trackingModeString);
                updateCameraNearFarIcon(trackingModeString, true, "near");
            }
        }

        // Shows or clears the video-available label according to VScreenUtil's current text.
        updateVideoAvailableText();

        if( m_bHideVideoUntilReady )
        {
            // Paints both the panel and the video background with the NoVideoBleed colour.
            setBackground("NoVideoBleed");
            PVideoComponent.setVideoBackgroundColor( GUIColor.asConstant("NoVideoBleed"));
        }

        // One-shot 1 s timer, started only if none is pending. When it fires, update(int) asks
        // ConferenceManager once to handle insufficient bandwidth.
        if(m_insufficientBandwidthTimerID == ThreadTimer.INVALID_ID)
        {
            m_insufficientBandwidthTimerID = ThreadTimer.getInstance().subscribe(this, 1000, false);
        }
        // Set last. componentShown and componentHidden ignore events until this point, and
        // removeAllThread clears the flag again first thing.
        m_bActiveScreen = true;

    } // init


    private void registerMessage()
    {
        // Bus subscriptions whose messages reach update(Message), plus config keys that arrive
        // there as CONFIGURATION_UPDATE.
        subscribe(MessageConstants.VARIABLE);

        // Register for conference messages
        subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE);
        subscribe(MessageConstants.COMM, MessageConstants.COMM_CONNECTION);
        subscribe(MessageConstants.AUDIO, MessageConstants.AUDIO_MIC);
        subscribe(MessageConstants.REMOTEBUTTON);
        subscribe(MessageConstants.ALL, MessageConstants.UI_POPUP_CLEARED);

        // Subscribe to config messages; the PIP widget is unsubscribed first
        // and subscribed again after this screen.

        if( m_pipWidget != null )
        {
            MessageRegistrar.getInstance().unsubscribeConfigUpdate("piplocation", m_pipWidget);
            MessageRegistrar.getInstance().subscribeConfigUpdate("piplocation", this);
            MessageRegistrar.getInstance().subscribeConfigUpdate("piplocation", m_pipWidget);
        }
        MessageRegistrar.getInstance().subscribeConfigUpdate("pipstate", this);

        MessageRegistrar.getInstance().subscribeConfigUpdate("dualmonitor",this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor1display", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor2display", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor1near", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor1far", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor1content", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("monitor2content", this);
        MessageRegistrar.getInstance().subscribeConfigUpdate("displayiconsincall", this);

        MessageRegistrar.getInstance().subscribeConfigUpdate("dualmonitor",this);

        // Subscribe to messages concerning remote controls
        subscribeRemoteControl(14);
        subscribeRemoteControl(8);
        subscribeRemoteControl(12);
        subscribeRemoteControl(42);
        subscribeRemoteControl(21);
        subscribeRemoteControl(41);
        subscribeRemoteControl(18);
        subscribeRemoteControl(11);
        subscribeRemoteControl(1);
        subscribeRemoteControl(2);
        subscribeRemoteControl(3);
        subscribeRemoteControl(4);
        subscribeRemoteControl(5);
        subscribeRemoteControl(26);
        subscribeRemoteControl(27);
        subscribeRemoteControl(23);
        subscribeRemoteControl(36);
        subscribeRemoteControl(37);
        subscribeRemoteControl(33);
        subscribeRemoteControl(38);
        subscribeRemoteControl(35);
        subscribeRemoteControl(34);
    }

    /**
     * Freezes the video and suspends display changes ahead of painting. postPaintInit lifts both,
     * so the two calls belong together.
     */
    public void prePaintInit()
    {
        // freeze video display
        m_displayMgr.freezeVideoDisplayNew(true);
        m_displayMgr.suspendDisplayChanges( true );
    }

    /**
     * Display changes are resumed before the PIP is shown, and the video freeze is lifted last.
     */
    public void postPaintInit()
    {
        // Enable display changes
        m_displayMgr.suspendDisplayChanges( false );

        //show Remote/Auto PIP or show Local/Camera PIP based on user config
        String pipState = ConfigurationManager.getInstance().getConfigVar("pipstate");
        // Remote (Auto) PIP or pipstate On shows the PIP at once, while Camera PIP is shown with a
        // 3000 ms auto-hide timer. Off shows nothing.
        if(m_bRemotePIP ||
           pipState.equals("On"))
        {
            if(m_pipWidget != null) m_pipWidget.setVisible(true);
            m_bPipShown = true;
        }
        else if(m_bCameraPIP)
        {
            showCameraPIP(true, 3000);
        }

        // Un-freeze video display
        m_displayMgr.freezeVideoDisplayNew(false);

    }

    /**
     * When m_paintCameraIcon is set and the clip equals that button's bounds, only the button is
     * drawn: it is painted offscreen and blended onto the screen through a bitmap shader on the
     * CEEJ JVM. Any other clip paints the whole panel. The animation code sets the field before
     * each frame repaint.
     */
    public void paint(Graphics g)
    {
        if( m_paintCameraIcon != null )
        {
            Rectangle clip = g.getClipRect();
            Rectangle rec = m_paintCameraIcon.getBounds();

            // A clip matching the icon exactly means only the icon changed. Off the CEEJ JVM
            // nothing is drawn in this branch.
            if (rec.equals(clip))
            {
                if (SystemConstraint.m_bUsingCEEJ_JVM )
                {
                    CEEJGraphics cg = CEEJGraphics.getExtendedGraphics(g);
                    Attribute atr = cg.getAttribute();
                    ceej.cwt.Graphics gs = cg.getGraphics();

                    atr.setMode(2, 255);

                    // The button and its children are painted into an offscreen image in the
                    // button's own font; its native bitmap handle then feeds the shader, and a 0
                    // handle skips the drawing.
                    Image img = createOffScreenImage( m_paintCameraIcon );
                    Graphics gOffScreen = img.getGraphics();

                    gOffScreen.setFont( m_paintCameraIcon.getFont() );

                    // paint all children to offscreen bitmap
                    m_paintCameraIcon.paint( gOffScreen );
                    int bitmap = ( (CEEJImage) (Object) img ).getNativeBitmap();
                    if( bitmap != 0 )
                    {
                        new Matrix().translate( rec.x, rec.y );
                        BitmapShader shader = new BitmapShader();
                        shader.setBitmap( bitmap );
                        shader.setTileMode( 0 );
                        atr.applyShader( shader );

                        // save and restore bracket the matrix translation so later drawing on gs
                        // is not offset. The translation adds the graphics' own translate to the
                        // button position, and the fill rectangle is the button size at the origin
                        // of that translation.
                        gs.save();
                        gs.translateMatrix( rec.x+cg.getTranslateX(), rec.y+cg.getTranslateY() );
                        atr.setFillMode();
                        gs.drawRect( 0, 0, rec.width, rec.height, atr );
                        gs.restore();
                        // The shader is removed so the shared attribute does not carry it into
                        // later drawing.
                        atr.applyShader( null );
                    }

                    atr.setMode(2, 255);
                }
            }
            else
            {
                // When a second monitor window exists, the background is filled before the
                // children paint, except on the HDX4000 types.
                if(m_monitor2Widget != null && SystemType.getType() != SystemType.HDX4000 &&
                   SystemType.getType() != SystemType.HDX4000HD)
                {
                    eraseBackground(g);
                }
                super.paint(g);
            }
            // Cleared after every icon paint so a later full repaint does not take the icon-only
            // path; doNearFarAnimation, doCameraTracking and restoreCameraIcon set it again when
            // they change the image.
            m_paintCameraIcon = null;
        }
        else
        {
            if(m_monitor2Widget != null && SystemType.getType() != SystemType.HDX4000 &&
                   SystemType.getType() != SystemType.HDX4000HD)
            {
                eraseBackground(g);
            }
            super.paint(g);
        }
    }

    /**
     * Same offscreen-to-shader blend as paint, for any component at its own bounds, drawing with
     * attribute mode (1, 255) and leaving (2, 255) set afterwards. Nothing happens off the CEEJ
     * JVM.
     */
    void paintOverwrite(Graphics gOrig, Component comp)
    {
        Rectangle bounds = comp.getBounds();
        if( SystemConstraint.m_bUsingCEEJ_JVM )
        {
            CEEJGraphics cg = CEEJGraphics.getExtendedGraphics(gOrig);
            Attribute atr = cg.getAttribute();
            ceej.cwt.Graphics gs = cg.getGraphics();

            atr.setMode( 1, 255 );

            Image img = createOffScreenImage( comp );
            Graphics gOffScreen = img.getGraphics();
            //  set the offscreen graphics font so that children pick up the component's font
            gOffScreen.setFont( comp.getFont() );
            // paint all children to offscreen bitmap
            comp.paint( gOffScreen );

            int bitmap = ( (CEEJImage) (Object) img ).getNativeBitmap();
            if( bitmap != 0 )
            {
                new Matrix().translate( bounds.x, bounds.y );
                BitmapShader shader = new BitmapShader();
                shader.setBitmap( bitmap );
                shader.setTileMode( 0 );
                atr.applyShader( shader );

                gs.save();
                gs.translateMatrix( bounds.x+cg.getTranslateX(), bounds.y+cg.getTranslateY() );
                atr.setFillMode();
                gs.drawRect( 0, 0, bounds.width, bounds.height, atr );
                gs.restore();
                atr.applyShader( null );
            }

            atr.setMode(2, 255);
        }
    }

    /**
     * Fills the panel with its background colour.
     */    
    private void eraseBackground(Graphics g)
    {
        // The caller's graphics colour is saved and restored. setVideoBleed is applied first, then
        // the whole panel is filled with the colour constant named by the background setting.
        Dimension 	dim = getSize();
        Color 		color = g.getColor();
        
        PVideoComponent.setVideoBleed(g);
        
        // fill the background
        Color c = GUIColor.asConstant(getBackGround());
        g.setColor(c);  
        g.fillRect(0, 0, dim.width, dim.height);
        g.setColor(color);
    }
    
	/**
	 * On the CEEJ JVM a CEEJImage of the component size is made. NoClassDefFoundError is an Error,
	 * not an Exception, so it needs its own catch; on either failure, or off that JVM, a plain AWT
	 * image from createImage is used.
	 */
	private Image createOffScreenImage( Component comp )
	{
		Image offScreenImage;
		Image rtn = null;
		
		try
		{
			if(SystemConstraint.m_bUsingCEEJ_JVM)
				offScreenImage	= (Image)new CEEJImage( comp.getSize().width, comp.getSize().height, 20 );
			else
				offScreenImage = createImage( comp.getSize().width, comp.getSize().height );
		}
		catch( NoClassDefFoundError ncfdErr)
		{
			offScreenImage = null;
		}
		catch(Exception e)
		{
			offScreenImage = null;
		}
		
		// fall back to a plain AWT image
		if (offScreenImage == null)
		{
			offScreenImage = createImage( comp.getSize().width, comp.getSize().height );
		}
		
		rtn = offScreenImage;

		return ( rtn );
	}	

    
    /**
     * @see Container#removeAll
     */
    public void removeAll()
    {
    	// unlock the PTZ camera
    	if(m_controlString == null)
    	{
    		// After an earlier removeAll has set the control string to null, PTZ is released for
    		// near instead.
    		m_cameraMgr.disableCameraPTZ("near");
    	}
    	else
    	{
    		m_cameraMgr.disableCameraPTZ(m_controlString);
    	}
    	
    	// Resumes display changes that removeAllThread or prePaintInit suspended.
    	m_displayMgr.suspendDisplayChanges(false);
    	
        // release references
    	m_paintCameraIcon = null;
    	// Widget, bar and panel references are dropped before the base class removes the children.
    	m_cameraTouchControlHelperGridPanel = null;
    	m_monitor1Widget = null;
    	m_monitor2Widget = null;
    	m_monitor3Widget = null;
    	m_pipWidget = null;
        m_DTMFWidget = null;
        
        m_TVBar = null;
        m_MiniBar = null;
        m_InfoBar = null;
        
        m_TVBarWidget = null;
        m_MiniBarWidget = null;
        m_InfoBarWidget = null;
        
        m_closedCaptionPanel = null;
        
        // Remove all widgets.
        super.removeAll();
        
        // Unsubscribe from timer.
        ThreadTimer.getInstance().unsubscribe(this);
        
        // Each stored timer id is unsubscribed individually and reset to INVALID_ID, so that after
        // the next init every timer counts as not started and is subscribed afresh.
        if (m_cameraTrackingAnimationID != ThreadTimer.INVALID_ID)
        {
	        ThreadTimer.getInstance().unsubscribe(this, m_cameraTrackingAnimationID);
	        m_cameraTrackingAnimationID  = ThreadTimer.INVALID_ID;
        }

        if (m_videoTextTimer != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_videoTextTimer);
            m_videoTextTimer = ThreadTimer.INVALID_ID;
        }
        
        if (m_hidePIPTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_hidePIPTimerID);
            m_hidePIPTimerID = ThreadTimer.INVALID_ID;
        }
        
        if (m_otherInfoTextTimer != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_otherInfoTextTimer);
            m_otherInfoTextTimer = ThreadTimer.INVALID_ID;
        }
        
        if (m_MainTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_MainTimerID);
            m_MainTimerID = ThreadTimer.INVALID_ID;
        }

        if (m_SecondaryTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_SecondaryTimerID);
            m_SecondaryTimerID = ThreadTimer.INVALID_ID;
        }

        if (m_InfoTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_InfoTimerID);
            m_InfoTimerID = ThreadTimer.INVALID_ID;
        }
        
        if (m_InfoButtonTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_InfoButtonTimerID);
            m_InfoButtonTimerID = ThreadTimer.INVALID_ID;
        }
        
        if (m_nearFarButtonTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_nearFarButtonTimerID);
            m_nearFarButtonTimerID = ThreadTimer.INVALID_ID;
        }
        
        if (m_farSiteCallerIDDisplayTime != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_farSiteCallerIDDisplayTime);
            m_farSiteCallerIDDisplayTime = -1;
        }
        
        if (m_farSiteCallerIDTimer != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_farSiteCallerIDTimer);
            m_farSiteCallerIDTimer = ThreadTimer.INVALID_ID;
        }
        
        if (m_timeInCallTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_timeInCallTimerID);
            m_timeInCallTimerID = ThreadTimer.INVALID_ID;
        }
        
        if (m_nTimerInterval != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_nTimerInterval);
            m_nTimerInterval = -1;
        }
       
        if (m_clickAndViewDTMFTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_clickAndViewDTMFTimerID);
            m_clickAndViewDTMFTimerID = ThreadTimer.INVALID_ID;
        }
        
        if(m_nearFarAnimationID != ThreadTimer.INVALID_ID)
        {
	        ThreadTimer.getInstance().unsubscribe(this, m_nearFarAnimationID);
	        m_nearFarAnimationID = ThreadTimer.INVALID_ID;
        }
        
        //Allow Pointer to go away
        if (ms_cameraPressedMessageID != ThreadTimer.INVALID_ID)
        {
        	ThreadTimer.getInstance().unsubscribe(this, ms_cameraPressedMessageID);
        	ms_cameraPressedMessageID = ThreadTimer.INVALID_ID;
        }
        
        if (m_dtmfKeyPadTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_dtmfKeyPadTimerID);
            m_dtmfKeyPadTimerID = ThreadTimer.INVALID_ID;
        }
        
        // With m_loaded false the next loadDefination rebuilds the monitor widgets. The null
        // control string is handled by the null check at the top of the next removeAll and by
        // updateNearFarControls returning early.
        m_loaded = false;
        m_controlString = null;
        
        PopupFrame popupFrame = PopupFrame.getInstance();
        popupFrame.setPopupFrameEnabled(true);
        popupFrame.removeListener(this);
        
    	m_contentDir.removeContentListener(this);
    	
		// Source indices 1 to 6 of both icon managers are visited, and null entries are skipped.
		for ( int i = 1; i <= 6; i++ )
		{
			SourceSelectionData 	data = m_pcSourceMgr.getSource( i );
			
			if ( data != null )
			{
				data.getIconButton().removeFocusListener(this);
			}			
		}
    	
		for ( int i = 1; i <= 6; i++ )
		{
			SourceSelectionData 	data = m_contentSourceMgr.getSource( i );
			
			if ( data != null )
			{
				data.getIconButton().removeFocusListener(this);
			}			
		}
		
		InterfaceStore.getInstance().remove( "IVideoScreenDeviceListener" );
		
        // Lifts the video freeze set by removeAllThread or prePaintInit.
        m_displayMgr.freezeVideoDisplayNew( false );
    }
    
    /**
     * Freezes the video, hides the video widgets and removes the contents of the video screen.
     */    
    public void removeAllThread()
    {
    	// Clears m_bActiveScreen first so component events during teardown are ignored. It then
    	// releases PTZ for the current camera, freezes video, suspends display changes, hides the
    	// PIP and main window and drops the content director's panels before removeAll. removeAll
    	// resumes and unfreezes at its end.
    	m_bActiveScreen = false;
    	m_cameraMgr.disableCameraPTZ(m_controlString);
        
        m_displayMgr.freezeVideoDisplayNew( true );
        m_displayMgr.suspendDisplayChanges( true );
        
        if ( m_pipWidget != null )
        	m_pipWidget.setVisible( false );
        
        if ( m_monitor1Widget != null )
        	m_monitor1Widget.setVisible( false );

        m_contentDir.removeVideoPanels();
        
        removeAll();
    }

	/**
	 * Accept updates from the timer thread, registered via the
	 * ThreadTimer class.
	 * @param timerId	a value representing the particular timer
	 * @return true to continue the timer, false otherwise
	 * 
	 * @see ITimerListener#update(int)
	 */
	public boolean update( int timerId )
	{
	    // Dispatches ThreadTimer callbacks by comparing the id with each stored timer field.
	    // Returning false ends that subscription and true keeps it running. One-shot handlers
	    // reset their field to INVALID_ID so later code knows to subscribe again, and an id
	    // matching no field returns true.
	    if (timerId == m_MainTimerID)
	    {   Trace.traceDebug(this, "update(): m_MainTimerID");
	    	// Main timer: the TV bar has been up for 10 s. It is hidden and the MiniBar shown in
	    	// its place, which starts the secondary timer; the info bar is hidden as well.
	    	showTVBar(false);
	    	m_MainTimerID = ThreadTimer.INVALID_ID;
	    	showEverythingElse( true );
	    	showInfoBar( null, false );
	    	return false;
	    }
	    else if (timerId == m_SecondaryTimerID)
	    {   Trace.traceDebug(this, "update(): m_SecondaryTimerID");
	    	// Secondary timer: tries to hide the MiniBar. showEverythingElse(false) keeps it when
	    	// mute, encryption or a time display applies.
	    	showEverythingElse( false );
            showInfoBar( null, false);
	    	m_SecondaryTimerID = ThreadTimer.INVALID_ID;
	    	return false;
	    } 
	    else if (timerId == m_InfoTimerID)
	    {   Trace.traceDebug(this, "update(): m_InfoTimerID");
	    	showInfoBar( null, false);
	    	m_InfoTimerID = ThreadTimer.INVALID_ID;
	    	return false;
	    }
	    else if (timerId == m_timeInCallTimerID)
	    {	updateTimeInCall();
	    	return true;
	    }
	    // Far site caller ID
	    else if (timerId == m_farSiteCallerIDTimer)
	    {   
	    	showFarSiteCallerID(false);
	    	m_farSiteCallerIDTimer = ThreadTimer.INVALID_ID;
	    	return false;
	    }
	    else if (timerId == m_InfoButtonTimerID)
	    {   
	    	// Only clears the id. onButtonPressedHelp uses whether this 1500 ms window is still
	    	// open to treat a second press as a request for the networkstats screen.
	    	m_InfoButtonTimerID = ThreadTimer.INVALID_ID;
	    	
	    	return false;
	    }
	    else if(timerId == m_nearFarAnimationID)
	    {
	    	// Runs until doNearFarAnimation returns false on the last frame.
	    	return doNearFarAnimation();
    	}
	    else if( timerId == m_cameraTrackingAnimationID)
	    {
	    	// The tracking id is cleared once doCameraTracking returns false, and the timer
	    	// then stops.
	    	if( !doCameraTracking( m_controlString ))
	    	{
	    		m_cameraTrackingAnimationID = ThreadTimer.INVALID_ID;
	    		return false;
	    	}
	    }
	    //Allow pointer to go away
	    else if ((timerId == ms_cameraPressedMessageID) && (m_loaded))
	    {
	    	// Posts a camera button press to the bus. The id is a static field, shared by every
	    	// instance of the screen.
	    	String [] parms = new String[ 1 ];
	    	parms[0] = "camera";
	    	Message message = MessageFactory.getInstance().getMessage( MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, parms );
	    	post(message);
	    	ms_cameraPressedMessageID = ThreadTimer.INVALID_ID;
	    	return false;
	    }
	    else if (timerId == m_hidePIPTimerID)
	    {
	        // Camera PIP auto-hide, for example after the 3000 ms set by a camera move. In the
	        // other PIP modes the id is only cleared.
	        if (m_bCameraPIP)
	        {
	            showCameraPIP(false);
	        }
	        m_hidePIPTimerID = ThreadTimer.INVALID_ID;
	        return false;
	    }
	    else if (timerId == m_nearFarButtonTimerID)
	    {
	    	m_nearFarButtonTimerID = ThreadTimer.INVALID_ID;
	    	return false;
	    }
	    else if (timerId == m_clickAndViewDTMFTimerID)
	    {
	    	// Sends the second DTMF * half a second after onButtonPressedAsciikey sent the first
	    	// one on a connection to an MGC.
	    	m_clickAndViewDTMFTimerID = ThreadTimer.INVALID_ID;
	    	// send DTMF *
	    	NativeAccess.getInstance();
	    	NativeAccess.sendMessage("DTMF *");
	    	return false;
	    }
	    else if (timerId == m_insufficientBandwidthTimerID)
	    {
	    	// Fires once, 1 s after init.
	    	ConferenceManager.getInstance().handleInsufficientBandwidth();
	    	m_insufficientBandwidthTimerID = ThreadTimer.INVALID_ID;
	    }
	    else if (timerId == m_dtmfKeyPadTimerID)
	    {
		    // The keypad closes after 20000 ms unless another showDTMFKeypad(true) reset the timer
		    // first.
		    showDTMFKeypad(false);
		    m_dtmfKeyPadTimerID = ThreadTimer.INVALID_ID;
	    }
	   	
	    return true;
	}
	
	
	/**
	 * Handle messages unicast or broadcasted on the message bus.
	 * 
	 * @param msg	The message associated with this event
	 */
	public void update(Message msg)
	{
		// Routes by message identifier; any identifier not listed is ignored.
		Trace.traceDebug("VideoScreenManager.update(): " + msg.toString());

		switch (msg.getIdentifier())
		{
			case MessageConstants.CONFIGURATION_UPDATE:
				processConfigurationUpdateMsg(msg);
				break;

			case MessageConstants.VARIABLE_UPDATE:
				processVariableUpdateMsg(msg);
				break;

			case MessageConstants.UI_POPUP_CLEARED:
				processPopupClearedMsg(msg);
				break;

				// Normally only posted by the remote control.
			case MessageConstants.REMOTEBUTTON_PRESS:
				processRemoteButtonPressMsg(msg);
				break;

			case MessageConstants.COMM_CONFERENCE:
				processCommConferenceMsg(msg);
				break;
				
			case MessageConstants.COMM_CONNECTION:
				processCommConnectionMsg(msg);
				break;
				
			case MessageConstants.AUDIO_MIC:
				processAudioMicMsg( msg );
				break;

			default:
				break;
		}
	}
	
	private void processPopupClearedMsg(Message message)
	{
		// Once a popup closes, the MiniBar comes back up with its 10 s secondary timer.
		showEverythingElse( true );
	}

	/**
	 * Dispatches a remote control button press to its handler.
	 */
	private void processRemoteButtonPressMsg( Message message )
	{
		// Needs at least one parameter and a ButtonPressed payload; without a payload the press is
		// logged and dropped.
		if (message.parameterCount() >= 1)
		{
			String [] parms = message.getParameters();
			
			ButtonPressed button = (ButtonPressed)message.getPayload();
			
	    	if (button == null)
	    	{
	    		Trace.traceError(this,"Message.getPayload() failed to return a valid ButtonPressed object.");
	    		return;
	    	}
	    	
     		// Any valid press first extends whichever bar timer applies, so bars stay up while the
     		// remote is in use: the main timer while the TV bar is visible, otherwise the
     		// secondary timer.
     		if (m_TVBar != null)
     		{
				if ( m_TVBarWidget.isVisible() )
				{
					resetMainTimer();
				}
				else
				{
					resetSecondaryTimer();
				}
     		}
     		else
     		{
				Trace.traceError(this, "processRemoteButtonPressMsg - Error TVBAR is null... wrong screen defs?");
     		}

	    	// Repeated presses affect only camera movement functions 1-4, 26 and 27; any other
	    	// repeat is ignored.
	    	if ((button.isRepeated() == true))
	    	{
	    		switch (button.getButtonFunction())
	    		{
	    			// camera arrows and zoom
	    			case 1:
	    			case 2:
	    			case 3:
	    			case 4:
	    			case 26:
	    			case 27:
	    				onButtonPressedRepeat();
	    				break;
	    		}
	    	}
	    	else
	    	{
	    		// In keypad mode (2), any non-repeat press except functions 19, 22 and 43 closes
	    		// the keypad before it is handled below.
	    		if (m_buttonEventMode == 2)
	    		{
	    			switch (button.getButtonFunction())
					{
						// pickup, putdown and ascii keys keep the keypad open
						case 19:
						case 22:
						case 43:
							break;

						default:
							showDTMFKeypad(false);
							break;
					}
	    		}
	    		
	        	// Unlisted functions do nothing. Function 43 also needs the message parameters,
	        	// because the key text travels there.
	        	switch (button.getButtonFunction())
	        	{
					case 1:
					case 2:
					case 3:
					case 4:
					case 26:
					case 27:
						onButtonPressedArrowAndZoom();
						break;
					case 5:
						onButtonPressedAuto();
						break;
					case 8:
						onButtonPressedCamera();
						break;
					case 9:
						onButtonPressedDelete();
						break;
					case 11:
						onButtonPressedFar();
						break;
					case 12:
						onButtonPressedGraphics(message);
						break;
					case 14:
						onButtonPressedHelp();
						break;
					case 18:
						onButtonPressedNear();
						break;
					case 19:
						onButtonPressedPickup();
						break;
					case 20:
						onButtonPressedPip();
						break;
					case 21:
						onButtonPressedPreset();
						break;
					case 22:
						onButtonPressedPutdown();
						break;
					case 23:
						onButtonPressedOptions();
						break;
					case 43:
						onButtonPressedAsciikey( parms, button );
						break;
					case 41:
						OnButtonPressedViewPC();
						break;
					case 42:
						onButtonPressedSendPC();
						break;
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:	
						onButtonMMVcr( button.getButtonFunction() );
						break;
					default:
						break;
	        	}
	    	}
		}
	}
	
	/**
	 * Sends DTMF '*' followed by the digit for the given media button.
	 */
	private void onButtonMMVcr( int buttonFunction )
	{
		// Each of functions 33 to 38 sends the * tone, waits 200 ms, then sends one digit: 33
		// gives 5, 34 gives 3, 35 gives 4, 36 gives 6, 37 gives 1 and 38 gives 2. Indexes into
		// symbolString match the digit, and index 10 is *.
		String[] symbolString = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*" };
		symbolString[10].getBytes();
		
		switch( buttonFunction )
		{
			case 33:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					// The sleep blocks the thread that delivered the message for 200 ms. If it is
					// interrupted the exception is only logged and the digit is sent at once.
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[5].getBytes()); // DTMF '5'
				break;

			case 34:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[3].getBytes()); // DTMF '3'
				break;
				
			case 35:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[4].getBytes()); // DTMF '4'
				break;

			case 36:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[6].getBytes()); // DTMF '6'
				break;
				

			case 37:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[1].getBytes()); // DTMF '1'
				break;

			case 38:	
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[2].getBytes()); // DTMF '2'
				break;
		}
	}
	
	/**
	 * Same as onButtonPressedArrowAndZoom. The camera PIP is refreshed for 3000 ms when camera PIP
	 * mode is on and the controlled camera has PTZ enabled, tracking is turned off because the
	 * camera is being steered by hand, and a popup appears if camera control is not available.
	 */
	private void onButtonPressedRepeat()
	{
		// Keep the camera PIP up while the controlled camera can be moved.
		if ( m_bCameraPIP && 
			(( m_controlString.equals( "near" ) && m_cameraMgr.isCameraPTZEnabled("near") ||
			   ( m_controlString.equals( "far" ) && m_cameraMgr.isCameraPTZEnabled("far") ))) )
		{
			showCameraPIP( true, 3000 );
		}
		
		// Manual camera movement stops tracking
		if (VScreenUtil.isCameraTrackingEnabled(m_controlString))
		{	
			turnOffTracking();
		}
			
		if (!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			VScreenUtil.showPopupCameraControlNotAvailable(m_controlString);
		}
	}
	
	/**
	 * && binds tighter than ||, so the test reads: camera PIP mode, and either near is controlled
	 * with near PTZ on, or far is controlled with far PTZ on.
	 */
	private void onButtonPressedArrowAndZoom()
	{
		// Keep the camera PIP up while the controlled camera can be moved.
		if ( m_bCameraPIP && 
			( ( m_controlString.equals( "near" ) && m_cameraMgr.isCameraPTZEnabled("near") ||
			   ( m_controlString.equals( "far" ) && m_cameraMgr.isCameraPTZEnabled("far") ))) )
		{
			showCameraPIP( true, 3000 );
		}
		
		// Manual camera movement stops tracking
		if (VScreenUtil.isCameraTrackingEnabled(m_controlString))
		{	
			turnOffTracking();
		}
			
		if (!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			VScreenUtil.showPopupCameraControlNotAvailable(m_controlString);
		}
	}
	
	/**
	 * Handle the Putdown button on the remote control.
	 */
	private void onButtonPressedPutdown()
	{
		// On K80 with a 4:3 monitor, no content, the Auto PIP timer and the 1_Big_1_Small DME2
		// mode, putdown disables the second main panel. onButtonPressedPickup enables it again
		// under the same conditions.
		boolean is4x3monitor = getConfigVar("monitor1display").equalsIgnoreCase("4:3") ;
		boolean isDME2VideoMode1Big1Small = getConfigVar("dme2videomode").equalsIgnoreCase("1_Big_1_Small");
		boolean isPIPTimerModeAuto = getConfigVar("piptimer").equalsIgnoreCase("Auto");
		
		if ( SystemType.isK80() && is4x3monitor &&
			 m_displayMgr.hasContent() == false &&
			 isPIPTimerModeAuto &&
			 isDME2VideoMode1Big1Small)
		{
			m_displayMgr.disableMainPanel_2();                   
		}			
		
		// Camera PIP mode, remote PIP mode and any K80 system all close the camera PIP;
		// showCameraPIP(false) only acts if a PIP is showing.
		if (m_bCameraPIP)
		{
			// Close camera PIP.
			showCameraPIP( false );
		}
		else if (m_bRemotePIP)
		{
			showCameraPIP( false );
		}
		else if ( SystemType.isK80() )
		{
			showCameraPIP( false );
		}
		
		// The lock around the change lets it be drawn once. lockScreen does nothing while the
		// panel has no graphics.
		lockScreen( true );		
		if (m_TVBar != null)
		{
			// With the TV bar hidden, the MiniBar is asked to hide, subject to the rules in
			// showEverythingElse.
			if (!m_TVBarWidget.isVisible())
			{
				showEverythingElse( false );
			}
		}
		else
		{
			Trace.traceError(this, "processRemoteButtonPressMsg - Error TVBAR is null... wrong screen defs?");
		}
		
		lockScreen( false );
	}

    /**
     * Hides the info bar, TV bar and MiniBar and cancels their three timers, leaving every id at
     * INVALID_ID so later show calls start fresh timers. Called before the preset, options and
     * source popups, and before an allowed screen change.
     */
    private void clearBars(){
        lockScreen(true);
        if (m_InfoTimerID != ThreadTimer.INVALID_ID){
            ThreadTimer.getInstance().unsubscribe(this, m_InfoTimerID);
        }
        m_InfoTimerID = ThreadTimer.INVALID_ID;
        if(m_InfoBarWidget != null && m_InfoBarWidget.isVisible()){
            m_InfoBarWidget.setVisible(false);
        }
        if (m_MainTimerID != ThreadTimer.INVALID_ID){
            ThreadTimer.getInstance().unsubscribe(this, m_MainTimerID);
        }
        m_MainTimerID = ThreadTimer.INVALID_ID;
        if(m_TVBarWidget != null && m_TVBarWidget.isVisible()){
            m_TVBarWidget.setVisible(false);
        }
        if (m_SecondaryTimerID != ThreadTimer.INVALID_ID){
            ThreadTimer.getInstance().unsubscribe(this, m_SecondaryTimerID);
        }
        m_SecondaryTimerID = ThreadTimer.INVALID_ID;
        if(m_MiniBarWidget != null && m_MiniBarWidget.isVisible()){
            m_MiniBarWidget.setVisible(false);
        }
        lockScreen(false);
    }

    private void processVariableUpdateMsg(Message message)
    {
        // Handles VARIABLE_UPDATE keys given in the first parameter; several keys read their value
        // from the second parameter. Unknown keys are ignored.
        if(message.parameterCount() >= 1){
            String ptr = message.parameterAt(0);
            if(ptr.equals("nearsource"))
            {
                // A new near source updates the shared selection and the PC source manager's
                // selected index, and clears any video-available text.
                ms_nearCameraSelected = m_cameraMgr.getCurrentCamera();
                m_pcSourceMgr.setSelectedSourceIndex(m_cameraMgr.getCurrentCamera());
                if(m_controlString.equals("near")){
                }
                clearVideoAvailableText();
            }
            else if(ptr.equals("farsource"))
            {
                ms_farCameraSelected = m_cameraMgr.getCurrentFarCamera();
                if(m_controlString.equals("far")){
                }
            }
            else if (ptr.equals("farcameracaps")){
                // Refreshes the icons without changing their visibility.
                updateCameraIcons(false);
            }
            else if(ptr.equals("farnamedisplaytime")){
                // Same mapping as init. A hide timer that is already running is left alone.
                String farNameDisplayTimer = message.parameterAt(1);
                if (farNameDisplayTimer.equals("On")){
                    m_farSiteCallerIDDisplayTime = -1;
                }
                else if (farNameDisplayTimer.equals("Off")){
                    m_farSiteCallerIDDisplayTime = 0;
                }
                else{
                    m_farSiteCallerIDDisplayTime = rallavex.util.Math.atoi(farNameDisplayTimer) * 1000;  // to millisecond
                }
            }
            else if (ptr.equals("EncryptionStatusVar")){
                String strEncryptionOn = message.parameterAt(1);

                Trace.traceDebug(this, "update(): EncryptionStatusVar set to " +
                        strEncryptionOn);

                lockScreen(true);
                // Both bars must exist here. The encryption state is read after their icons are
                // refreshed; any state other than DISABLED puts its text in the info bar for 10 s,
                // and showEverythingElse also reads the stored state.
                m_MiniBar.updateEncryptionIcon();
                m_TVBar.updateEncryptionIcon();
                lockScreen(false);

                m_nEncryptionState = m_confStats.getConferenceEncryptStatus(
                        m_confStats.getActiveConference());
                if (m_nEncryptionState != ConnectionEncrypt.DISABLED){
                    m_encryptionMsg = ConnectionEncrypt.getEncryptionStatusText(
                            m_nEncryptionState);
                    Trace.traceDebug(this, "VideoScreen Encryption status set to " +
                            m_encryptionMsg);
                    showInfoBar(m_encryptionMsg, true);
                }
            }
            else if(ptr.equals("fartracking")){
                // Reads the near camera's mode and animates the near icon only while near is the
                // controlled camera.
                String trackState = m_cameraMgr.getCameraTrackingMode("near");

                if (m_controlString.equals("near")){
                    updateCameraNearFarIcon(trackState, true, "near");
                }
                else{
                    updateCameraNearFarIcon(trackState, false, "near");
                }
            }
            else if(ptr.equals("indicatetracking")){
                Trace.traceDebug("Video screen received indicatetracking message");
                // Reads the far camera's mode and animates the far icon only while far, not near,
                // is the controlled camera.
                String trackState = m_cameraMgr.getCameraTrackingMode("far");

                if (m_controlString.equals("near")){
                    updateCameraNearFarIcon(trackState, false, "far");
                }
                else{
                    updateCameraNearFarIcon(trackState, true, "far");
                }
            }
            else if(ptr.equals("neartracking")){
                Trace.traceDebug("Video screen received neartrack message");
                // Forces near tracking off and restores the near icon without animation.
                m_cameraMgr.setCameraTracking(
                        "near", "off",
                        true, false, false);
                updateCameraNearFarIcon("off",
                        false, "near");
            }
            else if ( ptr.equals("cameravideoonoff") ||
                    ptr.equals("videorateused") ) {
                updateVideoAvailableText();
            }
            else if(ptr.equals("trackingstarted")){
                // Tracking started: shows the near mode's message and animated icon. Tracking
                // stopped shows the off state.
                String trackState = m_cameraMgr.getCameraTrackingMode("near");
                displayTracking(trackState);
                updateCameraNearFarIcon(trackState, true, "near");
            }
            else if(ptr.equals("trackingstopped")){
                Trace.traceDebug("CameraControl.TRACKING_STOPPED");
                displayTracking("off");
                updateCameraNearFarIcon("off", true, "near");
            }
            else if(ptr.equals("trackingenabled")){
                // A second parameter of "1" restores the near camera's current mode; any other
                // value switches near tracking off.
                if (message.parameterAt(1).equals("1")){
                    String trackState = m_cameraMgr.getCameraTrackingMode("near");
                    displayTracking(trackState);
                    updateCameraNearFarIcon(trackState, true, "near");
                }
                else {
                    m_cameraMgr.setCameraTracking(
                            "near", "off");
                    updateCameraNearFarIcon("off",
                            true, "near");
                }
            }
            else if (ptr.equals("camControlHelperGrid:show")) {
                showTouchCameraControlHelperGrid(true);
            }
            else if(ptr.equals("camControlHelperGrid:remove")) {
                showTouchCameraControlHelperGrid(false);
            }
            else if(ptr.equals("Weatherman:on")) {
                Trace.traceDebug(this, "Weatherman:on");
                ContentIconSourcePanel.showContentSourceIconPopup();
            }
            else if(ptr.equals("DTMFKeypad:show")) {
                Trace.traceDebug(this, "DTMFKeypad:show");
                // display touch DTMF keypad
                showDTMFKeypad(true);
            }
            else if(ptr.equals("Weatherman:bgfail")) {
                // Both failure keys post the same kind of popup request: the screen name plus one
                // translated line as parameters, and a payload with a single OK button and a 10 s
                // timeout, posted through the MessageRegistrar.
                String textLine1 = LanguageBuilder.translateTag("POC_BACKGROUND_CONTENT");
                String screen = "showpopup";
                String[] params = new String[2];
                int idx = 0;
                params[idx++] = screen;
                params[idx++] = textLine1;

                PopupScreenData popupData = new PopupScreenData();
                String[] buttons = new String[1];
                buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
                popupData.setButtonText(buttons);
                popupData.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);    // 10 seconds

                Message msg;
                msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                        MessageConstants.SCREEN_REQUEST, params);
                msg.setPayload(popupData);
                MessageRegistrar.getInstance().post(msg);
            }
            else if(ptr.equals("Weatherman:presetfail")) {
                String textLine1 = LanguageBuilder.translateTag("POC_CALIBRATE_CAMERA");
                String screen = "showpopup";
                String[] params = new String[2];
                int idx = 0;
                params[idx++] = screen;
                params[idx++] = textLine1;

                PopupScreenData popupData = new PopupScreenData();
                String[] buttons = new String[1];
                buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
                popupData.setButtonText(buttons);
                popupData.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);    // 10 seconds

                Message msg;
                msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                        MessageConstants.SCREEN_REQUEST, params);
                msg.setPayload(popupData);
                MessageRegistrar.getInstance().post(msg);
            }
            else if (ptr.equals("viewingpc")) {
                // Content send, view and receive states show a translated status line in the info
                // bar, and the stopped keys hide it. receivingcontent has no matching hide key
                // here, so its line goes when the 10 s info timer fires.
                showInfoBar(LanguageBuilder.translateTag("REMOTE_VIEW"), true );
            }
            else if (ptr.equals("viewpcstopped")) {
                showInfoBar(null, false );
            }
            else if (ptr.equals("sendingpc")) {
                showInfoBar(LanguageBuilder.translateTag("REMOTE_SEND"), true );
            }
            else if (ptr.equals("sendpcstopped")) {
                showInfoBar(null, false );
            }
            else if (ptr.equals("receivingcontent")) {
                // Shown for 10 s like the other content states.
                showInfoBar(LanguageBuilder.translateTag("REMOTE_RECEIVE"), true );
            }
        }
    }

    private void processCommConferenceMsg(Message message)
    {
        // speaker messages: parameter 3 is compared with -1 and 0, and parameter 2 is the far
        // connection id whose incoming speaker name is looked up. The far icons are refreshed only
        // while far is controlled.
        if (message.parameterAt(0).equals("speaker")){
            if (Integer.parseInt(message.parameterAt(3)) != -1) {
                ms_farCameraSelected = m_cameraMgr.getCurrentFarCamera();
            }
            if(m_controlString.equals("far"))
                updateCameraIcons();
            if (rallavex.util.Math.atoi(message.parameterAt(3)) >= 0){
                String farID = message.parameterAt(2);
                String farSiteCallerID = m_confStats.getIncomingSpeakerName(
                        farID);
                // Only a change of name restarts the display, so repeated messages for the same
                // speaker leave the hide timer running. For a positive display time the timer is
                // started or reset to its full length.
                if (!m_farSiteCallerID.equals(farSiteCallerID)){
                    if (m_farSiteCallerIDDisplayTime != 0 &&
                            m_farSiteCallerIDDisplayTime > 0){
                        if (m_farSiteCallerIDTimer == ThreadTimer.INVALID_ID)
                            m_farSiteCallerIDTimer = ThreadTimer.getInstance().
                            subscribe(this, m_farSiteCallerIDDisplayTime, false);
                        else
                            ThreadTimer.getInstance().resetTimer(m_farSiteCallerIDTimer,
                                    m_farSiteCallerIDDisplayTime);
                    }
                    setFarSiteCallerID(farSiteCallerID);
                    showFarSiteCallerID(true);
                }
            }
        }
        else if(message.parameterAt(0).equals("connDeleted")){
            // A deleted connection rebuilds the name lines and shows the caller ID again.
            updateFarSiteNames();
            showFarSiteCallerID(true);
        }
        else if (message.parameterAt(0).equals("stream")){
            // A stream change refreshes the TV bar's media status inside a screen lock.
            lockScreen(true);
            if (m_TVBar != null)
                m_TVBar.updateMediaStatus();
            else
                Trace.traceError(this, "processCommConferenceMsg - Error TVBAR is null... wrong screen defs?");
            lockScreen(false);
        }
        else if (message.parameterAt(0).equals("termView")){
            // termView is handled only in a single call (amIConference() == 1) with at least five
            // parameters: 4 is the index check, 1 the terminal id and 2 its name. The speaker name
            // resolved from those may be null, and then nothing is shown.
            if( m_confStats.amIConference() == 1 ) {
                if (message.parameterCount() >= 5){
                    if (Integer.parseInt(message.parameterAt(4)) != -1) {
                        ms_farCameraSelected = m_cameraMgr.getCurrentFarCamera();
                    }
                    if(m_controlString.equals("far"))
                        updateCameraIcons();
                    if (rallavex.util.Math.atoi(message.parameterAt(4)) >= 0){
                        String termID = message.parameterAt(1);
                        String termName = message.parameterAt(2);
                        String rssName = m_confStats.getCurrentSpeakerNameViaTermView(termID, termName );
                        if (rssName != null){
                            if (m_farSiteCallerIDDisplayTime != 0 &&
                                    m_farSiteCallerIDDisplayTime > 0){
                                if (m_farSiteCallerIDTimer == ThreadTimer.INVALID_ID)
                                    m_farSiteCallerIDTimer = ThreadTimer.getInstance().
                                    subscribe(this, m_farSiteCallerIDDisplayTime, false);
                                else
                                    ThreadTimer.getInstance().resetTimer(m_farSiteCallerIDTimer,
                                            m_farSiteCallerIDDisplayTime);
                            }
                            updateFarSiteNamesViaTermView(rssName);
                            showFarSiteCallerID(true, rssName);
                        }
                    }
                }
            }
        }
    }

    private void onButtonPressedSendPC() {
        // Sending and viewing PC content are handled only on the HDX4000 types; other systems
        // ignore these buttons.
        if (SystemType.getType() == SystemType.HDX4000
                || SystemType.getType() == SystemType.HDX4000HD) {
            m_contentDir.onButtonSendPC();
        }
    }

    private void OnButtonPressedViewPC() {
        if (SystemType.getType() == SystemType.HDX4000
                || SystemType.getType() == SystemType.HDX4000HD) {
            m_contentDir.onButtonViewPC();
        }
    }

    private void onButtonPressedGraphics(Message message) {

        // Not handled on the HDX4000 types. Elsewhere, control first switches back to near if far
        // was controlled.
        if ( (SystemType.getType() != SystemType.HDX4000)
                && (SystemType.getType() != SystemType.HDX4000HD)
        ) {
            if(m_controlString.equals("far")){
                onButtonPressedNear();
            }
            if (SystemType.isK80())  // k80 specific code
            {
                // Content can only be handled while in a call
                if (ConfigurationManager.isSystemInCall()) {
                    // check if the content encoder is busy
                    String bc_encoder_status = ConfigurationManager.getInstance().getConfigVar( "dualstreamtype" );
                    // On K80 the button acts only in a call. dualstreamtype "1" or "2" shows an
                    // unavailable message; any other value clears the bars, reloads the content
                    // sources and opens the content source popup.
                    if (bc_encoder_status.equalsIgnoreCase("1")) {
                        PopupFrame.getInstance().showMessageBox( LanguageBuilder.translateTag("H239_LOCAL_UNAVAILABLE") );
                    }
                    else if (bc_encoder_status.equalsIgnoreCase("2")) {
                        PopupFrame.getInstance().showMessageBox( LanguageBuilder.translateTag("H239_PEER_UNAVAILABLE") );
                    }
                    else
                    {
                        clearBars();
                        m_contentSourceMgr.init();
                        updateCameraIcons( true );
                        ContentIconSourcePanel.showContentSourceIconPopup();
                    }

                }
            }
            else {

                updateCameraIcons( true );

                String srcIdx = message.parameterAt(0);
                String srcText;
                if ( message.parameterCount() > 1 ) {
                    srcText = message.parameterAt(1);
                }
                else {
                    srcText = "ir";
                }

                // On other systems, zero or one content source toggles content directly; more
                // sources open the source popup instead.
                int numSrcs = m_contentSourceMgr.getNumOfSources();
                if(  (numSrcs == 0)  || (numSrcs == 1) ) {
                    m_contentDir.onButtonGraphics();
                }
                else {
                    clearBars();
                    m_contentSourceMgr.init();
                    updateCameraIcons( true );
                    ContentIconSourcePanel.showContentSourceIconPopup();
                }
            }
            return;
        }
    }

    private void onButtonPressedHelp()
    {
        // The first press, with no 1500 ms window open, depends on the bars: a visible TV bar has
        // its timer extended and networkstats requested; a visible MiniBar is swapped, together
        // with the info bar, for the TV bar; otherwise the TV bar is shown. Each first press opens
        // a new 1500 ms window, and a press inside the window goes straight to networkstats. For
        // example, two quick presses with all bars hidden show the TV bar, then the stats.
        if (m_InfoButtonTimerID == ThreadTimer.INVALID_ID){
            if(m_TVBarWidget.isVisible()){
                resetMainTimer();
                if (m_InfoButtonTimerID != ThreadTimer.INVALID_ID)
                    ThreadTimer.getInstance().unsubscribe(this, m_InfoButtonTimerID);
                m_InfoButtonTimerID = ThreadTimer.INVALID_ID;
                Message am_Msg;
                am_Msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "networkstats");
                post(am_Msg);
            }
            else if(m_MiniBarWidget.isVisible()){
                m_InfoBarWidget.setVisible(false);
                m_MiniBarWidget.setVisible(false);
                showTVBar(true);
            }
            else
                showTVBar(true);
            m_InfoButtonTimerID = ThreadTimer.getInstance().subscribe(this,
                    1500, false);
        }
        else {
            if (m_InfoButtonTimerID != ThreadTimer.INVALID_ID)
                ThreadTimer.getInstance().unsubscribe(this, m_InfoButtonTimerID);
            m_InfoButtonTimerID = ThreadTimer.INVALID_ID;
            Message am_Msg;
            am_Msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "networkstats");
            post(am_Msg);
        }
    }

    private void onButtonPressedSelect(){
        // Same handling as the preset button.
        onButtonPressedPreset();
    }

    /**
     * Process the msg when user pressed the DELETE key by starting a
     * preset button sequence.
     */
    private void onButtonPressedDelete() {
        // The listener is not stored here; it is given this screen, which implements IPreset.
        new PresetButtonSequenceListener(this);
        return;
    }

    /**
     * Process when an ascii key is pressed.
     * In DTMF mode the key is sent as a DTMF tone; otherwise '#' and '*'
     * bring up the DTMF keypad and 0-9 are passed on as numbers.
     * @param buttons the keys received
     * @param bp the button press
     */
    private void onButtonPressedAsciikey(String[] buttons, ButtonPressed bp)
    {
        // Only the first byte of the first parameter is examined, except in keypad mode, where all
        // bytes are sent as DTMF tones. Otherwise '#' (35) or '*' (42) opens the keypad and, on a
        // connection to an MGC, sends DTMF * now and again 500 ms later. A digit byte from 48 to
        // 57 becomes 0-9, so '7' (55) gives 7, and goes to processAssciiKey.
        byte[] ascii = (buttons[0]).getBytes();
        if (m_buttonEventMode == 2) {
            VScreenUtil.sendDTMFTone(ascii);
        }
        else {
            if((ascii[0]==35) || (ascii[0]==42)) {  //# or *
                showDTMFKeypad(true);
                if( m_confStats.isConnectionToMGC() ) {
                    NativeAccess.getInstance().sendMessage("DTMF *");
                    // The second * is only scheduled if no earlier one is still pending.
                    if (m_clickAndViewDTMFTimerID == ThreadTimer.INVALID_ID)
                        m_clickAndViewDTMFTimerID = ThreadTimer.getInstance().
                        subscribe(this, 500, false);
                }
            }
            else if((ascii[0]>=48) && (ascii[0]<=57))   
            {                                       //for 0-9
                processAssciiKey(ascii[0]-48, bp);
            }
        }
    }

    private void onButtonPressedPickup() {
        //Check if 4:3, 1 big, 1 small, and "Picture in Picture
        //only, bring up small panel if it's not already visible.
        boolean is43 = getConfigVar("monitor1display").
        equalsIgnoreCase("4:3");
        boolean isPip1Layout = getConfigVar("dme2videomode").
        equalsIgnoreCase("1_Big_1_Small");
        boolean isPipAutoSetInCall = getConfigVar("piptimer").
        equalsIgnoreCase("Auto");

        // Mirrors the putdown condition to enable the second main panel.
        if (SystemType.isK80() && is43 && !m_displayMgr.hasContent() &&
                isPipAutoSetInCall && isPip1Layout) {
            m_displayMgr.enableMainPanel_2(); //Make small pip active.
        }
        // bring up the Picture in Picture window if it's not already shown
        if ( (m_bRemotePIP || SystemType.isK80()) && !m_bPipShown) {
            // In Auto mode, or on any K80 system, a hidden PIP is brought up; the widget is looked
            // up by name each time.
            Widget pipPanel = findWidgetVariable("PipPanel");
            if(pipPanel != null){
                pipPanel.setVisible(true);
                m_bPipShown = true;
            }
        }

        // bring up the TVBar if it's not already showing
        if (m_TVBar != null) {
            // Without the TV bar the MiniBar comes up with its 10 s timer.
            if(!m_TVBarWidget.isVisible())
                showEverythingElse(true);
        }
        else
            Trace.traceError(this, "processRemoteButtonPressMsg - Error TVBAR is null... wrong screen defs?");
    }

    private void onButtonPressedCamera() {
        // Does nothing on the HDX4000 types while near is controlled. Elsewhere the source popup
        // opens unless far is controlled, no call is active and the system is V500, all three at
        // once.
        if (m_controlString.equals("near")
                && (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)) {
            return;
        }
        if (!m_controlString.equals("far")
                || ConferenceStats.getInstance().amIConference() != 0
                || SystemType.getType() != SystemType.V500) {
            clearBars();
            // The source manager is initialised and the icons refreshed before the popup reads
            // them.
            m_pcSourceMgr.init();
            updateCameraIcons(true);
            PCSourceIconPanel.showSourceIconPopup();
        }
    }

    private void onButtonPressedOptions() {
        // Centres the options panel over the content panel; x is clamped at 0 and y is not. For
        // example, a content panel at x=0 with width 1280 and a panel width of 400 gives x=440.
        // That screen position goes to showPopup, the panel itself sits at 0,0 inside its popup,
        // and the popup closes after 8000 ms.
        clearBars();
        POptionsPanel optionsPanel = new POptionsPanel();
        Point location = new Point(0, 0);
        location = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();
        Dimension contentSize = ScreenManager.getInstance().getContentPanel().getSize();
        Dimension panelSize = optionsPanel.getSize();
        // center the options panel over the content panel
        location.x += (contentSize.width - panelSize.width) / 2;
        if (location.x < 0) {
            location.x = 0;
        }
        location.y += (contentSize.height - panelSize.height) / 2;
        optionsPanel.setLocation(new Point(0, 0));
        PPopupWindow.setPassAllRemoteControlMessage(optionsPanel);
        PopupFrame.getInstance().showPopup(optionsPanel, location, optionsPanel.getSize(), false, 8000L);
        optionsPanel.setInitialFocus();
    }

    private void onButtonPressedPip() {
        // Only layouts other than mode 0 react. The next mode is computed with bApply true, which
        // advances and saves the configured layout cycle, and is applied while video is frozen. In
        // mode 0 the press is only logged.
        if (m_videoPanelLayoutMode != 0) {
            Trace.traceDebug("VIDEOTRANSITION: pip button, dme mode");
            m_displayMgr.freezeVideoDisplayNew(true);
            int newDisplayMode = calculateNewDisplayMode(true);
            Trace.traceDebug("VIDEOTRANSITION:nNewDisplayMode = " + newDisplayMode);
            updateDisplayMode(newDisplayMode);
            m_displayMgr.freezeVideoDisplayNew(false);
        }
        else {
            Trace.traceDebug("VIDEOTRANSITION: pip button, normal mode, not dme");
        }
    }

  private void processCommConnectionMsg(Message msg)
  {
    // msg messages: a parameter 2 starting with FarSiteCallerID rebuilds the names and shows them
    // again only if they were showing. In a single call, FarSiteMuteOn or FarSiteMuteOff set far
    // mute on both bars and run the mute display rules.
    String sConnMsgType = msg.parameterAt(0);
    if(sConnMsgType.equals("msg"))
    {
      if(msg.parameterCount() >= 3)
        if(msg.parameterAt(2).startsWith("FarSiteCallerID"))
        {
          updateFarSiteNames();
          if(m_farSiteCallerIDShown)
            showFarSiteCallerID(true);
        } else
        if(ConferenceStats.getInstance().amIConference() == 1)
        {
          if(msg.parameterAt(2).equals("FarSiteMuteOn"))
          {
            m_TVBar.setFarMute(true);
            m_MiniBar.setFarMute(true);
            m_bFarMuteState = true;
            handleMuteChanges(true);
          } else
          if(msg.parameterAt(2).equals("FarSiteMuteOff"))
          {
            m_TVBar.setFarMute(false);
            m_MiniBar.setFarMute(false);
            m_bFarMuteState = false;
            handleMuteChanges(false);
          }
        }
    } else
    if(msg.parameterAt(0).equals("state"))
    {
      if(msg.parameterAt(2).equals("disconnected"))
      {
        lockScreen(true);
        m_TVBar.updateMPStatus();
        lockScreen(false);
        // When no call remains (amIConference() < 1) but content is being previewed, the layout is
        // recomputed and applied only if it changed.
        if(ConferenceStats.getInstance().amIConference() < 1 && m_contentDir.isPreviewingContent())
        {
          int nNewDisplayMode = calculateNewDisplayMode(false);
          Trace.traceDebug(this, (new StringBuffer()).append("processCommConnectionMsg nNewDisplayMode=").append(nNewDisplayMode).toString());
          if(m_videoPanelLayoutMode != nNewDisplayMode)
            updateDisplayMode(nNewDisplayMode);
        }
      }
    } else
    if(sConnMsgType.equals("termidAssigned"))
    {
      // A newly assigned terminal id rebuilds the names and shows the caller ID.
      updateFarSiteNames();
      showFarSiteCallerID(true);
    }
  }

  private void processConfigurationUpdateMsg(Message msg)
  {
    // Parameter 0 is the config key and parameter 1 its new value; a null key is ignored.
    if(msg.parameterCount() >= 2)
    {
      String command = msg.parameterAt(0);
      String data = msg.parameterAt(1);
      if(command == null)
        return;
      if(command.equals("pipstate"))
      {
        onPIPStateChange(data);
      } else
      if(command.equalsIgnoreCase("piplocation"))
      {
        // The atoi result indexes ScreenSetting's PIP location arrays directly, so the value must
        // be a valid index into them. The 16:9 array is used when monitor1display is 16:9.
        m_currentPipLocation = rallavex.util.Math.atoi(data);
        lockScreen(true);
        if(m_pipWidget != null)
        {
          if(getConfigVar("monitor1display").equals("16:9"))
            m_pipWidget.getComponent().setLocation(ScreenSetting.PIP_16X9_LOCATIONS[m_currentPipLocation]);
          else
            m_pipWidget.getComponent().setLocation(ScreenSetting.PIP_LOCATIONS[m_currentPipLocation]);
        }
        // For PIP locations 0 and 3 the bars move to the top, otherwise they stay at the bottom
        if(m_TVBarWidget != null)
        {
          // Same rule as init: PIP locations 0 and 3 send each bar to the top, others to the
          // bottom.
          if(m_currentPipLocation == 3 || m_currentPipLocation == 0)
          {
            m_TVBar.setPanelLocation(1);
            m_TVBarWidget.setLocation(TVBAR_TOP_LOC_ADJ);
          } else
          {
            m_TVBar.setPanelLocation(0);
            m_TVBarWidget.setLocation(TVBAR_BOTTOM_LOC_ADJ);
          }
          updateWidgetPostionSize(m_TVBarWidget);
        }
        if(m_MiniBarWidget != null)
        {
          if(m_currentPipLocation == 3 || m_currentPipLocation == 0)
          {
            m_MiniBar.setPanelLocation(1);
            m_MiniBarWidget.setLocation(MINIBAR_TOP_LOC_ADJ);
          } else
          {
            m_MiniBar.setPanelLocation(0);
            m_MiniBarWidget.setLocation(MINIBAR_BOTTOM_LOC_ADJ);
          }
          updateWidgetPostionSize(m_MiniBarWidget);
        }
        if(m_InfoBarWidget != null)
        {
          if(m_currentPipLocation == 3 || m_currentPipLocation == 0)
          {
            m_InfoBar.setPanelLocation(1);
            m_InfoBarWidget.setLocation(INFOBAR_TOP_LOC_ADJ);
          } else
          {
            m_InfoBar.setPanelLocation(0);
            m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ);
          }
          updateWidgetPostionSize(m_InfoBarWidget);
        }
        if(m_DTMFWidget != null)
        {
          // Same corner tables as init; the widget is then updated to its new position.
          switch(ScreenSetting.getCurrentScreenFormat())
          {
          case ScreenSetting.SCREEN_HDTV_720P: // '\006'
            if(m_currentPipLocation == 1)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT_720P);
            else
            if(m_currentPipLocation == 2)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT_720P);
            else
            if(m_currentPipLocation == 0)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT_720P);
            else
            if(m_currentPipLocation == 3)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT_720P);
            break;

          case ScreenSetting.SCREEN_VGA1024X768: // '\004'
            if(m_currentPipLocation == 1)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT_VGA10X7);
            else
            if(m_currentPipLocation == 2)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT_VGA10X7);
            else
            if(m_currentPipLocation == 0)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT_VGA10X7);
            else
            if(m_currentPipLocation == 3)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT_VGA10X7);
            break;

          default:
            if(m_currentPipLocation == 1)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT);
            else
            if(m_currentPipLocation == 2)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT);
            else
            if(m_currentPipLocation == 0)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT);
            else
            if(m_currentPipLocation == 3)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT);
            break;
          }
          updateWidgetPostionSize(m_DTMFWidget);
        }
        Widget NearFarWidget = findWidgetVariable(ms_nearFarCamera);
        // PIP location 1 puts the near/far button at CAMERA_LEFT, and any other location at
        // CAMERA_RIGHT.
        if(NearFarWidget != null)
          if(m_currentPipLocation == 1)
          {
            NearFarWidget.setLocation(VScreenConstants.CAMERA_LEFT);
            updateWidgetPostionSize(NearFarWidget);
          } else
          if(NearFarWidget.getLocation() != VScreenConstants.CAMERA_RIGHT)
          {
            NearFarWidget.setLocation(VScreenConstants.CAMERA_RIGHT);
            updateWidgetPostionSize(NearFarWidget);
          }
        // The closed caption panel is hidden and re-placed: PIP locations 1 and 2 send captions to
        // the bottom, others to the top.
        changeClosedCaptionLocation();
        lockScreen(false);
      } else
      if(command.equals("dualmonitor") || command.equals("monitor1display") || command.equals("monitor2display") || command.equals("monitor2near") || command.equals("monitor2far") || command.equals("monitor1near") || command.equals("monitor1far") || command.equals("monitor1content") || command.equals("monitor2content"))
      {
        // The monitor and content routing keys re-read the 16:9 flag that createVideoWidget and
        // moveVideoWidget use, then rebuild the layout only when the computed mode differs from
        // the current one.
        m_bMonitor1_16x9 = getConfigVar("monitor1display").equals("16:9");
        int nNewDisplayMode = calculateNewDisplayMode(false);
        if(m_videoPanelLayoutMode != nNewDisplayMode)
          updateDisplayMode(nNewDisplayMode);
      } else
      if(command.equals("displayiconsincall"))
      {
        // A change to displayiconsincall posts a screen reload request carrying the current
        // control string.
        post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, m_controlString));
      }
    }
  }

  private void processAudioMicMsg(Message msg)
  {
    // Needs at least four parameters: 0 names the side, 1 must be "mute", and 3 is On or anything
    // else (case-insensitive). Near mute is always applied; any other side is applied as far mute
    // only in a single call.
    if(msg.parameterCount() >= 4)
    {
      String sOnOff = msg.parameterAt(1);
      if(sOnOff.equals("mute"))
      {
        boolean state = msg.parameterAt(3).equalsIgnoreCase("On");
        if(msg.parameterAt(0).equals("near"))
        {
          m_bNearMuteState = state;
          m_TVBar.setNearMute(state);
          m_MiniBar.setNearMute(state);
          handleMuteChanges(state);
        } else
        if(ConferenceStats.getInstance().amIConference() == 1)
        {
          m_bFarMuteState = state;
          m_TVBar.setFarMute(state);
          m_MiniBar.setFarMute(state);
          handleMuteChanges(state);
        }
      }
    }
  }

  private void handleMuteChanges(boolean mute)
  {
    // Acts only while the TV bar is hidden. Muting shows the MiniBar, which on the HDX4000 types
    // happens only during a call. Unmuting asks the MiniBar to hide, and showEverythingElse
    // re-reads the mute state, so the bar stays while the other side is still muted.
    if(!m_TVBarWidget.isVisible())
    {
      if(mute)
      {
        if(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)
        {
          if(m_confStats.amIConference() > 0)
            showEverythingElse(true);
          else
            showEverythingElse(false);
        } else
        {
          showEverythingElse(true);
        }
      } else
      {
        showEverythingElse(false);
      }
    }
  }

  public void deviceStatusNotification(int device, int status)
  {
    // Devices 2 and 7 only lock and unlock the screen; any other device is ignored.
    switch(device)
    {
    default:
      break;

    case 2: // '\002'
      lockScreen(true);
      lockScreen(false);
      break;

    case 7: // '\007'
      lockScreen(true);
      lockScreen(false);
      break;
    }
  }

  private void showDTMFKeypad(boolean bShow)
  {
    // Returns at once when the keypad state already matches the request.
    if((m_buttonEventMode == 2) == bShow)
      return;
    if(bShow)
    {
      // Showing sets mode 2 and starts, or restarts at full length, the 20000 ms auto-hide timer.
      // Hiding sets mode 0 only when the remote keypad is configured for presets, so with Tones
      // the mode stays 2.
      m_buttonEventMode = 2;
      if(m_dtmfKeyPadTimerID == ThreadTimer.INVALID_ID)
        m_dtmfKeyPadTimerID = ThreadTimer.getInstance().subscribe(this, 20000, false);
      else
        ThreadTimer.getInstance().resetTimer(m_dtmfKeyPadTimerID, 20000L);
    } else
    if(VScreenUtil.isRemoteControlKeypadPresets())
      m_buttonEventMode = 0;
    else
      m_buttonEventMode = 2;
    // The mode changes above apply even when graphics are off; only the drawing below is skipped.
    if(!m_bAllowVideoGraphics)
      return;
    Object locNode = null;
    if(bShow)
    {
      Widget dtmfWidget = findWidgetVariable(ms_dtmf);
      if(dtmfWidget != null && dtmfWidget.getType() == WidgetType.ACTIONBTN)
      {
        String imgDTMF;
        if(GatekeeperStatus.isAvayaAvailable())
          imgDTMF = "VidScreen_DialingPad.png";
        else
          imgDTMF = "VidScreen_DialingPad.png";
        WidgetActionButton btnDTMF = (WidgetActionButton)dtmfWidget;
        if(btnDTMF.isValid())
        {
          lockScreen(true);
          btnDTMF.setImage(imgDTMF);
          Component comp = btnDTMF.getComponent();
          // After the image changes, the button is resized to its preferred size.
          comp.setSize(comp.getPreferredSize());
          if(!btnDTMF.getComponent().isVisible())
            btnDTMF.getComponent().setVisible(true);
          btnDTMF.setLabel(LanguageBuilder.translateTag("KEYPAD"));
          updateWidgetPostionSize(dtmfWidget);
          lockScreen(false);
        }
      }
    } else
    {
      Widget dtmfWidget = findWidgetVariable(ms_dtmf);
      if(dtmfWidget != null && dtmfWidget.getType() == WidgetType.ACTIONBTN)
        dtmfWidget.setVisible(false);
    }
  }

  public void updateNearFarControls(String cameraName)
  {
    Object locNode = null;
    // Switches, or re-applies, the controlled camera. A null name is ignored, and an open keypad
    // is closed first.
    if(cameraName == null)
      return;
    if(m_buttonEventMode == 2)
      showDTMFKeypad(false);
    // Real switch: PTZ moves from the old camera to the new one, and with graphics allowed the
    // button label is blanked and the frame animation started. m_controlString is null only after
    // removeAll, and then the else branch re-applies without animating.
    if(m_controlString != null && !cameraName.equals(m_controlString))
    {
      m_cameraMgr.disableCameraPTZ(m_controlString);
      m_cameraMgr.enableCameraPTZ(cameraName);
      if(m_bAllowVideoGraphics)
      {
        Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
        if(nearFarWidget != null && nearFarWidget.getType() == WidgetType.ACTIONBTN)
        {
          WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
          if(btnNearFar.isValid())
          {
            if(!btnNearFar.getComponent().isVisible())
              btnNearFar.getComponent().setVisible(true);
            PButton cameraBtn = (PButton)btnNearFar.getComponent();
            if(cameraBtn != null)
            {
              // Alpha and parent repaint are restored here; doNearFarAnimation turns them off for
              // the in-between frames.
              cameraBtn.setDoNotRepaintParent(false);
              cameraBtn.setHasAlpha(true);
            }
            btnNearFar.setLabel(" ", false);
          }
        }
        // Any name other than near or far leaves the previous frame list, which may be null, and
        // then doNearFarAnimation stops at once.
        if(cameraName.equals("near"))
          ms_animationFrames = ms_farToNear;
        else
        if(cameraName.equals("far"))
          ms_animationFrames = ms_nearToFar;
        // Only one animation timer runs, on a 1 ms repeating interval. A second switch during an
        // animation replaces the frame list, and the shared frame counter keeps counting from
        // where it was.
        if(m_nearFarAnimationID == ThreadTimer.INVALID_ID)
          m_nearFarAnimationID = ThreadTimer.getInstance().subscribe(this, 1, true);
      }
    } else
    {
      if(m_bAllowVideoGraphics)
      {
        Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
        if(nearFarWidget != null && nearFarWidget.getType() == WidgetType.ACTIONBTN)
        {
          // Same camera again: the final image and translated label are drawn directly and PTZ is
          // enabled, without animation.
          String imgName = cameraName.equals("near") ? ms_nearImage : ms_farImage;
          WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
          if(btnNearFar.isValid())
          {
            btnNearFar.setImage(imgName);
            if(!btnNearFar.getComponent().isVisible())
              btnNearFar.getComponent().setVisible(true);
            btnNearFar.setLabel(cameraName.equals("near") ? LanguageBuilder.translateTag("NEAR_STR") : LanguageBuilder.translateTag("FAR_STR"));
            btnNearFar.getComponent().repaint();
          }
        }
      }
      m_cameraMgr.enableCameraPTZ(cameraName);
    }
    // Stored as both the current and the last control string, the one loadDefination's back case
    // restores, and pushed to both bars and the keypad LED.
    m_controlString = cameraName;
    ms_lastControlString = m_controlString;
    if(m_TVBar != null)
      m_TVBar.setNearFarState(m_controlString);
    if(m_MiniBar != null)
      m_MiniBar.setNearFarState(m_controlString);
    KeypadManager.getInstance().setNearFarLEDState(m_controlString);
  }

  private void updateCameraIconVisibility()
  {
    m_pcSourceMgr.updateSourceIconVisibility();
    m_contentSourceMgr.updateSourceIconVisibility();
  }

  // Advances the near/far camera icon animation by one frame; returns false once it has finished
  private boolean doNearFarAnimation()
  {
    // Each tick advances the static frame counter before using it, so frame 0 is never drawn.
    // Frame 1 turns off alpha and parent repaint. The last index, 7 for the eight-image lists,
    // draws the final image, derives the label from whether that image is the near or far one,
    // restores alpha, resets the counter and list, and returns false.
    if(ms_animationFrames == null)
      return false;
    ms_animationFrame++;
    boolean doAnimation = true;
    Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
    if(nearFarWidget != null && nearFarWidget.getType() == WidgetType.ACTIONBTN)
    {
      WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
      // Set every tick so the following repaint takes the icon-only path in paint.
      m_paintCameraIcon = (PButton)btnNearFar.getComponent();
      PButton cameraIconTemplate = (PButton)btnNearFar.getComponent();
      if(cameraIconTemplate != null)
        if(ms_animationFrame == 1)
        {
          cameraIconTemplate.setDoNotRepaintParent(true);
          cameraIconTemplate.setHasAlpha(false);
          btnNearFar.setImage(ms_animationFrames[ms_animationFrame]);
        } else
        if(ms_animationFrame == ms_animationFrames.length - 1)
        {
          String animControlString = " ";
          String newControlString = " ";
          if(ms_animationFrames[ms_animationFrame].equals(ms_nearImage))
          {
            animControlString = LanguageBuilder.translateTag("NEAR_STR");
            newControlString = "near";
          } else
          if(ms_animationFrames[ms_animationFrame].equals(ms_farImage))
          {
            animControlString = LanguageBuilder.translateTag("FAR_STR");
            newControlString = "far";
          }
          cameraIconTemplate.setText(animControlString);
          btnNearFar.setImage(ms_animationFrames[ms_animationFrame]);
          cameraIconTemplate.setDoNotRepaintParent(false);
          cameraIconTemplate.setHasAlpha(true);
          ms_animationFrame = 0;
          ms_animationFrames = null;
          m_nearFarAnimationID = ThreadTimer.INVALID_ID;
          // If the camera that now has control is tracking, the tracking animation takes over the
          // button.
          if(VScreenUtil.isCameraTrackingEnabled(newControlString))
            startTrackingAnimation();
          doAnimation = false;
          updateCameraIcons();
        } else
        {
          btnNearFar.setImage(ms_animationFrames[ms_animationFrame]);
        }
    }
    return doAnimation;
  }

  private void preloadVideoImages()
  {
    // Loads each near-to-far frame through ImageManager for the button, so the images are fetched
    // before any animation needs them.
    Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
    if(nearFarWidget != null && nearFarWidget.getType() == WidgetType.ACTIONBTN)
    {
      WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
      m_paintCameraIcon = (PButton)btnNearFar.getComponent();
      PButton cameraIconTemplate = (PButton)btnNearFar.getComponent();
      if(cameraIconTemplate != null)
      {
        for(int i = 0; i < ms_nearToFar.length; i++)
          ImageManager.getImage(ms_nearToFar[i], cameraIconTemplate);

      }
    }
  }

  private void updateCameraIcons(boolean bUpdateVisibility)
  {
    // Nothing happens without a control string. Near refreshes both managers' near icons; any
    // other value refreshes only the PC manager's far icons.
    if(m_controlString == null || m_controlString.equals(""))
    {
      return;
    } else
    {
      if(m_controlString.equals("near"))
      {
        m_pcSourceMgr.updateNearSourceIcons();
        m_contentSourceMgr.updateNearSourceIcons();
      } else
      {
        m_pcSourceMgr.updateFarSourceIcons();
      }
      if(bUpdateVisibility)
        updateCameraIconVisibility();
      return;
    }
  }

  private void updateCameraIcons()
  {
    updateCameraIcons(true);
  }

  public void showTVBar(boolean bShow)
  {
    // With graphics disallowed the bar is forced hidden and m_bTVBarShow keeps its old value.
    if(!m_bAllowVideoGraphics)
    {
      if(m_TVBarWidget != null)
        m_TVBarWidget.setVisible(false);
      return;
    }
    m_bTVBarShow = bShow;
    if(m_TVBarWidget != null)
    {
      m_TVBarWidget.setVisible(m_bTVBarShow);
      if(m_bTVBarShow)
      {
        // Showing starts the 10 s main timer only if none is pending; an existing one is not
        // restarted. Hiding cancels the timer.
        if(m_MainTimerID == ThreadTimer.INVALID_ID)
          m_MainTimerID = ThreadTimer.getInstance().subscribe(this, 10000, false);
      } else
      {
        if(m_MainTimerID != ThreadTimer.INVALID_ID)
          ThreadTimer.getInstance().unsubscribe(this, m_MainTimerID);
        m_MainTimerID = ThreadTimer.INVALID_ID;
      }
    }
  }

	/**
	 * Shows or hides the InfoBar with a custom message.
	 * Showing the bar starts or restarts the 10 second InfoBar timer.
	 * */
	public void showInfoBar(String strInfoMsg,boolean bShow)
	{
		// With graphics off nothing happens, including hiding.
		if(!m_bAllowVideoGraphics)
		{
			return;
		}
		
		if(m_InfoBarWidget!=null)
		{	
			if(bShow)
			{
				// With the TV bar visible the second point pair (_ADJ2) is used, otherwise the
				// first pair. The HDX4000 types always use the bottom point; other systems use the
				// top point for PIP locations 0 and 3.
				if(m_TVBarWidget.isVisible())
				{
					if(SystemType.getType()==SystemType.HDX4000||SystemType.getType()==SystemType.HDX4000HD)
					{
						m_InfoBar.setPanelLocation(0);// Bottom location
						m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ2);
					}
					else
					{
						if(m_currentPipLocation!=3&&m_currentPipLocation!=0)
						{
							m_InfoBar.setPanelLocation(0);// Bottom location
							m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ2);
						}
						else
						{
							m_InfoBar.setPanelLocation(1); // Top location
							m_InfoBarWidget.setLocation(INFOBAR_TOP_LOC_ADJ2);
						}
					}
				}
				else
				{
				  	if(SystemType.getType()==SystemType.HDX4000||SystemType.getType()==SystemType.HDX4000HD)
					{
						m_InfoBar.setPanelLocation(0);// Bottom location
						m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ);
					}
					else
					{
						if(m_currentPipLocation!=3&&m_currentPipLocation!=0)
						{
							m_InfoBar.setPanelLocation(0);// Bottom location
							m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ);
						}
						else
						{
							m_InfoBar.setPanelLocation(1); // Top location
							m_InfoBarWidget.setLocation(INFOBAR_TOP_LOC_ADJ);
						}
					}
					
					// With the TV bar hidden, the MiniBar is brought up as well if it is not
					// already showing.
					if(!m_MiniBar.isVisible())
					{
						showEverythingElse(true);
					}
					
				}
				updateWidgetPostionSize(m_InfoBarWidget);
				m_InfoBar.setInfoMsg(strInfoMsg);
			}
			// Hiding only changes visibility and leaves any pending info timer to fire later.
			m_InfoBarWidget.setVisible(bShow);
			if(bShow)
			{
				// Showing starts the 10 s hide timer, or restarts a pending one at full length.
				if(m_InfoTimerID == ThreadTimer.INVALID_ID)
				{
					m_InfoTimerID=ThreadTimer.getInstance().subscribe(this,10000,false);
				} else {
					ThreadTimer.getInstance().resetTimer(m_InfoTimerID,10000L);
				}
			}
		}
	 }
	
	/**
	 * Shows the MiniBar, or hides it unless mute, encryption
	 * or a time display in a call keeps it up.
	 * */
	public void showEverythingElse(boolean bShow)
	{
		// With graphics off nothing is shown or hidden.
		if(!m_bAllowVideoGraphics)
		{
			return;
		}		
		
		if(bShow)
		{
			if(!m_MiniBarWidget.isVisible())
			{
				m_MiniBarWidget.setVisible(true);
				
			}
			if(m_SecondaryTimerID == ThreadTimer.INVALID_ID)
			{
				m_SecondaryTimerID=ThreadTimer.getInstance().subscribe(this,10000,false);
			}
		}
		else
		{
			// Hiding first re-reads near mute, and in a single call the far mute of the first
			// connection, from ConferenceStats.
			m_bNearMuteState = m_confStats.amIMuted();
			if(m_confStats.amIConference()==1)
			{
				m_confStats.getActiveConference();
				String []farIdList = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());
				if(farIdList!=null&&farIdList.length>0)
				{
					m_bFarMuteState = m_confStats.areTheyMuted(farIdList[0]);
				}
			}
			
			Trace.traceDebug(this,"Mini: Near Mute is " + m_bNearMuteState);
			Trace.traceDebug(this,"Mini: Far Mute is " + m_bFarMuteState);
			
			// The HDX4000 types always hide the MiniBar; its secondary timer id is not cleared
			// here.
			if(SystemType.getType()==SystemType.HDX4000||SystemType.getType()==SystemType.HDX4000HD)
			{
				m_MiniBarWidget.setVisible(false);
			}
			else
			{
				// The MiniBar stays up for near mute, for far mute during a call, for encryption
				// SECURE or NOT_SECURE during a call, for local time, and for elapsed time or an
				// always-shown caller ID during a call. Any other state hides it and cancels its
				// timer.
				if((m_bNearMuteState)||((m_bFarMuteState)&&(ConferenceStats.getInstance().amIConference()>0)))
				{
					Trace.traceDebug(this,"Mini:Hide Abort because Near Mute is "+m_bNearMuteState);
					Trace.traceDebug(this,"Mini:Hide Abort because Far Mute is "+m_bFarMuteState);
					Trace.traceDebug(this,"Mini:Hide Abort because Mute is present");
				}
				else if((m_nEncryptionState == ConnectionEncrypt.SECURE) || (m_nEncryptionState == ConnectionEncrypt.NOT_SECURE))
				{
					if(ConferenceStats.getInstance().amIConference()>0)
					{
						Trace.traceDebug(this,"Mini:Hide Abort because Encryption is present");
					}
				
					else
					{
						Trace.traceDebug(this,"Mini:Hide - Encryption");
						m_MiniBarWidget.setVisible(false);
						if(m_SecondaryTimerID != ThreadTimer.INVALID_ID)
						{
							ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
						}
						m_SecondaryTimerID=ThreadTimer.INVALID_ID;
					}
				}
				else
				{
					// Local time keeps the bar up even outside a call.
					if(m_bShowLocalTime)
					{
						Trace.traceDebug(this,"Mini:Hide Abort because Show Local Time is present");
					}					
					else
					{
						if(m_bShowTimeElapsed)
						{
			
							if(ConferenceStats.getInstance().amIConference()>0)
							{
								Trace.traceDebug(this,"Mini:Hide Abort because ElapseTime is present");
							}
							else
							{
								Trace.traceDebug(this,"Mini:Hide - ElapseTime");
								m_MiniBarWidget.setVisible(false);
								if(m_SecondaryTimerID != ThreadTimer.INVALID_ID)
								{
									ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
								}
								m_SecondaryTimerID=ThreadTimer.INVALID_ID;					
							}
						}
						else if(m_farSiteCallerIDDisplayTime==-1)
						{
							if(ConferenceStats.getInstance().amIConference()>0)
							{
								Trace.traceDebug(this,"Mini:Hide Abort because Show Local Time Always is present");
							}
							else
							{
								Trace.traceDebug(this,"Mini:Hide - Show Local Time Always");
								m_MiniBarWidget.setVisible(false);
								
								if(m_SecondaryTimerID != ThreadTimer.INVALID_ID)
								{
									ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
								}
								m_SecondaryTimerID=ThreadTimer.INVALID_ID;
							}
						}
						else
						{
							Trace.traceDebug(this,"Mini:Hide - Last Resort");
							m_MiniBarWidget.setVisible(false);
							if(m_SecondaryTimerID != ThreadTimer.INVALID_ID)
							{
								ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
							}
							m_SecondaryTimerID=ThreadTimer.INVALID_ID;							
						}
					}
				}
			}
		}
	}
	
	/**
	 * Callback for when the near camera button is pressed.
	 * */
	private void onButtonPressedNear()
	{
		// On V500 any stored content snapshot is cleared first.
		if(SystemType.getType()==SystemType.V500)
		{
			//if we had a content snapshot, clear it
			if(m_contentDir.isSnapshotPresent())
			{
				m_contentDir.onClearConferenceSnapshot();
			}
		}

		// With near already controlled, a press inside the 1500 ms window, or in mode 1, runs
		// onButtonPressedAuto; otherwise it only brings up the MiniBar when the TV bar is hidden.
		// With far controlled, control switches to near. For example, two quick near presses show
		// the MiniBar and then toggle tracking.
		if(m_controlString.equals("near"))
		{
		    if((m_buttonEventMode != 1)&&(m_nearFarButtonTimerID == ThreadTimer.INVALID_ID))
		    {
				if(!m_TVBarWidget.isVisible())
				{
					showEverythingElse(true);
				}
		    }
		    else
		    {
		        onButtonPressedAuto();
		    }
		}
		else
		{
		    updateNearFarControls("near");
		    
		    if(!m_TVBarWidget.isVisible())
			{
				showEverythingElse(true);
			}
		}
		
		// Every press opens the 1500 ms near/far window or restarts it at full length.
		if(m_nearFarButtonTimerID == ThreadTimer.INVALID_ID)
		{
			m_nearFarButtonTimerID=ThreadTimer.getInstance().subscribe(this,1500,false);
		}
		else
		{
			ThreadTimer.getInstance().resetTimer(m_nearFarButtonTimerID,1500L);
		}
	}
	
	/**
	 * Callback for when the far camera button is pressed.
	 * Only handled while connected to a conference.
	 * */
	private void onButtonPressedFar()
	{
    	// Same pattern as onButtonPressedNear, but only during a call; outside a call the press is
    	// ignored and no window is opened.
    	if (ConferenceStats.getInstance().amIConference()>0)
    	{ 
		    if(m_controlString.equals("far"))
		    {
		        if((m_buttonEventMode != 1)&&(m_nearFarButtonTimerID == ThreadTimer.INVALID_ID))
		        {
					if(!m_TVBarWidget.isVisible())
					{
						showEverythingElse(true);
					}
		        }
		        else
		        {
		            onButtonPressedAuto();
		        }
		    }
		    else
		    {
		        updateNearFarControls("far");
		        
		        if(!m_TVBarWidget.isVisible())
				{
					showEverythingElse(true);
				}			        
		    }

		    if(m_nearFarButtonTimerID == ThreadTimer.INVALID_ID)
			{
				m_nearFarButtonTimerID=ThreadTimer.getInstance().subscribe(this,1500,false);
			}
			else
			{
				ThreadTimer.getInstance().resetTimer(m_nearFarButtonTimerID,1500L);
			}
    	}
		
	}

	public void onButtonPressedAuto()
	{
	    if(m_controlString.equals("near"))
	    {
	        // Near control acts only when camera 1 is current and tracking is both supported and
	        // available; another near camera does nothing.
	        if((m_cameraMgr.getCurrentCamera() == 1)&& FeatureSet.isCameraTrackingCapable() && CamUtil.isCameraTrackingAvailable())
			{
				String cameraTrackingMode = "off";
				// With tracking started, the press switches it off. Otherwise the configured
				// cameratrackingmode is applied if non-empty, and the same string (possibly empty)
				// then drives the message and icon.
				if (SystemSetting.getCameraTrackingStarted())
				{
					//setCameraTracking(camera,mode,directional,bSaveInVideoScreen,bSaveInPrivateStorage);
					m_cameraMgr.setCameraTracking("near",cameraTrackingMode,true,false,false);
				}
				else
				{
					cameraTrackingMode = ConfigurationManager.getInstance().getConfigVar("cameratrackingmode");
					if (cameraTrackingMode != null && cameraTrackingMode.length() > 0)
					{
						if(m_cameraMgr!=null)
						{
							//setCameraTracking(camera,mode,directional,bSaveInVideoScreen,bSaveInPrivateStorage);
							m_cameraMgr.setCameraTracking("near",cameraTrackingMode,true,false,false);
						}
					}						
				}		
				displayTracking(cameraTrackingMode);
				
				updateCameraNearFarIcon(cameraTrackingMode,true,"near");
			}
	    }
	    else
	    {
	        // With far controlled, the camera manager steps to its next far tracking mode.
	        m_cameraMgr.goToNextFarCameraTrackingMode();
	    }
	}
	
	/**
	 * Shows or hides the camera PIP when the button event mode changes.
	 * */
	private void updateButtonEventMode(boolean bShowEverythingElse)
	{
		// With true, the camera PIP is shown again without a hide timer when camera PIP mode is
		// on, and the button mode goes back to 0. With false, the camera PIP is only hidden.
		// displayTracking always passes true.
		if(bShowEverythingElse)
		{
			if(m_bCameraPIP)
			{
				showCameraPIP(true);
			}
			m_buttonEventMode = 0;
		}
		else
		{
			if(m_bCameraPIP)
			{
				showCameraPIP(false);
			}
		}
	}
	
	//<<Tracking specific methods>>
	/**
	 * Hides the time text and the far site caller ID while
	 * the presets are shown.
	 * */
	private void hideOtherStuffWhileShowingPresets()
	{
	    // Time text is hidden only when a time display is configured, and the caller ID only when
	    // it is showing.
	    if(m_bShowTimeElapsed||m_bShowLocalTime)
		{
	        showTimeInCallText(false);	        
		}
		if(m_farSiteCallerIDShown)
		{
			showFarSiteCallerID(false);
		}
	}
	
	private void setCameraIconNearImage(String strNearImage)
	{
	    // Keeps the two eight-frame lists in step: the near image is the first frame of
	    // near-to-far and the last frame of far-to-near, so the next switch animation ends on it.
	    ms_nearImage = strNearImage;
	    ms_nearToFar[0] = ms_nearImage;
	    ms_farToNear[ms_farToNear.length - 1]  = ms_nearImage;
	}
	
	private void setCameraIconFarImage(String strFarImage)
	{
	    ms_farImage = strFarImage;
	    // ms_farToNear.length - 1 serves as the last index of ms_nearToFar; both lists have eight
	    // entries, so the index is 7.
	    ms_nearToFar[ms_farToNear.length - 1]  = ms_farImage;
	    ms_farToNear[0] = ms_farImage;
	}

	/**
	 * If camera tracking of a specified camera is turned off,
	 * we just set the corresponding camera icon to normal i.e. normal
	 * near camera image or normal far camera image
	 * */
	private void restoreCameraIcon(String strCamera)
	{
	    String strImageName = "";
	    String strFarNearText = "";

	    if(strCamera.equals("near"))
	    {
	        strImageName = "nearFar1.png";
	        setCameraIconNearImage(strImageName);
	    }
	    else
	    {
	        strImageName = "nearFar8.png";
	        setCameraIconFarImage(strImageName);
	    }

	    if(m_controlString.equals("near"))
	    {
	        strFarNearText = LanguageBuilder.translateTag("NEAR_STR");
	    }
	    else
	    {
	        strFarNearText = LanguageBuilder.translateTag("FAR_STR");
	    }
	    
	    // The base image replaces the shared near or far frame in any case, but the button is
	    // redrawn, with the controlled camera's label and alpha restored, only when that camera is
	    // the one being controlled.
	    if(m_controlString.equals(strCamera))
	    {
		    Widget w = findWidgetVariable(ms_nearFarCamera);
		    if(w!=null && w.getType()==WidgetType.ACTIONBTN)
			{
				WidgetActionButton btn = (WidgetActionButton)w;
				m_paintCameraIcon = (PButton)btn.getComponent();
				
				PButton pb = (PButton)btn.getComponent();
				if(pb!=null)
				{
					pb.setText(strFarNearText);
					btn.setImage(strImageName);

					if(!btn.getComponent().isVisible())
					{
						btn.getComponent().setVisible(true);
					}					
					pb.setDoNotRepaintParent(false);
					pb.setHasAlpha(true);
				}
			}
	    }

	}
	
	private void showAutoTracking()
	{
	    // Each tracking helper sets the tracking state on both bars and puts a translated status
	    // line in the info bar for 10 s; m_TVBar and m_MiniBar must exist.
	    m_TVBar.setTrackingState("near","voice");
	    m_MiniBar.setTrackingState("near","voice");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACK");
        showInfoBar(strMessage,true);
	}
	
	private void showFarAutoTracking()
	{
	    m_TVBar.setTrackingState("far","voice");
	    m_MiniBar.setTrackingState("far","voice");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACK");
        showInfoBar(strMessage,true);
	}
	
	private void showFarTrackingToPresets()
	{
	    m_TVBar.setTrackingState("far","presets");
	    m_MiniBar.setTrackingState("far","presets");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACKPRESET");
	    showInfoBar(strMessage,true);
	}
	
	private void showTrackingToPresets()
	{
	    m_TVBar.setTrackingState("near","presets");
	    m_MiniBar.setTrackingState("near","presets");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACKPRESET");
	    showInfoBar(strMessage,true);	    
	}
	
	private void showTrackingOff()
	{
	    m_TVBar.setTrackingState("near","off");
	    m_MiniBar.setTrackingState("near","off");
		String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACKOFF");
		showInfoBar(strMessage,true);
	}
	
	/**
	 * Actually updates the screen to show the tracking message
	 * and icons.
	 * */
	protected boolean displayTracking(String strMode)
	{
		// Always calls updateButtonEventMode(true) first, which resets the button mode and can
		// bring back the camera PIP.
		updateButtonEventMode(true);
		if(m_bAllowVideoGraphics)
		{
			lockScreen(true);
			
			// A message appears only when the mode agrees with the tracking-started flag: off
			// needs it false, presets and voice need it true. Other combinations show nothing, and
			// the method returns true on every path.
			if(strMode.equalsIgnoreCase("off")
	        		&&!SystemSetting.getCameraTrackingStarted())
	        {
			    showTrackingOff();
	        }
	        else if(strMode.equalsIgnoreCase("presets")
	        && SystemSetting.getCameraTrackingStarted())
	        {
			    if(m_controlString.equals("near"))
			    {
			        showTrackingToPresets();
			    }
			    else
			    {
			        showFarTrackingToPresets();
			    }
	        }
	        else if(strMode.equalsIgnoreCase("voice")
	        && SystemSetting.getCameraTrackingStarted())
	        {
			    if(m_controlString.equals("near"))
			    {
			        showAutoTracking();
			    }
			    else
			    {
			        showFarAutoTracking();
			    }			    			
	        }
			lockScreen(false);
		}
       return true;
	}
	
	/* 
     * Callback to update specific camera icon representing
     * the current tracking state of a particular camera. This will
     * paint the icon with the appropriate graphic.
     * */
    private void updateCameraNearFarIcon(String strMode, boolean animate, String strCamera)
    {
        // Any running tracking animation is cancelled and the frame counter reset to -1, so
        // doCameraTracking starts again from frame 0.
        ms_trackingAnimationFrame = -1;
        if(m_cameraTrackingAnimationID!=ThreadTimer.INVALID_ID)
        {
        	//Unsubscribe existing animation if currently running.
			ThreadTimer.getInstance().unsubscribe(this,m_cameraTrackingAnimationID);
			m_cameraTrackingAnimationID=ThreadTimer.INVALID_ID;
		}
        // off with tracking not started restores the base icon, without animation. presets or
        // voice with tracking started install that camera's track image into the frame lists;
        // other combinations keep the current image.
        if(strMode.equals("off")
        		&&!SystemSetting.getCameraTrackingStarted())
        {
        	restoreCameraIcon(strCamera);
        }
        else
        {
            String strImageName = "";
            if(strMode.equalsIgnoreCase("presets")
				    		&&SystemSetting.getCameraTrackingStarted())
            {
                if(strCamera.equals("near"))
                {
                    strImageName = "cameraNearTrackPreset5.png";
                    setCameraIconNearImage(strImageName);
                }
                else
                {
                    strImageName = "cameraFarTrackPreset5.png";
                    setCameraIconFarImage(strImageName);
                }
            }
            else if(strMode.equalsIgnoreCase("voice")
				    		&&SystemSetting.getCameraTrackingStarted())
            {
                if(strCamera.equals("near"))
                {
                    strImageName = "cameraNearTrack5.png";
                    setCameraIconNearImage(strImageName);
                }
                else
                {
                    strImageName = "cameraFarTrack5.png";
                    setCameraIconFarImage(strImageName);
                }			    			
            }

            // animate starts the 20 ms repeating tracking animation if it is not already running.
            if(animate)
            {
                startTrackingAnimation();
            }
        }
    }
	//<<END Tracking specific methods>>
	
    /* 
     * Runs the corresponding camera icon animation to illustrate
     * that the camera is currently searching.
     * */
    private void startTrackingAnimation()
    {
    	//If we animation isn't already running, we can start it. If it is
    	//already running, we can continue, cuz the new icon will automatically pick
    	//up the new icon and draw the different animation.
		if(m_cameraTrackingAnimationID==ThreadTimer.INVALID_ID)
			m_cameraTrackingAnimationID=ThreadTimer.getInstance().subscribe(this,20,true);
    }
    
    /**
     * Tracking is turned off for the controlled camera, but the icon update always targets the
     * near camera and does not animate.
     */
    public void turnOffTracking()
    {        
        //camera, tracking mode, directional, save in video screen, save local storage
	    m_cameraMgr.setCameraTracking(m_controlString,"off",true,false,false);
		displayTracking("off");

        updateCameraNearFarIcon("off",false,"near");
    }
    
    public void setTrackingToSavedState(String cameraTrackingMode)
    {
        // "1" re-applies the near camera's current tracking mode; any other value switches it off.
        // Both cases animate the icon.
        if(cameraTrackingMode.equals("1"))
        {
            String mode = m_cameraMgr.getCameraTrackingMode("near");
            m_cameraMgr.setCameraTracking("near",mode);
            updateCameraNearFarIcon(mode,true,"near");
        }
        else
        {
            m_cameraMgr.setCameraTracking("near","off");
            updateCameraNearFarIcon("off",true,"near");
        }
    }
    
    /**
     * Callback to be invoked whenever the Preset UI panel is to be shown.
     * This callback will generate the proper text message, icon initializer
     * and trigger the controlString so that the PresetIconPanel knows which
     * Preset Array to use when drawing icons.
     */
    public void onButtonPressedPreset()
    {
        // Refuses with a popup when the controlled camera cannot be steered. Otherwise it clears
        // all bars and their timers and opens the preset popup with that camera's icon names and
        // help text.
        if(!VScreenUtil.isCameraControlAvailable(m_controlString))
        {
            VScreenUtil.showPopupCameraControlNotAvailable(m_controlString);
            return;
        }

        //Need to hide all other visible items when showing
        //the preset screen.
        clearBars();
			
		String strMessage = LanguageBuilder.translateTag("PRESET_HELP_TEXT");
			
		
        PresetIconPanel.showPresetPopup(VScreenUtil.getPresetIconNames(m_controlString), strMessage,
		             m_controlString);            
        
        // Leaves the button mode at 0 after the popup is requested.
        m_buttonEventMode = 0;
    }
    
    /**
     * Locks the screen on or off.
     * Checks to make sure that the VideoScreen container is valid
     * before trying to actually lock the screen.
     * */
    public void lockScreen(boolean bLock)
	{
		// AWT's getGraphics returns null while the component is not displayable, so the screen is
		// not locked then.
		if(getGraphics()!=null)
		{
			super.lockScreen(bLock);
		}
	}
    
    private void processAssciiKey(int assciiKeyCode, ButtonPressed keyPress)
	{
		// Outside mode 1, each digit starts a new preset button sequence listener for this screen.
		if(m_buttonEventMode!= 1)
		{	
		    new PresetButtonSequenceListener(this);
		}
	}
    
    /**
     * 
     * Calls the camera manager to handle the actual activation
     * of the presets.
     * */
    public void activatePreset(int locationIndex)
	{
		// IPreset entry point; same checks as onSelectPresetEvent.
		onSelectPresetEvent(locationIndex);
	}
	
    /**
     * Calls the camera manager to handle actual activation of the
     * storing of the preset.
     * */
	public void storePreset(int locationIndex)
	{
		// IPreset entry point; same checks as onStorePresetEvent.
		onStorePresetEvent(locationIndex);
	}
	
	public void deletePresets(boolean bDeleteAll)
	{
		// Only the delete-all case acts; false does nothing.
		if(bDeleteAll)
		{
			onClearAllPresets();
		}
	}
    
    /**
     * Stores a specific preset and handles the GUI changes
     * that are triggered from this event.
     * */
	private void onStorePresetEvent(int selectedIndex)
	{
		// Returns without any message when camera control is unavailable.
		if(!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			return;
		}
		
		if(m_bCameraPIP)
		{
			showCameraPIP(true,3000);
		}
		
		// The camera PIP has already been refreshed for 3000 ms. The info bar message appears only
		// if the camera manager reports the preset as stored.
		boolean bPresetStored = m_cameraMgr.setPreset(m_controlString,selectedIndex);
		
		if(m_bAllowVideoGraphics)
		{
			if(bPresetStored)
			{
				String strMessage = LanguageBuilder.translateTag("PRESETSTORED");
				
				// PRESETSTORED is a printf-style template filled with the index; index 4, for
				// example, fills the placeholder with 4.
				strMessage  = new PrintfFormat(strMessage).sprintf(selectedIndex);
				showInfoBar(strMessage,true);
			}
		}
	}
	
	/**
	 * Selects a specific preset and handles the GUI changes
	 * that are triggered from this event.
	 * */
	private void onSelectPresetEvent(int selectedIndex)
	{
		if(!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			return;
		}
		
		// An invalid index is ignored silently.
		if(m_cameraMgr.isCameraPresetIndexValid(m_controlString,selectedIndex))
		{
		    // A valid but empty slot only shows PRESET_NOT_STORED. A stored slot refreshes the
		    // camera PIP, moves the camera and shows PRESET with the index.
		    if(!m_cameraMgr.isPresetStored(m_controlString,selectedIndex))
		    {
		        //Local UI info bar
		        if(m_bAllowVideoGraphics)
		        {
		            String strMessage = LanguageBuilder.translateTag("PRESET_NOT_STORED");
		        	strMessage = new PrintfFormat(strMessage).sprintf(selectedIndex);
		        	showInfoBar(strMessage,true);
		        }
		    }
		    else
		    {
				if(m_bCameraPIP)
				{
					showCameraPIP(true,3000);
				}

			    m_cameraMgr.activatePreset(m_controlString,selectedIndex);
			    //Local UI info bar
			    if(m_bAllowVideoGraphics)
			    {
			        String strMessage = LanguageBuilder.translateTag("PRESET");
		        	strMessage = new PrintfFormat(strMessage).sprintf(selectedIndex);
					showInfoBar(strMessage,true);		            
			    }
		    }
		}
	}
	
	/**
	 * Deletes all presets for the current camera and handles
	 * the GUI changes that are triggered from this event.
	 * */
	private void onClearAllPresets()
	{
		if(!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			return;
		}
		
		// PRESETS_REMOVED appears only if the camera manager reports success and graphics are
		// allowed.
		boolean bPresetsCleared = m_cameraMgr.clearAllPresets(m_controlString);
		if(m_bAllowVideoGraphics)
		{
			if(bPresetsCleared)
			{
				String strMessage = LanguageBuilder.translateTag("PRESETS_REMOVED");
				showInfoBar(strMessage,true);
			}
		}
	}

	public PVector loadDefination(String defName, String controlName)
	{
		PVector stdName = null;
		String MVPanelPosition = "";
		String MVPanelSize = "";
		String customOption = "";
		PVector widgetArgs = null;

		Trace.traceDebug(true, "calculateNewDisplayMode1");

		// On the first call after construction or removeAll, the layout mode is computed without
		// applying it, the definition is loaded, and the monitor widgets for that mode are
		// created. When already loaded, no definition is loaded and stdName stays null, so every
		// return below gives null.
		if (!m_loaded)
		{
			m_videoPanelLayoutMode = calculateNewDisplayMode(false);

			stdName = loadDefination(defName);

			// Mode 1 gives two side-by-side windows, mode 2 a main window plus two small ones,
			// mode 3 a main window plus one small one; any other mode gives one full-screen
			// window.
			switch (m_videoPanelLayoutMode)
			{
			case 1: // side by side
				m_monitor1Widget = createVideoWidget(
						VScreenConstants.DME_SIDE_BY_SIDE_LEFT_POSITION,
						VScreenConstants.DME_SIDE_BY_SIDE_SIZE, "VideoScreenFull");
				m_monitor2Widget = createVideoWidget(
						VScreenConstants.DME_SIDE_BY_SIDE_RIGHT_POSITION,
						VScreenConstants.DME_SIDE_BY_SIDE_SIZE, "VideoMonitor2");
				break;

			case 2: // two pip
				m_monitor1Widget = createVideoWidget(
						VScreenConstants.DME_2_PIP_MAIN_POSITION,
						VScreenConstants.DME_2_PIP_MAIN_SIZE, "VideoScreenFull");
				// In modes 2 and 3 the first two windows are created with source mask 12;
				// updateDisplayMode later sets monitor 1 to 15.
				PVideoComponent pvc = (PVideoComponent) m_monitor1Widget
						.getComponent();
				if (pvc != null)
					pvc.setSourceMask(12);
				m_monitor2Widget = createVideoWidget(
						VScreenConstants.DME_2_PIP_RIGHT_TOP_POSITION,
						VScreenConstants.DME_2_PIP_RIGHT_TOP_SIZE, "VideoMonitor2");
				pvc = (PVideoComponent) m_monitor2Widget.getComponent();
				if (pvc != null)
					pvc.setSourceMask(12);

				m_monitor3Widget = createVideoWidget(
						VScreenConstants.DME_2_PIP_RIGHT_BOT_POSITION,
						VScreenConstants.DME_2_PIP_RIGHT_BOT_SIZE, "VideoMonitor3");
				break;

			case 3: // one pip
				m_monitor1Widget = createVideoWidget(
						VScreenConstants.DME_1_PIP_MAIN_POSITION,
						VScreenConstants.DME_1_PIP_MAIN_SIZE, "VideoScreenFull");
				pvc = (PVideoComponent) m_monitor1Widget.getComponent();
				if (pvc != null)
					pvc.setSourceMask(12);

				m_monitor2Widget = createVideoWidget(
						VScreenConstants.DME_1_PIP_SMALL_POSITION,
						VScreenConstants.DME_1_PIP_SMALL_SIZE, "VideoMonitor2");
				pvc = (PVideoComponent) m_monitor2Widget.getComponent();
				if (pvc != null)
					pvc.setSourceMask(12);

				break;

			// Full screen goes through createWidget with Custom placement directly, so the 16:9
			// adjustment in createVideoWidget does not apply here.
			default: // full screen
				MVPanelPosition = VScreenConstants.FULL_SCREEN_POSITION;
				customOption = "Custom";

				MVPanelSize = VScreenConstants.FULL_SCREEN_SIZE;
				widgetArgs = new PVector();
				widgetArgs.addElement(MVPanelPosition);
				widgetArgs.addElement(customOption);
				widgetArgs.addElement(MVPanelSize);
				widgetArgs.addElement("VideoScreenFull");
				m_monitor1Widget = createWidget(widgetArgs);

				break;
			}

			m_loaded = true;

		}

		// Runs on every call and resets the button mode from remotecontrolkeypad.
		initializeButtonEventMode();

		if (controlName.equals("far"))
		{
			m_controlString = "far";
		}
		else if (controlName.equals("near"))
		{
			m_controlString = "near";
		}
		else if (controlName.equals("camera"))
		{
			m_controlString = "near";
			// Names that stand for a remote button set near control, look up the ButtonPressed by
			// name from RemoteControlManager, post a REMOTEBUTTON_PRESS with it, and return.
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("camera");
			String[] args = { "camera" };
			post(MessageFactory.getInstance().getMessage(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, args, bp));
			return stdName;
		}
		else if (controlName.equals("graphicsbutton"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("graphics");
			String[] args = { "graphicsbutton" };
			post(MessageFactory.getInstance().getMessage(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, args, bp));
			return stdName;
		}
		else if (controlName.equals("sendpcbutton"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("sendpc");
			String[] args = { "sendpcbutton" };
			post(MessageFactory.getInstance().getMessage(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, args, bp));
			return stdName;
		}
		else if (controlName.equals("snapshot"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("snapshot");
			String[] args = { "snapshot" };
			post(MessageFactory.getInstance().getMessage(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, args, bp));
			return stdName;
		}
		else if (controlName.equals("preset"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("preset");
			// preset and viewpc pass the button's own text as the parameter, while the other cases
			// pass a fixed name.
			String[] args = { bp.getButtonText() };
			post(MessageFactory.getInstance().getMessage(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, args, bp));
			return stdName;
		}
		else if (controlName.equals("viewpc"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("viewpc");
			String[] args = { bp.getButtonText() };
			post(MessageFactory.getInstance().getMessage(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, args, bp));
			return stdName;
		}
		else if (controlName.equals("auto"))
		{
			m_controlString = "near";

			onButtonPressedAuto();
			return stdName;
		}
		else if (controlName.equals("back"))
		{
			// back restores the control string saved by the last updateNearFarControls.
			m_controlString = ms_lastControlString;
			return stdName;
		}
		else
		{
			// Every name except near and far returns above, so only those two reach the check
			// below.
			m_controlString = "near";
			// other buttons we don't care
			return stdName;
		}

		// check the video is ready
		ContentPanel comp = ScreenManager.getInstance().getContentPanel();

		// Only when the content panel is a CallProgress is a non-disabled encryption status turned
		// into m_encryptionMsg. m_bHideVideoUntilReady is set false on every path.
		if (comp instanceof CallProgress)
		{
			int encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
			if (encryptStatus != ConnectionEncrypt.DISABLED)
			{
				m_encryptionMsg = ConnectionEncrypt.getEncryptionStatusText(encryptStatus);
				Trace.traceDebug(new StringBuffer(
						"VideoScreen Encryption status set to ").append(m_encryptionMsg).toString());
			}

			int calls = ((CallProgress) comp).getNumberConnections();
			if (calls == 1)
			{
				m_bHideVideoUntilReady = false;

			}
			else
			{
				m_bHideVideoUntilReady = false;
			}
		}
		else
		{
			m_bHideVideoUntilReady = false;
		}

		return stdName;
	}

	private void resetMainTimer()
	{
		// Starts the 10 s main timer, or pushes a pending one back to a full 10 s.
		if (m_MainTimerID == ThreadTimer.INVALID_ID)
		{
			m_MainTimerID = ThreadTimer.getInstance().subscribe(this, 10000, false);
		}
		else
		{
			ThreadTimer.getInstance().resetTimer(m_MainTimerID, 10000L);
		}
	}

	private void resetSecondaryTimer()
	{
		// Same as resetMainTimer, for the secondary (MiniBar) timer.
		if (m_SecondaryTimerID == ThreadTimer.INVALID_ID)
		{
			m_SecondaryTimerID = ThreadTimer.getInstance().subscribe(this, 10000, false);
		}
		else
		{
			ThreadTimer.getInstance().resetTimer(m_SecondaryTimerID, 10000L);
		}

	}

	/**
	 * Shows the video screen text. When a timeout value is supplied, starts a
	 * timer and hides the text when the timer expires.
	 * 
	 * @param onOff
	 *           shows the text if <code>onOff</code> is <code>true</code>,
	 *           hides the text otherwise.
	 * @param timeout
	 *           if greater than zero, hides the text after the <code>timeout</code>
	 *           time in milliseconds.
	 */
	public void showVideoScreenText(boolean onOff, int timeout)
	{

		// reset the timer if timeout is greater than 0

		if (timeout > 0)
		{
			// A positive timeout starts or restarts the one-shot text timer. While that id is set,
			// showFarSiteCallerID does not draw the caller ID.
			if (m_videoTextTimer == ThreadTimer.INVALID_ID)
			{
				m_videoTextTimer = ThreadTimer.getInstance().subscribe(this, timeout,
						false);
			}
			else
			{
				ThreadTimer.getInstance().resetTimer(m_videoTextTimer, timeout);
			}
		}
		else
		{
			// A non-positive timeout sets the id to INVALID_ID.
			m_videoTextTimer = ThreadTimer.INVALID_ID;
		}

		// get the video screen text label and set its text.
		Widget widget = findWidgetVariable("videoscreentext");
		// Without a videoscreentext label nothing is shown, but the timer state above has already
		// changed.
		if (widget == null || widget.getType() != WidgetType.LABEL)
			return;
		WidgetLabel label = (WidgetLabel) widget;
		if (onOff)
		{

			// Showing text hides a caller ID that is being shown.
			if (m_farSiteCallerIDShown)
			{
				showFarSiteCallerID(false);
			}

			if (m_videoScreenText.length() > 20)
			{

			}
			label.setText(m_videoScreenText);
		}
		else
		{
			label.setText("");
		}
	}

	/**
	 * Shows the video available text in the main panel.
	 *  
	 * @param onOff Shows the text if <code>onOff</code> is <code>true</code>,
	 *          hides the text otherwise.
	**/
	public void showVideoScreenVideoAvailableText(boolean onOff)
	{

		/* get the video Available text and set its text */
		Widget widget = findWidgetVariable("videoscreenvideoavailabletext");
		if (widget == null || widget.getType() != WidgetType.LABEL)
			return;
		WidgetLabel label = (WidgetLabel) widget;
		if (onOff)
		{
			label.setFont(GUIFont.getBaselineSize() + 10, 1);
			label.setText(m_videoScreenVideoAvailableText);
		}
		else
		{
			label.setText("");
		}
	}

	/**
	 * Sets the Video Available text string.
	 * 
	 * @param text to display.
	**/
	public void setVideoScreenVideoAvailableText(String text)
	{
		if (text != null)
			m_videoScreenVideoAvailableText = text;
		else
			m_videoScreenVideoAvailableText = "";
	}

	private void updateVideoAvailableText()
	{
		// A null text from VScreenUtil clears and hides the label; any other text is stored and
		// shown.
		String text = VScreenUtil.getVideoAvailableText();
		if (text != null)
		{
			setVideoScreenVideoAvailableText(text);
			showVideoScreenVideoAvailableText(true);
		}
		else
		{
			setVideoScreenVideoAvailableText(null);
			showVideoScreenVideoAvailableText(false);
		}
	}

	private void clearVideoAvailableText()
	{
		setVideoScreenVideoAvailableText(null);
		showVideoScreenVideoAvailableText(false);
	}

	/**
	 * Shows the video screen text.
	 * 
	 * @param onOff
	 *           shows the text if <code>onOff</code> is <code>true</code>,
	 *           hides the text otherwise.
	 */
	public void showVideoScreenText(boolean onOff)
	{

		showVideoScreenText(onOff, 0);
	}

	/**
	 * Shows the video screen text. A timer is started and the text is hidden when
	 * the timer expires.
	 * 
	 * @param timeout
	 *           the timeout time (int milliseconds).
	 */
	public void showVideoScreenText(int timeout)
	{
		showVideoScreenText(true, timeout);
	}

	/**
	 * Sets the video screen text string.
	 * 
	 * @param text
	 *           the text to display.
	 */
	public void setVideoScreenText(String text)
	{
		if (text != null)
			m_videoScreenText = text;
		else
			m_videoScreenText = "";
	}

	public void setOtherInfoText(String text)
	{
		if (text != null)
			m_otherInfoText = text;
		else
			m_otherInfoText = "";
	}

	/**
	 * Sets the string containing the far site caller ID.
	 * 
	 * @param id
	 *           the far site caller ID.
	 */
	private void setFarSiteCallerID(String id)
	{
		Trace.traceDebug(new StringBuffer("VideoScreen: New caller ID string: ").append(
				id).toString());
		m_farSiteCallerID = id;

	}

	/**
	 * Shows the string containing the far site caller ID.
	 * 
	 * @param onOff
	 *           shows the caller ID if <code>onOff</code> is <code>true</code>,
	 *           hides it otherwise.
	 */
	private void showOldFarSiteCallerID(boolean onOff)
	{

		// Marks the caller ID shown and copies it into the video screen text only while a positive
		// display time has its hide timer pending, or display is always on. Hiding only clears the
		// shown flag.
		if (onOff)
		{
			// Display the text.
			if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != ThreadTimer.INVALID_ID)
					|| m_farSiteCallerIDDisplayTime == -1)
			{
				m_farSiteCallerIDShown = true;
				setVideoScreenText(m_farSiteCallerID);
			}
		}
		else
		{
			m_farSiteCallerIDShown = false;
			if (m_videoScreenText.equals(m_farSiteCallerID))
			{
			}
		}
	}

	/**
	 * Updates m_videoScreenTextLine with the connection names of the active
	 * conference.
	 */
	public void updateFarSiteNames()
	{

		// While closed captions run at location 1 they use the caller ID area, so the caller ID is
		// hidden and the name lines keep their old values.
		if (m_closedCaptionPanel.isClosedCaptionInProgress()
				&& m_closedCaptionPanel.getClosedCaptionLocation() == 1)
		{
			/* don't want to use the caller ID area */
			showFarSiteCallerID(false);
			return;
		}
		String activeConference = m_confStats.getActiveConference();
		String ids[] = m_confStats.getAllConnectionIDs(activeConference);
		String name = null;
		boolean term = false;
		m_videoScreenTextLine[0] = "";
		m_videoScreenTextLine[1] = "";
		m_videoScreenTextLine[2] = "";

		if (null != ids)
		{
			// Up to three connection names of the active conference fill the lines. A name over 20
			// characters is cut to 20 and gets "...", so a 25-character name becomes 23
			// characters.
			for (int i = 0; i < ids.length && i < 3; ++i)
			{
				name = m_confStats.getConnectionName(ids[i]);
				if ((null != name) && (name.length() > 20))
				{
					name = name.substring(0, 20) + "...";
				}
				m_videoScreenTextLine[i] = name;
				// If any connection visited has a terminal id, the scan stops and all three lines
				// are blanked below.
				if (null != m_confStats.getConnectionTerminalID(ids[i]))
				{
					term = true;
					break;
				}
			}
		}
		if (term)
		{
			m_videoScreenTextLine[0] = "";
			m_videoScreenTextLine[1] = "";
			m_videoScreenTextLine[2] = "";
		}
	}

	public void updateFarSiteNamesViaTermView(String termViewName)
	{
		if (m_closedCaptionPanel.isClosedCaptionInProgress()
				&& m_closedCaptionPanel.getClosedCaptionLocation() == 1)
		{
			// don't want to use the caller ID area
			showFarSiteCallerID(false);
			return;
		}
		String name = null;
		String activeConference = m_confStats.getActiveConference();
		m_videoScreenTextLine[0] = "";
		m_videoScreenTextLine[1] = "";
		m_videoScreenTextLine[2] = "";
		if (activeConference != null)
		{
			name = termViewName;
			if (name.length() > 20)
			{
				name = name.substring(0, 20) + "...";
			}
			m_videoScreenTextLine[0] = name;
		}
	}

	public void showFarSiteCallerID(boolean onOff)
	{
		if (onOff)
		{
			Trace.traceDebug(new StringBuffer(
					"Showing caller ID with timer set to ").append(
					m_farSiteCallerIDDisplayTime).append(".").toString());
			m_farSiteCallerIDShown = true;
			// Marks the caller ID shown even when it is not drawn. It is drawn only when no
			// video-screen text timer is pending and the large status icon panel is not up; hiding
			// acts only when the ID is showing.
			if ((m_videoTextTimer == ThreadTimer.INVALID_ID) && !(m_bLargeStatusIconPanelShown))
				showCallerIDText(true);
		}
		else
		{
			//only hide it if the call id is showing
			if (m_farSiteCallerIDShown)
			{
				m_farSiteCallerIDShown = false;
				showCallerIDText(false);
			}
		}
	}

	public void showFarSiteCallerID(boolean onOff, String farSite)
	{
		if (onOff)
		{
			Trace.traceDebug(new StringBuffer(
					"Showing caller ID with timer set to ").append(
					m_farSiteCallerIDDisplayTime).append(".").toString());
			// Unlike the one-argument form, showing needs a positive display time with its hide
			// timer pending, or always-on display; otherwise nothing changes.
			if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != ThreadTimer.INVALID_ID)
					|| m_farSiteCallerIDDisplayTime == -1)
			{
				m_farSiteCallerIDShown = true;
			}
			else
			{
				return;
			}
		}
		else
		{
			//only hide it if the call id is showing
			if (m_farSiteCallerIDShown)
			{
				m_farSiteCallerIDShown = false;
				showCallerIDText(false, farSite);
			}
			return;
		}
		// Same drawing conditions as the one-argument form.
		if ((m_videoTextTimer == ThreadTimer.INVALID_ID) && !(m_bLargeStatusIconPanelShown))
			showCallerIDText(onOff, farSite);
	}

	private void showCallerIDText(boolean onOff, String farSite)
	{
		// Only the first amIConference() lines are considered, at most three.
		int conference = m_confStats.amIConference();
		m_confStats.getActiveConference();

		lockScreen(true);

		try
		{
			for (int i = 0; i < 3; ++i)
			{
				if (onOff)
				{
					if (i < conference)
					{
						String videoTermName = m_videoScreenTextLine[i];
						// A line matches when its first min(length, 20) characters equal the start
						// of farSite, so "Room A" matches "Room A-1" because only six characters
						// are compared. A matching line goes to the TV bar, and to the MiniBar
						// only under the display-time rule. Any exception is swallowed and the
						// screen is still unlocked.
						if (videoTermName.regionMatches(0, farSite, 0,
								(videoTermName.length() > 20) ? 20 : videoTermName.length()))
						{
							m_TVBar.setCallerID(m_videoScreenTextLine[i]);
							if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != ThreadTimer.INVALID_ID)
									|| m_farSiteCallerIDDisplayTime == -1)
								m_MiniBar.setCallerID(m_videoScreenTextLine[i]);
						}
						else
						{
							Trace.traceDebug("Caller ID setvisible(false) called for index " + i);
						}
					}
				} // end if onOff
			}
		}
		catch (Exception e)
		{
		}

		lockScreen(false);
	}

	private void showCallerIDText(boolean onOff)
	{
		// matches the incoming speaker name against the caller ID lines

		int conference = m_confStats.amIConference();
		String ids = m_confStats.getActiveConference();
		// Same matching as the two-argument form, against the incoming speaker name of the active
		// conference.
		String speakerName = m_confStats.getIncomingSpeakerName(ids);

		lockScreen(true);

		try
		{
			for (int i = 0; i < 3; ++i)
			{
				if (onOff)
				{
					if (i < conference)
					{
						String videoTermName = m_videoScreenTextLine[i];
						if (videoTermName.regionMatches(0, speakerName, 0,
								(videoTermName.length() > 20) ? 20 : videoTermName.length()))
						{
							m_TVBar.setCallerID(m_videoScreenTextLine[i]);
							if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != ThreadTimer.INVALID_ID)
									|| m_farSiteCallerIDDisplayTime == -1)
								m_MiniBar.setCallerID(m_videoScreenTextLine[i]);

						}
					}
				} // end if onOff
			}
		}
		catch (Exception e)
		{
		}

		lockScreen(false);
	}

	private String leftPadWithZero(String str, int size)
	{
		// Prepends "0" until the string reaches size, so ("7", 2) gives "07" and ("12", 2) or
		// ("123", 2) are returned unchanged.
		for (String padStr = "0";; str = padStr.concat(str))
		{
			if (str.length() >= size)
			{
				break;
			}
		}
		return str;
	}

	private void updateTimeInCall()
	{
		// With closed captions at location 1 the time area belongs to them, so the time is hidden
		// and the TV bar clock is not updated either.
		if (m_closedCaptionPanel != null && m_closedCaptionPanel.isClosedCaptionInProgress()
				&& m_closedCaptionPanel.getClosedCaptionLocation() == 1)
		{
			// don't want to use the Time in call area
			showTimeInCallText(false);
			return;
		}

		String text = null;
		// Local time produces text on every tick; elapsed time produces text only when the shown
		// value changes.
		if (m_bShowLocalTime)
		{
			text = PCalendar.getCalenderTime();
		}
		else if (m_bShowTimeElapsed)
		{
			String ids = m_confStats.getActiveConference();
			long timeInCall = m_confStats.getConferenceTimeMills(ids);
			// Conference milliseconds are split into hours and minutes; for example 3,725,000 ms
			// gives 1 hour and 2 minutes, shown as "1:02".
			long curElapsedHours = timeInCall / (1000 * 60 * 60);
			long curElapsedMins = (timeInCall / (1000 * 60)) % 60;
			// During the first minute the text is h:mm:ss and ticks every 100 ms so each new
			// second shows promptly, for example 7,400 ms gives "0:00:07". After that it is h:mm
			// at 1000 ms ticks.
			if ((curElapsedHours == 0) && (curElapsedMins == 0))
			{
				long curElapsedSecs = (timeInCall / 1000) % 60;
				if (m_lastElapsedSecs != curElapsedSecs)
				{
					text = Long.toString(curElapsedHours) + ":"
							+ leftPadWithZero(Long.toString(curElapsedMins), 2) + ":"
							+ leftPadWithZero(Long.toString(curElapsedSecs), 2);
					m_lastElapsedSecs = curElapsedSecs;
					if (m_nTimerInterval != 100)
					{
						m_nTimerInterval = 100;
						ThreadTimer.getInstance().resetTimer(m_timeInCallTimerID,
								m_nTimerInterval);
					}
				}
			}
			else
			{
				if ((m_lastElapsedHours != curElapsedHours)
						|| (m_lastElapsedMins != curElapsedMins))
				{
					text = Long.toString(curElapsedHours) + ":"
							+ leftPadWithZero(Long.toString(curElapsedMins), 2);
					m_lastElapsedHours = curElapsedHours;
					m_lastElapsedMins = curElapsedMins;
					if (m_nTimerInterval != 1000)
					{
						m_nTimerInterval = 1000;
						ThreadTimer.getInstance().resetTimer(m_timeInCallTimerID,
								m_nTimerInterval);
					}
				}
			}
		}

		if (text != null)
		{
			m_timeInCallText = text;
			showTimeInCallText(true);
		}

		// The TV bar clock shows local time on every tick, whichever mode the MiniBar uses.
		if (m_TVBar != null)
		{
			m_TVBar.setTimeText(PCalendar.getCalenderTime());
		}
	}

	/**
	 * Shows or hides the string containing the time elapsed since the start of
	 * call.
	 * 
	 * @param onOff
	 *           shows the time elapsed string if <code>onOff</code> is
	 *           <code>true</code>, hides it otherwise.
	 */
	public void showTimeInCallText(boolean onOff)
	{

		if (m_MiniBar == null)
			return;

		// Text is shown only with local time configured or during a call; otherwise the MiniBar
		// time is blanked.
		if (onOff
				&& (m_bShowLocalTime || ConferenceStats.getInstance()
						.amIConference() > 0))
		{
			m_MiniBar.setTimeText(m_timeInCallText);
		}
		else
		{
			m_MiniBar.setTimeText("");
		}
	}

	/**
	 * showing the camera PIP
	 */
	private void showCameraPIP(boolean onOff)
	{
		// A timeout of -1 means no auto-hide timer.
		showCameraPIP(onOff, -1);
	}

    private void showCameraPIP(boolean show, int timeout) {
        Trace.traceDebug(new StringBuffer().append("showCameraPIP(").append(show).append(", ").append(timeout).append(") called with m_bPipShown = ").append(this.m_bPipShown).toString());
        Trace.traceDebug(new StringBuffer().append("    m_controlString = ").append(this.m_controlString).append("; VScreenConstants.PIP_PANEL video type = ").append(this.m_contentDir.getVideoSourceType(3)).toString());
        // The state changes only when the request differs from m_bPipShown; showing may still
        // fail, and then m_bPipShown stays false.
        if (this.m_bPipShown != show) {
            Widget widget = findWidgetVariable("PipPanel");
            if (widget != null) {
                if (show) {
                    // Showing uses source type 8 for near and 4 otherwise. If the content director
                    // maps that type to panel 8, the PIP's source mask is forced to it.
                    int nSrcType = this.m_controlString.equals("near") ? 8 : 4;
                    boolean fForceSourceChange = false;
                    if (this.m_contentDir.getPanelNameForSourceType(nSrcType) == 8) {
                        PPIPPanel pip = (PPIPPanel) widget.getComponent();
                        if (pip != null) {
                            pip.setSourceMask(nSrcType);
                            fForceSourceChange = true;
                        }
                    }
                    // The PIP is shown only if slot 3's source already has that type or the mask
                    // was just forced.
                    if (this.m_contentDir.getVideoSourceType(3) == nSrcType || fForceSourceChange) {
                        widget.setVisible(true);
                        this.m_bPipShown = true;
                    }
                } else {
                    widget.setVisible(false);
                    this.m_bPipShown = false;
                }
            }
            // Whenever the PIP ends hidden, its hide timer id is forgotten.
            if (!this.m_bPipShown) {
                this.m_hidePIPTimerID = ThreadTimer.INVALID_ID;
            }
        }
        // While the PIP is up, a positive timeout starts or restarts the one-shot hide timer, and
        // a non-positive one forgets it, so the PIP stays until hidden otherwise.
        if (show && this.m_bPipShown) {
            if (timeout > 0) {
                if (this.m_hidePIPTimerID == ThreadTimer.INVALID_ID) {
                    this.m_hidePIPTimerID = ThreadTimer.getInstance().subscribe(this, timeout, false);
                } else {
                    ThreadTimer.getInstance().resetTimer(this.m_hidePIPTimerID, timeout);
                }
            } else {
                this.m_hidePIPTimerID = ThreadTimer.INVALID_ID;
            }
        }
    }

    public boolean allowScreenChange(String newScreen) {
        // Closed captions that hold data are reset before the base class decides.
        if (this.m_closedCaptionPanel != null && this.m_closedCaptionPanel.getCCDataVector() != null) {
            this.m_closedCaptionPanel.resetClosedCaption();
        }
        boolean fChange = super.allowScreenChange(newScreen);
        // A switch to the screensaver is always refused here, but on the HDX4000 types a sleep
        // override allows the change anyway.
        if (newScreen.equals("screensaver")) {
            fChange = false;
        }
        if ((SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD) && DisplayManager.getInstance().getSleepOverride()) {
            fChange = true;
        }
        // An allowed change clears the bars and their timers, then calls BigBadMama.sleep(30)
        // before returning.
        if (fChange) {
            clearBars();
            BigBadMama.sleep(30);
        }
        return fChange;
    }

    @Override // java.awt.event.ComponentListener
    public void componentShown(ComponentEvent e) {
        // Ignored while the screen is not active. An event from any component other than the
        // closed caption panel hides the bars and releases PTZ for the controlled camera.
        if (!this.m_bActiveScreen) {
            return;
        }
        Component child = e.getComponent();
        if (child != this.m_closedCaptionPanel) {
            if (this.m_TVBarWidget.isVisible()) {
                showTVBar(false);
            }
            if (this.m_MiniBar.isVisible()) {
                showEverythingElse(false);
            }
            this.m_cameraMgr.disableCameraPTZ(this.m_controlString);
        }
    }

    @Override // java.awt.event.ComponentListener
    public void componentHidden(ComponentEvent e) {
        if (!this.m_bActiveScreen) {
            return;
        }
        Component child = e.getComponent();
        if (child != this.m_closedCaptionPanel) {
            // The matching hide event re-enables PTZ for the controlled camera.
            this.m_cameraMgr.enableCameraPTZ(this.m_controlString);
        }
    }

    @Override // java.awt.event.ComponentListener
    public void componentMoved(ComponentEvent e) {
    }

    @Override // java.awt.event.ComponentListener
    public void componentResized(ComponentEvent e) {
    }

    private int calculateNewDisplayModeNoHuangHe(boolean bApply) {
        // Returns 0 unless dualmonitor is on and at least one video connection exists.
        int nNewDisplayMode = 0;
        int numVideoConnections = this.m_confStats.amIVideoConference();
        this.m_confStats.amIAudioConference();
        boolean fStereoEnabled = getConfigValBoolean("stereoenable");
        boolean fEncryptSet = getConfigValBoolean("encryptionenable");
        if (getConfigValBoolean("dualmonitor") && numVideoConnections > 0) {
            boolean bContentAvailable = this.m_contentDir.isGraphicsContentAvailable();
            boolean bFarVideoAvail = this.m_contentDir.getFarVideoCount() > 0;
            boolean bFarAllowedOnMon1 = getConfigValBoolean("monitor1far");
            boolean bNearAllowedOnMon1 = getConfigValBoolean("monitor1near");
            boolean bContentOnMon1 = bContentAvailable && getConfigValBoolean("monitor1content");
            boolean bContentOnMon2 = bContentAvailable && getConfigValBoolean("monitor2content");
            boolean bNearAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2near");
            boolean bFarAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2far");
            this.m_confStats.getMaxCallRate();
            boolean bOutputSignalVGA = getConfigVar("monitoroutputsignal").equals("VGA");
            int numVideoSourceForMon1 = 0;
            boolean res10248 = false;
            if (getConfigVar("vgaresolution").indexOf("1024x768") >= 0) {
                res10248 = true;
            }
            boolean res11520 = false;
            if (SystemType.getType() == SystemType.VSX8000) {
                res11520 = true;
            }
            boolean bDualCall = false;
            if (SystemType.getType() == SystemType.VSX7000S) {
                bDualCall = true;
            }
            boolean bPowerCamera = false;
            if (SystemType.getType() == SystemType.VSX7000e) {
                bPowerCamera = true;
            }
            boolean bPower = false;
            if (SystemType.getType() == SystemType.VSX5000) {
                bPower = true;
            }
            // Far video goes to monitor 2 only when monitor 2 allows far, takes no content and far
            // video exists, and monitor 1 either shows content, has more than one far stream, or
            // does not allow far.
            boolean bFarVideoDisplayedInRemoteContentOnMon2 = bFarAllowedOnMon2 && !bContentOnMon2 && bFarVideoAvail && (bContentOnMon1 || this.m_contentDir.getFarVideoCount() > 1 || !bFarAllowedOnMon1);
            // Near goes to monitor 2 when monitor 2 allows near, takes no content and is not
            // already taken by far.
            boolean bNearVideoDisplayedInRemoteContentOnMon2 = bNearAllowedOnMon2 && !bContentOnMon2 && !bFarVideoDisplayedInRemoteContentOnMon2;
            // Counts the sources on monitor 1. For example, near and far allowed on monitor 1,
            // monitor 2 with neither, one far stream and no content gives near 1 plus far 1, a
            // count of 2, which selects the two-window cycle.
            if (bNearAllowedOnMon1 && !bNearVideoDisplayedInRemoteContentOnMon2) {
                numVideoSourceForMon1++;
                if (bNearAllowedOnMon2 && !bContentOnMon2 && this.m_contentDir.getFarVideoCount() > 1) {
                    numVideoSourceForMon1 += this.m_contentDir.getFarVideoCount() - 1;
                }
            }
            // Far counts every far stream, less the one moved to monitor 2.
            if (bFarAllowedOnMon1) {
                if (bFarVideoDisplayedInRemoteContentOnMon2) {
                    numVideoSourceForMon1 += this.m_contentDir.getFarVideoCount() - 1;
                } else {
                    numVideoSourceForMon1 += this.m_contentDir.getFarVideoCount();
                }
            }
            if (bContentOnMon1) {
                numVideoSourceForMon1++;
            }
            Trace.traceDebug(new StringBuffer().append("numVideoSourceForMon1 = ").append(numVideoSourceForMon1).toString());
            // The HDX4000 types use getNewDisplayModeOnReaganSystem; all other systems use
            // getNewDisplayModeOnNonReaganSystem.
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                nNewDisplayMode = getNewDisplayModeOnReaganSystem(bContentOnMon1, bNearAllowedOnMon1, bFarAllowedOnMon1, numVideoSourceForMon1, bApply);
            } else {
                nNewDisplayMode = getNewDisplayModeOnNonReaganSystem(bContentOnMon1, bNearAllowedOnMon1, bFarAllowedOnMon1, numVideoSourceForMon1, bApply);
            }
        }
        return nNewDisplayMode;
    }

    private int calculateNewDisplayModeForHuangHe(boolean bApply) {
        int nNewDisplayMode = 0;
        int numVideoConnections = this.m_confStats.amIVideoConference();
        // Starts at 2 and becomes 3 with content, in the branch that keeps the user's layout.
        int numVideoSourceForMon1 = 2;
        int monitorNumber = Integer.parseInt(getConfigVar("numberofmonitors"));
        boolean bVclanStatus = ContentManager.getInstance().isVCLanRunning();
        Trace.traceDebug(true, new StringBuffer().append("numVideoConnections=").append(numVideoConnections).append(",nNewDisplayMode=").append(nNewDisplayMode).toString());
        // With no video connection the result is 0 for a single monitor with VCLan running,
        // otherwise 4.
        if (numVideoConnections == 0) {
            if (monitorNumber == 1 && bVclanStatus) {
                return 0;
            }
            return 4;
        }
        if (getConfigValBoolean("dualmonitor") && numVideoConnections > 0) {
            boolean bContentAvailable = this.m_contentDir.isGraphicsContentAvailable();
            boolean bFarVideoAvail = this.m_contentDir.getFarVideoCount() > 0;
            boolean bFarAllowedOnMon1 = getConfigValBoolean("monitor1far");
            boolean bNearAllowedOnMon1 = getConfigValBoolean("monitor1near");
            boolean bContentOnMon1 = bContentAvailable && getConfigValBoolean("monitor1content");
            boolean bContentOnMon2 = bContentAvailable && getConfigValBoolean("monitor2content");
            boolean bNearAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2near");
            boolean bFarAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2far");
            Trace.traceDebug(true, new StringBuffer().append("bContentAvailable=").append(bContentAvailable).append("=bFarVideoAvail=").append(bFarVideoAvail).append("=bContentOnMon1=").append(bContentOnMon1).append("=bContentOnMon2=").append(bContentOnMon2).toString());
            Trace.traceDebug(true, new StringBuffer().append("bNearAllowedOnMon2=").append(bNearAllowedOnMon2).append("=bFarAllowedOnMon2=").append(bFarAllowedOnMon2).toString());
            // A conference state change raises the layout flag, and the flag forces a default
            // layout below.
            if (statusIsChang()) {
                ConfigurationManager.getInstance().setLayoutFlag(true);
            }
            // Default layout: without content, dme2videomode becomes Full_Screen and 4 is
            // returned. With content, two or more monitors save Side_by_Side and return 4, and one
            // monitor saves 1_Big_2_Small and returns 2; both clear the near/far swap. A monitor
            // count below 1 falls through to the helper with a count of 2.
            if (ConfigurationManager.getInstance().getLayoutFlag()) {
                ConfigurationManager.getInstance().setSwap(false);
                Trace.traceDebug(true, "Coming into default layout!");
                if (!bContentAvailable) {
                    ConfigurationManager.getInstance().setLayoutFlag(false);
                    setConfigVar("dme2videomode", "Full_Screen");
                    return 4;
                }
                if (monitorNumber >= 2 && bContentAvailable) {
                    setConfigVar("dme3videomode", "Side_by_Side");
                    setConfigVar("lastdme3videomode", "Full_Screen");
                    ConfigurationManager.getInstance().setLayoutFlag(false);
                    this.m_displayMgr.setNearFarVideoSwap(false);
                    this.m_displayMgr.setNearFarSwapPending(false);
                    return 4;
                } else if (monitorNumber == 1 && bContentAvailable) {
                    setConfigVar("dme3videomode", "1_Big_2_Small");
                    setConfigVar("lastdme3videomode", "1_Big_2_Small");
                    ConfigurationManager.getInstance().setLayoutFlag(false);
                    this.m_displayMgr.setNearFarVideoSwap(false);
                    this.m_displayMgr.setNearFarSwapPending(false);
                    return 2;
                }
            } else {
                // Otherwise the layout is kept, and the swap flag is raised when SystemSetting
                // reports back.
                if (SystemSetting.getBack()) {
                    ConfigurationManager.getInstance().setSwap(true);
                }
                if (bContentAvailable) {
                    numVideoSourceForMon1 = 3;
                }
            }
            Trace.traceDebug(true, new StringBuffer().append("numVideoSourceForMon1.size()=").append(numVideoSourceForMon1).toString());
            nNewDisplayMode = getNewDisplayModeOnNonReaganSystem(bContentOnMon1, bNearAllowedOnMon1, bFarAllowedOnMon1, numVideoSourceForMon1, bApply);
        }
        Trace.traceDebug(true, new StringBuffer().append("nNewDisplayMode============").append(nNewDisplayMode).toString());
        return nNewDisplayMode;
    }

    // Always reports false; the comparison result is not used.
    private boolean CurrentStreamIDEQContentStreamID() {
        boolean bEqual = false;
        if (this.m_contentDir.getCurrentCameraStreamID() == this.m_contentDir.getContentStreamID()) {
            bEqual = true;
        }
        return false;
    }

    private boolean statusIsChang() {
        // Encodes the conference state as 1 (no video call), 2 (video call without content) or 3
        // plus the content stream id (video call with content, so stream 2 gives 5). The value is
        // stored in ConfigurationManager and true returned only when it differs from the stored
        // one.
        int newer = 1;
        int older = ConfigurationManager.getInstance().getConferencestates();
        int numVideoConnections = this.m_confStats.amIVideoConference();
        boolean bContentAvailable = false;
        if (numVideoConnections > 0) {
            newer = 2;
            bContentAvailable = this.m_contentDir.isGraphicsContentAvailable();
        }
        if (bContentAvailable) {
            newer = 3 + this.m_contentDir.getContentStreamID();
        }
        Trace.traceDebug(true, new StringBuffer().append("newer=======older=========").append(newer).append("=====").append(older).toString());
        if (newer != older) {
            ConfigurationManager.getInstance().setConferencestates(newer);
            return true;
        }
        return false;
    }

    private int calculateNewDisplayMode(boolean bApply) {
        // K80 systems use the HuangHe variant and every other system the NoHuangHe one.
        if (SystemType.isK80()) {
            return calculateNewDisplayModeForHuangHe(bApply);
        }
        return calculateNewDisplayModeNoHuangHe(bApply);
    }

    private int getNewDisplayThreePIPsDME(String configVar, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = getConfigVar(configVar);
        // With bApply the configured mode steps 1_Big_2_Small, 1_Big_1_Small, Side_by_Side,
        // Full_Screen and back to 1_Big_2_Small, and is saved; any unknown value also steps to
        // 1_Big_2_Small.
        if (bApply) {
            if (sNewDisplayMode.equals("1_Big_2_Small")) {
                sNewDisplayMode = "1_Big_1_Small";
            } else if (sNewDisplayMode.equals("1_Big_1_Small")) {
                sNewDisplayMode = "Side_by_Side";
            } else if (sNewDisplayMode.equals("Side_by_Side")) {
                sNewDisplayMode = "Full_Screen";
            } else {
                sNewDisplayMode = "1_Big_2_Small";
            }
            setConfigVar(configVar, sNewDisplayMode);
        }
        // The result is 1 for Side_by_Side, 3 for 1_Big_1_Small, 4 for Full_Screen and 2 for
        // anything else.
        if (sNewDisplayMode.equals("Side_by_Side")) {
            mode = 1;
        } else if (sNewDisplayMode.equals("1_Big_1_Small")) {
            mode = 3;
        } else if (sNewDisplayMode.equals("Full_Screen")) {
            mode = 4;
        } else {
            mode = 2;
        }
        return mode;
    }

    private int getNewDisplayTwoPIPsDME(String configVar, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = getConfigVar(configVar);
        boolean bMonitor1Display4x3 = getConfigVar("monitor1display").equalsIgnoreCase("4:3");
        // Full-screen PIP means pipstate Off, a 4:3 monitor 1 and no content.
        boolean isFullScreenPIP = getConfigVar("pipstate").equalsIgnoreCase("Off") && bMonitor1Display4x3 && !this.m_displayMgr.hasContent();
        // Normal cycle: Side_by_Side, then 1_Big_1_Small, then the same with near/far swap, then
        // Full_Screen with the swap still set, then Full_Screen without swap, then Side_by_Side
        // again. The result is saved each time.
        if (bApply && !isFullScreenPIP) {
            if (sNewDisplayMode.equals("Side_by_Side")) {
                sNewDisplayMode = "1_Big_1_Small";
            } else if (sNewDisplayMode.equals("1_Big_1_Small") && !this.m_contentDir.getNearFarVideoSwap()) {
                this.m_contentDir.setNearFarVideoSwap(true);
            } else if (sNewDisplayMode.equals("1_Big_1_Small") && this.m_contentDir.getNearFarVideoSwap()) {
                sNewDisplayMode = "Full_Screen";
            } else if (sNewDisplayMode.equals("Full_Screen") && this.m_contentDir.getNearFarVideoSwap()) {
                this.m_contentDir.setNearFarVideoSwap(false);
            } else if (sNewDisplayMode.equals("Full_Screen") && !this.m_contentDir.getNearFarVideoSwap()) {
                sNewDisplayMode = "Side_by_Side";
            }
            setConfigVar(configVar, sNewDisplayMode);
        }
        // Full-screen PIP cycle: Side_by_Side or 1_Big_1_Small jump to Full_Screen; Full_Screen
        // with swap clears the swap; Full_Screen without swap sets the swap and goes to
        // Side_by_Side.
        if (bApply && isFullScreenPIP) {
            if (sNewDisplayMode.equals("Side_by_Side") || sNewDisplayMode.equals("1_Big_1_Small")) {
                sNewDisplayMode = "Full_Screen";
            } else if (sNewDisplayMode.equals("Full_Screen") && this.m_contentDir.getNearFarVideoSwap()) {
                this.m_contentDir.setNearFarVideoSwap(false);
            } else if (sNewDisplayMode.equals("Full_Screen") && !this.m_contentDir.getNearFarVideoSwap()) {
                this.m_contentDir.setNearFarVideoSwap(true);
                sNewDisplayMode = "Side_by_Side";
            }
            setConfigVar(configVar, sNewDisplayMode);
        }
        // The result is 3 for 1_Big_1_Small, 4 for Full_Screen and 1 for anything else, including
        // Side_by_Side.
        if (sNewDisplayMode.equals("1_Big_1_Small")) {
            mode = 3;
        } else if (sNewDisplayMode.equals("Full_Screen")) {
            mode = 4;
        } else {
            mode = 1;
        }
        Trace.traceDebug(true, new StringBuffer().append("nNewDisplayMode = ").append(mode).toString());
        return mode;
    }

    private int getNewDisplayModeOnReaganSystem(boolean bContentOnMon1, boolean bNearAllowedOnMon1, boolean bFarAllowedOnMon1, int numVideoSourceForMon1, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = "Normal Full Screen";
        boolean bReceiveContent = this.m_contentDir.isReceivingingDualStreams();
        boolean bSendContent = this.m_contentDir.isSendingDualStreams();
        boolean bPreviewContent = this.m_contentDir.isPreviewingContent();
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: bReceiveContent = ").append(bReceiveContent).toString());
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: bSendContent = ").append(bSendContent).toString());
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: bPreviewContent = ").append(bPreviewContent).toString());
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: Number of calls = ").append(ConferenceStats.getInstance().amIConference()).toString());
        // The three-window cycle applies only when content, near and far all go to monitor 1 with
        // at least three sources. The config key depends on receive, preview and send state; with
        // none of these the mode stays 0.
        if (bContentOnMon1 && bNearAllowedOnMon1 && bFarAllowedOnMon1 && numVideoSourceForMon1 >= 3) {
            if (bReceiveContent && !bPreviewContent) {
                mode = getNewDisplayThreePIPsDME("dme3videomodereceivecontentonly", bApply);
            } else if (bReceiveContent && bPreviewContent) {
                mode = getNewDisplayThreePIPsDME("dme3videomodeviewplusreceivecontent", bApply);
            } else if (bSendContent || bPreviewContent) {
                mode = getNewDisplayThreePIPsDME("dme3videomodesendorviewcontentonly", bApply);
            }
        } else if (numVideoSourceForMon1 >= 2) {
            mode = getNewDisplayTwoPIPsDME("dme2videomode", bApply);
        }
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: New display mode set to: ").append(mode).append(" - ").append(sNewDisplayMode).toString());
        return mode;
    }

    private int getNewDisplayModeOnNonReaganSystem(boolean bContentOnMon1, boolean bNearAllowedOnMon1, boolean bFarAllowedOnMon1, int numVideoSourceForMon1, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = "Normal Full Screen";
        // Same entry test as the Reagan variant. Fewer than two sources give 0, and
        // sNewDisplayMode only feeds the trace in the other branches.
        if (bContentOnMon1 && bNearAllowedOnMon1 && bFarAllowedOnMon1 && numVideoSourceForMon1 >= 3) {
            // After a PIP press the last saved three-window mode is the starting point; otherwise
            // dme3videomode is.
            if (SystemSetting.getPressPIP()) {
                sNewDisplayMode = getConfigVar("lastdme3videomode");
            } else {
                sNewDisplayMode = getConfigVar("dme3videomode");
            }
            Trace.traceDebug(true, new StringBuffer().append("Coming into dem3 ").append(mode).append(" - ").append(sNewDisplayMode).toString());
            // With bApply the cycle is Side_by_Side, 1_Big_2_Small, the same with near/far swap,
            // Full_Screen on Far, Content, Near, then back to Side_by_Side with the content swap
            // None. The result is saved to both keys.
            if (bApply) {
                if (sNewDisplayMode.equals("Side_by_Side")) {
                    sNewDisplayMode = "1_Big_2_Small";
                } else if (sNewDisplayMode.equals("1_Big_2_Small") && !this.m_contentDir.getNearFarVideoSwap()) {
                    this.m_contentDir.setNearFarVideoSwap(true);
                } else if (sNewDisplayMode.equals("1_Big_2_Small") && this.m_contentDir.getNearFarVideoSwap()) {
                    this.m_displayMgr.setNearFarContentSwap("Far");
                    this.m_contentDir.setNearFarVideoSwap(false);
                    sNewDisplayMode = "Full_Screen";
                } else if (sNewDisplayMode.equals("Full_Screen") && this.m_displayMgr.getNearFarContentSwap().equalsIgnoreCase("Far")) {
                    this.m_displayMgr.setNearFarContentSwap("Content");
                } else if (sNewDisplayMode.equals("Full_Screen") && this.m_displayMgr.getNearFarContentSwap().equalsIgnoreCase("Content")) {
                    this.m_displayMgr.setNearFarContentSwap("Near");
                } else if (sNewDisplayMode.equals("Full_Screen") && this.m_displayMgr.getNearFarContentSwap().equalsIgnoreCase("Near")) {
                    this.m_displayMgr.setNearFarContentSwap("None");
                    sNewDisplayMode = "Side_by_Side";
                }
                Trace.traceDebug(true, new StringBuffer().append("dmeMode=====================").append(sNewDisplayMode).toString());
                setConfigVar("dme3videomode", sNewDisplayMode);
                setConfigVar("lastdme3videomode", sNewDisplayMode);
            }
            // The result is 1 for Side_by_Side, 4 for Full_Screen and 2 for anything else.
            if (sNewDisplayMode.equals("Side_by_Side")) {
                mode = 1;
            } else if (sNewDisplayMode.equals("Full_Screen")) {
                mode = 4;
            } else {
                mode = 2;
            }
        } else if (numVideoSourceForMon1 >= 2) {
            // Two or more sources use the two-window cycle on dme2videomode.
            mode = getNewDisplayTwoPIPsDME("dme2videomode", bApply);
            Trace.traceDebug(true, new StringBuffer().append("getNewDisplayModeOnNonReaganSystem: coming into dem2 ").append(mode).append(" - ").append(sNewDisplayMode).toString());
        }
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnNonReaganSystem: New display mode set to: ").append(mode).append(" - ").append(sNewDisplayMode).toString());
        return mode;
    }

	/**
	 * On PIP state change, show or hide the PIP
	 * @param state    String that describes the new PIP state
	 */
	private void onPIPStateChange(String state) {
	    
	    Trace.traceDebug("onPIPStateChange() called with new PIP state: " + state);
	    
        // Without a PipPanel widget the new state is ignored, and the PIP mode flags keep their
        // old values.
        Widget pipWidget = findWidgetVariable("PipPanel");
        if (pipWidget == null) {
            return;
        }
        
        boolean bVisible = pipWidget.isVisible();
        PPIPPanel pipPanel = (PPIPPanel) pipWidget.getComponent();
        if (pipPanel != null) {
            // Each state change resets the PIP source mask to 15.
            pipPanel.setSourceMask(15);
        }
        
        // Off hides and On shows, both clearing the two mode flags.
        if (state.equals("Off")) {            
            m_bRemotePIP = false;
            m_bCameraPIP = false;
            if (bVisible) {
                pipWidget.setVisible(false);
                m_bPipShown = false;
            }
        }
        else if (state.equals("On")) {
            m_bRemotePIP = false;
            m_bCameraPIP = false;
            if (!bVisible) {
                pipWidget.setVisible(true);
                m_bPipShown = true;
            }
        }
        else if (state.equals("Camera")) {
            // Camera hides a visible PIP; a hidden one is shown as the camera PIP with a 3000 ms
            // auto-hide.
            m_bRemotePIP = false;
            m_bCameraPIP = true;
            if (bVisible) {
                pipWidget.setVisible(false);
                m_bPipShown = false;
            }
            else {
                showCameraPIP(true, 3000);
            }
        }
        else if (state.equals("Auto")) {
            // Auto toggles the PIP's visibility.
            m_bRemotePIP = true;
            m_bCameraPIP = false;
            if (bVisible) {
                pipWidget.setVisible(false);
                m_bPipShown = false;
            }
            else {
                pipWidget.setVisible(true);
                m_bPipShown = true;
            }            
        }
    }

	public void contentStateChanged() {
	    Trace.traceDebug(true, "calculateNewDisplayMode5");
	    // Recomputes the layout without advancing the configured cycle and applies it only if it
	    // changed.
	    int mode = calculateNewDisplayMode(false);
	    if (m_videoPanelLayoutMode != mode) {
	        updateDisplayMode(mode);
	    }
	}
	
	public void videoComplete() {
		super.videoComplete();
	}
	
	private void updateDisplayMode(int mode) {    
		// Suspend display changes while the layout is updated, unless already suspended
	    boolean bDisplayChangesSuspended = false;
	    // Suspends display changes only if they are not already suspended, and resumes at the end
	    // only what it suspended itself, so a caller's suspension stays in effect.
	    if (!m_displayMgr.areDisplayChangesSuspended()){
	        m_displayMgr.suspendDisplayChanges(true);
	        bDisplayChangesSuspended = true;
	    }

		// Handle PIP.
		if ((mode == 0) && (m_videoPanelLayoutMode != 0)) {
		    // Returning to mode 0 recreates the PIP widget; leaving mode 0 removes it.
		    String pipLoc = "-2x-2";
		    String pipType = "VideoPIP";
		    String pipSize = "1x1";
			PVector pipArgs = new PVector();
			pipArgs.addElement(pipLoc);
			pipArgs.addElement(pipType);
			pipArgs.addElement(pipSize);
			pipArgs.addElement("PipPanel");
			pipArgs.addElement("PIP_SMALL");
			pipArgs.addElement("True");
			Trace.traceDebug(true, "Creating PIP widget.");
			m_pipWidget = createWidget(pipArgs);
		 }
		 else if ((mode != 0) && (m_videoPanelLayoutMode == 0)) {
		     remove(m_pipWidget);
		     m_pipWidget = null;
		 }
		
		// get default camera position (may be updated in the code below)
        Point cameraPosition = VScreenConstants.CAMERA_RIGHT;
        
        // in full screen mode the camera icon follows the configured PIP location
        if (mode == 0) {
    	    // In mode 0 the camera icon follows the configured PIP location, and location 1 puts
    	    // it on the left.
    	    m_currentPipLocation = rallavex.util.Math.atoi(getConfigVar("piplocation"));
    	    if (m_currentPipLocation == 1) {
    	        cameraPosition = VScreenConstants.CAMERA_LEFT;
    	    }
        }
        
		// Modes 0 and 4 use one full-screen window, 1 side by side, 2 a main window plus two small
		// ones, 3 a main window plus one. Missing windows are created and surplus ones removed.
		switch (mode)
		{
		    // On full screen modes.
	        case 0:
	        case 4:
				// unload the monitor_2 and monitor_3 widget if need.
				if (m_monitor2Widget != null)
				{
					remove(m_monitor2Widget);
					m_monitor2Widget = null;
				}
			
				if (m_monitor3Widget != null)
				{
					remove(m_monitor3Widget);
					m_monitor3Widget = null;
				}
				
				// Set the location and size of monitor1
                m_monitor1Widget.setLocation(rallavex.util.Math.atoiPoint(VScreenConstants.FULL_SCREEN_POSITION));
				// The full-screen position and size use the raw constants, not the 16:9-adjusted
				// strings that moveVideoWidget applies.
				m_monitor1Widget.setGridDim(rallavex.util.Math.atoiDimension(VScreenConstants.FULL_SCREEN_SIZE));
				
				PVideoComponent vidFull = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidFull != null)
				{
                    vidFull.setSourceMask(15);
				}
				Trace.traceDebug(true, "Updating widget position for monitor 1.");
				updateWidgetPostionSize(m_monitor1Widget);
				break;
			
			// On side-by-side mode (Dual Monitor Emulation)
            case 1:
			    // Update the monitor1 and monitor2 widgets; monitor3 is not used here.
				if (m_monitor3Widget != null) {
					remove(m_monitor3Widget);
					m_monitor3Widget = null;
				}
				
				// Set the widget_1 (Monitor 1)	
				moveVideoWidget(m_monitor1Widget, VScreenConstants.DME_SIDE_BY_SIDE_LEFT_POSITION,
				        VScreenConstants.DME_SIDE_BY_SIDE_SIZE);
				
				PVideoComponent vidMonSideLeft = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidMonSideLeft != null) {
					vidMonSideLeft.setSourceMask(15);
				}
				
				// Set the widget_2 (Monitor 2)
				if (m_monitor2Widget == null) {
					// A window created here takes its source mask from creation; an existing one
					// gets mask 15 before it is moved.
					m_monitor2Widget = createVideoWidget(VScreenConstants.DME_SIDE_BY_SIDE_RIGHT_POSITION,
					        VScreenConstants.DME_SIDE_BY_SIDE_SIZE, "VideoMonitor2");					   
				}
				else {
					// if monitor2 widget has created, reset its location and grid demension.
					PVideoComponent vidMonitor2 = (PVideoComponent) m_monitor2Widget.getComponent();
					if (vidMonitor2 != null)
					{
						vidMonitor2.setSourceMask(15);
					}
					// Set the location and the grid dimension.
					moveVideoWidget(m_monitor2Widget, VScreenConstants.DME_SIDE_BY_SIDE_RIGHT_POSITION,
					        VScreenConstants.DME_SIDE_BY_SIDE_SIZE);					
				}
				Trace.traceDebug(true, " come in the VScreenConstants.DUAL_MONITOR_EMULATION_MODE.");
				break;
			// End of side-by-side mode.
			
			// On 2-PIP mode
			case 2:
			{
				Trace.traceDebug(true, "Come in the VScreenConstants.DME_WITH_2_PIPS_MODE.");
				// move the camera icon out of the way of the contents
				cameraPosition = VScreenConstants.CAMERA_RIGHT_MIDDLE;
                            			
				// Set the monitor-1 widget info		
				moveVideoWidget(m_monitor1Widget, VScreenConstants.DME_2_PIP_MAIN_POSITION,
				        VScreenConstants.DME_2_PIP_MAIN_SIZE);
				
				PVideoComponent vidMonTopLeft = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidMonTopLeft != null) {
					vidMonTopLeft.setSourceMask(15);
				}
				
				// Set the monitor-2 widget info.
				if (m_monitor2Widget == null) {
					m_monitor2Widget = createVideoWidget(VScreenConstants.DME_2_PIP_RIGHT_TOP_POSITION,
					        VScreenConstants.DME_2_PIP_RIGHT_TOP_SIZE, "VideoMonitor2");					
				} else {
					moveVideoWidget(m_monitor2Widget, VScreenConstants.DME_2_PIP_RIGHT_TOP_POSITION,
					        VScreenConstants.DME_2_PIP_RIGHT_TOP_SIZE);
				}
				PVideoComponent vidMonTopRight = (PVideoComponent) m_monitor2Widget.getComponent();
				if (vidMonTopRight != null) {
					// In both PIP modes the second window gets source mask 12 after it is
					// positioned.
					vidMonTopRight.setSourceMask(12);
				}
				
				// Set the monitor-3 display args.
				if (m_monitor3Widget == null) {
					// The third window is created once in mode 2 and not moved if it already
					// exists.
					m_monitor3Widget = createVideoWidget(VScreenConstants.DME_2_PIP_RIGHT_BOT_POSITION, 
					        VScreenConstants.DME_2_PIP_RIGHT_BOT_SIZE, "VideoMonitor3");
				}
				break;
			}
			
			// On 1-PIP mode
			case 3:
			{
				Trace.traceDebug(true, " come in the VScreenConstants.DME_WITH_1_PIP_MODE.");
				
				// if monitor3Widget is on, then we need to turn it off.
				if (m_monitor3Widget != null) {
					remove(m_monitor3Widget);
					m_monitor3Widget = null;
				}

				// Set the monitor-1 widget info
				moveVideoWidget(m_monitor1Widget, VScreenConstants.DME_1_PIP_MAIN_POSITION,
				        VScreenConstants.DME_1_PIP_MAIN_SIZE);
				
				PVideoComponent vidMonitor1 = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidMonitor1 != null)
				{
                    vidMonitor1.setSourceMask(15);
				}
				
				// Set the monitor-2 widget info.
				if (m_monitor2Widget == null)
				{
					m_monitor2Widget = createVideoWidget(VScreenConstants.DME_1_PIP_SMALL_POSITION,
					        VScreenConstants.DME_1_PIP_SMALL_SIZE, "VideoMonitor2");					
				}
				else {
					moveVideoWidget(m_monitor2Widget, VScreenConstants.DME_1_PIP_SMALL_POSITION,
					        VScreenConstants.DME_1_PIP_SMALL_SIZE);
				}
				
				PVideoComponent vidMonitor2 = (PVideoComponent) m_monitor2Widget.getComponent();
				if (vidMonitor2 != null)
				{
					vidMonitor2.setSourceMask(12);
				}
				break;
			}// end of 1-PIP mode
				
		}
		
		// set the position for the camera tracking widget.
        Widget cameraWidget = findWidgetVariable(ms_nearFarCamera);
        if (cameraWidget != null)
        {
            // The camera button moves only when its point differs from the new one.
            if (!cameraWidget.getLocation().equals(cameraPosition))
            {
            	cameraWidget.setLocation(cameraPosition);
            	// update the position and the dimension
            	updateWidgetPostionSize(cameraWidget);
            }
        }
		
		// update the mode parameter
		m_videoPanelLayoutMode = mode;
		
		// Repaint the parent BackgroundDBPanel.
        BackgroundDBPanel backDBPanel = (BackgroundDBPanel) this.getParent();
        // The parent must be a BackgroundDBPanel for this cast; a null parent skips the repaint.
        if (backDBPanel != null) {
        	backDBPanel.repaint();
        }
		
		// Resume the display changes if they were suspended here.
        if(bDisplayChangesSuspended) {
            // Resumes display changes only if this call suspended them.
            m_displayMgr.suspendDisplayChanges(false);
        }
	}
	
	private Widget createVideoWidget(String loc, String size, String type) {
	    PVector videoMonArgs = new PVector();
	    // Arguments for createWidget are location, "Custom", size and type name. With a 16:9
	    // monitor 1, the position and size strings are converted first by VScreenUtil.
	    if (m_bMonitor1_16x9) {
	        loc = VScreenUtil.adjustWidgetPositionTo16x9(loc);
	        size = VScreenUtil.adjustWidgetSizeTo16x9(size);
	    }
        videoMonArgs.addElement(loc);
        videoMonArgs.addElement("Custom");
        videoMonArgs.addElement(size);
        videoMonArgs.addElement(type);
        return createWidget(videoMonArgs);
	}
	
	private void moveVideoWidget(Widget w, String loc, String size) {
        // Same 16:9 conversion as createVideoWidget; the strings are then parsed into a Point and
        // a Dimension.
        if (m_bMonitor1_16x9) {
            loc = VScreenUtil.adjustWidgetPositionTo16x9(loc);
            size = VScreenUtil.adjustWidgetSizeTo16x9(size);
        }
        w.setLocation(rallavex.util.Math.atoiPoint(loc));
        w.setGridDim(rallavex.util.Math.atoiDimension(size));
        updateWidgetPostionSize(w);
	}
	
	private void initializeButtonEventMode() {
		// Presets gives mode 0 and Tones mode 2; any other value keeps the current mode.
		String reKeyPad = getConfigVar("remotecontrolkeypad");

		if (reKeyPad.equals("Presets")) {
			m_buttonEventMode = 0;
		}
		else if (reKeyPad.equals("Tones")) {
			m_buttonEventMode = 2;
		}
	}	

	private void registerNearButtonSequenceListener() {				
		// Registers an anonymous listener with the shared ButtonSequenceHandler. A "long" sequence
		// in the second parameter refreshes the source icons and opens the PC source popup.
		IMessageListener alist = new IMessageListener() {

			public void update(Message msg) {
				rallavex.util.Math.atoi(msg.parameterAt(0));
				String buttonSequence = msg.parameterAt(1);

				//Need to handle toggling of near icons
				if (buttonSequence.equals("long")) { 
					updateCameraIcons(true);
					//Update the source icons
					PCSourceIconPanel.showSourceIconPopup();
				}
			}
		};

		ms_buttonSequenceHandler.register(alist);
	}

	
	private void registerFarButtonSequenceListener() {				
		// Same behaviour as the near listener.
		IMessageListener alist = new IMessageListener() {

			public void update(Message msg) {
				rallavex.util.Math.atoi(msg.parameterAt(0));
				String buttonSequence = msg.parameterAt(1);

				//Need to handle toggling of far icons
				if (buttonSequence.equals("long")) { 
					updateCameraIcons(true);
					//Update the source icons
					PCSourceIconPanel.showSourceIconPopup();
				}
			}
		};

		ms_buttonSequenceHandler.register(alist);
	}
	
	/**
	 * Blinks the proper camera helper text and icon, depending on type of camera movement
	 * @param VideoSource "near" for the near camera, anything else for the far camera
	 * @return false once the last animation frame has been shown
	 */
	private boolean doCameraTracking(String VideoSource) {
		String labelStr = "";

		//Set the arrays based on what camera is moving
		String cameraTrackingMode = m_cameraMgr.getCameraTrackingMode(m_controlString);
		// The mode of the controlled camera picks preset or voice frames, while the argument picks
		// near or far frames and label.
		if (cameraTrackingMode.equals("presets")) {
			if(VideoSource.equals("near")){
				ms_cameraTrackingAnimationFrames = VScreenConstants.NEAR_TRACK_PRESETS;
				labelStr = LanguageBuilder.translateTag("NEAR_STR");
			}
			else {
				ms_cameraTrackingAnimationFrames = VScreenConstants.FAR_TRACK_PRESETS;
				labelStr = LanguageBuilder.translateTag("FAR_STR");
			}
		}
		else {
			if(VideoSource.equals("near")){
				ms_cameraTrackingAnimationFrames = VScreenConstants.NEAR_TRACKING;
				labelStr = LanguageBuilder.translateTag("NEAR_STR");
			}
			else {
				ms_cameraTrackingAnimationFrames = VScreenConstants.FAR_TRACKING;
				labelStr = LanguageBuilder.translateTag("FAR_STR");
			}
		}

		// The shared counter starts from -1, as updateCameraNearFarIcon leaves it, so the first
		// tick shows frame 0.
		ms_trackingAnimationFrame++;
		boolean bRet = true;
		Widget w = findWidgetVariable(ms_nearFarCamera);
		if (w != null) {
			if (w.getType() == WidgetType.ACTIONBTN) {
				WidgetActionButton wab = (WidgetActionButton) w;

				// Make a reference to the camera icon button
				m_paintCameraIcon = (PButton) wab.getComponent();
			
				PButton wabc = (PButton) wab.getComponent();
				if (wabc != null) {
					// Frame 0 turns off alpha and parent repaint and makes the button visible.
					if (ms_trackingAnimationFrame == 0) {
						wabc.setDoNotRepaintParent(true);
						wabc.setHasAlpha(false);
						wab.setImage(ms_cameraTrackingAnimationFrames[ms_trackingAnimationFrame]);
						if (!wab.getComponent().isVisible()) {
							wab.getComponent().setVisible(true);
						}
					} else if (ms_trackingAnimationFrame == ms_cameraTrackingAnimationFrames.length - 1) {
						// The last index draws the final frame, restores alpha, resets the counter
						// and frame list, clears the id and returns false, so a five-frame list
						// ends on the fifth tick.
						wab.setImage(ms_cameraTrackingAnimationFrames[ms_trackingAnimationFrame]);
						wabc.setDoNotRepaintParent(false);
						wabc.setHasAlpha(true);
						ms_trackingAnimationFrame = -1;
						ms_cameraTrackingAnimationFrames=null;
						// reset the animation ID
						m_cameraTrackingAnimationID = ThreadTimer.INVALID_ID;
						bRet = false;
					} else {
						wab.setImage(ms_cameraTrackingAnimationFrames[ms_trackingAnimationFrame]);
					}

					// The near or far label is written again on every tick.
					wabc.setText(labelStr);
				}
			}
		}
		return bRet;
	}
	
	private void changeClosedCaptionLocation() {
		// Hides the caption labels and panel, then re-places them for the current PIP location.
		lockScreen(true);
		
		m_closedCaptionPanel.setLabelsVisible(false);
		m_closedCaptionPanel.setVisible(false);
		
		setClosedCaptionLocation();
							
		lockScreen(false);
	}
	
	private void setClosedCaptionPanel() {	    
		// Creates the panel once with this screen as its component listener, or clears the
		// children of an existing one.
		if (m_closedCaptionPanel == null) {
            m_closedCaptionPanel = new ClosedCaption();
            m_closedCaptionPanel.addComponentListener(this);
        } else {
            m_closedCaptionPanel.removeAll();	
		}
		
		if (m_closedCaptionPanel != null) {
		    // Light grey text, no background, scroll settings and a bold font five points above
		    // the baseline size.
		    m_closedCaptionPanel.setForeground(new Color(225, 225, 225)); 
			m_closedCaptionPanel.setBackground(null);	  
			m_closedCaptionPanel.setscroll(50, 2);                          
			m_closedCaptionPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 5, Font.BOLD));

			// The panel is placed before it is added and stays hidden. From the constructor
			// m_currentPipLocation is still 0, so captions start at the top until a piplocation
			// update re-places them.
			setClosedCaptionLocation();
			
			m_closedCaptionPanel.setDoNotRepaintParent(true);
			add(m_closedCaptionPanel);
			m_closedCaptionPanel.setVisible(false);
		}
	}
	
	private void setClosedCaptionLocation() {
		Dimension screenDim = ScreenSetting.getFullScreenSize();
		new PLabel();
        // The width fits 32 'W' characters in the caption font.
        Dimension ccLabelSize = PLabel.getTextDim(GUIFont.getFont(GUIFont.getBaselineSize() + 5, Font.BOLD),
        		"WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
        
        Dimension closedCaptionDim = new Dimension();
        closedCaptionDim.width = ccLabelSize.width;
       
        // the height of the closed caption label is limited to the screen height
        closedCaptionDim.height = Math.min(screenDim.height, (m_closedCaptionPanel.getPreferredSize().height - 30));
        // The height is the panel's preferred height less 30, capped at the screen height.
        m_closedCaptionPanel.setSize(closedCaptionDim);
        
        // PIP locations 1 and 2 put captions at the bottom (caption location 1), centred and 20
        // above the bottom edge; others put them at the top (location 0), 20 down. For example, a
        // 1280x720 screen with a 600x100 caption at the bottom gives x = 640 - 300 = 340 and y =
        // 720 - 100 - 20 = 600.
        if (m_currentPipLocation == 2
        		|| m_currentPipLocation == 1){
        	// closed caption label is placed at bottom
        	m_closedCaptionPanel.setClosedCaptionLocation(1);
        	m_closedCaptionPanel.setLocation((screenDim.width / 2 - closedCaptionDim.width / 2),
        			(screenDim.height - closedCaptionDim.height - 20));
        }
        else {
        	// closed caption label is placed at top
        	m_closedCaptionPanel.setClosedCaptionLocation(0);
        	m_closedCaptionPanel.setLocation(screenDim.width / 2 - closedCaptionDim.width / 2, 20);            			
        }
	}
	
	/**
	 * 
	 * @param showHelperGrid - boolean variable to decide
	 * if we need to show or hide the helper grid image and text on display
	 */
	private void showTouchCameraControlHelperGrid(boolean showHelperGrid) {
		String imageName = "camTouchGrid2.png";
		// The grid image is chosen before show or hide is checked. VGA at 1024x768 uses
		// camTouchGrid2.png, and a dviresolution containing 1280x720 uses the 720p image.
		String _outputSignal = getConfigVar("monitoroutputsignal");
		String _vgaresolution = getConfigVar("vgaresolution");
		String _dviresolution = getConfigVar("dviresolution");
		
		// Decide the image to show based on the following logic
		if ( (_outputSignal.indexOf("VGA") >= 0) &&
				(_vgaresolution.indexOf("1024x768") >= 0)) {
			//show 1024x768 grid image
			imageName = "camTouchGrid2.png";
		} else if (_dviresolution.indexOf("1280x720") >= 0) {
			//show 720p grid image
			imageName = "camTouchGrid2_720p.png";			
		} else {
			Trace.traceError(this, "showTouchCameraControlHelperGrid resolution NOT SUPPORTED");
			return;
		}
		
		// Showing works only in full-screen modes 0 and 4, and pops the grid at 0,0 with the popup
		// frame's default timeout.
		if (showHelperGrid == true) {
			if (m_videoPanelLayoutMode == 0
	        		 || m_videoPanelLayoutMode == 4)  {
								
				m_cameraTouchControlHelperGridPanel = new PImagePanel(imageName);
			
				if (m_cameraTouchControlHelperGridPanel != null) {					
					Dimension popupSize = m_cameraTouchControlHelperGridPanel.getPreferredSize();
					java.awt.Point popupPos = new java.awt.Point(0, 0);        	 	
					PopupFrame.getInstance().showPopup(m_cameraTouchControlHelperGridPanel, popupPos, 
							popupSize, false, PopupFrame.getInstance().getDefaultTimeout());					
				} else {
					Trace.traceError(this, "Failed to create the Camera helper Grid Panel");
				}
			}
		} else {
			// Hiding closes the popup frame only if it is showing, and always drops the panel
			// reference.
			if (m_cameraTouchControlHelperGridPanel != null) {
				if (PopupFrame.getInstance().isShowing()) {
					m_cameraTouchControlHelperGridPanel.removeAll();					
					PopupFrame.getInstance().hide(true);
				}
				m_cameraTouchControlHelperGridPanel = null;
			}
		}		
	}
} // end VideoScreenManager class definition
