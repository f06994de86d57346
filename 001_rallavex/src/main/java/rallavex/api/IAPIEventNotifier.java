package rallavex.api;

/**
 * Owns the list of listeners and broadcasts events to every one of them.
 */
public interface IAPIEventNotifier
{
    /******************************************************************************************
     * Name: updatelisteners
     * Desc: send an event to all listeners. each must implement IAPIEventListener
     ******************************************************************************************/
    public void updateListeners(String event);

    /******************************************************************************************
     * Name: findlistener
     * Desc: find the listener by name
     ******************************************************************************************/
    public APIAsyncSessionHandler findListener(String strValueToFind);

    /******************************************************************************************
     * Name: linklistener
     
     * Desc: add a listener to the Listener queue. the listener list is maintained in this
     * class here.
     ******************************************************************************************/            
    public boolean linkListener(APIAsyncSessionHandler objListener);

    /******************************************************************************************
     * Name: unlinklistener
     * Desc: remove a listener from the Listener queue. the listener list is maintained in this
     * class here.
     ******************************************************************************************/            
    public boolean unlinkListener(APIAsyncSessionHandler objListener);
}
