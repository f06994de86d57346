/*
 * Keys a near-camera foreground over a background taken from a configured content input, by
 * sending text commands to the native layer. A lazily created singleton registers itself in the
 * interface store on first getInstance. EnableWeatherman checks the configured background source
 * and a stored preset, turns off tracking if it was started, then either reuses the running
 * content stream as the background or opens the source as a camera. DisableWeatherman undoes this
 * and reapplies tracking from configuration. The enabled flag, background stream ID and selected
 * source are shared by later calls, so alpha and background changes act only after a successful
 * enable.
 */
package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.util.trace.Trace;

public class WeathermanManager implements IWeathermanManager {
    private static final boolean DEBUG_OUTPUT = false;
    
    /**
     * Created once by getInstance; no method here resets it.
     */
    private static WeathermanManager ms_instance = null; 

	/**
	 * Guards every state-changing method: enable does nothing when already true, and disable,
	 * alpha and background calls send commands only when true.
	 */
	private boolean m_bWeathermanEnabled = false;

	// shared pointers
    private static CameraManager ms_cameraMgr = 
                                      rallavex.presentation.camera.CameraManager.getInstance();
    /**
     * These static fields are set when the class initializes, so the other managers' getInstance
     * calls run before any WeathermanManager instance exists.
     */
    private static ContentManager ms_contentMgr = 
                             rallavex.presentation.content.ContentManager.getInstance(); 
    private static StreamManager ms_streamMgr = 
                               rallavex.presentation.codecstreams.StreamManager.getInstance();

    // Weatherman commands
    private final static String CHROMA = "videochromakey";
    private final static String ENABLE = "enable";
    private final static String DISABLE = "disable";
    private final static String ALPHARATIO = "alpharatio";
    private final static String AUX1 = "aux1";
    private final static String AUX2 = "aux2";
    private final static String ADDBG = "addbg";
    private final static String REMOVEBG = "removebg";
	
	/**
	 * The trailing space lets "enable CAMERA1A" or "disable CAMERA1A" be appended directly.
	 */
	private final String CAMERA_POC = "camera near poc ";

	
	private int m_weathermanFgID = -1;
	/**
	 * Background stream ID, or -1 for none; it is reset to -1 only when DisableWeatherman releases
	 * the background camera.
	 */
	private int m_weathermanBgID = -1;
	/**
	 * Source number from ConvertSourceName (1 to 5), 0 after RemoveBackgroundSource, or -1 before
	 * the first enable.
	 */
	private int m_currentBGSource = -1;
	/**
	 * Set when enable stops other running content and returns false, so a caller can poll
	 * isWeathermanDelayedStart and try again.
	 */
	private boolean m_bNeedDelayedStart = false;
	
