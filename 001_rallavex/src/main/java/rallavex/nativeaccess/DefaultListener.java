package rallavex.nativeaccess;

/**
 *
 *  This interface is implemented by all objects that want to receive
 *  data from events posted by the C-side event dispatcher.
 *
 */
public interface DefaultListener {
	
    /**
     *  Called when the C-side event dispatcher delivers an event
     *  to this registered listener.
     */
    public void processDefaultEvent(int eventNumber, Object[] params, long timeStamp);

}
