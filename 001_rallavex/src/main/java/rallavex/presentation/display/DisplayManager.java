/*
 * Keeps one shared DisplayManager that owns four display devices (indexed 0 to 3), the list of
 * active video panels, and the mapping from video sources to those panels. Configuration updates,
 * native video-output and frame-complete messages, component resize events from PVideoComponent
 * and timer expiries all arrive here and end in updateVideoPanels. That method works in three
 * passes: it picks a new source for every panel, detaches panels whose source changes, then
 * attaches the new sources. Monitor 1 can be frozen while changes are batched. Static counters
 * track frame-add commands still pending, so the freeze is released and the content director
 * notified only after those commands complete.
 */
package rallavex.presentation.display;

import com.rallavex.system.Display;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.PresentationConstants;
import rallavex.constants.SystemType;
import rallavex.control.IDisplayMgr;
import rallavex.control.PPIPPanel;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.DefaultListener;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.device.DisplayDevice;
import rallavex.presentation.display.device.VCRMonitorDevice;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Manages the display and each connected display device (both built-in and external). Also 
 * maintains the current status of each video source. Video tracking is relatively high overhead, 
 * so it should be used only when it's really needed (see tracking functions below).
 */
public class DisplayManager 
    implements IMessageListener, VideoSourceListener, VideoPanelControl, DisplayDeviceControl, 
               MultiPointControl, ComponentListener, IDisplayMgr, ITimerListener, DefaultListener
{
    /// Flag/switch used to enable display/trace of debug output
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Created on the first getInstance call and kept for the life of the process; init runs only
     * once, right after it is assigned.
     */
    private static DisplayManager ms_instance = null;

    // length of time to hide PIP during a snapshot receive
    public static final int SNAPSHOT_HIDE_PIP_TIME = 15000;

    // video tracking switches and counters
    private static boolean ms_bTrackingVideoCommands    = false;
    /**
     * Counts frame-add commands sent while tracking is on. addPanelCommandSent increments it and
     * each completion message decrements it. When it reaches zero after tracking has stopped,
     * notifyVideoListener runs, either at once or after m_notifyDelay.
     */
    private static int     ms_numTrackedPendingFrameAdds = 0;
    /**
     * Milliseconds that addPanelCommandCompleted waits, by resetting the tracking timer, between
     * the last tracked command finishing and the client being told the video is complete.
     */
    private static final int DEFAULT_NOTIFY_COMPLETE_DELAY = 50;  // delay before the client is notified of video complete (after active commands finish)

    /**
     * Counts frame-add commands sent while monitor 1 is locked. The freeze on monitor 1 is
     * released only when this is zero, or when the freeze timer fires. lockMon1VideoChanges(true)
     * resets it to zero and releaseMon1VideoFreeze clears it.
     */
    private static int ms_numPendingFrameAdds = 0;

    /// lock states for video changes on monitor 1 and monitor 2
    private static boolean ms_bLockMon1VideoChanges = false;
    /**
     * Holds the last lock state given to lockMon2VideoChanges. updateVideoPanels reads it to
     * unlock panel 2 when that panel keeps its source.
     */
    private static boolean ms_bLockMon2VideoChanges = false;

    /**
     * Used for both the monitor 1 freeze timer and the video-tracking timer. Whatever is still
     * pending after 2000 ms, update(int) forces the release or the notification.
     */
    private static final int MAX_VIDEO_FREEZE_TIME        = 2000;  ///< maximum time (ms) to wait for video commands to finish before un-freezing video

    // priority tables for determining which panel is used for video source
    private static final int[] VIDEO_CP_PRIORITY      = {0};
    /**
     * Order in which findBestAvailGraphicsPanel tries panel names for content: 0, then 6, 3, 1, 4.
     * getVideoPanelPriority also returns it for source type 1. Unlike the other tables it is not
     * final.
     */
    private static      int[] ms_videoContentPriority = {0, 6, 3, 1, 4};
    /**
     * Panel-name order for far video (source type 4). numFarVideoPanelsAvailable walks the same
     * table to count free far-capable panels.
     */
    private static final int[] VIDEO_FAR_PRIORITY     = {0, 6, 2, 1, 4, 3};
    /**
     * Panel-name order that getVideoPanelPriority returns for every source type other than 1, 2
     * and 4, including near video (type 8).
     */
    private static final int[] VIDEO_NEAR_PRIORITY    = {0, 1, 6, 2, 4, 3};

    private int m_remoteVideoSourceStreamID = -1;
    
    // used for special video panels that can't used in the standard priority scheme
    private VideoPanel m_vcrVideoPanel = null;

    /**
     * Panel for monitor index 3. Like m_vcrVideoPanel, enableDisplayDevice builds it directly
     * instead of adding it to m_videoPanelList, so findVideoPanelByName never finds it. It gets
     * its source only through updateMon4VideoPanel.
     */
    private VideoPanel m_mon4VideoPanel = null;


    // used to determine if a far video source should be used (a priority far source is a source that is unlocked, even if in a preset or broadcast)
    private VideoSource m_priorityFarVideoSource = null;
    
    /**
     * The PIP component registered by the UI. Its VideoPanel is the list panel named 3, created in
     * registerPIP and removed in unregisterPIP.
     */
    private PPIPPanel m_pipPanel = null;  ///< Pointer to PIP panel to be displayed

    /**
     * Set by updateVideoPanels when the continuous-presence source (type 2) gets a panel, and
     * cleared when none is free. isPipAllowed reads it to block PIP while CP is shown.
     */
    VideoPanel m_continuousPresencePanel = null;  ///< Pointer to CP panel to be displayed

    /**
     * Valid only while a received snapshot is hiding the PIP. isPipAllowed treats a valid id,
     * together with monitor1content, as a reason to refuse PIP. When the timer fires, update(int)
     * resets the id and registers the PIP again.
     */
    private int m_snapshotHidePIPTimerID = ThreadTimer.INVALID_ID;   ///< id of timer used delay showing PIP after a snapshot is received 
    private boolean m_bGraphicsOnMonitor1or2 = true;

    // this is used to preserve the existing list of video panels during a panel remove (it is then
    // used to assign the new stream ID during a source type change)
    private Vector m_oldVideoPanelList = null;

    // current/last far talker is used to track who the current talker is
    private int m_currentTalker = 0;
    /**
     * setCurrentTalker copies the current talker here before replacing it, unless the current
     * talker is 8.
     */
    private int m_lastFarTalker = 0;

    // frozen snapshot display - this is a pointer to the last display frozen prior to a snapshot post
    private DisplayDevice m_frozenSnapshotDisplay = null;

    // PIP/main panel souce swap state
    private boolean m_bNearFarSwap = false;
	/**
	 * Read by the content-swap step of updateVideoPanels to choose what panel 0 shows. The default
	 * "None" matches none of the values checked there, so panel 0 keeps its earlier choice.
	 */
	private String  m_NearFarContentSwap = "None";// Near Far Swap use for content in DualMonitor
    // PIP/main panel swap pending state
    private boolean m_bNearFarSwapPending = false;
    
    /**
     * Delay used by addPanelCommandCompleted. A value of 0 or less makes it notify the listener at
     * once instead of resetting the timer.
     */
    private int m_notifyDelay = DEFAULT_NOTIFY_COMPLETE_DELAY;

    // multipoint presentation mode (full screen vs discussion mode)
    private int m_multiPointPresentationMode = 0;

    /// master table used to track and manage all video sources
    private VideoSourceContainer m_videoSourceContainer;
    
    /// table of all possible display devices (enabled and disabled) - array is indexed by monitor number
    private PVector m_displayDeviceList;
    
    /// list of currently active (created) video panels
    private Vector m_videoPanelList;
    
    /// flag set when display changes are suspended
    private boolean m_bSuspendDisplayChanges;
    
    private ContentDirector    m_contentDir;
    
    private ConfigurationManager m_config;
    /**
     * Valid only while monitor 1 is frozen by lockMon1VideoChanges. releaseMon1VideoFreeze clears
     * it before it unsubscribes the timer.
     */
    private int  m_videoFreezeTimerID   = ThreadTimer.INVALID_ID;  ///< timer that enables video if it's still disabled when timer expires
	/**
	 * Started by stopTrackingVideoCommands when tracked commands are still outstanding.
	 * notifyVideoListener resets it to INVALID_ID.
	 */
	private int m_videoTrackingTimerID = ThreadTimer.INVALID_ID; ///< id of video complete tracking timer - if no tracked commands complete within this time, listener is notified of video complete

    /**
     * Cleared by handleGraphicsDisplayChange when content is routed to the VGA or embedded
     * processor outputs. onSnapshotClear then also sends an explicit native snapshot-remove
     * command.
     */
    private boolean m_bGraphicsEnabledForMonitor1or2 = true; ///< flag set/cleared when graphics can be (or should not be) displayed on monitor 1 or 2
   
    /**
     * Cleared while a resolution or output-signal change takes a monitor down and brings it back
     * up. While it is false, componentResized neither creates panels nor tells the component its
     * new location, so no panel is built mid-change.
     */
    private boolean m_bUpdateVideoPanelWhenComponentResizing = true;
	
	/**
	 * When set, systemSleep(0, false) puts monitor 0 to sleep instead of waking it, and clears the
	 * flag. The override therefore applies to one wake request only.
	 */
	private boolean m_bSleepOverride = false;
	
	
    /// Constructor is private - needs to insure that DisplayManager is singleton
   private DisplayManager()
   {
   }

   // screens on which video is shown in PIP
     private  String m_screenlist[] = {
		 "videoscreen" ,
		 "near" ,
		 "far" ,
		 "camera" ,
		 "graphicsbutton" ,
		 "preset",
		 "auto" ,
   };

    /**
     * Order matters here. Configuration and subscriptions come first, then the source container
     * and the four devices, then the output status query (which needs the devices), then the panel
     * list, and only after that the panels for enabled monitors.
     */
    private void init() 
    {
        m_config = ConfigurationManager.getInstance();
        m_contentDir = ContentDirector.getInstance();
        
        m_multiPointPresentationMode = 0;
        
        m_currentTalker = 0;
        m_lastFarTalker = 0;
        
        // Subscribes to native VGA and video-output events and to every configuration key that
        // processConfigurationUpdateMsg handles. Each key's later update arrives through
        // update(Message).
        MessageRegistrar msgReg = MessageRegistrar.getInstance();
        msgReg.subscribe(MessageConstants.VID, MessageConstants.VID_VGA, this);
        msgReg.subscribe(MessageConstants.VID, MessageConstants.VID_VIDEOOUTPUT, this);

        //listen for configuration variable change
        msgReg.subscribeConfigUpdate("monitor1display",this);
        msgReg.subscribeConfigUpdate("monitor2display",this);
        msgReg.subscribeConfigUpdate("monitor3display",this);
        msgReg.subscribeConfigUpdate("monitor4display",this);
        msgReg.subscribeConfigUpdate("monitoroutputsignal", this);
        msgReg.subscribeConfigUpdate("monitoroutputsignal1", this);
        msgReg.subscribeConfigUpdate("monitoroutputsignal2", this);
        msgReg.subscribeConfigUpdate("monitoroutputsignal3", this);
        msgReg.subscribeConfigUpdate("monitor1content",this);
        msgReg.subscribeConfigUpdate("monitor1near",this);
        msgReg.subscribeConfigUpdate("monitor1far",this);
        msgReg.subscribeConfigUpdate("monitor2content",this);
        msgReg.subscribeConfigUpdate("monitor2near",this);
        msgReg.subscribeConfigUpdate("monitor2far",this);
        msgReg.subscribeConfigUpdate("monitorvcrcontent",this);
        msgReg.subscribeConfigUpdate("monitorvcrnear",this);
        msgReg.subscribeConfigUpdate("monitorvcrfar",this);
        msgReg.subscribeConfigUpdate("monitor3copy",this);
        msgReg.subscribeConfigUpdate("monitor4content",this);

        msgReg.subscribeConfigUpdate("vgaresolution", this);
        msgReg.subscribeConfigUpdate("vgaresolution1", this);
        msgReg.subscribeConfigUpdate("vgaresolution3", this);
        msgReg.subscribeConfigUpdate("dviresolution", this);
        msgReg.subscribeConfigUpdate("dviresolution1", this);
        msgReg.subscribeConfigUpdate("dviresolution3", this);
    	
        msgReg.subscribeConfigUpdate("componentresolution", this);     
        msgReg.subscribeConfigUpdate("componentresolution1", this);   
        msgReg.subscribeConfigUpdate("componentresolution3", this);  
        
        msgReg.subscribeConfigUpdate("peopledisplaymode", this);   
        msgReg.subscribeConfigUpdate("contentdisplaymode", this);
        
		msgReg.subscribeConfigUpdate("pipswapped", this);
        
        // Must exist before any panel is created, because enableDisplayDevice leads to
        // updateVideoPanels, which reads sources from this container.
        m_videoSourceContainer = new VideoSourceContainer();
        
        // create a display device for each monitor
        m_displayDeviceList = new PVector(4); 
        
        // Creates exactly four devices, one per monitor index 0 to 3. The list index is the
        // monitor number used throughout the class.
        for (int i=0; i<4; i++) 
        {
            m_displayDeviceList.addElement(DisplayDevice.createDisplayDevice(i));
        }
        
        // Fills each device's attached state, signal type, resolution and refresh rate from the
        // native reply before any panel sizes are taken from it.
        queryVideoOutputStatus();
        
        // Must be created before the enableDisplayDevice calls below, since newVideoPanel and
        // updateVideoPanels walk this list.
        m_videoPanelList = new Vector(8);

        // creates a VideoPanel for the display when each display device is enabled
        enableDisplayDevice(0);
        
        // Monitor 0 is always enabled. The other monitors are enabled only when their
        // monitorNdisplay setting is not "Off".
        if (!m_config.getConfigVar("monitor2display").equals("Off")) {
            enableDisplayDevice(1);
        }

        // handle the behavior of vcr output relative to monitor 3
        if (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION) {
            // it has a video panel
            if (!m_config.getConfigVar("monitor3display").equals("Off")) {
                // Monitor index 2 gets its own panel only when the VCR output is full-function.
                // Otherwise the two system types checked below only have their VCR output set from
                // configuration.
                enableDisplayDevice(2);
            }
        } else {
            // it has no video panel. 
            if ((SystemType.getType() == SystemType.HDX8000) ||
                (SystemType.getType() == SystemType.HDX8000HD)) {
                // set the VCR output back to the original state
                VCRMonitorDevice.setVCROutputBasedOnConfiguration();  
            }
        }

        if (!m_config.getConfigVar("monitor4display").equals("Off")) {
            enableDisplayDevice(3);
        }

        // Sets m_bGraphicsEnabledForMonitor1or2 from the current content settings and runs the
        // first full source assignment.
        handleGraphicsDisplayChange();
        
        // set the static members accessed by PPIPPanel, PVideoComponent
        PVideoComponent.setComponentListener(this);
        // Hands this instance to the static hooks of the UI video components, so their resize
        // events and PIP registrations reach componentResized and registerPIP.
        PPIPPanel.setDisplayMgrInterface(this);

        String mode;
        // Maps the "mpmode" setting to a presentation mode. "Full_Screen" and "Discussion" are
        // matched exactly; anything else, including an unset value, falls back to PRESENTATION.
        mode = m_config.getConfigVar("mpmode");
        if (("Full_Screen").equals(mode)) 
        	{
        	updateMPDisplayMode(PresentationConstants.FULL_SCREEN);
        	}
	    else if (("Discussion").equals(mode))
	    	{
	    	updateMPDisplayMode(PresentationConstants.DISCUSSION);
	    	}
	    else 
	    	{
	    	updateMPDisplayMode(PresentationConstants.PRESENTATION);
	    	}

        // Asks the native layer for VGA information. The answer is expected to come back as a
        // VID_VGA message handled by processVidVgaMsg.
        NativeAccess.sendMessage("vga info");   // for getting VGA info 
        
        // Sends the pixel aspect ratio settings for people and content video, worked out from the
        // displays just set up.
        updateVideoRxPARPeople();
        updateVideoRxPARContent();
    }
    
    /// singleton instance accessor
    public static synchronized DisplayManager getInstance()
    {
        // The instance is assigned before init runs. Because the method is synchronized and Java
        // locks are reentrant, a getInstance call made during init on the same thread gets this
        // instance back instead of building a second one.
        if (ms_instance == null) {
            ms_instance = new DisplayManager();
            ms_instance.init();
        }
        return ms_instance;
    }
    
    public void shutdown()
    {
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM, this);
        
        dumpStat();
    }

    public void dumpStat()
    {
    }

    
    /// PIP panel registration
    public void registerPIP(PPIPPanel pip)
    {
        // Only one PIP component is kept. Registering a new one first unregisters the old one,
        // which deletes panel 3.
        if (m_pipPanel != null) {
            unregisterPIP(m_pipPanel);
        }
        m_pipPanel = pip;
        
        if (isPipAllowed()) {
            Rectangle rect = new Rectangle(0,0,0,0);
            // Creates the PIP video panel (name 3) with an empty rectangle, full source mask 15,
            // on monitor 0. The real size arrives later through componentResized. Nothing is
            // created while isPipAllowed is false.
            newVideoPanel(3, rect, 15, 0);
        }
    }
    
    /// PIP panel un-registration
    public void unregisterPIP(PPIPPanel pip)
    {
        // Ignored unless the caller passes the PIP that is currently registered, so a stale
        // component cannot remove the live PIP panel.
        if (pip == m_pipPanel) {
            deleteVideoPanel(3);
            m_pipPanel = null;
        }
    }
    
    
    //--------------------------------------------------------------------------------------------------------
    // interface implementation for ITimerListener
    
    /// timer update
    public boolean update(int id)
    {
        // Always returns false, so every timer this class subscribes fires once. Each expiry is
        // matched against the stored timer ids.
        boolean bKeepRunning = false;  // default is to NOT restart timers
        
        // The snapshot timer id is reset before registerPIP runs, so isPipAllowed no longer sees a
        // snapshot in progress and the PIP panel can be recreated.
        if (id == m_snapshotHidePIPTimerID) {
            m_snapshotHidePIPTimerID = ThreadTimer.INVALID_ID;
            if (m_pipPanel != null) {
                // renable PIP after a delay
                registerPIP(m_pipPanel);
            }
        } else if (id == m_videoFreezeTimerID) {

            // Freeze timeout: releases monitor 1 even if frame-add completions have not all
            // arrived.
            releaseMon1VideoFreeze();
            
        } else if (id == m_videoTrackingTimerID) {
        	// Tracking timeout, or the short delay after the last tracked command: tells the
        	// content director the video is complete and resets the tracking state.
        	notifyVideoListener();
        }
        
        return bKeepRunning;
    }
    
    
    //--------------------------------------------------------------------------------------------------------
    // message handling code
    
    private void processConfigurationUpdateMsg(Message msg)
    {
        // Parameter 0 is the configuration key and parameter 1 its new value. Keys are compared
        // ignoring case and only the first matching branch runs. For example,
        // "monitoroutputsignal" (no digit) maps to monitor 0 and "vgaresolution3" maps to monitor
        // 3. No resolution key maps to monitor 2.
        String param0 = msg.parameterAt(0);
        String param1 = msg.parameterAt(1);
        
        if (param0.equalsIgnoreCase("monitor2display")) {
            handleMonitorChange(1, param1);
        } else if (param0.equalsIgnoreCase("monitor1display")) {
            handleMonitorChange(0, param1);
        } else if (param0.equalsIgnoreCase("monitor3display")) {
            handleMonitorChange(2, param1);
        } else if (param0.equalsIgnoreCase("monitor4display")) {
            handleMonitorChange(3, param1);
        }else if (param0.equalsIgnoreCase("monitoroutputsignal1")) {
        	handleMonitorOutputSignalChange(1, param1);
        } else if (param0.equalsIgnoreCase("monitoroutputsignal")) {
        	handleMonitorOutputSignalChange(0, param1);
        }else if (param0.equalsIgnoreCase("monitoroutputsignal2")) {
        	handleMonitorOutputSignalChange(2, param1);
        }else if (param0.equalsIgnoreCase("monitoroutputsignal3")) {
        	handleMonitorOutputSignalChange(3, param1);
        } else if (param0.equalsIgnoreCase("vgaresolution")) {
            handleResolutionChange(0, param1);  
        } else if (param0.equalsIgnoreCase("vgaresolution1")) {
            handleResolutionChange(1, param1);  
        } else if (param0.equalsIgnoreCase("vgaresolution3")) {
            handleResolutionChange(3, param1);  
		} else if (param0.equalsIgnoreCase("dviresolution")) {
            handleResolutionChange(0, param1);  
        } else if (param0.equalsIgnoreCase("dviresolution1")) {
            handleResolutionChange(1, param1);  
        } else if (param0.equalsIgnoreCase("dviresolution3")) {
            handleResolutionChange(3, param1);
        }else if (param0.equalsIgnoreCase("componentresolution")) {
            handleResolutionChange(0, param1);  
        } else if (param0.equalsIgnoreCase("componentresolution1")) {
            handleResolutionChange(1, param1);  
        } else if (param0.equalsIgnoreCase("componentresolution3")) {
                handleResolutionChange(3, param1); 
		} else if (param0.equalsIgnoreCase("pipswapped")) {
            // Only a value that differs from the current swap state triggers a swap, so a repeated
            // "pipswapped" update changes nothing.
            boolean b = rallavex.util.Math.atoiBoolean(param1);
            if (b != m_bNearFarSwap) {
                handleNearFarVideoSwap(b);
            }
        } else if (param0.equalsIgnoreCase("monitor2near") ||
                   param0.equalsIgnoreCase("monitor2far") ||
                   param0.equalsIgnoreCase("monitor2content")) {// handle content restriction rules
            // Any of the near, far or content permission keys for a monitor recomputes the source
            // masks of that monitor's panels and reassigns sources.
            handleMonitorVideoRestrictions(1);
        } else if (param0.equalsIgnoreCase("monitor1near") ||
                   param0.equalsIgnoreCase("monitor1far") ||
                   param0.equalsIgnoreCase("monitor1content")) {
            handleMonitorVideoRestrictions(0);
        } else if (param0.equalsIgnoreCase("monitorvcrnear") ||
                   param0.equalsIgnoreCase("monitorvcrfar") ||
                   param0.equalsIgnoreCase("monitorvcrcontent")) {
            handleMonitorVideoRestrictions(2);
        } else if (param0.equalsIgnoreCase("monitor4content")) {
            handleMonitorVideoRestrictions(3);
		}else if (param0.equalsIgnoreCase("peopledisplaymode") 
        		|| param0.equalsIgnoreCase("contentdisplaymode")){
            // Both people and content display-mode keys resize full-screen panels. The new value
            // itself is not passed on; the panels read their own settings.
            handleVideoZoom(param1);
		}else if (param0.equalsIgnoreCase("monitor3copy")) {
            // Only reprograms the VCR output, on the two system types checked in
            // handleMonitor3Copy.
            handleMonitor3Copy();
        }
    }

    private void processVidVgaMsg(Message msg)
    {
        // Handles a VID_VGA message whose parameter 1 is "out". Parameter 2 "attached" marks the
        // display plugged in, and an optional parameter 3 gives its resolution. Any other state
        // marks it unplugged and empties the stored resolution.
        if (msg.parameterAt(1).equals("out")) {
            if (msg.parameterAt(2).equals("attached")) {
				String state = "True";
				m_config.setConfigVar("vcnxdisplaypluggedin", state, false);
				String resolution;
				
				if (msg.parameterCount() >= 4) {
					resolution = msg.parameterAt(3);
					m_config.setConfigVar("visualconcertoutputresolution", resolution, false);
				}
			} else {
				m_config.setConfigVar("vcnxdisplaypluggedin", "False", false);
				m_config.setConfigVar("visualconcertoutputresolution", "", false);
			}
		}
    }

    private boolean isMonitor2VideoAndContentEnabledForVGAProcOutput()
    {
        // True only when all four hold: the system supports the embedded processor, monitor 2 is
        // not off, monitor 2's output signal is "VGA", and monitor 2 is allowed to show content.
        return FeatureSet.isSystemEmbeddedVisualConcertCapable()&&
	        (! m_config.getConfigVar("monitor2display").equals("Off")) &&
	        m_config.getConfigVar("monitoroutputsignal1").equals("VGA") &&
	        m_config.getConfigVarBoolean("monitor2content");
    }

	
    public void handleGraphicsDisplayChange()
    {
        // Starts from true and clears the flag if content is routed to the VGA output, to the
        // processor output, or to monitor 2 under the condition above. The full source
        // reassignment then runs.
        m_bGraphicsEnabledForMonitor1or2 = true;
        if ((m_config.getConfigVarBoolean("monitorvgacontent")) ||
            (m_config.getConfigVarBoolean("visualconcertcontent")) ||
            isMonitor2VideoAndContentEnabledForVGAProcOutput()
            ) {
            m_bGraphicsEnabledForMonitor1or2 = false;
        }
        updateVideoPanels();
    }

    private void handleResolutionChange(int iMonitor, String param1)
    {
        // Resolution changes are ignored while a call is in progress.
        // m_bUpdateVideoPanelWhenComponentResizing is not touched on this early return.
        if (ConfigurationManager.isSystemInCall() == true) {
            return;
        }

        // Stops componentResized from creating panels while the monitor is taken down and brought
        // back; it is set back to true on every path past this point.
        m_bUpdateVideoPanelWhenComponentResizing = false;
        DisplayDevice mon = (DisplayDevice) m_displayDeviceList.elementAt(iMonitor);
        // Acts only when the device reports format type 2, 3 or 4. The inner test then requires
        // the monitor to be configured on, or to be monitor index 2 on the two system types
        // checked whose VCR output is not full-function.
        if (mon.getFormatType() == 2 || 
            mon.getFormatType() == 4 ||
            mon.getFormatType() == 3) {
            if (mon.getConfigurationOnOffSetting() != 0 ||
                (mon.getConfigurationOnOffSetting() == 0 &&
                 (((SystemType.getType() == SystemType.HDX8000) ||
                  (SystemType.getType() == SystemType.HDX8000HD))) &&
                 mon.getMonitorNum() == 2 &&
                 ConfigSet.getVCROutputStates() != PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION)) {
                // down monitor first
                if ((mon.getMonitorNum() == 0) ||
                    (mon.getMonitorNum() == 1) ||
                    (mon.getMonitorNum() == 3) ||
                    ((mon.getMonitorNum() == 2) && 
                    (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION))) {
                    // The device's panel is torn down only for monitors 0, 1 and 3, or monitor 2
                    // with a full-function VCR output. In the other monitor 2 case only the VCR
                    // output is reprogrammed below.
                    disableDisplayDevice(iMonitor); 
                }
                
                // Update the display resolution of the system
                if (mon.getMonitorNum() == 0) { 
                    // Only monitor 0 changes the system screen resolution. The native resolution
                    // update is skipped when there is no subsystem, but the screen format is
                    // always refreshed.
                    if (NativeAccess.getInstance().HasSubSystem())
                    {                
                        Display.updateResolution();
                    }
                    ConfigurationManager.setupScreenFormat();
                    // The anonymous AsyncEvent subclass defers a source reassignment to its
                    // processAsynchEvent callback instead of running it inline during the
                    // resolution switch.
                    new AsyncEvent(this) {
                        public void processAsynchEvent() {
                            updateVideoPanels();
                        }
                    };
                }       

				// wait for videooutput to close
				try {
					// Blocks the calling thread for 300 ms so the video output can close before
					// the device is enabled again. An interrupt is only traced and the wait is not
					// retried.
					Thread.currentThread().sleep(300);
					Trace.traceDebug("after closing videooutput, wait 300 milliseconds");
				}
				catch(InterruptedException e) {
					Trace.traceDebug("closing videooutput wait exception: e = " + e.toString());
				}

                // enable the monitor
                if ((mon.getMonitorNum() == 0) ||
                    (mon.getMonitorNum() == 1) ||
                    (mon.getMonitorNum() == 3) ||
                    ((mon.getMonitorNum() == 2) &&
                    (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION))) {
                    // Recreates the device's panel at the new display dimensions, for the same
                    // monitors that were disabled above.
                    enableDisplayDevice(iMonitor);
                }
                // update the PAR based on the resolution
                updateVideoRxPARPeople();
                updateVideoRxPARContent();
                //refresh
                updateVideoPanels();

                // handle the behavior of vcr output relative to monitor 3
                updateVCROutputUponMonitorConfigurationChange(iMonitor);
                // Reapplies the configured VCR output state on the two system types checked when
                // the VCR output is not full-function.
                if (ConfigSet.getVCROutputStates() != PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION) {
                    if ((SystemType.getType() == SystemType.HDX8000) ||
                        (SystemType.getType() == SystemType.HDX8000HD)) {
                        // set the VCR output to the states according to resolution 
                        VCRMonitorDevice.setVCROutputBasedOnConfiguration();  
                    }
                }
                
                // notify that the resolution of the main monitor changed
                if (mon.getMonitorNum() == 0) {
                    // Posts a SCREEN_RELOAD message, but only when the main monitor (index 0)
                    // changed.
                    Message resolutionChangeMsg = MessageFactory.getInstance().getMessage(
                        MessageConstants.SCREEN,
                        MessageConstants.SCREEN_RELOAD, null, null);
                    MessageRegistrar.getInstance().post(resolutionChangeMsg);
                }
            }
        }
        m_bUpdateVideoPanelWhenComponentResizing = true;  
    }

    private void handleMonitorVideoRestrictions(int iMonitor)
    {
        // For monitors 0 and 1 every list panel on that device recomputes its source mask. A
        // sleeping monitor 1 is woken first, so its panel exists to be updated.
        if (iMonitor == 1 || iMonitor == 0) {
            // return monitor 2 back from sleep
            if (iMonitor == 1) {
                if (isMon2InSleep() == true) {
                    systemSleep(1, false);
                }
            }

            for (int i=0; i<m_videoPanelList.size(); i++) {
                VideoPanel vp = (VideoPanel) m_videoPanelList.elementAt(i);
                DisplayDevice dd = vp.getDisplayDevice();
                if (dd != null && dd.getMonitorNum() == iMonitor) {
                    vp.updateVideoSourceMask();
                }
            }
        } else if (iMonitor == 2) {
            // The VCR and monitor-index-3 panels are not in m_videoPanelList, so they are updated
            // through their own fields.
            if (m_vcrVideoPanel != null) {
                m_vcrVideoPanel.updateVideoSourceMask();
            }
        } else if (iMonitor == 3) {
            if (m_mon4VideoPanel != null) {
                m_mon4VideoPanel.updateVideoSourceMask();
            }
        }
        // PAR values and the content director are refreshed because the set of monitors allowed to
        // show content may have changed, and sources are then reassigned under the new masks.
        updateVideoRxPARPeople();
        updateVideoRxPARContent();
        
        m_contentDir.notifyContentChanged();
		updateVideoPanels();

    }

    private void handleVideoZoom(String value)
    {
        // update video size and/or location of all full screen video panels
        for (int i=0; i<m_videoPanelList.size(); i++) {
            // Only full-screen panels are resized. A size/location update is sent only when
            // updateVideoSizeLocation reports that something changed.
            VideoPanel vp = (VideoPanel) m_videoPanelList.elementAt(i);
            if (vp != null) {
                if (vp.isPanelFullScreen() == true) {
                    if (vp.updateVideoSizeLocation() == true) {
						vp.sendPanelSizeLocationUpdate();
                    }
                }
            }
        }

        // The VCR and monitor-index-3 panels are kept outside the list, so they need their own
        // checks.
        if (m_vcrVideoPanel != null) {
            if (m_vcrVideoPanel.isPanelFullScreen() == true) {
                if (m_vcrVideoPanel.updateVideoSizeLocation() == true) {
                    m_vcrVideoPanel.sendPanelSizeLocationUpdate();
                }
            }                
        }

        if (m_mon4VideoPanel != null) {
            if (m_mon4VideoPanel.isPanelFullScreen() == true) {
                if (m_mon4VideoPanel.updateVideoSizeLocation() == true) {
                    m_mon4VideoPanel.sendPanelSizeLocationUpdate();
                }
            }
        }
    }

    /**
     * Returns true when the change was handled and false for an out-of-range monitor or during a
     * call. The exception is systems where SystemType.isK80() holds, which handle it even in a
     * call. processConfigurationUpdateMsg does not use the result.
     */
    private boolean handleMonitorOutputSignalChange(int iMonitor, String param)
    {
        if (iMonitor >= 0 && iMonitor < 4) {
            if (!ConfigurationManager.isSystemInCall() || SystemType.isK80()) {

                // Same sequence as handleResolutionChange: take down, update screen format for
                // monitor 0, wait 300 ms, re-enable, refresh PAR and VCR output, then reload the
                // screen.
                m_bUpdateVideoPanelWhenComponentResizing = false;
                DisplayDevice mon = (DisplayDevice) m_displayDeviceList.elementAt(iMonitor);
                // Devices are taken from the fixed four-element list, so mon is never null for an
                // index of 0 to 3. The null checks only guard the condition.
                if ((mon != null && mon.getConfigurationOnOffSetting() != 0) ||
                    (mon != null && mon.getConfigurationOnOffSetting() == 0 &&
                     (((SystemType.getType() == SystemType.HDX8000) ||
                      (SystemType.getType() == SystemType.HDX8000HD))) &&
                      mon.getMonitorNum() == 2 &&
                      ConfigSet.getVCROutputStates() != PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION)
                   ) {
                    // down monitor first
                    if ((mon.getMonitorNum() == 0) ||
                        (mon.getMonitorNum() == 1) ||
                        (mon.getMonitorNum() == 3) ||
                        ((mon.getMonitorNum() == 2) && 
                        (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION))) {
                        disableDisplayDevice(iMonitor); 
                    }

                    // Update the display resolution of the system
                    if (mon.getMonitorNum() == 0) { 
                        if (NativeAccess.getInstance().HasSubSystem())
                        {                
                            Display.updateResolution();
                        }
                        ConfigurationManager.setupScreenFormat();
                        new AsyncEvent(this) {
                            public void processAsynchEvent() {
                                updateVideoPanels();
                            }
                        };
                    }       

					// wait for videooutput to close
					try {
						// Blocks the caller for 300 ms so the old output can close before the
						// device is enabled again.
						Thread.currentThread().sleep(300);
						Trace.traceDebug("after closing videooutput, wait 300 milliseconds");
					}
					catch(InterruptedException e) {
						Trace.traceDebug("closing videooutput wait exception: e = " + e.toString());
					}

                    // enable the monitor
                    if ((mon.getMonitorNum() == 0) ||
                        (mon.getMonitorNum() == 1) ||
                        (mon.getMonitorNum() == 3) ||
                        ((mon.getMonitorNum() == 2) && 
                        (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION))) {
                        enableDisplayDevice(iMonitor);
                    }
                    // update the PAR based on the new monitor type
                    updateVideoRxPARPeople();
                    updateVideoRxPARContent();

                    // handle the behavior of vcr output relative to monitor 3
                    updateVCROutputUponMonitorConfigurationChange(iMonitor);
                    if (ConfigSet.getVCROutputStates() != PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION) {
                        if ((SystemType.getType() == SystemType.HDX8000) ||
                            (SystemType.getType() == SystemType.HDX8000HD)) {
                            // set the VCR output to the states according to resolution 
                            VCRMonitorDevice.setVCROutputBasedOnConfiguration();  
                        }
                    }
                    
                    // notify that the resolution of the main monitor changed
                    if (mon.getMonitorNum() == 0) {
                        Message outputSignalChange = MessageFactory.getInstance().getMessage(
                            MessageConstants.SCREEN,
                            MessageConstants.SCREEN_RELOAD, null, null);
                        MessageRegistrar.getInstance().post(outputSignalChange);
                    }
                }
				
				// Restored only on the handled path. The unhandled returns below never cleared the
				// flag, so they leave it unchanged.
				m_bUpdateVideoPanelWhenComponentResizing = true;
                return true;  // we successfully handled the message - prevent further handling
            }
            else {
                return false; // we didn't handle the message
            }
        }
        else {
            return false; //we didn't handle the message
        }
    }

    /**
     * Runs only when the changed device is monitor 0 or 1. With a full-function VCR output it
     * enables monitor index 2 if that panel is missing and "monitor3display" is not off. Otherwise
     * it disables monitor index 2 if its panel exists.
     */
    private void updateVCROutputUponMonitorConfigurationChange(int iMonitor) {
        DisplayDevice mon = (DisplayDevice) m_displayDeviceList.elementAt(iMonitor);
        if (mon != null) {
            if ((mon.getMonitorNum() == 0) || 
                (mon.getMonitorNum() == 1)) {
                if (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION) {
                    if (m_vcrVideoPanel != null) {
                        // the VCR video panel has already been enabled. Do nothing.
                        Trace.traceDebug(this, "updateVCROutputUponMonitorConfigurationChange: do nothing");
                    }
                    else {
                        // the VCR video panel has been disabled. 
                        // If monitor3display is off, do nothing, else enable the display. 
                        if (!m_config.getConfigVar("monitor3display").equals("Off")) {
                            Trace.traceDebug(this, "updateVCROutputUponMonitorConfigurationChange: enable VCR output - full function");
                            enableDisplayDevice(2);
                        }
                    }
                }
                else { 
                    if (m_vcrVideoPanel != null) {
                        // disable vcr video panel
                        Trace.traceDebug(this, "updateVCROutputUponMonitorConfigurationChange: disable VCR output - full function");
                        disableDisplayDevice(2);
                    }
                }
            }
        }
    }

    /**
     * Returns true for monitor indexes 0 to 3, false otherwise. The value is either "Off", which
     * disables the device, or a display setting, which either refreshes an enabled device's aspect
     * ratio or enables a device that was not available.
     */
    private boolean handleMonitorChange(int iMonitor,String param1)
    {
        if (iMonitor >= 0 && iMonitor < 4) 
        {
            // On systems where SystemType.isK80() holds, monitor 0's aspect ratio is sent straight
            // to the native layer as "videooutput <displayID> aspectratio <value>", before the
            // enable/disable logic runs.
            if (SystemType.isK80() && iMonitor == 0) // Change the aspect ratio at once for desktop
            {
                DisplayDevice monitor = (DisplayDevice)m_displayDeviceList.get(0);
                String vid = monitor.getDisplayID();
                NativeAccess.sendMessage("videooutput "+vid+" aspectratio "+param1);
            }

            // Enable or disable the display
            if (param1.equalsIgnoreCase("Off")) 
            {// disable  video

                    // For monitor 1 on the two system types checked, turning it off can also
                    // change the VCR output, so that is reconciled after the device goes down.
                    disableDisplayDevice(iMonitor);
					
					if (iMonitor == 1) {
					 if (  (SystemType.getType() == SystemType.HDX8000HD) || (SystemType.getType() == SystemType.HDX8000))
					 {
                        // handle the behavior of vcr output relative to monitor 2
                        updateVCROutputUponMonitorConfigurationChange(iMonitor);
                        if (ConfigSet.getVCROutputStates() != PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION) {
                            // set the VCR output back to the original state
                            VCRMonitorDevice.setVCROutputBasedOnConfiguration();  
                        }
					  }
					}
            }
            else 
            {  // enable video

                DisplayDevice mon = (DisplayDevice) m_displayDeviceList.elementAt(iMonitor);
                // An available device only needs its aspect ratio refreshed and its panels
                // resized; its panels are not recreated.
                if (mon.isDeviceAvailable()) {
                    // if the device had previously been enabled, then just update it's aspect ratio 
                    mon.updateAspectRatio();

                    // update all panels for the monitor to reflect the new aspect ratio
                    if (iMonitor == 1 || iMonitor == 0) {
                        // Suspending batches the resizes. Resuming runs one source reassignment
                        // and sends any resize that is still pending.
                        suspendDisplayChanges(true);
                        
                        for (int i=0; i<m_videoPanelList.size(); i++) {
                            VideoPanel vp = (VideoPanel) m_videoPanelList.elementAt(i);
                            DisplayDevice dd = vp.getDisplayDevice();
                            if (dd != null && dd.getMonitorNum() == iMonitor) { 
                                if (vp.updateVideoSizeLocation()) {
                                    vp.sendPanelSizeLocationUpdate();
                                }
                            }
                        }
                        
                        suspendDisplayChanges(false);
                    } else if (iMonitor == 2) {
                        
                        if (m_vcrVideoPanel != null) {
                            suspendDisplayChanges(true);
                            
                            DisplayDevice dd = m_vcrVideoPanel.getDisplayDevice();
                            if (dd != null && dd.getMonitorNum() == iMonitor) {
                                if (m_vcrVideoPanel.updateVideoSizeLocation()) {
                                    m_vcrVideoPanel.sendPanelSizeLocationUpdate();
                                }
                            }
                            
                            suspendDisplayChanges(false);
                        }
                    } else if (iMonitor == 3) {
                        if (m_mon4VideoPanel != null) {

                                suspendDisplayChanges(true);
 
                                DisplayDevice dd = m_mon4VideoPanel.getDisplayDevice();
                                if (dd != null && dd.getMonitorNum() == iMonitor) {
                                    if (m_mon4VideoPanel.updateVideoSizeLocation()) {
                                        m_mon4VideoPanel.sendPanelSizeLocationUpdate();
                                    }
                                }

                                suspendDisplayChanges(false);
                        }
                    }
                } else {    // the device was not previously enabled (for example it had just been attached)

                    // handle the behavior of vcr output relative to monitor 2
                    if ((iMonitor == 1) &&                                      
                        ((SystemType.getType() == SystemType.HDX8000HD) ||
                         (SystemType.getType() == SystemType.HDX8000))) {
                        // The VCR output is reconciled before monitor 1 is enabled, and its
                        // configured state is reapplied afterwards.
                        updateVCROutputUponMonitorConfigurationChange(iMonitor);
                    }

                    // create the display device
                    enableDisplayDevice(iMonitor);

                    // handle the behavior of vcr output relative to monitor 2
                    if ((iMonitor == 1) &&                                      
                        ((SystemType.getType() == SystemType.HDX8000HD) ||
                         (SystemType.getType() == SystemType.HDX8000))) {
                        if (ConfigSet.getVCROutputStates() != PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION) {
                            // set the VCR output back to the original state
                            VCRMonitorDevice.setVCROutputBasedOnConfiguration();  
                        }
                    }
                }
            }
            // PAR is resent after any valid monitor change, including one that only turned a
            // monitor off.
            updateVideoRxPARPeople();
            updateVideoRxPARContent();
            return true;
        }
        return false;
    }

    
    /**
     * Main entry point from MessageSvc
     * 
     * A message was received that we need to handle
     * @param msg Message that was received
     */
    public void update(Message msg) 
    {
        // Main message entry. Null messages are ignored, and each handler runs only when the
        // minimum parameter count is present, so short native messages are dropped.
        if (msg == null) return;
        
        switch(msg.getIdentifier()) {
            case MessageConstants.VID_VGA:
                if (msg.parameterCount() >= 3) {
                    processVidVgaMsg(msg);
                }
                break;
                
            // Frame and snapshot add completions both decrement the pending-command counters.
            case MessageConstants.VID_FRAME_ADD_COMPLETE:
            case MessageConstants.VID_SNAPSHOT_ADD_COMPLETE:
                addPanelCommandCompleted(msg);
                break;

            case MessageConstants.CONFIGURATION_UPDATE:   // configuration update
                processConfigurationUpdateMsg(msg);
                break;
                
            case MessageConstants.VID_VIDEOOUTPUT:
                if (msg.parameterCount() >= 2) {
                    processVidVideoOutputMsg(msg);
                }
                break;

            default:
                break;
        }
    }
    

    /// return the video source of the given type
    public VideoSource getVideoSource(int sourceType)
    { 
        // Looks up by type only. The overload below also matches the stream ID when a type can
        // have several sources, as far video does.
        return m_videoSourceContainer.getVideoSource(sourceType);
    }
    
    /// return the video source of the given type and stream ID
    public VideoSource getVideoSource(int sourceType, int streamID)
    { 
        return m_videoSourceContainer.getVideoSource(sourceType, streamID);
    }

    public int getFarVideoCount()
    {
        return m_videoSourceContainer.getNumFarVideoSources();
    }

    public Vector getAllFarVideoSources()
    {
        return m_videoSourceContainer.getAllFarVideoSources();
    }

    /// set the mp presentation display mode (ie, full screen or discussion mode)
    public void updateMPDisplayMode(int mode)
    {
        // Nothing is redone when the mode is unchanged; otherwise the container switches modes and
        // sources are reassigned.
        if (mode != m_videoSourceContainer.getMPDisplayMode()) {
            m_videoSourceContainer.updateMPDisplayMode(mode);
            updateVideoPanels();
        }
    }
    
    public int getMPDisplayMode()
    {
        return m_videoSourceContainer.getMPDisplayMode();
    }
    
    
    /// returns whether the graphics source is enabled for display
    public boolean isContentAvailable()
    {
        // Reports whether content (source type 1) is currently enabled for display.
        return m_videoSourceContainer.getVideoSource(1).isEnabledForDisplay();
    }
    
    /// sets a priority far video source based on the port id of the decoder
    public void showVideoFromDecoderID(int portID)
    {
        // A positive port ID is used as the stream ID of a far source (type 4), and that source is
        // placed ahead of the normal order. Zero or a negative value removes the override. If no
        // far source has that stream ID the field becomes null, which also means automatic
        // selection.
        if (portID > 0) {
            // point to the video source for that decoder ID - explicit overrides any priority scheme
            m_priorityFarVideoSource = m_videoSourceContainer.getVideoSource(4, portID);
        } else {
            // go back to automatic source display/priority scheme
            m_priorityFarVideoSource = null; 
        }
        updateVideoPanels();
    }
    
    public void updateAspectRatio(int srcType, int panar)
    {
        updateAspectRatio(m_videoSourceContainer.getVideoSource(srcType), panar);
    }

    public void updateAspectRatio(int srcType, int streamID, int panar)
    {
        updateAspectRatio(m_videoSourceContainer.getVideoSource(srcType, streamID), panar);
    }

    public void updateAspectRatio(VideoSource vs, int panar)
    {
        // Nothing happens for a null source or an unchanged ratio. Otherwise each panel showing
        // the source is detached and re-attached, so the video resource is rebuilt for the new
        // aspect ratio.
        if (vs != null && vs.getAspectRatio() != panar) {

            vs.setAspectRatio(panar);

            // must remove old resource from video panel in order to 
            // re-attach the resource based on its new updated aspect ratio
            Vector panels = vs.getVideoPanelList();
            // The loop walks a copy of the source's panel list, so it visits exactly the panels
            // attached before the change, whatever setVideoSource does to that list.
            Vector vpList = new Vector();
            for (int i=0; i<panels.size(); i++) {
                vpList.addElement((VideoPanel) panels.elementAt(i));
            }
            for (int j=0; j<vpList.size(); j++) {
                VideoPanel vp = (VideoPanel) vpList.elementAt(j);
                Trace.traceDebug(this, "panelName = " + vp.getPanelName());
                vp.setVideoSource(null);
                vp.setVideoSource(vs);
            }
        }
    }



    // Send the par setting for the People video source
    private void updateVideoRxPARPeople()
    {
        // Sends "videodisplaypar people" followed by the resolution and aspect ratio string that
        // DisplayDevice works out for people video.
        String cmdPeople ="videodisplaypar people " + DisplayDevice.getSupportedDisplayResolutionAndAspectRatio();
        NativeAccess.sendMessage(cmdPeople);
    }

    // Send the par setting for the Content video source
    private void updateVideoRxPARContent()
    {
        // The content counterpart: "videodisplaypar content" followed by DisplayDevice's content
        // resolution and aspect ratio string.
        String cmdContent ="videodisplaypar content " + DisplayDevice.getSupportedContentDisplayResolutionAndAspectRatio();
        NativeAccess.sendMessage(cmdContent);
    }

    public void queryVideoOutputStatus()
    {
        // Queries each monitor up to FeatureSet's maximum. A null reply, or one with neither
        // "attached" nor "detached", leaves that device's detected state unchanged.
        String replyMsgs = null;
        int maxMonitors;
        
        maxMonitors = FeatureSet.getMaxNumberOfMonitors();
        for (int i=0; i<maxMonitors; i++) {
            // query this monitor's attached state
            replyMsgs = DisplayDevice.queryVideoOutputStatus(i);
            
            if ((replyMsgs != null)) {
                if (replyMsgs.indexOf("attached") >= 0) {
                    handleQueryAttached(replyMsgs, i);
                } else if (replyMsgs.indexOf("detached") >= 0) {
                    handleQueryDetached(replyMsgs, i);
                }
            }
        }
    } 

    private void handleQueryAttached(String replyMsg, int monID)
    {
        int index = 0;
        String REFRATE = null;
        String SIGTYPE = null;
        String XRES = null;
        String YRES = null;
        
        // parse out each space separated field 
        String rest = replyMsg ;
        // The reply is split at single spaces. Field 0 is skipped, fields 1 to 3 are signal type,
        // width and height, and the last token is the refresh rate. For example, "x VGA 1280 720
        // 60" gives SIGTYPE "VGA", RES "1280x720" and refresh rate 60.
        String[] resultStr = new String[4];
        index = rest.indexOf(' ');     
        int k = 0;
        while(index >= 0) {            
            resultStr[k] = rest.substring(0, index);     
            rest = rest.substring(index+1, rest.length());     
            index = rest.indexOf(' ');                   
            k++; 
        }   
        REFRATE = rest;  // the rest is REFRATE
        SIGTYPE = resultStr[1];
        XRES = resultStr[2];
        YRES = resultStr[3]; 
        String RES = XRES + "x" + YRES;
        
        // get refresh rate
        int refreshRate = rallavex.util.Math.atoi(REFRATE);
        // The monitor index from the query loop selects the device directly.
        DisplayDevice dev = getDisplayDevice(monID);
        dev.setAttached(true);
        dev.setDetectedRefreshRate(refreshRate);
        dev.setDetectedSignalType(SIGTYPE);
        dev.setDetectedResolution(RES);
    }  
    
    private void handleQueryDetached(String replyMsg, int monID)
    {
        getDisplayDevice(monID).setAttached(false);
    } 

    /**
     * Parameter 1 holds the state. Only "attached" and "detached" are acted on, and the name in
     * parameter 0 picks the device.
     */
    private void processVidVideoOutputMsg(Message msg) {
        String state = "";

        if (msg.parameterCount() >= 2) {
            state    = msg.parameterAt(1);

            if (state.equals("attached")) {
                handleVideoOutAttachedMsg(msg);
            } else if (state.equals("detached")) {
                handleVideoOutputDetachedMsg(msg);
            }
        }
    }

    private void handleVideoOutAttachedMsg(Message msg) {
        // Needs six parameters: monitor name, state, signal type, width, height and refresh rate.
        // Shorter attach messages are ignored.
        if (msg.parameterCount() >= 6) {
            String monName     = msg.parameterAt(0);    
            String signalType  = msg.parameterAt(2);
            int xRes           = rallavex.util.Math.atoi(msg.parameterAt(3));
            int yRes           = rallavex.util.Math.atoi(msg.parameterAt(4));
            int RefreshRate    = rallavex.util.Math.atoi(msg.parameterAt(5));
            String resolution = xRes + "x" + yRes;

            // The native monitor name is turned into a device index before the detected values are
            // stored.
            DisplayDevice dev = getDisplayDevice(DisplayDevice.convertMonitorNameToNumber(monName));
            dev.setAttached(true);
            dev.setDetectedSignalType(signalType);
            dev.setDetectedRefreshRate(RefreshRate);
            dev.setDetectedResolution(resolution);
        }
    }

    private void handleVideoOutputDetachedMsg(Message msg) {
        if (msg.parameterCount() >= 2) {
            String monName = msg.parameterAt(0);    
            getDisplayDevice(DisplayDevice.convertMonitorNameToNumber(monName)).setAttached(false);
        }
    }

    /**
     * Called when a video component is resized, moved, shown or hidden. If there is no video panel for
     * the component, one is created; otherwise the existing panel is resized or removed.
     */
    public void componentResized(ComponentEvent event)
    {
        //get the component from the resize
        Component c = event.getComponent();
        
        // Only video components are handled; events from any other component are ignored.
        if (!(c instanceof PVideoComponent)) {
            return;
        }
        
        PVideoComponent comp = (PVideoComponent)c;
        
        int panelType = comp.getPanelType();
        int sourceMask = comp.getSourceMask();

        Container parentPanel = comp.getParent();
        // A hidden component, or one whose parent is hidden or missing, is treated as gone. Panels
        // 0, 1 and 4 are deleted, panel 3 (PIP) only has its video disabled so it can be
        // re-enabled later, and other panel names are left alone.
        if (c.isVisible() == false || parentPanel == null || parentPanel.isVisible() == false) {
            // remove or disable the panel of a component that is no longer displayed
                VideoPanel vp = findVideoPanelByName(panelType);
                if (vp != null) {
                    switch (panelType) {
                        case 0:
                        case 1:
                        case 4:
                            deleteVideoPanel(vp);
                            break;
                        case 3:
                            vp.disableVideo();
                            break;
                        default:
                            break;
                    }
                }
        } else {
        
            // Uses the position on screen, because panels are placed in display coordinates. A
            // negative position or an empty size is ignored until a usable one arrives.
            Point paintRect = comp.getLocationOnScreen();
            Dimension paintSize = comp.getSize();
            if (isValidLocationSize(paintRect, paintSize)) {
                //update the VideoPanel associated with this component
                VideoPanel vp = findVideoPanelByName(panelType);
                // If the component's source mask differs from the one the panel was created with,
                // the panel is deleted and rebuilt with the new mask.
                if (vp != null && vp.getInitialVideoSourceMask() != sourceMask) {
                    deleteVideoPanel(vp);
                    vp = null;
                }
                if (vp == null) {
                    // A new PIP panel is not created while a snapshot hides it or CP is shown.
                    if (panelType == 3 && !isPipAllowed()) {
                        return;
                    }

                        Rectangle rect = new Rectangle(paintRect, paintSize);
                        // Panels created from UI components are always placed on monitor 0.
                        int deviceIndex = 0;

					if (panelType != 3)
						comp.videoNotReady();
					
                    // During a resolution or output change the component gets no location and no
                    // panel is made. A later resize event after the flag is restored creates it.
                    if (m_bUpdateVideoPanelWhenComponentResizing) {
                        comp.locationSizeChanged(paintRect, paintSize);
                        newVideoPanel(panelType, rect, sourceMask, deviceIndex);
                    }
                } else {
                    
                    // An existing panel is resized only when the component reports a real change,
                    // and panel 6 keeps its size. Video is then re-enabled if it was disabled, for
                    // example after the PIP was hidden.
                    if (comp.locationSizeChanged(paintRect, paintSize) == true) {
						
						 if (panelType != 3)
                            comp.videoNotReady();
						
						// panel type 6 is not resized
						if(panelType != 6)
							resizePanel(vp, paintRect, paintSize);
					}
                    if (vp.isVideoEnabled() == false) {
                        vp.enableVideo();
                    }
                }
            }
        }
    }

    public void removeVideoPanels()
    {
        // Walks a clone because deleteVideoPanel removes entries from m_videoPanelList. On monitor
        // 0 it deletes every panel except 0 and 3 (PIP).
        Vector vp_list = (Vector)(m_videoPanelList.clone());
        
        int nsize = vp_list.size();
        
        for (int i =0; i<nsize;i++){
           VideoPanel vp = (VideoPanel)vp_list.elementAt(i);
           if (vp.getVideoPanelName() != 0 && vp.getVideoPanelName() != 3){
               if (vp.getDisplayDevice().getMonitorNum() == 0){

                   deleteVideoPanel(vp);
               }
           } 
        }
        // If panel 0 is not showing on monitor 0, nothing is left to cover the screen, so monitor
        // 0's display is cleared.
        VideoPanel vp = findVideoPanelByName(0);
        if (vp == null || (vp != null && vp.getDisplayDevice().getMonitorNum() != 0))
        {
            DisplayDevice pd = (DisplayDevice)m_displayDeviceList.elementAt(0);
            if (pd != null){
                pd.clearDisplay();
            }
        }
    }

    public void componentMoved(ComponentEvent e)
    {
        // Moves, shows and hides all go through componentResized, which works out the panel's
        // state from the component's current visibility and bounds.
        componentResized(e);
    }
    
    public void componentShown(ComponentEvent e)
    {
        componentResized(e);
    }
    
    public void componentHidden(ComponentEvent e)
    {
        componentResized(e);
    }
    
    
    //--------------------------------------------------------------------------------------------------------
    //VideoSourceListener interface definition
    
    /**
     *  obtain video source from stream ID
     */
    void getSourceFromStreamID(int streamID)
    {
    }


    /* start a Rx snapshot - the PIP is hidden and the snapshot is shown on the graphics source
     */
    public void onSnapshotRxStart(int streamID)
    {
        // Skipped entirely on systems where SystemType.isK80() holds. Elsewhere the PIP panel is
        // removed for SNAPSHOT_HIDE_PIP_TIME (15 s), and a snapshot already in progress restarts
        // that timer instead of adding a second one.
        if (SystemType.isK80()) {
            return;
        }

        // delete PIP 
        deleteVideoPanel(3);
        
        // delay processing PIP 
        if (m_snapshotHidePIPTimerID == ThreadTimer.INVALID_ID) {
            m_snapshotHidePIPTimerID = ThreadTimer.getInstance().subscribe(this, SNAPSHOT_HIDE_PIP_TIME, false);
        } else {
            ThreadTimer.getInstance().resetTimer(m_snapshotHidePIPTimerID, SNAPSHOT_HIDE_PIP_TIME);
        }
        
        // we specifically want a far video source based on a stream ID
        VideoSource vs = m_videoSourceContainer.getVideoSource(4, streamID);
        // The snapshot must belong to a known far source (type 4) with this stream ID; otherwise
        // nothing more is done.
        if (vs == null) {
            return;
        }
        
        vs.onReceiveSnapshotStart();
        
        // freeze the monitor where the snap will be displayed
        if ((m_frozenSnapshotDisplay == null) && (!vs.getVideoPanelList().isEmpty())) {
            VideoPanel panel = (VideoPanel)vs.getVideoPanelList().firstElement();
            DisplayDevice display = panel.getDisplayDevice();
            if (display != null) {
                m_frozenSnapshotDisplay = display;
                display.freezeVideoDisplay(true);
            }
        }
        
        // set/check for current snapshot graphics source, which is handled differently
        VideoSource snapSource = m_videoSourceContainer.getVideoSource(1);
        
        // Content source inactive: it is marked as receiving and added with the snapshot's stream
        // ID, which also reassigns panels.
        if (!snapSource.isSourceActive()) {
            snapSource.onReceiveSnapshotStart();
            addVideoSource(1, streamID);  
        } else if (snapSource.isSnapshotPosted()) {
            // new snap has been received since last snapshot was posted

            // unsuspend changes so snap updates immediately
            if (!vs.getVideoPanelList().isEmpty()) {
                // A posted snapshot is being replaced. Display changes are resumed so the new
                // snapshot shows at once, but only when the far source is on screen.
                suspendDisplayChanges(false);
            }

            Vector snapPanels = snapSource.getVideoPanelList();
            
            snapSource.onReceiveSnapshotStart();
            
            for (int j=0; j<snapPanels.size(); j++) {
                 VideoPanel vp = (VideoPanel)snapPanels.elementAt(j);
                 // The panels already showing the posted snapshot switch to the new stream without
                 // being rebuilt.
                 vp.displayNewSnapshot(streamID);
            }
        } else {
            // new snapshot stream ID
            removeVideoSource(1);
            snapSource.onReceiveSnapshotStart();
            addVideoSource(1, streamID);
        }
    }
    
    /**
     * when the Snapshot Rx start message has been displayed, we unfreeze the display
     */
    public void postSnapshotRxStart()
    {
        // Unfreezes only when the content source's first panel is on the display that was frozen
        // for this snapshot. Otherwise the freeze is kept until onSnapshotRxEnd.
        if (m_frozenSnapshotDisplay != null) {
            VideoSource snapSource = m_videoSourceContainer.getVideoSource(1);
            if (!snapSource.getVideoPanelList().isEmpty()) {
                VideoPanel panel = (VideoPanel)snapSource.getVideoPanelList().firstElement();
                DisplayDevice display = panel.getDisplayDevice();
                if (display != null && m_frozenSnapshotDisplay == display) {
                    display.freezeVideoDisplay(false);
                    m_frozenSnapshotDisplay = null;
                }
            }
        }
        
    }
    
    public void onSnapshotRxCancel()
    {
        // this is just like a completion, using the stream ID of the source receiving the snapshot
        VideoSource vs = m_videoSourceContainer.findFarVideoSourceReceivingASnapshot();
        // A cancel is handled as an end, using the stream ID of the far source that is still
        // receiving.
        onSnapshotRxEnd(vs.getVideoStreamID());
    }
    
    /// snapshot receive has ended
    public void onSnapshotRxEnd(int streamID)
    {
        // The graphics snapshot is always the content video source
        VideoSource snapSource = m_videoSourceContainer.getVideoSource(1);
        
        // Content panels are told the snapshot is complete even on a cancel, so a graphics thread
        // waiting on them is released.
        snapSource.onReceiveSnapshotEnd();
        
        // force releasing the graphics thread so we don't hang if it's still suspended
        Vector snapPanels = snapSource.getVideoPanelList();
        for (int j=0; j<snapPanels.size(); j++) {
            VideoPanel vp = (VideoPanel)snapPanels.elementAt(j);
            vp.snapshotComplete();
        }
        
        // clear the flag on the source that was receiving the snapshot  
        VideoSource vs = m_videoSourceContainer.getVideoSource(4, streamID);
        if (vs != null) {
            vs.onReceiveSnapshotEnd();
            
            // Sources are reassigned only when the far source still exists; its receiving state no
            // longer keeps it out of a panel.
            updateVideoPanels();
        }
        
        // PIP is restored at once only when monitor 1 does not show content. Otherwise the hide
        // timer keeps running and update(int) restores it when it fires.
        if (!m_config.getConfigVarBoolean("monitor1content")) { 
            // restore PIP panel
            if (m_pipPanel != null) {
                registerPIP(m_pipPanel);
            }

            m_snapshotHidePIPTimerID = ThreadTimer.INVALID_ID;
        }  

        // unfreeze the monitor where the snap was displayed
        if (m_frozenSnapshotDisplay != null) {
            // Whatever display was frozen for the snapshot is unfrozen here, whichever panel it
            // belongs to.
            m_frozenSnapshotDisplay.freezeVideoDisplay(false);
            m_frozenSnapshotDisplay = null;
        }
    }
    
    /// clears the snapshot
    public void onSnapshotClear()
    {
        // When content goes to the VGA or processor outputs instead of monitors 1 and 2, the
        // native layer is told to remove the snapshot on that source's stream. The removal below
        // only detaches it from panels.
        if (!m_bGraphicsEnabledForMonitor1or2) {
            // get the content source
            VideoSource vs = m_videoSourceContainer.getVideoSource(1);
            
            NativeAccess.sendMessage("videosnapshotremove -1 " + vs.getVideoStreamID());
        }
        
        // clear the source from all panels
        removeVideoSource(1);
    }

    public void setNearFarVideoSwap(boolean b)
    {
        // Only writes the "pipswapped" setting when it differs. processConfigurationUpdateMsg
        // handles "pipswapped" updates by calling handleNearFarVideoSwap.
        if (m_config.getConfigVarBoolean("pipswapped") != b) {
            m_config.setConfigVar("pipswapped", b?"True":"False", false);
        }
    }
   
    public void handleNearFarVideoSwap(boolean b)
    {
        // if the current pip state is diff than the value passed in
        if (b != m_bNearFarSwap) {
            // if no frame adds are pending, we can do an immediate update of video panels
            if (ms_numPendingFrameAdds <= 0) {
                // With no frame adds pending, the swap is applied inside a suspend bracket. The
                // updateVideoPanels call returns at once because changes are suspended, and the
                // resume runs the one real reassignment while monitor 1 is frozen.
                suspendDisplayChanges(true);
                m_bNearFarSwap = b;
                updateVideoPanels();
                suspendDisplayChanges(false);
            } else {
                // With frame adds still pending, only the state is recorded.
                // releaseMon1VideoFreeze reruns the assignment when m_bNearFarSwapPending is set.
                m_bNearFarSwap = b;
                m_bNearFarSwapPending = true;
            }
        }
    }

    public boolean getNearFarVideoSwap()
    {
        return m_bNearFarSwap;
    }

    public void setNearFarSwapPending(boolean b)
    {
        m_bNearFarSwapPending = b;
    }
    //Near Far Swap use for content in DualMonitor
    public String getNearFarContentSwap()
    {
        return m_NearFarContentSwap;
    }
    public void setNearFarContentSwap(String Swapkey)
    {
        m_NearFarContentSwap = Swapkey;
    }
    
    private static boolean m_blastNearFarSwap = false;

    public boolean getLastNearFarSwap() {
        return m_blastNearFarSwap;
    }

    public int getVideoSourceType(int panelType)
    {
        // Returns 0 when no panel has that name or the panel has no source.
        int sourceType = 0;
        
        VideoPanel vp = findVideoPanelByName(panelType);
        if (vp != null) {
            VideoSource vs = vp.getVideoSource();
            if (vs != null) {
                sourceType = vs.getSourceType();
            }
        }

        return sourceType;
    }

    public int getPanelNameForSourceType(int sourceType)
    {
        // Returns 8 when the source type is unknown or has no panels; otherwise the name of the
        // first panel showing it.
        int panelNum = 8;

        VideoSource vs = m_videoSourceContainer.getVideoSource(sourceType);
        if (vs != null) {
            Vector panellist = vs.getVideoPanelList();
            if (!panellist.isEmpty()) {
                VideoPanel vp = (VideoPanel)panellist.firstElement();
                if (vp != null) {
                    panelNum = vp.getVideoPanelName();
                }
            }
        
        }
        return panelNum;
    }

    public void newSpeaker(int newSpkID, int streamID)
    {
        
        // The container decides the speaker source, and panels are then reassigned so
        // speaker-driven choices such as the VCR output follow it.
        m_videoSourceContainer.newSpeaker(newSpkID, streamID);

        updateVideoPanels();
    }
    
    public int getSpeakerStreamID()
    {
        // -1 means the container has no current speaker source.
        int streamID = -1;
        
        VideoSource vs = m_videoSourceContainer.getCurrentVideoSpeaker();
        if (vs != null) {
            streamID = vs.getVideoStreamID();
        }

        return streamID;
    }

    public int getFarSpeakerStreamID()
    {
        int streamID = -1;

        VideoSource vs = m_videoSourceContainer.getFarVideoSpeaker();
        if (vs != null) {
            streamID = vs.getVideoStreamID();
        }

        return streamID;
    }
    
    /// return the current speaker video source
    public VideoSource getSpeakerVideoSource()
    {
        return  m_videoSourceContainer.getCurrentVideoSpeaker();
    }

    public void forceNearVideoOnMonitor2()
    {
        // Attaches near video (type 8) straight to panel 2 without updateVideoPanels. The next
        // reassignment may therefore change it again.
        VideoSource vs = m_videoSourceContainer.getVideoSource(8);
        VideoPanel vp = findVideoPanelByName(2);
        if (vs != null && vs.isEnabledForDisplay() && vp != null) {
            vp.setVideoSource(vs);
        }
    }
    
    public VideoSource addVideoSource(int sourceType, int streamID, int aspectRatio)
    {
        
        // The container provides the source for the type. Its stream ID and aspect ratio are set
        // before the reassignment, so the panel picks it up with those values.
        VideoSource vs = m_videoSourceContainer.addVideoSource(sourceType);
        vs.setVideoStreamID(streamID);
        vs.setAspectRatio(aspectRatio);
        
        updateVideoPanels();
        return vs;
    }
    
    public VideoSource addVideoSource(int sourceType, int streamID)
    {
        // Uses aspect ratio 0.
        return addVideoSource(sourceType, streamID, 0);
    }
    
    
    public boolean removeVideoSource(int sourceType, int streamID)
    {
        // if we remove the priority far source, null it out
        if (sourceType == 4 && m_priorityFarVideoSource != null && m_priorityFarVideoSource.getVideoStreamID() == streamID) {
            m_priorityFarVideoSource = null; 
        }
        
        boolean bRetVal = m_videoSourceContainer.removeVideoSource(sourceType, streamID);
        if (bRetVal) {
            // When the last far source goes away while swapped, the swap setting is turned off
            // instead of reassigning directly.
            if ((m_videoSourceContainer.getNumFarVideoSources() == 0) && m_bNearFarSwap) {
                setNearFarVideoSwap(false);
            } else {
                updateVideoPanels();
            }
        }
		
        // recreate the monitor 2 video panel if it is missing
        if (sourceType == 1 && isMonitor2VideoAndContentEnabledForVGAProcOutput() && !isVideoPanelCreated(1)){
            
            enableDisplayDevice(1);
        }
		
        return bRetVal;
    }
    
    
    private boolean isVideoPanelCreated(int iMonitor){
        
        // Checks for the device's default panel name in m_videoPanelList, so it reports false for
        // the VCR and monitor-index-3 panels, which are not in that list.
        int panelName = ((DisplayDevice)m_displayDeviceList.elementAt(iMonitor)).getDefaultVideoPanelName(); 

        boolean b = false;
        if (findVideoPanelByName(panelName) != null) {
            
                b = true;
            
        }
        return b;
    } 
    
    
   
    public boolean removeVideoSource(int sourceType)
    {
        // Removes by type with stream ID 0.
        return removeVideoSource(sourceType, 0);
    }

    public void removeOldStreamIDFromSource(int sourceType)
    {
        // First half of a stream-ID change. It detaches the source from its panels and saves them
        // in m_oldVideoPanelList, and addNewStreamIDForSource attaches them again with the new ID.
        VideoSource vs = m_videoSourceContainer.getVideoSource(sourceType);
        Vector panels = vs.getVideoPanelList();
    
        boolean bMainPanel2 = false;
        int iMainPanel2Index = -1;
        boolean bMainPanel1 = false;
        boolean bPIP = false;
        int iMainPanel1Index = -1;
        
        for (int i=0; i<panels.size(); i++) {
            VideoPanel vp = (VideoPanel)panels.elementAt(i);
            if (vp.getVideoPanelName() == 6) {
                bMainPanel2 = true;
                iMainPanel2Index = i;
            }else if (vp.getVideoPanelName() == 0) {
                bMainPanel1 = true;
                iMainPanel1Index = i;
            }else if (vp.getVideoPanelName() == 3) {
                bPIP = true;
            }
        }
        
        // Edits the source's own panel list. When both panels 6 and 0 show the source, 6 is
        // dropped; when panel 0 and the PIP both show it, 0 is dropped. The dropped panel is
        // therefore not re-attached later.
        if (bMainPanel2 == true && bMainPanel1 == true) {
            panels.removeElement((VideoPanel)panels.elementAt(iMainPanel2Index));
        } else if(bMainPanel1 == true && bPIP == true){
            panels.removeElement((VideoPanel)panels.elementAt(iMainPanel1Index));
        }
        
        // The clone keeps the saved panels stable while each setVideoSource(null) below detaches
        // them from the source.
        m_oldVideoPanelList = (Vector) panels.clone();
        
        for (int k = 0; k < m_oldVideoPanelList.size(); k++) {
            ((VideoPanel)m_oldVideoPanelList.elementAt(k)).setVideoSource(null);
        }
        // Only the near source (type 8) has its stream ID reset to -1 until a new one is given.
        if(vs.getSourceType() == 8) {

            vs.setVideoStreamID(-1);

            Trace.traceDebug("removeOldStreamIDFromSource: set near video source stream ID = -1.");
        }
    }

    public void setCurrentTalker(int talkerID)
    {
        // Keeps the last talker other than 8. For example, talkers 5, 8, 3 leave m_lastFarTalker
        // at 5, because the change away from 8 does not copy 8.
        if (m_currentTalker != 8) {
            m_lastFarTalker = m_currentTalker;
        }
        m_currentTalker = talkerID;
    }

    // assigns the new stream ID to the source and re-attaches the panels saved by removeOldStreamIDFromSource
    public void addNewStreamIDForSource(int sourceType, int streamID, int aspectRatio)
    {
        // A stream ID of -1 keeps the current one, but the aspect ratio is always applied. The
        // saved panels are then re-attached once, and the list is dropped so a second call
        // attaches nothing.
        VideoSource vs = m_videoSourceContainer.getVideoSource(sourceType);
        
        if (streamID != -1) {
        vs.setVideoStreamID(streamID);
        }
        
        vs.setAspectRatio(aspectRatio);
        if (m_oldVideoPanelList != null) {
            for (int k = 0; k < m_oldVideoPanelList.size(); k++) {
                ((VideoPanel)m_oldVideoPanelList.elementAt(k)).setVideoSource(vs);
            }
            m_oldVideoPanelList =null;
        }
    }
    
    
    
    public void suspendDisplayChanges(boolean bSuspend)
    {
        // Only a change of state does anything, so repeated or unbalanced calls do not stack.
        // Suspending freezes monitor 1. Resuming runs the reassignment, sends each pending resize,
        // and then unlocks monitor 1.
        if (bSuspend != m_bSuspendDisplayChanges) { //toggle the state (takes care of uneven calls)
            if (bSuspend) {
                m_bSuspendDisplayChanges = true;
                lockMon1VideoChanges(true);
            } else {
                m_bSuspendDisplayChanges = false;
                // do necessary updates
                updateVideoPanels();
                
                for (int i = 0; i < m_videoPanelList.size(); i++) {
                    
                    //get the current VideoPanel
                    VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
                    Trace.traceDebug(false,"DisplayManager.videoPanel(" + vp + ")");
                    
                    // if there's a resize request pending for us, update it
                    if (vp.isResizeRequestPending()) {
                        vp.sendPanelSizeLocationUpdate();
                    }
                }
                
                lockMon1VideoChanges(false);
            }
        }
    }
    
    /// returns state of changes allowed state
    public boolean areDisplayChangesSuspended()
    {
        return m_bSuspendDisplayChanges;
    }
    
    /**
     * Locks or unlocks panel 2. Nothing happens if that panel does not exist.
     */
    public void suspendMon2Changes(boolean b)
    {
        VideoPanel monitor2 = findVideoPanelByName(2);
        if (monitor2 != null) {
			if (b)
			    monitor2.setPanelLocked(true);
			else
				monitor2.setPanelLocked(false);
        }
    }

    public VideoPanel newVideoPanel(int panelType, Rectangle sizeRect, int sourceMask, int monitorID)
    {
        // Shorthand for z-order 0 and a non-prototype panel.
        return newVideoPanel(panelType, sizeRect, sourceMask, monitorID, 0, 0);
    }

    public VideoPanel newVideoPanel(int panelType, Rectangle sizeRect, int sourceMask, int monitorID, 
                                    int zOrder)
    {
        return newVideoPanel(panelType, sizeRect, sourceMask, monitorID, zOrder, 0);
    }


    public synchronized VideoPanel newVideoPanel(int panelType, 
                                    Rectangle sizeRect, 
                                    int sourceMask, 
                                    int monitorID,
                                    int zOrder, 
                                    int isPrototype)
    {
        // Returns null for a negative monitor ID or one above 4.
        if (monitorID < 0 || monitorID > 4) {
            return null;
        } else {
            // only one panel per panel name
            if (findVideoPanelByName(panelType) != null) {
                return null;
            }
            //create a new videoPanel
            DisplayDevice dupmDD = null;
            // With "copymonitor1tomonitor2" set, a monitor 0 panel also gets monitor 1's device as
            // its second device.
            if (monitorID == 0 && m_config.getConfigVarBoolean("copymonitor1tomonitor2")) {
                dupmDD = (DisplayDevice) m_displayDeviceList.elementAt(1);
            } 
            VideoPanel videoPanel = new VideoPanel(panelType,
                                        sizeRect, null, sourceMask,
                                        (DisplayDevice) m_displayDeviceList.elementAt(monitorID),
                                        dupmDD,
                                        isPrototype, zOrder);
            
            // The panel is placed in priority order and sources are reassigned, so the new panel
            // may take a source from another panel.
            addVideoPanelToPanelList(videoPanel);
            updateVideoPanels();
            return videoPanel;
        }
    }
    
    /// delete video panel object from list of managed panels
    public synchronized void deleteVideoPanel(VideoPanel vp)
    {
        // The source is detached before the panel leaves the list, then sources are reassigned so
        // whatever it showed can move to another panel.
        vp.setVideoSource(null);
        m_videoPanelList.removeElement(vp);
        updateVideoPanels();
    }
    
    /// delete video panel object from list of managed panels using the panel type as identifier
    public synchronized void deleteVideoPanel(int panelType)
    {
        VideoPanel vp = findVideoPanelByName(panelType);
        if (vp != null) {
            deleteVideoPanel(vp);
        }
    }

    public void setDisplayDeviceControl(int deviceNumber, int control)
    {
    }
    
    public void setPresentationMode(int mode)
    {
        // The mode is stored and sources are reassigned; the mode is not read anywhere else in
        // this class.
        m_multiPointPresentationMode = mode;
        // this might have changed the panels in use, so we need to rebuild that list
        updateVideoPanels();
    }
    
    /** 
     * returns the display device for the given monitor number
     */
    public DisplayDevice getDisplayDevice(int monID)
    {
        // No range check: the index must be 0 to 3, the size of the device list.
        return (DisplayDevice)m_displayDeviceList.elementAt(monID);
    }
    
    public void enableDisplayDevice(int monID)
    {
       
        Trace.traceDebug(this, "DisplayManager.enableDisplayDevice() called for device "+Integer.toString(monID)+".");
        
        DisplayDevice mon = (DisplayDevice) m_displayDeviceList.elementAt(monID);
        
        // The device is marked available first, because the panel searches in updateVideoPanels
        // skip panels whose device is not available.
        mon.setDeviceAvailable(true);
        
        int panelType = mon.getDefaultVideoPanelName();
        
        int zOrder = 0;
        
        Point point = new Point(0,0);
        // The default panel covers the whole display, starting at 0,0 with the device's
        // dimensions.
        Rectangle sizeRect = new Rectangle (point,mon.getDisplayDimensions());
        
        // Monitor indexes 2 and 3 get a dedicated panel kept in a field rather than the list, with
        // full mask 15 narrowed by updateVideoSourceMask. Enabling again replaces the field with a
        // new panel.
        if (monID == 2) {
            m_vcrVideoPanel = new VideoPanel(panelType, sizeRect, 
                               null, 15,
                               (DisplayDevice) m_displayDeviceList.elementAt(2), 
                               null,
                               0, zOrder);
            m_vcrVideoPanel.updateVideoSourceMask();
            updateVideoPanels();

        } else if (monID == 3) {
            m_mon4VideoPanel = new VideoPanel(panelType, sizeRect, 
                               null, 15,
                               (DisplayDevice) m_displayDeviceList.elementAt(3), 
                               null,
                               0, zOrder);
            m_mon4VideoPanel.updateVideoSourceMask();
            updateVideoPanels();
        } else {
            // monitor 2 shows a copy of monitor 1, no own panel needed
            if ((monID == 1) && (m_config.getConfigVarBoolean("copymonitor1tomonitor2")) == true) {
                // In copy mode monitor 1 mirrors monitor 0, so it gets no panel of its own; the
                // device is still marked available.
                return;
            }
                // newVideoPanel returns null if the panel already exists, so enabling an enabled
                // monitor creates no second panel.
                VideoPanel vp = newVideoPanel(panelType, sizeRect, 15, monID, zOrder);
                if (vp != null) {
                    vp.updateVideoSourceMask();
                }
            
        }    
    }
    
    public void disableDisplayDevice(int monID)
    {
        disableDisplayDevice(monID, false);
    }

    public void disableDisplayDevice(int monID, boolean forceSleep)
    {
        DisplayDevice mon = (DisplayDevice) m_displayDeviceList.elementAt(monID);
        // Only an available device is torn down. The special panel field is cleared before
        // deleteVideoPanel reassigns sources, so updateVCRVideoPanel and updateMon4VideoPanel skip
        // it.
        if (mon.isDeviceAvailable()) {
            
            int panelType = mon.getDefaultVideoPanelName();
            if (monID == 2 && m_vcrVideoPanel != null) {
                VideoPanel vp = m_vcrVideoPanel;
                m_vcrVideoPanel = null;
                deleteVideoPanel(vp);
            } else if (monID == 3 && m_mon4VideoPanel != null) {
                VideoPanel vp = m_mon4VideoPanel;
                m_mon4VideoPanel = null;
                deleteVideoPanel(vp);
            } else {
                deleteVideoPanel(panelType);
            }
            
            // forceSleep is passed on to the device so a sleep request can be told apart from a
            // plain disable.
            mon.setDeviceAvailable(false, forceSleep);
        }
    }
    
    
    //--------------------------------------------------------------------------------------------------------
    // private methods

    /**
     * add a panel to the list of managed panels. Panels with the full source mask are ordered by priority,
     * any other panel is put at the front of the list.
     */
    private void addVideoPanelToPanelList(VideoPanel vp)
    {
        // Full-mask panels stay sorted by ascending getVideoPriority, and equal priorities keep
        // their arrival order. For example, with priorities 1 and 3 a new panel with priority 2
        // goes between them. Panels with any other mask go to the front, ahead of every full-mask
        // panel.
        if (vp.getVideoSourceMask() == 15) {
            boolean found = false;
            
            // iterate thru any panels with full mask and insert panel based on priority
            for (int i = 0; i < m_videoPanelList.size(); i++) {
                VideoPanel testvp = (VideoPanel)m_videoPanelList.elementAt(i); 
                if ((testvp.getVideoSourceMask() == 15) &&
                    (vp.getVideoPriority() < testvp.getVideoPriority())) {
                    // insert immediately before the current element
                    m_videoPanelList.insertElementAt(vp, i);
                    found = true;

                    break;
                }
            }
            
            // insert into back of list if nothing was found yet
            if (!found) {
                m_videoPanelList.addElement(vp);
            }
        } else {
                // anything else is simply added to the top of the list 
                m_videoPanelList.insertElementAt(vp, 0);
        }
    }

    /// return first panel which has requested source type
    private VideoPanel findAvailVideoPanel(int sourceType)
    {
        // Returns the first panel in list order, so front-inserted restricted panels win over
        // full-mask ones.
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
            
            if (vp.isSourceTypeSupported(sourceType)) {
                return vp;
            }
        }
        return null;
    }
    
    /// find a video panel that matches the panel name passed in - if none found, return NULL
    private VideoPanel findVideoPanelByName(int panelName)
    {
        // Only searches m_videoPanelList, so the VCR and monitor-index-3 panels are never
        // returned.
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
            
            if (vp.getVideoPanelName() == panelName) {
                return vp;
            }
        }
        return null;
    }

    public void disableMainPanel_2()
    {
        // Panel 1 must exist when this is called; there is no null check.
        findVideoPanelByName(1).disableVideo();
    }

    public void enableMainPanel_2()
    {
        findVideoPanelByName(1).enableVideo();
    }

    public void resizePanel(VideoPanel vp, Point point, Dimension dimension)
    {
        if (vp != null) {
            // When a panel showing near video (type 8) is resized while panel 2 exists, sources
            // are reassigned, since the near fallback for panel 2 depends on the current layout.
            vp.resizePanel(point, dimension);
        }
        VideoSource vs = (vp != null) ? vp.getVideoSource() : null;
        if (vs != null && vs.getSourceType() == 8 && findVideoPanelByName(2) != null) {
            updateVideoPanels();
        }
    }

    private boolean isValidLocationSize(Point point, Dimension dimension)
    {
        boolean bValid = true;
        // Only coordinates of 0 or more and a size above zero in both directions count. For
        // example, a location of (-5, 10) or a size of 0x480 is rejected.
        if (point.x < 0 || point.y < 0) {
            bValid = false;
        }
        if (dimension.height <= 0 || dimension.width <= 0) {
            bValid = false;
        }
        return bValid;
    }
    
    /// PIP is not possible while a snapshot hides it or if CP is displayed
    private boolean isPipAllowed()
    {
        // Two conditions block PIP: monitor 1 shows content while a snapshot hide timer runs, or
        // the CP source is attached to some panel and a CP panel is recorded.
        boolean bContent = (m_config.getConfigVarBoolean("monitor1content") && (m_snapshotHidePIPTimerID != ThreadTimer.INVALID_ID));
        
        boolean bCP = false;
        VideoSource vs = m_videoSourceContainer.getVideoSource(2);
        if (vs != null) {
            // if we have a CP source and a CP panel, then cp has priority over all other panel types
            if (!vs.getVideoPanelList().isEmpty() && m_continuousPresencePanel != null) {
                bCP = true;
            }
        }
        
        return (!bContent && !bCP);
    }

    private void dumpWindowStats()
    {
        // Traces each active list panel with a 1-based index.
        VideoPanel vp = null;
        
        Trace.traceDebug(this, "Dumping active video panel data...");
        
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            vp = (VideoPanel)m_videoPanelList.elementAt(i);
            Trace.traceDebug(this, "    Panel " + (i+1) + ") " + vp);
        }
    }

    public void setRemoteVideoSourceStreamID(int streamID)
    {
        m_remoteVideoSourceStreamID = streamID;
    }

    public int getRemoteVideoSourceStreamIDOnDisplay()
    {
        // Returns the stream ID of the first panel in list order that shows CP (type 2) or far
        // (type 4) video, or -1 if none does.
        int streamID = -1;
        VideoSource vs = null;
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
            vs = vp.getVideoSource();
            if(vs != null) {
                int type = vs.getSourceType();
                if (type == 2 || type == 4) {
                    return vs.getVideoStreamID();
                }
            }
        }
        return streamID;
    }

    public boolean isContentActive() {

        // True on a single-monitor system or when there is no content. False only when there are
        // two or more monitors and content is available; for example "2" monitors with content
        // gives false.
        int numberOfMonitors = Integer.parseInt(m_config.getConfigVar("numberofmonitors"));
       
        if ((numberOfMonitors > 1) && hasContent()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasContent() {
        boolean asktxContent;
        
        // Content counts only in a video conference; otherwise this is false whatever the content
        // director holds.
        if(ConferenceStats.getInstance().amIVideoConference() > 0) {
            asktxContent = m_contentDir.isGraphicsContentAvailable();
       } else {
           asktxContent = false;
       }
        
        return asktxContent;
    }
    
    public boolean isInPIP() {
        int amIVideoConf;
        int numberOfMonitors;

        // Always true unless SystemType.isK80() holds. Then, outside a video conference with the
        // LAN content tool running, it is true only on one monitor. Otherwise it is true when the
        // current screen name, ignoring case, is in m_screenlist.
        amIVideoConf     = ConferenceStats.getInstance().amIVideoConference();
        numberOfMonitors = Integer.parseInt(m_config.getConfigVar("numberofmonitors"));
      
        if(!SystemType.isK80()) return true;
      
        if(amIVideoConf == 0 && ContentManager.getInstance().isVCLanRunning()) {
          	if(numberOfMonitors == 1) {
        	    return true;
        	} else {
			  return false;
		  }
        } 
		
        for (int i=0; i<m_screenlist.length; i++) {
            if (m_screenlist[i].equalsIgnoreCase(m_config.getCurrentScreen())) {
                return true;
            }
        }
        
        return false;


    }

    /**
     * call this function to re-evaluate which panels should be using which sources - it may or may not change anything.
     * @see findBestAvailVideoPanel.
     */
    private synchronized void updateVideoPanels()
    {
        // While changes are suspended nothing is computed. The resume in suspendDisplayChanges
        // runs this again.
        if (m_bSuspendDisplayChanges == true) {
            return;  //just bail if we are supposed to go into hold 
        }
        
        // clear new associations for all panels
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
            if (vp != null) {
                vp.setNewVideoSource(null);
            }
        }

        VideoPanel vp_far = null;
        VideoPanel vp_near = null;
        int count = 0;
        VideoPanel tempPanel = null;
        
        VideoSource graphicsSource = m_videoSourceContainer.getVideoSource(1);
        VideoSource altGraphicsSource = m_videoSourceContainer.getVideoSource(64);

        // The alternate graphics source (type 64) gets the first free panel in content order when
        // monitor 1 may show content and isInPIP holds. count tracks how many panels have been
        // assigned.
        if (altGraphicsSource != null && altGraphicsSource.isEnabledForDisplay()
                && m_config.getConfigVarBoolean("monitor1content") && isInPIP()) {
            tempPanel = findBestAvailGraphicsPanel();
            if (tempPanel != null) {
                tempPanel.setNewVideoSource(altGraphicsSource);
                count++;
            }
        }

        // determine if we need a graphics VideoPanel, if we do, determine if there is an available panel
        if (graphicsSource != null && graphicsSource.isEnabledForDisplay() && graphicsSource != altGraphicsSource) {
            if (m_config.getConfigVarBoolean("monitor1content") &&
                isInPIP()) {
                tempPanel = findBestAvailGraphicsPanel();
                if (tempPanel != null) {
                    tempPanel.setNewVideoSource(graphicsSource);
                    count++;
                }
            }
            if (m_config.getConfigVarBoolean("monitor2content")) {
                tempPanel = findVideoPanelByName(2);
                if (tempPanel != null) {
                    tempPanel.setNewVideoSource(graphicsSource);
                    count++;
                }
            }
        } else if (graphicsSource != null &&
                   !graphicsSource.isEnabledForDisplay() && isMon2ForContentDisplayOnly()) {
            tempPanel = findVideoPanelByName(2);
            if (tempPanel != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(32);
                if (vs != null) {
                    tempPanel.setNewVideoSource(vs);
                }
            }
        }
           
        // priority source
        if ((m_priorityFarVideoSource  != null) && m_priorityFarVideoSource.isEnabledForDisplay()) {
            tempPanel = findBestAvailVideoPanel(4);
            if (tempPanel != null) {
                tempPanel.setNewVideoSource(m_priorityFarVideoSource);
                vp_far = tempPanel;
                count++;
            }
        }

        // More far sources than free far-capable panels: the CP source takes the single panel in
        // its priority table (0), and the far source then takes the next free far panel. For
        // example, 3 far sources with 2 free panels takes this branch.
        if (m_videoSourceContainer.getNumFarVideoSources() > numFarVideoPanelsAvailable()) {
            // the active CP source has priority over all fixed panels
            VideoSource cpSource = m_videoSourceContainer.getVideoSource(2);
            
            if (cpSource != null && cpSource.isEnabledForDisplay()) {
                tempPanel = findBestAvailVideoPanel(2);
                if (tempPanel != null) {
                    tempPanel.setNewVideoSource(cpSource);
                    vp_near = tempPanel;
                    m_continuousPresencePanel = tempPanel;
                    count++;
                } else {
                    m_continuousPresencePanel = null;
                }
            }
            
            if (vp_far == null) {
                VideoSource farSource = m_videoSourceContainer.getVideoSource(4);
                if (farSource != null && farSource.isEnabledForDisplay()) {
                    tempPanel = findBestAvailVideoPanel(4);
                    if (tempPanel != null) {
                        tempPanel.setNewVideoSource(farSource);
                        vp_far = tempPanel;
                        count++;
                    }
                }
            }

            // Without a CP panel, the remaining far sources fill free far panels until count
            // reaches one less than the list size. For example, with 4 panels and count 2 only one
            // more source is placed. The source already chosen for vp_far is skipped.
            if (m_continuousPresencePanel == null) {
                // try to associate all the remaining displayed sources to any remaining video panels
                Vector sourceList = m_videoSourceContainer.getAllFarVideoSources();
                VideoSource vpSrc = null;
                
                if (vp_far != null) {
                    vpSrc = vp_far.getNewVideoSource();
                }
                for (int i=0; i<sourceList.size() && count < m_videoPanelList.size()-1; i++) {
                    VideoSource vs = (VideoSource)sourceList.elementAt(i); 
                    // never select the main panel video source again
                    if (vs != null && vs != vpSrc && vs.isEnabledForDisplay()) {
                       tempPanel = findBestAvailVideoPanel(4);
                       if (tempPanel != null) {
                           tempPanel.setNewVideoSource(vs);
                           count++;
                       }
                    }
                }
            }

        } else {
            // there are enough panels - associate each remaining far source to a remaining panel
            Vector sourceList = m_videoSourceContainer.getAllFarVideoSources();

            for (int i=0; i<sourceList.size(); i++) {
                VideoSource vs = (VideoSource)sourceList.elementAt(i); 
                
                if (vs != null && vs != m_priorityFarVideoSource) {
                   tempPanel = findBestAvailVideoPanel(4);
                   if (tempPanel != null) {
                       tempPanel.setNewVideoSource(vs);
                       if (vp_far == null) {
                           vp_far = tempPanel;
                       }
                       count++;
                   }
                }
            }
        }
        
        // determine if near source needs to be assigned
        VideoSource nearSource = m_videoSourceContainer.getVideoSource(8);
        // Near video takes its best panel after far video, so it only gets panel 0 when far video
        // did not.
        if (nearSource != null && nearSource.isEnabledForDisplay()) {
            tempPanel = findBestAvailVideoPanel(8);
            if (tempPanel != null) {
                tempPanel.setNewVideoSource(nearSource);
                vp_near = tempPanel;
            }
        }

        // With two or more monitors, content present and the swap setting on: panel 0 shows
        // content, panel 1 far and panel 4 near. Each choice overwrites whatever the earlier steps
        // picked, and only enabled sources are applied.
        if ( !isContentActive() && m_config.getSwap() )
        {
            Trace.traceDebug("NearFarContentSwap=============exchange========"+m_config.getSwap());
            
            tempPanel = findVideoPanelByName(0);
            if (tempPanel != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(1);
                if (vs != null && vs.isEnabledForDisplay()) {
                    tempPanel.setNewVideoSource(vs);
                }
            }
            vp_far = findVideoPanelByName(1);
            if (vp_far != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(4);
                if (vs != null && vs.isEnabledForDisplay()) {
                    vp_far.setNewVideoSource(vs);
                }
            }
            vp_near = findVideoPanelByName(4);
            if (vp_near != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(8);
                if (vs != null && vs.isEnabledForDisplay()) {
                    vp_near.setNewVideoSource(vs);
                }
            }
        }

       // With two or more monitors, content present and no swap setting: panel 0 shows far, panel
       // 1 near and panel 4 content.
       if (!isContentActive() && !m_config.getSwap())
        {
          Trace.traceDebug("isContentActive========================"+isContentActive());

            tempPanel = findVideoPanelByName(0);
            if (tempPanel != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(4);
                if (vs != null && vs.isEnabledForDisplay()) {
                    tempPanel.setNewVideoSource(vs);
                }
            }
            vp_far = findVideoPanelByName(1);
            if (vp_far != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(8);
                if (vs != null && vs.isEnabledForDisplay()) {
                    vp_far.setNewVideoSource(vs);
                }
            }
            vp_near = findVideoPanelByName(4);
            if (vp_near != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(1);
                if (vs != null && vs.isEnabledForDisplay()) {
                    vp_near.setNewVideoSource(vs);
                }
            }
            
            // A PIP swap on top of that arrangement exchanges it: panel 1 gets far and panel 0
            // gets near.
            if (getNearFarVideoSwap()) {
                if (vp_far != null) {
                    VideoSource vs = m_videoSourceContainer.getVideoSource(4);
                    if (vs != null && vs.isEnabledForDisplay()) {
                        vp_far.setNewVideoSource(vs);
                    }
                }
                if (tempPanel != null) {
                    VideoSource vs = m_videoSourceContainer.getVideoSource(8);
                    if (vs != null && vs.isEnabledForDisplay()) {
                        tempPanel.setNewVideoSource(vs);
                    }
                }
                
                m_bNearFarSwapPending = false;
            }
        }
    
	// A PIP swap when content is not active across monitors, or the swap setting is on. Without
	// content, near and far trade places between vp_near and vp_far. With content, panel 0 takes
	// far and vp_far takes content. The pending swap is cleared either way.
	if (m_bNearFarSwap && (isContentActive() || m_config.getSwap())) {
            if (!hasContent())
            {
            if (vp_near != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(4);
               if(vs != null && vs.isEnabledForDisplay()) {
                vp_near.setNewVideoSource(vs);
               }
            }
            if (vp_far != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(8);
               if(vs != null && vs.isEnabledForDisplay()) {
                vp_far.setNewVideoSource(vs);
               }
            }
            } else {
                
            tempPanel = findVideoPanelByName(0);
            if (tempPanel != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(4);
                    if (vs != null && vs.isEnabledForDisplay()) {
                        tempPanel.setNewVideoSource(vs);
                    }
                }

            if (vp_far != null) {
                VideoSource vs = m_videoSourceContainer.getVideoSource(1);
                if (vs != null && vs.isEnabledForDisplay()) {
                    vp_far.setNewVideoSource(vs);
                }
            }
        }
        m_bNearFarSwapPending = false;
        }
        
        // content swap on monitor 1
        if (hasContent()	
                        && m_config.getSwap() 
                        && (m_config.getConfigVar("dme3videomode").equalsIgnoreCase("Full_Screen")))
                {
                if (getNearFarContentSwap().equalsIgnoreCase("Contetnt"))
                {
                    tempPanel = findVideoPanelByName(0);
                    if (tempPanel != null) {
                        VideoSource vs = m_videoSourceContainer.getVideoSource(1);
                        if ( vs != null && vs.isEnabledForDisplay()) {
                            tempPanel.setNewVideoSource(vs);
                        }
                    }
                }
                if (getNearFarContentSwap().equalsIgnoreCase("Far"))
                {
                    tempPanel = findVideoPanelByName(0);
                    if (tempPanel != null) {
                        VideoSource vs = m_videoSourceContainer.getVideoSource(4);                    
                        if (vs != null && vs.isEnabledForDisplay()) {
                           tempPanel.setNewVideoSource(vs);
                        }
                    }
                }
                if (getNearFarContentSwap().equalsIgnoreCase("Near"))
                {
                    tempPanel = findVideoPanelByName(0);
                    if (tempPanel != null) {
                        VideoSource vs = m_videoSourceContainer.getVideoSource(8);
                        if (vs != null && vs.isEnabledForDisplay()) {
                            tempPanel.setNewVideoSource(vs);
                        }
                    }
                }
            }

        // panels that got no source show the near source
        tempPanel = findVideoPanelByName(2);
        if (tempPanel != null && tempPanel.getNewVideoSource() == null) {
            VideoSource vs = m_videoSourceContainer.getVideoSource(8);
            if (vs != null && vs.isEnabledForDisplay() && tempPanel.isSourceTypeSupported(8)) {
                tempPanel.setNewVideoSource(vs);
            }
        }

        tempPanel = findVideoPanelByName(0);
        if (tempPanel != null && tempPanel.getNewVideoSource() == null) {
            VideoSource vs = m_videoSourceContainer.getVideoSource(8);
            if (vs != null && vs.isEnabledForDisplay()) {
                tempPanel.setNewVideoSource(vs);
            }
        }
        
        tempPanel = findVideoPanelByName(6);
        if (tempPanel != null && tempPanel.getNewVideoSource() == null) {
            VideoSource vs = m_videoSourceContainer.getVideoSource(8);
            if (vs != null && vs.isEnabledForDisplay()) {
                tempPanel.setNewVideoSource(vs);
            }
        }

        // now we've calculated the new assignments for all panels, remove the sources that change
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            
            VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
            VideoSource vpSource = vp.getNewVideoSource();
            VideoSource vpNowSource = vp.getVideoSource();
            
            // clear a non-graphics source that is receiving a snapshot
            if (vpSource != null && vpSource.isReceivingSnapshot() == true &&
                vpSource.getSourceType() != 1) {
                vp.setNewVideoSource(null); 
                vpSource = null;
            }
            
            if (vpSource != vpNowSource) {
                // Same stream ID while the current source is receiving a snapshot: the new source
                // is set directly, with no detach first.
                if (vpSource != null && vpNowSource != null && 
                    vpNowSource.getVideoStreamID() == vpSource.getVideoStreamID() &&
                    vpNowSource.isReceivingSnapshot() == true) {
                    vp.setVideoSource(vpSource);
                } else {
                    // Detaching panel 0 also detaches the PIP, so the PIP is attached again in
                    // pass three after the main picture.
                    if (vp.getVideoPanelName() == 0) {
                        VideoPanel pipPanel = findVideoPanelByName(3);
                        if (pipPanel != null && pipPanel.getVideoSource() != null) {
                            pipPanel.setVideoSource(null);
                        }
                    }
                    if (vpNowSource != null) {
                        // When panel 2 switches from one source to another, as opposed to going
                        // empty, clearing its display is blocked until the new source is attached
                        // below, so it does not blank in between.
                        if (vp.getVideoPanelName() == 2 && vpSource != null) {
                            lockMon2VideoChanges(vp, true);
                        }
                        vp.setVideoSource(null);
                    }
                }
            }
        }

        // assign the new sources; the PIP panel is set last
        VideoPanel vp_pip = null;
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
            VideoSource vpSource = vp.getNewVideoSource();
            if (vpSource != null && vp.getVideoSource() == null) {
                if (vp.getVideoPanelName() == 3) {
                    vp_pip = vp;
                } else {
                    vp.setVideoSource(vpSource);
                    if (vp.getVideoPanelName() == 2) {
                        lockMon2VideoChanges(vp, false);
                    }
                }
            } else if (vpSource != null && ms_bLockMon2VideoChanges && vp.getVideoPanelName() == 2) {
                lockMon2VideoChanges(vp, false);
            }
        }

        // Except on the two system types excluded here, the PIP gets its source last and the PIP
        // component is told whether video is available, which needs both a source and
        // isPipAllowed.
        if (SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000) {
            if (vp_pip != null) {
                vp_pip.setVideoSource(vp_pip.getNewVideoSource());
            }
            if (m_pipPanel != null) {
                tempPanel = findVideoPanelByName(3);
                if (tempPanel != null && tempPanel.getVideoSource() != null && isPipAllowed()) {
                    m_pipPanel.videoIsAvailable(true);
                } else {
                    m_pipPanel.videoIsAvailable(false);
                }
            }
        }

        // The VCR and monitor-index-3 panels are not in the list, so they choose their sources on
        // their own after the main panels.
        if (m_vcrVideoPanel != null) {
            updateVCRVideoPanel();
        }

        if (m_mon4VideoPanel != null) {
            updateMon4VideoPanel();
        }
    }

    private void updateVCRVideoPanel() {
        VideoSource videoSource = null;
        VideoSource videoSourceOld = null;

        // The pending source is reset and set again from getVCRSource. The panel is rebuilt only
        // when the chosen source differs from the attached one.
        m_vcrVideoPanel.setNewVideoSource(null);
        videoSource = getVCRSource();
        videoSourceOld = m_vcrVideoPanel.getVideoSource();
        if (videoSource != null) {
            m_vcrVideoPanel.setNewVideoSource(videoSource);
        }

        if (videoSource != videoSourceOld)
        {
            // clear the currently active source as the video source
            if (videoSourceOld != null) {
                m_vcrVideoPanel.setVideoSource(null);
            }

            // program the new video source
            if (videoSource != null && VideoPanel.isVideoReady()) {
                m_vcrVideoPanel.setVideoSource(videoSource);
            }
                                
        }
    }

    private void updateMon4VideoPanel() {
        VideoSource videoSource = null;
        VideoSource videoSourceOld = null;

        // Same steps as the VCR panel, without the ready check: content if the panel supports it,
        // otherwise source type 32 if enabled, otherwise nothing.
        m_mon4VideoPanel.setNewVideoSource(null);
        videoSource = getMon4Source();
        videoSourceOld = m_mon4VideoPanel.getVideoSource();
        if (videoSource != null) {
            m_mon4VideoPanel.setNewVideoSource(videoSource);
        }

        if (videoSource != videoSourceOld)
        {
            // clear the currently active source as the video source
            if (videoSourceOld != null) {
                m_mon4VideoPanel.setVideoSource(null);
            }

            // program the new video source
            if (videoSource != null) {
                m_mon4VideoPanel.setVideoSource(videoSource);
            }
                                
        }
    }

    public boolean isMon2ForContentDisplayOnly()
    {
        // True only when monitor 2 is not off and its settings are exactly "True" for content and
        // "False" for near and far. These are case-sensitive string matches, so a value in any
        // other case gives false.
        boolean b = false;
        if (!ConfigurationManager.getInstance().getConfigVar("monitor2display").equals("Off")) {
            if (ConfigurationManager.getInstance().getConfigVar("monitor2content").equals("True")) {
                if (ConfigurationManager.getInstance().getConfigVar("monitor2near").equals("False")) {
                    if (ConfigurationManager.getInstance().getConfigVar("monitor2far").equals("False")) {
                        b = true;
                    }
                }
            }
        }
        return b;
    }

    public VideoSource getMon4Source()
    {
        VideoSource source = null;
        VideoSource vs = m_videoSourceContainer.getVideoSource(1);
        // Content wins when enabled and allowed on this panel. Otherwise source type 32 is used if
        // enabled, else null.
        if (vs != null && vs.isEnabledForDisplay() && m_mon4VideoPanel.isSourceTypeSupported(1)) {
            source = vs;
        } else {
            VideoSource vs32 = m_videoSourceContainer.getVideoSource(32);
            if (vs32 != null && vs32.isEnabledForDisplay()) {
                source = vs32;
            }
        }
        return source;
    }

    public VideoSource getVCRSource()
    {
        // Tried in order: content, the priority far source, the current speaker (if the panel
        // takes both far and near) or far speaker (if far only), and finally near video. For
        // example, with content disabled, no priority source and a far-only panel, the far speaker
        // is used if it is enabled.
        VideoSource source = null;
        VideoSource vs = m_videoSourceContainer.getVideoSource(1);
        if (vs.isEnabledForDisplay() && m_vcrVideoPanel.isSourceTypeSupported(1)) {
            source = vs;
        }
        if (source == null) {
            vs = m_priorityFarVideoSource;
            if (vs != null && vs.isEnabledForDisplay()
                    && m_vcrVideoPanel.isSourceTypeSupported(vs.getSourceType())) {
                source = vs;
            }
        }
        if (source == null) {
            if (m_vcrVideoPanel.isSourceTypeSupported(4) && m_vcrVideoPanel.isSourceTypeSupported(8)) {
                vs = getSpeakerVideoSource();
            } else if (m_vcrVideoPanel.isSourceTypeSupported(4)) {
                vs = m_videoSourceContainer.getFarVideoSpeaker();
            }
            if (vs != null && vs.isEnabledForDisplay()) {
                source = vs;
            }
        }
        // The near source is taken when supported even if it is not enabled for display.
        if (source == null && m_vcrVideoPanel.isSourceTypeSupported(8)) {
            source = m_videoSourceContainer.getVideoSource(8);
        }
        return source;
    }

    /// return the first free panel in content priority order whose device is available
    private VideoPanel findBestAvailGraphicsPanel()
    {
        // Returns the first panel in content priority order that exists, has no pending source and
        // sits on an available device. Unlike findBestAvailVideoPanel it checks neither the source
        // mask nor PIP permission.
        for (int i = 0; i < ms_videoContentPriority.length; i++) {
            VideoPanel vp = findVideoPanelByName(ms_videoContentPriority[i]);
            if (vp != null && vp.getNewVideoSource() == null && vp.getDisplayDevice().isDeviceAvailable()) {
                return vp;
            }
        }
        return null;
    }

    /**
     * Returns the first list panel whose mask equals sourceMask exactly.
     */
    private VideoPanel findRestrictedVideoPanel(int sourceMask)
    {
        for (int i = 0; i < m_videoPanelList.size(); i++) {
            VideoPanel vp = (VideoPanel)m_videoPanelList.elementAt(i);
            if (vp.getVideoSourceMask() == sourceMask) {
                return vp;
            }
        }
        return null;
    }

    /// count the free non-PIP panels that can show far video
    private int numFarVideoPanelsAvailable()
    {
        // Counts free panels from the far priority table that are not the PIP, sit on an available
        // device and accept far video. It is called after the content and priority steps, so
        // panels already taken are not counted.
        int count = 0;
        for (int i = 0; i < VIDEO_FAR_PRIORITY.length; i++) {
            VideoPanel vp = findVideoPanelByName(VIDEO_FAR_PRIORITY[i]);
            if (vp != null && vp.getVideoPanelName() != 3 && vp.getDisplayDevice().isDeviceAvailable()
                    && vp.getNewVideoSource() == null && vp.isSourceTypeSupported(4)) {
                count++;
            }
        }
        return count;
    }

    private int[] getVideoPanelPriority(int sourceType)
    {
        int[] priority;
        // Content uses the content table, CP uses panel 0 only, far uses the far table, and every
        // other type uses the near table.
        switch (sourceType) {
            case 1:
                priority = ms_videoContentPriority;
                break;
            case 2:
                priority = VIDEO_CP_PRIORITY;
                break;
            case 4:
                priority = VIDEO_FAR_PRIORITY;
                break;
            default:
                priority = VIDEO_NEAR_PRIORITY;
                break;
        }
        return priority;
    }

    /// return the first free panel in priority order that supports the source type
    private VideoPanel findBestAvailVideoPanel(int sourceType)
    {
        // Returns the first panel in the type's priority order that exists, is free, is on an
        // available device and accepts the type. The PIP counts only while allowed. For example,
        // for far video with panel 0 taken and panel 6 absent, panel 2 is chosen next if it
        // qualifies.
        VideoPanel vp = null;
        int[] priority = getVideoPanelPriority(sourceType);
        for (int i = 0; vp == null && i < priority.length; i++) {
            VideoPanel testvp = findVideoPanelByName(priority[i]);
            if (testvp != null && testvp.getNewVideoSource() == null
                    && testvp.getDisplayDevice().isDeviceAvailable() && testvp.isSourceTypeSupported(sourceType)
                    && (testvp.getVideoPanelName() != 3 || isPipAllowed())) {
                vp = testvp;
            }
        }
        return vp;
    }

    public void systemSleep(int monitorNum, boolean bSleep)
    {
        switch (monitorNum) {
            case 0:
                // Monitor 0 is handled whatever its display setting. A wake request with the
                // override set sleeps it instead and clears the override, so the next wake works
                // normally.
                if (bSleep == false && m_bSleepOverride == false) {
                    enableDisplayDevice(monitorNum);
                } else {
                    disableDisplayDevice(monitorNum, true);
                    m_bSleepOverride = false;
                }
                break;

            case 1:
                // Monitors 1 to 3 are put to sleep or woken only when their display setting is not
                // "Off".
                if (!m_config.getConfigVar("monitor2display").equals("Off")) {
                    if (bSleep == true) {
                        disableDisplayDevice(monitorNum, true);
                    } else {
                        enableDisplayDevice(monitorNum);
                    }
                }
                break;

            case 2:
                if (!m_config.getConfigVar("monitor3display").equals("Off")) {
                    if (bSleep == true) {
                        disableDisplayDevice(monitorNum, true);
                    } else {
                        enableDisplayDevice(monitorNum);
                    }
                }
                break;

            case 3:
                if (!m_config.getConfigVar("monitor4display").equals("Off")) {
                    if (bSleep == true) {
                        disableDisplayDevice(monitorNum, true);
                    } else {
                        enableDisplayDevice(monitorNum);
                    }
                }
                break;

            default:
                break;
        }
    }

    //--------------------------------------------------------------------------------------------------------
    // freezing of the video display while sources are changed

    public void lockMon1VideoChanges(boolean bLock)
    {
        // Only the change from unlocked to locked does the setup: resetting the pending count,
        // starting or restarting the 2000 ms freeze timer, freezing monitor 0 unless a snapshot
        // froze it, and listening for add completions.
        if ((bLock==true) && (ms_bLockMon1VideoChanges==false)) {
            ms_numPendingFrameAdds     = 0;
            if (m_videoFreezeTimerID == ThreadTimer.INVALID_ID) {
                m_videoFreezeTimerID = ThreadTimer.getInstance().subscribe(this, MAX_VIDEO_FREEZE_TIME, false);
            } else {
                ThreadTimer.getInstance().resetTimer(m_videoFreezeTimerID, MAX_VIDEO_FREEZE_TIME);
            }
            
            // freeze the monitor
            DisplayDevice monitor = (DisplayDevice)m_displayDeviceList.elementAt(0);
            if (monitor != m_frozenSnapshotDisplay) {
                monitor.freezeVideoDisplay(true);
            }
            
            //listen for add_frame responses on the message queue
            MessageRegistrar.getInstance().subscribe(MessageConstants.VID, MessageConstants.VID_FRAME_ADD_COMPLETE, this);
            MessageRegistrar.getInstance().subscribe(MessageConstants.VID, MessageConstants.VID_SNAPSHOT_ADD_COMPLETE, this);
        } else if (bLock == false && ms_numPendingFrameAdds == 0) {
            //do this now
            releaseMon1VideoFreeze();
        }
        
        // store the new state for next time
        ms_bLockMon1VideoChanges = bLock;
    }

    public void lockMon2VideoChanges(VideoPanel panel, boolean bLock)
    {
        // Locking blocks clear-display commands on the panel only when monitor 2 was not already
        // locked. Unlocking always allows them again.
        if ((bLock==true) && (ms_bLockMon2VideoChanges==false)) {
            panel.allowClearDisplayCmd(false);
            
        } else if (bLock == false) {
            panel.allowClearDisplayCmd(true);
        }
        
        // store the new state for next time
        ms_bLockMon2VideoChanges = bLock;
    }

    //--------------------------------------------------------------------------------------------------------
    // tracking of pending video commands, so the client can be notified when the video is done
    public void startTrackingVideoCommands()
    {
        // Uses the default 50 ms notify delay.
        startTrackingVideoCommands(DEFAULT_NOTIFY_COMPLETE_DELAY);
    }
    public void startTrackingVideoCommands(int time)
    {
        // Starts a new count of tracked commands and listens for frame-add completions.
        // stopTrackingVideoCommands decides when the client is told.
        m_notifyDelay = time;
        ms_bTrackingVideoCommands = true;
        ms_numTrackedPendingFrameAdds = 0;
        
        //listen for add_frame responses on the message queue
        MessageRegistrar.getInstance().subscribe(MessageConstants.VID, MessageConstants.VID_FRAME_ADD_COMPLETE, this);
    }     


	
	/**
	 * Native callback path for the same completion messages. pData[0] must be the raw message
	 * bytes, and any failure while decoding is caught and traced so it does not reach the native
	 * caller.
	 */
	public void processDefaultEvent (int eventType, Object[] pData, long time)
	{
		 try {
            byte msgData[] = (byte[])pData[0];
            Message msg = Message.buildMessage(msgData);
            if (msg != null) {
                switch (msg.getIdentifier()) {
                   case MessageConstants.VID_FRAME_ADD_COMPLETE:
                   case MessageConstants.VID_SNAPSHOT_ADD_COMPLETE:
                        addPanelCommandCompleted(msg);
                       break;

                   default:
                       break;
               }
            }
        }	
        catch(Exception ex) {
            Trace.traceError(this,"exception " + ex.toString() + " caught processing native message");
            ex.printStackTrace();
        }
     
	}	
	
	
    
    /**
     * Resumes display changes first, which may send the last commands. Then the listener is told
     * at once if none are pending, or a 2000 ms timer is started or restarted to tell it later.
     */
    public void stopTrackingVideoCommands()
    {
        //allow changes to suspended display if necessary (no effect otherwise)
        suspendDisplayChanges(false);
        ms_bTrackingVideoCommands = false;
        
        // no active commands - we can immediately notify the client
        if (ms_numTrackedPendingFrameAdds == 0) {
            notifyVideoListener();
        } else {
            // subscribe the video tracking timer, which will force the notification in MAX_VIDEO_FREEZE_TIME
            if (m_videoTrackingTimerID == ThreadTimer.INVALID_ID) {
                m_videoTrackingTimerID  = ThreadTimer.getInstance().subscribe(this, MAX_VIDEO_FREEZE_TIME, false);
            } else {
                ThreadTimer.getInstance().resetTimer(m_videoTrackingTimerID,MAX_VIDEO_FREEZE_TIME);
            }

        }
    }
    
    protected void addPanelCommandSent()
    {
        // The two counters are independent: a command sent while both tracking and monitor 1
        // locking are on adds one to each.
        if (ms_bTrackingVideoCommands) {
            ms_numTrackedPendingFrameAdds++;
        } 
        
        if (ms_bLockMon1VideoChanges) {
            ms_numPendingFrameAdds++;
        }
    }
    
    protected void addPanelCommandCompleted(Message retMsg)
    {
        // For example, with 2 tracked commands pending after tracking stopped, the first
        // completion leaves 1 and the second reaches 0. The tracking timer is then shortened to
        // m_notifyDelay, or the listener is told at once when that delay is 0 or less.
        if (ms_numTrackedPendingFrameAdds > 0) {
            ms_numTrackedPendingFrameAdds--;
            
            // the command count got to zero and we're no longer tracking
            if (ms_numTrackedPendingFrameAdds == 0 && !ms_bTrackingVideoCommands) {
                if (m_videoTrackingTimerID != ThreadTimer.INVALID_ID) {
                    if (m_notifyDelay > 0) {
                        ThreadTimer.getInstance().resetTimer(m_videoTrackingTimerID, m_notifyDelay);
                    } else {
						notifyVideoListener();

                    }
                }
            }
        } 
        
        if (ms_numPendingFrameAdds > 0) {
            
            ms_numPendingFrameAdds-- ;
            
            // The last pending command releases the freeze early only when the lock has been
            // lifted and a freeze timer is still active.
            if ((ms_numPendingFrameAdds == 0) && !ms_bLockMon1VideoChanges && (m_videoFreezeTimerID != ThreadTimer.INVALID_ID))
            {
                releaseMon1VideoFreeze();
            } 
        }
    }
    
    // finish up notify and reset any state that might have been affected
    private void notifyVideoListener()
    {
        // The content director is told only when no freeze-tracked commands remain. In every case
        // the tracking state is reset and the frame-add subscription dropped.
        if (ms_numPendingFrameAdds == 0) {
            m_contentDir.notifyVideoComplete();
        }
    	//reset the state variables
        m_videoTrackingTimerID    =  ThreadTimer.INVALID_ID;
        ms_bTrackingVideoCommands = false; 
        ms_numTrackedPendingFrameAdds = 0;
    	
    	MessageRegistrar.getInstance().unsubscribe(MessageConstants.VID, MessageConstants.VID_FRAME_ADD_COMPLETE, this);
    	
    }
    
    // finish up freeze and reset any state that might have been affected
    private void releaseMon1VideoFreeze()
    {
        DisplayDevice monitor1 = (DisplayDevice)m_displayDeviceList.elementAt(0);
        // Monitor 0 is unfrozen unless a snapshot froze it, in which case the snapshot code
        // unfreezes it.
        if (m_frozenSnapshotDisplay != monitor1) {
            monitor1.freezeVideoDisplay(false);
            if (ms_numPendingFrameAdds > 0) {
                if (DEBUG_OUTPUT) {
                    Trace.traceError("DisplayMgr::releaseMon1VideoFreeze() release PreppedVideoChanges, but still have outstanding VideoApi commands pending.");
                }
            }
        }
        
        // The content director is told video is complete only if no tracked commands are still
        // outstanding.
        if (ms_numTrackedPendingFrameAdds == 0) {
            m_contentDir.notifyVideoComplete();
        }
        
        if(m_videoFreezeTimerID != ThreadTimer.INVALID_ID){
           // The timer id is reset before unsubscribing, so a timer callback racing with this
           // release does not match it again.
           int temp=m_videoFreezeTimerID; 
           m_videoFreezeTimerID = ThreadTimer.INVALID_ID;
           ThreadTimer.getInstance().unsubscribe(this, temp);
           if (DEBUG_OUTPUT) Trace.traceDebug("DisplayMgr.m_videoTrackingTimerID is unsubscribed in DisplayMgr.releaseMon1VideoFreeze().");
        }else m_videoFreezeTimerID = ThreadTimer.INVALID_ID;
        
        ms_bLockMon1VideoChanges = false;
        ms_numPendingFrameAdds  = 0;
        
        // A modal popup about invalid VGA input is dismissed here to avoid a deadlock with the
        // released video.
        if (PopupFrame.getInstance().isShowingModalMessage() && PopupFrame.getInstance().isShowingVGAInInvalidPopup()) {
            Trace.traceDebug("Dismissed pop-up to prevent deadlock");
            PopupFrame.getInstance().dismiss();
        }
        
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.VID, MessageConstants.VID_FRAME_ADD_COMPLETE, this);
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.VID, MessageConstants.VID_SNAPSHOT_ADD_COMPLETE, this);

        // A near/far swap recorded while frame adds were pending is applied now that monitor 1 is
        // released.
        if (m_bNearFarSwapPending) {
            updateVideoPanels();
        }
    }

    public boolean isMon2InSleep()
    {
        // True only when monitor 2 is not set to "Off" and its device reports sleep mode. The two
        // methods below do the same for monitor indexes 3 and 2.
        boolean b = false;
        DisplayDevice mon = (DisplayDevice) m_displayDeviceList.get(1);
        if (!ConfigurationManager.getInstance().getConfigVar("monitor2display").equals("Off")
                && mon.isDeviceInSleepMode()) {
            b = true;
        }
        return b;
    }

    public boolean isMon4InSleep()
    {
        boolean b = false;
        DisplayDevice mon = (DisplayDevice) m_displayDeviceList.get(3);
        if (!ConfigurationManager.getInstance().getConfigVar("monitor4display").equals("Off")
                && mon.isDeviceInSleepMode()) {
            b = true;
        }
        return b;
    }

    public boolean isMon3InSleep()
    {
        boolean b = false;
        DisplayDevice mon = (DisplayDevice) m_displayDeviceList.get(2);
        if (!ConfigurationManager.getInstance().getConfigVar("monitor3display").equals("Off")
                && mon.isDeviceInSleepMode()) {
            b = true;
        }
        return b;
    }

    public void freezeVideoDisplayNew(boolean bFreeze)
    {
        // Sends the native freeze command for monitor 0's display ID directly, without the
        // counters and timer that lockMon1VideoChanges keeps.
        String vid = ((DisplayDevice) m_displayDeviceList.get(0)).getDisplayID();
        if (bFreeze) {
            NativeAccess.sendMessage("videooutput " + vid + " freeze on");
        } else {
            NativeAccess.sendMessage("videooutput " + vid + " freeze off");
        }
    }

    private void handleMonitor3Copy()
    {
        // Applies only to the two system types checked when the VCR output is not full-function,
        // and only reprograms that output.
        if ((SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX8000) && ConfigSet.getVCROutputStates() != PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION) {
            VCRMonitorDevice.setVCROutputBasedOnConfiguration();
        }
    }

    public void setSleepOverride(boolean b)
    {
        // Arms a one-time override for the next systemSleep(0, false) call.
        m_bSleepOverride = b;
    }

    public boolean getSleepOverride()
    {
        return m_bSleepOverride;
    }
    
}
