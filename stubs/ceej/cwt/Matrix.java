/*
 * Stand-in for the CEE-J embedded VM's class ceej.cwt.Matrix, written from this project's callers
 * (VideoScreenManager), handing on to java.awt.geom.AffineTransform.
 */
package ceej.cwt;

import java.awt.geom.AffineTransform;

/**
 * A 2D transform matrix.
 */
public class Matrix
{
	private final AffineTransform m_transform = new AffineTransform();

	public void translate(int x, int y)
	{
		m_transform.translate(x, y);
	}
}
