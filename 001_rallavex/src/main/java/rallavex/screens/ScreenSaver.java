package rallavex.screens;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import rallavex.conference.KeypadManager;
import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelPosition;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.ImageManager;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.ScrollPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.camera.WeathermanManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.display.DisplayManager;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.WebPageData;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * The ScreenSaver class is the encorporating class for displaying the screen
 * saver screen. This screen displays the logo and a
 * scrolling marquee in a defined position specified in the layout widgetset file.
 */
public class ScreenSaver extends ContentPanel implements ITimerListener
{
	private static final boolean DEBUG_OUTPUT = false;
	private static final boolean DEBUG_THREAD = false;
	private static final int MAX_LABEL_SCROLL = 12;
	private static final String MARQUEE_TEXT_VAR = "ScreenSaverMarqueeText";
	private static final Color COLOR_BACKGROUND = GUIColor.asConstant("NoVideoBleed");
	private static final String DEFAULT_IMAGE = "polycomlogo.png";

	/// Delay before removing the screen saver after any button has been pushed
	private static final int LEAVE_SCREEN_TIMER = 500;

	/// Delay before removing the scrolling marquee and the logo from the screen
	private static final int CLEAR_SCREEN_TIMER = 1000 * 15; // 15 seconds
	private static final int CLEAR_SCREEN_REAGAN_OVER_TIMER = 1;

	/// Maximum allowable logo width
	private static final int IMAGE_MAX_WIDTH = 1280;
	/// Maximum allowable logo height
	private static final int IMAGE_MAX_HEIGHT = 720;

	private static final String R2D2_SLEEP = "r2d2 sleep";

	/// The image to display
	private Image m_imageLogo = null;
	/// Value counts any event that effects button to determine if we should leave the screen saver
	private int m_buttonCount = 0;
	/// The timer handle which delays removing the screen saver after the first button is pressed
	private int m_timerLeaveScreen = ThreadTimer.INVALID_ID;
	/// The timer handle which delays removing the scrolling marquee and the logo from the screen
	private int m_timerClearScreen = ThreadTimer.INVALID_ID;
	/// The message to send after delay for leaving the screen saver
	private Message m_leaveMessage = null;
	/// The Scrolling data label
	private PLabel m_marqueeLabel = null;
	/// The webscrolling panel
	private WebPanel m_scrollPanel = null;
	/// The scrolling data is manually toggled
	private boolean m_manualShowScrollData = true;

	private String m_cameratrackingmode = "off";
	private boolean m_bNeedtoRestoreTrackingMode = false;

	/**
	 * Standard constructor
	 */
	public ScreenSaver()
	{
		super();
	}

