/*
 * Contract for choosing the handler that will run a given command.
 */
package rallavex.api;

public interface IAPIHandlerMap
{
    public IAPICmdHandler getHandler(CommandInfo info);
}
