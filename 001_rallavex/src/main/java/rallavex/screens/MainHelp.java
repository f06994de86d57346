package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;

/**
 * MainHelp screen implements the class of the help screen layout.
 */

public class MainHelp extends ContentPanel
{
    //////////////////////////////////////////////////////////////////
    // Constants and Typedefs
    //////////////////////////////////////////////////////////////////
    private static final String BUTTON_BACK = "backButton";
    private static final String YES_BUTTON = "yesButton";

    private static final String NO_BUTTON = "noButton";
    
    //////////////////////////////////////////////////////////////////
    // Member Data
    //////////////////////////////////////////////////////////////////
    /** The yes button***/
    private static PButton ms_yesButton = null;
    
    /** The no Button**/
    private static PButton ms_noButton = null;

    
    public void init()
    {
    	super.init();
        
        updateControls();
    }
    
    /**
     * Initializes and sets the controls for the yes and no buttons.
     */    	
    protected void updateControls()
    {
        // The two buttons are wired only when both exist and both are type 3, taken here to mean
        // buttons; otherwise neither is wired and the static fields stay null.
        Widget noButton = findWidgetVariable(MainHelp.NO_BUTTON);
        Widget yesButton = findWidgetVariable(MainHelp.YES_BUTTON);
       
	    if( noButton != null && noButton.getType() == WidgetType.ACTIONBTN &&
      		 yesButton != null && yesButton.getType() == WidgetType.ACTIONBTN )
	    {    
	    	// The button references are static, so they are shared by every instance and the most
	    	// recent init replaces them.
	    	ms_noButton = (PButton)noButton.getComponent();
	    	ms_yesButton = (PButton)yesButton.getComponent();
	    	ms_noButton.setFocusTraversabled(true);    
	    	// Navigation ids 37 and 39 match KeyEvent left and right, so left from no goes to yes
	    	// and right from yes goes to no.
	    	ms_noButton.setPreferredNavigation(37,ms_yesButton);
		    ms_noButton.addActionListener( new ActionListener()
		    {
		      public void actionPerformed( ActionEvent ev )
		      {
		        MainHelp.this.onNoButton( ev );
		      }
		    });
		    ms_yesButton.setFocusTraversabled(true);    
		    ms_yesButton.setPreferredNavigation(39,ms_noButton);
		    ms_yesButton.addActionListener( new ActionListener()
		    {
		      public void actionPerformed( ActionEvent ev )
		      {
		        MainHelp.this.onYesButton( ev );
		      }
		    });			    
	    }
    }
    
	/**
	* Sets the focus to the no button
	* @param nIndex int
	*/	   
    public boolean setSelected(int nIndex)
    {
        // This throws NullPointerException if updateControls did not wire the no button; nIndex is
        // ignored.
        ms_noButton.requestFocus();
        return true;
    }    
    
    /**
     * Handle the No button click.
     * 
     * @param evt
     *            Standard actionPerformed event.
     */
    public void onNoButton( ActionEvent evt )
	{		
		// No posts a back navigation request.
		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, new String[] { "back" } );
		MessageRegistrar.getInstance().post(msg);		
	}

    /**
     * Handle the Yes button click.
     * 
     * @param evt
     *            Standard actionPerformed event.
     */
    public void onYesButton( ActionEvent evt )
	{		
    	// Yes posts a message with different ids, carrying "userAssist", instead of a back
    	// request.
    	Message msg = MessageFactory.getInstance().getMessage(MessageConstants.GMS, MessageConstants.GMS_UPDATE, new String[] { "userAssist" } );
    	MessageRegistrar.getInstance().post(msg);
	}
    
    
}
