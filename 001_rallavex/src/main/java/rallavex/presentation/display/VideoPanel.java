/*
 * Manages one rectangular video panel on a display device and turns its geometry and source into
 * text commands sent through NativeAccess, such as frame add and remove, snapshot add and remove,
 * and display clear. A panel is built with a rectangle, a source, a source-type mask and an
 * optional copy device, and every command for the main device is repeated for the copy device.
 * Geometry flows one way: setPanelSizeLocation stores the panel rectangle, updateVideoSizeLocation
 * derives the actual video rectangle through aspectRatioAdjustment and then
 * pixelAlignmentAdjustment, and the send methods build command strings from that result.
 * setVideoSource and the enable, disable and resize methods decide which commands to send and in
 * what order. Some state is static and shared by all panels: the video-ready flag and the
 * first-time flag that skips one aspect adjustment.
 */
package rallavex.presentation.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.device.DisplayDevice;
import rallavex.util.trace.Trace;

public class VideoPanel
{
   private static final boolean DEBUG_OUTPUT         = false;
   private static final boolean PRINT_SYSTEM_COMMANDS   = false;
   
   private static final boolean ENABLE_VIDEO_COMMANDS            = true;
	
   /**
    * Not read anywhere in this class.
    */
   protected static boolean ms_isNTSC = true;
   
   public static final int PAL_MAX_Y      = 576;
   public static final int NTSC_MAX_Y	   = 480;
   public static final int VIDEO_MAX_X    = 704;
   public static final int VIDEO_COMPOSITOR_MAX_X	= 704;

   /**
    * Static, so it is shared by every panel; the first frame-add command from any panel sets it,
    * and nothing here clears it.
    */
   private static boolean m_bVideoReady = false;
	
   /**
    * Static and shared: while true, updateVideoSizeLocation skips the aspect adjustment for a
    * panel on monitor 0 and clears the flag. Panels on other monitors that update earlier still
    * get the adjustment.
    */
   private static boolean ms_bFirstTimeHack = true;

   /**
    * Panel IDs double as indexes into PANEL_NAMES, so their order must stay aligned with that
    * array, and MAX_NUM_PANELS must equal its length.
    */
   public static final int MAIN_MONITOR_PANEL      = 0;
   public static final int MAIN_MONITOR_PANEL_2    = 1;
   public static final int MONITOR_2_PANEL         = 2;
   public static final int MAIN_PIP_PANEL          = 3;
   public static final int MAIN_MONITOR_PANEL_3    = 4;
   public static final int MONITOR_4_PANEL         = 5;
   public static final int UI_PIP_PANEL            = 6;
   public static final int MONITOR_3_PANEL         = 7;
   public static final int MAX_NUM_PANELS          = 8;
   private static final String PANEL_NAMES [] = 
      {"MAIN_MONITOR_PANEL", "MAIN_MONITOR_PANEL_2",  "MONITOR_2_PANEL",
      "MAIN_PIP_PANEL", "MAIN_MONITOR_PANEL_3", "MONITOR_4_PANEL", "UI_PIP_PANEL", "MONITOR_3_PANEL"};

	/**
	 * Command prefixes end with a space because the display ID is appended directly after them.
	 */
	private static final String VIDEO_FRAME_ADD               = "videoframeadd ";
	private static final String VIDEO_FRAME_ADD_WITH_OP       = "videoframeaddwithop ";
	private static final String VIDEO_FRAME_REMOVE            = "videoframeremove ";
	private static final String SNAPSHOT_FRAME_ADD            = "snapshotframeadd ";
	private static final String SNAPSHOT_FRAME_REMOVE         = "videosnapshotremove ";
	private static final String VIDEO_OUTPUT                  = "videooutput ";
	
	private static final String CLEAR_DISPLAY                 = "cleardisplay";
	
	/**
	 * Old and new geometry pairs for the side-by-side layout; sendAddPanelToFrameCmd replaces an
	 * exact old size and x position with the matching new values on the two SystemType values it
	 * checks.
	 */
	private static final int DME_SIDE_BY_SIDE_OLD_WIDTH       = 760;
	private static final int DME_SIDE_BY_SIDE_OLD_HEIGHT      = 632;
	private static final int DME_SIDE_BY_SIDE_OLD_LEFT_PIP_X  = 64;
	private static final int DME_SIDE_BY_SIDE_OLD_LEFT_PIP_Y  = 224;
	private static final int DME_SIDE_BY_SIDE_OLD_RIGHT_PIP_X = 840;
	private static final int DME_SIDE_BY_SIDE_OLD_RIGHT_PIP_Y = 224;
	
	private static final int DME_SIDE_BY_SIDE_NEW_WIDTH       = 840;
	private static final int DME_SIDE_BY_SIDE_NEW_HEIGHT      = 656;
	private static final int DME_SIDE_BY_SIDE_NEW_LEFT_PIP_X  = 0;
	private static final int DME_SIDE_BY_SIDE_NEW_LEFT_PIP_Y  = 208;
	private static final int DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_X = 840;
	private static final int DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_Y = 208;

	/**
	 * Old and new geometry for the three-pip layout: one large window and two small ones. Old
	 * small windows are matched by size and old y, then moved to the new x and y.
	 */
	private static final int DME_3PIP_LARGE_OLD_WIDTH         = 1152;
	private static final int DME_3PIP_LARGE_OLD_HEIGHT        = 960;
	private static final int DME_3PIP_SMALL_OLD_WIDTH         = 336;
	private static final int DME_3PIP_SMALL_OLD_HEIGHT        = 272;
	private static final int DME_3PIP_SMALL_TOP_OLD_Y         = 48;
	private static final int DME_3PIP_SMALL_BOTTOM_OLD_Y      = 736;
	
	private static final int DME_3PIP_LARGE_NEW_WIDTH         = 1344;
	private static final int DME_3PIP_LARGE_NEW_HEIGHT        = 992;
	private static final int DME_3PIP_LARGE_NEW_X             = 0;
	private static final int DME_3PIP_LARGE_NEW_Y             = 32;
	private static final int DME_3PIP_SMALL_NEW_WIDTH         = 328;
	private static final int DME_3PIP_SMALL_NEW_HEIGHT        = 248;
	private static final int DME_3PIP_SMALL_TOP_NEW_X         = 1352;
	private static final int DME_3PIP_SMALL_TOP_NEW_Y         = 32;
	private static final int DME_3PIP_SMALL_BOTTOM_NEW_X      = 1352;
	private static final int DME_3PIP_SMALL_BOTTOM_NEW_Y      = 778;
	
	/**
	 * Only a video-enabled panel connects or disconnects a stream; the constructor sets this false
	 * for MAIN_PIP_PANEL and true for every other panel.
	 */
	private boolean m_videoEnabled          = true;
	private VideoPanel m_childPanel         = null;
   /**
    * Set when resizePanel runs while display changes are suspended; cleared by
    * sendPanelSizeLocationUpdate and by the removal path of setVideoSource.
    */
   private boolean m_bPendingResizePanelRequest = false;

