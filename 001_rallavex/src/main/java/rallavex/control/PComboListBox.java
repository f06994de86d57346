package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.constants.SystemPath;
import rallavex.util.ListSource;

/**
 * Show a combobox with a list of data.  The data source can be changed
 * dynamically.  When a choice is selected, an action event is sent on
 * to any listeners.
 */

public class PComboListBox extends PComponent
                             implements ActionListener, ComponentListener
{
	/**
	 * Not referenced within this class.
	 */
	protected static final int IMAGE_BACK_SET = 5;
	protected static final int MAX_LISTBOX_ROW_COUNT = 5;

	//data source to presently showing list
	private ListSource m_listSource = null;

	//index of selected string
	protected int m_nSelectedIndex = 0;

	protected Image m_imageDownArrow;
    protected PListBox m_listBox = null;

    /** Text color */
    protected Color m_listBoxForeground = null;
    protected Color m_listBoxBackground = null;

/////////
// Constructors
/////////

    public PComboListBox()
    {
        this((ListSource)null);
    }

    public PComboListBox(String sChoice)
    {
        this(new ListSource(null, SystemPath.resolveChoicePath(sChoice)));
    }

    public PComboListBox(ListSource source)
    {
		m_imageDownArrow = ImageManager.getImage("MoreArrow_down.png", this);

        // allow for a blank ListSource
        this.setListDataSource(source);

        setFocusTraversabled(true);

		//Listen for PopupEvent events
        PopupFrame.getInstance().addListener(this);

        addActionListener(this);
        setDoNotRepaintParent(true);
    }

/////////
// Properties
/////////


    public void setEnabled(boolean bEnabled)
    {
        super.setEnabled(bEnabled);
    }

/**
 * Return the index of the selected item.
 */
public int getSelectedIndex()
{
    return m_nSelectedIndex;
}

/**
 * @return the vector of selections to chooose from.
 */
public ListSource getListDataSource()
{
	return m_listSource;
}


/**
 * Set the vector of selections to chooose from.
 */
public void setListDataSource(ListSource source)
{
	m_listSource = source;

    // An empty or null source leaves the previous selected index unchanged.
    if (m_listSource != null && source.getDataCount() > 0)
    {
        String sText = null;

        m_nSelectedIndex = 0;
        setText( (String) m_listSource.getData(m_nSelectedIndex));
    }

    // setReadOnly(false) still disables the box when there are fewer than two choices.
    setReadOnly(false);
}


/**
 * Disable the widget when read only, or when there is at most
 * one choice to pick from.
 */
public void setReadOnly(boolean readonly)
{
    // With no source or at most one choice there is nothing to pick, so read only is forced.
    if (m_listSource == null ||
        m_listSource.getDataCount() <= 1)
    {
        readonly = true;
    }

    if (readonly)
    {
        setEnabled(false);
    }
    else
    {
        setEnabled(true);
    }

    repaint();
}

public void removeAll()
{
	// Unregisters from PopupFrame so the singleton no longer holds this combo box after removal.
	removeActionListener(this);
    PopupFrame.getInstance().removeListener(this);
    super.removeAll();
}


/**
 * Set the color of the listbox when the combobox is show.
 */
public void setListForeground(Color listboxColor)
{
    m_listBoxForeground = listboxColor;
}

/**
 * Set the background color of the listbox.
 */
public void setListBackground(Color listboxColor)
{
    m_listBoxBackground = listboxColor;
}

/**
 * Set the text for the component.  Selects the matching entry of the
 * list, or the first entry if the text is not in the list.
 */
public void setText(String text)
{
    ListSource source = getListDataSource();

    if (source != null)
    {
        m_nSelectedIndex = source.indexOf(text);
        // Text not in the list falls back to the first entry instead of leaving -1.
        if (m_nSelectedIndex == -1)
            m_nSelectedIndex = 0;
    }
    else
        m_nSelectedIndex = 0;
}

/**
 * Select the entry matching the untranslated value.
 */
public void setValue(String value)
{
    if (m_listSource != null)
    {
        if (m_listSource.isTranslated())
        {
            // Translation is switched off only for the lookup so matching uses raw values, then
            // restored; other users of the same source see it untranslated meanwhile.
            m_listSource.translatedText(false);
            setText(value);
            m_listSource.translatedText(true);
        }
        else
            setText(value);
    }
}

/**
 * Get the untranslated value of the selected entry.
 */
public String getValue()
{
    String s = null;

    if (m_listSource != null)
    {
        if (m_listSource.isTranslated())
        {
            // The same temporary toggle reads the untranslated value of the selected entry.
            m_listSource.translatedText(false);
            s = (String) m_listSource.getData(m_nSelectedIndex);
            m_listSource.translatedText(true);
        }
        else
            s = (String) m_listSource.getData(m_nSelectedIndex);
    }

    return s;
}

/**
 * Get the text of the component.
 */
public String getText()
{
    String s = null;

    if (m_listSource != null)
    {
        s = (String) m_listSource.getData(m_nSelectedIndex);
    }

    return s;
}

/**
 * Retrieve the longest data string.  Used for determining the
 * preferred size.
 */
protected String getLongestData()
{
    // Callers must ensure m_listSource is not null.
    return m_listSource.getLongestData();
}

/**
 * Return the size of the text area plus some room for a border.
 * If the source is null the super class is used.
 */
public Dimension getPreferredSize()
{
    Dimension sz = null;
    if (m_listSource != null)
    {
        String s = getLongestData();
        sz = getTextDim(getFont(), s);
    }
    else
    {
        sz = super.getPreferredSize();
    }

    // text offset + drop list button width + button width + listbox border
    sz.width += 6
                    + m_imageDownArrow.getWidth(this)
                    + 10
                    + 5;
    sz.height = Math.max(m_imageDownArrow.getHeight(this), sz.height);
    return sz;
}

/////////
// Painting Methods
/////////

/**
 * Paint the background of the combo box.
 */
protected void paintBackground(Graphics g)
{
    Dimension dim = getSize();

    if (isEnabled())
    {
        if (hasFocus())
        {
            // Draw the focus box
            outlineBackground(g,
                0, 0,
                dim.width, dim.height,
                GUIColor.getCOMBO_FOCUS_BACKGROUND(),
                GUIColor.getCOMBO_FOCUS_BACKGROUND());
        }
        else
        {
            outlineBackground(g,
                0, 0,
                dim.width, dim.height,
                GUIColor.getCOMBO_NOFOCUS_BACKGROUND(),
                GUIColor.getCOMBO_NOFOCUS_BACKGROUND());
        }

        // Draw the down arrow.
        paintListArrow(g,
                dim.width - m_imageDownArrow.getWidth(this) - 5,
                (dim.height / 2 - m_imageDownArrow.getHeight(this) / 2),
                dim,
                GUIColor.getCOMBO_FOCUS_ARROW_BACKGROUND(),
                (hasFocus()) ? GUIColor.getCOMBO_FOCUS_BACKGROUND() : GUIColor.getCOMBO_NOFOCUS_BACKGROUND());
    }
}

protected void paintForeground(Graphics g)
{
    Dimension dim = getSize();
    int x = 0, y = 0;
    String strText = getText();

    // draw text 
    if (strText != null && strText.length() > 0)
    {
        int h = getTextHeight(g.getFont(), strText);

        x = 8; // left align
        // Vertically centers the text baseline by shifting down half the text height less the font
        // descent.
        y = (dim.height / 2) + (h / 2) - g.getFontMetrics().getMaxDescent();

        if (isEnabled())
        {
            drawText(g, strText, x, y,
                     hasFocus()
                     ? GUIColor.getCOMBO_FOCUS_TEXT()
                     : GUIColor.getCOMBO_NOFOCUS_TEXT()
                    );
        }
        else
        {
            drawText(g, strText, x, y, GUIColor.asConstant("InputText"));
        }
    }

    //
    // for focus the list might need adjustment
    //
    if (hasFocus() && m_listBox != null)
    {
        // While focused, every paint refreshes the open list box's focus state.
        m_listBox.focusGained(null);
    }
}

/**
 * Draw the drop-down arrow area at the right side of the combo box.
 * @param g - the graphics to paint to.
 * @param x,y - upper left corner of the arrow image
 * @param dim - size of the combo box
 * @param fillColor - color used for the arrow area, if not null
 * @param outlineColor - color used for the right edge, if not null
 */
protected void paintListArrow(Graphics g, int x, int y, Dimension dim, Color fillColor, Color outlineColor)
{
    Color saveColor = g.getColor();

    if (fillColor != null)
    {
        g.setColor(fillColor);
        g.fillRect(x - 1, 2, dim.width - (x + 1), dim.height - 4);
    }

    if (outlineColor != null)
    {
        g.setColor(outlineColor);
        g.drawLine(dim.width - 2, 2, dim.width - 2, dim.height - 4);
    }

    // Draw the down arrow.
    drawImageAlpha(g, m_imageDownArrow, x, y);
    g.setColor(saveColor);
}


/**
 * Paint the background and the text of the combo box.
 * @param g Graphics drawing context to use.
 */
public void paint(Graphics g)
{
    paintBackground(g);
    paintForeground(g);
}

/////////
// ComponentListener implementation
/////////

    public void componentResized(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    public void componentShown(ComponentEvent e)
    {
    }

    /**
     * Dropping the reference on hide lets the next action open a fresh list.
     */
    public void componentHidden(ComponentEvent e)
    {
        if (m_listBox != null)
        {
            m_listBox = null;
        }
    }


////////
// ActionListener implementation
////////

protected void onAction(String sAction)
{
    if (isEnabled())
    {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, sAction);
        this.actionPerformed(e);
    }
    else
    {
        trace("onAction() disabled");
    }
}


public void actionPerformed(ActionEvent e)
{
    //check m_listBox to see if: when choice is selected
    if (m_listBox != null && e.getSource() == m_listBox)
    {
        setText(m_listBox.getText());

        //null m_listBox since, action has been taken & hide.
        m_listBox = null;
        PopupFrame.getInstance().hide(false);

        requestFocus();

        // This box is skipped to avoid reopening the list from its own listener.
        updateActionListenersButMe(e.getActionCommand());
    }
    else
    if (this == e.getSource())
    {
        if (m_listBox == null)
        showListBox();
        //if its not null, popup should already be showing.
        else
		{
            trace("PComboListBox.onAction() drop down is already showing");
        }
    }
}

/**
 * Relay this event on to all the registered ActionListeners.
 */
protected void updateActionListenersButMe(String sAction)
{
    Enumeration enumeration = m_hashActionListener.elements();
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, sAction);

    while (enumeration.hasMoreElements())
    {
        ActionListener listener = (ActionListener) enumeration.nextElement();
        if (listener != null && listener != this)
            listener.actionPerformed(e);
    }
}

