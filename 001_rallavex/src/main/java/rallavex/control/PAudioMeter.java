package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This class is used to render an audio meter.
 * This meter shows the user the current audio level.
 */
public class PAudioMeter extends PComponent {

    private static final int DOUBLE_CONVERT = 1000 /* (To make sure we don't use Floats) */;
    public static final int HORIZONTAL_POS = 0;
    public static final int VERTIAL_POS = 1;
    private static final int PEAK_BAR_SIZE = 4;

    /**
     * This variable contains the current level shown by
     * this component.
     */
    private int m_level;

    /**
     * This variable contains the peak level.
     */
    private int m_peakLevel;

    /**
     * The low end of the level range.
     */
    private int m_rangeLow;
    /**
     * The high end of the level range.
     */
    private int m_rangeHigh;
    /**
     * The Normalized range calculated from Low and High.
     */
    private int m_normalizedRange;

    /**
     * The percentage of the bar at which the yellow part
     * of the meter starts.
     */
    private int m_thresholdYellow;

    /**
     * The percentage of the bar at which the red part
     * of the meter starts.
     */
    private int m_thresholdRed;

    /**
     * The component that gets its visibility set when this component
     * is visible.
     */
    private Component m_ctlLabel = null;

    /**
     * Calls paint directly without clearing the background.
     *
     * @param g the graphics context to draw into
     */
    public void update(Graphics g) {
        // This override skips the usual background clear; paint covers the whole area itself,
        // which avoids flicker.
        paint(g);
    }

    /**
     * Draw the audio meter.  The part above the level is drawn
     * in black, the level itself in green, then yellow and red
     * once the respective thresholds are passed.
     *
     * @param g the graphics context to draw into
     */
    public void paint(Graphics g) {

		// If the component is invisible, we don't want to show.
		if (g != null && isVisible()) {

	        Dimension size = getSize();

	        // Find out the percentage this can be drawn at.
	        // Because we don't have floats here, we need to convert
	        // the number below by some large number, and then move the
	        // decimal place over...
	        int percent = (m_normalizedRange == 0) ? 0
	                : DOUBLE_CONVERT * (m_level - m_rangeLow) / m_normalizedRange / 10;

	        // Default is paint the whole thing black.
	        g.setColor(Color.black);

	        if (size.width > size.height) {
	            // Draw a horizontal meter.
		        int greenWidth;
		        int yellowWidth = 0;
		        int redWidth = 0;

		        // Pixel positions scale the size by a percent. For example, at width 200 and 25
		        // percent, levelX is 50.
		        int levelX = size.width * percent / 100;
		        int yellowX = size.width * m_thresholdYellow / 100;
		        int redX = size.width * m_thresholdRed / 100;

		        // Only the part beyond the level is blacked out; the colored fills below cover the
		        // rest.
		        g.fillRect(levelX, 0, size.width - levelX, size.height);

		        // Draw the level, up to levels less than the yellow...
	            g.setColor(Color.green);
		        // Green stops at the yellow threshold or the level, whichever is smaller.
		        greenWidth = Math.min(yellowX,levelX);
		        g.fillRect(0, 0, greenWidth, size.height);

		        // Okay, now check to see if we are broaching the yellow.
		        if (levelX > yellowX) {
		            // Draw the Yellow part now
		            yellowWidth = Math.min(redX, levelX) - yellowX;
		            g.setColor(Color.yellow);
		            g.fillRect(yellowX, 0, yellowWidth, size.height);
		        }

		        // Okay, now check to see if we are broaching the Red.
		        if (levelX > redX) {
		            // Draw the Red part now
		            redWidth = Math.min(size.width, levelX) - redX;
		            g.setColor(Color.red);
		            g.fillRect(redX, 0, redWidth, size.height);
		        }
	        }
	        else {
		        // Draw a vertical meter
		        int levelY = size.height - (size.height * percent / 100);
		        int yellowY = size.height - (size.height * m_thresholdYellow / 100);
		        int redY = size.height - (size.height * m_thresholdRed / 100);
		        int greenY;
		        int yellowHeight = 0;
		        int redHeight = 0;

	            g.fillRect(0, 0, size.width, levelY);

		        // Draw the level, up to levels less than the yellow...
	            g.setColor(Color.green);
		        greenY = Math.max(yellowY, levelY);
		        // The height passed is the full height, so the fill extends past the bottom edge
		        // and is clipped.
		        g.fillRect(0, greenY, size.width, size.height);

		        // Okay, now check to see if we are broaching the yellow.
		        if (levelY < yellowY) {
		            // Draw the Yellow part now
		            yellowHeight = yellowY - Math.max(redY, levelY);
		            g.setColor(Color.yellow);
		            g.fillRect(0, yellowY - yellowHeight, size.width, yellowHeight);

		            // Okay, now check to see if we are broaching the Red.
		            if (levelY < redY) {
			            // Draw the Red part now
			            redHeight = redY - Math.min(size.height, levelY);
			            g.setColor(Color.red);
			            g.fillRect(0, redY - redHeight, size.width, redHeight);
		            }
	            }
	        }
		}
    }

