/*
 * Models one video output and turns configuration variables into its signal format, pixel size,
 * refresh rate and HD/SD class, and sends "videooutput" text commands through NativeAccess.
 * createDisplayDevice picks a subclass by monitor index and calls init, which reads the configured
 * format before asking the subclass for its dimensions. Static helpers read the shared
 * ConfigurationManager by variable name: getResolutionFile maps a signal variable to the variable
 * holding its resolution, calculateMonitorHDorSD uses both, and the two getSupported... methods
 * combine per-monitor results into a string such as "HD 16:9". Instance state records allocation,
 * the display ID used in commands, freeze and sleep flags, and what was detected on the attached
 * output.
 */
package rallavex.presentation.display.device;

import java.awt.Dimension;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.display.DisplayManager;
import rallavex.util.trace.Trace;

/**
 * The DisplayDevice class gathers information about
 * various display devices.
 */

public abstract class DisplayDevice
{
	/**
	 * Monitor indices 0 to 3 are shared by createDisplayDevice, queryVideoOutputStatus and
	 * convertMonitorNameToNumber; -1 matches none of them.
	 */
	public static final int INVALID_DISPLAY_DEVICE = -1;
	public static final int MAIN_MONITOR = 0;
	public static final int MONITOR_2 = 1;
	public static final int MONITOR_VCR = 2;
	public static final int MONITOR_4 = 3;
	/**
	 * A count of the indices above (0 to 3), not an index itself.
	 */
	public static final int MAX_NUM_MONITORS = 4;

	  /* Video Format type. */
	public static final int NTSC 	= 0;
	/**
	 * Format codes returned by getConfigurationFormatType and stored in m_nFormatType.
	 */
	public static final int PAL  	= 1;
	public static final int VGA		= 2;
	public static final int HDTV	= 3;
	public static final int DVI		= 4;

	  /* Video aspect ratio */
	public static final int ASPECT_RATIO_4X3  = 0;
	public static final int ASPECT_RATIO_16X9 = 1;

	public static final int MONITOR_OFF = 0;
	public static final int MONITOR_ON = 1;

	/**
	 * Monitor names used as command operands; convertMonitorNameToNumber maps mon1 to mon4 back to
	 * indices 0 to 3.
	 */
	public static final String MONITOR1 = "mon1";
	public static final String MONITOR2 = "mon2";
	public static final String MONITOR3 = "mon3";
	public static final String MONITOR4 = "mon4";
	/**
	 * Command word that starts every native message this class sends, followed by a display ID or
	 * monitor name and an action.
	 */
	public static final String VIDEOOUTPUT = "videooutput";
	public static final String SLEEPBLACK = "sleepblack";
	public static final String ALLOC = "alloc";

	public static final String MONITOR_SIGNAL_TYPE_VGA = "VGA";
	public static final String MONITOR_SIGNAL_TYPE_NONVGA = "nonVGA";

	/**
	 * NTSC and PAL refresh rates.
	 */
	public static final int NTSC_REFRESHRATE = 30;
	public static final int PAL_REFRESHRATE = 25;

	/**
	 * Each string has the form rate, "HZ", width "x" height, which findRefreshRate parses; for
	 * example "50HZ1280x720" gives 50.
	 */
	public static final String RES_COMPONENT_720P_NTSC = "60HZ1280x720";
	public static final String RES_COMPONENT_720P_PAL = "50HZ1280x720";
	public static final String RES_COMPONENT_720P_PAL_IKE = "60HZ1280x720";
	public static final String RES_COMPONENT_480P = "60HZ720x480";
	public static final String RES_COMPONENT_480I = "30HZ720x480";
	public static final String RES_COMPONENT_576P = "50HZ720x576";
	public static final String RES_COMPONENT_576I = "25HZ720x576";
	
	/**
	 * NTSC_SIZE and HDTV_480_SIZE hold the same 704x480 values, as PAL_SIZE and HDTV_576_SIZE do
	 * for 704x576.
	 */
	public static final Dimension NTSC_SIZE =
		new Dimension(704, 480);

	public static final Dimension PAL_SIZE =
		new Dimension(704, 576);

	public static final Dimension VGA_6X4_SIZE =
		new Dimension(640, 480);

	public static final Dimension VGA_8X6_SIZE =
		new Dimension(800, 600);

	public static final Dimension VGA_10X7_SIZE =
		new Dimension(1024, 768);

	public static final Dimension VGA_12X10_SIZE =
		new Dimension(1280, 1024);

	public static final Dimension VGA_16X10_SIZE =
		new Dimension(1680, 1050);

	public static final Dimension HDTV_720P_SIZE =
		new Dimension(1280, 720);

	public static final Dimension HDTV_480_SIZE =
		new Dimension(704, 480);

