package rallavex.screens.videoscreen;

import rallavex.interfaces.IPreset;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.nativeaccess.ButtonSequenceHandler;

/**
 * This class handles button sequences for storing, activating and deleting presets.
 *
 */
public class PresetButtonSequenceListener implements IMessageListener {
    private static final boolean DEBUG_OUTPUT = false;
    private static ButtonSequenceHandler ms_buttonSequenceHandler = ButtonSequenceHandler.getInstance();
    private IPreset m_preset = null;

    /**
     * Creates the listener and registers it for button sequences.
     * @param preset IPreset
     */
    public PresetButtonSequenceListener(IPreset preset) {

    	this.m_preset = preset;
    	/** Register to capture specific button sequences */
        ms_buttonSequenceHandler.register((IMessageListener)this);
        return;
    }


    /*
    @see IMessageListener.update
    */
    public void update(Message message) {

    	// Only identifier 64 is handled. ButtonSequenceHandler hands a listener one sequence only,
    	// so the preset is released after it; each key press registers a new listener.
    	if (message != null &&
        	message.getIdentifier() == MessageConstants.BUTTON_SEQUENCE) {
            onProcessButtonSequenceCommand(message);
            m_preset = null;
    	}
        return;
    }


    /**
     * Handles the button sequence messages such as data on
     * preset number and store/activate.
     * @param message Message
     */
    protected void onProcessButtonSequenceCommand(Message message) {

        if (message.parameterCount() >= 2) {
            int presetPosition = rallavex.util.Math.atoi(message.parameterAt(0));
            boolean bPressed = message.parameterAt(1).equals("long");
            // Position 127 is a delete-all command, and the long/short flag is passed on
            // unchanged.
            if (presetPosition == 127) {

                // clear all camera presets with the passed in bPressed flag
                m_preset.deletePresets(bPressed);
            } else if (presetPosition >= 0 && presetPosition < 100) {

                if (bPressed) {

                    m_preset.storePreset(presetPosition);
                } else {

                    // not "long"
                    m_preset.activatePreset(presetPosition);
                }
            }
        }
        return;
    }

};
