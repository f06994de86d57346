package rallavex.screens.videoscreen;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionEncrypt;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemType;
import rallavex.control.POptionsPanel;
import rallavex.control.PPopupWindow;
import rallavex.control.PopupFrame;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.ScreenManager;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Video Screen Manager Class
 * Manages the video screen: its bars, source selection and the handling
 * of remote control buttons.
 */
public final class VideoScreenManager
extends VideoScreenPanel
implements ITimerListener, ComponentListener,
IVideoScreenDeviceListener, IPreset {
    /**
     * Shared by every instance, so the last camera index seen from "nearsource" updates is the one
     * all video screens read; starts at 1.
     */
    private static int ms_nearCameraSelected = 1;
    private static int ms_farCameraSelected = 1;

    private ContentDirector m_contentDir = null;
    private DisplayManager m_displayMgr = null;
    private PCIconSourceManager m_pcSourceMgr = null;
    private ContentIconSourceManager m_contentSourceMgr = null;
    private final ConferenceStats m_confStats = ConferenceStats.getInstance();
    private CameraManager m_cameraMgr;

    private TVBar m_TVBar = null;
    private MiniBar m_MiniBar = null;
    private Widget m_TVBarWidget = null;
    private Widget m_MiniBarWidget = null;
    private Widget m_InfoBarWidget = null;

    private boolean m_bPipShown = false;
    private boolean m_bRemotePIP = false;

    /**
     * Holds the value from getConferenceEncryptStatus; 3 is treated as the state that shows no
     * info bar message, so it is also the starting value.
     */
    private int m_bEncryptionState = 3;
    public String m_controlString = "near";
    private String m_encryptionMsg = null;

    private String m_farSiteCallerID = "";

    private int m_MainTimerID = -1;
    private int m_SecondaryTimerID = -1;
    private int m_InfoTimerID = -1;
    private int m_InfoButtonTimerID = -1;
    private int m_farSiteCallerIDDisplayTime = 0;
    private int m_farSiteCallerIDTimer = -1;
    private int m_clickAndViewDTMFTimerID = -1;
    private int m_buttonEventMode = 0;
    private int m_videoPanelLayoutMode = 0;

    /**
     * Hides the info bar, TV bar and mini bar and cancels the timer of each, all under one screen
     * lock so the panel repaints once. Each timer ID goes back to -1 so later code can tell no
     * timer is pending.
     */
    private void clearBars(){
        lockScreen(true);
        if (m_InfoTimerID != -1){
            ThreadTimer.getInstance().unsubscribe(this, m_InfoTimerID);
        }
        m_InfoTimerID = -1;
        if(m_InfoBarWidget != null && m_InfoBarWidget.isVisible()){
            m_InfoBarWidget.setVisible(false);
        }
        if (m_MainTimerID != -1){
            ThreadTimer.getInstance().unsubscribe(this, m_MainTimerID);
        }
        m_MainTimerID = -1;
        if(m_TVBarWidget != null && m_TVBarWidget.isVisible()){
            m_TVBarWidget.setVisible(false);
        }
        if (m_SecondaryTimerID != -1){
            ThreadTimer.getInstance().unsubscribe(this, m_SecondaryTimerID);
        }
        m_SecondaryTimerID = -1;
        if(m_MiniBarWidget != null && m_MiniBarWidget.isVisible()){
            m_MiniBarWidget.setVisible(false);
        }
        lockScreen(false);
    }

    /**
     * Dispatches a variable update by the name in parameter 0. A message with no parameters is
     * ignored; several branches also read parameter 1 without checking the count.
     */
    private void processVariableUpdateMsg(Message message)
    {
        if(message.parameterCount() >= 1){
            String ptr = message.parameterAt(0);
            if(ptr.equals("nearsource"))
            {
                ms_nearCameraSelected = m_cameraMgr.getCurrentCamera();
                m_pcSourceMgr.setSelectedSourceIndex(m_cameraMgr.getCurrentCamera());
                if(m_controlString.equals("near")){
                }
                clearVideoAvailableText();
            }
            else if(ptr.equals("farsource"))
            {
                ms_farCameraSelected = m_cameraMgr.getCurrentFarCamera();
                if(m_controlString.equals("far")){
                }
            }
            else if (ptr.equals("farcameracaps")){
                updateCameraIcons(false);
            }
            else if(ptr.equals("farnamedisplaytime")){
                // "On" is stored as -1 and "Off" as 0. Any other text is taken as seconds, so "5"
                // gives 5000 ms. The speaker handlers only start a hide timer when this is
                // positive, so -1 leaves the caller ID shown.
                String farNameDisplayTimer = message.parameterAt(1);
                if (farNameDisplayTimer.equals("On")){
                    m_farSiteCallerIDDisplayTime = -1;
                }
                else if (farNameDisplayTimer.equals("Off")){
                    m_farSiteCallerIDDisplayTime = 0;
                }
                else{
                    m_farSiteCallerIDDisplayTime = rallavex.util.Math.atoi(farNameDisplayTimer) * 1000;  // to millisecond
                }
            }
            else if (ptr.equals("EncryptionStatusVar")){
                String bEncryptionOn = message.parameterAt(1);

                Trace.traceDebug(this, "update(): EncryptionStatusVar set to " +
                        bEncryptionOn);

                // Both bars redraw their encryption icon inside one lock, so they change together.
                lockScreen(true);
                m_MiniBar.updateEncryptionIcon();
                m_TVBar.updateEncryptionIcon();
                lockScreen(false);

                // The status is read back from the active conference rather than taken from the
                // message text. Only states other than 3 raise a timed info bar.
                m_bEncryptionState = m_confStats.getConferenceEncryptStatus(
                        m_confStats.getActiveConference());
                if (m_bEncryptionState != 3){
                    m_encryptionMsg = ConnectionEncrypt.getEncryptionStatusText(
                            m_bEncryptionState);
                    Trace.traceDebug(this, "VideoScreen Encryption status set to " +
                            m_encryptionMsg);
                    showInfoBar(m_encryptionMsg, true);
                }
            }
            else if(ptr.equals("fartracking")){
                // On "fartracking" the icon shows the near camera's tracking mode, drawn as active
                // only while near control is selected.
                String trackState = m_cameraMgr.getCameraTrackingMode("near");

                if (m_controlString.equals("near")){
                    updateCameraNearFarIcon(trackState, true, "near");
                }
                else{
                    updateCameraNearFarIcon(trackState, false, "near");
                }
            }
            else if(ptr.equals("indicatetracking")){
                Trace.traceDebug("Video screen received indicatetracking message");
                // The far tracking icon is drawn as active only while far control is selected, the
                // reverse of the near case above.
                String trackState = m_cameraMgr.getCameraTrackingMode("far");

                if (m_controlString.equals("near")){
                    updateCameraNearFarIcon(trackState, false, "far");
                }
                else{
                    updateCameraNearFarIcon(trackState, true, "far");
                }
            }
            else if(ptr.equals("neartracking")){
                Trace.traceDebug("Video screen received neartrack message");
                // A "neartracking" update turns near tracking off and shows the near icon as off
                // and inactive.
                m_cameraMgr.setCameraTracking(
                        "near", "off",
                        true, false, false);
                updateCameraNearFarIcon("off",
                        false, "near");
            }
            else if ( ptr.equals("cameravideoonoff") ||
                    ptr.equals("videorateused") ) {
                updateVideoAvailableText();
            }
            else if(ptr.equals("trackingstarted")){
                String trackState = m_cameraMgr.getCameraTrackingMode("near");
                displayTracking(trackState);
                updateCameraNearFarIcon(trackState, true, "near");
            }
            else if(ptr.equals("trackingstopped")){
                Trace.traceDebug("CameraControl.TRACKING_STOPPED");
                displayTracking("off");
                updateCameraNearFarIcon("off", true, "near");
            }
            else if(ptr.equals("trackingenabled")){
                // Parameter 1 of "1" re-shows the current tracking mode; any other value turns
                // near tracking off.
                if (message.parameterAt(1).equals("1")){
                    String trackState = m_cameraMgr.getCameraTrackingMode("near");
                    displayTracking(trackState);
                    updateCameraNearFarIcon(trackState, true, "near");
                }
                else {
                    m_cameraMgr.setCameraTracking(
                            "near", "off");
                    updateCameraNearFarIcon("off",
                            true, "near");
                }
            }
            else if (ptr.equals("camControlHelperGrid:show")) {
                showTouchCameraControlHelperGrid(true);
            }
            else if(ptr.equals("camControlHelperGrid:remove")) {
                showTouchCameraControlHelperGrid(false);
            }
            else if(ptr.equals("Weatherman:on")) {
                Trace.traceDebug(this, "Weatherman:on");
                ContentIconSourcePanel.showContentSourceIconPopup();
            }
            else if(ptr.equals("DTMFKeypad:show")) {
                Trace.traceDebug(this, "DTMFKeypad:show");
                // display touch DTMF keypad
                showDTMFKeypad(true);
            }
            else if(ptr.equals("Weatherman:bgfail")) {
                // The background and preset failure popups are built the same way: a "showpopup"
                // screen name plus one translated line, one OK button, and a 10000 ms timeout.
                String textLine1 = LanguageBuilder.translateTag("POC_BACKGROUND_CONTENT");
                String screen = "showpopup";
                String[] params = new String[2];
                int idx = 0;
                params[idx++] = screen;
                params[idx++] = textLine1;

                PopupScreenData popupData = new PopupScreenData();
                String[] buttons = new String[1];
                buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
                popupData.setButtonText(buttons);
                popupData.setTimeout(10000);    // 10 seconds

                Message m_Msg;
                m_Msg = MessageFactory.getInstance().getMessage(8,
                        39, params);
                m_Msg.setPayload(popupData);
                MessageRegistrar.getInstance().post(m_Msg);
            }
            else if(ptr.equals("Weatherman:presetfail")) {
                String textLine1 = LanguageBuilder.translateTag("POC_CALIBRATE_CAMERA");
                String screen = "showpopup";
                String[] params = new String[2];
                int idx = 0;
                params[idx++] = screen;
                params[idx++] = textLine1;

                PopupScreenData popupData = new PopupScreenData();
                String[] buttons = new String[1];
                buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
                popupData.setButtonText(buttons);
                popupData.setTimeout(10000);    // 10 seconds

                Message m_Msg;
                m_Msg = MessageFactory.getInstance().getMessage(8,
                        39, params);
                m_Msg.setPayload(popupData);
                MessageRegistrar.getInstance().post(m_Msg);
            }
            else if (ptr.equals("viewingpc")) {
                showInfoBar(LanguageBuilder.translateTag("REMOTE_VIEW"), true );
            }
            else if (ptr.equals("viewpcstopped")) {
                showInfoBar(null, false );
            }
            else if (ptr.equals("sendingpc")) {
                showInfoBar(LanguageBuilder.translateTag("REMOTE_SEND"), true );
            }
            else if (ptr.equals("sendpcstopped")) {
                showInfoBar(null, false );
            }
            else if (ptr.equals("receivingcontent")) {
                showInfoBar(LanguageBuilder.translateTag("REMOTE_RECEIVE"), true );
            }
        }
    }

    /**
     * Handles conference messages by the kind in parameter 0. "speaker" expects at least four
     * parameters and "termView" at least five; parameter 3 or 4 holds a value that is -1 or
     * negative when no speaker is given.
     */
    private void processCommConferenceMsg(Message message)
    {
        if (message.parameterAt(0).equals("speaker")){
            // Integer.parseInt throws on non-numeric text, while the atoi check below reads the
            // same parameter without that check.
            if (Integer.parseInt(message.parameterAt(3)) != -1) {
                ms_farCameraSelected = m_cameraMgr.getCurrentFarCamera();
            }
            if(m_controlString.equals("far"))
                updateCameraIcons();
            if (rallavex.util.Math.atoi(message.parameterAt(3)) >= 0){
                String farID = message.parameterAt(2);
                String farSiteCallerID = m_confStats.getIncomingSpeakerName(
                        farID);
                // The caller ID is only redrawn, and its timer only armed, when the speaker name
                // has changed.
                if (!m_farSiteCallerID.equals(farSiteCallerID)){
                    if (m_farSiteCallerIDDisplayTime != 0 &&
                            m_farSiteCallerIDDisplayTime > 0){
                        // One timer is kept: the first change subscribes it, and later changes
                        // only restart its countdown so repeated speaker changes never stack
                        // timers.
                        if (m_farSiteCallerIDTimer == -1)
                            m_farSiteCallerIDTimer = ThreadTimer.getInstance().
                            subscribe(this, m_farSiteCallerIDDisplayTime, false);
                        else
                            ThreadTimer.getInstance().resetTimer(m_farSiteCallerIDTimer,
                                    m_farSiteCallerIDDisplayTime);
                    }
                    setFarSiteCallerID(farSiteCallerID);
                    showFarSiteCallerID(true);
                }
            }
        }
        else if(message.parameterAt(0).equals("connDeleted")){
            updateFarSiteNames();
            showFarSiteCallerID(true);
        }
        else if (message.parameterAt(0).equals("stream")){
            // The media status is updated under the screen lock; a null TV bar is only traced,
            // since the bar is set up from the screen definitions.
            lockScreen(true);
            if (m_TVBar != null)
                m_TVBar.updateMediaStatus();
            else
                Trace.traceError(this, "processCommConferenceMsg - Error TVBAR is null... wrong screen defs?");
            lockScreen(false);
        }
        else if (message.parameterAt(0).equals("termView")){
            // Term view updates are only acted on when amIConference reports 1.
            if( m_confStats.amIConference() == 1 ) {
                if (message.parameterCount() >= 5){
                    if (Integer.parseInt(message.parameterAt(4)) != -1) {
                        ms_farCameraSelected = m_cameraMgr.getCurrentFarCamera();
                    }
                    if(m_controlString.equals("far"))
                        updateCameraIcons();
                    if (rallavex.util.Math.atoi(message.parameterAt(4)) >= 0){
                        String termID = message.parameterAt(1);
                        String termName = message.parameterAt(2);
                        String rssName = m_confStats.getCurrentSpeakerNameViaTermView(termID, termName );
                        // A null name means no speaker could be resolved, so the caller ID and its
                        // timer are left alone.
                        if (rssName != null){
                            if (m_farSiteCallerIDDisplayTime != 0 &&
                                    m_farSiteCallerIDDisplayTime > 0){
                                if (m_farSiteCallerIDTimer == -1)
                                    m_farSiteCallerIDTimer = ThreadTimer.getInstance().
                                    subscribe(this, m_farSiteCallerIDDisplayTime, false);
                                else
                                    ThreadTimer.getInstance().resetTimer(m_farSiteCallerIDTimer,
                                            m_farSiteCallerIDDisplayTime);
                            }
                            updateFarSiteNamesViaTermView(rssName);
                            showFarSiteCallerID(true, rssName);
                        }
                    }
                }
            }
        }
    }

    private void onButtonPressedSendPC() {
        // Sending and viewing a PC only act on system types 23 and 21; the button is ignored on
        // the rest.
        if (SystemType.getType() == 23
                || SystemType.getType() == 21) {
            m_contentDir.onButtonSendPC();
        }
    }

    private void OnButtonPressedViewPC() {
        if (SystemType.getType() == 23
                || SystemType.getType() == 21) {
            m_contentDir.onButtonViewPC();
        }
    }

    private void onButtonPressedGraphics(Message message) {

        // The graphics button does nothing on types 23 and 21. It first switches control back to
        // near if far was active.
        if ( (SystemType.getType() != 23)
                && (SystemType.getType() != 21)
        ) {
            if(m_controlString.equals("far")){
                onButtonPressedNear();
            }
            if (SystemType.isK80())  // k80 specific code
            {
                // Content can only be handled while in a call
                if (ConfigurationManager.isSystemInCall()) {
                    // check if the content encoder is busy
                    String bc_encoder_status = ConfigurationManager.getInstance().getConfigVar( "dualstreamtype" );
                    // Config value "1" means the local content encoder is busy and "2" means the
                    // peer's is. Only other values open the content source picker.
                    if (bc_encoder_status.equalsIgnoreCase("1")) {
                        PopupFrame.getInstance().showMessageBox( LanguageBuilder.translateTag("H239_LOCAL_UNAVAILABLE") );
                    }
                    else if (bc_encoder_status.equalsIgnoreCase("2")) {
                        PopupFrame.getInstance().showMessageBox( LanguageBuilder.translateTag("H239_PEER_UNAVAILABLE") );
                    }
                    else
                    {
                        clearBars();
                        m_contentSourceMgr.init();
                        updateCameraIcons( true );
                        ContentIconSourcePanel.showContentSourceIconPopup();
                    }

                }
            }
            else {

                updateCameraIcons( true );

                String srcIdx = message.parameterAt(0);
                String srcText;
                if ( message.parameterCount() > 1 ) {
                    srcText = message.parameterAt(1);
                }
                else {
                    // Without a second parameter the press is taken as coming from "ir".
                    srcText = "ir";
                }

                int numSrcs = m_contentSourceMgr.getNumOfSources();
                // With zero or one content source there is nothing to choose, so content is
                // toggled directly instead of opening the picker.
                if(  (numSrcs == 0)  || (numSrcs == 1) ) {
                    m_contentDir.onButtonGraphics();
                }
                else {
                    clearBars();
                    m_contentSourceMgr.init();
                    updateCameraIcons( true );
                    ContentIconSourcePanel.showContentSourceIconPopup();
                }
            }
            return;
        }
    }

    /**
     * The first press shows the TV bar, or requests network stats if it is already up, and starts
     * a 1500 ms window. A second press inside that window goes straight to network stats.
     */
    private void onButtonPressedHelp()
    {
        if (m_InfoButtonTimerID == -1){
            // m_TVBarWidget, m_MiniBarWidget and m_InfoBarWidget are dereferenced here without
            // null checks.
            if(m_TVBarWidget.isVisible()){
                resetMainTimer();
                if (m_InfoButtonTimerID != -1)
                    ThreadTimer.getInstance().unsubscribe(this, m_InfoButtonTimerID);
                m_InfoButtonTimerID = -1;
                Message am_Msg;
                am_Msg = MessageFactory.getInstance().getMessage(8, 39, "networkstats");
                post(am_Msg);
            }
            else if(m_MiniBarWidget.isVisible()){
                m_InfoBarWidget.setVisible(false);
                m_MiniBarWidget.setVisible(false);
                showTVBar(true);
            }
            else
                showTVBar(true);
            // The window is armed on every first-press path, including the network stats path, so
            // the ID is -1 again only when the timer fires or the second branch clears it.
            m_InfoButtonTimerID = ThreadTimer.getInstance().subscribe(this,
                    1500, false);
        }
        else {
            if (m_InfoButtonTimerID != -1)
                ThreadTimer.getInstance().unsubscribe(this, m_InfoButtonTimerID);
            m_InfoButtonTimerID = -1;
            Message am_Msg;
            am_Msg = MessageFactory.getInstance().getMessage(8, 39, "networkstats");
            post(am_Msg);
        }
    }

    private void onButtonPressedSelect(){
        onButtonPressedPreset();
    }

    /**
     * Process the msg when user pressed the DELETE key by starting a
     * preset button sequence.
     */
    private void onButtonPressedDelete() {
        new PresetButtonSequenceListener(this);
        return;
    }

    /**
     * Process when an ascii key is pressed.
     * In DTMF mode the key is sent as a DTMF tone; otherwise '#' and '*'
     * bring up the DTMF keypad and 0-9 are passed on as numbers.
     * @param buttons the keys received
     * @param bp the button press
     */
    private void onButtonPressedAsciikey(String[] buttons, ButtonPressed bp)
    {
        // Only the first byte of the first key is examined; in DTMF mode (mode 2) the whole byte
        // array is sent.
        byte[] ascii = (buttons[0]).getBytes();
        if (m_buttonEventMode == 2) {
            VScreenUtil.sendDTMFTone(ascii);
        }
        else {
            // 35 and 42 are the ASCII codes of '#' and '*'. On an MGC connection a "DTMF *" is
            // also sent and a 500 ms timer is started, unless one is already pending.
            if((ascii[0]==35) || (ascii[0]==42)) {  //# or *
                showDTMFKeypad(true);
                if( m_confStats.isConnectionToMGC() ) {
                    NativeAccess.getInstance().sendMessage("DTMF *");
                    if (m_clickAndViewDTMFTimerID == -1)
                        m_clickAndViewDTMFTimerID = ThreadTimer.getInstance().
                        subscribe(this, 500, false);
                }
            }
            else if((ascii[0]>=48) && (ascii[0]<=57))   
            {                                       //for 0-9
                // Subtracting 48, the code of '0', turns the digits '0' to '9' into the numbers 0
                // to 9.
                processAssciiKey(ascii[0]-48, bp);
            }
        }
    }

    private void onButtonPressedPickup() {
        //Check if 4:3, 1 big, 1 small, and "Picture in Picture
        //only, bring up small panel if it's not already visible.
        boolean is43 = getConfigVar("monitor1display").
        equalsIgnoreCase("4:3");
        boolean isPip1Layout = getConfigVar("dme2videomode").
        equalsIgnoreCase("1_Big_1_Small");
        boolean isPipAutoSetInCall = getConfigVar("piptimer").
        equalsIgnoreCase("Auto");

        // On K80 with a 4:3 monitor, no content, auto PIP and the one big, one small layout, the
        // small panel is made active before the PIP is shown.
        if (SystemType.isK80() && is43 && !m_displayMgr.hasContent() &&
                isPipAutoSetInCall && isPip1Layout) {
            m_displayMgr.enableMainPanel_2(); //Make small pip active.
        }
        // bring up the Picture in Picture window if it's not already shown
        if ( (m_bRemotePIP || SystemType.isK80()) && !m_bPipShown) {
            Widget pipPanel = findWidgetVariable("PipPanel");
            if(pipPanel != null){
                pipPanel.setVisible(true);
                m_bPipShown = true;
            }
        }

        // bring up the TVBar if it's not already showing
        if (m_TVBar != null) {
            if(!m_TVBarWidget.isVisible())
                showEverythingElse(true);
        }
        else
            Trace.traceError(this, "processRemoteButtonPressMsg - Error TVBAR is null... wrong screen defs?");
    }

    private void onButtonPressedCamera() {
        // On types 23 and 21, near control has no camera picker. Otherwise the picker opens unless
        // far control is selected, amIConference returns 0 and the system type is 2.
        if (m_controlString.equals("near")
                && (SystemType.getType() == 23 || SystemType.getType() == 21)) {
            return;
        }
        if (!m_controlString.equals("far")
                || ConferenceStats.getInstance().amIConference() != 0
                || SystemType.getType() != 2) {
            clearBars();
            m_pcSourceMgr.init();
            updateCameraIcons(true);
            PCSourceIconPanel.showSourceIconPopup();
        }
    }

    private void onButtonPressedOptions() {
        clearBars();
        POptionsPanel optionsPanel = new POptionsPanel();
        Point location = new Point(0, 0);
        location = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();
        Dimension contentSize = ScreenManager.getInstance().getContentPanel().getSize();
        Dimension panelSize = optionsPanel.getSize();
        // center the options panel over the content panel
        location.x += (contentSize.width - panelSize.width) / 2;
        if (location.x < 0) {
            location.x = 0;
        }
        location.y += (contentSize.height - panelSize.height) / 2;
        // The panel's own location is reset to the origin; its place on screen comes from the
        // location passed to showPopup, and it closes after 8000 ms.
        optionsPanel.setLocation(new Point(0, 0));
        // Passes all remote control messages to the options panel while it is open.
        PPopupWindow.setPassAllRemoteControlMessage(optionsPanel);
        PopupFrame.getInstance().showPopup(optionsPanel, location, optionsPanel.getSize(), false, 8000L);
        optionsPanel.setInitialFocus();
    }

    private void onButtonPressedPip() {
        // Layout mode 0 ignores the PIP button. Otherwise video is frozen while the display mode
        // changes so the switch is not seen midway, then unfrozen.
        if (m_videoPanelLayoutMode != 0) {
            Trace.traceDebug("VIDEOTRANSITION: pip button, dme mode");
            m_displayMgr.freezeVideoDisplayNew(true);
            int newDisplayMode = calculateNewDisplayMode(true);
            Trace.traceDebug("VIDEOTRANSITION:nNewDisplayMode = " + newDisplayMode);
            updateDisplayMode(newDisplayMode);
            m_displayMgr.freezeVideoDisplayNew(false);
        }
        else {
            Trace.traceDebug("VIDEOTRANSITION: pip button, normal mode, not dme");
        }
    }

}