    /**
     * Synchronized so that concurrent first calls create and register only one instance.
     */
    public static synchronized WeathermanManager getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new WeathermanManager();
            ms_instance.init();
        }

        return ms_instance;
    }
    
    public void init() {
        // Initialize this object so that other objects can get it through the interface store
        InterfaceStore.getInstance().set("IWeathermanManager", this);
    }

    public int getWeathermanForegroundID()
    {
    	return m_weathermanFgID;
    }
    
    public int getWeathermanBackgroundID()
    {
    	return m_weathermanBgID;
    }
    
    public int getWeathermanBGSource()
    {
    	return m_currentBGSource;
    }
    
    public boolean isWeathermanEnabled()
    {
    	return m_bWeathermanEnabled;
    }
    
    /**
     * Sends two commands in order: a chroma enable for the given foreground stream, then a poc
     * enable for CAMERA1A on the near camera. For stream 7 the first command is "videochromakey
     * enable 7".
     */
    private void enableFGCamera(int camera)
    {
		String cmd = CHROMA + " " + ENABLE + " " + camera;
		Trace.traceDebug(DEBUG_OUTPUT, this, "WeathermanManager:EnableWeatherman - send " + cmd );
		NativeAccess.sendMessage(cmd);

		cmd = CAMERA_POC + "enable CAMERA1A";
		Trace.traceDebug(DEBUG_OUTPUT, this, "WeathermanManager:EnableWeatherman - send " + cmd );
		NativeAccess.sendMessage(cmd);
    }
    
    /**
     * If bFirstTime is true, the near camera moves to preset 100 before compositing. Returns false
     * after sending a "Weatherman:bgfail" or "Weatherman:presetfail" variable update, or with
     * delayed start set when different content is running. Returns true when already enabled or
     * after a successful enable.
     */
    public boolean EnableWeatherman( boolean bFirstTime )
	{
		// it must be disabled before it can be enabled
		if ( !m_bWeathermanEnabled )
		{
			// If there is an active ctrack on near then turn it off
			if (SystemSetting.getCameraTrackingStarted() == true)
			{
				Trace.traceDebug("#### Now turning off tracking but not changing dat");
				ms_cameraMgr.setCameraTracking( "near", "off", true, false, false);
			}
			
			// we are selecting based on the BG Source - which is the content location
			String strSource = ConfigurationManager.getInstance().getConfigVar("weathermanmediasource");
			
			ContentSource cSource = null;
			Message temp = null; 
			// A name such as "Camera3" becomes 3. Any unmatched name becomes 1, which
			// validBGsourceCheck then rejects because it accepts only 2 to 5.
			m_currentBGSource = ConvertSourceName(strSource);

			if ( !validBGsourceCheck(m_currentBGSource) )
			{
				Trace.traceDebug(this, "WeathermanManager:The BG source is not Media!");
				temp = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "Weatherman:bgfail");
				MessageRegistrar.getInstance().send(temp);
				return false;
			}
			
			// find out what camera ? for now use camera - FIXME
		 	String iCam = "near";
			int PresetNumber = 100;

			// look for preset number if ok continue otherwise error
			if ( !ms_cameraMgr.isPresetStored(iCam, PresetNumber) )
			{
				Trace.traceDebug(this, "WeathermanManager:EnableWeatherman - failed - no preset ");
				temp = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "Weatherman:presetfail");
				MessageRegistrar.getInstance().send(temp);
				return false;
			}
		
			// move to preset number and capture bg? leave FG control alone
			if ( bFirstTime )
				ms_cameraMgr.activatePreset( iCam, PresetNumber);
				
			// isContentActive returns 1 only for an active source whose name does not start with
			// "vclan". A vclan source or no source takes the open-camera path below.
			if ( isContentActive() > 0 )
			{
				// getCurrentContentSource numbers running inputs as Doc 2, VCR 3, Aux1 4 and Aux2
				// 5. If that number differs from the configured source, the active source is
				// stopped.
				if ( getCurrentContentSource() != ConvertSourceName(strSource) )
				{
					Trace.traceDebug(this, "WeathermanManager:EnableWeatherman - failed - current content is not the same as bg - going for delayed start" );
					cSource = ms_contentMgr.getActiveSource();
					if ( cSource != null )
						cSource.stop();
					m_bNeedDelayedStart = true;
					return false;
				}				
				
				rallavex.presentation.content.ContentManager.getInstance(); 	
				int iFgID = ms_cameraMgr.getCurrentCameraStreamID();
				// hardcoded camera "CAMERA1A" for now FIXME
				enableFGCamera(iFgID);
				
				// Reuses the stream that the content is already decoding as the background. Unlike
				// the other branch, no aspect-ratio option is appended.
				m_weathermanBgID = ms_streamMgr.getCameraContentStreamID();
				String cmd = CHROMA + " " + ADDBG + " " + iFgID + " " + m_weathermanBgID;
				NativeAccess.sendMessage(cmd);	
			}
			else
			{
				rallavex.presentation.content.ContentManager.getInstance(); 
				int iFgID = ms_cameraMgr.getCurrentCameraStreamID();
				enableFGCamera(iFgID);
				
				// not running so we need to set this as the BG "camera"
				m_weathermanBgID = ms_cameraMgr.openCameraAsWeatherman(m_currentBGSource);
				// With foreground stream 7, background 12, a 4:3 foreground, a 16:9 background and
				// "Normal" display mode, this sends "videochromakey addbg 7 12 letterbox".
				String cmd = CHROMA + " " + ADDBG + " " + iFgID + " " + m_weathermanBgID + " " + bgAspectRatio(ms_cameraMgr.getCurrentCamera(), m_currentBGSource);
				NativeAccess.sendMessage(cmd);	
			}
			
			// Reached only after an addbg command has been sent, so any pending delayed start is
			// cleared.
			m_bNeedDelayedStart = false;
		    m_bWeathermanEnabled = true;
		}

	    return true;
	}

	
	/**
	 * When not enabled, this does nothing and still returns true. Otherwise it removes the
	 * background, frees the background camera if no content is running, disables chroma on the
	 * foreground and the near poc, then reapplies the configured tracking mode.
	 */
	public boolean DisableWeatherman()
	{
		int iCam = 1;
		     
		if ( m_bWeathermanEnabled )
		{	
			// FIXME hardcoded camera for now
			iCam = ms_cameraMgr.getCurrentCameraStreamID();
	
			// remove BG camera
			String cmd = CHROMA + " " + REMOVEBG + " " + iCam + " " + m_weathermanBgID;
			NativeAccess.sendMessage(cmd);	
			
            m_bWeathermanEnabled = false;

            // If the weatherman camera is still open then check if content is active
        	// if content is stopped then free up the camera
            if (getCurrentContentSource() == 0)
            {
            	Trace.traceDebug(this, "DisableWeatherman - Weatherman thinks content is off so going release the camera");
                ms_cameraMgr.disableCamera(m_weathermanBgID);
                // Clear out the stored camera id
                m_weathermanBgID = -1;
            }
            else
            {
            	Trace.traceDebug(this, "DisableWeatherman - Weatherman thinks content is on leaving the camear alone");
            }
    		
            // turn the foreground off
            cmd = CHROMA + " " + DISABLE + " " + iCam;
    		Trace.traceDebug(this, "WeathermanManager:EnableWeatherman - send " + cmd );
    		NativeAccess.sendMessage(cmd);

    		cmd = CAMERA_POC + "disable CAMERA1A";
    		Trace.traceDebug(DEBUG_OUTPUT, this, "WeathermanManager:EnableWeatherman - send " + cmd );
    		NativeAccess.sendMessage(cmd);

    		// Resume auto tracking if there is a stored_ctrack_mode on disk
    		String strAutoTrackMode = ConfigurationManager.getInstance().getConfigVar("cameratrackingmode");
    		// A null or empty mode leaves tracking as it is, which stays off if enable turned it
    		// off.
    		if (strAutoTrackMode != null && strAutoTrackMode.length() > 0 &&
    				ms_cameraMgr != null)
    		{
    			Trace.traceDebug("#### Now sending current ctrack command as found in .dat file");
    			ms_cameraMgr.setCameraTracking( "near", strAutoTrackMode, true, false, false);
            }
		}
		
	   return true;
	}
	
	// return true if the content source (bg) is Content for any entry
	private boolean validBGsourceCheck( int src)
	{
		boolean bChk = false;
		
		// check the name of the content at this source
		if ( src == 2 )
		{
			if ( ConfigurationManager.getInstance().getConfigVar("cameracontent1").equals("Content") )
				bChk = true;
		}
		else if ( src == 3 )
		{
			if ( ConfigurationManager.getInstance().getConfigVar("cameracontent2").equals("Content"))
				bChk = true;				
		}
		else if ( src == 4 )
		{
			if ( ConfigurationManager.getInstance().getConfigVar("cameracontent3").equals("Content"))
				bChk = true;
		}
		else if ( src == 5 )
		{
			if ( ConfigurationManager.getInstance().getConfigVar("cameracontent4").equals("Content"))
				bChk = true;
		}
		
		return bChk;
	}
	

	/**
	 * Only ratios up to 16 are sent, and negative values also pass the check. For example, 8 sends
	 * "videochromakey alpharatio vin 8". Returns false when disabled or when the ratio is above
	 * 16.
	 */
	public boolean SetWeathermanAlphaRatio(int iRatio)
	{
		if ( m_bWeathermanEnabled && iRatio <= 16)
		{
			String cmd = CHROMA + " " + ALPHARATIO + " vin " + iRatio;
			NativeAccess.sendMessage(cmd);
		}
		else	
			return false;

		return true;
	}
	
	/**
	 * The argument is ignored. Stores 0 as the current source and sends removebg with 0 as the
	 * background, while m_weathermanBgID is left unchanged.
	 */
	public boolean RemoveBackgroundSource( int iSource )
	{
		if ( m_bWeathermanEnabled )
		{
			// source is not used to remove BG - just set a zero
			m_currentBGSource = 0;
			
			// FIXME (hardcoded camera) for now
			int iCam = ms_cameraMgr.getCurrentCameraStreamID();
		
			String cmd = CHROMA + " " + REMOVEBG + " " + iCam + " " + m_currentBGSource ;
			NativeAccess.sendMessage(cmd);	
			return true;
		}
		
		return false;
	}
	
	/**
	 * Sends the source number itself, not a stream ID, as the background. For example, source 3 on
	 * foreground stream 7 gives "videochromakey addbg 7 3".
	 */
	public boolean SetBackgroundSource( int iSource )
	{
		if ( m_bWeathermanEnabled )
		{
			m_currentBGSource = iSource;
			
			// FIXME (hardcoded camera) for now
			int iCam = ms_cameraMgr.getCurrentCameraStreamID();
		
			String cmd = CHROMA + " " + ADDBG + " " + iCam + " " + m_currentBGSource;
			NativeAccess.sendMessage(cmd);	
			return true;
		}
		
		return false;
	}
	
	private int ConvertSourceName(String strSource)
	{
		int retSrc = 1;
		
		if ( strSource.equals("Camera1") )
			retSrc = 1;
		else if ( strSource.equals("Camera2") )
			retSrc = 2;
		else if ( strSource.equals("Camera3") )
			retSrc = 3;
		else if ( strSource.equals("Camera4") )
			retSrc = 4;
		else if ( strSource.equals("Camera5") )
			retSrc = 5;
		
		return retSrc;
	}
	
	/**
	 * Checks VCR, Doc, Aux1 and Aux2 in that fixed order, and the first running input wins.
	 * Returns 0 when none is running.
	 */
	private int getCurrentContentSource()
	{
		int iRet = 0;
		
		if ( ms_contentMgr.isVCCameraVcrRunning() )
			iRet = 3;
		else if ( ms_contentMgr.isVCCameraDocRunning())
			iRet = 2;
		else if ( ms_contentMgr.isVCCameraAux1Running())
			iRet = 4;
		else if ( ms_contentMgr.isVCCameraAux2Running())
			iRet = 5;
		
		return iRet;
	}
	
	/**
	 * Both arguments go to getNearCameraAspectRatio, where 0 means 4:3 and 1 means 16:9. A 4:3
	 * foreground over a 16:9 background gives clipleftright for Zoom or letterbox for Normal. A
	 * non-4:3 foreground over a 4:3 background gives cliptopbottom for Zoom or pillarbox for
	 * Normal. Matching ratios, Stretch and unknown modes give "none".
	 */
	private String bgAspectRatio( int fgAR, int bgAR)
	{
		String retStr = "none";

		// settings values for content display mode: Stretch, Zoom, Normal
		int nSettingsCDM = 0;
		String strCDM = ConfigurationManager.getInstance().getConfigVar("contentdisplaymode");

		// 4X3 foreground
		if ( ms_cameraMgr.getNearCameraAspectRatio(fgAR) == 0 )  // 0 means 4x3
		{
			if ( ms_cameraMgr.getNearCameraAspectRatio(bgAR) == 1 )  // 1 means 16x9
			{
				if ( strCDM.equals("Zoom") )
					retStr = "clipleftright";
				else if ( strCDM.equals("Normal") )
					retStr = "letterbox";
				else if ( strCDM.equals("Stretch") )
					retStr = "none";
			}
			else
				retStr = "none";
		}
		// 16X9 foreground
		else if ( ms_cameraMgr.getNearCameraAspectRatio(bgAR) == 0 ) // 0 means 4x3
		{
			if ( strCDM.equals("Zoom") )
				retStr = "cliptopbottom";
			else if ( strCDM.equals("Normal") )
				retStr = "pillarbox";
			else if ( strCDM.equals("Stretch") )
				retStr = "none";
		}
		else
			retStr = "none";

		return retStr;
	}

	

    /**
     * Reports the option from configuration, which differs from m_bWeathermanEnabled, the flag
     * that tracks whether compositing is currently on.
     */
    public boolean isWeathermanOptionInstalled()
    {
        return ConfigurationManager.isWeathermanEnabled();
    }
    
    public boolean isWeathermanDelayedStart()
    {
    	return m_bNeedDelayedStart;
    }


    
    /**
     * Returns -1 when there is no active source, 0 when the source name starts with "vclan", and 1
     * for any other source.
     */
    private int isContentActive()
    {
   		int iRet = -1;

   		ContentSource contentSource = ms_contentMgr.getActiveSource();
   		
   		if ( contentSource != null )
   		{
   			String strname = contentSource.getSourceName();
   			if ( strname.startsWith("vclan") )
   				iRet = 0;
   			else
   				iRet = 1;
   		}
		
		return iRet;
	}
	
}
