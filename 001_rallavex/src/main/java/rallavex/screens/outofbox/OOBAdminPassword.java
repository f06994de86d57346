/*
 * Out-of-box screen that takes one password and stores it in configuration when the user moves on.
 * init fills the "password" edit box from the "sw" value, sets the description labels through
 * redraw, and takes over the next button. The button's action message is saved in m_nextMessage
 * and cleared on the widget. A button click or Enter reaches doNext, which runs
 * checkAndUpdateValues and only after that posts the saved message. removeAll detaches the button
 * listener and sends the password widget a focus-lost event before the base teardown.
 */
package rallavex.screens.outofbox;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PCheckBox;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

public class OOBAdminPassword extends OOBBaseContentPanel implements KeyListener {
    /**
     * Widget variable names, passed to findWidgetVariable to find this screen's controls.
     */
    private final String PASSWORD = "password";

    private final String CONFIRM_PASSWORD = "confirmpassword";

    private final String CONFIRM_LABEL = "confirmlabel";

    private final String SECURE_LABEL = "securelabel";

    private final String REMOTELABEL = "remotelabel";

    private final String REMOTEPASSWORD = "remotepassword";

    private final String CONFIRM_REMOTEPASSWORD = "confirmremotepassword";

    private final String CONFIRM_REMOTELABEL = "confirmremotelabel";

    private final String USE_ROOMPASSWORD = "useroompassword";

    private final String DESCRIPTION_1 = "description1";

    private final String DESCRIPTION_3 = "description3";

    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

    private PCheckBox m_checkUseRoomPassword = null;

    private WidgetCheckBox m_widgetUseRoomPassword = null;

    private WidgetEditBox m_widgetPassword = null;

    private PTextField m_textPasswordField = null;

    private WidgetEditBox m_widgetConfirm = null;

    private PTextField m_textConfirmField = null;

    private WidgetEditBox m_widgetRemotePassword = null;

    private PTextField m_textRemotePasswordField = null;

    private WidgetEditBox m_widgetRemoteConfirm = null;

    private PTextField m_textRemoteConfirmField = null;

    private PButton m_nextButton = null;

    /**
     * Action message taken from the next button in configureNextButton. While it is null, doNext
     * still stores the values but posts nothing.
     */
    private String m_nextMessage = null;

    private String m_strSecureMode = "False";

    private String m_strUseRoomPassword = "False";

    public OOBAdminPassword() {
        // Changes to the "securemode" configuration variable are delivered to update.
        REGISTRAR.subscribeConfigUpdate("securemode", this);
    }

    /**
     * The password field is filled before redraw and before the next button is wired. super.init
     * runs last, which calls setOutOfBox and subscribes to "outofbox".
     */
    public void init() {
        Widget widget = findWidgetVariable(PASSWORD);
        if (widget != null && widget.getType() == WidgetType.EDITBOX) {
            m_textPasswordField = (PTextField) widget.getComponent();
            m_widgetPassword = (WidgetEditBox) widget;
            m_widgetPassword.setHelpLanguageTag("SW_HELP");
            // The field starts with the stored "sw" value, so moving on without typing writes back
            // the same text.
            m_textPasswordField.setText(ConfigurationManager.getInstance().getConfigVar("sw"));
        }
        redraw();
        Widget nextWidget = findWidgetVariable("nextbutton");
        if (nextWidget != null && nextWidget instanceof WidgetActionButton) {
            configureNextButton((WidgetActionButton) nextWidget);
        }
        super.init();
    }

    /**
     * super records the widget in m_widgetNextScreen. The rest only runs when that widget is
     * valid, so an invalid button keeps its own action message.
     */
    protected void configureNextButton(WidgetActionButton widgetButton) {
        super.configureNextButton(widgetButton);
        PButton nextButton = null;

        if (m_widgetNextScreen != null && m_widgetNextScreen.isValid()) {
            nextButton = (PButton) m_widgetNextScreen.getComponent();
            m_nextMessage = m_widgetNextScreen.getActionMessage();
            // Clearing the message here means the stored values are written before the saved
            // message is posted in doNext.
            m_widgetNextScreen.setActionMessage("");
            nextButton.addActionListener(this);
            nextButton.setFocusTraversabled(true);
        }
    }

