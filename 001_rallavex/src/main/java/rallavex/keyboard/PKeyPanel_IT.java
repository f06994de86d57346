/*
 * Italian layout with five rows: three letter rows, a row of punctuation constants only, and a
 * control row. setupNumberRow(5) yields 5 or 6 rows depending on the touchscreen setting,
 * returning the index where ROW_0 starts. The extra row raises both preferred height and the
 * vertical space setupKeys needs to centre the block.
 */
package rallavex.keyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * PKeyPanel_IT.java
 *
 * Italian Keyboard Keys Class - Everything needed to display an Italian
 * virtual keyboard.
 */
public class PKeyPanel_IT extends PKeyPanel {

    /**
     * Raw numeric codes appear at the row ends and are passed unchanged to PKey.
     */
    static final int[] ROW_0 = new int[]{KeyEvent.VK_Q, KeyEvent.VK_W, KeyEvent.VK_E, KeyEvent.VK_R, KeyEvent.VK_T,
                                         KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I, KeyEvent.VK_O, KeyEvent.VK_P,
                                         232, 233, 189};
    static final int[] ROW_1 = new int[]{KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G,
                                         KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, 242,
                                         224, 249};
    static final int[] ROW_2 = new int[]{KeyEvent.VK_Z, KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_B,
                                         KeyEvent.VK_N, KeyEvent.VK_M, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD,
                                         236, KeyEvent.VK_2};
    static final int[] ROW_3 = new int[]{KeyEvent.VK_AMPERSAND, KeyEvent.VK_DOLLAR, KeyEvent.VK_EXCLAMATION_MARK, KeyEvent.VK_BACK_SLASH,
                                         KeyEvent.VK_SLASH, KeyEvent.VK_SEMICOLON};
    /**
     * The control row holds Enter, so the default focus lands on the bottom row.
     */
    static final int[] ROW_4 = new int[]{KeyEvent.VK_ALT, KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SPACE,
                                         KeyEvent.VK_SPACE, KeyEvent.VK_ENTER};

    /**
     * public PKeyPanel_IT()
     *
     * Class for creating the 'Italian' keyboard.
     */
    public PKeyPanel_IT() {
        int row = setupNumberRow(5);
        m_rows[row++] = ROW_0;
        m_rows[row++] = ROW_1;
        m_rows[row++] = ROW_2;
        m_rows[row++] = ROW_3;
        m_rows[row++] = ROW_4;

        m_font = GUIFont.getFont(GUIFont.getBaselineSize());
        setFont(m_font);
        // A null layout preserves the absolute placement done in setupKeys.
        setLayout(null);
    }
}
