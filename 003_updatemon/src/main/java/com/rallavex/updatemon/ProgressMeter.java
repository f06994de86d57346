package com.rallavex.updatemon;

import ceej.awt.CEEJColor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/*
 * Soft Update progress meter.
 * This class encapsualtes a progress meter which can be controled by the main thread.
 */
public class ProgressMeter extends Canvas 
{
    private int progress = 0;
    private boolean bTrans = false;
    /**
     * Colors here take four components; the first one differs between the two.
     */
    Color HALFVIDEOBLEED = new CEEJColor(0, 0, 0, 0);
    Color HALF_RED = new CEEJColor(128, 255, 0, 0);
    private int xpos = 0;

    public ProgressMeter(boolean trans)
    {
	super();
	bTrans = trans;
	setBackground(Color.black);	
    }
    
    /**
     * With a zero width or height this draws a single line; negative sizes draw nothing.
     */
    public void drawRect(Graphics g, int x, int y, int width, int height) 
    {
	// Outline drawn line by line so the corners are plotted exactly once
	if (width < 0 || height < 0) return ;

	if (height == 0 || width == 0) 
	{
	    g.drawLine(x, y, x + width, y + height);
	} 
	else 
	{
	    g.drawLine(x, y, x + width - 1, y);
	    g.drawLine(x + width, y, x + width, y + height - 1);
	    g.drawLine(x + width, y + height, x + 1, y + height);
	    g.drawLine(x, y + height, x, y + 1);
	}
    }

    public void paint(Graphics g)
    {
	int maxWidth = getSize().width;
	int maxHeight = getSize().height;
	int w;
    
	// The outline and black fill are drawn only when the bar starts over, so later partial
	// repaints keep the bar already drawn.
	if (0 == xpos)
	{
	    g.setColor(Color.black);
	    g.fillRect(0, 0, maxWidth, maxHeight);

	    g.setColor(Color.red);
	    drawRect(g, 0, 0, maxWidth-1, maxHeight-1);
	}

	// Don't redraw the bleed if our width has not been set.
	if (progress > 0)
	{
	    // Width is the integer share of the full width, e.g. 200 px at 37 percent gives 74; values
	    // over 100 paint past the outline.
	    w = (int)(maxWidth*((double)progress/100));
	    g.setColor(Color.red);
	    g.fillRect(0, 0, w, maxHeight);
	    xpos = w;
	}
    }
    
    public void setProgress(int progress)
    {
	// Only redraw what has changed!!!
	this.progress = progress;
	int maxWidth = getSize().width;
	int maxHeight = getSize().height;
	int change;
	int w = (int)(maxWidth*((double)progress/100));
	// A shrinking bar cannot be repainted in part, so a lower percentage clears xpos and repaints
	// the whole meter, which redraws the outline from zero.
	if((change = w - xpos) >= 0)
	    repaint(xpos, 1, change, (maxHeight-2));
	else
	{
	    // In this case we want to reset to zero
	    xpos = 0;
	    repaint(0,0,maxWidth, maxHeight);
	}
    }
    
    public Dimension getPreferredSize()
    {
	return (new Dimension(100,20));
    }
    
    public Dimension getMinimumSize()
    {
	return getPreferredSize();
    }


}
