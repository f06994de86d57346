package rallavex.configuration;

import rallavex.constants.PresentationConstants;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.trace.Trace;

public class ConfigSet
{

    public static int MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS               = 9;
    public static int MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_4PORT_KEY         = 3;
    public static int MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_8PORT_KEY         = 7;

    /**
     * Adds one to the video endpoint limit, or two when a VTX is attached. Example: limit 3 gives
     * 4, or 5 with a VTX.
     */
    public static final int getMaxEndpointsPerConference(String sMode)
    {
        return SystemSetting.isVTXAttached() ? getMaxVideoEndpointsPerConference(sMode) + 2
            : getMaxVideoEndpointsPerConference(sMode) + 1;
    }

    public static final int getMaxVideoEndpointsPerConference(String sMode)
    {
        // The per-type MP limit applies when amIConference() on the stats interface is nonzero, or
        // when sMode is null, empty, or neither "Dynamic" nor "Always" (ignoring case). Otherwise
        // the limit is MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS (9).
        IConferenceStats stats = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
        if (((null != stats) && (stats.amIConference() != 0))
            || (sMode == null || sMode.length() <= 0
            || !(sMode.equalsIgnoreCase("Dynamic") || sMode.equalsIgnoreCase("Always"))))
        {
            // Without MP enabled, the limit stays at 1.
            int iMaxEndpoints = 1;
            if (ConfigurationManager.isMPEnabled())
            {
                switch (SystemType.getType())
                {
                    case 1:
                    case 4:
                    case 8:
                    {
                        iMaxEndpoints = 5;
                    }
                    break;
                    case 15:
                    case 16:
                    {
                        // The 8-port check comes second, so when both keys are enabled its value
                        // (7) wins over the 4-port value (3).
                        if (ConfigurationManager.is4PortMPEnabled())
                            iMaxEndpoints = MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_4PORT_KEY;
                        if (ConfigurationManager.is8PortMPEnabled())
                            iMaxEndpoints = MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_8PORT_KEY;
                    }
                    break;
                    case 17:
                    case 18:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    {
                        // These types look only at the 4-port key; without it the limit stays 1.
                        if (ConfigurationManager.is4PortMPEnabled())
                            iMaxEndpoints = MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_4PORT_KEY;
                    }
                    break;
                    default:
                        // Any type not listed above gets 3 when MP is enabled.
                        iMaxEndpoints = 3;
                }
            }
            return iMaxEndpoints;
        }
        else
            return MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS;
    }

    /**
     * Same formula as getMaxEndpointsPerConference: the video limit plus one, or plus two with a
     * VTX attached.
     */
    public static final int getMaxAudioEndpointsPerConference(String sMode)
    {
        return SystemSetting.isVTXAttached() ? getMaxVideoEndpointsPerConference(sMode) + 2
            : getMaxVideoEndpointsPerConference(sMode) + 1;
    }

