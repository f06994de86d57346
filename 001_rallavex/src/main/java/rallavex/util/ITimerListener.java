package rallavex.util;

/**
 * The ITimerListener interface expects an implementor
 * to intialize with the update method and have some kind
 * of timer able to support livelihood of such an object.
 * The caller will expect that the return of the
 * update method will signify whether the timer
 * should continue or cease.
 */
public interface ITimerListener {
    /**
     * The update method, which is able to be called
     * periodically, performs some periodic check
     * and returns true to indicate continuance
     * of livelihood.
     *
     * @param nTicks n/a
     *
     * @return Returns true if livelihood is intended to
     *         continue.
     */
    boolean update(int nTicks);
}
