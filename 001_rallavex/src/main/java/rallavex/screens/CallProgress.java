/*
 * Runs the call-progress screen: it picks a one-, two- or three-peer layout, shows per-connection
 * progress balls and status labels, rings while connections are pending, and leaves or hangs up
 * when calls settle or go silent. getScreenDef sets m_nNumberConnections from conference
 * statistics. That count then bounds every loop over m_videoInfo and over the ball widgets. init
 * subscribes to messages and to a repeating ThreadTimer, so two paths drive the screen:
 * update(Message) handles label text, connection status, ringing notices and hang-up buttons, and
 * update(int) runs the ring and bail-out countdowns. allowScreenChange holds the screen while
 * connections are pending, unless onCallHangup has forced a leave.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionProfile;
import rallavex.constants.FeatureSet;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.control.PVideoComponent;
import rallavex.framework.VideoScreenPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;

/**
 * Implements ITimerListener so the repeating timer subscribed in init calls update(int) on every
 * tick.
 */
final public class CallProgress extends VideoScreenPanel implements
		ITimerListener {
	private static final boolean DEBUG_OUTPUT = false;
	private static final String SCREEN_ONE = "callprogresssingle";
	private static final String SCREEN_TWO = "callprogressmutil2";
	private static final String SCREEN_THREE = "callprogressmutil3";
	private static final String VIDEO_NEAR = "VideoNear";
	private static final String VIDEO_FAR = "VideoFar";
	private static final String VIDEO_FAR_1 = "VideoFar1";
	private static final String VIDEO_FAR_2 = "VideoFar2";
	private static final String VIDEO_FAR_3 = "VideoFar3";
	private static final String VIDEO_BACKGROUND = "VideoBackground";
	/**
	 * Timer period; the ring check runs every PLAY_RING_SOUND_COUNT ticks, and a hang-up follows
	 * BAILOUT_OF_CALL_COUNT ticks with no status message.
	 */
	private final static int TIMER_UPDATE_MILLIS_SECOND = 1000;
	private final static int PLAY_RING_SOUND_COUNT = 5;
	private final static int BAILOUT_OF_CALL_COUNT = 120;
	/**
	 * Evaluates to 30, the highest number of ball names hideDaBalls probes for each connection
	 * slot.
	 */
	public final static int MAX_NUMBER_CALLS = Math.max(23, 30);
	
	private final ConferenceStats m_stats = ConferenceStats.getInstance();
	private final String m_ringCommand = SystemSetting.getRingingTone();
	/**
	 * Decremented each tick and reset to 5 after each ring check; a ringing COMM_CALL sets it to 0
	 * so the next tick rings.
	 */
	private int m_playRingWavCountDown = PLAY_RING_SOUND_COUNT;
	/**
	 * Reset by every VARIABLE_UPDATE and API_CONNECTIONSTATUS message; when it reaches zero,
	 * onCallHangup runs.
	 */
	private int m_bailOutOfConnectionCountDown = BAILOUT_OF_CALL_COUNT;
	/**
	 * Cleared once allowScreenChange lets the screen go, and set again by a later ringing
	 * notification.
	 */
	private boolean m_playSound = true;
	/**
	 * Starts at the feature-set maximum, but getScreenDef overwrites it with 1, 2 or 3, which
	 * keeps the loops inside the three-slot m_videoInfo.
	 */
	private int m_nNumberConnections = FeatureSet.getMaxConference();
	/**
	 * Set only when hanging up with no conference, so allowScreenChange stops blocking even while
	 * connections are still pending.
	 */
	private boolean m_forceLeave = false;
	/**
	 * Counts playRinging calls made while connections were pending; allowScreenChange rings once
	 * itself while this is still zero.
	 */
	private int m_ringCount = 0;
	private long m_timerID = ThreadTimer.INVALID_ID;
	private CameraManager m_cameraMgr;
	/**
	 * Stays null until showVideoForConnection builds the far video widget; contentStateChanged
	 * tests it so that build happens once.
	 */
	private Widget m_farVideoWidget = null;
	private ContentDirector m_contentDir = ContentDirector.getInstance();
	
	/**
	 * Pairs a layout slot's background widget with the connection ID first reported for that slot.
	 */
	private class CallProgressVideoInfo {
		protected Widget m_widget;
		protected String m_strConnID;
	};
	private CallProgressVideoInfo[] m_videoInfo = new CallProgressVideoInfo[3];

	public CallProgress() {
	}

	/**
	 * Builds the near and first far video windows and blue, disabled placeholder panels for the
	 * backgrounds and the second and third far names; all other names go to the base class.
	 */
	public ICustom getCustomControl(String name, Point point) {
		Dimension screenSize = ScreenSetting.getContentSize();
		ICustom custom = null;

		if (name.equals(VIDEO_NEAR)) {
			VideoWindow window = new VideoWindow(0, 8);
			window.setDescription(VIDEO_NEAR);
			window.setEnabled(false);
			custom = window;
		} else if (name.equals(VIDEO_FAR_1)) {
			VideoWindow window = new VideoWindow(1, 4);
			window.setEnabled(false);
			window.setDescription(VIDEO_FAR_1);
			custom = window;
		} else if (name.startsWith(VIDEO_BACKGROUND) || name.equals(VIDEO_FAR_2)
				|| name.equals(VIDEO_FAR_3)) {
			PPanel otherPanel = new PPanel();
			otherPanel.setEnabled(false);
			otherPanel.setBackground(Color.blue);
			custom = new CustomAdapter(otherPanel);
		} else {
			custom = super.getCustomControl(name, point);
		}

		return custom;
	}

	public int getNumberConnections() {
		return m_nNumberConnections;
	}

	/**
	 * Takes the larger of the conference count and the dialing endpoint count, so 1 in conference
	 * with 2 dialing gives the two-peer layout, and 5 gives the three-peer layout.
	 */
	public final String getScreenDef() {
		int count = m_stats.amIConference();
		int dialingEndpoints = CallHandler.getInstance().getNumberOfDialingEndpoints();
		count = Math.max(count, dialingEndpoints);
		// The dialing count is consumed here, so a later call reflects only the conference count
		// unless new endpoints are dialed.
		CallHandler.getInstance().resetNumberOfDialingEndpoints();
		
		String strScreenDef = SCREEN_ONE;

		switch (count) {
		case 0:
		case 1:
			strScreenDef = SCREEN_ONE;
			m_nNumberConnections = 1;
			break;

		case 2:
			strScreenDef = SCREEN_TWO;
			m_nNumberConnections = 2;
			break;

		default:
			strScreenDef = SCREEN_THREE;
			m_nNumberConnections = 3;
			break;
		}

		return strScreenDef;
	}

	/**
	 * Action buttons whose variable starts with "daball" are added hidden; they appear only once
	 * updateBall gives them an image.
	 */
	public boolean add(Widget widget) {
		boolean bWidgetAdded = false;

		if (widget != null) {
			switch (widget.getType()) {
			case WidgetType.ACTIONBTN:
				String widgetName = widget.getVariable();
				PComponent component = (PComponent) widget
						.getComponent();

				if (widgetName != null && widgetName.startsWith("daball")) {
					component.setVisible(false);
					component.setDoNotRepaintParent(true);
				}

				break;
			}

			bWidgetAdded = super.add(widget);
		}

		return bWidgetAdded;
	}

	public void init() {
		super.init();
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_CONNECTIONSTATUS, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CALL, this);
		MessageRegistrar.getInstance().subscribeRemote(7, this);
		MessageRegistrar.getInstance().subscribeRemote(31, this);

		m_timerID = ThreadTimer.getInstance().subscribe(this,
				TIMER_UPDATE_MILLIS_SECOND, true);

		// Refreshes progress only in a multi-peer layout where fewer connections are pending than
		// there are slots.
		if(m_nNumberConnections > 1 && (m_nNumberConnections - getPendingConnection().size() > 0 )){
			updateAllConnections();
		}
		m_cameraMgr = CameraManager.getInstance();
		m_cameraMgr.enableCameraPTZ("near");
		
		m_contentDir.addContentListener(this);
		
		// Creates one slot per shown connection and binds it to the matching background widget;
		// the slot's connection ID stays null until a status message fills it.
		for (int i=0; i < m_nNumberConnections; i++) {
			m_videoInfo[i] = new CallProgressVideoInfo();
			m_videoInfo[i].m_widget = findWidgetVariable(VIDEO_BACKGROUND + i);
		}
		if (m_nNumberConnections > 1) {
			PVideoComponent.setVideoBackgroundColor(Color.blue);
		}
		
		// Clears content video panels and forces full-screen encoding while this screen is up;
		// removeAll turns it back off.
		m_contentDir.removeVideoPanels();
		m_contentDir.forceFullScreenEncode(true);
	}

	/**
	 * Disables near-camera PTZ before tearing down, then reuses removeAll before the base thread
	 * cleanup.
	 */
	public void removeAllThread() {
		m_cameraMgr.disableCameraPTZ("near");
		removeAll();
		super.removeAllThread();
	}

	public void removeAll() {
		m_contentDir.forceFullScreenEncode(false);
		int count = m_stats.amIConference();
		// For each connection of the active conference that has no call IDs, the statistics are
		// dumped before the widgets are removed.
		if (count > 0) {
			String confID = m_stats.getActiveConference();
			String[] allConns = m_stats.getAllConnectionIDs(confID);
			String connectionID = null;

			if (allConns != null) {
				for (int i = 0; i < allConns.length; i++) {
					connectionID = allConns[i];
					String[] callIDs = m_stats.getAllCallIDs(connectionID);

					if (callIDs == null || callIDs.length <= 0) {
						m_stats.dumpStats();
					}
				}
			}

		}
		super.removeAll();
		m_contentDir.removeContentListener(this);
	}

	public boolean allowScreenChange(String screenName) {
		boolean bAllowScreenChange = true, bConnectionsPending = false;
		int numCon = 0;

		// Pending connections block the change unless a forced leave is set; with pending
		// connections and no forced leave, the method returns false.
		bConnectionsPending = m_stats.connectionsPending();
		numCon = m_stats.amIConference();

		if (bConnectionsPending == true && m_forceLeave == false) {
			bAllowScreenChange = false;
			
			// Reflows only when the conference has more peers than slots, the target is
			// callprogress, and the layout is below three, e.g. 2 slots with 3 peers.
			if (m_nNumberConnections < numCon) {
				if ("callprogress".equals(screenName) == true
						&& m_nNumberConnections < 3) {
					/*
					 * Moving to the callprogress screen with more peers than
					 * shown: reflow the screen.
					 */
					updateScreenDef();
				}
			}
		} else {

			/*
			 * Play the ring once here if it has not rung yet.
			 */
			if (m_ringCount == 0 && m_nNumberConnections == numCon) {
				// Resetting this counter means a playRinging call with nothing pending begins its
				// three-call countdown again.
				m_ringWithPendingConnection = 0;
				this.playRinging();
			}
			// Stops the timer from ringing; any allowed change returns true here.
			m_playSound = false;
			return true;
		}

		return bAllowScreenChange;
	}

	/**
	 * Swaps the layout under a screen lock: removes widgets from the front until none remain,
	 * recomputes the layout, reloads it, hides every ball, and rebuilds the slots before
	 * refreshing progress.
	 */
	private void updateScreenDef() {
		lockScreen(true);

		// Remove the old screen definition
		while (m_vectorWidget.size() > 0) {
			remove((Widget) m_vectorWidget.elementAt(0));
		}
		String strScreenDef = getScreenDef();

		// Now load the new one
		loadScreenDefination(ScreenBuilder.getFullPath(strScreenDef));
		hideDaBalls();
		for (int i = 0; i < m_nNumberConnections; i++) {
			m_videoInfo[i] = new CallProgressVideoInfo();
			m_videoInfo[i].m_widget = findWidgetVariable(VIDEO_BACKGROUND + i);
		}
		repaint();
		updateAllConnections();
		lockScreen(false);
	}

	/**
	 * Asks the statistics to update call progress for every connection of the active conference;
	 * nothing happens when it returns no IDs.
	 */
	private void updateAllConnections() {
		String[] allConn = m_stats.getAllConnectionIDs(m_stats
				.getActiveConference());

		if (allConn != null) {
			for (int i = 0; i < allConn.length; i++) {
				String connID = allConn[i];
				m_stats.updateCallProgress(connID);
			}
		}
	}

	public boolean addToBack() {
		return false;
	}

	public void update(Message message) {
		switch (message.getIdentifier()) {
		case MessageConstants.VARIABLE_UPDATE: {
			// Any variable update counts as activity and restarts the bail-out countdown.
			m_bailOutOfConnectionCountDown = BAILOUT_OF_CALL_COUNT;
			if (message.parameterCount() >= 2) {
				String widgetName = message.parameterAt(0);
				String strStatus = message.parameterAt(1);
				Widget currentWidget = findWidgetVariable(widgetName);

				if (currentWidget != null) {
					switch (currentWidget.getType()) {
					case WidgetType.LABEL:
						updateStatusText((WidgetLabel) currentWidget, strStatus);
						break;
					}
				}
			}
			break;
		}
		case MessageConstants.API_CONNECTIONSTATUS:
			m_bailOutOfConnectionCountDown = BAILOUT_OF_CALL_COUNT;
			onAPIConnectionStatus(message);
			break;

		case MessageConstants.COMM_CALL:
			// Only when sound was stopped: a third parameter starting with "ringing" turns ringing
			// back on, and the zero countdown drops to -1 on the next tick and rings.
			if (!m_playSound && message.parameterCount() > 2) {
				String param = message.parameterAt(2);
				if (param != null && param.startsWith("ringing")) {
					m_playSound = true;
					m_playRingWavCountDown = 0;
				}
			}
			break;

		case MessageConstants.REMOTEBUTTON_PRESS:
			ButtonPressed buttonPressed = (ButtonPressed) message.getPayload();
			// The hang-up decision reads the button function, 7 or 31, matching the two remote
			// subscriptions made in init.
			if (buttonPressed.getButtonFunction() == 7
					|| buttonPressed.getButtonFunction() == 31) {
				
				/*
				 * Decided by button function, not button id.
				 */
				onCallHangup();
			}
			break;
		}
	}

	/**
	 * Reads parameter 1 as connection ID, 3 as slot index, 4 as call ID and 6 as ball value; index
	 * "1" and call "2" address widget daball1_2, and a value of 50 shows cpfill_sm2.png.
	 */
	private void onAPIConnectionStatus(Message message) {
		if (message != null) {
			String[] parameters = message.getParameters();

			if (parameters != null && parameters.length > 6) {
				String strIndex = parameters[3];
				String strCallID = parameters[4];
				String strVideoType = parameters[6];
				String widgetName = "daball" + strIndex + "_" + strCallID;

				Widget currentWidget = findWidgetVariable(widgetName);

				if (currentWidget != null) {
					switch (currentWidget.getType()) {
					case WidgetType.ACTIONBTN:
						int nWidgetIndex = rallavex.util.Math.atoi(strIndex);
						// Only the first status seen for a slot records its connection ID, and
						// that is the point where far video is checked.
						if (   m_videoInfo[nWidgetIndex] != null 
							&& m_videoInfo[nWidgetIndex].m_strConnID == null) 
						{
							m_videoInfo[nWidgetIndex].m_strConnID = parameters[1];
							checkForFarVideo(m_videoInfo[nWidgetIndex].m_strConnID);
						}
						int state = rallavex.util.Math.atoi(strVideoType);
						updateBall((WidgetActionButton) currentWidget, state);
						break;
					}
				}
			}
		}
	}

	/**
	 * Handles only this screen's timer ID. Example: after five ticks, the ring countdown reaches
	 * 0, a ring plays if enabled, and the screen leaves if all conference calls are audio-only and
	 * none are pending.
	 */
	public boolean update(int refID) {
		int nPendingConnections = 0;
		if (refID == m_timerID) {
			nPendingConnections = getPendingConnection().size();
			
			m_playRingWavCountDown--;

			if (m_playRingWavCountDown <= 0) {
				m_playRingWavCountDown = PLAY_RING_SOUND_COUNT;

				if (m_playSound == true) {
					playRinging();
				}

				int amIConference = m_stats.amIConference();
				m_stats.amIVideoConference();
				int amIAudioConference = m_stats.amIAudioConference();

				if (amIConference > 0 && amIConference == amIAudioConference
						&& nPendingConnections == 0) {
					// Returns false after requesting the screen change.
					leaveThisScreen();
					return false;
				}
			}
			m_bailOutOfConnectionCountDown--;
			// A full 120 ticks without a status or variable message hangs up the call.
			if (m_bailOutOfConnectionCountDown <= 0) {
				onCallHangup();
			} else if (m_bailOutOfConnectionCountDown < 10) {
				;
			}

			return true;
		}

		return false;
	}
	
	/**
	 * Falls back to the pending list of conference ID "-1" when the active conference has none
	 * pending.
	 */
	private PVector getPendingConnection(){
		PVector pendingConn = null;
		pendingConn = m_stats.getPendingConnectionIDs(m_stats.getActiveConference());
		if(pendingConn.size()==0){
			pendingConn = m_stats.getPendingConnectionIDs("-1");
		}
		return pendingConn;
	}
	
	private int m_ringWithPendingConnection = 0;
	/**
	 * With pending connections, it rings if CallHandler allows the profile's call type and passes
	 * whether an incoming profile was found. With nothing pending, the first two calls return and
	 * the third leaves the screen.
	 */
	private void playRinging() {
		if(getPendingConnection().size()>0){
			boolean bFoundDiriction = false;
			m_ringCount++;
			ConnectionProfile profile = null;
	
			for (int i = 0; i < this.getPendingConnection().size() && bFoundDiriction == false; i++) {
				profile = m_stats.getProfile((String) getPendingConnection().get(i));
	
				if (profile != null && profile.incoming()) {
					bFoundDiriction = true;
					break;
				}
			}
			// profile ends as the incoming pending profile if there is one, otherwise the last
			// pending profile read, and it is dereferenced here when not null.
			if(profile != null && CallHandler.getInstance().playRingTone(profile.getCallType())){
				NativeAccess.playRingTone(bFoundDiriction);
			}
		}else{			
			m_ringWithPendingConnection++;
			if(m_ringWithPendingConnection<3){
				return;
			}
			leaveThisScreen();
		}
	}
	
	/**
	 * Goes home when there is no conference or no connected connection; otherwise goes to the near
	 * screen.
	 */
	private void leaveThisScreen(){
		// Switch to the home screen, or to the near screen when connected
		String[] params = new String[1];
		params[0] = null;
		if (m_stats.amIConference() == 0 || m_stats.connectedConnnections() ==0) 
		{
			params[0] = "home";
		} else{
			params[0] = "near";
		}
		post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params));
	}
	
	/**
	 * No conference: hang up, force the leave and go home. One peer: plain hang-up. More peers:
	 * hang up each pending call by ID.
	 */
	private void onCallHangup() {
		switch (m_stats.amIConference()) {
		case 0:
			CallHandler.getInstance().hangup();
			m_forceLeave = true;
			post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home"));
			break;

		case 1:
			CallHandler.getInstance().hangup();
			break;

		default:{
			/*
			 * More than one peer: hang up every pending connection and
			 * leave this screen if there is none.
			 */
			String callID = null;
			String confID = m_stats.getActiveConference();
			PVector cons = m_stats.getPendingConnectionIDs(confID);

			for (int i = 0; i < cons.size(); i++) {
				callID = (String) cons.get(i);
				CallHandler.getInstance().hangup(callID);
			}
			if(cons.size()==0){
				leaveThisScreen();
			}
			break;
		}
		}
	}

	/**
	 * For each slot, hides daball<i>_0, daball<i>_1 and so on by passing -1. It stops at the first
	 * missing name or after 30 names.
	 */
	public void hideDaBalls() {
		int nBallCount = 0;

		boolean bStatus = true;

		for (int i = 0; i < m_nNumberConnections; i++) {
			nBallCount = 0;
			bStatus = true;

			while (nBallCount < MAX_NUMBER_CALLS && bStatus == true) {
				bStatus = updateBall(i, nBallCount, -1);
				nBallCount++;
			}
		}
	}

	/**
	 * Looks a label up by variable name and routes it to the WidgetLabel overload; other widget
	 * types are ignored.
	 */
	private boolean updateStatusText(String strWidgetName, String strText) {
		boolean bDone = false;
		Widget widgetContainer = findWidgetVariable(strWidgetName);

		if (widgetContainer != null) {
			switch (widgetContainer.getType()) {
			case WidgetType.LABEL:
				updateStatusText((WidgetLabel) widgetContainer, strText);
				break;
			}
		}

		return bDone;
	}

	/**
	 * Updates the label under a screen lock that the finally block always releases, even if
	 * setText or repaint throws.
	 */
	private boolean updateStatusText(WidgetLabel currentWidget, String strText) {
		boolean bDone = false;

		try {
			lockScreen(true);

			if (currentWidget != null) {

				String strExistingLabel = currentWidget.getText();

				// Suppress the H.323 status text.
				if (strText != null) {
					String strH323 = "IP H.323";

					for (int j = 0; j < 4; j++) {
						// && binds tighter than ||, so this matches "IP H.323 0" through "IP H.323
						// 3", or exactly the nine-character "IP H.323:". Either one blanks the
						// label.
						if (strText != null
								&& (strText.equals(strH323 + " " + j) || strText
										.equals(strH323 + ":")
										&& strText.length() == 9)) {
							strText = null;
							break;
						}
					}
				}

				if (strText == null) {
					currentWidget.setText("");
					currentWidget.getComponent().repaint();
				} else {
					// Repaints only when the text changed, which avoids a redraw on repeated
					// identical status.
					if (strText.equals(strExistingLabel) == false) {
						currentWidget.setText(strText);
						currentWidget.getComponent().repaint();
					}
				}

				bDone = true;
			}
		} finally {
			lockScreen(false);
		}

		return bDone;
	}

	/**
	 * Builds the name daball<i>_<n> and returns false when that widget is missing or is not an
	 * action button; hideDaBalls relies on this to stop.
	 */
	public boolean updateBall(int i, int nStateValue, int nVideoType) {
		String widgetName = "daball" + i + "_" + nStateValue;
		boolean bDone = false;
		Widget widgetContainer = findWidgetVariable(widgetName);

		if (widgetContainer != null) {
			switch (widgetContainer.getType()) {
			case WidgetType.ACTIONBTN:
				bDone = updateBall((WidgetActionButton) widgetContainer,
						nVideoType);
				break;
			}
		}

		return bDone;
	}

	/**
	 * Values 0, 25, 50, 75 and 100 select the five fill images; any other value, including -1,
	 * hides the ball. It returns true for every valid widget.
	 */
	public boolean updateBall(WidgetActionButton currentWidget, int nVideoType) {
		String strImage = null;
		boolean bDone = false;

		if (currentWidget != null && currentWidget.isValid()) {
			strImage = null;
			bDone = true;

			switch (nVideoType) {
			case 0:
				strImage = "cpfill_sm0.png";
				break;

			case 25:
				strImage = "cpfill_sm1.png";
				break;

			case 50:
				strImage = "cpfill_sm2.png";
				break;

			case 75:
				strImage = "cpfill_sm3.png";
				break;

			case 100:
				strImage = "cpfill_sm4.png";
				break;
			}

			PComponent.lockScreen(true, currentWidget.getComponent());

			if (strImage == null) {
				currentWidget.getComponent().setVisible(false);
			} else {
				currentWidget.setImage(strImage);

				if (currentWidget.getComponent().isVisible() == false) {
					currentWidget.getComponent().setVisible(true);
				}

			}

			PComponent.lockScreen(false, currentWidget.getComponent());
		}

		return bDone;
	}

	public void prePaintInit() {
		
		
		// Starts content tracking of video commands before the first paint.
		if (m_contentDir != null) {
			m_contentDir.startTrackingVideoCommands(0);
		}
	}
	
	public void setSize(Dimension d) {
		// Ignores the requested size; this screen always takes the full screen size, and
		// setLocation pins it at the origin.
		super.setSize(ScreenSetting.getFullScreenSize());
	}

	public void setLocation(Point locToSet) {
		super.setLocation(new Point(0, 0));
	}
	
	public void contentStateChanged() {
		super.contentStateChanged();
		// The first time far video appears, it is shown for the conference's incoming speaker
		// connection.
		if (m_contentDir.getFarVideoCount() > 0 && m_farVideoWidget == null) {
			String connID = m_stats.getIncomingSpeakerConnID(m_stats.getActiveConference()); 
			if (connID != null) {			
				showVideoForConnection(connID);
			}
		}
	}
	
	private void checkForFarVideo(String connID) {
		if (m_contentDir.getFarVideoCount() > 0) {
			String confID = m_stats.getActiveConference();
			String activeConnID = m_stats.getIncomingSpeakerConnID(confID);
			// Only a connection that is the current incoming speaker gets the far video.
			if (activeConnID != null && activeConnID.equals(connID)) {
				showVideoForConnection(activeConnID);
			}
		}
	}
	
	private void showVideoForConnection(String connID) {
		Widget widget = null;
		
		// When several slots hold the same connection ID, the last one wins.
		for (int i=0; i < m_nNumberConnections; i++) {
			if (m_videoInfo[i].m_strConnID != null && m_videoInfo[i].m_strConnID.equals(connID)) {
				widget = m_videoInfo[i].m_widget;
			}
		}
		
		// The VideoFar1 lookup prevents a second replacement. The background widget is removed, a
		// copy is created with definition element 3 set to VideoFar1, and m_farVideoWidget is
		// stored.
		if (widget != null && findWidgetVariable(VIDEO_FAR_1) == null) {
			lockScreen(true);
			// re-create the connection's background widget as the far video window
			remove(widget);
			PVector widgetDefinition = widget.getDefinition();
			widgetDefinition.setElementAt(VIDEO_FAR_1, 3);
			m_farVideoWidget = createWidget(widgetDefinition);
			lockScreen(false);						
		}
	}
}
