/*
 * Content source that reports a VGA input at all times and, on the two system types it checks,
 * maps state to the blue keypad LEDs. play and stop call this class's setState before sending
 * their command, so the LEDs change before the native message goes out. For other system types,
 * setState only stores the state and play and stop send the same commands as ContentSource.
 */
package rallavex.presentation.content;

import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;

/**
 * VCCamera class - difference from ContentSource is:
 * </br>1) Its VGA input is always reported as attached.
 * </br>2) On system types 21 and 23, setState() drives the blue keypad LEDs
 * and the "doc" source is sent as "aux1".
 * 
 */
public class VCCamera extends ContentSource
{

    private static final boolean DEBUG_OUTPUT = false;

    protected VCCamera(int dev, String name)
    {
        super(dev, name);
    }

    /**
     * Ignores m_bVGAInputAttached, so the flag that the helpers clear on detach never changes this
     * result.
     */
    public boolean isVGAInputAttached()
    {
        return true;
    }

    /**
     * Does not call super, so the base trace is not emitted.
     */
    public void setState(int newState)
    {
        m_state = newState;

        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
        {
            // PLAYING lights both LEDs and PREVIEWING lights only "view". Every other state,
            // including PLAY_REQUESTED and STOP_REQUESTED, turns both off, so play() leaves the
            // LEDs off until PLAYING is set.
            switch (m_state)
            {
                case PLAYING:
                    sendLEDLights("on", "view");
                    sendLEDLights("on", "send");
                    break;
                case PREVIEWING:
                    sendLEDLights("on", "view");
                    sendLEDLights("off", "send");
                    break;
                default:
                    sendLEDLights("off", "view");
                    sendLEDLights("off", "send");
                    break;
            }
        }
    }

    // on system types 21 and 23, "doc" is played as "aux1"
    public void play()
    {
        // For a source named "doc" on those types this sends "conference content near 0 play
        // aux1". Other names, and other system types, use m_sourceName unchanged.
        setState(PLAY_REQUESTED);
        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
        {
            String source;
            if (m_sourceName.equals("doc"))
                source = "aux1";
            else
                source = m_sourceName;
            NativeAccess.sendMessage("conference content near " + getStringConference() + " play " + source);
        } else
        {
            NativeAccess.sendMessage("conference content near " + getStringConference() + " play " + m_sourceName);
        }
    }

    public void stop()
    {
        setState(STOP_REQUESTED);
        // Uses the same "doc" to "aux1" mapping as play, so stop addresses the same name that play
        // started.
        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
        {
            String source;
            if (m_sourceName.equals("doc"))
                source = "aux1";
            else
                source = m_sourceName;
            NativeAccess.sendMessage("conference content near " + getStringConference() + " stop " + source);
        } else
        {
            NativeAccess.sendMessage("conference content near " + getStringConference() + " stop " + m_sourceName);
        }
    }
}
