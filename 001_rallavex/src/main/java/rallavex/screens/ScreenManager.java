/*
 * Keeps one shared screen controller that decides which content panel fills the background panel,
 * and turns screen-request, remote-button, variable, configuration and conference messages into
 * screen changes. Requests pass through allowScreenChange, which filters special targets and asks
 * the current panel and the security manager for approval. handleScreenChange then builds the new
 * panel through the screen builder, swaps it in under the screen lock and records its timing. A
 * back-screen stack and a per-screen map of saved focus indexes are shared by these steps, so
 * "back" and "home" return to earlier screens with their last selection. Two timers drive the idle
 * screensaver check and an out-of-call camera reset; start must be given a background panel before
 * screen messages are subscribed.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.util.Enumeration;

import rallavex.conference.CallHandler;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.constants.WidgetType;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.framework.VolumePanel;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.DefaultListener;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.videoscreen.VideoScreenManager;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.PerfStats;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * The ScreenManager is responsible for controlling the content panel
 * and it is the dispatcher for all BUTTON or USER INTERFACE EVENTS.
 * <p>
 * HELP is looked up in this order: the current widget, the content panel,
 * the screen, and finally the general help popup.
 */

public final class ScreenManager implements IMessageListener, ITimerListener, IScreenManager {

	public static final boolean DEBUG_OUTPUT=false;
	/**
	 * Read once at class load from the system property rallavex.perf.debugscreen, default "False",
	 * and converted by atoiBoolean; when true, handleScreenChange traces and profiles each stage
	 * of a screen change.
	 */
	private static final boolean DEBUG_PERFORMANCE = rallavex.util.Math.atoiBoolean(System.getProperty("rallavex.perf.debugscreen", "False"));

	/**
	 * Lazily created by getInstance; there is no way to reset it, so the constructor's
	 * subscriptions and timers run once per process.
	 */
	private static ScreenManager ms_instance = null;

	/**
	 * Period in milliseconds of the second timer, whose ticks call doOutOfCallTimeOut.
	 */
	public static final int PC_AUDIO_TIMEOUT = 2000;
	public static final ScreenBuilder   	SCREEN_BUILDER 	= ScreenBuilder.getInstance();
	public static final ConfigurationManager CONFIG_MGR = ConfigurationManager.getInstance();

	/**
	 * Name that "home" requests resolve to; kept lower case by setDefault and replaced by
	 * updateTemplateHomeScreen when the theme or buddy-list setting changes.
	 */
	private String 				m_homeScreen = "makeacall";
	/**
	 * Null until the first screen change and after shutdown; allowScreenChange skips its
	 * special-target rules while it is null, and onScreenReload sets it to "" to force a rebuild.
	 */
	private String 				m_strCurrentScreen = null;
	private BackgroundDBPanel 	m_panelBackground = null;
	/**
	 * Stack of screen names visited before the current one, top at the highest index;
	 * getBackScreen reads it for "back", and reaching the home screen empties it.
	 */
	private PVector 			m_stackBackScreen = new PVector();
	/**
	 * Maps a screen name to the PreviousSelected focus index saved when leaving it, so the index
	 * can be restored on return.
	 */
	private PHashtable 			m_hashPrevSelected = new PHashtable();
	private ScreenPerformance 	m_performance = new ScreenPerformance();

	private boolean 			m_bSubscribed;
	private long 				m_checkScreenTimeOutId;
	private long 				m_outOfCallTimeOutId;
	/**
	 * Minutes of idle time before the screensaver; checkForScreenTimeout treats zero or less as
	 * disabled.
	 */
	private long 				m_configValueForScreenTimeoutMin = 0; // Gets updated on when sleeptime config changes.
	private MonitorOverride		m_monKeyHandler=null;
	private PowerOverride		m_powerKeyHandler=null;
	/**
	 * Screens on which isPopupAllowed refuses popups during a conference, unless the
	 * displayiconsincall setting overrides it.
	 */
	private String [] 			m_screenlist = {"videoscreen", "near", "far", "camera","graphicsbutton", "preset", "auto"};


