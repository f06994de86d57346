/*
 * Draws a fixed-size navigation button whose background, text color and label style switch with
 * keyboard focus. The constructor loads the focus and no-focus background images and applies the
 * unfocused color, and focusGained and focusLost later swap the foreground color before passing
 * the event on to PButton. paint lays out from LEFT_EDGE_OFFSET toward the right: an optional
 * number, an optional icon, then the label, each moving the start point of the next. Every size
 * query returns the focus background's dimensions, so a layout cannot stretch the button.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;

public class PNavigationButton extends PButton
{
	private static final String FOCUS_BACKGROUND = "navigation_focus.png";
	private static final String NO_FOCUS_BACKGROUND = "navigation_nofocus.png";
	/**
	 * Not final and shared by every instance: each no-arg construction rewrites it from the
	 * current screen format, which moves the text start of all buttons on their next paint.
	 */
	public static int LEFT_EDGE_OFFSET = 15;
	
	public static final int NUMBER_OFFSET = 20;
	public static final int IMAGE_OFFSET = 60;

	private final Color m_colorNoFocus = GUIColor.getNAVIGATION_NOFOCUS_TEXT();
	private final Color m_colorFocus = GUIColor.getNAVIGATION_FOCUS_TEXT();
	
	protected Image m_imageBackgroundFocus;
	protected Image m_imageBackgroundNoFocus;
	
	private String m_number;
	private String m_iconName;
	/**
	 * 0 or any unknown value left-aligns the label, 1 centers it in the space after number and
	 * icon, and 2 right-aligns it 10 pixels from the edge.
	 */
	private int m_justification = 0;
	private Image m_imageIcon = null;
	private Color m_colorText = null;

	public PNavigationButton()
	{
		this(null, null, null);
	    // Screen formats 4, 5 and 6 get a 25 pixel text indent, and all other formats get 15.
	    switch(ScreenSetting.getCurrentScreenFormat()) {
	        case 4:
	        case 5:
	                LEFT_EDGE_OFFSET = 25;
	                break;
	        case 6:
	                LEFT_EDGE_OFFSET = 25;
	                break;
	        default:
	                LEFT_EDGE_OFFSET = 15;
	                break;
	    }	
	}
	
	public PNavigationButton( String number, String iconName, String text )
	{
		setBackgroundImage(FOCUS_BACKGROUND, NO_FOCUS_BACKGROUND);
		// Applies the unfocused text color up front so the button paints correctly before it
		// receives any focus event.
		focusLost(null);

		setNumber(number);
		setIcon(iconName);
		setText(text);
		setDoNotRepaintParent(false);
	}

	public void setBackgroundImage(String focusImageName, String noFocusImageName)
	{
		setBackgroundImage(ImageManager.getImage(focusImageName, this), ImageManager.getImage(noFocusImageName, this));
	}

	public void setBackgroundImage(Image imageBackgroundFocus, Image imageBackgroundNoFocus)
	{
		// Image.getWidth returns -1 while an image is still loading, so both images must be
		// present and measurable; otherwise the previous pair is kept and only a trace is written.
		if (imageBackgroundFocus == null
		|| imageBackgroundFocus.getWidth(this) <= 0
		|| imageBackgroundNoFocus == null
		|| imageBackgroundNoFocus.getWidth(this) <= 0)
		{
			trace("PNavigationButton.setBackgroundImage() not updating");
		}
		else
		{
			m_imageBackgroundFocus = imageBackgroundFocus;
			m_imageBackgroundNoFocus = imageBackgroundNoFocus;
		}
	}

	public String getNumber()
	{
		return m_number;
	}

	public void setNumber(String number)
	{
		m_number = number;
	}

	public String getIcon()
	{
		return m_iconName;
	}

	public void setIcon(String iconName)
	{
		// same value, don't update
		if (m_iconName != null && m_iconName != null && m_iconName.equals(iconName))
		{
			return;
		}

		m_iconName = iconName;
		
		if (m_iconName != null && m_iconName.length() > 0 && !m_iconName.equals("null"))
		{
			m_imageIcon = ImageManager.getImage(m_iconName, this);
		}
	}
	
	public int getJustification()
	{
		return m_justification;
	}
	
	public void setJustification(int justification)
	{
		m_justification = justification;
	}
	
	public void setSize(Dimension dim)
	{
		// The requested dimension is ignored; the button always takes its preferred size.
		super.setSize(getPreferredSize());
	}
	
	public Dimension minimumSize()
	{
		return getMaximumSize();
	}

	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	public Dimension preferredSize()
	{
		return getPreferredSize();
	}
	
	public Dimension getPreferredSize()
	{
		Dimension dim = null;
		
		if (m_imageBackgroundFocus != null)
		{
			dim = new Dimension(m_imageBackgroundFocus.getWidth(this), m_imageBackgroundFocus.getHeight(this));
		}
		else
		{
			// no background image available
			dim = new Dimension(12, 200);
		}

		return dim;
	}

	public void focusGained(FocusEvent focusEvent)
	{
		super.setForeground(m_colorFocus);
		super.focusGained(focusEvent);
	}

	public void focusLost(FocusEvent focusEvent)
	{
		super.setForeground(m_colorNoFocus);	
		super.focusLost(focusEvent);
	}

	public void setForeground(Color color)
	{
		super.setForeground(color);	
	}
	
	public void paint(Graphics g)
	{
		String label = m_text;
		Color foreColor = getForeground();
		
		// determine size of this component
		Dimension dim = getSize();
		
		int xStart = 0;
		int yStart = dim.height/2;
		
		// Baseline that centers the label vertically: half the text height below the midline,
		// lifted by the maximum descent, e.g. height 40, text height 20 and descent 4 give 20 + 10
		// - 4 = 26.
		int y = yStart + getTextHeight(g.getFont(), label)/2 - g.getFontMetrics().getMaxDescent();
		
		// Draw background
		Image image;
		if (hasFocus())
			image = m_imageBackgroundFocus;
		else
			image = m_imageBackgroundNoFocus;

		drawImageCenter(g, image, this);

		// constant where all text starts
		int left = LEFT_EDGE_OFFSET; 

		// Draw number
		if (m_number != null && m_number.length() > 0)
		{
			Font font = g.getFont();
			// Bold and two points smaller than the current font; the original font is restored
			// after drawing so the label is unaffected.
			Font fontSmaller = new Font(
				font.getFamily(),
				font.getStyle() | Font.BOLD,
				font.getSize() - 2);

			// Measured with the full-size font, because the switch to the smaller font happens
			// only on the next line.
			int y2 = yStart + getTextHeight(g.getFont(), m_number)/2 - g.getFontMetrics().getMaxDescent();
	
			g.setFont(fontSmaller);
			if (hasFocus())
			{
				drawText(g, m_number, left, y2, foreColor);
			}
			else
			{
				// Unfocused numbers are shadowed in the LabelText color instead of the current
				// foreground color.
				drawTextDropShadow(g, m_number, left, y2, GUIColor.asConstant("LabelText"));
			}			
			left += NUMBER_OFFSET;
			
			g.setFont(font);
		}
		
		// Draw icon
		if (m_imageIcon != null && m_imageIcon.getWidth(this) != -1)
		{
			// The icon is centered on the vertical midline, and the label start then moves 60
			// pixels past it.
			int iconX = left;
			int iconY = yStart - m_imageIcon.getHeight(this)/2;

			drawImageAlpha(g, m_imageIcon, iconX, iconY);

			left += IMAGE_OFFSET;
		}		

		// Draw label text
		if (label != null && label.length() > 0)
		{
			int txtLen = getTextWidth(g.getFont(), label);

			// Free width after number and icon, less a 5 pixel margin; used for centering and to
			// detect labels too long to stay indented.
			int indentedWidth = dim.width - left - 5;
			
			int textX = 0;
			// Example with width 200 and both number and icon present: left is 15 + 20 + 60 = 95
			// and indentedWidth 100, so a 40 pixel label starts at 95 when left-aligned, 95 + 50 -
			// 20 = 125 when centered, and 200 - 40 - 10 = 150 when right-aligned.
			switch (m_justification)
			{
				default:
					textX = left;
					break;
				
				case 1:
					textX = left + indentedWidth/2 - txtLen/2;
					break;
				
				case 2:
					textX = dim.width - txtLen - 10;
					break;
			}

			// clip graphics to the text area
			g.setClip(textX, 0, dim.width - (textX + 11), dim.height);

			// if text too long to fit in indented area, then move over to the left edge
			if (txtLen > indentedWidth)
			{
				// Labels wider than the indented area fall back to the left start, whatever the
				// justification.
				textX = left;
			}

			// if text too long to fit in field whether or not indented, then truncate text
			label = makeTextFitSingleLine(label, dim.width - textX);
			
			// Focused labels are drawn plain and unfocused ones with a drop shadow, both in the
			// foreground color set by the focus handlers.
			if (hasFocus())
				drawText(g, label, textX, y, foreColor);
			else
				drawTextDropShadow(g, label, textX, y, foreColor);
		}
	}
}
