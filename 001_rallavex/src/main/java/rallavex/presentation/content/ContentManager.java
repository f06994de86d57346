/*
 * Keeps the list of content sources the system can share or preview, and decides which one to
 * play, preview or stop when a user action or another component asks. getInstance builds a single
 * instance whose init fills the list from the system type and the cameracontent configuration
 * variables, subscribes to device, VGA, conference and configuration messages, and registers the
 * object under "IContent" in the InterfaceStore. Incoming messages are handed to helper classes by
 * update(Message). Entry points such as onPlay, onStop, onGraphics and onPreview pick a source
 * with lookups that scan the list by state or name, then call play, stop or preview on it. On the
 * two HDX4000 system types, the dme2videomode layout is saved, forced to full screen and later
 * restored around the switch from preview to sending.
 */
package rallavex.presentation.content;

import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.VisualConcertDevice;
import rallavex.interfaces.IContent;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.IVisualConcertControl;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Acts as a message listener for the subscriptions made in init and as a timer listener for the
 * delayed content start.
 */
public class ContentManager implements IMessageListener,
									   IVisualConcertControl,
									   IContent,
									   ITimerListener
{
	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static ContentManager ms_instance = null;

	/**
	 * Holds ContentSource objects in the order init added them; every lookup below returns the
	 * first match in that order, so the order decides which source wins when several qualify.
	 */
	private PVector 				m_sourceVector;

	// m_selectedSourceToPlay :
	// 	the source requested to be played. When it is null,
	// getNextPlayableSource() falls back to getFirstPlayableSource().
	private ContentSource			m_selectedSourceToPlay = null;

	// m_selectedSourceToStop :
	// 	this is the selected source to stop.
	private ContentSource			m_selectedSourceToStop = null;

	/**
	 * Set to true by onVCPlay after it stops the playing source in order to switch to another one;
	 * in this class only the accessors read or clear it.
	 */
	private boolean 				m_bStopToPlay = false;

	/**
	 * Changed only through setSendDualStreams; while true, onNextVCPlayState always plays instead
	 * of previewing.
	 */
	private boolean 				m_bSendingDualStreams = false;

	/**
	 * While true, onNextVCPlayState plays instead of previewing, and onVCStop stops the preview
	 * stream instead of the selected source.
	 */
	private boolean                 m_bShowingContentPreview = false;

	private boolean                 m_bReceivingDualStreams = false;

	/**
	 * Stays -1 until setContentStreamID is called; this class only stores and returns it.
	 */
	private int 					m_contentStreamID = -1;

	/**
	 * Written by startPreview once the preview video input opens; stays -1 before that.
	 */
	private int 					m_contentPreviewingStreamID = -1;

	/**
	 * The three manager references are cached once in init, so every method that uses them needs
	 * init to have run first.
	 */
	private ConfigurationManager	m_configMgr;

	private ContentDirector			m_contentDir;

	private CameraManager			m_cameraMgr;

	// timer used to delay a content start
	private int                     m_delayContentTimerID = ThreadTimer.INVALID_ID;
	/**
	 * Period passed to ThreadTimer.subscribe by delayContentStart.
	 */
	private static final int 		DELAY_CONTENT_TIME = 300;
	/**
	 * Source name that update(int) passes to onPlay when the delay timer fires.
	 */
	private String 					m_delayContentSource = null;

	/**
	 * Layout value read from dme2videomode by forceDME2PipsFullScreen and written back by
	 * restoreDME2PipsLayout; it is null until the first force.
	 */
	private String 					m_strDME2PipsLayout = null;
	/**
	 * Transition codes held in m_state. This class itself sets only VIEW_TO_SEND and tests only
	 * SEND_TO_VIEW, while setState accepts any int.
	 */
	public static final int 		START_TO_VIEW = 0;
	public static final int 		START_TO_SEND = 1;
	public static final int 		VIEW_TO_SEND = 2;
	public static final int 		SEND_TO_VIEW = 3;
	// one of the values above, -1 when unset
	private int 					m_state = -1;

	/**
	 * Synchronized, so concurrent first callers wait and all receive the one instance; init runs
	 * inside the lock before any caller gets it.
	 */
	public static synchronized ContentManager getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new ContentManager();
			ms_instance.init();
		}
		return ms_instance;
	}

	/**
	 * Fills the source list and registers subscriptions. K80 systems get a fixed five-camera list
	 * and return early; all other systems build the list from the cameracontent1 to cameracontent4
	 * variables read once here.
	 */
	public void init()
	{
		m_sourceVector = new PVector();
		m_configMgr = ConfigurationManager.getInstance();
		m_contentDir = ContentDirector.getInstance();
		m_cameraMgr = CameraManager.getInstance();
		// Only cameracontent1 is read at this point; the later variables are read inside the block
		// that checks cameras 2 to 4.
		String	temp = m_configMgr.getConfigVar("cameracontent1");
		ContentSource 	source = null;

		// Every K80 source starts as CONNECTED_OR_STOPPING, so each one can be chosen by
		// getFirstPlayableSource at once.
		if ( SystemType.isK80() ) {
			// creates the list of available sources;
			source = new VCCamera(ContentConstants.VCCAMERA_MAIN_HUANGHE_DEVICEID, "main");
			if (source != null)
			{
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
				m_sourceVector.add(source);
			}
			source = new VCCamera(ContentConstants.VCCAMERA_AUX_HUANGHE_DEVICEID, "aux");
			if (source != null)
			{
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
				m_sourceVector.add(source);
			}
			source = new VCCamera(ContentConstants.VCCAMERA_DOC_HUANGHE_DEVICEID, "doc");
			if (source != null)
			{
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
				m_sourceVector.add(source);
			}
			source = new VCCamera(ContentConstants.VCCAMERA_VCR_HUANGHE_DEVICEID, "vcr");
			if (source != null)
			{
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
				m_sourceVector.add(source);
			}
			source = new VCCamera(ContentConstants.VCCAMERA_COM_HUANGHE_DEVICEID, "com");
			if (source != null)
			{
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
				m_sourceVector.add(source);
			}

			MessageRegistrar instance = MessageRegistrar.getInstance();

			// subscribes to device, video/vga and conference messages
			// and to config variable changes
			instance.subscribe(MessageConstants.SYS,
					MessageConstants.SYS_DEVICE,
					this);

			instance.subscribe(MessageConstants.VID,
					MessageConstants.VID_VGA,
					this);

			instance.subscribe(MessageConstants.COMM,
					MessageConstants.COMM_CONFERENCE,
					this);

			instance.subscribeConfigUpdate("monitor1content", this);
			instance.subscribeConfigUpdate("monitor2content", this);
			instance.subscribeConfigUpdate("monitorvgacontent", this);
			instance.subscribeConfigUpdate("visualconcertcontent", this);
			instance.subscribeConfigUpdate("monitorvcrcontent", this);

			// allows internal applications to use this object via
			// callbacks :
			InterfaceStore.getInstance().set("IContent", this);

			// Returning here skips the generic subscriptions below, so a K80 system never
			// subscribes to the cameracontent variables.
			return;
		}

		// Camera 1 set to Content adds a single camera: "vcr" on two-camera-only systems,
		// otherwise "doc".
		if (temp.equals("Content"))
		{
			int cameraCode = -1;
			String cameraName = null;
			if (FeatureSet.isSupportingTwoCameraOnly()) {
				cameraCode = ContentConstants.VCCAMERA_VCR_DEVICEID;
				cameraName  = "vcr";
			}
			else {
				cameraCode= ContentConstants.VCCAMERA_DOC_DEVICEID;
				cameraName  = "doc";
			}
			source = new VCCamera(cameraCode,cameraName);
			if (source != null)
			{
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
				// camera content is previewable on system types 21 and 23
				if( SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
					source.setPreviewable(true);
				m_sourceVector.add(source);
			}
		}
		else if (temp.equals("People") && (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000))
		{
			// Need to add DOC camera to PeopleContent list because we need to preview camera2 content 
			//  on the large screen(local and near)as we dont have dedicated content monitor
			int cameraCode = -1;
			String cameraName = null;
			cameraCode = ContentConstants.VCCAMERA_DOC_DEVICEID;
			cameraName  = "doc";
			source = new VCCamera(cameraCode,cameraName);
			if (source != null)
			{
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
			}
			source.setPreviewable(true);
			m_sourceVector.add(source);
			Trace.traceDebug("ContentManager: init: added cam2 for previewing even though not configured as people on Reagan");
		}

		// Cameras 2 to 4 are examined only on systems that are neither two-camera-only nor HDX4000
		// types. For example, an HDX4000 with cameracontent1 set to Content ends up with just the
		// previewable "doc" source.
		if (!FeatureSet.isSupportingTwoCameraOnly() && SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000)
		{
			// check cameras 2, 3 and 4
			temp = m_configMgr.getConfigVar("cameracontent2");
			if (temp.equals("Content"))
			{
				source = new VCCamera(ContentConstants.VCCAMERA_VCR_DEVICEID,
									  "vcr");
				if (source != null)
				{
					source.setState(ContentSource.CONNECTED_OR_STOPPING);
					m_sourceVector.add(source);
				}
			}
			temp = m_configMgr.getConfigVar("cameracontent3");
			if (temp.equals("Content"))
			{
				source = new VCCamera(ContentConstants.VCCAMERA_AUX1_DEVICEID,
									  "aux1");
				if (source != null)
				{
					source.setState(ContentSource.CONNECTED_OR_STOPPING);
					m_sourceVector.add(source);
				}
			}

			// cameracontent4 is consulted only on systems capable of five video inputs.
			if (FeatureSet.isFiveVideoInputsCapable()) {
				temp = m_configMgr.getConfigVar("cameracontent4");
				if (temp.equals("Content"))
				{
					source = new VCCamera(ContentConstants.VCCAMERA_AUX2_DEVICEID,
										  "aux2");
					if (source != null)
					{
						source.setState(ContentSource.CONNECTED_OR_STOPPING);
						m_sourceVector.add(source);
					}
				}
			}
		}

		MessageRegistrar instance = MessageRegistrar.getInstance();

		// subscribes to device, video/vga and conference messages
		// and to config variable changes
		instance.subscribe(MessageConstants.SYS,
						   MessageConstants.SYS_DEVICE,
						   this);

		instance.subscribe(MessageConstants.VID,
						   MessageConstants.VID_VGA,
						   this);

		instance.subscribe(MessageConstants.COMM,
						   MessageConstants.COMM_CONFERENCE,
						   this);

		// Each change to one of these variables reaches update(Message) as CONFIGURATION_UPDATE
		// and is passed to ContentConfigurationUpdateHelper.
		instance.subscribeConfigUpdate("cameracontent1", this);
		instance.subscribeConfigUpdate("cameracontent2", this);
		instance.subscribeConfigUpdate("cameracontent3", this);
		instance.subscribeConfigUpdate("cameracontent4", this);
		instance.subscribeConfigUpdate("monitor1content", this);
		instance.subscribeConfigUpdate("monitor2content", this);
		instance.subscribeConfigUpdate("monitorvgacontent", this);
		instance.subscribeConfigUpdate("visualconcertcontent", this);
		instance.subscribeConfigUpdate("monitorvcrcontent", this);

		// allows internal applications to use this object via
		// callbacks :
		InterfaceStore.getInstance().set("IContent", this);
	}

	// returns the source that is running or whose stop was requested
	public ContentSource getActiveSource()
	{
		ContentSource	source = null;
		ContentSource	temp = null;

		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			// A source whose stop was requested still counts as active, so onVCPlay takes its
			// switch branch and onGraphics stops it, rather than starting another source. The
			// first match in list order is returned, or null when nothing is running.
			if (temp.getState() == ContentSource.PLAYING ||
				temp.getState() == ContentSource.STOP_REQUESTED)
			{
				source = temp;
				break;
			}
		}

		return source;
	}

	/**
	 * Returns the first PREVIEWING source or null; isPreviewing depends on this scan rather than
	 * on m_bShowingContentPreview.
	 */
	public ContentSource getActivePreviewSource()
	{
		ContentSource	source = null;
		ContentSource	temp = null;

		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			if (temp.getState() == ContentSource.PREVIEWING)
			{
				source = temp;
				break;
			}
		}

		return source;
	}

	//
	//	This method returns a source that user requested
	// to be played, but that is not really 'running'.
	//
	public ContentSource getPlayRequestedSource()
	{
		ContentSource	source = null;
		ContentSource	temp = null;

		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			// onPreview uses this lookup to leave things alone while a play request is still
			// pending.
			if (temp.getState() == ContentSource.PLAY_REQUESTED)
				{
				source = temp;
				break;
				}
			}

		return source;
	}

	//
	//	This method returns a source that user requested
	// to be stopped, but that is not really 'stopped'.
	//
	public ContentSource getStopRequestedSource()
	{
		ContentSource	source = null;
		ContentSource	temp = null;

		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			if (temp.getState() == ContentSource.STOP_REQUESTED)
				{
				source = temp;
				break;
				}
			}

		return source;
	}

	//
	//	This method returns the playable source
	// that user want to play: the last source that is
	// available or in preview.
	//	If there are two or more able to play at the same
	// time, a Visual Concert source with a vga cable attached
	// is preferred.
	//
	public ContentSource getFirstPlayableSource()
	{
		ContentSource	source = null;
		ContentSource	temp = null;
		PVector			vPlayableSourceVector = new PVector();

		Enumeration enumeration = m_sourceVector.elements();

		// The loop keeps the last qualifying source in source and collects every qualifying one,
		// so with a single candidate that candidate is returned, and with none the result is null.
		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			if (temp.getState() == ContentSource.CONNECTED_OR_STOPPING ||
				temp.getState() == ContentSource.PREVIEWING)
			{
				source = temp;
				vPlayableSourceVector.add(source);
			}
		}
		// check if we have at least 2 elements (so choice possible)
		if (source != null && vPlayableSourceVector.size() >= 2)
		{
			enumeration = vPlayableSourceVector.elements();
			while (enumeration.hasMoreElements())
			{
				temp = (ContentSource) enumeration.nextElement();
				if (temp.getSourceName().startsWith("Visual") &&
					temp.isVGAInputAttached())
				{
					source = temp;
					break;
				}
			}
			if (source == null)
			{
				source = findSource("vclan");
			}
		}
		return source;
	}

	/**
	 * A null message and any identifier not listed below are ignored; each handled identifier is
	 * passed whole to a static helper.
	 */
	public void update(Message message)
	{
		if (message == null)
		{
			return;
		}

		switch ( message.getIdentifier() )
		{
			case MessageConstants.COMM_CONFERENCE:
				ContentCommConferenceHelper.processCommConferenceMsg(message);
				break;

			case MessageConstants.SYS_DEVICE:
				ContentSysDeviceHelper.processSysDeviceMsg(message);
				break;

			case MessageConstants.CONFIGURATION_UPDATE:
				ContentConfigurationUpdateHelper.processConfigurationUpdateMsg(message);
				break;

			case MessageConstants.VID_VGA:
				ContentVidVgaHelper.processVIDVgaMessage(message);
				break;
		}
	}

	/**
	 * Matches the device ID exactly and returns the first hit in list order, or null.
	 */
	public ContentSource findSource(int deviceID)
	{
		ContentSource	source = null;
		ContentSource	temp = null;

		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			if (temp.getDeviceID() == deviceID)
			{
				source = temp;
				break;
			}
		}

		return source;
	}

	/**
	 * Matches by name prefix, so "aux" finds "aux1" when that source comes first, and a full name
	 * also matches longer names that start with it. A null name is not guarded here, and every
	 * call is logged at critical level.
	 */
	public ContentSource findSource(String sourceName)
	{
		ContentSource	source = null;
		ContentSource	temp = null;

		Trace.traceCritical(this, "findSource() sourceName  = " + sourceName);
		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			if (temp.getSourceName().startsWith(sourceName))
			{
				source = temp;
				break;
			}
		}
		return source;
	}

	/**
	 * Counts every source in the list, whatever its state.
	 */
	public int getNumberOfAvailableSources()
	{
		return m_sourceVector.size();
	}

	public void setSendDualStreams(boolean bSet)
	{
		m_bSendingDualStreams = bSet;
	}

	public boolean isSendingDualStreams()
	{
		return m_bSendingDualStreams;
	}

	public void setReceivingDualStreams(boolean bSet)
	{
		m_bReceivingDualStreams = bSet;
	}

	public boolean isReceivingDualStreams()
	{
		return m_bReceivingDualStreams;
	}

	public boolean isPreviewing()
	{
		return getActivePreviewSource() != null;
	}

	public void setShowContentPreview(boolean bSet)
	{
		m_bShowingContentPreview = bSet;
	}
	public boolean isShowingContentPreview()
	{
		return m_bShowingContentPreview;
	}
	public boolean isStopToPlay() {
    return m_bStopToPlay;
  }
	public void setStopToPlay(boolean _bStopToPlay) {
    this.m_bStopToPlay = _bStopToPlay;
  }

  public ContentSource getSelectedSourceToPlay() {
    return m_selectedSourceToPlay;
  }

  /**
   * A name that matches no source leaves the selection null, and onPlay then does nothing.
   */
  public void setSelectedSourceToPlay(String name) {
    if (name == null) {
      m_selectedSourceToPlay = null;
    } else {
      m_selectedSourceToPlay = findSource(name);
    }
  }

  public ContentSource getSelectedSourceToStop() {
    return m_selectedSourceToStop;
  }

  /**
   * onVCStop acts on this selection only when it has the same name as the active source.
   */
  public void setSelectedSourceToStop(String name) {
    if (name == null) {
      m_selectedSourceToStop = null;
    } else {
      m_selectedSourceToStop = findSource(name);
    }
  }
  //
  //	This method gets the next source to play.
  //
  public ContentSource getNextPlayableSource() {
	//	First check if there is a selected source to play.
	//
    ContentSource source = m_selectedSourceToPlay;
    // A selected source is returned whatever its state; the state scan runs only when nothing is
    // selected.
    if (source == null) {
      source = getFirstPlayableSource();
    }
    return source;
  }

  /**
   * Returns the first source that is CONNECTED_OR_STOPPING and previewable. In init only the
   * HDX4000 "doc" camera is made previewable, so on other systems this gives null unless other
   * code sets the flag.
   */
  public ContentSource getNextPreviewableSource()
  {
    ContentSource source = null;
    ContentSource temp = null;

		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			temp = (ContentSource) enumeration.nextElement();
			if (temp.getState() == ContentSource.CONNECTED_OR_STOPPING &&
				temp.isPreviewable()
			   )
			{
				source = temp;
				break;
			}
		}

		return source;
  }

	/**
	 * Returns the field itself, so callers that change the vector change the list this class
	 * scans.
	 */
	public PVector getContentSourceVector() {
		return m_sourceVector;
	}

	//
	//	Previews when in a conference with content preview enabled,
	// otherwise plays.
	//
  public void onNextVCPlayState() {
    // Previews only when all of these hold: at least one conference, contentpreview enabled, no
    // preview already shown, no dual streams being sent, and monitorvgacontent or
    // visualconcertcontent enabled. If any one fails, it plays.
    if (ConferenceStats.getInstance().amIConference() > 0 &&
      m_configMgr.getConfigVarBoolean("contentpreview") &&
      !m_bShowingContentPreview &&
      !m_bSendingDualStreams &&
	  (m_configMgr.getConfigVarBoolean("monitorvgacontent") ||
      m_configMgr.getConfigVarBoolean("visualconcertcontent"))
    ) {
      onVCPreview();
    } else {
      onVCPlay();
    }
  }

	public void onVCStop()
	{
		// While a preview is shown, only the content director's preview stream is stopped and the
		// selected stop source is ignored.
		if (m_bShowingContentPreview)
		{
			m_contentDir.stopPreviewContentStream();
		}
		else
		{
			ContentSource source = getActiveSource();
			ContentSource selectedSource = getSelectedSourceToStop();
			// Names must match exactly. For example, with "doc" playing, onStop("doc") stops it,
			// while onStop("vcr") does nothing.
			if ((source != null) && (selectedSource != null) &&
				(source.getSourceName().equals(selectedSource.getSourceName()))
				)
			{
				selectedSource.stop();
			}
		}
	}

	public void onVCPause()
	{
	}

	public void onVCPreview()
	{
		// we'll start preview without sending preview to far end
		ContentSource preview = null;
		// Uses the same choice as play, so a selected source takes precedence over the state scan.
		preview = getNextPlayableSource();

		if ( preview != null ) {
			int deviceType = Device.UNKNOWN;
			if (preview.getSourceName().startsWith("Visual")) {
				deviceType = Device.VISUAL_CONCERT;
			}
			else if (preview.getSourceName().startsWith("vclan")) {
				deviceType = Device.VCLAN;
			}
			// Device types: 1 for names starting with "Visual", 5 for "vclan", and 0 for any other
			// source. Nothing is previewed if that device is not ready.
			if ( !DeviceManager.getInstance().isReadyToPlay(deviceType) ) {
				return;
			}
			// Without VGA input attached, the user sees a popup instead of a preview.
			if (preview.isVGAInputAttached()) {
				preview.preview();
			} else {
				showVCPopup();
			}
		}
  }

	//
	/// This method is called when you want to 'play'
	//// We need here to decide if we can start or not the
	/// requested source;
	//
  public void onVCPlay() {
  	Trace.traceDebug(this, "OnVCPlay : entered");

    ContentSource currentPreviewSource = getActivePreviewSource();
    // Any active preview is stopped first so its source can move on to play. On HDX4000 types the
    // layout is saved and forced to full screen before that, and it is restored if the device then
    // turns out not to be ready.
    if (currentPreviewSource != null) {
    	// Need to set dme2 layout before stopping preview
    	if(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)
    			forceDME2PipsFullScreen(VIEW_TO_SEND);

			stopPreview(currentPreviewSource);
    }
    ContentSource preview = getNextPlayableSource();
    if (preview != null) {
      int deviceType = Device.UNKNOWN;
	  if (preview.getSourceName().startsWith("Visual")) {
        deviceType = Device.VISUAL_CONCERT;
      }
	  else if (preview.getSourceName().startsWith("vclan")) {
        deviceType = Device.VCLAN;
      }
	  DeviceManager deviceMgr = DeviceManager.getInstance();
      // The device type comes from the name prefix in the same way as in onVCPreview, and play
      // stops here when that device is not ready.
      if ( !deviceMgr.isReadyToPlay(deviceType) ){
				// Restore dme2 layout to previous one when possible
		    if(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)
		    		restoreDME2PipsLayout();
				return ;
			}
      if (preview.isVGAInputAttached()) {
        // In a video conference where the director does not allow a content stream, only the popup
        // is shown; while a snapshot is incoming, nothing happens at all.
        if (ConferenceStats.getInstance().amIVideoConference() != 0 &&
			!m_contentDir.isContentStreamAllowed()) {
			// if the far end does not support Graphic, do not open the vga device!
			BigBadMama.showPopupMessage("FARSYS_NOT_CAP_GRAPHICS", 10000);
        }
        else if (m_contentDir.isSnapshotIncoming())
        {
           // nothing is played while a snapshot is incoming
        }
        else {
          // A displayed snapshot is cleared before content starts.
          if (m_contentDir.isSnapshotDisplayed()) {
            m_contentDir.onClearConferenceSnapshot();
          }
          // With nothing active, the source is validated and played. With a different device
          // active, that device is stopped and m_bStopToPlay is set. With the same device active,
          // nothing happens.
          ContentSource currentPlaying = getActiveSource();
          if (currentPlaying == null) {
					// K80 systems skip the key and resolution checks and play at once.
					if ( SystemType.isK80() ) {
							preview.play();
							return;
					}

					/* We validate that the video resolution received from the camera is supported by the camera itself */

					boolean bAux1Camera = false;
					boolean bAux2Camera = false;
					boolean bDocCamera = false;
					boolean bGraphicCard = false;

					// Names are compared exactly here, unlike the prefix lookups, and "doc" is
					// validated only on HDX4000 types.
					if (preview.getSourceName().equals("Visual Concert"))
						bGraphicCard = true;
					else if (preview.getSourceName().equals("aux1"))
						bAux1Camera = true;
					else if (preview.getSourceName().equals("aux2"))
						bAux2Camera = true;
					else if ((preview.getSourceName().equals("doc")
						)&&(SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000))
						bDocCamera = true;

					if(bGraphicCard) {
						if(ConfigurationManager.isVGAINEnabled()== false) {
								BigBadMama.showPopupMessage("VCNXNOKEY");
							return;
						}
					}

					if(bAux1Camera) {
						// 4, 5 and 2 are the same numbers that
						// getCurrentContentRunningCameraNumber returns for aux1, aux2 and doc;
						// anything other than "device_supported" aborts the play with a popup.
						if(!m_cameraMgr.isContentVideoInputResolutionSupported(4).equalsIgnoreCase("device_supported") ) {
							m_cameraMgr.showResolutionOrRefreshRateNotSupported();
							return;
						}
					}
					
					if(bAux2Camera) {
						if( !m_cameraMgr.isContentVideoInputResolutionSupported(5).equalsIgnoreCase("device_supported")) {
							m_cameraMgr.showResolutionOrRefreshRateNotSupported();
							return;
						}
					}

					if(bDocCamera) {
						if(!m_cameraMgr.isContentVideoInputResolutionSupported(2).equalsIgnoreCase("device_supported")) {
							m_cameraMgr.showResolutionOrRefreshRateNotSupported();
							return;
						}
					}

					/* end of validation */
					
              preview.play();
          }
          else if (currentPlaying.getDeviceID() != preview.getDeviceID()) { // switch between 2 play sources
            currentPlaying.stop();
            setStopToPlay(true);
          }
        }
      }
      else {
        showVCPopup();
      }
    }
  }

  /**
   * A missing VGA-in key takes priority over a missing signal when choosing the message.
   */
  private void showVCPopup() {
    if (!ConfigurationManager.isVGAINEnabled()) {
		BigBadMama.showPopupMessage("VCNXNOKEY");
    } else {
			BigBadMama.showPopupMessage("VGA_SIGNAL_NONE", 10000);
    }
  }

  /**
   * Plays or previews only when the name resolves to a source; an unknown name is silently
   * ignored.
   */
  public void onPlay(String strSourceName)
  {
	setSelectedSourceToPlay(strSourceName);
  	if (m_selectedSourceToPlay != null)
		{
		onNextVCPlayState();
		}
	}

	/**
	 * The name is resolved by prefix and then compared with the active source by exact name in
	 * onVCStop.
	 */
	public void onStop(String strSourceName) {
    setSelectedSourceToStop(strSourceName);
    onVCStop();
  }

	public void onPause() {
    onVCPause();
  }

	/**
	 * Works as a toggle. Clearing the selection makes the choice fall back to the state scan; a
	 * running or stopping source is stopped, otherwise a playable source is played or previewed,
	 * and with no source at all a popup is shown.
	 */
	public void onGraphics() {

		setSelectedSourceToPlay(null);

	ContentSource preview = getNextPlayableSource();
	ContentSource currentPlaying = getActiveSource();
		if (currentPlaying != null )
		{
			// something running - just stop it...
			currentPlaying.stop();
		}
		else
		if (preview != null)
{
		onNextVCPlayState();
}
		else
		{
			BigBadMama.showPopupMessage("FEATURE_NOT_SUPPORTED", 10000);
		}
  }

	// --- This method is used to switch preview (begin or end)
	//
	//		preview is a local action (only local)...
	//
  public void onPreview() {
      // Works as a toggle. A running source is stopped and a pending play request blocks
      // everything; otherwise an active preview is stopped, or the first previewable source starts
      // previewing.
      ContentSource activingSource = getActiveSource();
      ContentSource currentPreviewSource = getActivePreviewSource();
      ContentSource waitingSource =  getPlayRequestedSource();
      ContentSource preview = getNextPreviewableSource();
      if (activingSource == null && waitingSource == null) {
        if (currentPreviewSource == null) {
          if (preview == null) {
            return ;
          }
		  else
         {
            startPreview(preview);
			// When the preview starts while the screensaver is showing, a request for the "home"
			// screen is posted.
			IScreenManager screenMgr = (IScreenManager) InterfaceStore.getInstance().get("IScreenManager");
			// leave the screensaver when a preview starts
			if ((screenMgr != null) && (screenMgr.currentScreen().equalsIgnoreCase("screensaver")))
			{
			    Message cmdPopupMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
			                                                                             MessageConstants.SCREEN_REQUEST,
			                                                                             "home");
			    MessageRegistrar.getInstance().post(cmdPopupMessage);
			}
        }
        }
		 else
      {
          stopPreview(currentPreviewSource);
        }
      }
		else
    {
        if (activingSource != null) {
          // Passing the active source's own name makes the exact-name check in onVCStop succeed.
          onStop(activingSource.getSourceName());
          return;
        }
        if (waitingSource != null) {
          return;
        }
      }
    }

	/**
	 * stop the preview when on preview mode
	 */
  public void stopPreview(ContentSource preview) {
    // The order is: the source stops previewing, the director is told, the video input is closed
    // using the stream ID the director stored in startPreview, HDX4000 content audio is turned
    // off, and finally "viewpcstopped" is sent.
    preview.stopPreview();
	m_contentDir.nearAdditionalPreviewStreamStopped();
	m_contentDir.closeVideoInput(m_contentDir.getCameraContentPreviewingStreamID());
	if ( SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000 ) {
		CameraManager.getInstance().enableContentAudioInput(false);
		CameraManager.getInstance().enableSharingContentAudioInput(false);
	}
	Message message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE,
                                                               MessageConstants.VARIABLE_UPDATE,
                                                               "viewpcstopped");
    MessageRegistrar.getInstance().send(message);
  }

	/**
	 * preview a content source
	 */
	public void startPreview(ContentSource preview)
	{
		int		cameraCode = -1;
		// HDX4000 types preview the doc camera; every other system uses the aux camera code.
		if ( SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000) {
			cameraCode = CameraControl.getAUX_CAMERA();
		} else {
			cameraCode = CameraControl.getDOC_CAMERA();
			Trace.traceDebug("Reagan system camera 2 cameraCode = " + cameraCode);
		}

  	/* We validate that the video resolution received from the camera is supported by the camera itself */
		String isAvailableResolution = m_cameraMgr.isContentVideoInputResolutionSupported(cameraCode);

		// Any result other than "device_supported" skips the preview. After startup configuration
		// is done, "device_not_supported" shows VGA_IN_INVALID and any other result shows
		// VGA_SIGNAL_NONE.
		if(isAvailableResolution.equalsIgnoreCase("device_supported"))
		{
			preview.preview();
			if ( SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000 ) {
				CameraManager.getInstance().enableSharingContentAudioInput(false);
				CameraManager.getInstance().enableContentAudioInput(true); // Enable to get camera audio.
			}

			// A failed open returns -1 and leaves the method at once, after preview() and the
			// audio changes have already run and before the layout restore at the end.
			int contentStreamID = m_contentDir.openVideoInput(cameraCode);
			int aspectRatio = m_cameraMgr.getNearCameraAspectRatio(cameraCode);
			if (contentStreamID == -1) {
				Trace.traceDebug("content near preview: open camera io streamID = -1");
				return;
			}

			// The stream ID is kept both here and in the director; stopPreview closes the input
			// using the director's copy.
			m_contentDir.setCameraContentPreviewingStreamID(contentStreamID);
			setContentPreviewingStreamID(contentStreamID);
			m_contentDir.nearAdditionalPreviewStreamStarted(contentStreamID, aspectRatio);

			notifyVideoScreen("viewingpc");
		}
		else
		{
			Trace.traceDebug(this, "bad resolution");
			// Before startup configuration is done, a bad resolution is only traced and no popup
			// appears.
			if (ConfigurationManager.getInstance().isStartupConfigDone())
			{
				if(isAvailableResolution.equalsIgnoreCase("device_not_supported"))
				{
					BigBadMama.showPopupMessage("VGA_IN_INVALID");
				}
				else
				{
					BigBadMama.showPopupMessage("VGA_SIGNAL_NONE");
				}
			}
		}
		// The layout is restored only when the state is SEND_TO_VIEW, and this runs whether or not
		// the preview started.
		if(( SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD) && getState() == SEND_TO_VIEW)
		{
			// Restore dme2 layout to previous one if we start preview from state send_to_view
			restoreDME2PipsLayout();
		}
	}

	public void showPreviewIfAllowed()
	{
		ContentSource source = getNextPlayableSource();			
		// Also requires the Visual Concert device to accept the VGA-in resolution; the device
		// found for VISUAL_CONCERT is cast to VisualConcertDevice. In a conference this previews,
		// otherwise it plays.
		if (source != null &&
			!m_bShowingContentPreview &&
			m_configMgr.getConfigVarBoolean("contentpreview") &&
			source.isVGAInputAttached() &&
			( ((VisualConcertDevice)(DeviceManager.getInstance().
				   		getDevice( Device.VISUAL_CONCERT ) )).validateVGAInResolution() ))
		{
			if (ConferenceStats.getInstance().amIConference() > 0)
        {
				onVCPreview();
			}
			else
        {
				onVCPlay(); // force / start in background
			}
		}
	}

	public boolean isVCLanAvailable()
	{
		boolean bReturn = false;
		if ((findSource("vclan") != null))
		{
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * True only when an active source exists and its name starts with the name of the source found
	 * by the "vclan" prefix.
	 */
	public boolean isVCLanRunning()
	{
		boolean bReturn = false;
		ContentSource vcLanSource = findSource("vclan");
		ContentSource pCurrentSharing = getActiveSource();
		if ( pCurrentSharing != null)
		{
			if(vcLanSource != null &&
				pCurrentSharing.getSourceName().startsWith(vcLanSource.getSourceName()))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	public boolean isVisualConcertAvailable()
	{
		return (findSource("Visual Concert") != null) ;
	}

	public boolean isVisualConcertRunning()
	{
		boolean bReturn = false;
		ContentSource visualConcertSource = findSource("Visual Concert");
		ContentSource pCurrentSharing = getActiveSource();
		if ( pCurrentSharing != null)
		{
			if(visualConcertSource != null &&
				pCurrentSharing.getSourceName().startsWith(visualConcertSource.getSourceName()))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	public boolean isVCCameraDocAvailable()
	{
		boolean bReturn = false;

		if (findSource("doc") != null)
		{
			bReturn = true;
		}
		return bReturn;
	}

	public boolean isVCCameraVcrAvailable() {
		boolean bReturn = false;

		if (findSource("vcr") != null)
		{
			bReturn = true;
		}
		return bReturn;
	}

	public boolean isVCCameraAux1Available()
	{
		boolean bReturn = false;

		if (findSource("aux1") != null)
		{
			bReturn = true;
		}
		return bReturn;
	}

	public boolean isVCCameraAux2Available()
	{
		boolean bReturn = false;

		if (findSource("aux2") != null)
		{
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * On HuangHe systems the "doc" role is looked up under the name "aux", so the same question
	 * maps to a different entry in the list.
	 */
	public boolean isVCCameraDocRunning()
	{
		boolean bReturn = false;
		String docSourceName = "doc";
		if ( SystemType.isHuangHe() ) docSourceName = "aux";
		ContentSource DocSource = findSource(docSourceName);
		ContentSource pCurrentSharing = getActiveSource();

		if ( pCurrentSharing != null)
		{
			if(DocSource != null &&
			pCurrentSharing.getSourceName().startsWith(DocSource.getSourceName()))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	public boolean isVCCameraVcrRunning()
	{
		boolean bReturn = false;
		String vcrSourceName = "vcr";
		if ( SystemType.isHuangHe() ) vcrSourceName= "doc";
		ContentSource vcrSource = findSource(vcrSourceName);
		ContentSource pCurrentSharing = getActiveSource();
		if ( pCurrentSharing != null)
		{
			if(vcrSource != null &&
				pCurrentSharing.getSourceName().startsWith(vcrSource.getSourceName()))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * Compares names exactly, whereas the doc and vcr checks use prefixes; on HuangHe systems
	 * "aux1" maps to "vcr".
	 */
	public boolean isVCCameraAux1Running()
	{
		boolean bReturn = false;
		String aux1SourceName = "aux1";
		if ( SystemType.isHuangHe() ) aux1SourceName = "vcr";
		ContentSource aux1Source = findSource(aux1SourceName);
		ContentSource pCurrentSharing = getActiveSource();

		if ( pCurrentSharing != null)
		{
			if(aux1Source != null &&
				pCurrentSharing.getSourceName().equals(aux1Source.getSourceName()))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * On HuangHe systems "aux2" maps to "com", and the name is compared exactly.
	 */
	public boolean isVCCameraAux2Running()
	{
		boolean bReturn = false;
		String aux2SourceName = "aux2";
		if ( SystemType.isHuangHe() ) aux2SourceName = "com";
		ContentSource aux2Source = findSource(aux2SourceName);
		ContentSource pCurrentSharing = getActiveSource();

		if ( pCurrentSharing != null)
		{
			if(aux2Source != null &&
				pCurrentSharing.getSourceName().equals(aux2Source.getSourceName()))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}
	/**
	 * @param sourceName
	 * Name of the content source
	 * @return
	 * True if content source is running
	 */
	public boolean isSourceRunning(String sourceName)
	{
		boolean bReturn = false;
		ContentSource tempSource = findSource(sourceName);
		ContentSource pCurrentSharing = getActiveSource();

		if ( pCurrentSharing != null)
		{
			if(tempSource != null &&
				pCurrentSharing.getSourceName().startsWith(sourceName))
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	public void setContentStreamID(int id)
	{
		m_contentStreamID = id;
	}

	public int getContentPreviewingStreamID()
	{
		return m_contentPreviewingStreamID;
	}

	public void setContentPreviewingStreamID(int id)
	{
		m_contentPreviewingStreamID = id;
	}

	public int getContentStreamID()
	{
		return m_contentStreamID;
	}

	/**
	 * Checks the sources in the order doc, vcr, aux1, aux2 and returns 2, 3, 4 or 5 for the first
	 * one running, or -1 when none of them is.
	 */
	public int getCurrentContentRunningCameraNumber()
	{
		int nReturn = -1;
		if(isVCCameraDocRunning())
			{
				nReturn = 2;
			}
		else if(isVCCameraVcrRunning())
		{
			nReturn = 3;
		}
		else if(isVCCameraAux1Running())
		{
			nReturn = 4;
		}
		else if(isVCCameraAux2Running())
		{
			nReturn = 5;
		}
		return nReturn;
	}
	/**
	 * Sends a VARIABLE_UPDATE whose payload is the given string; startPreview uses it with
	 * "viewingpc".
	 */
	public void notifyVideoScreen(String strScreenName)
	{
		Message message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE,
                                                               MessageConstants.VARIABLE_UPDATE,
                                                               strScreenName);

		MessageRegistrar.getInstance().send(message);
	}
	/**
	 * Checks that all content source devices are ready to play,
	 * in case a client wants to play one of them
	 */
	public boolean isReadyToPlayContent()
	{
		// Starts as true, so an empty list counts as ready. It becomes false at the first source
		// in any state other than CONNECTED_OR_STOPPING or PLAYING.
		boolean bReturn = true;
		ContentSource pTempSource = null;
		Enumeration enumeration = m_sourceVector.elements();

		while (enumeration.hasMoreElements())
		{
			pTempSource = (ContentSource) enumeration.nextElement();
			if ( pTempSource.getState() != ContentSource.CONNECTED_OR_STOPPING
				&&  pTempSource.getState() != ContentSource.PLAYING)
			{
				Trace.traceDebug(this, "isReadyToPlayContent: not ready: source = "
										+ pTempSource.getSourceName());
				bReturn = false;
				break;
			}
		}
		Trace.traceDebug(this, "isReadyToPlayContent = " + bReturn);
		return bReturn;
	}

	/*
	 * Plays the given source after a short delay, once no content is running
	 */
	public void delayContentStart(String strDelayContentSource)
	{
		// Only one delayed start is tracked; a second call replaces the stored name and timer ID.
		m_delayContentSource = strDelayContentSource;
		m_delayContentTimerID = ThreadTimer.getInstance().subscribe(this, DELAY_CONTENT_TIME, true);
	}

	/**
	 * Each tick of the delay timer checks whether any source is active. Once none is, it plays the
	 * stored source, unsubscribes and returns false; until then it returns true and waits for the
	 * next tick. Ticks from any other timer ID return true unchanged.
	 */
	public boolean update(int timerId)
	{
		boolean bReturn = true;

		if (timerId == m_delayContentTimerID)
		{
			if (getActiveSource() == null)
			{
				onPlay(m_delayContentSource);
				ThreadTimer.getInstance().unsubscribe(this, m_delayContentTimerID);
				bReturn = false;
			}
		}
		return bReturn;
	}

	public String getDME2PipsLayout(){
		return m_strDME2PipsLayout;
	}

	public int getState(){
		return m_state;
	}
	public void setState(int state){
		m_state = state;
	}
	// Saves the current dme2 layout and forces full screen.
  	public void forceDME2PipsFullScreen(int state) {
  		// The current value is saved before it is overwritten; a second call without a restore in
  		// between saves "Full_Screen" itself as the layout to restore.
  		m_strDME2PipsLayout = ConfigurationManager.getInstance().getConfigVar("dme2videomode");
    	m_state = state;
  		ConfigurationManager.getInstance().setConfigVar("dme2videomode",
  													"Full_Screen",
  													false);
  	}
  	//restore last dme2 layout
  	public void restoreDME2PipsLayout() {
    	// Clearing the state first means a later startPreview no longer sees SEND_TO_VIEW and does
    	// not restore the layout again.
    	m_state = -1;
  		ConfigurationManager.getInstance().setConfigVar("dme2videomode",
  													m_strDME2PipsLayout,
  													false);
  	}

}
