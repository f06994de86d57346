/*
 * Shows a popup row of source icon buttons, each paired with a number button, above a centered
 * label naming the highlighted source, and lets the remote choose one. Remote presses arrive
 * through update(Message) and onButtonPress. Left and right arrows only move m_selectedIndex round
 * 1..N and relabel. A digit selects that source directly, and activating an icon button selects
 * whatever m_selectedIndex holds. Every selection goes through processSourceIcons, which reports
 * the choice to the shared ContentIconSourceManager and reads the index back from it.
 */
package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.util.trace.Trace;

public class ContentIconSourcePanel extends	PImagePanel implements	IMessageListener
{
	private static final boolean DEBUG_OUTPUT = false;
	private static final int MAX_NUMBER_LINES = 1;
	private static final int MAX_NUMBER_SOURCES=6;
	private static CameraManager ms_cameraMgr 	= CameraManager.getInstance();
	private static ContentDirector ms_contentDir = ContentDirector.getInstance();
	private static ContentIconSourceManager ms_sourceMgr = ContentIconSourceManager.getInstance();
	private static final String BACKGROUND_STR = "SourceIconBG.png";
	private PLabel m_nameLabel = null;
	/**
	 * 1-based index of the source whose name the label shows. The arrow keys move it, and icon
	 * activation and remote digits select through it.
	 */
	private int m_selectedIndex = 1;
	private int m_numOfSources = MAX_NUMBER_SOURCES;

	public ContentIconSourcePanel()
	{
		super( BACKGROUND_STR );
		m_numOfSources = ms_sourceMgr.getNumOfSources();
		m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();

		// If the manager's stored selection is beyond the current source count, it falls back to
		// the first source. setupIconsAndText later reads the label text with this index, so it
		// must already be in range.
		if (m_selectedIndex > m_numOfSources){
			m_selectedIndex = 1;
		}

		setFont( GUIFont.getFontLarge() );
		setLayout( null );
		setEnabled( true );

		setupIconsAndText();
		this.setBackground( GUIColor.asConstant( "VideoBleed" ));
		this.setVisible( true );
	}

