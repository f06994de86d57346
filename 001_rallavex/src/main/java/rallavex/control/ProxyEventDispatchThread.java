package rallavex.control;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;

import rallavex.util.trace.Trace;

/**  
Thread that takes events from an EventQueue and dispatches them to their
source Component or MenuComponent until it is told to stop.
*/
class ProxyEventDispatchThread extends Thread {
    private EventQueue 	m_theQueue;
    private boolean	m_doDispatch = true;

    ProxyEventDispatchThread(String threadName, EventQueue queue) {
	    super(threadName);
	    m_theQueue = queue;

        if(null == m_theQueue) {
	    }
	}

    /**  Stops the dispatch loop without waiting for the thread to end.  A
	    dummy event is posted so that a blocked getNextEvent() returns and the
	    loop sees the stop flag.
    */
	void stopDispatchingNoJoin() {
        // Checked once per loop; posting an event next is what lets a blocked getNextEvent()
        // return to see it.
        m_doDispatch = false;   // Stop dispatching

        // Wake up the dispatch thread
        m_theQueue.postEvent(new EmptyEvent(this)); // Send a pointless message
	}

	public void stopDispatching() {
	    stopDispatchingNoJoin();

        // Wait for the thread to die
        if(Thread.currentThread() != this) { // Don't join to yourself
        try {
            join();
            } catch(InterruptedException e) { }
	    }
	}

	public void run() {
        // m_doDispatch is not volatile, so the stop is seen through the event wake-up rather than
        // a guaranteed immediate read.
        while(m_doDispatch) {
	        try {
                AWTEvent theEvent;

		Trace.traceDebug(this, "ProxyEventDispatchThread() Before calling getNextEvent()");
		theEvent = m_theQueue.getNextEvent();
                Object source = theEvent.getSource();

                if(theEvent instanceof EmptyEvent) {
                    ((EmptyEvent)theEvent).dispatch();
		}
                    else if(source instanceof Component) {
                    // The source can be a Component or a MenuComponent; either
                    // can have its event dispatched.
                    ((Component)(source)).dispatchEvent(theEvent);
                    } else if(source instanceof MenuComponent) {
                    ((MenuComponent)(source)).dispatchEvent(theEvent);
                    }
	            } catch(ThreadDeath e) {
	            break;
	            } catch(Throwable e) {
	            Trace.traceError (this, "Exception occurred during event dispatching:");
	            e.printStackTrace ();
	        }
        }
    }

	static class EmptyEvent extends AWTEvent {
		private final ProxyEventDispatchThread owner;
		
		public EmptyEvent(ProxyEventDispatchThread owner) {
            // Id 0 and the thread as source; it is recognised by type and its dispatch() does
            // nothing.
            super(owner, 0);
            this.owner = owner;
			}

        public void dispatch() {
			}
		}
}
