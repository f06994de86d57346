package rallavex.api;

/**
 * Receives asynchronous events. The event string is a colon-separated list whose first field is
 * the type.
 */
public interface IAPIEventListener
{
    /*********************************************************************************************************************************************************************************
     * Name : onEvent()
     * INPUT    : 
     *   String event : Event to dispatch to listener.
     *     event string looks like the following:
     *         eventtype:param1[:param2...]
     *  OUTPUT   :
     *     none
     * DESC     : received an event from the API server. deal with it appropriately.
     *********************************************************************************************************************************************************************************/
    public void onEvent(String event);
}
