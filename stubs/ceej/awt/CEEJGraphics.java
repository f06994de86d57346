/*
 * Stand-in for the CEE-J embedded VM's class ceej.awt.CEEJGraphics, written from this project's
 * callers (PComponent, ScrollPanel, VideoScreenManager), handing on to java.awt.Graphics2D.
 */
package ceej.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;

import ceej.cwt.Attribute;

/**
 * The extended view of a java.awt.Graphics: its drawing attribute and its ceej.cwt.Graphics.
 */
public class CEEJGraphics
{
	private final Graphics2D m_graphics;
	private final Attribute m_attribute;
	private final ceej.cwt.Graphics m_cwtGraphics;

	private CEEJGraphics(Graphics2D g)
	{
		m_graphics = g;
		m_attribute = new Attribute(g);
		m_cwtGraphics = new ceej.cwt.Graphics(g);
	}

	public static CEEJGraphics getExtendedGraphics(Graphics g)
	{
		return new CEEJGraphics((Graphics2D)g);
	}

	public Attribute getAttribute()
	{
		return m_attribute;
	}

	public ceej.cwt.Graphics getGraphics()
	{
		return m_cwtGraphics;
	}

	public int getTranslateX()
	{
		return (int)m_graphics.getTransform().getTranslateX();
	}

	public int getTranslateY()
	{
		return (int)m_graphics.getTransform().getTranslateY();
	}
}
