package rallavex.framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTextField;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IGraphicsContentState;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.PFocusEvent;
import rallavex.util.PVector;
import rallavex.widget.Widget;
import rallavex.widget.WidgetPageNumber;

/**
 * Base class for screens shown on the background panel.
 * Lays out widgets and components on the screen grid.
 */
public class ContentPanel extends BasePanel
{

    private static final boolean DEBUG_OUTPUT = false ;

    /**
     * The page index is static, so it carries over from one content panel to the next in a page
     * sequence.
     */
    private static int ms_nPageIndex = 0;

    /** Graphics content state, looked up from the InterfaceStore in init(). */
    private static IGraphicsContentState ms_contentDir = null;

    /** List of ComponentConstraints members, each holding a component
    and its grid location and size
    */
    private PVector m_vectorComponentsConstraints = new PVector();

    private ToolButtons toolButtons;

    /** Right-click listener, added once by init(). */
    private MouseAdapter m_volumeMouseListener = null;

    /**
     * Used to access "back"  and "Next" info
     */
    private static final String next_str = "Next.png";
    private static final String back_str = "Back.png";

    /**
     * Create a ContentPanel without a layout manager.
     */
    public ContentPanel() {
            super() ;
            setLayout(null);
    } //ContentPanel

    /**
     * Create a ContentPanel which contains the contents of the definition
     * String.
     * @param definition defines parameters for panel as delimited list
     */
    public ContentPanel(String definition)
    {
        this();
        loadDefination(definition);
    } // ContentPanel


