/*
 * Shows the page where a scheduler entry's repeat setting is chosen. The constructor reads
 * edit-or-new mode and a repeat value from a PVector, and init then subscribes to remote-control
 * messages and configures the widgets. The title depends on the mode, and the on-screen back
 * button and the remote back key both lead to the same navigation request. The repeat value is
 * held statically, so setRepeatValue can set it before init runs. removeAll must be called to drop
 * the subscription.
 */
package rallavex.screens.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.PVector;
import rallavex.widget.Widget;

public class SchedulerEditPage2 extends ContentPanel {

    private static final boolean DEBUG_OUTPUT = false;

    private static final String VARNAME_TITLE = "CallSchedulerTitle";
    private static final String VARNAME_SCHEDULER_REPEAT = "SystemSchedulerRepeat";

    /**
     * Static, so the value is shared by every instance of this page and survives between
     * instances; it is read only when updateControl runs.
     */
    private static String ms_selectedRepeat = null;

    private static final String VARNAME_BACK_BTN = "SystemSchedulerBackBtn";
    private PComboListBox m_repeatChoiceBox = null;
    /**
     * Chooses the title: true gives the edit-entry text, false the new-entry text.
     */
    private boolean m_bEdit = false;

    public SchedulerEditPage2() {
    }

    /**
     * Expects a PVector with at least two String entries. Index 0 equal to "True" sets edit mode,
     * and any other value, null included, means a new entry. Any other argument type keeps the
     * defaults.
     */
    public SchedulerEditPage2(Object obj) {
        this();
        if(obj != null && (obj instanceof PVector)) {
            PVector pData = (PVector)obj;
            if(pData != null && pData.size() > 1) {
                String modOrNew = (String)pData.get(0);
                if(modOrNew != null && modOrNew.equals("True"))
                    m_bEdit = true;
                else
                    m_bEdit = false;

                String strRepeat = (String)pData.get(1);
                if(strRepeat != null && strRepeat.equals(""))
                    ms_selectedRepeat = strRepeat;
            }
        }
    }

    /**
     * Subscribing first means remote button presses reach update as soon as the page is
     * configured.
     */
    public void init() {
        doSubscribe();
        updateControl();
    }

    private void doSubscribe() {
        RemoteControlManager.getInstance().subscribe(6, this);
    }

    private void doUnsubscribe() {
        RemoteControlManager.getInstance().unsubscribe(6, this);
    }

    /**
     * Unsubscribes before the superclass clears components, so a torn-down page no longer receives
     * remote-control messages.
     */
    public void removeAll() {
        doUnsubscribe();
        super.removeAll();
    }

    /**
     * Navigation is done by posting a SCREEN_REQUEST message naming "scheduleredit", not by
     * swapping panels directly; the event argument is unused, so null is accepted.
     */
    private void onBackButton(ActionEvent e) {
        post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "scheduleredit"));
    }

    private void updateControl() {
        PButton btnBack = null;

        //
        // Set the screen title
        //
        setTitle(this.m_bEdit);

        //
        // Set the BackBtn
        //
        Widget widgetView = findWidgetVariable("SystemSchedulerBackBtn");
        // The widget is used only if its type matches, so a missing or differently typed widget
        // leaves it unconfigured without error.
        if (widgetView != null && widgetView.getType() == WidgetType.ACTIONBTN){
            btnBack = (PButton)widgetView.getComponent();
            btnBack.setFocusTraversabled(true);
            btnBack.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    onBackButton(e);
                }
            });
        }

        //
        // Populate the repeat choice box
        //
        widgetView = findWidgetVariable("SystemSchedulerRepeat");
        if (widgetView != null && widgetView.getType() == WidgetType.CHOICEBOX){
            m_repeatChoiceBox = (PComboListBox)widgetView.getComponent();
            // A null or empty repeat leaves the choice box text as it is. Otherwise, for example,
            // "daily" becomes the tag "SCHEDULEREPEAT_DAILY", whose translation is shown.
            if(ms_selectedRepeat != null && ms_selectedRepeat.length() > 0) {
                String tagText = "schedulerepeat_"+ms_selectedRepeat;
                String showText = LanguageBuilder.translateTag(tagText.toUpperCase());
                m_repeatChoiceBox.setText(showText);
                m_repeatChoiceBox.repaint() ;
            }
        }
    }

    /**
     * Only REMOTEBUTTON_PRESS messages are acted on, and within those only button function 6,
     * which triggers the same path as the on-screen back button; everything else is ignored.
     */
    public void update(Message m) {
        if (null != m) {
            switch (m.getIdentifier()) {
                case MessageConstants.REMOTEBUTTON_PRESS: // button press
                    ButtonPressed bp = (ButtonPressed) m.getPayload();
                    switch (bp.getButtonFunction()) {
                        case 6: // back button
                            onBackButton(null);
                            break;
                    }
                    break;
            }
        }
    }

    private void setTitle(boolean bNewOrEdit) {
        PTitle title = null;

        Widget widgetVarLabel = this.findWidgetVariable(VARNAME_TITLE);
        if (widgetVarLabel != null && widgetVarLabel.getType() == WidgetType.TITLE) {
            title = (PTitle)widgetVarLabel.getComponent();
            title.setFocusTraversabled(false);
            title.setForeground(GUIColor.asConstant("TitleText"));
            String titletext;
            if(bNewOrEdit == false)
                titletext = LanguageBuilder.translateTag("CALLSCHED_NEW_ENTRY");
            else
                titletext = LanguageBuilder.translateTag("CALLSCHED_EDIT_ENTRY");
            
            title.setText(titletext);
        }
    }

    /**
     * selIndex is ignored. The method only moves focus to the repeat choice box when one was
     * found, and it returns true in every case.
     */
    public boolean setSelected(int selIndex) {
        if(this.m_repeatChoiceBox != null)
            this.m_repeatChoiceBox.requestFocus();

        return true;
    }

    /**
     * The new value is shown only when updateControl next runs, which happens through init.
     */
    public static void setRepeatValue(String repeat) {
        SchedulerEditPage2.ms_selectedRepeat = repeat;
    }

}
