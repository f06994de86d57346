package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PListCtrl;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectoryEntry;
import rallavex.directory.global.MicrosoftLCSGlobalDirectory;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.HomeScreenBuddyList;
import rallavex.screens.ScreenManager;
import rallavex.screens.Sites;
import rallavex.screens.utility.SchedulerEdit;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Extends {@link PListCtrl}
 * This object represents a table of directory objects.
 */
public final class DirectoryList extends PListCtrl {

	//--------------------------------------------------------------------------------------------
	//							:::  DEBUG INFORMATION  :::
	//--------------------------------------------------------------------------------------------

	/* Set true to output debugging information. */
	private static final boolean	DEBUG_OUTPUT	= false;

	//--------------------------------------------------------------------------------------------
	//							:::  LOCAL VARIABLES  :::
	//--------------------------------------------------------------------------------------------

	/**
	 * Set true if we are in the process of deleting an entry
	 */
	private boolean m_bIsDeleting = false;

	/**
	 * Set while a popup is being shown.
	 */
	private boolean m_bShowingPopup = false;

	/**
	 * Set false to prevent the index values from being reset before
	 * setting up the list data.
	 */
	private boolean m_bResetIndexValues = true;

	/**
	 * Set true when we are performing a delete operation
	 */
	private boolean m_bDeletingEntry=false;

	private static long ms_time = 0;

	private boolean m_bNeedRepaint = false;

	//--------------------------------------------------------------------------------------------
	//							:::  STATIC VARIABLES  :::
	//--------------------------------------------------------------------------------------------

	/**
	 * Defines the maximum visible entry list rows for VGA 10x7
	 */
	public static final int ENTRY_LIST_ROW_VGA_10X7 = 13;

	/**
	 * Defines the maximum visible entry list rows for VGA 8x6
	 */
	public static final int ENTRY_LIST_ROW_VGA_8X6 = 10;

	/**
	 * Defines the maximum visible entry list rows for 720p
	 */
	public static final int ENTRY_LIST_ROW_VGA_720P = 9;

	/**
	 * Defines default 9 entry list row
	 */
	public static final int ENTRY_LIST_ROW_DEFAULT = ENTRY_LIST_ROW_VGA_720P;

	/**
	 * Presentation forms (isolated, initial, medial, final) of the Arabic
	 * characters U+0621 to U+064A. Entries flagged as junk are left unshaped.
	 */
	private char_node shaping_table[] =
		   {
			new char_node(0, 0xfe80, 0, 0, 0),
			new char_node(0, 0xfe81, 0, 0, 0xfe82),
			new char_node(0, 0xfe83, 0, 0, 0xfe84),
			new char_node(0, 0xfe85, 0, 0, 0xfe86),
			new char_node(0, 0xfe87, 0, 0, 0xfe88),
			new char_node(0, 0xfe89, 0xfe8b, 0xfe8c, 0xfe8a),
			new char_node(0, 0xfe8d, 0, 0, 0xfe8e),
			new char_node(0, 0xfe8f, 0xfe91, 0xfe92, 0xfe90),
			new char_node(0, 0xfe93, 0, 0, 0xfe94),
			new char_node(0, 0xfe95, 0xfe97, 0xfe98, 0xfe96),
			new char_node(0, 0xfe99, 0xfe9b, 0xfe9c, 0xfe9a),
			new char_node(0, 0xfe9d, 0xfe9f, 0xfea0, 0xfe9e),
			new char_node(0, 0xfea1, 0xfea3, 0xfea4, 0xfea2),
			new char_node(0, 0xfea5, 0xfea7, 0xfea8, 0xfea6),
			new char_node(0, 0xfea9, 0, 0, 0xfeaa),
			new char_node(0, 0xfeab, 0, 0, 0xfeac),
			new char_node(0, 0xfead, 0, 0, 0xfeae),
			new char_node(0, 0xfeaf, 0, 0, 0xfeb0),
			new char_node(0, 0xfeb1, 0xfeb3, 0xfeb4, 0xfeb2),
			new char_node(0, 0xfeb5, 0xfeb7, 0xfeb8, 0xfeb6),
			new char_node(0, 0xfeb9, 0xfebb, 0xfebc, 0xfeba),
			new char_node(0, 0xfebd, 0xfebf, 0xfec0, 0xfebe),
			new char_node(0, 0xfec1, 0xfec3, 0xfec4, 0xfec2),
			new char_node(0, 0xfec5, 0xfec7, 0xfec8, 0xfec6),
			new char_node(0, 0xfec9, 0xfecb, 0xfecc, 0xfeca),
			new char_node(0, 0xfecd, 0xfecf, 0xfed0, 0xfece),
			new char_node(1, 0, 0, 0, 0),                         // U+063B to U+063F, unshaped
			new char_node(1, 0, 0, 0, 0),
			new char_node(1, 0, 0, 0, 0),
			new char_node(1, 0, 0, 0, 0),
			new char_node(1, 0, 0, 0, 0),
			new char_node(0, 0x0640, 0, 0, 0),                    // U+0640 Tatweel
			new char_node(0, 0xfed1, 0xfed3, 0xfed4, 0xfed2),
			new char_node(0, 0xfed5, 0xfed7, 0xfed8, 0xfed6),
			new char_node(0, 0xfed9, 0xfedb, 0xfedc, 0xfeda),
			new char_node(0, 0xfedd, 0xfedf, 0xfee0, 0xfede),
			new char_node(0, 0xfee1, 0xfee3, 0xfee4, 0xfee2),
			new char_node(0, 0xfee5, 0xfee7, 0xfee8, 0xfee6),
			new char_node(0, 0xfee9, 0xfeeb, 0xfeec, 0xfeea),
			new char_node(0, 0xfeed, 0, 0, 0xfeee),
			new char_node(0, 0xfeef, 0, 0, 0xfef0),
			new char_node(0, 0xfef1, 0xfef3, 0xfef4, 0xfef2),
			};

	//--------------------------------------------------------------------------------------------
	//							:::  PUBLIC METHODS  :::
	//--------------------------------------------------------------------------------------------

	/**
	 * Constructs a new instance of the <code>DirectoryList</code> class with
	 * the specified location and size.
	 *
	 * @param	left	The leftmost spatial point.
	 * @param	top		The topmost spatial point.
	 * @param	width	The distance-wise width.
	 * @param	height	The distance-wise height.
	 */
	public DirectoryList(int left, int top, int width, int height){
		//CALL SUPERCLASS'S CONSTRUCTOR.
		super(left,top,width,height);

		//SET VISIBLE STATE.
		setEnabled(true);
	}

	//--------------------------------------------------------------------------------------------
	//						:::  OVERRIDDEN METHODS  :::
	//--------------------------------------------------------------------------------------------

	/**
	 * Initializes the list and subscribes to its events.
	 */
	public void init(){
		//CALL SUPERCLASS'S METHOD.
    	super.init();

    	//INITIALIZE BASE PLIST DATA.
    	setDoNotRepaintParent(true);

    	//SUBSCRIBE LOCAL EVENTS.
    	doSubscribe();
  	}

	/**
	 * Subscribes to the events this list listens to.
	 */
	public void doSubscribe(){
		//SUBSCRIBE TO LIST EVENTS.
		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);

