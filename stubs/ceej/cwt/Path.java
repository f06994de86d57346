/*
 * Stand-in for the CEE-J embedded VM's class ceej.cwt.Path, written from this project's callers
 * (PComponent), handing on to java.awt.geom.GeneralPath.
 */
package ceej.cwt;

import java.awt.geom.GeneralPath;

/**
 * A drawable outline, filled by Attribute.getStringPath().
 */
public class Path
{
	final GeneralPath m_path = new GeneralPath();

	public void reset()
	{
		m_path.reset();
	}
}
