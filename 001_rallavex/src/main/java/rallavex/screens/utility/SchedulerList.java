/*
 * Scheduler list control that reacts only to key-release events. Left and right are swallowed, up
 * and down scroll, and other keys go to a shortcut hook that handles nothing here.
 * parseDelimitedString splits a notification string into fields and can replace the second field
 * with a directory display name.
 */
package rallavex.screens.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import rallavex.control.PListCtrl;
import rallavex.directory.DirectoryServiceManager;
import rallavex.nativeaccess.NotificationToParse;

public final class SchedulerList extends PListCtrl {

    private static long ms_time = 0;
    private boolean m_bcallDisplayArrows = false;

    public SchedulerList(int x, int y, int[] columns, int height, Color foreground, Color background, Color focused) {
        super(x, y, columns, height, foreground, background, focused, 5);
    }

    public void keyEventHandler(KeyEvent keyEvent) {
        // 402 is KeyEvent.KEY_RELEASED, so key presses and typed events fall through untouched.
        if(keyEvent.getID() == 402) {
            Component source = (Component)keyEvent.getSource();
            switch(keyEvent.getKeyCode()) {
                case 39: // right arrow
                    keyEvent.consume();
                    break;

                case 37: // left arrow
                    keyEvent.consume();
                    break;

                case 38: // up arrow
                    scrollUp(keyEvent);
                    break;

                case 40: // down arrow
                    scrollDown(keyEvent);
                    break;

                default:
                    // The hook's result is ignored, and the key is consumed either way.
                    handleKeyboardShortCut(keyEvent.getKeyChar());
                    keyEvent.consume();
                    break;
            }
            return;
        } else {
            return;
        }
    }

    protected boolean handleKeyboardShortCut(char c) {
        return false;
    }

    public String[] parseDelimitedString(String s) {
        // Returns null for null or empty input.
        if (s == null || s.length() <= 0)
            return null;

        String rows[] = (new NotificationToParse(s.getBytes())).getArray();
        // The swap needs at least two fields and m_screen equal to 5, the same value this class
        // passes to its superclass constructor.
        if (rows != null && rows.length > 1 && this.m_screen == 5) {
                String newCall = DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName(rows[1]);
                rows[1] = newCall;
        }
        return rows ;
    }

}
