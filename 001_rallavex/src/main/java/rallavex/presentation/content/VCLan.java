package rallavex.presentation.content;

/**
 * Content source for a VCLan device.
 * 
 */
public class VCLan extends ContentSource
{

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Adds nothing to ContentSource; the subclass only marks the type.
     */
    protected VCLan(int dev, String name)
    {
        super(dev, name);
    }
}
