package rallavex.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PopupFrame;

/**
 * Title: TouchUIPanel
 * Description: Provide the virtual touchscreen buttons panel.
 *
 */
public class TouchUIPanel extends PImagePanel
{

//////////////////////////
/// CONST
//////////////////////////

    /// CFG
    private static final boolean DEBUG_OUTPUT = false;


    //Background image for the panel
    private static final String BACKGROUND_STR = "Messagepad_tp_md.png";


    // selected background focus
    public static final String SEL_BACKGROUND_FOCUS = "Action_focus_tp_md.png";
    public static final String SEL_BACKGROUND_NO_FOCUS= "Action_Nofocus_tp_md.png";

	
    //calibration
    public static final int    TOUCH_BUTTON_Y_SPACE = 64;
    public static final int    TOUCH_BUTTON_X_SPACE = 74;
    public static final int    TOUCH_BUTTON_Y_SPACE_720P = 70;
    public static final int    TOUCH_BUTTON_X_SPACE_720P = 80;
    
    public static final int    TOUCH_BUTTON_X_START = 12;
    public static final int    TOUCH_BUTTON_Y_START = 16;

    // the extra vertical space added at a separator
    public static final int          TOUCH_BUTTON_Y_SEPARATOR = 37;

    // the number of buttons.
    // used to assist in hangup and touch button alignment.
    public static final int    NUMBER_OF_BUTTONS_IN_TP = 12;


    // the location of the touch ui
    public static final int    XGA_X_TOUCH_POPUP_START = 100;
    public static final int    XGA_Y_TOUCH_POPUP_START = 100;


	// padding for the text beneath the buttons
	public static final int TOUCH_BUTTON_TEXT_PADDING = 5;


    // special button names for spacing
    public static final String TOUCH_PANEL_SPACE = "TOUCH_PANEL_SPACE";
    public static final String TOUCH_PANEL_SEPARATOR = "TOUCH_PANEL_SEPARATOR";


    // the images for the buttons
    final String[] actionImages ={
		    "pip_tp_md.png",
		    "presets_tp_md.png",
		    "cam_tp_md.png",
		    "back_tp_md.png",
		    "far_tp_md.png",
		    "home_tp_md.png",
		    "mute_tp_md.png",
		    "near_tp_md.png",
                    "volume_tp_md.png",	
			TOUCH_PANEL_SEPARATOR,
                    "call_tp_md.png",	
        		TOUCH_PANEL_SPACE,
                    "hangup_tp_md.png",
			TOUCH_PANEL_SEPARATOR,
		    "exit_tp_md.png"
        };


//////////////////////////
/// MEMBER VARS
//////////////////////////

    // the current button that has been pressed
    private int m_nSelectedButtonIndex = -1;
    private Component m_defaultFocus = null;

    protected PButton[] m_buttonArray = null;


//////////////////////////
/// METHODS
//////////////////////////

    /**
     * Constructor
     */
    public TouchUIPanel()
    {
        super(BACKGROUND_STR);

        // Set a bold font.
        setFont(rallavex.constants.GUIFont.getFontLarge());
        setLayout(null);

        // setup all the controls
        setEnabled(true);

		// setup the button array
		m_buttonArray = setupIconsAndTextForButtons();

        setVisible(true);
    }