	public static final Dimension HDTV_576_SIZE =
		new Dimension(704, 576);

	public static final Dimension HDTV_1080I_SIZE =
		new Dimension(1920, 1080);

	/**
	 * Singletons fetched once when the class loads and shared by all instances and static helpers.
	 */
	protected static ConfigurationManager ms_cfgMgr =
		ConfigurationManager.getInstance();

	protected static DisplayManager ms_displayMgr =
		DisplayManager.getInstance();

	// DisplayDevice attributes
	protected Dimension m_dimDisplaySize = NTSC_SIZE;
	/**
	 * Defaults below hold until init or a subclass changes them; m_dimDisplaySize starts as
	 * NTSC_SIZE.
	 */
	protected int 		m_nRefreshRate = 60;
	protected int		m_nFormatType = NTSC;
	protected int		m_nAspectRatio = ASPECT_RATIO_4X3;

	protected int		m_nMonitorNum = 0;
	protected int		m_defaultVideoPanelName = 6;
	protected boolean	m_bDeviceAvailable = false;
	protected boolean	m_bSleep = false;
	/**
	 * Records the last freeze state requested, so freezeVideoDisplay sends a native message only
	 * when the state changes.
	 */
	private boolean	    m_bVideoDisplayFrozen = false;
	/**
	 * Display ID placed in videooutput commands; "0" is both the start value and the value
	 * freeDevice restores.
	 */
	private String		m_strDisplayID = "0";
	/**
	 * Nothing in this class sets this to true, so freeDevice sends nothing unless a subclass has
	 * set it.
	 */
	protected boolean   m_bDeviceAllocated = false;
	/**
	 * Name of the configuration variable that holds this output's signal type; while null,
	 * getConfigurationFormatType decides from cameratype alone.
	 */
	protected String	m_strOutputSignalVar = null;
	/**
	 * This flag indicates the connection status between the output device
	 * and the system.
	 */
	protected boolean	m_bAttached = false;
    /**
     * Detected attach information; setAttached(false) resets these to null, null and -1.
     */
    protected String  m_strDetectedResolution;
    protected String  m_strDetectedSignalType;
    protected int     m_nDetectedRefreshRate;

	public DisplayDevice()
	{
	}

	/**
	 * The format type is assigned first, so an implementation of calculateNewDeviceDimensions that
	 * reads m_nFormatType sees the configured value rather than the NTSC default.
	 */
	public void init()
	{
		// setup the default params for the monitor
		m_nFormatType = getConfigurationFormatType();
		m_dimDisplaySize = calculateNewDeviceDimensions();
	}

	/**
	 * Maps a monitor index (MAIN_MONITOR to MONITOR_4) to its subclass and runs init only after
	 * construction, so any fields a subclass constructor sets, such as m_strOutputSignalVar, are
	 * in place when configuration is read.
	 */
	public static DisplayDevice createDisplayDevice(int monitor)
	{
		DisplayDevice dspDevice = null;
		switch (monitor) {
			case DisplayDevice.MAIN_MONITOR:
				dspDevice = new MainMonitorDevice();
				break;

			case DisplayDevice.MONITOR_2:
				dspDevice = new Monitor2Device();
				break;

			case DisplayDevice.MONITOR_VCR:
				dspDevice = new VCRMonitorDevice();
				break;

			case DisplayDevice.MONITOR_4:
				dspDevice = new Monitor4Device();
				break;

		} //end switch
		dspDevice.init();
		return dspDevice;
	}

	public int	getDefaultVideoPanelName()
	{
		return m_defaultVideoPanelName;
	}

	public int	getMonitorNum()
	{
		return m_nMonitorNum;
	}

	public void setMonitorNum(int newVal)
	{
		m_nMonitorNum = newVal;
	}

	public boolean isDeviceAvailable()
	{
		return m_bDeviceAvailable;
	}

	public void setDeviceAvailable(boolean newVal)
	{
		m_bDeviceAvailable = newVal;
	}

	/**
	 * Sets availability and sleep together; isDeviceInSleepMode reports the sleep flag.
	 */
	public void setDeviceAvailable(boolean newVal, boolean newSleep)
	{
		m_bDeviceAvailable = newVal;
		m_bSleep = newSleep;
	}

	public void setDisplayID(String strDisplayID)
	{
		m_strDisplayID = strDisplayID;
	}

	public String getDisplayID()
	{
		return m_strDisplayID;
	}

	public boolean isDeviceInSleepMode()
	{
		Trace.traceDebug(this, "device sleep = " + m_bSleep);
		return m_bSleep;
	}

