package rallavex.control;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * This class places an image onto the screen.  The image can be transparent or opaque.
 * This class is not very flexible, so do not make any assumptions as to it's size
 */
public class PImage extends PComponent
{
	/**
	 * Text painted in place of an image that is missing or not yet loaded.
	 */
	static final String STRING_IMAGE_ERROR = "Image Error";

	/** The background image for the component */
	protected Image		m_imageBackground = null;
	/** The preferred size of the image */
	protected Dimension m_dimImage = null;
	/**
	 * Default Constructor
	 */
	public PImage()
	{
		super();
	}
	
	/**
	 * Constructor which takes a string
	 * @param imageName The name of the image to display.
	 */
	public PImage(String imageName)
	{
		super();
 		setImage(imageName);
	}

	/**
	 * Constructor which takes an image
	 * @param theImage The Image object to display
	 */
	public PImage(Image theImage)
	{
		super();
 		setImage(theImage);
	}

	/**
	 * Set the background image using an Image reference
	 * @param theImage The Image to display
	 */
	public void setImage(Image theImage)
	{
		m_imageBackground = theImage;
		
		// A width of 0 or less means the size is not known yet, for example while the image is
		// still loading. The size stays unknown until setImage is called again.
		if ( m_imageBackground == null || m_imageBackground.getWidth(this) <= 0 )
			m_dimImage = null;
		else
			m_dimImage = new Dimension(m_imageBackground.getWidth(this), m_imageBackground.getHeight(this));
		if (isShowing())
			repaint();
	}
	
	/**
	 * Set the background image using a string to the gif or jpg file
	 * @param imageName The filename of the image to display
	 */
	public void setImage(String imageName)
	{
		m_imageBackground = ImageManager.getImage(imageName,this);

		if ( m_imageBackground == null || m_imageBackground.getWidth(this) <= 0 )
			m_dimImage = null;
		else
			m_dimImage = new Dimension(m_imageBackground.getWidth(this), m_imageBackground.getHeight(this));
		if (isShowing())
			repaint();
	}
	
	/**
	 * Method used to check if the content is valid
	 * @return  true only if the image has a known size
	 */
	public boolean isValid()
	{
		// Overrides Component.isValid, so it reports whether the image size is known rather than
		// the layout state.
		if (m_dimImage == null)
			return false;
		
		return true;
	}
	/**
	 * Return this component's minimim size
	 * Overrides Component.minumumSize
	 */
	public Dimension minimumSize()
	{
		return getPreferredSize();
	}
	/**
	 * Return this component's maximum size
	 * Overrides Component.getMaximumSize
	 */
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}
	/**
	 * Return this component's preferred size
	 * Overrides Component.preferredSize
	 */
	public Dimension preferredSize()
	{
		return getPreferredSize();
	}

	/**
	 * Return this component's preferred size
	 * Overrides Component.getPreferredSize
	 */
	public Dimension getPreferredSize()
	{
		// determine dimensions
		if ( m_dimImage == null )
			return new Dimension(10,10);

		return m_dimImage;
	}

	/**
	 * Applications should not use this method.
	 *
	 * @see java.awt.Component#getSize
	 */
	public Dimension getSize()
	{
		// Once the image size is known, it is the reported size whatever bounds the layout gave.
		if ( m_dimImage == null )
			return super.getSize();
	
		return m_dimImage;
	}

	/**
	 * The size is the image size when it is known
	 * @see java.awt.Component#setSize
	 */
	public void setSize(Dimension dim)
	{
		// A known image size overrides the requested size, so the component cannot be stretched.
		if ( m_dimImage == null )
			super.setSize(dim);
		else
			super.setSize(m_dimImage);
	}
	/**
	 * Process events, ignoring any exception thrown while handling them
	 * @param evt is event
	 */
	protected void processEvent(AWTEvent evt)
	{
		// Any exception from event handling is swallowed, so listener errors on this component go
		// unreported.
		try
		{
			super.processEvent(evt);		
		}
		catch ( Exception e )
		{
		}
 	}
	/**
	 * Paint the image, or an error text if there is none
	 * @param g The graphics object.
	 */
	public void paint(Graphics g)
	{
		Dimension dim = getSize();
		
		if (m_imageBackground != null && m_imageBackground.getWidth(this) > 0)
		{
			// draw image
			if (m_bHasAlpha == true)
			{
				drawImageAlpha(g,m_imageBackground,0,0);
			}
			else
			{
				g.drawImage(m_imageBackground, 0, 0, this);
			}
		}
		else
			// show default text
			drawText(g,STRING_IMAGE_ERROR, dim.width / 2, dim.height / 2, g.getColor());
		// Painted after the image, so anything the superclass draws appears on top.
		super.paint(g);
	}  	
}
