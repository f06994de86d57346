package rallavex.screens;

import rallavex.interfaces.IIRInterceptor;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.IRProcessor;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * This interceptor watches the power button and powers the system down
 * when the button is held.
 */

public final class PowerOverride implements IIRInterceptor
{
	/**
	 * Time of the first repeated power-key event in the current hold. Zero means no hold is being
	 * timed.
	 */
	private long		m_nTimeStamp = 0;
	private boolean		m_bPowerDown = false;

	public PowerOverride()
	  {}

	/**
	 * Interface method.
	 * Preprocesses button press. Listens only for repeated key-press events and logs only
	 * the initial time during a series of repeats. If the user's button-press has lasted
	 * longer than 1.8 seconds, then a shutdown is initiated immediately.
	 */
	public boolean preprocessButton(ButtonPressed keyPressed)
	{
		boolean success = true;
		// get function code from key press for performance
		int code = keyPressed.getButtonFunction();
		
		switch (code)
		{
			// power button
			case 32:
				if (keyPressed.isRepeated())
				{
					// A button time of exactly 0 would look like "not started" and the timing
					// would restart on the next repeat.
					if (m_nTimeStamp == 0)
					{
						// log time of initial button press
						m_nTimeStamp = keyPressed.getButtonTime();
					}
					else
					{
						// test for 1.8 seconds passing since initial buttonpress
						if ((keyPressed.getButtonTime() - m_nTimeStamp) > 1800 && !m_bPowerDown)
						{
							Trace.traceInfo("PowerOverride: TIME FOR POWER DOWN!");
							m_bPowerDown = true;
							// tell the native side to power off now
							NativeAccess.getInstance().sendMessage("power off");
						}
					}
				}
				else
				{
					// reset on key-not-repeated
					m_nTimeStamp = 0;
					m_bPowerDown = false;
				}
				
		
				break;
		
		}
		// Always true, whatever key came in.
		return success;
	}

	/**
	 * Tell the IR processor add us to it's list and listen for key presses
	 */
	public boolean listen()
	{
		// Registers this as a secondary interceptor with argument 1. The result is returned
		// unchanged.
		return IRProcessor.getInstance().setSecondaryInterceptor( this, 1 );
	}

}
