package rallavex.api;

import rallavex.util.PVector;

/**
 * Base for events whose listeners are held by APIEventRegistrar; subclasses override init to set
 * up or tear down their state.
 */
public class APIEvent {

	APIEventRegistrar m_registrar = null;
	protected void init(boolean bInit)
	{
		//do nothing ; possibility the event needs to initialize it's state
	}

	//APIEventRegistrar event requests
	public void onRegistration(String strId, APIEventRegistrar r){
		// Every registration calls init(true) again, even if listeners were already present, so
		// init must tolerate repeated calls.
		m_registrar = r;
		init(true);
	}
	public void onUnregistration(String strId, APIEventRegistrar r) {

		PVector v = r.getListeners(strId);
		// Teardown runs only once the registrar reports no listeners left for this id; a null list
		// counts as empty.
		if(v == null || v.size() <= 0)
			init(false);
	}

	public PVector getListeners(String strId)
	{
		PVector v = null;
		if(m_registrar != null)
			v = m_registrar.getListeners(strId);
		return v;
	}

	public int getListenerCount(String strId){
		int count = 0;
		if(m_registrar != null)
			{
				PVector v = m_registrar.getListeners(strId);
				if(v != null)
					count = v.size();
			}
		return count;
	}

	//Dispatch the event followed by the list of parameters
	protected void dispatch(String strId, String strParam)
	{
		PVector listeners = getListeners(strId);
		if(null != listeners)
			{
				// The listeners are copied before the loop, so listeners added or removed while
				// dispatching do not change that round.
				Object[] snapshot;
				synchronized(listeners)
					{
						snapshot = new Object[listeners.size()];
						for(int i = 0; i < snapshot.length; i++)
							snapshot[i] = listeners.elementAt(i);
					}
				for(int i = 0, ilim = snapshot.length; i < ilim; i++) //synchronous dispatch
					{
						IAPIEventListener l = (IAPIEventListener)snapshot[i];
						l.onEvent(strParam);
					}
			}
	}
	
	/* Replaces all ':' in the parameter array w/ a space; null entries become empty strings. 
	 */
	protected static final String[] escapeParams(String [] arParams){
		if(arParams == null) return null;
		String[] rc = new String[arParams.length];
		for(int i=0; i < arParams.length; i++)
			{
				rc[i] = arParams[i];
				if(null == rc[i])
					rc[i] = "";
				// ':' separates fields in event text, so it is replaced in each value; e.g. "a:b"
				// becomes "a b".
				rc[i] = rc[i].replace(':', ' ');
			}
		return rc;
	}
}
