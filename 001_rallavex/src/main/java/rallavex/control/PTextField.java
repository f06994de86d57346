/*
 * Single-line text entry control that keeps its text in one string with a caret index and a
 * horizontal scroll offset, paints its own background, text (or echo characters) and caret, and
 * edits the text on released key events. Four modes shape its behaviour. There is no focus; a
 * focused navigate state where control keys are ignored and typing or backspace switches into
 * editing; and two editing states in which left arrow deletes or moves the caret, with setMode
 * starting the caret blink for the editing ones. One ThreadTimer drives both the caret blink and a
 * delayed lift of key-repeat suppression after focus, while RemoteControlManager subscriptions
 * made on focus gain deliver remote button messages whose repeats can clear the text. An optional
 * CellPhoneNumberText model handles multi-tap entry; updateText keeps it split at the caret and
 * notifies TextListeners on real changes, so text changes should go through updateText or setText.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.constants.SystemType;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.CellPhoneNumberText;
import rallavex.util.ITimerListener;
import rallavex.util.PFocusEvent;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;

/**
 * The two update overloads serve the two interfaces: update(int) receives ThreadTimer ticks for
 * the caret blink and the repeat delay, and update(Message) receives remote button messages after
 * subscribeAll.
 */
public class PTextField extends PComponent implements ITimerListener, IMessageListener {

	private static final boolean DEBUG_OUTPUT = false;

	/**
	 * Period in milliseconds of the repeating blink subscription and of the delay subscribed in
	 * focusGained.
	 */
	private static final int CARET_BLINK_TIMER_VALUE = 500;
	/**
	 * Characters stripped from the end by checkLastChar on focus loss and that block the
	 * right-arrow auto append; handleControlKey tests index 0 and index 1 separately, so both
	 * positions must stay filled.
	 */
	private static final String POSSIBLE_RIGHT_ARROW_CHARS = ":.";
    /**
     * Thickness of the underline caret and width of the bar caret; text is drawn at x = 3 +
     * CARET_WIDTH = 6.
     */
    protected static final int CARET_WIDTH = 3;

	// do not put a white space char in this array!
	protected static final char[] VALID_CHARS = new char[] { '`', '~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '_', '=', '+', '{', '}',
	        '[', ']', ';', ',', ',', '<', '>', '/', '?', '.', ':', '\'', '"', '\\', '|' };

    /**
     * Mode values are ordered: paint draws the caret only for values above MODE_FOCUS_NAVIGATE,
     * and setMode maps any other value, such as the -1 passed on entering editing, to
     * MODE_LEFT_DELETE.
     */
    public static final int MODE_NOFOCUS = 0;
    public static final int MODE_FOCUS_NAVIGATE = 1;
    public static final int MODE_LEFT_DELETE = 2;
    public static final int MODE_LEFT_NAVIGATE = 3;

    /**
     * Sample string whose measured width gives the underline caret its width in getCaretRect.
     */
    private static final String BASE_CHAR_WIDTH = "a";
    
    private static final String LEFT = "left";
    private static final String DELETE = "delete";
    private static final String REPEAT = "repeat";
        
    
    
    /**
     * The whole text; caret and scroll offset are indices into it, and most methods assume it is
     * never null.
     */
    protected String m_textCurrentValue = "";
    /**
     * '\0' means no masking; any other value makes painting and measuring use this character once
     * per displayed character and disables the cell-phone model.
     */
    protected char m_echoChar = '\0';
    /**
     * Limit checked by handleAsciiKey against the weighted CurrentValueLength and by the
     * right-arrow auto append against the plain length; setMaxChar normally keeps it within 1 to
     * 128.
     */
    protected int m_maxChars = 128;

    protected boolean m_autoAddPeriod = false;
    /**
     * Key code of the previous released key, set at the end of processKeyEvent; used to drop a
     * second space or period in a row and to let a repeated left or right arrow at the text edge
     * pass on unconsumed.
     */
    protected int m_keyCodeLast = 0;
    protected boolean m_caretShowing = true;
    /**
     * Id of the repeating blink subscription; INVALID_ID means no blinking, and update(int)
     * compares incoming ids with it.
     */
    protected int m_blinkTimerId = ThreadTimer.INVALID_ID;
    /**
     * Index of the first visible character when the text is wider than the field; recomputed by
     * updateTextOffset on every caret move.
     */
    protected int m_textOffset = 0;
    /**
     * Id of the delay subscribed on focus gain; its tick lifts key-repeat suppression, and
     * focusLost unsubscribes it so each focus starts a new delay.
     */
    protected int m_navTimerId = ThreadTimer.INVALID_ID;
    
    /**
     * Insertion point, from 0 to the text length; characters are inserted before it and backspace
     * removes the one before it.
     */
    protected int m_caretPosition = 0;
    
    private final boolean m_autoCapitize = false;
    protected PHashtable m_hashTextListener = new PHashtable(4);
    /**
     * Multi-tap entry model, null when off; kept only while no echo character is set.
     */
    private CellPhoneNumberText m_cellNumber = null;
    
    /**
     * Guards subscribeAll and unsubscribeAll so each set of remote subscriptions is made and
     * removed once.
     */
    protected boolean m_subscribeRemote = false;

    /**
     * Current mode; change it through setMode so the blink timer and repaint follow.
     */
    protected int m_editMode = PTextField.MODE_NOFOCUS;
    protected int m_editModeDefaultFocusGained = MODE_FOCUS_NAVIGATE;
    
    /**
     * Time of the latest counted repeat of a delete-style remote button, or 0; onButtonRepeat
     * measures its 1600 ms clear delay from it, and a zero value makes delete on empty text go to
     * handleDelete.
     */
    protected long m_timeStampQuickDelete = 0;
    
    /**
     * Number of counted repeats of delete-style buttons; once it passes 1, further repeats are
     * swallowed.
     */
    private int m_repeatCount = 0;
    /**
     * Set by every remote button repeat; handleControlKey skips the next backspace while it is set
     * and then clears it, so a held button does not also delete characters one by one.
     */
    private boolean m_brepeated = false;
    /**
     * When true, focusGained subscribes the delay that re-enables key repeat; the constructor
     * turns it on.
     */
    private boolean m_quickDeleteRequired = false;

    //=======================================================================
    //=======================================================================
    public PTextField() {
        this(null, PTextField.MODE_FOCUS_NAVIGATE);
    }
    //=================================================================================
    //=================================================================================
    public PTextField(String value) {
        this(value, PTextField.MODE_FOCUS_NAVIGATE);
    }
    //=================================================================================
    //=================================================================================
    public PTextField(int mode) {
        this(null, mode);
    }
    //=================================================================================
    //=================================================================================
    public PTextField(String value, int defaultFocusGainedMode) {
        // updateText does not move the caret, so it stays at 0 and the first focusGained moves it
        // to the end of this text.
        if (value != null) {
            updateText(value);
        }
        setEnabled(true);
        setFocusTraversabled(true);
        setDoNotRepaintParent(true);
        // Key repeat starts suppressed and m_quickDeleteRequired is set, so the first focusGained
        // schedules the tick that lifts suppression 500 ms later.
        setSuppressRepeat(true);
        m_quickDeleteRequired = true;
    }
    
