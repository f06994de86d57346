/*
 * Screen that shows whether each configured global directory server has registered, using one
 * status button per server. init subscribes to variable updates, makes this screen the
 * registration listener of every server the global directory holds, and fetches each server's
 * current status. onStatusChange then turns a server slot and a status code into an enabled or
 * disabled image on the matching button. update lets another part of the program re-register this
 * screen as listener for one server, picked by its position in the directory's server list. The
 * same init also sets keyboard help tags on the URL and password edit boxes and sets up the group
 * name field.
 */
package rallavex.screens;

import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.RallavexGDSServer;
import rallavex.directory.global.RallavexGlobalDirectory;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IServerRegisterStatus;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * Slots 0 to 4 link each status button to a config variable: slot 0 uses globaldirectoryurl and
 * slots 1 to 4 use globaldirectoryurl1 to globaldirectoryurl4.
 */
public class Server extends ContentPanel implements IServerRegisterStatus,IMessageListener
{

	protected static final boolean	DEBUG_OUTPUT		= false;
	/**
	 * Widget variable names for the five status buttons, looked up in init in slot order 0 to 4.
	 */
	private static final String 	BUTTON_STATUS1		= "DirectorySeviceRegStatus1";
	private static final String 	BUTTON_STATUS2		= "DirectorySeviceRegStatus2";
	private static final String 	BUTTON_STATUS3		= "DirectorySeviceRegStatus3";
	private static final String 	BUTTON_STATUS4		= "DirectorySeviceRegStatus4";
	private static final String 	BUTTON_STATUS5		= "DirectorySeviceRegStatus5";

	
    /**
     * Widget variable names of the four server URL edit boxes; init only gives them a keyboard
     * help tag.
     */
    private static final String		EDIT_URL1			= "DirectoryServerName1";
    private static final String		EDIT_URL2			= "DirectoryServerName2";
    private static final String		EDIT_URL3			= "DirectoryServerName3";
    private static final String		EDIT_URL4			= "DirectoryServerName4";
    
    /**
     * Widget variable names of the four password edit boxes; like the URL boxes, they only get a
     * help tag.
     */
    private static final String		EDIT_PASSWORD1			= "DirectoryServerPassword1";
    private static final String		EDIT_PASSWORD2			= "DirectoryServerPassword2";
    private static final String		EDIT_PASSWORD3			= "DirectoryServerPassword3";
    private static final String		EDIT_PASSWORD4			= "DirectoryServerPassword4";
    
    private static final String 	EDIT_GROUP_NAME 		= "DirectoryServerGroupName";
    
    
    /**
     * Image names put on a status button: the enabled image for status 4, the disabled image for
     * status 0 or -1.
     */
    public static final String      STATUS_ENABLED_IMG      = "optionkey_enabled.png";
    public static final String      STATUS_DISABLED_IMG     = "optionkey_disabled.png";

	/**
	 * Set in init only when the widget exists and is an action button; onStatusChange uses a null
	 * button as the sign that its slot is absent.
	 */
	private PButton		m_statusBtn1		= null;
	private PButton		m_statusBtn2		= null;
	private PButton		m_statusBtn3		= null;
	private PButton		m_statusBtn4		= null;
	private PButton		m_statusBtn5		= null;
	private PButton     m_statusBtn         = null;
	
