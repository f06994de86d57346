/*
 * French layout whose rows begin A, Z, E and Q, S, D; the constructor only fills m_rows, and
 * PKeyPanel handles building, placement and events. A touchscreen number row is inserted ahead of
 * the four rows when setupNumberRow(4) returns 1. Three rows have thirteen keys, the figure
 * getPreferredSize uses.
 */
package rallavex.keyboard;

import java.awt.event.KeyEvent;

import rallavex.constants.GUIFont;

/**
 * PKeyPanel_FR.java
 *
 * French Keyboard Keys Class - Everything needed to display an French virtual
 * keyboard.
 */
public class PKeyPanel_FR extends PKeyPanel {

    /**
     * Contains raw numeric codes next to KeyEvent constants; they are forwarded to PKey as they
     * stand.
     */
    static final int[] ROW_0 = new int[]{KeyEvent.VK_A, KeyEvent.VK_Z, KeyEvent.VK_E, KeyEvent.VK_R, KeyEvent.VK_T,
                                         KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I, KeyEvent.VK_O, KeyEvent.VK_P,
                                         233, 224, KeyEvent.VK_EXCLAMATION_MARK};
    static final int[] ROW_1 = new int[]{KeyEvent.VK_Q, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G,
                                         KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_M,
                                         231, 249, KeyEvent.VK_BACK_SLASH};
    static final int[] ROW_2 = new int[]{189, KeyEvent.VK_2, KeyEvent.VK_W, KeyEvent.VK_X, KeyEvent.VK_C,
                                         KeyEvent.VK_V, KeyEvent.VK_B, KeyEvent.VK_N, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD,
                                         232, KeyEvent.VK_SEMICOLON, KeyEvent.VK_DOLLAR};
    /**
     * Alt, Shift and Enter live in this row, enabling alternate mode, shift cycling and default
     * focus.
     */
    static final int[] ROW_3 = new int[]{KeyEvent.VK_ALT, KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SPACE,
                                         KeyEvent.VK_SPACE, KeyEvent.VK_ENTER, KeyEvent.VK_SLASH, KeyEvent.VK_AMPERSAND};

    /**
     * public PKeyPanel_FR()
     *
     * Class for creating the 'Français' keyboard.
     */
    public PKeyPanel_FR() {
        int row = setupNumberRow(4);
        m_rows[row++] = ROW_0;
        m_rows[row++] = ROW_1;
        m_rows[row++] = ROW_2;
        m_rows[row++] = ROW_3;

        m_font = GUIFont.getFont(GUIFont.getBaselineSize());
        setFont(m_font);
        // Keys keep the coordinates setupKeys gives them only because no layout manager is set.
        setLayout(null);
    }
}
