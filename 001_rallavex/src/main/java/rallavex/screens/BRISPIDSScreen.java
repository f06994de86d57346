/*
 * SPID settings screen: it turns off automatic period insertion in every edit box and passes
 * permanent focus changes to a BRISPIDSHandler, which prefills empty SPID fields.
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
public final class BRISPIDSScreen extends ContentPanel
{
    private BRISPIDSHandler m_numHandler = new BRISPIDSHandler();
    /**
     * Called by the GUI to do screen initialization.
     */
    public void init()
    {
        super.init();
        PVector vector = getWidgetVector();
        int size = vector.size();
        for (int i = 0; i <  size; i++)
        {
            Widget widget = (Widget) vector.elementAt(i);
            // Each WidgetEditBox's component must be a PTextField, or the cast fails.
            if ( widget instanceof WidgetEditBox)
                ((PTextField)((WidgetEditBox) widget).getComponent()).autoAddPeriod(false);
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