	private static final ConfigurationManager m_configMgr = 
	  ConfigurationManager.getInstance();
	private int m_videoPriority                   = 0;
    private boolean m_snapshotDisplayed           = false;
	private boolean m_bAllowClearDisplayCmd = true;
    private DisplayManager m_displayMgr;
	private DisplayDevice m_displayDevice;
	private ContentSplashManager m_contentSplashMgr  = ContentSplashManager.getInstance();
	private DisplayDevice m_copyDisplayDevice     = null;
	private VideoSource m_videoSource;
	/**
	 * The mask as requested, kept so the effective mask can be recomputed with
	 * updateVideoSourceMask when device restrictions change.
	 */
	private int m_initialVideoSourceMask;
	/**
	 * Effective mask: the initial mask ANDed with the bits allowed by the panel's display device.
	 */
	private int m_videoSourceMask;
		
      // Location of the panel
      private Point m_panelLocation;

      // Dimension of the panel
      private Dimension m_panelDimension;

      // Number of lines at top and bottom of actual video that need to be 
      // clipped.  Applied to actual video
      private int m_pixelsToClipTopAndBottom              = 0;
      /**
       * Both clip amounts are sent only in the older frame-add and snapshot-add command formats;
       * the next-gen formats carry m_operation instead.
       */
      private int m_pixelsToClipLeftAndRight              = 0;

      // Operation to apply to video during addVideoFrame command
      private String m_operation						   = "none";

	// Location and size of actual video rectangle.	
	private Point m_videoLocation;
	private Dimension m_videoDimension;
	private boolean m_graphicsContent;
      private int m_name;									// Name of the panel
	/**
	 * -1 means no stream is locked.
	 */
	private int m_lockedSourceStreamID;
	/**
	 * When true, setVideoSource ignores every source change other than re-sending geometry for the
	 * same source.
	 */
	private boolean m_bPanelLocked							= false;
	/**
	 * Read by setVideoSource and unfreezeDecoder to decide whether an old stream can be kept and
	 * its decoder unfrozen instead of removed.
	 */
	private VideoSource m_newVideoSource;
	
	private boolean m_bForceCompositor							= false;
      
   public VideoPanel(int name, Rectangle rect, VideoSource videoSource,
                     int videoSourceMask, DisplayDevice displayDevice,
                     DisplayDevice copyDisplayDevice, 
						   int videoPriority, int nNumberOfNASCompositions)
   {
         // The display device must be set before the mask is computed, because
         // getVideoPanelRestrictionsForDevice reads its monitor number.
         m_name = name;
      m_videoSource = videoSource;
	  m_newVideoSource = null;
         m_displayDevice = displayDevice;
	  m_initialVideoSourceMask = videoSourceMask;
	  m_videoSourceMask = videoSourceMask & getVideoPanelRestrictionsForDevice();
      m_graphicsContent = false;
	m_lockedSourceStreamID = -1;
	m_displayMgr = DisplayManager.getInstance();
	m_videoPriority = videoPriority;
   if (m_name == VideoPanel.MAIN_PIP_PANEL)
   {
     m_videoEnabled = false;
   }
   else
   {
     m_videoEnabled = true;
   }
	// These objects must exist before setPanelSizeLocation, which copies values into them with
	// setLocation and setSize.
	m_panelLocation = new Point();
	m_panelDimension = new Dimension();
	m_videoLocation = new Point();
	m_videoDimension = new Dimension();
   
	// The rectangle's location and size are copied, so later changes to the caller's Rectangle do
	// not move this panel. The copy device is assigned after this call, so the first video size
	// computation cannot depend on it.
	setPanelSizeLocation(new Point(rect.getLocation()), new Dimension(rect.getSize()));
        m_copyDisplayDevice = copyDisplayDevice;
   }
	
	public DisplayDevice getDisplayDevice()
	{
		return m_displayDevice;
	}
    
    public void setDisplayDevice(DisplayDevice deviceID)
	  {
         m_displayDevice = deviceID;
    }
    
	public int getVideoPanelName()
	{
		return m_name;
	}
	
	public int getVideoSourceMask()
	{
		return m_videoSourceMask;
	}
	
	public int getInitialVideoSourceMask()
        {
		return m_initialVideoSourceMask;
	}
	
	public void setVideoSourceMask(int videoSourceMask)
	{
	  // Only the listed mask values are accepted; any other value is replaced by 15, which is bits
	  // 1, 2, 4 and 8. Example: a mask of 20 on a device where far sources are disabled but near
	  // and content are enabled gives 20 & 9 = 0, so the panel supports no source type.
	  switch (videoSourceMask)
	  {
	    case 1:
		case 8:
		case 15:
		case 16:
		case 20:
		{
		  break;
		}
		default:
		{
		  videoSourceMask = 15;
		}
	  }
	  m_initialVideoSourceMask = videoSourceMask;
	  m_videoSourceMask = m_initialVideoSourceMask & getVideoPanelRestrictionsForDevice();
	}
	
	/**
	 * Call this after the device-restriction config changes, since the effective mask is not
	 * recomputed otherwise.
	 */
	public void updateVideoSourceMask()
	{
	  m_videoSourceMask = m_initialVideoSourceMask & getVideoPanelRestrictionsForDevice();   	
	}

   public boolean isSourceTypeSupported(int sourceType)
   {
     boolean bIsSourceTypeSupported = false;
     // Bitwise test: source type 4 with mask 20 gives 4 > 0, so it is supported.
     if ((sourceType & m_videoSourceMask) > 0)
     {
       bIsSourceTypeSupported = true;
     }
     
     // A mask of 16 also accepts source type 4 when more than one far video is present
     else if ((m_videoSourceMask == 16) &&
     		    (sourceType == 4))
     {
       if (ContentDirector.getInstance().getFarVideoCount() > 1)
       {       
         bIsSourceTypeSupported = true;
       }
     }
     
     return bIsSourceTypeSupported;
   }
   
   public VideoSource getVideoSource()
   {
      return m_videoSource;
   }
   
    public void setVideoSource(VideoSource videoSource)
    {
	// For the same source, only the geometry is refreshed, and commands are re-sent only if the
	// video rectangle or operation actually changed.
	if (videoSource == m_videoSource)
	{
	    if (updateVideoSizeLocation())
	    {
	        sendPanelSizeLocationUpdate();
	    }
		return;
	}
		
		if (!m_bPanelLocked)
		{
			boolean bNoNewRemoveRequired = false;
			if (m_videoSource != null)
			{
			    // If the new source has type 1 and the pending new source carries the same stream
			    // ID as the current one, the old stream is left on screen and only its decoder is
			    // unfrozen; the new source is then attached without any add command.
			    if (videoSource != null && m_newVideoSource != null &&
			        (videoSource.getSourceType() == 1) &&
			        m_videoSource.getVideoStreamID() == m_newVideoSource.getVideoStreamID())
			    {
				    bNoNewRemoveRequired = true;
				    unfreezeDecoder();
			    }
			    else
			    {
			        // A pending resize is dropped because the stream it would re-place is being
			        // taken down.
			        m_bPendingResizePanelRequest = false;
					if( m_videoEnabled )
					{
					   disconnectStream();
					}
					else if (m_snapshotDisplayed)
					{
					   removeSnapshot();
					}
			    }

				// Detach from the old source in both branches so the source's panel list no longer
				// refers to this panel.
				m_videoSource.removeVideoPanel(this);
			}

			// A source that is receiving a snapshot is ignored unless it is type 1. The old source
			// has already been removed at this point, so the panel is left with no source.
			if (videoSource != null && videoSource.isReceivingSnapshot())
			{
				if (videoSource.getSourceType() != 1)
				{
					m_videoSource = null;
					return;
				}
			}
			
			// From here the new source, or null, becomes current; a null source leaves the panel
			// with no stream.
			m_videoSource = videoSource;
		
			if (m_videoSource != null)
			{
				m_videoSource.addVideoPanel(this);

				if (!bNoNewRemoveRequired)
				{
					// A type-1 source with a posted snapshot shows the snapshot instead of a live
					// stream, even when video is disabled.
					if ((m_videoSource.getSourceType() == 1) &&
							m_videoSource.isSnapshotPosted())
					{
					   addSnapshot();
					}
					else if( m_videoEnabled )
					{
				   		// Geometry is recomputed before connecting because the new source's aspect
				   		// ratio and type change the video rectangle and operation.
				   		updateVideoSizeLocation();
				   		connectStream();
					}
				}
			}
		}
    }
    
