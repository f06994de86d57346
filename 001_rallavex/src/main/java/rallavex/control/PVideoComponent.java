package rallavex.control;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ICamControlListener;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * PVideoComponent is a user-defined AWT component that reserves an area for video. It notifies a component listener
 * when it is shown, hidden or resized, and forwards mouse presses as camera PTZ commands.
 */
public class PVideoComponent extends PComponent {

	private static final boolean	DEBUG_OUTPUT				= false;

	private static Color					ms_colorFill				= NativeAccess.getInstance().HasSubSystem()
																											? GUIColor.asConstant("VideoBleed")
																											: Color.yellow;

	/** ms_componentListener is to monitor visibility and location, size changements of video frames @see java.awt.event.ComponentEvent and
	 * java.awt.event.ComponentListener. */
	private static ComponentListener ms_componentListener				= null;

	private static ICamControlListener	ms_camControlListener		= null;

	// Last location and size asked for, per panel type.
	private static Dimension[]			ms_dimLastTimeAsked		= { new Dimension(-1, -1), new Dimension(-1, -1), new Dimension(-1, -1),
																													new Dimension(-1, -1), new Dimension(-1, -1), new Dimension(-1, -1),
																													new Dimension(-1, -1) };

	private static Point[]					ms_locationLastTimeAsked	= { new Point(-1, -1), new Point(-1, -1), new Point(-1, -1), new Point(-1, -1), new Point(-1, -1),
			new Point(-1, -1), new Point(-1, -1) };

	private static PVideoComponent ms_currentComponent[] = { null, null, null, null, null, null, null };

	private static boolean ms_bInVideoNotReady = false;

	private boolean m_bForceSourceOverMode = false;

	private String m_strDescription = null; // used for debug only

	private int m_panelType;

	private int m_sourceMask = 15;

	private boolean m_fillRect = true;
	
	public PVideoComponent()
	{
		m_panelType = 0;
	}

    
    public PVideoComponent(int panelType)
	{
		this.m_panelType = panelType;
    }

    /**
     * Create a video panel and specify the mask of one-links on this layer.
     *
     * @param panelType
     * @param sourceMask
     */
    public PVideoComponent(int panelType, int sourceMask)
	{
		this.m_panelType = panelType;
		this.m_sourceMask = sourceMask;
	}
	
	public void setDescription(String str) {
		m_strDescription = str;
	}
	
	public void fillRect(boolean b) {
		m_fillRect = b;
    }

    public int getPanelType() {
        return m_panelType;
    }

    public int getSourceMask() {
        return m_sourceMask;
    }

    public void setSourceMask(int sourceMask) {
        if (sourceMask != m_sourceMask) {
            m_sourceMask = sourceMask;

            // Notify the listener that the source mask changed.
            if (ms_componentListener != null) {
                // A source mask change is reported as COMPONENT_SHOWN so the listener re-reads
                // this component.
                ComponentEvent evt = new ComponentEvent(this, ComponentEvent.COMPONENT_SHOWN);
				ms_componentListener.componentShown(evt);
			}
		}
    }

	public final static void setComponentListener(ComponentListener componentListener) {
		ms_componentListener = componentListener;
	}
	
	public static ComponentListener getComponentListener() {
		return ms_componentListener;
    }

    public final static void setCamControlListener(ICamControlListener camControlListener) {
        ms_camControlListener = camControlListener;
    }

    /**
     * Detect the different in layout parameters for a video frame. if the size or location changed, return true.
     *
     * @param loc
     * @param size
     * @return true for size or location changed, false for no change.
     */
    public boolean locationSizeChanged(Point loc, Dimension size) {
        // While the static not-ready flag is set, every layout request reports no change and the
        // current component is not updated.
        if (ms_bInVideoNotReady) {
            return false;
        }

        boolean changed = false;
        int layerType = m_panelType;

        if (!loc.equals(ms_locationLastTimeAsked[layerType])
				|| !size.equals(ms_dimLastTimeAsked[layerType]))
		{
			// The caller's objects are stored, not copies; setVisible(false) later mutates them in
			// place via setLocation/setSize, so callers must not reuse them.
			ms_locationLastTimeAsked[layerType] = loc;
			ms_dimLastTimeAsked[layerType] = size;
            // Panel type 3 never switches to forced source-over mode on a layout change.
            if (layerType != 3){
				videoNotReady();
			}
			changed = true;
		}

		// The last component to ask owns the slot; only that owner clears the cache and fires the
		// hidden event in setVisible(false).
		if (ms_currentComponent[layerType] != this) {
			ms_currentComponent[layerType] = this;
		}

		return changed;
	}
	
	/**
	 * Sets the video bleed attribute mode on the given graphics.
	 */
	public static int setVideoBleed(Graphics graphics)
	{
		return setAttributeMode(graphics, 1, 0xFF);
	}

