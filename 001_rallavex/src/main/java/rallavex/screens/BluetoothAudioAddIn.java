/*
 * Shows one button labelled with the btphone configuration value. Pressing it asks the native
 * layer to join a Bluetooth headset, or sounds an alert when btphone is "None". init sets the
 * title and prompt texts, wires the button and subscribes to btphone updates, and update relabels
 * the button whenever that variable changes.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.widget.Widget;

/** 
 * This screen handles the Bluetooth Audio Add In screen.
 */
public class BluetoothAudioAddIn extends ContentPanel implements IMessageListener 
{
	/** The widget variable name of the audio add-in button */
	private static final String AUDIO_ADD_IN_BUTTON = "ms_audioAddInButton";
	/**
	 * Static, so all instances share it; both init and update reassign it.
	 */
	private static PButton ms_audioAddInButton = null;
	
	
	/**
	 * Called by the GUI to do screen initialization 
	 */
	public void init() 
	{
		super.init();
		
		// Each widget is changed only if it is found with the expected type, TITLE, LABEL or
		// NAVIGATION; otherwise it is left untouched.
		Widget widget = findWidgetVariable("TitleLabel");
		if (widget!=null && widget.getType() == WidgetType.TITLE)
		{
			PLabel titleLabel = (PLabel) widget.getComponent();  
			titleLabel.setText("Bluetooth Audio Add In");
		}
		
		widget = findWidgetVariable("TextPrompt");
		if (widget!=null && widget.getType() == WidgetType.LABEL)
		{
			PLabel TextPrompt = (PLabel) widget.getComponent();  
			TextPrompt.setText("Select a Bluetooth audio device to join the conference:");
		}
		
		widget = findWidgetVariable(AUDIO_ADD_IN_BUTTON);
		if (widget!=null && widget.getType() == WidgetType.NAVIGATION)
		{
			ms_audioAddInButton = (PButton) widget.getComponent();
			ms_audioAddInButton.setText(getConfigVar("btphone"));
			ms_audioAddInButton.setFocusTraversabled(true);
			ms_audioAddInButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					onAudioAddInButton(event);
				}
			});
		}
		
		// From here on, update receives CONFIGURATION_UPDATE messages for btphone.
		MessageRegistrar.getInstance().subscribeConfigUpdate("btphone", this);
	}
	
	/**
	 * Handle Bluetooth device button.
	 */
	public void onAudioAddInButton(ActionEvent actionEvent) 
    {
		// The value is read at press time, so a change made after init takes effect; only the
		// exact, case-sensitive string "None" counts as no device.
		if(!getConfigVar("btphone").equals("None"))
		{
			NativeAccess.sendMessage("bluetooth headset");	 
		}
		else
		{
			NativeAccess.playUserAlertTone();
		}
    }

	
	/**
	 * Process a message from the message registry.  This handles updates of the
	 * <code>btphone</code> configuration variable.
	 * 
	 * @param msg The <code>Message</code> to process.
	 */
	public void update(Message msg) 
	{
		if (msg == null)
			return;
		
		switch (msg.getIdentifier())
		{
			case MessageConstants.CONFIGURATION_UPDATE :    // configuration updated
				// Parameter 0 is the variable name and parameter 1 its new value; the name is
				// matched ignoring case.
				String key = msg.parameterAt(0);
				String value = msg.parameterAt(1);
				if (key.equalsIgnoreCase("btphone")) 
				{	
					// The widget is looked up again and must still be a NAVIGATION widget before
					// its text is replaced and repainted.
					Widget widget = findWidgetVariable(AUDIO_ADD_IN_BUTTON);
					if (widget!=null && widget.getType() == WidgetType.NAVIGATION)
					{
						ms_audioAddInButton = (PButton) widget.getComponent();
						ms_audioAddInButton.setText(value);
						ms_audioAddInButton.repaint();
					}		
				}
				break;	
			default :
				break;
		}
	}
}
