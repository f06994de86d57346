/*
 * Builds an agent dispatcher for the class loaded by name from "rallavex.api.APICmdAgent",
 * labelled "apiagent"; the looked-up class is cached in a static field after first construction.
 */
package rallavex.api;

public final class CmdAgentDispatch extends AgentCmdDispatch {
   // APICmdAgent class, looked up by name on first use
   static Class apiCmdAgentClass;
   CmdAgentDispatch() {
		super(apiCmdAgentClass==null?(apiCmdAgentClass = loadClass("rallavex.api.APICmdAgent")):apiCmdAgentClass, "apiagent");
	}
   static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			// Turning the checked exception into an unchecked error lets the constructor call this
			// without a throws clause.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