	/**
	 * Group name field, set only when that edit box widget exists.
	 */
	private PTextField 	m_tfGroupName       = null;
	
	
	/**
	 * The directory service is fetched once and reused for all five buttons, so when it is absent
	 * no button gets a starting status and every button keeps its layout image.
	 */
	public void init()
	{
		super.init();
		Widget 	widget			= null;
		String 	directoryUrl	= null;
		int		index			= -1;
		DirectoryService pvc	= null;	
		PVector list			= null;
		RallavexGDSServer gds	= null;
		
		// Subscribes to variable updates so that update can receive
		// SET_REGISTRATION_STATUS_LISTENER requests.
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
		
		// If the global directory service is running, tell them who to report registration status to
        pvc = DirectoryServiceManager.getInstance().getService(3);

        // Service id 3 is cast to the global directory without a type check, so that id must hold
        // a RallavexGlobalDirectory whenever it is present.
        if (pvc != null) 
        {
			list = ((RallavexGlobalDirectory)pvc).getServerList();
			if ((list != null) && (list.size() > 0))
			{
				for (int i = 0; i < list.size(); i++)
				{
					gds = (RallavexGDSServer)(list.get(i));
					gds.setRegistrationStatusListener(this);
				}
			}
		}
		
		// Each block below follows the same steps: take the button, keep it out of focus
		// traversal, resolve its configured URL to a server index, and if a server matches, push
		// its current status so the image is correct before any callback arrives.
		widget = findWidgetVariable(BUTTON_STATUS1);
		if ((null != widget) && (widget.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn1 = (PButton)widget.getComponent();
			m_statusBtn1.setFocusTraversabled(false);
			// If the configured name matches no server, getServerIdByName returns -1 and the
			// button keeps its default image.
			directoryUrl = getConfigVar("globaldirectoryurl");
			gds = null;
			if (pvc != null)
			{
				index = ((RallavexGlobalDirectory)pvc).getServerIdByName(directoryUrl);
				if(index != -1)
				{
					gds = ((RallavexGlobalDirectory)pvc).getServer(index);
				}
			}
			if(null != gds)
			{
				// Slot 0 here matches the slot given to onStatusChange, which picks m_statusBtn1.
				onStatusChange(gds.getRegistrationStatus(), 0);	
				gds = null;
			}
			
		}
		
		widget = findWidgetVariable(BUTTON_STATUS2);
		if ((null != widget) && (widget.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn2 = (PButton)widget.getComponent();
			m_statusBtn2.setFocusTraversabled(false);
			directoryUrl = getConfigVar("globaldirectoryurl1");
			gds = null;
			if (pvc != null)
			{
				index = ((RallavexGlobalDirectory)pvc).getServerIdByName(directoryUrl);
				if(index != -1)
				{
					gds = ((RallavexGlobalDirectory)pvc).getServer(index);
				}
			}
			if(null != gds)
			{
				onStatusChange(gds.getRegistrationStatus(), 1);	
				gds = null;
			}	
		}
		
		widget = findWidgetVariable(BUTTON_STATUS3);
		if ((null != widget) && (widget.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn3 = (PButton)widget.getComponent();
			m_statusBtn3.setFocusTraversabled(false);
			directoryUrl = getConfigVar("globaldirectoryurl2");
			gds = null;
			if (pvc != null)
			{
				index = ((RallavexGlobalDirectory)pvc).getServerIdByName(directoryUrl);
				if(index != -1)
				{
					gds = ((RallavexGlobalDirectory)pvc).getServer(index);
				}
			}
			if(null != gds)
			{
				onStatusChange(gds.getRegistrationStatus(), 2);	
				gds = null;
			}
		}
		
		widget = findWidgetVariable(BUTTON_STATUS4);
		if ((null != widget) && (widget.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn4 = (PButton)widget.getComponent();
			m_statusBtn4.setFocusTraversabled(false);
			directoryUrl = getConfigVar("globaldirectoryurl3");
			gds = null;
			if (pvc != null)
			{
				index = ((RallavexGlobalDirectory)pvc).getServerIdByName(directoryUrl);
				if(index != -1)
				{
					gds = ((RallavexGlobalDirectory)pvc).getServer(index);
				}
			}
			if(null != gds)
			{
				onStatusChange(gds.getRegistrationStatus(), 3);	
				gds = null;
			}
		}
		
		widget = findWidgetVariable(BUTTON_STATUS5);
		if ((null != widget) && (widget.getType() == WidgetType.ACTIONBTN))
		{
			m_statusBtn5 = (PButton)widget.getComponent();
			m_statusBtn5.setFocusTraversabled(false);
			directoryUrl = getConfigVar("globaldirectoryurl4");
			gds = null;
			if (pvc != null)
			{
				index = ((RallavexGlobalDirectory)pvc).getServerIdByName(directoryUrl);
				if(index != -1)
				{
					gds = ((RallavexGlobalDirectory)pvc).getServer(index);
				}
			}
			if(null != gds)
			{
				onStatusChange(gds.getRegistrationStatus(), 4);	
				gds = null;
			}			
		}
		
		
		// The URL edit boxes share one help tag; a box that is missing or is not an edit box is
		// skipped.
		widget = findWidgetVariable(EDIT_URL1);
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");

		}
		widget = findWidgetVariable(EDIT_URL2);		
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");

		}
		widget = findWidgetVariable(EDIT_URL3);	
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");

		}
		widget = findWidgetVariable(EDIT_URL4);	
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURL_HELP");

		}
		
		// The password boxes use a separate help tag from the URL boxes.
		widget = findWidgetVariable(EDIT_PASSWORD1);
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");

		}
		widget = findWidgetVariable(EDIT_PASSWORD2);		
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");

		}
		widget = findWidgetVariable(EDIT_PASSWORD3);	
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");

		}
		widget = findWidgetVariable(EDIT_PASSWORD4);	
		if ((widget != null) && (widget.getType() == WidgetType.EDITBOX) )
		{
			((WidgetEditBox)widget).setKeyboardLanguageTag("GLOBALDIRECTORYURLSP_HELP");

		}
		
		
		//set the group name
		widget = findWidgetVariable(EDIT_GROUP_NAME);
		// The group name field can take focus, unlike the status buttons, and uses a cell phone
		// style keypad that cycles through letters and numbers.
		if(null != widget && (widget.getType() == WidgetType.EDITBOX) )
		{
		  	WidgetEditBox wb = (WidgetEditBox)widget;
	     	m_tfGroupName = (PTextField)widget.getComponent();
	     	m_tfGroupName.setFocusTraversabled(true);
	     	m_tfGroupName.useCellPhoneModel(true);
	     	m_tfGroupName.setCellPhoneModel(CellPhoneCycleMode.LETTER_NUMBER);
		}
		
		
	}
	
	
	public void onStatusChange(int status) {
        
    }
    /**
     * Maps slot i (0 to 4) to the button for that slot and sets its image from status. Status -1
     * or 0 gives the disabled image and status 4 gives the enabled image. Any other status leaves
     * the image unchanged. For example, status 4 with i 2 puts the enabled image on m_statusBtn3
     * and repaints it.
     */
    public void onStatusChange(int status, int i) {
                   PButton[] btns = {m_statusBtn1, m_statusBtn2, m_statusBtn3, m_statusBtn4, m_statusBtn5};
                   // Returns early when the slot's button was never found in init, so the switches
                   // below can dereference the buttons directly.
                   if (i >= 0 && i < btns.length && btns[i] == null) return;
                   // An i outside 0 to 4 passes the check above and is stopped here, so nothing
                   // changes.
                   if (i ==0 || i == 1||i == 2||i == 3||i == 4)
            {
                switch(status)
                {
                    case -1:
                    case 0:

                        switch(i)
                        {
                            case 0:
                                m_statusBtn1.setImage(STATUS_DISABLED_IMG);
                                m_statusBtn1.repaint();
                                break;
                            case 1:
                                m_statusBtn2.setImage(STATUS_DISABLED_IMG);
                                m_statusBtn2.repaint();
                             break;
                            case 2:
                                m_statusBtn3.setImage(STATUS_DISABLED_IMG);
                                m_statusBtn3.repaint();                                                     
                            break;
                            case 3:
                                m_statusBtn4.setImage(STATUS_DISABLED_IMG);
                                m_statusBtn4.repaint();
                            break;
                            case 4:
                                m_statusBtn5.setImage(STATUS_DISABLED_IMG);
                                m_statusBtn5.repaint();                                                     
                            break;
                        }
                    break;

                    case 4:
                        switch(i)
                        {
                            case 0:
                                m_statusBtn1.setImage(STATUS_ENABLED_IMG);
                                m_statusBtn1.repaint();
                             break;
                            case 1:
                                m_statusBtn2.setImage(STATUS_ENABLED_IMG);
                                m_statusBtn2.repaint();
                            break;
                            case 2:
                                m_statusBtn3.setImage(STATUS_ENABLED_IMG);
                                m_statusBtn3.repaint();                                                     
                            break;
                            case 3:
                                m_statusBtn4.setImage(STATUS_ENABLED_IMG);
                                m_statusBtn4.repaint();
                            break;
                            case 4:
                                m_statusBtn5.setImage(STATUS_ENABLED_IMG);
                                m_statusBtn5.repaint();                 
                            break;
                        }

                    break;
                }
            }	       
        
    }
	
	
	/**
	 * tell who to update the registration status to.
	 * 
	 */
	public void update(Message aMessage)	{
	    
	    	    RallavexGDSServer gds                = null;
                String           command            = null;
                String           index              = null;
                PVector          list               = null;
	    DirectoryService pvc	= null;
				
		
		// Only VARIABLE_UPDATE is handled; other identifiers and a null message do nothing.
		if (null != aMessage) {
		
		switch(aMessage.getIdentifier())
		{	
		    case MessageConstants.VARIABLE_UPDATE:
			
                command = aMessage.parameterAt(0);
                // Parameter 0 is the command and parameter 1 is the server position in the global
                // directory's list, as a decimal string.
                if(command != null && command.equals("SET_REGISTRATION_STATUS_LISTENER"))
                {
                    index = aMessage.parameterAt(1);
                    if(index != null)
                    {
                        // If the global directory service is running, tell them who to report registration status to
                        pvc = DirectoryServiceManager.getInstance().getService(3);

                        if (pvc != null) 
                        {
                            list = ((RallavexGlobalDirectory)pvc).getServerList();
                            // Integer.parseInt throws NumberFormatException if the index is not
                            // numeric, and that exception leaves update.
                            int i= Integer.parseInt(index);
                            // The index must be below the list size. For example, index "1" with
                            // three servers registers this screen on the second server, while "3"
                            // is ignored.
                            if ((i != -1)&&(list != null) && (list.size() > i))
                            {                                    
                                gds = (RallavexGDSServer)(list.get(i));
                                gds.setRegistrationStatusListener(this);   
                            }
                        }
                    }
                }

			break;
			
		}
		}
        
        
     }

	   
}
