package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.nativeaccess.NativeAccess;

public class PButton extends PComponent
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_PLACEMENT = false;

    private static final String FOCUS_EXT = "_focus";
    private static final String FOCUS_ENABLED_IMAGE = "Back.png Next.png";

    /** Normal and focused images of the button */
    protected Image     m_image, m_imageFocus;
    /** maximum number of lines to use when sizing width = stringwidth / lines */
    protected int		m_preferredLines;
    /** label position relative to an image */
    protected int		m_nTextLayoutPosition;    // center, below, above, left, right
    protected int		m_justification;        // LEFT, RIGHT, CENTER, etc.
    /** String to show. */
    protected String    m_text;

    protected boolean m_drawFocus = true; // draw the focus background
    protected boolean m_drawRectFocusLine = false; // fill a rounded rectangle when focused

    protected Rectangle m_imageRect = new Rectangle(0,0,0,0);

    protected Image m_imageIcon = null;
    protected Image m_imageIconOver = null;

    // number of paints still allowed; negative means unlimited
    private int m_nRepaintCount = -1;

/////////
// Constructors
/////////

    public PButton()
    {
        this(null, null, 0, 1);
    }


    public PButton(String text)
    {
        this(null, text, 0, 1);
    }


	/**
	 * Create a push button with an image and optional text.
	 */
	public PButton(String imageName, String text)
	{
        this(imageName, text, 0, 1);
	}


    /**
     * Create a push button with an image and optional text.
     */
    public PButton(String imageName, String text, int layout)
    {
        this(imageName, text, layout, 1);
    }


    public PButton(String imageName, String text, int layout, int justification)
    {
        this.setImage(imageName);
        this.setText(text);
        this.setTextLayout(layout);
        this.setTextJustification(justification);
        this.setPreferredNumberLines(2);
        setEnabled(true);
        setFocusTraversabled(true);
        setDoNotRepaintParent(false);
        setSuppressRepeat(true);
    }

/////////
// Properties
/////////

    /**
     * @return the text to be displayed on the button
     */
    public String getText()
    {
        return m_text;
    }

    /**
     * Set the text to be displayed on the button.
     */
    public void setText(String text)
    {
        m_text = text;
    }

    /**
     * Set the image for the button.
     */
    public void setImage(String imageName)
    {
        // don't create the focus version unless there is a saved image for that state
        String focusName = null;

        // The focus image is looked up only for names found inside FOCUS_ENABLED_IMAGE, by
        // substring match, so any name appearing in that list (including a fragment of one) gets a
        // focus variant.
        if (imageName != null && FOCUS_ENABLED_IMAGE.indexOf(imageName) != -1)
        {
            int i = imageName.indexOf(".");

            if (i != -1)
            {
                // The suffix goes before the extension, e.g. "Next.png" becomes "Next_focus.png";
                // a name with no dot gets no focus image.
                focusName = imageName.substring(0, i) + FOCUS_EXT
                           + imageName.substring(i);
            }
        }

        setImage(imageName, focusName);
    }

    /**
     * Set the image for the button.
     */
    public void setImage(String imageName, String imageFocusName)
    {
        Image image = ImageManager.getImage(imageName, this);
        Image imageFocus = ImageManager.getImage(imageFocusName, this);

        setImage(image, imageFocus);
    }

    /**
     * Set the image for the button.
     */
	public void setImage(Image image)
	{
        setImage(image, null);
	}

	public void setImage(Image image, Image imagefocus)
	{
		m_image = image;
        m_imageFocus = imagefocus;

        // A width of -1 means the image size is not yet known, so the button treats it as having
        // no image at all.
        if (m_image != null && m_image.getWidth(this) == -1)
            m_image = null;

        // A usable focus image replaces the focus background, so m_drawFocus is turned off;
        // otherwise the focus image is dropped and m_drawFocus is left as it was.
        if (m_imageFocus != null && m_imageFocus.getWidth(this) != -1)
            m_drawFocus = false;
        else
            m_imageFocus = null;
    }

    /**
     * Specify the justification for the text.  Text can either be
     * left justified, center justified, or right justified.
     */
    public void setTextJustification(String justification)
    {
        this.setTextJustification(LabelJustification.asConstant(justification));
    }

    /**
     * Specify the justification for the text.  Text can either be
     * left justified, center justified, or right justified.
     */
    public void setTextJustification(int justification)
    {
        // Round-tripping through the text form normalizes the value to one LabelJustification
        // knows.
        m_justification = LabelJustification.asConstant(LabelJustification.asText(justification));
    }

    /**
     * Specify where the text should be relative to the image.
     */
    public void setTextLayout(String position)
    {
        setTextLayout(LabelPosition.asConstant(position));
    }

    /**
     * Specify where the text should be relative to the image.
     */
    public void setTextLayout(int position)
    {
        // Round-tripping through the text form normalizes the value to one LabelPosition knows.
        m_nTextLayoutPosition = LabelPosition.asConstant(LabelPosition.asText(position));
    }

    /**
     * Set the number of lines to prefer when determining the preferred
     * width.  Normally you can set the width based on the text size;
     * instead we choose a maximum width and increase the height to compensate.
     */
    public void setPreferredNumberLines(int nLines)
    {
        // At least one line is kept so the width division in getPreferredSize never divides by
        // zero.
        m_preferredLines = Math.max(1, nLines);
    }

    public int getPreferredNumberLines()
    {
        return m_preferredLines;
    }

