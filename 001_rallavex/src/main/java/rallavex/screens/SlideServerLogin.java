/*
 * Lets the user log in to a slide server, browse its directories in a list box, and open a file as
 * a slide show. A VARIABLE_UPDATE message with parameter SlideServer toggles between logging in
 * and logging out. updateDirectory fills the list from the server's name/type pairs.
 * actionPerformed either moves into a directory, building a backslash-separated path, or starts
 * the slide show conversion thread. The conversion thread reports progress through handleResponse,
 * and when that response is "done" the screen requests the slideserverviewer screen.
 */
package rallavex.screens;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PListBox;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.util.ISlideResponse;
import rallavex.util.ListSource;
import rallavex.util.SlideServerClient;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

/**
 * Screen for browsing the slide server's directories and starting a slide show. Entries shown with
 * SLIDE_SERVER_DIR_TAG in front are directories. The current directory is kept in m_currentDir
 * and shown in m_labelCurrentDir, which also shows status text.
 */
public class SlideServerLogin extends ContentPanel implements ISlideResponse, ActionListener {
    //*****************************************************************************************************************
    //  PUBLIC MEMBERS
    //*****************************************************************************************************************
    public static final String SLIDE_SERVER_DIR_TAG  = "+";
    /**
     * The home directory is the empty path; updateDirectory adds no ".." entry for it, and ".."
     * from a top-level folder returns to it.
     */
    public static final String SLIDE_SERVER_HOME_DIR = "";
    
    public SlideServerLogin()
    {
        SlideServerClient.getInstance();
    }
    
    /**
     * Creates the slide list box for its custom tag. init and update use m_listSlideShow without a
     * null check, so the layout must have asked for this tag first.
     */
    public ICustom getCustomControl(String tag, Point location)
    {
        if (tag.equals("SlideServerLoginSlideList")) {
            m_listSlideShow = new PListBox();
            m_listSlideShow.setPreferredRowCount(4);
            m_listSlideShow.addActionListener(this);
            return new CustomAdapter(m_listSlideShow);
        }
        return super.getCustomControl(tag, location);
    }

    /**
     * Looks up the directory label before super.init. When the shared client is already connected,
     * the home directory is listed at once; otherwise the list stays hidden and disabled until a
     * login succeeds.
     */
    public void init()
    {
        Widget        wgt        = null;
        SlideServerClient slide = SlideServerClient.getInstance();
        
        wgt = findWidgetVariable("SlideServerLoginDir");
        if ((null != wgt) && (wgt.getType() == WidgetType.LABEL)) {
            m_labelCurrentDir = (WidgetLabel)wgt;
        }
        
        subscribe(MessageConstants.VARIABLE);
        setDoNotRepaintParent(true);
        
        super.init();
        
        if (null != slide && slide.isConnected()) {
            updateDirectory(SLIDE_SERVER_HOME_DIR);
        } else  { 
            m_listSlideShow.enable(false);
            m_listSlideShow.setVisible(false);
            m_listSlideShow.addActionListener(this);
        }
    }

    public boolean addToBack()
    {
        return true;
    }

    public void update(Message aMessage)
    {
        // Reacts only to a variable update whose parameter 0 is SlideServer; each such message
        // toggles the connection.
        if (aMessage.isMatch(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, 2)) {
            String value = aMessage.parameterAt(0);
            if (true == value.equals("SlideServer")) {
                // Login to server
                String address, username, password, dir;
                int    port;

                SlideServerClient slide = SlideServerClient.getInstance();
                // When connected, the same message logs out and hides the list.
                if (slide.isConnected() == true) { // Log out
                    slide.shutDown();
                    m_labelCurrentDir.setText("Logging out");
                    m_listSlideShow.enable(false);
                    m_listSlideShow.setVisible(false);
                } else  { // Log in
                    // Connects to a fixed address and port; the user name and password come from
                    // config variables. login blocks until it returns, and the label shows a
                    // waiting message meanwhile.
                    address = "203.0.113.10";
                    port    = 1055;
                    username = getConfigVar("slideserverusername");
                    password = getConfigVar("slideserveruserpw");
                    
                    dir = LanguageBuilder.translateTag("WAITING_FOR_VIDEO");
                    m_labelCurrentDir.setText(dir + " " + address);
                    if (slide.login(address, port, username, password) == true)
                    {
                        m_labelCurrentDir.setText(LanguageBuilder.translateTag("CONNECTED"));
                        m_listSlideShow.enable(true);
                        m_listSlideShow.setVisible(true);
                        updateDirectory(SLIDE_SERVER_HOME_DIR);
                    } else  {
                        // When login fails, the label shows the server's last response text.
                        m_labelCurrentDir.setText(slide.getLastResponse());
                    }
                }
            }
        }
    }

