/*
 * Runs the multisite site screen. It lists the sites held in the shared SiteInfoList singleton,
 * lets the user add a site by switching to the multisite directory screen, deletes the selected
 * site, and pops up either help text or the selected site's details. The layout creates the list
 * box through getCustomControl; init then resolves the other widgets by variable name, wires the
 * add and delete buttons, sets arrow-key navigation and selects a row. An entry stored through the
 * static setSelectedEntry stays pending until the next init adds it to the list. The static
 * isSiteExist and matchNumber check whether an entry is already stored by comparing name, type,
 * server address, unique id or a normalized number. The screen receives variable-update messages
 * from init until removeAll, saves the list through SiteInfoList.update whenever a screen change
 * is requested, and its nested SiteListBox paints rows with highlighting and scroll arrows.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PListBoxForTransparentBG;
import rallavex.control.PPanel;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.SiteInfoList;
import rallavex.directory.local.LocalDirectoryEntry;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.directory.DirectoryForMultiSite;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * MultiSite Site screen
 */
public class Sites extends ContentPanel implements FocusListener, IMessageListener
{
    /**
     * Widget variable names the screen looks up with findWidgetVariable; SITE_LIST is instead
     * matched in getCustomControl, where the layout asks for a custom control by that name.
     */
    private static final String SITE_TITLE = "SiteTitle";
    private static final String SITE_HELP_TXT = "SiteHelpText";
    private static final String BUTTON_SYSTEM = "SystemBtn";
    private static final String BUTTON_ADD = "SiteAddBtn";
    private static final String BUTTON_DELETE = "SiteDeleteBtn";
    private static final String BUTTON_BACK = "SiteBackBtn";
    private static final String SITE_LIST = "SiteList";
    private static final String SITE_BUTTON_TEXT = "SitesButtonText";
    private static final String SITE_BUTTON_LIST = "SitesButtonName";
    /**
     * Names an action-button widget used as the image behind the site list; setControlLocation
     * positions it together with the list.
     */
    private static final String SITELIST_VARIABLE = "SiteListImage";

    /**
     * Static, so every Sites instance shares the value and it outlives the screen; init and
     * refreshList set it to 0 or to the list box's current index before using it to read a site
     * name.
     */
    protected static int ms_iSelectedIndex = -1;   //The index of the selected site in the list
    /**
     * Entry waiting to be added to the site list; setSelectedEntry fills it, and the next init
     * consumes and clears it so it is added once.
     */
    protected static DirectoryEntry ms_selectedEntry = null;

    /**
     * Created in getCustomControl rather than looked up by name, so it stays null until the layout
     * requests SITE_LIST.
     */
    private PListBoxForTransparentBG m_siteListBox = null;
    private PComboListBox m_buttonListBox = null;
    private PButton m_backButton = null;
    private PButton m_addButton = null;
    private PButton m_deleteButton = null;
    private PLabel m_sitesButtonText = null;
    private PLabel m_siteHelpText = null;
    private PLabel m_siteTitle = null;
    private PButton m_siteListImage = null;   //Background image for site list
    

    /**
     * Get custom control
     *
     * @param strViewVariable the logical name given to the custom control
     * @param pt the location of the custom control.  Can be null, which means
     * coordinates are taken other location algorithms
     *
     * @return ICustom control.  Usually implemented via a CustomAdapter.
     */
    public ICustom getCustomControl( String strViewVariable, Point pt )
    {
        // Only the SITE_LIST name yields a control; every other name returns null.
        ICustom control = null;

        if( SITE_LIST.equals( strViewVariable ) )
        {
            // Each call builds a new list box and replaces the field, so the screen works with the
            // one most recently handed to the layout.
            m_siteListBox = new PListBoxForTransparentBG();
            m_siteListBox.setPreferredRowCount(4);
            m_siteListBox.setForeground( Color.white );
            m_siteListBox.setFocusTraversabled(true);
            m_siteListBox.setEnabled(true);

            // The list is filled only when the singleton exists and holds at least one site;
            // otherwise the box starts empty and refreshList can fill it later.
            if((SiteInfoList.getInstance() != null) && (SiteInfoList.getInstance().size() > 0))
            {
                m_siteListBox.setList( SiteInfoList.getInstance().getList() );          
            }

            // Wrapping the list box in CustomAdapter lets the layout treat it as an ICustom
            // control.
            control = new CustomAdapter( m_siteListBox );
        }

        return control;
    }
    
    /**
     * Overriden to give the focus to the add button.
     *
     * @param chDir the character representing the direction.
     *
     * @return boolean always true.
     */
    public boolean setSelected( int chDir )
    {
        // The direction is ignored, so entering from any side focuses the add button, which
        // updateControls must already have resolved.
        m_addButton.requestFocus();
        return true;
    }

    /**
     * Overriden to trigger the screen refresh. A pending selected entry
     * is added to the site list first.
     */
    public void init()
    {
        super.init();

        // Pairs with the unsubscribe in removeAll; update receives variable-update messages only
        // between the two.
        MessageRegistrar.getInstance().subscribe( MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this );

        // The pending entry is added and the list reloaded before the controls are set up, then
        // cleared so a later init does not add it a second time.
        if(ms_selectedEntry != null)
        {
            addEntry(ms_selectedEntry);
            refreshList();
            ms_selectedEntry = null;
        }

        // Controls are resolved before help tags and navigation are set, because those steps read
        // the button fields that updateControls fills.
        updateControls();
        setupHelpTags();
        // Navigation and selection need the list box that getCustomControl created.
        if( m_siteListBox != null )
        {
            setPreferredNavigation();
            if((SiteInfoList.getInstance() != null) && (SiteInfoList.getInstance().size() > 0))
            {
                // With no row chosen the text index is -1, so the first site (index 0) is used;
                // otherwise the current row is kept and its site name is written back as the box's
                // text.
                if (m_siteListBox.getTextIndex() == -1)
                {
                    ms_iSelectedIndex = 0;
                }
                else
                {
                    ms_iSelectedIndex = m_siteListBox.getTextIndex();
                }
                m_siteListBox.setText(SiteInfoList.getInstance().get(ms_iSelectedIndex).m_strSiteName);
            }             
        }
    }
    
