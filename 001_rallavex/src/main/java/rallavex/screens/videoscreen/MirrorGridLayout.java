package rallavex.screens.videoscreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Point;

import rallavex.util.PHashtable;

/**
 * Places each component in a grid cell given by a Point constraint (x = column, y = row). Each row
 * is as tall as its tallest member and each column as wide as its widest, and components are
 * centred in their cells. Mirror mode flips the columns horizontally.
 */
public class MirrorGridLayout implements LayoutManager2
{
	private boolean m_bMirror = false;
	private int     m_preferredWidth  = 0;
    private int     m_preferredHeight = 0;
    private boolean m_bSizeUnknown    = true;
    private boolean m_bSizeLocked     = false;
    
    private PHashtable m_compTable = null;
    
    // these arrays will store the maximum heights/widths for columns/rows
    private int[] m_arMaxHeightForRow = null;
    private int[] m_arMaxWidthForCol  = null;
    
    private int m_maxNumRows      = 0;
    private int m_maxNumCols      = 0;
    
    /**
     * Creates an instance of the MirrorGridLayout class.
     */
    public MirrorGridLayout()
    {
        m_compTable = new PHashtable();
    }

    public void addLayoutComponent(String name, Component comp) { 
    }


    public void removeLayoutComponent(Component comp) { 
        // Marks the sizes stale. Row and column counts never shrink, so emptied rows and columns
        // stay in the grid with zero size.
        m_bSizeUnknown = true;
        
        m_compTable.remove(comp);
    }


    /**
     * Rebuilds the row height and column width arrays from preferred sizes. Once lockSizes has
     * run, the arrays are only extended with empty rows and columns, so later changes to
     * components do not affect cell sizes.
     */
    private void setSizes(Container target) {
        
        if (m_bSizeLocked == true)
        {
            m_arMaxHeightForRow = extendSizes(m_arMaxHeightForRow, m_maxNumRows);
            m_arMaxWidthForCol  = extendSizes(m_arMaxWidthForCol, m_maxNumCols);
            return;
        }
        
        int numComps = target.getComponentCount();
        Component comp = null;
        m_preferredWidth = 0;
        m_preferredHeight = 0;
        Point pointObj = null;
        Dimension componentDim = null;
        m_arMaxHeightForRow = new int[m_maxNumRows];
        m_arMaxWidthForCol  = new int[m_maxNumCols];
        
        
        // get the max height of each row and max width of each column
        for (int i = 0; i < numComps; i++)
        {
            comp = target.getComponent(i);
            
            pointObj      = (Point)m_compTable.get(comp);
            // getPreferredSize is called before the null check below, so a null component would
            // throw here.
            componentDim  = comp.getPreferredSize();
            
            if (comp == null || pointObj == null)
            {
                continue;
            }
            else
            {
                // is the component height greater than the max height value?
                if (componentDim.height > m_arMaxHeightForRow[pointObj.y])
                {
                    m_arMaxHeightForRow[pointObj.y] = componentDim.height;
                }
                
                if (componentDim.width > m_arMaxWidthForCol[pointObj.x])
                {
                    m_arMaxWidthForCol[pointObj.x] = componentDim.width;
                }
            }
        }
        
        for (int rowIndex = 0; rowIndex < m_maxNumRows; rowIndex++)
        {
            m_preferredHeight += m_arMaxHeightForRow[rowIndex];
        }
        
        for (int colIndex = 0; colIndex < m_maxNumCols; colIndex++)
        {
            m_preferredWidth += m_arMaxWidthForCol[colIndex];
        }
            
        m_bSizeUnknown = false;
    }
    
    
    private static int[] extendSizes(int[] sizes, int count) {
        if (sizes.length >= count)
        {
            return sizes;
        }
        int[] extended = new int[count];
        System.arraycopy(sizes, 0, extended, 0, sizes.length);
        return extended;
    }
    
    
    public Dimension preferredLayoutSize(Container parent) {
        
        setSizes(parent);
        
        return new Dimension(m_preferredWidth,m_preferredHeight);

    }
    
    
    public Dimension minimumLayoutSize(Container parent) {
       return preferredLayoutSize(parent);
    }
    
    
    public void layoutContainer(Container target) {
        
        int numComps  = target.getComponentCount();
        
        int drawX         = 0;
        int drawY         = 0;
        Point pointObj    = null; // row and column in the grid pan table
        int componentNum  = 0;
        Component comp    = null;
        Dimension compDim = null;
        
        // The cell arrays are rebuilt only when a constraint changed. A change in a child's
        // preferred size alone does not refresh them.
        if (m_bSizeUnknown == true)
        {
            setSizes(target);
        }
        
        // get the target panel's current size
        Dimension dim = target.getSize();
        int targetWidth;
        
        // Extra width is only used to anchor the mirrored columns at the right edge. The container
        // is never narrower than the grid's preferred width.
        if (dim.width > m_preferredWidth)
        {
            targetWidth = dim.width;
        }
        else
        {
            // set the width to keep a pseudo-fit
            targetWidth = m_preferredWidth;
        }
        
        // reset the x and y values
        int currentX = 0;
        int currentY = 0;
        pointObj     = null;
        
        
        
        for (int componentIndex = 0; componentIndex < numComps; componentIndex++)
        {
            // determine the component to access
            if (m_bMirror)
            {
                // Components are visited in reverse order in mirror mode. Position comes only from
                // the stored cell, so this ordering does not change placement.
                componentNum = (numComps - componentIndex-1);
            }
            else
            {
                componentNum = componentIndex;
            }
            
            comp     = target.getComponent(componentNum);
            compDim  = comp.getPreferredSize();
            
            pointObj = (Point)m_compTable.get(comp);
            currentX = 0;
            currentY = 0;
                        
            if (comp == null || pointObj == null)
            {
                // move on to the next component
                continue;
            }
            else
            {
                for (int searchYIndex = 0; searchYIndex < pointObj.y; searchYIndex++)
                {
                    currentY += m_arMaxHeightForRow[searchYIndex];
                }
                
                if (m_bMirror)
                {
                    // Includes the component's own column, so currentX becomes that column's left
                    // edge measured from the right. With widths 50 and 30 and targetWidth 200,
                    // column 1 starts at 200 - 80 = 120.
                    for (int searchXIndex = 0; searchXIndex <= pointObj.x; searchXIndex++)
                    {
                        currentX += m_arMaxWidthForCol[searchXIndex];
                    }
                    
                    currentX = targetWidth - currentX;
                }
                else
                {
                    for (int searchXIndex = 0; searchXIndex < pointObj.x; searchXIndex++)
                    {
                        currentX += m_arMaxWidthForCol[searchXIndex];
                    }
                }
                
                // now center the component within the box
                drawX = (currentX + (m_arMaxWidthForCol[pointObj.x] >> 1)) - (compDim.width >> 1);
                drawY = (currentY + (m_arMaxHeightForRow[pointObj.y] >> 1)) - (compDim.height >> 1);
                
                comp.setBounds(drawX, drawY, compDim.width, compDim.height);
            }
        }
    
    }


