package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;

/**
 * Class to handle funtionality for TX color bars view.
 */
public class ViewColorBars extends ContentPanel implements FocusListener
{
    private static final String COLOR_BARS          = "Color Bars"; 
    private static final String BUTTON_COLOR_BARS   = "colorBarsButton";
    private static PButton  ms_barsButton = null;


    /**
     * Method init. Sets up the color bars button.
     */
    public void init()
    {
        super.init();
        updateControls();

        findWidgetVariable(BUTTON_COLOR_BARS);
    }

      /**
       * Method setSelected.  Overridden from the content panel class.  It gives
       * the focus to the color bars button.
       * 
       * @see rallavex.framework.ContentPanel#setSelected(int)
       */
      public boolean setSelected(int dir)           
      {
          // This throws NullPointerException if updateControls found no button widget of type 3.
          ms_barsButton.requestFocus();

          // Returns true without calling the superclass, so focus always stays on the button.
          return true;
      }

/*--------------------------------Button Handling --------------------------------------------
*/
    /** 
    *  Looks up the color bars button and attaches its action handler.
    **/
    protected void updateControls()
    {
        Widget  widget = findWidgetVariable(BUTTON_COLOR_BARS);
        if (null != widget)
        {
            // Type 3 is taken to be a button; the cast below relies on that.
            if (widget.getType() == WidgetType.ACTIONBTN)
            {
                ms_barsButton = (PButton)widget.getComponent();
                ms_barsButton.setFocusTraversabled(true);
                // A new listener is added on every init. If the same button object is reused, it
                // would receive more than one listener.
                ms_barsButton.addActionListener(
                    new ActionListener()
                    {
                        public void actionPerformed(ActionEvent ae)
                        {
                            onNewButton(ae);
                        }
                    }
                );
            }
        }
    }

/**
* Posts the request to show the color bars.
* @param event the button action.
*/
    public void onNewButton(ActionEvent event)
    {
	// The message has ids 8/39 and the parameter "ColorBars", and it is posted without waiting for
	// a reply.
	Message message = MessageFactory.getInstance().getMessage(
		MessageConstants.SCREEN,
		MessageConstants.SCREEN_REQUEST,
		new String[] {"ColorBars"}
		);
	MessageRegistrar.getInstance().post(message);    
    }

}
