/*
 * Builds and keeps current a status bar panel for the video screen. It shows near and far mute,
 * the camera's near/far and tracking state, a content-media icon, an encryption icon, the local
 * site name or remote caller ID, and a time text. updateMiniBar tears the panel down through the
 * overridden removeAll, then rebuilds every widget from ConferenceStats, the configuration and the
 * video screen's control string. setTextSizes must run before the widgets are built because their
 * sizes come from the Point fields it fills, and setWidgetLocations runs only after the widgets
 * exist. Between rebuilds, the public setters and the COMM_CONFERENCE messages received through
 * update change single widgets in place, while setPanelLocation swaps the background and re-places
 * widgets for top or bottom placement.
 */
package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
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

/**
 * The user interface for the status bar
 */
public class MiniBar extends PImagePanel implements IMessageListener {
    
    private static final boolean DEBUG_OUTPUT =  false;
    private static final boolean TEST_MODE =  false;
 
    // Images
    private static final String BACKGROUND_IMAGE = "FeetDownBar.png";
    /**
     * Background used while the panel sits on top (location 1); setPanelLocation swaps between it
     * and BACKGROUND_IMAGE, and the constructor starts with BACKGROUND_IMAGE.
     */
    private static final String BACKGROUND_IMAGE_TOP = "FeetDownBarTop.png";
    
    /**
     * removeAll clears this and m_callProgress, so updateMiniBar copies both to locals first and
     * restores them afterwards; its m_controlString decides whether the rebuilt camera label reads
     * near or far.
     */
    private VideoScreenManager m_videoScreen = null;
    /**
     * Checked only when m_videoScreen is null, to give the camera label the near text.
     */
    private CallProgress m_callProgress = null;
    /**
     * Asked only whether graphics content is available, which decides the media icon in
     * updateMediaStatus.
     */
    private final ContentDirector m_contentDir = ContentDirector.getInstance();
    /**
     * Shared source of call state: whether this unit is in a conference, mute states, connection
     * IDs and the active conference's encryption status.
     */
    private final ConferenceStats m_confStats = ConferenceStats.getInstance();
    /**
     * The mute flags live outside the widgets so a rebuild can restore label and icon visibility;
     * the constructor seeds them and setNearMute/setFarMute keep them current.
     */
    private boolean m_bNearMute = false;
    private boolean m_bFarMute = false;
    // 1 = panel on top
    private int m_MiniBarLocation = 0;
    // 1 = encrypted, 3 = encryption not applicable
    private int m_encryptStatus = ConnectionEncrypt.DISABLED;
    //widgets 
    private PImage m_MuteIcon = null;
    /**
     * Each size Point holds width in x and height in y; setTextSizes fills them from the screen
     * format and the widget construction code reads them, so they are null until it has run.
     */
    private PLabel m_MuteFarLabel = null;
    private Point  m_MuteFarLabelSize = null;
    private PLabel m_MuteNearLabel = null;
    private Point  m_MuteNearLabelSize = null;
    private PImage m_CameraIcon = null;
    private PLabel m_CameraNearFarLabel = null;
    private Point  m_CameraNearFarLabelSize = null;
    private PImage m_MediaIcon = null;
    private Point  m_MediaLabelSize = null;
    private PLabel m_SiteTextLabel = null;
    private Point m_SiteTextLabelSize = null;
    private PLabel m_TimeLabel = null;
    private Point m_TimeLabelSize = null;
    private PImage m_EncryptionIcon = null;
    /**
     * m_LocalSiteName is set only when a rebuild happens outside a conference; m_CallerID is set
     * by setCallerID and shown by the next rebuild made during a conference.
     */
    String m_LocalSiteName = null;  //display only
    String m_CallerID = null;  //remote caller ID, display only
 
    /**
     * Mute flags are read before updateMiniBar because the rebuild derives mute visibility from
     * them. The far flag is read only when amIConference returns 1, and then only from the first
     * connection ID of the active conference, so with IDs {"a", "b"} the mute state of "b" is
     * ignored; a null or empty ID array leaves it false.
     */
    public MiniBar(VideoScreenManager videoScreen) {
        super(BACKGROUND_IMAGE);
        m_videoScreen = videoScreen;
        m_bNearMute = m_confStats.amIMuted();
        if (m_confStats.amIConference() == 1) {
            String confNum = m_confStats.getActiveConference();
            String[] remoteConns = m_confStats.getAllConnectionIDs(confNum);
            if (remoteConns != null && remoteConns.length > 0) {
                //only one party can be the remote party
                m_bFarMute = m_confStats.areTheyMuted(remoteConns[0]);
            }
        }
        updateMiniBar();
     
        setEnabled(false);
        
        // updateMiniBar subscribes this listener after its removeAll call, which unsubscribes it.
       
    }
    
