/*
 * Handles VGA attach and detach messages for known content sources. processVIDVgaMessage
 * dispatches on parameter 1, "in" or "out". Parameter 0 is the device ID and parameter 2 the
 * status. An input attach sets the source's flag and, for a "Visual" source, stores the reported
 * resolution, validates it, and then either stops the active Visual stream and shows an error
 * popup, or selects "Visual Concert" and starts play or preview according to configuration. An
 * input detach stops the source if it is the active one while dual streams or preview are on.
 * Output messages only update a flag, and device IDs that findSource cannot resolve are ignored.
 */
package rallavex.presentation.content;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.VisualConcertDevice;
import rallavex.message.Message;
import rallavex.util.BigBadMama;

public class ContentVidVgaHelper
{

    private static final boolean DEBUG_OUTPUT = false;

    private static ContentManager ms_contentMgr;
    private static ConfigurationManager ms_configMgr;

    static
    {
        ms_contentMgr = ContentManager.getInstance();
        ms_configMgr = ConfigurationManager.getInstance();
    }

    protected ContentVidVgaHelper()
    {
        super();
    }

    public static void processVIDVgaMessage(Message msg)
    {
        // Fewer than two parameters, or a direction other than "in" or "out", leaves the message
        // unhandled.
        if (msg.parameterCount() >= 2)
        {
            String strDirection = msg.parameterAt(1);

            if (strDirection.equals("in"))
            {
                processVIDVgaInMessage(msg);
            } else if (strDirection.equals("out"))
            {
                processVIDVgaOutMessage(msg);
            }
        }
    }

    // Parameters: device ID, direction, "attached"/"detached"
    public static void processVIDVgaInMessage(Message msg)
    {
        if (msg.parameterCount() >= 3)
        {
            int deviceID = rallavex.util.Math.atoi(msg.parameterAt(0));
            String strStatus = msg.parameterAt(2);

            ContentSource source = ms_contentMgr.findSource(deviceID);
            if (source != null)
            {
                if (strStatus.equals("attached"))
                {
                    // The flag is updated before the handler runs. The handler looks the source up
                    // again by the same parameter-0 ID.
                    source.setVGAInputAttached(true);
                    processVidVgaInAttachedMsg(msg);
                } else if (strStatus.equals("detached"))
                {
                    source.setVGAInputAttached(false);
                    processVidVgaInDetachedMsg(msg);
                }
            }
        }
    }

    private static void processVidVgaInAttachedMsg(Message msg)
    {
        boolean isVC = false;
        ContentSource source = null;

        int deviceID = rallavex.util.Math.atoi(msg.parameterAt(0));
        source = ms_contentMgr.findSource(deviceID);
        // The "Visual" prefix matches the fixed name "Visual Concert" that ContentSysDeviceHelper
        // gives these sources.
        if (source != null && source.getSourceName().startsWith("Visual"))
        {
            isVC = true;
        }

        if (isVC)
        {
            String strResolution = "";
            // The resolution is stored in configuration even when the UI is not ready or the value
            // is a placeholder. Without a fourth parameter strResolution stays empty, the check
            // below fails, and nothing further happens.
            if (msg.parameterCount() >= 4)
            {
                strResolution = msg.parameterAt(3);
                ms_configMgr.setConfigVar("visualconcertinputresolution", strResolution, false);
            }

            // The values "---" and "None" (in any case) are skipped in the same way as an empty
            // resolution.
            if (SystemSetting.isUIReady() && strResolution.length() > 0
                    && !strResolution.equals("---") && !strResolution.equalsIgnoreCase("None"))
            {
                // This cast requires that the device registered under VISUAL_CONCERT is a
                // VisualConcertDevice.
                VisualConcertDevice vcdevice = (VisualConcertDevice) DeviceManager.getInstance().getDevice(Device.VISUAL_CONCERT);

                boolean bValidRes = vcdevice.validateVGAInResolution();
                if (bValidRes == false)
                {
                    // Only an active "Visual" source is stopped. The error popup appears whether
                    // or not anything was stopped.
                    if (ms_contentMgr.isSendingDualStreams() || ms_contentMgr.isShowingContentPreview())
                    {
                        ContentSource activeSource = ms_contentMgr.getActiveSource();
                        if (activeSource != null && activeSource.getSourceName().startsWith("Visual"))
                        {
                            activeSource.stop();
                        }
                    }
                    // invalid resolution: show pop-up error
                    BigBadMama.showPopupMessage("VGA_IN_INVALID", 10000);
                } else
                {
                    String appName = "Visual Concert";
                    // Selection is by name, so this string must match the name VisualConcert
                    // sources are given.
                    ms_contentMgr.setSelectedSourceToPlay(appName);

                    // an active VCLan source has to be stopped first
                    ContentSource activeSource = ms_contentMgr.getActiveSource();
                    // Branch order matters. If an active vclan source is stopped,
                    // setStopToPlay(true) is recorded and autoplay and preview are not consulted.
                    // Otherwise autoplay takes precedence over preview, and if neither is enabled
                    // only the selection is made.
                    if (activeSource != null && activeSource.getSourceName().startsWith("vclan"))
                    {
                        activeSource.stop();
                        ms_contentMgr.setStopToPlay(true);
                    } else if (ms_configMgr.getConfigVarBoolean("contentautoplay"))
                    { // autoplay
                        ms_contentMgr.onVCPlay();
                    } else if (ms_configMgr.getConfigVarBoolean("contentpreview"))
                    { // preview
                        ms_contentMgr.onNextVCPlayState();
                    }
                }
            }
        }
    }

    private static void processVidVgaInDetachedMsg(Message msg)
    {
        int deviceID = rallavex.util.Math.atoi(msg.parameterAt(0));
        ContentSource source = ms_contentMgr.findSource(deviceID);
        ContentSource activeSource = ms_contentMgr.getActiveSource();
        // The detached source is stopped only when its device ID equals the active source's ID and
        // dual streams or preview are in progress.
        if ((ms_contentMgr.isSendingDualStreams() || ms_contentMgr.isShowingContentPreview()) && source != null
                && activeSource != null && source.getDeviceID() == activeSource.getDeviceID())
        {
            source.stop();
        }
    }

    /**
     * Output attach or detach only updates the source's flag; no play or stop action follows.
     */
    public static void processVIDVgaOutMessage(Message msg)
    {
        if (msg.parameterCount() >= 3)
        {
            int deviceID = rallavex.util.Math.atoi(msg.parameterAt(0));
            String strStatus = msg.parameterAt(2);

            ContentSource source = ms_contentMgr.findSource(deviceID);
            if (source != null)
            {
                if (strStatus.equals("attached"))
                {
                    source.setVGAOutputAttached(true);
                } else if (strStatus.equals("detached"))
                {
                    source.setVGAOutputAttached(false);
                }
            }
        }
    }
}
