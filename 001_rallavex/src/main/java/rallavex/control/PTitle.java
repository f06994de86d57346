/*
 * Title bar label with a fixed size per screen format. It paints an optional icon at the left, the
 * main text with left, centred or right justification, an optional text at the right, and a focus
 * frame. Width and Height pick the size from ScreenSetting.getCurrentScreenFormat, and every size
 * accessor and setSize return or apply that size. The no-argument constructor sets the static
 * LEFT_EDGE_1, which moves the text start of every title painted afterwards. setBounds also shifts
 * the title down on some formats when it has a parent.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;

public class PTitle extends PLabel
{
	private static final int	LEFT_EDGE_0		= 10;		// start of text or icon
	/**
	 * Static and reassigned by the no-argument constructor, so the value is shared by every
	 * instance.
	 */
	private static	     int	LEFT_EDGE_1		= 130;		// after icon

	private String		m_strRightText		= null;		// text displayed on right side
	private Image 		m_imageIcon			= null;		// text icon	
	private int 		m_nJustification	= 0;		
	private String 		m_strIcon			= null;		
	
	public static final int Width() 
	{
		int iWidth = 0;
		// Formats 4, 5 and 6 give 600 wide and, in Height, 110 high; all other formats give 445 by
		// 60.
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 4:
		case 5:
			iWidth = 600;
			break;

		case 6:
			iWidth = 600;
			break;

		default:
			iWidth = 445;
			break;
		}
		return iWidth;
	}

	public static final int Height() 
	{
		int iHeight = 0;
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 4:
		case 5:
			iHeight = 110;
			break;

		case 6:
			iHeight = 110;
			break;

		default:
			iHeight = 60;
			break;
		}
		return iHeight;
	}	
	

	public PTitle()
	{
		// Builds an empty left-justified title; the switch below then overwrites the shared
		// LEFT_EDGE_1 for all instances.
		this(null, null, 0, null);
		// set left edge based on screen size
		switch (ScreenSetting.getCurrentScreenFormat())
		{
		case 4:
		case 5:
			PTitle.LEFT_EDGE_1	= 110;
			break;

		case 6:
			PTitle.LEFT_EDGE_1	= 130;
			break;

		default:
			PTitle.LEFT_EDGE_1	= 73;
			break;
		}
	}
	
	public PTitle(String strIcon, String strText, int nJustification, String strRightText)
	{
		super();
		
		setIcon(strIcon);
		setText(strText);
		setJustification(nJustification);
		setRightText(strRightText);
		
		setEnabled(false);
	}
	
	public String getIcon()
	{
		return m_strIcon;
	}
	
	public void setIcon(String strIcon)
	{
		// Setting the same non-null name again returns early without reloading. Only a non-empty
		// name loads an image, so null or empty leaves m_imageIcon as it was.
		if (m_strIcon != null && strIcon != null)
		{
			if (m_strIcon.equals(strIcon))
				return;
		}
		
		m_strIcon = strIcon;
		if (m_strIcon != null && m_strIcon.length() > 0)
		{
			m_imageIcon = ImageManager.getImage(m_strIcon, this);
		}
	}
	
	public void setRightText(String strRightText)
	{
		m_strRightText = strRightText;
	}
	
	public int getJustification()
	{
		return m_nJustification;
	}
	
	public void setJustification(int nJust)
	{
		m_nJustification = nJust;
	}
	
	// ---------------------------------------------------------------------------------------------------
	public void setSize(Dimension size)
	{
		// The requested size is ignored; the title always takes its preferred, screen-format size.
		super.setSize(getPreferredSize());
	}
	
	// ---------------------------------------------------------------------------------------------------
	public Dimension minimumSize()
	{
		return getMaximumSize();
	}

	// ---------------------------------------------------------------------------------------------------
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	// ---------------------------------------------------------------------------------------------------
	public Dimension preferredSize()
	{
		return getPreferredSize();
	}

	// ---------------------------------------------------------------------------------------------------
	public Dimension getPreferredSize()
	{
		return new Dimension(Width(), Height());
	}

	// ---------------------------------------------------------------------------------------------------
	public void setForeground(Color fg)
	{
		// Null falls back to the LabelText colour.
		if (fg == null)
			fg = GUIColor.asConstant("LabelText");
		
		super.setForeground(fg);
	}
	
	// ---------------------------------------------------------------------------------------------------
	public void paint(Graphics g)
	{
		// icon
		// text
		// right text
		// focus

		String		strText			= getText();	// user set text to display
		Color		fgColor			= getForeground();
		Dimension	size			= getSize();
		Font		font			= g.getFont();	
		
		int 		nTextHeight		= PLabel.getTextDim(font, strText).height;
		int 		nMiddle			= size.height / 2;
		int			x				= 0;
		int 		y				= nMiddle;
		
		FontMetrics fm 				= g.getFontMetrics();
		int 		nDescent 		= fm.getMaxDescent();
		// Baseline that centres the text vertically: height 60, text height 20 and max descent 4
		// give 30+10-4=36.
		y 							= nMiddle + (nTextHeight / 2) - nDescent;	
		x							= 0;
		int		xText				= LEFT_EDGE_0;		// start at left always
		if (m_imageIcon != null)
		{
			// An image width of -1 means the image has not loaded yet; the text then keeps
			// starting at LEFT_EDGE_0.
			if (m_imageIcon.getWidth(this) != -1)		// successfully loaded, then draw
			{
				int yIcon				= nMiddle - (m_imageIcon.getHeight(this) / 2);
				drawImageAlpha(g,m_imageIcon, LEFT_EDGE_0, yIcon);
				xText					= LEFT_EDGE_1;		// move right	
			}
		}
		// display text
		if (strText != null && strText.length() > 0)
		{
			Dimension sizeRightText = PLabel.getTextDim(font, m_strRightText);
			int 			nTextWidth	= PLabel.getTextDim(font, strText).width; 
			// Room for the main text is the width minus the start minus 5, less the right text's
			// width plus a 5-pixel gap. For example, with width 445, start 73 and a 60-wide right
			// text: 445-73-5-65=302, and the right text is drawn at 73+302+5=380.
			int	 	nTextLength	= size.width - xText - 5;
			if (sizeRightText != null)
			{
				// save room for right text
				nTextLength -= (sizeRightText.width + 5);
			}
			
			int nLimitLength = nTextLength;
			x = xText; 
			switch(m_nJustification)
			{
				case 1:
				{
					// Centres within the available room; with the numbers above, a 100-wide text
					// starts at 73+151-50=174.
					x += (nLimitLength)/2 - nTextWidth/2;
					break;
				}
				
				case 2:
				{
					// Right justification places the text 10 pixels from the right edge of the
					// whole title.
					x = size.width - nTextWidth - 10;
					break;
				}
				
				default:
				{
					break;
				}
			}
			
			// if too  big, then just go left
			if (nTextWidth > nTextLength)
				x = xText;
			
			printText(g, strText, x, y, fgColor);
			if (sizeRightText != null)
			{
				printText(g, m_strRightText , xText + nLimitLength + 5, y, fgColor);

			}
		}

		// The focus frame is drawn last, over the icon and the text.
		if (hasFocus())
		{
			drawSelected(g, 0, 0, size.width, size.height);
		}
		
	}

	// ---------------------------------------------------------------------------------------------------
	private int printText(Graphics g, String strLine, int x, int y, Color fgColor)
	{
		int nWidth = 0;
		
		if (g != null && strLine != null && fgColor != null)
		{
			drawTextDropShadow(g, strLine, x, y, fgColor);
		}

		return (nWidth);
	}

	public void setBounds(int x, int y, int width, int height)
	{
		Component	component	= getParent();
		
		Point		location	= new Point(x,y);
		
		if (component != null)
		{
			Dimension size			= component.getSize();
			// Only formats 0 and 7 (down 10) and formats 1 and 8 (down 15) shift, and only when
			// the title has a parent.
			switch (ScreenSetting.getCurrentScreenFormat())
			{
			case 0:
			case 7:
			{// move down a bit
				location.y += 10;
				break;
			}
	
			case 1:
			case 8:
			{// move down a bit
				location.y += 15;
				break;
			}
			}
		}
		super.setBounds(location.x, location.y, width, height);
	}
}
