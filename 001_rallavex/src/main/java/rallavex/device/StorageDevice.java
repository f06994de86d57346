/*
 * Tracks whether a storage device is attached: the attach callback sets a flag that isAttached
 * reports, and the detach callback notifies the USB soft update engine before clearing that flag.
 */
package rallavex.device;

import rallavex.configuration.USBSoftupdate;
import rallavex.control.PopupFrame;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.util.trace.Trace;

public class StorageDevice extends Device implements IMessageListener 
{
	private static final boolean DEBUG_OUTPUT = true;
	private boolean m_attacted = false;
	
	public StorageDevice()
	{
		Trace.traceDebug(DEBUG_OUTPUT, "StorageDevice is created.");
		m_deviceType = Device.STORAGE;
	}
	
	public void onDeviceError(Message message)
	{
	}

	public void onDeviceAttached(Message message)
	{
		Trace.traceDebug(DEBUG_OUTPUT, "Storage device attached (ID = " + m_strDeviceID + ").");
		m_attacted = true;
	}

	public boolean isAttached() {
		return m_attacted;
	}
	
	/**
	 * Returns false, so the detach callback skips its five-second popup.
	 */
	private boolean showMessages() 
	{
		return false;
	}
	
	public void onDeviceDetached()
	{
		Trace.traceDebug(DEBUG_OUTPUT, "Storate device detached (ID = " + m_strDeviceID + ").");
		
		//show a debug/development message to the screen upon detachment
		if(showMessages()) {PopupFrame.getInstance().showMessageBox("USB device detached", null, null, 5000L);}
		
		//notify the soft update engine of the device detach
		USBSoftupdate.getInstance().onStorageDetached(this);
		// The flag is cleared only after the soft update engine has been notified, so isAttached
		// still returns true during that call.
		m_attacted = false;
	}

	//###############################################################
	// Update method
	//
	
	public void update(Message message)
	{
	}
}
