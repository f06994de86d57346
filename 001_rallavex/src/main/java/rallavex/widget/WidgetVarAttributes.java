package rallavex.widget;

/**
 * @brief This class represents a set of parameters that defines how a widget is tied to our configuration
 * variables.  It also provides a way for the user to find out which properties hold valid data.
 */
public final class WidgetVarAttributes
{

    /**
     * @{
     * @brief Constants that describe properties whose variables may change.
     */
    public static final int WIDGET_ATTR_TAG = 0x01;
    /**
     * Each flag records that its matching setter has been called, so a receiver reads only the
     * properties whose bit is set in the mask.
     */
    public static final int WIDGET_ATTR_VALUE = 0x02;
    public static final int WIDGET_ATTR_READONLY = 0x04;
    public static final int WIDGET_ATTR_VISIBLE = 0x08;

    /**
     * @brief A change in this property will also trigger a focus change for the widget.
     */
    public static final int WIDGET_ATTR_GETFOCUS = 0x10;
	
    /**
     * @brief A change in this property updates the underlying widget's integer value.
     */
    public static final int WIDGET_ATTR_INTVALUE = 0x20;
    /** @} */

    protected int m_nMask = 0;
    /**
     * Default tag until setTag is called; it holds this value even when the tag bit in the mask is
     * clear.
     */
    protected String m_sVarTag = "null";
    protected String m_sVarValue = "";
    protected boolean m_bReadOnly = false;
    /**
     * Widgets default to shown and editable, so a receiver that skips an unset flag keeps these
     * values.
     */
    protected boolean m_bVisible = true;
    protected boolean m_bRequestFocus = false;
    protected int m_nIntValue = 0;

    /**
     * @brief Sets the tag for this widget 
     */
    public void setTag(String sTag)
    {
        // Every setter stores its value and then ORs its flag into the mask; calling a setter
        // twice keeps the last value and leaves the mask unchanged.
        m_sVarTag = sTag;
        m_nMask |= WIDGET_ATTR_TAG;
    }

    /**
     * @brief Sets the value for this widget 
     */
    public void setValue(String sValue)
    {
        m_sVarValue = sValue;
        m_nMask |= WIDGET_ATTR_VALUE;
    }

    
    /**
     * @brief Sets the integer value for this widget 
     */
    public void setIntValue(int nVal)
    {
        // Sets the integer-value bit; getMaxPages reads this value from the page-number handler's
        // attributes.
        m_nIntValue = nVal;
        m_nMask |= WIDGET_ATTR_INTVALUE;
    }

    /**
     * @brief Sets a flag that indicates whether this widget is read-only.
     */
    public void setReadOnly(boolean bVal)
    {
        m_bReadOnly = bVal;
        m_nMask |= WIDGET_ATTR_READONLY;
    }


    /**
     * @brief Sets a flag that indicates whether this widget is to be shown.
     */
    public void setVisible(boolean bVal)
    {
        m_bVisible = bVal;
        m_nMask |= WIDGET_ATTR_VISIBLE;
    }


    /**
     * @brief Sets a flag that requests a focus change for this widget.
     */
    public void setFocus(boolean bVal)
    {
        // Setting false still marks the focus property as changed, so a receiver sees the bit
        // together with a false request.
        m_bRequestFocus = bVal;
        m_nMask |= WIDGET_ATTR_GETFOCUS;
    }


    /**
     * @brief Returns a flag that indicates whether the widget has been
     * marked widget as being visible.
     */
    public boolean isVisible()
    {
        // Getters return the stored field whether or not its mask bit is set; check getMask first
        // to learn if the value was supplied.
        return m_bVisible;
    }


    public boolean isReadOnly()
    {
        return m_bReadOnly;
    }

    public String getLanguageTag()
    {
        return m_sVarTag;
    }


    /**
     * @brief Returns the value assigned to this widget (string type).
     * @return The value associated with this widget (string type).
     */
    public String getValue()
    {
        return m_sVarValue;
    }


    /**
     * @brief Returns the value assigned to this widget (int type).
     * @return The value associated with this widget (int type).
     */
    public int getIntValue()
    {
        return m_nIntValue;
    }


    /**
     * @brief Tests whether the former has set a flag that indicates whether it wants focus.
     * @return true if a focus was requested, false otherwise.
     */
    public boolean isRequestingFocus()
    {
        return m_bRequestFocus;
    }


    /**
     * @brief Returns a bit mask that indicates which values are set in the class. This lets the recipient of
     * the attributes object know which values were saved in the object by the sender.
     * @return  A bit mask that represents which values are stored in the object.
     */
    public int getMask()
    {
        // A value of 0 means no setter has been called since construction or the last reset.
        return m_nMask;
    }


    /**
     * @brief Resets the bit mask to signify that the object is empty.
     */
    public void reset()
    {
        // Only the mask is cleared; the stored values stay and are returned by the getters until
        // they are overwritten.
        m_nMask = 0;
    }


}