	public void addLayoutComponent(Component comp, 
	                               Object constraints)
	    throws IllegalArgumentException
	{
	    // A null constraint is accepted but not stored, so that component is skipped during
	    // layout.
	    if (constraints instanceof Point)
	    {
	        // get the point object
	        Point coords = (Point)constraints;
	        
	        // throw an exception if negative values are present
	        if ((coords.x < 0) || (coords.y < 0))
	        {
	            throw new IllegalArgumentException(
	                "cannot add to layout: location point must have positive x and y");
	        }
	        
	        // store the component in the hash table
	        setConstraints(comp, coords);
	        
	        // The grid grows to cover the highest row and column seen. A point (2, 4) gives at
	        // least 3 columns and 5 rows.
	        if (coords.y >= m_maxNumRows)
	        {
	            m_maxNumRows = coords.y + 1;
	        }
	         
	        if (coords.x >= m_maxNumCols)
	        {
	            m_maxNumCols = coords.x + 1;
	        }
	        
	        m_bSizeUnknown = true;
	    }
	    else if (constraints != null)
	    {
	        throw new IllegalArgumentException(
	                "cannot add to layout: constraint must be a Point");
	    }
	}

    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
    }


	public float getLayoutAlignmentX(Container target)
	{
	    
	    return 0.5f;
	}


	public float getLayoutAlignmentY(Container target)
	{
	    
	    return 0.5f;
	}


	public void invalidateLayout(Container target)
	{
	    
	}

    /**
     * If this layout method is called, the components will be laid out in
     * the reverse order and the x coordinates will be mirrored.
     * example:<p>
     * normal layout<br>
     * <pre>
     * |1|2|3|
     * |4|5|6|
     * |7|8|9|
     * </pre>
     * mirror layout<br>
     * <pre>
     * |3|2|1|
     * |6|5|4|
     * |9|8|7|
     * </pre>
     */
    public void useMirrorLayout (boolean mirror)
    {
        m_bMirror = mirror;
    }

    /**
     * Tells whether the mirror layout is used or not.
     *
     * @return Is mirror layout enabled
     */
    public boolean isMirrorLayout()
    {
        return m_bMirror;
    }
	
    /**
     * Returns a string representation of the layout.
     *
     * @return  a descriptive <code>String</code> of the layout.
     */
    public String toString()
    {
        return getClass().getName();
    }
    
    
    /**
     * Computes sizes and lays out once, then freezes the cell sizes for all later layouts.
     */
    public void lockSizes(Container parent)
    {
        setSizes(parent);
        layoutContainer(parent);
        m_bSizeLocked = true;
    }    
    
    /**
     * Sets the position of the component in the layout system.
     */
    public void setConstraints(Component comp, Point gridPoint)
    {
        // Stores a copy of the point, so later changes to the caller's Point do not move the
        // component.
        m_compTable.put(comp, new Point(gridPoint));
        
        if (gridPoint.y >= m_maxNumRows)
        {
            m_maxNumRows = gridPoint.y + 1;
        }
        
        if (gridPoint.x >= m_maxNumCols)
        {
            m_maxNumCols = gridPoint.x + 1;
        }
        
        m_bSizeUnknown = true;
    }
}
