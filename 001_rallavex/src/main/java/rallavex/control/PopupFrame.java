package rallavex.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/*******************************************************************************
 * Manages the PPopupWindow that can "pop up" over existing components
 */
public final class PopupFrame implements IUserQuestion // singleton
{

    private final static boolean DEBUG_OUTPUT = false;

    private static PopupFrame ms_instance = null;

    /**
     * getInstance
     * 
     * @return the singleton PopupFrame object
     */
    public static final synchronized PopupFrame getInstance() {
        if (ms_instance == null) {
            ms_instance = new PopupFrame();
        }

        return ms_instance;
    }

    private PHashtable m_listeners = new PHashtable(10);

    private Frame m_frame = null;

    private PPopupWindow m_window = null;

    private Container m_keyboardPanel = null;

    private boolean m_enabled = true;

    private boolean m_bRunningModal = false;

    // set while the "VGA_IN_INVALID" modal message is shown
    private boolean m_bVGAInInvalid = false;

    private Object m_lockPopupWin = new Object();

    /**
     * Private constructor -- use getInstance()
     * 
     */
    private PopupFrame() {
        // Registering here makes this instance the "IUserQuestion" service as soon as it exists,
        // so getInstance() must run before anything looks that service up.
        InterfaceStore.getInstance().set("IUserQuestion", this);
    }

    /**
     * Retrieves the default timeout in msec.
     * 
     * @return default timeout in msec.
     */
    public int getDefaultTimeout() {
        // 5000 msec is the timeout used by every overload that takes none, including the modal
        // message boxes.
        return 5000;
    }

    /**
     * Retrieves the help timeout in msec.
     * 
     * @return help timeout in msec.
     */
    public int getHelpTimeout() {
        return 20000;
    }

    /**
     * Registers a component listener.
     * 
     * @param listener
     *            listener to register.
     */
    public void addListener(ComponentListener listener) {
        if (listener != null) {
            // The listener is both key and value, so adding the same listener again leaves one
            // entry and it is notified once.
            m_listeners.put(listener, listener);
        }
    }

    /**
     * Unregisters a component listener.
     * 
     * @param listener
     *            listener to unregister.
     */
    public void removeListener(ComponentListener listener) {
        if (listener != null) {
            synchronized (m_listeners) {
                m_listeners.remove(listener);
            }
        }
    }

    /**
     * Notifies the registered component listeners that a popup window was
     * shown or hidden.
     * 
     * @param component
     *            the popup window.
     * @param shown
     *            Whether this component was shown or not.
     */
    protected void updateListener(Component component, boolean shown) {
        // Listeners are notified only if the component is non-null; with a null component only a
        // trace line is written.
        if (m_listeners.size() > 0) {
            Enumeration listeners = null;

            // Only taking the enumeration is guarded; the listener callbacks below run outside the
            // lock, so a listener may call add or remove without blocking on it.
            synchronized (m_listeners) {
                listeners = m_listeners.elements();
            }

            if (component != null) {
                ComponentEvent event;
                if (shown) {
                    event = new ComponentEvent(component,
                            ComponentEvent.COMPONENT_SHOWN);
                } else {
                    event = new ComponentEvent(component,
                            ComponentEvent.COMPONENT_HIDDEN);
                }
                while (listeners.hasMoreElements()) {
                    ComponentListener listener = (ComponentListener) listeners
                            .nextElement();
                    if (listener != null) {
                        if (shown) {
                            listener.componentShown(event);
                        } else {
                            listener.componentHidden(event);
                        }
                    }
                }
            } else {
                Trace.traceDebug(DEBUG_OUTPUT, this,
                        "updateListener() m_window == " + m_window);
            }
        }
    }

    /**
     * Set the frame to use as the base for display.
     * 
     * @param frame
     *            Frame instance used for display.
     */
    public void setFrame(Frame frame) {
        // Every popup needs this frame: while it is null the showPopup overloads return false and
        // doPopup shows nothing.
        m_frame = frame;
        Trace.traceDebug(DEBUG_OUTPUT,
                (hashCode() + ":m_frame = " + m_frame));
    }

    /**
     * Returns the frame to use as the base for display.
     * 
     * @return The Frame instance used for display.
     */
    public Component getFrame() {
        return m_frame;
    }

