package rallavex.keyboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.control.PComponent;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.locale.ChineseSimplified;
import rallavex.message.IMessageListener;
import rallavex.message.Message;

/**
 * Keyboard panel for Chinese pinyin input. Typed letters build a pinyin string, candidate
 * characters are paged six at a time on a row of keys, and a mode key switches to plain English
 * passthrough.
 */
public class PKeyPanel_ZH extends PKeyPanel implements KeyListener , IMessageListener
{
	public static class KeyboardTextField extends PTextField
	{
		private final PKeyPanel_ZH	owner;

		/**
		 * @param pKeyPanel
		 */
		public KeyboardTextField(PKeyPanel_ZH pKeyPanel)
		{
			// Kept only as a reference to the panel that created this field.
			owner = pKeyPanel;
			setDoNotRepaintParent(false);
			setModeDefaultOnFocusGained(2);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see rallavex.control.PComponent#getForeground()
		 */
		@Override
		public Color getForeground()
		{
			return GUIColor.asConstant("TitleText");
		}

		/**
		 * @see rallavex.control.PComponent#paintBackround(java.awt.Graphics)
		 */
		protected void paintBackround(Graphics g)
		{
			Dimension d;

			d = getSize();
			PComponent.outlineBackground(g,
					0,
					1,
					d.width,
					d.height - 2,
					GUIColor.asConstant("NoVideoBleed"),
					GUIColor.asConstant("NoVideoBleed"));
		}
	};
	/**
	 * Background image file name for the keyboard frame.
	 */
	private static final String	BACKGROUND_IMAGE	= "keyboard_frame.png";
	
	private final static int HELP_EDIT_SPACING = 5;

	/**
	 * Upper bound on Chinese characters; read elsewhere in the package.
	 */
	static final int MAX_NUM_ZH_CHAR = 10;
	
	/**
	 * Number of candidate keys, ROW_ZH indices 1 to 6; showCharsPage and the page arithmetic
	 * depend on this matching ROW_ZH.
	 */
	private static final int NUMBER_OF_CHARS_PER_PAGE = 6;
    /**
     * Index positions in ROW_ZH and m_zhKeys for the paging keys; ROW_ZH.length - 2 is also used
     * for the right key.
     */
    private static final int PAGE_LEFT_KEY_INDEX = 0;
    private static final int PAGE_RIGHT_KEY_INDEX = 7;

	// Keys of the Chinese candidate row: page left, six characters, page right, mode switch
	static final int[] ROW_ZH = {
		KeyEvent.VK_LEFT,
		KeyEvent.VK_A,
		KeyEvent.VK_B,
		KeyEvent.VK_C,
		KeyEvent.VK_D,
		KeyEvent.VK_E,
		KeyEvent.VK_F,
		KeyEvent.VK_RIGHT,
		KeyEvent.VK_MODECHANGE
	};
	// Text field holding the pinyin input
	private PTextField m_textFieldKeyboard;

	// External textfield to paste keys onto
	private	PTextField						m_textFieldOrg;

	
	private boolean	m_bCapslocks = false;// Caps lock on
	
	private PKeyPanel 					m_keyPanel;
	/**
	 * Starts as a one-element array rather than null so the guard in setupKeys lets the row be
	 * built; setupKeys replaces it with ROW_ZH.length keys.
	 */
	private PKey[]                      m_zhKeys = {null};
	private Component                   m_defaultFocus;

	private String m_zhChars = null;
	private int m_pageNumber = 0;
    private int m_numberOfPages = 0;
    /**
     * When false, every key event is forwarded unchanged to m_keyListener.
     */
    private boolean m_bChineseMode = true;