	/**
	 * Adds and positions every source's number and icon button, then sizes the name label to span
	 * the whole icon row. The label text is the name of the source at m_selectedIndex.
	 */
	private void setupIconsAndText(){
		PButton iconButton, numButton;
		SourceSelectionData source;
		Object bgImage = null;
		int labelY = 0;
		int numButtonY = 0;
		int leftPadding = 1;
		int horizontIconPadding = 20;

		// Picks the label and number-button rows for each screen format. Icons always sit at y 25.
		// The default case leaves both rows at 0.
		switch ( ScreenSetting.getCurrentScreenFormat() ){
		case ScreenSetting.SCREEN_NTSC:
		case ScreenSetting.SCREEN_PAL:
		case ScreenSetting.SCREEN_COMPONENT_480:
		case ScreenSetting.SCREEN_COMPONENT_576:
			labelY = 160;
			numButtonY = 115;
			break;
		case ScreenSetting.SCREEN_VGA800X600:
			labelY = 160;
			numButtonY = 25;
			break;
		case ScreenSetting.SCREEN_VGA1024X768:
		case ScreenSetting.SCREEN_HDTV_720P:
		case ScreenSetting.SCREEN_VGA1680X1050:
			labelY = 230;
			numButtonY = 180;
			break;
		default:
			break;
		}

		//setup icon buttons and add to the screen
		for ( int i = 1; i <= this.m_numOfSources; i++ ){
			source = ms_sourceMgr.getSource( i );
			add( source.getNumButton() );
			add( source.getIconButton() );
			// Each icon button's action selects through m_selectedIndex, not through the button's
			// own index.
			source.getIconButton().addActionListener(
            	new ActionListener()
                {
                	public void actionPerformed( ActionEvent e )
           	       {
                		onButtonPressedSelect();
                   }
				}
            );
		}

		// Row width is computed from source 1's icon width, so the label matches the row only when
		// all icons share that width. With 6 icons 100 wide: (100 + 20) * 6 - 20 = 700.
		int totalIconWidth = ( ms_sourceMgr.getSource(1).getIconButton().getPreferredSize().width + 20 ) * m_numOfSources - 20; // 20 is the horizon padding between two adjacent icons
		int screenWidth = ScreenSetting.getFullScreenSize().width;

		/**
		 * PLabel m_nameLabel must share the same horizontal space with
		 * graphic panel because we will align icon buttons evenly in a
		 * specify area
		 */
		int nameLabelWidth = totalIconWidth;
		// Centers the label span on the full screen width, with a fixed left shift for some
		// formats. With a 1024-wide screen and a 700-wide row: (1024 - 700) / 2 = 162.
		int nameLabelX = 0;
		// should remove numbers, right now not able to set correct size due to screen size
		switch ( ScreenSetting.getCurrentScreenFormat() ){
			case ScreenSetting.SCREEN_NTSC:
			case ScreenSetting.SCREEN_PAL:
			case ScreenSetting.SCREEN_COMPONENT_480:
			case ScreenSetting.SCREEN_COMPONENT_576:
				nameLabelX = (screenWidth - nameLabelWidth) / 2 - 50;
				break;
			case ScreenSetting.SCREEN_VGA800X600:
				nameLabelX = (screenWidth - nameLabelWidth) / 2 - 100;
				break;
			case ScreenSetting.SCREEN_VGA1024X768:
				nameLabelX = (screenWidth - nameLabelWidth) / 2;
				break;
			case ScreenSetting.SCREEN_HDTV_720P:
				nameLabelX = (screenWidth - nameLabelWidth) / 2;
				break;
			case ScreenSetting.SCREEN_VGA1680X1050:
				nameLabelX = (screenWidth - nameLabelWidth) / 2;
				break;
			default:
				nameLabelX = (screenWidth - nameLabelWidth) / 2;
				break;
		}

		iconButton = null;
		numButton = null;
		// Icons start one pixel right of the label's left edge and advance by each icon's own
		// width plus 20. With 100-wide icons and x 162 they land at 163, 283, 403 and so on.
		int iconIndex = nameLabelX + leftPadding;
		for ( int i = 1; i <= this.m_numOfSources; i++ ){
			source = ms_sourceMgr.getSource( i );
			iconButton = source.getIconButton();
			numButton = source.getNumButton();

			iconButton.enable( true );
			iconButton.setEnabled( true );
			iconButton.setLocation( iconIndex, 25 );
			iconButton.setSize( iconButton.getPreferredSize() );

			numButton.enable( true );
			numButton.setEnabled( true );
			numButton.setLocation( iconIndex, numButtonY );
			numButton.setSize( numButton.getPreferredSize() );

			iconIndex += iconButton.getPreferredSize().width + horizontIconPadding;
			// Only icon buttons take focus traversal, so focus moves between icons and skips the
			// number buttons.
			iconButton.setFocusTraversabled(true);
			numButton.setFocusTraversabled(false);
			iconButton.enable(true);
		}

		m_nameLabel = new PLabel( "" );
		m_nameLabel.setFont( GUIFont.getFont( 20, GUIFont.BOLD ) );
		m_nameLabel.useSkinBackground( "CamSelBG", (Color) null );
		m_nameLabel.setAlignment( LabelJustification.CENTER );
		m_nameLabel.setPreferredNumberLines( MAX_NUMBER_LINES );
		m_nameLabel.setForeground( Color.black );//Set label color to black
		m_nameLabel.setPosition( LabelPosition.CENTER );
		m_nameLabel.setDoNotRepaintParent( false );

		this.add( m_nameLabel );
		m_nameLabel.setLocation( nameLabelX, labelY );
		m_nameLabel.setSize( nameLabelWidth, m_nameLabel.getPreferredSize().height );
		// Shows the initially selected source's name. This relies on the constructor having
		// clamped m_selectedIndex.
		m_nameLabel.setText(ms_sourceMgr.getSource( m_selectedIndex ).getName());

	}

	/**
	 * After dropping its children, the panel broadcasts UI_POPUP_CLEARED to all listeners with the
	 * parameter "camera".
	 */
	public void removeAll()
	{
		super.removeAll();
		Message msg	= MessageFactory.getInstance().getMessage( MessageConstants.ALL,
																MessageConstants.UI_POPUP_CLEARED,
                                                                "camera" );
		MessageRegistrar.getInstance().post( msg );
	}


	public void update( Graphics graphics ){
		super.update( graphics );
	}


    /**
     * Sends focus to the icon button of the currently selected source, not to the panel itself.
     */
    public void requestFocus()
    {
        ms_sourceMgr.getSource( m_selectedIndex).getIconButton().requestFocus();
    }