    /**
     * Returns the max possible dimensions for the popup.
     * 
     * @return Max possible dimensions of the popup.
     */
    public Dimension getMaxSize() {
        return ScreenSetting.getContentSize();
    }

    /**
     * getUpperLeftPoint
     * 
     * @return Point of upper left corner of the Frame
     */
    public Point getUpperLeftPoint() {
        // Falls back to the origin while no frame has been set.
        if (m_frame != null) {
            return m_frame.getLocation();
        }

        return new Point(0, 0);
    }

    /**
     * showPopup of specified component
     * 
     * @param component
     *            Component to pop up
     * @return true if successful; false if failed
     */
    public boolean showPopup(Component component) {
        return showPopup(component, null, null, false, getDefaultTimeout());
    }

    /**
     * showPopup of specified component at supplied location
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @return true if successful; false if failed
     */
    public boolean showPopup(Component component, Point location) {
        return showPopup(component, location, null, false, getDefaultTimeout());
    }

    /**
     * showPopup of specified component with specified size
     * 
     * @param component
     *            Component to pop up
     * @param size
     *            The size of the popup
     * @return true if successful; false if failed
     */
    public boolean showPopup(Component component, Dimension size) {
        return showPopup(component, null, size, false, getDefaultTimeout());
    }

    /**
     * showPopup of specified component at supplied location with specified size
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @param size
     *            The size of the popup
     * @return true if successful; false if failed
     */
    public boolean showPopup(Component component, Point location,
            Dimension size) {
        return showPopup(component, location, size, false, getDefaultTimeout());
    }

    /**
     * showPopup of specified component at supplied location with specified size
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @param size
     *            The size of the popup
     * @param modal
     *            Whether or not this is a modal popup (halts the remainder of
     *            the application until this popup completes)
     * @return true if successful; false if failed
     */
    public boolean showPopup(Component component, Point location,
            Dimension size, boolean modal) {
        return showPopup(component, location, size, modal, getDefaultTimeout());
    }

    /**
     * showPopup of specified component at supplied location with specified size
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @param size
     *            The size of the popup
     * @param modal
     *            Whether or not this is a modal popup (halts the remainder of
     *            the application until this popup completes)
     * @param timeout
     *            The length of time to show until auto-hide in msec (0 =
     *            forever)
     * @return true if successful; false if failed
     */
    public boolean showPopup(Component component, Point location,
            Dimension size, boolean modal, long timeout) {
        // Wakes the screen from power save before showing, so the popup is not drawn to a sleeping
        // display; with no registered "IScreenManager" it goes straight to doPopup.
        if (m_frame != null) {
            Trace.traceDebug(DEBUG_OUTPUT, this,
                    "showPopup() Pop up is shown on the thread: "+Thread.currentThread().getName());

            // exit power save mode first before showing popup message.
            IScreenManager screenManager = (IScreenManager) InterfaceStore
                    .getInstance().get("IScreenManager");
            if (screenManager != null) {
                screenManager.forceWakeUpHome();
            }
            
            // This overload always asks for a repaint; use the six-argument form to skip it.
            return doPopup(component, location, size, modal, timeout,
                    true);
        }

        return false;
    }

    /**
     * showPopup of specified component at supplied location with specified size
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @param size
     *            The size of the popup
     * @param modal
     *            Whether or not this is a modal popup (halts the remainder of
     *            the application until this popup completes)
     * @param timeout
     *            The length of time to show until auto-hide in msec (0 =
     *            forever)
     * @param repaint
     *            Whether or not a repaint is done prior to showing the new
     *            window.
     * @return true if successful; false if failed
     */
    public boolean showPopup(Component component, Point location,
            Dimension size, boolean modal, long timeout, boolean repaint) {
        // Same as the overload above, except the caller chooses whether to repaint.
        if (m_frame != null) {
            Trace.traceDebug(DEBUG_OUTPUT, this,
                    "showPopup() Pop up is shown on the thread: "+Thread.currentThread().getName());
            
            IScreenManager screenManager = (IScreenManager) InterfaceStore
                    .getInstance().get("IScreenManager");
            if (screenManager != null) {
                screenManager.forceWakeUpHome();
            }
            return doPopup(component, location, size, modal, timeout, repaint);
        }

        return false;
    }

