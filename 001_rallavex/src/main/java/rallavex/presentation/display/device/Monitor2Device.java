/*
 * Drives the second video output, monitor number 1, with the same allocate, free and sleep-black
 * cycle as the main monitor. It is gated by FeatureSet.isMonitor2Available and reads its
 * resolution and signal settings from keys ending in '1'. setDeviceAvailable calls the base class,
 * then frees, blacks or allocates. allocDevice builds a 'videooutput mon2 alloc' command from the
 * configured format, size and refresh rate, and stores the returned string as the display ID. The
 * monitor2display setting is read both as the on/off switch and as the aspect ratio.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.constants.FeatureSet;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public class Monitor2Device extends DisplayDevice {
    /**
     * Configuration key for the on/off setting; the constructor sets it to the same key that
     * updateAspectRatio reads.
     */
    private String m_strOnOffSettingVar;

    /**
     * Constructor
     */
    public Monitor2Device() {
        super();
        m_strOnOffSettingVar = "monitor2display";
        m_defaultVideoPanelName = 2;
        m_nMonitorNum = 1;
        m_strOutputSignalVar = "monitoroutputsignal1";
    }

    public void init() {
    }

    public void setDeviceAvailable(boolean bAvailable) {
        setDeviceAvailable(bAvailable, false);
    }

    public void setDeviceAvailable(boolean bAvailable, boolean bSetToBlack) {
        // Read before the feature check, so the screensaver setting is fetched even when the
        // feature is off.
        boolean bSendingBlackVideo = isSendingBlackVideoToMonitor2();

        //check feature - see if device should even be toggled to available
        if (! FeatureSet.isMonitor2Available()) {
            // Without the feature the device is forced unavailable, and neither the base class nor
            // the native layer is called. This holds even for a request to make it unavailable, so
            // nothing is freed here.
            m_bDeviceAvailable = false;
        } else {
            super.setDeviceAvailable(bAvailable, bSetToBlack);

            //re-allocate device
            if (bAvailable == false) {
                //free the device unless it is set to black and the screensaver format is BLACK
                if (bSetToBlack&&bSendingBlackVideo) {
                    // The stream stays allocated and gets the sleep-black command only when the
                    // caller asked for black and monitor2screensaveroutput is 'Black'; otherwise
                    // it is freed.
                    Trace.traceDebug(this, "setDeviceAvailable: don't free device, BLACK");
                    sendSleepBlackCmd(getDisplayID());
                } else {
                    Trace.traceDebug(this, "setDeviceAvailable: free device, NO SIGNAL");
                    freeDevice();
                }
            } else {
                updateAspectRatio();
                // This guard is set by allocDevice, so a second availability call sends no second
                // alloc.
                if (m_bDeviceAllocated) {
                    Trace.traceDebug(this, "do not alloc again since second monitor is already allocated");
                } else {
                    allocDevice();
                }
            }
        }
    }

    /**
     * Monitor 2 alloc command
     */
    public void allocDevice() {
        String strCmd = "videooutput mon2 alloc";

        //update device
        m_nFormatType = getConfigurationFormatType();
        m_dimDisplaySize = calculateNewDeviceDimensions();
        m_nRefreshRate = getNewRefreshRate();


        //append video signal type to command
        String strSignalType = DisplayDevice.getSignalType(m_strOutputSignalVar);

        // Example: signal S, size 1920x1080 and rate 60 give 'videooutput mon2 alloc S 1920 1080
        // 60'.
        String strCommand = strCmd + " " + strSignalType + " " + m_dimDisplaySize.width +
                            " " + m_dimDisplaySize.height + " " + m_nRefreshRate;

        //send alloc command
        CmdResult res = new CmdResult();
        Trace.traceDebug("Monitor2Device alloc = " + strCommand);
        NativeAccess.sendMessage(strCommand, res);
        String strStreamID = res.resultString();
        Trace.traceInfo("Command returned displayStreamID: " + strStreamID);
        setDisplayID(strStreamID);

        // Set once the command has been sent; this is the flag the guard in setDeviceAvailable
        // tests.
        m_bDeviceAllocated = true;
    }

    public int getConfigurationOnOffSetting() {
        String strSetting = ms_cfgMgr.getConfigVar(m_strOnOffSettingVar);
        // Only the exact value 'Off' gives 0; any other value of monitor2display, such as '16:9',
        // counts as on (1).
        return (strSetting.equals("Off")) ? 0 : 1;
    }

    /**
     * method to update the m_nAspectRatio field
     */
    public void updateAspectRatio() {
        String strRatioSetting = ms_cfgMgr.getConfigVar("monitor2display");
        // Same key as the on/off setting: '16:9' gives 1, while '4:3' or 'Off' gives 0.
        m_nAspectRatio = (strRatioSetting.equals("16:9")) ? 1 : 0;
    }

    private boolean isSendingBlackVideoToMonitor2() {
        return ms_cfgMgr.getConfigVar("monitor2screensaveroutput").equals("Black");
    }

    /**
     * method to determine dimensions of the second monitor device
     *
     * @return dimension of second monitor device
     */
    public Dimension calculateNewDeviceDimensions() {
        Dimension dimDeviceDim = NTSC_SIZE;

        // Format types 2, 4 and 3 read vgaresolution1, dviresolution1 and componentresolution1;
        // any other type uses the S-Video/composite size.
        if (getConfigurationFormatType() == 2) {
            dimDeviceDim = DisplayDevice.calculateDeviceVGADimension("vgaresolution1");
        } else if (getConfigurationFormatType() == 4) {
            dimDeviceDim = DisplayDevice.calculateDeviceDVIDimension("dviresolution1");
        } else if (getConfigurationFormatType() == 3) {
            dimDeviceDim = DisplayDevice.calculateDeviceComponentDimension("componentresolution1");
        } else {
            dimDeviceDim = DisplayDevice.calculateDeviceSVideoCompositeDimension();
        }

        return dimDeviceDim;
    }

    //resolution only set for VGA, DVI and component
    protected int getNewRefreshRate() {
        String strResolution = null;

        if (getConfigurationFormatType() == 2) {
            strResolution = ms_cfgMgr.getConfigVar("vgaresolution1");
        } else if (getConfigurationFormatType() == 4) {
            strResolution = ms_cfgMgr.getConfigVar("dviresolution1");
        } else if (getConfigurationFormatType() == 3) {
            strResolution = getComponentResolution("componentresolution1");
        }

        // Null is passed when the format type is not 2, 3 or 4.
        return (DisplayDevice.findRefreshRate(strResolution));
    }

}