    /**
     * Drops a null message and a message with a null payload. Only REMOTEBUTTON_PRESS messages
     * reach onButtonPress.
     */
    public void update(Message msg)
    {
        if (msg == null)
        {
            Trace.traceDebug(this, "ContentIconSourcePanel:  update : msg = null.");
            return;
        }

        String[] parameters = msg.getParameters();

        ButtonPressed child = (ButtonPressed) msg.getPayload();
        if (child == null)
        {
            Trace.traceDebug(
                this,
                "ContentIconSourcePanel: update: msg.getPayload() failed to return a valid ButtonPressed object.");
            return;
        }

        if (msg.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS))
        {
            onButtonPress(child, parameters);
        }
    }

    protected void onButtonPress(ButtonPressed tempButtonPressed, String[] parameters)
    {

        // Auto-repeat from a held key is ignored, so one press moves at most one step.
        if (tempButtonPressed.isRepeated())
        {   // if key is held down, discard
            return;
        }

        if( tempButtonPressed == null || tempButtonPressed.isValid() == false ){
        	return;
        }

        // Function code 0 does nothing. Code 43 closes the popup and then handles the key as a
        // digit. Codes 3 and 4 move left and right, and any other code only closes the popup.
        switch (tempButtonPressed.getButtonFunction())
        {
        case 0:
            break;
        case 43:
        	done();
        	onButtonPressedAsciikey( tempButtonPressed, parameters );
            break;
        case 3:
            onButtonPressedLeftArrowKey();
            break;
        case 4:
            onButtonPressedRightArrowKey();
            break;
        default:
            done();
            break;
        }

    }

    /**
     * Closes the shared popup frame that showContentSourceIconPopup opened.
     */
    protected void done()
    {
        PopupFrame.getInstance().hide(true);
    }

    /**
     * Selects the source at m_selectedIndex, or does nothing if that index is outside
     * 1..getNumOfSources().
     */
    private void onButtonPressedSelect(){
    	int iCurrentSourceIndex = 0;

    	iCurrentSourceIndex = m_selectedIndex;
    	if (iCurrentSourceIndex < 1 || iCurrentSourceIndex > ms_sourceMgr.getNumOfSources()) {
    		return;
    	}
    	processSourceIcons(iCurrentSourceIndex);
    }

    /**
     * Relabels from whichever icon button has focus, and returns without change when none does.
     */
    private void onButtonPressedArrowKey(){
    	int iCurrentSourceIndex = 0;
    	for ( int index = 1; index <= ms_sourceMgr.getNumOfSources(); index += 1 ){
            if( ms_sourceMgr.getSource( index ).getIconButton().hasFocus() == true ){
                iCurrentSourceIndex = index;
                break;
            }
        }

    	if( iCurrentSourceIndex < 1 || iCurrentSourceIndex > ms_sourceMgr.getNumOfSources() ){
            return;
        }
    	SourceSelectionData source = ms_sourceMgr.getSource( iCurrentSourceIndex );
        m_nameLabel.setVisible( false );
        m_nameLabel.setText(source.getName());
        m_nameLabel.setVisible( true );
    }

    private void onButtonPressedRightArrowKey(){
    	int iCurrentSourceIndex = 0;
    	// Moves one step right and wraps from the last source to the first. With 6 sources, index
    	// 6 becomes 1. Only the label and m_selectedIndex change, and the source is not selected.
    	if (m_selectedIndex == ms_sourceMgr.getNumOfSources()){
    		iCurrentSourceIndex = 1;
    		SourceSelectionData source = ms_sourceMgr.getSource( iCurrentSourceIndex );
    		m_nameLabel.setVisible( false );
    		m_nameLabel.setText(source.getName());
    		m_nameLabel.setVisible( true );
    	}else{
    		iCurrentSourceIndex = m_selectedIndex + 1;
    		SourceSelectionData source = ms_sourceMgr.getSource( iCurrentSourceIndex );
    		m_nameLabel.setVisible( false );
    		m_nameLabel.setText(source.getName());
    		m_nameLabel.setVisible( true );
    	}
    	m_selectedIndex = iCurrentSourceIndex;
    }

    private void onButtonPressedLeftArrowKey(){

    	int iCurrentSourceIndex = 0;
    	// Moves one step left and wraps from the first source to the last. With 6 sources, index 1
    	// becomes 6.
    	if (m_selectedIndex == 1){
    		iCurrentSourceIndex = ms_sourceMgr.getNumOfSources();

    		SourceSelectionData source = ms_sourceMgr.getSource( iCurrentSourceIndex );
    		m_nameLabel.setVisible( false );
    		m_nameLabel.setText(source.getName());
    		m_nameLabel.setVisible( true );
    	}else{
    		iCurrentSourceIndex = m_selectedIndex - 1;
    		SourceSelectionData source = ms_sourceMgr.getSource( iCurrentSourceIndex );
    		m_nameLabel.setVisible( false );
    		m_nameLabel.setText(source.getName());
    		m_nameLabel.setVisible( true );
    	}
    	m_selectedIndex = iCurrentSourceIndex;
    }

    private void onButtonPressedAsciikey(ButtonPressed tempButtonPressed, String[] parameters){
    	// Reads the first byte of the key parameter. For "3" it passes '3' - '0' = 3, and any
    	// non-digit byte is ignored.
    	byte[] keyCode = parameters[0].getBytes();
    	if( keyCode[0] >= '0' && keyCode[0] <= '9' ){
    		processAsciiKey( keyCode[0] - '0', tempButtonPressed );
    	}
    }

    private void processAsciiKey(int i, ButtonPressed tempButButtonPressed){
    	// Accepts digits 1..MAX_NUMBER_SOURCES, so 0, 7, 8 and 9 do nothing.
    	if( (i > 0) && (i <= MAX_NUMBER_SOURCES) ){
    		processSourceIcons(i);
    	}
    }

    /**
     * Returns true for indexes 1..6 and false otherwise. It returns true even when the manager has
     * no source at that index.
     */
    private boolean processSourceIcons(int iCurrentSourceIndex){
    	switch ( iCurrentSourceIndex ){
    	case 1:
    	case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        	{
        		SourceSelectionData tempSource = ms_sourceMgr.getSource( iCurrentSourceIndex );
                //*Weatherman Mode needs to be checked
    	    	IWeathermanManager mgrWeatherMan = (IWeathermanManager) InterfaceStore.getInstance().get("IWeathermanManager");
    	        // Switches weatherman mode off when it is on and the chosen source's camera index
    	        // differs from the weatherman background source.
    	        if (mgrWeatherMan.isWeathermanEnabled() == true && ms_sourceMgr.getCameraSourceIndex(iCurrentSourceIndex) != mgrWeatherMan.getWeathermanBGSource() ){
    	        	mgrWeatherMan.DisableWeatherman();
    	        }
        		if (tempSource != null){
        			//*Set current focus to current source
        			tempSource.getIconButton().requestFocus();
        			// Notifies the manager before storing the index, then reads the index back so
        			// the panel follows the manager's value.
        			ms_sourceMgr.onProcessSelectSource(iCurrentSourceIndex);
        			//*Set the current source we want to be selected
        			ms_sourceMgr.setSelectedSourceIndex(iCurrentSourceIndex);
        			m_selectedIndex = ms_sourceMgr.getSelectedSourceIndex();

        			// The manager's value is clamped to the first source when it exceeds the
        			// source count this panel was built with.
        			if (m_selectedIndex>m_numOfSources){
        				m_selectedIndex = 1;
        			}

        			m_nameLabel.setVisible( false );
        			m_nameLabel.setText(tempSource.getName());
        			m_nameLabel.setVisible( true );
        			// After the label changes, the manager refreshes the neighbouring icons and
        			// icon visibility.
        			ms_sourceMgr.updateNearSourceIcons();
        			ms_sourceMgr.updateSourceIconVisibility();
        		}
        	}
        	break;
        default:
        	return false;
    	}
    	return true;
    }

    /**
     * Builds a panel and registers it to receive all remote-control messages, then shows it
     * through the shared PopupFrame.
     */
    public static void showContentSourceIconPopup()
    {
    	ContentIconSourcePanel iconSourcePanel = new ContentIconSourcePanel();
    	PPopupWindow.setPassAllRemoteControlMessage(iconSourcePanel);

    	Dimension sizeContentPanel = ScreenManager.getInstance().getContentPanel().getSize();
    	Dimension sizeIconSoucePanel = iconSourcePanel.getSize();
    	Point popupFramePoint = new Point(0, 0);

    	// The popup origin stays at (0, 0) when HasSubSystem() is true. Otherwise it starts at the
    	// content panel's on-screen location.
    	if ( NativeAccess.getInstance().HasSubSystem() == false ){
        	popupFramePoint = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();
        }
    	// The popup is centered horizontally and clamped to x 0, and its bottom sits 35 pixels
    	// above the content panel's bottom. For a 1024x768 content panel at (0, 0) and a 720x200
    	// panel: x = 152, y = 768 - 200 - 35 = 533.
    	popupFramePoint.x += ( sizeContentPanel.width - sizeIconSoucePanel.width ) / 2 ;

    	//If X is out of range, force X to be 0
    	if (popupFramePoint.x < 0){
    		popupFramePoint.x = 0;
    	}

    	//Y is at the bottom of content panel
    	popupFramePoint.y += sizeContentPanel.height - sizeIconSoucePanel.height - 35;

    	// The panel is placed at the frame's origin. Its on-screen position is set only through
    	// popupFramePoint.
    	iconSourcePanel.setLocation(new Point(0, 0));
    	PopupFrame.getInstance().showPopup(iconSourcePanel,
									    	popupFramePoint,
									    	iconSourcePanel.getSize(),
									    	false,
									    	4000L,
									    	false);
		// Focus is requested after showPopup, so the selected icon button gets it.
		iconSourcePanel.requestFocus();
		iconSourcePanel = null;
    }
}