    /**
     * doPopup of specified component at supplied location with specified size
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @param size
     *            The size of the popup
     * @param modal
     *            Whether or not this is a modal popup (halts the remainder of
     *            the application until this popup completes)
     * @return true if successful; false if failed
     */
    protected boolean doPopup(Component component, Point location,
            Dimension size, boolean modal) {
        return doPopup(component, location, size, modal, getDefaultTimeout(),
                true);
    }

    /**
     * doPopup of specified component at supplied location with specified size
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @param size
     *            The size of the popup
     * @param modal
     *            Whether or not this is a modal popup (halts the remainder of
     *            the application until this popup completes)
     * @param repaint
     *            Whether or not a repaint is done prior to showing the new
     *            window.
     * @return true if successful; false if failed
     */
    protected boolean doPopup(Component component, Point location,
            Dimension size, boolean modal, boolean repaint) {
        return doPopup(component, location, size, modal, getDefaultTimeout(),
                repaint);
    }

    /**
     * Asks the screen manager whether popups may be shown.
     * 
     * @return true if popups are allowed or no screen manager is registered
     */
    private boolean isPopupAllowed() {
        IScreenManager screenManager = (IScreenManager) InterfaceStore
                .getInstance().get("IScreenManager");
        // With no registered screen manager, popups are always allowed.
        return (screenManager != null) ? screenManager.isPopupAllowed() : true;
    }

