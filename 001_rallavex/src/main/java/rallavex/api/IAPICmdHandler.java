package rallavex.api;

/**
 * One handler serves one or more command names. It is looked up through IAPIHandlerMap and called
 * once per command.
 */
public interface IAPICmdHandler
{
    /*************************************************************************************************************************************
    * Name :onCommand()
    * INPUT    :     
    *    CommandProcessor processor : instance of the CommandProcessor that is making the call
    *    CommandInfo cmd            : the command to handle
    *    IAPIClient client          : the client that sent the command
    *       
    * OUTPUT   :
    *   boolean : most return true unless their is an error. in that case,
    *             return false.
    *
    * DESC     : handle the command.
    **************************************************************************************************************************************/
    public boolean onCommand(CommandProcessor processor, CommandInfo cmd, IAPIClient client);
}
