package rallavex.screens.videoscreen;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionEncrypt;
import rallavex.constants.GUIFont;
import rallavex.control.PVideoComponent;
import rallavex.framework.ContentPanel;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.message.MessageFactory;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.CallProgress;
import rallavex.screens.ClosedCaption;
import rallavex.screens.ScreenManager;
import rallavex.util.ITimerListener;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * The panel for the video screen.
 */
public final class VideoScreenManager extends VideoScreenPanel implements
		ITimerListener, ComponentListener, IVideoScreenDeviceListener, IPreset
{
	private static String ms_lastControlString = "near";
	private ClosedCaption m_closedCaptionPanel = null;

	/**
	 * Looked up once, when the object is built; every conference query in this class goes through
	 * this instance.
	 */
	private final ConferenceStats m_confStats = ConferenceStats.getInstance();

	private TVBar m_TVBar = null;

	private MiniBar m_MiniBar = null;

	private Widget m_monitor1Widget = null;
	private Widget m_monitor2Widget = null;
	private Widget m_monitor3Widget = null;

	private boolean m_bShowTimeElapsed = false;
	private boolean m_bShowLocalTime = false;
	private boolean m_farSiteCallerIDShown = false;
	private boolean m_bHideVideoUntilReady = false;
	private boolean m_loaded = false;
	private boolean m_bLargeStatusIconPanelShown = false;

	public String m_controlString = "near";
	private String m_timeInCallText = "";
	private String m_encryptionMsg = null;

	private String m_videoScreenText = "";
	private String m_videoScreenVideoAvailableText = "";
	private String m_otherInfoText = "";
	private String m_farSiteCallerID = "";

	private String[] m_videoScreenTextLine = { "", "", "" };

	/**
	 * Timer ids are -1 while no timer is subscribed. The subscribe-or-reset methods below rely on
	 * this to tell a first start from a restart.
	 */
	private int m_videoTextTimer = -1;
	private int m_MainTimerID = -1;
	private int m_SecondaryTimerID = -1;
	private int m_farSiteCallerIDDisplayTime = 0;
	private int m_farSiteCallerIDTimer = -1;
	private int m_timeInCallTimerID = -1;
	private int m_nTimerInterval = 1000;

	private int m_videoPanelLayoutMode = 0;

	private long m_lastElapsedHours = 0;
	/**
	 * These start at -1 so the first elapsed-time update always differs from them and produces
	 * text.
	 */
	private long m_lastElapsedMins = -1;
	private long m_lastElapsedSecs = -1;

	/**
	 * Builds the video widgets from the layout mode on the first call only (guarded by m_loaded).
	 * On every call it then maps controlName to m_controlString. Button-like names post a message
	 * and return early. Only "far" and "near" go on to the encryption and call-progress checks.
	 */
	public PVector loadDefination(String defName, String controlName)
	{
		PVector stdName = null;
		String MVPanelPosition = "";
		String MVPanelSize = "";
		String customOption = "";
		PVector widgetArgs = null;

		Trace.traceDebug(true, "calculateNewDisplayMode1");

		if (!m_loaded)
		{
			// The layout mode is fixed at first load. Later calls keep the widgets made here even
			// if the display mode would now work out differently.
			m_videoPanelLayoutMode = calculateNewDisplayMode(false);

			stdName = loadDefination(defName);

			// Mode 1 gives two side-by-side monitors, 2 gives a main view with two PIPs, 3 gives a
			// main view with one PIP, and any other value gives one full-screen widget.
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
				PVideoComponent pvc = (PVideoComponent) m_monitor1Widget
						.getComponent();
				// A null component just skips setting the source mask. The widget is still kept.
				if (pvc != null)
					pvc.setSourceMask(12);
				m_monitor2Widget = createVideoWidget(
						VScreenConstants.DME_2_PIP_RIGHT_TOP_POSITION,
						VScreenConstants.DME_2_PIP_RIGHT_TOP_SIZE, "VideoMonitor2");
				pvc = (PVideoComponent) m_monitor2Widget.getComponent();
				if (pvc != null)
					pvc.setSourceMask(12);

				// In two-PIP mode only the first two monitors get source mask 12; the third keeps
				// whatever createVideoWidget gives it.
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

			// Set after the widgets are built, so a repeat call never creates a second set of
			// widgets.
			m_loaded = true;

		}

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
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("camera");
			String[] args = { "camera" };
			// Each forwarded button posts message 9/43 carrying the button name and the
			// ButtonPressed looked up from the remote-control manager.
			post(MessageFactory.getInstance().getMessage(9, 43, args, bp));
			return stdName;
		}
		else if (controlName.equals("graphicsbutton"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("graphics");
			String[] args = { "graphicsbutton" };
			post(MessageFactory.getInstance().getMessage(9, 43, args, bp));
			return stdName;
		}
		else if (controlName.equals("sendpcbutton"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("sendpc");
			String[] args = { "sendpcbutton" };
			post(MessageFactory.getInstance().getMessage(9, 43, args, bp));
			return stdName;
		}
		else if (controlName.equals("snapshot"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("snapshot");
			String[] args = { "snapshot" };
			post(MessageFactory.getInstance().getMessage(9, 43, args, bp));
			return stdName;
		}
		else if (controlName.equals("preset"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("preset");
			// Here the argument is the button's own text rather than a fixed name. bp must not be
			// null at this point.
			String[] args = { bp.getButtonText() };
			post(MessageFactory.getInstance().getMessage(9, 43, args, bp));
			return stdName;
		}
		else if (controlName.equals("viewpc"))
		{
			m_controlString = "near";
			ButtonPressed bp = RemoteControlManager.getInstance()
					.getButtonPressed("viewpc");
			String[] args = { bp.getButtonText() };
			post(MessageFactory.getInstance().getMessage(9, 43, args, bp));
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
			// Restores the control target saved in ms_lastControlString. Its initial value is
			// "near".
			m_controlString = ms_lastControlString;
			return stdName;
		}
		else
		{
			m_controlString = "near";
			// other buttons we don't care
			return stdName;
		}

		// check the video is ready
		ContentPanel comp = ScreenManager.getInstance().getContentPanel();

		if (comp instanceof CallProgress)
		{
			int encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
			// Status 3 leaves m_encryptionMsg unchanged; any other status replaces it with the
			// matching text.
			if (encryptStatus != 3)
			{
				m_encryptionMsg = ConnectionEncrypt.getEncryptionStatusText(encryptStatus);
				Trace.traceDebug(new StringBuffer(
						"VideoScreen Encryption status set to ").append(m_encryptionMsg).toString());
			}

			CallProgress cp = (CallProgress) comp;
			int calls = cp.getNumberConnections();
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

	/**
	 * Starts the 10-second main timer on first use and restarts its countdown afterwards, so
	 * repeated calls never subscribe twice.
	 */
	private void resetMainTimer()
	{
		if (m_MainTimerID == -1)
		{
			m_MainTimerID = ThreadTimer.getInstance().subscribe(this, 10000, false);
		}
		else
		{
			ThreadTimer.getInstance().resetTimer(m_MainTimerID, 10000L);
		}
	}

	/**
	 * Same pattern as resetMainTimer, with its own timer id.
	 */
	private void resetSecondaryTimer()
	{
		if (m_SecondaryTimerID == -1)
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
			// The first positive timeout subscribes a timer; later ones only restart it with the
			// new timeout.
			if (m_videoTextTimer == -1)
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
			// A timeout of zero or less drops the stored id. While it is -1, showFarSiteCallerID
			// may draw caller ID text again.
			m_videoTextTimer = -1;
		}

		// get the video screen text label and set its text.
		Widget widget = findWidgetVariable("videoscreentext");
		// Type 1 is checked before the cast to WidgetLabel. Any other widget type, or a missing
		// one, makes this a no-op.
		if (widget == null || widget.getType() != 1)
			return;
		WidgetLabel label = (WidgetLabel) widget;
		if (onOff)
		{

			// Video screen text and caller ID share the display area, so caller ID is hidden
			// before the text is shown.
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
		if (widget == null || widget.getType() != 1)
			return;
		WidgetLabel label = (WidgetLabel) widget;
		if (onOff)
		{
			// The available-video label is drawn 10 points above the baseline font size whenever
			// it is shown.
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
		// Null is stored as "", so the fields below never hold null and length() and equals() on
		// them stay valid.
		if (text != null)
			m_videoScreenVideoAvailableText = text;
		else
			m_videoScreenVideoAvailableText = "";
	}

	/**
	 * A null text from VScreenUtil clears the label; anything else shows it.
	 */
	private void updateVideoAvailableText()
	{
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

		if (onOff)
		{
			// Display the text.
			if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != -1)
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

		// Closed captions at location 1 use the caller-ID area, so caller ID is hidden and the
		// name lines are left as they were. m_closedCaptionPanel must be set before this is
		// called.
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
			// At most three connections fill the three lines. Names longer than 20 characters
			// become their first 20 plus "...", e.g. a 25-character name turns into 23 characters.
			for (int i = 0; i < ids.length && i < 3; ++i)
			{
				name = m_confStats.getConnectionName(ids[i]);
				if ((null != name) && (name.length() > 20))
				{
					name = name.substring(0, 20) + "...";
				}
				m_videoScreenTextLine[i] = name;
				// As soon as any listed connection has a terminal ID, the loop stops and all three
				// lines are cleared below, so no names are shown.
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
		// Only line 0 is filled, with the term-view name truncated the same way as in
		// updateFarSiteNames. termViewName must not be null.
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
			// Caller ID is drawn only while no video-text timer is active and the large status
			// icon panel is hidden. The shown flag is still set, so a later hide still works.
			if ((m_videoTextTimer == -1) && !(m_bLargeStatusIconPanelShown))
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
			// Same display-time rule as showOldFarSiteCallerID. When it fails, the method returns
			// without touching the shown flag.
			if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != -1)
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
		if ((m_videoTextTimer == -1) && !(m_bLargeStatusIconPanelShown))
			showCallerIDText(onOff, farSite);
	}

	private void showCallerIDText(boolean onOff, String farSite)
	{
		int conference = m_confStats.amIConference();
		m_confStats.getActiveConference();

		// Every lockScreen(true) is paired with lockScreen(false). Exceptions inside the loop are
		// swallowed, so the unlock below always runs.
		lockScreen(true);

		try
		{
			for (int i = 0; i < 3; ++i)
			{
				if (onOff)
				{
					// Only the first amIConference() lines are considered, up to three. Zero
					// connections means nothing is set.
					if (i < conference)
					{
						String videoTermName = m_videoScreenTextLine[i];
						// Matches at most the first 20 characters of the line against farSite. A
						// truncated line therefore still matches by its 20-character prefix.
						if (videoTermName.regionMatches(0, farSite, 0,
								(videoTermName.length() > 20) ? 20 : videoTermName.length()))
						{
							m_TVBar.setCallerID(m_videoScreenTextLine[i]);
							// The TV bar always gets the matching name. The mini bar gets it only
							// under the same display-time rule used elsewhere.
							if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != -1)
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

	/**
	 * Same as the two-argument form, but matches against the incoming speaker name of the active
	 * conference.
	 */
	private void showCallerIDText(boolean onOff)
	{
		// matches the incoming speaker name against the caller ID lines

		int conference = m_confStats.amIConference();
		String ids = m_confStats.getActiveConference();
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
							if ((m_farSiteCallerIDDisplayTime > 0 && m_farSiteCallerIDTimer != -1)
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

	/**
	 * Prepends "0" until str reaches size characters, e.g. ("5", 2) gives "05". Strings already
	 * that long come back unchanged.
	 */
	private String leftPadWithZero(String str, int size)
	{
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
		// This null check on the panel lets the method run before closed captions are set up;
		// showing local time or elapsed time takes the place of the caption check.
		if (m_closedCaptionPanel != null && m_closedCaptionPanel.isClosedCaptionInProgress()
				&& m_closedCaptionPanel.getClosedCaptionLocation() == 1)
		{
			// don't want to use the Time in call area
			showTimeInCallText(false);
			return;
		}

		String text = null;
		if (m_bShowLocalTime)
		{
			text = PCalendar.getCalenderTime();
		}
		else if (m_bShowTimeElapsed)
		{
			String ids = m_confStats.getActiveConference();
			long timeInCall = m_confStats.getConferenceTimeMills(ids);
			// Worked example: 42,000 ms gives 0 h and 0 min and is shown as "0:00:42". 3,723,000
			// ms gives 1 h and 2 min and is shown as "1:02".
			long curElapsedHours = timeInCall / (1000 * 60 * 60);
			long curElapsedMins = (timeInCall / (1000 * 60)) % 60;
			// During the first minute, seconds are shown and the timer ticks every 100 ms so each
			// second change appears promptly. After that, only H:MM is shown at a 1000 ms tick.
			if ((curElapsedHours == 0) && (curElapsedMins == 0))
			{
				long curElapsedSecs = (timeInCall / 1000) % 60;
				// Text is rebuilt only when the shown value changes. Otherwise text stays null and
				// the label keeps its old content.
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

		// The TV bar always gets the wall-clock time, whichever mode the mini bar is in.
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

		// Time is shown only in local-time mode or while at least one connection exists; otherwise
		// it is blanked.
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
		// -1 is passed as the second argument of the two-argument form.
		showCameraPIP(onOff, -1);
	}

}
