package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.nativeaccess.NativeAccess;

/**
 * This class is used to place a label on the screen.  The label can be set to have left, right or center justification.
 * Also the height can be set to control the number of lines for a label.
 */
public class PLabel extends PComponent
{
	public final static String DEFAULT_STRING_VALUE = "";

	/** Text string for this label */
	protected String m_text;
	/** Constant used to determine justification of text */
	protected int m_justification;
	/** Position of the label */
	protected int m_position;
	/** Preferred number of lines of text */
	protected int m_preferredLines;
	
	/**
	 * Default constructor with an empty label
	 */
	public PLabel()
	{
		// Defaults are alignment 0 and position 2.
		this(DEFAULT_STRING_VALUE, 0, 2);
	}
	
	/**
	 * Constructor which takes a label
	 * @param text Label to display.
	 */
	public PLabel(String text)
	{
		this(text, 0, 2);
	}

	/**
	 * Constructor which takes a label and alignment
	 * @param text Label to display.
	 * @param alignment Alignment to set to.
	 */
	public PLabel(String text, int alignment)
	{
		this(text, alignment, 2);
	}

	/**
	 * Constructor which takes a label, alignment and position
	 * @param text Label to display.
	 * @param alignment Alignment to set to.
	 * @param position Position of the label.
	 */
	public PLabel(String text, int alignment, int position)
	{
		super();

		// initialize components
		setText(text);
		setAlignment(alignment);
		setPosition(position);
		setFocusTraversabled(false);
		// Always starts at one line whatever the constructor arguments; call
		// setPreferredNumberLines afterwards to change it.
		setPreferredNumberLines(1);
		setForeground(GUIColor.asConstant("LabelText"));	
				
		// Prevent dulpicate navigation key actions.
		setSuppressRepeat(true);
	}

	/**
	 * This accessor returns the text currently displayed by the label
	 * @return 	String value represents the text displayed by the label
	 */
	public String getText()
	{
 		return m_text;
	}
	/**
	 * This method sets the text to display.
	 * @param text String value represents what text is to be displayed in the label
	 */
	public void setText(String text)
	{
		this.m_text = text;
	}

	/**
	 * This method attempts to make sure that text fits on a single line.
	 * The original text is replaced.
	 */
	public void makeTextFitSingleLine()
	{
		setText(makeTextFitSingleLine(getText()));
	}


	/**
	 * This accessor returns the justification constant used to place text
	 * @return int		value matching the justification
	 */
	 public int getJustification()
	 {
	 	return m_justification;
	 }
	 /**
	 * This method sets the justification used to place text
	 * @param	justification	value matching the justification.
	 */
	public void setJustification(int justification)
	{
		this.m_justification = justification;
	}

	/*
	 * This method is used to make this class look like the PAlignmentComponent interface.
	 */
	public void setAlignment(int justification)
	{
		this.setJustification(justification);
	}

	/**
	 * This accessor returns the position
	 * @return int		value matching the position
	 */
	 public int getPosition()
	 {
	 	return m_position;
	 }
	 /**
	 * This method sets the position of the label
	 * @param	position	value representing the position of the label
	 */
	public void setPosition(int position)
	{
		this.m_position = position;
	}

	/**
	 * Set number of lines in this label, at least one
	 */
	public void setPreferredNumberLines(int preferredLines)
	{
		/// minimum of 1 line for this label
		m_preferredLines = Math.max(1,preferredLines);
	}

	/**
	 * get preferred number of lines in label
	 */
	public int getPreferredNumberLines()
	{
		return m_preferredLines;
	}

	/**
	 * Retreive the preferred sized of this label based on it's font definitions.
	 * @return The preferred size.
	 * @see java.awt.Component#getPreferredSize
	 */
	public Dimension getPreferredSize()
	{
		Dimension prefSize = getTextDim(getFont(), m_text);
		Dimension newSize = new Dimension();
	
		// determine height of lines
		newSize.width = prefSize.width / m_preferredLines;
		// The single-line text is split evenly across the lines, with 3 px of spacing per line and
		// 9 px of width padding. For example, text 180x14 on 2 lines gives 180/2 + 9 = 99 wide and
		// (14+3)*2 = 34 high.
		newSize.height = (prefSize.height + 3) * m_preferredLines;		// add space between lines
		
		// add padding
		newSize.width += 9;
		return newSize;
	}

