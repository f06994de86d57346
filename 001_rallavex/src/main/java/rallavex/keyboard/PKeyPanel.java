/*
 * Abstract on-screen keyboard: subclasses fill m_rows with key codes, and the first setSize call
 * turns each code into a PKey, centres every row, places keys absolutely and links left/right
 * navigation within rows. Every key press comes back to actionPerformed. A press either cycles the
 * shift state (lowercase, one-character shift, caps lock), toggles alternate mode, or forwards the
 * key's KeyEvent to the registered KeyListener through keyReleased. Modifier changes are pushed to
 * all built keys, so keys must exist before any press arrives.
 */
package rallavex.keyboard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.constants.GUIFont;
import rallavex.control.PPanel;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;

public abstract class PKeyPanel extends PPanel implements ActionListener {
    /**
     * Key code whose key, once laid out, becomes the target of requestFocus.
     */
    protected static final int DEFAULT_FOCUS = KeyEvent.VK_ENTER;
    /**
     * Extra top row that setupNumberRow inserts on touchscreens: ten numpad codes followed by two
     * further codes.
     */
    static final int[] ROW_NUMBER_KEYS = new int[]{
        KeyEvent.VK_NUMPAD1, KeyEvent.VK_NUMPAD2, KeyEvent.VK_NUMPAD3, KeyEvent.VK_NUMPAD4,
        KeyEvent.VK_NUMPAD5, KeyEvent.VK_NUMPAD6, KeyEvent.VK_NUMPAD7, KeyEvent.VK_NUMPAD8,
        KeyEvent.VK_NUMPAD9, KeyEvent.VK_NUMPAD0, KeyEvent.VK_8, KeyEvent.VK_3,
    };
    protected KeyListener m_keyListener = null;
    protected Component m_defaultFocusComp = null;
    protected Font m_font = GUIFont.getFont(GUIFont.getBaselineSize());
    
    /**
     * Placeholder of two null rows; subclass constructors replace it before the panel is sized.
     */
    protected int[][] m_rows = new int[][]{null, null};
    /**
     * Non-null with a null first slot means the keys are not built yet, the only state in which
     * setupKeys builds; removeAll sets it to null, after which setupKeys returns at once.
     */
    protected PKey[][] m_allKeys = new PKey[][]{null, null};
    /**
     * 0 lowercase, 1 shift for one character, 2 caps lock; actionPerformed briefly sets 3 so the
     * next synthetic Shift press wraps to 0.
     */
    private int m_shiftStatus = 0;
    /**
     * Key built from VK_SHIFT, kept so one-shot shift and auto-capitalisation can synthesise
     * presses of it; null when the layout has no Shift.
     */
    private PKey m_shiftKey = null;
    private boolean m_bAltMode = false;

    public void setKeyListener(KeyListener keyListener) {
        m_keyListener = keyListener;
    }

    /**
     * Scales the base key size by the widest row plus half again, and by the row count plus one,
     * then adds half again and 30 px to the height. Example: base 40x30, widest row 13, 5 rows:
     * width 40*19=760 then 1140, height 30*6=180 then 300.
     */
    public Dimension getPreferredSize() {
        Dimension ret = getRowDimension();
        if ((m_rows != null) && (m_rows.length > 0)) {
            int width = 0;
            for (int i = 0; i < m_rows.length; i++) {
                if (m_rows[i] == null) {
                    continue;
                }
                width = Math.max(width, m_rows[i].length);
            }
            // The compound assignment multiplies by the whole sum (13 becomes 19); if every row is
            // null the width ends at 0.
            ret.width *= width + (width / 2);
            ret.height *= m_rows.length + 1;
        }
        ret.width += ret.width / 2;
        ret.height += ret.height / 2 + 30;
        return ret;
    }

    /**
     * Clears each key's own children, then the panel's, and drops the key grid.
     */
    public void removeAll() {
        if ((m_allKeys != null) && (m_allKeys.length > 0)) {
            for (int i = 0; i < m_allKeys.length; i++) {
                if (m_allKeys[i] == null) {
                    continue;
                }
                for (int j = 0; j < m_allKeys[i].length; j++) {
                    if (m_allKeys[i][j] != null) {
                        m_allKeys[i][j].removeAll();
                    }
                    m_allKeys[i][j] = null;
                }
            }
        }
        m_allKeys = null;
        m_shiftKey = null;
        m_bAltMode = false;
        super.removeAll();
    }

    /**
     * Preferred size of a plain Q key serves as row height and minimum key size throughout layout.
     */
    private Dimension getRowDimension() {
        return new PKey(KeyEvent.VK_Q).getPreferredSize();
    }

    /**
     * Every resize calls setupKeys, but keys are built only on the first call, so their positions
     * come from the size at that moment.
     */
    public void setSize(Dimension dimension) {
        super.setSize(dimension);
        setupKeys();
    }

