package rallavex.screens.directory;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PListBoxForTransparentBG;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetEditBox;

/**
 * The panel to handle the Multi Site entries.
 */
public final class DirectoryMultiSitePanel extends ContentPanel implements FocusListener, ActionListener
{
	// Widgets
	private static final String SITE_LIST                = "DirectoryServiceMSEntryList";
	private static final String BUTTON_OPTION            = "DirectoryServiceMSOptionButton";
	private static final String EDIT_MANUAL_ENTRY1       = "DirectoryServiceManualEntry1";
	private static final String EDIT_MANUAL_ENTRY2       = "DirectoryServiceManualEntry2";
	private static final String COMBO_MEETING_SPEED      = "DirectoryServiceMSComboSpeed";
	private static final String MULTISITECOUNT           = "DirectoryServiceMultiSiteCount";
	private static final String DIR_MAIN_LOGO_BUTTON     = "DirectoryMultisitePanelLogoButton";
	private static final String MULTI_TITLE              = "DirectoryServiceDirectoryLabel";
	private static final String MEETING_PARTS_LABEL      = "MeetingParticipantsLabel";
	private static final String DIR_SPEED_LABEL          = "DirectoryServiceMultiSiteSpeed";
	private static final String MANUAL_LABEL             = "ManualLabel";

	// constants
	private final static long   MULTI_SITE_NAME_TIMEOUT = 10000L;
	private final static boolean DEBUG_OUTPUT			= false;	// set true for debug mode

	// keeps track of the current MS entry name and other assorted defaults.
	private static        String ms_entryName               = "";
	private static        String ms_meetingName             = "";
	private static        String ms_strOriginationScreen    = "home";
	private static        String ms_meetingSpeed            = "Auto";
	private static        int    ms_currentNumberOfSites    = 0;
	private static 		  LocalDirectoryEntry  ms_localMSEntry = null;
	private static 		DirectoryEntry		 ms_addedABKEntry	= null;	
	private static        boolean              ms_bExist          = false;  // state var. indicates if the conference entry is in the abk already
	private static        boolean              ms_bNewItem        = true;
	private static        boolean              ms_bEditItem       = false;
	private static        boolean              ms_bAddingEntry    = false;  // state var. differentiate from save/save as and going to Directory 
	         static        boolean              ms_bSavePressed    = false;
	private static        boolean              ms_bCallPressed    = false;
	private static 		  boolean              ms_bCancelledOut   = false;	
	         static        boolean              ms_bKeyBoardUpExpiredWithNoUserInput = false;  //	set when the name keyboard was closed without valid user input
	private static        boolean              ms_bDone           = false;
	private static    	  boolean              ms_bFromEntry1     = false;

	// Controls
	private PButton  m_dirLogo                     = null;
	private PButton  m_optionButton	               = null;
	private PListBox m_optionListBox               = null;
	private PComboListBox  m_lbMeetingSpeed	       = null;
	private PTextField     m_tfManualEntry1        = null;
	private PTextField     m_tfManualEntry2        = null;
	private PLabel		   m_multiSiteCountLable   = null;
	private PLabel         m_multiSiteTitleLabel   = null;
	private PLabel		   m_meetingPartsLabel     = null;
	private PLabel         m_dirSpeedLabel         = null;
	private PLabel 		   m_manualLabel           = null;
	
	private PListBoxForTransparentBG  m_siteListBox            = null;
	private ListSource  m_siteListData       		= null;
	
	private boolean     m_bValidName                                     = false;

	// constants returned by canAddConnection()
	private static final int NO_CONNECTION    = 1;
	private static final int VIDEO_CONNECTION = 2; 
	private static final int AUDIO_CONNECTION = 3;
	/**
	 * MultiSite entry constructor.
	 */
	public DirectoryMultiSitePanel() 
	{
	}
	
	/**
	 * MultiSite entry constructor. it takes in object that has been passed in to.
	 * @param origin java.lang.Object
	 */
	public DirectoryMultiSitePanel(Object origin) 
	{
		this();
				
		if (origin != null && origin instanceof String)
		{
			// The origin is static, so it outlives this panel and is used by
			// goToOriginationScreen.
			ms_strOriginationScreen = (String) origin;
		}
	}
	
	public ICustom getCustomControl(String screenVarName, 
			                        Point dim)
	{		
		ICustom c=null;
		
		if(SITE_LIST.equals(screenVarName))
		{
			m_siteListBox = new PListBoxForTransparentBG();
			
			m_siteListBox.setPreferredRowCount(9);
			m_siteListBox.setForeground(GUIColor.asConstant("TitleText"));
			m_siteListBox.setFocusTraversabled(true); 
			m_siteListBox.setEnabled(true);			
			
			if (null != m_siteListData)
			{
				//	remove the contents of the list				
				m_siteListData.removeAll();
			}
			else
			{
				m_siteListData = new ListSource();
			}
			
			populateSiteList();						
			m_siteListBox.setList(m_siteListData);			
			
			c = new CustomAdapter(m_siteListBox);
		}
		
		return c;
	}
	
	/**
	 * Initializes and adds the panel to the message handler
	 * Registers for notification about changes of speed
	 */
	