	/**
	 * Default Constructor - Instantiates Singleton Instance and subscribe for
	 * messages
	 */
	private ScreenManager() {
		// Screen messages are not subscribed here; start does that once a background panel exists,
		// and this flag records whether it has.
		m_bSubscribed = false;
		// Registers this object under "IScreenManager" so other parts can look it up through the
		// interface store instead of the singleton.
		InterfaceStore.getInstance().set("IScreenManager", this);

		MessageRegistrar.getInstance().subscribeConfigUpdate("sleeptime", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("screentheme", this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("buddylistashomescreen", this);

		// The SYS update handled in update(Message) is only subscribed on these two system types.
		if((SystemType.getType() == SystemType.HDX4000) ||
		   (SystemType.getType() == SystemType.HDX4000HD))
		{
			MessageRegistrar.getInstance().subscribe(MessageConstants.SYS, MessageConstants.REAGAN_UPDATE, this);
		}

		// Loads the idle timeout now, because the config subscription above only reports later
		// changes.
		onConfigUpdate("sleeptime", ConfigurationManager.getInstance().getConfigVar("sleeptime"));

		// Both timers report to update(int), which tells them apart by the returned IDs stored
		// here.
		m_checkScreenTimeOutId  = ThreadTimer.getInstance().subscribe(this, 30000, true);
		m_outOfCallTimeOutId	= ThreadTimer.getInstance().subscribe(this, PC_AUDIO_TIMEOUT, true);

		// Handles one native event type: on the home screen it posts a showpopup request whose
		// text is the event's first parameter, with a single OK button and the default timeout; on
		// any other screen it only plays an alert tone through a native message.
		NativeAccess.addListener(new DefaultListener(){
			public void processDefaultEvent(int type, Object[] params, long timeMS){
				switch(type){
				case 15020:
					if(ScreenManager.this.currentScreen().equals(ScreenManager.this.getCurrentHomeScreen())){
						String[] parameters = new String[2];
						parameters[0] = "showpopup";
						parameters[1] = (String) params[0];

						PopupScreenData popupData = new PopupScreenData();
						String [] string = new String[1];
						string[0]= LanguageBuilder.translateTag("OK_PROMPT");
						popupData.setButtonText(string);
						popupData.setTimeout(PopupScreenData.DEFAULT_TIMEOUT);

						Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, parameters);
						msg.setPayload(popupData);
						MessageRegistrar.getInstance().post(msg);
					}else{
						NativeAccess.sendMessage("wav alertusertone1.wav");
					}
					break;
				}
			}
		});

	}

	/**
	 * Synchronized so that two threads asking at the same time cannot both run the constructor and
	 * subscribe twice.
	 */
	public static synchronized ScreenManager getInstance() {
		if (ms_instance == null)
			ms_instance = new ScreenManager();

		return ms_instance;
	}


	/**
	 * Only keyCodes[0] is read, so the array must hold at least one byte. Bytes 48 to 57 are the
	 * ASCII digits, 35 is '#' and 42 is '*'; other bytes are ignored. When the gatekeeper check
	 * passes, byte 46 ('.') is also accepted: it sends "DTMF # 1" natively and posts '!' as the
	 * tone, while other keys send "DTMF <key> 1" and post the key. In both cases a keypad command
	 * is also sent. Otherwise only "DTMF <key>" is sent, with no duration and no posted command.
	 */
	public static void sendDTMFTone(byte[] keyCodes) {
		if(GatekeeperStatus.isAvayaAvailable()) {
			if(((keyCodes[0]>= 48) && (keyCodes[0] <= 57)) || (keyCodes[0]==35) || (keyCodes[0] == 42) || (keyCodes[0] == 46)) {
				char tone = (char) keyCodes[0];
				if (keyCodes[0]== 46) {
					tone = '!';
					long duration = 1;
					NativeAccess.getInstance();
					NativeAccess.sendMessage("DTMF # " + duration);  //default duration

				} else {
					long duration = 1;
					NativeAccess.getInstance();
					NativeAccess.sendMessage("DTMF " + tone + " "  + duration);  //default duration
				}

				String strTone = "" + tone;
				// Builds the "connection keypad -1 <tone>" command that is sent synchronously as a
				// SYS_SENDCOMMAND message.
				String[] args = new String[4];
				args[0]		 = "connection";
				args[1] 	 = "keypad";
				args[2]      = "-1";
				args[3]  		= strTone;

				Message message = MessageFactory.getInstance().getMessage(MessageConstants.SYS, MessageConstants.SYS_SENDCOMMAND, args);
				MessageRegistrar.getInstance().send(message);
			}
		} else {
			if(((keyCodes[0]>= 48) && (keyCodes[0] <= 57)) || (keyCodes[0]==35) || (keyCodes[0] == 42)) {
				char tone = (char) keyCodes[0];
				NativeAccess.getInstance();
				NativeAccess.sendMessage("DTMF " + tone);
			}
		}
	}

	/**
	 * Reverses start: unsubscribes when subscribed, detaches the content panel from the
	 * background, and clears the saved selections, the back stack and the current screen. A later
	 * start with a new panel is needed before screen messages are handled again.
	 */
	public void shutdown()
	{
		if (m_bSubscribed)
		{
			MessageRegistrar.instance().unsubscribe(MessageConstants.SCREEN, this);
			MessageRegistrar.instance().unsubscribe(MessageConstants.REMOTEBUTTON, this);
			MessageRegistrar.instance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		}

		if( m_panelBackground != null )
			m_panelBackground.setContentPanel(null);

		dumpStat();
		resetPrevSelected();
		resetBackScreen();
		setCurrentScreen( null );
		m_bSubscribed = false;
		m_panelBackground = null;
	}

	/**
	 * @param in_panelBackground should be set prior to messaging be registered
	 */

	public void start(BackgroundDBPanel in_panelBackground)
	{
		// The panel is stored even when null; in that case nothing is subscribed and screen
		// requests are later rejected by allowScreenChange.
		m_panelBackground = in_panelBackground;

		if( m_panelBackground != null ){
			// The flag keeps repeated start calls from subscribing this listener a second time.
			if (!m_bSubscribed){
				MessageRegistrar.instance().subscribe(MessageConstants.SCREEN, this);
				MessageRegistrar.instance().subscribe(MessageConstants.REMOTEBUTTON, this);
				MessageRegistrar.instance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
				MessageRegistrar.instance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
			}
			// The monitor and power key handlers are created and begin listening only once, then
			// kept across later start calls.
			if(null == m_monKeyHandler) {
				m_monKeyHandler=new MonitorOverride();
				m_monKeyHandler.listen();
			}
			if(null == m_powerKeyHandler) {
				m_powerKeyHandler=new PowerOverride();
				m_powerKeyHandler.listen();
			}
			m_bSubscribed = true;
		}
	}

	/**
	 * @return Current screen displayed in the ContentPanel.
	 */
	public String currentScreen(){
		return m_strCurrentScreen;
	}

	/**
	 * The screen name is mirrored into the configuration manager first so both always hold the
	 * same value, including null on shutdown and "" during a reload.
	 */
	private void setCurrentScreen( String screenName)
	{
		CONFIG_MGR.setCurrentScreen( screenName);
		m_strCurrentScreen = screenName;
	}

	/**
	 * Returns null when there is no background panel or content panel; otherwise asks the panel
	 * for the widget that owns its current component.
	 */
	public Widget currentWidget(){
		Widget retWidget = null;

		ContentPanel contentPanel = getContentPanel();
		if(contentPanel != null){
			retWidget =  contentPanel.getWidget(contentPanel.getCurrentComponent());
		}

		return retWidget;
	}

	/**
	 * Sets the home screen. The back screen stack is reset when the
	 * home screen changes.
	 */
	public void setDefault(String newDefault){
		// A null or empty name keeps the old home screen; for example
		// setDefault("MakeACall_Classic") stores "makeacall_classic" and, since it differs from
		// "makeacall", empties the back stack.
		String oldDefault = m_homeScreen;

		if (newDefault != null && newDefault.length() > 0)
			m_homeScreen = newDefault.toLowerCase();

		if (! oldDefault.equals(m_homeScreen))
			resetBackScreen();
	}

	public void dumpStat() {
		int nElements = 0;

		for (int i=m_stackBackScreen.size()-1; i>=0; i--) {
		}
	}

	public BackgroundDBPanel getBackPanel() {
		return m_panelBackground;
	}

	/**
	 * Returns null before start or after shutdown, so callers must check it.
	 */
	public ContentPanel getContentPanel(){
		ContentPanel contentPanel = null;
		if( m_panelBackground != null )
		{
			contentPanel = m_panelBackground.getContentPanel();
		}
		return contentPanel;
	}

	/**
	 * This method does approvals for screen changes based on Security mode.
	 * @param parameters
	 * @param msg
	 * @return true if screen change can take place.
	 */
	public boolean allowScreenChange(String [] parameters, Message msg)
	{
		// Only the first parameter names the target; it is lowered so the checks below match
		// regardless of case.
		String toScreen = parameters[0].toLowerCase();
		boolean bCanChange = true;

		// Without a background panel no screen can be shown, so every request is refused.
		if (m_panelBackground == null)
			return false;

		ContentPanel contentPanel = m_panelBackground.getContentPanel();

		// Until the first screen is shown, help, far, pip, callhangup and showpopup are not
		// filtered, so the initial screen request goes straight to the panel and security checks.
		if (m_strCurrentScreen != null) // Not initial power-up
		{
			// Help requests never change the screen.
			if (toScreen.equals("help"))
			{
				Widget wid = contentPanel.getCurrentWidget();
				bCanChange = false;
				if( wid == null )
				{}
			}
			else if (toScreen.equals("far"))
			{
				// Don't change to the far screen if the User is
				// not currently participating in a Conference.
				if (ConferenceStats.getInstance().amIConference() >0)
				{
					bCanChange = true;
				}
				else
					bCanChange = false;
			}
			else if (toScreen.equals("pip"))
			{
				// The pip and callhangup names are always refused as targets.
				bCanChange = false;
			}
			else if( toScreen.equals("callhangup") )
			{
				bCanChange = false;
			}
			else if( toScreen.equals("showpopup") )
			{
				// A showpopup request displays a message box over the current screen instead of
				// changing it.
				onShowPopup(msg);
				bCanChange = false;
			}
		}

		// Runs only when the change is still allowed, so a refused request such as help leaves an
		// open popup in place.
		if(bCanChange && PopupFrame.getInstance().isShowing()) {
			// Only hide the MessagePopup if we are really changing screens.
			// i.e. no changing to the Help screen to go to the Help popup
			PopupFrame.getInstance().hide(true);
		}

		if (bCanChange)
		{
			// The current panel can veto leaving it, and only after that does the security manager
			// get to decide.
			if ( contentPanel != null )
				bCanChange = contentPanel.allowScreenChange(toScreen);
		}

		if ( bCanChange )
		{
			bCanChange = SecurityManager.getInstance().changeScreens(toScreen);
		}

		return bCanChange;
	}

	/**
	 * parameters[1] is the popup text and the payload, when present, must be a PopupScreenData
	 * that supplies the buttons, their messages and the timeout. Without a second parameter the
	 * open popup is hidden instead.
	 */
	private void onShowPopup(Message msg) {
		String[] parameters = msg.getParameters();
		if(parameters.length >1) {
			String text = parameters[1];

			Object payload = msg.getPayload();
			String [] buttons = null;
			Message [] msgs = null;
			int timeout = 15 * 1000; // 15 secs.
			// Text starting with ':' is a language tag: ":ok_prompt" is looked up as "OK_PROMPT".
			// A lone ":" is shown as is.
			if(text.charAt(0) == ":".charAt(0) && text.length() > 1) {
				text = LanguageBuilder.translateTag(text.substring(1).toUpperCase());
			}


			if(payload != null) {
				PopupScreenData data = (PopupScreenData) payload;
				buttons = data.getButtonText();
				msgs = (Message[]) data.getButtonMsg();
				timeout = data.getTimeout();
			}

			PopupFrame.getInstance().showMessageBox(text, buttons, msgs, timeout);
		} else {
			PopupFrame.getInstance().hide(true);
		}
	}

	public String getCurrentHomeScreen() {
		return m_homeScreen;
	}

	/**
	 * Only moves to home when the current screen is the screensaver and isPopupAllowed permits it;
	 * on any other screen this does nothing.
	 */
	public void forceWakeUpHome()//wakeup the screen from screensaver and go to home screen.
	{
		if(isPopupAllowed()){
			if(currentScreen().equals("screensaver"))
			{
				this.onScreenRequest("home", null);
			}
		}
	}

	/**
	 * The displayiconsincall setting allows popups everywhere. Without it, popups are refused only
	 * while in a conference on one of the screens in m_screenlist, and allowed on every other
	 * screen.
	 */
	public boolean isPopupAllowed() {

		if(ConfigurationManager.getInstance().getConfigVarBoolean("displayiconsincall"))
			return true;

		if(isScreenAllowedDisplayIcon())
		{
			return (ConferenceStats.getInstance().amIConference() <= 0);
		}
		return true;
	}

	private boolean isScreenAllowedDisplayIcon() {
		boolean screenAllowed = false;

		for (int i = 0; i < m_screenlist.length; i++) {
			if (m_screenlist[i].equalsIgnoreCase(m_strCurrentScreen))
				screenAllowed = true;
		}

		return screenAllowed;
	}

	/**
	 * Returns true when the current and target screens fall in different size classes (full size
	 * or reduced), and always true before the first screen. For example, going from "near" to
	 * "makeacall" returns true, and going from "near" to "far" returns false.
	 */
	private boolean isScreenSizeChange(String toScreen)
	{
		int toScreenSize, fromScreenSize;

		int  fullSizeHeight = 0,       fullSizeWidth = 0;
		int reducedSizeHeight = 0,  reducedSizeWidth = 0;

		if( m_strCurrentScreen == null )
			return true;
		   else if( isFullSizeScreen(m_strCurrentScreen))
		   	 fromScreenSize = 0;
		     else
		     fromScreenSize = 1;
		if( isFullSizeScreen(toScreen))
			toScreenSize = 0;
		else
			toScreenSize = 1;

		if( fromScreenSize == toScreenSize )
			return false;
		else
			return true;
	}

	private boolean isFullSizeScreen(String screenName)
	{
		boolean result=false;
		String fullSizeScreens[] = {"near",   "far",     "videoscreen",     "splashscreen",
									"screensaver", "camera", "graphicsbutton", "snapshot",
 									"auto",       "preset", "viewpc",	"sendpcbutton",     "callprogress" };

		// "back" is resolved by peeking at the top of the back stack without popping it, so the
		// size check uses the screen that handleScreenChange will pop afterwards.
		if (screenName.equalsIgnoreCase("back" ))
		{
			screenName = getBackScreen(false).toLowerCase();
		}
		for( int i=0; i<fullSizeScreens.length; i++ )
			if( screenName.equalsIgnoreCase( fullSizeScreens[i] ))
				result = true;

		return result;
	}

 	/**
 	 * Only acts when the reduced UI size is on and the size class changes. Reduced screens are
 	 * centred inside the outer frame: with the default format, a 704x480 panel in 1280x720 is
 	 * placed at (288,120), and on the two listed system types a 1280x720 panel in 1680x1050 is
 	 * placed at (200,165). Full-size screens are moved to (0,0) and given the whole frame.
 	 */
 	private void correctScreenSize(String screenName)
	{
 		if( SystemSetting.isReducedUISize() )
 		{
 	 		if (! isScreenSizeChange(screenName) )
 	 			return;

			if( !isFullSizeScreen(screenName) )
			{
				// The background is hidden before it is moved and resized, and only made visible
				// again by handleScreenChange after the new panel is in place.
				m_panelBackground.setVisible(false);

				int outterHeight;
				int outterWidth;

				int innerHeight;
				int innerWidth;


				if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
					outterWidth = 1680;
					outterHeight = 1050;
					innerWidth = 1280;
					innerHeight = 720;
				} else {
					switch (ScreenSetting.getCurrentVideoScreenFormat()) {
						case ScreenSetting.SCREEN_NTSC :
							outterHeight = 480;
							outterWidth = 704;
							break;
						case ScreenSetting.SCREEN_PAL :
							outterHeight = 576;
							outterWidth = 704;
							break;
						case ScreenSetting.SCREEN_VGA1024X768 :
							outterHeight = 768;
							outterWidth = 1024;
							break;
						default:
							outterHeight = 720;
							outterWidth = 1280;
					}
					innerWidth = 704;
					innerHeight = 480;
				}

				// The special format value is set for every reduced screen, while the full-size
				// branch below picks one value per output format.
				ScreenSetting.setScreenFormatSpecial(6);
				m_panelBackground.clearScreen();

				m_panelBackground.setLocation( (outterWidth-innerWidth)/2, (outterHeight-innerHeight)/2 );
				m_panelBackground.setSize( innerWidth, innerHeight);
			}
			else  // change to full screen
			{
				m_panelBackground.setVisible(false);
				m_panelBackground.setLocation(0,0);
				int screenHeight;
				int screenWidth;

				if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
					ScreenSetting.setScreenFormatSpecial(9);
					screenWidth = 1680;
					screenHeight = 1050;
				} else {
					switch (ScreenSetting.getCurrentVideoScreenFormat()) {
						case ScreenSetting.SCREEN_NTSC :
							screenHeight = 480;
							screenWidth = 704;
							ScreenSetting.setScreenFormatSpecial(0);
							break;
						case ScreenSetting.SCREEN_PAL :
							screenHeight = 576;
							screenWidth = 704;
							ScreenSetting.setScreenFormatSpecial(1);
							break;
						case ScreenSetting.SCREEN_VGA1024X768 :
							screenHeight = 768;
							screenWidth = 1024;
							ScreenSetting.setScreenFormatSpecial(4);
							break;
						default:
							screenHeight = 720;
							screenWidth = 1280;
							ScreenSetting.setScreenFormatSpecial(6);
					}
				}
				m_panelBackground.setSize( screenWidth, screenHeight);
			}
 		}
	}

	/**
	 * @param toScreen
	 * @return false if the screen is already current or its panel could not be used.
	 */
	public synchronized boolean handleScreenChange(final String toScreen, Object payload) {

		// Every screen change starts out successful; false is returned when no panel is built,
		// when the builder returns the panel already shown, or when the target is already the
		// current screen.
		boolean success = true;
		Object startProfile = null;
		Object profile = null;
		Object syslogdProfile = null;
		Object threadsProfile = null;

		if (toScreen != null) {
			TaskPreformace  timer         = new TaskPreformace();
			long startTime = System.currentTimeMillis();
			String screenName = toScreen.toLowerCase();
			String prevScreenName = null;
			ContentPanel contentPanel = m_panelBackground.getContentPanel();
			// This value is passed to updatePageNumberInfo so the new panel can number its pages
			// in the direction the user moved.
			int pageSequence = 1; // 1 for forwards, -1 for backwards, 0 for the same screen.

			if (DEBUG_PERFORMANCE) {
				syslogdProfile = PerfStats.profileProcess("syslogd");
				threadsProfile = PerfStats.profileThreads("avc");

				Trace.traceDebug("PERF Screen Change Start " + screenName);
				startProfile = PerfStats.startProfile("screen", 0);
				profile = startProfile;
				PerfStats.collectFrameBufferStats(true);
			}

			// The size is corrected with the unresolved name, so "back" is handled by
			// isFullSizeScreen peeking at the stack.
			correctScreenSize(toScreen);

			// Going home resolves to the configured home screen, and addToBackScreen then empties
			// the back stack because the name equals the home screen.
			if ( screenName.equals( "home" ) ||
				 screenName.equals( getCurrentHomeScreen() ) )
			{
				screenName = getCurrentHomeScreen();
				 addToBackScreen(screenName);

			}
			else if( screenName.equals("back") )
			{
				// "back" pops the stack, or falls back to the home screen or near/far when the
				// stack is empty, as getBackScreen describes.
				screenName = getBackScreen(true).toLowerCase();
				pageSequence = -1;
			}
			else if (m_strCurrentScreen != null && contentPanel != null && contentPanel.addToBack())
				{
					addToBackScreen(m_strCurrentScreen);
				}

			// On the one system type checked here, a near request during a video conference is
			// redirected to far.
			if( screenName.equals("near") )
			{
				if( SystemType.getType() == SystemType.V500 &&
					ConferenceStats.getInstance().amIVideoConference()>0)
					 screenName =  "far";
				else screenName =  "near";
			}

			if( contentPanel != null && contentPanel.isSameScreen(screenName) )
				pageSequence = 0; // This is the same screen, different page..

			// The focus index of the screen being left is saved with the raw target name, because
			// the panel may choose what to save depending on where the user goes.
			saveCurrentSelected(m_strCurrentScreen, toScreen);

			// Comparing with the resolved name means that asking for the screen already shown goes
			// to the else branch and only refocuses.
			boolean bScrInOut = ! screenName.equals(m_strCurrentScreen);

			if (DEBUG_PERFORMANCE) {
				Trace.traceDebug("PERF Screen Change A " + timer.getTimeDifference());
				profile = PerfStats.dumpProfile("screen." + toScreen + ".A", profile);
			}

			if( bScrInOut ) {
				if (DEBUG_PERFORMANCE) {
					Trace.traceDebug("PERF Screen Change B " + timer.getTimeDifference());
					profile = PerfStats.dumpProfile("screen." + toScreen + ".B", profile);
				}

				ContentPanel oldPanel = contentPanel;
				// The builder may return a new or reused panel for the name and payload; null
				// means the name is not known.
				contentPanel = SCREEN_BUILDER.getContentPanel(screenName, payload);
				if (contentPanel == null)
				{	//ERROR - Couldn't find screen
					success = false;
				}
				else if (contentPanel == oldPanel) {
					// The builder returned the panel already shown; nothing to change.
					success = false;
				}
				else {
					if (DEBUG_PERFORMANCE) {
						Trace.traceDebug("PERF Screen Change C " + timer.getTimeDifference());
						profile = PerfStats.dumpProfile("screen." + toScreen + ".C", profile);
					}

					try {
						if ( oldPanel != null ) {
							//update our group
							String oldgroup = oldPanel.getGroupName();
							String newGroup = contentPanel.getGroupName();

							// Group callbacks fire only when the group actually changes, and the
							// literal "null" group name is treated as having no group.
							if(!oldgroup.equals(newGroup)) {
								IConfigUserFeedback config = ConfigUserFeedback.getInstance();
								if(!oldgroup.equals("null")) {
									config.onGroupLeaving(oldgroup);
								}
								if(!newGroup.equals("null")) {
									config.onGroupEntering(newGroup);
								}
							}
							contentPanel.updatePageNumberInfo( oldPanel.getPageSequence(), pageSequence );
						}

						// reset the near/far video swap on every screen switch
						DisplayManager.getInstance().setNearFarVideoSwap(false);
						// The lock covers setting the current screen, installing the panel,
						// repainting and restoring selection, and the finally block releases it
						// even when one of them throws.
						screenLock(true); // must lock since the panels are being updated.  However the lock can't occur before the contentPanel is created
						setCurrentScreen(screenName);

						m_panelBackground.setContentPanel(contentPanel);

						if (DEBUG_PERFORMANCE) {
							Trace.traceDebug("PERF Screen Change D " + timer.getTimeDifference());
							profile = PerfStats.dumpProfile("screen." + toScreen + ".D", profile);
						}

						m_panelBackground.setVisible(true);
						m_panelBackground.forceRepaint();
						contentPanel.postPaintInit();

						if (DEBUG_PERFORMANCE)
						{
							Trace.traceDebug("PERF Screen Change E " + timer.getTimeDifference());
							profile = PerfStats.dumpProfile("screen." + toScreen + ".E", profile);
						}

						// Restores the focus index saved the last time this screen was left, or -1
						// when none was saved.
						contentPanel.setSelected(getCurrentSelected(m_strCurrentScreen));


						if (DEBUG_PERFORMANCE) {
							Trace.traceDebug("PERF Screen Change F " + timer.getTimeDifference());
							PerfStats.dumpProfile("screen." + toScreen + ".F", profile);
						}
					} catch(Throwable x) {
						x.printStackTrace();
					} finally {
						screenLock(false);
					}
					// The elapsed time covers everything from the start of the method, including
					// the size correction and panel building, and feeds the statistics in
					// m_performance.
					long ms = System.currentTimeMillis() - startTime;

					Trace.traceDebug(true, "PERF " + ms + " Complete " + m_strCurrentScreen + "[" + contentPanel.getDefName() + ".txt]");
					SystemConstraint.memStatus();
					m_performance.addScreenChange(m_strCurrentScreen, ms);

					if (DEBUG_PERFORMANCE)
					{
						PerfStats.dumpProfile("screen." + m_strCurrentScreen + ".complete", startProfile);
						PerfStats.dumpFrameBufferStats("screen." + m_strCurrentScreen);
						PerfStats.collectFrameBufferStats(false);
						PerfStats.dumpProfile("screen.syslogd." + m_strCurrentScreen, syslogdProfile);
						PerfStats.dumpAll("screen.avc.threads." + m_strCurrentScreen, threadsProfile);
					}

					// check security when go home screen
					if(m_strCurrentScreen.equals(getCurrentHomeScreen()))
					{
						SecurityManager.getInstance().resetSecurityLevel();
						m_performance.dumpStatus();
					}

					// Trims the back stack to end at the screen just shown, so returning to a
					// screen that is on the stack drops the screens visited after it.
					updateBackScreen(m_strCurrentScreen);
				}
			}
			else {
				// Already on this screen; just give the focus back to the current component.
				if( contentPanel.getCurrentComponent() != null )
					contentPanel.getCurrentComponent().requestFocus();
				success = false;
			}
		}

		return success;
	}

	/**
     * The lockScreen method is a public method that authorizes the
     * owning thread to lock and unlock the ContentPanel.
     *
     * @param    bLock     When TRUE, the ContentPanel is locked.
     *                     When FALSE, the ContentPanel is unlocked.
     *
     * @return   NONE
     */
    public void screenLock(boolean bLock)
    {
        PComponent.lockScreen(bLock, m_panelBackground);
    }

	/**
	 * Returns -1 for a null or empty name or for a screen with nothing saved.
	 */
	private int getCurrentSelected(String screen) {
		int indx = -1;
		if(screen != null && screen.length() > 0 ){
			Object prev = m_hashPrevSelected.get(screen);
			if( prev != null )
				indx = ((PreviousSelected)prev).m_index;
		}
		return indx;
	}

	private void saveCurrentSelected(String currentScreen, String toScreen) {
		// Nothing is saved before the first screen or when no panel is shown, and the panel's
		// index of -1 means there is nothing to save.
		if( currentScreen != null && currentScreen.length() > 0 && m_panelBackground != null && m_panelBackground.getContentPanel() != null )
		{
			ContentPanel contentPanel = m_panelBackground.getContentPanel();
			int indx = contentPanel.getSaveCurrentFocusIndex(toScreen);
			if( indx != -1 )
			{
				// The entry is flagged when the saved widget is a back or next button, so
				// resetBackScreen can discard it later.
				boolean isNextOrBack = contentPanel.isBackOrNextButton(contentPanel.getWidget(indx)) != 0;
				m_hashPrevSelected.put(currentScreen, new PreviousSelected(indx, isNextOrBack));
			}
		}
		return;
	}

	public boolean isNextOrBack(Widget wid){
		return false;
	}
	/**
	 * With the stack [a, b, c] and currentScreen b, index 1 becomes 2 and c is removed, leaving
	 * [a, b]. If the screen is at index 0 the whole stack is cleared, and if it is absent nothing
	 * changes.
	 */
	private void updateBackScreen(String currentScreen) {

		int indx = m_stackBackScreen.indexOf(currentScreen);

		if( indx == -1 )
			return;

		if( indx == 0 ) {
			resetBackScreen(); // reset
		} else if( indx > 0 ) {
			// remove all elements after this element
			++indx;
			while( indx < m_stackBackScreen.size() )
				m_stackBackScreen.removeElementAt(indx);
		}
	}

	/**
	 * The home screen empties the stack; a screen not yet on it is pushed, and one already on it
	 * cuts off everything above it, so no name appears twice.
	 */
	private void addToBackScreen(String currentScreen) {

		if( currentScreen != null && currentScreen.length() > 0 ) {
			if( currentScreen.equalsIgnoreCase(getCurrentHomeScreen()))
				resetBackScreen(); // reset
			else if( m_stackBackScreen.indexOf(currentScreen) == -1 )
				m_stackBackScreen.addElement(currentScreen);
			else
				updateBackScreen(currentScreen);
		}

		return;
	}

	/**
	 * With the stack [a, b], getBackScreen(true) returns b and leaves [a]. With an empty stack it
	 * returns the home screen, except when the current screen is "makeacall" or
	 * "makeacall_classic" and is also the home screen: then it returns "near" when there is no
	 * conference and "far" when there is.
	 */
	public String getBackScreen(boolean doPop) {

		String sBack = getCurrentHomeScreen();
		int indx = m_stackBackScreen.size()-1;
		if( indx >= 0 ) {
			sBack = (String)m_stackBackScreen.elementAt(indx);
			if( doPop )
				m_stackBackScreen.removeElementAt(indx);

		}
		else if( ("makeacall".equals(m_strCurrentScreen)) ||
				  "makeacall_classic".equals(m_strCurrentScreen))
		{
			if( sBack.equals(m_strCurrentScreen)) {
				if(ConferenceStats.getInstance().amIConference()==0)
					sBack = "near";
				else sBack = "far";
			}
		}


		return sBack;
	}

	public void update( Message in_message )
	{
		switch ( in_message.getIdentifier() )
		{
			case MessageConstants.VARIABLE_UPDATE:
			{
				if( in_message.parameterCount() >= 1 )
				{
					String status = in_message.parameterAt(0);
					ContentPanel contentPanel = getContentPanel();
					// When PC viewing stops outside a conference, the UI returns home unless the
					// screensaver is showing, so it does not wake.
					if( status.equals("viewpcstopped") && ConferenceStats.getInstance().amIConference() == 0
							&& !(contentPanel instanceof ScreenSaver) )
					{
						Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
						MessageRegistrar.getInstance().post(msg);
					}
				}
			}
			break;
			case MessageConstants.SCREEN_REQUEST:
			{
				if( in_message.parameterCount() > 0 )
				{
					onScreenRequest( in_message );
				}
			}
			break;
			case MessageConstants.SCREEN_CLEAREDITFIELDS:
			{
				onClearEditFields();
			}
			break;
			case MessageConstants.SCREEN_RELOAD:
			{
				onScreenReload( in_message);
			}
			// falls through to the button handling
			case MessageConstants.REMOTEBUTTON_PRESS:
			{
				if( in_message.parameterCount() > 0 )
				{
					// The payload must be a ButtonPressed; anything else in its place would fail
					// the cast, and a null or invalid payload is ignored.
					ButtonPressed payload = (ButtonPressed)in_message.getPayload();

					if (payload!=null && payload.isValid()){
						switch (payload.getButtonFunction())
						{
							case 24:
							case 25:
							{
								showVolume();
							}
							break;
							case 15:
							{
								showKeyBoard(in_message);
							}
							break;
							case 13:
							{
								String toScreen = getCurrentHomeScreen();

								onScreenRequest( toScreen, null );
							}
							break;

							case 14:
							{
								onHelp();
							}
							break;
							case 30:
							{
								onCallButton();
							}
							break;
							case 31:
							{
								onHangupButton();
							}
							break;
							case 12:
							{
								onButtonGraphics (in_message);
							}
							break;
							case 41:
							{
								onButtonViewPC(in_message);
							}
							break;
							case 42:
							{
								onButtonSendPC(in_message);
							}
							break;
							case 19:
							{
								showSelectedComponent(true);
							}
							break;
							case 22:
							{
								showSelectedComponent(false);
							}
							break;
							case 5:
							case 6:
							case 8:
							case 10:
							case 11:
							case 18:
							case 21:
							case 23:
							{
								// These button functions are handled as screen requests whose
								// first parameter is the target.
								onScreenRequest( in_message );
							}
							break;
							case 7:
							{
								onCallHangupButton();
							}
							break;
							default:
							break;
						}
					}
				}
			}
			break;
			case MessageConstants.CONFIGURATION_UPDATE:
			{
				if ( in_message.parameterCount() > 1 )
				{
					// The first parameter dictates the type of menu choice update
					onConfigUpdate( in_message.parameterAt(0), in_message.parameterAt(1) );
				}
			}
			break;

			case MessageConstants.REAGAN_UPDATE:   // Reagan Event
			{
				if( !SystemType.isK80() &&
					in_message.parameterAt(0).equalsIgnoreCase("enterstandby") ) {
					Trace.traceDebug( this, "Update():SYS reagan enterstandby");
					// The screensaver is only forced outside a conference, and the sleep override
					// is set before the request is posted.
					if( !m_strCurrentScreen.equalsIgnoreCase( "screensaver" ) &&
						ConferenceStats.getInstance().amIConference() == 0 )
					{
						DisplayManager.getInstance().setSleepOverride(true);
						Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "screensaver");
						MessageRegistrar.getInstance().post(msg);
					}
				}

		    }
			break;

			case MessageConstants.COMM_CONFERENCE:
				// Needs at least five parameters: "content", the role, one value not read here,
				// the layer and the action.
				if ( in_message.parameterCount() >= 5  )
			    {
				   if( in_message.parameterAt(0).equals("content"))
				   {
					  String role = in_message.parameterAt(1);
					  String layer = in_message.parameterAt(3);
					  String action = in_message.parameterAt(4);

					  ContentPanel contentPanel = getContentPanel();
					  if(role.equals("near") && layer.equals("play") && action.equals("granted"))
					   {
						  // When near content is granted for playing and the video screen manager
						  // is not showing, the monitor1content setting decides whether to switch
						  // to "near"; otherwise no request is posted.
						  if( !(contentPanel instanceof VideoScreenManager ))
						  {
							  String toScreen=null;

								if(ConfigurationManager.getInstance().getConfigVarBoolean("monitor1content"))
									toScreen = "near";
								else
								  if(contentPanel instanceof ScreenSaver)
								  {}

							  if( toScreen != null)
							  {
						   		Message msg = MessageFactory.getInstance().getMessage(
										MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, new String[]{toScreen});
								MessageRegistrar.getInstance().post(msg);
							  }
						  }
		      		  }
					  else if(role.equals("near") && layer.equals("stop") && action.equals("granted"))
					  {
						  // When near content stops, the two listed system types start previewing
						  // the next previewable source, if any. Other types return home when idle
						  // and not on the screensaver.
						  if ((SystemType.getType()==SystemType.HDX4000HD) || (SystemType.getType()==SystemType.HDX4000))
						  {
							  ContentSource nextSrc = ContentManager.getInstance().getNextPreviewableSource();


							  if(nextSrc != null)
							  ContentManager.getInstance().startPreview(nextSrc);

						  }

						  else if( ConferenceStats.getInstance().amIConference() == 0 && !(contentPanel instanceof ScreenSaver))
						   {
							   Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
							   MessageRegistrar.getInstance().post(msg);
						   }
					   }
				   }
			    }
			break;

			default:
			break;
		}
	}

    /**
     * This method is used to update timer driven events in this class. The
     * timer allows screen saver to be switched to if there is no user
     * activity during a predetermined amount of time.
     *
     * @param timerID
     */
    public boolean update(int timerID)
    {
    	// The ID comparison decides which of the two timers fired, and any other ID is ignored;
    	// true is returned in every case.
    	if(m_checkScreenTimeOutId==timerID) {
    		doScreenTimeout();
    	} else if(m_outOfCallTimeOutId ==timerID) {
    		doOutOfCallTimeOut();
    	}
    	return true;
    }

    private void onConfigUpdate( String in_tagChanged, String in_strConfigChanged )
	{
		if( "sleeptime".equals(in_tagChanged) ) {
			// Parsed with atoi; a value of 0 turns the idle timeout off in checkForScreenTimeout.
			m_configValueForScreenTimeoutMin = rallavex.util.Math.atoi(in_strConfigChanged);
		}
		else if("screentheme".equals(in_tagChanged) ||
				"buddylistashomescreen".equals(in_tagChanged)) {
			updateTemplateHomeScreen();
		}
	}

	/**
	 * Checks in this order: out-of-box mode (oobwelcome or ooblanguage), template 20
	 * (makeacall_classic), the buddy-list setting (homescreenbuddylist), and otherwise makeacall.
	 * setDefault then resets the back stack if the result differs from the current home screen.
	 */
	public final void updateTemplateHomeScreen() {
		String homeScreen = "makeacall";
		if(ConfigurationManager.isRunningOOB()) {
			if(SystemType.isChineseOnly()){
				homeScreen = "oobwelcome";
			} else {
				homeScreen = "ooblanguage";
			}
		} else if(GUIColor.getTemplate() == 20) {
			homeScreen = "makeacall_classic";
		} else if(ConfigurationManager.getInstance().getConfigVarBoolean("buddylistashomescreen")) {
			homeScreen = "homescreenbuddylist";
		}
		setDefault(homeScreen);
	}

	/**
	 * Each step runs only when the previous one returns false, so showGeneralHelp is reached only
	 * when no widget, panel or screen help is found.
	 */
	private void onHelp()
	{
		if (!widgetHelp())
		{
			if (!panelHelp())
			{
				if( !screenHelp() )
					showGeneralHelp();
			}
		}
	}

	private boolean panelHelp()
	{
		boolean bRet = false;
		if( m_panelBackground != null) {
			ContentPanel panel = m_panelBackground.getContentPanel();
			if( panel != null) {
				bRet = panel.showHelp();
			}
		}

		return bRet;
	}

	private boolean widgetHelp()
	{
		boolean bRet = false;

		if( m_panelBackground != null )
		{
			ContentPanel panel = m_panelBackground.getContentPanel();

			if( panel != null )
			{
				Widget widget = panel.getWidget();

				if( widget != null )
				{
					bRet = widget.showHelp();
				}
			}
		}

		return bRet;
	}

	/**
	 * Returns true when a non-empty help text exists for "<current screen>_HELP" and is not
	 * "-unknown-"; this stops the chain before general help, but nothing is shown here.
	 */
	private boolean screenHelp() {

		boolean bRet = false;

		// screen help is based off the current screen.
		String strHelp = LanguageBuilder.getConfigHelp( this.m_strCurrentScreen+"_HELP");
		if( strHelp != null && strHelp.length() > 0 && ! strHelp.equals("-unknown-") ) {
			bRet = true;
		} else {
			bRet = false;
		}
		return bRet;
	}

	/**
	 * getContentPanel must not be null here, because the popup is shown by the current panel.
	 */
	private boolean showGeneralHelp()
	{
		boolean bRet = false;

		String strSubPage = LanguageBuilder.translateTag("HELP_GENERAL");


		PLabel helpText = new PLabel(strSubPage, LabelJustification.CENTER, LabelPosition.CENTER);
		helpText.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2));
		helpText.setForeground(PopupPanel.getDefaultPopupTextColor());

		this.getContentPanel().showHelpPopup(helpText);

		bRet = true;

		return bRet;
	}

	/**
	 * Builds a five-row grid showing the current screen and widget type and configuration, and
	 * shows it through the current panel's help popup.
	 */
	private boolean showDevelopmentHelp(){
			PPanel panel = new PPanel();

			Widget widget = m_panelBackground.getContentPanel().getWidget();

			panel.setLayout(new GridLayout(5, 1));
			panel.add(new PLabel("Help - English only", LabelJustification.CENTER));

			panel.add(new PLabel("Current Screen = "+m_strCurrentScreen));

			if( widget == null)
				panel.add(new PLabel("Current Widget = "+ "null"));
			else {
				panel.add(new PLabel("Current Widget = "+ WidgetType.asText(widget.getType())));
				panel.add(new PLabel("Current Config = "+ widget.getConfiguration()));
			}

			this.getContentPanel().showHelpPopup(panel);

			return true;
	}

	private void onCallHangup(){
		int conf;
		conf = ConferenceStats.getInstance().amIConference();
		Trace.traceInfo(this,"onCallHangup: connCount = " + conf);


		// The conference count picks the action: 0 goes home, 1 hangs up the single call, and more
		// than one asks the user on the connectionchoice screen.
		switch (conf)
		{
			case 0:
			{
				onScreenRequest("home", null);
			}
			break;
		case 1:
			CallHandler.getInstance().hangup();
			break;
			default:
			{
				onScreenRequest("connectionchoice", null);
			}
			break;

		}
	}

	private void onCallButton()
	{
		onScreenRequest("home", null);
	}

	/**
	 * Unlike onCallHangup, this never hangs up directly; any active conference leads to
	 * connectionchoice.
	 */
	private void onCallHangupButton()
	{
		int conferenceCount = ConferenceStats.getInstance().amIConference();
		switch(conferenceCount){
		case 0:
			onScreenRequest("home", null);
			break;
		default:
			onScreenRequest("connectionchoice", null);
			break;
		}
	}

	private void onButtonOptions(Message msg) {
		String toScreen = msg.parameterAt(0);

		onScreenRequest( "near", msg.getPayload() );
	}

	private void onButtonGraphics(Message msg) {

		// Graphics button presses are ignored on the two listed system types, and on the other
		// listed type outside a conference.
		if( SystemType.getType() == SystemType.HDX4000   ||
			SystemType.getType() == SystemType.HDX4000HD)
			return;
		if (SystemType.isK80()  &&
			ConferenceStats.getInstance().amIConference() <1 )
			return;

		String toScreen = msg.parameterAt(0);
		// The sender type defaults to "ir" when the message has a single parameter; "VGADevice"
		// leads to near and every other type to graphicsbutton.
		String type  = "ir";

		if( msg.parameterCount() > 1) {
			type = msg.parameterAt(1);
		}

		if( type.equals("VGADevice"))
			toScreen = "near";
		else
			toScreen = "graphicsbutton";

		onScreenRequest( toScreen, msg.getPayload() );
	}

	/**
	 * Returns true when the screen is not one of the listed video or content screens, for example
	 * "makeacall", and false for "near".
	 */
	private boolean isViewPCtoNear(String nearScreen)
	{
		boolean result=true;
		String fullSizeScreens[] = {"near", "far", "videoscreen", "camera","graphicsbutton", "snapshot",
 									"auto",       "preset", "viewpc",	"sendpcbutton",     "callprogress" };

		for( int i=0; i<fullSizeScreens.length; i++ )
			if( nearScreen.equalsIgnoreCase( fullSizeScreens[i] ))
				result = false;

		return result;
	}

	private void onButtonViewPC(Message msg) {

		// View-PC presses only act on the two listed system types. From a screen outside the list,
		// while content is previewing, a near request is posted for later; all other cases handle
		// the request directly.
		if((SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD))
		{
			if (isViewPCtoNear(m_strCurrentScreen))
			{
				if(ContentDirector.getInstance().isPreviewingContent())
				{
					Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near");
					MessageRegistrar.getInstance().post(message);
				}
				else
				{
					this.onScreenRequest( msg );
				}
			}
	   		else
	   		{
	   			this.onScreenRequest( msg );
	   		}
		}

	}

	private void onButtonSendPC(Message msg) {

		// "ir" maps to sendpcbutton and "VGADevice" to near; any other type keeps the first
		// parameter as the target.
		String toScreen = msg.parameterAt(0);
		String type  = "ir";

		if( msg.parameterCount() > 1) {
			type = msg.parameterAt(1);
		}

		if( type.equals("ir" ))
			toScreen = "sendpcbutton";
		else if( type.equals("VGADevice"))
			toScreen = "near";

		onScreenRequest( toScreen, msg.getPayload() );
	}

	private void onHangupButton (){
		// This will either hangup one call or ask the user what to do
		// when there is more than one connection to hangup
		// and the hangup msg was received from the hangup button on the
		// VTX device.
		ConferenceStats conferenceStats = ConferenceStats.getInstance();
		// All connection IDs of the active conference are taken before the devices are checked, so
		// both device branches hang up the same set.
		String [] connectionID 			= conferenceStats.getAllConnectionIDs(conferenceStats.getActiveConference());
		int   	 amIConf 			= ConferenceStats.getInstance().amIConference();
		SpeakerphoneDevice vtxDevice 	= (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.VTX);
		SpeakerphoneDevice spDevice 	= (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);

		// The VTX device is checked before the speakerphone. If the device flag is set, every
		// connection whose type is not 105 is hung up and the flag is then cleared; otherwise the
		// normal hangup logic in onCallHangup runs.
		if(vtxDevice!=null && SystemSetting.isVTXAttached()){
			if(vtxDevice.isSpeakerPhoneSendingHangupVideoCommand()){
				if( connectionID!= null && connectionID.length > 0 ){
					for (int i=0; i<connectionID.length;i++)
					{
						int conType = conferenceStats.getConnectionType(connectionID[i]);
						if (105 != conType )
							CallHandler.getInstance().hangup(connectionID[i]);
					}
					vtxDevice.setSpeakerPhoneSendingHangupVideoCommand(false);
				}
			} else {
				onCallHangup();
			}
		} else if(spDevice!=null && SystemSetting.isSpeakerphoneAttached()){
			if(spDevice.isSpeakerPhoneSendingHangupVideoCommand()){
				if( connectionID!= null && connectionID.length > 0 ){
					for (int i=0; i<connectionID.length;i++)
					{
						int conType = conferenceStats.getConnectionType(connectionID[i]);
						if (105 != conType )
							CallHandler.getInstance().hangup(connectionID[i]);
					}
					spDevice.setSpeakerPhoneSendingHangupVideoCommand(false);
				}
			} else {
				onCallHangup();
			}
		} else {
			onCallHangup();
		}
	}

	/**
	 * Static so it can be called without the instance; it posts a showpopup screen request with
	 * the translated FEATURE_NOT_SUPPORTED text and one OK button, and plays the user alert tone
	 * right away.
	 */
	public static void onAutoButton()
	{
		Message msg = null;
		String text = LanguageBuilder.translateTag("FEATURE_NOT_SUPPORTED");

		String[] popupParams = new String[2];
		popupParams[0] = "showpopup";
		popupParams[1] = text;

		PopupScreenData popupData = new PopupScreenData();
		String [] string = new String[1];
		string[0]= LanguageBuilder.translateTag("OK_PROMPT");
		popupData.setButtonText(string);
		popupData.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);

		msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popupParams);
		msg.setPayload(popupData);
		MessageRegistrar.getInstance().post(msg);
		NativeAccess.playUserAlertTone();

	}
	/**
	 * Called on each PC_AUDIO_TIMEOUT tick. On the two listed system types, when cameracontent1 is
	 * "People", there is no conference and the current camera is not 1, it selects near camera 1,
	 * turns off two keypad indicators and posts a reload for "near", which onScreenReload only
	 * acts on when near is the current screen.
	 */
	private void doOutOfCallTimeOut() {
		// Out of call, switch monitor 1 back to near camera 1 (only on these system types).
		ConferenceStats conferenceStats = ConferenceStats.getInstance();

		if (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD) {
			if (ConfigurationManager.getInstance().getConfigVar("cameracontent1").equals("People") &&
				conferenceStats.amIConference() == 0 &&
				ContentDirector.getInstance().getCurrentCameraNumber()!= 1)
			{
				ContentDirector.getInstance().selectNearCamera (1);
				NativeAccess.sendMessage("reagan reagankeypad bluesend off");
				NativeAccess.sendMessage("reagan reagankeypad blueview off");
				Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, "near" );
				MessageRegistrar.getInstance().post(message);
			}
		}
	}

	/**
	 * This method is automatically called whenever the timer expires and
	 * it is used to check if you have reached the user idle timeout.
	 */
	private void doScreenTimeout() {
		ConferenceStats conferenceStats = ConferenceStats.getInstance();

		// Nothing happens while the screensaver is showing, so idle ticks do not repeat the
		// request.
		if("screensaver".equals(m_strCurrentScreen))
			return;
		if(checkForScreenTimeout()) {
			String [] params = new String[1];
			long lastMsg = MessageRegistrar.getInstance().getLastMessageTimeStamp();
			long diff =System.currentTimeMillis() - lastMsg ;
			// Pending connections block the timeout.
			if(conferenceStats.connectionsPending()){
				return;
			}
			else if(conferenceStats.amIConference()==0){
				params[0] = "screensaver";
			} else {
				//Reset the msgtime stamp, we're ignoring any messages.
				MessageRegistrar.getInstance().updateLastMessageTimeStamp("");
				if("near".equals(m_strCurrentScreen)) {
					return;
				}else if(conferenceStats.amIConference() ==conferenceStats.amIAudioConference()) {
					params[0] = "screensaver";
				} else {
					params[0] = "near";
				}
			}


			if("screensaver".equals(params[0])) {
				Trace.traceInfo("Going to screensaver. Time diff since last IR activity: "+ diff/1000L +"secs");
			}
			Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params );
			MessageRegistrar.getInstance().post(msg);
		}
		else {
			// Below the timeout, an ongoing conference that includes video keeps resetting the
			// timestamp, so the idle time does not build up during such a call.
			if(conferenceStats.amIConference() >0 &&
				  (conferenceStats.amIConference() != conferenceStats.amIAudioConference())) {
				//Reset the msgtime stamp, we're ignoring any messages.
				MessageRegistrar.getInstance().updateLastMessageTimeStamp("");
			}
		}
	}

	public void resetPrevSelected() {
		m_hashPrevSelected.removeAllElements();
	}

	public void resetBackScreen() {
		// Also drops saved selections flagged as back or next buttons, so a screen reached again
		// from a fresh stack does not restore focus onto a navigation button; other saved indexes
		// are kept.
		m_stackBackScreen.removeAllElements();

		if( m_hashPrevSelected.size() > 0 )
		{
			for (Enumeration enumeIdx = m_hashPrevSelected.keys(); enumeIdx.hasMoreElements(); ) {
				Object key = enumeIdx.nextElement();
				PreviousSelected selected = (PreviousSelected)m_hashPrevSelected.get(key);
				if( selected != null && selected.m_nextOrBack )
					m_hashPrevSelected.remove(key);
			}
		}
	}

    /**
     * The checkScreenTimeout method acquires the present time in msec
     * and compares it to the last activity time stamp.  If the difference
     * value reaches the user defined timeout value and no graphics content
     * is available, then this method will return a TRUE status.
     *
     * @return   BOOLEAN   Yes/No
     */
    private boolean	checkForScreenTimeout()
    {
       boolean      bScreenTimeout  = false;      // return value
       long         timeoutValue    = 0;          // timeout value in msecs

       // Example: with a sleeptime of 5 minutes converted to milliseconds, 310000 ms since the
       // last message leaves a timeleft of 0 after clamping, so the timeout fires unless graphics
       // content is available.
       if( m_configValueForScreenTimeoutMin > 0) { //If zero, timeout is disabled.
          timeoutValue = rallavex.util.Math.minToMillisSec(m_configValueForScreenTimeoutMin);

	  	  long curTime = System.currentTimeMillis();
          long elapsed = curTime - MessageRegistrar.getInstance().getLastMessageTimeStamp();

          // The converted result is not used and does not affect the decision.
          rallavex.util.Math.convertMillisToMin(elapsed);

          long timeleft = Math.max(0L, timeoutValue - elapsed);

          // Screen timeout only if there is no graphics content
          if( timeleft == 0L && !ContentDirector.getInstance().isGraphicsContentAvailable())
          {
              bScreenTimeout = true;
          }
       }

       return bScreenTimeout;
    }

	private void onClearEditFields() {
    	ContentPanel contentPanel = getContentPanel();
    	if (null != contentPanel)
    		contentPanel.clearEditFields();
    }

    /**
     * The onScreenRequest is called when the user presses a function
     * button.  This function checks for an abort condition before it
     * go forward with the screen change.
     *
     * @param    msg     Screen request; the first parameter is the target screen
     */
    private synchronized void onScreenRequest( Message msg )
    {
    	// The whole message goes to allowScreenChange so that showpopup can read its text and
    	// payload.
    	if( allowScreenChange(msg.getParameters(), msg) )
    	{
    		String toScreen = msg.parameterAt(0);
    		if (m_panelBackground != null)
        	{
	    		handleScreenChange(toScreen,msg.getPayload());

				// The API change messages are posted whenever the request was approved, even when
				// handleScreenChange returned false; they report the current screen and the
				// definition name of the panel then shown.
				String params[] = new String[2];
				params[0] = m_strCurrentScreen;
				params[1] = getContentPanel().getDefName();

            	msg = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE, params );
            	MessageRegistrar.getInstance().post(msg);
                msg = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE_DONE, "" );
                MessageRegistrar.getInstance().post(msg);
        	}
    	}
    }
    /**
     * The onScreenRequest is called when the user presses a function
     * button.  This function checks for an abort condition before it
     * go forward with the screen change.
     *
     * @param    toScreen     Target screen
     * @param    payload      Payload for the screen
     */
    private synchronized void onScreenRequest( String toScreen, Object payload )
    {
	   // The null second entry lets this overload share allowScreenChange; with a null message it
	   // must not be used for showpopup targets.
	   if( allowScreenChange(new String[]{toScreen, null}, null ) ) {
	      if ( m_panelBackground != null )
	      {
		     handleScreenChange(toScreen, payload);
			 String params[] = new String[2];
			 params[0] = m_strCurrentScreen;
			 params[1] = getContentPanel().getDefName();

	   		  Message msg = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE, params );
	   		  MessageRegistrar.getInstance().post(msg);
              msg = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE_DONE, "" );
              MessageRegistrar.getInstance().post(msg);
	   	  }
	   }
    }

	/**
	 * @param on true to show the current component as focused, false as unfocused
	 */
	private void showSelectedComponent(boolean on) {


		if( getContentPanel() != null )
		{
		try {
			Component c = getContentPanel().getCurrentComponent();
			if( c != null) {
				// if this is the current display then lock
				screenLock(true);
				showSelectedComponent( c, on);
				c.repaint();
				screenLock(false);
			}
		} catch(ClassCastException x) {
			// ignored
		}
	  }
	}

	/**
	 * Posts a temporary focus gained or lost event to the system event queue, so the component
	 * repaints its focus look later on the event thread instead of receiving the call now.
	 */
	final static public void showSelectedComponent( Component c, boolean on)
	{
		if( c!= null )
		{
			FocusEvent fe;

			if(on)
				fe = new FocusEvent(c, FocusEvent.FOCUS_GAINED, true);
			else
				fe = new FocusEvent(c, FocusEvent.FOCUS_LOST, true);

			c.getToolkit().getSystemEventQueue().postEvent(fe);
		}
	}

	private void showVolume() {

		// On the two listed system types the volume popup variant taking true is used for
		// reduced-size screens; full-size screens and all other types use the plain popup.
		boolean full = isFullSizeScreen(m_strCurrentScreen);

		if( ! full && (SystemType.getType() == SystemType.HDX4000  ||
				       SystemType.getType() == SystemType.HDX4000HD ))
			VolumePanel.showVolumePopup(true);
		else
			VolumePanel.showVolumePopup();
	}
    private void showKeyBoard(Message message) {

    	// The message is forwarded to the current widget, and nothing happens when there is no
    	// panel or widget.
    	ContentPanel contentPanel = getContentPanel();
    	if( contentPanel!= null )
    	{
    		Widget wid = contentPanel.getCurrentWidget();
    		if( wid != null)
    			wid.update(message);
    	}
    }



    private void onScreenReload( Message msg )
    {
       if (m_strCurrentScreen != null)
       {
    	   String toScreen = m_strCurrentScreen;

    	   String targetScreen = null;
    	   // A reload with no target or an empty target reloads the current screen; a target
    	   // naming a different screen is ignored.
    	   if( msg.parameterCount() > 0)
    	   {
			 targetScreen = msg.parameterAt(0);
		   }
    	   if( targetScreen != null && targetScreen.length() > 0 && !(m_strCurrentScreen.equals(targetScreen) ))
    		   return; // not the same target or target cannot be reloaded.

		   // The current focus is saved before the rebuild so that handleScreenChange restores it
		   // on the rebuilt panel.
		   saveCurrentSelected(m_strCurrentScreen, m_strCurrentScreen);
           // The empty name makes handleScreenChange treat the current screen as a new target and
           // rebuild its panel; if the background is hidden, the current screen stays "" until the
           // next change.
           setCurrentScreen( "" ); // No current screen!!

           if( m_panelBackground != null && m_panelBackground.isVisible() )
           {
    		   m_panelBackground.resetBackground();
    		   PopupFrame.getInstance().hide(true);
    		   handleScreenChange(toScreen, null);
    	   }
       }
    }

    /**
     * Saved focus for one screen; the outer class reads both fields directly.
     */
    public final class PreviousSelected {

    	private int m_index = -1;
    	private boolean m_nextOrBack = false;
    	public PreviousSelected(int index, boolean nextOrBack) {
    		m_index = index;
    		m_nextOrBack = nextOrBack;
    	}

    }

    /**
     * Screen-change timing statistics that handleScreenChange feeds after each completed change.
     */
    public final class ScreenPerformance {

    	private int		 m_nTotalScreenChanges = 0;
    	private long	 m_lAverageScreenChange = 0;
    	private long 	 m_lMaxTime = 0;
    	private long     m_lMinTime = 0;
    	private String   m_strMaxScreenName = "";
    	private String   m_strMinScreenName = "";

    	public void reset(){
    		m_nTotalScreenChanges = 0;
        	m_lAverageScreenChange = 0;
        	m_lMaxTime = 0;
        	m_lMinTime = 0;
        	m_strMaxScreenName = "";
        	m_strMinScreenName = "";
        	return;
    	}

    	public void addScreenChange(String screenName, long changeMS) {

    		// The first sample sets the average, minimum and maximum; after that each new value is
    		// averaged with the old average, so it carries half the weight. For samples of 100,
    		// 300 and 500 ms the average becomes 100, then 200, then 350 ms.
    		long newTime = m_lAverageScreenChange;
    		newTime +=  changeMS;

    		if( m_nTotalScreenChanges == 0 ) {
    			m_lAverageScreenChange =  newTime;
    			m_lMinTime = changeMS;
    			m_strMinScreenName = screenName;
    			m_lMaxTime = changeMS;
    			m_strMaxScreenName = screenName;
    		}
    		else
    		   m_lAverageScreenChange =  (newTime / 2);

    		++m_nTotalScreenChanges;

    		if( changeMS < m_lMinTime ) {
    			m_lMinTime = changeMS;
    			m_strMinScreenName = screenName;
    		}
    		if( changeMS > m_lMaxTime ) {
    			m_lMaxTime = changeMS;
    			m_strMaxScreenName = screenName;
    		}
    	}

    	public int getNumberChanges() {
    		return m_nTotalScreenChanges;
    	}

    	/**
    	 * The three time getters return seconds converted from the stored milliseconds by
    	 * convertMillisToSec.
    	 */
    	public double getAverageTime(){
    		return rallavex.util.Math.convertMillisToSec(m_lAverageScreenChange);
    	}

    	public double getMaxTime() {
    		return rallavex.util.Math.convertMillisToSec(m_lMaxTime);
    	}

    	public double getMinTime() {
    		return rallavex.util.Math.convertMillisToSec(m_lMinTime);
    	}

    	public String getMinScreen() {
    		return m_strMinScreenName;
    	}

    	public String getMaxScreen() {
    		return m_strMaxScreenName;
    	}

    	public void dumpStatus() {
    	}
    }

}
