/*
 * Manages the user's own directory categories through a text field for adding a name, a list of
 * editable categories and a delete button. Adding takes two steps. When the text field loses focus
 * with text in it, focusLost posts a VARIABLE_UPDATE message with ADD_CATEGORY, and update calls
 * addNewCategory when that message arrives; update is subscribed in init and unsubscribed in
 * removeAll. Deleting reads the selected untranslated name into m_strDeletedCategory, which
 * showPopupMessage reuses when the category still has entries and the user confirms. Both paths
 * rebuild the list through getCategoryList, which hides built-in and service categories.
 */
package rallavex.screens.directory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import rallavex.constants.CellPhoneCycleMode;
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
import rallavex.control.PLabel;
import rallavex.control.PListBoxForTransparentBG;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.ScreenManager;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

public final class EditCategory extends ContentPanel implements FocusListener, IMessageListener
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final String BUTTON_DELETE = "CategoryDeleteBtn";
    private static final String BUTTON_OK = "CategoryOKBtn";    
    private static final String BUTTON_TITLE_ICON = "CategoryTitleBtn";
    private static final String CATEGORY_TEXT_FLD = "CategoryTextFld";
    private static final String CATEGORY_LIST = "CategoryEditListBox";
    private static final String CATEGORY_TITLE = "CategoryTitleLabel";
    private static final String CATEGORY_GRP_LABEL = "CategoryGroupLabel";
    private static final String CATEGORY_GRP_TXT_FLD = "CategoryGroupTxtFld";
    
    /**
     * Reset to -1 whenever the screen is about to change.
     */
    private int m_deletedCategoryIndex = -1;
    /**
     * Untranslated name of the category being deleted, kept so the confirmation popup deletes that
     * same category after the modal box returns.
     */
    private String m_strDeletedCategory = null;
    /**
     * Trimmed name being added; while it is non-null, updateCategory puts it into the rebuilt list
     * box as its text.
     */
    private String m_newCategory = null;
    private PTextField m_categoryTextFld = null;
    private PButton m_categoryLogo = null;
    private PButton m_categoryDeleteBtn = null;
    private PButton m_categoryOKBtn = null;
    private PLabel m_categoryTitle = null;
    private PLabel m_categoryGrpLbl = null;
    private CategoryEditListBox m_categoryEditListBox = null;
    private ListSource m_lsCategoryList = null;
    
    /**
     * List box whose scrolling holds the screen lock while moving and repaints the parent before
     * releasing it, so the change appears in one paint.
     */
    public static class CategoryEditListBox extends PListBoxForTransparentBG
    {        
        private final EditCategory category;

        public CategoryEditListBox(EditCategory category)
        {
            this.category = category;
        }

        /**
         * Returns the base class result unchanged; the lock is only released after the parent
         * repaint.
         */
        protected boolean scrollDown()
        {
            ScreenManager.getInstance().screenLock(true);
            boolean bRemovedComp = super.scrollDown();
            if(getParent() != null)
            {
                getParent().repaint();
            }
            ScreenManager.getInstance().screenLock(false);
            return(bRemovedComp);
        }

        /**
         * Moves the selection one row up and never below index 0: from index 2 it goes to 1 and
         * returns true, while at index 0 it stays and returns false. Without a list source the
         * selection is cleared to -1. The delete paths also call this before the list is rebuilt.
         */
        protected boolean scrollUp()
        {
            boolean bAdded = false;
            ScreenManager.getInstance().screenLock(true);
            if (null != m_listSource)
            {
                if (m_selectedIndex > 0)
                {
                    m_selectedIndex--;
                    updateTopIndex();
                    bAdded = true;
                }
            }
            else
            {
                m_selectedIndex = -1;
            }
        
            if(getParent() != null)
            {
                getParent().repaint();
            }
            
            ScreenManager.getInstance().screenLock(false);
            return(bAdded);
        }
    }

    
    
   /**
    * Custom control provided for HTML parser to instantiate.
    */ 
    public ICustom getCustomControl(String strName, Point preferredPosition)
    {
        ICustom customControl = null;

        // Only the CATEGORY_LIST name gets a control; any other name returns null.
        if (CATEGORY_LIST.equals(strName))
        {            
            m_categoryEditListBox = new CategoryEditListBox(this);
            m_categoryEditListBox.setPreferredRowCount(4);
            m_categoryEditListBox.setForeground(GUIColor.asConstant("TitleText"));
            m_categoryEditListBox.setFont(GUIFont.getFontMedium());
            
            ListSource list = getCategoryList();
            m_categoryEditListBox.setList(list);
            // The list box starts showing entry 0 of the list getCategoryList returned.
            m_categoryEditListBox.setText((String)list.getData(0));
            m_categoryEditListBox.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        // Choosing an item stores its untranslated name as the current category.
                        selectACategory();
                    }
                });          
        
            customControl = new CustomAdapter(m_categoryEditListBox);
        }

        return customControl;
    }

    /**
    * Initialize the screen.
    */
    public void init()
    {
        // Subscribes first so ADD_CATEGORY and button messages reach update; the controls are then
        // looked up before setPreferredNav links them.
        doSubscribe();
        updateControls();
        setPreferredNav();
        setupHelpTags();

        if (null != m_categoryTextFld)
        {
            // Any text left in the name field is cleared each time the screen is initialised.
            m_categoryTextFld.setText("");
            m_categoryTextFld.repaint();
        }
    }
    
    /**
    * Subscribe to the global eventing system.
    */
    private void doSubscribe()
    {
        /* Register to receive button pressed and text input messages */
       MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, 
                                                 MessageConstants.REMOTEBUTTON_PRESS, 
                                                 this);

       MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
    }
    
    /**
    * Unsubscribe to the global eventing system.
    */
    private void doUnsubscribe()
    {
        /* Stop receiving button pressed and text input messages */
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON,
            MessageConstants.REMOTEBUTTON_PRESS, this);
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
    }
    
    /**
    * Set the default selected component for this widget.
    */
    public boolean setSelected(int direction)
    {
        // Always reports success. Focus goes to the category text field when it was found;
        // otherwise the base class chooses.
        if (null != m_categoryTextFld)
        {
            m_categoryTextFld.requestFocus();
        }
        else
        {
            super.setSelected(direction);
        }
        return true;
    }
    
    /**
    * Set up preferred navigation for controls.
    */
    private void setPreferredNav()
    {
        if (null != m_categoryTextFld)
        {
            if (null != m_categoryEditListBox)
            {
                ListSource list = getCategoryList();
                // Code 40 from the text field leads to the list only when it holds at least one
                // editable category; with an empty list, or no list box, it leads to the delete
                // button.
                if ((null != list)&&(list.getDataCount() > 0))
                {
                    m_categoryTextFld.setPreferredNavigation(40, m_categoryEditListBox);
                }
                else
                {
                    m_categoryTextFld.setPreferredNavigation(40, m_categoryDeleteBtn);
                }
            }
            else
            {
                m_categoryTextFld.setPreferredNavigation(40, m_categoryDeleteBtn);
            }
        }
        
        if (null != m_categoryEditListBox)
        {
            // The list links back to the text field under code 38.
            m_categoryEditListBox.setPreferredNavigation(38, m_categoryTextFld);
        }
    }
    
    /**
    * Set up context sensitive help.
    */
    private void setupHelpTags()
    {
        Widget wid = null;
        
        wid = findWidgetVariable(BUTTON_DELETE);
        if (null != wid)
        {
            // This help tag is what showHelp displays while the delete button is the current
            // widget.
            wid.setHelpLanguageTag("DIR_HELP_DELETE_CATEGORY");
        }

        // The widget found under this name is cast to WidgetEditBox without a type check before
        // its keyboard help tag is set.
        wid = findWidgetVariable(CATEGORY_TEXT_FLD);
        if (null != wid)
        {
            ((WidgetEditBox)wid).setKeyboardLanguageTag("CATEGORY_NAME_ENTER_HELP");
        }
    }
    
    
    /**
    * Update associated controls in the widget.
    */
    private void updateControls()
    {
        Widget wid = null;
        
        wid = findWidgetVariable(CATEGORY_TITLE);
        if ((null != wid)&&(WidgetType.LABEL == wid.getType()))
        {
            m_categoryTitle = (PLabel)wid.getComponent();
        }
        
        wid = findWidgetVariable(CATEGORY_GRP_LABEL);
        if ((null != wid)&&(WidgetType.LABEL == wid.getType()))
        {
            m_categoryGrpLbl = (PLabel)wid.getComponent();
        }
       
        wid = findWidgetVariable(CATEGORY_TEXT_FLD);
        if ((null != wid)&&(WidgetType.EDITBOX == wid.getType()))
        {
            m_categoryTextFld = (PTextField)wid.getComponent();
            m_categoryTextFld.useCellPhoneModel(true);
            m_categoryTextFld.setCellPhoneModel(CellPhoneCycleMode.LETTER_NUMBER);
        }

        wid = findWidgetVariable(BUTTON_DELETE);
        if ((null != wid)&&(WidgetType.ACTIONBTN == wid.getType()))
        {
            m_categoryDeleteBtn = (PButton)wid.getComponent();
            m_categoryDeleteBtn.setFocusTraversabled(true);
            m_categoryDeleteBtn.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        // The delete button runs deleteCategory, which may hand off to the
                        // confirmation popup.
                        deleteCategory();
                    }
                });          
        }
        
        wid = findWidgetVariable(BUTTON_TITLE_ICON);
        if ((null != wid)&&(WidgetType.ACTIONBTN == wid.getType()))
        {
            m_categoryLogo = (PButton)wid.getComponent();
            Component comp = wid.getComponent();
            // The title icon is kept so setControlLocation can move it, but it is disabled so it
            // takes no presses.
            comp.setEnabled(false);
        }
        
        wid = findWidgetVariable(BUTTON_OK);
        if ((null != wid)&&(WidgetType.ACTIONBTN == wid.getType()))
        {
            m_categoryOKBtn = (PButton)wid.getComponent();
            // The OK button only gets focus traversal here; this class attaches no action listener
            // to it.
            m_categoryOKBtn.setFocusTraversabled(true);
        }
    } 
 
    /**
    * Set position of controls.
    */ 
    private void setControlLocation()
    {
        Point pt = null;
        Point grpLabelPoint = null;
        Point grpPt = null;
        Point okLogoPoint = null;
        Point okBtnPoint = null;
        Point categoryListPoint = null;
        
        // Positions depend on the current screen format, and a point left null means that control
        // keeps its layout position. NTSC only moves the title and title icon, and only PAL places
        // the list box.
        switch(ScreenSetting.getCurrentScreenFormat())
        {
            case ScreenSetting.SCREEN_NTSC:
                pt = new Point(110, 16);
                okLogoPoint = new Point(50, 10);
                break;
                
            case ScreenSetting.SCREEN_PAL:
                pt = new Point(80, 10);
                grpLabelPoint = new Point(30, 120);
                grpPt = new Point(500, 120);
                okLogoPoint = new Point(20, 10);
                okBtnPoint = new Point(27, 200);
                categoryListPoint = new Point(230, 180);
                break;
                
            case ScreenSetting.SCREEN_VGA1024X768:
                pt = new Point(190, 35);
                grpLabelPoint = new Point(90, 120);
                grpPt = new Point(680, 120);
                okLogoPoint = new Point(69, 8);
                okBtnPoint = new Point(75, 200);
                break;
                
            case ScreenSetting.SCREEN_HDTV_720P:
                pt = new Point(210, 28);
                grpLabelPoint = new Point(200, 130);
                grpPt = new Point(750, 130);
                okLogoPoint = new Point(88, 10);
                okBtnPoint = new Point(170, 200);
                break;

            default:
                break;
        }

        if ((null != m_categoryTitle)&&(null != pt))
        {
            m_categoryTitle.setLocation(pt);
        }
        
        if ((null != m_categoryGrpLbl)&&(null != grpLabelPoint))
        {
            m_categoryGrpLbl.setLocation(grpLabelPoint);
        }
        
        if ((null != m_categoryTextFld)&&(null != grpPt))
        {
            m_categoryTextFld.setLocation(grpPt);
        }
        
        if ((null != m_categoryLogo)&&(null != okLogoPoint))
        {
            m_categoryLogo.setLocation(okLogoPoint);
        }
        
        if ((null != m_categoryDeleteBtn)&&(null != okBtnPoint))
        {
            m_categoryDeleteBtn.setLocation(okBtnPoint);
        }
        
        if ((null != m_categoryEditListBox)&&(null != categoryListPoint))
        {
            m_categoryEditListBox.setLocation(categoryListPoint);
        }
    }
    
    protected void updateCompPostionSize(Component comp, Point paintPt, Dimension compSize)
    {
        // Positions are reapplied before the base class updates each component, so every layout
        // pass keeps the per-format locations.
        setControlLocation();
        super.updateCompPostionSize(comp, paintPt, compSize);
    }
    
    /**
    * Perform cleanup tasks before screen is removed from display.
    */
    public void removeAll()
    {
        // Unsubscribing first stops update from receiving button and ADD_CATEGORY messages once
        // the screen is torn down.
        doUnsubscribe();
        super.removeAll();
    }
    
    /**
    * Add category. 
    */
    private void addNewCategory()
    {

        ListSource list = null;
        // The text is trimmed, so a field holding only spaces adds nothing, and "  Friends " is
        // added as "Friends".
        m_newCategory = m_categoryTextFld.getText().trim();
        
        if (m_newCategory.length() > 0)
        {
            // The field is cleared before the duplicate check, so a rejected name is removed from
            // it as well.
            m_categoryTextFld.setText("");
            // For a name the manager already has, popup 14 is shown and nothing is added.
            if (DirectoryServiceManager.getInstance().isDuplicateCategory(m_newCategory))
            {
                showPopupMessage(14);
            }
            else
            {
                DirectoryServiceManager.getInstance().addCategory(m_newCategory);
                // updateCategory runs while m_newCategory is still set, so the new name becomes
                // the list box text; the name is cleared right after.
                updateCategory();
                m_newCategory = null;
                // The screen stays locked through the pause and the repaint; focus moves to the
                // list only when it now has entries.
                lockScreen(true);
                list = getCategoryList();

                // Pause 0.2 sec for user to see the change
                BigBadMama.sleep(200);
                m_categoryEditListBox.getParent().repaint();
                if ((null != list)&&(list.getDataCount() > 0))
                {
                    m_categoryEditListBox.requestFocus();
                }
                lockScreen(false);
            }
        }
    }

    /**
    * Delete the selected category; if it still has entries,
    * ask the user before deleting them too.
    */
    private void deleteCategory()
    {
        ListSource list = null;
        // The list is switched to untranslated text only while the value is read, so the manager
        // gets the stored name rather than the translation shown to the user; translated display
        // is restored at once.
        m_categoryEditListBox.getList().translatedText(false);
        m_strDeletedCategory = m_categoryEditListBox.getValue();
        m_categoryEditListBox.getList().translatedText(true);
        // A category that still has entries is not removed here; popup 15 asks first and does the
        // deletion itself.
        if (DirectoryServiceManager.getInstance().isCategoryUsed(m_strDeletedCategory))
        {
            showPopupMessage(15);
        }
        else
        {
            DirectoryServiceManager.getInstance().deleteCategory(m_strDeletedCategory);
            // The selection steps up one row before the list is rebuilt, so it does not point past
            // the end: deleting the last of three rows moves index 2 to 1.
            m_categoryEditListBox.scrollUp();
            updateCategory();
            lockScreen(true);
            list = getCategoryList();
            m_categoryEditListBox.getParent().repaint();

            if ((null != list)&&(list.getDataCount() > 0))
            {
                m_categoryEditListBox.requestFocus();
            }
            lockScreen(false);
        }
    }

    /**
    * Select a category. 
    * The untranslated value is stored as the current category.
    */
    private void selectACategory()
    {
        // -1 means no item is selected, so nothing is stored.
        if (m_categoryEditListBox.getTextIndex() != -1)
        {
            m_categoryEditListBox.getList().translatedText(false);
            DirectoryServiceManager.getInstance().setCurrentCategoryStr(m_categoryEditListBox.getValue());
            m_categoryEditListBox.getList().translatedText(true);
        }
    }
    
    /**
	* Clean up initial value for next coming screen.
	*/  
    public boolean allowScreenChange(String strNewScreenName)
	{
	    // Clears the pending add and delete state so a later visit starts fresh.
	    m_newCategory = null;
        m_deletedCategoryIndex = -1;
        m_strDeletedCategory = null;

		return super.allowScreenChange(strNewScreenName);
    }    
    /**
    * Display information popup.
    */    
    private void showPopupMessage(int errorID)
    {
        int result = 0;
        
        switch(errorID)
        {
            case 14:
            {
                 String strPopupMsg = LanguageBuilder.translateTag("CATEGORY_NAME_ENTER_NO");
                 // Popup 14 has no buttons and closes after the popup frame's default timeout.
                 result = PopupFrame.getInstance().showModalMessageBox(strPopupMsg, null,
                                                                       PopupFrame.getInstance().getDefaultTimeout());
                 break;
            }
                
            case 15:
            {
                String strPopupMsg = LanguageBuilder.translateTag("CATEGORY_DELETE");
                // The buttons are ordered NO then YES, so a result of 1 means YES. Entries are
                // deleted before the category itself, and the selection steps up before the list
                // is rebuilt, as in deleteCategory.
                String[] buttons = {LanguageBuilder.translateTag("NO"), LanguageBuilder.translateTag("YES")};
                result = PopupFrame.getInstance().showModalMessageBox(strPopupMsg, buttons);
                if (result == 1)
                {
                    DirectoryServiceManager.getInstance().deleteCategoryEntries(m_strDeletedCategory);
                    DirectoryServiceManager.getInstance().deleteCategory(m_strDeletedCategory);
                    m_categoryEditListBox.scrollUp();

                    updateCategory();
                }
                break;
            }
            default:
                // Invalid message ID, do nothing
                break;
        }
    }

    /**
    * Update the list.
    */   
     private void updateCategory()
     {
         // The list box always gets a freshly built list from the manager's current categories.
         ListSource list = getCategoryList();
         m_categoryEditListBox.setList(list);
         if (null != m_newCategory)
         {
             m_categoryEditListBox.setText(m_newCategory);
         }
     }
     
    /**
    * Get the user editable categories together with their translations.
    */
    private ListSource getCategoryList()
    {   
       ListSource trasnlatedList = null;
       ListSource list = null;
       // The manager's list is read untranslated item by item and set back to translated mode
       // after the loop. A null list from the manager makes this return null, while an empty one
       // gives an empty ListSource.
       list = DirectoryServiceManager.getInstance().getCategoryList(); 
       if (null != list)
       {
            trasnlatedList = new ListSource();
            String data = null;
            for (int i = 0; i < list.getDataCount(); i++)
            {
                list.translatedText(false);
                data = (String)list.getData(i);

                // do not show the built-in and service categories
                if (data.equalsIgnoreCase("ALL")
                    ||data.equalsIgnoreCase("GLOBAL")
                    ||data.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentGDSGroupName())
                    ||data.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentNortelGroupName())
                    ||data.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentYahooGroupName())
                    ||data.equalsIgnoreCase(DirectoryServiceManager.getInstance().getCurrentMSNGroupName())
                    ||data.equalsIgnoreCase("LOCAL")
                    ||data.equalsIgnoreCase("EDIT_CATEGORY"))
                {
                    continue;
                }
                else
                {
                    // Each kept entry pairs the raw name with its translated category choice;
                    // deleteCategory and selectACategory turn translation off to read the raw name
                    // back.
                    trasnlatedList.addData(data, LanguageBuilder.translateChoice("category", data));
                }
            }
            list.translatedText(true);
            trasnlatedList.translatedText(true);
        }
        
        return trasnlatedList;
    }

    /**
     * Request adding the entered category when the text field loses focus.
     */
    public void focusLost(FocusEvent e) 
    {
        // The add is not done here but posted as a message, so it happens when update handles
        // ADD_CATEGORY. Only the category field with non-empty text posts; text of only spaces
        // still posts but adds nothing after trimming.
        super.focusLost(e);
        Component component = e.getComponent();    
        Widget wid = getWidget(component);
        if (null != wid)
        {
            switch(wid.getType())
            {
                case WidgetType.EDITBOX:
                    if ((e.getSource() == m_categoryTextFld)&&(m_categoryTextFld.getText().length() > 0))
                    {
                        String arrParams[] = {"ADD_CATEGORY"};
                        Message msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE,
                                                                              MessageConstants.VARIABLE_UPDATE,
                                                                              arrParams);
                        MessageRegistrar.getInstance().post(msg);
                    }
                break;
                
                default:
                    break;
            }
        }
    }
    
    
    /**
     * Dispatches subscribed messages: ADD_CATEGORY variable updates add the typed name, and remote
     * button presses go to onButtonPressed. A null message and any other identifier are ignored.
     */
    public void update(Message loMsg)
    {
        if(null != loMsg)
        {
            String strFlag;
            switch (loMsg.getIdentifier())
            {
            case MessageConstants.VARIABLE_UPDATE:
            	strFlag = loMsg.parameterAt(0);
            	if ((null != strFlag)&&(strFlag.equals("ADD_CATEGORY")))
            	{
            	    addNewCategory();
            	}
            	break;
                    
            case MessageConstants.REMOTEBUTTON_PRESS: 
            	onButtonPressed(loMsg);
            	break;
                    
            default:
            	break;
            }
        }
	}


    /**
	* Handle a button press; key repeats are ignored.
	*/
    public void onButtonPressed(Message loMsg)
    {
        ButtonPressed payLoad = (ButtonPressed)loMsg.getPayload();
        
        // Missing or invalid payloads and repeated presses are ignored; the switch has only a
        // default branch, so every other press also takes no action here.
        if ((null != payLoad)&&(payLoad.isValid()))
        {
            if(payLoad.isRepeated())
            {
                // Key repeats not handled in this special screen.
                return;
            }
        
            switch(payLoad.getButtonFunction())
            {
                default:
                    break;
            }
        }
    }

    /**
    * Show softkey
    */
    public void showKeyBoard(PTextField comp)
    {
        KeyboardPanel inputComp = null;
        String strTitle = null;
        
        // Only the category field gets the on-screen keyboard, with its input limited to 255
        // characters.
        if (comp == m_categoryTextFld)
        {
            strTitle = LanguageBuilder.translateTag("CATEGORY_NAME_ENTER_HELP");
            m_categoryTextFld.setMaxChar(255);
            inputComp = new KeyboardPanel(m_categoryTextFld, strTitle);
            PopupFrame.getInstance().showPopup(inputComp, null, inputComp.getPreferredSize(), true, 12000L);
        }
    }

    /**
    * Show context sensitive help.
    */
    public boolean showHelp()
    {
        boolean bHelpShown = false;
        Widget wid = null;            
        PLabel infoLable = null;
            
        // Uses the help tag of the current widget, for example the delete button's
        // DIR_HELP_DELETE_CATEGORY. Returns true only when a translated text was found and the
        // popup shown.
        wid = getCurrentWidget();
        if (null != wid)
        {
            String strTag = wid.getHelpLanguageTag();
            if(strTag != null)
            {
                String strInfo = LanguageBuilder.translateTag(strTag);
                if(strInfo != null)
                {
                    infoLable = new PLabel(strInfo, LabelJustification.LEFT, LabelPosition.CENTER);
                    infoLable.setPreferredNumberLines(7);
                    infoLable.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
                    infoLable.setForeground(GUIColor.asConstant("LabelText"));
                    showHelpPopup(infoLable);
                    bHelpShown = true;
                }
            }
        }
    
        return bHelpShown;
    }
}
