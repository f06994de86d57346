package rallavex.presentation.content;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

/*
 * ContentCommConferenceHelper is the helper class 
 * of ContentCommandConferenceMessageHandler.
 * It handles the message from CommandConference.
 * This is a helper class and contains only static methods.
 * So its constructor is defined with protected visibility.
 */

public class ContentCommConferenceHelper {

	//members
	
	//static instance of content manager
	private static ContentManager ms_contentMgr = ContentManager.getInstance();
	//static instance of content director
	private static ContentDirector ms_contentDir = ContentDirector.getInstance();
	//static instance of camera manager
	private static CameraManager ms_cameraMgr = CameraManager.getInstance();
	// static instance of the configuration manager
	private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();

	// debug switch.  should be false for checkin.
	private static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * Default and the only constructor
	 */
	protected ContentCommConferenceHelper() {
	}

	/**
	 * process the message received from CommandConference	
	 * @param message - the message to process
	 */
	protected static void processCommConferenceMsg(Message message) {
		// The type is checked before the count, so a message with no parameters reaches
		// parameterAt(0) first. Any "content" message whose second parameter is not "far" is
		// treated as near end.
		if (message.parameterAt(0).equals("content") &&
				message.parameterCount() >= 4) {
			if (message.parameterAt(1).equals("far")) {
				// content start / stop from far
				// handle the message of content from far end
				processCommConferenceContentFarMsg(message);
			} else {
				// content start / stop from near
				// handle the message of content from near end
				processCommConferenceContentNearMsg(message);
			}
		}
		else if (message.parameterAt(0).equals("connAdded") &&
				message.parameterCount() >= 3) {
			// new call is added
			processCommConferenceConnAddedMsg(message);
		}
	}

	/**
	 * process the message indicate that the content status of 
	 * a far end has been changed
	 * @param message - the message to process
	 */
	protected static void processCommConferenceContentFarMsg(Message message) {
		// Parameter 4 carries the stream ID, so "play" needs at least five parameters; shorter far
		// messages are dropped without any action.
		if (message.parameterCount() >= 5) {
			//handle the content from far end
			if (message.parameterAt(3).equals("play")) {
				// far end starts content
				
				// wake up monitor2 when it is used for content display only
				if (ms_contentDir.isMon2ForContentDisplayOnly() && ms_contentDir.isMon2InSleep()){
					// Index 1 selects monitor2 and false wakes it, matching index 3 for monitor4
					// below.
					ms_contentDir.systemSleep(1,false);
				}

				// wake up monitor4
				if (ms_contentDir.isMon4InSleep()){
					ms_contentDir.systemSleep(3,false);
				}
				
				// A non-numeric stream ID throws NumberFormatException here, before any content
				// state has changed.
				int streamID = Integer.parseInt(message.parameterAt(4));
				ms_contentDir.setPeopleEncoderContentStreamID(streamID);
				// the far end's content is treated as an additional stream
				ms_contentDir.farAdditionalStreamStarted(streamID);
				
				// no content preview when content goes to the VGA monitor
				// or to Visual Concert
				if (ms_configMgr.getConfigVarBoolean("monitorvgacontent") || ms_configMgr.getConfigVarBoolean("visualconcertcontent")) {
					// Preview is only turned off here, never turned back on, so it stays off until
					// some other path sets it.
					ms_contentMgr.setShowContentPreview(false);
				}
				ms_contentMgr.notifyVideoScreen("receivingcontent");
			} else {
				// far end stops content
				ms_contentDir.setPeopleEncoderContentStreamID(-1);
				// Any far action other than "play" counts as a stop, and the encoder stream ID is
				// reset to -1 first.
				ms_contentDir.farAdditionalStreamStopped();
			}
		}
	}

