/*
 * Drives the security settings screen: two toggle checkboxes (secure mode, and whether remote
 * access reuses the room password) plus text fields for the room, remote and meeting passwords.
 * Values are seeded from ConfigurationManager in init and kept in sync through the
 * configuration-update messages subscribed in the constructor. The checkboxes only change the
 * pending strings m_strSecureMode and m_strUseRoomPassword. From these and the two display flags,
 * redraw decides which confirm and remote widgets are visible. Focus and key handlers on the room
 * and remote password fields reveal and empty the matching confirm field once the text departs
 * from the stored value. Nothing is written until allowScreenChange calls checkAndUpdateValues,
 * and init must run first because later methods use the widgets it finds without null checks.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SecurityFIPSConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

/**
 * Displays the Security screen.
 */
public class SecurityFIPS extends ContentPanel implements ActionListener, KeyListener, FocusListener {
   
    /** Constant to message when we are traversing forward */
    private static final String NEXT_BUTTON = "next";
    
    /** Constant to message when we are traversing backward */
    private static final String BACK_BUTTON = "back";       

    /**
     * Widget variable names looked up with findWidgetVariable. SECURE_CHECK, USE_ROOMPASSWORD and
     * MEETINGPASSWORD are also the configuration keys, while the room and remote passwords are
     * stored under roomsw and sw.
     */
    private final String PASSWORD = "password";
    private final String CONFIRM_PASSWORD = "confirmpassword";
    private final String CONFIRM_LABEL = "confirmlabel";
    private final String REMOTELABEL = "remotelabel";
    private final String REMOTEPASSWORD = "remotepassword";
    private final String CONFIRM_REMOTEPASSWORD = "confirmremotepassword";
    private final String CONFIRM_REMOTELABEL = "confirmremotelabel";
    private final String SECURE_LABEL = "securelabel";
    private final String SECURE_CHECK = "securemode";
    private final String USE_ROOMPASSWORD = "useroompassword"; 
    private final String MEETINGPASSWORD = "meetingpassword";
    
    /** Time the popup waits before killing itself */
    private final int POPUP_WAIT_SECS            = 10;

    /** Handle to the Message Registrar */
    private final MessageRegistrar REGISTRAR     = MessageRegistrar.getInstance();

    /** Used to display and edit the room password text field */
    private WidgetEditBox m_widgetPassword = null;
    /**
     * Each WidgetEditBox below is paired with the PTextField it wraps. The widget is used for
     * visibility, help text, masking and setValue, and the text field is read for what the user
     * typed.
     */
    private PTextField m_textPasswordField = null;
    private WidgetEditBox m_widgetConfirm = null;
    private PTextField m_textConfirmField = null;
    private WidgetEditBox m_widgetMeetingPassword = null;
    private PTextField m_textMeetingPasswordField = null;
    private WidgetEditBox m_widgetRemotePassword = null;
    private PTextField m_textRemotePasswordField = null;
    private WidgetEditBox m_widgetRemoteConfirm = null;
    private PTextField m_textRemoteConfirmField = null;
    /**
     * Checkbox components and their widgets; after init their clicks reach only actionPerformed,
     * because init removes the widget's own listener.
     */
    private PCheckBox m_checkSecureMode = null;
    private WidgetCheckBox m_widgetSecureMode = null;
    private PCheckBox m_checkUseRoomPassword = null;
    private WidgetCheckBox m_widgetUseRoomPassword = null;
    /**
     * Set by checkAndUpdateValues when the stored and pending secure mode differ, and cleared
     * again if any configuration write fails.
     */
    private boolean m_bReboot = false;
    /**
     * Pending checkbox states held as "True"/"False" strings. They start from configuration in
     * init, follow configuration updates, flip on clicks, and reach configuration only through
     * checkAndUpdateValues.
     */
    private String m_strSecureMode  = "False";
    private String m_strUseRoomPassword = "False";
    private String m_messageNext = "";
    private String m_messageBack = "";
    /**
     * Whether the room or remote confirm field should show. redraw shows it only when secure mode
     * is also pending on, and for the remote one only when room-password reuse is off.
     */
    private boolean m_bDisplayConfirmPassword = false;
    private boolean m_bDisplayConfirmRemotePassword = false;
    /**
     * Re-edit markers: when set, the next typed character in that password field empties its
     * confirm field in keyTyped.
     */
    private boolean m_bInPasswordField = false;
    private boolean m_bInRemotePasswordField = false;

