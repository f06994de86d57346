/*
 * Content source whose state changes drive the lights: PLAYING selects LIGHT_GREEN,
 * CONNECTED_OR_STOPPING and STOP_REQUESTED select LIGHT_RED, and any other state selects
 * LIGHT_OFF.
 */
package rallavex.presentation.content;

/**
 * The class VisualConcert extends ContentSource
 * 
 */
public class VisualConcert extends ContentSource
{

    private static final boolean DEBUG_OUTPUT = false;

    protected VisualConcert(int dev, String name)
    {
        super(dev, name);
    }

    /**
     * Does not call super, so no trace is emitted. PLAY_REQUESTED and PREVIEWING fall to the
     * default case, so play() turns the lights off until PLAYING is set.
     */
    public void setState(int newState)
    {
        m_state = newState;

        switch (m_state)
        {
            case PLAYING:
                lights(ContentConstants.LIGHT_GREEN);
                break;
            case CONNECTED_OR_STOPPING:
            case STOP_REQUESTED:
                lights(ContentConstants.LIGHT_RED);
                break;
            default:
                lights(ContentConstants.LIGHT_OFF);
        }
    }
}
