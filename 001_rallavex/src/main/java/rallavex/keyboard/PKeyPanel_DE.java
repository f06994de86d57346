/*
 * German layout: the constructor only fills m_rows, while sizing, key creation, shift and alt
 * handling and event forwarding all come from PKeyPanel. setupNumberRow(4) runs first, so on a
 * touchscreen a number row takes index 0 and these four rows follow it; otherwise they start at
 * index 0. No keys exist until the panel is first sized.
 */
package rallavex.keyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * PKeyPanel_DE.java
 *
 * German Keyboard Keys Class - Everything needed to display an German virtual
 * keyboard.
 */
public class PKeyPanel_DE extends PKeyPanel {
    /**
     * Several entries are raw numeric codes rather than KeyEvent constants; PKey receives them
     * unchanged.
     */
    static final int[] ROW_0 = new int[]{KeyEvent.VK_Q, KeyEvent.VK_W, KeyEvent.VK_E, KeyEvent.VK_R,
                                         KeyEvent.VK_T, KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I,
                                         KeyEvent.VK_O, KeyEvent.VK_P, 189, 252, 223};
    static final int[] ROW_1 = new int[]{KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G,
                                         KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_BACK_SLASH, 246, 228, KeyEvent.VK_EXCLAMATION_MARK};
    static final int[] ROW_2 = new int[]{KeyEvent.VK_2, KeyEvent.VK_Z, KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V,
                                         KeyEvent.VK_B, KeyEvent.VK_N, KeyEvent.VK_M, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH, KeyEvent.VK_DOLLAR};
    /**
     * The bottom row holds Alt, Shift and Enter, which turn on alternate mode, shift cycling and
     * default focus.
     */
    static final int[] ROW_3 = new int[]{KeyEvent.VK_ALT, KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_SPACE,
                                         KeyEvent.VK_ENTER, KeyEvent.VK_SEMICOLON, KeyEvent.VK_AMPERSAND};

    /**
     * public PKeyPanel_DE()
     *
     * Class for creating the 'German' keyboard.
     */
    public PKeyPanel_DE() {
        int row = setupNumberRow(4);
        m_rows[row++] = ROW_0;
        m_rows[row++] = ROW_1;
        m_rows[row++] = ROW_2;
        m_rows[row++] = ROW_3;

        m_font = GUIFont.getFont(GUIFont.getBaselineSize());
        setFont(m_font);
        // A null layout keeps the absolute positions that setupKeys assigns with setLocation.
        setLayout(null);
    }
}
