package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.RemoteControlManager;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * Implements a custom screen for Dialing/Call Speeds.
 */
public class DialingSpeeds extends ContentPanel {

    /**
     * The enum value the screen layout uses to request the custom speeds control.
     */
    private static final String SCROLLING_SPEEDS_VAR = "ScrollingSpeeds";

    /**
     * At most 5 rows are shown at a time; more rows scroll.
     */
    private static final int NUMBER_ROW = 5;
    /**
     * Speeds are laid out 6 per row.
     */
    private static final int NUMBER_COLUMN = 6;

    /**
     * The PScrollingCheckBoxesPanel implements the scrolling checkbox buttons with up/down
     * arrows at the top and bottom.
     */
    private PScrollingCheckBoxesPanel m_speedPanel = null;

    /**
     * The speed most recently checked, saved to "speeds" when the screen is left. It stays null
     * until the user checks a box.
     */
    protected String m_lastSelectedSpeed = null;

    /**
     * Returns the custom control for the given enum value.
     */
    public ICustom getCustomControl(String sEnumValue, Point pLocation) {

        ICustom cControl;

        if (sEnumValue.equals(SCROLLING_SPEEDS_VAR)) {
            // Rebuilds the panel each time this control is requested. init() and removeAll() need
            // it to exist, or they dereference null.
            m_speedPanel = setupSpeedsPanel();
            cControl = new CustomAdapter(m_speedPanel);
        }
        else {
            cControl = super.getCustomControl(sEnumValue, pLocation);
        }
        return cControl;
    }

    public void init() {
        super.init();
        // Relies on getCustomControl having already built m_speedPanel.
        addFocusListener(this, m_speedPanel.getComponents());
    }

    /**
     * Called before the screen is changed.
     *
     * @return true for success.
     */
    public boolean allowScreenChange(String sScreenName) {

        boolean bValid = super.allowScreenChange(sScreenName);

        if (bValid && (m_speedPanel != null)) {
            // Leaving the screen writes the choices. saveSpeeds always returns true, so saving
            // never blocks the change.
            bValid = saveSpeeds();
        }
        return bValid;
    }

    public void removeAll() {
        removeFocusListener(this, m_speedPanel.getComponents());
        super.removeAll();
    }

    /**
     * Saves the speed configuration variables.
     */
    private boolean saveSpeeds() {

        PVector pvSpeeds;

        if (m_speedPanel != null) {
            // Save the dialing speed choices to the phone's configuration
            pvSpeeds = m_speedPanel.getTrueText();
            // Hands over every checked speed, including rows scrolled out of view, because
            // getTrueText reads all rows.
            ConfigurationManager.getInstance().handleSpeedChoice(pvSpeeds);
        }

        // Save the last speed selected to the phone's configuration
        if (m_lastSelectedSpeed != null) {
            setConfigVar("speeds", m_lastSelectedSpeed);
        }

        return true;
    }

    /**
     * Creates the scrolling panel that users use to select speeds.
     *
     * @return The panel the user can select speeds from.
     */
    public PScrollingCheckBoxesPanel setupSpeedsPanel() {

        String[] sSpeedsRaw = ConfigurationManager.getInstance().getSpeedSupported();
        PVector pvSelectedSpeeds = ConfigurationChoice.getChoices("speeds");

        // Integer division counts only full rows. For example, 14 speeds give 14/6 = 2 rows, while
        // 3 rows are actually added. Fewer than 6 speeds gives 0 here, which the panel constructor
        // raises to 1.
        int nDisplayRows = Math.min(NUMBER_ROW, sSpeedsRaw.length / NUMBER_COLUMN);
        int nIndex = 0;
        PScrollingCheckBoxesPanel pPanel;
        int nColumn;
        String[] sRow;
        boolean[] bRow;

        pPanel = new PScrollingCheckBoxesPanel(this, NUMBER_COLUMN, nDisplayRows);

        // For each speed that we support, create the checkboxes
        while (nIndex < sSpeedsRaw.length) {
            sRow = new String[NUMBER_COLUMN];
            bRow = new boolean[NUMBER_COLUMN];

            for (nColumn = 0; nColumn < NUMBER_COLUMN; nColumn++) {
                if (nIndex < sSpeedsRaw.length) {
                    sRow[nColumn] = sSpeedsRaw[nIndex++];
                    bRow[nColumn] = isSelected(sRow[nColumn], pvSelectedSpeeds);
                }
                else {
                    // Pads the last row to full width. Empty text hides that button through
                    // ScrollCheckBox.setText.
                    sRow[nColumn] = "";
                    bRow[nColumn] = false;
                }
            }
            pPanel.addRow(sRow, bRow);
            bRow = null;
            sRow = null;
        }

        // Fills the visible buttons from rows 0 onward; until this call they have no text.
        pPanel.updateIndex(0);

        return pPanel;
    }