    //=================================================================================
    //=================================================================================
    public void addTextListener(TextListener textListener) {
        if (textListener != null) {
            // The listener is stored as both key and value; getTextListeners reads the values
            // back.
            m_hashTextListener.put(textListener, textListener);
        }
    }
    
    //=================================================================================
    //=================================================================================
    public void removeTextListener(TextListener textListener) {
        if (textListener != null) {
            m_hashTextListener.remove(textListener);
        }
    }
    
    //=================================================================================
    // returns null when no listener is registered
    //=================================================================================
    public TextListener[] getTextListeners() {
        // A fresh array is built on each call, so a listener that removes itself while being
        // notified does not disturb the loop in updateTextListeners.
        TextListener[] listeners = null;
        int count = m_hashTextListener.size();
        if (count > 0) {
            // count is read before enumerating, so the table must not change between size() and
            // the loop.
            Enumeration e = m_hashTextListener.elements();
            listeners = new TextListener[count];
            for (int i = 0; i < count; i++) {
                listeners[i] = (TextListener) e.nextElement();
            }
        }
        return listeners;
    }
    
    //=================================================================================
    //=================================================================================
    protected void updateTextListeners() {
        // getTextListeners returns null when none are registered, so no event is built then.
        TextListener[] listeners = getTextListeners();
        if (listeners == null) {
            return;
        }
        
        // One event, with this field as source, is shared by every listener for this change.
        TextEvent textEvent = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);

