/*
 * Drives the fourth video output, monitor number 3, with the same allocate, free and sleep-black
 * cycle as the second monitor. It is gated by FeatureSet.isMonitor4Available and configured
 * through keys ending in '3'. setDeviceAvailable is the entry point. allocDevice sends
 * 'videooutput mon4 alloc' with signal, width, height and refresh rate, stores the reply as the
 * display ID and then clears the display. monitor4display serves as both the on/off switch and the
 * aspect-ratio setting.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.constants.FeatureSet;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public class Monitor4Device extends DisplayDevice {
    /**
     * Key read by getConfigurationOnOffSetting; it is set to monitor4display, which
     * updateAspectRatio also reads.
     */
    private String m_strOnOffSettingVar;

    /**
     * Constructor
     */
    public Monitor4Device() {
        super();
        m_strOnOffSettingVar = "monitor4display";
        m_defaultVideoPanelName = 5;
        m_nMonitorNum = 3;
        m_strOutputSignalVar = "monitoroutputsignal3";
    }

    public void init() {
    }

    public void setDeviceAvailable(boolean bAvailable) {
        setDeviceAvailable(bAvailable, false);
    }

    public void setDeviceAvailable(boolean bAvailable, boolean bSetToBlack) {
        boolean bSendingBlackVideo = isSendingBlackVideoToMonitor4();

        //check feature - see if device should even be toggled to available
        if (! FeatureSet.isMonitor4Available()) {
            // With the feature off, the request only forces the flag false: there is no base call,
            // no free and no alloc.
            m_bDeviceAvailable = false;
        } else {
            super.setDeviceAvailable(bAvailable, bSetToBlack);

            //re-allocate device
            if (bAvailable == false) {

                //free the device unless it is set to black and the screensaver format is BLACK
                if (bSetToBlack&&bSendingBlackVideo) {
                    // The stream is kept and blacked only when the caller asked for black and
                    // monitor4screensaveroutput is exactly 'Black'. The one-argument overload
                    // passes false, so it always frees.
                    Trace.traceDebug(this, "setDeviceAvailable: don't free device, BLACK");
                    sendSleepBlackCmd(getDisplayID());
                } else {
                    Trace.traceDebug(this, "setDeviceAvailable: free device, NO SIGNAL");
                    freeDevice();
                }
            } else if (bAvailable == true) {
                updateAspectRatio();
                // allocDevice sets this flag, which keeps repeated availability calls from
                // allocating twice.
                if (m_bDeviceAllocated) {
                    Trace.traceDebug(this, "do not alloc again since monitor 4 is already allocated");
                } else {
                    allocDevice();
                }
            }
        }
    }

    /**
     * Monitor 4 alloc command
     */
    public void allocDevice() {
        String strCmd = "videooutput mon4 alloc";

        //update device
        m_nFormatType = getConfigurationFormatType();
        m_dimDisplaySize = calculateNewDeviceDimensions();
        m_nRefreshRate = getNewRefreshRate();


        //append video signal type to command
        String strSignalType = DisplayDevice.getSignalType(m_strOutputSignalVar);

        // Example: signal S at 1280x720 and 60 gives 'videooutput mon4 alloc S 1280 720 60'.
        String strCommand = strCmd + " " + strSignalType + " " + m_dimDisplaySize.width +
                            " " + m_dimDisplaySize.height + " " + m_nRefreshRate;

        //send alloc command
        CmdResult res = new CmdResult();

        NativeAccess.sendMessage(strCommand, res);
        setDisplayID(res.resultString());

        m_bDeviceAllocated = true;
        // The display is cleared on every allocation here, with no OOB check.
        clearDisplay();

    }

    public int getConfigurationOnOffSetting() {
        String strSetting = ms_cfgMgr.getConfigVar(m_strOnOffSettingVar);
        // Exact 'Off' gives 0; any other value, including '16:9', gives 1.
        return (strSetting.equals("Off")) ? 0 : 1;
    }

    /**
     * method to update the m_nAspectRatio field
     */
    public void updateAspectRatio() {
        String strRatioSetting = ms_cfgMgr.getConfigVar("monitor4display");
        // '16:9' gives 1; '4:3', 'Off' or any other value gives 0.
        m_nAspectRatio = (strRatioSetting.equals("16:9")) ? 1 : 0;
    }

    private boolean isSendingBlackVideoToMonitor4() {
        return ms_cfgMgr.getConfigVar("monitor4screensaveroutput").equals("Black");
    }

    /**
     * method to determine dimensions of the fourth monitor device
     *
     * @return dimension of fourth monitor device
     */
    public Dimension calculateNewDeviceDimensions() {
        Dimension dimDeviceDim = NTSC_SIZE;

        // Types 2, 4 and 3 read vgaresolution3, dviresolution3 and componentresolution3; other
        // types take the S-Video/composite size.
        if (getConfigurationFormatType() == 2) {
            dimDeviceDim = DisplayDevice.calculateDeviceVGADimension("vgaresolution3");
        } else if (getConfigurationFormatType() == 4) {
            dimDeviceDim = DisplayDevice.calculateDeviceDVIDimension("dviresolution3");
        } else if (getConfigurationFormatType() == 3) {
            dimDeviceDim = DisplayDevice.calculateDeviceComponentDimension("componentresolution3");
        } else {
            dimDeviceDim = DisplayDevice.calculateDeviceSVideoCompositeDimension();
        }

        return dimDeviceDim;
    }

    //resolution only set for VGA, DVI and component
    protected int getNewRefreshRate() {
        String strResolution = null;

        if (getConfigurationFormatType() == 2) {
            strResolution = ms_cfgMgr.getConfigVar("vgaresolution3");
        } else if (getConfigurationFormatType() == 4) {
            strResolution = ms_cfgMgr.getConfigVar("dviresolution3");
        } else if (getConfigurationFormatType() == 3) {
            strResolution = getComponentResolution("componentresolution3");
        }

        // Null reaches findRefreshRate for any format type other than 2, 3 or 4.
        return (DisplayDevice.findRefreshRate(strResolution));
    }



}
