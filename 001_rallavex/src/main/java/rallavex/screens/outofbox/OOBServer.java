/*
 * Shows the registration status of up to five global directory servers as images on five action
 * buttons, and sets up a group name edit field. init subscribes this panel to variable-update
 * messages and registers it as the status listener of every server in directory service 3. For
 * each status button it finds, it looks up the server named in a config variable and pushes that
 * server's current status through onStatusChange. onStatusChange picks a button by its index, 0 to
 * 4, and swaps the button's image by status code. update registers this panel as listener on one
 * more server when a SET_REGISTRATION_STATUS_LISTENER message names that server's list index.
 */
package rallavex.screens.outofbox;

import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.RallavexGDSServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

public class OOBServer
    extends OOBBaseContentPanel
    implements IServerRegisterStatus
   , IMessageListener
{
    /** Set this flag to display the debug output */ 
    protected static final boolean DEBUG_OUTPUT = false;    
    
    /** Constants for the directory service button*/ 
    private static final String    BUTTON_STATUS1      = "DirectorySeviceRegStatus1";
    private static final String    BUTTON_STATUS2      = "DirectorySeviceRegStatus2";
    private static final String    BUTTON_STATUS3      = "DirectorySeviceRegStatus3";
    private static final String    BUTTON_STATUS4      = "DirectorySeviceRegStatus4";
    /**
     * The five names are looked up in order in init: STATUS1 pairs with server index 0 and config
     * key globaldirectoryurl, and STATUSn pairs with index n-1 and key globaldirectoryurl(n-1).
     */
    private static final String    BUTTON_STATUS5      = "DirectorySeviceRegStatus5";
    
    /** Constants for the directory group name field */
    private static final String    EDIT_GROUP_NAME       = "DirectoryServerGroupName";
    
    /**
     * onStatusChange sets the disabled image for status codes -1 and 0 and the enabled image for
     * code 4.
     */
    public static final String STATUS_ENABLED_IMG   = "optionkey_enabled.png";
    public static final String STATUS_DISABLED_IMG  = "optionkey_disabled.png"; 

    /** Member variables for components on the screen */
    private PButton                m_statusBtn1         = null;
    private PButton                m_statusBtn2         = null;
    private PButton                m_statusBtn3         = null;
    private PButton                m_statusBtn4         = null;
    private PButton                m_statusBtn5         = null;
    private PButton                m_statusBtn          = null;
    /**
     * Stays null unless init finds an EDITBOX widget under EDIT_GROUP_NAME.
     */
    private PTextField             m_tfGroupName        = null;
    
    public OOBServer() {
    }
    
    /** 
     * Sets up the registration status buttons and the group name field and
     * listens for registration status changes.
     */
    public void init() {
        // These three locals are shared by all five button blocks below. If dir is null,
        // listenerID stays -1 and regDirectoryServer stays null, so no initial status is shown.
        int listenerID = -1;
        Object[] serverStatusData = null;
        RallavexGDSServer regDirectoryServer = null;
        
        // Subscribe messge event.
        MessageRegistrar.getInstance().subscribe(
            MessageConstants.VARIABLE, 
            MessageConstants.VARIABLE_UPDATE,
            this);
        
        // Service 3 is cast to RallavexGlobalDirectory here and below, so whatever the manager
        // returns for that id must be of that type or the cast throws.
        DirectoryService dir = DirectoryServiceManager.getInstance().getService(3);
        if (dir != null)
        {
            // Each element is cast to RallavexGDSServer. The position in this list is the same
            // index that update later receives in its message.
            PVector list = ((RallavexGlobalDirectory)dir).getServerList();
            if (list != null && list.size() > 0)
            {
                // An empty or null list registers nothing, and the buttons then show only the
                // initial status pushed below.
                for (int i = 0; i < list.size(); i++)
                {
                    ((RallavexGDSServer)list.get(i)).setRegistrationStatusListener(this);
                }
            }
        }

        Widget widgetBtn1 = findWidgetVariable(BUTTON_STATUS1);
        // A missing widget or one that is not an action button leaves m_statusBtn1 null, so
        // onStatusChange drops every status for index 0.
        if (null != widgetBtn1 && widgetBtn1.getType() == WidgetType.ACTIONBTN) {
            m_statusBtn1 = (PButton)widgetBtn1.getComponent();
            m_statusBtn1.setFocusTraversabled(false);
            
            // The config value must match a server name known to the directory. A miss gives -1,
            // and the button then keeps the image the widget already had.
            String serverName1 = getConfigVar("globaldirectoryurl");
            if (dir != null) {
                listenerID = ((RallavexGlobalDirectory)dir).getServerIdByName(serverName1);
                if (listenerID != -1) {
                    regDirectoryServer = ((RallavexGlobalDirectory)dir).getServer(listenerID);
                }
            }
            if (null != regDirectoryServer) {
                // The current status goes through the same onStatusChange path as live callbacks,
                // so the button is correct before any change arrives. For example, status 4 gives
                // STATUS_ENABLED_IMG on m_statusBtn1.
                onStatusChange(regDirectoryServer.getRegistrationStatus(), 0);
                // The reset is needed. If the next button's name lookup fails, the stale server
                // would otherwise be reported under the next index.
                regDirectoryServer = null;
            }
        }
        
        // The next four blocks repeat the same steps with keys globaldirectoryurl1 to
        // globaldirectoryurl4 and indices 1 to 4. Adding a server slot needs a new name constant,
        // field, block here and case in onStatusChange.
        Widget widgetBtn2 = findWidgetVariable(BUTTON_STATUS2);
        if (null != widgetBtn2 && widgetBtn2.getType() == WidgetType.ACTIONBTN) {
            m_statusBtn2 = (PButton)widgetBtn2.getComponent();
            m_statusBtn2.setFocusTraversabled(false);
            
            String serverName2 = getConfigVar("globaldirectoryurl1");
            if (dir != null) {
                listenerID = ((RallavexGlobalDirectory)dir).getServerIdByName(serverName2);
                if (listenerID != -1) {
                    regDirectoryServer = ((RallavexGlobalDirectory)dir).getServer(listenerID);
                }
            }
            if (null != regDirectoryServer) {
                onStatusChange(regDirectoryServer.getRegistrationStatus(), 1);
                regDirectoryServer = null;
            }
        }
        
        Widget widgetBtn3 = findWidgetVariable(BUTTON_STATUS3);
        if (null != widgetBtn3 && widgetBtn3.getType() == WidgetType.ACTIONBTN) {
            m_statusBtn3 = (PButton)widgetBtn3.getComponent();
            m_statusBtn3.setFocusTraversabled(false);
            
            String serverName3 = getConfigVar("globaldirectoryurl2");
            if (dir != null) {
                listenerID = ((RallavexGlobalDirectory)dir).getServerIdByName(serverName3);
                if (listenerID != -1) {
                    regDirectoryServer = ((RallavexGlobalDirectory)dir).getServer(listenerID);
                }
            } 
            if (null != regDirectoryServer) {
                onStatusChange(regDirectoryServer.getRegistrationStatus(), 2);
                regDirectoryServer = null;
            }
        }
        
        Widget widgetBtn4 = findWidgetVariable(BUTTON_STATUS4);
        if (null != widgetBtn4 && widgetBtn4.getType() == WidgetType.ACTIONBTN) {
            m_statusBtn4 = (PButton)widgetBtn4.getComponent();
            m_statusBtn4.setFocusTraversabled(false);
            
            String serverName4 = getConfigVar("globaldirectoryurl3");
            if (dir != null) {
                listenerID = ((RallavexGlobalDirectory)dir).getServerIdByName(serverName4);
                if (listenerID != -1) {
                    regDirectoryServer = ((RallavexGlobalDirectory)dir).getServer(listenerID);
                }
            } 
            if (null != regDirectoryServer) {
                onStatusChange(regDirectoryServer.getRegistrationStatus(), 3);
                regDirectoryServer = null;
            }            
        }
        
        Widget widgetBtn5 = findWidgetVariable(BUTTON_STATUS5);
        if (null != widgetBtn5 && widgetBtn5.getType() == WidgetType.ACTIONBTN) {
            m_statusBtn5 = (PButton)widgetBtn5.getComponent();
            m_statusBtn5.setFocusTraversabled(false);
            
            String serverName5 = getConfigVar("globaldirectoryurl4");
            if (dir != null) {
                listenerID = ((RallavexGlobalDirectory)dir).getServerIdByName(serverName5);
                if (listenerID != -1) {
                    regDirectoryServer = ((RallavexGlobalDirectory)dir).getServer(listenerID);
                }
            } 
            if (null != regDirectoryServer) {
                onStatusChange(regDirectoryServer.getRegistrationStatus(), 4);
                regDirectoryServer = null;
            }            
        }
        
        Widget widgetGroupName = findWidgetVariable(EDIT_GROUP_NAME);
        if (null != widgetGroupName &&
            widgetGroupName.getType() == WidgetType.EDITBOX) {
            WidgetEditBox wEditBox = (WidgetEditBox)widgetGroupName;
        
            // The widget type was checked as EDITBOX just above, so its component is taken as a
            // PTextField.
            m_tfGroupName = (PTextField)widgetGroupName.getComponent();
            // Unlike the status buttons, the group name field stays in focus traversal so the user
            // can reach it and type.
            m_tfGroupName.setFocusTraversabled(true);
            m_tfGroupName.useCellPhoneModel(true);
            m_tfGroupName.setCellPhoneModel(CellPhoneCycleMode.LETTER_NUMBER);    
            
        
        }
        
       
        return;
    }
    
    /**
     * Implement IServerRegisterStatus interface.
     */
    public void onStatusChange(int type, int serverID)
    {
        // The server id picks the button: 0 to 4 map to m_statusBtn1 to m_statusBtn5, and any
        // other id is ignored. A status for an id whose button was not set in init is ignored
        // as well.
        switch (serverID) {
        case 0:
        {
            if (m_statusBtn1 != null)
            switch (type)
            {
            // Both -1 and 0 show the disabled image and 4 shows the enabled one. Any other code
            // leaves the image unchanged, so the button keeps its last shown state.
            case -1:
            case 0:
                m_statusBtn1.setImage(STATUS_DISABLED_IMG);
                // Repainting right after setImage makes the new image show without waiting for
                // another redraw.
                m_statusBtn1.repaint();
                break;
            case 4:
                m_statusBtn1.setImage(STATUS_ENABLED_IMG);
                m_statusBtn1.repaint();
                break;
                default:
                    break;
            }
        }
            break;
        // Cases 1 to 4 repeat case 0 for their own buttons. For example, onStatusChange(4, 2) sets
        // STATUS_ENABLED_IMG on m_statusBtn3 and repaints it.
        case 1:
        {
            if (m_statusBtn2 != null)
            switch (type)
            {
            case -1:
            case 0:
                m_statusBtn2.setImage(STATUS_DISABLED_IMG);
                m_statusBtn2.repaint();
                break;
            case 4:
                m_statusBtn2.setImage(STATUS_ENABLED_IMG);
                m_statusBtn2.repaint();
                break;
                default:
                    break;
            }
        }
            break;
        case 2:
        {
            if (m_statusBtn3 != null)
            switch (type)
            {
            case -1:
            case 0:
                m_statusBtn3.setImage(STATUS_DISABLED_IMG);
                m_statusBtn3.repaint();
                break;
            case 4:
                m_statusBtn3.setImage(STATUS_ENABLED_IMG);
                m_statusBtn3.repaint();
                break;
                default:
                    break;
            }
        }
            break;
        case 3:
        {
            if (m_statusBtn4 != null)
            switch (type)
            {
            case -1:
            case 0:
                m_statusBtn4.setImage(STATUS_DISABLED_IMG);
                m_statusBtn4.repaint();
                break;
            case 4:
                m_statusBtn4.setImage(STATUS_ENABLED_IMG);
                m_statusBtn4.repaint();
                break;
                default:
                    break;
            }
        }
            break;
        case 4:
        {
            if (m_statusBtn5 != null)
            switch (type)
            {
            case -1:
            case 0:
                m_statusBtn5.setImage(STATUS_DISABLED_IMG);
                m_statusBtn5.repaint();
                break;
            case 4:
                m_statusBtn5.setImage(STATUS_ENABLED_IMG);
                m_statusBtn5.repaint();
                break;
                default:
                    break;
            }
        }
            break;
            default:
                break;
        }
    }
    
    /**
     * Implement IServerRegisterStatus interface.
     */
    public void onStatusChange(int type)
    {
        
    }
    
    /**
     * Implement IMessageListener interface.
     */
    public void update(Message message) 
    {
        String messageStr = null;
        String messageId = null;
        String messageParm = null;
        
        // A null message is ignored. Among non-null messages, only the VARIABLE_UPDATE identifier
        // is handled.
        if (null != message)
        {
            switch (message.getIdentifier())
            {
            case MessageConstants.VARIABLE_UPDATE:
                messageStr = message.parameterAt(0);
                // Other variable updates pass through with no effect. Only this first parameter
                // triggers a listener registration.
                if (null != messageStr && messageStr.equals(
                    "SET_REGISTRATION_STATUS_LISTENER")) 
                {
                    // The second parameter carries the server's position in the directory's list
                    // as a decimal string.
                    messageId = message.parameterAt(1);
                    if (null != messageId)
                    {
                        // This uses the same directory service id and cast as init, so the indices
                        // line up with the list walked there.
                        DirectoryService dir = DirectoryServiceManager.getInstance().getService(3);
                        if (dir != null)
                        {
                            int listenerID = -1;
                            PVector list = ((RallavexGlobalDirectory)dir).getServerList();
                            
                            // A non-numeric id makes Integer.parseInt throw NumberFormatException,
                            // and nothing here catches it.
                            listenerID = Integer.parseInt(messageId);
                            // The index must be below the list size. For example, "2" registers
                            // the third server when the list holds three servers, and is ignored
                            // when it holds two.
                            if (listenerID != -1 && list != null && list.size() > listenerID)
                            {
                                ((RallavexGDSServer)list.get(listenerID)).setRegistrationStatusListener(this);
                            }
                        } 
                    }
                }
                break;
                default:
                break;
            }
        } 
        return;
    }
 
}