		//SUBSCRIBE TO PRESENCE UPDATE EVENTS.
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
  	}

	/**
	 * Un-subscribes from SDK events to which this component subscribed.  This
	 * method's implementation is required to establish a clean transition from
	 * screen to screen.
	 */
	public void doUnsubscribe(){
		//UN-SUBSCRIBE LIST EVENTS.
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);

		//UN-SUBSCRIBE PRESENCE UPDATE EVENTS.
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
	}

	/**
	 * Resets the offsets and rebuilds the list labels.
	 */
	public void buildPanel() {
		//SET THE OFFSETS.
		m_topIndex			= 0;
		m_currentIndex		= 0;
		m_currentDisplayIndex	= 0;

		//CREATE YOUR CUSTOMIZED DISPLAY LABELS.
		createDisplayLabels();

		//REMOVE ALL CUSTOM LABELS FROM DATA PANEL.
		if(m_dataPanel != null)m_dataPanel.removeAll();

		//LOAD LIST DATA.
		setupListData(m_topIndex);

		if(m_dataPanel != null) {
			//SET THE NEW INDEX TO ACTIVE SCREEN.
			setNewEntryIndexToScreen();

			//RE-PAINT.
			ScreenManager.getInstance().screenLock(true);
			m_dataPanel.repaint();
			ScreenManager.getInstance().screenLock(false);
		}
	}

	//--------------------------------------------------------------------------------------------
	//							:::  USER DEFINED VIRTUAL METHODS  :::
	//--------------------------------------------------------------------------------------------
	/**
	 * Returns the given string with its Arabic letters replaced by their
	 * contextual presentation forms, in reversed order.
	 */
	private String getArabicGlyphedString(String str) {
		// Both buffers hold 255 code points; the slot after the last character stays 0, so the
		// lookahead at temp_buf[i+1] for the final character falls outside 1569..1610 and the
		// letter never joins to the right.
		int temp_buf[] = new int[255],
			l, k=0, i=0, count=0;

		l = str.length();
		for(i=0; i<l; i++)
		{
			count++;
			temp_buf[k++] = str.charAt(i);
		}
		int ret_locy[] = new int[255], m=0;
		boolean go_left,
				go_right;

		for(i=0; i<count; i++)
		{
			go_left = true;
			go_right = true;
			// Only code points 1569..1610 (U+0621..U+064A) are shaped, and i-1569 indexes
			// shaping_table, which has one node per code point in that range; everything else is
			// copied through unchanged.
			if(temp_buf[i] >= 1569 && temp_buf[i] <= 1610)
			{
				// Nodes flagged as junk are copied as they are, with no joining analysis.
				if(shaping_table[temp_buf[i]-1569].junk >=1)
				{
					ret_locy[m++] = temp_buf[i];
				}
				else
				{
					if(i!=0)
					{
						// The letter joins to the left only when the previous character is also in
						// range and has an initial or medial form, meaning it can connect forward.
						if(temp_buf[i-1] < 1569 || temp_buf[i-1] > 1610 ||
						   (shaping_table[temp_buf[i-1]-1569].initial < 1 &&
						   shaping_table[temp_buf[i-1]-1569].medial < 1))
						{
							go_left = false;
						}
					}

					else
						go_left = false;

					// The letter joins to the right only when the next character is in range and
					// has a medial or final form, or is 1600 (Tatweel, whose node has no medial or
					// final form of its own).
					if(temp_buf[i+1] < 1569 || temp_buf[i+1] > 1610 ||
					  (shaping_table[temp_buf[i+1]-1569].medial < 1 &&
					  shaping_table[temp_buf[i+1]-1569].final1 < 1 &&
					  temp_buf[i+1] != 1600))
						go_right = false;

					// Lam (1604) followed by one of the four alef variants becomes a single
					// ligature glyph; the pair takes one output slot.
					if(temp_buf[i]==1604 && go_right==true &&
				   	   (temp_buf[i+1]==1570 || temp_buf[i+1]==1571
						|| temp_buf[i+1]==1573 || temp_buf[i+1]==1575))
					{
						// The joined ligature form is used when the lam connects to the letter
						// before it, and the isolated form otherwise.
						if(go_left == true)
						{
							if(temp_buf[i+1] == 1570)
								ret_locy[m++] = 0xfef6;
							else if(temp_buf[i+1] == 1571)
                                ret_locy[m++] = 0xfef8;
                        	else if(temp_buf[i+1] == 1573)
                                ret_locy[m++] = 0xfefa;
                        	else  //lam-alef
								ret_locy[m++] = 0xfefc;
                        }
						else
						{
							if(temp_buf[i+1] == 1570)
                            {
                                ret_locy[m++] = 0xfef5;
                            }
                            else if(temp_buf[i+1] == 1571)
                            {
                                ret_locy[m++] = 0xfef7;
                            }
                            else if(temp_buf[i+1] == 1573)
                            {
                                ret_locy[m++] = 0xfef9;
                            }
                            else
                            { //lam-alef
                                ret_locy[m++] = 0xfefb;
                            }
						}
						// Skips the alef, because the ligature already stands for it.
						++i;
					}
					else if(go_left==true && go_right==true &&
                            shaping_table[temp_buf[i]-1569].medial >=1)
   						ret_locy[m++] = shaping_table[temp_buf[i]-1569].medial;

   					else if(go_left==true && shaping_table[temp_buf[i]-1569].final1 >=1)
   						ret_locy[m++] = shaping_table[temp_buf[i]-1569].final1;

   					else if(go_right==true && shaping_table[temp_buf[i]-1569].initial >=1)
   						ret_locy[m++] = shaping_table[temp_buf[i]-1569].initial;

   					else if(shaping_table[temp_buf[i]-1569].isolated >= 1)
   						ret_locy[m++] = shaping_table[temp_buf[i]-1569].isolated;

   					else
   						ret_locy[m++] = temp_buf[i];

   				}
   			}
   			else
   				ret_locy[m++] = temp_buf[i];
		}
		// The 0 terminator marks the end of the output; the reverse loop below reads only indexes
		// below m.
		ret_locy[m] = 0;

		char xname[] = {'a','\0'};

		//REVERSE
		String temp1 = "";
		// The shaped glyphs are emitted last to first, so the string comes back reversed. A 0
		// inside the range becomes a space followed by the previous glyph again.
		for(i=m-1; i>=0; i--)
		{
			if(ret_locy[i] != 0)
				xname[0] = (char)ret_locy[i];
			else
				temp1 += " ";
			temp1 += xname[0];
		}
		return temp1;
	}

	/**
	 * Fills the display label at the given position with the given name and entry.
	 */
	private void setDisplayLabel(int labelNum, String name, Object obj, boolean doAdd) {
		//ENSURE THE LABEL IS VALID.
		if(labelNum<0 || m_displayLabels[labelNum] == null)return;

		//ATTACH THE LABEL TO THIS LIST.
		m_displayLabels[labelNum].setParent(this);

		// A null obj only happens for blank rows, and those also pass an empty name.
		if (obj != null) {
		  DirectoryEntry entry = (DirectoryEntry)obj;
		  // Entries with a line number other than -1 have their extra info cleared before they are
		  // displayed.
		  if (((DirectoryEntry)obj).getLineNumber() != -1)
			entry.clearExtraEntryInfo();

		  // Names are shaped only for entries whose language id matches "Arabic", ignoring case.
		  if( entry.getLanguageId().equalsIgnoreCase("Arabic") )
		   name = getArabicGlyphedString(name);
		}

		//BLANK LABEL FOR AN EMPTY NAME.
		if(name.equals("")) {
			m_displayLabels[labelNum].setText("");
			m_displayLabels[labelNum].setObject(null);
			m_displayLabels[labelNum].setType(-1);
			m_displayLabels[labelNum].setFocusTraversabled(false);
			m_displayLabels[labelNum].setDrawTextWithImage(true);
			m_displayLabels[labelNum].setImage("dir-status-blank.png", null);
		}
		else {
			// A non-empty name expects obj to be a non-null DirectoryEntry, because the cast and
			// the getters below use it without a check.
			int t=0;
			m_displayLabels[labelNum].setText(name);
			m_displayLabels[labelNum].setObject(obj);
			t = ((DirectoryEntry)obj).getEntryType();
			m_displayLabels[labelNum].setType(t);
			m_displayLabels[labelNum].setVisible(true);
			m_displayLabels[labelNum].setFocusTraversabled(true);

			String lblPresence = ((DirectoryEntry)obj).getPresence();

			//OFFLINE ENTRIES ARE SHOWN IN GRAY FONT.
			if ((lblPresence != null) &&
				(lblPresence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[0]))){
				//SET THE FOREGROUND COLOR TO gray.
				m_displayLabels[labelNum].setDifferentLabelColor(Color.gray);
			}
			//OTHERWISE USE THE DEFAULT LABEL COLOR.
			else{
				m_displayLabels[labelNum].setDifferentLabelColor(null);
			}

			//INDICATE THAT LABEL NEEDS TO BE PAINTED ON COMPONENT BACKGROUND IMAGE.
			m_displayLabels[labelNum].setDrawTextWithImage(true);

			//SET THE PRESENCE IMAGE.
			m_displayLabels[labelNum].setImage(DirectoryServiceManager.getInstance().getPresenceImage(
												((DirectoryEntry)obj).getPresence()), null);

			//MAKE THIS COMPONENT SENSITIVE TO USER ACTIONS.
			m_displayLabels[labelNum].addActionListener(this);
		}

		// The label takes the full panel width and the shared row height. It is added only while
		// the panel holds fewer than m_displayRow components, so refilling an existing row never
		// adds it a second time.
		if((m_dataPanel != null) && doAdd) {
			int w = m_dataPanel.getSize().width,
				h = m_displayLabelHeight;
			Dimension d = new Dimension(w,h);
			m_displayLabels[labelNum].setSize(d);
			// Caps the panel at one component per visible row.
			if(m_dataPanel.getComponentCount() < m_displayRow){
				m_dataPanel.add(m_displayLabels[labelNum]);
				}
		}
	}

	/** {@inheritDoc}
	 */
	protected void createCustomLabel(int labelNum, Object obj, boolean doAdd, int nextLabel) {
		//ENSURE THE LABEL IS VALID.
		if(labelNum<0)return;

		//MAKE SURE THE LABELS ARRAY IS INSTANTIATED.
		createDisplayLabels();

		//FILL NEW LABEL IF IT IS VALID.
		m_displayLabels[labelNum] = getCustomLabel(obj);

		//ADD NEW LABEL TO DATA PANEL.
		if((m_dataPanel != null) && (m_displayLabels[labelNum]!=null) && doAdd) {
			if(m_dataPanel.getComponentCount() < m_displayRow){
				m_dataPanel.add(m_displayLabels[labelNum]);
			}

			// The first label that gets added fixes the row height for all rows: its height plus 1
			// pixel. For example, a 20px label gives a 21px row pitch.
			if(m_displayLabelHeight == 0){
			    m_displayLabelHeight = m_displayLabels[labelNum].getSize().height + 1;
			}

			// nextLabel is placed at nextLabel*m_displayLabelHeight. With a 21px pitch, row 3 goes
			// to y=63.
			if(nextLabel >= 0){
				//position next label next to newly added one
				m_displayLabels[nextLabel].setLocation(0, nextLabel*m_displayLabelHeight);
			}
		}
	}

	/**
	 * Creates a new custom label to which contains functionality required for
	 * use in navigating within the list.
	 *
	 * @param	obj	An object to set as the custom label's object.
	 *
	 * @return	A new label to use in the list.
	 */
	protected PCustomLabel getCustomLabel(Object obj){
		//FILL IN THE NEW LABEL AND RETURN OBJECT.
		PCustomLabel cl = null;

		// A null obj produces a blank, non-focusable label showing the blank status image.
		if(obj != null) {
			if (((DirectoryEntry)obj).getLineNumber() != -1)
				((DirectoryEntry)obj).clearExtraEntryInfo(); //clear fields in the entry.

			//MAKE A NEW PCUSTOMLABEL WITH THE PARENT COMPONENT.
			String text = ((DirectoryEntry)obj).getDisplayName(true);
			if( ((DirectoryEntry)obj).getLanguageId().equalsIgnoreCase("Arabic") )
				text = getArabicGlyphedString(text);
			cl = new PCustomLabel(this,this,text,0);

			cl.setObject(obj);
			cl.setType(((DirectoryEntry)obj).getEntryType());
			cl.setVisible(true);
			cl.setFocusTraversabled(true);

			String lblPresence = ((DirectoryEntry)obj).getPresence();

			//OFFLINE ENTRIES ARE SHOWN IN GRAY FONT.
			if ((lblPresence != null) &&
				 (lblPresence.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[0]))){
				//SET THE FOREGROUND COLOR TO gray.
				cl.setDifferentLabelColor(Color.gray);
			}
			//OTHERWISE USE THE DEFAULT LABEL COLOR.
			else{
				cl.setDifferentLabelColor(null);
			}

			//INDICATE THAT LABEL NEEDS TO BE PAINTED ON COMPONENT BACKGROUND IMAGE.
			cl.setDrawTextWithImage(true);

			//SET THE PRESENCE IMAGE.
			cl.setImage(DirectoryServiceManager.getInstance().getPresenceImage(
					((DirectoryEntry)obj).getPresence()), null);

		} else {
			//FILL IN THE NEW LABEL AND RETURN OBJECT.
			cl = new PCustomLabel(this,this,"",0);
			cl.setObject(null);
			cl.setType(-1);
			cl.setFocusTraversabled(false);

			cl.setDrawTextWithImage(true);
			cl.setImage("dir-status-blank.png", null);
		}

		if(cl!=null)
		{
			int w = cl.getPreferredSize().width, h;

			if(m_dataPanel != null) w = m_dataPanel.getSize().width;
			//PAD THE PREFERRED HEIGHT BY A FEW PIXELS.
			h = cl.getPreferredSize().height + 6;

			Dimension d = new Dimension(w,h);
			cl.setSize(d);
			cl.setForeground(GUIColor.asConstant("TitleText"));

			// Screens 0 and 4 get no label background. Every other screen gets the "NoVideoBleed"
			// color.
			switch(m_screen) {
			case 0:
			case 4:
				cl.setBackground(null);
				break;
			default:
				cl.setBackground(GUIColor.asConstant("NoVideoBleed"));
				break;
			}

			//REGISTER A FOCUS LISTENER FOR THE LABEL.
			cl.addFocusListener(this);
			//REGISTER ACTION & KEY LISTENER FOR CHECKING THE RETURN KEY.
			cl.addActionListener(this);
			cl.addKeyListener(this);
			cl.setFont(getFont());
			cl.setDoNotRepaintParent(false);
		}
		//RETURN THE CUSTOM LABEL.
		return cl;
	}

	//--------------------------------------------------------------------------------------------
	//							:::  OVERRIDDEN PPANEL METHODS  :::
	//--------------------------------------------------------------------------------------------

	/**
	 * Overrides the parent method to initialize the list given a vector of
	 * directory entries.
	 *
	 * @param	rows	The vector of directory entries (rows).
	 */
	public void setList(PVector rows){
		//CREATE YOUR CUSTOMIZED DISPLAY LABELS.
		createDisplayLabels();

		//SET THE LIST TO WHAT IS SPECIFIED.
		if((rows != null) && (rows.size() > 0))
			m_rows = rows;
		else m_rows = null;

		//ADD DATA TO THE PANEL.
		if(m_rows != null)
		{
			// Indexes go back to the first row unless the caller turned resetting off for this
			// call or a delete is in progress. The flag turned off by resetIndexValues(false) is
			// switched back on here, so it lasts for one setList call only.
			if (m_bResetIndexValues && !m_bDeletingEntry)
			{
				m_topIndex = 0;
				m_currentDisplayIndex = 0;
				m_currentIndex = 0;
			}
			else
			{
				m_bResetIndexValues = true;
			}
			//LOAD LIST DATA.
			setupListData(m_topIndex);
		}
		else{
			// On an empty list, blank labels are created the first time and existing labels are
			// blanked after that.
			if(m_displayLabels[0] == null){
				for (int pos = 0; pos < m_displayRow; pos++) {
					createCustomLabel(pos,null, true, -1);

				}
			}
			else{
				for (int pos = 0; pos < m_displayRow; pos++) {
					setDisplayLabel(pos, "", null, true);

				}
				//RE-PAINT.
				if(m_dataPanel != null) {
					ScreenManager.getInstance().screenLock(true);
					m_dataPanel.repaint();
					ScreenManager.getInstance().screenLock(false);
				}
			}
		}
		// FOR EMPTY LISTs, THE UP AND DOWN ARROW KEYS SHOULD BE DISABLED
		if (getNumVisibleEntries() == 0)
		{
			setVariables(false);
		}
		else
		{
			setVariables(true);
		}
	}

	/**
	 * Implementation to return the entry's name as the text.
	 */
	public String getText(){
		String name = "";
		DirectoryEntry entry = null;

		//DO NOT GET ANY TEXT IF NO LIST EXISTS.
		if((m_rows == null) || (m_currentIndex == -1) || m_currentIndex >= m_rows.size())return name;

		entry = (DirectoryEntry)m_rows.get(m_currentIndex);
		if (entry != null)
			name = entry.getDisplayName(true);

		return name;
	}

	/**
	 * Scrolls the list to the given entry and selects it.
	 */
	public void setText(Object entries){
		int offset = -1, len = 0, tmpindex = 0;
		Object obj = null;
		PCustomLabel label = null;

		//DEFINE THE FULL NAME.
		obj = (DirectoryEntry)entries;	//OBJECT MUST BE A DirectoryEntry

		// The entry is read before the null check below, so callers must pass a non-null
		// DirectoryEntry.
		String name = ((DirectoryEntry)obj).getDisplayName(true);

		if(m_rows == null || obj == null)return;

		//Lets look for the object/label.
		int dbr = ((DirectoryEntry)obj).getEntryType();

		// Matching uses the display name, ignoring case, plus the entry type; the first match
		// wins.
		len = Math.min(m_rows.size(),m_displayRow);
		for( int i=0; i < m_rows.size();i++ ){
			DirectoryEntry row_entry = (DirectoryEntry)m_rows.get(i);

			String str = row_entry.getDisplayName(true);

			tmpindex = row_entry.getEntryType();

			if(str.equalsIgnoreCase(name) && tmpindex==dbr) {
				offset = i;
				break;
			}
		}

		if(offset != -1) {
			//SET THE CURRENT DISPLAY ROW/INDEX.
			if(offset!=0 && m_rows.size()-offset<m_displayRow) {
				if(m_rows.size() - m_displayRow < 0)
					m_topIndex=0;
				else
					m_topIndex = m_rows.size()-m_displayRow;
				m_currentIndex = offset;
			}
			else {
				m_topIndex = offset;
				m_currentIndex=m_topIndex;
			}

			//FILL THE LABELS STARTING AT THE TOP INDEX AND SELECT THE MATCHING ROW.
			boolean selectionDone = false;

			int loop = 0;
			// Labels are refilled without being added again, because doAdd is false; slots past
			// the end of the list are blanked.
			while (loop < len) {
				if (loop+m_topIndex < m_rows.size())
				{
					DirectoryEntry row_entry = (DirectoryEntry)m_rows.get(loop+m_topIndex);
					if (row_entry != null)
					{
						String rowName = row_entry.getDisplayName(true);
						label = m_displayLabels[loop];
						if (label !=null)
						{
							//FILL IN THE NEW LABEL AND RETURN OBJECT.
							setDisplayLabel(loop, rowName, row_entry, false);

							if (selectionDone == false)
							{
								int entryTypeTmp = row_entry.getEntryType();
								String nameTmp = row_entry.getDisplayName(true);
								// found entry in the list
								if(name.equalsIgnoreCase(nameTmp) && dbr==entryTypeTmp)
								{
									// set the selection to this row
									setSelected(loop);

									// quit the loop
									selectionDone = true;
								}
							}
						}
					}
					else
					{
						label = m_displayLabels[loop];
						if (label != null)
						{
							setDisplayLabel(loop, "", null, false);
						}
					}
				}
				else
				{
					label = m_displayLabels[loop];
					if (label != null)
					{
						setDisplayLabel(loop, "", null, false);
					}
				}
				loop++;
			}
		}

		//RE-PAINT.
		if(m_dataPanel != null) {
			ScreenManager.getInstance().screenLock(true);
			m_dataPanel.repaint();
			ScreenManager.getInstance().screenLock(false);
		}

		//DISPLAY THE PAGE UP/DOWN ARROWS.
		displayArrows();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getCurrentEntryName()
	{
		return DirectoryServiceManager.getInstance().getCurrentEntryName();
	}

	/**
	 * Implementation to move the current index to the chosen display row and focus the component.
	 *
	 * @param	index	The display row to select.
	 *
	 * @return	Always true.
	 */
	public boolean setSelected(int index){
		//CALL THE METHOD BY INDICATING TO SET KEYBOARD FOCUS.
		return setSelected(index,true);
	}

	/**
	 *  Implementation to move the current index to the chosen display row
	 *  and optionally focus the component, depending on argument.
	 *
	 * @param	index			The display row to select.
	 * @param	requestFocus	True if the component should request keyboard focus.
	 *
	 * @return	Always true.
	 */
	public boolean setSelected(int index, boolean requestFocus){
		//SWITCH ON PARENT SCREEN TYPE (IT CAN BE EITHER DirectoryForMultiSite.java OR HomeScreenBuddyList.java).
		if (index <= m_displayRow && m_displayLabels[index] != null &&
			(m_displayLabels[index].getText().length() > 0) && getCurrentPanel() != null) {
			boolean bTabSelectedInFarSite = false;
			// Any current panel that is not a DirectoryForMultiSite is cast to
			// HomeScreenBuddyList.
			if (getCurrentPanel() instanceof DirectoryForMultiSite)
			{
				bTabSelectedInFarSite = ((DirectoryForMultiSite)getCurrentPanel()).m_bTabSelection;
			}
			else
			{
				bTabSelectedInFarSite = ((HomeScreenBuddyList)getCurrentPanel()).m_bTabSelection;
			}
			// While the tab selection flag is set on the parent screen, the selection and focus
			// stay where they are.
			if (!bTabSelectedInFarSite)
			{
				m_currentDisplayIndex = index;

				//ONLY GRAB FOCUS IF ALLOWED TO DO SO.
				if(requestFocus)requestFocus();
			}
		}

		return true;
	}

	public void keyEventHandler(KeyEvent event) {
		int id, keycode;

		id=event.getID();

		//ON RELEASING A KEY,
		if(id == KeyEvent.KEY_RELEASED) {
			Component display=null;

			display=(Component)event.getSource();
			keycode=event.getKeyCode();

			switch(keycode){
			case KeyEvent.VK_DOWN:
				scrollDown(event);
				break;
			case KeyEvent.VK_UP:
				scrollUp(event);
				break;
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			// Left, right and backspace are consumed here, so they do not reach the search field.
			case KeyEvent.VK_BACK_SPACE://BACKSPACE KEY.

				break;
			default:
				//OTHER KEYS ARE PASSED TO THE SEARCH FIELD.
				if(getCurrentPanel() != null)
				{
					if (getCurrentPanel() instanceof DirectoryForMultiSite)
					{
						((DirectoryForMultiSite)getCurrentPanel()).getDirSearchField().requestFocus();
						((DirectoryForMultiSite)getCurrentPanel()).getDirSearchField().useCellPhoneModel(true);
						((DirectoryForMultiSite)getCurrentPanel()).getDirSearchField().setCellPhoneModel(CellPhoneCycleMode.LETTER_NUMBER);
						((DirectoryForMultiSite)getCurrentPanel()).getDirSearchField().handleAsciiKey(event);

						Message mCheckPrivacy = MessageFactory.getInstance().getMessage(
							MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_SEARCH, (String[])null);
						MessageRegistrar.getInstance().post(mCheckPrivacy);
					}
				}
				break;
			}
		}
	}

	/** {@inheritDoc}
	 */
	protected void scrollUp(KeyEvent event)
	{
		super.scrollUp(event);
		// After scrolling, the shared current entry name is kept in step with the new selection.
		if (m_rows != null) DirectoryServiceManager.getInstance().setCurrentEntryName(getText());
	}

	/** {@inheritDoc}
	 */
	protected void scrollDown(KeyEvent event)
	{
		super.scrollDown(event);
		if (m_rows != null) DirectoryServiceManager.getInstance().setCurrentEntryName(getText());
	}
	/**
	 * Implementation to adjust offsets in the list and the current row/index.
	 *
	 * @param	direction	0 one row up, 1 one row down, 2 page up, 3 page down,
	 * 						4 last row, 5 first row.
	 */
	public void updateIndex(int direction){
		DirectoryEntry prevEntry = null;

		// Nothing happens without rows, a current display row, or visible entries.
		if ((m_rows != null) && (m_currentDisplayIndex != -1) &&
			getNumVisibleEntries() > 0)
		{
			try
			{
				int tempLen = Math.min(m_rows.size(),m_displayRow);
				int tempTopIndex = m_topIndex;

				/* If the arrow was clicked but there was already nothing
				 * to move to, stop here.
				 */
				switch (direction) {
					case 0:
						if (tempTopIndex == 0)
						{
							return;
						}
						break;
					case 1:
						if (tempTopIndex + m_displayRow >= m_rows.size())
						{
							return;
						}
						break;
					default:
						break;
				}

				// Every path after this point releases the lock in the finally block, including
				// the early return after the trace.
				ScreenManager.getInstance().screenLock(true);
				switch (direction) {
				/*
				 * Shift one row up.
				 */
				case 0:
					// Moving one row up sets the top to m_currentIndex minus
					// (m_currentDisplayIndex + labels-1), which is about one page back, and falls
					// back to 0 when that is out of range.
					int temp = (m_currentIndex -(m_currentDisplayIndex + m_displayLabels.length-1));
					if( (temp >= 0) && (temp < m_rows.size()))
					{
						m_topIndex = temp;
					}
					else
					{
						m_topIndex = 0;
					}

					m_currentIndex = m_topIndex;
					break;
				/*
				 * Shift one row down.
				 */
				case 1:
					if (m_rows.size() > m_topIndex + m_displayRow)
					{
						// Moving one row down advances by m_displayRow-1, so the old bottom row
						// becomes the new top row.
						m_topIndex += m_displayRow - 1;
						m_currentIndex = m_topIndex;
					}
					break;
				/*
				 * Shift a full page's row of rows up.
				 */
				case 2:
					if (getCurrentDisplayLabel() != null)
					{
						prevEntry = (DirectoryEntry)getCurrentDisplayLabel().getObject();
					}

					// Page up steps back m_displayRow-1 rows, stopping at 0, when the current index
					// is past one page, and goes to 0 or 1 otherwise.
					if (m_currentIndex > m_displayRow)
						m_topIndex = Math.max(0, m_topIndex - (m_displayRow - 1));
					else if (m_currentIndex < m_displayRow)
						m_topIndex = 0;
					else // m_currentIndex == m_displayRow
						m_topIndex = 1;
					break;
				/*
				 * Shift a full page's row of rows down.
				 */
				case 3:
					if (getCurrentDisplayLabel() != null)
					{
						prevEntry = (DirectoryEntry)getCurrentDisplayLabel().getObject();
					}
					// Page down makes the current row the new top when a full page remains after
					// it.
					if( m_currentIndex + m_displayRow <= m_rows.size() - 1)
						m_topIndex = m_currentIndex;
					else
						m_topIndex += m_rows.size()-1 - m_currentIndex;
					break;
				/*
				 * Set the last row as the current row, and adjust the top and
				 * bottom indexes accordingly.
				 */
				case 4:
					if (m_rows.size() > m_displayRow)
					{
						m_topIndex = m_rows.size() - m_displayRow;
					}
					else
					{
						m_topIndex = 0;
					}
					break;
				/*
				 * Set the first row as the current row and adjust the top and
				 * bottom indexes accordingly.
				 */
				case 5:
					m_topIndex = 0;
					break;
				}

				// An out-of-range top index is clamped and traced, and the list is left as it was,
				// without being reloaded.
				if (m_topIndex < 0 || m_topIndex > m_rows.size()-1)
				{
					if (m_topIndex < 0)
					{
						m_topIndex = 0;
					}
					else
					{
						m_topIndex = m_rows.size() -1;
					}
					String sTopIndex = new StringBuffer().append("updateIndex(").append(m_topIndex).append(") Can not set top index, returning").toString();
					Trace.traceError(this, sTopIndex);
					return;
				}

				// set up list data
				setupListData(m_topIndex);

				switch (direction) {
				case 0:
				case 1:
					setSelected(0);
					break;

				case 2:
				case 3:
					// After a page move, the entry that was selected is selected again if it is
					// still among the visible labels.
					if (prevEntry != null)
					{
						for (int i = 0; i < m_displayLabels.length; i++)
						{
							if (prevEntry.equals(m_displayLabels[i].getObject()))
							{
								setSelected(i);
								break;
							}
						}
					}
					break;

				case 4:
					// Selects the last filled row, which is also the last row of the list.
					if (m_rows.size() > m_displayRow) setSelected(m_displayRow - 1);
					else setSelected(m_rows.size() - 1);
					break;

				case 5:
					setSelected(0);
					break;
				}

				// display up down arrows.
				displayArrows();

					if (getCurrentPanel() != null && getCurrentPanel() instanceof HomeScreenBuddyList)
					{
						((HomeScreenBuddyList) getCurrentPanel()).setupPreferredNavigation();
					}
			}
			finally
			{
				ScreenManager.getInstance().screenLock(false);
			}
		}
	}

	/** {@inheritDoc}
	 */
	public void focusGained(FocusEvent event)
	{
		boolean found = false;
		int i=0;
		DirectoryEntry entry=null;

		if (getCurrentPanel() != null)
		{
			for(i=0; i<m_displayLabels.length; i++)
			{
				if(event.getSource()==m_displayLabels[i]){
					found=true;
					break;
				}
			}
			if(found) {
				if (m_bNeedRepaint)
				{
					m_bNeedRepaint = false;
					if (getCurrentPanel() instanceof HomeScreenBuddyList)
					{
						// m_dataPanel is used here without a null check.
						if (m_displayLabels != null 
							&& m_currentDisplayIndex >= 0 
							&& m_displayLabels.length >= m_currentDisplayIndex)
						{
							ScreenManager.getInstance().screenLock(true);
							//RE-PAINT THE PANEL SO THAT THE FOCUS CHANGE IS IMMEDIATELY VISIBLE.
							m_dataPanel.repaint();
							ScreenManager.getInstance().screenLock(false);
						}
					}
				}
				// The focused label's entry is found in m_rows by equals(); m_currentIndex keeps
				// its old value when the entry is not found.
				m_currentDisplayIndex = i;
				for (int j=0; j < m_rows.size();j++ ){
					entry = (DirectoryEntry)m_rows.get(j);
					if(((PListCtrl.PCustomLabel)event.getSource()).getObject().equals(entry))
					{
						m_currentIndex = j;
						break;
					}
				}
				//SET THE NEW INDEX TO ACTIVE SCREEN.
				setNewEntryIndexToScreen();
			}
		}
	}

	/** {@inheritDoc}
	 */
	public void focusLost(FocusEvent event) {
		//LOOK FOR THE DISPLAY LABEL THAT IS LOSING FOCUS.
		int i=0;
		DirectoryEntry entry = null,
					   entryTmp = null;
		boolean found=false;

		if(m_displayLabels!=null){
			for(i=0; i<m_displayLabels.length; i++)
			{
				if(event.getSource()==m_displayLabels[i]){
					found=true;
					break;
				}
			}
			if(found) {
				// The cell number field is cleared whenever a row loses focus.
				if (null != m_cellNumber)
				{
					m_cellNumber.setValue("", "");
				}

				//SET THE MAIN LIST'S INDEX.
				entry = (DirectoryEntry)((PListCtrl.PCustomLabel)event.getSource()).getObject();
				if(entry!=null)
				{
					for(i=0; i<m_displayLabels.length; i++){
						entryTmp = (DirectoryEntry)m_displayLabels[i].getObject();
						if (entry.equals(entryTmp))
						{
							//SET THE CURRENT DISPLAY INDEX.
							m_currentDisplayIndex = i;
							break;
						}
					}
				}
			}
		}
	}

	/** {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent event)
	{
		if(getCurrentPanel() != null){
			int selectedIndex = -1;

			if (getCurrentPanel() instanceof DirectoryForMultiSite){

				DirectoryForMultiSite currentpanel = (DirectoryForMultiSite) getCurrentPanel();

				// What activating a row does depends on which screen opened the directory: 0
				// sites, 1 multi-site, 2 scheduler. Any other value dials the entry.
				switch(DirectoryForMultiSite.setFromWhichScreen()) {
					case 0:
						// Send the site back to the Sites.java list.
						setEntryToSitesList();
						break;

					case 1:
						// Send the site back to the MultiSite sub list.
						setEntryToMultisiteList();
						break;

				   	case 2:
						// Send the contact back to the SchedulerEdit sub list.
						setEntryToSchedulerScreen();
						break;

					default:
						selectedIndex = ((DirectoryForMultiSite)getCurrentPanel()).m_entryList.getTextIndex();
						// The selected entry is looked up in the manager's entry list data, not in
						// m_rows.
						DirectoryEntry dbr = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(selectedIndex);
						if(dbr != null)
						{
							Trace.traceDebug(this, "actionPerformed(1) : is calling dialItem");
							DirectoryDialing.getInstance().dialItem(dbr, 0, null);
						 }
						break;
				}
			}
			else
			{
				//get the list selected index
				selectedIndex = ((HomeScreenBuddyList)getCurrentPanel()).m_entryList.getTextIndex();
				//get the dbr from the directory vector of rows
				DirectoryEntry dbr = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(selectedIndex);
				//verify the entry
				if(dbr != null)
				{
					Trace.traceDebug(this, "actionPerformed(2) : is calling dialItem");
					DirectoryDialing.getInstance().dialItem(dbr, 0, null);
				}
			}
		}
	}


	/**
	 * Handles adding a new entry to the multi-site list and returning back to that
	 * list upon successfully finishing.
	 */
	public void setEntryToMultisiteList()
	{
		DirectoryEntry dbrNew  = null;
		DirectoryEntry entry = null;

		String screenName = null;

		boolean tempEntryExists = false;
		boolean bMultiSiteWithinMultiSite = false;
		boolean blnGoneToPopBox = false;

		if(((DirectoryForMultiSite)getCurrentPanel()) != null)
		{
			DirectoryForMultiSite currentpanel = (DirectoryForMultiSite) getCurrentPanel();

			// The four source and entry fields are cleared before the new selection is stored.
			if(DirectoryForMultiSite.setFromWhichScreen() == 1)
			{
				((DirectoryForMultiSite)getCurrentPanel()).m_localSource = null;
				((DirectoryForMultiSite)getCurrentPanel()).m_localEntry = null;
				((DirectoryForMultiSite)getCurrentPanel()).m_globalSource = null;
				((DirectoryForMultiSite)getCurrentPanel()).m_globalEntry = null;

				int selectedIndex = -1;
				screenName = ((DirectoryForMultiSite)getCurrentPanel()).m_entryList.getText();
				selectedIndex = ((DirectoryForMultiSite)getCurrentPanel()).m_entryList.getTextIndex();

				if(selectedIndex != -1)
				{
					entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(selectedIndex);
				}

				if (entry !=null)
				{
					// Will have the full information about the selected contact.
					dbrNew = entry.getFullEntryInformation();

					if (dbrNew !=null)
					{
						if (dbrNew.isLocal()) //If a local entry...
						{
							((DirectoryForMultiSite)getCurrentPanel()).m_localEntry = (LocalDirectoryEntry)dbrNew;

							// A multi-site entry cannot be added to a multi-site.
							if (dbrNew.isMultiSiteEntry())
							{
								PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("MULTISITE_ADD_MULTISITE"), null);
								setSelected(getCurrentDisplayIndex());
								bMultiSiteWithinMultiSite = true;
							}

							// Query for Duplicates if not a multi-site
							if (bMultiSiteWithinMultiSite == false)
							{
								tempEntryExists = doesAlreadyExists(dbrNew, 0);
							}

							if(!tempEntryExists && (!bMultiSiteWithinMultiSite))
							{
								String strCallType = DirectoryMultiSitePanel.getPreferredCallType(dbrNew);
								// An entry with no preferred call type shows a popup instead of
								// being added.
								if (null == strCallType || 0 == strCallType.length())
								{
									blnGoneToPopBox = true;
									Trace.traceInfo(this, "setEntryToMultisiteList(): Unknown call type.");
									showPopupBox(2, "CAUSE2SHORT");
								}
								else
								{
									DirectoryMultiSitePanel.setSelectedEntry(screenName, dbrNew, strCallType);
								}
							}
						}
						else
						{
							// If a Global entry...
							bMultiSiteWithinMultiSite = false;
							((DirectoryForMultiSite)getCurrentPanel()).m_globalEntry = (GlobalDirectoryEntry)dbrNew;

							tempEntryExists = doesAlreadyExists(dbrNew, 0);

							if(!tempEntryExists)
							{
								DirectoryMultiSitePanel.setSelectedEntry(
									screenName, ((DirectoryForMultiSite)getCurrentPanel()).m_globalEntry, null);
							}
						}

						// Control returns to the multi-site panel only when the entry was added
						// without a duplicate, a nesting error or a popup.
						if( !tempEntryExists && (blnGoneToPopBox == false) && (!bMultiSiteWithinMultiSite) )
						{
							//show the parent screen again.
							DirectoryForMultiSite currentpanel1 = (DirectoryForMultiSite) getCurrentPanel();
							DirectoryForMultiSite.setFrom(-1);

							Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directorymultisitepanel");

							MessageRegistrar.getInstance().post(msg);
						}
					}
				}
			}
		}
	}

	/**
	 * Handles adding a new entry to the far-site list.
	 */
	public void setEntryToSitesList()
	{
		DirectoryEntry dbrNew  = null;
		DirectoryEntry entry = null;

		boolean tempEntryExists = false;
		boolean bGoToPopup = false;

		if(((DirectoryForMultiSite)getCurrentPanel()) != null)
		{
			DirectoryForMultiSite currentpanel = (DirectoryForMultiSite)getCurrentPanel();

			if(DirectoryForMultiSite.setFromWhichScreen()== 0)
			{
				int selectedIndex = -1;
				selectedIndex = ((DirectoryForMultiSite)getCurrentPanel()).m_entryList.getTextIndex();

				if(selectedIndex != -1)
				{
					entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(selectedIndex);
				}

				if(entry !=null)
				{
					// Will have the full information about the selected contact.
					dbrNew  = entry.getFullEntryInformation();

					if(dbrNew !=null)
					{
						boolean setSiteEntry = false;

						// A multi-site entry qualifies when it has at least one member. Any other
						// entry qualifies when it has at least one non-empty ISDN, IP address, IP
						// extension, phone or mobile number.
						if (dbrNew.isMultiSiteEntry())
						{
							if (((LocalDirectoryEntry)dbrNew).getNumberOfEntries() > 0)
							{
								setSiteEntry = true;
							}
						}
						else
						{
							String addr = null;

							// Validate that the entry can be dialed
							// Check rule is: if there is one number that is not null--> it is ok
							//                        if all of them are null -->it should not be dialable
							addr = dbrNew.getISDNNumberA();
							if (addr == null || addr.length() == 0)
							{
								addr = dbrNew.getIPAddress();
								if (addr == null || addr.length() == 0)
								{
									addr = dbrNew.getIPExtension();
									if (addr == null || addr.length() == 0)
									{
										addr = dbrNew.getPhoneNumber();
										if (addr == null || addr.length() == 0)
										{
											addr = dbrNew.getMobileNumber();
											if (addr != null && addr.length() > 0)
											{
												setSiteEntry = true;
											}
										}
										else
										{
											setSiteEntry = true;
										}
									}
									else
									{
										setSiteEntry = true;
									}
								}
								else
								{
										setSiteEntry = true;
								}
							}
							else
							{
									setSiteEntry = true;
							}
						}

						if (setSiteEntry)
						{
							// Query for Duplicates
							tempEntryExists = Sites.isSiteExist(dbrNew);
							// A duplicate shows a popup and does not return to the site list here.
							if(tempEntryExists)
							{
								bGoToPopup = true;
								showPopupBox(1, "SITE_ADD_SITE2");
							}
							else
							{
								// Pass the selected site entry.
								Sites.setSelectedEntry(dbrNew);
							}

							if(!bGoToPopup)
							{
								// Return to the site list
								DirectoryForMultiSite currentpanel1 = (DirectoryForMultiSite)getCurrentPanel();
								DirectoryForMultiSite.setFrom(-1);

								Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "sites");
								MessageRegistrar.getInstance().post(msg);
							}
						}
						else
						{
							// The entry has no address to dial.
							DirectoryServiceManager.getInstance().showPopupMessage(23, null);
						}
					}
				}
			}
		}
  }

	/**
	 * Handles adding a new entry to the scheduler edit screen.
	 */
	private void setEntryToSchedulerScreen()
	{
		DirectoryEntry dbrNew  = null;
		DirectoryEntry entry = null;

		boolean bGoToPopup = false;

		if(((DirectoryForMultiSite)getCurrentPanel()) != null)
		{
			DirectoryForMultiSite currentpanel = (DirectoryForMultiSite)getCurrentPanel();

			if(DirectoryForMultiSite.setFromWhichScreen()== 2)
			{
				int selectedIndex = -1;
				selectedIndex = ((DirectoryForMultiSite)getCurrentPanel()).m_entryList.getTextIndex();

				if(selectedIndex != -1)
				{
					entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(selectedIndex);
				}

				if(entry !=null)
				{
					// Will have the full information about the selected contact.
					dbrNew  = entry.getFullEntryInformation();

					if(dbrNew !=null)
					{
						boolean setMultisiteEntry = false;

						if (dbrNew.isMultiSiteEntry())
						{
							if (((LocalDirectoryEntry)dbrNew).getNumberOfEntries() > 0)
							{
								setMultisiteEntry = true;
							}
						}
						else
						{
							String addr = null;

							// Validate that the entry can be dialed on one or more of the registered protocols.
							// If there is one number that is not null--> it is ok
							// the number type that we will use depends on the systems ability to send that
							// calls.
							if (SystemSetting.canDialH323())
							{
								addr = dbrNew.getIPAddress();

								if (addr != null && addr.length() > 0)
								{
									setMultisiteEntry = true;
								}
								else
								{
									addr = dbrNew.getIPExtension();

									if (addr != null && addr.length() > 0)
									{
										setMultisiteEntry = true;
									}
								}
							}

							if((setMultisiteEntry == false) &&
								   (SystemSetting.canDialSIP()))
							{
								addr = dbrNew.getIPAddress();

								if (addr != null && addr.length() > 0)
								{
									setMultisiteEntry = true;
								}
								else
								{
									addr = dbrNew.getEmail();

									if (addr != null && addr.length() > 0)
									{
										setMultisiteEntry = true;
									}
								}
							}

							if((setMultisiteEntry == false) &&
								   (SystemSetting.canDialH320()))
							{
								addr = dbrNew.getISDNNumberA();

								if (addr != null && addr.length() > 0)
								{
									setMultisiteEntry = true;
								}
							}

							if((setMultisiteEntry == false) &&
								   (SystemSetting.canDialVoice()))
							{
								addr = dbrNew.getPhoneNumber();

								if (addr != null && addr.length() > 0)
								{
									setMultisiteEntry = true;
								}
								else
								{
									addr = dbrNew.getMobileNumber();

									if (addr != null && addr.length() > 0)
									{
										setMultisiteEntry = true;
									}
								}
							}
						}

						if (setMultisiteEntry)
						{
							// Pass the selected contact's entry.
							SchedulerEdit.setSelectedEntry(dbrNew, dbrNew.getName());

							if(!bGoToPopup)
							{
								// Return to the scheduler
								DirectoryForMultiSite currentpanel1 = (DirectoryForMultiSite)getCurrentPanel();
								DirectoryForMultiSite.setFrom(-1);

								Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "scheduleredit");
								MessageRegistrar.getInstance().post(msg);
							}
						}
						else
						{
							// The entry has no address to dial.
							DirectoryServiceManager.getInstance().showPopupMessage(23, null);
						}
					}
				}
			}
		}
	}

	/**
	 * Performs duplicate query against adding entries to a list from Directory.
	 *
	 * @param	dbr			The directory entry
	 * @param	popupType	The type of popup to show when the entry already exists.
	 *
	 * @return	True if the entry already exists in the current multi-site entry.
	 */
	private boolean doesAlreadyExists(DirectoryEntry dbr, int popupType)
	{
		boolean returnVal = false;
		int i=0;
		LocalDirectoryEntry dbrCurrentMS = null;

		// Without a current multi-site entry, nothing counts as a duplicate.
		if(dbr != null && DirectoryMultiSitePanel.getCurrentMSEntry() != null)
		{
			dbr = dbr.getFullEntryInformation();
			String numberToDial=null;
			dbrCurrentMS = DirectoryMultiSitePanel.getCurrentMSEntry();

			if (null != dbrCurrentMS)
			{
				for (i=0; i<DirectoryDialing.getInstance().getMaxNumEntryPermitted(); i++) {
					// A slot is a duplicate when its name (ignoring case) and type match and its
					// preferred number equals the candidate's number for that call type. ISDN and
					// voice numbers are compared after normalization, and voice checks the phone
					// number first and then the mobile number.
					if (dbrCurrentMS.getMeetingSiteNames(i) != null &&
						dbrCurrentMS.getMeetingSiteNames(i).equalsIgnoreCase(dbr.getDisplayName(true)) &&
						dbrCurrentMS.getMeetingSiteType(i) == dbr.getEntryType())
					{
						if(dbrCurrentMS.getMeetingSitePreferredCallType(i).equalsIgnoreCase("IP") &&
							dbrCurrentMS.getMeetingSitePreferredNumber(i).equals(dbr.getIPAddress()))
						{
							returnVal = true;
							break;
						}
						else if(dbrCurrentMS.getMeetingSitePreferredCallType(i).equalsIgnoreCase("ISDN") ||
								dbrCurrentMS.getMeetingSitePreferredCallType(i).equalsIgnoreCase("gateway320"))
						{
							numberToDial = NumberNormalizationClass.getInstance().normalizeNumberToCall(
								dbr.getNetworkPrefix(),
								dbr.getISDNCountryCode(),
								dbr.getISDNAreaCode(),
								dbr.getISDNNumberA());

							if(dbrCurrentMS.getMeetingSitePreferredNumber(i).equals(numberToDial))
							{
								returnVal = true;
								break;
							}
						}
						else if (dbrCurrentMS.getMeetingSitePreferredCallType(i).equalsIgnoreCase("VOICE"))
						{
							numberToDial = NumberNormalizationClass.getInstance().normalizeNumberToCall(
								null,
								dbr.getPhoneCountryCode(),
								dbr.getPhoneAreaCode(),
								dbr.getPhoneNumber());

							if(dbrCurrentMS.getMeetingSitePreferredNumber(i).equals(numberToDial))
							{
								returnVal = true;
								break;
							}

							numberToDial = NumberNormalizationClass.getInstance().normalizeNumberToCall(
								null,
								dbr.getMobileCountryCode(),
								dbr.getMobileAreaCode(),
								dbr.getMobileNumber());

							if(dbrCurrentMS.getMeetingSitePreferredNumber(i).equals(numberToDial))
							{
								returnVal = true;
								break;
							}
						}
					 }
				}//for

				if (returnVal)
				{
					switch (popupType)
					{
						case 0:
							showPopupBox(popupType, "SITE_ADD_SITE");
							break;
						default:
							showPopupBox(popupType, "SITE_ADD_SITE2");
							break;

					} // switch
				}
			}
		}

		return returnVal;
	}

	/**
	 * Shows the popup box with the option OK and cancel.
	 * If OK is pushed, then send to the main list.
	 */
	private void showPopupBox(int popupType, String TAG)
	{
		Message msg = null;
		String[] popupItems = null;

		// Show popup message.
		popupItems = new String[2];
		popupItems[0] = LanguageBuilder.translateTag("OK_PROMPT");
		popupItems[1] = LanguageBuilder.translateTag("CANCEL_STR");

		String strMsg = null;
		// Popup type 0 and any type other than 2 use fixed tags; only type 2 uses the given TAG.
		switch(popupType)
		{
			case 0:
				strMsg = LanguageBuilder.translateTag("SITE_ADD_SITE");
				break;

			case 2:
				strMsg = LanguageBuilder.translateTag(TAG);
				break;

			default:
				strMsg = LanguageBuilder.translateTag("SITE_ADD_SITE2");
		}

		switch( PopupFrame.getInstance().showModalMessageBox(strMsg, popupItems, PopupFrame.getInstance().getDefaultTimeout()))
		{
			// Button 0 (OK) keeps the user in the list. Any other result sends type 0 back to the
			// multi-site panel and type 1 back to the site list.
			case 0:
				// Set focus on the main list.
				setSelected(getCurrentDisplayIndex());
				break;

			default:
				switch(popupType)
				{
					case 0:
						//show the parent screen again.
						DirectoryForMultiSite currentpanel1 = (DirectoryForMultiSite)getCurrentPanel();
						DirectoryForMultiSite.setFrom(-1);
						//send a Message back to the Multisite List and refresh it.
						msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directorymultisitepanel");
						break;

					case 1:
						// Show the parent screen again.
						DirectoryForMultiSite currentpanel2 = (DirectoryForMultiSite)getCurrentPanel();
						DirectoryForMultiSite.setFrom(-1);

						// Send a Message back to the Site List and refresh it.
						msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "sites");
						break;

					default:break;
				}

				// For popup types other than 0 and 1, msg is still null when it is posted.
				MessageRegistrar.getInstance().post(msg);
		} // switch

	}

	/**
	 * Sets the delete flag.
	 *
	 * @param	del	If true, it marks the this list for deletion.
	 */
    public void setDelete(boolean del){
      this.m_bIsDeleting = del;
    }

    /**
	 * Completely empties the list and un-subscribes events.
	 */
    public void removeAll() {
		// Unsubscribing comes first, so no message arrives while the labels are being removed.
		doUnsubscribe();
    	super.removeAll();
    }

	/**
	 * Updates the label showing the contact with the given unique ID after
	 * its presence changed.
	 *
	 * @param aContactID The unique ID of the contact.
	 */
	private void updatePresenceImage(String aContactID){

		if ((aContactID != null) && (aContactID.length() > 0)){

			DirectoryEntry entry = null;

			//MAKE SURE THERE ARE LABELS.
			if(m_displayLabels != null){
				//FIND AN UPDATED ENTRY.
				boolean	foundEntry = false;

				//LOOP OF THROUGH ALL ENTRIS TO LOCATE & UPDATE.
				for(int i = 0;i < m_displayLabels.length; i++)
				{
					if (m_displayLabels[i]==null)continue;
					entry=(DirectoryEntry)m_displayLabels[i].getObject();
					// Contacts are matched by unique ID, ignoring case; only the first visible
					// match is updated.
					if (entry != null && entry.getUniqueID().equalsIgnoreCase(aContactID)) {

						//INDICATE WE WANT TO UPDATE DISPLAY.
						foundEntry = true;

						changeBuddyDisplayBasedOnPresence(entry, i);
						break;
					}
				}

				// Entries of type 3 do not trigger a refresh of the whole list.
				if (foundEntry && entry != null && entry.getEntryType() != 3){
					//POST THE MESSAGE TO REFRESH THE DISPLAYED LIST.
					Message msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "REFRESH_DISPLAYED_LIST");
					MessageRegistrar.getInstance().post(msg);
				}
			}
		}
	}

	/**
	 * Determines the best image, color or layout to use for a given buddy, based
	 * on the buddy's presence state.
	 *
	 * @param aEntry The buddy whose presence we will use to determine an
	 * appropriate presence display af buddy.
	 * @param aDisplayIndex The list label that is currently displaying this buddy.
	 */
	private void changeBuddyDisplayBasedOnPresence(DirectoryEntry aEntry, int aDisplayIndex){

		//JUST MAKE SURE WE'RE IN BOUNDS.
		if((aEntry == null) || (aDisplayIndex > m_displayLabels.length))return;

		//WE NEED TO SWITCH ON THE TYPE OF IMS.
		int entryType = aEntry.getEntryType();

		DirectoryService service = null;
		String presence = null;

		// Only types 5 and 6 have presence handling. An offline buddy is grayed when the service
		// shows offline buddies, and otherwise the list is refreshed so the buddy drops out.
		switch (entryType) {
			case 5: {
				//GET THE REFERENCE TO YAHOO GLOBAL DIRECTORY SERVICE.
				service = DirectoryServiceManager.getInstance().getService(5);

				if (service != null) {
					//OFFLINE ENTRIES ARE EITHER SHOWN IN GRAY OR REMOVED BY REFRESHING
					//THE LIST, DEPENDING ON THE CONFIG VALUE.
					presence = aEntry.getPresence();

					boolean showOfflineBuddies = ((YahooGlobalDirectory)service).showOfflineBuddyConfigVal();

					if (presence.equals(DirectoryConstList.STR_PRESENCES[0])){
						if (showOfflineBuddies) {
							//DISPLAY THE ENTRY IN GRAY.
							m_displayLabels[aDisplayIndex].setDifferentLabelColor(Color.gray);

							//SET THE NEW PRESENCE IMAGE.
							m_displayLabels[aDisplayIndex].setImage(
								DirectoryServiceManager.getInstance().getPresenceImage(presence), null);

							m_displayLabels[aDisplayIndex].repaint();
						}else{
							Message msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "REFRESH_DISPLAYED_LIST");
							//POST THE MESSAGE TO REFRESH THE DISPLAYED LIST.
							MessageRegistrar.getInstance().post(msg);
						}
					}
					else{
						//RESET THE LABEL COLOR.
						m_displayLabels[aDisplayIndex].setDifferentLabelColor(null);

						//SET THE NEW PRESENCE IMAGE.
        				m_displayLabels[aDisplayIndex].setImage(
        					DirectoryServiceManager.getInstance().getPresenceImage(presence), null);

	        			m_displayLabels[aDisplayIndex].repaint();
					}
				}
				break;
			}

			case 6: {
				//GET THE REFERENCE TO MICROSOFT LCS GLOBAL DIRECTORY SERVICE.
				service = DirectoryServiceManager.getInstance().getService(6);

				if (service != null) {
					//OFFLINE ENTRIES ARE EITHER SHOWN IN GRAY OR REMOVED BY REFRESHING
					//THE LIST, DEPENDING ON THE CONFIG VALUE.
					presence = aEntry.getPresence();

					boolean showOfflineBuddies = ((MicrosoftLCSGlobalDirectory)service).
									 showOfflineBuddyConfigVal();

					if (presence.equals(DirectoryConstList.STR_PRESENCES[0])){
						if (showOfflineBuddies){
							//DISPLAY THE ENTRY IN GRAY.
							m_displayLabels[aDisplayIndex].setDifferentLabelColor(Color.gray);

							//SET THE NEW PRESENCE IMAGE.
							m_displayLabels[aDisplayIndex].setImage(
								DirectoryServiceManager.getInstance().getPresenceImage(presence), null);

							m_displayLabels[aDisplayIndex].repaint();
						}else{
							Message msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "REFRESH_DISPLAYED_LIST");
							//POST THE MESSAGE TO REFRESH THE DISPLAYED LIST.
							MessageRegistrar.getInstance().post(msg);
						}
					}
					else{
						//RESET THE LABEL COLOR.
						m_displayLabels[aDisplayIndex].setDifferentLabelColor(null);

						//SET THE NEW PRESENCE IMAGE.
						m_displayLabels[aDisplayIndex].setImage(
							DirectoryServiceManager.getInstance().getPresenceImage(presence), null);

						m_displayLabels[aDisplayIndex].repaint();
					}
				}
				break;
			}
		}

	}

	/**
	 * Loads the rows starting at the given top index into the display labels.
	 *
	 * @param aTopIndex The index of the first row to show.
	 */
	protected void setupListData(int aTopIndex){

		//DEFINE LOCAL VARIABLES.
		DirectoryEntry entry = null;

		//FIND SMALLEST SIZE OF LIST.
		int len = Math.min(m_rows.size(),m_displayRow);

		//ADJUST THE LIST INDEX.
		if((aTopIndex < 0) || (aTopIndex > m_rows.size())){
			aTopIndex = 0;
		}

		//LOAD LABELS.
		String name = null;
		for(int i=0;i<len; i++){
			//BUILD THE LABEL NAME.
			if((i + aTopIndex) < m_rows.size()) {

				entry = (DirectoryEntry)m_rows.get(i + aTopIndex);
				// The entry is used before the null check that follows, so m_rows must not hold
				// null entries.
				if (entry.getLineNumber() != -1)
					entry.clearExtraEntryInfo(); //clear fields in the entry.

				if (entry != null) {
					name = entry.getDisplayName(true);
					if (m_displayLabels[i] !=null) {
						setDisplayLabel(i, name, entry, true);  //already existing label
					}
					else {
						createCustomLabel(i, entry, true, -1);  //create new label
					}
				}
				else {
					// make the label blank
					if (m_displayLabels[i] !=null) {
						//label already exists, reset it to blank
						setDisplayLabel(i, "", (Object) null, true);
					}
					else {
						//create a label as entry is empty
						createCustomLabel(i, (Object) null, true, -1);
					}
				}
			}
			else {
				// make the label blank
				if (m_displayLabels[i] != null) {
					setDisplayLabel(i, "", (Object) null, true);
				}
				else {
					//create a label as entry is empty
					createCustomLabel(i, (Object) null, true, -1);
				}
			}
		}

		// len never exceeds m_displayRow, so the loop fills the remaining rows with blanks and
		// stops. Newly created blank labels are placed at len times the row height.
		while (len != m_displayRow) {
			if (len < m_displayRow) {
				if (m_displayLabels[len] == null) {
					createCustomLabel(len, (Object) null, true, len);
				}
				else {
					setDisplayLabel(len, "", (Object) null, true);
				}
				len++;
			}
		}

		if (m_dataPanel != null) {
			//SET THE NEW INDEX TO ACTIVE SCREEN.
			setNewEntryIndexToScreen();
		}
	}

	private void setNewEntryIndexToScreen(){
		//SET THE NEW INDEX TO ACTIVE SCREEN.
		PPanel panel = getCurrentPanel();
		if(panel != null){
			// The current entry name and index are pushed to the parent screen whenever the list
			// data or the focus changes.
			DirectoryServiceManager.getInstance().setCurrentEntryName(getText());
			if(panel instanceof DirectoryForMultiSite) {
				((DirectoryForMultiSite)panel).setSelectedEntryIndex(m_currentIndex);
				((DirectoryForMultiSite)panel).showInfoThread(m_currentIndex);
				((DirectoryForMultiSite)panel).setCountLabel(m_rows.size(), m_currentIndex);
			}else{
				((HomeScreenBuddyList)panel).setSelectedEntryIndex(m_currentIndex);
				((HomeScreenBuddyList)panel).setupPreferredNavigation();
			}
		}
	}

	/**
	 * This is called when a buddy's presence state has been updated in the system.
	 * This method needs to process the new presence state in a way that displays
	 * the new state on the screen.
	 *
	 * @param msg The message object that informs us that this method needs to be called.
	 */
	public void update(Message msg) {
		//DEFINE LOCAL VARIABLES.
		String name = null;

		//MAKE SURE THERE IS AN VALID MESSAGE.
		if (null != msg) {
			switch (msg.getIdentifier()) {
				case MessageConstants.VARIABLE_UPDATE:     {

			   		// Only presence messages with at least two parameters are handled: a command
			   		// name, then the contact ID.
			   		if (msg.parameterCount() > 1){
				   		name = msg.parameterAt(0);

				   		if (name == null) {
					   		break;
				   		}
				   		else{
					   		//CHECK FOR UPDATE PRESENCE EVENT AND NEW PRESENCE IMAGE.
					   		if (name.equals("UPDATE_PRESENCE_IMAGE")){
						   		updatePresenceImage(msg.parameterAt(1));
						   	}
					  	}
				   	}
					break;
				}

			}
		}
	}

	/**
	 * Sets the flag indicating whether the list needs to be repainted, i.e. when a list item has lost focus
	 * but its focus has not been visually reflected.
	 *
	 * @param	needRepaint	True if the list needs to be repainted.
	 */
	public void setNeedRepaint(boolean needRepaint)
	{
		m_bNeedRepaint = needRepaint;
	}

	/**
		* Returns boolean value which indicates if a popup is currently being displayed or not.
	*
		* @return	 True if popup is being displayed.
	 */
	public boolean showedPopup()
	{
		return m_bShowingPopup;
	}

	/**
		* Sets the value indicating whether or not a popup is currently being shown.
		*
		* @param	bShowingPopup	True if popup is currently being shown.
	 */
	public void setShowingPopup(boolean bShowingPopup)
	{
		m_bShowingPopup = bShowingPopup;
	}

	/**
	 * Property to set the flag whether or not to reset the list index values to 0 when setting up
	 * the list data.
	 *
	 * @param	bReset	True if index values are to reset when setting up the list data.
	 */
	public void resetIndexValues(boolean bReset)
	{
		m_bResetIndexValues = bReset;
	}

	/**
	 * Set this to true if we are deleting an enty from the list
	 *
	 * @param	bdele True if a delete operation is in progress.
	 */
	public void setDeleteOperationInProgress(boolean bdele)
	{
		m_bDeletingEntry = bdele;
	}

	/**
	 * @return True if we are in the process of deleting an entry
	*/
	public boolean isEntryDeletingInProgress()
	{
		return m_bDeletingEntry;
	}
}
