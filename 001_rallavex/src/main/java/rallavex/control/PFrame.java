package rallavex.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Top level frame of the system. Keyboard navigation is wired up on
 * construction. Closing the frame disposes it, and once it has been
 * closed the JVM is shut down.
 */

public class PFrame extends Frame
{

    public PFrame()
    {
        this("PFrame");
    }

    public PFrame(String s)
    {
        super(s);

        // Add a new WindowListener to override the windowsClosing method
        addWindowListener(new WindowAdapter()
        {
            // Override this method to close the window
            public void windowClosing(WindowEvent winEvent)
            {
                // Closing only disposes the frame. The dispose then raises windowClosed, which is
                // what ends the JVM, so a subclass that overrides closingWindow without disposing
                // keeps the JVM running.
                closingWindow();
            }

            // Override this method to exit the JVM
            public void windowClosed(WindowEvent winEvent)
            {
                // Reached only after the frame has been disposed, whether through closingWindow or
                // a direct dispose call.
                closedWindow();
            }
        });

        // Enable and wire up navigation key handling.
        new KeyboardNavigation(this);
    }

    /**
     * Ends the whole JVM, not just this frame, so any other open windows go with it.
     */
    public void closedWindow()
    {
        // cleanly exit the JVM.
        System.exit(0);
    }

    public void closingWindow()
    {
        // dispose of this window.
        dispose();
    }

    // OVERRIDE - This method hands the focus to the first component within this frame.
    // If there is no such component then the parent code is run.
    public void requestFocus()
    {
        // Focus goes to the first child by index, even if that child cannot take focus. The frame
        // takes focus itself only when it has no children.
        Component c = null;
        if (getComponentCount() > 0)
        {
            c = getComponent(0);
            if (c != null)
            {
                c.requestFocus();
            }
            else
            {
                super.requestFocus();
            }
        }
        else
        {
            super.requestFocus();
        }
    }

    /**
     * @param g - The graphics object for this frame.
     * @see java.awt.Component#update
     */
    public void update(Graphics g)
    {
        //turn componen lock on
        PComponent.lockScreen(true, g);
        
        paint(g);

        //turn component lock off
        PComponent.lockScreen(false, g);
    }
    
    public void paint(Graphics g)
    {
        super.paint(g);
    }
}
