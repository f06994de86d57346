/*
 * Shows a fixed number of PLabel lines in a one-column grid and scrolls them up smoothly.
 * setLineText must run first, because addText and scroll index m_labels, and scroll needs at least
 * two lines. addText shifts every line's text and color up by one and writes the new text into the
 * last line. scrollSmooth paints the panel once into an offscreen image and subscribes to
 * ThreadTimer. Each update tick then moves the image's draw point by m_scrollOffset pixels. While
 * a scroll is running, paint draws only that image at the moving point, and scrollFinish is called
 * when the point reaches its stop.
 */
package rallavex.control;

import ceej.awt.CEEJGraphics;
import ceej.awt.CEEJImage;
import ceej.cwt.Attribute;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;

import rallavex.constants.SystemConstraint;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * Panel of text lines that scroll up smoothly using an offscreen image.
 */
public class	ScrollPanel	extends	PPanel	implements	ITimerListener {

	static final		boolean	DEBUG_OUTPUT = false;

	protected		int	m_scrollOffset = 1;
	protected		int	m_scrollTime = 10;

	protected		Image	m_smoothScrollImage = null;
	protected		int	m_smoothScroolTimerID = ThreadTimer.INVALID_ID;
	protected		Point	m_smoothScrollPointCurrnet = null;
	protected		Point	m_smoothScrollPointStop = null;
	protected		boolean	m_smoothScrollUp = false;
	protected		PLabel[]	m_labels = null;

	/**
	 * Clamps both values. For example, setscroll(5, 0) stores a 10 ms period and a 1 pixel step.
	 */
	public	void setscroll(int scrollTime, int scrollOffset) {
		m_scrollTime = Math.max( scrollTime, 10); // min 10 millis
		m_scrollOffset = Math.max( scrollOffset, 1); // min 1

	}

	/**
	 * Stops the timer and frees the offscreen image. The labels themselves are left in place.
	 */
	public void removeAll() {
	    m_smoothScroolTimerID = ThreadTimer.INVALID_ID;
	    ThreadTimer.getInstance().unsubscribe( this);

		if( null != m_smoothScrollImage) {
		    m_smoothScrollImage.flush();
		    m_smoothScrollImage = null;
		}
	}


	public void setLineText(int numLines){
	        setLayout( new GridLayout( numLines, 1));
	        
		// ADD labels
		m_labels = new PLabel[numLines];
		for ( int i=0; i<m_labels.length; i++ ) {
		        m_labels[i] = new PLabel();
			m_labels[i].setAlignment(1);
			m_labels[i].setForeground( Color.white);
			m_labels[i].setVisible( true);
			add(m_labels[i]);
		}
        }
	public void addText(String text) {
	    addText( text, getForeground());
	}

	public void addText(String text, Color foregroundColor) {
	    // Swap labels
	    int lastLabel = m_labels.length - 1;

	    // Shift ALL lables down one
	    int li = 0;
	    for ( ; li<lastLabel; li++ ) {
		m_labels[li].setText(m_labels[li+1].getText());
		m_labels[li].setForeground(m_labels[li+1].getForeground());
	    }
 
	    m_labels[li].setForeground ( foregroundColor);
	    m_labels[li].setText( text);
	    
	}

	/**
	 * The stop point is one row's height above the top. For example, rows at y=0 and y=20 give a
	 * destination of (x, -20).
	 */
	public void scroll() {
		    // scroll using smooth scroll

	        Point currentPt = m_labels[0].getLocation();
		int yOffset = m_labels[1].getLocation().y - currentPt.y;
		Point currentPt2 = new Point( currentPt.x, 0 + -yOffset);
	
		scrollSmooth( currentPt, currentPt2, true);
	}

