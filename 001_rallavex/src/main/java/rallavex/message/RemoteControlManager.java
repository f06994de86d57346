/*
 * Turns native button-press events into remote-button messages and delivers them. The native
 * listener installed by the constructor calls processNativeEvent, which queues a press on the
 * worker thread. That thread later calls onButtonPressed, which resets and sets the PIP and back
 * flags and decides whether to dispatch. Telnet presses are also acknowledged through IAPIButton.
 * Delivery goes to the catch-all listener if one is set, otherwise to a per-button listener in
 * m_hashListeners, otherwise to MessageRegistrar.send. Messages are delivered only after
 * enable(true).
 */
package rallavex.message;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.IAPIButton;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.DefaultListener;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

public class RemoteControlManager
{
	private static final boolean DEBUG_OUTPUT = false;

	private static RemoteControlManager ms_instance = null;
	private PHashtable m_hashListeners = new PHashtable();
	private IMessageListener m_listenerAnyMessage = null;
	/**
	 * Starts at construction and is refreshed by setLastMessageTimeStamp each time the worker
	 * thread handles a press.
	 */
	private long m_lastMessageTimeStamp = System.currentTimeMillis();
	private RemoteControlThread m_threadDispatcher;

	/**
	 * Checked in dispatchButtonMessage: while false, presses still set the flags and acknowledge
	 * telnet, but no message is delivered.
	 */
	private boolean m_sendEvents = false;

	/**
	 * Private constructor; the instance is obtained through getInstance().
	 */
	private RemoteControlManager()
	{
		// Without a NativeAccess instance no listener is registered, so presses reach this class
		// only through direct calls to processNativeEvent.
		if (NativeAccess.getInstance() != null)
		{
			NativeAccess.addListener(
				new DefaultListener() {
					public void processDefaultEvent(int eventID, Object[] params, long timestamp)
					{
						processNativeEvent(eventID, params, timestamp);
					}
				}
			);
		}

		// The worker thread shares this instance and calls back into onButtonPressed for each
		// queued press.
		m_threadDispatcher = new RemoteControlThread(this);
	}

	public static RemoteControlManager getInstance()
	{
		if (null == ms_instance)
		{
			ms_instance = new RemoteControlManager();
		}
		return ms_instance;
	}

	public void enable(boolean bFlag)
	{
        m_sendEvents = bFlag;
	}

