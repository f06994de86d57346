/*
 * Abstract screen panel that builds its widgets from comma-separated definition lines, positions
 * them on a character grid mapped to pixels, tracks which widget holds keyboard focus, and can
 * write its layout back out in the same format. loadScreenDefination reads a file into per-line
 * parameter vectors. It hands each one to createWidget, which either configures the panel itself,
 * builds a custom widget, or delegates to the widget builder before the subclass's add places the
 * widget. m_vectorWidget holds every created widget, and its order drives lookups, default focus
 * and layout saving. Cell sizes are static, so the panel sized last sets the grid metrics seen by
 * every panel.
 */
package rallavex.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PPanel;
import rallavex.interfaces.IContentListener;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetBuilder;
import rallavex.widget.WidgetCustom;
import rallavex.widget.WidgetPageNumber;

/**
 * Subclasses decide through add(Widget) how a widget is placed; this base keeps the widget list,
 * grid metrics, focus record and event registrations that those placements rely on.
 */
@SuppressWarnings("serial")
public abstract class BasePanel extends PPanel implements IMessageListener,
        FocusListener, ContainerListener,
        IContentListener {

    /**
     * Compile-time switch for trace; while false nothing is printed.
     */
    private static final boolean DEBUG_OUTPUT = false;

    // column width from which the x position is computed with X16 precision
    protected final static int VIDEO_SCREEN_WIDTH = 88;

    // cell size in pixels for the current grid
    private static Dimension ms_cellDimension = new Dimension();
    /**
     * Same cell size multiplied by 16 to keep four fractional bits: 720 pixels over 88 columns
     * gives 130 here, that is 8.125 pixels, where the plain width is 8.
     */
    private static Dimension ms_cellDimensionX16 = new Dimension();

    private final static Color VIDEO_BLEED_COLOR = GUIColor
            .asConstant("VideoBleed");

    // this vector list all the widgets on this panel
    protected PVector m_vectorWidget = new PVector();

    // draw grid lines on the panel when set
    protected boolean m_bShowGrid = false;

    // this used to define screen definition
    protected int m_nColumnWidth = 80;
    /**
     * The default grid is 80 columns by 82 rows; setColumn only replaces these with positive
     * values.
     */
    protected int m_nColumnHeight = 82;

    // this used to define screen overscan region.
    protected java.awt.Point m_overscanZoomPoint = new Point(0, 0);
    /**
     * Field initializers run in order, so this starts as 80x82 from the values above; setColumn
     * and setOverscanOffset replace the whole object, and setSize divides by its width and height.
     */
    protected java.awt.Dimension m_overscanZoomDim = new Dimension(
            m_nColumnWidth, m_nColumnHeight);

    // this define background image for panel
    private String m_strBackground = null;

    // keep track of which component has focus
    private Component m_componentFocus = null;

    // used to identify a screen group
    private String m_strGroupName = "null";

    // page sequence name, used for alphabetic navigation
    private String m_strPageSequence = "null";

    // screen definition name, used to help reload screen.
    protected String m_sDefName = null;
    
      //save screen name;
    protected  String m_sScreenName = null; // used to check if current screen is target screen.

    protected BasePanel() {
    }
    
    public void setDefName(String sDefName) {
        m_sDefName = sDefName;
    }

    public String getDefName()
    {
        // Callers get an empty string instead of null before setDefName runs or after removeAll
        // clears the name.
        if(null == m_sDefName)
        {
            return "";
        }
        return m_sDefName;
    }
    
    public void setScreenName(String sName)
    {
        m_sScreenName = sName;
    }
    
    public String getScreenName()
    {
        return m_sScreenName;
    }
    /**
     * False whenever no screen name is set, even if sName is null too.
     */
    public boolean isSameScreen(String sName)
    {
        boolean bRet = false;
        if(null != m_sScreenName)
        {
            bRet = m_sScreenName.equals(sName);
        }
        return bRet;
    }
    
    /**
     * Draws a white line at every second cell boundary, so a 9 pixel cell width puts vertical
     * lines at x 0, 18, 36 and so on; cell sizes come from the last setSize call and the caller's
     * colour is restored afterwards.
     */
    private void drawGrid(Graphics g) {
        if (m_bShowGrid) {
            Dimension dim = getSize();

            int nWidth = dim.width;
            int nHeight = dim.height;

            int nCol = 0;
            int nRow = 0;

            Color c = g.getColor();
            g.setColor(Color.white);

            if (m_nColumnWidth == 0 || m_nColumnHeight == 0) {
                setColumn(m_nColumnWidth, m_nColumnHeight);
            }

            if (m_nColumnWidth > 0) {
                int x = getCellWidth();

                nCol = 0;
                for (int i = 0; i < nWidth; i += x) {
                    if ((nCol % 2) == 0) {
                        g.drawLine(i, 0, i, nHeight);
                    }
                    nCol++;
                }
            }

            if (m_nColumnHeight > 0) {
                int y = getCellHeight();

                nRow = 0;
                for (int i = 0; i < nHeight; i += y) {
                    if ((nRow % 2) == 0) {
                        g.drawLine(0, i, nWidth, i);
                    }
                    nRow++;
                }
            }
            g.setColor(c);
        }
    }

    public void lockScreen(boolean bLock) {
        PComponent.lockScreen(bLock, this);
    }

    @Override
    public void paint(Graphics g) {
        // The grid is drawn first so the child components painted by super.paint cover it.
        drawGrid(g);
        super.paint(g);
    }

    // subclasses place the widget on the panel
    public abstract boolean add(Widget widget);

    // get curent background name for this screen
    public String getBackGround() {
        return m_strBackground;
    }

    public void setBackground(String strBackground) {
        if (strBackground != null) {
            m_strBackground = strBackground;
        } else {
            m_strBackground = null;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect lookups, focus order
     * and writeToFile.
     */
    public PVector getWidgetVector() {
        return m_vectorWidget;
    }

    // return current focused component
    public Component getCurrentComponent() {
        return m_componentFocus;
    }

    // return current focused widget pointer
    public Widget getCurrentWidget() {
        // Null when nothing has gained focus yet or when the focused component belongs to no
        // listed widget.
        return getWidget(m_componentFocus);

    }

    /**
     * users need to override this class if one would like to add his customized
     * widgets in
     * 
     * @param code
     *            default is null, user can define this according to their need
     * @param ptLocation
     *            customized point
     * @return object correspond to the widget
     */
    public ICustom getCustomControl(String code, Point ptLocation) {
        // The default ignores both arguments; a null return would make createWidget skip the
        // custom widget entirely.
        return WidgetCustom.getDefaultCustom();
    }

    // used for create m_strBackground and other information
    public void create(PVector vector) {
        // Expects the vector as createWidget passes it, with location and type already removed:
        // index 0, the font text written by getDefinition, is skipped, indexes 1 to 3 set
        // background, group and sequence, extras are ignored, and every element must be a String.
        int nCount = 0;
        String strValue = null;
        // elements 1 to 3 are
        // m_strBackground, grouping name and page sequence

        for (int i = 0; i < vector.size(); i++) {
            strValue = (String) vector.elementAt(i);

            switch (i) {
            case 1:
                setBackground(strValue);
                break;
            case 2:
                setGroupName(strValue);
                break;
            case 3:
                setPageSequence(strValue);
                break;
            }
        }
    }

    // get panel column/row width/height
    public Dimension getColumn() {
        // A new Dimension on each call, so callers may change it without touching the panel.
        return new Dimension(m_nColumnWidth, m_nColumnHeight);
    }

    public boolean setColumn(Dimension dim) {
        return setColumn(dim.width, dim.height);
    }

    /**
     * Returns true only when both values are positive and at least one differs: setColumn(80, 82)
     * on a default panel returns false and leaves the overscan size alone, while (88, 82) returns
     * true and resets the overscan size to 88x82, dropping a size given to setOverscanOffset.
     */
    public boolean setColumn(int x, int y) {
        boolean bRet = false;

        if ((x > 0) && (y > 0)
                && (m_nColumnWidth != x || m_nColumnHeight != y)) {
            m_nColumnWidth = x;
            m_nColumnHeight = y;

            bRet = true; // value has changed
            m_overscanZoomDim = new Dimension(m_nColumnWidth, m_nColumnHeight);
        }
        return bRet;
    }

    // Create widget from ptLocation and a line of param
    protected Widget createWidget(Point pt, String strParam) {
        // move the location to front of vector
        PVector vectorParam = parseDefination(pt.x + "x" + pt.y + strParam);

        // strParam is expected to start with a comma so the location becomes its own element:
        // point (3, 4) with ",T,a" parses to "3x4", "T", "a"; without the comma the location and
        // type name fuse into one element.
        Widget widget = null;
        if (vectorParam != null)
            widget = createWidget(vectorParam);

        return widget;
    }

    // create widget use param vector
    // format : location, widget type, widget parameters
    public Widget createWidget(PVector vectorParam) {
        // Consumes the vector in place: location and type name are removed and the rest goes to
        // the widget's own create, so callers must not reuse it expecting the original contents.
        Widget widget = null;
        String strGroup = "null";

        // A location and a type name are the minimum; shorter vectors return null with no side
        // effects.
        if (vectorParam != null && vectorParam.size() >= 2) {
            Point point = null;
            PVector vectorTemp = null;
            int nIndex = 0;

            // Element 0 is an AxB text parsed into a Point: for the panel entry it is the column
            // count, for widgets the grid location.
            point = rallavex.util.Math.atoiPoint((String) vectorParam.elementAt(0));
            vectorParam.removeElementAt(0); // remove point data
            // begin to parse the widget's name
            int nWidgetName = WidgetType.asConstant((String) vectorParam
                    .elementAt(0));
            // Removing the type name before branching makes index 0 of what remains the first real
            // parameter for create and the builders.
            vectorParam.removeElementAt(0); // must remove new first
            switch (nWidgetName) {
            case 0:
                // panel definition: the location defines the column
                // width and height, the parameters hold m_strBackground,
                // group name and page sequence
                create(vectorParam);
                widget = null;

                // Column size is applied after background, group and sequence, and this entry
                // returns null so no widget is listed for it.
                setColumn(point.x, point.y);
                break;
            // Type 6 yields a WidgetCustom: with no parameters an empty holder gets "1x1" and
            // "null" pushed so its create still has two values; otherwise element 1, when present,
            // is the code passed to getCustomControl with the grid point.
            case 6: {
                widget = null;
                Widget ref_widget = null;
                int nSize = vectorParam.size();
                if (nSize == 0) // here a blank holding widget should be created
                {
                    vectorParam.addElement("1x1");
                    vectorParam.addElement("null");
                    widget = new WidgetCustom();
                } else {
                    ICustom custom = null;
                    if (nSize > 1)
                        custom = getCustomControl(
                                (String) vectorParam.elementAt(1), point);
                    else
                        custom = getCustomControl(null, point);
                    if (custom != null) {
                        widget = new WidgetCustom(custom);
                    }
                }
            }
                break;
            // create a wideget by WidgetType.asConstant function
            default:
                widget = null;
                // Every other type number goes to WidgetBuilder; a null result adds nothing.
                widget = WidgetBuilder.build(nWidgetName, vectorParam);
                break;
            }

            if (widget != null) {
                // The widget is listed even if its create fails or it reports invalid; only
                // placement depends on those checks, so the find methods can return a widget that
                // never reached the panel.
                m_vectorWidget.addElement(widget);

                if (widget.create(vectorParam)
                        && (widget.isValid() == true) && (point != null)) {

                    widget.getComponent(); // call this function to make sure
                                           // image is ready
                    widget.setLocation(point);
                    // add is the subclass placement; the focus listener is attached afterwards so
                    // focusGained records this widget's component.
                    add(widget);
                    widget.getComponent().addFocusListener(this);
                }
            }
        }
        return widget;
    }

    public boolean setDefaultfocus(Widget widget) {
        // Only moves the widget to the head of the list; focus moves when setSelected(-1), or
        // requestFocus with no eligible focused component, later picks the first eligible widget.
        return bringToForeground(widget);
    }

    public boolean setDefaultfocus(Component c) {
        return setDefaultfocus(getWidget(c));
    }

    // if successfully, then can call setDefaultfocus function
    public boolean bringToForeground(Component c) {
        return bringToForeground(getWidget(c));
    }

    /**
     * Removes every occurrence and reinserts at index 0; the container's child order is unchanged,
     * so this affects list-based lookups and default focus, not painting.
     */
    public boolean bringToForeground(Widget widget) {
        boolean bRet = false;

        if (widget != null) {
            m_vectorWidget.removeAll(widget);
            m_vectorWidget.insertElementAt(widget, 0);
            // move current widget to vector
            bRet = true;
        }
        return bRet;
    }

    public boolean bringToBackground(Component c) {
        return bringToBackground(getWidget(c));
    }

    /**
     * Moves the widget to the end of the list and re-adds its component, which appends it last in
     * the container; AWT paints later children beneath earlier ones, so the component ends up
     * drawn behind its siblings.
     */
    public boolean bringToBackground(Widget widget) {
        boolean bRet = false;

        if (widget != null) {
            m_vectorWidget.removeAll(widget);
            if (m_vectorWidget.size() > 0)
                m_vectorWidget.insertElementAt(widget, m_vectorWidget.size());
            else
                m_vectorWidget.insertElementAt(widget, 0);
            // move current widget to vector
            bRet = true;

            // re-add the component so its order in the container is updated
            Component wiComponent  = widget.getComponent();
            // Listeners are dropped before removal and restored after; remove hides the component,
            // so it is made visible before re-adding, and Container.add(Component) does not pass
            // through the add(Component, Object) override, hence the explicit addComponent.
            removeComponent(wiComponent);
            remove(wiComponent);
            wiComponent.setVisible(true);
            add(wiComponent);
            addComponent(wiComponent);
        }
        
        return bRet;
    }

    // overriding Container defaults, setting up listeners
    @Override
    public void add(Component c, Object o) {
        // Listeners are attached before the component joins the container, recursing into nested
        // children.
        addComponent(c);
        super.add(c, o);
    }

    /**
     * Containers get the container listener so children added later are wired through
     * componentAdded; leaf components get the focus listener.
     */
    protected void addComponent(Component c) {
        if (c != null && c instanceof Container) {
            Container cont = (Container) c;
            Component[] compCont = cont.getComponents();
            if (null != compCont && compCont.length > 0) {
                for (int nLoop = 0; nLoop < compCont.length; nLoop++) {
                    addComponent(compCont[nLoop]);
                }
            }
            cont.addContainerListener(this);
        } else {
            c.addFocusListener(this);
        }
    }

    /**
     * Mirror of addComponent; it walks the same tree so each listener attached there is detached.
     */
    protected void removeComponent(Component c) {
        if (c != null && c instanceof Container) {
            Container cont = (Container) c;
            Component[] compCont = cont.getComponents();
            if (null != compCont && compCont.length > 0) {
                for (int nLoop = 0; nLoop < compCont.length; nLoop++) {
                    removeComponent(compCont[nLoop]);
                }
            }
            cont.removeContainerListener(this);
        } else {
            c.removeFocusListener(this);
        }
    }

    @Override
    public void remove(Component c) {
        // Hidden first, which is why code that re-adds the same component must make it visible
        // again.
        if (c != null) {
            c.setVisible(false);
        }
        super.remove(c);
    }

    public void remove(Widget widget) {
        if (widget != null) {
            // The index is taken before the component is removed and the widget reset; the list
            // entry goes only if the widget was listed, but removal and reset still run for an
            // unlisted widget.
            int index = m_vectorWidget.indexOf(widget);
            remove(widget.getComponent());
            widget.reset();
            if (index != -1) {
                m_vectorWidget.removeElementAt(index);
            }
        }
    }

    // destroy this screen: remove all widgets and subscriptions
    public void removeAll() {
        // Each pass takes element 0 and remove(child) deletes it from the list, so the loop ends
        // when the list is empty.
        int nLoop = 0;

        while (m_vectorWidget.size() > 0) {
            Widget child = (Widget) m_vectorWidget.elementAt(nLoop);
            if (child != null) {
                remove(child);
            }
        }

        // remove other subscribe
        m_componentFocus = null;

        m_strBackground = null;

        // unsubscribe timer
        if (this instanceof ITimerListener) {
            // Timer, remote-control and message registrations refer to this panel; releasing all
            // three lets the panel be reused or dropped without receiving further events.
            ThreadTimer.getInstance().unsubscribe((ITimerListener) this);
        }

        // must call unsubscribe remote control here, in case other panels need
        // these evet
        RemoteControlManager.getInstance().unsubscribe(this);
        MessageRegistrar.getInstance().unsubscribe(this);

        // The list is already empty from the loop; clearing the definition name readies the panel
        // for a new definition, while screen name, group and sequence are kept.
        m_vectorWidget.removeAllElements();
        m_sDefName = null;
        
        super.removeAll();
    }

    /**
     * Runs removeAll on the calling thread; no separate thread is started here.
     */
    public void removeAllThread() {
    	removeAll();
    }

    protected void post(Message message) {
        // Null messages are dropped instead of posted.
        if (message != null) {
            MessageRegistrar.getInstance().post(message);
        }
    }

    /*
     * remote control event subscription
     */
    protected void subscribeRemoteControl(int nSubject) {
        RemoteControlManager.getInstance().subscribe(nSubject, this);
    }

    protected void unsubscribeRemoteControl(int nSubject) {
        RemoteControlManager.getInstance().unsubscribe(this);
    }

    protected void subscribe(int nTopic) {
        MessageRegistrar.getInstance().subscribe(nTopic, this);
    }

    protected void subscribe(int nTopic, int nSubject) {
        MessageRegistrar.getInstance().subscribe(nTopic, nSubject, this);
    }

    protected void unsubscribe(int nTopic) {
        MessageRegistrar.getInstance().unsubscribe(nTopic, this);
    }

    protected void unsubscribe(int nTopic, int nSubject) {
        MessageRegistrar.getInstance().unsubscribe(nTopic, nSubject, this);
    }

    // implementation of IMessageListener
    // overload this update function
    public void update(Message message) {
    }

    /**
     * Static pass-throughs to the ConfigurationManager singleton, usable without a panel instance.
     */
    public final static boolean getConfigVarBoolean(String strTag) {
        return ConfigurationManager.getInstance().getConfigVarBoolean(strTag);
    }

    public final static String getConfigVar(String strTag) {
        String strRet = null;
        strRet = ConfigurationManager.getInstance().getConfigVar(strTag);
        return strRet;
    }

    /**
     * Passes true as the manager's third argument and returns its result unchanged.
     */
    public final static boolean setConfigVar(String strTag, String strVal) {
        boolean bRet = false;
        bRet = ConfigurationManager.getInstance().setConfigVar(strTag, strVal,
                true);
        return bRet;
    }

    /**
     * Both read getSize, so they follow whatever size setSize last applied.
     */
    public int getWidth() {
        return getSize().width;
    }

    public int getHeight() {
        return getSize().height;
    }

    /**
     * Splits on every comma without trimming: "3x4,T,a" gives three elements, ",a" gives an empty
     * first element, "a,,b" keeps an empty middle, a trailing comma adds nothing because nPstart
     * then equals the length, and an empty string gives an empty vector.
     */
    public PVector parseDefination(String strData) {
        PVector vectorParam = new PVector();
        int nPstart = 0;
        int nLength = strData.length();
        int nPend = 0;

        // begin parse widget configurations
        nPend = strData.indexOf(",", nPstart);
        while ((nPend != -1) && (nPend < nLength)) {
            vectorParam.addElement(strData.substring(nPstart, nPend));

            nPstart = nPend + 1;
            nPend = strData.indexOf(",", nPstart);
        }

        if (nPstart < nLength) {
            vectorParam.addElement(strData.substring(nPstart, nLength));
        }
        return vectorParam;
    }

    /**
     * Builds one definition line in the order createWidget expects, location first and type name
     * second, followed by that type's own parameters.
     */
    protected PVector createTouchButton() {
        PVector vector = new PVector();
        vector.add("1x1");
        vector.add("ActionBtn");
        vector.add("10x10");
        vector.add("touchUiMore");// variable.

        // invisible images, so the button itself is not shown
        vector.add("invisible.png");
        vector.add("null");
        vector.add("null");

        vector.add("Left");
        vector.add("null");
        vector.add("null");
        vector.add("2");
        vector.add("_");
        vector.add("+0");
        vector.add("False");
        vector.add("null");
        return vector;
    }

    protected void createWidgetInVector(PVector vectorParam,
            PVector vectorWidget) {
        // An exception from one definition line is printed and swallowed so the remaining lines
        // still load; only non-null widgets are collected, and createWidget has already listed
        // them in m_vectorWidget.
        Widget widget = null;
        try {
            widget = createWidget(vectorParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (widget != null) {
            vectorWidget.addElement(widget);
        }
    }

    public PVector loadScreenDefination(String strFileName) {
        // Returns an empty vector for a null or empty name or when no definition content is found;
        // otherwise every widget created, whether placed or not.
        PVector vectorWidget = new PVector();
        PVector vectorDef = null;
       if(strFileName != null && strFileName.length() > 0)
       {

        // Lowercasing first makes mixed-case names resolve to the same file.
        strFileName = strFileName.toLowerCase();
        // use arabic config file if arabic is chosen
        if (ConfigurationManager.getInstance().getConfigVar("language").equalsIgnoreCase("arabic"))
        {
            // Inserts "arabic" before the extension, so "main.txt" becomes "mainarabic.txt"; the
            // name must contain ".txt", and an empty Arabic definition falls back to the plain
            // file below.
            String strArabicName = strFileName.substring(0, strFileName.indexOf(".txt")) + "arabic.txt";
            vectorDef = FileAccess.getInstance().readScreenDefinition(strArabicName);
            if (vectorDef.size() <= 0)
            {
                vectorDef = null;// vector size == 0
            }
        }
        if (vectorDef == null)
        {
            vectorDef = FileAccess.getInstance().readScreenDefinition(strFileName);
        }
        if (vectorDef != null && vectorDef.size() > 0) {
            // walk through the loop and create all the widget for this screen
            PVector vectorParam = null;
            int nIndex = 0;
            // On touch screens the extra button is created first, so it precedes the file's
            // widgets in both the returned vector and m_vectorWidget.
            if(ConfigurationManager.getInstance().isUsingTouchscreen())
            {
                vectorParam = createTouchButton();
                createWidgetInVector(vectorParam, vectorWidget);
                vectorParam.removeAllElements();
                vectorParam = null;
            }
            int size = vectorDef.size();
            // Each line is a parameter vector; empty ones are skipped, and used ones are cleared
            // since createWidget has already consumed their head.
            for (int i = 0; i < size; i++) {
                vectorParam = (PVector) vectorDef.elementAt(i);
                if (vectorParam != null) {
                    if (vectorParam.size() > 0) {
                        createWidgetInVector(vectorParam, vectorWidget);
                        vectorParam.removeAllElements();
                        vectorParam = null;
                    }
                }
            }
            // The whole definition is cleared once all its lines are processed.
            vectorDef.removeAllElements();
            vectorDef = null;
        }
       }
        return vectorWidget;
    }

    // default not selected
    public boolean setSelected(int nFocus) {
        // An out-of-range index such as -1, or a widget that cannot take focus, becomes null,
        // which makes setSelected(Widget) fall back to the first eligible widget in list order.
        int nCount = m_vectorWidget.size();
        Widget widget = null;
        if ((nFocus >= 0) && (nFocus < nCount)) {
            widget = (Widget) m_vectorWidget.elementAt(nFocus);

            if ((widget != null)
                    && (widget.getComponent().isFocusTraversable() == false)) {
                widget = null;
            }
        }
        return setSelected(widget);
    }

    public boolean setSelected(Widget widget) {
        boolean bRet = false;
        Widget next = widget;

        // A candidate must be focus-traversable, enabled and visible.
        if ((next != null)
                && ((next.getComponent().isFocusTraversable() == false)
                        || (next.getComponent().isEnabled() == false) || (next
                        .getComponent().isVisible() == false))) {
            next = null;
        }

        if (next == null) {
            int nCount = m_vectorWidget.size();
            // The scan stops at the first eligible widget, so the list order set by
            // bringToForeground decides the fallback.
            for (int i = 0; (i < nCount) && (next == null); i++) {
                next = (Widget) m_vectorWidget.elementAt(i);

                if ((next != null)
                        && ((next.getComponent().isFocusTraversable() == false)
                        || (next.getComponent().isEnabled() == false) || (next
                        .getComponent().isVisible() == false))) {
                    next = null;
                }
            }
        }

        // m_componentFocus is set at once rather than waiting for focusGained; with no eligible
        // widget the parent class's requestFocus is used, avoiding this class's override and its
        // call back into setSelected.
        if ((next != null) && (next.getComponent().isFocusTraversable())) {
           next.getComponent().requestFocus();
            m_componentFocus = next.getComponent();
        } else {
            super.requestFocus();
        }

        // The result is true in every case, whether or not a widget got focus.
        bRet = true;

        return bRet;
    }

    @Override
    public String toString() {
        // Puts a comma after each getDefinition element, then the definition name when set; a
        // default panel with no font or background gives "80x82,T,_x_, ,null,null," where T is the
        // text for type 0, and writeToFile uses this as its first line.
        int nLoop = 0;
        String strRet = "";
        PVector vectorDef = getDefinition();

        for (nLoop = 0; nLoop < vectorDef.size(); nLoop++) {
            strRet += (String) vectorDef.elementAt(nLoop) + ",";
        }

        if (m_sDefName != null) {
            strRet += m_sDefName + ",";
        }

        return strRet;
    }

    // function able to override
    public PVector getDefinition() {
        // Order matches what createWidget reads back for type 0: column size, type text, font,
        // background, group, sequence; a missing background is written as a single space, so
        // reading it back sets the background to " " instead of null.
        PVector vectorDef = new PVector();
        Font font = getFont();

        vectorDef.addElement(m_nColumnWidth + "x" + m_nColumnHeight); // column
                                                                      // width
                                                                      // and
                                                                      // height
        vectorDef.addElement(WidgetType.asText(0));

        if (font == null) {
            vectorDef.addElement("_x_"); // no font
        } else {
            // Font written as name, style and size joined by x: a 12 point plain Dialog font gives
            // Dialogx0x12.
            vectorDef.addElement(font.getName() + "x" + font.getStyle() + "x"
                    + font.getSize()); // font name, style and size
        }

        if (getBackGround() == null) {
            vectorDef.addElement(" "); // no m_strBackground
        } else {
            vectorDef.addElement(getBackGround()); // set m_strBackground
        }

        vectorDef.add(getGroupName());
        // add the new page sequence name
        vectorDef.add(getPageSequence());

        return vectorDef;
    }

    /**
     * Overwrites the file with the panel line first, then one line per valid widget in list order,
     * skipping empty widget strings; true only when every write step finishes without an
     * IOException.
     */
    public boolean writeToFile(String sFileName) {
        int nCount = 0;
        boolean bRet = false;

        if (null != sFileName && sFileName.length() > 0) {
            PVector vectorWidget = m_vectorWidget;
            Widget widget = null;
            String sString = "";
            String sLineBuf = "";
            int nX = 0, nY = 0;
            try {
                FileOutputStream fos = new FileOutputStream(sFileName, false);
                PrintStream myOutput = new PrintStream(fos);
                trace("writeWidgetsToTextFile("
                        + sFileName + ")");
                // output all the groups fields first...
                sLineBuf = toString();
                myOutput.println(sLineBuf);
                trace(sLineBuf);
                // walk through all the widgets and create config string and
                // write it to the file
                for (int nLoop = 0; nLoop < vectorWidget.size(); nLoop++) {
                    // get each widget information then get listing information,
                    // then output to file
                    widget = (Widget) vectorWidget.elementAt(nLoop);
                    if (widget != null) {
                        if (widget.isValid()) {
                            sLineBuf = widget.toString();
                            if (null != sLineBuf && sLineBuf.length() > 0) {
                                myOutput.println(sLineBuf);
                                trace(sLineBuf);
                            }
                        }
                    }
                }
                myOutput.close();
                fos.close();
                bRet = true;
            } catch (IOException e) {
                // log error...
                trace("Could not open file <"
                        + sFileName + ">");
            }
        }
        return bRet;
    }

    /**
     * Recomputes the shared cell sizes from the applied size and the overscan dimension: 720x576
     * over 80x82 gives 9x7 pixels and 144x112 in X16; changes from setColumn or setOverscanOffset
     * reach the cell sizes only at the next setSize.
     */
    public void setSize(Dimension dim) {
        super.setSize(dim);
        Dimension dimZoom = getSize();
        ms_cellDimension.width = dimZoom.width / m_overscanZoomDim.width;
        ms_cellDimension.height = dimZoom.height / m_overscanZoomDim.height;

        ms_cellDimensionX16.width = (dimZoom.width << 4)
                / m_overscanZoomDim.width;
        ms_cellDimensionX16.height = (dimZoom.height << 4)
                / m_overscanZoomDim.height;
    }

    public final int getCellWidth() {
        return ms_cellDimension.width;
    }

    public final int getCellHeight() {
        return ms_cellDimension.height;
    }

    public final int getCellWidthX16() {
        return ms_cellDimensionX16.width;
    }

    public final int getCellHeightX16() {
        return ms_cellDimensionX16.height;
    }

    /**
     * The point is the grid origin subtracted in both conversions and the dimension is the visible
     * grid size; both are stored as passed and affect cell sizes only at the next setSize.
     */
    public void setOverscanOffset(Point ptZoom, Dimension dimZoom) {
        m_overscanZoomPoint = ptZoom;
        m_overscanZoomDim = dimZoom;
    }

    /**
     * Subtracts the overscan origin, then scales by cell size; at 88 or more columns x uses the
     * X16 width shifted right by 4, otherwise whole-pixel cells, and y always uses X16: at 720x576
     * over 88x82, grid (10, 41) gives x (10*130)>>4 = 81 and y (41*112)>>4 = 287; null or
     * non-positive sizes give (0, 0).
     */
    public Point convertGridPointToPoint(Point pt) {
        Point ptRet = new Point(0, 0);

        if ((pt != null) && (m_overscanZoomDim.width > 0)
                && (m_overscanZoomDim.height > 0)) {

            if (m_nColumnWidth >= VIDEO_SCREEN_WIDTH) {
                int nWidth = getCellWidthX16();
                ptRet.x = ((pt.x - m_overscanZoomPoint.x) * nWidth) >> 4;
            } else {
                int nWidth = getCellWidth();
                ptRet.x = (pt.x - m_overscanZoomPoint.x) * nWidth;
            }
            int nHeight = getCellHeightX16();
            ptRet.y = ((pt.y - m_overscanZoomPoint.y) * nHeight) >> 4;
        }
        return ptRet;
    }

    /**
     * Inverse of the conversion above using truncating division, so a round trip can lose a cell:
     * pixel x 81 gives (81<<4)/130 = 9, not 10, plus the overscan x; setSize must have produced
     * non-zero cell sizes first.
     */
    public Point convertPointToGrid(Point pt) {
        Point ptRet = new Point(0, 0);
        if (pt != null && (m_nColumnWidth > 0) && (m_nColumnHeight > 0)) {
            if (m_nColumnWidth >= VIDEO_SCREEN_WIDTH) {
                int nWidth = getCellWidthX16();
                ptRet.x = ((pt.x << 4) / nWidth + m_overscanZoomPoint.x);
            } else {
                int nWidth = getCellWidth();
                ptRet.x = pt.x / nWidth + m_overscanZoomPoint.x;
            }

            int nHeight = getCellHeightX16();
            ptRet.y = ((pt.y << 4) / nHeight + m_overscanZoomPoint.y);
        }
        return ptRet;
    }

    // return the widget owning the focused component
    public Widget getWidget() {
        return getWidget(m_componentFocus);
    }

    /**
     * call back function, retrive comp and return its widget if possible
     * 
     * @param comp
     * @return widget which comp belongs to
     */

    public Widget getWidget(Component comp) {
        // Resolved through findComponentIndex, so the first listed widget whose isOwner accepts
        // the component wins.
        Widget widget = null;
        int nIndex = findComponentIndex(comp);

        if (nIndex != -1) {
            widget = getWidget(nIndex);
        }
        return widget;
    }

    public Widget getWidget(int i) {
        Widget ret = null;

        // Out-of-range indexes, including the -1 the find methods return, yield null.
        if ((i >= 0) && (i < m_vectorWidget.size())) {
            ret = (Widget) m_vectorWidget.elementAt(i);
        }
        return ret;
    }

    public int findComponentIndex(Widget widget) {
        int nRet = -1;

        if (widget != null) {
            nRet = findComponentIndex(widget.getComponent());
        }

        return nRet;
    }

    // find widget indexed defined on langauge tag
    public int findComponentIndexLanguageTag(String strTag) {
        // Case-sensitive match where the first widget in list order wins; a null or empty tag
        // returns -1.
        int nIndex = -1;

        if (strTag != null && strTag.length() > 0) {
            Widget widget = null;
            String strWidgetTag = null;
            for (int i = 0; ((i < m_vectorWidget.size()) && (nIndex == -1)); i++) {
                widget = (Widget) m_vectorWidget.elementAt(i);
                strWidgetTag = null;
                if (widget != null) {
                    strWidgetTag = widget.getLanguageTag();
                    if (strTag.equals(strWidgetTag))
                        nIndex = i;
                }
            }
        }
        return nIndex;

    }

    /**
     * Compares element 4 of each widget's definition, ignoring case; widgets without a definition
     * are skipped and the first match wins.
     */
    public int findComponentIndexImageTag(String strTag) {
        int nIndex = -1;

        if (strTag != null && strTag.length() > 0) {

            Widget widget = null;
            String strWidgetTag = null;
            PVector vectorConfig = null;

            for (int i = 0; ((i < m_vectorWidget.size()) && (nIndex == -1)); i++) {
                widget = (Widget) m_vectorWidget.elementAt(i);
                vectorConfig = null;
                if (widget != null) {
                    vectorConfig = widget.getDefinition();
                    if (vectorConfig == null) {
                        continue;
                    }
                    strWidgetTag = (String) vectorConfig.elementAt(4);
                    if (strWidgetTag != null
                            && strWidgetTag != "") {
                        if (strTag.equalsIgnoreCase(strWidgetTag))
                            nIndex = i;
                    }
                }
            }
        }
        return nIndex;

    }

    // return component's index in the vector
    public int findComponentIndex(Component c) {
        // Linear scan stopping at the first widget that reports owning the component, or -1 for
        // null or no owner.
        int nRet = -1;

        if (c != null) {
            Widget widget = null;
            int nCount = 0;

            for (int i = 0; (i < m_vectorWidget.size()) && (nRet == -1); i++) {
                widget = (Widget) m_vectorWidget.elementAt(i);
                if (widget != null && widget.isOwner(c)) {
                    nRet = i;
                }
            }
        }
        return nRet;
    }

    // return widget whose variable equals strCompare
    // used to find appropriate widget and make changes on it
    public Widget findWidgetVariable(String strCompare) {
        // Null, empty and the literal text "null" are rejected up front, so a widget whose
        // variable is "null" is never matched; the first widget with an equal variable is
        // returned.
        Widget widget = null;

        if (strCompare != null && strCompare.length() > 0
                && !strCompare.equals("null")) // means something
        {
            int nLoop = 0;

            for (nLoop = 0; (nLoop < m_vectorWidget.size()) && (widget == null); nLoop++) {
                widget = (Widget) m_vectorWidget.elementAt(nLoop);
                if (widget != null)
                {
                    if(!strCompare.equals(widget.getVariable()))
                        widget = null;
                }
            }
        }
        return widget;
    }

    // return widget whose configuration equals strCompare
    // used to find appropriate widget and make changes on it
    public Widget findWidgetConfiguration(String strCompare) {
        // Same rules as findWidgetVariable, compared against each widget's configuration text.
        Widget widget = null;

        if (strCompare != null && strCompare.length() > 0
                && !strCompare.equals("null")) // means something
        {
            int nLoop = 0;

            for (nLoop = 0; (nLoop < m_vectorWidget.size()) && (widget == null); nLoop++) {
                widget = (Widget) m_vectorWidget.elementAt(nLoop);
                if (widget != null) {
                    if (!strCompare.equals(widget.getConfiguration()))
                        widget = null;
                }
            }
        }
        return widget;
    }

    // find widget indexed defined on langauge tag
    public Widget findWidgetLangTag(String strTag) {
        return getWidget(findComponentIndexLanguageTag(strTag));
    }

    @Override
    public void requestFocus() {
        // Restores the last focused component only while it can still take focus; otherwise
        // setSelected(-1) falls back to the first eligible widget.
        if ((m_componentFocus != null) && m_componentFocus.isFocusTraversable()
                && m_componentFocus.isEnabled() && m_componentFocus.isVisible()) {
            m_componentFocus.requestFocus();
        } else {
            setSelected(-1);
        }
    }

    // Default widget focus, can override this function
    public void focusGained(FocusEvent e) {
        try {
            // Records whichever registered component gained focus; a source that is not a
            // Component clears the record.
            m_componentFocus = (Component) e.getSource();
        } catch (ClassCastException cce) {
            m_componentFocus = null;
        }

    }

    // the last focused component is kept when focus is lost
    public void focusLost(FocusEvent e) {
    }

    public void componentAdded(ContainerEvent event) {
        // Keeps listener wiring in step as children join or leave any container registered by
        // addComponent.
        addComponent(event.getChild());
    }

    public void componentRemoved(ContainerEvent event) {
        removeComponent(event.getChild());
    }

    /**
     * No-op default for subclasses to override, as is videoComplete below.
     */
    public void contentStateChanged() {

    }

    public void videoComplete() {

    }

    // trace function for common usage
    private static final void trace(String stroutput) {
        if (DEBUG_OUTPUT) {
            System.out.println("DEBUG: " + stroutput);
        }
    }
    
    /**
     * Starts as the text "null" rather than a null reference; create sets it from the panel
     * definition line.
     */
    public final String getGroupName() 
    {
        return m_strGroupName;
    }
    /**
     * Returns the previous name so a caller can restore it later.
     */
    public final String setGroupName(String sName) 
    {
        String sBefore = m_strGroupName ;
        m_strGroupName = sName;
        return sBefore;
    }
    public final boolean isSameGroup(String sName)
    {
        // Exact, case-sensitive comparison.
        return m_strGroupName.equals(sName);
    }

    /**
     * Ignores null and the text "null", so the default "null" text stays until a real name arrives
     * and a set name cannot be cleared back through this method.
     */
    public final void setPageSequence(String sSequence) {
        if (null != sSequence && !sSequence.equals("null")) {
            m_strPageSequence = sSequence;
        }
    }

    /**
     * The sequence follows the one-argument rules; the screen definition then goes to the widget
     * whose variable is pagenumber if its type is 11, and only the literal text "null" is skipped,
     * so a null sScreenDef still goes through.
     */
    public final void setPageSequence(String sSequence, String sScreenDef) {
        setPageSequence(sSequence);

        if (!"null".equals(sScreenDef)) {
            Widget widget = findWidgetVariable("pagenumber");
            if (null != widget
                    && widget.getType() == 11) {
                WidgetPageNumber numberWidget = (WidgetPageNumber) widget;
                numberWidget.setSequence(sScreenDef);
            }
        }
    }

    public final String getPageSequence() 
    {
        return m_strPageSequence ;
    }
    public final boolean isSamePageSequence(String sName)
    {
        // Exact, case-sensitive comparison against the current sequence.
        return m_strPageSequence.equals(sName);
    }
}
