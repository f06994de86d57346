/*
 * Base AWT component that keeps its own focus flag, turns Enter key releases and qualifying mouse
 * clicks into action events, and supplies shared static helpers for painting rounded backgrounds,
 * selection borders, centered images and word-wrapped text with drop shadow or outline. Focus
 * state flows from AWT focus events, or from the synthetic ones sent by verifyFocus and
 * verifyFocusLost, into m_hasFocus. hasFocus, getForeground and the repaint decisions then read
 * that flag. Actions go through onAction to an asynchronous event whose handler calls
 * updateActionListeners. Drawing helpers use CEEJ extended graphics while
 * SystemConstraint.m_bUsingCEEJ_JVM is set, clear that global flag on the first failure, and fall
 * back to plain drawString. Static state (ms_path, ms_lockCount, the shadow offsets and the
 * right-to-left wrap flag) is shared by every instance.
 */
package rallavex.control;

import ceej.awt.CEEJGraphics;
import ceej.cwt.Attribute;
import ceej.cwt.Path;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemConstraint;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.util.PFocusEvent;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * 
 * <P>The general application of this class is to use the 
 * onAction method for changing state when there is an action, such as
 * a left mouse click, or enter is pressed.</P>
 * 
 * <P>The setFocusTraversabled method is used by classes that do not need to 
 * be ever selected or allow focus.</P>
 * 
 */
