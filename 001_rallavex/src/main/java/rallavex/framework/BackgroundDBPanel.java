package rallavex.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.control.ImageManager;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.control.PVideoComponent;
import rallavex.util.trace.Trace;

/*
 * Background panel that hosts the current content panel and paints the
 * background color or image behind it.
 */
public class BackgroundDBPanel extends PPanel {

    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_PERFORMANCE =
            rallavex.util.Math.atoiBoolean(System.getProperty("rallavex.perf.debugscreen","False"));
    private static final boolean USE_PPANEL_REPAINT =
            rallavex.util.Math.atoiBoolean(System.getProperty("rallavex.graphics.usestdrepaint","False"));
    /**
     * Shared zero-size rectangle that m_rectDirty falls back to after each repaint, so the next
     * union starts from the content panel's bounds alone.
     */
    private static final java.awt.Rectangle EMPTY_RECT = new java.awt.Rectangle();

    private ContentPanel m_panelContent = null;
    private boolean m_videoTesting = false;

    private String m_strBackground = null;
    private Image m_imageBackground = null;
    private boolean m_fullScreenRepaint = true;
    private static final Color COLOR_BACKGROUND_DEFAULT = GUIColor.asConstant("NoVideoBleed");
    private Color m_colorBackground = COLOR_BACKGROUND_DEFAULT;
    private boolean m_centerImage = false;
    private int m_backGroundUpdateCount = 0; // a counter
    /**
     * Area of a content panel that was removed; repaint() merges it with the new panel's bounds so
     * both the old and the new area get redrawn.
     */
    private java.awt.Rectangle m_rectDirty = EMPTY_RECT;



    public BackgroundDBPanel() {

        // The content panel paints itself, so the parent need not repaint it.
        setDoNotRepaintParent(true);
    }

    public void setBackground(Image image, boolean centerImage) {
        m_imageBackground = image;
        m_centerImage = centerImage;
    }

    public void resetBackground() {
        m_strBackground = null;
        m_imageBackground = null;
        m_colorBackground = COLOR_BACKGROUND_DEFAULT;
    } // resetBackground

    public void updateBackgroundPanelLocation() {

    } // updateBackgroundPanelLocation

    public void requestFocus() {
        if (m_panelContent!=null)
            m_panelContent.requestFocus();
        else
            super.requestFocus();
    }// requestFocus

    public void setVideoTesting(boolean b) {
        m_videoTesting = b;
    }

    // Fills the background color, draws the background image (centered or at
    // the content location) and then paints the children.
    public void paint(Graphics g) {
        Dimension d = getSize();
        Rectangle clipBounds = g.getClipBounds();

        // An image counts only once its width is known; a width of zero or less means it cannot be
        // drawn yet, so only the color is painted.
        boolean hasImage = (m_imageBackground != null && m_imageBackground.getWidth(this) > 0);

        if (m_colorBackground != null)
            fillBackground(g, m_colorBackground);

        if (hasImage) {
            if (m_centerImage)
                PComponent.drawImageCenter(g, m_imageBackground, this);
            else {
                Point p = null;
                if(m_panelContent != null) {
                    p = m_panelContent.getLocation();
                }else {
                    p = ScreenSetting.getContentLocation();
                }
                // Attribute mode 1 is set around the image draw and mode 2 is set back after it,
                // so later drawing runs in mode 2.
                PComponent.setAttributeMode(g, 1, 255);
                g.drawImage(m_imageBackground, p.x, p.y, null);
                PComponent.setAttributeMode(g, 2, 255);
            }
        } else if (m_videoTesting) {
        }

        // The children are painted last so the content panel ends up on top of the fill and the
        // image.
        super.paint(g); // updates m_panelContent.paint(g) if clip requires it.
    }// paint

    private void fillBackground(Graphics g, Color color) {
        Rectangle clipBounds = g.getClipBounds();
        Color fgColor = g.getColor();
        Dimension d = getSize();
        int vidSetting =  -1;

        // The video bleed color also needs the bleed setting on the graphics; the earlier mode is
        // kept so it can be set back after the fill.
        if(color.equals(GUIColor.asConstant("VideoBleed"))){
            vidSetting = PVideoComponent.setVideoBleed(g);
        }

        g.setColor(color);
        // With no clip the whole panel is filled; otherwise only the clip area, so a partial
        // repaint leaves other pixels alone.
        if(clipBounds == null)
            g.fillRect(0, 0, d.width, d.height);
        else
            g.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
        // The caller's color is restored so the fill does not change the color used for later
        // drawing.
        g.setColor(fgColor);

        // A value of -1 means no bleed setting was applied, so there is nothing to restore.
        if(vidSetting !=  -1){
            PComponent.setAttributeMode(g, vidSetting, 255);
        }

    }// fillBackground


