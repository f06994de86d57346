/*
 * Runs a network trace route from a screen. init fills the address field with the configured dial
 * number, wires the start button and subscribes to LAN system messages and remote input. Start
 * hands the address to the shared TraceRoute instance and begins a trace, or sounds an alert tone
 * while a trace is still running. Each SYS_LAN message is passed to TraceRoute. When it reports
 * the next expected hop, a formatted line is inserted at the top of m_traceData, the list the
 * result control shows. removeAll shuts the trace down and drops the TraceRoute reference, after
 * which updates are ignored.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PListCtrl;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PVector;
import rallavex.util.net.TraceRoute;
import rallavex.widget.Widget;

public final class TraceRouteScreen extends ContentPanel implements ActionListener
{
    static final boolean	DEBUG_OUTPUT					= false;
    private static final String TRACE_LIST_BOX                      	= "TraceList";
    private static final String TRACE_ADDRESS                       	= "TraceAddress";
    private static final String START_BUTTON						= "TraceStartButton";
    public static final int 	NO_BORDER_IMAGE						= 1;
    public static final Color   NO_BACKGROUND_COLOR                     = 
    	GUIColor.asConstant("null");
    private static Color  ms_unselectedListEntryColor	          		= GUIColor.asConstant("LabelText");
    private static Color  ms_selectedListEntryColor	                		= GUIColor.asConstant("NoVideoBleed");
    /**
     * Four columns hold hop, host, IP and time, matching the four margins below.
     */
    public static final int 	TOTAL_VISIBLE_ROWS  				= 6;
    public static final int 	TOTAL_VISIBLE_COLS								= 4;

    // Right pixel margins of the result list columns
    private static final int HOP_COL_RIGHT_MARGIN			= 200;
    private static final int HOST_COL_RIGHT_MARGIN		= 620;
    private static final int IP_COL_RIGHT_MARGIN		        = 920;
    private static final int TIME_COL_RIGHT_MARGIN               = 900;

    private PTextField  m_traceAddress		    	= null;
    private PButton 	m_startButton				= null;
    
    private PListCtrl   m_resultListCtrl 		        = null;
    /**
     * Kept until removeAll sets it to null; onTraceDataUpdate returns early once it is null.
     */
    private TraceRoute  m_traceRoute				= TraceRoute.getInstance();
    
    /**
     * The next hop number expected from TraceRoute. A hop is listed only when TraceRoute reports
     * this number, and then the counter advances by one; each start resets it to 1.
     */
    private int 	m_currentHopNumber                      = 1;
    /**
     * Handed to the list control with setList again after every change.
     */
    private PVector 	m_traceData 					= new PVector();


    /**
     * Only the TraceList id gets a custom control: a 6-row, 4-column PListCtrl over m_traceData
     * with the small font and no border or background. Every other id goes to the base class.
     */
    public ICustom getCustomControl(String controlId, Point location)
    {
        ICustom retVal = null;
        
        if (TRACE_LIST_BOX.equals(controlId))
        {
            //Create the trace result list control.
            int columnMargins []           = { HOP_COL_RIGHT_MARGIN,
                                               HOST_COL_RIGHT_MARGIN,
                                               IP_COL_RIGHT_MARGIN,
                                               TIME_COL_RIGHT_MARGIN
                                             };
            
            m_resultListCtrl  = new PListCtrl(TOTAL_VISIBLE_ROWS,
                                              TOTAL_VISIBLE_COLS,
                                              columnMargins,
                                              NO_BORDER_IMAGE,
                                              NO_BACKGROUND_COLOR,
                                              ms_unselectedListEntryColor,
                                              ms_selectedListEntryColor,
                                              -1
                                          );
            
            m_resultListCtrl.setCurrentPanel(this);
            m_resultListCtrl.setFont(GUIFont.getFontSmall());
            m_resultListCtrl.setList(m_traceData);
            m_resultListCtrl.setDoNotRepaintParent(true);
            retVal = new CustomAdapter(m_resultListCtrl);
        }
        else
        {
            retVal = super.getCustomControl(controlId, location);
        }

        return retVal;
    }

    public void init()
    {
        // Read before base init; once init has found the address field, this becomes its default
        // text.
        String dialedNumber = ConfigurationManager.getInstance().getConfigVar("dialnumber");
        super.init();
        
        Widget wid = findWidgetVariable(TRACE_ADDRESS);
        // An absent or invalid widget leaves m_traceAddress null, which turns the start button
        // into a no-op.
        if(wid!=null && wid.isValid())
        {
            m_traceAddress = (PTextField)wid.getComponent();
            m_traceAddress.setText(dialedNumber);
        }
		  
		wid = findWidgetVariable(START_BUTTON);
		if(wid != null && wid.isValid())
		{
			m_startButton = (PButton)wid.getComponent();
			m_startButton.setFocusTraversabled(true);
			m_startButton.addActionListener(this);
		}

		// update routes what arrives by identifier: SYS_LAN to trace handling and
		// REMOTEBUTTON_PRESS to onButtonPressed.
		MessageRegistrar.getInstance().subscribe(MessageConstants.SYS, MessageConstants.SYS_LAN, this);
		MessageRegistrar.getInstance().subscribeRemote(0, this);    
    }

    /**
     * The screen is locked only for the repaint; finally unlocks it even if repaint throws, then
     * the base selection logic decides the result.
     */
    public boolean setSelected(int direction)
    {
    	try
    	{
    		lockScreen(true);
    		repaint();
    	}
    	finally
    	{
    		lockScreen(false);
    	}
    	
    	return super.setSelected(direction);
    }
    
    /**
     * We need to make sure that we have stopped the trace route before we leave this screen.
     */
    public void removeAll()
    {
	    // The trace is shut down before base removal. The reference is nulled afterwards, so any
	    // later SYS_LAN message returns early in onTraceDataUpdate.
	    if(m_traceRoute != null)
	    {
	        m_traceRoute.shutdown();
	    }

    	super.removeAll();
		
		m_traceRoute = null;
    }
    
    public void actionPerformed(ActionEvent ae)
    {
		Object aeSrc = ae.getSource();
		if(aeSrc == m_startButton)
		{
			onStartButton(ae);
		}
		else if (aeSrc == m_resultListCtrl)
		{
			onResultList(ae);
		}
    }

    public void onResultList(ActionEvent ae)
    {
        m_resultListCtrl.getText();
    }
    
  	public void onStartButton(ActionEvent ae)
  	{
        if(null != m_traceAddress)
        {   
            PButton currentButton = (PButton)ae.getSource();

            // The button loses focus for the duration and gets it back after either branch.
            currentButton.focusLost(null);

            // A trace whose complete status is false is still running, so a second start only
            // sounds the alert tone.
            if((null != m_traceRoute)&& (false == m_traceRoute.getTraceRouteCompleteStatus())  )
            {
                NativeAccess.playUserAlertTone();
            }
            else
            {
                // A false return from setAddress shows the CAUSE153SHORT message. On true, the old
                // results are cleared, the hop counter goes back to 1 and the trace starts.
                if(m_traceRoute.setAddress(m_traceAddress.getText()))
                {
                	m_traceData.removeAllElements();
                	m_resultListCtrl.setList(m_traceData);
                	m_resultListCtrl.repaint();
                	
                	m_currentHopNumber = 1;
		            m_traceRoute.doTraceRoute();
                }
                else
                {
                    PopupFrame.getInstance().showMessageBox(
                            LanguageBuilder.translateTag("CAUSE153SHORT"));
                }
            }

            currentButton.focusGained(null);
        }
  	}

	public void update(Message message)
	{
		if (null == message)
		{
			return;
		}

		// Identifiers other than these two are ignored.
		switch(message.getIdentifier())
		{
		case MessageConstants.REMOTEBUTTON_PRESS:
			onButtonPressed(message);
			break;
			
		case MessageConstants.SYS_LAN:
			onTraceDataUpdate(message);
			break;
		}
	}

	private void onButtonPressed(Message message)
	{
		ButtonPressed buttonPressed = (ButtonPressed)message.getPayload();
		
		if(null != buttonPressed)
		{
			if(buttonPressed.isValid())
			{
				switch(buttonPressed.getButtonFunction())
				{
				}
			}
		}
	}
  
  private void onTraceDataUpdate(Message message)
  {
		if(null == message)
		{
			return;
		}
		
		// Drops messages after the trace has completed or after removeAll.
		if((null == m_traceRoute) ||(m_traceRoute.getTraceRouteCompleteStatus()))
		{
		        return;
		}
		
	    m_traceRoute.update(message);
	        
	    // Reaching the hop limit ends the trace with a failure popup and a shutdown, without
	    // listing that hop.
	    if(m_traceRoute.getMaximumHopReached())
	    {
	            PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("TRACE_ROUTE_FAIL"));
	
	            m_traceRoute.shutdown();
	            return;
	    }      
	    else if(m_traceRoute.getCurrentHopNumber() == m_currentHopNumber)
	    {
            if(m_traceData != null)
            {
                Object traceLine = null;
                TraceRoute.TraceRouteData traceRouteData = m_traceRoute.getCurrentTraceRouteEntry();
                traceLine = new StringBuffer()
                                .append(traceRouteData.hopNumber())
                                .append(" \"")
                                .append(traceRouteData.hostName())
                                .append("\" \"")
                                .append(traceRouteData.ip())
                                .append(" \"")
                                .append(traceRouteData.hopTime())
                                .append(" \"")
                                .toString(); 

                // The newest hop goes to index 0, so the list shows the latest hop on top and the
                // first hop at the bottom.
                m_traceData.insertElementAt(traceLine, 0);
                m_resultListCtrl.setList(m_traceData);
            }
                
            // Advances only on a matching hop, so repeated messages for the same hop add no
            // duplicate lines.
            m_currentHopNumber++;
	    }
	    // Runs after every accepted update, even when no line was added.
	    m_resultListCtrl.displayArrows();
	    m_resultListCtrl.setVisible(true);
    } 
}