    public void setupKeys() {
        setupKeys(m_rows);
    }

    protected void setupKeys(int[][] rows) {
        if ((m_allKeys == null) || (m_allKeys[0] != null)) {
            return;
        }
        Dimension dim = getSize();
        int x = 0;
        int y = 0;
        m_allKeys = new PKey[rows.length][];
        Dimension dimension = getRowDimension();
        // Centres the block of rows vertically, each row taking key height plus a 1 px gap; height
        // 300, key height 30 and 5 rows give (300-155)/2 = 72. It is clamped to 5 when the rows do
        // not fit.
        y = (dim.height - ((dimension.height + 1) * rows.length)) / 2;
        y = Math.max(y, 5);

        for (int i = 0; i < rows.length; i++) {
            PKey[] list = getPKeyRow(rows[i], dimension);
            m_allKeys[i] = list;
            int width = getWidth(list);
            // Each row is centred on its own summed width, so shorter rows are indented.
            x = (dim.width / 2) - (width / 2);
            for (int j = 0; j < list.length; j++) {
                add(list[j]);
                list[j].setLocation(x, y);
                x += getKeyOffset(list[j]);
                // rows[i][j] lines up with list[j] because getPKeyRow creates one key per code in
                // order.
                if (DEFAULT_FOCUS == rows[i][j]) {
                    m_defaultFocusComp = list[j];
                }
            }
            y += dimension.height + 1;
        }
        setupPreferredNavigation(m_allKeys);
        requestFocus();
    }

    /**
     * Each key is at least the base size, wider or taller if its own preferred size demands, and
     * reports presses to this panel.
     */
    protected PKey[] getPKeyRow(int[] codes, Dimension dimension) {
        PKey[] ret = new PKey[codes.length];
        for (int i = 0; i < codes.length; i++) {
            ret[i] = new PKey(codes[i]);
            ret[i].setFont(m_font);
            ret[i].addActionListener(this);
            ret[i].setSize(getKeySize(ret[i], dimension));

            switch (codes[i]) {
                case KeyEvent.VK_SHIFT:
                    // With several Shift codes in a layout, the last one built is the one
                    // remembered.
                    m_shiftKey = ret[i];
                    break;
            }
        }
        return ret;
    }

    /**
     * Left and right wrap around within a row, so the first key's left is the last key; no up/down
     * links are set. Every row must be non-null.
     */
    protected void setupPreferredNavigation(PKey[][] keymap) {
        if ((keymap == null) || (keymap.length <= 0)) {
            return;
        }
        PKey current;
        PKey last;
        PKey next;
        for (int i = 0; i < keymap.length; i++) {
            for (int j = 0; j < keymap[i].length; j++) {
                current = keymap[i][j];

                last = (j == 0) ? (keymap[i][keymap[i].length - 1]) : (keymap[i][j - 1]);
                next = (j == (keymap[i].length - 1)) ? (keymap[i][0]) : (keymap[i][j + 1]);

                current.setPreferredNavigation(KeyEvent.VK_LEFT, last);
                current.setPreferredNavigation(KeyEvent.VK_RIGHT, next);
            }
        }
    }

    /**
     * Pushes the modifier to every key with alternate mode off; keys must already be built, as
     * m_allKeys is dereferenced.
     */
    public void setModifiers(int modifiers) {
        PKey current;
        int mod = 0;
        int codeNormal = 0;
        for (int i = 0; i < m_allKeys.length; i++) {
            for (int j = 0; j < m_allKeys[i].length; j++) {
                current = m_allKeys[i][j];
                current.setModifiers(modifiers, false);
            }
        }
    }

