/*
 * Stand-in for the CEE-J embedded VM's class ceej.cwt.Graphics, written from this project's
 * callers (PComponent, VideoScreenManager), handing on to java.awt.Graphics2D.
 */
package ceej.cwt;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Stack;

/**
 * Path drawing with a saved/restored matrix on a java.awt graphics.
 */
public class Graphics
{
	private final Graphics2D m_graphics;
	private final Stack m_saved = new Stack();

	public Graphics(Graphics2D g)
	{
		m_graphics = g;
	}

	public void save()
	{
		m_saved.push(m_graphics.getTransform());
	}

	public void restore()
	{
		m_graphics.setTransform((java.awt.geom.AffineTransform)m_saved.pop());
	}

	public void translateMatrix(int x, int y)
	{
		m_graphics.translate(x, y);
	}

	public void drawPath(Path path, Attribute attr)
	{
		attr.draw(m_graphics, path.m_path);
	}

	public void drawRect(int x, int y, int w, int h, Attribute attr)
	{
		attr.draw(m_graphics, new Rectangle(x, y, w, h));
	}

	/**
	 * java.awt has no screen lock; drawing goes on as before until unlockScreen().
	 */
	public void lockScreen()
	{
	}

	/**
	 * Flushes the drawing done while locked to the screen.
	 */
	public void unlockScreen()
	{
		Toolkit.getDefaultToolkit().sync();
	}
}
