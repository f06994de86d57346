/*
 * Passes a command's result from the thread that sets it to any thread that calls Wait: Wait
 * returns at once if a result is already set, otherwise blocks until setResult notifies or 25
 * seconds pass, so result() can still be null afterwards.
 */
package rallavex.nativeaccess;

import rallavex.util.trace.Trace;

public final class CmdResult {
    private Object[] value = null;
    private boolean resultSet = false;
    private int resultCode = 0;
    public int cmdID = 0;
    public Object[] command = null;
	
    public synchronized void Wait () {
	if (resultSet) return;
	try {
	    final long timeout=25000; // ms
	    wait(timeout);
	} catch (InterruptedException e) {
		Trace.traceError(this, "interrupted");
		e.printStackTrace();
	}
    }
    public Object[] result() { return value; }
    public String resultString() {
    	try {
    		// A null or empty array, or a first element that is not a byte array, yields an empty
    		// string instead of an exception.
    		return new String((byte[])value[0]);
		  } catch (Exception e) {
		  	return "";
		  }
    }

    public int resultCode() { return resultCode; }
    public synchronized void setResult(int resc, Object[] value) {
	this.value = value; resultCode = resc;
	resultSet = true;
	notifyAll();
    }
    public void set(int code, Object[] value) {
	setResult(code, value);
    }
}
