package rallavex.screens.outofbox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * The last screen in OOB demo
 */
 
public final class OOBLastScreen extends OOBBaseContentPanel implements ActionListener {
    /**
     * Both entries are the same name, so a matching button fills both slots of m_componentMessage
     * with the same component.
     */
    private static final String[] SCREEN_NAME_TO_END_OOB = { "home", "home" };

    private Component[] m_componentMessage = new Component[SCREEN_NAME_TO_END_OOB.length]; // add listener

    /**
     * Initialize the screen
     */
    public void init() {
        super.init();
    }    

    /**
     * Override this function to handle the buttons that lead to the "home" screen,
     * which end the out-of-box setup.
     * 
     * @param widget widget to add
     * @return boolean return true if it is added.
     */
    public boolean add(Widget widget) {
        // we only care about action buttons that lead home
        if (widget != null && widget.getType() == WidgetType.ACTIONBTN && widget.isValid()) {
            WidgetActionButton widgetActionButton = (WidgetActionButton) widget;

            String message = widgetActionButton.getActionMessage();
            if (message != null && message.length() > 0) {
                message = message.toLowerCase();
                for (int i = 0; i < SCREEN_NAME_TO_END_OOB.length; ++i) {
                    // A substring match without case, so any action message that contains "home"
                    // is taken over.
                    if (message.indexOf(SCREEN_NAME_TO_END_OOB[i]) != -1) {
                        final PButton button = (PButton) widgetActionButton.getComponent();
                        // The action message is cleared so the button runs actionPerformed here
                        // and no longer navigates by itself.
                        widgetActionButton.setActionMessage("");
                        button.setFocusTraversabled(true);
                        button.addActionListener(this);
                        m_componentMessage[i] = button;
                    }
                }
            }
        }
        return super.add(widget);
    }

    protected void configureNextButton(WidgetActionButton nextButton) {
        super.configureNextButton(nextButton);
    }

    /*
     * Messages are ignored on this screen.
     */
    public void update(Message message) {
    }

    public boolean addToBack() {
        return false;
    }

    public void actionPerformed(final java.awt.event.ActionEvent actionEvent) {
        ((PComponent) actionEvent.getSource()).removeActionListener(this);

        // The upload check below waits up to two minutes, so the rest runs on its own thread: the
        // AsyncEvent thread that calls listeners must go on taking the remote and the config
        // updates that end the wait.
        if (PopupFrame.isAsyncEventThread()) {
            new Thread("OOBLastScreen") {
                public void run() {
                    actionPerformed(actionEvent);
                }
            }.start();
            return;
        }

        //Register system if it is directed. 
        if (ConfigurationManager.getInstance().getConfigVarBoolean("registersystem")) {
            ConfigurationManager.registerSabre(true);
        }
        checkForNICUpload();

        NativeAccess.playSound("oobsplash");

        PopupFrame popup = PopupFrame.getInstance();
        // With no popup frame the out-of-box flag is not cleared and there is no reboot, although
        // registration and the upload wait have already run.
        if (null != popup) {
            popup.showMessage(LanguageBuilder.translateTag("PLEWAIWHISYSRES"), 60000);
            // The message stays up for 2 seconds before the flag is written and the system is
            // rebooted.
            BigBadMama.sleep(2000);
            setConfigVar("outofbox", "False");

            setOutOfBox();
            // reset system
            ConfigurationManager.getInstance();
            ConfigurationManager.rebootSystem();
        }
    }

    public void removeAll() {
        super.removeAll();
    }

    protected void checkForNICUpload(){
        // Wait only while the "nicupload" setting reads as true.
        boolean isFwUpdating = rallavex.util.Math.atoiBoolean(getConfigVar("nicupload"));      
        if (isFwUpdating){
                PopupPanel updatingPop = null;
                String msg = LanguageBuilder.translateTag("INFO_STILL_UPLOADING_MICROCODE");
                final int TIMEOUT_2MIN = 2*60*1000;//Just wait for 2min.
                updatingPop = PopupFrame.getInstance().showMessage(msg, TIMEOUT_2MIN);
                
                long startTime = System.currentTimeMillis();
                while (true)
                {
                    // The value is polled once a second; the loop exits when the upload ends or
                    // when 2 minutes have passed since the start.
                    if (System.currentTimeMillis() - startTime < TIMEOUT_2MIN)
                    {
                        try{
                            // An interrupt only cuts the current wait short; polling continues
                            // until the deadline.
                            Thread.sleep(1000);
                        }
                        catch(InterruptedException e)
                        {
                        }
                        isFwUpdating = rallavex.util.Math.atoiBoolean(getConfigVar("nicupload"));      
                        if (!isFwUpdating){
                            break;
                        }
                    }
                    else{
                        break;
                    }
                }
                PopupFrame.getInstance().hideMessage(updatingPop);
                
                // Still true here only when the timeout was reached; the failure message is shown
                // for 2 seconds before shutdown goes on.
                if (isFwUpdating){
                    String cantUpdateStr = LanguageBuilder.translateTag("NET_INTERFACE_CANT_UPDATE");
                    PopupFrame.getInstance().showMessage(cantUpdateStr, 2000);
                    try{
                        Thread.sleep(2000);
                    }
                    catch(InterruptedException e)
                    {
                    }
                }
        }
    }        
    //END class OOBLastScreen
}
