/*
 * Stand-in for the CEE-J embedded VM's class ceej.awt.CEEJColor, written from this project's
 * callers (GUIColor, ProgressMeter, SoftupdateFrame), handing on to java.awt.Color.
 */
package ceej.awt;

import java.awt.Color;

/**
 * A colour that carries a CEE-J alpha beside its RGB. java.awt paints it OPAQUE (getRGB() keeps
 * alpha 255), while getAlpha() gives the CEE-J alpha it was made with, as GUIColor.hasAlpha()
 * reads it.
 */
public class CEEJColor extends Color
{
	/** The CEE-J alpha, 0 to 255 */
	private final int m_alpha;

	public CEEJColor(int alpha, int r, int g, int b)
	{
		super(r, g, b);
		m_alpha = alpha;
	}

	public int getAlpha()
	{
		return m_alpha;
	}
}
