package rallavex.screens.videoscreen;

import ceej.awt.CEEJGraphics;
import ceej.awt.CEEJImage;
import ceej.cwt.Attribute;
import ceej.cwt.Matrix;
import ceej.cwt.effects.BitmapShader;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.control.SkinImagePainter;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * Video screen panel that lays out the PIP, DTMF, near/far camera and bar widgets from
 * configuration, listens for timer, config, conference and remote-control messages, and paints the
 * camera icon overlay through a native bitmap shader.
 */
public final class VideoScreenManager extends VideoScreenPanel implements ITimerListener, ComponentListener, IVideoScreenDeviceListener, IPreset
{
    /** Widget variable names */
    private static String ms_nearFarCamera = "nearFarCamera";
    private static String ms_dtmf          = "dtmf";

    /** Controllers *************************************************************/
    private ContentDirector m_contentDir   = null;
    private DisplayManager  m_displayMgr   = null;
    private final ConferenceStats m_confStats = ConferenceStats.getInstance();
    private CameraManager m_cameraMgr;

    /** Variables ***************************************************************/
    private PButton         m_paintCameraIcon = null;
    private TVBar           m_TVBar           = null;
    private MiniBar         m_MiniBar         = null;
    private InfoBar         m_InfoBar         = null;
    /**
     * Static, so the selected near and far cameras are shared by every instance and are refreshed
     * from the camera manager on each init.
     */
    private static int ms_nearCameraSelected = 1;
    private static int ms_farCameraSelected  = 1;

    private Widget          m_monitor2Widget  = null;
    private Widget          m_pipWidget       = null;
    private Widget          m_TVBarWidget     = null;
    private Widget          m_MiniBarWidget   = null;
    private Widget          m_InfoBarWidget   = null;
    private Widget          m_DTMFWidget      = null;

    // Text and PIP display state variables
    private boolean         m_bPipShown = false;
    private boolean         m_bShowTimeElapsed = false;
    private boolean         m_bShowLocalTime = false;
    private boolean         m_bAllowVideoGraphics = true;
    private boolean         m_bCameraPIP = false;  //this is the state of 'camera' pipstate, auto NOT included
    private boolean         m_bRemotePIP = false;  //this is the state of 'auto' pipstate only
    private boolean         m_bHideVideoUntilReady = false;
    private int             m_currentPipLocation = 0;
    public  String          m_controlString = "near";
    private int             m_farSiteCallerIDDisplayTime = 0;

    // Timer stuff
    private int             m_farSiteCallerIDTimer = -1;
    private int             m_timeInCallTimerID = -1;
    private int             m_nTimerInterval = 1000;
    private int             m_insufficientBandwidthTimerID = -1;

    // Screen sizes
    private int m_videoPanelLayoutMode = 0;

    // Screen adjustments

    private Point TVBAR_BOTTOM_LOC_ADJ = null;
    private Point TVBAR_TOP_LOC_ADJ    = null;
    private Point MINIBAR_BOTTOM_LOC_ADJ = null;
    private Point MINIBAR_TOP_LOC_ADJ = null;
    private Point INFOBAR_BOTTOM_LOC_ADJ = null;
    private Point INFOBAR_TOP_LOC_ADJ = null;

    // Helpers
    private boolean m_bActiveScreen = false;


    /**
     * Sets up widgets, timers and subscriptions for this screen. The steps run in a fixed order:
     * widget locations are computed before the bars use them, and the screen is marked active only
     * at the very end.
     */
    public void init()
    {
        super.init();
        Trace.traceDebug("VideoScreenManager = UI ScreenSize =" + ScreenSetting.getCurrentScreenFormat());
        Trace.traceDebug("VideoScreenManager = Video ScreenSize =" + ScreenSetting.getCurrentVideoScreenFormat());

        // Existing video panels are dropped before this screen's widgets are configured.
        m_contentDir.removeVideoPanels();
        updateNearFarControls(m_controlString);
        ms_nearCameraSelected = m_cameraMgr.getCurrentCamera();
        ms_farCameraSelected  = m_cameraMgr.getCurrentFarCamera();

        //
        // Video Source name Widget
        //
        Widget cameraNameWidget = findWidgetVariable("cameraname");
        if( cameraNameWidget != null && cameraNameWidget.getType() == 1 &&
            cameraNameWidget.isValid() )
        {
            ((PComponent) cameraNameWidget.getComponent()).useSkinBackground("CamSelBG",
                    SkinImagePainter.IMAGE_FOCUS_COLOR);
        }

        // Get PIP location
        String cfgvalue = getConfigVar("piplocation");
        // A missing or empty "piplocation" falls back to location 1; any other text is parsed as
        // an integer.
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
            m_bAllowVideoGraphics = true;
        }
        else if ( m_confStats.amIConference() > 0)
        {
            m_bAllowVideoGraphics = false;
        }
        Trace.traceDebug("Current AllowVideoGraphics = " + m_bAllowVideoGraphics);

