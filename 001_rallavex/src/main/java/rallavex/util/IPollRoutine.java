package rallavex.util;

/**
 * Crude facility to augment the Polling Thread's
 * basic operation by attaching a procedure.
 */
public interface IPollRoutine {
    /**
     * Method to be called for each interval the Poller
     * is activated.
     * <p>
     * @return boolean value
     */
    boolean pollRoutine();

    /**
     * Retrieves a parameter for the poll routine.
     * <p>
     * @return Object value
     */
    Object pollParameter();

    /**
     * Informs routine that its action is complete.
     * <p>
     * @return void
     */
    void pollCompleted();

} // end IPollRoutine
