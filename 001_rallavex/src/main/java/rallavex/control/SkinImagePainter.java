/*
 * Paints a framed rectangle from nine images (four corners, four edge tiles and a middle tile)
 * loaded under a shared base name, or fills the middle with a solid colour when one is given. The
 * constructor loads every piece through ImageManager and passes each through verifyImage, which
 * clears m_imagesGood on any missing piece. fillBackground then draws row by row: top edge,
 * repeated left/middle/right rows, then bottom edge. It draws nothing unless a component is set
 * and every image loaded.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * paint a polygonal outline with a series of images
 */
public class SkinImagePainter
{
    private static final boolean DEBUG_PAINT = false;

    /**
     * Default base name used by the one-argument constructor; each piece's file name is this base
     * plus one of the suffixes below.
     */
    public static final String IMAGE_BASE = "dirfield";
    public static final String IMAGE_BASE_FOCUS = "dirfield_focus";
    public static final Color IMAGE_BASE_COLOR_SAME =
            new Color(195, 187, 175);
    public static final Color IMAGE_BASE_COLOR = new Color(131, 125, 238);
    public static final Color IMAGE_FOCUS_COLOR = new Color(245, 200, 46);

    private static final String IMAGE_MIDDLE = "_middle.png";
    private static final String IMAGE_TOPLEFT = "_topleft.png";
    private static final String IMAGE_TOPRIGHT = "_topright.png";
    private static final String IMAGE_BOTTOMLEFT = "_bottomleft.png";
    private static final String IMAGE_BOTTOMRIGHT = "_bottomright.png";
    private static final String IMAGE_TOPLINE = "_top.png";
    private static final String IMAGE_LEFTLINE = "_left.png";
    private static final String IMAGE_RIGHTLINE = "_right.png";
    private static final String IMAGE_BOTTOMLINE = "_bottom.png";

    protected Color m_backgroundColor;
    protected Component m_component;
    /**
     * Cleared by verifyImage as soon as any piece fails, and never set back except by a
     * constructor, so one bad image disables all painting.
     */
    protected boolean m_imagesGood = true;
    private Image m_upperLeft;
    private Image m_lowerLeft;
    private Image m_leftSide;
    private Image m_topSide;
    private Image m_bottomSide;
    private Image m_upperRight;
    private Image m_rightSide;
    private Image m_lowerRight;
    private Image m_middle;

    /**
     * Leaves no images and no component, so fillBackground returns at once and getHeight reports
     * 0.
     */
    public SkinImagePainter()
    {
        m_imagesGood = false;
    }

    public SkinImagePainter(Component component)
    {
        this(component, IMAGE_BASE);
    }

    public SkinImagePainter(Component component, String base)
    {
        this(component, base, null);
    }

    public SkinImagePainter(Component component, String base,
            Color backgroundColor)
    {
        m_component = component;
        m_backgroundColor = backgroundColor;
        m_imagesGood = true;
        // A non-null background colour replaces the middle image, so the middle file is neither
        // loaded nor checked.
        if (m_backgroundColor == null)
        {
            // load all images, verify none are missing
            m_middle = verifyImage(ImageManager.getImage(base + IMAGE_MIDDLE,
                    component));
        }
        else
        {
            m_middle = null;
        }
        m_upperLeft = verifyImage(ImageManager.getImage(base + IMAGE_TOPLEFT,
                component));
        m_lowerLeft = verifyImage(ImageManager.getImage(base
                + IMAGE_BOTTOMLEFT, component));
        m_leftSide = verifyImage(ImageManager.getImage(base + IMAGE_LEFTLINE,
                component));
        m_topSide = verifyImage(ImageManager.getImage(base + IMAGE_TOPLINE,
                component));
        m_bottomSide = verifyImage(ImageManager.getImage(base + IMAGE_BOTTOMLINE,
                component));
        m_upperRight = verifyImage(ImageManager.getImage(base
                + IMAGE_TOPRIGHT, component));
        m_rightSide = verifyImage(ImageManager.getImage(base + IMAGE_RIGHTLINE,
                component));
        m_lowerRight = verifyImage(ImageManager.getImage(base
                + IMAGE_BOTTOMRIGHT, component));
    }