    /**
     * set preferred navigation direction
     */    
    private void setPreferredNavigation()
    {
        // Left from the list always goes to the add button; the other links depend on whether the
        // list holds rows.
        if (m_siteListBox != null)
        {
            m_siteListBox.setPreferredNavigation( KeyEvent.VK_LEFT, m_addButton );

            // Empty list: the arrows route around the list box, so right from add or delete goes
            // to back, and up or down from back or the button list returns to add.
            if((m_siteListBox.getList() == null) || ( m_siteListBox.getList().getDataCount() == 0 ))
            {
                if( m_addButton != null && m_backButton != null )
                {
                    m_addButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_backButton);
                }
                if( m_deleteButton != null && m_backButton != null )
                {
                    m_deleteButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_backButton);
                }
                if( m_backButton != null && m_addButton != null )
                {
                    m_backButton.setPreferredNavigation( KeyEvent.VK_UP, m_addButton );
                }
                if( m_buttonListBox != null && m_addButton != null )
                {
                    m_buttonListBox.setPreferredNavigation( KeyEvent.VK_UP, m_addButton );
                }
                if( m_buttonListBox != null && m_addButton != null )
                {
                    m_buttonListBox.setPreferredNavigation( KeyEvent.VK_DOWN, m_addButton );
                }
                if( m_backButton != null && m_addButton != null )
                {
                    m_backButton.setPreferredNavigation( KeyEvent.VK_DOWN, m_addButton );
                }
            }
            else
            {
                // Non-empty list: the list sits between the buttons and back, with right from add
                // or delete entering the list, right from the list going to back, and up from back
                // or the button list returning to the list.
                if( m_addButton != null && m_siteListBox != null)
                {
                    m_addButton.setPreferredNavigation( KeyEvent.VK_RIGHT, m_siteListBox );
                }
                if( m_deleteButton != null && m_siteListBox != null)
                {
                    m_deleteButton.setPreferredNavigation( KeyEvent.VK_RIGHT, m_siteListBox );
                }
                if( m_siteListBox != null && m_backButton != null)
                {
                    m_siteListBox.setPreferredNavigation( KeyEvent.VK_RIGHT, m_backButton );
                }
                if( m_backButton != null && m_siteListBox != null )
                {
                    m_backButton.setPreferredNavigation( KeyEvent.VK_UP, m_siteListBox );
                }
                if( m_backButton != null && m_buttonListBox != null )
                {
                    // Down from back reaches the button list only in this branch; with an empty
                    // list it wraps to add instead.
                    m_backButton.setPreferredNavigation( KeyEvent.VK_DOWN, m_buttonListBox );
                }
                if( m_buttonListBox != null && m_siteListBox != null )
                {
                    m_buttonListBox.setPreferredNavigation( KeyEvent.VK_UP, m_siteListBox );
                }
            }
        }
    }

    /**
     * Sets up the help language for the controls
     */
    private void setupHelpTags()
    {
        // The tags are set on the widgets rather than on the component fields because showHelp
        // reads the tag back from getCurrentWidget.
        Widget widget =  findWidgetVariable( BUTTON_ADD );
        if( widget != null )
        {
            // showHelp tests for this exact tag to choose a larger font, so the two strings must
            // stay equal.
            widget.setHelpLanguageTag( "HOME_HELP_SITES_ADD" );
        }

        widget =  findWidgetVariable( BUTTON_DELETE );
        if( widget != null )
        {
            widget.setHelpLanguageTag( "HOME_HELP_SITES_DELETE" );
        }
    }

    /**
     * Updates the widgets variables to actual controls
     */
    private void updateControls()
    {

        // Each widget is cast only when its type matches; a missing or differently typed widget
        // leaves the field unchanged, which is null on the first init.
        Widget widget = findWidgetVariable( BUTTON_ADD );
        if( ( widget != null ) && ( widget.getType() == WidgetType.ACTIONBTN ) )
        {
            m_addButton = (PButton)widget.getComponent();
            m_addButton.setFocusTraversabled(true);
            m_addButton.addActionListener(new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    // The add button's action leads to onAddButton, which switches screens.
                    onAddButton( e );
                }
            } );
        } 

        widget = findWidgetVariable( BUTTON_DELETE );
        if( ( widget != null ) && ( widget.getType() == WidgetType.ACTIONBTN ) )
        {
            m_deleteButton = (PButton)widget.getComponent();
            m_deleteButton.setFocusTraversabled(true);
            m_deleteButton.addActionListener(new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    onDeleteButton( e );
                }
            } );
        }        

        // The back button gets no listener here; it is resolved for focus traversal and as a
        // navigation target.
        widget = findWidgetVariable( BUTTON_BACK );
        if( ( widget != null ) && ( widget.getType() == WidgetType.ACTIONBTN ) )
        {
            m_backButton = (PButton)widget.getComponent();
            m_backButton.setFocusTraversabled(true);
        }

        widget = findWidgetVariable( SITE_BUTTON_LIST );
        if( ( widget != null ) && ( widget.getType() == WidgetType.CHOICEBOX ) )
        {
            // These two links to the combo box are set here rather than in setPreferredNavigation,
            // so they do not depend on whether the list holds rows.
            m_buttonListBox = (PComboListBox) widget.getComponent();
            m_backButton.setPreferredNavigation( KeyEvent.VK_LEFT, m_buttonListBox );
            m_siteListBox.setPreferredNavigation( KeyEvent.VK_DOWN, m_buttonListBox );
        }
        
        widget = findWidgetVariable( SITE_BUTTON_TEXT );
        if( ( widget != null ) && ( widget.getType() == WidgetType.LABEL ) )
        {
            m_sitesButtonText = (PLabel)widget.getComponent();
        }

        widget = findWidgetVariable( SITE_HELP_TXT );
        if( ( widget != null ) && ( widget.getType() == WidgetType.LABEL ) )
        {
            m_siteHelpText = (PLabel)widget.getComponent();
        }

        widget = findWidgetVariable( SITE_TITLE );
        if( ( widget != null ) && ( widget.getType() == WidgetType.LABEL ) )
        {
            m_siteTitle = (PLabel)widget.getComponent();
        }
        
        widget = findWidgetVariable( SITELIST_VARIABLE );
        if( ( widget != null ) && ( widget.getType() == WidgetType.ACTIONBTN ) )
        {
            m_siteListImage = (PButton)widget.getComponent();
        }
    }

    /**
     * calculate the location of each control based on the screen profile
     */
    private void setControlLocation()
    {
        // All targets start null, so a screen format without a case below leaves every control
        // where the layout placed it.
        Point addButtonPt = null;
        Point deleteButtonPt = null;
        Point sitesButtonTextPt = null;
        Point buttonListBoxPt = null;
        Point siteTitlePt = null;
        Point siteHelpTextPt = null;
        Point siteListImagePt = null;
        Point siteListBoxPt = null;
        Dimension siteHelpTextDim = null;

        // Each supported format gives absolute pixel positions; the null checks below skip
        // controls that are absent from the layout.
        switch (ScreenSetting.getCurrentScreenFormat())
        {
            case ScreenSetting.SCREEN_PAL:
                addButtonPt = new Point(15, 190);
                deleteButtonPt = new Point(15, 310);
                siteHelpTextPt = new Point(20, 70);
                siteTitlePt = new Point(20, 10);
                sitesButtonTextPt = new Point(60, 450);
                buttonListBoxPt = new Point(290, 450);                
                siteListImagePt = new Point(140, 140);
                siteListBoxPt = new Point(200, 170); 
                siteHelpTextDim = new Dimension(650, 300);
                break;
                
            // This format sets no help text size, so the help label only moves and keeps its
            // current size.
            case ScreenSetting.SCREEN_VGA1024X768:
                addButtonPt = new Point(65, 220);                
                deleteButtonPt = new Point(65, 390);
                siteTitlePt = new Point(160, 40);
                siteHelpTextPt = new Point(90, 120);                
                sitesButtonTextPt = new Point(200, 580);
                buttonListBoxPt = new Point(550, 580);                
                siteListImagePt = new Point(280, 190);
                siteListBoxPt = new Point(340, 260);                 
                break;

            case ScreenSetting.SCREEN_HDTV_720P:
                addButtonPt = new Point(90, 230);
                deleteButtonPt = new Point(90, 390);
                siteTitlePt = new Point(180, 30);
                siteHelpTextPt = new Point(180, 110);
                sitesButtonTextPt = new Point(255, 550);
                buttonListBoxPt = new Point(620, 560);                
                siteListImagePt = new Point(280, 190);
                siteListBoxPt = new Point(340, 230);                 
                siteHelpTextDim = new Dimension(900, 100);
                break;
            
            default:
                break;
        }

        if (m_addButton != null && addButtonPt != null)
        {
            m_addButton.setLocation(addButtonPt);
        }

        if (m_deleteButton != null && deleteButtonPt != null)
        {
            m_deleteButton.setLocation(deleteButtonPt);
        }
        
        if (m_siteTitle != null && siteTitlePt != null)
        {
            m_siteTitle.setLocation(siteTitlePt);
        }
        
        if (m_siteHelpText != null && siteHelpTextPt != null)
        {
            m_siteHelpText.setLocation(siteHelpTextPt);
        }
        
        // Size is applied separately from location because only the PAL and 720p cases define one.
        if (m_siteHelpText != null && siteHelpTextDim != null)
        {
            m_siteHelpText.setSize(siteHelpTextDim);
        }        

        if (m_sitesButtonText != null && sitesButtonTextPt != null)
        {
            m_sitesButtonText.setLocation(sitesButtonTextPt);
        }
        
        if (m_buttonListBox != null && buttonListBoxPt != null)
        {
            m_buttonListBox.setLocation(buttonListBoxPt);
        }
        
        if (m_siteListImage != null && siteListImagePt != null)
        {
            m_siteListImage.setLocation(siteListImagePt);
        }
        
        if (m_siteListBox != null && siteListBoxPt != null)
        {
            m_siteListBox.setLocation(siteListBoxPt);
        }
    }

    /**
     * Overridden to handle the positioning of the directory controls. 
     * @param com Component Component.
     * @param pt Point Point.
     * @param dimStaticText Dimension Dimension.
     */  
    protected void updateCompPostionSize(Component com, Point pt, Dimension dimStaticText)
    {
        // Runs on each position and size update, placing this screen's own controls for the
        // current format before the base class handles the given component.
        setControlLocation();
        super.updateCompPostionSize(com, pt, dimStaticText);
    }

    /**
     * Return true if the site already exists in the SiteInfoList, that is,
     * a site has the same display name and site type as the input entry and
     * its server address, unique id or number matches, return false otherwise.
     * @param entry DirectoryEntry object to be checked
     * @return boolean true if site is already in the SiteInfoList, false otherwise
     */    
    public static boolean isSiteExist(DirectoryEntry entry)
    {
    	// A null entry, or a missing or empty site list, gives false without calling
    	// getFullEntryInformation.
    	boolean bExist = false;
    	if (entry != null)
    	{
	        String strDisplayName = null;
	        int nSiteType = 0;
	        DirectoryEntry fullEntry = null;
	        if ((SiteInfoList.getInstance() != null) && (SiteInfoList.getInstance().size() > 0))
	        {
	        	// Comparisons use the entry's full information, fetched once before the loop.
	        	fullEntry = entry.getFullEntryInformation();
	        	for (int i = 0; i < SiteInfoList.getInstance().size(); i++)
	        	{
	        		nSiteType = SiteInfoList.getInstance().get(i).m_nSiteType;
	        		strDisplayName = fullEntry.getDisplayName(false);
	        		// Display names compare case-insensitively, so "Lab A" matches "lab a", and
	        		// the stored type must equal the entry type before any address or number is
	        		// compared.
	        		if(strDisplayName.equalsIgnoreCase(SiteInfoList.getInstance().get(i).m_strSiteName) && (nSiteType == fullEntry.getEntryType()))
	        		{
	        			// a stored multisite entry has "Multisite" as its site number
	        			if (fullEntry.isMultiSiteEntry()
	        					&& SiteInfoList.getInstance().get(i).m_strSiteNumber.equals("Multisite"))
	        			{
	        				// A multisite match returns at once, whereas the other types record a
	        				// result that later candidates can still change.
	        				return true;
	        			}
	        			
						// bExist is overwritten for each candidate, so a later candidate with
						// the same name and type can turn an earlier match back to false.
						switch (nSiteType)
						{
							// Types 1 and 3 first require the stored server address to equal the
							// entry's; with a different address, bExist keeps whatever earlier
							// candidates left in it.
							case 1:
							case 3:
							{
                                //If a unique id is stored, the entry exists only if the id matches,
                                //otherwise the number has to match.
                                if (SiteInfoList.getInstance().get(i).m_strServerAddress.equals(fullEntry.getServerAddress()))
                                {
                                     if(SiteInfoList.getInstance().get(i).m_strGDSId != null)
                                     {
  										if(SiteInfoList.getInstance().get(i).m_strGDSId.equals(fullEntry.getUniqueID()))
  										{
  											bExist = true;
  										}
                                     }
									 else
									 {
										bExist = matchNumber(fullEntry, SiteInfoList.getInstance().get(i).m_strSiteNumber);
									 }
                                }
                                break;
							}
								
							// Type 2 matches on the number alone, with no address check.
							case 2:
							{
								bExist = matchNumber(fullEntry, SiteInfoList.getInstance().get(i).m_strSiteNumber);
								break;
							}

							// Any other type leaves bExist unchanged for this candidate.
							default:
 								break;
								
						}//switch (nSiteType)
	        		}
				}
			}
		}
		return bExist;
	}
    
    /**
     * Check if the site number is matching the one of the input entry,
     * Return true if matched, false otherwise.
     * @param fullEntry: directory entry to be checked
     * @param strSecondaryNumber: testing number to be match
     * @return boolean: true if number mached, false otherwise
     */	
	private static boolean matchNumber(DirectoryEntry fullEntry, String strSecondaryNumber)
   {
        boolean bExist = false;
   		// A null entry, or a null or empty stored number, gives false.
   		if ((fullEntry != null) && (strSecondaryNumber != null) && ((strSecondaryNumber.length()) > 0) )
   		{
   			String strLocalPeerIpAddress = null;
			String strLocalPeerIpExt = null;
			String strLocalPeerIsdnNumber = null;
			String strLoacalPeerPhoneNumber = null;
			String strLoacalPeerMobileNumber = null;

			//Only the first non-empty number of the entry, in the order IP address,
			//IP extension, ISDN number, phone number, mobile number, is compared.
			DirectoryEntry fullEntryInfo = fullEntry.getFullEntryInformation();
			strLocalPeerIpAddress = fullEntryInfo.getIPAddress();
			strLocalPeerIpExt = fullEntryInfo.getIPExtension();
			// The ISDN number is normalized with the network prefix, country code, area code and
			// number, while phone and mobile numbers get no prefix, so a stored number matches
			// only when it is in that same normalized form.
			strLocalPeerIsdnNumber = NumberNormalizationClass.getInstance().normalizeNumberToCall(
				        			   								  fullEntryInfo.getNetworkPrefix(),
				        												  fullEntryInfo.getISDNCountryCode(),
				        												  fullEntryInfo.getISDNAreaCode(),
				        												  fullEntryInfo.getISDNNumberA()
				        												  );
			strLoacalPeerPhoneNumber = NumberNormalizationClass.getInstance().normalizeNumberToCall(
				        														null,
						   												  		fullEntryInfo.getPhoneCountryCode(),
						   		        										fullEntryInfo.getPhoneAreaCode(),
						   		        										fullEntryInfo.getPhoneNumber()
   		        																);

			strLoacalPeerMobileNumber = NumberNormalizationClass.getInstance().normalizeNumberToCall(
																	null,
																	fullEntryInfo.getMobileCountryCode(),
																	fullEntryInfo.getMobileAreaCode(),
																	fullEntryInfo.getMobileNumber()
															 		);

			// Example: with an empty IP address and an IP extension of "200", only "200" is
			// compared; if the stored number equals the entry's phone number instead, the result
			// is still false.
			if((strLocalPeerIpAddress != null) && (strLocalPeerIpAddress.length() > 0))
			{
				if (strLocalPeerIpAddress.equals(strSecondaryNumber))
				{
					bExist = true;
				}
			}
			else if((strLocalPeerIpExt != null) && (strLocalPeerIpExt.length() > 0))
			{
				if (strLocalPeerIpExt.equals(strSecondaryNumber))
				{
					bExist = true;
				}
			}
																			 
			else if((strLocalPeerIsdnNumber != null) && (strLocalPeerIsdnNumber.length() > 0))
			{
				if (strLocalPeerIsdnNumber.equals(strSecondaryNumber))
				{
					bExist = true;
				}
			}
			else if((strLoacalPeerPhoneNumber != null) && (strLoacalPeerPhoneNumber.length() > 0))
			{
				if (strLoacalPeerPhoneNumber.equals(strSecondaryNumber))
				{
					bExist = true;
				}
			}
			else if((strLoacalPeerMobileNumber != null) && (strLoacalPeerMobileNumber.length() > 0))
			{
				if ( strLoacalPeerMobileNumber.equals(strSecondaryNumber))
				{
					bExist = true;
				}
			}
		}
   		return bExist;
	}

    /**
     * Set the m_selectedEntry to the entry that should be added
     * @param entry DirectoryEntry.
     */	
	public static void setSelectedEntry(DirectoryEntry entry)
	{
		// A null argument is ignored, so any earlier pending entry stays in place.
		if (entry != null)
		{
			// The full information is stored, so init adds the complete entry rather than a
			// partial one.
			ms_selectedEntry = entry.getFullEntryInformation();
		}
	}

	/**
	* Add the DirectoryEntry object to the site list
	* @param entry DirectoryEntry: entry to be added
	*/
	private void addEntry(DirectoryEntry entry)
	{
		// Delegates to the singleton; the list box shows the change only after refreshList.
		SiteInfoList.getInstance().addEntry(entry);
	}

	/**
	* handle the Add button.
	* @param e ActionEvent.
	*/
	private void onAddButton(ActionEvent e)
	{
		// The directory screen gets setFrom(0) first; the switch itself is requested by posting a
		// SCREEN_REQUEST message that names "directoryfor_ms".
		DirectoryForMultiSite.setFrom(0);
		post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directoryfor_ms"));
	}

	/**
	* handle the delete button.
	* @param e ActionEvent
	*/
	private void onDeleteButton(ActionEvent e)
	{
		// Removes the row at the list box's current text index, then reloads the list and
		// recomputes navigation, because deleting the last site calls for the empty-list
		// arrangement.
		SiteInfoList.getInstance().delete(m_siteListBox.getTextIndex());
		refreshList();
        setPreferredNavigation();		
	}
	
	/**
	* refresh the site list
	*/
    private void refreshList()
    {
        if((SiteInfoList.getInstance() != null))
        {
            // lockScreen brackets the list swap and text change so they appear as a single update.
            lockScreen( true );
			ListSource listSource = SiteInfoList.getInstance().getList();
			m_siteListBox.setList(listSource);
			m_siteListBox.repaint();
			// Selection always resets to the first site after a reload rather than staying on the
			// user's row; an empty list leaves the box text unchanged.
			if((listSource != null) && (listSource.getDataCount() > 0))
            {
                ms_iSelectedIndex = 0;
				String strName = SiteInfoList.getInstance().get(ms_iSelectedIndex).m_strSiteName;
				Trace.traceInfo(this, "refreshList() : text = " + strName);
                m_siteListBox.setText(strName);
            }
            lockScreen( false );            
        }
    }
    
    /**
	 * handle the back button
	 *
	 * @param e ActionEvent
	 */
	private void onBackButton(ActionEvent e)
	{
		// Requests the "directorymain" screen by message, in the same way onAddButton requests its
		// target.
		post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directorymain"));
	}

	/**
	 * method called when user is changing screens.
	 *
	 * @param strNewScreenName New screen to switch to
	 * @return boolean true if it is ok to change, or false if screen change should
	 * not occur.  Overriding methods must propagate true for success, false for
	 * failure.
	 */
	public boolean allowScreenChange(String strNewScreenName)
	{
		// The site list is saved through update on every requested change, before the base class
		// decides and whatever it returns.
		SiteInfoList.getInstance().update();
		return super.allowScreenChange(strNewScreenName);
	}  	
    
    /**
     * Overridden to handle the help event by displaying the
     * text associated with the particular help resource id,
     * or the details of the selected site.
     */
    public boolean showHelp()
    {
        // Returns true only when a popup was shown: a current widget with a help tag shows its
        // translated text, and with no current widget the selected site's details are shown.
        boolean rc = false;
        int textindex = -1;
        Widget widget = null;
        String strHelpTag = null;
        String strHelpText = null;
        PLabel helpLabel = null;
        PPanel entryDetail = null;
        DirectoryEntry peerdetail = null;
        PLabel namelabel = null;
        PLabel nameC = null;
        PLabel isdnnum = null;
        PLabel isdnNumC = null;
        PLabel isdnSpeedC = null;
        PLabel isdnSpeed = null;
        PLabel ipaddr = null;
        PLabel ipaddrc = null;
        PLabel ipSpeedC = null;
        PLabel ipSpeed = null;
        PLabel phonenum = null;
        PLabel  phonenumc = null;
        PLabel mobilenum = null;
        PLabel mobilenumc = null;
        PLabel email = null;
        PLabel emailc = null;
        PLabel category = null;
        PLabel categoryc = null;
        String disName = null;        
        int labelnum = 0;
        PLabel meetingName = null;
        PLabel meetingType = null;
        
        widget = getCurrentWidget();

        if( widget != null )
        {
            strHelpTag = widget.getHelpLanguageTag();

            if( strHelpTag != null )
            {
                strHelpText = LanguageBuilder.translateTag( strHelpTag );
                if( strHelpText != null )
                {
                    // Seven preferred lines; the add-button help uses a font 3 above the baseline
                    // size and every other tag uses the baseline size.
                    helpLabel = new PLabel( strHelpText, LabelJustification.LEFT, LabelPosition.CENTER );
                    helpLabel.setPreferredNumberLines( 7 );

                    if(strHelpTag.equals("HOME_HELP_SITES_ADD"))
                    {
                        helpLabel.setFont(GUIFont.getFont((GUIFont.getBaselineSize()+3)));
                    }
                    else
                    {
                        helpLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
                    }

                    helpLabel.setForeground( GUIColor.asConstant( "LabelText" ) );

                    showHelpPopup( helpLabel );

                    rc = true;
                }
            }
        }
        else
        {
            // The index is checked against the list size, so -1 (nothing selected) or an index
            // past the end shows nothing and returns false.
            textindex = m_siteListBox.getTextIndex();        
            if( ( SiteInfoList.getInstance() != null ) && ( textindex >= 0 ) && ( SiteInfoList.getInstance().size() > textindex ) )
            {
                String strSiteName = SiteInfoList.getInstance().get(textindex).m_strSiteName;
                String ipAddress = SiteInfoList.getInstance().get(textindex).m_strServerAddress;
                String phoneNum = SiteInfoList.getInstance().get(textindex).m_strSiteNumber;
                int siteType = SiteInfoList.getInstance().get(textindex).m_nSiteType;
                
                // Types 1 and 3 to 7 are looked up as global entries by name, server address,
                // unique id, number and type; any other type is looked up locally by name alone.
                switch (siteType)
                {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
				{
					String gdsid = null;
					if(SiteInfoList.getInstance().get(textindex).m_strGDSId != null)
					{
						gdsid = SiteInfoList.getInstance().get(textindex).m_strGDSId;
					}
					peerdetail = DirectoryServiceManager.getInstance().getGlobalEntry(strSiteName, ipAddress, gdsid, phoneNum, siteType);
				}
                	break;
                default:
					peerdetail = DirectoryServiceManager.getInstance().getLocalEntry(strSiteName);
                    break;      
                }
                // If the lookup finds no entry, no popup appears and rc stays false.
                if(peerdetail != null)
                {
                    disName = peerdetail.getDisplayName(true);
                                    
                    nameC = new PLabel("     "+LanguageBuilder.translateTag("NAMEC"));
                    namelabel = new PLabel(disName);

                    // A multisite entry gets a 7-by-2 grid holding rows for name, call speed and
                    // category, a header row, and then one name and call-type pair per member
                    // site.
                    if (peerdetail.isMultiSiteEntry())
                    {
                        entryDetail = new PPanel();
                        entryDetail.setLayout( new GridLayout( 7, 2 ) ); 
                    	
                        String speed = null;	
                        
                        String speedText = LanguageBuilder.translateTag("CALL_SPEED");
                        PLabel speedC = new PLabel("     "+speedText);
                        speed = peerdetail.getMeetingSpeed();
                        // A speed of "Auto" is replaced by its translated text; any other speed is
                        // shown as stored.
                        speed =speed.equals("Auto")? LanguageBuilder.translateTag("SPEEDS_AUTO") : speed;
                        PLabel speedlabel = new PLabel(speed);
                       
                        meetingName = new PLabel("     "+LanguageBuilder.translateTag("SITE"));
                        meetingType =new PLabel(LanguageBuilder.translateTag("CALLTYPE"));
                        categoryc = new PLabel("     "+LanguageBuilder.translateTag("CATEGORYC"));
                        category = new PLabel(LanguageBuilder.translateTag("CATEGORY_LOCAL"));

                        entryDetail.add(nameC);
                        entryDetail.add( namelabel);
                        entryDetail.add(speedC);
                        entryDetail.add( speedlabel);
                        entryDetail.add(categoryc);
                        entryDetail.add(category);
                       
                        entryDetail.add(meetingName);
                        entryDetail.add( meetingType);              
                                            
                        // The cast to LocalDirectoryEntry supplies the member count; for each
                        // member the loop adds a site name and a call type only when each is
                        // non-empty.
                        int nEntryNums = ((LocalDirectoryEntry)(peerdetail)).getNumberOfEntries();
                        PLabel siteName = null;
                        
                        for(int i = 0; i< nEntryNums; i++) 
                        {
                        	
                            if((peerdetail.getMeetingSiteNames(i)!= null) && ((peerdetail.getMeetingSiteNames(i)).length() > 0))
                            {
                                siteName = new PLabel("     "+(peerdetail.getMeetingSiteNames(i)));
                                entryDetail.add(siteName);
                            } 
                       
                            String callType = peerdetail.getMeetingSitePreferredCallType(i);
                            if((callType != null) && (callType.length() > 0))
                            { 
                                callType = LanguageBuilder.translateTag(callType);

                                PLabel Type = new PLabel(callType);

                                entryDetail.add(Type);
                            }
                        }
                    }
                    else
                    {
                        // labelnum counts grid cells to fill: 2 for the name row, 4 for each
                        // number with its speed row, and 2 for each plain row; it drives the
                        // padding below.
                        labelnum = 2;
                        // numInfo holds display strings in this order: 0 the IP address, 1 the
                        // ISDN number, 2 the phone number, 3 the mobile number; with fewer than
                        // four entries no number rows are built.
                        PVector numInfo = NumberNormalizationClass.getInstance().normalizeNumberToDisplay(peerdetail);
                    	
                        if((numInfo != null) && (numInfo.size() >= 4))
                        {              
                            if(((String)numInfo.get(0)).length() > 0)
                            {
                                ipaddrc = new PLabel("     "+LanguageBuilder.translateTag("IPADDC"));
                                ipaddr = new PLabel((String)(numInfo.get(0)));

                                String speed = null;
                                                                     
                                String speedText = LanguageBuilder.translateTag("CALL_SPEED");
                                ipSpeedC = new PLabel("     "+speedText);
                                speed = peerdetail.getIPSpeed();
                                speed =speed.equals("Auto")? LanguageBuilder.translateTag("SPEEDS_AUTO") : speed;
                                ipSpeed = new PLabel(speed);
                                labelnum += 4;
                            }               
                            if(((String)numInfo.get(1)).length() > 0)
                            {
                                isdnNumC = new PLabel("     "+LanguageBuilder.translateTag("ISDN_NUM"));
                                isdnnum = new PLabel((String)numInfo.get(1));

                                String speed = null;
                                                                     
                                String speedText = LanguageBuilder.translateTag("CALL_SPEED");
                                isdnSpeedC = new PLabel("     "+speedText);
                                speed = peerdetail.getISDNSpeed();
                                speed =speed.equals("Auto")? LanguageBuilder.translateTag("SPEEDS_AUTO") : speed;
                                isdnSpeed = new PLabel(speed);
                                labelnum += 4;
                            }               
                        	
                            if(((String)numInfo.get(2)).length() > 0)
                            {
                                phonenumc = new PLabel("     "+LanguageBuilder.translateTag("PHONUM"));
                                phonenum = new PLabel((String)numInfo.get(2));
                                labelnum += 2;
                            }
                            if(((String)numInfo.get(3)).length() > 0)
                            {
                                mobilenumc = new PLabel("     "+LanguageBuilder.translateTag("MOBILENUMC"));
                                mobilenum = new PLabel((String)numInfo.get(3));
                                labelnum += 2;
                            }
                        }
                    	
                        if(peerdetail.getEmail().length() > 0)
                        {
                            emailc = new PLabel("     "+LanguageBuilder.translateTag("EMAIL"));
                            email = new PLabel(peerdetail.getEmail());
                            labelnum += 2;
                        }
                    	
                        if(peerdetail.getCategory().length() > 0)
                        {
                            categoryc = new PLabel("     "+LanguageBuilder.translateTag("CATEGORYC"));
                        	
                            String categoryString = peerdetail.getCategory();
                            // Only the categories RALLAVEX_TEST and LOCAL, in any case, are
                            // translated, through the tag "CATEGORY_" plus the upper-cased value,
                            // so "local" becomes the tag CATEGORY_LOCAL; other categories appear
                            // as stored.
                            if(categoryString.equalsIgnoreCase("RALLAVEX_TEST") || categoryString.equalsIgnoreCase("LOCAL"))
                            {
                                String rallavex_cat = new StringBuffer("CATEGORY_")
                                            .append(categoryString.toUpperCase()).toString();
                                categoryString = LanguageBuilder.translateTag(rallavex_cat);
                            }
                            category = new PLabel(categoryString);                        		
                            labelnum += 2;                          
                        }
                    }

                    // entryDetail is set only on the multisite path; the else branch builds the
                    // single-site panel.
                    if(entryDetail != null)
                    {
                        entryDetail.setFont(GUIFont.getFont((GUIFont.getBaselineSize()-4), GUIFont.BOLD));
                        entryDetail.setForeground( GUIColor.asConstant( "LabelText" ) );

                        showHelpPopup(entryDetail);
                        rc = true;
                    }
                    else
                    {
                        PPanel info = new PPanel();

                        info.setFont(GUIFont.getFont(GUIFont.getBaselineSize()-4));

                        info.setForeground( GUIColor.asConstant( "LabelText" ) );

                        // A 9-by-2 grid has 18 cells, and labelnum can reach at most 18 (name, IP
                        // and ISDN blocks, phone, mobile, email, category).
                        info.setLayout(new GridLayout(9,2));
                        // Blank labels push the detail rows toward the bottom. Example: name, IP
                        // block, phone and email give labelnum 2+4+2+2 = 10; (20-10)/2 = 5 is odd,
                        // so 6 blanks fill 3 rows before the 10 detail cells. Since labelnum is
                        // always even, only 18 skips padding.
                        if((20 - labelnum) >= 4)
                        {
                            int num = (20-labelnum)/2;
                            if((num%2) == 1)
                            {num++;}
                            for( int i = 0; i < num; i++ )
                            {
                                info.add(new PLabel(""));
                            }
                        }   

                        info.add(nameC);
                        info.add( namelabel);
                    	
                        // The ISDN block is added before the IP block, although the IP number was
                        // read first.
                        if(isdnnum != null)
                        {
                            info.add(isdnNumC);
                            info.add( isdnnum);
                            info.add(isdnSpeedC);
                            info.add( isdnSpeed);
                        }
                        if(ipaddr != null)
                        {
                            info.add(ipaddrc);
                            info.add( ipaddr);
                            info.add(ipSpeedC);
                            info.add( ipSpeed);
                        }                	
                        if(phonenum != null)
                        {
                            info.add(phonenumc);
                            info.add( phonenum);
                        }
                        if(mobilenum != null)
                        {
                            info.add(mobilenumc);
                            info.add( mobilenum);
                        }
                        if(email != null)
                        {
                            info.add(emailc);
                            info.add( email);
                        }
                        if(category != null)
                        {
                            info.add(categoryc);
                            info.add( category);
                        }
                        showHelpPopup(info);

                        rc = true;
                    }
                }
            }
        }
        
        return rc;
    }
    
    /**
     * Overriden to unsubscribe from message events on closure.
     */
    public void removeAll()
    {
        // Balances the subscribe in init, so a closed screen receives no further variable updates.
        MessageRegistrar.getInstance().unsubscribe( MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this );
        super.removeAll();
    }
    
    /**
     * Listener method called by message framework with new message
     *
     * @param message the message to be processed
     */
    public void update( Message message )
    {
        if( null != message )
        {
            String strParameter = null;
            switch( message.getIdentifier() )
            {
                case MessageConstants.VARIABLE_UPDATE:
                    // Only the first parameter is checked: REFRESH_SITE_LIST reloads the list from
                    // SiteInfoList and selects its first site, and any other parameter or
                    // identifier is ignored.
                    strParameter = message.parameterAt( 0 );
                    if(strParameter != null && strParameter.equals("REFRESH_SITE_LIST"))
                    {
                        refreshList();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
	 * Overridden to support display of image inside of listbox
	 */
    public static class SiteListBox extends PListBox
    {        
        /**
         * The owning screen, kept from construction.
         */
        private final Sites sites;

        public SiteListBox( Sites sites )
        {
             this.sites = sites;
        }
        /**
         * @inheritDoc
         */
        public void paint(Graphics g)
        {
            // A skin background is used when one is set, and the plain background colour
            // otherwise; the background is drawn before the list-source check, so an empty box
            // still paints.
            if (m_skinBackground != null)
            {
                m_skinBackground.fillBackground(g, getSize());
            }
            else
            {
                fillBackground(g, getBackground());
            }
            
            //If we don't have a list then simply bail
            if( m_listSource == null )
            {
                return;
            }

            //Get total count of data items and the dimensions of the component
            //as well as the string for the sample text and it's dimensions
            int nCount = m_listSource.getDataCount();
            Dimension dimSize = getSize();
            String strText = getText();
            Dimension dimText = getTextDim(g.getFont(), strText);
            int descent = g.getFontMetrics().getMaxDescent();
            // The row count is how many text heights fit in the box height, at least 1; for
            // example, height 100 with text height 24 gives 4 rows.
            int nRows = Math.max(1, dimSize.height / dimText.height);
            
            Color color = g.getColor();

            int y = 0;
            int size = 20;
            int x = y;

            //Display the minimum
            int displayCount = Math.min(nRows, nCount);

            //If we are currently setup for a visible row count greater than
            //nRows, then we must re-set the visible row count to nRows
            if (m_visibleRowCount > displayCount)
            {
                m_visibleRowCount = displayCount;
                updateTopIndex();
            }
            else
                //If we currently display a different number of rows than we
                //can display in the current size of the listbox, then resize
                if (m_visibleRowCount != displayCount)
                {
                    // Uses the larger of the preferred row count and displayCount, so a preferred
                    // count of 4 with 2 displayable rows sets the visible count to 4.
                    m_visibleRowCount =
                        Math.max(
                            m_preferredRowCount,
                            displayCount);
                    updateTopIndex();
                }

            //Paint a background rectangle for each row
            y += dimText.height - descent;
                         
            for (int i = 0;
                i < displayCount;
                ++i, y += dimText.height)
            {
                // Row i shows item i + m_topIndex, so painting follows the current scroll
                // position.
                String strData = (String) m_listSource.getData(i + m_topIndex);
                // Text starts size (20) pixels from the left edge; the rectangle top is the
                // baseline plus descent minus the text height, which is 0 for the first row.
                Rectangle rectText =
                    new Rectangle(
                        x + size,
                        y + descent - dimText.height,
                        dimSize.width - size,
                        dimText.height);
                        
                 // When focused, the selected row uses SelectedLabelText for both outline colours
                 // with NoVideoBleed text, and other rows use NoVideoBleed with TitleText text.
                 // When unfocused, the selected row keeps SelectedLabelText only as the first
                 // colour and all text is TitleText.
                 if (hasFocus())
                 {
                    if (i + m_topIndex == m_selectedIndex)
                    {
                        outlineBackground(
                          g,
                              1 + 1,
                              y + descent - dimText.height,
                              dimSize.width - 1 - 1,
                              dimText.height,
                              GUIColor.asConstant("SelectedLabelText"),
                              GUIColor.asConstant("SelectedLabelText"));
                            drawText(g, rectText, strData, 0, 3, GUIColor.asConstant("NoVideoBleed"), false);
                    }
                    else
                    {
                          outlineBackground(
                              g,
                              1 + 1,
                              y + descent - dimText.height,
                              dimSize.width - 1 - 1,
                              dimText.height,
                              GUIColor.asConstant("NoVideoBleed"),
                              GUIColor.asConstant("NoVideoBleed"));
                          drawText(g, rectText, strData, 0, 3, GUIColor.asConstant("TitleText"), false);
                    }
                 }
                 else
                 {
                    if (i + m_topIndex == m_selectedIndex)
                      {
                         outlineBackground(
                              g,
                              1 + 1,
                              y + descent - dimText.height,
                              dimSize.width - 1 - 1,
                              dimText.height,
                              GUIColor.asConstant("SelectedLabelText"),
                              GUIColor.asConstant("NoVideoBleed"));
                      }
                      else
                      {
                           outlineBackground(
                              g,
                              1 + 1,
                              y + descent - dimText.height,
                              dimSize.width - 1 - 1,
                              dimText.height,
                              GUIColor.asConstant("NoVideoBleed"),
                              GUIColor.asConstant("NoVideoBleed"));    
                      }
                              
                      drawText(g, rectText, strData, 0, 3, GUIColor.asConstant("TitleText"), false);
                 }
            }

            //Draw up/down arrows if there is another depth of data.
            if (displayCount < nCount)
            {
                // Arrows appear only when not every item fits, placed 3 pixels from the right edge
                // using the down arrow's width.
                x =
                    dimSize.width
                        - m_imageDownArrow.getWidth(this)
                        - 3;

                //Top arrow
                if (m_topIndex != 0)
                {
                    // The up arrow shows only when the list is scrolled past its first item.
                    g.drawImage(m_imageUpArrow, x, 3, this);
                }

                //Bottom arrow
                if (m_topIndex + displayCount < nCount)
                {
                    // After the loop, y is the baseline of the row after the last, so subtracting
                    // one text height and the arrow height puts the arrow's bottom on the last
                    // visible row's baseline.
                    g.drawImage(m_imageDownArrow, x, y - dimText.height - m_imageDownArrow.getHeight(this), this);
                }
            }
        }
    }
}
