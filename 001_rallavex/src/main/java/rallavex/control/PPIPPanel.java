package rallavex.control;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import rallavex.constants.GUIColor;

/**
 * This class implements the PPIPPanel component.
 */
public class PPIPPanel extends PImagePanel
{
	private static final boolean DEBUG_OUTPUT = false;

	/** The display manager the PIP registers with. */
	private static IDisplayMgr ms_displayMgrInterface = null;

	/** Selects the old paint code path. */
	private static boolean ms_bUseOldPaint = rallavex.util.Math.atoiBoolean(System.getProperty(
		"rallavex.ppip.useoldpaint", "False"));

	/** The Object this wraps to do all the work. */
	private PVideoComponent m_pVidComp = null;

	/** This keeps track of whether the Pip should be shown if video is available. */
	private boolean m_bShowPipIfVideoIsAvailable = true;

	/** This keeps track of whether video is available. */
	private boolean m_bVideoIsAvailable = false;


	/** This creates a PPIPPanel. */
	public PPIPPanel(String backgroundImageName, int panelType)
	{
		super(backgroundImageName);

		m_pVidComp = new PVideoComponent(panelType);

		// The video component is inset 2 pixels on each side of the panel's size at construction.
		Dimension dim = getSize();
		setLayout(null);
		setBackground(null);
		m_paintBackground = false;
		m_pVidComp.setLocation(2, 2);
		m_pVidComp.setSize(dim.width - 4, dim.height - 4);

		add(m_pVidComp);

		// only the PIP frame registers with the display manager
		if (ms_displayMgrInterface != null && panelType == 3)
		{
			ms_displayMgrInterface.registerPIP(this);
		}

		setDoNotRepaintParent(true);
	}


	/** The application calls this to set the DisplayMgr interface. */
	public final static void setDisplayMgrInterface(IDisplayMgr displayMgrInterface)
	{
		ms_displayMgrInterface = displayMgrInterface;
	}


	/** Paint the video beneath the background image (which has a hole cut in it). */
	public void paint(Graphics g)
	{
		long startingMillis = System.currentTimeMillis();
	if (shouldUseOldPaint()) {
		// Paint the background image
		super.paint(g);
		paintBackgroundImage(g);
} else {
		// Sets attribute mode 1 for the image draw; the returned previous mode is restored
		// afterwards.
		int oldClr = PComponent.setAttributeMode(g, 1, 255);

		// let the video component's listener update the bounds before painting
		ComponentListener componentListener = PVideoComponent.getComponentListener();
		if (null != componentListener)
		{
			// Sends a resize event before drawing so the video component's listener updates the
			// bounds.
			componentListener.componentResized(new ComponentEvent(m_pVidComp, ComponentEvent.COMPONENT_RESIZED));
		}

		Image image = getImage();
		if (null != image)
		{
			// Transparent areas of the background are filled with the "VideoBleed" colour, so the
			// video shows through the cut-out.
			g.drawImage(image, 0, 0, GUIColor.asConstant("VideoBleed"), this);
		}
		PComponent.setAttributeMode(g, oldClr, 255);
} // shouldUseOldPaint()
	}


	/** Shows the PIP frame only if video is available. */
	public void setVisible(boolean bVisible)
	{
		// For panel type 3 the panel is shown only when requested and video is available; other
		// types follow the request.
		boolean bShow = bVisible;

		// only do this extra stuff on the PIP_FRAME
		if (m_pVidComp.getPanelType() == 3)
		{
			if (bShow && m_bVideoIsAvailable)
			{
				bShow = true;
			}
			else
			{
				bShow = false;
			}
		}
		// The requested visibility is stored even when it is overridden, for use by
		// videoIsAvailable.
		m_bShowPipIfVideoIsAvailable = bVisible;
		m_pVidComp.setVisible(bShow);
		super.setVisible(bShow);
	}


	public void setLocation(Point point)
	{
		// ignore negative x for the PIP frame
		if (m_pVidComp.getPanelType() == 3 && point.x < 0)
		{
			return;
		}
		super.setLocation(point);
	}


	public void setBounds(int x, int y, int width, int height)
	{
		// negative x on the PIP frame: only resize, don't move
		if (m_pVidComp.getPanelType() == 3 && x < 0)
		{
			// A negative x for panel type 3 changes only the size and keeps the current position.
			super.setSize(width, height);
			return;
		}
		super.setBounds(x, y, width, height);
	}


	public void removeAll()
	{
		// only do this extra stuff on the PIP_FRAME
		if (m_pVidComp.getPanelType() == 3)
		{
			if (ms_displayMgrInterface != null)
			{
				ms_displayMgrInterface.unregisterPIP(this);
			}
			// make sure the video is shut down
			m_pVidComp.setVisible(false);
		}
		super.removeAll();
	}


	/** This catches video state changes. */
	public void videoIsAvailable(boolean bVideoIsAvailable)
	{
		// change state of PIP if we're supposed to...
		m_bVideoIsAvailable = bVideoIsAvailable;

		// only do this extra stuff on the PIP_FRAME
		if (m_pVidComp.getPanelType() == 3)
		{
			// Changes visibility only when it was requested and differs from the current state.
			if (m_bShowPipIfVideoIsAvailable && isVisible() != bVideoIsAvailable)
			{
				m_pVidComp.setVisible(bVideoIsAvailable);
				super.setVisible(bVideoIsAvailable);
			}
		}
	}


	/** This sets the source mask of the video component. */
	public void setSourceMask(int sourceMask)
	{
		m_pVidComp.setSourceMask(sourceMask);
	}


	/** Sets whether the old paint path is used and returns the previous setting. */
	public static boolean setPaintToOldWay(boolean bEnabled)
	{
		boolean bOld = ms_bUseOldPaint;
		ms_bUseOldPaint = bEnabled;
		return bOld;
	}


	/** Returns true if the old paint path should be used. */
	public static boolean shouldUseOldPaint()
	{
		return ms_bUseOldPaint;
	}
}
