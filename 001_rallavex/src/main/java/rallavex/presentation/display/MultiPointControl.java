package rallavex.presentation.display;

public interface MultiPointControl {

    /**
     * These values are the modes passed to setPresentationMode.
     */
    public final static int AUTO = 0;
    public final static int DISCUSSION = 1;
    public final static int PRESENTATION = 2;
    public final static int FULL_SCREEN = 3;

    /**
     * Set the current mode for multi point display devices.
     * @param mode
     */
    public void setPresentationMode( int mode );
}
