package rallavex.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.CellPhoneNumberText;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

public class PListCtrl extends PPanel implements KeyListener, FocusListener, ActionListener, ItemSelectable, IMessageListener
{
    private static final boolean DEBUG_PERFORMANCE = false;

    public static final int PAGE_UP = 0;
    public static final int PAGE_DOWN = 1;
    public static final int PAGE_UP_WITH_ARROW = 2;
    public static final int PAGE_DOWN_WITH_ARROW = 3;
    protected static final int WRAP_TO_BOTTOM = 4;
    protected static final int WRAP_TO_TOP = 5;

    // debug flags
    private final static boolean DEBUG_OUTPUT = false;

    // default left text margins for single and multi column lists
    public static final int DEFAULT_SINGLE_COL_LEFT_MARGIN = 6;
    public static final int DEFAULT_MULTI_COL_LEFT_MARGIN  = 5;

    private static final String FOCUS_EXT = "_focus";

    protected PPanel m_currentPanel = null;

    protected CellPhoneNumberText m_cellNumber = null;
    protected PVector m_rows = new PVector();

    //  Visual constraints
    private PButton m_upArrow = null;     // list control arrow buttons
    private PButton m_downArrow = null;   // list control arrow buttons

    private PPanel m_mainPanel = null;
    protected PPanel m_dataPanel = null;      // the panel that displays the data labels
    protected PCustomLabel [] m_displayLabels = null;  // array of labels
    protected int [] m_displayColumnWidths = null;
    private Image m_imageUpArrow;
    private Image m_imageDownArrow;
    private Color m_orgBackground = GUIColor.asConstant("NoVideoBleed");
    protected Color m_customLabelTextColor = null;           // default color used when a PCustomLabel is not in focus
    protected Color m_customLabelSelectedTextColor = null;   // Color used when a PCustomLabel is in focus

    private int m_lastKeyNav;             // remote navigation key last pressed
    private int m_imageSize;              // size of background
    protected int m_currentDisplayIndex = -1; // index of the selected label on the page
    protected int m_currentIndex = -1;        // index of the selected entry in the list data
    protected int m_topIndex = -1;            // index of the entry shown in the top row

    protected int m_displayRow = 8;      // how many rows (labels) to display
    protected int m_displayColumns = 1;
    protected int m_padding = 2;
    private boolean m_showArrows = true;
    private boolean m_showSelectionAlways = false;
    private boolean m_alwaysShowSelection = false;

    protected PHashtable m_hashItemListener = new PHashtable(4);  // for list of ItemListeners

    // defines the screen layout of the list
    protected int m_screen = -1;

    // needed if we're not yet drawn on the screen
    protected int m_displayLabelHeight = 0;

    public PListCtrl()
    {
        setLayout(new BorderLayout());

        setupPadding(m_padding, m_padding);
        init();
    }

    public PListCtrl(int nDisplayCount, int nXBGImageSize, int nPadding, int nScreen)
    {
        setBackgrndImage(nXBGImageSize);

        setLayout(new BorderLayout());

        setupPadding(nPadding, m_padding);

        m_displayRow = nDisplayCount;

        m_screen = nScreen;

        init();
    }

    public PListCtrl(int nDisplayCount,  int nXBGImageSize, Color bgColor, Color customLabelTextColor)
    {
        setBackgrndImage(nXBGImageSize);

        setLayout(new BorderLayout());

        setupPadding(m_padding, m_padding);
        setBackgrndColor(bgColor);

        m_displayRow = nDisplayCount;
        m_orgBackground = bgColor;
        m_customLabelTextColor = customLabelTextColor;
        init();
    }

    public PListCtrl(int nDisplayCount, int nDisplayColumns, int[] aiDisplayColumns, int nXBGImageSize, Color bgColor, Color customLabelTextColor, Color customLabelSelectedTextColor, int nScreen)
    {
        setBackgrndImage(nXBGImageSize);

        setLayout(new BorderLayout());

        setupPadding(m_padding, m_padding);
        setBackgrndColor(bgColor);

        m_displayRow = nDisplayCount;
        m_orgBackground = bgColor;
        m_customLabelTextColor = customLabelTextColor;
        m_customLabelSelectedTextColor = customLabelSelectedTextColor;

        m_screen = nScreen;

        // Column settings apply only for more than one column. The widths are kept only if there
        // is one per column and none is negative, and they are given in per mille of the label
        // width.
        if (nDisplayColumns > 1)
        {
            m_displayColumns = nDisplayColumns;

            // verify positive int width values, and equal array length
            if (aiDisplayColumns != null && nDisplayColumns == aiDisplayColumns.length)
            {
                boolean bSuccess = true;

                for (int idx = 0; idx < aiDisplayColumns.length; idx++)
                {
                    if (aiDisplayColumns[idx] < 0)
                    {
                        bSuccess = false;
                        break;
                    }
                }

                if (bSuccess)
                {
                    m_displayColumnWidths = aiDisplayColumns;
                }
            }
        }

        init();
    }

    // Retrieve container panel ref.
    public PPanel getCurrentPanel()
    {
        return m_currentPanel;
    }

    // used only for user based list
    public boolean alwaysShowSelection()
    {
        return m_alwaysShowSelection;
    }

    // sets Always show Selection flag, default is false
    // used only for user based list
    public void setAlwaysShowSelection(boolean bAlwaysShowSelection)
    {
        m_alwaysShowSelection = bAlwaysShowSelection;
    }

    /**
     * Adds a FocusListener to the component and
     * to all of its subcomponents, for example, PCustomLabel
     */
    public void addFocusListener(FocusListener l)
    {
        // Focus listeners go to the child components as well as the list, because the labels are
        // what actually receive focus.
        addFocusListener(l, getComponents());
        super.addFocusListener(l);
    }

    /**
     * Removes a FocusListener from the component and
     * from all of its subcomponents, for example, PCustomLabel
     */
    public void removeFocusListener(FocusListener l)
    {
        removeFocusListener(l, getComponents());
        super.removeFocusListener(l);
    }

    private void setupPadding(int iHorzPadding, int iVertPadding)
    {
        PSpacer spcr = new PSpacer(iHorzPadding, iVertPadding);

        // One spacer is added to all four sides, and BorderLayout keeps only the last placement,
        // so in effect only the south side is padded.
        spcr.setDoNotRepaintParent(true);

        add(spcr, BorderLayout.NORTH); //upper
        add(spcr, BorderLayout.EAST);  //right
        add(spcr, BorderLayout.WEST);  //left
        add(spcr, BorderLayout.SOUTH); //below
    }

    /**
     * Sets the image size for the background
     */
    public void setBackgrndImage(int nXBGImageSize)
    {
        m_imageSize = nXBGImageSize;
    }

    public void setBackgrndColor(Color bColor)
    {
        m_orgBackground = bColor;
    }

    public void paint(Graphics g)
    {
	    // Painting is skipped on the event and remote control threads, so repaints happen only on
	    // other threads.
	    String strName = Thread.currentThread().getName();

	    // do not paint from the event and remote control threads
	    if (strName.equalsIgnoreCase("AsyncEvent") || strName.equalsIgnoreCase("RemoteControlThread"))
	    {
	    	return;
	    }

        super.paint(g);
    }

