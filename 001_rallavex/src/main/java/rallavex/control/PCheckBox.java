/*
 * Draws a checkbox as one image centered in the component, sized to that image plus a 6-pixel
 * border. While it has focus, native navigation repeat is switched on, and it is switched off
 * again when focus leaves, unless repeat is suppressed. setAlpha links alpha drawing to whether
 * the parent is repainted.
 */
package rallavex.control;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;

import rallavex.nativeaccess.NativeAccess;

/**
 * Component to show a Checkbox.
 */
public class PCheckBox extends PComponent
{
    /** Image of checkbox. */
    private Image m_image = null;
    private boolean m_alpha = false;

/////////
// Constructors
/////////

    public PCheckBox()
    {
        setEnabled(true);
        setFocusTraversabled(true);
        setDoNotRepaintParent(true);
        setSuppressRepeat(true);
    }

/////////
// Methods
/////////

    public void setAlpha(boolean alpha)
    {
        m_alpha = alpha;
        // Alpha images let the parent repaint behind them; opaque ones keep the constructor's
        // do-not-repaint-parent setting.
        setDoNotRepaintParent(!alpha);
    }

    public void setImage(String filePath)
    {
        this.setImage(ImageManager.getImage(filePath, this));
    }

    public void setImage(Image image)
    {
        m_image = image;
        if (isVisible())
            repaint();
    }

    /**
     * Return the preferred size for the checkbox: the size of
     * the image plus a small border.
     */
    public Dimension getPreferredSize()
    {
        // A 20x20 image gives 26x26; with no loaded image (width 0 or -1) the size stays 6x6.
        Dimension dim = new Dimension(6, 6);
        if (m_image != null && m_image.getWidth(this) > 0)
        {
            dim.width += m_image.getWidth(this);
            dim.height += m_image.getHeight(this);
        }
        return dim;
    }

/////////
// Painting Methods
/////////

    public void paint(Graphics g)
    {
        // Nothing is drawn while the image width is not yet known.
        if (isVisible() && m_image != null && m_image.getWidth(this) > 0) {
            drawImageCenter(g, m_image, this, m_alpha);
        }
    }

    public void focusGained(FocusEvent e)
    {
        // The constructor suppresses repeat, so this toggle only takes effect after that is turned
        // off.
        if (!isRepeatSuppressed())
            NativeAccess.setAllowNavigationRepeat(true);

        super.focusGained(e);
    }


    public void focusLost(FocusEvent e)
    {
        if (!isRepeatSuppressed())
            NativeAccess.setAllowNavigationRepeat(false);

        super.focusLost(e);
    }
}
