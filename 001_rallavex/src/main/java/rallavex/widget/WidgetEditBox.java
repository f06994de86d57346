package rallavex.widget;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemConstraint;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.Math;
import rallavex.util.PVector;

/**
 * Widget EditBox class (handle textbox class).
 */
public class WidgetEditBox extends Widget implements FocusListener, ActionListener, KeyListener
{
    /*
     * Character that is valid for numeric text field
     */
    /** The Constant VALID_NUMBIC_CHAR. */
    static final String VALID_NUMBIC_CHAR = ".:*#";
    /** The Constant MAX_EDIT_LENGTH. */
    private static final int MAX_EDIT_LENGTH = 255;

    /** The config var that need to work with. */
    private String m_strConfiguration = "";

    /** The p max char. */
    protected int m_nMaxCharLength = 10;

    /** The p display length. */
    protected int m_nDisplayLength = 10;

    /** The numeric flag. */
    private boolean m_bNumeric = false;

    /** The password field flag. */
    private boolean m_bPassword = false;

    /** The original config value. */
    private String m_strOrgValue = "";

    /** The showing keyboard flag. */
    private boolean m_showingKeyboard = false;

    /** The boolean flag indicates the capital should be applied if space is found. */
    private boolean m_capIfSpaceFound = true;

    /** the keyboard display flag */
    private boolean m_bDisplayKeyboard = true;

    /** KeyboardPanel language tag specification */
    private String m_keyboardLanguageTag = null;

    /** The boolean flag indicates the native input. */
    private boolean m_bNativeInput = false;
    
    /**
     * Cell phone mode chosen by the create data or setCycleMode; verifyKey puts it back once an
     * IPv4 switch is undone by clearing the text. Zero means no cell phone mode, and then the IPv4
     * switching is skipped.
     */
    private int m_cellPhoneMode = 0;
    /**
     * Off by default. IPv4 detection in setCycleMode and verifyKey runs only when this is true.
     */
    private boolean m_allowSmartCellPhone = false;
    /**
     * constructor
     */
    public WidgetEditBox()
    {
    }

    /**
     * get the TYPE of the widget. in here, is the editbox type
     * 
     * @return the TYPE of this widget
     */
    public int getType()
    {
        // Type code 2 marks an edit box. WidgetLabel returns 1.
        return 2;
    }

    /**
     * get the languageTag.
     * this function always returns "null".
     * 
     * @return always "null"
     */
    public String getLanguageTag()
    {
        // The edit box keeps no language tag and always reports the literal text "null", the same
        // marker WidgetLabel uses for an unset tag.
        return "null";
    }

    /**
     * set the languageTag.
     * this function will not do anything.
     * 
     * @param strTag String
     */
    public void setLanguageTag(String strTag)
    {
    }

    /**
     * get the entered text in the editbox.
     * 
     * @return String
     */
    public String getConfigValue()
    {
        // Returns null when the widget is not valid, so callers must tell this apart from an empty
        // field.
        return isValid() ? ((PTextField) getComponent()).getText() : null;
    }
    
    public void setSmartCellPhone(boolean bSmart){
        m_allowSmartCellPhone = bSmart;
    }
    public boolean getSmartCellPhone() {
        return m_allowSmartCellPhone;
    }

    /**
     * Set the text field used as the drawing component.
     * 
     * @param control the text field
     */
    public void setComponent(PTextField control)
    {
        // Must be called before create, which reuses this field rather than building a new
        // PTextField.
        m_compDrawing = control;
    }

