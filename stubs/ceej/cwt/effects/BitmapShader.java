/*
 * Stand-in for the CEE-J embedded VM's class ceej.cwt.effects.BitmapShader, written from this
 * project's callers (VideoScreenManager); java.awt has no native bitmaps to hand it on to, so it
 * only holds what it is given.
 */
package ceej.cwt.effects;

/**
 * A shader that fills with a native bitmap.
 */
public class BitmapShader
{
	private int m_bitmap;
	private int m_tileMode;

	public void setBitmap(int bitmap)
	{
		m_bitmap = bitmap;
	}

	public void setTileMode(int tileMode)
	{
		m_tileMode = tileMode;
	}
}
