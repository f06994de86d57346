/*
 * Second page of directory entry editing: it binds the layout's widgets to fields, fills them from
 * the entry being edited, dials from the focused field group on call keys, and saves or prompts to
 * save when the screen is left. init has a set order. updateControls binds the text fields and
 * buttons first. setCurrentEntryOnScreen and the country-code prefill then write into those
 * fields. setUpPreferredNavigation runs last, because it reads the mobile country code text.
 * Inherited fields such as ms_localEntry and ms_bFromNextEditScreen carry state between this
 * screen, its superclass and the dialing code.
 */
package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.directory.global.GlobalDirectory;
import rallavex.message.Message;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * Second screen for creating and editing directory entries.
 *
 */
public final class DirEditNextScrn extends DirectoryEditPanel {
	
    /**
     * Set by onSaveButton so the next allowScreenChange skips updating values and prompting;
     * allowScreenChange clears it again, so each visit starts unsaved.
     */
    private boolean   		m_bSaveDone                  	= false;
    private boolean   		m_bBackButton 					= false;
    /**
     * True once init has prefilled the phone country code; setSelected then puts focus on the area
     * code instead of the country code.
     */
    private boolean			m_bCountryCodeSet				= false;
    /**
     * Bound in updateControls; setUpPreferredNavigation uses it without a null check, so the
     * layout must supply a CHOICEBOX widget named DirectoryServiceComboCategory before init runs.
     */
    private PComboListBox	m_categoryListBox;
    /**
     * Title label that updateCompPostionSize moves for each screen format.
     */
    private PLabel			m_screenTitle2 = null;
	/**
	 * Constructor
	 */
	public DirEditNextScrn () {	
		super();
	}
	
	/**
	 * init
	 */
	public void init () {
		
		// Paired with doUnsubscribe in removeAll.
		doSubscribe();
		
		//Update screen
		updateControls();
		
		// Set current entry on the screen
        setCurrentEntryOnScreen();		
		
		// Prefill happens only for a new entry and only once, because ms_bfirstTime is cleared
		// below; returning to this screen later does not overwrite what the user typed.
		if(!ms_bEditItem && ms_bfirstTime) {
			// new entry, set country code & mobile country code on first time
			String countryCode = "";
			
	        // The service at index 1 is cast to GlobalDirectory; if it is null, countryCode stays
	        // empty and both fields are set to the empty string.
	        DirectoryService globalDir = DirectoryServiceManager.getInstance().getService(1);
	        if (globalDir != null)
	        	countryCode = ((GlobalDirectory)globalDir).getCountryCode();

			// m_bCountryCodeSet depends on the phone field alone; a filled mobile field does not
			// set it.
			if (m_phoneCC != null) {
				m_phoneCC.setText(countryCode);
				m_phoneCC.repaint();
				m_bCountryCodeSet = true;
			}
			if (m_mobileCC != null) {
				m_mobileCC.setText(countryCode);
				m_mobileCC.repaint();
			}
			ms_bfirstTime = false;
		}
		
		// Must follow the prefill, since the Down-key target depends on whether the mobile country
		// code is still empty.
		setUpPreferredNavigation();
		
		ms_bGotoNextEditScreen = false;
	} //end init
	

	
	/**
	 * Un-Registering function for this screen
	 */
	public void removeAll () {		
		// Unsubscribes before the superclass removes the components.
		doUnsubscribe();	
		super.removeAll();
	}
	
    /**
     * Positions the title, save button and logo for the current screen format
     */
    protected void updateCompPostionSize (Component c, Point offset, Dimension size)
    {
    	// Offsets stay null for unknown formats, so the three components keep their current
    	// positions while the superclass call below still runs.
    	Point pTitleOffset = null;
    	Point pSaveOffset = null;
    	Point pLogoOffset = null;
		switch(ScreenSetting.getCurrentScreenFormat()){
            // Example: on 720p the title goes to (210, 30), Save to (160, 600) and the logo to
            // (88, 8).
            case ScreenSetting.SCREEN_HDTV_720P:
            	pTitleOffset = new Point(210, 30);
            	pSaveOffset = new Point(160, 600);
            	pLogoOffset = new Point(88, 8);
            	break;
		 
            case ScreenSetting.SCREEN_NTSC:
            	pTitleOffset = new Point(110, 15);
            	pSaveOffset = new Point(100, 420);
            	pLogoOffset = new Point(50, 10);
            	break;
	
            case ScreenSetting.SCREEN_PAL:
            	pTitleOffset = new Point(103, 12);
            	pSaveOffset = new Point(80, 500);
            	pLogoOffset = new Point(48,6);
            	break;
			case ScreenSetting.SCREEN_VGA1024X768:
				pTitleOffset = new Point(190, 50);
            	pSaveOffset = new Point(120, 670);
            	pLogoOffset = new Point(69, 8);
            	break;

            default:
            	break;
        }
    	if (m_screenTitle2 != null && pTitleOffset != null) {
    		m_screenTitle2.setLocation(pTitleOffset);
    	}
    	if (m_saveButton != null && pSaveOffset != null) {
    		m_saveButton.setLocation(pSaveOffset);
    	}
    	if (m_logoButton != null && pLogoOffset != null) {
    		m_logoButton.setLocation(pLogoOffset);
    	}
        // The superclass layout runs after these explicit placements.
        super.updateCompPostionSize(c, offset, size);
    }	//end updateCompPostionSize
    

    
	/**
	 * The direction argument is ignored and the method always reports success.
	 */
	public boolean setSelected (int direction) {
		if(m_bCountryCodeSet) {
			if(m_phoneAC != null)
				m_phoneAC.requestFocus();
		} else {
			if(m_phoneCC != null)
				m_phoneCC.requestFocus();
		}
		return true;
	}   
	
