package rallavex.screens.callhistory;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import rallavex.control.PListCtrl;

/**
 * List control used in the call history screen.
 */
public final class CallHistoryList extends PListCtrl
{
    
    private static long ms_time = 0;
    private ActionListener  m_actionListener        = null;

    /**
     * Constructor
     *
     * @param x                 x-position.
     * @param y                 y-position.
     * @param DimsWidths        width for each column.
     * @param nRowHeight        height of row.
     * @param foreground        foreground color.
     * @param background        background color.
     * @param borders           border color.
     *
     */     
    public CallHistoryList(int x, int y, int[] DimsWidths, int  nRowHeight, 
                        Color foreground, Color background, Color borders)
    {                                 
        super(x, y, DimsWidths, nRowHeight, foreground, background, borders, -1); 
    }
    
    /**
     * Handles key release events for the list.
     *
     * @param e   key event.
     */    
    public void keyEventHandler(KeyEvent e) 
    {
        int nKeyCode = 0;
        int i = 0;
        // Only key releases are handled; presses and typed events fall through untouched, so each
        // key acts once per keystroke.
        if(e.getID() != KeyEvent.KEY_RELEASED)
            return;
            
        Component source  = (Component) e.getSource();
        
        switch(e.getKeyCode())
        {
            case KeyEvent.VK_DOWN:
                scrollDown(e);
                break;
            case KeyEvent.VK_UP:
                scrollUp(e);
                break;
            case KeyEvent.VK_LEFT:
                // Left and right are consumed so they neither move focus nor reach other listeners
                // while the list has focus.
                e.consume();
                break;
            case KeyEvent.VK_RIGHT:
                e.consume();
                break;
 
            default:
                // Every other key is offered as a shortcut and then consumed whether or not it was
                // handled, since the result is ignored.
                handleKeyboardShortCut(e.getKeyChar());
                e.consume();
                break;
        }// end of Switch	
    }
    

    /**
     * Holds a single listener: adding a second one replaces the first rather than chaining.
     */
    public void addActionListener(ActionListener actionlistener)
    {
        m_actionListener = actionlistener;
    }

    public void removeActionListener(ActionListener actionlistener)
    {
        // Clears the slot only when the same listener instance is passed; any other argument
        // leaves it in place.
        if(m_actionListener == actionlistener)
            m_actionListener = null;
    }
    public void actionPerformed(ActionEvent event)
    {
        if(m_actionListener != null)
            m_actionListener.actionPerformed(event);
    }

    
    /**
     * Base version handles nothing and returns false; subclasses override it to act on shortcut
     * characters.
     */
    protected boolean handleKeyboardShortCut(char kc)
    {
        return false;
    }
} // end of CallHistoryList