/////////
// Methods
/////////

    /**
     * Get the preferredSize of the button.  The size is the size of the
     * image plus room for the string.
     */
    public Dimension getPreferredSize()
    {
        // The image or border size is added on top of whatever the superclass reports.
        Dimension dim = super.getPreferredSize();
        if (m_image != null && m_image.getWidth(this) > 0)
        {
            // If we have an image, add width and height.
            dim.width += m_image.getWidth(this);
            dim.height += m_image.getHeight(this);
        }
        else
        {
            // If we don't have an image, leave room for border.
            dim.width += 10;
            dim.height += 10;
        }

        if (m_text != null && m_text.length() > 0)
        {
            Dimension textDim = PLabel.getTextDim(this.getFont(), m_text);
            // base the width and height off if either above or below the
            // image, else we add the text width and max height the image and text.
            int lines = Math.max(1, Math.min(m_preferredLines, textDim.width / dim.width));
            textDim.width /= lines;
            textDim.height *= lines;

            // Cases 1 and 2 stack text with the image, 3 and 4 place it beside it, and 0 overlays
            // it; any other value adds nothing for the text.
            switch(m_nTextLayoutPosition)
            {
                case 1:     // below
                case 2:     // above
                    {
                        // move up dimension out to where we clear the desired text width and height.
                        dim.width = Math.max(dim.width, textDim.width);
                        dim.height = dim.height + textDim.height + 0;
                    }
                    break;

                case 3:     // left
                case 4:     // right
                    {
                        dim.width += textDim.width;
                        dim.height = Math.max(dim.height, textDim.height);
                    }
                    break;

                case 0:     // center
                    {
                        dim.width = Math.max(dim.width, textDim.width);
                        dim.height = Math.max(dim.height, textDim.height);
                    }
                    break;
            }
        }

        return dim;
    }

/////////
// Painting Methods
/////////

/**
 * Fill a rounded focus rectangle behind the button when it has focus.
 */
public void setFocusRect(boolean f)
{
    m_drawRectFocusLine = f;
}

public void drawFocusState(boolean f)
{
    m_drawFocus = f;
}


/////////
// Overridden Methods.
/////////

public Color getForeground()
{
    // return regular foreground if not drawFocus
    if (m_drawFocus)
        return super.getForeground();
    else
        return m_foreground;
}


/**
 * Paint the background for the button.
 */