        for (int i = 0; i < listeners.length; i++) {
            listeners[i].textValueChanged(textEvent);
        }
    }
    
    //=================================================================================
    //=================================================================================
    public void useCellPhoneModel(boolean state) {
        // true selects cycle mode 3, false turns the model off.
        setCellPhoneModel(state ? 3 : 0);
    }

    //=================================================================================
    //=================================================================================
    public void setCellPhoneModel(int mode) {
        // Modes 1 to 4 turn the model on with that cycle mode; 0 and any other value turn it off.
        switch (mode) {
	        case 0:
	        default:
	            m_cellNumber = null;
	            break;
	        case 1:
	        case 2:
	        case 3:
	        case 4:        	
	            // The model is created only while no echo character is set, seeded with the
	            // current text and an empty tail; an existing model is kept and only its cycle
	            // mode changes.
	            if (m_echoChar == '\0') {
	                if (m_cellNumber == null) {
	                    m_cellNumber = new CellPhoneNumberText(getText(), "");
	                }
	            } else {
	                m_cellNumber = null;
	            }
	            if (m_cellNumber != null) {
	                m_cellNumber.setCycleMode(mode);
	            }
	            break;
        }
    }
    
    //=================================================================================
    //=================================================================================
    public int getCellPhoneModel() {
        // Reports 0 when the model is off, the same value that turns it off.
        if (m_cellNumber != null) {
            return m_cellNumber.getCycleMode();
        }
        return 0;
    }
    
    //=================================================================================
    //=================================================================================
    public void resetCellPhoneInput() {    
        // length is taken before a pending multi-tap character is committed, and the caret is set
        // to it at the end without repaint.
        int length = getText().length(); 
        // Only when a multi-tap character is pending: the caret steps over it if it sits inside
        // the text, then the model's full value replaces the text.
        if (m_cellNumber != null && m_cellNumber.getCurrentPost() != null) {
            if (length > 0 && m_caretPosition < length) {
                m_caretPosition++;
            }    
            updateText(m_cellNumber.getValue());
            m_cellNumber.forceChange();
        }

		setCaretPosition(length, false);    	    
    }
    //=================================================================================
    //=================================================================================
    public void autoAddPeriod(boolean flag) {
        m_autoAddPeriod = flag;
    }
    
    //=================================================================================
    //=================================================================================
    public int getMaxChar() {
        return m_maxChars;
    }
    //=================================================================================
    //=================================================================================
    public void setMaxChar(int maxChars) {
        // Clamps to 1..128, so 0 becomes 1 and 500 becomes 128; when SystemType.isK80() is true
        // the raw argument is kept instead, so 500 stays 500.
        m_maxChars = Math.max(1, maxChars);
        m_maxChars = Math.min(m_maxChars, 128);
        if (SystemType.isK80()) {
        	m_maxChars = maxChars;
        }
    }
    //=================================================================================
    //=================================================================================
    public Dimension minimumSize() {
        return super.minimumSize();
    }
    
    //=================================================================================
    //=================================================================================
    public Dimension getMaximumSize() {
        return super.getMaximumSize();
    }
    //=================================================================================
    //=================================================================================
    public Dimension preferredSize() {
        return super.preferredSize();
    }
    //=================================================================================
    //=================================================================================
    public Dimension getPreferredSize() {
        // Width is the text width plus 6 pixels of inset and height is the text height; a text
        // measuring 40 by 12 gives 46 by 12.
        Dimension dim = new Dimension(3 + 3, 0);
        Dimension textDim = getDisplayTextDim(getText());
        dim.width += textDim.width;
        dim.height += textDim.height;
        return dim;
    }
    
    //=================================================================================
    //=================================================================================
    public void setModeDefaultOnFocusGained(int mode) {
        // Mode entered by focusGained; MODE_FOCUS_NAVIGATE unless changed here.
        m_editModeDefaultFocusGained = mode;
    }

    //=================================================================================
    //=================================================================================
    public int getMode() {
        return m_editMode;
    }

    //=================================================================================
    //=================================================================================
    public void setMode(int mode) {
        // Only a real change acts: NOFOCUS stops the blink, the two editing modes start it,
        // FOCUS_NAVIGATE leaves the blink timer as it is, and any unknown value such as -1 becomes
        // MODE_LEFT_DELETE with blinking.
        if (m_editMode != mode) {
            m_editMode = mode;
            switch (m_editMode) {
                case PTextField.MODE_NOFOCUS: 
                    startBlinkingCursor(false); 
                    break;
                case PTextField.MODE_FOCUS_NAVIGATE:
                    break;
                case PTextField.MODE_LEFT_DELETE:
                    startBlinkingCursor(true);
                    break;
                case PTextField.MODE_LEFT_NAVIGATE: 
                    startBlinkingCursor(true); 
                    break;
                default:
                    m_editMode = PTextField.MODE_LEFT_DELETE;
                    startBlinkingCursor(true); 
            }
            // Background, text colour and caret all depend on the mode, so the whole field is
            // repainted.
            repaint();
        }
    }
    //=================================================================================
    // Class PComponent override
    //=================================================================================
    public synchronized void focusGained(FocusEvent e) {
        // Hidden fields skip the mode and caret setup but still get the repeat and delay-timer
        // handling below.
        if (isVisible()) {
            // The mode is set first so the caret rectangle computed in setCaretPosition uses the
            // focused shape.
            setMode(m_editModeDefaultFocusGained);

            super.focusGained(e);   
            if (m_cellNumber != null) {
                m_cellNumber.forceChange();
            }
            // Caret and offset both at 0 with text present, as after construction, moves the caret
            // to the end ("abc" gives 3); otherwise setCaretPosition keeps the caret and
            // recomputes the scroll offset.
            if ((m_textOffset == m_caretPosition) && (m_textOffset == 0) && (getText().length() > 0)) {
                setCaretPosition(getText().length());
            } else {
                setCaretPosition(m_caretPosition);
            }
            // Only a permanent focus gain, or a call with null, subscribes to remote buttons.
            if (e == null || !e.isTemporary()) {
                subscribeAll();
            }
            // A zeroed stamp makes delete on empty text go to handleDelete until a delete-style
            // remote repeat sets it again.
            m_timeStampQuickDelete = 0;
        }
        if (!isRepeatSuppressed()) 
        	NativeAccess.setAllowNavigationRepeat(true);
        
        // The tick of this delay is handled in update(int); the id check prevents a second
        // subscription.
        if (m_quickDeleteRequired == true && m_navTimerId == ThreadTimer.INVALID_ID)
        	m_navTimerId = ThreadTimer.getInstance().subscribe(this, CARET_BLINK_TIMER_VALUE, false);
        
    }
    //=================================================================================
    //=================================================================================
    public synchronized void focusLost(FocusEvent e) {
		// Focus losses reported as PFocusEvent are ignored entirely, so text, mode and
		// subscriptions stay as they are.
		if (e != null && e instanceof PFocusEvent)
			return;
    
		String txt = getText();
        
        
		// One trailing ':' or '.' is dropped and surrounding whitespace trimmed, so "10.0.0."
		// becomes "10.0.0" and "a:." becomes "a:".
		updateText(checkLastChar(txt).trim());

        // A scrolled field goes back to showing its start.
        if (m_textOffset != 0) {
            setCaretPosition(0);
        }
        // NOFOCUS stops the blink, so update(int) ignores further blink ticks.
        setMode(PTextField.MODE_NOFOCUS);
        unsubscribeAll();
        // Repaints only if the field had focus, so the unfocused colours appear.
        if (hasFocus()) {
            m_hasFocus = false;
            repaint();
        }
        m_hasFocus = false;
        m_timeStampQuickDelete = 0; 
        if (!isRepeatSuppressed()) 
        	NativeAccess.setAllowNavigationRepeat(false);
        
		// Repeat is suppressed again and the delay timer dropped, so the next focusGained starts a
		// fresh 500 ms delay.
		setSuppressRepeat(true);
		
		if (m_navTimerId != ThreadTimer.INVALID_ID){
			ThreadTimer.getInstance().unsubscribe(this, m_navTimerId);
            m_navTimerId = ThreadTimer.INVALID_ID;
		}
            
    }
    
    //=================================================================================
    //=================================================================================
    protected void startBlinkingCursor(boolean state) {
        // Subscribes a repeating 500 ms tick only once; a second call while running keeps the
        // existing id.
        if (state) {
            if (m_blinkTimerId == ThreadTimer.INVALID_ID) {
                m_blinkTimerId = ThreadTimer.getInstance().subscribe(this, CARET_BLINK_TIMER_VALUE, true);
            }
        }
        else if (m_blinkTimerId != ThreadTimer.INVALID_ID && !m_forceSelected) {
            // Stopping only forgets the id, which makes update(int) ignore that subscription's
            // ticks; while the inherited m_forceSelected is set the id is kept and the caret keeps
            // blinking.
            m_blinkTimerId = ThreadTimer.INVALID_ID;
        }
    }
    //=================================================================================
    //=================================================================================
    protected final String checkLastChar(String strng) {
        // Returns the string without one trailing ':' or '.' and also moves the caret to the
        // shortened length, so "1.2." returns "1.2" with caret 3; null and other strings come back
        // unchanged.
        String retStr = strng;
        if (strng != null) {
            int length = strng.length();
            if ((length > 0) && (PTextField.POSSIBLE_RIGHT_ARROW_CHARS.indexOf(strng.charAt(length-1)) != -1)) {
            	retStr = strng.substring(0, length-1);
                setCaretPosition(length-1);
            }
        }
        return retStr;
    }
    //=================================================================================
    // Class Component override
    //=================================================================================
    public synchronized void removeAll() {
        // Drops the blink id, the cell model, the remote subscriptions and every text listener
        // before the inherited removal.
        m_blinkTimerId = ThreadTimer.INVALID_ID;
        m_cellNumber = null;
        unsubscribeAll();
        m_hashTextListener.clear();
        super.removeAll();
    }
    //=================================================================================
    // Protected
    //=================================================================================
    protected void subscribeAll() {
        // Subscribes only when visible and not already subscribed, so repeated focus gains do not
        // register twice.
        if (isVisible() && !m_subscribeRemote) {
            m_subscribeRemote = true;
            
            RemoteControlManager manager = RemoteControlManager.getInstance();

            // These three subscriptions must match the three removed in unsubscribeAll.
            manager.subscribe(6, this);
            manager.subscribe(3, this);
            manager.subscribe(9, this);
        }
    }
    //=================================================================================
    //=================================================================================
    protected void unsubscribeAll() {
        // Does nothing unless subscribeAll ran, and clears the flag first so later calls do
        // nothing.
        if (m_subscribeRemote) {
            m_subscribeRemote = false;

            RemoteControlManager manager = RemoteControlManager.getInstance();
            
            manager.unsubscribe(6, this);
            manager.unsubscribe(3, this);
            manager.unsubscribe(9, this);
       }
    }
    //=================================================================================
    // ITimerListener
    //=================================================================================
    public boolean update(int id) {
        boolean result = false;
        // Hidden fields ignore every tick and report false.
        if (!isVisible()) {
            return result;
        }
        // Blink branch, run only for the blink subscription while focused.
        if (m_blinkTimerId != ThreadTimer.INVALID_ID && m_blinkTimerId == id && hasFocus()) {
            // Timer is 500 ms
            Rectangle r = getCaretRect();
           
            // With the cell model, a false changeChar() hides the caret once and then returns true
            // on later ticks without repainting, so the caret stays hidden.
            if (m_cellNumber != null) {
                if (!m_cellNumber.changeChar()) {
                    if (m_caretShowing) {
                        m_caretShowing = false;
                    }
                    else {
                        return true;
                    }
                }
                else {
                    // When changeChar() is true with no current character the caret only toggles;
                    // with a current character it is committed: the caret steps right if inside
                    // the text, the old caret area is repainted and the model's value becomes the
                    // text.
                    if (m_cellNumber.getCurrentChar() == null) {
                        m_caretShowing = !m_caretShowing;                        
                    }
                    else {
	                    int length = getText().length();
	                    if (length > 0 && m_caretPosition < length) { 
	                        m_caretPosition++;
	                        repaint(r.x, r.y, r.width, r.height);
	                        // Recomputed after the step so the final repaint covers the new caret
	                        // position.
	                        r = getCaretRect();
	                    }
	                    updateText(m_cellNumber.getValue());
	                    m_cellNumber.forceChange();
	                    m_caretShowing = !m_caretShowing;
                    }
                }
            }
            else {
                m_caretShowing = !m_caretShowing;
            }
            // Only the caret rectangle is repainted, not the whole field.
            repaint(r.x, r.y, r.width, r.height);
            result = true;
        }
        else if (m_navTimerId != ThreadTimer.INVALID_ID && m_navTimerId == id && hasFocus()) {
        	// Delay branch: the tick after focusGained lifts repeat suppression and enables native
        	// navigation repeat.
        	setSuppressRepeat(false);
            NativeAccess.setAllowNavigationRepeat(true);
            result = true;
        }

        return result;
    }
	//=================================================================================
	//=================================================================================
	public Color getForeground() {
		// Focused colours follow the mode; an unfocused field that is not focus-traversable keeps
		// the inherited foreground, and other unfocused fields use the no-focus text colour.
		Color color = null;
		if (hasFocus()) {
		    switch (m_editMode) {
		        case PTextField.MODE_FOCUS_NAVIGATE:
		            color = GUIColor.getCOMBO_FOCUS_TEXT();
		            break;
		        case PTextField.MODE_LEFT_NAVIGATE:
		            color = GUIColor.getEDITFIELD_TEXT_LEFT_DELETE();
		            break;
		        default:
		            color = GUIColor.getEDITFIELD_TEXT_LEFT_NAVIGATION();
		            break;
		    }
		}
		else if (!isFocusTraversable()) {
		    color = super.getForeground();
		}
		else {
		    color = GUIColor.getEDITFIELD_NOFOCUS_TEXT();
		}
		return color;
	}
    //=================================================================================
    //=================================================================================
    protected void paintBackround(Graphics g) {
        // In MODE_FOCUS_NAVIGATE the inner area uses the outer colour, so the field shows one
        // colour; the editing modes show a distinct inner colour.
        Color colorOuter = null;
        Color colorInner = null;
        Dimension dim = getSize();
        if (hasFocus()) {
            switch (m_editMode) {
                case PTextField.MODE_FOCUS_NAVIGATE:
                    colorOuter = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    colorInner = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    break;
                case PTextField.MODE_LEFT_NAVIGATE:
                    colorOuter = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    colorInner = GUIColor.getEDITFIELD_FOCUS_INNER_BACKGROUND(); 
                    break;
                default:
                    colorOuter = GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND();
                    colorInner = GUIColor.getEDITFIELD_FOCUS_INNER_BACKGROUND();
                    break;
            }
        }
        else {
            colorOuter = GUIColor.getEDITFIELD_NOFOCUS_OUTER_BACKGROUND();
            colorInner = GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();
        }
        // The outline starts one pixel down and is two pixels shorter than the field.
        PComponent.outlineBackground(g, 0, 1, dim.width, dim.height - 2, colorOuter, colorInner);        
    }
    //=================================================================================
    //=================================================================================
    protected void paintForeground(Graphics g) {
        String dispString;
        int yOffset = 0;
        Dimension dim = getSize();
        if (m_textCurrentValue == null) {
            return;
        }
        Dimension strDim = getDisplayTextDim(m_textCurrentValue); 
        // Baseline centres the text vertically: for a field 30 high, text 14 high and maximum
        // descent 3, y is 15 + 7 - 3 = 19.
        yOffset = (dim.height / 2 + strDim.height / 2) - g.getFontMetrics().getMaxDescent();             
        Color textColor = getForeground();
        // Characters before m_textOffset are scrolled out and not drawn.
        if (m_textOffset > 0) {
            dispString = m_textCurrentValue.substring(m_textOffset);
        }
        else {
            dispString = m_textCurrentValue;
        }        
        if (m_echoChar == '\0') {
            // Text starts 6 pixels in, the same inset getPreferredSize adds.
            drawText(g, dispString, 3 + CARET_WIDTH, yOffset, textColor);
        }
        else {
            // Masked text shows one echo character per displayed character, so "abcd" with '*'
            // shows "****".
            String disp = "";
            while (disp.length() < dispString.length()) {
                disp += m_echoChar;
            }
            drawText(g, disp, 3 + CARET_WIDTH, yOffset, textColor);
        }
    }

    //=================================================================================
    // paint PComponent override
    //=================================================================================
    public void paint(Graphics g) {
        // Disabled fields skip the background but still draw their text.
        if (isEnabled()) {
            paintBackround(g);
        }
        paintForeground(g);

        // The caret appears only while focused, in the visible blink phase, and in one of the two
        // editing modes.
        if (hasFocus() && m_caretShowing && m_editMode > PTextField.MODE_FOCUS_NAVIGATE) {
            drawCaret(g, caretColor());
        }
    }

	//=================================================================================
	//=================================================================================
	protected Color caretColor() {
		// Editing modes have their own caret colours; any other mode uses the text colour.
		Color caretColor;
		switch (m_editMode) {
			case PTextField.MODE_LEFT_DELETE:
			    caretColor = GUIColor.getEDITFIELD_CARET_LEFT_DELETE();
			    break;
			case PTextField.MODE_LEFT_NAVIGATE:
			    caretColor = GUIColor.getEDITFIELD_CARET_LEFT_NAVIGATION();
			    break;
			default:
			    caretColor = getForeground();
			    break;
		}
		return caretColor;
	}
	//=================================================================================
	//=================================================================================
	protected void drawCaret(Graphics g, Color caretColor) {
		Rectangle r = getCaretRect();
		// Restores the previous graphics colour so later drawing is unaffected.
		Color c = g.getColor();
		g.setColor(caretColor);
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(c);
	}

    //=================================================================================
    //=================================================================================
    protected Dimension getDisplayTextDim(String strng) {
        Dimension dim;
        // With an echo character the width is that character's width times the string length, so 4
        // characters of a 7-pixel '*' give 28; the height is the echo character's.
        if (m_echoChar == '\0') {
            dim = super.getTextDim(strng);
        }
        else {
            dim = getTextDim("" + m_echoChar);
            dim.width *= strng.length();
        }        
        return dim;
    }
	//=================================================================================
	// Returns the caret rectangle for the current edit mode and text
	//=================================================================================
	protected Rectangle getCaretRect() {
		// Measures the visible text from m_textOffset to the clamped caret, so m_textOffset must
		// not exceed it; the caret x is 5 pixels plus that width.
		Dimension dim = getSize();
		
		// make sure m_caretPosition is valid
		int caretPosition = Math.min(m_textCurrentValue.length(), m_caretPosition);
		Dimension dim2 = getDisplayTextDim(m_textCurrentValue.substring(m_textOffset, caretPosition));
		
		// height without descender
		int caretHeight = dim2.height - (dim2.height / 3);
		Rectangle r = null; 
		
		switch (m_editMode) {
		case PTextField.MODE_LEFT_NAVIGATE:
		    // Navigate mode draws a vertical bar CARET_WIDTH wide, centred and lifted 2 pixels: in
		    // a 30-pixel field with caretHeight 10, y = 15 - 5 - 2 = 8.
		    r = new Rectangle(0, 0, CARET_WIDTH, caretHeight);
		    r.x = 5 + dim2.width;
		    r.y = ((dim.height / 2) - (caretHeight / 2)) - 2;
		    break;
		
		default:
		// MODE_LEFT_DELETE and other modes: underline caret
		    int offsetW = getTextDim(BASE_CHAR_WIDTH).width;
		    r = new Rectangle(0, 0, offsetW, CARET_WIDTH);
		    r.x = 5 + dim2.width;
		    r.y = (dim.height/2) + (caretHeight/2 - CARET_WIDTH);
		    break;
		    
		}
		return r;
	}
    //=================================================================================
    //=================================================================================
    private int CurrentValueLength() {

        // Counts character places for the m_maxChars limit: characters with code 0 or less, or 126
        // and above, count twice.
        if (m_textCurrentValue == null) {
            return 0;
        }

        int charPlaceCount = 0;

        // For "ab~é" the count is 1 + 1 + 2 + 2 = 6.
        for (int idx = 0; idx < m_textCurrentValue.length(); idx++) {
            char ch = m_textCurrentValue.charAt(idx);
            charPlaceCount++;
            if (((int) ch <= 0) || ((int) ch >= 126)) {
                charPlaceCount++;
            }
        }

        return charPlaceCount;
    }

	//=================================================================================
	//=================================================================================
    public int getCaretPosition() {
        return m_caretPosition;
    }
    //=================================================================================
    //=================================================================================
    public void setCaretPosition(int newPosition) {
        setCaretPosition(newPosition, true);
    }

	//=================================================================================
	//=================================================================================
    public void setCaretPosition(int newPosition, boolean repaint) {
        int length = m_textCurrentValue.length();
        int offset = m_textOffset;
        Rectangle r = null;
        
        // The old caret rectangle is taken before anything moves so a partial repaint can cover
        // both positions; skipped when the caret lies past the text.
        if (m_caretPosition <= length && repaint) {
            r = getCaretRect();
        }

        // An out-of-range position leaves the caret unchanged, but the scroll offset is still
        // recomputed and the field repainted.
        if (newPosition < 0 || newPosition > length) {
            // keep current value
        }
        else {
        	m_caretPosition = newPosition;
        }
        updateTextOffset();
        if (repaint) {
            // Partial repaint only when the offset is unchanged and the caret ends at the text
            // end: a strip from old x minus two caret widths to new x plus two, so old x 50, new x
            // 58 and width 8 give x 34 and width 40; otherwise the whole field.
            if (r != null && offset == m_textOffset && m_caretPosition == length) {
                Dimension dim = getSize();
                Rectangle r2 = getCaretRect();
                int minx = r.x - 2 * r2.width;
                repaint(minx, 0, r2.x + 2 * r2.width - minx, dim.height);
            }
            else {
                repaint();
            }
        }
    }
	//=================================================================================
	//=================================================================================
    protected boolean updateTextOffset() {
        // Resets the offset to 0 and returns true when the field has no width or the text is
        // empty; otherwise returns whether the text overflows.
        Dimension dim = getSize();
        int length = m_textCurrentValue.length();
        Dimension strDim = getDisplayTextDim(m_textCurrentValue);
        
        m_textOffset = 0;

        if (dim.width == 0 || length == 0) {
            return true;
        }
        
        // Average character width; avail leaves room for the inset, the caret and two characters.
        int charWidth = strDim.width/length;
        int avail = getSize().width - (3 + CARET_WIDTH + 2 * charWidth);
        boolean result = false;
        // On overflow with the caret past the start, the offset advances until the text from
        // offset to caret fits: field 100 wide, 20 characters measuring 200 give width 10 and
        // avail 74, so caret 20 needs offset 13 (70 pixels).
        if (avail < strDim.width) {
            result = true;
            if (m_caretPosition == 0) {
                m_textOffset = 0;
            }
            else {            	
                m_textOffset = 0;
                // Also clamps the caret to the text length as a side effect.
                m_caretPosition = Math.min(m_textCurrentValue.length(), m_caretPosition);
                strDim = getDisplayTextDim(m_textCurrentValue.substring(m_textOffset, m_caretPosition));
                while (avail < strDim.width && m_textOffset < m_caretPosition) {
                    m_textOffset++;
                    strDim = getDisplayTextDim(m_textCurrentValue.substring(m_textOffset, m_caretPosition));
                }
                // The offset never reaches the caret, so one character left of a caret past the
                // start stays visible.
                if (m_textOffset >= m_caretPosition) {
                    m_textOffset = Math.max(0, m_caretPosition - 1);
                }
            }
        }        
        return result;
    }
	//=================================================================================
	//=================================================================================
    public String getText() {
        return m_textCurrentValue;
    }
	//=================================================================================
	//=================================================================================
    public void setText(String strng) {
        // null becomes empty text and always goes on to notify, even if the text was already
        // empty; an equal string returns at once.
        if (strng == null) {
            strng = "";
        }
        else if (m_textCurrentValue.equals(strng)) {
            return;
        }
        m_textCurrentValue = strng;
        // Caret goes to the end, so "abc" puts it at 3.
        setCaretPosition(m_textCurrentValue.length());
        
        // updateText sees the same value here, so it only resyncs the cell model; listeners are
        // notified once by the next call.
        updateText(m_textCurrentValue);
        updateTextListeners();
    }
	//=================================================================================
	//=================================================================================
    public void updateText(String strng) {
        // Stores the text without moving the caret or repainting; callers keep the caret in range.
        String oldStr = m_textCurrentValue;
        m_textCurrentValue = strng;
        
        if (m_cellNumber != null) {
            int length = m_textCurrentValue.length(); 
            // The cell model is split at the caret, so "12345" with caret 2 gives "12" and "345";
            // a caret at the end or an empty text gives the whole text and an empty tail.
            if (length > 0 && m_caretPosition < length) {
                String beforeCaret = m_textCurrentValue.substring(0, m_caretPosition);
                String afterCaret = m_textCurrentValue.substring(m_caretPosition);
                m_cellNumber.setValue(beforeCaret, afterCaret);
            }
            else {
	            m_cellNumber.setValue(m_textCurrentValue, "");
	        }
            m_cellNumber.forceChange();
        }
        // Listeners hear only real changes.
        if (!oldStr.equals(m_textCurrentValue)) {
            updateTextListeners();
        }
    }
	//=================================================================================
	//=================================================================================
    public boolean echoCharIsSet() {
        if (m_echoChar == '\0') {
            return false;
        }
        else {
            return true;
        }
    }
	//=================================================================================
	//=================================================================================
    public char getEchoChar() {
        return m_echoChar;
    }
     
	//=================================================================================
	//=================================================================================
    public void setEchoChar(char c) {
        // A non-zero echo character drops the cell model; setting '\0' again does not bring it
        // back.
        m_echoChar = c;
        repaint();
        if (m_echoChar != '\0') {
            m_cellNumber = null;
        }        
    }
    
    //=================================================================================
    //=================================================================================
    protected synchronized void processKeyEvent(KeyEvent e) {
        // Only released keys edit; other key events go straight to the inherited handler.
        if (e.getID() == KeyEvent.KEY_RELEASED) {
            boolean leftCellDelete = false;
            
            // Letters, digits and VALID_CHARS reach the inherited handler first, which can consume
            // them; otherwise typing in MODE_FOCUS_NAVIGATE enters MODE_LEFT_DELETE before the
            // character is inserted.
            if (isValidChar(e)) {
                // at this point we have a char key, not a cursor handler... 
            	super.processKeyEvent(e);
            	
                if (!e.isConsumed()) {
                    if (PTextField.MODE_FOCUS_NAVIGATE == m_editMode ) {
                    	setMode(PTextField.MODE_LEFT_DELETE);
                    }
                    
                    handleAsciiKey(e);  // alphaNumeric chars including the '.'
                }
            } // if alphabetic chars
            else{
                
                // In MODE_LEFT_DELETE an unmodified left arrow is rewritten to backspace for
                // handleControlKey and then restored, so the inherited handler and m_keyCodeLast
                // still see VK_LEFT.
                if (e.getKeyCode() == KeyEvent.VK_LEFT && e.getModifiers() == 0 && m_editMode == PTextField.MODE_LEFT_DELETE) {
                	e.setKeyCode(KeyEvent.VK_BACK_SPACE);
                    leftCellDelete = true;
                }
            
                // Backspace in MODE_FOCUS_NAVIGATE enters editing through setMode(-1), which
                // becomes MODE_LEFT_DELETE, and is then handled as a deletion.
                if (PTextField.MODE_FOCUS_NAVIGATE == m_editMode && e.getKeyCode() == KeyEvent.VK_BACK_SPACE ) {
                	setMode(-1);
                }
                
                // do not allow left nav when in select mode                
                if (PTextField.MODE_FOCUS_NAVIGATE != m_editMode) {
                    // Control keys are ignored while in MODE_FOCUS_NAVIGATE; handleControlKey may
                    // consume the event before the inherited handler sees it.
                    handleControlKey(e);    // handle non-alphNumeric chars including period and arrow keys (left, right)                    
                    if (leftCellDelete) {
                        e.setKeyCode(KeyEvent.VK_LEFT);
                    }
                }               
                
                super.processKeyEvent(e);
            } // if not a char key                
            // Recorded for every released key, valid or not.
            m_keyCodeLast = e.getKeyCode();	
        } // if KEY_RELEASED
        else {
            super.processKeyEvent(e);
        }
    }

	
	//=================================================================================
	//=================================================================================
    protected void onAction(String value) {
        // Action cycles modes: MODE_FOCUS_NAVIGATE enters MODE_LEFT_DELETE through -1 and the two
        // editing modes swap; MODE_NOFOCUS is unchanged.
        switch (m_editMode) {
            case PTextField.MODE_FOCUS_NAVIGATE:

            	setMode(-1);
            	
            	break;
            case PTextField.MODE_LEFT_NAVIGATE:
                setMode(PTextField.MODE_LEFT_DELETE);
                break;
            case PTextField.MODE_LEFT_DELETE:
                setMode(PTextField.MODE_LEFT_NAVIGATE);
                break;
            default:
                break;
        }
        super.onAction(value);
    }


	//=================================================================================
	//=================================================================================
	public void update(Message message) {

		// Only remote button presses are handled; messages without a payload are ignored.
		switch (message.getIdentifier()) {
	        
		    case MessageConstants.REMOTEBUTTON_PRESS: {
		    	ButtonPressed msgPayload = (ButtonPressed) message.getPayload();
		    	if (msgPayload == null) 
					break;
	
				// A repeat is offered to onButtonRepeat first; when it returns true nothing else
				// happens for this message.
				if (msgPayload.isRepeated()) {
					boolean handleIt = onButtonRepeat(msgPayload);
					if (handleIt)
						break;
				}
				
				switch (msgPayload.getButtonFunction()) {
					case 6 : // Back
						handleBackButton(message);
						break;
					default:
						break;
					}
				break;
			}
			
			default:
				break;
		}
        
    }
	
	//=================================================================================
	//=================================================================================
	protected void handleBackButton(Message message) {
	   
		// Outside editing the message is posted on to MessageRegistrar; while editing the press
		// only returns to MODE_FOCUS_NAVIGATE and is not passed on.
		switch (m_editMode){
			case  PTextField.MODE_NOFOCUS: 
			case  PTextField.MODE_FOCUS_NAVIGATE: {				
				MessageRegistrar.getInstance().post(message);
				break;
			}
			default:
				setMode(PTextField.MODE_FOCUS_NAVIGATE);
				break;				
		}
		
	}
	
	//=================================================================================
	//=================================================================================
	protected boolean onButtonRepeat(ButtonPressed buttonPayload){
        
		boolean handleIt = false;
		
		// Marks the repeat so the next backspace in handleControlKey is skipped.
		m_brepeated = true;
        
        switch (buttonPayload.getKeyCode()){
	        
	        // Left counts only in MODE_LEFT_DELETE, where it deletes; in other modes it breaks out
	        // without touching the counter.
	        case KeyEvent.VK_LEFT :
				
				if (m_editMode != PTextField.MODE_LEFT_DELETE)
					break;
						
	        case KeyEvent.VK_DELETE	:
		        
	        	// The first two repeats stamp the time and count up; later ones are swallowed, and
	        	// a repeat more than 1600 ms after the last stamp clears the text: with repeats at
	        	// 0 and 200 the stamp is 200, so one at 1850 clears and resets counter and stamp.
	        	if (m_repeatCount > 1){
	       			
	        		doNotRepaintParent();
	        		
	        		if ((System.currentTimeMillis() - m_timeStampQuickDelete) > 1600){
	       			
	        			lockScreen(true);
	        		
	        			// Clearing goes through setText, so listeners are notified and the caret
	        			// goes to 0.
	        			setText("");
	        			repaint();
	        			
	        			lockScreen(false);
	        		
	        			m_repeatCount = 0;
	        			m_timeStampQuickDelete = 0;
	        		}
	        		
	        		handleIt = true;
				}
	       		else{
	        		m_timeStampQuickDelete = System.currentTimeMillis();
	    			m_repeatCount++;
	    		}
		        break;
	        
	       default:
	    	   // Any other repeated button restarts the count.
	    	   m_repeatCount = 0;
	    	   break;
        
        }
        
        return(handleIt);
        
	}
	
	
	//=================================================================================
	//=================================================================================
    public static final boolean isValidChar(KeyEvent e) {
        // Accepts letters and digits or an exact match in VALID_CHARS; whitespace is not accepted,
        // so space reaches handleControlKey.
        int length = VALID_CHARS.length;
        boolean result = false;
        char c = e.getKeyChar();
        
        if (e.isActionKey()) {
            result = false;
        }

        if (Character.isLetterOrDigit(c)) {
            return true;
        }

        for (int i = 0; i < length && !result; i++) {
            result = c == VALID_CHARS[i];
        }
        return result;
    }

	
	//=================================================================================
	//=================================================================================
    public void handleAsciiKey(KeyEvent e) {
        boolean addChar = false;

        // Weighted count from CurrentValueLength, so characters outside the plain range use up
        // m_maxChars twice as fast.
        int strCount = CurrentValueLength();

        if (strCount < m_maxChars) {
            addChar = true;
        }
        else if (m_cellNumber != null) {
            // At the limit the cell model may still take a key when changeChar() is false and the
            // key's character equals m_keyCodeLast.
            if (strCount >= m_maxChars && !m_cellNumber.changeChar() ) {
                if (e.getKeyChar() == m_keyCodeLast) {
                	addChar = true;
                }
            }
        }
        if (addChar) {
            char c = e.getKeyChar();
            // Multi-tap path, taken when the model is on and getLookupIndex finds the character.
            int index = m_cellNumber == null ? -1 : CellPhoneNumberText.getLookupIndex(c);

            if (index != -1) {
                String str = m_cellNumber.handleDigit(index);
                // A result longer than m_maxChars is dropped and the model reset to the current
                // text; otherwise it is assigned straight to the field rather than through
                // updateText.
                if (str.length() > m_maxChars) {
                    m_cellNumber.setValue(m_textCurrentValue, "");
                    m_cellNumber.forceChange();
                }
                else {
	                m_textCurrentValue = str;
	            }
	            // Caret goes to the length of the model's base, bracketed by lockScreen(true) and
	            // lockScreen(false).
	            int offset = m_cellNumber.getBase().length(); 
	            lockScreen(true);
	            setCaretPosition(offset);
	            lockScreen(false);	            
	            e.consume();
            }
            else {
                String str = "";
                // With the cell model on, the pending character is committed first, and the caret
                // steps right when no post is pending.
                if (m_cellNumber != null) {
                    String current = m_cellNumber.getCurrentPost();
                    if (current == null || current.length() == 0) {
                        setCaretPosition(m_caretPosition + 1);
                    }
                    updateText(m_cellNumber.getValue());
                    m_cellNumber.forceChange();
                }
                // Inserts before the caret, so "abd" with caret 2 and 'c' gives "abcd" with caret
                // 3.
                if (m_textCurrentValue.length() >= m_caretPosition) {
                    str = m_textCurrentValue.substring(0, m_caretPosition);
                }
                str += c;
                if (m_caretPosition < m_textCurrentValue.length()) {
                    str += m_textCurrentValue.substring(m_caretPosition);
                }
                updateText(str);
                setCaretPosition(m_caretPosition + 1);
                // The second updateText resyncs the cell model split at the new caret; the text is
                // unchanged, so listeners are not told again.
                updateText(m_textCurrentValue);
                
                e.consume();
            }
        }
    }
	
	
	//=================================================================================
	//=================================================================================
    protected void handleControlKey(KeyEvent e) {
        // Keys are consumed only where cnsm is set; unconsumed keys reach the inherited handler in
        // processKeyEvent.
        boolean cnsm = false;
        int position = getCaretPosition();
        int length = getText().length();

        switch (e.getKeyCode()) {
	        case KeyEvent.VK_SPACE :
	            // intentionally drop through
	        case KeyEvent.VK_PERIOD :
	            
	        	// Space and period insert only when the previous released key differed, so a
	        	// second one in a row is dropped; they then fall through unconsumed like up, down
	        	// and enter.
	        	if (m_keyCodeLast != e.getKeyCode()) {
	                handleAsciiKey(e);			   
	            }

	        case KeyEvent.VK_DOWN:
	        case KeyEvent.VK_UP:
	        case KeyEvent.VK_ENTER : {
	        	
	        	break;
	        }
	        
	        case KeyEvent.VK_BACK_SPACE :
		        
	        	// Backspace on empty text only resets the quick-delete state; otherwise it deletes
	        	// unless m_brepeated is set. It is always consumed and clears m_brepeated.
	        	if (length == 0)
					checkForQuickDelete();		        
				else if (!m_brepeated) {
		        	handleBackspace(e);
		        }

				if(m_cellNumber != null)
					m_cellNumber.forceChange();
				
	        	m_brepeated = false;
				cnsm = true;
	        	break;
	        	
	        case KeyEvent.VK_DELETE :
	        
	        	// Delete on empty text after a counted remote repeat resets the quick-delete state
	        	// and, since checkForQuickDelete returns false, stays unconsumed; otherwise the
	        	// character at the caret is removed.
	        	if (length == 0 && m_timeStampQuickDelete > 0)
					cnsm = checkForQuickDelete();
	        	else
	        		handleDelete();
	        	
	        	if (m_cellNumber != null) {
                    m_cellNumber.forceChange();
                }
	        	
	        	break;
	        	
	        case KeyEvent.VK_END :
	            // End and Home move the caret and resync the cell model; End does nothing when
	            // already at the end.
	            if (m_caretPosition < m_textCurrentValue.length()) {
	                setCaretPosition(m_textCurrentValue.length());
	                if (m_cellNumber != null) {
	                    m_cellNumber.forceChange();
	                    updateText(m_textCurrentValue);
	                }
                }
	            break;
	            
	        case KeyEvent.VK_HOME :
	        	setCaretPosition(0);
	        	if (m_cellNumber != null) {
                    m_cellNumber.forceChange();
                    updateText(m_textCurrentValue);
                }
	        	break;
	        	
	        case KeyEvent.VK_LEFT :
	                        
	        	if (length == 0) 
					break;
	
	            // At the start a left arrow is consumed unless the previous key was also left, so
	            // a second one in a row passes on unconsumed.
	            if (position == 0) {
	                if (m_keyCodeLast != KeyEvent.VK_LEFT) {
	                    cnsm = true;
	                }
	            }
	            else {
	                cnsm = true;
	                m_caretShowing = true;
	                int textOffset =  m_textOffset;
	                Rectangle r = getCaretRect();
	                // Moved without repaint; when the scroll did not change only the strip from
	                // the new caret minus its width to the old caret's right edge is repainted.
	                setCaretPosition(m_caretPosition - 1, false);
	                if (textOffset == m_textOffset) {
	                	Rectangle r2 = getCaretRect();
	                    int minx = r2.x - r2.width;
	                    repaint(minx, 0, r.x + r.width - minx, getSize().height);
	                }
	                else {
	                    repaint();
	                }
	                if (m_cellNumber != null) {
	                    updateText(m_cellNumber.getValue());
	                    m_cellNumber.forceChange();
	                }
	            }
	            break;
	            
	        case KeyEvent.VK_RIGHT :

	        	if (length == 0) 
					break;

	            // Right at the end with auto append on: nothing at m_maxChars length; otherwise,
	            // when the last character is not ':' or '.', a separator is typed, so "192"
	            // becomes "192.", or ':' with VK_SEMICOLON when BigBadMama.isDotIPAddress returns
	            // true for the text.
	            if ((position == length) && m_autoAddPeriod) {
					if (length == m_maxChars) // no more character allowed
					    break;

	                if (length > 0) {
						KeyEvent periodKey = null;
						String postFix;
						int code;
						int modifiers;
						char previousChar = m_textCurrentValue.charAt(length - 1);
						if (POSSIBLE_RIGHT_ARROW_CHARS.charAt(0) != previousChar
						    && POSSIBLE_RIGHT_ARROW_CHARS.charAt(1) != previousChar ) {  

						    postFix = ".";
						    code = KeyEvent.VK_PERIOD;
						    modifiers = 0;

	                   		if(BigBadMama.isDotIPAddress(m_textCurrentValue)) {
							    postFix = ":";
							    code = KeyEvent.VK_SEMICOLON;
							    modifiers = 16;
	                   		}

							periodKey =  new KeyEvent(this, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), modifiers, code, postFix.charAt(0) );
							// The synthetic key goes through isValidChar and handleAsciiKey, so
							// the usual limit and cell-model rules apply.
							processKeyEvent(periodKey);  
							cnsm = true;
	                    }
	                }
	                
	                else {
	                    if (m_keyCodeLast != KeyEvent.VK_RIGHT) {
	                        cnsm = true;
	                    }
	                }
	            }
	            
	            // not last character
	            else if (position != length) {
	                // Not at the end: steps right with the same partial repaint as left, mirrored.
	                cnsm = true;
	                m_caretShowing = true;
	                int textOffset =  m_textOffset;
	                Rectangle r = getCaretRect();
	                setCaretPosition(m_caretPosition + 1, false);
	                if (textOffset == m_textOffset) {
	                	Rectangle r2 = getCaretRect();
	                    int minx = r.x - r.width;
	                    repaint(minx, 0, r2.x + r2.width - minx, getSize().height);
	                }
	                else {
	                    repaint();
	                }
	                if (m_cellNumber != null) {
	                    updateText(m_cellNumber.getValue());
	                }
	            }
	            
	            break;
	        default :
	            // Any other key is consumed here.
	            cnsm = true;
	            break;
        } // switch
        if (cnsm) {
            e.consume();
        }
    }
    //=================================================================================
    //=================================================================================
   protected boolean checkForQuickDelete() {
       // Resets the repeat count and stamp, and always returns false.
       boolean handled = false;
       m_timeStampQuickDelete = 0;
       m_repeatCount = 0;
       
       return(handled);
   }
   //=================================================================================
   // 
   //=================================================================================
   public void handleDelete() {
       // Removes the character at the caret and leaves the caret in place, so "abc" with caret 1
       // becomes "ac"; nothing happens at the end.
       if (m_caretPosition < m_textCurrentValue.length()) {
           String strFront = m_textCurrentValue.substring(0, m_caretPosition);
           updateText(strFront + m_textCurrentValue.substring(m_caretPosition+1));
           repaint();
       }
   }
   
   //=================================================================================
   //=================================================================================
   private void handleBackspace(KeyEvent e) {
       // Any backspace restarts quick-delete counting.
       m_timeStampQuickDelete = 0;
       m_repeatCount = 0;
       int strCount = m_textCurrentValue.length();
       // Removes the character before the caret, so "abc" with caret 3 becomes "ab" with caret 2;
       // caret 0 does nothing.
       if (m_caretPosition > 0 && m_caretPosition <= strCount) {
           String str = m_textCurrentValue.substring(0, m_caretPosition - 1);
           if (m_caretPosition < m_textCurrentValue.length()) {
               str += m_textCurrentValue.substring(m_caretPosition);
           }
           e.consume();
           // At the end with no scroll, the caret moves before updateText so the cell split uses
           // the new caret, and only the strip from the new caret minus its width to 4 pixels past
           // the old caret is repainted.
           if (m_caretPosition == strCount && m_textOffset == 0) {  
               Rectangle r = getCaretRect();
               setCaretPosition(m_caretPosition - 1, false);
               updateText(str);
               Rectangle r2 = getCaretRect();
               int minx = r2.x - r2.width;
               int w = (r.x + r.width - minx) + 4;
               doNotRepaintParent();
               
               lockScreen(true);
               repaint(minx, 0, w, getSize().height);
               lockScreen(false);               
               
           }
            // not last character
           else {
               setCaretPosition(m_caretPosition - 1, false);
               updateText(str);
               repaint();
           }
       }
   }
   /**
    * Read by focusGained, so it takes effect on the next focus gain.
    */
   public void setQuickDeleteRequired(boolean required){
	   m_quickDeleteRequired = required;
   }
}