	/**
	 * Constructor
	 */
	public PKeyPanel_ZH()
	{
		// Create keyboard
		super(); 
		// The English panel supplies the letter keys and the font; its key events come back to
		// this class through setKeyListener.
		m_keyPanel = new PKeyPanel_EN();
		Font font = m_keyPanel.getFont();
		this.setFont(font);
		m_textFieldOrg = null;
	 
		// textfield in the keyboard
		m_textFieldKeyboard = new KeyboardTextField(this);
		m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
		m_textFieldKeyboard.setBackground(null);
		m_textFieldKeyboard.setFont(font);
		m_textFieldKeyboard.setText(null);
		m_textFieldKeyboard.setMaxChar(128);
		m_textFieldKeyboard.setFocusTraversabled(false); //no need for traversable
		m_textFieldKeyboard.setCaretPosition(0);
		
		m_keyPanel.setKeyListener(this);
		m_defaultFocus = m_keyPanel;

		Dimension dimText = m_textFieldKeyboard.getPreferredSize();
		setLayout(null);
		Dimension size = getPreferredSize();
		int h1 = 0;
		m_textFieldKeyboard.setLocation(0, h1);
		m_textFieldKeyboard.setSize(100, dimText.height);
		// The pinyin field sits at the top, and the English panel is placed below it at h3. The
		// larger screens get a 40 pixel gap and a wider panel.
		int h3 = h1;
		if (ScreenSetting.getFullScreenSize() == ScreenSetting.VGA_1024X768) {
			h3 = h1 + (dimText.height + HELP_EDIT_SPACING + 40);
			m_keyPanel.setSize(800, size.height - (h3 + 5) + 30);
			
		} else if (ScreenSetting.getFullScreenSize() == ScreenSetting.HDTV_720P) {
		    h3 = h1 + (dimText.height + HELP_EDIT_SPACING + 40);
	        m_keyPanel.setSize(800, size.height - (h3 + 5) +40);
		} else {
			h3 = h1 + (dimText.height + HELP_EDIT_SPACING + 5);
			m_keyPanel.setSize(500, size.height - (h3 + 5));
		}
		m_keyPanel.setLocation(0, h3);
		
		m_keyPanel.setupKeys();
		this.add(m_textFieldKeyboard);
		this.add(m_keyPanel);
		// The pinyin field was just cleared, so this applies auto-capitalisation to the English
		// panel at start.
		if(0 == m_textFieldKeyboard.getText().length())
        	m_keyPanel.setAutoCap();
        m_keyPanel.setModifiers(0);
	}
	
	public void setSize(Dimension dim)
    {
		super.setSize(dim);
    }

	public void requestFocus()
	{
		// Make sure text field has the focus
		m_textFieldKeyboard.focusGained(null);
		m_defaultFocus.requestFocus();
	}

	public void paint(Graphics g)
	{
		super.paint(g);
	}

	/**
	 * Return keyboard popup dimension
	 * @return
	 */
	public final static Dimension getPopupPreferredSize()
	{
		Dimension size;

		// Get the default size
		size = PopupFrame.getInstance().getPopupDim();
		size.width = PopupFrame.getInstance().getMaxSize().width;

		// Exit
		return size;
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = null;

		dim = super.getPreferredSize();

		// Exit
		return dim;
	}
	

	/**
	 * Override removeAll so that the organgial text field will be update.
	 */
	
	public void removeAll(){
		updateOrginalTextField();
		super.removeAll();
	}
	
	/**
	 * Copy the local text to Organial Text Field;
	 */
	public void updateOrginalTextField(){
	}
	

	// IMessageListener
	public void update(Message messg)
	{
	}

	public void keyTyped(KeyEvent e)
	{
		this.addKeyEvent(e);
	}

	public void keyPressed(KeyEvent e)
	{
		this.addKeyEvent(e);
	}

	public void keyReleased(KeyEvent e)
	{
		this.addKeyEvent(e);
	}
	
	/**
	 * Pressed, typed and released events all arrive here and are forwarded as keyReleased, so a
	 * listener may see one key more than once.
	 */
	private void addKeyEvent(KeyEvent e){
		
		if(!m_bChineseMode){
			//means this is on the English Mode
			if(m_keyListener != null){
				m_keyListener.keyReleased(e);
			}
			return;
		}
		//words to be shown in the text field
		switch (e.getKeyCode()) {
			// Backspace edits the pinyin when there is any; otherwise it is forwarded to delete in
			// the target.
			case KeyEvent.VK_BACK_SPACE :{
				 handleBackSpacePressed(e);
				 break;
			}
	        case KeyEvent.VK_ENTER :{
	        	done();
	        	break;
	        }
			// '#' and '*' are passed on like the digits
			case '#':
			case '*':
			case KeyEvent.VK_0:
			case KeyEvent.VK_1:
			case KeyEvent.VK_2:
			case KeyEvent.VK_3:
			case KeyEvent.VK_4:
			case KeyEvent.VK_5:
			case KeyEvent.VK_6:
			case KeyEvent.VK_7:
			case KeyEvent.VK_8:
			case KeyEvent.VK_9:
			{
				if (m_keyListener != null) {
                        m_keyListener.keyReleased(e);
                }
				break;
			}
			// Any other key is added to the pinyin and the candidates are looked up again.
			default:{
				//handle the chinese input. 
				m_textFieldKeyboard.handleKeyPressed(e);
				updateChineseKeys(m_textFieldKeyboard.getText());
				break;
			}
		}
		
	}
	
