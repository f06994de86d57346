/*
 * Lays out a text field above a cell-phone style key panel and a row of nine extra keys, and turns
 * touch-tone digits into simplified Chinese candidates. Digits 2 to 9 arrive either as key events
 * from the key panel (addKeyEvent) or as clicks on the extra keys (actionPerformed), and are
 * appended to InternalData.inputString. getTouchTonePinyinMatches sends that string to PinyinInput
 * and splits the results into parallel match and pinyin arrays. refreshHanziTexts then takes the
 * candidate at pinyinIndex, shows its pinyin or the phone-pad letters in the text field, counts
 * six-character pages and calls showCharsPage to write one page onto keys 1 to 6. Star cycles
 * pinyinIndex and the arrow keys change page, while Enter, leaving Chinese mode or an unhandled
 * remote button closes the popup through done().
 */
package rallavex.keyboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import rallavex.constants.GUIColor;
import rallavex.control.PComponent;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.locale.ChineseSimplified;
import rallavex.locale.PinyinInput;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.trace.Trace;

public class PKeyPanel_ZHCell extends PKeyPanel implements KeyListener,IMessageListener
{
    static final int MAX_NUM_ZH_CHAR = 10;
    
    /**
     * Key codes for the nine extra keys built by setupKeys; only entries 0, 7 and 8 are used as
     * codes, since keys 1 to 6 are given characters instead.
     */
    static final int[] ROW_ZH = { 0x25, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x27, 0x1f};
    private static ChineseSimplified ms_ChineseSInstance = ChineseSimplified.getInstance();
    private static final String BACKGROUND_IMAGE = "keyboard_frame.png";
    private static final int HELP_EDIT_SPACING=5;
    private PTextField m_textFieldOrg;
    private PTextField m_textFieldKeyboard;
    private Component m_defaultFocus;
    private PKeyPanel_CELL m_keyPanel;
    private boolean m_bCapslocks=false;
    private String m_zhChars=null;
    /**
     * Starts as a one-element array holding null, so it is non-null and setupKeys proceeds;
     * setupKeys then replaces it with one PKey per ROW_ZH entry.
     */
    private PKey [] m_zhKeys = new PKey[]{null};
    
    /**
     * Zero-based page of m_zhChars shown on keys 1 to 6, while m_numberOfPages is the page count,
     * which is 0 when there are no candidates.
     */
    private int m_pageNumber=0;
    private int m_numberOfPages=0;
    private final int PAGE_SIZE = 8;
    private static final int PAGE_LEFT_KEY_INDEX = 0;
    private static final int PAGE_RIGHT_KEY_INDEX = 7;
    /**
     * Keys 1 to 6, between the two page keys, show this many candidate characters, so a page
     * starts at m_pageNumber times 6.
     */
    private static final int NUMBER_OF_CHARS_PER_PAGE = 6;
    private final int NUM_KEYS = 12;
    /**
     * When false, addKeyEvent forwards every key event to the inherited m_keyListener instead of
     * building pinyin input.
     */
    private boolean m_bChineseMode = true;
    private InternalData m_internalData= new InternalData(); 
    
    public PKeyPanel_ZHCell()
    {
        // The inner key panel's font is reused for this panel and for the text field, so all of
        // them render the same glyphs.
        m_keyPanel = new PKeyPanel_CELL();
        Font font = m_keyPanel.getFont();
        this.setFont(font);
        
        m_textFieldOrg = null;
        m_textFieldKeyboard = new KeyboardTextField(this);
        m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
        m_textFieldKeyboard.setBackground(null);
        m_textFieldKeyboard.setFont(font);
        m_textFieldKeyboard.setText(null);
        m_textFieldKeyboard.setMaxChar(128);
        m_textFieldKeyboard.setFocusTraversabled(false);
        m_textFieldKeyboard.setCaretPosition(0);
        //add keylistner to keypanel
        m_keyPanel.setKeyListener(this);
        m_defaultFocus = m_keyPanel;
        Dimension TFSize = m_textFieldKeyboard.getPreferredSize();
        this.setLayout(null);
        Dimension pdim = this.getPreferredSize();
        //textfield
        int ypos = 0;
        m_textFieldKeyboard.setLocation( 0, ypos );
        m_textFieldKeyboard.setSize( 100, TFSize.height );
        // Spacing 5 minus 10 starts the key panel 5 pixels above the text field's bottom; for
        // example, a 30-pixel field gives ypos 25 and a key panel height of the preferred height
        // minus 30.
        ypos += TFSize.height + HELP_EDIT_SPACING -10;
        m_keyPanel.setLocation(0,ypos);
        m_keyPanel.setSize(500, pdim.height-(ypos+HELP_EDIT_SPACING));
       
        m_keyPanel.setupKeys();
        this.add(m_textFieldKeyboard);
        this.add(m_keyPanel);
        if (m_textFieldKeyboard.getText().length() == 0) {
		}
    }

