/*
 * Paints a single horizontal strip from a left cap, a repeated middle tile and a right cap loaded
 * under one base name. It reuses the parent's component field, m_imagesGood flag and verifyImage,
 * but keeps its own three-image array in place of the parent's nine pieces. Painting and height
 * both stay off unless all three images loaded.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * paint a horizontal strip with a series of images
 */
public class SkinImagePainterSimple extends SkinImagePainter
{
    public static final String DEFAULT_BASE_FOCUS = "Messagepad_focus";
    public static final String DEFAULT_BASE_NOFOCUS = "Messagepad_nofocus";
    /**
     * Order matters: index 0 is the left cap, 1 the tile, 2 the right cap, as fillBackground and
     * getHeight index them.
     */
    public static final String[] IMAGE_PIECES = {"_left.png", "_middle.png",
                                                 "_right.png" };

    protected Image[] m_images =
    { null, null, null };

    /**
     * Constructor for SkinImagePainterSimple.
     */
    public SkinImagePainterSimple(Component component)
    {
        this(component, null);
    }

    public SkinImagePainterSimple(Component component, String base)
    {
        this(component, base, null);
    }

    /**
     * The implicit super() call clears m_imagesGood, so it is set again here before loading;
     * backgroundColor is not stored.
     */
    public SkinImagePainterSimple(Component component, String base,
            Color backgroundColor)
    {
        setComponent(component);
        m_imagesGood = true;
        for (int i = 0; i < m_images.length; i++)
        {
            m_images[i] = ImageManager.getImage(base + IMAGE_PIECES[i],
                    component);
            m_images[i] = verifyImage(m_images[i]);
            if (m_images[i] == null)
            {
                m_imagesGood = false;
            }
        }
    }

    /**
     * @see rallavex.control.SkinImagePainter#getHeight()
     */
    public int getHeight()
    {
        int height = 0;
        if (m_imagesGood)
        {
            height = m_images[0].getHeight(m_component);
        }
        return height;
    }

    /**
     * @see rallavex.control.SkinImagePainter#fillBackground(Graphics, Dimension)
     */
    public void fillBackground(Graphics g, Dimension d)
    {
        if (m_imagesGood == false)
        {
            return;
        }
        int x = 0;
        // The right cap is pinned flush to the right edge, so it draws over any part of the last
        // middle tile that runs past that point.
        int right = d.width - m_images[2].getWidth(m_component);
        int x_inc = m_images[1].getWidth(m_component);
        g.drawImage(m_images[0], x, 0, m_component);
        x += m_images[0].getWidth(m_component);
        for (; x < right; x += x_inc)
            g.drawImage(m_images[1], x, 0, m_component);
        g.drawImage(m_images[2], right, 0, m_component);
    }
}