        Widget nearFarWidget = findWidgetVariable( ms_nearFarCamera );
        if (nearFarWidget != null && nearFarWidget.getType() == 3)
        {
            String str = "VidScreen_DialingPad.png";
            WidgetActionButton but = (WidgetActionButton)nearFarWidget;
            if( but.isValid() )
            {
                PComponent button = (PComponent) but.getComponent();
                button.setDropShadow(true);
                button.setHasAlpha(true);
            }
            nearFarWidget.setVisible(false);
            // The near/far widget is moved only for layout 0 with PIP location 1, or for layout 2;
            // every other combination keeps its skin location.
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
        if (m_DTMFWidget != null && m_DTMFWidget.getType() == 3)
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
            // Screen formats 6 and 4 each have their own DTMF position table, and every other
            // format uses the default one. A PIP location outside 0 to 3 leaves the DTMF widget
            // where the skin put it.
            switch (ScreenSetting.getCurrentScreenFormat())
            {
                case 6:
                    if (m_currentPipLocation == 1)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT_720P);
                    else if (m_currentPipLocation == 2)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT_720P);
                    else if (m_currentPipLocation == 0)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT_720P);
                    else if (m_currentPipLocation == 3)
                        m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT_720P);
                    break;
                case 4:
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

        Widget videoTextWidget = findWidgetVariable("videoscreentext");
        if( videoTextWidget != null && videoTextWidget.getType() == 1 )
        {
            PComponent videoText = (PComponent) videoTextWidget.getComponent();
            videoText.setEnabled(false);
            videoText.setDropShadow(true);
        }
        Widget timeTextWidget = findWidgetVariable("timeincalltext");
        if( timeTextWidget != null && timeTextWidget.getType() == 1 )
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
        if( m_TVBar != null )
        {
            // PIP locations 0 and 3 use the DTMF_BOTTOM_* positions, so in those cases the bar is
            // moved to the top edge. Otherwise it stays at the bottom.
            if( m_currentPipLocation == 3 || m_currentPipLocation == 0 )
            {
                // Move it to the top location
                m_TVBar.setPanelLocation(1);
                // This assumes the "TVBar" widget exists whenever m_TVBar is set.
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
        // The "pipstate" value is expected to be non-null here. Only "Camera" and "Auto" set a
        // flag; any other value leaves both flags false.
        m_bCameraPIP = pipState.equals("Camera");
        m_bRemotePIP = pipState.equals("Auto");

        m_pipWidget = findWidgetVariable("PipPanel");
        if( m_pipWidget != null )
        {
            m_pipWidget.setVisible(false);
            m_bPipShown = false;
        }

        // Any layout mode other than 0 drops the PIP widget entirely. Later code checks
        // m_pipWidget for null before using it.
        if(m_videoPanelLayoutMode != 0 )
        {
            remove(m_pipWidget);
            m_pipWidget = null;
        }

        // On these system types the TV bar is shown only in a call
        if( SystemType.getType() == 23  ||
            SystemType.getType() == 21 )
        {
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
            showTVBar(true);
        }

        if( m_MiniBarWidget != null ) m_MiniBarWidget.setVisible(false);
        if( m_InfoBarWidget != null ) m_InfoBarWidget.setVisible(false);

        if(m_confStats.amIConference() > 0)
        {
            updateFarSiteNames();
            showFarSiteCallerID(true);
        }

        // Setup the time labels
        String cfgstr = getConfigVar("timeelapsed");
        // Any value other than "Elapsed_Time" or "Local_Time" leaves both time labels off.
        m_bShowTimeElapsed = cfgstr.equals("Elapsed_Time");
        m_bShowLocalTime = cfgstr.equals("Local_Time");

        // Start continuous timer to update the elapsed time in a call
        m_nTimerInterval = 1000;
        // This is a repeating one-second timer. The ID is kept so the subscription can be
        // identified later.
        m_timeInCallTimerID = ThreadTimer.getInstance().subscribe(this, m_nTimerInterval, true);
        updateTimeInCall();

        // register for messages
        registerMessage();

        PopupFrame.getInstance().addListener( this );

        m_contentDir.addContentListener(this);

        InterfaceStore.getInstance().set("IVideoScreenDeviceListener", this);

        // Get Far Name display time
        cfgstr = getConfigVar("farnamedisplaytime");
        // "On" stores -1, meaning always display, and "Off" stores 0. Anything else is read as
        // seconds, for example "5" becomes 5000 ms.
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
        if( m_farSiteCallerIDDisplayTime != 0 && m_farSiteCallerIDTimer == -1 &&
            m_farSiteCallerIDDisplayTime > 0  )
        {
            m_farSiteCallerIDTimer = ThreadTimer.getInstance().subscribe(this,
                m_farSiteCallerIDDisplayTime, false);
        }

        //In a Call: update farname
        if(m_confStats.amIConference() > 0)
        {
            String activeConference = m_confStats.getActiveConference();
            setFarSiteCallerID(m_confStats.getIncomingSpeakerName(activeConference));
            showFarSiteCallerID(true);
        }

        //Sets the Near Camera Icon
        updateCameraIcons();

        // Near camera tracking state
        if (FeatureSet.isCameraTrackingCapable())
        {
            String trackingModeString = m_cameraMgr.getCameraTrackingMode("near");
            if (!trackingModeString.equals("off"))
            {
                displayTracking(trackingModeString);
                updateCameraNearFarIcon(trackingModeString, true, "near");
            }
        }

        updateVideoAvailableText();

        if( m_bHideVideoUntilReady )
        {
            setBackground("NoVideoBleed");
            PVideoComponent.setVideoBackgroundColor( GUIColor.asConstant("NoVideoBleed"));
        }

        // This is a one-shot one-second timer, subscribed only if none is already pending.
        if(m_insufficientBandwidthTimerID == -1)
        {
            m_insufficientBandwidthTimerID = ThreadTimer.getInstance().subscribe(this, 1000, false);
        }
        // This is set last, so the screen is flagged active only after every subscription and
        // widget is in place.
        m_bActiveScreen = true;

    } // init


    /**
     * Registers for system, conference, config and remote-control messages. The numeric IDs are
     * passed through exactly as the message layer defines them.
     */
    private void registerMessage()
    {
        subscribe(2);

        // Register for conference messages
        subscribe(5, 23);
        subscribe(5, 24);
        subscribe(6, 31);
        subscribe(9);
        subscribe(1, 81);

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
     * Must be paired with postPaintInit, which releases both the suspend and the freeze.
     */
    public void prePaintInit()
    {
        // freeze video display
        m_displayMgr.freezeVideoDisplayNew(true);
        m_displayMgr.suspendDisplayChanges( true );
    }

    /**
     * Display changes are released before the PIP is shown so that the PIP change takes effect.
     * The video is unfrozen last, after the PIP state is settled.
     */
    public void postPaintInit()
    {
        // Enable display changes
        m_displayMgr.suspendDisplayChanges( false );

        //show Remote/Auto PIP or show Local/Camera PIP based on user config
        String pipState = ConfigurationManager.getInstance().getConfigVar("pipstate");
        // A "pipstate" of "On" shows the PIP just as "Auto" does, even though m_bRemotePIP only
        // reflects "Auto".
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
     * A pending camera icon is a one-shot request: it is cleared after any paint, whether the icon
     * fast path ran or not.
     */
    public void paint(Graphics g)
    {
        if( m_paintCameraIcon != null )
        {
            Rectangle clip = g.getClipRect();
            Rectangle rec = m_paintCameraIcon.getBounds();

            // The icon-only path is taken only when the clip exactly equals the icon bounds. Any
            // other clip falls back to a full panel paint.
            if (rec.equals(clip))
            {
                // Without the CEEJ runtime, a clip that matches the icon paints nothing and only
                // clears the request.
                if (SystemConstraint.m_bUsingCEEJ_JVM )
                {
                    CEEJGraphics cg = CEEJGraphics.getExtendedGraphics(g);
                    Attribute atr = cg.getAttribute();
                    ceej.cwt.Graphics gs = cg.getGraphics();

                    atr.setMode(2, 255);

                    // The icon and its children are rendered offscreen, then drawn as a
                    // shader-filled rectangle at the icon's bounds.
                    Image img = createOffScreenImage( m_paintCameraIcon );
                    Graphics gOffScreen = img.getGraphics();

                    gOffScreen.setFont( m_paintCameraIcon.getFont() );

                    // paint all children to offscreen bitmap
                    m_paintCameraIcon.paint( gOffScreen );
                    int bitmap = ( (CEEJImage) (Object) img ).getNativeBitmap();
                    // A zero native bitmap means there is nothing to draw, so the shader step is
                    // skipped.
                    if( bitmap != 0 )
                    {
                        new Matrix().translate( rec.x, rec.y );
                        BitmapShader shader = new BitmapShader();
                        shader.setBitmap( bitmap );
                        shader.setTileMode( 0 );
                        atr.applyShader( shader );

                        // save/restore keeps the translation local to this draw, and clearing the
                        // shader afterward stops later fills from being textured with the icon.
                        gs.save();
                        gs.translateMatrix( rec.x+cg.getTranslateX(), rec.y+cg.getTranslateY() );
                        atr.setFillMode();
                        gs.drawRect( 0, 0, rec.width, rec.height, atr );
                        gs.restore();
                        atr.applyShader( null );
                    }

                    // Mode 2 is restored whether or not anything was drawn.
                    atr.setMode(2, 255);
                }
            }
            else
            {
                // The background is erased first only when a second-monitor widget exists and the
                // system type is neither 23 nor 21.
                if(m_monitor2Widget != null && SystemType.getType() != 23 &&
                   SystemType.getType() != 21)
                {
                    eraseBackground(g);
                }
                super.paint(g);
            }
            m_paintCameraIcon = null;
        }
        else
        {
            if(m_monitor2Widget != null && SystemType.getType() != 23 &&
                   SystemType.getType() != 21)
            {
                eraseBackground(g);
            }
            super.paint(g);
        }
    }

    /**
     * Same offscreen-to-shader draw as the camera icon path, but for any component, drawn in mode
     * 1 and then restored to mode 2. Without the CEEJ runtime it does nothing.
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

            // Mode 2 is restored even when no bitmap was produced.
            atr.setMode(2, 255);
        }
    }




} // end VideoScreenManager class definition