    public void setSize(Dimension dim){
    	super.setSize(dim);
    }
    
    public void requestFocus()
    {
    	// Runs the text field's focus-gained handling even though the real focus goes to the key
    	// panel.
    	m_textFieldKeyboard.focusGained(null);
        // focus goes to the key panel, which has the default focus
        m_defaultFocus.requestFocus();
    }

    public void paint(Graphics g){
    	super.paint(g);
    }
    
    public static final Dimension getPopupPreferredSize()
    {
        // Keeps the popup's height but widens the width to the popup frame's maximum width.
        Dimension d = PopupFrame.getInstance().getPopupDim();
        d.width = PopupFrame.getInstance().getMaxSize().width;

        return d;
    }

    public Dimension getPreferredSize()
    {
        Dimension pdim = null;

        pdim = super.getPreferredSize();
        return pdim;
    }
    
    public void removeAll()
    {
	    updateOrginalTextField();
        super.removeAll();
    }
    
    public void updateOrginalTextField() {
       
    }

    /**
     * Only remote-button press messages that carry a ButtonPressed payload reach onButtonPress; a
     * null message or a null payload is traced and dropped.
     */
    public void update( Message msg )
    {
        if ( msg == null )
        {
            Trace.traceDebug( this, "PCSourceIconPanel:  update : msg = null." );
            return;
        }

        // The message parameters are passed to the onButtonPress method:
        String[] mParams = msg.getParameters();

        ButtonPressed bp = (ButtonPressed)msg.getPayload();

        if ( bp == null )
        {
            Trace.traceDebug( this, "PCSourceIconPanel: update: msg.getPayload() failed to return a valid ButtonPressed object." );
            return;
        }
        if ( msg.isMatch( MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS ) )
        {
            onButtonPress( bp, mParams );
        }
    }
    
    /**
     * Button functions 0, 3, 4, 43 and 9 go to their own handlers; any other function closes the
     * popup through done().
     */
    protected void onButtonPress( ButtonPressed bp, String[] parameters )
    {
        if ( bp == null )
            return;
        if ( bp.isValid() == false )
            return;
        switch( bp.getButtonFunction() )
        {
            // Select Key
            case 0:
                onButtonPressedSelect();
                break;
            // Cursor Keys
            case 3:  //  Left Arrow
                onButtonPressedLeftKey();
                break;
            case 4: //  Right Arrow
                onButtonPressedRightKey();
                break;
            // ASCII Keys
            case 43:
                onButtonPressedAsciikey(bp, parameters);
                break;
            // Delete Key
            case 9:
                onButtonPressedDelete();
                break;
            default:
				done();
				break;
        }
    }
    
    private void onButtonPressedSelect()
    {
    }
    private void onButtonPressedAsciikey(ButtonPressed bp, String[] parameters)
    {
    }
    
    private void onButtonPressedLeftKey()
    {
    }
    
    private void onButtonPressedRightKey()
    {
    }
    
    private void onButtonPressedDelete()
    {
    }
   
    /**
     * Each of the three KeyListener callbacks forwards the event to addKeyEvent unchanged.
     */
    public void keyTyped( KeyEvent ke )
    {
        addKeyEvent( ke );
    }


    public void keyPressed( KeyEvent ke )
    {
        addKeyEvent( ke );
    }


