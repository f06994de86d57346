package rallavex.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws the samples as a line graph, left to right. Each value is scaled between the low and high
 * limits, and higher values sit nearer the top.
 */
public class PGraphComponent extends PComponent
{
    // static final fields
    static final int DOUBE_CONVERT = 1000;

    // m_fields
    private int m_low = 0;
    private int m_high = 10;
    private int[] m_samples = { m_low }; // sample location
    private boolean m_showColor = true; // color the graph by amplitude?

    /**
    * color the graph by amplitude (red, yellow, green)?
    */
    public void showColor(boolean show)
    {
        m_showColor = show;
    }

    public void setLimits(int low, int high)
    {
        // Limits are ignored unless low < high, so the range used when painting is always at least
        // 1. Stored samples keep their values.
        if (low < high)
        {
            m_low = low;
            m_high = high;
        }
    }

    public int getSampleLimit()
    {
        return m_samples.length;
    }

    /**
     * Every slot is reset to the current low limit, so call this after setLimits to start from the
     * new baseline.
     */
    public void setSampleLimit(int limit)
    {
        // minimum of one sample
        limit = Math.max(limit, 1);
        // set arraies
        m_samples = new int[ limit ];
        for (int x = 0; x < limit; x++)
        {
            m_samples[ x ] = m_low;
        }
    }

    public void addSample(int value)
    {
        // Values outside the limits are logged and dropped. Otherwise the oldest sample at index 0
        // is discarded and the new one goes at the end.
        if (value >= m_low && value <= m_high)
        {
            int sampleCount = m_samples.length - 1;
            int x;
            /**
            * shif all samples up
            */
            for (x = 0; x < sampleCount; x++)
            {
                m_samples[ x ] = m_samples[ x + 1 ];
            }
            /**
            * add current sample
            */
            m_samples[ x ] = value;
        }
        else
        {
            System.out.println("Number of of range" + value);
        }
    }

    /**
     * dump the status of hte graph to the log
     */

    public void dumpStatus()
    {
        int sampleCount = m_samples.length;

        System.out.println("******************************************");
        for (int x = 0; x < sampleCount; x++)
        {
            System.out.println("sample[" + x + "] = " + m_samples[ x ]);
        }
    }

    public void paint(Graphics g)
    {
        if (g != null)
        {
            if (isVisible())
            {

                int sampleCount = m_samples.length;
                int range = m_high - m_low;
                int width = m_samples.length;

                Dimension dim = getSize();

                // last sample point traced and the current one
                Point last = new Point();
                Point current = new Point();

                /**
                * calculate the first point
                */
                int x = 0;
                int y = 0;

                // Math is done in thousandths to keep integer precision. With low 0, high 10 and a
                // sample of 8, height is 800, so on a 100 px tall component y = 100 - 80 = 20.
                int height = (m_samples[ x ] - m_low) * DOUBE_CONVERT/ range;
                last.x = dim.width * (x * DOUBE_CONVERT / width) /DOUBE_CONVERT;
                last.y = dim.height - (dim.height * height) / DOUBE_CONVERT;
                
                /**
                * loop through remaining points
                */
                for (x = 1; x < sampleCount; x++)
                {
                    // set the x position based on sample size and available
                    // width
                    height = (m_samples[ x ] - m_low) * DOUBE_CONVERT/ range;
                    // With 4 samples on a 200 px wide component, x = 1 gives 1*1000/4 = 250, then
                    // 200*250/1000 = 50 px. The last point lands short of the right edge.
                    current.x = dim.width * (x * DOUBE_CONVERT / width) /DOUBE_CONVERT;
                    // high values are plotted from the bottom
                    current.y = dim.height - (dim.height * height) / DOUBE_CONVERT;
                    
                    // if this system was set to show colors then
                    // show red over a certain amplitude
                    if (m_showColor)
                    {
                        // This is the percentage of the height above the point. Using the example
                        // above, y = 20 gives 80, which draws red.
                        int d = 100 * (dim.height- current.y ) / dim.height;
                        if ( d > 75)
                            g.setColor(Color.red);
                        else if ( d > 50)
                            g.setColor(Color.yellow);
                        else 
                            g.setColor(Color.green);
                        
                    }
                    else
                    {
                        g.setColor(Color.green);
                    }
                    // draw the line
                    g.drawLine(last.x, last.y, current.x, current.y);
                    // update last point
                    last.x = current.x;
                    last.y = current.y;
                }

            }
        }
    }
}
