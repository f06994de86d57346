/*
 * Shows a popup strip of source icons, each with a number button under it and a shared name label.
 * The constructor reads the source count and selected index from the shared PCIconSourceManager
 * singleton, then lays the buttons out for the current screen format. showSourceIconPopup builds a
 * new panel, places it near the bottom centre of the content panel and shows it through
 * PopupFrame. Input comes from two places: AWT actions on the icon buttons and remote-control
 * messages through update(Message). Both paths end in processSourceIcons, which switches a near
 * source or selects a far camera. A static flag, shared by every instance, lets the first
 * mouse-style action through and drops later ones until a non-repeated, non-zero button function
 * re-arms it.
 */
package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PPopupWindow;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.util.trace.Trace;

/**
 * This class controls the Select Source panel.
 */
public class PCSourceIconPanel extends PImagePanel implements IMessageListener {
    private static final boolean DEBUG_OUTPUT = false;
    private static final int MAX_NUMBER_LINES = 1;
    /**
     * Bounds the digit keys that processAsciiKey accepts; it is only the starting value of
     * m_numOfSources, which the constructor replaces with the manager's count.
     */
    private static final int MAX_NUMBER_SOURCES = 6;
    /**
     * Both singletons are fetched once at class load and shared by every panel, so all panels see
     * the same sources and selection.
     */
    private static ContentDirector ms_contentDir = ContentDirector.getInstance();
    private static PCIconSourceManager ms_sourceMgr = PCIconSourceManager.getInstance();
    private static final String BACKGROUND_STR = "SourceIconBG.png";
    private PLabel m_nameLabel = null;
    /**
     * 1-based index into the manager's sources; the arrow keys wrap it within
     * 1..getNumOfSources().
     */
    private int m_selectedIndex = 1;
    private int m_numOfSources = MAX_NUMBER_SOURCES;
    /**
     * Static, so it is shared across panels; true means a mouse-style action has already run and
     * further ones are ignored until resetSkipMouseOp clears it.
     */
    private static boolean ms_bShouldSkipMouseOp = false;


    /**
     * Constructor
     */
    public PCSourceIconPanel() {

        super(BACKGROUND_STR);

        // Both values must be read before setupIconsAndText, because the layout loops over
        // m_numOfSources and the label's first text comes from m_selectedIndex.
        m_numOfSources = ms_sourceMgr.getNumOfSources();
        m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();

        setFont(GUIFont.getFontLarge());
        setLayout(null);
        setEnabled(true);
        setupIconsAndText();
        setBackground(GUIColor.asConstant("VideoBleed"));
        // Clears the static flag, which an earlier panel may have left set.
        resetSkipMouseOp();
        setVisible(true);
        return;
    }


    //Avoids duplicated (double-click) mouse operation until the next reset.
    private synchronized boolean shouldSkipMouseOp() {
        // Test-and-set: the first call after a reset sets the flag and returns false, and every
        // later call returns true until the next reset.
        boolean bShouldSkip = false;
        if (!ms_bShouldSkipMouseOp) {
            ms_bShouldSkipMouseOp = true;
        } else {
            bShouldSkip = true;
        }
        Trace.traceDebug(DEBUG_OUTPUT, "shouldSkipMouseOp():" +
                         String.valueOf(bShouldSkip));
        return (bShouldSkip);
    }


    private synchronized void resetSkipMouseOp() {
        ms_bShouldSkipMouseOp = false;
        Trace.traceDebug(DEBUG_OUTPUT, "resetSkipMouseOp()");
        return;
    }


