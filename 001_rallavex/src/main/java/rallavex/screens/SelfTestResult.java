package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

public class SelfTestResult extends ContentPanel implements ActionListener
{
    protected static final boolean DEBUG_OUTPUT = false;

    /**
     * Reboot button
     */
    private PButton m_btnReboot = new PButton();

    /**
     * The string name of the reboot button.
     */
    private String m_sRebootButtonName = "selftestreboot";

    /**
     * The string name of the Result text.
     */
    private String m_sResultTextName = "selftestresult";

    public SelfTestResult()
    {
    }

    /**
     * This screen can never be left by a normal screen change; the reboot button is the only way
     * out.
     */
    public boolean allowScreenChange(String target)
    {
        return false;
    }

    public void init()
    {
        super.init();

        Widget w = findWidgetVariable(m_sRebootButtonName);

        // widget type 3 is a button
        if (w != null && w.getType() == WidgetType.ACTIONBTN)
        {
            m_btnReboot = (PButton)w.getComponent();
            m_btnReboot.addActionListener(this);
            m_btnReboot.setFocusTraversabled(true);
        }

        w = findWidgetVariable(m_sResultTextName);

        // widget type 1 is a text
        if (w != null && w.getType() == WidgetType.LABEL)
        {
            StringBuffer tmpString = new StringBuffer();

            // get the current self test result value
            String strResult = getConfigVar("selftestresult");

            // take the name of the label and append the result to it
            tmpString.append(m_sResultTextName);
            tmpString.append('_');
            tmpString.append(strResult);

            // translate the string passed in.
            w.setLanguageTag(tmpString.toString().toUpperCase());
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();

        if (src instanceof PButton)
        {
            // Reference comparison, so only the button wired in init triggers a reboot.
            if (m_btnReboot != null && m_btnReboot == (PButton)src)
            {
                ConfigurationManager.getInstance().initiateReboot();
            }
        }
    }
}
