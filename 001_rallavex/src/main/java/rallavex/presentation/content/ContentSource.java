/*
 * Models one content source as a device ID, a name and a state code, and turns play and stop
 * requests into text commands sent through NativeAccess. play and stop first record a requested
 * state through setState and then send "conference content near 0 play|stop <name>". None of the
 * methods here sets PLAYING, so after play the state stays PLAY_REQUESTED until some caller sets
 * it. Subclasses override setState to drive lights and LEDs, so state changes should go through
 * setState for those overrides to run.
 */
package rallavex.presentation.content;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

/**
 * This class represents a general content source
 * 
 */
public class ContentSource
{

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * State codes kept in m_state. DISCONNECTED is -1 so it cannot be mistaken for the connected
     * value 0. Subclasses switch on these values to pick lights, so renumbering them changes what
     * the lights show.
     */
    public static final int CONNECTED_OR_STOPPING = 0, PLAY_REQUESTED = 1, PLAYING = 2, STOP_REQUESTED = 3, PREVIEWING = 4,
            DISCONNECTED = -1;

    /**
     * Key that the helper classes use with findSource to match incoming device messages to this
     * object.
     */
    protected int m_deviceID = -1;

    protected String m_sourceName = null;
    /**
     * Starts DISCONNECTED. ContentSysDeviceHelper moves a new source to CONNECTED_OR_STOPPING
     * before adding it to the manager's list.
     */
    protected int m_state = ContentSource.DISCONNECTED; // this will be
    // changed by setState()
    protected boolean m_bVGAInputAttached = false;
    protected boolean m_bVGAOutputAttached = false;
    /**
     * False after construction; only setPreviewable changes it.
     */
    protected boolean m_bPreviewable = false;

    protected ContentSource(int dev, String name)
    {
        super();
        m_deviceID = dev;
        m_sourceName = name;
        m_bPreviewable = false;
    }

    public String getSourceName()
    {
        return m_sourceName;
    }

    public int getDeviceID()
    {
        return m_deviceID;
    }

    /**
     * Base version traces and stores. VisualConcert and VCCamera replace it without calling super,
     * so their state changes are not traced.
     */
    public void setState(int newState)
    {
        Trace.traceDebug("ContentSource: setState = " + newState);

        m_state = newState;
    }

    public int getState()
    {
        return m_state;
    }

    public void setVGAInputAttached(boolean bAttached)
    {
        m_bVGAInputAttached = bAttached;
    }

    public boolean isVGAInputAttached()
    {
        return m_bVGAInputAttached;
    }

    protected void setVGAOutputAttached(boolean bAttached)
    {
        m_bVGAOutputAttached = bAttached;
    }

    protected boolean isVGAOutputAttached()
    {
        return m_bVGAOutputAttached;
    }

    /**
     * Supplies the conference number in every play and stop command. For a source named "doc",
     * play sends "conference content near 0 play doc".
     */
    protected String getStringConference()
    {
        // assume conference 0 for now
        return String.valueOf(0);
    }

    public void play()
    {
        // The state is set before the message is sent, so a subclass setState updates its lights
        // before the command goes out.
        setState(PLAY_REQUESTED);
        // send the stream
        NativeAccess.sendMessage("conference content near " + getStringConference() + " play " + m_sourceName);
    }

    public void stop()
    {
        setState(STOP_REQUESTED);
        NativeAccess.sendMessage("conference content near " + getStringConference() + " stop " + m_sourceName);
    }

    public void preview()
    {
        // preview and stopPreview send no command; only the state changes, which in subclasses can
        // switch lights.
        setState(PREVIEWING);
    }

    public void stopPreview()
    {
        setState(CONNECTED_OR_STOPPING);
    }

    public boolean isPreviewable()
    {
        return m_bPreviewable;
    }

    public void setPreviewable(boolean b)
    {
        m_bPreviewable = b;
    }

    public void lights(int mode)
    {
        lights(mode, false);
    }

    // mode 1, 2 or 3 turns on only that light; any other mode turns all lights off
    public void lights(int mode, boolean bActiveSend)
    {
        // Each lit mode first sends "off" for the other two lights and then "on" for its own. For
        // example, mode 2 sends "light 1 off", "light 3 off", "light 2 on".
        switch (mode)
        {
            case 1:
                NativeAccess.sendMessage("light 2 off");
                NativeAccess.sendMessage("light 3 off");
                NativeAccess.sendMessage("light 1 on");
                break;
            case 2:
                NativeAccess.sendMessage("light 1 off");
                NativeAccess.sendMessage("light 3 off");
                NativeAccess.sendMessage("light 2 on");
                break;
            case 3:
                NativeAccess.sendMessage("light 1 off");
                NativeAccess.sendMessage("light 2 off");
                NativeAccess.sendMessage("light 3 on");
                break;
            default:
                NativeAccess.sendMessage("light 1 off");
                NativeAccess.sendMessage("light 2 off");
                NativeAccess.sendMessage("light 3 off");
                break;
        }
    }

    // Turns the blue keypad LED for the given target ("send" or "view") on or off
    public void sendLEDLights(String key, String target)
    {
        // Both strings are compared exactly, and a null target throws. A target other than "send"
        // or "view" sends nothing, and any key other than "on" turns the LED off.
        if (target.equals("send"))
        { // blue near the Send button
            if (key.equals("on"))
            {
                NativeAccess.sendMessage("reagan reagankeypad bluesend on");
            } else
            {
                NativeAccess.sendMessage("reagan reagankeypad bluesend off");
            }
        }
        if (target.equals("view"))
        { // the blue in the "gong"
            if (key.equals("on"))
            {
                NativeAccess.sendMessage("reagan reagankeypad blueview on");
            } else
            {
                NativeAccess.sendMessage("reagan reagankeypad blueview off");
            }
        }
    }
}
