/*
 * Runs a directory screen: an entry list with six letter-range tabs, a search field, category and
 * option popups, and status buttons for up to four directory servers. Widgets are found by
 * instance name in updateControls during init, the list itself is built on demand through
 * getCustomControl, and setSelected fills it from the DirectoryServiceManager singleton, which
 * holds the current category, search results and entry data that every handler reads. Edits in the
 * search field and DIRECTORY_SEARCH messages start a one-shot ThreadTimer whose callback runs
 * performSearch, while selection changes refresh two info labels on a background thread, throttled
 * by a second timer. Tab focus calls processTabClick, which recurses into neighbouring tabs until
 * one has an entry. Subscriptions made in init are dropped in removeAll, so the two must stay
 * paired.
 */
package rallavex.screens.directory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PPanel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryListData;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.global.GlobalDirectoryEntry;
import rallavex.directory.global.GlobalDirectoryServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetEditBox;

/**
 * The KMC Directory Content Panel.
 */
public final class DirectoryForMultiSite extends ContentPanel implements ActionListener, KeyListener, FocusListener, TextListener, IMessageListener, ITimerListener{

	// KMC specific widgets
	private static final String ENTRY_LIST = "DirectoryServiceEntryList";
	/**
	 * Widget instance names in the screen layout; updateControls and setupHelpTags look each one
	 * up with findWidgetVariable, and a name with no matching widget just leaves its field null.
	 */
	private static final String INFO_LABEL1 = "DirectoryServiceInfo1";
	private static final String INFO_LABEL2 = "DirectoryServiceInfo2";
	private static final String SEARCH_FIELD = "DirectoryServiceSearchField";
	private static final String BUTTON_CATEGORY = "DirectoryServiceCategoryButton";
	private static final String BUTTON_OPTION = "DirectoryServiceOptionButton";
	private static final String TAB_BUTTON_AD = "DirectoryServiceADTab";
	private static final String TAB_BUTTON_EH = "DirectoryServiceEHTab";
	private static final String TAB_BUTTON_IL = "DirectoryServiceILTab";
	private static final String TAB_BUTTON_MQ = "DirectoryServiceMQTab";
	private static final String TAB_BUTTON_RU = "DirectoryServiceRUTab";
	private static final String TAB_BUTTON_VZ = "DirectoryServiceVZTab";
	private static final String COUNT_LABEL = "DirectoryServiceCountLabel";
	private static final String CATEGORY_LABEL = "DirectoryServiceCategoryLabel";
	private static final String GLOBAL_IMAGE = "DirectoryServiceGlobalImage";
	private static final String DIRECTORY_LABEL = "DirectoryServiceDirectoryLabel";
	private static final String SEARCH_LABEL = "DirectoryServiceSearchLabel";
	
	// right widget
	private static final String DIRECTORY_IMAGE = "DirectoryServiceRightImage";
	
	// left widgets
	private static final String BACK_BUTTON = "DirectoryServiceBackButton";
	/**
	 * Server button instance names; any of the four may be absent from a layout, and
	 * setPreferredNav, keyReleased and updateServerImage check each for null.
	 */
	private static final String GDS_BUTTON = "DirectoryServiceGDSButton";
	private static final String NORTEL_BUTTON = "DirectoryServiceNortelButton";
	private static final String YAHOO_BUTTON = "DirectoryServiceYahooButton";
	private static final String MICROSOFTLCS_BUTTON = "DirectoryServiceMicrosoftLCSButton";
	private static final String DIR_MAIN_LOGO_BUTTON = "DirectoryMainLogoButton";
	/**
	 * Delay in milliseconds of the deferred info refresh; showInfo also treats calls less than
	 * this minus 50, so 400 ms, after the previous call as too rapid and defers them to a timer of
	 * this length.
	 */
	private static final int INFO_UPDATE_TIMER = 450;
	
	/**
	 * Static caller marker set through setFrom and shared by every instance: 0, 1 and 2 make the
	 * select buttons in onButtonPressed hand the entry to another list or do nothing instead of
	 * dialing, and -1 means dial. allowScreenChange resets it to -1 when leaving for a screen that
	 * does not match the marker.
	 */
	private static int ms_iSetFromWhichScreen = -1;
	/**
	 * Last query run by performSearch, static so it outlives the panel; refreshList sends focus to
	 * the search field whenever it is non-empty, and clearSearch empties it.
	 */
	private static String ms_strSearch = "";
	/**
	 * Time of the last showInfo call; showInfo compares the current time with it to decide whether
	 * to update now or defer to a timer.
	 */
	private static long ms_infoTime = System.currentTimeMillis();
	/**
	 * Runtime used by the memory helpers at the end of the class.
	 */
	private static final Runtime RUNTIME = Runtime.getRuntime();
	/**
	 * Local call-type codes above the ones handled by CallType; setDisplayNumber gives each its
	 * own fixed prefix, and showCallInfo passes SIP_EMAIL for the fifth normalized number.
	 */
	private static final int SIP_EMAIL = 1000;
	private static final int YAHOO = 1001;
	private static final int MICROSOFTLCS = 1002;

	// for server registration status
	static int ms_stat = 0; // 0 = unregistered, 1 = registered

	
	// containers
	protected DirectoryList m_entryList = null;
	
	// labels
	private PLabel m_lInfoLabel1 = null;	// info label when an item is selected
	private PLabel m_lInfoLabel2 = null;	// info label when an item is selected
	private PLabel m_lCountLabel = null; 	// "1 of #" - displays count label 
	private PLabel m_lCategoryLabel = null;		// category label
	private PLabel m_lSearchLabel = null;
	
	// buttons
	private PButton m_adTabButton = null;  // alphbet button 'a'
	private PButton m_ehTabButton = null;  // alphbet button 'e'
	private PButton m_ilTabButton = null;  // alphbet button 'i'
	private PButton m_mqTabButton = null;  // alphbet button 'm'
	private PButton m_ruTabButton = null;  // alphbet button 'r'
	private PButton m_vzTabButton = null;  // alphbet button 'v'
	private PButton m_optionButton = null; // option button
	private PButton m_categoryButton = null; // category button
	private PButton m_backButton = null; 	// back button
	/**
	 * Image beside the list that reflects the selected entry's type; setGlobalImageButton picks
	 * its image, visibility and position, and setControlLocation moves it only while it is
	 * visible.
	 */
	protected PButton m_globalImageButton = null; 	// global image button for entry list
	/**
	 * The four server buttons below are each optional; updateServerImage sets their on or off
	 * image or hides them, and the server types 3 to 6 passed to it map to these fields in the
	 * order GDS, then the next three.
	 */
	private PButton m_gdsButton = null; 	// gds server button (PC)
	private PButton m_nortelButton = null;   // nortel server button (PC)
	private PButton m_yahooButton = null;  // yahoo server button (PC)
	private PButton m_microsoftLCSButton = null;  // microsoft LCS  button (PC)
	
	// text field
	private PTextField m_tfSearch = null; 	// search field
	
	// popup list
	private PListBox m_optionListBox = null;   // option (new, edit or delete)
	/**
	 * Popup list boxes are created anew on each button press; actionPerformed tells them apart by
	 * comparing the event source with these fields.
	 */
	private PListBox m_categoryListBox = null; // category (All, Global, Local, etc.)
	/**
	 * Its items are added by translated text only, so actionPerformed acts on the chosen index
	 * rather than a key.
	 */
	private PListBox m_directoryServiceOptions = null; // options (GDS Log In, Edit server)
	
	// Panels
	protected PPanel m_entryListPanel = null; // panel for entry list
	
	/**
	 * Logo button, disabled in updateControls so it takes no action; setControlLocation moves it
	 * on NTSC and PAL formats only.
	 */
	private PButton m_titleButton = null;
	
	// Selected entry - local and global
	protected LocalDirectory m_localSource = null;
	/**
	 * Of the selection fields below, m_selectedEntry is the one written here: onDeleteSelect
	 * stores the entry and the delete confirmation in showPopupMessage passes it to
	 * onDeleteContinue.
	 */
	protected GlobalDirectory m_globalSource = null;
	protected LocalDirectoryEntry m_localEntry = null;
	protected GlobalDirectoryEntry m_globalEntry = null;
	/**
	 * Kept across the modal confirmation so that the YES branch of showPopupMessage type 1 deletes
	 * the entry that was selected when delete was asked for.
	 */
	private DirectoryEntry m_selectedEntry = null;
	private LocalDirectory m_selectedSource = null;
	
	/**
	 * Distance in tabs between the start tab and the next one tried during processTabClick's
	 * neighbour search; it grows by one per miss and is reset to 0 when a tab hits or the search
	 * ends.
	 */
	private int m_tabDiff = 0;
	/**
	 * Tab index from 0 for A-D to 5 for V-Z; the on*TabButton handlers set it and processTabClick
	 * reads it and moves it while searching neighbours.
	 */
	private int m_iSelectedTab = 0;
	
	// Last selected entry index
	protected int m_iSelectedIndex = 0;
	
	// tab button selection
	protected boolean m_bTabSelection = false;
	
	// Boolean for search
	protected boolean m_bSearchFromKeyboard = false;
	/**
	 * When true, performSearch skips redrawing the arrows and starting the info thread after a
	 * search.
	 */
	protected boolean m_bDeletePressed = false;

	// boolean for tab clicking
	private boolean m_bUp = true;
	/**
	 * Neighbour-search state for processTabClick: m_bUp is the next direction, the Done flags mark
	 * that tab 0 or tab 5 has been reached, and m_bFoundNextAvailable marks that m_currentTab
	 * already holds the start tab.
	 */
	private boolean m_bFoundNextAvailable = false;
	private boolean m_bUpDone = false;
	private boolean m_bDownDone = false;

	// timer for show
	private int m_updateInfoID = ThreadTimer.INVALID_ID;
	
	// timer for search
	private int m_searchTimerID = ThreadTimer.INVALID_ID;
	
	/**
	 * Tab where an unsuccessful tab search started; -1 when no neighbour search is running.
	 */
	private int m_currentTab = -1;
	
	/**
	 * Set by focusLost when a button or text field loses focus and cleared by the next
	 * focusGained, so that a label gaining focus straight from one of those does not turn
	 * navigation repeat on.
	 */
	private boolean m_bfocusLostFromOtherComponent = false;
	
	// number of times we have processed the tab button. This
	// is to make sure we re-enable callbacks to the list after
	// tab button processing has completed.
	private int m_processTabClickCount = 0;
	private static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * Constructs the directory panel.
	 */
	public DirectoryForMultiSite() {
		// The base panel is built first; all widgets are wired later in init and the list in
		// getCustomControl.
		super();
		// The panel does not ask its parent to repaint; setRepaintParentAttribute applies the same
		// to the list while letting the list's data panel repaint its parent.
		this.setDoNotRepaintParent(true);
	}
	
	/**
	 * Method used to set custom components. PWidget instance that is associated 
	 * with a custom component.
	 * @param instanceName The instance of the component to override. Used to 
	 * create the custom component.
	 * @return ICustom The newly instantiated graphical component.
	 */
	public ICustom getCustomControl(String instanceName, Point location) {
		// Only ENTRY_LIST gets a custom control; any other instance name returns null.
		ICustom returnValue = null;
		
		// Figure out what we are creating.
		if (ENTRY_LIST.equals(instanceName)) {
			// Builds the list on the first call and reloads its data on every call, so the adapter
			// below always wraps the current list object.
			setEntryListData();
			if (m_entryList != null) {
				returnValue = new CustomAdapter(m_entryList);
			}
		} 

		return returnValue;
	}
	
	/**
	 * Init method.  Override in derived class to perform initialization
	 * after the panel is made visible.
	 */
	public void init() {
		// The base init runs first; updateControls must then run before setPreferredNav and
		// setupHelpTags, because both read the widget fields it assigns.
		super.init();

		// subscribe for remote message
		doSubscribe();
        updateControls();
        
        // Navigation also depends on the list's visible-entry count, so links into the list are
        // only made when the list already has rows at this point.
        setPreferredNav();
        setupHelpTags();
	}
	
	/**
	 * Recomputes the fixed per-format locations before the base class applies the given position
	 * and size, then repaints under a screen lock so all moves show in one paint.
	 */
	protected void updateCompPostionSize(Component component, Point position, Dimension size) {
		
		setControlLocation();
		
		// The lock is released in finally so an exception from repaint cannot leave the screen
		// locked.
		super.updateCompPostionSize(component, position, size);
		try {
			lockScreen(true);
			this.repaint();
		}
		finally {
			lockScreen(false);
		}
	}	
	
	/**
	 * Called from setSelected each time the list is shown, since the list keeps its own repaint
	 * flags.
	 */
	private void setRepaintParentAttribute() {
		if (m_entryList != null) {
			m_entryList.setDoNotRepaintParent(true);
			m_entryList.getDataPanel().setDoNotRepaintParent(false);
		}
	}
	
	/**
	 * Sets the data for the entry list
	 */
	private void setEntryListData() {
		// Row count is chosen once, when the list is first built: 800x600 gives 10 rows; 1024x768
		// gives 13, or 10 with Arabic; 720p gives 9; any other format gives 9, or 8 with Japanese
		// or either Chinese setting.
		if (null == m_entryList) { 
			int numVisibleRows = 9;
			String currentLanguage = ConfigurationManager.getInstance().getConfigVar("language");

			switch(ScreenSetting.getCurrentScreenFormat()) {
				case ScreenSetting.SCREEN_VGA800X600:
					numVisibleRows = 10;
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					numVisibleRows = 13;
					// The format test repeats the case label, so inside this case only the
					// language decides between 13 and 10 rows.
					if (ScreenSetting.getCurrentScreenFormat() == ScreenSetting.SCREEN_VGA1024X768 && currentLanguage.equalsIgnoreCase("arabic")) {
						// Controls are small on the Arabic screen, leaving less area for the list to work with. 
						// So we need to go with 10 rows.
						numVisibleRows = 10;
					}
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
					numVisibleRows = 9;
					break;
				default:
					if (currentLanguage.equalsIgnoreCase("japanese") || currentLanguage.equalsIgnoreCase("chinese") || currentLanguage.equalsIgnoreCase("chineset")) {
						numVisibleRows = 8; // We need a little more space for Japanese and Chinese text.
					}
					else {
						numVisibleRows = 9;
					}
					break;
			}
			// The first argument is the visible row count chosen above; the list object is then
			// kept for the life of the panel and never rebuilt here.
			m_entryList = new DirectoryList (numVisibleRows, 0, 10, 0);
			m_entryList.resetIndexValues(false);			
		}
		
		if (null != m_entryList) {
			// The list stays hidden until setSelected shows and fills it, so layout does not paint
			// it with stale contents.
			m_entryList.setVisible(false);
			m_entryList.setCurrentPanel(this);
			m_entryList.setAlwaysShowSelection(true);

			// Get the current category from the manager
			String category = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
			
			// With the buddy list configured as home screen, any category other than ALL is
			// switched back to ALL before the reload below.
			if (ConfigurationManager.getInstance().getConfigVarBoolean("buddylistashomescreen") && !category.equalsIgnoreCase("ALL")) {
				DirectoryServiceManager.getInstance().setCurrentCategoryStr("ALL");
			}
			
			// set the entry list and clear search field
			clearSearch(true);
			// clearSearch(true) has just repopulated the manager for the current category, so the
			// list receives unfiltered data.
			m_entryList.setList(DirectoryServiceManager.getInstance().getEntryListData());
		}
	}
	
	/**
	 * This method sets the label "x of x"
	 * @param iTotal - total value
	 * @param iCurrent - current value
	 */
	public void setCountLabel(int iTotal, int iCurrent) {
		// iCurrent arrives zero-based and is shown one-based: (5, 2) shows "3 of 5". A total of 0
		// always shows "0 of 0", and an index above the total, such as (5, 7), resets both it and
		// m_iSelectedIndex to 0 and shows "1 of 5".
		if (m_lCountLabel != null) {
			
			// setItems and actionPerformed pass (0, -1) for an empty list, which ends here as "0
			// of 0".
			if (iTotal == 0) {
				iCurrent = 0;
			}
			else {
				if (iCurrent > iTotal) {
					iCurrent = 0;
					m_iSelectedIndex = 0;
				}	
				iCurrent++;
			}
			
			String currentLanguage = ConfigurationManager.getInstance().getConfigVar("language");

			// Only the exact language value korean, in any case, swaps the order to total first.
			if (!currentLanguage.equalsIgnoreCase("korean")) {
				m_lCountLabel.setText(iCurrent + " " + LanguageBuilder.translateTag("OF_STR") + " " + iTotal);
			}
			else { //Korean reverses the order of current out of total.
				m_lCountLabel.setText(iTotal + " " + LanguageBuilder.translateTag("OF_STR") + " " + iCurrent);
			}			
			
			m_lCountLabel.repaint();
		}
	}
	

	/**
	 * Entry types 1 and 3 share one image, type 2 hides the button, types 4 to 6 each get their
	 * own image, and any other type leaves image and visibility as they were. When the manager
	 * says directory info is off the button is always hidden.
	 */
	private void setGlobalImageButton(int entryType) { 
		if (DirectoryServiceManager.getInstance().showDirectoryInfo()) {
			switch (entryType) {
				case 1 :
				case 3 :
					m_globalImageButton.setImage("dir-registered-plcm-on_NoFocus.png");	
					m_globalImageButton.setVisible(true);
					break;
				case 2 :
					m_globalImageButton.setVisible(false);
					break;
				case 4 :
					m_globalImageButton.setImage("dir-registered-nortel-on_NoFocus.png");	
					m_globalImageButton.setVisible(true);
					break;
				case 5 :
					m_globalImageButton.setImage("dir-registered-yahoo-on_NoFocus.png");	
					m_globalImageButton.setVisible(true);
					break;
				case 6 :
					m_globalImageButton.setImage("dir-registered-LCS-on_NoFocus.png");	
					m_globalImageButton.setVisible(true);
					break;
				default :
					break;
			}

			
			// A shown button is moved to a fixed point for NTSC, 1024x768 and 720p, the same
			// points setControlLocation uses; other formats keep the current location.
			if (m_globalImageButton.isVisible()) {
				Point position = m_globalImageButton.getLocation();
				switch(ScreenSetting.getCurrentScreenFormat()) {
				case ScreenSetting.SCREEN_NTSC:
					position = new Point(45, 385);
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					position = new Point(116, 608);
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
					position = new Point(100, 585);
					break;
				default:
					break;
				}
				m_globalImageButton.setLocation(position);
			}
		}
		else { // for non-registered phones we don't have to show the image
			// The image belongs to the info area, so it follows the same showDirectoryInfo switch
			// that showCallInfo uses for the labels.
			m_globalImageButton.setVisible(false);
		}
	}
		