    public void keyReleased( KeyEvent ke )
    {
        addKeyEvent( ke );
    }
    /**
     * this funtion handles keyboard event and is called by the key panel
     * its main responsiblity is to insure that the correct component get the focus
     * To treat STAR KEY and pound key and boundaries.
     */
    private void addKeyEvent( KeyEvent ke )
    {
        // Outside Chinese mode the event is passed on to the inherited listener as a key release,
        // whatever its original type.
        if(!m_bChineseMode){
        	if ( m_keyListener != null )
                m_keyListener.keyReleased( ke );
            return;
        }

		ke.getKeyCode();

        // Digits 2 to 9 build touch-tone input, while 0, 1 and '#' only return focus to the key
        // panel; the key code is compared directly with the '#' and '*' characters.
        switch(ke.getKeyCode())
        {
        case KeyEvent.VK_BACK_SPACE: 
           	handleBackSpacePressed(ke);
        	m_keyPanel.forceFocus(ke);
        	break;
        case '#': 
            m_keyPanel.forceFocus(ke);
            break;
        // Enter ends input and hides the popup.
        case KeyEvent.VK_ENTER: 
    		done();
        	break;
        case '*':
        	handleStarKeyPressed(ke);
        	m_keyPanel.forceFocus(ke);
        	break;
        case KeyEvent.VK_2:
        case KeyEvent.VK_3:
        case KeyEvent.VK_4:
        case KeyEvent.VK_5:
        case KeyEvent.VK_6:
        case KeyEvent.VK_7:
        case KeyEvent.VK_8:
        case KeyEvent.VK_9:
        	handleNumberKeyPressed(ke);
        	m_keyPanel.forceFocus(ke);
        	break;
        case KeyEvent.VK_0:
        case KeyEvent.VK_1:
        	m_keyPanel.forceFocus(ke);
        	break;
        default :
            //all thing else goes to the text field
        	m_textFieldKeyboard.handleKeyPressed(ke);
        	break;
        }
    }
    
    /**
     * toggles between chinese mode and letter mode. 
     */
    private void handleModeChange()
    {
    	// Leaving Chinese mode closes the popup at once; entering it restores keys 1 to 6 to the
    	// six characters of the string and relabels the last key "EN".
    	if(m_bChineseMode){
    		m_bChineseMode = false;
    		done();
    	}else{
       		m_bChineseMode = true;
    		//reset the keys values for chinese mode
            for(int i=0; i < ROW_ZH.length-1; i++) {
            	String str = "用拼音输中文";
                for (int j = 0; j < ROW_ZH.length; j++)  {
                    // skip page buttons and the mode key
                    if ((j == PAGE_LEFT_KEY_INDEX) || 
                        (j == PAGE_RIGHT_KEY_INDEX ) ||
                        (j == ROW_ZH.length-1) ) {
                        continue;
                    } else {
                        // With the page keys at 0 and 7 and the mode key at 8 skipped, j runs from
                        // 1 to 6 and takes character j-1, matching the labels that setupKeys
                        // gives.
                        m_zhKeys[j].setKeyCode(str.charAt(j-1));
                    }
                }
            }
            m_zhKeys[ROW_ZH.length-1].setBackground("key_cell", "EN", "EN");
            m_zhKeys[ROW_ZH.length-1].repaint();
    	}
    }
    