    //*****************************************************************************************************************
    //  PRIVATE MEMBERS
    //*****************************************************************************************************************
    private void updateDirectory(String aDir)
    {
        // Nothing is done when the client is not connected, so the list keeps its previous
        // contents.
        SlideServerClient slide = SlideServerClient.getInstance();
        if (null != slide && slide.isConnected()) {
            // directory returns a flat array of name/type pairs. For example,
            // {"Talks","Dir","a.ppt","File"} becomes the entries "+Talks" and "a.ppt".
            String[] list = slide.directory(aDir);
            ListSource aListSource = new ListSource();
        
            // actionPerformed builds the next path from m_currentDir, not from the label.
            m_currentDir = aDir;
            m_labelCurrentDir.setText(aDir);
                
            aListSource.writeBegin();
            if (aDir.length() > 0) {
                // A non-home directory gets "+.." first, which actionPerformed treats as going up
                // one level.
                aListSource.addData(SLIDE_SERVER_DIR_TAG + "..");
            }
        
            if ((null != list) && (list.length > 0)) {
                // Stepping by two up to length-1 keeps list[i+1] in range; a trailing unpaired
                // name is skipped, and so is a pair with a null member.
                for (int i=0, max=list.length-1;i<max;i+=2) {
                    if ((null != list[i]) && (null != list[i+1])) {
                        if (list[i+1].equals("Dir")) {
                            aListSource.addData(SLIDE_SERVER_DIR_TAG + list[i]);
                        } else {
                            aListSource.addData(list[i]);
                        }
                    }
                }
            } else {
                // An empty or null listing still enables the list, which then holds only the ".."
                // entry or nothing.
                m_listSlideShow.enable(true);
            }
        
            aListSource.writeFinish();
        
            m_listSlideShow.setList(aListSource);
            m_listSlideShow.doLayout();
            m_listSlideShow.repaint();
        }
    }

    /**
     * Asks the framework to switch to the slideserverviewer screen through a SCREEN_REQUEST
     * message.
     */
    private void onSlideShowConvertDone()
    {
        // Load the slideviewer screen
        String[] args = { "slideserverviewer" };
        
        post(MessageFactory.getInstance().getMessage(
                                                MessageConstants.SCREEN,
                                                MessageConstants.SCREEN_REQUEST, 
                                                args));
    }

    //*****************************************************************************************************************
    //  ISlideResponse Members
    //*****************************************************************************************************************
    public void handleResponse(String aString)
    {
        // Any response other than "done" is the slide count so far, shown against the total from
        // slideCount.
        if (0 == aString.compareTo("done")) {
            // Slideshow conversion response complete, notfy user
            onSlideShowConvertDone();
            m_labelCurrentDir.setText("Loading first slide");
        } else {
            m_labelCurrentDir.setText("Loading Slides " + " " + aString + " of " + SlideServerClient.getInstance().slideCount());
        }
    }

    //*****************************************************************************************************************
    //  ActionListener Members
    //*****************************************************************************************************************
    public void actionPerformed(ActionEvent aActionEvent)
    {
        String     selection  = null;
        String     dir        = null;
        String     currentdir = null;
        // Acts only while the list has focus, so events that arrive when the list is not focused
        // are ignored.
        if (null != m_listSlideShow && m_listSlideShow.hasFocus()) {
            selection  = m_listSlideShow.getText();
            currentdir = m_currentDir;
            if (selection.startsWith(SLIDE_SERVER_DIR_TAG)) {
                selection = selection.substring(SLIDE_SERVER_DIR_TAG.length());
                
                if (false == selection.equals("..")) {
                    // Entering a folder appends a backslash and its name. From home "" choosing
                    // "+Talks" gives "\Talks", and then "+Demo" gives "\Talks\Demo".
                    dir = currentdir + "\\" + selection;
                } else {
                    // Going up cuts at the last backslash: "\Talks\Demo" becomes "\Talks", and
                    // "\Talks" has its backslash at 0, so it becomes "" (home).
                    int index = currentdir.lastIndexOf('\\');
                    if (index == -1) {
                        dir = SLIDE_SERVER_HOME_DIR;
                    } else {
                        dir = currentdir.substring(0, index);
                    }
                }
                
                updateDirectory(dir);
            } else {
                // Convert and present slides
                String fileName = currentdir + "\\" + selection;
                // The slide show is converted to the panel's current size, and progress comes back
                // through handleResponse on this object.
                int    width    = getWidth();
                int    height   = getHeight();
                
                m_labelCurrentDir.setText("Start Slide Show");
                SlideServerClient.getInstance().startSlideShowThread(fileName, width, height, this);
            }
        }
    }
    
    private PListBox    m_listSlideShow = null;
    private WidgetLabel m_labelCurrentDir = null;
    /**
     * Starts at home and is changed only by updateDirectory.
     */
    private String      m_currentDir = SLIDE_SERVER_HOME_DIR;
}
