/*
 * Runs a home screen panel that shows a scrolling list of buddy directory entries to dial, an
 * instruction label, labels for the date and for this system's own IP and ISDN numbers, an info
 * button, an optional DND button and a presence combo box. init subscribes to configuration,
 * remote-button, variable and conference messages, stores the layout widgets in fields, and then
 * sets help tags, DND and key navigation, while getCustomControl supplies the list and the DND
 * button for their layout tags. After that, incoming messages, the one-minute clock timer and
 * control actions update labels, presence, DND or the list, or post requests for other screens.
 * removeAll releases the subscriptions, the timer and the list's focus listener.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.directory.DirectoryList;
import rallavex.screens.makeacall.DNDButton;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * Main screen.
 * 
 */

public final class HomeScreenBuddyList extends ContentPanel 
        implements ActionListener, FocusListener, IMessageListener, ITimerListener   
{
	private final static boolean DEBUG_OUTPUT = false;

    /**
     * Widget variable names that findWidgetVariable looks up in the screen layout; each one leads
     * to one of the control fields below.
     */
    private static final String LOGO_VARIABLE = "MakeACallLogo";
    private static final String INSTRUCTION = "InstructionLabel";
    private static final String PRESENCE_BUTTON = "PresenceButton";

    private static final String ENTRY_PANEL = "EntryList";
    private static final String INFO_BUTTON = "InfoButton";
    private static final String DATE_LABEL = "DateLabel";
    private static final String MY_ADDRESS_LABEL_1 = "AddressLabel_1";
    private static final String MY_ADDRESS_LABEL_2 = "AddressLabel_2";
    private static final String PRESENCE_LIST = "PresenceList";
    
    private static final String TOP_BG_IMAGE = "buddylist_bg.png";
    private static final String BOTTOM_BG_IMAGE = "buddylist_bottom.png";

	/**
	 * Tag that getCustomControl matches to build the DND button; setupDND looks the widget up
	 * again by the same variable name.
	 */
	private static final String DND_VARIABLE = "MakeACallDND";
	/**
	 * Image pairs for the DND button, always given as the no-focus image and then the focus image:
	 * the active pair while isDNDEnabled is true, the inactive pair otherwise.
	 */
	protected static final String DND_IMAGE_ACTIVE_FOCUS = "dnd_active_focus.png";
	protected static final String DND_IMAGE_ACTIVE_NOFOCUS = "dnd_active_nofocus.png";
	protected static final String DND_IMAGE_INACTIVE_FOCUS = "dnd_inactive_focus.png";
	protected static final String DND_IMAGE_INACTIVE_NOFOCUS = "dnd_inactive_nofocus.png";
	
	/**
	 * Comma-separated widget definition passed to parseDefination when the DND button is built;
	 * its second field is the same text as DND_VARIABLE.
	 */
	private static final String DND_INFO_DEF =
		"1x1,MakeACallDND,dnd_inactive_NoFocus.png,null,AVAILABLE," +
		"Center,null,null,1,_,-1,True,null,";

    /**
     * Panel that holds m_lbPresenceListBox; setPresenceList creates both together once, and both
     * stay null until it runs.
     */
    private PPanel m_pPresenceListPanel = null;
    
    /**
     * Controls taken from layout widgets by updateControls, or by setupDND for the DND button when
     * mainscreendnd is on; any of them can stay null when the layout lacks the widget, so most
     * uses check for null first.
     */
    private PButton m_bInfoButton = null;
    private PButton m_bPresenceButton = null;
    private PLabel m_lDateTime = null;
    private PLabel m_lIPAddress = null; 
    private PLabel m_lISDNNumber = null;
    private PComboListBox m_lbPresenceListBox = null;
    private PLabel m_instruction = null;
    private PButton m_logoButton = null;
    private PButton m_buttonDND = null;
	
    /**
     * Local entry chosen for deletion by onDeleteButton, kept so that the confirm popup in
     * showPopupMessage can hand it to onDeleteContinue after the user answers.
     */
    private DirectoryEntry m_selectedEntry = null;
    /**
     * Buddy list control, built once by setEntryListData; its text index is used as an index into
     * the DirectoryServiceManager entry list data when dialing, deleting or showing details.
     */
    public DirectoryList m_entryList = null ;
    /**
     * Raw presence choices, filled lazily by getPresenceList and refilled in place when empty.
     */
    private ListSource m_presenceList = null ;
    
    // selected entry index
    protected int m_iSelectedIndex = 0 ;
    public boolean m_bTabSelection = false;
    /**
     * True while the date label is shown; updateMyInfo(TIME_INFO) sets it, and
     * setupPreferredNavigation reads it to choose where the right key goes from the list.
     */
    private boolean m_bDateTimeDisplayed = false;
    
    /**
     * ID of the clock timer that drives update(int); INVALID_ID means no timer is subscribed,
     * which keeps updateMyInfo from subscribing a second one.
     */
    private int m_updateTimeTimerID = ThreadTimer.INVALID_ID;
    
    private final ConfigurationManager  m_config = ConfigurationManager.getInstance();
    /**
     * Presence last shown or chosen; null until setPresenceValue finds one of the states it
     * handles. actionPerformed compares new choices against it.
     */
    private String m_currentlySelectedPresence = null;
    
    // info kinds for updateMyInfo
    private static final int CALL_INFO = 0;
    private static final int TIME_INFO = 1;

    /**
     * HomeScreen constructor.
     */
    public HomeScreenBuddyList() 
    {
        super();
        setName("HomeScreenBuddyList");
	// This panel does not repaint its parent; setRepaintParentAttribute sets the same flag for the
	// list and for the presence panel.
	setDoNotRepaintParent(true);
    }

	/**
	 * Builds a control for a layout tag at the given location. For the entry-panel tag it builds
	 * the list and returns it wrapped in a CustomAdapter. For the DND tag it creates the widget,
	 * adds it to this panel itself and returns null. Any other tag, or an exception (which is
	 * logged), also gives null.
	 */
	public ICustom getCustomControl(String customControlTag, Point location)
	{
		ICustom customControl = null;
		try
		{
			if(ENTRY_PANEL.equals(customControlTag))
			{
				// false keeps the new list hidden until setSelected makes it visible, and is also
				// passed on to populateBuddyListData.
				setEntryListData(false);
				customControl = new CustomAdapter(m_entryList) ;
			}
			else if(customControlTag.equals(DND_VARIABLE))
			{
				// The DND widget is placed, added to this panel and recorded in m_vectorWidget
				// here, instead of being returned as a custom control.
				WidgetActionButton w = new WidgetActionButton();
				DNDButton dndButton = new DNDButton();

				// The button is labeled, placed and registered only when create succeeds; on
				// failure nothing is added.
				if(w.create(parseDefination(DND_INFO_DEF), dndButton))
				{
					// The initial text and images follow the current DND configuration, the same
					// choice that updateDNDImage repeats later.
					if(isDNDEnabled())
					{
						dndButton.setText(LanguageBuilder.translateTag("BUSY"));
						dndButton.setImage(DND_IMAGE_ACTIVE_NOFOCUS, DND_IMAGE_ACTIVE_FOCUS);
					}
					else
					{
						dndButton.setText(LanguageBuilder.translateTag("AVAILABLE"));						
						dndButton.setImage(DND_IMAGE_INACTIVE_NOFOCUS, DND_IMAGE_INACTIVE_FOCUS);
					}
					
					w.setLocation(location);
					add(w);
					// Focus events from the button reach this screen's focusGained and focusLost.
					w.getComponent().addFocusListener(this);
					m_vectorWidget.addElement(w);
				}
    		}			
		}
		catch(Exception e)
		{
			Trace.traceError(this, "getCustomControl() : exception = " + e.toString());
		}
		return customControl;
	}
	
	/**
	 * Hooks up the DND widget when it exists and is an action button. With mainscreendnd on, the
	 * button is stored in m_buttonDND, made focusable, colored and shown; with it off, the widget
	 * is hidden. Runs from init and again whenever mainscreendnd changes.
	 */
	protected void setupDND()
	{
		Widget w = findWidgetVariable(DND_VARIABLE);
		if(w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			w.setHelpLanguageTag("MAC_HELP_DND");
			
			if(getConfigValBoolean("mainscreendnd"))
			{
				m_buttonDND = (PButton)(w.getComponent());
				// Clicks arrive in actionPerformed, which opens the ON/OFF popup in
				// onDoNotDisturb.
				m_buttonDND.addActionListener(this);
				m_buttonDND.setFocusTraversabled(true);
				m_buttonDND.setForeground(GUIColor.getNAVIGATION_NOFOCUS_TEXT());
				m_buttonDND.setDoNotRepaintParent(false);
				w.getComponent().setVisible(true);
			}
			else
				w.getComponent().setVisible(false);
		}
	}
	
	/**
	 * Refreshes the DND button text and image pair from isDNDEnabled and repaints the button. It
	 * does nothing while m_buttonDND is null, for example before setupDND has stored it or when
	 * mainscreendnd was off at setup.
	 */
	protected void updateDNDImage()
	{
		if(m_buttonDND != null)
		{
			if(isDNDEnabled())
			{
				m_buttonDND.setText(LanguageBuilder.translateTag("BUSY"));
				m_buttonDND.setImage(DND_IMAGE_ACTIVE_NOFOCUS, DND_IMAGE_ACTIVE_FOCUS);
			}
			else
			{
				m_buttonDND.setText(LanguageBuilder.translateTag("AVAILABLE"));
				m_buttonDND.setImage(DND_IMAGE_INACTIVE_NOFOCUS, DND_IMAGE_INACTIVE_FOCUS);
			}
			m_buttonDND.repaint(1);		
		}
	}
	
	/**
	 * DND counts as on only when both answersinglecall and answermultipointcall equal
	 * Do_Not_Disturb, ignoring case. The constant is the receiver of equalsIgnoreCase, so a null
	 * setting simply gives false. For example, a single-call value of do_not_disturb with a
	 * multipoint value of anything else gives false.
	 */
	protected boolean isDNDEnabled()
	{
		boolean bRet = false;
		
		String str1 = getConfigVar("answersinglecall");
		String str2 = getConfigVar("answermultipointcall");
		if("Do_Not_Disturb".equalsIgnoreCase(str1) && 
		   "Do_Not_Disturb".equalsIgnoreCase(str2))
		{
			bRet = true;
		}
		return bRet;
	}
    
    /**
     * initialize the screen.
     */
    public void init() 
    {
        super.init() ;
        
        //subscribe to messages
        doSubscribe();
                
        // updateControls stores the control fields that setupPreferredNavigation reads, so it has
        // to run before it. It also starts the clock timer when local time display is on.
        updateControls();

        setupHelpTags();
        setupDND();
        // Navigation links depend on m_entryList and m_bDateTimeDisplayed, both of which are set
        // by the earlier steps, so this runs last.
        setupPreferredNavigation();        
    }

    /**
     * set  location for custom control.
     * @param comp 
     * @param compPos
     * @param compSize 
     */
    protected void updateCompPostionSize(Component comp,
			Point compPos, Dimension compSize) 
    {
    	//setup the location of the controls first
    	setControlLocation();
		// Runs on every call, so the fixed per-format positions are applied again each time the
		// base class positions a component.
		super.updateCompPostionSize(comp, compPos, compSize) ;
	}

    /**
     * set selected attribute of control.
     * @param index
     * @return boolean
     */
    public boolean setSelected(int index) 
    {
        boolean result = false;
        
        try
        {
            // lockScreen(true) is paired with lockScreen(false) in the finally block, so the
            // screen is unlocked even if a step throws.
            lockScreen(true);
    	    result = super.setSelected(index);
    	    // Repaint flags are set before setItems and the focus changes below trigger any
    	    // repaints.
    	    setRepaintParentAttribute();
            // Shows the current presence state in the presence box, if the box exists.
            setItems();
            if(m_entryList != null)
            {
            	// The list created hidden through getCustomControl becomes visible once the screen
            	// is selected.
            	m_entryList.setVisible(true);

            	// With no visible entries, focus goes to the info button. Otherwise a negative
            	// display index is moved to 0, the first row, before that row's label takes focus.
            	if(m_entryList.getNumVisibleEntries() == 0)
    		{
			if(m_bInfoButton != null)
    		m_bInfoButton.requestFocus();
    		}
            	else
            	{
                	if(m_entryList.getCurrentDisplayIndex() < 0)
                	{
					m_entryList.setCurrentDisplayIndex(0);
                	}
                	m_entryList.getDataPanel().repaint();
                	m_entryList.getCurrentDisplayLabel().requestFocus();
            	}	
	    }
            
        }
        finally
        {
            lockScreen(false);
        }
        
        return result;
    }
    
    /**
     * The list does not repaint its parent, its data panel does, and the presence panel does not;
     * null fields are skipped.
     */
    private void setRepaintParentAttribute()
    {
	if (m_entryList != null)
		m_entryList.setDoNotRepaintParent(true);
    	
	if (m_entryList != null)
		m_entryList.getDataPanel().setDoNotRepaintParent(false);

	if (m_pPresenceListPanel != null)
		m_pPresenceListPanel.setDoNotRepaintParent(true);
    }
    
    /**
     * Chooses fixed pixel positions for the current screen format and moves each existing control
     * there. A null point leaves that control where the layout put it: only some formats give an
     * entry, instruction, logo or DND point. The presence button goes presencePanelXoffset pixels
     * left of the presence point, so for PAL it lands at x 290 - 30 = 260, y 525.
     */
    private void setControlLocation()
    {
		Point entryPoint = null;
		Point infoPoint = null;
		Point presencePoint = null;
		Point ipPoint = null;
		Point isdnPoint = null;
		Point datePoint = null;
		Point instructionPoint = null;
		Point logoPoint = null;
		Point dndPoint = null;
		int presencePanelXoffset = 0;
		
		switch (ScreenSetting.getCurrentScreenFormat())
		{
			case ScreenSetting.SCREEN_PAL:
			{
				entryPoint = new Point(200, 200);
				infoPoint = new Point(50, 490);
				dndPoint = new Point(490, 520);
				presencePoint = new Point(290, 525);
				datePoint = new Point(280, 485);
				ipPoint = new Point(280, 500);
				isdnPoint = new Point(280, 515);
				instructionPoint = new Point(60,130);
				logoPoint = new Point(520,35);				
				presencePanelXoffset = 30;
				
				break;
			}
			// No points are set for this format, so every control keeps its layout position.
			case ScreenSetting.SCREEN_VGA800X600:
			{
				break;
			}
			case ScreenSetting.SCREEN_VGA1024X768:
			{
				entryPoint = new Point(320, 220);
				infoPoint = new Point(20, 668);
				presencePoint = new Point(465, 680);
				ipPoint = new Point(440, 680);
				isdnPoint = new Point(440, 700);
				datePoint = new Point(440, 660);
				logoPoint = new Point(728,30);
				dndPoint = new Point(730, 630);
				presencePanelXoffset = 70;
				
				break;
			}

			case ScreenSetting.SCREEN_HDTV_720P:
			{
				entryPoint = new Point(420, 220);
				infoPoint = new Point(88, 612);
				presencePoint = new Point(565, 620);
				ipPoint = new Point(530, 630);
				isdnPoint = new Point(530, 650);
				datePoint = new Point(530, 610);
				logoPoint = new Point(921,28);
				dndPoint = new Point(565, 660);
				presencePanelXoffset = 70;
				break;
			}
			case ScreenSetting.SCREEN_COMPONENT_576:
			{
				entryPoint = new Point(180, 180);
				infoPoint = new Point(100, 520);
				presencePoint = new Point(300, 530);
				datePoint = new Point(490, 510);
				ipPoint = new Point(490, 530);
				isdnPoint = new Point(490, 550);
				instructionPoint = new Point(160,130);
				presencePanelXoffset = 30;
				break;
			}
			// Formats not listed above fall here; no entry point is set, so the list stays where
			// the layout placed it.
			default:
			{
				infoPoint = new Point(50, 398);
				presencePoint = new Point(290, 410);
				datePoint = new Point(280, 395);
				ipPoint = new Point(280, 410);
				isdnPoint = new Point(280, 425);
				instructionPoint = new Point(60,80);
				logoPoint = new Point(520,29);
				dndPoint = new Point(490, 402);
				presencePanelXoffset = 30;
				break;
			}
		}

		if (m_entryList != null && entryPoint != null)
		{
			m_entryList.setLocation(entryPoint);
		}
		if (m_bInfoButton != null && infoPoint != null)
		{
		    m_bInfoButton.setLocation(infoPoint);
		}
		if (m_bPresenceButton != null)
		{
			if(presencePoint != null)
			{
				m_bPresenceButton.setLocation(presencePoint.x - presencePanelXoffset, presencePoint.y);
			}
		}
		if (m_pPresenceListPanel != null)
		{
			if(presencePoint != null)
			{
				// The combo box sits at the panel's origin, so moving the panel moves the box with
				// it.
				m_pPresenceListPanel.setLocation(presencePoint);
				if (m_lbPresenceListBox != null)
					m_lbPresenceListBox.setLocation(0,0);
			}
		}
		if (m_lIPAddress != null && ipPoint != null)
		{
		    m_lIPAddress.setLocation(ipPoint);
		}
		if (m_lISDNNumber != null && isdnPoint != null)
		{
		    m_lISDNNumber.setLocation(isdnPoint);
		}
		if (m_lDateTime != null && datePoint != null)
		{
		    m_lDateTime.setLocation(datePoint);
		}
		if (m_instruction != null && instructionPoint != null)
			m_instruction.setLocation(instructionPoint);
		if (m_logoButton != null && logoPoint != null)
			m_logoButton.setLocation(logoPoint);
		if(m_buttonDND != null && dndPoint != null)
			m_buttonDND.setLocation(dndPoint);
    }

    /**
     * Creates the presence list box filled with the configured presence choices.
     */
    private void setPresenceList()
    {
        // Guarded so the panel and box are built only once; later calls do nothing.
        if(m_pPresenceListPanel == null)
        {
            ListSource source = null;
            String strChoice = null;
            ConfigurationChoice configChoice = null;
            
            m_pPresenceListPanel = new PPanel();
            m_lbPresenceListBox = new PresencePComboListBox(this);
            configChoice = new ConfigurationChoice("presence");
            source = new ListSource();
            // Each configured presence choice is added with its raw value and its translated text.
            // If reading the choices throws, the error is logged and the choices read so far are
            // kept.
            strChoice = configChoice.getFirst();
	    try
	    {
            while (strChoice != null)
            {
	            source.addData(strChoice, LanguageBuilder.translateChoice("presence", strChoice));
	                strChoice = configChoice.getNext();
	        }
	    }
	    catch (Exception e)
	    {
	    	Trace.traceError(this, "setPresenceList() : Exception occured. ex = " + e.getMessage());
	    }
               
            source.translatedText(true);
            m_lbPresenceListBox.setListDataSource(source);
            
            m_lbPresenceListBox.setFont(GUIFont.getFont(GUIFont.getBaselineSize() -2));
			m_lbPresenceListBox.setForeground(GUIColor.asConstant("LabelText"));
			m_lbPresenceListBox.setListForeground(GUIColor.asConstant("LabelText"));
			m_lbPresenceListBox.useSkinBackground(null, null, null, null);
            // The panel and the box both take the box's preferred size. The panel has no layout
            // manager, so the box keeps the explicit position that setControlLocation gives it.
            Dimension d = m_lbPresenceListBox.getPreferredSize();
            
            m_pPresenceListPanel.setSize(d);
            m_lbPresenceListBox.setSize(d);
            m_lbPresenceListBox.setEnabled(true);
            m_pPresenceListPanel.setLayout(null);
            m_pPresenceListPanel.add(m_lbPresenceListBox);
            // Selections reach actionPerformed, which turns system DND on or off.
            m_lbPresenceListBox.addActionListener(this);
		}
        
    }
    
    /**
     * Shows the current global presence state in the presence box.
     */
    private void setPresenceValue()
    {
		String str = null;

    		GlobalDirectory service = null;
    		// Reads the current state from the service that getService(1) returns, cast to
    		// GlobalDirectory. Only two cases change anything: a state matching STR_PRESENCES[2]
    		// is shown as it is, and one matching [3] or [5] is shown as [5]. A null or other
    		// state leaves the box and m_currentlySelectedPresence unchanged.
    		DirectoryService dService = DirectoryServiceManager.getInstance().getService(1);
    		if(dService != null)
    		{
    			service = (GlobalDirectory)dService;
   	    		str = service.getCurrentPresenceState(null);
		    	if(str != null)
    			{
    		        if(str.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[2]))
					{
						Trace.traceError(this,"setPresenceValue  4");
						
						// The field is updated before the null check on the box, so
						// actionPerformed compares later choices against this state even when no
						// box exists yet.
						m_currentlySelectedPresence = str;
						if(m_lbPresenceListBox == null)
							return;
						m_lbPresenceListBox.setValue(str);
						DirectoryServiceManager.getInstance()
								.getPresenceImage(DirectoryServiceManager.getInstance()
									.getMappedPresenceValue(
									DirectoryConstList.STR_PRESENCES[2]));

					}
						
					else if(str.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[3]) ||
						      str.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[5]))
					{
							// on both cases, do not disturb present
						Trace.traceError(this,"setPresenceValue  5");
						// The field is set to [5] for both [3] and [5], so the box shows a single
						// value for both states.
						m_currentlySelectedPresence = DirectoryConstList.STR_PRESENCES[5];
						if(m_lbPresenceListBox == null)
							return;
						m_lbPresenceListBox.setValue(m_currentlySelectedPresence);
						DirectoryServiceManager.getInstance()
							.getPresenceImage(DirectoryServiceManager.getInstance()
							.getMappedPresenceValue(m_currentlySelectedPresence));
						
					}
    			}
    		}
    		
    }

    /**
     * Builds the list once, with a visible row count set by the screen format: 9 by default, 10
     * for VGA 800x600 and 13 for 1024x768. It then fills the list through setupEntryList.
     * Exceptions are logged, and lockScreen(false) runs in finally.
     */
    private void setEntryListData(boolean bFirst)
    {
        try
        {
            lockScreen(true);
            if (m_entryList == null)
            {
            	int numRows = 9;
            	switch (ScreenSetting.getCurrentScreenFormat())
            	{
            	case ScreenSetting.SCREEN_VGA800X600:
            	{
            		numRows = 10;
            		break;
            	}
            	case ScreenSetting.SCREEN_VGA1024X768:
            	{
            		numRows = 13;
            		break;
            	}
            	case ScreenSetting.SCREEN_HDTV_720P:
            	{
            		numRows = 9;
            		break;
            	}
            	}
            	m_entryList = new DirectoryList(numRows, 0, 10, 4); 
            	//set invisible until the screen is selected
            	if(!bFirst)
            		m_entryList.setVisible(false);
                }
            // Runs for a new list and an existing one alike, so a second call refills the list
            // instead of rebuilding it.
            if(m_entryList != null)
            {
				setupEntryList(bFirst);
            }
			}
	    catch(Exception e)
	    {
			Trace.traceError(this, "setEntryListData() : Exception e = " + e.toString());
	    }
	    finally
	    {
			lockScreen(false);
	    }
				}
		
    /**
     * Looks up each layout widget by its variable name and, when the type matches, stores its
     * component and sets its focus and color. A missing or wrongly typed widget leaves that field
     * as it was. Ends by filling the date and address labels.
     */
    protected void updateControls() 
    {
        //set up instruction label
		Widget w = findWidgetVariable(HomeScreenBuddyList.INSTRUCTION);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			m_instruction = (PLabel)(w.getComponent());
			m_instruction.setFocusTraversabled(false);
			m_instruction.setForeground(GUIColor.asConstant("TitleText"));
		}

		//set up date label
		w = findWidgetVariable(HomeScreenBuddyList.DATE_LABEL);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			m_lDateTime = (PLabel)(w.getComponent());
			m_lDateTime.setEnabled(true);
			// Clicks on the date label post a calendar screen request in actionPerformed. The
			// label is left out of focus traversal, but setupPreferredNavigation can link to it
			// with the right key while the time is shown.
			m_lDateTime.addActionListener(this);
			m_lDateTime.setFocusTraversabled(false);
		}
        
		//set up info button
		w = findWidgetVariable(HomeScreenBuddyList.INFO_BUTTON);
		if (w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			m_bInfoButton = (PButton)(w.getComponent());
			m_bInfoButton.setFocusTraversabled(true);
			m_bInfoButton.setEnabled(true);
			
		}
        
		//set up my address label
		w = findWidgetVariable(HomeScreenBuddyList.MY_ADDRESS_LABEL_1);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			m_lIPAddress = (PLabel)(w.getComponent());
			m_lIPAddress.setFocusTraversabled(false);
		}
		w = findWidgetVariable(HomeScreenBuddyList.MY_ADDRESS_LABEL_2);
		if (w != null && w.getType() == WidgetType.LABEL)
		{
			m_lISDNNumber = (PLabel)(w.getComponent());
			m_lISDNNumber.setFocusTraversabled(false);
		}
        
		//set up make a call logo
		w = findWidgetVariable(HomeScreenBuddyList.LOGO_VARIABLE);
		if(w != null && w.getType() == WidgetType.ACTIONBTN)
		{
			m_logoButton = (PButton)(w.getComponent());
			m_logoButton.setFocusTraversabled(false);
		}
		
		// TIME_INFO runs first and sets m_bDateTimeDisplayed and the clock timer; CALL_INFO then
		// shows or hides the IP and ISDN labels according to the configuration.
		updateMyInfo(TIME_INFO);
		updateMyInfo(CALL_INFO);
    }
    
    /**
     * Asks which screen to open and switches to it.
     * @param event
     */
    public void onInfoButton(ActionEvent event) 
    {
        // Choice indexes 0 to 2 map to the makeacall, directory and systemsetup screen requests in
        // the switch below.
        String choices[] = new String[3];
        Message msg = null;
        int result;
        choices[0] = "Make A Call Screen";
        choices[1] = LanguageBuilder.translateTag("DIRECTORY");
        choices[2] = LanguageBuilder.translateTag("SYSTEM");
        result = PopupFrame.getInstance().showModalMessageBox("What's up?", choices);

        switch (result)
        {
            case 0: //MAC
            	msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "makeacall") ;
                break;
            case 1: //directory
            	msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directory");
                break;
            case 2: //Setup
            	msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "systemsetup");
                break;
        }
        // The chosen screen request is posted through the MessageRegistrar singleton.
        MessageRegistrar.getInstance().post(msg);
    }
    
    /**
	 * Retrieve the presence list of the BuddyList.
	 */

	public ListSource getPresenceList() 
	{
		// Rebuilt only when missing or empty; an existing list is refilled in place, so callers
		// that hold it see the new data. Unlike setPresenceList, only raw choice values are added
		// here, with no translated text.
		if ( m_presenceList == null || m_presenceList.getDataCount() == 0 ) 
		{
			ConfigurationChoice cc = null;
			String presence = null;

			if ( m_presenceList == null ) 
				m_presenceList = new ListSource();

			cc = new ConfigurationChoice("presence");

			presence = cc.getFirst();
			while (presence != null) 
			{
				m_presenceList.addData(presence);
				presence = cc.getNext();
			}
		}
		// Runs on every call, including when the cached list is returned unchanged.
		m_presenceList.translatedText(true);

		return m_presenceList;
	}
    
    
    /**
     * Setup preferred navigation on all controls.
     * 
     */
    public void setupPreferredNavigation()
    {
    	// Links are set only when the list has a current row label, and only on that row. Left
    	// goes to the info button. Right goes to the date label while the time is shown, and
    	// otherwise to the info button; in that case the info button links right to the presence
    	// box, and the box links left back to the button and up to the list.
    	if(m_entryList != null && m_entryList.getCurrentDisplayLabel() != null)
		{
			if(m_bInfoButton != null)
				m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_LEFT, m_bInfoButton);
			
			if(m_bDateTimeDisplayed)
			{
				if(m_lDateTime != null)
					m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_RIGHT, m_lDateTime);
				else
				{
					if(m_bInfoButton != null)
					{
						m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_RIGHT, m_bInfoButton);
						m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_LEFT, m_bInfoButton);
					}
				}
			}
			else
			{
				if(m_bInfoButton != null)
				{
					m_entryList.getCurrentDisplayLabel().setPreferredNavigation(KeyEvent.VK_RIGHT, m_bInfoButton);
					
					if(m_lbPresenceListBox != null)
					{
						m_bInfoButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_lbPresenceListBox);
						m_lbPresenceListBox.setPreferredNavigation(KeyEvent.VK_LEFT, m_bInfoButton);
						m_lbPresenceListBox.setPreferredNavigation(KeyEvent.VK_UP, m_entryList);
					}
				}
			}
		}
    }
    
    /**
     * Set up help text of buttons.
     * 
     */
	private void setupHelpTags()
	{
		// Help text is attached to the entry-panel widget only when the layout has it.
		Widget w = findWidgetVariable(ENTRY_PANEL);
		if(w != null)
		{
			w.setHelpLanguageTag("DIR_HELP_ENTRYLIST");
		}
	}
	
	/**
	 * Subscribe to messages.
	 * 
	 */
	private void doSubscribe()
	{
		// Four subscriptions, each undone by doUnsubscribe when removeAll runs; update(Message)
		// handles each identifier.
		MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
		
	}
	
	/**
	 * Unsubscribe from subscribe messages.
	 * 
	 */
	private void doUnsubscribe()
	{
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);
	}

	/**
	 * Set currently selected entry index.
	 * @param selectedIndex
	 */
	public void setSelectedEntryIndex(int selectedIndex)
	{
        m_iSelectedIndex = selectedIndex ;
	}

	/**
	 * The presence value is refreshed only once the presence box exists.
	 */
	private void setItems()
	{
		if(m_lbPresenceListBox != null)
		{
			Trace.traceError(this,"setPresenceValue  2");
			setPresenceValue();
		}
	}

	 /**
     * Deletes the selected entry if it is local.
     * @param event
     */
    public void onDeleteButton(ActionEvent event)
    {
    	// Uses the list's text index as an index into the manager's entry list data; -1, meaning
    	// no selection, returns at once. Local entries are deleted, after a confirm popup when
    	// configured to ask; any other entry gets the cannot-delete popup. The event is never
    	// read, so update passes null.
    	DirectoryEntry entry;
        int selectedIndex = m_entryList.getTextIndex();
        if(selectedIndex != -1)
        {
        	entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(selectedIndex);
        }
        else
        {
        	entry = null;
        	return ;
        }

        if(entry != null)
        {
		DirectoryEntry selectedEntry = null;
		if (entry.isLocal())
		{
		    selectedEntry = entry;
	    		m_selectedEntry = selectedEntry;
	    		// Exact, case-sensitive match: True asks first, and any other value deletes at
	    		// once.
	    		if (getConfigVar("addressbookdeleteconfirm").equals("True"))
	    		   	showPopupMessage(1);
	    		else
	    		    	onDeleteContinue(m_selectedEntry);
		}
		else
		{
		    	showPopupMessage(13);
		}
        }

    }
    
    /**
     * Deletes the entry and moves the cursor to its place in the list.
     * @param entry
     */
    public void onDeleteContinue(DirectoryEntry entry)
    {
    	// Deletes through the LocalDirectory that getService(2) returns, then updates the list
    	// view: setText runs with the delete flag set, arrows are redrawn, and the cursor moves to
    	// the first displayed row that holds the deleted entry's name with entry type 2.
    	if(entry != null)
    	{
			LocalDirectory service 
				= (LocalDirectory)DirectoryServiceManager.getInstance().getService(2);
			if (service != null)
				service.deleteEntry(entry);
	
	    	// The text read here is discarded. The call is skipped when there is no row above the current one.
	    	if (m_entryList.getCurrentDisplayIndex() > 0)
	    		m_entryList.getDisplayLabel(m_entryList.getCurrentDisplayIndex()-1).getText();
	    	
	    	// The delete flag is set only around setText and is cleared right after it.
	    	m_entryList.setDelete(true);
	    	if (entry != null)
			m_entryList.setText(entry);
	    	m_entryList.setDelete(false);
	    	m_entryList.displayArrows();
	    	
	    	int index = 0;
	    	
	    	// Rows are scanned from 0, and the first match becomes current; a match in row 3 sets
	    	// display index 3. With no match the current index stays as setText left it.
	    	int destinationType = 2;
	    			
	     	for (int j = 0; j < m_entryList.getCurrentDisplayLabels().length; j++)
	    	{
	    		DirectoryEntry tempEntry = (DirectoryEntry)((m_entryList.getDisplayLabel(j)).getObject());
	    		int entryType = tempEntry.getEntryType();
	    		if (entry.getName().equals(((DirectoryEntry)((m_entryList.getDisplayLabel(j)).getObject())).getName()) && destinationType == entryType)
	    		{
	    			index = j;
	    			m_entryList.setCurrentDisplayIndex(index);
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * show a popup message.
     * 
     * @param messageType
     */
    public void showPopupMessage(int messageType)
    {
    	// Type 1 asks No/Yes and deletes m_selectedEntry only on Yes. Type 13 shows the
    	// cannot-delete-global text with no buttons and the default timeout. Any other type shows
    	// nothing.
    	int messageIndex = 0;
    	String[] button = null;
    	String message = null;
    	
        switch (messageType)
        {
            case 1:
            {
                button = new String[] {LanguageBuilder.translateTag("NO"), LanguageBuilder.translateTag("YES")};
                message = LanguageBuilder.translateTag("DIRECTORY_DELETE_CONFIRM");
                messageIndex = PopupFrame.getInstance().showModalMessageBox(message, button);
                // The buttons are ordered No then Yes, so index 1 is Yes; any other result leaves
                // the entry in place.
                if (messageIndex == 1)
                    onDeleteContinue(m_selectedEntry);
                //Else no nothing
                break;
            }
            case 13:
            {
                message = LanguageBuilder.translateTag("CANNOT_DELETE_GLOBAL");
		PopupFrame.getInstance().showModalMessageBox(message, null, PopupFrame.getInstance().getDefaultTimeout());
                break;
            }
        }
    }
    
    /**
     * @param d
     */
    private void dialItem(DirectoryEntry d)
    {
	    // A null entry is skipped; otherwise dialing is handed to the DirectoryDialing singleton.
	    if (d != null)
    		DirectoryDialing.getInstance().dialItem(d, 0, null);
    }
    
    /**
     * <code>focusLost(FocusEvent event)</code>
     * Restores the info button text color when it loses focus.
     * @param event
     */
	public void focusLost(FocusEvent event)
	{
		// The base handler runs first; then only the info button gets its title color back.
		super.focusLost(event);
		Widget widget = getWidget(event.getComponent());//find a screen object Widget
        if (widget != null)
        {
            switch(widget.getType())
            {
            	case WidgetType.ACTIONBTN:
            		if(event.getSource() == m_bInfoButton)
                	   m_bInfoButton.setForeground(GUIColor.asConstant("TitleText"));
            	break;
            }
        }
	}
	 
	/**
	 * <code>focusGained(FocusEvent event)</code>
	 * Highlights the info button text when it gains focus.
	 * @param event
	 */
	public void focusGained(FocusEvent event)
	{
		super.focusGained(event);
		Widget widget = getWidget(event.getComponent());
		if (widget != null)
		{
			switch(widget.getType())
			{
				case WidgetType.ACTIONBTN:
					if(event.getSource() == m_bInfoButton)
					   m_bInfoButton.setForeground(GUIColor.asConstant("NoVideoBleed"));
				break;
			}
			
            // Marks the list for repaint on every focus gain by one of this screen's widgets, not
            // only the info button.
            if(m_entryList != null)
            	m_entryList.setNeedRepaint(true);
		}
	}
	
    /**
     * action performed
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
		// Three sources are handled: a selection in the presence box sets system DND, the date
		// label posts a calendar request, and the DND button opens the ON/OFF popup. Events from
		// any other source are ignored.
		if ((m_lbPresenceListBox != null) && (e.getSource() == m_lbPresenceListBox))
		{
			String strValue = m_lbPresenceListBox.getValue();
			// Null or empty values are ignored, and so is a value equal to the current one,
			// compared ignoring case.
			if(strValue != null && strValue.length() > 0)
			{
				// DND is changed only when the chosen value differs from the last state shown or chosen.
				// Before setPresenceValue has found a known state, a choice has no effect.
				if(m_currentlySelectedPresence != null && !m_currentlySelectedPresence.equalsIgnoreCase(strValue))
				{
					// Only the STR_PRESENCES[5] value turns DND on; any other new value turns it
					// off. For example, with the last state [5] and [2] chosen, DND goes off and
					// the field becomes [2].
					if(strValue.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[5]))// do not disturb 
						ScreenUtility.userSettingSystemDND(true);
					else
						ScreenUtility.userSettingSystemDND(false);
					m_currentlySelectedPresence = strValue;
				}
			}
		}
		else if (m_lDateTime != null && m_lDateTime == e.getSource())
		{
			post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "calendar"));
		}
		else if(m_buttonDND != null && m_buttonDND.equals(e.getSource()))
		{
			onDoNotDisturb();			
		}
	}

	/**
	 * Shows an ON/OFF popup and, once showPopup returns, reads which button was picked. System DND
	 * changes only when the picked button differs from the current state, so choosing the current
	 * state, or any index other than 0 or 1, changes nothing.
	 */
	protected void onDoNotDisturb()
	{
		String[] b = new String[4];
		b[0] = LanguageBuilder.translateTag("ON");
		b[1] = LanguageBuilder.translateTag("OFF");
		b[2] = null;
		b[3] = null;
	
		Message m[] = new Message[4];
		m[0] = null;
		m[1] = null;
		m[2] = null;		
		m[3] = null;
		
		String strTitle = LanguageBuilder.translateTag("ANSWERSINGLECALL_DO_NOT_DISTURB");
		boolean isEnabled = isDNDEnabled();
		int i;

		PopupPanel pp = new PopupPanel(strTitle, b, m);
		PLabel[] buttons = pp.getButtons();
		// Default focus is on the button for the current state, ON when enabled and OFF otherwise,
		// so accepting the default leaves the state as it is.
		if(isEnabled)
		{
			pp.setDefaultFocus(buttons[0]);
		}
		else
			pp.setDefaultFocus(buttons[1]);
		
		PopupFrame.getInstance().showPopup(pp, null, pp.getPreferredSize(), 
			true, PopupFrame.getInstance().getDefaultTimeout());
		
		i = pp.getSelectedButtonIndex();

		switch (i) 
		{
			case 0:
			{
				if(!isEnabled)
					ScreenUtility.userSettingSystemDND(true);
				break;
			}
			case 1:
			{
				if(isEnabled)
					ScreenUtility.userSettingSystemDND(false);
				break;
			}
		}
	}
	
	 /**
     * update date.
     * @param timerID
     */
	public boolean update(int timerID)
    {
        boolean handled = false;
        String text = "";

        if (m_updateTimeTimerID == timerID)
        {
            if(m_lDateTime != null)
            {
                text = PCalendar.getCalendarString();
                m_lDateTime.setText(text);
                m_lDateTime.repaint();
            }
            handled = true;	
        }
        return handled;
    }
	
	/**
	 * Refreshes one group of labels. CALL_INFO sets the IP and ISDN labels from
	 * displayiph320information, and a null value hides both. TIME_INFO sets the date label and its
	 * clock timer from displaylocaltime. Any other type does nothing.
	 */
	private void updateMyInfo(int type)
	{
		String IPorISDNorBoth = null;
		
		switch(type)
		{
			case CALL_INFO:
			{
        IPorISDNorBoth = getConfigVar("displayiph320information");
        if(IPorISDNorBoth != null)
        {
            // Exact, case-sensitive matches. ISDN_only and IP_only each set only their own label
            // and leave the other label's visibility as it was; None hides both, and any other
            // value shows both.
            if(IPorISDNorBoth.equals("ISDN_only"))//ISDN only
            {
                if(m_lISDNNumber != null)
                {
                    String number = ScreenUtility.getMyISDN(m_config);
                    m_lISDNNumber.setVisible(true);
                    m_lISDNNumber.setText(number);
                    m_lISDNNumber.repaint();
                }
            }
            else if(IPorISDNorBoth.equals("IP_only"))//IP only
            {
                if(m_lIPAddress != null)
                {
                    String address = ScreenUtility.getMyIP(m_config) ;
                    m_lIPAddress.setVisible(true);
                    m_lIPAddress.setText(address);
                    m_lIPAddress.repaint();
                }
            }
            else if(IPorISDNorBoth.equals("None"))//none 
            {
                if(m_lIPAddress != null)
                    m_lIPAddress.setVisible(false);
                if(m_lISDNNumber != null)
                    m_lISDNNumber.setVisible(false);
            }
            else//both
            {
                if(m_lIPAddress != null)
                {
                    String address = ScreenUtility.getMyIP(m_config);
                    m_lIPAddress.setVisible(true);
                    m_lIPAddress.setText(address);
                    m_lIPAddress.repaint();
                }
                if(m_lISDNNumber != null)
                {
                    String number = ScreenUtility.getMyISDN(m_config);
                    m_lISDNNumber.setVisible(true);
                    m_lISDNNumber.setText(number);
                    m_lISDNNumber.repaint();
                }
            }
        }
        else
        {
            if(m_lIPAddress != null)
                m_lIPAddress.setVisible(false);
            if(m_lISDNNumber != null)
                m_lISDNNumber.setVisible(false);
        }
	    break;
			}
			// With local time on, the label gets the current time and a timer is subscribed unless
			// one already exists. With it off, the timer is cancelled and the label hidden. A null
			// date label changes nothing here, including m_bDateTimeDisplayed.
			case TIME_INFO:
			{
        //get display time
        boolean displayTime = getConfigVarBoolean("displaylocaltime");
        if(displayTime)
        {
            if(m_lDateTime != null)
            {
                m_lDateTime.setText(PCalendar.getCalendarString());
                if (m_updateTimeTimerID == ThreadTimer.INVALID_ID)
                    m_updateTimeTimerID = ThreadTimer.getInstance().subscribe(this, 60000, true);
                m_lDateTime.setVisible(true);
		            m_bDateTimeDisplayed = true;
            }
        }
        else
        {
            if (m_lDateTime != null)
            {
                // The ID is reset so that switching the time display back on later subscribes a
                // new timer.
                if (m_updateTimeTimerID != ThreadTimer.INVALID_ID)
                {
                    ThreadTimer.getInstance().unsubscribe(this, m_updateTimeTimerID);
                    m_updateTimeTimerID = ThreadTimer.INVALID_ID;
                }
                m_lDateTime.setVisible(false);
		            m_bDateTimeDisplayed = false;
            }
        }
	    break;
			}
		}
	}
	
	/**
	 * Handles list refresh, configuration, directory and key press messages.
	 * 
	 * @param message - received message
	 */
	public void update(Message message) 
	{
		// Null messages are ignored; the rest are dispatched by identifier.
		if(message != null)
		{
			switch (message.getIdentifier()) 
			{
			case MessageConstants.CONFIGURATION_UPDATE:
				try {
					// Configuration updates need at least two parameters, and the first is the
					// changed key, matched to the part of the screen it affects. Keys not listed
					// are ignored, and exceptions are logged.
					if(message.parameterCount() > 1)
					{
						String key = message.parameterAt(0);
						if("displayiph320information".equals(key) 
							|| "ipaddress".equals(key) 
							|| "usenataddress".equals(key)
							|| "directorynum0_0_0".equals(key)
							|| "natoutside".equals(key))
						{
							updateMyInfo(CALL_INFO);
						}
						else if("displaylocaltime".equals(key))
						{
							updateMyInfo(TIME_INFO);
						}
						else if("answersinglecall".equals(key) || "answermultipointcall".equals(key))
						{
							updateDNDImage();
						}
						else if("mainscreendnd".equals(key))
						{
							setupDND();
							updateDNDImage();
						}
					}
				}catch(Exception e)
				{
					Trace.traceError(this, "update() : msg = " + message.toString() + ", ex = " + e.toString());
				}
				break;
			case MessageConstants.COMM_CONFERENCE:
				
				// Presence is read again only when the first parameter is connDeleted; other
				// conference messages are ignored.
				if(message.parameterCount() > 0)
				{
					if (message.parameterAt(0).equals("connDeleted"))
					{
						Trace.traceError(this,"setPresenceValue  1");
						setPresenceValue();
					}
				}
				break;
			case MessageConstants.VARIABLE_UPDATE:
			{
				// REFRESH_DISPLAYED_LIST refills the list, building it first when none exists;
				// other variables are ignored.
				String param = message.parameterAt(0);
				if(param != null && param.equals("REFRESH_DISPLAYED_LIST"))
					refreshList();
				break;
			}
			case MessageConstants.REMOTEBUTTON_PRESS:
	
				// The payload is cast to ButtonPressed. Its function codes are compared as plain
				// numbers, and any code not listed does nothing.
				ButtonPressed buttonPressed = (ButtonPressed) message.getPayload();
				switch (buttonPressed.getButtonFunction())
				{
				case 11:
				{
					// A positive amIConference result requests the far screen; zero or a negative
					// result requests the near screen.
					if(ConferenceStats.getInstance().amIConference() > 0)
						post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "far"));
					else
						post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near"));
					break;
				}
				case 13:
				{
					post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "makeacall")); 
					break;
				}

				case 7:
				case 30:
				{
					// Both codes dial the selected entry. The index is checked against the entry
					// data size first, so -1 or an index past the end dials nothing.
					DirectoryEntry entry = null;
  
					int selectedIndex = m_entryList.getTextIndex();
					if (DirectoryServiceManager.getInstance().getEntryListData().size()
							 > selectedIndex
							 && selectedIndex >= 0)
					{
						entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(selectedIndex);
					}
					if(entry != null)
						dialItem(entry);
					break;
				}
				case 9:
				{
					// Deletion runs only when getAllowAddrBookEdit returns exactly True.
					if(DirectoryServiceManager.getInstance().getAllowAddrBookEdit().equals("True"))
	                    onDeleteButton(null);
                    break;
				}
	            }
	            break;
			}
		}
	}

	
	/**
	 * Refresh Content Panel.
	 */
	private void refreshList()
	{
        // With no list yet, it is built with bFirst true, so it is not hidden. Otherwise it is
        // refilled with bFirst false between the lockScreen calls.
        if (m_entryList == null)
        {
        	setEntryListData(true);
        }
        else
        {	
        	lockScreen(true);
        	setupEntryList(false);
        	lockScreen(false);
        }
	}

    /**
     * Fills the entry list with buddy list data and updates the instruction text.
     */
    private void setupEntryList(boolean bFirst)
	{
		// Looks up the instruction label here when updateControls has not stored it yet, because
		// the texts below are written to it.
		if(m_instruction == null)
		{
           Widget w = findWidgetVariable(INSTRUCTION);
           if (w != null && w.getType() == WidgetType.LABEL)
           {
               m_instruction = (PLabel)(w.getComponent());
               m_instruction.setFocusTraversabled(false);
           }
		}
		
        if (m_entryList != null)
        {
			// bFirst is passed on unchanged to populateBuddyListData.
			DirectoryListData entryList = DirectoryServiceManager.getInstance().populateBuddyListData(bFirst);

			m_entryList.setCurrentPanel(this);
			m_entryList.setAlwaysShowSelection(true);
			m_entryList.setList(entryList);
			m_entryList.displayArrows();
			
			// With no entries, the instruction asks the user to add contacts and focus goes to the
			// info button. Otherwise it asks the user to pick a contact to call, and the current
			// row, moved to 0 if negative, takes focus.
			if(entryList == null || entryList.size() == 0)
			{
			   	m_instruction.setText(LanguageBuilder.translateTag("PLEASE_ADD_CONTACTS"));
				if (m_bInfoButton != null)
					m_bInfoButton.requestFocus();
			}
			else
			{
		        m_instruction.setText(LanguageBuilder.translateTag("PLEASE_SELECT_TO_CALL"));
				//focus to first member
				if(m_entryList.getCurrentDisplayIndex() < 0)
				{
					m_entryList.setCurrentDisplayIndex(0);
				}
				
		        m_entryList.getCurrentDisplayLabel().requestFocus();
			}
        }
		else
		{
		    m_instruction.setText(LanguageBuilder.translateTag("PLEASE_ADD_CONTACTS"));
			if (m_bInfoButton != null)
				m_bInfoButton.requestFocus();
		}
		
		m_instruction.repaint();
	}
    
    
    
    /**
     * Releases in order: the list's focus listener, all four message subscriptions and the clock
     * timer, and only then the base removeAll. The timer ID is reset to INVALID_ID, so a later
     * updateMyInfo(TIME_INFO) subscribes again.
     */
    public void removeAll()
	{
		if(m_entryList != null)
			m_entryList.removeFocusListener(this);

		doUnsubscribe();
		
		ThreadTimer.getInstance().unsubscribe(this, m_updateTimeTimerID);
        m_updateTimeTimerID = ThreadTimer.INVALID_ID;
		
        super.removeAll() ;
	}
    
    
    /**
     * Show details of the selected entry.
     */
    public boolean showHelp()
    {
        boolean result = false ;
        PPanel helpPanel = null ;
        int listIndex = 0;
        PLabel phoNumber, phoNumberLabel, catLabel, catValue ;
        PLabel ipAddress, ipAddressLabel, ipSpeedLabel, ipSpeed ;
        PLabel isdnNumber, isdnLabel, isdnSpeedLabel, isdnSpeed ;
        PLabel mobNumber, mobNumberLabel, email, emailLabel ;
        PLabel dirServer, dirServerLabel, presenceLabel, presenceValue;
        phoNumber = phoNumberLabel = catLabel = catValue = null ;
        ipAddress = ipAddressLabel = ipSpeedLabel = ipSpeed = null ;
        isdnNumber = isdnLabel = isdnSpeedLabel = isdnSpeed = null ;
        mobNumber = mobNumberLabel = email = emailLabel = null ;
        dirServer = dirServerLabel = presenceLabel = presenceValue = null;
        String helpName ;    
        
        // A focused screen widget gets the base help, and the result stays false. Otherwise a
        // details popup is built for the list's selected entry, and true is returned only when
        // that popup is shown.
        if (this.getCurrentWidget() != null)
        {
            super.showHelp();
        }
        else
        {
            PLabel nameLabel = null;

            String nameValue = "";
            String placeHolder = "     ";

    	    // The list's text index selects the entry from the manager's entry list data.
    	    listIndex = m_entryList.getTextIndex();
            DirectoryEntry de = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(listIndex);
            if(de != null)
            {
				// Details come from getFullEntryInformation; a null result shows no popup and the
				// method returns false.
				de = de.getFullEntryInformation();

			    if(de != null)
			    {
                    helpName = placeHolder + LanguageBuilder.translateTag("NAMEC");
                    nameLabel = new PLabel(helpName);

                    nameValue = de.getName();
                    PLabel nameValueLabel = new PLabel(nameValue);
                    String ISDNSpeedValue = "" ;
                    String IPSpeedValue = "" ;
                    int controlCount = 0;
                    String category ;
	
					// multisite entry
					if (de.isMultiSiteEntry())
					{
						// Multi-site entries use a 7x2 grid: name, call speed, a category always
						// shown as local, then a site and call-type header and, for each site, its
						// name and preferred call type, each added only when non-empty.
						helpPanel = new PPanel();
						helpPanel.setLayout(new GridLayout(7,2));
						PLabel pLabel = null;
			    	    pLabel = new PLabel(placeHolder + LanguageBuilder.translateTag("CALL_SPEED"));
	    			    String value = ((LocalDirectoryEntry)de).getMeetingSpeed();
	    			    // Auto is replaced by its translated text; other speeds show as stored.
	    			    if (value.equals("Auto"))
	    			        value = LanguageBuilder.translateTag("SPEEDS_AUTO");
			    	    PLabel pValue = new PLabel(value);
			    	    PLabel pSiteLabel = new PLabel(placeHolder + LanguageBuilder.translateTag("SITE"));
	    			    PLabel pCallTypeLabel = new PLabel(LanguageBuilder.translateTag("CALLTYPE"));
			    	    PLabel pCatLabel = new PLabel(placeHolder + LanguageBuilder.translateTag("CATEGORYC"));
	    			    PLabel pCatValue = new PLabel(LanguageBuilder.translateTag("CATEGORY_LOCAL"));
			    	    helpPanel.add(nameLabel);
			    	    helpPanel.add(nameValueLabel);
			    	    helpPanel.add(pLabel);
			    	    helpPanel.add(pValue);
			    	    helpPanel.add(pCatLabel);
			    	    helpPanel.add(pCatValue);
			    	    helpPanel.add(pSiteLabel);
			    	    helpPanel.add(pCallTypeLabel);
			    	    int numEntries = ((LocalDirectoryEntry)de).getNumberOfEntries();
			    	    String siteLabel = null;
			    	    for (int i=0; i<numEntries; i++)
			    	    {
							if ((de.getMeetingSiteNames(i) != null) && (de.getMeetingSiteNames(i).length() > 0))
							{
							        pLabel = new PLabel(placeHolder + de.getMeetingSiteNames(i));
								helpPanel.add(pLabel);      
							}
							if ((de.getMeetingSitePreferredCallType(i) != null) && (de.getMeetingSitePreferredCallType(i).length() > 0))
							{
								siteLabel = LanguageBuilder.translateTag(de.getMeetingSitePreferredCallType(i));
								pLabel = new PLabel(siteLabel);
								helpPanel.add(pLabel);	
							}
					    }
					}
					else //normal single-site entry
					{
							// controlCount counts grid cells: 2 for the name row, 4 more for each
							// of IP and ISDN (number plus speed rows), and 2 for each other row
							// shown. It sets the top padding below.
							controlCount = 2;
					        PVector pValues = NumberNormalizationClass.getInstance().normalizeNumberToDisplay(de);
					        // Normalized values are read by position: 0 IP, 1 ISDN, 2 phone, 3
					        // mobile. With fewer than four values, all four rows are skipped.
					        if(pValues != null && pValues.size()>=4)
					        {
					            if(((String)pValues.get(0)).length() > 0)
					            {
		                           	helpName = placeHolder + LanguageBuilder.translateTag("IPADDC");
		                            ipAddressLabel = new PLabel(helpName);
		                            ipAddress = new PLabel((String)pValues.get(0));
		                            
		        			helpName = placeHolder + LanguageBuilder.translateTag("CALL_SPEED");
		    			        ipSpeedLabel = new PLabel(helpName);
				            IPSpeedValue = de.getIPSpeed();
				            if (IPSpeedValue.equals("Auto"))
				                IPSpeedValue = LanguageBuilder.translateTag("SPEEDS_AUTO");
					        ipSpeed = new PLabel(IPSpeedValue);

					            controlCount += 4;
   					        	}
		                        if(((String)pValues.get(1)).length() > 0)
		                        {
		                           	helpName = placeHolder + LanguageBuilder.translateTag("ISDN_NUM");
		                            isdnLabel = new PLabel(helpName);
		                            isdnNumber = new PLabel((String)pValues.get(1));
		                                    
		        			helpName = placeHolder + LanguageBuilder.translateTag("CALL_SPEED");
		    			        isdnSpeedLabel = new PLabel(helpName);
				            ISDNSpeedValue = de.getISDNSpeed();
				            if (ISDNSpeedValue.equals("Auto"))
				                ISDNSpeedValue = LanguageBuilder.translateTag("SPEEDS_AUTO");		    
					        isdnSpeed = new PLabel(ISDNSpeedValue);
					        controlCount += 4;
					            
		                        }
                            if(((String)pValues.get(2)).length() > 0)
                            {
	                            helpName = placeHolder + LanguageBuilder.translateTag("PHONUM");
	                            phoNumberLabel = new PLabel(helpName);
	                            phoNumber = new PLabel((String)pValues.get(2));
	                            controlCount += 2;
	                        }
                            if(((String)pValues.get(3)).length() > 0)
                            {
                                helpName = placeHolder + LanguageBuilder.translateTag("MOBILENUMC");
                                mobNumberLabel = new PLabel(helpName);
                                mobNumber = new PLabel((String)pValues.get(3));
                                controlCount += 2;
                            }
					        }
                            if(de.getEmail().length() > 0)
                            {
                                helpName = placeHolder + LanguageBuilder.translateTag("EMAIL");
                                emailLabel = new PLabel(helpName);
                                email = new PLabel(de.getEmail());
                                controlCount += 2;
                            }
                            
                            if(de.getCategory().length() > 0)
                            {
                                category = de.getCategory();
                                helpName = placeHolder + LanguageBuilder.translateTag("CATEGORYC");
                                catLabel = new PLabel(helpName);
                                
                                // Only these three categories become CATEGORY_ tags and are
                                // translated; for example, local becomes CATEGORY_LOCAL. Any other
                                // category shows as stored.
                                if(category.equalsIgnoreCase("RALLAVEX_TEST") ||
                                   category.equalsIgnoreCase("LOCAL") ||
                                   category.equalsIgnoreCase("GLOBAL"))
                                {
                                    String catStr = "CATEGORY_" + category.toUpperCase();
                                    category = LanguageBuilder.translateTag(catStr);
                                }
					        catValue = new PLabel(category);
		                     controlCount += 2;
                            }
		
							if(de.getServerAddress().length() > 0)
							{
							// directory server
							helpName = placeHolder + LanguageBuilder.translateTag("GDS_UP_MSG_2");
							dirServerLabel = new PLabel(helpName);
							dirServer = new PLabel(de.getServerAddress());
							controlCount +=2;
							}
		
							// presence label
							if (de.isLocal() == false && de.getPresence().length() > 0)
							{
							helpName = placeHolder + LanguageBuilder.translateTag("PRESENCEC");
							presenceLabel = new PLabel(helpName);
							
							presenceValue = new PLabel(LanguageBuilder.translateTag(de.getPresence()));
							controlCount += 2;
							}
					}
                    
                    
			    	// A non-null panel here means the multi-site grid was built, and it is shown
			    	// in bold. Single-site entries get the 9x2 grid built below.
			    	if(helpPanel != null)
			    	{
						helpPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()-4, Font.BOLD));
						helpPanel.setForeground(GUIColor.asConstant("LabelText"));
					    showHelpPopup(helpPanel);
					    result = true ;
			    	}
			    	else
			    	{
					    helpPanel = new PPanel();
					    helpPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()-4));
						helpPanel.setForeground(GUIColor.asConstant("LabelText"));
					    helpPanel.setLayout(new GridLayout(9,2));
					    // pad the top rows so the details sit lower in the grid
					    if ((20-controlCount) >= 4)
					    {
						// When 20 - controlCount is at least 4, half of it, rounded up to an even
						// count, is filled with blank labels so the details start lower. For name
						// plus IP, controlCount 6 gives 14, then 7, then 8 blank cells, which is
						// four blank rows.
						controlCount = (20-controlCount)/2;
						if (controlCount%2 == 1)
						    controlCount += 1;
						for (int i=0; i < controlCount; i++)
						    helpPanel.add(new PLabel(""));
					    }
					    helpPanel.add(nameLabel);
					    helpPanel.add(nameValueLabel);
					    // Rows follow a fixed order: ISDN before IP, then phone, mobile, email,
					    // category, server and presence.
					    if (isdnNumber != null)
					    {
						helpPanel.add(isdnLabel);
						helpPanel.add(isdnNumber);
						helpPanel.add(isdnSpeedLabel);
						helpPanel.add(isdnSpeed);
					    }
					    if (ipAddress != null)
					    {
						helpPanel.add(ipAddressLabel);
						helpPanel.add(ipAddress);
						helpPanel.add(ipSpeedLabel);
						helpPanel.add(ipSpeed);
					    }
					    if (phoNumber != null)
					    {
						helpPanel.add(phoNumberLabel);
						helpPanel.add(phoNumber);
					    }
					    if (mobNumber != null)
					    {
						helpPanel.add(mobNumberLabel);
						helpPanel.add(mobNumber);
					    }
					    if (email != null)
					    {
						helpPanel.add(emailLabel);
						helpPanel.add(email);
					    }
					    if (catLabel != null)
					    {
						helpPanel.add(catLabel);
						helpPanel.add(catValue);
					    }
					    if(dirServerLabel != null)
					    {	
						helpPanel.add(dirServerLabel);
						helpPanel.add(dirServer);
					    }		
					    if (presenceLabel != null)
					    {
					        helpPanel.add(presenceLabel);
						helpPanel.add(presenceValue);
					    }
					    showHelpPopup(helpPanel);
					    result = true ;
			    	}
			   }
	        }
        }
        return result ;
    }
    
    /**
     * Presence combo box with its own background, arrow and focus-loss painting; the owning screen
     * is passed in at construction.
     */
    public static class PresencePComboListBox extends PComboListBox
    {
    	private final HomeScreenBuddyList owner;

    	public PresencePComboListBox(HomeScreenBuddyList owner)
    	{
    		this.owner = owner;
    	}
    	
    	/**
    	 * Parent repaints are turned back on after the data source is set.
    	 */
    	public void setListDataSource(ListSource data)
	    {
	    	super.setListDataSource(data);
	    	setDoNotRepaintParent(false);
	    }

    	  /**
    	   * A disabled box paints nothing here. A focused box uses the combo focus color for both
    	   * colors given to outlineBackground; an unfocused one uses RGB(46, 51, 73) and the
    	   * edit-field inner color. The arrow gets focus colors only while the box has focus.
    	   */
    	  protected void paintBackground(Graphics g)
    	  {
    		  Dimension d = getSize();

    		  if (isEnabled())
    		  {
    			  if (hasFocus())
    			  {
    				  outlineBackground(g, 0, 0, d.width, d.height,
    						  GUIColor.getCOMBO_FOCUS_BACKGROUND(),
    						  GUIColor.getCOMBO_FOCUS_BACKGROUND());
    			  }
    			  else
    			  {
    				  outlineBackground(g, 0, 0, d.width, d.height,
    						  new Color(46, 51, 73),
    						  GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
    			  }

    			  // The arrow sits 5 px in from the right edge and is centered vertically: a 200
    			  // px wide box with a 16 px arrow puts it at x = 200 - 16 - 5 = 179.
    			  paintListArrow(g,
    					  d.width - m_imageDownArrow.getWidth(this) - 5,
    					  d.height/2 - m_imageDownArrow.getHeight(this)/2,
    					  d,
    					  hasFocus() ? GUIColor.getCOMBO_FOCUS_ARROW_BACKGROUND() : null,
    					  hasFocus() ? GUIColor.getCOMBO_FOCUS_BACKGROUND() : null);

    		  }

    	  }
    	  
    	  /**
    	   * When the box still reports focus, the flag is cleared and an AsyncEvent is created
    	   * whose processAsynchEvent repaints the box. The flag is cleared again afterward, so it
    	   * ends false either way.
    	   */
    	  public void focusLost(FocusEvent e)
    	  {
    	        if (hasFocus())
    	        {
    	            m_hasFocus = false;
    	            new AsyncEvent(this)
    	                {
    	                public void processAsynchEvent()
    	                    {
		    	    ((Component)getSource()).repaint() ;
    	                    }
    	                };
    	        }
    		  m_hasFocus = false;
    	  }
    }

}
