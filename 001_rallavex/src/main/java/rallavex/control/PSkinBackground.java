package rallavex.control;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import rallavex.constants.GUIColor;

/**
 * This class is used to render a background for a container object. The skin is
 * made up of a collection of images for the 4 corners and 4 edges.
 */
public class PSkinBackground extends Container
{

    /**
     * Corner and edge image names are the skin name prefix plus a fixed suffix, such as
     * "Corner_topleft.png".
     */
    private Image m_cornerTopLeft;
    private Image m_cornerBottomLeft;
    private Image m_cornerTopRight;
    private Image m_cornerBottomRight;

    private Image m_edgeLeft;
    private Image m_edgeRight;
    private Image m_edgeTop;
    private Image m_edgeBottom;

    /**
     * The fill color is read once, when the object is built, from the "FocusText" named color.
     */
    private Color m_backgroundColor = GUIColor.asConstant(COLOR_FOCUS_TEXT);

    /**
     * Constructor for the skin. Pass in a string to the skin name which is used
     * as a prefix for all the skin components.
     * 
     * @param name skin name prefix
     */
    public PSkinBackground(String name)
    {
        super();
        m_cornerTopLeft = ImageManager.getImage(name + IMAGE_CORNER_TOP_LEFT, this);
        m_cornerBottomLeft = ImageManager.getImage
        								(name + IMAGE_CORNER_BOTTOM_LEFT, this);
        m_cornerTopRight = ImageManager.getImage
        								(name + IMAGE_CORNER_TOP_RIGHT, this);
        m_cornerBottomRight = ImageManager.getImage
        								(name + IMAGE_CORNER_BOTTOM_RIGHT, this);

        m_edgeLeft = ImageManager.getImage(name + IMAGE_EDGE_LEFT, this);
        m_edgeRight = ImageManager.getImage(name + IMAGE_EDGE_RIGHT, this);
        m_edgeTop = ImageManager.getImage(name + IMAGE_EDGE_TOP, this);
        m_edgeBottom = ImageManager.getImage
        							(name + IMAGE_EDGE_BOTTOM, this);
    }

    /**
     * Paint the background subject to available display
     * 
     * @param g Suggested graphics context for drawing ourselves
     */
    public void paint(Graphics g)
    {

        Dimension size = getSize();
        // Fill in background first
        g.setColor(m_backgroundColor);

        // The fill is inset by the edge thicknesses so that the edge images stay visible. A 100x60
        // size with 4-pixel edges fills 92x52 starting at (4,4).
        g.fillRect(
            // x coordinate of the filled area, right of the left edge sprite
            // so that it does not get drawn over by the edge sprites
        		m_edgeLeft.getWidth(this),
            // y coordinate, below the top edge sprite
        		m_edgeTop.getHeight(this),
            // width minus the left and right edge sprite widths
        		size.width - m_edgeLeft.getWidth(this) - m_edgeRight.getWidth(this),
            // height minus the top and bottom edge sprite heights
        		size.height - m_edgeTop.getHeight(this) - m_edgeBottom.getHeight(this));

        // layout the sprites to make the skin
        g.drawImage(m_cornerTopLeft, 0, 0, this);
        // Corners are placed flush to their edges by subtracting their own size from the container
        // size.
        g.drawImage(m_cornerBottomLeft, 0, size.height
                - m_cornerBottomLeft.getHeight(this), this);
        g.drawImage(m_cornerTopRight, size.width
                - m_cornerTopRight.getWidth(this), 0, this);
        g.drawImage(m_cornerBottomRight, size.width
                - m_cornerBottomRight.getWidth(this), size.height
                - m_cornerBottomRight.getHeight(this), this);
        // Edge images are stretched over the span between their corners. The left edge covers
        // height minus the top-left and bottom-left corner heights.
        g.drawImage(m_edgeLeft, 0, m_cornerTopLeft.getHeight(this), m_edgeLeft
                .getWidth(this), size.height
                - m_cornerTopLeft.getHeight(this)
                - m_cornerBottomLeft.getHeight(this), this);
        g.drawImage(m_edgeRight, size.width - m_edgeRight.getWidth(this),
            m_cornerTopRight.getHeight(this), m_edgeRight.getWidth(this),
            size.height - m_cornerTopRight.getHeight(this)
                    - m_cornerBottomRight.getHeight(this), this);
        // The top edge spans the width minus both top corner widths, starting just right of the
        // top-left corner.
        g.drawImage(m_edgeTop, m_cornerTopLeft.getWidth(this), 0, size.width
                - m_cornerTopLeft.getWidth(this)
                - m_cornerTopRight.getWidth(this), m_edgeTop.getHeight(this),
            this);
        g.drawImage(m_edgeBottom, m_cornerBottomLeft.getWidth(this),
            size.height - m_edgeBottom.getHeight(this), size.width
                    - m_cornerBottomLeft.getWidth(this)
                    - m_cornerBottomRight.getWidth(this), m_edgeBottom
                    .getHeight(this), this);

        // Children are painted last so they sit on top of the skin.
        super.paint(g);
    }

    private static final String IMAGE_EDGE_BOTTOM = "Edge_bottom.png";

    private static final String IMAGE_EDGE_TOP = "Edge_top.png";

    private static final String IMAGE_EDGE_RIGHT = "Edge_right.png";

    private static final String IMAGE_EDGE_LEFT = "Edge_left.png";

    private static final String IMAGE_CORNER_BOTTOM_RIGHT = "Corner_bottomright.png";

    private static final String IMAGE_CORNER_TOP_RIGHT = "Corner_topright.png";

    private static final String IMAGE_CORNER_BOTTOM_LEFT = "Corner_bottomleft.png";

    private static final String IMAGE_CORNER_TOP_LEFT = "Corner_topleft.png";
    
    private static final String COLOR_FOCUS_TEXT= "FocusText";
}