    private void setUpPreferredNavigation() {

		// With an empty mobile country code, Down from the phone country or area code lands on the
		// mobile country code; otherwise it skips to the mobile area code. Example: a new entry
		// prefilled with a non-empty country code sends Down to the mobile area code.
		if (m_mobileCC != null && (m_mobileCC.getText()).equals("")) {
			if(m_phoneCC != null && m_phoneAC != null) {
				m_phoneCC.setPreferredNavigation(KeyEvent.VK_DOWN, m_mobileCC);
				m_phoneAC.setPreferredNavigation(KeyEvent.VK_DOWN, m_mobileCC);
			}
		}else {
			if(m_phoneCC != null && m_phoneAC != null){
				m_phoneCC.setPreferredNavigation(KeyEvent.VK_DOWN, m_mobileAC);
				m_phoneAC.setPreferredNavigation(KeyEvent.VK_DOWN, m_mobileAC);
			}
		}

		// m_prevButton is used here and below without a null check, so the layout must supply an
		// ACTIONBTN named DirectoryServicePrev.
		m_categoryListBox.setPreferredNavigation(KeyEvent.VK_RIGHT, m_prevButton);
		
		// The Save/Prev left-right pairing is wired only when a Save button exists.
		if(m_saveButton != null) {
			m_saveButton.setPreferredNavigation(KeyEvent.VK_RIGHT, m_prevButton);
			m_prevButton.setPreferredNavigation(KeyEvent.VK_LEFT, m_saveButton);
		}
		m_prevButton.setPreferredNavigation(KeyEvent.VK_UP, m_categoryListBox);
    }

