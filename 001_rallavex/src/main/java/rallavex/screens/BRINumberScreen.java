/*
 * Screen for the BRI area-code and directory-number fields: it turns off automatic period
 * insertion in every edit box and passes permanent focus changes to a BRINumberHandler, which
 * prefills empty fields.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.event.FocusEvent;

import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/**
 * This screen handles the WAN settings.
 */
public final class BRINumberScreen extends ContentPanel
{
    private BRINumberHandler m_numHandler = new BRINumberHandler();
    /**
     * Called by the GUI to do screen initialization.
     */
    public void init()
    {
        super.init();
        // Each WidgetEditBox's component is cast to PTextField, so edit boxes on this screen must
        // use that component.
        PVector vector = getWidgetVector();
        int size = vector.size();
        for (int i = 0; i <  size; i++)
        {
            Widget widget = (Widget) vector.elementAt(i);
            if ( widget instanceof WidgetEditBox)
            {
                ((PTextField)((WidgetEditBox) widget).getComponent()).autoAddPeriod(false);
            }
        }
    }

    /**
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {
        super.focusGained(e);
        // Temporary focus changes, such as those caused by switching windows, are ignored, so only
        // real moves between fields drive the prefill.
        if (e.isTemporary())
            return;

        Component c = (Component)e.getSource();
        if (null != c)
        {
            // Source components that have no widget on this screen are skipped.
            Widget widget = getWidget(c);
            if (null != widget)
            {
                m_numHandler.focusGained(widget);
            }
        }
    }

    /**
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e)
    {
        // Follows the same filtering as focusGained; the handler's focusLost has an empty body.
        super.focusLost(e);
        if (e.isTemporary())
            return;

        Component c = (Component)e.getSource();
        if (null != c)
        {
            Widget widget = getWidget(c);
            if (null != widget)
            {
                m_numHandler.focusLost(widget);
            }
        }
    }

}