	private void handleModeChange()
	{
		int i=0;
			if(m_bChineseMode){
				m_bChineseMode = false;
				// The loop runs the same clear ROW_ZH.length - 1 times; one call has the same
				// effect.
				for(i=0;i<ROW_ZH.length-1;i++){
					updateChineseKeys(null);
				}
				// The mode key shows the mode it switches to, not the current one.
				m_zhKeys[ROW_ZH.length-1].setBackground("key_cell", "CH", "CH");
				m_zhKeys[ROW_ZH.length-1].repaint();
			}else{
				m_bChineseMode = true;
				for(i=0;i<ROW_ZH.length-1;i++){
					String histogramMaxValues = "\u7528\u62fc\u97f3\u8f93\u4e2d\u6587";
					// Only indices 1 to 6 get a character, charAt(0) to charAt(5), so the string
					// must hold at least six characters.
					for(int j=0; j<ROW_ZH.length; j++)
					{
						if(j != 0 && j != ROW_ZH.length -2 && j != ROW_ZH.length - 1)
							m_zhKeys[j].setKeyCode(histogramMaxValues.charAt(j-1));
					}
				}
				
				m_zhKeys[ROW_ZH.length-1].setBackground("key_cell", "EN", "EN");
				m_zhKeys[ROW_ZH.length-1].repaint();
			}
	}
	
	private void handleBackSpacePressed(KeyEvent event){
		if(m_textFieldKeyboard.getText().length() != 0){
			m_textFieldKeyboard.handleKeyPressed(event);
			updateChineseKeys(m_textFieldKeyboard.getText());
		}else{
			if(m_keyListener != null){
                m_keyListener.keyReleased(event);
			}
		}
	}

	/**
	 * Handle keyboard events for this dialog
	 * @param	event			The keyboard event
	 */
	public void actionPerformed(ActionEvent event)
	{
		PKey 	key;
		KeyEvent keyEvent;
		
		// Get the pressed key
		key = (PKey) event.getSource();
		keyEvent = key.getEvent();
		
		switch(keyEvent.getKeyCode()){
			case KeyEvent.VK_0:
			case KeyEvent.VK_1:
			case KeyEvent.VK_2:
			case KeyEvent.VK_3:
			case KeyEvent.VK_4:
			case KeyEvent.VK_5:
			case KeyEvent.VK_6:
			case KeyEvent.VK_7:
			case KeyEvent.VK_8:
			case KeyEvent.VK_9:
			case '*':
	        case '#':{
				break;
			}
			case KeyEvent.VK_LEFT:{
				charsPageLeft();
				break;
			}
			// Move the page right
			case KeyEvent.VK_RIGHT:
			{
				charsPageRight();
				break;
			}
			// Switch between Chinese and English input
			case KeyEvent.VK_MODECHANGE:{
				handleModeChange();
				break;
			}
			// A normal key goes to the parent panel's handling, then the pinyin buffer is reset.
			default:{
				super.actionPerformed(event);
				m_textFieldKeyboard.setText("");
				break;
			}
			
		}
		
		// Exit
		return;
	}
	
	/**
	 * update the chinese keys according to the current string of m_textFieldKeyboard
	 */
	private void updateChineseKeys(String s){
		PKey tmp;
		tmp = null;
		if(s == null || s.length() == 0){
			m_zhChars  = null;
			m_pageNumber = 0;
		    m_numberOfPages = 0;
		}else{
			s = s.toLowerCase();
			//add the ZH words to the keys
			m_zhChars = ChineseSimplified.getInstance().getPinyinInput().getFullPinyinMatches(s);
			if(m_zhChars != null){
	            // Ceiling division: 13 candidates give 13 / 6 = 2 plus 1 for the remainder, so 3
	            // pages. Any new lookup returns to page 0.
	            m_numberOfPages = m_zhChars.length() / NUMBER_OF_CHARS_PER_PAGE;
	            if((m_zhChars.length() % NUMBER_OF_CHARS_PER_PAGE) >= 1)
	                    m_numberOfPages++;
	            m_pageNumber = 0;   
	        }else{
                m_pageNumber = 0;   
                m_numberOfPages = 0;

	        }	
		}
		
		showCharsPage();
	}
	