    /**
     * handles back space in chinese mode 
     * Back space can be a member within chinese chars or on its own. 
     */
    private void handleBackSpacePressed(KeyEvent ke)
    {
    	String strout;
    	//backspace at the root level
		if(m_textFieldKeyboard.getText().length() == 0) {
			if(m_keyListener!=null){
    			m_keyListener.keyReleased(ke);
			}
	   		return;
		}
    	m_textFieldKeyboard.handleKeyPressed(ke);
    	//backspace within chinese chars
    	int index = m_internalData.inputString.length();
    	strout = m_internalData.inputString;
    	
    	// Example: input "946" becomes "94" and is matched again, with pinyin, character and page
    	// selection reset to the start.
    	if(index!=0){
    		index--;
	    	m_internalData.inputString=strout.substring(0,index);
    		getTouchTonePinyinMatches();
	    	m_internalData.pinyinIndex=0;
	    	m_internalData.hanziIndex=0;
    		m_internalData.pageIndex=0;
    	}else
    	{
    		m_internalData.inputString="";
    		m_internalData.matchedStrings = null;
    	}
     	// refreshHanziTexts queries the matches again itself, so the candidate keys follow the
     	// shortened input.
     	refreshHanziTexts();
    }
    /**
     * handles star key in chinese mode 
     * Star Key cycles through the matched pinyin  
     */
    private void handleStarKeyPressed(KeyEvent ke)
    {
    	// Example with three matches: index 2 advances to 3 and wraps to 0, and page and character
    	// selection restart for the new candidate.
    	m_internalData.pinyinIndex++;
    	if(m_internalData.pinyinIndex >=m_internalData.matchedStrings.length)
    		m_internalData.pinyinIndex=0;
    	m_internalData.pageIndex=0;
    	m_internalData.hanziIndex=0;
    	refreshHanziTexts();
    }
    
    private void handleNumberKeyPressed(KeyEvent ke)
    {
    	int index = 0;
    	// The digit is first echoed into the text field, and then its value drives the candidate
    	// lookup.
    	m_textFieldKeyboard.handleKeyPressed(ke);
    	index = getKeyNumber(ke.getKeyCode());
    	updateChineseKeysViaNumbers(index);
    }
    /**
     * Maps VK_0 to VK_9 onto 0 to 9; any other code gives 0, which updateChineseKeysViaNumbers
     * treats as clearing the candidates.
     */
    private int getKeyNumber(int keycode){
    	int index = 0;
    	switch(keycode){
	    	case KeyEvent.VK_0:
	    		index = 0;
	    		break;
	    	case KeyEvent.VK_1:
	    		index = 1;
	    		break;
	    	case KeyEvent.VK_2:
	    		index = 2;
	    		break;
	    	case KeyEvent.VK_3:
	    		index = 3;
	    		break;
	    	case KeyEvent.VK_4:
	    		index = 4;
	    		break;
	    	case KeyEvent.VK_5:
	    		index = 5;
	    		break;
	    	case KeyEvent.VK_6:
	    		index = 6;
	    		break;
	    	case KeyEvent.VK_7:
	    		index = 7;
	    		break;
	    	case KeyEvent.VK_8:
	    		index = 8;
	    		break;
	    	case KeyEvent.VK_9:
	    		index = 9;
	    		break;
	    	default:
	    		index = 0; 	
     	}
    	return index;
    }
    /**
     * handles deletion of characters in chinese mode 
     * removes the last touch tone digit
     */
    private void handleDeleteKeyPressed(KeyEvent ke)
    {
    	// With pending digits, the last digit is dropped and the matches are re-queried; with
    	// none, nothing changes, whatever displayContent holds.
    	if(m_internalData.inputString.length()==0){
    		if(m_internalData.displayContent.length()>0){
    			
     		}else
     			return;
    	}else{
    		m_internalData.inputString=m_internalData.inputString.
    			substring(0,m_internalData.inputString.length()-1);
    		
    		getTouchTonePinyinMatches();
    	}
    }
    
