/*
 * A settings panel for the room password, the remote (incoming-call) password, an optional meeting
 * password and whether incoming calls reuse the room password. The constructor subscribes to
 * configuration updates; init binds widgets found by variable name, loads current values and calls
 * redraw. The checkbox only toggles the pending m_strUseRoomPassword and redraws; changes reach
 * configuration when allowScreenChange calls checkAndUpdateValues. update mirrors outside
 * configuration changes into the widgets. init must run before redraw, checkAndUpdateValues or
 * update, because they dereference the widget fields it sets.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

public class Security extends ContentPanel implements ActionListener
{
	private static final String NEXT_BUTTON = "next";
	private static final String BACK_BUTTON = "back";

	/**
	 * These names locate widgets on the panel; USE_ROOMPASSWORD and MEETINGPASSWORD are also
	 * configuration keys, while the password fields store under "roomsw" and "sw".
	 */
	private final String PASSWORD = "password";
	private final String REMOTELABEL = "remotelabel";
	private final String REMOTEPASSWORD = "remotepassword";
	private final String USE_ROOMPASSWORD = "useroompassword";
	private final String MEETINGPASSWORD = "meetingpassword";

	private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

	/**
	 * Each pair is a widget wrapper and its text component, set in init only when a widget of the
	 * expected type is found and otherwise left null.
	 */
	private WidgetEditBox m_widgetPassword = null;					private PTextField m_textPasswordField = null;
	private WidgetEditBox m_widgetConfirm = null;					private PTextField m_textConfirmField = null;
	private WidgetEditBox m_widgetRemotePassword = null;			private PTextField m_textRemotePasswordField = null;
	private WidgetEditBox m_widgetRemoteConfirm = null;            private PTextField m_textRemoteConfirmField = null;
	private WidgetEditBox m_widgetMeetingPassword = null;			private PTextField m_textMeetingPasswordField = null;

	private PCheckBox m_checkSecureMode = null;						private WidgetCheckBox m_widgetSecureMode = null;
	/**
	 * Checkbox and wrapper for the use-room-password choice; init removes the wrapper as the
	 * checkbox's listener.
	 */
	private PCheckBox m_checkUseRoomPassword = null;				private WidgetCheckBox m_widgetUseRoomPassword = null;

	/**
	 * When true, allowScreenChange starts a reboot instead of leaving the screen;
	 * checkAndUpdateValues resets it to false on every call.
	 */
	private boolean m_bReboot = false;
	private String m_strSecureMode = "False"; 
	/**
	 * Pending "True"/"False" text of the use-room-password choice, toggled by the checkbox,
	 * replaced by configuration updates and saved by checkAndUpdateValues.
	 */
	private String m_strUseRoomPassword = "False";

	private String m_messageNext = "";
	private String m_messageBack = "";
	
	private boolean m_bUseMeetingPassword = true;	// enable this by default 
	
	/**************************************************************
	 *@description - constructor
	 **************************************************************/

	public Security()
	{
		// The meeting password is off on HuangHe systems; then it is neither subscribed, bound nor
		// saved.
		m_bUseMeetingPassword = !SystemType.isHuangHe(); 
		
		// These subscriptions make update() receive changes to the variables it mirrors into the
		// widgets.
		REGISTRAR.subscribeConfigUpdate( USE_ROOMPASSWORD, this );

		REGISTRAR.subscribeConfigUpdate( "roomsw", this );
		REGISTRAR.subscribeConfigUpdate( "sw", this );
		
		if( m_bUseMeetingPassword )
		{
			REGISTRAR.subscribeConfigUpdate( MEETINGPASSWORD, this );
		}
	}

	/*
	 *@description - init method called after constructing a panel
	 */
	public void init()
	{
		String strPassword = null;

		Widget newWidget = null;

		//-- Get whether we should show a different password for an incoming call - i.e. whether room password is enabled

		newWidget = findWidgetVariable( USE_ROOMPASSWORD );
		// The type check guards the casts below; on a mismatch the fields stay null.
		if (null != newWidget && newWidget.getType() == WidgetType.CHECKBOX)
		{
			m_checkUseRoomPassword = (PCheckBox) newWidget.getComponent();
			m_checkUseRoomPassword.addActionListener(this);
				
			m_strUseRoomPassword = ConfigurationManager.getInstance().getConfigVar( USE_ROOMPASSWORD );
			m_widgetUseRoomPassword = (WidgetCheckBox) newWidget;
			
			// Detaching the wrapper leaves this panel's actionPerformed as the click handler, so
			// the choice stays pending in m_strUseRoomPassword until checkAndUpdateValues writes
			// it.
			m_checkUseRoomPassword.removeActionListener( m_widgetUseRoomPassword );
		}	
		
		//-- Do we have password protection for the room? - i.e. SW

		newWidget = findWidgetVariable( PASSWORD );
		if (null != newWidget && newWidget.getType() == WidgetType.EDITBOX)
		{
			m_textPasswordField = (PTextField) newWidget.getComponent();
			m_widgetPassword = (WidgetEditBox) newWidget;
			
			strPassword = ConfigurationManager.getInstance().getConfigVar("roomsw");
			m_textPasswordField.setText(strPassword);
			m_widgetPassword.setHelpLanguageTag("SW_HELP");
			m_widgetPassword.setPasswordField(true);
		}
		
		if( m_bUseMeetingPassword )
		{
			newWidget = findWidgetVariable( MEETINGPASSWORD );
			if( null != newWidget && newWidget.getType() == WidgetType.EDITBOX )
			{
				m_textMeetingPasswordField = (PTextField) newWidget.getComponent();
				m_widgetMeetingPassword = (WidgetEditBox) newWidget;
				
				strPassword = ConfigurationManager.getInstance().getConfigVar( MEETINGPASSWORD );
				m_textMeetingPasswordField.setText( strPassword );
				m_widgetMeetingPassword.setHelpLanguageTag("SW_HELP");
				// Unlike the room and remote fields, the meeting password is shown unmasked.
				m_widgetMeetingPassword.setPasswordField(false);
			}
		}

		//-- Get specific to whether the remote password is turned on or off.

		String strPasswordKey = null; 
		
		// The remote field shows "roomsw" when the room password is reused, else "sw"; if the
		// checkbox widget is missing, the flag stays "False" and "sw" is used.
		if ("True".equalsIgnoreCase(m_strUseRoomPassword))
		{
			strPasswordKey = "roomsw";
		}
		else
		{
			strPasswordKey = "sw";
		}
		
		newWidget = findWidgetVariable( REMOTEPASSWORD );
		if ( null != newWidget && newWidget.getType() == WidgetType.EDITBOX)
		{
			m_textRemotePasswordField = (PTextField) newWidget.getComponent();
			m_widgetRemotePassword = (WidgetEditBox) newWidget;
			
			strPassword = ConfigurationManager.getInstance().getConfigVar(strPasswordKey);
			strPassword = ConfigurationManager.getInstance().getConfigVar(strPasswordKey);
			m_textRemotePasswordField.setText(strPassword);
			m_widgetRemotePassword.setHelpLanguageTag("SW_HELP");
			m_widgetRemotePassword.setPasswordField(true);
			
		}
		
		// redraw runs before the superclass init and dereferences m_widgetUseRoomPassword, so the
		// use-room-password checkbox must have been found above.
		this.redraw();
		super.init();
	}

	public void actionPerformed(ActionEvent ev)
	{
		if ( ev.getSource() instanceof PCheckBox )
		{
			if( null != m_widgetUseRoomPassword && m_widgetUseRoomPassword.getComponent().equals(ev.getSource()) )
			{
				// Only the exact text "True" flips to "False"; any other value, including
				// lowercase "true", flips to "True".
				m_strUseRoomPassword = "True".equals(m_strUseRoomPassword) ? "False" : "True";
				redraw();
			}
		}
		return;
	}

	/**************************************************************
	 *@description - shows the remote password widgets only when the room password is not used
	 **************************************************************/
	public void redraw()
	{
		boolean bUseRoomPassword = "True".equalsIgnoreCase(m_strUseRoomPassword); 

		// Syncs the checkbox with the pending flag, then hides the remote label and field while
		// the room password is reused, since "sw" then follows the room password.
		m_widgetUseRoomPassword.updateControl( m_strUseRoomPassword );
		Widget newWidget = findWidgetVariable( REMOTELABEL );
		if ( null != newWidget && newWidget.getType() == WidgetType.LABEL)
		{
			if( newWidget.isValid() )
			{
				newWidget.setVisible( !bUseRoomPassword );
			}
		}
		
		newWidget = findWidgetVariable( REMOTEPASSWORD );
		if ( null != newWidget && newWidget.getType() == WidgetType.EDITBOX)
		{
			if( newWidget.isValid() )
			{
				newWidget.setVisible( !bUseRoomPassword );
			}
		}
	}

	/*
	 *@description - this function gives the control to the user when screen is about to change.
	 */
	public boolean allowScreenChange(String strId)
	{
		boolean bAllow = true;
		Object oSource = null;
		// Returns the save result; when saving succeeds and a reboot is flagged, it reboots and
		// returns false to stay on this screen.
		bAllow = checkAndUpdateValues();

		if( bAllow == false || m_bReboot == false )
		{
			return bAllow;
		}
		else
		{
			//-- We needed to reboot things have changed. 
			ConfigurationManager.getInstance().initiateReboot();
			return false; // we don't want to go to a new screen, we just want to reboot :-)
		}
	}

	/**************************************************************
	 *@description - stores the changed password settings
	 **************************************************************/
	public final boolean checkAndUpdateValues()
	{
		boolean bAllow = true;
		String strOld = "";
		String strCurrent = "";
		
		boolean oldSecureMode = false;
		boolean oldUseRoomPassword = false;

		//----------------------------------------------------------------------------------------------------
		// Retrieve old configuration values.
			
		//-- Do we have password protection for the room? - i.e. SW

		String strRoomPasswordPrev = getConfigValue("roomsw");
		// Requires init to have bound the room and remote password fields; the stored remote value
		// is always read from "sw".
		String strRoomPassword = m_textPasswordField.getText(); 
	
		//----------------------------------------------------------------------------------------------------
		//-- Do we need a password for an incoming call?  i.e. SW when room on/off is off


		oldSecureMode = getConfigValue("securemode").equalsIgnoreCase("True");

		String strPasswordPreviousKey = "sw";
		String strRemotePasswordPrev = getConfigValue(strPasswordPreviousKey);
										
		String strRemotePassword = m_textRemotePasswordField.getText(); 

		oldUseRoomPassword = getConfigValue("useroompassword").equalsIgnoreCase("True");

		//----------------------------------------------------------------------------------------------------

		m_bReboot = false;

		if( bAllow )
		{
			// One feedback object is shared by every write in this pass, and each write passes
			// false as its third argument.
			SecurityFIPSConfigUserFeedback fipsFeedback = new SecurityFIPSConfigUserFeedback();

			//-- Update Room Password
			
			if( oldUseRoomPassword != m_strUseRoomPassword.equals("True") )
			{
				// we might have changed the value of useroompassword
				//we will disregard the value in the property variable and we'll set the new value now.
				ConfigurationManager.getInstance().setConfigVar("useroompassword", m_strUseRoomPassword, false, fipsFeedback);
			}

			// Comparisons ignore letter case, so a stored "abc" and a typed "ABC" cause no write.
			if( !strRoomPassword.equalsIgnoreCase( strRoomPasswordPrev ) )
			{
				ConfigurationManager.getInstance().setConfigVar( "roomsw", m_textPasswordField.getText(), false, fipsFeedback );
			}
			
			if( m_bUseMeetingPassword )
			{
				strPasswordPreviousKey = "meetingpassword";
				
				strOld = getConfigValue( strPasswordPreviousKey );
				strCurrent = m_textMeetingPasswordField.getText();
				
				if( !strCurrent.equalsIgnoreCase(strOld) )
				{
					ConfigurationManager.getInstance().setConfigVar( strPasswordPreviousKey, strCurrent, false, fipsFeedback );
				}
			}
			
			//-- Update the Remote Password

			if ( m_strUseRoomPassword.equals("True") )
			{
				if( !strRoomPassword.equalsIgnoreCase(strRemotePasswordPrev) )
				{
					ConfigurationManager.getInstance().setConfigVar( "sw", m_textPasswordField.getText(), false, fipsFeedback );
				}
			}
			else
			{
				if( !strRemotePassword.equalsIgnoreCase(strRemotePasswordPrev) )
				{
					ConfigurationManager.getInstance().setConfigVar( "sw", m_textRemotePasswordField.getText(), false, fipsFeedback );
				}
			}
		}

		return bAllow;
	}

	/**************************************************************
	 *@description - reacts to configuration changes of the password settings
	 **************************************************************/
	public void update(Message another)
	{
		String strVariable = null;
		String strValue = null;
		boolean bRedraw = false;

		// Only CONFIGURATION_UPDATE messages are handled, with parameter 0 as the variable name
		// and 1 as its value; a null or empty name or a null value is ignored.
		switch( another.getIdentifier() )
		{
			case MessageConstants.CONFIGURATION_UPDATE:
			
				strVariable = another.parameterAt(0);
				strValue = another.parameterAt(1);
							
				if ((strVariable == null) ||
					(strVariable.length() == 0) ||
					(strValue == null))
				{
					return;
				}
				
				if ( strVariable.equalsIgnoreCase( USE_ROOMPASSWORD ) )
				{
					// An empty value keeps the pending choice unchanged; any other value replaces
					// it and triggers a redraw.
					if (strValue.length() != 0)
					{
						m_strUseRoomPassword = strValue;
						bRedraw = true;
					}
				}
				else
				if ( strVariable.equalsIgnoreCase( "roomsw" ) )
				{
					m_widgetPassword.setValue( strValue );
				}
				else
				if ( strVariable.equalsIgnoreCase( "sw" ) )
				{
					m_widgetRemotePassword.setValue( strValue );
				}
				else
				if ( strVariable.equalsIgnoreCase( MEETINGPASSWORD ) )
				{
					// Meeting password updates are applied only when the feature is on, because
					// its widget is bound only then.
					if( m_bUseMeetingPassword )
					{
						m_widgetMeetingPassword.setValue( strValue );
					}
				}
				
				if (bRedraw)
					redraw();
				break;

			default:
				break;
		}
	}
}
