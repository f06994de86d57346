/*
 * Answers a status-variable query: the action string names the var, and its value, or empty text
 * if none, is optionally translated. The value is then placed into the command's response pattern,
 * run through variable substitution and written back. An empty or null action writes nothing and
 * returns false.
 */
package rallavex.api;

import rallavex.api.status.StatusVarManager;

final class GetStatusHandler implements IAPICmdHandler
{
    public boolean onCommand(CommandProcessor processor, CommandInfo cmd, IAPIClient client)
    {
        boolean done = true;
        
        String action = cmd.getActionString();
        if (null != action && action.length() > 0) {
            String result = StatusVarManager.getInstance().getVar(action);
            if (null == result)
                result = "";
            String[] params = new String[]{ result };
            if (cmd.shouldTranslateResults()) {
                String translated = processor.translateResult(cmd.getMainCommand(), result);
                // A null translation leaves the raw value in place.
                if (null != translated) {
                    params[0] = translated;
                }
            }
            
            String output = cmd.getResponse();
            output = APIFormatter.format(output, params);
            String outputFinal = APIUtils.substituteVars(output, cmd.shouldTranslateResults(), cmd.getMainCommand(), processor);
            client.writeResponse(cmd, outputFinal);
        }
        else
            done = false;
        
        return done;
    }
}
