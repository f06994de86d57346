package rallavex.configuration;

import rallavex.control.PLabel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * Spinner label that animates itself on ThreadTimer updates.
 * Each instance uses its own ThreadTimer key.
 */
final class PSpidStatusLabel extends PLabel implements ITimerListener
{
    /**
     * Set on construction and cleared in removeAll, across all instances.
     */
    private static boolean ms_active = true;

    public static final String[] WORKING_STRING_ARRAY = {"|", "/", "-", "\\"};

    private int m_workingIndex = 0;
    private int m_timerId = ThreadTimer.INVALID_ID;

    public PSpidStatusLabel()
    {
        super(WORKING_STRING_ARRAY[0], 1, 0);

        ms_active = true;
        // Subscribes for a repeating 500 ms tick; the returned key lets update ignore ticks meant
        // for other listeners.
        m_timerId = ThreadTimer.getInstance().subscribe(this, 500, true);
    }


    // Advance the spinner to its next frame.
    public boolean update(int nKey)
    {
        boolean bRC = false;

        // Shows the current frame, then moves on, wrapping after four frames; after removeAll the
        // key is -1 and ticks are ignored.
        if (nKey == m_timerId)
        {
            setText(WORKING_STRING_ARRAY[m_workingIndex]);
            repaint();
            m_workingIndex++;
            if (m_workingIndex >= WORKING_STRING_ARRAY.length)
                m_workingIndex = 0;
            bRC = true;
        }
        return bRC;
    }

    // If the spinner is no longer required, invalidate its existence
    // and make sure the thread timer updates don't stack up.
    public void removeAll()
    {
        // Clearing the key makes later ticks return false, so no more frames are drawn.
        m_timerId = ThreadTimer.INVALID_ID;
        ms_active = false;
        super.removeAll();
    }

} //--> End Class