	public boolean update( int timerID) {
		boolean	needMoreUpdates = false;

		if( m_smoothScrollUp) {
		    // Scrolling up moves y down by the step until it reaches the stop. From 0 to -20 with
		    // step 1, twenty ticks move the point, and the twenty-first tick finishes.
		    if( m_smoothScrollPointCurrnet.y <= m_smoothScrollPointStop.y) {
			// We're done
			m_smoothScroolTimerID = ThreadTimer.INVALID_ID;
			m_smoothScrollPointCurrnet = null;
			
			scrollFinish();
		    } else {
			// Still scrolling
			needMoreUpdates	= true;
			m_smoothScrollPointCurrnet.y -= m_scrollOffset;
		    }

		} else {
		    if( m_smoothScrollPointCurrnet.y > m_smoothScrollPointStop.y) {
			// We're done
			m_smoothScroolTimerID = ThreadTimer.INVALID_ID;
			m_smoothScrollPointCurrnet = null;
			
			scrollFinish();
		    } else {
			// Still scrolling
			needMoreUpdates	= true;
			m_smoothScrollPointCurrnet.y += m_scrollOffset;
		    }

		} // end else if - scrolling down

		// Repaints on every tick, including the finishing one. On that tick the current point is
		// null, so paint falls back to the live components.
		repaint( 1);

		// Returns true while there is still distance left to travel.
		return( needMoreUpdates);
	}

	/**
	 * Empty hook called once when a scroll reaches its stop.
	 */
	public void	scrollFinish()	{
	}

	public void	scrollSmooth( Point currentPoint,Point destinationPoint,boolean scrollUP)	{
		Graphics	g = null;
		Dimension	currentSize = getSize();

		Object	smoothScrollImage = m_smoothScrollImage;
		m_smoothScrollUp = scrollUP;
		
		// The image is created once at the current size and reused by later scrolls until
		// removeAll flushes it.
		if( null == smoothScrollImage) {
		    // Create a new image only if needed
            if ( SystemConstraint.m_bUsingCEEJ_JVM ) {
			    smoothScrollImage = new CEEJImage( currentSize.width, currentSize.height, 20);
            } else {
				smoothScrollImage = createImage(currentSize.width, currentSize.height);
            }
		}


		if( null != smoothScrollImage) {
	        g = ((Image) smoothScrollImage).getGraphics();
	        if( null != g) {
		    g.setFont( getFont());
		    g.setClip( 0, 0, currentSize.width, currentSize.height);

		    // Clearing the field makes paint take the super.paint branch, so the live components
		    // are drawn into the offscreen graphics before the image is restored.
		    m_smoothScrollImage = null; // Force paint to draw components offscreen
		    paint( g);
		    m_smoothScrollImage = (Image)smoothScrollImage;
		    g.dispose ();
	    }
	}

	    m_smoothScrollPointCurrnet = currentPoint;
	    m_smoothScrollPointStop = destinationPoint;
	    
    	// Starts the ticks only after the start and stop points are set, because update reads both
    	// points.
    	m_smoothScroolTimerID = ThreadTimer.getInstance().subscribe( this, m_scrollTime, true);
	}

    protected void threadRepaint() {
	    // The queued event repaints the panel and then starts the next scroll.
	    new AsyncEvent(this) {
		    public void processAsynchEvent() {
			ScrollPanel	objPanel = (ScrollPanel)this.getSource();
			objPanel.repaint( 2);
			objPanel.scroll();
		    }
		};
	}

	
	public	void	paint( Graphics	g)	{
    		// While a scroll is active, only the snapshot is drawn, offset by the current point.
    		// Otherwise the normal component paint runs.
    		if( null != m_smoothScrollImage && null != m_smoothScrollPointCurrnet) {
    		    // Draw the offscreen buffer to the proper position
            if ( SystemConstraint.m_bUsingCEEJ_JVM ) {
                CEEJGraphics extendedGraphics = CEEJGraphics.getExtendedGraphics( g);
                Attribute attribute = extendedGraphics.getAttribute();
                extendedGraphics.getGraphics();

                attribute.setMode(2, 255);
            }
		    g.drawImage( m_smoothScrollImage, m_smoothScrollPointCurrnet.x, m_smoothScrollPointCurrnet.y, this);
        } else super.paint( g);
	    }
}
