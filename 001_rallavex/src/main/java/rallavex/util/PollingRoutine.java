package rallavex.util;

/**
 * Default IPollRoutine implementation. An instance of
 * a class that uses this interface is taken into the constructor of the
 * Polling mechanism and its routine will be called at the indicated interval
 * until one of the following three conditions is met: 1) the timeout
 * set by the PollWaiter is exceeded without the success condition being set
 * 2) the routine returns TRUE indication the routine succeeded or 3) halt()
 * is called
 *
 * After done polling, one call of pollCompleted is made, useful for a mutex
 * notify, if needed.
 */
public class PollingRoutine implements IPollRoutine
{
    /**
     * This object is passed into an instance of this
     * class where a poll and polling completed occur
     */
    private Object m_pollParameter = null;

    /**
     * Public constructor: PollingRoutine
     */
    public PollingRoutine()
    {
        // The parameter stays null.
        this(null);
    } // PollingRoutine

    /**
     * Public constructor: PollingRoutine
     *
     * @param parm reference to anything the requester wishes to supply
     */
    public PollingRoutine(Object parm)
    {
        // The object is stored as given and returned by pollParameter().
        m_pollParameter = parm;
    } // PollingRoutine

    /**
     * Method: pollRoutine
     * 
     * Meat and potatoes, this method is called at the specified interval
     * until halt() is called or the specified timeout passes or until this method
     * returns TRUE
     */
    public boolean pollRoutine()
    {
        // Always false, so a PollWaiter using this routine as-is ends only by timeout or halt().
        // Subclasses override this to report success.
        return false;
    } // pollRoutine()

    /**
     * Method: pollCompleted
     *
     * This method is called once and only once at the completion
     * of the polling routine, just before the thread ends
     */
    public void pollCompleted()
    {
    } // pollCompleted()

    /**
     * Method: pollParameter
     *
     * Returns the object supplied to the constructor
     */
    public Object pollParameter()
    {
        // May be null when the no-argument constructor was used.
        return m_pollParameter;
    } // pollParameter()

} // PollingRoutine