    /**
     * Returns whether the given sSpeed is in pvSelectedSpeeds or not.
     *
     * @param sSpeed The Speed we want to know if it has been selected or not.
     * @param pvSelectedSpeeds PVector of strings.
     *
     * @return true if the sSpeed is in pvSelectSpeeds and false otherwise.
     */
    private boolean isSelected(String sSpeed, PVector pvSelectedSpeeds) {
        boolean bFound = false;

        // Null or empty entries are never treated as selected, so padding cells stay unchecked.
        if (null != pvSelectedSpeeds && null != sSpeed && sSpeed.length() > 0) {
            int nIndex, nCount;

            nCount = pvSelectedSpeeds.size();
            nIndex = 0;

            while ((nIndex < nCount) && (!bFound)) {
                String temporary = (String)pvSelectedSpeeds.get(nIndex);
                bFound = sSpeed.equals(temporary);
                nIndex++;
            }
        }

        return bFound;
    }

    // Inner class.
    public static class PScrollingCheckBoxesPanel extends PPanel implements KeyListener, ActionListener, MouseListener {

        /**
         * Array of arrays, where each inner array is m_displayColumn long.
         */
        private PVector m_rows;
        /**
         * Maps each speed's text to "True" or "False". Items are keyed by text, so duplicate
         * speeds share one checked state. The empty padding strings also share one entry.
         */
        private PHashtable m_valuesHash;
        private ScrollCheckBox[][] m_displayButtons;
        /**
         * Index of the first data row shown in the top display row; -1 until updateIndex succeeds.
         */
        private int m_topIndex;
        private int m_displayRow;
        private int m_displayColumn;

        private Image m_imageUpArrow;
        private Image m_imageDownArrow;
        private Dimension m_dimArrow;
        private Rectangle m_rectUpArrow;
        private Rectangle m_rectDownArrow;
        private final DialingSpeeds m_owner;

