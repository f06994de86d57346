/*
 * Stand-in for the CEE-J embedded VM's class ceej.cwt.Desktop, written from this project's
 * callers (SoftupdateFrame), handing on to java.awt.Frame and java.awt.Cursor.
 */
package ceej.cwt;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * The screen the frames are shown on.
 */
public class Desktop
{
	private static final Desktop ms_desktop = new Desktop();

	public static Desktop getDesktop()
	{
		return ms_desktop;
	}

	/**
	 * java.awt sets a cursor only per component, so this sets it on every frame made so far: the
	 * default cursor, or an empty one to hide it.
	 */
	public void setCursorVisible(boolean visible)
	{
		Cursor cursor = Cursor.getDefaultCursor();
		if (!visible)
		{
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(
				new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "invisible");
		}
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
		{
			frames[i].setCursor(cursor);
		}
	}
}
