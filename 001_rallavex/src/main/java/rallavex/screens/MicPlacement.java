package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * MicPlacement screen implements the setup for microphone placement screen.
 *
 */

public class MicPlacement extends ContentPanel
{
    //Button to go to next screen
	protected PButton m_nextButton = null;

	
	/**
     * Start the class off.
     * 
     */
    public void init()
    {
        super.init();
        
        updateControls();
        initAllWidgets(); 
    }
    
    private void initAllWidgets() {

	    // The casts assume these lookups return WidgetActionButton or null.
	    WidgetActionButton widgetSetup = (WidgetActionButton)findWidgetVariable("nextbutton");
	    WidgetActionButton widgetDiagnostic = (WidgetActionButton)findWidgetVariable("backbutton");
	    PButton nextButton,diagnosticButton;

	   // Each branch also reads the other widget, so it throws NullPointerException when only one
	   // of the two buttons exists.
	   if (null != widgetSetup)
	    {
	    	nextButton = (PButton)widgetSetup.getComponent();
	    	diagnosticButton = (PButton)widgetDiagnostic.getComponent();
	    	// Left from next goes to the back button, and right from back goes to next, using the
	    	// key codes 37 and 39.
	    	nextButton.setPreferredNavigation(37,diagnosticButton);
	    }
	   if (null != widgetDiagnostic)
	   {
		   diagnosticButton = (PButton)widgetDiagnostic.getComponent();
		   nextButton = (PButton)widgetSetup.getComponent();
		   diagnosticButton.setPreferredNavigation(39,nextButton);
	   }
    }

	/**
	 * Initializes and sets the controls for next button.
	 */
    protected void updateControls()
    {
        final Widget buttonNext = findWidgetVariable("nextbutton");    
                
        // The listener is added only for a type 3 widget; otherwise m_nextButton stays null.
        if( buttonNext != null && buttonNext.getType() == WidgetType.ACTIONBTN )
        {
            m_nextButton = (PButton)buttonNext.getComponent();
            m_nextButton.setFocusTraversabled(true);    
            m_nextButton.addActionListener( new ActionListener()
            {
              public void actionPerformed( ActionEvent ev )
              {
                MicPlacement.this.onNextButton( ev );
              }
            });
        }
       
    }
	    
    /**
     * Handle when the next button is pressed.
     * 
     * @param evt
     *            The event that triggered this method call.
     */
    public void onNextButton( ActionEvent evt )
	{	
	      // The returned count is not used.
	      SystemSetting.getTotalMicCount();

	      // go to mic identify screen
	      post( MessageFactory.getInstance().getMessage( MessageConstants.SCREEN,
	          MessageConstants.SCREEN_REQUEST, "micidentity" ) );
	}


}