        /*
         * @param nColumns the number of columns in each row.
         */
        public PScrollingCheckBoxesPanel(DialingSpeeds owner, int nColumns, int nRows) {
            m_owner = owner;
            m_rows = new PVector();
            m_valuesHash = new PHashtable();
            m_displayButtons = (ScrollCheckBox[][]) null;
            m_topIndex = -1;
            m_rectUpArrow = new Rectangle(0, 0, 0, 0);
            m_rectDownArrow = new Rectangle(0, 0, 0, 0);

            // At least one row and column, so the button grid and GridLayout are never empty.
            m_displayRow = Math.max(1, nRows);
            m_displayColumn = Math.max(1, nColumns);

            m_imageUpArrow = ImageManager.getImage("MoreArrow_up.png", this);
            m_imageDownArrow = ImageManager.getImage("MoreArrow_down.png", this);

            // The arrow size comes from the down image; the up arrow is assumed to have the same
            // size.
            m_dimArrow = new Dimension(m_imageDownArrow.getWidth(this), m_imageDownArrow.getHeight(this));
            m_displayButtons = new ScrollCheckBox[m_displayRow][m_displayColumn];
            m_rectUpArrow.width = m_dimArrow.width;
            m_rectUpArrow.height = m_dimArrow.height;
            m_rectDownArrow.width = m_dimArrow.width;
            m_rectDownArrow.height = m_dimArrow.height;

            GridLayout gridLayout = new GridLayout(m_displayRow, m_displayColumn);
            // Doubles GridLayout's default gaps, which are 0, so this leaves them at 0 unless
            // those defaults differ.
            gridLayout.setHgap(2 * gridLayout.getHgap());
            gridLayout.setVgap(2 * gridLayout.getVgap());
            setLayout(gridLayout);

            int nBottomRow = m_displayRow - 1;

            // set up the button array
            Color cText = GUIColor.asConstant("LabelText");
            int nRow, nColumn;
            for (nRow = 0; nRow < m_displayRow; nRow++) {
                for (nColumn = 0; nColumn < m_displayColumn; nColumn++) {
                    String sID = new StringBuffer().append("").append(nRow).append("x").append(nColumn).
                                 toString();
                    m_displayButtons[nRow][nColumn] = new ScrollCheckBox(owner, sID, false);

                    // All buttons have to have text to draw
                    m_displayButtons[nRow][nColumn].setForeground(cText);
                    m_displayButtons[nRow][nColumn].setDropShadow(false);

                    // Only the top and bottom rows forward key releases, because only they can
                    // scroll the list.
                    if ((nRow == 0) || (nRow == nBottomRow)) {
                        m_displayButtons[nRow][nColumn].setScrollManager(this);
                    }

                    m_displayButtons[nRow][nColumn].addActionListener(this);
                    add(m_displayButtons[nRow][nColumn]);
                }
            }
            addMouseListener(this);
        }

        // overridden from component class
        public void paint(Graphics g) {
            Dimension dim = getSize();

            // Arrows are drawn after the children so they appear on top. Their rectangles are
            // refreshed here for click hit-testing in mouseClicked.
            boolean bDrawUpArrow = m_topIndex > 0;
            boolean bDrawDownArrow = m_topIndex < getMaxTopIndex();

            int nX = (dim.width / 2) - (m_dimArrow.width / 2);
            int nDownY = dim.height - (m_dimArrow.height + 0);

            super.paint(g);

            m_rectUpArrow.x = nX;
            m_rectUpArrow.y = 0;
            m_rectDownArrow.x = nX;
            m_rectDownArrow.y = nDownY;

            if (bDrawUpArrow) {
                PComponent.drawImageAlpha(this, g, m_imageUpArrow, nX, 0, -1, -1);
            }

            if (bDrawDownArrow) {
                PComponent.drawImageAlpha(this, g, m_imageDownArrow, nX, nDownY, -1, -1);
            }
        }

        /**
         * Removes child objects so the garbage collector can free them.
         */
        public void removeAll() {
            int nRow, nColumn;

            for (nRow = 0; nRow < m_displayRow; nRow++) {
                for (nColumn = 0; nColumn < m_displayColumn; nColumn++) {
                    m_displayButtons[nRow][nColumn].setScrollManager(null);
                    m_displayButtons[nRow][nColumn].removeActionListener(this);
                    remove(m_displayButtons[nRow][nColumn]);
                }
            }
            super.removeAll();
        }

        /**
         * @return the number of rows of data on the scrolling checkbox panel.
         */
        public int getRowCount() {
            return m_displayRow;
        }

        /**
         * @return the number of columns of data on the scrolling checkbox panel.
         */
        public int getColumnCount() {
            return m_displayColumn;
        }

        /**
         * Adds a row to the checkbox panel.
         *
         * @param sRow The row information represented by a string array.
         * @param bRow The row value represented by a boolean array.
         */
        public void addRow(String[] sRow, boolean[] bRow) {

            // Rows of the wrong width, or null rows, are dropped silently.
            if (sRow != null && bRow != null && sRow.length == m_displayColumn && bRow.length == m_displayColumn) {

                m_rows.add(sRow);
                for (int i = 0; i < m_displayColumn; i++) {
                    if (bRow[i]) {
                        setValue(sRow[i], true);
                    }
                    else {
                        setValue(sRow[i], false);
                    }
                }
            }
        }