    /**
     * Initializes the list control panel
     * Sets up the up and down arrows and
     * and displayLabels
     */
    public void init()
    {
        switch (m_screen)
        {
            // Screens 0 and 4 use a bold font two points larger than the baseline. Other screens
            // use a font two points smaller.
            case 0:
            case 4:
                setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2, Font.BOLD));
                break;
            default:
                setFont(GUIFont.getFont(GUIFont.getBaselineSize()-2));
                break;
        }

        createDisplayLabels();

        m_imageUpArrow = ImageManager.getImage("MoreArrow_up.png", this);
        m_imageDownArrow = ImageManager.getImage("MoreArrow_down.png", this);

        m_upArrow = new PButton();
        m_upArrow.setImage(m_imageUpArrow);
        m_upArrow.setFocusTraversabled(false);
        m_upArrow.setVisible(true);

        m_downArrow = new PButton();
        m_downArrow.setImage(m_imageDownArrow);
        m_downArrow.setFocusTraversabled(false);
        m_downArrow.setVisible(true);

        //  Set up the container panel that will hold the data displaylabels
        m_dataPanel = new PPanel();
        // The starting size is only a placeholder. The layout sets the real size, and the grid
        // splits it into m_displayRow equal rows.
        m_dataPanel.setSize(400, 400);
        m_dataPanel.setBackground(null);

        // set these panel to not repaint parent.  This avoid overlapping focus
        // PListCtrl compoents
        setDoNotRepaintParent(true);
        m_upArrow.setDoNotRepaintParent(true);
        m_downArrow.setDoNotRepaintParent(true);
        m_dataPanel.setDoNotRepaintParent(false);


        m_dataPanel.setLayout(new GridLayout(m_displayRow, 1));

        // this is the default layout, allows user to set the
        // layout to null and set their own
        setLayout(new BorderLayout());

        setupPadding(14, 5);

        // The arrows replace the spacer on the north and south sides.
        add(m_upArrow, BorderLayout.NORTH);
        add(m_dataPanel, BorderLayout.CENTER);
        add(m_downArrow, BorderLayout.SOUTH);

        setEnabled(true);

        // for keyboard shortcut
        m_cellNumber = new CellPhoneNumberText(new String(""), new String(""));

        m_downArrow.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me){mouseScroll(me);}
        });

        m_upArrow.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me){mouseScroll(me);}
        });
    }

    public void createDisplayLabels()
    {
        if (m_displayLabels == null)
            m_displayLabels = new PCustomLabel [m_displayRow];
    }

    public Color getOrgBackgroundColor()
    {
        return m_orgBackground;
    }

    /**
     * Sets the number of rows to be displayed
     * by the list control
     */
    public void setDisplayRows(int nDisplayRow)
    {
        m_displayRow = nDisplayRow;

        // grow the labels and the grid when more rows are needed
        if (m_displayLabels != null && m_displayLabels.length < nDisplayRow)
        {
            PCustomLabel [] labels = new PCustomLabel [nDisplayRow];
            System.arraycopy(m_displayLabels, 0, labels, 0, m_displayLabels.length);
            m_displayLabels = labels;

            if (m_dataPanel != null)
                m_dataPanel.setLayout(new GridLayout(m_displayRow, 1));
        }
    }

    public int getDisplayRows()
    {
        return m_displayRow;
    }

    public PCustomLabel getDisplayLabel(int nIndex)
    {
        if (m_displayLabels != null)
        {
            // An index out of range returns the first label rather than null.
            if (nIndex >= 0 && nIndex < m_displayRow)
                return m_displayLabels[nIndex];

            return m_displayLabels[0];
        }
        else
            return null;
    }

    public PPanel getDataPanel()
    {
        return m_dataPanel;
    }

    public void setCurrentPanel(PPanel currentPanel)
    {
        m_currentPanel = currentPanel;
    }

    //  buildPanel
    //
    //  The primary call for building the list display.
    //  Others should use this routine to display list.
    //
    public void buildPanel()
    {
        // The indexes are saved before the rebuild and put back afterwards, so refilling the
        // labels does not change the selection.
        createDisplayLabels();

        int currentDisplayIndex = m_currentDisplayIndex;
        int currentIndex = m_currentIndex;
        int topIndex = 0;

        topIndex = m_topIndex;

        // The panel is emptied first because each label is added again while the list data is set
        // up.
        if (m_dataPanel != null)
            m_dataPanel.removeAll();

        setupListData(topIndex);

        if (m_dataPanel != null)
        {
            m_currentDisplayIndex = currentDisplayIndex;
            m_currentIndex = currentIndex;
            m_topIndex = topIndex;

            m_dataPanel.repaint();
        }
    }

    /**
     * Sets the text in a particular displayLabel
     */
    private void setDisplayLabel(int nIndex, String text, boolean bAddToPanel)
    {
        if (nIndex >= 0 && m_displayLabels[nIndex] != null)
        {
            // if empty then set label to blank
            if (text.equals(""))
            {
                m_displayLabels[nIndex].setText("");
                m_displayLabels[nIndex].setFocusTraversabled(false);
            }
            else
            {
                m_displayLabels[nIndex].setText(text);
                m_displayLabels[nIndex].setVisible(true);
                m_displayLabels[nIndex].setFocusTraversabled(true);   //now it can be focused.
                // This action listener is added on every refill with text, so it can be registered
                // more than once.
                m_displayLabels[nIndex].addActionListener(this);
            }

            if (m_dataPanel != null && bAddToPanel)
                m_dataPanel.add(m_displayLabels[nIndex]);
        }
    }

    public void createCustomLabel(int index, String text, boolean bAddToPanel)
    {
        if (index >= 0)
        {
            createDisplayLabels();

            m_displayLabels[index] = getCustomLabel(text);
            if (m_dataPanel != null && bAddToPanel)
                m_dataPanel.add(m_displayLabels[index]);
        }
    }

    /**
     * Overloaded from PListCtrl, for user to define the way
     * to create their special list item based on the object
     * being passed into the setList() function
     */
    protected void createCustomLabel(int index, Object obj, boolean bAddToPanel)
    {
        // does nothing here, subclasses may override
    }

    /**
     * An overloaded version of buildPanel to deal
     * with the case when a List is not set.
     */
    public void buildEmptyPanel()
    {
        createDisplayLabels();

        if (m_dataPanel != null)
            m_dataPanel.removeAll();

        for (int idx = 0; idx < m_displayRow; idx++)
        {
            if (m_displayLabels[idx] != null)
                setDisplayLabel(idx, "", true);
            else
                createCustomLabel(idx, "", true);
        }

        // Set index and Top index to -1 to disable up and down arrows
        m_currentIndex = -1;
        m_topIndex = -1;

        displayArrows();
        m_dataPanel.repaint();
    }

    /**
     * Set up the vector to the list and display the first (m_displayRows)
     * number of entries.
     */
    public void setList(PVector listData)
    {
        long    start_time = 0;

        start_time = System.currentTimeMillis();

        // An empty vector is stored as null, so the rest of the class can treat null as no data.
        if (listData != null && listData.size() > 0)
            m_rows = listData;
        else
            m_rows = null;

        // set up the label if this most the first time, else just repopulated the labels
        if (m_rows != null)
        {
            createDisplayLabels();

            // The first label being null means the labels were never created. In that case
            // setupListData creates them, and there is no earlier panel content to remove.
            if (m_displayLabels[0] != null)
                buildPanel();
            else
            {
                setupListData(m_topIndex);
            }
        }
        else
        {
            // Clear lists and repaint.
            // display blank entries and displaylabels
            if (m_displayLabels[0] == null)
            {
                for (int i = 0; i < m_displayRow; i++)
                {
                    createCustomLabel(i, "", true);
                }
            }
            else
            {
                for (int i = 0; i < m_displayRow; i++)
                {
                   setDisplayLabel(i, "", true);
                }

                if (getNumVisibleEntries() == 0)
                    setVariables(false);
                else
                    setVariables(true);

                m_dataPanel.repaint();
            }

            displayArrows();
        }

        // set default scrolling valiables
        if (getNumVisibleEntries() == 0)
            setVariables(false);
        else
            setVariables(true);
    }

    // helper method to set scrolling variables
    protected void setVariables(boolean turnOn)
    {
        // Turning scrolling on also turns on the sticky selection highlight.
        this.m_alwaysShowSelection = turnOn;

        if (turnOn)
        {
            // set up up and down arrows.
            if (m_topIndex != -1)
            {
                // The up arrow is shown only when the top index is more than a full page down. The
                // displayArrows method uses a different test.
                if (m_topIndex > m_displayRow)
                    m_upArrow.setVisible(true);
                else
                    m_upArrow.setVisible(false);
            }

            if (m_topIndex + m_displayRow <= m_rows.size())
                m_downArrow.setVisible(true);

            // set variables to default so the list will always show
            // a item selected.
            if (m_currentDisplayIndex < 0 || m_currentIndex < 0 || m_topIndex < 0)
            {
                m_currentDisplayIndex = 0;
                m_currentIndex = 0;
                m_topIndex = 0;
            }
        }
        else    // false
        {
            m_upArrow.setVisible(false);
            m_downArrow.setVisible(false);

            m_currentDisplayIndex = -1;
            m_currentIndex = -1;
            m_topIndex = -1;
        }
    }

    /**
     * Creates the labels for each entry in the 'user' based list control
     */
    protected PCustomLabel getCustomLabel(String text)
    {
        PCustomLabel cl = new PCustomLabel(this, this, text, 0);
        cl.setForeground(GUIColor.asConstant("TitleText"));
        cl.setBackground(null);
        cl.addActionListener(this);
        cl.addKeyListener(this);
        cl.addFocusListener(this);
        cl.setFont(getFont());
        cl.setDoNotRepaintParent(false);

        if (!text.equals(""))
        {
            cl.setVisible(true);
            cl.setFocusTraversabled(true);   //now it can be focused.
        }
        else
            cl.setFocusTraversabled(false);

        return cl;
    }

    /**
     * Overloaded for subclass whose is not PCustomLabel based entries
     */
    protected PCustomLabel getCustomLabel(Object obj)
    {
        return null;
    }

    /**
     * Turns on or off of the selecting of the first entry on
     * the list to be always selected
     */
    public void showSelectedAlways(boolean bShowSelection)
    {
        m_showSelectionAlways = bShowSelection;
    }

    /**
     * Sets the focus and the index of the selected entry
     * in the list.
     */
    public boolean setSelected(int index)
    {
        // Indexes at or past the page size are ignored, and true is always returned. A negative
        // index reaches the array unchecked.
        if (index < m_displayRow)
        {
            if (m_displayLabels[index] != null)
            {
                this.m_currentDisplayIndex = index;
                m_displayLabels[index].requestFocus();
            }
        }

        return (true);
    }

    /**
     * Display the up and down arrows on the control
     */
    public void displayArrows()
    {
        // The down arrow appears only while entries remain below the page. The up arrow appears
        // only while the page does not start at entry 0.
        if (m_rows != null && m_rows.size() > m_topIndex + m_displayRow && getNumVisibleEntries() > 0)
            m_downArrow.setVisible(true);
        else
            m_downArrow.setVisible(false);

        if (m_topIndex > 0 && getNumVisibleEntries() > 0)
            m_upArrow.setVisible(true);
        else
            m_upArrow.setVisible(false);
    }

    /**
     * Returns the text of the selected entry in the list.
     */
    public String getText()
    {
        if (m_rows != null)
        {
            // Entries are cast to String, so the list data must hold strings for the text methods.
            if (m_currentIndex != -1 && m_currentIndex < m_rows.size())
                return (String)m_rows.get(m_currentIndex);
            else
                return "";
        }
        else
            return "";
    }

    /**
     * An overloaded version of setText, for the user to
     * define the way to select an entry based on the object
     * passed to the list
     */
    public void setText(Object obj)
    {
        // does nothing here, subclasses may override
    }

    /**
     * Sets the position of the selected entry (text) in the list.
     * Maintains the number of rows.
     * Sets up the displayLabels array to match the text.
     */
    public void setText(String text)
    {
        int textIndex = -1;

        if (m_rows != null)
        {
            int listSize = Math.min(m_rows.size(), m_displayRow);

            // first find the index based on the string passed in
            for (int i = 0; i < m_rows.size(); i++)
            {
                if (m_rows.get(i).equals(text))
                {
                    textIndex = i;
                    break;
                }
            }

            if (textIndex != -1)
            {
                // A found entry becomes the top row when a full page fits after it. Otherwise the
                // last page is shown so every row is filled.
                if (textIndex == 0 || m_rows.size()-textIndex >= m_displayRow)
                {
                    m_topIndex = textIndex;
                    m_currentIndex = m_topIndex;
                }
                else
                {
                    // handle larger index in the list so we can fill up all display labels
                    m_currentIndex = textIndex;
                    if ((m_rows.size() - m_displayRow) < 0)
                        m_topIndex = 0;
                    else
                        m_topIndex = m_rows.size() - m_displayRow;
                }

                for (int y = 0; y < listSize; y++)
                {
                    if (y + m_topIndex < m_rows.size())
                    {
                        String s = (String)m_rows.get(y + m_topIndex);

                        if (m_displayLabels[y] != null)
                            setDisplayLabel(y, s, false);
                    }
                    else
                    {
                        if (m_displayLabels[y] != null)
                            setDisplayLabel(y, "", false);
                    }
                }
            }

            // mark as selected
            for (int i = 0; i < m_displayLabels.length; i++)
            {
                if (m_displayLabels[i] == null)
                    continue;

                // get the current label text we are comparing to
                String labelText = m_displayLabels[i].getText();
                if (text.equals(labelText))
                {
                    setSelected(i);
                    break;
                }
            }

            m_dataPanel.repaint();
            displayArrows();
        }
    }

    public int getTextIndex()
    {
        return m_currentIndex;
    }

    public void removeAll()
    {
        // After this, label access returns null, and any method that indexes the labels fails
        // until they are created again.
        for (int i = 0; i < m_displayRow; i++)
            m_displayLabels[i] = null;

        m_displayLabels = null;
        m_cellNumber = null;
        m_hashItemListener.clear();
        super.removeAll();
    }

    public void setShowArrows(boolean bShowArrows)
    {
        m_showArrows = bShowArrows;
    }

    public boolean isEnabled()
    {
        return true;
    }

    public boolean isFocusTraversable()
    {
        return true;
    }

    public void requestFocus()
    {
        if (getCurrentDisplayLabel() != null)
            getCurrentDisplayLabel().requestFocus();
    }

    // when an item gains or loses focus
    // the added ItemListener will be notified.
    public void addItemListener(ItemListener l)
    {
        // Listeners are stored in a table keyed by themselves, so adding one twice registers it
        // only once.
        if (l != null)
            m_hashItemListener.put(l, l);
    }

    // remove given ItemListener
    public void removeItemListener(ItemListener l)
    {
        if (l != null)
            m_hashItemListener.remove(l);
    }

    // it is not common to use this function, we just return the selected string in a
    // single string of an array.
    public Object[] getSelectedObjects()
    {
        Object [] obj = {getText()};

        return obj;
    }

    /**
     * loop around all itemlistener and notify them the event
     */
    protected void updateItemListeners(int nEventID, Component selectedComp)
    {
        if (selectedComp == null)
            return;

        // The item argument is the component that changed focus, and the state field holds the
        // event id.
        ItemEvent evt = new ItemEvent(this, nEventID, selectedComp, nEventID);

        // loop around all the listeners and
        // send an event notification
        Enumeration itemListeners = m_hashItemListener.elements();

        while (itemListeners.hasMoreElements())
        {
            ItemListener l = (ItemListener)(itemListeners.nextElement());
            if (l != null)
                l.itemStateChanged(evt);
        }
    }

    public void focusGained(FocusEvent fe)
    {
        boolean found = false;

        if (fe != null)
        {
            Component comp = fe.getComponent();
            int saveIndex = m_currentDisplayIndex;

            // first lets see if it is one of the labels
            for (int i = 0; i < m_displayLabels.length; i++)
            {
                // Focus on a label sets the current data index to the first entry with the same
                // text, and the display index to the first label with the same text.
                if ((fe.getSource() == m_displayLabels[i]))
                {
                    found = true;
                    break;
                }
            }

            if (found)
            {
                // find the text in the org list
                if (m_rows != null)
                {
                    for (int i = 0; i < m_rows.size(); i++)
                    {
                        if (((PCustomLabel)(fe.getSource())).getText().equals(m_rows.get(i)))
                        {
                            m_currentIndex = i;
                            break;
                        }
                    }
                }

                String text = ((PCustomLabel)(fe.getSource())).getText();

                for (int i = 0; i < m_displayLabels.length; i++)
                {
                    if (text.equals(m_displayLabels[i].getText()))
                    {
                        this.m_currentDisplayIndex = i;
                        break;
                    }
                }

                // repaint the label that lost the selection to fix redrawing problem
                if ((saveIndex >= 0) && (saveIndex < m_displayLabels.length) && (saveIndex != this.m_currentDisplayIndex))
                {
                    if (m_displayLabels[saveIndex] != null)
                        m_displayLabels[saveIndex].repaint();
                }
            }

            // Listeners are told about focus on any component, not only on labels.
            updateItemListeners(ItemEvent.SELECTED, comp);
        }

        // Navigation key repeat is allowed only while a part of this list has focus.
        NativeAccess.setAllowNavigationRepeat(true);
    }

    public void focusLost(FocusEvent fe)
    {
        boolean found = false;

        if (fe != null)
        {
            Component comp = fe.getComponent();

            for (int i = 0; i < m_displayLabels.length; i++)
            {
                if (comp == m_displayLabels[i])
                {
                    found = true;
                    break;
                }
            }

            if (found)
            {
                String currStr = null;
                currStr = ((PCustomLabel)comp).getText();

                for (int i = 0; i < m_displayLabels.length; i++)
                {
                    String text = m_displayLabels[i].getText();
                    if (currStr.equals(text))
                    {
                        m_currentDisplayIndex = i;
                        break;
                    }
                }
            }

            updateItemListeners(ItemEvent.DESELECTED, comp);
        }

        NativeAccess.setAllowNavigationRepeat(false);
    }

    protected boolean mouseScroll(MouseEvent me)
    {
        int key = -1;

        // An arrow click is turned into a released up or down key, so mouse scrolling follows the
        // same path as the remote.
        if (m_upArrow.equals(me.getSource()))
            key = KeyEvent.VK_UP;

        else if (m_downArrow.equals(me.getSource()))
            key = KeyEvent.VK_DOWN;

        if (key != -1)
            keyReleased(new KeyEvent((Component)me.getSource(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key));

        return (key != -1);
    }

    public void actionPerformed(ActionEvent ae)
    {
    }

    public void update(Message msg)
    {
    }

    public void keyPressed(KeyEvent ke)
    {
    }

    public void keyTyped(KeyEvent ke)
    {
    }

    public void keyReleased(KeyEvent ke)
    {
        // first call the key handler method to do it's dirty work.
        keyEventHandler(ke);

        // The data panel is repainted only when the handler consumed the key, which covers paging,
        // wrapping and shortcuts. A plain move within the page is not repainted here.
        if (ke.isConsumed() && m_dataPanel != null)
            m_dataPanel.repaint();
    }

    //  keyEventHandler
    //
    //  Process events that the keyboard delivers for this component.
    //
    public void keyEventHandler(KeyEvent ke)
    {
        // Only key releases act, so holding a key does not scroll repeatedly through this handler.
        if (ke.getID() == KeyEvent.KEY_RELEASED)
        {
            Component comp = (Component)ke.getSource();

            switch(ke.getKeyCode())
            {
                case KeyEvent.VK_UP:
                {
                     scrollUp(ke);
                     break;
                }
                case KeyEvent.VK_DOWN:
                {
                     scrollDown(ke);
                     break;
                }
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_LEFT:
                {
                     // ignore it
                     break;
                }
                default:
                {
                    char keyCode = ke.getKeyChar();

                    // treat the key as a shortcut and consume it
                    handleKeyboardShortCut(keyCode);

                    // Every key other than the arrows is consumed, even when no shortcut matched.
                    ke.consume();
                }
            }
        }
    }

    /**
     * Checks to see if the label should be drawn as selected.
     */
    protected boolean isSelected(PCustomLabel label)
    {
        // Labels are drawn as selected without focus only while the sticky selection flag is on.
        if (m_alwaysShowSelection)
        {
            if (getCurrentDisplayLabel() != null)
                return (getCurrentDisplayLabel().equals(label));
            else
                return false;
        }
        else
            return false;
    }

    public PCustomLabel[] getCurrentDisplayLabels()
    {
        if (m_displayLabels != null)
            return m_displayLabels;
        else
            return null;
    }

    public PCustomLabel  getCurrentDisplayLabel()
    {
        // The current display label is null until a row is selected, or when the index is past the
        // page size.
        if (m_displayLabels != null && m_currentDisplayIndex != -1 && m_currentDisplayIndex < m_displayRow)
            return m_displayLabels[m_currentDisplayIndex];
        else
            return null;
    }

    public int getCurrentDisplayIndex()
    {
        return m_currentDisplayIndex;
    }

    public void setCurrentDisplayIndex(int nIndex)
    {
        if (nIndex < m_displayRow && nIndex >= 0)
        {
            m_currentDisplayIndex = nIndex;
        }
    }

    public int getCurrentTopIndex() { return m_topIndex; }
    public void setCurrentTopIndex(int nIndex)
    {
        if (nIndex >= 0 && m_rows != null)
        {
            // fail safe, do not go beyond the end of the list
            if (nIndex <= m_rows.size())
                m_topIndex = nIndex;
        }
    }

    /**
     * Returns the number of entries visible (not blank) to the view.
     */
    public int getNumVisibleEntries()
    {
        int fCounter = 0;

        if (m_displayLabels != null)
        {
            for (int i = 0; i < m_displayRow; i++)
            {
                if (m_displayLabels[i] != null)
                {
                    // Only labels with text are counted, so blank rows at the end of a short page
                    // are left out.
                    if (!m_displayLabels[i].getText().equals(""))
                        fCounter++;
                }
            }
        }

        return fCounter;
    }

    //////////////////////// scrolling methods /////////////////////////

    /**
     * Separated out the logic to handle the scrolling
     */
    protected void scrollUp(KeyEvent ke)
    {
        if (m_rows != null)
        {
            // Moving within the page decrements both indexes together, so they must already refer
            // to the same entry.
            if (m_currentDisplayIndex > 0)
            {
                m_currentIndex--;
                m_currentDisplayIndex--;
                setSelected(m_currentDisplayIndex);
            }
            // on the first visible item of a page, show the previous page
            else if (m_currentIndex != 0 && m_currentIndex == m_topIndex)
            {
                ke.consume();
                updateIndex(PAGE_UP_WITH_ARROW);
            }
            else if (m_currentDisplayIndex == 0)
            {
                ke.consume();
                updateIndex(WRAP_TO_BOTTOM);
            }
        }
    }

    /**
     * Separated out the logic to handle the scrolling
     */
    protected void scrollDown(KeyEvent ke)
    {
        if (m_rows != null)
        {
            // A down key with a current index past the end does nothing.
            if (m_rows.size()-1 >= m_currentIndex)
            {
                // at the end of the list
                if (m_currentIndex == m_rows.size()-1)
                {
                    ke.consume();
                    updateIndex(WRAP_TO_TOP);
                }
                else if (m_currentIndex < (m_topIndex + m_displayRow - 1))
                {
                    m_currentIndex++;
                    m_currentDisplayIndex++;

                    setSelected(m_currentDisplayIndex);
                }
                // this else is not redundant since scrolling down adds one to curr index.
                else if (m_currentIndex != m_rows.size()-1 && m_currentIndex == (m_topIndex + m_displayRow - 1))
                {
                    ke.consume();
                    updateIndex(PAGE_DOWN_WITH_ARROW);
                }
            }
        }
    }

    /**
     * Updates the index of the entries being displayed on the
     * control.  Up/Down arrows call this method to
     * correctly paint the entries.
     */
    public void updateIndex(int mode)
    {
        int i;

        // first check to see if there is anything to do if not return
        if (m_rows == null || m_currentDisplayIndex == -1)
            return;

        String currentText = "";

        if (getCurrentDisplayLabel() != null)
            currentText = getCurrentDisplayLabel().getText();

        switch(mode)
        {
            case PAGE_UP_WITH_ARROW:
            {
               // Paging up moves the top back by one row less than a page, so the old top row
               // stays visible. An index equal to the page size puts the top at 1.
               if (m_currentIndex > m_displayRow)
                  m_topIndex -= m_displayRow-1;
               else if (m_currentIndex < m_displayRow)
                  m_topIndex = 0;
               else    // just do the extreme case
                  m_topIndex = 1;
               break;
            }
            case PAGE_DOWN_WITH_ARROW:
            {
               // handle the index getting too big
               if (m_currentIndex + m_displayRow <= m_rows.size() - 1)
               {
                  // it should still fit
                  m_topIndex = m_currentIndex;
               }
               else
               {
                  // For example, with 10 rows, 4 per page, top 3 and current 6, the top becomes 3
                  // + (9 - 6) = 6.
                  m_topIndex += (m_rows.size() - 1) - m_currentIndex;
               }
               break;
            }
            case WRAP_TO_TOP:
            {
               m_topIndex = 0;
               break;
            }
            case WRAP_TO_BOTTOM:
            {
               if (m_rows.size() > m_displayRow)
               {
                  // set it so that the last entry displayed is the biggest index
                  m_topIndex = m_rows.size() - m_displayRow;
                  break;
              }

               // it fits on the page, so just set it to 0
               m_topIndex = 0;
               break;
            }
        }

        // make sure the m_topIndex is valid
        if (m_topIndex < 0 || m_topIndex > m_rows.size()-1)
        {
            if (m_topIndex < 0)
                m_topIndex = 0;
            else
                m_topIndex = m_rows.size() - 1;

            return;
        }

        if (m_dataPanel != null)
            m_dataPanel.removeAll();

        setupListData(m_topIndex);

        // Find our current text in the list
        for (i = 0; i < m_rows.size(); i++)
        {
            if (currentText.equals(m_rows.get(i)))
            {
                m_currentIndex = i;
                break;
            }
        }

        // select the matching label on the new page
        switch (mode)
        {
            case PAGE_UP_WITH_ARROW:
            case PAGE_DOWN_WITH_ARROW:
            {
                for (i = 0; i < m_displayLabels.length; i++)
                {
                    // get the current label text we are comparing to
                    String labelText = m_displayLabels[i].getText();
                    if (currentText.equals(labelText))
                    {
                        setSelected(i);
                        break;
                    }
                }
            }
            break;
            case WRAP_TO_BOTTOM:
            {
                // After wrapping to the bottom, the last filled row gets focus, which is row
                // size-1 on a short list.
                if (m_rows.size() > m_displayRow)
                    setSelected(m_displayRow-1);
                else
                    setSelected(m_rows.size()-1);
            }
            break;

            case WRAP_TO_TOP:
            {
                setSelected(0);
            }
            break;
        }//end of switch

        displayArrows();
    }

    //-------------------------------------------------------------------------------------------
    //
    //  Key Board Short Cuts Search Related Methods
    //
    //-------------------------------------------------------------------------------------------

    /**
     * Method attempts to handle the possibility that the key pressed was
     * a shortcut letter/digit.  Repeating the same letter moves to the next
     * entry starting with that letter.
     **/
    protected boolean handleKeyboardShortCut(char keyChar)
    {
        boolean bHandled = false;

        // Repeating the letter of the current entry searches from the next row, so each press
        // cycles through entries with that letter. A new letter searches from the top.
        if (Character.isLetter(keyChar))
        {
            String s = getText();

            if (s.length() > 0 && s.toLowerCase().charAt(0) == Character.toLowerCase(keyChar))
                bHandled = jump(keyChar, m_currentIndex+1, false);
            else
                bHandled = jump(keyChar, 0, false);
        }
        else if (Character.isDigit(keyChar))
        {
            // look from the top
            bHandled = jump(m_cellNumber.next(rallavex.util.Math.atoi(keyChar)), 0, false);
        }

        return bHandled;
    }

    // performed jumping
    // if exact == false, letters match case insensitive
    protected boolean jump(char c, int index, boolean exact)
    {
        boolean handledJump = false;

        if (Character.isLetterOrDigit(c) && m_rows != null)
        {
            int outerCtr = m_rows.size();
            String entry = null;
            String pattern;

            // A non-exact letter search matches either case by looking the first character up in a
            // two-character pattern.
            if (!exact && !Character.isDigit(c))
                pattern = "" + Character.toUpperCase(c) + Character.toLowerCase(c);
            else
                pattern = "" + c;

            // look at all the entries, but only try to match the first character
            for (int orgIndex = index; orgIndex < outerCtr && entry == null; orgIndex++)
            {
                entry = (String)m_rows.get(orgIndex);

                if (entry != null && entry.length() > 0 && pattern.indexOf(entry.charAt(0)) == -1)  //Check char
                    entry = null;
            }

            if (entry != null)
            {
                setText(entry);
                handledJump = true;
            }
        }
        else if (c == '\0')
        {
            setText((String)m_rows.get(0));
            handledJump = true;
        }
        else if (c == '\n')
        {
            setText((String)m_rows.get(m_rows.size()-1));
            handledJump = true;
        }

        return handledJump;
    }

    /**
     * Method normalizes repeat key events of Up/Down so only 1st press is processed.
     **/
    private boolean consumeNavigationEvent(KeyEvent evt)
    {
        boolean bConsume = true;

        // Only the event type is compared, so after one event every following event of the same
        // type counts as a repeat.
        if (m_lastKeyNav == evt.getID())
            bConsume = false;
        else
            bConsume = true;

        m_lastKeyNav = evt.getID();

        return bConsume;
    }

    /**
     * Splits a delimited entry into its column values
     **/
    public String[] parseDelimitedString(String sData)
    {
        NotificationToParse parser = null;
        String [] parsedNoifications = null;

        if (sData != null && sData.length() > 0)
        {
            // A delimited entry is split by NotificationToParse from its default byte encoding.
            // Null or empty data returns null.
            parser = new NotificationToParse(sData.getBytes());
            parsedNoifications = parser.getArray();
        }

        return parsedNoifications;
    }

    //  setupListData
    //
    //  A sequence of calls that show the list begining from a certain row down.
    //
    protected void setupListData(int topIndex)
    {
        String s = null;

        // Only as many rows as both the data and the page allow are filled, so on a short list the
        // extra labels keep their old text.
        int listSize = Math.min(m_rows.size(), m_displayRow);

        // make sure the topIndex is valid
        if (topIndex < 0 || topIndex > m_rows.size())
            topIndex = 0;

        for (int y = 0; y < listSize; y++)
        {
            // Rows past the end of the data show blank labels, which are marked not focusable.
            if (y + topIndex < m_rows.size())
            {
                s = (String)m_rows.get(y + topIndex);       // corresponding entry in the list

                if (m_displayLabels[y] != null)
                    setDisplayLabel(y, s, true);
                else
                    createCustomLabel(y, s, true);
            }
            else
            {
                if (m_displayLabels[y] != null)
                    setDisplayLabel(y, "", true);
                else
                    createCustomLabel(y, "", true);
            }
        }
    }// end of setupListData()

    public static class PCustomLabel extends PLabel
    {
        private static final int STR_X_VALUE = 30;

        protected Image m_image;
        protected Image m_imageFocus;

        protected int m_entryType;
        protected PListCtrl m_parent;
        protected Object m_storedObj;

        protected boolean m_bDrawTextWithImage;

        protected boolean m_hadFocus;            // used to detect if this component had
                                                 // focused before the click.
        protected Color m_labelColor;

        private final PListCtrl listCtrl;

        public PCustomLabel(PListCtrl ctrl, PListCtrl target, String text, int align)
        {
            super(text, align);
            listCtrl = ctrl;

            m_entryType = -1;
            m_parent = null;
            m_storedObj = null;
            m_bDrawTextWithImage = false;
            m_hadFocus = false;
            m_labelColor = GUIColor.asConstant("TitleText");

            m_parent = target;
        }

        /*
         * remember the focus status before the click
         */
        public void mouseReleased(MouseEvent MOUSE)
        {
            // The focus state is recorded before the superclass handles the release, which may
            // move focus to this label.
            m_hadFocus = hasFocus();

            super.mouseReleased(MOUSE);

            if (MOUSE != null && MOUSE.isConsumed())
            {
                if (m_parent != null)
                    m_parent.repaint(1L);
            }
        }

        /*
         * ignore the click if the label had no focus before it
         */
        public void mouseClicked(MouseEvent me)
        {
            // A click on a label that was not focused before the press is consumed, so the first
            // click only focuses the entry and a second click acts on it.
            if (!m_hadFocus)
                me.consume();

            super.mouseClicked(me);
        }

        public void setParent(PListCtrl panel)
        {
            m_parent = panel;
        }

        // Description: removes all components from display label,
        // the parent will be set to null here before
        // super.removeAll() is called
        public void removeAll()
        {
            // The parent link is cleared first, so currentlySelected falls back to plain focus for
            // a label that is being torn down.
            m_parent = null;
 
            super.removeAll();
        }

        public void setObject(Object obj)
        {
            m_storedObj = obj;
        }

        public Object getObject()
        {
            return m_storedObj;
        }

        public void setType(int type)
        {
            m_entryType = type;
        }

        public int getType()
        {
            return m_entryType;
        }

        /** Helper method, indicates whether the Label is currently 'selected' */
        protected boolean currentlySelected()
        {
            boolean bSelected = false;

            // A label counts as selected when it has focus, or when the list shows a sticky
            // selection and this is its current row.
            if (hasFocus())
                bSelected = true;
            else if (m_parent != null)
            {
                if (m_parent.isSelected(this))
                {
                    bSelected = true;
                }
            }
            return bSelected;
        }

        public Color getForeground()
        {
            // A focused label always reports the "NoVideoBleed" color as its foreground, whatever
            // foreground was set.
            if (hasFocus())
        		return GUIColor.asConstant("NoVideoBleed");
            else
                return m_foreground;
        }

        public void paintBackground(Graphics g)
        {
            int xOffset = 0;

            Dimension size = getSize();
            Color bg = null;

            // Screens 0 and 4 draw no background color. They also record the label height on the
            // owning list, which only changes once a label has been painted.
            switch (listCtrl.m_screen)
            {
                case 0:
                case 4:
                    // remember the label height, no background color
                    listCtrl.m_displayLabelHeight = size.height;
                    bg = null;
                    break;

                default:
                    bg = getBackground();
            }

            // In screen formats 4 and 6 the background is shifted right by 30 or 50 pixels to
            // leave room for the image when text is drawn with one.
            switch (ScreenSetting.getCurrentScreenFormat())
            {
                case 4:
                    if (m_bDrawTextWithImage)   // leave room for the image
                    {
                        xOffset = 30;
                        size.width -= xOffset;
                    }
                    break;

                case 6:
                    if (m_bDrawTextWithImage)   // leave room for the image
                    {
                        xOffset = 50;
                        size.width -= xOffset;
                    }
                    break;
            }

            if (hasFocus())
            {
                // reverse the highlight
                switch (listCtrl.m_screen)
                {
                    case 0:
                    case 4:
                        focusBackground(g, xOffset, 0, size.width, size.height,
                                GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
                                GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
                                -1, -1);
                        break;

                    default:
                        outlineBackground(g, xOffset, 0, size.width, size.height,
                                GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
                                GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND());
                        break;
                }
            }
            else if (currentlySelected())
            {
                // draw the expected look of a selected entry
                switch (listCtrl.m_screen)
                {
                    case 0:
                    case 4:
                        currentlySelectedBackground(g, xOffset, 0, size.width, size.height,
                                null,
                                GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
                                -1, -1);
                        break;

                    default:
                        outlineBackground(g, xOffset, 0, size.width, size.height,
                                GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
                                bg);
                        break;
                }
            }
            else
            {
                outlineBackground(g, xOffset, 0, size.width, size.height, bg, bg);
            }
        }

        /**
         * Utility method to provide mechanism to change focus background for non-standard looking items.
         */
        public final void focusBackground(Graphics g, int xOffset, int yOffset, int width, int height, Color nfBase, Color fBase, int arcWidth, int arcHeight)
        {
            if (nfBase != null && fBase != null)
            {
                Color saveColor = g.getColor();

                // default arc width
                if (arcWidth == -1)
                     arcWidth = height / 9;

                // default arc height
                if (arcHeight == -1)
                    arcHeight = height / 3;

                // paint focused
                g.setColor(nfBase);
                // The highlight starts STR_X_VALUE pixels in and is sized from findPreferredWidth
                // rather than the passed width, so every row's highlight has the same length.
                g.fillRoundRect(xOffset + STR_X_VALUE, yOffset, findPreferredWidth()-STR_X_VALUE, height, arcWidth, arcHeight);

                // only if necessary change and set back color
                if (nfBase != fBase)
                {
                    g.setColor(fBase);
                    g.fillRoundRect(xOffset + STR_X_VALUE, yOffset+2, findPreferredWidth()-STR_X_VALUE, height-4, arcWidth, arcHeight);
                }

                // restore color
                g.setColor(saveColor);
            }
        }

        /**
         * Utility method to provide mechanism to change background for non-focus but current index entrys.
         * Expects a graphics object, xOffset from parent and target height and width parameters.
         **/
        private void currentlySelectedBackground(Graphics g, int xOffset, int yOffset, int width, int height, Color nfBase, Color fBase, int arcWidth, int arcHeight)
        {
            // Nothing is drawn when both colors are the same object. The list passes null and a
            // real color here, so the outline is always drawn.
            if (fBase != nfBase)
            {
                drawFocusOutline(g, xOffset+STR_X_VALUE, yOffset, findPreferredWidth()-STR_X_VALUE, height, 3);
            }
        }

        // Draws a rounded outline in the selected color around an inner background.
        public final void drawFocusOutline(Graphics g, int x, int y, int width, int height, int arc)
        {
            Color savedColor = g.getColor();
            Color inner_bg = GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();

            g.setColor(COLOR_SELECTED);
            g.fillRoundRect(x, y, width, height, arc, arc);

            // The attribute mode is switched between the outline fill and the inner fill, and is
            // not reset afterwards.
            setAttributeMode(g, 1, 0xFF);

            g.setColor(inner_bg);
            // The inner fill is 2 pixels smaller on every side, leaving a 2 pixel outline in the
            // selected color.
            g.fillRoundRect(x+2, y+2, width-4, height-4, arc, arc);

            g.setColor(savedColor);
        }

        public void paint(Graphics g)
        {
            if (isVisible())
            {
                Dimension size = getSize();
                Color fgColor = null;

                int lines = -1;
                boolean bUseDropShadow = false;
                int drawMode = -1;

                // Single-column text starts 6 pixels in from the left edge.
                Rectangle r = new Rectangle(6, 0, size.width, size.height);

                if (listCtrl.m_customLabelTextColor != null)
                {
                    if (listCtrl.m_customLabelSelectedTextColor != null)
                    {
                        if (currentlySelected())
                            fgColor = listCtrl.m_customLabelSelectedTextColor;
                        else
                            fgColor = listCtrl.m_customLabelTextColor;
                    }
                    else
                        fgColor = listCtrl.m_customLabelTextColor;
                }
                else
                    fgColor = getForeground();

                // return for bizarre case
                if (size.width == 0)
                    return;

                // drop shadow only for the default title text color
                if (fgColor != null && m_useDropShadow)
                    bUseDropShadow = fgColor.equals(GUIColor.asConstant("TitleText"));

                // draw the background
                paintBackground(g);

                // Override the max display lines if preferred lines are set for the Label
                if (m_preferredLines > 1)
                    lines = m_preferredLines;

                if (listCtrl.m_displayColumns > 1)
                {
                    String[] asCols = listCtrl.parseDelimitedString(m_text);

                    if (asCols != null && asCols.length > 0)
                    {
                        // Column widths are used only when they match the number of parsed
                        // columns; otherwise the fallback below draws nothing unless the declared
                        // column count equals the parsed count.
                        if (listCtrl.m_displayColumnWidths == null || listCtrl.m_displayColumnWidths.length != asCols.length)
                        {
                            // try to use equal areas for all columns
                            if (listCtrl.m_displayColumns == asCols.length)
                            {
                                // Each cell gets an equal share of the width. For example, 3
                                // columns on 600 pixels start at 5, 200 and 400, because the first
                                // column uses a fixed left margin.
                                int nCellWdth = size.width / listCtrl.m_displayColumns;

                                for (int idx = 0; idx < listCtrl.m_displayColumns; idx++)
                                {
                                    // format text to cell width
                                    int nCellOriginX = 0;
                                    // The fit width is the full label width and not the cell
                                    // width, so a long value can run into the next column.
                                    int nTextMaxWdth = size.width - (m_justification + 10);

                                    // format text to fit
                                    String sFormattedMonoText = makeTextFitSingleLine(asCols[idx], nTextMaxWdth);

                                    if (idx == 0)
                                    {
                                        nCellOriginX = 5;

                                        drawText(g, new Rectangle(nCellOriginX, 0, size.width, size.height),
                                                 sFormattedMonoText, m_justification, m_position, fgColor, bUseDropShadow, drawMode);
                                    }
                                    else
                                    {
                                        nCellOriginX = idx * nCellWdth;

                                        drawText(g, new Rectangle(nCellOriginX, 0, size.width, size.height),
                                                 sFormattedMonoText, m_justification, m_position, fgColor, bUseDropShadow, drawMode);
                                    }
                                }
                            }
                        }
                        else // only format if widths are defined
                        {
                            int[] aiPercentColumnX = new int[listCtrl.m_displayColumns];

                            // determine screen pixel X coord based on the column widths (per mille)
                            for (int idx = 0; idx < listCtrl.m_displayColumns; idx++)
                            {
                                // the first column always starts at edge of cell less margin
                                if (idx == 0)
                                {
                                    aiPercentColumnX[idx] = DEFAULT_MULTI_COL_LEFT_MARGIN;
                                }
                                else
                                {
                                    // Each column's start is the previous entry of
                                    // m_displayColumnWidths in per mille of the label width, so
                                    // entry idx-1 places column idx. For example, 400 on a 500
                                    // pixel label puts the second column at x = 200. The last
                                    // width entry is never read.
                                    aiPercentColumnX[idx] = listCtrl.m_displayColumnWidths[idx-1] * size.width / 1000;
                                }
                            }

                            for (int idx = 0; idx < aiPercentColumnX.length; idx++)
                            {
                                String sMonoText = "---";
                                String sFormattedMonoText = "---";

                                // format only the first column
                                if (idx == 0)
                                {
                                    // format text to column width
                                    sMonoText = formatLabelText(asCols[idx], aiPercentColumnX[idx], aiPercentColumnX[idx+1]);
                                }
                                else
                                {
                                    // don't format the rest
                                    sMonoText = asCols[idx];
                                }

                                int nCellOriginX = aiPercentColumnX[idx];
                                int nTextMaxWdth = size.width - (m_justification + 10);

                                // format text to fit
                                sFormattedMonoText = makeTextFitSingleLine(sMonoText, nTextMaxWdth);

                                drawText(g, new Rectangle(nCellOriginX, 0, size.width, size.height),
                                         sFormattedMonoText, m_justification, m_position, fgColor, bUseDropShadow, drawMode);
                            }
                        }
                    }
                }
                else
                {
                    switch (listCtrl.m_screen)
                    {
                        case 0:
                        case 4:
                            // fixed text colors for these screens
                            if (hasFocus())
                                fgColor = GUIColor.asConstant("NoVideoBleed");
                            else
                                fgColor = GUIColor.asConstant("TitleText");
                    }

                    int nTextMaxWdth = size.width - (m_justification + 10);

                    // format text to fit
                    String sFormattedMonoText = makeTextFitSingleLine(m_text, nTextMaxWdth);
                    // The vertical position is reset to the default before every single-column
                    // draw, so any earlier setting is overwritten.
                    m_position = 0;

                    // if the label was set to draw text with icons then
                    // we need to adjust the x,y, location of the text.
                    if (m_bDrawTextWithImage)
                    {
                        drawTextWithImage(g, r, sFormattedMonoText, m_justification, m_position, fgColor, bUseDropShadow, lines);
                    }
                    else
                    {
                        drawText(g, r, sFormattedMonoText, m_justification, m_position, fgColor, bUseDropShadow, lines);
                    }
                }
            }
        }

        /**
         * Shortens the text to fit between the given x positions, adding an ellipsis.
         **/
        private String formatLabelText(String s, int nBegin, int nEnd)
        {
            String sMonoTextMarker = "---";

            if (s != null && s.length() > 0)
            {
                if (nBegin > -1 && nEnd > -1 && nEnd > nBegin)
                {
                    // given current width make room for ellipsis if necessary
                    int nMaxLenPlusEllipsis = nEnd - nBegin - 5;

                    int nStringWidth = getTextDim(s).width;

                    // calculate monospacing based on width / char count
                    int nCharWidth = nStringWidth / s.length();

                    // check to see if string fits in space
                    if (nStringWidth <= nMaxLenPlusEllipsis)
                    {
                        sMonoTextMarker = s;
                    }
                    else
                    {
                        // Three characters are reserved for the "..." suffix. For example, 190
                        // pixels at 10 per character gives 19 - 3 = 16 characters kept.
                        int nMaxLen = (nMaxLenPlusEllipsis / nCharWidth) - 3;

                        // no fit, cut the text and add ellipsis
                        sMonoTextMarker = s.substring(0, nMaxLen) + "...";
                    }
                }
            }

            return sMonoTextMarker;
        }

        public void setDrawTextWithImage(boolean bDrawTextWithImage)
        {
            m_bDrawTextWithImage = bDrawTextWithImage;
        }

        /**
         * Sets the image used in the label.
         * The name of the image not in focus is set here.
         * It is assumed that the name of the image in focus
         * is named the same appended with "_focus".
         */
        public void setImage(String sImageToUse)
        {
            String sImageFocus = null;

            if (sImageToUse != null)
            {
                // The focus image name puts "_focus" before the first dot. For example, "Icon.png"
                // becomes "Icon_focus.png". A name without a dot gets no focus image.
                int index = sImageToUse.indexOf(".");
                if (index != -1)
                    sImageFocus = sImageToUse.substring(0, index) + FOCUS_EXT + sImageToUse.substring(index);

            }

            // get the non-focus and focused version of the images.
            setImage(sImageToUse, sImageFocus);
        }

        /**
         * Init the images for the label given the names of the ones not in focus and
         * the ones in focus.
         */
        public void setImage(String sImageToUse, String sImageFocusToUse)
        {
            // get the non-focus and focused version of the images.
            setImage(ImageManager.getImage(sImageToUse, this), ImageManager.getImage(sImageFocusToUse, this));
        }

        /**
         * Sets only the non-focused version of the image.
         */
        public void setImage(Image imageUsed)
        {
            setImage(imageUsed, null);
        }

        /**
         * Sets both non-focused and focused version of the image.
         */
        public void setImage(Image imageUsed, Image imageFocus)
        {
            m_image = imageUsed;
            m_imageFocus = imageFocus;

            // double check to make sure the image is good.
            if (m_image != null)
            {
                // if the image is not a good one set it to null
                if (m_image.getWidth(this) == -1)
                    m_image = null;
            }

            if (m_imageFocus != null)
            {
                // if the image is not a good one set it to null
                if (m_imageFocus.getWidth(this) == -1)
                    m_imageFocus = null;
            }
        }

        public void drawImage(Graphics g)
        {
            if (getCurrentImage() != null)
            {
                drawImageLeft(g, getCurrentImage(), this, true);
            }
        }

        /** sets image in the upper left-hand corner of the component */
        public void drawImageLeft(Graphics g, Image drawImage, Component comp, boolean bCenter)
        {
            if (g != null && drawImage != null && comp != null)
            {
                if (drawImage.getWidth(comp) > 0)
                {
                    int xBegin = 0;
                    int yBegin = 0;

                    if (bCenter)
                    {
                        switch (listCtrl.m_screen)
                        {
                            case 0:
                            case 4:
                                switch (ScreenSetting.getCurrentScreenFormat())
                                {
                                    case 4:
                                        break;

                                    case 6:
                                        xBegin += 20;
                                        break;

                                    default:
                                        yBegin = 2;
                                        break;
                                }
                                break;

                            default:
                        }

                        drawImageAlpha(comp, g, drawImage, xBegin, yBegin, -1, -1);
                    }
                    // use set top-left point as top-left corner for image.
                    else
                    {
                        g.drawImage(drawImage, xBegin, yBegin, comp);
                    }
                }
            }
        }

        /**
         *  Return currently displayed image.
         */
        public Image getCurrentImage()
        {
            Image currentImage = m_image;

            // The focus image is used when the label is focused or drawn as selected, and only if
            // one loaded. Otherwise the normal image stays.
            if (hasFocus() || drawSelectedWithoutFocus())
            {
                if (m_imageFocus != null)
                    currentImage = m_imageFocus;
            }

            return currentImage;
        }

        /**
         * Overloaded version of drawText to accomodate text and Image combining
         */
        public void drawTextWithImage(Graphics g, Rectangle r, String sData, int justification, int position, Color fgColor, boolean bDropShadow, int drawMode)
        {
            Color tmp = g.getColor();
            Dimension dTxt = PLabel.getTextDim(g.getFont(), sData); // full text
            int height = 0;
            int yPos = r.y;
            int linesToUse = drawMode;
            String[] astrLines = null;
            int descentFont = g.getFontMetrics().getMaxDescent();

            // A drawMode of -1 asks for the line count to be derived from the text width against
            // the rectangle width.
            if (drawMode == -1)
                linesToUse = getLineCount(dTxt.width, r.width);
            else if (sData.length() == 0)
                linesToUse = 1;

            g.setColor(fgColor);

            // --------------------------------------
            // HANDLE SINGLE LINE CASES
            // --------------------------------------

            if (linesToUse == 0)
            {
                astrLines = new String[1];
                astrLines[0] = sData;

                // set the y position for the text
                switch(position)
                {
                    case 1:
                    {
                        yPos = r.y + (r.height - dTxt.height);
                        break;
                    }
                    case 2:
                        yPos = 0;   // text is clipped off
                        break;
                    default:
                        yPos = r.y + (r.height >> 1) - (dTxt.height >> 1);
                }
            }
            else
            {
                // One more line than needed is asked of the parser, and all lines it returns are
                // drawn.
                astrLines = parseTextToLineArray(g.getFontMetrics(), sData, r.width, linesToUse+1);

                if (astrLines != null && astrLines.length > 0)
                {
                    int linesForFormula = Math.min(linesToUse, astrLines.length);

                    height = (dTxt.height * linesForFormula);

                    // set the y position for the text
                    switch(position)
                    {
                        case 1:
                        {
                            yPos = r.y + (r.height - height);
                            break;
                        }
                        case 2:
                            yPos = 0;   // text is clipped off
                            break;
                        default:
                            yPos = r.y + (r.height >> 1) - (height >> 1) + dTxt.height;
                    }
                }
            }
            // draw the text lines
            if (astrLines != null && astrLines.length > 0)
            {
                // The first baseline is never above one text height from the top, so the first
                // line is not clipped.
                int curY = Math.max(Math.max(yPos, r.y + dTxt.height), dTxt.height);

                // loop to perform draw the text for each line
                for (int i=0; i < astrLines.length; i++)
                {
                    if (astrLines[i] != null && astrLines[i].length() > 0)
                    {
                        int startxOffset;
                        // The text starts after the image area. This is 60 pixels in format 4, 90
                        // pixels in format 6, and 30 pixels otherwise.
                        switch (ScreenSetting.getCurrentScreenFormat())
                        {
                            case 4:
                                startxOffset = STR_X_VALUE + STR_X_VALUE;
                                break;

                            case 6:
                                startxOffset = 90;
                                break;
                            default:
                                startxOffset = STR_X_VALUE;
                        }

                        if (bDropShadow)
                            drawDropShadowText(g, astrLines[i], r.x + startxOffset, curY - (descentFont), 0xFF000000, ms_dropShadowX, ms_dropShadowY);
                        else
                        {
                            // A plain draw uses the label color, overriding the foreground color
                            // set above. Only drop shadow text keeps the passed color.
                            if (m_labelColor != null)
                                g.setColor(m_labelColor);

                            g.drawString(astrLines[i], r.x + startxOffset, curY - (descentFont));
                        }

                        curY += dTxt.height;
                    }
                }
            }

            // Restore color
            g.setColor(tmp);
            // The image is drawn after the text and the color restore, so it sits on top of the
            // text.
            drawImage(g);
        }

        // Short description:
        // set the label color different than the default one.
        //
        public void setDifferentLabelColor(Color labelColor)
        {
            m_labelColor = labelColor;
        }

        // width wide enough for the longest label text plus the image area
        public int findPreferredWidth()
        {
            // The result is at least 258 pixels wide. It widens to the longest label text plus the
            // image area and a 15 pixel margin.
            int width = 258;
            int tmpwidth = 0;

            if (listCtrl.m_displayLabels != null)
            {
                int i = 0;
                Dimension dim = null;

                // if the first entry is empty assume the whole list is empty.
                if (listCtrl.m_displayLabels[0] == null || listCtrl.m_displayLabels[0].getText().length() == 0)
                    return 0;

                for (i = 0; i < listCtrl.m_displayLabels.length; i++)
                {
                    if (listCtrl.m_displayLabels[i] != null && listCtrl.m_displayLabels[i].getText().length() > 0)
                    {
                        dim = getTextDim(getFont(), listCtrl.m_displayLabels[i].getText());

                        tmpwidth = (dim.width + STR_X_VALUE + 15);

                        if (tmpwidth > width)
                            width = tmpwidth;
                    }
                }
            }
            // ensure it fits on the screen
            switch (ScreenSetting.getCurrentScreenFormat())
            {
                case 4:
                    if (width > 400)
                        width = 400;
                    break;

                case 6:
                    width += 20;
                    break;

                default:
            }

            return width;
        }
    }
}
