package rallavex.util;

/**
 * Runs an optional IPollRoutine on its own thread at a fixed interval until
 * the routine reports success, the timeout passes or halt() is called.
 * A new thread is started for every PollWaiter instance.
 *
 * Notes:
 *   WAIT_FOREVER means this thread will not timeout until there
 *   is a change in the polled value
 *
 */
public class PollWaiter 
{
    /**
     * This value de-mystifies a static interval and lightly encourages
     * a one second timeout as default, with the default interval of 1/10th
     * of a second
     */
    public static final int DEFAULT_TIMEOUT  = 1000;

    /**
     * This is the default internval between each call for the 
     * optional IPollRoutine class, 100 milliseconds
     */
    public static final int DEFAULT_INTERVAL = 100;

    /**
     * This constant can be used as the timeout setting to poll without
     * a timeout.
     */
    public static final int WAIT_FOREVER     = 0;

    /**
     * This object references this PollWaiter instance, used in synchronized blocks
     */
    private Object m_this = this;

    /**
     * This is used by this PollWaiter, and mutexes, to know when this thread is started
     */
    private Object m_startedMutex = new Object();

    /**
     * This object is locked by the PollWaiter while polling is ongoing and
     * the blocking thread cannot continue. If for some reason the thread
     * runs "too long" and another thread attempts to call in, to either
     * determine if it was timed out, or if it is garbage to halt() it,
     * a deadlock condition is possible. In certain conditions this is
     * totally acceptable and in others the sole reason for the PollWaiter
     * is to avoid that. If a thread terminates naturally or because if was 
     * halt()ed this lock is also released.
     */
    private Object m_sync = new Object();

    /** 
     * This is the other end of the mutex the caller provided in the instantiation
     * constructor<br>
     * it is held while polling and notified when the thread terminates
     */
    private Object m_mutex = null;

    /**
     * The trigger mutex is locked briefly between pollRoutine calls
     */
    private Object m_trigger = new Object();

    /**
     * This routine is called in repeatedly in the poll() thread
     */
    private IPollRoutine m_pollRoutine = null;

    /**
     * The number of milliseconds before the polling action times out
     */
    private int m_timeout;

    /**
     * The number of milliseconds between pollRoutine calls
     */
    private int m_interval;

    /**
     * Set to True if the timeout has passed
     */
    private boolean m_timedOut = false;

    /**
     * Set to True after the pollRoutine has returned Trues
     */
    private boolean m_completed = false;

    /**
     * Set to True when the polling routine actually is called
     */
    private boolean m_started = false;

    /**
     * Constructor: PollWaiter
     *
     * default timeout and interval, with a null mutex and poll routine
     */
    public PollWaiter()
    {
        this(null, null, DEFAULT_TIMEOUT, DEFAULT_INTERVAL);
    } // PollWaiter()

    /**
     * Constructor: PollWaiter
     *
     * default timeout and intervale, mutex and routine specified
     */
    public PollWaiter(Object mutex, IPollRoutine pollRoutine)
    {
        this(mutex, pollRoutine, DEFAULT_TIMEOUT, DEFAULT_INTERVAL);
    } // PollWaiter()

    /**
     * Constructor: PollWaiter
     *
     * default interval, mutex and routine specified
     */
    public PollWaiter(Object mutex, 
                      IPollRoutine pollRoutine,
                      int timeout)
    {
        this(mutex, pollRoutine, timeout, DEFAULT_INTERVAL);
    } // PollWaiter()

