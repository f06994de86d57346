package rallavex.screens.videoscreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PPopupWindow;
import rallavex.control.PSpacer;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IPreset;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.ButtonSequenceHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.screens.ScreenManager;
import rallavex.util.ITimerListener;
import rallavex.util.PrintfFormat;
import rallavex.util.ThreadTimer;

/**
 * PresetIconPanel is used in the local and remote camera presnetation and assignment.
 * 
 * 
 */
public class PresetIconPanel extends PPanel implements IMessageListener, IPreset
//===================================================================
{
	// true --> enable debug output, false --> disable debug output
	private static final boolean      DEBUG_OUTPUT = false;
	private static final int          MAX_NUMBER_LINES = 3;
	private static final int          MAX_NUMBER_PRESETS_DISPLAYED = 10;
	private static final String       BACKGROUND_STR = "background.png";
	private static ButtonSequenceHandler ms_buttonSequenceHandler = ButtonSequenceHandler.getInstance();
	private static CameraManager		ms_cameraMgr = CameraManager.getInstance();
	private static final int 			MOUSE_PRESSED_PRESET_STORAGE_TIME = 3000;
		
	/************************************************************************************************
	* A button to take the key events from the user before camera manager responds to them.
	***********************************************************************************************/
	private Component        m_focusComponent = null;
	private String           m_nearFarString = "near";
	private PLabel           m_label = null;
	private PresetButton[] 	 m_icons = {
							null, null, null, null, null, null, null, null, null, null 
									};
	private String			 m_text = null;
	private String 			 m_iconNames[] = {	
							"Preset_Stored.png", "Preset_Stored.png", "Preset_Stored.png", 
							"Preset_Stored.png", "Preset_Empty.png", "Preset_Stored.png",
							"Preset_Empty.png", "Preset_Stored.png", "Preset_Stored.png",
							"Preset_Stored.png"
									};
		
	/************************************************************************************************
	* Creates the panel with the given icon names, text and near/far camera string.
	***********************************************************************************************/
	public PresetIconPanel(String iconNames[], String text, String nearFarString)
	//===============================================================
	{
		m_nearFarString = nearFarString;
		m_text = text;
		// Copies exactly ten names from the caller's array, so iconNames must hold at least
		// MAX_NUMBER_PRESETS_DISPLAYED entries or an ArrayIndexOutOfBoundsException is thrown
		// before any component exists.
		setPresetIconName(iconNames);
		
		setFont(GUIFont.getFontLarge());
		setLayout(new BorderLayout());
		setEnabled(true);
		
		// The spacers take North, East and West of the BorderLayout; the preset panel later takes
		// Center and the label South, so each region is filled exactly once.
		setupPadding();			// must be done before adding any object

		// add a button just off screen that is used to take focus.  They
		// must receive focus to deliver key events
		m_focusComponent = new PButton("True");
		m_focusComponent.setLocation(0,0);
		m_focusComponent.setSize(0,0);
		add(m_focusComponent);
		
		// Icons must be built before any repaint helper runs, because repaintIcons and
		// repaintAllIcons index m_icons without null checks.
		setupPresetIcons();
		setupPresetText();

		setBackground(GUIColor.asConstant("VideoBleed"));		
	}
		
	/************************************************************************************************
	* To position preset icon panel in middle.
	***********************************************************************************************/
	private void setupPadding()
	//===========================
	{
		add(new PSpacer(2,2), "North");
		add(new PSpacer(2,2), "East");
		add(new PSpacer(2,2), "West");
	}
	
	/************************************************************************************************
	* To show text with icon panel.
	***********************************************************************************************/
	private void setupPresetText()
	//===========================
	{
		m_label = new PLabel(m_text, LabelJustification.CENTER);
		m_label.setFont(GUIFont.getFont(20, Font.BOLD));
		m_label.setAlignment(LabelJustification.CENTER);
		m_label.setPreferredNumberLines(MAX_NUMBER_LINES);
		m_label.setDropShadow(true);
		m_label.setForeground(Color.white);
		m_label.setDoNotRepaintParent(false);
		
		add(m_label, "South");
	}
	
	/************************************************************************************************
	* Function to set up the panel containing the preset buttons. This function also adds a  
	* ActionListener callback to each preset button. See function 
	*	private void onTouchButtonPressedSelect(ActionEvent e)
	* for details.
	***********************************************************************************************/
    private void setupPresetIcons()
    //===========================
    {
    	// add preset icons to panel 
    	PPanel p = new PPanel();
    	
    	p.setDoNotRepaintParent(false);
    	FlowLayout layout = new FlowLayout();
        // With the default FlowLayout gap of 5 pixels, this gives a vertical gap of 30 and a
        // horizontal gap of 25 between preset buttons.
        layout.setVgap(layout.getVgap()*6);
    	layout.setHgap(layout.getHgap()*5);
    	p.setLayout(layout);
    	
		for(int i = 0; i < MAX_NUMBER_PRESETS_DISPLAYED; i++ )
		{
			// The action command is the preset index as text, "0" to "9";
			// onTouchButtonPressedSelect parses it back from the button to pick the preset.
			m_icons[i] = new PresetButton(this, m_iconNames[i], String.valueOf(i));
			m_icons[i].enable(true);
	        m_icons[i].setEnabled(true);
			p.add(m_icons[i]);
			m_icons[i].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onTouchButtonPressedSelect(e);
				};
			});
		}
		add(p, "Center");

    }
    
	/************************************************************************************************ 
	* Function called when the user presses a button to store or active a preset.
	***********************************************************************************************/
	private void onTouchButtonPressedSelect(ActionEvent e) 
	//=========================================================================
	{
		if (e != null) 
		{
			// The cast holds because this listener is only attached to PresetButton instances in
			// setupPresetIcons.
			PresetButton button = (PresetButton) e.getSource();
			int presetIndex = rallavex.util.Math.atoi(button.getText());
			
			// set the preset          
			if (e.getActionCommand().equals(PresetButton.MOUSE_PRESSED_TIMER_EXPIRED)) 
				storePreset(presetIndex);
	        else
	        	activatePreset(presetIndex);           
			
			// Focus goes back to the hidden button so later remote key events still reach this
			// panel after a touch.
			requestFocus();
		}
	}
	
	/************************************************************************************************
	* Overrides removeAll and posts a camera message after removing the children.
	***********************************************************************************************/
	public void removeAll()
	//=========================================================================
	{
		super.removeAll();
		// Clearing the children also posts a camera message, so every removeAll on this panel has
		// that side effect.
		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.ALL, MessageConstants.UI_POPUP_CLEARED, "camera");
        MessageRegistrar.getInstance().post(msg);
	}
  
	/************************************************************************************************
	* Overrides update.
	***********************************************************************************************/
	public void update(Graphics g)
	//=========================================================================
	{
		super.update(g);
	}
	
	/************************************************************************************************
	* Function used to force a focus on the hidden focus button
	***********************************************************************************************/
	public void requestFocus()
	//=========================================================================
	{
		m_focusComponent.requestFocus();
	}
	
	/************************************************************************************************
	* Public function inherited from IMessageListener. Picks off button-pressed messages and 
	* passes their payload on.
	***********************************************************************************************/
	public void update(Message msg)
	//=========================================================================
	{
		// Only messages matching (9, 43) are handled, and their payload is assumed to be a
		// ButtonPressed; other messages are ignored.
		if (msg != null && msg.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS))
		{
			final ButtonPressed bp = (ButtonPressed)msg.getPayload();
			onButtonPress(bp);
		}
	}

	/************************************************************************************************
	* Function used to pick off keypresses that can be received by the control
	***********************************************************************************************/
	protected void onButtonPress(ButtonPressed bp)
	//=========================================================================
	{
		if (bp != null && bp.isValid()) 
		{
            // Button function 9 and 43 each start a new preset button sequence listener; any other
            // valid key closes the popup.
            switch(bp.getButtonFunction())     
	    	{
	        	case	9:
	             	 onButtonPressedDelete();
	             	 break;
	                
	        	case	43:
	        		onButtonPressedAsciikey();
	        		break;
	             	         	
	        	default:
	             	done();
	             	break;
	    	}
		}
	}

	/************************************************************************************************
	* Use this function to close the frame
	***********************************************************************************************/
	protected void done()
	//=========================================================================
	{
		PopupFrame.getInstance().hide(true);
	}

	/************************************************************************************************
	* sets the icon array with files names passed in. Allows buttons to have different appearance
	* depending on use. 
	***********************************************************************************************/
	private void setPresetIconName(String names[])
	//===========================
	{
		for(int i = 0; i < MAX_NUMBER_PRESETS_DISPLAYED; i++ )
			m_iconNames[i] = names[i];

	}
	
	/************************************************************************************************
	* Delete key: hands this panel to a new preset button sequence listener.
	***********************************************************************************************/
	private void onButtonPressedDelete()
	//===========================
	{
		// The listener is created and not kept here; it gets this panel through its constructor.
		new PresetButtonSequenceListener(this);
	}

	/************************************************************************************************
	* Ascii key: hands this panel to a new preset button sequence listener.
	***********************************************************************************************/
	private void onButtonPressedAsciikey()
	//===========================
	{
		new PresetButtonSequenceListener(this);
	}
	
	/************************************************************************************************
	* Method to store presets. Presets are stored by index. The icon of the button and the text 
	* are modified to indicate that the preset is stored.
	***********************************************************************************************/
	public void storePreset(int buttonId)
	//===========================
	{
		// The camera manager is asked to store the preset for any index, but the icon is only
		// updated for 0 to 9, so an out-of-range id still changes the camera state and the text.
		ms_cameraMgr.setPreset(m_nearFarString, buttonId);
		String s = LanguageBuilder.translateTag("PRESETSTORED");
		// The translated string is used as a printf format with the preset index as its only
		// argument; for index 3 a format like "Preset %d stored" gives "Preset 3 stored".
		m_text= new PrintfFormat(s).sprintf(buttonId);

		
		// change appearance of preset button --preset is now selected
		if (buttonId >= 0 && buttonId < MAX_NUMBER_PRESETS_DISPLAYED)
			m_iconNames[buttonId] = "Preset_Stored.png";

		repaintText();
		if (buttonId >= 0 && buttonId < MAX_NUMBER_PRESETS_DISPLAYED)
			repaintIcons(buttonId);

	}
	
	/************************************************************************************************
	* Method to activate a preset. The preset index is first checked for validity. If it is valid 
	* and the preset is already stored, the camera is moved to the preset location.
	* If the preset is not stored a message is shown.
	***********************************************************************************************/
	public void activatePreset(int buttonId)
	//===========================
	{        
		// If the camera rejects the index, m_text keeps its previous value and repaintText just
		// redraws the old message.
		String s;
		
		// preset index must be valid for the camera
		if(ms_cameraMgr.isCameraPresetIndexValid(m_nearFarString, buttonId))
		{
			// presets must be stored
			if(ms_cameraMgr.isPresetStored(m_nearFarString, buttonId))
			{
				ms_cameraMgr.activatePreset(m_nearFarString, buttonId);
				s = LanguageBuilder.translateTag("PRESET"); 
				m_text= new PrintfFormat(s).sprintf(buttonId);
			}
			else
			{
				s = LanguageBuilder.translateTag("PRESET_NOT_STORED");
				m_text= new PrintfFormat(s).sprintf(buttonId);				
			}
		}
		repaintText();	
	}
	
	/************************************************************************************************
	* Function used to clear the preset information stored in the camera.
	***********************************************************************************************/
	public void deletePresets(boolean doDelete)
	//===========================
	{
		// Icons and text change only when the camera reports the clear succeeded; on failure the
		// panel is left untouched. The doDelete argument is not read.
		if(ms_cameraMgr.clearAllPresets(m_nearFarString))
		{  
			m_text = LanguageBuilder.translateTag("PRESETS_REMOVED");
			
			for(int i = 0; i < MAX_NUMBER_PRESETS_DISPLAYED; i++ )
				m_iconNames[i] = "Preset_Empty.png";

			repaintText();
			repaintAllIcons();
		}
	}	
	
	/************************************************************************************************
	* Use this function to update display in real time.
	***********************************************************************************************/
	private void repaintText()
	//=========================================================================
	{
		// The screen is locked around the text change so the label is redrawn in one step, not
		// half-updated.
		PComponent.lockScreen(true, m_label);
		m_label.setText(m_text);
		m_label.repaint();
		PComponent.lockScreen(false, m_label);		
	}
	
	/************************************************************************************************
	* Use this function to update display in real time.
	***********************************************************************************************/
	private void repaintIcons(int buttonId)
	//=========================================================================
	{
		PComponent.lockScreen(true, this);
		m_icons[buttonId].setImage(m_iconNames[buttonId]);
		// The repaint goes to the parent panel holding the buttons, so the changed icon is redrawn
		// together with its neighbours.
		m_icons[buttonId].getParent().repaint();
		PComponent.lockScreen(false, this);				
	}

	/************************************************************************************************
	* Use this function to update display in real time.
	***********************************************************************************************/
	private void repaintAllIcons()
	//=========================================================================
	{
		PComponent.lockScreen(true, this);
		for(int i = 0 ; i<MAX_NUMBER_PRESETS_DISPLAYED; i++)
			m_icons[i].setImage(m_iconNames[i]);
		
		// All buttons share one parent panel, so repainting the parent of the first button redraws
		// all ten.
		m_icons[0].getParent().repaint();
		PComponent.lockScreen(false, this);				
	}

	/************************************************************************************************
	= = preset camera show popup 
	***********************************************************************************************/
	public static void showPresetPopup(String iconNames[], String text, String nearFarString)
	//=========================================================================
	{
		Dimension	dim;
		Point 		point;
		
		PresetIconPanel presetPanel = new PresetIconPanel(iconNames,  text, nearFarString);
	
	    // set this panel as the handler for escape sequences
        PPopupWindow.setPassAllRemoteControlMessage(presetPanel);
	    // center the popup horizontally near the bottom of the content panel
		dim = ScreenManager.getInstance().getContentPanel().getSize();
	    Dimension prefDim = presetPanel.getPreferredSize();
		point = new Point(0, 0);
        // Without a subsystem the content panel's screen position is the origin; with one,
        // coordinates start at 0,0.
        if (!NativeAccess.getInstance().HasSubSystem())
            point = ScreenManager.getInstance().getContentPanel().getLocationOnScreen();
		// Centres the popup horizontally in the content panel, clamped at 0 when the panel is
		// wider than the content area; for a 1280 wide area and a 600 wide panel x grows by 340.
		point.x += (dim.width - prefDim.width) / 2;
        if(point.x < 0)
            point.x = 0;

        // Puts the bottom of the popup 35 pixels above the bottom of the content panel.
        point.y += dim.height - prefDim.height - 35;
	    presetPanel.setLocation(new Point(0,0));

		// The popup closes on its own after 8000 milliseconds.
		PopupFrame.getInstance().showPopup(presetPanel, point, presetPanel.getPreferredSize(), false, 8000L);

	}

	/************************************************************************************************
	= = Camera tracking to preset panel 
	***********************************************************************************************/
    public static void showCameraTrackingToPresetPopup(String[] iconnames, String text, String nearFarStr)
    //=========================================================================
    {
        Point            position;
        Dimension        dim;
        PresetIconPanel panel = new PresetIconPanel(iconnames, text, nearFarStr);
        dim = panel.getPreferredSize();
        position = getPreferredLocation(dim);
        PopupFrame.getInstance().showPopup(panel, position, dim, false, 8000L);
     
    }
    
    public static Point getPreferredLocation(Dimension dim)
    //=========================================================================
    {
        PopupFrame    pf = PopupFrame.getInstance();
        Dimension window = pf.getPopupDim();
        pf.getPopupLocation(window);
        Dimension boundingRect = ScreenSetting.getContentSize();
        Point p = new Point();
        // The popup's x is the frame's location for this size plus 90; the earlier call with the
        // window size only has whatever effect getPopupLocation has by itself, since its result is
        // discarded.
        p.x = pf.getPopupLocation(dim).x + 90;
        // y is the content height minus the panel height minus 65; for content height 720 and panel
        // height 300 this gives 355, so the panel ends 65 pixels above the bottom edge.
        p.y = boundingRect.height - (dim.height + 65 );

        return p;
    }

	/************************************************************************************************
	* Overrides component's paint.
	***********************************************************************************************/
	public void paint(Graphics g)
	//=========================================================================
	{
		Dimension d = getSize();
		Color cBefore = g.getColor();  
		
		// The whole panel is filled with the video bleed colour before the children paint, and the
		// caller's colour is restored so super.paint starts from it.
		PVideoComponent.setVideoBleed(g);
		
		g.setColor(GUIColor.asConstant("VideoBleed"));
	    g.fillRect(0, 0, d.width, d.height);
	    
	    g.setColor(cBefore);
	            
	    super.paint(g);        
	}

    /**
     * A button that tells a tap from a long press: holding it for
     * MOUSE_PRESSED_PRESET_STORAGE_TIME fires an action with MOUSE_PRESSED_TIMER_EXPIRED as its
     * command.
     */
    public final static class PresetButton extends PButton implements ITimerListener 
    //==============================================================================			
    {
    	private int m_timerUpdateId;
    	public static final String MOUSE_PRESSED_TIMER_EXPIRED = "mouse press timer expired";
    	public long m_mousePressedTime, m_mouseReleasedTime;
    	private final PresetIconPanel        owner;
    	
        /*********************************************************************************************
         * Button constructor.
         ********************************************************************************************/
    	public PresetButton(PresetIconPanel owner, String name, String actionCommand) 
    	//===========================================================================
    	{ 
    		super(name, actionCommand); 
    		this.owner = owner;
    		m_timerUpdateId = ThreadTimer.INVALID_ID;
    	}
    	    	
    	/**
    	 * Timer callback: it acts only when id matches the subscription made in mousePressed, so
    	 * callbacks for other timers return false.
    	 */
    	public boolean update(int id)
    	//=========================================================================
    	{
    		boolean mouse_pressed_timer_expired = false;

    		if(m_timerUpdateId != id)
    			return mouse_pressed_timer_expired;

    		m_mouseReleasedTime = System.currentTimeMillis();
    		// The expired command reaches the panel's listener, which stores the preset instead of
    		// activating it.
    		onAction(MOUSE_PRESSED_TIMER_EXPIRED);
    		mouse_pressed_timer_expired = true;
 		
    		return mouse_pressed_timer_expired;			

    	}
    	
	    public void mousePressed(MouseEvent e) 
	    //==========================================
	    {
	    	m_mousePressedTime = System.currentTimeMillis();
	    	requestFocus();
	        super.mousePressed(e);
	        // when the press lasts past the timer period, onAction is called with the expired command
	        if(m_timerUpdateId == ThreadTimer.INVALID_ID)	
	        	m_timerUpdateId = ThreadTimer.getInstance().subscribe(this, MOUSE_PRESSED_PRESET_STORAGE_TIME, false);
	    }

	    public void mouseReleased(MouseEvent e) 
	    //==========================================
	    {
	    	m_mouseReleasedTime = System.currentTimeMillis();
	        super.mouseReleased(e);
	        if(m_timerUpdateId != ThreadTimer.INVALID_ID)
	        {
	        	// Releasing early cancels the timer so a short press never stores a preset;
	        	// resetting to -1 lets the next press subscribe again.
	        	ThreadTimer.getInstance().unsubscribe(this);
	        	m_timerUpdateId = ThreadTimer.INVALID_ID;
	        }
	    }

	    public long getButtonPressedTime()
	    //=========================================================================
	    {
	    	// Only meaningful after a press followed by a release or timer expiry; before any
	    	// press both times are 0.
	    	return (m_mouseReleasedTime - m_mousePressedTime);
		}
    }
}