    /**
     * adds the selected phrase to the current displayed input string 
     * and empy the input string
     */
    private void handleSelectKeyPressed(KeyEvent ke)
    {
    	// Appends the highlighted character to displayContent, then resets the pending digits and
    	// every index so that the next digit starts a new lookup.
    	m_internalData.displayContent = new StringBuffer().
    		append(m_internalData.displayContent).append(m_internalData.selectedHanzi).toString();
    	m_internalData.inputString = "";
    	m_internalData.matchedStrings = new String[1];
    	m_internalData.matchedStrings[0] = " ";
    	m_internalData.pinyinIndex = 0;
    	m_internalData.pageIndex = 0;
    	m_internalData.hanziIndex = 0;
    	m_internalData.selectedHanzi="";
    }
	public void actionPerformed( ActionEvent ae )
	{
		// The clicked PKey supplies the KeyEvent it stands for; dispatch mirrors addKeyEvent but
		// adds the mode key and left/right paging, while Enter falls to the default branch here.
		KeyEvent ke = ((PKey)ae.getSource()).getEvent();
		switch(ke.getKeyCode())
		{
			case KeyEvent.VK_BACK_SPACE: 
				handleBackSpacePressed(ke);
				m_keyPanel.forceFocus(ke);
				break;
			case KeyEvent.VK_MODECHANGE: 
				handleModeChange();
				break;
			case '#': 
				m_keyPanel.forceFocus(ke);
				break;
			case KeyEvent.VK_0:
			case KeyEvent.VK_1:
				m_keyPanel.forceFocus(ke);
				break;
			case '*':
				handleStarKeyPressed(ke);
				m_keyPanel.forceFocus(ke);
				break;
			case KeyEvent.VK_2:
			case KeyEvent.VK_3:
			case KeyEvent.VK_4:
			case KeyEvent.VK_5:
			case KeyEvent.VK_6:
			case KeyEvent.VK_7:
			case KeyEvent.VK_8:
			case KeyEvent.VK_9:
				handleNumberKeyPressed(ke);
				m_keyPanel.forceFocus(ke);
				break;
			case KeyEvent.VK_LEFT:
				charsPageLeft();
				break;
			case KeyEvent.VK_RIGHT:
				charsPageRight();
				break;
			default :
				// Any other key is handled by the inherited panel, and then the text field and
				// pending digits are cleared, which discards any half-typed pinyin.
				super.actionPerformed(ae);
				//clear the textfiled and the pending touch tone input
				m_textFieldKeyboard.setText("");
				m_internalData.inputString="";
				break;
		}
	}

	/**
	 * find the PKey user selected get its number and display relevant chars.
	 */
	private void updateChineseKeysViaNumbers(int number)
	{
		// Digits outside 1 to 9 blank keys 1 to 6; otherwise the digit is appended (for example,
		// "9" plus 4 gives "94") and the matches are refreshed from the first candidate.
		if ((number < 1) || (number >9))
		{
			m_zhChars = null; //no short hand
			m_pageNumber = 0;
			m_numberOfPages = 0;
			showCharsPage();
		}
		else
		{ //keyboard numbers 1-9
			ChineseSimplified.getInstance().getPinyinInput();
			m_internalData.inputString = new StringBuffer().append(m_internalData.inputString).append(number).toString();
			getTouchTonePinyinMatches();
			m_internalData.pinyinIndex=0;
			m_internalData.hanziIndex=0;
			m_internalData.pageIndex=0;
			refreshHanziTexts();
		}
	}
	private void getTouchTonePinyinMatches()
	{
		PinyinInput py = ChineseSimplified.getInstance().getPinyinInput();
		// Each MatchResult is split into matchedStrings and matchedPinyin at the same index, so
		// pinyinIndex selects both a candidate string and its spelling.
		Vector matchResults = py.getTouchTonePinyinMatches(m_internalData.inputString);
  		String[] matchesArray = new String[matchResults.size()];
  		String[] pinyinArray = new String[matchResults.size()];
  		for(int i=0; i<matchResults.size(); i++){
  			matchesArray[i] = ((PinyinInput.MatchResult)matchResults.elementAt(i)).match;
  			pinyinArray[i] = ((PinyinInput.MatchResult)matchResults.elementAt(i)).pinyin;
  		}
  		m_internalData.matchedStrings = matchesArray;
  		m_internalData.matchedPinyin = pinyinArray;
	}
	private void refreshHanziTexts(){
		String sForHanziSelection = null;
		String sForPinyin = "";
		getTouchTonePinyinMatches();
		// A missing or empty match list leaves the selection null, which clears m_zhChars and
		// selectedHanzi below.
		if((m_internalData.matchedStrings!=null)&&(m_internalData.matchedStrings.length!=0)) {
			sForHanziSelection = m_internalData.matchedStrings[m_internalData.pinyinIndex];
		}
		if((sForHanziSelection != null))
		{
			m_zhChars = sForHanziSelection;
			m_internalData.selectedHanzi= sForHanziSelection.substring(0,1); //select single hanzi
		}
		else
		{
			m_zhChars = null;			
			m_internalData.selectedHanzi = ""; 
		}
		if((m_internalData.selectedHanzi.equals(""))||m_internalData.selectedHanzi.equals(" ")){
			//show the first phone pad letter of each pressed key
			for (int i=0 ; i < m_internalData.inputString.length(); i++){
				// Each pending digit is parsed back to a number so that it can index
				// phonePadTable.
				int index = Integer.decode(m_internalData.inputString.substring(i,i+1));
				sForPinyin = new StringBuffer().append(sForPinyin).
					append(PinyinInput.phonePadTable[index].substring(0, 1)).toString();
			}
			m_textFieldKeyboard.setText(sForPinyin);
		}else{
			// Otherwise the text field shows the pinyin spelling that belongs to the chosen
			// candidate.
			sForPinyin = m_internalData.matchedPinyin[m_internalData.pinyinIndex];
			m_textFieldKeyboard.setText("");
			m_textFieldKeyboard.setText(sForPinyin);
		}
		if (m_zhChars != null)
		{
			int len = m_zhChars.length();
			// The page count rounds up: 14 characters give 14/6 = 2, plus one for the remainder of
			// 2, so 3 pages, while 12 characters give exactly 2.
			m_numberOfPages = len / NUMBER_OF_CHARS_PER_PAGE; 
			if((len % NUMBER_OF_CHARS_PER_PAGE) >= 1) m_numberOfPages++;
			m_pageNumber = 0;
		}
		else 
		{
			m_pageNumber = 0;
			m_numberOfPages = 0;
		}
		
		showCharsPage();
	}
	