    /**
     * Constructor: PollWaiter
     */
    public PollWaiter(Object mutex, 
                      IPollRoutine pollRoutine,
                      int timeout, 
                      int interval)
        throws IllegalArgumentException
    {
        // A timeout of 0 (WAIT_FOREVER) is accepted and a negative one is rejected. The interval
        // must be at least 1 ms, because it is a wait time and the timeout is counted down in
        // steps of it.
        if (timeout < 0 || interval <= 0)
            throw new IllegalArgumentException();

        m_mutex = mutex;

        // With no caller mutex a private object is used, so the polling thread can always lock and
        // notify m_mutex.
        if (m_mutex == null)
            m_mutex = new Object();

        m_pollRoutine = pollRoutine;
        m_timeout = timeout;
        m_interval = interval;

        // The timeout is rounded up to a multiple of the interval so the countdown lands exactly
        // on 0. For example, timeout 1050 and interval 100 gives 1050 % 100 = 50, so 50 is added
        // and the timeout becomes 1100.
        if (m_interval > 0 && (m_timeout % m_interval) > 0)
            m_timeout += m_interval - (m_timeout % m_interval);

        /** 
         * A zero timeout means polling without a timeout
         */
        if (m_timeout == 0)
            m_timeout = -1;

        // The thread is named after the routine's class, or after this class when there is no
        // routine.
        String name = 
            m_pollRoutine == null ? getClass().getName() :
            m_pollRoutine.getClass().getName();

        Thread thread = 
            new Thread(
                new Runnable()
                {
                    public void run()
                    {
                        // The locks are taken in the order m_this, m_sync, m_mutex, then
                        // m_startedMutex. m_this stays held for the whole run, so an empty
                        // synchronized block on this PollWaiter, as in waitUntilPollingFinishes,
                        // returns only after the thread ends. m_sync is held except inside
                        // m_sync.wait(), so halt() and setInterval() can only get in between
                        // polls.
                        synchronized (m_this)
                        {
                            synchronized (m_sync)
                            {
                                /**
                                 * Lock the external mutex and then unlock it
                                 * on normal terminating....
                                 */
                                synchronized (m_mutex)
                                {
                                    /**
                                     * Here we answer our polling thread was actually started
                                     */
                                    synchronized (m_startedMutex)
                                    {
                                        // m_started is set and notified under m_startedMutex,
                                        // which is the same lock waitForPollingToStart() checks it
                                        // under. Without that lock, a waiter could test m_started
                                        // and then miss the notify.
                                        m_started = true;
                                        m_startedMutex.notify();
                                    }

                                    for (;;)
                                    {
                                        /**
                                         * Keep polling while the routine has not succeeded
                                         */
                                        if (m_pollRoutine == null ||
                                                m_pollRoutine.pollRoutine() == false)
                                        {
                                            // Only an exact 0 counts as timed out. WAIT_FOREVER is
                                            // stored as -1, is never decremented and never reaches
                                            // 0, unless halt() sets it to 0. With timeout 300 and
                                            // interval 100 the count goes 300, 200, 100, 0, so the
                                            // routine is called four times with three waits
                                            // between them.
                                            m_timedOut = (m_timeout == 0);

                                            if (m_timeout > 0)
                                                m_timeout -= m_interval;

                                            /**
                                             * Terminate if we timed out
                                             */
                                            if (m_timedOut)
                                                break;

                                            // An empty block that parks the poller here while
                                            // another thread holds timerTrigger(), pausing polling
                                            // between calls.
                                            synchronized (m_trigger)
                                            {
                                            } // synchronized

                                            // wait() releases only m_sync; m_this and m_mutex stay
                                            // locked. An interrupt just starts the next iteration,
                                            // which polls again.
                                            try
                                            {
                                                /**
                                                 * Lock m_sync and take the wait m_interval
                                                 * a halt() or timeout may release a
                                                 * thread currently trying to poll().
                                                 */
                                                m_sync.wait(m_interval);
                                            } // try
                                            catch (InterruptedException ex)
                                            {
                                                // return to for loop
                                            } // catch
                                        } // if
                                        else
                                        {
                                            // Success sets m_completed and leaves m_timedOut
                                            // false. A timeout or halt sets m_timedOut and leaves
                                            // m_completed false.
                                            m_completed = true;
                                            break;
                                        } // else
                                    } // for

                                    // pollCompleted() runs once on every exit from the loop,
                                    // before m_mutex is notified and while all the locks are still
                                    // held.
                                    if (m_pollRoutine != null)
                                        m_pollRoutine.pollCompleted();

                                    /**
                                     * For anyone waiting when the result of the previous
                                     * conditions are known
                                     */
                                    m_mutex.notify();

                                } // synchronized m_mutex

                            } // synchronized m_sync

                        } // synchronized m_this
                    } // run()
                }, "PollWaiter(" + name + ")");

        // The thread starts before the constructor returns, so the routine may already be running
        // when the caller gets the instance.
        thread.start();

    } // PollWaiter(

    /**
     * Constructor: PollWaiter
     *
     * Specify the timeout and a default interval of 100 ms
     */
    public PollWaiter(int timeout)
    {
        this(timeout, DEFAULT_INTERVAL);
    } // PollWaiter()

    /**
     * Constructor: PollWaiter
     *
     * All default settings with a routine specified
     */
    public PollWaiter(IPollRoutine pollRoutine)
    {
        this(null, pollRoutine, DEFAULT_TIMEOUT, DEFAULT_INTERVAL);
    } // PollWaiter()

    /**
     * Constructor: PollWaiter
     *
     * Specify the timeout, interval and polling routine
     */
    public PollWaiter(IPollRoutine pollRoutine, int timeout, int interval)
    {
        this(null, pollRoutine, timeout, interval);
    } // PollWaiter()

