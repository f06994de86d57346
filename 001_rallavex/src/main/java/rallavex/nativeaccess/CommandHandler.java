package rallavex.nativeaccess;

/**
 *
 *  Class that all NativeAccess command handler replies should use to
 *  respond to the incoming data from the system. This class is subclassed
 *  for each type of incoming response from the C-side.
 *
 */
public abstract class CommandHandler implements DefaultListener {

    private Integer key = null;
    private Object[] results = null;
    private boolean commandLocked = false;

    /**
     * A null result set is replaced by a single byte array holding the text of false.
     */
    private static Object[] ms_failed = new Object[]{new Boolean(false).toString().getBytes()};

    private final static boolean DEBUG_OUTPUT = false;

    public abstract void processDefaultEvent(int n, Object p[], long timestamp);

    public CommandHandler(int id) {
		super();
		key = new Integer(id);
    }

    public CommandHandler(Integer id) {
		super();
		key = id;
    }

    public Integer hash_key() {
		return key;
    }

    public void setResults(Object[] data) {
		SetResults(data);
    }

    public void SetResults(Object[] data) {
		if (null == data) {
	    	results = ms_failed;
		}
		else {
	    	results = data;
		}
    }

    public Object[] GetResults() {
		return results;
    }

    public void ReleaseResults() {
		do_ReleaseResults();
    }

    /**
     * Clearing results and unlocking under the monitor, then notifying, wakes threads blocked in
     * LockThisCommand.
     */
    private synchronized void do_ReleaseResults() {
        results = null;
        commandLocked = false;
        notifyAll();
    }

    public synchronized boolean isLocked() { return commandLocked; }

    public synchronized void LockThisCommand() {
		// Blocks until the holder calls ReleaseResults; interrupts are swallowed, so waiting
		// continues.
		while (commandLocked) {
	    	try {
				wait();
	    	} catch (InterruptedException e) {}
		}
	
		commandLocked = true;
    }

    private CommandHandler() {
		super();
    }
}