    /**
     * doPopup of specified component at supplied location with specified size
     * 
     * @param component
     *            Component to pop up
     * @param location
     *            The location of the popup
     * @param size
     *            The size of the popup
     * @param modal
     *            Whether or not this is a modal popup (halts the remainder of
     *            the application until this popup completes)
     * @param timeout
     *            The length of time to show until auto-hide in msec (0 =
     *            forever)
     * @param repaint
     *            Whether or not a repaint is done prior to showing the new
     *            window.
     * @return true if successful; false if failed
     */
    protected synchronized boolean doPopup(Component component, Point location,
            Dimension size, boolean modal, long timeout, boolean repaint) {
        // Synchronized on this instance, so only one popup is built at a time. hide() uses a
        // separate lock object, so it can run while a popup is being built.
        boolean showPopupSuccess = false;

        // Stays false on every path that shows nothing: no frame, popups disabled, or an
        // exception.
        Trace.traceDebug(DEBUG_OUTPUT,("doPopup start,," + component));

        // Hide any current popup window. Its removal clears the remote's pass-through listener and
        // the current popup panel, so content that made itself that listener or panel before
        // being shown (the answer prompt, the volume bar) gets them back.
        IMessageListener passAll = PPopupWindow.getPassAllRemoteControlMessage();
        PopupPanel current = PopupPanel.ms_currentPanel;
        PPopupWindow replaced = takeDown(false);
        if (passAll == component) {
            PPopupWindow.setPassAllRemoteControlMessage(passAll);
        }
        if (current == component) {
            PopupPanel.ms_currentPanel = current;
        }

        if (m_frame != null) {
            PPopupWindow popupWindow = null;
            Point popupLocation = location;
            Dimension popupSize = size;

            try {
                popupWindow = new PPopupWindow(m_frame);
                // set it visible false to avoid unnecessary repainting of the frame...
                popupWindow.setVisible(false);
                // Both the window and the component stay hidden while they are put together and
                // placed, so the frame is not repainted for each step.
                component.setVisible(false);
                popupWindow.add(component);

                // The default size is three quarters of the full screen, not of the frame.
                // Example: 1280x720 gives 960x540.
                if (popupSize == null) {
                    // calculate popup size
                    popupSize = getPopupDim(m_frame.getSize());
                }

                // The default location centres the popup on the full screen video size, measured
                // from the frame's position on screen.
                if (popupLocation == null) {
                    // calculate popup location
                    popupLocation = getPopupLocation(m_frame.getSize(),
                            popupSize);
                }

                // without a subsystem, a popup at the origin is placed
                // relative to the frame's insets
                if (!NativeAccess.getInstance().HasSubSystem()) {
                    // Only a position at the origin is changed here; any other caller-supplied
                    // position is kept as it is. The popup is centred within its own size less the
                    // frame insets, then moved by the left and top insets so it clears the frame
                    // border.
                    if (popupLocation == null
                            || (popupLocation.x == 0 && popupLocation.y == 0)) {
                        // because this frame and it's insets a tall to overall
                        // insets we have to add those to the offset

                        int offsetX = m_frame.getInsets().left;
                        int offsetY = m_frame.getInsets().top;

                        // reduce the popup dimension by the insets of the
                        // parent
                        Dimension dim = m_frame.getSize();
                        dim
                                .setSize(popupSize.width
                                        - m_frame.getInsets().left
                                        - m_frame.getInsets().right,
                                        popupSize.height
                                                - m_frame.getInsets().top
                                                - m_frame.getInsets().bottom);

                        // then calculate the popup location
                        if (popupSize == null) {
                            popupSize = getPopupDim(dim);
                        }
                        popupLocation = getPopupLocation(dim, popupSize);

                        Trace.traceDebug(DEBUG_OUTPUT,
                                "Popupframe: parent dim " + dim + " popup dim"
                                        + popupSize + "offset X " + offsetX);
                        // and then add the offset to the popup location

                        popupLocation.x += offsetX;
                        popupLocation.y += offsetY;
                    }
                }

                // auto-hide after the timeout
                popupWindow.setTimeout(timeout, component);

                popupWindow.setLocation(popupLocation);
                popupWindow.setSize(popupSize);
                // The component's visibility follows the screen manager's answer, so a blocked
                // popup is built but not shown.
                component.setVisible(isPopupAllowed());
                // Listeners hear "shown" here even when popups are disabled below and the window
                // never becomes visible or current.
                updateListener(popupWindow, true);

                // When the popup frame is disabled the window is built but never shown or stored
                // in m_window, and false is returned.
                if (m_enabled) {
                    // make window visible
                    popupWindow.setVisible(isPopupAllowed());

                    //
                    // Repaint the popup window
                    //
                    if (repaint && !(component instanceof KeyboardPanel)) {
                        // The repaint is skipped for a KeyboardPanel even when one is asked for.
                        popupWindow.repaint();
                    }

                    //
                    // Alert user to popup
                    //
                    popupWindow.toFront();
                    popupWindow.requestFocus();
                    // The replaced window is disposed only now: disposed while it still had the
                    // focus, it would hand the focus to the frame, which could keep it from this one.
                    disposeLater(replaced);
                    replaced = null;
                    // The frame is not disabled here: an owned window takes its keys through its
                    // owner frame, so a disabled frame would keep the remote from the popup.
                    // From here on the window is current, so hide(), isShowing() and dismiss() act
                    // on it.
                    m_window = popupWindow;

                    //
                    // If ( modal ) run a modal event loop and wait for the
                    // popup to signal termination.
                    //  
                    if (modal) {
                        // Blocks until something notifies the component's monitor.
                        showPopupSuccess = runModalLoop(component);
                        m_frame.setEnabled(true);
                    } else {
                        showPopupSuccess = true;
                    }
                }
            } catch (Exception e) {
                String m = e.getMessage();
                Trace.traceError((this), (("Exception during popup " + m)));
                e.printStackTrace();
                // If the failure came before the window was made current, it is made current here
                // so that hide(true) removes and disposes it too.
                if (null == m_window
                        && null != popupWindow) {
                    // let hide() clean up the window
                    m_window = popupWindow;
                }
                hide(true);
                showPopupSuccess = false;
            }
        }

        disposeLater(replaced);
        Trace.traceDebug(DEBUG_OUTPUT, this, "doPopup done");
        return showPopupSuccess;
    }

    /**
     * Determines if this code is being run on the AWT event dispatching thread.
     * 
     * @return True if this is the event dispatching thread, else false.
     */
    public final static boolean isAWTThread() {
        String threadName = (Thread.currentThread()).getName();
        if (threadName == null) {
            threadName = "";
        }
        // The current thread counts as the AWT dispatch thread when its name contains
        // "EventQueue". The check is by name only.
        boolean isAWTThread = (threadName.indexOf("EventQueue") == -1) ? false
                : true;

        Trace.traceDebug(DEBUG_OUTPUT, ("isAWTThread(" + threadName
                + ") awtThread = " + isAWTThread));

        return isAWTThread;
    }
    /**
     * Determines if this code is being run on the AsyncEvent handling thread
     * @return True if this is the AsyncEvent event dispatching thread, else false.
     */
    public final static boolean isAsyncEventThread() {
        String threadName = (Thread.currentThread()).getName();
        if (threadName == null) {
            threadName = "";
        }
        // The check is by name only: true when the thread name contains "AsyncEvent".
        return (threadName.indexOf("AsyncEvent") == -1) ? false : true;
    }

