package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.conference.ConferenceStats;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;

/**
 * NetworkDiagnostic screen implements the setup for network diagnostic screen.
 *
 */

public class NetworkDiagnostics extends ContentPanel
{
    //////////////////////////////////////////////////////////////////
    // Constants and Typedefs
    //////////////////////////////////////////////////////////////////
    private static final String NEAR_END_LOOP_BUTTON = "nearEndLoopButton";
    
    //////////////////////////////////////////////////////////////////
    // Member Data
    //////////////////////////////////////////////////////////////////
    /** The Near End Loop Back Button***/
    private static PButton ms_nearLoopButton = null;
    
    
    public void init()
    {
    	super.init();
        
    	// The button is wired only for widget type 7; otherwise the static field stays null and no
    	// listener is added.
    	Widget nearLoopBackButton = findWidgetVariable(NetworkDiagnostics.NEAR_END_LOOP_BUTTON);
	    if( nearLoopBackButton != null && nearLoopBackButton.getType() == WidgetType.NAVIGATION)
	    {    
	    	// Static field, so the most recent instance's init replaces the shared button.
	    	ms_nearLoopButton = (PButton)nearLoopBackButton.getComponent();
	    	ms_nearLoopButton.setFocusTraversabled(true);  
	    	ms_nearLoopButton.addActionListener( new ActionListener()
		    {
		      public void actionPerformed( ActionEvent ev )
		      {
		    	  NetworkDiagnostics.this.onNearEndLoopButton( ev );
		      }
		    });			    
	    }		   
    }
    
	
    /**
     * Handle when the NearEndLoopBack button is pressed.
     * 
     * @param evt
     *            The event that triggered this method call.
     */
    public void onNearEndLoopButton( ActionEvent evt )
	{		
    	//The near loop back button can only be selected if a conference is NOT inprogress
		if (NetworkDiagnostics.allowNearLoopback())
		{			
			String[] params = new String[] { "nearloopback" };

			Message mMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,

			MessageConstants.SCREEN_REQUEST, params);

			// post it to the mainscreen
			MessageRegistrar.getInstance().post(mMessage);
		}
		else
		{
			String tagstr = LanguageBuilder.translateTag("NOT_AVAIL_INACALL");

			String[] params = new String[]
			{ "showpopup", tagstr };

			PopupScreenData popupData = new PopupScreenData();
			String[] buttonText = new String[]
			{ LanguageBuilder.translateTag("OK_PROMPT") };
			popupData.setButtonText(buttonText);
			// The popup closes by itself after ten seconds.
			popupData.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);

			Message mMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,

			MessageConstants.SCREEN_REQUEST, params);
			mMessage.setPayload(popupData);

			// post it to the mainscreen
			MessageRegistrar.getInstance().post(mMessage);
		}	
	}
    
    
	/**
     * Check to see if you allow the NearEnd Loopback
     * 
     *  @Return true if allowed, false if not allowed
     */
    public static boolean allowNearLoopback()
    {
    	boolean rv =  false;									
    	// Only an exact zero allows loopback; both positive and negative values refuse it.
    	if (ConferenceStats.getInstance().amIConference() ==0 ) //If we are not in a conference
		{
    		rv = true;
		}    	
    	return rv;
    }
}
