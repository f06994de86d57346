/*
 * Stand-in for the CEE-J embedded VM's class ceej.awt.CEEJImage, written from this project's
 * callers (ScrollPanel, VideoScreenManager), handing on to java.awt.image.BufferedImage.
 */
package ceej.awt;

import java.awt.image.BufferedImage;

/**
 * An offscreen image that can be drawn on through getGraphics().
 */
public class CEEJImage extends BufferedImage
{
	/**
	 * @param format the CEE-J pixel format; java.awt always gets an ARGB image here
	 */
	public CEEJImage(int width, int height, int format)
	{
		super(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * java.awt keeps no native bitmap for an image, so this is always 0, the callers' "no bitmap".
	 */
	public int getNativeBitmap()
	{
		return 0;
	}
}