    /**
     * setupButtons
     * Setup the built in buttons.
     */
	private PButton[] setupIconsAndTextForButtons()
    {

        // 12 buttons: 11 remote keys plus the exit button, which is last.
        PButton[] arrButton = new PButton[NUMBER_OF_BUTTONS_IN_TP];

        // the text for each of the images
        final String[] actionButtonTags = {
            "REMOTE_PIP",
            "REMOTE_PRESET", "REMOTE_CAMERA", "MENU_STR",
            "REMOTE_FAR",    "REMOTE_HOME",   "REMOTE_MUTE",
            "REMOTE_NEAR",   "REMOTE_VOLUME", "REMOTE_CALL",
            "REMOTE_HANGUP", " "
         };

	int textTagIndex = 0;
        for (int i = 0; i < NUMBER_OF_BUTTONS_IN_TP; i++)
        {
		    // Space and separator entries in actionImages hold no image; skipping one keeps the
		    // images matched to the 12 real buttons. Only one marker in a row is skipped, so two
		    // markers in a row would break this.
		    if (actionImages[textTagIndex].equals(TOUCH_PANEL_SPACE) || actionImages[textTagIndex].equals(TOUCH_PANEL_SEPARATOR))
			textTagIndex++;

            arrButton[i] = new TouchPopupButton(this,i);
            arrButton[i].setImage(actionImages[textTagIndex]
				, actionImages[textTagIndex]);

		    textTagIndex++;

		/// remove over image for now
		arrButton[i].setIconOver(null);

            arrButton[i].setHasAlpha(true);
            // add action listener
            add(arrButton[i]);
            arrButton[i].addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        onButtonPressedSelect(evt);
                    }
                });
        }


	// all the spacing will be calculated based on a 'go'
	// of 480p.  the one exception is the y separator, which
	// we will leave in 480p and add the same amount to the 
	// y_start
	int xSpace, ySpace;
	// A preferred width over 264 means the larger background is in use and chooses the 720p grid
	// spacing.
	if (this.getPreferredSize().width > 264)
	{
		// use 720p spacing
		xSpace = TOUCH_BUTTON_X_SPACE_720P;
		ySpace = TOUCH_BUTTON_Y_SPACE_720P;
	}
	else
	{
		// 480p spacing
		xSpace = TOUCH_BUTTON_X_SPACE;
		ySpace = TOUCH_BUTTON_Y_SPACE;
	}

	// x and y track the centre of the current cell. With 480p spacing the first centre is 12+37=49
	// across and 16+32=48 down.
	int x = TOUCH_BUTTON_X_START + xSpace/2;
	int y = TOUCH_BUTTON_Y_START + ySpace/2;
	Dimension d;
	//for now, have the buttons be active always
	//call and hangup will be forced active for 720P
	int vertIndex = 0;
	// The exit button is left out of this loop and placed alone below.
	for (int i = 0; i < NUMBER_OF_BUTTONS_IN_TP-1; i++)
	{
		d = arrButton[i].getPreferredSize();
        arrButton[i].setLocation(x - (d.width / 2),y - (d.height/2));
		arrButton[i].setSize(d);

		// create the button text and add it to the panel

		PLabel lbl = new PLabel("");
		lbl.setFont(GUIFont.getFont(10, 1));
		lbl.setAlignment(1);
		lbl.setForeground(Color.white);
		lbl.setPreferredNumberLines(1);
		lbl.setPosition(0);
		lbl.setDoNotRepaintParent(false);
		lbl.setEnabled(false);

		add(lbl);
		d = lbl.getPreferredSize();
		lbl.setLocation(x - arrButton[i].getPreferredSize().width/2 - TOUCH_BUTTON_TEXT_PADDING,
				y + arrButton[i].getPreferredSize().height/2 - 10);

		lbl.setSize(arrButton[i].getPreferredSize().width + TOUCH_BUTTON_TEXT_PADDING, d.height);
		// Indexes the tag list by button number, so actionButtonTags must stay in the same order
		// as the real buttons.
		lbl.setText(LanguageBuilder.translateTag(actionButtonTags[i]));
		lbl.setPosition(0);

		// Three buttons per row; after column 2 the position goes back to the first column and
		// down one row.
		if (i%3 == 2)
		{
			x = TOUCH_BUTTON_X_START + xSpace/2;
			y += ySpace;
		}
		else
		{
			x += xSpace;
		}
		// vertIndex follows actionImages in step with the buttons, so a marker after this button
		// moves the next one. A space skips a column, as before hangup; a separator adds 37 px
		// down.
		vertIndex++;
		if (actionImages[vertIndex].equals(TOUCH_PANEL_SPACE))
		{
			x += xSpace;
			vertIndex++;
		}
		else if (actionImages[vertIndex].equals(TOUCH_PANEL_SEPARATOR))
		{
			y += TOUCH_BUTTON_Y_SEPARATOR;
			vertIndex++;
		}
			arrButton[i].setEnabled(true);
	}

	// the exit button
	d = arrButton[NUMBER_OF_BUTTONS_IN_TP-1].getPreferredSize();
	// Exit is centred in the middle column: 12 + 3*74/2 = 123 at 480p, less half its width.
	int x2 = TOUCH_BUTTON_X_START + 3*xSpace/2 - (d.width/2);
	int y2 = y + (ySpace - (d.height/2));
	arrButton[NUMBER_OF_BUTTONS_IN_TP-1].setLocation(x2, y2);
	arrButton[NUMBER_OF_BUTTONS_IN_TP-1].setSize(d);
	arrButton[NUMBER_OF_BUTTONS_IN_TP-1].setEnabled(true);


	return arrButton;

    } // end setupButtons

    //helper function. get the options button index. the index means selected button
    public int getSelectedButtonIndex(){return m_nSelectedButtonIndex;}
    /**
     * OnButtonPressedSelect fnc, save the button_index and close the panel.
     * @param event
     */
    private void onButtonPressedSelect(ActionEvent event)
    {
        // save the selection.
	if (event != null)
		m_nSelectedButtonIndex
                	= ((TouchPopupButton)event.getSource()).getButtonIndex();
	else
		m_nSelectedButtonIndex = -1;

        // remove the panel's children asynchronously
        new RemoveAllTask(this, (Object)this);

	// hide just locally if called from a button press
	if (event != null)
        	PopupFrame.getInstance().hide( true );

        // Wakes any thread waiting on this panel's monitor so the modal wait can end.
        stopModalLoop();
    }
    /**
     * Exit current modal loop
     */
    protected synchronized void stopModalLoop()
    {
        notifyAll();
    }

    /**
     * Close current modal loop
     */
    protected void done()
    {
        PopupFrame.getInstance().hide( true );
    }

    /**
     * Set initial focus on default button.
     */
    public void requestFocus()
    {
		//the exit button is focused by default
		m_buttonArray[NUMBER_OF_BUTTONS_IN_TP-1].requestFocus();
    }

    /**
     * Utility function. Returns the x/y point of the popup.
     * the popup will be at 100/100
     * @param popupSize Dimension object.
     * @return Position point object.
     */
    public static Point getPreferredLocation ( Dimension popupSize )
    {

		Point point = new Point ( 10, 10 );
    	// The fixed position ignores popupSize.
    	point.x = XGA_X_TOUCH_POPUP_START;
        point.y = XGA_Y_TOUCH_POPUP_START;

        return point;
    }



    /**
     * a touch panel button that knows its index
     */
    public static final class TouchPopupButton extends PButton
    {

        //
        // MEMBER VARS
        //
        // the index for action listener.
        protected int m_nIndex = -1;
		private final TouchUIPanel panel;
        /**
         * Constructor
         * @param index Button's index in buttons array.
         */
        public TouchPopupButton( TouchUIPanel panel, int index )
        {
            this.panel = panel;

            setButtonIndex( index );
        }
        /**
         * Set buttone's index
         */
        public void setButtonIndex( int nIndex )
        {
            m_nIndex = nIndex;
        }

        /**
         * Get buttone's index
         */
        public int getButtonIndex( )
        {
            return m_nIndex;
        }
        /**
         * Forward the action to the listeners.
         **/
        protected void onAction ( String tag )
        {
            updateActionListeners( tag );
        }
        /**
         * Give focus to the button when it is pressed.
         */
        public void mousePressed(MouseEvent event)
        {
            // ensure that focus is given to the button
            this.requestFocus();
            super.mousePressed(event);
        }
    } // end TouchPopupButton
}