    /**
     * Set the Level of the audio meter.
     *
     * @param level the new level for this component.
     */
    public void setLevel(int level) {
        // Repaint only on an actual change, to avoid redundant redraws at update rate.
        if (m_level != level) {
            m_level = level;
            repaint();
        }
    }

    /**
     * Set the Peak Level of the audio meter.
     *
     * @param peakVolume the newest peak level.
     */
    public void setPeakLevel(int peakVolume) {
        if (m_peakLevel != peakVolume) {
            m_peakLevel = peakVolume;
            repaint();
        }
    }

    /**
     * Set both Level and the peak Level.
     * This method will only cause one repaint versus
     * two (if each were called individually).
     */
    public void setLevels(int level, int peakVolume) {
        boolean repaint = false;

        if (m_level != level) {
            m_level = level;
            repaint = true;
        }

        if (m_peakLevel != peakVolume) {
            m_peakLevel = peakVolume;
            repaint = true;
        }

        if (repaint)
            repaint();
    }


    /**
     * Set the range of levels for this audio meter.
     *
     * @param low the lowest level
     * @param high the highest level
     */
    public void setRange(int low, int high) {
        m_rangeLow = low;
        m_rangeHigh = high;
        // Nothing guards high == low. A zero range makes setThresholds divide by zero.
        m_normalizedRange = high - low;
    }

    /**
     * Set the point at which the Yellow part of the graph
     * and the Red parts of the graph kick in.
     *
     * @param yellowThresh the level at which to start using yellow for the bar.
     * @param redThresh the level at which to start using red for the bar.
     */
    public void setThresholds(int yellowThresh, int redThresh) {
        // Thresholds are converted against the current range, so setRange must be called before
        // this; a later setRange does not recompute them. For example, with range 0 to 200 and
        // yellow at 150, the threshold is 75 percent.
        m_thresholdYellow = DOUBLE_CONVERT * (yellowThresh - m_rangeLow) / m_normalizedRange / 10;
        m_thresholdRed = DOUBLE_CONVERT * (redThresh - m_rangeLow) / m_normalizedRange / 10;
    }

    /**
     * Set the label control to be notified when the
     * audiometer is shown/hidden
     */
    public void setLabelControl(Component ctlLabel) {
    	m_ctlLabel = ctlLabel;
    }/////////////////////////////////////////////////

    /**
     * Get the component that this PAudioMeter is set to
     * notify if its visibility changes.
     */
    public Component getLabelControl() {
    	return m_ctlLabel;
    }///////////////////////////////////////////////

    /**
     * If the visibility on this component changes, then
     * make sure that we call our label control as well
     * and let it know.
     *
     * @param visible true, if this component is visible.
     */
    public void setVisible(boolean visible) {
		// The label follows this meter's visibility, shown and hidden with it.
		super.setVisible(visible);
		if (null != m_ctlLabel)
			m_ctlLabel.setVisible(visible);
    }//////////////////////////////////////////////////
}
