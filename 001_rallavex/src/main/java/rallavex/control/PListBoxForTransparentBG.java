/*
 * A list box for a transparent background: it draws no box background, draws the selected row as a
 * rounded highlight sized to the longest item, and indents text 20 pixels further. Focus changes
 * repaint the parent between lockScreen(true) and lockScreen(false) calls. A flag set on focus
 * loss makes the next unfocused paint of the selected row draw an outline and clear the flag.
 * updateSelectedIndex lets callers keep the selection in step after an entry is deleted.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

import rallavex.constants.GUIColor;
import rallavex.util.trace.Trace;

public class PListBoxForTransparentBG extends PListBox
	{
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Action codes for updateSelectedIndex; only ENTRY_DELETED changes the selection.
     */
    public static final int ENTRY_ADDED =0;
    public static final int ENTRY_DELETED =1;
   
  /**
   * Set on focus loss and cleared by the next paint of the selected row.
   */
  private boolean m_bCurrentlySelected = false;

	/** 
   * @see rallavex.control.PListBox#focusLost(java.awt.event.FocusEvent)
   */
	public void focusLost(FocusEvent focusEvent)
		{
		// Set before the parent repaint so that repaint draws the selected row with the outline.
		setCurrentlySelected(true);
		super.focusLost(focusEvent);

       if (getParent() != null)
       {
           lockScreen(true, this);
		   getParent().repaint();
           lockScreen(false, this);
       }
       else
       {
		   Trace.traceInfo(this, "focusLost() : no parent");
       }
       
		}

	public void focusGained(FocusEvent focusEvent)
		{
		super.focusGained(focusEvent);

 
       if (getParent() != null)
       {
           lockScreen(true, this);
		   getParent().repaint();
		   lockScreen(false, this);
       }
       else
       {
		   Trace.traceInfo(this, "focusGained() : no parent");
       }

		}
		
		

	
	protected void setCurrentlySelected(boolean b)
	{
		m_bCurrentlySelected=b;
	}

	public void updateSelectedIndex(int nAction)
	{
		switch (nAction)
		{
			case ENTRY_DELETED:
				// Moves the selection up one row but never below 0: 3 becomes 2, and 0 stays 0.
				if (m_selectedIndex>0)
					m_selectedIndex--;
			break;
		}

	}

	protected boolean currentlySelected()
	{
		return m_bCurrentlySelected;
	}

	/** Generic method to draw a rect with rounded corners at a location with specified width and height */
	public final void focusBackground(Graphics g, int x, int y, int width, int height, Color fillColor, Color borderColor, int arcWidth, int arcHeight)
	{
 		Color originalColor = g.getColor();

		if ((fillColor != null) && (borderColor != null))
		{
			if (arcWidth == -1)
			{
				arcWidth = height / 9;
			}

			if (arcHeight == -1)
			{
				arcHeight = height / 3;
			}

			g.setColor( fillColor );
			g.fillRoundRect(x, y, findPreferredWidth(), height, arcWidth, arcHeight);
			
			if (fillColor != borderColor)
			{
				g.setColor(borderColor);
				g.fillRoundRect(x + 2, y + 2, width - 4, height - 4, arcWidth, arcHeight);
			}

			g.setColor(originalColor);
			
		}

	}


	 /**
	  * The outline is drawn only when the two colour references differ; it uses the preferred
	  * width, not the width passed in.
	  */
	 private void currentlySelectedBackground(Graphics g, int x, int y, int width, int height, Color fillColor, Color borderColor, int arcWidth, int arcHeight)
    {
		if (fillColor != borderColor)
		{
			drawFocusOutline(g, x, y, findPreferredWidth(), height,3);
		}
    }

	 /**
	  * Fills an outer rounded rectangle in COLOR_SELECTED and an inner one inset by 2 pixels in
	  * the edit-field colour, leaving a 2-pixel ring; the caller's colour is restored.
	  */
	 public final void drawFocusOutline(Graphics graphics, int x, int y, int width, int height, int arc)
  {
    Color color = graphics.getColor();

    Color focusOutlineCornerColor = COLOR_SELECTED;
    Color focusOutlineColor = GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();

    graphics.setColor(focusOutlineCornerColor);
    graphics.fillRoundRect(x, y, width, height, arc, arc);
	setAttributeMode(graphics, 1, 0xFF);
    graphics.setColor(focusOutlineColor);
    graphics.fillRoundRect(x + 2, y + 2, width - 4, height - 4, arc, arc);

    graphics.setColor(color);
  }


	/**
	 * Paints the text box on a graphics context.
	 */
	public void paint(Graphics graphics)
		{
		Dimension borderSize = getSize(); 

		// Highlights, text clipping and arrows follow the longest item's width rather than the
		// component's width.
		borderSize.width = findPreferredWidth();

		Color     borderColor;
		Color     fillColor;

		if (hasFocus())
		{
			borderColor = GUIColor.getEDITFIELD_NOFOCUS_INNER_BACKGROUND();
		}
		else
		{
			borderColor = getBackground();
		}

		fillColor = null;
		borderColor = getBackground();
		fillColor = null;

 		if (m_listSource != null)
			{
				Dimension textDim;
				Color     originalColor;
				int maxDescent;
				int       listItemCount           = m_listSource.getDataCount();
				String    currentText             = getText();
				textDim          = getTextDim(graphics.getFont(), currentText);
				maxDescent       = graphics.getFontMetrics().getMaxDescent();
				int       fittedVisibleRowCount   = Math.max(1, borderSize.height / textDim.height);
				boolean   scrollRequired          = (fittedVisibleRowCount < listItemCount);
				int       row;
				int       y;
				int       xFocusOut               = 3;
				// Text starts 23 pixels in, 20 more than in the base class.
				int       xFocusIn                = 3+20;
				int       textYPos                = 0;
				String    listItem;

				fittedVisibleRowCount = Math.min(fittedVisibleRowCount, listItemCount);
				if (m_visibleRowCount > fittedVisibleRowCount)
					{
						m_visibleRowCount = fittedVisibleRowCount;
						updateTopIndex();
					}
				else if (m_visibleRowCount != fittedVisibleRowCount)
					{
						m_visibleRowCount = Math.max(m_preferredRowCount,fittedVisibleRowCount);
						updateTopIndex();
					}

				m_textHeight = textDim.height;
				originalColor     = graphics.getColor();
				y                 = textDim.height - maxDescent;
				for (row = 0; row < fittedVisibleRowCount; row++)
					{
 						listItem          = (String)m_listSource.getData(row + m_topIndex);
 						if (row + m_topIndex == m_selectedIndex)
							{
								if (!hasFocus() && !m_showSelectionAlways)
									{
										// The first unfocused paint after focus loss draws the
										// outline and clears the flag; later unfocused paints use
										// the plain outlined background.
										if (!currentlySelected())
										{
											outlineBackground(graphics, 0, y + maxDescent - textDim.height, borderSize.width, textDim.height, null, null);
										}
										else
										{
											
											setCurrentlySelected(false);	
											currentlySelectedBackground(graphics, 0, y + maxDescent - textDim.height, borderSize.width, textDim.height, null, GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(), -1, -1);
										}
									}
								else
									{
										// Focused, or always-shown, selection gets the rounded
										// highlight.
										focusBackground(graphics, 0, y + maxDescent - textDim.height, borderSize.width, textDim.height, GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(), GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(), -1, -1 );
									}
							}
 
						if (listItem != null)
							{
								if ( row + m_topIndex == m_selectedIndex && hasFocus() )
									graphics.setColor( GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT() );
								else
									graphics.setColor( GUIColor.getCOMBO_LISTBOX_NOFOCUS_TEXT() );
								graphics.drawString(makeTextFitSingleLine(listItem, borderSize.width - xFocusOut), xFocusIn, y);
								graphics.setColor(originalColor);
							}

						y += textDim.height;
					}

				graphics.setColor(originalColor);

				if (scrollRequired)
					{
						int xCoord;

						// Arrows sit against the right edge of the preferred width.
						xCoord = borderSize.width - m_imageDownArrow.getWidth(this) - 3;
						textYPos = 3;

						if (m_topIndex != 0)
							{
								m_upArrowRect.x = xCoord;
								m_upArrowRect.y = textYPos;
								m_upArrowRect.width = m_imageUpArrow.getWidth(this);
								m_upArrowRect.height = m_imageUpArrow.getHeight(this);

								drawImageAlpha( graphics, m_imageUpArrow, xCoord, textYPos  );
							}

						if (m_topIndex + fittedVisibleRowCount < listItemCount)
							{
								m_downArrowRect.x = xCoord;
								m_downArrowRect.y = y - textDim.height - m_imageDownArrow.getHeight(this);
								m_downArrowRect.width = m_imageDownArrow.getWidth(this);
								m_downArrowRect.height = m_imageDownArrow.getHeight(this);

								drawImageAlpha( graphics, m_imageDownArrow, xCoord, y - textDim.height - m_imageDownArrow.getHeight(this) );
							}
					}
			}
   	}

	/**
	 * Longest item width plus 45, with a minimum of 10: an 80-pixel item gives 125. Returns 10
	 * with no list and 0 for a list with no data.
	 */
	public int findPreferredWidth()
		{
			int prefWidth=10;

			if (m_listSource != null)
				{
					if (m_listSource.getDataCount()==0)
                {
						return 0;
                }

                    String longest=m_listSource.getLongestData();
                    
                    int textWidth= getTextDim(getFont(), longest).width + 45;
                    if (textWidth > prefWidth)
                        prefWidth = textWidth;
  
				}
		
			return prefWidth;
		}
	}