protected void paintBackground(Graphics g)
{
    Dimension dim = getSize();

    // With focus but m_drawFocus off (a focus image is set), no background is painted at all.
    if (hasFocus())
    {
        if (m_drawFocus)
        {
            if (m_skinBackgroundFocus != null)
            {
                m_skinBackgroundFocus.fillBackground(g, dim);
            }
            else
            if (m_drawRectFocusLine)
            {
                Color backColor = g.getColor();
                int w = dim.width;
                int h = dim.height;
                // The caller's color is saved and restored so later painting is not affected.
                g.setColor(COLOR_SELECTED);
                g.fillRoundRect(0, 0, w, h, 2, 2);
                g.setColor(backColor);
            }
            else
            {
                outlineBackground(
                    g,
                    0, 0,
                    dim.width, dim.height,
                    GUIColor.asConstant("NoVideoBleed"),
                    COLOR_SELECTED);
            }
        }
    }
    else
    {
        if (m_skinBackground != null)
        {
            m_skinBackground.fillBackground(g, dim);
        }
        else
        {
            fillBackground(g, dim.width, dim.height, getBackground());
        }
    }
}

	/**
	 * Paint the foreground for the button.
	 */
	protected void paintForeground(Graphics g)
	{
        Dimension dim = getSize();
        String strText = m_text;

		// Get the text to display.
        if (strText != null && strText.length() > 0)
        {
            // Draw the text with the image.  If there is no image,
            // draw the text centered.
            if (m_image != null && m_image.getWidth(this) >= 1)
            {
                switch (m_nTextLayoutPosition)
                {
                    case 1:     // text below the image
                        drawTextUpDown(g, false);
                        break;

                    case 2:     // text above the image
                        drawTextUpDown(g, true);
                        break;

                    case 3:     // text left of the image
                        drawTextLeftRight(g, false);
                        break;

                    case 4:     // text right of the image
                        drawTextLeftRight(g, true);
                        break;
                    default:
                        drawTextCenter(g);
                        break;
                }
            }
            else
            {
                drawTextCenter(g);
            }
        }
        else
        if (m_image != null && m_image.getWidth(this) > 0)
        {
            drawTextCenter(g);
        }
	}

    public void paint(Graphics g)
    {
        // A repaint count of zero stops all painting; a positive count is used up one paint at a
        // time, and -1 never runs out.
        if (isVisible() && m_nRepaintCount != 0)
        {
            if (m_nRepaintCount > 0)
                m_nRepaintCount--;

            Dimension dim = getSize();

            // don't paint if there is no work for us to do
            if (dim.width > 0 && dim.height > 0)
            {
                // might throw an error while drawing... just ignore it
                try
                {
                    // paint the button and its text
                    paintBackground(g);
                    paintForeground(g);
                }
                catch(Exception e)
                { }
            }
        }
    }

/**
 * Draw the icon over the middle of the current image.
 */
private void drawIcon(Graphics g, int nCenterx, int nCentery)
{
    if (m_imageIcon != null)
    {
        int xx = nCenterx - (m_imageIcon.getWidth(this) / 2);
        int yy = nCentery - (m_imageIcon.getHeight(this) / 2);

        drawImageAlpha(g, m_imageIcon, xx, yy);
    }
}

/**
 * Draw the icon over the middle of the current image.
 */
