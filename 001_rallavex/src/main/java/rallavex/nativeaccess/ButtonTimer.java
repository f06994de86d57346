package rallavex.nativeaccess;

import rallavex.message.IMessageListener;

/**
 * ButtonTimer class.
 * Used to check when a button has been held down for given minimum period of time.
 */
public class ButtonTimer {
	
	/**
	 * All timing state is static, so a new timer replaces the state of any earlier one and every
	 * instance reads the same flags.
	 */
	private static ButtonTimer ms_currentTimer;
	private static ButtonPressed ms_theButton;
	private static boolean ms_pressedForTime;
	private static boolean ms_timingInProgress;
	private static int ms_waitduration;
	private static IMessageListener ms_currentListener;
	
    private static DefaultListener ms_keyListener = (new DefaultListener()
    {
        public void processDefaultEvent(int n, Object p[], long timestamp)
        {
            // Only event 15010 is handled here; its first parameter is taken to be a
            // ButtonPressed.
            if (n == 15010)
            {
				ButtonPressed b = (ButtonPressed)p[0];

				// Ignore if the button pressed isn't a valid buttonpressed
				if(!b.isValid()) {
					return;
				}

				// if the button was released or repeated, check to see how long it's been pressed for
				if(b.isReleased() || b.isRepeated()){
					// set the ms_pressedForTime flag to true if enough time has elapsed
					ms_pressedForTime = (int)(System.currentTimeMillis() - ms_theButton.getButtonTime()) >= ms_waitduration;
					
					// A release always ends timing; a repeat ends it only once the wait duration
					// has passed, so early repeats are ignored.
					if(!b.isRepeated() || ms_pressedForTime){
						signalListener();
					}
					return;
				}
				
				// a fresh press starts a new timer
				ms_currentTimer = new ButtonTimer(b, 2000);
            }
        }
    });

    static{
    	NativeAccess.addListener(ms_keyListener);
    }
	
	/**
	 * Creates a new button timer to determine how long a button has been pressed.
	 * 
	 * @param theButton The button whose press interval to monitor.
	 * @param duration The minimum period of time that the button must be held down
	 * for 'buttonDepressedLongEnough()' to return true.
	 */
	public ButtonTimer(ButtonPressed theButton, int duration){
		// A null or invalid button leaves the previous timing state in place.
		if(theButton != null && theButton.isValid()){
			ms_theButton = theButton;
			ms_pressedForTime = false;
			ms_timingInProgress = true;
			ms_waitduration = duration;
			// Clearing the listener here stops a callback meant for an earlier press firing for
			// this one.
			ms_currentListener = null;
		}
		
	}
	
	/**
	 * Tells whether the button was held down for the minimum period of time.
	 * 
	 * @return boolean - True if the button was kept depressed for the necessary interval.
	 */
	public boolean buttonDepressedLongEnough(){
		return ms_pressedForTime;
	}

	/**
	 * Registers a listener to be notified when timing of the given button ends.
	 * Notifies at once if the button was already held long enough or timing is over.
	 */
	public void registerCallBack(IMessageListener listener, ButtonPressed theButton){
		if(theButton != null && theButton.equals(ms_theButton)){
			ms_currentListener = listener;
		}
		
		// If timing already ended before registration, the listener is called at once so it is not
		// left waiting.
		if(ms_pressedForTime || !ms_timingInProgress){
			signalListener();
		}
	}
	
	/*
	 * Used to send out notification that everything's done.
	 * but only at the point that ms_currentListener needs it.
	 */
	private static void signalListener(){
		// Clearing the in-progress flag first lets a later registerCallBack signal immediately.
		ms_timingInProgress = false;
		if(ms_currentListener != null){
			new AsyncEvent(ms_currentListener){
				public void processAsynchEvent(){
					((IMessageListener)(getSource())).update(null);
				}
			};
		}
		
		// Each listener is notified at most once per timing run.
		ms_currentListener = null;
	}
}
