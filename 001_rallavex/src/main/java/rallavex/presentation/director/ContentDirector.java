/*
 * Coordinates the near camera, far video, content and snapshot streams of a conference system. A
 * lazily created singleton takes bus messages, remote-control input and timer callbacks, and turns
 * them into calls on the camera, display, stream and content manager singletons that init caches.
 * A continuous-presence compositor is created when a second far stream arrives (unless the display
 * is in full-screen multipoint mode), or when multipoint mode is enabled with several far streams.
 * The compositor is fed the near camera and the far sources, and is torn down when one far stream
 * remains or the mode drops to 0. Two flags track snapshot reception, two connection IDs track
 * speaker changes, and two try-lock flags guarded by a shared monitor keep camera switches and
 * send/view PC actions from overlapping. After display changes the registered content listeners
 * are told synchronously.
 */
package rallavex.presentation.director;

import java.awt.Frame;
import java.util.Vector;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PresentationConstants;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.VisualConcertDevice;
import rallavex.interfaces.IChairControl;
import rallavex.interfaces.IContentListener;
import rallavex.interfaces.IGraphicsContentState;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.display.CPCompositor;
import rallavex.presentation.display.ContentSplashManager;
import rallavex.presentation.display.DisplayManager;
import rallavex.presentation.display.VideoSource;
import rallavex.presentation.display.VideoSourceListener;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Serves as the message listener, timer listener, graphics-content state and chair-control
 * interface at once. init publishes the instance under the latter two InterfaceStore keys, so
 * other components reach it both directly and through those interfaces.
 */
public class ContentDirector implements IMessageListener, ITimerListener, IGraphicsContentState, IChairControl
{
   static final boolean DEBUG_OUTPUT = false;

   /**
    * Assigned once inside the synchronized getInstance. Concurrent first callers therefore share
    * one instance, and init runs exactly once for it.
    */
   private static ContentDirector         ms_instance               = null;
    
   // Time out values in msecs
   private static final long SNAPSHOT_TIMEOUT            = 270000L;

   /**
    * One-shot delay that init arms only when isBootupCameraEagleEye is true. When it fires,
    * update(int) sets the display mode of the primary camera. Both boot timers start together, so
    * this one fires 1500 ms after the preset timer (11500 - 10000).
    */
   private static final int EAGLEEYE_DISPLAYMODE_TIMEOUT = 11500; // specify 11.5 seconds
   
   /**
    * Delay for the deferred restore of near preset 0. It is armed alongside the display-mode
    * timer, so the preset is applied before the display mode is set.
    */
   private static final int EAGLEEYE_PRESET_TIMEOUT = 10000;  // specify 10 seconds
   
   private static final int PC_STREAM_TIMEOUT = 4000;  // specify 4 seconds

   // Multipoint layout names in comm messages
   private static final String COMM_MP_FULLSCREEN = "full_screen";
   private static final String COMM_MP_DISCUSSION = "discussion";
   /**
    * processCommConferenceMPModeMsg compares the received name only against the first two
    * constants. Any other name, this one included, maps to mode 1.
    */
   private static final String COMM_MP_PRESENTATION = "presentation";

   // Compositor for the continuous presence layout
   private CPCompositor				m_cpCompositor = null;
   
   // The most recent multipoint layout mode received from the comm
   private int m_lastMPModeFromComm = 0;
   
   // The multipoint layout mode being enforced by the content director
   // This can be different than m_lastMPModeFromComm
   private int m_currentEffectiveMPMode = 0;
   
   // The last multipoint layout mode being enforced by the content director
   private int m_lastEffectiveMPMode = 0;

   // Flag for allowing the content director to change the multipoint layout mode
   // based on communications with the comm
   private boolean m_bAllowMPModeChangeFromComm = true;
   
   private boolean m_bForceToPresentationMode = false;
   
   /**
    * Holds ThreadTimer.INVALID_ID while no snapshot-clear timer is known. onClearSnapshot puts it
    * back to INVALID_ID, so the next snapshot subscribes a fresh timer instead of resetting the
    * old ID.
    */
   private int m_clearSnapshotTimerID = ThreadTimer.INVALID_ID;
   /**
    * Both boot-time timer IDs are put back to INVALID_ID by update(int) after they fire. While one
    * is still held, init resets that timer rather than subscribing a second one.
    */
   private int m_eagleEyeDisplayModeTimerID = ThreadTimer.INVALID_ID;
   private int m_eagleEyePresetTimerID = ThreadTimer.INVALID_ID;
   
   private boolean m_bVCAudioInOn = false;
   
   private VideoSourceListener m_lnkVideoSourceListener;
   /**
    * Manager singletons cached by init. Nearly every method below dereferences them, so nothing
    * here may run before init; getInstance guarantees this for callers that go through it.
    */
   private CameraManager m_cameraMgr;
   private DisplayManager m_displayMgr;
   private StreamManager  m_streamMgr;
   private ConfigurationManager m_configMgr;
   private ContentManager m_contentMgr;
   
   /**
    * The two snapshot flags form a small state machine. Incoming is true from onSnapshotRxStart
    * until the end or a cancel. Displayed is true from the end until a clear. Both false means no
    * snapshot, and isSnapshotPresent reports true if either is set.
    */
   private boolean   m_bSnapshotDisplayed;
   private boolean   m_bSnapshotIncoming;
   
   // content views listeners
   private	PVector m_contentListeners = new PVector();
   private Frame m_frame = null;

   
   /**
    * Written only by the speaker message. getLastSpeakerStreamID treats values above 0 as a real
    * speaker, so the initial 0 falls back to the near camera stream.
    */
   private int m_lastSpeakerConnID = 0;
   /**
    * Holds whatever connection ID the last speaker message carried, which the comm may send as a
    * negative number.
    */
   private int m_currentSpeakerConnID = -1; // -1 means no speaker yet
   
   private ContentSplashManager m_contentSplashMgr = null;
   
   /**
    * Set by updateCPRetransmit after each layout-affecting event: true when the compared CP aspect
    * ratios differed, false when they matched. It is exposed through getCPRetransmit and
    * setCPRetransmit.
    */
   private boolean m_bCPRetransmit = false;

   
   /**
    * Monitor for the two operation-lock flags. It is created in init, so getSyncObject returns
    * null on an instance whose init has not run.
    */
   private Object m_syncObject=null;
   
   /**
    * These flags are try-locks, not blocking locks. A caller tests and sets a flag inside
    * synchronized(m_syncObject); if it is already set, the caller skips its operation instead of
    * waiting, and it clears the flag again inside the same monitor.
    */
   private boolean				m_bCameraOperationLock = false;
   private boolean				m_bViewSendPCOperationLock = false;
   
   /**
    * Startup sequence, run once from getInstance. It publishes the interfaces, brings up the
    * primary camera and registers its stream and the splash stream with DisplayManager, subscribes
    * to bus messages and configuration keys, and finally restores near preset 0 either immediately
    * or through two timers.
    */
   public void init()
   {
      InterfaceStore.getInstance().set("IGraphicsContentState", this);
      InterfaceStore.getInstance().set("IChairControl", this);
      
      int primaryCamera;
      
      // Guarded so a second init call keeps the existing monitor and does not orphan a lock
      // already held by another thread.
      if(m_syncObject==null)
         m_syncObject = new Object();

      // The primary camera number comes from configuration. It drives the wakeup, role forcing,
      // enabling, aspect ratio and preset checks below, and update(int) reads it again when the
      // boot timers fire.
      primaryCamera = rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar(
	                   "primarycamera"));
      m_cameraMgr = CameraManager.getInstance();
     
      int cameraNum = 0;
      int porchColor = 0; 
      // The camera is woken and forced into the people role before enableCamera, so the stream ID
      // returned next belongs to a camera running as people.
      m_cameraMgr.wakeupCamera();

      CamUtil.forceCameraAsPeople(primaryCamera);
      
      int streamID = m_cameraMgr.enableCamera( primaryCamera );
      
      int aspectRatio = m_cameraMgr.getNearCameraAspectRatio(primaryCamera);
      
      m_displayMgr=DisplayManager.getInstance();
      m_contentSplashMgr = ContentSplashManager.getInstance();
      
      // The primary camera stream is registered as display source type 8. handleCameraOpen and
      // handleCameraClose later swap or drop the stream under this same type, and the CP
      // compositor fetches its near source with getVideoSource(8).
      m_displayMgr.addVideoSource(8, streamID, aspectRatio);
      m_displayMgr.forceNearVideoOnMonitor2();
  
   
      m_streamMgr = StreamManager.getInstance();
      m_contentMgr = ContentManager.getInstance();
      
      // The splash stream is registered as type 32 with aspect ratio 0, which the inline note says
      // is irrelevant for this source.
      m_displayMgr.addVideoSource(32, m_contentSplashMgr.getStreamID() , 0  //aspect ratio doesn't matter here
	    );

      
      m_configMgr = ConfigurationManager.getInstance();
      

      // Remote-control IDs 28 and 29 are the same two that shutdown releases.
      RemoteControlManager.getInstance().subscribe( 28, this );
      RemoteControlManager.getInstance().subscribe( 29, this );
      
      m_bSnapshotDisplayed = false;
      m_bSnapshotIncoming = false;
      
      // These subscriptions feed update(Message). VARIABLE reaches processVideoFmtMessage, the
      // VID_VIDDEC subtype reaches processVidViddecMsg, and COMM_CONFERENCE reaches
      // processCommConferenceMsg; the VID_VGA subtype has no case there.
      MessageRegistrar mr = MessageRegistrar.getInstance();
      mr.subscribe(MessageConstants.VARIABLE, this);
      mr.subscribe(MessageConstants.VID, MessageConstants.VID_VIDDEC, this);
      mr.subscribe(MessageConstants.VID, MessageConstants.VID_VGA, this);      
      