    /**
     * Registers for updates of the two checkbox keys and the three password keys, which are the
     * keys update reacts to.
     */
    public SecurityFIPS() {
        REGISTRAR.subscribeConfigUpdate(SECURE_CHECK, this);
        REGISTRAR.subscribeConfigUpdate(USE_ROOMPASSWORD,this);
        REGISTRAR.subscribeConfigUpdate("roomsw", this);
        REGISTRAR.subscribeConfigUpdate("sw",this);
        REGISTRAR.subscribeConfigUpdate("meetingpassword",this);
    }

    /**
     * @see rallavex.framework.ContentPanel#init()
     */
    public void init() {
        // Read before the checkbox value is reloaded from configuration below. The confirm
        // visibility set at the end of init therefore uses the pending value held before this
        // call, initially "False".
        boolean secured = "True".equalsIgnoreCase(m_strSecureMode);
        super.init();

        //Initialize the check box
        Widget widget = findWidgetVariable(SECURE_CHECK);
        if(widget != null && widget.getType() == WidgetType.CHECKBOX) {
            m_checkSecureMode = (PCheckBox)widget.getComponent();
            m_checkSecureMode.addActionListener(this);

            m_strSecureMode = ConfigurationManager.getInstance().getConfigVar(SECURE_CHECK);

            // To keep the look more simple, remove the Widget as the action listener.  The mouse handling will be
            // handled directly.
            m_widgetSecureMode = (WidgetCheckBox)widget;
            // With the widget's listener removed, actionPerformed is the only handler, so a click
            // can be cancelled by the confirmation popups before the pending value flips.
            m_checkSecureMode.removeActionListener(m_widgetSecureMode);
        } //end of init of checkbox
        
        widget = findWidgetVariable(USE_ROOMPASSWORD);
        if(widget != null && widget.getType() == WidgetType.CHECKBOX) {
            m_checkUseRoomPassword = (PCheckBox)widget.getComponent();
            m_checkUseRoomPassword.addActionListener(this);
            // Same wiring as the secure mode box, with its pending value loaded from the
            // useroompassword key.
            m_strUseRoomPassword = ConfigurationManager.getInstance().getConfigVar(USE_ROOMPASSWORD);

            // To keep the look more simple, remove the Widget as the action listener.  The mouse handling will be
            // handled directly.
            m_widgetUseRoomPassword = (WidgetCheckBox)widget;
            m_checkUseRoomPassword.removeActionListener(m_widgetUseRoomPassword);
        } //end of init of room password check box   
        
        
        widget = findWidgetVariable(PASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX)) {
            m_textPasswordField = (PTextField)widget.getComponent();
            m_widgetPassword = (WidgetEditBox)widget;
            // The room password field starts from the stored roomsw value, masked. It gets focus
            // and key listeners so that edits can reveal the confirm field.
            String value = ConfigurationManager.getInstance().getConfigVar("roomsw");
            m_textPasswordField.setText(value);
            m_widgetPassword.setHelpLanguageTag("SW_HELP");
            m_widgetPassword.setPasswordField(true);

            m_textPasswordField.addFocusListener(this);
            m_textPasswordField.addKeyListener(this);
            
        } //end of init for password field
        
