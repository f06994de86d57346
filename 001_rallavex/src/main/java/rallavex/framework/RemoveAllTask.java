/*
 * Removes every child of a TouchUIPanel from an AsyncEvent, logging any exception from removeAll()
 * instead of propagating it.
 */
package rallavex.framework;

import rallavex.nativeaccess.AsyncEvent;
import rallavex.util.trace.Trace;

// Call the panel's removeAll() method in an AsyncEvent.

class RemoveAllTask extends AsyncEvent
{
	private final TouchUIPanel panel;
	RemoveAllTask(TouchUIPanel tup, Object caller)
	{
		super(caller);
		this.panel = tup;
	}

	public void processAsynchEvent()
	{
		// The panel comes from getSource(), not the panel field; a source that is not a
		// TouchUIPanel throws ClassCastException outside the try.
		TouchUIPanel       tup  = (TouchUIPanel)getSource();

		try
		{
			tup.removeAll();
		}
		catch (Exception e)
		{
			Trace.traceInfo("Exception..caught");
		}
	}
}