        /**
         * @return the index of the last row to be drawn.
         */
        private int getMaxTopIndex() {
            // The largest valid top index. With 7 rows and 5 shown, it is 2. With fewer rows than
            // shown, it is 0.
            return Math.max(0, m_rows.size() - m_displayRow);
        }

        /**
         * Updates the index.
         *
         * @param nNewTop The index to update to.
         */
        public void updateIndex(int nNewTop) {
            int nMaxTopIndex = getMaxTopIndex();

            // Out-of-range indexes are ignored and the view stays unchanged.
            if (nNewTop < 0 || nNewTop > nMaxTopIndex) {
                // invalid range

                return;
            }

            // When there are fewer data rows than display rows, the extra buttons keep their
            // current text and state.
            int nCount = Math.min(m_rows.size(), m_displayRow);
            m_topIndex = nNewTop;

            for (int nRow = 0; nRow < nCount; nRow++) {
                String[] sRow = (String[])m_rows.get(nRow + m_topIndex);

                for (int nColumn = 0; nColumn < m_displayColumn; nColumn++) {
                    m_displayButtons[nRow][nColumn].setText(sRow[nColumn]);
                    m_displayButtons[nRow][nColumn].setValue(getValue(sRow[nColumn]));
                }
            }
            repaint();
        }

        /**
         * @return A PVector of the text string of the speed that have a value of true.
         */
        public PVector getTrueText() {
            PVector pvSpeeds = new PVector();
            int nRow, nColumn, nRowCount = m_rows.size();

            for (nRow = 0; nRow < nRowCount; nRow++) {
                String[] sRow = (String[])m_rows.get(nRow);

                for (nColumn = 0; nColumn < m_displayColumn; nColumn++) {
                    if (getValue(sRow[nColumn])) {
                        pvSpeeds.add(sRow[nColumn]);
                    }
                }
            }
            return pvSpeeds;
        }

        /**
         * @return The value of a particular item.
         *
         * @param sItem The item we are checking the value for.
         */
        public boolean getValue(String sItem) {
            boolean bValue = false;
            String sValue = (String)m_valuesHash.get(sItem);

            if (sValue != null) {
                bValue = rallavex.util.Math.atoiBoolean(sValue);
            }

            return bValue;
        }

        /**
         * Sets the value for a particular item.
         *
         * @param sItem The item we are setting a value for.
         * @param bValue The value to set.
         */
        public void setValue(String sItem, boolean bValue) {

            // The previous value is read but not used.
            String sPrevVale = (String)m_valuesHash.get(sItem);

            if (bValue) {
                m_valuesHash.put(sItem, "True");
            }
            else {
                m_valuesHash.put(sItem, "False");
            }
        }

        // begin implementation of interface KeyListener
        public void keyTyped(KeyEvent event) {
        }

        public void keyPressed(KeyEvent event) {
        }

        public void keyReleased(KeyEvent event) {
            checkScrollUpDown(event);
        }