	/**
	 * Takes a typed full pinyin spelling, lowercases it, and pages the returned characters the
	 * same way refreshHanziTexts does.
	 */
	private void updateChineseKeysViaPinyin(String str)
	{
		String newString = null;
		if ( (str != null) && (str.length() != 0))
		{
			newString = str.toLowerCase();
			
			m_zhChars = ChineseSimplified.getInstance().getPinyinInput().
							getFullPinyinMatches(newString);
            int len = m_zhChars.length();
			if (m_zhChars != null)
			{
				m_numberOfPages = len / NUMBER_OF_CHARS_PER_PAGE; 
				if((len % NUMBER_OF_CHARS_PER_PAGE) >= 1) m_numberOfPages++;
				m_pageNumber = 0;
			}
			else 
			{
				m_pageNumber = 0;
				m_numberOfPages = 0;
			}
		}
		else
		{
			m_zhChars = null;
			m_pageNumber = 0;
			m_numberOfPages = 0;
		}
		showCharsPage();
	}
	
	private void showCharsPage()
	{
		if (m_zhChars == null)
		{
			for( int i=0; i < NUMBER_OF_CHARS_PER_PAGE; i++)
			{
				// Key i+1 is used because key 0 is the left page key.
				m_zhKeys[i+1].setKeyCode(' ');
			}
		}
		else
		{
			PKey key = null;
			for( int i=0; i < NUMBER_OF_CHARS_PER_PAGE; i++)
			{
				// Page p covers m_zhChars indexes 6p to 6p+5; on the last page of 14 characters,
				// keys 1 and 2 get indexes 12 and 13 and keys 3 to 6 get blanks.
				int index = (m_pageNumber*NUMBER_OF_CHARS_PER_PAGE) + i; 
				if (index < m_zhChars.length())
				{
				    key = m_zhKeys[i+1];
					key.setKeyCode(m_zhChars.charAt(index));
					
				}
				else
				{
    				key = m_zhKeys[i+1];
    				key.setKeyCode(' ');
				}
			}
		}
        if (m_pageNumber == 0) {
        }
        if (m_pageNumber == m_numberOfPages-1) {
        }
        
	}
	
	private void charsPageLeft()
	{
		m_pageNumber--;
		// Paging stops at the first page rather than wrapping.
		if (m_pageNumber < 0) m_pageNumber = 0;
		showCharsPage();
	}
	
