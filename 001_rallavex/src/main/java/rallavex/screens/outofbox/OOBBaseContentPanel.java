/*
 * Base class for out-of-box setup screens. It tracks whether setup is running and, while it is,
 * limits where screens may go. The running state is static and shared by all these screens.
 * setOutOfBox reads the "outofbox" configuration value and calls onOOBChange only when the text
 * differs from the last one seen. init and every "outofbox" configuration update both call
 * setOutOfBox. add detects the button whose language tag is NEXT_STR and passes it to
 * configureNextButton, which subclasses override.
 */
package rallavex.screens.outofbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigUserFeedback;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.WidgetType;
import rallavex.control.ImageManager;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public class OOBBaseContentPanel extends ContentPanel implements ActionListener {
    private static final String NEXT_STR = "NEXT_STR";

    private static boolean ms_runningOOB = false;

    /**
     * Last "outofbox" text seen, compared ignoring case. "1" and "1" count as no change, so
     * onOOBChange runs once per distinct setting.
     */
    private static String ms_sOldOOBSetting = "";

    protected String m_currentScreenName = null;

    protected WidgetActionButton m_widgetNextScreen = null;

    public PVector loadScreenDefination(String name) {
        m_currentScreenName = name;
        return super.loadScreenDefination(name);
    }

    /**
     * configureNextButton is overridable, so a subclass version runs here while widgets are being
     * added, before init.
     */
    public boolean add(Widget widget) {
        if (widget != null && widget.getType() == WidgetType.ACTIONBTN) {
            String strLangTag = widget.getLanguageTag();
            if (strLangTag != null && strLangTag.equals(NEXT_STR)) {
                configureNextButton((WidgetActionButton) widget);
            }
        }
        return super.add(widget);
    }

    protected void configureNextButton(WidgetActionButton widgetButton) {
        m_widgetNextScreen = widgetButton;
    }

    public void init() {
        super.init();
        setOutOfBox();
        MessageRegistrar.getInstance().subscribeConfigUpdate("outofbox", this);
    }

    public void actionPerformed(ActionEvent ae) {
    }

    /**
     * While setup runs, a change the base class allows goes through only if the name is "back" or
     * "startcapture" (ignoring case) or starts with "oob". That prefix test is case-sensitive, so
     * "oobnet" passes and "OOBnet" is refused.
     */
    public boolean allowScreenChange(String name) {
        boolean allow = super.allowScreenChange(name);
        if (ms_runningOOB && allow) {
            if (name.equalsIgnoreCase("back") || name.equalsIgnoreCase("startcapture")) {
                allow = true;
            } else if (!name.startsWith("oob")) {
                allow = false;
            }
        }
        return allow;
    }

    public void update(Message message) {
        if (message.getIdentifier() == MessageConstants.CONFIGURATION_UPDATE) {
            String varName = message.parameterAt(0);
            if (varName.equalsIgnoreCase("outofbox")) {
                setOutOfBox();
            }
        } else {
            super.update(message);
        }
    }

    public void removeAll() {
        super.removeAll();
    }

    /**
     * Returns false when the setting has not changed, even if setup is running. Two calls with the
     * same value give onOOBChange's result first and false second.
     */
    public static boolean setOutOfBox() {
        String oobSetting = getConfigVar("outofbox");
        boolean bRunning = false;
        if (!oobSetting.equalsIgnoreCase(ms_sOldOOBSetting)) {
            boolean runningOOB = rallavex.util.Math.atoiBoolean(oobSetting);
            bRunning = onOOBChange(runningOOB);
            ms_sOldOOBSetting = oobSetting;
        }
        return bRunning;
    }

    // Returns whether the out-of-box setup is now running.
    private static boolean onOOBChange(boolean bRunningOOB) {
        ms_runningOOB = bRunningOOB;

        // Starting setup groups reboots and sets "screentheme" to the first available choice.
        // Ending it clears the image cache and ungroups reboots. The home screen template is
        // refreshed in both cases.
        if (ms_runningOOB) {
            ConfigUserFeedback.getInstance().groupReboots(true);
            ConfigurationChoice t = new ConfigurationChoice("screentheme");
            ConfigurationManager.getInstance().setConfigVar("screentheme", t.getFirst(), true);
        } else {
            ImageManager.removeAll();
            ConfigUserFeedback.getInstance().groupReboots(false);
        }

        ScreenManager.getInstance().updateTemplateHomeScreen();

        return ms_runningOOB;
    }
}
