package rallavex.framework;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.control.ImageManager;
import rallavex.control.PComponent;
import rallavex.control.PImage;
import rallavex.control.PopupFrame;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * contains code for the 'more' button that opens the touchscreen
 * button panel.
 *
 */
public class ToolButtons
{

	////////////////////////////////////////////////////////////////////////
	// static and instance variables

	// the images to use for the button
	private static final String transpImage = "Messagepad_tp_md.png";
	private static final String solidImage = "Messagepad_tp_sd.png";

	private static String backgroundImage = solidImage;


	// the parent panel
	ContentPanel m_panel;

	// the more button
	public java.awt.Button btnMore = new java.awt.Button();
	public PImage imgMore = new PImage("Invisible.png");


	// do we use a button or an image for the 'more' button
	public boolean use_awt_button = false;



	////////////////////////////////////////////////////////////////////////
	// methods

	// constructor
	public ToolButtons(ContentPanel panel)
	{
		m_panel = panel;
	}


	// init the buttons (hook up the widgets)
	public void init()
	{
		boolean solidBackground = false;

		// get the more button
		Widget imgButtonWidget = m_panel.findWidgetVariable("touchUiMore");
		// Only a valid widget of type 3 is hooked up; otherwise the panel has no 'more' handler
		// and nothing is enabled.
		if ( imgButtonWidget != null && imgButtonWidget.getType() == 3 && imgButtonWidget.isValid())
		{
			PComponent imgButton = (PComponent)imgButtonWidget.getComponent();
			imgButton.setEnabled(true);
			imgButton.setVisible(true);
			imgButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						btnMoreActionPerformed(evt);
					}
				}
			);

			solidBackground = true;
			// The button-image path switches to the transparent image, so the static choice then
			// holds for every instance.
			backgroundImage = transpImage;
		}
	}


	// the 'more' button was clicked
	public void btnMoreActionPerformed(java.awt.event.ActionEvent evt)
	{
		// we need to do the more button click in a new thread
		new moreButtonsThread(this, this);
	}


	// perform the 'more' buttons
	public void doMoreButtons()
	{
		// this is the list of buttons to press
		String [] buttons = { "pip", "preset", "camera", "back", "far", "home", "mute", "near", "volume-", "call", "hangup" };
		int choice;


		// create the popup frame
		TouchUIPanel content = new TouchUIPanel();
                content.setImage(ImageManager.convertImageName("Messagepad_tp_sd.png"));
		Dimension d = content.getPreferredSize();
		Point location = TouchUIPanel.getPreferredLocation(d);

		// show the popup and wait for it to be dismissed or a button chosen
		PopupFrame.getInstance().showPopup(content, location, d, true, 10000);
		// showPopup is called with true and 10000, and the selection is read straight after it
		// returns, so it must wait until the popup is dismissed or a button chosen.
		choice = content.getSelectedButtonIndex();

    		// A negative index means the popup closed without a choice. Index 11, the exit button,
    		// falls outside this 11-entry list, so exit presses nothing.
    		if (choice >= 0 && choice < buttons.length)
		{
			// buttons in order:
    			//row0: pip         preset      camera
			//row1: back        far         home
			//row2: mute        near        volume-
			//row3: call        hangup



			// get the corresponding button and 'press' it
			ButtonPressed button_msg = RemoteControlManager.getInstance().getButtonPressed( buttons[choice] );
			// The chosen name is sent through the remote control path, so a touch press behaves
			// like the matching remote key.
			RemoteControlManager.getInstance().onButtonPressed(button_msg);

		}
	}


	// this runs the more buttons in a new thread
	private static class moreButtonsThread extends AsyncEvent
	{
		// our parent
		private ToolButtons m_parent = null;


		// constructor
		protected moreButtonsThread( ToolButtons src, ToolButtons parent)
		{
			// The event source is the parent; the src argument is never used.
			super(parent);
			m_parent = parent;
		}


		// process the event in the background
		public void processAsynchEvent()
		{
			try
			{
				// show the more buttons popup...
				m_parent.doMoreButtons();
			}
			catch (Exception e)
			{
				// Any failure is traced and dropped so it cannot escape the background event.
				Trace.traceError(this, "moreButtonsThread Exception " + e.toString());
			}
		}
	}
}
