package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;

import rallavex.message.IMessageListener;

/**
 * This interface is used to communicate with
 * "custom" controls.
 */
public interface ICustom
extends IMessageListener {
    /**
     * This method returns the size of this component
     *
     * @returns the size of this component
     */
    public Dimension getComponentSize();

    /**
     * This method returns true iff this component is focus-able.
     *
     * @returns true if this component can be focused to.
     */
    public boolean isFocusAble();

    /**
     * Return the wrapped component.
     */
    public Component getComponent();

    /**
     * Calls removeAll on the underlying component.
     */
    public void removeAll();

    /**
     * Set the background bitmap string.
     */
    public void setBackgroundString(String s);
}