        widget = findWidgetVariable(MEETINGPASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX)) {
            m_textMeetingPasswordField = (PTextField)widget.getComponent();
            m_widgetMeetingPassword = (WidgetEditBox)widget;
            String value = ConfigurationManager.getInstance().getConfigVar(MEETINGPASSWORD);
            m_textMeetingPasswordField.setText(value);
            m_widgetMeetingPassword.setHelpLanguageTag("SW_HELP");
            // The meeting password is shown unmasked and has no confirm field or listeners.
            m_widgetMeetingPassword.setPasswordField(false);
        }
        
        widget = findWidgetVariable(CONFIRM_PASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX)) {
            m_textConfirmField = (PTextField)widget.getComponent();
            m_widgetConfirm = (WidgetEditBox)widget;
            // Starts equal to roomsw, so an unedited room password already matches its
            // confirmation when checkAndUpdateValues compares them.
            String value = ConfigurationManager.getInstance().getConfigVar("roomsw");
            m_textConfirmField.setText(value);
            m_widgetConfirm.setHelpLanguageTag("SW_CONFIRM_HELP");
            m_widgetConfirm.setPasswordField(true);
        } //end of init for confirm field
        // the remote password fields show the room password while it is in use
        boolean bUseRoomPassword = "True".equalsIgnoreCase(m_strUseRoomPassword);
        String strsw;
        // Example: with useroompassword "True", both remote fields are filled from roomsw and
        // hidden below; with "False" they show the stored sw.
        if (bUseRoomPassword)
        	strsw = "roomsw";
        else
        	strsw = "sw";
        widget = findWidgetVariable(REMOTEPASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX)) { 
            m_textRemotePasswordField = (PTextField)widget.getComponent();
            m_widgetRemotePassword = (WidgetEditBox)widget;
            String value = ConfigurationManager.getInstance().getConfigVar(strsw);
            m_textRemotePasswordField.setText(value);
            m_widgetRemotePassword.setHelpLanguageTag("SW_HELP");
            m_widgetRemotePassword.setPasswordField(true);

            // Only the remote password field gets listeners; the remote confirm field is filled
            // and masked but not listened to.
            m_textRemotePasswordField.addFocusListener(this);
            m_textRemotePasswordField.addKeyListener(this);
        } //end of init for remote password field
        widget = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX)) {
            m_textRemoteConfirmField = (PTextField)widget.getComponent();
            m_widgetRemoteConfirm = (WidgetEditBox)widget;
            String value = ConfigurationManager.getInstance().getConfigVar(strsw);
            m_textRemoteConfirmField.setText(value);
            m_widgetRemoteConfirm.setHelpLanguageTag("SW_CONFIRM_HELP");
            m_widgetRemoteConfirm.setPasswordField(true);
        } //end of init for confirm field
        // These are the same visibility rules as redraw(true, …). They are applied here because
        // postPaintInit redraws without touching visibility.
        widget = findWidgetVariable(CONFIRM_PASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX) && widget.isValid()) {
            widget.setVisible(secured && m_bDisplayConfirmPassword);
        }
        widget = findWidgetVariable(CONFIRM_LABEL);
        if( (widget != null) && (widget.getType() == WidgetType.LABEL) && widget.isValid()) {
            widget.setVisible(secured && m_bDisplayConfirmPassword);
        }
        widget = findWidgetVariable(REMOTELABEL);
        if( (widget != null) && (widget.getType() == WidgetType.LABEL) && widget.isValid()) {
            widget.setVisible(!bUseRoomPassword);
        }  
        widget = findWidgetVariable(REMOTEPASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX) && widget.isValid()) {
            widget.setVisible(!bUseRoomPassword);
        }
        
        widget = findWidgetVariable(CONFIRM_REMOTELABEL);
        if( (widget != null) && (widget.getType() == WidgetType.LABEL) && widget.isValid()) {
            widget.setVisible(!bUseRoomPassword && secured && m_bDisplayConfirmRemotePassword);
        }      
        widget = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX) && widget.isValid()) {
            widget.setVisible(!bUseRoomPassword && secured && m_bDisplayConfirmRemotePassword);
        }        
    }

    
    /**
     * After painting, syncs both checkboxes to the pending values without animation and leaves
     * field visibility as init set it.
     */
    public void postPaintInit() {
        super.postPaintInit();
        redraw(false, false);
    }
    
    /**
     * Handles clicks on the two checkboxes. The click is handled entirely here, so returning early
     * leaves the pending value unchanged.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() instanceof PCheckBox &&
                m_widgetSecureMode != null &&
                m_widgetSecureMode.getComponent().equals(event.getSource())) {
            
            // secured is the pending screen value and bSecureMode the stored one. Prompts appear
            // only when the two agree, that is on the first toggle away from the stored state.
            // Toggling back to the stored state passes silently.
            boolean secured = "True".equals(m_strSecureMode);
            String secureMode = getConfigValue(SECURE_CHECK);
            boolean bSecureMode = secureMode.equalsIgnoreCase("True");
            boolean useRoomPassword = "True".equals(m_strUseRoomPassword);
            // Button 0 is Continue, so any answer other than 0 cancels the toggle.
            String str[] = new String[] {LanguageBuilder.translateTag("CONTINUE_STR"),
                    LanguageBuilder.translateTag("CANCEL_STR")};
            PopupFrame pf = PopupFrame.getInstance();
            
            if (!secured && !bSecureMode) {
                //If user change the security from OFF to ON, need to promot an alert message.
                int ans = pf.showModalMessageBox(LanguageBuilder.translateTag("WARNING_SECURITYENABLE"),str,POPUP_WAIT_SECS*1000L);
                if(ans != 0) {
                    return;
                }                
                if(useRoomPassword) {
                    ans = pf.showModalMessageBox(LanguageBuilder.translateTag("ROOM_PSWD_CHANGE"),str,POPUP_WAIT_SECS*1000L);
                    if(ans != 0) {
                        return;
                    }  
                }else {
                    ans = pf.showModalMessageBox(LanguageBuilder.translateTag("ROOM_REMOTE_PSWD_CHANGE"),str,POPUP_WAIT_SECS*1000L);
                    if(ans != 0) {
                        return;
                    }                         
                }
            }else if(secured && bSecureMode) {
                // if user changed the security from ON to OFF, prompt an alart message
                int ans = pf.showModalMessageBox(LanguageBuilder.translateTag("WARNING_SECURITYDISABLE"),str);
                if(ans != 0) {
                    return;
                }                 
            }
          
            
            // Flipping only after the prompts keeps the old value on cancel. redraw() then also
            // updates the confirm and remote field visibility.
            m_strSecureMode = (secured ? "False" : "True");
            redraw();
            m_checkSecureMode.requestFocus();
        }else if (event.getSource() instanceof PCheckBox &&
                m_widgetUseRoomPassword != null &&
                m_widgetUseRoomPassword.getComponent().equals(event.getSource())) {
            // The reuse toggle needs no confirmation. On redraw, flipping it shows or hides the
            // remote password label, field and confirm.
            boolean useRoomPassword = "True".equals(m_strUseRoomPassword);
            m_strUseRoomPassword = (useRoomPassword ? "False" : "True");
            redraw();
            m_checkUseRoomPassword.requestFocus();
        }
    }
    
    /**
     * Full redraw with visibility updates and animated checkboxes; it is used after every user
     * click and configuration change.
     */
    public void redraw() {
        redraw(true, true);
    }
    
    /**
     * Sets both checkboxes from the pending strings, with or without animation, and recomputes
     * visibility when bUpdateLabelsAfterSet is true. Both checkbox widgets must have been found by
     * init, as they are used here without null checks.
     */
    public void redraw(boolean bUpdateLabelsAfterSet, boolean bAnimate) {
        boolean bSecureMode = "True".equalsIgnoreCase(m_strSecureMode);
        boolean bUseRoomPassword = "True".equalsIgnoreCase(m_strUseRoomPassword);
        Widget widget;
        if (bAnimate) {
        	m_widgetSecureMode.updateControl(m_strSecureMode);
        	m_widgetUseRoomPassword.updateControl(m_strUseRoomPassword);
        } else {
        	m_widgetSecureMode.updateControlNoAnim(m_strSecureMode);
        	m_widgetUseRoomPassword.updateControlNoAnim(m_strUseRoomPassword);
        }
        // We may want to redraw without updating the labels.
        if (bUpdateLabelsAfterSet) {
	        // Example: secure "True", reuse "False" and both display flags true shows all six
	        // confirm and remote widgets. With reuse "True", the remote label, field and confirm
	        // are hidden whatever the flags say.
	        widget = findWidgetVariable(CONFIRM_PASSWORD);
	        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX) && widget.isValid()) {
	            widget.setVisible(bSecureMode && m_bDisplayConfirmPassword);
	        }
	        widget = findWidgetVariable(CONFIRM_LABEL);
	        if( (widget != null) && (widget.getType() == WidgetType.LABEL) && widget.isValid()) {
	            widget.setVisible(bSecureMode && m_bDisplayConfirmPassword);
	        }
	        widget = findWidgetVariable(REMOTELABEL);
	        if( (widget != null) && (widget.getType() == WidgetType.LABEL) && widget.isValid()) {
	            widget.setVisible(!bUseRoomPassword);
	        }     
	        
	        widget = findWidgetVariable(REMOTEPASSWORD);
	        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX) && widget.isValid()) {
	            widget.setVisible(!bUseRoomPassword);
	        }
	        widget = findWidgetVariable(CONFIRM_REMOTELABEL);
	        if( (widget != null) && (widget.getType() == WidgetType.LABEL) && widget.isValid()) {
	            widget.setVisible(!bUseRoomPassword && bSecureMode && m_bDisplayConfirmRemotePassword);
	        }      
	        widget = findWidgetVariable(CONFIRM_REMOTEPASSWORD);
	        if( (widget != null) && (widget.getType() == WidgetType.EDITBOX) && widget.isValid()) {
	            widget.setVisible(!bUseRoomPassword && bSecureMode && m_bDisplayConfirmRemotePassword);
	        }
	        
        }
    }
    
    /**
     * Blocks leaving the screen while validation fails. When it passes, checkAndUpdateValues has
     * already saved the changed values.
     */
    public boolean allowScreenChange(String nextScreen) {
        // just call check and update all the values...
    	if (!checkAndUpdateValues())
    		return false;
    	return true;
    }

    /**
     * Compares the edited fields with configuration, validates them only when secure mode is
     * pending on, and then saves whatever differs. It returns false after showing one message
     * popup for the first failed check. Write failures do not affect the result.
     */
    public final boolean checkAndUpdateValues() {
    	boolean bPasswordOk = true;
        String roomSwStr1 = getConfigValue("roomsw");
        String roomSwStr2 = m_textPasswordField.getText();
        
        // bSecureMode and bUseRoomPassword are the stored values; bUseRoomPasswordWidget is the
        // pending one.
        boolean bSecureMode = getConfigValue(SECURE_CHECK).equalsIgnoreCase("True");
        getConfigValue(MEETINGPASSWORD);
        String swStr1 = getConfigValue("sw");
        String swStr2 = m_textRemotePasswordField.getText();
        boolean bUseRoomPassword = getConfigValue(USE_ROOMPASSWORD).equalsIgnoreCase("True");
        boolean bUseRoomPasswordWidget = m_strUseRoomPassword.equals("True");
        
        m_bReboot = false;
        // Validation runs only with secure mode pending on. With it off, any password text is
        // accepted and saved, including an empty one.
        if (m_strSecureMode.equals("True")) {
            String confirmRoomSwStr = m_textConfirmField.getText();
            String sn = getConfigValue("serialnumber");
            String confirmSwStr = m_textRemoteConfirmField.getText();
            
            // The password provided shall not be the same as the serial number
            if(sn.equalsIgnoreCase(roomSwStr2)) {
                // The serial number comparison ignores case, so "AB12" is rejected for serial
                // "ab12".
                PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_1"));
                bPasswordOk = false;
            }else if((roomSwStr1.equalsIgnoreCase(roomSwStr2) && !bSecureMode) || roomSwStr2.length() == 0) {
            	// must set room password if changing from non secure to secure
                if(bUseRoomPasswordWidget) {
                    // Reached when the room password is empty, or unchanged ignoring case while
                    // stored secure mode is off. For example, stored "abc" and typed "ABC" fails,
                    // because enabling secure mode demands a new password. The message depends on
                    // the pending reuse setting.
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ROOM_PSWD_CHANGE"));
                }else {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ROOM_REMOTE_PSWD_CHANGE"));
                }
                bPasswordOk = false;
            }else if(!roomSwStr2.equalsIgnoreCase(m_textConfirmField.getText())) {
                if(bUseRoomPassword) {
                    // Reached when the room password differs from its confirmation ignoring case,
                    // so "Xyz" confirmed as "xyz" passes. Both branches show the same message.
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ROOMPSWD_MATCH"));
                }else {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ROOMPSWD_MATCH"));
                }
                bPasswordOk = false;
            }
            // The remote checks run only if the room password passed and remote access uses its
            // own password (pending reuse off). They mirror the room checks, against sw and the
            // remote confirm field.
            if(bPasswordOk && (m_strSecureMode.equals("True")) && !bUseRoomPasswordWidget) {
                if(sn.equalsIgnoreCase(swStr2)) {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("REMOTEACCESS_CHANGE"));
                    bPasswordOk = false;
                }else if((swStr1.equalsIgnoreCase(swStr2) && !bSecureMode) || swStr2.length() == 0) {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("REMOTE_PSWD_CHANGE"));
                    bPasswordOk = false;
                }else if(!swStr2.equalsIgnoreCase(m_textRemoteConfirmField.getText())) {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("REMOTEACCESS_MATCH"));
                    bPasswordOk = false;
                }               
            }
        }
      
        // a change of secure mode needs a reboot
        if(bSecureMode != m_strSecureMode.equals("True"))  {
            // A reboot is flagged whenever the stored and pending secure mode differ, for example
            // stored off and pending "True".
            m_bReboot = true;            
        } 
        // Writes go in order: secure mode, reuse flag, roomsw, then sw. Each is written only if it
        // differs from the stored value, with passwords compared ignoring case, so a case-only
        // password edit is not saved. A failed write skips all later ones.
        if (bPasswordOk) {
        	// change each value only if it has changed. Change secure mode before the password.
            SecurityFIPSConfigUserFeedback callback = new SecurityFIPSConfigUserFeedback();
            boolean bSuccess = true;
            if(bSecureMode != m_strSecureMode.equals("True")) {
                bSuccess = ConfigurationManager.getInstance().setConfigVar(SECURE_CHECK, m_strSecureMode, false, callback);
            }
            if (bSuccess && bUseRoomPassword != m_strUseRoomPassword.equals("True")) {
            	bSuccess = ConfigurationManager.getInstance().setConfigVar(USE_ROOMPASSWORD, m_strUseRoomPassword, false, callback);
            }
            if (bSuccess && !roomSwStr1.equalsIgnoreCase(roomSwStr2)) {
                bSuccess = ConfigurationManager.getInstance().setConfigVar("roomsw", m_textPasswordField.getText(), false, callback);
            }
            // the remote access password takes the room password while it is in use
            if (bSuccess && (m_strUseRoomPassword.equals("True"))) {
	            if (bSuccess && !roomSwStr2.equalsIgnoreCase(swStr1)) {
	                 bSuccess = ConfigurationManager.getInstance().setConfigVar("sw", m_textPasswordField.getText(), false, callback);
	            }
            }
            else {
	            if (bSuccess && !swStr1.equalsIgnoreCase(swStr2)) {
	                 bSuccess = ConfigurationManager.getInstance().setConfigVar("sw", m_textRemotePasswordField.getText(), false, callback);
	            }      
            }
            // A failed write clears the reboot flag; the method still returns true when validation
            // passed.
            if (!bSuccess)
            	m_bReboot = false;
        }
        return bPasswordOk;
    }
    /**
     * Applies CONFIGURATION_UPDATE messages for the subscribed keys; other message identifiers
     * fall through the switch and are ignored.
     */
    public void update(Message msg) {
        switch(msg.getIdentifier()) {
        case MessageConstants.CONFIGURATION_UPDATE:
            // Sent to the area when a configuration value is updated
            
            // message parameters:-
            // 0: key
            // 1: value
            
            String key = msg.parameterAt(0);
            String val = msg.parameterAt(1);

            // Need a key to do anything
            if(key == null || key.length() == 0 || val == null) {
                return;
            }

            boolean bRedraw = false;
            if(key.equalsIgnoreCase(SECURE_CHECK) ) {
                // For the checkbox keys an empty value is ignored. A non-empty one replaces the
                // pending state, even one the user had toggled, and triggers a full redraw.
                if(val.length() != 0) {
                	m_strSecureMode = val;
	                bRedraw = true;
                }
            } 
            else if(key.equalsIgnoreCase(USE_ROOMPASSWORD)) {
                if(val.length() != 0) {
					m_strUseRoomPassword = val;
					bRedraw = true;
                }
            } 
            else {
            	// Password updates go straight into the widgets without a redraw and leave the
            	// confirm fields untouched. Key matching ignores case.
            	if (key.equalsIgnoreCase("roomsw")) {
            		m_widgetPassword.setValue(val);
            	}
            	else if (key.equalsIgnoreCase("sw")) {
            		m_widgetRemotePassword.setValue(val);
            	}
               	else if (key.equalsIgnoreCase(MEETINGPASSWORD)) {
            		m_widgetMeetingPassword.setValue(val);
            	}
            }
            if (bRedraw) redraw();
            break;
        }
    }
    
    /**
     * Entering the room or remote password field with text that differs from the stored value
     * reveals an empty confirm field, so the user must retype it. Focus landing on a hidden
     * confirm field is moved elsewhere.
     */
    public void focusGained(FocusEvent e) {
    	super.focusGained(e);
    	if (e.getSource() instanceof PTextField &&
                m_widgetPassword != null &&
                m_widgetPassword.getComponent().equals(e.getSource())) {
    		String configPassword = getConfigValue("roomsw");
        	String password = m_textPasswordField.getText();
        	// This comparison is case-sensitive, unlike those in checkAndUpdateValues. It acts
        	// only while the confirm widget is hidden, so returning to the field does not wipe a
        	// confirmation that is already visible.
        	if (!configPassword.equals(password)) {
        		if (!m_widgetConfirm.isVisible()) {
        			m_bDisplayConfirmPassword = true;
        			m_textConfirmField.setText("");
        			// Setting the marker makes the next typed character clear the confirm field
        			// again in keyTyped.
        			m_bInPasswordField = true;
               redraw();
           }
            }
    	}
    	else if (e.getSource() instanceof PTextField &&
                m_widgetRemotePassword != null &&
                m_widgetRemotePassword.getComponent().equals(e.getSource())) {
    		String configPassword = getConfigValue("sw");
        	String password = m_textRemotePasswordField.getText();
        	if (!configPassword.equals(password)) {
        		if (!m_widgetRemoteConfirm.isVisible()) {
        			m_bDisplayConfirmRemotePassword = true;
        			m_textRemoteConfirmField.setText("");
        			m_bInRemotePasswordField = true;
               redraw();
           }
            }
    	}
    	else if (e.getSource() instanceof PTextField &&
                m_widgetConfirm != null &&
                m_widgetConfirm.getComponent().equals(e.getSource())) {
    		if (!m_widgetConfirm.isVisible()) {
    			// A hidden room confirm field is skipped by selecting the meeting password widget
    			// instead.
    			setSelected(m_widgetMeetingPassword);
    		}
    	}
    	else if (e.getSource() instanceof PTextField &&
                m_widgetRemoteConfirm != null &&
                m_widgetRemoteConfirm.getComponent().equals(e.getSource())) {
    		if (!m_widgetRemoteConfirm.isVisible()) {
    			// For a hidden remote confirm field, setSelected is called with -1 rather than
    			// with a widget.
    			setSelected(-1);
    		}
    	}
    }
    
    /**
     * Leaving a password field whose text again equals the stored value hides its confirm field
     * and refills it with that value, so validation sees a match. The re-edit marker is cleared in
     * every case.
     */
    public void focusLost(FocusEvent e) {
    	super.focusLost(e);
    	if (e.getSource() instanceof PTextField &&
                m_widgetPassword != null &&
                m_textPasswordField == e.getSource()) {
    		String configPassword = getConfigValue("roomsw");
    		String password = m_textPasswordField.getText();
    		if (configPassword.equals(password)) {
    			// if the password loses focus and it is the same as inthe configuration
    			// set it back to the original state.
    			m_bDisplayConfirmPassword = false;
    			m_textConfirmField.setText(configPassword);
    			redraw();
    		}
    		m_bInPasswordField = false;
    	}
    	else if (e.getSource() instanceof PTextField &&
		           m_widgetRemotePassword != null &&
		           m_textRemotePasswordField == e.getSource()) {
    			String configSwPassword = getConfigValue("sw");
    			String swPassword = m_textRemotePasswordField.getText();
    			if (configSwPassword.equals(swPassword)) {
    				// if the password loses focus and it is the same as inthe configuration
    				// set it back to the original state.
    				m_bDisplayConfirmRemotePassword = false;
    				m_textRemoteConfirmField.setText(configSwPassword);
    				redraw();
    			}
    			m_bInRemotePasswordField = false;
    	}
    }
    
	/**
	 * For a character key, AWT delivers keyPressed before keyTyped, so keyPressed sets the marker
	 * for each character and this handler clears the confirm field and resets the marker. Typing
	 * "ab" therefore empties the confirm field twice, and it must be retyped after the last
	 * change.
	 */
	public void keyTyped(KeyEvent e) {
        if (e.getSource() instanceof PTextField &&
        		m_widgetPassword != null &&
        		m_widgetPassword.getComponent().equals(e.getSource())) {
        	if (m_bInPasswordField) {
        		// we have started re-editing the password field after moving out
        		// of and into it
        		m_textConfirmField.setText("");       
        		m_bInPasswordField = false;
        		redraw();
        	}
        }
        else if (e.getSource() instanceof PTextField &&
        		m_widgetRemotePassword != null &&
        		m_widgetRemotePassword.getComponent().equals(e.getSource())) {
        	if (m_bInRemotePasswordField) {
        		// we have started re-editing the password field after moving out
        		// of and into it
        		m_textRemoteConfirmField.setText("");       
        		m_bInRemotePasswordField = false;
        		redraw();
        	}
        }
        
    }
    	
    
    /**
     * Enter, or any key that is not an action key, in a password field reveals its confirm field
     * and sets the re-edit marker. Left only clears the confirm field when the marker is already
     * set, and other action keys do nothing.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getSource() instanceof PTextField &&
        		m_widgetPassword != null &&
        		m_widgetPassword.getComponent().equals(e.getSource())) {
        	// Enter sets the marker unconditionally, unlike ordinary keys, which set it only when
        	// it is clear.
        	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        		m_bDisplayConfirmPassword = true;
        		m_bInPasswordField = true;
        		redraw();
        	}
        	else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
        		if (m_bInPasswordField) {
        			// we have started re-editing the password field after moving out
        			// of and into it
        			m_textConfirmField.setText("");
        			redraw();
        		}
        	}
        	else {
        		// any action key doesn't have a meaningful character
        		if (!e.isActionKey()) {
        			if (!m_bInPasswordField) {
        				m_bDisplayConfirmPassword = true;
        				m_bInPasswordField = true;
        				redraw();
        			}
        		}
        	}
        }
        else if (e.getSource() instanceof PTextField &&
	    		m_widgetRemotePassword != null &&
	    		m_widgetRemotePassword.getComponent().equals(e.getSource())) {
	    	// Same handling for the remote password field, using the remote flags and remote
	    	// confirm field.
	    	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    		m_bDisplayConfirmRemotePassword = true;
	    		m_bInRemotePasswordField = true;
	    		redraw();
	    	}
	    	else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
	    		if (m_bInRemotePasswordField) {
	    			// we have started re-editing the password field after moving out
	    			// of and into it
	    			m_textRemoteConfirmField.setText("");
	    			redraw();
	    		}
	    	}
	    	else {
	    		// any action key doesn't have a meaningful character
	    		if (!e.isActionKey()) {
	    			if (!m_bInRemotePasswordField) {
	    				m_bDisplayConfirmRemotePassword = true;
	    				m_bInRemotePasswordField = true;
	    				redraw();
	    			}
	    		}
	    	}
        }
    }
    /**
     * Required by KeyListener; key releases need no handling here.
     */
    public void keyReleased(KeyEvent e) {
    	
    }       
    
}