    /**
     * Determines the VCR output from the given monitor signal and resolution settings.
     */
    public static final int getIkeVCROutputBasedOnConfigurations(final String monitor1Signal, 
        final String monitor2Signal, final String monitor1VgaRes, final String monitor2VgaRes, 
        final String monitor1DviRes, final String monitor2DviRes)
    {
        // Results are 0 (monitor 1 is none of VGA, DVI or Component_YPbPr), 1 (copy of mon1), 2
        // (copy of mon2), 3 (either) or 4 (disabled). Resolution matching is a substring search
        // for "1280x720".
        int vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION;
        // Any camera type other than exactly "NTSC" is handled as PAL in the branches below.
        String cameraType = ConfigurationManager.getInstance().getConfigVar("cameratype");
        if (monitor1Signal.equals("VGA"))
        {
            if (monitor1VgaRes.indexOf("1280x720") == -1)
            {
                // This test is true only when monitor 2 is VGA or DVI without 1280x720.
                // Component_YPbPr is tested next, and any other monitor 2 signal falls into the
                // final else, the same as 1280x720.
                if ((monitor2Signal.equals("VGA") && monitor2VgaRes.indexOf("1280x720") == -1) ||
                    (monitor2Signal.equals("DVI") && monitor2DviRes.indexOf("1280x720") == -1))
                {
                    // mon1 vga ~1280x720, mon2 vga != 1280x720, pal or ntsc =>  VCR_DISABLED (VCR Output == 4)
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_DISABLED;
                    Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, DISABLED");
                }
                else if (monitor2Signal.equals("Component_YPbPr"))
                {
                    if (cameraType.equals("NTSC"))
                    {
                        // mon1 vga ~1280x720, mon2 component, ntsc => VCR COPY MON2 ( VCR Output == 2 )
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2;
                        Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 compoent, ntsc, COPY of MON2");
                    }
                    else
                    {
                        // mon1 vga ~1280x720, mon2 compoent, pal => VCR_DISABLED (VCR Output == 4)
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_DISABLED;
                        Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 compoent, pal,DISABLED");
                    }
                }
                else
                {
                    // mon1 vga ~1280x720, mon2 vga = 1280x720, pal or ntsc => VCR COPY MON2 ( VCR Output == 2 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2;
                    Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON2");
                }
            }
            else // monitor1VgaRes.indexOf("1280x720") != -1
            {
                if ((monitor2Signal.equals("VGA") && monitor2VgaRes.indexOf("1280x720") == -1) ||
                    (monitor2Signal.equals("DVI") && monitor2DviRes.indexOf("1280x720") == -1))
                {
                    // mon1 vga = 1280x720, mon2 vga != 1280x720, pal or ntsc =>  VCR COPY MON1 ( VCR Output == 1 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1;
                    Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, COPY of MON1");
                }
                else if (monitor2Signal.equals("Component_YPbPr"))
                {
                    if (cameraType.equals("NTSC"))
                    {
                        // mon1 vga = 1280x720, mon2 component, ntsc => VCR COPY of MON 1 or MON2 ( VCR Output == 3 )
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2;
                        Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 component, ntsc, COPY of MON1 or MON2");
                    }
                    else
                    {
                        // mon1 vga = 1280x720, mon2 component, pal => VCR COPY of MON1 ( VCR Output == 1 )
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1;
                        Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 component, pal, COPY of MON1");
                    }
                }
                else
                {
                    // mon1 vga = 1280x720, mon2 vga = 1280x720, pal or ntsc => VCR COPY of MON 1 or MON2 ( VCR Output == 3 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2;
                    Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON1 or MON2");
                }
            }
        }
        else if (monitor1Signal.equals("DVI"))
        {
            if (monitor1DviRes.indexOf("1280x720") == -1)
            {
                if ((monitor2Signal.equals("VGA") && monitor2VgaRes.indexOf("1280x720") == -1) ||
                    (monitor2Signal.equals("DVI") && monitor2DviRes.indexOf("1280x720") == -1))
                {
                    // mon1 dvi ~1280x720, mon2 vga != 1280x720, pal or ntsc => VCR_DISABLED (VCR Out == 4)
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_DISABLED;
                    Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, DISABLED");
                }
                else if (monitor2Signal.equals("Component_YPbPr"))
                {
                    if (cameraType.equals("NTSC"))
                    {
                        // mon1 dvi ~1280x720, mon2 component, ntsc => VCR COPY MON2 ( VCR Output == 2 )
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2;
                        Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 compoent, ntsc, COPY of MON2");
                    }
                    else
                    {
                        // mon1 dvi ~1280x720, mon2 compoent, pal => VCR_DISABLED (VCR Output == 4)
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_DISABLED;
                        Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 compoent, pal,DISABLED");
                    }
                }
                else
                {
                    // mon1 dvi ~1280x720, mon2 vga = 1280x720, pal or ntsc => VCR COPY MON2 (VCR Output == 2)
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2;
                    Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON2");
                }
            }
            else // monitor1DviRes.indexOf("1280x720") != -1
            {
                if ((monitor2Signal.equals("VGA") && monitor2VgaRes.indexOf("1280x720") == -1) ||
                    (monitor2Signal.equals("DVI") && monitor2DviRes.indexOf("1280x720") == -1))
                {
                    // mon1 dvi = 1280x720, mon2 vga != 1280x720,  pal or ntsc => VCR COPY MON1 ( VCR Output == 1 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1;
                    Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, COPY of MON1");
                }
                else if (monitor2Signal.equals("Component_YPbPr"))
                {
                    if (cameraType.equals("NTSC"))
                    {
                        // mon1 dvi = 1280x720, mon2 component, ntsc => VCR COPY of MON 1 or MON2 ( VCR Output == 3 )
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2;
                        Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 component, ntsc, COPY of MON1 or MON2");
                    }
                    else
                    {
                        // mon1 dvi = 1280x720, mon2 component, pal => VCR COPY of MON 1 (VCR Output == 1 )
                        vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1;
                        Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 component, pal, COPY of MON1");
                    }
                }
                else
                {
                    // mon1 dvi = 1280x720, mon2 vga = 1280x720, pal or ntsc => VCR COPY of MON 1 or MON2 ( VCR Output == 3 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2;
                    Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON1 or MON2");
                }
            }
        }
        else if (monitor1Signal.equals("Component_YPbPr"))
        {
            if ((monitor2Signal.equals("VGA") && monitor2VgaRes.indexOf("1280x720") == -1) ||
                (monitor2Signal.equals("DVI") && monitor2DviRes.indexOf("1280x720") == -1))
            {
                if (cameraType.equals("NTSC"))
                {
                    // mon1 component, mon2 vga != 1280x720, ntsc => VCR COPY MON1 ( VCR Output == 1 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1;
                    Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi except 1280x720, ntsc, COPY of MON1");
                }
                else
                {
                    // mon1 component, mon2 vga != 1280x720, pal => VCR_DISABLED (VCR Output == 4)
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_DISABLED;
                    Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi except 1280x720, pal, DISABLED");
                }
            }
            else if (monitor2Signal.equals("Component_YPbPr"))
            {
                if (cameraType.equals("NTSC"))
                {
                    // mon1 component, mon2 component, ntsc => VCR COPY MON1 or MON2 ( VCR Output == 3 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2;
                    // This trace text says dvi although the branch is for component on monitor 1.
                    Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 compoent, ntsc, COPY of MON1 or MON2");
                }
                else
                {
                    // mon1 component, mon2 component, pal => VCR_DISABLED (VCR Output == 4)
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_DISABLED;
                    Trace.traceDebug("getVCROutputStates: mon1 component, mon2 compoent, pal,DISABLED");
                }
            }
            else
            {
                // The final else also covers any monitor 2 signal that is not VGA, DVI or
                // component.
                if (cameraType.equals("NTSC"))
                {
                    // mon1 component, mon2 vga == 1280x720, ntsc => VCR COPY of MON 1 or MON2 ( VCR Output == 3 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2;
                    Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi AT 1280x720, ntsc, COPY of MON1 or MON2");
                }
                else
                {
                    // mon1 component, mon2 vga == 1280x720, pal => VCR COPY MON2 ( VCR Output == 2 )
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_COPY_MONITOR2;
                    Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi AT 1280x720, pal, COPY of MON2");
                }
            }
        }
        return vcrOutput;
    }

