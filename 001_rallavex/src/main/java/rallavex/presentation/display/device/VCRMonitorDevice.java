/*
 * Drives the third video output, monitor number 2, used as the VCR feed, and routes which monitor
 * it copies. Its allocate and free cycle matches the other monitors. The size is always the
 * S-Video/composite one, except on HDX8000 and HDX8000HD, where HDTV_720P_SIZE and a literal
 * 1280x720 in the command are used. The refresh rate is always looked up from a null resolution.
 * The static setVCROutputBasedOnConfiguration works on its own: it turns the VCR output state and
 * signal settings into a 'videooutput mon3 route' command carrying a source number and an adapter
 * signal name.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.PresentationConstants;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public class VCRMonitorDevice extends DisplayDevice {
    private String m_strOnOffSettingVar;
    /**
     * Prefix for the routing command; the source number and signal name are appended after single
     * spaces.
     */
    private final static String VIDEOOUTPUT_MON3_ROUTE = "videooutput mon3 route";

    public VCRMonitorDevice() {
        super();

        m_strOnOffSettingVar = "monitor3display";
        m_defaultVideoPanelName = 7;
        m_nMonitorNum = 2;
        m_strOutputSignalVar = "monitoroutputsignal2";
    }

    /**
     * Monitor 3 (VCR) alloc command
     */
    public void allocDevice() {
        String strCmd = "videooutput mon3 alloc";

        //update device
        m_nFormatType = getConfigurationFormatType();
        m_dimDisplaySize = calculateNewDeviceDimensions();
        m_nRefreshRate = getNewRefreshRate();

        //append video output type signal to command
        String strSignalType = DisplayDevice.getSignalType(m_strOutputSignalVar);

        String strCommand = null;
        // On every system type except HDX8000 and HDX8000HD, the command carries the computed
        // size.
        if ((SystemType.getType() != SystemType.HDX8000HD) && (SystemType.getType() != SystemType.HDX8000)) {
            strCommand = strCmd + " " + strSignalType + " " + m_dimDisplaySize.width +
                         " " + m_dimDisplaySize.height + " " + m_nRefreshRate;
        } else {
            //these system types always use 1280x720
            strCommand = strCmd + " " + strSignalType + " " + "1280" +
                         " " + "720" + " " + m_nRefreshRate;
        }


        //send alloc command
        CmdResult res = new CmdResult();

        Trace.traceDebug("VCRMonitorDevice alloc = " + strCommand);
        NativeAccess.sendMessage(strCommand, res);

        setDisplayID(res.resultString());
        // Set after sending, so setDeviceAvailable(true) will not allocate again; the display is
        // then cleared on every allocation.
        m_bDeviceAllocated = true;
        clearDisplay();
    }

    public void setDeviceAvailable(boolean bAvailable) {
        setDeviceAvailable(bAvailable, false);
    }

    public void setDeviceAvailable(boolean bAvailable, boolean bSetToBlack) {
        // There is no feature check here: the base class is always told first.
        super.setDeviceAvailable(bAvailable, bSetToBlack);

        boolean bSendingBlackVideo = isSendingBlackVideoToMonitor3();

        //re-allocate device
        if (bAvailable == false) {

            //free the device unless it is set to black and the screensaver format is BLACK
            if (bSetToBlack&&bSendingBlackVideo) {
                // The stream is kept allocated and blacked only when the caller asked for black
                // and monitor3screensaveroutput is 'Black'. Otherwise it is freed, and the
                // one-argument overload always frees.
                Trace.traceDebug(this, "setDeviceAvailable: don't free device, BLACK");
                sendSleepBlackCmd(getDisplayID());
            } else {
                Trace.traceDebug(this, "setDeviceAvailable: free device, NO SIGNAL");
                freeDevice();
            }
        } else if (bAvailable == true) {
            updateAspectRatio();
            if (m_bDeviceAllocated) {
                Trace.traceDebug(this, "do not alloc again since monitor 3 is already allocated");
            } else {
                allocDevice();
            }
        }
    }

    public int getConfigurationOnOffSetting() {
        String strSetting = ms_cfgMgr.getConfigVar(m_strOnOffSettingVar);
        // Exact 'Off' gives 0; any other monitor3display value gives 1.
        return (strSetting.equals("Off")) ? 0 : 1;
    }

    /**
     * method to update the m_nAspectRatio field
     */
    public void updateAspectRatio() {
        String strRatioSetting = ms_cfgMgr.getConfigVar("monitor3display");
        // Reads the same monitor3display key: '16:9' gives 1, anything else gives 0.
        m_nAspectRatio = (strRatioSetting.equals("16:9")) ? 1 : 0;
    }

    /**
     * method to determine dimensions of the VCR monitor device
     *
     * @return dimension of VCR monitor device
     */
    public Dimension calculateNewDeviceDimensions() {
        Dimension dimDeviceDim = DisplayDevice.calculateDeviceSVideoCompositeDimension();

        // HDX8000 and HDX8000HD replace the S-Video/composite size with HDTV_720P_SIZE; for the
        // same types, allocDevice sends literal 1280 and 720.
        if ((SystemType.getType() == SystemType.HDX8000HD) || (SystemType.getType() == SystemType.HDX8000)) {
            dimDeviceDim = DisplayDevice.HDTV_720P_SIZE;
        }

        return dimDeviceDim;
    }

    protected int getNewRefreshRate() {
        // Null is passed whatever the format type, so no resolution setting is consulted for this
        // output.
        return (DisplayDevice.findRefreshRate(null));
    }

    private boolean isSendingBlackVideoToMonitor3() {
        return ms_cfgMgr.getConfigVar("monitor3screensaveroutput").equals("Black");
    }

    public static void setVCROutputBasedOnConfiguration() {
        // These defaults, source 1 and 'SVideo', stay in effect when no branch below matches.
        int nVcrSource = 1;
        String strVcrAdapterSignalType = "SVideo";

        //get vcr display signal type from system configuration
        String strVcrSignalType = ConfigurationManager.getInstance().getConfigVar("monitoroutputsignal2");
        // Config value 'Composite' maps to 'Composite', and 'S_Video' maps to the adapter spelling
        // 'SVideo'; any other value keeps 'SVideo'.
        if (strVcrSignalType.equals("Composite")) {
            strVcrAdapterSignalType = "Composite";
        } else if (strVcrSignalType.equals("S_Video")) {
            strVcrAdapterSignalType = "SVideo";
        }

        //get vcr display output
        if (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1) {
            nVcrSource = 1;
        } else if (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2) {
            nVcrSource = 2;
        } else if (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2) {
            // For the either-monitor state, monitor3copy decides: any value containing the
            // character '2' selects source 2, and any other value or null selects 1.
            String strVCRDispXRatio = ConfigurationManager.getInstance().getConfigVar("monitor3copy");
            if (strVCRDispXRatio != null) {
                if (strVCRDispXRatio.indexOf("2") >= 0) {
                    nVcrSource = 2;
                } else {
                    nVcrSource = 1;
                }
            } else {
                nVcrSource = 1;
            }
        } else if (ConfigSet.getVCROutputStates() == PresentationConstants.VCR_OUTPUT_STATES_DISABLED) {
            nVcrSource = 0;
        }

        // Example: the either-monitor state, a monitor3copy value containing '2' and signal
        // 'Composite' give 'videooutput mon3 route 2 Composite'.
        String vcrCmd = VIDEOOUTPUT_MON3_ROUTE + " " + nVcrSource + " " + strVcrAdapterSignalType;
        Trace.traceDebug("setVCROutputBasedOnConfiguration: " + vcrCmd);
        // Sent without a result object, so no reply is read.
        NativeAccess.sendMessage(vcrCmd);
    }

}
