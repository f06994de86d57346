package rallavex.keyboard;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

public class PKeyPanel_CELL extends PKeyPanel {
    static final int[] ROW_0 = new int[]{KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3};
    static final int[] ROW_1 = new int[]{KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6};
    static final int[] ROW_2 = new int[]{KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9};
    /**
     * 42 and 35 are the raw codes used for the two symbol keys beside zero.
     */
    static final int[] ROW_3 = new int[]{KeyEvent.VK_BACK_SPACE, 42, KeyEvent.VK_0, 35, KeyEvent.VK_ENTER};

    /**
     * public PKeyPanel_CELL()
     *
     * Class for creating the 'Keypad' (normally only used for entering cell
     * phone numbers).
     */
    public PKeyPanel_CELL() {
        m_rows = new int[4][];
        m_rows[0] = ROW_0;
        m_rows[1] = ROW_1;
        m_rows[2] = ROW_2;
        m_rows[3] = ROW_3;

        m_font = GUIFont.getFont(GUIFont.getBaselineSize());
        setFont(m_font);
        setLayout(null);
    }

    /**
     * public void forceFocus(KeyEvent keyEvent)
     *
     * Sets the default focus component to the key matching the <b>keyEvent</b>
     * passed in the parameter.
     */
    public void forceFocus(KeyEvent keyEvent) {
        // The mapping is fixed to the row layout above. A code with no case leaves the focus
        // unchanged, and Enter is not listed here. The keys must already have been built, or this
        // fails.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_1:
                m_defaultFocusComp = m_allKeys[0][0];
                break;
            case KeyEvent.VK_2:
                m_defaultFocusComp = m_allKeys[0][1];
                break;
            case KeyEvent.VK_3:
                m_defaultFocusComp = m_allKeys[0][2];
                break;
            case KeyEvent.VK_4:
                m_defaultFocusComp = m_allKeys[1][0];
                break;
            case KeyEvent.VK_5:
                m_defaultFocusComp = m_allKeys[1][1];
                break;
            case KeyEvent.VK_6:
                m_defaultFocusComp = m_allKeys[1][2];
                break;
            case KeyEvent.VK_7:
                m_defaultFocusComp = m_allKeys[2][0];
                break;
            case KeyEvent.VK_8:
                m_defaultFocusComp = m_allKeys[2][1];
                break;
            case KeyEvent.VK_9:
                m_defaultFocusComp = m_allKeys[2][2];
                break;
            case KeyEvent.VK_BACK_SPACE:
                m_defaultFocusComp = m_allKeys[3][0];
                break;
            case 42:
                m_defaultFocusComp = m_allKeys[3][1];
                break;
            case KeyEvent.VK_0:
                m_defaultFocusComp = m_allKeys[3][2];
                break;
            case 35:
                m_defaultFocusComp = m_allKeys[3][3];
                break;

        }
        requestFocus();
    }

    /**
     * protected void setupKeys(int[][] rows)
     *
     * Adds all the PKey's to the keypad according to the characters
     * prespecified in rows. If not called, the keypad will be displayed
     * completely blank and unresponsive.
     */
    protected void setupKeys(int[][] rows) {
        // Same build-once guard as the base class.
        if ((m_allKeys == null) || (m_allKeys[0] != null)) {
            return;
        }

        Dimension dim = getSize();
        int x = 0;
        int y = 0;
        // The rows are PCellKey arrays, so only PCellKey objects can be stored in them.
        m_allKeys = new PCellKey[rows.length][];
        Dimension dimension = getRowDimension();
        // Rows start half a key height from the top rather than being centred vertically.
        y = (dimension.height / 2);

        for (int i = 0; i < rows.length; i++) {
            PKey[] list = getPKeyRow(rows[i], dimension);
            m_allKeys[i] = list;
            int width = getWidth(list);
            x = (dim.width / 2) - (width / 2);
            for (int j = 0; j < list.length; j++) {
                add(list[j]);
                list[j].setLocation(x, y);
                x += getKeyOffset(list[j]);
                if (DEFAULT_FOCUS == rows[i][j]) {
                    m_defaultFocusComp = list[j];
                }
            }

            y += dimension.height + 1;
        }

        setupPreferredNavigation(m_allKeys);
        requestFocus(); // Set keyboard focus on this component;
    }

    /**
     * Private, so the base class never calls this copy.
     */
    private Dimension getRowDimension() {
        return new PKey(KeyEvent.VK_Q).getPreferredSize();
    }

    /**
     * protected PKey[] getPKeyRow(int[] codes, Dimension dimension)
     *
     * Returns an array of PKey type objects corresponding to each element in
     * <b>codes</b> Each PKey will be assigned a relevant ActionListener,
     * font, initial size, etc.
     */
    protected PKey[] getPKeyRow(int[] codes, Dimension dimension) {
        // Unlike the base version, this does not record a Shift key, so auto-cap and the automatic
        // shift release do not apply here.
        PKey[] ret = new PCellKey[codes.length];
        for (int i = 0; i < codes.length; i++) {
            ret[i] = new PCellKey(codes[i]);
            ret[i].setFont(m_font);
            ret[i].addActionListener(this);
            ret[i].setSize(getKeySize(ret[i], dimension));
        }
        return ret;
    }
}