    public static final int getVCROutputStates()
    {
        // Types not listed in the switch, and types 15 to 18, return 0.
        int vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION;
        switch (SystemType.getType())
        {
            case SystemType.HDX9004:
            case SystemType.HDX9003:
            case SystemType.HDX9002:
            case SystemType.HDX9001:
                vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION;
                break;
            case SystemType.HDX8000HD:
            case SystemType.HDX8000:
            {
                // if Monitor2 is OFF, VCR output is 0
                if (ConfigurationManager.getInstance().getConfigVar("monitor2display").equals("Off"))
                {
                    vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_FULL_FUNCTION;
                }
                else
                {
                    ConfigurationManager cmgr = ConfigurationManager.getInstance();
                    // Argument order matters: the monitor 1 values are the settings without the
                    // "1" suffix, and the "1"-suffixed settings are monitor 2.
                    vcrOutput = getIkeVCROutputBasedOnConfigurations(
                            cmgr.getConfigVar("monitoroutputsignal"),
                            cmgr.getConfigVar("monitoroutputsignal1"),
                            cmgr.getConfigVar("vgaresolution"),
                            cmgr.getConfigVar("vgaresolution1"),
                            cmgr.getConfigVar("dviresolution"),
                            cmgr.getConfigVar("dviresolution1"));
                }
                break;
            }
            case SystemType.HDX4000HD:
            case SystemType.HDX4000:
            {
                // Types 21 and 23 always report 4, whatever the monitor settings.
                vcrOutput = PresentationConstants.VCR_OUTPUT_STATES_DISABLED;
            }
            break;
        }
        return vcrOutput;
    }

}