    /**
     * Constructor: PollWaiter
     *
     * Specify the timeout and polling routine
     */
    public PollWaiter(IPollRoutine pollRoutine, int timeout)
    {
        this(null, pollRoutine, timeout, DEFAULT_INTERVAL);
    } // PollWaiter()

    /**
     * Constructor: PollWaiter
     *
     * Specify the timeout and interval
     */
    public PollWaiter(int timeout, int interval)
    {
        this(null, null, timeout, interval);
    } // PollWaiter(

    /**
     * Method: waitForPollingToStart
     *
     * This entry sunchronizes with the start of the poll routine
     */
    public void waitForPollingToStart()
    {
        // Returns at once if polling has already started. An interrupt also returns early, with
        // m_started possibly still false.
        synchronized (m_startedMutex)
        {
            if (m_started == false)
            {
                try
                {
                    m_startedMutex.wait();
                } // try
                catch (InterruptedException ex)
                {
                    // unlikely
                } // catch 
            } // if
        } // sync startedMutex
    } // waitForPollingToStart

    /**
     * Method: waitUntilPollingFinishes
     *
     * This entry sunchronizes with the start of the poll routine
     * and completes with the thread runs halt to completion
     */
    public void waitUntilPollingFinishes()
    {
        /**
         * Make sure the thread is alive
         */
        waitForPollingToStart();

        /**
         * Wait for the thread to be unlocked
         */
        synchronized (m_this)
        {
        } // syn
    } // waitUntilPollingFinishes

    /**
     * Method: halt
     *
     * Cause the blocking poller to unblock, run through at 
     * least one iteration of the poll() routines if it has not been
     * called yet. Once the routine is notified that it will terminate
     * before re-entering the pollRoutine,
     */
    public void halt()
    {
        /**
         * Needsto sync on the polling routines
         */
        synchronized (m_sync)
        {
            // Setting the timeout to 0 makes the next unsuccessful poll report timedOut(). The
            // routine is still called once more, and if it then returns true the result is
            // completed() instead.
            m_timeout = 0;
            // Ends the current m_sync.wait() early. This block can only be entered while the
            // poller is waiting or before it has taken m_sync.
            m_sync.notify();
        } // synchronized
    } // halt()

    /**
     * Method: setInterval
     *
     * Changes the interval between polls, rounding the remaining
     * timeout up to a multiple of it
     */
    public void setInterval(int interval)
    {
        /**
         * Needsto sync on the polling routines
         */
        synchronized (m_sync)
        {
            // An interval longer than the remaining positive timeout is ignored.
            if (m_timeout > 0 && interval > m_timeout)
                return;

            // A zero or negative interval is ignored. With WAIT_FOREVER (-1), -1 % interval is -1
            // in Java, so the timeout stays unlimited.
            if (interval > 0)
            {
                m_interval = interval;

                // The remaining timeout is rounded up to the new interval. For example, 250 left
                // and interval 200 gives 250 % 200 = 50, so 150 is added and 400 remains.
                if (m_interval > 0 && (m_timeout % m_interval) > 0)
                    m_timeout += m_interval - (m_timeout % m_interval);
            } // if
        } // synchronized
    } // setInterval()

    /**
     * Method: sleepMutex
     *
     * This object is locked on by the PollWaiter while the poll routine
     * is waiting between calls opf the polling routine
     */
    public Object sleepMutex()
    {
        // Locking this object from outside blocks the poller before its next wait, and halt() and
        // setInterval() with it.
        return m_sync;
    } // sleepMutex()

    /**
     * Method: timerTrigger
     *
     * This mutex is locked briefly between pollRoutine calls
     */
    public Object timerTrigger()
    {
        return m_trigger;
    } // timerTrigger()

    /**
     * Method: timedOut
     *
     * Returns true if the polling routine timed out
     */
    public boolean timedOut()
    {
        // Also true after halt() when the next poll did not succeed.
        return m_timedOut;
    } // timedOut()

    /**
     * Method: completed
     *
     * Returns true if the polling operation was completed in time
     */
    public boolean completed()
    {
        return m_completed;
    } // completed()

    /**
     * Method: polling
     *
     * Returns true if the poller is currently polling
     */
    public boolean polling()
    {
        // False before the thread reaches the loop, and after it ends either way.
        return m_started && (timedOut() == false) && (completed() == false);
    } // polling()

    /**
     * Method: starting
     *
     * Returns true if the poller is not currently polling
     */
    public boolean starting()
    {
        // Only completed() is excluded, so this is also true after a timeout or halt.
        return polling() == false && completed() == false;
    } // starting()

} // PollWaiter
