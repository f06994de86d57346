package rallavex.util;

import rallavex.util.trace.Trace;

/**
 * This object is used by other objects that need timer events,
 * so that each object does not have to start its own thread.
 * Listeners subscribe with a timer interval and get their update()
 * callbacks from this one shared thread.
 *
 */
public final class ThreadTimer extends Thread
{
    /**
     * DEBUG_OUTPUT can be set to true for whatever time we need 
     * to collect Trace debug output.  It should be disabled otherwise.
     */
    private static final boolean DEBUG_OUTPUT = false;
    
    /** static reference to the one and only ThreadTimer instance. */
    private static ThreadTimer ms_thread = null;
    
    /** our array of current timer events. */
    private TimerInfo[] m_timerInfoArray = new TimerInfo[MAX_TIMERS];
    /** the timer whose update() is currently running. */
    private TimerInfo m_currentItem = null;
    /** used to hold subscribed timer count. */
    private int m_nTimerCount = 0;

    /** operational controls. */
    private boolean m_bKeepGoing = true;
    
    /**
     * Returned by subscribe when no slot is free or the listener is null.
     */
    public static final int INVALID_ID = -1;
    
    /**
     * Timer ids are slot indexes from 0 to MAX_TIMERS - 1, and a freed slot's id is reused by the
     * next subscription.
     */
    public static final int MAX_TIMERS = 28;
    
    /** convenience array used in checking for timer updates. */
    private TimerInfo[] m_updateInfoArray = new TimerInfo[MAX_TIMERS];
    /** sync object used to wake up ThreadTimer.run(). */
    private Object m_objWakeup = new Object();
    /** last configured wait time for ThreadTimer.run(). */
    private long m_lWaitTime = 0;
    /** set by wakeUp() so that run() does not wait after a wakeup it has not yet seen. */
    private boolean m_bWakeupPending = false;

    /**
     * private ctor. This ensures no other code can create an instance.
     * This ctor assigns a short but meaningful name to the thread for debugging.
     */
    private ThreadTimer() {
        super("jTIMR");
    }

    /**
     * Reads the count without locking, so the number is only approximate while other threads
     * subscribe.
     */
    public String toString() {
        return "ThreadTimer" +
               " subscribers = " + m_nTimerCount;
    }

    /**
     * Works on a copy so the slots can be logged without holding the lock for the whole loop.
     */
    public void dumpStats() {
        TimerInfo[] temp = cloneListeners(null);
        
        if (m_lWaitTime == 0) {
            Trace.traceInfo(this, "Timer thread is active");
        }
        else {
            Trace.traceInfo(this, "Timer thread is waiting with sleep interval of " + m_lWaitTime + "ms");
        }
        
        for (int ii = 0; ii < temp.length; ii++) {
            if (temp[ii] != null) {
                Trace.traceInfo("  [" + ii + "] = " + temp[ii].toString());
            }
        } // for
    }
    
    /**
     * static ctor. Ensures we have one and only one static thread instance.
     * @return ThreadTimer the one and only ThreadTimer.
     */
    public synchronized static ThreadTimer getInstance()
    {
        // Synchronized so that concurrent first callers cannot create and start two timer threads.
        if (ms_thread == null)
        {
            ms_thread = new ThreadTimer();
            ms_thread.start();
        }
        return ms_thread;
    }
    
