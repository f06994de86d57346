/*
 * Turns far-end camera preset messages and preset variable changes into "registerpreset" API
 * events. Both message kinds are subscribed and unsubscribed together. Unsubscribing happens only
 * when no "registerpreset" listeners remain.
 */
package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CameraManager;
import rallavex.util.trace.Trace;

final class LegacyPresetEventDispatcher extends APIEvent implements IMessageListener
{

	private boolean m_bInitialized = false;
	private CameraManager ms_cameraManager = CameraManager.getInstance();

	protected synchronized void init(boolean bInit)
	{
		if (bInit == true)
		{
			if (false == m_bInitialized)
			{
				MessageRegistrar messageregistrar = MessageRegistrar.getInstance();
				messageregistrar.subscribe(MessageConstants.VID, MessageConstants.VID_CAMERA, this);
				messageregistrar.subscribe(MessageConstants.API, MessageConstants.API_PRESET, this);
				m_bInitialized = true;
			}
		}
		else if (getListenerCount("registerpreset") <= 0)
		{
			MessageRegistrar messageregistrar = MessageRegistrar.getInstance();
			messageregistrar.unsubscribe(MessageConstants.VID, MessageConstants.VID_CAMERA, this);
			messageregistrar.unsubscribe(MessageConstants.API, MessageConstants.API_PRESET, this);
			m_bInitialized = false;
		}
	}

	public void update(Message message)
	{
		switch (message.getIdentifier())
		{
			case MessageConstants.VID_CAMERA:
			{
				String[] params = message.getParameters();
				// VID_CAMERA also carries near-end and move traffic, and only far preset messages
				// pass this test. Parameter 2 holds the preset id and parameter 3 holds the
				// action.
				if (params[0].equals("far") && params[1].indexOf("preset") > -1)
				{
					String preset = "";
					// Example: parameters {"far", "preset", "3", "go"} send "preset fecc:
					// activate_preset 3"; "set" in place of "go" sends "store_preset 3".
					if (params[3].indexOf("go") > -1)
					{
						preset = "activate_preset" + " ";
					} 
					else if (params[3].indexOf("set") > -1)
					{
						preset = "store_preset" + " ";
					}

					// Preset id 65535 (0xffff) without an action is ignored.
					if (params[2].equals("65535") && preset.equals(""))
					{
						return;
					} 
					// Any action other than go or set leaves preset empty, so nothing is sent
					// whatever the id.
					if(!preset.equals(""))
						dispatchPresetEvent("preset " + "fecc: " + preset + params[2]);
				}
				break;
			}
		
			case MessageConstants.API_PRESET:
			{
				Trace.traceInfo(this, message.parameterAt(0) + " preset var changed");
				
				String tmp[] =  message.getParameters();
				// Expects at least three parameters and sends them space-separated after "preset".
				dispatchPresetEvent("preset " + tmp[0] + " " + tmp[1] + " " + tmp[2]);

				break;
			}
		}
	}

	protected void dispatchPresetEvent(String msg)
	{
		dispatch("registerpreset", msg); 
	}
}