	public void paint(Graphics graphics) {
		Container parent = this.getParent();
		if (parent == null || ! isVisible() || ! parent.isVisible()) {
			// If the parent not initialize, not paint anything
			return;
		}
		
		Color oldColor = graphics.getColor();
		
		int w = getSize().width;
		int h = getSize().height;
		
		// Every repaint notifies the listener as a resize, so it fires even when the size is
		// unchanged.
		if (ms_componentListener != null) {
                    ComponentEvent evt = new ComponentEvent(this,
					ComponentEvent.COMPONENT_RESIZED);
			ms_componentListener.componentResized(evt);
		}

        if (m_fillRect) {
            // Fill the video frame area with the fill color.

            graphics.setColor(ms_colorFill);
			
			// Forced source-over takes precedence over the bleed attribute until videoIsReady() is
			// called.
			if (this.m_bForceSourceOverMode) {
				setAttributeMode(graphics, 2, 0xFF);
			}
			else if (ms_colorFill == GUIColor.asConstant("VideoBleed")) {
				setVideoBleed(graphics);
			}
			
			graphics.fillRect(0, 0, w, h);
			
			// Paint debug outline of the video frame.
			if (SystemSetting.isVideoFrameDebugEnabled()) {
				graphics.setColor(Color.yellow);
				graphics.drawRect(0, 0, w - 1, h - 1);
			}
			
			graphics.setColor(oldColor);
		}
		else {
			Trace.traceDebug(this, "Not fill rect");
		}
	}

	@Override
	public void setVisible(boolean b) {
		// The hide/show notifications below fire even when visibility did not change.
		if (this.isVisible() != b) { // if current visible mode and visible mode to be set are equal, then do not change visible mode.
			super.setVisible(b);
		}
		if (b == false) {

			if (ms_currentComponent[m_panelType] == this) {
				if (ms_componentListener != null) {
					ComponentEvent evt = new ComponentEvent(this,
									ComponentEvent.COMPONENT_HIDDEN);
					ms_componentListener.componentHidden(evt);
				}

				// Resetting to (-1, -1) makes the next locationSizeChanged for this panel type
				// report a change.
				ms_locationLastTimeAsked[m_panelType].setLocation(-1, -1);
				ms_dimLastTimeAsked[m_panelType].setSize(-1, -1);

				ms_currentComponent[m_panelType] = null;
			}

		}
		else {

			if (ms_componentListener != null) {
				ComponentEvent evt = new ComponentEvent(this, ComponentEvent.COMPONENT_SHOWN);
				ms_componentListener.componentShown(evt);
			}

		}

	}

	@Override
	public void removeAll() {
		super.removeAll();
		// Panel type 6 stays visible after its children are removed.
		if (m_panelType != 6) {
			setVisible(false);
		}
	}
	
	/**
	 * Zero preferred size leaves the video area's size to the layout.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(0 ,0);
	}
	
	public static void setVideoBackgroundColor(Color color) {
		ms_colorFill = color;
	}
	
	
	
	public void videoNotReady() {
		m_bForceSourceOverMode = true;
	}
	
	public void videoIsReady() {
		m_bForceSourceOverMode = false;
	}
	
	
	// 8 <<< PTZ >>> --------------------------------------------------------------------------
	
	public void resolveDirectionThenControlCamera(int x, int y) {
		String direction = null;
		float x1, y1, m1;
		
		y1 = this.getHeight();
		x1 = this.getWidth();
		// m1 is the slope of the top-left to bottom-right diagonal; a zero width gives slope 0
		// instead of dividing by zero. For 300x150, m1 = 0.5.
		m1 = x1>0 ? y1 / x1 : 0;
		
		int y2;
		// y2 is the diagonal's height at x; points at or above it fall in the upper-right half.
		// E.g. x = 200 gives y2 = 100.
		y2 = (int) (x * m1);
		if (y <= y2) {
			// up
			if (x <= x1 / 3) {
				// up
				direction = "up";
			} else {
				// y1 - 1 - y2 is the other diagonal's height at x, splitting the half again into
				// up/right and left/down triangles.
				if (y > (y1 - 1 - y2)) {
					// right
					if (x >= (x1 - x1 / 3)) {
						direction = "right";
					} else {
						// In the middle band, the lower half of the frame zooms out and the upper
						// half zooms in.
						if (y >= y1 / 2) {
							direction = "zoom-";
						}
						else {
							direction = "zoom+";
							
						}
					}
				} else {
					if (y < y1 / 3) {
						direction = "up";
					} else {
						direction = "zoom+";
					}
				}
			}
		} else {
			// left
			if (y <= y1 / 3) {
				direction = "left";
			} else {
				if (y > (y1 - 1 - y2)) {
					// down;
					if (y >= (y1 - y1 / 3)) {
						direction = "down";
					} else {
						direction = "zoom-";
					}
				} else {
					if (x <= x1 / 3) {
						direction = "left";
					} else {
						if (y >= y1 / 2) {
							direction = "zoom-";
						}
						else {
							direction = "zoom+";
							
						}
					}
				}
			}
		}
		// Press sends direction with true; release sends null with false to stop motion.
		if (direction != null && ms_camControlListener != null) {
			ms_camControlListener.camControlPTZ(this, m_panelType, direction, true);
		}
	}
	
	public void mousePressed(MouseEvent e) {
		// Events at non-positive coordinates are ignored.
		if (e.getX() > 0 && e.getY() > 0) {
			resolveDirectionThenControlCamera(e.getX(), e.getY());
		}
		super.mousePressed(e);
	}
	
	public void mouseReleased(MouseEvent e) {
		// A stop is sent on every release, even when the press was ignored or resolved nothing.
		if (ms_camControlListener != null) {
			ms_camControlListener.camControlPTZ(this, m_panelType, null, false);
		}
		super.mouseReleased(e);
	}
	
}