	/**
	 * Acts only when the request differs from the recorded state, so repeated calls with the same
	 * value send nothing. With software compositing no native message is sent, but the flag still
	 * changes so later calls stay consistent.
	 */
	public void freezeVideoDisplay(boolean bFreeze)
	{
		if (bFreeze && !m_bVideoDisplayFrozen)
		{
			// no native message when software compositing is used
			if(!FeatureSet.isSoftwareCompositing())
				NativeAccess.sendMessage(VIDEOOUTPUT + " " + m_strDisplayID + " freeze on");
			m_bVideoDisplayFrozen = true;
		}
		else if (!bFreeze && m_bVideoDisplayFrozen)
		{
			if(!FeatureSet.isSoftwareCompositing())
				NativeAccess.sendMessage(VIDEOOUTPUT + " " + m_strDisplayID + " freeze off");
			m_bVideoDisplayFrozen = false;
		}
	}

	/**
	 * Sent unconditionally, regardless of the freeze or allocation state.
	 */
	public void clearDisplay()
	{
		NativeAccess.sendMessage(VIDEOOUTPUT + " " + m_strDisplayID + " cleardisplay");
	}

	public Dimension getDisplayDimensions()
	{
		return m_dimDisplaySize;
	}

	public int getAspectRatio()
	{
		return m_nAspectRatio;
	}

	public abstract Dimension calculateNewDeviceDimensions();

//	Getting the Default Refresh rate
	protected abstract int getNewRefreshRate();

	/**
	 * Allocates the Display Device
	 */
	public abstract void allocDevice();

	/**
	 * Frees the Display Device
	 */
	public void freeDevice()
	{
		// Frees only an allocated device; afterwards the display ID is reset to "0" and the
		// allocated flag cleared, so a second call is a no-op.
		if (m_bDeviceAllocated)
		{
			String strCmd =
						VIDEOOUTPUT + " " + getDisplayID() + " free";
			Trace.traceDebug("free Device = " + strCmd);

			NativeAccess.sendMessage(strCmd);
			setDisplayID("0");

			m_bDeviceAllocated = false;
		}
	}

	public int getFormatType()
	{
		return m_nFormatType;
	}

	/**
	 * Checks run in a fixed order and the first match wins: VGA, "DVI", any value containing
	 * "Component" (for example "Component_YPbPr" gives HDTV), then a PAL camera type, else NTSC.
	 * The signal variable is read again for each test.
	 */
	public int getConfigurationFormatType()
	{
		int formatType = DisplayDevice.NTSC;
		if (m_strOutputSignalVar != null &&
			ms_cfgMgr.getConfigVar(m_strOutputSignalVar).equals(DisplayDevice.MONITOR_SIGNAL_TYPE_VGA))
		{
			formatType = DisplayDevice.VGA;
		}
		else if (m_strOutputSignalVar != null && 
				ms_cfgMgr.getConfigVar(m_strOutputSignalVar).equals("DVI")){
			formatType = DisplayDevice.DVI;
		}
		else if (m_strOutputSignalVar != null && 
				ms_cfgMgr.getConfigVar(m_strOutputSignalVar).indexOf("Component")>=0)
		{
			formatType = DisplayDevice.HDTV;
		}
		else if (ms_cfgMgr.getConfigVar("cameratype").equals("PAL"))
		{
			formatType = DisplayDevice.PAL;
		}
		else
		{
			formatType = DisplayDevice.NTSC;
		}
		return formatType;
	}

	public int getConfigurationOnOffSetting()
	{
		return DisplayDevice.MONITOR_ON;
	}

    public boolean isAllocated()
   	{
   		 return m_bDeviceAllocated;
   	}

   	public void updateAspectRatio()
   	{
   		m_nAspectRatio = ASPECT_RATIO_4X3;
   	}

	/**
	 * Matches resolution substrings in the configured value, for example "60HZ1280x1024" gives
	 * 1280x1024; a value containing none of them falls back to 1024x768.
	 */
	public static Dimension calculateDeviceVGADimension(String strSigVar)
	{
		Dimension dim = null;
		String curRes = ms_cfgMgr.getConfigVar(strSigVar);
		if (curRes.indexOf("1024x768") >= 0)
		{
			dim = DisplayDevice.VGA_10X7_SIZE;
		}
		else if (curRes.indexOf("1280x1024") >= 0)
		{
			dim = DisplayDevice.VGA_12X10_SIZE;
		}
		else if (curRes.indexOf("1680x1050") >= 0)
		{
			dim = DisplayDevice.VGA_16X10_SIZE;
		}
		else if (curRes.indexOf("640x480") >= 0)
		{
			dim = DisplayDevice.VGA_6X4_SIZE;
		}
		else if (curRes.indexOf("800x600") >= 0)
		{
			dim = DisplayDevice.VGA_8X6_SIZE;
		}
		else if (curRes.indexOf("1280x720") >= 0)
		{
			dim = DisplayDevice.HDTV_720P_SIZE;
		}
		else
		{
			dim = DisplayDevice.VGA_10X7_SIZE;
		}
		return dim;
	}
	
