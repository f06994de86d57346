package rallavex.screens.outofbox;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.keyboard.KeyboardPanel;
import rallavex.keyboard.PKeyPanel;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetEditBox;

/**
 * OOBSystemName.
 * Lets the user enter the system name.
 */
public class OOBSystemName 
    extends OOBBaseContentPanel 
    implements KeyListener 
{
    /** -F6- button var in sequence file */
    private static final String NEXT_BUTTON_VAR = "OOBSystemNameNext";
    
    
    /** Next button widget variable*/
    private PButton             m_nextButton    = null;
    
    /** Holds on to the form screens key panel and uses its KeyListener.*/
    private PKeyPanel           m_keyPanel      = null;
    
    /** Holds Widget for TextField.*/
    private WidgetEditBox       m_textWidget    = null;
    
    /** Holds PTextField componenet for widget.*/
    private PTextField          m_textField     = null;
    
    /** Message string for the next message for the action button.*/
    private String              m_nextMessage = null;
    
    /** Constructor.*/
    public OOBSystemName() {
        // intentionally left blank...
    }

    ////////////////////////////////////////////////////////////////////////////
    // Interface: rallavex.control.ICustomControl

    /** 
     * Implemented so that the ContentManager will allow us to make our own
     * keypad.
     * 
     *  @param controlName The name of the control.
     *  @param size The size of the control.
     *  
     *  @return ICustom The custom control.
     */
    public ICustom getCustomControl(String controlName, Point size) {
        // For the "keyboard" control this screen supplies the shared key panel and takes its key
        // events; every other control is built by the base class.
        ICustom customControl = null;
        if (controlName.equals("keyboard")) {
            m_keyPanel = KeyboardPanel.getCorrentKeyPanel();
            m_keyPanel.setKeyListener(this);
            customControl = new CustomAdapter(m_keyPanel);
        } else {
            customControl = super.getCustomControl(controlName, size);    
        }
        return (customControl);
    }
    
    /** Overridden from ContentPanel so we can put focus on the text box.*/
    public void init() { 
        // The text field is set up only once the keyboard control exists; getCustomControl must
        // already have run, or the field keeps its default focus and input mode.
        if (m_keyPanel != null) {
            Widget widget = findWidgetConfiguration(
                "sysname");
            if (widget != null && widget.getType() == WidgetType.EDITBOX
                && widget.isValid())
            {
                m_textWidget = (WidgetEditBox)widget;
                m_textField  = (PTextField)widget.getComponent();
                m_textField.setFocusTraversabled(false);
                // Sends a synthetic focus-gained event so the field behaves as focused while real
                // focus goes to the key panel.
                m_textField.focusGained(new FocusEvent(m_textField,
                    FocusEvent.FOCUS_GAINED, true));
                m_textField.useCellPhoneModel(false);
            }
        }
        super.init();
    }

    /** Takes over the next button so the name is saved before moving on.*/
    protected void configureNextButton(WidgetActionButton widgetNext) {
        super.configureNextButton(widgetNext);//store Widget
        
        if (null != m_widgetNextScreen && m_widgetNextScreen.isValid()) {
            m_nextButton = (PButton)m_widgetNextScreen.getComponent();
            m_nextMessage = m_widgetNextScreen.getActionMessage();
            // Clears the button's own action and keeps it, so the button only calls back here and
            // doNext sends the stored message after saving the name.
            m_widgetNextScreen.setActionMessage("");
            m_nextButton.addActionListener(this);
            m_nextButton.setFocusTraversabled(true);
        }
    }
    
    /** 
     * Various components may need focus. This allows for specific
     * components to get the focus when the panel is fully loaded.
     */
    public void requestFocus() {
        if (null != m_keyPanel) {
            m_keyPanel.requestFocus();
        } else {
            super.requestFocus();
        }
    }
    
    /** Used to select button on panel.
     *
     *  @param focus The request to select a button.
     *
     *  @return boolean true for a successfull select request
     */
    public boolean setSelected(int focus) {
        // With a key panel, any selection request sends focus to the keypad and is reported as
        // handled.
        if (null != m_keyPanel) {
            m_keyPanel.requestFocus();
            return (true);
        }
        
        return (super.setSelected(focus));
    }

    /** Handles action events.*/
    public void actionPerformed(ActionEvent event) {
        if (m_widgetNextScreen != null
                && m_widgetNextScreen.getComponent().equals(event.getSource())) 
        {
            doNext();
        }
    }
    
    /** Move to the next screen.*/
    private void doNext() {
        //Save system name!
        if (validSystemName() && m_nextMessage != null) {
            // Moves on only when saving succeeds; a null name or a failed save keeps the user on
            // this screen.
            post(MessageBuilder.parseMessage(m_nextMessage));
        }
    }
    
    /** Saves the entered system name and returns whether it was stored.*/
    public final boolean validSystemName() {
        int countInt = 0;
        // Reads the current value of the "sysname" setting and writes it back through
        // ConfigurationManager with the third argument true.
        String name = getConfigValue("sysname");
        if (name != null) {
            return (ConfigurationManager.getInstance().setConfigVar(
                "sysname", name, true)  );
        }
        return false;
    }
    
    /** 
     * This is how we receive the key events.
     * 
     * @param event 
     */
    public void keyTyped(KeyEvent event) { addKeyEvent(event);}
    
    /** 
     * This is how we receive the key events.
     * 
     * @param event 
     */
    public void keyPressed(KeyEvent event) { addKeyEvent(event);}
    
    /** 
     * This is how we receive the key events.
     * 
     * @param event 
     */
    public void keyReleased(KeyEvent event) { addKeyEvent(event); }
 
    /** 
     * Handles all key events. Enter moves on, other keys go to the text field.
     * 
     * @param event 
     */
    private void addKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
        case KeyEvent.VK_ENTER :
            // Pressed, typed and released all arrive here, so Enter can start doNext more than
            // once for a single keystroke.
            doNext();
            break;
            default :
                if (m_textField != null) {
                    m_textField.handleKeyPressed(event);
                }
                break;
        }
    }
    
    //////////////////////////////////////////////////////////////////////
    //  Interface;  Message listener
    
    /** Nothing for IMessageListener to listen for.*/
    public void update(Message msg) { }

    /** Updates the text box if needed.*/
    private void updateTextFieldWidget() {
        if (m_textWidget != null) {
            // A synthetic focus-lost event lets the edit box finish its edit before the panel is
            // torn down.
            FocusEvent event = new FocusEvent(m_textWidget.getComponent(), FocusEvent.FOCUS_LOST, true);
            m_textWidget.focusLost(event);
        }
    }

    /** 
     * Remove the action listener from the next button.
     * 
     */
    public void removeAll() {
        if (null != m_widgetNextScreen) {
            ((PButton)m_widgetNextScreen.getComponent()).removeActionListener(this);
        }
        updateTextFieldWidget();
        super.removeAll();
    }
}
