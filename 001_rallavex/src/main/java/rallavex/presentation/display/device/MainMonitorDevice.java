/*
 * Drives the primary video output, monitor number 0, by sending text commands to the native layer.
 * allocDevice reads the configured format to pick a size and refresh rate, then sends a
 * 'videooutput mon1 alloc' command. It stores the returned string as the display ID and, parsed as
 * an integer, as the system's monitor stream ID. setDeviceAvailable is the entry point: the base
 * class records the change first. Going unavailable then either keeps the stream with a
 * sleep-black command or frees it. Going available refreshes the aspect ratio and allocates only
 * once, guarded by m_bDeviceAllocated.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.display.DisplayManager;
import rallavex.util.trace.Trace;

public class MainMonitorDevice extends DisplayDevice {

    /**
     * Constructor
     */
    public MainMonitorDevice() {
        m_defaultVideoPanelName = 6;
        m_nMonitorNum = 0;
        m_bDeviceAllocated = false;
        m_strOutputSignalVar = "monitoroutputsignal";
    }

    /**
     * Main monitor alloc command
     */
    public void allocDevice() {
        ConfigurationManager.getInstance();
        // Queried once up front so the same answer governs both the trace and whether the display
        // is cleared after allocation.
        boolean bRunningOOB = ConfigurationManager.isRunningOOB();
        if (bRunningOOB) {
            Trace.traceDebug(this, "MainMonitor -  OOB is running : based on User configuration");
        }

        String strCmd = "videooutput mon1 alloc";

        //update device
        m_nFormatType = getConfigurationFormatType();
        m_dimDisplaySize = calculateNewDeviceDimensions();
        m_nRefreshRate = getNewRefreshRate();

        //append video signal type to command
        String strSignalType = DisplayDevice.getSignalType(m_strOutputSignalVar);

        // Fields are space-separated in a fixed order: signal, width, height, refresh rate. For
        // example, signal S at 1280x720 and 60 gives 'videooutput mon1 alloc S 1280 720 60'.
        String strCommand = strCmd + " " + strSignalType + " " + m_dimDisplaySize.width +
                            " " + m_dimDisplaySize.height + " " + m_nRefreshRate;

        //send alloc command
        CmdResult res = new CmdResult();
        NativeAccess.sendMessage(strCommand, res);
        // The reply text identifies the new stream; it is kept both as the display ID and,
        // converted with atoi, as the global monitor stream ID.
        String strStreamID = res.resultString();
        setDisplayID(strStreamID);
        SystemSetting.setMonitorStreamID(rallavex.util.Math.atoi(strStreamID));


        // Set once the command has been sent; setDeviceAvailable(true) tests this flag to avoid
        // sending a second alloc.
        m_bDeviceAllocated = true;

        //the display is not cleared while the OOB setup is running
        if (!bRunningOOB) {
            clearDisplay();
        }
    }

    /**
     * method to update the m_nAspectRatio field
     */
    public void updateAspectRatio() {
        String strRatioSetting = ms_cfgMgr.getConfigVar("monitor1display");
        // Exact, case-sensitive match: '16:9' yields 1, while any other value, such as '4:3',
        // yields 0.
        m_nAspectRatio = (strRatioSetting.equals("16:9")) ? 1 : 0;
    }

    /**
     * method to determine dimensions of the main monitor device
     *
     * @return dimension of main monitor device
     */
    public Dimension calculateNewDeviceDimensions() {
        Dimension dimDeviceDim = NTSC_SIZE;

        // Format type 2 reads vgaresolution, 4 reads dviresolution and 3 reads
        // componentresolution; every other type takes the S-Video/composite size.
        if (getConfigurationFormatType() == 2) {
            dimDeviceDim = DisplayDevice.calculateDeviceVGADimension("vgaresolution");
        } else if (getConfigurationFormatType() == 4) {
            dimDeviceDim = DisplayDevice.calculateDeviceDVIDimension("dviresolution");
        } else if (getConfigurationFormatType() == 3) {
            dimDeviceDim = DisplayDevice.calculateDeviceComponentDimension("componentresolution");
        } else {
            dimDeviceDim = DisplayDevice.calculateDeviceSVideoCompositeDimension();
        }

        return dimDeviceDim;
    }

    //resolution only set for VGA, DVI and component
    protected int getNewRefreshRate() {
        String strResolution = null;

        if (getConfigurationFormatType() == 2) {
            strResolution = ms_cfgMgr.getConfigVar("vgaresolution");
        } else if (getConfigurationFormatType() == 4) {
            strResolution = ms_cfgMgr.getConfigVar("dviresolution");
        } else if (getConfigurationFormatType() == 3) {
            strResolution = getComponentResolution("componentresolution");
        }

        // For format types other than 2, 3 and 4 the resolution stays null, and findRefreshRate
        // receives null.
        return (DisplayDevice.findRefreshRate(strResolution));
    }

    public void setDeviceAvailable(boolean bAvailable) {
        // Passing false for bSetToBlack means this overload always frees the device when making it
        // unavailable and never takes the sleep-black path.
        setDeviceAvailable(bAvailable, false);
    }

    public void setDeviceAvailable(boolean bAvailable, boolean bSetToBlack) {
        super.setDeviceAvailable(bAvailable, bSetToBlack);

        boolean bSendingBlackVideo = isSendingBlackVideoToMonitor1();

        //re-allocate device
        if (bAvailable == false) {
            //free the device unless it is set to black and the screensaver format is BLACK
            if (bSetToBlack&&bSendingBlackVideo) {
                // Both conditions are needed: the caller asked for black and the screensaver
                // output is set to 'Black'. Then the stream stays allocated and is told to show
                // black instead of being freed.
                Trace.traceDebug(this, "setDeviceAvailable: don't free device, BLACK");
                sendSleepBlackCmd(getDisplayID());
            } else {
                Trace.traceDebug(this, "setDeviceAvailable: free device, NO SIGNAL");
                freeDevice();
            }
        } else if (bAvailable == true) {
            updateAspectRatio();
            // allocDevice sets this flag, so repeated availability calls do not send another alloc
            // command.
            if (m_bDeviceAllocated) {
                Trace.traceDebug(this, "do not alloc again since main monitor is already allocated");
            } else {
                allocDevice();
            }
        }
    }

    private boolean isSendingBlackVideoToMonitor1() {
        boolean bSendingBlackVideo = ms_cfgMgr.getConfigVar("monitor1screensaveroutput").equals("Black");
        // On HDX4000 and HDX4000HD an active sleep override forces false, so a request for black
        // still frees the device.
        if ((SystemType.getType() == SystemType.HDX4000) || (SystemType.getType() == SystemType.HDX4000HD)) {
            if (DisplayManager.getInstance().getSleepOverride()) {
                bSendingBlackVideo = false;
            }
        }
        return bSendingBlackVideo;
    }





}