	/**
	 * Same substring matching as the VGA helper, with 1024x768 as the fallback when no known size
	 * appears.
	 */
	public static Dimension calculateDeviceDVIDimension(String strSigVar)
	{
		Dimension dim = null;
		String curRes = ms_cfgMgr.getConfigVar(strSigVar);
		if (curRes.indexOf("1024x768") >= 0)
		{
			dim = DisplayDevice.VGA_10X7_SIZE;
		}
		else if (curRes.indexOf("1280x1024") >= 0)
		{
			dim = DisplayDevice.VGA_12X10_SIZE;
		}
		else if (curRes.indexOf("1680x1050") >= 0)
		{
			dim = DisplayDevice.VGA_16X10_SIZE;
		}
		else if (curRes.indexOf("640x480") >= 0)
		{
			dim = DisplayDevice.VGA_6X4_SIZE;
		}
		else if (curRes.indexOf("1280x720") >= 0)
		{
			dim = DisplayDevice.HDTV_720P_SIZE;
		}
		else if (curRes.indexOf("800x600") >= 0)
		{
			dim = DisplayDevice.VGA_8X6_SIZE;
		}
		else
		{
			// default resolution
			dim = DisplayDevice.VGA_10X7_SIZE;
		}
		return dim;
	}
	
	/**
	 * "720p" is tested first; any other value containing "480" or "576", interlaced or
	 * progressive, maps to the 704-wide size. Anything else gives 1280x720.
	 */
	public static Dimension calculateDeviceComponentDimension(String strSigVar)
	{
		Dimension dim = null;
		String curRes = ms_cfgMgr.getConfigVar(strSigVar);
		if (curRes.indexOf("720p") >= 0)
		{
			dim = DisplayDevice.HDTV_720P_SIZE;
		}
		else if (curRes.indexOf("480") >= 0)
		{
			dim = DisplayDevice.HDTV_480_SIZE;
		}
		else if (curRes.indexOf("576") >= 0)
		{
			dim = DisplayDevice.HDTV_576_SIZE;
		}
		else
		{
			// default resolution
			dim = DisplayDevice.HDTV_720P_SIZE;
		}
		return dim;
	}
	
	/**
	 * Chooses between the two standard-definition sizes by camera type only, ignoring any signal
	 * variable.
	 */
	public static Dimension calculateDeviceSVideoCompositeDimension()
	{
		Dimension dim = DisplayDevice.NTSC_SIZE;
		
		if (ms_cfgMgr.getConfigVar("cameratype").equals("PAL"))
		{
			dim = DisplayDevice.PAL_SIZE;
		}
		else
		{
			dim = DisplayDevice.NTSC_SIZE;
			
		}
		return dim;
	}

	/**
	 * Find the refresh rate from a string used to set the display resolution
	 * @param strResolution The resolution, such as 60HZ1280x720.
	 *
	 */
	public static int findRefreshRate(String strResolution)
	{
		// With a string, the digits before the first 'H' are parsed: "60HZ1280x720" gives 60. If
		// there is no 'H', or it is the first character, the rate stays 30. A null string instead
		// picks 25 for a PAL camera type and 30 otherwise.
		int nRate = 30;
		if (strResolution != null)
		{
			try
			{
			    int nPos = strResolution.indexOf('H');
			    if (nPos > 0)
			    {
				    nRate = rallavex.util.Math.atoi(strResolution.substring(0,nPos));
			    }
			}
			catch (NullPointerException npe)
			{
				// If a NullPointerException escapes the parse, 60 is used instead of the 30 set
				// above.
				nRate = 60;
			}
		}
		else
		{
		    if (ms_cfgMgr.getConfigVar("cameratype").equals("PAL"))
		    {
			    nRate = 25;
		    }
		    else
		    {
			    nRate = 30;
		    }		    
		}
		return nRate;
	}
	
	/**
	 * Translates the configured signal name into the name used on the native side, for example
	 * "VGA" to "DVIA"; any unrecognised value gives "Composite".
	 */
	public static String getSignalType(String  sType)
	{
		String rst = "Composite";
		String curSignal = ms_cfgMgr.getConfigVar(sType);

		if (curSignal.equals("VGA"))
		{
			rst = "DVIA";
		}
		else if (curSignal.equals("DVI"))
		{
			rst = "DVID";
		}
		else if (curSignal.equals("Component_YPbPr"))
		{
			rst = "Component";
		}
		else if (curSignal.equals("S_Video"))
		{
			rst = "SVideo";
		}
		else if (curSignal.equals("Composite"))
		{
			rst = "Composite";
		}
		return rst;
	}
	