    /**
     * Requires a non-null source. A type-1 source showing a snapshot is taken down through
     * removeSnapshot, which also clears the display; any other case removes the frame and then
     * clears by monitor number.
     */
    public void disconnectStream()
    {
      if (m_videoSource.getSourceType() == 1 &&
          m_snapshotDisplayed)
      {
        removeSnapshot();
      }
      else
      {
        sendRemovePanelFromFrameCmd();

        int monitorNum = getDisplayDevice().getMonitorNum();

		// On monitor 1 the clear is skipped when allowClearDisplayCmd(false) was called; monitors
		// 2 and 3 always clear, and any other monitor number sends no clear.
		if (monitorNum == 1)
          {
			if (m_bAllowClearDisplayCmd)
			{
	              sendClearDisplayCommand();
			}
          }
		// Clear the display so that a later stream on this monitor
		// does not show the previous one
		else if (monitorNum == 2)
		{
			sendClearDisplayCommand();
		}
		else if (monitorNum == 3)
		{
			sendClearDisplayCommand();
		}
        }

    }
    
    /**
     * Only affects the monitor 1 clear in disconnectStream.
     */
    public void allowClearDisplayCmd(boolean bAllowClearDisplayCmd)
    {
      m_bAllowClearDisplayCmd = bAllowClearDisplayCmd; 	
    }
    
    /**
     * Sends only the add command, using whatever video rectangle was last computed; callers that
     * change geometry first call updateVideoSizeLocation.
     */
    public void connectStream()
    {
      if (m_videoSource != null)
      {
        sendAddPanelToFrameCmd();
      }
    }
    
    /**
     * Resets the video rectangle to the panel rectangle before updateVideoSizeLocation derives the
     * adjusted one.
     */
    private void setPanelSizeLocation(Point panelLocation, Dimension panelDimension)
    {
      m_panelLocation.setLocation(panelLocation);
      m_panelDimension.setSize(panelDimension);
      m_videoLocation.setLocation(m_panelLocation);
      m_videoDimension.setSize(m_panelDimension);

      updateVideoSizeLocation();
    }
    
    /**
     * Geometry is always stored and recomputed at once; only the command sending is deferred while
     * the display manager reports changes suspended, and the flag records that a send is owed.
     */
    public void resizePanel(Point panelLocation, Dimension panelDimension)
    {
      setPanelSizeLocation(panelLocation, panelDimension);
      if (m_displayMgr.areDisplayChangesSuspended())
      {
       m_bPendingResizePanelRequest = true; 	
      }
      else
      {
       sendPanelSizeLocationUpdate(); 
      }
    }
    
    public boolean isResizeRequestPending()
    {
     return m_bPendingResizePanelRequest; 	
    }
    
    /**
     * The panel is re-placed by removing and then re-adding it, since there is no separate move
     * command; nothing is sent when video is disabled or there is no source.
     */
    public void sendPanelSizeLocationUpdate()
    {
      m_bPendingResizePanelRequest = false;	
    	
      if (m_videoEnabled && m_videoSource != null)
      {
        if (m_snapshotDisplayed)
        {
          removeSnapshot();
          addSnapshot();
        }
        else
        {
          sendRemovePanelFromFrameCmd();
          sendAddPanelToFrameCmd();
        }
      }	
    }

	public void enableVideo()
	{
		// A panel whose video width is 0 stays disabled, so enabling requires an earlier non-empty
		// geometry.
		if (! m_videoEnabled && m_videoDimension.width != 0)
		{
			m_videoEnabled = true;
			
			if (m_videoSource != null)
			{
				connectStream();
			}
		}
	}
	
	public void disableVideo()
	{
		if (m_videoEnabled)
		{
			m_videoEnabled = false;
			
			if (m_videoSource != null)
			{
				disconnectStream();
			}
		}
	}	

	public boolean isVideoEnabled()
	{
      return m_videoEnabled;
	}
	
	public void lockToSourceStreamID(int sourceStreamID)
	{
	  m_lockedSourceStreamID = sourceStreamID;	
	}
	
	public void unlockFromSourceStreamID()
	{
	  m_lockedSourceStreamID = -1;	
	}
	
	public int getLockedSourceStreamID()
	{
	  return m_lockedSourceStreamID;	
	}
	
    /**
     * Always 0; setZOrder does nothing.
     */
    public int getZOrder()
    {
       return 0;
    }
    
    public void setZOrder(int z)
    {
      // If Java z Ordering is used, need to handle z order changes here
    }
	
	public int getVideoPriority()
	{
	  return m_videoPriority;	
	}
	
	public void setVideoPriority(int videoPriority)
	{
	  m_videoPriority = videoPriority;	
	}
	
	public void setGraphicsContentEnabled(boolean bValue)
	{
		m_graphicsContent = bValue;
	}
	
	public boolean isGraphicsContentEnabled()
	{
		return m_graphicsContent;
	}
	
	public void setPanelLocked(boolean bLocked)
	{
		m_bPanelLocked = bLocked;
	}
	
	public boolean isPanelLocked(boolean bLocked)
	{
		return m_bPanelLocked;
	}
   
  public String getPanelName()
  {
    return getPanelName(m_name);
  }
 
  /**
   * IDs outside 0 to MAX_NUM_PANELS - 1 return "UNKNOWN" instead of throwing.
   */
  public static String getPanelName(int panelID)
  {
    String panelName = "UNKNOWN";
   
    if (panelID >= 0 && panelID < MAX_NUM_PANELS)
    {
      panelName = PANEL_NAMES[panelID];
    }
   
    return panelName;
  }

   /**
    * The remove is sent before the flag is cleared, and the display is cleared afterwards so the
    * snapshot image does not remain on screen.
    */
   public void removeSnapshot()
   {
      sendRemoveSnapshotCmd();
      m_snapshotDisplayed = false;
      sendClearDisplayCommand();
   }
   