    /**
     * Runs a modal event loop until the specified monitor is notified.
     * 
     * @param monitor
     *            Runs a modal loop until this object is notified.
     * @return True if the wait ended normally, else false.
     */
    protected boolean runModalLoop(Object monitor) {
        // A null monitor returns false at once, without waiting.
        if (null == monitor) {
            return false;
        }

        boolean completedOk = true;

        ProxyEventDispatchThread proxyThread = null;

        String threadName = (Thread.currentThread()).getName();

        // The ProxyEventDispatchThread keeps the AWT dispatch thread
        // moving during this wait() so that popups can be painted.
        if (isAWTThread()) {
            proxyThread = new ProxyEventDispatchThread("Proxy " + threadName,
                    Toolkit.getDefaultToolkit().getSystemEventQueue());
            proxyThread.start();
        }

        try {
            synchronized (monitor) {
                m_bRunningModal = true;
                // Needs a matching notify on the same object, usually the popup component. There
                // is no timeout here, so without that notify this thread waits forever.
                monitor.wait();
            }
        } catch (InterruptedException ie) {
        }

        if (proxyThread != null) {
            // The proxy is stopped before returning, so the calling dispatch thread takes back the
            // event queue.
            proxyThread.stopDispatching();
        }

        m_bRunningModal = false;
        // The VGA_IN_INVALID flag is cleared after any modal loop ends, not only after the loop
        // that set it.
        m_bVGAInInvalid = false;//it must be modal popup

        return completedOk;
    }

    /**
     * showMessageBox of specified component at center of parent
     * 
     * @param message
     *            The text to display in the message box.
     * @return true if successful; false if failed
     */
    public boolean showMessageBox(String message) {
        return showMessageBox(message, null, null);
    }

    /**
     * showMessageBox of specified component at center of parent
     * 
     * @param message
     *            The text to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL means just a
     *            message to the user)
     * @param messages
     *            Messages to map to the particular button (should correspond to
     *            buttons[])
     * @return true if successful; false if failed
     */
    public boolean showMessageBox(String message, String[] buttons,
            Message[] messages) {
        return showMessageBox(message, buttons, messages, getDefaultTimeout());
    }

    /**
     * showMessageBox of specified component at center of parent
     * 
     * @param message
     *            The text to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL means just a
     *            message to the user)
     * @param messages
     *            Messages to map to the particular button (should correspond to
     *            buttons[])
     * @param timeout
     *            The length of time to show message box in msec (0=forever)
     * @return true if successful; false if failed
     */
    public boolean showMessageBox(String message, String[] buttons,
            Message[] messages, long timeout) {
        PopupPanel messageBox = new PopupPanel(message, buttons, messages);

        // The box is sized to its preferred size and centred; it is not modal, so this returns as
        // soon as it is shown.
        return showPopup(messageBox, null, messageBox.getPreferredSize(), false,
                timeout);
    }

    /**
     * showMessageBox of specified component at center of parent
     * 
     * @param message
     *            The text component to display in the message box.
     * @return true if successful; false if failed
     */
    public boolean showMessageBox(Component message) {
        return showMessageBox(message, null, null);
    }

    /**
     * showMessageBox of specified component at center of parent
     * 
     * @param message
     *            The text component to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL means just a
     *            message to the user)
     * @param messages
     *            Messages to map to the particular button (should correspond to
     *            buttons[])
     * @return true if successful; false if failed
     */
    public boolean showMessageBox(Component message, String[] buttons,
            Message[] messages) {
        return showMessageBox(message, buttons, messages, getDefaultTimeout());
    }

    /**
     * showMessageBox of specified component at center of parent
     * 
     * @param message
     *            The text component to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL means just a
     *            message to the user)
     * @param messages
     *            Messages to map to the particular button (should correspond to
     *            buttons[])
     * @param timeout
     *            The length of time to show message box in msec (0=forever)
     * @return true if successful; false if failed
     */
    public boolean showMessageBox(Component message, String[] buttons,
            Message[] messages, long timeout) {
        PopupPanel messageBox = new PopupPanel(message, buttons, messages);

        return showPopup(messageBox, null, messageBox.getPreferredSize(), false,
                timeout);
    }

