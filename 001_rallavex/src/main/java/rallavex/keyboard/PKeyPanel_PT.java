/*
 * Portuguese layout with five rows: three letter rows, a row made mostly of raw numeric codes, and
 * a control row with extra punctuation. setupNumberRow(5) allocates 5 or 6 rows and returns the
 * index at which ROW_0 is stored. PKeyPanel builds, centres and handles all keys once the panel is
 * first sized.
 */
package rallavex.keyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * PKeyPanel_PT.java
 *
 * Portuguese Keyboard Keys Class - Everything needed to display an Portuguese
 * virtual keyboard.
 */
public class PKeyPanel_PT extends PKeyPanel {
    static final int[] ROW_0 = new int[]{KeyEvent.VK_Q, KeyEvent.VK_W, KeyEvent.VK_E, KeyEvent.VK_R,
                                         KeyEvent.VK_T, KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I,
                                         KeyEvent.VK_O, KeyEvent.VK_P, 233, 225};
    static final int[] ROW_1 = new int[]{KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G,
                                         KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, 243,
                                         227, KeyEvent.VK_BACK_SLASH};
    static final int[] ROW_2 = new int[]{KeyEvent.VK_2, KeyEvent.VK_Z, KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V,
                                         KeyEvent.VK_B, KeyEvent.VK_N, KeyEvent.VK_M, 226, KeyEvent.VK_COMMA,
                                         KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH};
    /**
     * Seven raw numeric codes followed by three named constants; PKey receives every value
     * unchanged.
     */
    static final int[] ROW_3 = new int[]{224, 231, 237, 245,
                                         241, 250, 234, KeyEvent.VK_EXCLAMATION_MARK, KeyEvent.VK_DOLLAR, KeyEvent.VK_AMPERSAND};
    /**
     * Besides Alt, Shift, Backspace, Space and Enter, this row carries two punctuation keys,
     * widening it to seven.
     */
    static final int[] ROW_4 = new int[]{KeyEvent.VK_ALT, KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_SPACE,
                                         KeyEvent.VK_ENTER, KeyEvent.VK_SEMICOLON, 189};

    /**
     * public PKeyPanel_PT()
     *
     * Class for creating the 'Portuguese' keyboard.
     */
    public PKeyPanel_PT() {
        int row = setupNumberRow(5);
        m_rows[row++] = ROW_0;
        m_rows[row++] = ROW_1;
        m_rows[row++] = ROW_2;
        m_rows[row++] = ROW_3;
        m_rows[row++] = ROW_4;

        m_font = GUIFont.getFont(GUIFont.getBaselineSize());
        setFont(m_font);
        // No layout manager, so the positions setupKeys sets remain in place.
        setLayout(null);
    }
}
