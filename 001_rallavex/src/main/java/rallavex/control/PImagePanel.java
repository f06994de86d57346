package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import rallavex.constants.GUIColor;

public class PImagePanel extends PPanel
{
	static final String STRING_IMAGE_ERROR = "Image Error";

	/** The background image for the makePanel */
	private Image		m_imageBackground = null;

	/** The preferred size of the image */
	protected Dimension m_dimImage = null;
	/** Flag controlling whether background gets painted */ 
	protected boolean m_paintBackground = true; 
	/** Debug output flag */
	private final static boolean DEBUG_OUTPUT = false;
	/**
	 * Default Constructor
	 */
	public PImagePanel()
	{
		// The default constructor starts with no image. The other constructors set theirs
		// afterwards, so a null there leaves the panel with no image.
		setImage((Image)null);
		
		setDoNotRepaintParent(true);
	}
	
	/**
	 * Constructor which takes a Image reference as the initial image
	 * @param theImage to set the background image to
	 * 
	 */
	public PImagePanel(Image theImage)
	{
		this();
		setImage(theImage);
	}
	
	/**
	 * Constructor which takes an image name as the initial image
	 * @param imageFile name of the image to set the background image to
	 * 
	 */
	public PImagePanel(String imageFile)
	{
		this();
		setImage(imageFile);
	}
	
	/**
	 * Set the background image using a Image reference to the gif or jpg file
	 * @param theImage The Image to display
	 */
	public void setImage(Image theImage)
	{
		m_imageBackground = theImage;
	}

	/**
	 * Get the background image
	 * @return The Image object
	 */
	public Image getImage()
	{
		return m_imageBackground;
	}

	/**
	 * Set the background image using a string to the gif or jpg file
	 * @param imageName The filename of the image to display
	 */
	public void setImage(String imageName)
	{
		if (imageName != null && imageName.length() > 0)
		{
			setImage(ImageManager.getImage(imageName,this));
		}
		else
			setImage((Image)null);
	}
	/**
	 * Applications should not use this method.
	 *
	 * @see java.awt.Component#getSize
	 */
	public Dimension getSize()
	{
		// Size always follows the image, or 10x10 without one, and ignores any bounds set by a
		// layout.
		return getPreferredSize();
	}

	/**
	 * Return this makePanel's minimim size.
	 * Overrides Component.minumumSize().
	 *
	 * <em>Applications should not use this method.</em>
	 */
	public Dimension minimumSize()
	{
		return getPreferredSize();
	}
	/**
	 * Return this makePanel's maximum size
	 * Overrides Component.getMaximumSize().
	 *
	 * <em>Applications should not use this method.</em>.
	 */
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}
	/**
	 * Return this makePanel's preferred size.
	 * Overrides Component.preferredSize().
	 *
	 * <em>Applications should not use this method.</em>.
	 */
	public Dimension preferredSize()
	{
		return getPreferredSize();
	}
	
	/**
	 * Return this makePanel's preferred size.
	 * Overrides Component.getPreferredSize().
	 *
	 * <em>Applications should not use this method.</em>.
	 */
	public Dimension getPreferredSize()
	{
		// determine dimensions
		Dimension dim = null;
		// A width of 0 or less means the image is not loaded yet, so the 10x10 placeholder is used
		// until it is.
		if ( m_imageBackground == null || m_imageBackground.getWidth(this) <= 0  )
			dim = new Dimension(10,10);
		else
		{
			dim = new Dimension();
			dim.width = m_imageBackground.getWidth(this);
			dim.height = m_imageBackground.getHeight(this);
		}
		return dim;
	}

	/**
	 * This method draws a background image if the var is not null.
	 * <P>If the background image is null or the background image width <= 0,
	 * then a text label of "Image Error" will be displayed.
	 * @param g The graphics object to use for this makePanel
	 */
	public void paintBackgroundImage(Graphics g)
	{
		Dimension dim = getSize();
		if (isVisible())
		{
			if (m_imageBackground != null && m_imageBackground.getWidth(this) > 0)
			{
				// fill the video bleed area behind a PIP panel
            	if (this instanceof PPIPPanel)
            	{
            		// For PIP panels, the video bleed area is filled first so it shows through the
            		// transparent parts of the alpha image. The caller's color is restored
            		// afterwards.
            		Color color = g.getColor();
            		PVideoComponent.setVideoBleed(g);
					g.setColor(GUIColor.asConstant("VideoBleed"));
					g.fillRect(0,0,dim.width,dim.height);
					g.setColor(color);
    			}
				
				PComponent.drawImageAlpha(this, g, m_imageBackground, 0, 0, -1, -1);
			}
			else // ERROR: Show Error
			{
				// show default text
				PComponent.drawText(g,STRING_IMAGE_ERROR, dim.width / 2, dim.height / 2, g.getColor());
			}
		}
	}
	/**
	 * Paint the border and background
	 * @param g The graphics object.
	 */
	public void paint(Graphics g)
	{
		// Subclasses can clear this flag to skip the background and paint only the superclass
		// content.
		if (m_paintBackground)
		{
			paintBackgroundImage(g);
		}
		super.paint(g);
	}
}