	/**
	 * Panel numbers 0 to 3 become mon1 to mon4 and the query is sent; for any other number no
	 * operand or "query" is added and the bare command word is sent.
	 */
	public static String queryVideoOutputStatus(int videoPanelName)
	{
		String command = VIDEOOUTPUT + " ";
		String operand = null;
		String nativeAccessReply = null;

		if(videoPanelName == 0)  //main monitor
		{
			operand = MONITOR1;
		}
		else if(videoPanelName == 1) //monitor2
		{
			operand = MONITOR2;
	    }
		else if(videoPanelName == 2)//vcr monitor
		{
			operand = MONITOR3;
		}
		else if(videoPanelName == 3) //monitor 4
		{
			operand = MONITOR4;
	    }

		if(operand != null)
			command = command + operand + " " + "query";

		CmdResult cr = new CmdResult();
		int result = NativeAccess.sendMessage(command, cr);
		// A nonzero return means the message failed; the method then returns null, so callers must
		// handle null as well as the reply text.
		if (result != 0)
		{
			Trace.traceDebug("subsystem could not process the message: ");
			
			Trace.traceDebug("    " + command);
			Trace.traceDebug("NativeAccess.sendMessage() returned: " + result);
			}
		else
		{
			nativeAccessReply = cr.resultString();
		}

		return nativeAccessReply;
	}	

	/**
	 * Detaching clears the detected resolution, signal type and refresh rate, so stale values from
	 * an earlier connection are not reported.
	 */
	public void setAttached(boolean bAttached)
	{
		m_bAttached = bAttached;
		if (m_bAttached == false)
		{
			m_strDetectedResolution = null;
			m_strDetectedSignalType = null;
			m_nDetectedRefreshRate = -1;
		}
	}

	public boolean isAttached()
	{
		return m_bAttached;
	}

	public void setDetectedResolution(String strResolution)
	{
		m_strDetectedResolution = strResolution;
	}

	public String getDetectedResolution()
	{
		return m_strDetectedResolution;
	}
	public void setDetectedSignalType(String strSignalType)
	{
		m_strDetectedSignalType = strSignalType;
	}

	public String getDetectedSignalType()
	{
		return m_strDetectedSignalType;
	}

	public void setDetectedRefreshRate(int nRate)
	{
		m_nDetectedRefreshRate = nRate;
	}

	public int getDetectedRefreshRate()
	{
		return m_nDetectedRefreshRate;
	}

	/**
	 * Sets all four values directly; unlike setAttached, passing false here keeps the given
	 * resolution, signal type and rate.
	 */
	public void setVideoOutputInfo(String strSignalType, String strResolution, int nRate, boolean bAttached)
	{
		m_strDetectedSignalType = strSignalType;
		m_nDetectedRefreshRate = nRate;
		m_strDetectedResolution = strResolution;
		m_bAttached = bAttached;
	}

	/**
	 * Any name other than mon1 to mon4 falls through to 0, the main monitor's index.
	 */
	public static int convertMonitorNameToNumber(String strMonitor)
	{
		int nMonitor=0;
		if (strMonitor.equals(MONITOR1))
		{
			nMonitor = MAIN_MONITOR;
		}
		else if (strMonitor.equals(MONITOR2))
		{
			nMonitor = MONITOR_2;
		}
		else if (strMonitor.equals(MONITOR3))
		{
			nMonitor = MONITOR_VCR;
		}
		else if (strMonitor.equals(MONITOR4))
		{
			nMonitor = MONITOR_4;
		}
		return nMonitor;
	}

	/**
	 * Resolves the monitor's signal variable, then its resolution variable through
	 * getResolutionFile. Composite and S_Video are always SD; Component is HD only when the
	 * resolution contains "720p"; DVI and VGA are HD unless it contains "800x600", so
	 * "60HZ1024x768" on VGA gives HD. Any other output type stays SD.
	 */
	public static String calculateMonitorHDorSD(String strMonitor)
	{
		String resolutionClass = "SD";

            
		String signalVarName = null;
		String resolutionVarName = null;
		String outputType = null;
		String resolution = null;
     
		if (strMonitor.equals(DisplayDevice.MONITOR1))
		{
			signalVarName = "monitoroutputsignal";
		}
		else if (strMonitor.equals(DisplayDevice.MONITOR2))
		{
			signalVarName = "monitoroutputsignal1";
		}
		else if (strMonitor.equals(DisplayDevice.MONITOR4))
		{
			signalVarName = "monitoroutputsignal3";
		}
		outputType = ms_cfgMgr.getConfigVar(signalVarName);
		resolutionVarName = getResolutionFile(signalVarName);
		// Composite and S_Video have no resolution variable, so resolution stays null; the
		// branches that read it are the ones where getResolutionFile returned a name.
		if (resolutionVarName != null)
		{
			resolution = ms_cfgMgr.getConfigVar(resolutionVarName);
		}

		if (outputType.equals("Composite"))
		{
			resolutionClass = "SD";
		}
		else if (outputType.equals("S_Video"))
		{
			resolutionClass = "SD";
		}
		else if (outputType.equals("Component_YPbPr"))
		{
			if (resolution.indexOf("720p") >= 0)
			{
				resolutionClass = "HD";
			}
			else
			{
				resolutionClass = "SD";
			}
		}
		else if (outputType.equals("DVI"))
		{
			if (resolution.indexOf("800x600") >= 0)
			{
				resolutionClass = "SD";
			}
			else
			{
				resolutionClass = "HD";
			}
		}
		else if (outputType.equals("VGA"))
		{
			if (resolution.indexOf("800x600") >= 0)
			{
				resolutionClass = "SD";
			}
			else
			{
			    resolutionClass = "HD";
			}
		}
		return resolutionClass;
	}