    /**
     * create editbox.
     * 
     * @param strCoordinator String[]
     * @return boolean
     */
    public boolean create(PVector strCoordinator)
    {
        // Nothing in this method sets this to false, so create always returns true.
        boolean iReturn = true;
        int i;
        String strValue;
        PTextField pControl = null;

        // A field set earlier through setComponent is kept, so create can wrap a text field
        // supplied by the caller.
        if (getComponent() == null)
        {
            pControl = new PTextField();
        }
        else
        {
            pControl = (PTextField) getComponent();
        }

        /*
         * initialize base class.
         */
        super.create(strCoordinator, pControl);

        /*
         * translate member data.
         */
        for (i = 0; i < strCoordinator.size(); i++)
        {
            // Position in the vector picks the attribute: 0 config, 1 foreground, 2 background, 3
            // max chars, 4 display length, 5 numeric, 6 password, 7 font style, 8 font size, 9
            // cycle mode, 10 native input. getDefinition writes them in the same order.
            strValue = (String) strCoordinator.elementAt(i);
            // Null or empty entries leave the default, so a short or sparse vector is accepted.
            if (strValue == null || strValue.length() <= 0)
            {
                continue;
            }
            switch (i)
            {
                // Setting the configuration subscribes for updates and loads the current value
                // into the field, so text exists before the later entries run.
                case 0:
                    /*
                     * configuration variable.
                     */
                    setConfiguration(strValue);
                    break;
                case 1:
                    /*
                     * foreground color variable.
                     */
                    setForeground(strValue);
                    break;
                case 2:
                    /*
                     * background color variable.
                     */
                    setBackground(strValue);
                    break;
                case 3:
                    /*
                     * set edit control's max length.
                     */
                    setMaxChar(Math.atoi(strValue));
                    break;
                // Only stored and written back by getDefinition; it is never applied to the field
                // here.
                case 4:
                    /*
                     * set edit control's display length.
                     */
                    m_nDisplayLength = Math.atoi(strValue);
                    break;
                // The numeric flag also turns cell phone input off, see setNumeric.
                case 5:
                    // check if it is numeric
                    if (Math.atoiBoolean(strValue))
                    {
                        setNumeric(true);
                    }
                    else
                    {
                        setNumeric(false);
                    }
                    break;
                // The echo char is '*' only if the field already has text, so this entry must come
                // after the configuration entry to mask a loaded value.
                case 6:
                    if (Math.atoiBoolean(strValue))
                    {
                        setPasswordField(true);
                    }
                    else
                    {
                        setPasswordField(false);
                    }
                    break;
                case 7:
                    m_nFontStyle = GUIFont.asConstant(strValue);
                    break;
                case 8:
                    m_nFontSize = GUIFont.convertSize(strValue);
                    break;
                // This uses the text loaded in case 0 to detect a leading IPv4 address, and it
                // reads m_allowSmartCellPhone, which must be set before create for that detection
                // to run.
                case 9:
                    setCycleMode(CellPhoneCycleMode.asConstant(strValue));
                    break;
                case 10:
                    setNativeInput(strValue);
                    break;
                default:
                    break;
            }
        }

        /*
         * update the font.
         */
        updateFont();

        /*
         * listen to the editbox.
         */
        pControl.addActionListener(this);
        // reset removes these same three listeners, so the two must stay paired.
        pControl.addFocusListener(this);
        pControl.addKeyListener(this);

        /*
         * this widget is dynamic?
         */
        if (WidgetVarManager.isDynamicUIEnabled())
        {
            // The variable attributes are applied after the list entries, so a value, visibility
            // or read-only flag from the variable manager overrides the create data.
            WidgetVarManager varMgr = WidgetVarManager.getInstance();
            String strVariable = getVariable();

            /*
             * examine the variable manager.
             */
            setVarAttributes(varMgr.getAttributes(strVariable));

            /*
             * register it with variable manager for future reference.
             */
            varMgr.register(this, strVariable);
        }
        // Always true.
        return iReturn;
    }

    /**
     * get the maximum char for the editbox.
     * 
     * @return m_nMaxCharLength
     */
    public int getMaxChar()
    {
        return m_nMaxCharLength;
    }

    /**
     * set the maximum char for the editbox.
     * 
     * @param nMaxChar the maximum number of char for this widget
     */
    public void setMaxChar(int nMaxChar)
    {
        // Zero or a negative count, which includes an unparsable entry if Math.atoi returns 0,
        // falls back to MAX_EDIT_LENGTH (255).
        PTextField pControl = (PTextField) getComponent();

        m_nMaxCharLength = nMaxChar;
        if (m_nMaxCharLength <= 0)
        {
            m_nMaxCharLength = MAX_EDIT_LENGTH;
        }
        pControl.setMaxChar(m_nMaxCharLength);
    }