	public void init() 
	{
		super.init();
		doSubscribe();
		
		updateControls();
		setupHelpTags();
				
		//refresh multi site count label 
		if (ms_localMSEntry != null)
            ms_currentNumberOfSites = ms_localMSEntry.getNumberOfEntries();
        else
        	ms_currentNumberOfSites = 0;
		
		
        // Zero sites clears the label instead of showing "(0)".
        if (ms_currentNumberOfSites > 0)
        {
            m_multiSiteCountLable.setText("(" + ms_currentNumberOfSites + ")");
        }
        else if (ms_currentNumberOfSites == 0)
        {
            m_multiSiteCountLable.setText("");
        }
        
        m_multiSiteCountLable.repaint();		
		editItem();
		
		setPreferredNav(); //determine nav based on the number of sites
		
		String params[] = { "UPDATE_SPEED" };
		Message message = null;
		// This post is handled by this panel's own subscription and runs updateSpeed.
		message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, params);
		MessageRegistrar.getInstance().post(message);				
	}
	
	public boolean setSelected(int nSelected)
	{	
		if(null != m_optionButton)
		{
			m_optionButton.requestFocus();
		}
		else
		{
			super.setSelected(nSelected);
		}
		
		try
		{
			lockScreen(true);
			repaint();
		}
		finally
		{
			lockScreen(false);
		}		
		
		return true;
	}
	
	/**
	 * Subscribes for Message Handler messages about changed speed list box
	 */
	private void doSubscribe()
	{
		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON,  MessageConstants.REMOTEBUTTON_PRESS, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE,  MessageConstants.VARIABLE_UPDATE,  this);
		MessageRegistrar.getInstance().subscribeRemote(7,  this);
		MessageRegistrar.getInstance().subscribeRemote(30, this);
		MessageRegistrar.getInstance().subscribeRemote(23, this);		
	}
	
    /**
     * Unsubscribes for message and remote messages
     */
	private void doUnsubscribe()
	{
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
	    MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE,  this);
	    MessageRegistrar.getInstance().unsubscribeRemote(7,  this);
	    MessageRegistrar.getInstance().unsubscribeRemote(30, this);
	    MessageRegistrar.getInstance().unsubscribeRemote(23, this);		
	}

	/**
	 * Sets the correct navigation pointers for Option Button, List of Sites
	 * and the Add Button	 
	 */
	private void setPreferredNav()
	{			
		//Based on number of sites set the correct navigation pointers
		if (ms_currentNumberOfSites == 0) //no site in the list
		{
			if (m_optionButton != null)			
				m_optionButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_lbMeetingSpeed);			
			if (m_lbMeetingSpeed != null)
			{
				m_lbMeetingSpeed.setPreferredNavigation(KeyEvent.VK_DOWN, m_tfManualEntry1); //set nav to down key when num sites==0
				m_lbMeetingSpeed.setPreferredNavigation(KeyEvent.VK_LEFT, m_optionButton);
			}		
			if (m_tfManualEntry1 != null)
				m_tfManualEntry1.setPreferredNavigation(KeyEvent.VK_UP, m_lbMeetingSpeed);
        }
        else //1 or more sites in the list
        {
        	if (m_optionButton != null) 
			{
				// The arrow keys are linked to the site list only when it actually holds rows, so
				// focus is not sent to an empty list.
				if((m_siteListBox != null) && (m_siteListBox.getList() != null) && (m_siteListBox.getList().getDataCount() > 0))
				{
					m_optionButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_siteListBox); //move to list when current num of sites >0
				}
			}
        	if (m_lbMeetingSpeed != null)
        	{        		
				m_lbMeetingSpeed.setPreferredNavigation(KeyEvent.VK_DOWN, m_tfManualEntry1);
				if((m_siteListBox != null) && (m_siteListBox.getList() != null) && (m_siteListBox.getList().getDataCount() > 0))
				{
					m_lbMeetingSpeed.setPreferredNavigation(KeyEvent.VK_LEFT, m_siteListBox);
				}
        	}			
			
        	if(m_tfManualEntry1 != null)
        	{	
        		if((m_siteListBox != null) && (m_siteListBox.getList() != null) && (m_siteListBox.getList().getDataCount() > 0))
				{
        			m_tfManualEntry1.setPreferredNavigation(KeyEvent.VK_UP, m_siteListBox);	
				}
        	}
			
        	if(m_siteListBox != null)
        	{        		
        		m_siteListBox.setPreferredNavigation(KeyEvent.VK_DOWN, m_tfManualEntry1);
        		m_siteListBox.setPreferredNavigation(KeyEvent.VK_RIGHT, m_lbMeetingSpeed);//move to speed list box
        		m_siteListBox.setPreferredNavigation(KeyEvent.VK_LEFT, m_optionButton);
			}			
        }		
	}	
	
	/**
     * Handles the option list box actions
     */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_optionListBox)
		{
			// Translation is turned off while reading so the untranslated tag is compared, then
			// turned back on.
			m_optionListBox.getList().translatedText(false);
			String strSelection = m_optionListBox.getText();
			m_optionListBox.getList().translatedText(true);
			
			if (null != strSelection)
			{
				if( strSelection.equals("CALL") )
				{
					onCallSelect();
				}
				else if( strSelection.equals("DIRECTORY") )
				{					 
					onDirectorySelect();
				}
				else if( strSelection.equals("DIR_CONTACTLIST_DELETE") )
				{
					onDeleteSelect();
				}
				else if( strSelection.equals("SAVE") )
				{
					onSaveSelect();
				}
				else
				{ 
					onCancelSelect();
				}					
			}
		}
	}
	
	
    /**
     * Called when the user selects the Options button
     */
    public void onOptionButton(ActionEvent e)
    {
    	if (m_optionButton != null)
		{
			Point pt = m_optionButton.getLocationOnScreen();
			Dimension dimObject = m_optionButton.getSize();
			pt.x += dimObject.width;
			
			// Initialize the list box for the popup
            m_optionListBox = new PListBox();
            m_optionListBox.setPreferredRowCount(4);
            m_optionListBox.addActionListener(this);

            // Set the source for the list box
            ListSource ListSource = new ListSource();            
			ListSource.addData("CALL", 
				LanguageBuilder.translateTag("CALL"));
			ListSource.addData("DIRECTORY", 
				LanguageBuilder.translateTag("DIRECTORY"));
			ListSource.addData("DIR_CONTACTLIST_DELETE", 
				LanguageBuilder.translateTag("DIR_CONTACTLIST_DELETE"));
			
			// Save is offered below the local entry limit, or when editing an entry that already
			// exists.
			if (!DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) // not reach max limit 
			   || ms_bEditItem					                                   // or it's an existing entry
			   ) 
			{ 
				ListSource.addData("SAVE", LanguageBuilder.translateTag("SAVE"));
			}
			
			ListSource.addData("CANCEL_STR",
				LanguageBuilder.translateTag("CANCEL_STR"));

			ListSource.translatedText(true);
			m_optionListBox.setList(ListSource);

			// Set the default text
			String strText = LanguageBuilder.translateTag(
				"category".toUpperCase() + "_" +
					getConfigValue("category"));
			m_optionListBox.setText(strText);

			// Set the fonts
			m_optionListBox.setFont(GUIFont.getFontMedium());
			m_optionListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
			m_optionListBox.setForeground(GUIColor.asConstant("TitleText"));

			// Show the popup
			int timeout = PopupFrame.getInstance().getDefaultTimeout();
			PopupFrame.getInstance().showPopup(m_optionListBox, pt,
				m_optionListBox.getPreferredSize(), false, timeout);     
		}
    }   
  
	 /**
     * Called when user selects the Cancel button
     */    
    public void onCancelSelect()
    {
    	PopupFrame.getInstance().hide(true);
    }
    
    /**
     * Add the tag id to the widget object
     */
    private void setupHelpTags()
    {
    	// handle the Directory/Save button
    	Widget w = findWidgetVariable(BUTTON_OPTION);
    	if (w != null)
    	{
    		w.setHelpLanguageTag("DIR_HELP_SAVE");
    	}

		// handle the manual entry 1
    	Widget widgetTF = findWidgetVariable(EDIT_MANUAL_ENTRY1);
		if (widgetTF != null)
		{
			widgetTF.setHelpLanguageTag("DIR_HELP_MANUAL");
		}		
    	
		// handle the meeting speed list box
    	Widget widgetCombo = findWidgetVariable(COMBO_MEETING_SPEED);
		if (widgetCombo != null)
		{
			widgetCombo.setHelpLanguageTag("MAC_HELP_CALL_QUAL");		
		}		
    }
		
    /**
     * Sets the widgets font and color, graphic images
     */
    private void updateControls()
    {
    	// handle the Directory/Save button
    	Widget widget = findWidgetVariable(BUTTON_OPTION);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.ACTIONBTN) // button
    		{
    			m_optionButton = (PButton) widget.getComponent();
    			m_optionButton.setFocusTraversabled(true);
    			m_optionButton.addActionListener(
						new ActionListener()
						{
						public void actionPerformed(ActionEvent e)
								{
						onOptionButton(e);
								}
						});
    			
    		}
    	}
    	
        //handle the multi site count lable
    	widget = findWidgetVariable(MULTISITECOUNT);
    	if (null != widget)
		{
			if(widget.getType() == WidgetType.LABEL) // label
			{
				m_multiSiteCountLable = (PLabel)widget.getComponent();
				m_multiSiteCountLable.setFocusTraversabled(false);
				
				if (ms_currentNumberOfSites > 0)
		        {
		            m_multiSiteCountLable.setText("(" + ms_currentNumberOfSites + ")");
		        }
		        else if (ms_currentNumberOfSites == 0)
		        {
		            m_multiSiteCountLable.setText("");
		        }
		        
		        m_multiSiteCountLable.repaint();
			}
 
		}
    	
    	
		// handle the manual entry field 1
		widget = findWidgetVariable(EDIT_MANUAL_ENTRY1);
		if (widget != null)
		{
			if (widget.getType() == WidgetType.EDITBOX) // edit box
			{
				m_tfManualEntry1 = (PTextField) widget.getComponent();
    			m_tfManualEntry1.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());	
                m_tfManualEntry1.useCellPhoneModel(false);
    			((WidgetEditBox)widget).setKeyboardLanguageTag("MULTISITE_MANUAL_ENTRY_HELP");
    			((WidgetEditBox)widget).setValue("");
    			m_tfManualEntry1.repaint();
			}
		}
		

		// handle the manual entry field 2
		widget = findWidgetVariable(EDIT_MANUAL_ENTRY2);
		if (widget != null)
		{
			if (widget.getType() == WidgetType.EDITBOX) // edit box
			{
				m_tfManualEntry2 = (PTextField) widget.getComponent();
    			m_tfManualEntry2.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());	
                m_tfManualEntry2.useCellPhoneModel(false);
    			((WidgetEditBox)widget).setKeyboardLanguageTag("MULTISITE_MANUAL_ENTRY_HELP");
    			((WidgetEditBox)widget).setValue("");
    			m_tfManualEntry2.repaint();
			}
		}
		
		// handle the directory speed list box control
    	widget = findWidgetVariable(COMBO_MEETING_SPEED);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.CHOICEBOX) // choice box
    		{
    			WidgetChoiceBox wChoiceBox = (WidgetChoiceBox)widget;
    			m_lbMeetingSpeed = (PComboListBox)widget.getComponent();				
				m_lbMeetingSpeed.setListForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
				m_lbMeetingSpeed.setListBackground(GUIColor.asConstant("InputTextBk"));
    			
				//this is used to display the second number option
    			m_lbMeetingSpeed.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						displaySecondNumber();
					}
				});
    		}
    	}		
    	
    	// handle the logo button
    	widget = findWidgetVariable(DIR_MAIN_LOGO_BUTTON);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.ACTIONBTN) // button
    		{
    			PButton logo = (PButton) widget.getComponent();    	
    			m_dirLogo = logo;
    		    widget.getComponent().setEnabled(false);//make the logo button unfocusable
    		}
    	}	
    	// handle the DirectoryServiceDirectoryLabel label
    	widget = findWidgetVariable(MULTI_TITLE);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.LABEL) // label
    		{
    			m_multiSiteTitleLabel = (PLabel)widget.getComponent();
    		}
    	}	 
    	
    	// handle the MeetingParticipantsLabel label
    	widget = findWidgetVariable(MEETING_PARTS_LABEL);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.LABEL) // label
    		{
    			m_meetingPartsLabel = (PLabel)widget.getComponent();
    		}
    	}	 
    	
    	// handle the DirectoryServiceMultiSiteSpeed label
    	widget = findWidgetVariable(DIR_SPEED_LABEL);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.LABEL) // label
    		{
    			m_dirSpeedLabel = (PLabel)widget.getComponent();
    		}
    	}
    	
       	// handle the ManualLabel label
    	widget = findWidgetVariable(MANUAL_LABEL);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.LABEL) // label
    		{
    			m_manualLabel = (PLabel)widget.getComponent();
    		}
    	}	
		displaySecondNumber();
		updateSpeed();
    }
    
    /**
     * Queries the GateKeeper and Config Settings to determine if a speed list should be created.
     * This also handles the pre-selection of speed.
     */
    private void updateSpeed()
    {
    	ListSource serverListData = null;
    	boolean                  bResetSpeed            = true;

		// use config flag 'usepathnavigator' to determine if the speed list for multisite calls is kept
    	boolean bostomLogic = GatekeeperStatus.isPathNavigatorAvailable();
        String strPathNavigatorConfigFlagValue = getConfigVar("usepathnavigator");
		if( bostomLogic && strPathNavigatorConfigFlagValue != null && strPathNavigatorConfigFlagValue.equals("Always"))
		{
			bResetSpeed = false;  //no need to reset the speed
		}    
    	
        // Get the MultiSite Speed list box
    	Widget widget = findWidgetVariable(COMBO_MEETING_SPEED);
    	if (widget != null)
    	{
    		if (widget.getType() == WidgetType.CHOICEBOX) // choice box
    		{
	   		    WidgetChoiceBox widgetCombo = (WidgetChoiceBox)widget;
	   			m_lbMeetingSpeed = (PComboListBox)widget.getComponent();
	   			
	   			String strExistingMeetingSpeed = m_lbMeetingSpeed.getText();
				boolean bExist = false;
				
				// fall back to the stored meeting speed
				if (strExistingMeetingSpeed == null)
					strExistingMeetingSpeed = ms_meetingSpeed;
					
				//	get the correct meeting speed list
				if (0 < ms_currentNumberOfSites && true == bResetSpeed)		//	at least 1 entry in the list
				{
					int nIPCount = 0;
					int nISDNCount = 0;
					int nVoiceCount = 0;
					int nMultiSiteListSize = 0;
					
					if(null != ms_localMSEntry)
					{
						nMultiSiteListSize = ms_localMSEntry.getNumberOfEntries();
					}
					else
					{
						nMultiSiteListSize = getLocalMSEntry().getNumberOfEntries();
					}
					
					// also detect the combination of Dynamic mode and more endpoints than the audio maximum
					if (bostomLogic
					 && ( strPathNavigatorConfigFlagValue != null && strPathNavigatorConfigFlagValue.equals("Dynamic") )
					 && nMultiSiteListSize > ConfigSet.getMaxAudioEndpointsPerConference(null)
					   )
					{
						serverListData = SpeedData.getInstance().getSpeedList(0, 0, 0);
					}
					else if (null != ms_localMSEntry && 0 < nMultiSiteListSize)
					{
						int i = 0;
						
						for (i = 0; i < nMultiSiteListSize; i++)
						{
							String strCallType = ms_localMSEntry.getMeetingSitePreferredCallType(i);
							// IP and SIP sites both count toward the IP total; ISDN sites are not
							// counted separately.
							if (strCallType.equalsIgnoreCase("IP") || strCallType.equalsIgnoreCase("sip"))
							{
								nIPCount++;
							}					
							if (strCallType.equalsIgnoreCase("VOICE"))
							{
								nVoiceCount++;
							}
						}				
						
						//get correct meeting speed list based on connection type
						serverListData = SpeedData.getInstance().getSpeedList(
							Math.max(ms_currentNumberOfSites, nMultiSiteListSize), 
							nIPCount, 
							nVoiceCount);
						//Check if the existing option still existed in the new list
						for(i =0; i< serverListData.getDataCount(); i++)
						{
							if(strExistingMeetingSpeed.equals((String)serverListData.getData(i)))
							{
								bExist = true;
							}
						}	
					}
				}
				else
				{
					serverListData = SpeedData.getInstance().getSpeedList(0,0,0);
				}
		  
			    //Set the list source to the sever list
			    m_lbMeetingSpeed.setListDataSource(serverListData);
			    
			    // The previous speed is kept only if it still appears in the new list; otherwise
			    // the config default "speeds" is applied.
			    if (bExist)
			    {
			    	m_lbMeetingSpeed.setText(strExistingMeetingSpeed);
			    }
			    else  //not present, set the value as default from config
			    {
			    	m_lbMeetingSpeed.setText(getConfigValue("speeds"));
			    }
			    
			    m_lbMeetingSpeed.repaint();
    		}
    	}			
    }  
    
    /**
	 * A helper method that sets the coordinate positions on the panel
	 */
    private void setControlLocation()
    {
    	Point ptTitleLabel = null;
    	Point ptPartsLabel = null;
    	Point ptCountLabel = null;
    	Point ptSiteList = null;
    	Point ptSpeedLabel = null;
    	Point ptSpeed = null;
    	Point ptOption = null;
    	Point ptLogo = null;
    	Point ptManualLabel = null;
    	Point ptManual1 = null;
    	Point ptManual2 = null;
    	
    	switch (ScreenSetting.getCurrentScreenFormat()) 
		{
		case ScreenSetting.SCREEN_NTSC:
			ptLogo = new Point(50, 10);
			ptTitleLabel = new Point(110, 15);
			ptManualLabel = new Point(60, 400);
			ptManual1 = new Point(280, 407);
			ptManual2 = new Point(280, 427);
			break;
		case ScreenSetting.SCREEN_PAL:
			ptOption = new Point(30, 200);
			ptTitleLabel = new Point(103, 12);
			ptPartsLabel = new Point(35, 125);
			ptSpeedLabel = new Point(580, 190);
			ptSpeed = new Point(580, 230);
			ptLogo = new Point(47, 6); 
			break;
		case ScreenSetting.SCREEN_VGA1024X768:
			ptOption = new Point(75, 250);
			ptTitleLabel = new Point(190, 35);
			ptPartsLabel = new Point(90, 140);
			ptSpeedLabel = new Point(800, 200);
			ptSpeed = new Point(800, 250);
			ptLogo = new Point(69, 8);
			ptManualLabel = new Point(70, 660);
			ptManual1 = new Point(400, 665);
			ptManual2 = new Point(400, 690);
			break;
		case ScreenSetting.SCREEN_HDTV_720P:
			ptOption = new Point(170, 200);
			ptTitleLabel = new Point(210, 28);
			ptPartsLabel = new Point(220, 130);
			ptCountLabel = new Point(660, 130);
			ptSiteList = new Point(450, 200);
			ptSpeedLabel = new Point(920, 200);
			ptSpeed = new Point(920, 250);
			ptLogo = new Point(88, 8);
			ptManualLabel = new Point(70, 610);
			ptManual1 = new Point(500, 620);
			ptManual2 = new Point(500, 645);
			break;
		default:
			break;
		}
    	if (null != m_optionButton && null != ptOption)
    		m_optionButton.setLocation(ptOption);
    	if (null != m_multiSiteTitleLabel && null != ptTitleLabel)
    		m_multiSiteTitleLabel.setLocation(ptTitleLabel);
    	if (null != m_multiSiteCountLable && null != ptCountLabel)
    		m_multiSiteCountLable.setLocation(ptCountLabel);
    	if (null != m_siteListBox && null != ptSiteList)
    		m_siteListBox.setLocation(ptSiteList);
    	if(null != m_meetingPartsLabel && null != ptPartsLabel)
    		m_meetingPartsLabel.setLocation(ptPartsLabel);
		if(null != m_dirSpeedLabel && null != ptSpeedLabel)
			m_dirSpeedLabel.setLocation(ptSpeedLabel);
		if(null != m_lbMeetingSpeed && null != ptSpeed)
				m_lbMeetingSpeed.setLocation(ptSpeed);
		if (null != m_dirLogo && null != ptLogo)
			m_dirLogo.setLocation(ptLogo);
		if(null != m_manualLabel && null != ptManualLabel)
			 m_manualLabel.setLocation(ptManualLabel);
		if(null != m_tfManualEntry1 && null != ptManual1)
			m_tfManualEntry1.setLocation(ptManual1);
		if(null != m_tfManualEntry2 && null !=ptManual2)
			m_tfManualEntry2.setLocation(ptManual2);
		
    }
    
    
    /**
	 * Overrides the base class's implementation of this method to place the
	 * controls at fixed positions for the current screen format.
	 * 
	 * @param c java.awt.Component
	 * @param pt java.awt.Point
	 * @param d java.awt.Dimension
	 */
	protected void updateCompPostionSize(
		java.awt.Component c, 
		java.awt.Point pt, 
		java.awt.Dimension d)
	{
		setControlLocation();
		super.updateCompPostionSize(c, pt, d);
		// The site list is sized after the base layout so this 400x400 size wins.
		m_siteListBox.setSize(new Dimension(400, 400));
	}
	
	/**
	 * Resets the data from the global variables.
	 */
	public static void reset()
	{
		// remember the entry name so the entry can be reloaded on reentry
		if(null != ms_localMSEntry)
			ms_entryName = ms_localMSEntry.getName();

		ms_meetingName             = "";
		ms_meetingSpeed            = "Auto";
		ms_currentNumberOfSites    = 0;
		ms_localMSEntry 		   = null;	
		ms_addedABKEntry	= null;
		ms_bExist                  = false;
		ms_bEditItem               = false;
		ms_bAddingEntry            = false;
		ms_bCancelledOut  		   = false;
		ms_bNewItem				   = true;
		ms_bDone				   = false; //used during save process
		DirectoryForMultiSite.setFrom(-1);
		ms_bSavePressed  = false;
	}	
	

    /**
     * Removes the panel from the message handler
     */
	public void removeAll()
	{
		doUnsubscribe();
		super.removeAll();
	}
	
	
	/**
	 * Called when a change in screen is requested.
	 * @return boolean if the change is allowed.
	 */
	public boolean allowScreenChange(String strNewScreen)
	{
		boolean bProceed = false;
		
		if( m_tfManualEntry1 != null )
		{
			m_tfManualEntry1.setSuppressRepeat(false);
		}
		
		// The name keyboard closed without a valid name, so this screen change is refused and the
		// save flags are cleared, letting the user try again.
		if (ms_bKeyBoardUpExpiredWithNoUserInput)
		{
			ms_bKeyBoardUpExpiredWithNoUserInput = false;
			ms_bDone = false;	
			ms_bSavePressed = false;
			return bProceed;			
		} 
       	else if (ms_bDone == false && ms_bSavePressed == false && ms_bCallPressed == false   //return immediately if ms_bSavePressed || ms_bCallPressed == true
       			&& ms_bAddingEntry == false 
                 && ((ms_bNewItem == true)
			    	 ||(ms_bEditItem == true && hasChanged() == true))
			    && ms_localMSEntry != null 		    	 
			    )
        {
			// At the local entry limit a new entry cannot be saved anyway, so the interim entry is
			// dropped without asking.
			if (DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false) && !ms_bEditItem) // reach max limit 
			{			
				bProceed = super.allowScreenChange(strNewScreen);			
				deleteInterimMSEntry();
				DirectoryServiceManager.getInstance().refreshLocalDirectory();				
			}
			else
			{
				bProceed = showPopupMessage(3, strNewScreen);	// save changes prompt
				// Set before the prompt returns, so a second screen change request does not raise
				// the prompt again.
				ms_bDone = true;  //set to true to not show no user input popup twice
				
				if (ms_bKeyBoardUpExpiredWithNoUserInput)
				{			
					return false;  //return immediately after the no user input popup has been selected					
				}				
				else if (bProceed == true)
				{
					// Yes was chosen; the save runs asynchronously and handles navigation itself,
					// so the current change is refused.
					return false;  //the entry is being saved, stay on this screen
				}
				bProceed = false;
				reset();
				deleteInterimMSEntry();
				DirectoryServiceManager.getInstance().refreshLocalDirectory();
			}
    	}
        else
        {
        	bProceed = super.allowScreenChange(strNewScreen);
        }
             
    	// When the change goes to the directory to add a site, the static state is kept so the
    	// entry survives the round trip.
    	if (bProceed && !ms_bAddingEntry)
    	    reset();
    	// These one-shot flags always clear on every exit path that reaches here.
    	ms_bAddingEntry = false;
        ms_bSavePressed = false;
        ms_bCallPressed = false; //reset the flag on leaving Multisite screen
    	
    	return bProceed;
	}
	
	
	/**
	 * This method checks to see if the data has been changed
	 */
	private boolean hasChanged()
	{		
		int j;
		
		LocalDirectoryEntry dirEntry = null;
				
		if (ms_localMSEntry == null)
            dirEntry = (LocalDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(getLocalMSEntry().getName());
        else
            dirEntry = (LocalDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(ms_localMSEntry.getName());
		
		if(null != dirEntry)
		{ 
	           ms_meetingSpeed = getVariableValue(COMBO_MEETING_SPEED);
	           // hasChanged also copies the current speed into the in-memory entry as a side
	           // effect.
	           ms_localMSEntry.setMeetingSpeed(ms_meetingSpeed);	               
	           if(false == dirEntry.getMeetingSpeed().equals(ms_localMSEntry.getMeetingSpeed()))
	        	   return true;

	           // All permitted slots are compared, not only the used ones, so the site name and
	           // call type getters must handle empty slots.
	           for( j = 0; j < DirectoryDialing.getInstance().getMaxNumEntryPermitted(); j++ )
               {
            	   if (!dirEntry.getMeetingSiteNames(j).equals(ms_localMSEntry.getMeetingSiteNames(j))) 
            	   {
            		   return true;
            	   }
            	   else if (!dirEntry.getMeetingSitePreferredCallType(j).equals(ms_localMSEntry.getMeetingSitePreferredCallType(j)))
            	   {
            		   return true;
            	   }            	   	            	   
               }
		}
		
		return false;
	}
    	
	/**
	 * This method is called when the user selects the Call button from the local directory.
	 */
	public synchronized void onCallSelect()
	{			
		// After reset() only the entry name is kept, so the entry is reloaded by that name before
		// calling.
		if (ms_localMSEntry == null && ms_entryName.length() > 0)
		{
			ms_localMSEntry = (LocalDirectoryEntry)DirectoryServiceManager.getInstance().getLocalEntry(ms_entryName);
			ms_entryName = "";
		}
		
		if (ms_localMSEntry != null)
		{
            if (!ms_localMSEntry.getName().equals(createName()))
            {
                DirectoryServiceManager.getInstance().setCurrentEntryName(ms_localMSEntry.getName());
            }            
            
            // An unsaved new or changed entry has its interim entry removed before dialing, but
            // the in-memory entry is still dialed.
            if (ms_bDone == false && ms_bSavePressed == false && ms_bAddingEntry == false 
					&& (ms_bNewItem == true||(ms_bEditItem == true && hasChanged() == true))
					&& ms_localMSEntry != null
				) 
			{
				ms_bDone = true;  //set to true to not show no user input popup twice
				ms_localMSEntry.setMeetingSpeed(m_lbMeetingSpeed.getValue());
				deleteInterimMSEntry();
			}

			ms_bCallPressed = true;			
			ms_localMSEntry.setFullInfoAvailable(true);
			DirectoryDialing.getInstance().dialItem(ms_localMSEntry, 2, null);
		}
		else
		{
			goToOriginationScreen(null);
		}
	}
	
    /**
     * Called when the message handler posts a message
     * 
     * @param msg Message that indicates that there is an update to be performed
     */ 	
	public void update(rallavex.message.Message msg)
	{
        // Any messages sent should take a look at the mailbox
        // and act appropriately.		
        if(null != msg)
        {

            switch (msg.getIdentifier())
            {
                case MessageConstants.VARIABLE_UPDATE:
                {
                	String strSignal = msg.parameterAt(0);
                	
                	if (strSignal != null)
                	{
						if(strSignal.equals("UPDATE_SPEED"))
						{
							updateSpeed();
						}
						else if(strSignal.equals("ADD_MANUAL_ENTRY"))
						{
							onAddButton(null);
						}
                	}
                }
                break;
                
                case MessageConstants.REMOTEBUTTON_PRESS:
                {
                	onButtonPressed(msg);
                }
                break;                
            }
        }	
	}
	
    /**
     * @param msg rallavex.message.Message
     */
    public void onButtonPressed(Message msg)
    {
	   	ButtonPressed bp = null;
	   	int iFunc = -1;
   	
	   	bp = (ButtonPressed)msg.getPayload();
	   	if(null == bp || bp.isValid() == false)
	   	{
	   		return;
	   	}
	   	// Auto-repeated presses are ignored, so a held key does not dial twice.
	   	if(bp.isRepeated())
	   	{
	   		return;
	   	}
   	
	   	iFunc = bp.getButtonFunction();
   	
	   	switch(iFunc)
	   	{
	   		case 7:
	   		case 30:
	   			onCallSelect();			
	   			break;
   		
	   		case 23:
	   			onOptionButton(null);
	   		break;
   		

	   		default:
	   		break;
   		}   	
    }	
	
    /**
	 * Adds the selected directory entry as the next site of the multisite entry.
	 */
	public static  void setSelectedEntry(String name, DirectoryEntry entry, String strConnType)
	{
		if (null != entry && (null != name && name.length() > 0 ))
		{
			DirectoryEntry dirEntry = entry.getFullEntryInformation();		
		    
		   	// Sites are stored at index ms_currentNumberOfSites, so the count is also the next
		   	// free slot.
		   	if (ms_currentNumberOfSites <= DirectoryDialing.getInstance().getMaxNumEntryPermitted())
		   	{
		   		ms_addedABKEntry = dirEntry;
		   		
		   		if (null != getLocalMSEntry())
		   		{
		   			String strNumber = null;
		   			
		   			NumberNormalizationClass nnc = NumberNormalizationClass.getInstance();
					
		   			// The name, type, server and id are written before the call type, because
		   			// setConnectionType and setPreferredCallType write at the same index.
		   			ms_localMSEntry.setMeetingSiteNames(name, ms_currentNumberOfSites);
		   			ms_localMSEntry.setMeetingSiteType(ms_currentNumberOfSites, dirEntry.getEntryType());
		   			ms_localMSEntry.setMeetingSitesServerAddress(ms_currentNumberOfSites,dirEntry.getServerAddress());
		   			ms_localMSEntry.setMeetingSitesUniqueId(ms_currentNumberOfSites, dirEntry.getUniqueID());
		   			// the user may have chosen the call type explicitly
		   			if( null!= strConnType && strConnType.length()>0)
		   			{
		   				int connIndex = ConnectionType.asConstant(strConnType);
						if( connIndex != -1)
							setConnectionType(connIndex);
		   			}
		   			else
		   			{
		   				setPreferredCallType();
		   			}
		   			String strPreferredCallType = ms_localMSEntry.getMeetingSitePreferredCallType(ms_currentNumberOfSites);
											
					// For ISDN, a number equal to the bare country code is not stored as the
					// preferred number.
					if (strPreferredCallType.equalsIgnoreCase("ISDN") || 
					strPreferredCallType.equalsIgnoreCase("gateway320")) 
					{
						strNumber = nnc.normalizeNumberToCall(
								dirEntry.getNetworkPrefix(),
							    dirEntry.getISDNCountryCode(),
							    dirEntry.getISDNAreaCode(), 
							    dirEntry.getISDNNumberA());
												
						if (nnc.isNumEqualsCountryCode(dirEntry.getISDNCountryCode(), dirEntry.getISDNNumberA()) == false)
						{
							ms_localMSEntry.setMeetingSitePreferredNumber(ms_currentNumberOfSites, strNumber);
						}		 				
					}
					else if (strPreferredCallType.equalsIgnoreCase("IP"))
					{
						if (dirEntry.getIPAddress() != null && dirEntry.getIPAddress().length() > 0)
						{				
							ms_localMSEntry.setMeetingSitePreferredNumber(ms_currentNumberOfSites, dirEntry.getIPAddress());
						}
						else if (dirEntry.getIPExtension() != null && dirEntry.getIPExtension().length() >0)
						{
							ms_localMSEntry.setMeetingSitePreferredNumber(ms_currentNumberOfSites, dirEntry.getIPExtension());
						}	
					}
					else if (strPreferredCallType.equalsIgnoreCase("VOICE"))
					{
						// For voice the phone number takes precedence; the mobile number is used
						// only when the phone number is empty.
						strNumber = null;
						if (dirEntry.getPhoneNumber() != null && dirEntry.getPhoneNumber().length() > 0)
						{
							if (nnc.isNumEqualsCountryCode(dirEntry.getPhoneCountryCode(), dirEntry.getPhoneNumber()) == false)
							{
								strNumber = nnc.normalizeNumberToCall(
										null,
										dirEntry.getPhoneCountryCode(),
									    dirEntry.getPhoneAreaCode(), 
									    dirEntry.getPhoneNumber());
							}
						}
						else if (dirEntry.getMobileNumber() != null && dirEntry.getMobileNumber().length() >0)
						{
							if (nnc.isNumEqualsCountryCode(dirEntry.getMobileCountryCode(), dirEntry.getMobileNumber()) == false)
							{
								strNumber = nnc.normalizeNumberToCall(
										null,
										dirEntry.getMobileCountryCode(),
									    dirEntry.getMobileAreaCode(),
									    dirEntry.getMobileNumber());
							}							
						}
						
						if (strNumber != null && strNumber.length() > 0)
						{
							ms_localMSEntry.setMeetingSitePreferredNumber(ms_currentNumberOfSites, strNumber);
						}
					}
				}			
		   	}
		} 			
	}
	
    /**
     * This method sets the MultiSite entry that is passed in.
     */
	public static void setMultiSiteEntry(LocalDirectoryEntry entry)
	{		
		if (entry != null)
		{
			ms_bEditItem = true;
			ms_bNewItem = false;
			
			ms_localMSEntry = entry;
			ms_meetingName = entry.getMeetingName();
			ms_meetingSpeed = ms_localMSEntry.getMeetingSpeed();			
			ms_bExist = true;
		}
	}
	
	public static LocalDirectoryEntry getCurrentMSEntry()
	{
		return ms_localMSEntry;
	}
		
	
	public static String createName()
	{
		// This default name marks an interim entry that has not been named yet; several checks
		// compare against it.
		return "Rallavex MP";
	}
    /**
     * This method is called when the user selects the Directory button from the multisite.
     */
    public void onDirectorySelect()
    {
		//	stop from injecting more than maximum size
		if (ms_currentNumberOfSites == DirectoryDialing.getInstance().getMaxNumEntryPermitted())
		{			
			showPopupMessage(10, null);	// max number prompt
		}
		else
    	{	
    		// The multisite entry is written to the address book before leaving, so it can be
    		// found again by name when the user comes back.
    		if (ms_bExist == false) //add the MultiSite call type entry to the ABK if it is not already exist 
            {
               updateLocalMSABKFile();
            }
    		
    		// This tells allowScreenChange not to reset the static state or prompt on the way out.
    		ms_bAddingEntry = true; //used in allowScreenChange()

            if (ms_meetingName.equals(""))
            {
                 ms_meetingName = createName();
            }		
            ms_meetingSpeed = getVariableValue(COMBO_MEETING_SPEED);
            		
    		DirectoryForMultiSite.setFrom(1);
    		post(MessageFactory.getInstance().getMessage(
    				MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directoryfor_ms"));
    		
    	}	
    	
    }

    
    /**
     * Called when the user selects add to add an entry to the multisite entry
     */
    public void onAddButton(ActionEvent e)
    {
    	try
		{
			lockScreen(true);
			String strConnType = null;
            // This stays 101 when no call type is found, so the 2x ISDN and setConnectionType
            // checks below see a value that matches no case.
            int connIndex = 101;
	    	//	get the entry from the 1st manual entry text box
	    	String strEntry = null; //could be phone number/IP address
	    	Object objVariable = null;
	    	
	    	objVariable = m_tfManualEntry1.getText();
	    	if (null != objVariable)
	    	{
	    		strEntry = objVariable.toString();
	    		
	    		if (null != strEntry && strEntry.length() > 0)
	    		{	    			
	    			if (ms_currentNumberOfSites == DirectoryDialing.getInstance().getMaxNumEntryPermitted())	//	stop from injecting more than maximum size
	    			{	  
						showPopupMessage(10, null);	// max number prompt
	    			}
	    			else
	    			{	    			
	    				// The duplicate check compares only site names, so a manual entry matching
	    				// an existing site name is refused.
	    				if (isAlreadyExist(strEntry))
	    				{
	    					//	already exist, prompt user
	    					showPopupMessage(11, null);
	    					clearManualEntryField();				    					    				
	    				}
	    				else if (isValidNumber(strEntry))	
	    				{		//	valid number
	    					boolean bAdded = true;
	    					LocalDirectoryEntry dirEntry = isLocalDirectoryEntryExist(strEntry);
	    					// An address book entry with the same name is reused instead of
	    					// creating a second one.
	    					if (dirEntry == null)
	    					{
	    						//	safe to add as this entry doesn't exist
	    						dirEntry = new LocalDirectoryEntry(strEntry);			    					
	    					}
			    			strConnType = getPreferredCallType(strEntry);
			    			if (null != strConnType && strConnType.length() > 0)
			    			{
								connIndex = ConnectionType.asConstant(strConnType);
								switch(connIndex)
								{
									case 105:	// voice
									{
										dirEntry.setPhoneNumber(strEntry);
									}
									break;
									
									case 107:	// IP
									case 108:	// SIP
									{
						    			dirEntry.setIPAddress(strEntry);
						    			dirEntry.setIPSpeed(m_lbMeetingSpeed.getValue());               
									}
									break;
			
									case 109:	// ISDN
			                        case 110:	// gateway 323
									case 111:	// gateway 320
									{
							    		dirEntry.setISDNNumberA(strEntry);
							    		dirEntry.setISDNSpeed(m_lbMeetingSpeed.getValue());
									}
									break;
									
									default:
									{
									}
									break;
								}
							}
			    			else
			    			{
			    				// no call type could be determined for this entry
				    			Trace.traceInfo(this, "onAddButton(): Unknown call type.");
								// With no usable call type nothing is stored, and the manual field
								// is cleared.
								dirEntry = null;
								bAdded = false;
								showPopupMessage(32, null);	// unknown call type prompt
								clearManualEntryField();
			    			}
				    		
				    		if(true == bAdded)
				    		{					    			
				    			// a 2x ISDN speed uses the second number field
				    			Widget widget = findWidgetVariable(COMBO_MEETING_SPEED);
				    			// A second ISDN number is stored only for plain ISDN with a speed
				    			// whose text starts with "2x", which is the only case where the
				    			// second field is shown.
				    			if (widget != null && widget.getType() == WidgetType.CHOICEBOX
				    					&& m_lbMeetingSpeed.getText().startsWith("2x") && connIndex == 109)
				    			{
				    				dirEntry.setISDNNumberB(m_tfManualEntry2.getText());
				    			}
				    			
				    			addAbkFile(dirEntry);

				    			getLocalMSEntry().setMeetingSiteNames(dirEntry.getName(), ms_currentNumberOfSites);
				    			ms_localMSEntry.setMeetingSiteType(ms_currentNumberOfSites, dirEntry.getEntryType()); //also set type					    					
				    			
				    			// set the my call type call preferance
				    			if (connIndex != -1)
								{
				    				setConnectionType(connIndex);									
								}
				    			ms_localMSEntry.setMeetingSitePreferredNumber(ms_currentNumberOfSites, strEntry);
				    			ms_localMSEntry.setMeetingSitesUniqueId(ms_currentNumberOfSites, dirEntry.getUniqueID());
				    			ms_localMSEntry.setMeetingSitesServerAddress(ms_currentNumberOfSites, dirEntry.getServerAddress());
				    			// The count is incremented only after every per-site field is
				    			// written at the old index.
				    			ms_currentNumberOfSites++;
				    			
				    			//	after access to ms_currentNumberOfSites
				    	    	refreshList();
				    	    	clearManualEntryField();
				    	    	updateSpeed();
				    	    	setPreferredNav(); // jump to the left after adding entry
				    	    	// Focus goes to the site list only after setPreferredNav has
				    	    	// linked it to the other controls.
				    	    	m_siteListBox.requestFocus();//jump to the left after adding entry
				    		}					    										
					    }			    					    			
	    			}
	    			
	    			// Resets the count
	    	        m_multiSiteCountLable.repaint();
	    	        if (ms_currentNumberOfSites > 0)
	    	        {
	    	            m_multiSiteCountLable.setText("(" + ms_currentNumberOfSites + ")");
	    	        }
	    	        else if (ms_currentNumberOfSites == 0)
	    	        {
	    	            m_multiSiteCountLable.setText("");
	    	        }
	    		}	    		
	    	}	    			    	    	
		}
		catch(Exception ex)
		{
			Trace.traceError(this,"onAddButton() : Exception = " + ex.toString());
		}
		finally
		{
			lockScreen(false);
		}    	
    }
    
    /**
     * Clears out the manual entry text box.
     */
    private void clearManualEntryField()
    {    	
    	Widget widget = null;
    	
    	if (m_tfManualEntry1 != null)
    	{
            widget = getWidget(m_tfManualEntry1);
            if(null != widget)
            {
                    ((WidgetEditBox)widget).setValue("");
            }
            m_tfManualEntry1.setText("");
            m_tfManualEntry1.repaint();
    	}
		
		if (m_tfManualEntry2 != null)
    	{
    		widget = getWidget(m_tfManualEntry2);
    		if(null != widget)
    		{
    			((WidgetEditBox)widget).setValue("");
    		}
    		m_tfManualEntry2.setText("");
    		m_tfManualEntry2.repaint();
    	}
    	
    }
	
    /**
     * This method is called when the user selects the Delete button from the multisite list
     */
    public void onDeleteSelect()
    {
    	onCancelSelect();

    	int i;
    	
    	PVector names = new PVector();
		PVector callTypes = new PVector();
		PVector types = new PVector();
		PVector phoNums = new PVector();
		PVector uniqIds = new PVector();
		PVector serverAddress = new PVector();
		String strName = null;

		strName = ms_localMSEntry.getMeetingSiteNames(m_siteListBox.getTextIndex());
		
		//	remove item from visible list
		m_siteListData.removeDataAt(m_siteListBox.getTextIndex());	
		// The count drops before the site array is rebuilt; setNumberOfEntries below stores this
		// new count, so the two must stay in step.
		ms_currentNumberOfSites--;

		//	remove site from ms_localMSEntry
		int ipStatus = ms_localMSEntry.getMeetingSiteType(m_siteListBox.getTextIndex());
		int entryCount = ms_localMSEntry.getNumberOfEntries();
		// Every slot up to the old count is cleared while survivors are copied out, then they are
		// written back from index 0, so the remaining sites end up contiguous with no gaps.
		for(i = 0; i < entryCount ; i++)
		{
			// keep every site except the one with the deleted name and type
			if(strName.equalsIgnoreCase(ms_localMSEntry.getMeetingSiteNames(i)) == false
				|| ( 
						strName.equalsIgnoreCase(ms_localMSEntry.getMeetingSiteNames(i)) == true 
						&& ms_localMSEntry.getMeetingSiteType(i) != ipStatus
				   )
				)
			{
				names.add(ms_localMSEntry.getMeetingSiteNames(i));
				types.add(new Integer(ms_localMSEntry.getMeetingSiteType(i)));
				callTypes.add(ms_localMSEntry.getMeetingSitePreferredCallType(i));
				phoNums.add(ms_localMSEntry.getMeetingSitePreferredNumber(i));
				uniqIds.add(ms_localMSEntry.getMeetingSitesUniqueId(i));
				serverAddress.add(ms_localMSEntry.getMeetingSitesServerAddress(i));
			}
			ms_localMSEntry.setMeetingSiteNames(null, i);
			ms_localMSEntry.setMeetingSiteType(i, -1);			// reset it as it is going to be filled up from list
			ms_localMSEntry.setMeetingSitePreferredCallType(i, null);
			ms_localMSEntry.setMeetingSitePreferredNumber(i, null);
			ms_localMSEntry.setMeetingSitesUniqueId(i, null);
			ms_localMSEntry.setMeetingSitesServerAddress(i, null);
		}
		
		for (i = 0; i < names.size(); i++)
		{
			ms_localMSEntry.setMeetingSiteNames((String)names.get(i), i);
	    	ms_localMSEntry.setMeetingSiteType(i, ((Integer)types.get(i)).intValue());
	         ms_localMSEntry.setMeetingSitePreferredCallType(i, (String)callTypes.get(i));
	        ms_localMSEntry.setMeetingSitePreferredNumber(i, (String)phoNums.get(i));
	        ms_localMSEntry.setMeetingSitesUniqueId(i, (String)uniqIds.get(i));
	        ms_localMSEntry.setMeetingSitesServerAddress(i, (String)serverAddress.get(i));
		}
		
		// This must come after the compaction, so the entry's count covers exactly the rewritten
		// slots.
		ms_localMSEntry.setNumberOfEntries(ms_currentNumberOfSites);
		

		
                setPreferredNav();  //update the preferred nav according to current number of sites
                updateSpeed();

		// move to very top item
		m_siteListBox.updateSelectedIndex(1);
		m_siteListBox.repaint();
		
		// Resets the count
        if (ms_currentNumberOfSites > 0)
        {
            m_multiSiteCountLable.setText("(" + ms_currentNumberOfSites + ")");
        }
        else if (ms_currentNumberOfSites == 0)
        {
            m_multiSiteCountLable.setText("");
        }
        m_multiSiteCountLable.repaint();
    }	
	
    /**
     * This method is called when the user selects the Save button from the multisite.
     */
    public void onSaveSelect()
    {
    	ms_bAddingEntry = false;
    	ms_bSavePressed = true;

        
        if (ms_bEditItem == true || (ms_localMSEntry != null && ms_localMSEntry.getNumberOfEntries() > 0))
        //don't save an empty Multisite entry
        {
            updateLocalMSABKFile();
        }
        if (ms_bKeyBoardUpExpiredWithNoUserInput)
        {
        ; // do nothing
        }
        else
        {
	    	reset();
	    	goToOriginationScreen(null);
        }
    }	
	
    /**
     * This method is called to delete the interim MULTISITEMP entry in LocalDirectory 
     */
    public void deleteInterimMSEntry()
    {
		LocalDirectory directory = (LocalDirectory)DirectoryServiceManager.getInstance().getService(2);
		
		
		// Let's get rid of it
        if((ms_bNewItem==true) && directory != null && 
			directory.getServiceType() == 2 && 
			ms_localMSEntry != null && 
			ms_localMSEntry.getName().equals(createName()))
		{
		    directory.deleteEntry(ms_localMSEntry);	    	
		}	
    }
    
    /**
	 * FocusLost Event Handler
	 */
	public void focusLost(FocusEvent e)
	{
		if (e != null)
		{
			super.focusLost(e);
			
			Widget w = getWidget(e.getComponent());
			if (w != null)
			{
				switch(w.getType())
				{
					case WidgetType.EDITBOX: // edit box
					{

						// Leaving the first manual field marks that the next focus change outside
						// both manual fields should add its contents.
						if (e.getSource() == m_tfManualEntry1)
						{	
							ms_bFromEntry1 = true;
						}
						
					}
					break;
					
					default:
					{
						
					}
					break;
				}
			}
		}
	}

	/**
	 * FocusGained Event Handler
	 */
	public void focusGained(FocusEvent e)
	{
		if (e != null)
		{
			super.focusGained(e);
			
			if (e.getSource() != m_tfManualEntry1 &&
				e.getSource() != m_tfManualEntry2)
			{
				if (ms_bFromEntry1)
				{
					ms_bFromEntry1 = false;
					
					//	add the manual entry through the message handler
					String[] params = { "ADD_MANUAL_ENTRY" };
					rallavex.message.Message message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, params);
					MessageRegistrar.getInstance().post(message);						
				}					
			}
		}
	}	

    /**
     * Sets up the edit mode
     */
    private void editItem()
    {
    	Widget choiceboxWidget = findWidgetVariable(COMBO_MEETING_SPEED);	//get the choicebox widget
    	
        if( choiceboxWidget != null && choiceboxWidget.getType() == WidgetType.CHOICEBOX ) // choice box
        {
            WidgetChoiceBox cb = (WidgetChoiceBox)choiceboxWidget; 
	     	
	    	//set the meeting speed
	    	((PComboListBox)choiceboxWidget.getComponent()).setText(ms_meetingSpeed);
        }  
        
        displaySecondNumber();
    }
    
    /**
     * Used to display popup messages
     * 
     * @param messageNumber int corresponding to the specific message to be shown on the popup
     * @return boolean indicating if a specific button was pressed
     */
    private boolean showPopupMessage(int messageNumber, final String strNewScreen)
    {
    	String []listOfChoices = null;
        boolean bProceed = true;
        String  strText  = null;

        switch(messageNumber)
        {
           case  3: // save changes
           {  
        	   // An empty new entry that has not changed is discarded without asking.
        	   if (getLocalMSEntry().getNumberOfEntries() > 0 || (ms_bEditItem == true && hasChanged() == true)) //don't save an empty Multisite entry
        	   {
	        	listOfChoices = new String[]
                 {
                     LanguageBuilder.translateTag("YES"),
                     LanguageBuilder.translateTag("NO")
                 };	
	
                strText = LanguageBuilder.translateTag("SAVE_QUESTION");         
                int nChoice = PopupFrame.getInstance().showModalMessageBox(strText, listOfChoices);
	           		   
                if(nChoice == 0) //Yes, user wants to save it
                {
	                  // The save runs as an async event, so it happens after the modal box closes.
	                  new AsyncEvent(this)
		           	  {
		   	           		public void processAsynchEvent()
		   	           		{	
		   	           			ms_bSavePressed = true;
			                      updateLocalMSABKFile();					
			                      if (ms_bKeyBoardUpExpiredWithNoUserInput)
			                      {
			                           // do nothing
			                       }
			                      else
			                      {
			                    	reset();
				                    goToOriginationScreen(strNewScreen);
			                      }
			                      
		   	           		}
		                  };
	                
	                  bProceed = true;
                }
                else //NO, user doesn't want to save it
                {	
                	deleteInterimMSEntry();	
                    bProceed = false;			
                	reset();
                	// "back" returns to the directory and not to the screen named.
                	if(strNewScreen != null && strNewScreen.length() > 0 && strNewScreen.equalsIgnoreCase("back"))
                		goToOriginationScreen("directory");
            	    else
	                goToOriginationScreen(strNewScreen);
                }
        	   }
        	   else
        	   {
        		   bProceed = false;
        		   deleteInterimMSEntry();	
                   reset();
        		   goToOriginationScreen(strNewScreen);
        	   }
           }
           break;

           case 9: // meeting name
           {
        	  onShowKeyboard();      	        	  
           }
           break;

           case 10: // max number
           { 
        	   DirectoryServiceManager.getInstance().showPopupMessage(10, null);
        	   clearManualEntryField();
           }
           break;           
                          
           case 12: // manual entry help
           {       	   
               listOfChoices = new String[]
               {
                   LanguageBuilder.translateTag("OK_PROMPT")
               };
               
               strText = LanguageBuilder.translateTag("MANUAL_ENTRY_INSTRUCT");         
               PopupFrame.getInstance().showModalMessageBox(strText, listOfChoices);
           } 
           break;

           case 11: // already exists
           {	   
        	   listOfChoices = new String[]
               {
                   LanguageBuilder.translateTag("OK_PROMPT")
               };
               
               strText = LanguageBuilder.translateTag("CANNOT_ADD_SAME_SITE");         
               PopupFrame.getInstance().showModalMessageBox(strText, listOfChoices, 
               	PopupFrame.getInstance().getDefaultTimeout());        	   
           } 
           break;
           
           case 32: // unknown call type
           {	   
               strText = LanguageBuilder.translateTag("CAUSE2SHORT");         
               PopupFrame.getInstance().showModalMessageBox(strText, listOfChoices, 
            	PopupFrame.getInstance().getDefaultTimeout());
               clearManualEntryField();
           } 
           break;

           case 21: // invalid first character of name
           {
                  strText = LanguageBuilder.translateTag("NAME_FIRST_CHAR");         
                  PopupFrame.getInstance().showModalMessageBox(strText, 
                      listOfChoices, PopupFrame.getInstance().getDefaultTimeout());
           } 
           break;
        }
    	 return bProceed;
    	
    }

    /**
     * A helper method that navigates back to the screen the multisite panel was opened from.
     */
    final void goToOriginationScreen(String strNewScreen)
    {    	
        java.lang.String[] params = new java.lang.String[1];
        
        if (strNewScreen !=null  && strNewScreen.length() > 0)
        {
			ms_strOriginationScreen = strNewScreen;
		}
                    
        if (ms_strOriginationScreen != null)
        {
            params[0] = ms_strOriginationScreen;
            // The origin is used once; a later call without a screen goes to "directory".
            ms_strOriginationScreen = null;
        }
        else
        {
            params[0] = "directory";
        }
        
        rallavex.message.Message message = null;
        message = MessageFactory.getInstance().getMessage(
        	MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
        MessageRegistrar.getInstance().post(message);
    }
    
    /**
     * Shows the keyboard to the user
     */
    private void onShowKeyboard()
    {
    	//	treated as no user input until a valid name was entered
    	 ms_bKeyBoardUpExpiredWithNoUserInput = true;
	   	 
	   	 PTextField txtField = new PTextField();
	   	 txtField.setMaxChar(36);  
         String strPrompt = LanguageBuilder.translateTag("MEETING_NAME_ENTER"); 
         KeyboardPanel kbPanel = new KeyboardPanel(txtField, strPrompt);
       
         // This is a modal popup, so the text is read once it closes or after
         // MULTI_SITE_NAME_TIMEOUT, 10000 ms.
         PopupFrame.getInstance().showPopup(kbPanel, null, kbPanel.getPreferredSize(), true, MULTI_SITE_NAME_TIMEOUT);
         
         String strName = txtField.getText();
    
         // An empty name leaves the no-input flag set, which makes allowScreenChange and the save
         // path stop.
         if (strName.equals("")) 
             ms_bKeyBoardUpExpiredWithNoUserInput = true;
         else if(!DirectoryServiceManager.getInstance().isValidName(strName))
         {
         	m_bValidName = false;
         	ms_bKeyBoardUpExpiredWithNoUserInput = true;
         	showPopupMessage(21, null);	// invalid first character of name
         }
         else
         {
         	m_bValidName = true;
            ms_meetingName = strName;
            if (getLocalMSEntry() != null)
                ms_localMSEntry.setMeetingName(strName);
         	ms_bKeyBoardUpExpiredWithNoUserInput = false;
         }
    }
    
    /**
     * A helper method used to refresh the list box of MultiSite entries.
     */    
	private void refreshList()
	{		
		if (null != m_siteListData)
		{
			//	remove the contents of the list				
			m_siteListData.removeAll();
		}
		else
		{
			m_siteListData = new ListSource();
		}
		
		populateSiteList();				
		m_siteListBox.setList(m_siteListData);	    	
    	
		lockScreen(true);
		m_siteListBox.getParent().repaint();
		lockScreen(false);
	}
	
	/**
	 * Adds the entry to the local ABK file, or updates it if it already exists.
	 */
	private void addAbkFile(LocalDirectoryEntry dirEntry)

	{		
		LocalDirectory directory = (LocalDirectory)DirectoryServiceManager.getInstance().getService(2);		
		LocalDirectoryEntry localDirEntry = isLocalDirectoryEntryExist(dirEntry.getName());
		
		
        if (directory != null && dirEntry != null && localDirEntry==null)
        {            
            directory.addEntry(dirEntry);                                   
        }
        else if (directory != null && dirEntry != null && localDirEntry!=null)// the entry already exists in the abk
        {
        	directory.updateEntry(localDirEntry);
        }
		
	}
	
	/**
	 * Based on the entered number, this method returns the call type among the
	 * supported ones, asking the user when more than one is possible.
	 */
	public static String getPreferredCallType(String strEntry)
	{
		String strType = null;
		PVector preferredTypes = new PVector();
		boolean isH320 = false;
		boolean isDotDigits = false;
		boolean isValidIP = false;

		// get the entry type(IP/H320/SIP)
		if ( strEntry != null )
		{
	    	isH320 = BigBadMama.isValidH320Number(strEntry);
	    	isDotDigits = BigBadMama.isDotIPAddress(strEntry);
	    	isValidIP = BigBadMama.validIPAddress(strEntry);
		 	    	
			// how many connections can be added?
			switch( canAddConnection() )
			{
				// After the video limit only voice is offered, and only for an H.320-style number.
				case AUDIO_CONNECTION:
				{
					if (true == isH320 && SystemSetting.canDialVoice())
					{	
						preferredTypes.add("voice");
					}
				}
				break;
				
				case VIDEO_CONNECTION:
				{
				    if (SystemSetting.canDialH323()&& (isValidIP == true ||(isH320 == true && GatekeeperStatus.isGatekeeperDetected()== true && GatekeeperStatus.gatekeeperEnabled() == true)) )
					{											
			            preferredTypes.add("h323");										
					}
					
					if (SystemSetting.canDialSIP() && isValidIP == true)
					{												
						preferredTypes.add("sip");					
					}
					
					if (BigBadMama.isValidH320Number(strEntry) == true)
					{
						if (SystemSetting.canDialH320Gateway()&& (!isDotDigits))
						{	
							preferredTypes.add("gateway320");
						}

					    if(SystemSetting.canDialH320Natively()|| SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35)
					    {
					    	preferredTypes.add("h320");
					    }												
					}
						    											    											
					if(SystemSetting.canDialIPGateway() && 
						(isValidIP == true || isH320 == true))
					{	
						preferredTypes.add("gateway323");	
							
					}
					
					if (true == isH320 && SystemSetting.canDialVoice())
					{	
						preferredTypes.add("voice");
					}				
				}
				break;

				case NO_CONNECTION:
				default:
				{
				}
				break;
			}
		}
		
		// No candidate gives null, one is used directly in upper case, and more than one asks the
		// user to choose.
		switch (preferredTypes.size())
		{
			case 0:
				strType = null;
				break;
			case 1:
				strType = ((String)preferredTypes.get(0)).toUpperCase();
				break;
			default: //greater than 1
				//Ask the user which one
				String strNewType = DirectoryServiceManager.getInstance().showCallTypeSelectionPopup(preferredTypes);
				strType = strNewType;
				break;
		}
		
		return strType;
	}


    /**
     * @param directoryEntry the entry to determine the call type for
     * @return the preferred call type, or null if none is possible
     */
    public static String getPreferredCallType(final DirectoryEntry  directoryEntry)
    {
        String strType = null;
        PVector preferredTypes = new PVector();
        
        
        if (directoryEntry != null)
        {
                boolean bIsValidIP =  DirectoryDialing.getInstance().hasValidIPNumber(directoryEntry);
                DirectoryEntry localDirEntry = directoryEntry.getFullEntryInformation();
                
                switch (canAddConnection())
                {
                case NO_CONNECTION:
                    {
                    }
                    break;

                case AUDIO_CONNECTION:
                    {
                      if (SystemSetting.canDialVoice()  &&
                          DirectoryDialing.getInstance().hasValidVoiceNumber(localDirEntry, 101)
                          )
                      {
                          preferredTypes.add("voice");
                      }
                    }
                    break;

                case VIDEO_CONNECTION:
                    {
                        if (SystemSetting.canDialH323()  &&
                            (bIsValidIP == true || 
                             (DirectoryDialing.getInstance().hasValidIPExtension(localDirEntry)  && 
                              GatekeeperStatus.isGatekeeperDetected()  &&
                              GatekeeperStatus.gatekeeperEnabled())
                             )
                            )

                        {
                            preferredTypes.add("h323");
                        }

                        if (SystemSetting.canDialSIP() &&
                            DirectoryDialing.getInstance().hasValidSIPNumber(localDirEntry) )
                        {
                            preferredTypes.add("sip");
                        }

                        if (DirectoryDialing.getInstance().hasValidISDNNumber(localDirEntry))
                        {
                            if (SystemSetting.canDialH320Gateway())
                              preferredTypes.add("gateway320");

                            if (SystemSetting.canDialH320Natively() || SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35)
                            {
                                preferredTypes.add("h320");
                            }
                        }

                        if(SystemSetting.canDialIPGateway() &&
                            (DirectoryDialing.getInstance().hasValidISDNNumber(localDirEntry) || bIsValidIP) )
                        {
                            preferredTypes.add("gateway323");
                        }

                        if (SystemSetting.canDialVoice()  &&
                        	DirectoryDialing.getInstance().hasValidVoiceNumber(localDirEntry, 101))
                        {
                            preferredTypes.add("voice");
                        }
                    }
                    break;
                }//switch

        }

        switch (preferredTypes.size())
        {
            case 0:
                strType = null;
                break;
            case 1:
                strType = ((String)preferredTypes.get(0)).toUpperCase();
                break;
            default: //greater than 1
                //Ask the user which one
                String strNewType = DirectoryServiceManager.getInstance().showCallTypeSelectionPopup(preferredTypes);
                strType = strNewType;
                break;
        }

        return strType;
    }	
	
	/**
	 * Based on the existing site list in this MS entry, determine if
	 * another site can be added.
	 * 
	 * @return
	 * 		- VIDEO_CONNECTION: new entry(this is the default)
	 * 		- AUDIO_CONNECTION: can only be audio entry (if possible)
	 * 		- NO_CONNECTION: cannot add any more entries.
	 */
	private static int canAddConnection()
	{		
		// Video is the default, including when there is no current entry.
		int nCanAdd = VIDEO_CONNECTION;
		
		if (ms_localMSEntry != null)
		{						
			int nVideoCount = 0;
			
			
			for(int i = 0; i < ms_localMSEntry.getNumberOfEntries(); i++)
			{
				// count the sites using a video call type
				String pref = ms_localMSEntry.getMeetingSitePreferredCallType(i);
				if ( pref != null &&
					 (pref.equalsIgnoreCase("IP") || pref.equalsIgnoreCase("isdn") || 
							  pref.equalsIgnoreCase("sip") || pref.equalsIgnoreCase("gateway320") 
								|| pref.equalsIgnoreCase("gateway323"))   
				   )
				{
					nVideoCount++;
				}
			 
			}			
			
			/*	Video Can be added; line types can be changed							*/
			if (0 == nVideoCount)
				return nCanAdd;
			
                String strPathNavigatorConfigFlagValue = null;
				
				// use config flag 'usepathnavigator' to determine the endpoint limits
                if ( GatekeeperStatus.isPathNavigatorAvailable() )
                {
                        strPathNavigatorConfigFlagValue = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
                }
                						
			//	Determine endpoints
			int nMaxVideoEndpoints = ConfigSet.getMaxVideoEndpointsPerConference(strPathNavigatorConfigFlagValue);
			// Once the video limit is reached, an audio-only site may still be added while the
			// total endpoint limit is not below the video count; otherwise nothing more can be
			// added.
			if (nMaxVideoEndpoints <= nVideoCount)
			{
                                int nLimit = ConfigSet.getMaxEndpointsPerConference(strPathNavigatorConfigFlagValue);
                                if (nLimit >= nVideoCount)
                                {
                                        nCanAdd = AUDIO_CONNECTION;
			}
				else
				{
					nCanAdd = NO_CONNECTION;
				}
			}
		}
		
		return nCanAdd;
	}
	
	public static void setPreferredCallType()
	{
		String strConnType = null;
		if(null != ms_addedABKEntry)
		{
			strConnType = getPreferredCallType(ms_addedABKEntry);
		}
		int connIndex = ConnectionType.asConstant(strConnType);
		if(connIndex != -1)
		{
			setConnectionType(connIndex);
		}
		
	}
	
    /**
     * Sets the call preference of the multisite host 
     * based on the connection type that it supports.
     */
	private static void setConnectionType(int connIndex)
	{
	    switch (connIndex)
		{
	    	case 105:
	           ms_localMSEntry.setMeetingSitePreferredCallType(ms_currentNumberOfSites, "VOICE");
	           break;

	        case 107:
			   ms_localMSEntry.setMeetingSitePreferredCallType(ms_currentNumberOfSites,"IP");
	           break;

	        case 108:
	           ms_localMSEntry.setMeetingSitePreferredCallType(ms_currentNumberOfSites,"SIP");
	           break;

	        case 109:
	        	ms_localMSEntry.setMeetingSitePreferredCallType(ms_currentNumberOfSites,"ISDN");
	        	break;

	        case 110:
	        	ms_localMSEntry.setMeetingSitePreferredCallType(ms_currentNumberOfSites,"GATEWAY323");
	           break;

	        case 111:
	        	ms_localMSEntry.setMeetingSitePreferredCallType(ms_currentNumberOfSites,"GATEWAY320");
	           break;

	        default:
	        	ms_localMSEntry.setMeetingSitePreferredCallType(ms_currentNumberOfSites,"UNKNOWN");
	           break;
		}
	}
	
    /**
     * Displays the second ISDN number if the connection times 2x is selected
     */
	private void displaySecondNumber()
	{		
		if(m_lbMeetingSpeed != null)
		{
			// The second number field is shown only for speeds whose text starts with "2x".
			if(m_lbMeetingSpeed.getText() != null && m_lbMeetingSpeed.getText().startsWith("2x")) 
			{
				if(m_tfManualEntry2 != null)						 
				{	
					m_tfManualEntry2.setVisible(true);
				}		
			}
			else
			{
				if(m_tfManualEntry2 != null)
				{
					m_tfManualEntry2.setVisible(false);
				}
			}						
		}
	}
	
	private static LocalDirectoryEntry getLocalMSEntry()
	{		
		boolean bFound = false;
		PVector localEntries = new PVector();
		DirectoryEntry localEntry = null;						
		
		LocalDirectory directory = (LocalDirectory)DirectoryServiceManager.getInstance().getService(2);
        localEntries = directory.getAllLocalDirectoryEntries(0);				
        
        // The lookup runs only when no entry is cached; it matches a multisite entry by meeting
        // name, and if none is found a new entry named createName() is made. The result is cached
        // in the static field.
        if(null == ms_localMSEntry)
        {
			for (int i = 0; i < localEntries.size(); i++)
			{
				localEntry =(DirectoryEntry) localEntries.elementAt(i);
				
				if(localEntry != null && localEntry.getName().equals(ms_meetingName) == true && localEntry.isMultiSiteEntry())
				{
					ms_localMSEntry = (LocalDirectoryEntry)localEntry;					
					bFound = true;					
					break;
				}
			}
    		
    		if(bFound == false)
    		{
				ms_localMSEntry = new LocalDirectoryEntry(createName());
    		}
        }		
		
        return ms_localMSEntry;
	}
	
	/**
	 * Saves the local multisite abk file
	 */
	final void updateLocalMSABKFile()
	{
		LocalDirectory directory = (LocalDirectory)DirectoryServiceManager.getInstance().getService(2);
		boolean bcancelled = false;
                       
        // A save with no meeting name or the default name first asks for a name; without a valid
        // name nothing is written.
        if(ms_bSavePressed == true &&
           (ms_meetingName.equals(createName()) || ms_meetingName.equals("")))
        {        	  
        	showPopupMessage(9, null);	// ask for the meeting name
        	
        	if (!m_bValidName || ms_meetingName.equals(""))
        	{
        		return;
        	}
        	
        	DirectoryListData list = DirectoryServiceManager.getInstance().populateEntryList("LOCAL",false);
        	int i = 0;
        	for ( i = 0; i < list.size(); i++)
        	{
        		if (((DirectoryEntry)list.get(i)).getName().equalsIgnoreCase(ms_meetingName))
        		{
        			// If the new name matches an existing local entry, the save adds a new entry
        			// instead of updating.
        			bcancelled = true;			  // name exists, add as a new entry
        			break;
        		}
        	}       			
        }
        else if (ms_bSavePressed == false && ms_meetingName.equals(""))
        {
        	ms_meetingName = createName();
        }

        //set the meeting speed
		ms_meetingSpeed = getVariableValue(COMBO_MEETING_SPEED);
		Trace.traceInfo(this,"updateLocalMSABKFile : ms_meetingSpeed = " + ms_meetingSpeed);
         
		if (getLocalMSEntry() != null)
		{					
			ms_localMSEntry.setName(ms_meetingName);
			ms_localMSEntry.setMeetingName(ms_meetingName);						
			ms_localMSEntry.setMeetingSpeed(ms_meetingSpeed);   	
		}
      
     	if (directory != null && directory.getServiceType() == 2)
     	{
     		// An existing entry is updated in place; otherwise it is added once and ms_bExist is
     		// set, so later saves update it.
     		if (ms_bExist && !bcancelled)
     		{
     			directory.updateEntry(ms_localMSEntry);
     		}
     		else
     		{
     			ms_bExist = true;
     			directory.addEntry(ms_localMSEntry);
     		}
  			 
     		// The default-named interim entry is never made the current entry.
     		if (!ms_localMSEntry.getName().equals(createName()))
     		{
     			DirectoryServiceManager.getInstance().setCurrentEntryName(ms_localMSEntry.getName());
     		}		         		
		}
	}    
    
    /**
     * checks if an entry already exists in the list of meeting sites
     */
    private boolean isAlreadyExist(String strEntry)
    {    	  
    	if (strEntry != null && strEntry.length() > 0)
    	{
	    	int i = 0;
	    	
	    	if (ms_localMSEntry == null)
	    		return false;
	    	
	    	for (i = 0; i < DirectoryDialing.getInstance().getMaxNumEntryPermitted(); i++)
	    	{	    		
	    		if (strEntry.equals(ms_localMSEntry.getMeetingSiteNames(i)))
	    		{    			
	    			return true;
	    		}
	    		else
	    		{
	    			continue;
	    		}
	    	}       
    	}
    	return false;
    }  
    
     /**
     * Checks if the number is a valid IP address/Phone number/Host name and returns true if it is valid
     */    
    private boolean isValidNumber(String strIp)
    {
    	if(DirectoryDialing.getInstance().isValidIPAddress(strIp))
    		return true;
    	else if(BigBadMama.isValidHostName(strIp))
    		return true;
    	else if(BigBadMama.isValidH320Number(strIp))
    		return true;
    	else
    		return false;
		
    }
    	
    /**
	 * Shows the help popup and displays the appropriate label
	 * @return boolean 
	 */
    public boolean showHelp()
    {
		String strText = null;
		String strTemplate = null;
		boolean bHandled = false;
		Widget widget = null;    	

		
		widget = getCurrentWidget();
		
		if (null != widget)
		{
			String languageTag = widget.getHelpLanguageTag();
			if (languageTag != null)
			{
				strText = LanguageBuilder.translateTag(languageTag);
				
				if (null != strText)
				{
					// if a source tag was found, create a new text box to add to the popup
					PLabel helpLabel = new PLabel(strText, LabelJustification.LEFT, LabelPosition.CENTER);
					helpLabel.setPreferredNumberLines(5);	                
					if (languageTag.equals("MAC_HELP_CALL_QUAL"))
					{
						helpLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 2));
					}
					else
					{				
						helpLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
					}
					helpLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
					showHelpPopup(helpLabel);
					bHandled = true;
				}
			}
		}
			else
			{
				int tabIndex = -1;
				int nEntryType = -1;
				// With no current widget, help describes the selected site and uses its stored
				// type to choose a global or local lookup.
				String strName = m_siteListBox.getText();
				tabIndex = m_siteListBox.getTextIndex();
				nEntryType = ms_localMSEntry.getMeetingSiteType(tabIndex);
				
				DirectoryEntry dirEntry = null;															
					
				//	get the full directory entry if the entry is from global
				if (nEntryType == 1 ||
					nEntryType == 3 ||
					nEntryType == 5 ||
					nEntryType == 4 ||
					nEntryType == 7 ||
					nEntryType == 6)
				{									
					
					dirEntry = DirectoryServiceManager.getInstance().getGlobalEntry(strName,ms_localMSEntry.getMeetingSitesServerAddress(tabIndex) ,ms_localMSEntry.getMeetingSitesUniqueId(tabIndex), ms_localMSEntry.getMeetingSitePreferredNumber(tabIndex),nEntryType);
				}				
				else
				{					
					dirEntry = DirectoryServiceManager.getInstance().getLocalEntry(strName,ms_localMSEntry.getMeetingSitesUniqueId(tabIndex));				
				}
							
						
				if (dirEntry != null) //local entry and global entry
				{					
					String strCallType = null;

					//  get the preferred call type of the matching site
					for (int i = 0; i < ms_localMSEntry.getNumberOfEntries(); i++)
					{
						if (strName.equals(ms_localMSEntry.getMeetingSiteNames(i)) 
							&& ms_localMSEntry.getMeetingSiteType(i) == nEntryType)
						{
							strCallType = ms_localMSEntry.getMeetingSitePreferredCallType(i);
						}
					}

					strTemplate =  "     " + LanguageBuilder.translateTag("NAMEC") + " ";
					strTemplate += strName + "\n";				

					if (strCallType != null)
					{
						if (strCallType.equals("IP"))
						{
							strTemplate += "     " + LanguageBuilder.translateTag("IPADDC") + " ";
							
							String strPN = dirEntry.getIPAddress();
							String acctId = dirEntry.getIPExtension();
							// An IP extension is shown after the address joined with "x".
							if (acctId != null && acctId.length() > 0)
							{
								strPN += "x" + acctId;
							}
							strTemplate += strPN + "\n";
							
							strTemplate += "     " + LanguageBuilder.translateTag("CALLTYPE") + " ";
							strTemplate += LanguageBuilder.translateTag("IP")+ "\n";
							
						}
						if (strCallType.equalsIgnoreCase("SIP"))
						{
							strTemplate += "     " + LanguageBuilder.translateTag("IPADDC") + " ";
                            strTemplate += dirEntry.getIPAddress() + "\n";
							strTemplate += "     " + LanguageBuilder.translateTag("CALLTYPE") + " ";
							strTemplate += LanguageBuilder.translateTag("MACCONNECTIONTYPE_SIP")+ "\n";				
						}
						else if (strCallType.equals("ISDN") || strCallType.equalsIgnoreCase("GATEWAY320"))
						{
							PVector tmpData = NumberNormalizationClass.getInstance().getNormalizedNumber(
									dirEntry.getNetworkPrefix(), 
									dirEntry.getISDNCountryCode(),
									dirEntry.getISDNAreaCode(),
									dirEntry.getISDNNumberA(), 
									dirEntry.getISDNNumberB(),
									true);

							if (tmpData != null)
							{
								strTemplate += "     " + LanguageBuilder.translateTag("ISDN_NUM");
								if (tmpData.get(0) != null)
								{
									strTemplate += " " + tmpData.get(0);
								}
								if (tmpData.size() > 1 && ((String)tmpData.get(1)).length() > 0)
								{
									strTemplate += " / " + tmpData.get(1)+ "\n";
								}
								else
								{
									strTemplate += "\n";
								}
							}
							strTemplate += "     " + LanguageBuilder.translateTag("CALLTYPE") + " ";
							if(strCallType.equals("ISDN"))
							{
								strTemplate += LanguageBuilder.translateTag("ISDN")+ "\n";
							}
							else
							{
								strTemplate += LanguageBuilder.translateTag("MACCONNECTIONTYPE_GATEWAY320")+ "\n";
							}			
						}					 	
						else if (strCallType.equalsIgnoreCase("VOICE"))
						{
							PVector tmpData = null;
							tmpData = NumberNormalizationClass.getInstance().getNormalizedNumber(
									null, 
									dirEntry.getPhoneCountryCode(),
									dirEntry.getPhoneAreaCode(),
									dirEntry.getPhoneNumber(), 
									null,
									true);

							if (null != tmpData && tmpData.size()>0 && tmpData.get(0) != null && ((String)tmpData.get(0)).length() > 0)
							{
								strTemplate += "     " + LanguageBuilder.translateTag("PHONUM") + " ";
								strTemplate += tmpData.get(0) + "\n";
								strTemplate += "     " + LanguageBuilder.translateTag("CALLTYPE") + " ";
								strTemplate += LanguageBuilder.translateTag("PHONE")+ "\n";															
							}

							tmpData = null;
							tmpData = NumberNormalizationClass.getInstance().getNormalizedNumber(
									null,
									dirEntry.getMobileCountryCode(), 
									dirEntry.getMobileAreaCode(), 
									dirEntry.getMobileNumber(), 
									null, 
									true);

							if (null != tmpData && tmpData.size()>0 && tmpData.get(0) != null && ((String)tmpData.get(0)).length() > 0)
							{
								strTemplate += "     " + LanguageBuilder.translateTag("MOBILENUMC") + " ";
								strTemplate += tmpData.get(0) + "\n";
								strTemplate += "     " + LanguageBuilder.translateTag("CALLTYPE") + " ";
								strTemplate += LanguageBuilder.translateTag("PHONE")+ "\n";															
							}					
						}					 	
					}								 	    

					strText = strTemplate;				

					strTemplate = null;
				}	

				//	if a source tag was found, create a new text box to add to the popup
				
				if (strText != null)
				{					
					PLabel helpLabel = new PLabel(strText, LabelJustification.LEFT, LabelPosition.CENTER);
					helpLabel.setPreferredNumberLines(7);	                
					helpLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize(), Font.BOLD));
					helpLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
					showHelpPopup(helpLabel);
					bHandled = true;
				}
			}
		

		return bHandled;
    }
    
    /**
	 * populate the local MultiSite entry site entries
	 */    
	private void populateSiteList()
	{		
		if ((null != m_siteListData)&&(null != ms_localMSEntry))
		{
			for (int i = 0; i < ms_localMSEntry.getNumberOfEntries() ; i++)
			{				
				String displaySiteName = ms_localMSEntry.getMeetingSiteNames(i);
				displaySiteName = DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName(displaySiteName);
				m_siteListData.addData(displaySiteName);					
			}
		}
	}
	
	/**
     * This method checks to see if a local directory entry exist in ABK files.
     * @return LocalDirectoryEntry dirEntry
     */
	private LocalDirectoryEntry isLocalDirectoryEntryExist(String strName)
    {
		int i;
		LocalDirectoryEntry dirEntry = null;
		LocalDirectory localdirectory = (LocalDirectory)DirectoryServiceManager.getInstance().getService(2);		
		PVector directoryList = localdirectory.getAllLocalDirectoryEntries(0);		
		
		for ( i = 0; i < directoryList.size(); i++)
		{
			dirEntry =(LocalDirectoryEntry) directoryList.elementAt(i);
			// Names are compared ignoring case; null is returned when no entry matches.
			if (strName.equalsIgnoreCase(dirEntry.getName()))
			{
				break;
			}
			else
			{
				dirEntry = null;
			}
			
		}
		
		return dirEntry;       
    }    
	
}
