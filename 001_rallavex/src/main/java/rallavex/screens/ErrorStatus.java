/*
 * Shows the main camera's status as an arrow icon and, when the camera entry is picked while the
 * camera is not up, a popup and then a system reboot. init subscribes to VARIABLE messages and to
 * the SystemStatusUpdater, and sets up the widgets. update then handles three kinds of message.
 * Errors updates from the updater go to processMainCameraStatus, which stores the status and
 * redraws the icon. A remote press of function 14 posts a VARIABLE_UPDATE naming the focused
 * action button. That message comes back through update, which checks the stored status. removeAll
 * must run to drop the updater subscription.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.GridLayout;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

public class ErrorStatus extends ContentPanel
{

	protected static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * Shared singleton; this screen stays subscribed to it until removeAll unsubscribes.
	 */
	private final SystemStatusUpdater         m_sysStatsUpdater   = SystemStatusUpdater.getInstance();
	private final MessageRegistrar            m_registrar         = MessageRegistrar.getInstance();
	/**
	 * Filled by setFocusToFirstDownArrow, which setSelected always calls before reading this
	 * field.
	 */
	private Component                         m_defaultFocusComp  = null;
	private Message                           m_currentMessage    = null;
	/**
	 * Starts as a placeholder, not "up". Until the first errors update arrives, the camera counts
	 * as not up, so picking its label would bring up the reboot popup.
	 */
	private String                            m_currentMainCameraStatus	= "---";

	public ErrorStatus()
	{
	}

	public void init()
	{
		super.init();
		
		// The VARIABLE subscription is what routes the messages posted by handleEntryHelpSelection
		// back into update.
		subscribe(MessageConstants.VARIABLE);
		MessageRegistrar.getInstance().subscribeRemote(14, this);

		initAllWidgets();
		
		// now schedule for update messages from the SystemStatusUpdater
		m_sysStatsUpdater.subscribe(this);
		// The widgets are set up first, so a status reply handled by processMainCameraStatus finds
		// the icon widget already prepared.
		m_sysStatsUpdater.refreshSystemStatus(0);
	}
		
	public void update(Message msg)
	{
	    String                versionTag;
	    PVector               errorStatusStrings;
	
		if (msg == null)
			return;
				
		if (msg.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, 1))
		{
			onButtonPressed(msg);
		}
		else if (msg.isMatch(MessageConstants.STATS, MessageConstants.STATS_UPDATE, 1))
		{
			// Parameter 0 names the sender and parameter 1 the category, both compared in lower
			// case. Parameter 2 holds the status that processMainCameraStatus reads.
			if (msg.parameterAt(0).toLowerCase().equals("systemstatusupdater") &&
				msg.parameterAt(1).toLowerCase().equals("errors"))
			{
				m_currentMessage = msg;
				processMainCameraStatus();
			}
		}
		else if (msg.isMatch(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, 1))
		{
			// The tag is lowercased and compared with "maincameralabel", so any casing of the
			// widget variable matches.
			versionTag = msg.parameterAt(0).toLowerCase();
			errorStatusStrings   = new PVector();

			// Only the camera label adds text. Any other tag leaves the vector empty, and no popup
			// is shown.
			if (versionTag.equals("mainCameraLabel".toLowerCase()))
			{
				if (!"up".equals(m_currentMainCameraStatus))
				{
                    errorStatusStrings.add(LanguageBuilder.translateTag("CAMERANOTDETECTED"));
				}
			}

			if (errorStatusStrings.size() > 0)
			{
				if (versionTag.equals("mainCameraLabel".toLowerCase()))
				{
					// The camera message goes to the modal variant, which reboots the system once
					// the box returns.
					showModalRebootPopupMessage(errorStatusStrings);
				}
				else
				{
					showPopupMessage(errorStatusStrings);
				}
			}
		}
	}
	
	public void onButtonPressed(Message msg)
	{
		ButtonPressed p = (ButtonPressed)msg.getPayload();
	
	    // A null or invalid payload is ignored, and so is any button function other than 14.
	    if (p != null && p.isValid())
	    {
		    switch (p.getButtonFunction())
		    {
		        case 14 :
		        	handleEntryHelpSelection();
		        	break;
		        default :
		        	break;
		    }
		}
	}
	private void handleEntryHelpSelection()
	{
		// get a handle to the selected entry and display its help message
		Widget curWidget = getCurrentWidget();
		// Only action buttons carry a variable to post. It comes back to update as the
		// VARIABLE_UPDATE tag, for example "mainCameraLabel".
		if (curWidget != null && curWidget.getType() == WidgetType.ACTIONBTN)
		{
			String widgetTypeString = curWidget.getVariable();
			Message msg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, widgetTypeString);
			m_registrar.post(msg);
		}
	}
	
	private void processMainCameraStatus()
	{
		// The value is stored even when it is null. In update, "up".equals(null) is false, so a
		// null status counts as not up, while the icon here is left untouched.
		m_currentMainCameraStatus = m_currentMessage.parameterAt(2);
		WidgetActionButton cameraIconWidget   = (WidgetActionButton)findWidgetVariable("mainCameraIcon");
		String oldImage = cameraIconWidget.getImageStr();
		
		if (m_currentMainCameraStatus == null) return;
		
		// Any value other than "up", such as "down" or the initial "---", selects the down arrow.
		// The image is only set again when it differs from the current one or none is set.
		if (m_currentMainCameraStatus.equals("up"))
		{
			if (oldImage == null || !oldImage.equals("StatusArrow_Up.png"))
			{                
				cameraIconWidget.setImage("StatusArrow_Up.png");
			}
		}
		else
		{
			if (oldImage == null || !oldImage.equals("StatusArrow_Down.png"))
			{
				cameraIconWidget.setImage("StatusArrow_Down.png");
			}
		}
		// The icon is hidden by initAllWidgets and only appears after the first non-null status.
		cameraIconWidget.getComponent().setVisible(true);
	}

	
	private void initAllWidgets()
	{
		String                pageTitle;
        WidgetTitle           titleWidget;
        PTitle                titleControl;
		WidgetActionButton    cameraLabelWidget;
		WidgetActionButton    cameraIconWidget;
		
		//Construct the page title
	    titleWidget = (WidgetTitle)findWidgetVariable("titleBar");
        
        pageTitle = LanguageBuilder.translateTag("ERROR_STATUS");			    
	    
	    titleControl = (PTitle) titleWidget.getComponent();
	    titleControl.setText(pageTitle);
	    titleControl.repaint();
        
        //set Main Camera Label	    
	    cameraLabelWidget = (WidgetActionButton) findWidgetVariable("mainCameraLabel");
	    ((PButton) (cameraLabelWidget.getComponent())).setTextJustification(0);
	    ((PButton) (cameraLabelWidget.getComponent())).setDropShadow(false);
	    cameraLabelWidget.setLabel(LanguageBuilder.translateTag("CAMERA_MAIN"));        
		
	    // load the Main Camera Icon	    
		cameraIconWidget  = (WidgetActionButton)findWidgetVariable("mainCameraIcon");
		// Preset to the up arrow, but hidden and disabled until processMainCameraStatus shows it.
		cameraIconWidget.setImage("StatusArrow_Up.png");
		cameraIconWidget.getComponent().setVisible(false);
		cameraIconWidget.getComponent().setEnabled(false);
	}
	
	// This method is designed to set focus to the correct widget when not starting at the top of the page.
	public boolean setSelected(int wrapDirection)
	{
		// Both branches of setFocusToFirstDownArrow pick the camera label. Focus therefore lands
		// on it whenever its component is valid and focus traversable, and otherwise falls back to
		// the default.
		setFocusToFirstDownArrow();

		Component selectedEntry = m_defaultFocusComp;
		if (selectedEntry.isValid() && selectedEntry.isFocusTraversable())
		{
			selectedEntry.requestFocus();
            return true;
		}
		else
		{
			return super.setSelected(wrapDirection);	// default processing
		}
		
	}
	
	private void setFocusToFirstDownArrow()
	{
		// We want the default focus to be on the first entry (excluding the page title) with a DOWN arrow image
		WidgetActionButton cameraIconWidget  = (WidgetActionButton)findWidgetVariable("mainCameraIcon");
		String oldImage = cameraIconWidget.getImageStr();
		if (oldImage != null && oldImage.equals("StatusArrow_Down.png"))
		{
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("mainCameraLabel")).getComponent();
		} 
	    else
	    {
	    	m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("mainCameraLabel")).getComponent();
	    }
	}
	
	//---------------------------------------------------------------------
	// This is very important since this object subscribes to SystemStatusUpdater
	//---------------------------------------------------------------------
	public void removeAll()
	{
		// Unsubscribing before the panel is torn down stops the updater from delivering status
		// messages to a removed screen.
		m_sysStatsUpdater.unsubscribe(this);
		super.removeAll();
	}
		
	/**
	 * With exactly one string, it posts a SCREEN_REQUEST "showpopup" carrying that string and
	 * PopupScreenData with an OK button and the default timeout. With several strings, it lays
	 * them out as labels in a panel shown by PopupFrame. With none, it shows a single "---" label.
	 */
	private void showPopupMessage(PVector popupMessages)
	{
		String       title;
	    String       message;
	    String[]     buttons;
	    String[]     commands;
		PopupScreenData   data;
		Message      msg;
        
	    buttons = new String[1];
	    
	    PPanel panel = new PPanel();
	    panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
	    
		if (popupMessages != null && popupMessages.size() > 0)
		{
		    if ( popupMessages.size() == 1 )
            {
		        title = (String) popupMessages.elementAt(0);
                
                commands = new String[] { "showpopup", title};
    
                //Add a New Popup Screen
                data = new PopupScreenData();
    
                buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
                data.setButtonText(buttons);

                data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());

                msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, commands);
			    msg.setPayload(data);
			    MessageRegistrar.getInstance().post(msg);
            }
            else
            {                
			    // One row per message in a single column; three messages give a 3 by 1 grid.
			    panel.setLayout(new GridLayout(popupMessages.size(), 1));
			    
		        for (int i = 0; i < popupMessages.size(); i++)
		        {
					message = (String) popupMessages.get(i);
			
					PLabel statusText = new PLabel (message.trim());
					statusText.setForeground(GUIColor.asConstant("LabelText"));
				    
					panel.add(statusText);
				}
				
				buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
		        
		        PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getDefaultTimeout());
		    }
		}
		else
        {
		    //clear out the status text, if it does not exist
		    panel.setLayout(new GridLayout(1, 1));
			panel.add(new PLabel ("---"));
		
	        buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
			
		    PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getDefaultTimeout());
        }
	}
	
	/**
	 * Builds the same labelled panel as showPopupMessage and shows it in a modal box. It then
	 * calls rebootSystem without checking which button was used.
	 */
	private void showModalRebootPopupMessage(PVector popupMessages)
	{
	    String       message;
	    String[]     buttons;
	    
	    PPanel panel = new PPanel();
	    
		if (popupMessages != null && popupMessages.size() > 0)
		{
    		panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
    		
    	    panel.setLayout(new GridLayout(popupMessages.size(), 1));
    		
    	    for (int i = 0; i < popupMessages.size(); i++)
    	    {
    	        message = (String) popupMessages.get(i);
    	        
    	        PLabel statusText = new PLabel (message.trim());
    	        statusText.setForeground(GUIColor.asConstant("LabelText"));
    		    
    	        panel.add(statusText);
    	    }
		}
		else
		{
		    panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
		    
		    panel.setLayout(new GridLayout(1, 1));
	        panel.add(new PLabel ("---"));
		}
    	
        buttons    = new String[1];
        buttons[0] = LanguageBuilder.translateTag("OK_PROMPT");
        
        PopupFrame.getInstance().showModalMessageBox(panel, buttons, PopupFrame.getInstance().getDefaultTimeout());
        
        ConfigurationManager.rebootSystem();
	}
}