	/**
	 * process the message indicate that the content status of a near 
	 * end has been changed
	 * @param message - the message to process
	 */
	protected static void processCommConferenceContentNearMsg(Message message) {
		// Near messages carry seven parameters, with the stream ID at index 5 and the content
		// stream ID at index 6.
		if (message.parameterCount() >= 7) {
			if (message.parameterAt(3).equals("play")
					|| message.parameterAt(3).equals("preview")) {
				// near end wants to start content
				processCommConferenceContentNearPlayOrPreviewMsg(message);

			} else {
				// near end wants to stop content
				processCommConferenceContentNearStopMsg(message);
			}
		}
	}

	/**
	 * process the message indicate that there is request from near end
	 * to start content
	 * @param message - the message to process
	 */
	private static void processCommConferenceContentNearPlayOrPreviewMsg(
			Message message) {
		// A "preview" that is granted still opens inputs and wakes monitors, but it skips the
		// dual-stream and sending-pc setup, which is done only for "play".
		Trace.traceDebug("processCommConferenceContentNearPlayOrPreviewMsg: entered");
		
		// check to see if this play is a stop-to-play
		
		if (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD){
			// On system types 21 and 23, state 2 of the manager means content is full screen, so
			// the layout goes back to PIP before the new content starts.
			if (ContentManager.getInstance().getState() == ContentManager.VIEW_TO_SEND){
				// switch back to PIP
				ContentManager.getInstance().restoreDME2PipsLayout();
			}
		}

		if(message.parameterAt(4).equals("granted")) {

			// Both IDs are parsed before the source check, so bad numbers throw even when no play
			// was requested.
			int contentStreamID = Integer.parseInt(message.parameterAt(6));
			int streamID = Integer.parseInt(message.parameterAt(5));
			ContentSource source = ms_contentMgr.getPlayRequestedSource();
			// turn off video screen until upper-layer signals otherwise
			if (source != null && message.parameterAt(3).equals("play")) {
				ms_contentMgr.setSendDualStreams(true);
				ms_contentMgr.setShowContentPreview(false);
				source.setState(ContentSource.PLAYING);
				ms_contentMgr.notifyVideoScreen("sendingpc");
			}
			// Without a pending play request there is no source name to map to a device, so
			// nothing else is touched.
			if (null == source) {
				Trace.traceDebug("processCommConferenceContentNearPlayOrPreviewMsg: no content play was requested");
				return;
			}
			String contentSrcName = source.getSourceName();

			// Device 1 together with a "vclan" source, or any device 1 on a non-K80 system, uses
			// the content stream from the message and does not open a camera input.
			int deviceID = CamUtil.convertContentSourceNameToNumber(contentSrcName);

			// wake up monitor2 for content
			if (ms_contentDir.isMon2ForContentDisplayOnly() && ms_contentDir.isMon2InSleep()){
				ms_contentDir.systemSleep(1,false);
			}

			// wake up monitor4
			if (ms_contentDir.isMon4InSleep()){
				ms_contentDir.systemSleep(3,false);
			}

			//if presenting via an outgoing data call, use the stream ID from the message
			if (deviceID == 1 && 
					(contentSrcName.startsWith("vclan") || !SystemType.isK80())) {
				ms_contentMgr.setContentStreamID(contentStreamID);
				ms_contentDir.setPeopleEncoderContentStreamID(contentStreamID);
				ms_contentDir.nearAdditionalStreamStarted(contentStreamID);
			} else {
				//get the content stream id
				
				int cameraStreamID = -1;
				// Types 21 and 23 enable content audio before the input is opened; the matching
				// disable happens in the stop handler only for the doc source.
				if (SystemType.getType() == SystemType.HDX4000HD ||
						SystemType.getType() == SystemType.HDX4000)  {
					ms_cameraMgr.enableSharingContentAudioInput(true);
					ms_cameraMgr.enableContentAudioInput(true);
				}
				/* get the device ID of the video input whose name matches the name of the 
				* content source to be played, open its IO and return a streamID 
				* associated with it to be attached to the appropriate device*/
				cameraStreamID = ms_contentDir.openVideoInput(deviceID);
				
				/* get aspect ratio saved (into camera mgr already) while 
				* content is stopped */
				int aspectRatio = ms_cameraMgr.getNearCameraAspectRatio(deviceID);
				
				// -1 means openVideoInput failed. The method then undoes the play setup made
				// above and returns.
				if (cameraStreamID != -1) {
					// save current camera streamid
					ms_contentDir.setCameraContentStreamID(cameraStreamID);
					// we treat near end's camera as the content	
					ms_contentMgr.setContentStreamID(cameraStreamID);

					ms_contentDir.setPeopleEncoderContentStreamID(cameraStreamID);

					// A pair of -1 IDs means graphics-only display, so no encoder attach is tried.
					if (contentStreamID == -1 && streamID == -1){
						Trace.traceDebug("Content near play granted with -1 -1, which is graphics display on monitor, for VOC");
						Trace.traceDebug("UI needs to place the camera content in the right place");
						
						ms_contentDir.nearAdditionalStreamStarted(cameraStreamID,aspectRatio);

					}else {
						
						// pass in aspect ratio so that we can keep aspect ratio remain the same
						ms_contentDir.nearAdditionalStreamStarted(cameraStreamID,aspectRatio);

						// attach the camera content stream to the content encoder given by 'streamID'
						if (!ms_contentDir.attachContentStreamToContentEncoder(streamID))
						{
							Trace.traceDebug("VOC: content near play granted: attach camera IO to encoder failed");
						} else {
							Trace.traceDebug("VOC: content near play granted: streamID attached to proper display device");
						}
					} 
				} else {
					Trace.traceDebug("VOC: content near play granted: open camera io streamID = " + cameraStreamID);
					if (message.parameterAt(3).equals("play")) {
						ms_contentMgr.setSendDualStreams(false);
						source.setState(ContentSource.CONNECTED_OR_STOPPING);
						ms_contentMgr.notifyVideoScreen("sendpcstopped");
					}
					return;
				}
			}
			// A granted play or preview wakes the UI from the screensaver by posting a "home"
			// screen message.
			IScreenManager screenMgr = (IScreenManager)InterfaceStore.getInstance().get("IScreenManager");
			if (screenMgr != null) {
				if (screenMgr.currentScreen().equalsIgnoreCase("screensaver"))
				{
					Message screenMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
					MessageRegistrar.getInstance().post(screenMessage);
				}
			}            
		} else {
			// play request denied
			ContentSource source = ms_contentMgr.getPlayRequestedSource();
			if (source != null) {
				// A denied request clears the stream ID and dual-stream flag and returns the
				// requested source to state 0, idle.
				ms_contentMgr.setContentStreamID(-1);
				// turn off the flag notifying content thread to send dual streams
				ms_contentMgr.setSendDualStreams(false);
				ms_contentMgr.setShowContentPreview(false);
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
			}
		}
	}

