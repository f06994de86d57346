package rallavex.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import rallavex.message.Message;

/**
 * CustomAdapter should be used as the superclass for
 * any ICustom type control. It will wrap any component.
 */
public class CustomAdapter
implements ICustom {

    private Component m_comp = null;
    protected String m_backgroundStr = null;
    private boolean m_defaultComponent = false;

    public CustomAdapter(Component comp) {
        m_comp = comp;
    }
    /**
     * @see ICustom#getComponent()
     */
    public Component getComponent() {
        return m_comp;
    }

    /**
     * Return true iff it is the default component for this
     * custom object.
     */
    public boolean defaultComponent() {
        return m_defaultComponent;
    }

    /**
     * Set the m_defaultComponent flag.
     */
    public void setDefaultComponent(boolean b) {
        m_defaultComponent = b;
    }

    /**
     * @see ICustom#getComponentSize()
     */
    public Dimension getComponentSize() {
        // Null when no component is wrapped; callers must handle a missing size.
        if (m_comp != null) {
            return m_comp.getPreferredSize();
        }
        return null;
    }

    /**
     * @see ICustom#isFocusAble()
     */
    public boolean isFocusAble() {
        if (m_comp != null) {
            return m_comp.isFocusTraversable();
        }
        return false;
    }

    /**
     * @see ICustom#removeAll()
     */
    public void removeAll() {
        // A Container is checked before PComponent, so a component that is both is cleared through
        // the Container path only. A component that is neither is left untouched, as is a null
        // wrapped component.
        if (m_comp != null) {
            if (m_comp instanceof Container) {
                ((Container)m_comp).removeAll();
            } else if (m_comp instanceof PComponent) {
                ((PComponent)m_comp).removeAll();
            }
        }

    }

    /**
     * Ignore any messages.
     */
    public void update(Message message) {
        // Default behavior is to ignore messages.
    }

    /**
     * Set the background bitmap string.
     */
    public void setBackgroundString(String s) {
        m_backgroundStr = s;
    }
}
