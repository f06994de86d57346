package rallavex.screens.outofbox;

import java.awt.Component;
import java.awt.event.FocusEvent;

import rallavex.control.PTextField;
import rallavex.screens.BRISPIDSHandler;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * OOBBRISPIDSScreen is an out-of-box screen that passes the focus changes
 * of its widgets to a BRISPIDSHandler.
 */

public class OOBBRISPIDSScreen extends OOBBaseContentPanel {
    /**
     * Handler that receives the focus changes of the screen's widgets.
     */
    private BRISPIDSHandler m_numHandler = new BRISPIDSHandler();

    /**
     * Initializes the screen and turns off automatic period insertion in every edit box.
     */
    public void init() {
        // The base init() loads the widgets before automatic periods are turned off in every edit
        // box.
        super.init();
        PVector allWidgets = getWidgetVector();
        int numWidgets = allWidgets.size();
        for (int i = 0; i < numWidgets; ++i) {
            Widget widget = (Widget)allWidgets.elementAt(i);
            if (widget instanceof WidgetEditBox)  {
                ((PTextField)((WidgetEditBox)widget).getComponent()).autoAddPeriod(false);
            }
        }
    }

    /**
     * Overridden method to capture the focus gained event
     * @param e  The focus event
     */
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // Temporary focus changes are skipped, so the handler sees only real moves between fields.
        if (e.isTemporary())
        {
            return;
        }
        Component c = (Component)e.getSource();
        if (null != c)
        {
            Widget widget = getWidget(c);
            if (null != widget) {
                m_numHandler.focusGained(widget);
            }
        }

    }


    /**
         * Overridden method to capture the focus lost event
         * @param e  The focus event
         */
    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        if (e.isTemporary())
        {
            return;
        }
        // The event source is mapped back to its widget; unknown sources are ignored.
        Component c = (Component)e.getSource();
        if (null != c)
        {
            Widget widget = getWidget(c);
            if (null != widget) {
                m_numHandler.focusLost(widget);
            }
        }

    }

}
