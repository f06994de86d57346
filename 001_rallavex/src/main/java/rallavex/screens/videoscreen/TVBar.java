/*
 * Builds and refreshes a status bar panel shown on a video screen or a call progress screen,
 * holding mute, camera, content, phone, video, encryption, site name and time widgets. Each
 * constructor reads mute state from ConferenceStats and the piplocation setting to pick the top or
 * bottom background, then calls a rebuild method. A rebuild starts with removeAll, which
 * unsubscribes from conference messages and nulls every widget field, then creates the widgets,
 * sizes and places them from fixed per-format tables, and adds them. Setters change the existing
 * widgets, so they depend on a rebuild having run; update routes conference content messages to
 * the content widgets.
 */
package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionEncrypt;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.PImage;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PVideoComponent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.CallProgress;
import rallavex.util.trace.Trace;

/**
* The TVBar class represents the status bar of the Video Display Screen and the Call Progress Screen.
*/
public class TVBar extends PImagePanel implements IMessageListener {
	private static final boolean DEBUG_OUTPUT = false;

	private static final boolean TEST_MODE = false;

	/**
	 * The constructors and setPanelLocation pick one of these two images; m_TVBarLocation 0 goes
	 * with the bottom image and 1 with the top image.
	 */
	private static final String BACKGROUND_IMAGE = "EventBarBottom.png";
	private static final String BACKGROUND_IMAGE_TOP = "EventBarTop.png";

	/**
	 * Each constructor sets only one of these two and leaves the other null; updateTVBar and
	 * updateTVBarforTestMode test them in this order to choose the camera label text.
	 */
	private VideoScreenManager m_videoScreen = null;
	private CallProgress m_callProgress = null;

	/**
	 * Both singletons are fetched once; ConferenceStats supplies conference mode, mute, encryption
	 * and call counts on each refresh, and ContentDirector supplies content availability.
	 */
	private final ContentDirector m_contentDir = ContentDirector.getInstance();
	private final ConferenceStats m_confStats = ConferenceStats.getInstance();

	// mute flags
	private boolean m_bNearMute = false;
	/**
	 * Shown only while amIConference returns exactly 1; in that mode the constructors take its
	 * start value from the first connection of the active conference.
	 */
	private boolean m_bFarMute = false;

	/**
	 * 1 selects the top bar image and the top layout tables, any other value the bottom ones;
	 * setupBalls, setTextSizes and both location methods branch on it.
	 */
	private int m_TVBarLocation = 0;

	/**
	 * Last status read from ConferenceStats; getEncryptionImage maps it to an image name.
	 */
	private int m_encryptStatus = ConnectionEncrypt.DISABLED;

	// mute widgets
	PImage m_MuteIcon = null;
	private PLabel m_MuteFarLabel = null;
	private PLabel m_MuteNearLabel = null;

	// tracking widgets
	private PImage m_CameraIcon = null;
	/**
	 * Shows near or far, or a tracking mode after setTrackingState.
	 */
	private PLabel m_CameraNearFarLabel = null;

	// media widgets
	private PImage m_MediaIcon = null;
	private PLabel m_MediaLabel = null;

	// MP widgets
	private PImage m_PhoneIcon = null;
	/**
	 * Visible only when amIAudioConference returns 1 or more; see updateMPStatus.
	 */
	private PLabel m_PhoneLabel = null;

	//Video Title widgets
	private PImage m_VideoIcon = null;
	private PLabel m_VideoLabel = null;

	//Encryption widgets
	private PImage m_EncryptionIcon = null;
	private PLabel m_EncryptionLabel = null;

	// text widgets
	private PLabel m_SiteTextLabel = null;
	/**
	 * After a rebuild only setTimeText changes its text, and only when the new text differs.
	 */
	private PLabel m_TimeLabel = null;

	// caller ID and local site name widgets
	String m_LocalSiteName = null;
	/**
	 * Holds what setCallerID last put on the site label during a conference.
	 */
	String m_CallerID = null;

	// default ball image
	private static final String BALL_0 = "cpfill_sm0Legend.png";
	/**
	 * 31 indicator images created by setupBalls and used only by the call progress layout;
	 * removeAll sets the array back to null.
	 */
	private PImage m_Balls[] ;

	// speed label widget
	private PLabel m_SpeedLabel = null;

	// label sizes based on screen format
	private Point m_textSize = null;
	/**
	 * setTextSizes fills these Points with x as width and y as height for the current video
	 * format; updateTVBar and updateTVBarforTestMode size their labels from them.
	 */
	private Point m_MutetextSize = null;
	private Point m_SiteTextLabelSize = null;

	/**
	* Creates the TVBar within the Video Screen.
	*
	* @param videoscreen The VideoScreenManager of the current display.
	*/
	public TVBar(VideoScreenManager videoscreen) 
	{
		super();

		m_videoScreen = videoscreen;

		// initialize mute flags based on current global settings
		m_bNearMute = m_confStats.amIMuted();
		// Mute flags are read before the rebuild so the new labels get the right visibility at
		// once. Far mute is read only when amIConference returns exactly 1, and only from the
		// first connection ID; a null or empty ID list leaves it false.
		int confMode = m_confStats.amIConference();
		if (confMode == 1) {
			m_confStats.getActiveConference();
			String[] connIds = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());
			if (null != connIds && connIds.length > 0) {
				m_bFarMute = m_confStats.areTheyMuted(connIds[0]);
			}
		}

