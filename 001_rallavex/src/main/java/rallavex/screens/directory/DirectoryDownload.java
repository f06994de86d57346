/*
 * Pulls a directory from another system. The host name and password fields feed
 * onDirectoryDownload, which passes them to DirectoryServiceManager.downLoadAddressBook with this
 * screen as the status callback and then shows a progress popup. Later status codes arrive through
 * onDownloadStatusChange and go to showPopupMessage. There, 17 swaps the progress popup for a
 * Yes/No box, and 18 shows a failure popup built from the text stored by setFailureReason.
 * Choosing Yes makes the downloaded system the current category and posts a screen request for
 * directorymain.
 */
package rallavex.screens.directory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.DirectoryDwnldThread;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IDirectoryDownloadStat;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageException;
import rallavex.message.MessageFactory;
import rallavex.widget.Widget;

public final class DirectoryDownload extends ContentPanel implements IDirectoryDownloadStat
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final String DOWNLOAD_INSTUCT = "DirectoryDownloadInstuct";
    private static final String DOWNLOAD_BUTTON = "DirectoryDownloadButton";
    private static final String EDIT_HOSTNAME = "DirectoryDownloadEditHostName";
    private static final String EDIT_PASSWORD = "DirectoryDownloadEditPassword";
    private static final String DIRECTORY_DOWNLOAD_BTN = "DirectoryDownLoadLogoButton";
    
    private PLabel m_downloadInstuctLable = null;
    private PButton m_directoryDownloadBtn = null;
    private PTextField m_hostNameTxtFld = null;
    private PTextField m_passwordTxtFld = null;
    /**
     * Text shown after "Download failed." in the code 18 popup. showPopupMessage only reads it, so
     * it must be stored through setFailureReason before that code arrives.
     */
    private String m_strFailureReason = null;
    
    /**
    * DirectoryDownload constructor.
    */
    public DirectoryDownload()
    {
		super();
        // The controls are looked up and linked as soon as the screen is constructed.
        init();
    }
    
    /**
    * Initialize the screen.
    */
    public void init()
    {
        super.init();
        
        // updateControls must run before setPreferredNav, because the navigation links use the
        // field and button it looks up; any widget not found stays null and its link is skipped.
        updateControls();
        setPreferredNav();
        setupHelpTags();
    }    
    
    /**
    * Set up preferred navigation for controls.
    */
    private void setPreferredNav()
    {
        if (null != m_passwordTxtFld)
        {
            // Links the password field to the download button under navigation code 40, and the
            // button links back to the field under code 38.
            m_passwordTxtFld.setPreferredNavigation(40, m_directoryDownloadBtn);
        }
        if (null != m_directoryDownloadBtn)
        {
            m_directoryDownloadBtn.setPreferredNavigation(38, m_passwordTxtFld);
        }        
    }
    
    /**
    * Set up context sensitive help.
    */
    private void setupHelpTags()
    {

    }
    
    
    
    /**
    * Update associated controls in the widget.
    */
    private void updateControls()
    {
        Widget wid = null;
        
        wid = findWidgetVariable(DOWNLOAD_INSTUCT);
        // Each widget is only taken when it exists and has the expected type, so a layout without
        // it leaves the matching field null.
        if ((null != wid)&&(WidgetType.LABEL == wid.getType()))
        {
            m_downloadInstuctLable = (PLabel)wid.getComponent();
            m_downloadInstuctLable.setText("Please enter a System Name or IP address to import local directory.");
        }
        
        wid = findWidgetVariable(DOWNLOAD_BUTTON);
        if ((null != wid)&&(WidgetType.ACTIONBTN == wid.getType()))
        {
            m_directoryDownloadBtn = (PButton)wid.getComponent();
            m_directoryDownloadBtn.setFocusTraversabled(true);
            // A press on the download button starts the whole download flow in
            // onDirectoryDownload.
            m_directoryDownloadBtn.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        onDirectoryDownload();
                    }
                }); 
        }
           
        wid = findWidgetVariable(EDIT_HOSTNAME);
        if ((null != wid)&&(WidgetType.EDITBOX == wid.getType()))
        {
            m_hostNameTxtFld = (PTextField)wid.getComponent();
        }
        
        wid = findWidgetVariable(EDIT_PASSWORD);
        if ((null != wid)&&(WidgetType.EDITBOX == wid.getType()))
        {
            m_passwordTxtFld = (PTextField)wid.getComponent();
        }
        
        wid = findWidgetVariable(DIRECTORY_DOWNLOAD_BTN);
        if ((null != wid)&&(WidgetType.ACTIONBTN == wid.getType()))
        {
            // The logo button is disabled so it only displays and takes no presses.
            wid.getComponent().setEnabled(false);
        }

    } 
 
    /**
    * Perform cleanup tasks before screen is removed from display.
    */
    public void removeAll()
    {
        super.removeAll();
    }
    
    /**
    * Event handler for DownLoad Status Change.
    */
    public void onDownloadStatusChange(int errorCode)
    {
        // -1 is the one status that produces no popup; every other code is passed on, and codes
        // other than 16, 17 and 18 fall into the default branch and show nothing.
        if (errorCode != -1)
        {
            showPopupMessage(errorCode);
        }
    }
    
    /**
    * Set Failure Reason.
    */    
    public void setFailureReason(String reason)
    {
        m_strFailureReason = reason;
    }
    
    /**
    * Perform operations to download directory.
    */
    private void onDirectoryDownload()
    {
        String hostName = m_hostNameTxtFld.getText();
        String password = m_passwordTxtFld.getText();

        // Only a null host name counts as missing and returns focus to the field; an empty string
        // still goes to the download request.
        if (null == hostName)
        {
            m_hostNameTxtFld.requestFocus();
        }
        else
        {
            if (null == password)
            {
                // A null password is sent as an empty string.
                password = "";
            }

            try
            {
                // This screen is passed as the IDirectoryDownloadStat callback, so later progress
                // reaches onDownloadStatusChange; the code 16 progress popup is only shown when
                // the request returns without a MessageException.
                DirectoryServiceManager.getInstance().downLoadAddressBook(hostName, password, this);
                showPopupMessage(16);
            }
            catch (MessageException ex)
            {
            }         
        }
    }

    /**
    * Select the downloaded system as current category and
    * switch to the directory screen.
    */    
    private void onDisplay()
    {
        // The system name recorded by DirectoryDwnldThread becomes the current category first, and
        // only then is the directorymain screen requested.
        DirectoryServiceManager.getInstance().setCurrentCategoryStr(DirectoryDwnldThread.getCurrentSystemName());
        Message userMsg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,
                                                                  MessageConstants.SCREEN_REQUEST,
                                                                  "directorymain");
        post(userMsg);
    }
    
    /**
    * Display information popup.
    */    
    public void showPopupMessage(int errorCode)
    {
        int result = 0;
        
        switch(errorCode)
        {
            case 17:
                // The progress popup from code 16 is hidden first so the modal Yes/No box replaces
                // it.
                PopupFrame.getInstance().hide(true);
                String strPopupMsg = "Download complete.\n Please select Yes to view.";
                String[] buttons = { LanguageBuilder.translateTag("YES"), LanguageBuilder.translateTag("NO") };
                
                // The result is the index of the chosen button. 0 is YES, the first entry, and
                // opens the directory screen; 1, NO, leaves this screen as it is.
                result = PopupFrame.getInstance().showModalMessageBox(strPopupMsg, buttons);
                if (result == 0)
                {
                    onDisplay();
                }
                break;
                
            case 18:
            case 16:
                PImagePanel progressBox = null;
                PLabel progressText = null;
                
                // Codes 16 and 18 share the same image-panel popup and differ only in the label
                // text.
                if (errorCode == 16)
                {
                    progressText = new PLabel("Downloading directory.\n Please wait...", LabelJustification.CENTER, LabelPosition.CENTER);
                    progressText.setPreferredNumberLines(2);
                }
                else
                {
                    // For a stored reason such as "Host unreachable", the label reads "Download
                    // failed." on the first line and the reason on the second, matching the two
                    // preferred lines.
                    String strText = "Download failed.\n" + m_strFailureReason;
                    progressText = new PLabel(strText, LabelJustification.CENTER, LabelPosition.CENTER);
                    progressText.setPreferredNumberLines(2); 
                }
                progressText.setForeground(GUIColor.asConstant("NoVideoBleed"));
                progressText.setFont(GUIFont.getFontLarge());
                
                progressBox = new PImagePanel("Messagepad_Lg.png");
                progressBox.setLayout(new BorderLayout());
                progressBox.add(progressText,BorderLayout.CENTER); 
                PopupFrame.getInstance().showPopup(progressBox, null, progressBox.getPreferredSize(), false, 0L); 
                break;
                
            default:
                // Invalid message ID, do nothing
                break;
        }
    }
}
