package rallavex.constants;

import java.util.Enumeration;
import java.util.Properties;

/**
 * The SystemConstraints Class is an enumeration of System
 * specific items. The items in this class are needed to
 * provide cross platform compatibility.
 */
public final class SystemConstraint {

	// UI config attributes
	public static final int MAX_CONFIG_NAME  = 31;
	public static final int MAX_CONFIG_VALUE = 128;

	// ISDN T1 and E1 related constraints
	public static final int CHANNELS_MAX_PRI_T1   = 23;
	public static final int CHANNELS_MAX_PRI_E1   = 30;

	// Volume level constraints
	public static final int MIN_VOLUME_LEVEL      = 0;
	public static final int MAX_VOLUME_LEVEL      = 50;
	public static final int DEFAULT_VOLUME        = 25;

	// K80 specific volume related constraints
	public static final int DEFAULT_VOLUME_K80    = 12;
	public static final int MAX_VOLUME_K80        = 24;

	// Are the System Libraries available.
	public static boolean m_bHasSubSystem = true;

	// Are we using the special Skelmir CEE JVM
	public static boolean m_bUsingCEEJ_JVM = checkCEEJVM();
	
	// False when running on a 1.1 JVM
	public static boolean m_bUsingJVM_1_3   = checkJVMVersion1_3();
	
	// Are we running the embedded version (not on Windows)?
	private static final boolean RUNNING_EMBEDDED =  checkRunningEmbedded();
	
	// Cached operating system name.
	private static String ms_os_NAME = null;

	// Operating system name.
	private static final String OS_RALLAVEX = "Rallavex";
	// Counter for the memStatus() output.
	private static long ms_memReferenceCount = 0;

	public final static void dumpStat() {
		System.out.println("SystemConstraint status");
		System.out.println("  Sub-System    = "+m_bHasSubSystem);
		System.out.println("  CEEJ JVM      = "+m_bUsingCEEJ_JVM);
		System.out.println("  JVM 1.3+      = "+m_bUsingJVM_1_3);
		System.out.println("  Embedded      = "+RUNNING_EMBEDDED);
		System.out.println("  ScreenFormat  = "+ScreenSetting.getCurrentScreenFormat());
	}

	// Determine what the minimum transfer speed is.
	public final static int getMinSpeed() {
		return 56;
	}


	public final static boolean checkCEEJVM() {

		boolean bRet = false;

		String sProp = getProperties("java.vendor");

		if (sProp != null) {
			if (sProp.startsWith("Skelmir")) {
				bRet = true;
			}
		}
		return bRet;
	}

	public final static boolean checkJVMVersion1_3() {

		// Defaults to true, so a missing java.version is taken as 1.3 or later; only versions
		// starting with "1.1" give false.
		boolean bRet = true;

		String sProp = getProperties("java.version");

		if (sProp != null) {
			if (sProp.startsWith("1.1")) {
				bRet = false;
			}
		}
		return bRet;
	}

	// Parses a float, returning 0 when the text is not a number.
	static final float atof(String s) {
		float value;
		try {
			value = Float.valueOf(s).floatValue();
		} catch (NumberFormatException e) {
			value = 0.0F;
		}
		return value;
	}

	public final static boolean checkRunningEmbedded() {
		boolean bRet = true;

		if (ms_os_NAME == null) {
			ms_os_NAME = getProperties("os.name");
		}

		if (ms_os_NAME != null) {
			if (ms_os_NAME.indexOf("Windows") >= 0) {
				bRet = false;
			}
		}
		return bRet;
	}

	//get the string of the system property
	public final static String getProperties(String propName) {
		return System.getProperties().getProperty(propName);
	}

	public final static void dumpSystemProperties() {
		String key   = null;
		String value = null;
		Properties Props = System.getProperties();

		System.out.println("SystemConstraints.dumpSystemProperties() ");
		if (Props != null) {
			Enumeration iter = Props.propertyNames();
			key   = null;
			value = null;
			while (iter.hasMoreElements()) {
				key   = (String)iter.nextElement();
				value = Props.getProperty(key);
				System.out.println("  "+key+" = "+value);
			}
		}
	}

	/**
	 * Displays current JVM Mem Status
	 */
	public static final void memStatus() {
		long total_mem = Runtime.getRuntime().totalMemory();
		long free_mem  = Runtime.getRuntime().freeMemory();
		// The memory figures are read before gc runs, so the printed values show memory use before
		// collection.
		Runtime.getRuntime().gc();
		// Prints the count, free, used and total memory separated by commas; the count rises by
		// one per call.
		System.out.println("JVM Memory,"+ms_memReferenceCount+","+free_mem+","+(total_mem-free_mem)+","+total_mem);
		ms_memReferenceCount++;
	}

	public static final void memStatus(String label) {
		long total_mem = Runtime.getRuntime().totalMemory();
		long free_mem  = Runtime.getRuntime().freeMemory();
		Runtime.getRuntime().gc();
		System.out.println("JVM Memstats:"+label+":"+free_mem+","+(total_mem-free_mem)+","+total_mem);
	}
	
	public final static boolean getRunningEmbedded() {
		return RUNNING_EMBEDDED;
	}
	
	/**
	 * Volume defaults are returned as strings; K80 systems use the 0 to 24 range, while other
	 * systems use 0 to 50.
	 */
	public final static String getDefaultVolume() {
		
		if (SystemType.isK80() == true) {
			return Integer.toString(DEFAULT_VOLUME_K80);
		}
		else {
			return Integer.toString(DEFAULT_VOLUME);
		}
	}
	
	public final static String getDefaultMinVolumeLocal() {
		return Integer.toString(MIN_VOLUME_LEVEL);
	}
	
	public final static String getDefaultMaxVolumeLocal() {
		
		if (SystemType.isK80() == true) {
			return Integer.toString(MAX_VOLUME_K80);
		}
		else {
			return Integer.toString(MAX_VOLUME_LEVEL);
		}
	}
}