   /**
    * The snapshot is replaced by the stream with the new ID; the source's stream ID is changed in
    * place before the add command reads it.
    */
   public void displayNewSnapshot(int streamID)
   {
      sendRemoveSnapshotCmd();
      m_snapshotDisplayed = false;
      m_videoSource.setVideoStreamID(streamID);
      sendAddPanelToFrameCmd();
   }
	
	/**
	 * Removes the live frame and then shows the snapshot in its place.
	 */
	public void snapshotComplete()
	{
		sendRemovePanelFromFrameCmd();
		addSnapshot();
	}

	/**
	 * The displayed flag is set only when the add is actually attempted, so on systems where
	 * isK80() is true the panel keeps showing its current content.
	 */
	private void addSnapshot()
	{
		// Snapshots are not added on K80 systems
		if (! SystemType.isK80())
		{
			sendAddSnapshotCmd();
			m_snapshotDisplayed = true;
		}
	}
   
   /**
    * Uses the pending new source's stream ID, so m_newVideoSource must be set before this is
    * called.
    */
   public void unfreezeDecoder()
   {
		NativeAccess.sendMessage("videodecoderunfreeze " + 
			m_newVideoSource.getVideoStreamID());
	}
	
	/**
	 * The width is rewritten only when it exactly equals VIDEO_MAX_X; m_bForceCompositor is set
	 * regardless.
	 */
	public void setForceUseCompositor()
	{
		Trace.traceDebug(this, "Forcing compositor for " + getPanelName() + ".");
		m_bForceCompositor = true;
		if (m_panelDimension.width == VideoPanel.VIDEO_MAX_X)
		{
			m_panelDimension.width = VideoPanel.VIDEO_COMPOSITOR_MAX_X;
		}
	}
	
	public void setNewVideoSource(VideoSource videoSource)
	{
		m_newVideoSource = videoSource;
	}
	
    public VideoSource getNewVideoSource()
    {
      return m_newVideoSource;
    }

	public void setChildPanel(VideoPanel panel)
	{
		m_childPanel = panel;
	}
	
	public VideoPanel getChildPanel()
	{
		return m_childPanel;
	}
	
	/**
	 * Reaching the display size in either dimension counts as full screen, so a full-width but
	 * short panel also returns true.
	 */
	public boolean isPanelFullScreen()
	{
		if ((m_panelDimension.height >= m_displayDevice.
		     getDisplayDimensions().height) ||
			(m_panelDimension.width >= m_displayDevice.
		     getDisplayDimensions().width))
		{
				return true;
		}

		return false;
	}
	
    /**
     * Connected form is "name monitor x y width height sourceName", using the panel rectangle
     * rather than the adjusted video rectangle.
     */
    public String toString()
    {
      String outputString = "Panel " + getPanelName() + " not connected";
      
      if (m_displayDevice != null && m_videoSource != null)
      {
        String panelName = getPanelName();
        int monitorNum = m_displayDevice.getMonitorNum();

        String sDebugData = panelName + 
			       						" " + monitorNum +
			     							" " + Integer.toString(m_panelLocation.x) + 
			     							" " + Integer.toString(m_panelLocation.y) +
 		      								" " + Integer.toString(m_panelDimension.width) +
 				     						" " + Integer.toString(m_panelDimension.height) + 
 				     						" " + m_videoSource.getSourceName();
        
        outputString = sDebugData;
      }

      return outputString;
    }
    
   /**
    * Changes the passed object in place and returns it. Sizes are overridden only when the reduced
    * UI size setting is on and the video screen format differs from the screen format; otherwise d
    * is returned unchanged.
    */
   private Dimension getCorrectVideoSize(Dimension d) 
   {
	   
	   if (SystemSetting.isReducedUISize() && 
			   ScreenSetting.getCurrentVideoScreenFormat()!=ScreenSetting.getCurrentScreenFormat())
	   {
		   // The two SystemType values checked here always get 1680x1050, whatever the video
		   // format.
		   if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
		   {
			   d.width = 1680;
			   d.height = 1050;
		   }
		   else
		   {
			   switch (ScreenSetting.getCurrentVideoScreenFormat())
			   {
			   case 0: // NTSC 4:3 
				   d.width = 704;
				   d.height = 480;
				   break;
			   case 1:  // PAL 4:3
				   d.width = 704;
				   d.height = 576;
				   break;
			   case 4:  // XGA 4:3  
				   d.width = 1024;
				   d.height = 768;
				   break;
			   default:  // All HD formats
				   d.width = 1280;
				   d.height = 720;
				   break;
			   }		   
		   }
	   }
	   return d;
   }
   
   /**
    * Same condition as getCorrectVideoSize, so size and location are overridden together.
    */
   private Point getCorrectVideoLocation(Point p) 
   {
	   if (SystemSetting.isReducedUISize() && 
			   ScreenSetting.getCurrentVideoScreenFormat()!=ScreenSetting.getCurrentScreenFormat())
	   {	   
		   // Reduced UI size always starts from 0,0
		   p.x = 0;
		   p.y = 0;	   
	   }
   	   return p;
   }
   
