package rallavex.screens.outofbox;

import java.awt.Component;
import java.awt.event.FocusEvent;

import rallavex.control.PTextField;
import rallavex.screens.BRINumberHandler;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * OOBBRINumberScreen is an out-of-box screen that passes the focus changes
 * of its widgets to a BRINumberHandler.
 */

public class OOBBRINumberScreen extends OOBBaseContentPanel {
    /**
     * Handler that receives the focus changes of the screen's widgets.
     */
    private BRINumberHandler m_numHandler = new BRINumberHandler();

    /**
     * Initializes the screen and turns off automatic period insertion in every edit box.
     */
    public void init() {
        // super.init() runs first so the widget vector is filled before the loop.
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
        // Temporary focus changes, such as a popup taking focus, are not passed to the handler.
        if (e.isTemporary())
        {
            return;
        }
        Component c = (Component)e.getSource();
        if (null != c)
        {
            // Sources that map to no widget of this screen are ignored.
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
        // Only permanent focus loss reaches the handler.
        if (e.isTemporary())
        {
            return;
        }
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
