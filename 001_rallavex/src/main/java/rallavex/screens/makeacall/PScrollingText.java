package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import rallavex.constants.GUIColor;
import rallavex.control.PComponent;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

public class PScrollingText extends PComponent implements ITimerListener {

    private static final boolean DEBUG_OUTPUT = false;

    private static final int SCROLL_TIMER_VALUE = 50; // milliseconds

    private static final int SCROLL_X_OFFSET = 4; // pixels

    protected Image m_imageSlide = null;

    protected String m_text = null;

    private int m_imageX = 0;

    private int m_imageY = 0;

    private int m_imageWidth = 0;

    private int m_threadTimerId = ThreadTimer.INVALID_ID;

    public PScrollingText() {
        setDoNotRepaintParent(true);
    }

    public void setText(String text) {
        m_text = text;
    }

    public String getText() {
        return m_text;
    }

    /*
     * Scrolls the text one step on each tick of our timer.
     */
    public boolean update(int timerId) {
        // Only ticks from the timer started in setupScroll scroll the text; other timer ids are
        // not handled.
        if (m_threadTimerId == timerId) {
            scrollText();
            repaint();
            return true;
        }
        return false;
    }

    public void removeAll() {
        // Forgetting the id stops scrolling on later ticks, and a null image makes the next paint
        // rebuild it and start a new timer.
        m_threadTimerId = ThreadTimer.INVALID_ID;
        m_imageSlide = null;
        super.removeAll();
    }

    /**
     * Method for painting the custom control
     * 
     * @param g2
     */
    public void paint(Graphics g2) {
        if (m_imageSlide == null) {
            // Built lazily on first paint, when the size and font are known; with no text nothing
            // is built and the area is filled with the background color.
            setupScroll();
        }

        Color c = g2.getColor();

        Dimension dim = getSize();

        // draw the image
        if (m_imageSlide != null) {
            g2.drawImage(m_imageSlide, m_imageX, m_imageY, this);
        } else {
            g2.setColor(GUIColor.asConstant("NoVideoBleed"));
            g2.fillRect(0, 0, dim.width, dim.height);
        }

        // restore the original color used by the graphics object
        g2.setColor(c);
    }

    /**
     * Build the text image and turn on the scrolling.
     */
    protected void setupScroll() {
        if (m_imageSlide == null) {
            Dimension dim = getSize();

            // only do if text is present
            if ((m_text != null) && (m_text.length() > 0)) {
                // get the font and its dims
                Font font = getFont();
                int textX = 4; // pixels
                int nMinImageWidth = 8; // pixels
                Dimension dimText = getTextDim(font, m_text);
                // create a scrolling image
                m_imageSlide = createImage(dimText.width + nMinImageWidth, dimText.height);

                if (m_imageSlide != null) {
                    int imageWidth = m_imageSlide.getWidth(this);
                    int imageHeight = m_imageSlide.getHeight(this);
                    // get the graphics object
                    Graphics g = m_imageSlide.getGraphics();
                    g.setFont(font);
                    int descent = g.getFontMetrics().getMaxDescent();

                    // calculate the text x,y
                    int textY = dimText.height - descent;
                    // clear the image
                    g.setColor(GUIColor.asConstant("NoVideoBleed"));
                    g.fillRect(0, 0, imageWidth, imageHeight);
                    // draw text
                    paintText(g, getText(), textX, textY);
                    // dispose of graphics object.
                    g.dispose();
                    // setup the scrolling globals
                    m_imageWidth = imageWidth;
                    // Scrolling starts with the image just at the right edge, SCROLL_X_OFFSET px
                    // in.
                    m_imageX = dim.width - SCROLL_X_OFFSET;
                    // start the timer
                    m_threadTimerId = ThreadTimer.getInstance().subscribe(this, SCROLL_TIMER_VALUE, true);

                    //Y is centered vertically
                    m_imageY = (dim.height / 2) - (imageHeight / 2);
                }
            }
        }
    }

    /**
     * paintText - paint the text.
     */
    protected void paintText(Graphics graphics, String text, int x, int y) {
        graphics.setColor(GUIColor.asConstant("TitleText"));
        graphics.drawString(text, x, y);
    }

    /**
     * Move the image left, wrapping around once it has scrolled out of view.
     */
    private void scrollText() {
        m_imageX -= SCROLL_X_OFFSET;
        // After the image has moved fully out on the left it wraps back to the right edge; every
        // 50 ms tick moves it 4 px.
        if (m_imageX < (-m_imageWidth)) {
            m_imageX = getWidth();
        }
    }
}
