package rallavex.screens;

import java.awt.event.KeyEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.IIRInterceptor;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.IRProcessor;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.trace.Trace;

/**
 * MonitorOverride allows some alternative, out of the way, facility for
 * changing our monitor output signal using the IR remote.
 */
public final class MonitorOverride implements IIRInterceptor
{
	//////////////////////////////////////////////////////////////
	// Member Data
	//////////////////////////////////////////////////////////////
	/**
	 * Indicates we're in special display mode.
	 */
	private boolean m_bInDisplayMode = false;

	/**
	 * Timestamp used to snap display settings from IR remote.
	 */
	private long m_nOverrideTimeStamp = 0;

	/**
	 * Cached timestamp of last button press event we received. Note nLast!=
	 * m_nOverrideTimeStamp if we're overriding that DISPLAY press.
	 */
	private long m_nLastButtonStamp = 0;

	/**
	 * Class constructor. Use setSecondaryInterceptor() if you really want this
	 * to be used.
	 */
	public MonitorOverride()
	{
		return;
	}

	/**
	 * Certain button presses get swallowed and ignored. Other can be processed
	 * and passed on.
	 * 
	 * @param uPress
	 *            The button press event we have a chance to preview.
	 * @return true Return true to continue processing this event. Return false
	 *         to swallow it.
	 */
	public boolean preprocessButton(ButtonPressed uPress)
	{
		boolean retVal = true;
		// The function code covers DISPLAY detection and the raw key code covers digit and arrow
		// keys.
		int nFx = uPress.getButtonFunction();
		int nKey = uPress.getKeyCode();

		// Releases always pass through and only record their time.
		if (uPress.isReleased())
		{
			// record the release time
			m_nLastButtonStamp = uPress.getButtonTime();
			return retVal;
		}

		// swallow DISPLAY presses while already in display mode
		if (m_bInDisplayMode && nFx == 20)
		{
			m_nLastButtonStamp = uPress.getButtonTime();
			return false;
		}

		// swallow up/down presses while in display mode
		if (m_bInDisplayMode && (nKey == KeyEvent.VK_UP || nKey == KeyEvent.VK_DOWN))
		{
			m_nLastButtonStamp = uPress.getButtonTime();
			return false;
		}

		if (m_bInDisplayMode)
		{
			// see if any of our keys pressed
			String strType = null;
			// Keys 1 to 5 pick a monitor output signal; any other key is logged and then leaves
			// the mode.
			switch (nKey)
			{
			case KeyEvent.VK_1:
				strType = "Composite";
				break;
			case KeyEvent.VK_2:
				strType = "S_Video";
				break;
			case KeyEvent.VK_3:
				strType = "VGA";
				break;
			case KeyEvent.VK_4:
				strType = "Component_YPbPr";
				break;
			case KeyEvent.VK_5:
				strType = "DVI";
				break;
			default:
				Trace.traceInfo("MonitorOverride() Got invalid key press: "+uPress);
			}

			if (null != strType)
			{
				// The config write runs from a worker event with the type as its source, not on
				// this input path.
				new WorkerEvent(strType)
				{
					public void processWorkerEvent()
					{
						// extract our event's data
						String strType = (String)this.getSource();
						ConfigurationManager.getInstance().setConfigVar("monitoroutputsignal",
								strType, false);
					}
				};
				
				// allow user alert about mode change
				NativeAccess.getInstance().playUserAlertTone();

				// refresh timer
				m_nOverrideTimeStamp = System.currentTimeMillis();
			}

			// look for timeout to exit our mode and clear the timer
			if (null != strType && System.currentTimeMillis() - m_nOverrideTimeStamp < 30 * 1000)
			{
				// stay in DISPLAY mode here and swallow the key
				retVal = false;
			}
			else
			{
				// exit DISPLAY mode, and return control to the GUI
				m_bInDisplayMode = false;
				m_nOverrideTimeStamp = 0;

				Trace.traceInfo("MonitorOverride() Left special display mode");
			}
		}
		else if (uPress.isRepeated() && uPress.getButtonFunction() == 20)
		{
			// catch uninterrupted sequence of DISPLAY press events
			Trace.traceInfo("display repeat time stamp: "+uPress.getButtonTime());

			// lock timer on first detection
			if (m_nOverrideTimeStamp == 0)
			{
				// The first DISPLAY repeat starts the hold timer from the button time.
				m_nOverrideTimeStamp = uPress.getButtonTime();
			}
			else if (uPress.getButtonTime() - m_nOverrideTimeStamp >= 4 * 1000)
			{
				// four full seconds of repeated display events
				NativeAccess.getInstance().playUserAlertTone();
				m_bInDisplayMode = true;

				m_nOverrideTimeStamp = System.currentTimeMillis();

				Trace.traceInfo("MonitorOverride() Entered special display mode");

				// consume this event
				retVal = false;
			}
		}
		else
		{
			// allow event to continue
			if (0 != m_nOverrideTimeStamp)
			{
				// This gap measures how long DISPLAY was held before another event broke the hold;
				// it is only logged.
				long nButtonDelta = m_nLastButtonStamp - m_nOverrideTimeStamp;
				if (nButtonDelta >= 500)
				{
					Trace
							.traceInfo("MonitorOverride() Not entering DISPLAY mode as button is held "
									+ nButtonDelta + "ms only!");
				}
			}

			if (0 != m_nOverrideTimeStamp)
			{
				// aborting state machine for DISPLAY hold. tidy up our
				// state
				m_nOverrideTimeStamp = 0;
			}
		}

		// Every path that reaches here records the press time, whether the event is passed on or
		// swallowed.
		m_nLastButtonStamp = uPress.getButtonTime();

		return retVal;
	}

	/**
	 * Control keypress processing from IRProcessor. This will ascertain whether
	 * we get first crack at the key presses.
	 * 
	 * @return true if we installed this interceptor successfully
	 */
	public boolean listen()
	{
		// Installs this as the secondary interceptor; the result shows whether that succeeded.
		return IRProcessor.getInstance().setSecondaryInterceptor(this, 0);
	}

}