    /**
     * This will show the message box and wait for a button
     * to be clicked on it. Make sure if someone does this that machine control
     * listener will not be the button hooked up
     * 
     * @param aMachineListener
     *            where to send the button click
     * @param buttons
     *            the text for the buttons
     * 
     * @return the index of the button chosen
     */
    public int showHookedUpButtonsMessageBox(ActionListener aMachineListener,
            String[] buttons) {
        // show the message box
        PopupPanel messageBox = new PopupPanel(
                (Component) aMachineListener, buttons, null);

        // now hook up the button listeners
        PLabel[] buttonArray = messageBox.getButtons();
        // Each button sends its click to aMachineListener as well as to the panel's own handling.
        for (int i = 0; i < buttonArray.length; i++) {
            buttonArray[i].addActionListener(aMachineListener);
        }

        // now show the panel
        showPopup(messageBox, null, messageBox.getPreferredSize(), true,
                getDefaultTimeout());

        return messageBox.getSelectedButtonIndex();
    }

    /**
     * showModalMessageBox of specified component at center of Frame
     * 
     * The message box should have no messages associated with any of the buttons
     * 
     * @param message
     *            The text to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL statements not
     *            allowed)
     * @return The button index that was clicked through the hardkeys
     */
    public int showModalMessageBox(String message, String[] buttons) {
        // The text is compared, ignoring case, with the translated VGA_IN_INVALID tag, so the flag
        // is set only for that exact message in the current language.
        if (null != message
                && message.equalsIgnoreCase(LanguageBuilder
                        .translateTag("VGA_IN_INVALID"))) {
            m_bVGAInInvalid = true;
        }
        return showModalMessageBox(PopupPanel.getupMessageComponent(message),
                buttons);
    }

    /**
     * showModalMessageBox of specified component at center of Frame
     * 
     * The message box should have no messages associated with any of the buttons
     * 
     * @param message
     *            The text to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL statements not
     *            allowed)
     * @param timeout
     *            timeout length (this function waits until the box has been
     *            closed, so this time length can be irritating)
     * @return The button index that was clicked through the hardkeys
     */
    public int showModalMessageBox(String message, String[] buttons,
            long timeout) {
        return showModalMessageBox(PopupPanel.getupMessageComponent(message),
                buttons, timeout);
    }

    /**
     * showModalMessageBox of specified component at center of Frame
     * 
     * The message box should have no messages associated with any of the buttons
     * 
     * @param component
     *            The component to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL statements not
     *            allowed)
     * @return The button index that was clicked through the hardkeys
     */
    public int showModalMessageBox(Component component, String[] buttons) {
        return showModalMessageBox(component, buttons, getDefaultTimeout());
    }

    /**
     * showModalMessageBox of specified component at center of Frame
     * 
     * The message box should have no messages associated with any of the buttons
     * 
     * @param component
     *            The component to display in the message box.
     * @param buttons
     *            Buttons to display in the message box (NULL statements not
     *            allowed)
     * @param timeout
     *            timeout length (this function waits until the box has been
     *            closed, so this time length can be irritating)
     * @return The button index that was clicked through the hardkeys
     */
    public int showModalMessageBox(Component component, String[] buttons,
            long timeout) {
        PopupPanel messageBox = new PopupPanel(component, buttons, null);

        // Modal: blocks until the panel signals; the index returned is whatever the panel recorded
        // when it closed.
        showPopup(messageBox, null, messageBox.getPreferredSize(), true,
                timeout);

        Trace.traceDebug(DEBUG_OUTPUT, this,
                ("returning " + messageBox.getSelectedButtonIndex()));

        return messageBox.getSelectedButtonIndex();
    }

    /**
     * hide
     * 
     * @param lockScreen
     *            Whether or not to lock the screen during hide to avoid
     *            flickering effects
     * 
     * @return true if successful; false if failed
     */
    public boolean hide(boolean lockScreen) {
        disposeLater(takeDown(lockScreen));
        // Always returns true.
        return true;
    }