	/**
	 * serverType selects the button: 3 for GDS and 4, 5, 6 for the other three server buttons.
	 * When the service has an enabled server, a status of "1" gives the on image and any other
	 * number the off image; an empty or null status changes nothing. With no enabled server, type
	 * 3 keeps the off image only if the GDS service still has a server checked, types 4 and 5 are
	 * hidden, and type 6 follows showSIPDirectoryServerAccessButton.
	 */
	public void updateServerImage(int serverType, String status) {
		boolean anyGDSServerEnabled = false;
		
		// only show the server image when there is an enabled server
		DirectoryService genericService = DirectoryServiceManager.getInstance().getService(serverType);
		// Holds the service's server list just long enough to find one enabled server.
		PVector enabledServerList = null;
		GlobalDirectoryServer server = null;
		
		if (genericService != null) {
			enabledServerList = genericService.getServerList();
			if (enabledServerList != null) {
				// Stops at the first enabled server; null list slots are skipped.
				for (int i = 0; i < enabledServerList.size(); i++) {
					server = (GlobalDirectoryServer)enabledServerList.get(i);
					if (server != null && server.isEnabled()) {
						anyGDSServerEnabled = true;
						break;
					}
				}
			}
		}
		enabledServerList = null;

		// This branch decides between on and off images; the else branch below covers a service
		// with no enabled server.
		if (anyGDSServerEnabled) {
			if (status != null && status.length() > 0) {
				// ms_stat is static, so the most recent status for any server type overwrites it
				// and the switch below reads that value.
				ms_stat = rallavex.util.Math.atoi(status);
				switch (serverType) {
					case 3:
						if (m_gdsButton != null) {
							// if no GDS server enabled, just hide the panel
							RallavexGlobalDirectory gdsService = (RallavexGlobalDirectory) DirectoryServiceManager.getInstance().getService(3);
							// The GDS button is hidden when the GDS service is missing or has no
							// server checked, even if a status arrived.
							if( gdsService != null && gdsService.isAnyGDSServerEnableChecked()) {
								// When the button is backed by a widget the image goes through the
								// widget, otherwise straight onto the button; every branch below
								// repeats this pattern.
								Widget widget = getWidget(m_gdsButton);
								if( ms_stat == 1 ) {
									if( widget != null )
										((WidgetActionButton)widget).setImage("dir-registered-plcm-on_NoFocus.png");
									else
										m_gdsButton.setImage("dir-registered-plcm-on_NoFocus.png");
								} else {
									if( widget != null )
										((WidgetActionButton)widget).setImage("dir-registered-plcm-off_NoFocus.png");
									else
										m_gdsButton.setImage("dir-registered-plcm-off_NoFocus.png");
								}
							} else {
								m_gdsButton.setVisible(false);
							}
						}
						break;
					case 4:
						if (m_nortelButton != null) {
							Widget widget = getWidget(m_nortelButton);
							if( ms_stat == 1 ) {
								if( widget != null )
									((WidgetActionButton)widget).setImage("dir-registered-nortel-on_NoFocus.png");
								else
									m_nortelButton.setImage("dir-registered-nortel-on_NoFocus.png");
							} else {
								if( widget != null )
									((WidgetActionButton)widget).setImage("dir-registered-nortel-off_NoFocus.png");
								else
									m_nortelButton.setImage("dir-registered-nortel-off_NoFocus.png");
							}
						}
						break;		
					case 5:
						if (m_yahooButton != null) {
							Widget widget = getWidget(m_yahooButton);
							if( ms_stat == 1 ) 
							{
								if( widget != null )
									((WidgetActionButton)widget).setImage("dir-registered-yahoo-on_NoFocus.png");
								else
									m_yahooButton.setImage("dir-registered-yahoo-on_NoFocus.png");
							} 
							else 
							{
								if( widget != null )
									((WidgetActionButton)widget).setImage("dir-registered-yahoo-off_NoFocus.png");
								else
									m_yahooButton.setImage("dir-registered-yahoo-off_NoFocus.png");
							}
						}
						break;
					case 6:
						if (m_microsoftLCSButton != null) 
						{
							// The type 6 button is shown only while SIP is enabled and the
							// matching server is reported available, whatever its registration
							// status.
							if (showSIPDirectoryServerAccessButton()) 
							{
								Widget widget = getWidget(m_microsoftLCSButton);
								m_microsoftLCSButton.setVisible(true);
								if( ms_stat == 1 ) 
								{
									if( widget != null )
										((WidgetActionButton)widget).setImage("dir-registered-LCS-on_NoFocus.png");
									else
										m_microsoftLCSButton.setImage("dir-registered-LCS-on_NoFocus.png");
								} 
								else 
								{
									if( widget != null )
										((WidgetActionButton)widget).setImage("dir-registered-LCS-off_NoFocus.png");
									else
										m_microsoftLCSButton.setImage("dir-registered-LCS-off_NoFocus.png");
								}
							} 
							else 
							{
								m_microsoftLCSButton.setVisible(false);
							}
						}
						break;
				}
			}
		} else {
			// No enabled server for this type: buttons are hidden or shown in their off state, and
			// the status argument is ignored.
			switch (serverType) {
				case 3:
					if (m_gdsButton != null) {
						// if no GDS server enabled, just hide the panel
						RallavexGlobalDirectory gdsService = (RallavexGlobalDirectory) DirectoryServiceManager.getInstance().getService(3);
						// Same check as the registered branch, but the image is always the off
						// image here.
						if( gdsService != null && gdsService.isAnyGDSServerEnableChecked()) {
							Widget widget = getWidget(m_gdsButton);
							if( widget != null )
								((WidgetActionButton)widget).setImage("dir-registered-plcm-off_NoFocus.png");
							else
								m_gdsButton.setImage("dir-registered-plcm-off_NoFocus.png");
						} else {
							m_gdsButton.setVisible(false);
						}
					}
					break;
				case 4:
					// As in the other cases, the button is checked for null first.
					if (m_nortelButton != null) {
						m_nortelButton.setVisible(false);
					}
					break;				
				case 5:
					if (m_yahooButton != null) {
						m_yahooButton.setVisible(false);
					}
					break;
				case 6:
					if (m_microsoftLCSButton != null) {
						// Type 6 can still appear with the off image when SIP access is available
						// but no server is enabled.
						if (showSIPDirectoryServerAccessButton()) {
							m_microsoftLCSButton.setVisible(true);
							Widget widget = getWidget(m_microsoftLCSButton);
							if( widget != null )
								((WidgetActionButton)widget).setImage("dir-registered-LCS-off_NoFocus.png");
							else
								m_microsoftLCSButton.setImage("dir-registered-LCS-off_NoFocus.png");
						} else {
							m_microsoftLCSButton.setVisible(false);
						}
					}
					break;
			}
		}
	}
	
	
	protected void updateControls() {
		// Compares the locale's language code with "ja" to pick tab labels without the trailing
		// space.
		boolean isJapanese = LanguageBuilder.getCurrentLocale().getLanguage().equals("ja");
		
		
		// A to D
		Widget temp = findWidgetVariable(TAB_BUTTON_AD);
		// Each widget field is set only when the widget exists and has the expected type, so any
		// field may stay null and later code checks for that.
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_adTabButton = (PButton)temp.getComponent();
			// Non-Japanese tab labels end with a space; Japanese labels do not.
			if (!isJapanese) {
				m_adTabButton.setText("A-D ");
			} else {
				m_adTabButton.setText("A-D");
			}
			m_adTabButton.setFocusTraversabled(true);
			m_adTabButton.addKeyListener(this);
			// Pressing a tab runs onSelectTabButton, which searches only the displayed rows;
			// focusing a tab instead runs processTabClick over the whole data through focusGained.
			m_adTabButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onSelectTabButton(e);
						}
					}
				);
		}
		
		// E to H
		temp = findWidgetVariable(TAB_BUTTON_EH);
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_ehTabButton = (PButton)temp.getComponent();
			if (!isJapanese) {
				m_ehTabButton.setText("E-H ");
			} else {
				m_ehTabButton.setText("E-H");
			}
			m_ehTabButton.setFocusTraversabled(true);
			m_ehTabButton.addKeyListener(this);
			m_ehTabButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onSelectTabButton(e);
						}
					}
				);
		}
		
		// I to L
		temp = findWidgetVariable(TAB_BUTTON_IL);
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_ilTabButton = (PButton)temp.getComponent();
			if (!isJapanese) {
				m_ilTabButton.setText("I-L ");
			} else {
				m_ilTabButton.setText("I-L");
			}
			m_ilTabButton.setFocusTraversabled(true);
			m_ilTabButton.addKeyListener(this);
			m_ilTabButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onSelectTabButton(e);
						}
					}
				);
		}
		
		// M to Q
		temp = findWidgetVariable(TAB_BUTTON_MQ);
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_mqTabButton = (PButton)temp.getComponent();
			if (!isJapanese) {
				m_mqTabButton.setText("M-Q ");
			} else {
				m_mqTabButton.setText("M-Q");
			}
			m_mqTabButton.setFocusTraversabled(true);
			m_mqTabButton.addKeyListener(this);
			m_mqTabButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onSelectTabButton(e);
						}
					}
				);
		}
		
		// R to U
		temp = findWidgetVariable(TAB_BUTTON_RU);
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_ruTabButton = (PButton)temp.getComponent();
			if (!isJapanese) {
				m_ruTabButton.setText("R-U ");
			} else {
				m_ruTabButton.setText("R-U");
			}
			m_ruTabButton.setFocusTraversabled(true);
			m_ruTabButton.addKeyListener(this);
			m_ruTabButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onSelectTabButton(e);
						}
					}
				);
		}
		
		// V to Z
		temp = findWidgetVariable(TAB_BUTTON_VZ);
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_vzTabButton = (PButton)temp.getComponent();
			if (!isJapanese) {
				m_vzTabButton.setText("V-Z ");
			} else {
				m_vzTabButton.setText("V-Z");
			}
			
			m_vzTabButton.setFocusTraversabled(true);
			m_vzTabButton.addKeyListener(this);
			m_vzTabButton.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onSelectTabButton(e);
						}
					}
				);
		}
		
		// Category button
		temp = findWidgetVariable(BUTTON_CATEGORY);
		// The category button opens the category popup through onCategoryButton.
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_categoryButton = (PButton)temp.getComponent();
			m_categoryButton.setFocusTraversabled(true);
			m_categoryButton.addKeyListener(this);
			m_categoryButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onCategoryButton(e);
						}
				}
			);
		}
		
		// option button
		temp = findWidgetVariable(BUTTON_OPTION);
		// The option button opens the new, edit and delete popup through onOptionButton;
		// setupHelpTags may hide it again when editing is not allowed.
		if(temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_optionButton = (PButton)temp.getComponent();
			m_optionButton.setFocusTraversabled(true);
			m_optionButton.addKeyListener(this);
			m_optionButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onOptionButton(e);
					}
				}
			);

		}

		
		
		// back button
		temp = findWidgetVariable(BACK_BUTTON);
		// The back button gets no listeners here; setPreferredNav only links V-Z and A-D through
		// it.
		if (temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_backButton = (PButton)temp.getComponent();
			m_backButton.setFocusTraversabled(true);
		}
		
		// search field
		temp = findWidgetVariable(SEARCH_FIELD);
		// The search field reports text edits to textValueChanged and key releases to keyReleased,
		// and both paths restart the search timer.
		if (temp != null && temp.getType() == WidgetType.EDITBOX) {
			WidgetEditBox widget = (WidgetEditBox)temp;
			m_tfSearch = (PTextField)temp.getComponent();
			((WidgetEditBox)temp).setHelpLanguageTag("ABK_SEARCH");
			m_tfSearch.setFocusTraversabled(true);
			m_tfSearch.addTextListener(this);
			m_tfSearch.addKeyListener(this);
			m_tfSearch.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
			// Cell phone text entry in letter-and-number cycle mode lets keypad digits enter
			// letters in the search field.
			m_tfSearch.useCellPhoneModel(true);
			m_tfSearch.setCellPhoneModel(CellPhoneCycleMode.LETTER_NUMBER);
		}
		
		// global image label
		temp = findWidgetVariable(GLOBAL_IMAGE);
		// The image button is only fetched here; setGlobalImageButton decides its image and
		// visibility later.
		if (temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_globalImageButton = (PButton)temp.getComponent();
		}
		
		// info label1
		temp = findWidgetVariable(INFO_LABEL1);
		if (temp != null && temp.getType() == WidgetType.LABEL) {
			m_lInfoLabel1 = (PLabel)temp.getComponent();
			// Both info labels start hidden; showCallInfo shows them once directory info display
			// is on.
			m_lInfoLabel1.setVisible(false);
		}
		// info label2
		temp = findWidgetVariable(INFO_LABEL2);
		if (temp != null && temp.getType() == WidgetType.LABEL) {
			m_lInfoLabel2 = (PLabel)temp.getComponent();
			m_lInfoLabel2.setVisible(false);
		}
		
		// category
		temp = findWidgetVariable(CATEGORY_LABEL);
		if (temp != null && temp.getType() == WidgetType.LABEL) {
			m_lCategoryLabel = (PLabel)temp.getComponent();
			m_lCategoryLabel.setForeground(GUIColor.asConstant("TitleText"));
			m_lCategoryLabel.setFocusTraversabled(false);
			m_lCategoryLabel.setPreferredNumberLines(1);
			// The label starts with the manager's current category, translated when it is one of
			// the built-in ones.
			setCategoryLabel(DirectoryServiceManager.getInstance().getCurrentCategoryStr());
		}

		// search label
		temp = findWidgetVariable(SEARCH_LABEL);
		if (temp != null && temp.getType() == WidgetType.LABEL) {
			m_lSearchLabel = (PLabel)temp.getComponent();
		}
		
		// Count label
		temp = findWidgetVariable(COUNT_LABEL);
		if (temp != null && temp.getType() == WidgetType.LABEL) {
			m_lCountLabel = (PLabel)temp.getComponent();
			// Starts blank; setCountLabel fills it once the list has data.
			m_lCountLabel.setText("");
			m_lCountLabel.setForeground(GUIColor.asConstant("TitleText"));
			m_lCountLabel.setFocusTraversabled(false);
		}

		temp = findWidgetVariable(GDS_BUTTON);
		if (temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_gdsButton = (PButton)temp.getComponent();
			m_gdsButton.setFocusTraversabled(true);
			// The GDS image starts from the system's overall registration result; later
			// registration messages reach updateServerImage through update(Message).
			if (SystemSetting.anySuccessfulGDSRegistration()) {
				updateServerImage(3, String.valueOf(1));
			}
			else {
				updateServerImage(3, String.valueOf(0));
			}
			m_gdsButton.addKeyListener(this);
			m_gdsButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						onGDSButton(ae);
					}
				}
			);
		}
		
		temp = findWidgetVariable(YAHOO_BUTTON);
		if (temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_yahooButton = (PButton)temp.getComponent();
			m_yahooButton.setFocusTraversabled(true);
			// Each remaining server button takes its starting image from the matching status in
			// SystemSetting, 1 meaning registered.
			if( SystemSetting.getYahooDirectoryRegistrationStatus() == 1)
				updateServerImage(5, String.valueOf(1));
			else
				updateServerImage(5, String.valueOf(0));
		}
		
		temp = findWidgetVariable(MICROSOFTLCS_BUTTON);
		if (temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_microsoftLCSButton = (PButton)temp.getComponent();
			m_microsoftLCSButton.setFocusTraversabled(true);
			if( SystemSetting.getMicrosoftLCSDirectoryRegistrationStatus() == 1)
				updateServerImage(6, String.valueOf(1));
			else
				updateServerImage(6, String.valueOf(0));
		}
		
		temp = findWidgetVariable(NORTEL_BUTTON);
		if (temp != null && temp.getType() == WidgetType.ACTIONBTN) {
			m_nortelButton = (PButton)temp.getComponent();
			m_nortelButton.setFocusTraversabled(true);
			if( SystemSetting.getNortelSIPDirectoryRegistrationStatus() == 1)
				updateServerImage(4, String.valueOf(1));
			else
				updateServerImage(4, String.valueOf(0));
		}
			
		temp = findWidgetVariable(DIR_MAIN_LOGO_BUTTON);
		if( temp != null && temp.getType() == WidgetType.ACTIONBTN ) {
            m_titleButton = (PButton) temp.getComponent();
            // Disabling the logo keeps it out of focus and action handling.
            temp.getComponent().setEnabled(false);
		}

		// Assign Focus Listeners to all the visible buttons and text fields.
		int componentCount = this.getComponentCount();
		// Focus listeners go only on direct children of the panel that are visible buttons or text
		// fields at this moment; a server button just hidden by updateServerImage gets none.
		Component currentComponent = null;
		Component[] components = this.getComponents();
		
		for (int i = componentCount - 1; i >= 0; i--) {
			currentComponent = components[i];
			// Tab buttons depend on this listener for their colour change and for the range
			// selection run in focusGained.
			if( (currentComponent instanceof PButton || currentComponent instanceof PTextField) && ((PComponent)currentComponent).isVisible()) {
				((PComponent)currentComponent).addFocusListener(this);
			}
		}
	}
		
	/**
	 * Depending on the currnt layout, sets the locations for control.
	 */
	private void setControlLocation() {
		// x stays 0 for formats 0 and unknown formats, so the tab buttons are not moved. y
		// shifts the tabs down by 1 only for format 1.
		int x = 0;
		// Each position left null keeps the location from the layout; only formats with a case
		// below move anything.
		Point entryList = null;
		Point tfSearch = null;
		Point lSearchLabel = null;
		Point categoryButton = null;
		Point optionButton = null;
		Point lCategoryLabel = null;
		Point titleButton = null;
		Point images = null;
		Point gdsButton = null;
		Point microsoftLCSButton = null;
		Point infoLabel1 = null;
		Point infoLabel2 = null;
		int y = 0;

		// Fixed pixel positions per screen format; x is the column for the six tabs and y a
		// vertical offset added to each tab's current y.
		switch(ScreenSetting.getCurrentScreenFormat()) {
		case ScreenSetting.SCREEN_NTSC:
			lCategoryLabel = new Point(110, 18);
			titleButton = new Point(50, 10);
			images = new Point(45, 385);
			tfSearch = new Point(90, 93);
			infoLabel1 = new Point(250, 400);
			infoLabel2 = new Point(250, 415);
			break;

		case ScreenSetting.SCREEN_PAL:
			entryList = new Point (170, 120);
			// PAL also sets y to 1, so each call moves every tab down by one more pixel.
			x = 550;
			titleButton = new Point(45, 15);
			tfSearch = new Point(55, 140);
			lSearchLabel = new Point(30, 163);
			lCategoryLabel = new Point(110, 22);
			categoryButton = new Point(30, 240);
			optionButton = new Point(30, 350);
			microsoftLCSButton = new Point(550, 6);
			infoLabel1 = new Point(250, 490);
			infoLabel2 = new Point(250, 510);
			y = 1;
			break;

		// 1024x768 and 720p place the server buttons at a negative or near-zero y, above the list.
		case ScreenSetting.SCREEN_VGA1024X768:
			entryList = new Point(300, 120);
			x = 815;
			tfSearch = new Point (80, 140);
			lSearchLabel = new Point(40, 170);
			categoryButton = new Point (45, 250);
			optionButton = new Point (45, 400);
			lCategoryLabel = new Point (190, 35);
			
			// move these controls up because of the removed title
			gdsButton = new Point (890, -20);
			microsoftLCSButton = new Point (810, -20);
			images = new Point (116, 608);
			break;

		case ScreenSetting.SCREEN_HDTV_720P:
			entryList = new Point(390, 110);
			x = 930;
			tfSearch = new Point(215, 140);
			lSearchLabel = new Point(170, 185);
			categoryButton = new Point(170, 250);
			optionButton = new Point(170, 400);
			lCategoryLabel = new Point(210, 30);
			images = new Point(100, 585);
			
			// move these controls up because of the removed title
			gdsButton = new Point(995, -5);
			microsoftLCSButton = new Point(900, -5);
			
			infoLabel1 = new Point(475, 605);
			infoLabel2 = new Point(475, 630);
			break;

		default:
			break;			
		}

		// Tabs move only when the format set x, which NTSC and unknown formats leave at 0.
		if(x != 0) {
			if(m_adTabButton != null) {
				m_adTabButton.setLocation(x, m_adTabButton.getLocation().y + y);
			}
			if(m_ehTabButton != null) {
				m_ehTabButton.setLocation(x, m_ehTabButton.getLocation().y + y);
			}
			if(m_ilTabButton != null) {
				m_ilTabButton.setLocation(x, m_ilTabButton.getLocation().y + y);
			}
			if(m_mqTabButton != null) {
				m_mqTabButton.setLocation(x, m_mqTabButton.getLocation().y + y);
			}
			if(m_ruTabButton != null) {
				m_ruTabButton.setLocation(x, m_ruTabButton.getLocation().y + y);
			}
			if(m_vzTabButton != null) {
				m_vzTabButton.setLocation(x, m_vzTabButton.getLocation().y + y);
			}
		}
		// Each control moves only when both the widget and a position for this format exist.
		if(m_entryList != null && entryList != null) {
			m_entryList.setLocation(entryList);
		}
		if(m_tfSearch != null && tfSearch != null) {
			m_tfSearch.setLocation(tfSearch);
		}
		if(m_lSearchLabel != null && lSearchLabel != null) {
			m_lSearchLabel.setLocation(lSearchLabel);
		}
		if(m_categoryButton != null && categoryButton != null) {
			m_categoryButton.setLocation(categoryButton);
		}
		if(m_optionButton != null && optionButton != null) {
			m_optionButton.setLocation(optionButton);
		}
		if(m_lCategoryLabel != null && lCategoryLabel != null) {
			m_lCategoryLabel.setLocation(lCategoryLabel);
		}
		if(m_titleButton != null && titleButton != null) {
			m_titleButton.setLocation(titleButton);
		}
		// The global image moves only while visible; a hidden one keeps its last location until
		// setGlobalImageButton shows it again.
		if(m_globalImageButton != null && m_globalImageButton.isVisible() && images != null) {
			m_globalImageButton.setLocation(images);
		}
		if(m_gdsButton != null && gdsButton != null) {
			m_gdsButton.setLocation(gdsButton);
		}
		if(m_microsoftLCSButton != null && microsoftLCSButton != null) {
			m_microsoftLCSButton.setLocation(microsoftLCSButton);
			
		}
		
		if(m_lInfoLabel1 != null && infoLabel1 != null) {
			m_lInfoLabel1.setLocation(infoLabel1);
		}
		if(m_lInfoLabel2 != null && infoLabel2 != null) {
			m_lInfoLabel2.setLocation(infoLabel2);
		}
	}
	
	/**
	 * Override for the call to remove all of the controls on this screen 
	 */
	public void removeAll() {
		
		// remove the focus listener 
		if (m_entryList != null) {
			// Listener and message removal happen before the base removeAll, so no callback
			// reaches this panel while its children are being removed.
			m_entryList.removeFocusListener(this);
		}
		
		// unsubscribe for the messages & remote
		doUnsubscribe();
		
		// The base class then removes the child components.
		super.removeAll();
	}
		
	
	/**
	 * Sets the preferred arrow key navigation between the controls.
	 */
	private void setPreferredNav() {
		
		/* the smart navigation solution (PC) */
		/* From the top to bototm. */
        int numVisibleEntries = 0;
        // Directions 37 to 40 below are the AWT key codes for left, up, right and down, the same
        // values as the KeyEvent constants used further down.
        if( m_entryList != null ) {
        	numVisibleEntries = m_entryList.getNumVisibleEntries();
        }
		// Only the first present server button in the order type 4, 5, 6, GDS gets links; down
		// goes into the list and right to the next button.
		if (m_nortelButton != null) {
			// A link into the list is set only when the list has visible rows, so an empty list is
			// never a navigation target.
			if (numVisibleEntries > 0) {
				m_nortelButton.setPreferredNavigation(40, m_entryList);
			}
			if( m_yahooButton != null ) {
				m_nortelButton.setPreferredNavigation(39, m_yahooButton);
			} else if( m_microsoftLCSButton != null ) {
				m_nortelButton.setPreferredNavigation(39, m_microsoftLCSButton);
			} else if( m_gdsButton != null ) {
				m_nortelButton.setPreferredNavigation(39, m_gdsButton);
			}
		} else if( m_yahooButton != null ) {
			if( numVisibleEntries > 0 ) {
				m_yahooButton.setPreferredNavigation(40, m_entryList);
			}
			if( m_gdsButton != null ) {
				m_yahooButton.setPreferredNavigation(39, m_gdsButton);
			}
			if( m_nortelButton != null ) {
				m_yahooButton.setPreferredNavigation(37, m_nortelButton);
			}
		} else if( m_microsoftLCSButton != null ) {
			if( numVisibleEntries > 0 ) {
				m_microsoftLCSButton.setPreferredNavigation(40, m_entryList);
			}
			if( m_gdsButton != null ) {
				m_microsoftLCSButton.setPreferredNavigation(39, m_gdsButton);
			}
			if( m_nortelButton != null ) {
				m_microsoftLCSButton.setPreferredNavigation(37, m_nortelButton);
			}
		} else if (m_gdsButton != null) {
			// The GDS button's left and right links are overwritten by each later present button,
			// so the last non-null of the three other server buttons wins.
			if (numVisibleEntries > 0) {
				m_gdsButton.setPreferredNavigation(40, m_entryList);
			}
			if( m_nortelButton != null ) {
				m_gdsButton.setPreferredNavigation(39, m_nortelButton);
				m_gdsButton.setPreferredNavigation(37, m_nortelButton);
			}
			if( m_yahooButton != null ) {
				m_gdsButton.setPreferredNavigation(39, m_yahooButton);
				m_gdsButton.setPreferredNavigation(37, m_yahooButton);
			}
			if( m_microsoftLCSButton != null ) {
				m_gdsButton.setPreferredNavigation(39, m_microsoftLCSButton);
				m_gdsButton.setPreferredNavigation(37, m_microsoftLCSButton);
			}
		}
		
		// Left from A-D goes to the list and up goes to the first visible server button in the
		// order type 4, 5, 6, GDS.
		if (m_adTabButton != null) {
			if (numVisibleEntries > 0) {
				m_adTabButton.setPreferredNavigation(37, m_entryList);
			}
			if( m_nortelButton != null && m_nortelButton.isVisible() ) {
				m_adTabButton.setPreferredNavigation(38, m_nortelButton);
			} else if( m_yahooButton != null && m_yahooButton.isVisible() ) {
				m_adTabButton.setPreferredNavigation(38, m_yahooButton);
			} else if( m_microsoftLCSButton != null && m_microsoftLCSButton.isVisible() ) {
				m_adTabButton.setPreferredNavigation(38, m_microsoftLCSButton);
			} else if (m_gdsButton != null && m_gdsButton.isVisible()) {
				m_adTabButton.setPreferredNavigation(38, m_gdsButton);
			} 
		}
		
		// Every other tab leads left into the list when it has rows.
		if (numVisibleEntries > 0) {
			if (m_ehTabButton != null) {
				m_ehTabButton.setPreferredNavigation(37, m_entryList);
			}
			if (m_ilTabButton != null) {
				m_ilTabButton.setPreferredNavigation(37, m_entryList);
			}
			if (m_mqTabButton != null) {
				m_mqTabButton.setPreferredNavigation(37, m_entryList);
			}
			if (m_ruTabButton != null) {
				m_ruTabButton.setPreferredNavigation(37, m_entryList);
			}
			if (m_vzTabButton != null) {
				m_vzTabButton.setPreferredNavigation(37, m_entryList);
			}
		}
				
		// Down from V-Z wraps to A-D, passing through the back button when the layout has one.
		if (m_backButton == null) {
			m_vzTabButton.setPreferredNavigation(KeyEvent.VK_DOWN,
					m_adTabButton);
		} else {
			m_vzTabButton.setPreferredNavigation(KeyEvent.VK_DOWN, m_backButton);
			m_backButton.setPreferredNavigation(KeyEvent.VK_DOWN, m_adTabButton);
		}
				
		// The option button sits between the category button above and the search field below,
		// with right leading into the list.
		if (m_optionButton != null) {
			if (numVisibleEntries > 0) {
				m_optionButton.setPreferredNavigation(39, m_entryList);
			}
			if (m_categoryButton != null) {
				m_optionButton.setPreferredNavigation(38, m_categoryButton);				
			}
			if (m_tfSearch != null) {
				m_optionButton.setPreferredNavigation(40, m_tfSearch);
			}
		}
		
		// The category button sits between the search field above and the option button below.
		if (m_categoryButton != null) {
			if (numVisibleEntries > 0) {
				m_categoryButton.setPreferredNavigation(39, m_entryList);
			}		
			if (m_tfSearch != null) {
				m_categoryButton.setPreferredNavigation(38, m_tfSearch);				
			}
			if (m_optionButton != null) {
				m_categoryButton.setPreferredNavigation(40, m_optionButton);
			}
		}
				
		
		// Up from the search field goes to the first visible server button, in the same order the
		// A-D tab uses.
		if (m_tfSearch != null) {
			if (numVisibleEntries > 0) {
				m_tfSearch.setPreferredNavigation(39, m_entryList);	
			}
			if( m_nortelButton != null && m_nortelButton.isVisible() ) {
				m_tfSearch.setPreferredNavigation(38, m_nortelButton);
			} else if( m_yahooButton != null && m_yahooButton.isVisible() ) {
				m_tfSearch.setPreferredNavigation(38, m_yahooButton);
			} else if( m_microsoftLCSButton != null && m_microsoftLCSButton.isVisible() ) {
				m_tfSearch.setPreferredNavigation(38, m_microsoftLCSButton);
			} else if( m_gdsButton != null && m_gdsButton.isVisible() ) {
				m_tfSearch.setPreferredNavigation(38, m_gdsButton);
			}
		}	
	}
	/**
	 * Sets the help tags of the controls.
	 */
	private void setupHelpTags() {
		// Help tags set here are what showHelp translates when one of these widgets has focus.
		Widget tempWidget = findWidgetVariable(SEARCH_FIELD);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_SEARCH");
		tempWidget = findWidgetVariable(BUTTON_CATEGORY);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_CATEGORY");
		tempWidget = findWidgetVariable(ENTRY_LIST);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_ENTRYLIST");	
		tempWidget = findWidgetVariable(TAB_BUTTON_AD);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_TABS");
		tempWidget = findWidgetVariable(TAB_BUTTON_EH);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_TABS");	
		tempWidget = findWidgetVariable(TAB_BUTTON_IL);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_TABS");
		tempWidget = findWidgetVariable(TAB_BUTTON_MQ);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_TABS");	
		tempWidget = findWidgetVariable(TAB_BUTTON_RU);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_TABS");
		tempWidget = findWidgetVariable(TAB_BUTTON_VZ);
		if( tempWidget != null)
			tempWidget.setHelpLanguageTag("DIR_HELP_TABS");	
		
		// Don't show the option button in case address book edit is not allowed.
		Widget optionButton = findWidgetVariable(BUTTON_OPTION);
		// The option button is hidden only when the manager reports exactly "False"; any other
		// value keeps it.
		if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit().equals("False") &&  optionButton != null) {
			optionButton.getComponent().setVisible(false);
		}
		
	}
	
	/**
	 * Subscribes to remote messages
	 */
	private void doSubscribe() {
		// Local subscriptions cover remote button presses, search requests and variable updates,
		// each handled in update(Message).
		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_SEARCH, this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		// Remote button functions 30, 7, 15, 9 and 23, plus 26 and 27 through
		// subscribeRemoteControl, are the ones onButtonPressed handles; doUnsubscribe must remove
		// the same set.
		MessageRegistrar.getInstance().subscribeRemote(30, this);
		MessageRegistrar.getInstance().subscribeRemote(7, this);
		MessageRegistrar.getInstance().subscribeRemote(15, this);
		MessageRegistrar.getInstance().subscribeRemote(9, this);
		MessageRegistrar.getInstance().subscribeRemote(23, this);
		subscribeRemoteControl(26);
		subscribeRemoteControl(27);

		
	}
	
	/**
	 * Unsubscribes to remote messages
	 */
	private void doUnsubscribe() {
		
		// Mirrors doSubscribe one for one, so the registrar keeps no reference to this panel after
		// removeAll.
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_SEARCH, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		MessageRegistrar.getInstance().unsubscribeRemote(30, this);
		MessageRegistrar.getInstance().unsubscribeRemote(7, this);
		MessageRegistrar.getInstance().unsubscribeRemote(15, this);
		MessageRegistrar.getInstance().unsubscribeRemote(9, this);
		MessageRegistrar.getInstance().unsubscribeRemote(23, this);
		unsubscribeRemoteControl(26);
		unsubscribeRemoteControl(27);
	}
	
	public DirectoryList getEntryList() {
		return m_entryList;
	}
	
	/**
	 * Fills the shown list from the manager: re-finds the index of the entry name the list
	 * remembers, uses 0 when it is not found or out of range, then sets the list text, image and
	 * count. With no visible rows it shows "0 of 0" and moves focus to the category button.
	 */
	private void setItems() {
		// Arrows are redrawn first so they match the current data even when the list turns out
		// empty.
		m_entryList.displayArrows();
		
		if (m_entryList.getNumVisibleEntries() > 0) {
			DirectoryListData list = DirectoryServiceManager.getInstance().getEntryListData();
			if (list != null && list.size() > 0) {
				DirectoryEntry entry = null;
				
				// A remembered name takes priority over m_iSelectedIndex; allowScreenChange stores
				// that name before leaving.
				if (m_entryList.getCurrentEntryName().length() > 0) {
					m_iSelectedIndex = DirectoryServiceManager.getInstance().findIndexValue(m_entryList.getCurrentEntryName());
				}
				
				// findIndexValue returns -1 when the name is gone, such as after a delete
				// elsewhere, and row 0 is used instead.
				if (m_iSelectedIndex == -1) {
					m_iSelectedIndex = 0;
				}

				// An index past the end, e.g. 12 in a list of 10, shows entry 0 instead, though
				// the count still uses the stored index.
				if( m_iSelectedIndex < list.size() ) 
					entry = (DirectoryEntry)list.elementAt(m_iSelectedIndex);
				else
					entry = (DirectoryEntry)list.elementAt(0);				
				
				if (entry != null) {
					m_entryList.setText(entry);
					setGlobalImageButton(entry.getEntryType());
					
					setCountLabel(list.size(), m_iSelectedIndex);
				}
			}
		}
		else if (m_categoryButton != null){
			setCountLabel(0, -1);
			m_categoryButton.requestFocus();
		}
			
		// Runs on every refill, so the info labels follow the selection even for an empty list.
		showInfoThread(m_iSelectedIndex);
		
		// Set category text
		setCategoryLabel(DirectoryServiceManager.getInstance().getCurrentCategoryStr());

	}
	
	/**
	 * Sets the text for the category label.
	 * 
	 * @param categoryStr category
	 */
	private void setCategoryLabel(String categoryStr) {
		// The label reads "DIRECTORY - " plus the category; only ALL, LOCAL, GLOBAL and
		// RALLAVEX_TEST are translated, e.g. "local" becomes tag CATEGORY_LOCAL, while user
		// categories show as stored.
		String displayStr = LanguageBuilder.translateTag("DIRECTORY") + " - ";
		if (categoryStr.equalsIgnoreCase("ALL")
				|| categoryStr.equalsIgnoreCase("LOCAL")
				|| categoryStr.equalsIgnoreCase("GLOBAL")
				|| categoryStr.equalsIgnoreCase("RALLAVEX_TEST")) {
			categoryStr = LanguageBuilder.translateTag("CATEGORY_" + categoryStr.toUpperCase());
		}
		displayStr += categoryStr;

		m_lCategoryLabel.setText(displayStr);
	}
	
	/**
	 * Sets selected
	 * 
	 * @param nStateChange selected state
	 */
	public boolean setSelected(int nStateChange) {
		
		// The base selection runs first; the list work happens under a screen lock released in
		// finally.
		boolean retValue = super.setSelected(nStateChange);
		
		try {
			lockScreen(true);
			if (m_entryList != null) {
				// A set popup flag means this selection is the return from a popup the list
				// opened, so the flag is cleared and the list keeps its position instead of
				// reloading.
				if (!m_entryList.showedPopup()) {
					m_entryList.setVisible(true);
					setRepaintParentAttribute();
					setItems();
					m_entryList.getDataPanel().repaint();
				}
				else {
					m_entryList.setShowingPopup(false);
				}
			}
		}
		finally {
			lockScreen(false);
		}
		
		return retValue;
	}
	
	/**
	 * Only stores the index; setItems and setCountLabel read it later.
	 */
	protected void setSelectedEntryIndex(int iSelectedIndex) {
		m_iSelectedIndex = iSelectedIndex;
	}
	
	/**
	 * For KMC Dir. Use this method when invoking the service from outside directory
	 * @param id
	 */
	public static void setFrom(int id) {
		// Static, so it affects every instance and stays set until allowScreenChange resets it.
		ms_iSetFromWhichScreen = id;
	}
	
	/**
	 * For KMC Dir.
	 * @return
	 */
	public static int setFromWhichScreen() {
		return ms_iSetFromWhichScreen;
	}
	
	/**
	 * repaint the alphabetical buttons
	 */
	private void repaintTabs() {
		// Repaints each tab that exists so a changed highlight colour shows after processTabClick.
		if (m_adTabButton != null) {
			m_adTabButton.repaint();
		}
		
		if (m_ehTabButton != null) {
			m_ehTabButton.repaint();
		}
		
		if (m_ilTabButton != null) {
			m_ilTabButton.repaint();
		}
		
		if (m_mqTabButton != null) {
			m_mqTabButton.repaint();
		}
		
		if (m_ruTabButton != null) {
			m_ruTabButton.repaint();
		}
		
		if (m_vzTabButton != null) {
			m_vzTabButton.repaint();
		}
		
	}
	
	/**
	 * Show edit category
	 */
	protected void showEditCategory() {
		// Requests the category editing screen through the message registrar rather than switching
		// screens directly.
		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "category");
		MessageRegistrar.getInstance().post(msg);
	}
	
	
	/**
	 * Show the edit GDS page
	 */
	protected void showGDSPage() {
		// Requests the server screen; onGDSButton and the service options popup both lead here.
		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "server");
		MessageRegistrar.getInstance().post(msg);
	}
	
	/**
	 * (non-Javadoc)
	 * @see rallavex.constants.AbstractScreen#allowScreenChange(java.lang.String)
	 */
	public boolean allowScreenChange(String sScreenName) {							
		// since setSuppressRepeat is used onKeyPressed there's no guarantee that it will be set back to false - This call will ensure that happens
		boolean temp = false;
		if (m_tfSearch != null) {
			m_tfSearch.setSuppressRepeat(temp);			
		}
		// The marker survives only a move to its paired screen: 1 with directorymultisitepanel, 0
		// with directoryfor_ms, 2 with scheduleredit; any other target sets it to -1.
		if ((!sScreenName.equals("directorymultisitepanel") && ms_iSetFromWhichScreen == 1)
				|| (!sScreenName.equals("directoryfor_ms") && ms_iSetFromWhichScreen == 0)
				|| (!sScreenName.equals("scheduleredit") && ms_iSetFromWhichScreen == 2)) {
			ms_iSetFromWhichScreen = -1;
		}
		// remember the current entry name
		if (m_entryList != null) {
			// The selected entry's text is stored so setItems can find the same entry by name when
			// the screen returns.
			DirectoryServiceManager.getInstance().setCurrentEntryName(m_entryList.getText());
		}
		else {
			DirectoryServiceManager.getInstance().setCurrentEntryName("");
		}
		
		// The result of the base class decides whether the change goes ahead; this method only
		// saves state.
		return super.allowScreenChange(sScreenName);
	}
	
	/**
	 * Clears search query
	 */
	private void clearSearch(boolean bPopulate) {
		// bPopulate reloads the manager's data for the current category, dropping any search
		// filter; the field and its widget value are both cleared so they agree.
		if (bPopulate) {
			// reset search
			DirectoryServiceManager.getInstance().populateEntryList(DirectoryServiceManager.getInstance().getCurrentCategoryStr(), false);
		}
		
		// The static query is cleared even when bPopulate is false, so refreshList stops sending
		// focus to the search field.
		ms_strSearch = "";
		if (m_tfSearch != null) {
			Widget tempWidget = getWidget(m_tfSearch);
			if (tempWidget != null) {
				((WidgetEditBox)tempWidget).setValue(ms_strSearch);
			}
			m_tfSearch.setText(ms_strSearch);
		}
		
	}
	
	/**
	 * Performs a search
	 */
	public void performSearch() {
		try {
			// A non-empty field filters the manager's data by the query; an empty field reloads
			// the whole current category.
			if (m_tfSearch.getText().length() > 0) {
				ms_strSearch = m_tfSearch.getText();
				m_tfSearch.setText(ms_strSearch);
				DirectoryServiceManager.getInstance().getEntryListData().getSearchedEntries(ms_strSearch, true);
			}
			else {
				DirectoryServiceManager.getInstance().populateEntryList(DirectoryServiceManager.getInstance().getCurrentCategoryStr(), true);
			}
			
			DirectoryListData list = DirectoryServiceManager.getInstance().getEntryListData();	
			
			
			if (m_entryList != null) {
				// Reset the first entry at the top.
				if (list != null && list.size() > 0) {
					// Top row and cursor return to 0 only when the search found entries.
					m_entryList.setCurrentTopIndex(0);
					m_entryList.setCurrentDisplayIndex(0);								
				}
				
				// The repaint is locked around so the list redraws once with the new data.
				if (m_entryList.getDataPanel() != null) {
					lockScreen(true);
					m_entryList.getDataPanel().repaint();
					lockScreen(false);
				}
	
			}
			// We need to call showInfothread when the search results are immediately cleared 
			if (true != m_bDeletePressed) {
				// Info is refreshed for row 0, the first result after the reset above.
				m_entryList.displayArrows();
				showInfoThread(0);
			}
		}
		catch (Exception ex) {
			// Any exception is traced and swallowed, so the list stays in whatever state it had
			// reached.
			Trace.traceError(this, "performSearch() : throws an exception");
		}	
	}
	
	/**
	 * Starts a unique timer for search - search takes place when timer fires
	 */
	public void search() {
		// subscribe for the timer
		
		long actionDelay = 500;
		// The delay is 500 ms when the current data is missing or empty and 700 ms when it has
		// entries.
		DirectoryListData list = DirectoryServiceManager.getInstance().getEntryListData();
		
		if (list != null && list.size() >0) {
			actionDelay = 700;
		}
		

		// Each call subscribes a new one-shot timer and overwrites the stored ID, so after quick
		// typing only the newest timer matches in update(int) and runs performSearch.
		m_searchTimerID = ThreadTimer.getInstance().subscribe(this, actionDelay, false);
	}
	
	/**
	 * Focus lost
	 */
	public void focusLost(FocusEvent focusEvent) {
		
		// A null event is ignored entirely.
		if (focusEvent != null) {
			
			// Leaving a label turns navigation repeat off; focusGained turns it on again only when
			// a label gains focus directly.
			if (focusEvent.getSource() instanceof PLabel) {
				NativeAccess.setAllowNavigationRepeat(false);			
			}
			
			// set the entrylist flag back to true
            if (PopupFrame.getInstance().isShowing() && m_entryList != null) {
                m_entryList.setShowingPopup(true);
            }
            
			// The base handling runs after the popup flag is set, so the list already knows a
			// popup took focus.
			super.focusLost(focusEvent);
			
			Component component = focusEvent.getComponent();
			
			Widget widget = getWidget(component);
			
			if (null != widget) {
				switch (widget.getType()) {
					
					// Only the six tab buttons change colour on focus loss, going back to the
					// title colour set when they were highlighted.
					case WidgetType.ACTIONBTN: {
						if ((focusEvent.getSource() == m_adTabButton)
								|| (focusEvent.getSource() == m_ehTabButton)
								|| (focusEvent.getSource() == m_ilTabButton)
								|| (focusEvent.getSource() == m_mqTabButton)
								|| (focusEvent.getSource() == m_ruTabButton)
								|| (focusEvent.getSource() == m_vzTabButton)) {
							// Set the tab text back to the title color.
							((PButton)focusEvent.getSource()).setForeground(GUIColor.asConstant("TitleText"));
							((PButton)focusEvent.getSource()).repaint();
						}
					}
					break;
				}
			
				if (focusEvent.getSource() instanceof PButton || focusEvent.getSource() instanceof PTextField) {
					// This is to make sure that we don't setAllowNavigationRepeat on focus Gain/Lost - 
					// all buttons should have m_bfocusLostFromOtherComponent set to true.
					m_bfocusLostFromOtherComponent = true;
				}
			}
		}
	}

	/**
	 * Focus gained
	 */
	public void focusGained(FocusEvent focusEvent) {
		// A null event is ignored entirely.
		if (focusEvent != null) {
			
			super.focusGained(focusEvent);
			
			Component component = focusEvent.getComponent();
			
			Widget widget = getWidget(component);
			
			// Repeat is enabled for a label only when the previous focus loss did not come from a
			// button or text field; the flag is then cleared either way.
			if ((component instanceof PLabel) && !m_bfocusLostFromOtherComponent) {
				NativeAccess.setAllowNavigationRepeat(true);
			}
			m_bfocusLostFromOtherComponent = false;
		
			if (null != widget) {
				
				switch(widget.getType()) {
					case WidgetType.ACTIONBTN: {
						// Category and option buttons are excluded; any other action button that
						// is not a tab does nothing here.
						if ( focusEvent.getSource() != m_categoryButton &&
								focusEvent.getSource() != m_optionButton) {
							if ((focusEvent.getSource() == m_adTabButton)
									|| (focusEvent.getSource() == m_ehTabButton)
									|| (focusEvent.getSource() == m_ilTabButton)
									|| (focusEvent.getSource() == m_mqTabButton)
									|| (focusEvent.getSource() == m_ruTabButton)
									|| (focusEvent.getSource() == m_vzTabButton)) {
								
								// Focusing a tab runs its whole-list range selection, so arrowing
								// along the tab column moves the list to each range in turn.
								if (focusEvent.getSource() == m_adTabButton) {
									onADTabButton(null);
								} else if (focusEvent.getSource() == m_ehTabButton) {
									onEHTabButton(null);
								} else if (focusEvent.getSource() == m_ilTabButton) {
									onILTabButton(null);
								} else if (focusEvent.getSource() == m_mqTabButton) {
									onMQTabButton(null);
								} else if (focusEvent.getSource() == m_ruTabButton) {
									onRUTabButton(null);
								} else if (focusEvent.getSource() == m_vzTabButton) {
									onVZTabButton(null);
								}
								
								((PButton)focusEvent.getSource()).setForeground(GUIColor.asConstant("FocusText"));
								((PButton)focusEvent.getSource()).repaint();
							}
							
							
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * TextListener method
	 * @param TextEvent e
	 */
	public void textValueChanged(TextEvent e) {
		// Each text change restarts the search timer rather than searching at once.
		if (e.getID() == TextEvent.TEXT_VALUE_CHANGED) {
			// Synchronized on the panel so two text events cannot interleave updates to
			// m_searchTimerID.
			synchronized (this) {
				search();				
			}
		}
	}

	
	/**
	 * Getter for m_tfSearch
	 */
	public PTextField getDirSearchField() {
		return m_tfSearch;
	}
	
	/**
	 * Hides the popup
	 */
	public void onCancelSelect() {
		// Hides the popup; the true argument is passed through unchanged.
		PopupFrame.getInstance().hide(true);
	}
	
	/**
	 * Posts message for new entry
	 */
	public void onNewSelect() {
		// On V500, VSX5000 and VSX6000 the path navigator status decides; every other system type
		// keeps true. The missing break before default is harmless because default only breaks.
		boolean bPathNavUp = true;
		
		switch (SystemType.getType()) {
			case SystemType.V500:
			case SystemType.VSX5000:
			case SystemType.VSX6000:
				bPathNavUp = GatekeeperStatus.isPathNavigatorAvailable();
			default:
				break;
		}
		
		// True opens the one-site or multi-site choice in showPopupMessage, first warning through
		// type 31 when the local limit is reached; false resets the editor and opens the
		// single-site edit screen directly.
		if (bPathNavUp) {
			if (DirectoryServiceManager.getInstance().reachedMaxLocalEntries(false)) {
				showPopupMessage(31);
			}
			else {
				showPopupMessage(0);
			}
		}
		else {
			DirectoryEditPanel.reset();
			Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,"directoryserviceeditscrn1");
			MessageRegistrar.getInstance().post(msg);
			msg = null;
		}
		
		
	}
	
	/**
	 * Method to process when the delete button is selected
	 */
	public void onDeleteSelect() {
		// select the entry to be deleted
		if( null != m_entryList ) {
			// A text index of -1 means nothing is selected; only then is the failure traced.
			int index = m_entryList.getTextIndex();
			if( -1 != index ) {
				DirectoryEntry entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(index);
					
				// if the entry is a local entry
				if( null != entry ) {
					// Only local entries can be deleted; global ones get the type 13 message
					// instead.
					if ( entry.isLocal() ) {
						m_selectedEntry = entry;
						
						// if we display confirmation popup, show it
						if( getConfigVar("addressbookdeleteconfirm").equals("True") ) {
							// Confirmation is asked only when the config value is exactly "True";
							// otherwise the entry is deleted at once.
							showPopupMessage(1);
						} 
						// else delete the entry
						else {
							onDeleteContinue(m_selectedEntry);
						}
					} 
					// show a popup message if trying to delete a global entry
					else {
						showPopupMessage(13);
					}
				}
			}
			else {
				Trace.traceDebug(this, "onDelete() : Failed to delete directory entry. Either local/global directory and/or entry were null.");
			}
		}
	}

	/**
	 * Method to process on delete continue
	 */
	public void onDeleteContinue(DirectoryEntry entry) {
		// Deletes through local directory service 2 and moves the cursor to the row above: display
		// index 3 becomes 2 and that row's entry is selected. At index 0 the entry in row 1 is
		// selected and the index stays 0.
		DirectoryEntry temp = null;
		if( entry != null && null != m_entryList ) {
			LocalDirectory directory = (LocalDirectory) DirectoryServiceManager.getInstance().getService(2);
			if (directory != null) {
				// The flag tells refreshList to keep the display index once instead of resetting
				// it to 0 after the deletion reloads the list.
				m_entryList.setDeleteOperationInProgress(true);
				directory.deleteEntry(entry);
			}
			
			int iIndex = m_entryList.getCurrentDisplayIndex();
			
			if (iIndex > 0) {
	
				if( iIndex > 0 )
					iIndex--;
				temp = (DirectoryEntry) m_entryList.getDisplayLabel(iIndex).getObject();
		       
			} else if( iIndex == 0 ){
				temp = (DirectoryEntry) m_entryList.getDisplayLabel(1).getObject();
			}		
			
			// set the display index
			m_entryList.setCurrentDisplayIndex(iIndex);
			
			// The delete flag is raised only around setText, so the list handles this reselection
			// differently from a user selection.
			m_entryList.setDelete(true);
			if( temp != null ) {
				m_entryList.setText(temp);
			}
			m_entryList.setDelete(false);		
			
			try {
				lockScreen(true);
				// reset the display
				m_entryList.displayArrows();
				// The count uses m_iSelectedIndex, which this method does not change, over the
				// data's new size.
				setCountLabel(DirectoryServiceManager.getInstance().getEntryListData().size(),m_iSelectedIndex);
			}
			finally {
				lockScreen(false);
			}
		}
	}

	
	/**
	 * Process when the edit button is selected
	 */
	public void onEditSelect() {
		// select the entry to edited
		int index = m_entryList.getTextIndex();
		// A text index of -1 leaves the method with no action.
		if( -1 != index ) {
			DirectoryEntry entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(index);
			if( null != entry ) {
				// Editing works on the full entry; a null from getFullEntryInformation ends the
				// method without opening a screen.
				entry = entry.getFullEntryInformation();
				
				if (entry == null) {
					return;
				}
				
				
				if (entry.isLocal()) {
					// Multi-Site
					if (entry.isMultiSiteEntry()) {
						// Multi-site entries open the multi-site panel with the payload
						// directorymain; other local entries open the single-site edit screen.
						String strPayloadNavigationDirection = "directorymain";
						DirectoryMultiSitePanel.setMultiSiteEntry((LocalDirectoryEntry)entry);
						Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,"directorymultisitepanel");
						msg.setPayload(strPayloadNavigationDirection);
						MessageRegistrar.getInstance().post(msg);
					}
					else {
						DirectoryEditPanel.setSelectedEntry(entry);
						Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,"directoryserviceeditscrn1");
						MessageRegistrar.getInstance().post(msg);
					}
				} else {
					// edit a global entry by creating a new entry and edit.
					boolean bMaxLocalEntriesReached = false;
					// A global entry is edited as a local copy, so the editor opens only while the
					// local entry limit is not reached; reachedMaxLocalEntries is called with true
					// here and false in onNewSelect.
					bMaxLocalEntriesReached = DirectoryServiceManager.getInstance().reachedMaxLocalEntries(true);
							
					if (!bMaxLocalEntriesReached) {
						DirectoryEditPanel.setSelectedEntry(entry);
						Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,"directoryserviceeditscrn1");
						MessageRegistrar.getInstance().post(msg);
					}
				}
			}
		}
	}
	
	/**
	 * Process when the category button gets selected
	 */
	public void onCategoryButton(ActionEvent e) {
		// The popup opens to the right of the pressed button: its screen x plus its width, at its
		// screen y.
		Point position = ((PButton) e.getSource()).getLocationOnScreen();
		Dimension size = ((PButton) e.getSource()).getSize();
		position.x += size.width;
		
		m_categoryListBox = new PListBox();
		m_categoryListBox.setPreferredRowCount(5);				
		m_categoryListBox.addActionListener(this);
	
		ListSource categoryList = DirectoryServiceManager.getInstance().getCategoryList();
		// A Cancel item is added to the manager's category list before showing, and
		// actionPerformed treats its key as a plain close.
		categoryList.addData("CANCEL_STR", LanguageBuilder.translateTag("CANCEL_STR"));
		// The list displays translated text; actionPerformed switches it off briefly to read the
		// chosen item's key.
		categoryList.translatedText(true);
		
		m_categoryListBox.setList(categoryList);
		
		// Preselects the item whose text is the translated tag built from the config value
		// "category", e.g. a value of LOCAL gives tag CATEGORY_LOCAL.
		String currentCategory = LanguageBuilder.translateTag("category".toUpperCase() + "_" + getConfigValue("category"));
		m_categoryListBox.setText(currentCategory);

		m_categoryListBox.setFont(GUIFont.getFontMedium());
		m_categoryListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
		m_categoryListBox.setForeground(GUIColor.asConstant("TitleText"));
		
		PopupFrame.getInstance().showPopup(m_categoryListBox, position, m_categoryListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
	}
	
	/**
	 * Process when the option button get selected
	 */
	public void onOptionButton(ActionEvent e) {
		// don't show the option button information when it does not exist.
		if( m_optionButton != null ) {
			// Uses the option button's own position, so the null event passed from onButtonPressed
			// works the same as a real press.
			Point position = m_optionButton.getLocationOnScreen();
			Dimension size = m_optionButton.getSize();
			position.x += size.width;
					
			m_optionListBox = new PListBox();
			
			m_optionListBox.setPreferredRowCount(4);
			m_optionListBox.addActionListener(this);
			ListSource optionList = new ListSource();
			
			// Items are added only when the manager reports exactly "True"; otherwise the popup
			// opens with an empty list.
			if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit().equals("True")) {
				String strCategory = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
				
				if (strCategory == null || strCategory.length() == 0) {
					strCategory = "ALL";
				}
				
				optionList.addData("CALLSCHED_NEW_ENTRY", LanguageBuilder.translateTag("CALLSCHED_NEW_ENTRY"));
				// GLOBAL and the GDS category offer new and edit; the three other server
				// categories offer only new; every other category offers new, edit and delete.
				// Cancel comes last in every case.
				if (strCategory.equalsIgnoreCase("GLOBAL") || strCategory.equalsIgnoreCase("Rallavex GDS")){
					optionList.addData("CALLSCHED_EDIT_ENTRY", LanguageBuilder.translateTag("CALLSCHED_EDIT_ENTRY"));
				} else if (strCategory.equalsIgnoreCase("YAHOO") || strCategory.equalsIgnoreCase("Microsoft") || strCategory.equalsIgnoreCase("Nortel") ) {
					// no edit or delete for these directories
				} else {
					optionList.addData("CALLSCHED_EDIT_ENTRY", LanguageBuilder.translateTag("CALLSCHED_EDIT_ENTRY"));
					optionList.addData("DIR_CONTACTLIST_DELETE", LanguageBuilder.translateTag("DIR_CONTACTLIST_DELETE"));
				}
				
				optionList.addData("CANCEL_STR", LanguageBuilder.translateTag("CANCEL_STR"));
			}
			
			optionList.translatedText(true);
			m_optionListBox.setList(optionList);		
			
			String currentOption = LanguageBuilder.translateTag("category".toUpperCase() + "_" + getConfigValue("category"));
			m_optionListBox.setText(currentOption);
			
			m_optionListBox.setFont(GUIFont.getFontMedium());
			m_optionListBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
			m_optionListBox.setForeground(GUIColor.asConstant("TitleText"));
			
			PopupFrame.getInstance().showPopup(m_optionListBox, position, m_optionListBox.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());
		}
	}
	
	/**
	 * Process when the GDS button get selected
	 */
	public void onGDSButton(ActionEvent e) {
		// Without a successful GDS registration the button goes straight to the server page; with
		// one it opens the service options popup.
		if (!SystemSetting.anySuccessfulGDSRegistration()) {
			showGDSPage();
		}
		else {
			Point position = ((PButton) e.getSource()).getLocationOnScreen();
			Dimension size = ((PButton) e.getSource()).getSize();
			// The popup sits below the button and four button widths to its left, e.g. a 50-wide
			// button at x 900 opens it at x 700.
			position.x -= size.width * 4;
			position.y += size.height;
			
			m_directoryServiceOptions = new PListBox();
			m_directoryServiceOptions.setPreferredRowCount(2);				
			m_directoryServiceOptions.addActionListener(this);
		
			// Options are matched by index in actionPerformed, where index 0 posts the global
			// changes message and any other opens the server page.
			ListSource serviceOptions = getDirectoryServiceOptions();
			
			serviceOptions.translatedText(true);
			
			m_directoryServiceOptions.setList(serviceOptions);
			
			String currentOption = LanguageBuilder.translateTag("directoryserviceoptions".toUpperCase() + "_" + getConfigValue("directoryserviceoptions"));
			m_directoryServiceOptions.setText(currentOption);
	
			m_directoryServiceOptions.setFont(GUIFont.getFontMedium());
			m_directoryServiceOptions.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
			m_directoryServiceOptions.setForeground(GUIColor.asConstant("TitleText"));
			
			PopupFrame.getInstance().showPopup(m_directoryServiceOptions, position, m_directoryServiceOptions.getPreferredSize(), false, PopupFrame.getInstance().getDefaultTimeout());		
		}
	}
	
	/**
	 * Builds the translated list of directory service options.
	 * @return the options, or null if there are no choices
	 */
	private ListSource getDirectoryServiceOptions() {
		ListSource listSource = null;
		// Choices come from the configuration choice list named directoryserviceoptions; without
		// it the method returns null.
		PVector actionChoices = ConfigurationChoice.getChoices("directoryserviceoptions");
		if (actionChoices != null) {
			int i = actionChoices.size() - 1; // the last choice is left out
			String title = null;
			String lang = null;
			listSource = new ListSource();
			// Every choice except the last is added translated: with three configured choices,
			// indices 0 and 1 are added.
			for (int iIndex = 0; iIndex < i; iIndex++) {
				title = (String)actionChoices.elementAt(iIndex);
				lang = LanguageBuilder.translateTag(title);	
				listSource.addData(lang);
				title = null;					
			}
		}
		return listSource;
	}
		
	/**
	 * Dials the entry
	 * 
	 * @param entry DirectoryEntry object
	 */
	private void dialItem(DirectoryEntry entry) {		
		// A null entry is ignored; otherwise the entry goes to DirectoryDialing with 0 and null as
		// the other two arguments.
		if (entry != null) {
			Trace.traceDebug(this, "dialItem(): " + entry.getName());
			
			// the directory entry must be passed in so that extended protocol info can be included
			DirectoryDialing.getInstance().dialItem(entry, 0, null);
		}
	}
	
	/**
	 * Selects the tab button
	 * 
	 * @param ae ActionEvent 
	 */
	public void onSelectTabButton(ActionEvent ae) {
		// Scans only the rows now displayed, not the whole data, for the first row whose text
		// starts with a letter in the tab's range in either case; it selects that row, or row 0
		// when none matches.
		boolean bDone = false;
		int i = 0;
		
		// With no list or no visible rows, focus goes to the category button instead of the list.
		if (m_entryList == null || m_entryList.getNumVisibleEntries() <= 0) {
			m_categoryButton.requestFocus();
			return;
		}
		
		// Any letter match in the chain breaks the loop, so the result is simply the first
		// displayed row in the range, e.g. "Bob" before "Carol" for A-D.
		if (ae.getSource() == m_adTabButton) {
			for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("a")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("A")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("b")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("B")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("c")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("C")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("d")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("D")) {
					bDone = true;
					break;
				}
			}
		}
		else if (ae.getSource() == m_ehTabButton) {
			for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("e")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("E")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("f")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("F")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("g")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("G")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("h")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("H")) {
					bDone = true;
					break;
				}
			}
		}
		else if (ae.getSource() == m_ilTabButton) {
			for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("i")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("I")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("j")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("J")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("k")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("K")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("l")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("L")) {
					bDone = true;
					break;
				}	
			}
		}
		else if (ae.getSource() == m_mqTabButton) {
			for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("m")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("M")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("n")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("N")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("o")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("O")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("p")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("P")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("q")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("Q")) {
					bDone = true;
					break;
				}
			}
		}
		else if (ae.getSource() == m_ruTabButton) {
			for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("r")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("R")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("s")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("S")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("t")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("T")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("u")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("U")) {
					bDone = true;
					break;
				}
			}
		}
		else if (ae.getSource() == m_vzTabButton) {
			for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("v")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("V")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("w")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("W")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("x")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("X")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("y")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("Y")) {
					bDone = true;
					break;
				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("z")
						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("Z")) {
					bDone = true;
					break;
				}
			}
		} 

		// select the entry
		if (bDone) {
			// i still holds the index of the matching row because the loop broke at it.
			m_entryList.setSelected(i);
		}
		else {
			// Row 0 is also the choice when the event came from a button that is not one of the
			// six tabs.
			m_entryList.setSelected(0);
		}		
	}
	
    
    /*
     * KMC
     */
    
    /**
     * A to D tab
     * @param e action event
     */
    public void onADTabButton(ActionEvent e) {
    	// Tabs are numbered 0 for A-D through 5 for V-Z; each handler stores its number and runs
    	// the whole-list search.
    	m_iSelectedTab = 0;
    	// The event argument is unused, which lets focusGained call these handlers with null.
    	processTabClick();
    }
    
    /**
     * E to H tab
     * @param e action event
     */
    public void onEHTabButton(ActionEvent e) {
    	m_iSelectedTab = 1;
    	processTabClick();
    }

    /**
     * I to L tab
     * @param e action event
     */
    public void onILTabButton(ActionEvent e) {
    	m_iSelectedTab = 2;
    	processTabClick();
    }

    /**
     * M to Q tab
     * @param e action event
     */
    public void onMQTabButton(ActionEvent e) {
    	m_iSelectedTab = 3;
    	processTabClick();
    }

    /**
     * R to U tab
     * @param e action event
     */
    public void onRUTabButton(ActionEvent e) {
    	m_iSelectedTab = 4;
    	processTabClick();
    }

    /**
     * V to Z tab
     * @param e action event
     */
    public void onVZTabButton(ActionEvent e) {
    	m_iSelectedTab = 5;
    	processTabClick();
    }

    public void keyPressed(KeyEvent e) {
    	// do nothing - we want the list in DirectoryList to handle this
    }
    
    public void keyTyped(KeyEvent e) {
    	// do nothing - we want the list in DirectoryList to handle this
    }
    
    public void keyReleased(KeyEvent e) {
    	
    	// Only key releases are acted on; keyPressed and keyTyped leave keys to the list.
    	if (e.getID() == KeyEvent.KEY_RELEASED) {

    		// Any release in the search field except Enter and the four arrows posts a
    		// DIRECTORY_SEARCH message; update(Message) receives it and calls search, which
    		// restarts the timer.
    		if (e.getSource() == m_tfSearch
    				&& e.getKeyCode() != KeyEvent.VK_ENTER
    				&& e.getKeyCode() != KeyEvent.VK_UP
    				&& e.getKeyCode() != KeyEvent.VK_DOWN
    				&& e.getKeyCode() != KeyEvent.VK_RIGHT
    				&& e.getKeyCode() != KeyEvent.VK_LEFT) {
    			// The message carries no parameters; its identifier alone selects the search
    			// branch.
    			Message message = MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_SEARCH, (String[]) null);
    			MessageRegistrar.getInstance().post(message);
    		}
    		else {
    			// Only left is handled for tabs; other keys on a tab do nothing here.
    			if (e.getSource() == m_adTabButton 
    					|| e.getSource() == m_ehTabButton 
    					|| e.getSource() == m_ilTabButton 
    					|| e.getSource() == m_mqTabButton
    					|| e.getSource() == m_ruTabButton 
    					|| e.getSource() == m_vzTabButton) {
    				// Left on a tab runs the same displayed-row range scan as onSelectTabButton
    				// and selects the match or row 0.
    				if (e.getKeyCode() == KeyEvent.VK_LEFT) {
    					int i = 0 ;
    					boolean bDone = false;
    					// With no visible rows there is nothing to select, so focus moves to the
    					// category button.
    					if (m_entryList.getNumVisibleEntries() > 0) {
	    					if (e.getSource() == m_adTabButton) {
	    						for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
	    		    				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("a")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("A")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("b")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("B")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("c")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("C")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("d")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("D")) {
	    		    					bDone = true;
	    		    					break;
	    		    				}
	    		    			}
	    					}
	    					else if (e.getSource() == m_ehTabButton) {
	    						for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
	    		    				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("e")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("E")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("f")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("F")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("g")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("G")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("h")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("H")) {
	    		    					bDone = true;
	    		    					break;
	    		    				}
	    						}
	    					}
	    					else if (e.getSource() == m_ilTabButton) {
	    						for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
	    		    				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("i")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("I")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("j")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("J")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("k")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("K")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("l")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("L")) {
	    		    					bDone = true;
	    		    					break;
	    		    				}	
	    						}
	    					}
	    					else if (e.getSource() == m_mqTabButton) {
	    						for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
	    		    				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("m")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("M")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("n")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("N")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("o")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("O")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("p")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("P")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("q")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("Q")) {
	    		    					bDone = true;
	    		    					break;
	    		    				}
	    						}
	    					}
	    					else if (e.getSource() == m_ruTabButton) {
	    						for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
	    		    				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("r")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("R")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("s")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("S")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("t")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("T")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("u")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("U")) {
	    		    					bDone = true;
	    		    					break;
	    		    				}
	    						}
	    					}
	    					else if (e.getSource() == m_vzTabButton) {
	    						for (i = 0; i < m_entryList.getNumVisibleEntries(); i++) {
	    		    				if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("v")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("V")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("w")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("W")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("x")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("X")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("y")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("Y")) {
	    		    					bDone = true;
	    		    					break;
	    		    				} else if (  (m_entryList.getDisplayLabel(i)).getText().startsWith("z")
	    		    						|| ( (m_entryList.getDisplayLabel(i))).getText().startsWith("Z")) {
	    		    					bDone = true;
	    		    					break;
	    		    				}
	    						}
	    					} 
	
	    					// select the entry
	    					if (bDone) {
	    						// i still holds the index of the matching row because the loop
	    						// broke at it.
	    						m_entryList.setSelected(i);
	    					}
	    					else {
	    						m_entryList.setSelected(0);
	    					}
    					} else {
    						m_categoryButton.requestFocus();
    					}
    				}
    			}
    			else if ((e.getSource() == m_tfSearch || e.getSource() == m_categoryButton || e.getSource() == m_optionButton) && e.getKeyCode() == KeyEvent.VK_RIGHT) {
					// set the focus on the list
					if (m_entryList.getNumVisibleEntries() > 0) {
						// Right from the search field, category button or option button moves into
						// the list only when it has rows.
						m_entryList.requestFocus();
					}
    			}
    			else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
					if (m_entryList.getNumVisibleEntries() > 0) {
						if (e.getSource() == m_tfSearch || e.getSource() == m_categoryButton || e.getSource() == m_optionButton) {
							m_entryList.requestFocus();
						}
					}
					else {
						
						// set the focus on the server buttons
						if (m_tfSearch == e.getSource() ) {
							if (m_gdsButton != null && m_gdsButton.isVisible()) {
								m_gdsButton.requestFocus();
							} else if( m_microsoftLCSButton != null ) {
								m_microsoftLCSButton.requestFocus();
							} else if( m_yahooButton != null ) {
								m_yahooButton.requestFocus();
							} else if( m_nortelButton != null ) {
								m_nortelButton.requestFocus();
							} else if ( null != m_categoryButton ) {
								m_categoryButton.requestFocus();
							} else if ( null != m_optionButton ) {
								m_optionButton.requestFocus();
							} else {
								m_tfSearch.requestFocus();
							}
						}
						else if( m_categoryButton == e.getSource() ) {
							if (m_gdsButton != null && m_gdsButton.isVisible()) {
								m_gdsButton.requestFocus();
							} else if( m_microsoftLCSButton != null ) {
								m_microsoftLCSButton.requestFocus();
							} else if( m_yahooButton != null ) {
								m_yahooButton.requestFocus();
							} else if( m_nortelButton != null ) {
								m_nortelButton.requestFocus();
							}
						}
						else if( m_optionButton == e.getSource() ) {
							if (m_gdsButton != null && m_gdsButton.isVisible()) {
								m_gdsButton.requestFocus();
							} else if( m_microsoftLCSButton != null ) {
								m_microsoftLCSButton.requestFocus();
							} else if( m_yahooButton != null ) {
								m_yahooButton.requestFocus();
							} else if( m_nortelButton != null ) {
								m_nortelButton.requestFocus();
							}
						}
					}
    			}
    			else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
    				// Enter released with the list as source dials the selected entry with the
    				// same arguments dialItem passes.
    				if (e.getSource() == m_entryList) {
    					DirectoryEntry entry = null;
    					int iIndex = -1;
    					// The entry is looked up by the list's text index in the manager's data.
    					iIndex = m_entryList.getTextIndex();
    					entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(iIndex);
    					if (entry != null) {
    						Trace.traceDebug(this, "keyReleased() : is calling dialItem");
    						// the directory entry must be passed in so that extended protocol info can be included
    						DirectoryDialing.getInstance().dialItem(entry, 0, null);
    					}
    				}
    			}
    		}
    	}
    }
    
    /**
     * Shows the on-screen keyboard for the search field
     */
	public void onShowKeyBoard(PTextField pTextField) {
		String label = null;
		Point position = null;
		// Only the search field gets a keyboard; other fields are ignored.
		if (pTextField == m_tfSearch) {
			label = LanguageBuilder.translateTag("ABK_SEARCH");
			// Raises the field's limit to 255 characters before the keyboard opens on it.
			m_tfSearch.setMaxChar(255);
			KeyboardPanel keyboardPanel = new KeyboardPanel(m_tfSearch, label); // This is required to reset the cursor position correctly.
			// The popup is placed with a null position and closes after 12000 ms.
			PopupFrame.getInstance().showPopup(keyboardPanel, position, keyboardPanel.getPreferredSize(), false, 12000);
		}
	}

    /**
     * Handles actions: DirectoryList
     * 
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
    	// Three popups report here, told apart by comparing the source with the list box fields.
    	String option = null;
    	DirectoryListData ls = null;
    
    	// action for category
    	if (ae.getSource() == m_categoryListBox) {
        	// Selection highlighting is off while the list is rebuilt and turned back on after
        	// clearSearch.
        	m_entryList.setAlwaysShowSelection(false);
          	// Untranslated mode makes getText return the item's key, such as CANCEL_STR, instead
          	// of its translation; it is switched back straight after.
          	m_categoryListBox.getList().translatedText(false);
    		option = m_categoryListBox.getText();
          	m_categoryListBox.getList().translatedText(true);
    		
			ls = DirectoryServiceManager.getInstance().getEntryListData();

			// A text index of -1 means no item was chosen, so the popup stays open.
			if( m_categoryListBox.getTextIndex() != -1 ) {
	    		PopupFrame.getInstance().hide(true);
				// EDIT_CATEGORY opens the category editor, CANCEL_STR just closes the popup, and
				// any other key is a category name.
				if( option.equalsIgnoreCase("EDIT_CATEGORY") ) {
					showEditCategory();
				} 
				else if( option.equalsIgnoreCase("CANCEL_STR") ) {
					onCancelSelect();
				}
				else {
					// The category is stored before loading so the label and later reloads use it.
					DirectoryServiceManager.getInstance().setCurrentCategoryStr(option);			
					ls = DirectoryServiceManager.getInstance().populateEntryList(option, false);
					// With entries, the label, list, count "1 of n", arrows and info for row 0 are
					// refreshed.
					if( ls != null && ls.size() > 0 ) {
						setCategoryLabel(DirectoryServiceManager.getInstance().getCurrentCategoryStr());
						int iSize = ls.size();
						
						// repaint category label
						m_lCategoryLabel.repaint();
						
						// refresh the list
						m_entryList.setCurrentTopIndex(0);
						// refreshList rebinds the list to the manager's data and sets focus to the
						// list or the search field.
						refreshList();
										
						// set the counter
						setCountLabel(iSize, 0);
			
						// display up and down arrows
						m_entryList.displayArrows();
			
						// set the info for it
						showInfoThread(0);
					}
					else {
						
						// refresh the list
						refreshList();
						
						// display up and down arrows
						m_entryList.displayArrows();
						
						// set the category label
						if (!option.equalsIgnoreCase("EDIT_CATEGORY")) {
							// With no entries the label still shows the chosen category, the count
							// shows "0 of 0", both info labels are cleared and focus goes to the
							// category button.
							setCategoryLabel(option);
							
							// repaint category label
							m_lCategoryLabel.repaint();
						}
						
						
						// set the counter
						setCountLabel(0, -1);
							
						// set label text to blank
						m_lInfoLabel1.setText("");
						m_lInfoLabel2.setText("");

						// go to the category button
						if (m_categoryButton != null) {
							m_categoryButton.requestFocus();
						}

					}

				}
			}
			
			// bubble up clear search
			clearSearch(true);
			// Runs after clearSearch(true), which reloads the current category even when nothing
			// was chosen or Cancel was picked.
			m_entryList.setAlwaysShowSelection(true);
    	}
    	
    	// action for options
    	if (ae.getSource() == m_optionListBox) {
    		// The same untranslated read as the category popup yields the option key.
    		m_optionListBox.getList().translatedText(false);
    		option = m_optionListBox.getText();
    		m_optionListBox.getList().translatedText(true);
    		
    		// Keys are compared exactly; any other key, including CANCEL_STR, just closes the
    		// popup.
    		if (option != null) {
    			if (option.equals("CALLSCHED_NEW_ENTRY")) {
    				// new entry (bubble up to the parent)
    				onNewSelect();
    			} 
    			else if (option.equals("CALLSCHED_EDIT_ENTRY")) {
    				// edit entry (bubble up to the parent)
    				onEditSelect();
    			} 
    			else if (option.equals("DIR_CONTACTLIST_DELETE")) {
    				onDeleteSelect();
    			}
    			else {
    				// cancel
    				onCancelSelect();
    			}
    		}
    	}
    	else if (ae.getSource() == m_directoryServiceOptions) {
    		// A text index of -1 leaves the popup open; otherwise it closes before acting.
    		if( m_directoryServiceOptions.getTextIndex() != -1 ) {
        		PopupFrame.getInstance().hide(true);
        		int iSelected = m_directoryServiceOptions.getTextIndex();
        		// Index 0 posts a DIRECTORY_GLOBAL_CHANGES message for the GDS directory; any
        		// other index opens the server page.
        		if( iSelected == 0 ) {
        			Message newMessage = MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_GLOBAL_CHANGES, "Rallavex GDS");
        			MessageRegistrar.getInstance().post(newMessage);
        		} else {
        			showGDSPage();
        		}
			}
    	}
    }
    
    /**
     * Shows a popup message of the given type
     */
    public void showPopupMessage(int iType) {	
    	// Handles four popup types: 0 new entry, 1 delete confirmation, 31 local limit reached, 13
    	// global entry cannot be deleted; any other type does nothing.
    	final String YES = "YES";
    	
    	Message newMessage = null;
    	int iSelected = 0;
    	String strLabel = null;
		String[] options = null;	
		
		switch(iType) {
			
			//  new
			case 0:

				// Option 0 is one site and 1 multi-site; when SystemType.isK80() is true the box
				// is skipped and 0 is used.
				options = new String[2];
				options[0] = LanguageBuilder.translateTag("ONESITE");
				options[1] = LanguageBuilder.translateTag("MULTISITE_ENTRY");
				
				if (!SystemType.isK80()) {
					iSelected = PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("DIRECTORY_NEW"), options, PopupFrame.getInstance().getDefaultTimeout());
				}
				else {
					iSelected = 0;
				}
				 
				// delete Rallavex Entry or Rallavex MP 
				DirectoryService service = DirectoryServiceManager.getInstance().getService(2);
				// Without local directory service 2, no old entries are removed and no editor
				// screen is requested.
				if (null != service) {					
					PVector localEntriesList = null;
					localEntriesList = (PVector)((LocalDirectory)service).getLocalList();
				    if(null != localEntriesList) {
				    	// Local entries whose names equal either of two fixed names are deleted
				    	// before the editor opens.
				    	for (int index = 0; index < localEntriesList.size(); index++) {
				    		LocalDirectoryEntry ldeTemp = (LocalDirectoryEntry) localEntriesList.get(index);
				        	if (null != ldeTemp) {
				        	    Trace.traceInfo(this, "#### showPopupMessage() : deleting lde.getName() = " + ldeTemp.getName());
				    			if (ldeTemp.getName().equals("Rallavex Entry") ||
				    				ldeTemp.getName().equals("Rallavex MP")) {
				    				((LocalDirectory)service).deleteEntry(ldeTemp);
				    			}
					    	}
				    	}
					}
				
					String strPayloadNavigationDirection = "directorymain";
					// Both editors are reset so the new entry starts empty whichever one opens.
					DirectoryEditPanel.reset();
					DirectoryMultiSitePanel.reset();
					
					// Choice 0 opens the single-site editor and any other the multi-site panel,
					// each with the payload directorymain.
					if (iSelected == 0) {
						newMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,"directoryserviceeditscrn1");
					}
					else {
						newMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,"directorymultisitepanel");
					}
					newMessage.setPayload(strPayloadNavigationDirection);
					MessageRegistrar.getInstance().post(newMessage);
				}
				break;
				
			// delete entry
			case 1:
				
				// The popup flag lets setSelected skip reloading the list when the panel is
				// reselected after the modal box.
				if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0) {
					m_entryList.setShowingPopup(true);
				}

				options = new String[2];
				options[0] = LanguageBuilder.translateTag("NO");
				options[1] = LanguageBuilder.translateTag(YES);
				
				iSelected = PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("DIRECTORY_DELETE_CONFIRM"), options);

				// Only option 1, YES, deletes; NO or a closed box returns focus to the list when
				// it has rows.
				if (iSelected == 1) {
					onDeleteContinue(m_selectedEntry);
				}
				else {
					if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0) {
						m_entryList.requestFocus();
					}
				}
				
				break;
			
			// max local entries
			case 31:
				
				if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0) {
					m_entryList.setShowingPopup(true);
				}
				
				options = new String[2];
				options[0] = LanguageBuilder.translateTag("CANCEL_STR");
				options[1] = LanguageBuilder.translateTag("OK_PROMPT");
				
				iSelected = PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("MAX_LOCAL_ENTRIES"), options, PopupFrame.getInstance().getDefaultTimeout());
				
				// OK continues to the new entry choice, so the limit warning does not block
				// creating an entry.
				if (iSelected == 1) {
					// launch new entry popup
					showPopupMessage(0);
				}
				else {
					if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0) {
						m_entryList.requestFocus();
					}
				}

				break;
				
			// Delete global 
			case 13:
				if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0) {
					m_entryList.setShowingPopup(true);
				}
				
				strLabel = LanguageBuilder.translateTag("CANNOT_DELETE_GLOBAL");

				// Shown with no options, only the translated message.
				PopupFrame.getInstance().showModalMessageBox(strLabel, null, PopupFrame.getInstance().getDefaultTimeout());
				
				if (m_entryList != null && m_entryList.getNumVisibleEntries() > 0) {
					m_entryList.requestFocus();
				}
				break;
			default:
				break;
		}
	}	
	
    /**
     * Handles timer
     * 
     * @param timerID timer ID
     */
    public boolean update(int timerID) {
    	
    	// The info timer clears its stored ID first so showInfo can schedule again, then refreshes
    	// info for the list's current index and returns false.
    	if (timerID == m_updateInfoID) {
            m_updateInfoID = ThreadTimer.INVALID_ID;
            showInfoThread(m_entryList.getTextIndex());
            return false;
    	}
    	
    	else if (timerID == m_searchTimerID) {
    		// The search timer unsubscribes itself before searching, so each timer runs
    		// performSearch once.
    		ThreadTimer.getInstance().unsubscribe(this, m_searchTimerID);    		    			    			
    		performSearch();
    	}
    	// Search timers and timers with any other ID return true.
    	return true;
    }

    /**
     * Handles all the messages that have been implemeted for this PContentPanel
     * 
     * 
     * @param msg Message object
     */
    public void update(final Message msg) {
    	if (null != msg) {
    		// Dispatches on the message identifier alone; categories were already filtered by the
    		// subscriptions.
    		switch (msg.getIdentifier()) {
    		case MessageConstants.REMOTEBUTTON_PRESS: {
    			onButtonPressed(msg);
                }
                break;
    		case MessageConstants.DIRECTORY_SEARCH: {
    			search();
    			break;
    		}
    		case MessageConstants.VARIABLE_UPDATE: {
				// The first parameter picks the action; for registration updates the second
				// carries the status passed to updateServerImage.
				String refreshType = msg.parameterAt(0); // get the refresh type
				if (refreshType != null) {
					if (refreshType.equals("REFRESH_DISPLAYED_LIST")) {
						refreshList();
					} else if( refreshType.equals("GDS_REGISTRATION_STATUS_UPDATE") ) {
						// GDS maps to server type 3, and the other three updates to types 5, 6 and
						// 4 in that order.
						updateServerImage(3, msg.parameterAt(1));
					} else if( refreshType.equals("YAHOO_REGISTRATION_STATUS_UPDATE") ) {
						updateServerImage(5, msg.parameterAt(1));
					} else if( refreshType.equals("MICROSOFTLCS_REGISTRATION_STATUS_UPDATE") ) {
						updateServerImage(6, msg.parameterAt(1));
					} else if( refreshType.equals("NORTEL_REGISTRATION_STATUS_UPDATE") ) {
						updateServerImage(4, msg.parameterAt(1));
					}
				} 
				refreshType = null;
			}
    		}
    	}
	}
    
	/**
	 * Handles a button press
	 * @param msg The message to be processed. 
	 */
	public void onButtonPressed(Message msg) {
		int button = -1; 
		// Messages with no parameters are ignored; otherwise the payload must be a valid
		// ButtonPressed.
		if (msg.parameterCount() > 0) {
			ButtonPressed data = (ButtonPressed)msg.getPayload();
			
			if (null != data && data.isValid()) {
				// Repeated presses are ignored, so holding a button acts once.
				if (data.isRepeated()) {
					return;
				}
				button = data.getButtonFunction();
				switch(button) {
				// Functions 7 and 30 act on the selected entry according to the caller marker: 0
				// and 1 hand it to another list, 2 does nothing, and any other value dials it.
				case 7:
				case 30: {
					switch (ms_iSetFromWhichScreen) {
						case 0:
							m_entryList.setEntryToSitesList();
							break;
						case 1: {
							m_entryList.setEntryToMultisiteList();
							break;
						}
						case 2:
							break;
						default: {
							DirectoryEntry entry = null;
							int iIndex = m_entryList.getTextIndex();
							entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(iIndex);
							if (entry != null) {
								Trace.traceDebug(this, "onButtonPressed() : is calling dialItem");
								dialItem(entry);
							}
							break;
						}
					}

					break;
				}
				case 9: {
					// Delete is allowed only when the manager reports exactly "True".
					if (DirectoryServiceManager.getInstance().getAllowAddrBookEdit().equals("True")) {
						onDeleteSelect();
					}
					break;
				}
				case 15: {
					// The flag is set before the keyboard opens, marking that the search came
					// through the keyboard.
					m_bSearchFromKeyboard = true;
					((WidgetEditBox)getWidget(m_tfSearch)).onShowKeyboard();
					break;
				}
				case 23: {
					// onOptionButton uses the option button field, not the event, so null is
					// accepted.
					onOptionButton(null);
					break;
				}
				case 26: {
					if (m_entryList != null) {
						// Functions 26 and 27 call updateIndex with 0 and 1 and repaint the data
						// panel when it exists.
						m_entryList.updateIndex(0);
						if (m_entryList.getDataPanel() != null) {
							m_entryList.getDataPanel().repaint();
						}
					}
					break;
				}
				case 27: {
					if (m_entryList != null) {
						m_entryList.updateIndex(1);
						if (m_entryList.getDataPanel() != null) {
							m_entryList.getDataPanel().repaint();
						}
					}
					break;
				}
				default: {
					break;
				}
				}
			}
		}
	}	
    
    /**
	 * Processes the tab click logic
	 */
	protected void processTabClick() {
		// Searches the whole data in stored order for the first name starting with a letter of the
		// selected tab's range in either case and selects it. When the tab has no match it
		// recurses into other tabs, guided by m_currentTab, m_tabDiff, m_bUp and the two Done
		// flags, until a tab hits or both ends are exhausted.
		int i = 0;
		boolean bDone = false;
		final String StartsWithA = "a";
		final String StartsWithAC = "A";
		final String StartsWithB = "b";
		final String StartsWithBC = "B";
		final String StartsWithC = "c";
		final String StartsWithCC = "C";
		final String StartsWithD = "d";
		final String StartsWithDC = "D";
		final String StartsWithE = "e";
		final String StartsWithEC = "E";
		final String StartsWithF = "f";
		final String StartsWithFC = "F";
		final String StartsWithG = "g";
		final String StartsWithGC = "G";
		final String StartsWithH = "h";
		final String StartsWithHC = "H";
		final String StartsWithI = "i";
		final String StartsWithIC = "I";
		final String StartsWithJ = "j";
		final String StartsWithJC = "J";
		final String StartsWithK = "k";
		final String StartsWithKC = "K";
		final String StartsWithL = "l";
		final String StartsWithLC = "L";
		final String StartsWithM = "m";
		final String StartsWithMC = "M";
		final String StartsWithN = "n";
		final String StartsWithNC = "N";
		final String StartsWithO = "o";
		final String StartsWithOC = "O";
		final String StartsWithP = "p";
		final String StartsWithPC = "P";
		final String StartsWithQ = "q";
		final String StartsWithQC = "Q";
		final String StartsWithR = "r";
		final String StartsWithRC = "R";
		final String StartsWithS = "s";
		final String StartsWithSC = "S";
		final String StartsWithT = "t";
		final String StartsWithTC = "T";
		final String StartsWithU = "u";
		final String StartsWithUC = "U";
		final String StartsWithV = "v";
		final String StartsWithVC = "V";
		final String StartsWithW = "w";
		final String StartsWithWC = "W";
		final String StartsWithX = "x";
		final String StartsWithXC = "X";
		final String StartsWithY = "y";
		final String StartsWithYC = "Y";
		final String StartsWithZ = "z";
		final String StartsWithZC = "Z";
		
		String strSelectedTabText = null;
		DirectoryEntry entry = null;
		// The same manager data the list shows; an empty or missing list skips the search but
		// still updates the counter and count label below.
		DirectoryListData list = DirectoryServiceManager.getInstance().getEntryListData();
		
		// Check for null
		if (list != null && list.size() > 0) {
		
			// do the job
			try {
				
				// Counts nested calls so that only the outermost return turns selection
				// highlighting back on.
				m_processTabClickCount++;
											
				// if a proper tab is selected
				if (m_iSelectedTab >= 0) {
		
					// Highlighting stays off during the search so intermediate setText calls do
					// not flash a selection.
					m_entryList.setAlwaysShowSelection(false);
		
					m_bTabSelection = true;
					switch (m_iSelectedTab) {
					case 0: {
						for (i = 0; i < list.size(); i++) {
							entry = (DirectoryEntry)list.elementAt(i);
							if (entry != null) {
								strSelectedTabText = entry.getName();
								// Names starting with any other character are skipped and the loop
								// moves on.
								if (strSelectedTabText.startsWith(StartsWithA)
										|| strSelectedTabText.startsWith(StartsWithAC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithB)
										|| strSelectedTabText.startsWith(StartsWithBC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithC)
										|| strSelectedTabText.startsWith(StartsWithCC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithD)
										|| strSelectedTabText.startsWith(StartsWithDC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								}
								else {
									continue;
								}
							}
						}
						break;
					}
					case 1: {
						for (i = 0; i < list.size(); i++) {
							entry = (DirectoryEntry)list.elementAt(i);
							if (entry != null) {
								strSelectedTabText = entry.getName();
								if (strSelectedTabText.startsWith(StartsWithE)
										|| strSelectedTabText.startsWith(StartsWithEC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithF)
										|| strSelectedTabText.startsWith(StartsWithFC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithG)
										|| strSelectedTabText.startsWith(StartsWithGC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithH)
										|| strSelectedTabText.startsWith(StartsWithHC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								}
								else {
									continue;
								}
							}
						}
						break;
					}
					case 2: {
						for (i = 0; i < list.size(); i++) {
							entry = (DirectoryEntry)list.elementAt(i);
							if (entry != null) {
								strSelectedTabText = entry.getName();
								if (strSelectedTabText.startsWith(StartsWithI)
										|| strSelectedTabText.startsWith(StartsWithIC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithJ)
										|| strSelectedTabText.startsWith(StartsWithJC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithK)
										|| strSelectedTabText.startsWith(StartsWithKC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithL)
										|| strSelectedTabText.startsWith(StartsWithLC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								}
								else {
									continue;
								}
							}
						}
						break;
					}
					case 3: {
						for (i = 0; i < list.size(); i++) {
							entry = (DirectoryEntry)list.elementAt(i);
							if (entry != null) {
								strSelectedTabText = entry.getName();
								// Upper case is tested first here, which gives the same result as
								// the other tabs' order.
								if (strSelectedTabText.startsWith(StartsWithMC)
										|| strSelectedTabText.startsWith(StartsWithM)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithNC)
										|| strSelectedTabText.startsWith(StartsWithN)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithOC)
										|| strSelectedTabText.startsWith(StartsWithO)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithPC)
										|| strSelectedTabText.startsWith(StartsWithP)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithQC)
										|| strSelectedTabText.startsWith(StartsWithQ)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								}
								else {
									continue;
								}
							}
						}
						break;
					}
					case 4: {
						for (i = 0; i < list.size(); i++) {
							entry = (DirectoryEntry)list.elementAt(i);
							if (entry != null) {
								strSelectedTabText = entry.getName();
								if (strSelectedTabText.startsWith(StartsWithR)
										|| strSelectedTabText.startsWith(StartsWithRC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithS)
										|| strSelectedTabText.startsWith(StartsWithSC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithT)
										|| strSelectedTabText.startsWith(StartsWithTC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithU)
										|| strSelectedTabText.startsWith(StartsWithUC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								}
								else {
									continue;
								}
							}
						}
						break;
					}
					case 5: {
						for (i = 0; i < list.size(); i++) {
							entry = (DirectoryEntry)list.elementAt(i);
							if (entry != null) {
								strSelectedTabText = entry.getName();
								if (strSelectedTabText.startsWith(StartsWithV)
										|| strSelectedTabText.startsWith(StartsWithVC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithW)
										|| strSelectedTabText.startsWith(StartsWithWC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithX)
										|| strSelectedTabText.startsWith(StartsWithXC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithY)
										|| strSelectedTabText.startsWith(StartsWithYC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								} else if (strSelectedTabText.startsWith(StartsWithZ)
										|| strSelectedTabText.startsWith(StartsWithZC)) {
									m_entryList.setText(entry);
									bDone = true;
									break;
								}
								else {
									continue;
								}
							}
						}
		
					}
					}
		
					// Cleared after the scan; the else branch below sets it again for the
					// neighbour search.
					m_bTabSelection = false;
					
					
					// select the entry
					if (bDone) {
						// A hit ends any neighbour search, so its state is reset for the next tab
						// press.
						m_bUp = true;
						m_bUpDone = false;
						m_bDownDone = false;
						m_bFoundNextAvailable = false;
						m_currentTab = -1;
						m_tabDiff = 0;
						// Info, image and tab repaint all use the entry setText just selected.
						showInfoThread(m_entryList.getTextIndex());
						
						entry = (DirectoryEntry)list.elementAt(m_entryList.getTextIndex());
						if (entry != null) {
							setGlobalImageButton(entry.getEntryType());
						}
						repaintTabs();
					}
					else {
						
						m_bTabSelection = true;
						
						// On the first miss the starting tab is remembered; later recursive calls
						// keep it.
						if (!m_bFoundNextAvailable) {
							m_currentTab = m_iSelectedTab;
							m_bFoundNextAvailable = true;
						}
		
						// search the neighbouring tabs for an entry
						if (m_currentTab == 0) {
							// From A-D the search steps forward one tab per call, 0 then 1 then 2,
							// until a tab hits or 5 has been tried.
							if (m_iSelectedTab + 1 <= 5) {
								m_iSelectedTab = m_iSelectedTab + 1;
								processTabClick();
							}
						} 
						else if (m_currentTab == 5) {
							// From V-Z the search steps backward one tab per call down to 0.
							if (m_iSelectedTab - 1 >= 0) {
								m_iSelectedTab = m_iSelectedTab - 1;
								processTabClick();	
							}
						}
						else {
							// A middle start alternates down and up with a growing distance;
							// starting at tab 2 with no hits the tabs tried are 2, 1, 3, 0, 4, 5,
							// after which both Done flags are set and this branch resets the
							// state.
							if ((m_bUpDone == true && m_bDownDone == true) 
									|| m_currentTab <= 0 
									|| m_currentTab >= 5) {
								m_bTabSelection = false;
								m_tabDiff = 0;				
								m_bUp = true;
								m_currentTab = -1;
								m_bFoundNextAvailable = false;
								m_bUpDone = false;
								m_bDownDone = false;
							}	
							else {
								// Each miss widens the distance by one before choosing the next
								// tab.
								m_tabDiff++;
								// m_bUp true means the next step goes toward tab 0; the direction
								// flips for the following call unless the other end is already
								// done.
								if (m_bUp) {
									if (!m_bDownDone) { 						
										m_bUp = false; 
									}
									
									if (!m_bUpDone) {
										if(m_bDownDone) {
											// Once the high end is done, the search steps down by
											// the distance while above the start and by one below
											// it.
											if (m_iSelectedTab > m_currentTab) {
												if (m_iSelectedTab - m_tabDiff >= 0) { 
													m_iSelectedTab = m_iSelectedTab - m_tabDiff; 
												} 
											}
											else {
												if (m_iSelectedTab -1 >= 0) { 
													// navigate up 1 
													m_iSelectedTab = m_iSelectedTab - 1; 
												} 
											}
										}
										else {
											if (m_iSelectedTab - m_tabDiff >= 0) { 
												m_iSelectedTab = m_iSelectedTab - m_tabDiff; 
											} 
										}
										
										// Reaching tab 0 marks the low end done, so later steps
										// only go up.
										if (m_iSelectedTab == 0) {
											m_bUpDone = true;
										}						
									}
								}
								else { 
									if (!m_bUpDone) {
										m_bUp = true;
									}
									
									// Mirror of the low-end logic: steps toward tab 5 and marks
									// the high end done on reaching it.
									if (!m_bDownDone) {	
										if (m_bUpDone) {
											if (m_iSelectedTab < m_currentTab) {
												if (m_iSelectedTab + m_tabDiff <= 5) { 
													m_iSelectedTab = m_iSelectedTab + m_tabDiff; 
												} 
											}
											else {
												if (m_iSelectedTab + 1 <= 5) { 
													// navigate down 1 
													m_iSelectedTab = m_iSelectedTab + 1; 
												} 
											}
										}
										else {
											if (m_iSelectedTab + m_tabDiff <= 5) { 
												m_iSelectedTab = m_iSelectedTab + m_tabDiff; 
											} 
										}
										
										if (m_iSelectedTab == 5) {
											m_bDownDone = true;
										}	
									}
								}
							
								// Each recursive call either hits, steps again or resets, and the
								// Done flags bound the chain to at most the six tabs.
								processTabClick();			
							}
						}
						
						// when in the process of search we don't need the image
						setGlobalImageButton(2);
						// Index -1 makes showInfo clear both info labels.
						showInfoThread(-1);
					}
				}
			}
			catch (Exception ex) {
				// Any exception is traced and swallowed so the counter and highlighting below
				// still run.
				Trace.traceError(this, "processTabClick() throws an exception");
			}
		}
		// The outermost return brings the counter back to 0, and the clamp keeps it there when the
		// list was empty and nothing was counted.
		m_processTabClickCount--;
		if (m_processTabClickCount <= 0) {
			m_entryList.setAlwaysShowSelection(true);
			m_processTabClickCount = 0;
		}
		// The count is taken after all recursion, from the list's final text index.
		setCountLabel(DirectoryServiceManager.getInstance().getEntryListData().size(), m_entryList.getTextIndex());
	}
    
	/**
	 * Refresh the list
	 */
	public void refreshList() {
		// Rebinds the list to the manager's current data and picks focus: the search field while a
		// query is active, otherwise the list when it has entries, otherwise the category button.
		try {
			if (m_entryList != null) {
				lockScreen(true);
				DirectoryListData list = DirectoryServiceManager.getInstance().getEntryListData();
				// The list is rebound before any index change so indices refer to the new data.
				m_entryList.setList(list);
				
				if (list != null && list.size() != 0) {
					// After a delete the display index is kept once and the flag cleared;
					// otherwise the cursor goes back to row 0.
					if (m_entryList.isEntryDeletingInProgress() != true) {
						m_entryList.setCurrentDisplayIndex(0);
					}
					else {
						m_entryList.setDeleteOperationInProgress(false);
					}
					
					// An active query keeps focus in the search field so typing can go on after
					// the list refreshes.
					if( ms_strSearch != null && ms_strSearch.length() > 0 ) {
						m_tfSearch.requestFocus();
					} else {
						m_entryList.requestFocus();
					}
				}
				else {
					// if delete happens during a search, we need to set focus on search text field
					if( ms_strSearch != null && ms_strSearch.length() > 0 ) {
						m_tfSearch.requestFocus();
					}
					else if (m_categoryButton != null) {
						m_categoryButton.requestFocus();
					}

				}
				// The count uses m_iSelectedIndex over the new size, e.g. index 4 with 3 entries
				// resets to "1 of 3" in setCountLabel.
				setCountLabel(list.size(),m_iSelectedIndex);
			}
		}
		catch (Exception e) {
			// Exceptions are traced and swallowed, and finally always releases the screen lock.
			Trace.traceError(this, "refreshList() throws an exception");
		} finally {
			lockScreen(false);
		}
	}

	/**
	 * Thread that runs showing info
	 * @param index Index of the directory entry selected
	 */
	public void showInfoThread(int index) {
		// Each call creates a new Thread whose instance initializer calls start() as soon as it is
		// constructed, so showInfo and repaint run off the calling thread and several calls may
		// run at once.
		final ShowInfoData infoData = new ShowInfoData(this, index);
		// pass panel to thread
		new Thread() {
			{
				start();
			}
			public void run() {
				try {
					// The panel and index travel in a ShowInfoData built before the thread starts.
					infoData.m_panel.showInfo(infoData.m_index);
					infoData.m_panel.repaint();
				} catch (Exception ex) {
					// Exceptions end only this thread, after being traced.
					Trace.traceError(this, "showInfoThread() throws an exception");
				}
			}
		};
	}
	
	
	/**
	 * Sets the IP address
	 * 
	 * @param ip ip address
	 */
	private void setIP(String ip) {
		// Writes "IP: " plus the address into the first label; an empty address leaves the label
		// as it was.
		if (ip != null & ip.length() > 0) {
			m_lInfoLabel1.setText("IP: " + ip);
		}
	}
	
	/**
	 * Sets the call string based on number and CallType.
	 * 
	 * @param number phone number
	 * @param callType CallType
	 * @param iLabelNumber 1 or 2
	 * @param presence presence
	 */
	private void setDisplayNumber(String number, int callType, int iLabelNumber, String presence) {
		// Builds a prefix from the call type: 1, 2, 3, 8 and 10 use CallType display text with 109
		// sharing 2's, 7 and 105 use translated tags, and the three local codes use fixed
		// prefixes. A null or empty number or an unknown type leaves the text empty, which still
		// clears the target label.
		String speedType = "";

		if (number != null && number.length() > 0) {

			switch (callType) {
				case 1:
					speedType = CallType.asDisplayText(1) + ": " + number;
					break;
				case 2:
				case 109:
					speedType = CallType.asDisplayText(2) + ": " + number;
					break;
				case 3:
					speedType = CallType.asDisplayText(3) + ": " + number;
					break;
				case 7:
					speedType = LanguageBuilder.translateTag("PHONE") + ": " + number;
					break;
				case 8:
					speedType = CallType.asDisplayText(8) + ": " + number;
					break;
				case 10:
					speedType = CallType.asDisplayText(10) + ": " + number;
					break;
				case 105:
					speedType = LanguageBuilder.translateTag("MOBILE1") + ": " + number;
					break;
				case SIP_EMAIL:
					// SIP_EMAIL text is produced only when SIP dialing is possible; otherwise the
					// label is cleared.
					if( SystemSetting.canDialSIP() ) { 
						speedType = "SIP/EMAIL: " + number;
					}	
					break;
				case YAHOO:
					speedType = "YAHOO: " + number;
					break;
				case MICROSOFTLCS:
					speedType = "MICROSOFTLCS: " + number;
					break;
				default:
					break;
			}
		}

		// Label 1 also clears label 2, so callers write label 1 first and label 2 after it. The
		// presence argument is not read here.
		switch (iLabelNumber) {
			case 1:
				m_lInfoLabel1.setText(speedType);
				m_lInfoLabel2.setText("");
				break;
			case 2:
				m_lInfoLabel2.setText(speedType);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Shows the call info for that entry
	 * 
	 * @param de DirectoryEntry to get the call information
	 */
	public void showCallInfo(DirectoryEntry de) {
		// Fills two lines from the normalized number vector in priority order: position 0 as IP, 1
		// with type 2, 2 with type 7, 3 with type 105, 4 with SIP_EMAIL. With an IP, label 1 shows
		// the IP and label 2 the first non-empty of positions 1 to 4; without one, label 1 takes
		// the first non-empty position and label 2 the next non-empty after it.
		int iLabel1 = 0;
		int iLabel2 = 0;
		
		if (de != null ) {

			// Multi-Site
			de = de.getFullEntryInformation();
			// Normalization runs on the full entry, so multi-site and global entries show their
			// complete numbers.
			PVector v = NumberNormalizationClass.getInstance().normalizeNumberToDisplay(de);
			if ((v != null) && (v.size() >= 4)) {
				// ****** IP ********
				if (((String)v.get(0)).length() > 0) {
					setIP((String)v.get(0));
					if ( ((String)v.get(1)).length() > 0) {
						setDisplayNumber((String)v.get(1), 2, 2, de.getPresence());
					}
					else if ( ((String)v.get(2)).length() > 0) {
						setDisplayNumber((String)v.get(2), 7, 2, de.getPresence());
					}
					else if ( ((String)v.get(3)).length() > 0) {
						setDisplayNumber((String)v.get(3), 105, 2, de.getPresence());
					}
					else if ( ((String)v.get(4)).length() > 0) {
						setDisplayNumber((String)v.get(4), SIP_EMAIL, 2, de.getPresence());
					}
					else {
						setDisplayNumber(null, -1, 2, de.getPresence());
					}
				}
				// ******* No IP ********
				else if (((String)v.get(1)).length() > 0) {
					// Example: positions 1 and 3 set gives label 1 the position 1 number with type
					// 2 and label 2 the position 3 number with type 105.
					iLabel1 = 1;
					iLabel2 = 2;
					setDisplayNumber((String)v.get(1), 2, iLabel1, de.getPresence());
					
					if( ((String)v.get(2)).length() > 0) {
						setDisplayNumber((String)v.get(2), 7, iLabel2, de.getPresence());
					}
					else if( ((String)v.get(3)).length() > 0) {
						setDisplayNumber((String)v.get(3), 105, iLabel2, de.getPresence());
					}
					else if( ((String)v.get(4)).length() > 0) {
						setDisplayNumber((String)v.get(4), SIP_EMAIL, iLabel2, de.getPresence());
					}
					else {
						setDisplayNumber(null, -1, iLabel2, de.getPresence());
					}
				}
				// ******** No IP - No ISDN ********
				else if( ((String)v.get(2)).length() > 0) {
					iLabel1 = 1;
					iLabel2 = 2;
					setDisplayNumber((String)v.get(2), 7, iLabel1, de.getPresence());
					if( ((String)v.get(3)).length() > 0) {
						setDisplayNumber((String)v.get(3), 105, iLabel2, de.getPresence());
					}
					else if( ((String)v.get(4)).length() > 0) {
						setDisplayNumber((String)v.get(4), SIP_EMAIL, iLabel2, de.getPresence());
					}
					else {
						setDisplayNumber(null, -1, iLabel2, de.getPresence());
					}
				}
				// ******** No IP - No ISDN - No Phone ********
				else if( ((String)v.get(3)).length() > 0) {
					iLabel1 = 1;
					iLabel2 = 2;
					setDisplayNumber((String)v.get(3), 105, iLabel1, de.getPresence());
					if( ((String)v.get(4)).length() > 0) {
						setDisplayNumber((String)v.get(4), SIP_EMAIL, iLabel2, de.getPresence());
					}
					else {
						setDisplayNumber(null, -1, iLabel2, de.getPresence());
					}
				}
				// ******** No IP - No ISDN - No Phone - No Mobile ********
				else if( ((String)v.get(4)).length() > 0) {
					iLabel1 = 1;
					iLabel2 = 2;
					setDisplayNumber((String)v.get(4), SIP_EMAIL, iLabel1, de.getPresence());
					setDisplayNumber(null, -1, iLabel2, de.getPresence());
				}
			}
		}
		
		// Visibility follows showDirectoryInfo even when the entry is null, so labels cleared
		// earlier stay shown but empty.
		if (DirectoryServiceManager.getInstance().showDirectoryInfo()) {
			m_lInfoLabel1.setVisible(true);
			m_lInfoLabel2.setVisible(true);
			m_lInfoLabel1.repaint();
			m_lInfoLabel2.repaint();
		} else {
			m_lInfoLabel1.setVisible(false);
			m_lInfoLabel2.setVisible(false);
		}
	}
	
	/**
	 * Shows info for the entry selected
	 * 
	 * @param iSelectedIndex index
	 */
	public void showInfo(int iSelectedIndex) {
		// With directory info off nothing changes, not even ms_infoTime.
		if (!DirectoryServiceManager.getInstance().showDirectoryInfo()) {
			return;
		}
		
		// Calls within 400 ms of the previous one blank the labels, hide the image and schedule
		// one 450 ms timer; calls during that wait do nothing more because the ID is set. Example:
		// calls at 0 and 100 ms defer the second, and at about 550 ms the timer calls update(int),
		// which shows the list's current selection.
		long currentTime = System.currentTimeMillis();
		DirectoryEntry entry = null;
		DirectoryListData list = null;
		// timer for showInfo
		if ((currentTime - ms_infoTime) < (INFO_UPDATE_TIMER - 50)) {
			if (m_updateInfoID == ThreadTimer.INVALID_ID) {
				m_lInfoLabel1.setText("");
				m_lInfoLabel2.setText("");
				setGlobalImageButton(2);
				m_updateInfoID = ThreadTimer.getInstance().subscribe(this, INFO_UPDATE_TIMER, false);
			}
		}
		else {
			entry = null;
			list = null;
			
			// A negative index only clears the labels; processTabClick passes -1 when its search
			// finds nothing.
			if (iSelectedIndex < 0) {
				if (m_lInfoLabel1 != null) {
					m_lInfoLabel1.setText("");
				}
				
				if (m_lInfoLabel2 != null) {
					m_lInfoLabel2.setText("");
				}
			}
			else {
				list = DirectoryServiceManager.getInstance().getEntryListData();	
				if (list != null && list.size() >0) {
					entry = (DirectoryEntry)list.elementAt(iSelectedIndex);
					if (entry != null) {
						setGlobalImageButton(entry.getEntryType());
						// Multi-site entries show a fixed translated line instead of numbers.
						if( !entry.isMultiSiteEntry() ) {
							showCallInfo(entry);
						} else {
							// MULTISITE
							m_lInfoLabel1.setText(LanguageBuilder.translateTag("MULTISITE_ENTRY"));
							m_lInfoLabel2.setText("");
						}
					}
				}
				else {
					m_lInfoLabel1.setText("");
					m_lInfoLabel2.setText("");
				}
			}
		}
		
		// make sure global image button is updated
		if (m_globalImageButton != null && m_globalImageButton.isVisible()){
			// The image is repainted in both branches so a change made by setGlobalImageButton
			// shows at once.
			m_globalImageButton.repaint();
		}
		
		// Updated on every call, deferred ones included, so a steady stream of fast calls keeps
		// deferring until they pause.
		ms_infoTime = System.currentTimeMillis();
	}

	public boolean showHelp()
	{
        // With a focused widget, shows its translated help tag in a seven-line label. With none,
        // the page label has focus and the popup instead shows details of the selected entry: a
        // grid of site names and call types for a multi-site entry, or label and value rows for
        // any other. Returns whether a popup was shown.
        PLabel hlpLabel = null;
        PPanel tmpPanel = null ;
        int iCount=0 ;
        boolean bShow = false;
        String fullEntryDetails = null;


        
		Widget selectedWidget = getCurrentWidget();
		
		// if selected widget is not null handle as normal
		if (null != selectedWidget) {
            // A widget without a help tag, or a tag whose translation is null, shows nothing and
            // returns false.
            fullEntryDetails = selectedWidget.getHelpLanguageTag();
            if (fullEntryDetails != null) {
                 String strHelp = LanguageBuilder.translateTag(fullEntryDetails);
                 if (strHelp != null) {
                        hlpLabel = new PLabel(strHelp, LabelJustification.LEFT, LabelPosition.CENTER);
                        hlpLabel.setPreferredNumberLines(7);
                        hlpLabel.setFont(GUIFont.getFont( GUIFont.getBaselineSize() ));
                        hlpLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
                        bShow = true;
                        if (m_entryList != null) {
							m_entryList.setShowingPopup(true);              // want to keep this value to represent that even if the source of the showPopup happend from the othe panel the source of the popup is this panel. 
                        }
                        showHelpPopup(hlpLabel);
                        
                  }
            }     
		}
		// if selected widget is null selected widget is the page label
		else {
            tmpPanel = null ;
			fullEntryDetails = null;
			hlpLabel = null;
            iCount=0 ;
			PLabel nameLbl = null;
			PLabel nameVal =null;
			PLabel isdnLbl = null;
			PLabel isdnVal = null;
			PLabel isdnSpeedLbl = null;
			PLabel isdnSpeedVal = null;
			PLabel ipLbl = null;
			PLabel ipVal = null;
			PLabel ipSpeedLbl = null;
			PLabel ipSpeedVal = null;
			PLabel phoneLbl = null;
			PLabel phoneVal = null;
			PLabel mobLbl = null;
			PLabel mobVal = null;
			PLabel emailLbl = null;
			PLabel emailVal = null;
			PLabel categoryLbl = null;
			PLabel categoryVal = null;
			PLabel serverLbl = null;
			PLabel serverVal = null;
			PLabel presenceLbl = null;
			PLabel presenceVal = null;
			fullEntryDetails = null;
			String presenceText = null;
			DirectoryEntry entry = null;
			// The selected entry comes from the list's text index into the manager's data.
			int iIndex = m_entryList.getTextIndex();
			entry = (DirectoryEntry)DirectoryServiceManager.getInstance().getEntryListData().elementAt(iIndex);
			if (entry != null) {
				// Details come from the full entry; a null result shows nothing and returns false.
				entry = entry.getFullEntryInformation();
				if (entry != null) {
					nameLbl = new PLabel("     " + LanguageBuilder.translateTag("NAMEC"));
					nameVal = new PLabel(entry.getDisplayName(true));
					// MULTISITE
					if( entry.isMultiSiteEntry() ) {
                        // The multi-site grid starts at 6 rows, enough for the name, speed and
                        // header pairs plus some sites, and grows with site count: 4 sites add 1
                        // row and 9 add 6. More sites also shrink the font by 2, 4 or 6 from the
                        // baseline; counts outside 4 to 9 keep 6 rows and the baseline font.
                        int nRows = 6;
						Font    pFont = GUIFont.getFont( GUIFont.getBaselineSize()  );  // to add font for use while creating control
                        tmpPanel = new PPanel(); 
						int nKids = ((LocalDirectoryEntry)entry).getNumberOfEntries();
						if( nKids > 0 )
						{
							switch( nKids )
							{
								case 4: { nRows++; pFont = GUIFont.getFont( GUIFont.getBaselineSize() - 2); } break;
								case 5: { nRows+=2; pFont = GUIFont.getFont( GUIFont.getBaselineSize() - 2); } break;
								case 6: { nRows+=3; pFont = GUIFont.getFont( GUIFont.getBaselineSize() - 4); } break;
								case 7: { nRows+=4; pFont = GUIFont.getFont( GUIFont.getBaselineSize() - 4); } break;
								case 8: { nRows+=5; pFont = GUIFont.getFont( GUIFont.getBaselineSize() - 6); } break;
								case 9: { nRows+=6; pFont = GUIFont.getFont( GUIFont.getBaselineSize() - 6); } break;
							}
						}
                        tmpPanel.setFont(pFont);
                        tmpPanel.setLayout(new GridLayout((nRows), 2));  

    					PLabel spdLbl = new PLabel("     " + LanguageBuilder.translateTag("CALL_SPEED"));
						String strSpeed = ((LocalDirectoryEntry)entry).getMeetingSpeed();
						// Only the exact value "Auto" is replaced by its translation; other speeds
						// show as stored.
						if( strSpeed.equals( "Auto" ) )
							strSpeed = LanguageBuilder.translateTag("SPEEDS_AUTO");
						PLabel spdVal = new PLabel(strSpeed);

    					PLabel typLbl = new PLabel("     " + LanguageBuilder.translateTag("SITE") );
    					PLabel typVal = new PLabel(LanguageBuilder.translateTag("CALLTYPE"));
                        
                        nameLbl.setForeground(GUIColor.asConstant("TitleText"));
                        nameVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
                        spdLbl.setForeground(GUIColor.asConstant("TitleText"));
                        spdVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
                        typLbl.setForeground(GUIColor.asConstant("TitleText"));
                        typVal.setForeground(GUIColor.asConstant("TitleText"));
                        tmpPanel.add(nameLbl);
                        tmpPanel.add(nameVal);
                        tmpPanel.add(spdLbl);
                        tmpPanel.add(spdVal);
                        tmpPanel.add(typLbl);
                        tmpPanel.add(typVal);
						String strMtg = null;
						PLabel mtgVal = null;
                        String strCallType = null;
						if( nKids > 0 )
						{
							for( int nl=0; nl<nKids; nl++ )
							{
                                strMtg = null ;
                                strCallType = null;
                                
								// Each site adds a name cell then a call type cell; an empty value
								// skips its cell, which shifts later cells in the grid.
								strMtg = entry.getMeetingSiteNames(nl);
							    // we need to translate the display name if this is a default system site.
                                
								if( (strMtg != null) && strMtg.length() > 0 ) {
								   // Site names go through the manager so built-in site names show
								   // in the current language.
								   strMtg = DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName(strMtg);
								   mtgVal = new PLabel("     " + strMtg);
								   mtgVal.setFont(pFont);
								   mtgVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
								   tmpPanel.add(mtgVal);
								}
								strCallType = entry.getMeetingSitePreferredCallType(nl);
								if( (strCallType != null) && (strCallType.length() > 0) )
								{
									// Known call type words map to translation tags; any other
									// value is translated as given.
									if( strCallType.equalsIgnoreCase( "IP" ) )
										strCallType = "MACCONNECTIONTYPE_IP_H323";
									else if( strCallType.equalsIgnoreCase( "ISDN" ) )
										strCallType = "MACCONNECTIONTYPE_ISDN";
									else if( strCallType.equalsIgnoreCase( "VOICE" ) )
										strCallType = "PHONE";
									else if( strCallType.equalsIgnoreCase( "GATEWAY320" ) )
										strCallType = "MACCONNECTIONTYPE_GATEWAY320";
									else if( strCallType.equalsIgnoreCase( "GATEWAY323" ) )
										strCallType = "MACCONNECTIONTYPE_IP_GATEWAY";
									else if( strCallType.equalsIgnoreCase( "SIP" ) )
										strCallType = "MACCONNECTIONTYPE_SIP";
									
									strCallType = LanguageBuilder.translateTag( strCallType );
									typVal = new PLabel(strCallType);
									typVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
								    typVal.setFont(pFont);
									tmpPanel.add(typVal);
								}
							}
						}
					}
					else {
						// iCount tallies grid cells: 2 for the name, 4 each for IP and the second
						// number with their speeds, and 2 each for phone, mobile, email, category,
						// server and presence.
						iCount = 2;
						PVector normalizedDirectoryEntry = NumberNormalizationClass.getInstance().normalizeNumberToDisplay(entry);
						if ((normalizedDirectoryEntry != null) && (normalizedDirectoryEntry.size() >= 4)) {
							if ( ((String)normalizedDirectoryEntry.get(0)).length() > 0) {
								ipLbl = new PLabel("     " + LanguageBuilder.translateTag("IPADDC"));
								ipVal = new PLabel((String)normalizedDirectoryEntry.get(0));
								ipSpeedLbl = new PLabel("     " + LanguageBuilder.translateTag("CALL_SPEED"));
								String strSpeed = entry.getIPSpeed();
								if( strSpeed.equals( "Auto" ) )
									strSpeed = LanguageBuilder.translateTag("SPEEDS_AUTO");
								ipSpeedVal = new PLabel(strSpeed);
								iCount += 4;
									
							}
							if ( ((String)normalizedDirectoryEntry.get(1)).length() > 0) {
								isdnLbl = new PLabel("     " + LanguageBuilder.translateTag("ISDN_NUM"));

								isdnVal = new PLabel((String)normalizedDirectoryEntry.get(1));
                                isdnSpeedLbl = new PLabel("     " + LanguageBuilder.translateTag("CALL_SPEED"));
                                String strSpeed = entry.getISDNSpeed();
                                if( strSpeed.equals( "Auto" ) )
                                    strSpeed = LanguageBuilder.translateTag("SPEEDS_AUTO");
                                isdnSpeedVal = new PLabel(strSpeed);
                                iCount += 4;
							}
							if ( ((String)normalizedDirectoryEntry.get(2)).length() > 0) {
								phoneLbl = new PLabel("     " + LanguageBuilder.translateTag("PHONUM"));
								phoneVal = new PLabel((String)normalizedDirectoryEntry.get(2));
                                iCount += 2;
							}
							if ( ((String)normalizedDirectoryEntry.get(3)).length() > 0) {
								mobLbl = new PLabel("     " + LanguageBuilder.translateTag("MOBILENUMC"));
								mobVal = new PLabel((String)normalizedDirectoryEntry.get(3));
                                iCount += 2;
							}
						}
						// Email, category and server rows appear only when their text is
						// non-empty.
						if (entry.getEmail().length() > 0) {
							emailLbl = new PLabel("     " + LanguageBuilder.translateTag("EMAIL"));
							emailVal = new PLabel(entry.getEmail());
							iCount += 2;
							
						}
						if (entry.getCategory().length() > 0) {
							
							categoryLbl = new PLabel("     " + LanguageBuilder.translateTag("CATEGORYC"));
							
							// Only three built-in categories are translated; user categories show
							// as stored.
							String tempCat = entry.getCategory();
							if (tempCat.equalsIgnoreCase("RALLAVEX_TEST")
									|| tempCat.equalsIgnoreCase("LOCAL")
									|| tempCat.equalsIgnoreCase("GLOBAL")) {
								tempCat = LanguageBuilder.translateTag("CATEGORY_" + tempCat.toUpperCase());
							}
							
							categoryVal = new PLabel(tempCat);
							iCount += 2;
						}
						if (entry.getServerAddress().length() > 0) {
							serverLbl = new PLabel("     " + LanguageBuilder.translateTag("GDS_UP_MSG_2"));
							serverVal = new PLabel(entry.getServerAddress());
							iCount += 2;
							
						}
						// Presence is shown only for entries that are not local and have a
						// presence value.
						if (   !entry.isLocal()
							&& (entry.getPresence().length() > 0)
							) {
                        		presenceLbl = new PLabel("     " + LanguageBuilder.translateTag("PRESENCEC"));
                        		presenceText = LanguageBuilder.translateTag(entry.getPresence());
                        		presenceVal = new PLabel(presenceText);

                        		iCount += 2;
	                    }		                    
					}
					// MULTISITE
					if( tmpPanel != null )
					{
						if (m_entryList != null) {
							m_entryList.setShowingPopup(true);
						}
						// The popup flag was set just before, so setSelected does not reload the
						// list when the popup closes.
						showHelpPopup( tmpPanel );
						bShow = true;
					}
					else
					{						
                        // resize the help popup
						PPanel tempPanel = new PPanel();
						tempPanel.setFont(GUIFont.getFont( GUIFont.getBaselineSize() - 4 ));
						tempPanel.setForeground(GUIColor.asConstant("NoVideoBleed"));
						// A fixed 9 by 2 grid holds 18 cells, and blank cells added first push the
						// details down.
						tempPanel.setLayout(new GridLayout(9, 2));
                        // With tempRows = 20 - iCount of at least 4, half of it rounded up to an
                        // even number of blanks is added; name and IP only gives iCount 6,
                        // tempRows 14, 7 rounded to 8 blanks.
                        int tempRows = 20 - iCount;
                        if(tempRows >= 4 ) {
	                        int addition = (tempRows/2) ;  
	                        if ((addition% 2) == 1) {
	                            addition+=1;
	                        }
	                        for (int i = 0; i < addition; i++) {
	                          tempPanel.add(new PLabel(""));
	                        }
	                    }

						

                        nameLbl.setForeground(GUIColor.asConstant("TitleText"));
                        nameVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
                        tempPanel.add(nameLbl);
                        tempPanel.add(nameVal);
						// The second number block is added before the IP block, whatever order
						// they were built in.
						if (isdnVal != null) {
                            isdnLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(isdnLbl);
                            isdnVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(isdnVal);
                            isdnSpeedLbl.setForeground(GUIColor.asConstant("TitleText"));
                            tempPanel.add(isdnSpeedLbl);
                            isdnSpeedVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
                            tempPanel.add(isdnSpeedVal);
						}
						if (ipVal != null) {
                            ipLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(ipLbl);
                            ipVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(ipVal);
                            ipSpeedLbl.setForeground(GUIColor.asConstant("TitleText"));
                            tempPanel.add(ipSpeedLbl);
                            ipSpeedVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
                            tempPanel.add(ipSpeedVal);
						}
						if (phoneVal != null) {
                            phoneLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(phoneLbl);
                            phoneVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(phoneVal);
						}
						if (mobVal != null) {
                            mobLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(mobLbl);
                            mobVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(mobVal);
						}
						if (emailVal != null) {
                            emailLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(emailLbl);
                            emailVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(emailVal);
						}
						if (categoryLbl != null) {
                            categoryLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(categoryLbl);
                            categoryVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(categoryVal);
						}
						if (serverLbl != null) {
                            serverLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(serverLbl);
                            serverVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(serverVal);
						}
						if (presenceLbl != null) {
                            presenceLbl.setForeground(GUIColor.asConstant("TitleText"));
							tempPanel.add(presenceLbl);
                            presenceVal.setForeground(GUIColor.asConstant("NoVideoBleed"));
							tempPanel.add(presenceVal);
						}
						if (m_entryList != null) {
							m_entryList.setShowingPopup(true);
						}
                        showHelpPopup(tempPanel);
                            // use this for showing the popup
						bShow = true;
					}
				}
			}
		}
		// True whenever any help or details popup was opened.
		return bShow;
		
	}
	
	/**
	 * Checks if the Advanced Directory Server is showing
	 */
	private boolean showSIPDirectoryServerAccessButton() {
		// True only when SIP is enabled and SIPRegistrarStatus reports the matching server
		// available; updateServerImage uses it for the type 6 button.
		boolean bReturnValue = false;
		if( SIPRegistrarStatus.isSIPEnabled() && SIPRegistrarStatus.isMicrosoftLCSAvailable() ) {
			bReturnValue = true;
		} 
		return bReturnValue;
	}

	/**
	 * Carries the panel and index into the thread created by showInfoThread.
	 */
	public class ShowInfoData {
		
		DirectoryForMultiSite m_panel;
		int m_index;
		
		public ShowInfoData(DirectoryForMultiSite panel, int iIndex) {
			m_panel = panel;
			m_index = iIndex;
		}
		
	}
	
	/**
	 * Custom tab button class.
	 */
	public static class TabButton extends PButton {
		
		/**
		 * Panel this button was created for; drawing does not read it.
		 */
		private final DirectoryForMultiSite m_parent;
		
		/**
		 * Creates a tab button.
		 * 
		 * @param parent parent class
		 */
		public TabButton(DirectoryForMultiSite parent) {
			m_parent = parent;
		}
		
		/**
		 * Basically the same as drawTextCenter except that it bumps the top 
		 * of the text up a bit
		 */
		public void drawTextCenter(Graphics g) {
			// Centers a text band of the text height plus 6 vertically: on a 40-high button with
			// 20-high text the band is 26 high and starts at y 7.
			Dimension cim = this.getSize();
			
			// Draw the center image.
			drawImageCenter(g, getCurrentImage(), this);
	           
			// Draw text.
	        if (m_text != null) {
	        	
	        	// figure out how much vertical room we have for the text. We need to do this 
	    		// to drawText correctly and place the text at a good location without 
	    		// truncating text
	    		int textHeight = getTextHeight(g.getFont(), m_text);
	    		textHeight += 6; // need to account for shadowing
	            // The band spans the full width so the justification setting places the text
	            // horizontally.
	            Rectangle rect = new Rectangle(0, (cim.height / 2) - (textHeight / 2), cim.width, textHeight);

	            // With drop shadows on, the last drawText argument is the inverse of the focus
	            // state; with them off it is always false.
	            if (m_useDropShadow) {
	                drawText(g, rect, m_text, m_justification, 0, getForeground(), !hasFocus());
	            }
	            else {
	                drawText(g, rect, m_text, m_justification, 0, getForeground(), false);
	            }
	        }

		}
	}	// TabButton
	

	/**
	 * Measures heap use around allocating one Integer: the first pass with i at -1 forces
	 * collection and records used memory, the next pass stores the Integer, and after another
	 * collection the difference from the recorded value is rounded.
	 */
	public void getObjectSize() {
		// Exceptions from forced collection are ignored so measuring never stops the screen.
		try { runGC(); } catch (Exception ex) { }
		usedMemory();
	    Object[] objectArr = new Object[1];
	    long heapSize  = 0L;
	    int arrLength = 1;
	    String[] items = new String[] {"Loopback 1", "Loopback 2"};
	    // i starts at -1 so the baseline is taken on the first pass, before any object is stored.
	    for (int i = -1, count = 0; i < arrLength; i++, count++) {
	      Object object = new Integer(count);
	      if (i >= 0) {
	        objectArr[i] = object;
	      } 
	      else {
	        object = null;
	        try { runGC(); } catch (Exception ex) { }
	        heapSize = usedMemory();
	      }
	    }
	    try { runGC(); } catch (Exception ex) { }
		// Dividing by 1f turns the long difference into a float before rounding.
		Math.round(( usedMemory() - heapSize)/ 1f);    
		for (int i = 0; i < arrLength; i++) {
			objectArr[i] = null;
		}
		objectArr = null;
	}
	
	 /**
	  * Four rounds of _runGC, each repeating until used memory stops falling.
	  */
	 private static void runGC() throws Exception {
	    for (int r = 0; r < 4; ++r) 
		 _runGC();
	  }
	
	  /**
	   * Repeats finalization, collection and a yield while used memory keeps dropping, at most 500
	   * times; the first round always runs because usedMem2 starts at Long.MAX_VALUE.
	   */
	  private static void _runGC() throws Exception {
	    long usedMem1 = usedMemory(), usedMem2 = Long.MAX_VALUE;
	    int i = 0;
	    for (; (usedMem1 < usedMem2) && (i < 500); ++i) {
	        RUNTIME.runFinalization();
	        RUNTIME.gc();
	        Thread.currentThread().yield();
	        // The previous reading moves to usedMem2 so the loop stops as soon as a round fails to
	        // lower use.
	        usedMem2 = usedMem1;
	        usedMem1 = usedMemory();
	    }
	  }

	  /**
	   * Used heap is total memory minus free memory at the moment of the call.
	   */
	  private static long usedMemory() {
	    return RUNTIME.totalMemory() - RUNTIME.freeMemory();
	  }
	
}
