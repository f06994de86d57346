/*
 * A scrollable single-selection list control that shows a window of rows from a ListSource and
 * tracks a selected index and the index of the first visible row. Up and down key releases, letter
 * and digit shortcuts, and mouse clicks change m_selectedIndex through scrollUp, scrollDown or
 * jump, and each of these calls updateTopIndex to keep the selection inside the window.
 * processKeyEvent then repaints either the whole control, when the window moved, or only the old
 * and new row rectangles. paint works out how many rows fit the current height, adjusts
 * m_visibleRowCount, and records the arrow rectangles and row height that mouseClicked uses to
 * turn clicks into key events or row indices. An empty source is stored as null.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIColor;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.CellPhoneNumberModel;
import rallavex.util.ListSource;

public class PListBox extends PComponent
  {
  /**
   * Measured by getPreferredSize in place of the longest item when no list is set, which gives a
   * one-row size.
   */
  private static final String SIZE_BASE_STRING = "AMQPpqy";
  private static final boolean DEBUG_OUTPUT = false;

  protected Image         m_imageUpArrow;
  protected Image         m_imageDownArrow;

  protected ListSource    m_listSource;

  /**
   * Number of rows the scroll window spans; paint shrinks it to what fits and grows it back toward
   * m_preferredRowCount.
   */
  protected int           m_visibleRowCount     = 5;
  protected int           m_preferredRowCount   = 5;
  /**
   * -1 means no selection.
   */
  protected int           m_selectedIndex       = -1;
  /**
   * List index drawn in the first visible row.
   */
  protected int           m_topIndex            = 0;
  private   boolean       m_showArrows          = true;
  protected boolean       m_showSelectionAlways = false;

  /**
   * Holds the ID of the last key event that could not move the selection, or -1 after a successful
   * move; consumeNavigationEvent compares against it.
   */
  private   int                   m_lastKeyNav;
  /**
   * Turns digit keys into the character that jump searches for.
   */
  private   CellPhoneNumberModel  m_cellNumber         = new CellPhoneNumberModel();
  /**
   * Set by updateTopIndex; processKeyEvent reads it to choose between a full repaint and row-only
   * repaints.
   */
  private   boolean               m_topIndexChange     = false;


  /**
   * Filled in by paint when an arrow is drawn and hit-tested by mouseClicked; they keep their last
   * values when an arrow is not drawn.
   */
  protected Rectangle     m_upArrowRect = new Rectangle(0,0,0,0);
  protected Rectangle     m_downArrowRect = new Rectangle(0,0,0,0);
  /**
   * Row height recorded by paint; mouseClicked divides a y coordinate by it to find the row.
   */
  protected int           m_textHeight = 0;



	public PListBox()
    {
    init(null);
    }

	/**
	 * Creates a new PListBox object.
	 */
	public PListBox(String keys, String values)
    {
    init(new ListSource(keys, values));
    }

	/**
	 * Creates a new PListBox object.
	 */
	public PListBox(ListSource listSource)
    {
    init(listSource);
    }

	private void init(ListSource listSource)
    {
		// Runs first so the selection and top index are normalised for the new source.
		setList(listSource); // the list source has the values for the
		// list
		
		m_imageUpArrow = ImageManager.getImage("MoreArrow_up.png", this);
		m_imageDownArrow = ImageManager.getImage("MoreArrow_down.png", this);
    // Lets the list take keyboard focus and so receive the key events that drive navigation.
    setFocusTraversabled(true);

    m_cellNumber.setTextFirst();
    }

	public ListSource getList()
    { return m_listSource; }

	public void setList(ListSource listSource)
    {
    // A source with no data is treated like null. The selection survives only if it is still in
    // range: selected 7 with a new 5-item list becomes -1.
    if(listSource != null && listSource.getDataCount() > 0)
      m_listSource = listSource;
    else
      m_listSource = null;
    if(m_listSource == null || m_selectedIndex >= m_listSource.getDataCount())
      m_selectedIndex = -1;
    updateTopIndex();
    }


  public void removeAll()
    {
    m_listSource          = null;
    // Digit shortcuts go through this model, so they rely on it being set.
    m_cellNumber          = null;

    super.removeAll();
    }


  public void requestFocus()
    {
    super.requestFocus();
    }



	public void focusLost(FocusEvent focusEvent)
    {
    super.focusLost(focusEvent);
    NativeAccess.setAllowNavigationRepeat( false );
    }

	public void focusGained(FocusEvent focusEvent)
    {
    // Focus gives the first row a selection if there was none.
    if(m_selectedIndex == -1 && m_listSource != null)
      m_selectedIndex = 0;

    super.focusGained(focusEvent);

    // Native navigation repeat is enabled only for lists of more than five items; focusLost turns
    // it off.
    if( m_listSource != null && m_listSource.getDataCount() > 5)
      NativeAccess.setAllowNavigationRepeat( true );
    }


  public Dimension getPreferredSize()
    {
    Dimension dim;
    int       rowCount;

    if(m_listSource != null)
      {
      String longestString = m_listSource.getLongestData();
      rowCount = Math.min(m_visibleRowCount, m_listSource.getDataCount());
      dim      = getTextDim(getFont(), longestString);
      }
    else
      {
      rowCount = 1;
      dim      = getTextDim(getFont(), SIZE_BASE_STRING);
      }

    // Height is rows times text height, with rows capped by both m_visibleRowCount and the item
    // count, so 3 items with 5 visible rows give 3 rows.
    dim = new Dimension(dim.width,rowCount * dim.height);

    // Adds room for two arrow-image widths plus 13 pixels of padding: text 80 wide with a 10-pixel
    // arrow gives 80 + 3 + 20 + 10 = 113.
    dim.width  += 3 + 2 * m_imageDownArrow.getWidth(this)  + 10;

    dim.height = Math.max(m_imageDownArrow.getHeight(this),dim.height);

    return(dim);
    }


	/** This function will do operation only if the
	 * textstring is in the list
   */
	public void setText(String text)
    {
    // The selection changes only when indexOf finds the text; otherwise it is kept, but the top
    // index is still updated and the control repainted.
    if(m_listSource != null && text != null )
      {
      int index =m_listSource.indexOf(text);
      if(index != -1)
        m_selectedIndex = index;

      updateTopIndex();

      if(isVisible())
        repaint();
      }
    }

  public String getText()
    {
    if(m_selectedIndex != -1 && m_listSource != null)
      return( (String)m_listSource.getData(m_selectedIndex) );
    else
      return(null);
    }


  public String getValue()
    {
    String  value;

    if(m_listSource != null && m_selectedIndex != -1)
      {
      // Switches the source to untranslated data just long enough to read the raw entry, then
      // switches it back, so later getText calls still see translated text.
      if( m_listSource.isTranslated() )
        {
        m_listSource.translatedText( false );
        value = (String)m_listSource.getData( m_selectedIndex );
        m_listSource.translatedText( true );
        }
      else
        value = (String)m_listSource.getData( m_selectedIndex );
      }
    else
      value = null;

    return( value );
    }


  public int getTextIndex()
    { return( m_selectedIndex ); }


	public void showSelectedAlways(boolean show)
    { m_showSelectionAlways = show; }

	public void setPreferredRowCount(int rowCount)
    {
    // Counts below 1 become 1, and the current window size is reset to match.
    rowCount           = Math.max(1, rowCount);
    m_preferredRowCount = rowCount;
    m_visibleRowCount   = m_preferredRowCount;
    }


	public void setShowArrows(boolean show)
    { m_showArrows = show; }


  protected void processKeyEvent(KeyEvent keyEvent)
    {
    int oldSelectedIndex = m_selectedIndex;

    // Only key releases are acted on; the base class still receives every event.
    if(keyEvent.getID() == KeyEvent.KEY_RELEASED)
      {
      int     action  = 0;
      int     keyCode = keyEvent.getKeyCode();
      boolean consumeEvent;

      // Cleared so that only a window move caused by this event triggers a full repaint.
      m_topIndexChange = false;

      switch(keyCode)
        {
        case KeyEvent.VK_DOWN:
          consumeEvent = scrollDown();
          // At the first or last row the move fails; because the ID compared here is always
          // KEY_RELEASED, the first failed press after a move is consumed and an immediate repeat
          // is not.
          if( !consumeEvent )
            consumeEvent = consumeNavigationEvent( keyEvent );
          else
            m_lastKeyNav = -1;
          break;

        case KeyEvent.VK_UP:
          consumeEvent = scrollUp();
          if( !consumeEvent )
            consumeEvent = consumeNavigationEvent( keyEvent );
          else
            m_lastKeyNav = -1;
          break;
        default:
          consumeEvent = handleKeyboardShortCut( keyEvent.getKeyChar() );
        }

      
      if(consumeEvent)
        keyEvent.consume();
      }

    super.processKeyEvent(keyEvent);

    if(keyEvent.isConsumed())
      {
      // If the window moved, everything is redrawn; otherwise only the old and new rows, in window
      // coordinates (index minus top index).
      if( m_topIndexChange )
        repaint();
      else
        {
        Graphics              g    = getGraphics();

        if(g != null)
          {
          // getPaintRect returns null for rows outside the window, such as an old index of -1, and
          // those repaints are skipped.
          Rectangle rectOld = getPaintRect(g,oldSelectedIndex - m_topIndex);
          Rectangle rectNew = getPaintRect(g,m_selectedIndex - m_topIndex);
          if(rectOld != null)
            repaint(rectOld.x, rectOld.y, rectOld.width, rectOld.height);
          if(rectNew != null)
            repaint(rectNew.x, rectNew.y, rectNew.width, rectNew.height);
          g.dispose();
          }
        else
          repaint();
        }
      }
    }

  private boolean handleKeyboardShortCut(char shortcut)
    {
    boolean     consumeEvent = false;

    if(Character.isLetter(shortcut))
      {
      String currentText = getText();
      // If the current item already starts with the pressed letter in either case, the search
      // continues from the next row, so repeated presses step through items with that letter; when
      // none remain, nothing is selected and the key is not consumed.
      if( currentText != null && currentText.length() > 0 && currentText.toLowerCase().charAt(0) ==  Character.toLowerCase(shortcut))
        consumeEvent   = jump(shortcut,m_selectedIndex + 1, false);
      else
        consumeEvent   = jump(shortcut,0, false);
      }
    else if(Character.isDigit(shortcut))
      consumeEvent  = jump(m_cellNumber.next(rallavex.util.Math.atoi(shortcut)),0, false);

    return( consumeEvent );
    }


  /**
   * Selects the first item at or after indexStart whose first character matches and reports
   * whether it jumped. Letters without exactMatch match either case: 'b' from 0 over ["apple",
   * "Banana"] uses "Bb" and selects index 1.
   */
  public boolean jump(char shortcut, int indexStart, boolean exactMatch)
    {
    boolean      jumped   = false;

    if(Character.isLetterOrDigit(shortcut) && m_listSource != null)
      {
      int           itemCount   = m_listSource.getDataCount();
      int           itemIndex   = indexStart;
      String        itemData    = null;
      String        matchString = null;

      if( !exactMatch && !Character.isDigit(shortcut))
      {
        matchString = "" + Character.toUpperCase(shortcut) + Character.toLowerCase(shortcut);
      }
      else
      {
        matchString = "" + shortcut;
      }

      // Stops at the first item that is left non-null after the match test.
      while( itemIndex < itemCount && itemData == null )
      {
        itemData = (String)m_listSource.getData(itemIndex);

        if( itemData != null && itemData.length() > 0 && matchString.indexOf(itemData.charAt(0)) == -1 )
        {
          itemData = null;
        }

        itemIndex++;
      }

      if( itemData != null )
        {
        setText( itemData );
        jumped = true;
        }
      }
    else if( shortcut == '\0' )
      {
      setText( (String)m_listSource.getData(0) );
      jumped = true;
      }
    else if( shortcut == '\n' )
      {
      setText( (String)m_listSource.getData(m_listSource.getDataCount() - 1) );
      jumped = true;
      }


    return( jumped );
    }


  private boolean consumeNavigationEvent(KeyEvent keyEvent)
    {
    boolean consumeEvent;

    // Returns true when the ID differs from the last one recorded, then records the new one.
    if( m_lastKeyNav == keyEvent.getID() )
      consumeEvent = false;
    else
      consumeEvent = true;

    m_lastKeyNav = keyEvent.getID();

    return(consumeEvent);
    }


  protected boolean scrollDown()
    {
    boolean scrolled = false;

    // With no selection (-1), a down move selects row 0; at the last item nothing changes and
    // false is returned.
    if(m_listSource != null && m_selectedIndex < m_listSource.getDataCount() - 1)
      {
      scrolled = true;
      m_selectedIndex++;
      updateTopIndex();
      }

    return(scrolled);
    }


  protected boolean scrollUp()
    {
    boolean scrolled = false;

    // Stops at row 0; with no selection (-1) nothing moves.
    if(m_listSource != null && m_selectedIndex > 0)
      {
      m_selectedIndex--;
      scrolled = true;
      updateTopIndex();
      }

    return(scrolled);
    }


  /**
   * Moves the window by the smallest amount that brings the selection into view. With 10 items, 5
   * visible rows and top 0, selecting 7 gives bottom 4, so delta 3 and top 3; selecting 1 from top
   * 3 gives top 1. Records and returns whether the top index changed, and records false when there
   * is no list.
   */
  protected boolean updateTopIndex()
    {
    boolean changed = false;
    if(m_listSource != null)
      {
      int oldTopIndex   = m_topIndex;
      int bottomIndex   = m_topIndex + m_visibleRowCount - 1;
      int maxTopIndex   = m_listSource.getDataCount() - m_visibleRowCount;

      if(m_selectedIndex < m_topIndex)
        {
        int delta = m_topIndex - m_selectedIndex;
        m_topIndex -= delta;
        }
      else if(m_selectedIndex > bottomIndex)
        {
        int delta = m_selectedIndex - bottomIndex;
        m_topIndex += delta;
        }

      // The lower clamp comes after the upper one, so when the list is shorter than the visible
      // rows the top index stays at 0.
      m_topIndex = Math.min(m_topIndex, maxTopIndex);
      m_topIndex = Math.max(m_topIndex, 0);

      if( oldTopIndex != m_topIndex )
        changed = true;
      else
        changed = false;
      }

    m_topIndexChange = changed;

    return( changed );
    }


	/**
	 * Returns the m_foreground field directly instead of the AWT foreground.
	 */
	public Color getForeground()
  { return( m_foreground ); }

	/**
	 * Paints the text box on a graphics context.
	 */
	public void paint(Graphics graphics)
    {
    Dimension borderSize = getSize();
    Color     borderColor;
    Color     fillColor;

    if(hasFocus())
      borderColor = GUIColor.asConstant("SelectedLabelText");
    else
      borderColor = getBackground();

      fillColor = getBackground();

    outlineBackground(graphics, 0, 0, borderSize.width, borderSize.height, borderColor, fillColor, 7, 3);

    if(m_listSource != null)
      {
      Dimension textDim;
      Color     originalColor;
      int maxDescent;
      int       listItemCount           = m_listSource.getDataCount();
      String    currentText             = getText();
      textDim          = getTextDim(graphics.getFont(), currentText);
      maxDescent       = graphics.getFontMetrics().getMaxDescent();
      // Rows that fit the height: 100 pixels with 18-pixel text gives 5, with at least 1 and at
      // most the item count.
      int       fittedVisibleRowCount   = Math.max(1, borderSize.height / textDim.height);
      boolean   scrollRequired          = (fittedVisibleRowCount < listItemCount);
      int       row;
      int       y;
      int       xFocusOut               = 3;
      int       xFocusIn                = 3;
      int       textYPos                = 0;
      String    listItem;

      fittedVisibleRowCount = Math.min(fittedVisibleRowCount, listItemCount);

      // A window larger than what fits shrinks to fit; a smaller one grows to the larger of the
      // preferred and fitted counts. In both cases the top index is re-clamped.
      if(m_visibleRowCount > fittedVisibleRowCount)
        {
        m_visibleRowCount = fittedVisibleRowCount;
        updateTopIndex();
        }
      else if(m_visibleRowCount != fittedVisibleRowCount)
        {
        m_visibleRowCount = Math.max(m_preferredRowCount,fittedVisibleRowCount);
        updateTopIndex();
        }

      m_textHeight = textDim.height;
      originalColor     = graphics.getColor();
      // Baseline of the first row; each following row adds one text height.
      y                 = textDim.height - maxDescent;
      for(row = 0; row < fittedVisibleRowCount; row++)
        {

        if( m_listSource != null && m_listSource.getDataCount() >= row+m_topIndex )
          {
          listItem          = (String)m_listSource.getData(row + m_topIndex);

          if( row + m_topIndex == m_selectedIndex)
            {
            // Without focus and without showSelectionAlways, the selected row is filled with a
            // brightened foreground; otherwise it is filled with the selection colour.
            if(!hasFocus() && !m_showSelectionAlways)
              fillBackground(graphics, 0, y + maxDescent - textDim.height, borderSize.width, textDim.height, getForeground().brighter() );
            else
              drawSelectedRect(graphics, 0, y + maxDescent - textDim.height, borderSize.width, textDim.height, GUIColor.asConstant("SelectedLabelText"));
            }

          if(listItem != null)
            {
            if( row + m_topIndex == m_selectedIndex && hasFocus() )
              graphics.setColor( GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT() );
            else
              graphics.setColor( GUIColor.getCOMBO_LISTBOX_NOFOCUS_TEXT() );
            // Text is shortened to the width minus 3 and drawn 3 pixels in.
            graphics.drawString(makeTextFitSingleLine(listItem, borderSize.width - xFocusOut), xFocusIn, y);
            graphics.setColor(originalColor);
            }
          y += textDim.height;
          }
        }

      graphics.setColor(originalColor);

      // Arrows appear only when there are more items than rows: up when rows are hidden above,
      // down when rows remain below.
      if(scrollRequired)
        {
        int xCoord;

        xCoord = borderSize.width - m_imageDownArrow.getWidth(this) - 3;
        textYPos = 3;

        if(m_topIndex != 0)
          {
          m_upArrowRect.x = xCoord;
          m_upArrowRect.y = textYPos;
          m_upArrowRect.width = m_imageUpArrow.getWidth(this);
          m_upArrowRect.height = m_imageUpArrow.getHeight(this);

          drawImageAlpha( graphics, m_imageUpArrow, xCoord, textYPos  );
          }

        if(m_topIndex + fittedVisibleRowCount < listItemCount)
          {
          m_downArrowRect.x = xCoord;
          // After the loop, y is one row past the last baseline, so y minus the row height is the
          // last baseline, and the arrow's bottom edge sits on it.
          m_downArrowRect.y = y - textDim.height - m_imageDownArrow.getHeight(this);
          m_downArrowRect.width = m_imageDownArrow.getWidth(this);
          m_downArrowRect.height = m_imageDownArrow.getHeight(this);

          drawImageAlpha( graphics, m_imageDownArrow, xCoord, y - textDim.height - m_imageDownArrow.getHeight(this) );
          }
        }
      }

    return;
    }


  /**
   * Fills the row rather than outlining it; a null colour draws nothing.
   */
  protected void drawSelectedRect(Graphics g, int x, int y, int width, int height, Color borderColor)
    {
    if(borderColor != null)
      {
      Color originalColor = g.getColor();
      g.setColor(borderColor);
      g.fillRect(x, y, width, height);
      g.setColor(originalColor);
      }
    }


  /**
   * Uses the same geometry as paint: with an 18-pixel row height, window row 2 starts at y 36.
   * Returns null for positions outside 0 to m_visibleRowCount - 1 or without graphics.
   */
  private Rectangle getPaintRect(Graphics g, int index)
    {
    String    currentText;
    Dimension textDim;
    int       maxDescent;
    Rectangle paintRect = null;

    if(index >= 0 && index < m_visibleRowCount && g != null)
      {
      currentText = getText();
      textDim     = getTextDim(g.getFont(), currentText);
      maxDescent  = g.getFontMetrics().getMaxDescent();
      int y       = textDim.height - maxDescent + index * textDim.height;

      paintRect = new Rectangle();
      paintRect.x      = 0;
      paintRect.y      = y + maxDescent - textDim.height;
      paintRect.width  = size().width;
      paintRect.height = textDim.height;
      }

    return( paintRect );
    }


  public void mouseClicked(MouseEvent mouseEvt)
    {
    // Clicks on the arrows become synthetic up and down key releases, so they share the key
    // scrolling and repaint logic. A double click on a row selects it and sends ENTER.
    int       keyCode           = -1;
    
    if( mouseEvt != null && !mouseEvt.isConsumed() )
      {
      if( m_upArrowRect != null && m_upArrowRect.contains(mouseEvt.getPoint()) )
        {
        keyCode = KeyEvent.VK_UP;
        }
      else if( m_downArrowRect != null && m_downArrowRect.contains(mouseEvt.getPoint()) )
        {
        keyCode = KeyEvent.VK_DOWN;
        }
      else
        {
        int y = mouseEvt.getY();
        // Converts the click into a list index: top 3, row height 18 and y 40 give 3 + 2 = 5.
        // Clicks below the last item keep the current selection.
        y = m_topIndex + y / m_textHeight;
        if( m_listSource == null || y >= m_listSource.getDataCount() )
          y = m_selectedIndex;
  
        if( mouseEvt.getClickCount() <= 1 )
          {
          m_selectedIndex = y;
          // A single click only repaints; no key event is sent.
          repaint(1);
          }
        else
          {
          m_selectedIndex = y;
          keyCode = KeyEvent.VK_ENTER;
          }
        }
  
      if( keyCode != -1 )
        {
        mouseEvt.consume();
        processKeyEvent(new KeyEvent( this, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode ) );
        }
      }

    super.mouseClicked(mouseEvt);
    }

  }
