/*
 * Shows help text for the focused item on an admin icon menu screen. init finds the help label,
 * and each focusGained, after the base class handling, translates the focused widget's variable as
 * a language tag into that label. A tag without valid text gives an empty label, and no focused
 * widget or no variable passes null to the label.
 */
package rallavex.screens.adminsetting;

import java.awt.event.FocusEvent;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

public class IconMenu extends ContentPanel
{

    private static final String VAR_HELP_TEXT = "VarIconMenuHelpText";
    // m_helpLabel contains the help text for current focused widget.
    private PLabel m_helpLabel = null;

    public final void init()
    {
        super.init();
   
        // find variable for help text
        Widget widget = findWidgetVariable(VAR_HELP_TEXT);
        if (widget != null && widget.getType() == WidgetType.LABEL)
        {
            m_helpLabel = (PLabel) widget.getComponent();
        }
    }
    
    /**
     * @see rallavex.framework.ContentPanel#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {
        // Base focus handling runs before getCurrentWidget is read here.
        super.focusGained(e);  // !! Important  !!
        
        Widget curWidget = getCurrentWidget();
        String text = null;
        
        if (curWidget != null)
        {
            String helpTag = curWidget.getVariable();
        
            // get corresponding help text with the widget
            if (helpTag != null)
            {
                text =  LanguageBuilder.translateTag(helpTag);
                // An untranslatable tag clears the label instead of showing invalid text.
                if (!LanguageBuilder.isValidText(text))
                {
                    text = "";
                }
            }
        }
        
        // Without the label widget, focus changes only do the base handling.
        if (m_helpLabel != null)
        {
            m_helpLabel.setText(text);
            m_helpLabel.repaint(1);
        }
        
    }    

    
}