        /**
         * Called when a key is pressed.
         */
        public void checkScrollUpDown(KeyEvent event) {

            // Assumes the event came from a ScrollCheckBox; the synthetic event from mouseClicked
            // uses the clicked button, or a button in the arrow's row, as its source.
            ScrollCheckBox pSource = (ScrollCheckBox)event.getSource();
            int nCurrentTop = m_topIndex;
            int nCode = -1;

            switch (event.getKeyCode()) {
            case KeyEvent.VK_UP:

                // if the button is in Row zero, we'll assume we
                // should scroll the data back one.
                if (inRow(0, pSource)) {
                    // as long as we're not at the top of the list, then we
                    // should indicate the event was consumed so the button
                    // doesn't do a duplicate function.
                    if (m_topIndex > 0) {
                        // Consuming the event stops the button's own handling from also moving
                        // focus.
                        event.consume();
                        updateIndex(m_topIndex - 1);
                    }
                }
                break;
            case KeyEvent.VK_DOWN:

                // if the button is in the last row, then we might need
                // to scroll the data down unless we're already at the
                // bottom.  in which case, we do nothing.
                if (inRow(m_displayRow - 1, pSource)) {
                    // if there are more rows to be drawn, then we should
                    // indicate the event was handled so the button doesn't do
                    // a duplicate function.
                    if (m_topIndex < getMaxTopIndex()) {
                        event.consume();
                        updateIndex(m_topIndex + 1);
                    }
                }
                break;
            }
            // We need to validate this because things can be scrolled
            // out from under them.
            if (nCurrentTop != m_topIndex) {

                // After scrolling, the focused button may now hold empty padding and be hidden. In
                // that case focus moves to the last visible and enabled button, searching back
                // along the bottom row.
                if (!pSource.isVisible() || (!pSource.isEnabled())) {
                    ScrollCheckBox pButton = null;

                    int nRow = m_displayRow - 1;
                    int nColumn = getColumnCount() - 1;

                    // The loop only ends when a usable button is found. If every button in the
                    // bottom row is hidden, nColumn goes negative and indexing fails.
                    while (pButton == null) {

                        pButton = m_displayButtons[nRow][nColumn];
                        nColumn--;

                        if (!pButton.isVisible() || (!pButton.isEnabled())) {

                            pButton = null;
                        }
                    }

                    if (pButton != null) {

                        pButton.requestFocus();
                    }
                    // Redraws the old button's image without the focus highlight.
                    pSource.focusLost(null);
                }
            }

        } // End of checkScrollUpDown

        /**
         * @return whether component is in the row or not.
         *
         * @param nRow The index we are checking for a certain component.
         * @param pComp The component we are checking.
         */
        private boolean inRow(int nRow, Component pComp) {
            int nColumn;
            boolean bInRow = false;

            nColumn = 0;
            while (nColumn < m_displayColumn && !bInRow) {

                bInRow = m_displayButtons[nRow][nColumn].equals(pComp);
                nColumn++;
            }
            return bInRow;
        }

        /**
         * Catches actions from the buttons.
         */
        public void actionPerformed(ActionEvent e) {
            ScrollCheckBox pSource = (ScrollCheckBox)e.getSource();
            String sText = pSource.getText();
            boolean bPreviousValue = pSource.getValue();
            // Computed but never used.
            boolean bAlreadySet = bPreviousValue == getValue(sText);

            // Sets the button first, then the shared map by text, so rows scrolled back into view
            // show the new state.
            pSource.setValue(!bPreviousValue);
            pSource.repaint();
            setValue(sText, pSource.getValue());

            // Only a change from unchecked to checked records the last selected speed; unchecking
            // leaves it as it was.
            if (!bPreviousValue)
                m_owner.m_lastSelectedSpeed = sText;
        }

        // begin implementation of interface MouseListener
        public void mouseReleased(MouseEvent event) {
            if (null == event || event.isConsumed()) {
                return;
            }
            requestFocus();
        }

        public void mouseClicked(MouseEvent event) {
            if (null != event && !event.isConsumed()) {

                Component source = event.getComponent();
                Point point = event.getPoint();
                int nCode = -1;

                // Converts the click to panel coordinates, since the arrow rectangles are in panel
                // space and the event may come from a child button.
                point.x += source.getLocation().x;
                point.y += source.getLocation().y;

                if (m_rectUpArrow.contains(point)) {

                    nCode = KeyEvent.VK_UP;
                }
                else if (m_rectDownArrow.contains(point)) {

                    nCode = KeyEvent.VK_DOWN;
                }

                if (-1 != nCode) {

                    // Reuses the keyboard scroll path with a synthetic KEY_RELEASED event.
                    Component keySource = (source instanceof ScrollCheckBox) ? source
                        : m_displayButtons[(nCode == KeyEvent.VK_UP) ? 0 : m_displayRow - 1][0];
                    KeyEvent keyEvent = new KeyEvent(keySource, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, nCode);
                    checkScrollUpDown(keyEvent);
                    event.consume();
                }
            }
            // Any click counts as remote-control activity, including clicks that were already
            // consumed.
            RemoteControlManager.getInstance().setLastMessageTimeStamp();
            return;
        }

