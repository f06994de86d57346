package rallavex.screens;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.conference.ErrorHandler;
import rallavex.conference.LocalCDRManager;
import rallavex.conference.LocalCallLogManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.callhistory.CallHistoryList;
import rallavex.screens.networkstatus.BaseStats;
import rallavex.util.DirectoryEntryInfo;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;
import rallavex.util.trace.Trace;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

public final class CallHistory extends ContentPanel 
 implements ActionListener, KeyListener, FocusListener, ItemListener, IMessageListener {
  // first define identified debug levels
  private static final boolean DEBUG_PERFORMANCE          = false;
  
  // declare boolean debug variable to focus run-time messages
  private static final boolean DEBUG_OUTPUT               = false;

  // declare text control/display names
  private static final String ENTRY_LIST                  = "CallHistoryListPanel";
  private static final String LIST_COUNT_LABEL            = "callHistoryCountLabel";
  private static final String TOTAL_TIME_COUNT_LABEL      = "totalTimeCountLabel";

  //
  // general list appearance definitions
  public static final int NO_BORDER_IMAGE = 1;
  /**
   * The list is drawn with no background colour of its own.
   */
  public static final Color NO_BACKGROUND_COLOR = GUIColor.asConstant("null");
  /**
   * Both colours are static but are reset by each constructor call.
   */
  private static Color ms_uNSELECTED_LIST_ENTRY_COLOR = null;
  private static Color ms_sELECTED_LIST_ENTRY_COLOR = null;

  //
  // general list definitions (visible rows / cols)
  //
  public static final int TOTAL_VISIBLE_ROWS = 11;
  public static final int TOTAL_VISIBLE_COLS = 4;

  //
  // list field right margin constants (RMC)
  //
  private static final int SITE_COL_RIGHT_MARGIN = 510;
  /**
   * Right edges of the four columns in the order site, date, time, direction; each must be larger
   * than the one before.
   */
  private static final int DATE_COL_RIGHT_MARGIN = 735;
  private static final int TIME_COL_RIGHT_MARGIN = 910;
  private static final int DIRECTION_COL_RIGHT_MARGIN = 1000;

  //
  // general filter state indicator constants
  public static final int MISSED_ENTRIES_SELECTION = 0;
  /**
   * These codes match the number keys pressed, and the key's value is used as the filter code.
   */
  public static final int ALL_ENTRIES_SELECTION = 1;
  public static final int DIALED_ENTRIES_SELECTION = 2;
  public static final int RECEIVED_ENTRIES_SELECTION = 3;
  public static final int FAILED_ENTRIES_SELECTION = 4;
  public static final int H323_ENTRIES_SELECTION = 5;
  public static final int H320_ENTRIES_SELECTION = 6;
  public static final int FLIP_DATE_TIME_SELECTION = 7;
  public static final int SITE_GROUPING_SELECTION = 8;
  public static final int DIRECTORY_SAVE_SELECTION = 9;

  // create common class variables;
  private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
  private static final StatsHelper STATS_HELP = new StatsHelper();
  
  // define static state variables on selected entry index
  private static int ms_nSelectedIndex = 0;

  // instantiate the screen filter state indicator (none = -1) and flag used for site grouping
  private int m_previousFilter = -1;
  private boolean m_previousSiteGroupingFilter = false;
  
  // instantiate the component variables
  private CallHistoryList m_entryList = null;
  
  // instantiate the list data manager object for formatted & filtered(+formatted) data
  private PVector m_filteredFormattedListData = null;
  private PVector m_unfilteredFormattedListData = null;
  
  // instantiate the list data manager object for raw & filtered(+raw) data
  private PVector m_filteredRawListData = null;
  private PVector m_unfilteredRawListData = null;

  // raw entry at the selected row, kept before the lists are rebuilt
  private String[] m_selectedRawEntry = null;

  // declare the screen filter state indicator and title string
  private int m_iSelectedTab = MISSED_ENTRIES_SELECTION;
  private String m_titleText = null;
  
  // call handler interface used for dialing
  private ICallHandler m_callHandlerInterface = (ICallHandler)InterfaceStore.getInstance().get("ICallHandler"); 

  /**
   * This is the default constructor
   */
  public CallHistory() {
    super();
    ms_uNSELECTED_LIST_ENTRY_COLOR = GUIColor.asConstant("LabelText");
    ms_sELECTED_LIST_ENTRY_COLOR = GUIColor.asConstant("NoVideoBleed");
    
    // return with no exceptions being thrown
    return;
  }

  /**
   * initialize the panel by setting up the data 
   * and component controls as well as the properties
   */
  public void init() {
    // call the super method firsts
    super.init();

    // update the labels only if the list already holds data
    if (m_entryList != null && m_filteredFormattedListData != null && m_filteredFormattedListData.size() > 0) {
      // update dynamic labels
      updateEntryCountLabel();
      updateTotalTimeCountLabel();
    }

    // register for any "ButtonPressed" messages
    MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
    // The remote buttons subscribed here are the ones onButtonPressed handles by function.
    MessageRegistrar.getInstance().subscribeRemote(30, this);
    MessageRegistrar.getInstance().subscribeRemote(7, this);
    MessageRegistrar.getInstance().subscribeRemote(14, this);
    MessageRegistrar.getInstance().subscribeRemote(5, this);
    // Receives the filter menu request posted by the help button in showHelpPopupMessage.
    MessageRegistrar.getInstance().subscribe(MessageConstants.CALLLOG, MessageConstants.CALLLOG_UPDATE, this);

    // return with no exceptions being thrown
    return;
  }

  /**
   * override and clear the components listeners before removal
   */
  public void removeAll() {
    // remove the listeners too
    if (m_entryList != null) {
      // Only the action listener is removed; the item listener stays attached.
      m_entryList.removeActionListener(this);
    }
    super.removeAll();
  }

  /**
   * This method handles retrieval of custom
   * controls from the associated xml file.
   */
  public ICustom getCustomControl(String variableName, Point point) {
    // declare the return value check
    ICustom result = null;

    // get the new call list panel
    if (ENTRY_LIST.equals(variableName)) {
      // declare and instantiate the margin array
      
      int[] iRMC = new int[TOTAL_VISIBLE_COLS];
      
      // assign the right margin constants to the array
      iRMC[0] = SITE_COL_RIGHT_MARGIN;
      iRMC[1] = DATE_COL_RIGHT_MARGIN;
      iRMC[2] = TIME_COL_RIGHT_MARGIN;
      iRMC[3] = DIRECTION_COL_RIGHT_MARGIN;
      
      // create the new call history list
      m_entryList =
        new CallHistoryList(
            TOTAL_VISIBLE_ROWS, 
            TOTAL_VISIBLE_COLS, 
            iRMC, 
            NO_BORDER_IMAGE, 
            NO_BACKGROUND_COLOR, 
            ms_uNSELECTED_LIST_ENTRY_COLOR, 
            ms_sELECTED_LIST_ENTRY_COLOR);
      
      // set the visible and add the required listeners
      if (m_entryList != null) {
        // The list starts hidden and setSelected shows it.
        m_entryList.setVisible(false);
        m_entryList.setCurrentPanel(this);
        m_entryList.addItemListener(this);
        m_entryList.addActionListener(this);
        
        // get the formatted call history data
        try {
          // refresh the call history list
          refreshFormattedCallHistoryData(ALL_ENTRIES_SELECTION);
        }
        catch (Exception e) {
        	// Any failure in the first load shows a placeholder row: the call-log-off text when
        	// logging is off, or "no entries" otherwise.
        	if (LocalCallLogManager.getCallLogOn() != null &&
        			LocalCallLogManager.getCallLogOn().equalsIgnoreCase("false")) {
        		
        		m_filteredFormattedListData = new PVector();
        		String formattedString = getCallLogOffMessage();
        		m_filteredFormattedListData.addElement(formattedString);
        		m_entryList.setList(m_filteredFormattedListData);
        	}
            else {
                // instantiate the formatted data manager
                m_filteredFormattedListData = new PVector();
              
                // add default text to the list
                String strTNAList = getCallHistoryErrorMessage();
                m_filteredFormattedListData.addElement(strTNAList);
              
                // assign the vector to the "data" vector
                m_entryList.setList(m_filteredFormattedListData);
            }
        }
        // assign the return value
        result = new CustomAdapter(m_entryList);
      }
    }
    // assign a null return value to result
    else {
      result = null;
    }
    // return the custom control
    return result;
  }

  /**
   * force an update on the call history list main data & start call log buttons
   * 
   * @param int - specific list entry filter code
   */
  private void refreshFormattedCallHistoryData(int iFilterCode) {
	  // if the previous filter is the same as the current filter
	  // then there's no reason to repost the same data. beep the user and return
	  // fall through and refresh on site group changes
	  if (iFilterCode == m_previousFilter) {
		  if (!m_previousSiteGroupingFilter) {
			  NativeAccess.playUserAlertTone();
			  return;
		  }
	  }
	  
	  // keep the raw entry at the selected row before the lists are cleared
	  m_selectedRawEntry = getSelectedRawEntry();
	  
	  // clear out the raw unfiltered list data manager object if not already null
	  if (m_unfilteredRawListData == null) {
		  m_unfilteredRawListData = new PVector();
	  }
	  else {
		  m_unfilteredRawListData.removeAllElements();
	  }
	  
	  // clear out the formatted unfiltered list data manager object if not already null
	  if (m_unfilteredFormattedListData == null) {
		  m_unfilteredFormattedListData = new PVector();
	  }
	  else {
		  m_unfilteredFormattedListData.removeAllElements();
	  }
	  
	  // clear out the raw filtered list data manager object if not already null
	  if (m_filteredRawListData == null) {
		  m_filteredRawListData = new PVector();
	  }
	  else {
		  m_filteredRawListData.removeAllElements();
	  }
	  
	  // clear out the formatted filtered list data manager object if not already null
	  if (m_filteredFormattedListData == null) {
		  m_filteredFormattedListData = new PVector();
	  }
	  else {
		  m_filteredFormattedListData.removeAllElements();
	  }
	  
	  // get the raw call history data (all entries)
	  m_unfilteredRawListData = LocalCDRManager.getInstance().getRawCallHistoryData();
	  
	  // get the formatted call history data (all entries)
	  m_unfilteredFormattedListData = LocalCDRManager.getInstance().getFormattedCallHistoryData();
	  
	  // apply the specific filter - call a custom method for each filter selection
	  switch (iFilterCode) {
	  case ALL_ENTRIES_SELECTION:
		  // get all the entries - unfiiltered!
		  getAllEntries();
		  
		  // set the tracking variable after assignment
		  m_previousFilter = iFilterCode;
		  m_previousSiteGroupingFilter = false;
		  break;
	  case DIALED_ENTRIES_SELECTION:
	  case RECEIVED_ENTRIES_SELECTION:
	  case FAILED_ENTRIES_SELECTION:
	  case H323_ENTRIES_SELECTION:
	  case H320_ENTRIES_SELECTION:
		  // get all the entries that match each filter pattern
		  getFilteredEntries(iFilterCode);
		  
		  // set the tracking variable after assignment
		  m_previousFilter = iFilterCode;
		  m_previousSiteGroupingFilter = false;
		  break;
	  // The ISDN code is filtered by connection type above, as in refreshPreviousFilter.
	  case FLIP_DATE_TIME_SELECTION:
		  // flip the date/time entries
		  flipDateTimeEntries();
		  
		  // set the tracking variable after assignment
		  m_previousFilter = iFilterCode;
		  m_previousSiteGroupingFilter = false;
		  break;
	  case SITE_GROUPING_SELECTION:
		  // group entries by currently selected site name
		  groupBySelectedSiteName();
		  // set the tracking variable due to changes
		  m_previousSiteGroupingFilter = true;
		  break;
	  case DIRECTORY_SAVE_SELECTION:
		  // save currently selected entry to the directory
		  saveSelectedEntryToDirectory();
		  // set the tracking variable after assignment
		  m_previousSiteGroupingFilter = false;
		  break;
	  default:
		  // same as all entries filter
		  getAllEntries();
		  // set the tracking variable after assignment
		  m_previousFilter = iFilterCode;
		  m_previousSiteGroupingFilter = false;
		  break;
	  }
	  
	  // refresh the list and the title bar after setting the "m_titleText" variable
	  refreshList();
	  refreshTitleBar();
  }

  /**
   * force an update on the title bar text
   */
  private void refreshTitleBar() {
    // refresh the associated title bar
    WidgetTitle widget = (WidgetTitle) findWidgetVariable("titleBar");
    PTitle titleBar = (PTitle) widget.getComponent();
    titleBar.setText(m_titleText);
    titleBar.repaint();
    return;
  }

  /**
   * force an update on the filtered data
   */
  private void refreshList() {
		// check the call log status of ON/OFF
		if (LocalCallLogManager.getCallLogOn() != null &&
				LocalCallLogManager.getCallLogOn().equalsIgnoreCase("False")) {
		    // instantiate the formatted data manager
		    m_filteredFormattedListData = new PVector();
		  
		    // add default text to the list
		    String strTNAList = getCallLogOffMessage();
		    m_filteredFormattedListData.addElement(strTNAList);
		  
		    // assign the vector to the "data" vector
		    m_entryList.setList(m_filteredFormattedListData);
		}
		else {
		    // check if the list contains data
		    if (m_filteredFormattedListData != null && m_filteredFormattedListData.size() > 0) {
		      // assign the new data to the list construct
		      m_entryList.setList(m_filteredFormattedListData);
		    }
		    // apply default
		    else {
		      // instantiate the formatted data manager
		      m_filteredFormattedListData = new PVector();
		      
		      // add default text to the list
		      String strTNAList = getCallHistoryErrorMessage();
		      m_filteredFormattedListData.addElement(strTNAList);
		      
		      // assign the vector to the "data" vector
		      m_entryList.setList(m_filteredFormattedListData);
		    }
		}
		
	  // finally, reset the list key mapping indicators
	  m_entryList.setSelected(0);
	  // The selection and display index go back to the top after every refresh, so handlers that
	  // read the text index after a refresh see row 0.
	  m_entryList.setCurrentDisplayIndex(0);
	  m_entryList.requestFocus();

	  // return with no exceptions being thrown
	  return;
  }
  
  /**
   * refresh the list based on the previous state indicator
   */
  private void refreshPreviousFilter() {
    switch (m_previousFilter) {
    case DIALED_ENTRIES_SELECTION:
    case RECEIVED_ENTRIES_SELECTION:
    case FAILED_ENTRIES_SELECTION:
    case H323_ENTRIES_SELECTION:
    case H320_ENTRIES_SELECTION:
      // get/display the filtered data
      getFilteredEntries(m_previousFilter);
      break;
    case FLIP_DATE_TIME_SELECTION:
      // get/display flipped data
      flipDateTimeEntries();
      break;
    case ALL_ENTRIES_SELECTION:
    default:
      // get all entries
      getAllEntries();
      break;
    }
    // return with no exception being thrown
    return;
  }
  
  /**
   * returns the raw entry at the selected row, or null for the placeholder row
   */
  private String[] getSelectedRawEntry() {
    if (m_filteredRawListData != null) {
      int iSelectedIndex = m_entryList.getTextIndex();
      if (iSelectedIndex >= 0 && iSelectedIndex < m_filteredRawListData.size()) {
        return (String[]) m_filteredRawListData.elementAt(iSelectedIndex);
      }
    }
    return null;
  }

  /**
   * call to assign all the entry sets for no list filter
   */
  private void getAllEntries() {
    // assign the filtered data vector to the unfiltered...
    m_filteredRawListData = m_unfilteredRawListData;
    m_filteredFormattedListData = m_unfilteredFormattedListData;
    
    // assign the general title bar all entries filter
    m_titleText = getTitleText(ALL_ENTRIES_SELECTION);
  }

  /**
   * call to perform parsing of the filtered entries based on parameter
   * 
   * @param int - specific list filter code
   */
  private void getFilteredEntries(int iFilterCode) {
    // declare the local state check value
    boolean bOKToFilter = false;
    
    // check the specific filter code to avoid constraint problems
    if (iFilterCode >= MISSED_ENTRIES_SELECTION && iFilterCode <= DIRECTORY_SAVE_SELECTION) {
      // okay to perform a screen filter
      bOKToFilter = true;
    }
    
    // if it's ok to filter - then do it
    if (bOKToFilter) {
      // instantiate a few local scoped variables
      String tempCallDirection;
      String tempRemoteCallNumberA;
      String[] tempCallDataArray;
      
      // check that the unfiltered data vector has data to filter
      if (m_unfilteredRawListData != null && m_unfilteredFormattedListData != null) {
        // declare layered list data managers
        PVector unfilteredDataRaw = new PVector(); 
        PVector unfilteredDataFormatted = new PVector();
        
        // assign the filtered data elements
        for (int i = 0; i < m_unfilteredRawListData.size(); i++) {
          tempCallDirection = null;
          tempRemoteCallNumberA = null;

          // get the current call history array list
          tempCallDataArray = (String[]) m_unfilteredRawListData.elementAt(i);
          
          // extract data if and only if the array holds values
          if (tempCallDataArray != null && tempCallDataArray.length >= 39) {
        	  
	        	// Index and key depend only on the filter code, so they are the same on every pass
	        	// of this loop.
	        	int tempFilterIndex = getFilterIndex(iFilterCode);
	        	tempCallDirection = getFilterText(iFilterCode);
	        	
	        	// if valid index then filter the associated filter key
	        	if (tempFilterIndex > -1) {
	                // see if the current selected filter has a key to match
	                if (tempCallDirection != null && tempCallDirection.length() > 0) {
	                  // get the filtered field for the current call history array list
	                  tempRemoteCallNumberA = tempCallDataArray[tempFilterIndex];
	                  
	                  if (iFilterCode == H320_ENTRIES_SELECTION) {
	                	  // The ISDN filter also takes "v35" entries, so serial calls appear under
	                	  // the ISDN view.
	                	  if (tempRemoteCallNumberA != null && (tempRemoteCallNumberA.equalsIgnoreCase(tempCallDirection) ||
	                			  tempRemoteCallNumberA.equalsIgnoreCase("v35"))) {
	                		  // add translated element to the filtered list with the correct filter
	                		  unfilteredDataRaw.addElement(m_unfilteredRawListData.elementAt(i));
	                		  
	                		  // assign the formatted call history data element
	                		  unfilteredDataFormatted.addElement(m_unfilteredFormattedListData.elementAt(i));
	                	  }
	                  }
	                  else if (iFilterCode == H323_ENTRIES_SELECTION) {
	  			    	  	// Dialing-mode flags are read again for every entry, so a config
	  			    	  	// change part way through a refresh can give a mixed result.
	  			    	  	boolean sipEnable = CONFIG_MANAGER.getConfigVarBoolean("sipenable");
	  			    	  	boolean h323Enable = CONFIG_MANAGER.getConfigVarBoolean("iph323enable");
		                  	
		                  	// In mixed mode an entry passes if its connection type is "h323" or
		                  	// "sip"; with SIP only, just "sip" passes; otherwise just "h323".
		                  	if (h323Enable && sipEnable) {
		                  		// mixed mode
			                  	if (tempRemoteCallNumberA != null && tempRemoteCallNumberA.equalsIgnoreCase(tempCallDirection)) {
			                		// add translated element to the filtered list with the correct filter
			                		unfilteredDataRaw.addElement(m_unfilteredRawListData.elementAt(i));
				                		  
			                		// assign the formatted call history data element
			                		unfilteredDataFormatted.addElement(m_unfilteredFormattedListData.elementAt(i));
		                        }
			                  	
			                  	if (tempRemoteCallNumberA != null && tempRemoteCallNumberA.equalsIgnoreCase("sip")) {
			                		// add translated element to the filtered list with the correct filter
			                		unfilteredDataRaw.addElement(m_unfilteredRawListData.elementAt(i));
				                		  
			                		// assign the formatted call history data element
			                		unfilteredDataFormatted.addElement(m_unfilteredFormattedListData.elementAt(i));
		                        }
		                  	}
		                  	else if (!(h323Enable) && sipEnable) {
		                  		// sip only
			                  	if (tempRemoteCallNumberA != null && tempRemoteCallNumberA.equalsIgnoreCase("sip")) {
			                		// add translated element to the filtered list with the correct filter
			                		unfilteredDataRaw.addElement(m_unfilteredRawListData.elementAt(i));
				                		  
			                		// assign the formatted call history data element
			                		unfilteredDataFormatted.addElement(m_unfilteredFormattedListData.elementAt(i));
		                        }
		                  	}
		                  	else {
		                  		// h323 only or neither
			                  	if (tempRemoteCallNumberA != null && tempRemoteCallNumberA.equalsIgnoreCase(tempCallDirection)) {
			                		// add translated element to the filtered list with the correct filter
			                		unfilteredDataRaw.addElement(m_unfilteredRawListData.elementAt(i));
				                		  
			                		// assign the formatted call history data element
			                		unfilteredDataFormatted.addElement(m_unfilteredFormattedListData.elementAt(i));
		                        }
		                  	}
	                  }
	                  else {
		                	  if (tempRemoteCallNumberA != null && tempRemoteCallNumberA.equalsIgnoreCase(tempCallDirection)) {
		                		  // add translated element to the filtered list with the correct filter
		                		  unfilteredDataRaw.addElement(m_unfilteredRawListData.elementAt(i));
			                		  
		                		  // assign the formatted call history data element
		                		  unfilteredDataFormatted.addElement(m_unfilteredFormattedListData.elementAt(i));
		                	  }
	                  }
	                }
	        	}
          }
        }
        // now assign the instantiated vector to the filtered data object
        m_filteredRawListData = unfilteredDataRaw;
        m_filteredFormattedListData = unfilteredDataFormatted;
        
        // finally, set the general title bar text selection label
        m_titleText = getTitleText(iFilterCode);
      }
    }
    // return without exception being thrown
    return;
  }

  private int getFilterIndex(int iFilterCode) {
	  // declare the return value
	  int filterIndex = -1;
	  
	  switch (iFilterCode) {
	  case DIALED_ENTRIES_SELECTION:
	  case RECEIVED_ENTRIES_SELECTION:
		  // always get the direction entry
		  filterIndex = 13;
	      break;
	  case FAILED_ENTRIES_SELECTION:
		  // always get the duration/time entry
		  filterIndex = 5;
	      break;
	  case H323_ENTRIES_SELECTION:
	  case H320_ENTRIES_SELECTION:
		  // always get the connection type entry
		  filterIndex = 10;
	      break;
	  default:
	      break;
	  }
	  
	  // returned the assigned index
	  return filterIndex;
  }
  
  private String getFilterText(int iFilterCode) {
	  // declare the return value
	  String filterText = null;
	  
	  switch (iFilterCode) {
	  case DIALED_ENTRIES_SELECTION:
		  // check the "outgoing" direction entry
		  filterText = "Out";
	      break;
	  case RECEIVED_ENTRIES_SELECTION:
		  // check the "incoming" direction entry
		  filterText = "In";
	      break;
	  case FAILED_ENTRIES_SELECTION:
		  // check for duration/time = 0:00:00 on failed connection
		  filterText = "0:00:00";
	      break;
	  case H323_ENTRIES_SELECTION:
		  // check for the key string used for ip calls
		  filterText = "h323";
	      break;
	  case H320_ENTRIES_SELECTION:
		  // check for the key string used for isdn calls
		  filterText = "h320";
	      break;
	  default:
	      break;
	  }
	  
	  // returned the assigned text
	  return filterText;
  }
  
  /**
   * Filter Titles Defined
   * 
   * @param int - title type code
   * 
   * @return String - the specific title text
   */
  private String getTitleText(int iTitleTypeCode) {
    // declare the return value check
    String sTitleText = null;
    
    String callHistory = LanguageBuilder.translateTag("CALLHISTORY_TITLE");
    callHistory += " ";
    callHistory += "-";
    callHistory += " ";
    
    // apply the client specific entry filter
    switch (iTitleTypeCode) {
    case FLIP_DATE_TIME_SELECTION:
    	sTitleText = callHistory;
		sTitleText += LanguageBuilder.translateTag("RECENTCALLSFILTER_ALL");
    	break;
    case DIALED_ENTRIES_SELECTION:
    	sTitleText = LanguageBuilder.translateTag("RECENTCALLSFILTER_DIALED");
	    break;
    case RECEIVED_ENTRIES_SELECTION:
    	sTitleText = LanguageBuilder.translateTag("RECENTCALLSFILTER_RECEIVED");
        break;
    case FAILED_ENTRIES_SELECTION:
    	sTitleText = LanguageBuilder.translateTag("RECENTCALLSFILTER_FAILED");
        break;
    case H323_ENTRIES_SELECTION:
    	sTitleText = LanguageBuilder.translateTag("IP");
        break;
    case H320_ENTRIES_SELECTION:
    	sTitleText = LanguageBuilder.translateTag("ISDN");
        break;
    case SITE_GROUPING_SELECTION:
    	sTitleText = LanguageBuilder.translateTag("SITE_SUBTITLE");
    	break;
    default:
   		sTitleText = callHistory;
		sTitleText += LanguageBuilder.translateTag("RECENTCALLSFILTER_ALL");
    }
    
    // return the assigned text
    return sTitleText;
  }

  /**
   * reverses the order of the list entries
   */
  private void flipDateTimeEntries() {
    // make sure there's data to work with
    if (m_unfilteredRawListData != null && m_unfilteredFormattedListData != null) {
      // create two list data managers
      PVector flippedDataRaw = new PVector();
      PVector flippedDataFormatted = new PVector();
      // assign the unfiltered data in the reverse order
      for (int i = (m_unfilteredRawListData.size() - 1); i >= 0 ; i--) {
        // add the unfiltered elements to the flipped object reverse
        flippedDataRaw.addElement(m_unfilteredRawListData.elementAt(i));
        flippedDataFormatted.addElement(m_unfilteredFormattedListData.elementAt(i));
      }
      // now assign the instantiated vectors to the filtered data object
      m_filteredRawListData = flippedDataRaw;
      m_filteredFormattedListData = flippedDataFormatted;
      
      // finally, set the general title bar text selection label
      m_titleText = getTitleText(FLIP_DATE_TIME_SELECTION);
    }
    // return without exception being thrown
    return;
  }
  
  /**
   * group all list entries under the current site name selection
   */
  private void groupBySelectedSiteName() {
	  // make sure the unfiltered data collection is not null
	  if (m_unfilteredRawListData != null && m_unfilteredFormattedListData != null) {
		  // call the refresh method prior to assigning...
		  refreshPreviousFilter();
		  
		  // instantiate two local scoped strings - siteName and array list object
		  String siteName = null;
		  String[] siteEntry = null;
		  
		  // instantiate and initialize the selected entry index
		  // NOTE: this is needed because it may have been reset on previous filter updates
		  int nSelectedIndex = -1;
		  nSelectedIndex = m_entryList.getTextIndex();
		  
		  // get the current entry
		  siteEntry = m_selectedRawEntry;
		  
		  // now get the site name only if the array list is non-null
		  if (siteEntry != null && siteEntry.length >= 39) {
			  // get the site name value
			  siteName = siteEntry[7];
			  
			  // now filter against each of the entries
			  if (siteName != null && siteName.length() > 0) {
				  // create list data managers
				  PVector sGroupData = new PVector();
				  PVector sFormattedData = new PVector();
				  
				  // iterate through the complete entry list
				  for (int i = 0; i < m_unfilteredRawListData.size(); i++) {
					  // nullify the site entry prior to assignment
					  siteEntry = null;
					  
					  // get the array entry
					  siteEntry = (String[]) m_unfilteredRawListData.elementAt(i);
					  
					  // check the entry for non null before filtering
					  if (siteEntry != null && siteEntry.length >= 39) {
						  // get the site name element
						  String sName = siteEntry[7];
						  
						  // check if the elements are non-null and have something in them
						  if (sName != null && sName.length() > 0) {
							  // check for a match
							  if (sName.equals(siteName)) {
								  // append raw list data
								  sGroupData.addElement(m_unfilteredRawListData.elementAt(i));
								  
								  // append formatted list data
								  sFormattedData.addElement(m_unfilteredFormattedListData.elementAt(i));
							  }
						  }
					  }
				  }
				  // now test, assign the filtered raw data, and formatted data
				  m_filteredRawListData = sGroupData;
				  m_filteredFormattedListData = sFormattedData;
			  }
		  }
		  
		  // now set the general title bar text selection label
		  m_titleText = getTitleText(SITE_GROUPING_SELECTION);
	  }
	  
	  // return without any exception being thrown
	  return;
  }
  
  /**
   * saves the selected entry to the directory
   */
  private void saveSelectedEntryToDirectory() {
	// make sure the filtered data collection is not null
	  if (m_filteredRawListData != null && m_filteredFormattedListData != null) {
		  // call the refresh method prior to assigning...
		  refreshPreviousFilter();
		  
		  // instantiate array list object and selected entry index
		  int nSelectedIndex = -1;
		  String[] entry = null;
		  
		  // instantiate and initialize the selected entry index
		  // NOTE: this is needed because it may have been reset on previous filter updates
		  nSelectedIndex = m_entryList.getTextIndex();
		  
		  // get the current entry
		  entry = m_selectedRawEntry;
		  
		  // get the current entry as a directory entry object
		  if (entry != null && entry.length >= 39) {
			  // create the parameter data array
			  String[] mParams = {"RecentCallsSave"};
			  // create a valid message object
			  Message msgSaveCHRequest = MessageFactory.getInstance().getMessage(
					  MessageConstants.DIRECTORY, 
					  MessageConstants.DIRECTORY_SAVE_ENTRY, 
					  mParams, 
					  getDirectoryInfoFromEntry(entry));
			  // post the update screen message
			  MessageRegistrar.getInstance().post(msgSaveCHRequest);
		  }
	  }
	  // return without throwing and exception
	  return;
  }

  /**
   * converts a raw call history entry into a directory entry
   * 
   * @param String[] - raw call history entry
   * @return DirectoryEntryInfo
   */
  private DirectoryEntryInfo getDirectoryInfoFromEntry(String[] callHistoryArrayEntry) {
    // declare the return value
    DirectoryEntryInfo directoryData = null;
    
    // check the array list for data...
    if (callHistoryArrayEntry != null && callHistoryArrayEntry.length >= 39) {
      // create the conversion AND return value object used for return and save operation
      directoryData = new DirectoryEntryInfo();
      
      // define a few string buffers
      String sNameBuffer = null;
      String sConnectionTypeBuffer = null;
      String sNumberABuffer = null;
      String sNumberBBuffer = null;
      String sSpeedBuffer = null;

      // assign the supported values to the string buffers
      sNameBuffer = callHistoryArrayEntry[7];
      sConnectionTypeBuffer = callHistoryArrayEntry[10];
      sNumberABuffer = callHistoryArrayEntry[8];
      sNumberBBuffer = callHistoryArrayEntry[9];
      sSpeedBuffer = callHistoryArrayEntry[11];
      
      // strip the speed values of standard display text
      sSpeedBuffer = STATS_HELP.stripTrailingFormatting(sSpeedBuffer, "Kbps");

      // create the name object
      if (sNameBuffer != null && sNameBuffer.length() > 0) {
        if (!sNameBuffer.equals("---")) {
          directoryData.setName(sNameBuffer);
        }
      }
      
      // create the connection type object
      if (!sConnectionTypeBuffer.equals("---")) {
        int nConnectionType = ConnectionType.asConstant(sConnectionTypeBuffer);
        directoryData.setType(nConnectionType);
      }
      
      // If no type was set above, the type keeps whatever default DirectoryEntryInfo has.
      switch (directoryData.getType()) {
      case 2:
      case 3:
      case 109:
        // create the isdn speed object; the "Kbps" suffix is already stripped
        if (sSpeedBuffer != null && sSpeedBuffer.length() > 0 && (!sSpeedBuffer.equals("---"))) {
          directoryData.setISDNSpeed(sSpeedBuffer);
        }
        //
        // number A (master)
        //
        if (sNumberABuffer != null && sNumberABuffer.length() > 0 && (!sNumberABuffer.equals("---"))) {
          directoryData.setISDNNumberA(sNumberABuffer);
        }
        //
        // number B (slave)
        //
        if (sNumberBBuffer != null 
            && sNumberBBuffer.length() > 0 
            && (!sNumberBBuffer.equals("---"))
            && (!sNumberBBuffer.equals(sNumberABuffer))) {
          directoryData.setISDNNumberB(sNumberBBuffer);
        }
        break;
      case 107:
      case 108:
        // create the IP speed object
        if (sSpeedBuffer != null && sSpeedBuffer.length() > 0 && (!sSpeedBuffer.equals("---"))) {
          directoryData.setIPSpeed(sSpeedBuffer);
        }
        //
        // ip number
        //
        if (sNumberABuffer != null && sNumberABuffer.length() > 0 && (!sNumberABuffer.equals("---"))) {
          directoryData.setIPAddress(sNumberABuffer);
        }
        break;
      default:
        // other connection types carry no number or speed
        break;
      }
    } // end of check for non null array entry
    
    // return the directory object to the requestor
    return directoryData;
  }

  /**
   * This method handles dialing of the selected entry in the call
   * list.  It assigns numberA and numberB to the dial string
   * 
   * @param Message - message containing the selected data
   */
  private void dialCallHistoryItem(Message msgIn) {
    int nIndex = 0;
    
    // make sure we have a valid message with only one paramater
    if (msgIn != null && msgIn.parameterCount() == 1) {
      // get the paramater from the message
      String sSelectedIndex = msgIn.parameterAt(0);
      // make sure the parameter is not null
      if (sSelectedIndex != null) {
        // get the specific call history entry
        nIndex = Integer.parseInt(sSelectedIndex);
        // get the raw data for the selected index
        String[] sCallHistoryDataEntry = (String[]) m_filteredRawListData.elementAt(nIndex);
        // add the call type, speed, and numbers
        if (sCallHistoryDataEntry != null && sCallHistoryDataEntry.length >= 39) {
          String sCallerName = sCallHistoryDataEntry[7];
          String sNumberA = null;
          String sNumberB = null;

          sNumberA = sCallHistoryDataEntry[8];
          sNumberB = sCallHistoryDataEntry[9];
          
          String sCallSpeed = sCallHistoryDataEntry[11];
          String sCallType = sCallHistoryDataEntry[10];
          
          // check call speed not null nor unknown
          if (sCallSpeed == null || sCallSpeed.equalsIgnoreCase("---")) {
            sCallSpeed = "Auto";
          }
          
          // only dial if numberA, speed and call type are valid
          if ( ( !sNumberA.equals("COD")                   ) &&
              ( !sNumberA.equalsIgnoreCase("---")    ) &&
              ( sCallSpeed != null && (!sCallSpeed.equalsIgnoreCase(("---")))  ) &&
              ( sCallType != null && (!sCallType.equalsIgnoreCase(("---")))  ) ) {
            // strip trailing kbps when dialing
            final int KBPS_LENGTH = "Kbps".length();
            // Only an exact "Kbps" suffix is removed; other casing is left as it is.
            if (sCallSpeed.endsWith("Kbps")) {
              sCallSpeed = sCallSpeed.substring(0, sCallSpeed.length() - KBPS_LENGTH);
            }
            
            Trace.traceInfo(this, "#### dialCallHistoryItem() : tempCallType = " + sCallType);
            
            // remap "h320 / h323" to the call type names used by the dial engine
            if (sCallType.endsWith("323")) {
              sCallType = "h323";
            }
            else if (sCallType.endsWith("320")) {
            	sCallType = "isdn";
            }
            else if (sCallType.equals("serial")) {
            	sCallType = "v35";
            }
            
            if (sNumberA != null && sNumberA.length() > 0) {
              // create the dial data vector
              PVector data = new PVector(2);
              String sNumberAUnquoted = removeQuote(sNumberA);  // remove quotes
              data.add(sNumberAUnquoted);
              // check for numberb
              if (sNumberB != null && sNumberAUnquoted.length() > 0) {
            	  data.add(removeQuote(sNumberB));
              }
              // create callhandler interface if not already created
              if (m_callHandlerInterface == null) {
                // create the interface connector to the call handler
                InterfaceStore interfaceStore = InterfaceStore.getInstance();
                m_callHandlerInterface = (ICallHandler) interfaceStore.get("ICallHandler");
              }
              // make the voice call type call if directed
              if (sCallType.equalsIgnoreCase("voice")) {
                // make the audio call
                m_callHandlerInterface.sendDialInfo(   0,
                                                       6, 
                                                       sCallSpeed, 
                                                       105, 
                                                       6, 
                                                       data, 
                                                       null,
                										null);
              }
              else {
                
            	m_callHandlerInterface.sendDialInfo(  0,
                                                     6, 
                                                     sCallSpeed, 
                                                     106, 
                                                     CallType.asConstant(sCallType), 
                                                     data, 
                                                     null,
                                                     null);
              }
            } // end of check for validity of call number A
          } // end of check for dialable values
        } // end of check for non-null value of call history data entry
      } // end of check for non-null paramter at selected index
    } // end of check for non-null, valid message of one paramater
    // return with no exceptions being thrown
    return;
  }

  /**
   * update method for message receipt
   * 
   * @param Message - message to be interpreted
   */
  public void update(Message message) {
    // make sure the message isn't null
    if (null != message) {
      // handle possible identifier values
      switch (message.getIdentifier()) {
      case MessageConstants.REMOTEBUTTON_PRESS:
        // handle the specific button press
        onButtonPressed(message);
        break;
      case MessageConstants.CALLLOG_UPDATE:
        // check the specific content of selection message...
        onFilterMenuRequest(message);
        break;
      default:
        // do nothing for any other selection events
      }
    }
    
    // return without any exceptions being thrown
    return;
  }

  /**
   * shows the list and restores the current display selection
   * 
   * @param int
   */
  public boolean setSelected(int nSelectedEntryIndex) {
    // show the list and its scroll arrows
    m_entryList.displayArrows();
    m_entryList.setVisible(true);
    // With an empty or missing list the base class decides the selection.
    if (m_entryList != null && m_filteredFormattedListData != null && m_filteredFormattedListData.size() > 0) {
      // check the current index for the given list
      if (m_entryList.getCurrentDisplayIndex() >= 0) {
        // Locking the screen around the reselect and repaint draws them as one update.
        lockScreen(true);
        m_entryList.setSelected(m_entryList.getCurrentDisplayIndex());
        m_entryList.getDataPanel().repaint();
        lockScreen(false);
      }
      return true;
    }
    return super.setSelected(nSelectedEntryIndex);
  }

  /**
   * method to set state variables for preserving entry focus
   * 
   * @param int
   */
  public void setSelectedEntryIndex(int nSelectedEntryIndex) {
    // assign the new static entry state var
    ms_nSelectedIndex = nSelectedEntryIndex;
  }
  
  /**
   * updates the count labels per list selection
   */
  private void updateEntryCountLabel() {
    // declare and initialize the string defaults for the displayed list
    String sListIndex = null;
    String sListCount = null;
    String sListCountText = null;
    
    // assign the entry position within the given list
    if (m_entryList != null) {
      // get the raw row date for "1-based" value
      sListIndex = Integer.toString(m_entryList.getTextIndex() + 1);
    
      // make sure the filtered list has valid dynamic data
      if (m_filteredFormattedListData != null && m_filteredFormattedListData.size() > 0) {
        // assume list length by determining current tab
        sListCount = Integer.toString(m_filteredFormattedListData.size());
      }
      else {
        sListCount = "0";
      }
    }
    else {
      sListIndex = "0";
      sListCount = "0";
    }
    // assign the list count text
    // Korean displays the count before the index
    if (!ConfigurationManager.getInstance().getConfigVar("language").equalsIgnoreCase("korean")) {
      sListCountText = sListIndex + " " + LanguageBuilder.translateTag("OF_STR") + " " + sListCount;
    }
    else {
	  sListCountText = sListCount + " " + LanguageBuilder.translateTag("OF_STR") + " " + sListIndex;
    }
    // assign the count string to the specified label
    WidgetLabel widget = (WidgetLabel) findWidgetVariable(LIST_COUNT_LABEL);
    BaseStats.updateStatusText(widget, sListCountText, "---");
    
    // return without exception
    return;
  }
  /**
   * updates the total time status label
   *
   */
  private void updateTotalTimeCountLabel() {
    // create and initialize the return value check
    String sTotalTimeCount = "0:00:00";
    // make sure we have data to work with
    if (m_entryList != null && m_filteredRawListData != null && m_filteredRawListData.size() > 0) {
      // create vector for the call history durations only
      PVector sCallDurations = new PVector();
      // extract the duration parameter from the call history entry
      for (int i = 0; i < m_filteredRawListData.size(); i++) {
        // get the current entry
        String[] sCallEntry = (String[]) m_filteredRawListData.elementAt(i);
        // now get the duration only if the array list is non-null
        if (sCallEntry != null && sCallEntry.length >= 39) {
          // assign the value check to the element
          String sDuration = sCallEntry[5];
          // finally, add time string if element is non-null and greater than 0 length
          if (sDuration != null && sDuration.length() > 0) {
            // add the new duration entry to the total call duration list
            sCallDurations.addElement(sDuration);
          }
        }
      }
      // assign the return value check to the returned
      sTotalTimeCount = LocalCDRManager.getTotalTime(sCallDurations);
    }
    // assign the current time to the time count label
    WidgetLabel widget = (WidgetLabel) findWidgetVariable(TOTAL_TIME_COUNT_LABEL);
    BaseStats.updateStatusText(widget, sTotalTimeCount, "0:00:00");
  }
  
  /**
   * determines if the entry of a disabled connection type is trying to be dialed.
   * If not allowed to dial a call history entry, then will display a popup message instead
   */
  private void handleEntrySelection() {
    // initialize outgoing vars
    int iSelectedConnectionTypeForDialing = -1;
    String connectionTypeDialing = null;
    
    // get selected entry values
    int iSelectedIndex = m_entryList.getTextIndex();
    // The return value is not used.
    m_entryList.getText();
    
    // the placeholder row has no raw entry behind it
    if (m_filteredRawListData == null || iSelectedIndex >= m_filteredRawListData.size()) {
      return;
    }
    
    // get call history entry array list with the specified index
    String[] tempCallDataArray = (String[]) m_filteredRawListData.elementAt(iSelectedIndex);
    
    // get the connection type for the current call history array entry - skip if null
    if (tempCallDataArray != null && tempCallDataArray.length >= 39) {
      // Column 10 gives the connection type that ErrorHandler checks; if the row is short, -1 is
      // passed instead.
      connectionTypeDialing = tempCallDataArray[10];
      // make sure connection type for the current call history array list is != null
      iSelectedConnectionTypeForDialing = ConnectionType.asConstant(connectionTypeDialing);
    }
    
    Trace.traceInfo(this, "handleEntrySelection() : calling allowedtoaddconnection() connectionType = " + connectionTypeDialing);
    
    // call the error handler to see if the defined connection type is eligible to dial
    if (ErrorHandler.getInstance().allowedToAddConnection(iSelectedConnectionTypeForDialing)) {
      // dial the currently selected entry
      int selectedIndex = m_entryList.getTextIndex();
      m_entryList.getText();
      
      // construct the call history selected message
      Message aMessage = MessageFactory.getInstance().getMessage(
                                                                 MessageConstants.VARIABLE,
                                                                 MessageConstants.VARIABLE_UPDATE,
                                                                 Integer.toString(selectedIndex));
      // dial the selected call history index....
      dialCallHistoryItem(aMessage);
    }
    else {
      // detect k80 hardware type
      if (SystemType.isK80()) {
        // translate tag message string
        String nonKeyMessage = LanguageBuilder.translateTag("MPNOKEY_HH");

        // show the member message; return immediately
        String[] messagePopupParams = {"showpopup", nonKeyMessage};

        // show the pop-up menu message - works as modal dialog
        PopupScreenData data = new PopupScreenData();
        data.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
        // The K80 popup closes after 5000 ms, or 5 seconds.
        data.setTimeout(PopupScreenData.DEFAULT_TIMEOUT);

        Message message = MessageFactory.getInstance().getMessage(
      		  MessageConstants.SCREEN, 
      		  MessageConstants.SCREEN_REQUEST, 
      		  messagePopupParams);
        message.setPayload(data);
        
        // post blocking update request to display the pop-up message
        MessageRegistrar.getInstance().post(message);
      }
      else {
    	// show the pop-up menu message - works as modal dialog
        Message message = MessageFactory.getInstance().getMessage(
        		  MessageConstants.SCREEN, 
        		  MessageConstants.SCREEN_REQUEST, 
        		  "connectionchoice");
        MessageRegistrar.getInstance().post(message);
      }

    }
  }
  
  /**
   * Strip quote from a string. This is used in conjunction with dialing a call
   * History item.
   * 
   * @param sNumber
   * @return the string without the surrounding quotes
   */
  private String removeQuote(String sNumber) {
     // strip quotes if needed
     if (sNumber != null && sNumber.length() > 1) {
        // Quotes are stripped only when they are at both ends, e.g. "\"1234\"" becomes "1234"; a
        // lone quote stays.
        if ( sNumber.charAt(0) == '"' && sNumber.charAt(sNumber.length() - 1) == '"') {
           sNumber = sNumber.substring(1, sNumber.length() - 1);
        }
     }

     return sNumber;
  }

  /**
   * get the most recently selected entry's details using the selection message
   */
  private void handleEntryHelpSelection() {
    // declare the string array used to construct the popup message
    PVector sPopupMessage = null;
    // get the most recent index only if the list has valid data - otherwise load static data
    int iSelectedIndex = m_entryList.getTextIndex();
    // get the tokenized string array list - skip if null
    String[] tempCallDataArray = getSelectedRawEntry();
    
    // move the static elements for each popup entry to the string array
    String NAMEC = LanguageBuilder.translateTag("NAMEC");
    String NUMBERC = LanguageBuilder.translateTag("NUMBERC");
    String CALLTYPE = LanguageBuilder.translateTag("CALLTYPE");
    String CALL_SPEED = LanguageBuilder.translateTag("CALL_SPEED");
    String TIME = LanguageBuilder.translateTag("TIME");
    String H320 = LanguageBuilder.translateTag("H320");

    // populate the various fields with null values
    String name = null;
    String rawNumberA = null;
    String rawNumberB = null;
    String callType = null;
    String speed = null;
    String time = null;
    
    // get the attributes for each field prior to constructing the popup string
    if (tempCallDataArray != null && tempCallDataArray.length >= 39) {
      name = tempCallDataArray[7];
      rawNumberA = tempCallDataArray[8];
      rawNumberB = tempCallDataArray[9];
      callType = tempCallDataArray[10];
      speed = tempCallDataArray[11];
      time = tempCallDataArray[5];
      
      // filter quotes out of the extracted entries
      String numberA = removeQuote(rawNumberA);
      String numberB = removeQuote(rawNumberB);

      // create the popup string
      sPopupMessage = new PVector();

      sPopupMessage.add(NAMEC + " " + name);
      sPopupMessage.add(NUMBERC + " " + numberA);
      // Both branches add number B; the h320 with a "2x" speed branch differs only in showing the
      // fixed H320 label instead of the converted call type text.
      if (callType.equalsIgnoreCase("h320") && speed.startsWith("2x")) {
        sPopupMessage.add(NUMBERC + " " + numberB);
        sPopupMessage.add(CALLTYPE + " " + H320);
      }
      else {
        sPopupMessage.add(NUMBERC + " " + numberB);
        sPopupMessage.add(CALLTYPE + " " + CallType.asDisplayText(CallType.asConstant(callType)));
      }
      sPopupMessage.add(CALL_SPEED + " " + speed);
      // filter values for the call time
      if (time.equals("0:00:00")) {
        sPopupMessage.add(TIME + " " + LanguageBuilder.translateTag("CALL_FAILED"));
      }
      else {
        sPopupMessage.add(TIME + " " + time);
      }
    }
    else {
      // create the popup string - called from no data date path
      sPopupMessage = new PVector();
      // add data
      sPopupMessage.add(NAMEC + " " + "---");
      sPopupMessage.add(NUMBERC +  " " + "---");
      sPopupMessage.add(CALLTYPE + " " + "---");
      sPopupMessage.add(CALL_SPEED + " " + "---");
      sPopupMessage.add(TIME + " " + "---");
    }
    
    // show the callhistory popup
    showPopupMessage(sPopupMessage);
    
    // return with no exception being thrown
    return;
  }
  
  // //////////////////////////////////////////////////////////////////////////
  //
  // IMPORTANT NOTE:
  //
  // THE METHODS INSIDE THIS MESSAGE BLOB IS RELATED TO ENTRY SELECTION VIA
  // BUTTONS OR MESSAGES FROM THE MESSAGE FACTORY
  //
  // //////////////////////////////////////////////////////////////////////////

  /**
   * method used for selection by number key, check for validity. Note:
   * selection is only allowed for valid index.
   * 
   * @param ButtonPressed -
   *          contains navigation codes from keypress or remote selection
   */
  private void handleASCIISelection(ButtonPressed bp) {
    int nButtonPressed = -1;

    // get the numeric code from the button press or message parameter in A,
    try {
      nButtonPressed = bp.getButtonNumeric();
    }
    catch (Exception e) {
      try {
        nButtonPressed = bp.getButtonASCII();
      }
      catch (Exception ex) {
        nButtonPressed = -1;
      }
    }
    
    // check for valid value of selection index: default = -1;
    if (((nButtonPressed >= 0) && (nButtonPressed <= 9))) {
      // Key 0 passes the range test but has no case, so missed entries cannot be chosen from the
      // keypad.
      switch (nButtonPressed) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        // apply the filter selected by the number key
        refreshFormattedCallHistoryData(nButtonPressed);
        break;
      default:
        break;
      }
    } // end of check for non-negative selection index (not default)
    
    // return without exception
    return;
  }

  /**
   * handles the AUTO button by placing the selected entry's numbers for dialing
   */
  private void handleAutoButtonSelection() {
    // declare the number A and number B variables
    String numberA = null;
    String numberB = null;
    
    // get the selected index only if the list has valid data - otherwise load static data
    int iSelectedIndex = m_entryList.getTextIndex();
    
    // get the tokenized string array list
    String[] tempCallDataArray = getSelectedRawEntry();
    
    // get the numberA value for the current selected index list entry
    if (tempCallDataArray != null && tempCallDataArray.length >= 39) {
      // initialize the local state values
      numberA = tempCallDataArray[8];
      numberB = tempCallDataArray[9];
      // put the number A member on the system configuration for dialing
      if (numberA != null && (numberA.length() > 0)&&!numberA.equals("---")) {
        // place the number A on the system config table for dialing via callHandler & dial delegate
        CONFIG_MANAGER.setConfigVar("dialnumber", numberA, true);
        // place the number B on the system config table for dialing via callHandler & dial delegate
        if (numberB != null && (numberB.length() > 0)&&!numberB.equals("---")) {
          // place the number B on the system config table for dialing via callHandler & dial delegate
          CONFIG_MANAGER.setConfigVar("dialnumber1", numberB, true);
        }
        // dial the selected entry
        Message msgUserDialAuto = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "makeacall");
        MessageRegistrar.getInstance().post(msgUserDialAuto);
      }
    }
  }
  
  /**
   * displays information contained in the string array passed in as a parameter
   * 
   * @param sContent
   */
  private void showPopupMessage(PVector sContent) {
    // make sure the parameter is non-null and greater than 0
    if (sContent != null && sContent.size() > 0) {
      // make sure the parameter is a single element
      if (sContent.size() == 1) {
        // get the only element, assign to string
    	String singleMessage = (String) sContent.elementAt(0);
        
        // construct the proper parameter list for the popup
        String[] messagePopupParams = {"showpopup", singleMessage};

        // show the pop-up menu message - works as modal dialog
        PopupScreenData data = new PopupScreenData();
        data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
        data.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
        
        Message message = MessageFactory.getInstance().getMessage(
      		  MessageConstants.SCREEN, 
      		  MessageConstants.SCREEN_REQUEST, 
      		  messagePopupParams);
        message.setPayload(data);
        
        // post blocking update request to display the pop-up message
        MessageRegistrar.getInstance().post(message);
      }
      else {
        // multi-entry string array list, call the help pop-up call.
        showHelpPopupMessage(sContent);
      }
    }
    else {
      // create a default table with null data
      PPanel table = new PPanel();
      table.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
      table.setLayout(new GridLayout(1,1));
      table.add(new PLabel("---"));
      
      String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
      PopupFrame.getInstance().showMessageBox(table, buttons, null, PopupFrame.getInstance().getDefaultTimeout());
    }
    
    // return without any exception being thrown
    return;
  }
  
  /************************************************************************************
   * a variant of showpopupmessage which adds a help button
   ***********************************************************************************/
  private void showHelpPopupMessage(PVector sContent) {
    if (sContent != null && sContent.size() > 1) {
      // construct the proper parameter list for the popup
      PPanel table = new PPanel();
      table.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
      table.setLayout(new GridLayout(sContent.size(),1));
      for (int i = 0; i < sContent.size(); i++) {
    	  String tempLine = (String) sContent.get(i);
        // Each line is trimmed and gets its own row in a one-column grid.
        PLabel label = new PLabel(tempLine.trim());
        label.setForeground(GUIColor.asConstant("LabelText"));
        table.add(label);
      }

      // show the pop-up menu message - works as modal dialog
      String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT"), LanguageBuilder.translateTag("HELP_STR")};
      
      // the help button posts a request to show the filter menu
      Message[] selectionMessages = new Message[2];
      // A null entry means OK only closes the popup; the help button posts the filter menu request
      // handled by onFilterMenuRequest.
      selectionMessages[0] = null;
      selectionMessages[1] = 
        MessageFactory.getInstance().getMessage(
            MessageConstants.CALLLOG, 
            MessageConstants.CALLLOG_UPDATE, 
            "FilterMenuRequest");

      PopupFrame.getInstance().showMessageBox(table, buttons, selectionMessages, PopupFrame.getInstance().getDefaultTimeout());
    }
    
    // return without any exception being thrown
    return;
  }
  
  /**
   * show the filter popup menu message
   */
  private void showFilterMenuPopupMessage() {
    // declare the string array used to construct the popup message
    PVector sPopupMessages = new PVector();
    
    // move the static elements for each popup entry to the string array
    if (SystemType.isK80()) {
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_ALL"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_IP"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_DIALED"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_DATETIME_HH"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_RECEIVED"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_SITEGROUP"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_FAILED"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_SAVE"));
    }
    else {
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_ALL"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_ISDN"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_DIALED"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_DATETIME"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_RECEIVED"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_SITEGROUP"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_FAILED"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_SAVE"));
      sPopupMessages.add(LanguageBuilder.translateTag("RECENTCALLS_IP"));
    } 
    
    {
      // construct the proper parameter list for the popup
      PPanel table = new PPanel();
      table.setFont(GUIFont.getFont(GUIFont.getBaselineSize() - 2));
      // The 5x2 grid holds the nine labels for non-K80 systems and the eight for K80; GridLayout
      // can add columns if there are more.
      table.setLayout(new GridLayout(5, 2));
      for (int i = 0; i < sPopupMessages.size(); i++) {
    	  String tempLine = (String) sPopupMessages.get(i);
        
        PLabel label = new PLabel(tempLine.trim());
        label.setForeground(GUIColor.asConstant("LabelText"));
        table.add(label);
      }

      // show the pop-up menu message - works as modal dialog
      String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
      // The filter menu stays up twice as long as the default timeout.
      PopupFrame.getInstance().showMessageBox(table, buttons, null, PopupFrame.getInstance().getDefaultTimeout() * 2);
    }
    // return without any exception being thrown
    return;
  }
  
  ///////////////////////////////////////////////////////////////////////////
  //
  // end of button handling methods within this message blob
  //
  ///////////////////////////////////////////////////////////////////////////
  
  /**
   * This method handles selection and changing of select via buttons 
   * and remote control keys
   * 
   * @param Message - message indicating user key or remote selection to be processed
   */
  private void onButtonPressed(Message msgIn) {
	  // get the payload object
	  ButtonPressed bp = (ButtonPressed) msgIn.getPayload();

	  // process if and only if a valid button is being passed
	  if (bp != null && bp.isValid()) {
		// lock the screen to avoid painting issues
		lockScreen(true);

		// do something per button id type
		switch (bp.getButtonFunction()) {
		  case 43:
			  // apply the filter selected by the number key
			  handleASCIISelection(bp);
			  break;
		  case 5:
			  // calls the method when invoked from the auto button...
			  handleAutoButtonSelection();
			  break;
		  case 7:
		  case 30:
			  // handle selection of the entry
			  handleEntrySelection();
			  break;
		  case 14:
			  // handle selection of the help for the entry
			  handleEntryHelpSelection();
			  break;
		  default:
			  // just ignore the button press
			  break;
		  }
		// unlock the screen to end the update
		lockScreen(false);
	  }
	  
	  // return without further processing
	  return;
  }
  
  /**
   * handle the specific filter displayed menu message
   * 
   * @param Message
   * 
   */
  private void onFilterMenuRequest(Message msgIn) {
    // assign the string value of the first and then only parameter element
	  String filterMenuType = msgIn.parameterAt(0);
    
    // make sure the filterMenuType isn't null
    if (filterMenuType != null && filterMenuType.equals("FilterMenuRequest")) {
      // display the filter menu entries as a popup message
      showFilterMenuPopupMessage();
    }
  }
  
  /**
   * get the languageTag by referencing the language utility object
   * 
   * @param String - the member tag for an entry from the localization map
   */
  public String getLanguageTag(String LanguageTagID) {
    // delegate the actual call to the top level accessor
	  String translatedString = null;
    translatedString = LanguageBuilder.translateTag(LanguageTagID);
    
    // return the language string with no exception being thrown
    return translatedString;
  }
  
  /**
   * handle the get method for the error message tag ID
   * 
   * @return String
   */
  public String getCallHistoryErrorMessage() {
    // create a local string object
    StringBuffer buffer = new StringBuffer();
    
    // assign the formatted string
    buffer.append("\"");
    buffer.append(LanguageBuilder.translateTag("NO_ENTRIES_AVAILABLE"));
    buffer.append("\"");
    buffer.append(" ");
    buffer.append("--- ");
    buffer.append("--- ");
    buffer.append("---");
    
    // Gives the quoted translated text followed by " --- --- ---", which fills all four list
    // columns.
    return buffer.toString().trim();
  }
  
  /**
   * handle the get method for the call log off message tag ID
   * 
   * @return String
   */
  public String getCallLogOffMessage() {
    // create a local string object
    StringBuffer buffer = new StringBuffer();
    
    // assign the formatted string
    buffer.append("--- ");
    buffer.append("--- ");
    buffer.append("--- ");
    buffer.append("---");
    
    // Gives "--- --- --- ---", one placeholder for each of the four columns.
    return buffer.toString().trim();
  }
  
  /***************************************************************************
   * Handling list selection events
   * 
   * @see java.awt.event.ItemListener
   **************************************************************************/
  public void itemStateChanged(ItemEvent evt) {
    // check for selection changes of list items
    if (evt != null && evt.getStateChange() == ItemEvent.SELECTED) {
      updateEntryCountLabel();
    }
    
    // return without exception
    return;
  }
  
  /***************************************************************************
   * Handling list selection events: keypressed
   * 
   * @see java.awt.event.KeyListener
   **************************************************************************/
  public void keyPressed(KeyEvent e) {
  }

  /***************************************************************************
   * Handling list selection events: keytyped
   * 
   * @see java.awt.event.KeyListener
   **************************************************************************/
  public void keyTyped(KeyEvent e) {
    // return without exception
    return;
  }


  /***************************************************************************
   * Handling list selection events: keyreleased
   * 
   * @see java.awt.event.KeyListener
   **************************************************************************/
  public void keyReleased(KeyEvent e) {
    // return without exception
    return;
  }

  /***************************************************************************
   * Handling list action events: dials the selected entry
   * 
   * @see java.awt.event.ActionListener
   **************************************************************************/
  public void actionPerformed(ActionEvent event) {
	// handle the selected option menu call
	handleEntrySelection();
	
	// return without any further processing
	return;
  }
}
