/*
 * Shows a modal message pad holding a question or any component above a row or grid of selectable
 * PopupButtons. The constructors pass the shared pad image to the superclass, then call init. init
 * picks a larger or smaller pad image, lays out the message and the buttons, chooses the default
 * focus, and records this panel in ms_currentPanel. A button press reaches actionPerformed. It
 * stores the button text in the static ms_answer, clears the panel, posts the button's Message,
 * hides PopupFrame and wakes any thread waiting on this panel. Because ms_imageMessagaPad,
 * ms_currentPanel and ms_answer are static, the last panel built or answered sets the values all
 * panels see.
 */
package rallavex.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * Used to present a single panel of PLabel's that the user can select from.
 *
 * @see PLabel
 */
public class PopupPanel extends PImagePanel implements ActionListener {
    private static final boolean	DEBUG_OUTPUT = false;

    /**
     * Holds the pad image chosen by the most recent init. A constructor passes it to the
     * superclass before init picks a new one, so the first panel starts with null until setImage
     * runs.
     */
    protected static Image		ms_imageMessagaPad = null;
    protected static PopupPanel 	ms_currentPanel = null;
    /**
     * Set to the selected button's text in actionPerformed. It is reset to null by init and by
     * requestFocus, so it holds an answer only between a press and the next panel or focus
     * request.
     */
    protected static String		ms_answer = null;
    public	static final String	MESSAGEPAD_IMAGE_6_OP	= "Messagepad_Lg.png";		// opaque
    public	static final String	MESSAGEPAD_IMAGE_6_TRANS	= "Messagepad_Lg.png";		// transparent
    public	static final String	MESSAGEPAD_IMAGE_3_OP	= "Messagepad.png";		// opaque
    public	static final String	MESSAGEPAD_IMAGE_3_TRANS	= "Messagepad.png";		// transparent

    private static final int	MAX_NUMBER_LINES	= 6;

    protected String		m_question	= null;
    protected Message[]		m_messageArray	= null;
    protected PopupButton[]	m_buttonArray	= null;
    /**
     * Index into m_buttonArray of the default-focus or last-pressed button, or -1 when neither is
     * known.
     */
    private int	m_nSelectedButtonIndex		= -1;
    private Component 		m_messageComponent	= null;
    private Component		m_defaultFocus		= null;
    /**
     * When true, the message takes the NORTH slot and the buttons fill CENTER, always with the
     * large pad image. When false, the message sits in CENTER and the buttons sit in SOUTH.
     */
    private boolean			m_setupGridLayoutForButtons = false;

    public PopupPanel(String question,  String[] popupItems, boolean setupGridLayoutForButtons ) {
        super(ms_imageMessagaPad);
	    m_setupGridLayoutForButtons = setupGridLayoutForButtons;
	    init(getupMessageComponent(question), popupItems, null, true);
    }

    public PopupPanel(String question,  String[] popupItems, Message[] msgAction ) {
        super(ms_imageMessagaPad);
	    init(getupMessageComponent(question), popupItems, msgAction, true);
    }

    public PopupPanel(Component component,  String[] popupItems, Message[] msgAction ) {
        super(ms_imageMessagaPad);
	    init(component, popupItems, msgAction, true);
    }

    public PopupPanel(String question) {
        super(ms_imageMessagaPad);
	    init(getupMessageComponent(question), null,  null, false);
    }

    public String getQuestion() {
	    return( m_question);
    }

    public static String getAnswer() {
        return( ms_answer);
    }