	/**
	 * initalize the member data
	 */
	@Override
	public void init()
	{
		// The screen saver folder is searched for the custom logo first, then the misc folder.
		String strLogo = SystemPath.getScreenSaverPath(ImageManager.convertImageName("mylogo.png"));
		if (!FileAccess.getInstance().isValidFile(strLogo))
		{
			strLogo = SystemPath.getMiscPath(ImageManager.convertImageName("mylogo.png"));
		}
		super.init();
		setFont(GUIFont.getFontLarge());
		m_leaveMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
		setDoNotRepaintParent(true);
		m_imageLogo = FileAccess.getInstance().getImage(strLogo, this);
		// A logo 10 pixels wide or less counts as missing and is replaced by the default image.
		if (m_imageLogo == null || m_imageLogo.getWidth(this) <= 10)
		{
			m_imageLogo = null;
		}
		else if (m_imageLogo.getWidth(this) > IMAGE_MAX_WIDTH || m_imageLogo.getHeight(this) > IMAGE_MAX_HEIGHT)
		{
			// An oversized logo is removed from storage but still shown for this session.
			BigBadMama.deleteFile(strLogo);
			BigBadMama.deleteFile("mylogo.png");
			BigBadMama.deleteFile("mylogo.dat");
		}
		if (m_imageLogo == null)
		{
			m_imageLogo = ImageManager.getImage(DEFAULT_IMAGE, this);
		}
		Widget widget = findWidgetVariable(MARQUEE_TEXT_VAR);
		if (widget != null && widget.getType() == WidgetType.LABEL)
		{
			widget.getDefaultConfigurationChoice();
			m_marqueeLabel = (PLabel) widget.getComponent();
			m_marqueeLabel.setPosition(LabelPosition.DOWN);
			m_marqueeLabel.setForeground(new Color(100, 100, 100));
		}
		RemoteControlManager.getInstance().subscribe(this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("screensavermarquee", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("sleepmarquee", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("rsswebaddress", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("monitor1screensaveroutput", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("monitor2screensaveroutput", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("monitor4screensaveroutput", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("monitor3screensaveroutput", this);
		WeathermanManager.getInstance().DisableWeatherman();
		// If sleep override is set, display 0 sleeps at once at the end of init instead of after
		// the 15-second clear timer.
		if (!DisplayManager.getInstance().getSleepOverride())
		{
			int timermilsec = 1000 * 15;
			m_timerClearScreen = ThreadTimer.getInstance().subscribe(this, timermilsec, false);
		}

		BigBadMama.light(0, "blink ", "ledGreen ", 2000);

		DisplayManager.getInstance().systemSleep(1, true);
		// Output 2 is only put to sleep when getVCROutputStates() is 0; allowScreenChange wakes it
		// under the same condition.
		if (ConfigSet.getVCROutputStates() == 0)
		{
			DisplayManager.getInstance().systemSleep(2, true);
		}
		DisplayManager.getInstance().systemSleep(3, true);
		// The native sleep message is sent only on the transition into sleep.
		if (!SystemSetting.isSystemAsleep())
		{
			NativeAccess.setSystemToSleep(true);
			NativeAccess.sendMessage(R2D2_SLEEP);
		}
		m_cameratrackingmode = CameraManager.getInstance().getCameraTrackingMode("near");
		// This compares references, not text, so only the same "off" string object counts as off.
		// When tracking is switched off here, the old mode is stored and restored in
		// allowScreenChange.
		if (m_cameratrackingmode != "off")
		{
			CameraManager.getInstance().setCameraTracking("near", "off");
			m_bNeedtoRestoreTrackingMode = true;
		}
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				RemoteControlManager.getInstance().onButtonPressed(RemoteControlManager.getInstance().getButtonPressed("home"));
			}
		});
		KeypadManager.getInstance().updateSleepState(true);
		if (DisplayManager.getInstance().getSleepOverride())
		{
			DisplayManager.getInstance().systemSleep(0, true);
		}
	} 

	@Override
	public boolean addToBack()
	{
		return false;
	}

	/**
	 * This performs the cleanup required the screen saver is not active
	 */
	@Override
	public boolean allowScreenChange(String src)
	{
		boolean retVal = false;
		if (!isSameScreen(src))
		{
			Trace.traceDebug(this, "allowScreenChange(" + src + ")");
			// Clearing m_leaveMessage makes update ignore every later message.
			m_leaveMessage = null;
			if (m_imageLogo != null)
			{
				m_imageLogo = null;
			}

	        if (m_bNeedtoRestoreTrackingMode)
	        {
	            CameraManager.getInstance().setCameraTracking("near", m_cameratrackingmode);
	            m_bNeedtoRestoreTrackingMode = false;
	        }

			RemoteControlManager.getInstance().unsubscribe(this);

			NativeAccess.setSystemToSleep(false);

			DisplayManager.getInstance().systemSleep(1, false);
			if (ConfigSet.getVCROutputStates() == 0)
			{
				DisplayManager.getInstance().systemSleep(2, false);
			}
			DisplayManager.getInstance().systemSleep(3, false);

			// Display 0 is only woken here when it is not available.
			if (!DisplayManager.getInstance().getDisplayDevice(0).isDeviceAvailable())
			{
				m_timerClearScreen = ThreadTimer.INVALID_ID; // timer no longer needed
				DisplayManager.getInstance().systemSleep(0, false);
			}

			BigBadMama.lightGreen(0);
			KeypadManager.getInstance().updateSleepState(false);

			retVal = true;
		}
		return retVal;
	}

	/**
	 * Handle the messages for the screen saver
	 */
	public void update(Message msg)
	{
		if (msg == null)
		{
			return;
		}

		// A null m_leaveMessage means the screen saver is already leaving, so every later message
		// is ignored.
		if (m_leaveMessage == null)
		{
			return;
		}

		Trace.traceDebug("msg = " + msg.toString());

		if (msg.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 2))
		{
			String var = msg.parameterAt(0);
			if ("screensavermarquee".equals(var) || "rsswebaddress".equals(var))
			{
				post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, null, null));
			}
			else if ("sleepmarquee".equals(var) && m_marqueeLabel != null)
			{
				m_marqueeLabel.setVisible(false);
				String newMarqueeText = getConfigVar("sleepmarquee");
				m_marqueeLabel.setText(newMarqueeText);
				m_marqueeLabel.setVisible(true);
			}
			else if ("monitor1screensaveroutput".equals(var) || "monitor2screensaveroutput".equals(var) || "monitor4screensaveroutput".equals(var)
					|| "monitor3screensaveroutput".equals(var))
			{
				// The monitor number is looked up in the variable name (parameter 0). Monitor 1
				// leaves the screen saver at once; 2, 4 and 3 map to display sides 1, 3 and 2.
				if (msg.parameterAt(0).indexOf("1") >= 0)
				{
					int side = 0;
					post(m_leaveMessage);
					return;
				}
				int side;
				if (msg.parameterAt(0).indexOf("2") >= 0)
				{
					side = 1;
				}
				else if (msg.parameterAt(0).indexOf("4") >= 0)
				{
					side = 3;
				}
				else
				{
					side = 2;
				}
				// Side 2 is only re-enabled and re-disabled when getVCROutputStates() is 0,
				// matching the sleep condition used in init and allowScreenChange.
				if (side != 2 || (side == 2 && ConfigSet.getVCROutputStates() == 0))
				{
					DisplayManager.getInstance().enableDisplayDevice(side);
					DisplayManager.getInstance().disableDisplayDevice(side, true);
				}
			}
		}

		if (msg.getIdentifier() == MessageConstants.REMOTEBUTTON_PRESS)
		{
			ButtonPressed buttonPressed = (ButtonPressed) msg.getPayload();
			switch (buttonPressed.getButtonFunction())
			{
			case 6:
			case 7:
			case 13:
			case 18:
			{
				post(msg);
				m_leaveMessage = null;
				return;
			}
			case 11:
				// While the clear timer is pending, this button runs the clear-screen timer
				// handler at once instead of toggling the marquee.
				if (m_timerClearScreen != ThreadTimer.INVALID_ID)
				{
					// clear the screen now using the button
					update(m_timerClearScreen);
					return;
				}
				// falls through

			// Button used for toggling the marquee
			case 9:
			{
				// With no scroll panel, the toggle falls through and the button is posted on.
				if (m_scrollPanel != null)
				{
					m_manualShowScrollData = !m_manualShowScrollData;
					return;
				}
			}
				// falls through
			case 39:
			{
				post(msg);
				return;
			}
			case 19:
			case 22:
			{
				// These buttons count only as the first press; repeating them never leaves the
				// screen saver through the second-press path.
				if (m_buttonCount == 0)
				{
					m_buttonCount = 1;
				}
				break;
			}
			case 28:
			case 29:
			{
				post(msg);
				return;
			}
			case 40:
			{
				post(msg);
				return;
			}
			default:
			{
				m_buttonCount++;
				break;
			}
			} // switch

			Trace.traceCritical(this, "Screen Saver m_buttonCount = " + m_buttonCount);
			// The first counted press starts a short leave delay and shows the logo again; any
			// further press leaves at once.
			if (m_buttonCount == 1)
			{
				// Only delay first button
				if (m_timerLeaveScreen == ThreadTimer.INVALID_ID)
				{
					int time = LEAVE_SCREEN_TIMER;

					m_timerLeaveScreen = ThreadTimer.getInstance().subscribe(this, time, false);
				}
				if (m_scrollPanel != null)
				{
					remove(m_scrollPanel);
					m_scrollPanel.removeAll();
					m_scrollPanel.setVisible(false);
					m_scrollPanel = null;
				}
				if (m_marqueeLabel != null)
				{
					m_marqueeLabel.setVisible(true);
				}
				repaint(1L);
			}
			else if (m_leaveMessage != null)
			{
				post(m_leaveMessage);
				m_leaveMessage = null;
			}
		} // BUTTON_PRESSED
	}

	/**
	 * Handle the timer for leaving or clearing the screen saver
	 */
	public boolean update(int timerId)
	{
		boolean retVal = false;

		// Each handle is set back to -1 once its timer fires, so paint and update both treat -1 as
		// no pending timer.
		if (m_timerLeaveScreen == timerId)
		{
			m_timerLeaveScreen = ThreadTimer.INVALID_ID;
			if (m_leaveMessage != null)
			{
				post(m_leaveMessage);
				m_leaveMessage = null;
			}
		}
		else if (m_timerClearScreen == timerId)
		{
			m_timerClearScreen = ThreadTimer.INVALID_ID;

			// A failure while putting display 0 to sleep is only traced, so the timer thread keeps
			// running.
			try
			{
				DisplayManager.getInstance().systemSleep(0, true);
				repaint(1L);
			}
			catch (Throwable t)
			{
				Trace.traceDebug(this, "ScreenSaver() error = " + t);
			}
		}
		return retVal;
	}

	private boolean showScrollingData()
	{
		// When there is NO Active source we ONLY check the m_manualShowScrollData
		// value. This in effect is the same as
		// (ContentManager.getInstance().getActiveSource() == null) && m_manualShowScrollData;
		return ((ContentManager.getInstance().getActiveSource() != null) ? false : m_manualShowScrollData);
	}

	/**
	 * paint the screen saver; while a timer is pending the logo is painted
	 * centered on screen, otherwise the scrolling data is shown
	 * @see rallavex.framework.ContentPanel#paint(Graphics)
	 */
	public void paint(Graphics g)
	{
		Dimension dDimension = getSize();

		// While either the leave timer or the clear timer is pending, the logo is painted. Once
		// both have fired, the scrolling panel takes over, and it is created on a worker thread
		// the first time.
		if (m_timerLeaveScreen != ThreadTimer.INVALID_ID || m_timerClearScreen != ThreadTimer.INVALID_ID)
		{
			super.paint(g);

			if (m_imageLogo != null && m_scrollPanel == null)
			{
				int IMAGE_WIDTH = m_imageLogo.getWidth(this);
				int IMAGE_HEIGHT = m_imageLogo.getHeight(this);

				int imageXOffset = (dDimension.width / 2) - (m_imageLogo.getWidth(this) / 2);

				// Remove the buttonhalf height to position the image squarely in the main space
				int imageYOffset = (dDimension.height / 2) - (m_imageLogo.getHeight(this) / 2);
				// The logo is lifted 20 pixels above true centre.
				imageYOffset -= (20);

				Color cOld = g.getColor();
				Color cBackGround = GUIColor.asConstant("NoVideoBleed");
				g.setColor(cBackGround);
				g.setColor(cOld); // going back

				PComponent.drawImageAlpha(this, g, m_imageLogo, imageXOffset, imageYOffset, -1, -1);
			}
		}
		else
		{
			if (m_scrollPanel != null)
			{
				// The panel is hidden whenever a content source is active, whatever the manual
				// toggle says.
				m_scrollPanel.setVisible(showScrollingData());
				super.paint(g);
			}
			else
			{
				if (m_marqueeLabel != null)
				{
					m_marqueeLabel.setVisible(false);
				}
				new WorkerEvent(this)
				{
					public void processWorkerEvent()
					{
						((ScreenSaver) getSource()).startScrollingData();
					} // processWorkerEvent()
				}; // WorkerEvent
			}
		}
	} // paint()

	protected String getScrollingData()
	{
		String scrollingData = "";

		boolean finish = false;
		for (int i = 0; i < 5 && !finish; i++)
		{
			String varName;
			if (i == 0)
			{
				varName = "screensavermarquee";
			}
			else
			{
				varName = "screensavermarquee" + i;
			}

			String varValue = getConfigValue(varName);

			if (varValue != null && varValue.length() > 0)
			{
				scrollingData += varValue.trim() + "\n";
			}
			else
			{
				finish = true;
			}
		}

		return scrollingData;
	} 

	/**
	 * Copy the scroll data of one row; rows beyond the source length
	 * are filled with ""
	 */
	private String[] paddedScrollData(String[] vectorData)
	{
		// The copy has the same length as the source, so the "" branch is never taken.
		String mArray[] = new String[vectorData.length];
		for (int i = 0; i < mArray.length; i++)
		{
			if (i < vectorData.length)
			{
				mArray[i] = vectorData[i];
			}
			else
			{
				String s = "";
				mArray[i] = s;
			}
		}
		return mArray;
	}

	/**
	 * Copy the scroll data of every row of the vector
	 */
	private PVector paddedScrollData(PVector vectorData)
	{
		PVector retVector = null;
		if (vectorData != null && vectorData.size() > 0)
		{
			int size = vectorData.size();
			retVector = new PVector(size);
			for (int i = 0; i < size; i++)
			{
				String mArray[] = (String[]) vectorData.elementAt(i);
				retVector.add(paddedScrollData(mArray));
			}
		}
		return retVector;
	}

	protected void startScrollingData()
	{
		if (m_scrollPanel == null)
		{
			String scrollText = getScrollingData();

			//parses all the config data
			PVector vectorConfig = WebPageData.parseWebData(scrollText);
			// This returns null when the parsed data is null or empty.
			vectorConfig = paddedScrollData(vectorConfig);

			// The panel is created when there is parsed data, marquee text, or an RSS address
			// configured.
			if ((vectorConfig != null && vectorConfig.size() > 0) || (scrollText != null && scrollText.length() > 0) || ConfigurationManager.getInstance().getConfigVar("rsswebaddress").length() > 0)
			{
				m_scrollPanel = new WebPanel(this, vectorConfig, scrollText);
			}

			if (m_scrollPanel != null)
			{
				Dimension panelDimension = new Dimension();

				Dimension dimension = getSize();
				// The panel is seven eighths of the screen width and twice its preferred height,
				// limited to the screen height, and centred on screen.
				panelDimension.width = (dimension.width / 8) * 7;
				m_scrollPanel.setBackground(Color.black);
				m_scrollPanel.setForeground(Color.white);
				m_scrollPanel.setscroll(100, 2);
				Font font = GUIFont.getFont(GUIFont.getBaselineSize() + 3);
				m_scrollPanel.setFont(font);
				panelDimension.height = Math.min(dimension.height, m_scrollPanel.getPreferredSize().height * 2);

				m_scrollPanel.setSize(panelDimension);
				m_scrollPanel.setLocation((dimension.width / 2) - (panelDimension.width / 2), (dimension.height / 2) - (panelDimension.height / 2));
				m_scrollPanel.setVisible(true);
				add(m_scrollPanel);
				m_scrollPanel.validate();
				m_scrollPanel.repaint();
				// do the update
				m_scrollPanel.updateData();
				m_scrollPanel.scrollFinish();
			}
		}
	}

	/**
	 * Special WebPanel specific to the ScreenSaver Class. It displays the
	 * configured scroll data together with the RSS data.
	 */
	public static class WebPanel extends ScrollPanel
	{
		/// Number of milliseconds to wait until the rss is updated
		private static final long RSS_TIME_UPDATE = 1000 * 60 * 30;

		/// vector Data
		private PVector m_vectorData;
		/// class specific data
		private String[] m_commands;
		/// The scroll label text vector
		private PVector m_labelTextVector;
		/// The rss text vector
		private PVector m_rssVector;
		/// The normal text to display
		private String m_normalText;
		/// index which counts the number of rows in the scroll label
		private int m_labelTextIndex;
		/// contains last update time
		private long m_lastUpdate;
		//Allow fetch in progress only once
		boolean m_fetchInProcess;

		/// determines which color for white spacing
		private boolean m_lastColorWasDefault;

		private long m_lastRSSTimeStamp;

		private final ScreenSaver screenSaver;

		/**
		 * WebPanel Constructor
		 * 
		 * @param vectorData
		 *            The scroll panel info
		 */
		public WebPanel(ScreenSaver screensaver, PVector vectorData, String normalData)
		{
			super();
			screenSaver = screensaver;
			m_vectorData = null;
			m_commands = null;
			m_labelTextVector = null;
			m_rssVector = new PVector();
			m_normalText = null;
			m_labelTextIndex = 0;
			m_lastUpdate = 0;
			m_fetchInProcess = false;
			m_lastColorWasDefault = true;
			m_lastRSSTimeStamp = 0;

			m_vectorData = vectorData;

			// Parsed web data takes precedence; the plain marquee text is kept only when there is
			// none.
			if (m_vectorData != null && m_vectorData.size() > 0)
			{
				m_commands = (String[]) vectorData.get(0);
			}
			else if (normalData != null && normalData.length() > 0)
			{
				m_normalText = normalData;
			}
			setLineText(MAX_LABEL_SCROLL);
		}

		/**
		 * When the scrolling label sets the size of its dimension we must modify
		 * make sure that the height is a muliplie of the text offset height. This
		 * ensures that the textoffset does not get reset to 0
		 * 
		 * @param d
		 *            The new dimension to change
		 */
		public void setSize(Dimension d)
		{
			// The height is raised to the next multiple of m_scrollOffset so the text offset never
			// resets to 0 partway through; e.g. with an offset of 24, a height of 50 becomes 72.
			// An offset of 0 would make the modulo throw ArithmeticException.
			while ((d.height % m_scrollOffset) != 0)
			{
				d.height++;
			}
			super.setSize(d);
		}

		/**
		 * Adds the next line of text to the scroll label; after the last line the
		 * data is fetched again in the background.
		 */
		public void scrollFinish()
		{
			// Scrolling stops advancing while the parent screen is hidden, so no new lines are
			// queued and no fetch is started.
			if (getParent() != null && !getParent().isVisible())
			{
				return;
			}

			super.scrollFinish();

			if (m_labelTextVector != null && m_labelTextVector.size() > 0)
			{
				if (!m_fetchInProcess)
				{
					int size = m_labelTextVector.size();
					if (m_labelTextIndex < size)
					{
						// display data to the scroll label
						String data = m_labelTextVector.toString(m_labelTextIndex);
						Color c = WebPageData.getDefaultColor(0);
						if (m_commands != null && m_labelTextIndex < m_commands.length && m_commands[m_labelTextIndex] != null && m_commands[m_labelTextIndex].length() > 0)
						{
							switch (m_commands[m_labelTextIndex].charAt(0))
							{
							case 'S':
								c = WebPageData.getStockColor(data);
								break;
							default:
								c = WebPageData.getDefaultColor(m_labelTextIndex);
								break;
							}
						}
						else
						{ // this is for the white space , add toggle of white and grey
							if (data != null && data.length() == 1)
							{
								m_lastColorWasDefault = !m_lastColorWasDefault;
							}
							c = (m_lastColorWasDefault) ? WebPageData.getDefaultColor(0) : WebPageData.getDefaultColor(1);
						}
						addText(data, c);
						m_labelTextIndex++;
					}
					else if (m_labelTextIndex >= size)
					{
						// Inserting blank spaces between lines 
						addText("");
						if (m_labelTextIndex <= size)
						{
							m_labelTextIndex++;
						}
						else
						{
							long current = System.currentTimeMillis();
							long diff = rallavex.util.Math.convertMillisToMin(current - m_lastUpdate);
							// m_fetchInProcess is set before the worker is created so a later
							// scrollFinish cannot start a second fetch; the worker clears the flag
							// whether or not the panel is still attached.
							if (diff > 1 && !m_fetchInProcess)
							{ 
								m_fetchInProcess = true;
								new WorkerEvent(this)
								{
									public void processWorkerEvent()
									{
										WebPanel panel = (WebPanel) getSource();
										// The panel may have been removed from the screen saver
										// before the worker runs; in that case no data is fetched.
										if (panel.getParent() != null)
										{
											updateData();
										}
										panel.m_fetchInProcess = false;
									} // processWorkerEvent()
								}; // worker event
							}
							m_labelTextIndex = 0;
						}
					}
				}
			}
			synchronized (this)
			{
				threadRepaint();
			}
		}

		/**
		 * update the scrolling data for the scroller to read from.
		 * Fetches the web data, refreshes the RSS data every so often and
		 * rebuilds the vector text for the scrolling text
		 */
		public void updateData()
		{
			WebPageData data = new WebPageData();

			String[] array = WebPageData.fetchWebData(m_vectorData);

			// Read the RSS Data once every so often
			if (m_rssVector.size() == 0 || System.currentTimeMillis() - m_lastRSSTimeStamp > RSS_TIME_UPDATE)
			{
				String rssData = ConfigurationManager.getInstance().getConfigVar("rsswebaddress");
				PVector rssVector = data.getRSSData(rssData);
				// The RSS text is capped at 10 KB before it is copied into m_rssVector.
				data.limitText(rssVector, 10 * 1024); // 10kb Limit
				m_rssVector.removeAllElements();
				m_rssVector.addCollection(rssVector);
				m_lastRSSTimeStamp = System.currentTimeMillis();
			}

			Graphics g = getGraphics();
			// Without a Graphics context or a first label there is nothing to measure text
			// against, so the label vector is left as it was and m_lastUpdate is not advanced.
			if (g != null && m_labels != null && m_labels[0] != null)
			{
				int width = m_labels[0].getWidth();
				// The text wraps at seven eighths of the label width; e.g. 800 pixels gives 700.
				int textwidth = (width / 8) * 7;
				String[] paragraphArray = null;
				String s = null;
				// The label vector and its index are rebuilt under the panel lock, the same lock
				// that guards threadRepaint in scrollFinish.
				synchronized (this)
				{
					m_labelTextVector = new PVector(array);

					// Add the normal text, broken into lines, to the vector
					if (m_normalText != null)
					{
						StringTokenizer st = new StringTokenizer(m_normalText, "\n");
						// At most five newline-separated paragraphs fit here; a sixth token would
						// throw ArrayIndexOutOfBoundsException. getScrollingData reads at most
						// five marquee variables, so its output stays within this bound.
						String[] textArray = new String[5];

						int count = 0;
						while (st.hasMoreTokens())
						{
							textArray[count] = st.nextToken();
							count++;
						}

						for (int i = 0; i < textArray.length; i++)
						{
							if (textArray[i] != null && textArray[i].length() > 0)
							{
								paragraphArray = PComponent.parseTextToLineArrayAutoBreak(g.getFontMetrics(), textArray[i], textwidth, 20);
								if (paragraphArray != null && paragraphArray.length > 0)
								{
									m_labelTextVector.addCollection(paragraphArray);
									m_labelTextVector.add(" ");
								}
							}
						}
					}

					// append the rss lines to the current label vector
					for (int i = 0; i < m_rssVector.size(); i++)
					{
						s = m_rssVector.toString(i);

						paragraphArray = PComponent.parseTextToLineArrayAutoBreak(g.getFontMetrics(), s, textwidth, 20);

						if (paragraphArray != null && paragraphArray.length > 0)
						{
							m_labelTextVector.addCollection(paragraphArray);
							m_labelTextVector.add(" ");
						}
					} // for
					g.dispose();
					m_lastUpdate = System.currentTimeMillis();
					SystemConstraint.memStatus();
					m_labelTextIndex = 0;
				} 
			}
		} 
	}
}