    /**
     * Image.getWidth returns -1 while the width is not yet known, so an image that is not fully
     * available counts as failed and becomes null.
     */
    protected Image verifyImage(Image image)
    {
        if (image == null || image.getWidth(m_component) == -1)
        {
            m_imagesGood = false;
            image = null;
        }
        return image;
    }

    public int getHeight()
    {
        return 0;
    }

    /**
     * Width of the left edge tile, or 0 when it failed, so callers can inset content inside the
     * frame.
     */
    public int getLeftRightPad()
    {
        int pad = 0;
        if (m_leftSide != null)
            pad = Math.max(pad, m_leftSide.getWidth(null));
        return pad;
    }

    /**
     * Height of the top edge tile, or 0 when it failed.
     */
    public int getUpDownPad()
    {
        int pad = 0;
        if (m_topSide != null)
            pad = Math.max(pad, m_topSide.getHeight(null));
        return pad;
    }

    public void setComponent(Component component)
    {
        m_component = component;
    }

    /**
     * fillColor is never read; the area is tiled from the images, with the constructor's background
     * colour filling the middle when there is no middle image. Nothing is drawn without a
     * component or when any image failed.
     */
    public void fillBackground(Graphics g, Dimension d, Color fillColor)
    {
        if (m_component == null || m_imagesGood == false)
        {
            return;
        }
        int bottom;
        int right;
        int x = 0;
        int y = 0;
        // do the top line
        g.drawImage(m_upperLeft, x, y, m_component);
        // Tiles start after the corner and stop once x reaches the space left for the right
        // corner. Example: width 100, corners 10, tile 20 draws tiles at 10, 30, 50 and 70 and the
        // corner at 90. When the tile width does not divide the span, the corner is drawn at the
        // first x past that limit.
        x += m_upperLeft.getWidth(m_component);
        for (right = d.width - m_upperRight.getWidth(m_component); x < right; x += m_topSide.getWidth(m_component))
            g.drawImage(m_topSide, x, y, m_component);
        g.drawImage(m_upperRight, x, y, m_component);
        // the left and right sides
        for (bottom = d.height - m_lowerLeft.getHeight(m_component), y += m_upperLeft.getHeight(m_component); y < bottom; y += m_leftSide.getHeight(m_component))
        {
            x = 0;
            g.drawImage(m_leftSide, x, y, m_component);
            x += m_leftSide.getWidth(m_component);
            // fill in the middle region
            right = d.width - m_rightSide.getWidth(m_component);
            // With no middle image the row is filled with the constructor's colour and x jumps to
            // the right edge, so the tile loop below never runs and m_middle is never
            // dereferenced.
            if (m_middle == null)
            {
                g.setColor(m_backgroundColor);
                g.fillRect(x, y, right - x, m_leftSide.getHeight(m_component));
                x = right;
            }
            for (right = d.width - m_rightSide.getWidth(m_component); x < right; x += m_middle.getWidth(m_component))
            {
                g.drawImage(m_middle, x, y, m_component);
            }
            g.drawImage(m_rightSide, x, y, m_component);
        }
        // do the bottom line
        x = 0;
        // Same tiling as the top edge, at the y left by the side loop.
        g.drawImage(m_lowerLeft, x, y, m_component);
        x += m_lowerLeft.getWidth(m_component);
        for (right = d.width - m_lowerRight.getWidth(m_component); x < right; x += m_bottomSide.getWidth(m_component))
        {
            g.drawImage(m_bottomSide, x, y, m_component);
        }
        g.drawImage(m_lowerRight, x, y, m_component);
    }

    public void fillBackground(Graphics g, Dimension d)
    {
        fillBackground(g, d, m_backgroundColor);
    }
}
