package rallavex.framework;

import java.awt.Color;
import java.awt.Container;

import rallavex.constants.GUIColor;
import rallavex.control.PComponent;
import rallavex.control.PVideoComponent;
import rallavex.widget.Widget;

public class VideoScreenPanel extends ContentPanel
{
    private static boolean ms_debugOutput = false;

    /**
     * Video background color
     */
    private static final java.awt.Color VIDEO_BLEED_COLOR = rallavex.constants.GUIColor.asConstant("VideoBleed");

    //
    //  MEMBER VARIABLES
    //

    /**
     * Flag for using the video bleed background.
     */
    protected boolean m_bUseVideoBleedBackground = false;

    /**
     * Method /notifyVideoIsPresent/
     *
     * Invoked when video is present.  Switches the background of this
     * panel and the video component to the video bleed color and
     * repaints the parent background panel.
     *
     */
    public void videoIsPresent()
    {
        if (ms_debugOutput) { }

        Container      parent = getParent();

        // The bleed colour is applied only once, and only when the parent is a BackgroundDBPanel.
        if (parent != null && parent instanceof BackgroundDBPanel &&
            !"VideoBleed".equals(getBackGround()))
        {
            PVideoComponent.setVideoBackgroundColor(GUIColor.asConstant("VideoBleed"));
            setBackground("VideoBleed");

            BackgroundDBPanel    panel = (BackgroundDBPanel)parent;
            panel.updateBackground();

            // The repaint happens with the screen locked, so the background change shows in one
            // step.
            lockScreen(true);
            panel.repaint();
            lockScreen(false);
        }
    } // end videoIsPresent()

    /**
     * Add widget object.
     * @param w Widget reference.
     */
    public boolean add(Widget w)
    {
        boolean result = super.add(w);
        if (result == true)
        {
            // Widgets of type 1 and 3 are disabled and given a 1x1 drop shadow so they show over
            // video without repainting over it.
            switch (w.getType())
            {
                case 1:
                case 3:
                    // Turn off repaint-over control button images on video.
                    PComponent pc = (PComponent)w.getComponent();
                    pc.setEnabled(false);
                    pc.setDropShadow(true);
                    pc.setDropShadowXY(1, 1);
                    break;
                default:    // avoid compiler warnings
                    break;
            } // end switch()
        }
        return result;
    } // end add()
}