    public void init(Component component, String[] popupItems, Message[] msgAction, boolean bButtons) {
	    // Set font
	    setFont(GUIFont.getFontLarge());

	    // Set layout
	    setLayout(new BorderLayout());
	    setEnabled(true);

	    // Setup component
	    setupPadding();

	    // Set image - larger pad for more than 3 lines of text or a button grid
	    if(null != component && component instanceof PLabel) {
	        // Estimate lines used by component text
	        int		fontHeight =  GUIFont.getBaselineSize() + 2;
	        Font	font = GUIFont.getFont(fontHeight);
	        PLabel	label = (PLabel)component;
	        int	numberLines = label.getNumberOfLines( font);


            // The PLabel is measured with the same font getupMessageComponent sets. More than
            // three lines, or any grid layout, selects the large pad. For example, four lines
            // without a grid gives MESSAGEPAD_IMAGE_6_OP, and two lines gives
            // MESSAGEPAD_IMAGE_3_OP.
            if ( !m_setupGridLayoutForButtons ) {
		        if( numberLines > 3) 
			        ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_6_OP, this);
			            else
			        ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_3_OP, this);

	        } else {
		        ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_6_OP, this);
	        }

            setImage(ms_imageMessagaPad);
	    } else {
	        // pick largest image over a null component
	        ms_imageMessagaPad = ImageManager.getImage(MESSAGEPAD_IMAGE_6_OP, this);
	        setImage(ms_imageMessagaPad);
	    }

	    // With labels but no actions, each button gets a null Message, so pressing it posts
	    // nothing.
	    if(null == msgAction && null != popupItems) 
		    msgAction = new Message[ popupItems.length];

	    m_messageArray = msgAction;

	    // Setup component - after set image
	    setupMessage(component, bButtons);
	    // This runs before any button exists, so the selected index stays -1 even when a focusable
	    // child is found.
	    if( component instanceof Container)
	        setDefaultFocus( findFirstFocusComp( ((Container)component).getComponents()));

	    // Setup buttons - falls back to a single OK button
	    if( bButtons) {
	        // A single translated OK button with no action replaces the list when labels or
	        // actions are null or empty.
	        if( null == popupItems || popupItems.length <= 0 || null == msgAction || msgAction.length <= 0)
	            m_buttonArray = setupButtons( new String[] { LanguageBuilder.translateTag("OK_STR") }, new Message[] { null } );
	                else
	            m_buttonArray = setupButtons( popupItems, msgAction );
	    }

	    // The first button becomes the default only when the message component offered nothing
	    // focusable, which leaves the selected index at 0.
	    if( null == m_defaultFocus && null != m_buttonArray && 0 < m_buttonArray.length)
	        setDefaultFocus( m_buttonArray[0]);

	    // Setup anwser
        ms_answer = null;
        if(null != component && component instanceof PLabel) {
            m_question	= ((PLabel)component).getText();
        }

        ms_currentPanel = this;
    }

    /**
     * Gives focus to the default component when there is one. It also clears ms_answer, so an
     * answer must be read before the next focus request.
     */
    public void requestFocus() {
        if( null != m_defaultFocus)
            m_defaultFocus.requestFocus();
                else
            super.requestFocus();

        ms_answer = null;
    }

    /**
     * Sets m_nSelectedButtonIndex to the index of the first button equal to the new focus, or -1
     * when the focus is not a button or no buttons exist yet.
     */
    public void setDefaultFocus( Component newFocus) {
	    m_defaultFocus = newFocus;

        // Setup selected index
        m_nSelectedButtonIndex = -1; // Reset to initialize
        if( null != m_defaultFocus && null != m_buttonArray && 0 < m_buttonArray.length) {
	        for(int nb = 0; nb < m_buttonArray.length; ++nb) {
		        if( -1 == m_nSelectedButtonIndex && m_defaultFocus.equals(m_buttonArray[nb]))
	                m_nSelectedButtonIndex = nb;
	    }

	}

    }

    /**
     * Returns the first component KeyboardNavigation reports as focusable, scanning in order, or
     * null for a null or empty array.
     */
    protected Component findFirstFocusComp( Component[] comps) {
        Component	defaultFocusComp = null;

        if( null != comps && 0 < comps.length) {
	        for(int m = 0; m < comps.length && null == defaultFocusComp; ++m) {
	            if( KeyboardNavigation.isFocusable(comps[m]))
	                defaultFocusComp = comps[m];
    }

	}

	    return( defaultFocusComp);
	    }

    // Need to override to enforce a font setting
    public Component add( Component component) {
        component.setFont( getFont());
        return( super.add(component));
    }

    public final static Color getDefaultPopupTextColor() {
        return GUIColor.asConstant("NoVideoBleed");
    }

    // Builds the centered label that shows the question.
    protected final static Component getupMessageComponent(String question) {

        // Prepare question

        PLabel label = new PLabel(question, 1);
        label.setDropShadow( false);
        label.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 2 ));
        label.setPreferredNumberLines( MAX_NUMBER_LINES);
        label.setForeground( getDefaultPopupTextColor());
        label.setPosition( 0);

        return( label);
    }

    /**
     * Reserves 30 by 17 spacers on the north, east and west sides. In grid mode the message is
     * later added to NORTH, which takes the north spacer's place in the layout.
     */
    private void setupPadding() {
        // Setup blank spots around addMessage component

        final int	PADDING_SIZE = 30;

        int padding_capsheight = 17;       // adjust for message baseline

        add( new PSpacer(PADDING_SIZE, padding_capsheight), BorderLayout.NORTH);
        add( new PSpacer(PADDING_SIZE, padding_capsheight), BorderLayout.EAST);
        add( new PSpacer(PADDING_SIZE, padding_capsheight), BorderLayout.WEST);
    }

    private void setupMessage(Component component,  boolean bButtons) {
        if(null != component) {
            m_messageComponent = component;
	        if( bButtons && !m_setupGridLayoutForButtons)
	            add(component, BorderLayout.CENTER);
            else add(component, BorderLayout.NORTH);
    	    }
    }

    private PopupButton[] setupButtons(String[] popupItems, Message[] msgActionArray) {
        // The shorter array sets the button count. For example, three labels and two actions give
        // two buttons.
        int	popupLimit =Math.min( popupItems.length, msgActionArray.length); // Up to creator of PopupPanel to make sure arrays are same
	    PopupButton[]	popupButtonArray = new PopupButton[ popupLimit];

        PPanel	panel = new PPanel();

        
        // Place buttons in middle bottom
        if( !m_setupGridLayoutForButtons) {
            FlowLayout	flow = new FlowLayout();
            // Default FlowLayout gaps are 5. Screen formats other than 0 and 1 get a vertical gap
            // of 5*2+20=30, the others 5*2+4=14, and the horizontal gap is doubled to 10.
            if( ScreenSetting.getCurrentScreenFormat() != 0 && ScreenSetting.getCurrentScreenFormat() != 1)				    {
            flow.setVgap( flow.getVgap()*2 +  20);
            } else {
            flow.setVgap( flow.getVgap()*2 +  4);
            }
            flow.setHgap( flow.getHgap()*2);

            panel.setLayout( flow);

        } else {
            // One to four buttons stay in a flow row. Any other count, including zero, uses a 4 by
            // 2 grid.
            switch( popupLimit) {
                case 1 :
                case 2 :	
                case 3 :
                case 4 :
                    panel.setLayout(new FlowLayout());
                    break;

                default :
                    panel.setLayout(new GridLayout(4, 2));
                    break;

            }
        }

        for(int n = 0; n < popupLimit; ++n) {
	        // A null label leaves a null slot in the returned array. actionPerformed(int) skips
	        // such slots.
	        if(null != popupItems[n]) {
        	        popupButtonArray[n] = new PopupButton(this, popupItems[n], msgActionArray[n], n);
        
		                // Add action listeners - buttons are always focus traversable
            		popupButtonArray[n].addActionListener( this);
	                popupButtonArray[n].setFocusTraversabled( true);
        
        	        // Enable buttons
		                popupButtonArray[n].setEnabled(true);
				    
				    // Let the parent repaint with the button
				    popupButtonArray[n].setDoNotRepaintParent( false);
        
				    // Place into panel
	                panel.add( popupButtonArray[n]);
	    }

	}
        if( !m_setupGridLayoutForButtons)
            add( panel, BorderLayout.SOUTH);
                else add( panel, BorderLayout.CENTER);

        // Keep reference to buttons
	    return popupButtonArray;
    }

    public void update(Graphics gc) {
        super.update(gc);
    }


    /**
     * Nulls every stored Message and the array itself and clears ms_currentPanel before removing
     * all children. Callers that need a button's action or text must read it first.
     */
    public void removeAll() {
        if(null != m_messageArray ) {
  	        for(int n = 0; n < m_messageArray.length; ++n) {
	            Message	messageTemp = m_messageArray[n];
	            m_messageArray[n] = null;
	            messageTemp = null;
	        }

	        m_messageArray = null;
        }

	    ms_currentPanel = null;
        super.removeAll();
    }

    /**
     * Returns the text of the button at index, or null when the index is out of range or the slot
     * is empty. onAction passes the press to the button's action listeners, and setupButtons
     * registered this panel as one of them.
     */
    public String actionPerformed( int index) {
        String	buttonText = null;

        if( null != m_buttonArray && 0 <= index && m_buttonArray.length > index && null != m_buttonArray[index]) {
	        buttonText = m_buttonArray[index].getText();
	        m_buttonArray[index].onAction( "");
	    }

	    return( buttonText);
        }

    /**
     * With an event, the pressed button supplies the index and action. With a null event, the
     * selected index is used, or 0 when none is set, and the action is taken from m_messageArray.
     */
    public void actionPerformed(ActionEvent ae) {
        Message	msgAction = null;

	    if(null != ae ) {
    	         // figure out which item was selected
            PopupButton button = (PopupButton)ae.getSource();
    		    m_nSelectedButtonIndex = button.getIndex();
    		    msgAction = button.m_msgAction;
        } else {
    		    // no event - fall back to the first button
    		    if( -1 == m_nSelectedButtonIndex)
    		        m_nSelectedButtonIndex = 0;
    		    if( null != m_messageArray && m_messageArray.length > m_nSelectedButtonIndex)
	            msgAction = m_messageArray[ m_nSelectedButtonIndex];
	    }

	    // The answer and the action are both read before removeAll, because removeAll clears
	    // m_messageArray and detaches the buttons.
	    if( null != m_buttonArray )
            ms_answer = m_buttonArray[ m_nSelectedButtonIndex].getText();

        // remove popup menu from array of all popup menus
        try {
		    removeAll();
        } catch(Exception e) { }

        if(msgAction != null) {
            MessageRegistrar.getInstance().post(msgAction);
        }

	    // close the parent frame, and thus the panel
	    if( null != ae)
	        PopupFrame.getInstance().hide( true);

        stopModalLoop();                /* Stop the modal event loop */
    }

    public int getSelectedButtonIndex() {
	return( m_nSelectedButtonIndex);
    }

    public PLabel[] getButtons() {
	    return( m_buttonArray);
    }

    /**
     * Wakes every thread waiting on this panel's monitor, which is what ends a modal wait on it.
     */
    protected synchronized void stopModalLoop() {
        notifyAll();                    /* Wake all modal objects */
    }

    /**
     * A label that the user can select from.  Used
     * internally by PopupPanel
     *
     * @see PopupPanel
     * @see PLabel
     */
    public final static class PopupButton extends PLabel {
	    protected final Color	m_focusForeground = GUIColor.getNAVIGATION_FOCUS_TEXT();
	    protected final Color	m_foreground = GUIColor.getNAVIGATION_NOFOCUS_TEXT();
	    protected final Color	m_focusBackground = GUIColor.asConstant( "SelectedLabelText");
	    protected final int		m_preferredWidth = 100;

        protected int		m_nIndex = -1;
        private Message 	m_msgAction = null;
        private final PopupPanel	popupPanel;

        public PopupButton(PopupPanel popupPanel, String label, Message action, int nIndex) {
                super(label, 1, 0);
			    this.popupPanel = popupPanel;
                m_nIndex = nIndex;
                m_msgAction = action;
            m_skinBackground = new SkinImagePainterSimple(this, "Messagepad_nofocus");
            m_skinBackgroundFocus = new SkinImagePainterSimple(this, "Messagepad_focus");
            setBackground(GUIColor.asConstant("InputTextBk"));
            setFocusTraversabled(true);
            setFont( GUIFont.getFontMedium());
	        }

	    public Message getMsgAction() {
	    	        return( m_msgAction);
	        }

		    /**
		     * Widens the label by one fifth with a floor of 100, and takes the height from the
		     * no-focus skin. For example, a width of 80 becomes 96 and then 100, while 150 becomes
		     * 180.
		     */
		    public Dimension getPreferredSize() {
			    Dimension	dim = super.getPreferredSize();
		        //update original width
			    dim.width += dim.width/5;
			    dim.width = Math.max( 100, dim.width);
							
			    //update original height
			    dim.height = m_skinBackground.getHeight();
    		    return( dim);

	    }

        public int getIndex() {
            return m_nIndex;
        }

        /** override for custom background rendering */
        protected void paintBackground(Graphics g) {
            // Picks the focus or no-focus skin. If the chosen painter is null, it falls back to a
            // solid outline in the focus-dependent base color.
            SkinImagePainter painter = hasFocus() ? m_skinBackgroundFocus : m_skinBackground;
            if ( painter == null ) {
                paintBackgroundSolidColor(g);
            } else {
                painter.fillBackground(g, size());
            }
	    }


	    protected void paintBackgroundSolidColor( Graphics g) {
            Dimension size = getSize();
            Color primary = GUIColor.asConstant("NoVideoBleed");
            Color base = hasFocus() ? GUIColor.asConstant("SelectedLabelText") : SkinImagePainter.IMAGE_BASE_COLOR;

    	        outlineBackground(g, 0, 0, size.width, size.height, primary, base);
        }

	    public Color getForeground() {
	    	        return( hasFocus() ? m_focusForeground : m_foreground);
	        }

        /** override to provide additional action processing (e.g. custom sound playback) */
        protected void onAction( String actionCommand) {
            updateActionListeners(actionCommand);
	    }
    }
}