   /**
    * Requires a non-null source and display device. Three command shapes exist: the older format
    * with clip amounts, a next-gen format with the operation, and a next-gen format that also
    * appends the source type.
    */
   private void sendAddPanelToFrameCmd()
   {	  
	   // Source type 32 is shown as a splash
	   if (m_videoSource.getSourceType() == 32)
	   {
		int monitorNum;
		// Splashes are keyed by the numeric display device ID
      	monitorNum = rallavex.util.Math.atoi(m_displayDevice.getDisplayID());

			// The splash manager tracks the splash per monitor and stream, and the posted message
			// signals that a splash has started.
			m_contentSplashMgr.addSplash(monitorNum, m_videoSource.getVideoStreamID());
			sendMessage("splashstart");
	   }
	   else
	   {
		   String videoFrameAddCommand;

		   Object nullObject = null;
		   if (!FeatureSet.isNextGenSystem())
		   {
			   videoFrameAddCommand = VIDEO_FRAME_ADD +
			   m_displayDevice.getDisplayID() + " " +
			   m_videoSource.getVideoStreamID() + " " +
			   Integer.toString(m_videoLocation.x) + " " +
			   Integer.toString(m_videoLocation.y) + " " +
			   Integer.toString(m_videoDimension.width) + " " +
			   Integer.toString(m_videoDimension.height) + " " +
			   Integer.toString(m_pixelsToClipTopAndBottom) + " " +
			   Integer.toString(m_pixelsToClipLeftAndRight);
		   }
		   else
		   {
			   // The corrected size and location are written back into the fields, so later
			   // commands and the debug rectangle use them too.
			   m_videoDimension = getCorrectVideoSize(m_videoDimension);
			   m_videoLocation = getCorrectVideoLocation(m_videoLocation);


			   // A 1680x1048 result is replaced by the full 1680x1050 area at 0,0, whatever the
			   // stored location.
			   if ((m_videoDimension.width == 1680) && (m_videoDimension.height == 1048))
			   {
				   // A 1680x1048 video is sent as the full 1680x1050 screen at the origin
				   int x = 0;
				   int y = 0;
				   int width = 1680;
				   int height = 1050;
				   String operation = m_operation;

				   videoFrameAddCommand = VIDEO_FRAME_ADD_WITH_OP +
				   m_displayDevice.getDisplayID() + " " +
				   m_videoSource.getVideoStreamID() + " " +
				   Integer.toString(x) + " " +
				   Integer.toString(y) + " " +
				   Integer.toString(width) + " " +
				   Integer.toString(height) + " " +
				   operation;
			   }
			   else if( (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD) )
			   {
				   int x = m_videoLocation.x;
				   int y = m_videoLocation.y;
				   int width = m_videoDimension.width;
				   int height = m_videoDimension.height;
				   String operation = m_operation;

				   /*
				    * Remap the old side by side layout to the new one
				    */
				   if ((m_videoDimension.width == DME_SIDE_BY_SIDE_OLD_WIDTH)
						   && (m_videoDimension.height == DME_SIDE_BY_SIDE_OLD_HEIGHT))
				   {
					   width = DME_SIDE_BY_SIDE_NEW_WIDTH;
					   height = DME_SIDE_BY_SIDE_NEW_HEIGHT;

					   // Example: an old side-by-side window of 760x632 at x=64 becomes 840x656 at
					   // 0,208. If x matches neither old pip position, only the size changes and
					   // the old location is kept.
					   if (m_videoLocation.x == DME_SIDE_BY_SIDE_OLD_LEFT_PIP_X)
					   {
						   x = DME_SIDE_BY_SIDE_NEW_LEFT_PIP_X;
						   y = DME_SIDE_BY_SIDE_NEW_LEFT_PIP_Y;
					   }
					   else if (m_videoLocation.x == DME_SIDE_BY_SIDE_OLD_RIGHT_PIP_X)
					   {
						   x = DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_X;
						   y = DME_SIDE_BY_SIDE_NEW_RIGHT_PIP_Y;
					   }
				   }
				   else if ((m_videoDimension.width == DME_3PIP_LARGE_OLD_WIDTH)
						   && (m_videoDimension.height == DME_3PIP_LARGE_OLD_HEIGHT))
				   {
					   width = DME_3PIP_LARGE_NEW_WIDTH;
					   height = DME_3PIP_LARGE_NEW_HEIGHT;
					   x = DME_3PIP_LARGE_NEW_X;
					   y = DME_3PIP_LARGE_NEW_Y;
				   }
				   /*
				    * Remap the small pips of the 3 pip layout
				    */
				   else if ((m_videoDimension.width == DME_3PIP_SMALL_OLD_WIDTH)
						   && (m_videoDimension.height == DME_3PIP_SMALL_OLD_HEIGHT))
				   {
					   // The small windows are matched by their old y only; a small window at
					   // another y keeps its old size and location.
					   if (y == DME_3PIP_SMALL_TOP_OLD_Y)
					   {
						   width = DME_3PIP_SMALL_NEW_WIDTH;
						   height = DME_3PIP_SMALL_NEW_HEIGHT;
						   x = DME_3PIP_SMALL_TOP_NEW_X;
						   y = DME_3PIP_SMALL_TOP_NEW_Y;
					   }
					   else if (y == DME_3PIP_SMALL_BOTTOM_OLD_Y)
					   {
						   width = DME_3PIP_SMALL_NEW_WIDTH;
						   height = DME_3PIP_SMALL_NEW_HEIGHT;
						   x = DME_3PIP_SMALL_BOTTOM_NEW_X;
						   y = DME_3PIP_SMALL_BOTTOM_NEW_Y;
					   }
				   }

				   videoFrameAddCommand = VIDEO_FRAME_ADD_WITH_OP +
				   m_displayDevice.getDisplayID() + " " +
				   m_videoSource.getVideoStreamID() + " " +
				   Integer.toString(x) + " " +
				   Integer.toString(y) + " " +
				   Integer.toString(width) + " " +
				   Integer.toString(height) + " " +
				   operation;

			   }
			   else
			   {
				   // This is the only frame-add format that carries the source type as a final
				   // field.
				   videoFrameAddCommand = VIDEO_FRAME_ADD_WITH_OP +
				   m_displayDevice.getDisplayID() + " " +
				   m_videoSource.getVideoStreamID() + " " +
				   Integer.toString(m_videoLocation.x) + " " +
				   Integer.toString(m_videoLocation.y) + " " +
				   Integer.toString(m_videoDimension.width) + " " +
				   Integer.toString(m_videoDimension.height) + " " +
				   m_operation + " " + Integer.toString(m_videoSource.getSourceType());
			   }
		   }

		   // The display manager's add count is incremented before the send, even when sending is
		   // turned off.
		   m_displayMgr.addPanelCommandSent();
		   if (ENABLE_VIDEO_COMMANDS)
		   {
			   NativeAccess.sendMessage(videoFrameAddCommand);
		   }

		   m_bVideoReady = true;

		   // Debug aid: draws the video rectangle in red on the director's frame, restoring the
		   // previous colour so later drawing is unaffected.
		   if (SystemSetting.isVideoFrameDebugEnabled())
		   {
			   Frame frame = ContentDirector.getInstance().getFrame();
			   if (frame != null)
			   {
				   Graphics g = frame.getGraphics();
				   if( g != null )
				   {
					   Color origColor = g.getColor();
					   g.setColor(Color.red);
					   g.drawRect(m_videoLocation.x, m_videoLocation.y,
							   m_videoDimension.width, m_videoDimension.height);
					   g.setColor(origColor);
				   } // endif graphics
				   else
				   {
					   Trace.traceDebug(this, "graphics = null");
				   }
			   }
		   }

		   // The copy device command uses the stored video rectangle, not the remapped x, y, width
		   // and height used for the main device, and carries no source type.
		   if (m_copyDisplayDevice != null)
		   {
			   String videoFrameCopyAddCommand;
			   if (!FeatureSet.isNextGenSystem())
			   {
				   videoFrameCopyAddCommand =  VIDEO_FRAME_ADD +
				   m_copyDisplayDevice.getDisplayID() + " " +
				   m_videoSource.getVideoStreamID() + " " +
				   Integer.toString(m_videoLocation.x) + " " +
				   Integer.toString(m_videoLocation.y) + " " +
				   Integer.toString(m_videoDimension.width) + " " +
				   Integer.toString(m_videoDimension.height) + " " +
				   Integer.toString(m_pixelsToClipTopAndBottom) + " " +
				   Integer.toString(m_pixelsToClipLeftAndRight);
			   }
			   else
			   {
				   videoFrameCopyAddCommand =  VIDEO_FRAME_ADD_WITH_OP +
				   m_copyDisplayDevice.getDisplayID() + " " +
				   m_videoSource.getVideoStreamID() + " " +
				   Integer.toString(m_videoLocation.x) + " " +
				   Integer.toString(m_videoLocation.y) + " " +
				   Integer.toString(m_videoDimension.width) + " " +
				   Integer.toString(m_videoDimension.height) + " " +
				   m_operation;
			   }

			   m_displayMgr.addPanelCommandSent();
			   if (ENABLE_VIDEO_COMMANDS)
			   {
				   NativeAccess.sendMessage(videoFrameCopyAddCommand);
			   }
		   }
	   } // endif splash
   }
   
