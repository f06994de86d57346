package rallavex.widget;

/**
 * Provides the attributes of widget variables and monitors the config vars they depend on.
 * <p>The intended purpose of the handlers is to separate areas of handling, much in the
 * same way as the fragments represent a separation of <i>view</i> representation.
 * @see rallavex.widget.WidgetVars
 */
interface IWidgetVarHandler {
    /**
     * Gets the attributes of a variable
     *
     * @param key    The name of the variable
     * @return An instance of WidgetVarAttributes with all attributes
     */ 
	WidgetVarAttributes get(String key);
    /**
     * Registers a Widget with settings (like DHCP) that determine the current attributes of the variable
     *
     * @param theWidget  The Widget that wants attributes from the variable
     * @param theKey     The variable whose config vars are to be monitored
     * @return           true if the key is handled by this handler
     */ 
	boolean register(Widget theWidget, String theKey);
    /**
     * Tells the handler that it might want to refresh the variables
     * @param theWidget Widget to notify
     * @param theKey    Variable name
     * @param theValue  New value of the variable
     * @return false  -  Indicates that no variable was handled by this function
     * @return true   -  Indicates that this function handled at least one variable change
     */
	boolean onConfigVarChange(Widget theWidget, String theKey,String theValue);
}