/**
 * Show the drop-down list box below the combo box, or above it
 * if there is no room below.
 */
public void showListBox()
{
    Dimension sz = getSize();
    Dimension szPopup;
    int nPopupX = 0;
    int nPopupY = 0;

    szPopup = PopupFrame.getInstance().getMaxSize();

    //Prepare default location for poping up listBox
    Dimension dSize = null;
    //default location is just under the combobox.
    Point loc = getLocationOnScreen();
    int kWidth = 0;

    m_listBox = new PListBox(m_listSource);
    m_listBox.setFont(getFont());
    // At most MAX_LISTBOX_ROW_COUNT rows are shown, e.g. 8 choices give 5 rows.
    m_listBox.setPreferredRowCount(
                            Math.min(m_listSource.getDataCount(),
                            MAX_LISTBOX_ROW_COUNT));

    m_listBox.setForeground(GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT());
    m_listBox.setBackground(GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND());
    m_listBox.addActionListener(this);
    m_listBox.setText(getText());
    dSize = m_listBox.getPreferredSize();

    //if listBox can fit under, put it below
    //otherwise, put it bove
    if ((szPopup.height - (loc.y + sz.height)) > dSize.height)
    {
        //place listBox below combobox: m_listBox's top left <= above combobox' bottom left
        loc.x += nPopupX;
        loc.y += (sz.height + nPopupY);
    }
    else
    {
        //place listBox above combobox: m_listBox's bottom left <= above combobox' top left
        loc.x += nPopupX;
        loc.y += (nPopupY - dSize.height);
    }

    //make popup bigger on x-axis, to same size of combo-box
    dSize.width = this.getWidth();
    m_listBox.setForceDrawSelected(true);
    // The 10000L argument is passed unchanged to PopupFrame.showPopup.
    PopupFrame.getInstance().showPopup(m_listBox, loc, dSize, false, 10000L);
}
}