   /**
    * Requires a non-null source. The main-device remove carries the source type while the
    * copy-device remove does not.
    */
   private void sendRemovePanelFromFrameCmd()
   {
	   if (m_videoSource.getSourceType() == 32)
	   {
      int monitorNum;

		// Splashes are keyed by the numeric display device ID
      monitorNum = rallavex.util.Math.atoi(m_displayDevice.getDisplayID());

		m_contentSplashMgr.removeSplash(monitorNum, m_videoSource.getVideoStreamID());
		sendMessage("splashend");
	   }
	   else
	   {
         String videoFrameRemoveCommand = VIDEO_FRAME_REMOVE +
                                    m_displayDevice.getDisplayID() + " " +
                                    Integer.toString(m_videoSource.getVideoStreamID()) + " " +
                                    Integer.toString(m_videoSource.getSourceType());
	           
   		if (ENABLE_VIDEO_COMMANDS)
	         NativeAccess.sendMessage(videoFrameRemoveCommand);

         if (m_copyDisplayDevice != null)
         {
           String videoFrameCopyRemoveCommand = VIDEO_FRAME_REMOVE +
                                      m_copyDisplayDevice.getDisplayID() + " " +
                                      Integer.toString(m_videoSource.getVideoStreamID());

           if (ENABLE_VIDEO_COMMANDS)
           {
             NativeAccess.sendMessage(videoFrameCopyRemoveCommand);
           }
         }
	}
   }
   
   /**
    * The add count is incremented even when a zero width or height stops the command from being
    * sent; the copy device uses the same size check.
    */
   private void sendAddSnapshotCmd()
   {
   	String videoSnapshotAddCommand;
	Object nullObject = null;
   	if (!FeatureSet.isNextGenSystem())
   	{
   		videoSnapshotAddCommand = SNAPSHOT_FRAME_ADD +
										  m_displayDevice.getDisplayID() + " " + 
			  							  m_videoSource.getVideoStreamID() + " " +
										  Integer.toString(m_videoLocation.x) + " " +
										  Integer.toString(m_videoLocation.y) + " " +
										  Integer.toString(m_videoDimension.width) + " " +
										  Integer.toString(m_videoDimension.height) + " " +
										  Integer.toString(m_pixelsToClipTopAndBottom) + " " +
										  Integer.toString(m_pixelsToClipLeftAndRight);
   	}
   	else
   	{
   		videoSnapshotAddCommand = SNAPSHOT_FRAME_ADD +
										  m_displayDevice.getDisplayID() + " " + 
			  							  m_videoSource.getVideoStreamID() + " " +
										  Integer.toString(m_videoLocation.x) + " " +
										  Integer.toString(m_videoLocation.y) + " " +
										  Integer.toString(m_videoDimension.width) + " " +
										  Integer.toString(m_videoDimension.height) + " " +
										  m_operation;	  	   		
   	}

   	m_displayMgr.addPanelCommandSent();   	
   	if (m_videoDimension.width != 0 && m_videoDimension.height != 0 )
   	{
   		NativeAccess.sendMessage(videoSnapshotAddCommand);
   	}
   	else
   	{
   		Trace.traceDebug(this, "sendAddSnapshotCmd: width = " + 
   				         m_videoDimension.width + ": height = " +
   				         m_videoDimension.height);
   	}
   
   	if (m_copyDisplayDevice != null)
   	{
   		String videoSnapshotCopyAddCommand;

   		if (!FeatureSet.isNextGenSystem())
   		{
   			videoSnapshotCopyAddCommand = SNAPSHOT_FRAME_ADD +
											   m_copyDisplayDevice.getDisplayID() + " " + 
			  								   m_videoSource.getVideoStreamID() + " " +
											   Integer.toString(m_videoLocation.x) + " " +
											   Integer.toString(m_videoLocation.y) + " " +
											   Integer.toString(m_videoDimension.width) + " " +
											   Integer.toString(m_videoDimension.height) + " " +
											   Integer.toString(m_pixelsToClipTopAndBottom) + " " +
											   Integer.toString(m_pixelsToClipLeftAndRight);
   		}
   		else
   		{
   			videoSnapshotCopyAddCommand = SNAPSHOT_FRAME_ADD +
											   m_copyDisplayDevice.getDisplayID() + " " + 
			  								   m_videoSource.getVideoStreamID() + " " +
											   Integer.toString(m_videoLocation.x) + " " +
											   Integer.toString(m_videoLocation.y) + " " +
											   Integer.toString(m_videoDimension.width) + " " +
											   Integer.toString(m_videoDimension.height) + " " +
											   m_operation;	  	   		
   		}

   		m_displayMgr.addPanelCommandSent();   	
   		if (m_videoDimension.width != 0 && m_videoDimension.height != 0 )
   		{
   			NativeAccess.sendMessage(videoSnapshotCopyAddCommand);
   		}
   		else
   		{
   			Trace.traceDebug(this, "sendAddSnapshotCmd: width = " + 
   					m_videoDimension.width + ": height = " +
   					m_videoDimension.height);
   		}
   	}
   }
   
   /**
    * Sent unconditionally, without checking ENABLE_VIDEO_COMMANDS or the snapshot flag.
    */
   private void sendRemoveSnapshotCmd()
   {
         String videoSnapshotRemoveCommand = SNAPSHOT_FRAME_REMOVE +
                                       m_displayDevice.getDisplayID() + " " +
                                       Integer.toString(m_videoSource.getVideoStreamID());   
         
         NativeAccess.sendMessage(videoSnapshotRemoveCommand);  
    
         if (m_copyDisplayDevice != null)
         {
           String videoSnapshotCopyRemoveCommand = SNAPSHOT_FRAME_REMOVE +
                                         m_copyDisplayDevice.getDisplayID() + " " +
                                         Integer.toString(m_videoSource.getVideoStreamID());

           NativeAccess.sendMessage(videoSnapshotCopyRemoveCommand);
         }
   }
   
   /**
    * Builds "videooutput <displayID> cleardisplay" for the main device and repeats it for the copy
    * device when one exists.
    */
   private void sendClearDisplayCommand()
   {
     String clearDisplayCmd = VIDEO_OUTPUT + 
                               m_displayDevice.getDisplayID() +
                               " " + CLEAR_DISPLAY;

     NativeAccess.sendMessage(clearDisplayCmd);

     if (m_copyDisplayDevice != null)
     {
       String clearCopyDisplayCmd = VIDEO_OUTPUT + 
                                    m_copyDisplayDevice.getDisplayID() +
                                    " " + CLEAR_DISPLAY;

       NativeAccess.sendMessage(clearCopyDisplayCmd);
     }
   }
	
