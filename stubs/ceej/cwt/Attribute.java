/*
 * Stand-in for the CEE-J embedded VM's class ceej.cwt.Attribute, written from this project's
 * callers (PComponent, ScrollPanel, VideoScreenManager), handing on to java.awt.Graphics2D.
 */
package ceej.cwt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

import ceej.cwt.effects.BitmapShader;

/**
 * The drawing attribute of one java.awt graphics: its colour (held by the graphics itself), the
 * CEE-J drawing mode, fill or frame drawing, frame size, text face and shader.
 */
public class Attribute
{
	private final Graphics2D m_graphics;
	private int m_mode;
	private int m_modeAlpha = 255;
	private boolean m_bFill = true;
	private float m_frameSize = 1.0f;
	private float m_textFaceX = 1.0f;
	private float m_textFaceY = 1.0f;
	private BitmapShader m_shader;

	public Attribute(Graphics2D g)
	{
		m_graphics = g;
	}

	public void setARGB(int argb)
	{
		m_graphics.setColor(new Color(argb, true));
	}

	public int getARGB()
	{
		return m_graphics.getColor().getRGB();
	}

	public void setMode(int mode, int alpha)
	{
		m_mode = mode;
		m_modeAlpha = alpha;
	}

	public int getMode()
	{
		return m_mode;
	}

	public void setFillMode()
	{
		m_bFill = true;
	}

	public void setFrameMode()
	{
		m_bFill = false;
	}

	public void setFrameSize(float size)
	{
		m_frameSize = size;
	}

	public void setTextFace(float x, float y)
	{
		m_textFaceX = x;
		m_textFaceY = y;
	}

	public float getTextSize()
	{
		return m_graphics.getFont().getSize2D();
	}

	public void applyShader(BitmapShader shader)
	{
		m_shader = shader;
	}

	/**
	 * Appends the outline of the text, in the graphics' font, to the path.
	 */
	public void getStringPath(String text, Path out)
	{
		out.m_path.append(m_graphics.getFont().createGlyphVector(m_graphics.getFontRenderContext(), text).getOutline(), false);
	}

	/**
	 * Fills or frames the shape on the graphics, in this attribute's colour.
	 */
	void draw(Graphics2D g, Shape shape)
	{
		g.setColor(new Color(getARGB(), true));
		if (m_bFill)
		{
			g.fill(shape);
		}
		else
		{
			java.awt.Stroke stroke = g.getStroke();
			g.setStroke(new BasicStroke(m_frameSize));
			g.draw(shape);
			g.setStroke(stroke);
		}
	}
}
