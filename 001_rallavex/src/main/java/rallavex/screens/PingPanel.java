package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.util.Ping;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * Panel with a button that pings the address in a text field and shows the reply in a popup. Both
 * controls are bound to layout variables in init.
 */
public class PingPanel extends ContentPanel implements ActionListener
{
	/** Toggle debug output */
	protected static final boolean DEBUG_OUTPUT = false;

	/** Start ping button */
	private PButton m_btnStart = new PButton();

	/** Address to ping */
	private PTextField m_txtAddress = new PTextField();

	/** Start button variable name */
	private String m_sStart = "ping_start";

	/** Address variable name */
	private String m_sAddress = "ping_address";

	/**
	 * Initialize this panel.
	 */
	public void init()
	{
		super.init();

		// Check for a start button
		Widget tempWidget = findWidgetVariable(m_sStart);

		// Did we get the widget? (type 3 is a button)
		if ((tempWidget != null) && (tempWidget.getType() == WidgetType.ACTIONBTN))
		{
			// The button from the layout replaces the default one, so actionPerformed compares
			// events against the on-screen instance.
			m_btnStart = (PButton)tempWidget.getComponent();
			m_btnStart.addActionListener(this);
			m_btnStart.setFocusTraversabled(true);
		}

		// Check for a text field
		tempWidget = findWidgetVariable(m_sAddress);

		// Did we get the widget? (type 2 is a text field)
		if ((tempWidget != null) && (tempWidget.getType() == WidgetType.EDITBOX))
			m_txtAddress = (PTextField)tempWidget.getComponent();
	}

	/**
	 * Handle the call back.
	 */
	public void actionPerformed(ActionEvent aEvent)
	{
		// Get the source object
		Object source = aEvent.getSource();

		// Did we get a button invocation?
		if (source instanceof PButton)
		{
			if (m_btnStart != null)
			{
				// Cast the source to a button
				PButton tempButton = (PButton)source;

				// If the start button was selected, ping the address
				if (m_btnStart == tempButton)
				{
					// If the layout has no address field, this reads the default empty field
					// created with the panel.
					String sAddress = m_txtAddress.getText();
					String[] buttons = {LanguageBuilder.translateTag("OK_STR")};
					Ping ping = new Ping(sAddress);

					PopupFrame popup = PopupFrame.getInstance();
					if (null != popup)
					{
						// The start message goes up before doPing so the user sees it during the
						// ping, which runs on the event thread and blocks it.
						popup.showMessageBox(LanguageBuilder.translateTag("PING_START"), buttons, null, -1L);
					}

					Trace.traceInfo(this, "Initiating ping to " + sAddress);
					String sResponse = ping.doPing();
					Trace.traceInfo(this, "Ping response: " + sResponse);

					// Show the result for 8 seconds
					if (null != popup)
					{
						// The modal box closes after 8000 ms (8 seconds) unless OK is pressed
						// first.
						popup.showModalMessageBox(sResponse, buttons, 8000L);
					}
				}
			}
		}
	}
}
