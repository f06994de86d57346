/*
 * Serves the jvmtask action: on an embedded system it has SystemInformation dump thread call
 * stacks and confirms, elsewhere it replies that the platform lacks support.
 */
package rallavex.api;

import com.rallavex.system.SystemInformation;

import rallavex.constants.SystemConstraint;

final class JVMDebug implements IAPICmdHandler
{
    public static final String JVMTASK = "jvmtask";
    
    public boolean onCommand(CommandProcessor processor, CommandInfo cmd, IAPIClient client)
    {
        boolean done = true;
        String action = cmd.getActionString();
        
        // Any other action writes nothing and returns false, marking the command as unhandled.
        if (action.equals(JVMTASK)) {
            if (SystemConstraint.getRunningEmbedded()) {
                SystemInformation.dumpThreadStackInfo();
                client.writeResponse(cmd, "jvmtask dumped all thread call stacks");
            }
            else
                client.writeResponse(cmd, "jvmtask is not supported on this platform");
        }
        else
            done = false;
        return done;
    }
}