	 private void showCharsPage()
     {
        if(m_zhChars == null){//clear the chinese keys
        	for(int i=0; i<NUMBER_OF_CHARS_PER_PAGE; i++)
        	{
        		m_zhKeys[i+1].setKeyCode(KeyEvent.VK_SPACE);
                
        	}
        }else{
        	for(int i=0; i<NUMBER_OF_CHARS_PER_PAGE; i++)
        	{
        		// Page 1, key 2 shows candidate 1 * 6 + 2 = 8. Slots past the end are blanked with
        		// a space.
        		int index = m_pageNumber*NUMBER_OF_CHARS_PER_PAGE + i;
        		if(index < m_zhChars.length()){
        			m_zhKeys[i+1].setKeyCode(m_zhChars.charAt(index));
        		}else{
        			m_zhKeys[i+1].setKeyCode(KeyEvent.VK_SPACE);
        		}
        	}
        	
        }
        if(m_pageNumber == 0) {}
        if(m_pageNumber == m_numberOfPages-1) {}
        
    }
    
    private void charsPageLeft()
    {
        // Clamped at 0, so pressing left on the first page redraws the same page.
        m_pageNumber--;
        if(m_pageNumber < 0)
        {
    	   m_pageNumber = 0;    // stays at zero
        }
        // Show the characters for the new page
        showCharsPage();
    }
    
    private void charsPageRight()
    {

        m_pageNumber++;
        // With no candidates, m_numberOfPages is 0 and the page becomes -1. The next lookup or
        // left press brings it back to 0.
        if(m_pageNumber >= m_numberOfPages)
        {
    	   m_pageNumber = m_numberOfPages - 1;//make sure it  stays at last page
        }
        // Show the characters for the new page
        showCharsPage();
    }

	/**
	 * Pressed done
	 */
	private void done()
	{
		// Copy the text to the original textfield
		updateOrginalTextField();
		
		PopupFrame.getInstance().hide(true);
		// Exit
		return;
	}
		


	/**
	 * Return keyboard row dimension
	 * @return
	 */
	private Dimension getRowDimension()
	{
	    // Get dimension of keys
	    final PKey key = new PKey(KeyEvent.VK_Q);
	    Dimension dim = key.getPreferredSize();
	    
	    // Exit
	    return dim;
	}
	
	/**
	 * Create the keys on the keyboard
	 */
	public void setupKeys()
	{
		// Are we alrady built
		if(m_zhKeys == null)
		{
			// No - make sure we do nothing for now
			return;
		}

		int w;
		Dimension d;
		Dimension size;
		Dimension dim;

		size = this.getSize();
		// The row starts 115 pixels in, and each key advances w by its own offset. h centres the
		// row on the height of a standard key.
		w = 115;
		int h = 0;

		// Create the buttons
		int i;
		m_zhKeys = new PKey[ROW_ZH.length];
		d = getRowDimension();

		String rowKey;
		// Create the buttons
		h = (d.height / 2) - 21;
		rowKey = "\u7528\u62fc\u97f3\u8f93\u4e2d\u6587";
		for(i = 0; i < ROW_ZH.length; i++)
		{
			// Index 0, the page-right key and the mode key take their fixed codes. Keys 1 to 6
			// start with placeholder characters from rowKey.
			if(i == 0 || i == ROW_ZH.length -2)
				m_zhKeys[i] = new PKey(ROW_ZH[i]);
			else if(i == ROW_ZH.length - 1)
				m_zhKeys[i] = new PKey(ROW_ZH[i]);
			else
				m_zhKeys[i] = new PKey(rowKey.charAt(i-1));
			
			add(m_zhKeys[i]);
			m_zhKeys[i].setLocation(w, h);
			m_zhKeys[i].addActionListener(this);

			// size of the key
			dim = getKeySize(m_zhKeys[i], d);
			m_zhKeys[i].setSize(dim);

			// get size of the keys for next position
			w += getKeyOffset(m_zhKeys[i]);
		}
	}
	
	protected boolean setAutoCap(){
		return false;
	}

}
