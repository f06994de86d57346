package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * This component is a scrolling layout which allows users to select a text
 * line and set the pre and post dialing strings for this text.
 */
public class PScrollingPrePost
        extends PPanel
        implements KeyListener, ActionListener, FocusListener
{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Number of columns used in layout
     */
    private static final int COLUMN_COUNT = 3;
    /**
     * Name of the configuration file being used to store user data.
     */
    private String m_choiceFile = null;

    /**
     * Vector of text items - 1 per selection row
     */
    private PVector m_rowsText = new PVector();
    /**
     * Map of pre-dialing strings (one per selection row), keyed by text items
     */
    private PHashtable m_rowsPre = new PHashtable();
    /**
     * Map of post-dialing strings (one per selection row), keyed by text items
     */
    private PHashtable m_rowsPost = new PHashtable();
    /**
     * Index of top row currently being displayed. For e.g. if choices size is
     * 20 and currently scroll shows items 10-15, this index has the value 10
     */
    private int m_topIndex = -1;
    /**
     * This is the number of rows to display to user
     */
    private int m_displayRow;
    /**
     * This is the number of columns to display to user.
     * First column is display-only text, second and third are
     * text fields for user input
     */
    protected final int m_displayColumn = COLUMN_COUNT;

    /**
     * Array of display components. One row for each 1 of the display rows (as
     * specified by user) and 3 columns
     */
    private PComponent[][] m_displayComponents = null;

    private Image m_imageUpArrow = null;

    private Image m_imageDownArrow = null;

    private Component m_currentFocus = null;

    private FocusListener m_focusListener = null;

    private Font  m_font;

    /** 
     * Constructor for scrolling list
     * @param numRows This is the number of rows to display to user, minimum of
     *            1
     */
    public PScrollingPrePost(int numRows)
    {
    	m_imageUpArrow = ImageManager.getImage(IMAGE_UP_ARROW, this);
    	m_imageDownArrow = ImageManager.getImage(IMAGE_DOWN_ARROW, this);    
    	Color labelColor = GUIColor.asConstant(COLOR_LABEL_TEXT);

        // Forces at least one row, so the bottom-row index and the grid layout stay valid.
        m_displayRow = Math.max(1, numRows);

        // Collect component objects in internal model
        m_displayComponents = new PComponent[m_displayRow][m_displayColumn];        
        // Place text fields in grid. Note that there is no header row in this
        // version of the scrolling list
        
        m_font = GUIFont.getFontMedium();
        setFont(m_font);
        
        setLayout(PScrollingPrePost.getPrePostLayout(m_displayRow));
        for (int r = 0; r < m_displayRow; r++)
        {
            // Column 0 holds the read-only speed label, and columns 1 and 2 hold pre and post
            // fields capped at 24 characters.
            m_displayComponents[r][0] = new PLabel("", 1, 0);
            m_displayComponents[r][1] = new PTextField();
            m_displayComponents[r][2] = new PTextField();

            m_displayComponents[r][0].setForeground(labelColor);
            ((PTextField) m_displayComponents[r][1]).setMaxChar(24);
            ((PTextField) m_displayComponents[r][2]).setMaxChar(24);
            

            hookUpListener(m_displayComponents[r][1], r);
            hookUpListener(m_displayComponents[r][2], r);

            for (int c = 0; c < m_displayColumn; c++)
            {
               
                add(m_displayComponents[r][c]);
                m_displayComponents[r][c].setFont(m_font);

                m_displayComponents[r][c].setDoNotRepaintParent(false);
            }
        }
    }

    /**
     * Specify file where results will be written and list selection strings with
     * associated pre and post dialing strings
     * 
     * @param fileName Name of config file for modem type being used
     * @param lineList Vector containing list of speed text items associated
     *            with modem
     * @param prePostList Vector of comma separated speed, pre, post strings
     */
    public void setup(String fileName, PVector lineList, PVector prePostList)
    {

        m_choiceFile = fileName;
        // Clears the old rows first; calling setup twice would otherwise append duplicate text
        // keys, and the later put would overwrite the pre/post of the earlier one.
        reset();
        // Add rows from selection choices
        for (int t = 0; t < lineList.size(); t++)
        {
            // Restore PreDial and PostDial values if available
            // use default value if they are missing
            // or only selection text is missing
            String line = (String) lineList.get(t);
            // Lines whose speed does not parse to a valid value are dropped and never get a row,
            // so they are also left out of what save writes.
            int speedVal = rallavex.util.Math.atoiSpeed(line);
            if (BigBadMama.validSpeed(speedVal))
            {
                String[] newRow = getPrePost(prePostList, line);
                // Fewer than two elements or a null speed leaves only the line text, stored with
                // empty pre and post strings.
                if (newRow == null || newRow[0] == null || newRow.length <= 1)
                {
                    addRow(line, null, null);
                }
                else
                {
                    if (newRow.length > 2)
                    {
                        addRow(newRow[0], newRow[1], newRow[2]);
                    }
                    else
                    {
                        addRow(newRow[0], newRow[1], null);
                    }
                }
            }
        }
        // Index 0 is always within range, so the visible rows are refilled even when no rows were
        // added.
        updateIndex(0);
    }

    /**
     * Save selections to user config file
     */
    public void save()
    {
        // The field being edited has not yet fired focus lost, so a synthetic event copies its
        // text into the maps before they are read.
        if (m_currentFocus != null)
        {
            FocusEvent event = new FocusEvent(m_currentFocus,
                    FocusEvent.FOCUS_LOST, false);
            focusLost(event);
        }

        PVector lineList = getCurrentData();
        IConfigManager cm = (IConfigManager) InterfaceStore.getInstance().get(
                "IConfigManager");
        cm.setMultiConfigVar(m_choiceFile, lineList);
    }

    /**
     * Clear all rows of input data. This does not do any visuals
     */
    protected void reset()
    {
        m_rowsPre.removeAllElements();
        m_rowsPost.removeAllElements();
        m_rowsText.removeAllElements();
    }

    /**
     * Get the pre/post dialing strings for a selection from a text list. Note
     * that this function assumes lineList contains at least have "<speed>,
     * <prestring>, <poststring>"
     * 
     * @param lineList Vector containing strings
     * @param speed Target speed as string
     * @return Tri element string array, element 0 is always target speed
     */
    protected String[] getPrePost(PVector lineList, String speed)
    {
        // Default, do not change speed field, and pre and post are blank
        String[] outputArray = { speed, null, null };

        String[] lineComp = BigBadMama.getTokensFromCommaLine(lineList, speed);

        if (lineComp == null)
        {
            return outputArray;
        }

        // Falls through on purpose: three tokens fill post and then pre, two tokens fill only pre,
        // any other count keeps pre and post null.
        switch (lineComp.length)
        {
        case 3:
            outputArray[2] = lineComp[2];
        case 2:
            outputArray[1] = lineComp[1];
        default:
            break;
        }

        return outputArray;
    }
    
    public static final GridLayout getPrePostLayout(int rowCount)
    {
    	GridLayout layout = new GridLayout(rowCount,COLUMN_COUNT);
    	
    	layout.setHgap(4);
    	layout.setVgap(1);
    	return layout;
    }
    /**
     * Register listener for navigation
     * @param fl Focus listener to hook outselves up with
     * @see rallavex.control.PComponent#addFocusListener(java.awt.event.FocusListener)
     */
    public void addFocusListener(FocusListener fl)
    {
        // Keeps a single listener, and a later call replaces the earlier one. Focus events from
        // the fields are passed on to it.
        m_focusListener = fl;
    }

    public void requesFocus()
    {
        super.requestFocus();
    }

    /**
     * Hook up listeners to this component of this panel. If this is in the top
     * or bottom rows, register us as key listener for navigation purposes. If
     * in any row, register us as a focus listener to get informed when focus
     * changes
     * @param cp Component to register listener on
     * @param r Row where component is displayed
     */
    private void hookUpListener(PComponent cp, int r)
    {
        // Only the first and last rows get key listeners, because only they can scroll the list.
        // With one row, only the up branch is taken.
        if (r == 0)
        {
            // Up from the top row and down from the bottom row are sent to this panel, so
            // checkScrollUpDown handles them and focus does not leave the list.
            cp.setPreferredNavigation(KeyEvent.VK_UP, this);
            cp.addKeyListener(this);
        }
        else if (r == (m_displayRow - 1))
        {
            cp.setPreferredNavigation(KeyEvent.VK_DOWN, this);
            cp.addKeyListener(this);
        }

        cp.addFocusListener(this);
    }

    /**
     * Remove all components from our visual layout
     */
    public void removeAll()
    {
        for (int r = 0; r < m_displayRow; r++)
        {
            for (int c = 0; c < m_displayColumn; c++)
            {
                m_displayComponents[r][c].removeAll();
                remove(m_displayComponents[r][c]);
            }
        } // end for each row of display

        super.removeAll();
    }
    
    /**
     * Returns the number of rows in our visual layout
     * @return int
     */
    public int getRowCount()
    {
        return m_displayRow;
    }

    /**
     * Returns the number of columns in our visual layout
     * @return Numeber of columns in our visual layout
     */
    public int getColumnCount()
    {
        return m_displayColumn;
    }

    /**
     * Add a row of strings to the list component.
     * 
     * @param text Text item (speed)
     * @param pre Input data (may be zero length or null)
     * @param post Input data (may be zero length or null)
     * @return True if row added, false if no text to display
     */
    public boolean addRow(String text, String pre, String post)
    {

        // If no data then nothing to add
        boolean ret = true;
        if (text == null || text.length() <= 0)
        {
            ret = false;
        }
        else
        {
            m_rowsText.add(text);
            if (pre != null)
                m_rowsPre.put(text, pre);
            else
                m_rowsPre.put(text, "");

            if (post != null)
                m_rowsPost.put(text, post);
            else
                m_rowsPost.put(text, "");
        }
        return (ret);
    }

    /**
     * Return the current modem/pre/post data as a set of parsed strings as
     * <modem speed>,<pre>,<post>. If pre or post string is zero length string,
     * the substitutes blank string ' '
     * 
     * @return Vector of strings as provided above
     */
    public PVector getCurrentData()
    {
        PVector outputValues = new PVector();

        for (int i = 0; i < m_rowsText.size(); i++)
        {
            String key = (String) m_rowsText.get(i);
            String pre = (String) m_rowsPre.get(key);
            String post = (String) m_rowsPost.get(key);

            StringBuffer data = new StringBuffer();
            data.append(key);

            // Never null here, since addRow stores "" for missing values. An empty value is
            // written as a single space, so "2400" with no pre or post gives "2400, , ".
            if (pre.length() > 0)
                data.append(",").append(pre);
            else
                data.append(", ");

            if (post.length() > 0)
                data.append(",").append(post);
            else
                data.append(", ");

            outputValues.add(data.toString());
        }
        return (outputValues);
    }

    /**
     * Overriding to prevent us from getting focus
     */
    public void requestFocus()
    {
    }

    private int getMaxTopIndex()
    {
        // Clamped at 0 so that a list shorter than the display still accepts index 0.
        return Math.max(0, m_rowsText.size() - m_displayRow);
    }

    /**
     * Top index indicates the top of scrolling list. For e.g. if topIndex is 10,
     * then components for row 10, row 11, row 12 ... will be shown. Indexes
     * outside the valid range are ignored.
     * 
     * @param newIndex Index of the text item to show in the top row
     */
    public void updateIndex(int newIndex)
    {
        int maxIndex = getMaxTopIndex();
        // Out-of-range requests are ignored and leave the view as it was. With 20 rows and 5
        // shown, the largest top index is 15.
        if (newIndex < 0 || newIndex > maxIndex)
        {
            return;
        }

        // #1 - How many rows to update?
        int numRowsToUpdate = Math.min(m_rowsText.size(), m_displayRow);

        // #2 - Update the base index
        this.m_topIndex = newIndex;

        // #3 Loop and update all rows at this time
        for (int index = 0; index < m_displayRow; index++)
        {
            // Slots beyond the available rows are blanked so they show no data row
            if (index >= numRowsToUpdate)
            {
                ((PLabel) m_displayComponents[index][0]).setText("");
                ((PTextField) m_displayComponents[index][1]).setText("");
                ((PTextField) m_displayComponents[index][2]).setText("");
                continue;
            }
            // Get the actual index of this text item, offset from the top index
            int rowIndex = index + m_topIndex;
            String lineList = (String) m_rowsText.get(rowIndex);
            String preList = (String) m_rowsPre.get(lineList);
            String postList = (String) m_rowsPost.get(lineList);

            // Store into visible labels and text boxes
            ((PLabel) m_displayComponents[index][0]).setText(lineList);
            ((PTextField) m_displayComponents[index][1]).setText(preList);
            ((PTextField) m_displayComponents[index][2]).setText(postList);
        }

        // Schedule the repaint
        repaint();
    }

    /**
     *  This function is used to save any updated changes to the master list
     * being maintained by this class upon rows going outside of visible area.
     * 
     * @param row Row to maniplate
     */
    private void updateRow(int row)
    {
        // #1 sanity checks
        if ((row < 0) || (row >= m_displayComponents.length))
            return;

        // #2 Save any changes to row locally
        String lineList = ((PLabel) m_displayComponents[row][0]).getText();

        // A blank label marks a slot that shows no data row, so there is nothing to copy back.
        if ((lineList == null) || (lineList.length() <= 0))
            return;

        String preList = ((PTextField) m_displayComponents[row][1]).getText();
        String postList = ((PTextField) m_displayComponents[row][2]).getText();

        // The maps are keyed by the row text, so the edit goes back to that item whatever the
        // current scroll offset is.
        m_rowsPre.put(lineList, preList);
        m_rowsPost.put(lineList, postList);
    }

    /**
     * Save to internal model
     */
    public void focusLost(FocusEvent e)
    {
        // Ignore temporary focus losses, only those that mean some
        // sort of switch occurred
        if (e.isTemporary())
            return;

        // No further step runs for an event that has no source component.
        Component cc = e.getComponent();

        if (cc == null)
            return;

        // Otherwise caller passing genuine lost focus, let our
        // observers know. This is done so that scrolling controls
        // can call any listeners associated with the parent
        if (m_focusListener != null)
            m_focusListener.focusLost(e);

        // Now find the component that lost focus, store it into local data
        int row = findOffScreenRow(cc);
        if ((row != -1))
            updateRow(row);
    }

    public void focusGained(FocusEvent e)
    {
        if (m_focusListener != null)
            m_focusListener.focusGained(e);
        // Remembered so that save can flush the field that currently holds focus.
        m_currentFocus = e.getComponent();
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
        checkScrollUpDown(e);
    }

    /**
     * Scrolls the list by one row when navigating up from the top row or
     * down from the bottom row.
     */
    public void checkScrollUpDown(KeyEvent e)
    {
        Component cc = (Component) e.getSource();

        // NAV : Catch if it's a down event in last selectable row OR up event
        // in first selectable row
        int actualTopIndex = 0;
        int actualbottomIndex = m_displayRow - 1;

        // The screen is locked so the row swap is not drawn halfway. The catch below lets the
        // unlock always run even if the scroll throws.
        PComponent.lockScreen(true, this);
        try
        {
            switch (e.getKeyCode())
            {
            case KeyEvent.VK_UP:
                // Scrolls only when the key came from an input field of the edge row and more
                // items lie beyond it. Otherwise the event is left unconsumed for normal
                // navigation.
                if (inRow(actualTopIndex, cc) && m_topIndex > 0)
                {
                    e.consume();
                    // The row scrolling out of view is saved before updateIndex overwrites its
                    // fields with the next item's text.
                    updateRow(actualTopIndex);
                    updateIndex(m_topIndex - 1);
                }
                break;

            case KeyEvent.VK_DOWN:
                if (inRow(actualbottomIndex, cc)
                        && (m_topIndex < getMaxTopIndex()))
                {
                    e.consume();
                    updateRow(actualbottomIndex);
                    updateIndex(m_topIndex + 1);
                }
                break;
            default:
                break;
            }
        }
        catch (Exception ex)
        {
            // Ignored so that the display is always unlocked below
        }

        // unlock display.
        PComponent.lockScreen(false, this);

    } // end checkScrollUpDown

    /*
     * Returns true if the given object is found to be one of the input fields
     * of the specified row
     */
    private boolean inRow(int row, Component cc)
    {
        boolean foundIt = false;

        // Starts at column 1 because column 0 is a label that never takes input or focus.
        for (int i = 1; i < m_displayColumn && !foundIt; i++)
        {
            if (m_displayComponents[row][i].equals(cc) == true)
            {
                foundIt = true;
            } // end if this component is in row specified
        } // end for each member in row
        return foundIt;
    } // end inRow

    /*
     * Returns the row in the visual model that contains the cc component, or
     * -1 if none does. Uses the inRow call internally
     */
    private int findOffScreenRow(Component cc)
    {
        int row = -1;
        for (int i = 0; i < m_displayRow && row == -1; i++)
        {
            if (inRow(i, cc) == true)
            {
                row = i;
            } // end if row was found
        } // end for each row in visual table
        return row;
    } // end findOffScreenRow

    public void actionPerformed(ActionEvent e)
    {
        Component cc = (Component) e.getSource();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        paintScrollArrow(g);
    }

    private void paintScrollArrow(Graphics g)
    {
    	if (m_imageUpArrow == null || m_imageDownArrow == null )
    	{
    		return;
    	}
    	Dimension size =getSize();
    	
    	// Arrows sit at the right edge of the first column
        int arrowX = size.width / COLUMN_COUNT - m_imageDownArrow.getWidth(null);
       
        int arrowTopMargin = m_imageDownArrow.getHeight(null);        
        
        // The up arrow shows whenever the list is scrolled away from the top. The down arrow shows
        // when items remain below the last visible row.
        if(m_topIndex != 0)
        {
        	PComponent.drawImageAlpha(this, g, m_imageUpArrow, arrowX, arrowTopMargin, -1, -1);  
        }
        
        if((m_topIndex + m_displayRow) < m_rowsText.size())
        {
        
        	// Mirrors the top placement: one arrow height in from the bottom edge, measured to the
        	// arrow's top.
        	PComponent.drawImageAlpha(this, g, m_imageDownArrow, arrowX, size.height - arrowTopMargin -  m_imageDownArrow.getHeight(null), -1, -1);	
        }
    }

    private static final String IMAGE_UP_ARROW = "MoreArrow_up.png";
    private static final String IMAGE_DOWN_ARROW = "MoreArrow_down.png";

    private static final String COLOR_LABEL_TEXT = "LabelText";
    

}
