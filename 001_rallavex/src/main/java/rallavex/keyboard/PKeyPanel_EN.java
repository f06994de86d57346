/*
 * English layout of four rows that the shared PKeyPanel logic lays out, sizes and handles.
 * setupNumberRow(4) decides whether a touchscreen number row is inserted first, and the returned
 * index is where ROW_0 goes. The panel's preferred width follows the widest row, twelve keys here.
 */
package rallavex.keyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * PKeyPanel_EN.java
 *
 * English Keyboard Keys Class - Everything needed to display an English
 * virtual keyboard.
 */
public class PKeyPanel_EN extends PKeyPanel {

    /**
     * Mixes a raw numeric code with KeyEvent constants; both go to PKey as plain ints.
     */
    static final int[] ROW_0 = new int[]{KeyEvent.VK_Q, KeyEvent.VK_W, KeyEvent.VK_E, KeyEvent.VK_R,
                                         KeyEvent.VK_T, KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I,
                                         KeyEvent.VK_O, KeyEvent.VK_P, 189, KeyEvent.VK_EXCLAMATION_MARK};
    static final int[] ROW_1 = new int[]{KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G,
                                         KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_SLASH, KeyEvent.VK_SEMICOLON, KeyEvent.VK_DOLLAR};
    static final int[] ROW_2 = new int[]{KeyEvent.VK_2, KeyEvent.VK_Z, KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V,
                                         KeyEvent.VK_B, KeyEvent.VK_N, KeyEvent.VK_M, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD, KeyEvent.VK_BACK_SLASH, KeyEvent.VK_AMPERSAND};
    /**
     * Only this row has Shift and Alt, so one-shot shift and alternate mode depend on it staying
     * in the layout.
     */
    static final int[] ROW_3 = new int[]{KeyEvent.VK_ALT, KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_SPACE,
                                         KeyEvent.VK_ENTER};

    /**
     * public PKeyPanel_EN()
     *
     * Class for creating the 'English' keyboard.
     */
    public PKeyPanel_EN() {
        int row = setupNumberRow(4);
        m_rows[row++] = ROW_0;
        m_rows[row++] = ROW_1;
        m_rows[row++] = ROW_2;
        m_rows[row++] = ROW_3;

        m_font = GUIFont.getFont(GUIFont.getBaselineSize());
        setFont(m_font);
        // Without a layout manager the setLocation calls in setupKeys determine where each key
        // appears.
        setLayout(null);
    }
}