    /**
     * pulls the thread out of wait().
     */
    public void wakeUp() {
        
        // notify must be called while holding the monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized(m_objWakeup) {
            m_bWakeupPending = true;
            m_objWakeup.notify();
        }
    }

    /**
     * kills the master thread.
     */
    public void stopRunning()
    {
        // The loop checks this flag only between passes, so a running update() finishes first.
        m_bKeepGoing = false;
        wakeUp();
        Trace.traceDebug(this, "stopRunning");
    }


    /**
     * the thread function. Tells each event if its time to do an update on its listener.
     */
    public void run() {
        long time;
        
        while(m_bKeepGoing)
        {
            try
            {
                m_lWaitTime = 0;

                if (DEBUG_OUTPUT) {
                    Trace.traceDebug("#### ThreadTimer.run() thread starting on each pass:");
                }

                // Callbacks run before the sleep time is computed, so repeating timers that reset
                // their base time are measured from the new base.
                checkAndUpdate();
                synchronized(m_objWakeup) {
                    m_bWakeupPending = false;
                }
                m_lWaitTime = time = getSleepTime();
                
                // synchronize with object used to notify the thread.
                synchronized(m_objWakeup) {
                    // -1 means no timers, so wait until woken up; 0 means a timer is already due, so don't wait.
                    if (time == -1 && !m_bWakeupPending) {
                        if (DEBUG_OUTPUT) {
                            Trace.traceDebug("ThreadTimer sleeping", "(waiting indefinitely)");
                        }
                        m_objWakeup.wait();
                    }
                    else if (time > 0 && !m_bWakeupPending) {
                        if (DEBUG_OUTPUT) {
                            Trace.traceDebug("ThreadTimer sleeping");
                        }
                        // A wait can end early through wakeUp or a spurious wakeup. The next pass
                        // simply checks all timers again.
                        m_objWakeup.wait(time);
                    }
                }
            }
            catch(Throwable tempThrowable)
            {
                // Any throwable, including an interruption, is swallowed so that the shared thread
                // keeps serving all listeners.
                if (DEBUG_OUTPUT) {
                    Trace.traceWarning("ThreadTimer exception in the thread: " + tempThrowable.getMessage());
                }
            }
        }
    
    } // public void run()
    
    
    /**
     * returns the current timestamp,
     * @return long the current system time.
     */
    private static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
    
    /**
     * subscribe a timer.
     * @param listener who wants to listen for timer callbacks.
     * @param timerMS the timer resolution. The source object wants callbacks every timerMS milli-seconds.
     * @param bRepeat do we want the timer to reset after the first hit?
     * @return int the timer ID, or -1 on error.
     */
    public int subscribe(ITimerListener listener, int timerMS, boolean bRepeat) {
        return subscribe(listener, (long) timerMS, bRepeat);
    }
    
    /**
     * subscribe a timer.
     * @param listener who wants to listen for timer callbacks.
     * @param timerMS the timer resolution. The source object wants callbacks every timerMS milli-seconds.
     * @param bRepeat do we want the timer to reset after the first hit?
     * @return int the timer ID, or -1 on error.
     */
    public synchronized int subscribe(ITimerListener listener, long timerMS, boolean bRepeat)
    {
        int nTimerIndex = INVALID_ID;
        if (listener != null) {
            if (m_nTimerCount < MAX_TIMERS) {
                // The base time is now, so the first callback comes about timerMS later.
                TimerInfo newEvent = new TimerInfo(listener, timerMS, bRepeat, getCurrentTimeStamp());
                // Setting newEvent to null ends the search at the first free slot.
                for (int ii = 0; ii < MAX_TIMERS && newEvent != null; ii++) {
                    if (m_timerInfoArray[ii] == null) {
                        newEvent.m_nTimerID = ii;
                        m_timerInfoArray[ii] = newEvent;
                        m_nTimerCount++;
                        nTimerIndex = ii;
                        newEvent = null;
                        
                        if (DEBUG_OUTPUT) {
                            Trace.traceDebug("ThreadTimer.subscribe(): adding timer: ID=" + nTimerIndex + " time=" + timerMS + " repeat=" + bRepeat);
                            
                        }
                    }
                }
                if (newEvent != null) {
                    // we got here because of error, caused by lack of available free space in the array.
                    // null out the subscription ID.
                    nTimerIndex = INVALID_ID;
                }
                else {
                    // successful subscription, need to wake up the thread function so it can figure out the new delta.
                    wakeUp();
                }
            }
            else {
                // At MAX_TIMERS subscribers the request is refused and INVALID_ID is returned.
                Trace.traceWarning("ThreadTimer.addTimer() Need have more timers in array");
                dumpStats();
            }
        }
        else if (ms_thread == null) {
        }
        return nTimerIndex;
    }

    /**
     * resets (restarts) the specified timer.
     * @param timerID the specific ID used for subscribing the timer.
     * @param timerMS the new timer setting.
     */
    public synchronized void resetTimer(int timerID, long timerMS)
    {
        TimerInfo tempI = null;
        
        // Out-of-range ids are ignored. An empty slot still wakes the thread, which does no harm.
        if (timerID >= 0 && timerID < MAX_TIMERS) {
            tempI = m_timerInfoArray[timerID];
            if (tempI != null) {
                if (DEBUG_OUTPUT) {
                    Trace.traceDebug("ThreadTimer.resetTimer(): timerID=" + tempI.m_nTimerID +
                        " newTimerMS = " + timerMS);
                }
                tempI.resetTimer(timerMS, getCurrentTimeStamp());
            }
            wakeUp();
        }
    }
    
    /**
     * stop listening for timer updates.
     * @param listener who was listening to the timed events.
     * @return boolean did listener get unsubscribed?
     */
    public boolean unsubscribe(ITimerListener listener)
    {
        // Not synchronized itself; each removal takes the lock through the two-argument overload.
        // Returns true if at least one slot held by this listener was removed.
        boolean result = false;
        if (m_nTimerCount > 0) {
            TimerInfo item = null;
            int initialCount = m_nTimerCount;
            for (int ii = 0; ii < MAX_TIMERS && m_nTimerCount > 0; ii++) {
                item = m_timerInfoArray[ii];
                if (item != null) {
                    if (item.m_listener == listener) {
                        unsubscribe(listener, ii);
                    }
                }
            }
            result = initialCount > m_nTimerCount;
        }
        return result;
    }
    
    /**
     * stop listening for timer updates.
     * @param listener who was listening to the timed events.
     * @param timerID the ID to remove.
     * @return boolean did listener get unsubscribed?
     */
    public synchronized boolean unsubscribe(ITimerListener listener, int timerID) {
        boolean result = false;
        
        // Negative ids other than INVALID_ID are not rejected here and would throw
        // ArrayIndexOutOfBoundsException.
        if (timerID < MAX_TIMERS && timerID != INVALID_ID) {
            if (m_nTimerCount > 0 && listener != null) {
                // Removes the slot only when it belongs to the given listener, so a stale id
                // cannot remove another subscriber's timer.
                if (m_timerInfoArray[timerID] != null && m_timerInfoArray[timerID].m_listener == listener) {
                    if (DEBUG_OUTPUT) {
                        Trace.traceDebug("ThreadTimer.unsubscribe(): ID=" + timerID + " listener=" + listener.toString() +
                            " msecs=" +  m_timerInfoArray[timerID].m_nDuration + " repeat=" + m_timerInfoArray[timerID].m_bRepeat);
                    }
                    m_timerInfoArray[timerID].removeAll();
                    m_timerInfoArray[timerID] = null;
                    m_nTimerCount--;
                    wakeUp();
                    result = true;
                }
                else if (m_timerInfoArray[timerID] != null) {
                    if (DEBUG_OUTPUT) {
                        Trace.traceWarning("ThreadTimer().unsubscribe()  cannot remove ID=" + timerID + "listener=" + listener.toString() +
                            "expected listener=" + m_timerInfoArray[timerID].m_listener.toString()); 
                    }
                }
            }
        }
        return result;
    }

    /**
     * private synchronized duplicates the list of ITimerListeners.
     * @param array existing array where we return the timer events. Allows the object to be re-used
     * and serves as (in combination with m_updateInfoArray), to lessen garbage collection.
     * @return TimerInfo all the active timers.
     */
    private synchronized TimerInfo[] cloneListeners(TimerInfo[] array)
    {
        // check if we can re-use the existing array.
        if (array == null || array.length != m_timerInfoArray.length) {
            // array size is different, so create a new one.
            array = new TimerInfo[MAX_TIMERS];
            if (DEBUG_OUTPUT) {
                Trace.traceDebug("ThreadTimer.cloneListeners() created new array of size = " + array.length);
            }
        }
        for (int ii = 0; ii < MAX_TIMERS; ii++) {
            array[ii] = m_timerInfoArray[ii];
        } // for
        return array;
    }
    
    /**
     * Using a clone of current listeners, check each one to see if it's time to give it a callback.
     * Remove the listeners if they don't want repeating events.
     */
    private void checkAndUpdate() {
        
        // Updates run on a snapshot taken under the lock, so listeners can subscribe or
        // unsubscribe from inside update() without changing the array being walked. The
        // preallocated array is reused to avoid allocating on each pass.
        TimerInfo[] clonedInfoArray = cloneListeners(m_updateInfoArray);
        TimerInfo currTimer = null;
        boolean bResult = false;
        
        try {
            if (m_nTimerCount > 0) {
                for (int ii = 0; ii < MAX_TIMERS && m_nTimerCount > 0; ii++) {
                    currTimer = clonedInfoArray[ii];
                    if (currTimer != null && currTimer.m_listener != null) {
                        // A timer is due once its next time is at or before now.
                        long delta = currTimer.getNextTime() - getCurrentTimeStamp();
                        if (delta <= 0) {
                            m_currentItem = currTimer;
                            try {
                                // Listener exceptions are caught per timer, so one failing
                                // listener does not stop the others. A failure counts as false and
                                // removes the timer.
                                bResult = currTimer.m_listener.update(currTimer.m_nTimerID);
                            } 
                                            
                            catch (Throwable th) {
                                th.printStackTrace();
                                bResult = false;
                            }
                            m_currentItem = null;
                            
                            // A repeating timer continues only when update() returns true; the
                            // interval restarts from when the callback finished, so timing drifts
                            // by the callback's run time.
                            if (currTimer.m_bRepeat && bResult) {
                                // reset start time.
                                currTimer.m_lBaseTime = getCurrentTimeStamp();
                            }
                            else {
                                // When the listener already unsubscribed itself during update(),
                                // the slot is empty or reused by another listener, so this call
                                // does nothing.
                                unsubscribe(currTimer.m_listener, ii);
                                if (DEBUG_OUTPUT) {
                                    Trace.traceDebug("checkAndUpdate: removing timer from list id=" + currTimer.m_nTimerID +
                                        " msecs=" +  currTimer.m_nDuration + " repeat=" + currTimer.m_bRepeat + " NextTime=" + currTimer.getNextTime());
                                }
                            }
                        }
                        currTimer = null;
                    }
                } // for
            }
        }
        catch (Exception ei) {
            // ignore
        }
        
        currTimer = null;
        
    } // private void checkAndUpdate()

    /**
     * private synchronized method. Determines the length of time to sleep the thread,
     * by finding the minimum, positive, next times.
     * @return long the amount of time (milliseconds) to sleep.
     */
    private synchronized long getSleepTime()
    {
        // Returns -1 with no timers so run() waits until woken, 0 when a timer is already due, and
        // otherwise the shortest remaining delay.
        long time = 0;
        if (m_nTimerCount > 0) {
            long timeDelta = 0;
            // Starts from Integer.MAX_VALUE, so the sleep is capped at about 24.8 days, and the
            // loop stops early once a due timer sets the value to 0.
            long minTime = Integer.MAX_VALUE;
            for (int ii = 0; ii < m_timerInfoArray.length && minTime > 0; ii++) {
                if (m_timerInfoArray[ii] != null) {
                    timeDelta = m_timerInfoArray[ii].getNextTime() - getCurrentTimeStamp();
                    // a timer that is already due means no sleep at all
                    if (timeDelta > 0) {
                        minTime = java.lang.Math.min(minTime, timeDelta);
                    }
                    else {
                        minTime = 0;
                    }
                }
            } // for
            time = minTime;
        }
        else {
            time = -1;
        }
        return time;
    } // private synchronized long getSleepTime()
    
} // class ThreadTimer