	/**
	 * Variable names follow the signal variable's suffix: "monitoroutputsignal" uses the plain
	 * names, "monitoroutputsignal1" adds "1" and "monitoroutputsignal3" adds "3". Composite,
	 * S_Video and unlisted output types or signal variables give null.
	 */
	public static String getResolutionFile(String strSignalType)
	{
		String resolutionFile= null;
		String outputType = ms_cfgMgr.getConfigVar(strSignalType);
		if (strSignalType.equals("monitoroutputsignal"))
		{
			if (outputType.equals("Composite"))
			{
				resolutionFile = null;
			}
			else if (outputType.equals("S_Video"))
			{
				resolutionFile = null;
			}
			else if (outputType.equals("DVI"))
			{
				resolutionFile = "dviresolution";
			}
			else if (outputType.equals("VGA"))
			{
				resolutionFile = "vgaresolution";
			}
			else if (outputType.equals("Component_YPbPr"))
			{
				resolutionFile = "componentresolution";
			}
		}
		else if (strSignalType.equals("monitoroutputsignal1"))
		{
			if (outputType.equals("Composite"))
			{
				resolutionFile = null;
			}
			else if (outputType.equals("S_Video"))
			{
				resolutionFile = null;
			}
			else if (outputType.equals("DVI"))
			{
				resolutionFile = "dviresolution1";
			}
			else if (outputType.equals("VGA"))
			{
				resolutionFile = "vgaresolution1";
			}
			else if (outputType.equals("Component_YPbPr"))
			{
				resolutionFile = "componentresolution1";
			}
		}
		else if (strSignalType.equals("monitoroutputsignal2"))
		{
			// For "monitoroutputsignal2" only Composite and S_Video are tested, both giving null,
			// so this signal variable never yields a resolution variable.
			if (outputType.equals("Composite"))
			{
				resolutionFile = null;
			}
			else if (outputType.equals("S_Video"))
			{
				resolutionFile = null;
			}
		}
		else if (strSignalType.equals("monitoroutputsignal3"))
		{
			if (outputType.equals("Composite"))
			{
				resolutionFile = null;
			}
			else if (outputType.equals("S_Video"))
			{
				resolutionFile = null;
			}
			else if (outputType.equals("DVI"))
			{
				resolutionFile = "dviresolution3";
			}
			else if (outputType.equals("Component_YPbPr"))
			{
				resolutionFile = "componentresolution3";
			}
			else if (outputType.equals("VGA"))
			{
				resolutionFile = "vgaresolution3";
			}
		}
		return resolutionFile;
	}