	private void charsPageRight()
	{
		m_pageNumber++;
		// Paging stops at the last page rather than wrapping.
		if (m_pageNumber >= m_numberOfPages) m_pageNumber = m_numberOfPages-1;	
		showCharsPage();
	}
	
	/**
	 * Enter, leaving Chinese mode and unhandled remote buttons all end here, which hides the popup
	 * frame.
	 */
	private void done(){
		   updateOrginalTextField();
	       PopupFrame.getInstance().hide(true);
	}


	private Dimension getRowDimension()
	{
	      // A temporary Q key measures the standard key size, which is used as the cell size for
	      // the extra row.
	      PKey qKey = new PKey( KeyEvent.VK_Q );
	      return( qKey.getPreferredSize() );
	}

    protected boolean setAutoCap() {
        return false;
    }

	/**
	 * Builds the row from x = 115 and y = half the cell height minus 21; each key is added,
	 * placed, wired to actionPerformed and sized, and x advances by the key's offset.
	 */
	public void setupKeys() {
		if (m_zhKeys != null) {
			this.getSize();
			int xpos = 115;
			int ypos = 0;

	    	m_zhKeys = new PKey[ROW_ZH.length];
	        Dimension cellSize = getRowDimension();
	        int key_vpos = (cellSize.height / 2) - 21;
	        ypos += key_vpos;
	        String str1 ="用拼音输中文";
	        for(int i=0; i < ROW_ZH.length;i++) {
	            // Index 7 equals ROW_ZH.length-2, so keys 0 and 7 are the page keys built from
	            // their codes; key 8 is built the same way, and keys 1 to 6 carry the string's six
	            // characters.
	            if (i == 0 || i == (ROW_ZH.length - 2))  {
	                //page keys use their PKey vals
	                m_zhKeys[i] = new PKey(ROW_ZH[i]);
	            }
	            else if (i == (ROW_ZH.length-1)) {
	            	m_zhKeys[i] = new PKey(ROW_ZH[i]);
	            }
                else {
	            	m_zhKeys[i] = new PKey(str1.charAt(i-1));
				}
	        	this.add(m_zhKeys[i]);
				m_zhKeys[i].setLocation(xpos, ypos);
	            m_zhKeys[i].addActionListener(this);
		       	m_zhKeys[i].setSize( getKeySize( m_zhKeys[i], cellSize ) );
		       	xpos += getKeyOffset(m_zhKeys[i]);
        	}
		}
	}
    
    /**
     * Holds the touch-tone lookup state; matchedStrings and matchedPinyin are parallel arrays, and
     * pinyinIndex indexes both.
     */
    private class InternalData {
        public String[] matchedStrings = {""};
        public String[] matchedPinyin = {""};
    	public int pinyinIndex =0;
    	public int hanziIndex =0;
    	public int pageIndex =0;
    	public String inputString ="";//touch tone input 
    	public String selectedHanzi=""; //current highlighted hanzi
    	public String displayContent="";// text field content
    }
    /**
     * Text field above the keys that shows the chosen pinyin or the phone-pad letters of the
     * pending digits.
     */
    public static class KeyboardTextField extends PTextField 
    {
        private final PKeyPanel_ZHCell owner;
        public KeyboardTextField(PKeyPanel_ZHCell pKeyZHCell)
        {
            owner = pKeyZHCell;
            this.setDoNotRepaintParent(false);
            this.setModeDefaultOnFocusGained(2);
        }

        /**
         * Ignores any colour set with setForeground and always reports TitleText.
         */
        public Color getForeground()
        {
            return( GUIColor.asConstant( "TitleText" ) );
        }
        /**
         * Draws an outline that starts one pixel down and is two pixels shorter than the field,
         * using the same colour for both edges.
         */
        protected void paintBackround(Graphics g) {
            Dimension d = this.getSize();
            Color topEdge = GUIColor.asConstant( "NoVideoBleed" );
            Color bottomEdge = GUIColor.asConstant( "NoVideoBleed" );
            PComponent.outlineBackground(g, 0, 1, d.width, d.height-2, topEdge, bottomEdge );
        }
    }
}