    /**
     * Hides the current popup and gives its window, which the caller disposes, or null.
     */
    private PPopupWindow takeDown(boolean lockScreen) {
        PPopupWindow disposed = null;
        // Uses its own lock rather than this instance's, so a popup can be hidden while doPopup
        // holds the instance lock, including during a modal wait.
        synchronized (this.m_lockPopupWin) {
            Trace.traceDebug(DEBUG_OUTPUT, this, "hide(): entered");
            // Calling this with no current popup is harmless: the keyboard panel is still cleared
            // and the frame enabled again.
            if (m_window != null) {
                PPopupWindow popupWindow = m_window;
                popupWindow.setVisible(false);
                updateListener(popupWindow, false);
                // m_window is cleared before the window is disposed, so anything reacting to the
                // hidden event already sees no popup showing.
                m_window = null;

                // lock the screen to avoid flickering effects
                if (lockScreen) {
                    // The screen is locked only around removing the window, and
                    // unlocked after the frame takes focus back.
                    PComponent.lockScreen(true, m_frame);
                }

                //
                // Free up resources
                //
                popupWindow.removeAll();
                disposed = popupWindow;
                popupWindow = null;

                if (lockScreen) {
                    m_frame.requestFocus();
                    PComponent.lockScreen(false, m_frame);
                }
            }

            if (m_keyboardPanel != null) {
                m_keyboardPanel.removeAll();
                m_keyboardPanel = null;
            }

            if (m_frame != null) {
                m_frame.setEnabled(true);
            }

        }
        return disposed;
    }