    /**
     * Registers with the graphics content state, sets up the tool buttons
     * on touchscreens and starts tracking video commands.
     */
    public void init()
    {
        // The graphics content state is looked up only once and then shared by all content panels;
        // if it is not yet registered, the lookup is tried again on the next init().
        if (ms_contentDir==null && InterfaceStore.getInstance().get("IGraphicsContentState") != null)
        {
            ms_contentDir = (IGraphicsContentState) InterfaceStore.getInstance().get("IGraphicsContentState");
        }
        if (ms_contentDir != null)
            ms_contentDir.addContentListener(this);

        // Tool buttons are created only on touchscreen setups; otherwise toolButtons stays null.
        if (ConfigurationManager.getInstance().isUsingTouchscreen())
        {
            toolButtons = new ToolButtons(this) ;
            toolButtons.init();
        }
        prePaintInit() ;

        // a right click acts as the "volume-" remote button
        if (m_volumeMouseListener == null) {
        m_volumeMouseListener =
            new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // The modifiers must equal BUTTON3_MASK exactly, so a right click made with a
                    // modifier key held down does nothing here.
                    if( e.getModifiers() == InputEvent.BUTTON3_MASK ) {
                        ButtonPressed buttonPressed =
                            RemoteControlManager.getInstance().getButtonPressed("volume-");
                        RemoteControlManager.getInstance().onButtonPressed(buttonPressed);
                    }
                }// mouseClicked
            };// MouseAdapter
        this.addMouseListener(m_volumeMouseListener);
        }// if

    } // init

    /** Lets the visible buttons, combo boxes, text fields and labels of the
    panel and of its child containers repaint their parent.
    */
    private void setRepaintParentAttribute(PPanel panel) {
        if (panel != null ) {
            Container rootCnt = null ;
            PVector vector = new PVector() ;
            int compCount = panel.getComponentCount() ;
            Component[] comps = panel.getComponents() ;
            // Only direct children and their children are visited; deeper levels are left
            // unchanged. Containers are collected first and handled in the second pass.
            for(int i= compCount-1 ; i >= 0 ; i--) {
                if (comps[i] instanceof Container) {
                    vector.add((Container) comps[i]);
                }
                else if ((comps[i] instanceof PButton) || (comps[i] instanceof PComboListBox) || (comps[i] instanceof PTextField) ||
                      (comps[i] instanceof PLabel)) {
                    // Hidden leaf components keep their current setting; only visible ones are
                    // changed to repaint their parent.
                    if(((PComponent)comps[i]).isVisible()) {
                        ((PComponent)comps[i]).setDoNotRepaintParent(false);
                    }//if
                }//else if
            }// for
            if (vector.size()>0) {
                rootCnt = null  ;
                for (int i=0; i<vector.size(); ++i) {
                    rootCnt = (Container) vector.get(i);
                    compCount = rootCnt.getComponentCount() ;
                    comps = rootCnt.getComponents() ;
                    // the child container's leaf components
                    for(int j=compCount-1 ; j>=0; j-- ) {
                        Component currentComp = comps[j] ;
                        if((currentComp instanceof PButton) || (currentComp instanceof PComboListBox) || (currentComp instanceof PTextField)
                            || (currentComp instanceof PLabel)) {
                            if(((PComponent)currentComp).isVisible()) {
                                ((PComponent)currentComp).setDoNotRepaintParent(false);
                            }//if
                        }//if
                    }//for (int j=compCount-1 ; j>=0; j-- )
                }// for (int i=0; i<vector.size(); ++i) {
            }//if
        }// if( panel != null)
    }//setRepaintParentAttribute

    public boolean setSelected(int flags)
    {
        // The repaint-parent flags are set before selection so the components repaint correctly
        // from the first redraw.
        setRepaintParentAttribute(this);
        return super.setSelected(flags);
    }//setSelected(int flags)

    /**
     * Starts tracking video commands. Called from init().
     */
    public void prePaintInit()
    {
        if(ms_contentDir != null)
            ms_contentDir.startTrackingVideoCommands() ;

    } // prePaintInit

    /**
     * Stops tracking video commands.
     */
    public void postPaintInit()
    {
        if(ms_contentDir != null)
            ms_contentDir.stopTrackingVideoCommands() ;
    } // postPaintInit


    /**
     * Sends a focus-lost event to the current component before the screen
     * changes.
     * @return always true
    */
    public  boolean allowScreenChange(String message)
    {
        final Component comp = getCurrentComponent();

        // Only PComponent instances get the focus-lost event; a null component fails the
        // instanceof test.
        if (comp instanceof PComponent)
        if(comp!=null)
            comp.dispatchEvent(new PFocusEvent(comp,FocusEvent.FOCUS_LOST,false));
        return true;
    } //allowScreenChange

    /**
     * To override in subclass to turn on or turn OFF.
    */
    public boolean addToBack()
    {
        return true;
    }

     /**
     * override to say this screen should display help
     * return True if this screen should display help
    */
    public boolean showHelp()
    {
        return false;
    }

    public void showGrid(boolean show)
    {
        m_bShowGrid = show;
    }

    public boolean setColumn(int width,int height) {
        boolean reformat=false ;
        // Widgets are placed again only when the base class reports that the column settings
        // changed.
        if(super.setColumn(width,height)) {
            updateWidgets();
            reformat  = true ;
        }//if
        return reformat ;
    }//setColumn

     public PVector loadDefination(String text) {
     return loadScreenDefination(text);

     }//loadDefination

    public class ComponentConstraints
    {
        Component m_comp;
        Point m_pointGrid;
        Dimension m_dimGridSize;
    } //ComponentConstraints


    /**
     * Adds a component placed at a grid location with a grid size.
     */
    public boolean add(Component comp, Point pointGrid, Dimension dimGridSize)

    { //add
        ComponentConstraints wc = new ComponentConstraints();
        wc.m_pointGrid = pointGrid;
        wc.m_dimGridSize = dimGridSize;
        wc.m_comp = comp;
        m_vectorComponentsConstraints.addElement(wc);

        super.add(wc.m_comp);

        updateCompPostionSize(wc);

        return true;
    } //add


    /**
     * Adds the component of a valid widget and places it.
     * @return true if the widget was added
     */
    public boolean add(rallavex.widget.Widget widget)
    { //add
        boolean retVal= false ;
        if (widget != null )
        {
            if(widget.isValid()) {
                retVal = true ;

                add(widget.getComponent());

                updateWidgetPostionSize(widget);
            }//if widget.isValid()

        }
        return retVal ;
    } //add

    private void updateCompPostionSize(ComponentConstraints wc) {

        if(wc != null) {
            Point p;
            int ch = getCellHeightX16() ;

                p = convertGridPointToPoint(wc.m_pointGrid);

            Dimension size;
            // At a column width of 88 or more, the cell width is used in 1/16 pixel units, so
            // fractions are kept: for example 3 cells of width 0x50 (80/16 = 5 px) give 3*80>>4 =
            // 15 px. Below 88 a whole-pixel cell width is used. The height is always in 1/16
            // units.
            if(m_nColumnWidth >= 88) {
                int lenPixel = getCellWidthX16();
                // The shift binds after the multiply, so this is (width*len)>>4, which rounds down
                // after scaling.
                size = new Dimension(wc.m_dimGridSize.width * lenPixel >> 4, wc.m_dimGridSize.height * ch >> 4);
            } // if
            else {
                int cw = getCellWidth() ;
                size = new Dimension(wc.m_dimGridSize.width * cw , wc.m_dimGridSize.height * ch >> 4);
            } // else
            updateCompPostionSize(wc.m_comp,p,size);
        }// if(wc != null)
    }//updateCompPostionSize

    protected void updateCompPostionSize(Component comp, Point p, Dimension size) {
        comp.setBounds(p.x, p.y, size.width, size.height);
        comp.doLayout();
    }//updateCompPostionSize

    /**
     * Repositions all widgets and constrained components.
    */

     public void updateWidgets() {
        if(isVisible()) {
            Dimension compSize = getSize() ;
            // Placement is skipped while the panel is hidden or has zero size, so components are
            // never given sizes based on an empty panel.
            if(compSize.width != 0 && compSize.height != 0) {

                // Resetup the Widget constraints
                for(int i = 0; i < m_vectorWidget.size(); i++)
                {
                    Widget w = (Widget)m_vectorWidget.elementAt(i);
                    if (w!= null) {

                         updateWidgetPostionSize(w);
                    }// if
                }//for

                // and maintain the ComponentConstraints positioning on this frame
                for(int i = 0; i < m_vectorComponentsConstraints.size(); i++) {
                    ComponentConstraints wc = (ComponentConstraints) m_vectorComponentsConstraints.elementAt(i);
                    if(wc != null) {
                        updateCompPostionSize(wc);
                    }//if
                }//for
            }//if
        }// if components.isVisible()
    }//updateWidgets

    /**
     * Pixel size of a widget: its grid size, grown to its preferred size and
     * limited to the size of this panel.
    */
    private Dimension getCorrectDim(Widget w) {
        Dimension size = new Dimension(0,0) ;
        if(w != null) {
            Dimension wpixelSize = w.getGridDim();
            Dimension wpixelDim = null ;
            Dimension d2 = getSize(); // of content panel

            Dimension wdgtMin = w.getPreferredSize();

            int ch = getCellHeightX16() ;
            if(m_nColumnWidth >= 88) {
                int cw = getCellWidthX16();
                wpixelDim = new Dimension(wpixelSize.width * cw >> 4, wpixelSize.height * ch >> 4);
            } // if
            else {
                int cw = getCellWidth() ;
                wpixelDim = new Dimension(wpixelSize.width * cw , wpixelSize.height * ch >> 4);
            } // else

            // Type 2 widgets keep exactly their grid width; other types grow to their preferred
            // width. Both grow to their preferred height.
            switch(w.getType()) {

                case 2:
                    // type 2 keeps its grid width
                    size.width = wpixelDim.width ;
                    size.height = Math.max(wpixelDim.height,wdgtMin.height) ;
                 break;

                default:

                    size.width = Math.max(wpixelDim.width, wdgtMin.width) ;
                    size.height = Math.max(wpixelDim.height, wdgtMin.height) ;
                break;
            }// switch
            // The final size is limited to this panel, so a large preferred size cannot push a
            // widget past the panel's edges.
            size.width = Math.min(d2.width,size.width) ;
            size.height = Math.min(d2.height,size.height) ;

        }//if

        return size ;

    }//getCorrectDim


    /**
     * Places a widget's component according to its grid location and size.
     */
    public void updateWidgetPostionSize(Widget w) {
         // Nothing is placed until the column sizes and the panel width are all positive;
         // updateWidgets repeats the placement later.
         if(m_nColumnWidth > 0 && m_nColumnHeight > 0 && getWidth() > 0) {
            Point p = convertGridPointToPoint(w.getLocation()) ;
            Dimension size = getCorrectDim(w);

            updateCompPostionSize(w.getComponent(),p,size);
        }//if
    }//updateWidgetPositionSize

    public void paint(Graphics g) {
        super.paint(g);
    }

    public void doLayout() {
        super.doLayout();
    }

    /**
     * The content panel always takes the full screen size.
     */
    public void setSize(Dimension d) {
        // The given size is ignored; the panel always takes the full screen size, and its widgets
        // are placed again to fit it.
        super.setSize(ScreenSetting.getFullScreenSize());
        updateWidgets();
    }//setSize

    /**
     * The content panel is placed at the origin, except on K80 systems in
     * screen format 7 without a 4:3 monitor.
     */
    public void setLocation(Point p) {
        // The given point is ignored. The origin is set first, then replaced by the (15,10) offset
        // for the case named in the comment above.
        super.setLocation(new Point(0, 0));
        // A missing "monitor1display" value would throw a NullPointerException here.
        boolean is4to3 = ConfigurationManager.getInstance().getConfigVar("monitor1display")
                .equalsIgnoreCase("4:3");
        if (SystemType.isK80() && ScreenSetting.getCurrentScreenFormat() == 7 && !is4to3) {
            super.setLocation(new Point(15, 10));
        }
    }//setLocation

    public void removeAllThread() {
        // The video background is set back to the bleed color before the threads are removed, so
        // later screens do not keep this screen's video color.
        PVideoComponent.setVideoBackgroundColor(GUIColor.asConstant("VideoBleed"));
        super.removeAllThread();
    }//removeAllThread

    public void removeAll() {
        super.removeAll();
        // super.removeAll() has already removed the children; the constraint list is what keeps
        // the old components from being placed again.
        for (int i = 0; i < m_vectorComponentsConstraints.size(); i++) {
            ComponentConstraints wc = (ComponentConstraints) m_vectorComponentsConstraints.elementAt(i);
            if (wc != null) {
                remove(wc.m_comp);
            }//if
        }//for
        m_vectorComponentsConstraints.removeAllElements();
        // Removing all components also unregisters the panel from content events, so init() must
        // run again before it gets events.
        if (ms_contentDir != null) {
            ms_contentDir.removeContentListener(this);
        }
    }//removeAll

    protected boolean getConfigValBoolean(String name) {
        return rallavex.util.Math.atoiBoolean(getConfigValue(name));
    }

    /**
     * Value of the widget bound to the configuration name, or the
     * configuration variable itself if there is none.
     */
    protected String getConfigValue(String name) {
        Widget w = findWidgetConfiguration(name);
        String value = null;
        if (w != null) {
            value = w.getConfigValue();
        }
        // The configuration variable is used when there is no widget or when the widget has no
        // value.
        if (value == null) {
            value = getConfigVar(name);
        }
        return value;
    }//getConfigValue

    protected String getVariableValue(String name) {
        Widget w = findWidgetVariable(name);
        String value = null;
        if (w != null) {
            value = w.getConfigValue();
        }
        return value;
    }//getVariableValue

    /**
     * Index of the component to focus, adjusted when the current widget is
     * the Back or Next button.
     */
    public int getSaveCurrentFocusIndex(String direction) {
        int backOrNext = isBackOrNextButton(getCurrentWidget());
        int index = findComponentIndex(getCurrentComponent());
        // When Back is current and the direction is "back", focus goes to index 0. When Next is
        // current and the direction is anything else, focus goes to the Back button.
        if (backOrNext != 0 && direction != null) {
            if (backOrNext == 1) {
                if (direction.equals("back")) {
                    index = 0;
                }
            } else if (!direction.equals("back")) {
                index = findComponentIndexImageTag(back_str);
            }
        }
        return index;
    }//getSaveCurrentFocusIndex

    /**
     * @return 1 for the Back button, 2 for the Next button, 0 otherwise
     */
    public int isBackOrNextButton(Widget w) {
        int result = 0;
        if (w != null && w.getType() == 3) {
            PVector definition = w.getDefinition();
            if (definition == null) {
                result = 0;
            } else {
                // Element 4 of the button's definition holds the image name; this throws if the
                // definition has fewer than five elements.
                String image = (String) definition.elementAt(4);
                // An image compared by reference with "" counts as empty only when it is that same
                // string object; other empty strings fall through and match neither name.
                if (image != null && image != "") {
                    if (next_str.equalsIgnoreCase(image)) {
                        result = 2;
                    } else if (back_str.equalsIgnoreCase(image)) {
                        result = 1;
                    }
                } else {
                    result = 0;
                }
            }
        }
        return result;
    }//isBackOrNextButton

    public void showHelpPopup(Component comp) {
        showHelpPopup(comp, false);
    }

    public void showHelpPopup(Component comp, boolean showSystem) {
        String[] labels = {LanguageBuilder.translateTag("OK_STR"), null, null, null};
        Message[] messages = {null, null, null, null};
        // Slot 0 always holds OK. Each optional entry fills the next free slot, so at most four
        // buttons appear and unused slots stay null.
        int index = 1;
        if (showSystem) {
            labels[index] = LanguageBuilder.translateTag("SYSTEM");
            messages[index] = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "systemsetup");
            index++;
        }
        if (SystemSetting.canAccessGMS()) {
            labels[index] = LanguageBuilder.translateTag("HELPCONTEXT");
            messages[index] = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "mainhelp");
            index++;
        }
        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
            labels[index] = LanguageBuilder.translateTag("KEYPAD");
            messages[index] = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "keypadhelp");
            index++;
        }
        if (ConfigurationManager.getInstance().getConfigVar("language").equalsIgnoreCase("arabic") && comp != null
                && comp instanceof PLabel) {
            ((PLabel) comp).setJustification(2);
        }
        // The message box is shown with a timeout of 20000 ms, which is 20 seconds.
        PopupFrame.getInstance().showMessageBox(comp, labels, messages, 20000L);
    }//showHelpPopup

    /**
     * Clears the configuration values of all edit widgets.
     * @return the number of cleared widgets
     */
    public int clearEditFields() {
        int count = 0;
        ConfigurationManager config = ConfigurationManager.getInstance();
        PVector widgets = getWidgetVector();
        int size = widgets.size();
        for (int i = 0; i < size; i++) {
            Widget w = (Widget) widgets.elementAt(i);
            if (w != null && w.getType() == 2) {
                // The value is cleared by setting an empty string with the flag true; only type 2
                // widgets are counted.
                config.setConfigVar(w.getConfiguration(), "", true);
                count++;
            }
        }
        return count;
    }//clearEditFields

    public void updatePageNumberInfo(String sequence, int step) {
        String pageSequence = getPageSequence();
        // The comparison is by reference with the literal "null", so the index is reset only when
        // that exact string object is returned. A new sequence starts at page 1, and the same
        // sequence moves by step.
        if (pageSequence == "null") {
            ms_nPageIndex = 0;
        } else if (!pageSequence.equals(sequence)) {
            ms_nPageIndex = 1;
        } else {
            ms_nPageIndex += step;
        }
        // Page numbers are shown only when the index is positive; 0 and negative values leave the
        // widget unchanged.
        if (ms_nPageIndex > 0) {
            Widget w = findWidgetVariable("pagenumber");
            if (w != null && w.getType() == 11) {
                ((WidgetPageNumber) w).setPageNumber(ms_nPageIndex);
            }
        }
    }//updatePageNumberInfo

    public void videoIsPresent() {
    }

    public void videoComplete() {
        super.videoComplete();
        videoIsPresent();
    }
}
