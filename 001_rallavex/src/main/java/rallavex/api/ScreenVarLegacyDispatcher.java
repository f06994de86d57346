/*
 * Variant of the screen-change dispatcher that serves clients of the older registerscreen command.
 * It subscribes to the same API_SCREEN_CHANGE message but counts registerscreen listeners before
 * unsubscribing. It emits a single-field "screen: name" line instead of the two-field
 * notification.
 */
package rallavex.api;

import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * Listens to screen change messages so it can dispatch legacy
 * 'registerscreen' notifications to the client.
 */
class ScreenVarLegacyDispatcher extends ScreenVarDispatcher {
    
    protected synchronized void init(boolean bOnOff) {
        if (bOnOff) {
            if (!m_bInitialized) 
                MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE, this);
            m_bInitialized = true;
        }
        else {    
            // Unsubscribes only when no registerscreen listeners remain; the notifyscreenchanges
            // count is not consulted here.
            if (getListenerCount("registerscreen") <= 0) {
                MessageRegistrar.getInstance().unsubscribe(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE, this);
                m_bInitialized = false;
            }
        }
    }
    
    //--------------------------------------------------------------------
    public void update(Message msg) {
	if (msg.getIdentifier() != MessageConstants.API_SCREEN_CHANGE)
            return;
	// Only the first message parameter is forwarded; because dispatchScreenChange is overridden
	// below, this call reaches the legacy formatter, not the parent's.
	dispatchScreenChange(msg.parameterAt(0), null); // Legacy mode sends only 1 param to
	                                                // dispatchScreenChange()
    }
    
    //--------------------------------------------------------------------
    protected void dispatchScreenChange(String sNewScreen, String sIgnore) {
        // For a first parameter of main, registered clients receive "screen: main"; the second
        // argument is not used.
        dispatch("registerscreen", "screen: " + sNewScreen);
    }
}
