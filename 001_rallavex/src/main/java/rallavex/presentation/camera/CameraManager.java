/*
 * Controls the near and far cameras of a video system through one lazily created instance, whose
 * init subscribes it to video, connection, channel, audio, statistics and configuration messages.
 * update(Message) routes incoming messages to helper classes. update(int) handles three timers: a
 * delayed send of local camera info to new far connections, repeated pan-tilt-zoom moves while a
 * key is held, and a tracking-query timeout. Near cameras live in a NearCameras object and far
 * ones in a vector of RemoteConnection records, mostly looked up for the current speaker. Opening
 * a camera picks the capture format and may fall back to a blue screen with a warning popup.
 */
package rallavex.presentation.camera;

import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ICamControlListener;
import rallavex.interfaces.IPeople;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Implements the message, timer, camera-control and IPeople callbacks so that one object receives
 * all of them. init registers it as a message listener, a camera-control listener and the IPeople
 * entry. Timer callbacks reach it through its own subscribe calls.
 */
public class CameraManager implements IMessageListener, ITimerListener,
                                      ICamControlListener, IPeople
{
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Period of the repeating timer that reissues the pan-tilt-zoom move while a direction key
     * stays pressed. camControlPTZ starts this timer on a press and cancels it on the next key
     * event.
     */
    private static final int CAM_CTRL_UPDATE_TIME = 180; /* in ms */
    /**
     * Set only by getInstance, which constructs the object and then runs init before returning it.
     * Callers therefore get an instance whose camera tables, config manager and subscriptions are
     * in place.
     */
    private static CameraManager ms_instance = null;
    /**
     * -1 means no stream is held. enableCamera stores the allocated stream here, and disableCamera
     * resets it only when that same ID is disabled.
     */
    private int m_cameraStream = -1;
    /**
     * Delay after a near tracking query before the query timer fires and removes itself.
     */
    private static final int CAM_TRACK_QUERY_TIME = 5000; /* in ms */
    /**
     * Assigned in init, so any method that reads configuration through this field depends on init
     * having run.
     */
    private ConfigurationManager m_configMgr; // convenience

    /**
     * Timer that delays sending local camera info to newly seen far connections. update(Message)
     * arms or restarts it after channel messages, and update(int) sends the info and clears the
     * ID.
     */
    private int m_cameraInfoWaitTimerID = ThreadTimer.INVALID_ID;
    /**
     * Changed only by enableCameraPTZ and disableCameraPTZ and reported by isCameraPTZEnabled.
     * They record what was sent to the native layer, not a reply from the camera.
     */
    private boolean m_bNearCameraPTZEnabled = false;
    private boolean m_bFarCameraPTZEnabled = false;

    private NearCameras m_nearCameras;
    /**
     * Known far connections. The find methods scan them linearly, by connection ID or by FECC
     * channel ID.
     */
    private PVector m_remoteConnectionVector;
    /**
     * Connections still waiting for local camera info. The vector is emptied after the info is
     * sent, when the wait timer fires.
     */
    private PVector m_newRemoteConnectionVector;
    private boolean m_bVideoAvailable = true;
    private boolean m_bVCRAudioInEnabled = false;
    private boolean m_bContentAudioInEnabled = false;
    private int m_videoRateUsed = 1;
    /**
     * Camera type and direction of the key press being repeated. They are stored on the press so
     * that each control timer tick reissues the same move.
     */
    private String m_whichCamMove = null; /*near or far*/
    private String m_camDirection = null;
    /**
     * INVALID_ID while no key is held. Any later key event cancels this timer before doing
     * anything else.
     */
    private int m_camControlTimerID = ThreadTimer.INVALID_ID;
    private int m_camTrackingQueryTimerID = ThreadTimer.INVALID_ID;

    /**
     * Synchronized so concurrent first calls cannot create and initialise two instances.
     */
    public static synchronized CameraManager getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new CameraManager();
            ms_instance.init();
        }

        return ms_instance;
    }

    /**
     * Subscriptions are set up first so messages reach this object. The status query runs last
     * because it fills the near camera table created at the top. The vcraudioinmode and
     * trackingenabled keys are watched only when the feature set asks for them.
     */
    public void init()
    {
        m_nearCameras = new NearCameras();
        m_remoteConnectionVector = new PVector();
        m_newRemoteConnectionVector = new PVector();

        MessageRegistrar messageregistrar = MessageRegistrar.getInstance();
        messageregistrar.subscribe(MessageConstants.VID, MessageConstants.VID_CAMERA, this);
        messageregistrar.subscribe(MessageConstants.VID, MessageConstants.VID_VIDEOINPUT, this);
        messageregistrar.subscribe(MessageConstants.COMM, MessageConstants.COMM_CONNECTION, this);
        messageregistrar.subscribe(MessageConstants.COMM, MessageConstants.COMM_CHANNEL, this);
        messageregistrar.subscribe(MessageConstants.AUDIO, MessageConstants.AUDIO_MIC, this);
        messageregistrar.subscribe(MessageConstants.STATS, MessageConstants.STATS_UPDATE, this);

        messageregistrar.subscribeConfigUpdate("rs232controlpass2", this);
	messageregistrar.subscribeConfigUpdate("rs232controlpass3", this);
	messageregistrar.subscribeConfigUpdate("rs232cameracontrol2", this);
        messageregistrar.subscribeConfigUpdate("rs232cameracontrol3", this);

	messageregistrar.subscribeConfigUpdate("model", this);
	messageregistrar.subscribeConfigUpdate("cameraaspectratio", this);
	messageregistrar.subscribeConfigUpdate("cameraaspectratio1", this);
	messageregistrar.subscribeConfigUpdate("cameraaspectratio2", this);
	messageregistrar.subscribeConfigUpdate("cameraaspectratio3", this);
	messageregistrar.subscribeConfigUpdate("cameraaspectratio4", this);
	messageregistrar.subscribeConfigUpdate("stereoenable", this);

	messageregistrar.subscribeConfigUpdate("cameratrackingmode", this);

        messageregistrar.subscribeConfigUpdate("powerfrequency", this);

        if (FeatureSet.needToMonitorVisualConcertAudioInputOption())
        {
            MessageRegistrar.getInstance().subscribeConfigUpdate("vcraudioinmode", this);
        }

        if (FeatureSet.isCameraTrackingCapable())
        {
            messageregistrar.subscribeConfigUpdate("trackingenabled", this);

        }

        // Pan-tilt-zoom key events from the video component arrive in camControlPTZ through this
        // registration.
        PVideoComponent.setCamControlListener(this);

        m_configMgr = ConfigurationManager.getInstance();

        // Publishes this object under the IPeople key, so other code can reach it through the
        // interface store.
        InterfaceStore.getInstance().set("IPeople", this);

        // Get cameras status in case cameras were attached before app
        // went up.

        queryVideoInputStatus();
    }


	/**
	 * The loop does not stop at a match. If two entries share an ID, the last one in the vector is
	 * returned, and null is returned when none matches.
	 */
	protected RemoteConnection findFarConnection(int connectionID)
	{
	    RemoteConnection remoteconnection = null;
	    RemoteConnection candidate = null;
	    for(Enumeration enumeration = m_remoteConnectionVector.elements(); enumeration.hasMoreElements();)
	    {
	        candidate = (RemoteConnection)enumeration.nextElement();
	        if(candidate.getConnectionID() == connectionID)
	            remoteconnection = candidate;
	    }

	    return remoteconnection;
	}

        public int getConnectionID()
        {
            return CamUtil.getCurrentSpeakerConnID();
        }

	/**
	 * Unlike findFarConnection, this returns the first match and null when none matches.
	 */
	protected RemoteConnection findFarFeccChan(int feccChannelID)
	{
		for(Enumeration enumeration = m_remoteConnectionVector.elements(); enumeration.hasMoreElements();)
		{
			RemoteConnection remoteconnection = (RemoteConnection)enumeration.nextElement();
			if(remoteconnection.getFeccChanID() == feccChannelID)
				return remoteconnection;
		}

		return null;
	}

	/**
	 * Returns null when no connection has the given ID. Otherwise it returns the name of that
	 * connection's far camera source at the given number.
	 */
	public String getFarCameraName(int connectionID, int cameraNumber)
	{
	    String cameraName = null;
	    RemoteConnection remoteconnection = null;
	    remoteconnection = findFarConnection(connectionID);

            if (remoteconnection != null)
            {
                cameraName = remoteconnection.getFarCamSource(cameraNumber).getName();
            }

	    return cameraName;
	}

	protected String getFarCameraName(int cameraNumber)
	{

	    return getFarCameraName(CamUtil.getCurrentSpeakerConnID(), cameraNumber);
	}

	/**
	 * Accepts camera numbers 1 to 5 only and returns null for any other value. The untranslated
	 * name is the one sent to far sites.
	 */
	private String getNearCameraNameNotTranslated(int cameraNumber)
	{
	    if(cameraNumber > 0 && cameraNumber <= 5)
	    {
	        return m_nearCameras.getCamSource(cameraNumber).getNameNotTranslated();
	    } else
	    {
	        return null;
	    }
	}

	/**
	 * Picks the configuration key holding a camera's name. Camera 1 and any number outside 2 to 5
	 * use the first key. The non-peer keys are offset by one, so camera 3 reads u_cameraname2
	 * while the peer variant reads cameraname3huanghe.
	 */
	private String getNearCameraNameForRallavex(int cameraNumber)
	{
            boolean weAreHuangHe = ConfigurationManager.getInstance().isPeerHuangHe();

	    String configName = "u_cameraname";
	    String cameraName = null;
            
	    switch(cameraNumber)
	    {
	    default:
	        configName = weAreHuangHe ?  "cameraname1huanghe" : "u_cameraname";
	        break;
	
	    case 2:
	        configName = weAreHuangHe ?  "cameraname2huanghe" : "u_cameraname1";
	        break;
	
	    case 3:
	        configName = weAreHuangHe ?  "cameraname3huanghe" : "u_cameraname2";
	        break;
	
	    case 4:
	        configName = weAreHuangHe ?  "cameraname4huanghe" : "u_cameraname3";
	        break;
	
	    case 5:
	        configName = weAreHuangHe ?  "cameraname5huanghe" : "u_cameraname4";
	        break;
	    }
	    
	    cameraName = m_configMgr.getConfigVar(configName);
	    return cameraName;
	}

	/**
	 * Uses the same key scheme as the name lookup, but for the icon: camera 2 maps to cameraicon1,
	 * or to cameraicon2huanghe on the peer variant.
	 */
	private String getNearCameraIconForRallavex(int cameraNumber)
	{
            boolean weAreHuangHe = ConfigurationManager.getInstance().isPeerHuangHe();

	    String configName = "cameraicon";
	    String cameraIcon = null;
	
	    switch(cameraNumber)
	    {
	    default:
	        configName = weAreHuangHe ? "cameraicon1huanghe" : "cameraicon";
	        break;
	
	    case 2:
	        configName = weAreHuangHe ? "cameraicon2huanghe" : "cameraicon1";
	        break;
	
	    case 3:
	        configName = weAreHuangHe ? "cameraicon3huanghe" : "cameraicon2";
	        break;
	
	    case 4:
	        configName = weAreHuangHe ? "cameraicon4huanghe" : "cameraicon3";
	        break;
	
	    case 5:
	        configName = weAreHuangHe ? "cameraicon5huanghe" : "cameraicon4";
	        break;
	    }
	    
	    cameraIcon = m_configMgr.getConfigVar(configName);
	    return cameraIcon;
	}

	public String getNearCameraName(int cameraNumber)
	{
	    if(cameraNumber > 0 && cameraNumber <= 5)
	    {
	        return m_nearCameras.getCamSource(cameraNumber).getName();
	    } else
	    {
	        return null;
	    }
	}

	/**
	 * Type 0 selects the local camera. Any other value takes the name from the current speaker's
	 * connection and ignores every other connection.
	 */
	protected String getCameraName(int videoSourceType, int cameraNumber)
	{
	    String cameraName = "";
	    if(videoSourceType == 0)
		cameraName = getNearCameraName(cameraNumber);
	    else
		cameraName = getFarCameraName(cameraNumber);
	    return cameraName;
	}

	public String getNearCameraIcon(int cameraNumber)
	{
	    if(cameraNumber > 0 && cameraNumber <= 5)
	    {
	        return m_nearCameras.getCamSource(cameraNumber).getIcon();
	    } else
	    {
	        return null;
	    }
	}

	public String getFarCameraIcon(int connectionID, int cameraNumber)
	{
	    String cameraIcon = null;
	    RemoteConnection remoteconnection = null;
	    remoteconnection = findFarConnection(connectionID);
            if (remoteconnection != null)
            {
	        cameraIcon = remoteconnection.getFarCamSource(cameraNumber).getIcon();
            }
	    return cameraIcon;
	}

	/**
	 * Keeps the result in the range 1 to 5. A missing connection, zero or a negative count gives
	 * 5, a count of 7 is cut to 5, and 3 stays 3.
	 */
	public int getNumFarCameras(int connectionID)
	{
	    int numCameras = 5;
	    RemoteConnection remoteconnection = null;
	    remoteconnection = findFarConnection(connectionID);
            if (remoteconnection != null)
            {
	        numCameras = remoteconnection.getNumberOfCameras();
	        if(numCameras <= 0)
	            numCameras = 5;
	        else if(numCameras > 5)
	            numCameras = 5;
            }
	    return numCameras;
	}

	/**
	 * Clamps the reported index the same way as getNumFarCameras: a missing connection or a value
	 * outside 1 to 5 gives 5.
	 */
	public int getMaxFarCameraIndex(int connectionID)
	{
	    int maxIndex = 5;
	    RemoteConnection remoteconnection = null;
	    remoteconnection = findFarConnection(connectionID);
            if (remoteconnection != null)
            {
	    		maxIndex = remoteconnection.getMaxFarCameraIndex();
	    		if(maxIndex <= 0)
                    maxIndex = 5;
	    		else if(maxIndex > 5)
                    maxIndex = 5;
            }
        
	    return maxIndex;
	}

	public int getNumNearCameras()
	{
	    return m_nearCameras.getNumberOfCameras();
	}

        /**
         * The result is false both when the connection is unknown and when its capabilities are
         * not available, so it cannot tell the two cases apart.
         */
        public boolean areCameraCapsAvail(int connectionID)
        {
            boolean result = false;
	    RemoteConnection remoteconnection = null;
	    remoteconnection = findFarConnection(connectionID);
            if (remoteconnection != null)
            {
                result = remoteconnection.areCapsAvailable();
            }
            return result;
        }

        public boolean areCameraCapsAvail(int connectionID, int cameraNumber)
        {
            boolean result = false;
	    RemoteConnection remoteconnection = null;
	    remoteconnection = findFarConnection(connectionID);
            if (remoteconnection != null)
            {
                result = remoteconnection.areCapsAvailable(cameraNumber);
            }
            return result;
        }
        
	/**
	 * Only the exact strings near and far have an effect. Each sends the native auto-move command
	 * and sets its flag, while any other value, null included, does nothing.
	 */
	public void enableCameraPTZ(String cameraType)
	{
	    if(cameraType != null && cameraType.equals("near"))
	    {
		NativeAccess na = NativeAccess.getInstance();
		na.sendMessage("camera near move auto true");
		m_bNearCameraPTZEnabled = true;
	    } else
            if(cameraType != null && cameraType.equals("far"))
	    {
		NativeAccess na = NativeAccess.getInstance();
		na.sendMessage("camera far move auto true");
		m_bFarCameraPTZEnabled = true;
	    }
	}

	/**
	 * Unlike the enable method, a null type falls into the near branch, so null turns near auto
	 * move off. Far is handled only for the exact string far, and any other string does nothing.
	 */
	public void disableCameraPTZ(String cameraType)
	{
	    if(cameraType != null && !cameraType.equals("near"))
	    {
	        if(cameraType.equals("far"))
                {
                    NativeAccess na = NativeAccess.getInstance();
                    na.sendMessage("camera far move auto false");
                    m_bFarCameraPTZEnabled = false;
		}
	    } else
	    {
		NativeAccess na = NativeAccess.getInstance();
		na.sendMessage("camera near move auto false");
	        m_bNearCameraPTZEnabled = false;		
	    }
	}

	/**
	 * Any type other than near or far yields false.
	 */
	public boolean isCameraPTZEnabled(String cameraType)
	{
	    boolean flag = false;
	
	    if(cameraType.equals("near"))
	        flag = m_bNearCameraPTZEnabled;
	    else if(cameraType.equals("far"))
	        flag = m_bFarCameraPTZEnabled;
	    
	    return flag;
	}

	/**
	 * Sends the on or off command and records the state that isVCRAudioInputEnabled reports.
	 */
	public void enableVCRAudioInput(boolean enable)
	{
            if (enable)
            {
                NativeAccess.sendMessage("audioinput vcr on");
                m_bVCRAudioInEnabled = true;
            }
            else
            {
                NativeAccess.sendMessage("audioinput vcr off");
                m_bVCRAudioInEnabled = false;
            }
	    
	}

	/**
	 * On the HDX4000 types no native command is sent, but the flag still changes.
	 * isContentAudioInputEnabled therefore reports the requested state on every system type.
	 */
	public void enableContentAudioInput(boolean enable)
	{
            if (enable)
            {
                if ((SystemType.getType() != SystemType.HDX4000) &&
                    (SystemType.getType() != SystemType.HDX4000HD))
                {
                    NativeAccess.sendMessage("audioinput content on");
                }
                m_bContentAudioInEnabled = true;
            }
            else
            {
                if ((SystemType.getType() != SystemType.HDX4000) &&
                    (SystemType.getType() != SystemType.HDX4000HD))
                {
                    NativeAccess.sendMessage("audioinput content off");
                }
                m_bContentAudioInEnabled = false;
            }
	}
	
	/**
	 * No state is kept for sharing audio; the method only forwards the on or off command.
	 */
	public void enableSharingContentAudioInput(boolean enable)
	{
            if (enable)
            {
                NativeAccess.sendMessage("audioinput share on");
            }
            else
            {
                NativeAccess.sendMessage("audioinput share off");
            }
        }

	public boolean isContentAudioInputEnabled()
	{
	    return m_bContentAudioInEnabled;
	}

	public boolean isVCRAudioInputEnabled()
	{
	    return m_bVCRAudioInEnabled;
	}

	public int getCurrentCameraStreamID()
	{

	    return m_cameraStream;
	}
	
	public void setCurrentCameraStreamID(int streamID) {
		m_cameraStream = streamID;
	}

	/**
	 * On K80 any camera number is accepted; elsewhere the number must pass isValidCamera. Off K80,
	 * the VCR and auxiliary inputs also turn on their audio. The stream is allocated with the
	 * video input check, then the camera becomes current, and the two source indications and the
	 * display mode are sent in that order. An invalid number changes nothing and returns the
	 * stream ID already held, or -1 if none is held.
	 */
	public int enableCamera(int cameraNumber)
	{
            CamUtil.convertCameraNumberToNameString(cameraNumber);
            boolean cameraOK = CamUtil.isValidCamera(cameraNumber) || SystemType.isK80();
            
	    if (cameraOK)
	    {
		if (cameraNumber == CameraControl.ms_nVCR_CAMERA &&
                    !SystemType.isK80())
		{
                    enableVCRAudioInput(true);
		}
                else
		if (cameraNumber == CameraControl.ms_nAUX_CAMERA &&
                    !SystemType.isK80())
		{
                    enableContentAudioInput(true);
		}
		m_cameraStream = allocateCamera(cameraNumber, true);
		setCurrentCamera(cameraNumber);
		sendSourceIndicate();
		sendCameraFarIndicateSource();
		setCameraDisplayMode(cameraNumber);
	    }
	    return m_cameraStream;
	}

	/**
	 * Camera 1 and any number outside 2 to 5 use modelcamera1. The other numbers map directly, so
	 * camera 4 gives modelcamera4.
	 */
	public String getCameraModelConfigName(int cameraNumber)
	{
	    String configName = "modelcamera1";
	    
	    switch (cameraNumber)
	    {
	    default:
	        configName = "modelcamera1";
	        break;
	    case 2:
	        configName = "modelcamera2";
	        break;
	    case 3:
	        configName = "modelcamera3";
	        break;
	    case 4:
	        configName = "modelcamera4";
	        break;
	    case 5:
	        configName = "modelcamera5";
	        break;
	    }
	    return configName;
	}

	/**
	 * Aspect ratio keys are offset by one. Camera 1 and any out-of-range number use
	 * cameraaspectratio, and camera 3 uses cameraaspectratio2.
	 */
	public String getAspectRatioConfigName(int cameraNumber)
	{
	    String configName = "cameraaspectratio";
	    switch (cameraNumber)
	    {
	        default:
	            configName = "cameraaspectratio";
	            break;
	        case 2:
	            configName = "cameraaspectratio1";
	            break;
	        case 3:
	            configName = "cameraaspectratio2";
	            break;
	        case 4:
	            configName = "cameraaspectratio3";
	            break;
	        case 5:
	            configName = "cameraaspectratio4";
	            break;
	    }
	    return configName;
	}

	public String getCameraModel(int cameraNumber)
	{
            return m_configMgr.getConfigVar(getCameraModelConfigName(cameraNumber));
	}

	public String getAspectRatio(int cameraNumber)
	{
            return m_configMgr.getConfigVar(getAspectRatioConfigName(cameraNumber));
	}

	/**
	 * Sends mode commands chosen by camera model. Eagle Eye and Bird Eye models, and any camera on
	 * the HDX4000 types, get a 720p output mode at 60 for an NTSC cameratype and at 50 otherwise.
	 * Eagle Eye also switches HDMI to RGB on inputs 4 and 5, or on input 1 with a DVI input
	 * signal. The Sony check stands apart from this chain, so it runs after whatever the chain has
	 * sent.
	 */
	public void setCameraDisplayMode(int cameraNumber)
        {
            String aspectRatio = getAspectRatio(cameraNumber);
            String cameraModel = getCameraModel(cameraNumber);
            String command = "";
            if (cameraModel.equals("Rallavex Eagle Eye"))
            {
                command = "camera near videooutputmode ";
                if (m_configMgr.getConfigVar("cameratype").equals("NTSC"))
                    command += "720p60";
                else
                    command += "720p50";
                
                NativeAccess.sendMessage(command);

                if ((cameraNumber == 4) || (cameraNumber == 5) || 
                     ((cameraNumber == 1) && m_configMgr.getConfigVar("camerainputsignal").equals("DVI")))
                {
                    NativeAccess.sendMessage("camera near hdmioutput rgb");
                }
                CamUtil.setCameraShutterSpeed(cameraModel);
            }
            else if (cameraModel.equals("Rallavex Bird Eye") ||
                     (SystemType.getType() == SystemType.HDX4000) ||
                     (SystemType.getType() == SystemType.HDX4000HD))
            {
                command = "camera near videooutputmode ";
                if (m_configMgr.getConfigVar("cameratype").equals("NTSC"))
                    command += "720p60";
                else
                    command += "720p50";
                
                NativeAccess.sendMessage(command);

                CamUtil.setCameraShutterSpeed(cameraModel);
            }
            else if (cameraModel.equals("Rallavex PowerCam") || cameraModel.equals("Rallavex PowerCamPlus"))
            {
                command = "camera near displaymode ";
                if (aspectRatio.equals("16:9"))
                    command += "full";
                else if (aspectRatio.equals("4:3"))
                    command += "off";
                
                // For an aspect ratio that is neither 16:9 nor 4:3, the command goes out with no
                // mode word after displaymode.
                NativeAccess.sendMessage(command);
            }
            if (cameraModel.equals("Sony BRC-H700"))
            {
                command = "camera near vgamode ";
                command += "4by3XGA";
                NativeAccess.sendMessage(command);
            }
        }

	/**
	 * Returns 0 for an invalid camera number. The value 1 is the one this class treats as 16:9.
	 */
	public int getNearCameraAspectRatio(int cameraNumber)
	{
	    int aspectRatio = 0;
	    if (CamUtil.isValidCamera(cameraNumber))
	    {
		aspectRatio = getNearCameraInfo(cameraNumber).getAspectRatio();
	    }
	    return aspectRatio;
	}

	public int getCurrentCamera()
	{
	    return m_nearCameras.getCurrentNearCamera();
	}

	protected void setCurrentCamera(int cameraNumber)
	{
	    m_nearCameras.setCurrentNearCamera(cameraNumber);
	}

	/**
	 * Falls back to camera 1 when there is no current speaker (ID -1) or no connection record for
	 * it.
	 */
	public int getCurrentFarCamera()
	{
	    int cameraNumber = 1;
	    RemoteConnection remoteconnection = null;
	    int connID = CamUtil.getCurrentSpeakerConnID();
	    if(connID != -1)
	    {
	        remoteconnection = findFarConnection(connID);
                if (remoteconnection != null)
                {
	            cameraNumber = remoteconnection.getCurrentFarCamera();
                }
	    }
	    return cameraNumber;
	}

	protected void setCurrentFarCamera(int cameraNumber, int connectionID)
	{
	    RemoteConnection remoteconnection = null;
	    remoteconnection = findFarConnection(connectionID);
            if (remoteconnection != null)
            {
	        remoteconnection.setCurrentFarCamera(cameraNumber);
            }
	}

	/**
	 * The selection always goes out through CamUtil. It is recorded on the connection only when
	 * the current speaker has a known connection.
	 */
	public void selectFarCamera(int cameraNumber)
	{
	    CamUtil.selectFarCamera(cameraNumber);
	    int connectionID = CamUtil.getCurrentSpeakerConnID();
	    if(connectionID != -1)
	    {
		RemoteConnection remoteconnection = findFarConnection(connectionID);
                if (remoteconnection != null)
	        {
	            setCurrentFarCamera(cameraNumber, connectionID);
                }
	    }
	}

	/**
	 * On K80 the stream is simply disabled, and elsewhere nothing happens while weatherman mode is
	 * on. The audio decisions are made before m_cameraStream is reset, because they compare
	 * streamID with getCurrentCameraStreamID, which reads that field. Only when the current VCR or
	 * auxiliary camera owns the disabled stream is its audio input turned off, after the stream
	 * itself.
	 */
	public void disableCamera(int streamID)
	{
	    if (SystemType.isK80())
	    {
	        CamUtil.disableCamera(streamID);
	    }
	    else if (!WeathermanManager.getInstance().isWeathermanEnabled())
            {
		boolean disableVCRAudio = false;
		boolean disableContentAudio = false;

		if(getCurrentCamera() == CameraControl.ms_nVCR_CAMERA &&
		   getCurrentCameraStreamID() == streamID)
		{
		    disableVCRAudio = true;
		}
		else
		if(getCurrentCamera() == CameraControl.ms_nAUX_CAMERA &&
		   getCurrentCameraStreamID() == streamID)
		{
		    disableContentAudio = true;
		}
		    
		// A stream other than the held one is still disabled below, but m_cameraStream keeps its
		// value.
		if (streamID == m_cameraStream)
		{
		    m_cameraStream = -1;
		    Trace.traceDebug("disableCamera: m_cameraStream = " + m_cameraStream);
	    	}

		CamUtil.disableCamera(streamID);
		Trace.traceDebug("disableCamera: disable camera command video= " + streamID);

		if (disableVCRAudio)
		{
		    enableVCRAudioInput(false);
		} 
                else 
		if (disableContentAudio)
		{
		    enableContentAudioInput(false);
		}
	    }
	}

	public void sendSourceIndicate()
	{
            CamUtil.sendSourceIndicate(getCurrentCamera());
	}

	/**
	 * Builds a 16-bit mask of the stored near presets 0 to 15, with preset k in bit k. The loop
	 * starts at 15 and shifts left before each test, so preset 15 ends up in the highest bit. If
	 * only presets 0 and 2 are stored, the mask is binary 101, that is 5.
	 */
	protected void sendIndicatePresets()
	{
	    int presetMask = 0;
	
	    for(int k = 15; k >= 0; k--)
	    {
		presetMask <<= 1;
		if(m_nearCameras.getLocalPreset(k).isStored())
		    presetMask |= 1;
	    }
	
            CamUtil.sendIndicatePresets(presetMask);
	}

	/**
	 * Nothing is sent when there is no current speaker connection.
	 */
	protected void sendIndicateTracking()
	{
	    int connID = CamUtil.getCurrentSpeakerConnID();
	    if(connID == -1)
		return;
	    else
	    {
		m_nearCameras.getNearCamTracking().sendIndicateTracking(connID);
		return;
	    }
	}

	protected void sendIndicateTracking(String mode)
	{
	    int connID = CamUtil.getCurrentSpeakerConnID();
	    if(connID == -1)
		return;
	    else
	    {
		m_nearCameras.getNearCamTracking().sendIndicateTracking(connID, mode);
		return;
	    }
	}

	protected void sendCameraFarIndicateSource()
	{
            CamUtil.sendCameraFarIndicateSource(getCurrentCamera());
	}

	protected CamSourceInfo getNearCameraInfo(int cameraNumber)
	{
	    return m_nearCameras.getCamSource(cameraNumber);
	}

	/**
	 * Routes each subscribed message to its helper; a null message or an unknown identifier is
	 * ignored.
	 */
	public void update(Message message)
	{
		if (message == null)
			return;

		switch (message.getIdentifier())
		{
		default:
			break;
		case MessageConstants.VID_CAMERA:
			VidCameraHelper.processVidCameraMsg(message);
			break;
			
		case MessageConstants.VID_VIDEOINPUT:
			VidVideoInputHelper.processVidVideoInputMsg(message);
			break;

		case MessageConstants.CONFIGURATION_UPDATE:
			ConfigurationUpdateHelper
					.processConfigurationUpdateMsg(message);
			break;

		case MessageConstants.COMM_CONNECTION:
			CommConnectionHelper.processCommConnectionMsg(message);
			break;

		case MessageConstants.COMM_CHANNEL:
			CommChannelHelper.processCommChannelMsg(message);
			// After a channel message the helper leaves a timer state. State 1 starts a 3000 ms
			// wait for camera info, state 2 restarts the running wait at 3000 ms, and any other
			// value leaves the timer alone. The state is then set back to -1, so the next message
			// does not repeat the action.
			if (CommChannelHelper.getCameraInfoTimerState() == 1)
				m_cameraInfoWaitTimerID = ThreadTimer.getInstance().subscribe(
						this, 3000, false);
			else if (CommChannelHelper.getCameraInfoTimerState() == 2)
				ThreadTimer.getInstance().resetTimer(m_cameraInfoWaitTimerID,
						3000L);
			CommChannelHelper.setCameraInfoTimerState(-1);
			break;

		case MessageConstants.STATS_UPDATE:
			CamStatsUpdateHelper.processStatsUpdateMsg(message);
			break;
		}
	}

        /**
         * Returns false only for the camera info wait timer, after sending local camera info to
         * each queued connection and emptying the queue. A control timer tick repeats the stored
         * move so the camera keeps moving while the key is held. The tracking query timer
         * unsubscribes itself and clears its ID, and any other ID just returns true.
         */
        public boolean update(int timerID)
	{
            Enumeration enumeration;
	    if (timerID == m_cameraInfoWaitTimerID)
            {
                m_cameraInfoWaitTimerID = ThreadTimer.INVALID_ID;
                RemoteConnection remoteconnection = null;
                // The send is in the loop's update clause, so it runs after the body has fetched
                // the element, and each queued connection gets exactly one send.
                for(enumeration = m_newRemoteConnectionVector.elements(); enumeration.hasMoreElements(); sendProprietaryCameraInfo(remoteconnection.getConnectionID()))
                    remoteconnection = (RemoteConnection)enumeration.nextElement();

                m_newRemoteConnectionVector.removeAllElements();

                return false;
            }
            else if (timerID == m_camControlTimerID)
            {
                CamUtil.startPTZ(m_whichCamMove, m_camDirection);
            }
            else if (timerID == m_camTrackingQueryTimerID)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_camTrackingQueryTimerID);
                m_camTrackingQueryTimerID = ThreadTimer.INVALID_ID;
            }
            
            return true;
        }
 
        /**
         * Sends one info record per local camera, counting from 1 up to the camera count. K80
         * systems take names and icons from configuration, and other systems use the untranslated
         * name and the stored icon. Aspect code 1 is sent as 16:9 and any other value as 4:3, and
         * the index is remapped for two-camera systems.
         */
        public void sendProprietaryCameraInfo(int destConnectionID)
	{
            String aspectRatioText = "4:3";
            int numCameras = m_nearCameras.getNumberOfCameras();
            String cameraName;
            String cameraIcon;
            int cameraNumber;

            for(cameraNumber = 1; cameraNumber <= numCameras; cameraNumber++)
            {
                if (SystemType.isK80())
                {
                    cameraName = getNearCameraNameForRallavex(cameraNumber);
                    cameraIcon = getNearCameraIconForRallavex(cameraNumber);
                }
                else
                {
                    cameraName = getNearCameraNameNotTranslated(cameraNumber);
                    cameraIcon = getNearCameraIcon(cameraNumber);
                }

                aspectRatioText = (getNearCameraAspectRatio(cameraNumber) == 1 ) ?
                                   "16:9" :
                                   "4:3";
                CamUtil.sendProprietaryCameraInfo(destConnectionID,
                                                  convertVideoScreenCameraIndexingToCameraManagerIndexing(cameraNumber),
                                                  cameraName, cameraIcon, aspectRatioText);
            }
	}

        /**
         * On systems that support two cameras only, the VCR camera is reported as address 3; every
         * other number passes through unchanged.
         */
        private int convertVideoScreenCameraIndexingToCameraManagerIndexing(int cameraNumber)
        {
            int address = cameraNumber;

            if (FeatureSet.isSupportingTwoCameraOnly() &&
                (cameraNumber == CameraControl.ms_nVCR_CAMERA))
            {
                address = 3;
            }
            return address;
        }

        // Translates an H.281 far camera index to the UI camera index.
        public int convertFECCCamIndexToUICamIndex(int camIndex)
        {
            return CamUtil.translateH281ToUICameraID(camIndex);
        }

	// Return true if the specified near or far camera preset
	// index is valid.
	public boolean isCameraPresetIndexValid(String cameraType, int index)
	{
	    boolean flag = true;
	    // The bounds are inclusive: near allows 0 to 101, and any other type allows 0 to 16. So
	    // 101 is valid for near, but 17 is invalid for far.
	    if(cameraType.equals("near"))
	    {
		if(index < 0 || index > 101)
		    flag = false;
	    }
	    else
	    {
		if(index < 0 || index > 16)
		    flag = false;
	    }
	    return flag;
	}

	// Set current position of the specified near or far
	// matching camera preset number.
	public boolean setPreset(String cameraType, int index)
	{
	    boolean flag = true;

            // Returns false without tracing when preset setup is disabled in configuration.
            if(!m_configMgr.getConfigVarBoolean("allowcamerapresetssetup"))
                return false;

	    // Because && binds tighter than ||, an index is rejected if it is negative, above 101 for
	    // near, or above 16 for far. For example, 50 passes for near but fails for far.
	    if(index < 0 || index > 101 && cameraType.equals("near") || index > 16 && cameraType.equals("far"))
	    {
	        Trace.traceError(this, "Preset " + index + " is not valid.");
	        flag = false;
	    } else
	    {
		if(cameraType.equals("far"))
		{
		    RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
                    if (remoteconnection != null)
		    {
	            	remoteconnection.getFarCamPreset(index).store();
                    }
		} else
		{
		    // The preset records the current camera as well as its position, so activating it
		    // later can switch back to that camera. The audio side is told the camera, the index
		    // and the position.
		    NearCamPreset nearcampreset = m_nearCameras.getLocalPreset(index);

        	    if(nearcampreset != null)
        	    {
           		int currentCamera = getCurrentCamera();

			nearcampreset.setCamNumber(currentCamera);
        		nearcampreset.updatePosition();
        		nearcampreset.store();

                        CamUtil.notifyAudioSetPreset(currentCamera, index, nearcampreset.getPosition());
        	    }
		}

                // The shell is told of the set for every index that passed the range check, even
                // when no far connection was found.
                CamUtil.notifyShellSetGoPreset(cameraType, "set", index);
	    }
	    return flag;
	}

	// Move specified near or far camera to the position
	// defined by the specified preset.
	public boolean activatePreset(String cameraType, int index)
	{
	    boolean flag = true;
	    // Uses the same range rule as setPreset, but needs no configuration permission.
	    if(index < 0 || index > 101 && cameraType.equals("near") || index > 16 && cameraType.equals("far"))
	    {
		Trace.traceError(this, "Preset " + index + " is not valid.");
		flag = false;
	    } else
	    {
		if(cameraType.equals("far"))
		{
		    RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
                    if (remoteconnection != null)
                    {
		        remoteconnection.getFarCamPreset(index).activate();
                    }
		} else
		{
		    NearCamPreset nearcampreset = m_nearCameras.getLocalPreset(index);
		    if(nearcampreset != null)
		    {
                	int nearCameraNum = nearcampreset.getCamNumber();
                        
			// If the preset belongs to another camera, that camera is selected through the content
			// director first.
			if(nearCameraNum != getCurrentCamera())
			{
			    ContentDirector.getInstance().selectNearCamera(nearCameraNum);
			}

			// An unstored preset only switches the camera. A stored one moves the camera only when
			// that camera is pan-tilt-zoom capable.
			if(nearcampreset.isStored())
			{
                	    CamSourceInfo camerainfo = m_nearCameras.getCamSource(nearCameraNum);
			    if(camerainfo.isPTZ())
			    {
				nearcampreset.activate();
			    } else
			    {
			        Trace.traceWarning(this, "not a ptz camera");
			    }
			}
		    }
		}

		// Sent for every valid index, whether or not a move took place.
		CamUtil.notifyShellSetGoPreset(cameraType, "go", index);
	    }
	    return flag;
	}

	// Clear all near or far matching camera presets.
	public boolean clearAllPresets(String cameraType)
	{
	    // Requires preset setup to be allowed. Far clears presets 0 to 15 on the current speaker's
	    // connection and skips silently when there is none. Any other type clears near presets 0
	    // to 99, and the audio side is notified only for the exact string near.
	    boolean flag = true;
	    if(m_configMgr.getConfigVarBoolean("allowcamerapresetssetup"))
	    {
		if(cameraType.equals("far"))
		{
		    for(int i = 0; i < 16; i++)
		    {
			RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
			if(remoteconnection != null)
			    remoteconnection.getFarCamPreset(i).clear();
		    }
		} else
		{
		    for(int j = 0; j < 100; j++)
			m_nearCameras.getLocalPreset(j).clear();
		}

                if (cameraType.equals("near"))
                {
                    CamUtil.notifyAudioClearPresets();
                }
	    } else
	    {
	        Trace.traceWarning(this, "clearAllPresets ignored since preset modifications disabled.");
	        flag = false;
	    }	    
	    return flag;
	}

	// Return true if specified near or far camera preset
	// has been stored.
	public boolean isPresetStored(String cameraType, int index)
	{
	    // Near reads the local preset table. Any other type reads the current speaker's connection
	    // and returns false when there is none.
	    boolean flag = false;
	    if(cameraType.equals("near"))
	    {
		flag = m_nearCameras.getLocalPreset(index).isStored();
	    } else
	    {
		RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
		if(remoteconnection != null)
		    flag = remoteconnection.getFarCamPreset(index).isStored();
	    }
	    return flag;
	}

	// Get the near camera number reference saved in the
	// specified near camera preset.
	public int getPresetCameraNumber(String cameraType, int index)
	{
	    // Only near presets hold a camera number; every other type returns -1.
	    int cameraNumber = -1;
	    if(cameraType.equals("near"))
	    {
		cameraNumber = m_nearCameras.getLocalPreset(index).getCamNumber();
	    }
	    return cameraNumber;
	}

	protected PVector getRemoteConnectionVector()
	{
	    return m_remoteConnectionVector;
	}

	protected PVector getNewRemoteConnectionVector()
	{
	    return m_newRemoteConnectionVector;
	}

	protected int getCameraInfoWaitTimerID()
	{
	    return m_cameraInfoWaitTimerID;
	}

	protected void setCameraInfoWaitTimerID(int timerID)
	{
	    m_cameraInfoWaitTimerID = timerID;
	}

	protected NearCameras getNearCameras()
	{
	    return m_nearCameras;
	}

	/**
	 * Returns off unless a mode is found. Near reads the local tracking object, and any other type
	 * reads the current speaker's connection.
	 */
	public String getCameraTrackingMode(String cameraType)
	{
	    String result = "off";

	    if (cameraType.equals("near"))
	    {
        	result = m_nearCameras.getNearCamTracking().getTrackingMode();
	    }
            else
            {
		RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
                if (remoteconnection != null)
		{
                    result = remoteconnection.getFarCamTracking().getTrackingMode();
		}
            }

	    return result;
	}

	/**
	 * Asks CamUtil about the current near camera or the current far camera, depending on the type.
	 */
	public boolean isCameraTrackingSupported(String cameraType)
	{
	    boolean supported = false;
	    int camera = -1;

            if (cameraType.equals("near"))
            {
                camera = getCurrentCamera();
            }
            else
            {
                camera = getCurrentFarCamera();
            }

            supported = CamUtil.isCameraTrackingSupported(cameraType, camera);
            
            return supported;
        }

        /**
         * The type is not used; the result is the system-wide flag saying whether tracking has
         * started.
         */
        public boolean isCameraTrackingActive(String cameraType)
        {
            return SystemSetting.getCameraTrackingStarted();
        }

        /**
         * Only the near branch announces the new mode to the current speaker.
         */
        public void goToNextCameraTrackingMode(String cameraType)
	{
	    if (cameraType.equals("near"))
	    {
	        m_nearCameras.getNearCamTracking().goToNextCameraTrackingMode();
                sendIndicateTracking();
	    }
	    else
	    {
		RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
                if (remoteconnection != null)
		{
		    remoteconnection.getFarCamTracking().goToNextCameraTrackingMode();
		}
	    }
	}

	public void goToNextFarCameraTrackingMode()
	{
	    RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
            if (remoteconnection != null)
	    {
	        remoteconnection.getFarCamTracking().goToNextCameraTrackingMode();
	    }
	}

	/**
	 * Applies the mode and starts tracking, without forcing it.
	 */
	public void setCameraTracking(String cameraType, String mode)
	{
            setCameraTracking(cameraType, mode, true, false, true);
        }

        /**
         * Near: the mode is stored only when it is non-empty and useNewMode is set. When
         * startCameraTrack is set, tracking also starts with the given mode and is announced. Far:
         * only the mode is passed to the current speaker's connection, and the three flags have no
         * effect.
         */
        public void setCameraTracking(String cameraType, String mode,
                                      boolean startCameraTrack,
                                      boolean forceCameraTrack,
                                      boolean useNewMode)
	{
	    if (cameraType.equals("near"))
	    {
                if (mode != null &&
                    mode.length() > 0 &&
                    useNewMode)
                {
                    m_nearCameras.getNearCamTracking().setCameraTracking(mode, forceCameraTrack);
                }
                
                if (startCameraTrack)
                {
                    m_nearCameras.getNearCamTracking().startCameraTracking(mode);
                    sendIndicateTracking(mode);
                }
	    }
	    else
	    {
		RemoteConnection remoteconnection = findFarConnection(CamUtil.getCurrentSpeakerConnID());
                if (remoteconnection != null)
		{
		    remoteconnection.getFarCamTracking().setCameraTracking(mode);
		}
	    }
	}

	public String getCameraPosition()
	{
            return CamUtil.getCameraPosition(getCurrentCamera());
	}

        /**
         * True only when there is a current speaker with a known connection and that connection's
         * current far camera is pan-tilt-zoom capable.
         */
        public boolean isCurrentFarCameraControllable()
        {
            boolean yesCamIsControllable = false;
            RemoteConnection currentFarConnection = null;
            int currentFarConnID = CamUtil.getCurrentSpeakerConnID();
            if (currentFarConnID != -1)
            {
                currentFarConnection = findFarConnection(currentFarConnID);
                if (currentFarConnection != null)
                {
                    CamSourceInfo camsourceinfo = currentFarConnection.getFarCamSource(currentFarConnection.getCurrentFarCamera());
                    if (camsourceinfo.isPTZ())
                    {
                        yesCamIsControllable = true;
                    }
                }
            }
            return yesCamIsControllable;
        }

        public void setCameraPosition(String position)
	{
            CamUtil.setCameraPosition(getCurrentCamera(), position);
	}

	/**
	 * Near: true if any local camera from 1 to the camera count is pan-tilt-zoom capable. Far:
	 * checks far cameras 1 to 5 of the given connection. If none is capable, it still returns true
	 * when the connection has transmit available but not receive. An unknown connection gives
	 * false.
	 */
	public boolean isCameraControllable(String cameraType, int connectionID)
	{
	    boolean flag = false;
	    int i = 1;
	    int j = 5;

            if (cameraType.compareTo("near") == 0)
	    {
		j = getNumNearCameras();
		for(i = 1; i <= j; i++)
		{
		    if(false == m_nearCameras.getCamSource(i).isPTZ())
			continue;
		    flag = true;
		    break;
		}

	    } else
	    {
		RemoteConnection remoteconnection = findFarConnection(connectionID);
                if (remoteconnection != null)
                {
		    for(j = 5, i = 1; i <= j; i++)
		    {
			if(true == remoteconnection.getFarCamSource(i).isPTZ())
			{
			    flag = true;
			    break;
			}
		    }

		    if(flag == false
		       && remoteconnection.isTxAvailable()
		       && remoteconnection.isRxAvailable() == false)
		    {
			flag = true;
		    }
		}
	    }
	    return flag;
	}

	public void setCameraVideoAvailable(boolean bvideoavailable)
	{
	    m_bVideoAvailable = bvideoavailable;
	}

	public boolean isCameraVideoAvailable()
	{
	    return m_bVideoAvailable;
	}

	public void setVideoRateUsed(int videoRate)
	{
	    m_videoRateUsed = videoRate;
	}

	public int getVideoRateUsed()
	{
	    return m_videoRateUsed;
	}

	//  Allocates a camera stream for the weatherman background.
        public int openCameraAsWeatherman(int cameraNumber)
        {
            // Allocation here skips the video input check, so no blue screen fallback or popup can
            // occur. The method returns -1 for an invalid number.
            CamUtil.convertCameraNumberToNameString(cameraNumber);
            boolean cameraOK = CamUtil.isValidCamera(cameraNumber);
            int tmpStreamsID = -1;
		
	    if (cameraOK)
	    {
	        tmpStreamsID = allocateCamera(cameraNumber);
	    }

            return tmpStreamsID;
        }
        
	//  Enables a camera source as content; while weatherman is enabled
	//  its background stream is returned instead.
        public int openCameraAsContent(int cameraNumber)
        {
            CamUtil.convertCameraNumberToNameString(cameraNumber);
            boolean cameraOK = CamUtil.isValidCamera(cameraNumber);
            int tmpStreamID = -1;
            
	    // Audio for the VCR and auxiliary inputs is turned on before the stream is chosen, even
	    // when the weatherman background ID is returned. Allocation skips the video input check.
	    if (cameraOK)
            {
                if (cameraNumber == CameraControl.ms_nVCR_CAMERA &&
                    !SystemType.isK80())
		{
                    enableVCRAudioInput(true);
		}
                else
		if (cameraNumber == CameraControl.ms_nAUX_CAMERA &&
                    !SystemType.isK80())
		{
                    enableContentAudioInput(true);
		}
                else
		if (cameraNumber == CameraControl.ms_nDOC_CAMERA)
		{
                    // No audio input is enabled for the document camera.
		}
                
                if (WeathermanManager.getInstance().isWeathermanEnabled() &&
                    !SystemType.isK80())
                {
                    tmpStreamID = WeathermanManager.getInstance().getWeathermanBackgroundID();
                }
                else
                {
                    tmpStreamID = allocateCamera(cameraNumber);
                }
            }
	    
            return tmpStreamID;
        }

	public void camControlPTZ(Object sender, int source, String direction,
				  boolean keyPressed)
	{
            boolean controllable = false;
            String nearOrFar_CamType = "near";
            int srcType = ContentDirector.getInstance().getVideoSourceType(source);

            // The earlier repeat timer is cancelled first, so a release, or a new press in another
            // direction, stops the previous repetition.
            if(m_camControlTimerID != ThreadTimer.INVALID_ID)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_camControlTimerID);
                m_camControlTimerID = ThreadTimer.INVALID_ID;
            }
            
            // Source 3 toggles the pipswapped setting on key release only, and source 6 is
            // ignored; neither moves a camera.
            if (source == 3)
            {
                if (keyPressed)
                    return;
                
                if(m_configMgr.getConfigVarBoolean("pipswapped"))
                    m_configMgr.setConfigVar("pipswapped", "False", false);
                else
                    m_configMgr.setConfigVar("pipswapped", "True", false);
            }
            else if (source == 6)
            {
                return;
            }
            else
            {
                // Source type 8 controls the current near camera when it is pan-tilt-zoom capable,
                // and turns tracking off first while the mode is not off. Type 4 controls the far
                // camera only when amIConference returns 1 or less. Other types leave nothing
                // controllable.
                if (srcType == 8)
                {
                    int currentNearCamera = getCurrentCamera();
                    if (m_nearCameras.getCamSource(currentNearCamera).isPTZ())
                    {
                        controllable = true;
                        nearOrFar_CamType = "near";
                        NearCamTracking track = m_nearCameras.getNearCamTracking();
                        if (track.getTrackingMode() != "off")
                            track.disableTracking();
                    }
                }
                else if (srcType == 4)
                {
                    if(ConferenceStats.getInstance().amIConference() > 1)
                    {
                        controllable = false;
                    }
                    else
                    {
                        controllable = isCurrentFarCameraControllable();
                        if (controllable)
                        {
                            controllable = true;
                            nearOrFar_CamType = "far";
                        }
                    }
                }
            }

            if (controllable)
            {
                Message message = null;
                String messageData = "";
                // On a press the move starts at once, and the repeating timer reissues it every
                // 180 ms; on a release the move stops. Either way, a variable update shows or
                // removes the control helper grid.
                if (keyPressed)
                {
                    messageData = "camControlHelperGrid:show";
                    m_whichCamMove = nearOrFar_CamType;
                    m_camDirection = direction;
                    CamUtil.startPTZ(m_whichCamMove, m_camDirection);
                    m_camControlTimerID = ThreadTimer.getInstance().subscribe(this, CAM_CTRL_UPDATE_TIME, true);
                }
                else
                {
                    messageData = "camControlHelperGrid:remove";
                    CamUtil.stopPTZ(nearOrFar_CamType);
                }
                message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, messageData);
                MessageRegistrar.getInstance().send(message);
            }
	}

	/**
	 * True when camera 1 is the current near camera.
	 */
	public boolean isMainCurrentlyRunningAsPeople()
	{
	    boolean yupItsRunning = false;
	    if (getCurrentCamera() == 1)
	    {
	        yupItsRunning = true;
	    }
	    return yupItsRunning;
	}

	public boolean isDocCurrentlyRunningAsPeople()
	{
	    boolean yupItsRunning = false;
	    if (getCurrentCamera() == CameraControl.getDOC_CAMERA()) 
	    {
	        yupItsRunning = true;
	    }
            return yupItsRunning;
	}

	public boolean isVcrCurrentlyRunningAsPeople()
	{
	    boolean yupItsRunning =  false;
	    if (getCurrentCamera() == CameraControl.getVCR_CAMERA()) 
	    {
	        yupItsRunning = true;
	    }
	    return yupItsRunning;
	}

	public boolean isAux1CurrentlyRunningAsPeople()
	{
	    boolean yupItsRunning = false;
	    if (getCurrentCamera() == CameraControl.getAUX_CAMERA())
	    {
	        yupItsRunning =  true;
	    }
	    return yupItsRunning;
	}

	public boolean isAux2CurrentlyRunningAsPeople()
	{
	    boolean yupItsRunning = false;
	    if (getCurrentCamera() == CameraControl.getAUX_CAMERA2())
            {
	        yupItsRunning =  true;
	    }
	    return yupItsRunning;
	}

	public void notifyApiVidSourceChange(String videoSourceType)
	{
            // Posts a four-item status: the given type, the camera number as text, its name, and
            // people. near uses the current local camera. Any other type uses the current far
            // camera, which is camera 1 when there is no speaker.
            String status[] = {null, null, null, null};
	    int cameraNumber = 1;
	    int videoSourceTypeNum = 0;
	    status[0] = videoSourceType;
	    if( videoSourceType.equals("near"))
	    {
	        videoSourceTypeNum = 0;
	        cameraNumber = getCurrentCamera();
	    }
	    else
	    {
	        videoSourceTypeNum = 1;
	        cameraNumber = getCurrentFarCamera();
	    }
            status[1] = "" + cameraNumber;
            status[2] = getCameraName(videoSourceTypeNum, cameraNumber);
            status[3] = "people";
	    Message message = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_VIDSOURCE_CHANGE, status);

	    MessageRegistrar.getInstance().post(message);
	}
        
        public void attemptNextNearCameraTrackingMode()
        {
	    // Starts a 5000 ms timer after the query. If the timer fires, update(int) removes it, and
	    // endCameraTrackingQueryTimer removes it sooner.
	    NativeAccess.sendMessage("camera near tracking query");
	    m_camTrackingQueryTimerID = ThreadTimer.getInstance().subscribe(this, CAM_TRACK_QUERY_TIME, true);
        }

        public void endCameraTrackingQueryTimer()
        {
            ThreadTimer.getInstance().unsubscribe(this, m_camTrackingQueryTimerID);
            m_camTrackingQueryTimerID = ThreadTimer.INVALID_ID;
        }
        
        /**
         * Queries each input from 1 to the feature-set maximum. A reply containing attached
         * updates the camera record with the detected signal, and one containing detached marks
         * the camera absent. A null or other reply changes nothing.
         */
        public void queryVideoInputStatus()
        {
            String queryResults = null;

            int numCameras = FeatureSet.getMaxNumberOfCameras();
            for (int ii=1; ii<=numCameras; ii++)
            {
                queryResults = CamUtil.queryVideoInputStatus(ii);
                if (queryResults != null)
                {
                    if (queryResults.indexOf("attached") >= 0)
                    {
                        handleQueryAttached(queryResults, ii);
                    }
                    else
                    if (queryResults.indexOf("detached") >= 0)
                    {
                        handleQueryDetached(queryResults, ii);
                    }
                }
            }
        }

        /**
         * Same handling for a single camera. The raw reply is returned so callers can inspect it,
         * and it is null when the query gave nothing.
         */
        public String queryVideoInputStatus(int cameraNumber)
        {
            String queryResults = null;
            queryResults = CamUtil.queryVideoInputStatus(cameraNumber);
            if (queryResults != null)
            {
                if (queryResults.indexOf("attached") >= 0)
                {
                    handleQueryAttached(queryResults, cameraNumber);
                }
                else
                if (queryResults.indexOf("detached") >= 0)
                {
                    handleQueryDetached(queryResults, cameraNumber);
                }
            }
            return queryResults;
        }

        /**
         * Splits the reply at single spaces: the tokens before the last space fill fields in
         * order, and the text after it is the refresh rate. For "attached DVID 1280 720 60", the
         * signal type is DVID, the width 1280, the height 720 and the rate 60. The reply must hold
         * at most four spaces, since fields has four slots.
         */
        private void handleQueryAttached(String queryResults, int cameraNumber)
        {
            int fieldCount = 0;
            String substring = null;
            String userSettingSignalTypeString = null;
            String signalTypeString = null;
            String widthString = null;
            String heightString = null;
            String refreshRateRegString = null;
            int refreshRate = -1; 
            int width = -1; 
            int height = -1; 

	    Trace.traceDebug(this, "handleQueryAttached: results = " + queryResults);

            String fields[] = new String[4];

            String remainingResults = queryResults;
            int lastSpace = remainingResults.indexOf(' ');
            while (lastSpace >= 0)
            {
                substring = remainingResults.substring(0, lastSpace);
                fields[fieldCount] = substring;
                remainingResults = remainingResults.substring( lastSpace+1, remainingResults.length() );
                lastSpace = remainingResults.indexOf(' ');
                fieldCount++;
            }
            refreshRateRegString = remainingResults;
            signalTypeString = fields[1];
            widthString = fields[2];
            heightString = fields[3];

            width = rallavex.util.Math.atoi(widthString);
            height = rallavex.util.Math.atoi(heightString);
            refreshRate = rallavex.util.Math.atoi(refreshRateRegString);

            CamSourceInfo camInfo = getNearCameraInfo(cameraNumber);
            camInfo.setAttached(true);
            camInfo.setDetectedSignalType(signalTypeString);
            // Inputs 4 and 5, input 2 on the HDX4000 types, and every input on K80 adopt the
            // detected signal as their user setting, together with its size and rate.
            if ((cameraNumber == 4) || (cameraNumber == 5) ||
                ((cameraNumber == 2) &&
                    ((SystemType.getType() == SystemType.HDX4000) ||
                    (SystemType.getType() == SystemType.HDX4000HD))) ||
                 SystemType.isK80())
            {
                userSettingSignalTypeString = camInfo.convertSignalTypeFromVideoToUIFormat(signalTypeString);
                camInfo.setUserSettingSignalType(userSettingSignalTypeString);
                camInfo.setWidth(width);
                camInfo.setHeight(height);
                camInfo.setRefreshRate(refreshRate);
            }
            // Otherwise, size and rate are copied only when the detected signal matches the
            // configured one, so a mismatched signal leaves the stored format as it was.
            if (signalTypeString.equals(camInfo.getSignalType()))
            {
                camInfo.setWidth(width);
                camInfo.setHeight(height);
                camInfo.setRefreshRate(refreshRate);
            }
        }

        private void handleQueryDetached(String queryResults, int cameraNumber)
        {
            getNearCameraInfo(cameraNumber).setAttached(false);
        }

        private int allocateCamera(int cameraNumber)
        {
            return allocateCamera(cameraNumber, false);
        }
        
        /**
         * Chooses the format for a capture stream and returns its ID, or -1. Without the check, or
         * for signals other than DVIA and DVID, the stored format is used. When width, height and
         * rate are all -1, that format is first derived from the signal type. With the check, a
         * DVI input is queried and falls back to a 1280x720 60 Hz blue screen when the reply is
         * unknown, the format is unsupported, or the input is detached.
         */
        private int allocateCamera(int cameraNumber, boolean checkVideoInput)
        {
            Trace.traceDebug(this, "allocateCamera : camera number = " + cameraNumber);
            String cameraName = CamUtil.convertCameraNumberToNameString(cameraNumber);
            String streamIDString = null;
            int streamID = -1;

            boolean usingBluescreenBecauseANewWorkaroundHackWasNeeded = false;
            CamSourceInfo camSrcInfo = getNearCameraInfo(cameraNumber);
            String signalType = camSrcInfo.getSignalType();
            int width = camSrcInfo.getWidth();
            int height = camSrcInfo.getHeight();
            int refreshRate = camSrcInfo.getRefreshRate();
            String queryResults = null;

            if ((checkVideoInput) &&
                (signalType.equals("DVIA") ||
                 signalType.equals("DVID")))
            {
                // A null reply, or one containing neither attached nor detached, enables no
                // stream, and the method then returns -1.
                queryResults = queryVideoInputStatus(cameraNumber);
                if (queryResults != null)
                {
                    Trace.traceDebug(this, "CameraManager: allocateCamera: queryResults = " + queryResults);
                    if (queryResults.indexOf("attached") >= 0)
                    {
                        if (queryResults.indexOf("unknown") >= 0)
                        {
                            // query unknown response from capture driver
                            usingBluescreenBecauseANewWorkaroundHackWasNeeded = true;
                            if (signalType.equals("DVIA"))
                            {
                                width = 1280;
                                height = 720;
                                refreshRate = 60;
                            }
                            else if (signalType.equals("DVID"))
                            {
                                width = 1280;
                                height = 720;
                                refreshRate = 60;
                            }
                            streamIDString = CamUtil.enableCamera(cameraName, signalType, width, height, refreshRate, "bluescreen");
                        }
                        else
                        {
                            // The query just ran handleQueryAttached, which may have changed the
                            // record, so the format is read again.
                            camSrcInfo = getNearCameraInfo(cameraNumber);
                            signalType = camSrcInfo.getSignalType();
                            width = camSrcInfo.getWidth();
                            height = camSrcInfo.getHeight();
                            refreshRate = camSrcInfo.getRefreshRate();

                            boolean isDVIValid = true;
                            // The rate comes first in this string, so 60 Hz at 1280 by 720 is
                            // checked as 60HZ1280x720. Because the check is on, the people
                            // resolution must be supported as well.
                            String signalToVett = refreshRate + "HZ" + width + "x" + height;
                            if (!CamUtil.isVInResolutionRefreshRateSupported(signalToVett))
                            {
                                isDVIValid = false;
                            }
                            else
                            if (checkVideoInput &&
                                !CamUtil.isPeopleResolutionSupported(cameraNumber, width, height))
                            {
                                isDVIValid = false;
                            }

                            if (!isDVIValid)
                            {
                                usingBluescreenBecauseANewWorkaroundHackWasNeeded = true;
                                if (signalType.equals("DVIA"))
                                {
                                    width = 1280;
                                    height = 720;
                                    refreshRate = 60;
                                }
                                else
                                {
                                    width = 1280;
                                    height = 720 ;
                                    refreshRate = 60;
                                }
                                streamIDString = CamUtil.enableCamera(cameraName, signalType, width, height, refreshRate, "bluescreen");
                            }
                            else
                            {
                                streamIDString = CamUtil.enableCamera(cameraName, signalType, width, height, refreshRate);
                            }
                        }
                    }
                    else
                    if (queryResults.indexOf("detached") >= 0)
                    {
                        // query detached response from capture driver
                        if (cameraNumber != 1)
                            usingBluescreenBecauseANewWorkaroundHackWasNeeded = true;
                        if (signalType.equals("DVIA"))
                        {
                            width = 1280;
                            height = 720;
                            refreshRate = 60;
                        }
                        else if (signalType.equals("DVID"))
                        {
                            width = 1280;
                            height = 720 ;
                            refreshRate = 60;
                        }
                        streamIDString = CamUtil.enableCamera(cameraName, signalType, width, height, refreshRate, "bluescreen");
                    }
                }
            }
            else
            {
                if ((width == -1) && (height == -1) && (refreshRate == -1))
                {
                    NearCamSourceInfo nearCamSourceInfo = (NearCamSourceInfo)camSrcInfo;
                    nearCamSourceInfo.setupResolutionAndRefreshRate(nearCamSourceInfo.convertSignalTypeFromVideoToUIFormat(signalType));
                    width = camSrcInfo.getWidth();
                    height = camSrcInfo.getHeight();
                    refreshRate = camSrcInfo.getRefreshRate();
                }
                streamIDString = CamUtil.enableCamera(cameraName, signalType, width, height, refreshRate);
            }

            // Any blue screen fallback, except one for a detached camera 1, shows the
            // unsupported-format popup, provided startup configuration is done.
            if (usingBluescreenBecauseANewWorkaroundHackWasNeeded)
            {
                showResolutionOrRefreshRateNotSupported();
            }
            
            // A missing stream ID reply becomes -1.
            if (streamIDString == null)
            {
                streamID = -1;
            }
            else
            {
                streamID = rallavex.util.Math.atoi(streamIDString);
            }

            //  A 1280x720 source with no aspect ratio set is treated as 16:9.
            int aspectRatio = camSrcInfo.getAspectRatio();
            if ((width == 1280) && (height == 720) && (aspectRatio == 0))
            {
                camSrcInfo.setAspectRatio(1);
                // The in-memory aspect code and the camera's configuration entry are updated
                // together.
                m_configMgr.setConfigVar(CamUtil.getAspectRatioFile(cameraNumber), 
                                         "16:9", false);
            }
            
            Trace.traceDebug(this, "allocateCamera: streamID = " + streamID);
            return streamID;
        }

        /**
         * Shows a modal message only once startup configuration is done and a popup frame exists.
         * It returns the message box result, or -1 when nothing was shown.
         */
        public int showResolutionOrRefreshRateNotSupported()
        {
            int msgBoxResult = -1;
            
            if (ConfigurationManager.getInstance().isStartupConfigDone())
            {
                final PopupFrame pF = PopupFrame.getInstance();
                if (null != pF)
                {
                    msgBoxResult = pF.showModalMessageBox(LanguageBuilder.translateTag("VGA_IN_INVALID"),
                                                          new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
                }
            }

            return msgBoxResult;
        }

        /**
         * True only for an Eagle Eye model on an input whose signal is Component or DVID. Camera
         * numbers outside 1 to 5 read modelcamera1.
         */
        private boolean force1280By720Resolution(int cameraNum)
        {
	    boolean forceResolution = false;

            CamSourceInfo nearCamSourceInfo = getNearCameraInfo(cameraNum);
            String signalType = nearCamSourceInfo.getSignalType();
            String modelConfigName = "";
            String model = null;

            switch (cameraNum)
            {
            default:
            case 1:
	        modelConfigName = "modelcamera1";
		break;
            case 2:
                modelConfigName = "modelcamera2";
                break;
            case 3:
                modelConfigName = "modelcamera3";
                break;
            case 4:
                modelConfigName = "modelcamera4";
                break;
            case 5:
                modelConfigName = "modelcamera5";
                break;
            }

            model = m_configMgr.getConfigVar(modelConfigName);
            if (model.equals("Rallavex Eagle Eye") &&
                (signalType.equals("Component") ||
                 signalType.equals("DVID")))
            {
                forceResolution = true;
            }

            return forceResolution;
        }

        public void wakeupCamera()
        {
            NativeAccess.sendMessage("camera near exithibernate");
        }
        
        // This method returns three possible results:
        // 1) "device_not_supported"
        // 2) "device_supported"
        // 3) "device_not_present"
        public String isContentVideoInputResolutionSupported(int cameraNumber)
        {
            CamSourceInfo camSrcInfo = null;
            String signalType = null;
            int width = -1;
            int height = -1;
            int refreshRate = -1;
            String queryResults = null;
            String returnValue = "device_not_supported";

            camSrcInfo = getNearCameraInfo(cameraNumber);
            signalType = camSrcInfo.getSignalType();
            width = camSrcInfo.getWidth();
            height = camSrcInfo.getHeight();
            refreshRate = camSrcInfo.getRefreshRate();

            // A null reply, an unknown format, or a reply containing neither attached nor detached
            // all give device_not_supported.
            queryResults = queryVideoInputStatus(cameraNumber);
            if (queryResults != null)
            {
                Trace.traceDebug(this, "allocateCamera: queryResults = " + queryResults);
                if (queryResults.indexOf("attached") >= 0)
                {
                    if (queryResults.indexOf("unknown") >= 0)
                    {
                        Trace.traceDebug(this, "isVideoInputResolutionSupported: query unknown");
                        returnValue = "device_not_supported";
                    }
                    else
                    {
                        // The query refreshed the record through handleQueryAttached, so the
                        // format is read again here. Only the rate-and-size support check applies;
                        // unlike allocateCamera, there is no people resolution check.
                        camSrcInfo = getNearCameraInfo(cameraNumber);
                        signalType = camSrcInfo.getSignalType();
                        width = camSrcInfo.getWidth();
                        height = camSrcInfo.getHeight();
                        refreshRate = camSrcInfo.getRefreshRate();

                        boolean isDVISupported = true;
                        String signalToVett = refreshRate + "HZ" + width + "x" + height;
                        if (!CamUtil.isVInResolutionRefreshRateSupported(signalToVett))
                        {
                            isDVISupported = false;
                        }

                        if (!isDVISupported)
                        {
                            Trace.traceDebug(this, "isVideoInputResolutionSupported: not supported");
                            returnValue = "device_not_supported";
                        }
                        else
                        {
                            Trace.traceDebug(this, "isVideoInputResolutionSupported: supported resolution");
                            returnValue = "device_supported";
                        }
                    }
                }
                else
                if (queryResults.indexOf("detached") >= 0)
                {
                    // query detached response from capture driver
                    Trace.traceDebug(this, "isVideoInputResolutionSupported: query detached");
                    returnValue = "device_not_present";
                }
            }
            else
            {
                Trace.traceDebug(this, "isVideoInputResolutionSupported: query null");
                returnValue = "device_not_supported";
            }
            return returnValue;
        }

        /**
         * Looks the model up through the RS-232 numbering of the current camera; a null or empty
         * model gives false.
         */
        public boolean isNearCameraEagleEye()
        {
            boolean eagleEyeFound = false;

            String cameraNumbering = CamUtil.getCameraControlNumbering(getCurrentCamera());
            
            String camModel = ConfigurationManager.getInstance().getConfigVar(CamUtil.getCameraModelFileBasedRS232Config(cameraNumbering));

            if (camModel == null ||
                camModel.length() == 0)
            {
               eagleEyeFound = false;
            }
            else
            if (camModel.equals("Rallavex Eagle Eye"))
            {
               eagleEyeFound = true;
            }
            return eagleEyeFound;
        }
}