    public void forceRepaint() {
        if (m_panelContent!=null) {
            if(!SystemConstraint.m_bUsingJVM_1_3) {
            }
            m_panelContent.setVisible(true);
            setVisible(true);
            validate() ; // does doLayout and repaints all children
            repaint();
        }//if
        else {
            repaint();
        }//else
    }// forceRepaint

    public void reset() {
        setContentPanel(null);
    }

    /**
     * Takes the background (image file or color name) from the current
     * content panel.
    */
    public void updateBackground() {

        // Centering and a full repaint are the defaults each time; only an unchanged background
        // name turns the full repaint off.
        m_centerImage = false;
        m_fullScreenRepaint = true;
        if (m_panelContent!=null) {
            String strBackground = m_panelContent.getBackGround();
            if (strBackground != null) {
                // Names are compared without case, so "X.PNG" and "x.png" count as the same
                // background and cause no reload.
                if (m_strBackground != null &&
                    m_strBackground.equalsIgnoreCase(strBackground)) {
                    m_fullScreenRepaint = false;
                }// if
                else {  // new strBackground.
                    m_strBackground = strBackground;
                    // Color and image are reset first, so a name ending in ".png" leaves the
                    // default color under the image, and any other name leaves no image.
                    m_colorBackground = COLOR_BACKGROUND_DEFAULT; // default
                    m_imageBackground = null;
                    // The check is case sensitive: a name ending in ".PNG" is looked up as a color
                    // name instead.
                    if (m_strBackground.endsWith(".png"))
                        m_imageBackground =
                            ImageManager.getImage(m_strBackground,this);
                    else
                        m_colorBackground =  GUIColor.asConstant(m_strBackground);
                }// else
            }// if strBackground != null

        }// if m_panel!=null
    }// updateBackground

    public ContentPanel getContentPanel() {
        return m_panelContent;
    }

    /**
     * Replaces the displayed content panel; null removes the current one.
     */
    public void setContentPanel(ContentPanel c) {
        if(m_panelContent != null) {
            // the area of the old content panel has to be repainted.
            m_rectDirty = m_panelContent.getBounds();
            remove(m_panelContent);
            // delete threads of the content panel that is going away.
            m_panelContent.removeAllThread();
        }// if current
        m_panelContent=c;
        if (m_panelContent!=null) {
            // init() runs before the location, size and add calls; ContentPanel.init registers
            // listeners and creates the tool buttons.
            m_panelContent.init();

            m_panelContent.setLocation(ScreenSetting.getContentLocation());
            m_panelContent.setSize(ScreenSetting.getContentSize());
            add(m_panelContent);
        }// if
        else {
            m_panelContent = null;
        }

        // Allow the new content to extract the back ground.
        updateBackground() ;
    }// setContentPanel

    /**
     * Repaints only the dirty area covered by the content panel, unless the
     * standard panel repaint is configured.
    */
    public void repaint() {
        if(USE_PPANEL_REPAINT) {

            super.repaint() ; // PANEL version
            return ;
        }

        // Reduce the repaint area to the content panel's bounds
        if (null != m_panelContent)
            m_rectDirty = m_panelContent.getBounds().union(m_rectDirty);

        if(doNotRepaintParent() && isVisible()) {
            Trace.traceInfo(false,"Size of clip rect " + m_rectDirty);
            repaintNow(m_rectDirty.x, m_rectDirty.y, m_rectDirty.width, m_rectDirty.height);
        } else {
            super.repaint(); // PANEL
        }

        // The dirty area is cleared after each repaint, so the same area is not repainted twice.
        m_rectDirty = EMPTY_RECT;

    }// repaint

    public void clearScreen() {
        Graphics g = this.getGraphics();
        Rectangle clipBounds = g.getClipBounds();
        Color fgColor = g.getColor();
        Dimension d = getSize();

        // The bleed mode is set before the fill and set back after it unless it was -1, in the
        // same way as fillBackground.
        int curBleed =  PVideoComponent.setVideoBleed(g);

        g.setColor(GUIColor.asConstant("VideoBleed"));
        g.fillRect(0, 0, d.width, d.height);


        g.setColor(fgColor);

        if(curBleed !=  -1){
            PComponent.setAttributeMode(g, curBleed, 255);
        }


    }// clearScreen

    public java.awt.Dimension getPreferredSize() {
        // The preferred and minimum sizes are both the content size, so layouts never shrink this
        // panel.
        return ScreenSetting.getContentSize();
    }

    public java.awt.Dimension preferredSize() {
        return getPreferredSize();
    }

    public java.awt.Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public java.awt.Dimension minimumSize() {
        return getPreferredSize();
    }


} // class BackgroundDBPanel