    /**
     * Disposes the window later on the AWT event thread: from another thread dispose() waits for
     * that thread, which may itself be waiting for the hide lock to show a popup.
     */
    private static void disposeLater(final PPopupWindow window) {
        if (window != null) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    window.dispose();
                    // A popup shown just as the screen asks for the focus can keep AWT's focus
                    // once it is gone, while the toolkit already counts the frame as focused and
                    // tells it nothing more: no focus request in the frame is granted then, and
                    // the remote's keys go nowhere. Unless another popup is up, a focus event for
                    // the component the frame focused last gives the frame the focus again.
                    Component last = window.getOwner().getMostRecentFocusOwner();
                    if (window.isFocused() && !getInstance().isShowing() && last != null
                            && last.isShowing()) {
                        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                                new FocusEvent(last, FocusEvent.FOCUS_GAINED));
                    }
                }
            });
        }
    }

    /**
     * Whether or not the PopupFrame is showing or not.
     * 
     * @return True=Showing, False=Hiding.
     */
    public boolean isShowing() {
        boolean showing = false;

        if (m_window != null) {
            showing = true;
        }

        return showing;
    }

    public boolean isShowingModalMessage() {
        boolean modalMsg = false;

        // True only while a modal wait is running and a popup is current.
        if (m_bRunningModal && isShowing()) {
            modalMsg = true;
        }

        return modalMsg;
    }

    /**
     * getPopupDim
     * 
     * @return Dimension of popup
     */
    public Dimension getPopupDim() {
        if (m_frame != null) {
            return getPopupDim(m_frame.getSize());
        }

        // Null while no frame has been set.
        return null;
    }

    /**
     * getPopupDim
     * 
     * @param parentSize
     *            Size of the parent Component
     * 
     * @return Dimension of popup, three quarters of the full screen size
     */
    public Dimension getPopupDim(Dimension parentSize) {
        // parentSize is not used; the size always comes from the full screen.
        Dimension popupDim = new Dimension();

        Dimension dim = ScreenSetting.getFullScreenSize();

        // The division comes first, so the remainder is lost. Example: width 1366 gives 341 * 3 =
        // 1023.
        popupDim.width = (dim.width / 4) * 3;
        popupDim.height = (dim.height / 4) * 3;
        return popupDim;
    }

    /**
     * getPopupLocation
     * 
     * @param popupSize
     *            Size of the popup
     * 
     * @return absolute x, y coordinates of popup
     */
    public Point getPopupLocation(Dimension popupSize) {
        // Centring uses the full screen video size, so the default size here only decides whether
        // a frame exists; null means no frame is set.
        Dimension defaultSize = getPopupDim();
        if (defaultSize != null) {
            return getPopupLocation(defaultSize, popupSize);
        }

        return null;
    }

    /**
     * getPopupLocation
     * 
     * @param parentSize
     *            Size of the parent Component
     * @param popupSize
     *            Size of the popup
     * 
     * @return absolute x, y coordinates of popup
     */
    public Point getPopupLocation(Dimension parentSize, Dimension popupSize) {
        // Needs a non-null frame that is showing, since getLocationOnScreen throws if it is not.
        // parentSize is not used.
        Point loc = m_frame.getLocationOnScreen();
        Dimension dim = ScreenSetting.getFullScreenVideoSize();

        // center
        loc.x += (dim.width / 2) - (popupSize.width / 2);
        loc.y += (dim.height / 2) - (popupSize.height / 2);

        return loc;
    }

    // ---------------- PopupPanel wrapping methods
    // ////////////////////////////////////
    /*******************************************************************************
     * Pops up a message to the user
     * 
     * @param aText
     *            The text to display.
     * @param aTimeout
     *            The time until auto-hide
     * @return PopupPanel that can be hidden before timeout.
     */
    public final PopupPanel showMessage(String aText, int aTimeout) {

        // Zero or a negative timeout becomes 5000 msec here, so this method cannot show a message
        // forever.
        if (aTimeout <= 0) {
            aTimeout = getDefaultTimeout();
        }

        PopupPanel message = new PopupPanel(aText);
        showPopup(message, null, message.getPreferredSize(), false, aTimeout);

        return message;
    }

    /*******************************************************************************
     * Hides a message
     * 
     * @param aMessage
     *            The message to hide
     */
    public final void hideMessage(PopupPanel aMessage) {
        if (null != aMessage) {
            aMessage.removeAll();
            // Hides whatever popup is current, which may not be aMessage.
            getInstance().hide(true);
        }
    }

    // ////////////////// implements IUserQuestion ////////////////////////////

    public int ask(String question, String[] answers, long timeout) {
        return showModalMessageBox(question, answers, timeout);
    }

    public void ask(String question, String[] answers, Message[] aMessages,
            long timeout) {
        showMessageBox(question, answers, aMessages, timeout);
    }

    public String getQuestion() {
        // Reads from the panel most recently recorded by PopupPanel, not from m_window.
        return ((PopupPanel.ms_currentPanel != null) ? PopupPanel.ms_currentPanel
                .getQuestion()
                : null);
    }

    public String[] getPossibleAnswers() {
        String[] answers = null;

        // Null when no panel is current or it has no buttons; a null button leaves a null entry at
        // its index.
        if ((PopupPanel.ms_currentPanel != null)
                && (PopupPanel.ms_currentPanel.m_buttonArray != null)
                && (PopupPanel.ms_currentPanel.m_buttonArray.length > 0)) {
            int len = PopupPanel.ms_currentPanel.m_buttonArray.length;
            answers = new String[len];
            for (int i = 0; i < len; i++) {
                if (PopupPanel.ms_currentPanel.m_buttonArray[i] != null) {
                    answers[i] = PopupPanel.ms_currentPanel.m_buttonArray[i]
                            .getText();
                }
            }
        }

        return answers;
    }

    public String getAnswer() {
        return PopupPanel.getAnswer();
    }

    public String answer(int level) {
        String answer = null;

        if (PopupPanel.ms_currentPanel != null) {
            // Null when no panel is current; otherwise the panel handles the answer for this
            // level.
            answer = PopupPanel.ms_currentPanel.actionPerformed(level);
        }

        return answer;
    }

    public boolean getPopupFrameEnabled() {
        return m_enabled;
    }

    public void setPopupFrameEnabled(boolean enabled) {
        // Affects only later popups; one already showing stays up.
        m_enabled = enabled;
    }

    public PPopupWindow getPopupWindow() {
        return m_window;
    }

    public boolean dismiss() {
        boolean dismissed = false;

        // Returns true once the current window has been told to dismiss itself; the window decides
        // how it then goes away.
        if (m_window != null && m_window instanceof PPopupWindow) {
            // dismiss (force hide) the current popup
            dismissed = true;
            m_window.dismiss();
        }

        return dismissed;
    }

    public boolean isShowingVGAInInvalidPopup() {
        return m_bVGAInInvalid;
    }

}
