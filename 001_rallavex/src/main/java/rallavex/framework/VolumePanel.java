package rallavex.framework;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import rallavex.control.PSliderControl;
import rallavex.control.PopupFrame;
import rallavex.message.MessageConstants;
import rallavex.util.ThreadTimer;

public class VolumePanel extends PSliderControl
    implements rallavex.util.ITimerListener
{
    private static final boolean DEBUG_OUTPUT = false;

    //
    //  CONSTANTS
    //

    /**
     * timeout value for go away.  the timer will last GOAWAY_TIMER_VALUE
     * 1000th of a second.
     */
    private static final int GOAWAY_TIMER_VALUE = 1000;

    /**
     * countdown before go away.  if the timer goes off
     * GOAWAY_COUNT_AFTER_LAST_MESSAGE number of times without a message from the
     * server, then go away.
     */
    private static final int GOAWAY_COUNT_AFTER_LAST_MESSAGE = 2;

    //
    //  MEMBER VARIABLES
    //

    /**
     * conference state taken when the panel is created
     */
    private final int m_connectionCount = rallavex.conference.ConferenceStats.getInstance().amIConference();

    /**
     * timer id for the go away timer.
     */
    private int m_updateTimerID	= ThreadTimer.INVALID_ID;

    /**
     * count how many ticks of the timer we count before going away.
     */
    private int  m_goawayTimerCountDown = GOAWAY_COUNT_AFTER_LAST_MESSAGE;


    //
    //  other member variables
    //

    /**
     * this is the component that should get the focus
     */
    private Component m_focusComponent;

    /**
     * Constructor.
     */
    public VolumePanel()
    {
        // The slider starts from the stored volume of whichever loudspeaker is active, local or
        // the second one.
        super(
            rallavex.util.Math.atoi(rallavex.constants.SystemSetting.isActiveLoudspeakerLocal() ?
                rallavex.configuration.ConfigurationManager.getInstance().getConfigVar("speakervolume") :
                rallavex.configuration.ConfigurationManager.getInstance().getConfigVar("speakervolume1"))
			,
			 "volume_down.png", "volume_up.png",
			NUMBER_TIC, "volume_frame_no_top.png", false);

        /// set up the timer that we use to determine if we should go away.
	m_updateTimerID = ThreadTimer.getInstance().subscribe(this, GOAWAY_TIMER_VALUE, true);
	setEnabled(true);
	setDoNotRepaintParent(false);
    }

    /// static method to show the slider
    public static void showVolumePopup()
    {
        showVolumePopup(false);
    }


    public static void showVolumePopup(boolean callscreen)
    {

        // create the popup frame
        VolumePanel content = new VolumePanel();
        Dimension d = content.getPreferredSize();
        Point location = getPreferredLocation(d);

	if (callscreen)
	{
		// The call screen has to be handled in a special case since we do not want the
		// local or far info bars to keep us from showing the volume dialog
		location.y -= 200;
	}


	// make sure the volume panel has focus
	content.requestFocus();
        PopupFrame.getInstance().showPopup(content,location,d, false);
    }

    /**
     * Utility function. Returns and x/y point based on the video resolution.
     * @param popupSize Dimension object.
     * @return Position point object.
     */
    public static Point getPreferredLocation ( Dimension popupSize )
    {
        Dimension d = rallavex.constants.ScreenSetting.getFullScreenVideoSize();
        Point point = new Point ();

        point.x = (d.width - popupSize.width) / 2;

		switch (rallavex.constants.ScreenSetting.getCurrentVideoScreenFormat())
		{
			default:
				// Centred across, with the bottom about 48 px above the bottom of the full-screen
				// video.
				point.y = d.height - (popupSize.height - 2) - 50;
		}

        return point;
    }

    //
    //  METHODS
    //

    public void removeAll()
    {
        // Stops the timer before the children are removed, so a tick can't call done() on a panel
        // that is already torn down.
        ThreadTimer.getInstance().unsubscribe(this, m_updateTimerID);
        super.removeAll();
    }


    /**
     * from ITimerListener
     * every timer tick, we see if it is time to go away
     */
    public boolean update(int timerId)
    {
        m_goawayTimerCountDown--;
        // The count starts at 2, so done() runs on the third tick with no activity, about 3 s.
        // Returning false stops further ticks.
        if (m_goawayTimerCountDown < 0)
        {
            m_updateTimerID = ThreadTimer.INVALID_ID;
            done();
            return false;   // no need for another update().
        }
        return true;    // ThreadTimer should call update() again.
    } // end update() [for ITimerListener]

    /**
     * Restart the go away countdown when a matching message arrives.
     */
    public void update(rallavex.message.Message msg)
    {
        super.update(msg);
	// A matching message resets the idle countdown so the panel stays open while the volume
	// changes.
	if (msg.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS))
            m_goawayTimerCountDown = 2;
    } // end update()

    /**
     * Get the current volume setting.
     */
    public int getValue() 
    {
	return rallavex.constants.SystemSetting.isActiveLoudspeakerLocal() ?
             	    Integer.parseInt(rallavex.configuration.ConfigurationManager.getInstance().getConfigVar("speakervolume")) :
             	    Integer.parseInt(rallavex.configuration.ConfigurationManager.getInstance().getConfigVar("speakervolume1"));
    } // end getValue()


    public int getRawValue() 
    { 
	// Unlike the constructor, this uses Integer.parseInt, so a config value that is not a number
	// throws NumberFormatException.
	return rallavex.constants.SystemSetting.isActiveLoudspeakerLocal() ?
             	    Integer.parseInt(rallavex.configuration.ConfigurationManager.getInstance().getConfigVar("speakervolumeraw0")) :
             	    Integer.parseInt(rallavex.configuration.ConfigurationManager.getInstance().getConfigVar("speakervolumeraw1")) ;
    } // end getRawValue()




    /**
     * Tell the controller to set volume to newEffectiveLevel.
     * this will also update the configuration manager with the new value
     */
    public void setValue(int newEffectiveLevel)
    {
    	// Only mouse-driven changes restart the countdown here.
    	if (ms_mouseMessage)
	        m_goawayTimerCountDown = GOAWAY_COUNT_AFTER_LAST_MESSAGE;

	int value;
    	if ( rallavex.constants.SystemSetting.isActiveLoudspeakerLocal() )
    	{
	    // Values of -1 and above are stored and shown; lower values are only traced. The config
	    // write comes before the slider update.
	    if (newEffectiveLevel >= -1 )
    	    {
	    	rallavex.configuration.ConfigurationManager.getInstance().setConfigVar(
                    "speakervolume",
                    Integer.toString(newEffectiveLevel), true
                );

            	super.setValue(newEffectiveLevel);
    	    }
    	    else
    	    {
	        rallavex.util.trace.Trace.traceDebug("#### VolumePanel.setValue(): Failed. Display vals same at " + newEffectiveLevel);
    	    }
	}
    	else
    	{
	    if (newEffectiveLevel >= -1 )
    	    {
            	rallavex.configuration.ConfigurationManager.getInstance().setConfigVar(
                    "speakervolume1",
                    Integer.toString(newEffectiveLevel), true
                );
            	super.setValue(newEffectiveLevel);
            }
            else
            {
	        rallavex.util.trace.Trace.traceDebug("#### VolumePanel.setValue(): Failed. Display vals same at " + newEffectiveLevel);
            }
	}
    } // end setValue()   
} // end class VolumePanel
