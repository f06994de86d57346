/*
 * Scans an address range for H.323 hosts with an H323Finder running on its own thread. Both
 * address fields start with the configured "ipaddress". The start button launches one scan when
 * the two addresses compare as -1 and no finder exists. The finder reports each candidate through
 * update(String, boolean), and each hit is added to the list box as "host == address". Picking an
 * entry stores its address as "dialnumber" and requests the home screen. m_resultListBox is
 * created only in getCustomControl, which onStartButton relies on.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PListBox;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IH323FinderListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.util.H323Finder;
import rallavex.util.ListSource;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public final class H323FinderScreen extends ContentPanel implements ActionListener, IH323FinderListener
{   
    /***************     static constants ****************/

    private static final String RESULT_LIST_BOX     = "H323FinderResultList";
    private static final String START_ADDRESS       = "H323FinderStartAddress";
    private static final String END_ADDRESS         = "H323FinderEndAddress";
    private static final String START_BUTTON        = "H323FinderStartButton";
    private static final String STATUS_LABEL        = "H323FinderStatus";
    private static final String RESULT_LIST_COUNT   = "H323FinderCount";

    /***************     private ivars      ***************/

    private PTextField      m_startAddress;
    
    private PTextField      m_endAddress;
    private PButton         m_startButton;
    private PListBox        m_resultListBox;
    private PLabel          m_statusLabel;
    private PLabel          m_resultCountLabel;
    
    private H323Finder      m_finder;
    
    /***************     public interface      ***************/

    public H323FinderScreen()
    {
        super();
        
        m_startAddress = null;
        
        m_endAddress = null;
        m_startButton = null;
        m_resultListBox = null;
        m_statusLabel = null;
        m_resultCountLabel = null;
        
        m_finder = null;
    }

    public ICustom getCustomControl(String cname, Point p)
    {        
        Object          control = null;
        ICustom         custom;
        
        if (RESULT_LIST_BOX.equals(cname))
        {
            // The list starts with one empty entry; onStartButton clears it before a scan fills
            // it.
            ListSource list = new ListSource();
            list.translatedText(false);
            list.addData("");
            m_resultListBox = new PListBox( list );
            
            m_resultListBox.setForeground( GUIColor.getCOMBO_LISTBOX_FOCUS_TEXT() );
            m_resultListBox.setBackground( GUIColor.getCOMBO_LISTBOX_INNER_BACKGROUND() );
            m_resultListBox.showSelectedAlways( true );
            
            m_resultListBox.addActionListener( this );
            control = m_resultListBox;
            custom = new CustomAdapter( (Component)control );
        }
        else
        {
            custom = super.getCustomControl( cname, p );
        }
        return custom;
    }

    public void init()
    {
        String      ipAddress;
        Widget      w;

        // Read before super.init so it can fill both address fields.
        ipAddress = ConfigurationManager.getInstance().getConfigVar("ipaddress");
        super.init();
        
        // get associated control for Start IP address
        w = this.findWidgetVariable( START_ADDRESS );
        if (w != null && w.isValid())
        {
            m_startAddress = (PTextField) w.getComponent();
            m_startAddress.setText( ipAddress );
        }

        // get associated control for End IP address
        w = this.findWidgetVariable( END_ADDRESS );
        if (w != null && w.isValid())
        {
            m_endAddress = (PTextField) w.getComponent();
            m_endAddress.setText( ipAddress );
        }

        // get associated control for Start Button
        w = this.findWidgetVariable( START_BUTTON );
        if (w != null && w.isValid())
        {
            ((WidgetActionButton) w).setActionMessage("test" );
            m_startButton = (PButton) w.getComponent();
            m_startButton.addActionListener( this );
        }

        // get associated control for status 
        w = this.findWidgetVariable( STATUS_LABEL );
        if (w != null && w.isValid())
        {
            m_statusLabel = (PLabel) w.getComponent();
        }

        // get associated control for Result count
        w = this.findWidgetVariable( RESULT_LIST_COUNT );
        if (w != null && w.isValid())
        {
            m_resultCountLabel = (PLabel) w.getComponent();
        }
        
        status("..waiting..");
        setCount( 0 );
    }
    
    public void status(String msg)
    {        
        if (m_statusLabel != null)
        {
            // A null or empty message blanks the label.
            if (msg != null && msg.length()!=0)
                m_statusLabel.setText( msg );
            else
                m_statusLabel.setText( "" );
                
            m_statusLabel.repaint();
        }
    }        

    public void setCount(int cnt)
    {        
        if (m_resultCountLabel != null)
        {
            m_resultCountLabel.setText( "" + cnt );
            m_resultCountLabel.repaint();
        }
    }
    
    public void removeAll()
    {
        //release 
        m_finder = null;       
        super.removeAll();
    }
    
    public void actionPerformed(ActionEvent ae)
    {
        if( ae.getSource() == m_startButton )
        {
            onStartButton( ae );
        }
        else if( ae.getSource() == m_resultListBox )
        {
            onResultList( ae );
        }
    }

    public void onResultList( ActionEvent ae )
    {
        // take the selected entry as the number to dial and go home
        String body = m_resultListBox.getText();
        // For "name == addr", pos is 4 and substring(8) yields "addr", which is stored as
        // "dialnumber" before requesting the home screen.
        if (body != null && body.length() > 5)
        {
            int pos = body.indexOf(" == ");
            if (pos != -1)
            {
                // dial the number 
                String ipaddr = body.substring(pos + 4);
                this.setConfigVar("dialnumber", ipaddr );
                 
                Message m = MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home" );
                post( m );
            }
        }
    }
    
    public void onStartButton( ActionEvent ae )
    {
        // start the scan
        if (m_startAddress != null && m_endAddress != null)
        {
            String ipStart, ipEnd;
            int     result;
            
            ipStart = m_startAddress.getText();
            ipEnd = m_endAddress.getText();
            
            if (ipStart.length() > 0 && ipEnd.length() > 0 )
            {
                // Only a compare result of -1 starts a scan; any other result leaves the screen
                // idle.
                result = H323Finder.compare( ipStart, ipEnd );
                if (result == -1)
                {
                    // make sure there is no scan in progress 
                    if (m_finder == null)
                    {
                        m_finder = new H323Finder( ipStart, ipEnd );
                        // Clears the list, including the initial empty entry, before new hits
                        // arrive.
                        m_resultListBox.getList().removeAll();
                        m_resultListBox.repaint(1);
                        
                        // start thread and this object
                        m_finder.startThread( this );
                        status("Starting to search");
                    }
                }
            }
        }        
    }
    
    /**
     * Called by the finder for each candidate address, and the status always shows it. Returns
     * true while a finder and a list box exist. When result is true, the hit is added as "hostname
     * == candidate".
     */
    public boolean update(String candidate, boolean result)
    {
        boolean retval = false;
        status( "Current : " + candidate );
        if (m_finder != null)
        {
            if (m_resultListBox != null)
            {
                retval = true;
                if (result == true)
                {
                
                    ListSource list = m_resultListBox.getList();
                    if (list != null)
                    {
                        String hostStr = null;
                        InetAddress inetA = null;
                        // The count is taken before adding, so the first hit of a scan (count 0)
                        // becomes the selected entry.
                        int count = list.getDataCount();
                        try
                        {
                            inetA = InetAddress.getByName( candidate );
                            hostStr = inetA.getHostName();
                        }
                        catch(Exception e)
                        {
                            
                        }
                    
                        String body = hostStr + " == " + candidate;
                        list.addData( body );
                        if (count == 0)
                        {
                            // this makes the first one selected
                            m_resultListBox.setText( body );
                        }
                        m_resultListBox.repaint(1);
                        setCount( list.getDataCount() );
                    }
                }
            }
        }
        return retval;
    }
    
    public void update(Message msg) 
    {}    
}
