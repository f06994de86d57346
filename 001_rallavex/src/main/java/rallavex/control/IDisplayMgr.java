package rallavex.control;

/**
 * This interface defines the API to the DisplayMgr Object.
 *
 * The user of this interface will register transparent
 * windows with us that we will use as PIP(TV) panels.
 */
public interface IDisplayMgr {

    /**
     * This method registers the PIP (TV) Panel with us so we can
     * provide the user PIP (TV) event handling.
     *
     * @param p - The PIP (TV) Panel to register.
     */
    public void registerPIP(PPIPPanel p);

    /**
     * This method unregisters the PIP (TV) Panel from the provider.
     *
     * @param p - The PIP (TV) Panel to unregister.
     */
    public void unregisterPIP(PPIPPanel p);

}