      mr.subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);    
      
      // Configuration-update subscriptions are delivered as CONFIGURATION_UPDATE messages to
      // processConfigurationUpdateMsg, which dispatches on the key name.
      MessageRegistrar.getInstance().subscribeConfigUpdate(
    		  "visualconcertenabled",
    		  this);
      MessageRegistrar.getInstance().subscribeConfigUpdate(
    		  "allowstreaming",
    		  this);
      MessageRegistrar.getInstance().subscribeConfigUpdate(
    		  "mpmode",
    		  this);
      MessageRegistrar.getInstance().subscribeConfigUpdate(
    		  "startwebstreaming",
    		  this);
      
      MessageRegistrar.getInstance().subscribe(
            MessageConstants.REMOTEBUTTON,
            this);

      // The five camerainputsignal keys all route to handleCameraSignalTypeChanged, which acts
      // only for the first three of them.
      MessageRegistrar.getInstance().subscribeConfigUpdate(
            "camerainputsignal",
            this);
      
      MessageRegistrar.getInstance().subscribeConfigUpdate(
              "camerainputsignal1",
              this);
      
      MessageRegistrar.getInstance().subscribeConfigUpdate(
              "camerainputsignal2",
              this);
      
      MessageRegistrar.getInstance().subscribeConfigUpdate(
              "camerainputsignal3",
              this);
      
      MessageRegistrar.getInstance().subscribeConfigUpdate(
              "camerainputsignal4",
              this);
      
      // Only these three system types subscribe to vcraudioinmode and apply the audio input state
      // at startup. updateVisualConcertAudioInputState ignores every other type as well.
      if ( SystemType.getType() == SystemType.VSX8000 ||
    		   SystemType.getType() == SystemType.VSX7000e ||
    		   SystemType.getType() == SystemType.VSX8000A )
      {
    	  MessageRegistrar.getInstance().subscribeConfigUpdate(
                  "vcraudioinmode",
                  this);
    	  updateVisualConcertAudioInputState();
      }
      ConfigurationManager.setContentStateInterface( this );

      
 	   // Boot camera not detected by isBootupCameraEagleEye: preset 0 is applied at once, but only
 	   // when index 0 is valid, a preset is stored there and it belongs to the primary camera.
 	   // Otherwise the camera keeps its position.
 	   if (!isBootupCameraEagleEye(primaryCamera))
	     {
	     	if (m_cameraMgr.isCameraPresetIndexValid("near", 0) &&
	     		m_cameraMgr.isPresetStored("near", 0)&&
	     		m_cameraMgr.getPresetCameraNumber("near", 0) == primaryCamera)
	     	{
	     		m_cameraMgr.activatePreset("near", 0);
	     	}
	    }
	   else
	   {
		   // The boot camera is an EagleEye
		   if (m_eagleEyeDisplayModeTimerID == ThreadTimer.INVALID_ID)
		   {
			   // Detected boot camera: both the display-mode call and the preset restore are
			   // deferred to timers that update(int) handles. An ID already held is re-armed
			   // rather than duplicated.
			   m_eagleEyeDisplayModeTimerID= ThreadTimer.getInstance().subscribe(this, EAGLEEYE_DISPLAYMODE_TIMEOUT, false);
		   }
		   else
		   {
		       ThreadTimer.getInstance().resetTimer(m_eagleEyeDisplayModeTimerID, (long) EAGLEEYE_DISPLAYMODE_TIMEOUT);
		   } 
		   
		   if(m_eagleEyePresetTimerID == ThreadTimer.INVALID_ID)
		   {
			   m_eagleEyePresetTimerID = ThreadTimer.getInstance().subscribe(this, EAGLEEYE_PRESET_TIMEOUT, false);
		   }
		   else
		   {
			   ThreadTimer.getInstance().resetTimer(m_eagleEyePresetTimerID, (long) EAGLEEYE_PRESET_TIMEOUT);
		   }
	   }
      
   }
   
   /**
    * Only camera numbers 1 through 5 have a model key. Any other number leaves the model null and
    * returns false. Example: for camera 3 it reads modelcamera3 and returns true when that value
    * contains the marker text anywhere, with a case-sensitive match.
    */
   private boolean isBootupCameraEagleEye(int cameraNumber)
   {
	   // Judge by looking for Eagle Eye in the configuration file
	   String model = null;
	   boolean isEagleEye = false;
	   if (cameraNumber == 1)
	     model = m_configMgr.getConfigVar("modelcamera1");
	   else if (cameraNumber == 2)
	     model = m_configMgr.getConfigVar("modelcamera2");
	   else if (cameraNumber == 3)
		 model = m_configMgr.getConfigVar("modelcamera3");
	   else if (cameraNumber == 4)
	 	 model = m_configMgr.getConfigVar("modelcamera4");
	   else if (cameraNumber == 5)
		 model = m_configMgr.getConfigVar("modelcamera5");
	   if (model != null)
	   {
		   if (model.indexOf("Rallavex Eagle Eye") >=0 )
		   {
			   isEagleEye = true;
		   }
	   }
	   return isEagleEye;
   }

   /**
    * Lazy, synchronized creation. init runs inside the lock before the instance is returned, so no
    * caller sees an uninitialised director through this method.
    */
   public static synchronized ContentDirector getInstance()
   {
      if(ms_instance == null)
      {
         ms_instance = new ContentDirector();
         ms_instance.init();
      }
      return ms_instance;
   }
   
   public Object getSyncObject()
   {
	   return m_syncObject;
   }
   
   /**
    * Only the COMM subscription and remote-control IDs 28 and 29 are released here; the other
    * registrations made in init remain.
    */
   public void shutdown()
   {
      ConfigurationManager.setContentStateInterface( this );
      MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM,
                                                 this);
      RemoteControlManager.getInstance().unsubscribe( 28 );
      RemoteControlManager.getInstance().unsubscribe( 29 );
      
      dumpStat();
   }


   public void dumpStat()
   {
   }
   

   /**
    * On new video source detected from the VidViddec.
    */
   public void newFarVideoSource(int streamID, int aspectRatio)
   {
      // The count is read before the new stream is added, so a value of 1 means this call brings
      // the second far stream. No compositor is built while the multipoint display mode is
      // FULL_SCREEN.
      if ( m_displayMgr.getFarVideoCount() == 1 
    		  && m_cpCompositor == null
    		  && (m_displayMgr.getMPDisplayMode() != PresentationConstants.FULL_SCREEN) )
      {
    	  m_cpCompositor = new CPCompositor();
    	  m_cpCompositor.addVideoSource(m_displayMgr.getVideoSource(8));
    	  m_cpCompositor.addVideoSource(m_displayMgr.getVideoSource(4));
      }
      // After this call getFarVideoCount includes the new stream, which the checks below rely on.
      VideoSource vs = m_displayMgr.addVideoSource(4, streamID, aspectRatio);
      
      if (  m_cpCompositor != null )
      {
    	  if (  m_displayMgr.getFarVideoCount() > 1 )
    	  {
    		  m_cpCompositor.addVideoSource( vs );
    		   
    		  // May have to retransmit CP once
    		  int oldCPARLevel = getCurrentCPAspectRatio();
    		  m_cpCompositor.doLayout();
    		  updateCPRetransmit(oldCPARLevel, getCPAspectRatio());
    	  }
    	  // Exactly two far streams means the compositor output is new and must be registered.
    	  // Later arrivals only refresh the aspect ratio of the existing type 2 source.
    	  if ( m_displayMgr.getFarVideoCount() == 2 )
    	  {
    		  // add the CP compositor video source here
    		  m_displayMgr.addVideoSource(2, m_cpCompositor.getStreamID(), getCurrentCPAspectRatio());
    		  m_streamMgr.updatePeopleEncoderRouting( 4 );
    	  }
		  else if (  m_displayMgr.getFarVideoCount() > 2 )
		  {
			  VideoSource videoSourceCPCompositor = 
				  m_displayMgr.getVideoSource(2, m_cpCompositor.getStreamID());
			  m_displayMgr.updateAspectRatio(videoSourceCPCompositor,
					  getCurrentCPAspectRatio());
			  m_streamMgr.updatePeopleEncoderRouting( 4 );

		  }    	  
      }
      notifyContentChanged();
   }

  
   /**
    * On new streams stopped from the VidViddec.
    */
   public void removeFarVideoSource(int streamID)
   {
      m_displayMgr.removeVideoSource(4,streamID);
    
      if ( m_cpCompositor != null )
      {
    	  m_cpCompositor.removeVideoSource(streamID);
    	  if (  m_displayMgr.getFarVideoCount() == 1 )
    	  {
    		  // remove video source from display manager
    		  m_displayMgr.removeVideoSource( 2, m_cpCompositor.getStreamID());
    		  m_cpCompositor.disable();
    		  m_cpCompositor = null;
    		  m_streamMgr.updatePeopleEncoderRouting( 6 );
    	  }
      }
      
      // Reached only while the compositor survived the removal, meaning at least two far streams
      // remain.
      if ( m_cpCompositor != null )
      {
    	  m_cpCompositor.addVideoSource( m_displayMgr.getVideoSource(8));
    	  Vector farVideo = m_displayMgr.getAllFarVideoSources();
    	  for(int i = 0; i < farVideo.size(); i++)
    	  {
    		  m_cpCompositor.addVideoSource( (VideoSource)farVideo.elementAt(i));
    	  }
    	  
		  // May have to retransmit CP once
		  int oldCPARLevel = getCurrentCPAspectRatio();
    	  m_cpCompositor.doLayout();
    	  updateCPRetransmit(oldCPARLevel, getCPAspectRatio());
    	  VideoSource videoSourceCPCompositor = 
				  m_displayMgr.getVideoSource(2, m_cpCompositor.getStreamID());
		  m_displayMgr.updateAspectRatio(videoSourceCPCompositor,
				  getCurrentCPAspectRatio());
		  m_streamMgr.updatePeopleEncoderRouting( 6 );
      }
      notifyContentChanged();
   }
   
   /**
    * On K80 systems the camera number is not consulted: the single camerarolehuanghe key decides
    * for every camera. Elsewhere, the DOC camera (or the VCR camera when no DOC camera exists,
    * signalled by -1) reads cameracontent1, VCR with a DOC camera reads cameracontent2, AUX reads
    * cameracontent3 and AUX2 reads cameracontent4. Only the exact value Content makes a camera
    * content, and any number matching none of these counts as people.
    */
   public boolean isPeopleCamera(int cameraNumber) {
    if(SystemType.isK80()) {
      if(m_configMgr.getConfigVar("camerarolehuanghe").equals("Content"))
        return false;
      else
        return true;
    }	
	 // cam========1
	   if( cameraNumber == CameraControl.getDOC_CAMERA() ||
	   (cameraNumber == CameraControl.getVCR_CAMERA() && CameraControl.getDOC_CAMERA()==-1)) 
	   {
	     if(m_configMgr.getConfigVar( "cameracontent1" ).equals("Content")){
	     	return false;
	     }
	   } // cam========2
	   else if(cameraNumber == CameraControl.getVCR_CAMERA() && CameraControl.getDOC_CAMERA()!=-1) 
	   {
	     if( m_configMgr.getConfigVar( "cameracontent2" ).equals("Content")){
	     	return false;
	     }
	   } // cam========3
	   else if(cameraNumber == CameraControl.getAUX_CAMERA())
	   {
	     if(m_configMgr.getConfigVar( "cameracontent3" ).equals("Content")){
	     	return false;
	     }
	   } // cam========4
	   else if(cameraNumber == CameraControl.getAUX_CAMERA2())
	   {
	     if( m_configMgr.getConfigVar( "cameracontent4" ).equals("Content")){
	     	return false;
	     }
	   }
	   
	   return true;
   }
   
   
   /**
    * selectNearCamera 
    */
   public void selectNearCamera(int cameraNumber)
   {
      if( cameraNumber == 1 ||
          cameraNumber == CameraControl.getDOC_CAMERA() ||
          cameraNumber == CameraControl.getVCR_CAMERA() ||
          cameraNumber == CameraControl.getAUX_CAMERA() ||
          cameraNumber == CameraControl.getAUX_CAMERA2() ||
          ( SystemType.isK80()) )
      {    
         if(isPeopleCamera(cameraNumber)){
            selectNearCameraAsPeople(cameraNumber);
         }
         else{        
            selectNearCameraAsContent(cameraNumber);
         }
      }
      else
      {
    	 selectOtherContentSource(cameraNumber);
      }
   }

   /**
    * selectFarCamera 
    */
   public void selectFarCamera(int cameraNumber)
   {
      m_cameraMgr.selectFarCamera(cameraNumber);
   }
   

   /**
    * Parameter 0 is the button and parameter 1, when present, the source; the source defaults to
    * ir. From VGADevice, play and stop are passed on under a different source name, while help
    * keeps VGADevice, which is the only source onButtonHelp acts on. Example: help from VGADevice
    * posts a screen request, but help from ir does nothing. Preview ignores the source.
    */
   private void processRemoteButtonPressMsg(Message msg)
   {
      String button = msg.parameterAt(0);
      String source="ir";
      if (msg.parameterCount() > 1)
          source = msg.parameterAt(1);
          
      if (source.equals("VGADevice"))
      {
         if (button.equals("play")||
  		   button.equals("stop"))
  		 {
  		     source="Visual Concert";
  		 }
         else if (button.equals("graphics")) 
         {
            // do nothing
         }
      }
      

      if (button == null)
      {
         return;
      }
      if ("play".equals(button))
      {
         this.onButtonPlay(source);
      }
      else if ("stop".equals(button))
      {
         this.onButtonStop(source);
      }
      else if( "help".equals( button ) )
      {
         this.onButtonHelp(source);
      }
      else if( "preview".equals( button ) )
      {
         this.onButtonViewPCContent();
      }      
         
   }   

   /**
    * Parameter 0 is the reason and parameter 1 a stream ID. A non-numeric stream ID makes
    * Integer.parseInt throw before any branch runs. Snapshot start and end are ignored on K80
    * systems.
    */
   private void processVidViddecMsg(Message msg)
   {
      String reason = msg.parameterAt(0);
      int streamID = Integer.parseInt( msg.parameterAt(1) );

      // sanity check
      if (reason == null)
      {
         return;
      }

      if("vidSnapshotRecvStart".equals(reason))
      {
         
         if(SystemType.isK80())return;
         
         // snapshot receiving started
         this.onSnapshotRxStart( streamID );
      }
      else if("vidSnapshotRecvEnd".equals(reason))
      {
         
         if(SystemType.isK80())return;
         
         // snapshot receiving ended
         this.onSnapshotRxEnd( streamID );
      }
      else if("newres".equals(reason))
      {
    	  // A newres message needs at least the format string in parameter 2; shorter ones are
    	  // dropped.
    	  if (msg.parameterCount() < 3) return;
    	  
    	  String fmt = msg.parameterAt(2);
    	  String width = "4", height = "3";
    	  // 0 = 4:3, 1 = 16:9
    	  int aspectRatio = 0;
    	  
    	  // Width and height sit in parameters 5 and 6 and are read only when at least seven
    	  // parameters exist. Only the exact pair 16 and 9 yields aspect ratio 1. Example: 16 and
    	  // 10, or a six-parameter message, keeps the default of 0.
    	  if (msg.parameterCount() >= 7)
		  {
			  width = msg.parameterAt(5);
			  height = msg.parameterAt(6);
			  if (width.equals("16") && height.equals("9"))
				  aspectRatio = 1;
		  }    	  
    	  processDecoderFormatUpdate(streamID, fmt, aspectRatio);
      }
   }
   
   /**
    * Parameter 0 is the key and parameter 1 its new value; keys with no branch are ignored.
    * Example: allowstreaming set to False stops an active web stream and does nothing when none
    * runs. startwebstreaming set to True starts streaming, and any other value, including
    * lower-case true, stops it.
    */
   private void processConfigurationUpdateMsg(Message msg)
   {
	   String name = msg.parameterAt(0);
	   String value = msg.parameterAt(1);

	   if (	name.equals("linein1mode")
			   || name.equals("vcraudioinmode"))
	   {
		   updateVisualConcertAudioInputState();
	   }
	   else if (name.equals("allowstreaming"))
	   {
		   if (m_streamMgr.isWebStreaming() == true && value.equals("False"))
		   {
		     m_streamMgr.stopWebStream();
		   }
	   }
	   else if (name.equals("startwebstreaming"))
       {
           if (value.equals("True"))
           {
             m_streamMgr.startWebStream();
           }
           else
           {
             m_streamMgr.stopWebStream();
           }
       }
	   else if(name.equals("camerainputsignal"))
	   {
		   handleCameraSignalTypeChanged("camerainputsignal");
	   }
	   else if(name.equals("camerainputsignal1"))
	   {
		   handleCameraSignalTypeChanged("camerainputsignal1");
	   }
	   else if(name.equals("camerainputsignal2"))
	   {
		   handleCameraSignalTypeChanged("camerainputsignal2");
	   }
	   else if(name.equals("camerainputsignal3"))
	   {
		   handleCameraSignalTypeChanged("camerainputsignal3");
	   }  
	   else if(name.equals("camerainputsignal4"))
	   {
		   handleCameraSignalTypeChanged("camerainputsignal4");
	   }
   }
   
   /**
    * update already guarantees at least three parameters. Each sub-message checks its own minimum,
    * and unknown kinds are ignored.
    */
   private void processCommConferenceMsg(Message msg)
   {
      if ( msg.parameterAt(0).equals("content") && msg.parameterCount() >= 4 )
      {           
      }
      else if(msg.parameterAt(0).equals("speaker") && msg.parameterCount() >= 5)
      {
    	  processCommConferenceSpeakerMsg(msg);
      }
      else if(msg.parameterAt(0).equals("viewRequest") && msg.parameterCount() >= 5)
      {
          m_streamMgr.processCommConferenceViewRequestMsg(msg);
      }
      else if( msg.parameterAt(0).equals("viewCancelRequest") && msg.parameterCount() >= 5)
      {
         m_streamMgr.processCommConferenceViewCancelRequestMsg(msg);
      }
      else if ( msg.parameterAt(0).equals("connDeleted"))
      {
    	  processCommConferenceConnDeletedMsg(msg);
      }
      else if ( msg.parameterAt(0).equals("connAdded"))
      {           
      }
      else if ( msg.parameterAt(0).equals("stream"))
      {
    	  m_streamMgr.processCommConferenceStreamMsg(msg);
      }
      else if ( msg.parameterAt(0).equals("mpmode"))
      {
    	  processCommConferenceMPModeMsg(msg);
      }
      else if ( msg.parameterAt(0).equals("people"))
      {
         processCommConferencePeopleMsg(msg);
      }
   }   

   /**
    * Both connection IDs are parsed with Integer.parseInt, so non-numeric values throw. A negative
    * ID skips the decoder lookup and passes -1 as its stream ID to newSpeaker. Messages whose
    * parameter 1 is not people change nothing beyond the trace lines.
    */
   private void processCommConferenceSpeakerMsg(Message msg)
   {
      Trace.traceDebug(this, "processCommConferenceSpeakerMsg: msg = " + msg.toString());
	  
	  // 0 "speaker"
	  // 1 "people" or other
	  // 3 connid of new speaker
	  // 4 connid of old speaker
      if(msg.parameterAt(1).equals("people"))
      {    		      
          int newSpeakerConnID = Integer.parseInt( msg.parameterAt(3) );
          int oldSpeakerConnID = Integer.parseInt( msg.parameterAt(4) );
          
          int newSpeakerStreamID = -1;
          int oldSpeakerStreamID = -1;
          
          m_currentSpeakerConnID = newSpeakerConnID;
          m_lastSpeakerConnID = oldSpeakerConnID;
          
          if ( newSpeakerConnID >= 0 )
              newSpeakerStreamID = m_streamMgr.getPeopleDecoderStreamID( newSpeakerConnID );
          
          if ( oldSpeakerConnID >= 0 )
              oldSpeakerStreamID = m_streamMgr.getPeopleDecoderStreamID( oldSpeakerConnID );
          
          m_displayMgr.newSpeaker(newSpeakerStreamID, oldSpeakerStreamID);      

          // The compositor is told the new speaker, the retransmit flag is recomputed and the type
          // 2 aspect ratio is refreshed. Speaker emphasis can change the CP layout, which is why
          // this mirrors the other layout events.
          if ( m_cpCompositor != null )
          {
        	  // May have to retransmit CP once
    		  int oldCPARLevel = getCurrentCPAspectRatio();
        	  m_cpCompositor.setCurrentSpeaker( m_displayMgr.getSpeakerVideoSource() );
        	  updateCPRetransmit(oldCPARLevel, getCPAspectRatio());
    		  VideoSource videoSourceCPCompositor = 
  				  m_displayMgr.getVideoSource(2, m_cpCompositor.getStreamID());
    		  m_displayMgr.updateAspectRatio(videoSourceCPCompositor,
  				  getCurrentCPAspectRatio());
          }
          
          // People routing uses code 1 every time. The RTP and JPEG encoders are rerouted only
          // while web streaming or VOW, respectively, is running.
          m_streamMgr.updatePeopleEncoderRouting( 1 );
          if ( m_streamMgr.isWebStreaming() )
          {
              m_streamMgr.updateRTPEncoderRouting( 1 );
          }
          if( m_streamMgr.isVOWRunning() )
          {
              m_streamMgr.updateJpegEncoderRouting(1, 1);
          }
      }  
      Trace.traceDebug(this, "process conference speaker done");
   }
   
   /**
    * When amIConference reports 0, content state is wound down: an active preview goes through
    * onPlay(null), otherwise received content is torn down. A snapshot being shown or received is
    * cleared, and pipstate is reset to the piptimer value. Parameter 1 is the count of remaining
    * connections, and only a count of 0 reroutes RTP with code 5.
    */
   private void processCommConferenceConnDeletedMsg(Message msg)
   {
       ConferenceStats cs = ConferenceStats.getInstance();
       cs.amIConference();
	   if ( cs.amIConference() == 0 )
	   {
		   if ( m_contentMgr.isShowingContentPreview() )
	       {
		       m_contentMgr.onPlay(null);
	       }
	       else if ( m_contentMgr.isReceivingDualStreams() )
	       {
		       farAdditionalStreamStopped();
	       }

           if ( m_bSnapshotDisplayed || m_bSnapshotIncoming )
           {
               onClearSnapshot();
           }
	          
           m_configMgr.setConfigVar("pipstate", m_configMgr.getConfigVar("piptimer"), false);
	   }

	   int numConnsRemaining = rallavex.util.Math.atoi(msg.parameterAt(1));
       if ( m_streamMgr.isWebStreaming() )
       {
           if ( numConnsRemaining == 0 )
           {
               m_streamMgr.updateRTPEncoderRouting( 
                       5 );
           }
       }
       if( m_streamMgr.isVOWRunning() )
       {
           m_streamMgr.updateJpegEncoderRouting(5, 1);
       }
   }
   
   /**
    * Parameter 2 names the layout: full_screen maps to 0, discussion to 2 and anything else to 1.
    * The mode is always stored but applied only while comm changes are allowed, so
    * allowContinuousPresence(true) can replay it later. Example: discussion while allowed calls
    * updateMPMode(2).
    */
   private void processCommConferenceMPModeMsg(Message msg)
   {
       String mpmode = msg.parameterAt(2);
       if ( mpmode.equals(COMM_MP_FULLSCREEN) )
       {
    	   m_lastMPModeFromComm = 0;
       }
       else if ( mpmode.equals(COMM_MP_DISCUSSION) )
       {
    	   m_lastMPModeFromComm = 2;
       }
       else
       {
    	  m_lastMPModeFromComm = 1;
       }
       if ( m_bAllowMPModeChangeFromComm == true )
       {
           updateMPMode(m_lastMPModeFromComm);
       } 
   }
   
   /**
    * The stream is looked up first as type 4 and then as type 1. Only a type 4 match triggers a CP
    * relayout, a retransmit check and routing code 14; a type 1 match just updates its format and
    * aspect ratio. An unknown stream ID changes nothing.
    */
   private void processDecoderFormatUpdate(int streamID, String fmt, int aspectRatio)
   {
	    
       VideoSource vs = m_displayMgr.getVideoSource(4, streamID);
           
       if (vs != null)
       {         
          vs.setVideoFormatSize(fmt);
          m_displayMgr.updateAspectRatio(vs, aspectRatio);

          if ( m_cpCompositor != null )
          {
        	  // May have to retransmit CP once
    		  int oldCPARLevel = getCurrentCPAspectRatio();
        	  m_cpCompositor.doLayout();
        	  updateCPRetransmit(oldCPARLevel, getCPAspectRatio());
    		  VideoSource videoSourceCPCompositor = 
  				  m_displayMgr.getVideoSource(2, m_cpCompositor.getStreamID());
    		  m_displayMgr.updateAspectRatio(videoSourceCPCompositor,
  				  getCurrentCPAspectRatio());
    		  m_streamMgr.updatePeopleEncoderRouting( 14 );
          }
       }
       else
       {
    	   vs =  m_displayMgr.getVideoSource(1, streamID);
    	   if (vs != null)
    	   {
    	      vs.setVideoFormatSize(fmt);
    	      m_displayMgr.updateAspectRatio(vs, aspectRatio);           
    	   }
       }
    	
   }

   /**
    * Update has been passed a message,
    */
   public void update(Message msg)
   {
      if(msg == null)return;     // no message to process

      switch( msg.getIdentifier() )
      {
      case MessageConstants.REMOTEBUTTON_PRESS:
         if(msg.parameterCount() >= 1)
         {
            this.processRemoteButtonPressMsg( msg );
         }
         break;
      case MessageConstants.VID_VIDDEC:
         if(msg.parameterCount() >= 2)
         {
            this.processVidViddecMsg( msg );
         }
         break;
      case MessageConstants.COMM_CONFERENCE:
          if (msg.parameterCount() >= 3)
          {
        	  processCommConferenceMsg( msg );
          }
          break;
      case MessageConstants.CONFIGURATION_UPDATE:
    	  processConfigurationUpdateMsg( msg );
    	  break;
      case MessageConstants.VARIABLE_UPDATE:
          processVideoFmtMessage( msg );
          break;       	  
      default:
         break;
      }
   }

   /**
    * Timer has gone off and time out has been reached
    */
   public boolean update(int timerID)    
   {
      boolean bResult = true;
      
      if(timerID == m_clearSnapshotTimerID)
      {
          
          onClearConferenceSnapshot();         
      }
      else if(timerID == m_eagleEyeDisplayModeTimerID)
      {
    	  int primaryCamera = rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("primarycamera"));
		  m_cameraMgr.setCameraDisplayMode(primaryCamera);
		  m_eagleEyeDisplayModeTimerID= ThreadTimer.INVALID_ID;
      }
      else if ( timerID == m_eagleEyePresetTimerID )
      {
    	  int primaryCamera = rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("primarycamera"));
		   // This is the case we select camera with preset zero
	     	if (m_cameraMgr.isCameraPresetIndexValid("near", 0) &&
	     		m_cameraMgr.isPresetStored("near", 0)&&
	     		m_cameraMgr.getPresetCameraNumber("near", 0) == primaryCamera)
	     	{
	     		m_cameraMgr.activatePreset("near", 0);
	     	}
	     	m_eagleEyePresetTimerID = ThreadTimer.INVALID_ID;
      }


      return bResult;
   }

   /**
     * Returns the stream id for the selected camera.
     */
   public int getSelectedNearCamera()
   {
      // Returns a stream ID, not a camera number; getCurrentCameraNumber gives the number.
      return m_cameraMgr.getCurrentCameraStreamID();
   }

   /**
    * called when a snapshot rx starts
    */
   public void onSnapshotRxStart(int streamID)
   {
      if ( m_contentMgr.isSendingDualStreams() )
      {
	    ContentSource activeSource = m_contentMgr.getActiveSource();
		if (activeSource != null)
		{
			activeSource.stop();
		}
		nearAdditionalStreamStopped();
      }
      else if ( m_contentMgr.isReceivingDualStreams() )
      {
    	  farAdditionalStreamStopped();
      }
      
      if ( m_configMgr.getConfigVarBoolean("visualconcertcontent") 
           || m_configMgr.getConfigVarBoolean("monitorvgacontent") )
      {
          m_contentMgr.setShowContentPreview(false);
      }
      
      m_displayMgr.suspendDisplayChanges(true);
      m_bSnapshotIncoming = true;
      m_bSnapshotDisplayed = false;
      m_displayMgr.onSnapshotRxStart(streamID);
      notifyContentChanged();
      m_displayMgr.suspendDisplayChanges(false);
      m_displayMgr.postSnapshotRxStart();

      boolean bTimeout = m_configMgr.getConfigVarBoolean("snapshottimeout");

      if( bTimeout )
      {
          //set Timer for 4 1/2 minutes.
          if (m_clearSnapshotTimerID == ThreadTimer.INVALID_ID)
          {
              m_clearSnapshotTimerID = ThreadTimer.getInstance().subscribe(this,SNAPSHOT_TIMEOUT, false);
          }
          else
          {
              ThreadTimer.getInstance().resetTimer(m_clearSnapshotTimerID,SNAPSHOT_TIMEOUT);
          }
          
      }
   }

   /**
    * called when a snapshot rx ends
    */
   public void onSnapshotRxEnd(int streamID)
   {
      // An end without a matching start, or one arriving after a cancel, is ignored, so the
      // displayed flag is set only after a real reception.
      if ( m_bSnapshotIncoming)
      {
          m_bSnapshotDisplayed = true;
          m_bSnapshotIncoming = false;
          m_displayMgr.onSnapshotRxEnd(streamID);
      }
   }

   /**
    * called when snapshot is cleared
    */
   public void onClearSnapshot()
   {
       if ( m_bSnapshotIncoming )
       {
           m_displayMgr.onSnapshotRxCancel();
           m_bSnapshotIncoming = false;
           m_bSnapshotDisplayed = true;
       }
       
       if ( m_bSnapshotDisplayed ) 
       {
           m_displayMgr.suspendDisplayChanges(true);
           m_displayMgr.onSnapshotClear();
           m_bSnapshotIncoming = false;
           m_bSnapshotDisplayed = false;
           notifyContentChanged();
           m_displayMgr.suspendDisplayChanges(false);
       }
       m_clearSnapshotTimerID = ThreadTimer.INVALID_ID;
   }

   /**
    * called when snapshot is cleared from conference
    */
   public void onClearConferenceSnapshot()
   {
      onClearSnapshot();
      //sending near source indication for the slide clear
      m_cameraMgr.sendSourceIndicate();
   }

   /**
    * Only the three listed system types act. It runs after content sending starts or stops and
    * when the line-in or audio-in mode keys change, so the off decision is re-evaluated once
    * sending ends.
    */
   private void updateVisualConcertAudioInputState()
   {
	   int systemType = SystemType.getType();
       switch (systemType)
       {
         case SystemType.VSX8000:
         case SystemType.VSX7000e:
         case SystemType.VSX8000A:
           // The VCNX mode turns the VCR audio input on; any other mode turns it off again
           // while no content is sent.
        	   if (m_configMgr.getConfigVar("vcraudioinmode").equals("VCNX"))
        	   {
	           m_cameraMgr.enableVCRAudioInput(true);
        	   }
		   else if ((!m_contentMgr.isSendingDualStreams())
		      && (m_cameraMgr.isVCRAudioInputEnabled()))
	     	{
		       m_cameraMgr.enableVCRAudioInput(false);
		    }
           break;
         default:
        	 break;
       }
   }

   /**
    * Overload for callers without an aspect ratio; it passes 0.
    */
   public void nearAdditionalStreamStarted(int streamID)
   {
      nearAdditionalStreamStarted(streamID, 0);      
   }
   /**
    * The local content stream is registered as type 1. Freezing and suspending are undone in
    * reverse order, and listeners are notified only after the display is live again. Audio input
    * state is then re-evaluated, and the people encoder is rerouted with code 10 while transcoding
    * is enabled.
    */
   public void nearAdditionalStreamStarted(int streamID, int aspectRatio)
   {  
	  m_displayMgr.freezeVideoDisplayNew(true);
      m_displayMgr.suspendDisplayChanges(true);
      m_displayMgr.addVideoSource(1, streamID, aspectRatio);
      m_displayMgr.suspendDisplayChanges(false);
      m_displayMgr.freezeVideoDisplayNew(false);
      notifyContentChanged();
      updateVisualConcertAudioInputState();    
      if ( m_streamMgr.isTranscodingEnabled() )
      {
          m_streamMgr.updatePeopleEncoderRouting( 10 );
      }        
   }
   
   /**
    * Teardown runs only while content is being sent. The audio state and the transcoding reroute
    * with code 11 run even when nothing was being sent.
    */
   public void nearAdditionalStreamStopped()
   {
      if ( m_contentMgr.isSendingDualStreams() )
      {
    	m_displayMgr.freezeVideoDisplayNew(true);
        m_displayMgr.suspendDisplayChanges(true);
        m_contentMgr.setSendDualStreams(false);
	    m_contentMgr.setContentStreamID(-1);
	    m_displayMgr.removeVideoSource(1);
	    notifyContentChanged();
        m_displayMgr.suspendDisplayChanges(false);
        m_displayMgr.freezeVideoDisplayNew(false);
      }
      updateVisualConcertAudioInputState();    
      if ( m_streamMgr.isTranscodingEnabled() )
      {
          m_streamMgr.updatePeopleEncoderRouting( 11 );
      }   
   }

   public void nearAdditionalPreviewStreamStarted(int streamID)
   {
      nearAdditionalPreviewStreamStarted(streamID, 0);      
   }

   /**
    * The preview stream goes in as type 64, separate from the type 1 content stream, so a preview
    * and a sent or received stream can coexist in DisplayManager.
    */
   public void nearAdditionalPreviewStreamStarted(int streamID, int aspectRatio)
   {  
      Trace.traceDebug(this, "ContentDirector.nearAdditionalPreviewStreamStarted(): streamID = " + streamID);      
      Trace.traceDebug(this, "ContentDirector.nearAdditionalPreviewStreamStarted(): aspectRatio = " + aspectRatio);      
      
      m_displayMgr.freezeVideoDisplayNew(true);
      m_displayMgr.suspendDisplayChanges(true);
      m_displayMgr.addVideoSource(64, streamID, aspectRatio);
      m_displayMgr.suspendDisplayChanges(false);
      m_displayMgr.freezeVideoDisplayNew(false);
      notifyContentChanged();
   }
      

   /**
    * Removes the type 64 preview source. Listeners are notified while changes are still suspended
    * and frozen, unlike the start path.
    */
   public void nearAdditionalPreviewStreamStopped()
   {
      m_displayMgr.freezeVideoDisplayNew(true);
      m_displayMgr.suspendDisplayChanges(true);
      m_displayMgr.removeVideoSource(64);
      notifyContentChanged();
      m_displayMgr.suspendDisplayChanges(false);
      m_displayMgr.freezeVideoDisplayNew(false);
   }
   
	/**
	 * Adds a new far content stream and sets the state
	 * to receiving dual streams.
	 * Any snapshot being received or displayed is cleared. 
	 */
   public void farAdditionalStreamStarted(int streamID)
   {	      
	  // Content state is set before the snapshot handling, so listeners notified while the
	  // snapshot is cleared already see dual streams being received.
	  m_contentMgr.setReceivingDualStreams(true);
	  m_contentMgr.setContentStreamID(streamID);
	  
	  // A snapshot still in transfer is cancelled and marked as displayed, so the next check
	  // clears it through onClearConferenceSnapshot and the new stream replaces it.
	  if ( m_bSnapshotIncoming )
	  {
		  Trace.traceDebug(this, "We are receiving dual streams while a snapshot is being received.");
		  Trace.traceDebug(this, "UI will simulate the snapshot end and then clear it to display the new stream.");
          m_displayMgr.onSnapshotRxCancel();
          m_bSnapshotIncoming = false;
          m_bSnapshotDisplayed = true;	   
	  }
	  if ( m_bSnapshotDisplayed )
	  {
		  Trace.traceDebug(this, "Clearing snapshot.");
		  onClearConferenceSnapshot();
	  }
	  
	  m_displayMgr.freezeVideoDisplayNew(true);
      m_displayMgr.suspendDisplayChanges(true);

      // Received content is registered as type 1 through the overload without an aspect ratio.
      m_displayMgr.addVideoSource(1, streamID);
      notifyContentChanged();
      m_displayMgr.suspendDisplayChanges(false);
      m_displayMgr.freezeVideoDisplayNew(false);
      if ( m_streamMgr.isTranscodingEnabled() )
      {
          m_streamMgr.updatePeopleEncoderRouting( 12 );
      }        
   }

   /**
    * Teardown runs only while receiving. The transcoding reroute with code 13 runs regardless,
    * matching the near-side stop.
    */
   public void farAdditionalStreamStopped()
   {
	  if ( m_contentMgr.isReceivingDualStreams() )
	  {
		  m_contentMgr.setReceivingDualStreams(false);
		  m_contentMgr.setContentStreamID(-1);
		  m_displayMgr.freezeVideoDisplayNew(true);
          m_displayMgr.suspendDisplayChanges(true);
          m_displayMgr.removeVideoSource(1);
          notifyContentChanged();
          m_displayMgr.suspendDisplayChanges(false);
          m_displayMgr.freezeVideoDisplayNew(false);
	  }
      if ( m_streamMgr.isTranscodingEnabled() )
      {
          m_streamMgr.updatePeopleEncoderRouting( 13 );
      }   
   }

   public void onButtonPlay(String source)
   {
      m_contentMgr.onPlay(source);
   }
   
   public void onButtonStop(String source)
   {
      m_contentMgr.onStop(source);
   }
   
   
   public void onButtonPause()
   {
      m_contentMgr.onPause();
   }
   
   
   /**
    * Only the VGADevice source acts. In a conference (amIConference above 0) it posts a request
    * for the networkstats screen, otherwise for systemstatus.
    */
   public void onButtonHelp(String source)
   {
	   if( !source.equals( "VGADevice" ) ) return;
       Message msg = null;
       if( ConferenceStats.getInstance().amIConference() > 0 )
       {
          msg = MessageFactory.getInstance().getMessage(
        		MessageConstants.SCREEN, 
        		MessageConstants.SCREEN_REQUEST, 
        		"networkstats");
       }
       else
       {
          msg = MessageFactory.getInstance().getMessage(
        		MessageConstants.SCREEN, 
        		MessageConstants.SCREEN_REQUEST, 
        		"systemstatus");
       }  

      MessageRegistrar.getInstance().post(msg);
   }

   /*
    * called when the Send PC button is pressed
    */
   public void onButtonSendPC()
   {
	   
	   // only one instance of viewSendPC operation can be active.
		boolean bLockObtained = false;
		
		synchronized(getSyncObject())
		{
			if (getViewSendPCOperationLock()==false)
			{
				setViewSendPCOperationLock(true);
				bLockObtained = true;				
			}
		}
		
		if (bLockObtained)
		{
			String cam1name_val = ConfigurationManager.getInstance()
					.getConfigVar("cameracontent1");
			if (m_contentMgr.isVCLanRunning())
			{
				onButtonStop("vclan");
			}
			
			int conferenceStatus = ConferenceStats.getInstance()
					.amIVideoConference();

			// Do nothing if call is not active
			if (conferenceStatus <= 0) 
			{
				// amIVideoConference at 0 or below means no call, so only the VCLan stop above has
				// run.
				Trace.traceDebug("button SendPC pressed, do nothing out of a call");
			} 
			else 
			{
				if(showPopupWhenOptionKeyforPPCIPContentNotEnabled())
				{
					Trace.traceDebug("onButtonSendPC: required P+C key to enable the feature");
					synchronized (getSyncObject()) 
					{
						setViewSendPCOperationLock(false);
					}
					return;
				}			 	
			
				// If cam1 is set to content, send the PC as content
				if (cam1name_val.equals("Content")) 
				{
					onButtonSendPCContent();
				}
				
				// If cam1 is set to people, then we need to do camera control
				else if (cam1name_val.equals("People")) 
				{
					onButtonSendPCPeople();
				}
			}
			
			synchronized (getSyncObject()) 
			{
				setViewSendPCOperationLock(false);
			}			
		}
		else
		{
			Trace.traceDebug("onButtonSendPC: not able to obtain the lock");			
		}

	}
   
   /**
    * Same try-lock as onButtonSendPC, but without the call or option-key checks, so previewing
    * works outside a call. Values of cameracontent1 other than Content or People leave it doing
    * nothing.
    */
   public void onButtonViewPC() {

	   boolean bLockObtained = false;
		
		synchronized(getSyncObject())
		{
			if ( getViewSendPCOperationLock()==false)
			{
				setViewSendPCOperationLock( true );
				bLockObtained = true;				
			}
		}
		
		if (bLockObtained)
		{
		   // If cam1 is set to content, preview the content
		   String cam1name_val = ConfigurationManager.getInstance().getConfigVar(
			                         "cameracontent1");
		   if (cam1name_val.equals("Content")) {
			  onButtonViewPCContent();
		   }

		   // If cam1 is set to people, then we need to do camera control
		   else if (cam1name_val.equals("People")) {
			  onButtonViewPCPeople();
		   }
		   
		   synchronized (getSyncObject()) 
		   {
				setViewSendPCOperationLock(false);
		   }		   
		} 
		else
			Trace.traceDebug("onButtonViewPC: not able to obtain the lock");			
		
	}

	/**
	 * The option-key popup check comes first. Then snapshot state wins: during reception the press
	 * is ignored, a displayed snapshot is cleared, and only with no snapshot does the content
	 * manager get the graphics action.
	 */
	public void onButtonGraphics()
   {
 
       if(showPopupWhenOptionKeyforPPCIPContentNotEnabled())
       {
           Trace.traceDebug("onButtonGraphics: required P+C key to enable the feature");
           return;
       }
      if ( m_bSnapshotIncoming)
      {
    	   // A snapshot is being received; ignore the button.
    	   Trace.traceDebug(this, "Ignoring graphics button due to incoming slide.");
      }
      else if( m_bSnapshotDisplayed )
      {
           Trace.traceDebug(this, "Clearing snapshot.");
           onClearConferenceSnapshot();
      }
      else
      {
          m_contentMgr.onGraphics();
      }
   }
   
   /**
    * Acts as a toggle on the doc source. A running VCLan source is switched to doc, a running doc
    * source is stopped, and otherwise doc starts when the content manager is ready or previewing.
    */
   public void onButtonSendPCContent()
   {
	   Trace.traceDebug(this, "onButtoSendPCContent:started.");
		
	   if (m_contentMgr.isVCLanRunning()) 
	   {
			this.onButtonPlay("doc");
	   } 
	   else if (ContentManager.getInstance().isSourceRunning("doc")) 
	   {
			this.onButtonStop("doc");
	   } else if (ContentManager.getInstance().isReadyToPlayContent()
		 		|| ContentManager.getInstance().isPreviewing()) 
	   {
			this.onButtonPlay("doc");
	   }  else {
		 Trace.traceDebug("Not ready to play content");
	   }
   }
   
   
   /**
    * Toggles the DOC camera as the people source. If it is already current, camera 1 is selected
    * back and the keypad indicators go off. Otherwise any active preview is stopped first, then
    * the DOC camera becomes people and the indicators go on.
    */
   public void onButtonSendPCPeople() 
   {
	   Trace.traceDebug(this, "onButtonSendPCPeople:started.");
	   int nearCamera = 1;
	   ContentSource previewSourceAux = m_contentMgr.getActivePreviewSource();

	   if (getCurrentCameraNumber() == CameraControl.getDOC_CAMERA()) 
	   {
		  Trace.traceDebug("onButtonSendPCPeople: stop sending cam2 as people, switch to cam1");
		  selectNearCameraAsPeople(nearCamera);
		  NativeAccess.sendMessage("reagan reagankeypad bluesend off");
		  NativeAccess.sendMessage("reagan reagankeypad blueview off");
	   } 
	   else if (previewSourceAux != null) 
	   {
		  Trace.traceDebug("onButtonSendPCPeople: stop previewing cam2, start sending cam2 as people");
		  /* Stop preview first */
		  m_contentMgr.stopPreview(previewSourceAux);
		  /* Begin sending doc cam as people*/
		  selectNearCameraAsPeople(CameraControl.getDOC_CAMERA());
		  NativeAccess.sendMessage("reagan reagankeypad bluesend on");
		  NativeAccess.sendMessage("reagan reagankeypad blueview on");
	   } 
	   else 
	   {
		  Trace.traceDebug("onButtonSendPCPeople: start sending cam2 as people");
		  selectNearCameraAsPeople(CameraControl.getDOC_CAMERA());
		  NativeAccess.sendMessage("reagan reagankeypad bluesend on");
		  NativeAccess.sendMessage("reagan reagankeypad blueview on");
	   }
   }

   /**
    * If the DOC camera is current it switches back to camera 1 as in onButtonSendPCPeople;
    * otherwise it only starts a preview.
    */
   public void onButtonViewPCPeople() 
   {
	   Trace.traceDebug(this, "onButtonViewPCPeople:started.");
	   int nearCamera = 1;
	   if (getCurrentCameraNumber() == CameraControl.getDOC_CAMERA()) 
	   {
		  Trace.traceDebug("onButtonViewPCPeople: stop sending cam2 as people, switch to cam1");
		  selectNearCameraAsPeople(nearCamera);
		  NativeAccess.sendMessage("reagan reagankeypad bluesend off");
		  NativeAccess.sendMessage("reagan reagankeypad blueview off");

	   }else {
		  Trace.traceDebug("onButtonViewPCPeople: previewing cam2 function");
		  m_contentMgr.onPreview();
	   }
   }

   public void onButtonViewPCContent()
   {
      m_contentMgr.onPreview();
   }
   
   public boolean isSendingDualStreams()
   { 
      return m_contentMgr.isSendingDualStreams();
   }
   
   public boolean isShowingContentPreview()
   { 
      return m_contentMgr.isShowingContentPreview();
   }
   
   public boolean isReceivingingDualStreams()
   {
      return m_contentMgr.isReceivingDualStreams();
   }
   
   public boolean isSnapshotPresent()
   {
      return m_bSnapshotDisplayed||m_bSnapshotIncoming;
   }
   
   /**
    * setNearFarVideoSwap
    */
   public void setNearFarVideoSwap(boolean bNearFar)
   {
      m_displayMgr.setNearFarVideoSwap(bNearFar);
   }
   
   /**
    * getNearFarVideoSwap
    */
   public boolean getNearFarVideoSwap()
   {
      return m_displayMgr.getNearFarVideoSwap();
   }
   
   /**
    * getVideoSourceType
    */
   public int getVideoSourceType( int streamID )
   {
      return m_displayMgr.getVideoSourceType( streamID );
   }
   
   /**
    * getPanelNameForSourceType
    */
   public int getPanelNameForSourceType( int type )
   {
      return m_displayMgr.getPanelNameForSourceType( type );
   }
   
   /**
    * isGraphicsContentAvailable
    */
   public boolean isGraphicsContentAvailable()
   {
      return m_contentMgr.isReceivingDualStreams() ||
             m_contentMgr.isSendingDualStreams() ||
             m_contentMgr.isPreviewing();
   }

   /**
    * getFarVideoCount
    */
   public int getFarVideoCount()
   {
      return m_displayMgr.getFarVideoCount();
   }

   
   /**
    * Listeners are called in registration order on the caller's thread, and null entries are
    * skipped. A listener that calls back into this class runs while the caller is still in the
    * middle of its own work, often with display changes suspended.
    */
   public void notifyContentChanged()
   {
	   IContentListener currentListener = null;
	    
       for ( int i = 0 ; i < m_contentListeners.size(); i++)
       {                       
    		    currentListener = (IContentListener) m_contentListeners.elementAt(i);     
    		    if (currentListener != null)
    		    {
    		    	currentListener.contentStateChanged();
    		    }
       }
   }

   public void removeVideoPanels(){
	   m_displayMgr.removeVideoPanels();
   }  
   
   public void notifyVideoComplete()
   {
	   IContentListener currentListener = null;
	    
       for ( int i = 0 ; i < m_contentListeners.size(); i++)
       {                       
    		    currentListener = (IContentListener) m_contentListeners.elementAt(i);     
    		    if (currentListener != null)
    		    {
    		    	currentListener.videoComplete();
    		    }
       }		   
   }
   
   
   /**
    * Null and already registered listeners are ignored, so each listener is notified at most once
    * per event.
    */
   public void addContentListener(IContentListener _listener)
   {
	   if ((_listener != null) && (!m_contentListeners.contains(_listener)))
	   {
		   m_contentListeners.addElement(_listener);
	   }
   }

   public void removeContentListener(IContentListener _listener)
   {
	   if (_listener != null)
	   {
		   m_contentListeners.removeAll(_listener);
	   }
   }
   
   // A graphics display change is not allowed while receiving
   // dual streams in a call with a Visual Concert device present.
   public boolean allowGraphicsDisplayChange()
   {
	   boolean bAllowChange = true;
	   
	   if ( ( ConferenceStats.getInstance().amIConference() != 0 ) &&
       		( m_contentMgr.isReceivingDualStreams() ) )
       {
        
        // With no device of this type registered the lookup returns null and the change is
        // allowed. Outside a conference, or when no content is received, the check is skipped and
        // the change is always allowed.
        VisualConcertDevice vcdevice = (VisualConcertDevice)DeviceManager.getInstance().getDevice(Device.VISUAL_CONCERT);
        if (vcdevice==null)
        {
        	bAllowChange =true;
        } else 
        	bAllowChange = false;
        
       }
	   return bAllowChange;
   }
   
	public void startTrackingVideoCommands()
	{
		m_displayMgr.startTrackingVideoCommands();
	}

	public void startTrackingVideoCommands(int screenID)
	{
		m_displayMgr.startTrackingVideoCommands(screenID);
	}
		
	public void stopTrackingVideoCommands()
	{
		m_displayMgr.stopTrackingVideoCommands();
	}

	/**
	 * Acts only on a transition. Enabling replays the last mode the comm sent, including any
	 * received while disabled, and disabling forces mode 0 while still recording later comm modes.
	 * Repeating the current setting does nothing.
	 */
	public void allowContinuousPresence(boolean bContinuousPresence)
	{
		if ( m_bAllowMPModeChangeFromComm == false && bContinuousPresence == true )
		{
			m_bAllowMPModeChangeFromComm = true;
			updateMPMode(m_lastMPModeFromComm);
		}
		else if ( m_bAllowMPModeChangeFromComm == true && bContinuousPresence == false )
		{
			m_bAllowMPModeChangeFromComm = false;
			updateMPMode(0);
		}
	}
	
	/**
	 * Both effective modes are overwritten, so any mode saved by forceFullScreenEncode is lost.
	 * Mode 0 sets full-screen display and disposes of any compositor. Mode 2 keeps 2, and any
	 * other value becomes display mode 1. Both paths end with people routing code 4 and JPEG
	 * routing (4, 1).
	 */
	private void updateMPMode(int mpmode)
	{
		m_lastEffectiveMPMode = mpmode;
		m_currentEffectiveMPMode = mpmode;
		
	    if ( mpmode == 0 )
	    {
	        m_displayMgr.updateMPDisplayMode(0);
	        if ( m_cpCompositor != null )
	        {

		    	m_displayMgr.removeVideoSource( 2, m_cpCompositor.getStreamID());
	    		m_cpCompositor.disable();
	    		m_cpCompositor = null;
	        }
	        m_streamMgr.updatePeopleEncoderRouting( 4 );
	        m_streamMgr.updateJpegEncoderRouting(4, 1);
	    }
	    else 
	    {
	    	if ( mpmode == 2 )
	    	{
	    		m_displayMgr.updateMPDisplayMode(2);
	    	}
	    	else
	    	{
	    		m_displayMgr.updateMPDisplayMode(1);
	    	}
	        
	    	// A compositor is built here only with more than one far stream and none existing. It
	    	// is fed the near source and then every far source, unlike newFarVideoSource, and this
	    	// path does not recompute the retransmit flag.
	    	if ( m_displayMgr.getFarVideoCount() > 1 && m_cpCompositor == null)
	    	{
	    	  m_cpCompositor = new CPCompositor();
	    	  m_cpCompositor.addVideoSource( m_displayMgr.getVideoSource(8) );
	    	
	    	  Vector farVideo = m_displayMgr.getAllFarVideoSources();
	    	  for(int i = 0; i < farVideo.size(); i++)
	    	  {
	    		 m_cpCompositor.addVideoSource( (VideoSource)farVideo.elementAt(i));
	    	  }
	    	  m_cpCompositor.doLayout();
	    	  m_displayMgr.addVideoSource(2, m_cpCompositor.getStreamID(), getCurrentCPAspectRatio());
	    	}
	    	m_streamMgr.updatePeopleEncoderRouting( 4 );
	        m_streamMgr.updateJpegEncoderRouting(4, 1);
	    }
	}
	
	/**
	 * Saves the effective mode and forces 0 for encoding only, leaving the display mode alone;
	 * releasing restores the saved value. Example: effective mode 2, force gives last 2 and
	 * current 0, and release gives current 2. Routing code 7 is applied in both directions.
	 */
	public void forceFullScreenEncode(boolean bForce)
	{
	   	if ( bForce )
	   	{
	   		m_lastEffectiveMPMode = m_currentEffectiveMPMode;
	   		m_currentEffectiveMPMode = 0;
	   	}
	   	else 
	   	{
	   		m_currentEffectiveMPMode = m_lastEffectiveMPMode;
	   	}
	   	m_streamMgr.updatePeopleEncoderRouting( 7 ); 
	}
	
	public int getSpeakerStreamID()
	{
		return m_displayMgr.getSpeakerStreamID();
	}
	
    public String allocJPEGEncoderChains()
    {
    	return m_streamMgr.allocJPEGEncoderChains();
    }
    
    public String sendJPEGEncoderChains()
    {
    	return m_streamMgr.sendJPEGEncoderChains();
    }
    
    public String stopJPEGEncoderChains()
    {
    	return m_streamMgr.stopJPEGEncoderChains();
    }
   
    /**
     * Besides returning it, this stores the shown remote stream ID back into DisplayManager, so
     * the call has a side effect.
     */
    public int getRemoteVideoSourceStreamIDOnDisplay()
    {
    	int streamID = m_displayMgr.getRemoteVideoSourceStreamIDOnDisplay();
    	m_displayMgr.setRemoteVideoSourceStreamID(streamID);
    	return streamID;
    }
   
    public void setFrame(Frame frame)
    { 
    	m_frame = frame;
    }
   
    public Frame getFrame()
    {
    	return m_frame;
    }
    
    public boolean isWebStreaming()
    {
    	return m_streamMgr.isWebStreaming();    	
    }
    
    /**
     * Parameter 1 must be far and parameter 3 the action. Play needs a stream ID above 0 in
     * parameter 4; otherwise nothing changes. Any other action returns the display to -1.
     */
    private void processCommConferencePeopleMsg(Message msg)
    {
    	if(msg.parameterCount() < 4)
    	{
    		return;
    	}
    	
    	if(msg.parameterAt(1).equals("far"))
    	{
    		if(msg.parameterAt(3).equals("play"))
    		{
    			if(msg.parameterCount() >= 5)
    			{
    				int streamID = rallavex.util.Math.atoi(msg.parameterAt(4));
    				if ( streamID > 0)
    				{
    					m_displayMgr.showVideoFromDecoderID(streamID);
    				}
    			}
    		}
    		else
    		{
    			m_displayMgr.showVideoFromDecoderID(-1);
    		}
    	}
    }
    
	/**
	 * The site number is used as a connection ID and mapped to its people decoder stream before
	 * the display switches to it.
	 */
	public void mcuSelectSiteToView(int site) {
        m_displayMgr.showVideoFromDecoderID(m_streamMgr.getPeopleDecoderStreamID(site));
	}

	public void mcuCancelSelectSiteToView() {
        m_displayMgr.showVideoFromDecoderID(-1);
	}
	
	   public void selectBroadcaster(String clid, String name) {
	    }

	public void releaseChair() {
	}

	public void cancelSelectBroadcaster(String clid) {
	}

	public void requestFloor(String clid) {
	}
	   public int getFarTalkerStreamID()
	   {
		   return m_displayMgr.getFarSpeakerStreamID();
	   }

   /**
    * True only when received content (a snapshot in transfer, a displayed snapshot or dual
    * streams) exists and at least one of the two content-display settings is on.
    */
   public boolean isReceivedContentShownOnVCVGA()
   {
      return (m_bSnapshotIncoming || m_contentMgr.isReceivingDualStreams() || m_bSnapshotDisplayed) &&
               (m_configMgr.getConfigVarBoolean("visualconcertcontent") 
           || m_configMgr.getConfigVarBoolean("monitorvgacontent") );
   }

   public void handleGraphicsDisplayChange()
   {
		m_displayMgr.handleGraphicsDisplayChange();	   
   }
   
   
   public void stopPreviewContentStream()
   {
      m_streamMgr.stopPreviewContentStream();
   }
   
   public boolean isContentStreamAllowed()
   {
   	  return m_streamMgr.isContentStreamAllowed();
   }
   
   public boolean isSnapshotDisplayed()
   {
      return this.m_bSnapshotDisplayed;
   }
   
   public boolean isSnapshotIncoming()
   {
      return this.m_bSnapshotIncoming;
   }   
   
  
  private void selectNearCameraAsPeople(int cameraNumber){
	  
	selectNearCameraAsPeople(cameraNumber, false);
  }
  
  /**
   * Guards run in order: camera 2 without the HD video I/O key shows a popup (not on K80), numbers
   * outside 1 to getNumNearCameras are ignored, and the current camera is skipped unless force is
   * set. Under the camera try-lock it disables the weatherman feature, then closes the old camera
   * and waits 300 ms before opening the new one. A concurrent switch is dropped with a trace line.
   */
  public void selectNearCameraAsPeople(int cameraNumber, boolean force)
  {
      if (cameraNumber == 2 && 
    	  FeatureSet.isOptionKeyRequiredForHDVideoIO() && 
    	  (!ConfigurationManager.isHDVideoIOEnabled()) && 
           !SystemType.isK80())
      {
         String name = null;
         name = LanguageBuilder.translateTag( "NEED_HDVIDEOIO_KEY" );
         
         PopupFrame.getInstance().showModalMessageBox( name, null, 
              PopupFrame.getInstance().getDefaultTimeout());
         return;
      }

      if (  cameraNumber > m_cameraMgr.getNumNearCameras() ||
            cameraNumber <= 0 )
      {
         return;
      }

      if(!force && m_cameraMgr.getCurrentCamera() == cameraNumber)
      {
         return;
      }
       
      boolean bLockObtained = false;
	  
      synchronized(m_syncObject)
	  {
		  if (getCameraOperationLock() == false)
		  {
			  setCameraOperationLock(true);
			  bLockObtained = true;				
		  }
	  }
	  
	  if (bLockObtained)
	  {
	  	IWeathermanManager wm = (IWeathermanManager) InterfaceStore.getInstance().get("IWeathermanManager");
	        
	  	if (wm.isWeathermanEnabled() == true)
	  	{
	  		wm.DisableWeatherman();
	  	}	
        
	  	// Leaving camera 1 while near tracking is active sends a neartracking variable update
	  	// before the switch.
	  	if ( cameraNumber != 1 && m_cameraMgr.isCameraTrackingActive("near"))
	  	{
        
	  		Message msg = MessageFactory.getInstance().getMessage(
	  				MessageConstants.VARIABLE, 
	  				MessageConstants.VARIABLE_UPDATE,
	  				"neartracking");
          
	  		MessageRegistrar.getInstance().send(msg);
	  	}

      // Close the previous selected camera   
	  	Trace.traceDebug("selectNearCameraAsPeople:  about to close previously selected camera");
	  	handleCameraClose(cameraNumber);

      // Wait for 0.3 second after close previous camera
      	try
      	{
	    	Thread.currentThread();
	    	Thread.sleep(300L);
    		Trace.traceDebug("after closing videoinput, wait 300 milliseconds");
      	}
      	catch ( InterruptedException e )
      	{
    		Trace.traceDebug("closing videoinput wait exception: e = " + e.toString());
      	}
      
      	handleCameraOpen(cameraNumber);
      	
      	Trace.traceDebug("selectNearCameraAsPeople: done with opening a new  camera");
      
      	synchronized(m_syncObject)
      	{
    		setCameraOperationLock(false);
      	}
	  }
      else
      {
    	  Trace.traceDebug("selectNearCameraAsPeople: "+
    			  "SelectNearCamera: no lock on the object: cam = " + cameraNumber );
      }
   }
   
   /**
    * Order matters: the people encoder is rerouted with code 2 and the compositor drops the near
    * source before DisplayManager releases the type 8 stream. The JPEG and RTP encoders are
    * rerouted only while active. The camera disabled at the end is the current one from
    * CameraManager, not the number passed in.
    */
   public void handleCameraClose(int cameraNumber)
   {
      m_cameraMgr.getCurrentCameraStreamID();
      
      m_streamMgr.updatePeopleEncoderRouting( 
    		  2 );
      
      if ( m_cpCompositor != null )
      {
    	  m_cpCompositor.removeVideoSource( m_displayMgr.getVideoSource( 8 ));
    	  m_cpCompositor.doLayout();
      }
      
      m_displayMgr.removeOldStreamIDFromSource(8);
      int    index = -1;
      
      if ( m_streamMgr.isVOWRunning() )
      {
          m_streamMgr.updateJpegEncoderRouting(2, 0);      
      }
      
      if ( m_streamMgr.isWebStreaming() )
      {
          m_streamMgr.updateRTPEncoderRouting( 
                  2 );
      }
      
      int newStreamID = 0;
      m_cameraMgr.disableCamera(m_cameraMgr.getCurrentCameraStreamID());
   }   

   /**
    * The new stream replaces the old one under type 8 before the compositor reads
    * getVideoSource(8), so the CP layout picks up the new camera. Routing code 3 is applied to the
    * encoders that are running. Finally a nearsource variable update is sent and the API side is
    * told the near source changed.
    */
   public void handleCameraOpen(int cameraNumber)
   {
      int streamID = m_cameraMgr.enableCamera( cameraNumber );
      m_displayMgr.addNewStreamIDForSource(8,
                                           streamID,
                                           m_cameraMgr.getNearCameraAspectRatio(cameraNumber));
      
      if ( m_streamMgr.isWebStreaming() )
      {
          m_streamMgr.updateRTPEncoderRouting( 
                  3 );
      }
      
      if ( m_cpCompositor != null )
      {
    	  m_cpCompositor.addVideoSource( m_displayMgr.getVideoSource(8));
    	  m_cpCompositor.doLayout();
		  m_displayMgr.updateAspectRatio(2,
				  m_cpCompositor.getStreamID(),
				  getCurrentCPAspectRatio());
      }
      
      m_streamMgr.updatePeopleEncoderRouting( 
    		   3 );
      
      if ( m_streamMgr.isVOWRunning() )
      {
          m_streamMgr.updateJpegEncoderRouting(3, 0);      
      }

      Message msg = MessageFactory.getInstance().getMessage(
                    MessageConstants.VARIABLE, 
                    MessageConstants.VARIABLE_UPDATE,
                    "nearsource");          
      MessageRegistrar.getInstance().send(msg);

      m_cameraMgr.notifyApiVidSourceChange("near");
   }   
   

   /**
    * Routine use for selecting a near video source as a content stream.
    * @param cameraNumber int index of the near video source
    */
   private void selectNearCameraAsContent(int cameraNumber)
   {
	   if (showPopupWhenOptionKeyforPPCIPContentNotEnabled()) {
		   return;
	   }
	   
      // On system types 20 and 22, camera 2 as content needs the
      // HD video I/O option key when it is required.
      if ( (SystemType.getType() == 22 ||
            SystemType.getType() == 20) &&
           ( cameraNumber == 2 ) &&
           FeatureSet.isOptionKeyRequiredForHDVideoIO() &&
           (!ConfigurationManager.isHDVideoIOEnabled()) )
      {
         String name = null;
         name = LanguageBuilder.translateTag( "NEED_HDVIDEOIO_KEY" );
         
         PopupFrame.getInstance().showModalMessageBox( name, null, 
              PopupFrame.getInstance().getDefaultTimeout());
      }
      else
      {
    	  runCameraAsContent( cameraNumber );
      }
   }
   
   /**
    * Returns true after showing the popup, and callers must then abort. The popup appears on every
    * call that finds the key missing, so this is not a side-effect-free query.
    */
   public boolean showPopupWhenOptionKeyforPPCIPContentNotEnabled()
   {
	   boolean optionKeyNotEnabled = false;
	   if ( FeatureSet.isOptionKeyRequiredForPPCIPContent() && 
	    	ConfigurationManager.isPPCIPContentEnabled() ==false)
	   {
	      String name = null;
	      name = LanguageBuilder.translateTag( "NEED_PEOPLEPLUSCONTENT_KEY" );
	      
	      PopupFrame.getInstance().showModalMessageBox( name, null, 
	                                       PopupFrame.getInstance().getDefaultTimeout());
	      optionKeyNotEnabled = true;
	   }
	   return optionKeyNotEnabled;
   }
   
   
   /**
    * Maps the camera to a content source name and toggles it: a running source is stopped,
    * otherwise it starts when ready. Example: off K80, cam4 becomes aux1, or doc on the two
    * HDX4000 types, while cam1 has no mapping and nothing happens. On K80, cam1 maps to main.
    */
   private void runCameraAsContent(int cameraNumber)
   {
	   String cameraName = CamUtil.convertCameraNumberToNameString(cameraNumber);
	   String remoteSourceName = null;

	   if (SystemType.isK80()) {
		   if (cameraName.equals("cam1"))
			   remoteSourceName = "main";
		   else if (cameraName.equals("cam2"))
			   remoteSourceName = "aux";
		   else if (cameraName.equals("cam3"))
			   remoteSourceName = "doc";
		   else if (cameraName.equals("cam4"))
			   remoteSourceName = "vcr";
		   else if (cameraName.equals("cam5"))
			   remoteSourceName = "com";
	   } else {
		   if (cameraName.equals("cam2"))
			   remoteSourceName = "doc";
		   else if (cameraName.equals("cam3"))
			   remoteSourceName = "vcr";
		   else if (cameraName.equals("cam4")) {
			   remoteSourceName = "aux1";
			   if (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)
				   remoteSourceName = "doc";
		   } else if (cameraName.equals("cam5"))
			   remoteSourceName = "aux2";
	   }

	   if (remoteSourceName != null) 
	   {
		   if (ContentManager.getInstance().isSourceRunning(remoteSourceName)) {
			   onButtonStop(remoteSourceName);
		   } else if (ContentManager.getInstance().isReadyToPlayContent()) {
			   onButtonPlay(remoteSourceName);
		   }
	   }
   }   
   
   private void selectOtherContentSource(int cameraNumber)
   {
   }
   
   public int openVideoInput(int cameraNumber)
   {
      return m_cameraMgr.openCameraAsContent(cameraNumber);
   }
   
   public void closeVideoInput(int streamID)
   {
      m_cameraMgr.disableCamera(streamID);
   }
    
   public int getCurrentCameraStreamID()
   {
      return m_cameraMgr.getCurrentCameraStreamID();
   }
   
   public boolean attachContentStreamToContentEncoder(int streamID)
   {
      return m_streamMgr.attachCameraContentStreamToContentEncoder(
                   streamID);
   }
   
   public boolean detachContentStreamFromContentEncoder(int streamID)
   {
      return m_streamMgr.detachCameraContentStreamFromContentEncoder(
                   streamID);
   }
  
   public void setCameraContentStreamID(int streamID)
   {
      m_streamMgr.setCameraContentStreamID(streamID);
   }

   public int getCameraContentStreamID()
   {
      return m_streamMgr.getCameraContentStreamID();
   }

   public void setCameraContentPreviewingStreamID(int streamID)
   {
      m_streamMgr.setCameraContentPreviewingStreamID(streamID);
   }

   public int getCameraContentPreviewingStreamID()
   {
      return m_streamMgr.getCameraContentPreviewingStreamID();
   }
   
   /**
    * After the source update the compositor output's aspect ratio is refreshed as well, since the
    * CP layout depends on its inputs.
    */
   public void updateAspectRatio(int sourceType, int aspectRatio)
   {
      m_displayMgr.updateAspectRatio(sourceType, aspectRatio);
      
      if ( m_cpCompositor != null )
      {
    	  m_displayMgr.updateAspectRatio(2,
      			                         m_cpCompositor.getStreamID(),
    	                                 getCurrentCPAspectRatio());
      }
   }
   
   /**
    * The connection ID is first mapped to its people decoder stream, then the same refresh of the
    * compositor output follows.
    */
   public void updateAspectRatio(int sourceType, int connID, int aspectRatio)
   {
	   int streamID = m_streamMgr.getPeopleDecoderStreamID( connID );
       m_displayMgr.updateAspectRatio(sourceType, streamID, aspectRatio);
       
       if ( m_cpCompositor != null )
       {
     	  m_displayMgr.updateAspectRatio(2,
     			                         m_cpCompositor.getStreamID(),
     			                         getCurrentCPAspectRatio());
       }
   }   
   
   /**
    * Forwards the sending state to the native audio layer as an on or off command.
    */
   public void notifyAudioR2D2Status( boolean bSending )
   {
      if ( bSending )
      {
    	  NativeAccess.sendMessage("audioinput r2d2 on");
      }
      else
      {
    	  NativeAccess.sendMessage("audioinput r2d2 off");
      }
   }
   
   public boolean isAvayaVOIPPresent()
   {
      return m_streamMgr.isAvayaVOIPPresent();
   }
   
   public void suspendMon2Changes(boolean bSuspend)
   {
	   m_displayMgr.suspendMon2Changes(bSuspend);
   }
   
   /**
    * Returns 0 when the source is not registered, the same value as a 4:3 source, so callers
    * cannot tell the two apart.
    */
   public int getPictureAspectRatio(int sourceType, int streamID)
   {
	  int aspectRatio = 0;
	  VideoSource vs = null;
	  vs = m_displayMgr.getVideoSource(sourceType, streamID);
     
	  if (vs != null)
	  {
		  aspectRatio = vs.getAspectRatio();
	  }
	  return aspectRatio;
   }
   
   public int getFarSpeakerStreamID()
   {
	   return m_displayMgr.getFarSpeakerStreamID();
   }
   
   /**
    * Connection IDs of 0 or below count as no last speaker.
    */
   public int getLastSpeakerStreamID()
   {
	   // Returns the last speaker stream ID from the decoder if there was a last speaker
	   // Otherwise, return the near camera's stream ID.
	   if ( m_lastSpeakerConnID > 0 )
	   {
		   return m_streamMgr.getPeopleDecoderStreamID( m_lastSpeakerConnID );
	   }
	   
	   return getCurrentCameraStreamID();
   }
   
   public VideoSource getSpeakerVideoSource()
   {
	   return m_displayMgr.getSpeakerVideoSource();
   }
   
   public int getSpeakerConnID()
   {
	   return m_currentSpeakerConnID;
   }
   
   public int getLastSpeakerConnID()
   {
	   return m_lastSpeakerConnID;
   }
   
   /**
    * Returns -1 without a compositor; processVideoFmtMessage uses this as its existence test.
    */
   public int getCPCompositorStreamID()
   {
	   int streamID = -1;
	   if ( m_cpCompositor != null )
	   {
		   streamID = m_cpCompositor.getStreamID();
	   }
	   return streamID;
   }
   
   public int getCurrentEffectiveMPMode()
   {
	   return m_currentEffectiveMPMode;
   }
   
	  /**
	   * Only the first three keys act, and signals 3 and 4 leave every flag false. Camera 1 is
	   * reopened only while it runs as people. Signal 1 on the two HDX4000 types sets nothing.
	   * Precedence is people reopen, then content restart, then preview, and preview is considered
	   * only for signal 1.
	   */
	  private void handleCameraSignalTypeChanged(String inputSignal)
	  {
		  // This is to determine which camera to use
		  int cameraNumber=1;
		  boolean bNear = false;
		  boolean bContent = false;
		  boolean bPreview = false;
		  if(inputSignal.equals("camerainputsignal"))
		  {
			  cameraNumber = 1;
			  bNear = m_cameraMgr.isMainCurrentlyRunningAsPeople();
		  } 
		  else if (inputSignal.equals("camerainputsignal1"))
		  {
          if (SystemType.getType() != SystemType.HDX4000 &&
              SystemType.getType() != SystemType.HDX4000HD)
          {
             cameraNumber = CameraControl.ms_nDOC_CAMERA;
             bNear = m_cameraMgr.isDocCurrentlyRunningAsPeople();
             bContent = m_contentMgr.isVCCameraDocRunning();
				  bPreview = m_contentMgr.isPreviewing();
			  }
		  } 
		  else if (inputSignal.equals("camerainputsignal2"))
		  {
			  cameraNumber = CameraControl.ms_nVCR_CAMERA;
			  bNear = m_cameraMgr.isVcrCurrentlyRunningAsPeople();
			  bContent = m_contentMgr.isVCCameraVcrRunning();
		  }
		  
	      if (bNear)
	      {
			  handleCameraClose(cameraNumber);
			  handleCameraOpen(cameraNumber);
	      }
	      else if (bContent)
	      {
	    	  runCameraAsContent( cameraNumber );
	      }
	      else if (bPreview)
	      {
	    	  m_contentMgr.onPreview();	    	  
	      }
	  }

	public int getPeopleEncoderContentStreamID()
	{
		return m_streamMgr.getPeopleEncoderContentStreamID();
	}
	
	public void setPeopleEncoderContentStreamID(int streamID)
	{
		 m_streamMgr.setPeopleEncoderContentStreamID(streamID);
	}

	public boolean isMon2InSleep()
	{
		return m_displayMgr.isMon2InSleep();
	}
	
	public boolean isMon3InSleep()
	{
	   return m_displayMgr.isMon3InSleep();
	}
	
	public boolean isMon4InSleep()
	{
	   return m_displayMgr.isMon4InSleep();
	}
	
	public boolean isMon2ForContentDisplayOnly()
	{
		return m_displayMgr.isMon2ForContentDisplayOnly();
	}

	public void systemSleep(int monitor, boolean bOn)
	{
      m_displayMgr.systemSleep(monitor, bOn);
	}
	
	public int getContentStreamID()
	{
		return m_contentMgr.getContentStreamID();
	}
	
	public String getCPEncoderType()
	{
		return m_streamMgr.getCPEncoderType();
	}

	public int getCPEncoderWidth()
	{
		return m_streamMgr.getCPEncoderWidth();
	}
	
	public void freezeVideoDisplayNew(boolean bOnly)
	{
		m_displayMgr.freezeVideoDisplayNew(bOnly);
	}

	public int getCPEncoderHeight()
	{
		return m_streamMgr.getCPEncoderHeight();
	}
	
	/**
	 * With transcoding, the ratio comes from the compositor's decoder formats, or 0 when no
	 * compositor exists. Without transcoding, the stream manager derives it from the CP encoder.
	 */
	public int getCPAspectRatio()
	{
		int aspectRatio = 0;

	    if ( ConfigurationManager.isTranscodingEnabled() )
	    {
	        if ( m_cpCompositor != null )
	        {
	            aspectRatio = m_cpCompositor.getHSAspectRatioBasedOnDecoderFormat();
	        }
	    }
	    else 
	    {
	        aspectRatio = m_streamMgr.getHSAspectRatioBasedOnCPEncoderAR();
	    }
	    return aspectRatio;
	}
    
	/**
	 * Reads the compositor directly, so it needs a live compositor; every call site here first
	 * checks m_cpCompositor or getCPCompositorStreamID.
	 */
	public int getCurrentCPAspectRatio()
	{
        return m_cpCompositor.getCurrentCPAspectRatio();
	}
	

	/* 
	 * Sets the maximum number of video sources in the CP layout.
	 */
	public void setMaxNumberVideoSourcesInCP(int max) 
	{
	    // Static setting on CPCompositor, so it applies to any compositor, including one created
	    // later.
	    CPCompositor.setMaxNumberVideoSources(max);
	}
	
    public int getMaxNumberVideoSourcesInCP()
    {
      return CPCompositor.getMaxNumberVideoSources();
    }
    
    public boolean isPreviewingContent()
    {
      return m_contentMgr.isPreviewing();
    }
    
    public boolean getCPRetransmit()
    {
    	return m_bCPRetransmit;
    }
    
    public void setCPRetransmit(boolean _CPRetransmit)
    {
    	m_bCPRetransmit = _CPRetransmit;
    }
    
    /**
     * Acts only on videoFmt with a compositor present and transcoding off. The retransmit flag is
     * updated in any case, but relayout happens only on a change. Example: old 0 and new 1 set
     * retransmit, run doLayout, refresh the type 2 aspect ratio and route with code 15; 1 and 1
     * only clear the flag.
     */
    private void processVideoFmtMessage(Message msg)
    {
        //0 videoFmt

      	if(msg.parameterCount() < 1)
        {
      		return;
        }
    	if (msg.parameterAt(0).equals("videoFmt"))
    	{
    	   if ( getCPCompositorStreamID() != -1 )
    	   {
    	    	if(!ConfigurationManager.isTranscodingEnabled()) {
	    	    	int oldCPAspectRatio = getCurrentCPAspectRatio();
	    	    	int newCPAspectRatio = getCPAspectRatio();
	    	    	updateCPRetransmit(oldCPAspectRatio, newCPAspectRatio);
	    	    	if ( newCPAspectRatio != oldCPAspectRatio)
	    	    	{
	    	    		m_cpCompositor.doLayout();
	    	    		VideoSource videoSource = m_displayMgr.getVideoSource(2, m_cpCompositor.getStreamID());
	    	    		m_displayMgr.updateAspectRatio(videoSource, getCurrentCPAspectRatio());
	    	    		m_streamMgr.updatePeopleEncoderRouting( 15 );
	    	    	}
    	    	}
    	    }    		
    	}
    }
    
    public int getCurrentCameraNumber()
    {
    	return m_cameraMgr.getCurrentCamera();
    }
    
    /**
     * The flag ends up equal to whether the ratios differ. Example: (0, 1) gives true and (1, 1)
     * gives false.
     */
    private void updateCPRetransmit(int oldCP, int newCP)
    {
    	if( oldCP != newCP)
    	{
    		setCPRetransmit(true);
    	}
    	else if (oldCP == newCP)
    	{
    		setCPRetransmit(false);
    	}
    	
    }
    
    public PVector getCPSourceList()
    {
		// Needs a live compositor, like getCurrentCPAspectRatio.
		return m_cpCompositor.getCPSourceList();
    }

	/**
	 * Plain accessors, not synchronized themselves. The test-and-set callers wrap them in
	 * synchronized(getSyncObject()) to keep the check and the update atomic.
	 */
	public boolean getCameraOperationLock() {
		return m_bCameraOperationLock;
	}

	public void setCameraOperationLock(boolean bCameraOperationLock) {
		this.m_bCameraOperationLock = bCameraOperationLock;
	}

	public boolean getViewSendPCOperationLock() {
		return m_bViewSendPCOperationLock;
	}

	public void setViewSendPCOperationLock(boolean bViewSendPCOperationLock) {
		this.m_bViewSendPCOperationLock = bViewSendPCOperationLock;
	}
}
