package rallavex.presentation.display;

public interface DisplayDeviceControl {

    public final static int DISPLAY_DEVICE_AUTO = 0;
    public final static int DISPLAY_DEVICE_MANUAL = 1;
    /**
     * DISPLAY_DEVICE_OFF has the same value as DISPLAY_DEVICE_MANUAL, so the two cannot be told
     * apart.
     */
    public final static int DISPLAY_DEVICE_OFF = 1;

    /**
     * This method will set the control of the display device to either automatic
     * turning on the screen when it is needed or manual in which case the button 
     * could be pushed to force the screens up/down state.
     * @param displayNumber
     * @param mode
     */
    public void setDisplayDeviceControl( int displayNumber, int mode );
    public void enableDisplayDevice( int displayNumber );
    public void disableDisplayDevice( int displayNumber );
    
}
