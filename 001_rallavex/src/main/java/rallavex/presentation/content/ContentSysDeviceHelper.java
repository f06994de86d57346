/*
 * Turns device "state" messages into additions to and removals from ContentManager's list of
 * content sources. processSysDeviceMsg checks that parameter 0 is "state" and passes the whole
 * message on. processDeviceStateMsg then reads the device ID from parameter 1, "attached" or
 * "detached" from parameter 2 and a name from parameter 3. The static block caches the
 * ContentManager singleton when the class loads, and both methods use that cached instance.
 */
package rallavex.presentation.content;

import rallavex.message.Message;
import rallavex.util.trace.Trace;

public class ContentSysDeviceHelper
{

    private static final boolean DEBUG_OUTPUT = false;
    private static ContentManager ms_contentMgr;

    static
    {
        ms_contentMgr = ContentManager.getInstance();
    }

    protected ContentSysDeviceHelper()
    {
        super();
    }

    protected static void processSysDeviceMsg(Message msg)
    {
        // At least two parameters are required, although only the first is compared.
        if (msg.parameterCount() >= 2)
        {
            String strMsg = msg.parameterAt(0);
            String strStatus = msg.parameterAt(1);

            if (strMsg.equals("state"))
            {
                processDeviceStateMsg(msg);
            }
        }
    }

    private static void processDeviceStateMsg(Message msg)
    {
        // Messages with fewer than four parameters are dropped, even detach messages that do not
        // use the name.
        if (msg.parameterCount() >= 4)
        {
            int deviceID = rallavex.util.Math.atoi(msg.parameterAt(1));
            String strMsg = msg.parameterAt(2);
            String name = msg.parameterAt(3);

            ContentSource source = null;

            // add device
            if (strMsg.equals("attached"))
            {
                // Looking up by device ID first keeps a repeated "attached" for the same ID from
                // adding a second entry; the existing source is left unchanged.
                source = ms_contentMgr.findSource(deviceID);
                if (source == null)
                {
                    // The name prefix chooses the type. "Visual..." yields a VisualConcert always
                    // named "Visual Concert", whatever name was reported. "vclan..." yields a
                    // VCLan that keeps the reported name, for example "vclan0". Any other name
                    // creates nothing and the message is ignored.
                    if (name.startsWith("Visual"))
                    {
                        source = new VisualConcert(deviceID, "Visual Concert");
                    } else if (name.startsWith("vclan"))
                    {
                        source = new VCLan(deviceID, name);
                        Trace.traceDebug("processDeviceStateMsg: VCLAN attached");
                    }

                    if (source != null)
                    {
                        // Setting the state before adding the source means a VisualConcert calls
                        // lights(LIGHT_RED) as soon as it is created.
                        source.setState(ContentSource.CONNECTED_OR_STOPPING);
                        Trace.traceDebug("processDeviceStateMsg: add content source to the vector");
                        ms_contentMgr.getContentSourceVector().add(source);
                    }
                } else
                {
                    Trace.traceInfo("no need to add: an existing source with name = " + source.getSourceName());
                }
            } else if (strMsg.equals("detached"))
            {
                source = ms_contentMgr.findSource(deviceID);
                if (source != null)
                {
                    if (source.getState() == ContentSource.PLAYING)
                    {
                    }

                    // The source is removed from the list before it is marked DISCONNECTED. A
                    // "detached" for an unknown ID does nothing.
                    ms_contentMgr.getContentSourceVector().removeElement(source);

                    source.setState(ContentSource.DISCONNECTED);

                    // deal with vclan remove/attach status
                    if (source.getSourceName().startsWith("vclan"))
                    {
                        if (source.isVGAInputAttached())
                        {
                            source.setVGAInputAttached(false);
                        }
                    }
                }
            }
        }
    }
}