    /**
     * Set the KeyBoardPanel language tag.
     * 
     * @param strKeyboardLanguageTag the KeyBoard language specification
     */
    public void setKeyboardLanguageTag(String strKeyboardLanguageTag)
    {
        m_keyboardLanguageTag = strKeyboardLanguageTag;
    }

    /**
     * Get the KeyBoardPanel language tag.
     * 
     * @return the KeyBoard Language specification
     */
    public String getKeyboardLanguageTag()
    {
        return m_keyboardLanguageTag;
    }

    /**
     * Removes the listeners and resets the widget.
     */
    public void reset()
    {
        // Removes the listeners added in create before the base reset, so a reused text field does
        // not call back into this widget.
        PTextField c = (PTextField) getComponent();
        c.removeActionListener(this);
        c.removeFocusListener(this);
        c.removeKeyListener(this);

        super.reset();
    }

    /**
     * return the component definition.
     * 
     * @return PVector
     */
    public PVector getDefinition()
    {
        PVector strMetaData;

        strMetaData = super.getDefinition();
        // An invalid widget gets only the base definition, without the edit box entries.
        if (!isValid())
        {
            return strMetaData;
        }

        strMetaData.addElement(getConfiguration());
        strMetaData.addElement(getForeground());
        strMetaData.addElement(getBackground());
        // Writes the stored value, so a zero given to create comes back as 255.
        strMetaData.addElement(Integer.toString(m_nMaxCharLength));
        strMetaData.addElement(Integer.toString(m_nDisplayLength));
        strMetaData.addElement(m_bNumeric ? "True" : "False");
        strMetaData.addElement(m_bPassword ? "True" : "False");

        // log the font information
        addFontToDefinition(strMetaData);
        // Order must match the indexes read in create. Native input (index 10) is not written
        // back.
        strMetaData.addElement(getCycleMode());

        return strMetaData;
    }
    
    /**
     * The argument is a mode constant. m_cellPhoneMode stores what the field accepted, which may
     * differ from the argument.
     */
    public void setCycleMode(int strCellPhoneMode) {
        PTextField pControl = (PTextField) getComponent();
        // The text is read before the mode changes so the IPv4 check sees the current contents.
        String text = pControl.getText();
        pControl.setCellPhoneModel(strCellPhoneMode);
        m_cellPhoneMode = pControl.getCellPhoneModel();
        // Worked example: "192.168" has its first dot at 3 and a prefix of 192, which lies in
        // 1..255, so the field moves to mode 4. "0.1" fails the first-digit test, and "1234.5"
        // fails the dot position test.
        if (m_allowSmartCellPhone && (m_cellPhoneMode != 0)){
            // text that starts like an IPv4 address switches to the IPv4 mode
            if (text != null && text.length() > 1 && Math.atoi(text.charAt(0)) > 0)
            {
                int pos = text.indexOf('.');
                if(pos > 0 && pos <= 3)
                {
                    // m_cellPhoneMode keeps the requested mode, so clearing the text later
                    // restores it.
                    int nStringAsInt = Math.atoi(text.substring(0, pos));
                    if ((nStringAsInt > 0 ) && (nStringAsInt < 256))
                    {
                       pControl.setCellPhoneModel(4);
                    }
                }
            }
        }
    }
    
    /**
     * Reports the field's current model, which may be the IPv4 mode 4 rather than the configured
     * mode.
     */
    public String getCycleMode(){
        PTextField pControl = (PTextField) getComponent();
        return CellPhoneCycleMode.asText(pControl.getCellPhoneModel());
    }
    
    /**
     * return config name.
     * 
     * @return String
     */
    public String getConfiguration()
    {
        return m_strConfiguration;
    }

    /**
     * set config name.
     * 
     * @param strConfiguration the name of the configuration to set this to
     */
    public void setConfiguration(String strConfiguration)
    {
        // A null argument makes toLowerCase throw. create never passes null or empty.
        Message pMessage = null;
        String[] pData = null;

        /*
         * configuration variable, force it uses lower cases.
         */
        m_strConfiguration = strConfiguration.toLowerCase();

        /*
         * remember this one.
         */
        MessageRegistrar.getInstance().subscribeConfigUpdate(m_strConfiguration, this);
        // Message 20 is handled as visibility and 21 as read-only in update. These subscriptions
        // are added on every call, with no matching unsubscribe here.
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_SHOW, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_READONLY, this);