    /**
     * Each label is hidden while its translated text is replaced, then shown again.
     */
    public void redraw() {
        Widget descriptionWidget = findWidgetVariable(DESCRIPTION_1);
        if (descriptionWidget != null && descriptionWidget.getType() == WidgetType.LABEL
                && descriptionWidget.isValid()) {
            PLabel label = (PLabel) descriptionWidget.getComponent();
            label.setVisible(false);
            label.setText(LanguageBuilder.translateTag("ADMIN_PASSWORD_1"));

            label.setVisible(true);
        }
        descriptionWidget = findWidgetVariable(DESCRIPTION_3);
        if (descriptionWidget != null && descriptionWidget.getType() == WidgetType.LABEL
                && descriptionWidget.isValid()) {
            PLabel label = (PLabel) descriptionWidget.getComponent();
            label.setVisible(false);
            label.setText(LanguageBuilder.translateTag("ADMIN_PASSWORD_3"));

            label.setVisible(true);
        }
    }

    /**
     * A button event counts only if its source is the same component as the next button.
     */
    public void actionPerformed(ActionEvent we) {
        if (we.getSource() instanceof PButton) {
            if (m_widgetNextScreen != null && m_widgetNextScreen.getComponent().equals(we.getSource())) {
                doNext();
            }
        }
    }

    private void doNext() {
        if (checkAndUpdateValues()) {

            if (m_nextMessage != null) {
                post(MessageBuilder.parseMessage(m_nextMessage));
            }
        }
    }

    /**
     * In this class the result is always true. roomsw and sw are both set to the field text unless
     * that text equals the serial number, ignoring case. For example, with serial "ABC123" and
     * text "abc123", neither is written. useroompassword is set to "True" in every case.
     */
    public final boolean checkAndUpdateValues() {
        boolean updated = true;

        getConfigValue("roomsw");
        String sw = getConfigValue("serialnumber");
        String text = m_textPasswordField.getText();

        if (updated) {
            if (!text.equalsIgnoreCase(sw)) {
                ConfigurationManager.getInstance().setConfigVar("roomsw", m_textPasswordField.getText(), false, null);
                ConfigurationManager.getInstance().setConfigVar("sw", m_textPasswordField.getText(), false, null);
            }
            ConfigurationManager.getInstance().setConfigVar("useroompassword", "True", false, null);
        }
        return updated;
    }

    public void keyTyped(KeyEvent evt) {
        addKeyEvent(evt);
    }

    public void keyPressed(KeyEvent evt) {
        addKeyEvent(evt);
    }

    public void keyReleased(KeyEvent evt) {
        addKeyEvent(evt);
    }

    /**
     * Enter from any of the three key callbacks runs doNext. Other keys go to the password field
     * if init found it.
     */
    private void addKeyEvent(KeyEvent evt) {
        switch (evt.getKeyCode()) {
        case KeyEvent.VK_ENTER:
            doNext();
            break;
        default:
            if (m_textPasswordField != null) {
                m_textPasswordField.handleKeyPressed(evt);
            }
            break;
        }
    }

    public void update(Message message) {
        Message m = message;
        switch (message.getIdentifier()) {
        case MessageConstants.CONFIGURATION_UPDATE: {
            String varName = m.parameterAt(0);
            String varValue = m.parameterAt(1);
            if (varName == null || varName.length() == 0 || varValue == null || varValue.length() == 0) {
                break;
            }
            break;
        }
        }
    }

    /**
     * Builds a temporary FOCUS_LOST event for the password widget so its focus-lost handling runs
     * before the screen is torn down.
     */
    private void updateTextFieldWidget() {
        if (m_widgetPassword != null) {
            FocusEvent focusLost = new FocusEvent(m_widgetPassword.getComponent(), FocusEvent.FOCUS_LOST,
                    true);
            m_widgetPassword.focusLost(focusLost);
        }
    }

    /**
     * The listener is removed before super.removeAll, while m_widgetNextScreen still points to the
     * button.
     */
    public void removeAll() {
        if (m_widgetNextScreen != null) {
            ((PButton) m_widgetNextScreen.getComponent()).removeActionListener(this);
        }
        updateTextFieldWidget();

        super.removeAll();
    }
}
