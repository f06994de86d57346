/*
 * Full-screen colour bar test pattern that closes on most remote buttons or on a mouse click. init
 * subscribes the screen to RemoteControlManager and nests a ColorBarsPanel, then a display panel,
 * then the painted background, each placed CENTER so the bars fill the screen. Remote presses
 * arrive in update(Message). Button function 13 is posted back to the registrar unchanged. Any
 * other function posts a SCREEN_REQUEST carrying "back", which is the same request the
 * background's mouse click posts. removeAll drops the remote subscription that init added.
 */
package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;

/**
 * Screen that shows a colour bar test pattern.
 */
public class ColorBars extends ContentPanel 
{
  
  /**
   * Held statically so the static nested background panel can post its click request without a
   * reference to the screen.
   */
  static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance ( );

	private ColorBarsPanel           m_panel               =  null;
	

	/**
	 * Only REMOTEBUTTON_PRESS is acted on. Any other identifier takes the default branch, sets the
	 * result to false, and posts nothing.
	 */
	public void update( Message msg )
	{                                
	  boolean   bResultCode;

      switch ( msg.getIdentifier ( ) )
      {
        case MessageConstants.REMOTEBUTTON_PRESS :
            bResultCode  = handleButtonPressed ( (ButtonPressed) msg.getPayload( )  );    
            // A false result means function 13 or a null payload, so the original message is
            // posted again for other listeners.
            if ( bResultCode == false )
            {
              // not handled here, pass the message on
              MessageRegistrar.getInstance ( ).post( msg );
            }
            break;
                    
        default : 
            bResultCode = false;
          	break;
      }

      // any other button closes the test pattern
      if ( bResultCode )
      {
          // "back" is the single field of the request that leaves this screen.
          String[]  msgFields    = { "back" };

          Message quitMessage    = MessageFactory.getInstance ( ).getMessage( MessageConstants.SCREEN,
                           MessageConstants.SCREEN_REQUEST,
                           msgFields );
          REGISTRAR.post( quitMessage );
      }
  	}


	/**
	 * Returns true, which closes the screen, for every button function except 13. Function 13 and
	 * a null payload return false. For example, function 13 gives false, so update reposts the
	 * press and the pattern stays up.
	 */
	private boolean handleButtonPressed ( ButtonPressed p_buttonpressed )
    {
      boolean bHandled = false;
      if ( p_buttonpressed != null )
      {
        switch ( p_buttonpressed.getButtonFunction() )
        {
          case 13:
            bHandled = false;
            break;
          default :
            bHandled = true;
            break;
        }
      }
      return bHandled;
    }

	

	/**
	 * The remote subscription is what routes button presses to update, and removeAll cancels it.
	 */
	public void init ( )
	{
	    // must call super. 
	    super.init();
	  
		RemoteControlManager.getInstance().subscribe(this);

		setLayout (new BorderLayout ( ));	

		m_panel = new ColorBarsPanel ( this );

		add (m_panel, BorderLayout.CENTER);
	}

	public void removeAll()
	{
		RemoteControlManager.getInstance().unsubscribe(this);
		super.removeAll ( );
	}

 
	/**
	 * ColorBars - displays a picture test pattern.
	 */
	static class ColorBarsBackgroundPanel extends Container 
	{
	    /**
	     * Recomputed on every paint from the current size, so the bars follow resizes.
	     */
	    int m_barWidth;
	    int m_barHeight;
	    
	    private Color m_whiteBarColor;
	    private Color m_yellowBarColor;
	    private Color m_lightBlueBarColor;
	    private Color m_greenBarColor;
	    private Color m_purpleBarColor;
	    private Color m_redBarColor;
	    private Color m_darkBlueBarColor;
	    private Color m_blackBarColor;
	    
	    private final ColorBars m_colorBars;
	    
