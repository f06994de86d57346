/*
 * Starts a USB software update when the screen opens and keeps the screen from being left while
 * the update runs. init subscribes to SYS_SOFTUPDATE messages and starts the updater only if
 * startUSBUpdate returns true. An "error" message unlocks screen changes and passes the error
 * number to the updater's onError about 200 ms later on an asynchronous event.
 */
package rallavex.screens;

import rallavex.configuration.USBSoftupdate;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

public class SoftupdateInit
    extends ContentPanel implements IMessageListener
{
    private static final boolean DEBUG_OUTPUT = true;

	USBSoftupdate		m_softupdate = USBSoftupdate.getInstance();

    private boolean m_allowScreenChange = false;
    
	public final void init()
	{
		super.init();

        Trace.traceDebug(DEBUG_OUTPUT, this, "Entered:");
        
		subscribe(MessageConstants.SYS, MessageConstants.SYS_SOFTUPDATE);

		// When startUSBUpdate returns false, the updater is not started.
		if (m_softupdate.startUSBUpdate()) {
			m_softupdate.start();
        } 
	}

    public boolean allowScreenChange(String aString)
    {
        return(m_allowScreenChange);
    }
    
	public void update(Message aMessage)
	{
		String param0 = aMessage.parameterAt(0);

        Trace.traceDebug(DEBUG_OUTPUT, this, "aMessage = " + aMessage);
        
		if (param0.equals("error")) {
            // Make sure we allow the screen change.
            final String errorNumber = aMessage.parameterAt(1); 
            
            // Set before the deferred onError runs, so allowScreenChange already returns true when
            // that handler acts.
            m_allowScreenChange = true;
                
			// The anonymous AsyncEvent is not stored; its processAsynchEvent sleeps for 200 ms and
			// then reports the error.
			new AsyncEvent(this) {
				public void processAsynchEvent() {
					BigBadMama.sleep(200);
					m_softupdate.onError(errorNumber);
				}
			};
		}
	}
	
	
}