    private void setupIconsAndText(){
        // The switch has no default, so formats not listed keep 0 for both offsets.
        int nLabelYOffset = 0;
        int nButNumYOffset = 0;
	switch (ScreenSetting.getCurrentScreenFormat()) {
        case ScreenSetting.SCREEN_NTSC:
        case ScreenSetting.SCREEN_PAL:
        case ScreenSetting.SCREEN_COMPONENT_480:
        case ScreenSetting.SCREEN_COMPONENT_576:
            nLabelYOffset = 160;
            nButNumYOffset = 115;
            break;
        case ScreenSetting.SCREEN_VGA800X600:
            nLabelYOffset = 160;
            nButNumYOffset = 25;
            break;
        case ScreenSetting.SCREEN_VGA1024X768:
            nLabelYOffset = 230;
            nButNumYOffset = 180;
            break;
        case ScreenSetting.SCREEN_HDTV_720P:
            nLabelYOffset = 230;
            nButNumYOffset = 180;
            break;
        case ScreenSetting.SCREEN_VGA1680X1050:
            nLabelYOffset = 230;
            nButNumYOffset = 180;
            break;
	}
	
        Object obj = null;

        // Handles mouse actions on the source icons
        final ActionListener mouseListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The second event of a double click arrives with the flag already set, so only
                // the first one is processed.
                if (!shouldSkipMouseOp()) {

                    Trace.traceDebug(DEBUG_OUTPUT, 
                                     "PCSourceIconPanel.actionPerformed(): e=" + e);
                    // On a double click, the icon holding focus becomes the selection before
                    // processing; if no icon has focus, or for any other command, m_selectedIndex
                    // is used unchanged.
                    if (e.getActionCommand().equals("Mouse Double Click")) {
                        int i = 0;
                        for (i = 1;
                             i <= ms_sourceMgr.getNumOfSources(); i++) {
                            PButton button = ms_sourceMgr.getSource(i).getIconButton();
                            if (button.hasFocus() == true) {
                                m_selectedIndex = i;
                                break;
                            }
                        }
                    }
                    onButtonPressedWithMouse();
                } else {
                    Trace.traceDebug(this, 
                                     "PCSourceIconPanel.actionPerformed(): nop");
                }
            }
        };

        //Add the source buttons
        for (int i = 1; i <= m_numOfSources; i++) {
            SourceSelectionData source = ms_sourceMgr.getSource(i);
            // Both buttons of each source are added, but only the icon button gets the listener,
            // so clicks on number buttons never reach the selection logic.
            obj = add(source.getNumButton());  //Add one button
            obj = add(source.getIconButton());  //Add the other button
            source.getIconButton().addActionListener(mouseListener);
        }

        int i;
        // The slot width is source 1's icon width plus a 20-pixel gap, used for every slot. For
        // example, icons 100 wide with 6 sources give nIconWidth 120 and nTotalWidth 700, because
        // the trailing gap is removed.
        int nIconWidth = (ms_sourceMgr.getSource(1).getIconButton().getPreferredSize().width) + 20;
        int nTotalWidth = ((nIconWidth * m_numOfSources) - 20);
        int screenWidth = ScreenSetting.getFullScreenSize().width;
        int startY = 0;
        int startX;
	switch (ScreenSetting.getCurrentScreenFormat()) {
        case ScreenSetting.SCREEN_NTSC:
        case ScreenSetting.SCREEN_PAL:
        case ScreenSetting.SCREEN_COMPONENT_480:
        case ScreenSetting.SCREEN_COMPONENT_576:
            startX = ((screenWidth - nTotalWidth) / 2) - 50;  // center align
            break;
        case ScreenSetting.SCREEN_VGA800X600:
            startX = ((screenWidth - nTotalWidth) / 2) - 100;  // center align
            break;
        case ScreenSetting.SCREEN_VGA1024X768:
            // With the numbers above on a 1024-wide screen, startX = (1024 - 700) / 2 = 162.
            startX = ((screenWidth - nTotalWidth) / 2);        // center align
            break;
        case ScreenSetting.SCREEN_HDTV_720P:
            startX = ((screenWidth - nTotalWidth) / 2);        // center align
            break;
        case ScreenSetting.SCREEN_VGA1680X1050:
            startX = ((screenWidth - nTotalWidth) / 2) - 300;  // center align
            break;

        default:
            startX = ((screenWidth - nTotalWidth) / 2);        // center align
            break;
	}
        // Captured before the +1 shift below, so the label starts exactly at the row's left edge
        // and spans nTotalWidth.
        int nLabelX = startX;
        
        PButton iconButton = null;
        PButton numButton = null;
        // Icons sit at y 25; number buttons use the per-format nButNumYOffset chosen earlier.
        startY = 25;  // fixed at 25

        // Finalize placement
        startX += 1;
        // Each step advances by the icon's own preferred width plus 20, so the row matches
        // nTotalWidth only when every icon is as wide as source 1.
        for (i = 1; i <= m_numOfSources; i++) {

            SourceSelectionData source = ms_sourceMgr.getSource(i);
            iconButton = source.getIconButton();
            numButton = source.getNumButton();

            iconButton.enable(true);
            iconButton.setEnabled(true);
            iconButton.setLocation(startX, startY);
            iconButton.setSize(iconButton.getPreferredSize());

            numButton.enable(true);
            numButton.setEnabled(true);
            numButton.setLocation(startX, nButNumYOffset);
            numButton.setSize(numButton.getPreferredSize());
            startX += iconButton.getPreferredSize().width + 20;
            // Only icon buttons join focus traversal, so keyboard focus moves between icons and
            // skips the number buttons.
            iconButton.setFocusTraversabled(true);
            numButton.setFocusTraversabled(false);
            iconButton.enable(true);
        }
        // With exactly six sources, pressing right on icon 6 moves focus to icon 1; with any other
        // count no wrap is set here.
        if (m_numOfSources == 6) {
            ms_sourceMgr.getSource(6).getIconButton().setPreferredNavigation(
                KeyEvent.VK_RIGHT,
                ms_sourceMgr.getSource(1).getIconButton());
        }

        m_nameLabel = new PLabel("");
        m_nameLabel.setFont(GUIFont.getFont(20, Font.BOLD));
        m_nameLabel.useSkinBackground("CamSelBG", (Color)null);
        m_nameLabel.setAlignment(LabelJustification.CENTER);
        m_nameLabel.setPreferredNumberLines(MAX_NUMBER_LINES);
        m_nameLabel.setForeground(Color.black);
        m_nameLabel.setPosition(LabelPosition.CENTER);
        m_nameLabel.setDoNotRepaintParent(true);
        add(m_nameLabel);

        //inital text
        m_nameLabel.setLocation(nLabelX, nLabelYOffset);
        // The label is as wide as the icon row, so its centred text sits under the icons.
        m_nameLabel.setSize(nTotalWidth,
                                       m_nameLabel.getPreferredSize().height);
        // Shows the name of the source that was selected when the panel was built.
        m_nameLabel.setText(ms_sourceMgr.getSource(m_selectedIndex).getName());
        return;
    }


    public void removeAll() {

        // Children are cleared first, then UI_POPUP_CLEARED with the "camera" parameter is posted
        // to MessageConstants.ALL.
        super.removeAll();
        Message message = MessageFactory.getInstance().getMessage(
                              MessageConstants.ALL, MessageConstants.UI_POPUP_CLEARED,
                              "camera");
        MessageRegistrar.getInstance().post(message);
        return;
    }


    public void update(Graphics g) {
        super.update(g);
        return;
    }


    /**
     Gives keyboard focus to the icon of the selected source
    */
    public void requestFocus(){

        // Focus goes to the icon at m_selectedIndex, which the arrow keys may have moved away from
        // the icon that currently holds focus.
        ms_sourceMgr.getSource(m_selectedIndex).getIconButton().requestFocus();

        return ;
    }


    /**
    Handles incoming remote control button messages
    @param message Message
    */
    public void update(Message message) {

        if (message == null) {
            return;
        }

        String value[] = message.getParameters();
        // The payload is cast without a type check, so a message carrying any other payload type
        // throws ClassCastException here.
        ButtonPressed buttonPressed = (ButtonPressed)message.getPayload();
        if (buttonPressed == null) {
            return;
        }

        // Only REMOTEBUTTON / REMOTEBUTTON_PRESS messages go on; others are ignored.
        if ((message.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS))){
            onButtonPress(buttonPressed,value);
        }
        return;
    }


    protected void onButtonPress(ButtonPressed buttonPressed, String value[]) {

        // Repeats return before the reset at the end, so holding a key neither steps the selection
        // repeatedly nor re-arms the skip flag.
        if (buttonPressed.isRepeated() == true) {  //Skip the repeat key message
            return;
        }

        if (buttonPressed != null &&
            buttonPressed.isValid()) {

            switch (buttonPressed.getButtonFunction()) {
            // Uses the same skip flag as the AWT listener, so whichever of the two arrives first
            // after a reset runs onButtonPressedWithMouse and the other is dropped.
            case 0:
                if (!shouldSkipMouseOp()) {
                    Trace.traceDebug(DEBUG_OUTPUT, 
                                     "simulate actionPerformed() call by AWT");
                    onButtonPressedWithMouse();
                }
                break;

            //Arrow keys
            case 3:
                 //Move the select position on the panel
                 onButtonPressedLeftArrowKey();

                break;

            case 4:
                 //Move the select postion on the panel
                onButtonPressedRightArrowKey();
                break;

            // The popup is hidden before the digit is read, so it closes even when the value is
            // not a digit.
            case 43: {
                //Hide popup window
                done();

                    //Select the icon
                    onButtonPressedAsciikey(buttonPressed, value);
                }
                break;

            default: {
                // Any other valid button function just closes the popup.
                done();
                }
            }//end switch()

            //Avoids duplicated (double-click) mouse operation
            if (buttonPressed.getButtonFunction() != 0) {
                // Function 0 is left out, so the flag stays set after a function-0 action; every
                // other valid, non-repeated press re-arms it.
                resetSkipMouseOp();
            }
        }
        return;
    }//end onButtonPress()


    private void onButtonPressedWithMouse() {

        int i = 0;
        int nIndex = m_selectedIndex;
        // Guards against an index outside 1..count before getSource is called.
        if ((nIndex < 1)
                || (nIndex > ms_sourceMgr.getNumOfSources())) {
            return;
        }

        SourceSelectionData source = ms_sourceMgr.getSource(nIndex);
        // The label is hidden, retitled and shown again, the same sequence every name update in
        // this class uses.
        m_nameLabel.setVisible(false);
        m_nameLabel.setText(source.getName());
        m_nameLabel.setVisible(true);

        // The popup is closed before the source is processed.
        done();  //Hide the popup window

        //Select the icon
        processSourceIcons(nIndex);
        return;
    }


    protected void done() {
        PopupFrame.getInstance().hide(true);
    }


    /**
    Processes the currently selected source
    */
    private void onButtonPressedSelect() {

        int nIndex = m_selectedIndex;

        if ((nIndex < 1)
            || (nIndex > ms_sourceMgr.getNumOfSources())) {
            return;
        }
        //Process the selected source
        processSourceIcons(nIndex);
        return;
    }


    /**
    Shows the name of the source whose icon has the focus
    */
    private void onButtonPressedArrowKey() {

        int i = 0;
        for (i = 1;
             i <= ms_sourceMgr.getNumOfSources(); i++) {
            if (ms_sourceMgr.getSource(i).getIconButton().hasFocus() == true) {
                break;
            }
        }
        int nIndex = i;

        if ((nIndex < 1)
            || (nIndex > ms_sourceMgr.getNumOfSources())) {
            return;
        }
        //Show the name of the focused source
        SourceSelectionData source = ms_sourceMgr.getSource(nIndex);
        m_nameLabel.setVisible(false);
        m_nameLabel.setText(source.getName());
        m_nameLabel.setVisible(true);
        return;
    }


    /**
    Moves the selection to the next source, wrapping to the first one
    */
    private void onButtonPressedRightArrowKey() {

        int nIndex = 0;
        // Wraps forward, for example with 4 sources: 4 goes to 1, and 2 goes to 3.
        if(m_selectedIndex == ms_sourceMgr.getNumOfSources()) {
            nIndex = 1;
            SourceSelectionData source = ms_sourceMgr.getSource(nIndex);
            m_nameLabel.setVisible(false);
            m_nameLabel.setText(source.getName());
            m_nameLabel.setVisible(true);
        } else {
            nIndex = m_selectedIndex + 1;
            SourceSelectionData source = ms_sourceMgr.getSource(nIndex);
            m_nameLabel.setVisible(false);
            m_nameLabel.setText(source.getName());
            m_nameLabel.setVisible(true);
        }
        m_selectedIndex = nIndex;
        return;
    }


    /**
    Moves the selection to the previous source, wrapping to the last one
    */
    private void onButtonPressedLeftArrowKey() {

        int nIndex = 0;
        // Wraps backward: from 1 it goes to the last source, for example 4 when there are 4
        // sources.
        if(m_selectedIndex == 1) {
            nIndex = ms_sourceMgr.getNumOfSources();
            SourceSelectionData source = ms_sourceMgr.getSource(nIndex);
            m_nameLabel.setVisible(false);
            m_nameLabel.setText(source.getName());
            m_nameLabel.setVisible(true);
        } else {
            nIndex = m_selectedIndex - 1;
            SourceSelectionData source = ms_sourceMgr.getSource(nIndex);
            m_nameLabel.setVisible(false);
            m_nameLabel.setText(source.getName());
            m_nameLabel.setVisible(true);
        }
        m_selectedIndex = nIndex;
       return;
    }


    /**
    Handles a digit key by selecting the matching source.
    @param buttonPressed ButtonPressed
    @param value String[]
    */
    private void onButtonPressedAsciikey(ButtonPressed buttonPressed,
                                         String[] value) {
        // Expects value to be non-null with a non-empty first element; only its first byte is
        // used, so "3" gives keyCode 3 and a non-digit is ignored.
        byte[] asciiCodeArray = value[0].getBytes();
        if(asciiCodeArray[0] >= '0'
            && asciiCodeArray[0] <= '9') {
            processAsciiKey(asciiCodeArray[0] - '0', buttonPressed);
        }

        return ;
    }


    /**
    Selects the source with the given number, if it is in range.
    @param keyCode int
    @param buttonPressed ButtonPressed
    */
    private void processAsciiKey( int keyCode,ButtonPressed buttonPressed){
        // 0 is rejected; the upper bound is the fixed 6, not the manager's current source count.
        if (keyCode > 0 && keyCode <= MAX_NUMBER_SOURCES) {
           //Locate the icon with associated selected keycode, then process it
            processSourceIcons(keyCode);
        }
        return;
    }


    /*
    Method to process the source icons.
    Handles selecting both near and far sources
    @int keyCode for which device is being selected
    @return boolean if a source was selected
    */
    private boolean processSourceIcons (int keyCode) {

        SourceSelectionData source = null;

        // Stays true for keyCodes 1 to 6; only the default case clears it.
        boolean bProcessKey = true;
        switch (keyCode) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:// camera selected
                source = ms_sourceMgr.getSource(keyCode);
                // The chosen icon gets focus before the near/far branch, so both branches move
                // focus.
                source.getIconButton().requestFocus();
                // The manager's near/far string picks the branch; only the exact string "near"
                // takes the near path.
                if (ms_sourceMgr.getNearFarString().equals("near")) {  //Near source

                    // If this current source is selected
                    // and it is a camera
                    if (ms_sourceMgr.getSelectedSourceIndex() == keyCode
                        && source.getType() == 0) {

                        // Reselecting the current camera toggles the near/far swap and leaves,
                        // with no tracking message, weatherman change or source switch.
                        ms_contentDir.setNearFarVideoSwap(!ms_contentDir.getNearFarVideoSwap());
                        ms_sourceMgr.setSelectedSourceIndex(keyCode);

                        break;
                    }

                    // For any source but the first one, send the near
                    // tracking message when camera tracking is enabled
                    if (keyCode != 1
                        && VScreenUtil.isCameraTrackingEnabled(ms_sourceMgr.getNearFarString())) {
                        Message msg = MessageFactory.getInstance().getMessage(
                                MessageConstants.VARIABLE,
                                MessageConstants.VARIABLE_UPDATE,
                                "neartracking");
                        // Sent with send, while removeAll uses post for its message.
                        MessageRegistrar.getInstance().send(msg);
                    }

                    // if weatherman enabled and the new source is not its background source, disable it
                    IWeathermanManager weathermanManager = (IWeathermanManager) InterfaceStore
                                .getInstance().get(
                                        "IWeathermanManager");
                    // The weatherman stays on only if the new source's ID equals its background
                    // source.
                    if (weathermanManager.isWeathermanEnabled()) {
                        if (ms_sourceMgr.getSource(keyCode).getID() != weathermanManager
                                .getWeathermanBGSource()) {
                            weathermanManager.DisableWeatherman();
                        }
                    }

                    // The manager processes the switch and records the index; m_selectedIndex is
                    // then read back from the manager, so the panel and manager agree.
                    ms_sourceMgr.onProcessSelectSource(keyCode);
                    ms_sourceMgr.setSelectedSourceIndex(keyCode);

                    m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();

                    // update the text indicator
                    m_nameLabel.setVisible(false);
                    m_nameLabel.setText(source.getName());
                    m_nameLabel.setVisible(true);

                    // Icon images and visibility are refreshed only after the selection is stored,
                    // so they reflect the new source.
                    ms_sourceMgr.updateNearSourceIcons();
                    ms_sourceMgr.updateSourceIconVisibility();
                } else {  //Far source

                    //swap only the far video.
                    ms_contentDir.selectFarCamera(source.getID());
                    // Stores the source's ID, not keyCode, as the manager's selected index.
                    ms_sourceMgr.setSelectedSourceIndex(source.getID());

                    m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();
                }
                break;
            default:
                bProcessKey = false;
                break;
        }

        return bProcessKey;
    }


    /**
     * Creates the popup SourceIconPanel panel.
     */
    public static void showSourceIconPopup() {

        // A new panel is built on every call; its constructor adds the manager's shared source
        // buttons to it.
        PCSourceIconPanel sourceIconPanel = new PCSourceIconPanel();

        // Registers the panel to receive all remote-control messages while the popup is shown.
        PPopupWindow.setPassAllRemoteControlMessage(sourceIconPanel);

        Dimension d = null;
        Point popupLocation = null;
        Point previousLocation = null;

        d = ScreenManager.getInstance().getContentPanel().getSize();
        // Re-arms the skip flag so the first action in this popup is processed.
        sourceIconPanel.resetSkipMouseOp();
        Dimension popupSize = sourceIconPanel.getSize();

        popupLocation = new Point(0, 0);
        previousLocation = null;
        // Without the subsystem, the position is offset by the content panel's on-screen location;
        // otherwise it is measured from (0, 0).
        if (!NativeAccess.getInstance().HasSubSystem()) {
            popupLocation = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();
        }

        // Centres horizontally and clamps at 0; for example, a content width of 1024 and a popup
        // width of 800 add 112.
        popupLocation.x += (d.width - popupSize.width) / 2;
        if (popupLocation.x < 0) {
            popupLocation.x = 0;
        }
        // Places the popup 35 pixels above the content bottom; a height of 768 and a popup height
        // of 150 add 583.
        popupLocation.y += d.height - popupSize.height - 35;    //Fine tune
        // The panel sits at the popup frame's origin; the screen position goes to showPopup
        // instead.
        sourceIconPanel.setLocation(new Point(0, 0));

        long nTimeOut = 4000L;
        previousLocation = null;
        PopupFrame.getInstance().showPopup(sourceIconPanel, popupLocation,
                                           sourceIconPanel.getSize(), false, nTimeOut, false);

        d = null;
        popupLocation = null;
        // After showing, focus goes to the icon of the manager's selected source.
        ms_sourceMgr.getSource(ms_sourceMgr.getSelectedSourceIndex()).getIconButton().requestFocus();
        return;
    }

};
