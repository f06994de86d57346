package rallavex.presentation.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * The CPPanel class handles interactions with individual display panels 
 * that may be added to a CPLayout.
 *
 */
public class CPPanel {
	private VideoSource m_source;
	private Point m_location = null;
	private Dimension m_dim = null;

        /**
         * Constructor
         * @param source
         */
        protected CPPanel( VideoSource source ) {
		m_source = source;
    }

	protected VideoSource getVideoSource()
	{
		return m_source;
	}

         /** 
          * Sets the x,y location with the given width and height for this component.
          * @param x location 
          * @param y location 
          * @param width width
          * @param height height
          */
         protected void setBounds( int x, int y, int width, int height ) {
                 // m_location and m_dim start as null, so they are created here when not yet set.
                 if ( m_location == null ) {
                         m_location = new Point();
                 }
                 if ( m_dim == null ) {
                         m_dim = new Dimension();
                 }
                 m_location.x = x;
                 m_location.y = y;
                 m_dim.width = width;
                 m_dim.height = height;
         }

     /**
     * Sets the x,y location with the given width and height for this component.
     * @param loc location
     * @param objDim dimensions
     */
    protected void setBounds( Point loc, Dimension objDim ) {
        // Stores the passed objects themselves, so later changes to loc or objDim by the caller
        // also affect this panel.
        m_location = loc;
        m_dim = objDim;
    }

    protected void removePanel()
    {
		return;
	}

	protected void setBorderColor( Color borderColor )
	{

	}
}
