/*
 * Out-of-box screen for the password, which also lets the user switch a secure mode on or off.
 * m_strSecureMode holds the pending mode. It starts from the "securemode" configuration value,
 * flips when a click on the check box is confirmed, and is replaced by "securemode" configuration
 * updates. redraw uses it to show or hide the confirm field and label and to choose the
 * description texts. The next button or Enter runs checkAndUpdateValues. In secure mode it rejects
 * an empty password, the serial number or a mismatched confirmation. Only when the check passes
 * does it write securemode, sw, roomsw and useroompassword, and then post the saved next message.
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
import rallavex.control.PopupFrame;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetCheckBox;
import rallavex.widget.WidgetEditBox;

public class OOBAdminPasswordFIPS extends OOBBaseContentPanel implements KeyListener {
    private final String PASSWORD = "password";

    private final String CONFIRM_PASSWORD = "confirmpassword";

    private final String CONFIRM_LABEL = "confirmlabel";

    private final String SECURE_LABEL = "securelabel";

    private final String SECURE_CHECK = "securemode";

    private final String DESCRIPTION_1 = "description1";

    private final String DESCRIPTION_3 = "description3";

    private final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();

    /**
     * Check box component for secure mode, set in init only when the "securemode" widget is a
     * CHECKBOX.
     */
    private PCheckBox m_checkSecureMode = null;

    private WidgetCheckBox m_widgetSecureMode = null;

    private WidgetEditBox m_widgetPassword = null;

    private PTextField m_textPasswordField = null;

    private WidgetEditBox m_widgetConfirm = null;

    private PTextField m_textConfirmField = null;

    private PButton m_nextButton = null;

    /**
     * Action message taken from the next button; doNext posts it only after checkAndUpdateValues
     * succeeds.
     */
    private String m_nextMessage = null;

    /**
     * Pending secure mode. It counts as on only if it equals "True" ignoring case, and it reaches
     * configuration only through checkAndUpdateValues.
     */
    private String m_strSecureMode = "False";

    public OOBAdminPasswordFIPS() {
        // update acts only on "securemode"; "sw" and "roomsw" updates are accepted but change
        // nothing on screen.
        REGISTRAR.subscribeConfigUpdate("securemode", this);
        REGISTRAR.subscribeConfigUpdate("sw", this);
        REGISTRAR.subscribeConfigUpdate("roomsw", this);
    }

    /**
     * Fields are wired before redraw(), which calls m_widgetSecureMode.updateControl when the
     * "securemode" check box (type 4) is present.
     */
    public void init() {
        Widget widget = findWidgetVariable(SECURE_CHECK);
        if (widget != null && widget.getType() == WidgetType.CHECKBOX) {
            m_checkSecureMode = (PCheckBox) widget.getComponent();
            // This panel listens to the check box, and the widget itself is removed as a listener,
            // so a click is handled by actionPerformed here rather than by the widget.
            m_checkSecureMode.addActionListener(this);
            m_strSecureMode = ConfigurationManager.getInstance().getConfigVar("securemode");
            m_widgetSecureMode = (WidgetCheckBox) widget;
            m_checkSecureMode.removeActionListener((WidgetCheckBox) widget);
        }
        widget = findWidgetVariable(PASSWORD);
        if (widget != null && widget.getType() == WidgetType.EDITBOX) {
            m_textPasswordField = (PTextField) widget.getComponent();
            m_widgetPassword = (WidgetEditBox) widget;
            m_widgetPassword.setHelpLanguageTag("SW_HELP");
            // The password field starts with the stored "sw" value; the confirm field is left as
            // the layout supplies it.
            m_textPasswordField.setText(ConfigurationManager.getInstance().getConfigVar("sw"));
        }
        widget = findWidgetVariable(CONFIRM_PASSWORD);
        if (widget != null && widget.getType() == WidgetType.EDITBOX) {
            m_textConfirmField = (PTextField) widget.getComponent();
            m_widgetConfirm = (WidgetEditBox) widget;
            m_widgetConfirm.setHelpLanguageTag("SW_CONFIRM_HELP");
        }
        widget = findWidgetVariable("nextbutton");
        if (widget != null && widget instanceof WidgetActionButton) {
            configureNextButton((WidgetActionButton) widget);
        }
        redraw();
        super.init();
    }

    protected void configureNextButton(WidgetActionButton widgetButton) {
        super.configureNextButton(widgetButton);
        PButton nextButton = null;

        if (m_widgetNextScreen != null && m_widgetNextScreen.isValid()) {
            nextButton = (PButton) m_widgetNextScreen.getComponent();
            m_nextMessage = m_widgetNextScreen.getActionMessage();
            m_widgetNextScreen.setActionMessage("");
            nextButton.addActionListener(this);
            nextButton.setFocusTraversabled(true);
        }
    }

    public void redraw() {
        // bSecure drives the confirm field and label visibility and the choice between the
        // ADMIN_PASSWORD_SECURE and ROOM_PASSWORD description tags.
        boolean bSecure = "True".equalsIgnoreCase(m_strSecureMode);
        Widget secureWidget = findWidgetVariable(CONFIRM_PASSWORD);
        if (secureWidget != null && secureWidget.getType() == WidgetType.EDITBOX && secureWidget.isValid()) {
            secureWidget.setVisible(bSecure);
        }
        secureWidget = findWidgetVariable(CONFIRM_LABEL);
        if (secureWidget != null && secureWidget.getType() == WidgetType.LABEL && secureWidget.isValid()) {
            secureWidget.setVisible(bSecure);
        }
        Widget descriptionWidget = findWidgetVariable(DESCRIPTION_1);
        if (descriptionWidget != null && descriptionWidget.getType() == WidgetType.LABEL
                && descriptionWidget.isValid()) {
            PLabel label = (PLabel) descriptionWidget.getComponent();
            label.setVisible(false);
            if (bSecure) {
                label.setText(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_1"));
            } else {
                label.setText(LanguageBuilder.translateTag("ROOM_PASSWORD_1"));
            }
            label.setVisible(true);
        }
        descriptionWidget = findWidgetVariable(DESCRIPTION_3);
        if (descriptionWidget != null && descriptionWidget.getType() == WidgetType.LABEL
                && descriptionWidget.isValid()) {
            PLabel label = (PLabel) descriptionWidget.getComponent();
            label.setVisible(false);
            if (bSecure) {
                label.setText(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_3"));
            } else {
                label.setText(LanguageBuilder.translateTag("ROOM_PASSWORD_3"));
            }
            label.setVisible(true);
        }
        // Sets the check box display to the pending mode, which may differ from the stored
        // configuration.
        if (m_widgetSecureMode != null) {
            m_widgetSecureMode.updateControl(m_strSecureMode);
        }
    }

    public void actionPerformed(ActionEvent we) {
        Object obj = we.getSource();
        // oldSecure is the pending mode and newSecure is the stored configuration value. A warning
        // appears only when the two agree. For example, with both "False", a click shows
        // WARNING_SECURITYENABLE; Continue (index 0) sets the pending mode to "True". A second
        // click then finds pending true and stored false, so it reverts to "False" without a
        // prompt. Any other button index returns and leaves the pending mode unchanged.
        if (obj instanceof PCheckBox) {
            if (m_widgetSecureMode != null && m_widgetSecureMode.getComponent().equals(we.getSource())) {
                boolean oldSecure = "True".equalsIgnoreCase(m_strSecureMode);
                boolean newSecure = getConfigValue("securemode").equalsIgnoreCase("True");

                String strButtons[] = {LanguageBuilder.translateTag("CONTINUE_STR"),
                        LanguageBuilder.translateTag("CANCEL_STR") };
                PopupFrame frame = PopupFrame.getInstance();
                if (oldSecure == false && newSecure == false) {
                    int mb = frame.showModalMessageBox(LanguageBuilder.translateTag("WARNING_SECURITYENABLE"),
                            strButtons);
                    if (mb != 0) {
                        return;
                    }
                } else if (oldSecure == true && newSecure == true) {
                    int mb = frame.showModalMessageBox(LanguageBuilder.translateTag("WARNING_SECURITYDISABLE"),
                            strButtons);
                    if (mb != 0) {
                        return;
                    }
                }

                // The pending mode is toggled, not copied from the check box, so its value comes
                // only from m_strSecureMode.
                m_strSecureMode = oldSecure ? "False" : "True";
                redraw();
            }
        } else if (obj instanceof PButton) {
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
     * Checks run only when the pending mode is secure; otherwise any text, including empty, is
     * accepted. oldSecure is the stored mode, so the password must differ from roomsw only when
     * secure mode is being turned on. For example, with roomsw "1234" and stored mode "False", the
     * text "1234" is rejected. The text "abcd" with confirmation "ABCD" passes, because every
     * comparison ignores case.
     */
    public final boolean checkAndUpdateValues() {
        boolean updated = true;

        String sw1 = getConfigValue("roomsw");
        String sw = getConfigValue("serialnumber");
        String confirmText = null;
        String text = m_textPasswordField.getText();

        if (updated && "True".equalsIgnoreCase(m_strSecureMode)) {
            boolean oldSecure = getConfigValue("securemode").equalsIgnoreCase("True");

            confirmText = m_textConfirmField.getText();
            // Any one of these cases shows the ADMIN_PASSWORD_SECURE_1 text and blocks saving.
            if ((sw1.equalsIgnoreCase(text) && !oldSecure) || text.length() == 0 || sw.equalsIgnoreCase(text)) {
                PopupFrame frame = PopupFrame.getInstance();
                frame.showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_1"));
                updated = false;
            } else {
                // Reached only once the password itself is acceptable, so the mismatch message
                // does not hide the first rule.
                if (!text.equalsIgnoreCase(m_textConfirmField.getText())) {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMIN_PASSWORD_SECURE_MATCH"));
                    updated = false;
                }
            }
        }
        if (updated) {
            // The pending mode is stored before the passwords, and only after every check has
            // passed.
            ConfigurationManager.getInstance().setConfigVar("securemode", m_strSecureMode, false, null);
            // A password equal to the serial number, ignoring case, leaves roomsw and sw
            // unchanged. That can only happen when secure mode is off, because secure mode rejects
            // it above.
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
     * Enter from any key callback runs doNext. Other keys go to the password field if init found
     * it.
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

    /**
     * Updates with an empty or missing name or value are ignored. A "securemode" update replaces
     * the pending mode, discarding any unsaved toggle, and redraws.
     */
    public void update(Message message) {
        Message m = message;
        switch (message.getIdentifier()) {
        case MessageConstants.CONFIGURATION_UPDATE: {
            String varName = m.parameterAt(0);
            String varValue = m.parameterAt(1);
            if (varName == null || varName.length() == 0 || varValue == null || varValue.length() == 0) {
                break;
            }
            if (varName.equalsIgnoreCase("securemode")) {
                m_strSecureMode = varValue;
                redraw();
            }
            break;
        }
        }
    }

    /**
     * Sends a temporary FOCUS_LOST event to the password widget so its focus-lost handling runs
     * before teardown.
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