	/**
	 * This method updates the screen
	 */
	protected void updateControls(){
	
		Color cTempLabels = GUIColor.asConstant("LabelText"); // color for labels
		Object oTmp = null;
		Object oTmp1 = null;
		// The superclass binds its widgets first; the lookups below then rebind or restyle this
		// screen's widgets.
		super.updateControls();
		 
		   // Each lookup checks the widget type before casting, so a widget with the right name
		   // but another type leaves the field as it was.
		   Widget pTemp = findWidgetVariable("DirectoryServicePrev");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.ACTIONBTN) {
		    		m_prevButton = (PButton)pTemp.getComponent();
		    	}
		    }

		   
		   pTemp = findWidgetVariable("DirectoryServiceUserName");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) { 
		    		// The user name label shows the entry's name in the title color and font.
		    		m_userNameInfoLabel = (PLabel)pTemp.getComponent();
		    		if(ms_localEntry != null) {

		    			m_userNameInfoLabel.setText(ms_localEntry.getName());		    			
		                m_userNameInfoLabel.setForeground(GUIColor.asConstant("TitleText"));
		                m_userNameInfoLabel.setFont(GUIFont.getFontTitle());		                
		    		}
		    	}
		    }	
		    
		    pTemp = findWidgetVariable("DirectoryServicePhoneCCInfo");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) { 
		    		m_phoneCCLabel = (PLabel)pTemp.getComponent();
		    		m_phoneCCLabel.setForeground(cTempLabels);
		    		// Info labels are taken out of focus traversal, so arrow keys move only
		    		// between edit fields and buttons.
		    		m_phoneCCLabel.setFocusTraversabled(false);
		    	}   		
		    }
		    
		    pTemp = findWidgetVariable("DirectoryServicePhoneACInfo");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) { 
		    		m_phoneACLabel = (PLabel)pTemp.getComponent();
		    		m_phoneACLabel.setForeground(cTempLabels);
		    		m_phoneACLabel.setFocusTraversabled(false);
		    	}   		
		    }

		    pTemp = findWidgetVariable("DirectoryServicePhoneNUMInfo");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) { 
		    		m_phoneNumLabel = (PLabel)pTemp.getComponent();
		    		m_phoneNumLabel.setForeground(cTempLabels);
		    		m_phoneNumLabel.setFocusTraversabled(false);
		    	}   		
		    }
		    

		    pTemp = findWidgetVariable("DirectoryServiceMobileCCInfo");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) { 
		    		m_mobileCCLabel = (PLabel)pTemp.getComponent();
		    		m_mobileCCLabel.setForeground(cTempLabels);
		    		m_mobileCCLabel.setFocusTraversabled(false);
		    	}   		
		    }
		    
		    pTemp = findWidgetVariable("DirectoryServiceMobileACInfo");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) { 
		    		m_mobileACLabel = (PLabel)pTemp.getComponent();
		    		m_mobileACLabel.setForeground(cTempLabels);
		    		m_mobileACLabel.setFocusTraversabled(false);
		    	}   		
		    } 
		    
		    pTemp = findWidgetVariable("DirectoryServiceMobileNUMInfo");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) { 
		    		m_mobileNumLabel = (PLabel)pTemp.getComponent();
		    		m_mobileNumLabel.setForeground(cTempLabels);
		    		m_mobileNumLabel.setFocusTraversabled(false);
		    	}   		
		    }
		   
		    pTemp = findWidgetVariable("DirectoryServiceEditPhoneCC");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) {
		    		m_phoneCC = (PTextField)pTemp.getComponent();
		    		// This screen listens for keys only on the country and area code fields; the
		    		// number fields below get no key listener.
		    		m_phoneCC.addKeyListener(this);
		    		// Automatic period insertion is turned off on every phone and mobile field.
		    		m_phoneCC.autoAddPeriod(false);
		    	}
		    }
		    
		    pTemp = findWidgetVariable("DirectoryServiceEditPhoneCC");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) { 
		    		m_phoneCC = (PTextField)pTemp.getComponent();
		    		m_phoneCC.addKeyListener(this);
		    		m_phoneCC.autoAddPeriod(false);
		    	}   		
		    }
		    
		    pTemp = findWidgetVariable("DirectoryServiceEditPhoneAC");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) { 
		    		m_phoneAC = (PTextField)pTemp.getComponent();
		    		m_phoneAC.addKeyListener(this);
		    		m_phoneAC.autoAddPeriod(false);
		    	}   		
		    }
		    
		    pTemp = findWidgetVariable("DirectoryServiceEditPhoneNumber");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) { 
		    		m_phoneNumber = (PTextField)pTemp.getComponent();
		    		m_phoneNumber.autoAddPeriod(false);
		    	}   		
		    }
		    
		    pTemp = findWidgetVariable("DirectoryServiceEditMobileCC");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) { 
		    		m_mobileCC = (PTextField)pTemp.getComponent();
		    		m_mobileCC.addKeyListener(this);
		    		m_mobileCC.autoAddPeriod(false);
		    	}
		    }
		    pTemp = findWidgetVariable("DirectoryServiceEditMobileAC");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) { 
		    		m_mobileAC = (PTextField)pTemp.getComponent();
		    		m_mobileAC.addKeyListener(this);
		    		m_mobileAC.autoAddPeriod(false);
		    	}   		
		    }
		   
		    pTemp = findWidgetVariable("DirectoryServiceEditMobileNumber");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) { 
		    		m_mobileNumber = (PTextField)pTemp.getComponent();
		    		m_mobileNumber.autoAddPeriod(false);
		    	}   		
		    }

		    // The e-mail field only gets a keyboard language tag; it is not bound to a field here.
		    pTemp = findWidgetVariable("DirectoryServiceEditEMail");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.EDITBOX) {
		    		((WidgetEditBox)pTemp).setKeyboardLanguageTag("ENTRY_EMAIL_HELP");
		    	}
		    }
    	    		
			pTemp = findWidgetVariable("DirectoryServiceCategory");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) {
		    		((PLabel)pTemp.getComponent()).setFocusTraversabled(false);
		    	}
		    }
		   
		   pTemp = findWidgetVariable("DirectoryServiceComboCategory");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.CHOICEBOX) {
		    		m_categoryListBox = (PComboListBox)pTemp.getComponent();
		    		// Selections are forwarded to onSelectCategory, which does nothing in this
		    		// class.
		    		m_categoryListBox.addActionListener(new ActionListener() {
		    		public void actionPerformed(ActionEvent e) {
		    			onSelectCategory(e);
		    			};
		    		});
		    	}
		    }
		    
		    // The logo button is disabled on this screen.
		    pTemp = findWidgetVariable(DIR_SERVICE_EDIT_SCRN_LOGO_BUTTON);
		    if(pTemp != null) {
				if( pTemp.getType() == WidgetType.ACTIONBTN) {
					pTemp.getComponent().setEnabled(false);						
				}
		    }
		    
			pTemp = findWidgetVariable("DirectoryServiceTitle");
		    if(pTemp != null) {
		    	if(pTemp.getType() == WidgetType.LABEL) {
		    		m_screenTitle2 = (PLabel)pTemp.getComponent();
		    	}
		    }
	}
	
	/**
	 * @param e
	 */
	public void onSelectCategory(ActionEvent e){
	}
	
	/** 
	 * Dials the phone, mobile or e-mail entry of the focused field
	 * @param msg
	 */
	public void onButtonPressed (Message msg) {
		// The payload is cast without a check, so messages routed here must carry a ButtonPressed.
		ButtonPressed buttonPayload = (ButtonPressed)msg.getPayload();
		String tempBackupEntryName = "";
		switch (buttonPayload.getButtonFunction()) {
			// Button function codes 7 and 30 take the same dial path; every other code is ignored.
			case 7:
			case 30:
				 
				// If the entry reference is gone, it is reloaded once by the backup name, and the
				// backup name is then cleared.
				if (ms_localEntry == null && ms_backupEntryName.length() > 0){
		        	  tempBackupEntryName = ms_backupEntryName;		        	 
		              ms_localEntry = DirectoryServiceManager.getInstance().getLocalEntry(tempBackupEntryName);                
		              ms_backupEntryName = "";	    
				}
				
				if (ms_localEntry != null ) {

					// Records which entry is current before any dialing happens.
					DirectoryServiceManager.getInstance().setCurrentEntryName(ms_localEntry.getName());

					// The focused widget is compared by identity with each named field to choose
					// the phone, mobile or e-mail group.
					Widget focusWidget = getCurrentWidget();
					if ((focusWidget == findWidgetVariable("DirectoryServiceEditPhoneCC"))||(focusWidget == findWidgetVariable("DirectoryServiceEditPhoneAC"))||(focusWidget == findWidgetVariable("DirectoryServiceEditPhoneNumber"))){ 
						// Copies the typed text into the entry first, so the dial uses what is on
						// screen rather than what was stored.
						updateEntryValues();
						if (ms_localEntry.getPhoneNumber() != null) {
							// Nothing is dialed when the number is empty or only repeats the
							// country code, as checked by isNumEqualsCountryCode.
							if(ms_localEntry.getPhoneNumber().length() > 0 && !NumberNormalizationClass.getInstance().isNumEqualsCountryCode(ms_localEntry.getPhoneCountryCode(), ms_localEntry.getPhoneNumber())){
								// Both flags are set before dialItem so that code reacting to the
								// dial can see it came from this screen.
								ms_bCallPressed = true;
								ms_bFromNextEditScreen = true;
								DirectoryDialing.getInstance().dialItem(ms_localEntry, 1, "PHONE");
				           }						
						}
					}
					else if ((focusWidget == findWidgetVariable("DirectoryServiceEditMobileCC"))||(focusWidget == findWidgetVariable("DirectoryServiceEditMobileAC"))||(focusWidget == findWidgetVariable("DirectoryServiceEditMobileNumber"))){ 
						updateEntryValues();					
						if (ms_localEntry.getMobileNumber() != null) {
							if(ms_localEntry.getMobileNumber().length() > 0 && !NumberNormalizationClass.getInstance().isNumEqualsCountryCode(ms_localEntry.getMobileCountryCode(), ms_localEntry.getMobileNumber())) {
								ms_bCallPressed = true;
								ms_bFromNextEditScreen = true;
				               	DirectoryDialing.getInstance().dialItem(ms_localEntry, 1, "MOBILE");
				           }
				        }
					}
					else if (focusWidget == findWidgetVariable("DirectoryServiceEditEMail")){
						// E-mail entries are dialed only when SIP dialing is allowed, and only if
						// the address is non-empty.
						if(SystemSetting.canDialSIP()) {
							updateEntryValues();	
							if (ms_localEntry.getEmail().length() > 0) {
								ms_bCallPressed = true;
								ms_bFromNextEditScreen = true;
								DirectoryDialing.getInstance().dialItem(ms_localEntry, 1, "EMAIL");
							}
						}
					}  				     					
				}
				break;
				
			default:
				break;
				
		}
	}		
	
	/**
	 * onCallButton method
	 */	
	public void onCallButton (ActionEvent e) {

		// Marks the call as coming from this screen before the superclass handles it.
		ms_bCallPressed = true;
		ms_bFromNextEditScreen = true;
		super.onCallButton(e);
	}
	
	/**
	 * onSaveButton method, for user input data
	 */	
	public void onSaveButton(ActionEvent e) {

		Object oLocalRstruct = null;
		// Set first so that a later allowScreenChange neither copies values again nor prompts to
		// save.
		m_bSaveDone = true; 
		
		if (getCurrentEntry() != null) {

			DirectoryServiceManager.getInstance().setCurrentEntryName(getCurrentEntry().getName());
			updateEntryValues();
		}
		
		// The local file is written after the values are copied; the screen is then reset and
		// leaves for the origination screen.
		updateLocalABKFile();		
		reset();
		goToOriginationScreen();
		
	}	
	
    /**
     * Function returns true if it is ok to change display
     * to the given screen, false otherwise
     *
     * @param screenName     name tag of the (proposed) new screen 
     */		
	public boolean allowScreenChange(String screenName) {
		
		// The flag is true only when moving to the first edit screen or going back; any other
		// target clears it.
		if ((screenName.equals("directoryserviceeditscrn1"))||(screenName.equals("back"))) {
			ms_bFromNextEditScreen = true;
		}
		else ms_bFromNextEditScreen = false;

		// Unsaved edits are always copied into the entry, but the save prompt appears only when
		// leaving the edit flow. Example: "back" copies the values with no prompt, while any other
		// screen name also prompts.
		if (!m_bSaveDone) {
			updateEntryValues(); 
			if (!screenName.equals("directoryserviceeditscrn1")&&(!screenName.equals("back"))) { 
				promptToSave();			
	 		} 
	 	}

		// Both flags are cleared, and the change is never refused.
		m_bBackButton = false;
		m_bSaveDone = false;
		return true;
	}
	
	/**
	 * set the current edit entry to the corresponding fields
	 */
	private void setCurrentEntryOnScreen() {

		// Each edit box is filled only if a widget of that name exists and is an EDITBOX.
		if (getCurrentEntry() != null) {     
			
			Widget pTemp = findWidgetVariable("DirectoryServiceEditPhoneCC");
		    if(pTemp != null && pTemp.getType() == WidgetType.EDITBOX) 
		    	((PTextField)pTemp.getComponent()).setText(ms_localEntry.getPhoneCountryCode());
			
		    pTemp = findWidgetVariable("DirectoryServiceEditPhoneAC");
		    if(pTemp != null && pTemp.getType() == WidgetType.EDITBOX) 
		    	((PTextField)pTemp.getComponent()).setText(ms_localEntry.getPhoneAreaCode());

		    pTemp = findWidgetVariable("DirectoryServiceEditPhoneNumber");
		    if(pTemp != null && pTemp.getType() == WidgetType.EDITBOX) 
		    	((PTextField)pTemp.getComponent()).setText(ms_localEntry.getPhoneNumber());
		    
		    pTemp = findWidgetVariable("DirectoryServiceEditMobileCC");
		    if(pTemp != null && pTemp.getType() == WidgetType.EDITBOX) 
		    	((PTextField)pTemp.getComponent()).setText(ms_localEntry.getMobileCountryCode());

		    pTemp = findWidgetVariable("DirectoryServiceEditMobileAC");
		    if(pTemp != null && pTemp.getType() == WidgetType.EDITBOX) 
		    	((PTextField)pTemp.getComponent()).setText(ms_localEntry.getMobileAreaCode());
			
		    pTemp = findWidgetVariable("DirectoryServiceEditMobileNumber");
		    if(pTemp != null && pTemp.getType() == WidgetType.EDITBOX) 
		    	((PTextField)pTemp.getComponent()).setText(ms_localEntry.getMobileNumber());  
		
		    pTemp = findWidgetVariable("DirectoryServiceEditEMail");
		    if(pTemp != null && pTemp.getType() == WidgetType.EDITBOX) 
		    	((PTextField)pTemp.getComponent()).setText(ms_localEntry.getEmail());  
			
		    String categoryName = null;    	
			pTemp = findWidgetVariable("DirectoryServiceCategory");
		    if(pTemp != null && pTemp.getType() == WidgetType.LABEL) 
		    	((PLabel)pTemp.getComponent()).setFocusTraversabled(false);		    

		    // The category list is filled after the text fields.
		    setCategoryList();
		}	      
	}
	
	
	    
}