	/**
	 * Paint method called by AWT to paint the background and border
	 * @param g The graphics object
	 */
	protected void paintBackground(Graphics g)
	{
		Dimension dim = getSize();

		if ( hasFocus() )
			outlineBackground(g, 0,0,dim.width, dim.height, 
				GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
				GUIColor.getEDITFIELD_FOCUS_INNER_BACKGROUND());
		else
		{
			if ( m_skinBackground != null )
				m_skinBackground.fillBackground(g, dim);
			else
				fillBackground(g, dim.width,dim.height, getBackground());
		}	
	}
	/**
	 * Accessor for foreground
	 */
	public Color getForeground()
	{
		return m_foreground;
	}
	/**
	 * Paint method called by AWT to paint the text
	 * @param g The graphics object
	 */
	public void paint(Graphics g)
	{
		try
		{
			if ( !isVisible() )
				return;
			
			Color color = getForeground();
			Dimension dim = getSize();
			// Text is inset 3 px on every side of the component.
			Rectangle limit = new Rectangle(3,3,dim.width-6,
							   dim.height-6);
			
			// check size
			if ( dim.width == 0 )
				return;
			
			// fill the background
			paintBackground(g);
	
			// draw text
			if ( m_text != null && m_text.length() > 0 )
			{
				// determine if text should be conformed to one line
				if ( m_preferredLines <= 1 )
				{
					String displayText = m_text;		// at a minimum
					
					// determine if the component is high enough to support more than one line of text
					if ( !canHoldMultipleLines() )
						displayText = makeTextFitSingleLine(m_text);
					
					drawText(g, limit, displayText, m_justification, m_position, color, -1);
				}
				else
				{
					// draw text
					drawText(g, limit, m_text, m_justification, m_position, color, m_preferredLines);
				}
			}
		}
		catch(Exception e)
		{
			// Paint errors are printed and the rest of the paint is skipped, so a bad label never
			// breaks the parent's painting.
			e.printStackTrace();
		}
	}

	/**
	 * Method to determine if the control can hold more than one line of text.
	 * @return True if the height of the control is large enough to hold two lines.
	 */
	private boolean canHoldMultipleLines() 
	{
		boolean holdsMulitpleLines = false;
		Dimension dim = getSize();
		FontMetrics fm = getFontMetrics(getFont());

		// The height must be strictly greater than two line heights. Exactly twice the font height
		// still counts as a single line.
		if ((fm.getHeight()* 2) < dim.height) 
			holdsMulitpleLines = true;

		return holdsMulitpleLines;
	}
	
	
	/**
	 * Allow navigation key repeat while focused, unless repeat is suppressed.
	 * @param event - The focus event.
	 */
	public void focusGained(FocusEvent event)
	{
		// Enable repeated navigation key processing
		if (!isRepeatSuppressed())
		{
			// When repeat is suppressed, as the constructor sets it, this label leaves the native
			// repeat setting as it is on both gaining and losing focus.
			NativeAccess.setAllowNavigationRepeat(true);
		}
		
		super.focusGained(event);
	}
	/**
	 * Disallow navigation key repeat when focus is lost, unless repeat is suppressed.
	 * @param event - The focus event.
	 */
	public void focusLost(FocusEvent event)
	{
		if (!isRepeatSuppressed())
		{
			NativeAccess.setAllowNavigationRepeat(false);
		}
		
		super.focusLost(event);
	}
	
	/**
	 * 
	 * @return number of lines the text takes in the given font
	 */
	public int getNumberOfLines(Font the_Font)
	{
		// The wrap width comes from the message pad image's width less 66 px, not from this
		// label's own size.
		int lineWidth = ImageManager.getImage("Messagepad_Lg.png",this).getWidth(this) - 66;
		// No lines come back for an empty text or a width that is not positive (pad image
		// missing), which counts as none.
		String[] newLine = parseTextToLineArray(this.getFontMetrics(the_Font), this.m_text, lineWidth,6);
		return (null == newLine) ? 0 : newLine.length;
	}
}