        public void mouseEntered(MouseEvent event) {
        }

        public void mouseExited(MouseEvent event) {
        }

        public void mousePressed(MouseEvent event) {
        }
    } // PScrollingCheckBoxesPanel class

    // Inner class.
    public static class ScrollCheckBox extends PButton {

        private static final String IMAGE_BASE = "checkbox";
        private KeyListener m_scollManager;
        protected boolean m_value;
        private final DialingSpeeds m_owner;

        public ScrollCheckBox(DialingSpeeds owner, String sID, boolean bValue) {
            super(null, sID, 1);
            m_owner = owner;
            m_scollManager = null;
            m_value = false;
            setPreferredNumberLines(1);
            drawFocusState(false);
            setValue(bValue);
        }

        public void mouseClicked(MouseEvent event) {
            if (null != event && !event.isConsumed()) {
                // m_imageRect is used to tell whether the checkbox image has been laid out; a
                // width of 0 means there is no image yet.
                if (m_imageRect.width == 0) {
                    // If we don't have an image, don't do anything special
                    super.mouseClicked(event);
                }
                else {
                    // A click on the checkbox image toggles it; otherwise pass to the parent panel
                    if (m_imageRect.contains(event.getPoint())) {
                        if (event.getClickCount() > 0) {
                            onAction("Mouse Double Click");
                            event.consume();
                        }
                    }

                    // Clicks outside the image go to the parent panel so the arrow areas can
                    // scroll. The parent is assumed to be a MouseListener.
                    if (!event.isConsumed()) {
                        ((MouseListener)getParent()).mouseClicked(event);
                    }
                }
            }
        }

        /**
         * Removes child objects so the garbage collector can free them.
         */
        public void removeAll() {
            m_scollManager = null;
            super.removeAll();
        }

        public void setScrollManager(KeyListener manager) {
            m_scollManager = manager;
        }

        protected void processKeyEvent(KeyEvent event) {
            // Hands the release to the scroll manager first, so it can consume the event before
            // the button processes it.
            if (event.getID() == KeyEvent.KEY_RELEASED &&  m_scollManager != null) {
                m_scollManager.keyReleased(event);
            }

            super.processKeyEvent(event);
        }

        public void setValue(boolean value) {
            String sImage = IMAGE_BASE;

            if (value) {
                sImage = new StringBuffer().append(sImage).append("True").toString();
            }
            else {
                sImage = new StringBuffer().append(sImage).append("False").toString();
            }

            // The image name depends on focus, for example "checkboxTrueselected.png". The focus
            // handlers call setValue again so the image matches.
            if (hasFocus()) {
                sImage = new StringBuffer().append(sImage).append("selected").toString();
            }
            m_value = value;
            setImage(new StringBuffer().append(sImage).append(".png").toString());
        }

        public boolean getValue() {
            return m_value;
        }

        public void setText(String sText) {
            if (null == sText || sText.length() == 0) {
                // Empty text hides the button, so padding cells cannot be focused or clicked.
                setVisible(false);
            }
            else {
                setVisible(true);
            }
            super.setText(sText);
        }

        public void focusGained(FocusEvent event) {
            // Hidden buttons ignore focus so they never show the selected image.
            if (isVisible()) {
                super.focusGained(event);
                setValue(m_value);
            }
        }

        public void focusLost(FocusEvent event) {
            super.focusLost(event);
            setValue(m_value);
        }
    }
} // End of DialingSpeeds