	/**
	 * Result is the resolution class, a space and the aspect ratio, for example "SD 4:3", which is
	 * also returned when no monitor is marked for content. Which branch runs depends on whether
	 * monitors 2 and 4 are "On"; inside it the content flags pick which monitors are checked.
	 */
	public static String getSupportedContentDisplayResolutionAndAspectRatio()
	{
		String aspectRatio = "4:3";
		String resolutionClass = "SD";
 
		boolean bDisplay2On = ms_cfgMgr.getConfigVar("monitor2display").equals("On");
		boolean bDisplay4On = ms_cfgMgr.getConfigVar("monitor4display").equals("On");


		boolean bContent1 = ms_cfgMgr.getConfigVar("monitor1content").equals("True");
		boolean bContent2 = ms_cfgMgr.getConfigVar("monitor2content").equals("True");
		boolean bContent4 = ms_cfgMgr.getConfigVar("monitor4content").equals("True");

		String monitor1Var = ms_cfgMgr.getConfigVar("monitor1display");
		String monitor2Var = ms_cfgMgr.getConfigVar("monitor2display");
		String monitor4Var = ms_cfgMgr.getConfigVar("monitor4display");

		// With monitors 2 and 4 off, only monitor 1 can supply content, and only when its content
		// flag is "True".
		if (!bDisplay2On && !bDisplay4On)
            {
                if (bContent1 == true)  //only one monitor to show content
                {
                    if (monitor1Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
                }
            }
		else if (bDisplay2On && !bDisplay4On)
			{
			// Monitor 1 is examined first. Monitor 2 is examined only if monitor 1 was not 16:9,
			// and then its HD/SD class replaces monitor 1's; for example, monitor 1 at 4:3 and
			// monitor 2 at 16:9 gives monitor 2's class with 16:9.
			if (bContent1 && bContent2)  //two monitors to show content
			{
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);

                if (!aspectRatio.equals("16:9"))
                {
                    if (monitor2Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					// calculateMonitorHDorSD maps MONITOR1, MONITOR2 and MONITOR4 to a signal variable.
					// The branches below pass MONITOR4 as well.
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);
                }
            }
			else if (bContent1)  //only one monitor to show content
			{
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
            }
			else if (bContent2)  //only one monitor to show content
			{
                if (monitor2Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);
            }
        }
		else if (!bDisplay2On && bDisplay4On)
        {
            // Same pattern as with monitor 2: monitor 4's class replaces monitor 1's only when
            // monitor 1 did not set 16:9.
            if (bContent1 && bContent4)  //two monitors to show content
            {
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);

                if (!aspectRatio.equals("16:9"))
                {
                    if (monitor4Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR4);
                }
            }
			else if (bContent1)  //only one monitor to show content
			{
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
            }
			else if (bContent4)  //only one monitor to show content
			{
                if (monitor4Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR4);
            }
        }
		else if (bDisplay2On && bDisplay4On)
        {
            // Monitors are checked in the order 1, 2, 4 and the first one at 16:9 stops the
            // search. If none is 16:9, every check runs and the class comes from monitor 4, the
            // last one examined.
            if (bContent1 && bContent2 && bContent4)  //three monitors to show content
            {
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);

                if (!aspectRatio.equals("16:9"))
                {
                    if (monitor2Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);
                }

                if (!aspectRatio.equals("16:9"))
                {
                    if (monitor4Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR4);
                }
            }
            else if (bContent1 && bContent2 && !bContent4)  //two monitor to show content
            {
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);