	/**
	 * Returns true only if the video location, size or operation changed; the clip amounts are not
	 * compared. With no source, nothing is recomputed and false is returned.
	 */
	public boolean updateVideoSizeLocation()
	{
		boolean bPanelUpdated = false;
		
		// Store old values so we can determine if the values actually
		// got updated
		Point oldVideoLocation = new Point(m_videoLocation);
		Dimension oldVideoDimension = new Dimension(m_videoDimension);
		String oldOperation = m_operation;
		
		if (m_videoSource != null)
		{
			// By default, actual video location and dimension are the same as the
			// panel
			m_videoLocation = new Point(m_panelLocation);
			m_videoDimension = new Dimension(m_panelDimension);

			// By default, no video pixels have to be clipped from top/bottom.
			m_pixelsToClipTopAndBottom = 0;
			m_pixelsToClipLeftAndRight = 0;
			m_operation = "none";
			
			// On systems where isK80() is true the first-time skip never applies.
			if (SystemType.isK80())
			{
				ms_bFirstTimeHack = false;
			}
			
			// The first time through, a panel on monitor 0 skips the aspect
			// ratio adjustment and ends the first-time handling
			if(ms_bFirstTimeHack)
			{
				if(m_displayDevice.getMonitorNum() == 0)
				{
					ms_bFirstTimeHack = false;
				}
				else
				{
					aspectRatioAdjustment();
				}
			}
			else
			{
				aspectRatioAdjustment();
			}
			
			// Alignment runs after the aspect adjustment so the final rectangle is on 8-pixel
			// steps and clamped to the display.
			pixelAlignmentAdjustment();

			bPanelUpdated = m_videoLocation.equals(oldVideoLocation) == false ||
							m_videoDimension.equals(oldVideoDimension) == false ||
							m_operation.equals(oldOperation) == false;
		}			
		return bPanelUpdated;
	}
	
	/**
	 * Chooses an operation and clip amounts from the source and display aspect ratios. Source
	 * types 1 and 64 follow the "contentdisplaymode" setting, and every other type follows
	 * "peopledisplaymode". A mode other than Zoom, Normal or Stretch leaves the defaults set by
	 * updateVideoSizeLocation.
	 */
	private void aspectRatioAdjustment()
	{
		// Get near/far clip/stretch values from settings
		// Get content clip/stretch values from settings
		String sNearFarDisplayMode = 
			       m_configMgr.getConfigVar("peopledisplaymode");
		String sContentDisplayMode = 
			       m_configMgr.getConfigVar("contentdisplaymode");

		if (SystemType.isK80()) {

		}		
		
		// UI_PIP_PANEL is adjusted only on the two SystemType values checked or when isK80() is
		// true, and then always through the full-screen branch below.
		if ((m_name != UI_PIP_PANEL && m_videoSource != null) || ((SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD || SystemType.isK80()) && (m_name == UI_PIP_PANEL)))
		{
			// A width more than 8 pixels below the display width counts as windowed. Example: on a
			// 1280-wide display, a 1271-wide video is windowed, while 1272 takes the full-screen
			// branch.
			Dimension dispDims = m_displayDevice.getDisplayDimensions();
			//fudge factor
			if (m_videoDimension.width < dispDims.width - 8 && m_name != UI_PIP_PANEL)
			{
				// Panel smaller than the display: only sources with aspect ratio 1 are adjusted
				if (m_videoSource.getAspectRatio() == 1)
				{
					// The main pip is squeezed to 3/4 of the panel height and moved down by 1/8,
					// which centres it vertically. Example: a 240-high panel gives video y + 30
					// and height 180.
					if (m_name == VideoPanel.MAIN_PIP_PANEL)
					{
						Trace.traceDebug(this, "main pip panel, don't clipp it");
						m_videoLocation.setLocation(m_panelLocation.x, 
							m_panelLocation.y + (m_panelDimension.height / 8));
						m_videoDimension.height = (m_panelDimension.height * 3 / 4);					
					}
					else if (m_videoSource.getSourceType() != 1 &&
						m_videoSource.getSourceType() != 64)
					{
						if (sNearFarDisplayMode.equals("Zoom"))
						{
							// Zoom crops 90 pixels from the left and right; Normal letterboxes and
							// Stretch sends no operation.
							m_pixelsToClipLeftAndRight = 90;
							m_operation = "clipleftright";
						}
						else if (sNearFarDisplayMode.equals("Normal"))
						{
							m_operation = "letterbox";
						}
						else if (sNearFarDisplayMode.equals("Stretch"))
						{
							m_operation = "none";
						}							
					}
					else if (m_videoSource.getSourceType() == 1 ||
						m_videoSource.getSourceType() == 64)
					{
						if (sContentDisplayMode.equals("Zoom"))
						{
							m_pixelsToClipLeftAndRight = 90;
							m_operation = "clipleftright";
						}
						else if (sContentDisplayMode.equals("Normal"))
						{
							m_operation = "letterbox";
						}
						else if (sContentDisplayMode.equals("Stretch"))
						{
							m_operation = "none";
						}							
					}
				}
			}
			else
			{
				// On the two SystemType values checked, a source with type 8 whose aspect ratio
				// matches the display uses the 16x10 variants of the operations.
				if ((SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD) 
						&& m_videoSource.getAspectRatio() == m_displayDevice.getAspectRatio() &&
						m_videoSource.getSourceType() == 8)
				{
					Trace.traceDebug("Reagan aspect ratio adjustment for near video in full screen display");
					if (sNearFarDisplayMode.equals("Zoom"))
					{
						m_pixelsToClipLeftAndRight = 90;
						m_operation = "clipleftright16x10";
					}
					else if (sNearFarDisplayMode.equals("Normal"))
					{
						m_operation = "letterbox16x10";
					}
					else if (sNearFarDisplayMode.equals("Stretch"))
					{
						m_operation = "none";
					}
				}
				
				// Source aspect ratio differs from the display's
				else if (m_videoSource.getAspectRatio() != 
					m_displayDevice.getAspectRatio())				
				{
					// With differing aspect ratios, a display whose aspect ratio is 1 crops 60
					// pixels top and bottom for Zoom or pillarboxes for Normal; any other display
					// crops 90 left and right or letterboxes.
					if (m_videoSource.getSourceType() != 1 &&
						m_videoSource.getSourceType() != 64)					
					{
						if (sNearFarDisplayMode.equals("Zoom"))
						{
							if (m_displayDevice.getAspectRatio() == 1)
							{
								m_pixelsToClipTopAndBottom = 60;
								m_operation = "cliptopbottom";							
							}
							else
							{
								m_pixelsToClipLeftAndRight = 90;
								m_operation = "clipleftright";
							}
						}
						else if (sNearFarDisplayMode.equals("Normal"))
						{
							if (m_displayDevice.getAspectRatio() == 1)
							{
								m_operation = "pillarbox";
							}
							else
							{
								m_operation = "letterbox";
							}
						}
						else if (sNearFarDisplayMode.equals("Stretch"))
						{
							m_operation = "none";
						}								
					}
					else if (m_videoSource.getSourceType() == 1 ||
						m_videoSource.getSourceType() == 64)						
					{
						if (sContentDisplayMode.equals("Zoom"))
						{
							if (m_displayDevice.getAspectRatio() == 1)
							{
								m_pixelsToClipTopAndBottom = 60;
								m_operation = "cliptopbottom";							
							}
							else
							{
								m_pixelsToClipLeftAndRight = 90;
								m_operation = "clipleftright";
							}
						}
						else if (sContentDisplayMode.equals("Normal"))
						{
							if (m_displayDevice.getAspectRatio() == 1)
							{
								m_operation = "pillarbox";
							}
							else
							{
								m_operation = "letterbox";
							}
						}
						else if (sContentDisplayMode.equals("Stretch"))
						{
							m_operation = "none";
						}								
					}		
				}	
			}
		}			
		
	}
	