    public void setModifiers(int modifiers, boolean bAltMode) {
        PKey current;
        int mod = 0;
        int codeNormal = 0;
        for (int i = 0; i < m_allKeys.length; i++) {
            for (int j = 0; j < m_allKeys[i].length; j++) {
                current = m_allKeys[i][j];
                current.setModifiers(modifiers, bAltMode);
            }
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        PKey key = (PKey) actionEvent.getSource();
        KeyEvent keyEvent = key.getEvent();
        int keyCode = keyEvent.getKeyCode();
        ActionEvent shiftEvent = null;

        switch (keyCode) {
            case KeyEvent.VK_SHIFT:
                // Presses advance 0 to 1 to 2 and back to 0; the 3 set below also wraps to 0.
                m_shiftStatus++;
                if (m_shiftStatus > 2) {
                    m_shiftStatus = 0;
                }

                switch (m_shiftStatus) {
                    case 1:
                        // shift
                        key.setBackground("key_shift");
                        setModifiers(KeyEvent.VK_SHIFT);
                        break;
                    case 2:
                        // caps lock
                        key.setBackground("key_caps");
                        setModifiers(KeyEvent.VK_CAPS_LOCK);
                        break;
                    case 0:
                    default:
                        // lowercase
                        key.setBackground("key_lowercase");
                        setModifiers(0);
                        break;
                }
                key.repaint();
                break;
            case KeyEvent.VK_ALT:
                int modifiers = 0;
                // Alt keeps the current shift state and only toggles the alternate character set.
                if (m_shiftStatus == 1) {
                    modifiers = KeyEvent.VK_SHIFT;
                } else if (m_shiftStatus == 2) {
                    modifiers = KeyEvent.VK_CAPS_LOCK;
                }

                if (!m_bAltMode) {
                    m_bAltMode = true;
                } else {
                    m_bAltMode = false;
                }

                setModifiers(modifiers, m_bAltMode);
                key.repaint();
                
                break;
            default:
                if (keyCode == KeyEvent.VK_SPACE) {
                    if (setAutoCap()) {
                        if (m_keyListener != null) {
                            m_keyListener.keyReleased(keyEvent);
                        }
                        // Rewriting keyCode to VK_SHIFT stops the block below from cancelling the
                        // shift that setAutoCap just engaged, so it applies to the next character.
                        keyCode = KeyEvent.VK_SHIFT;
                    }
                }
                if (m_keyListener != null) {
                    m_keyListener.keyReleased(keyEvent);
                }
                break;
        }

        // After an ordinary key, one-shot shift is released; in alternate mode, alt is switched
        // off and the current shift state is reapplied.
        if ((m_shiftKey != null) && (keyCode != KeyEvent.VK_SHIFT) && (keyCode != KeyEvent.VK_ALT)) {
            if (!m_bAltMode) {
                if (m_shiftStatus == 1) {
                    shiftEvent = new ActionEvent(m_shiftKey, ActionEvent.ACTION_PERFORMED, "");
                    // The synthetic press increments 3 to 4, which exceeds 2 and wraps to 0,
                    // returning to lowercase; its key code is VK_SHIFT, so it recurses only once.
                    m_shiftStatus = 3;
                    actionPerformed(shiftEvent);
                }
            } else {
                m_bAltMode = false;
                shiftEvent = new ActionEvent(m_shiftKey, ActionEvent.ACTION_PERFORMED, "");
                // Decrementing, then re-pressing, lands on the same status and reapplies its
                // modifiers with alt off: caps lock 2 goes to 1 and back to 2, lowercase 0 goes to
                // -1 and back to 0.
                m_shiftStatus--;
                actionPerformed(shiftEvent);
            }
        }
    }

    /*
     * protected boolean setAutoCap()
     * 
     * Sets this keyboard to upper case for exactly one character if it is
     * currently lower case. Returns true if capitalization was changed as a
     * result of this function; otherwise it returns false.
     */
    protected boolean setAutoCap() {
        // Acts only from lowercase, moving status to 1 through a synthetic press whose source is
        // m_shiftKey, so the layout needs a Shift key.
        if (m_shiftStatus == 0) {
            // Lower case: engage one-shot shift.
            actionPerformed(new ActionEvent(m_shiftKey, ActionEvent.ACTION_PERFORMED, ""));
            return true;
        } else {
            return false;
        }
    }

    public void requestFocus() {
        // Does nothing when the layout had no Enter key.
        if (m_defaultFocusComp != null) {
            m_defaultFocusComp.requestFocus();
        }
    }

    public void paint(Graphics graphics) {
        super.paint(graphics);
    }

    /**
     * Sums key widths plus a 1 px gap each, matching how setupKeys advances x.
     */
    protected final static int getWidth(PKey[] row) {
        int ret = 0;
        for (int i = 0; i < row.length; i++) {
            ret += getKeyOffset(row[i]);
        }
        return ret;
    }

    protected final static Dimension getKeySize(PKey key, Dimension base) {
        Dimension dimension = new Dimension();
        Dimension keySize = key.getPreferredSize();
        dimension.width = Math.max(base.width, keySize.width);
        dimension.height = Math.max(base.height, keySize.height);
        return dimension;
    }

    protected final static int getKeyOffset(PKey key) {
        return key.getSize().width + 1;
    }

    /**
     * On touchscreens it allocates one extra row, puts ROW_NUMBER_KEYS at index 0 and returns 1;
     * otherwise it returns 0. With intRows 4 that is 5 rows, first taken. Callers must fill every
     * remaining slot, since setupKeys reads each row's length.
     */
    protected int setupNumberRow(int intRows) {
	int RowOffset = 0;
	
		// Looked up by name on each call; it must be registered before any keyboard is built, as
		// it is dereferenced directly.
		IConfigManager configMgr = ((IConfigManager) InterfaceStore.getInstance().get("IConfigManager"));
		
    	if (configMgr.isUsingTouchscreen())
    	{
            m_rows = new int[intRows+1][];
            m_rows[RowOffset++] = ROW_NUMBER_KEYS;
    	}
    	else {
            m_rows = new int[intRows][];
    	}
    	
    	return RowOffset;
    }
        
}