public class PComponent
    extends Component
    implements FocusListener, KeyListener, MouseListener
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_SCREENLOCK = false;

    public static final boolean SHOWEXTRA_IMAGES = true;

    /**
     * Resolved once, when the class loads, from the "SelectedLabelText" GUI color; drawSelected
     * uses it for every border stroke.
     */
    protected static final java.awt.Color COLOR_SELECTED = GUIColor.asConstant("SelectedLabelText");
    protected final static int SELECTION_RECT_WIDTH = 3;
    /**
     * WIDTH_PADDING is the gap kept at the right edge when drawText right-aligns a line.
     */
    protected final static int WIDTH_PADDING = 3;
    protected final static int HEIGHT_PADDING = 3;
    protected final static int WIDTH_PADDING_2X = WIDTH_PADDING * 2;
    protected final static int HEIGHT_PADDING_2X = HEIGHT_PADDING * 2;

    /**
     * Minimum width of text<p>
     * used by getTextWidth when supplied FontMetrics is null
     */
    protected final static int MIN_TEXT_WIDTH = 10;
    protected final static int TEXT_LINE_SPACE = 0;

    /**
     * Also passed as the outline color by drawText and drawTextOutline, so outlines and shadows
     * share this color.
     */
    protected final static int DROPSHADOW_ARGB = 0xff000000; // black
    protected final static int DROPSHADOW_X = 2;
    protected final static int DROPSHADOW_Y = DROPSHADOW_X;


    /**
     * Offsets read by the nine-argument drawText when drawing shadows. The instance drawText
     * overloads swap in the per-component values for one call and then set the defaults back, so
     * every component sees the defaults between calls.
     */
    protected static int ms_dropShadowX = DROPSHADOW_X;
    protected static int ms_dropShadowY = DROPSHADOW_Y;

    /**
     * Reusable path for outline text drawing
     */
    private static Path ms_path;

    /**
     * Lock count for CEEJ Graphics<p>
     */
    private static int ms_lockCount = 0;

    /**
     * Does this component have focus?
     */
    protected boolean m_hasFocus = false;
    /**
     * While true, hasFocus reports focus even without real focus, which also switches
     * getForeground to the focus text color.
     */
    protected boolean m_forceSelected = false;
    /**
     * Only stored and returned here; drawSelectedWithoutFocus exposes it to painting code.
     */
    protected boolean m_drawSelectedWithoutFocus = false;

    /**
     * Starts false, so requestFocus does nothing until setFocusTraversabled(true) is called.
     */
    private boolean m_focusTraversable = false;

    /**
     * Each listener is stored as both key and value; updateActionListeners enumerates the values.
     */
    protected PHashtable  m_hashActionListener = new PHashtable(4);
    /**
     * Maps a navigation type, boxed as an Integer, to the component to move to; empty means the
     * default order applies.
     */
    private PHashtable  m_hashPreferredNavigation = new PHashtable(4);

    /**
     * Hold only what the setters store and stay null until set; fillBackground draws nothing for a
     * null color.
     */
    protected java.awt.Color m_background = null;
    protected java.awt.Color m_foreground = null;
    /**
     * Painters for the normal and focused background; useSkinBackground detaches the old ones
     * before replacing them.
     */
    protected SkinImagePainter m_skinBackground = null;
    protected SkinImagePainter m_skinBackgroundFocus = null;

    /**
     * Read by the instance drawText overloads; in the static drawText a drop shadow takes
     * precedence over an outline.
     */
    protected boolean  m_useDropShadow = false;
    protected boolean  m_useTextOutline = false;

    /**
     * When true, and the component is showing, repaint paints synchronously through repaintNow
     * instead of queuing a repaint.
     */
    private boolean m_doNotRepaintParent = false;

    protected boolean m_bHasAlpha = false;

    /**
     * Per-component shadow offsets, copied into the static offsets only for the length of an
     * instance drawText call.
     */
    protected int m_nonStaticDropShadowX = 2;
    protected int m_nonStaticDropShadowY = 2;

    /**
     * Defaults to true; only stored and reported by setSuppressRepeat and isRepeatSuppressed.
     */
    private boolean m_bSuppressRepeat = true;

    /**
     * Shared by all components; selects the per-character width loop in
     * parseTextToLineArrayAutoBreak.
     */
    protected static boolean ms_multiLineTextRtoL = false;


    //---------------------------------------------
    //  Constructor
    //---------------------------------------------
    protected PComponent()
    {
        super();

        // The component listens to its own events, so its focusGained, keyReleased and mouse
        // handlers run for every event it receives; a subclass overriding them must call super to
        // keep the focus flag and action handling working.
        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(this);
    }


    public void removeAll()
	{
        // Clears listeners and navigation, detaches both skin painters through the four-argument
        // useSkinBackground with all nulls, then hides the component, which moves focus away first
        // if it was focused.
        m_hashActionListener.clear();
        m_hashPreferredNavigation.clear();
		useSkinBackground(null, null, null, null);
		this.setVisible(false);
	}


    public boolean doNotRepaintParent()
    {
        return m_doNotRepaintParent;
    }

    public void setDoNotRepaintParent(boolean doNotRepaintParent)
    {
        m_doNotRepaintParent = doNotRepaintParent;
    }


    //---------------------------------------------
    public void setEnabled(boolean enable)
    {
        // Moves focus on only when an enabled, focused component is being disabled, so focus
        // leaves before the component stops accepting input.
        if (!enable && hasFocus() && isEnabled()) {
            nextFocus();
        }

        super.setEnabled(enable);
    }


    public void setVisible(boolean visible)
    {
        // Focus is moved only when a visible, focused component is being hidden; a
        // NullPointerException from nextFocus is logged so the hide still goes through.
        if (!visible && hasFocus() && isVisible()) {
            try {
                 nextFocus();
            } catch (NullPointerException npe) {
                Trace.traceWarning("Exception changing focus");
                npe.printStackTrace(System.out);
            }
        }

        super.setVisible(visible);
    }



    /**
     * Set the foreground color used when not focused.
     *
     * @param color
     */
    public void setForeground(java.awt.Color color)
    {
        // save only non-focus color
        m_foreground = color;
    }

    /**
     * Get foreground color; the focus text color when focused/selected.
     */
    public java.awt.Color getForeground()
    {
        // While focused or forced selected, the fixed "FocusText" color wins, so setForeground
        // affects only the unfocused look.
        if(hasFocus()) {
            return GUIColor.asConstant("FocusText");
        }

        return m_foreground;
    }

    /**
     * Set background color.
     *
     * @param color
     */
    public void setBackground(java.awt.Color color)
    {
        // Overrides AWT storage so getBackground returns exactly this value, including null.
        m_background = color;
    }

    /**
     * Get background color.
     */
    public java.awt.Color getBackground()
    {
        return m_background;
    }


    public void repaint(int nX, int nY, int nWidth, int nHeight)
    {
        // When not showing, the whole component is queued for repaint rather than only the given
        // region.
        if(isShowing()) {
            if(m_doNotRepaintParent) repaintNow(nX, nY, nWidth, nHeight);
            else super.repaint(nX, nY, nWidth, nHeight);
        } else {
            super.repaint();
        }
    }

    public void repaint()
    {
		// Same choice as the region version: synchronous repaintNow when showing and flagged,
		// otherwise a queued repaint.
		if (isShowing())
        {
            if(m_doNotRepaintParent) repaintNow();
            else super.repaint();
        } else {
            super.repaint();
        }
    }

    public void repaintNow(int nX, int nY, int nWidth, int nHeight)
    {
        // getGraphics returns null when the component cannot paint yet; the else branch then
        // queues an ordinary repaint instead.
        Graphics g = getGraphics();
        if (g != null)
        {
            // Switches CEEJ graphics to attribute mode 1 at full alpha for this paint. Without
            // CEEJ the call does nothing and returns -1, and the restore below also does nothing.
            final int prevAM = setAttributeMode(g, 1, 255);
            g.setFont(getFont());
            // The clip limits painting to the requested region; the font is set because a fresh
            // Graphics may not carry the component font.
            g.setClip(nX, nY, nWidth, nHeight);
            paint(g);
            setAttributeMode(g, prevAM, 255);
			// The Graphics came from getGraphics, so it is disposed here after painting.
			g.dispose();
        }
        else
        {
            super.repaint(nX, nY, nWidth, nHeight);
        }
    }

    public void repaintNow()
    {
        // Repaints the whole current size synchronously, starting at the origin.
        Dimension dim = getSize();
        repaintNow(0, 0, dim.width, dim.height);
    }

    public void update(Graphics gr)
    {
        super.update(gr);
    }

    public void paint(Graphics gr) 
    {
        super.paint(gr);
    }

    //-------------------------------------------------------

    public void useSkinBackground(SkinImagePainter skinBackgroundFocus, SkinImagePainter skinBackground )
    {
        // Stores the painters directly, without detaching earlier painters as the String-based
        // overload does.
        m_skinBackground = skinBackground;
        m_skinBackgroundFocus = skinBackgroundFocus;
    }

    /**
     * Use a skin for background<p>
     * 
     * @param backgroundSkin  file name without path or type, or an empty string
     *    skin is used if not null and not empty
     * @param backgroundColor color or null
     * 
     */
    public void useSkinBackground(String backgroundSkin, java.awt.Color backgroundColor)
    {
        // Note: backgroundColor can be null
        useSkinBackground(backgroundSkin, backgroundColor, null, null);
    }

    /**
     * Normal and focused skins by name, each with a null color.
     */
    public void useSkinBackground(String backgroundSkin, String backgroundSkinFocus)
    {
        useSkinBackground(backgroundSkin, null, backgroundSkinFocus, null);
    }

    /**
     * Use a skin for background<p>
     *   
     * @param backgroundSkin  file name without path or type, or an empty string
     *    skin is used if not null and not empty
     * @param backgroundColor color or null
     * @param backgroundFocusSkin file name without path or type, or an empty string
     *    skin is used if not null and not empty
     * @param backgroundFocusColor color or null
     *    
     */
    public void useSkinBackground(String backgroundSkin, java.awt.Color backgroundColor,
                                  String backgroundFocusSkin, java.awt.Color backgroundFocusColor)
    {
        // Old painters are unlinked from this component before being dropped, so they no longer
        // refer back to it.
        if (m_skinBackground != null) { m_skinBackground.setComponent(null); }
        m_skinBackground = null;

        if (m_skinBackgroundFocus != null) { m_skinBackgroundFocus.setComponent(null); }
        m_skinBackgroundFocus = null;

        // A null or empty name leaves that slot null; the color is handed to the new painter with
        // its skin name.
        if (backgroundSkin != null && backgroundSkin.length() > 0) {
            m_skinBackground = new SkinImagePainter(this, backgroundSkin, backgroundColor);
        }

        if (backgroundFocusSkin != null && backgroundFocusSkin.length() > 0) {
            m_skinBackgroundFocus = new SkinImagePainter(this, backgroundFocusSkin, backgroundFocusColor);
        }
    }


    //---------------------------------------------
    public void setDropShadow(boolean use)
    {
        m_useDropShadow = use;
    }

    //---------------------------------------------
    public void setTextOutline(boolean use)
    {
        m_useTextOutline = use;
    }

    /**
     * getWidth
     */
    public int getWidth() { return getSize().width; }
    public int getHeight() { return getSize().height; }



    //------------------------------------------------------------
    // These only applies if focus order should be different from
    // that specified by Java's default tab order mechanism
    //------------------------------------------------------------

    public void setPreferredNavigation(int type, Component comp)
    {
        // ignore null component, want to use default
        if (comp != null) {
            // Lookups box the type again; Integer equality is by value, so a new Integer finds
            // this entry. A null component leaves any earlier mapping in place.
            m_hashPreferredNavigation.put(new Integer(type), comp);
        }
    }

    public Component getPreferredNavigation(int type)
    {
        // Returns null when no component was registered for the type.
        return (Component)m_hashPreferredNavigation.get(new Integer(type));
    }



    //---------------------------------------------
    public void handleKeyPressed(KeyEvent keyevent)
    {
        // Lets callers feed key events in from outside; they take the same path as real events, so
        // an Enter release fires onAction.
        processKeyEvent(keyevent);
    }

    protected void processKeyEvent(KeyEvent ke)
    {
        // Only unconsumed key releases are examined. Enter fires onAction with the key's text, is
        // consumed, and returns before super, so key listeners, this component's keyReleased
        // included, never see it. Tab and every other key reach super unchanged.
        if (ke.getID() == KeyEvent.KEY_RELEASED && (!ke.isConsumed()))
        {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER)
            {
                onAction(KeyEvent.getKeyText(ke.getKeyCode()));
                ke.consume();
                return; // consume enter
            }

            else if (ke.getKeyCode() == KeyEvent.VK_TAB)
            {
            }
        }

        super.processKeyEvent(ke);
    }

    //----------------------------------------------
    // KeyListener implementation
    //----------------------------------------------
    public void keyPressed(KeyEvent  ke)
    {
    }

    public void keyReleased(KeyEvent keyevent)
    {
        // Any other key release that reaches the listeners marks this component focused if it was
        // not already.
        verifyFocus();
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }



    //----------------------------------------------
    // MouseListener implementation
    //----------------------------------------------
    public void mouseClicked(MouseEvent me)
    {
        if(me != null) {
            if (!me.isConsumed()) {
                // On an embedded runtime a single click counts as an action; elsewhere only a
                // click count above one does. The event is consumed once handled.
                if(SystemConstraint.getRunningEmbedded() || me.getClickCount() > 1) {
                    onAction("Mouse Double Click");
                    me.consume();
                }
            }
        }
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        // Records user activity with the remote control manager on every press.
        RemoteControlManager.getInstance().setLastMessageTimeStamp();
    }


    //---------------------------------------------
    public void mouseReleased(MouseEvent me)
    {
        RemoteControlManager.getInstance().setLastMessageTimeStamp();

        // Unconsumed releases ask for focus, which requestFocus grants only when focus-traversable
        // and enabled, and are then consumed.
        if(me != null) {
            if (!me.isConsumed()) {
                requestFocus();
                me.consume();
            }
        }
    }

    //---------------------------------------------
    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    //---------------------------------------------
    public void mouseExited(MouseEvent mouseevent)
    {
    }

    //---------------------------------------------
    // force focus if not already set
    //---------------------------------------------
    public final void verifyFocus()
    {
        if(!hasFocus()) {
            // Calls focusGained directly with a synthetic event instead of going through the AWT
            // focus system, so the flag and repaint change without any real focus transfer.
            focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        }
    }

    //---------------------------------------------
    // force focus lost if set
    //---------------------------------------------
    public final void verifyFocusLost()
    {
        if(hasFocus()) {
            // Synthetic counterpart for losing focus; nothing happens unless hasFocus is true.
            focusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
        }
    }

    //---------------------------------------------
    protected void onAction(String s)
    {
        // Nothing is sent when disabled or when no listener is registered. The async event is not
        // kept; its processAsynchEvent later calls updateActionListeners with the same text.
        if (isEnabled() && (m_hashActionListener.size() > 0) )
        {
            // listeners are notified asynchronously
            new ActionPreformedThread(this, this, s);
        }
    }

    //---------------------------------------------
    public boolean isFocusTraversable()
    {
        // Returns the stored flag instead of the AWT default, so a component is traversable only
        // after setFocusTraversabled(true).
        return m_focusTraversable;
    }

    //---------------------------------------------
    public void setFocusTraversabled(boolean focusable)
    {
        m_focusTraversable = focusable;
    }

    //---------------------------------------------
    public void requestFocus()
    {
        // Disabled or non-traversable components silently ignore focus requests.
        if (isFocusTraversable() && isEnabled())
        {
            super.requestFocus();
        }

    }


    //---------------------------------------------
    public void setForceDrawSelected(boolean f)
    {
        m_forceSelected = f;
    }

    //---------------------------------------------
    public void setDrawSelectedWithoutFocus(boolean f)
    {
        m_drawSelectedWithoutFocus = f;
    }

    //---------------------------------------------
    public boolean drawSelectedWithoutFocus()
    {
        return m_drawSelectedWithoutFocus;
    }

    //----------------------------------------------------------------
    // true when focused or forced selected
    //----------------------------------------------------------------
    public final boolean hasFocus()
    {
        // Forced selection counts as focus, so with the flag set, focusGained and focusLost take
        // their already-focused branch. For example, real focus arriving on a forced-selected
        // component sets m_hasFocus without a repaint.
        return (m_hasFocus || m_forceSelected);
    }


    //----------------------------------------------
    // FocusListener implementation
    //
    // update local focus state var
    //----------------------------------------------
    public void focusGained(FocusEvent focusevent)
    {
        // Repaints only on a change from unfocused to focused; otherwise it just sets the flag.
        if( !hasFocus()) {
            m_hasFocus = true;
            repaint();
        } else {
            m_hasFocus = true; // force
        }

    }

    public void focusLost(FocusEvent focusevent)
    {
        // Clears the flag when focused or forced selected. A PFocusEvent skips the repaint, while
        // a null or plain event repaints.
        if(hasFocus()) {
             m_hasFocus = false;
            if (focusevent == null || !(focusevent instanceof PFocusEvent))
            {
                repaint();
            }
        } else {
            m_hasFocus = false; // force
        }
    }


    public Image getImage(String image)
    {
        // Delegates to ImageManager with this component passed along for loading.
        return ImageManager.getImage(image, this);
    }


    // ---------------------------------------------
    // No preferred size unless overridden
    // ---------------------------------------------
    public Dimension getPreferredSize()
    {
        // Zero size, so layouts give no room unless a subclass overrides this.
        return new Dimension(0, 0);
    }


    // ---------------------------------------------
    // Draw  background
    // ---------------------------------------------
    public final void fillBackground(Graphics g, java.awt.Color color)
    {
        // Fills the whole component from the origin.
        fillBackground(g, 0, 0, getWidth(), getHeight(), color);
    }


    public final static void fillBackground(Graphics g, int w, int h, java.awt.Color color)
    {
        fillBackground(g, 0, 0, w, h, color);
    }

    public final static void fillBackground(Graphics g, int x, int y, int w, int h, java.awt.Color color)
    {
        if (color != null)
        {
            // The caller's color is saved and put back, so callers see no color change.
            java.awt.Color c = g.getColor();

            // Corner size scales with height: for h=30 the arc width is 10 and the arc height 15.
            final int ARC_WIDTH = h/3;    // roundness
            final int ARC_HEIGHT = h/2;

            g.setColor(color);
            g.fillRoundRect(x, y, w, h, ARC_WIDTH, ARC_HEIGHT);
            g.setColor(c);
        }
    }

    // ---------------------------------------------
    // Draw  background
    // ---------------------------------------------
    public final static void outlineBackground(Graphics g, int x, int y, int w, int h, java.awt.Color backColor, java.awt.Color outColor)
    {
        // Passing -1 for both arcs selects the height-based defaults below.
        outlineBackground(g, x, y, w, h, backColor, outColor, -1, -1);
    }

    public final static void outlineBackground(Graphics g, int x, int y, int w, int h, java.awt.Color backColor, java.awt.Color outColor, int arcWidth, int arcHeight)
    {
        // Both colors must be non-null, or nothing is drawn.
        if (backColor != null && outColor != null)
        {
            java.awt.Color color = g.getColor();

            // Defaults for h=36 are an arc width of 4 and an arc height of 12.
            int ARC_WIDTH  = arcWidth  != -1 ? arcWidth  : h/9;  // roundness
            int ARC_HEIGHT = arcHeight != -1 ? arcHeight : h/3;

            g.setColor(backColor);
            g.fillRoundRect(x, y, w, h, ARC_WIDTH, ARC_HEIGHT);

            // Compares references, so two distinct Color objects with equal values still draw the
            // inner fill. The inner fill is inset 2 pixels on each side, leaving backColor visible
            // as a 2-pixel rim; for x=0, y=0, w=100, h=36 it covers (2, 2, 96, 32).
            if(backColor != outColor) {
                g.setColor(outColor);
                g.fillRoundRect(x +2, y+2, w -4, h-4, ARC_WIDTH, ARC_HEIGHT);
            }

            g.setColor(color);
        }
    }


    public final static void drawSelected(Graphics g, int x, int y, int w, int h)
    {
        drawSelected(g, x, y, w, h, SELECTION_RECT_WIDTH);
    }

    public final static void drawSelected(Graphics g, int x, int y, int w, int h, int borderWidth)
    {
        java.awt.Color c = g.getColor();
        int sx = 0, sy = 0;

        g.setColor(COLOR_SELECTED);

        // Draws borderWidth concentric rounded rectangles, each shrunk by 1 pixel per side; with
        // the default of 3 and w=100 the widths are 100, 98 and 96 at offsets 0, 1 and 2.
        for (int i = 0; i < borderWidth; i++)
        {
            sx = i;
            sy = i * 2;
            g.drawRoundRect(x + sx,
                            y + sx,
                            w - sy,
                            h - sy,
                            10,
                            10);
        }
        g.setColor(c);

    }

    //-------------------------------------------------------------------------------
    // Draw image centered in the receiving component
    //-------------------------------------------------------------------------------
    public final static void drawImageCenter(Graphics g, Image image, Component comp)
    {
        drawImageCenter(g, image, comp, false);
    }

    public static void drawImageCenter(Graphics g, Image image, Component comp, boolean alpha)
    {
        // Any null argument draws nothing.
        if (g != null && image != null && comp != null)
        {
            // An image whose width is not yet known (0 or less) is skipped rather than drawn at a
            // wrong position.
            if (image.getWidth(comp) > 0)
            {
                Dimension sz = comp.getSize();
                // For a 200x100 component and a 50x20 image, the image lands at (75, 40).
                int x = (sz.width / 2)  - (image.getWidth(comp) / 2);
                int y = (sz.height / 2) - (image.getHeight(comp) / 2);

                // The alpha path draws at natural size, since -1 sizes select the unscaled
                // drawImage in drawImageAlpha.
                if(alpha) drawImageAlpha(comp, g, image, x, y, -1, -1);
                else g.drawImage(image, x, y, comp);
            }
        }
    }


    /**
     * returns a natural number greater than 0 representing the
     * number of lines this string takes to render
     */
    protected static final int getLineCount(int width, int viewportWidth)
    {
        int result = 1;

        // Text no wider than the viewport stays at 1 line, e.g. width 100 in viewport 100.
        if (width > viewportWidth && viewportWidth > 0)
        {
           // Counts how many whole viewport widths fit into width, plus one. For width=250 and
           // viewport 100 the result is 3; for exactly 200 it is also 3, because equality still
           // increments. A viewportWidth of 0 or less skips the loop and gives 1.
           while ((width - (viewportWidth * result)) >= 0)
           {
              result++;
           }
        }

        return result;
    }


    protected final void drawText(Graphics g, Rectangle rect, String text, int align, int strategy, java.awt.Color color)
    {
        // When the text color equals the navigation focus text color, the shadow is dropped and
        // outline alone is used. Offsets are set back to the defaults afterwards, not to whatever
        // values were there before.
        if(m_useDropShadow) {
            boolean dropShadow = true;

            if (color != null) {
               dropShadow = !color.equals(GUIColor.asConstant(GUIColor.getNAVIGATION_FOCUS_TEXT()));
            }

            ms_dropShadowX = m_nonStaticDropShadowX;
            ms_dropShadowY = m_nonStaticDropShadowY;
            drawText(g, rect, text, align, strategy, color, dropShadow, m_useTextOutline, -1);
            ms_dropShadowX = DROPSHADOW_X;
            ms_dropShadowY = DROPSHADOW_Y;
        } else {
            // With drop shadow off, false is passed for the shadow and the outline flag still
            // applies; -1 requests automatic wrapping.
            drawText(g, rect, text, align, strategy, color, m_useDropShadow, m_useTextOutline, -1);
        }
    }


    protected final void drawText(Graphics g, Rectangle rect, String text, int align, int strategy, java.awt.Color color, int lineCount)
    {
        // Same shadow handling as the overload above, but with an explicit line count passed
        // through.
        if(m_useDropShadow) {
            boolean dropShadow = true;

            if (color != null) {
               dropShadow = !color.equals(GUIColor.asConstant(GUIColor.getNAVIGATION_FOCUS_TEXT()));
            }

            ms_dropShadowX = m_nonStaticDropShadowX;
            ms_dropShadowY = m_nonStaticDropShadowY;
            drawText(g, rect, text, align, strategy, color, dropShadow, m_useTextOutline, lineCount);
            ms_dropShadowX = DROPSHADOW_X;
            ms_dropShadowY = DROPSHADOW_Y;
        } else {
            drawText(g, rect, text, align, strategy, color, m_useDropShadow, m_useTextOutline, lineCount);
        }
    }


    public final static void drawText(Graphics g,
                                      Rectangle rect,
                                      String text,
                                      int align,
                                      int strategy,
                                      java.awt.Color color,
                                      boolean dropShadow)
    {
        // Forwards with outline off and -1, which requests automatic word wrap.
        drawText(g, rect, text, align, strategy, color, dropShadow, false, -1);
    }

    public final static void drawText(Graphics g,
                                      Rectangle rect,
                                      String text,
                                      int align,
                                      int strategy,
                                      java.awt.Color color,
                                      boolean dropShadow,
                                      boolean outline)
    {
        // Forwards with -1, which requests automatic word wrap.
        drawText(g, rect, text, align, strategy, color, dropShadow, outline, -1);
    }

    public final static void drawText(Graphics g,
                                      Rectangle rect,
                                      String text,
                                      int align,
                                      int strategy,
                                      java.awt.Color color,
                                      boolean dropShadow,
                                      int maxLines)
    {
        drawText(g, rect, text, align, strategy, color, dropShadow, false, -1);
    }

    /**
     * @param rect             target rect to draw into
     * @param text             text to render
     * @param align            horizontal text alignment
     *      0 == left, 2 == right, otherwise centered
     * @param strategy         vertical text placement
     *      1 == bottom, 2 == top, otherwise centered
     * @param color           text color
     * @param dropShadow      draw drop shadow ?
     * @param outline         if true do outline text
     * @param maxLines
     *       0 == Single line<P>
     *      -1 == Automatic multi-line/WordWrap<P>
     *      otherwise number of lines<P>
     *
     */
     
    public final static void drawText(Graphics g,
                                      Rectangle rect,
                                      String text,
                                      int align,
                                      int strategy,
                                      java.awt.Color color,
                                      boolean dropShadow,
                                      boolean outline, int maxLines)
    {
        // The caller's color is restored at the end.
        java.awt.Color c = g.getColor();

        // The whole text is measured as one line; its height becomes the step between lines, and
        // its width drives the automatic line count.
        Dimension txtDim = PLabel.getTextDim(g.getFont(), text);
        FontMetrics fm = g.getFontMetrics();
        
        int drawX = 0;
		int drawY = rect.y;
        String[] lines = null;

        if (maxLines == -1)
        {
			// A 250-pixel text in a 100-pixel rect gives 3 lines here.
			maxLines = getLineCount(txtDim.width, rect.width);
        }
		else if (text.length() == 0)
		{
			// Empty text with an explicit count, even 0, becomes one line and takes the wrapping
			// branch below.
			maxLines = 1;
		}
		
        g.setColor(color);
        
        // Mode 0 draws the text unwrapped. drawY is treated as the bottom of a line and converted
        // to a baseline later by subtracting the maximum descent.
        if (maxLines == 0)
        {
			lines = new String[]{ text };
			maxLines = 1;

			switch(strategy)
			{
				case 1: // bottom
				{
					drawY = (rect.y + rect.height) - txtDim.height;
					break;
				}
				
				case 2: // top
				{
					// Top uses 0 rather than rect.y; the clamp after this switch raises it to at
					// least rect.y plus one line height.
					drawY = 0;
					break;
				}
				
				default: // vertical center
				{
					// For rect.y=10, height 40 and line height 16, drawY is 10 + 20 - 8 + 16 = 38,
					// so the line occupies 22 to 38, centered on 30.
					drawY = rect.y + (rect.height >> 1) - (txtDim.height >> 1) + txtDim.height;
					break;
				}
					
			}
        }
		else
		{
			// The parser is given one line more than requested; vertical placement counts at most
			// maxLines lines.
			lines = PLabel.parseTextToLineArray(g.getFontMetrics(), text, rect.width, (maxLines+1));
            if(lines != null && lines.length > 0) {
			    int used = Math.min(maxLines, lines.length)*txtDim.height;
                switch(strategy)
                {
                    case 1: // bottom
                    {
                        drawY = (rect.y + rect.height) - used;
                        break;
                    }

                    case 2: // top
                    {
                        drawY = 0;
                        break;
                    }

                    default: // vertical center
                    {
                        // Three 16-pixel lines in rect y=0, height 80 give used=48 and drawY = 40
                        // - 24 + 16 = 32, so the block spans 16 to 64 around the middle at 40.
                        drawY = (rect.y + (rect.height >> 1)) - (used >> 1) + txtDim.height;
                        break;
                    }

                }
            }
        }

        if (lines != null && lines.length > 0)
        {
            // Keeps the first line's top from rising above rect.y or above 0; a top-placed value
            // of 0 with rect.y=10 and line height 16 becomes 26.
            drawY = Math.max(Math.max(drawY, rect.y + txtDim.height), txtDim.height);
            
            for (int i = 0; i < lines.length; i++)
            {
                // Null or empty lines are skipped without advancing drawY, so they take no
                // vertical space.
                if (lines[i] != null && lines[i].length() > 0)
                {
                    // Line width comes from GUIFont metrics for the graphics font, not from fm.
                    int curLineWidth = getTextWidth(g.getFont(), lines[i]);
                    // align is the same for every line, so in the left case drawX keeps its
                    // initial 0. Centering a 80-pixel line in a 200-pixel rect gives 60.
                    switch(align)
                    {
                        case 2: // right
                        {
                            drawX = rect.width - (curLineWidth + WIDTH_PADDING);
                            break;
                        }

                        case 0: // left
                        {
                            break;
                        }

                        default: // center
                        {
                            drawX = (rect.width / 2) - (curLineWidth / 2);
                            break;
                        }
                    }
                    
                    // Lines wider than the rect start at its left edge instead of a negative
                    // offset.
                    drawX = Math.max(0, drawX);

                    // Drop shadow wins over outline; x is offset by rect.x, and subtracting the
                    // maximum descent turns the line bottom into the baseline.
                    if (dropShadow)
                    {
                        drawDropShadowText(g, lines[i], rect.x+drawX, drawY-fm.getMaxDescent(), DROPSHADOW_ARGB, ms_dropShadowX, ms_dropShadowY);
                    }
					else if(outline) {
						drawOutlineText(g, lines[i], rect.x+drawX, drawY-fm.getMaxDescent(), DROPSHADOW_ARGB);
					}
                    else
                    {
                        g.drawString(lines[i], rect.x+drawX, drawY-fm.getMaxDescent());
					}

                    // Lines are spaced by exactly one text height; TEXT_LINE_SPACE is not added.
                    drawY += txtDim.height;

                }
            }
        }

        g.setColor(c);
    }


    public final static void drawCrossHair(Graphics g, int x, int y, int w, int h)
    {
        // Uses yellow when no color is given.
        drawCrossHair(g, x, y, w, h, Color.yellow);
    }

    //---------------------------------------------
    public final static void drawCrossHair(Graphics g, int x, int y, int w, int h, Color color)
    {
        java.awt.Color c = g.getColor();
        g.setColor(color);

        // One horizontal and one vertical line through the center, inside a rounded frame with
        // 15-pixel arcs; the previous color is restored.
        g.drawLine(x,   y + (h/2),  x + w,  y + (h/2));
        g.drawLine(x + (w/2),  y,  x + (w/2),  y + h);
        g.drawRoundRect(x, y, w, h, 15, 15);

        g.setColor(c);
    }


	//---------------------------------------------
	public void addActionListener(ActionListener l)
	{
		// Null listeners are ignored; the listener is stored as its own key.
		if (l != null)
		{
			m_hashActionListener.put(l, l);
		}
	}


	//---------------------------------------------
	public void removeActionListener(ActionListener l)
	{
            if (l != null)
            {
                // Removes by the listener key; null is ignored.
                m_hashActionListener.remove(l);
            }
	}


    //
    //  trace
    //
    protected static void trace(String message)
    {
    }

    protected static void drawText(Graphics g, String text, int x, int y, Color color)
    {
        // A null color draws in the current color; the previous color is restored either way.
        if (g != null && text != null)
        {
            Color c = g.getColor();
            if (color != null)
            {
                g.setColor(color);
            }
            g.drawString(text, x, y);
            g.setColor(c);
        }
    }

    public static void drawTextDropShadow(Graphics g, String text, int x, int y, Color color)
    {
        if (g != null && text != null)
        {
            Color c = g.getColor();
            if (color != null)
            {
                // The given color becomes the text color, while the shadow uses the fixed shadow
                // color and the default offsets.
                g.setColor(color);
            }
            drawDropShadowText(g, text, x, y, DROPSHADOW_ARGB, DROPSHADOW_X, DROPSHADOW_Y);
            g.setColor(c);
        }
    }

    public static void drawTextOutline(Graphics g, String text, int x, int y)
    {
        if (g != null && text != null)
        {
            // The fill uses the graphics' current color, outlined in the shadow color.
            drawOutlineText(g, text, x, y, DROPSHADOW_ARGB);
        }
    }

    /**
     * Remove any '\n', '\r' hard returns<p>
     *
     * @param text text to work on
     * @return String text without hard returns
     *
     */
    protected final static String removeHardReturns(String text)
    {
        // Each CR or LF becomes one space, so the length is unchanged: "a\r\nb" becomes "a  b"
        // with two spaces. text must not be null.
        text = text.replace('\n', ' ');
        text = text.replace('\r', ' ');

        return text;
    }

    /**
     * Find any '\n', '\r' hard returns<p>
     *
     * @param text text to work on
     * @return int index of first found hard return or -1 for not found
     *
     */
    protected final static int findHardReturns(String text)
    {
        int result = -1;
        if (text != null && text.length() > 0)
        {
            // A '\r' is searched for only when no '\n' exists, so "a\rb\nc" returns 3, not 1.
            result = text.indexOf('\n');
            result = (result == -1 ? text.indexOf('\r') : result);
        }
        return result;
    }


    /**
     * <p> break text into lines
     *
     * @param metrics         FontMetrics  for current font
     * @param text            text to work on
     * @param width           remaining width on current line
     * @param maxLines        max lines of text
     *
     * @return String[] with texted broken into lines
     *
     */
    public final static String[] parseTextToLineArray(FontMetrics metrics, String text, int width, int maxLines)
    {
        String[] lines = null;
        // Null metrics, null or empty text, or a non-positive width or line limit returns null.
        if (metrics != null && text != null && text.length() > 0 && width > 0 && maxLines > 0)
        {
            if (findHardReturns(text) == -1)
            {
                // Without hard returns the text is word-wrapped to the pixel width.
                lines = parseTextToLineArrayAutoBreak(metrics, text, width, maxLines);
            }
            else
            {
                // With hard returns, the text is split on CR and LF. Consecutive separators yield
                // no empty tokens, so "one\n\ntwo" gives ["one", "two"]. Tokens are not wrapped
                // even when wider than width, and only the first maxLines are kept.
                StringTokenizer st = new StringTokenizer(text, "\n\r");
                if (st != null && st.countTokens() > 0)
                {
                    lines = new String[Math.min(maxLines, st.countTokens())];
                    for (int i = 0; i < lines.length; i++)
                    {
                        lines[i] = st.nextToken();
                    }
                }
                else
                {
                    // Reached only when the text holds nothing but CR and LF characters; they
                    // become spaces, and the recursive call word-wraps the result.
                    lines = parseTextToLineArray(metrics, removeHardReturns(text), width, maxLines);
                }
            }
        }

        return lines;
    }


    /**
     * <p> call when user has requested Auto WordWrap and guaranteed no hard returns exist
     *
     * @param metrics         FontMetrics  for current font
     * @param text            text to work on
     * @param width           remaining width on current line
     * @param maxLines        max number of lines to fill
     *
     * @return String[] with texted broken into lines
     *
     */
    public final static String[] parseTextToLineArrayAutoBreak(FontMetrics metrics, String text, int width, int maxLines)
    {
        String[] lines = null;
        if (metrics != null && text != null && text.length() > 0 && width > 0 && maxLines > 0)
        {
            int length = text.length();
            int startIndex = 0;
            int current = 0;
            PVector vector = new PVector();
            char[] textArray = text.toCharArray();

            // Text that fits in full becomes the single line, and setting startIndex to length
            // skips the loop.
            if (getTextWidth(metrics, text) <= width)
            {
                current = length;
                startIndex = length;
                vector.add(text);
            }


            // Stops when all text is consumed or maxLines lines are collected.
            while (startIndex < length && vector.size() < maxLines)
            {
                int lineWidth = 0;
                if (!ms_multiLineTextRtoL)
                {
                    // Adds one character at a time and measures the span from startIndex, stopping
                    // at the first length that reaches width; the overflowing character is still
                    // inside the span.
                    while (lineWidth < width && current < length)
                    {
                        current++;
                        lineWidth = metrics.charsWidth(textArray, startIndex, current - startIndex);
                    }
                }
                else
                {
                    // Right-to-left mode accumulates the width of each character at the newly
                    // advanced index instead of re-measuring the span.
                    while (lineWidth < width && current < length)
                    {
                        if (++current < length)
                        {
                            lineWidth += metrics.charWidth(textArray[current]);
                        }
                    }
                }

                // On overflow, the break moves back to just after the nearest space or hyphen. For
                // "hello world" overflowing at index 8, the scan finds the space at 5, the line
                // becomes "hello ", and the next line starts at "world".
                if (lineWidth >= width && current < length)
                {
                    boolean wordbreak = false;
                    int temp = current;

                    // A space exactly at the overflow index is stepped over, so the scan starts on
                    // the previous character.
                    if (textArray[current] == " ".charAt(0))
                    {
                        current--;
                    }

                    while (!wordbreak && current > startIndex)
                    {
                        switch(textArray[current])
                        {
                            case ' ':
                            case '-':
                            {
                                wordbreak = true;
                                current++;
                                break;
                            }

                            default:
                            {
                                current--;
                                break;
                            }
                        }
                    }

                    if (!wordbreak)
                    {
                        // With no space or hyphen found, the line is cut one character before the
                        // overflow but keeps at least one character, e.g. startIndex 0 and temp 8
                        // gives 7 characters, so the loop always makes progress.
                        current = Math.max(startIndex + 1, temp - 1);
                    }
                }
                else if (current > length)
                {
                    // Keeps the substring end within the text.
                    current = length;
                }

                vector.add(text.substring(startIndex, current));
                // The next line begins at the break, and current moves one past it so the next
                // measuring loop continues from there.
                startIndex = current;
                current++;
            }

            // The loop already stops at maxLines, so the array holds every collected line.
            lines = new String[Math.min(maxLines, vector.size())];
            vector.toArray(lines);
        }
        return lines;
    }

    public static void testParsing(String original, String[] lines)
    {
        int width = 0;
        String full = "";

        for (int i = 0; i < lines.length; i++)
        {
            full = full + lines[i];
        }

        if (!original.equals(full))
        {
        }
    }


    protected static int findBreak(String text, int width, FontMetrics metrics, int max)
    {
        int result = -1;
        if (text != null)
        {
            // width is compared with a character count here, while max is the pixel limit for the
            // candidate prefix.
            if (text.length() > width)
            {
                int lineWidth = 0;

                int length = Math.min(text.length(), width);
                // lineWidth is 0, so endPos is 0 and the backward scan can reach index 1.
                int endPos = Math.max(0, Math.min(lineWidth, length / 2));

                int i = length;
                // goes from the end, back, looking for a whitespace character
                while (i > endPos && result == -1)
                {
                    char c = text.charAt(i);
                    if (Character.isWhitespace(c) &&
                        getTextWidth(metrics, text.substring(0, i)) <= max)
                    {
                        result = i;
                    }
                    i--;
                }

                if (result == -1)
                {
                    // With no whitespace that fits, the break falls at the character count width.
                    result = width;
                }
            }
            else
            {
                // Text no longer than width needs no break, so its full length is returned; null
                // text returns -1.
                result = text.length();
            }
        }
        return result;
    }


    public final Dimension getTextDim(String text)
    {
        // Measures with this component's current font.
        return getTextDim(getFont(), text);
    }

    public final static Dimension getTextDim(Font font, String text)
    {
        Dimension dim = null;
        if (font != null)
        {
            // Metrics come from GUIFont rather than a Graphics object, so this works before the
            // component is showing.
            FontMetrics metrics = GUIFont.getFontMetrics(font);
            int width = 0;
            int height = 0;
            if (text != null)
            {
                width = getTextWidth(metrics, text);
                height = getTextHeight(metrics, text);
            }
            else
            {
                // Null text is measured as the single character "M", giving a usable one-character
                // size.
                width = getTextWidth(metrics, "M");
                height = getTextHeight(metrics, "M");
            }
            dim = new Dimension(width, height);
        }
        else
        {
            // Without a font, a fixed 20x20 size is returned.
            dim = new Dimension(20, 20);
        }

        return dim;
    }



    public final static int getTextHeight(Font font, String text)
    {
        if (font != null)
        {
            return getTextHeight(GUIFont.getFontMetrics(font), text);
        }
        return 0;

    }

    public final static int getTextHeight(FontMetrics metrics, String text)
    {
        if (metrics != null)
        {
            // The height is the font's line height, regardless of the text.
            return metrics.getHeight();
        }
        return 0;
    }


    public final static int getTextWidth(Font font, String text)
    {
        // A null font or null text gives 0, unlike the metrics overload, which gives
        // MIN_TEXT_WIDTH for null metrics.
        if (font != null && text != null)
        {
            return getTextWidth(GUIFont.getFontMetrics(font), text);
        }
        return 0;
    }

    public final static int getTextWidth(FontMetrics metrics, String text)
    {
        if (metrics != null)
        {
            return metrics.stringWidth(text);
        }
        // With no metrics, callers still get a small nonzero width.
        return MIN_TEXT_WIDTH;
    }


    public final String xmakeTextFitSingleLine(String text)
    {
        {
            Dimension dim = getSize();

            Font font = this.getFont();

            String textFitted = text;
            Dimension textDim = getTextDim(font, textFitted);

            if (textDim.width > dim.width)
            {
                if (textFitted != null && textFitted.length() > 1)
                {
                    final int BUFFER = getTextDim(font, "...").width * 2;
                    // Same trimming as makeTextFitSingleLine, but each candidate is rebuilt from
                    // the first tfLength bytes of text's default-charset encoding rather than from
                    // characters.
                    final byte[] bytes = text.getBytes();
                    int tfLength = textFitted.length();

                    int delta = dim.width - textDim.width - BUFFER; // amount of pixels to play with

                    {
                        while (delta < 6 && tfLength > 1)
                        {
                            tfLength--;
                            textFitted = new String(bytes, 0, tfLength);
                            textDim = getTextDim(font, textFitted);
                            delta = dim.width - textDim.width - BUFFER;
                        }
                    }

                    textFitted = textFitted + "...";
                }
            }

            return textFitted;
        }
    }


    //-------------------------------------------------------------------------------
    // This version make text fit the real estate on a single line
    //-------------------------------------------------------------------------------
    public final String makeTextFitSingleLine(String text)
    {
        {
            Dimension dim = getSize();

            Font font = this.getFont();

            String textFitted = text;
            Dimension textDim = getTextDim(font, textFitted);

            // Text that fits, or a single character, is returned unchanged with no ellipsis.
            if (textDim.width > dim.width)
            {
                if (textFitted != null && textFitted.length() > 1)
                {
                    // Reserves twice the width of "..." as a margin. For a 100-pixel component,
                    // 130-pixel text and a 9-pixel ellipsis, BUFFER is 18 and delta starts at -48,
                    // so characters are dropped until the text is 76 pixels or less.
                    final int BUFFER = getTextDim(font, "...").width * 2;
                    int tfLength = textFitted.length();

                    int delta = dim.width - textDim.width - BUFFER; // amount of pixels to play with

                    {
                        // Trimming stops once at least 6 pixels of slack remain or one character
                        // is left; the ellipsis is then appended, so a one-character result still
                        // ends in "...".
                        while (delta < 6 && tfLength > 1)
                        {
                            tfLength--;
                            textFitted = text.substring(0, tfLength);
                            textDim = getTextDim(font, textFitted);
                            delta = dim.width - textDim.width - BUFFER;
                        }
                    }

                    textFitted = textFitted + "...";
                }
            }

            return textFitted;
        }
    }

    //-------------------------------------------------------------------------------
    // This version make text fit a specific length on a single line
    //-------------------------------------------------------------------------------
    public final String makeTextFitSingleLine(String text, int width)
    {
        {
            Font font = this.getFont();

            String textFitted = text;
            Dimension textDim = getTextDim(font, textFitted);

            // Same trimming as the size-based overload, but against the caller's width instead of
            // the component width.
            if (textDim.width > width)
            {
                if (textFitted != null && textFitted.length() > 1)
                {
                    final int BUFFER = getTextDim(font, "...").width * 2;
                    int tfLength = textFitted.length();

                    int delta = width - textDim.width - BUFFER; // amount of pixels to play with

                    {
                        while (delta < 6 && tfLength > 1)
                        {
                            tfLength--;
                            textFitted = text.substring(0, tfLength);
                            delta = width - getTextDim(font, textFitted).width - BUFFER;
                        }
                    }

                    textFitted = textFitted + "...";
                }
            }

            return textFitted;
        }
    }


    //-------------------------------------------------------------------------------
    // Draw shadowed text on the graphics object using CEEJ attributes when
    // available; the shadow is drawn in shadowColor offset by offsetX/offsetY.
    //-------------------------------------------------------------------------------
    public static void drawDropShadowText(Graphics g, String txt, int x, int y, int shadowColor, int offsetX, int offsetY)
    {
        // The CEEJ path draws a shadow pass with the attribute ARGB set to shadowColor at the
        // offset, then restores the saved ARGB and draws the text on top at x, y.
        if(SystemConstraint.m_bUsingCEEJ_JVM)
        {
            try
            {
                CEEJGraphics g2d  = CEEJGraphics.getExtendedGraphics(g);
                Attribute attr = g2d.getAttribute();
                ceej.cwt.Graphics ng = g2d.getGraphics();

                // Preserve color
                int color = attr.getARGB();

                // Shadow
                attr.setARGB(shadowColor);
                g.drawString(txt, x + offsetX, y + offsetY);

                // Text
                attr.setARGB(color);
                g.drawString(txt, x, y);
                return;
            }
            catch (NoClassDefFoundError noClass)
            {
                // Any failure clears the global CEEJ flag, so this and every other CEEJ helper use
                // plain AWT from then on; the text is still drawn below without a shadow.
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e)
            {
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
        // Fallback: plain text

        g.drawString(txt, x, y);
    }



    //-------------------------------------------------------------------------------
    // Draw outlined text on the graphics object using CEEJ paths when available;
    // the outline is drawn in outlineColor.
    //-------------------------------------------------------------------------------
    public static void drawOutlineText(Graphics g, String txt, int x, int y, int outlineColor)
    {
        if(SystemConstraint.m_bUsingCEEJ_JVM)
        {
            try
            {
                // One Path is created lazily and shared by all outline calls; it is reset before a
                // successful return so the next call starts empty.
                if (ms_path == null)
                {
                    ms_path = new Path();
                }

                CEEJGraphics g2d  = CEEJGraphics.getExtendedGraphics(g);
                Attribute attr = g2d.getAttribute();
                ceej.cwt.Graphics ng = g2d.getGraphics();

                attr.setFillMode();
                int color = attr.getARGB();

                attr.getStringPath(txt, ms_path);

                // The matrix is saved and translated so the path, built at the origin, lands at x,
                // y; restore then undoes the translation.
                ng.save();
                ng.translateMatrix(x, y);

                // Text
                attr.setTextFace(1.5f, 1.0f);
                attr.setARGB(color);
                ng.drawPath(ms_path, attr);

                // Outline
                attr.setFrameMode();
                attr.setFrameSize(1.0f);
                attr.setARGB(outlineColor);
                ng.drawPath(ms_path, attr);

                ng.restore();
                attr.setARGB(color);
                ms_path.reset();
                return;
            }
            catch (NoClassDefFoundError noClass)
            {
                // As with the shadow helper, a failure disables CEEJ globally and the fallback
                // draws plain text.
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e)
            {
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
        // Fallback: plain text

        // show something if error(s)
        g.drawString(txt, x, y);
    }

    //-------------------------------------------------------------------------------
    // Draw outlined text with a drop shadow on the graphics object
    //-------------------------------------------------------------------------------
    public static void drawDropShadowOutlineText(Graphics g, String txt, int x, int y, int outlineColor, int shadowColor,
                                                    int shadowX, int shadowY)
    {
        if(SystemConstraint.m_bUsingCEEJ_JVM)
        {
            try
            {
                if (ms_path == null)
                {
                    ms_path = new Path();
                }

                CEEJGraphics g2d  = CEEJGraphics.getExtendedGraphics(g);
                Attribute attr = g2d.getAttribute();
                ceej.cwt.Graphics ng = g2d.getGraphics();

                attr.setFillMode();
                int color = attr.getARGB();

                attr.getStringPath(txt, ms_path);

                ng.save();
                ng.translateMatrix(x, y);

                // Shadow
                attr.setARGB(shadowColor);
                // A nested save and translate places the shadow at x+shadowX, y+shadowY; restoring
                // before the text pass puts the text back at x, y.
                ng.save();
                ng.translateMatrix(shadowX, shadowY);
                ng.drawPath(ms_path, attr);
                ng.restore();

                // Text
                attr.setARGB(color);
                ng.drawPath(ms_path, attr);

                // Outline
                attr.setFrameMode();
                attr.setARGB(outlineColor);
                ng.drawPath(ms_path, attr);

                ng.restore();
                attr.setARGB(color);
                ms_path.reset();
                return;
            }
            catch (NoClassDefFoundError noClass)
            {
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e)
            {
                // Failures switch every CEEJ helper to plain drawing, and this call then draws
                // plain text.
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
        // Fallback: plain text

        // show something if error(s)
        g.drawString(txt, x, y);
    }

    protected void updateActionListeners(String actionText)
    {
        // One ActionEvent, with this component as source, is shared by every listener.
        ActionEvent ae = new ActionEvent(this,
            ActionEvent.ACTION_PERFORMED, actionText );

        Enumeration e = m_hashActionListener.elements();
        // Listeners run in sequence on the calling thread; an exception from one stops the rest,
        // and the async wrapper swallows it.
        while (e.hasMoreElements())
        {
            ActionListener al = (ActionListener)e.nextElement();
            if (al != null)
            {
                al.actionPerformed(ae);
            }
        }
    }


    //------------------------------------------------------------
    // Draw image with blending attribute mode where CEEJ is used
    //------------------------------------------------------------
    protected final void drawImageAlpha(Graphics scaled, Image image, int x, int y, int w, int h)
    {
        drawImageAlpha(this, scaled, image, x, y, w, h);
    }

    protected final void drawImageAlpha(Graphics scaled, Image image, int x, int y)
    {
        drawImageAlpha(this, scaled, image, x, y, -1, -1);
    }

    public final static void drawImageAlpha(Component c, Graphics scaled, Image image, int x, int y, int w, int h)
    {
        // Mode 2 at full alpha is set around the draw and the previous mode is restored after;
        // without CEEJ both calls do nothing.
        int prev = setAttributeMode(scaled, 2, 255);

        // A non-positive width or height draws the image at its natural size.
        if (w > 0 && h > 0)
        {
            scaled.drawImage(image, x, y, w, h, c);
        }
        else
        {
            scaled.drawImage(image, x, y, c);
        }

        setAttributeMode(scaled, prev, 255);
    }

    public final static int setAttributeMode(Graphics scaled, int mode, int alpha)
    {
        // Returns the previous mode, or -1 when CEEJ is off, the graphics is null, or the extended
        // graphics could not be obtained.
        int result = -1;
        if (SystemConstraint.m_bUsingCEEJ_JVM && scaled != null)
        {
            try
            {
                CEEJGraphics g2d = CEEJGraphics.getExtendedGraphics(scaled);

                if (g2d != null)
                {
                    Attribute attr = g2d.getAttribute();
                    result = attr.getMode();
                    attr.setMode(mode, alpha);
                }
            }
            catch (NoClassDefFoundError noClass)
            {
                // A failure here also disables CEEJ for every later caller.
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e)
            {
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
        return result;
    }


    //------------------------------------------------------------
    // lock or unlock screen updates on CEEJ graphics
    //------------------------------------------------------------
    public final void lockScreen(boolean lock)
    {
        lockScreen(lock, this);
    }

    public final static void lockScreen(boolean lock, final Component c)
    {
        if (c != null)
        {
            // A fresh Graphics is obtained and disposed after the lock change.
            Graphics g = c.getGraphics();
            if (g != null)
            {
                lockScreen(lock, g);
                g.dispose();
            }
        }
    }

    /**
     * Synchronized on the class, so lock count changes are serialized across components.
     */
    public final synchronized static void lockScreen(boolean lock, final Graphics scaled)
    {
        if (scaled != null && SystemConstraint.m_bUsingCEEJ_JVM)
        {
            try
            {
                // Cast directly rather than via getExtendedGraphics; a ClassCastException is
                // caught below and disables CEEJ.
                CEEJGraphics windows = (CEEJGraphics) (Object) scaled;
                ceej.cwt.Graphics g = windows.getGraphics();

                // The count only moves between 0 and 1: a second lock while locked is ignored, and
                // one unlock releases the screen. For example, lock, lock, unlock leaves the
                // screen unlocked.
                if (lock && ms_lockCount == 0) 
                {
                    g.lockScreen();
                    ms_lockCount++;
                }
                else if (!lock && ms_lockCount == 1) 
                {
                    g.unlockScreen();
                    ms_lockCount--;
                }
            }
            catch (NoClassDefFoundError noClass)
            {
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
            catch (Exception e)
            {
                SystemConstraint.m_bUsingCEEJ_JVM = false;
            }
        }
    }

    public static void printOutFontInfo(Component c)
    {
        if (c != null)
        {
            Graphics g = c.getGraphics();
            if (g != null)
            {
                int javaSize = g.getFont().getSize();
                if (SystemConstraint.m_bUsingCEEJ_JVM)
                {
                    Attribute attr = CEEJGraphics.getExtendedGraphics(g).getAttribute();
                    int ceejSize  = (int)attr.getTextSize();

                    if (javaSize != ceejSize) {
                    }
                }
            }
        }
    }

    public void setHasAlpha(boolean bHasAlpha)
    {
        m_bHasAlpha = bHasAlpha;
    }

    public void setDropShadowXY(int x, int y)
    {
        // These offsets take effect only through the instance drawText overloads.
        m_nonStaticDropShadowX = x;
        m_nonStaticDropShadowY = y;
    }

    //repeat key support
    //***************************************************************************************************
    // This method sets the suppress repeat flag for repeat key events.
    //
    // By default, repeat key suppression is enabled
    //***************************************************************************************************
    public void setSuppressRepeat(boolean b)
    {
        m_bSuppressRepeat = b;
    }

    //***************************************************************************************************
    // This method returns whether or not repeat keys are being suppressed
    //***************************************************************************************************
    public boolean isRepeatSuppressed()
    {
        return(m_bSuppressRepeat);
    }
    public static void setMultiLineTextRtoL(boolean bRtoL)
    {
        // Static, so it changes wrapping for every component.
        ms_multiLineTextRtoL = bRtoL;
    }

    //--------------------------------------------------------
    private static class ActionPreformedThread
        extends AsyncEvent
    {
        final private PComponent owner;

        private String actionText;

        protected ActionPreformedThread(PComponent owner, PComponent source, String actionText)
        {
            // The source handed to AsyncEvent is what processAsynchEvent reads back through
            // getSource.
            super(source);
            this.owner = owner;
            this.actionText = actionText;
        }

        public void processAsynchEvent()
        {
            try {
                // Casts the source back and notifies its listeners with the stored text; any
                // exception, including one from a listener, is swallowed here.
                PComponent source  = (PComponent)getSource();
                source.updateActionListeners(actionText);

            } catch (Exception exc) {
                ;
            }

        }
    } // end ActionPreformedThread
    //--------------------------------------------------------


    //--------------------------------------------------------
    // Currently unused
    //--------------------------------------------------------
    private static class RequestFocusThread
        extends AsyncEvent
    {
        final private PComponent owner;

        private RequestFocusThread(PComponent owner)
        {
            this.owner = owner;
        }

        public void processAsynchEvent()
        {
            try {
                PComponent source  = (PComponent)getSource();

            } catch (Exception exc) {
                ;
            }

        }
    } // end RequestFocusThread
    //--------------------------------------------------------
}