    /**
     * Does nothing when the location is unchanged. A value of 1 selects the top background and the
     * top coordinate table; any other value selects the bottom ones. The widgets are moved in
     * place, not rebuilt, so updateMiniBar must have created them first, as the constructor does.
     */
    public void setPanelLocation(int location){
        if (location != m_MiniBarLocation) {
            m_MiniBarLocation = location;
            if (m_MiniBarLocation == 1) {

                super.setImage(BACKGROUND_IMAGE_TOP);
            }
            else{
                
                super.setImage(BACKGROUND_IMAGE);
            }
            setWidgetLocations();
        }
    }
    
    public int getStatusPanelLocation() {
        return m_MiniBarLocation;
    }
    
    /**
     * Full rebuild: every widget is recreated, so text set through setTimeText or setTrackingState
     * is lost, while the caller ID and mute flags survive in fields and are reapplied.
     */
    public void updateMiniBar() {

        // removeAll is overridden here: it also unsubscribes from messages and nulls every widget
        // field before the rebuild below. The video screen and call progress references are kept.
        VideoScreenManager videoScreen = m_videoScreen;
        CallProgress callProgress = m_callProgress;
        this.removeAll();
        m_videoScreen = videoScreen;
        m_callProgress = callProgress;
        // With a null layout the widgets keep exactly the sizes and coordinates set by
        // setTextSizes and setWidgetLocations.
        setLayout(null);
        getPreferredSize();
        // Read once for the whole rebuild: the value 1 is required for the far mute indicator,
        // while any positive value counts as being in a conference for the encryption icon and
        // site text.
        int currConference = m_confStats.amIConference();
        
        // Must precede the setSize calls below, which dereference the size Points it fills.
        setTextSizes();
        
        m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));  
        
        m_MuteFarLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_MuteFarLabel.setAlignment(LabelJustification.RIGHT);
        m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1,
                GUIFont.BOLD));
        m_MuteFarLabel.setDropShadow(true);
        m_MuteFarLabel.setSize(m_MuteFarLabelSize.x, m_MuteFarLabelSize.y);
      
        m_MuteIcon = new PImage("OnVideoMute.png");
        m_MuteIcon.setHasAlpha(true);
        m_MuteIcon.setSize(m_MuteIcon.getPreferredSize());
       
        m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR")); 
        m_MuteNearLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_MuteNearLabel.setAlignment(LabelJustification.LEFT);
        m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1,
                GUIFont.BOLD));
        m_MuteNearLabel.setDropShadow(true);
        m_MuteNearLabel.setSize(m_MuteNearLabelSize.x, m_MuteNearLabelSize.y);
        
        
        // The shared mute icon shows whenever either label does. Example: near false, far true and
        // amIConference 2 hides the far label and, with it, the icon.
        m_MuteNearLabel.setVisible(m_bNearMute);
        m_MuteFarLabel.setVisible(m_bFarMute && (currConference == 1));
        m_MuteIcon.setVisible(m_bNearMute 
                || ((m_bFarMute) && (currConference == 1)));

        m_MediaIcon = new PImage("Media.png");
        m_MediaIcon.setHasAlpha(true);
        m_MediaIcon.setSize(m_MediaIcon.getPreferredSize());
        // Starts hidden; updateMediaStatus at the end of the rebuild sets its real state.
        m_MediaIcon.setVisible(false);
               
        m_CameraIcon = new PImage("Camera.png");
        m_CameraIcon.setHasAlpha(true);
        m_CameraIcon.setSize(m_CameraIcon.getPreferredSize());
        m_CameraIcon.setVisible(true);
       
        
        // A null or "near" control string gives the near text; any other string gives the far text
        // and far camera image. With no video screen the near text is used only if m_callProgress
        // is set; otherwise controlString stays null.
        String controlString = null;
        if (m_videoScreen != null) {
            if (m_videoScreen.m_controlString == null) {
                controlString = LanguageBuilder.translateTag("NEAR_STR");          
            }
            else if (m_videoScreen.m_controlString.equals("near")) {
            controlString = LanguageBuilder.translateTag("NEAR_STR");          
                m_CameraIcon.setImage("Camera.png");
            }
            else {
                controlString = LanguageBuilder.translateTag("FAR_STR");
                m_CameraIcon.setImage("CameraFar.png");
            }
        }
        else if (m_callProgress != null) {
            controlString = LanguageBuilder.translateTag("NEAR_STR");          
        }
      
        m_CameraNearFarLabel = new PLabel(controlString);         
        m_CameraNearFarLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_CameraNearFarLabel.setAlignment(LabelJustification.LEFT);
        m_CameraNearFarLabel
                .setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1, GUIFont.BOLD));
        m_CameraNearFarLabel.setDropShadow(true);
        m_CameraNearFarLabel.setSize(m_CameraNearFarLabelSize.x, m_CameraNearFarLabelSize.y);
        m_CameraNearFarLabel.setVisible(true);
        
        
        // Starts with the off image; updateEncryptionIcon at the end of the rebuild swaps in the
        // image for the status read next.
        m_EncryptionIcon = new PImage("encryption_off.png");
        m_EncryptionIcon.setHasAlpha(true);
        m_EncryptionIcon.setSize(m_EncryptionIcon.getPreferredSize());
        m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
        
        // Hidden here only for a disabled status during a conference. Outside a conference it is
        // left visible at this point, but updateEncryptionIcon hides it before the rebuild
        // returns. Example: status SECURE with amIConference 1 stays visible and later gets the
        // secure image.
        if ((m_encryptStatus == ConnectionEncrypt.DISABLED) && 
            (currConference > 0)) {
                m_EncryptionIcon.setVisible(false);
        }
                
        m_SiteTextLabel = new PLabel();
     
        // In a conference the label shows the caller ID last stored by setCallerID; otherwise it
        // shows the configured system name, which is also kept in m_LocalSiteName.
        if (currConference > 0) { 
            m_SiteTextLabel.setText(m_CallerID);
        }
        else {
            m_SiteTextLabel.setText(ConfigurationManager.getInstance().getConfigVar("sysnameutf8"));
            m_LocalSiteName = m_SiteTextLabel.getText();
        }
        
        m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_SiteTextLabel.setAlignment(LabelJustification.LEFT);
        m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1, GUIFont.BOLD));
        m_SiteTextLabel.setDropShadow(true);
        m_SiteTextLabel.setSize(m_SiteTextLabelSize.x, m_SiteTextLabelSize.y);
        

        // Starts empty; setTimeText supplies the text.
        m_TimeLabel = new PLabel();
        m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
        m_TimeLabel.setAlignment(LabelJustification.LEFT);
        m_TimeLabel
                .setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1, GUIFont.BOLD));
        m_TimeLabel.setDropShadow(true);
        m_TimeLabel.setSize(m_TimeLabelSize.x, m_TimeLabelSize.y);
      
        // Runs before add, so each widget already has its final size and location when it joins
        // the panel; coordinates depend on m_MiniBarLocation and the screen format.
        setWidgetLocations();

        add(m_MuteFarLabel);
        add(m_MuteIcon);
        add(m_MuteNearLabel);
        add(m_CameraIcon);        
        add(m_CameraNearFarLabel);       
        add(m_MediaIcon);        
        add(m_EncryptionIcon);      
        add(m_SiteTextLabel);        
        add(m_TimeLabel);
        
        // Both helpers do nothing while their widget is null, so they run here, after the icons
        // exist, to act on the new widgets.
        updateMediaStatus();
        updateEncryptionIcon();

        // removeAll above unsubscribed this listener, so subscribe again.
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
    }
     

    /**
     * Updates only visibility, using a fresh amIConference value. The label and icon fields are
     * dereferenced without a null check, so the bar must be built and not cleared by removeAll.
     * The icon stays visible while the far side is still shown as muted.
     */
    public void setNearMute(boolean nearMute) {
        m_bNearMute = nearMute;
        int currConference = m_confStats.amIConference();

        m_MuteNearLabel.setVisible(m_bNearMute);
        m_MuteIcon.setVisible(m_bNearMute ||
                ((m_bFarMute) && (currConference == 1)));         
    
    }

    /**
     * Mirror of setNearMute: the far label appears only when amIConference returns exactly 1, and
     * the icon remains visible while near mute is set.
     */
    public void setFarMute(boolean farMute) {
        m_bFarMute = farMute;
        int currConference = m_confStats.amIConference();

        m_MuteFarLabel.setVisible(m_bFarMute && (currConference == 1));
        m_MuteIcon.setVisible(m_bNearMute
                || ((m_bFarMute) && (currConference == 1)));
    }

    
    /**
     * Replaces the time text as given; the label width from setTextSizes does not change, and the
     * next rebuild clears the text again.
     */
    public void setTimeText(String timeString){
        m_TimeLabel.setText(timeString);      
        m_TimeLabel.repaint();
  
    }
 
    /**
     * The ID is read back from the label and stored, so a rebuild during a conference can
     * redisplay it.
     */
    public void setCallerID(String callerID){       
        m_SiteTextLabel.setText(callerID);               
   
        m_CallerID = m_SiteTextLabel.getText();
        m_SiteTextLabel.repaint();
    }
    
    /**
     * Both arguments must be non-null because equals is called on them. Side "near" or "far"
     * combined with method "off", "voice" or "presets" picks the label text and camera image; for
     * example ("far", "voice") gives the AUTO text with cameraFarTrack1.png. Any other side or
     * method leaves both unchanged, though they are still repainted. A later rebuild resets them
     * from the video screen's control string.
     */
    public void setTrackingState(String near_far, String method) {
        if (near_far.equals("near")) {
            if (method.equals("off")) {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_NEAR"));
                m_CameraIcon.setImage("Camera.png");
            }
            else if (method.equals("voice")) {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
                m_CameraIcon.setImage("cameraNearTrack1.png");
            }
            else if (method.equals("presets")) {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
                m_CameraIcon.setImage("cameraNearTrackPreset1.png");
            }
            
        }
        else if (near_far.equals("far")) {
            if (method.equals("off")) {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("REMOTE_FAR"));
                m_CameraIcon.setImage("CameraFar.png");
            }
            else if (method.equals("voice")) {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("AUTO"));
                m_CameraIcon.setImage("cameraFarTrack1.png");
            }
            else if (method.equals("presets")) {
                m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("CAMERATRACKINGMODE_PRESETS"));
                m_CameraIcon.setImage("cameraFarTrackPreset1.png");
            }
        }
        m_CameraNearFarLabel.repaint();
        m_CameraIcon.repaint();
    }
    
    /**
     * Sets the plain near or far text and camera image without tracking state; any other value
     * only repaints. The argument must not be null.
     */
    public void setNearFarState(String near_far) {
        if (near_far.equals("near")) {
            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("NEAR_STR"));
            m_CameraIcon.setImage("Camera.png");
        }
        else if (near_far.equals("far")) {
            m_CameraNearFarLabel.setText(LanguageBuilder.translateTag("FAR_STR"));
            m_CameraIcon.setImage("CameraFar.png");
        }
        
        m_CameraNearFarLabel.repaint();
        m_CameraIcon.repaint();
        
        
       
    }

    /**
     * Shows the media icon exactly when the content director reports graphics content. Before the
     * first build or after removeAll the icon is null and nothing happens. The conference message
     * handlers below can change the same icon between calls.
     */
    public void updateMediaStatus() {
        if (m_MediaIcon != null) {
            if (m_contentDir.isGraphicsContentAvailable()) {
                m_MediaIcon.setVisible(true);
            }
            else {
                m_MediaIcon.setVisible(false);
            }
        }
    }


    /**
     * Only ConnectionEncrypt.SECURE maps to encryption.png; every other status, DISABLED included,
     * maps to encryption_off.png.
     */
    private String getEncryptionImage() {

        String image = "encryption_off.png";
        switch (m_encryptStatus) {
        case ConnectionEncrypt.SECURE:
            image = "encryption.png";
            break;
        default:
            break;
        }
        return image;
    }

    /**
     * In a conference it rereads the active conference's status and sets the matching image, but
     * it never makes the icon visible, so an icon hidden during the rebuild stays hidden until the
     * next rebuild. Outside a conference it hides the icon.
     */
    public void updateEncryptionIcon() {
        if (m_EncryptionIcon != null) {
            if (m_confStats.amIConference() > 0) {
                m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
                m_EncryptionIcon.setImage(getEncryptionImage());
                m_EncryptionIcon.repaint();
            }
            else {
                m_EncryptionIcon.setVisible(false);
            }
        }
    }
    
    /**
     * Fills the size Points for four format groups. All labels share one height per group: 30 for
     * standard definition and 1024x768, 40 for 720p and 1680x1050. A format with no case here
     * keeps whatever sizes were set before.
     */
    private void setTextSizes() {
    
        switch (ScreenSetting.getCurrentScreenFormat()) {
            
        case ScreenSetting.SCREEN_NTSC:
        case ScreenSetting.SCREEN_PAL:
        case ScreenSetting.SCREEN_COMPONENT_480:
        case ScreenSetting.SCREEN_COMPONENT_576:
       
            // In every group the far mute label is wider than the other short labels, here 115
            // against 100.
            m_MuteFarLabelSize = new Point(115, 30);
            m_MuteNearLabelSize = new Point(100, 30);
            m_CameraNearFarLabelSize = new Point(100, 30);
            m_MediaLabelSize = new Point(100, 30);
            m_SiteTextLabelSize = new Point(190, 30); 
            m_TimeLabelSize = new Point(100, 30); 
          
            break;           
        case ScreenSetting.SCREEN_VGA1024X768:
        
            m_MuteFarLabelSize = new Point(160, 30);
            m_MuteNearLabelSize = new Point(158, 30);
            m_CameraNearFarLabelSize = new Point(158, 30);
            m_MediaLabelSize = new Point(158, 30);
            m_SiteTextLabelSize = new Point(200, 30); 
            m_TimeLabelSize = new Point(158, 30); 
          
            break;
       
        case ScreenSetting.SCREEN_HDTV_720P:
  
            
            m_MuteFarLabelSize = new Point(200, 40);
            m_MuteNearLabelSize = new Point(158, 40);
            m_CameraNearFarLabelSize = new Point(158, 40);
            m_MediaLabelSize = new Point(158, 40);
            m_SiteTextLabelSize = new Point(280, 40); 
            m_TimeLabelSize = new Point(150, 40); 
         
            break;     
        case ScreenSetting.SCREEN_VGA1680X1050:
            
            
            m_MuteFarLabelSize = new Point(200, 40);
            m_MuteNearLabelSize = new Point(158, 40);
            m_CameraNearFarLabelSize = new Point(158, 40);
            m_MediaLabelSize = new Point(158, 40);
            // The same as 720p except for the site text, which is 700 wide instead of 280.
            m_SiteTextLabelSize = new Point(700, 40); 
            m_TimeLabelSize = new Point(150, 40); 
         
            break;   
        }
        
    }
    /**
     * Places every widget at fixed pixel coordinates chosen by panel location (1 = top, anything
     * else = bottom) and by screen format. Left to right the order is far label, mute icon, near
     * label, camera icon and label, media icon, encryption icon, site text, time; at 800x600 the
     * media icon sits before the camera instead. A format with no case leaves widgets where they
     * were. Every widget field is dereferenced, so the bar must already be built.
     */
    private void setWidgetLocations() {
        if (m_MiniBarLocation == 1) {
        
            
            switch (ScreenSetting.getCurrentScreenFormat()) {

            case ScreenSetting.SCREEN_NTSC:
            case ScreenSetting.SCREEN_PAL:
            case ScreenSetting.SCREEN_COMPONENT_480:
            case ScreenSetting.SCREEN_COMPONENT_576:
               
                m_MuteFarLabel.setLocation(0, 8); 
                m_MuteIcon.setLocation(110, 8);
                m_MuteNearLabel.setLocation(137, 8);
                
                m_CameraIcon.setLocation(230, 10);
                m_CameraNearFarLabel.setLocation(260, 8);
                
                m_MediaIcon.setLocation(355, 14);
                m_EncryptionIcon.setLocation(385, 12);               
                m_SiteTextLabel.setLocation(415, 8);
             
                m_TimeLabel.setLocation(600, 8);
             
                break; 
            case ScreenSetting.SCREEN_VGA800X600:
                
                m_MuteFarLabel.setLocation(40, 2); 
                m_MuteIcon.setLocation(80, 2);
                m_MuteNearLabel.setLocation(107, 2);
                
                m_MediaIcon.setLocation(160, 2);
                  
                m_CameraIcon.setLocation(260, 2);
                m_CameraNearFarLabel.setLocation(287, 2);
                m_EncryptionIcon.setLocation(330, 2);               
                m_SiteTextLabel.setLocation(357, 2);
             
 
                m_TimeLabel.setLocation(600, 2);
               
                break; 
            case ScreenSetting.SCREEN_VGA1024X768:
        
                // For the high-resolution formats the top layout puts labels at y 50 and icons
                // between y 38 and 45, against 25 and 20 in the bottom layout.
                m_MuteFarLabel.setLocation(0, 50); 
                m_MuteIcon.setLocation(160, 40);
                m_MuteNearLabel.setLocation(220, 50);
                
                m_CameraIcon.setLocation(335, 40);
                m_CameraNearFarLabel.setLocation(395, 50);
                
                m_MediaIcon.setLocation(516, 45);
                m_EncryptionIcon.setLocation(560, 45);               
                m_SiteTextLabel.setLocation(620, 50);
                
                m_TimeLabel.setLocation(830, 50);
             
                break;    
            case ScreenSetting.SCREEN_HDTV_720P:
                
                // 720p example: the right-aligned far label spans x 0 to 200, so its text ends
                // where the mute icon starts at 200; the site text at 754 is 280 wide and ends at
                // 1034, just before the time at 1036.
                m_MuteFarLabel.setLocation(0, 50); 
                m_MuteIcon.setLocation(200, 38);
                m_MuteNearLabel.setLocation(260, 50);
                
                m_CameraIcon.setLocation(420, 40);
                m_CameraNearFarLabel.setLocation(490, 50);
                
                m_MediaIcon.setLocation(645, 45);
                m_EncryptionIcon.setLocation(700, 40);               
                m_SiteTextLabel.setLocation(754, 50);
                
                m_TimeLabel.setLocation(1036, 50);
             
                break;             
            case ScreenSetting.SCREEN_VGA1680X1050:
                
                m_MuteFarLabel.setLocation(0, 50); 
                m_MuteIcon.setLocation(200, 38);
                m_MuteNearLabel.setLocation(260, 50);
                
                m_CameraIcon.setLocation(420, 40);
                m_CameraNearFarLabel.setLocation(490, 50);
                
                m_MediaIcon.setLocation(645, 45);
                m_EncryptionIcon.setLocation(700, 40);               
                m_SiteTextLabel.setLocation(754, 50);
                
                // Only the time x differs from 720p: site text at 754 plus its 700 width ends at
                // 1454, before 1500.
                m_TimeLabel.setLocation(1500, 50);
             
                break;             
            }
        }
        else {
            // bottom minibar
            switch (ScreenSetting.getCurrentScreenFormat()) {

            case ScreenSetting.SCREEN_NTSC:
            case ScreenSetting.SCREEN_PAL:
            case ScreenSetting.SCREEN_COMPONENT_480:
            case ScreenSetting.SCREEN_COMPONENT_576:
               
                // The standard-definition bottom layout keeps the top x values; labels sit 2 px
                // higher (y 6 instead of 8) and icons move by up to 2 px.
                m_MuteFarLabel.setLocation(0, 6); 
                m_MuteIcon.setLocation(110, 10);
                m_MuteNearLabel.setLocation(137, 6);
                
                m_CameraIcon.setLocation(230, 10);
                m_CameraNearFarLabel.setLocation(260, 6);
                
                m_MediaIcon.setLocation(355, 12);
                m_EncryptionIcon.setLocation(385, 10);               
                m_SiteTextLabel.setLocation(415, 6);
             
                m_TimeLabel.setLocation(600, 6);
                 
                break; 
            case ScreenSetting.SCREEN_VGA800X600:
                
                // 800x600 uses the same coordinates for top and bottom.
                m_MuteFarLabel.setLocation(40, 2); 
                m_MuteIcon.setLocation(80, 2);
                m_MuteNearLabel.setLocation(107, 2);
                
                m_MediaIcon.setLocation(160, 2);
                  
                m_CameraIcon.setLocation(260, 2);
                m_CameraNearFarLabel.setLocation(287, 2);
                m_EncryptionIcon.setLocation(330, 2);               
                m_SiteTextLabel.setLocation(357, 2);
             
 
                m_TimeLabel.setLocation(600, 2);
               
                break; 
            case ScreenSetting.SCREEN_VGA1024X768:
        
                m_MuteFarLabel.setLocation(0, 25); 
                m_MuteIcon.setLocation(160, 20);
                m_MuteNearLabel.setLocation(220, 25);
                
                m_CameraIcon.setLocation(335, 20);
                m_CameraNearFarLabel.setLocation(395, 25);
                
                m_MediaIcon.setLocation(516, 20);
                m_EncryptionIcon.setLocation(560, 20);               
                m_SiteTextLabel.setLocation(620, 25);
                
                m_TimeLabel.setLocation(830, 25);
             
                break;    
            case ScreenSetting.SCREEN_HDTV_720P:
                
                m_MuteFarLabel.setLocation(0, 25); 
                m_MuteIcon.setLocation(200, 20);
                m_MuteNearLabel.setLocation(260, 25);
                
                m_CameraIcon.setLocation(420, 20);
                m_CameraNearFarLabel.setLocation(490, 25);
                
                m_MediaIcon.setLocation(645, 20);
                m_EncryptionIcon.setLocation(700, 20);               
                m_SiteTextLabel.setLocation(754, 25);
                
                m_TimeLabel.setLocation(1036, 25);
             
                break;             
            case ScreenSetting.SCREEN_VGA1680X1050:
                
                m_MuteFarLabel.setLocation(0, 25); 
                m_MuteIcon.setLocation(200, 20);
                m_MuteNearLabel.setLocation(260, 25);
                
                m_CameraIcon.setLocation(420, 20);
                m_CameraNearFarLabel.setLocation(490, 25);
                
                m_MediaIcon.setLocation(645, 20);
                m_EncryptionIcon.setLocation(700, 20);               
                m_SiteTextLabel.setLocation(754, 25);
                
                m_TimeLabel.setLocation(1500, 25);
             
                break;             
            }
        }
    }
    
    //Simplified version of the minibar for test mode, showing every widget with fixed test content.
    public void  updateMiniBarforTest(){     
            
            // removeAll also unsubscribes from conference messages, and this method does not
            // subscribe again. It also skips updateMediaStatus and updateEncryptionIcon, so every
            // widget keeps the fixed visible state set here.
            this.removeAll();
            setLayout(null);
            getPreferredSize();
            m_confStats.amIConference();
            
            setTextSizes();
            
            m_MuteFarLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
          
            m_MuteFarLabel.setForeground(GUIColor.asConstant("TitleText"));
            m_MuteFarLabel.setAlignment(LabelJustification.RIGHT);
            m_MuteFarLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1,
                    GUIFont.BOLD));
            m_MuteFarLabel.setDropShadow(true);
            m_MuteFarLabel.setSize(m_MuteFarLabelSize.x, m_MuteFarLabelSize.y);
          
            m_MuteIcon = new PImage("OnVideoMute.png");
            m_MuteIcon.setHasAlpha(true);
            m_MuteIcon.setSize(m_MuteIcon.getPreferredSize());
           
            
            m_MuteNearLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));  
            m_MuteNearLabel.setForeground(GUIColor.asConstant("TitleText"));
            m_MuteNearLabel.setAlignment(LabelJustification.LEFT);
            m_MuteNearLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1,
                    GUIFont.BOLD));
            m_MuteNearLabel.setDropShadow(true);
            m_MuteNearLabel.setSize(m_MuteNearLabelSize.x, m_MuteNearLabelSize.y);
            
            
            // Unlike updateMiniBar, visibility here ignores the mute flags and conference state.
            m_MuteNearLabel.setVisible(true);
            m_MuteFarLabel.setVisible(true);
            m_MuteIcon.setVisible(true);

            
            m_MediaIcon = new PImage("Media.png");
            m_MediaIcon.setHasAlpha(true);
            m_MediaIcon.setSize(m_MediaIcon.getPreferredSize());
            m_MediaIcon.setVisible(true);        
            

            m_CameraIcon = new PImage("Camera.png");       
            m_CameraIcon.setHasAlpha(true);
            m_CameraIcon.setSize(m_CameraIcon.getPreferredSize());
            m_CameraIcon.setVisible(true);
           
            
            String controlString = null;
            if (m_videoScreen != null) {
                if (m_videoScreen.m_controlString == null) {
                    controlString = LanguageBuilder.translateTag("NEAR_STR");          
                }
                else if (m_videoScreen.m_controlString.equals("near")) {
                controlString = LanguageBuilder.translateTag("NEAR_STR");          
                    m_CameraIcon.setImage("Camera.png");
                }
                else {
                    controlString = LanguageBuilder.translateTag("FAR_STR");
                    m_CameraIcon.setImage("CameraFar.png");
                }
            }
            else if (m_callProgress != null) {
                controlString = LanguageBuilder.translateTag("NEAR_STR");          
            }
          
            m_CameraNearFarLabel = new PLabel(controlString);           
            m_CameraNearFarLabel.setForeground(GUIColor.asConstant("TitleText"));
            m_CameraNearFarLabel.setAlignment(LabelJustification.LEFT);
            m_CameraNearFarLabel
                    .setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1, GUIFont.BOLD));
            m_CameraNearFarLabel.setDropShadow(true);
            m_CameraNearFarLabel.setSize(m_CameraNearFarLabelSize.x, m_CameraNearFarLabelSize.y);
            m_CameraNearFarLabel.setVisible(true);
            
            
            // The secure image is used and shown regardless of the status read into
            // m_encryptStatus.
            m_EncryptionIcon = new PImage("encryption.png");
            m_EncryptionIcon.setHasAlpha(true);
            m_EncryptionIcon.setSize(m_EncryptionIcon.getPreferredSize());
            
            m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
           
            m_EncryptionIcon.setVisible(true);
          
            m_SiteTextLabel = new PLabel();
         
            m_SiteTextLabel.setText("Test Site Name Test Site Name Test Site Name Test Site Name Test Site Name Test Site Name");            
            m_SiteTextLabel.setForeground(GUIColor.asConstant("TitleText"));
            m_SiteTextLabel.setAlignment(LabelJustification.LEFT);
            m_SiteTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1, GUIFont.BOLD));
            m_SiteTextLabel.setDropShadow(true);
            m_SiteTextLabel.setSize(m_SiteTextLabelSize.x, m_SiteTextLabelSize.y);
           
     
            m_TimeLabel = new PLabel();
            m_TimeLabel.setText("12:12 PM");
            m_TimeLabel.setForeground(GUIColor.asConstant("TitleText"));
            m_TimeLabel.setAlignment(LabelJustification.LEFT);
            m_TimeLabel
                    .setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1, GUIFont.BOLD));
            m_TimeLabel.setDropShadow(true);
            m_TimeLabel.setSize(m_TimeLabelSize.x, m_TimeLabelSize.y);
         
            setWidgetLocations();

            add(m_MuteFarLabel);
            add(m_MuteIcon);
            add(m_MuteNearLabel);
            add(m_CameraIcon);        
            add(m_CameraNearFarLabel);       
            add(m_MediaIcon);        
            add(m_EncryptionIcon);      
            add(m_SiteTextLabel);        
            add(m_TimeLabel);                        
        }
    
    /**
     * Receives conference messages and passes them on to the
     * proper methods.
     */
    @Override
    public void update(Message message) {

        // A null message is ignored.
        if (message == null) {
            return;
        }

        // Only COMM_CONFERENCE messages with at least three parameters go further. The handlers
        // below require more, so a three-parameter message passes here and is then dropped by
        // processCommConferenceMsg.
        switch (message.getIdentifier()) {
            case MessageConstants.COMM_CONFERENCE:
                // Make sure there are enough params
                if (message.parameterCount() >= 3) {
                    processCommConferenceMsg(message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A helper method to separate out content conference messages
     * according to the near or far side
     */
    protected void processCommConferenceMsg(Message message) {
        // Only messages whose first parameter is "content" and that have at least four parameters
        // are handled. A second parameter of "far" goes to the far handler; any other value, not
        // just "near", goes to the near handler.
        if (message.parameterAt(0).equals(
             "content")
                    && message.parameterCount() >= 4) {

           if (message.parameterAt(1).equals(
                "far")) {   
                processCommConferenceContentFarMsg(message);           
           }
           else{
               processCommConferenceContentNearMsg(message);
           }
        }
    }
    
    /**
     * Handles incoming conference event messages for near media
     * 
     * @param message
     *            The message
     */
    protected void processCommConferenceContentNearMsg(Message message) {

    
        // Make sure there are enough params
        if (message.parameterCount() >= 7) {
            // Near content needs at least seven parameters. A fourth parameter of "play" or
            // "preview" shows the media icon, and any other value hides it. Example: {"content",
            // "near", x, "preview", a, b, c} shows it, while the same message with six parameters
            // changes nothing.
            if (message.parameterAt(3)
                    .equals("play")
                    || message.parameterAt(3)
                            .equals("preview")
                    ) {
                if (m_MediaIcon != null) {
                    m_MediaIcon.setVisible(true);
                }
            }
            else {
                // stop;
                if (m_MediaIcon != null) {
                   
                    m_MediaIcon.setVisible(false);
                }
            }
        }
    }
    
    /**
     * Handles incoming conference event messages for far media
     * 
     * @param message
     *            The message
     */
    protected void processCommConferenceContentFarMsg(Message message) {        
        // Make sure there are enough params
        if (message.parameterCount() >= 5) {
            // Far content needs only five parameters, and only "play" shows the icon, so a far
            // "preview" hides it.
            if (message.parameterAt(3)
                    .equals("play")) {
                if (m_MediaIcon != null) {
                    m_MediaIcon.setVisible(true);
                }
            }
            else {
                // stop;
                if (m_MediaIcon != null) {
                    m_MediaIcon.setVisible(false);
                }
            }
        }
    }
       
 
    /**
     * Besides removing the child components, this clears every widget field and both back
     * references. The null-checked helpers and message handlers then do nothing until
     * updateMiniBar recreates the widgets, and the setters without null checks need that rebuild
     * first.
     */
    @Override
    public void removeAll() {

        // The arguments must match the subscribe call in updateMiniBar, or the listener stays
        // registered.
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);

        m_MuteIcon = null;
        m_MuteFarLabel = null;
        m_MuteNearLabel = null;
        m_CameraIcon = null;
        m_CameraNearFarLabel = null;
        m_MediaIcon = null;
        m_SiteTextLabel = null;
        m_TimeLabel = null;   
        m_EncryptionIcon = null;

        // Cleared here too; updateMiniBar keeps them only because it saves and restores them
        // around this call.
        m_videoScreen = null;
        m_callProgress = null;                
        
        // The child components are removed last, after the fields no longer refer to them.
        super.removeAll();
    
     
    }
  
   
    /**
     * Fills the background with the video bleed color before painting
     */
    public void paint(Graphics graphics) {  

        // The full width and height are filled with the VideoBleed color before super.paint draws
        // the background image and widgets on top.
        Dimension size = getSize();

        // The caller's color is saved and restored, so super.paint and later painting see the
        // graphics color unchanged.
        Color savedColor = graphics.getColor();
        PVideoComponent.setVideoBleed(graphics);            
      
        graphics.setColor(GUIColor.asConstant("VideoBleed"));
        graphics.fillRect(0, 0, size.width, size.height);

        graphics.setColor(savedColor);

        super.paint(graphics);
    }



}