		// determine panel location based on system settings
		int panelLocation = 0;
		// A missing piplocation keeps panelLocation at 0 and a value that is not a number becomes
		// 1. Example: null gives the top image, "abc" gives the bottom one, "3" gives the top one.
		String panelLocationString = ConfigurationManager.getInstance().getConfigVar("piplocation");
		if (null != panelLocationString) {
			try {
				panelLocation = Integer.parseInt(panelLocationString);
			} 
			catch (NumberFormatException e) {
				panelLocation = 1;
			}
		}
		// pip locations 0 and 3 use the top bar image
		if ((panelLocation != 0) && (panelLocation != 3)) {
			// Bottom image with location 0; for example piplocation 2 ends up here.
			m_TVBarLocation = 0;
			super.setImage(BACKGROUND_IMAGE);
		} else {
			m_TVBarLocation = 1;
			super.setImage(BACKGROUND_IMAGE_TOP);
		}
		// updateTVBar begins with removeAll, which unsubscribes, and registers again at its end.
		updateTVBar();
		setEnabled(false);
	}

	/**
	* Creates the TVBar on Call Progress Screen.
	*
	* @param callProgress The current CallProgress screen.
	*/
	public TVBar(CallProgress callProgress) 
	{
		// The image given to super is replaced right below once piplocation has been read.
		super(BACKGROUND_IMAGE);

		m_callProgress = callProgress;

		// initialize mute flags based on current global settings
		m_bNearMute = m_confStats.amIMuted();
		// Same mute reading as the video screen constructor: far mute comes from the first
		// connection only when amIConference returns 1.
		int confMode = m_confStats.amIConference();
		if (confMode == 1) {
			m_confStats.getActiveConference();
			String[] connIds = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());
			if (null != connIds && connIds.length > 0) {
				m_bFarMute = m_confStats.areTheyMuted(connIds[0]);
			}
		}

		// determine panel location based on system settings
		int panelLocation = 0;
		String panelLocationString = ConfigurationManager.getInstance().getConfigVar("piplocation");
		if (null != panelLocationString) {
			try {
				panelLocation = Integer.parseInt(panelLocationString);
			} 
			catch (NumberFormatException e) {
				panelLocation = 1;
			}
		}
		// pip locations 0 and 3 use the top bar image
		if ((panelLocation != 0) && (panelLocation != 3)) {
			m_TVBarLocation = 0;
			super.setImage(BACKGROUND_IMAGE);
		} else {
			m_TVBarLocation = 1;
			super.setImage(BACKGROUND_IMAGE_TOP);
		}
		// Builds the reduced call progress layout with the indicator images; unlike updateTVBar it
		// does not subscribe to conference messages.
		updateTVBarforCallProgress();
		setEnabled(false);
	}
	/**
	 * Only swaps the background image; widgets keep the positions set for the old location until a
	 * rebuild runs again. Passing the current value does nothing.
	 */
	public void setPanelLocation(int newLoc) {
		if (newLoc != m_TVBarLocation)
		{
			m_TVBarLocation = newLoc;
			if (m_TVBarLocation == 1) {
				super.setImage(BACKGROUND_IMAGE_TOP);
			} else {
				super.setImage( BACKGROUND_IMAGE);
			}
		}
	}

	public void updateTVBarforCallProgress() 
	{
		// removeAll unsubscribes and nulls all widget fields, so every widget below is created
		// fresh.
		removeAll();
		setLayout(null);

		getPreferredSize();
		// Read once here; the mute and site name choices below all use this value.
		int confMode = m_confStats.amIConference();


		// far mute (conference only)
		m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
		m_MuteFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MuteFarLabel.setAlignment(LabelJustification.LEFT);
		m_MuteFarLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD) );
		m_MuteFarLabel.setDropShadow(true);
		// Call progress labels use fixed sizes and LEFT alignment instead of the per-format sizes
		// from setTextSizes.
		m_MuteFarLabel.setSize(100,30);

		// overall mute icon
		m_MuteIcon = new PImage("Mute.png");
		m_MuteIcon.setHasAlpha(true);
		m_MuteIcon.setSize( m_MuteIcon.getPreferredSize() );

		// near mute
		m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
		m_MuteNearLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MuteNearLabel.setAlignment(LabelJustification.LEFT);
		m_MuteNearLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD) );
		m_MuteNearLabel.setDropShadow(true);
		m_MuteNearLabel.setSize(100,30);

		m_MuteNearLabel.setVisible(m_bNearMute);
		// Far mute counts only in mode 1, so the icon shows if near is muted or if far is muted in
		// mode 1. Example: near false, far true, mode 2 leaves all three hidden.
		m_MuteFarLabel.setVisible( m_bFarMute && confMode==1 );
		m_MuteIcon.setVisible( m_bNearMute || (m_bFarMute && confMode==1) );

		// site name label
		m_SiteTextLabel = new PLabel();
		// Any conference mode above 0 blanks the site label, leaving it for setSiteText or
		// setCallerID; otherwise the sysnameutf8 setting is shown and copied to m_LocalSiteName.
		if (confMode > 0)
		{
			m_SiteTextLabel.setText("");
		} 
		else 
		{
			String siteName = ConfigurationManager.getInstance().getConfigVar("sysnameutf8");
			m_SiteTextLabel.setText(siteName);
			m_LocalSiteName = m_SiteTextLabel.getText();
		}
		m_SiteTextLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_SiteTextLabel.setAlignment(LabelJustification.LEFT);
		m_SiteTextLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 12, GUIFont.PLAIN) );
		m_SiteTextLabel.setDropShadow(true);
		m_SiteTextLabel.setSize(500,40);

		// time label
		m_TimeLabel = new PLabel();
		m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_TimeLabel.setAlignment(LabelJustification.LEFT);
		m_TimeLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() - 2, GUIFont.PLAIN) );
		m_TimeLabel.setSize(200,30);

		// Speed label
		m_SpeedLabel = new PLabel();
		m_SpeedLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_SpeedLabel.setAlignment(LabelJustification.LEFT);
		m_SpeedLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() - 2, GUIFont.PLAIN) );
		m_SpeedLabel.setSize(200,30);

		// Placement runs after every label exists, because setWidgetLocationsforProgress calls
		// setLocation on each of them.
		setWidgetLocationsforProgress();

		// balls
		setupBalls();
		// add all components in order
		add(m_MuteFarLabel);
		// The balls were already added inside setupBalls, so they come before these labels in the
		// child order.
		add(m_MuteIcon);
		add(m_MuteNearLabel);
		add(m_SiteTextLabel);
		add(m_TimeLabel);
		add(m_SpeedLabel);
	}

	/**
	 * setup the balls array
	 */
	private void setupBalls()
	{
		// These defaults stay in force for any format not listed in the switches below.
		int startX = 250;
		int startY = 100;
		int spaceX = 35;
		int spaceY = 35;
		// The top location lifts the first row to y 50 on the SD formats, where the bottom
		// location uses 70; the larger formats use the same values in both branches.
		if (m_TVBarLocation == 1){
			switch (ScreenSetting.getCurrentVideoScreenFormat()) 
			{
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
					startX = 130; 
					startY = 50;
					spaceX = 20;
					spaceY = 25;
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
				case ScreenSetting.SCREEN_VGA1680X1050:
					startX = 250; 
					startY = 120;
					spaceX = 35;
					spaceY = 35;
					break;

				default:
					break;
			}
		}else {
			switch (ScreenSetting.getCurrentVideoScreenFormat()) 
			{
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
					startX = 130; 
					startY = 70;
					spaceX = 20;
					spaceY = 25;
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
				case ScreenSetting.SCREEN_VGA1680X1050:
					startX = 250; 
					startY = 120;
					spaceX = 35;
					spaceY = 35;
					break;

				default:
					break;
			}

		}
		// Worked layout, NTSC bottom: ball 0 at (130,70), ball 14 at (410,70), ball 15 wraps to
		// (130,95) and ball 30 sits at (430,95).
		int currentX = startX;
		int currentY = startY;
		// 31 slots: the first row holds indices 0 to 14, the second row 15 to 30.
		m_Balls = new PImage[31];
		for (int i=0; i<m_Balls.length; i++)
		{
			m_Balls[i] = new PImage(BALL_0);			
			m_Balls[i].setHasAlpha(true);
			m_Balls[i].setSize( m_Balls[i].getPreferredSize() );
			// Each ball stays hidden until setBallState gives it a level.
			m_Balls[i].setVisible(false);
			m_Balls[i].setLocation(currentX, currentY);
			this.add(m_Balls[i]);
			currentX += spaceX;
			// second row starts after the 15th ball
			if (i==14)
			{
				currentY += spaceY;
				currentX = startX;
			}
		}
	}
	/**
	 * updates a ball level
	 */
	public void updateBalls(String leval, String rVal, int level)
	{
		// Index is first value times 8 plus second, e.g. "2" and "5" give 21. The guard keeps it
		// within the m_Balls entries (0..30).
		int ballIndex = rallavex.util.Math.atoi(leval)*8+rallavex.util.Math.atoi(rVal);
		if (ballIndex < m_Balls.length)
		{
			setBallState(ballIndex,level); 
		}
	}
	/**
	 * setBallState()
	 */
	public void setBallState(int indicator, int level)
	{
		// Two params:
		// 1) Indicator number
		// 2) level number (0, 25, 50, 75, 100)
		switch(level)
		{
			// Only the five listed levels pick a distinct image; any other value, such as 60,
			// falls back to the empty image, and the ball is still made visible below.
			case 0:
				m_Balls[indicator].setImage("cpfill_sm0Legend.png");
				break;
			case 25:
				m_Balls[indicator].setImage("cpfill_sm1Legend.png");
				break;
			case 50:
				m_Balls[indicator].setImage("cpfill_sm2Legend.png");
				break;
			case 75:
				m_Balls[indicator].setImage("cpfill_sm3Legend.png");
				break;
			case 100:
				m_Balls[indicator].setImage("cpfill_sm4Legend.png");
				break;
			default:
				m_Balls[indicator].setImage("cpfill_sm0Legend.png");
				break;
		}
		m_Balls[indicator].setVisible(true);
		m_Balls[indicator].repaint();
	}
	/**
	* Update the TV bar with the new setting value.
	*
	*/
	public void updateProgressInfo(String key, String value)
	{
		// Only these three exact keys change the bar and any other key is ignored; the bottom key
		// needs m_SpeedLabel, which only the call progress layout creates.
		if (key.equals("StatusLineTop0"))
		{
			setSiteText(value);
		}
		else if (key.equals("StatusLineMiddle0"))
		{
			setTimeText(value);
		}
		else if (key.equals("StatusLineBottom0"))
		{
			setSpeedText(value);
		}
	}
	/**
	 * getStatusPanelLocation
	 */
	public int getStatusPanelLocation()
	{
		// 1 means the top image and layout; 0, or any other value passed to setPanelLocation,
		// means the bottom one.
		return m_TVBarLocation;
	}	

	/**
	 * updates the TVBar
	 */
	public void updateTVBar() 
	{
		// removeAll nulls m_videoScreen and m_callProgress, so both are kept and restored here
		// for the camera label below.
		VideoScreenManager videoScreen = m_videoScreen;
		CallProgress callProgress = m_callProgress;
		removeAll();
		m_videoScreen = videoScreen;
		m_callProgress = callProgress;
		// Widgets are placed with setLocation only, so a null layout keeps them where the location
		// tables put them.
		setLayout(null);

		getPreferredSize();
		// Read once; the mute, encryption and site name choices below depend on it.
		int confMode = m_confStats.amIConference();

		// set text sizes based on screen settings
		setTextSizes();

		// far mute (conference only)
		m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
		m_MuteFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MuteFarLabel.setAlignment(LabelJustification.CENTER);
		m_MuteFarLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD) );
		m_MuteFarLabel.setDropShadow(true);
		// Sizes come from setTextSizes, which must run first; mute labels use m_MutetextSize and
		// the other small labels m_textSize.
		m_MuteFarLabel.setSize(m_MutetextSize.x,m_MutetextSize.y);

		// overall mute icon
		m_MuteIcon = new PImage("Mute.png");
		m_MuteIcon.setHasAlpha(true);
		m_MuteIcon.setSize( m_MuteIcon.getPreferredSize() );

		// near mute
		m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
		m_MuteNearLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MuteNearLabel.setAlignment(LabelJustification.CENTER);
		m_MuteNearLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD) );
		m_MuteNearLabel.setDropShadow(true);
		m_MuteNearLabel.setSize(m_MutetextSize.x,m_MutetextSize.y);

		m_MuteNearLabel.setVisible(m_bNearMute);
		m_MuteFarLabel.setVisible( m_bFarMute && confMode==1 );
		// Same visibility rule as setNearMute and setFarMute, applied to the new widgets.
		m_MuteIcon.setVisible( m_bNearMute || (m_bFarMute && confMode==1) );

		// camera icon and text
		m_CameraIcon = new PImage("Camera.png");
		m_CameraIcon.setHasAlpha(true);
		m_CameraIcon.setSize( m_CameraIcon.getPreferredSize() );
		m_CameraIcon.setVisible(true);

		String trackString = null;
		// The video screen's control string picks the camera text: null or "near" gives NEAR_STR,
		// any other value FAR_STR; with only a call progress screen it is NEAR_STR, and with
		// neither it stays null.
		if (null != m_videoScreen) {
			if( null == m_videoScreen.m_controlString ) {
				trackString = LanguageBuilder.translateTag("NEAR_STR");
			} else{
				if (m_videoScreen.m_controlString.equals("near")) {
					trackString = LanguageBuilder.translateTag("NEAR_STR");
				} else {
					trackString = LanguageBuilder.translateTag("FAR_STR");
				}
			}
		} else if (null != m_callProgress) {
			trackString = LanguageBuilder.translateTag("NEAR_STR");
		}
		m_CameraNearFarLabel = new PLabel(trackString);
		m_CameraNearFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_CameraNearFarLabel.setAlignment(LabelJustification.CENTER);
		m_CameraNearFarLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize(), Font.BOLD) );
		m_CameraNearFarLabel.setDropShadow(true);
		m_CameraNearFarLabel.setSize(m_textSize.x,m_textSize.y);

		// media icon and text
		m_MediaIcon = new PImage("Media.png");
		m_MediaIcon.setHasAlpha(true);
		m_MediaIcon.setSize( m_MediaIcon.getPreferredSize() );
		// Media, phone and video widgets start hidden; updateMPStatus and updateMediaStatus at the
		// end decide their visibility.
		m_MediaIcon.setVisible(false);		// initial state

		m_MediaLabel = new PLabel();
		m_MediaLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MediaLabel.setAlignment(LabelJustification.CENTER);
		m_MediaLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_MediaLabel.setDropShadow(true);
		m_MediaLabel.setSize(m_textSize.x,m_textSize.y);

		// MP icon and text
		m_PhoneIcon = new PImage("AnalogPhone.png");
		m_PhoneIcon.setHasAlpha(true);
		m_PhoneIcon.setSize( m_PhoneIcon.getPreferredSize() );
		m_PhoneIcon.setVisible(false);		// initial state

		m_PhoneLabel = new PLabel();
		m_PhoneLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_PhoneLabel.setAlignment(LabelJustification.CENTER);
		m_PhoneLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_PhoneLabel.setDropShadow(true);
		m_PhoneLabel.setSize(m_textSize.x,m_textSize.y);

		// Video Call icon and text
		m_VideoIcon = new PImage("Video.png");
		m_VideoIcon.setHasAlpha(true);
		m_VideoIcon.setSize( m_VideoIcon.getPreferredSize() );
		m_VideoIcon.setVisible(false);		// initial state

		m_VideoLabel = new PLabel();
		m_VideoLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_VideoLabel.setAlignment(LabelJustification.CENTER);
		m_VideoLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_VideoLabel.setDropShadow(true);
		m_VideoLabel.setSize(m_textSize.x,m_textSize.y);


		// Encryption Icon and Text
		m_EncryptionIcon = new PImage("encryption.png");
		m_EncryptionIcon.setHasAlpha(true);
		m_EncryptionIcon.setSize( m_EncryptionIcon.getPreferredSize() );
		m_EncryptionIcon.setVisible(false);
		m_EncryptionLabel = new PLabel(LanguageBuilder.translateTag("AES_STR"));
		m_EncryptionLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_EncryptionLabel.setAlignment(LabelJustification.CENTER);
		m_EncryptionLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_EncryptionLabel.setDropShadow(true);
		m_EncryptionLabel.setSize(m_textSize.x,m_textSize.y);
		// Hidden here; updateEncryptionIcon at the end shows both encryption widgets when a
		// conference reports a status other than DISABLED.
		m_EncryptionLabel.setVisible(false);
		// Stored so getEncryptionImage has a status even before updateEncryptionIcon reads it
		// again.
		m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());

		if((m_encryptStatus == ConnectionEncrypt.DISABLED) && (confMode > 0)) {
			m_EncryptionIcon.setVisible(false);
		}

		// site name label
		m_SiteTextLabel = new PLabel();
		if (confMode > 0)
		{
			m_SiteTextLabel.setText("");
		} 
		else 
		{
			String siteName = ConfigurationManager.getInstance().getConfigVar("sysnameutf8");
			m_SiteTextLabel.setText(siteName);
			m_LocalSiteName = m_SiteTextLabel.getText();
		}
		// Here the site label uses the TitleText colour, where the call progress layout uses
		// SelectedLabelText.
		m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_SiteTextLabel.setAlignment(LabelJustification.LEFT);
		m_SiteTextLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 12, GUIFont.PLAIN) );
		m_SiteTextLabel.setDropShadow(true);
		m_SiteTextLabel.setSize(m_SiteTextLabelSize.x,m_SiteTextLabelSize.y);

		// time label
		m_TimeLabel = new PLabel();
		m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_TimeLabel.setAlignment(LabelJustification.LEFT);
		m_TimeLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, GUIFont.PLAIN) );
		m_TimeLabel.setDropShadow(true);
		m_TimeLabel.setSize(m_SiteTextLabelSize.x,m_SiteTextLabelSize.y);

		// Placement needs every widget created above, since setWidgetLocations sets their
		// locations without null checks.
		setWidgetLocations();

		// add all components in order
		add(m_MuteFarLabel);
		add(m_MuteIcon);
		add(m_MuteNearLabel);
		add(m_CameraIcon);
		add(m_CameraNearFarLabel);
		add(m_MediaIcon);
		add(m_MediaLabel);
		add(m_PhoneIcon);
		add(m_PhoneLabel);
		add(m_VideoIcon);
		add(m_VideoLabel);
		add(m_EncryptionIcon);
		add(m_EncryptionLabel);
		add(m_SiteTextLabel);
		add(m_TimeLabel);

		// These refreshes run after the widgets are added; each returns early or skips a part when
		// its widgets are null.
		updateMPStatus();
		updateMediaStatus();
		updateEncryptionIcon();

		// register for conference messages
		MessageRegistrar.getInstance().subscribe( MessageConstants.COMM, 
												  MessageConstants.COMM_CONFERENCE, 
												  this);
	}
	

	/**
	* Tell the TVBar whether to display the NearMute indicator.
	*
	* @param bMuted show as muted if true, not muted if false.
	*/
	public void setNearMute(boolean bMuted)
	{
		// The icon stays visible while either side counts as muted, and far mute counts only when
		// amIConference returns 1. A rebuild must have run first, since removeAll leaves these
		// widgets null.
		m_bNearMute = bMuted;
		int confMode = m_confStats.amIConference();

		m_MuteNearLabel.setVisible(m_bNearMute);
		m_MuteIcon.setVisible( m_bNearMute || (m_bFarMute && confMode==1) );
	}

	/**
	* Tell the TVBar whether to display the FarMute indicator (conference only).
	*
	* @param bMuted show as muted if true, not muted if false.
	*/
	public void setFarMute(boolean bMuted)
	{
		// Example: far true in mode 1 shows FAR and the icon; the same call in mode 2 stores the
		// flag but leaves both hidden unless near is muted.
		m_bFarMute = bMuted;
		int confMode = m_confStats.amIConference();

		m_MuteFarLabel.setVisible( m_bFarMute && confMode==1 );
		m_MuteIcon.setVisible( m_bNearMute || (m_bFarMute && confMode==1) );
	}

	/**
	* Update the TV bar with the new time value.
	*
	* @param timeText String containing the new time.
	*/
	public void setTimeText(String timeText)
	{
		if (null == m_TimeLabel) {
			return;
			}
		// Text is replaced only when the current text is non-null and differs, so repeated calls
		// with the same time skip the repaint.
		String oldText = m_TimeLabel.getText();
		if (oldText != null && !oldText.equals(timeText)) {
			m_TimeLabel.setText(timeText);
			m_TimeLabel.repaint();
		}
	}

	/**
	* Update the TV bar with the new site text. Used in the CallProgress Screen to set the call progress
	* info that normally goes in the top bar of the CallProgress Screen.
	*
	* @param siteText String containing the new site text or call progress.
	*/
	public void setSiteText(String siteText)
	{
		// No null check: valid only after a rebuild has created the site label.
		m_SiteTextLabel.setText(siteText);
		m_SiteTextLabel.repaint();
	}

	/**
	* Update the TV bar with the new speed text. Used in the CallProgress Screen to set the call speed
	* info that normally goes in the top bar of the CallProgress Screen.
	*
	* @param speedText String containing the new speed text or call speed.
	*/
	public void setSpeedText(String speedText)
	{
		// m_SpeedLabel is created only by updateTVBarforCallProgress, so this is meant for the
		// call progress layout.
		m_SpeedLabel.setText(speedText);
		m_SpeedLabel.repaint();
	}

	//Label should show the current site name during a one-on-one, callerID name during a conference 
	public void setCallerID(String newCallerID) 
	{
		int confMode = m_confStats.amIConference();
		
		// Outside a conference, mode 0, the call changes nothing and the local site name stays on
		// the label.
		if(confMode > 0) 
		{
				m_SiteTextLabel.setText(newCallerID);			
				// The stored value is read back from the label rather than taken from the
				// argument.
				m_CallerID=m_SiteTextLabel.getText();
				m_SiteTextLabel.repaint();		
		}
	}
	

	/**
	* Shows the current tracking mode of the specified camera.
	*
	* @param side "near" for the near camera, "far" for the far camera.
	* @param mode "off", "voice" or "presets".
	*/
	public void setTrackingState(String side, String mode)
	{
		// Only sides "near" and "far" with modes "off", "voice" or "presets" change the text and
		// icon; any other pair leaves both as they were but still repaints. The comparisons are
		// case sensitive.
		if (side.equals("near")) {
			if (mode.equals("off")) {
				m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_NEAR"));
				m_CameraIcon.setImage("Camera.png");
			} else if (mode.equals("voice")) {
				m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
				m_CameraIcon.setImage("cameraNearTrack1.png");
			} else if (mode.equals("presets")) {
				m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
				m_CameraIcon.setImage("cameraNearTrackPreset1.png");
			}
		} else if (side.equals("far")) {
			if (mode.equals("off")) {
				m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_FAR"));
				m_CameraIcon.setImage("CameraFar.png");
			} else if (mode.equals("voice")) {
				m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
				m_CameraIcon.setImage("cameraFarTrack1.png");
			} else if (mode.equals("presets")) {
				m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
				m_CameraIcon.setImage("cameraFarTrackPreset1.png");
			}
		}
		m_CameraNearFarLabel.repaint();
		m_CameraIcon.repaint();
	}

	/**
	* Shows the Camera side of the currently controlled camera.
	*
	* @param side "near" for the near camera, "far" for the far camera.
	*/
	public void setNearFarState(String side)
	{
		// A side other than "near" or "far" changes nothing but still repaints.
		if (side.equals("near")) {
			m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("NEAR_STR"));
			m_CameraIcon.setImage("Camera.png");
		} else if (side.equals("far")) {
			m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("FAR_STR"));
			m_CameraIcon.setImage("CameraFar.png");
		}
		m_CameraNearFarLabel.repaint();
		m_CameraIcon.repaint();
	}

	/**
	 * Updates the MP status, based on current settings
	 */
	public void updateMPStatus()
	{
		if (null != m_PhoneIcon && null != m_PhoneLabel) {
			// One audio connection shows the plain PHONE text; more show a count one above the
			// value, so 2 gives PHONE (3); 0 or less hides both widgets.
			int mpCount = m_confStats.amIAudioConference();

			if( mpCount == 1)
			{
				m_PhoneLabel.setText(LanguageBuilder.translateTag("PHONE"));
				m_PhoneLabel.setVisible(true);
				m_PhoneLabel.repaint();
				m_PhoneIcon.setVisible(true);
			}
			else if (mpCount > 1)
			{
				m_PhoneLabel.setText(LanguageBuilder.translateTag("PHONE") + " (" + String.valueOf(mpCount+1) + ")");
				m_PhoneLabel.setVisible(true);
				m_PhoneLabel.repaint();
				m_PhoneIcon.setVisible(true);
			}
			else
			{
				m_PhoneLabel.setVisible(false);
				m_PhoneIcon.setVisible(false);
			}
		}

		if (null != m_VideoIcon && null != m_VideoLabel) {
			int videoconfNum = m_confStats.amIVideoConference();

			boolean bVideoConference = false;

			// Video widgets show only for two or more; for example 2 gives VIDEO_TITLE (3), while
			// 1 hides them.
			if ( videoconfNum >= 2)
			{
				bVideoConference = true;
			}
			else
			{
				bVideoConference = false;
			}
			if( bVideoConference )
			{
				m_VideoLabel.setText(LanguageBuilder.translateTag("VIDEO_TITLE") + " (" +	String.valueOf(videoconfNum+1) + ")");
				m_VideoLabel.setVisible(true);
				m_VideoLabel.repaint();
				m_VideoIcon.setVisible(true);
			}
			else
			{
				m_VideoLabel.setVisible(false);
				m_VideoIcon.setVisible(false);
			}
		}
	}

	/**
	 * Updates the media status, based on current settings
	 */
	public void updateMediaStatus()
	{
		if (null == m_MediaIcon || null == m_MediaLabel) {
			return;
			}

		// Content visibility follows ContentDirector here, while the conference content handlers
		// set it directly between refreshes.
		if (m_contentDir.isGraphicsContentAvailable())
		{
			m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
			m_MediaLabel.setVisible(true);
			m_MediaLabel.repaint();
			m_MediaIcon.setVisible(true);
		}
		else
		{
			m_MediaLabel.setVisible(false);
			m_MediaIcon.setVisible(false);
		}
	}

	/** This method returns the encryption image based on the encryption status
	* 
	* @return		String	Image name
	*
	*/
	private String getEncryptionImage()
	{
		// Only SECURE gives the plain encryption image; every other status, DISABLED included,
		// gives encryption_off.png.
		String image = "encryption_off.png";
		
		switch(m_encryptStatus)
		{
			case ConnectionEncrypt.SECURE:
				image = "encryption.png";
				break;
			default:
				break;
		}
		
		return image;
	}

	/**
	 * Updates the Encryption status, based on current settings
	 */
	public void updateEncryptionIcon()
	{
		if (null == m_EncryptionIcon) {
			return;
			}

		// In a conference the status is read again; a DISABLED status updates the image but leaves
		// visibility as it was, which right after a rebuild means hidden.
		int confMode = m_confStats.amIConference();
		
		if(confMode > 0) 
		{
			m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
			Trace.traceDebug(this, "Current encryption status = " + m_encryptStatus);
			m_EncryptionIcon.setImage(getEncryptionImage());
			
			if(m_encryptStatus != ConnectionEncrypt.DISABLED)
			{
				m_EncryptionIcon.repaint();
				m_EncryptionLabel.setVisible(true);
				m_EncryptionIcon.setVisible(true);
			}
		}
		else
		{
			// Mode 0 hides both encryption widgets whatever the stored status.
			m_EncryptionIcon.setVisible(false);
			m_EncryptionLabel.setVisible(false);
		}
	}
	
	/**
	 * Both branches set the same sizes for each format. Example: SCREEN_VGA1024X768 gives small
	 * labels 158x30, mute labels 165x30 and site and time labels 650x45. An unlisted format leaves
	 * the three Points as an earlier call set them.
	 */
	private void setTextSizes()
	{
		if (m_TVBarLocation == 1){
			switch (ScreenSetting.getCurrentVideoScreenFormat()) {
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
				case ScreenSetting.SCREEN_VGA800X600:

					m_textSize = new Point (110,30);
					m_MutetextSize = new Point(90,30);
					m_SiteTextLabelSize = new Point(430,45);
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					m_textSize = new Point (158,30);
					m_MutetextSize= new Point(165,30);
					m_SiteTextLabelSize = new Point(650,45);
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
				case ScreenSetting.SCREEN_VGA1680X1050:
					m_textSize = new Point (202,35);
					m_MutetextSize= new Point(185,35);
					m_SiteTextLabelSize = new Point(830,55);
					break;

				default:
					break;
			}
		} else {
			switch (ScreenSetting.getCurrentVideoScreenFormat()) {
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
				case ScreenSetting.SCREEN_VGA800X600:

					m_textSize = new Point (110,30);
					m_MutetextSize = new Point(90,30);
					m_SiteTextLabelSize = new Point(430,45);
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					m_textSize = new Point (158,30);
					m_MutetextSize= new Point(165,30);
					m_SiteTextLabelSize = new Point(650,45);
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
				case ScreenSetting.SCREEN_VGA1680X1050:
					m_textSize = new Point (202,35);
					m_MutetextSize= new Point(185,35);
					m_SiteTextLabelSize = new Point(830,55);
					break;

				default:
					break;
			}

		}
	}

	/**
	 * Positions are keyed on ScreenSetting.getCurrentScreenFormat, while setTextSizes keys on
	 * getCurrentVideoScreenFormat. Each icon sits above its label in the same column; for
	 * SCREEN_VGA800X600 the encryption widgets get no location in either branch, and an unlisted
	 * format places nothing.
	 */
	private void setWidgetLocations()
	{
		if (m_TVBarLocation == 1)
		{
			switch (ScreenSetting.getCurrentScreenFormat())
			{
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
					m_MuteFarLabel.setLocation(30,15);
					m_MuteIcon.setLocation(58,45);
					m_MuteNearLabel.setLocation(30,80);
					m_CameraIcon.setLocation(160,55);
					m_CameraNearFarLabel.setLocation(127,75);
					m_EncryptionIcon.setLocation(275,55);
					m_EncryptionLabel.setLocation(237,75);
					m_MediaIcon.setLocation(380,55);
					m_MediaLabel.setLocation(347,75);
					m_PhoneIcon.setLocation(490,55);				
					m_PhoneLabel.setLocation(457,75);
					m_VideoIcon.setLocation(600,55); 
					m_VideoLabel.setLocation(567,75);
					m_SiteTextLabel.setLocation(125,0);				
					m_TimeLabel.setLocation(540,15);
					break;
				case ScreenSetting.SCREEN_VGA800X600:
					m_MuteFarLabel.setLocation(75,95);
					m_MuteIcon.setLocation(82,100);
					m_MuteNearLabel.setLocation(75,135);
					m_CameraIcon.setLocation(155,130);
					m_CameraNearFarLabel.setLocation(195,127);
					m_MediaIcon.setLocation(295,130);
					m_MediaLabel.setLocation(335,127);
					m_PhoneIcon.setLocation(415,130);
					m_PhoneLabel.setLocation(455,127);
					m_VideoIcon.setLocation(545,130);
					m_VideoLabel.setLocation(585,127);
					m_SiteTextLabel.setLocation(152,70);
					m_TimeLabel.setLocation(560,105);
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					m_MuteFarLabel.setLocation(20,5);
					m_MuteIcon.setLocation(65,35);
					m_MuteNearLabel.setLocation(20,110);
					m_CameraIcon.setLocation(240,60);
					m_CameraNearFarLabel.setLocation(195,110);
					m_EncryptionIcon.setLocation(400,60);
					m_EncryptionLabel.setLocation(353,110);
					m_MediaIcon.setLocation(550,60);
					m_MediaLabel.setLocation(511,110);
					m_PhoneIcon.setLocation(710,60);
					m_PhoneLabel.setLocation(669,110);
					m_VideoIcon.setLocation(870,60);
					m_VideoLabel.setLocation(827,110);
					m_SiteTextLabel.setLocation(200,0);
					m_TimeLabel.setLocation(900,10);
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
					m_MuteFarLabel.setLocation(40,25);
					m_MuteIcon.setLocation(95,65);
					m_MuteNearLabel.setLocation(40,135);
					m_CameraIcon.setLocation(300,100);
					m_CameraNearFarLabel.setLocation(235,140);
					m_EncryptionIcon.setLocation(505,100);
					m_EncryptionLabel.setLocation(437,140);
					m_MediaIcon.setLocation(700,100);
					m_MediaLabel.setLocation(639,140);
					m_PhoneIcon.setLocation(900,100);
					m_PhoneLabel.setLocation(841,140);
					m_VideoIcon.setLocation(1100,100);
					m_VideoLabel.setLocation(1043,140);
					m_SiteTextLabel.setLocation(250,25);
					m_TimeLabel.setLocation(1100,40);
					break;
				case ScreenSetting.SCREEN_VGA1680X1050:
					m_MuteFarLabel.setLocation(60,25);
					m_MuteIcon.setLocation(115,65);
					m_MuteNearLabel.setLocation(60,135);
					m_CameraIcon.setLocation(330,100);
					m_CameraNearFarLabel.setLocation(265,140);
					m_EncryptionIcon.setLocation(635,100);
					m_EncryptionLabel.setLocation(567,140);
					m_MediaIcon.setLocation(935,100);
					m_MediaLabel.setLocation(869,140);
					m_PhoneIcon.setLocation(1240,100);
					m_PhoneLabel.setLocation(1171,140);
					m_VideoIcon.setLocation(1530,100);
					m_VideoLabel.setLocation(1473,140);
					m_SiteTextLabel.setLocation(330,25);
					m_TimeLabel.setLocation(1550,40);
					break;

				default:
					break;
			}
		}
		else
		{
			// The bottom image branch mostly shifts rows down against the top branch, for example
			// the NTSC camera icon at y 60 instead of 55.
			switch (ScreenSetting.getCurrentScreenFormat())
			{
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
					m_MuteFarLabel.setLocation(30,15);
					m_MuteIcon.setLocation(58,45);
					m_MuteNearLabel.setLocation(30,78);

					m_CameraIcon.setLocation(165,60);
					m_CameraNearFarLabel.setLocation(127,78);
					m_EncryptionIcon.setLocation(275,60);
					m_EncryptionLabel.setLocation(237,78);
					m_MediaIcon.setLocation(385,60);
					m_MediaLabel.setLocation(347,78);
					m_PhoneIcon.setLocation(490,60);
					m_PhoneLabel.setLocation(457,78);
					m_VideoIcon.setLocation(600,60);
					m_VideoLabel.setLocation(567,78);
					m_SiteTextLabel.setLocation(135,10);
					m_TimeLabel.setLocation(550,15);
					break;
				case ScreenSetting.SCREEN_VGA800X600:
					m_MuteFarLabel.setLocation(75,21);
					m_MuteIcon.setLocation(82,51);
					m_MuteNearLabel.setLocation(75,71);
					m_CameraIcon.setLocation(155,80);
					m_CameraNearFarLabel.setLocation(195,75);
					m_MediaIcon.setLocation(295,84);
					m_MediaLabel.setLocation(35,81);
					m_PhoneIcon.setLocation(425,84);
					m_PhoneLabel.setLocation(455,81);
					m_VideoIcon.setLocation(545,84);
					m_VideoLabel.setLocation(585,81);
					m_SiteTextLabel.setLocation(152,20);
					m_TimeLabel.setLocation(560,49);
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					m_MuteFarLabel.setLocation(20,15);
					m_MuteIcon.setLocation(65,45);
					m_MuteNearLabel.setLocation(20,120);
					m_CameraIcon.setLocation(240,65);
					m_CameraNearFarLabel.setLocation(195,110);
					m_EncryptionIcon.setLocation(400,65);
					m_EncryptionLabel.setLocation(353,110);
					m_MediaIcon.setLocation(550,65);
					m_MediaLabel.setLocation(511,110);
					m_PhoneIcon.setLocation(710,65);
					m_PhoneLabel.setLocation(669,110);
					m_VideoIcon.setLocation(870,65);
					m_VideoLabel.setLocation(827,110);
					m_SiteTextLabel.setLocation(210,15);
					m_TimeLabel.setLocation(880,25);
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
					m_MuteFarLabel.setLocation(40,50);
					m_MuteIcon.setLocation(95,90);
					m_MuteNearLabel.setLocation(40,160);
					m_CameraIcon.setLocation(300,110);
					m_CameraNearFarLabel.setLocation(235,160);
					m_EncryptionIcon.setLocation(505,110);
					m_EncryptionLabel.setLocation(437,160);
					m_MediaIcon.setLocation(705,120);
					m_MediaLabel.setLocation(639,160);
					m_PhoneIcon.setLocation(910,120);
					m_PhoneLabel.setLocation(841,160);
					m_VideoIcon.setLocation(1100,120);
					m_VideoLabel.setLocation(1043,160);
					m_SiteTextLabel.setLocation(250,40);
					m_TimeLabel.setLocation(1100,55);
					break;
				case ScreenSetting.SCREEN_VGA1680X1050:
					m_MuteFarLabel.setLocation(60,30);
					m_MuteIcon.setLocation(115,70);
					m_MuteNearLabel.setLocation(60,150);
					m_CameraIcon.setLocation(330,110);
					m_CameraNearFarLabel.setLocation(265,160);
					m_EncryptionIcon.setLocation(635,110);
					m_EncryptionLabel.setLocation(567,160);
					m_MediaIcon.setLocation(935,120);
					m_MediaLabel.setLocation(869,160);
					m_PhoneIcon.setLocation(1240,120);
					m_PhoneLabel.setLocation(1171,160);
					m_VideoIcon.setLocation(1530,120);
					m_VideoLabel.setLocation(1473,160);
					m_SiteTextLabel.setLocation(330,40);
					m_TimeLabel.setLocation(1550,55);
					break;

				default:
					break;
			}
		}
	}
	/**
	 * Places only the mute widgets and the speed, site and time labels, keyed on
	 * getCurrentVideoScreenFormat; setupBalls places the indicator images. An unlisted format
	 * places nothing.
	 */
	private void setWidgetLocationsforProgress()
{
		if (m_TVBarLocation == 1)
		{
			switch (ScreenSetting.getCurrentVideoScreenFormat()) 
			{
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
					m_MuteFarLabel.setLocation(55,5);
					m_MuteIcon.setLocation(55,35);
					m_MuteNearLabel.setLocation(50,65);
					m_SpeedLabel.setLocation(520,5);
					m_SiteTextLabel.setLocation(120,-5);
					m_TimeLabel.setLocation(520,45);
					break;
				case ScreenSetting.SCREEN_VGA800X600:
					m_MuteFarLabel.setLocation(75,2);
					m_MuteIcon.setLocation(82,32);
					m_MuteNearLabel.setLocation(75,62);
					m_SiteTextLabel.setLocation(142,1);				
					m_TimeLabel.setLocation(520,30);
					m_SpeedLabel.setLocation(520,5);
					break;
					
				case ScreenSetting.SCREEN_VGA1024X768:
					m_MuteFarLabel.setLocation(205,25);
					m_MuteIcon.setLocation(195,60);
					m_MuteNearLabel.setLocation(200,115);
					m_SiteTextLabel.setLocation(300,20);				
					m_TimeLabel.setLocation(1000,75);
					m_SpeedLabel.setLocation(1000,20);
					break;

				case ScreenSetting.SCREEN_HDTV_720P:
				case ScreenSetting.SCREEN_VGA1680X1050:
					m_MuteFarLabel.setLocation(145,40);
					m_MuteIcon.setLocation(125,70);
					m_MuteNearLabel.setLocation(140,140);
					m_SiteTextLabel.setLocation(250,50);				
					m_TimeLabel.setLocation(950,60);
					m_SpeedLabel.setLocation(950,40);
					break;

				default:
					break;
			}
		}
		else
		{
			switch (ScreenSetting.getCurrentVideoScreenFormat()) 
			{
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_480:
				case ScreenSetting.SCREEN_COMPONENT_576:
					m_MuteFarLabel.setLocation(55,31);
					m_MuteIcon.setLocation(55,61);
					m_MuteNearLabel.setLocation(50,91);
					m_SpeedLabel.setLocation(520,35);
					m_SiteTextLabel.setLocation(130,23);				
					m_TimeLabel.setLocation(520,65);
					break;
				case ScreenSetting.SCREEN_VGA800X600:
					m_MuteFarLabel.setLocation(75,2);
					m_MuteIcon.setLocation(82,32);
					m_MuteNearLabel.setLocation(75,62);
					m_SiteTextLabel.setLocation(142,1);				
					m_TimeLabel.setLocation(520,30);
					m_SpeedLabel.setLocation(520,5);
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					m_MuteFarLabel.setLocation(205,25);
					m_MuteIcon.setLocation(195,60);
					m_MuteNearLabel.setLocation(200,115);
					m_SiteTextLabel.setLocation(300,20);				
					m_TimeLabel.setLocation(1000,75);
					m_SpeedLabel.setLocation(1000,20);
					break;
					
				case ScreenSetting.SCREEN_HDTV_720P:
					m_MuteFarLabel.setLocation(145,40);
					m_MuteIcon.setLocation(125,70);
					m_MuteNearLabel.setLocation(140,140);
					m_SiteTextLabel.setLocation(250,45);				
					m_TimeLabel.setLocation(950,60);
					m_SpeedLabel.setLocation(950,40);
					break;

				case ScreenSetting.SCREEN_VGA1680X1050:
					m_MuteFarLabel.setLocation(145,40);
					m_MuteIcon.setLocation(125,70);
					m_MuteNearLabel.setLocation(140,140);
					m_SiteTextLabel.setLocation(250,45);				
					m_TimeLabel.setLocation(950,60);
					m_SpeedLabel.setLocation(950,40);
					break;

				default:
					break;
			}
		}
	}
	/**
	* Updates the TVBar for DEMO and TEST Mode.
	*/
	public void updateTVBarforTestMode() 
	{
		// Builds the same widget set as updateTVBar but shows the icons and their labels with
		// fixed sample texts, such as VIDEO_TITLE (2) and AES, instead of reading call state; it
		// neither subscribes to conference messages nor runs the status refreshes.
		removeAll();
		setLayout(null);

		getPreferredSize();
		int confMode = m_confStats.amIConference();

		// set text sizes based on screen resolution settings
		setTextSizes();

		// far mute (conference only)
		m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
		m_MuteFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MuteFarLabel.setAlignment(LabelJustification.CENTER);
		m_MuteFarLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD) );
		m_MuteFarLabel.setDropShadow(true);
		m_MuteFarLabel.setSize(m_MutetextSize.x,m_MutetextSize.y);

		// overall mute icon
		m_MuteIcon = new PImage("Mute.png");
		m_MuteIcon.setHasAlpha(true);
		m_MuteIcon.setSize( m_MuteIcon.getPreferredSize() );

		// near mute
		m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
		m_MuteNearLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MuteNearLabel.setAlignment(LabelJustification.CENTER);
		m_MuteNearLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD) );
		m_MuteNearLabel.setDropShadow(true);
		m_MuteNearLabel.setSize(m_MutetextSize.x,m_MutetextSize.y);

		// showing test values
		m_MuteNearLabel.setVisible(true);
		// The mute indicators show regardless of the stored mute flags.
		m_MuteFarLabel.setVisible(true);
		m_MuteIcon.setVisible(true);

		// camera icon and text
		m_CameraIcon = new PImage("Camera.png");
		m_CameraIcon.setHasAlpha(true);
		m_CameraIcon.setSize( m_CameraIcon.getPreferredSize() );
		m_CameraIcon.setVisible(true);

		String trackString = null;
		if (null != m_videoScreen) {
			if( null == m_videoScreen.m_controlString ) {
				trackString = LanguageBuilder.translateTag("NEAR_STR");
			} else{
				if (m_videoScreen.m_controlString.equals("near")) {
					trackString = LanguageBuilder.translateTag("NEAR_STR");
				} else
				{
					trackString = LanguageBuilder.translateTag("FAR_STR");
				}

			}
		} else if (null != m_callProgress) {
			trackString = LanguageBuilder.translateTag("NEAR_STR");
		}
		m_CameraNearFarLabel = new PLabel(trackString);
		m_CameraNearFarLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_CameraNearFarLabel.setAlignment(LabelJustification.CENTER);
		m_CameraNearFarLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, Font.BOLD) );
		m_CameraNearFarLabel.setDropShadow(true);
		m_CameraNearFarLabel.setSize(m_textSize.x,m_textSize.y);

		// media icon and text
		m_MediaIcon = new PImage("Media.png");
		m_MediaIcon.setHasAlpha(true);
		m_MediaIcon.setSize( m_MediaIcon.getPreferredSize() );
		m_MediaIcon.setVisible(true);		// initial state

		m_MediaLabel = new PLabel();
		m_MediaLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_MediaLabel.setAlignment(LabelJustification.CENTER);
		m_MediaLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_MediaLabel.setSize(m_textSize.x,m_textSize.y);
		m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
		m_MediaLabel.setVisible(true);		// initial state

		// MP icon and text
		m_PhoneIcon = new PImage("AnalogPhone.png");
		m_PhoneIcon.setHasAlpha(true);
		m_PhoneIcon.setSize( m_PhoneIcon.getPreferredSize() );
		m_PhoneIcon.setVisible(true);		// initial state

		m_PhoneLabel = new PLabel();
		m_PhoneLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_PhoneLabel.setAlignment(LabelJustification.CENTER);
		m_PhoneLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_PhoneLabel.setSize(m_textSize.x,m_textSize.y);
		m_PhoneLabel.setText(LanguageBuilder.translateTag("PHONE"));
		m_PhoneLabel.setVisible(true);		// initial state

		// Video Call icon and text
		m_VideoIcon = new PImage("Video.png");
		m_VideoIcon.setHasAlpha(true);
		m_VideoIcon.setSize( m_VideoIcon.getPreferredSize() );
		m_VideoIcon.setVisible(true);		// initial state

		m_VideoLabel = new PLabel();
		m_VideoLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_VideoLabel.setAlignment(LabelJustification.CENTER);
		m_VideoLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_VideoLabel.setSize(m_textSize.x,m_textSize.y);
		m_VideoLabel.setText(LanguageBuilder.translateTag("VIDEO_TITLE") + " (2)");
		m_VideoLabel.setVisible(true);		// initial state

		// Encryption icon and text
		m_EncryptionIcon = new PImage("encryption.png");
		m_EncryptionIcon.setHasAlpha(true);
		m_EncryptionIcon.setSize( m_EncryptionIcon.getPreferredSize() );
		m_EncryptionIcon.setVisible(true);
		m_EncryptionLabel = new PLabel();
		m_EncryptionLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_EncryptionLabel.setAlignment(LabelJustification.CENTER);
		m_EncryptionLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 1, Font.BOLD) );
		m_EncryptionLabel.setDropShadow(true);
		m_EncryptionLabel.setSize(m_textSize.x,m_textSize.y);
		// A literal string here, where updateTVBar uses the translated AES_STR tag.
		m_EncryptionLabel.setText("AES");
		m_EncryptionLabel.setVisible(true);

		// site name label
		m_SiteTextLabel = new PLabel();
		if (confMode > 0)
		{
			m_SiteTextLabel.setText("");
		} 
		else 
		{
			String siteName = ConfigurationManager.getInstance().getConfigVar("sysnameutf8");
			m_SiteTextLabel.setText(siteName);
			m_LocalSiteName = m_SiteTextLabel.getText();
		}
		m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_SiteTextLabel.setAlignment(LabelJustification.LEFT);
		m_SiteTextLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 12, GUIFont.PLAIN) );
		m_SiteTextLabel.setDropShadow(true);
		m_SiteTextLabel.setSize(m_SiteTextLabelSize.x,m_SiteTextLabelSize.y);

		// time label
		m_TimeLabel = new PLabel();
		m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
		m_TimeLabel.setAlignment(LabelJustification.LEFT);
		m_TimeLabel.setFont( GUIFont.getFont(GUIFont.getBaselineSize() + 2, GUIFont.PLAIN) );
		m_TimeLabel.setDropShadow(true);
		m_TimeLabel.setSize(m_SiteTextLabelSize.x,m_SiteTextLabelSize.y);

		setWidgetLocations();

		// add all components in order
		add(m_MuteFarLabel);
		add(m_MuteIcon);
		add(m_MuteNearLabel);
		add(m_CameraIcon);
		add(m_CameraNearFarLabel);
		add(m_MediaIcon);
		add(m_MediaLabel);
		add(m_PhoneIcon);
		add(m_PhoneLabel);
		add(m_VideoIcon);
		add(m_VideoLabel);
		add(m_EncryptionIcon);
		add(m_EncryptionLabel);
		add(m_SiteTextLabel);
		add(m_TimeLabel);

		//Encryption is always shown for this test mode
	}

	/**
	 * Only COMM_CONFERENCE messages with at least three parameters go on; null messages and other
	 * identifiers are ignored.
	 */
	public void update(Message message)
	{
		if (null == message) {
			return;
			}

		// switch on the message identifier
		switch (message.getIdentifier())
		{
			case MessageConstants.COMM_CONFERENCE:		// conference messages
				if (message.parameterCount() >= 3) 
				{
					processCommConferenceMsg(message);
				}
				break;

			default:
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	// handle conference messages
	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Handles a conference content message.
	*/
	protected void processCommConferenceMsg(Message message)
	{
		// Needs "content" as the first parameter and at least four in total; the second parameter
		// picks the far handler, and any other value is handled as near.
		if (message.parameterAt(0).equals("content")  && (message.parameterCount()>=4)) {
			if (message.parameterAt(1).equals("far")) {
				processCommConferenceContentFarMsg(message);
			} else {
				// we will treat anything other than far as near
				processCommConferenceContentNearMsg(message);
			}
		}
	}

	/**
	 * Process NEAR Content Messages; the content state is the fourth parameter
	 * @param message
	 */
	protected void processCommConferenceContentNearMsg(Message message)
	{
		// Near messages need seven or more parameters; a state of "play" or "preview" at index 3
		// shows the content widgets and any other state hides them, while a six-parameter message
		// changes nothing.
		if (message.parameterCount()>=7) {
			if (message.parameterAt(3).equals("play") || message.parameterAt(3).equals("preview")) {
				// The null check covers layouts without content widgets, such as the call progress
				// one.
				if (null != m_MediaIcon && null != m_MediaLabel) {
					m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
					m_MediaLabel.setVisible(true);
					m_MediaLabel.repaint();
					m_MediaIcon.setVisible(true);
				}
			} else {
				if (null != m_MediaIcon && null != m_MediaLabel) {
					m_MediaLabel.setVisible(false);
					m_MediaIcon.setVisible(false);
				}
			}
		}
	}

	/**
	 * Process FAR Content Messages; the content state is the fourth parameter
	 * @param message
	 */
	protected void processCommConferenceContentFarMsg(Message message)
	{
		// Far messages need five or more parameters and only "play" shows the widgets; a far
		// "preview" hides them, unlike the near handler.
		if (message.parameterCount()>=5) {
			if (message.parameterAt(3).equals("play")) {
				if (null != m_MediaIcon && null != m_MediaLabel) {
					m_MediaLabel.setText(LanguageBuilder.translateTag("CONTENT_STR"));
					m_MediaLabel.setVisible(true);
					m_MediaLabel.repaint();
					m_MediaIcon.setVisible(true);
				}
			} else {
				if (null != m_MediaIcon && null != m_MediaLabel) {
					m_MediaLabel.setVisible(false);
					m_MediaIcon.setVisible(false);
				}
			}
		}
	}

	/**
	 * Overrides the container method, so every rebuild goes through it: it unsubscribes from
	 * conference messages first, then nulls each widget field and both screen references before
	 * the base class drops the child components. Setters that touch widgets without null checks
	 * must not run between this call and the next rebuild.
	 */
	public void removeAll() 
	{
		// unsubscribe from messages
		MessageRegistrar.getInstance().unsubscribe( MessageConstants.COMM, 
												    MessageConstants.COMM_CONFERENCE, 
												    this);

		// cleanup all members!
		m_MuteIcon = null;
		m_MuteFarLabel = null;
		m_MuteNearLabel = null;

		m_CameraIcon = null;
		m_CameraNearFarLabel = null;

		m_MediaIcon = null;
		m_MediaLabel = null;
		
		m_PhoneIcon = null;
		m_PhoneLabel = null;

		m_VideoIcon = null;
		m_VideoLabel = null;

		m_EncryptionIcon = null;
		m_EncryptionLabel = null;

		m_SiteTextLabel = null;
		m_TimeLabel = null;
		m_Balls = null;
		m_SpeedLabel = null;

		// A rebuild that needs these must save them first, as updateTVBar does.
		m_videoScreen = null;
		m_callProgress = null;

		// let the super class removeAll()
		super.removeAll();
	}
	
	/**
	 * Fills the whole panel with the VideoBleed colour, then restores the caller's colour so the
	 * base class paints the image and children starting from it.
	 */
	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Color savedColor = g.getColor();
		
		// paint the background of the panel (not the image)
		PVideoComponent.setVideoBleed(g);
		g.setColor( GUIColor.asConstant("VideoBleed") );
		g.fillRect(0,0,d.width,d.height);
		g.setColor(savedColor);
		
		// call the super
		super.paint(g);
	}
}
