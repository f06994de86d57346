package rallavex.screens;

import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.YahooGlobalDirectory;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * This class displays the Yahoo
 * server registration page on the admin setting screen
 * 
 */
public class YahooServerRegistration extends ContentPanel implements IServerRegisterStatus
{

    protected static final boolean DEBUG_OUTPUT = false;
    
    private static final String BUTTON_STATUS           = "DirectorySeviceRegStatus";
    private static final String EDIT_GROUP_NAME         = "DirectoryServerGroupName";
    public static final String  STATUS_ENABLED_IMG      = "optionkey_enabled.png";
    public static final String  STATUS_DISABLED_IMG     = "optionkey_disabled.png";
    
    private PButton       m_statusBtn   = null;
    private PTextField    m_tfGroupName = null;
    private String        m_yahooEnabled = null;
    
    public YahooServerRegistration()
    {
    }
    
    /**
     * Initialize the screen.
     *
     */
    public void init()
    {
        super.init();
        DirectoryService directoryService = DirectoryServiceManager.getInstance().getService(5);
        
        // The cast assumes service 5 is a YahooGlobalDirectory. The listener is set only when a
        // server exists, so status updates then arrive through this screen.
        if(directoryService != null && ((YahooGlobalDirectory)directoryService).getYahooServer() != null)
        {
           ((YahooGlobalDirectory)directoryService).getYahooServer().setRegistrationStatusListener(this);
        }

        // widget variables for button to update the staus
        Widget widget = findWidgetVariable(BUTTON_STATUS);
        // The status image is set only when the button widget exists; onStatusChange ignores a
        // status while m_statusBtn is null.
        if (widget != null && widget.getType() == WidgetType.ACTIONBTN)
        {
            m_statusBtn = (PButton) widget.getComponent();
            m_statusBtn.setFocusTraversabled(false);
            m_statusBtn.setEnabled(true);
            // Read but not used in this class.
            m_yahooEnabled = getConfigVar("yahooenabled");         
            onStatusChange(SystemSetting.getYahooDirectoryRegistrationStatus());
        }

        // widget variables for the group name edit box
        widget = findWidgetVariable(EDIT_GROUP_NAME);
        if (widget != null && widget.getType() == WidgetType.EDITBOX)
        {
            WidgetEditBox edit = (WidgetEditBox)widget;
            m_tfGroupName = (PTextField)widget.getComponent();
            m_tfGroupName.setFocusTraversabled(true);
            m_tfGroupName.useCellPhoneModel(true);  
            // Switches the text field to the phone-keypad letter entry model, using model 2.
            m_tfGroupName.setCellPhoneModel(CellPhoneCycleMode.LETTER_NUMBER);
        }
    }

    /**
     * Responds the change of yahoo server status
     *
     * @param status   the current status of registration
     * @param detail   this parameter is important when there's a
     *                 failure report of registration
     */
    public void onStatusChange(int status, int detail)
    {
   
    }
    
    /**
     * Status 0 shows the disabled image and 1 the enabled image. Any other value keeps the current
     * image and still repaints.
     */
    public void onStatusChange(int status)
    {
        if (m_statusBtn == null)
        {
            return;
        }
        switch (status)
        {
            case 0:
                m_statusBtn.setImage(STATUS_DISABLED_IMG);
                break;
            case 1:
                m_statusBtn.setImage(STATUS_ENABLED_IMG);
                break;
        }
        
        m_statusBtn.repaint();
    }
    
    public void removeAll()
    {
        super.removeAll();
    }

}