	/**
	 * process the message indicate that there is request from near end
	 * to stop content
	 * @param message - the message to process
	 */
	private static void processCommConferenceContentNearStopMsg(Message message) {
		// The stream is reset and stopped only once the stop is granted, so a
		// denied stop leaves the additional stream running.
		if(message.parameterAt(4).equals("granted")) {
			ms_contentDir.setPeopleEncoderContentStreamID(-1);
			// force content to be back on pips
			if (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD){
				// Argument 3 is passed as given; on types 21 and 23 the content is forced back onto
				// the PIPs.
				ContentManager.getInstance().forceDME2PipsFullScreen(ContentManager.SEND_TO_VIEW);
			}

			ms_contentDir.nearAdditionalStreamStopped();

			// Fallback order is stop-requested source, then active source, then play-requested
			// source, and the first one found goes to state 0.
			ContentSource source = ms_contentMgr.getStopRequestedSource();
			// turn off video screen until upper-layer signals otherwise
			if (source != null) {
				source.setState(ContentSource.CONNECTED_OR_STOPPING);
				ms_contentMgr.notifyVideoScreen("sendpcstopped");
			} else {
				source = ms_contentMgr.getActiveSource();
				if (source != null) {
					source.setState(ContentSource.CONNECTED_OR_STOPPING);
					ms_contentMgr.notifyVideoScreen("sendpcstopped");
				}
				else
				{
					source = ms_contentMgr.getPlayRequestedSource();
					if (source != null) {
						source.setState(ContentSource.CONNECTED_OR_STOPPING);
						ms_contentMgr.notifyVideoScreen("sendpcstopped");
					}
				}
			}				


			// On a K80 every source takes the camera teardown path, not only the named VC cameras.
			if (source != null && 
					(source.getSourceName().equals(ContentConstants.VCCAMERA_DOC) ||
							source.getSourceName().equals(ContentConstants.VCCAMERA_VCR) ||
							source.getSourceName().equals(ContentConstants.VCCAMERA_AUX1) ||
							source.getSourceName().equals(ContentConstants.VCCAMERA_AUX2) || SystemType.isK80()))
			{
				Trace.traceDebug("VOC: content near stop granted: content source is camera");
				
				// Index 6 is read into cameraStreamID here, but the input that gets closed is the
				// one saved by setCameraContentStreamID when play was granted.
				int cameraStreamID = Integer.parseInt(message.parameterAt(6));
				int streamID = Integer.parseInt(message.parameterAt(5));

                ms_contentDir.getCurrentCameraStreamID();

				/* detach/remove camera io from host stream/encoder to which it's 
				 * currently attached */
				if (ms_contentDir.detachContentStreamFromContentEncoder(streamID)){
					Trace.traceDebug("VOC: content near stop granted: detach camera IO from encoder successful");
				}

				/*this is because if content is stop on remote side after granted play on this end
				the IO is still opened..*/
				Trace.traceDebug("VOC: content near stop granted: close camera io as content");
				
				ms_contentDir.closeVideoInput(ms_contentDir.getCameraContentStreamID());

				if (source.getSourceName().equals(ContentConstants.VCCAMERA_VCR))
				{
					ms_cameraMgr.enableVCRAudioInput(false);
				}
				else if (source.getSourceName().equals(ContentConstants.VCCAMERA_AUX1))
				{
					ms_cameraMgr.enableContentAudioInput(false);
				}
				else if (source.getSourceName().equals(ContentConstants.VCCAMERA_DOC))
				{
					if (SystemType.getType() == SystemType.HDX4000HD ||
							SystemType.getType() == SystemType.HDX4000)
					{
						ms_cameraMgr.enableContentAudioInput(false);
						ms_cameraMgr.enableSharingContentAudioInput(false);
					}				
				}

			}

			// A pending stop-to-play restarts playback only after the old source has been torn
			// down.
			if (ms_contentMgr.isStopToPlay()){
				ms_contentMgr.onVCPlay();
				ms_contentMgr.setStopToPlay(false);
			}

			IWeathermanManager wm = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
			// This assumes the interface store always holds an IWeathermanManager; if it returns
			// null this line throws.
			if (wm.isWeathermanDelayedStart()){
				wm.EnableWeatherman(true);
			}


		} else {
			Trace.traceInfo("near STOP request denied");

			ContentSource source = ms_contentMgr.getStopRequestedSource();
			if (source != null) {
				// the stop request was denied, so the source keeps playing
				source.setState(ContentSource.PLAYING);
				ms_contentMgr.notifyVideoScreen("sendingpc");
			}
		}

	}

	/**
	 * process the message indicate that a new call is being added
	 * @param message - the message to process
	 */
	private static void processCommConferenceConnAddedMsg(Message message) {
		// Only connections added with offset "0" stop the active source; other offsets leave
		// content running.
		if (message.parameterCount() >= 2 &&
				"0".equals(message.parameterAt(1))) {
			// a call is added by AV, the connOffset is 0

			// stop active source if it has not stopped itself 
			// in processCommConferenceContentNearStopMsg()
			ContentSource source = ms_contentMgr.getActiveSource();
			if (source != null) {
				source.stop();
			}
		}
	}

}