    public synchronized void dumpStats()
	{
		Enumeration keys = m_hashListeners.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			IMessageListener l = (IMessageListener)m_hashListeners.get(key);
			if (null != l)
			{
		    }

		}
	}

	/**
	 * For text "OK" this builds "SYS button down OK source norepeat " and encodes it with the
	 * platform default charset as the single parameter.
	 */
	public ButtonPressed getButtonPressed(String text)
	{
		StringBuffer sbTemp = new StringBuffer();
		sbTemp.append("SYS");
		sbTemp.append(" button down ");
		sbTemp.append(text);
		sbTemp.append(" source norepeat ");
		final String str = sbTemp.toString();
		final byte[] bArray = str.getBytes();
		Object[] params = new Object[1];
		params[0] = bArray;

		return new ButtonPressed(params);
	}
	
	public void processNativeEvent(int eventID, Object[] params, long timestamp)
	{
		switch (eventID)
		{
			case 15010 :
			{
				ButtonPressed bp = (ButtonPressed)params[0];
				// Released presses are dropped, and so is any press that arrives while one is
				// still queued, so at most one press waits at a time.
				if ((bp != null) &&
					(!bp.isReleased()) &&
					(m_threadDispatcher.size() == 0))
				{
                    // The registrar's timestamp is set when the press is queued, while this
                    // manager's own timestamp is set later, when the press is processed.
                    MessageRegistrar.getInstance().updateLastMessageTimeStamp(bp.toString());
					m_threadDispatcher.add(bp);
				}
			}
			break;
		}
	}

	public long getLastMessageTimeStamp()
	{
		return m_lastMessageTimeStamp;
	}

	public void setLastMessageTimeStamp()
	{
		m_lastMessageTimeStamp = System.currentTimeMillis();
	}

	/**
	 * This is the message handler for the remote (IR) control. When the user
	 * presses a button on the remote, this code is a response.
	 * @param bp is the button press.
	 */
	public void onButtonPressed(ButtonPressed bp)
	{ 
		// Codes not listed below still dispatch if getPrivateListener finds a listener for the
		// press.
		boolean bDispatch = false;
		IAPIButton apiButton = (IAPIButton)InterfaceStore.getInstance().get("IAPIButton");

        // Both flags are cleared on every press so they describe only the current one.
        SystemSetting.setPressPIP(false);
        SystemSetting.setBack(false);

		setLastMessageTimeStamp();
		
		Trace.traceDebug("entry into the onButtonPressed (ButtonFunction) =" + bp.getButtonFunction());
        
        switch(bp.getButtonFunction())
		{
			case 0:
                SystemSetting.setPressPIP(true);
				break;

			case 5:
			case 6:
			case 8:
			case 11:
			case 12:
			case 18:
			case 21:
            	SystemSetting.setPressPIP(true);
				bDispatch = true;
				break;

			case 20:
                SystemSetting.setBack(true);
				bDispatch = true;
				break;

			// Trace only: single-byte text "7" logs byte 55 and digit 7.
			case 43: //
				byte[] bArray = bp.getButtonText().getBytes();
				if (bArray.length == 1)
				{
					byte b = bArray[0];
					Trace.traceDebug("RemoteControlManager ask key ["+b+"] = " + (b - (byte)'0'));
				}
				bDispatch = true;
				break;

			case 7:
			case 9:
			case 10:
			case 13:
			case 14:
			case 15:
			case 17:
			case 19:
			case 22:
			case 23:
			case 24:
			case 25:
			case 30:
			case 31:
			case 32:
            case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 41:
			case 42:
				bDispatch = true;
				break;
		}

        if (bDispatch || getPrivateListener(bp) != null)
		{
			dispatchButtonMessage(bp);
		}
        
		// Telnet presses are acknowledged even when nothing was dispatched, with an empty string
		// in place of null text.
		if (bp.getSourceDevice().equalsIgnoreCase("telnet"))
		{
			String strButtonText = bp.getButtonText();
			if (null == strButtonText)
			{
				strButtonText = "";
			}
			apiButton.signalButtonProcessingDone(strButtonText);
		}
	}

	private IMessageListener getPrivateListener(ButtonPressed bp)
	{
		IMessageListener toReturn = null;
		// The catch-all listener takes precedence over any per-button mapping.
		if (m_listenerAnyMessage != null )
		{
			toReturn = m_listenerAnyMessage;
		}
		else
		{
			Object keyHTML = getButtonKey(bp.getButtonFunction());
			synchronized (m_hashListeners)
			{
				toReturn = (IMessageListener) m_hashListeners.get(keyHTML);
			}
		}
		return toReturn;
	}

	private void dispatchButtonMessage(ButtonPressed bp)
	{
		// Presses that are null or invalid, or that arrive while sending is disabled, are dropped
		// without notice.
		if (m_sendEvents && null != bp && bp.isValid())
		{
		    // Handle the actual button management.
		    String[] parameters = { bp.getButtonText(),
									bp.getSourceDevice() };
	
			IMessageListener ml = getPrivateListener(bp);
	
			Message msgButton = rallavex.message.MessageFactory.getInstance().getMessage(
						MessageConstants.REMOTEBUTTON,
						MessageConstants.REMOTEBUTTON_PRESS,
						parameters,
						bp
				);
	
			if (ml != null)
			{
				try
				{
					// Exceptions from a private listener are printed and swallowed; the registrar
					// path below has no such catch.
					ml.update(msgButton);
				}
				catch (Exception e)
				{
	                e.printStackTrace();
				}
			}
			else
			{
				MessageRegistrar.getInstance().send(msgButton);
			}
		}

	}

	/**
	 * Replaces the catch-all listener and returns the previous one so a caller can restore it;
	 * passing null clears it.
	 */
	public IMessageListener subscribe(IMessageListener listener)
	{
		IMessageListener toReturn = m_listenerAnyMessage;
		m_listenerAnyMessage = listener;
		return toReturn;
	}

	/**
	 * A null listener removes the mapping. A button with no key leaves the table unchanged and
	 * returns null.
	 */
	public Object subscribe(
		int remoteButton,
		IMessageListener listener)
	{
		Object keyHTML = null;
		synchronized(m_hashListeners)
		{
			keyHTML = getButtonKey(remoteButton);

			if (keyHTML != null)
			{
				if( listener != null)
				{
					m_hashListeners.put(keyHTML, listener);
				}
				else {
					m_hashListeners.remove(keyHTML);
				}
			}
		}
		return keyHTML;
	}

	public void unsubscribe(IMessageListener listener)
	{
		if (listener != null && m_hashListeners.size() > 0)
		{
			synchronized (m_hashListeners)
			{
				m_hashListeners.removeAll(listener);
			}
		}
		// The catch-all listener is matched by reference, not by equals.
		if (listener == m_listenerAnyMessage)
		{
			m_listenerAnyMessage = null;
		}
	}
	/**
	* Removes whatever is there
	*
	* @param remoteButton the button key.
	*/
	public void unsubscribe(int remoteButton) {
		subscribe(remoteButton, null);
	}

	/**
	 * @param remoteButton
	 * @param listener
	 */
	public void unsubscribe(int remoteButton, IMessageListener listener) // more careful version
	{
		synchronized(m_hashListeners)
		{
			Object keyHTML = getButtonKey(remoteButton);
			if(null != keyHTML)
			{
				IMessageListener check = (IMessageListener)m_hashListeners.get(keyHTML);
				// The mapping is removed only when listener is null or is the exact mapped
				// instance; otherwise it is left in place.
				if(null != listener && check != listener)
				{
					getButtonKeyText(getButtonKey(remoteButton));
				}
				else
				{
					m_hashListeners.remove(keyHTML);
				}
			}
		}
	}

	/**
	 * @param remoteButton
	 * @return a cookie that when used as a key will
	 * probably not collide with any other integer based key.
	 */
	public Object getButtonKey(int remoteButton)
	{
		byte[] toReturn = null;
		// Numbers inside the IRButtons table use its entry. Other numbers of 43 or more share the
		// "ascii" key bytes, and the rest give null.
		if (remoteButton >= 0 && remoteButton < ButtonPressed.IRButtons.length)
		{
			toReturn = ButtonPressed.IRButtons[remoteButton];
		}
		else if( remoteButton >= 43)
		{
			final String SOMEBUTTON = "ascii";
			toReturn = SOMEBUTTON.getBytes();
		}
		return toReturn;
	}

	/**
	 * @param key
	 * @return the key bytes as a String, or null.
	 */
	public String getButtonKeyText(Object key)
	{
		String toReturn = null;
		if(null != key)
		{
			try {
				// Decodes with the platform default charset; a key that is not a byte array throws
				// ClassCastException, which is caught, so null is returned.
				toReturn =new String((byte[])key);
			} catch (Exception e) { }
		}
		return toReturn;
	}

	public void clearEvents()
	{
		m_threadDispatcher.clearEvents();
	}
	
	public static void sendKeyEvent(Component component, int keycode)
	{
		// The native path is used only on the CEEJ JVM when a subsystem exists, and its failures
		// are ignored. Otherwise the event is posted to the AWT system queue.
		boolean useNativeKeyEvents = SystemConstraint.m_bUsingCEEJ_JVM && 
			NativeAccess.getInstance().HasSubSystem();

		int keyevent = java.awt.event.KeyEvent.KEY_PRESSED;
		long when = System.currentTimeMillis();
		// This constructor form leaves the key char as KeyEvent.CHAR_UNDEFINED, which is what the
		// native call receives.
		KeyEvent ke = new KeyEvent(component, keyevent,when, 0, keycode);

		if (useNativeKeyEvents)
		{
			try
			{
				NativeAccess.postKeyPressedEvent(keycode, ke.getKeyChar());
			}
			catch (Throwable t)
			{
			}
		}
		else
		{
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ke);
		} 
	}
}