	    /**
	     * The eight colours are fixed here, in left-to-right paint order from white to black.
	     */
	    public ColorBarsBackgroundPanel(ColorBars colorbars)
	    {
	        super ( );
	        m_colorBars = colorbars;
	        
	        m_whiteBarColor = new Color ( 255, 255, 255 );
	        m_yellowBarColor = new Color ( 255, 255, 0 );
	        m_lightBlueBarColor = new Color ( 0, 255, 255 );
	        m_greenBarColor = new Color ( 0, 255, 0 );
	        m_purpleBarColor = new Color ( 255, 0, 255 );
	        m_redBarColor = new Color ( 255, 0, 0 );
	        m_darkBlueBarColor = new Color ( 0, 0, 255 );
	        m_blackBarColor = new Color ( 0, 0, 0 );
	        
	        setLayout (new BorderLayout ( ));
	        // A click anywhere on the bars posts the same "back" request as a remote button.
	        addMouseListener( new MouseAdapter()
        	{
        	    public void mouseClicked(MouseEvent evt)
        	    {
		          String[]  msgFields    = { "back" };

				Message quitMessage    = MessageFactory.getInstance ( ).getMessage( MessageConstants.SCREEN,
								 MessageConstants.SCREEN_REQUEST,
								 msgFields );
		            REGISTRAR.post( quitMessage );
        	    }
        	});
	    }

    	public void paint ( Graphics g )
        {
            Dimension size = getSize ( );
            // Integer division can leave a strip on the right unpainted. A width of 1000 gives
            // bars 125 wide that end exactly at 1000. A width of 1003 also gives 125, so the last
            // 3 pixels are not covered.
            m_barWidth = ( size.width ) / 8;
            m_barHeight = size.height;
            
            g.setColor( m_whiteBarColor );
            g.fillRect ( 0, 0, m_barWidth, m_barHeight );
            
            g.setColor( m_yellowBarColor );
            g.fillRect ( m_barWidth, 0, m_barWidth, m_barHeight );
            
            g.setColor( m_lightBlueBarColor );
            g.fillRect ( m_barWidth * 2, 0, m_barWidth, m_barHeight );
            
            g.setColor( m_greenBarColor );
            g.fillRect ( m_barWidth * 3, 0, m_barWidth, m_barHeight );
            
            g.setColor( m_purpleBarColor );
            g.fillRect ( m_barWidth * 4, 0, m_barWidth, m_barHeight );
            
            g.setColor( m_redBarColor );
            g.fillRect ( m_barWidth * 5, 0, m_barWidth, m_barHeight );
            
            g.setColor( m_darkBlueBarColor );
            g.fillRect ( m_barWidth * 6, 0, m_barWidth, m_barHeight );
            
            g.setColor( m_blackBarColor );
            g.fillRect ( m_barWidth * 7, 0, m_barWidth, m_barHeight );
          	
          	// Called after the fills so that any lightweight children are drawn over the bars.
          	super.paint ( g );
        }  
        
    }

	/**
	 * Holds the colour bar background panel.
	 * 
	 */
	private static class ColorBarsPanel extends Panel
	{
	    private final static boolean DEBUG_OUTPUT = false; 
	    
	    private   Panel m_mainPanel    = null;
	    private   Panel m_displayPanel = null;
	    private   ColorBarsBackgroundPanel m_bgpanel       = null;

        private final ColorBars m_colorBars;
		
		public ColorBarsPanel ( ColorBars colorbars )
		{
			super ( );
		    m_colorBars = colorbars;

			setLayout ( new BorderLayout ( ) );

			m_displayPanel = new Panel ( );
			m_displayPanel.setLayout ( new BorderLayout ( ) );
			m_bgpanel = new ColorBarsBackgroundPanel ( colorbars );
			m_displayPanel.add ( m_bgpanel, BorderLayout.CENTER );
	 
			m_mainPanel    = new Panel ( );
			m_mainPanel.setLayout ( new BorderLayout ( ) );

			m_mainPanel.add ( m_displayPanel, BorderLayout.CENTER );

			add ( m_mainPanel, BorderLayout.CENTER );
		}

		public void doLayout ( ) 
		{
		    super.doLayout ( );
		}

	  }
}