        // update the text
        pData = new String[]
        {
            m_strConfiguration, getConfigVar(m_strConfiguration)
        };
        // Sends itself a message 19 with the current config value so that setValue fills the field
        // through the same path as a live update.
        pMessage = MessageFactory.instance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, pData);
        update(pMessage);
    }

    /**
     * When user enters name, 
     * the first letter of each word are default capitals.
     * 
     * @param flag the boolean flag indicating the capital should be applied if space is found
     */
    public void forceCapIfSpaceFound(boolean flag)
    {
        m_capIfSpaceFound = flag;
    }

    /**
     * is this a numeric edit box?
     * 
     * @return true (numeric), false (non-numeric)
     */
    public boolean isNumeric()
    {
        return m_bNumeric;
    }

    /**
     * set whether this is numeric textbox.
     * 
     * @param bNumeric the numeric indicator to set this to
     */
    public void setNumeric(boolean bNumeric)
    {
        m_bNumeric = bNumeric;
        PTextField pCtrl = (PTextField) getComponent();
        // Numeric fields add periods automatically and never use the cell phone model, and the
        // reverse holds for text fields.
        pCtrl.autoAddPeriod(m_bNumeric);
        pCtrl.useCellPhoneModel(!m_bNumeric);
    }

    /**
     * is this a password field?
     * 
     * @return true (password), false (regular)
     */
    public boolean isPasswordField()
    {
        return m_bPassword;
    }

    /**
     * set whether this is password field.
     * 
     * @param bPassword the password flag
     */
    public void setPasswordField(boolean bPassword)
    {
        // The text is read before the echo char is chosen. With an empty field the echo char stays
        // 0, and text entered later is not masked.
        String strValue = ((PTextField) getComponent()).getText();
        m_bPassword = bPassword;
        char cEchoChar = 0;
        if (m_bPassword && strValue != null && strValue.length() > 0)
        {
            cEchoChar = '*';
        }
        ((PTextField) getComponent()).setEchoChar(cEchoChar);
    }

    /**
     * when focus gained, clear the showing keyboard flag
     * 
     * @param e the focus event
     */
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {
        // A popup keyboard takes focus away, and focusLost is ignored while this flag is set, so
        // the edit is not committed. Gaining focus back clears the flag.
        m_showingKeyboard = false;
    }

    /**
     * when focus lost, if focus lost is permanent, update the variable if the value changed.
     * 
     * @param e FocusEvent
     */
    public void focusLost(FocusEvent e)
    {
        String strValue;
        Message pMessage;
        PTextField pEdit;
        boolean bSetValue = false;
        String[] pData = null;
        // Temporary losses, such as moving to another window, and losses caused by the popup
        // keyboard never commit a value.
        if (isValid() && e.getID() == FocusEvent.FOCUS_LOST && !m_showingKeyboard)
        {
            // only update the value if the change is a real
            if (e.isTemporary())
            {
                return;
            }
            pEdit = (PTextField) getComponent();
            strValue = pEdit.getText();
            // The edit is committed only if a real config name is set. Empty and "null" mean
            // unbound.
            if (m_strConfiguration != null && m_strConfiguration.length() > 0
                    && !m_strConfiguration.equals("null"))
            {
                if (strValue != null && !strValue.equals(m_strOrgValue))
                {
                    // On the AWT thread the change is posted as message 18 and the value counts as
                    // saved straight away. Otherwise the configuration manager sets it at once,
                    // and a rejected value puts the old text back.
                    if (PopupFrame.isAWTThread())
                    {
                        pData = new String[]
                        {
                            m_strConfiguration, strValue
                        };
                        // Message 18 carries the pair {config name, new value}.
                        pMessage = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION,
                                MessageConstants.CONFIGURATION_REQUEST, pData);
                        MessageRegistrar.getInstance().post(pMessage);
                        // remember the new values
                        m_strOrgValue = strValue;
                    }
                    else
                    {
                        // force the configuration manager to set the value
                        bSetValue = ConfigurationManager.getInstance().setConfigVar(getConfiguration(),
                                strValue, true);
                        if (bSetValue)
                        {
                            m_strOrgValue = strValue;
                        }
                        else
                        {
                            // value is not allowed, revert to back to the orignal value
                            pEdit.setText(m_strOrgValue);
                            pEdit.repaint();
                        }
                    }
                }
            }
        }
    }

    /**
     * Set the value into Edit Box.
     * 
     * @param strValue String
     */
    public void setValue(String strValue)
    {
        // setValue(null) passes this test when the stored value is not null, and then the length
        // call in the focused branch throws.
        if (m_strOrgValue == null || !m_strOrgValue.equals(strValue))
        {
            PTextField pCtrl = (PTextField) getComponent();
            m_strOrgValue = strValue;
            pCtrl.setText(m_strOrgValue);
            // A focused field puts the caret at the end for further typing. An unfocused field
            // shows the start of the text.
            if (pCtrl.hasFocus())
            {
                pCtrl.setCaretPosition(m_strOrgValue.length(), true);    
            }
            else
            {
                pCtrl.setCaretPosition(0, true);
            }
            pCtrl.repaint();
        }
    }

    /**
     * called when the edit box update event is triggered through message manager.
     * 
     * @param pMessage Message
     */
    public void update(Message pMessage)
    {
        int nMsgId;
        String strConfig;
        String strValue;

        // Invalid widgets ignore config messages and keyboard requests.
        if (!isValid())
        {
            return;
        }

        // Config messages carry {name, value}. Messages with fewer parameters go only to the
        // keyboard check below.
        if (pMessage.parameterCount() > 1)
        {
            strConfig = pMessage.parameterAt(0);
            strValue = pMessage.parameterAt(1);
            nMsgId = pMessage.getIdentifier();

            /*
             * config var.
             */
            if (strConfig.equals(m_strConfiguration))
            {
                switch (nMsgId)
                {
                    case MessageConstants.CONFIGURATION_UPDATE:
                        // A null config value shows as an empty field.
                        if (strValue != null)
                        {
                            setValue(strValue);
                        }
                        else
                        {
                            setValue("");
                        }
                        break;
                    case MessageConstants.CONFIGURATION_SHOW:
                        getComponent().setVisible(Math.atoiBoolean(strValue));
                        break;
                    case MessageConstants.CONFIGURATION_READONLY:
                        setAsReadOnly(Math.atoiBoolean(strValue));
                        break;
                    default:
                        break;
                }
            }
            else if (nMsgId == MessageConstants.CONFIGURATION_UPDATE)
            {
                /*
                 * notify the varaible manager the change.
                 */
                WidgetVarManager.getInstance().onConfigVarChange(this, strConfig, strValue);
            }
        }

        // keyboard request
        if (pMessage.getIdentifier() == MessageConstants.REMOTEBUTTON_PRESS)
        {
            // Message 43 with the first parameter "keyboard" asks for the on-screen keyboard.
            PTextField pCtrl = (PTextField) getComponent();
            // when running embedded, only the focused edit box shows the keyboard
            boolean bHasFocus = SystemConstraint.getRunningEmbedded() ? pCtrl.hasFocus() : true;
            if (pMessage.parameterAt(0).equals("keyboard") && bHasFocus)
            {
                onShowKeyboard();
            }
        }
    }

    /**
     * Invoked when a key is typed; does nothing.
     * 
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e)
    {

    }

    /**
     * Invoked when a key is pressed; does nothing.
     * 
     * @param e a key event representing a key being pressed.
     */
    public void keyPressed(KeyEvent e)
    {

    }

    /**
     * When a key is released, this function checks to see if what was typed is a number If it is, it plays the appropriate sound. Also checks if we are verifying input and invokes the
     * appropriate methods.
     * 
     * @param e a key event representing a key being released.
     */
    public void keyReleased(KeyEvent e)
    {
        // Checks run on key release, after the field has applied the character, so strInput
        // already includes the key just typed.
        verifyKey(e);
    }

    /**
     * verify input if the widget is entering number only. (digits, ".:*#" or control keys only) if the widget is entering non-numeric input, capitalize the first letter
     * when a space is typed.
     * 
     * @param e KeyEvent
     */
    private void verifyKey(KeyEvent e)
    {
    	// The text already holds the released character, so the max-length test below compares the
    	// length after typing.
    	PTextField textField = (PTextField) getComponent();
        String strInput = textField.getText();
        char cCharacter = e.getKeyChar();
     
        // The sound plays only while the field is below its max length, so no sound plays once the
        // field is full.
        if (Character.isDigit(cCharacter) || cCharacter == '.')
        {
            if (strInput.length() < textField.getMaxChar())
            {
                playNumberSound(cCharacter);
            }
        }

        if (isNumeric())
        {
            // Consuming the release event stops further handling. It does not remove a character
            // that was already inserted.
            if (!(Character.isDigit(cCharacter) || Character.isISOControl(cCharacter) || cCharacter == KeyEvent.CHAR_UNDEFINED || VALID_NUMBIC_CHAR.indexOf(cCharacter) != -1))
            {
                e.consume();
            }
        }
        else
        {
            // for non-numeric field, capitalize the first letter when a space is typed
            if (m_capIfSpaceFound && cCharacter == ' ' && !isPasswordField() && strInput.length() > 1 &&
                    !Character.isUpperCase(strInput.charAt(0)))
            {
                String s = getCapVersion(strInput);
                textField.updateText(s);
                textField.setCaretPosition(s.length(), false);
                textField.repaint();
            }
        }
        // Skipped while the popup keyboard is shown or after a numeric rejection, so only real
        // typed keys change the mode.
        if (m_allowSmartCellPhone && !m_showingKeyboard && !e.isConsumed())
        {
            // switch between the cell phone mode and the IPv4 mode
            String text = textField.getText();
            int len = text.length();
            if (textField.getCellPhoneModel() == 4 
                    || textField.getCellPhoneModel() == 0)
            {
                // Clearing the field in IPv4 mode or mode 0 restores the saved cell phone mode, if
                // one was set.
                if (len == 0 && m_cellPhoneMode != 0)
                {
                    if (textField.getCellPhoneModel() != m_cellPhoneMode)
                    {
                        // restore the previous cell phone mode.
                        textField.setCellPhoneModel(m_cellPhoneMode);
                    }
                }
            } else {
            
                // A dot typed after 1 to 3 characters whose value lies in 1..255, such as "10.",
                // saves the current mode and switches to IPv4 (4). Pending cell phone input is
                // dropped first.
                if (len > 0 && len < 4 && cCharacter == '.')
                {
                    if (Math.atoi(text.charAt(0)) > 0) {
                        // Math.atoi on the whole text, dot included, is expected to stop at the
                        // dot and give the octet.
                        int octet = Math.atoi(text);
                        if ((octet > 0 ) && (octet < 256))
                        {
                            m_cellPhoneMode = textField.getCellPhoneModel();
                            textField.resetCellPhoneInput();
                            textField.setCellPhoneModel(4);    
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the cap version for the input string.
     * 
     * @param strInput
     *            the input string value
     * @return the cap version of str.
     */
    public String getCapVersion(String strInput)
    {
        // An empty string makes charAt throw. verifyKey calls this only with at least two
        // characters.
        return new StringBuffer().append(Character.toUpperCase(strInput.charAt(0)))
                .append(strInput.substring(1)).toString();
    }

    /**
     * invoked on an action event; does nothing.
     * 
     * @param e the event that triggered the function
     */
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * show the keyboard flag
     * 
     * @param bFlag the flag indicating the keyboard should be displayed
     */
    public void setShowKeyBoard(boolean bFlag)
    {
        m_bDisplayKeyboard = bFlag;
    }

    /**
     * show the keyboard panel.
     */
    public void onShowKeyboard()
    {
        // exit immediately if this is don't display the keyboard, or already showing the keybaord
        if (isNumeric() || m_showingKeyboard || !m_bDisplayKeyboard)
        {
            return;
        }

        PTextField control = (PTextField) getComponent();

        // reset it.
        control.resetCellPhoneInput();
        // show the keyboard
        String helpString = getKeyboardHelp();
        // Set before the popup appears so that the focus loss it causes is not taken as a commit,
        // see focusLost.
        m_showingKeyboard = true;
        final KeyboardPanel keyboard = new KeyboardPanel(control, helpString, m_bNativeInput);
        final PopupFrame popupFrame = PopupFrame.getInstance();
        // The keyboard panel opens as a popup with a 10000 ms timeout.
        popupFrame.showPopup(keyboard, null, keyboard.getPreferredSize(), false, 10000L);
    }

    /**
     * get the help string of the keyboard panel.
     * 
     * @return the help string of the keyboard given its language tag
     */
    protected String getKeyboardHelp()
    {
        // buf starts null, so the first test always passes and the keyboard tag is always tried
        // first.
        String buf = null;

        // check the tag of keyboard first
        if (!LanguageBuilder.isValidText(buf))
        {
            buf = LanguageBuilder.translateTag(m_keyboardLanguageTag);
        }

        // Keyboard tag, if null return the default helpIDs
        if (!LanguageBuilder.isValidText(buf))
        {
            // Then the help for the config name, then the help tag, and finally plain text such as
            // "Enter value for volume".
            buf = LanguageBuilder.getConfigHelp(getConfiguration());
        }
        // helpTag
        if (!LanguageBuilder.isValidText(buf))
        {
            buf = LanguageBuilder.translateTag(m_helpLanguageTag);
        }
        // default, readable help.
        if (!LanguageBuilder.isValidText(buf))
        {
            buf = new StringBuffer().append("Enter value for ").append(getConfiguration())
                    .toString();
        }
        return buf;
    }

    /**
     * set the current variable attributes.
     * 
     * @param pVarAttrs special attribute
     */
    public void setVarAttributes(WidgetVarAttributes pVarAttrs)
    {
        super.setVarAttributes(pVarAttrs);
        /*
         * examine the mask of variable, do whatever it told us to do (except language tag.)
         */
        if (null != pVarAttrs)
        {
            // Mask bits for the edit box: 2 value, 8 visible, 4 read-only. Bit 1 (language tag) is
            // ignored because the edit box has no tag.
            int nMask = pVarAttrs.getMask();
            if ((nMask & 2) != 0)
            {
                /*
                 * set the value into it.
                 */
                setValue(pVarAttrs.getValue());
            }
            if ((nMask & 8) != 0)
            {
                /*
                 * change visible flag
                 */
                getComponent().setVisible(pVarAttrs.isVisible());
            }
            if ((nMask & 4) != 0)
            {
                /*
                 * readonly need to changed.
                 */
                setAsReadOnly(pVarAttrs.isReadOnly());
            }
            // 0x16 is hex, bits 2, 4 and 16, so a value or read-only change together with a focus
            // request also takes focus.
            if ((nMask & 0x16) != 0
                    && pVarAttrs.isRequestingFocus())
            {
                /*
                 * request the focus.
                 */
                getComponent().requestFocus();
            }
        }
    }

    /**
     * set the component disable in order to make it gray. set disableForean/Background by preset background color and gray color
     * 
     * @param flag the readonly mode
     */
    public void setAsReadOnly(boolean flag)
    {
        Color color;

        PTextField component = (PTextField) getComponent();

        // A read-only field also leaves focus traversal and ignores input.
        component.setFocusTraversabled(!flag);
        component.setEnabled(!flag);
        if (flag)
        {
            // set readonly mode
            component.setBackground((Color) null);
            // Read-only uses the "InputText" color on the inherited background. Making it editable
            // again restores the colors given at create.
            color = GUIColor.asConstant("InputText");
            component.setForeground(color);
            component.setDoNotRepaintParent(false);
        }
        else
        {
            // set the normal background then set it back
            setForeground(m_strForegroundColor);
            setBackground(m_strBackgroundColor);
            component.setDoNotRepaintParent(true);
        }
        // get rid of the existing blankness
        component.repaint();
    }
    
    /**
     * Set whether use native text input tool(like Virtual Keyboard in Windows). And its default value is false.
     * 
     * @param str the value, true or false.
     */
    private void setNativeInput(String str)
    {
        // Only the exact lowercase "true" turns native input on. "True" and "1" leave it off.
        if (str == null || str.length() == 0)
        {
            m_bNativeInput = false;
            return;
        }
        
        if (str.equals("true"))
        {
        	m_bNativeInput = true;
        }
        else
        {
        	m_bNativeInput = false;
        }
    }
}