	/**
	 * Rounds the video rectangle to 8-pixel steps and then clamps it to the display. UI_PIP_PANEL
	 * works from the panel rectangle and always grows to cover it; other panels round the already
	 * adjusted video rectangle to the nearest step.
	 */
	private void pixelAlignmentAdjustment()
	{
		if (m_name == UI_PIP_PANEL)
		{
			// if PIP, need to align differently depending on aspect ratio of 
			// monitor 1, which is read from config
			if (m_configMgr.getConfigVar("monitor1display").equals("16:9"))
			{
				// Move the PIP up by an eighth of its height, align to 8 pixels
				// and enlarge the height by 4/3
				int newY = m_panelLocation.y - (m_panelDimension.height >> 3);
				// Example with a 16:9 monitor 1: panel y 100 and height 96 give newY 100 - 12 =
				// 88, y 88, and height ((12 + 128 - 1) & ~7) + 8 = 144, covering the panel height
				// scaled by 4/3.
				m_videoLocation.y = (newY & ~7);				
				m_videoLocation.x = (m_panelLocation.x & ~7);
				// Width is rounded to 16-pixel steps: from x 13, width 100 gives video x 8 and
				// width ((5 + 99) & ~15) + 16 = 112, covering pixels 13 to 112.
				m_videoDimension.width = (((m_panelLocation.x
					- m_videoLocation.x + m_panelDimension.width - 1)
					& ~15) + 16);
				m_videoDimension.height = ((((m_panelLocation.y
					- newY + ((m_panelDimension.height * 4) / 3) - 1)
					& ~7) + 8));
			} 
			else
			{
			// Align the panel at an 8 pixel boundary and size the panel to at
			// least cover the passed in rectangle.
				m_videoLocation.x = m_panelLocation.x & ~7; 
				// Example: y 13 and height 100 give video y 8 and height ((5 + 99) & ~7) + 8 =
				// 112.
				m_videoLocation.y = m_panelLocation.y & ~7;
				m_videoDimension.width  =
					(((m_panelLocation.x - m_videoLocation.x +
					   m_panelDimension.width - 1) & ~15) + 16);
				m_videoDimension.height = 
					(((m_panelLocation.y - m_videoLocation.y +
					   m_panelDimension.height - 1) & ~7) + 8);
			}
		} 
		else
		{
         // Rounds to the nearest multiple of 8, except that a remainder of exactly 4 rounds x up
         // and y down. Example: x 12 becomes 16, while y 12 becomes 8.
         m_videoLocation.x = (m_videoLocation.x + 4) & ~7; 
         m_videoLocation.y = (m_videoLocation.y + 3) & ~7;
		 
		 if (m_name == MAIN_PIP_PANEL)
		 {
		   if (m_configMgr.getConfigVar("monitor1display").equals("16:9"))
		   {
		     // Example: a main pip height of 270 becomes 360 before rounding, and (360 + 4) & ~7
		     // keeps it at 360.
		     m_videoDimension.height     = 
						     (m_videoDimension.height * 4) / 3;		 	
		   }
		 }
		 
         // Rounds size to the nearest multiple of 8. Example: 701x477 becomes 704x480.
         m_videoDimension.width  = (m_videoDimension.width  + 4) & ~7; 
         m_videoDimension.height = (m_videoDimension.height + 4) & ~7;
		} 

		// Fail safe: keep the video rectangle on the display
		Dimension dispDims = m_displayDevice.getDisplayDimensions();
		// An origin outside the display moves to 0 on that axis; the size is then cut so the
		// rectangle ends at the display edge.
		if ((m_videoLocation.x < 0) ||
		    (m_videoLocation.x > dispDims.width))
		{
			m_videoLocation.x = 0;
		}
		if ((m_videoLocation.y < 0) ||
		    (m_videoLocation.y > dispDims.height))
		{
			m_videoLocation.y = 0;
		}
		if (m_videoDimension.width + m_videoLocation.x > dispDims.width)
		{
		  m_videoDimension.width = 
		              dispDims.width - m_videoLocation.x;
		}
		if (m_videoDimension.height + m_videoLocation.y > dispDims.height)
		{
		  m_videoDimension.height = 
		              dispDims.height - m_videoLocation.y;
		}
	}
	
	/**
	 * Reflects any panel, since the flag is static.
	 */
	public static boolean isVideoReady()
	{
	  return m_bVideoReady;	
	}
	
	/************************************************************************
    *	Returns the Video panel display mask for the given display device.
    *	Values for types of panels are settable by config variables.
    */
    private int getVideoPanelRestrictionsForDevice()
    {
		// With no display device, all three flags stay true, so the mask allows every bit. Monitor
		// 3 reads only the content setting and leaves near and far allowed.
		boolean bNear=true, bFar=true, bContent=true;

		if (m_displayDevice != null)
        {
			switch(m_displayDevice.getMonitorNum())
			{
			// Monitor numbers map to config key prefixes offset by one: monitor 1 reads the
			// "monitor2" keys, monitor 2 the "monitorvcr" keys, monitor 3 "monitor4content", and
			// any other number the "monitor1" keys. A value counts as enabled only if it equals
			// "True" exactly.
			case 1:
				bNear = (m_configMgr.getConfigVar("monitor2near").equals("True"));
			    bFar = (m_configMgr.getConfigVar("monitor2far").equals("True"));
			    bContent = (m_configMgr.getConfigVar("monitor2content").equals("True"));
			    break;

			case 2:
				bNear = (m_configMgr.getConfigVar("monitorvcrnear").equals("True"));
			    bFar = (m_configMgr.getConfigVar("monitorvcrfar").equals("True"));
			    bContent = (m_configMgr.getConfigVar("monitorvcrcontent").equals("True"));
			    break;

			case 3:
                bContent = (m_configMgr.getConfigVar("monitor4content").equals("True"));
			    break;

			default:
				bNear = (m_configMgr.getConfigVar("monitor1near").equals("True"));
			    bFar = (m_configMgr.getConfigVar("monitor1far").equals("True"));
			    bContent = (m_configMgr.getConfigVar("monitor1content").equals("True"));
			    break;
			}
        }

		// Generate the display mask from the enabled source types
		int panelMask = 0;
		// Content sets bit 1, far sets bits 4 and 16, near sets bit 8, and near plus far together
		// add bit 2. Example: all enabled gives 1 | 20 | 8 | 2 = 31; near and content only give 9.
		if (bContent)
		{
			panelMask |= 1;
		}
		if (bFar)
		{
			panelMask |= 0x14;
		}
		if (bNear)
		{
			panelMask |= 8;
		}
		if (bNear && bFar)
		{
			panelMask |= 2;
		}

		return panelMask;
    }
	
	/**
	 * Posts the text as a VARIABLE_UPDATE message through the registrar; the splash paths use it
	 * for "splashstart" and "splashend".
	 */
	protected static void sendMessage(String text)
	{
		Message pMessage = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE,
				 MessageConstants.VARIABLE_UPDATE, text );
		MessageRegistrar.getInstance().send(pMessage);
	}
}