                if (!aspectRatio.equals("16:9"))
                {
                    if (monitor2Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);
                }
            }
            else if (bContent1 && !bContent2 && bContent4)  //two monitor to show content
            {
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);

                if (!aspectRatio.equals("16:9"))
                {
                    if (monitor4Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR4);
                }
            }
            else if (!bContent1 && bContent2 && bContent4) //two monitor to show content
            {
                if (monitor2Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);

                if (!aspectRatio.equals("16:9"))
                {
                    if (monitor4Var.equals("16:9"))
                    {
                        aspectRatio = "16:9";
                    }
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR4);
                }
            }
            else if (bContent1) //only one monitor to show content
            {
                if (monitor1Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
            }
            else if (bContent2) //only one monitor to show content
            {
                if (monitor2Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);
            }
            else if (bContent4) //only one monitor to show content
            {
                if (monitor4Var.equals("16:9"))
                {
                    aspectRatio = "16:9";
                }
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR4);
            }
        }

        return new StringBuffer(resolutionClass).append(" ").append(aspectRatio).toString();
    }

	/**
	 * Uses the near and far flags of monitors 1 and 2 to choose which monitor's aspect setting and
	 * HD/SD class apply, and returns the same "class aspect" format as the content version.
	 */
	public static String getSupportedDisplayResolutionAndAspectRatio()
	{
		String aspectRatio = "4:3";
		String resolutionClass = "SD";

			boolean bDisplay2On = ms_cfgMgr.getConfigVar("monitor2display").equals("On");
			boolean bMonitor1Near = ms_cfgMgr.getConfigVar("monitor1near").equals("True");
			boolean bMonitor2Near = ms_cfgMgr.getConfigVar("monitor2near").equals("True");
			boolean bMonitor1Far = ms_cfgMgr.getConfigVar("monitor1far").equals("True");
			boolean bMonitor2Far = ms_cfgMgr.getConfigVar("monitor2far").equals("True");

			String monitor1Var = ms_cfgMgr.getConfigVar("monitor1display");
			String monitor2Var = ms_cfgMgr.getConfigVar("monitor2display");
			ms_cfgMgr.getConfigVar("monitoroutputsignal");
			ms_cfgMgr.getConfigVar("monitoroutputsignal1");

			// With monitor 2 off, the aspect becomes 16:9 only if monitor 1 is marked far, but the
			// class always comes from monitor 1.
			if (!bDisplay2On)
			{
				Trace.traceDebug("isDisplaySixteenByNineSupported: monitor 2 off");
				if (bMonitor1Far && monitor1Var.equals("16:9"))
				{
					aspectRatio = "16:9";
				}
				resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
			}
			else // monitor2var is On, we need to check more info to decide about aspect ratio
			{
				Trace.traceDebug("isDisplaySixteenByNineSupported: montior 2 on");
				// Neither monitor is marked far, so the default "SD 4:3" is kept without
				// consulting either monitor's output settings.
				if (!bMonitor1Far && !bMonitor2Far)
				{
					aspectRatio = "4:3";
					resolutionClass = "SD";
				}
				else if (!bMonitor1Far && bMonitor2Far)
				{
					if (monitor2Var.equals("16:9"))
					{
						aspectRatio = "16:9";
					}
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);
				}
				else if (bMonitor1Far && !bMonitor2Far)
				{
					if (monitor1Var.equals("16:9"))
					{
						aspectRatio = "16:9";
					}
					resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
				}
				else if (bMonitor1Far && bMonitor2Far)
				{
					// Both monitors are far: monitor 2 decides only when monitor 1 is near and
					// monitor 2 is not; every other near combination uses monitor 1.
					if (!bMonitor1Near && !bMonitor2Near)
					{
						if (monitor1Var.equals("16:9"))
						{
							aspectRatio = "16:9";
						}
						resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
					}
					else if (!bMonitor1Near && bMonitor2Near)
					{
						if (monitor1Var.equals("16:9"))
						{
							aspectRatio = "16:9";
						}
						resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
					}
					else if (bMonitor1Near && !bMonitor2Near)
					{
						if (monitor2Var.equals("16:9"))
						{
							aspectRatio = "16:9";
						}
						resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR2);
					}
					else if (bMonitor1Near && bMonitor2Near)
					{
						if (monitor1Var.equals("16:9"))
						{
							aspectRatio = "16:9";
						}
						resolutionClass = calculateMonitorHDorSD(DisplayDevice.MONITOR1);
					}
				}
			}

		// An HD class always reports 16:9, overriding whatever aspect the branches above chose.
		if (resolutionClass.equals("HD"))
			aspectRatio = "16:9";

		return new StringBuffer(resolutionClass).append(" ").append(aspectRatio).toString();
	}


  	/**
  	 * Turns the configured component resolution into a rate-and-size string that findRefreshRate
  	 * can parse. "720p" is checked first, then 480i, 480p, 576i and 576p; an unmatched value gives
  	 * the NTSC 720p string. Outside the two listed system types, 720p with a PAL camera gives
  	 * "50HZ1280x720", which findRefreshRate reads as 50.
  	 */
  	public String getComponentResolution(String strSigVar)
	{
  		String resolution = null;

		String curRes = ms_cfgMgr.getConfigVar(strSigVar);
  		if (curRes.indexOf("720p") >= 0)
		{
			// system types 22 and 20 always use the 60Hz 720p mode
			if (SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX8000HD) 
			{
				if (ms_cfgMgr.getConfigVar("cameratype").equals("PAL"))
				{
					resolution = DisplayDevice.RES_COMPONENT_720P_PAL_IKE;
				}
				else
				{
					resolution = DisplayDevice.RES_COMPONENT_720P_PAL_IKE;
				}
			}
			else
			{
				if (ms_cfgMgr.getConfigVar("cameratype").equals("PAL"))
				{
					resolution = DisplayDevice.RES_COMPONENT_720P_PAL;
				}
				else
				{
					resolution = DisplayDevice.RES_COMPONENT_720P_NTSC;
				}
			}
			
		}
  		else if (curRes.indexOf("480i") >= 0)
		{		
			resolution = DisplayDevice.RES_COMPONENT_480I;
		}
  		else if (curRes.indexOf("480p") >= 0)
  		{
  			resolution = DisplayDevice.RES_COMPONENT_480P;
  		}
  		else if (curRes.indexOf("576i") >= 0)
  		{
  			resolution = DisplayDevice.RES_COMPONENT_576I;
  		}
  		else if (curRes.indexOf("576p") >= 0)
		{
			resolution = DisplayDevice.RES_COMPONENT_576P;
		}
		else
		{
			// default resolution
			resolution = DisplayDevice.RES_COMPONENT_720P_NTSC;
		}

		return resolution;
	}

	/**
	 * Uses the caller's device ID rather than m_strDisplayID, so it can target a display other
	 * than the one this object holds.
	 */
	public void sendSleepBlackCmd(String deviceID) {
		NativeAccess.sendMessage(VIDEOOUTPUT + " " + deviceID + " " + SLEEPBLACK);
	}
}
