/*
 * Handles session commands whose first element is a byte-array verb and whose second is an Integer
 * instance id. It looks up the session manager in InterfaceStore, then routes to, creates or
 * deletes a session and stores the reply through setResults. Any Throwable raised on the way,
 * including a bad cast, ends in an empty byte-array reply.
 */
package rallavex.nativeaccess;

import rallavex.interfaces.IAPISessionManager;
import rallavex.interfaces.InterfaceStore;

/**
 * Handles the session commands (bind, free, route) posted by the native environment.
 */
class SessionHandler extends CommandHandler
{
	static final String BIND = "bind";
	static final String FREE  = "free";
	static final String ROUTE = "route";
	static final boolean DEBUG_OUTPUT = false;

	public SessionHandler(int lHandlerType)
	{
		super(lHandlerType);
		
	}

	public void processDefaultEvent(int lHandlerType, Object[] lCommand, long lExpectedResponse)
	{
		try {
			if (lCommand.length < 2)
				return;

			String s = new String((byte[]) lCommand[0]);

			Integer instance_id = (Integer) lCommand[1];

			IAPISessionManager tmp = (IAPISessionManager)InterfaceStore.getInstance().get("IAPISessionManager");

			if (null != tmp){

				if(s.equalsIgnoreCase(ROUTE)) {
					// A session id the manager does not know gets an empty reply instead of being
					// routed.
					if(tmp.isKnownSession(instance_id)) {
						setResults(tmp.routeToSession(instance_id, new Object[]{lCommand[2]}, lExpectedResponse));
					} else
						setResults(new Object[]{new byte[]{}});
					return;
				}

				/* the bind-string is an instance name, optionally followed by a user alias.
				*/
				if (s.equalsIgnoreCase(BIND)&& (lCommand.length >= 3)) {
					String sbindhash = new String((byte[])lCommand[2]);
                    String sUserAlias = null;
                    // Exactly four elements means the fourth is the user alias. Three elements
                    // creates the session without one.
                    if(4 == lCommand.length) {
                         sUserAlias = new String((byte[])lCommand[3]);
                         tmp.createSession(sbindhash, instance_id, sUserAlias);
                    }
                    else {
                         tmp.createSession(sbindhash, instance_id);
                    }
					setResults(new Object[]{new byte[]{}});
					return;
				}

				// A verb matching none of the three sets no result at all.
				if(s.equalsIgnoreCase(FREE)) {
					tmp.deleteSession(instance_id);
					setResults(new Object[]{new byte[]{}});
				}
			}else{ //no session manager available
				// The bytes of "false" tell the caller that no session manager is registered.
				setResults(new Object[]{new String("false").getBytes()});
			}
		}catch(Throwable e){
			setResults(new Object[]{new byte[]{}});
		}

	}
}