private void drawIconOver(Graphics g, int nCenterx, int nCentery)
{
    if (m_imageIconOver != null)
    {
        int xx = nCenterx - (m_imageIconOver.getWidth(this) / 2);
        int yy = nCentery - (m_imageIconOver.getHeight(this) / 2);

        drawImageAlpha(g, m_imageIconOver, xx, yy);
    }
}

	/**
	 * Draw the text and image centered in the button.  The text wraps
     * over at most the preferred number of lines.
	 */
	public void drawTextCenter(Graphics g)
	{
		Dimension dim = getSize();
		Image img = null;

		// Draw the image in the center.
        img = getCurrentImage();
		if (img != null)
		{
            m_imageRect.width = img.getWidth(this);
            m_imageRect.height = img.getHeight(this);
            // m_imageRect records where the image lands, e.g. a 20x20 image in a 100x40 button
            // sits at (40,10).
            m_imageRect.x = dim.width / 2 - m_imageRect.width / 2;
            m_imageRect.y = dim.height / 2 - m_imageRect.height / 2;

            drawImageCenter(g, getCurrentImage(), this, true);
		}

        // Draw the icon and iconOver
        if (m_imageIcon != null)
        {
            drawImageCenter(g, m_imageIcon, this, true);
        }

        if (m_imageIconOver != null)
        {
            drawImageCenter(g, m_imageIconOver, this, true);
        }

        if (m_text != null)
		{
            int justificationConstant = m_justification;

            // Draw the text if there is some.
            drawText(
                g, 
                new Rectangle(3,3, dim.width - 6, dim.height - 6),
                m_text,
                justificationConstant,
                m_nTextLayoutPosition,
                getForeground(),
                m_useDropShadow && !hasFocus(),
                m_useTextOutline,
                m_preferredLines);
		}
	}

    /**
	 * Draw the text and image in a vertical position.  If drawAbove is true,
     * the text is drawn at the top and the image at the bottom.
     * If drawAbove is false, the text is drawn below the image.
	 */
	public void drawTextUpDown(Graphics g, boolean drawAbove)
	{
		Dimension dim = getSize();
		Dimension dimText = getTextDim(g.getFont(), m_text);
        // getCurrentImage must be non-null here; paintForeground only calls this after checking
        // m_image, and a focus image is only used instead of it.
        Dimension dimImage = new Dimension(getCurrentImage().getWidth(this), getCurrentImage().getHeight(this));
        int nAdjust = 0;    // text layout adjustments
		int x = 0, y = 0;
		Image image = getCurrentImage();
		int nImageHeight = image.getHeight(this);
        // Rows follow the same rule as getPreferredSize so the drawn text fits the height it was
        // sized for.
        int rows = Math.max(1, Math.min(dimText.width / dim.width, m_preferredLines));
        int nTextHeight = rows * dimText.height;  // height of wrapping text
        int nTotalHeight = nTextHeight + nAdjust + dimImage.height;
        int nTextAlignment = drawAbove ? 1 : 2;

        // center the image horizontally
        x = dim.width / 2 - dimImage.width / 2;

        Rectangle rect = new Rectangle(0, 0, dim.width, nTextHeight);

        if (drawAbove)
        {
            // text at the top, image at the bottom
            rect.y = 3;
            y = dim.height - nImageHeight;
        }
        else
        {
            // image at the top, text below it
            y = 3;
            rect.y = y + nImageHeight;
        }

        // m_imageRect is updated only on the non-alpha path.
        if (m_bHasAlpha)
            drawImageAlpha(g, image, x, y);
        else
        {
            m_imageRect.x = x;
            m_imageRect.y = y;
            m_imageRect.width = image.getWidth(this);
            m_imageRect.height = image.getHeight(this);
            g.drawImage(image, x, y, this);
        }

        // Draw the icon and iconOver
        drawIcon(g, x + (image.getWidth(this) / 2), y + (nImageHeight / 2)); 
        drawIconOver(g, x + (image.getWidth(this) / 2), y + (nImageHeight / 2));

        // draw text
        drawText(g, rect, m_text,
                m_justification,
                nTextAlignment,
                getForeground(),
                m_useDropShadow && !hasFocus(),
                m_useTextOutline);
    }

	/**
	 * Draw the text and image in a horizontal position.  If drawright is false,
     * the text will be drawn to the left of the image.
     * If drawright is true, the text is drawn to the right of the image.
	 */
	public void drawTextLeftRight(Graphics g, boolean drawright)
	{
		int x = 0, y = 0;
		Dimension dim = getSize();
		Dimension dimText = getTextDim(g.getFont(), m_text);
        Dimension dimImage = new Dimension(getCurrentImage().getWidth(this), getCurrentImage().getHeight(this));

		// center the image vertically in the parent area.
        y = dim.height / 2 - dimImage.height / 2;

        int nAdjust = 0;

        // The text area is the button width less the image and a 3 pixel margin on each side.
        Rectangle rect = new Rectangle(3, 3, dim.width - dimImage.width - 6, dim.height - 6);

		if (drawright)
		{
            // image at the left, text right of it
            x = 3;
            rect.x = x + dimImage.width;
		}
		else
		{
            // text at the left, image at the right
            rect.x = 3 + nAdjust;
            // This places the image at dim.width - image width + 3, i.e. 3 pixels past the right
            // edge margin.
            x = rect.x + dim.width - dimImage.width;
		}

        m_imageRect.x = x;
        m_imageRect.y = y;
        m_imageRect.width = dimImage.width;
        m_imageRect.height = dimImage.height;

		g.drawImage(getCurrentImage(), x, y, this);
        drawIcon(g, x + (dimImage.width / 2), y + (dimImage.height / 2)); 
        drawIconOver(g, x + (dimImage.width / 2), y + (dimImage.height / 2));

        // The drop shadow is kept only while the button has no focus.
        if (m_useDropShadow)
            drawText(g, rect, m_text,
                m_justification,
                0,
                getForeground(),
                !hasFocus());
        else
            drawText(g, rect, m_text,
                m_justification,
                0,
                getForeground(),
                false);
	}

    public Image getCurrentImage()
    {
        Image img = m_image;

        // The focus image is shown both when focused and when the component draws as selected
        // without focus.
        if ((hasFocus() || drawSelectedWithoutFocus()) && m_imageFocus != null)
            img = m_imageFocus;

        return img;
    }

    public void setIcon(String sResoucePath)
    {
        if (sResoucePath != null && sResoucePath.length() > 0)
        {
            m_imageIcon = ImageManager.getImage(sResoucePath, this);
        }
        else
        {
            m_imageIcon = null;
        }
    }

    public void setIconOver(String sResoucePath)
    {
        if (sResoucePath != null && sResoucePath.length() > 0)
        {
            m_imageIconOver = ImageManager.getImage(sResoucePath, this);
        }
        else
        {
            m_imageIconOver = null;
        }
    }

    public void setRepaintCount(int nCount)
    {
        m_nRepaintCount = nCount;
    }

    public void focusGained(FocusEvent e)
    {
        // Navigation repeat is switched only when repeat is not suppressed; constructors turn
        // suppression on, so by default this does nothing.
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
